/*
 * Reads ComponentIntegration.xml once into a static DOM that every instance shares, then
 * parseDocument turns each Component element into a Component whose fields come from its displayed
 * Toolbar, Document and Folder Module children, and adds each one to componentHolder. The
 * constructor must succeed before parseDocument runs, since it is what sets dom.
 */
package com.garlevel.excomp;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ComponentIntegration {
	private DocumentBuilderFactory documentBuilderFactory;
	private static Document dom=null;
	public ComponentHolder componentHolder = new ComponentHolder();
	
	
	public ComponentIntegration() throws ParserConfigurationException, SAXException,IOException
	{
		documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities while reading the configuration file
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
		// The file is parsed only while the static dom is null, so later instances skip reading it
		// and reuse the first parsed document, even if the file has changed since then.
		if(ComponentIntegration.dom==null)
		{
		 // No separator is added between the context path and "ini", so the context path must
		 // already end with one.
		 dom=db.parse(new File(EWContext.getContextPath()+"ini"+File.separator+"ComponentIntegration.xml"));
		}
	}
	
	public void parseDocument() throws Exception
	{
		Element rootElement = dom.getDocumentElement();
		NodeList nl = rootElement.getElementsByTagName("Component"); 
		Element component = null;
		
		Component componentObj = null;
		
		// getElementsByTagName finds Component elements at any depth, in document order, and they
		// are added to the holder in that order.
		for(int i=0;i<nl.getLength();i++)
		{
			component = (Element) nl.item(i);
			componentObj = getComponent(component);
			componentHolder.addComponent(componentObj);
		}
	}
	
	/**
	 * A Module is used only when its Display attribute is "True", ignoring case. If two displayed
	 * modules share a Type, the later one overwrites the earlier one's fields.
	 */
	public Component getComponent(Element component) throws Exception
	{
		Component toComponent = new Component();
		toComponent.name	 = component.getAttribute("Name");
		NodeList nl=component.getElementsByTagName("Module");
		Element module=null;
		for(int i=0;i<nl.getLength();i++)
		{
			module=(Element) nl.item(i);
			 if(module.getAttribute("Type").equalsIgnoreCase("Toolbar") && 	module.getAttribute("Display").equalsIgnoreCase("True"))
			{
				 toComponent.toolbarDisplay = true;
				 // IconURL and LaunchURL are required, so a missing tag throws. The Show* tags are
				 // optional and default to "Yes".
				 toComponent.toolbarIconUrl=getTagData(module,"IconURL");
				 toComponent.toolbarLaunchUrl=getTagData(module,"LaunchURL");
				 toComponent.showMenuBar = getTagData(module,"ShowMenuBar", false);
				 toComponent.showToolBar = getTagData(module,"ShowToolBar", false);
				 toComponent.showTitleBar = getTagData(module,"ShowTitleBar", false);
				 toComponent.showAddressBar = getTagData(module,"ShowAddressBar", false);
				 toComponent.showStatusBar = getTagData(module,"ShowStatusBar", false);
			}
			 
			 if(module.getAttribute("Type").equalsIgnoreCase("Document") && module.getAttribute("Display").equalsIgnoreCase("True"))
			 {
				 toComponent.documentOptionDisplay = true;
				 toComponent.documentOptionDisplayName=getTagData(module,"DisplayName");
				 toComponent.documentOptionLaunchUrl=getTagData(module,"LaunchURL");
			 }
			 			 
			 if(module.getAttribute("Type").equalsIgnoreCase("Folder") && module.getAttribute("Display").equalsIgnoreCase("True")  )
			 {
				 toComponent.folderOptionDisplay = true;
				 toComponent.folderOptionDisplayName=getTagData(module,"DisplayName");
				 // An empty ParameterList element yields "", which folderOptionComponentHtml
				 // treats as having no parameters.
				 toComponent.folderOptionParameterList=getTagData(module,"ParameterList");
				 toComponent.folderOptionLaunchUrl=getTagData(module,"LaunchURL");
			 }
			
		}
		return(toComponent);
	}
	
	public String getTagData(Element ele , String TagName)throws Exception
	{
		String TagData = "";
		// Only the first matching tag is read. An empty element such as <LaunchURL/> gives "". The
		// first child is cast to Text, so a first child that is a comment or an element throws.
		if((ele.getElementsByTagName(TagName)).item(0)!=null)
		{
			Element elementNode = (Element) (ele.getElementsByTagName(TagName)).item(0);
			if(elementNode.getFirstChild()!=null)
				TagData  = ((Text) elementNode.getFirstChild()).getData();
		}
		else
		{
			throw( new Exception ( TagName+"Tag missing in ComponentIntegration.xml." ));
		}
		return TagData;
	}
	
	public String getTagData(Element ele , String TagName , boolean Flag)throws Exception
	{
		String TagData = "";
		if((ele.getElementsByTagName(TagName)).item(0)!=null)
		{
			Element elementNode = (Element) (ele.getElementsByTagName(TagName)).item(0);
			if(elementNode.getFirstChild()!=null)
				TagData  = ((Text) elementNode.getFirstChild()).getData();
		}
		else if(Flag)
		{
			throw( new Exception ( TagName+"Tag missing in ComponentIntegration.xml." ));
		}
		else 
		{
			// For example, an absent ShowMenuBar becomes "Yes", and that value is passed to
			// launchComponent in the toolbar HTML.
			TagData = "Yes";
		}
		
		
		return TagData;
	}
	
}

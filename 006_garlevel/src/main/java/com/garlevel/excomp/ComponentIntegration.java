/*
 * Reads ComponentIntegration.xml from the ini directory under the application context path and
 * turns its Component elements into Component objects collected in componentHolder. The
 * constructor only parses the file into a DOM; parseDocument must be called afterwards to fill the
 * holder, and each call appends every component again. getComponent reads a component's Name
 * attribute and its Module elements, and getTagData returns the text of a required child tag,
 * throwing when the tag is absent.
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

public class ComponentIntegration{
     
    private DocumentBuilderFactory documentBuilderFactory;
    private Document dom;
    
    public ComponentHolder componentHolder;
    
    public ComponentIntegration() throws ParserConfigurationException, SAXException, IOException
    {
        componentHolder = new ComponentHolder();
        // Make an instance of the DocumentBuilderFactory
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // do not resolve external entities
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // Both features are set on the factory before the builder is created so the builder
        // inherits them; a parser lacking either feature makes setFeature throw
        // ParserConfigurationException.
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        // use the factory to take an instance of the document builder
        DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();

        // parse using the builder to get the DOM mapping of the    
        // XML file
        dom = db.parse(new File(EWContext.getContextPath()+"ini"+File.separator+"ComponentIntegration.xml"));
    }
    
      public void parseDocument() throws Exception
      {
        // get the root
        Element docEle = dom.getDocumentElement();

        // get a nodelist of elements
        NodeList nl = docEle.getElementsByTagName("Component");

        // getElementsByTagName searches all descendants, so Component elements at any depth are
        // included, in document order.
        if(nl != null && nl.getLength() > 0) {
            Element el = null;
            for(int i = 0 ; i < nl.getLength();i++) {
                el = (Element)nl.item(i);
                Component component = getComponent(el);
                componentHolder.addComponent(component);
            }
        }
    }
    
    public Component getComponent(Element componentElement) throws Exception
    {
        NodeList nl2;
        Component component = new Component();
        // getAttribute returns an empty string for a missing attribute, so an absent Name, Type or
        // Display causes no null error; a module without Type or Display is simply not used.
        component.name = componentElement.getAttribute("Name");
        
        nl2 = componentElement.getElementsByTagName("Module");
            
        // A module counts only when Display is true in any letter case; if two modules share a
        // type, the later one overwrites the earlier one's fields.
        for(int j = 0 ; j < nl2.getLength();j++) {
            Element moduleElement = (Element)nl2.item(j);
            //Toolbar Module Integration Starts
            if(moduleElement.getAttribute("Type").equalsIgnoreCase("Toolbar") && moduleElement.getAttribute("Display").equalsIgnoreCase("True"))
            {
                component.toolbarDisplay = true;
                // Each required tag must exist inside the module or getTagData throws and the
                // whole parse stops; for Folder this includes ParameterList, which may be an empty
                // element.
                component.toolbarIconUrl = getTagData(moduleElement,"IconURL");
                component.toolbarLaunchUrl = getTagData(moduleElement,"LaunchURL");
            }
            //Toolbar Module Integration Ends
            
            //Document Option Module Integration Starts
            if(moduleElement.getAttribute("Type").equalsIgnoreCase("Document") && moduleElement.getAttribute("Display").equalsIgnoreCase("True"))
            {
                component.documentOptionDisplay = true;
                component.documentOptionDisplayName = getTagData(moduleElement,"DisplayName");
                component.documentOptionLaunchUrl = getTagData(moduleElement,"LaunchURL");
            }
            //Document Option Module Integration Ends  
        
            //Folder Option Module Integration Starts
            if(moduleElement.getAttribute("Type").equalsIgnoreCase("Folder") && moduleElement.getAttribute("Display").equalsIgnoreCase("True"))
            {
                component.folderOptionDisplay = true;
                component.folderOptionDisplayName = getTagData(moduleElement,"DisplayName");
                component.folderOptionParameterList = getTagData(moduleElement,"ParameterList");
                component.folderOptionLaunchUrl = getTagData(moduleElement,"LaunchURL");
            }
            //Folder Option Module Integration Ends                                    
        }        
       
        return component;
    }
    
    public String getTagData(Element element,String tagName) throws Exception
    {
        // Uses the first matching descendant, and an empty element yields an empty string. Only
        // the first child node is read and it is cast to Text, so a first child that is an element
        // or a comment throws ClassCastException.
        if(element.getElementsByTagName(tagName).item(0)!=null)
        {
            Element iconURL = (Element)element.getElementsByTagName(tagName).item(0);
            if(iconURL.getFirstChild()!=null)
            {
                return ((Text)iconURL.getFirstChild()).getData();
            }
            else
            {
                return "";
            }
        }
        else
        {
            throw new Exception(tagName+"Tag missing in ComponentIntegration.xml.");
        }
    }
}

/*
 * Finds the product's Omni_Configurations.xml and copies a location path from it into an installer
 * variable. install picks a base folder from $USER_MAGIC_FOLDER_3$ by the prefix of $APP_SERVER$.
 * It adds an applib subfolder for ORACLE10GR2 and ORACLE10GR3 and omnidocs_library for WEBSPHERE,
 * then parses the XML there. The text of the first Path inside each Location element is written to
 * $USER_MAGIC_FOLDER_9$, so with several Locations the last one with text wins. Errors during
 * lookup or parsing are printed and swallowed, so the installer carries on.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadingConfigrationFile extends CustomCodeAction
{
Object objappserver,Oconfigfilelocation;
String sconfigfilelocation,spathseperator;
    File filename;

	/** Reads the configured location path from Omni_Configurations.xml into $USER_MAGIC_FOLDER_9$.
	*/

	public void install(InstallerProxy ip) throws InstallException
	{
        File filename=this.filename;
        spathseperator= File.separator;
        objappserver = ip.getVariable("$APP_SERVER$");
        // The prefixes tested below never overlap, so at most one branch sets sconfigfilelocation;
        // for example $APP_SERVER$ "WEBSPHERE61" with folder C:\app gives C:\app\omnidocs_library.
        if(objappserver.toString().startsWith("JBOSS"))
	{
            Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_3$");
            sconfigfilelocation=Oconfigfilelocation.toString();
	}

        if(objappserver.toString().startsWith("ORACLE10GR2"))
	{
		Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_3$");
	        sconfigfilelocation=Oconfigfilelocation.toString()+spathseperator+"applib";
        }
        if(objappserver.toString().startsWith("ORACLE10GR3"))
	{
		Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_3$");
	        sconfigfilelocation=Oconfigfilelocation.toString()+spathseperator+"applib";
        }
        if(objappserver.toString().startsWith("WEBLOGIC81"))
	{
            Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_3$");
            sconfigfilelocation=Oconfigfilelocation.toString();
	}
        if(objappserver.toString().startsWith("WEBLOGIC92"))
	{
            Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_3$");
            sconfigfilelocation=Oconfigfilelocation.toString();
	}
	if(objappserver.toString().startsWith("WEBSPHERE"))
	{
            Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_3$");
            sconfigfilelocation=Oconfigfilelocation.toString()+spathseperator+"omnidocs_library";
	}

	try
	{
		String spathofconfig=sconfigfilelocation+spathseperator+"Omni_Configurations.xml";
	        File fconfig=new File(spathofconfig);

		// If the file is missing or is a directory, nothing is parsed and $USER_MAGIC_FOLDER_9$
		// keeps its previous value.
		if (fconfig.isFile())
		{
		    DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
		    // Do not resolve external entities while parsing the configuration file
		    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    dbf.setXIncludeAware(false);
		    dbf.setExpandEntityReferences(false);

		    DocumentBuilder db=dbf.newDocumentBuilder();

		    Document  doc=db.parse(fconfig);
		    // Normalizing merges adjacent text nodes, so the first child read from Path below
		    // holds the whole path text rather than a fragment.
		    doc.getDocumentElement().normalize();
		    System.out.println("Root element " + doc.getDocumentElement().getNodeName());
		    NodeList nodeLst = doc.getElementsByTagName("Location");
		    System.out.println("Location of configration file");
		    System.out.println(nodeLst.getLength());
		    for(int s = 0; s < nodeLst.getLength(); s++)
		    {

		    	Node fstNode = nodeLst.item(s);

		    	if(fstNode.getNodeType()==Node.ELEMENT_NODE)
			  {

		       Element fstElmnt = (Element) fstNode;
		       NodeList fstNmElmntLst = fstElmnt.getElementsByTagName("Path");
		       Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
		       NodeList fstNm = fstNmElmnt.getChildNodes();
		       Node nodeVal = fstNm.item(0);
		       // An empty Path element has no child node, so that Location is skipped without
		       // clearing an earlier value.
		       if(nodeVal != null)
			       {
		         String spathValue=nodeVal.getNodeValue();
		         System.out.println("First Name : "  + nodeVal.getNodeValue());
		       	 ip.setVariable("$USER_MAGIC_FOLDER_9$",spathValue);
			       }
		     }
		     }
	     }


	}
	catch (Exception ex)
	{
		// Any exception, including XML parse errors, ends the lookup here without raising
		// InstallException.
		ex.printStackTrace();
	}
	}

	public void uninstall(UninstallerProxy up) throws InstallException
	{
	}

	public String getInstallStatusMessage()
	{
		return "My Action";
	}

	public String getUninstallStatusMessage()
	{
		return "My Action";
	}
}

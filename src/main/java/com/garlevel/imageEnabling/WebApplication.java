/*
 * Stores and lists application configurations in a UserApplication table through DMS user-SQL
 * calls sent to a JTS server. addApplication parses the configuration XML and reads fields from
 * its first Application element with getTagValue. It then inserts the application name together
 * with the whole XML and reports success from the server's Status value. getApplicationList takes
 * its server and cabinet from a tilde-separated string, selects the same two columns and collects
 * the returned rows. modfiyApplication and removeApplication only return false.
 */
package com.garlevel.imageEnabling;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWLogger;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WebApplication implements Applicationable
{
	public ArrayList appInfoList=null;
	/**
	 * Parsing and the server call are handled as two separate steps. Every failure in either step
	 * is caught, so the caller only ever sees a boolean. true needs a parsed document, a broker
	 * reply and a readable Status equal to "0".
	 */
	public boolean addApplication(String UserdbId, String appConfigXml) 
	{	
		// Sample configuration kept for reference; the appConfigXml argument is what is parsed
		// and stored.
		String strAppConfigXml="<Applications><Application><enableAddDocument>false</enableAddDocument><enableCustomSort>false</enableCustomSort><SortOrder>D</SortOrder><CabinetName>aprcab</CabinetName><Application-Name>testaprcab</Application-Name><UserName>supervisor</UserName><loginOption>UserName</loginOption><strMethodName> </strMethodName><EditAnnotationOption>true</EditAnnotationOption><MenuBar>true</MenuBar><ViewDocument>N</ViewDocument><IntegrationType>Document View</IntegrationType><UserPassword>:X-D;U:T-C;P-C;p5-C;b:d:u:SJDE</UserPassword><DisplayType>C</DisplayType><WinSize>FitToWidth</WinSize><additionalDocDataclass>&lt;None&gt;</additionalDocDataclass><SiteId>1</SiteId><ObjectFlag>D</ObjectFlag><AnnotationDisplay>true</AnnotationDisplay><ServerIPs> </ServerIPs><Comments>testaprcab</Comments><configType>Basic</configType><PrintEnable>true</PrintEnable><ToolBarFlag>true</ToolBarFlag><OrderBy>5</OrderBy><TotalNoOfRecordToFetch>50</TotalNoOfRecordToFetch><ViewListDocument>N</ViewListDocument><dataBaseType>mssql</dataBaseType><Title>DOCVIEW</Title><jtsPort>8080</jtsPort><jtsIp>192.168.74.34</jtsIp><OpenFileOption>true</OpenFileOption><strClassName> </strClassName><SearchOption>Object</SearchOption><TimeOut>200</TimeOut></Application></Applications>";		
		Object o=null;
		Document d=null;
		String status=null;
		try
		{
			DocumentBuilderFactory documentbuilderfactory=DocumentBuilderFactory.newInstance();
			DocumentBuilder documentbuilder=documentbuilderfactory.newDocumentBuilder();
			InputSource inputsource=new InputSource();
			inputsource.setCharacterStream(new StringReader(appConfigXml));
			// When parsing fails, the exception is only printed and d stays null. The next block
			// then throws a NullPointerException, which its outer catch logs, so the method
			// returns false.
			d=documentbuilder.parse(inputsource);
		}
		catch(org.xml.sax.SAXException saxexception)
		{
			saxexception.printStackTrace();
		}
		catch(IOException ioexception)
		{
			ioexception.printStackTrace();
		}
		catch(ParserConfigurationException parserconfigurationexception)
		{
			parserconfigurationexception.printStackTrace();
		}
		catch(FactoryConfigurationError factoryconfigurationerror)
		{
			factoryconfigurationerror.printStackTrace();
		}
		try
		{
			// Only the first Application element is read. If there is none, application is null,
			// and getTagValue returns "" for every field instead of throwing.
			NodeList appElementList=d.getElementsByTagName("Application");
            Node application=appElementList.item(0);
            System.out.println(appElementList);
            String strAppName=getTagValue(application,"Application-Name");
            System.out.println("strAppName"+strAppName);
            String strJtsIP=getTagValue(application,"jtsIp");
            System.out.println("");
            String strCabinetName=getTagValue(application,"CabinetName");
            System.out.println("strJtsIP"+strJtsIP);
            char iJTSport='\u0d05';
            System.out.println("iJTSport"+(int)iJTSport);
            String strUserName=getTagValue(application,"UserName");
            System.out.println("strUserName"+strUserName);         
            String strUserPassword=getTagValue(application,"UserPassword");
            System.out.println("strUserPassword"+strUserPassword);
            
            
            DMSInputXml dmsinputxml=new DMSInputXml();
            String iUserDBId=UserdbId;
            System.out.println("userdbid"+iUserDBId);
            String strACName="UserApplication";
            String strIp = strJtsIP;
            String strCName = strCabinetName;
            int iPort = '\u0d05';
            String strOrderBy=null;
            String strIdx="ApplicationName,ApplicationXML";
            // The Value entries follow the column order in strIdx: the name first, then the
            // complete configuration XML as given.
            String strValues="<ValueList><Value>" + strAppName + "</Value><Value>" + appConfigXml + "</Value></ValueList>";
            String strInputXml=dmsinputxml.getUserSql("I", strACName, strIdx, strValues, strOrderBy, strCName, iUserDBId);
            System.out.println("strInputXml"+strInputXml);
			String retXml = "";
			retXml = DMSCallBroker.execute(strInputXml, strIp, iPort, "UTF-8", 0, true);
			System.out.println("retXml"+retXml);
			DMSXmlResponse dmsxmlresponse=new DMSXmlResponse(retXml);
			try
			{
				
				// status is assigned only when getVal succeeds, so the return test below sees null
				// whenever this read throws.
				status=dmsxmlresponse.getVal("Status");
				System.out.println("status"+status);			
			}
			catch(Exception e)
			{
				// A failed Status read is rethrown as an EWException. The outer catch handles it,
				// so the method ends with status still null and returns false.
				e.printStackTrace(); 
				if(status!="0")
				throw new EWException(e.getMessage());
			}
		}
		catch(Exception e)
		{	
			// Every exception from this block is logged through the "webexceptionlog" logger and
			// is not propagated.
			e.printStackTrace();
			System.out.println(e.getMessage());
			Logger webExceptionLogger = EWLogger.getLogger("webexceptionlog");
			webExceptionLogger.debug("Exception"+e.getMessage());
		}
		
		// True only when the server reported status "0" for the insert.
		return "0".equals(status);
	}

	/**
	 * Returns false without contacting the server.
	 */
	public boolean modfiyApplication(String UserdbId, String appConfigXml)
	{
		return false;
	}

	
	/**
	 * Builds and sends a select on UserApplication and returns the XML of each fetched Row, or
	 * null when the call fails.
	 */
	public ArrayList getApplicationList(String UserdbId, String JtsServerDtls)
	{
		 
		
		String strJtsIp = "";
		String strTempValue = "";
		String strCabinetName = "";
		int iJTSport=0;
		// JtsServerDtls holds "ip~port~cabinet" groups
		StringTokenizer strToken = new StringTokenizer(JtsServerDtls, "~");
		while (strToken.hasMoreElements())
		{
			strJtsIp = (String) strToken.nextElement();
			iJTSport = Integer.parseInt((String)strToken.nextElement());
			strCabinetName = (String) strToken.nextElement();
			
		}
		
		DMSInputXml dmsinputxml=new DMSInputXml();
		String iUserDBId=UserdbId;
		String strACName="UserApplication";
		String strFind=null;
		String strIp = strJtsIp;
		String strCName = strCabinetName;
		int iPort = iJTSport;
		String strOrderBy=null;
		String strIdx="ApplicationName,ApplicationXML";
		// "S" with a null filter and a null order requests the two columns from every
		// UserApplication row in the cabinet.
		String strInputXml=dmsinputxml.getUserSql("S", strACName, strIdx, strFind, strOrderBy, strCName, iUserDBId);
		ArrayList rowList=null;
		try
		{
			String retXml = "";
			String status = "";
			retXml = DMSCallBroker.execute(strInputXml, strIp, iPort, "UTF-8", 0, true);
			System.out.println("retXml"+retXml);
			DMSXmlResponse dmsxmlresponse = new DMSXmlResponse(retXml);
			status=dmsxmlresponse.getVal("Status");
			// The row list is created only for status "0". A non-zero status or an exception
			// returns null, while a successful select with no rows returns an empty list.
			if("0".equals(status))
			{
			DMSXmlList dmsxmlList=dmsxmlresponse.createList("Rows", "Row");
			rowList=new ArrayList();
			// reInitialize rewinds the Rows/Row list, and each skip moves to the next element,
			// whose string form is stored.
			for(dmsxmlList.reInitialize(); dmsxmlList.hasMoreElements(); dmsxmlList.skip())
				rowList.add(dmsxmlList.toString());
			}
			System.out.println("status"+status);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return rowList;
	}
	/**
	 * Returns false without contacting the server.
	 */
	public boolean removeApplication(String UserdbId, String appConfigXml)
	{
		return false;
	}
	/**
	 * Reads the trimmed text of the first descendant element with the given name. For
	 * <CabinetName> cab1 </CabinetName> it returns "cab1". A missing tag, an empty element or a
	 * null node causes an exception that is printed and swallowed, so the result is "". That is
	 * why the declared throws clause never fires here.
	 */
	public String getTagValue(Node procnode, String tagname)
            throws Exception
    {
        String tagValue = "";
        Element el = null;
        NodeList nodelist = null;
        try
        {
            el = (Element) procnode;
            nodelist = el.getElementsByTagName(tagname);
            Element e1 = (Element) nodelist.item(0);
            NodeList nl = e1.getChildNodes();
            tagValue = nl.item(0).getNodeValue().trim();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return  tagValue;
    }

}

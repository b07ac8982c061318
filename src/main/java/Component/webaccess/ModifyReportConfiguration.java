/*
 * Updates a report configuration stored on a repository folder: it builds a Config_Criterion XML
 * element from request parameters, flattens it to one line, finds the field ids of the
 * System_Config data definition, and sends a change-folder-property request that stores the
 * criterion name and that XML on the folder named by folderId. The result comes back as a
 * JSON-shaped string, or as an exception whose message is one. initializeObject must run first,
 * because it sets the request, sessionBean and session fields that every later step reads.
 */
package Component.webaccess;

import Component.ComponentBase;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModifyReportConfiguration extends ComponentBase
{

	public void generateInputXml() throws Exception
	{
	}

	/**
	 * Makes one repository call for each lookup and a final call for the update, each through
	 * sessionBean.execute. A failed call becomes an Exception that carries only a JSON-like
	 * message. Status other than "0" on the update is returned as an Error string instead of being
	 * thrown.
	 */
	public String generateOutputParameterlist() throws Exception
	{
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
		Document doc = db.newDocument();

		Element root = doc.createElement("Config_Criterion");
		doc.appendChild(root);
		root.setAttribute("name",request.getParameter("name"));
		root.setAttribute("type",request.getParameter("type"));
		root.setAttribute("scope",request.getParameter("scope"));

		Element child1 = doc.createElement("Report");
		child1.setAttribute("type", "Report");
		child1.setAttribute("ReportName",request.getParameter("ReportName"));
		child1.setAttribute("ReportURL",request.getParameter("ReportURL"));
		root.appendChild(child1);


		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans = transfac.newTransformer();
		// The declaration is left out so the serialized element can sit as a field value inside
		// the data-definition XML built below.
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(doc);
		trans.transform(source, result);
		String xmlString = sw.toString();
		// Indenting adds line breaks, which are stripped here but its spaces stay. For example
		// "<Config_Criterion ...>\n  <Report .../>\n</Config_Criterion>" becomes one line with the
		// two spaces before <Report kept.
		String tempString1=xmlString.replaceAll("\n","");
		String tempString2=tempString1.replaceAll("\r","");
		System.out.println("Here's the xml:\n\n" + xmlString);

		String folderName = request.getParameter("name");
		String ownerIndex =""+sessionBean.getLoggedInUser().getUserIndex();


		DMSInputXml dmsInputXml = new DMSInputXml();
		//Getting id of System_Criteria folder
		String ipxml1 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),"F","System_Criteria","0","","","");
		String opxml1 = "";
		try
		{
			opxml1 = sessionBean.execute(ipxml1);
		}
		catch(Exception e)
		{
			// The cause is not attached, so only this message reaches the caller.
			throw new Exception("\"Error\":\"Configuration could not be added\"") ;
		}
		DMSXmlResponse xmlresp1 = new DMSXmlResponse(opxml1);
		xmlresp1.getVal("ObjectIndex");



		//Getting id of System_config data definition
		String ipxml2 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),"X","System_Config","","","","");
		String opxml2 = "";
		try
		{
			opxml2 = sessionBean.execute(ipxml2);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception("\"Error\":\"Configuration could not be modified\"") ;
		}
		DMSXmlResponse xmlresp2 = new DMSXmlResponse(opxml2);
		// This index is needed twice: to ask for the definition's fields and as DataDefIndex in
		// fieldsXml.
		String datadefIndex=xmlresp2.getVal("ObjectIndex");



		String ipxml3 = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),datadefIndex);
		String opxml3 = "";

		try
		{
			opxml3 = sessionBean.execute(ipxml3);
		}
		catch(Exception e)
		{
			throw new Exception("\"Error\":\"Configuration could not be modified\"") ;
		}



		DMSXmlResponse xmlresp3 = new DMSXmlResponse(opxml3);

		DMSXmlList fieldList = xmlresp3.createList("Fields", "Field");

		String CriterionNameId="";
		String ConfigXMLId="";
		
		String folderIndex=request.getParameter("folderId");

		// Field names are matched ignoring case. If a name occurs twice, the later IndexId wins.
		// If it is absent, its id stays an empty string.
		if(fieldList != null)
		{
			fieldList.reInitialize(true);
			while(fieldList.hasMoreElements(true))
			{
				if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName"))
				{
					CriterionNameId=fieldList.getVal("IndexId");
				}
				if(fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML"))
				{
					ConfigXMLId=fieldList.getVal("IndexId");
				}
				fieldList.skip(true);
			}
		}
		// Only the criterion name is escaped. ConfigXML receives the flattened XML from above as
		// is.
		String fieldsXml="<DataDefinition><DataDefIndex>"+datadefIndex+"</DataDefIndex><DataDefName>System_Config</DataDefName><Fields><Field><IndexId>"+CriterionNameId+"</IndexId><IndexValue>"+escapeXml(request.getParameter("name"))+"</IndexValue><IndexType>S</IndexType></Field><Field><IndexId>"+ConfigXMLId+"</IndexId><IndexValue>"+tempString2+"</IndexValue><IndexType>T</IndexType></Field></Fields></DataDefinition>";
		String inputxml=dmsInputXml.getChangeFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),"", "", folderIndex, folderName, "1", "N", "", "", "N", "", "N", fieldsXml, sessionBean.getLoggedInUser().getUserName(),"N","255");

		// The request is sent with all line breaks removed, the same as the stored config.
		inputxml= inputxml.replaceAll("\n","");
		inputxml= inputxml.replaceAll("\r","");

		System.out.println("inputxml =" + inputxml);
		String outputxml = "";
		try
		{
			outputxml = sessionBean.execute(inputxml);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception("{\"Error\":\"Criterion could not be modified\"}") ;
		}
		DMSXmlResponse xmlresponse = new DMSXmlResponse(outputxml);
		// Status "0" is treated as success; any other value returns the server's Error text.
		if(!xmlresponse.getVal("Status").equals("0"))
		{
			return "{\"Error\":\"" +xmlresponse.getVal("Error")+"\"}";
		}
		else
		{
			return "{\"Success\":\"Criterion Modified Successfully\"}";
		}

	}

	// Escapes XML special characters so a value can be embedded as element text
	private static String escapeXml(String value)
	{
		// Null passes straight through, so the caller gets null back.
		if(value == null)
		{
			return null;
		}
		// The ampersand is replaced first so that entities made by the later replacements are not
		// escaped again. For example "a<b" gives "a&lt;b", not "a&amp;lt;b". Quotes are left
		// alone, which suits element text.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}

	public void initializeObject( HttpServletRequest request, EWSessionBean sessionBean ,HttpSession session) throws Exception
	{
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter( "OptionalParameters" );
		StringTokenizer tokenizer = null;
		// The value is skipped when it is absent, empty, or the word "null" in any case. Otherwise
		// each comma-separated token is added. StringTokenizer drops empty tokens, so "a,,b" adds
		// "a" and "b".
		if ( optionalParam != null && !optionalParam.equalsIgnoreCase( "null" ) && !optionalParam.equals( "" ) )
		{
			tokenizer = new StringTokenizer( optionalParam,"," );
			while ( tokenizer.hasMoreElements() )
			{
				requiredParameters.add( ((String)tokenizer.nextElement()) );
			}
		}
	}
}

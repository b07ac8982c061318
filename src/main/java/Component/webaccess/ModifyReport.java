/*
 * Saves a report criterion on a folder by the same steps as ModifyConfiguration. A
 * Config_Criterion XML with General, Date, DataClass and OtherSettings Search sections is
 * serialized to one line. Three lookups through the session bean follow: a System_Criteria id, the
 * System_Config data definition id, and its field list. A single change-folder-property call then
 * writes the System_Config name and ConfigXML values. initializeObject must run before
 * generateOutputParameterlist, which reads the request and session bean it stores. The result is a
 * JSON string with a Success or Error key, and intermediate values are printed to standard output.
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
import org.w3c.dom.Text;

public class ModifyReport extends ComponentBase {

	/**
	 * Left empty; the DMS request XML is built in generateOutputParameterlist.
	 */
	@Override
	public void generateInputXml() throws Exception {
	}

	/**
	 * Returns a JSON string; a DMS call that throws is rethrown as an Exception carrying a
	 * JSON-style error message.
	 */
	@Override
	public String generateOutputParameterlist() throws Exception {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
		Document doc = db.newDocument();
		// Create XML
		String LookInFolderId = "";

		// A missing parameter, or one equal to "undefined" in any case, becomes an empty string,
		// so the lookinfolderid and lookinfoldername attributes always have values.
		if (request.getParameter("LookInFolderId") != null
				&& !request.getParameter("LookInFolderId").equalsIgnoreCase(
						"undefined"))
			LookInFolderId = request.getParameter("LookInFolderId");

		String LookInFolderName = "";
		if (request.getParameter("lookInFolderName") != null
				&& !request.getParameter("lookInFolderName").equalsIgnoreCase(
						"undefined"))
			LookInFolderName = request.getParameter("lookInFolderName");

		System.out.println("Oye " + LookInFolderName + " " + LookInFolderId);

		// The other root attributes come straight from the request, with no "undefined" filtering.
		Element root = (Element) doc.createElement("Config_Criterion");
		doc.appendChild(root);
		root.setAttribute("name", request.getParameter("name"));
		root.setAttribute("type", request.getParameter("type"));
		root.setAttribute("scope", request.getParameter("scope"));
		root.setAttribute("lookinfolder", request.getParameter("lookinfolder"));
		root.setAttribute("lookinfolderid", LookInFolderId);
		root.setAttribute("lookinfoldername", LookInFolderName);
		root.setAttribute("includereferences",
				request.getParameter("includereferences"));
		root.setAttribute("includesubfolder",
				request.getParameter("includesubfolder"));

		// Elements of Criterion
		Element Child;

		// Each Search section has a fixed type, a display flag from the request, and one
		// Operations child holding the matching operations parameter. Child and Child1 are reused
		// for every section.
		Child = (Element) doc.createElement("Search");
		Child.setAttribute("type", "General");
		Child.setAttribute("display", request.getParameter("general"));
		root.appendChild(Child);

		Element Child1 = (Element) doc.createElement("Operations");
		Child.appendChild(Child1);
		Text operation_name = doc.createTextNode(request
				.getParameter("generaloperations"));
		Child1.appendChild(operation_name);

		Child = (Element) doc.createElement("Search");
		Child.setAttribute("type", "Date");
		Child.setAttribute("display", request.getParameter("date"));
		root.appendChild(Child);

		Child1 = (Element) doc.createElement("Operations");
		Child.appendChild(Child1);
		operation_name = doc.createTextNode(request
				.getParameter("dateoperations"));
		Child1.appendChild(operation_name);

		Child = (Element) doc.createElement("Search");
		Child.setAttribute("type", "DataClass");
		Child.setAttribute("display", request.getParameter("dataclass"));
		root.appendChild(Child);

		Child1 = (Element) doc.createElement("Operations");
		Child.appendChild(Child1);
		operation_name = doc.createTextNode(request
				.getParameter("dataclassoperations"));
		Child1.appendChild(operation_name);

		// OtherSettings always has display "true", whatever the request sends.
		Child = (Element) doc.createElement("Search");
		Child.setAttribute("type", "OtherSettings");
		Child.setAttribute("display", "true");
		root.appendChild(Child);

		Child1 = (Element) doc.createElement("Operations");
		Child.appendChild(Child1);
		operation_name = doc.createTextNode(request
				.getParameter("othersettings"));
		Child1.appendChild(operation_name);

		// The output is indented and has no XML declaration. Newlines and carriage returns are
		// then removed so the XML can sit on one line inside the ConfigXML IndexValue.
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans = transfac.newTransformer();
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(doc);
		trans.transform(source, result);
		String xmlString = sw.toString();
		String tempString1 = xmlString.replaceAll("\n", "");
		String tempString2 = tempString1.replaceAll("\r", "");
		System.out.println("Here's the xml:\n\n" + xmlString);

		// user id of the log in user..
		String ownerIndex = sessionBean.getLoggedInUser().getUserIndex() + "";
		DMSInputXml dmsInputXml = new DMSInputXml();
		DMSXmlResponse xmlresp;
		DMSXmlList fieldList;
		String outputxml = "";
		// Looks up the "F" object named System_Criteria under parent "0". If execute throws, the
		// call fails with the "could not be added" message.
		String ipxml1 = dmsInputXml.getGetIDFromNameXml(
				sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F",
				"System_Criteria", "0", "", "", "");
		String opxml1 = "";
		try {
			opxml1 = sessionBean.execute(ipxml1);
		} catch (Exception e) {
			throw new Exception("\"Error\":\"Configuration could not be added\"");
			
		}
		xmlresp = new DMSXmlResponse(opxml1);
		String criteriaid;
		criteriaid = xmlresp.getVal("ObjectIndex");

		// Looks up the "X" object named System_Config; its ObjectIndex is the data definition
		// index used in the next call and in fieldsXml.
		String ipxml2 = dmsInputXml.getGetIDFromNameXml(
				sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X",
				"System_Config", "", "", "", "");
		String opxml2 = "";
		try {
			opxml2 = sessionBean.execute(ipxml2);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("\"Error\":\"Configuration could not be modified\"");
		}
		xmlresp = new DMSXmlResponse(opxml2);
		String datadefIndex = xmlresp.getVal("ObjectIndex");

		// Reads the data definition's Fields/Field list so index names can be mapped to IndexIds.
		String ipxml3 = dmsInputXml.getGetDataDefPropertyXml(
				sessionBean.getCabinetName(), sessionBean.getUserDbId(),
				datadefIndex);
		String opxml3 = "";
		try {
			opxml3 = sessionBean.execute(ipxml3);
		} catch (Exception e) {
			throw new Exception("\"Error\":\"Configuration could not be modified\"");
		}
		xmlresp = new DMSXmlResponse(opxml3);
		fieldList = xmlresp.createList("Fields", "Field");

		// Only CriterionName and ConfigXML are looked up here. Either id stays an empty string if
		// its name is missing, and a later case-insensitive match overwrites an earlier one.
		String CriterionNameId = "";
		String ConfigXMLId = "";
		String folderIndex = request.getParameter("folderId");
		if (fieldList != null) {
			fieldList.reInitialize(true);

			while (fieldList.hasMoreElements(true)) {
				if (fieldList.getVal("IndexName").equalsIgnoreCase(
						"CriterionName")) {
					CriterionNameId = fieldList.getVal("IndexId");
				}
				if (fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML")) {
					ConfigXMLId = fieldList.getVal("IndexId");
				}
				fieldList.skip(true);
			}
		}
		// The name is sent escaped as type S, and the single-line criterion XML is inserted as
		// type T without escaping.
		String fieldsXml = "<DataDefinition>"
				+ "<DataDefIndex>" + datadefIndex + "</DataDefIndex>"
				+ "<DataDefName>System_Config</DataDefName>" + "<Fields>"
				+ "<Field>" + "<IndexId>" + CriterionNameId + "</IndexId>"
				+ "<IndexValue>" + escapeXml(request.getParameter("name"))
				+ "</IndexValue>" + "<IndexType>S</IndexType>" + "</Field>"
				+ "<Field>" + "<IndexId>" + ConfigXMLId + "</IndexId>"
				+ "<IndexValue>" + tempString2 + "</IndexValue>"
				+ "<IndexType>T</IndexType>" + "</Field>" + "</Fields>"
				+ "</DataDefinition>";

		// Unlike ModifyConfiguration, this call passes the request's name as an argument and null
		// where a config type would go.
		String inputxml = dmsInputXml.getChangeFolderPropertyXml(
				sessionBean.getCabinetName(), sessionBean.getUserDbId(), "",
				"", folderIndex, request.getParameter("name"), "1", "N", "", "",
				"N", null, "N", fieldsXml,
				sessionBean.getLoggedInUser().getUserName(), "N", "255");

		// Line breaks are stripped from the request before it is sent.
		inputxml = inputxml.replaceAll("\n", "");
		inputxml = inputxml.replaceAll("\r", "");
		System.out.println("inputxml =" + inputxml);
		outputxml = "";
		try {
			outputxml = sessionBean.execute(inputxml);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("{\"Error\":\"Criterion could not be modified\"}");
			
		}
		DMSXmlResponse xmlresponse = new DMSXmlResponse(outputxml);
		
		// Any Status other than "0" returns the server's Error text as JSON; "0" returns the
		// success message.
		if (!xmlresponse.getVal("Status").equals("0")) {
			return "{\"Error\":\"" + xmlresponse.getVal("Error") + "\"}";
		}
		return "{\"Success\":\"Criterion Modified Successfully\"}";
	}

	/**
	 * Escapes "&" first so the entities added afterwards stay intact; for example, "a<b" becomes
	 * "a&lt;b". Null input returns null.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Stores the request, session bean and session for later calls. Comma-separated
	 * OptionalParameters are added to requiredParameters unless the value is null, "null" in any
	 * case, or empty. Empty tokens between commas are skipped.
	 */
	@Override
	public void initializeObject(HttpServletRequest request,
			EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = request.getParameter("OptionalParameters");
		if (optionalParam != null
				&& !optionalParam.equalsIgnoreCase("null")
				&& !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				this.requiredParameters.add((String) str.nextElement());
		}
	}
}

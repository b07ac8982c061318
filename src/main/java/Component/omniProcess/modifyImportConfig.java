/*
 * Saves an import configuration criterion as index values on a DMS folder and reports success as
 * JSON. All the work happens in generateOutputParameterlist: it builds a Config_Criterion XML from
 * request parameters with DOM and serializes it on one line. It then looks up the System_Criteria
 * folder and the System_Config data definition, reads the definition's field ids, and writes name,
 * type, category and the config XML into those fields of the folder named by folderId. Known DMS
 * error codes are rethrown as EWException with readable messages; any non-zero final status is
 * thrown as well.
 */
package Component.omniProcess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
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

public class modifyImportConfig  extends ComponentBase {
	/**
	 * Splits OptionalParameters on commas into requiredParameters, skipping a missing, empty or
	 * literal "null" value.
	 */
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;

		String optionalParam = this.request.getParameter("OptionalParameters");

		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer tokenizer = new StringTokenizer(optionalParam, ",");

			while (tokenizer.hasMoreElements()) {
				requiredParameters.add((String) tokenizer.nextElement());
			}
		}
	}

	/**
	 * Left empty because generateOutputParameterlist builds and sends every request itself.
	 */
	public void generateInputXml() throws Exception {}

	public String generateOutputParameterlist() throws Exception {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
		Document doc = db.newDocument();
		// The root element carries the request's name, type, scope, lookinfolder and
		// destinationFoldInfo values as attributes.
		Element root = doc.createElement("Config_Criterion");
		doc.appendChild(root);

		//Create elements and append to this document
		root.setAttribute("name", request.getParameter("name"));
		root.setAttribute("type", request.getParameter("type"));
		root.setAttribute("scope", request.getParameter("scope"));
		root.setAttribute("lookinfolder", request.getParameter("lookinfolder"));
		root.setAttribute("destinationFoldInfo", request.getParameter("destinationFoldInfo"));

		// Two Config children follow, one for DocumentName and one for DataClass. Each holds the
		// request's display value and its Info value.
		Element child1 = doc.createElement("Config");
		child1.setAttribute("type", "DocumentName");
		child1.setAttribute("display", request.getParameter("cdocumentName"));
		child1.setAttribute("Info", request.getParameter("documentNameval"));
		root.appendChild(child1);

		Element child2 = doc.createElement("Config");
		child2.setAttribute("type", "DataClass");
		child2.setAttribute("display", request.getParameter("dataclass"));
		child2.setAttribute("Info", request.getParameter("dataclassoperations"));
		root.appendChild(child2);

		// Output the XML
		// set up a transformer
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans = transfac.newTransformer();
		// The declaration is omitted because the serialized XML is later placed inside an
		// IndexValue element. An embedded XML declaration there would not be valid.
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");

		// create string from xml tree
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(doc);
		trans.transform(source, result);
		String xmlString = sw.toString();
		// The indented output's line breaks are stripped, so the config XML is stored as a single
		// line.
		String tempString1 = xmlString.replaceAll("\n", "");
		String tempString2 = tempString1.replaceAll("\r", "");

		//print xml
		System.out.println("Here's the xml:\n\n" + xmlString);
		String ownerIndex = "" + sessionBean.getLoggedInUser().getUserIndex();

		DMSInputXml dmsInputXml = new DMSInputXml();
		// Looks up the System_Criteria folder by name under parent "0".
		String ipxml1 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(),this.sessionBean.getUserDbId(),"F","System_Criteria","0","","","");
		String opxml1 = "";

		// An EWException with code -50017 is rethrown with an "Error" message fragment, keeping
		// the code and cause. Any other code propagates unchanged.
		try{
			opxml1 = this.sessionBean.execute(ipxml1);
		} catch (EWException e) {
			if (e.getErrorCode() == -50017) {
				throw new EWException("\"Error\":\"Configuration could not be added\"",e.getErrorCode(), e);
			} else {
				throw e;
			}
		}
		DMSXmlResponse xmlresp1 = new DMSXmlResponse(opxml1);
		xmlresp1.getVal("ObjectIndex");

		// The ObjectIndex of System_Config is used as the data definition index for the property
		// lookup and the update below.
		String ipxml2 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(),this.sessionBean.getUserDbId(),"X","System_Config","","","","");
		String opxml2 = "";

		try{
			opxml2 = this.sessionBean.execute(ipxml2);
		} catch (EWException e) {
			if (e.getErrorCode() == -50028) {
				throw new EWException("\"Error\":\"Configuration could not be modified\"", e.getErrorCode(), e);
			} else {
				throw e;
			}
		}

		DMSXmlResponse xmlresp2 = new DMSXmlResponse(opxml2);
		String datadefIndex = xmlresp2.getVal("ObjectIndex");
		String ipxml3 = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(),this.sessionBean.getUserDbId(),datadefIndex);
		String opxml3 = "";

		// Any failure reading the data definition is rethrown with the "could not be modified"
		// message and the original code.
		try{
			opxml3 = this.sessionBean.execute(ipxml3);
		} catch (EWException e) {
			throw new EWException("\"Error\":\"Configuration could not be modified\"",e.getErrorCode(),e);
		}

		DMSXmlResponse xmlresp3 = new DMSXmlResponse(opxml3);
		DMSXmlList fieldList = xmlresp3.createList("Fields", "Field");
		String CriterionNameId = "";
		String ConfigXMLId = "";
		String CriterionTypeId = "";
		String CriterionCategoryId = "";
		String folderIndex = request.getParameter("folderId");

		// Maps each wanted IndexName (compared ignoring case) to its IndexId. A name that is not
		// found leaves its id as an empty string, which then goes into the update XML as is.
		if(fieldList!=null) {
			fieldList.reInitialize(true);
			while(fieldList.hasMoreElements(true)) {
				if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName")) {
					CriterionNameId = fieldList.getVal("IndexId");
				}
				if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType")) {
					CriterionTypeId = fieldList.getVal("IndexId");
				}
				if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionCategory")) {
					CriterionCategoryId = fieldList.getVal("IndexId");
				}
				if(fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML")) {
					ConfigXMLId = fieldList.getVal("IndexId");
				}
				fieldList.skip(true);
			}
		}

		// Builds the four Field entries. The name, configType and category values are escaped and
		// typed S. The one-line config XML from tempString2 is inserted unescaped and typed T, so
		// it stays nested markup inside IndexValue. The CriterionType value comes from configType,
		// not from the type parameter used as a root attribute.
		StringBuilder strBuf = new StringBuilder();
		strBuf.append("<DataDefinition><DataDefIndex>").append(datadefIndex).append("</DataDefIndex><DataDefName>System_Config</DataDefName><Fields><Field><IndexId>");
		strBuf.append(CriterionNameId).append("</IndexId>").append("<IndexValue>");
		strBuf.append(escapeXml(request.getParameter("name"))).append("</IndexValue>").append("<IndexType>S</IndexType>");
		strBuf.append("</Field>").append("<Field>").append("<IndexId>");
		strBuf.append(CriterionTypeId).append("</IndexId>").append("<IndexValue>");
		strBuf.append(escapeXml(request.getParameter("configType"))).append("</IndexValue>");
		strBuf.append("<IndexType>S</IndexType>").append("</Field>").append("<Field>").append("<IndexId>");
		strBuf.append(CriterionCategoryId).append("</IndexId>").append("<IndexValue>");
		strBuf.append(escapeXml(request.getParameter("category"))).append("</IndexValue>").append("<IndexType>S</IndexType>");
		strBuf.append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLId);
		strBuf.append("</IndexId>").append("<IndexValue>").append(tempString2);
		strBuf.append("</IndexValue>").append("<IndexType>T</IndexType>").append("</Field>");
		strBuf.append("</Fields>").append("</DataDefinition>");

		String fieldsXml = strBuf.toString();
		String inputxml = "";
		// Applies the fields to the folder whose index is the folderId request parameter. Line
		// breaks are removed from the generated request before it is sent.
		inputxml = dmsInputXml.getChangeFolderPropertyXml(sessionBean.getCabinetName(),this.sessionBean.getUserDbId(),"","",folderIndex,null,"1","N","","","N",null,"N",fieldsXml,sessionBean.getLoggedInUser().getUserName(),"N","255");
		inputxml = inputxml.replaceAll("\n", "");
		inputxml = inputxml.replaceAll("\r", "");
		String outputxml = "";
		String reloadId = "";

		// Any execution failure is replaced by code -90005 with a fixed "Criterion could not be
		// modified" message.
		try{
			outputxml = this.sessionBean.execute(inputxml);
			DMSXmlResponse xmlResp = new DMSXmlResponse(outputxml);
			String foldIndex = xmlResp.getVal("FolderIndex");
			String parentFoldIndex = xmlResp.getVal("ParentFolderIndex");
			String foldName = xmlResp.getVal("FolderName");
			reloadId = foldName + "#" + foldIndex + "#" + parentFoldIndex;
		} catch (EWException e) {
			throw new EWException("Criterion could not be modified",-90005,e);
		}

		DMSXmlResponse xmlresponse = new DMSXmlResponse(outputxml);
		String status = xmlresponse.getVal("Status");

		// A non-zero status is thrown with the Error text and the status parsed as its code; for
		// example, status "-1" gives code -1.
		if (!status.equals("0")) {
			throw new EWException(xmlresponse.getVal("Error"),Integer.parseInt(status));
		}

		// The inner object is turned into a string before it is added. The result is therefore
		// ["{\"Success\":\"Configuration Added Successfully\"}"], an array holding one string.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(new JSONObject().put("Success",
				"Configuration Added Successfully").toString());

		return jsonArray.toString();
	}

	// Escapes markup characters of a request value placed into element content; null stays null.
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again. For example "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

/*
 * Saves a search configuration sent as request parameters by creating a new folder in the document
 * store. generateOutputParameterlist builds a Config_Criterion XML tree from the parameters and
 * flattens it to one line. It then looks up the System_Criteria parent folder and the
 * System_Config data definition and maps that definition's field names to ids. Finally it sends an
 * add-folder call whose fields carry the name, type, category and the flattened XML.
 * initializeObject must run first, because it stores the request and session bean that every later
 * step reads.
 */
package Component.webaccess;

import Component.ComponentBase;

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
import org.w3c.dom.Text;

public class AddConfiguration extends ComponentBase{

	/**
	 * Has no body, so no inputXml is prepared; every request this component sends is built and
	 * executed inside generateOutputParameterlist.
	 */
	@Override
	public void generateInputXml() throws Exception {

	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		JSONObject jsonObject = new JSONObject();
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
		Document doc = db.newDocument();
		
		// A missing parameter, or the literal "undefined" in any case, leaves the value empty, so
		// the lookinfolderid and lookinfoldername attributes are always written; for example
		// LookInFolderId=undefined gives lookinfolderid="".
		String LookInFolderId="";
		if(request.getParameter("LookInFolderId")!=null && !request.getParameter("LookInFolderId").equalsIgnoreCase("undefined"))
		{
			LookInFolderId=request.getParameter("LookInFolderId");
		}
		String LookInFolderName="";
		if(request.getParameter("lookInFolderName")!=null && !request.getParameter("lookInFolderName").equalsIgnoreCase("undefined"))
		{
			LookInFolderName=request.getParameter("lookInFolderName");
		}
		Element root = doc.createElement("Config_Criterion");
		doc.appendChild(root);
		// These attributes take the raw parameter values, without the "undefined" filtering
		// applied to the two folder values above.
		root.setAttribute("name", request.getParameter("name"));
		root.setAttribute("type", request.getParameter("type"));
		root.setAttribute("scope", request.getParameter("scope"));
		root.setAttribute("lookinfolder", request.getParameter("searchinlookinfolder"));
		root.setAttribute("includereferences", request.getParameter("includereferences"));
		root.setAttribute("includesubfolder", request.getParameter("includesubfolder"));
		root.setAttribute("lookinfolderid", LookInFolderId);
		root.setAttribute("lookinfoldername", LookInFolderName);
		
		// Six Search children are appended in a fixed order: General, Date, DataClass,
		// GlobalIndex, OtherSettings, FTS. Each one holds a single Operations element whose text
		// comes from a matching parameter. ConfigDetails picks them back out by their type
		// attribute, so these type strings must stay in step with the ones it compares.
		Element child1 = doc.createElement("Search");
		child1.setAttribute("type", "General");
		child1.setAttribute("display", request.getParameter("general"));
		root.appendChild(child1);
		Element operation1 = doc.createElement("Operations");
		child1.appendChild(operation1);
		Text operation1Text=doc.createTextNode(request.getParameter("generaloperations"));
		operation1.appendChild(operation1Text);
		
		Element child2 = doc.createElement("Search");
		child2.setAttribute("type", "Date");
		child2.setAttribute("display", request.getParameter("date"));
		root.appendChild(child2);
		Element operation2 = doc.createElement("Operations");
		child2.appendChild(operation2);
		Text operation2Text=doc.createTextNode(request.getParameter("dateoperations"));
		operation2.appendChild(operation2Text);
		
		Element child3 = doc.createElement("Search");
		child3.setAttribute("type", "DataClass");
		child3.setAttribute("display", request.getParameter("dataclass"));
		root.appendChild(child3);
		Element operation3 = doc.createElement("Operations");
		child3.appendChild(operation3);
		Text operation3Text=doc.createTextNode(request.getParameter("dataclassoperations"));
		operation3.appendChild(operation3Text);
		
		Element child4 = doc.createElement("Search");
		child4.setAttribute("type", "GlobalIndex");
		child4.setAttribute("display", request.getParameter("globalindex"));
		root.appendChild(child4);
		Element operation4 = doc.createElement("Operations");
		child4.appendChild(operation4);
		Text operation4Text=doc.createTextNode(request.getParameter("globalindexoperations"));
		operation4.appendChild(operation4Text);
		
		Element child5 = doc.createElement("Search");
		child5.setAttribute("type", "OtherSettings");
		// OtherSettings gets a fixed display of "true" instead of a parameter value, and its text
		// comes from "othersettings".
		child5.setAttribute("display","true" );
		root.appendChild(child5);
		Element operation5 = doc.createElement("Operations");
		child5.appendChild(operation5);
		String aaa=request.getParameter("othersettings");
		System.out.println("aaa"+aaa);
		Text operation5Text=doc.createTextNode(request.getParameter("othersettings"));
		operation5.appendChild(operation5Text);
		
		Element child6 = doc.createElement("Search");
		child6.setAttribute("type", "FTS");
		// The FTS display flag comes from "fts", while its Operations text comes from a
		// differently named parameter, "fulltextsearch".
		child6.setAttribute("display", request.getParameter("fts"));
		root.appendChild(child6);
		Element operation6 = doc.createElement("Operations");
		child6.appendChild(operation6);
		Text operation6Text=doc.createTextNode(request.getParameter("fulltextsearch"));
		operation6.appendChild(operation6Text);
		
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans = transfac.newTransformer();
		// Leaving out the XML declaration lets the serialized tree sit directly inside a field
		// value of fieldsXml below; the indentation adds line breaks that the next steps strip.
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
 
		//create string from xml tree
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(doc);
		trans.transform(source, result);
		String xmlString = sw.toString();
		// Stripping both LF and CR turns the indented output into a single line, for example
		// "<A>\r\n  <B/>" becomes "<A>  <B/>"; the indentation spaces stay.
		String tempString1=xmlString.replaceAll("\n", "");
		String tempString2=tempString1.replaceAll("\r", "");
		String folderName=request.getParameter("name");
		// The configtype parameter is used three times: as the folder comment, as the
		// CriterionType field value, and as the prefix of the success message.
		String comment=request.getParameter("configtype");
		String ownerIndex=""+sessionBean.getLoggedInUser().getUserIndex();

		DMSInputXml dmsInputXml = new DMSInputXml();
		// The first lookup finds the id of the "F" object named System_Criteria under parent "0".
		// Its ObjectIndex becomes the parent of the new folder. Error -50017 is rethrown as -90002
		// "System Folders Not Created"; every other EWException propagates unchanged.
		String ipxml1 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F", "System_Criteria", "0", "", "","");
		String opxml1 = "";
		try {
			opxml1 = sessionBean.execute(ipxml1);
		} catch (EWException excp) {
			if (excp.getErrorCode() == -50017) {
				throw new EWException("System Folders Not Created", -90002, excp);
			} else {
				throw excp;
			}
		}

		DMSXmlResponse xmlresp1 = new DMSXmlResponse(opxml1);
		String parentFolderIndex = xmlresp1.getVal("ObjectIndex");
		// The second lookup uses type "X" to find the System_Config data definition whose fields
		// the new folder fills. Here error -50028 maps to the same -90002 error.
		String ipxml2 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X", "System_Config", "", "", "","");
		String opxml2 = "";
		try {
			opxml2 = sessionBean.execute(ipxml2);
		} catch (EWException excp) {
			if (excp.getErrorCode() == -50028) {
				throw new EWException("System Folders Not Created", -90002, excp);
			} else {
				throw excp;
			}
		}
		DMSXmlResponse xmlresp2 = new DMSXmlResponse(opxml2);
		String datadefIndex = xmlresp2.getVal("ObjectIndex");
		// Reading the data definition's properties has no error mapping, so any exception from it
		// propagates as is.
		String ipxml3 = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), datadefIndex);
		String opxml3 = "";
		opxml3 = sessionBean.execute(ipxml3);
		DMSXmlResponse xmlresp3 = new DMSXmlResponse(opxml3);

		// Each Field's IndexName is matched case-insensitively against the four names, and its
		// IndexId is kept. A name that is never found leaves its id as "". If two fields share a
		// name, the later one wins. A null list leaves all four ids empty.
		DMSXmlList fieldList = xmlresp3.createList("Fields", "Field");
		String CriterionNameId = "";
		String ConfigXMLId = "";
		String CriterionTypeId = "";
		String CriterionCategoryId = "";
		
		if (fieldList != null) {
			fieldList.reInitialize(true);
			while (fieldList.hasMoreElements(true)) {

				if (fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName")) {
					CriterionNameId = fieldList.getVal("IndexId");
				}if (fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType")) {
					CriterionTypeId = fieldList.getVal("IndexId");
				}if (fieldList.getVal("IndexName").equalsIgnoreCase("CriterionCategory")) {
					CriterionCategoryId = fieldList.getVal("IndexId");
				}if (fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML")) {
					ConfigXMLId = fieldList.getVal("IndexId");
				}
				fieldList.skip(true);
			}
		}
			
			// The name, configtype and category values go through escapeXml and are typed S. The
			// ConfigXML value is the already serialized tempString2, inserted without escaping and
			// typed T.
			String fieldsXml = "<DataDefName>System_Config</DataDefName>" + "<Fields>" + "<Field>" + "<IndexId>"
					+ CriterionNameId + "</IndexId>" + "<IndexValue>"
					+ escapeXml(request.getParameter("name")) + "</IndexValue>"
					+ "<IndexType>S</IndexType>" + "</Field>" + "<Field>"
					+ "<IndexId>" + CriterionTypeId + "</IndexId>"
					+ "<IndexValue>" + escapeXml(comment) + "</IndexValue>" + "<IndexType>S</IndexType>"
					+ "</Field>" + "<Field>" + "<IndexId>" + CriterionCategoryId + "</IndexId>"
					+ "<IndexValue>" + escapeXml(request.getParameter("category")) + "</IndexValue>" + "<IndexType>S</IndexType>"
					+ "</Field>" + "<Field>" + "<IndexId>" + ConfigXMLId + "</IndexId>"
					+ "<IndexValue>" + tempString2
					+ "</IndexValue>" + "<IndexType>T</IndexType>" + "</Field>" + "</Fields>";
			
			 // Creates the folder under the System_Criteria index, named by the name parameter,
			 // with configtype as its comment and the logged-in user's index as owner; fieldsXml
			 // carries the four data-class values.
			 String inputxml = dmsInputXml.getAddFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), parentFolderIndex, folderName, null, "S",
					 "", "W", null, null, null, comment, ownerIndex, null, null, null, null, null, null, "50", "0",
					 "0", "N", "", fieldsXml);
			    String outputxml="";
				try
				{
					outputxml = sessionBean.execute(inputxml);
				}
				catch(EWException ex)
				{
					// The add call's errors are mapped as follows: -50173 becomes -90003
					// "Configuration Limit Reached", -50124 becomes -90006 "Configuration already
					// exists", and anything else is rethrown.
					if(ex.getErrorCode()==-50173)
						throw new EWException("Configuration Limit Reached", -90003, ex);
					else if(ex.getErrorCode()==-50124)
						throw new EWException("Configuration already exists", -90006, ex);
					else 
						throw ex;
				}
				DMSXmlResponse xmlresponse=new DMSXmlResponse(outputxml);
				// A Status other than "0" throws a plain Exception carrying the Error text.
				// Otherwise, with configtype "Search", the result is {"Success":"Search Added
				// Successfully"}.
				if (!xmlresponse.getVal("Status").equals("0")) 
					throw new Exception(xmlresponse.getVal("Error"));
				jsonObject.put("Success", comment+" Added Successfully");
				return jsonObject.toString();	
		
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		super.request = request;
		super.sessionBean = sessionBean;
		super.session = session;
		String optionalParam = super.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer tokenizer = new StringTokenizer(optionalParam, ",");
			while (tokenizer.hasMoreElements()) {
				requiredParameters.add((String) tokenizer.nextElement());
			}
		}
		
	}

	/**
	 * Replaces the five characters XML reserves with their entities, for example a<b&c becomes
	 * a&lt;b&amp;c. A null input returns null.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// The length is only the starting capacity; the builder grows as entities make the output
		// longer than the input.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


}

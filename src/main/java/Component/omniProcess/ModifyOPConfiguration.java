/*
 * Builds a search-criterion configuration as XML from request parameters and saves it, with its
 * name, type and category, as data-class field values on a folder in the document-management
 * server. initializeObject must run first, since it stores the request, session bean and session
 * that generateOutputParameterlist reads. That method builds a DOM and flattens it to one line,
 * then uses sessionBean.execute to look up the System_Config data definition and its field index
 * ids. It then sends one change-folder-property request and turns the server's reply into a JSON
 * string.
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
import org.w3c.dom.Text;

/**
 * Uses the request, sessionBean, session and requiredParameters fields inherited from
 * ComponentBase.
 */
public class ModifyOPConfiguration extends ComponentBase {

    /**
     * Left empty; every server request is built and sent inside generateOutputParameterlist.
     */
    @Override
    public void generateInputXml()
            throws Exception {
    }

    /**
     * Returns JSON: if the server Status is "0", an array of two JSON-object strings (Success
     * message and ReloadId), otherwise one object holding the server's Error text. Exceptions from
     * execute propagate; only the two name lookups turn error -50017 into -90002.
     */
    @Override
    public String generateOutputParameterlist()
            throws Exception {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
        Document doc = db.newDocument();
        
        String LookInFolderId = "";
        String LookInFolderName = "";
        
        // A client may send the literal word "undefined"; it is treated like an absent parameter,
        // so the attribute is written as an empty string rather than that word.
        if(request.getParameter("LookInFolderId") != null && !request.getParameter("LookInFolderId").equalsIgnoreCase("undefined")){
        	LookInFolderId = request.getParameter("LookInFolderId");
        }
        if(request.getParameter("lookInFolderName") != null && !request.getParameter("lookInFolderName").equalsIgnoreCase("undefined")){
        	LookInFolderName = request.getParameter("lookInFolderName");
        }
        
        System.out.println("Oye " + LookInFolderName + " " + LookInFolderId);

        Element root = doc.createElement("Config_Criterion");

        doc.appendChild(root);
        root.setAttribute("name", request.getParameter("name"));
        root.setAttribute("type", request.getParameter("type"));
        root.setAttribute("scope", request.getParameter("scope"));
        root.setAttribute("lookinfolder", request.getParameter("lookinfolder"));
        root.setAttribute("lookinfolderid", LookInFolderId);
        root.setAttribute("lookinfoldername", LookInFolderName);
        root.setAttribute("includereferences", request.getParameter("includereferences"));
        root.setAttribute("includesubfolder", request.getParameter("includesubfolder"));

        // Each Search element gets a fixed type and a display flag from the request, and its
        // Operations child holds the operations text as sent; the sections follow in the order
        // General, Date, DataClass, OtherSettings.
        Element child1 = doc.createElement("Search");
        child1.setAttribute("type", "General");
        child1.setAttribute("display", request.getParameter("general"));
        root.appendChild(child1);

        Element operation1 = doc.createElement("Operations");
        child1.appendChild(operation1);

        Text operation1Text = doc.createTextNode(request.getParameter("generaloperations"));
        operation1.appendChild(operation1Text);

        Element child2 = doc.createElement("Search");
        child2.setAttribute("type", "Date");
        child2.setAttribute("display", request.getParameter("date"));
        root.appendChild(child2);

        Element operation2 = doc.createElement("Operations");
        child2.appendChild(operation2);

        Text operation2Text = doc.createTextNode(request.getParameter("dateoperations"));
        operation2.appendChild(operation2Text);

        Element child3 = doc.createElement("Search");
        child3.setAttribute("type", "DataClass");
        child3.setAttribute("display", request.getParameter("dataclass"));
        root.appendChild(child3);

        Element operation3 = doc.createElement("Operations");
        child3.appendChild(operation3);

        // strip NAK control characters from the data class operations
        String dataFields = request.getParameter("dataclassoperations");
        // The dataclassoperations parameter must be present; if it is null this call throws
        // NullPointerException before any server request is made.
        dataFields = dataFields.replaceAll("\u0015", "");

        Text operation3Text = doc.createTextNode(dataFields);
        operation3.appendChild(operation3Text);

        Element child5 = doc.createElement("Search");
        child5.setAttribute("type", "OtherSettings");
        // OtherSettings is always marked displayed, unlike the other three sections, whose flags
        // come from the request.
        child5.setAttribute("display", "true");
        root.appendChild(child5);

        Element operation5 = doc.createElement("Operations");
        child5.appendChild(operation5);

        Text operation5Text = doc.createTextNode(request.getParameter("othersettings"));
        operation5.appendChild(operation5Text);

        TransformerFactory transfac = TransformerFactory.newInstance();
        Transformer trans = transfac.newTransformer();
        // The declaration is omitted because the string is later embedded inside an IndexValue
        // element. INDENT adds line breaks, which the next steps remove.
        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter sw = new StringWriter();
        StreamResult result = new StreamResult(sw);
        DOMSource source = new DOMSource(doc);
        trans.transform(source, result);
        String xmlString = sw.toString();
        
        // Flattens the indented XML to a single line, e.g. "<a>\n<b/>\n</a>" becomes
        // "<a><b/></a>"; any indentation spaces stay.
        String temp_str1 = xmlString.replaceAll("\n", "");
        String temp_str2 = temp_str1.replaceAll("\r", "");

        System.out.println("Here's the xml:\n\n" + xmlString);

        String ownerIndex = sessionBean.getLoggedInUser().getUserIndex() + "";

        DMSInputXml dmsInputXml = new DMSInputXml();
        // Sends a name lookup for System_Criteria using the letter "F" and parent "0". Error
        // -50017 is rethrown as "System Folders Not Created" with code -90002, keeping the
        // original as its cause; other errors pass through unchanged.
        String ipxml1 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F", "System_Criteria", "0", "","","");

        String opxml1 = "";
        try {
            opxml1 = sessionBean.execute(ipxml1);
        } catch (EWException e) {
            if (e.getErrorCode() == -50017) {
                throw new EWException("System Folders Not Created", -90002, e);
            } else {
                throw e;
            }
        }
        DMSXmlResponse xmlresp1 = new DMSXmlResponse(opxml1);
        xmlresp1.getVal("ObjectIndex");
        
        // The ObjectIndex of System_Config becomes datadefIndex. It identifies the data definition
        // whose fields are written below.
        String ipxml2 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X", "System_Config", "", "","","");

        String opxml2 = "";
        try {
            opxml2 = sessionBean.execute(ipxml2);
        } catch (EWException e) {
            if (e.getErrorCode() == -50017) {
                throw new EWException("System Folders Not Created", -90002, e);
            } else {
                throw e;
            }
        }
        DMSXmlResponse xmlresp2 = new DMSXmlResponse(opxml2);
        String datadefIndex = xmlresp2.getVal("ObjectIndex");
        
        
        // Fetches the data definition's field list to map field names to their IndexId values;
        // this call has no -50017 translation.
        String ipxml3 = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), datadefIndex);
        String opxml3 = "";
        opxml3 = sessionBean.execute(ipxml3);
        DMSXmlResponse xmlresp3 = new DMSXmlResponse(opxml3);
        
        DMSXmlList fieldList = xmlresp3.createList("Fields", "Field");
        
        String CriterionNameId = "";
        String ConfigXMLId = "";
        String CriterionTypeId = "";
        String CriterionCategoryId = "";
        // folderId names the folder whose properties are changed; it is passed as is to the change
        // request.
        String folderIndex = request.getParameter("folderId");
      
        // Names are matched case-insensitively. If a name is absent its id stays an empty string;
        // if it appears twice the later IndexId wins.
        if(fieldList != null){
        	fieldList.reInitialize(true);
        	while(fieldList.hasMoreElements(true)){
        		if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName")){
        			CriterionNameId = fieldList.getVal("IndexId");
        		}
        		if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType")){
        			CriterionTypeId = fieldList.getVal("IndexId");
        		}
        		if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionCategory")){
        			CriterionCategoryId = fieldList.getVal("IndexId");
        		}
        		if(fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML")){
        			ConfigXMLId = fieldList.getVal("IndexId");
        		}
        		fieldList.skip(true);
        	}
        }
                    
        // Name, configType and category are escaped with escapeXml. A missing one yields null,
        // which concatenation writes as the text "null". The config string is inserted unescaped,
        // so it stays markup inside IndexValue, with type T instead of S.
        String fieldsXml = "<DataDefinition>"
									+ "<DataDefIndex>" + datadefIndex + "</DataDefIndex>"
						            + "<DataDefName>System_Config</DataDefName>"
						            + "<Fields>"
						            +"<Field>"
						            +"<IndexId>"+CriterionNameId+"</IndexId>"
						            +"<IndexValue>"+escapeXml(request.getParameter("name"))+"</IndexValue>"
						            +"<IndexType>S</IndexType>"
						            + "</Field>"
							        +"<Field>"
							        +"<IndexId>"+CriterionTypeId+"</IndexId>"
							        +"<IndexValue>"+escapeXml(request.getParameter("configType"))+"</IndexValue>"
							        +"<IndexType>S</IndexType>"
							        + "</Field>"
									+"<Field>"
									+"<IndexId>"+CriterionCategoryId+"</IndexId>"
									+"<IndexValue>"+escapeXml(request.getParameter("category"))+"</IndexValue>"
									+"<IndexType>S</IndexType>"
						            + "</Field>"
									+ "<Field>"
						            + "<IndexId>"+ConfigXMLId+"</IndexId>"
						            + "<IndexValue>"+temp_str2+"</IndexValue>"
						            + "<IndexType>T</IndexType>"
						            +"</Field>"
						            + "</Fields>"
						            +"</DataDefinition>";
        
        // Builds the change-folder-property request for folderIndex, carrying fieldsXml and the
        // logged-in user's name; the other positional arguments are fixed values.
        String inputxml = dmsInputXml.getChangeFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "", "", folderIndex, null, "1", "N", "", "", "N", null, "N", fieldsXml, sessionBean.getLoggedInUser().getUserName(), "N", "255");
        
        // Line breaks are removed from the built request as well, so the whole request is sent as
        // one line.
        inputxml = inputxml.replaceAll("\n", "");
        inputxml = inputxml.replaceAll("\r", "");
        
        String outputxml = "";
        String reloadId = "";
        // No catch here: any EWException from the update goes straight to the caller.
        outputxml = sessionBean.execute(inputxml);
        DMSXmlResponse xmlResp = new DMSXmlResponse(outputxml);
        String foldIndex = xmlResp.getVal("FolderIndex");
        String parentfoldIndex = xmlResp.getVal("ParentFolderIndex");
        String foldName = xmlResp.getVal("FolderName");
        // Joins three reply values with '#', e.g. FolderName "Cfg", FolderIndex "12" and
        // ParentFolderIndex "3" give "Cfg#12#3".
        reloadId = foldName+"#"+foldIndex+"#"+parentfoldIndex;

        DMSXmlResponse xmlresponse = new DMSXmlResponse(outputxml);

        // Any Status other than "0" returns a single JSON object with the Error text instead of
        // the array.
        if (!xmlresponse.getVal("Status").equals("0")) {
            return "{\"Error\":\"" + xmlresponse.getVal("Error") + "\"}";
        } else {
            JSONArray jsonArray = new JSONArray();
            // Each array entry is a JSON object already turned into a string, so the array holds
            // strings, e.g. ["{\"Success\":...}","{\"ReloadId\":\"Cfg#12#3\"}"].
            jsonArray.put(new JSONObject().put("Success", "Configuration Modified Successfully").toString());
            jsonArray.put(new JSONObject().put("ReloadId", reloadId).toString());
            return jsonArray.toString();
        }
    }

    /**
     * Replaces the five XML special characters with entity references; null input gives null
     * output. For example, a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Capacity starts at the input length; each escaped character adds 3 to 5 more chars (e.g.
        // '<' to "&lt;" adds 3, '"' to "&quot;" adds 5), so the builder may grow.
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

    /**
     * Stores the three references for later calls, then appends each comma-separated
     * OptionalParameters entry to requiredParameters without clearing earlier entries.
     */
    @Override
    public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
            throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;

        String optionalParam = this.request.getParameter("OptionalParameters");
        // A missing value, an empty string or the literal word "null" (any case) adds nothing.
        if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
            // StringTokenizer drops empty tokens, so "a,,b" adds only "a" and "b"; spaces around
            // commas stay part of the names.
            StringTokenizer tokenizer = new StringTokenizer(optionalParam, ",");

            while (tokenizer.hasMoreElements()) {
                requiredParameters.add((String) tokenizer.nextElement());
            }
        }
    }

}

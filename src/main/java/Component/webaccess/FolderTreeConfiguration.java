/*
 * Saves folder-tree display settings onto a folder as values of the System_Config data class.
 * generateInputXml executes two lookups at once: it finds the System_Config data definition index,
 * then reads that definition's properties to map the field names CriterionName, CriterionType,
 * CriterionCategory and ConfigXML to their IndexIds. It then builds a Config_Criterion element
 * from request parameters, turns it into a string, and embeds it with fixed values in a
 * change-folder-property request for the folder named by folderId, stored in inputXml.
 * generateOutputParameterlist executes that request and returns a JSON success or error string.
 * initializeObject must run first to supply the request and session bean.
 */
package Component.webaccess;

import Component.ComponentBase;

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

public class FolderTreeConfiguration extends ComponentBase {

    private DocumentBuilderFactory documentBuilderFactory;

    @Override
    public void generateInputXml() throws Exception {
        DMSInputXml dmsInputXml = new DMSInputXml();
        // The ObjectIndex returned here is the data definition index, used both for the property
        // query and as DataDefIndex in the fields XML.
        String ipxml2 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X", "System_Config", "", "", "", "");
        String opxml2 = "";
        try {
            opxml2 = sessionBean.execute(ipxml2);
        } catch (EWException e) {
            // Two lookup error codes are rethrown as new EWExceptions with different codes and
            // messages, and any other code is rethrown unchanged.
            if (e.getErrorCode() == -50028) {
                throw new EWException("Default configuration not created", -90004, e);
            } else if (e.getErrorCode() == -50061) {
                throw new EWException("Insufficient Rights for Operation", -50002, e);
            } else {
                throw e;
            }
        }
        DMSXmlResponse xmlresp2 = new DMSXmlResponse(opxml2);
        String datadefIndex = xmlresp2.getVal("ObjectIndex");
        String ipxml3 = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), datadefIndex);
        String opxml3 = "";
        try {
            opxml3 = sessionBean.execute(ipxml3);
        } catch (Exception e) {
            // Any failure while reading the properties becomes a generic exception whose message
            // is a JSON fragment, and the original exception is not attached.
            throw new Exception("\"Error\":\"Configuration could not be modified\"");
        }
        DMSXmlResponse xmlresp3 = new DMSXmlResponse(opxml3);
        DMSXmlList fieldList = xmlresp3.createList("Fields", "Field");
        String CriterionNameId = "";
        String ConfigXMLId = "";
        String CriterionTypeId = "";
        String CriterionCategoryId = "";
        // The target folder of the change request.
        String folderIndex = request.getParameter("folderId");
        // Without a Fields list, all four IDs stay empty strings and are written as empty IndexId
        // elements.
        if (fieldList != null) {
            // contains field list from the dataclass properties
            fieldList.reInitialize(true);
            // Each known IndexName, matched case-insensitively, records its IndexId for the
            // matching field in the fields XML.
            while (fieldList.hasMoreElements(true)) {
                if (fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName")) {
                    CriterionNameId = fieldList.getVal("IndexId");
                }
                if (fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType")) {
                    CriterionTypeId = fieldList.getVal("IndexId");
                }
                if (fieldList.getVal("IndexName").equalsIgnoreCase("CriterionCategory")) {
                    CriterionCategoryId = fieldList.getVal("IndexId");
                }
                if (fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML")) {
                    ConfigXMLId = fieldList.getVal("IndexId");
                }
                fieldList.skip(true);
            }
        }
    // building gui based config xml
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();

        Document doc = db.newDocument();
        Element root = doc.createElement("Config_Criterion");
        doc.appendChild(root);
        // Each attribute is copied directly from the request parameter of the same name.
        root.setAttribute("name", request.getParameter("name"));
        root.setAttribute("ResultBatchSize", request.getParameter("ResultBatchSize"));
        root.setAttribute("SortOrder", request.getParameter("SortOrder"));
        root.setAttribute("OrderBy", request.getParameter("OrderBy"));
        root.setAttribute("DisplayFields", request.getParameter("DisplayFields"));
        //Output the XML

        //set up a transformer
        TransformerFactory transfac = TransformerFactory.newInstance();
        Transformer trans = transfac.newTransformer();
        // The declaration is left out so the output can sit inside an IndexValue element, and the
        // line breaks added by indenting are stripped below.
        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        trans.setOutputProperty(OutputKeys.INDENT, "yes");

        //create string from xml tree
        StringWriter sw = new StringWriter();
        StreamResult result = new StreamResult(sw);
        DOMSource source = new DOMSource(doc);
        trans.transform(source, result);
        String xmlString = sw.toString();
    //modifying folder object values

        String tempString1 = xmlString.replaceAll("\n", "");
        String tempString2 = tempString1.replaceAll("\r", "");
        // CriterionName, CriterionType and CriterionCategory get the fixed values "Folder Tree",
        // "DesktopSettings" and "Repository" with type S. The serialised XML goes into ConfigXML
        // with type T, inserted as raw markup rather than escaped text.
        String fieldsXml = "<DataDefinition>" + "<DataDefIndex>" + datadefIndex + "</DataDefIndex>" + "<DataDefName>System_Config</DataDefName>" + "<Fields>" + "<Field>" + "<IndexId>" + CriterionNameId + "</IndexId>" + "<IndexValue>Folder Tree</IndexValue>" + "<IndexType>S</IndexType>" + "</Field>" + "<Field>" + "<IndexId>" + CriterionTypeId + "</IndexId>" + "<IndexValue>DesktopSettings</IndexValue>" + "<IndexType>S</IndexType>" + "</Field>" + "<Field>" + "<IndexId>" + CriterionCategoryId + "</IndexId>" + "<IndexValue>Repository</IndexValue>" + "<IndexType>S</IndexType>" + "</Field>" + "<Field>" + "<IndexId>" + ConfigXMLId + "</IndexId>" + "<IndexValue>" + tempString2 + "</IndexValue>" + "<IndexType>T</IndexType>" + "</Field>" + "</Fields>" + "</DataDefinition>";

        // The target folder index and the fields XML are the only non-empty values besides the
        // session's cabinet, user and time.
        inputXml = dmsInputXml.getChangeFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), sessionBean.getCurrentDateTime(), "", folderIndex, "", "", "", "", "", "", "", "", fieldsXml, "", "", "");
        
        // Line breaks are also stripped from the whole generated request.
        inputXml = inputXml.replaceAll("\n", "");
        inputXml = inputXml.replaceAll("\r", "");
    }

    @Override
    public String generateOutputParameterlist() throws Exception {

        String outputxml = "";
        try {
            // An execution failure is printed and rethrown with a JSON error message; a response
            // that arrives is checked for its Status.
            outputxml = sessionBean.execute(inputXml);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("{\"Error\":\"Criterion could not be modified\"}");
        }
        DMSXmlResponse xmlresponse = new DMSXmlResponse(outputxml);
        // Any Status other than "0" returns the response's Error text wrapped in JSON.
        if (!xmlresponse.getVal("Status").equals("0")) {
            return "{\"Error\":\"" + xmlresponse.getVal("Error") + "\"}";
        }
        return "{\"Success\":\"Folder Tree Settings Modified Successfully\"}";
    }

    /**
     * Stores the request, session bean and session for the other methods, and adds each
     * comma-separated OptionalParameters value to requiredParameters.
     */
    @Override
    public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;

        //Optional parameter extraction
        String optionalParam = this.request.getParameter("OptionalParameters");
        StringTokenizer str;
        if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
            str = new StringTokenizer(optionalParam, ",");
            while (str.hasMoreElements()) {
                requiredParameters.add((String) str.nextElement());
            }
        }
    }

    /**
     * Returns the text of the first descendant element named tagName, reading its first child as a
     * Text node. Returns "" when that element has no children, and throws when no such element
     * exists.
     */
    public String getTagData(Element element, String tagName) throws Exception {
        if (element.getElementsByTagName(tagName).item(0) != null) {
            Element ele = (Element) element.getElementsByTagName(tagName).item(0);
            if (ele.getFirstChild() != null) {
                Text text = (Text) ele.getFirstChild();
                return text.getData();
            } else {
                return "";
            }
        } else {
            throw new Exception(tagName + "Tag missing.");
        }
    }
}

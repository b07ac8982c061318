/*
 * Writes a tab-configuration record onto a folder's properties through the document-management
 * API. generateInputXml looks up the System_Config data definition and the ids of four of its
 * fields. It then builds a small Config_Criterion XML from the request parameters and wraps
 * everything in a change-folder-properties request, which it stores in inputXml.
 * generateOutputParameterlist runs that request and turns the status into a JSON-style message.
 * initializeObject must run first, because it supplies the request, the session bean and the
 * optional parameter names that the other two methods read.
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

public class TabConfiguration extends ComponentBase
{
    /**
     * Takes three server round trips in order: name to data definition index, index to field
     * definitions, then the assembled change request. The last one is only built here, not run.
     */
    @Override
    public void generateInputXml() throws Exception
    {
        DMSInputXml dmsInputXml = new DMSInputXml();

        //Getting DatadefIndex of System_Config
        String getIdInputXml = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X", "System_Config", "", "", "", "");
        String getIdOutputXml = "";
        try
        {
            // A failed lookup is printed and then replaced by a fixed message, so callers never
            // see the original cause.
            getIdOutputXml = sessionBean.execute(getIdInputXml);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("\"Error\":\"Configuration could not be modified\"");
        }

        DMSXmlResponse getIdResponse = new DMSXmlResponse(getIdOutputXml);
        // ObjectIndex from the lookup response is the data definition index; it is reused below
        // both to fetch the fields and inside the DataDefinition block.
        String datadefIndex = getIdResponse.getVal("ObjectIndex");

        //Getting System_Config DataDef
        String dataDefInputXml = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), datadefIndex);
        String dataDefOutputXml = "";
        try
        {
            dataDefOutputXml = sessionBean.execute(dataDefInputXml);
        }
        catch(Exception e)
        {
            throw new Exception("\"Error\":\"Configuration could not be modified\"");
        }
        DMSXmlResponse dataDefResponse = new DMSXmlResponse(dataDefOutputXml);
        // The field list can be null when the response has no Fields element. In that case all
        // four ids below stay empty.
        DMSXmlList fieldList = dataDefResponse.createList("Fields","Field");

        // Each id stays "" if no field with the matching IndexName is found, and that empty value
        // is then sent as IndexId in the request.
        String CriterionNameId = "";
        String ConfigXMLId = "";
        String CriterionTypeId = "";
        String CriterionCategoryId = "";

        // folderId from the request picks the folder whose properties are changed.
        String folderIndex = request.getParameter("folderId");

        if(fieldList != null)
        {
            // reInitialize resets the cursor and skip(true) moves it forward, so the loop visits
            // each field exactly once. Names are compared without regard to case, and a later
            // duplicate overwrites an earlier id.
            fieldList.reInitialize(true);

            while(fieldList.hasMoreElements(true))
            {
                if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName"))
                {
                    CriterionNameId = fieldList.getVal("IndexId");
                }
                if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType"))
                {
                    CriterionTypeId = fieldList.getVal("IndexId");
                }
                if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionCategory"))
                {
                    CriterionCategoryId = fieldList.getVal("IndexId");
                }
                if(fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML"))
                {
                    ConfigXMLId = fieldList.getVal("IndexId");
                }
                fieldList.skip(true);
            }
        }


        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
        Document doc = db.newDocument();

        // Builds one empty element whose attributes come from request parameters. For example,
        // name=Main, defaultTab=Docs and defaultTabConfig=Cfg1 give a Config_Criterion element
        // carrying exactly those three attribute values.
        Element root = doc.createElement("Config_Criterion");
        doc.appendChild(root);

        root.setAttribute("name", request.getParameter("name"));
        root.setAttribute("DefaultTab", request.getParameter("defaultTab"));
        root.setAttribute("DefaultConfiguration", request.getParameter("defaultTabConfig"));


        //transform xml dom to string

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");  //to strip the tag <?xml version="1.0" encoding="UTF-8" standalone="no"?>
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");                //to generate proper indentation in the final xml

        StringWriter sw = new StringWriter();
        StreamResult result = new StreamResult(sw);
        DOMSource source = new DOMSource(doc);
        transformer.transform(source, result);
        String xmlString = sw.toString();

        // INDENT adds line breaks, so both LF and CR are removed to store the configuration XML as
        // a single-line field value.
        String noNewlinesXml = xmlString.replaceAll("\n","");
        String noCarriageXml = noNewlinesXml.replaceAll("\r","");

        //creating FieldsXml
        StringBuilder fieldsXml = new StringBuilder();
        // The DataDefinition block names System_Config by both its index and its name, and lists
        // the four field values to write.
        fieldsXml.append("<DataDefinition><DataDefIndex>").append(datadefIndex).append("</DataDefIndex>");

        fieldsXml.append("<DataDefName>").append("System_Config").append("</DataDefName>");
        fieldsXml.append("<Fields>");

        fieldsXml.append("<Field>");
        fieldsXml.append("<IndexId>").append(CriterionNameId).append("</IndexId>");
        // The name, type and category fields receive fixed values with IndexType S; only the
        // ConfigXML field below uses IndexType T.
        fieldsXml.append("<IndexValue>").append("Tab Configuration").append("</IndexValue>");
        fieldsXml.append("<IndexType>S</IndexType>");
        fieldsXml.append("</Field>");

        fieldsXml.append("<Field>");
        fieldsXml.append("<IndexId>").append(CriterionTypeId).append("</IndexId>");
        fieldsXml.append("<IndexValue>").append("DesktopSettings").append("</IndexValue>");
        fieldsXml.append("<IndexType>S</IndexType>");
        fieldsXml.append("</Field>");

        fieldsXml.append("<Field>");
        fieldsXml.append("<IndexId>").append(CriterionCategoryId).append("</IndexId>");
        fieldsXml.append("<IndexValue>").append("Repository").append("</IndexValue>");
        fieldsXml.append("<IndexType>S</IndexType>");
        fieldsXml.append("</Field>");

        fieldsXml.append("<Field>");
        fieldsXml.append("<IndexId>").append(ConfigXMLId).append("</IndexId>");
        // The flattened Config_Criterion XML is appended as-is as the ConfigXML value.
        fieldsXml.append("<IndexValue>").append(noCarriageXml).append("</IndexValue>");
        fieldsXml.append("<IndexType>T</IndexType>");
        fieldsXml.append("</Field>");

        fieldsXml.append("</Fields>");
        fieldsXml.append("</DataDefinition>");

        // Only the cabinet, session id, current date-time, folder index and the fields block are
        // filled; every other argument is passed as an empty string.
        inputXml = dmsInputXml.getChangeFolderPropertyXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),sessionBean.getCurrentDateTime(),"",folderIndex,"","","","","","","","",fieldsXml.toString(),"","","");

        // The finished request is flattened to one line, just like the embedded configuration XML.
        inputXml = inputXml.replaceAll("\n","");
        inputXml = inputXml.replaceAll("\r","");
    }

    /**
     * Runs inputXml as set by generateInputXml, so that method must have been called first on the
     * same object.
     */
    @Override
    public String generateOutputParameterlist()  throws Exception
    {
        String outputxml="";
        try
        {
            outputxml=sessionBean.execute(inputXml);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // An execution failure becomes a fixed JSON error message; the stack trace is only
            // printed.
            throw new Exception("{\"Error\":\"Criterion could not be modified\"}");
        }
        DMSXmlResponse xmlresponse = new DMSXmlResponse(outputxml);
        // Any Status other than "0" is reported with the server's Error text wrapped in JSON.
        if( !xmlresponse.getVal("Status").equals("0") )
	        return "{\"Error\":\""+xmlresponse.getVal("Error")+"\"}";
        else
        {
		    return "{\"Success\":\"Tab Configuration Settings Modified Successfully\"}";
        }
    }

    /**
     * OptionalParameters is split on commas. For example, "a,b" adds "a" and "b" to
     * requiredParameters, while a missing value, an empty string or the text "null" adds nothing.
     */
    @Override
    public void initializeObject(HttpServletRequest request,EWSessionBean sessionBean,HttpSession session) throws Exception
    {
        this.request=request;
        this.sessionBean=sessionBean;
        this.session=session;
	    String optionalParam = this.request.getParameter("OptionalParameters");
	    if(optionalParam!=null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")){
		    StringTokenizer tokenizer=new StringTokenizer(optionalParam,",");
		    while(tokenizer.hasMoreElements()){
			    requiredParameters.add((String)tokenizer.nextElement());
		    }
	    }
    }

    /**
     * Reads the text of the first element with tagName anywhere below element. It returns "" when
     * that element is empty and throws when no such element exists.
     */
    public String getTagData(Element element, String tagName) throws Exception
    {
        if(element.getElementsByTagName(tagName).item(0)!=null)
        {
            Element ele=(Element)element.getElementsByTagName(tagName).item(0);
            // The first child is cast to Text, so the element is expected to start with a text
            // node.
            if(ele.getFirstChild() != null)
            {
                Text	text = (Text)ele.getFirstChild();
                return text.getData();
            }
            else return "";
        }
        else throw new Exception(tagName +"Tag missing.");
    }
}

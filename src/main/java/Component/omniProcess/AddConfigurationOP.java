/*
 * Saves a search configuration posted by the client as a new folder under the System_Criteria
 * folder, storing its settings as serialized XML in a data class field.
 * generateOutputParameterlist does all the work in order. It builds a Config_Criterion DOM from
 * request parameters and serializes it to a single line. It then looks up the parent folder, the
 * System_Config data definition and that definition's field ids. Finally it issues an add-folder
 * call whose index values carry the name, type, category and config XML. Server codes for a
 * reached limit or a duplicate name are translated to application codes. initializeObject must run
 * first to supply the request and session bean.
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

public class AddConfigurationOP extends ComponentBase 
{
    @Override
    public void generateInputXml() throws Exception
    {
        
    }
        
    @Override
    public String generateOutputParameterlist() throws Exception 
    {           
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
        Document doc = db.newDocument(); 
        
        // LookInFolderId and lookInFolderName fall back to "" when they are missing or sent as the
        // string "undefined" in any case; the other attributes take the raw parameter.
        String LookInFolderId="";
        if(request.getParameter("LookInFolderId")!=null && !request.getParameter("LookInFolderId").equalsIgnoreCase("undefined"))
            LookInFolderId = request.getParameter("LookInFolderId");
        
        String LookInFolderName="";
        if(request.getParameter("lookInFolderName")!=null && !request.getParameter("lookInFolderName").equalsIgnoreCase("undefined"))
            LookInFolderName = request.getParameter("lookInFolderName");

        // The resulting shape is a Config_Criterion root with Search children typed General, Date,
        // DataClass and OtherSettings, each holding one Operations text node.
        Element root =doc.createElement("Config_Criterion");
        doc.appendChild(root);
        
        root.setAttribute("name", request.getParameter("name"));
        root.setAttribute("type", request.getParameter("type")); 
        root.setAttribute("scope",request.getParameter("scope"));
        root.setAttribute("lookinfolder", request.getParameter("lookinfolder")); 
        root.setAttribute("lookinfolderid", LookInFolderId); 
        root.setAttribute("lookinfoldername", LookInFolderName);
        root.setAttribute("includereferences", request.getParameter("includereferences"));
        root.setAttribute("includesubfolder", request.getParameter("includesubfolder"));
        
        Element child1 =doc.createElement("Search");
        child1.setAttribute("type", "General");
        child1.setAttribute("display", request.getParameter("general")); 
        root.appendChild(child1);
        Element operation1 = doc.createElement("Operations");
        child1.appendChild(operation1);
        Text operation1Text = doc.createTextNode(request.getParameter("generaloperations"));  
        operation1.appendChild(operation1Text);
        
        Element child2 =doc.createElement("Search");
        child2.setAttribute("type", "Date");
        child2.setAttribute("display", request.getParameter("date")); 
        root.appendChild(child2);
        Element operation2 = doc.createElement("Operations");
        child2.appendChild(operation2);
        Text operation2Text = doc.createTextNode(request.getParameter("dateoperations"));  
        operation2.appendChild(operation2Text);
        
        Element child3 =doc.createElement("Search");
        child3.setAttribute("type", "DataClass");
        child3.setAttribute("display", request.getParameter("dataclass")); 
        root.appendChild(child3);
        Element operation3 = doc.createElement("Operations");
        child3.appendChild(operation3);
        // dataclassoperations must be present, because replaceAll is called on it directly; every
        // U+0015 character is removed before the value becomes text.
        String dataFields = request.getParameter("dataclassoperations");
        dataFields = dataFields.replaceAll("\u0015","");
        Text operation3Text = doc.createTextNode(dataFields);  
        operation3.appendChild(operation3Text);

        Element child5 =doc.createElement("Search");
        child5.setAttribute("type", "OtherSettings");
        // OtherSettings is always marked as displayed, while the other three take their display
        // flag from the request.
        child5.setAttribute("display", "true"); 
        root.appendChild(child5);
        Element operation5 = doc.createElement("Operations");
        child5.appendChild(operation5);
        request.getParameter("othersettings");
        Text operation5Text = doc.createTextNode(request.getParameter("othersettings"));  
        operation5.appendChild(operation5Text);

        
        TransformerFactory transfac = TransformerFactory.newInstance();
        Transformer trans = transfac.newTransformer();
        // No XML declaration is emitted, so the serialized string can be embedded inside another
        // XML value.
        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter sw = new StringWriter();        
        StreamResult result = new StreamResult(sw);        
        DOMSource source = new DOMSource(doc);
        trans.transform(source, result);
        String xmlString = sw.toString();
        // Removing line breaks after indenting yields a single-line string; the indentation spaces
        // between elements remain.
        String tempString1 = xmlString.replaceAll("\n", "");
        String tempString2 = tempString1.replaceAll("\r", "");        
        String folderName = request.getParameter("name");
        String comment  = request.getParameter("configtype");
        String ownerIndex=""+sessionBean.getLoggedInUser().getUserIndex();
        DMSInputXml dmsInputXml = new DMSInputXml(); 
        // The first lookup finds the index of the System_Criteria folder, which becomes the parent
        // of the new configuration folder.
        String ipxml1 = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F", "System_Criteria","0", "", "", "");
        String opxml1="";
        opxml1=sessionBean.execute(ipxml1);
        DMSXmlResponse xmlresp1=new DMSXmlResponse(opxml1);
        String parentFolderIndex = xmlresp1.getVal("ObjectIndex");
        // The second lookup finds the System_Config data definition; its property list supplies
        // the field ids needed for fieldsXml.
        String ipxml2=dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X", "System_Config", "",  "", "", "");
        String opxml2="";
        opxml2=sessionBean.execute(ipxml2);
        DMSXmlResponse xmlresp2=new DMSXmlResponse(opxml2);
        String datadefIndex = xmlresp2.getVal("ObjectIndex");
        String ipxml3=dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), datadefIndex);
        String opxml3="";
        opxml3=sessionBean.execute(ipxml3);
        DMSXmlResponse xmlresp3=new DMSXmlResponse(opxml3);
        DMSXmlList fieldList = xmlresp3.createList("Fields", "Field");
        String CriterionNameId="";
        String ConfigXMLId="";
        String CriterionTypeId="";
        String CriterionCategoryId = "";
        if(fieldList!=null)
        {
            fieldList.reInitialize(true);
            // Fields are matched by IndexName, ignoring case. A later duplicate overwrites an
            // earlier id, and a missing field, or a missing list, leaves that id as "".
            while(fieldList.hasMoreElements(true))
            {                
                if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionName"))
                    CriterionNameId = fieldList.getVal("IndexId");
                if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType"))
                    CriterionTypeId = fieldList.getVal("IndexId");
                if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionCategory"))
                    CriterionCategoryId = fieldList.getVal("IndexId");
                if(fieldList.getVal("IndexName").equalsIgnoreCase("ConfigXML"))
                    ConfigXMLId =fieldList.getVal("IndexId");
            
                fieldList.skip(true);
            }        
        }

        // The name, configtype and category values are escaped, but tempString2 is inserted as is,
        // so the config XML nests as child markup inside its IndexValue. The first three fields
        // are typed S and the config XML is typed T.
        String fieldsXml = "<DataDefName>System_Config</DataDefName><Fields><Field><IndexId>"+ CriterionNameId +"</IndexId>" + "<IndexValue>"+ escapeXml(request.getParameter("name"))+ 
                        "</IndexValue>" + "<IndexType>S</IndexType>" + "</Field>" + "<Field>" + "<IndexId>"+CriterionTypeId +"</IndexId>" + "<IndexValue>"+escapeXml(comment) + "</IndexValue>" + 
                        "<IndexType>S</IndexType>" + "</Field>" + "<Field>" + "<IndexId>" +CriterionCategoryId +"</IndexId>" + "<IndexValue>"+ escapeXml(request.getParameter("category")) + 
                        "</IndexValue>" + "<IndexType>S</IndexType>" + "</Field>"+"<Field>"+"<IndexId>"+ConfigXMLId +"</IndexId>" + "<IndexValue>"+tempString2+"</IndexValue>"+
                        "<IndexType>T</IndexType>"+"</Field>"+"</Fields>";
        // The folder name and comment are escaped and ownerIndex comes from the logged-in user;
        // the remaining arguments are fixed literals or null.
        String inputxml = dmsInputXml.getAddFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), parentFolderIndex, escapeXml(folderName),null,"S", "", "W", null, null,null, escapeXml(comment), ownerIndex, null,null, null, null, null, null, "50", "0", "0", "N", "", fieldsXml);        
        String outputxml="";      
        String reloadId= "";
        try
        {
            outputxml=sessionBean.execute(inputxml);          
        }
        catch(EWException ex)
        {
            // Only EWException is caught here. -50173 becomes "Configuration Limit Reached"
            // (-90003) and -50124 becomes "Configuration already exists" (-90006), each keeping
            // the original as its cause; any other code is rethrown unchanged.
            if(ex.getErrorCode() ==-50173)
                throw new EWException("Configuration Limit Reached", -90003,ex);
            else if(ex.getErrorCode() ==-50124)
                throw new EWException("Configuration already exists", -90006,ex);
            else
                throw ex;                
        }
        DMSXmlResponse xmlResp = new DMSXmlResponse(outputxml);
        String folderIndex = xmlResp.getVal("FolderIndex");
        String parentFoldIndex = xmlResp.getVal("ParentFolderIndex");
        String foldName = xmlResp.getVal("FolderName");
        // reloadId joins the folder name, index and parent index with '#', e.g. "Cfg#12#5". It is
        // built before the status check, so a failed status throws before it is returned.
        reloadId = foldName +"#"+folderIndex+"#"+parentFoldIndex;
        DMSXmlResponse xmlresponse=new DMSXmlResponse(outputxml);
        String status= xmlresponse.getVal("Status");
        // A non-zero status is thrown with the status text parsed as the error code.
        if(!status.equals("0"))
		{
			 throw new EWException(xmlresponse.getVal("Error"), Integer.parseInt(status));
		}
        JSONArray jsonArray = new JSONArray();
        // Each array element is a JSON object already turned into a string, giving e.g.
        // ["{\"Success\":\"...\"}","{\"ReloadId\":\"Cfg#12#5\"}"]; clients must parse each element
        // again.
        jsonArray.put(new JSONObject().put("Success","Configuration Added Successfully").toString());
        jsonArray.put(new JSONObject().put("ReloadId",reloadId).toString());
        return jsonArray.toString();
    }
    
    /**
     * Replaces only &, < and > with entities. '&' is replaced first so that the '&' of the new
     * entities is not escaped again, e.g. "a<b&c" becomes "a&lt;b&amp;c". null passes through as
     * null.
     */
    private static String escapeXml(String value)
    {
        if(value == null)
            return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    @SuppressWarnings("empty-statement")
    public void initializeObject(HttpServletRequest request,EWSessionBean ewSessionBean, HttpSession session)throws Exception
    {
        this.request = request;
        this.sessionBean = ewSessionBean;     
        this.session = session;
        
        String OptionalParam = this.request.getParameter("OptionalParameters");
        
        // An absent, empty or "null" value adds nothing; otherwise each non-empty comma-separated
        // token goes into requiredParameters.
        if(OptionalParam != null && !OptionalParam.equalsIgnoreCase("null") && !OptionalParam.equals(""))
        {
            StringTokenizer str = new StringTokenizer(OptionalParam,",");
            while(str.hasMoreElements())
            {
                requiredParameters.add((String)str.nextElement());
            }            
        }
        
    }
}

/*
 * Returns, as a JSON array, the ancestor folders of the folder given by the folderIndex request
 * parameter. initializeObject must run first to supply the request and session bean.
 * generateInputXml only builds the ancestor-list request into inputXml, and
 * generateOutputParameterlist executes it and maps each Folder to its name, index and parent
 * index. Failures while executing or parsing come back as a JSON Status object, and a response
 * with no Folders list gives a root-level message.
 */
package Component.webaccess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class GetAncestorFolderList extends ComponentBase {

    @Override
    public void generateInputXml() throws Exception {

        //getting folder index
   
        String folderIndex = request.getParameter("folderIndex");
        DMSInputXml dmsInputXml = new DMSInputXml();
        // The request is only built here; it is executed later in generateOutputParameterlist.
        inputXml = dmsInputXml.getGetAncestorListXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), folderIndex, "N");
    }

    @Override
    public String generateOutputParameterlist() throws Exception {
        String outputxml="";
        JSONObject statusMessage = new JSONObject();
        DMSXmlResponse ConfigListResponse;
        try {
            // The call and the parsing share one try block, so a failure in either returns a
            // Status object carrying the exception's message.
            outputxml = sessionBean.execute(inputXml);       
            ConfigListResponse = new DMSXmlResponse(outputxml);
        } catch (Exception e) {
            statusMessage.put("Status", e.getMessage());
            return statusMessage.toString();
        }

        DMSXmlList dmsxmlList = ConfigListResponse.createList("Folders", "Folder");
        // A null list means the response has no Folders element, which is reported as a folder at
        // root level.
        if (dmsxmlList != null) {
            

            JSONArray jsonArray1 = new JSONArray();
            dmsxmlList.reInitialize(true);
            while (dmsxmlList.hasMoreElements(true)) {
                JSONObject jsonConfigObject = new JSONObject();
                // The folder's index goes under the key FolderIndex, whereas ConfigurationList
                // uses FolderId for the same value.
                jsonConfigObject.put("FolderName", dmsxmlList.getVal("FolderName"));
                jsonConfigObject.put("FolderIndex", dmsxmlList.getVal("FolderIndex"));
                jsonConfigObject.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));
                jsonArray1.put(jsonConfigObject);
                // Advances to the next ancestor entry.
                dmsxmlList.skip(true);
            }

            return jsonArray1.toString();
        } else {
            return "{Message:Folder at Root Level}";
        }

    }

    @Override
    public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;

        //Optional parameter extraction
        String optionalParam = this.request.getParameter("OptionalParameters");
        StringTokenizer str;
        // A literal "null" string, an empty value or a missing parameter adds nothing, and
        // otherwise each comma-separated value is added.
        if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
            str = new StringTokenizer(optionalParam, ",");
            while (str.hasMoreElements()) {
                requiredParameters.add((String) str.nextElement());
            }
        }
    }
}

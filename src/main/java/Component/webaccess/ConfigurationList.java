/*
 * Lists the folders under the System_Criteria folder and returns, as a JSON array, those whose
 * CriterionCategory field matches the request's type parameter, leaving out folders whose
 * CriterionType is Criteria or importTool. initializeObject must run first, since it stores the
 * request and session bean that the other methods use. generateInputXml runs the name-to-ID lookup
 * at once through the session bean and leaves the folder-listing request in the inherited inputXml
 * field. generateOutputParameterlist then executes that request and filters the result. Failures
 * while executing or parsing the listing come back as a JSON object with a Status key, not as an
 * exception.
 */
package Component.webaccess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ConfigurationList extends ComponentBase {

    @Override
    public void generateInputXml() throws Exception {

        // Getting Global configuration index for folder listing
        DMSInputXml dmsInputXml = new DMSInputXml();
        // The lookup is executed at once rather than deferred, because its ObjectIndex is the
        // parent folder that the listing request needs.
        inputXml = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F", "System_Criteria", "0");

        String FolderIndex = "";
        try {
            FolderIndex = sessionBean.execute(inputXml);
        } catch (EWException e) {
            // Only these two error codes are turned into exceptions with readable messages.
            if (e.getErrorCode() == -50017) {
                throw new Exception("Default Folders Not Created");
            }
            if (e.getErrorCode() == -50146) {
                throw new Exception("Invalid session");
            }
        }

        finally {
            // Retrieving folder index list
            DMSXmlResponse FolderId = new DMSXmlResponse(FolderIndex);
            // The finally block runs even when one of the exceptions above is thrown, and
            // ObjectIndex from the lookup response becomes the folder whose children are listed.
            String FoldIndex = FolderId.getVal("ObjectIndex");
            
            // Folder listing
            inputXml = dmsInputXml.getGetFolderListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), sessionBean.getCurrentDateTime(),FoldIndex,"","","100","2","Y","N","A",null,"W");
        }
    }

    @Override
    public String generateOutputParameterlist() throws Exception {
        String configList = "";
        String criterionType = "";
        String criterionCategory = "";
        // Compared case-insensitively with each folder's CriterionCategory value below.
        String ConfigType = request.getParameter("type");
        JSONObject statusMessage = new JSONObject();
        DMSXmlResponse ConfigListResponse;
        try {
            configList = sessionBean.execute(inputXml);
            
            ConfigListResponse = new DMSXmlResponse(configList);
        } catch (Exception e) {
            // The exception's message becomes the Status value, so the caller gets JSON instead of
            // a thrown error.
            statusMessage.put("Status", e.getMessage());
            return statusMessage.toString();
        }
        // A null list means the response holds no Folders element, which leads to the message
        // returned in the else branch.
        DMSXmlList dmsxmlList = ConfigListResponse.createList("Folders", "Folder");
        if (dmsxmlList != null) {

            JSONArray jsonArray1 = new JSONArray();
            dmsxmlList.reInitialize(true);
            while (dmsxmlList.hasMoreElements(true)) {
                JSONObject jsonConfigObject = new JSONObject();


                // The folder's Fields content is wrapped in a Fields root so it can be parsed as
                // its own response and walked as Field entries.
                String fieldList = "<Fields>" + dmsxmlList.getVal("Fields") + "</Fields>";
                
                DMSXmlResponse FieldListResponse = new DMSXmlResponse(fieldList); 
                DMSXmlList dmsXmlList = FieldListResponse.createList("Fields","Field");
                dmsXmlList.reInitialize(true);                

                // IndexName is matched case-insensitively, and a name that repeats keeps its last
                // value.
                while (dmsXmlList.hasMoreElements(true)) {
                    if (dmsXmlList.getVal("IndexName").equalsIgnoreCase("CriterionType")) {
                        criterionType = dmsXmlList.getVal("IndexValue");
                    }
                    if (dmsXmlList.getVal("IndexName").equalsIgnoreCase("CriterionCategory")) {
                        criterionCategory = dmsXmlList.getVal("IndexValue");
                    }
                        dmsXmlList.skip(true);
   
                }
       
                // Example: with type=Repository, a folder whose CriterionCategory is "repository"
                // and whose CriterionType is "DesktopSettings" is added, while a folder with
                // CriterionType "Criteria" is not.
                if (criterionCategory.equalsIgnoreCase(ConfigType) && !criterionType.equalsIgnoreCase("Criteria") && !criterionType.equalsIgnoreCase("importTool")) {
                    jsonConfigObject.put("FolderName", dmsxmlList.getVal("FolderName"));
                    jsonConfigObject.put("FolderId", dmsxmlList.getVal("FolderIndex"));
                    jsonConfigObject.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));
                    jsonArray1.put(jsonConfigObject);
                }
                // Advances the outer list to the next folder.
                dmsxmlList.skip(true);
            }

            return jsonArray1.toString();
        } else {
            return "{Message:No Defined Configurations or Criteria}";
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
        // A literal "null" string is treated like a missing or empty parameter, and "a,b" adds "a"
        // and "b" to requiredParameters.
        if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
            str = new StringTokenizer(optionalParam, ",");
            while (str.hasMoreElements()) {
                requiredParameters.add((String) str.nextElement());
            }
        }
    }
}

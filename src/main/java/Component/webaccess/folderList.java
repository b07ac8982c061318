/*
 * Fetches one page of the subfolders of the folder given by parentFolderId, using ordering and
 * paging values from the request. The result is a JSON array: the first element holds the record
 * counts, and each later element describes one folder. initializeObject stores the request and
 * session bean. generateInputXml turns the request parameters into a folder-list request held in
 * inputXml. generateOutputParameterlist executes that request and maps each Folder entry to a JSON
 * object.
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

/**
 * *
 * Component for fetching the list of folders under a parent folder
 *
 */
public class folderList extends ComponentBase {

    @Override
    public void generateInputXml() throws Exception {
        DMSInputXml dmsInputXml = new DMSInputXml();
        String FoldIndex = request.getParameter("parentFolderId");
        String orderBy = request.getParameter("OrderBy");
        String sortOrder = request.getParameter("SortOrder");
        // CurrentBatch defaults to 1 when absent; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int currBatch = 1;
        if (request.getParameter("CurrentBatch") != null) {
            currBatch = Integer.parseInt(request.getParameter("CurrentBatch"));
        }
        String startFrom = "0";
        String numberOfRecToFetch = request.getParameter("noOfRecToFetch");
        // A missing count, or the literal "undefined", falls back to the session's search batch
        // size.
        if (numberOfRecToFetch == null || "undefined".equals(numberOfRecToFetch)) {
            numberOfRecToFetch = sessionBean.getSearchBatchSize();
        }

        // For batches after the first, the offset is count times batch; for example, a count of 20
        // and batch 3 gives "60", while batch 1 keeps "0".
        if (currBatch > 1) {
            int sFrom = Integer.parseInt(numberOfRecToFetch) * currBatch;
            startFrom = String.valueOf(sFrom);

        }

        // Both values are null when their parameters are absent; they are passed into the request
        // as they are.
        String prevObjectIndex = request.getParameter("prevObjectIndex");
        String LastSortField = request.getParameter("LastSortField");

        inputXml = dmsInputXml.getGetFolderListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
                sessionBean.getCurrentDateTime(), FoldIndex, prevObjectIndex, LastSortField, numberOfRecToFetch, orderBy, "N", "N", sortOrder, "", "G");
    }

    @Override
    public String generateOutputParameterlist() throws Exception {
        String configList = "";
        JSONObject jsonObject = new JSONObject();
        try {
            configList = sessionBean.execute(inputXml);
        } catch (EWException e) {
            // -50017 is rethrown as -90004 with a folder-not-created message; any other code
            // propagates unchanged.
            if (e.getErrorCode() == -50017) {
                throw new EWException("Default folder not Created", -90004, e);
            } else {
                throw e;
            }
        }

        DMSXmlResponse ConfigListResponse = new DMSXmlResponse(configList);
        DMSXmlList dmsxmlList = ConfigListResponse.createList("Folders", "Folder");

        if (dmsxmlList != null) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            // The counts are copied as strings from the response into element 0, so callers must
            // skip that element when reading folders.
            jsonObject1.put("TotalNoOfRecords", ConfigListResponse.getVal("TotalNoOfRecords"));
            jsonObject1.put("noOfRecordsFetched", ConfigListResponse.getVal("noOfRecordsFetched"));
            jsonArray.put(jsonObject1);
            dmsxmlList.reInitialize(true);
            while (dmsxmlList.hasMoreElements(true)) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("FolderIndex", dmsxmlList.getVal("FolderIndex"));
                jsonObject2.put("FolderName", dmsxmlList.getVal("FolderName"));
                jsonObject2.put("RevisedDateTime", dmsxmlList.getVal("RevisedDateTime"));
                jsonObject2.put("Owner", dmsxmlList.getVal("Owner"));
                jsonObject2.put("DataDefName", dmsxmlList.getVal("DataDefName"));
                jsonObject2.put("LoginUserRights", dmsxmlList.getVal("LoginUserRights"));
                jsonObject2.put("FolderPath", dmsxmlList.getVal("FolderPath"));
                jsonObject2.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));
                // NoOfFields is always written as 0 rather than read from the response.
                jsonObject2.put("NoOfFields", 0);
                jsonObject2.put("ImageVolumeIndex", dmsxmlList.getVal("ImageVolumeIndex"));
                jsonObject2.put("ISSecureFlag", dmsxmlList.getVal("ISSecureFlag"));
                jsonObject2.put("FolderLock", dmsxmlList.getVal("FolderLock"));

                jsonArray.put(jsonObject2);
                dmsxmlList.skip(true);
            }
            return jsonArray.toString();
        } else {
            // When no folder list can be built, a fixed message string is returned instead of an
            // array.
            return "{Message:No folder found}";
        }
    }

    @Override
    public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;
        // Comma-separated OptionalParameters go into requiredParameters; a missing value, an empty
        // value or the literal "null" adds nothing.
        String optionalParam = this.request.getParameter("OptionalParameters");
        if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
            StringTokenizer str = new StringTokenizer(optionalParam, ",");
            while (str.hasMoreElements()) {
                requiredParameters.add((String) str.nextElement());
            }
        }
    }

}

/*
 * Runs a paged document search inside one folder, limited to one or more data definitions, and
 * returns the hits as a JSON array string. generateInputXml reads the paging, sort and filter
 * parameters from the request, falling back to defaults or session values, and builds the search
 * into inputXml. It also sets prevOrNext1, includeReferences and sortOrder, which
 * generateOutputParameterlist reads after executing the search, so the calls run as
 * initializeObject, generateInputXml, generateOutputParameterlist on the same instance. On success
 * the array starts with a summary of counts, followed by one object per document.
 */
package Component.Document;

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

public class getDocumentExt extends ComponentBase {

    /**
     * Holds the batch option resolved in generateInputXml for generateOutputParameterlist to read.
     */
    String prevOrNext1 ="";

    /**
     * Both are request values kept for generateOutputParameterlist. includeReferences decides
     * whether reference counts are reported, and sortOrder, "A" by default, is sent with the
     * search.
     */
    String includeReferences="",sortOrder="";

    @Override
    public void generateInputXml() throws Exception {
        DMSInputXml dmsInputXml = new DMSInputXml();
        String documentStart = "1";
        int batch = 1;
        // currentBatch is 1-based. A missing value or the text "undefined" means batch 1, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        String currentBatchParam = request.getParameter("currentBatch");
        if(currentBatchParam != null && !currentBatchParam.equals("undefined")){
            batch = Integer.parseInt(currentBatchParam);
        }
        else{
            batch = 1;

        }

        String sortField =  request.getParameter("LastSortField");
        if(sortField == null || sortField.equalsIgnoreCase("undefined")) {
            sortField = "";
        }

        // A request BatchSize overrides the session's document batch size. The same value is sent
        // as the page size and used for the start position, so it must parse as an integer once
        // the batch exceeds 1.
        String batchSize =  request.getParameter("BatchSize");
        if(batchSize == null || batchSize.equals("undefined")) {
            batchSize = sessionBean.getDocBatchSize();
        }

        String orderBy =  request.getParameter("OrderBy");
        if(orderBy == null || orderBy.equals("undefined")) {
            // Without an OrderBy parameter the search uses the fixed order code "5".
            orderBy = "5";
        }

        String batchOption =  request.getParameter("BatchOption");
        String includeRefParam = request.getParameter("includeRef");
        if(includeRefParam == null || includeRefParam == "undefined"){
            includeRefParam = "N";
        }
        includeReferences =includeRefParam;
        sortOrder = request.getParameter("SortOrder");
        if(sortOrder == null || sortOrder.equals("undefined")){
            sortOrder = "A";
        }
        // Prev reverses the sort direction and Next keeps it. With sortOrder "A", Prev gives "D"
        // and Next gives "A"; with "D", Prev gives "A" and Next gives "D". A blank or absent
        // option takes sortOrder itself, and any other text is kept unchanged.
        if(batchOption !=null && !batchOption.equals("")) {
            if (batchOption.equals("Prev")){
                if(sortOrder.equals("D"))
                    batchOption = "A";
                else
                    batchOption = "D";
            }else if(batchOption.equals("Next")){
                if(sortOrder.equals("A")){
                    batchOption  = "A";
                }else{
                    batchOption  = "D";
                }
            }

        }else
            batchOption = sortOrder;

        // Only the resolved option is stored in the field; the search request itself is built with
        // sortOrder.
        prevOrNext1 = batchOption;
        String prevReferenceIndex =  request.getParameter("PrevReferenceIndex1");
        if(prevReferenceIndex == null || prevReferenceIndex == "undefined") {
            prevReferenceIndex = "0";
        }

        String emptyText ="";
        String defaultSort  = "A";
        String noOfDocument= sessionBean.getDocBatchSize();
        String batchSize1 = sessionBean.getDocBatchSize();
        // The start position uses the batch size. For example, with a batch size of 20 and batch
        // 3, the start is 20*2+1 = 41. Batch 1 or lower keeps the start at "1".
        if(batch > 1)
        {
            // first record of the requested batch (1-based)
            int startIndex1 =Integer.parseInt(batchSize) * (batch- 1) +1;

            documentStart =String.valueOf(startIndex1);
        }

        String lookInFolderXml = dmsInputXml.getLookInFolderXml(request.getParameter("lookInFolderId"));
        String dataDefIds = request.getParameter("dataDefId");
        // dataDefId is a comma-separated list, and each id becomes one data-definition fragment
        // appended in order, so "3,7" yields two fragments. The parameter must be present, because
        // StringTokenizer rejects a null string.
        StringTokenizer dataDefTokenizer = new StringTokenizer(dataDefIds,",");
        String dataDefXml = "";
        while(dataDefTokenizer.hasMoreElements())
        {
            dataDefXml = dataDefXml + dmsInputXml.getDataDefXml((String)dataDefTokenizer.nextElement());
        }
        // Paging here is driven by documentStart and the batch size, in the requested sort order.
        inputXml = dmsInputXml.getSearchDocumentExtXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),lookInFolderXml,"N",null,null,
                "Y",null,"N",null,"",null,null,dataDefXml,null,"0","","N",null,"","B",sortOrder,
                sessionBean.getMainGroupId()+"",documentStart,batchSize,orderBy,null,null,null,null,null,"Y",
                null,null,"Y",null,null,null,"y","Y");
    }
    @Override
    public String generateOutputParameterlist() throws Exception {

        String xmlResult = "";
        // The search built by generateInputXml is sent through the session bean, and its
        // exceptions propagate unchanged.
        xmlResult = sessionBean.execute(inputXml);
        DMSXmlResponse searchResponse = new DMSXmlResponse(xmlResult);
        // Any status other than "0" returns a bare {"Status": <error>} object instead of the
        // array, so callers must handle both shapes.
        if(!searchResponse.getVal("Status").equalsIgnoreCase("0"))
        {
            return (new JSONObject())
                    .put("Status", searchResponse.getVal("Error")).toString();
        }
        JSONArray results = new JSONArray();
        boolean includeFirst = true;
        boolean includeLast = true;
        if (prevOrNext1.equals("D") && sortOrder.equals("A")){
            includeFirst = false;
        }
        if (prevOrNext1.equals("A") && sortOrder.equals("D")){
            includeFirst = false;
        }
        // The summary copies the total and fetched record counts. Reference counts are copied only
        // when includeRef was "Y" in any case, and are reported as "0" otherwise.
        JSONObject summary = new JSONObject();
        summary.put("TotalNoOfRecords", searchResponse.getVal("TotalNoOfRecords"));
        summary.put("noOfRecordsFetched", searchResponse.getVal("NoOfRecordsFetched"));

        if (includeReferences.equalsIgnoreCase("Y") ){
            summary.put("NoOfReferenceFetched", searchResponse.getVal("NoOfReferenceFetched"));
            summary.put("TotalNoOfReference", searchResponse.getVal("TotalNoOfReference"));
        }else{
            summary.put("NoOfReferenceFetched", "0");
            summary.put("TotalNoOfReference", "0");
        }
        results.put(summary);
        // With zero records fetched, the array holds only the summary and the result list is never
        // parsed.
        if(searchResponse.getVal("NoOfRecordsFetched").equals("0"))  // no Record
        {

            return results.toString();
        }
        DMSXmlList searchResults = searchResponse.createList("SearchResults", "SearchResult");
        Object previousRecord = null,nextRecord = null;
        searchResults.reInitialize(true);
        while(searchResults.hasMoreElements(true))
        {

            JSONObject document = new JSONObject();
            // Each search result nests a Document element that is parsed on its own. Name, index,
            // size and date values come from it, while ownership, checkout and flag values come
            // from the outer result.
            DMSXmlResponse documentResponse = new DMSXmlResponse(searchResults.getVal("Document"));
            document.put("DocumentName", documentResponse.getVal("DocumentName"));
            document.put("DocumentIndex", documentResponse.getVal("DocumentIndex"));
            document.put("DocumentVersionNo", documentResponse.getVal("DocumentVersionNo"));
            document.put("LoginUserRights", documentResponse.getVal("LoginUserRights"));
            document.put("DocumentSize", documentResponse.getVal("DocumentSize"));
            document.put("CreatedByAppName", searchResults.getVal("CreatedByAppName"));
            document.put("NoOfPages", searchResults.getVal("NoOfPages"));
            document.put("Owner", searchResults.getVal("Owner"));
            document.put("DataDefName", searchResults.getVal("DataDefName"));
            // JSONObject.put overwrites an existing key, so this replaces the LoginUserRights
            // value taken from the nested document; DocumentVersionNo is overwritten the same way
            // near the end of the loop.
            document.put("LoginUserRights", searchResults.getVal("LoginUserRights"));
            document.put("CheckoutStatus", searchResults.getVal("CheckoutStatus"));
            document.put("ReferenceFlag", searchResults.getVal("ReferenceFlag"));
            document.put("DocVersion", searchResults.getVal("DocumentVersionNo"));
            document.put("OrderNo", searchResults.getVal("DocOrderNo"));
            document.put("UsefulInfo", searchResults.getVal("UsefulInfoFlag"));
            document.put("Annotated", searchResults.getVal("AnnotationFlag"));
            document.put("Linked", searchResults.getVal("LinkDocFlag"));
            document.put("ParentFolderIndex", searchResults.getVal("ParentFolderIndex"));
            document.put("OwnerIndex", searchResults.getVal("OwnerIndex"));
            document.put("CreationDateTime", searchResults.getVal("CreationDateTime"));
            document.put("RevisedDateTime", documentResponse.getVal("RevisedDateTime"));
            document.put("ExpiryDateTime", documentResponse.getVal("ExpiryDateTime"));
            document.put("ISSecureFlag", documentResponse.getVal("ISSecureFlag"));
            JSONArray dataFields = new JSONArray();
            DMSXmlList fields = documentResponse.createList("Fields", "Field");
            fields.reInitialize(true);
            // Each index field of the document is reduced to its type, name and value, in list
            // order, and stored under DataFields.
            while(fields.hasMoreElements(true))
            {
                JSONObject field = new JSONObject();
                field.put("IndexType", fields.getVal("IndexType"));
                field.put("IndexName", fields.getVal("IndexName"));
                field.put("IndexValue", fields.getVal("IndexValue"));
                dataFields.put(field);
                fields.skip(true);
            }
            String isOwner="N";
            // Ownership compares the result's Owner with the logged-in user name, ignoring case.
            if(searchResults.getVal("Owner").equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()))
                isOwner = "Y";
            document.put("IsOwner", isOwner);
            String isCheckoutBy="";
            String checkoutBy = searchResults.getVal("CheckoutBy");
            isCheckoutBy = "N";
            // IsCheckoutBy is "Y" when the logged-in user holds the checkout or owns the document,
            // so an owner gets "Y" even when someone else checked it out.
            if(checkoutBy.equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()) || isOwner.equalsIgnoreCase("Y"))
                isCheckoutBy = "Y";
            document.put("IsCheckoutBy", isCheckoutBy);

            // The checkout holder's name is sent only when CheckoutStatus is "Y"; otherwise the
            // fixed text "None" is sent.
            if(searchResults.getVal("CheckoutStatus").equalsIgnoreCase("Y"))
                document.put("CheckoutBy", searchResults.getVal("CheckoutBy"));
            else
                document.put("CheckoutBy", "None");
            document.put("DocumentType", searchResults.getVal("DocumentType"));
            document.put("ISIndex", searchResults.getVal("ISIndex"));
            document.put("DocumentVersionNo", searchResults.getVal("DocumentVersionNo"));

            document.put("DataFields", dataFields);
            results.put(document);
            searchResults.skip(true);

        }
        return results.toString();
    }
    @Override
    public void initializeObject(HttpServletRequest request,
                                 EWSessionBean sessionBean, HttpSession session) throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;
        String optionalParam = this.request.getParameter("OptionalParameters");
        // OptionalParameters is handled as in the other components: it is skipped when null, empty
        // or "null", and otherwise split on commas into requiredParameters.
        if(optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals(""))
        {
            StringTokenizer tokenizer = new StringTokenizer(optionalParam,",");
            while(tokenizer.hasMoreElements())
            {
                requiredParameters.add((String)tokenizer.nextElement());
            }
        }

    }

}

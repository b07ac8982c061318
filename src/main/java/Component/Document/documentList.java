/*
 * Lists the documents, and optionally the folder references, in one folder as a JSON array for
 * paged display. generateInputXml reads the paging and sort parameters, fills in defaults and
 * works out the fetch direction. It stores that direction, the sort order and the
 * include-references flag in fields. generateOutputParameterlist reads those fields back, so it
 * must run after generateInputXml on the same instance. It produces one counts header first, then
 * reference entries, then one entry per document.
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

public class documentList extends ComponentBase {

	/**
	 * These three fields carry request-derived state from generateInputXml to
	 * generateOutputParameterlist. Until generateInputXml runs they stay empty, and the references
	 * branch is skipped.
	 */
	String prevOrNext1 = "";
	String includeReferences = "";
	String sortOrder = "";

	public void generateInputXml() throws Exception {

		DMSInputXml dmsInputXml = new DMSInputXml();
		String prevIndex;
		String prevOrNext;
		String strLastSortField;
		String orderBy;
		String strBatchSize;
		String strPrevRefIndex;
		String strLastRefField;
		String refSortOrder;
		String refBatchSize;

		// The text "undefined" is treated like a missing parameter. LastSortField compares it
		// ignoring letter case; the other parameters compare it exactly.
		prevIndex = request.getParameter("PrevIndex");
		if (prevIndex == null || prevIndex.equals("undefined")) {
			prevIndex = "0";
		}

		strLastSortField = request.getParameter("LastSortField");
		if (strLastSortField == null || strLastSortField.equalsIgnoreCase("undefined")) {
			strLastSortField = "";
		}

		strBatchSize = request.getParameter("BatchSize");
		if (strBatchSize == null || strBatchSize.equals("undefined")) {
			// When BatchSize is absent, the session's document batch size is used, which is also
			// always the reference batch size.
			strBatchSize = this.sessionBean.getDocBatchSize();
		}

		orderBy = request.getParameter("OrderBy");
		if (orderBy == null || orderBy.equals("undefined")) {
			orderBy = "5";
		}

		prevOrNext = request.getParameter("BatchOption");

		String strIncludeRef = request.getParameter("includeRef");
		if (strIncludeRef == null || strIncludeRef.equals("undefined")) {
			strIncludeRef = "N";
		}
		includeReferences = strIncludeRef;

		sortOrder = request.getParameter("SortOrder");
		if (sortOrder == null || sortOrder.equals("undefined")) {
			sortOrder = "A";
		}

		// The fetch direction comes from BatchOption and the sort order. Empty or missing uses the
		// sort order as is. "Prev" uses the opposite of the sort order: D gives A, and anything
		// else gives D. "Next" gives A only when the sort order is A, otherwise D. Any other
		// BatchOption value is passed unchanged. For example, SortOrder A with Prev gives
		// direction D.
		if (prevOrNext == null || prevOrNext.equals("")) {
			prevOrNext = sortOrder;
		} else if (prevOrNext.equals("Prev")) {
			if (sortOrder.equals("D")) {
				prevOrNext = "A";
			} else {
				prevOrNext = "D";
			}
		} else if (prevOrNext.equals("Next")) {
			if (sortOrder.equals("A")) {
				prevOrNext = "A";
			} else {
				prevOrNext = "D";
			}
		}
		prevOrNext1 = prevOrNext;

		strPrevRefIndex = request.getParameter("PrevReferenceIndex1");
		if (strPrevRefIndex == null || strPrevRefIndex.equals("undefined")) {
			strPrevRefIndex = "0";
		}

		strLastRefField = "";
		refSortOrder = "A";

		refBatchSize = this.sessionBean.getDocBatchSize();
		// The FetchRecordStatus setting for the cabinet, default "N", is passed as the last
		// request argument.
		String recordAlsoFlag = EWSessionBean.getIniValue(this.sessionBean.getCabinetName(), "FetchRecordStatus", "N");
		inputXml = dmsInputXml.getGetDocumentListExtXml(this.sessionBean.getCabinetName(),
				this.sessionBean.getUserDbId(), this.sessionBean.getCurrentDateTime(), request.getParameter("folderIndex"),
				"", prevIndex, strLastSortField, "0", strBatchSize, orderBy, prevOrNext, "N", strPrevRefIndex,
				strLastRefField, "2", refSortOrder, refBatchSize, "B", "N", null, "N", "Y", "Y", recordAlsoFlag);

	}

	public String generateOutputParameterlist() throws Exception {
		String retXml = "";
		retXml = sessionBean.execute(inputXml);

		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		if (!outputXml.getVal("Status").equalsIgnoreCase("0"))
			return new JSONObject().put("Status", outputXml.getVal("Error")).toString();
		// The list objects are built before the status branch only in the success path. A non-zero
		// status returns just the Error text.
		DMSXmlList docsList = outputXml.createList("Documents", "Document");
		DMSXmlList refList = outputXml.createList("FolderReferences", "Reference");
		JSONObject jsonObject = null;
		String docSize = "";
		JSONArray jsonArray = new JSONArray();
		boolean isAscending = true;
		boolean bFold = true;
		// The flag is false when the fetch direction and sort order are opposite A/D letters. For
		// example, Prev with SortOrder A gives direction D and a false flag, and that flag is then
		// passed to every reInitialize, hasMoreElements and skip call below.
		if (prevOrNext1.equals("D") && sortOrder.equals("A")) {
			isAscending = false;
		}
		if (prevOrNext1.equals("A") && sortOrder.equals("D")) {
			isAscending = false;
		}
		// This counts object is always the first array element. When references are not requested,
		// both reference counts are reported as "0" whatever the server sent.
		JSONObject jsonObject1 = new JSONObject();
		jsonObject1.put("TotalNoOfRecords", outputXml.getVal("TotalNoOfRecords"));
		jsonObject1.put("noOfRecordsFetched", outputXml.getVal("noOfRecordsFetched"));
		
		if (this.includeReferences.equalsIgnoreCase("Y")) {
			jsonObject1.put("NoOfReferenceFetched", outputXml.getVal("NoOfReferenceFetched"));
			jsonObject1.put("TotalNoOfReference", outputXml.getVal("TotalNoOfReference"));
		} else {
			jsonObject1.put("NoOfReferenceFetched", "0");
			jsonObject1.put("TotalNoOfReference", "0");
		}
		jsonArray.put(jsonObject1);
		
		if (this.includeReferences.equalsIgnoreCase("Y")) { 
			// Reference entries come before all document entries and carry only the folder index
			// and name.
			for (refList.reInitialize(isAscending); refList.hasMoreElements(isAscending); refList.skip(isAscending)) {
				jsonObject = new JSONObject();
				jsonObject.put("FolderIndex", refList.getVal("FolderIndex"));
				jsonObject.put("FolderName", refList.getVal("FolderName"));
				jsonArray.put(jsonObject);
			}
			
		}
		
		for (docsList.reInitialize(isAscending); docsList.hasMoreElements(isAscending); docsList.skip(isAscending)) {
			docSize = docsList.getVal("DocumentSize");
			jsonObject = new JSONObject();
			jsonObject.put("DocumentName", docsList.getVal("DocumentName"));
			jsonObject.put("DocumentIndex", docsList.getVal("DocumentIndex"));
			jsonObject.put("RevisedDateTime", docsList.getVal("RevisedDateTime"));
			jsonObject.put("DocumentSize", docSize);
			jsonObject.put("CreatedByAppName", docsList.getVal("CreatedByAppName"));
			jsonObject.put("NoOfPages", docsList.getVal("NoOfPages"));
			jsonObject.put("Owner", docsList.getVal("Owner"));
			jsonObject.put("DataDefName", docsList.getVal("DataDefName"));
			jsonObject.put("LoginUserRights", docsList.getVal("LoginUserRights"));
			jsonObject.put("CheckoutStatus", docsList.getVal("CheckoutStatus"));
			jsonObject.put("ReferenceFlag", docsList.getVal("ReferenceFlag"));
			jsonObject.put("DocVersion", docsList.getVal("DocumentVersionNo"));
			jsonObject.put("OrderNo", docsList.getVal("DocOrderNo"));
			jsonObject.put("UsefulInfo", docsList.getVal("UsefulInfo"));
			jsonObject.put("Annotated", docsList.getVal("AnnotationFlag"));
			jsonObject.put("Linked", docsList.getVal("LinkDocFlag"));
			jsonObject.put("ParentFolderIndex", docsList.getVal("ParentFolderIndex"));
			jsonObject.put("OwnerIndex", docsList.getVal("OwnerIndex"));
			jsonObject.put("CreationDateTime", docsList.getVal("CreationDateTime"));
			jsonObject.put("ExpiryDateTime", docsList.getVal("ExpiryDateTime"));
			jsonObject.put("ISSecureFlag", docsList.getVal("ISSecureFlag"));
			String strIsOwner = "N";
			// User names are compared ignoring letter case. IsCheckoutBy is "Y" when the current
			// user checked the document out or owns it, so an owner gets "Y" even if someone else
			// has it checked out.
			if (docsList.getVal("Owner").equalsIgnoreCase(this.sessionBean.getLoggedInUser().getUserName())) {
				strIsOwner = "Y";
			}
			jsonObject.put("IsOwner", strIsOwner);
			String strIsCheckoutBy = "";
			String strDocCheckoutBy = docsList.getVal("CheckoutBy");
			strIsCheckoutBy = "N";
			if ((strDocCheckoutBy.equalsIgnoreCase(this.sessionBean.getLoggedInUser().getUserName()))
					|| (strIsOwner.equalsIgnoreCase("Y"))) {
				strIsCheckoutBy = "Y";
			}
			jsonObject.put("IsCheckoutBy", strIsCheckoutBy);
			// The CheckoutBy name is shown only when CheckoutStatus is "Y"; otherwise the value is
			// the text "None".
			if (docsList.getVal("CheckoutStatus").equalsIgnoreCase("Y")) {
				jsonObject.put("CheckoutBy", docsList.getVal("CheckoutBy"));
			} else {
				jsonObject.put("CheckoutBy", "None");
			}
			jsonObject.put("DocumentType", docsList.getVal("DocumentType"));
			jsonObject.put("ISIndex", docsList.getVal("ISIndex"));
			jsonObject.put("DocumentVersionNo", docsList.getVal("DocumentVersionNo"));
			// Only an exact "Y" in RecordFlag marks a record; any other value is labelled
			// Document.
			if (docsList.getVal("RecordFlag").equals("Y")) {
				jsonObject.put("RecordStatus", "Record");
			} else {
				jsonObject.put("RecordStatus", "Document");
			}
			jsonArray.put(jsonObject);
		}
		
		return jsonArray.toString();
	}

	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		// OptionalParameters uses the same comma-split rule as the other components: null, empty
		// or the literal text "null" adds nothing.
		String optionalParam = this.request.getParameter("OptionalParameters");

		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}
	}
}

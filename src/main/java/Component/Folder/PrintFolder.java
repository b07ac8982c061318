/*
 * Builds a JSON array that describes a folder for printing. It may start with the folder's
 * properties and index fields, and always ends with a record count and one entry per document in a
 * page of the folder's contents. initializeObject must run first, because it stores the request,
 * session bean and HTTP session that the other methods read. generateInputXml prepares a
 * folder-property request only when folderProperty is "true". generateOutputParameterlist runs
 * that request if one was prepared, then always builds and runs a document-list request in the
 * same inherited inputXml field. The array order is property object, field objects, count object,
 * then document objects.
 */
package Component.Folder;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PrintFolder extends ComponentBase {
	@Override
	public void generateInputXml() throws Exception {
		String folderIndex = request.getParameter("folderIndex");
		String folderProperty = request.getParameter("folderProperty");
		// Any other folderProperty value leaves inputXml untouched, and the property and field
		// section below runs only when inputXml is non-null.
		if (folderProperty.equals("true")) {
			DMSInputXml dmsInputXml = new DMSInputXml();
			inputXml = dmsInputXml.getGetFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
					null, folderIndex, "Y");
		}
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		JSONArray printFolderArray = new JSONArray();
		if (inputXml != null) {
			String retXml = sessionBean.execute(inputXml);
			DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
			JSONObject jsObj;
			String folderName = outputXml.getVal("FolderName");
			String owner = outputXml.getVal("Owner");
			String noOfSubFold = outputXml.getVal("NoOfSubFolders");
			String noOfDocuments = outputXml.getVal("NoOfDocuments");
			String creationDateTime = outputXml.getVal("CreationDateTime");
			String accessedDateTime = outputXml.getVal("AccessDateTime");
			String modifiedDateTime = outputXml.getVal("RevisedDateTime");
			String loginUserRights = outputXml.getVal("LoginUserRights");
			String strRights = "";
			// LoginUserRights is read as a string of '0'/'1' flags. Positions 0 to 4 add Read,
			// Write, Modify, Delete and Annotate in that order, so the string needs at least five
			// characters. Position 5 is never checked.
			if (loginUserRights.charAt(0) == '1') {

				strRights = ((ResourceBundle) session.getAttribute("genRSB")).getString("Read_comma");
			}
			if (loginUserRights.charAt(1) == '1') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Write_comma");
			}
			if (loginUserRights.charAt(2) == '1') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Modify_comma");
			}
			if (loginUserRights.charAt(3) == '1') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Delete_comma");
			}
			if (loginUserRights.charAt(4) == '1') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Annotate_comma");
			}
			// Positions 6 and 7 are read only when the string is longer than seven characters.
			// With 6='1' and 7='0' the last label is Print, with no comma. With both set to '1' it
			// is Print_comma, and Download/Copy follows below. For example, "11000011" yields
			// Read_comma, Write_comma, Print_comma, then Download/Copy.
			if (loginUserRights.length() > 7 && loginUserRights.charAt(6) == '1' && loginUserRights.charAt(7) == '0') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Print");
			} else if (loginUserRights.length() > 7 && loginUserRights.charAt(6) == '1'
					&& loginUserRights.charAt(7) == '1') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Print_comma");
			}

			if (loginUserRights.length() > 7 && loginUserRights.charAt(6) == '1' && loginUserRights.charAt(7) == '1') {
				strRights = strRights + ((ResourceBundle) session.getAttribute("genRSB")).getString("Download") + "/"
						+ ((ResourceBundle) session.getAttribute("genRSB")).getString("Copy");
			}

			String enableFTSFlag = outputXml.getVal("EnableFTSFlag");
			String comments = outputXml.getVal("Comment");
			String dataClassIndex = outputXml.getVal("DataDefIndex");
			String dataClassName = outputXml.getVal("DataDefName");
			// Properties Start
			jsObj = new JSONObject();
			jsObj.put("FolderName", folderName);
			jsObj.put("Owner", owner);
			jsObj.put("NoOfSubFolder", noOfSubFold);
			jsObj.put("NoOfDocuments", noOfDocuments);
			jsObj.put("CreationDateTime", creationDateTime);
			jsObj.put("AccessedDateTime", accessedDateTime);
			jsObj.put("ModifiedDateTime", modifiedDateTime);
			jsObj.put("Rights", strRights);
			jsObj.put("EnableFTS", enableFTSFlag);
			jsObj.put("Comments", comments);
			// A data class index of "0" stores the localized "None" label instead of a name, while
			// the index itself is still stored as given.
			if (!dataClassIndex.equals("0")) {
				jsObj.put("DataClassName", dataClassName);
			} else {
				jsObj.put("DataClassName", ((ResourceBundle) session.getAttribute("genRSB")).getString("None"));
			}
			jsObj.put("DataClassIndex", dataClassIndex);

			// Properties End
			printFolderArray.put(jsObj);
			jsObj = null;
			// Each Field element becomes its own object after the property object, and its
			// pickable value is exposed under ValueExist.
			DMSXmlList fieldsList = outputXml.createList("Fields", "Field");
			fieldsList.reInitialize();
			while (fieldsList.hasMoreElements()) {
				jsObj = new JSONObject();
				jsObj.put("IndexId", fieldsList.getVal("IndexId"));
				jsObj.put("IndexName", fieldsList.getVal("IndexName"));
				jsObj.put("IndexType", fieldsList.getVal("IndexType"));
				jsObj.put("IndexLength", fieldsList.getVal("IndexLength"));
				jsObj.put("IndexValue", fieldsList.getVal("IndexValue"));
				jsObj.put("IndexAttribute", fieldsList.getVal("IndexAttribute"));
				jsObj.put("IndexFlag", fieldsList.getVal("IndexFlag"));
				jsObj.put("ValueExist", fieldsList.getVal("pickable"));
				printFolderArray.put(jsObj);
				fieldsList.skip();
			}

		}
		// When a paging parameter is absent or the literal "undefined", it falls back to a
		// default: prevIndex and PrevRefIndex to "0", LastSortField to empty, and OrderBy to "5".
		String folderList = "";
		folderList = request.getParameter("folderList");
		String prevIndex = request.getParameter("prevIndex");
		if (prevIndex == null || prevIndex.equals("undefined"))
			prevIndex = "0";
		String lastSortFld = request.getParameter("LastSortField");
		if (lastSortFld == null || lastSortFld.equalsIgnoreCase("undefined")) {
			lastSortFld = "";
		}
		String batchSize = request.getParameter("BatchSize");
		String orderBy = request.getParameter("OrderBy");
		if (orderBy == null || orderBy.equals("undefined"))
			orderBy = "5";
		String prevOrNext = request.getParameter("PrevOrNext");
		String sortOrder = "";
		sortOrder = request.getParameter("SortOrder");
		// prevOrNext turns a paging direction into a sort order. Prev inverts SortOrder (D becomes
		// A, anything else becomes D), Next keeps A, and every other case yields D. For example,
		// Prev with SortOrder A requests D. With no direction, SortOrder is used as is.
		if (prevOrNext != null && !prevOrNext.equals("undefined")) {
			if (prevOrNext.equals("Prev")) {
				if (sortOrder.equals("D"))
					prevOrNext = "A";
				else
					prevOrNext = "D";
			} else if (prevOrNext.equals("Next") && sortOrder.equals("A")) {
				prevOrNext = "A";
			} else {
				prevOrNext = "D";
			}
		} else {
			prevOrNext = sortOrder;
		}
		String folderIndex = request.getParameter("folderIndex");

		String strPrevRefIndex = request.getParameter("PrevRefIndex");
		if (strPrevRefIndex == null || strPrevRefIndex.equals("undefined"))
			strPrevRefIndex = "0";
		String refSortOrder = "A";
		String strLastRefField = "";
		DMSInputXml ipXml = new DMSInputXml();
		String refBatchSize = sessionBean.getDocBatchSize();
		// The document-list request overwrites inputXml, so after this method the field holds the
		// list request rather than the property request.
		inputXml = ipXml.getGetDocumentListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
				sessionBean.getCurrentDateTime(), folderIndex, "", prevIndex, lastSortFld, "0", batchSize, orderBy,
				prevOrNext, "N", strPrevRefIndex, strLastRefField, "2", refSortOrder, refBatchSize, "B", "N", null, "N",
				"Y", "Y");
		String retXml = sessionBean.execute(inputXml);
		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		// The record count sits in its own object between the folder entries and the document
		// entries, so consumers have to tell the objects apart by their keys.
		printFolderArray.put(new JSONObject().put("TotalNoOfRecords", outputXml.getVal("NoOfRecordsFetched")));
		DMSXmlList documentList = outputXml.createList("Documents", "Document");
		String docSize = "";
		documentList.reInitialize();
		while (documentList.hasMoreElements()) {
			docSize = sessionBean.getSizeInKB(documentList.getVal("DocumentSize"));
			JSONObject jsObj = new JSONObject();
			jsObj.put("DocumentName", documentList.getVal("DocumentName"));
			jsObj.put("DocumentIndex", documentList.getVal("DocumentIndex"));
			jsObj.put("NoOfPages", documentList.getVal("NoOfPages"));
			jsObj.put("DocumentSize", docSize);
			jsObj.put("Annotated", documentList.getVal("AnnotationFlag"));

			// CheckOutBy is added only for checked-out documents, so the key is absent otherwise.
			if (documentList.getVal("CheckoutStatus").equalsIgnoreCase("Y")) {
				jsObj.put("CheckOutBy", documentList.getVal("CheckOutBy"));
			}
			jsObj.put("Type", documentList.getVal("DocumentType"));
			jsObj.put("CreatedByApplication", documentList.getVal("CreatedByAppName").toUpperCase());
			jsObj.put("Linked", documentList.getVal("LinkDocFlag"));
			jsObj.put("ModifiedDate", documentList.getVal("AccessDateTime"));
			jsObj.put("OrderNo", documentList.getVal("DocOrderNo"));
			if (!documentList.getVal("DataDefIndex").equals("0")) {
				jsObj.put("DataClassName", documentList.getVal("DataDefName"));
			} else {
				jsObj.put("DataClassName", ((ResourceBundle) session.getAttribute("genRSB")).getString("None"));
			}
			if (documentList.getVal("UsefulInfo") != null) {
				jsObj.put("UsefulInfo", documentList.getVal("UsefulInfo"));
			} else {
				jsObj.put("UsefulInfo", "");
			}
			String imgIndex = null;
			String imageId = null;
			String volIndex = null;

			// ISIndex has the form imageId#volumeIndex[#...]
			imgIndex = documentList.getVal("ISIndex");
			// For example, "12#3#x" gives imageId "12" and volIndex "3", while "12#3" also gives
			// volIndex "3" because no second '#' remains. The value must contain at least one '#',
			// since the first substring is cut at that position.
			int pos = imgIndex.indexOf('#');
			imageId = imgIndex.substring(0, pos);
			imgIndex = imgIndex.substring(pos + 1, imgIndex.length());
			pos = imgIndex.indexOf('#');
			if (pos != -1) {
				volIndex = imgIndex.substring(0, pos);
			} else {
				volIndex = imgIndex;
			}
			jsObj.put("ImageId", imageId);
			jsObj.put("VolIndex", volIndex);

			printFolderArray.put(jsObj);
			documentList.skip();
		}

		return printFolderArray.toString();

	}

	/**
	 * Stores the three collaborators that the other methods depend on. OptionalParameters is split
	 * on commas into requiredParameters, with tokens added untrimmed. A null value, an empty value
	 * or the literal "null" adds nothing.
	 */
	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements()) {
				requiredParameters.add((String) str.nextElement());
			}
		}
	}
}

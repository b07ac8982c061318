/*
 * Builds the text of XML requests, one public method per request kind, by growing the shared field
 * inputXml step by step and returning it. Each full request follows the same sequence:
 * appendStartCallName with a call name, appendConnectInfo with cabinet and session, a fixed series
 * of appendTagAndValue calls or grouped helpers, then appendEndCallName with the same name.
 * Overloads repeat the shorter body and add tags near the end, before the closing call name. The
 * fragment builders reassign the field themselves and return a single wrapped element instead of a
 * whole request.
 */
package com.garlevel.dmsapi;

public class DMSInputXml {

	/**
	 * Request text under construction, which every builder appends to or reassigns and then
	 * returns. Java strings are immutable, so a string already returned to a caller keeps its
	 * content when a later call on the same instance changes this field.
	 */
	String inputXml;

	/**
	 * Shortest of three document-search overloads, all with the same tag order; the longer ones
	 * only add tags after PrevDocIndex. All parameters are Strings and are forwarded by position,
	 * so swapping two arguments at a call site compiles but writes values under the wrong tags.
	 */
	public String getSearchDocumentExtXml(
			String cabinetName, String sessionId, String searchArg2,
			String searchArg3, String searchArg4, String searchArg5,
			String rank, 
			String searchText,
			String searchOnPreviousVersions,
			// OtherIndex1  to otherIndex15
			String otherIndex1, String otherIndex2, String otherIndex3, String otherIndex4, String otherIndex5, String otherIndex6, String otherIndex7, String otherIndex8,
			String otherIndex9, String otherIndex10, String otherIndex11, String otherIndex12, String otherIndex13, String otherIndex14, String otherIndex15,
			// ODMAIndex1 to ODMAIndex8
			String odmaIndex1,String odmaIndex2, String odmaIndex3, String odmaIndex4,String odmaIndex5, String odmaIndex6, String odmaIndex7, String odmaIndex8,
			String searchArg32,
			 String objectTypes,
			String dataAlsoFlag,
			String documentSizeCriteria,
			String createdByAppName, String author, String annotationFlag,
			String linkDocFlag, String prevDocIndex) {
		// The call name opened here is repeated literally to appendEndCallName at the end of the
		// method; changing one without the other would leave the opening and closing names of the
		// request unmatched.
		appendStartCallName("NGOSearchDocumentExt");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("SearchText", searchText);
		appendTagAndValue("Rank", rank);
		appendTagAndValue("SearchOnPreviousVersions", searchOnPreviousVersions);
		// appendSearchProperty takes 28 positional values plus a selector: slots 1 to 4 are
		// searchArg2 to searchArg5, 5 to 19 are otherIndex1 to otherIndex15, 20 to 27 are
		// odmaIndex1 to odmaIndex8, and 28 is searchArg32. For example, otherIndex12 lands in slot
		// 16, the slot that folder search fills with searchArg14.
		appendSearchProperty( searchArg2,searchArg3,searchArg4,
							  searchArg5, otherIndex1, otherIndex2, otherIndex3, otherIndex4, otherIndex5, otherIndex6, otherIndex7,
							  otherIndex8,otherIndex9,otherIndex10,otherIndex11,otherIndex12, otherIndex13, otherIndex14,
							  otherIndex15,odmaIndex1, odmaIndex2, odmaIndex3, odmaIndex4, odmaIndex5, odmaIndex6,odmaIndex7,
							  odmaIndex8,searchArg32,"D");
		// Use D for DocumentSelect
		appendTagAndValue("ObjectTypes", objectTypes);
		// The tags after the search property block are written in a fixed order, the same in all
		// three overloads.
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendTagAndValue("DocumentSizeCriteria", documentSizeCriteria);
		appendTagAndValue("CreatedByAppName", createdByAppName);
		appendTagAndValue("Author", author);
		appendTagAndValue("AnnotationFlag", annotationFlag);
		appendTagAndValue("LinkDocFlag", linkDocFlag);
		appendTagAndValue("PrevDocIndex", prevDocIndex);
		appendEndCallName("NGOSearchDocumentExt");
		return inputXml;
	}

	/**
	 * Same as the previous overload, with IncludeSystemFolder as the only extra tag.
	 */
	public String getSearchDocumentExtXml(
			String cabinetName, String sessionId, String searchArg2,
			String searchArg3, String searchArg4, String searchArg5,
			String rank, 
			String searchText,
			String searchOnPreviousVersions,
			// OtherIndex1  to otherIndex15
			String otherIndex1, String otherIndex2, String otherIndex3, String otherIndex4, String otherIndex5, String otherIndex6, String otherIndex7, String otherIndex8,
			String otherIndex9, String otherIndex10, String otherIndex11, String otherIndex12, String otherIndex13, String otherIndex14, String otherIndex15,
			// ODMAIndex1 to ODMAIndex8
			String odmaIndex1,String odmaIndex2, String odmaIndex3, String odmaIndex4,String odmaIndex5, String odmaIndex6, String odmaIndex7, String odmaIndex8,
			String searchArg32,
			 String objectTypes,
			String dataAlsoFlag,
			String documentSizeCriteria,
			String createdByAppName, String author, String annotationFlag,
			String linkDocFlag, String prevDocIndex, String includeSystemFolder) {
		appendStartCallName("NGOSearchDocumentExt");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("SearchText", searchText);
		appendTagAndValue("Rank", rank);
		appendTagAndValue("SearchOnPreviousVersions", searchOnPreviousVersions);
		appendSearchProperty( searchArg2,searchArg3,searchArg4,
							  searchArg5, otherIndex1, otherIndex2, otherIndex3, otherIndex4, otherIndex5, otherIndex6, otherIndex7,
							  otherIndex8,otherIndex9,otherIndex10,otherIndex11,otherIndex12, otherIndex13, otherIndex14,
							  otherIndex15,odmaIndex1, odmaIndex2, odmaIndex3, odmaIndex4, odmaIndex5, odmaIndex6,odmaIndex7,
							  odmaIndex8,searchArg32,"D");
		// Use D for DocumentSelect
		appendTagAndValue("ObjectTypes", objectTypes);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendTagAndValue("DocumentSizeCriteria", documentSizeCriteria);
		appendTagAndValue("CreatedByAppName", createdByAppName);
		appendTagAndValue("Author", author);
		appendTagAndValue("AnnotationFlag", annotationFlag);
		appendTagAndValue("LinkDocFlag", linkDocFlag);
		appendTagAndValue("PrevDocIndex", prevDocIndex);
		// IncludeSystemFolder goes after PrevDocIndex and just before the closing call name.
		appendTagAndValue("IncludeSystemFolder", includeSystemFolder);
		appendEndCallName("NGOSearchDocumentExt");
		return inputXml;
	}

	/**
	 * Extends the second overload with an optional sort pair and a report flag, both placed after
	 * IncludeSystemFolder.
	 */
	public String getSearchDocumentExtXml(
			String cabinetName, String sessionId, String searchArg2,
			String searchArg3, String searchArg4, String searchArg5,
			String rank, 
			String searchText,
			String searchOnPreviousVersions,
			// OtherIndex1  to otherIndex15
			String otherIndex1, String otherIndex2, String otherIndex3, String otherIndex4, String otherIndex5, String otherIndex6, String otherIndex7, String otherIndex8,
			String otherIndex9, String otherIndex10, String otherIndex11, String otherIndex12, String otherIndex13, String otherIndex14, String otherIndex15,
			// ODMAIndex1 to ODMAIndex8
			String odmaIndex1,String odmaIndex2, String odmaIndex3, String odmaIndex4,String odmaIndex5, String odmaIndex6, String odmaIndex7, String odmaIndex8,
			String searchArg32,
			 String objectTypes,
			String dataAlsoFlag,
			String documentSizeCriteria,
			String createdByAppName, String author, String annotationFlag,
			String linkDocFlag, String prevDocIndex, String includeSystemFolder,
			String sortDdtField1,String sortDdtField2,String reportFlag
			) {
		appendStartCallName("NGOSearchDocumentExt");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("SearchText", searchText);
		appendTagAndValue("Rank", rank);
		appendTagAndValue("SearchOnPreviousVersions", searchOnPreviousVersions);
		appendSearchProperty( searchArg2,searchArg3,searchArg4,
							  searchArg5, otherIndex1, otherIndex2, otherIndex3, otherIndex4, otherIndex5, otherIndex6, otherIndex7,
							  otherIndex8,otherIndex9,otherIndex10,otherIndex11,otherIndex12, otherIndex13, otherIndex14,
							  otherIndex15,odmaIndex1, odmaIndex2, odmaIndex3, odmaIndex4, odmaIndex5, odmaIndex6,odmaIndex7,
							  odmaIndex8,searchArg32,"D");
		// Use D for DocumentSelect
		appendTagAndValue("ObjectTypes", objectTypes);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendTagAndValue("DocumentSizeCriteria", documentSizeCriteria);
		appendTagAndValue("CreatedByAppName", createdByAppName);
		appendTagAndValue("Author", author);
		appendTagAndValue("AnnotationFlag", annotationFlag);
		appendTagAndValue("LinkDocFlag", linkDocFlag);
		appendTagAndValue("PrevDocIndex", prevDocIndex);
		appendTagAndValue("IncludeSystemFolder", includeSystemFolder);
		// The sort tag is written only when both sort fields are non-null, joined with a comma:
		// "A" and "B" give "A,B". Without this check, Java string concatenation would turn a null
		// field into the literal text "null" inside the value.
		if(sortDdtField1 !=null && sortDdtField2!=null){
			appendTagAndValue("SortDDTfield", sortDdtField1 + "," + sortDdtField2);
		}	
		// ReportFlag comes after the optional sort tag, so its position in the request is the same
		// whether or not that tag was written.
		appendTagAndValue("ReportFlag", reportFlag);
		appendEndCallName("NGOSearchDocumentExt");
		return inputXml;
	}
	
	/**
	 * Shortest of four folder-search overloads; each longer one adds tags after
	 * MaximumHitCountFlag. It fills the same 28-slot search property as document search, leaving
	 * some slots null and using selector "F" instead of "D".
	 */
	public String getSearchFolderXml(String cabinetName, String sessionId,
			String searchArg2, String searchArg3, String searchArg4,
			String searchArg5, String searchArg6, String searchArg7,
			String searchArg8, String searchArg9, String searchArg10,
			String searchArg11, String searchArg12, String searchArg13,
			String searchArg14, String searchArg15, String searchArg16,
			String searchArg17, 
			String sortOrder,
			String maximumHitCountFlag) {

		appendStartCallName("NGOSearchFolder");
		appendConnectInfo(cabinetName, sessionId);
		// Slot mapping against document search: searchArg2 to searchArg13 fill slots 1 to 12,
		// slots 13 to 15 are null, searchArg14 is slot 16, slots 17 and 18 are null, searchArg15
		// to searchArg17 are slots 19 to 21, and slots 22 to 28 are null. Moving a null here
		// changes which search argument reaches which slot.
		appendSearchProperty(searchArg2, searchArg3, searchArg4, searchArg5,
				searchArg6, searchArg7, searchArg8, searchArg9, searchArg10,
				searchArg11, searchArg12, searchArg13, null, null, null,
				searchArg14, null, null, searchArg15, searchArg16, searchArg17,
				null, null, null, null, null, null, null, "F");
		// Use F for FolderSelect
		appendTagAndValue("SortOrder", sortOrder);
		// SortOrder and MaximumHitCountFlag are written after the search property block and close
		// this shortest overload.
		appendTagAndValue("MaximumHitCountFlag", maximumHitCountFlag);
		appendEndCallName("NGOSearchFolder");
		return inputXml;
	}

	public String getSearchFolderXml(String cabinetName, String sessionId,
			String searchArg2, String searchArg3, String searchArg4,
			String searchArg5, String searchArg6, String searchArg7,
			String searchArg8, String searchArg9, String searchArg10,
			String searchArg11, String searchArg12, String searchArg13,
			String searchArg14, String searchArg15, String searchArg16,
			String searchArg17, String sortOrder,
			String maximumHitCountFlag, String folderType) {

		// Same sequence as the first folder overload, with FolderType added after
		// MaximumHitCountFlag.
		appendStartCallName("NGOSearchFolder");
		appendConnectInfo(cabinetName, sessionId);
		appendSearchProperty(searchArg2, searchArg3, searchArg4, searchArg5,
				searchArg6, searchArg7, searchArg8, searchArg9, searchArg10,
				searchArg11, searchArg12, searchArg13, null, null, null,
				searchArg14, null, null, searchArg15, searchArg16, searchArg17,
				null, null, null, null, null, null, null, "F");
		// Use F for FolderSelect
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("MaximumHitCountFlag", maximumHitCountFlag);
		// FolderType is the only tag this overload adds to the first.
		appendTagAndValue("FolderType", folderType);
		appendEndCallName("NGOSearchFolder");
		return inputXml;
	}

	public String getSearchFolderXml(String cabinetName, String sessionId,
			String searchArg2, String searchArg3, String searchArg4,
			String searchArg5, String searchArg6, String searchArg7,
			String searchArg8, String searchArg9, String searchArg10,
			String searchArg11, String searchArg12, String searchArg13,
			String searchArg14, String searchArg15, String searchArg16,
			String searchArg17, String sortOrder,
			String maximumHitCountFlag, String folderType,String includeTrashFlag) {

		// Same as the FolderType overload, plus IncludeTrashFlag written last before the closing
		// call name.
		appendStartCallName("NGOSearchFolder");
		appendConnectInfo(cabinetName, sessionId);
		appendSearchProperty(searchArg2, searchArg3, searchArg4, searchArg5,
				searchArg6, searchArg7, searchArg8, searchArg9, searchArg10,
				searchArg11, searchArg12, searchArg13, null, null, null,
				searchArg14, null, null, searchArg15, searchArg16, searchArg17,
				null, null, null, null, null, null, null, "F");
		// Use F for FolderSelect
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("MaximumHitCountFlag", maximumHitCountFlag);
		appendTagAndValue("FolderType", folderType);
		// IncludeTrashFlag is written after FolderType and before the closing call name.
		appendTagAndValue("IncludeTrashFlag", includeTrashFlag);
		appendEndCallName("NGOSearchFolder");
		return inputXml;
	}

	public String getSearchFolderXml(String cabinetName, String sessionId,
			String searchArg2, String searchArg3, String searchArg4,
			String searchArg5, String searchArg6, String searchArg7,
			String searchArg8, String searchArg9, String searchArg10,
			String searchArg11, String searchArg12, String searchArg13,
			String searchArg14, String searchArg15, String searchArg16,
			String searchArg17, String sortOrder,
			String maximumHitCountFlag, String folderType,String includeTrashFlag, String reportFlag, String showPath) {

		// Longest folder-search overload; it adds ReportFlag and then ShowPath after
		// IncludeTrashFlag.
		appendStartCallName("NGOSearchFolder");
		appendConnectInfo(cabinetName, sessionId);
		appendSearchProperty(searchArg2, searchArg3, searchArg4, searchArg5,
				searchArg6, searchArg7, searchArg8, searchArg9, searchArg10,
				searchArg11, searchArg12, searchArg13, null, null, null,
				searchArg14, null, null, searchArg15, searchArg16, searchArg17,
				null, null, null, null, null, null, null, "F");
		// Use F for FolderSelect
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("MaximumHitCountFlag", maximumHitCountFlag);
		appendTagAndValue("FolderType", folderType);
		appendTagAndValue("IncludeTrashFlag", includeTrashFlag);
		appendTagAndValue("ReportFlag", reportFlag);
		// ShowPath is the final tag before the call name closes.
		appendTagAndValue("ShowPath", showPath);
		appendEndCallName("NGOSearchFolder");
		return inputXml;
	}
	/**
	 * Asks for a page of a document's versions; StartVersion and NoOfRecordsToFetch carry the
	 * paging values as strings, with no parsing or range check here.
	 */
	public String getGetVersionListXml(String cabinetName, String sessionId,
			String documentIndex, String startVersion,
			String noOfRecordsToFetch) {
		appendStartCallName("NGOGetVersionList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("StartVersion", startVersion);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendEndCallName("NGOGetVersionList");
		return inputXml;
	}

	/**
	 * Tags are written in parameter order: CurrentDateTime, DocumentIndex, VersionNo,
	 * VersionComment.
	 */
	public String getCreateDocumentVersionXml(String cabinetName,
			String sessionId, String currentDateTime, String documentIndex,
			String versionNo, String versionComment) {
		appendStartCallName("NGOCreateDocumentVersion");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("VersionComment", versionComment);
		appendEndCallName("NGOCreateDocumentVersion");
		return inputXml;
	}

	/**
	 * Tag order differs from parameter order: VersionComment is written before VersionNo, although
	 * versionNo is the earlier parameter.
	 */
	public String getSetAsLatestVersionXml(String cabinetName, String sessionId,
			String currentDateTime, String documentIndex, String versionNo,
			String versionComment) {
		appendStartCallName("NGOSetAsLatestVersion");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("VersionComment", versionComment);
		appendTagAndValue("VersionNo", versionNo);
		appendEndCallName("NGOSetAsLatestVersion");
		return inputXml;
	}

	/**
	 * Repeats the shorter overload and appends NameLength, LimitCount and SupAnnotVersion after
	 * VersionNo.
	 */
	public String getSetAsLatestVersionXml(String cabinetName, String sessionId,
			String currentDateTime, String documentIndex, String versionNo,
			String versionComment, String nameLength, String limitCount, String supAnnotVersion) {
		appendStartCallName("NGOSetAsLatestVersion");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("VersionComment", versionComment);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("NameLength", nameLength);
		appendTagAndValue("LimitCount", limitCount);
		appendTagAndValue("SupAnnotVersion", supAnnotVersion);
		appendEndCallName("NGOSetAsLatestVersion");
		return inputXml;
	}
	
	/**
	 * DeleteOlder is written before VersionNo, the reverse of the parameter order, so the two tags
	 * in the output do not follow the signature.
	 */
	public String getDeleteDocumentVersionXml(String cabinetName,
			String sessionId, String documentIndex, String versionNo,
			String deleteOlder) {
		appendStartCallName("NGODeleteDocumentVersion");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("DeleteOlder", deleteOlder);
		appendTagAndValue("VersionNo", versionNo);
		appendEndCallName("NGODeleteDocumentVersion");
		return inputXml;
	}

	/**
	 * Tags follow parameter order: DocumentIndex, PageNo, AnnotationGroupName, VersionNo.
	 */
	public String getDeleteAnnotationXml(String cabinetName, String sessionId,
			String documentIndex, String pageNo, String annotationGroupName,
			String versionNo) {
		appendStartCallName("NGODeleteAnnotation");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("AnnotationGroupName", annotationGroupName);
		appendTagAndValue("VersionNo", versionNo);
		appendEndCallName("NGODeleteAnnotation");
		return inputXml;
	}

	/**
	 * After the three identifying tags, prop5 to prop13, nine values in all, go by position to
	 * appendAnnotationGroupProperty; their meaning is fixed by that helper's parameter order, not
	 * by these names.
	 */
	public String getModifyAnnotationXml(String cabinetName, String sessionId,
			String documentIndex, String versionNo, String ownerIndex,
			String prop5, String prop6, String prop7, String prop8,
			String prop9, String prop10, String prop11, String prop12,
			String prop13) {
		appendStartCallName("NGOModifyAnnotation");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("OwnerIndex", ownerIndex);
		// The annotation group block must come after OwnerIndex and before the closing call name,
		// matching the call sequence used by every other builder.
		appendAnnotationGroupProperty(prop5, prop6, prop7, prop8, prop9, prop10,
				prop11, prop12, prop13);
		appendEndCallName("NGOModifyAnnotation");
		return inputXml;
	}

	/**
	 * Both values are written unchanged; keywords is passed as one string rather than a list.
	 */
	public String getAuthorizeKeywordXml(String cabinetName, String sessionId,
			String authorizeAllFlag, String keywords) {
		appendStartCallName("NGOAuthorizeKeyword");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("AuthorizeAllFlag", authorizeAllFlag);
		appendTagAndValue("Keywords", keywords);
		appendEndCallName("NGOAuthorizeKeyword");
		return inputXml;
	}

	/**
	 * SortOrder is written before DataAlsoFlag, not in parameter order; StartPos and
	 * NoOfRecordsToFetch give the paging window as strings.
	 */
	public String getGetDocumentListXml(String cabinetName, String sessionId,
			String currentDateTime, String folderIndex, String startPos,
			String noOfRecordsToFetch, String orderBy, String dataAlsoFlag,
			String sortOrder) {
		appendStartCallName("NGOGetDocumentList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("FolderIndex", folderIndex);
		appendTagAndValue("StartPos", startPos);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendEndCallName("NGOGetDocumentList");
		return inputXml;
	}

	/**
	 * Setting the field to an empty string throws away any request text built earlier, so the
	 * result holds only the KeywordProperty element.
	 */
	public String getKeywordPropertyXml(String keywordProperty) {
		// Builds a fragment only, hence no Start call name
		inputXml = "";
		appendTagAndValue("KeywordProperty", keywordProperty);
		return inputXml;
	}

	/**
	 * Assigning rather than appending resets the field, so the fragment starts with the
	 * DataDefinition opening tag and earlier content is lost.
	 */
	public String getChangeDocPropDataDefXml(String dataDefName, String fields) {
		// Builds a fragment only, hence no Start call name
		inputXml = "<DataDefinition>";
		// DataDefName goes first, then Fields; fields is handed to appendTagAndValue like any
		// other value.
		appendTagAndValue("DataDefName", dataDefName);
		appendTagAndValue("Fields", fields);
		// Appended after both child tags so they sit inside the DataDefinition element.
		inputXml = inputXml + "</DataDefinition>";
		return inputXml;
	}

	/**
	 * Folder variant of the data definition fragment; it writes DataDefIndex rather than a name,
	 * and puts it before Fields even though fields is the first parameter.
	 */
	public String getChangeFolderPropDataDefXml(String fields,
			String dataDefIndex) {
		// Builds a fragment only, hence no Start call name
		inputXml = "<DataDefinition>";
		appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("Fields", fields);
		inputXml = inputXml + "</DataDefinition>";
		return inputXml;
	}

	/**
	 * Appends a Document element to whatever inputXml already holds instead of resetting it, so
	 * the caller must have opened the request and written the connection info first. Its 32
	 * parameters are positional, and the tag order differs from the parameter order:
	 * CreatedByAppName, ISIndex and TextISIndex come before DocumentSize, and ODMADocumentIndex
	 * comes before EnableLog.
	 */
	private void appendChangeDocumentProperty(String documentIndex,
			String noOfPages, String documentName, String owner,
			String accessDateTime, String expiryDateTime, String versionFlag,
			String accessType, String documentType, String createdByApp,
			String documentSize, String createdByAppName, String isIndex,
			String textIsIndex, String enableLog, String odmaDocumentIndex,
			String documentLock, String comment, String author,
			String ftsFlag, String docStatus, String finalizedBy,
			String finalizedDateTime, String loginUserRights, String keywords,
			String extraXml, String globalIndexes, String nameLength,
			String imageData, String pageNo, String thumbNailFlag,
			String duplicateName) {
		// The opening tag is concatenated directly, so every following tag ends up nested inside
		// Document until the closing tag below.
		inputXml = inputXml + "<Document>";
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("NoOfPages", noOfPages);
		appendTagAndValue("DocumentName", documentName);
		appendTagAndValue("Owner", owner);
		appendTagAndValue("AccessDateTime", accessDateTime);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("VersionFlag", versionFlag);
		appendTagAndValue("AccessType", accessType);
		appendTagAndValue("DocumentType", documentType);
		appendTagAndValue("CreatedByApp", createdByApp);
		appendTagAndValue("CreatedByAppName", createdByAppName);
		appendTagAndValue("ISIndex", isIndex);
		appendTagAndValue("TextISIndex", textIsIndex);
		appendTagAndValue("DocumentSize", documentSize);
		appendTagAndValue("ODMADocumentIndex", odmaDocumentIndex);
		appendTagAndValue("EnableLog", enableLog);
		appendTagAndValue("DocumentLock", documentLock);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("Author", author);
		appendTagAndValue("FTSFlag", ftsFlag);
		appendTagAndValue("DocStatus", docStatus);
		appendTagAndValue("FinalizedBy", finalizedBy);
		appendTagAndValue("FinalizedDateTime", finalizedDateTime);
		appendTagAndValue("LoginUserRights", loginUserRights);
		appendTagAndValue("Keywords", keywords);

		// extraXml is an already built fragment, appended as is
		if (extraXml != null)
			inputXml = inputXml + extraXml;
		appendTagAndValue("GlobalIndexes", globalIndexes);
		appendTagAndValue("NameLength", nameLength);
		appendTagAndValue("ImageData", imageData);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("ThumbNailFlag", thumbNailFlag);
		appendTagAndValue("DuplicateName", duplicateName);
		// Closes the element opened at the start; tags the callers write after this line, such as
		// VersionComment, sit outside Document.
		inputXml = inputXml + "</Document>";
	}

	/**
	 * Resets the field and builds a single Field element from an index id, type and value.
	 */
	public String getChangeDocPropFieldXml(String indexId, String indexType,
			String indexValue) {
		// Builds a fragment only, hence no Start call name
		inputXml = "<Field>";
		// The value is passed through getConvertDate together with its type before anything is
		// written, so IndexValue carries the converted value while IndexType keeps the type as
		// given.
		indexValue = getConvertDate(indexType, indexValue);
		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexType", indexType);
		appendTagAndValue("IndexValue", indexValue);

		inputXml = inputXml + "</Field>";
		return inputXml;
	}

	/**
	 * Shorter change-document overload: it passes null for the last five Document values,
	 * nameLength, imageData, pageNo, thumbNailFlag and duplicateName.
	 */
	public String getChangeDocumentPropertyXml(String cabinetName,
			String sessionId, String groupIndex, String documentIndex,
			String noOfPages, String documentName, String owner,
			String accessDateTime, String expiryDateTime, String versionFlag,
			String accessType, String documentType, String createdByApp,
			String documentSize, String createdByAppName, String isIndex,
			String textIsIndex, String enableLog, String odmaDocumentIndex,
			String documentLock, String comment, String author,
			String ftsFlag, String docStatus, String finalizedBy,
			String finalizedDateTime, String loginUserRights, String keywords,
			String extraXml, String globalIndexes, String versionComment,
			String parentFolderIndex) {

		appendStartCallName("NGOChangeDocumentProperty"); // api name

		appendConnectInfo(cabinetName, sessionId);
		// GroupIndex is written between the connection info and the Document element, outside
		// Document.
		appendTagAndValue("GroupIndex", groupIndex);
		// The five trailing nulls fill the nameLength, imageData, pageNo, thumbNailFlag and
		// duplicateName slots of the helper.
		appendChangeDocumentProperty(documentIndex, noOfPages, documentName,
				owner, accessDateTime, expiryDateTime, versionFlag,
				accessType, documentType, createdByApp, documentSize,
				createdByAppName, isIndex, textIsIndex, enableLog,
				odmaDocumentIndex, documentLock, comment, author, ftsFlag,
				docStatus, finalizedBy, finalizedDateTime, loginUserRights,
				keywords, extraXml, globalIndexes,null,null,null,null,null);
		// VersionComment and ParentFolderIndex are written after the Document element closes, so
		// they are siblings of Document, not children.
		appendTagAndValue("VersionComment", versionComment);
		appendTagAndValue("ParentFolderIndex", parentFolderIndex);
		appendEndCallName("NGOChangeDocumentProperty");
		return inputXml;
	}
	
	/**
	 * Full change-document overload that forwards nameLength, imageData, pageNo, thumbNailFlag and
	 * duplicateName instead of nulls; otherwise identical to the shorter one.
	 */
	public String getChangeDocumentPropertyXml(String cabinetName,
			String sessionId, String groupIndex, String documentIndex,
			String noOfPages, String documentName, String owner,
			String accessDateTime, String expiryDateTime, String versionFlag,
			String accessType, String documentType, String createdByApp,
			String documentSize, String createdByAppName, String isIndex,
			String textIsIndex, String enableLog, String odmaDocumentIndex,
			String documentLock, String comment, String author,
			String ftsFlag, String docStatus, String finalizedBy,
			String finalizedDateTime, String loginUserRights, String keywords,
			String extraXml, String globalIndexes, String versionComment,
			String parentFolderIndex, String nameLength,
			String imageData, String pageNo, String thumbNailFlag,
			String duplicateName) {

		appendStartCallName("NGOChangeDocumentProperty"); // api name

		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendChangeDocumentProperty(documentIndex, noOfPages, documentName,
				owner, accessDateTime, expiryDateTime, versionFlag,
				accessType, documentType, createdByApp, documentSize,
				createdByAppName, isIndex, textIsIndex, enableLog,
				odmaDocumentIndex, documentLock, comment, author, ftsFlag,
				docStatus, finalizedBy, finalizedDateTime, loginUserRights,
				keywords, extraXml, globalIndexes, nameLength, imageData, pageNo, thumbNailFlag, duplicateName);
		appendTagAndValue("VersionComment", versionComment);
		appendTagAndValue("ParentFolderIndex", parentFolderIndex);
		appendEndCallName("NGOChangeDocumentProperty");
		return inputXml;
	}

	/**
	 * Takes eight String parameters and fills the seven-value appendCabinetProperty with null in
	 * the last slot. Since all overloads take only Strings, the argument count alone picks the
	 * overload: eight arguments reach this one.
	 */
	public String getChangeCabinetPropertyXml(String cabinetName,
			String sessionId, String documentSpaceIndex,
			String consistencyValue, String restrictedFlag, String folderCount,
			String documentCount, String cabinetSize) {

		appendStartCallName("NGOChangeCabinetProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendCabinetProperty(documentSpaceIndex, consistencyValue,
				restrictedFlag, folderCount, documentCount, cabinetSize, null);
		appendEndCallName("NGOChangeCabinetProperty");
		return inputXml;
	}

	/**
	 * Nine-argument overload that uses the same seven-value helper with different inputs: slot 1
	 * gets cabinetIndex where the eight-argument overload passes documentSpaceIndex. cabinetName
	 * goes into the connection info, while cabinetName2 goes into the property block.
	 */
	public String getChangeCabinetPropertyXml(String cabinetName,
			String sessionId, String cabinetIndex, String cabinetName2,
			String cabinetComment, String location, String consistencyValue,
			String docSpaceIndex, String documentSize) {

		appendStartCallName("NGOChangeCabinetProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendCabinetProperty(cabinetIndex, cabinetName2, cabinetComment,
				location, consistencyValue, docSpaceIndex, documentSize);
		appendEndCallName("NGOChangeCabinetProperty");
		return inputXml;
	}

	/**
	 * Ten-argument overload that calls an eight-value form of appendCabinetProperty, with
	 * restrictedFlag as the extra last value after documentSize.
	 */
	public String getChangeCabinetPropertyXml(String cabinetName,
			String sessionId, String cabinetIndex, String cabinetName2,
			String cabinetComment, String location, String consistencyValue,
			String docSpaceIndex, String documentSize, String restrictedFlag) {

		appendStartCallName("NGOChangeCabinetProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendCabinetProperty(cabinetIndex, cabinetName2, cabinetComment,
				location, consistencyValue, docSpaceIndex, documentSize,
				restrictedFlag);
		appendEndCallName("NGOChangeCabinetProperty");
		return inputXml;
	}

	/**
	 * SortOrder is written before NoOfRecordsToFetch, and AnnotationType comes last;
	 * PreviousAnnotationIndex carries the paging position as a string.
	 */
	public String getGetAnnotationGroupListXml(String cabinetName,
			String sessionId, String documentIndex, String pageNo,
			String previousAnnotationIndex, String versionNo,
			String noOfRecordsToFetch, String sortOrder, String annotationType) {
		appendStartCallName("NGOGetAnnotationGroupList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("PreviousAnnotationIndex", previousAnnotationIndex);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("AnnotationType", annotationType);
		appendEndCallName("NGOGetAnnotationGroupList");
		return inputXml;
	}

	public String getMoveDocumentXml(String cabinetName, String sessionId,
			String currentDateTime, String documentIndex,
			String destFolderIndex, String parentFolder,
			String deleteReferenceFlag) {

		// Only CurrentDateTime and ParentFolderIndex are optional here: when null they are left
		// out, while the other tags are always passed on. parentFolder is written under
		// ParentFolderIndex and deleteReferenceFlag under DeleteReferenceAlsoFlag.
		appendStartCallName("NGOMoveDocument");
		appendConnectInfo(cabinetName, sessionId);
		if (currentDateTime != null)
			appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("DestFolderIndex", destFolderIndex);
		if (parentFolder != null)
			appendTagAndValue("ParentFolderIndex", parentFolder);
		appendTagAndValue("DeleteReferenceAlsoFlag", deleteReferenceFlag);
		appendEndCallName("NGOMoveDocument");
		return inputXml;
	}

	/**
	 * Same as the previous overload, with DuplicateName appended unconditionally after
	 * DeleteReferenceAlsoFlag.
	 */
	public String getMoveDocumentXml(String cabinetName, String sessionId,
			String currentDateTime, String documentIndex,
			String destFolderIndex, String parentFolder,
			String deleteReferenceFlag, String duplicateName) {

		appendStartCallName("NGOMoveDocument");
		appendConnectInfo(cabinetName, sessionId);
		if (currentDateTime != null)
			appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("DestFolderIndex", destFolderIndex);
		if (parentFolder != null)
			appendTagAndValue("ParentFolderIndex", parentFolder);
		appendTagAndValue("DeleteReferenceAlsoFlag", deleteReferenceFlag);
		// DuplicateName is not null-checked, unlike CurrentDateTime and ParentFolderIndex above,
		// so it is always passed to appendTagAndValue.
		appendTagAndValue("DuplicateName", duplicateName);
		appendEndCallName("NGOMoveDocument");
		return inputXml;
	}
}

/*
 * Builds request XML strings for named calls to a document-management server, with every public
 * method writing into the shared inputXml field and returning it. Most builders follow one order:
 * appendStartCallName, then appendConnectInfo with cabinet and session, then call-specific tags
 * through appendTagAndValue, then appendEndCallName, and finally return the field. getKeywordXml,
 * getDataDefFieldXml and getAIDataDefinitionXml instead assign inputXml directly and return bare
 * fragments, and callers can pass these as the raw XML or field arguments of the call builders.
 * Because all methods share the one field, a fragment must be held in a local variable before the
 * next builder runs, and an instance should build only one request at a time.
 */
package com.garlevel.dmsapi;

public class DMSInputXml {

	/**
	 * Holds the request being built, and every builder reads and rewrites it. A String that has
	 * already been returned is immutable, so a later builder call changes only the field and never
	 * a result the caller already holds.
	 */
	String inputXml;

	/**
	 * Connect cabinet request, which carries no session id. Cabinet name and user credentials go
	 * in as ordinary tags, and UserType is fixed rather than taken from a parameter.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword, String currentDateTime, String userExist,
			String mainGroupIndex,String locale){
		// Tags come out in statement order, so the start call must run before any tag and the end
		// call after the last one; reordering these lines reorders or unbalances the output.
		appendStartCallName("NGOConnectCabinet");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		// This is a constant value, so every connect request built here sends the same UserType
		// whatever the caller passes.
		appendTagAndValue("UserType", "U");
		appendTagAndValue("Locale", locale);

		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	/**
	 * Returns a lone Keyword element with no call wrapper. Several such strings joined together
	 * make up the keywordsXml that getAddKeywordsToDocXml inserts verbatim.
	 */
	public String getKeywordXml(String keyword) {
		// Resetting to an empty string discards whatever request was built before on this
		// instance; without it the keyword would be appended after that earlier request's text.
		inputXml = "";

		appendTagAndValue("Keyword", keyword);

		return inputXml;

	}

	/**
	 * Returns one Field element holding eight tags in fixed order, from IndexId through IndexFlag.
	 * Assigning the opening tag starts a fresh fragment that is independent of any call wrapper.
	 */
	public String getDataDefFieldXml(String indexId, String indexName, String indexType, String indexLength,
			String indexAttribute, String usefulInfoFlag, String usefulInfoSize, String indexFlag) {

		inputXml = "<Field>";

		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexName", indexName);
		appendTagAndValue("IndexType", indexType);
		appendTagAndValue("IndexLength", indexLength);
		appendTagAndValue("IndexAttribute", indexAttribute);
		appendTagAndValue("UsefulInfoFlag", usefulInfoFlag);
		appendTagAndValue("UsefulInfoSize", usefulInfoSize);
		appendTagAndValue("IndexFlag", indexFlag);

		// The closing tag is concatenated directly because the opening tag was assigned directly,
		// and the two must stay paired or the fragment is unbalanced.
		inputXml = inputXml + "</Field>";

		return inputXml;

	}


	/**
	 * Disconnect needs only the cabinet name and session id and has no call-specific tags.
	 */
	public String getDisconnectCabinetXml(String cabinetName, String sessionId){
		appendStartCallName("NGODisconnectCabinet");
		appendConnectInfo(cabinetName, sessionId);
		appendEndCallName("NGODisconnectCabinet");
		return inputXml;
	}

	/**
	 * The paging values are passed through as strings and this method does no numeric check, so
	 * whatever the caller supplies, even a blank or negative value, goes into StartPos and
	 * NoOfRecordsToFetch unchanged.
	 */
	public String getGetUserListXml(String cabinetName, String sessionId,String startPos,
			String noOfRecordsToFetch){
		appendStartCallName("NGOGetUserList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("StartPos", startPos);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendEndCallName("NGOGetUserList");
		return inputXml;
	}


	/**
	 * Emits ObjectType, ObjectIndex and DataDefIndex after the connect info, in parameter order.
	 */
	public String getAddDataXml(String cabinetName, String sessionId,
			String objectType, String objectIndex, String dataDefIndex) {

		appendStartCallName("NGOAddData");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendTagAndValue("DataDefIndex", dataDefIndex);

		appendEndCallName("NGOAddData");

		return inputXml;

	}

	/**
	 * This is one of the few call builders with no appendConnectInfo step: the request holds only
	 * the database name, logical name, physical name and size.
	 */
	public String getCreatePanoramaDBXml(String dbName, String logical,
			String physical, String size) {

		appendStartCallName("NGOCreatePanoramaDB");

		appendTagAndValue("DBName", dbName);
		appendTagAndValue("Logical", logical);
		appendTagAndValue("Physical", physical);
		appendTagAndValue("Size", size);

		appendEndCallName("NGOCreatePanoramaDB");

		return inputXml;

	}

	/**
	 * AuthorizationFlag is emitted before QueryOnName even though the parameters list them the
	 * other way round; the output order follows the statements, not the signature.
	 */
	public String getGetAllKeyWordFromDictXml(String cabinetName, String sessionId,String queryOnName , String authorizationFlag, String startPos,
			String noOfRecordsToFetch){
		appendStartCallName("NGOGetAllKeyWordFromDict");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("AuthorizationFlag", authorizationFlag);
		appendTagAndValue("QueryOnName", queryOnName);
		appendTagAndValue("StartPos", startPos);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendEndCallName("NGOGetAllKeyWordFromDict");
		return inputXml;
	}

	/**
	 * The request is only the call wrapper around the connect info.
	 */
	public String getGetCabinetPropertyXml(String cabinetName, String sessionId){
		appendStartCallName("NGOGetCabinetProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendEndCallName("NGOGetCabinetProperty");
		return inputXml;
	}

	/**
	 * All thirteen parameters are Strings, so swapping two arguments still compiles. The tag order
	 * also differs from the parameter order: RecursiveFlag follows FolderIndex, and SortOrder
	 * follows OrderBy.
	 */
	public String getGetFolderListExtXml(String cabinetName, String sessionId, String currentDateTime, String folderIndex,
			String previousIndex, String lastSortField, String noOfRecordsToFetch, String orderBy,
			String dataAlsoFlag, String recursiveFlag, String sortOrder, String accessType, String folderType) {
		appendStartCallName("NGOGetFolderListExt");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("FolderIndex", folderIndex);
		appendTagAndValue("RecursiveFlag", recursiveFlag);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("LastSortField", lastSortField);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder );
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendTagAndValue("AccessType", accessType);
		appendTagAndValue("FolderType", folderType );

		appendEndCallName("NGOGetFolderListExt");
		return inputXml;
	}

	/**
	 * Pages with StartPos and NoOfRecordsToFetch, the same pair used by getGetUserListXml.
	 */
	public String getGetDataDefListXml(String cabinetName, String sessionId,String startPos,
			String noOfRecordsToFetch){
		appendStartCallName("NGOGetDataDefList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("StartPos", startPos);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetDataDefList");
		return inputXml;
	}

	/**
	 * Looks a data definition up by name, so the only tag after the connect info is DataDefName.
	 */
	public String getGetDataDefIdForNameXml(String cabinetName, String sessionId, String dataDefName){

		appendStartCallName("NGOGetDataDefIdForName");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DataDefName", dataDefName);
		appendEndCallName("NGOGetDataDefIdForName");
		return inputXml;
	}

	/**
	 * Emits PageNo, VersionNo and DocumentIndex in that order.
	 */
	public String getGetDocPageBinDataXml(String cabinetName, String sessionId, String pageNo,
			String versionNo, String documentIndex){
		appendStartCallName("NGOGetDocPageBinData");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendEndCallName("NGOGetDocPageBinData");
		return inputXml;
	}

	/**
	 * This five-argument form sends no VersionNo. AnnotationData is placed as a tag value after
	 * PageNo and DocumentIndex.
	 */
	public String getSetDocPageBinDataXml(String cabinetName, String sessionId, String pageNo,
			String documentIndex, String annotationData){
		appendStartCallName("NGOSetDocPageBinData");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("AnnotationData", annotationData);
		appendEndCallName("NGOSetDocPageBinData");
		return inputXml;
	}

	/**
	 * Differs from the five-argument overload only by a VersionNo tag between DocumentIndex and
	 * AnnotationData. Since both take only Strings, the argument count alone picks the overload.
	 */
	public String getSetDocPageBinDataXml(String cabinetName, String sessionId, String pageNo,
			String documentIndex,  String versionNo, String annotationData){
		appendStartCallName("NGOSetDocPageBinData");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("AnnotationData", annotationData);
		appendEndCallName("NGOSetDocPageBinData");
		return inputXml;
	}

	/**
	 * Pages with StartPos, unlike getGetFolderListExtXml, which uses PreviousIndex and
	 * LastSortField.
	 */
	public String getGetReferenceFolderListXml(String cabinetName, String sessionId, String currentDateTime, String folderIndex,
			 String startPos, String noOfRecordsToFetch, String orderBy,
			String dataAlsoFlag, String recursiveFlag, String sortOrder) {
		appendStartCallName("NGOGetReferenceFolderList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		// FolderRefFlag is fixed here and cannot be set by the caller.
		appendTagAndValue("FolderRefFlag", "R");
		appendTagAndValue("FolderIndex", folderIndex);
		appendTagAndValue("RecursiveFlag", recursiveFlag);
		appendTagAndValue("StartPos", startPos);
		appendTagAndValue("SortOrder", sortOrder );
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendEndCallName("NGOGetReferenceFolderList");
		return inputXml;
	}

	/**
	 * Pages by PreviousIndex and LastSortField, and ends with MainGroupIndex.
	 */
	public String getGetGroupListExtXml(String cabinetName, String sessionId, String userIndex,String orderBy,String sortOrder,String previousIndex, String lastSortField,String noOfRecordsToFetch,String mainGroupIndex){
		appendStartCallName("NGOGetGroupListExt");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("LastSortField", lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);

		appendEndCallName("NGOGetGroupListExt");
		return inputXml;
	}

	/**
	 * Identical to the nine-argument overload except for a trailing GroupType tag after
	 * MainGroupIndex.
	 */
	public String getGetGroupListExtXml(String cabinetName, String sessionId, String userIndex,String orderBy,String sortOrder,String previousIndex, String lastSortField,String noOfRecordsToFetch,String mainGroupIndex, String groupType){
		appendStartCallName("NGOGetGroupListExt");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("LastSortField", lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("GroupType", groupType);
		appendEndCallName("NGOGetGroupListExt");
		return inputXml;
	}

	/**
	 * Filters by IndexFlag and IndexType, then pages with StartPos and NoOfRecordsToFetch.
	 */
	public String getGetGlobalIndexListXml(String cabinetName, String sessionId, String indexFlag,String indexType,String startPos,String noOfRecordsToFetch){
		appendStartCallName("NGOGetGlobalIndexList");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("IndexFlag", indexFlag);
		appendTagAndValue("IndexType", indexType);
		appendTagAndValue("StartPos", startPos);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);

		appendEndCallName("NGOGetGlobalIndexList");
		return inputXml;
	}

	/**
	 * CheckExistenceOnly sits outside the definition block. All seven remaining values, including
	 * comment, go to appendDataDef, which appends the definition after it.
	 */
	public String getAddDataDefinitionXml(String cabinetName, String sessionId,String checkExistenceOnly, String dataDefIndex,
			String dataDefName, String type, String groupId,String extra, String comment, String fields){
		appendStartCallName("NGOAddDataDefinition");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);

		appendDataDef(dataDefIndex, dataDefName, type, groupId, extra, comment, fields);

		appendEndCallName("NGOAddDataDefinition");
		return inputXml;
	}

	/**
	 * Adds the two limit tags between CheckExistenceOnly and the definition block; apart from that
	 * it matches the ten-argument overload.
	 */
	public String getAddDataDefinitionXml(String cabinetName, String sessionId,String checkExistenceOnly, String dataDefIndex,
			String dataDefName, String type, String groupId,String extra, String comment, String fields, String limitOnFieldCount, String limitOnDataClassCount){
		appendStartCallName("NGOAddDataDefinition");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
		appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
		appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);

		appendDataDef(dataDefIndex, dataDefName, type, groupId, extra, comment, fields);
		appendEndCallName("NGOAddDataDefinition");
		return inputXml;
	}

	/**
	 * fields is passed as the value of a single Fields tag, so all new fields arrive in one
	 * argument.
	 */
	public String getAddFieldToDataDefinitionXml(String cabinetName, String sessionId,String dataDefIndex,
			String fields){
		appendStartCallName("NGOAddFieldToDataDefinition");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("Fields", fields);
		appendEndCallName("NGOAddFieldToDataDefinition");
		return inputXml;
	}

	/**
	 * Passes null as the id to the five-argument appendGlobalIndexProperty, so a new index is sent
	 * with no id and no index flag. getChangeGlobalIndexXml supplies both of these.
	 */
	public String getAddGlobalIndexXml(String cabinetName, String sessionId,String checkExistenceOnly, String indexName,
			String indexType, String indexLength,String indexAttribute)
	{
		appendStartCallName("NGOAddGlobalIndex");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);

		appendGlobalIndexProperty(null, indexName, indexType, indexLength, indexAttribute);

		appendEndCallName("NGOAddGlobalIndex");
		return inputXml;
	}

	/**
	 * Here keywords is the value of one Keywords tag, whereas getAddKeywordsToDocXml splices its
	 * keyword XML in without a tag.
	 */
	public String getAddKeywordsXml(String cabinetName, String sessionId,String groupIndex,String authorizationFlag,String keywords)
	{
		appendStartCallName("NGOAddKeywords");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("AuthorizationFlag", authorizationFlag);
		appendTagAndValue("Keywords", keywords);

		appendEndCallName("NGOAddKeywords");
		return inputXml;
	}

	/**
	 * GroupIndex is emitted before DocumentIndex, the reverse of the parameter order.
	 */
	public String getAddKeywordsToDocXml(String cabinetName, String sessionId,String documentIndex, String groupIndex, String keywordsXml)
	{
		appendStartCallName("NGOAddKeywordsToDoc");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("DocumentIndex", documentIndex);

		// keywordsXml is concatenated as-is, with no wrapping tag, so it must already be complete
		// XML such as joined getKeywordXml results. An empty string adds nothing, while a null
		// adds the literal text "null".
		inputXml = inputXml + keywordsXml;

		appendEndCallName("NGOAddKeywordsToDoc");

		return inputXml;
	}

	/**
	 * Wraps the definition tags in a DataDefinition element by plain concatenation, so it must run
	 * after the start call and connect info and before the end call. Unlike appendDataDef it has
	 * no comment parameter and emits no Comment tag.
	 */
	private void appendChangeDataDef(String dataDefIndex, String dataDefName, String type, String groupId,
			String extra, String fields) {
		inputXml = inputXml + "<DataDefinition>";
		appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("DataDefName", dataDefName);
		appendTagAndValue("Type", type);
		appendTagAndValue("GroupId", groupId);
		appendTagAndValue("Extra", extra);
		appendTagAndValue("Fields", fields);
		inputXml = inputXml + "</DataDefinition>";
	}

	/**
	 * checkExistenceOnly is the last parameter but is emitted first, outside the DataDefinition
	 * element built by appendChangeDataDef.
	 */
	public String getChangeDataDefinitionXml(String cabinetName, String sessionId,String dataDefIndex,
			String dataDefName, String type, String groupId,String extra, String fields,String checkExistenceOnly){
		appendStartCallName("NGOChangeDataDefinition");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
		appendChangeDataDef(dataDefIndex, dataDefName, type, groupId, extra, fields);
		appendEndCallName("NGOChangeDataDefinition");
		return inputXml;
	}

	/**
	 * Resets inputXml and returns a standalone DataDefinition fragment. Here CheckExistenceOnly
	 * sits inside the element, not beside it as in getChangeDataDefinitionXml. The result is meant
	 * for the dataDefXml argument of getAddAIDataDefinitionXml or getChangeAIDataDefinitionXml.
	 */
	public String getAIDataDefinitionXml(String dataDefIndex,String dataDefName, String comment,String extra, String  limitOnDataClassCount, String  limitOnFieldCount,
			String fields,String checkExistenceOnly){
		inputXml = "<DataDefinition>";
		appendTagAndValue("DataDefIndex",dataDefIndex);
		appendTagAndValue("DataDefName", dataDefName);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("Extra", extra );
		appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);
		appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
		appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
		appendTagAndValue("Fields", fields);
		inputXml = inputXml + "</DataDefinition>";
		return inputXml;
	}

	/**
	 * Matches the eight-argument overload except that a Type tag follows DataDefName.
	 */
	public String getAIDataDefinitionXml(String dataDefIndex,String dataDefName, String comment,String extra, String  limitOnDataClassCount, String  limitOnFieldCount,
			String fields,String checkExistenceOnly, String type){
		inputXml = "<DataDefinition>";
		appendTagAndValue("DataDefIndex",dataDefIndex);
		appendTagAndValue("DataDefName", dataDefName);
		appendTagAndValue("Type", type);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("Extra", extra );
		appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);
		appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
		appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
		appendTagAndValue("Fields", fields);
		inputXml = inputXml + "</DataDefinition>";
		return inputXml;
	}

	/**
	 * Wraps a prebuilt definition in the change call. For example, with String d =
	 * getAIDataDefinitionXml(...) followed by getChangeAIDataDefinitionXml(c, s, d), d keeps its
	 * text because it is an immutable String that the rebuild of inputXml cannot alter.
	 */
	public String getChangeAIDataDefinitionXml(String cabinetName, String sessionId,String dataDefXml) {
		appendStartCallName("NGOChangeDataDefinition");
		appendConnectInfo(cabinetName, sessionId);
		// The definition is spliced in raw after the connect info; a null argument would add the
		// text "null".
		inputXml = inputXml + dataDefXml;
		appendEndCallName("NGOChangeDataDefinition");
		return inputXml;
	}

	/**
	 * Uses the same call name as getAddDataDefinitionXml, but the definition body comes prebuilt
	 * through dataDefXml instead of being assembled from separate arguments.
	 */
	public String getAddAIDataDefinitionXml(String cabinetName, String sessionId,String dataDefXml) {
		appendStartCallName("NGOAddDataDefinition");
		appendConnectInfo(cabinetName, sessionId);
		inputXml = inputXml + dataDefXml;
		appendEndCallName("NGOAddDataDefinition");
		return inputXml;
	}

	/**
	 * Uses the six-argument appendGlobalIndexProperty so that the existing index id and its index
	 * flag are both sent.
	 */
	public String getChangeGlobalIndexXml(String cabinetName, String sessionId,String indexId,String indexName, String indexType, String indexLength,String indexAttribute,String indexFlag)
	{
		appendStartCallName("NGOChangeGlobalIndex");
		appendConnectInfo(cabinetName, sessionId);

		appendGlobalIndexProperty(indexId, indexName, indexType, indexLength, indexAttribute, indexFlag);

		appendEndCallName("NGOChangeGlobalIndex");
		return inputXml;
	}

	/**
	 * Emits DataDefIndex and then DeleteFlag after the connect info.
	 */
	public String getDeleteDataDefinitionXml(String cabinetName, String sessionId, String dataDefIndex, String deleteFlag){
		appendStartCallName("NGODeleteDataDefinition");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("DeleteFlag", deleteFlag);

		appendEndCallName("NGODeleteDataDefinition");
		return inputXml;
	}

	/**
	 * Deletes by IndexId alone.
	 */
	public String getDeleteGlobalIndexXml(String cabinetName, String sessionId,String indexId)
	{
		appendStartCallName("NGODeleteGlobalIndex");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("IndexId", indexId);

		appendEndCallName("NGODeleteGlobalIndex");
		return inputXml;
	}

	/**
	 * Names both the definition and the field to remove, in that order.
	 */
	public String getDelFieldFromDataDefinitionXml(String cabinetName, String sessionId,String dataDefIndex, String fieldIndex){

		appendStartCallName("NGODelFieldFromDataDefinition");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("FieldIndex", fieldIndex);

		appendEndCallName("NGODelFieldFromDataDefinition");
		return inputXml;
	}

	/**
	 * Emits DocumentIndex, PageNo and AnnotationIndex after the connect info.
	 */
	public String getGetAnnotationGroupPropertyXml(String cabinetName, String sessionId,String documentIndex, String pageNo, String annotationIndex)
	{
		appendStartCallName("NGOGetAnnotationGroupProperty");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("AnnotationIndex", annotationIndex);

		appendEndCallName("NGOGetAnnotationGroupProperty");
		return inputXml;
	}

	/**
	 * Takes only DataDefIndex after the connect info.
	 */
	public String getGetDataDefPropertyXml(String cabinetName, String sessionId, String dataDefIndex)
	{
		appendStartCallName("NGOGetDataDefProperty");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("DataDefIndex", dataDefIndex);

		appendEndCallName("NGOGetDataDefProperty");
		return inputXml;
	}

	/**
	 * The lookup key is DocumentIndex alone.
	 */
	public String getGetGlobalIndexFromDocumentXml(String cabinetName, String sessionId,String documentIndex)
	{
		appendStartCallName("NGOGetGlobalIndexFromDocument");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("DocumentIndex", documentIndex);

		appendEndCallName("NGOGetGlobalIndexFromDocument");
		return inputXml;
	}

	/**
	 * ObjectType and ObjectIndex become tags, while data is then spliced in raw; a null data value
	 * becomes the text "null".
	 */
	public String getModifyFoldDocDataXml(String cabinetName, String sessionId,String objectType, String objectIndex, String data)
	{
		appendStartCallName("NGOModifyFoldDocData");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex", objectIndex);

		// Because data is concatenated as-is rather than through appendTagAndValue, it must
		// already be XML that fits inside the call element.
		inputXml = inputXml + data;

		appendEndCallName("NGOModifyFoldDocData");
		return inputXml;
	}

	/**
	 * Takes twenty-four String parameters: groupIndex is emitted first, and the other twenty-one
	 * go to appendDocumentProperty in signature order. Swapped arguments compile silently, so
	 * check any caller's positions against this list.
	 */
	public String getAddDocumentXml(String cabinetName, String sessionId,String groupIndex, String documentName, String documentType,
			String fileExtension, String fileSize,String pageCount, String creationDate, String expiryDate, String accessRead,
			String accessWrite, String accessDelete,String accessRight, String volumeId, String siteId,
			String createdBy, String modifiedBy,String keywords, String filePath, String remarks,
			String isDocumentLocked, String versionComment,String versionNo)
	{
		appendStartCallName("NGOAddDocument");
		appendConnectInfo(cabinetName, sessionId);

		appendTagAndValue("GroupIndex", groupIndex);

		appendDocumentProperty(documentName, documentType, fileExtension, fileSize, pageCount, creationDate, expiryDate, accessRead, accessWrite, accessDelete, accessRight, volumeId, siteId, createdBy, modifiedBy, keywords, filePath, remarks, isDocumentLocked, versionComment, versionNo);

		appendEndCallName("NGOAddDocument");
		return inputXml;
	}

	/**
	 * Passes null for the two trailing folder properties, the positions the twenty-four-argument
	 * overload fills with volumeName and paperName.
	 */
	public String getAddFolderXml(String cabinetName, String sessionId,String parentFolderIndex, String folderName, String folderType,
			String creationDateTime, String accessRead,String accessWrite, String accessDelete, String accessRight, String expiryDate,
			String volumeId, String siteId, String createdBy,String modifiedBy, String keywords, String filePath,String remarks, String isLocked, String versionComment,String versionNo,String groupIndex)
	{
		appendStartCallName("NGOAddFolder");
		appendConnectInfo(cabinetName, sessionId);

		appendFolderProperty(parentFolderIndex, folderName, folderType, creationDateTime, accessRead, accessWrite, accessDelete, accessRight, expiryDate, volumeId, siteId, createdBy, modifiedBy, keywords, filePath, remarks, isLocked, versionComment, versionNo,groupIndex, null, null);

		appendEndCallName("NGOAddFolder");
		return inputXml;
	}

	/**
	 * Passes the same two nulls plus extraInfo, which selects the twenty-three-argument form of
	 * appendFolderProperty.
	 */
	public String getAddFolderXml(String cabinetName, String sessionId,String parentFolderIndex, String folderName, String folderType,
			String creationDateTime, String accessRead,String accessWrite, String accessDelete,
			String accessRight, String expiryDate,String volumeId, String siteId, String createdBy,
			String modifiedBy, String keywords, String filePath,String remarks, String isLocked, String versionComment,String versionNo,String groupIndex,String extraInfo)
	{
		appendStartCallName("NGOAddFolder");
		appendConnectInfo(cabinetName, sessionId);

		appendFolderProperty(parentFolderIndex, folderName, folderType, creationDateTime, accessRead, accessWrite, accessDelete, accessRight, expiryDate, volumeId, siteId, createdBy, modifiedBy, keywords, filePath, remarks, isLocked, versionComment, versionNo,groupIndex, null, null,extraInfo);

		appendEndCallName("NGOAddFolder");
		return inputXml;
	}

	/**
	 * Forwards volumeName and paperName where the twenty-two-argument overload passes nulls; the
	 * three overloads differ only in these trailing arguments.
	 */
	public String getAddFolderXml(String cabinetName, String sessionId,String parentFolderIndex, String folderName, String folderType,
			String creationDateTime, String accessRead,String accessWrite, String accessDelete, String accessRight, String expiryDate,
			String volumeId, String siteId, String createdBy,String modifiedBy, String keywords, String filePath,String remarks, String isLocked, String versionComment,String versionNo,String groupIndex,String volumeName,String paperName)
	{
		appendStartCallName("NGOAddFolder");
		appendConnectInfo(cabinetName, sessionId);

		appendFolderProperty(parentFolderIndex, folderName, folderType, creationDateTime, accessRead, accessWrite, accessDelete, accessRight, expiryDate, volumeId, siteId, createdBy, modifiedBy, keywords, filePath, remarks, isLocked, versionComment, versionNo,groupIndex, volumeName, paperName);

		appendEndCallName("NGOAddFolder");
		return inputXml;
	}

}

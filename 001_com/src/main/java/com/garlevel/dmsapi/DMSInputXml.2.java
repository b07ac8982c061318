package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Builds XML request fragments for searches, annotations, services, forms, messages,
 * attachments and cabinet, folder, user and data definition calls.
 */
public class DMSInputXml implements Serializable {
    /**
     * Every builder writes into this one field, so calls on the same instance share its contents.
     * Only getKeywordXml and getDataDefFieldXml reset it at the start; the other public builders
     * begin with appendStartCallName, and the private append methods only add to what is already
     * there.
     */
    String inputXml;

	/**
	 * Adds the search criteria body to whatever call is already being built. It writes no opening
	 * or closing tag of its own, so the caller must start the call before this and close it
	 * afterwards. docOrFolder must not be null, because equalsIgnoreCase is called on it.
	 */
	private void appendSearchProperty(String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList,String globIdCriterion, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch,String nOrderBy,String cDocumentType,String strDocumentSizeCriteria,String strNoOfPagesCriteria,String strCreatedByAppName,String strCheckOutStatus,String totalhitcount,String strCheckOutBy,String docOrFolder) {
        // Added as is, with no enclosing tag, so the caller must pass a ready-made XML fragment.
        // If it is null, Java string concatenation adds the text "null".
        inputXml += lookInFolderList;
        appendTagAndValue("IncludeSubFolder", cAddSubFolderFlag);
        appendTagAndValue("Name", strName);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("CreationDateRange", strCreatedDateTimeCriteria);
        appendTagAndValue("ExpiryDateRange", strExpiryDateTimeCriteria);
        // The folder variant ("F", in any case) and the other variant name the access date tag
        // differently, so the two spellings must stay as they are.
        if(docOrFolder.equalsIgnoreCase("F")){
            appendTagAndValue("AccessDateRange", strAccessDateTimeCriteria);
        }else{
            appendTagAndValue("AccessedDateRange", strAccessDateTimeCriteria);
        }
        appendTagAndValue("RevisedDateRange", strRevisedDateTimeCriteria);
        	// The data definition list is sent only when there is no criterion. The criterion tag
        	// itself is always appended on the next line, whether or not it is null.
        	if(dataDefCriterion==null)
        		appendTagAndValue("DataDefinitions", dataDefIdList);
        appendTagAndValue("DataDefCriterion", dataDefCriterion);
        appendTagAndValue("SearchScope", nSearchScope);
        // The previous-list tag name also depends on the folder ("F") or other variant, using the
        // same test as the access date range above.
        if(docOrFolder.equalsIgnoreCase("F"))
        	appendTagAndValue("PrevFolderList", strPrevFolderList);
        else
        	appendTagAndValue("PreviousList", strPrevFolderList);
        appendTagAndValue("SearchOnAlias", searchOnAlias);
        appendTagAndValue("Keywords", keywordList);
        // The global index criterion is sent only when it is non-null. The other criteria are
        // passed to appendTagAndValue as they are.
        if(globIdCriterion!=null)
        	appendTagAndValue("GlobalIndexCriterion", globIdCriterion);
        appendTagAndValue("ReferenceFlag", referenceFlag);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("StartFrom", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", nOrderBy);
        appendTagAndValue("DocumentType",cDocumentType);
        appendTagAndValue("DocumentSizeCriteria",strDocumentSizeCriteria);
        appendTagAndValue("NoOfPagesCriteria",strNoOfPagesCriteria);
        appendTagAndValue("CreatedByAppName",strCreatedByAppName);
        appendTagAndValue("CheckOutStatus",strCheckOutStatus);
        appendTagAndValue("MaximumHitCountFlag",totalhitcount);
        appendTagAndValue("CheckOutByUser",strCheckOutBy);
    }

	/**
	 * Wraps one annotation group in its own element. It identifies the group by AnnotGroupIndex,
	 * unlike the add variant below.
	 */
	private void appendAnnotationGroupProperty(String cAccessType, String nAnnotGroupIndex, String nPageNo, String strAnnotGroupName, String creationDateTime, String strAnnotationBuffer, String strLoginUserRights, String bAnnotationData,String strOwner) {
        inputXml += "<AnnotationGroup>";
        appendTagAndValue("AccessType", cAccessType);
        appendTagAndValue("AnnotGroupIndex", nAnnotGroupIndex);
        appendTagAndValue("PageNo", nPageNo);
        appendTagAndValue("AnnotGroupName", strAnnotGroupName);
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("AnnotationBuffer", strAnnotationBuffer);
        appendTagAndValue("LoginUserRights", strLoginUserRights);
        appendTagAndValue("AnnotationData", bAnnotationData);
        appendTagAndValue("Owner", strOwner);
        inputXml += "</AnnotationGroup>";
    }
	
	/**
	 * The add variant has no AnnotGroupIndex. It sends AnnotationType and OwnerIndex instead.
	 */
	private void appendAnnotationGroupPropertyForAdd(String cAccessType, String nPageNo, String strAnnotGroupName, String creationDateTime, String strAnnotationBuffer, String strLoginUserRights, String bAnnotationData,String strOwner,String strOwnerIndex,String annotationType) {
        inputXml += "<AnnotationGroup>";
        appendTagAndValue("AccessType", cAccessType);
        appendTagAndValue("AnnotationType", annotationType);
        appendTagAndValue("PageNo", nPageNo);
        appendTagAndValue("AnnotGroupName", strAnnotGroupName);
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("AnnotationBuffer", strAnnotationBuffer);
        appendTagAndValue("LoginUserRights", strLoginUserRights);
        appendTagAndValue("AnnotationData", bAnnotationData);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("OwnerIndex", strOwnerIndex);
        inputXml += "</AnnotationGroup>";
    }
	
	/**
	 * ServiceIndex is sent only when it is non-null, so one builder can describe a service with or
	 * without an index.
	 */
	private void appendServiceProperty(String strServiceIndex,String strServiceType,String strHostName,String strDBName,String strComment)
	{
		inputXml += "<Service>";
		if(strServiceIndex !=null)
		appendTagAndValue("ServiceIndex",strServiceIndex);
		appendTagAndValue("ServiceType", strServiceType);
		appendTagAndValue("HostName", strHostName);
		appendTagAndValue("DBName",strDBName);
		appendTagAndValue("Comment", strComment);
		inputXml += "</Service>";
		
	}
	private void appendApplicationProperty(String noOfBytesInIcon,String strApplicationIcon,String nCreatedByApp,String strCreatedByAppName)
	{
		inputXml += "<Application>";
		appendTagAndValue("NoOfBytesInIcon", noOfBytesInIcon);
		appendTagAndValue("ApplicationIcon", strApplicationIcon);
		appendTagAndValue("CreatedByApp", nCreatedByApp);
		appendTagAndValue("CreatedByAppName", strCreatedByAppName);
		inputXml += "</Application>";
	}
	
	/**
	 * FormIndex is sent only when it is non-null. All other form fields are always passed on.
	 */
	private void appendForm(String nFormIndex,String strFormName,String cFormType,String nOwner,String strCreatedDateTime,String strRevisedDateTime,String strAccessedDateTime,String nDataDefIndex,String strDataDefName,String strComment,String strFormBuffer)
	{
		inputXml+="<Form>";
		if(nFormIndex != null)
		appendTagAndValue("FormIndex", nFormIndex);
		appendTagAndValue("FormName", strFormName);
		appendTagAndValue("FormType", cFormType);
		appendTagAndValue("Owner", nOwner);
		appendTagAndValue("CreationDateTime", strCreatedDateTime);
		appendTagAndValue("RevisedDateTime", strRevisedDateTime);
		appendTagAndValue("AccessedDateTime", strAccessedDateTime);
		appendTagAndValue("DataDefIndex", nDataDefIndex);
		appendTagAndValue("DataDefName", strDataDefName);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FormBuffer", strFormBuffer);
		inputXml+="</Form>";
	}
	
	/**
	 * The tag is spelled "Senstivity", and that spelling is what goes into the XML, so keep it
	 * when editing. SentOn comes right after ReplyDateTime, not where it sits in the parameter
	 * list.
	 */
	private void appendMessage(String strImportance, String strSenstivity,  String nSize, String strReplyDatetime, String strDeferredDatetime, String strExpiryDatetime, String strFromUser, String strToUser, String strSubject,String strRepliesSentTo, String strCC, String nMessageFolderId, String nRelationFolderId, String cReplyAwaited, String strSentOn, String attachList) {
        inputXml += "<Message>";
        appendTagAndValue("Importance", strImportance);
        appendTagAndValue("Senstivity", strSenstivity);
        appendTagAndValue("Size", nSize);
        appendTagAndValue("ReplyDateTime", strReplyDatetime);
        appendTagAndValue("SentOn",strSentOn);
        appendTagAndValue("DeferredUntil", strDeferredDatetime);
        appendTagAndValue("ExpiryDateTime", strExpiryDatetime);
        appendTagAndValue("FromUser", strFromUser);
        appendTagAndValue("ToUser", strToUser);
        appendTagAndValue("Subject", strSubject);
        appendTagAndValue("RepliesSentTo", strRepliesSentTo);
        appendTagAndValue("Cc", strCC);
        appendTagAndValue("MessageFolderId", nMessageFolderId);
        appendTagAndValue("RelationFolderId", nRelationFolderId);
        appendTagAndValue("ReplyAwaited", cReplyAwaited);
        // The attachment list is inserted as is, inside Message and after all the scalar tags. The
        // caller must pass an already built fragment, such as a series of Attachment elements.
        inputXml += attachList;
        inputXml += "</Message>";
    }
	
	/**
	 * Each attachment is a self-contained Attachment element, suitable for the attachList argument
	 * of appendMessage.
	 */
	private void appendAttachmentProperty(String nObjectId, String cObjectType,  String nPageNo, String nImageIndex, String m_nVolumeIndex, String strNotes, String strOwner, String nNoOfObjects,String strLoginUserRights) {
        inputXml += "<Attachment>";
        appendTagAndValue("ObjectIndex", nObjectId);
        appendTagAndValue("ObjectType", cObjectType);
        appendTagAndValue("PageNo", nPageNo);
        // The image index and volume index are joined with "#". For example, "12" and "3" give
        // "12#3", and a null part becomes the text "null" through Java concatenation.
        appendTagAndValue("ISIndex", nImageIndex+"#"+m_nVolumeIndex);
        appendTagAndValue("AttachmentName", strNotes);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("NoOfObjects", nNoOfObjects);
        // LoginUserRights is sent only when it is non-null.
        if(strLoginUserRights!=null)
        appendTagAndValue("LoginUserRights",strLoginUserRights);
        inputXml += "</Attachment>";
    }
	
	/**
	 * Puts the shared cabinet and session identifiers at the start of most call bodies. It opens
	 * no element, so it must be called between the start and end of a call.
	 */
	private void appendConnectInfo(String cabinetName, String userDbId) {

        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDbId);
    }
	
	/**
	 * Unlike most calls, the connect call names the cabinet directly and does not use
	 * appendConnectInfo, because it sends credentials instead of a UserDBId.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword, String currentDateTime, String userExist, String strLocale){

        appendStartCallName("NGOConnectCabinet");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserName", userName);
        appendTagAndValue("UserPassword", userPassword);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("UserExist", userExist);
        // The user type is always sent as "U" and cannot be chosen by the caller.
        appendTagAndValue("UserType", "U");
        appendTagAndValue("Locale", strLocale);
        appendEndCallName("NGOConnectCabinet");
        return inputXml;
    }
	
	/**
	 * Same as the overload above, with MainGroupIndex added between UserExist and UserType.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword, String currentDateTime, String userExist, String mainGroupIndex, String strLocale){
		appendStartCallName("NGOConnectCabinet");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserName", userName);
        appendTagAndValue("UserPassword", userPassword);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("UserExist", userExist);
        appendTagAndValue("MainGroupIndex", mainGroupIndex);
        appendTagAndValue("UserType", "U");
        appendTagAndValue("Locale", strLocale);
        appendEndCallName("NGOConnectCabinet");
        return inputXml;
	}
	
	/**
	 * Returns only a bare Keyword tag, not a full call, for a caller to embed inside a larger
	 * request.
	 */
	public String getKeywordXml(String keyword){

        // Clears any earlier contents so that the result holds only this one keyword.
        inputXml="";
        appendTagAndValue("Keyword", keyword);
        return inputXml;
    }
	
	/**
	 * Replaces the field's contents with a single Field element, which a caller can collect to
	 * describe a data definition field.
	 */
	public String getDataDefFieldXml(String indexId, String indexName, String indexType, String indexLength, String indexAttribute,String usefulInfoFlag, String usefulInfoSize, String indexFlag){

        inputXml = "<Field>";
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexName", indexName);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexLength", indexLength);
        appendTagAndValue("IndexAttribute", indexAttribute);
        appendTagAndValue("UsefulInfoFlag",usefulInfoFlag);
        appendTagAndValue("UsefulInfoSize", usefulInfoSize);
        appendTagAndValue("IndexFlag", indexFlag);
        inputXml += "</Field>";
        return inputXml;
    }
	
	/**
	 * Same as the overload above, with UserUpdatable and Pickable added after IndexFlag.
	 */
	public String getDataDefFieldXml(String indexId, String indexName, String indexType, String indexLength, String indexAttribute,String usefulInfoFlag, String usefulInfoSize, String indexFlag,String UserUpdatable,String pickable){

        inputXml = "<Field>";
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexName", indexName);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexLength", indexLength);
        appendTagAndValue("IndexAttribute", indexAttribute);
        appendTagAndValue("UsefulInfoFlag",usefulInfoFlag);
        appendTagAndValue("UsefulInfoSize", usefulInfoSize);
        appendTagAndValue("IndexFlag", indexFlag);
        appendTagAndValue("UserUpdatable", UserUpdatable);
        appendTagAndValue("Pickable", pickable);
        inputXml += "</Field>";
        return inputXml;
    }
	public String getDisconnectCabinetXml(String cabinetName, String userDbId){

        appendStartCallName("NGODisconnectCabinet");
        appendConnectInfo(cabinetName, userDbId);
        appendEndCallName("NGODisconnectCabinet");
        return inputXml;
    }
	
	public String getGetUserListXml(String cabinetName, String userDbId, String startFrom, String noOfRecordsToFetch){

        appendStartCallName("NGOGetUserList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("StartPos", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetUserList");
        return inputXml;
    }
	
	public String getAddDataXml(String cabinetName, String userDbId, String foldDocFlag, String foldDocIndex, String dataDefIndex){

        appendStartCallName("NGOAddData");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("ObjectType", foldDocFlag);
        appendTagAndValue("ObjectIndex", foldDocIndex);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendEndCallName("NGOAddData");
   
        return inputXml;
    }
	
	public String getCreatePanoramaDBXml(String dbName, String logical, String physical,String size){

        appendStartCallName("NGOCreatePanoramaDB");
        appendTagAndValue("DBName", dbName);
        appendTagAndValue("Logical", logical);
        appendTagAndValue("Physical", physical);
        appendTagAndValue("Size", size);
        appendEndCallName("NGOCreatePanoramaDB");
        return inputXml;
    }
	
	public String getGetAllKeyWordFromDictXml(String cabinetName, String userDbId, String queryOnName, String authorizationFlag, String startFrom, String noOfRecordsToFetch){

        appendStartCallName("NGOGetAllKeyWordFromDict");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("AuthorizationFlag", authorizationFlag);
        appendTagAndValue("QueryOnName", queryOnName);
        appendTagAndValue("StartPos", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetAllKeyWordFromDict");
        return inputXml;
    }
	
	public String getGetCabinetPropertyXml(String cabinetName, String userDbId){

        appendStartCallName("NGOGetCabinetProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendEndCallName("NGOGetCabinetProperty");
        return inputXml;
    }
	
	/**
	 * Paging here uses PreviousIndex together with LastSortField, instead of the StartPos used by
	 * list calls such as getGetUserListXml. startPos is sent under the PreviousIndex tag.
	 */
	public String getGetFolderListExtXml(String cabinetName, String userDbId, String creationDateTime, String folderIndex, String startPos,String lastSortField, String noOfRecordsToFetch, String orderBy, String dataAlsoFlag,String recursiveFlag,String sortOrder,String strAccessType,String strFolderType){

        appendStartCallName("NGOGetFolderListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("RecursiveFlag",recursiveFlag);
        appendTagAndValue("PreviousIndex", startPos);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("AccessType", strAccessType);
        appendTagAndValue("FolderType", strFolderType);
      
        appendEndCallName("NGOGetFolderListExt");

        return inputXml;
    }
	
	/**
	 * Same as the overload above, with CountFlag appended last.
	 */
	public String getGetFolderListExtXml(String cabinetName,String userDbId,String creationDateTime,String folderIndex,String startPos, String lastSortField, String noOfRecordsToFetch, String orderBy, String dataAlsoFlag,String recursiveFlag,String sortOrder,String strAccessType,String strFolderType,String strCountFlag){	 
	        appendStartCallName("NGOGetFolderListExt");
	        appendConnectInfo(cabinetName, userDbId);
	        appendTagAndValue("CurrentDateTime", creationDateTime);
	        appendTagAndValue("FolderIndex", folderIndex);
	        appendTagAndValue("RecursiveFlag",recursiveFlag);
	        appendTagAndValue("PreviousIndex", startPos);
	        appendTagAndValue("LastSortField", lastSortField);
	        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
	        appendTagAndValue("OrderBy", orderBy);
	        appendTagAndValue("SortOrder", sortOrder);
	        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
	        appendTagAndValue("AccessType", strAccessType);
	        appendTagAndValue("FolderType", strFolderType);
	        appendTagAndValue("CountFlag", strCountFlag);
	        appendEndCallName("NGOGetFolderListExt");

	        return inputXml;
	}
	
	
	public String getGetDataDefListXml(String cabinetName, String userDbId,String startPos,String noOfRecordsToFetch){

        appendStartCallName("NGOGetDataDefList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("StartPos", startPos);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetDataDefList");

        return inputXml;
    }
	
	public String getGetDataDefIdForNameXml(String cabinetName, String userDbId,String dataDefName){

        appendStartCallName("NGOGetDataDefIdForName");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DataDefName", dataDefName);
        appendEndCallName("NGOGetDataDefIdForName");

        return inputXml;
    }
	
	public String getGetDocPageBinDataXml(String cabinetName, String userDbId,String pageNo,String versionNo,String documentIndex){

        appendStartCallName("NGOGetDocPageBinData");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendEndCallName("NGOGetDocPageBinData");

        return inputXml;
    }
	
	/**
	 * This overload sends no VersionNo. The one below inserts it between DocumentIndex and
	 * AnnotationData.
	 */
	public String getSetDocPageBinDataXml(String cabinetName, String userDbId,String pageNo,String documentIndex, String annotationData){

        appendStartCallName("NGOSetDocPageBinData");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("AnnotationData", annotationData);
        appendEndCallName("NGOSetDocPageBinData");

        return inputXml;
    }
	
	public String getSetDocPageBinDataXml(String cabinetName, String userDbId,String pageNo,String documentIndex,String versionNo, String annotationData){

        appendStartCallName("NGOSetDocPageBinData");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("AnnotationData", annotationData);
        appendEndCallName("NGOSetDocPageBinData");

        return inputXml;
    }
	
	/**
	 * FolderRefFlag is always "R" here, and paging uses StartPos, not PreviousIndex.
	 */
	public String getGetReferenceFolderListXml(String cabinetName, String userDbId,String creationDateTime, String folderIndex, String startPos, String noOfRecordsToFetch, String orderBy, String dataAlsoFlag,String recursiveFlag,String sortOrder){

        appendStartCallName("NGOGetReferenceFolderList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderRefFlag", "R");
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("RecursiveFlag",recursiveFlag);
        appendTagAndValue("StartPos", startPos);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        
        appendEndCallName("NGOGetReferenceFolderList");

        return inputXml;
    }
	
	/**
	 * Paging uses PreviousIndex and LastSortField, as in getGetFolderListExtXml.
	 */
	public String getGetGroupListExtXml(String cabinetName, String userDbId, String userIndex, String orderBy, String sortOrder, String previousIndex, String lastSortField, String noOfRecordsToFetch,String mainGroupIndex){

        appendStartCallName("NGOGetGroupListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", previousIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("MainGroupIndex", mainGroupIndex);
        appendEndCallName("NGOGetGroupListExt");
        return inputXml;
    }
}

package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds request XML strings for the NGO calls. Every builder writes into the single inputXml
 * field and returns it, so one instance must not build two requests at once. The returned String
 * is an immutable snapshot, so it stays valid after the next builder call changes the field.
 * Because the class is Serializable, a request that is only partly built is serialized together
 * with the instance.
 */
public class DMSInputXml
	implements Serializable{

				  
	private void appendStartCallName(String strCallType) {
		inputXml = "<?xml version=\"1.0\"?><" + strCallType + "_Input><Option>" + strCallType + "</Option>";
	}

	private void appendEndCallName(String strCallType) {
		inputXml += "</" + strCallType + "_Input>"; 
	}
	 
	private void appendEndCallNameSpecial(String strCallType) {
		inputXml += "</" + strCallType + "_Input>\n\n";
	}

	private void appendTagAndValue(String strTag, String strTagValue) {
		if (strTagValue != null) {
			inputXml += "<" + strTag + ">" + strTagValue + "</" + strTag + ">";
		}
	}

	/*Appends DataDef Properties to XML*/
	private void appendDataDef(String DataDefName, String Comment, String cEnableLogFlag,
								String Type, String GroupID, String Extra, String Fields){
		inputXml+="<DataDefinition>";
		appendTagAndValue("DataDefName",DataDefName);
		appendTagAndValue("Comment",Comment);
		appendTagAndValue("EnableLogFlag",cEnableLogFlag);
		appendTagAndValue("Type",Type);
		appendTagAndValue("GroupId",GroupID);
		appendTagAndValue("Extra",Extra);
		appendTagAndValue("Fields",Fields);
		inputXml+="</DataDefinition>";
	}
	
	private void appendDataDef(String DataDefName){
		inputXml+="<DataDefinition>";
		appendTagAndValue("DataDefName",DataDefName);
		inputXml+="</DataDefinition>";
	}
	/*Appends GlobalIndex Properties to XML*/
	private void appendGlobalIndexProperty(String nIndexId,String strIndexName,
		String cIndexType, String nIndexLength, String strIndexFlag) {
		inputXml += "<Field>";
		appendTagAndValue("IndexId", nIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", cIndexType);
		appendTagAndValue("IndexLength", nIndexLength);
		appendTagAndValue("IndexFlag", strIndexFlag);
		inputXml += "</Field>";
	}

	private void appendGlobalIndexProperty(String nIndexId,String strIndexName,
		String cIndexType, String nIndexLength, String strIndexValue,String strIndexFlag) {
		inputXml += "<Field>";
		strIndexValue = getConvertDate(cIndexType, strIndexValue);
		appendTagAndValue("IndexId", nIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", cIndexType);
		appendTagAndValue("IndexLength", nIndexLength);
		appendTagAndValue("IndexValue", strIndexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		inputXml += "</Field>";
	}


	/*Appends Document Properties to XML*/
	private void appendDocumentProperty(
			String nParentFolderIndex, String nNoOfPages,String accessType,
			String strDocumentName,String strCreatedDateTime, String strExpiryDateTime,
			String cVersionFlag,String cDocumentType,String nDocumentSize,
			String nCreatedByApp,String strCreatedByAppName,String strDocImageIndex,
			String strTextImageIndex,String strODMADocumentIndex,String strComment,
			String strDocumentAuthor,String strOwnerIndex,String cEnableLog,
			String cFTSFlag,String strDataDefName,String strKeywords)
	{
		inputXml += "<Document>";

		appendTagAndValue("ParentFolderIndex" , nParentFolderIndex);
		appendTagAndValue("NoOfPages" , nNoOfPages);
		appendTagAndValue("AccessType" , accessType);
		appendTagAndValue("DocumentName" , strDocumentName);
		appendTagAndValue("CreationDateTime" , strCreatedDateTime);
		appendTagAndValue("ExpiryDateTime" , strExpiryDateTime);
		appendTagAndValue("VersionFlag" , cVersionFlag);
		appendTagAndValue("DocumentType" , cDocumentType);
		appendTagAndValue("DocumentSize" , nDocumentSize);
		appendTagAndValue("CreatedByApp" , nCreatedByApp);
		appendTagAndValue("CreatedByAppName" , strCreatedByAppName);
		appendTagAndValue("ISIndex" , strDocImageIndex);
		appendTagAndValue("TextISIndex" , strTextImageIndex);
		appendTagAndValue("ODMADocumentIndex" , strODMADocumentIndex);
		appendTagAndValue("Comment" , strComment);
		appendTagAndValue("Author" , strDocumentAuthor);
		appendTagAndValue("OwnerIndex" , strOwnerIndex);
		appendTagAndValue("EnableLog" , cEnableLog);
		appendTagAndValue("FTSFlag" , cFTSFlag);
		appendTagAndValue("DataDefinition" , strDataDefName);
		appendTagAndValue("Keywords" , strKeywords);
		inputXml += "</Document>";
	}

	private void appendFileDocumentProperty(String nDocumentIndex,String nFolderIndex,String fDocumentVersionNo,
			String nNoOfPages,String strDocumentName,String strOwner,String strCreatedDateTime,
			String strRevisedDateTime,String strAccessDateTime, String strDeletedDateTime,
			String strExpiryDateTime,String cVersionFlag,String cAccessType,String cDocumentType,
			String nCreatedByApp,String strCreatedByAppName,String strDocImageIndex,String strTextImageIndex,
			String nDocumentSize,String nDocOrderNo,String strODMADocumentIndex,String cEnableLog,
			String cDocumentLock,String strLockByUser,String strDocumentAuthor,String cFTSFlag,String cDocStatus,
			String strCheckoutBy,String cFinalizedFlag,String strFinalizedBy,
			String strFinalizedDateTime,String strLoginUserRights,String cACLMoreFlag,String strDataDefName) {

		inputXml += "<Document>";

		appendTagAndValue("DocumentIndex" , nDocumentIndex);
		appendTagAndValue("ParentFolderIndex" , nFolderIndex);
		appendTagAndValue("DocumentVersionNo" , fDocumentVersionNo);
		appendTagAndValue("NoOfPages" , nNoOfPages);
		appendTagAndValue("DocumentName" , strDocumentName);
		appendTagAndValue("Owner" , strOwner);
		appendTagAndValue("CreationDateTime" , strCreatedDateTime);
		appendTagAndValue("RevisedDateTime" , strRevisedDateTime);
		appendTagAndValue("AccessDateTime"   , strAccessDateTime);
		appendTagAndValue("DeletedDateTime" , strDeletedDateTime);
		appendTagAndValue("ExpiryDateTime" , strExpiryDateTime);
		appendTagAndValue("VersionFlag" , cVersionFlag);
		appendTagAndValue("AccessType" , cAccessType);
		appendTagAndValue("DocumentType" , cDocumentType);
		appendTagAndValue("CreatedByApp" , nCreatedByApp);
		appendTagAndValue("CreatedByAppName" , strCreatedByAppName);
		appendTagAndValue("ISIndex" , strDocImageIndex);
		appendTagAndValue("TextISIndex" , strTextImageIndex);
		appendTagAndValue("DocumentSize" , nDocumentSize);
		appendTagAndValue("DocOrderNo" , nDocOrderNo);
		appendTagAndValue("ODMADocumentIndex" , strODMADocumentIndex);
		appendTagAndValue("EnableLog" , cEnableLog);
		appendTagAndValue("DocumentLock" , cDocumentLock);
		appendTagAndValue("LockByUser" , strLockByUser);
		appendTagAndValue("Author" , strDocumentAuthor);
		appendTagAndValue("FTSFlag" , cFTSFlag);
		appendTagAndValue("DocStatus" , cDocStatus);
		appendTagAndValue("CheckoutBy" , strCheckoutBy);
		appendTagAndValue("FinalizedFlag" , cFinalizedFlag);
		appendTagAndValue("FinalizedBy" , strFinalizedBy);
		appendTagAndValue("FinalizedDateTime" , strFinalizedDateTime);
		appendTagAndValue("LoginUserRights" , strLoginUserRights);
		appendTagAndValue("ACLMoreFlag" , cACLMoreFlag);
		appendDataDef(strDataDefName);	
		inputXml += "</Document>";
	}

	private void appendFolderProperty(String nParentFolderIndex,String strFolderName,
		String strCreatedDateTime, String cAccessType,String nImageVolIndex,
		String cFolderType, String strMappedDirectory,String cLocation,
		String cVersionFlag, String strComment, String strOwnerIndex,
		String cFinalizedFlag, String strFinalizedBy, String strDataDefName,
		String enableLogFlag, String enableFts, String strExpiryDate,
		String strNameLength, String strNoOfDocuments, String strNoOfSubFolders,
		String strDuplicateName, String strLimitCount) {
		inputXml += "<Folder>";

		appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("CreationDateTime", strCreatedDateTime);
		appendTagAndValue("AccessType", cAccessType);
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderType", cFolderType);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("Location", cLocation);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("OwnerIndex", strOwnerIndex);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("FinalizedBy", strFinalizedBy);
		appendTagAndValue("LogGeneration",enableLogFlag);
		appendTagAndValue("EnableFTSFlag",enableFts);
		appendTagAndValue("ExpiryDateTime",strExpiryDate);
		appendTagAndValue("NameLength",strNameLength);
		appendTagAndValue("NoOfDocuments",strNoOfDocuments);
		appendTagAndValue("NoOfSubFolders",strNoOfSubFolders);
		appendTagAndValue("DuplicateName",strDuplicateName);
		appendTagAndValue("LimitCount",strLimitCount);
		appendDataDef(strDataDefName);

		inputXml += "</Folder>";
	}
	
	private void appendFolderProperty(String nParentFolderIndex,String strFolderName,
			String strCreatedDateTime, String cAccessType, String nImageVolIndex,
			String cFolderType, String strMappedDirectory, String cLocation,
			String cVersionFlag, String strComment, String strOwnerIndex,
			String cFinalizedFlag, String strFinalizedBy, String strDataDefName,
			String enableLogFlag, String enableFts, String strExpiryDate,
			String strNameLength, String strNoOfDocuments, String strNoOfSubFolders,
			String strDuplicateName, String strLimitCount, String strOwnerInheritenceFlag) {
	
			inputXml += "<Folder>";

			appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
			appendTagAndValue("FolderName", strFolderName);
			appendTagAndValue("CreationDateTime", strCreatedDateTime);
			appendTagAndValue("AccessType", cAccessType);
			appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
			appendTagAndValue("FolderType", cFolderType);
			appendTagAndValue("MappedDirectory", strMappedDirectory);
			appendTagAndValue("Location", cLocation);
			appendTagAndValue("VersionFlag", cVersionFlag);
			appendTagAndValue("Comment", strComment);
			appendTagAndValue("OwnerIndex", strOwnerIndex);
			appendTagAndValue("FinalizedFlag", cFinalizedFlag);
			appendTagAndValue("FinalizedBy", strFinalizedBy);
			appendTagAndValue("LogGeneration",enableLogFlag);
			appendTagAndValue("EnableFTSFlag",enableFts);
			appendTagAndValue("ExpiryDateTime",strExpiryDate);
			appendTagAndValue("NameLength",strNameLength);
			appendTagAndValue("NoOfDocuments",strNoOfDocuments);
			appendTagAndValue("NoOfSubFolders",strNoOfSubFolders);
			appendTagAndValue("DuplicateName",strDuplicateName);
			appendTagAndValue("LimitCount",strLimitCount);
			appendTagAndValue("OwnerInheritanceFlag",strOwnerInheritenceFlag);
			appendDataDef(strDataDefName);

		inputXml += "</Folder>";
	
	
	}

	private void appendFolderProperty(String nParentFolderIndex,String strFolderName,
			String strCreatedDateTime, String cAccessType, String nImageVolIndex,
			String cFolderType, String strMappedDirectory, String cLocation,
			String cVersionFlag, String strComment, String strOwnerIndex,
			String cFinalizedFlag, String strFinalizedBy, String strDataDefName,
			String enableLogFlag, String enableFts, String strExpiryDate,
			String strNameLength, String strNoOfDocuments, String strNoOfSubFolders,
			String strDuplicateName, String strLimitCount, String strOwnerInheritenceFlag,String strOwnerName,String strOwnerType) {

			inputXml += "<Folder>";

			appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
			appendTagAndValue("FolderName", strFolderName);
			appendTagAndValue("CreationDateTime", strCreatedDateTime);
			appendTagAndValue("AccessType", cAccessType);
			appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
			appendTagAndValue("FolderType", cFolderType);
			appendTagAndValue("MappedDirectory", strMappedDirectory);
			appendTagAndValue("Location", cLocation);
			appendTagAndValue("VersionFlag", cVersionFlag);
			appendTagAndValue("Comment", strComment);
			appendTagAndValue("OwnerIndex", strOwnerIndex);
			appendTagAndValue("FinalizedFlag", cFinalizedFlag);
			appendTagAndValue("FinalizedBy", strFinalizedBy);
			appendTagAndValue("LogGeneration",enableLogFlag);
			appendTagAndValue("EnableFTSFlag",enableFts);
			appendTagAndValue("ExpiryDateTime",strExpiryDate);
			appendTagAndValue("NameLength",strNameLength);
			appendTagAndValue("NoOfDocuments",strNoOfDocuments);
			appendTagAndValue("NoOfSubFolders",strNoOfSubFolders);
			appendTagAndValue("DuplicateName",strDuplicateName);
			appendTagAndValue("LimitCount",strLimitCount);
			appendTagAndValue("OwnerInheritanceFlag",strOwnerInheritenceFlag);
			appendTagAndValue("OwnerName",strOwnerName);
			appendTagAndValue("OwnerType",strOwnerType);
			appendDataDef(strDataDefName);

		inputXml += "</Folder>";
	
	
	}
	
	private void appendFolderProperty(String nParentFolderIndex,String strFolderName,
			String strCreatedDateTime, String cAccessType, String nImageVolIndex,
			String cFolderType, String strMappedDirectory, String cLocation,
			String cVersionFlag, String strComment, String strOwnerIndex,
			String cFinalizedFlag, String strFinalizedBy, String strDataDefName,
			String enableLogFlag, String enableFts, String strExpiryDate,
			String strNameLength, String strNoOfDocuments, String strNoOfSubFolders,
			String strDuplicateName, String strLimitCount, String strField , String dummy) {

			inputXml += "<Folder>";

			appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
			appendTagAndValue("FolderName", strFolderName);
			appendTagAndValue("CreationDateTime", strCreatedDateTime);
			appendTagAndValue("AccessType", cAccessType);
			appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
			appendTagAndValue("FolderType", cFolderType);
			appendTagAndValue("MappedDirectory", strMappedDirectory);
			appendTagAndValue("Location", cLocation);
			appendTagAndValue("VersionFlag", cVersionFlag);
			appendTagAndValue("Comment", strComment);
			appendTagAndValue("OwnerIndex", strOwnerIndex);
			appendTagAndValue("FinalizedFlag", cFinalizedFlag);
			appendTagAndValue("FinalizedBy", strFinalizedBy);
			appendTagAndValue("LogGeneration",enableLogFlag);
			appendTagAndValue("EnableFTSFlag",enableFts);
			appendTagAndValue("ExpiryDateTime",strExpiryDate);
			appendTagAndValue("NameLength",strNameLength);
			appendTagAndValue("NoOfDocuments",strNoOfDocuments);
			appendTagAndValue("NoOfSubFolders",strNoOfSubFolders);
			appendTagAndValue("DuplicateName",strDuplicateName);
			appendTagAndValue("LimitCount",strLimitCount);
			appendTagAndValue("DataDefinition",strField);

		inputXml += "</Folder>";
	
	
	}
	
	private void appendCabinetProperty(String nSecurityLevel,String nImageVolumeIndex,
			String versionFlag, String strFTSDatabasePath, String cCabinetLockFlag,
			String strPrivileges,String strEnableFTSFlag)
	{
		inputXml += "<Cabinet>";

		appendTagAndValue("SecurityLevel", nSecurityLevel);
		appendTagAndValue("ImageVolumeIndex", nImageVolumeIndex);
		appendTagAndValue("VersionFlag", versionFlag);
		appendTagAndValue("FTSDatabasePath", strFTSDatabasePath);
		appendTagAndValue("CabinetLockFlag", cCabinetLockFlag);
		appendTagAndValue("Privileges",strPrivileges);
		appendTagAndValue("EnableFTSFlag",strEnableFTSFlag);

		inputXml += "</Cabinet>";
	}
	
	private void appendCabinetProperty(String nSecurityLevel,String nImageVolumeIndex,
			String versionFlag, String strFTSDatabasePath, String cCabinetLockFlag,
			String strPrivileges,String strEnableFTSFlag,String strOwnerInheritenceFlag)
	{
		inputXml += "<Cabinet>";

		appendTagAndValue("SecurityLevel", nSecurityLevel);
		appendTagAndValue("ImageVolumeIndex", nImageVolumeIndex);
		appendTagAndValue("VersionFlag", versionFlag);
		appendTagAndValue("FTSDatabasePath", strFTSDatabasePath);
		appendTagAndValue("CabinetLockFlag", cCabinetLockFlag);
		appendTagAndValue("Privileges",strPrivileges);
		appendTagAndValue("EnableFTSFlag",strEnableFTSFlag);
		appendTagAndValue("OwnerInheritanceFlag",strOwnerInheritenceFlag);

		inputXml += "</Cabinet>";
	}

	public  String getGlobalIndexProperty(String strIndexName,
		String cIndexType,String nIndexLength,String strIndexValue, 
		String cGlobalOrDataFlag)
	{
		inputXml = "";
		//Append dataFlag
		appendGlobalIndexProperty(null, strIndexName, cIndexType, nIndexLength, strIndexValue,cGlobalOrDataFlag);
		return inputXml;

	}
	
	public  String getDataDefXml(String DataDefId)
	{
		inputXml = "";
		appendTagAndValue("DataDefIndex", DataDefId);
		return inputXml;
	}

	public  String getLookInFolderXml(String LookInFolder)
	{
		inputXml = "";
		appendTagAndValue("LookInFolder", LookInFolder);
		return inputXml;
	}

	public  String getObjectTypeXml(String ObjectType)
	{
		inputXml = "";
		appendTagAndValue("ObjectType", ObjectType);
		return inputXml;
	}
	
	//Use for DataDefIndex and DataDefCriterion
	
	public  String getDataDefCriteriaXml(String dataDefIndex, String strIndexId,
		String op, String strIndexValue,String strJoinCondition)
	{
		inputXml = "<DataDefCriteria>";
		appendTagAndValue("DataDefIndex",dataDefIndex);
		appendTagAndValue("IndexId",strIndexId);
		appendTagAndValue("Operator",op);
		appendTagAndValue("IndexValue",strIndexValue);
		appendTagAndValue("JoinCondition",strJoinCondition);
		inputXml +="</DataDefCriteria>";
		return inputXml;
	}
	
    public  String getDataDefCriterionXml(String dataDefIndex, String dataDefCriteriaList)
	{
		inputXml = "";
		inputXml +=dataDefCriteriaList;
		return inputXml;
	}
	
	//Use for GlobalIndex and GlobalIndexCriterion
	public  String getGlobIdCriteriaXml(String indexType,
		String indexId, String op, String indexValue,String joinCondition){
		inputXml = "<GlobalIndexCriteria>";
		indexValue = getConvertDate(indexType, indexValue);
		appendTagAndValue("IndexType",indexType);
		appendTagAndValue("IndexId",indexId);
		appendTagAndValue("Operator",op);
		appendTagAndValue("IndexValue",indexValue);
		appendTagAndValue("JoinCondition",joinCondition);
		inputXml +="</GlobalIndexCriteria>";
		return inputXml;
	}
						  
	/**
	 * Holds the XML being built and is shared by every method, so one instance builds one string
	 * at a time. Methods that build an element assign this field and drop whatever was here
	 * before. Methods that build a call, and the void helpers, add onto it. Build each element
	 * string and keep the returned copy before starting the outer call.
	 */
	String inputXml;
	String fieldXml;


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


    /**
     * This builds the NGOGetGroupListExt request. PreviousIndex and LastSortField are sent
     * alongside NoOfRecordsToFetch, and the tags follow the call order.
     */
    public String getGetGroupListExtXml(String CabinetName, String UserDBId, String UserIndex, String OrderBy, String SortOrder, String PreviousIndex, String LastSortField, String NoOfRecordsToFetch, String MainGroupIndex, String GroupType)
    {
        appendStartCallName("NGOGetGroupListExt");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("OrderBy", OrderBy);
        appendTagAndValue("SortOrder", SortOrder);
        appendTagAndValue("PreviousIndex", PreviousIndex);
        appendTagAndValue("LastSortField", LastSortField);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendTagAndValue("MainGroupIndex", MainGroupIndex);
        appendTagAndValue("GroupType", GroupType);
        appendEndCallName("NGOGetGroupListExt");
        return inputXml;
    }

    /**
     * This builds the NGOGetGlobalIndexList request, requesting a batch of NoOfRecordsToFetch
     * entries starting at StartPos.
     */
    public String getGetGlobalIndexListXml(String CabinetName, String UserDBId, String IndexFlag, String IndexType, String StartPos, String NoOfRecordsToFetch)
    {
        appendStartCallName("NGOGetGlobalIndexList");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("IndexFlag", IndexFlag);
        appendTagAndValue("IndexType", IndexType);
        appendTagAndValue("StartPos", StartPos);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendEndCallName("NGOGetGlobalIndexList");
        return inputXml;
    }

    /**
     * This builds NGOAddDataDefinition without record limits. FieldsXML is handed to appendDataDef
     * together with the definition properties.
     */
    public String getAddDataDefinitionXml(String CabinetName, String UserDBId, String CheckExistenceOnly, String strDataDefName, String strComment, String cEnableLogFlag,
            String type, String groupId, String extra, String FieldsXML)
    {
        appendStartCallName("NGOAddDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        appendDataDef(strDataDefName, strComment, cEnableLogFlag, type, groupId, extra, FieldsXML);
        appendEndCallName("NGOAddDataDefinition");
        return inputXml;
    }

    /**
     * This is the same as the overload above but adds LimitOnFieldCount and LimitOnDataClassCount.
     */
    public String getAddDataDefinitionXml(String CabinetName, String UserDBId, String CheckExistenceOnly, String strDataDefName, String strComment, String cEnableLogFlag,
            String type, String groupId, String extra, String FieldsXML, String LimitOnFieldCount, String LimitOnDataClassCount)
    {
        appendStartCallName("NGOAddDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        // The two limit tags sit at call level, before the DataDefinition block that appendDataDef
        // writes. In the AI data definition builders, the same limits go inside <DataDefinition>.
        appendTagAndValue("LimitOnFieldCount", LimitOnFieldCount);
        appendTagAndValue("LimitOnDataClassCount", LimitOnDataClassCount);
        appendDataDef(strDataDefName, strComment, cEnableLogFlag, type, groupId, extra, FieldsXML);
        appendEndCallName("NGOAddDataDefinition");
        return inputXml;
    }

    public String getAddFieldToDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String FieldXML)
    {
        appendStartCallName("NGOAddFieldToDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        // FieldXML is wrapped in a Fields tag, so the caller supplies only the inner field
        // entries.
        appendTagAndValue("Fields", FieldXML);
        appendEndCallName("NGOAddFieldToDataDefinition");
        return inputXml;
    }

    public String getAddGlobalIndexXml(String CabinetName, String UserDBId, String CheckExistenceOnly, String strIndexName, String cIndexType, String nIndexLength, String strIndexFlag)
    {
        appendStartCallName("NGOAddGlobalIndex");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        // A null index id is passed because an add has no existing index. The five-argument
        // overload differs from the six-argument one used by getChangeGlobalIndexXml, which also
        // carries an index value.
        appendGlobalIndexProperty(null, strIndexName, cIndexType, nIndexLength, strIndexFlag);
        appendEndCallName("NGOAddGlobalIndex");
        return inputXml;
    }

    public String getAddKeywordsXml(String CabinetName, String UserDBId, String nGroupIndex, String cAuthorization, String strKeywordsXml)
    {
        appendStartCallName("NGOAddKeywords");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("GroupIndex", nGroupIndex);
        // The parameter cAuthorization is emitted as AuthorizationFlag.
        appendTagAndValue("AuthorizationFlag", cAuthorization);
        appendTagAndValue("Keywords", strKeywordsXml);
        appendEndCallName("NGOAddKeywords");
        return inputXml;
    }

    public String getAddKeywordsToDocXml(String CabinetName, String UserDBId, String nDocumentIndex, String nGroupIndex, String strKeywordsXml)
    {
        appendStartCallName("NGOAddKeywordsToDoc");
        appendConnectInfo(CabinetName, UserDBId);
        // GroupIndex is written before DocumentIndex, which is the reverse of the parameter order.
        // The tags appear in the order of these calls.
        appendTagAndValue("GroupIndex", nGroupIndex);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        // The keywords fragment goes in verbatim and is not wrapped in a Keywords tag, unlike
        // getAddKeywordsXml. A null argument becomes the text "null".
        inputXml += strKeywordsXml;
        appendEndCallName("NGOAddKeywordsToDoc");
        return inputXml;
    }

    /**
     * This writes the DataDefinition block for a change request. Unlike appendDataDef, it carries
     * DataDefIndex and no comment or log flag.
     */
    private void appendChangeDataDef(String nDataDefIndex, String strDataDefName, String type, String groupId, String extra, String fieldsXml)
    {
        inputXml += "<DataDefinition>";
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Type", type);
        appendTagAndValue("GroupId", groupId);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("Fields", fieldsXml);
        inputXml += "</DataDefinition>";
    }

    /**
     * This builds NGOChangeDataDefinition from individual values. getChangeAIDataDefinitionXml
     * sends the same call from a prebuilt fragment.
     */
    public String getChangeDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String strDataDefName, String type, String groupId, String extra, String fieldsXml, String checkExistenceOnly)
    {
        appendStartCallName("NGOChangeDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        // CheckExistenceOnly is written before the DataDefinition block, at call level.
        appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
        appendChangeDataDef(nDataDefIndex, strDataDefName, type, groupId, extra, fieldsXml);
        appendEndCallName("NGOChangeDataDefinition");
        return inputXml;
    }

    public String getAIDataDefinitionXml(String dataDefIndex, String strDataDefName, String comment, String extra, String limitOnDataClassCount, String limitOnFieldCount, String fieldsXml, String checkExistenceOnly)
    {
        // This assigns the field instead of appending to it, so it replaces any request that was
        // partly built. The result is only a <DataDefinition> fragment with no call name or
        // connect info. It is meant to be passed as dataDefXml to getAddAIDataDefinitionXml or
        // getChangeAIDataDefinitionXml.
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);
        appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
        appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
        appendTagAndValue("Fields", fieldsXml);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    public String getAIDataDefinitionXml(String dataDefIndex, String strDataDefName, String comment, String extra, String limitOnDataClassCount, String limitOnFieldCount, String fieldsXml, String checkExistenceOnly, String strDataDefType)
    {
        // This is the same as the overload above but writes a Type tag after DataDefName. Because
        // this also assigns the field, capture the returned string before calling another builder
        // on this instance.
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Type", strDataDefType);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);
        appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
        appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
        appendTagAndValue("Fields", fieldsXml);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    public String getChangeAIDataDefinitionXml(String CabinetName, String UserDBId, String dataDefXml)
    {
        appendStartCallName("NGOChangeDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        // The fragment is concatenated verbatim, with no wrapping tag. The caller must pass
        // well-formed XML such as the output of getAIDataDefinitionXml; a null here becomes the
        // literal text "null" through string concatenation.
        inputXml += dataDefXml;
        appendEndCallName("NGOChangeDataDefinition");
        return inputXml;
    }
    public String getAddAIDataDefinitionXml(String CabinetName, String UserDBId, String dataDefXml)
    {
        appendStartCallName("NGOAddDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        // This is the same raw concatenation as in getChangeAIDataDefinitionXml. The fragment
        // lands directly after the connect info.
        inputXml += dataDefXml;
        appendEndCallName("NGOAddDataDefinition");
        return inputXml;
    }

    /**
     * Unlike the add request, the change request carries the existing index id and an index value.
     */
    public String getChangeGlobalIndexXml(String CabinetName, String UserDBId, String nIndexId, String strIndexName, String cIndexType, String nIndexLength, String strIndexValue, String cIndexFlag)
    {
        appendStartCallName("NGOChangeGlobalIndex");
        appendConnectInfo(CabinetName, UserDBId);
        appendGlobalIndexProperty(nIndexId, strIndexName, cIndexType, nIndexLength, strIndexValue, cIndexFlag);
        appendEndCallName("NGOChangeGlobalIndex");
        return inputXml;
    }

    public String getDeleteDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String nDeleteFlag)
    {
        appendStartCallName("NGODeleteDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("DeleteFlag", nDeleteFlag);
        appendEndCallName("NGODeleteDataDefinition");
        return inputXml;
    }

    public String getDeleteGlobalIndexXml(String CabinetName, String UserDBId, String nIndexId)
    {
        appendStartCallName("NGODeleteGlobalIndex");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("IndexId", nIndexId);
        appendEndCallName("NGODeleteGlobalIndex");
        return inputXml;
    }

    public String getDelFieldFromDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String nFieldIndex)
    {
        appendStartCallName("NGODelFieldFromDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("FieldIndex", nFieldIndex);
        appendEndCallName("NGODelFieldFromDataDefinition");
        return inputXml;
    }

    public String getGetAnnotationGroupPropertyXml(String CabinetName, String UserDBId, String nDocIndex, String nPageNo, String nAnnotationGroupIndex)
    {
        appendStartCallName("NGOGetAnnotationGroupProperty");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DocumentIndex", nDocIndex);
        appendTagAndValue("PageNo", nPageNo);
        // The annotation group index is sent under the tag AnnotationIndex.
        appendTagAndValue("AnnotationIndex", nAnnotationGroupIndex);
        appendEndCallName("NGOGetAnnotationGroupProperty");
        return inputXml;
    }

    public String getGetDataDefPropertyXml(String CabinetName, String UserDBId, String nDataDefIndex)
    {
        appendStartCallName("NGOGetDataDefProperty");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendEndCallName("NGOGetDataDefProperty");
        return inputXml;
    }

    public String getGetGlobalIndexFromDocumentXml(String CabinetName, String UserDBId, String nDocIndex)
    {
        appendStartCallName("NGOGetGlobalIndexFromDocument");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DocumentIndex", nDocIndex);
        appendEndCallName("NGOGetGlobalIndexFromDocument");
        return inputXml;
    }

    public String getModifyFoldDocDataXml(String CabinetName, String UserDBId, String nObjectFlag, String nObjectIndex, String strFieldsXml)
    {
        appendStartCallName("NGOModifyFoldDocData");
        appendConnectInfo(CabinetName, UserDBId);
        // The parameter named nObjectFlag is emitted under the tag ObjectType.
        appendTagAndValue("ObjectType", nObjectFlag);
        appendTagAndValue("ObjectIndex", nObjectIndex);
        // The fields fragment goes in verbatim after ObjectIndex, so it must already carry its own
        // enclosing tags.
        inputXml += strFieldsXml;
        appendEndCallName("NGOModifyFoldDocData");
        return inputXml;
    }

    /**
     * GroupIndex is written at call level. Every other document attribute goes through
     * appendDocumentProperty in its parameter order.
     */
    public String getAddDocumentXml(String CabinetName, String UserDBId, String GroupIndex, String ParentFolderIndex, String NoOfPages, String AccessType, String DocumentName,
            String CreatedDateTime, String ExpiryDateTime, String VersionFlag, String DocumentType, String DocumentSize, String CreatedByAppName, String CreatedByApp, String IsCompleted, String PagesInIndex, String ImageVolumeIndex, String Comment, String DocumentAuthor, String OwnerIndex, String EnableLogFlag, String FTSFlag, String DataDefName, String Keywords)
    {
        appendStartCallName("NGOAddDocument");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("GroupIndex", GroupIndex);
        appendDocumentProperty(ParentFolderIndex, NoOfPages, AccessType, DocumentName, CreatedDateTime, ExpiryDateTime, VersionFlag, DocumentType, DocumentSize, CreatedByAppName, CreatedByApp, IsCompleted, PagesInIndex, ImageVolumeIndex, Comment, DocumentAuthor, OwnerIndex, EnableLogFlag, FTSFlag, DataDefName, Keywords);
        appendEndCallName("NGOAddDocument");
        return inputXml;
    }

    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // Null is passed for enableDuplicateName and limitOnDocCount, so this overload sets
        // neither option.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, null, null);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String IsOwnerInherited)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // This is the same as the 22-argument overload, with null for the duplicate-name and
        // doc-count limits, plus the owner-inherited flag.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, null, null, IsOwnerInherited);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String enableDuplicateName, String limitOnDocCount)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, enableDuplicateName, limitOnDocCount);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    /**
     * This builds the Folder block inline instead of through appendFolderProperty, so the tag set
     * and order here are independent of the other getAddFolderXml overloads.
     */
    public String getAddAIFolderXml(String CabinetName, String UserDBId, String AccessType, String FolderName, String NoOfDocuments, String NoOfSubFolders, String OwnerIndex, String Owner, String NameLength, String Comment, String FolderType, String FolderLock, String ParentFolderIndex, String AccessDateTime, String CreatedDateTime, String FinalizedFlag, String FolderId, String ImageVolIndex, String LoginUserRights, String ExpiryDateTime, String FinalizedDateTime, String Location, String RevisedDateTime, String VersionFlag, String EnableFTS)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        inputXml += "<Folder>";
        appendTagAndValue("AccessType", AccessType);
        appendTagAndValue("FolderName", FolderName);
        appendTagAndValue("NoOfDocuments", NoOfDocuments);
        appendTagAndValue("NoOfSubFolders", NoOfSubFolders);
        appendTagAndValue("OwnerIndex", OwnerIndex);
        appendTagAndValue("Owner", Owner);
        appendTagAndValue("NameLength", NameLength);
        appendTagAndValue("Comment", Comment);
        appendTagAndValue("FolderType", FolderType);
        appendTagAndValue("FolderLock", FolderLock);
        appendTagAndValue("ParentFolderIndex", ParentFolderIndex);
        appendTagAndValue("AccessDateTime", AccessDateTime);
        appendTagAndValue("CreatedDateTime", CreatedDateTime);
        appendTagAndValue("FinalizedFlag", FinalizedFlag);
        appendTagAndValue("FolderId", FolderId);
        // ImageVolIndex is emitted as ImageVolumeIndex.
        appendTagAndValue("ImageVolumeIndex", ImageVolIndex);
        appendTagAndValue("LoginUserRights", LoginUserRights);
        appendTagAndValue("ExpiryDateTime", ExpiryDateTime);
        appendTagAndValue("FinalizedDateTime", FinalizedDateTime);
        appendTagAndValue("Location", Location);
        appendTagAndValue("RevisedDateTime", RevisedDateTime);
        appendTagAndValue("VersionFlag", VersionFlag);
        // EnableFTS is emitted as EnableFTSFlag.
        appendTagAndValue("EnableFTSFlag", EnableFTS);
        inputXml += "</Folder>";
        appendEndCallName("NGOAddFolder");
        return inputXml;

    }

    /**
     * This overload also carries FieldsXml for the folder's data fields, next to the
     * duplicate-name and doc-count options.
     */
    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String enableDuplicateName, String limitOnDocCount, String FieldsXml)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // An empty string fills appendFolderProperty's last argument after FieldsXml.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, enableDuplicateName, limitOnDocCount, FieldsXml, "");
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    /**
     * The dummy parameter is never read. With it, this signature has 26 String parameters, so it
     * stays distinct from the 25-parameter overload that takes FieldsXml.
     */
    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String vcIsOwnerInherited, String strOwnerName, String strOwnerType, String dummy)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // Null is passed for enableDuplicateName and limitOnDocCount, followed by the
        // owner-inherited flag, owner name and owner type.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, null, null, vcIsOwnerInherited, strOwnerName, strOwnerType);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    
	/**
	 * DMSApi:  NGOAddFolder
	 * API to add a folder
	 * @return
	 */
	public String getAddAIFolderXml
    (
		String cEngineName,
		String sessionId,
		String strAccessType,	
		String sFolderName,     	
		String nNoOfDocuments,  	
		String nNoOfSubFolders, 	
		String nOwnerIndex,		
		String cOwner,          
		String nNameLength,     
		String sComment,        
		String cVolumeId,     
		String cFolderLock,     
		String nParentFolderIndex, 
		String strAccessDateTime, 
		String strCreatedDateTime,
		String cFinalizedFlag,    
		String cFolderId,         
		String nImageVolumeIndex, 
		String nLoginUserRights,  	
		String strExpiryDateTime, 
		String strFinalizedDateTime,
		String pCabinetName,       
		String strRevisedDateTime,  
		String cVersionFlag,       
		String strEnableFTSFlag,    
		String cAutoVersioningFlag  
    )
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(cEngineName, sessionId);
        inputXml += "<Folder>";   
        appendTagAndValue("AccessType", strAccessType);
        appendTagAndValue("FolderName", sFolderName);
        appendTagAndValue("NoOfDocuments", nNoOfDocuments);
        appendTagAndValue("NoOfSubFolders", nNoOfSubFolders);
        appendTagAndValue("OwnerIndex", nOwnerIndex);
        appendTagAndValue("Owner", cOwner);
        appendTagAndValue("NameLength", nNameLength);
        appendTagAndValue("Comment", sComment);
        appendTagAndValue("FolderType", cVolumeId);
        appendTagAndValue("FolderLock", cFolderLock);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
        appendTagAndValue("AccessDateTime", strAccessDateTime);
        appendTagAndValue("CreatedDateTime", strCreatedDateTime);
        appendTagAndValue("FinalizedFlag", cFinalizedFlag);
        appendTagAndValue("FolderId", cFolderId);
        appendTagAndValue("ImageVolumeIndex", nImageVolumeIndex);
        appendTagAndValue("LoginUserRights", nLoginUserRights);
        appendTagAndValue("ExpiryDateTime", strExpiryDateTime);
        appendTagAndValue("FinalizedDateTime", strFinalizedDateTime);
        appendTagAndValue("Location", pCabinetName);
        appendTagAndValue("RevisedDateTime", strRevisedDateTime);
        appendTagAndValue("VersionFlag", cVersionFlag);
        appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
        appendTagAndValue("VersionFlag", cAutoVersioningFlag);
        inputXml += "</Folder>";
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }
	 /**
     * DMSApi:  AddGlobalIndexToDocument
     * API to add a list of global index with values to a document
     * @param cEngineName
     * @param sessionId
     * @param parentFolderDocIndex
     * @param strFields
     * @return
     */
    public String getAddGlobalIndexToDocumentXml(String cEngineName, String sessionId, String parentFolderDocIndex, String strFields)
    {
        appendStartCallName("NGOAddGlobalIndexToDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", parentFolderDocIndex);
        appendTagAndValue("Fields", strFields);
        appendEndCallName("NGOAddGlobalIndexToDocument");
        return inputXml;
    }
	 /**
     * DMSApi:  NGOCreateReferences
     * API to create reference of document
     * @param cEngineName
     * @param sessionId
     * @param strCreationDateTime
     * @param nDocumentIndex
     * @param cObjectType
     * @param nDestinationFolderIndex
     * @return
     */
    public String getCreateReferencesXml(String cEngineName, String sessionId, String strCreationDateTime, String nDocumentIndex, String cObjectType, String nDestinationFolderIndex)
    {
        appendStartCallName("NGOCreateReferences");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCreationDateTime);
        appendTagAndValue("DestinationFolder", nDestinationFolderIndex);
        appendTagAndValue("ObjectType", cObjectType);
        appendTagAndValue("ObjectIndex", nDocumentIndex);    
        appendEndCallName("NGOCreateReferences");
        return inputXml;
    }
	 /**
     * DMSApi:  NGOMoveReferences
     * API to move document from one folder to another
     * @param cEngineName
     * @param sessionId
     * @param strCreationDateTime
     * @param nDocumentIndex
     * @param cObjectType
     * @param nSourceFolderIndex
     * @param nDestinationFolderIndex
     * @return
     */
    public String getMoveReferencesXml(String cEngineName, String sessionId, String strCreationDateTime, String nDocumentIndex, String cObjectType, String nSourceFolderIndex, String nDestinationFolderIndex)
    {
        appendStartCallName("NGOMoveReferences");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCreationDateTime);
        appendTagAndValue("SourceFolder", nSourceFolderIndex);
        appendTagAndValue("DestinationFolder", nDestinationFolderIndex);
        appendTagAndValue("ObjectType", cObjectType);
        appendTagAndValue("ObjectIndex", nDocumentIndex);    
        appendEndCallName("NGOMoveReferences");
        return inputXml;
    }
	 /**
     * Builds a Document element with its index and order number
     * @param nDocumentIndex
     * @param nDocOrderNo
     * @return
     */
    public String getDocumentOrderXml(String nDocumentIndex, String nDocOrderNo)
    {
        // This assignment discards whatever the buffer held. Build each Document fragment and keep
        // the returned string before starting the NGOChangeDocumentOrder request, or the request
        // text is lost.
        inputXml = "<Document>";
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("DocOrderNo", nDocOrderNo);
        inputXml += "</Document>";
        return inputXml;
    }
	/**
     * DMSApi:  NGOChangeDocumentOrder
     * API to change order of document in folder
     * @param cEngineName
     * @param sessionId
     * @param nFolderIndex
     * @param documentOrderList
     * @return
     */
    public String getChangeDocumentOrderXml(String cEngineName,String sessionId,String nFolderIndex,String documentOrderList)
    {
        appendStartCallName("NGOChangeDocumentOrder");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("FolderIndex", nFolderIndex);
        // The document order list is inserted verbatim, so the caller must pass well-formed
        // Document elements, for example several getDocumentOrderXml results joined together. In
        // Java a null here appends the four characters "null".
        inputXml += documentOrderList;
        appendEndCallName("NGOChangeDocumentOrder");
        return inputXml;
    }
	/**
     * Builds a DataDefinition element with its index, name and field list
     * @param nDataDefIndex
     * @param strDataDefName
     * @param strFields
     * @return
     */
    public String getChangeFoldPropDataDefListXml(String nDataDefIndex, String strDataDefName, String strFields)
    {
        // This resets the buffer like the other fragment builders. Capture the result before
        // calling getChangeFolderPropertyXml, which receives it as DataDefList.
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        // Fields is passed through appendTagAndValue rather than appended raw. Whatever escaping
        // that helper applies therefore also applies to the field list.
        appendTagAndValue("Fields", strFields);
        inputXml += "</DataDefinition>";
        return inputXml;
    }
	 /**
     * Appends the Folder element of NGOChangeFolderProperty
     */
    private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);	
		// A null DataDefList leaves out data definitions entirely. Any non-null value, even an
		// empty string, is appended verbatim inside Folder.
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }
	
	/**
	 * This variant adds OwnerInheritanceFlag after Owner and is used by the 18-argument
	 * getChangeFolderPropertyXml.
	 */
	private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);
		appendTagAndValue("OwnerInheritanceFlag", sOwnerInheritenceFlag);
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }
	
	
	 /**
	  * This variant emits OwnerType and OwnerIndex before OwnerInheritanceFlag. Keep this order if
	  * tags are added, since it differs from the argument order.
	  */
	 private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag, String sOwnerType, String nOwnerIndex)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);
		appendTagAndValue("OwnerType", sOwnerType);
		appendTagAndValue("OwnerIndex", nOwnerIndex);
		appendTagAndValue("OwnerInheritanceFlag", sOwnerInheritenceFlag);
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }
	
	/**
	 * This variant carries owner type and index without the inheritance flag, and is used by the
	 * 19-argument getChangeFolderPropertyXml.
	 */
	private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength, String sOwnerType, String nOwnerIndex)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);
		appendTagAndValue("OwnerType", sOwnerType);
		appendTagAndValue("OwnerIndex", nOwnerIndex);
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }

	 /**
	  * All four getChangeFolderPropertyXml overloads have only String parameters and differ only
	  * in count: 17, 19, 18 and 20. Adding or dropping one argument silently selects a different
	  * overload and changes which owner tags are sent.
	  */
	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		// The wrapper takes its folder and date arguments in a different order from this method's
		// parameters, so pass them by name and not by position.
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }

	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength, String sOwnerType, String nOwnerIndex)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength, sOwnerType, nOwnerIndex);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }
	 
	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength, sOwnerInheritenceFlag);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }
	 
	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag, String sOwnerType, String nOwnerIndex)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength, sOwnerInheritenceFlag, sOwnerType, nOwnerIndex);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }
	 
    
	/**
     * Builds a single Alias tag
     * @param alias
     * @return
     */
    public String getAliasXml(String alias)
    {
        // The buffer is cleared so that the result is a single Alias tag. Callers concatenate
        // several results to form strAliasList.
        inputXml = "";
        appendTagAndValue("Alias", alias);
        return inputXml;
    }
	/**
     * DMSApi:  NGODefineAliasForKeywords
     * API to define alias for a keyword
     * @param cEngineName
     * @param sessionId
     * @param nKeywordGroupIndex
     * @param cKeyword
     * @param strAliasList
     * @return
     */
    public String getDefineAliasForKeywordsXml(String cEngineName, String sessionId, String nKeywordGroupIndex, String cKeyword, String strAliasList)
    {
        appendStartCallName("NGODefineAliasForKeywords");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", nKeywordGroupIndex);
        appendTagAndValue("Keyword", cKeyword);
        // The alias list is appended raw and must already be a sequence of Alias tags, such as
        // joined getAliasXml outputs. A null value appends the text "null".
        inputXml += strAliasList;
        appendEndCallName("NGODefineAliasForKeywords");
        return inputXml;
    }

    /**
     * DMSApi:  NGODeleteDocument
     * API to delete a document
     * @param cEngineName
     * @param sessionId
     * @param nDocumentIndex
     * @param cReferenceFlag
     * @param nParentFolderIndex
     * @return
     */
    public String getDeleteDocumentXml(String cEngineName, String sessionId, String nDocumentIndex, String cReferenceFlag, String nParentFolderIndex)
    {
        appendStartCallName("NGODeleteDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("ReferenceFlag", cReferenceFlag);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
        appendEndCallName("NGODeleteDocument");
        return inputXml;
    }
    
    /**
     * DMSApi:  NGODeleteGlobalIndexFromDocument
     * API to delete a global index with its value from a document
     * @param cEngineName
     * @param sessionId
     * @param strDocumentIndex
     * @param index_name
     * @param indexValue
     * @param indexType
     * @return
     */
    public String getDeleteGlobalIndexFromDocumentXml(String cEngineName, String sessionId, String strDocumentIndex, String index_name, String indexValue, String indexType)
    {
        appendStartCallName("NGODeleteGlobalIndexFromDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", strDocumentIndex);
        appendTagAndValue("IndexId",index_name);
        // The value is passed through getConvertDate with the index type before it is sent, so its
        // format depends on that type. The type itself is not written into the request.
        indexValue=getConvertDate(indexType,indexValue);
        appendTagAndValue("IndexValue", indexValue);
        appendEndCallName("NGODeleteGlobalIndexFromDocument");
        return inputXml;
    }

	 /**
     * DMSApi:  NGODeleteKeywords
     * API to delete keywords from the DMS
     * @param cEngineName
     * @param sessionId
     * @param strKeywordList
     * @param nKeywordGroupIndex
     * @return
     */
    public String getDeleteKeywordsXml(String cEngineName, String sessionId, String strKeywordList, String nKeywordGroupIndex)
    {
        appendStartCallName("NGODeleteKeywords");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", nKeywordGroupIndex);
        // The keyword list is appended verbatim between GroupIndex and the closing call tag. It
        // must already be valid XML.
        inputXml += strKeywordList;
        appendEndCallName("NGODeleteKeywords");
        return inputXml;
    }
	 /**
     * DMSApi:  NGODeleteKeywordsFromDoc
     * API to delete keywords from a Document
     * @param cEngineName
     * @param sessionId
     * @param Keyword_Group_Index
     * @param Document_Index
     * @param strKeyList
     * @return
     */
    public String getDeleteKeywordsFromDocXml(String cEngineName, String sessionId, String Keyword_Group_Index, String Document_Index, String strKeyList)
    {
        appendStartCallName("NGODeleteKeywordsFromDoc");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", Keyword_Group_Index);
        appendTagAndValue("DocumentIndex", Document_Index);
        // The key list is inserted unchanged after DocumentIndex, so its tags must be prepared by
        // the caller.
        inputXml += strKeyList;
        appendEndCallName("NGODeleteKeywordsFromDoc");
        return inputXml;
    }
	/**
     * DMSApi:  NGODeleteAliasesFromKeyword
     * API to delete alias(es) for a specified keyword
     * @param cEngineName
     * @param sessionId
     * @param Keyword_Group_Index
     * @param Keyword
     * @param strAliasList
     * @return
     */
    public String getDeleteAliasesFromKeywordXml(String cEngineName, String sessionId, String Keyword_Group_Index, String Keyword, String strAliasList)
    {
        appendStartCallName("NGODeleteAliasesFromKeyword");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", Keyword_Group_Index);
        appendTagAndValue("Keyword", Keyword);
        // As with the define-alias request, the alias list is expected as ready-made Alias tags.
        inputXml += strAliasList;
        appendEndCallName("NGODeleteAliasesFromKeyword");
        return inputXml;
    }
	 /**
     * DMSApi:  NGOGetDocumentProperty
     * API to get the document property
     * @param cEngineName
     * @param sessionId
     * @param strCurrentDateTime
     * @param nDocumentIndex
     * @param cDataAlsoFlag
     * @param nVersionNo
     * @return
     */
    public String getGetDocumentPropertyXml(String cEngineName, String sessionId, String strCurrentDateTime, String nDocumentIndex, String cDataAlsoFlag, String nVersionNo)
    {
        appendStartCallName("NGOGetDocumentProperty");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDateTime);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("VersionNo", nVersionNo);
        appendTagAndValue("DataAlsoFlag", cDataAlsoFlag);
        appendEndCallName("NGOGetDocumentProperty");
        return inputXml;
    }
	
	 /**
     * DMSApi:  NGOGetDocumentProperty (Overloaded)
     * API to get the document property
     * @param cEngineName
     * @param sessionId
     * @param strCurrentDateTime
     * @param nDocumentIndex
     * @param cDataAlsoFlag
     * @param nVersionNo
     * @param nParentFolderIndex
     * @param cThumbNailAlsoFlag
     * @return
     */
    public String getGetDocumentPropertyXml(String cEngineName, String sessionId, String strCurrentDateTime, String nDocumentIndex, String cDataAlsoFlag, String nVersionNo, String nParentFolderIndex, String cThumbNailAlsoFlag)
    {
        appendStartCallName("NGOGetDocumentProperty");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDateTime);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("VersionNo", nVersionNo);
        appendTagAndValue("DataAlsoFlag", cDataAlsoFlag);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
        appendTagAndValue("ThumbNailAlsoFlag", cThumbNailAlsoFlag);
        appendEndCallName("NGOGetDocumentProperty");
        return inputXml;
    }
    
    /**
     * DMSApi:  NGOGetFolderProperty
     * API to get the property of the folder
     * @param cEngineName
     * @param sessionId
     * @param strCurrentDateTime
     * @param nFolderIndex
     * @param cDataAlsoFlag
     * @return
     */
	public String getGetFolderPropertyXml(String cEngineName,String sessionId,String strCurrentDateTime, String nFolderIndex, String cDataAlsoFlag)
    {
        appendStartCallName("NGOGetFolderProperty");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDateTime);
        appendTagAndValue("FolderIndex", nFolderIndex);
        appendTagAndValue("DataAlsoFlag", cDataAlsoFlag);
        appendEndCallName("NGOGetFolderProperty");
        return inputXml;
    }
    
	 /**
     * Builds the id, type, new value and old value tags of a global index field;
     * both values are converted by their data type first
     * @param nGlobalIndexId
     * @param cDataType
     * @param strNewValue
     * @param strOldValue
     * @return
     */
	public String getModifyGlobalIndexFieldXml(String nGlobalIndexId, String cDataType, String strNewValue, String strOldValue)
    {
        
		// The buffer is reset because this builds one fragment for the GlobalIndexes tag of
		// NGOModifyGlobalIndexToDocument. Call it and keep its result before starting that
		// request.
		inputXml = "";
		// The new and old values are both converted with the same data type, so the server
		// compares them in one format.
		strNewValue=getConvertDate(cDataType,strNewValue);
		strOldValue=getConvertDate(cDataType,strOldValue);
		
		appendTagAndValue("IndexId", nGlobalIndexId);
		appendTagAndValue("IndexType", cDataType);
		appendTagAndValue("IndexValue", strNewValue);
		appendTagAndValue("OldValue", strOldValue);
        
        return inputXml;
    }
    
	/**
     * DMSApi:  NGOModifyGlobalIndexToDocument
     * API to modify the global index with its new value 
     * @param cEngineName
     * @param sessionId
     * @param strDocumentIndex
     * @param strGlobalIndexes
     * @return
     */
    public String getModifyGlobalIndexToDocumentXml(String cEngineName, String sessionId, String strDocumentIndex, String strGlobalIndexes)
    {
        appendStartCallName("NGOModifyGlobalIndexToDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", strDocumentIndex);
        // GlobalIndexes goes through appendTagAndValue, not raw concatenation, so any treatment
        // that helper gives values also applies to the fragments built by
        // getModifyGlobalIndexFieldXml.
        appendTagAndValue("GlobalIndexes", strGlobalIndexes);
		appendEndCallName("NGOModifyGlobalIndexToDocument");		
        return inputXml;
    }
	
	/**
     * DMSApi:  NGODeleteFolder
     * API to delete a folder
     * @param cEngineName
     * @param sessionId
     * @param nFolderIndex
     * @param cReferenceFlag
     * @param nParentFolderIndex
	 * @param cCheckOutFlag
     * @return
     */
    public String getDeleteFolderXml(String cEngineName, String sessionId, String nFolderIndex, String cReferenceFlag, String nParentFolderIndex, String cCheckOutFlag)
    {
        appendStartCallName("NGODeleteFolder");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("FolderIndex", nFolderIndex);
        appendTagAndValue("ReferenceFlag", cReferenceFlag);
		// CheckOutFlag is written before ParentFolderIndex, which is not the parameter order.
		appendTagAndValue("CheckOutFlag", cCheckOutFlag);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
		appendEndCallName("NGODeleteFolder");
		
        return inputXml;
    }
     
     /**
     * DMSApi:  NGOGetGlobalIndexProperty
     * API to get property of global index
     * @param cEngineName
     * @param sessionId
     * @param nIndexId
     * @return
     */
    public String getGetGlobalIndexPropertyXml(String cEngineName, String sessionId, String nIndexId)
    {
        appendStartCallName("NGOGetGlobalIndexProperty");
		appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("IndexId", nIndexId);
		appendEndCallName("NGOGetGlobalIndexProperty");
        return inputXml;
    }

    /**
     * DMSApi:  NGOGetListOfCabinets
     * API to get list of cabinets
     * @param cServerName
     * @return
     */
    public String getGetListOfCabinetsXml(String cServerName)
    {
        // This request sends only ServerName, with no engine name or session.
        appendStartCallName("NGOGetListOfCabinets");
        appendTagAndValue("ServerName", cServerName);
        appendEndCallName("NGOGetListOfCabinets");
        return inputXml;
    }


    /////////////////////////////////
    //* Data Definition methods *//
    /////////////////////////////////
    
    /**
     *  gets input XML for <B> getDataDefList and getAllDataDefList </B>
     *
     *  @param dataDefIndex Index. If its index of a cabinet, gets only data
     *         definitions associated with given cabinet. Else if its value is
     *         0, returns all data definitions.
     *  @return Input XML String
     */
    public String getDataDefIdXml(String dataDefIndex) {
        // Only this method clears the shared buffer itself. The search builders leave any clearing
        // to appendStartCallName. The field is shared, so one instance builds one request at a
        // time: a second call before the first result is taken would write into the same string.
        inputXml = "";
        // The index goes out as given, with no call name wrapper and no connection tags. The
        // result is a bare tag fragment, not a full request.
        appendTagAndValue("DataDefIndex", dataDefIndex);        
        return inputXml;
    }
    
    ///////////////////////////////
    //* Search/Approval methods *//
    ///////////////////////////////
    
    /**
     *  gets input XML for <B> NGOSearchDocument </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList Previous versions string
     *  @param searchOnAlias Seach on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder
     *  <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @return Input XML String
     */
    public String getSearchDocumentXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String strCreatedDateTimeCriteria,
            String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope,
            String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy) {
        // Tags are written in call order, so the start tag must come before the connection and
        // search tags. The end tag must come last, or the XML is not well formed.
        appendStartCallName("NGOSearchDocument");
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        // Append Search document tag
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria,
                dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch,
                nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount, strCheckOutBy, "D");
        // Closes the element opened above. Its name must match the start call name exactly.
        appendEndCallName("NGOSearchDocument");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @param dummy
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String dataDefId, String dataFieldIndex, String dummy) { 
        
        // This overload takes trailing dataDefId, dataFieldIndex and dummy parameters. The dummy
        // parameter is never written to the XML; it only keeps this signature apart from the other
        // overloads.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        // SearchText, Rank and SearchOnPreviousVersions come before the shared search properties
        // in every Ext overload. This keeps the tag order the same across them.
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Passes "D" as the last argument, the same fixed value used by NGOSearchDocument. The
        // shared search tags are therefore built the same way in both calls.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        // Extended tags follow the shared search block and appear in the same order in every Ext
        // overload. DocumentSizeCriteria and CreatedByAppName are written here a second time, from
        // separate parameters; appendSearchProperty also receives the str-prefixed values.
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        // The sort tag joins two values into one comma-separated string. For example, dataDefId
        // "5" and dataFieldIndex "12" give "5,12". Both values are always written, so two empty
        // strings give ",". A null on either side becomes the text "null" through Java string
        // concatenation. The separator is always present, even when no sort field is wanted.
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        
        // Closes NGOSearchDocumentExt. The name must match the start tag above.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList List of previous folder index
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param strPrevDocIndex Previous version document index
     *  @param strIncludeSystemFolder Search in system folder <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder, String dataDefId, String dataFieldIndex) { 
        
        // Adds PrevDocIndex and IncludeSystemFolder before the sort field, and ends with a fixed
        // IncludeTrashFlag of "N".
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block as the other overloads, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        // PrevDocIndex and IncludeSystemFolder are written right after LinkDocFlag, in the same
        // order used by the shorter overloads.
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Same pairing as in the other overloads. Data definition "5" with field "12" is sent as
        // "5,12". A null index is written as the text "null", and two empty values still produce
        // ",".
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // Trash is always excluded. No parameter of this overload can change it, so callers
        // needing trash results must use another request.
        appendTagAndValue("IncludeTrashFlag", "N");
        
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList List of previous folder index
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @param enableThesaurus <b>true</b> to send ThesaurusFlag <b>Y</b>, else <b>N</b> is sent
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, boolean enableThesaurus) { 
        
        // Same tag sequence as the overload before it, plus a ThesaurusFlag derived from a
        // boolean.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Same pairing as in the other overloads. "5" and "12" become "5,12". Empty inputs still
        // leave a lone comma in the tag.
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // Trash is always excluded here too, regardless of the other arguments.
        appendTagAndValue("IncludeTrashFlag", "N");
        // The boolean is turned into the Y/N flag here, so ThesaurusFlag is always present in this
        // overload. Callers can't leave it out the way they can in the String-based overload.
        if(enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        
        // Closes the request after ThesaurusFlag, which is always the final tag in this overload.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList List of previous folder index
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @param enableThesaurus Send <b>Y</b> if want to use thesaurus with search string, else send <b>N</b>. In case we dont want to use thesaurus, we can send empty string too.
     *  @param dummy1
     *  @param dummy2
     *  @param dummy3
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, String enableThesaurus, String dummy1, String dummy2, String dummy3) { 
        
        // dummy1, dummy2 and dummy3 are never written. They only make this signature distinct from
        // the boolean thesaurus overload.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Same pairing as in the other overloads. "5" and "12" become "5,12". Empty inputs still
        // leave a lone comma in the tag.
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // Trash is always excluded, whatever the caller passes.
        appendTagAndValue("IncludeTrashFlag", "N");
        // Unlike the boolean overload, the caller's string is passed through unchanged. An empty
        // string is allowed and means the thesaurus is not used. No Y/N check is made here.
        appendTagAndValue("ThesaurusFlag", enableThesaurus);
        
        // Closes the request after ThesaurusFlag, which is always the final tag in this overload.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B> without previous version,
     *  system folder, sort field and trash tags
     *
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag) { 
        
        // The shortest Ext variant. It stops after LinkDocFlag, so no PrevDocIndex,
        // IncludeSystemFolder, SortDDTfield, IncludeTrashFlag or ThesaurusFlag tags are sent.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        
        // Closes right after LinkDocFlag; none of the later optional tags are added.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B> with previous version document index
     *
     *  @param strPrevDocIndex Previous version document index
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex) { 
        
        // Adds only PrevDocIndex beyond the shortest variant. It sends no system folder, sort or
        // trash tags.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        // The last tag before closing in this overload.
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B> with previous version document index
     *  and system folder flag; trash is always excluded
     *
     *  @param strPrevDocIndex Previous version document index
     *  @param strIncludeSystemFolder Search in system folder <b>Y</b> or <b>N</b>
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder) { 
        
        // Adds PrevDocIndex and IncludeSystemFolder plus the fixed trash exclusion. It sends no
        // sort field and no thesaurus tag.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Trash is always excluded. This overload writes no SortDDTfield and no ThesaurusFlag.
        appendTagAndValue("IncludeTrashFlag", "N");
        
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }

	
	/**
	 * Sends NGOSearchDocumentExt with the search text, rank and version flags, then the shared
	 * search properties, then the extended filter tags. It ends with a fixed IncludeTrashFlag of
	 * "N" and a ThesaurusFlag derived from the boolean. Tags are appended in call order, so moving
	 * a line changes where its tag sits in the request.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,boolean enableThesaurus){
        // The opening call name must come first and the matching end call name last. Every tag
        // appended between them belongs to this request.
        appendStartCallName("NGOSearchDocumentExt");
        // The cabinet name and user database id are appended right after the opening call name,
        // ahead of all search tags.
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        // The final argument "D" is passed to appendSearchProperty by every overload. Callers
        // cannot change it through any of these signatures.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        // IncludeTrashFlag is fixed at "N" here and cannot be changed by callers. The overloads
        // that take a report flag do not write this tag at all.
        appendTagAndValue("IncludeTrashFlag","N");
        // The boolean becomes one of exactly two values, "Y" or "N", so ThesaurusFlag is always
        // present in the output of this overload.
        if (enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        appendEndCallName("NGOSearchDocumentExt");
        // The return value is the accumulated inputXml field, so the result reflects whatever the
        // append helpers have stored there.
        return inputXml;
    }		
	
	/**
	 * Same request as the overload that takes only a thesaurus boolean, plus a trailing
	 * RecordAlsoFlag set from the second boolean. The only difference between the two outputs is
	 * that last tag.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,boolean enableThesaurus, boolean enableRecordAlsoFlag){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        appendTagAndValue("IncludeTrashFlag","N");
        if (enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        
        // RecordAlsoFlag follows ThesaurusFlag and is always written as "Y" or "N".
        if (enableRecordAlsoFlag)
            appendTagAndValue("RecordAlsoFlag", "Y");
        else
            appendTagAndValue("RecordAlsoFlag", "N"); 
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	
	/**
	 * Report variant. It adds an optional SortDDTfield followed by ReportFlag and ReportType. It
	 * writes neither IncludeTrashFlag nor ThesaurusFlag.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag,String strReportType){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        // If either the id or the index is null, the SortDDTfield tag is left out altogether
        // rather than written half-filled.
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        // SortDDTfield is written only when both the data definition id and the field index are
        // non-null. The value joins them with a comma, so id 12 and index 3 give "12,3".
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        // The report tags follow the optional sort field, so their position does not depend on
        // whether SortDDTfield was written.
        appendTagAndValue("ReportFlag",strReportFlag);
        appendTagAndValue("ReportType",strReportType);
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	
	 /**
	  * Same as the report variant but without ReportType. ReportFlag is the last tag before the
	  * closing call name.
	  */
	 public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        appendTagAndValue("ReportFlag",strReportFlag);
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	 /**
	  * Report variant with a boolean thesaurus switch. ThesaurusFlag comes after ReportFlag and is
	  * always "Y" or "N".
	  */
	 public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag,boolean enableThesaurus){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        appendTagAndValue("ReportFlag",strReportFlag);
        // The boolean is mapped to "Y" or "N" here instead of being passed through as text as the
        // string overloads do.
        if (enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	
	/**
	 * Here the thesaurus setting is taken as a String and written as given, so the caller decides
	 * the exact ThesaurusFlag value.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag,String enableThesaurus,String dummy){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        appendTagAndValue("ReportFlag",strReportFlag);
        // The caller's string goes straight into the tag, unlike the boolean overloads, which only
        // ever produce "Y" or "N".
        appendTagAndValue("ThesaurusFlag", enableThesaurus);
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
	/**
	 * This variant writes SortDDTfield without checking for null, and writes IncludeTrashFlag "N"
	 * before ThesaurusFlag. It then adds RecordAlsoFlag from the boolean. There is no ReportFlag
	 * tag in this request.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String enableThesaurus, boolean enableRecordAlsoFlag,String dummy1,String dummy2,String dummy3){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        // Unlike the other overloads, this one has no null check, so SortDDTfield is always
        // written. Java string concatenation turns a null id or index into the text "null", so a
        // null dataDefId with index 3 gives "null,3".
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
		appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
		// Here IncludeTrashFlag comes after the sort field and before ThesaurusFlag. Its fixed
		// value "N" matches the first two overloads.
		appendTagAndValue("IncludeTrashFlag","N");
        appendTagAndValue("ThesaurusFlag", enableThesaurus);
        // RecordAlsoFlag is the last tag before the closing call name and is always "Y" or "N".
        if (enableRecordAlsoFlag)
            appendTagAndValue("RecordAlsoFlag", "Y");
        else
            appendTagAndValue("RecordAlsoFlag", "N");
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }


    /**
     * Builds an NGOSearchDocumentExt request from the connection data, the search text, the shared
     * search-property block and the document-only filters. Every argument is a preformatted string
     * passed through as its tag's value. dummy1 to dummy2 and dummy3 are not written into the XML.
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria,
            String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope,
            String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList,
            String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch,
            String nOrderBy,
            String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria,
            String strCreatedByAppName, String strCheckOutStatus, String totalhitcount,
            String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize,
            String createdbyappname, String strAuthor, String strAnnotationFlag, String strLinkDocFlag,
            String strPrevDocIndex,
            String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, boolean enableThesaurus,
            boolean enableRecordAlsoFlag,
            String dummy1, String dummy2, String dummy3)
    {

        // Tags are written in call order, so moving a line moves its element inside the request.
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);

        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        // The final "D" marks this as a document search in the shared search-property block. The
        // folder builders pass "F" instead.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag,
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType,
                strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus,
                totalhitcount, strCheckOutBy, "D");
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Both values are joined with a comma, so "12" and "3" give "12,3". If either is null,
        // Java string concatenation writes the text "null" in its place, for example "null,3".
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        appendTagAndValue("IncludeTrashFlag", "N");
        // The boolean becomes the one-letter flag the request uses: true gives "Y", false gives
        // "N".
        if (enableThesaurus == true)
        {
            appendTagAndValue("ThesaurusFlag", "Y");
        }
        else
        {
            appendTagAndValue("ThesaurusFlag", "N");
        }
        appendTagAndValue("IncludeTrashFlag", "N");
        // Same mapping as the thesaurus flag: true gives "Y", false gives "N".
        if (enableRecordAlsoFlag == true)
        {
            appendTagAndValue("RecordAlsoFlag", "Y");
        }
        else
        {
            appendTagAndValue("RecordAlsoFlag", "N");
        }
        // The closing call tag must come last, after every child tag, so the returned string is a
        // complete request.
        appendEndCallName("NGOSearchDocumentExt");
        // Returns the text accumulated in the inputXml field by the append helpers.
        return inputXml;
    }

    /**
     * Same request as the overload above, plus a ReportFlag tag. The sort field is emitted only
     * when both dataDefId and dataFieldIndex are non-null.
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria,
            String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope,
            String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList,
            String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch,
            String nOrderBy,
            String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria,
            String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag,
            String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex,
            String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, String strReportFlag,
            boolean enableThesaurus,
            boolean enableRecordAlsoFlag, String dummy1, String dummy2, String dummy3)
    {
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);

        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag,
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType,
                strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus,
                totalhitcount, strCheckOutBy, "D");
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Unlike the other overload, the pair is joined only when both parts are present.
        // Otherwise null goes to appendTagAndValue as the SortDDTfield value.
        String dataDefAndFieldIndex = null;
        if (dataDefId != null && dataFieldIndex != null)
        {
            dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        }
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // ReportFlag is the only tag this overload adds to the other document search builder, and
        // it sits between SortDDTfield and the trash flag.
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("IncludeTrashFlag", "N");
        if (enableThesaurus == true)
        {
            appendTagAndValue("ThesaurusFlag", "Y");
        }
        else
        {
            appendTagAndValue("ThesaurusFlag", "N");
        }
        appendTagAndValue("IncludeTrashFlag", "N");
        if (enableRecordAlsoFlag == true)
        {
            appendTagAndValue("RecordAlsoFlag", "Y");
        }
        else
        {
            appendTagAndValue("RecordAlsoFlag", "N");
        }
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }

    /**
     * Builds an NGOSearchFolder request with the shared search-property block, then SortOrder and
     * MaximumHitCountFlag. This is the smallest of the folder search overloads.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder, String maxCount)
    {

        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        // Document-only criteria are passed as null here: search alias, keywords, global index
        // criteria, sort order, group index, document type, size, page count, creating
        // application, check-out status, hit count and check-out user. Only the folder-relevant
        // fields are filled, and "F" marks the block as a folder search.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        // These tags follow the search-property block because their order in the request follows
        // the append order.
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search with folder type, trash, report, path and report-type tags. The trailing dummy
     * and dummy2 arguments are not written into the XML.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag,
            String strReportFlag, String strShowPath, String strReportType, String dummy, String dummy2)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendTagAndValue("ReportType", strReportType);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that adds only the FolderType tag to the base set.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that adds FolderType and IncludeTrashFlag. The trash value comes from the
     * caller rather than the fixed "N" the document search uses.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that adds folder type, trash, report and path tags, in that order.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String strReportFlag,
            String strShowPath)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * The int parameter is not written into the XML. Here DataAlsoFlag comes before
     * IncludeTrashFlag, after FolderType.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String strReportFlag,
            String strShowPath, String dataAlsoFlag, int iPerfmaceFlags)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * The trailing String dummy is not written into the XML. Its type and position keep this
     * signature apart from the overload ending in int dummy. Unlike that overload, this one takes
     * dataAlsoFlag and emits no ReportFlag.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String showPath,
            String dataAlsoFlag, String dummy)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ShowPath", showPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * The trailing int dummy is not written into the XML; it is what separates this signature from
     * the one ending in String dummy. strLockFlag is emitted as SearchLockedFolder.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String strLockFlag,
            String strShowPath, int dummy)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("SearchLockedFolder", strLockFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that also sends a data-definition sort field built from dataDefId and
     * dataFieldIndex.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String showPath,
            String dataAlsoFlag, String dataDefId, String dataFieldIndex)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ShowPath", showPath);

        // Joined as "dataDefId,dataFieldIndex", so "7" and "2" give "7,2". There is no null check
        // here, so a null part appears as the text "null".
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }


    /**
     * Builds an NGOSearchFolder request. Only the folder-related search criteria are passed in.
     * Every other slot of the shared search-property block is null, and the final argument is
     * fixed to "F".
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom, String noOfRecordsToFetch, String nOrderBy, String sortOrder, String maxCount, String strFolderType, String strIncludeTrashFlag, String strCountFolDocFlag)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);
        // The nulls fill document-only criteria that this folder search leaves out. Keep their
        // positions aligned with appendSearchProperty's parameter list, because shifting one
        // argument moves every later value into the wrong slot.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom, noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        // These tags follow the search-property block, and their order is kept exactly as written.
        appendTagAndValue("SortOrder", sortOrder);		
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);		
        appendTagAndValue("CountFolDocFlag", strCountFolDocFlag);		

        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Builds an NGOGetVersionList request for one document. The caller can page through versions
     * with a start version and a record count.
     */
    public String getGetVersionListXml(String cabinetName, String userDbId, String docIndex, String startVersion, String noOfRecordsToFetch){
        appendStartCallName("NGOGetVersionList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("StartVersion", startVersion);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetVersionList");
        return inputXml;
    }

    /**
     * Builds an NGOCreateDocumentVersion request without a MajorVersion tag.
     */
    public String getCreateDocumentVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment){
        appendStartCallName("NGOCreateDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("VersionComment", versionComment);
        appendEndCallName("NGOCreateDocumentVersion");
        return inputXml;
    }

    /**
     * This is the same request as the shorter overload, with MajorVersion appended as the last tag
     * before the call closes.
     */
    public String getCreateDocumentVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment, String majorVersion){
        appendStartCallName("NGOCreateDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("MajorVersion", majorVersion);
        appendEndCallName("NGOCreateDocumentVersion");
        return inputXml;
    }


    /**
     * In this request VersionComment is written before VersionNo, unlike the create-version
     * builders. Keep that order.
     */
    public String getSetAsLatestVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment){
        appendStartCallName("NGOSetAsLatestVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGOSetAsLatestVersion");
        return inputXml;
    }


    /**
     * This is the same as the shorter overload, with NameLength, LimitCount and SupAnnotVersion
     * appended after VersionNo.
     */
    public String getSetAsLatestVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment, String nameLength, String limitCount, String supAnnotVersion){
        appendStartCallName("NGOSetAsLatestVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("NameLength", nameLength);
        appendTagAndValue("LimitCount", limitCount);
        appendTagAndValue("SupAnnotVersion", supAnnotVersion);
        appendEndCallName("NGOSetAsLatestVersion");
        return inputXml;
    }


    /**
     * DeleteOlder is written before VersionNo here. The tag order is kept as written.
     */
    public String getDeleteDocumentVersionXml(String cabinetName, String userDbId, String docIndex, String versionNo, String deleteOlder){
        appendStartCallName("NGODeleteDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("DeleteOlder", deleteOlder);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGODeleteDocumentVersion");
        return inputXml;
     }    

    /**
     * The annotation is identified by document, page, group name and version. annotName is sent
     * under the AnnotationGroupName tag.
     */
    public String getDeleteAnnotationXml(String cabinetName, String userDbId, String docIndex, String pageNo, String annotName, String versionNo){
        appendStartCallName("NGODeleteAnnotation");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("AnnotationGroupName", annotName);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGODeleteAnnotation");
        return inputXml;
     }

    /**
     * The annotation-group details go into the block appended after OwnerIndex. The caller passes
     * them as strings, including bAnnotationData.
     */
    public String getModifyAnnotationXml(String cabinetName, String userDbId, String documentIndex, String versionNo, String ownerIndex, String cAccessType, String nAnnotGroupIndex, String nPageNo, String strAnnotGroupName, String creationDateTime, String strAnnotationBuffer, String strLoginUserRights, String bAnnotationData, String strOwner){
        appendStartCallName("NGOModifyAnnotation");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendAnnotationGroupProperty(cAccessType, nAnnotGroupIndex, nPageNo, strAnnotGroupName, creationDateTime, strAnnotationBuffer, strLoginUserRights, bAnnotationData, strOwner);
        appendEndCallName("NGOModifyAnnotation");
        return inputXml;
     }    

    /**
     * keywordPropList is written as the content of Keywords. A value built by
     * getKeywordPropertyXml fits here.
     */
    public String getAuthorizeKeywordXml(String cabinetName, String userDbId, String authorizationFlag, String keywordPropList)
    {
        appendStartCallName("NGOAuthorizeKeyword");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("AuthorizeAllFlag", authorizationFlag);
        appendTagAndValue("Keywords", keywordPropList);
        appendEndCallName("NGOAuthorizeKeyword");
        return inputXml;
    }

    /**
     * The caller's startFrom value is sent under the tag StartPos. creationDateTime is sent as
     * CurrentDateTime.
     */
    public String getGetDocumentListXml(String cabinetName, String userDbId, String creationDateTime, String folderIndex, String startFrom, String noOfRecordsToFetch, String orderBy, String dataAlsoFlag, String sortOrder)
    {
        appendStartCallName("NGOGetDocumentList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("StartPos", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy); 
        appendTagAndValue("SortOrder", sortOrder);		
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendEndCallName("NGOGetDocumentList");
        return inputXml;
    }

    /**
     * This is a fragment builder, not a full call. It resets inputXml to empty first, so call it
     * and keep its result before starting the request it will be embedded in.
     */
    public String getKeywordPropertyXml(String keywordXmlList)
    {
        // Starting from an empty string keeps any earlier request text out of the fragment.
        inputXml="";
        appendTagAndValue("KeywordProperty", keywordXmlList);
        return inputXml;
     }

    /**
     * This builds a standalone <DataDefinition> fragment for document properties, keyed by name.
     * The returned string is meant to be passed as dataDefList to getChangeDocumentPropertyXml.
     * Because it assigns inputXml, it discards any request currently being built.
     */
    public String getChangeDocPropDataDefXml(String strDataDefName, String fieldList)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This is the same fragment with RemoveDDI written first, ahead of DataDefName.
     */
    public String getChangeDocPropDataDefXml(String strDataDefName, String fieldList,String removeddi)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("RemoveDDI", removeddi);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This is the folder variant of the fragment. It is keyed by DataDefIndex instead of
     * DataDefName, and the field list comes first in the parameters but is written second.
     */
    public String getChangeFolderPropDataDefXml( String fieldList, String strDataDefIndex)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", strDataDefIndex);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This is the same as the folder variant, with RemoveDDI written first.
     */
    public String getChangeFolderPropDataDefXml( String fieldList, String strDataDefIndex,String removeddi)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("RemoveDDI", removeddi);
        appendTagAndValue("DataDefIndex", strDataDefIndex);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This appends a <Document> element to the request already in progress. It does not reset
     * inputXml, so it must be called between appendConnectInfo and appendEndCallName.
     */
    private void appendChangeDocumentProperty(String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String cAccessType, String cDocumentType, String nCreatedByApp, String nDocumentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String cEnableLog, String strODMADocumentIndex, String cDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String cDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String nNameLength, String sImageData, String nPageNo, String cThumbNailFlag, String cDuplicateName)
    {
        inputXml += "<Document>";
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("NoOfPages", nNoOfPages);
        appendTagAndValue("DocumentName", strDocumentName);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("AccessDateTime", strAccessDateTime);
        appendTagAndValue("ExpiryDateTime", strExpiryDateTime);
        appendTagAndValue("VersionFlag", cVersionFlag);
        appendTagAndValue("AccessType", cAccessType);
        appendTagAndValue("DocumentType", cDocumentType);
        appendTagAndValue("CreatedByApp", nCreatedByApp);
        appendTagAndValue("CreatedByAppName", strCreatedByAppName);
        appendTagAndValue("ISIndex", strDocImageIndex);
        appendTagAndValue("TextISIndex", strTextImageIndex);
        appendTagAndValue("DocumentSize", nDocumentSize);
        appendTagAndValue("ODMADocumentIndex", strODMADocumentIndex);
        appendTagAndValue("EnableLog", cEnableLog);
        appendTagAndValue("DocumentLock", cDocumentLock);
        appendTagAndValue("Comment", strComment);
        appendTagAndValue("Author", strDocumentAuthor);
        appendTagAndValue("FTSFlag", cFTSFlag);
        appendTagAndValue("DocStatus", cDocStatus);
        appendTagAndValue("FinalizedBy", strFinalizedBy);
        appendTagAndValue("FinalizedDateTime", strFinalizedDateTime);
        appendTagAndValue("LoginUserRights", strLoginUserRights);
        appendTagAndValue("Keywords", keywordPropList);
        // dataDefList is inserted as raw markup without a wrapping tag, so it must already be a
        // complete <DataDefinition> fragment. A null value adds nothing.
        if(dataDefList != null)
            inputXml += dataDefList;
        appendTagAndValue("GlobalIndexes", globIdList);
        appendTagAndValue("NameLength", nNameLength);
        appendTagAndValue("ImageData", sImageData);
        appendTagAndValue("PageNo", nPageNo);
        appendTagAndValue("ThumbNailFlag", cThumbNailFlag);
        appendTagAndValue("DuplicateName", cDuplicateName);

        inputXml += "</Document>";
    }

    /**
     * This is the same <Document> block as the overload above, with OwnerIndex and OwnerType
     * appended after DuplicateName. Any change to the shared tags has to be made in both copies.
     */
    private void appendChangeDocumentProperty(String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String cAccessType, String cDocumentType, String nCreatedByApp, String nDocumentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String cEnableLog, String strODMADocumentIndex, String cDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String cDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String nNameLength, String sImageData, String nPageNo, String cThumbNailFlag, String cDuplicateName, String ownerIndex, String ownerType)
    {
        inputXml += "<Document>";
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("NoOfPages", nNoOfPages);
        appendTagAndValue("DocumentName", strDocumentName);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("AccessDateTime", strAccessDateTime);
        appendTagAndValue("ExpiryDateTime", strExpiryDateTime);
        appendTagAndValue("VersionFlag", cVersionFlag);
        appendTagAndValue("AccessType", cAccessType);
        appendTagAndValue("DocumentType", cDocumentType);
        appendTagAndValue("CreatedByApp", nCreatedByApp);
        appendTagAndValue("CreatedByAppName", strCreatedByAppName);
        appendTagAndValue("ISIndex", strDocImageIndex);
        appendTagAndValue("TextISIndex", strTextImageIndex);
        appendTagAndValue("DocumentSize", nDocumentSize);
        appendTagAndValue("ODMADocumentIndex", strODMADocumentIndex);
        appendTagAndValue("EnableLog", cEnableLog);
        appendTagAndValue("DocumentLock", cDocumentLock);
        appendTagAndValue("Comment", strComment);
        appendTagAndValue("Author", strDocumentAuthor);
        appendTagAndValue("FTSFlag", cFTSFlag);
        appendTagAndValue("DocStatus", cDocStatus);
        appendTagAndValue("FinalizedBy", strFinalizedBy);
        appendTagAndValue("FinalizedDateTime", strFinalizedDateTime);
        appendTagAndValue("LoginUserRights", strLoginUserRights);
        appendTagAndValue("Keywords", keywordPropList);
        // The same raw-insertion rule applies here: the value must be a complete fragment, and
        // null adds nothing.
        if(dataDefList != null)
            inputXml += dataDefList;
        appendTagAndValue("GlobalIndexes", globIdList);
        appendTagAndValue("NameLength", nNameLength);
        appendTagAndValue("ImageData", sImageData);
        appendTagAndValue("PageNo", nPageNo);
        appendTagAndValue("ThumbNailFlag", cThumbNailFlag);
        appendTagAndValue("DuplicateName", cDuplicateName);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendTagAndValue("OwnerType", ownerType);
        inputXml += "</Document>";
    }

    /**
     * This builds one <Field> fragment for a field list. It resets inputXml, so build all fields
     * before starting the outer request.
     */
    public String getChangeDocPropFieldXml(String indexId, String cIndexType, String strIndexValue )
    {
        inputXml = "<Field>";
        // The value is converted according to its index type before it is written. The parameter
        // is reassigned, so IndexValue carries the converted form and not the caller's input.
        strIndexValue = getConvertDate(cIndexType, strIndexValue);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexType", cIndexType);
        appendTagAndValue("IndexValue", strIndexValue);
        inputXml += "</Field>";
        return inputXml;
    }

    // dummy only selects this overload, which converts dates as DD/MM/YYYY
    public String getChangeDocPropFieldXml(String indexId, String cIndexType, String strIndexValue,String dummy)
    {
        inputXml = "<Field>";
        // Here the value is converted as DD/MM/YYYY, unlike the three-argument overload.
        strIndexValue = getConvertDateDDMMYYYY(cIndexType, strIndexValue);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexType", cIndexType);
        appendTagAndValue("IndexValue", strIndexValue);
        inputXml += "</Field>";
        return inputXml;
    }

    /**
     * This builds an NGOChangeDocumentProperty request without the image, page and owner tags.
     */
    public String getChangeDocumentPropertyXml(String cabinetName, String userDbId, String groupIndex, String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String accessType, String cDocumentType, String nCreatedByApp, String documentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String enableLog, String strODMADocumentIndex, String strDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String strDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String versionComment, String sParentFolderIndex)
    {
        appendStartCallName("NGOChangeDocumentProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);

        // The five trailing nulls correspond to NameLength, ImageData, PageNo, ThumbNailFlag and
        // DuplicateName.
        appendChangeDocumentProperty(nDocumentIndex, nNoOfPages, strDocumentName, strOwner, strAccessDateTime, strExpiryDateTime, cVersionFlag, accessType, cDocumentType, nCreatedByApp, documentSize, strCreatedByAppName, strDocImageIndex, strTextImageIndex, enableLog, strODMADocumentIndex, strDocumentLock, strComment, strDocumentAuthor, cFTSFlag, strDocStatus, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, keywordPropList, dataDefList, globIdList, null, null, null, null, null);


        // VersionComment and ParentFolderIndex come after the closing </Document>, at the call
        // level and not inside the document element.
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("ParentFolderIndex", sParentFolderIndex);
        appendEndCallName("NGOChangeDocumentProperty");
        return inputXml;
    }
    /**
     * This overload adds OwnerIndex and OwnerType inside <Document>. NameLength through
     * DuplicateName are still passed as null.
     */
    public String getChangeDocumentPropertyXml(String cabinetName, String userDbId, String groupIndex, String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String accessType, String cDocumentType, String nCreatedByApp, String documentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String enableLog, String strODMADocumentIndex, String strDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String strDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String versionComment, String sParentFolderIndex,String ownerIndex, String ownerType)
    {
        appendStartCallName("NGOChangeDocumentProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendChangeDocumentProperty(nDocumentIndex, nNoOfPages, strDocumentName, strOwner, strAccessDateTime, strExpiryDateTime, cVersionFlag, accessType, cDocumentType, nCreatedByApp, documentSize, strCreatedByAppName, strDocImageIndex, strTextImageIndex, enableLog, strODMADocumentIndex, strDocumentLock, strComment, strDocumentAuthor, cFTSFlag, strDocStatus, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, keywordPropList, dataDefList, globIdList, null, null, null, null, null, ownerIndex, ownerType);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("ParentFolderIndex", sParentFolderIndex);
        appendEndCallName("NGOChangeDocumentProperty");
        return inputXml;
    }

    /**
     * This overload passes NameLength, ImageData, PageNo, ThumbNailFlag and DuplicateName through
     * to the <Document> block, but it has no owner tags.
     */
    public String getChangeDocumentPropertyXml(String cabinetName, String userDbId, String groupIndex, String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String accessType, String cDocumentType, String nCreatedByApp, String documentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String enableLog, String strODMADocumentIndex, String strDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String strDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String versionComment, String sParentFolderIndex, String nNameLength, String sImageData, String nPageNo, String cThumbNailFlag, String cDuplicateName)
    {
        appendStartCallName("NGOChangeDocumentProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendChangeDocumentProperty(nDocumentIndex, nNoOfPages, strDocumentName, strOwner, strAccessDateTime, strExpiryDateTime, cVersionFlag, accessType, cDocumentType, nCreatedByApp, documentSize, strCreatedByAppName, strDocImageIndex, strTextImageIndex, enableLog, strODMADocumentIndex, strDocumentLock, strComment, strDocumentAuthor, cFTSFlag, strDocStatus, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, keywordPropList, dataDefList, globIdList, nNameLength, sImageData, nPageNo, cThumbNailFlag, cDuplicateName);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("ParentFolderIndex", sParentFolderIndex);
        appendEndCallName("NGOChangeDocumentProperty");
        return inputXml;
    }

	//NGOChangeCabinetProperty
	public String getChangeCabinetPropertyXml(String cabinetName,String userDbId,String nSecurityLevel,String nImageVolumeIndex,String versionFlag,String strFTSDatabasePath,String cabinetLockFlag,String strPrivileges)
	{
		appendStartCallName("NGOChangeCabinetProperty");
		appendConnectInfo(cabinetName, userDbId);
		// The shortest overload passes null for the enable-FTS flag. The longer overloads pass the
		// caller's value instead.
		appendCabinetProperty(nSecurityLevel, nImageVolumeIndex, versionFlag, strFTSDatabasePath,cabinetLockFlag,strPrivileges,null);
		appendEndCallName("NGOChangeCabinetProperty");
		return inputXml;
	}
	
	public String getChangeCabinetPropertyXml(String cabinetName,String userDbId,String nSecurityLevel,String nImageVolumeIndex,String versionFlag,String strFTSDatabasePath,String cabinetLockFlag,String strPrivileges,String strEnableFTSFlag)
	{
		appendStartCallName("NGOChangeCabinetProperty");
		appendConnectInfo(cabinetName, userDbId);
		appendCabinetProperty(nSecurityLevel, nImageVolumeIndex, versionFlag, strFTSDatabasePath,cabinetLockFlag,strPrivileges,strEnableFTSFlag);
		appendEndCallName("NGOChangeCabinetProperty");
		return inputXml;
	}
	/**
	 * This overload uses the longer appendCabinetProperty form so that it can also carry the
	 * owner-inheritance flag.
	 */
	public String getChangeCabinetPropertyXml(String cabinetName,String userDbId,String nSecurityLevel,String nImageVolumeIndex,String versionFlag,String strFTSDatabasePath,String cabinetLockFlag,String strPrivileges,String strEnableFTSFlag, String strOwnerInheritanceFlag)
	{
		appendStartCallName("NGOChangeCabinetProperty");
		appendConnectInfo(cabinetName, userDbId);
		appendCabinetProperty(nSecurityLevel, nImageVolumeIndex, versionFlag, strFTSDatabasePath,cabinetLockFlag,strPrivileges,strEnableFTSFlag,strOwnerInheritanceFlag);
		appendEndCallName("NGOChangeCabinetProperty");
		return inputXml;
	}
	
	

	/**
	 * Tags are appended in the order written here. NoOfRecordsToFetch follows SortOrder even
	 * though its parameter comes earlier in the signature.
	 */
	public String getGetAnnotationGroupListXml(String cabinetName,String strSessionValue,String nDocIndex,String nPageNo,String nPrevIndex,String nVersionNo,String nNoOfHits,String cSortOrder,String cAnnotType)
	{
		appendStartCallName("NGOGetAnnotationGroupList");
		appendConnectInfo(cabinetName, strSessionValue);
		appendTagAndValue("DocumentIndex", nDocIndex);
		appendTagAndValue("PageNo", nPageNo);
		appendTagAndValue("PreviousAnnotationIndex", nPrevIndex);
		appendTagAndValue("VersionNo", nVersionNo);
		appendTagAndValue("SortOrder", cSortOrder);
		appendTagAndValue("NoOfRecordsToFetch", nNoOfHits);
		appendTagAndValue("AnnotationType",cAnnotType);
		appendEndCallName("NGOGetAnnotationGroupList");
		return inputXml;
	}
	

	//Document Methods
	public String getMoveDocumentXml(String cabinetName,String sessionId,String m_strCurrentDate,String nDocId,String nFolderId,String strParentFolderIndex,String strDeleteReferenceAllFlag)
	{
		appendStartCallName("NGOMoveDocument");
		appendConnectInfo(cabinetName, sessionId);
		// CurrentDateTime is left out entirely when it is null. The copy builders always append
		// it.
		if(m_strCurrentDate!=null)
			appendTagAndValue("CurrentDateTime", m_strCurrentDate);
		appendTagAndValue("DocumentIndex", nDocId);
		appendTagAndValue("DestFolderIndex", nFolderId);
		// ParentFolderIndex is optional here. The copy builders always append it, even when it is
		// null.
		if(strParentFolderIndex!=null)
			appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("DeleteReferenceAlsoFlag", strDeleteReferenceAllFlag);
		appendEndCallName("NGOMoveDocument");
		return inputXml;
	}
	
	/**
	 * This overload is the same as the shorter one except that DuplicateName is appended last.
	 */
	public String getMoveDocumentXml(String cabinetName,String sessionId,String m_strCurrentDate,String nDocId,String nFolderId,String strParentFolderIndex,String strDeleteReferenceAllFlag,String strDuplicateName)
	{
		appendStartCallName("NGOMoveDocument");
		appendConnectInfo(cabinetName, sessionId);
		if(m_strCurrentDate!=null)
			appendTagAndValue("CurrentDateTime", m_strCurrentDate);
		appendTagAndValue("DocumentIndex", nDocId);
		appendTagAndValue("DestFolderIndex", nFolderId);
		if(strParentFolderIndex!=null)
			appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("DeleteReferenceAlsoFlag", strDeleteReferenceAllFlag);
		appendTagAndValue("DuplicateName", strDuplicateName);
		appendEndCallName("NGOMoveDocument");
		return inputXml;
	}
	
	public String getCopyDocumentXml(String cabinetName,String sessionId,String m_strCurrentDate,String nDocId,String nFolderId,String strParentFolderIndex,String strDataAlsoFlag)
	{
		appendStartCallName("NGOCopyDocument");
		appendConnectInfo(cabinetName, sessionId);
		// Unlike the move builders, this has no null check, so a null date still goes through
		// appendTagAndValue.
		appendTagAndValue("CurrentDateTime", m_strCurrentDate);
		appendTagAndValue("DocumentIndex", nDocId);
		appendTagAndValue("DestFolderIndex", nFolderId);
		appendTagAndValue("DataAlsoFlag", strDataAlsoFlag);
		appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendEndCallName("NGOCopyDocument");
		return inputXml;
	}
	
	/**
	 * This overload is the same as the shorter copy overload with DuplicateName appended last.
	 */
	public String getCopyDocumentXml(String cabinetName,String sessionId,String m_strCurrentDate,String nDocId,String nFolderId,String strParentFolderIndex,String strDataAlsoFlag,String strDuplicateName)
	{
		appendStartCallName("NGOCopyDocument");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", m_strCurrentDate);
		appendTagAndValue("DocumentIndex", nDocId);
		appendTagAndValue("DestFolderIndex", nFolderId);
		appendTagAndValue("DataAlsoFlag", strDataAlsoFlag);
		appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("DuplicateName", strDuplicateName);
		appendEndCallName("NGOCopyDocument");
		return inputXml;
	}

	
	//NGOAddAnnotation
	public String getAddAnnotationXml(String cabinetName,String strSessionValue,String nDocIndex,String cAccessType, String nPageNo, String strAnnotGroupName, String strCreationDateTime, String strAnnotationBuffer, String strLoginUserRights, String bAnnotationData, String strOwner,String strOwnerIndex,String annotationType)
	{
		appendStartCallName("NGOAddAnnotation");
		appendConnectInfo(cabinetName, strSessionValue);
		appendTagAndValue("DocumentIndex", nDocIndex);
		// Every annotation-group field is passed through unchanged. The bAnnotationData parameter
		// is a String, not raw bytes.
		appendAnnotationGroupPropertyForAdd(cAccessType, nPageNo, strAnnotGroupName, strCreationDateTime, strAnnotationBuffer,strLoginUserRights,bAnnotationData, strOwner,strOwnerIndex,annotationType);
		appendEndCallName("NGOAddAnnotation");
		return inputXml;
	}
	//Builds a standalone AnnotationGroup fragment
	public String getAnnotationXml(String cAccessType, String nAnnotGroupIndex, String cAnnotationType, String nPageNo, String strAnnotGroupName, String strAnnotationBuffer, String strLoginUserRights, String strOwner)
	{
		// Plain assignment discards any earlier content of inputXml, so this fragment starts
		// fresh. Copy a returned string before calling another builder if you still need it.
		inputXml="<AnnotationGroup>";
		appendTagAndValue("AccessType", cAccessType);
		appendTagAndValue("AnnotGroupIndex", nAnnotGroupIndex);
		appendTagAndValue("AnnotationType", cAnnotationType);
		appendTagAndValue("PageNo", nPageNo);
		appendTagAndValue("AnnotGroupName", strAnnotGroupName);
		appendTagAndValue("AnnotationBuffer", strAnnotationBuffer);
		appendTagAndValue("LoginUserRights", strLoginUserRights);
		appendTagAndValue("Owner", strOwner);
		inputXml +="</AnnotationGroup>";
		return inputXml;
	}
	//NGOSetAnnotations
	public String getSetAnnotationsXml(String cabinetName,String strSessionValue,String nDocIndex,String nPageno, String nVersionNo,String annotGroupList )
	{
		appendStartCallName("NGOSetAnnotations");
		appendConnectInfo(cabinetName, strSessionValue);
		appendTagAndValue("DocumentIndex", nDocIndex);
		appendTagAndValue("PageNo", nPageno);
		appendTagAndValue("VersionNo", nVersionNo);
		// annotGroupList goes through appendTagAndValue as one value. It is expected to hold
		// AnnotationGroup fragments such as those from getAnnotationXml.
		appendTagAndValue("AnnotationGroups", annotGroupList);
		appendEndCallName("NGOSetAnnotations");
		return inputXml;
	}
	/**
	 * This overload adds LimitCount, DeleteOtherGroups, SupAutoVersion and SupAnnotVersion after
	 * AnnotationGroups, in that order.
	 */
	public String getSetAnnotationsXml(String cabinetName,String strSessionValue,String nDocIndex,String nPageno, String nVersionNo,String annotGroupList,String limitCount,String DeleteOtherGroups,String supAutoVersion,String supAnnotVersion )
	{
		appendStartCallName("NGOSetAnnotations");
		appendConnectInfo(cabinetName, strSessionValue);
		appendTagAndValue("DocumentIndex", nDocIndex);
		appendTagAndValue("PageNo", nPageno);
		appendTagAndValue("VersionNo", nVersionNo);
		appendTagAndValue("AnnotationGroups", annotGroupList);
		appendTagAndValue("LimitCount", limitCount);
		appendTagAndValue("DeleteOtherGroups", DeleteOtherGroups);
		appendTagAndValue("SupAutoVersion", supAutoVersion);
		appendTagAndValue("SupAnnotVersion", supAnnotVersion);
		appendEndCallName("NGOSetAnnotations");
		return inputXml;
	}

	//NGOSetAnnotations
	public String getSetImageAnnotationsXml(String cabinetName,String strSessionValue,String nDocIndex,String groupList)
	{
		appendStartCallName("NGOSetAnnotations");
		appendConnectInfo(cabinetName, strSessionValue);
		appendTagAndValue("DocumentIndex", nDocIndex);
		// The DeleteOtherGroups value is fixed here and is not taken from the caller.
		appendTagAndValue("DeleteOtherGroups", "A");
		appendTagAndValue("AnnotationGroups", groupList);
		appendEndCallName("NGOSetAnnotations");
		return inputXml;
	}

	
	//Folder
	public String getMoveFolderXml(String strCabinetName,String strSessionId,String strCurrDateTime,String nSrcIndex,String nDstIndex,String strParentFolderIndex,String strCheckOutFlag,String strNameLength,String strDuplicateName) 
	{
		appendStartCallName("NGOMoveFolder");
		appendConnectInfo(strCabinetName, strSessionId);
		// CurrentDateTime and ParentFolderIndex are omitted when null, the same as in
		// getMoveDocumentXml.
		if(strCurrDateTime!=null)
			appendTagAndValue("CurrentDateTime", strCurrDateTime);
		appendTagAndValue("FolderIndex", nSrcIndex);
		appendTagAndValue("DestFolderIndex", nDstIndex);
		if(strParentFolderIndex!=null)
			appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("CheckOutFlag", strCheckOutFlag);
		// In both folder-move overloads DuplicateName is written before NameLength. The
		// copy-folder overload writes them the other way round.
		appendTagAndValue("DuplicateName", strDuplicateName);
		appendTagAndValue("NameLength", strNameLength);
		appendEndCallName("NGOMoveFolder");
		return inputXml;
	}
	
	/**
	 * This overload appends LockFlag and RightsFlag after the fields of the shorter overload.
	 */
	public String getMoveFolderXml(String strCabinetName,String strSessionId,String strCurrDateTime,String nSrcIndex,String nDstIndex,String strParentFolderIndex,String strCheckOutFlag,String strNameLength,String strDuplicateName,String strLockFlag,String strRightsFlag) 
	{
		appendStartCallName("NGOMoveFolder");
		appendConnectInfo(strCabinetName, strSessionId);
		if(strCurrDateTime!=null)
			appendTagAndValue("CurrentDateTime", strCurrDateTime);
		appendTagAndValue("FolderIndex", nSrcIndex);
		appendTagAndValue("DestFolderIndex", nDstIndex);
		if(strParentFolderIndex!=null)
			appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("CheckOutFlag", strCheckOutFlag);
		appendTagAndValue("DuplicateName", strDuplicateName);
		appendTagAndValue("NameLength", strNameLength);
		appendTagAndValue("LockFlag", strLockFlag);
		appendTagAndValue("RightsFlag", strRightsFlag);
		appendEndCallName("NGOMoveFolder");
		return inputXml;
	}	
	
	
	public String getCopyFolderXml(String strCabinetName,String strSessionId,String strCurrDateTime,String nSrcIndex,String nDstIndex,String strParentFolderIndex,String strDataAlsoFlag) 
	{
		appendStartCallName("NGOCopyFolder");
		appendConnectInfo(strCabinetName, strSessionId);
		// Unlike the folder-move builders, CurrentDateTime and ParentFolderIndex are always
		// appended here.
		appendTagAndValue("CurrentDateTime", strCurrDateTime);
		appendTagAndValue("FolderIndex", nSrcIndex);
		appendTagAndValue("DestFolderIndex", nDstIndex);
		appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("DataAlsoFlag", strDataAlsoFlag);
		appendEndCallName("NGOCopyFolder");
		return inputXml;
	}
	
	public String getCopyFolderXml(String strCabinetName,String strSessionId,String strCurrDateTime,String nSrcIndex,String nDstIndex,String strParentFolderIndex,String strDataAlsoFlag,String strNameLength,String strDuplicateName) 
	{
		appendStartCallName("NGOCopyFolder");
		appendConnectInfo(strCabinetName, strSessionId);
		appendTagAndValue("CurrentDateTime", strCurrDateTime);
		appendTagAndValue("FolderIndex", nSrcIndex);
		appendTagAndValue("DestFolderIndex", nDstIndex);
		appendTagAndValue("ParentFolderIndex", strParentFolderIndex);
		appendTagAndValue("DataAlsoFlag", strDataAlsoFlag);
		appendTagAndValue("NameLength", strNameLength);
		appendTagAndValue("DuplicateName", strDuplicateName);
		appendEndCallName("NGOCopyFolder");
		return inputXml;
	}
	
	/**
	 * Produces a bare ObjectIndex element with no call wrapper. Join several results to form the
	 * strObjIndexList for getDeleteReferencesXml.
	 */
	public String getObjectIndexXml(String strObjectIndex) 
	{
		// Resetting to an empty string drops whatever an earlier builder left in the field.
		inputXml="";
		appendTagAndValue("ObjectIndex", strObjectIndex);
		return inputXml;
		
	}
	public String getDeleteReferencesXml(String cabinetName,String sessionId,String strCurrentDateTime,String nId,String strObjType,String strDeleteAll,String strObjIndexList)
	{
		appendStartCallName("NGODeleteReferences");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", strCurrentDateTime);
		// The id is always sent as FolderIndex, whatever strObjType says.
		appendTagAndValue("FolderIndex", nId);
		appendTagAndValue("ObjectType", strObjType);
		appendTagAndValue("DeleteAll", strDeleteAll);
		// The list is concatenated as-is, so it must already be well-formed XML. A null list
		// appends the literal text "null".
		inputXml += strObjIndexList;
		appendEndCallName("NGODeleteReferences");
		return inputXml;
	}
	
	
	public String getRegisterServicesXml(String cabinetName,String sessionId,String strServiceType,String strHostName,String strDBName,String strComment)
	{
		appendStartCallName("NGORegisterServices");
		appendConnectInfo(cabinetName, sessionId);
		// Registering passes a null service index, while getModifyServicesXml passes the caller's
		// index. The same helper serves both calls.
		appendServiceProperty(null,strServiceType,strHostName,strDBName,strComment);
		appendEndCallName("NGORegisterServices");
		return inputXml;
	}
	public String getGetServicesXml(String cabinetName,String sessionId)
	{
		appendStartCallName("NGOGetServices");
		appendConnectInfo(cabinetName, sessionId);
		appendEndCallName("NGOGetServices");
		return inputXml;
	}
	public String getDeleteServicesXml(String cabinetName,String sessionId,String serviceIndex)
	{
		appendStartCallName("NGODeleteServices");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("ServiceIndex", serviceIndex);
		appendEndCallName("NGODeleteServices");
		return inputXml;
	}
	public String getModifyServicesXml(String cabinetName,String sessionId, String nServiceIndex, String strServiceType, String strHostName, String strDBName, String strComment)
	{
		appendStartCallName("NGOModifyServices");
		appendConnectInfo(cabinetName, sessionId);
		appendServiceProperty(nServiceIndex,strServiceType,strHostName,strDBName,strComment);
		appendEndCallName("NGOModifyServices");
		return inputXml;
	}
	
	/**
	 * All four application properties go through appendApplicationProperty, whose output order is
	 * decided there.
	 */
	public String getAddApplicationInfoXml(String cabinetName,String sessionId,String noOfBytesInIcon,String strApplicationIcon,String nCreatedByApp,String strCreatedByAppName)
	{
		appendStartCallName("NGOAddApplicationInfo");
		appendConnectInfo(cabinetName, sessionId);
		appendApplicationProperty(noOfBytesInIcon,strApplicationIcon,nCreatedByApp,strCreatedByAppName);
		appendEndCallName("NGOAddApplicationInfo");
		return inputXml;
	}
	
	public String getDeleteApplicationInfoXml(String cabinetName,String sessionId,String createdByAppIndex)
	{
		appendStartCallName("NGODeleteApplicationInfo");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("ApplicationIndex", createdByAppIndex);
		appendEndCallName("NGODeleteApplicationInfo");
		return inputXml;
	}
	
	public String getGetApplicationInfoListXml(String cabinetName,String sessionId,String exclusiveFlag,String appIndex)
	{
		appendStartCallName("NGOGetApplicationInfoList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("ExclusiveFlag", exclusiveFlag);
		appendTagAndValue("ApplicationIndex", appIndex);
		// IconFlag is always requested as "Y". Callers cannot turn it off through this builder.
		appendTagAndValue("IconFlag", "Y");
		appendEndCallName("NGOGetApplicationInfoList");
		return inputXml;
	}
	
	public String getAddAttachmentXml(String cabinetName,String sessionId,String docIndex,
			String nObjectId,String cObjectType,String nPageNo, String nImageIndex,String m_nVolumeIndex, String attachmentName,String owner,String nNoOfObjects,String loginUserRights) 
	{
		appendStartCallName("NGOAddAttachment");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", docIndex);
		// docIndex is appended separately before the attachment properties. getModifyAttachmentXml
		// appends no DocumentIndex at all.
		appendAttachmentProperty(nObjectId,cObjectType,nPageNo,nImageIndex,m_nVolumeIndex,attachmentName,owner,nNoOfObjects,loginUserRights);
		appendEndCallName("NGOAddAttachment");
		return inputXml;
	}
	
	/**
	 * Produces a bare AttachmentName element. Join several results to form attachNames for
	 * getDeleteAttachmentXml.
	 */
	public String getAttachmentNameXml(String attachName)
	{
		// Resetting to an empty string drops whatever an earlier builder left in the field.
		inputXml="";
		appendTagAndValue("AttachmentName", attachName);
		return inputXml;
	}
	
	public String getDeleteAttachmentXml(String cabinetName, String sessionId,String attachNames)
	{
		appendStartCallName("NGODeleteAttachment");
		appendConnectInfo(cabinetName, sessionId);
		// attachNames is concatenated raw between the connect info and the closing tag, so it must
		// already be well-formed XML. A null value appends the literal text "null".
		inputXml+=attachNames;
		appendEndCallName("NGODeleteAttachment");
		return inputXml;
	}
	
	public String getModifyAttachmentXml(String cabinetName,String sessionId, String nObjectId, String cObjectType, String nPageNo, String nImageIndex, String m_nVolumeIndex, String strNotes, String strOwner, String nNoOfObjects, String strLoginUserRights )
	{
		appendStartCallName("NGOModifyAttachment");
		appendConnectInfo(cabinetName, sessionId);
		// strNotes fills the same slot that getAddAttachmentXml fills with attachmentName.
		appendAttachmentProperty(nObjectId,cObjectType,nPageNo,nImageIndex,m_nVolumeIndex,strNotes,strOwner,nNoOfObjects,strLoginUserRights);
		appendEndCallName("NGOModifyAttachment");
		return inputXml;
	}
	
	public String getProcessLocksXml(String cabinetName,String sessionId,String currentDate,String versionNo,String type,String objectType,String objectIndex)
	{
		appendStartCallName("NGOProcessLocks");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDate);
		// Type is written before VersionNo even though versionNo comes first in the signature.
		appendTagAndValue("Type", type);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendEndCallName("NGOProcessLocks");
		return inputXml;
	}
	/**
	 * This overload appends LockMessage after the other fields of the shorter overload.
	 */
	public String getProcessLocksXml(String cabinetName,String sessionId,String currentDate,String versionNo,String type,String objectType,String objectIndex,String lockMessage)
	{
		appendStartCallName("NGOProcessLocks");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDate);
		appendTagAndValue("Type", type);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendTagAndValue("LockMessage", lockMessage);
		appendEndCallName("NGOProcessLocks");
		return inputXml;
	}
	
	public String getGetAliasListXml(String cabinetName,String sessionId,String keyword,String startFrom,String noOfRecordsToFetch)
	{
		appendStartCallName("NGOGetAliasList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("Keyword",keyword);
		// startFrom is sent under the tag StartPos.
		appendTagAndValue("StartPos", startFrom);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendEndCallName("NGOGetAliasList");
		return inputXml;
	}
	
	public String getGetAttachmentXml(String cabinetName,String sessionId,String documentIndex,String pageNo,String attachmentName,String versionNo)
	{
		appendStartCallName("NGOGetAttachment");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("AttachmentName", attachmentName);
		appendTagAndValue("VersionNo", versionNo);
		appendEndCallName("NGOGetAttachment");
		return inputXml;
	}

	public String getGetCabinetReportXml(String cabinetName,String sessionId,String ftsInfoFlag)
	{
		appendStartCallName("NGOGetCabinetReport");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("FTSInfoFlag",ftsInfoFlag);
		appendEndCallName("NGOGetCabinetReport");
		return inputXml;
	}
	
	//NGOGetAncestorList
	
	public String getGetAncestorListXml(String cabinetName,String sessionId,String folderIndex,String rightFlag)
	{
		appendStartCallName("NGOGetAncestorList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("FolderIndex",folderIndex);
		appendTagAndValue("RightFlag",rightFlag);
		appendEndCallName("NGOGetAncestorList");
		return inputXml;
	}
	/**
	 * This overload adds SubFolderCount after RightFlag.
	 */
	public String getGetAncestorListXml(String cabinetName,String sessionId,String folderIndex,String rightFlag,String SubFolderCount)
	{
		appendStartCallName("NGOGetAncestorList");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("FolderIndex",folderIndex);
		appendTagAndValue("RightFlag",rightFlag);
		appendTagAndValue("SubFolderCount", SubFolderCount);
		appendEndCallName("NGOGetAncestorList");
		return inputXml;
	}


    public String getModifyDocumentVersionXml(String cabinetName, String userDbId, String docIndex, String versionNo, String versionComment) {
        appendStartCallName("NGOModifyDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        // String.valueOf on a String argument turns a null docIndex into the four-character text
        // "null", not a missing value. Every other parameter is passed through as it is.
        appendTagAndValue("DocumentIndex", String.valueOf(docIndex));
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("VersionComment", versionComment);
        appendEndCallName("NGOModifyDocumentVersion");
        return this.inputXml;
    }

    public String getChangeKeywordsXml(String cabinetName, String userDbId, String groupIndex, String keywordList, String finalKeyword, String authorizationFlag) {
        appendStartCallName("NGOChangeKeywords");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("Keyword", keywordList);
        appendTagAndValue("FinalKeyword", finalKeyword);
        appendTagAndValue("AuthorizationFlag", authorizationFlag);
        appendEndCallName("NGOChangeKeywords");
        return this.inputXml;
    }

    public String getCheckVolumeXml(String cabinetName, String userDbId, String imageIndex) {
        appendStartCallName("NGOCheckVolume");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("ImageIndex", imageIndex);
        appendEndCallName("NGOCheckVolume");
        return this.inputXml;
    }

    /**
     * This overload identifies the cabinet only by a CabinetName tag and sends no connect info,
     * unlike the three-argument version.
     */
    public String getCheckVolumeXml(String cabinetName) {
        appendStartCallName("NGOCheckVolume");
        appendTagAndValue("CabinetName", cabinetName);
        appendEndCallName("NGOCheckVolume");
        return this.inputXml;
    }

    public String getIsAdminXml(String cabinetName, String userDbId) {
        appendStartCallName("NGOIsAdmin");
        appendConnectInfo(cabinetName, userDbId);
        appendEndCallName("NGOIsAdmin");
        return this.inputXml;
    }

    public String getPickListXml(String cabinetName, String userDbId, String dataDefIndex, String objectType, String fieldIndex, String prefixstring, String startFrom, String noOfRecordsToFetch) {
        appendStartCallName("NGOPickList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("FieldIndex", fieldIndex);
        appendTagAndValue("Prefixstring", prefixstring);
        appendTagAndValue("StartFrom", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOPickList");
        return this.inputXml;
    }

    public String getPickListExtXml(String cabinetName, String userDbId, String dataDefIndex, String objectType, String fieldIndex, String prefixstring, String startFrom, String noOfRecordsToFetch) {
        appendStartCallName("NGOPickListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("FieldIndex", fieldIndex);
        appendTagAndValue("Prefixstring", prefixstring);
        appendTagAndValue("StartFrom", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOPickListExt");
        return this.inputXml;
    }

    public String getRegisterFormXml(String cabinetName, String userDbId, String strFormName, String cFormType, String nOwner, String strCreatedDateTime, String strRevisedDateTime, String strAccessedDateTime, String nDataDefIndex, String strComment, String strFormBuffer) {
        appendStartCallName("NGORegisterForm");
        appendConnectInfo(cabinetName, userDbId);
        // The form index, revised and accessed times, and data-definition name are always sent as
        // null here. The strRevisedDateTime and strAccessedDateTime parameters are accepted but
        // never used.
        appendForm(null, strFormName, cFormType, nOwner, strCreatedDateTime, null, null, nDataDefIndex, null, strComment, strFormBuffer);
        appendEndCallName("NGORegisterForm");
        return this.inputXml;
    }

    public String getDeleteFormXml(String cabinetName, String userDbId, String currentDate, String flag, String objectIndex) {
        appendStartCallName("NGODeleteForm");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDate);
        appendTagAndValue("Flag", flag);
        appendTagAndValue("ObjectIndex", objectIndex);
        appendEndCallName("NGODeleteForm");
        return this.inputXml;
    }

    public String getChangeFormPropertyXml(String cabinetName, String userDbId, String nFormIndex, String strFormName, String cFormType, String nOwner, String strCreatedDateTime, String strRevisedDateTime, String strAccessedDateTime, String nDataDefIndex, String strDataDefName, String strComment, String strFormBuffer) {
        appendStartCallName("NGOChangeFormProperty");
        appendConnectInfo(cabinetName, userDbId);
        // Unlike registration, this passes every form field through to appendForm, including
        // nFormIndex and strDataDefName.
        appendForm(nFormIndex, strFormName, cFormType, nOwner, strCreatedDateTime, strRevisedDateTime, strAccessedDateTime, nDataDefIndex, strDataDefName, strComment, strFormBuffer);
        appendEndCallName("NGOChangeFormProperty");
        return this.inputXml;
    }

    public String getGetFormXml(String cabinetName, String userDbId, String currentDate, String formIndex) {
        appendStartCallName("NGOGetForm");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDate);
        appendTagAndValue("FormIndex", formIndex);
        appendEndCallName("NGOGetForm");
        return this.inputXml;
    }

    public String getGetFormListXml(String cabinetName, String userDbId, String dataDefIndex, String startFrom, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetFormList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("StartFrom", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetFormList");
        return this.inputXml;
    }

    public String getGetGlobalIndexListXml(String cabinetName, String userDbId, String globalOrDataFlag, String docIdOnly, String orderBy, String sortOrder, String prevIndex, String lastSortField, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetGlobalIndexList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("FieldFlag", globalOrDataFlag);
        appendTagAndValue("DocIdOnly", docIdOnly);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetGlobalIndexList");
        return this.inputXml;
    }

    public String getGetDataDefListExtXml(String cabinetName, String userDbId, String orderBy, String sortOrder, String prevIndex, String lastSortField, String noOfRecordsToFetch, String type, String groupId) {
        appendStartCallName("NGOGetDataDefListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("Type", type);
        appendTagAndValue("GroupId", groupId);
        appendEndCallName("NGOGetDataDefListExt");
        return this.inputXml;
    }

    /**
     * Same request as the nine-argument overload, with one extra Flag tag appended after GroupId.
     */
    public String getGetDataDefListExtXml(String cabinetName, String userDbId, String orderBy, String sortOrder, String prevIndex, String lastSortField, String noOfRecordsToFetch, String type, String groupId, String flag) {
        appendStartCallName("NGOGetDataDefListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("Type", type);
        appendTagAndValue("GroupId", groupId);
        appendTagAndValue("Flag", flag);
        appendEndCallName("NGOGetDataDefListExt");
        return this.inputXml;
    }

    public String getGetAllKeyWordFromDictExtXml(String cabinetName, String userDbId, String groupIndex, String authorizationFlag, String queryOnName, String orderBy, String sortOrder, String prevIndex, String lastSortField, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetAllKeyWordFromDictExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("AuthorizationFlag", authorizationFlag);
        appendTagAndValue("QueryOnName", queryOnName);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetAllKeyWordFromDictExt");
        return this.inputXml;
    }

    public String getGetKeyWordsListExtXml(String cabinetName, String userDbId, String groupIndex, String authorizationFlag, String queryOnName, String orderBy, String sortOrder, String prevIndex, String lastSortField, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetKeywordsListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("AuthorizationFlag", authorizationFlag);
        appendTagAndValue("QueryOnName", queryOnName);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetKeywordsListExt");
        return this.inputXml;
    }

    /**
     * noOfRecordsFetched, totalNoOfRecords and Status are accepted but never written into the
     * request.
     */
    public String getGetFolderListXml(String cabinetName, String userDbId, String creationDateTime, String folderIndex, String startPos, String noOfRecordsToFetch, String noOfRecordsFetched, String totalNoOfRecords, String orderBy, String dataAlsoFlag, String recursiveFlag, String sortOrder, String lastSortField, String Status) {
        appendStartCallName("NGOGetFolderList");
        appendConnectInfo(cabinetName, userDbId);
        // The value named creationDateTime is sent under the CurrentDateTime tag.
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("RecursiveFlag", recursiveFlag);
        // The startPos argument is sent as StartPos. Tags are emitted in this fixed order, which
        // is not the order of the parameters.
        appendTagAndValue("StartPos", startPos);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendEndCallName("NGOGetFolderList");
        return this.inputXml;
    }

    public String getGetDocumentListExtXml(String cabinetName, String userDbId, String creationDateTime, String folderIndex, String docIndex, String prevIndex, String lastSortField, String startFrom, String noOfRecordsToFetch, String orderBy, String sortOrder, String dataAlsoFlag, String prevRefIndex, String lastRefField, String refOrderBy, String refSortOrder, String noOfRefToFetch, String documentType, String strRecursiveFlag, String referenceFlag, String thumbnailAlsoFlag, String strAnnotationFlag, String strLinkDocFlag) {
        appendStartCallName("NGOGetDocumentListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        // The startFrom argument is sent under the StartPos tag, not StartFrom.
        appendTagAndValue("StartPos", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("ReferenceFlag", referenceFlag);
        appendTagAndValue("PreviousRefIndex", prevRefIndex);
        appendTagAndValue("LastRefField", lastRefField);
        appendTagAndValue("RefOrderBy", refOrderBy);
        appendTagAndValue("RefSortOrder", refSortOrder);
        appendTagAndValue("NoOfReferenceToFetch", noOfRefToFetch);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("RecursiveFlag", strRecursiveFlag);
        appendTagAndValue("ThumbnailAlsoFlag", thumbnailAlsoFlag);
        appendEndCallName("NGOGetDocumentListExt");
        return this.inputXml;
    }

    /**
     * Same request as the shorter overload, with one extra RecordAlsoFlag tag appended last.
     */
    public String getGetDocumentListExtXml(String cabinetName, String userDbId, String creationDateTime, String folderIndex, String docIndex, String prevIndex, String lastSortField, String startFrom, String noOfRecordsToFetch, String orderBy, String sortOrder, String dataAlsoFlag, String prevRefIndex, String lastRefField, String refOrderBy, String refSortOrder, String noOfRefToFetch, String documentType, String strRecursiveFlag, String referenceFlag, String thumbnailAlsoFlag, String strAnnotationFlag, String strLinkDocFlag, String strRecordAlsoFlag) {
        appendStartCallName("NGOGetDocumentListExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("PreviousIndex", prevIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("StartPos", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("ReferenceFlag", referenceFlag);
        appendTagAndValue("PreviousRefIndex", prevRefIndex);
        appendTagAndValue("LastRefField", lastRefField);
        appendTagAndValue("RefOrderBy", refOrderBy);
        appendTagAndValue("RefSortOrder", refSortOrder);
        appendTagAndValue("NoOfReferenceToFetch", noOfRefToFetch);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("RecursiveFlag", strRecursiveFlag);
        appendTagAndValue("ThumbnailAlsoFlag", thumbnailAlsoFlag);
        // The only tag this overload adds. Everything before it must match the shorter overload.
        appendTagAndValue("RecordAlsoFlag", strRecordAlsoFlag);
        appendEndCallName("NGOGetDocumentListExt");
        return this.inputXml;
    }

    public String getFileDocumentXml(String cabinetName, String userDbId, String moveDocIndex, String nFolderIndex, String nDocumentIndex, String parentFolderId, String fDocumentVersionNo, String nNoOfPages, String strDocumentName, String strOwner, String strCreatedDateTime, String strRevisedDateTime, String strAccessDateTime, String strDeletedDateTime, String strExpiryDateTime, String cVersionFlag, String cAccessType, String cDocumentType, String nCreatedByApp, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String nDocumentSize, String nDocOrderNo, String strODMADocumentIndex, String cEnableLog, String cDocumentLock, String strLockByUser, String strDocumentAuthor, String cFTSFlag, String cDocStatus, String strCheckoutBy, String cFinalizedFlag, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String cACLMoreFlag, String strDataDefName) {
        appendStartCallName("NGOFileDocument");
        appendConnectInfo(cabinetName, userDbId);
        // MoveDocumentIndex and FolderIndex must come before the document property block that
        // appendFileDocumentProperty writes.
        appendTagAndValue("MoveDocumentIndex", moveDocIndex);
        appendTagAndValue("FolderIndex", nFolderIndex);
        appendFileDocumentProperty(nDocumentIndex, parentFolderId, fDocumentVersionNo, nNoOfPages, strDocumentName, strOwner, strCreatedDateTime, strRevisedDateTime, strAccessDateTime, strDeletedDateTime, strExpiryDateTime, cVersionFlag, cAccessType, cDocumentType, nCreatedByApp, strCreatedByAppName, strDocImageIndex, strTextImageIndex, nDocumentSize, nDocOrderNo, strODMADocumentIndex, cEnableLog, cDocumentLock, strLockByUser, strDocumentAuthor, cFTSFlag, cDocStatus, strCheckoutBy, cFinalizedFlag, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, cACLMoreFlag, strDataDefName);
        appendEndCallName("NGOFileDocument");
        return this.inputXml;
    }

    /**
     * Fragment builder. It resets the buffer and emits a single DocumentIndex element with no call
     * wrapper, meant for joining into a document list.
     */
    public String getDocumentIndexXml(String documentIndex) {
        this.inputXml = "";
        appendTagAndValue("DocumentIndex", documentIndex);
        return this.inputXml;
    }

    public String getPostDocumentXml(String cabinetName, String userDbId, String currDateTime, String userIndex, String docList, String parentFolderIndex) {
        appendStartCallName("NGOPostDocument");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currDateTime);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        // docList is concatenated raw, not wrapped in a tag. The caller must pass ready-made
        // markup, for example fragments joined from getDocumentIndexXml. It must come after
        // ParentFolderIndex and before the closing call tag.
        this.inputXml += docList;
        appendEndCallName("NGOPostDocument");
        return this.inputXml;
    }

    /**
     * Fragment builder. It resets the buffer and emits one UserName element, meant for joining
     * into the user list of getPostMessageXml.
     */
    public String getUserNameXml(String userName) {
        this.inputXml = "";
        appendTagAndValue("UserName", userName);
        return this.inputXml;
    }

    /**
     * Fragment builder. It resets the buffer to an opening Attachments tag, adds one
     * SystemAttachment, and closes the tag.
     */
    public String getSystemAttachmentXml(String systemAttachment) {
        this.inputXml = "<Attachments>";
        appendTagAndValue("SystemAttachment", systemAttachment);
        this.inputXml += "</Attachments>";
        return this.inputXml;
    }

    public String getPostMessageXml(String cabinetName, String userDbId, String currDateTime, String userList, String strImportance, String strSenstivity, String nSize, String strReplyDatetime, String strDeferredDatetime, String strExpiryDatetime, String strFromUser, String strToUser, String strSubject, String strRepliesSentTo, String strCC, String nMessageFolderId, String nRelationFolderId, String cReplyAwaited, String strSentOn, String imageIndex, String volumeIndex, String docSize, String attachList) {
        appendStartCallName("NGOPostMessage");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currDateTime);
        // userList is inserted as raw markup, for example fragments from getUserNameXml. It sits
        // between CurrentDateTime and the message block, so this order must be kept.
        this.inputXml += userList;
        // The message block gets attachList as its last argument. ISIndex and DocumentSize follow
        // it.
        appendMessage(strImportance, strSenstivity, nSize, strReplyDatetime, strDeferredDatetime, strExpiryDatetime, strFromUser, strToUser, strSubject, strRepliesSentTo, strCC, nMessageFolderId, nRelationFolderId, cReplyAwaited, strSentOn, attachList);
        // Image and volume indexes are joined with '#'. For example, imageIndex "12" and
        // volumeIndex "3" give "12#3". Plain string concatenation turns a null on either side into
        // "null", as in "null#3".
        appendTagAndValue("ISIndex", imageIndex + "#" + volumeIndex);
        appendTagAndValue("DocumentSize", docSize);
        appendEndCallName("NGOPostMessage");
        return this.inputXml;
    }

    public String getGetDocListForFtsXml(String cabinetName, String userDbId, String ftsIndex) {
        appendStartCallName("NGOGetDocListForFts");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("FtsIndex", ftsIndex);
        appendEndCallName("NGOGetDocListForFts");
        return this.inputXml;
    }

    public String getSetAlarmsXml(String cabinetName, String userDbId, String alarmList) {
        appendStartCallName("NGOSetAlarms");
        appendConnectInfo(cabinetName, userDbId);
        // The whole alarm list goes inside a single Alarms tag.
        appendTagAndValue("Alarms", alarmList);
        appendEndCallName("NGOSetAlarms");
        return this.inputXml;
    }

    /**
     * Fragment builder for one Alarm element. It resets the buffer, so each alarm must be captured
     * before the next call. Joined fragments form the alarmList for getSetAlarmsXml.
     */
    public String getAlarmXml(String alarmType, String objectType, String objectId, String userIndex, String actionType, String informMode, String comment) {
        this.inputXml = "<Alarm>";
        appendTagAndValue("Alarmtype", alarmType);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectId", objectId);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("ActionType", actionType);
        appendTagAndValue("InformMode", informMode);
        appendTagAndValue("Comment", comment);
        this.inputXml += "</Alarm>";
        return this.inputXml;
    }

    /**
     * Fragment builder. It resets the buffer and emits only an AlarmIndex element, with no Alarm
     * wrapper, meant for the lists given to the delete and acknowledge calls.
     */
    public String getAlarmXml(String alarmIndex) {
        this.inputXml = "";
        appendTagAndValue("AlarmIndex", alarmIndex);
        return this.inputXml;
    }

    public String getDeleteAlarmsXml(String cabinetName, String userDbId, String alarmList) {
        appendStartCallName("NGODeleteAlarms");
        appendConnectInfo(cabinetName, userDbId);
        // Same layout as getSetAlarmsXml, but under the NGODeleteAlarms call name.
        appendTagAndValue("Alarms", alarmList);
        appendEndCallName("NGODeleteAlarms");
        return this.inputXml;
    }

    public String getAcknowledgeAlarmsXml(String cabinetName, String userDbId, String alarmIdList) {
        appendStartCallName("NGOAcknowledgeAlarms");
        appendConnectInfo(cabinetName, userDbId);
        // The id list goes inside the same Alarms tag that the set and delete calls use.
        appendTagAndValue("Alarms", alarmIdList);
        appendEndCallName("NGOAcknowledgeAlarms");
        return this.inputXml;
    }


    public String getGetAlarmsXml(String sCN, String sUDBId, String sUId, String sDocType, String sInformMode)
    {
        appendStartCallName("NGOGetAlarms");
        appendConnectInfo(sCN, sUDBId);
        appendTagAndValue("UserIndex", sUId);
        appendTagAndValue("DocumentType", sDocType);
        appendTagAndValue("InformMode", sInformMode);
        appendEndCallName("NGOGetAlarms");
        return inputXml;
    }

    public String getGetAllAlarmsXml(String sCN, String sUDBId, String sGetAllForUser, String sDocType, String sObjType, String sObjIdx, String sInformMode, String sAlarmCntOnly)
    {
        appendStartCallName("NGOGetAllAlarms");
        appendConnectInfo(sCN, sUDBId);
        appendTagAndValue("GetAllForUser", sGetAllForUser);
        appendTagAndValue("DocumentType", sDocType);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("objectIndex", sObjIdx);
        appendTagAndValue("InformMode", sInformMode);
        appendTagAndValue("AlarmCountOnly", sAlarmCntOnly);
        appendEndCallName("NGOGetAllAlarms");
        return inputXml;
    }

    public String getGetAllAlarmsXml(String sCN, String sUDBId, String sGetAllForUser, String sDocType, String sObjType, String sObjIdx, String sInformMode, String sAlarmCntOnly, String sAlarmGen, 
            String sTargUserIndex, String sLastAlarmIndex, String sNoOfRecords, String sOrder)
    {
        appendStartCallName("NGOGetAllAlarms");
        appendConnectInfo(sCN, sUDBId);
        appendTagAndValue("GetAllForUser", sGetAllForUser);
        appendTagAndValue("DocumentType", sDocType);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("objectIndex", sObjIdx);
        appendTagAndValue("InformMode", sInformMode);
        appendTagAndValue("AlarmCountOnly", sAlarmCntOnly);
        appendTagAndValue("AlarmGenerated", sAlarmGen);
        appendTagAndValue("TargetUserIndex", sTargUserIndex);
        appendTagAndValue("LastAlarmIndex", sLastAlarmIndex);
        appendTagAndValue("NoOfRecordsToFetch", sNoOfRecords);
        appendTagAndValue("SortOrder", sOrder);
        appendEndCallName("NGOGetAllAlarms");
        return inputXml;
    }

    public String getISGetDocumentXml(String sImgCabinet, String sImgVolumeIndex, String sClientSite, String sDocIndex, String sUserIndex)
    {
        appendStartCallName("NGOISGetDocument");
        appendTagAndValue("CabinetName", sImgCabinet);
        appendTagAndValue("VolumeIndex", sImgVolumeIndex);
        appendTagAndValue("ClientSite", sClientSite);
        appendTagAndValue("DocumentIndex", sDocIndex);
        appendTagAndValue("UserIndex", sUserIndex);
        appendEndCallName("NGOISGetDocument");
        return inputXml;
    }

    public String getCloseConnectionXml()
    {
        appendStartCallName("NGOCloseConnection");
        appendEndCallName("NGOCloseConnection");
        return inputXml;
    }

    public String getUserListExtXml(String sCabinetName, String sUserDBId, String sGroupIndex, String sOrderBy, String sSortOrder, String sPreviousIndex, String sLastSortField, String sNoOfRecords)
    {
        appendStartCallName("NGOGetUserListExt");
        appendTagAndValue("CabinetName", sCabinetName);
        appendTagAndValue("UserDBId", sUserDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendTagAndValue("OrderBy", sOrderBy);
        appendTagAndValue("SortOrder", sSortOrder);
        appendTagAndValue("PreviousIndex", sPreviousIndex);
        appendTagAndValue("LastSortField", sLastSortField);
        appendTagAndValue("NoOfRecordsToFetch", sNoOfRecords);
        appendEndCallName("NGOGetUserListExt");
        return inputXml;
    }

    public String getUserListExtXml(String sCabinetName, String sUserDBId, String sGroupIndex, String sOrderBy, String sSortOrder, String sPreviousIndex, String sLastSortField, String sNoOfRecords, String sGpExcludes)
    {
        appendStartCallName("NGOGetUserListExt");
        appendTagAndValue("CabinetName", sCabinetName);
        appendTagAndValue("UserDBId", sUserDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendTagAndValue("OrderBy", sOrderBy);
        appendTagAndValue("SortOrder", sSortOrder);
        appendTagAndValue("PreviousIndex", sPreviousIndex);
        appendTagAndValue("LastSortField", sLastSortField);
        appendTagAndValue("NoOfRecordsToFetch", sNoOfRecords);
        appendTagAndValue("ExcludeGroupList", sGpExcludes);
        appendEndCallName("NGOGetUserListExt");
        return inputXml;
    }

    public String getGroupsOfUserXml(String sCN, String sUDBId, String sUserIndex)
    {
        appendStartCallName("NGOGetGroupsOfUser");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("UserIndex", sUserIndex);
        appendEndCallName("NGOGetGroupsOfUser");
        return inputXml;
    }

    public String getUsersOfGroupXml(String sCN, String sUDBId, String sGroupIndex)
    {
        appendStartCallName("NGOGetUsersOfGroup");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendEndCallName("NGOGetUsersOfGroup");
        return inputXml;
    }

    public String getAddGroupXml(String sCN, String sUDBId, String sGroupIndex, String sGropName, String sCreateDate, String sExpiryDate, String sPriviliage, String sComment, String sGroupType)
    {
        appendStartCallName("NGOAddGroup");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendGroup(sGroupIndex, sGropName, sCreateDate, sExpiryDate, sPriviliage, sComment, sGroupType);
        appendEndCallName("NGOAddGroup");
        return inputXml;
    }

    private void appendGroup(String sGroupIndex, String sGropName, String sCreateDate, String sExpiryDate, String sPriviliage, String sComment, String sGroupType)
    {
        this.inputXml += "<Group>";
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendTagAndValue("GroupName", sGropName);
        appendTagAndValue("CreationDateTime", sCreateDate);
        appendTagAndValue("ExpiryDateTime", sExpiryDate);
        appendTagAndValue("Privileges", sPriviliage);
        appendTagAndValue("Comment", sComment);
        appendTagAndValue("GroupType", sGroupType);
        this.inputXml += "</Group>";
    }

    public String getAddMemberToGroupXml(String sCN, String sUDBId, String sGroupIndex, String sUserIndex)
    {
        appendStartCallName("NGOAddMemberToGroup");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendTagAndValue("UserIndex", sUserIndex);
        appendEndCallName("NGOAddMemberToGroup");
        return inputXml;
    }

    public String getAddMemberToGroupExtXml(String sCN, String sUDBId, String sGroupIndex, String sUserIndex)
    {
        appendStartCallName("NGOAddMemberToGroup");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        // sUserIndex holds a comma separated list of user indexes
        StringTokenizer strTokens = new StringTokenizer(sUserIndex, ",");
        String strUId = "";
        while (strTokens.hasMoreElements())
        {
            strUId = strTokens.nextToken();
            appendTagAndValue("UserIndex", strUId);
        }
        appendEndCallName("NGOAddMemberToGroup");
        return inputXml;
    }

    public String getAddUserXml(String sCN, String sUDBId, String sUserName, String sPassword, String sFname, String sLname, String sCreateDate, String sPriviliages, String sComments, String sAccount, String sDeletedDate, String sCabinetActSupp, String sUserGroupList)
    {
        appendStartCallName("NGOAddUser");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendUser(sUserName, sPassword, sFname, sLname, sCreateDate, sPriviliages, sComments, sAccount, sDeletedDate);
        appendTagAndValue("CompanyFolderId", sCabinetActSupp);
        appendTagAndValue("GroupList", sUserGroupList);
        appendEndCallName("NGOAddUser");
        return inputXml;
    }

    private void appendUser(String sUserName, String sPassword, String sFname, String sLname, String sCreateDate, String sPriviliages, String sComments, String sAccount, String sDeletedDate)
    {
        this.inputXml += "<User>";
        appendTagAndValue("Name", sUserName);
        appendTagAndValue("Password", sPassword);
        appendTagAndValue("PersonalName", sFname);
        appendTagAndValue("FamilyName", sLname);
        appendTagAndValue("CreationDateTime", sCreateDate);
        appendTagAndValue("Privileges", sPriviliages);
        appendTagAndValue("Comment", sComments);
        appendTagAndValue("Account", sAccount);
        appendTagAndValue("DeletedDateTime", sDeletedDate);
        this.inputXml += "</User>";
    }

    private void appendUser(String sUserIndex, String sUserName, String sPassword, String sFname, String sLname, String sPriviliages, String sComments, String sAccount, String sDeletedDate, String sUserAlive, String strMailId, String strFax)
    {
        this.inputXml += "<User>";
        appendTagAndValue("UserIndex", sUserIndex);
        appendTagAndValue("Name", sUserName);
        appendTagAndValue("Password", sPassword);
        appendTagAndValue("PersonalName", sFname);
        appendTagAndValue("FamilyName", sLname);
        appendTagAndValue("Privileges", sPriviliages);
        appendTagAndValue("Comment", sComments);
        appendTagAndValue("Account", sAccount);
        appendTagAndValue("DeletedDateTime", sDeletedDate);
        appendTagAndValue("UserAlive", sUserAlive);
        appendTagAndValue("MailId", strMailId);
        appendTagAndValue("Fax", strFax);
        this.inputXml += "</User>";
    }

    public String getChangeGroupPropertyXml(String sCN, String sUDBId, String sGroupIndex, String sGroupName, String sExpiryDate, String sPrivilege, String sOwnerGroupIndex, String sOwnerGroupName, String sComment)
    {
        appendStartCallName("NGOChangeGroupProperty");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendGroup(sGroupIndex, sGroupName, sExpiryDate, sPrivilege, sOwnerGroupIndex, sOwnerGroupName, sComment);
        appendEndCallName("NGOChangeGroupProperty");
        return inputXml;
    }

    public String getChangeUserPropertyXml(String sCN, String sUDBId, String sUserIndex, String sUserName, String sPassword, String sFirstName, String sLastName, String sPriviliage, String sComment, String sAccount, String sDeletedDateTime, String sUserAliveFlag, String strUserMailId, String strUserFax)
    {
        appendStartCallName("NGOChangeUserProperty");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendUser(sUserIndex, sUserName, sPassword, sFirstName, sLastName, sPriviliage, sComment, sAccount, sDeletedDateTime, sUserAliveFlag, strUserMailId, strUserFax);
        appendEndCallName("NGOChangeUserProperty");
        return inputXml;
    }

    public String getChangeUserPropertyXml(String sCabinetName, String sUserDBId, String userIndex, String strEncodedImage, String strKeyAlgo)
    {
        appendStartCallName("NGOChangeUserProperty");
        appendTagAndValue("CabinetName", sCabinetName);
        appendTagAndValue("UserDBId", sUserDBId);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("ImageData", strEncodedImage);
        appendTagAndValue("KeyAlgo", strKeyAlgo);
        appendEndCallName("NGOChangeUserProperty");
        return inputXml;
    }

    public String getDeleteGroupXml(String sCN, String sUDBId, String sGroupIndex)
    {
        appendStartCallName("NGODeleteGroup");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendEndCallName("NGODeleteGroup");
        return inputXml;
    }

    public String getDeleteUserXml(String sCN, String sUDBId, String sUserIndex)
    {
        appendStartCallName("NGODeleteUser");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("UserIndex", sUserIndex);
        appendTagAndValue("TransferSysDocuments", "N");
        appendEndCallName("NGODeleteUser");
        return inputXml;
    }

    public String getDeleteUserXml(String sCN, String sUDBId, String sUserIndex, String sRunAsJob, String sTransferSysDocs, String sReAssignUId, String sReAssignUIdFlag)
    {
        appendStartCallName("NGODeleteUser");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("UserIndex", sUserIndex);
        appendTagAndValue("TransferSysDocuments", "N");
        appendTagAndValue("RunAsJob", sRunAsJob);
        appendTagAndValue("NewUserIndex", sReAssignUId);
        appendTagAndValue("NewOwnerType", sReAssignUIdFlag);
        appendEndCallName("NGODeleteUser");
        System.out.println("inputXml...inputXml..." + inputXml);
        return inputXml;
    }

    public String getDeleteMemberFromGroupXml(String sCN, String sUDBId, String sGroupIndex, String sUserIndex)
    {
        appendStartCallName("NGODeleteMemberFromGroup");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendTagAndValue("UserIndex", sUserIndex);
        appendEndCallName("NGODeleteMemberFromGroup");
        return inputXml;
    }

    public String getGroupPropertyXml(String sCN, String sUDBId, String sGroupIndex)
    {
        appendStartCallName("NGOGetGroupProperty");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("GroupIndex", sGroupIndex);
        appendEndCallName("NGOGetGroupProperty");
        return inputXml;
    }

    public String getUserPropertyXml(String sCN, String sUDBId, String sUserIndex)
    {
        appendStartCallName("NGOGetUserProperty");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("UserIndex", sUserIndex);
        appendEndCallName("NGOGetUserProperty");
        return inputXml;
    }

    public String getSetRightsXml(String sCN, String sUDBId, String sObjType, String sObjIndex, String sTypeOfProcess, String sMakerCheckerFlag, String sUserGroupIndex, String sUserGroupFlag, String sRights)
    {
        appendStartCallName("NGOSetRights");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("ObjectIndex", sObjIndex);
        appendTagAndValue("TypeOfProcess", sTypeOfProcess);
        appendTagAndValue("MakerCheckerFlag", sMakerCheckerFlag);
        appendUserGroupACL(sUserGroupIndex, sUserGroupFlag, sRights, null);
        appendEndCallName("NGOSetRights");
        return inputXml;
    }

    public String getSetRightsXml(String sCN, String sUDBId, String sObjType, String sObjIndex, String sTypeOfProcess, String sMakerCheckerFlag, String sUserGroupIndex, String sUserGroupFlag, String sRights, String sLogGen)
    {
        appendStartCallName("NGOSetRights");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("ObjectIndex", sObjIndex);
        appendTagAndValue("TypeOfProcess", sTypeOfProcess);
        appendTagAndValue("MakerCheckerFlag", sMakerCheckerFlag);
        appendUserGroupACL(sUserGroupIndex, sUserGroupFlag, sRights, sLogGen);
        appendEndCallName("NGOSetRights");
        return inputXml;
    }

    private void appendUserGroupACL(String sUserGroupIndex, String sUserGroupFlag, String sRights, String sLogGen)
    {
        this.inputXml += "<UserGroupACL>";
        appendTagAndValue("UserGroupIndex", sUserGroupIndex);
        appendTagAndValue("UserGroupType", sUserGroupFlag);
        appendTagAndValue("Rights", sRights);
        appendTagAndValue("LogGeneration", sLogGen);
        this.inputXml += "</UserGroupACL>";
    }

    public String getGetRightsXml(String strCN, String sUDBId, String sObjType, String sObjIdx)
    {
        appendStartCallName("NGOGetRights");
        appendTagAndValue("CabinetName", strCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("ObjectIndex", sObjIdx);
        appendEndCallName("NGOGetRights");
        return inputXml;
    }

    public String getSetACLXml(String sCN, String sUDBId, String sObjType, String sObjIdx, String sRetainPrivileges, String sUserGroupAclList)
    {
        appendStartCallName("NGOSetACL");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("ObjectIndex", sObjIdx);
        appendTagAndValue("RetainPreviousACL", sRetainPrivileges);
        appendTagAndValue("UserGroupACLs", sUserGroupAclList);
        appendEndCallName("NGOSetACL");
        return inputXml;
    }

    public String getSetACLXml(String sCN, String sUDBId, String sObjType, String sObjIdx, String sRetainPrivileges, String sUserGroupAclList, String sLogGen)
    {
        appendStartCallName("NGOSetACL");
        appendTagAndValue("CabinetName", sCN);
        appendTagAndValue("UserDBId", sUDBId);
        appendTagAndValue("ObjectType", sObjType);
        appendTagAndValue("ObjectIndex", sObjIdx);
        appendTagAndValue("RetainPreviousACL", sRetainPrivileges);
        appendTagAndValue("UserGroupACLs", sUserGroupAclList);
        appendTagAndValue("LogGeneration", sLogGen);
        appendEndCallName("NGOSetACL");
        return inputXml;
    }

    public String getUserGroupACLList(String sUserGroupIndex, String sUserGroupName, String sUserGroupType, String sRights)
    {
        this.inputXml = "<UserGroupACL>";
        appendTagAndValue("UserGroupIndex", sUserGroupIndex);
        appendTagAndValue("UserGroupName", sUserGroupName);
        appendTagAndValue("UserGroupType", sUserGroupType);
        appendTagAndValue("Rights", sRights);
        this.inputXml += "</UserGroupACL>";
        return this.inputXml;
    }

    public String getSetReminderXml(String strCS, String strUdbID, String sReminderStr)
    {
        appendStartCallName("NGOSetReminder");
        appendTagAndValue("CabinetName", strCS);
        appendTagAndValue("UserDBId", strUdbID);
        appendTagAndValue("Reminders", sReminderStr);
        appendEndCallName("NGOSetReminder");
        return inputXml;
    }

    private void appendReminder(String sUserIndex, String sReminderDateTime, String sComment, String sDocIndex)
    {
        this.inputXml += "<Reminder>";
        appendTagAndValue("UserIndex", sUserIndex);
        appendTagAndValue("ReminderDateTime", sReminderDateTime);
        appendTagAndValue("Comment", sComment);
        appendTagAndValue("DocumentIndex", sDocIndex);
        this.inputXml += "</Reminder>";
    }

    public String getRemindersList(String sUserIndex, String sReminderDateTime, String sComment, String sInformMode, String sDocIndex)
    {
        this.inputXml = "<Reminder>";
        appendTagAndValue("UserIndex", sUserIndex);
        appendTagAndValue("ReminderDateTime", sReminderDateTime);
        appendTagAndValue("Comment", sComment);
        appendTagAndValue("InformMode", sInformMode);
        appendTagAndValue("DocumentIndex", sDocIndex);
        this.inputXml += "</Reminder>";
        return inputXml;
    }

    public String getRemindersList(String sUserIndex, String sReminderDateTime, String sComment, String sInformMode, String sDocIndex, String sReminderType)
    {
        this.inputXml = "<Reminder>";
        appendTagAndValue("UserIndex", sUserIndex);
        appendTagAndValue("ReminderDateTime", sReminderDateTime);
        appendTagAndValue("Comment", sComment);
        appendTagAndValue("InformMode", sInformMode);
        appendTagAndValue("DocumentIndex", sDocIndex);
        appendTagAndValue("ReminderType", sReminderType);
        this.inputXml += "</Reminder>";
        return inputXml;
    }

    public String getModifyReminderXml(String strCS, String strUdbID, String sUserIndex, String sReminderDateTime, String sComment, String sDocIndex)
    {
        appendStartCallName("NGOModifyReminder");
        appendTagAndValue("CabinetName", strCS);
        appendTagAndValue("UserDBId", strUdbID);
        appendReminder(sUserIndex, sReminderDateTime, sComment, sDocIndex);
        appendEndCallName("NGOModifyReminder");
        return inputXml;
    }

    public String getDeleteReminderXml(String strCS, String strUdbID, String sReminderStr)
    {
        appendStartCallName("NGODeleteReminder");
        appendTagAndValue("CabinetName", strCS);
        appendTagAndValue("UserDBId", strUdbID);
        this.inputXml += sReminderStr;
        appendEndCallName("NGODeleteReminder");
        return inputXml;
    }

    public String getReminderIndex(String sReminderIndex)
    {
        this.inputXml = "";
        appendTagAndValue("ReminderIndex", sReminderIndex);
        return inputXml;
    }

  ////////////////////////////////////
  /////Simple xml creation methods///
  //////////////////////////////////

  
  
  public String getGetPendingRemindersXml(String CabinetName, String UserDBId, String CurrentDateTime, String GetAllForUser, String DocumentType, String DocumentIndex, String LastReminderIndex, String SortOrder, String UserIndex, String NoOfRecordsToFetch, String InformMode, String ReminderCountOnly, String FlatReminderAlso)
  {
    appendStartCallName("NGOGetPendingReminders");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("GetAllForUser", GetAllForUser);
    appendTagAndValue("DocumentType", DocumentType);
    appendTagAndValue("DocumentIndex", DocumentIndex);
    appendTagAndValue("LastReminderIndex", LastReminderIndex);
    appendTagAndValue("SortOrder", SortOrder);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendTagAndValue("InformMode", InformMode);
    appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
    appendTagAndValue("FlatReminderAlso", FlatReminderAlso);    
    appendEndCallName("NGOGetPendingReminders");
    return this.inputXml;
  }
  
  
  
  /**
   * This overload is the same as the thirteen-argument form, plus a trailing ObjectType tag.
   */
  public String getGetPendingRemindersXml(String CabinetName, String UserDBId, String CurrentDateTime, String GetAllForUser, String DocumentType, String DocumentIndex, String LastReminderIndex, String SortOrder, String UserIndex, String NoOfRecordsToFetch, String InformMode, String ReminderCountOnly, String FlatReminderAlso, String ObjectType)
  {
    appendStartCallName("NGOGetPendingReminders");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("GetAllForUser", GetAllForUser);
    appendTagAndValue("DocumentType", DocumentType);
    appendTagAndValue("DocumentIndex", DocumentIndex);
    appendTagAndValue("LastReminderIndex", LastReminderIndex);
    appendTagAndValue("SortOrder", SortOrder);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendTagAndValue("InformMode", InformMode);
    appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
    appendTagAndValue("FlatReminderAlso", FlatReminderAlso);
    appendTagAndValue("ObjectType", ObjectType);
    appendEndCallName("NGOGetPendingReminders");
    return this.inputXml;
  }
  
  
  
  /**
   * This overload is the thirteen-argument form, plus ReminderType and DataAlsoFlag appended after
   * FlatReminderAlso. Overloads are distinguished only by argument count, 13, 14 or 15.
   */
  public String getGetPendingRemindersXml(String CabinetName, String UserDBId, String CurrentDateTime, String GetAllForUser, String DocumentType, String DocumentIndex, String LastReminderIndex, String SortOrder, String UserIndex, String NoOfRecordsToFetch, String InformMode, String ReminderCountOnly, String FlatReminderAlso, String ReminderType ,String DataAlsoFlag)
  {
    appendStartCallName("NGOGetPendingReminders");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("GetAllForUser", GetAllForUser);
    appendTagAndValue("DocumentType", DocumentType);
    appendTagAndValue("DocumentIndex", DocumentIndex);
    appendTagAndValue("LastReminderIndex", LastReminderIndex);
    appendTagAndValue("SortOrder", SortOrder);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendTagAndValue("InformMode", InformMode);
    appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
    appendTagAndValue("FlatReminderAlso", FlatReminderAlso);
    appendTagAndValue("ReminderType", ReminderType); 
    appendTagAndValue("DataAlsoFlag", DataAlsoFlag);    
    appendEndCallName("NGOGetPendingReminders");
    return this.inputXml;
  }
  
  
  public String getInitializeFTSXml(String CabinetName, String UserDBId)
  {
    appendStartCallName("NGOInitializeFTS");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendEndCallName("NGOInitializeFTS");
    return this.inputXml;
  }
  
  public String getFTSSetFTSDataXml(String CabinetName, String UserDBId, String DocumentIndex,String FTSFlag, String FTSData, String DoIndexing)
  {
    appendStartCallName("NGOFTSSetFTSData");
	
	appendTagAndValue("CabinetName", CabinetName);
	appendTagAndValue("UserDBId", UserDBId);
	// The DocumentIndex argument is sent under the ObjectIndex tag.
	appendTagAndValue("ObjectIndex", DocumentIndex);
	appendTagAndValue("FTSFlag", FTSFlag);
	appendTagAndValue("FTSData", FTSData);
	appendTagAndValue("DoIndexing", DoIndexing);
	appendEndCallName("NGOFTSSetFTSData");
    return this.inputXml;
  }
  
  
  
  public String getFTSSetFTSDataXml_EX(String CabinetName, String UserDBId, String DocumentIndex,String FolderIndex, String ObjectType , String FTSFlag, String FTSData, String DoIndexing, String ObjectIndex)
  {
    appendStartCallName("NGOFTSSetFTSDataEx");
	
	appendTagAndValue("CabinetName", CabinetName);
	appendTagAndValue("UserDBId", UserDBId);
	// Unlike getFTSSetFTSDataXml, this call sends DocumentIndex and ObjectIndex as separate tags,
	// together with FolderIndex and ObjectType.
	appendTagAndValue("DocumentIndex", DocumentIndex);
	appendTagAndValue("FolderIndex", FolderIndex);
	appendTagAndValue("ObjectType", ObjectType);
	appendTagAndValue("FTSFlag", FTSFlag);
	appendTagAndValue("FTSData", FTSData);
	appendTagAndValue("DoIndexing", DoIndexing);
	appendTagAndValue("ObjectIndex", ObjectIndex);
	
	appendEndCallName("NGOFTSSetFTSDataEx");
    return this.inputXml;
  }
  
  
  public String getFTSGetDocForFTSXml(String CabinetName, String UserDBId, String FoldDocIndex,  String FoldDocFlag, String NoOfRecordsToFetch)
  {
    appendStartCallName("NGOFTSGetDocForFTS");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("FoldDocIndex", FoldDocIndex);
    appendTagAndValue("FoldDocFlag", FoldDocFlag);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendEndCallName("NGOFTSGetDocForFTS");
    return this.inputXml;
  } 
  
  
  public String getRegisterUserXml(String CabinetName, String UserName, String TargetUserName, String TargetUserPassword, String MainGroupName, String CurrentDateTime, String strImageVolumeIndex, String PersonalName, String FamilyName)
  {
    appendStartCallName("NGORegisterUser");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserName", UserName);
    appendTagAndValue("TargetUserName", TargetUserName);
    appendTagAndValue("TargetUserPassword", TargetUserPassword);
    appendTagAndValue("MainGroupName", MainGroupName);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("ImageVolumeIndex", strImageVolumeIndex);
    appendTagAndValue("PersonalName", PersonalName);
    appendTagAndValue("FamilyName", FamilyName);
    appendEndCallName("NGORegisterUser");
    return this.inputXml;
  }
  
  
  public String getUnregisterUserXml(String CabinetName, String UserName, String UserIndex, String MainGroupIndex, String HomeFolderIndex)
  {
    appendStartCallName("NGOUnregisterUser");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserName", UserName);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("MainGroupIndex", MainGroupIndex);
    appendTagAndValue("HomeFolderIndex", HomeFolderIndex);
    appendEndCallName("NGOUnregisterUser");
    return this.inputXml;
  }
  
  
  public String getGetDivertXml(String CabinetName, String UserDBId, String UserIndex, String DataDefIndex)
  {
    appendStartCallName("NGOGetDivert");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("DataDefIndex", DataDefIndex);
    appendEndCallName("NGOGetDivert");
    return this.inputXml;
  }
  
  
  
  
  
  public String getActionId(String ActionId)
  {
    // The small getters from here on reset inputXml and emit a single tag with no call wrapper.
    // Their results are meant to be combined into list arguments, for example ActionIds for
    // getPurgeLogXml.
    this.inputXml = "";
    appendTagAndValue("ActionId", ActionId);
    return this.inputXml;
  }
  
  
  public String getActionLogId(String ActionLogId)
  {
    this.inputXml = "";
    appendTagAndValue("ActionLogId", ActionLogId);
    return this.inputXml;
  }
  
  
  public String getGroupUserIndex(String GroupUserIndex)
  {
    this.inputXml = "";
    appendTagAndValue("GroupUserIndex", GroupUserIndex);
    return this.inputXml;
  }
  
  
  public String getObjectIndex(String ObjectIndex)
  {
    this.inputXml = "";
    appendTagAndValue("ObjectIndex", ObjectIndex);
    return this.inputXml;
  }
  
  
  
  
  
  
  public String getPurgeLogXml(String CabinetName, String UserIndex, String ActionIdList, String ActionLogIdList, String GroupUserIdList, String GroupUserFlag, String ObjectIdList, String ObjectType, String DateFrom, String DateTo)
  {
    appendStartCallName("NGOPurgeLog");
    appendTagAndValue("CabinetName", CabinetName);
    // The UserIndex argument is sent under the UserDBId tag, as in getFetchLogXml and
    // getOperateActionItemXml.
    appendTagAndValue("UserDBId", UserIndex);
	// The id lists go in as plain tag values. ActionIds has no counterpart in getFetchLogXml.
	appendTagAndValue("ActionIds", ActionIdList);
    appendTagAndValue("ActionLogIds", ActionLogIdList);
	appendTagAndValue("GroupUserIds", GroupUserIdList);
	appendTagAndValue("GroupUserFlag", GroupUserFlag);
	appendTagAndValue("ObjectIds", ObjectIdList);
	appendTagAndValue("ObjectType", ObjectType);
	
	appendTagAndValue("DateFrom", DateFrom);
	appendTagAndValue("DateTo", DateTo);
    appendEndCallName("NGOPurgeLog");
    return this.inputXml;
  }
  
  
  public String getFetchLogXml(String CabinetName, String UserIndex, String ActionLogIdList, String GroupUserIdList, String GroupUserFlag, String ObjectIdList, String ObjectType, String FolderIndex, String IncludeSubFolders, String DateFrom, String DateTo, String PreviousActionIndex, String PreviousAction, String NoOfRecordsFetched, String TotalCountFlag)
  {
    appendStartCallName("NGOFetchLog");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserIndex);
    appendTagAndValue("ActionLogIds", ActionLogIdList);
    appendTagAndValue("GroupUserIds", GroupUserIdList);
    appendTagAndValue("GroupUserFlag", GroupUserFlag);
    appendTagAndValue("ObjectIds", ObjectIdList);
    appendTagAndValue("ObjectType", ObjectType);
    appendTagAndValue("FolderIndex", FolderIndex);
    appendTagAndValue("IncludeSubFolders", IncludeSubFolders);
    appendTagAndValue("DateFrom", DateFrom);
    appendTagAndValue("DateTo", DateTo);
    appendTagAndValue("PreviousActionIndex", PreviousActionIndex);
    appendTagAndValue("PreviousAction", PreviousAction);
    // The NoOfRecordsFetched argument is sent under the NoOfRecordsToFetch tag.
    appendTagAndValue("NoOfRecordsToFetch",NoOfRecordsFetched);
    appendTagAndValue("TotalCountFlag", TotalCountFlag);
    appendEndCallName("NGOFetchLog");
    return this.inputXml;
    
  
  }
  
 
  
  
  public String getOperateActionItemXml(String CabinetName, String UserIndex,String CurrentDateTime, String ActionGroupId ,String FolderIndex, String ActionItem, String DeleteAllReferences, String ReminderIndex)
  {
    appendStartCallName("NGOOperateActionItem");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserIndex);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
   
    // FolderIndex, ActionGroupId and ReminderIndex are left out entirely when null; the other tags
    // are always written. Emitted order: FolderIndex, ActionItem, ActionGroupId,
    // DeleteAllReferences, ReminderIndex.
    if(FolderIndex != null)
        appendTagAndValue("FolderIndex", FolderIndex);
    appendTagAndValue("ActionItem", ActionItem);
	if(ActionGroupId != null)
        appendTagAndValue("ActionGroupId", ActionGroupId);
    appendTagAndValue("DeleteAllReferences", DeleteAllReferences);
    if(ReminderIndex != null)
        appendTagAndValue("ReminderIndex", ReminderIndex);
    
    appendEndCallName("NGOOperateActionItem");
    return this.inputXml;
  }
  
  
  
  
  /**
   * This returns one Cc tag. Join several results and pass them as the CcList argument of
   * getActionItem.
   */
  public String getCCList(String cc)
  {
    this.inputXml = "";
    appendTagAndValue("Cc", cc);
    return this.inputXml;
  }
  
  
  public String getAttachmentIds(String ObjectIndex)
  {
    this.inputXml = "";
    appendTagAndValue("ObjectIndex", ObjectIndex);
    return this.inputXml;
  }
  
  
  public String getFieldForActionItem(String IndexId, String IndexType, String IndexValue)
  {
      // This opens a Field element and closes it at the end without a call wrapper. Several
      // results are meant to be joined and passed on as a group.
      this.inputXml = "<Field>";
      // The value is replaced using IndexType before it is appended, so the emitted IndexValue may
      // differ from the argument. Keep this conversion ahead of the appendTagAndValue call for
      // IndexValue.
      IndexValue = getConvertDate(IndexType,IndexValue);
      appendTagAndValue("IndexId", IndexId);
      appendTagAndValue("IndexType", IndexType);
      appendTagAndValue("IndexValue", IndexValue);
      

      this.inputXml += "</Field>";
      return this.inputXml;
    }
  
  
  
   public String getDataDefFieldForActionItem(String IndexFlag, String IndexId, String IndexLength, String IndexName, String IndexType, String IndexAttribute,String usefulInfoFlag, String usefulInfoSize)
   {
       // This is the data definition counterpart of getFieldForActionItem. It writes no value
       // conversion, and its Field carries the index metadata plus the UsefulInfo pair.
       this.inputXml = "<Field>";
       appendTagAndValue("IndexFlag", IndexFlag);
       appendTagAndValue("IndexId", IndexId);
       appendTagAndValue("IndexLength", IndexLength);
       appendTagAndValue("IndexName", IndexName);
       appendTagAndValue("IndexType", IndexType);
       appendTagAndValue("IndexAttribute", IndexAttribute);
       
       appendTagAndValue("UsefulInfoFlag", usefulInfoFlag);
       appendTagAndValue("UsefulInfoSize", usefulInfoSize);
       
       this.inputXml += "</Field>";
       return this.inputXml;
     }
   
   public String getDataDefForActionItem(String DataDefIndex, String fields)
   {
     this.inputXml = "";
     appendTagAndValue("DataDefIndex", DataDefIndex);
     // fields is appended as raw text. It is usually several getDataDefFieldForActionItem results
     // joined together. Each of those calls overwrites inputXml, so join their returned strings
     // before this call, not after it. A null appends the text "null".
     this.inputXml += fields;
     return this.inputXml;
   }
  
   
   public String getActionItem(String DocumentIndex, String DocumentName, String DocumentType, String FromUser, String ToUser, String RightFlag, String CcList, String AttachmentIdList, String DataDefinition, String Untouched_ReminderIndex, String Untouched_UserToBeReminded, String Untouched_ReminderDateTime, String Untouched_Message, String Completed_ReminderIndex, String Completed_UserToBeReminded, String Completed_ReminderDateTime, String Completed_Message)
   {
     // This starts a fresh fragment with no call wrapper. The caller nests the result, for example
     // as the ActionItem value in getOperateActionItemXml.
     this.inputXml = "";
	
	 // DocumentIndex, DocumentName and ToUser are omitted when null. DocumentType, FromUser,
	 // RightFlag, AttachmentIds and DataDefinition are always written, whatever their values.
	 if(DocumentIndex !=null)	 
       appendTagAndValue("DocumentIndex", DocumentIndex);
	   
	 if(DocumentName !=null)
      appendTagAndValue("DocumentName", DocumentName);
	  
      appendTagAndValue("DocumentType", DocumentType);
      appendTagAndValue("FromUser", FromUser);
	  
	  if(ToUser !=null)
      appendTagAndValue("ToUser", ToUser);
	  
      appendTagAndValue("RightFlag", RightFlag);
      // CcList is appended as raw text, not wrapped in a tag, so it must already be a ready-made
      // fragment, such as the result of getCCList. Java string concatenation turns a null here
      // into the literal text "null" inside the request.
      this.inputXml += CcList;
      appendTagAndValue("AttachmentIds", AttachmentIdList);
	  appendTagAndValue("DataDefinition", DataDefinition);
	  
     
      // The Untouched block is written before the Completed block.
      appendUntouched(Untouched_ReminderIndex, Untouched_UserToBeReminded, Untouched_ReminderDateTime, Untouched_Message);
      appendCompleted(Completed_ReminderIndex, Completed_UserToBeReminded, Completed_ReminderDateTime, Completed_Message);
	 
     return this.inputXml;
   }
  
  
  
  private void appendUntouched(String ReminderIndex, String userToBeReminded, String reminderDateTime, String message)
  {
      // The wrapper tags are written even when every argument is null. With all four null the
      // result is just an empty Untouched element.
      this.inputXml += "<Untouched>";
	  if(ReminderIndex!=null)
      appendTagAndValue("ReminderIndex", ReminderIndex);
	  
	  if(userToBeReminded!=null)
      appendTagAndValue("UserToBeReminded", userToBeReminded);
	  
	  if(reminderDateTime!=null)
      appendTagAndValue("ReminderDateTime", reminderDateTime);
	  
	  if(message!=null)
      appendTagAndValue("Message", message);
	  
      this.inputXml += "</Untouched>";
    }

    private void appendCompleted(String ReminderIndex, String userToBeReminded, String reminderDateTime, String message)
    {
      // This mirrors appendUntouched. The Completed element is always present, and each child is
      // written only when its argument is non-null.
      this.inputXml += "<Completed>";
	  
	  if(ReminderIndex!=null)
      appendTagAndValue("ReminderIndex", ReminderIndex);
	  
	  if(userToBeReminded!=null)
      appendTagAndValue("UserToBeReminded", userToBeReminded);
      
	  if(reminderDateTime!=null)
      appendTagAndValue("ReminderDateTime", reminderDateTime);
      
	  if(message!=null)
	  appendTagAndValue("Message", message);
      this.inputXml += "</Completed>";
    }

    
    
    
    public String getDeleteDivertXml(String CabinetName, String UserDBId, String DivertActionList)
    {
      appendStartCallName("NGODeleteDivert");
      appendTagAndValue("CabinetName", CabinetName);
      appendTagAndValue("UserDBId", UserDBId);
      // DivertActionList is appended unwrapped, so pass one or more getDivertActionXml results
      // concatenated. Build them before this call, since getDivertActionXml resets inputXml. A
      // null appends the text "null".
      this.inputXml += DivertActionList;
      appendEndCallName("NGODeleteDivert");
      return this.inputXml;
    } 
    
    
    public String getDivertActionXml(String UserIndex, String DataDefIndex)
    {
      // This builds one DivertAction element for getDeleteDivertXml. It carries only UserIndex and
      // DataDefIndex, whereas appendDivertAction writes the full set of divert settings.
      this.inputXml = "<DivertAction>";
      appendTagAndValue("UserIndex", UserIndex);
      appendTagAndValue("DataDefIndex", DataDefIndex);
      this.inputXml += "</DivertAction>";
      return this.inputXml;
    } 
    
    
    
    public String getSetDivertXml(String CabinetName, String UserDBId, String UserIndex, String DataDefIndex, String DivertedUserIndex, String FromDate, String DurationFlag, String ToDate, String IncludeCurrent, String LeaveCopy, String Confidential, String InformByEmail)
    {
      appendStartCallName("NGOSetDivert");
      appendTagAndValue("CabinetName", CabinetName);
      appendTagAndValue("UserDBId", UserDBId);
      // The divert settings go inside a single DivertAction element. Note that DurationFlag is
      // passed ahead of FromDate here, although the parameter list has FromDate first.
      appendDivertAction(UserIndex, DataDefIndex, DivertedUserIndex, DurationFlag, FromDate, ToDate, IncludeCurrent, LeaveCopy, Confidential, InformByEmail);
      appendEndCallName("NGOSetDivert");
      return this.inputXml;
    }

    private void appendDivertAction(String UserIndex, String DataDefIndex, String DivertedUserIndex, String DurationFlag, String FromDate, String ToDate, String IncludeCurrent, String LeaveCopy, String Confidential, String InformByEmail)
    {
      this.inputXml += "<DivertAction>";
      appendTagAndValue("UserIndex", UserIndex);
      appendTagAndValue("DataDefIndex", DataDefIndex);
      appendTagAndValue("DivertedUserIndex", DivertedUserIndex);
      // The tags follow this call's argument order, so DurationFlag comes before FromDate and
      // ToDate.
      appendTagAndValue("DurationFlag", DurationFlag);
      appendTagAndValue("FromDate", FromDate);
      appendTagAndValue("ToDate", ToDate);
      appendTagAndValue("IncludeCurrent", IncludeCurrent);
      appendTagAndValue("LeaveCopy", LeaveCopy);
      appendTagAndValue("Confidential", Confidential);
      appendTagAndValue("InformByEmail", InformByEmail);
      this.inputXml += "</DivertAction>";
    }
    
    
    public String getRegisterCompanyXml(String CabinetName, String UserDBId, String CompanyGroupName, String CompanyFolderIndex, String CompanyGroupIndex, String CompanyBookmarkFolderIndex, String ImageVolumeIndex, String CurrentDateTime, String CreateFlag, String UserList)
    {
     appendStartCallName("NGORegisterCompany");
     appendTagAndValue("CabinetName", CabinetName);
     appendTagAndValue("UserDBId", UserDBId);
     appendTagAndValue("CompanyGroupName", CompanyGroupName);
     appendTagAndValue("CompanyFolderIndex ", CompanyFolderIndex);
     appendTagAndValue("CompanyGroupIndex", CompanyGroupIndex);
      appendTagAndValue("CompanyBookmarkFolderIndex", CompanyBookmarkFolderIndex);
      appendTagAndValue("ImageVolumeIndex", ImageVolumeIndex);
      appendTagAndValue("CurrentDateTime", CurrentDateTime);
      appendTagAndValue("CreateFlag", CreateFlag);
      // UserList is passed through appendTagAndValue as the Users value, not appended raw like the
      // fragments in other builders.
      appendTagAndValue("Users", UserList);
      appendEndCallName("NGORegisterCompany");
     return this.inputXml;
   }
    
    
    public String getUserList(String UserName, String UserPassword, String FirstName, String LastName)
    {
      // This builds one User element. Several results are concatenated and passed to
      // getRegisterCompanyXml as UserList.
      this.inputXml = "<User>";
      appendTagAndValue("UserName", UserName);
      appendTagAndValue("UserPassword", UserPassword);
      appendTagAndValue("FirstName", FirstName);
      appendTagAndValue("LastName", LastName);
      
      this.inputXml += "</User>";
      return this.inputXml;
    }
    
    
    public String getGetDocStatusCountXml(String CabinetName, String UserDBId, String FolderIndex, String DocStatus)
    {
      appendStartCallName("NGOGetDocStatusCount");
      appendTagAndValue("CabinetName", CabinetName);
      appendTagAndValue("UserDBId", UserDBId);
      appendTagAndValue("FolderIndex", FolderIndex);
      appendTagAndValue("DocStatus", DocStatus);
      appendEndCallName("NGOGetDocStatusCount");
      return this.inputXml;
    }
    
    
    public String getCheckinCheckoutXml(String CabinetName, String UserDBId, String CurrentDateTime, String DocumentIndex, String CheckInOutFlag, String ISIndex, String VersionComment, String DocumentType, String NoOfPages, String DocumentSize, String CreatedByAppName, String LimitCount , String SupAnnotVersion)
    {
       appendStartCallName("NGOCheckinCheckout");
       appendTagAndValue("CabinetName", CabinetName);
       appendTagAndValue("UserDBId", UserDBId);
       appendTagAndValue("CurrentDateTime", CurrentDateTime);
       // LimitCount is written before DocumentIndex, not in parameter order. SupAnnotVersion comes
       // last.
       appendTagAndValue("LimitCount", LimitCount);
       appendTagAndValue("DocumentIndex", DocumentIndex);
       appendTagAndValue("CheckInOutFlag", CheckInOutFlag);
       appendTagAndValue("ISIndex", ISIndex);
       appendTagAndValue("VersionComment", VersionComment);
       appendTagAndValue("DocumentType", DocumentType);
       appendTagAndValue("NoOfPages", NoOfPages);
       appendTagAndValue("DocumentSize", DocumentSize);
       appendTagAndValue("CreatedByAppName", CreatedByAppName);
       appendTagAndValue("SupAnnotVersion", SupAnnotVersion);
       appendEndCallName("NGOCheckinCheckout");
       return this.inputXml;
    }
    
    
    /**
     * This overload shares the getCheckinCheckoutXml name but builds an NGOSearchText call. Java
     * chooses between the two overloads only by argument count: five strings give search text,
     * thirteen give check-in or check-out.
     */
    public String getCheckinCheckoutXml(String CabinetName, String UserDBId, String  lookInFolder, String SearchText, String Rank)
    {
       appendStartCallName("NGOSearchText");
       appendTagAndValue("CabinetName", CabinetName);
       appendTagAndValue("UserDBId", UserDBId);
       // lookInFolder is appended raw before SearchText, so it must already be a complete
       // fragment. A null appends the text "null".
       this.inputXml += lookInFolder; 
       appendTagAndValue("SearchText", SearchText);
       appendTagAndValue("Rank", Rank);
       
       appendEndCallName("NGOSearchText");
       return this.inputXml;
    }


    /**
     * Builds an NGORegisterOmniTrack request. strAIFolderId is sent under the tag
     * ActionItemFolderIndex, not under its own name.
     */
    public String getRegisterOmniTrackXml(String cabinetName, String userDBId, String mainGroupIndex, String userName, String folderIndex, String currentDateTime, String imageVolumeIndex, String strAIFolderId) {
        appendStartCallName("NGORegisterOmniTrack");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("MainGroupIndex", mainGroupIndex);
        appendTagAndValue("UserName", userName);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("ImageVolumeIndex", imageVolumeIndex);
        appendTagAndValue("ActionItemFolderIndex", strAIFolderId);
        appendEndCallName("NGORegisterOmniTrack");
        return inputXml;
    }

    public String getGetFolderIdForNameXml(String cabinetName, String userDBId, String parentFolderIndex, String folderName) {
        appendStartCallName("NGOGetFolderIdForName");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("FolderName", folderName);
        appendEndCallName("NGOGetFolderIdForName");
        return inputXml;
    }

    /**
     * Builds an NGOSearchText request. queryString goes out as SearchText, isRanked as Rank, and
     * totalhitcount as MaximumHitCountFlag. The child tags follow the parameter order.
     */
    public String getFullTextSearchXml(String cabinetName, String userDBId, String mainGroupIndex, String queryString, String isRanked, String SortOrder, String OrderBy, String startFrom, String totalhitcount, String recordsToFetch) {
        appendStartCallName("NGOSearchText");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("MainGroupIndex", mainGroupIndex);
        appendTagAndValue("SearchText", queryString);
        appendTagAndValue("Rank", isRanked);
        appendTagAndValue("SortOrder", SortOrder);
        appendTagAndValue("OrderBy", OrderBy);
        appendTagAndValue("StartFrom", startFrom);
        appendTagAndValue("MaximumHitCountFlag", totalhitcount);
        appendTagAndValue("NoOfRecordsToFetch", recordsToFetch);
        appendEndCallName("NGOSearchText");
        return inputXml;
    }

    public String getGetFTSTextXml(String cabinetName, String userDBId, String docIndex) {
        appendStartCallName("NGOGetFTSText");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendEndCallName("NGOGetFTSText");
        return inputXml;
    }

    /**
     * Builds an NGOGetListOfLogInUser request. previousIndex and lastSortField carry the position
     * for paging, together with noOfRecordsToFetch.
     */
    public String getGetListOfLogInUser(String cabinetName, String userDBId, String orderBy, String groupIndex, String sortOrder, String previousIndex, String lastSortField, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetListOfLogInUser");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("PreviousIndex", previousIndex);
        appendTagAndValue("LastSortField", lastSortField);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetListOfLogInUser");
        return inputXml;
    }

    public String getGetAlarmXml(String cabinetName, String userDBId, String userIndex, String documentType, String objectType) {
        appendStartCallName("NGOGetAlarms");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("ObjectType", objectType);
        appendEndCallName("NGOGetAlarms");
        return inputXml;
    }

    /**
     * documentList is inserted between <Documents> and </Documents> exactly as given. Build it
     * first by joining getDeleteDocumentIndexList results.
     */
    public String getDeleteDocumentExt(String cabinetName, String userDBId, String documentList, String refrenceFlag) {
        appendStartCallName("NGODeleteDocumentExt");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        // The list is appended raw, not through appendTagAndValue, so it is not wrapped in a tag
        // of its own.
        inputXml += "<Documents>";
        inputXml += documentList;
        inputXml += "</Documents>";
        // RefrenceFlag is the tag spelling written here. The per-document fragment uses
        // ReferenceFlag instead.
        appendTagAndValue("RefrenceFlag", refrenceFlag);
        appendEndCallName("NGODeleteDocumentExt");
        return inputXml;
    }

    /**
     * Builds one <Document> fragment for getDeleteDocumentExt. It replaces inputXml, so call it
     * and keep the result before starting the outer request.
     */
    public String getDeleteDocumentIndexList(String documentIndex, String parentFolderIndex, String referenceFlag) {
        inputXml = "<Document>";
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("ReferenceFlag", referenceFlag);

        inputXml += "</Document>";
        return inputXml;
    }

    /**
     * nameLength and deleteReferenceAlsoFlag must not be null, because equals is called on them.
     * An empty string leaves their tag out.
     */
    public String getMoveDocumentExt(String cabinetName, String userDBId, String documentList, String destFolderIndex, String nameLength, String creationDateTime, String deleteReferenceAlsoFlag) {
        appendStartCallName("NGOMoveDocumentExt");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("DestFolderIndex", destFolderIndex);
        if (!nameLength.equals("")) {
            appendTagAndValue("NameLength", nameLength);
        }
        if (!deleteReferenceAlsoFlag.equals("")) {
            appendTagAndValue("DeleteReferenceAlsoFlag", deleteReferenceAlsoFlag);
        }
        // The document list comes after the optional tags. The list is built beforehand with
        // getMoveDocumentIndexList.
        inputXml += "<Documents>";
        inputXml += documentList;
        inputXml += "</Documents>";
        appendEndCallName("NGOMoveDocumentExt");
        return inputXml;
    }

    /**
     * Builds one <Document> fragment for a move. It replaces inputXml, so it must run before the
     * outer request is begun.
     */
    public String getMoveDocumentIndexList(String documentIndex, String parentFolderIndex) {
        inputXml = "<Document>";
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        inputXml += "</Document>";
        return inputXml;
    }

    /**
     * Same as the seven-argument move, plus a DuplicateName tag. That tag is always written and
     * comes after </Documents>.
     */
    public String getMoveDocumentExt(String cabinetName, String userDBId, String documentList, String destFolderIndex, String nameLength, String creationDateTime, String deleteReferenceAlsoFlag, String duplicateName) {
        appendStartCallName("NGOMoveDocumentExt");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("DestFolderIndex", destFolderIndex);
        if (!nameLength.equals("")) {
            appendTagAndValue("NameLength", nameLength);
        }
        if (!deleteReferenceAlsoFlag.equals("")) {
            appendTagAndValue("DeleteReferenceAlsoFlag", deleteReferenceAlsoFlag);
        }
        inputXml += "<Documents>";
        inputXml += documentList;
        inputXml += "</Documents>";

        appendTagAndValue("DuplicateName", duplicateName);
        appendEndCallName("NGOMoveDocumentExt");
        return inputXml;

    }

    /**
     * Builds an NGOCopyDocumentExt request. DataAlsoFlag is always sent. NameLength must not be
     * null, and an empty value omits its tag.
     */
    public String getCopyDocumentExt(String cabinetName, String userDBId, String documentList, String destFolderIndex, String nameLength, String creationDateTime, String dataAlsoFlag) {
        appendStartCallName("NGOCopyDocumentExt");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("DestFolderIndex", destFolderIndex);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        if (!nameLength.equals("")) {
            appendTagAndValue("NameLength", nameLength);
        }
        appendTagAndValue("CurrentDateTime", creationDateTime);
        inputXml += "<Documents>";
        inputXml += documentList;
        inputXml += "</Documents>";
        appendEndCallName("NGOCopyDocumentExt");
        return inputXml;
    }

    /**
     * Builds one <Document> fragment for a copy. It replaces inputXml, so keep its result before
     * calling getCopyDocumentExt.
     */
    public String getCopyDocumentIndexList(String documentIndex, String parentFolderIndex) {
        inputXml = "<Document>";
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        inputXml += "</Document>";
        return inputXml;
    }

    /**
     * Builds an NGOGetAlarmReminderCount request. All twelve values are written as tags in
     * parameter order, including empty ones.
     */
    public String getAlarmReminderCount(String cabinetName, String userDBId, String currentDateTime, String getAllForUser, String alarmGenerated, String userIndex, String documentType, String informMode, String setForUser, String objectType, String objectIndex, String countType) {
        appendStartCallName("NGOGetAlarmReminderCount");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("GetAllForUser", getAllForUser);
        appendTagAndValue("AlarmGenerated", alarmGenerated);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("InformMode", informMode);
        appendTagAndValue("SetForUser", setForUser);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectIndex", objectIndex);
        appendTagAndValue("CountType", countType);
        appendEndCallName("NGOGetAlarmReminderCount");

        return inputXml;
    }

    /**
     * Builds an EworkStyleFaxApplication request. Note that it closes with
     * appendEndCallNameSpecial rather than appendEndCallName.
     */
    public String getFaxXml(String JtsIp, String JtsPort, String CabinetName, String UserIndex, String VolId, String ImageId, String TotalPages, String StreetAddress, String City, String State, String Country, String PinNumber, String FromPhone, String FromFax, String FromName, String Date, String ToName, String ToFax, String ToPhone, String Subject, String Comment, String Urgent, String Review, String PlzComment, String Reply, String SiteId, String MainGroupId, String docId, String docType, String cabinetId) {
        appendStartCallName("EworkStyleFaxApplication");
        appendTagAndValue("JtsIp", JtsIp);
        appendTagAndValue("JtsPort", JtsPort);
        appendTagAndValue("CabinetName", CabinetName);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("VolId", VolId);
        appendTagAndValue("ImageId", ImageId);
        appendTagAndValue("TotalPages", TotalPages);
        appendTagAndValue("StreetAddress", StreetAddress);
        appendTagAndValue("City", City);
        appendTagAndValue("State", State);
        appendTagAndValue("Country", Country);
        appendTagAndValue("PinNumber", PinNumber);
        appendTagAndValue("FromPhone", FromPhone);
        appendTagAndValue("FromFax", FromFax);
        appendTagAndValue("FromName", FromName);
        appendTagAndValue("Date", Date);
        appendTagAndValue("ToName", ToName);
        appendTagAndValue("ToFax", ToFax);
        appendTagAndValue("ToPhone", ToPhone);
        appendTagAndValue("Subject", Subject);
        appendTagAndValue("Comment", Comment);
        appendTagAndValue("Urgent", Urgent);
        appendTagAndValue("Review", Review);
        appendTagAndValue("PlzComment", PlzComment);
        appendTagAndValue("Reply", Reply);
        appendTagAndValue("SiteId", SiteId);
        appendTagAndValue("MainGroupId", MainGroupId);
        appendTagAndValue("DocId", docId);
        appendTagAndValue("DocType", docType);
        appendTagAndValue("CabinetId", cabinetId);
        appendEndCallNameSpecial("EworkStyleFaxApplication");

        return inputXml;

    }

    /**
     * Resets inputXml to empty, so the result is only the GroupIndex element, with no call
     * wrapper.
     */
    public String getGroupIndexXml(String groupIndex) {
        inputXml = "";
        appendTagAndValue("GroupIndex", groupIndex);
        return inputXml;
    }

    /**
     * Builds one <Field> fragment for a user table. nFldLength is converted with String.valueOf;
     * for example, 50 is sent as "50".
     */
    public String getUserTableFieldXML(String strFldName, String strFldType, int nFldLength, String strFldAttribute, String strFldDefaultValue) {
        inputXml = "<Field>";
        appendTagAndValue("Name", strFldName);
        appendTagAndValue("Type", strFldType);
        appendTagAndValue("FieldLength", String.valueOf(nFldLength));
        appendTagAndValue("Attribute", strFldAttribute);
        appendTagAndValue("Default", strFldDefaultValue);
        inputXml += "</Field>";
        return inputXml;

    }

    /**
     * strUserFieldXml is passed as the value of a Fields tag. It is expected to hold joined
     * getUserTableFieldXML fragments, built before this call.
     */
    public String getCreateUserTableXml(String cabinetName, String userDBId, String strTableName, String strUserFieldXml) {
        appendStartCallName("NGOCreateUserTable");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("TableName", strTableName);
        appendTagAndValue("Fields", strUserFieldXml);
        appendEndCallName("NGOCreateUserTable");
        return inputXml;
    }

    /**
     * strQuery is sent as the Query tag through appendTagAndValue, the same way as every other
     * value.
     */
    public String getUserSqlEx(String strQuery, String cabinetName, String userDBId) {
        appendStartCallName("NGOUserSQLEx");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("Query", strQuery);
        appendEndCallName("NGOUserSQLEx");
        return inputXml;
    }

    /**
     * strValueLists and strWhereCriterion are expected to come from getValueList and
     * getWhereCriteria. Build them before this call, since those builders replace inputXml.
     */
    public String getUserSql(String strOperation, String strTableName, String strColumnList, String strValueLists, String strWhereCriterion, String cabinetName, String userDBId) {
        appendStartCallName("NGOUserSQL");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("Operation", strOperation);
        appendTagAndValue("TableName", strTableName);
        appendTagAndValue("ColumnList", strColumnList);
        appendTagAndValue("ValueLists", strValueLists);
        appendTagAndValue("WhereCriterion", strWhereCriterion);
        appendEndCallName("NGOUserSQL");
        return inputXml;

    }

    /**
     * Every element must be a String, or the cast throws ClassCastException. Each element is
     * wrapped in single quotes: for example, ["a","b"] gives Value 'a' and then Value 'b'. An
     * empty vector gives an empty ValueList.
     */
    public String getValueList(Vector values) {
        inputXml = "<ValueList>";
        for (int i = 0; i < values.size(); i++) {
            appendTagAndValue("Value", "'" + ((String) values.elementAt(i)).replace("'", "''") + "'");
        }
        inputXml += "</ValueList>";
        return inputXml;
    }

    /**
     * Builds a WhereCriteria fragment from the two expressions and the operator between them, in
     * that order.
     */
    public String getWhereCriteria(String strExpression1, String strOperator, String strExpression2) {
        inputXml = "<WhereCriteria>";
        appendTagAndValue("Expression1", strExpression1);
        appendTagAndValue("Operator", strOperator);
        appendTagAndValue("Expression2", strExpression2);
        inputXml += "</WhereCriteria>";
        return inputXml;
    }

    public String getDropUserTableXml(String userTableName, String dataAlsoFlag, String cabinetName, String userDBId) {
        appendStartCallName("NGODropUserTable");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("TableName", userTableName);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendEndCallName("NGODropUserTable");
        return inputXml;
    }

    /**
     * objectType must not be null. For "G" (any case), parentIndex is sent as both MainGroupIndex
     * and Index, and mainGroupId is ignored. For any other type, mainGroupId is sent only when it
     * is not null.
     */
    public String getGetIDFromNameXml(String cabinetName, String userDBId, String objectType, String objectName, String parentIndex, String mainGroupId) {

        appendStartCallName("NGOGetIDFromName");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectName", objectName);
        // This condition and the "G" branch below never both add MainGroupIndex, so the tag
        // appears at most once.
        if (mainGroupId != null && !objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", mainGroupId);
        }
        if (objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", parentIndex);
            appendTagAndValue("Index", parentIndex);
        } else {
            appendTagAndValue("Index", parentIndex);
        }
        appendEndCallName("NGOGetIDFromName");
        return inputXml;
    }

    /**
     * Adds CreatedByAppName only when objectType is "d" (any case). Otherwise strDocExt is
     * ignored.
     */
    public String getGetIDFromNameXml(String cabinetName, String userDBId, String objectType, String objectName, String parentIndex, String mainGroupId, String strDocExt) {

        appendStartCallName("NGOGetIDFromName");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectName", objectName);
        if (mainGroupId != null && !objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", mainGroupId);
        }
        if (objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", parentIndex);
            appendTagAndValue("Index", parentIndex);
        } else {
            appendTagAndValue("Index", parentIndex);
        }
        if (objectType.equalsIgnoreCase("d")) {
            appendTagAndValue("CreatedByAppName", strDocExt);
        }
        appendEndCallName("NGOGetIDFromName");
        return inputXml;
    }

    /**
     * Unlike the other overloads, this one takes no mainGroupId. A non-"G" lookup therefore
     * carries only Index.
     */
    public String getGetIDFromNameXml(String cabinetName, String userDBId, String objectType, String objectName, String parentIndex) {

        appendStartCallName("NGOGetIDFromName");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectName", objectName);
        if (objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", parentIndex);
            appendTagAndValue("Index", parentIndex);
        } else {
            appendTagAndValue("Index", parentIndex);
        }
        appendEndCallName("NGOGetIDFromName");
        return inputXml;
    }

    /**
     * For objectType "d" (any case), both CreatedByAppName and PageNo are added, in that order.
     * For other types, strDocExt and strPageNo are ignored.
     */
    public String getGetIDFromNameXml(String cabinetName, String userDBId, String objectType, String objectName, String parentIndex, String mainGroupId, String strDocExt, String strPageNo) {

        appendStartCallName("NGOGetIDFromName");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectName", objectName);
        if (mainGroupId != null && !objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", mainGroupId);
        }
        if (objectType.equalsIgnoreCase("G")) {
            appendTagAndValue("MainGroupIndex", parentIndex);
            appendTagAndValue("Index", parentIndex);
        } else {
            appendTagAndValue("Index", parentIndex);
        }
        if (objectType.equalsIgnoreCase("d")) {
            appendTagAndValue("CreatedByAppName", strDocExt);
        }
        if (objectType.equalsIgnoreCase("d")) {
            appendTagAndValue("PageNo", strPageNo);
        }
        appendEndCallName("NGOGetIDFromName");
        return inputXml;
    }

    /**
     * parentIndex is sent under the tag MainGroupIndex, not as a parent index tag.
     */
    public String getGetNameFromIdXml(String cabinetName, String userDBId, String objectType, String objectIndex, String parentIndex) {
        appendStartCallName("NGOGetNameFromId");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectIndex", objectIndex);
        appendTagAndValue("MainGroupIndex", parentIndex);
        appendEndCallName("NGOGetNameFromId");
        return inputXml;
    }

    public String getSetPullPrintDocFlagXml(String cabinetName, String userDBId, String DocumentIndex, String VersionNo, String PullPrintFlag) {

        appendStartCallName("NGOSetPullPrintDocFlag");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("DocumentIndex", DocumentIndex);
        // VersionNo is left out when it is null, empty, or the text "null" in any case. That keeps
        // a stringified null from being sent as a version.
        if (VersionNo != null && !VersionNo.equalsIgnoreCase("null") && !VersionNo.equals("")) {
            appendTagAndValue("VersionNo", VersionNo);
        }
        appendTagAndValue("PullPrintFlag", PullPrintFlag);
        appendEndCallName("NGOSetPullPrintDocFlag");
        return inputXml;
    }

    /**
     * Builds an NGOGetThumbnail request. pageNo and versionNo are always written, even when empty.
     */
    public String getThumbnail(String cabinetName, String userDBId, String DocumentIndex, String pageNo, String versionNo) {
        appendStartCallName("NGOGetThumbnail");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("DocumentIndex", DocumentIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGOGetThumbnail");
        return inputXml;
    }

    public String getGetDataDefIdForNameXml(String cabinetName, String userDbId, String dataDefName, String type) {
        appendStartCallName("NGOGetDataDefIdForName");
        // Writes the cabinet name and user DB id through appendConnectInfo, instead of the two
        // separate tags the other builders use.
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DataDefName", dataDefName);
        // A null type leaves the Type tag out entirely.
        if (type != null) {
            appendTagAndValue("Type", type);
        }
        appendEndCallName("NGOGetDataDefIdForName");
        return inputXml;
    }

    /**
     * Builds an NGOCheckinCheckoutExt request. documentList is inserted raw inside <Documents>,
     * after the header tags, and must be built first with getCheckinCheckoutIndexList.
     */
    public String getCheckinCheckoutExtXml(String cabinetName, String userDBId, String currentDateTime, String limitCount, String checkInOutFlag, String supAnnotVersion,
            String documentList) {

        appendStartCallName("NGOCheckinCheckoutExt");

        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("LimitCount", limitCount);
        appendTagAndValue("CheckInOutFlag", checkInOutFlag);
        appendTagAndValue("SupAnnotVersion", supAnnotVersion);

        inputXml += "<Documents>";
        inputXml += documentList;
        inputXml += "</Documents>";

        appendEndCallName("NGOCheckinCheckoutExt");
        return inputXml;
    }

    /**
     * Builds one <Document> fragment for check-in or check-out. It replaces inputXml, so collect
     * the fragments before starting the outer request.
     */
    public String getCheckinCheckoutIndexList(String documentIndex, String ISIndex, String versionComment, String documentType, String noOfPages, String documentSize, String createdByAppName) {

        inputXml = "<Document>";
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("ISIndex", ISIndex);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("NoOfPages", noOfPages);
        appendTagAndValue("DocumentSize", documentSize);
        appendTagAndValue("CreatedByAppName", createdByAppName);

        inputXml += "</Document>";
        return inputXml;
    }


	/**
	 * This starts the field over at "<Document>", so nothing from an earlier call leaks into the
	 * fragment. It yields a bare <Document> element with no call wrapper.
	 */
	public String getCheckinCheckoutIndexList(String documentIndex, String iSIndex, String versionComment,
			String documentType, String noOfPages, String documentSize, String createdByAppName, String majorVersion) {
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("ISIndex", iSIndex);
		appendTagAndValue("VersionComment", versionComment);
		appendTagAndValue("DocumentType", documentType);
		appendTagAndValue("NoOfPages", noOfPages);
		appendTagAndValue("DocumentSize", documentSize);
		appendTagAndValue("CreatedByAppName", createdByAppName);
		appendTagAndValue("MajorVersion", majorVersion);
		inputXml = inputXml + "</Document>";
		return inputXml;
	}

	public String getNextThumbNailDocXml(String cabinetName, String userDBId, String currentDateTime,
			String noOfRecordsFetched, String foldDocIndex, String foldDocFlag, String documentType,
			String previousIndex, String includeSubFolder) {
		appendStartCallName("NGOGetNextThumbNailDoc");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("NoOfRecordsFetched", noOfRecordsFetched);
		appendTagAndValue("FoldDocIndex", foldDocIndex);
		appendTagAndValue("FoldDocFlag", foldDocFlag);
		appendTagAndValue("DocumentType", documentType);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		appendEndCallName("NGOGetNextThumbNailDoc");
		return inputXml;
	}

	public String getSetThumbnailXml(String cabinetName, String userDBId, String documentIndex, String pageNo,
			String creationDateTime, String processType, String imageData) {
		appendStartCallName("NGOSetThumbnail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("ProcessType", processType);
		appendTagAndValue("ImageData", imageData);
		appendEndCallName("NGOSetThumbnail");
		return inputXml;
	}

	public String getLinkedObjectListXml(String cabinetName, String userDBId, String noteIndex) {
		appendStartCallName("NGOGetLinkedObjectList");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("NoteIndex", noteIndex);
		appendEndCallName("NGOGetLinkedObjectList");
		return inputXml;
	}

	/**
	 * This resets the field to empty and returns a single NoteIndex tag. It is meant to be
	 * concatenated by the caller when building a note index list.
	 */
	public String getLinkedObjectNoteIndexList(String noteIndex) {
		inputXml = "";
		appendTagAndValue("NoteIndex", noteIndex);
		return inputXml;
	}

	public String getRemindersForMailXml(String cabinetName, String userDBId, String reminderIndex) {
		appendStartCallName("NGOGetRemindersForMail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("ReminderIndex", reminderIndex);
		appendEndCallName("NGOGetRemindersForMail");
		return inputXml;
	}

	public String getShortUserPropertyXml(String cabinetName, String userDBId, String currentDateTime,
			String userIndexList) {
		appendStartCallName("NGOGetShortUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		// userIndexList is inserted raw, so it must already be well-formed tags, such as the
		// output of getShortUserIndexList. A null here appends the literal text "null".
		inputXml = inputXml + "<UserIndexes>";
		inputXml = inputXml + userIndexList;
		inputXml = inputXml + "</UserIndexes>";
		appendEndCallName("NGOGetShortUserProperty");
		return inputXml;
	}

	/**
	 * This resets the field and returns one UserIndex tag. Several results are joined by the
	 * caller to form the userIndexList passed to getShortUserPropertyXml.
	 */
	public String getShortUserIndexList(String userIndex) {
		inputXml = "";
		appendTagAndValue("UserIndex", userIndex);
		return inputXml;
	}

	public String getAlarmsForMailXml(String cabinetName, String userDBId, String objectIndex, String objectType,
			String actionType) {
		appendStartCallName("NGOGetAlarmsForMail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ActionType", actionType);
		appendEndCallName("NGOGetAlarmsForMail");
		return inputXml;
	}

	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	/**
	 * The ApplicationName and ApplicationInfo tags follow Locale. They are told apart from the
	 * nine-argument ListSysFolder overload only by argument count.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale,
			String appName, String appInfo) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
			appendTagAndValue("ApplicationName", appName);
			appendTagAndValue("ApplicationInfo", appInfo);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	/**
	 * Overload resolution picks this one for exactly nine Strings. Passing appName without appInfo
	 * would therefore land in ListSysFolder.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale,
											 String ListSysFolder) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
		appendTagAndValue("ListSysFolder", ListSysFolder);
		appendEndCallName("NGOConnectCabinet");
		return inputXml.toString();
	}

	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale,
											 String appName, String appInfo, String strHook) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
		appendTagAndValue("ApplicationName", appName);
		appendTagAndValue("ApplicationInfo", appInfo);
		appendTagAndValue("Hook", strHook);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// The action fields are wrapped in their own Action element between the cabinet tags and
		// the call end.
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;
	}

	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment, String currentDateTime, String userIndex) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserIndex", userIndex);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;
	}

	/**
	 * dummy is never written. Without it this method would take eleven Strings, the same signature
	 * as the overload taking currentDateTime and userIndex, and would not compile. Callers pass
	 * any value to select the OldValue/NewValue form.
	 */
	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment, String oldValue, String newValue, String dummy) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("OldValue", oldValue);
		appendTagAndValue("NewValue", newValue);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;
	}

	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment, String currentDateTime, String userIndex, String oldValue, String newValue) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("OldValue", oldValue);
		appendTagAndValue("NewValue", newValue);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;

	}

	public String getFetchAuditTrailXml(String cabinetName, String userDBId, String category, String objectIndex,
			String objectType, String userIndex, String dateFrom, String dateTo) {

		appendStartCallName("NGOFetchAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendEndCallName("NGOFetchAuditTrail");
		return inputXml;
	}

	public String getPurgeAuditTrailXml(String cabinetName, String userDBId, String dateFrom, String dateTo) {

		appendStartCallName("NGOPurgeAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendEndCallName("NGOPurgeAuditTrail");
		return inputXml;

	}
	/**
	 * This resets the field and builds one User element. Several results are concatenated by the
	 * caller and passed as membersXml.
	 */
	public String getMemberXml(String objectType, String objectIndex, String objectName) {
		inputXml = "";
		inputXml = inputXml + "<User>";
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex",objectIndex);
		appendTagAndValue("ObjectName",objectName);
		inputXml = inputXml + "</User>";
		return inputXml;
	}

	/**
	 * membersXml goes into the Users tag through appendTagAndValue, so it is treated like any
	 * other value. This method resets the field, so it must be called before, not during, the
	 * enclosing getAddAddressListsXml call.
	 */
	public String getAddressListMembersXml(String listName, String membersXml) {
		inputXml = "";
		inputXml = inputXml + "<AddressListMembers>";
		appendTagAndValue("ListName",listName);
		appendTagAndValue("Users", membersXml);
		inputXml = inputXml + "</AddressListMembers>";
		return inputXml;
	}

	public String getAddAddressListsXml(String cabinetName, String userDBId, String addressListMemXml) {
		appendStartCallName("NGOAddAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// addressListMemXml is appended raw after UserDBId, typically the result of
		// getAddressListMembersXml. A null appends the text "null".
		inputXml = inputXml + addressListMemXml;
		appendEndCallName("NGOAddAddressLists");
		return inputXml;
	}

	public String getGetAddressListsXml(String cabinetName, String userDBId, String OrderBy, String sortOrder) {
		appendStartCallName("NGOGetAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("OrderBy", OrderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendEndCallName("NGOGetAddressLists");
		return inputXml;
	}

	/**
	 * This resets the field and returns one AddressList element. Callers join several of them and
	 * pass the result as addressListXml.
	 */
	public String getAddressListXml(String listName, String listIndex) {
		inputXml = "";
		inputXml = inputXml + "<AddressList>";
		appendTagAndValue("ListName", listName);
		appendTagAndValue("ListIndex",listIndex);
		inputXml = inputXml + "</AddressList>";
		return inputXml;

	}

	/**
	 * The request name sent here is NGOGetMembersOfLists, which differs from the method name.
	 */
	public String getGetMembersOfAddressListXml(String cabinetName, String userDBId, String orderBy, String addressListXml) {
		appendStartCallName("NGOGetMembersOfLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("AddressLists",addressListXml);
		appendEndCallName("NGOGetMembersOfLists");
		return inputXml;

	}

	public String getDeleteAddressListsXml(String cabinetName, String userDBId, String addressListXml) {
		appendStartCallName("NGODeleteAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("AddressLists",addressListXml);
		appendEndCallName("NGODeleteAddressLists");
		return inputXml;

	}

	/**
	 * This is the same as getAddressListMembersXml but adds ListIndex, which lets the modify call
	 * identify an existing list.
	 */
	public String getAddressListMembersModifyXml(String listName, String listIndex, String membersXml) {
		inputXml = "";
		inputXml = inputXml + "<AddressListMembers>";
		appendTagAndValue("ListName",listName);
		appendTagAndValue("ListIndex",listIndex);
		appendTagAndValue("Users", membersXml);
		inputXml = inputXml + "</AddressListMembers>";
		return inputXml;

	}

	public String getModifyAddressListsXml(String cabinetName, String userDBId, String addressListMemXml) {
		appendStartCallName("NGOModifyAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// The member fragment is appended raw, as in the add call. It must be built before this
		// method runs, because building it overwrites the field.
		inputXml = inputXml + addressListMemXml;
		appendEndCallName("NGOModifyAddressLists");
		return inputXml;

	}

	public String getGetRoutesListXml(String cabinetName, String userDbId) {
		appendStartCallName("NGOGetRoutesList");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendEndCallName("NGOGetRoutesList");
		return inputXml;
	}
	/**
	 * This is the only builder that leaves inputXml untouched. Its results are concatenated and
	 * passed to getGetRoutesInfoXml as routeNames.
	 */
	public String getTagForLocalRouteName(String tagValue) {
		return "<RouteName>" +tagValue +"</RouteName>";
	}
	public String getGetRoutesInfoXml(String cabinetName, String userDbId, String routeNames) {
		appendStartCallName("NGOGetRoutesInfo");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("RouteNames", routeNames);
		appendEndCallName("NGOGetRoutesInfo");
		return inputXml;
	}

	public String getGetNotesforObject(String cabinetName, String userDbId, String strObjectIndex,
			String strObjectType) {
		appendStartCallName("NGOGetNotesforObject");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ObjectIndex", strObjectIndex);
		appendTagAndValue("ObjectType", strObjectType);
		appendEndCallName("NGOGetNotesforObject");
		return inputXml;
	}
	/**
	 * The userIndex parameter is written under the UserDBId tag.
	 */
	public String getOperateActionItemExtXml(String cabinetName, String userIndex, String currentDateTime, String actionItem, String deleteAllReferences) {
		appendStartCallName("NGOOperateActionItemExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userIndex);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("ActionItem", actionItem);
		appendTagAndValue("DeleteAllReferences", deleteAllReferences);
		appendEndCallName("NGOOperateActionItemExt");
		return inputXml;
	}
	/**
	 * The result of this method is the ActionItem value for getOperateActionItemExtXml. The
	 * reminder strings must be produced by getUntouchedReminderExtXml and
	 * getCompletedReminderExtXml first, since each of those resets the field. Passing their
	 * results as arguments evaluates them before this method resets it again.
	 */
	public String getActionItemExtXml(String documentIndex, String folderIndex, String documentName, String actionType, String fromUser,
	String toUser, String rightFlag, String ccList, String attachmentIdList, String dataDefinition,String untouchedReminder,String completedReminder,String trackNumber,String coordinatorName) {
		inputXml = "";
		// DocumentIndex, FolderIndex, DocumentName and ToUser are left out entirely when null. The
		// other tags are always written.
		if (documentIndex != null) {
			appendTagAndValue("DocumentIndex", documentIndex);
		}
		if(folderIndex != null) {
			appendTagAndValue("FolderIndex", folderIndex);
		}
		if(documentName != null){
			appendTagAndValue("DocumentName", documentName);
		}
		appendTagAndValue("ActionType", actionType);
		appendTagAndValue("FromUser", fromUser);
		if(toUser != null) {
			appendTagAndValue("ToUser", toUser);
		}
		appendTagAndValue("RightFlag", rightFlag);
		// ccList is spliced in raw, not tagged. Pass "" to omit it, because Java string
		// concatenation turns null into the text "null".
		inputXml = inputXml + ccList;
		appendTagAndValue("Attachments", attachmentIdList);
		appendTagAndValue("DataDefinition", dataDefinition);
		// Both reminder fragments are inserted raw, in the order Untouched then Completed. As with
		// ccList, pass "" rather than null to leave one out.
		inputXml = inputXml + untouchedReminder;
		inputXml = inputXml + completedReminder;
		// These two tag names are upper case, unlike every other tag in this class.
		appendTagAndValue("TRACKNUMBER",trackNumber);
		appendTagAndValue("COORDINATOR",coordinatorName);
		return inputXml;
	}
	/**
	 * Every field is optional: a null argument drops its tag. All nulls still yield an empty
	 * <Untouched></Untouched> pair.
	 */
	public String getUntouchedReminderExtXml(String reminderIndex, String userToBeReminded,
			String reminderDateTime, String message, String reminderType, String mailFlag, String faxFlag) {
		inputXml = "<Untouched>";
		if(reminderIndex != null) {
			appendTagAndValue("ReminderIndex",reminderIndex);
		}
		if(userToBeReminded != null) {
			appendTagAndValue("UserToBeReminded",userToBeReminded);
		}
		if(reminderDateTime != null) {
			appendTagAndValue("ReminderDateTime",reminderDateTime);
		}
		if(message != null) {
			appendTagAndValue("Message",message);
		}
		if(reminderType != null) {
			appendTagAndValue("ReminderType",reminderType);
		}
		// InformMode is derived from mailFlag and written before MailFlag itself. Only an exact,
		// case-sensitive "Y" gives "B"; any other non-null value, for example "y" or "N", gives
		// "P". A null mailFlag writes neither tag.
		if(mailFlag != null) {
			if(mailFlag.equals("Y")) {
				appendTagAndValue("InformMode","B");
			}else {
				appendTagAndValue("InformMode","P");
			}
			appendTagAndValue("MailFlag",mailFlag);
		}
		if(faxFlag != null) {
			appendTagAndValue("FaxFlag",faxFlag);
		}
		inputXml = inputXml + "</Untouched>";
		return inputXml;
	}
	/**
	 * This mirrors getUntouchedReminderExtXml, but with a Completed wrapper and no InformMode tag,
	 * whatever mailFlag is.
	 */
	public String getCompletedReminderExtXml(String reminderIndex, String userToBeReminded,
			String reminderDateTime, String message, String reminderType, String mailFlag, String faxFlag) {
		inputXml = "<Completed>";
		if(reminderIndex != null) {
			appendTagAndValue("ReminderIndex",reminderIndex);
		}
		if(userToBeReminded != null) {
			appendTagAndValue("UserToBeReminded",userToBeReminded);
		}
		if(reminderDateTime != null) {
			appendTagAndValue("ReminderDateTime",reminderDateTime);
		}
		if(message != null) {
			appendTagAndValue("Message",message);
		}
		if(reminderType != null) {
			appendTagAndValue("ReminderType",reminderType);
		}
		if(mailFlag != null) {
			appendTagAndValue("MailFlag",mailFlag);
		}
		if(faxFlag != null) {
			appendTagAndValue("FaxFlag",faxFlag);
		}
		inputXml = inputXml + "</Completed>";
		return inputXml;
	}


	/**
	*This function creates the Attachment element for GetAttachmentIds 
	* @param  strObjectType, strObjectIndex
	* @exception  NA
	*/ 	
	public String getAttachmentIdsExtXml(String strObjectType,String strObjectIndex)
	{
		// Assigning the field here, rather than appending, wipes any call built so far on this
		// instance.
		inputXml="<Attachment>";
		appendTagAndValue("ObjectType",strObjectType);
		appendTagAndValue("ObjectIndex",strObjectIndex);
		inputXml+="</Attachment>";
		return inputXml;
	}


	/**
	*This function creates the Field element for GetFieldsForActionItem 
	* @param  strIndexId, strIndexName, strIndexType, strIndexValue
	* @exception  NA
	*/ 		
	public String getFieldForActionItemExt(String strIndexId, String strIndexName, String strIndexType, String strIndexValue)
	{
		inputXml="<Field>";
		// Dates are normalised before being appended, so IndexValue carries the converted form
		// when IndexType is "D" or "d". For any other type the value goes through unchanged. A
		// null type throws a NullPointerException.
		strIndexValue=getConvertDate(strIndexType,strIndexValue);
		appendTagAndValue("IndexId",strIndexId);
		appendTagAndValue("IndexName",strIndexName);
		appendTagAndValue("IndexType",strIndexType);
		appendTagAndValue("IndexValue",strIndexValue);
		inputXml+="</Field>";
		return inputXml;
	}
	/**
	*This function creates the AnnotationGroup element for AddAnnotation
	* @param strAnnotGroupName, strAnnotGroupIndex, nPageNo, strAccessType, strOwner, strAnnotationType,
	* strFinalizedFlag, strCreationDateTime, strAnnotationBuffer
	* @exception  NA
	*/	
	public String getAnnotationGroupForAddXml(String strAnnotGroupName, String strAnnotGroupIndex, String nPageNo, 
                                                    String strAccessType,String strOwner, String strAnnotationType, 
                                                        String  strFinalizedFlag,String strCreationDateTime, String strAnnotationBuffer) 
	
    	{
    		// Starts a fresh element string, replacing whatever this instance held.
    		inputXml="<AnnotationGroup>";
    		appendTagAndValue("AnnotGroupIndex",strAnnotGroupIndex);
    		appendTagAndValue("AnnotGroupName",strAnnotGroupName);
    		appendTagAndValue("PageNo",nPageNo);
    		appendTagAndValue("AccessType",strAccessType);
    		appendTagAndValue("Owner",strOwner);
		appendTagAndValue("AnnotationType",strAnnotationType);
		appendTagAndValue("FinalizedFlag",strFinalizedFlag);
		appendTagAndValue("CreationDateTime",strCreationDateTime);
		appendTagAndValue("AnnotationBuffer",strAnnotationBuffer);
    		inputXml+="</AnnotationGroup>";
    		return inputXml;

    	}

	/**
	*This function creates inputxml for AddAnnotation
	* @param strCabinetName, strUserDBId, strDocumentIndex, strAnnotationList
	* @exception  NA
	*/ 	
	public  String getAddAnnotationXml(String strCabinetName,String strUserDBId, String strDocumentIndex,String strAnnotationList)
	{
		appendStartCallName("NGOAddAnnotation");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("DocumentIndex",strDocumentIndex);
		// The annotation list is inserted verbatim, without an enclosing tag. The caller must pass
		// complete AnnotationGroup elements, for example those returned by
		// getAnnotationGroupForAddXml.
		inputXml+=strAnnotationList;
		appendEndCallName("NGOAddAnnotation");
		return inputXml;
	}
	/**
	*This function creates inputxml for LinkObjects
	* @param strCabinetName, strUserDBId, strObjCount, strLinkObjList
	* @exception  NA
	*/ 	
	public  String getLinkObjectsXml(String strCabinetName,String strUserDBId, String strObjCount,String strLinkObjList)
	{
		appendStartCallName("NGOLinkObjects");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("ObjectCount",strObjCount);
		// The list is passed to appendTagAndValue as the value of LinkObjects. Elements from
		// getLinkObjectsListXml must be collected into a separate string before this call starts,
		// because building them resets the field.
		appendTagAndValue("LinkObjects",strLinkObjList);
		appendEndCallName("NGOLinkObjects");
		return inputXml;
	}
	
	/**
	*This function creates the LinkObject element for LinkObjects
	* @param strNoteIndex, strObjectIndex, strObjectType, strNoteNumber
	* @exception  NA
	*/ 	
	public  String getLinkObjectsListXml(String strNoteIndex,String strObjectIndex,String strObjectType,String strNoteNumber)
	{
		// Builds one LinkObject. Concatenate several results for a multi-object request;
		// ObjectCount is sent as given and is not checked against the list.
		inputXml="<LinkObject>";
		appendTagAndValue("ObjectIndex",strObjectIndex);
		appendTagAndValue("NoteIndex",strNoteIndex); 
                appendTagAndValue("ObjectType",strObjectType); 
                appendTagAndValue("NoteNo",strNoteNumber); 
		inputXml+="</LinkObject>";
		return inputXml;
	}
	/**
	*This function creates inputxml for DelLinkObjects
	* @param strCabinetName, strUserDBId, strObjCount, strLinkObjList
	* @exception  NA
	*/ 	
	public  String getDelLinkObjectsXml(String strCabinetName,String strUserDBId, String strObjCount,String strLinkObjList)
	{
		appendStartCallName("NGODelLinkObjects");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("ObjectCount",strObjCount);
		appendTagAndValue("LinkObject",strLinkObjList);
		appendEndCallName("NGODelLinkObjects");
		return inputXml;
	}
	
	/**
	*This function creates the link object tags for DelLinkObjects
	* @param strNoteIndex, strObjectIndex, strObjectType
	* @exception  NA
	*/ 	
	public  String getDelLinkObjectsListXml(String strNoteIndex,String strObjectIndex,String strObjectType)
	{
		
		// No enclosing tag: getDelLinkObjectsXml puts the returned tags inside LinkObject.
		inputXml="";
		appendTagAndValue("ObjectIndex",strObjectIndex);
		appendTagAndValue("NoteIndex",strNoteIndex); 
        appendTagAndValue("ObjectType",strObjectType); 
		return inputXml;
	
	}

	/**
	*This function creates inputxml for DeleteAnnotation
	* @param strCabinetName, strUserDBId, strDocumentIndex, strPageNo, strAnnotationGroupName, strDeleteFlag
	* @exception  NA
	*/ 	
	public  String getDeleteNoteAnnotationXml(String strCabinetName,String strUserDBId, String strDocumentIndex, String strPageNo,String strAnnotationGroupName,
												String strDeleteFlag)
	{
		appendStartCallName("NGODeleteAnnotation");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("DocumentIndex",strDocumentIndex);
		appendTagAndValue("PageNo",strPageNo); 
                appendTagAndValue("AnnotationGroupName",strAnnotationGroupName); 
                appendTagAndValue("DeleteFlag",strDeleteFlag); 
                appendEndCallName("NGODeleteAnnotation");

		// The result keeps the tag order shown above, from DocumentIndex through DeleteFlag.
		return inputXml;
	}
	
	/**
	*This function creates inputxml for ProcessRoutes
	* @param strCabinetName, strUserDBId, strProcessType, strRouteName, strRouteInfo
	* @exception  NA
	*/ 	
    public  String getProcessRoutesXml(String strCabinetName,String strUserDBId, String strProcessType, String strRouteName,String strRouteInfo) 
	{
		appendStartCallName("NGOProcessRoutes");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("ProcessType",strProcessType);
		appendTagAndValue("RouteName",strRouteName);
		appendTagAndValue("RouteInfo",strRouteInfo);
		appendEndCallName("NGOProcessRoutes");
		return inputXml;
	}
	/**
	*This function creates inputxml for SetAsLatestVersion
	* @param strCabinetName, strUserDBId, strDocumentIndex, strVersionComment, strVersionNo
	* @exception  NA
	*/ 	
    
	public  String getSetAsLatestVersionXml(String strCabinetName,String strUserDBId, String strDocumentIndex, String strVersionComment, String strVersionNo) 
	{
		appendStartCallName("NGOSetAsLatestVersion");
		// Cabinet and user tags are written one by one here instead of through appendConnectInfo.
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("DocumentIndex",strDocumentIndex);
		appendTagAndValue("VersionComment",strVersionComment);
		appendTagAndValue("VersionNo",strVersionNo);
		appendEndCallName("NGOSetAsLatestVersion");
		return inputXml;
	}
    public  String getAIRemindersList(String strUserIndex, String strReminderDateTime, String strComment,String strInformMode, String strDocumentIndex,
										String strSetByUser, String strReminderType, String strMailFlag,String strFaxFlag) {
        
        // Starts a fresh Reminder element, discarding any earlier content of this instance.
        inputXml = "<Reminder>";
        appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("ReminderDateTime", strReminderDateTime);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("InformMode", strInformMode);
		appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("SetByUser", strSetByUser);
		appendTagAndValue("ReminderType", strReminderType);
		appendTagAndValue("MailFlag", strMailFlag);
		appendTagAndValue("FaxFlag", strFaxFlag);
        inputXml += "</Reminder>";

        return inputXml;
    }
	public  String getReminderIndexExt(String strDocumentIndex,String strReminderType){
		// Reset to empty with no wrapper element. The result is only the two tags, and the caller
		// supplies any enclosing element.
		inputXml = "";
        appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("ReminderType", strReminderType);
		return inputXml;	
	}
	public  String getDeleteReminderExtXml(String strCabinetName,String strUserDBId,String strReminderIndexList){
    appendStartCallName("NGODeleteReminderExt");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		// The reminder index list is spliced in raw, so it must already be well-formed XML.
		inputXml+=strReminderIndexList;
		appendEndCallName("NGODeleteReminderExt");
		return inputXml;
	
	}
	/**
	*This function creates the Reminder element for ModifyReminder
	*
	* @param strReminderIndex, strUserIndex, strDocumentIndex, strComment, strReminderDateTime
	* @exception  NA
	*/ 	
    public  String getAIModifyRemindersList(String strReminderIndex, String strUserIndex, String strDocumentIndex, String strComment, String strReminderDateTime) {
        // Resets the field, so call this before getAIModifyReminderXml and pass in the joined
        // results.
        inputXml = "<Reminder>";
        appendTagAndValue("ReminderIndex", strReminderIndex);
        appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("ReminderDateTime", strReminderDateTime);

        inputXml += "</Reminder>";
        return inputXml;
    }
	/**
	*This function creates inputxml for ModifyReminder
	* @param strCabinetName, strUserDBId and strRemindersList 
	* @exception  NA
	*/	
	public  String getAIModifyReminderXml(String strCabinetName,String strUserDBId, String strRemindersList){
        appendStartCallName("NGOModifyReminder");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		// The list becomes the value of a Reminders tag.
		appendTagAndValue("Reminders",strRemindersList);
		appendEndCallName("NGOModifyReminder");
		return inputXml;
	
	}
	/**
	*This function creates inputxml for GetDocPageBinData
	* @param cabinetName, userDBId, pageNo, versionNo and docIndex 
	* @exception  NA
	*/	
	public  String getDocPageBinDataXml(String cabinetName, String userDBId, String pageNo,String versionNo, String docIndex){
        appendStartCallName("NGOGetDocPageBinData");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("PageNo",pageNo);
		appendTagAndValue("VersionNo",versionNo);
		appendTagAndValue("DocumentIndex",docIndex);
		appendEndCallName("NGOGetDocPageBinData");
		return inputXml;
	
	}
	    /**
			*This function creates inputxml for GetUsersForRoleXml
			* @param cabinetName, userDBId, userIndex, roleIndex, orderBy, sortOrder, prevIndex, lastSortField 
       * , noOfRecordsToFetch 
			* @exception  NA
	  */
	    public  String getUsersForRoleXml(String cabinetName, String userDBId,String userIndex, String roleIndex,
                                                String orderBy, String sortOrder,String prevIndex, String lastSortField, String noOfRecordsToFetch){
        appendStartCallName("NGOGetUsersForRole");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("RoleIndex",roleIndex);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",prevIndex);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetUsersForRole");
		return inputXml;
	
	}
    

    	    /**
			*This function creates inputxml for GetUsersForGroupAndRoleXml
       * @param cabinetName, userDBId, roleIndex, groupIndex, dataAlsoFlag, groupRoleIndex, groupRoleFlag,
       * orderBy, sortOrder, prevIndex, lastSortField, noOfRecordsToFetch 
			* @exception  NA
	  */
	    public  String getUsersForGroupAndRoleXml(String cabinetName, String userDBId,String roleIndex, String groupIndex,String dataAlsoFlag, 
        String groupRoleIndex, String groupRoleFlag,String orderBy, String sortOrder,String prevIndex,String lastSortField, String noOfRecordsToFetch)
		 	{

			appendStartCallName("NGOGetUsersForGroupAndRole");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("RoleIndex",roleIndex);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		appendTagAndValue("GroupRoleIndex",groupRoleIndex);
		appendTagAndValue("GroupRoleFlag",groupRoleFlag);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",prevIndex);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetUsersForGroupAndRole");
		return inputXml;


				
			}
	/**
	*This function is used to convert date format as table format
	*
	* @param strType, strValue
	* @exception  NA
	*/ 
 	private  String getConvertDate(String strType, String strValue)
 	{
    	// Set only when a year token of three or more characters is found. Until then the input is
    	// returned as received.
    	boolean bChange = false;
    	int index;
    	if (strType.equalsIgnoreCase("D"))
    	{
			// Drops a trailing time part, so "12/25/2023 10:30" is handled as "12/25/2023". A null
			// value throws a NullPointerException here.
			index = strValue.trim().indexOf(" ");
			if (index != -1)
			strValue = strValue.substring(0, index);
			// Either '-' or '/' separates fields. The tokenizer skips empty tokens, so
			// "12//25/2023" splits into three tokens.
			StringTokenizer strToken = new StringTokenizer( strValue,"-/");
			String strYear = "";
			String strMonth = "";
			String strDate = "";
			int i=0;
			while (strToken.hasMoreTokens())
			{
				i++;
				if (i == 1) 
				{
					strMonth = strToken.nextToken();
			    	// A first field longer than two characters, such as "2023-12-25", stops the
			    	// scan. The value is then returned unchanged, so values already in year-first
			    	// form pass through.
			    	if (strMonth.length() > 2) break;
                    }
             	else if (i == 2)
             	{
                 	strDate = strToken.nextToken();
                 	if (strDate.length() > 2) break;
             	}
		    	else if (i == 3) 
		    	{
					strYear = strToken.nextToken();
					// A two-digit year such as "12/25/23" is not converted and is returned as
					// given.
					if (strYear.length() < 3) break;
					bChange = true;
		    	}
			}
		// Rebuilds the value as year-month-day in month/day/year input order, e.g. "12/25/2023" →
		// "2023-12-25". Parts are not padded: "1/5/2023" → "2023-1-5".
		if (bChange) strValue = strYear + "-" +strMonth + "-" + strDate;
    	}
  		return strValue;
 	}	
	/**
	*This function is used to convert date format 
	*
	* @param strType, strValue
	* @exception  NA
	*/ 
 	private  String getConvertDateDDMMYYYY(String strType, String strValue)
 	{
    		// Same rules as getConvertDate, but the input is read as day first: "25-12-2023" →
    		// "2023-12-25".
    		boolean bChange = false;
    		int index;
    		if (strType.equalsIgnoreCase("D")) {
				index = strValue.trim().indexOf(" ");
				if (index != -1)
				strValue = strValue.substring(0, index);
				StringTokenizer strToken = new StringTokenizer(strValue,"-/");
				String strYear = "";
				String strMonth = "";
				String strDate = "";
				int i=0;
				while (strToken.hasMoreTokens()) 
				{
					i++;
		    		if (i == 1) 
		    		{
		       			strDate = strToken.nextToken();
		       			if (strDate.length() > 2) break;
		    		} 
		    		else if (i == 2) 
		    		{
						strMonth = strToken.nextToken();
						if (strMonth.length() > 2) break;
		    		} 
		    		else if (i == 3) 
		    		{
						strYear = strToken.nextToken();
						if (strYear.length() < 3) break;
						bChange = true;
		    		}
				}
   				// Output follows the same year-month-day layout as getConvertDate, without zero
   				// padding.
   				if (bChange) 
					strValue = strYear + "-" +strMonth + "-" + strDate;
    		}
    		return strValue;
	}

	

	/**
	*This function creates the Field element for GetFUDataDefField
	* @param strDataDefIndex, strIndexType, strIndexValue
	* @exception  NA
	*/
	public  String getFUDataDefFieldXml(String strDataDefIndex,String strIndexType,String strIndexValue)
	{
		// Unlike getFieldForActionItemExt, the value is not date-converted here.
		inputXml  = "<Field>";
		appendTagAndValue("IndexId",strDataDefIndex);
		appendTagAndValue("IndexType",strIndexType);
		appendTagAndValue("IndexValue",strIndexValue);
		inputXml+="</Field>";
		return inputXml;
	
	}
	/**
	*This function creates the DataDefinition element for ChangeDataDefinition
	* @param strDataDefIndex, strDataDefName, strFieldList
	* @exception  NA
	*/
	public  String appendChangeDataDefinition(String strDataDefIndex,String strDataDefName,String strFieldList)
	{
		// Resets the field, so the returned DataDefinition string must be kept before an outer
		// call is begun on this instance.
		inputXml="";
		inputXml +=  "<DataDefinition>";
		appendTagAndValue("DataDefIndex",strDataDefIndex);
		appendTagAndValue("DataDefName",strDataDefName);
		appendTagAndValue("Fields",strFieldList);
		inputXml+=  "</DataDefinition>";
		return inputXml;
	
	}
	/**
	*This function creates inputxml for ChangeDataDefinition
	*
	* @param strCabinetName, strUserDBId, strDataDefIndex, strDataDefName, strComment, strType, strGroupId,
	* strExtra, strFieldList, strCheckExistenceOnly
	* @exception  NA
	*/ 
	public  String getChangeDataDefinitionXml(String strCabinetName, String strUserDBId, String strDataDefIndex, String strDataDefName,String strComment,
            String strType, String strGroupId, String strExtra,String strFieldList,String strCheckExistenceOnly)
	{
		appendStartCallName("NGOChangeDataDefinition");
		appendConnectInfo(strCabinetName, strUserDBId);
		// CheckExistenceOnly is written before the data definition block and Comment after it.
		// That order is kept in the output.
		appendTagAndValue("CheckExistenceOnly",strCheckExistenceOnly);
		appendChangeDataDef(strDataDefIndex,strDataDefName,strType,strGroupId,strExtra,strFieldList);
        appendTagAndValue("Comment",strComment);

         appendEndCallName("NGOChangeDataDefinition");
        

         return inputXml;
	}

	/**
	*This function creates inputxml for AddaMemeberToGroups
	* @param strCabinetName, strUserDBId, strUserIndex, strGroupIndexList
	* @exception  NA
	*/  	
	public  String getAddaMemberToGroupsXml(String strCabinetName, String strUserDBId, String strUserIndex, String strGroupIndexList)
	{
		appendStartCallName("NGOAddaMemberToGroups");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("UserIndex",strUserIndex);
		appendTagAndValue("Groups",strGroupIndexList);
		appendEndCallName("NGOAddaMemberToGroups");
		return inputXml;
	}
	
	
	/**
	*This function creates inputxml for AddaMemeberToGroups with one Group element
	* per comma separated group index, with the role index at the same place in the role list
	* (the last one given for the groups beyond it)
	* @param strCabinetName, strUserDBId, strUserIndex, strGroupIndexList, strRoleIndexList
	* @exception  NA
	*/  	
	public  String getAddaMemberToGroupsExt(String strCabinetName, String strUserDBId, String strUserIndex,String strGroupIndexList,String strRoleIndexList)
    	{
	    	appendStartCallName("NGOAddaMemberToGroups");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("UserIndex",strUserIndex);
        	// One Group element is written per comma-separated index. An empty or all-comma list
        	// yields an empty Groups element.
        	inputXml+="<Groups>";
	        StringTokenizer strTokens = new StringTokenizer(strGroupIndexList,",");
	        StringTokenizer strRoleTokens = new StringTokenizer(strRoleIndexList == null ? "" : strRoleIndexList,",");
		String strGroupId="";
		String strRoleId="";
		while(strTokens.hasMoreElements()) 
        	{
			strGroupId=strTokens.nextToken();
			if(strRoleTokens.hasMoreElements())
				strRoleId=strRoleTokens.nextToken();
            		getAddaMemberToGroupsInfo(strGroupId, strRoleId);
	    	}
		inputXml+="</Groups>";	
        	appendEndCallName("NGOAddaMemberToGroups");
        	return inputXml;
   }


	/**
	 * Adds a complete Group element to the current string. It does not reset the field, so it is
	 * only meaningful in the middle of a call.
	 */
	private void appendGroupExt(String strGroupIndex,String strGroupName,String strCreationDate,String strExpirationDate,String strPrivileges,String strOwnerIndex,String strOwner,String strComment,String strGroupType)
	{
		inputXml+="<Group>";
		appendTagAndValue("GroupIndex",strGroupIndex);
		appendTagAndValue("GroupName",strGroupName);
		appendTagAndValue("CreationDateTime",strCreationDate);
		appendTagAndValue("ExpiryDateTime",strExpirationDate);
		appendTagAndValue("Privileges",strPrivileges);
		appendTagAndValue("OwnerIndex",strOwnerIndex);
		appendTagAndValue("OwnerName",strOwner);
		appendTagAndValue("Comment",strComment);
		appendTagAndValue("GroupType",strGroupType);
		inputXml+="</Group>";
	}








	public  String getChangeGroupPropertyXml(String strCabinetName,String strUserDBId, String strGroupIndex, String strGroupName,String strCreationDate,
						String strExpirationDate, String strPrivileges, String strOwnerIndex, String strOwner,String strComment,String strGroupType)
	{
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendGroupExt(strGroupIndex,strGroupName,strCreationDate,strExpirationDate,strPrivileges,strOwnerIndex,strOwner,strComment,strGroupType);
		appendEndCallName("NGOChangeGroupProperty");
		return inputXml;
	
	
	}
        
   /**
    * Same as the overload above plus a Hook tag written after the Group element.
    */
   public  String getChangeGroupPropertyXml(String strCabinetName,String strUserDBId, String strGroupIndex, String strGroupName,String strCreationDate,
        					String strExpirationDate, String strPrivileges, String strOwnerIndex, String strOwner,String strComment,String strGroupType,String strHook)
	{
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendGroupExt(strGroupIndex,strGroupName,strCreationDate,strExpirationDate,strPrivileges,strOwnerIndex,strOwner,strComment,strGroupType);
		appendTagAndValue("Hook",strHook);
        	appendEndCallName("NGOChangeGroupProperty");
		return inputXml;

	
	}
/**
	This function creates inputxml for GetGroupListXml
	* @param strCabinetName, strUserDBId, strUserIndex, strPrevIndex, strNoOfRecordsToFetch
	* @exception  NA
	*/  
	public String getGetGroupListXml(String strCabinetName, String strUserDBId, String strUserIndex, String strPrevIndex, String strNoOfRecordsToFetch)
        {
        	appendStartCallName("NGOGetGroupList");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("UserIndex",strUserIndex);
		// The previous-index argument is sent under the tag StartPos.
		appendTagAndValue("StartPos",strPrevIndex);
		appendTagAndValue("NoOfRecordsToFetch",strNoOfRecordsToFetch);
        	appendEndCallName("NGOGetGroupList");
        	return inputXml;
        }

	
   public  String getGetRoleListXml(String strCabinetName,String strUserDBId, String strPrevIndex, String strLastRoleName, String strOrderBy, String strSortOrder,String strNoOfRecordsToFetch)
   	{
   		appendStartCallName("NGOGetRoleList");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("PrevIndex",strPrevIndex);
		appendTagAndValue("LastRoleName",strLastRoleName);
		appendTagAndValue("OrderBy",strOrderBy);
		appendTagAndValue("SortOrder",strSortOrder);
		appendTagAndValue("NoOfRecordsToFetch",strNoOfRecordsToFetch);
		appendEndCallName("NGOGetRoleList");
		return inputXml;

	}

   public  String getGetRoleXml(String strCabinetName, String strUserDBId, String strRoleId, String strDataAlsoFlag)
   {
   	appendStartCallName("NGOGetRole");
	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	appendTagAndValue("RoleId",strRoleId);
	appendTagAndValue("DataAlsoFlag",strDataAlsoFlag);
	appendEndCallName("NGOGetRole");
	return inputXml;
   	

  }


   /**
    * Despite the get prefix this returns nothing. It adds a RoleInfo element onto the call in
    * progress.
    */
   public  void getGetProcessRoleInfo(String strRoleId, String strRoleName, String strManyUserFlag,String strRoleDescription)
   {
   	inputXml += "<RoleInfo>";
        appendTagAndValue("RoleId",strRoleId);
	appendTagAndValue("RoleName",strRoleName);
	appendTagAndValue("ManyUserFlag",strManyUserFlag);
	appendTagAndValue("RoleDescription",strRoleDescription);
	inputXml+="</RoleInfo>";
 
   }


   public String getGetProcessRolesXml(String strCabinetName, String strUserDBId, String strRoleId, String strRoleName, String strManyUserFlag,
   										String strRoleDescription, String strProcessType)
   {
   	appendStartCallName("NGOProcessRoles");
	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	// RoleInfo is placed between the connection tags and ProcessType, in that order.
	getGetProcessRoleInfo(strRoleId,strRoleName,strManyUserFlag,strRoleDescription);				
	appendTagAndValue("ProcessType",strProcessType);
	appendEndCallName("NGOProcessRoles");
	return inputXml;
   
   
   }



   /**
    * Adds one Group element without resetting, so repeated calls build up a Groups list, as
    * getAddaMemberToGroupsExt does.
    */
   public  void getAddaMemberToGroupsInfo(String strGroupIndex,String strRoleIndex)
   {
   	inputXml += "<Group>";
   	appendTagAndValue("GroupIndex",strGroupIndex);
	appendTagAndValue("RoleIndex",strRoleIndex);
	inputXml  +=  "</Group>";
   }




   public  String getAddaMemberToGroups(String strCabinetName, String strUserDBId, String strUserIndex, String strGroupIndex, String strRoleIndex)
   {
   	appendStartCallName("NGOAddaMemberToGroups");
	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	appendTagAndValue("UserIndex",strUserIndex);
	inputXml +=  "<Groups>";
	getAddaMemberToGroupsInfo(strGroupIndex,strRoleIndex);
	inputXml  +=  "</Groups>";
	appendEndCallName("NGOAddaMemberToGroups");
	return inputXml;
   	
   
  }


  /**
   This function appends the Role element for NGODeleteUsersFromRoles
   * @param strGroupIndex, strUserIndex, strRoleIndex
   * @exception  NA
   */  
  public  void getDeleteUsersFromRolesInfo(String strGroupIndex,String strUserIndex,String strRoleIndex)
   {
   	// Adds one Role element to the call in progress. It must be called between the Roles start and
   	// end tags.
   	inputXml += "<Role>";
   	appendTagAndValue("GroupIndex",strGroupIndex);
   	appendTagAndValue("UserIndex",strUserIndex);
	appendTagAndValue("RoleIndex",strRoleIndex);
	inputXml  +=  "</Role>";
   }
  /**
   This function creates inputxml for NGODeleteUsersFromRoles
   * @param strCabinetName, strUserDBId, strUserIndex, strGroupIndex, strRoleIndex
   * @exception  NA
   */ 
  public  String getDeleteUsersFromRolesXml(String strCabinetName, String strUserDBId, String strUserIndex,String strGroupIndex,String strRoleIndex)
   {
   	
	appendStartCallName("NGODeleteUsersFromRoles");
   	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	inputXml +=  "<Roles>";
	getDeleteUsersFromRolesInfo(strGroupIndex,strUserIndex,strRoleIndex);
	inputXml  +=  "</Roles>";
	appendEndCallName("NGODeleteUsersFromRoles");
	return inputXml;
  }


	/**
	 * Writes the paging and sort values in the order given. The receiver gets them as strings, and
	 * no range or format check is made here.
	 */
	public String getGetUsersOfGroupXml(String cabinetName, String userDBId, String groupIndex, String prevIndex,
			String previousName, String orderBy, String sortOrder, String noOfRecordsToFetch) {
		appendStartCallName("NGOGetUsersOfGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("PrevIndex", prevIndex);
		appendTagAndValue("PreviousName", previousName);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendEndCallName("NGOGetUsersOfGroup");
		return inputXml;
	}

	/**
	 * Writes a Group element with no OwnerType. The other overload is the same except that it adds
	 * OwnerType between OwnerIndex and Comment.
	 */
	private void appendGroupXml(String groupIndex, String groupName, String expiryDateTime, String privileges,
			String ownerIndex, String comment, String mainGroupIndex) {
		inputXml += "<Group>";
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("GroupName", groupName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("OwnerIndex", ownerIndex);
		appendTagAndValue("Comment", comment);
		// The mainGroupIndex argument is written under the ParentGroupIndex tag.
		appendTagAndValue("ParentGroupIndex", mainGroupIndex);
		inputXml += "</Group>";

	}

	/**
	 * Keep the tag order in step with the seven-argument overload. The only difference is the
	 * OwnerType tag placed after OwnerIndex.
	 */
	private void appendGroupXml(String groupIndex, String groupName, String expiryDateTime, String privileges,
			String ownerIndex, String comment, String mainGroupIndex, String ownerType) {
		inputXml += "<Group>";
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("GroupName", groupName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("OwnerIndex", ownerIndex);
		appendTagAndValue("OwnerType", ownerType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("ParentGroupIndex", mainGroupIndex);
		inputXml += "</Group>";

	}

	/**
	 * Connection values come first, then the Group element, all inside the NGOChangeGroupProperty
	 * call tags.
	 */
	public String getChangeGroupPropXml(String cabinetName, String userDBId, String groupIndex, String groupName,
			String expiryDateTime, String privileges, String ownerIndex, String comment, String mainGroupIndex) {
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendGroupXml(groupIndex, groupName, expiryDateTime, privileges, ownerIndex, comment, mainGroupIndex);
		appendEndCallName("NGOChangeGroupProperty");
		return inputXml;
	}

	/**
	 * Same as the overload above, but the Group element also carries OwnerType.
	 */
	public String getChangeGroupPropXml(String cabinetName, String userDBId, String groupIndex, String groupName,
			String expiryDateTime, String privileges, String ownerIndex, String comment, String mainGroupIndex,
			String ownerType) {
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendGroupXml(groupIndex, groupName, expiryDateTime, privileges, ownerIndex, comment, mainGroupIndex,
				ownerType);
		appendEndCallName("NGOChangeGroupProperty");
		return inputXml;
	}

	public String getUsersForGroupAndRoleXml(String cabinetName, String userDBId, String groupIndex, String roleIndex,
			String groupRoleFlag, String groupRoleIndex, String dataAlsoFlag) {
		appendStartCallName("NGOGetUsersForGroupAndRole");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("RoleIndex", roleIndex);
		appendTagAndValue("GroupRoleFlag", groupRoleFlag);
		appendTagAndValue("GroupRoleIndex", groupRoleIndex);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendEndCallName("NGOGetUsersForGroupAndRole");
		return inputXml;
	}

	/**
	 * Calls the private seventeen-argument appendUser. That version always writes the Password
	 * tag, and it writes no UserIndex or OldPassword tag.
	 */
	public String getAddUserXml(String cabinetName, String userDBId, String creationDateTime, String userName,
			String password, String personalName, String familyName, String privileges, String account, String comment,
			String expiryDateTime, String companyFolderId, String limitCount, String mailId, String Fax,
			String noteColor, String superiorIndex, String superiorFlag, String parentGroupIndex) {
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUser(creationDateTime, userName, password, personalName, familyName, privileges, account, comment,
				expiryDateTime, companyFolderId, limitCount, mailId, Fax, noteColor, superiorIndex, superiorFlag,
				parentGroupIndex);
		appendEndCallName("NGOAddUser");
		return inputXml;
	}
	
	/**
	 * AutoGeneratePasswordFlag is written before the User data, directly after the connection
	 * values. The boolean dummy2 is passed through to appendUserProperty as it is.
	 */
	public String getAddUserXml(String cabinetName, String userDBId, String creationDateTime, String userName,
			String password, String personalName, String familyName, String privileges, String account, String comment,
			String expiryDateTime, String companyFolderId, String limitCount, String mailId, String Fax,
			String noteColor, String superiorIndex, String superiorFlag, String parentGroupIndex, 
			String passwordExpiryDate, String passwordNeverExpires, String domainUser, String userType, boolean dummy2, String generatePassword) {
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("AutoGeneratePasswordFlag", generatePassword);
		appendUserProperty(creationDateTime, userName, password, personalName, familyName, privileges, account, comment,
				expiryDateTime, companyFolderId, limitCount, mailId, Fax, noteColor, superiorIndex, superiorFlag,
				parentGroupIndex,passwordExpiryDate,passwordNeverExpires,domainUser,userType,dummy2);
		appendEndCallName("NGOAddUser");
		return inputXml;
	}

	/**
	 * ForgetPasswordFlag is always sent as Y, so this call only ever builds the forgotten-password
	 * form of NGOChangeUserPassword. The mail id and IP address go under the MailID and IPAddress
	 * tags.
	 */
	public String getPasswordRequestXML(String cabinetName, String userName, String streMailId, String strIpAddress) {
		appendStartCallName("NGOChangeUserPassword");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("Name", userName);
		appendTagAndValue("MailID", streMailId);
		appendTagAndValue("IPAddress", strIpAddress);
		appendTagAndValue("ForgetPasswordFlag", "Y");
		appendEndCallName("NGOChangeUserPassword");
		return inputXml;
	}

	/**
	 * The User element for adding a user. Unlike the change-property versions, it includes
	 * CompanyFolderId and LimitCount, and it has no UserIndex, UserAlive or OldPassword tag.
	 */
	private void appendUser(String creationDateTime, String userName, String password, String personalName,
			String familyName, String privileges, String account, String comment, String expiryDateTime,
			String companyFolderId, String limitCount, String mailId, String fax, String noteColor,
			String superiorIndex, String superiorFlag, String parentGroupIndex) {
		inputXml += "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("Name", userName);
		appendTagAndValue("Password", password);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("CompanyFolderId", companyFolderId);
		appendTagAndValue("LimitCount", limitCount);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", fax);
		appendTagAndValue("NoteColor", noteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		inputXml += "</User>";

	}

	public String getUserPropertyXml(String cabinetName, String userDBId, String userIndex, String dataAlsoFlag) {
		appendStartCallName("NGOGetUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendEndCallName("NGOGetUserProperty");
		return inputXml;
	}

	/**
	 * This overload goes to the private nineteen-argument appendUser. That version sends both
	 * Password and OldPassword whether or not they differ. The longer overloads send Password only
	 * when it has changed and never send OldPassword.
	 */
	public String getChangeUserPropertyXml(String cabinetName, String userDBId, String creationDateTime,
			String userIndex, String userName, String password, String personalName, String familyName,
			String expiryDateTime, String privileges, String account, String userAlive, String comment, String mailId,
			String fax, String noteColor, String oldPassword, String superiorIndex, String superiorFlag,
			String parentGroupIndex, String deletePrevMembership) {
		appendStartCallName("NGOChangeUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUser(creationDateTime, userIndex, userName, password, personalName, familyName, expiryDateTime,
				privileges, account, userAlive, comment, mailId, fax, noteColor, oldPassword, superiorIndex,
				superiorFlag, parentGroupIndex, deletePrevMembership);
		appendEndCallName("NGOChangeUserProperty");
		return inputXml;
	}

	/**
	 * Adds userLock, passwordNeverExpire and passwordExpiryTime to the request, and sends the
	 * password only when it differs from oldPassword.
	 */
	public String getChangeUserPropertyXml(String cabinetName, String userDBId, String creationDateTime,
			String userIndex, String userName, String password, String personalName, String familyName,
			String expiryDateTime, String privileges, String account, String userAlive, String comment, String mailId,
			String fax, String noteColor, String oldPassword, String superiorIndex, String superiorFlag,
			String parentGroupIndex, String deletePrevMembership, String userLock, String passwordNeverExpire,
			String passwordExpiryTime) {
		appendStartCallName("NGOChangeUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUser(creationDateTime, userIndex, userName, password, personalName, familyName, expiryDateTime,
				privileges, account, userAlive, comment, mailId, fax, noteColor, oldPassword, superiorIndex,
				superiorFlag, parentGroupIndex, deletePrevMembership, userLock, passwordNeverExpire, passwordExpiryTime);
		appendEndCallName("NGOChangeUserProperty");
		return inputXml;
	}

	/**
	 * Same as the overload above, plus a DomainUser tag.
	 */
	public String getChangeUserPropertyXml(String cabinetName, String userDBId, String creationDateTime,
			String userIndex, String userName, String password, String personalName, String familyName,
			String expiryDateTime, String privileges, String account, String userAlive, String comment, String mailId,
			String fax, String noteColor, String oldPassword, String superiorIndex, String superiorFlag,
			String parentGroupIndex, String deletePrevMembership, String userLock, String passwordNeverExpire,
			String passwordExpiryTime,String domainUser) {
		appendStartCallName("NGOChangeUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUser(creationDateTime, userIndex, userName, password, personalName, familyName, expiryDateTime,
				privileges, account, userAlive, comment, mailId, fax, noteColor, oldPassword, superiorIndex,
				superiorFlag, parentGroupIndex, deletePrevMembership, userLock, passwordNeverExpire, passwordExpiryTime,domainUser);
		appendEndCallName("NGOChangeUserProperty");
		return inputXml;
	}
	
	/**
	 * Same as the overload above, plus a UserType tag after DomainUser.
	 */
	public String getChangeUserPropertyXml(String cabinetName, String userDBId, String creationDateTime,
			String userIndex, String userName, String password, String personalName, String familyName,
			String expiryDateTime, String privileges, String account, String userAlive, String comment, String mailId,
			String fax, String noteColor, String oldPassword, String superiorIndex, String superiorFlag,
			String parentGroupIndex, String deletePrevMembership, String userLock, String passwordNeverExpire,
			String passwordExpiryTime,String domainUser,String userType) {
		appendStartCallName("NGOChangeUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUser(creationDateTime, userIndex, userName, password, personalName, familyName, expiryDateTime,
				privileges, account, userAlive, comment, mailId, fax, noteColor, oldPassword, superiorIndex,
				superiorFlag, parentGroupIndex, deletePrevMembership, userLock, passwordNeverExpire, passwordExpiryTime,domainUser,userType);
		appendEndCallName("NGOChangeUserProperty");
		return inputXml;
	}

	/**
	 * Always writes both Password and OldPassword, with OldPassword placed after NoteColor.
	 */
	private void appendUser(String creationDateTime, String userIndex, String userName, String password,
			String personalName, String familyName, String expiryDateTime, String privileges, String account,
			String userAlive, String comment, String mailId, String fax, String noteColor, String oldPassword,
			String superiorIndex, String superiorFlag, String parentGroupIndex, String deletePrevMembership) {
		inputXml += "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("Name", userName);
		appendTagAndValue("Password", password);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("UserAlive", userAlive);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", fax);
		appendTagAndValue("NoteColor", noteColor);
		appendTagAndValue("OldPassword", oldPassword);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("DeletePrevMembership", deletePrevMembership);
		inputXml += "</User>";
	}

	/**
	 * Public, so a caller can add a User element to a request it has already opened with other
	 * calls.
	 */
	public void appendUser(String creationDateTime, String userIndex, String userName, String password,
			String personalName, String familyName, String expiryDateTime, String privileges, String account,
			String userAlive, String comment, String mailId, String fax, String noteColor, String oldPassword,
			String superiorIndex, String superiorFlag, String parentGroupIndex, String deletePrevMembership,
			String userLock, String passwordNeverExpire, String passwordExpiryTime) {

		// The password is sent only when it differs from the old one
		boolean checkChangePassword;
		// The password must not be null, because equals is called on it. With password "a" and
		// oldPassword "a" the Password tag is left out; with "b" and "a" it is sent. A null
		// oldPassword counts as a change.
		if (!password.equals(oldPassword))
			checkChangePassword = true;
		else
			checkChangePassword = false;

		inputXml += "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("UserIndex", userIndex);

		appendTagAndValue("Name", userName);
		if (checkChangePassword) {
			appendTagAndValue("Password", password);
		}
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("UserAlive", userAlive);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", fax);
		appendTagAndValue("NoteColor", noteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("DeletePrevMembership", deletePrevMembership);
		// These three tag names start with a lowercase letter and are written exactly as spelled.
		appendTagAndValue("userLock", userLock);
		appendTagAndValue("passwordNeverExpire", passwordNeverExpire);
		appendTagAndValue("passwordExpiryTime", passwordExpiryTime);
		inputXml += "</User>";
	}
	
	/**
	 * Same password rule and tag order as the overload above, with DomainUser appended after
	 * passwordExpiryTime.
	 */
	public void appendUser(String creationDateTime, String userIndex, String userName, String password,
			String personalName, String familyName, String expiryDateTime, String privileges, String account,
			String userAlive, String comment, String mailId, String fax, String noteColor, String oldPassword,
			String superiorIndex, String superiorFlag, String parentGroupIndex, String deletePrevMembership,
			String userLock, String passwordNeverExpire, String passwordExpiryTime,String domainUser) {

		boolean checkChangePassword;
		// The password must not be null. The Password tag is written only when the password
		// differs from oldPassword.
		if (!password.equals(oldPassword))
			checkChangePassword = true;
		else
			checkChangePassword = false;

		inputXml += "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("UserIndex", userIndex);

		appendTagAndValue("Name", userName);
		if (checkChangePassword) {
			appendTagAndValue("Password", password);
		}
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("UserAlive", userAlive);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", fax);
		appendTagAndValue("NoteColor", noteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("DeletePrevMembership", deletePrevMembership);
		appendTagAndValue("userLock", userLock);
		appendTagAndValue("passwordNeverExpire", passwordNeverExpire);
		appendTagAndValue("passwordExpiryTime", passwordExpiryTime);
		appendTagAndValue("DomainUser", domainUser);
		inputXml += "</User>";
	}
	
	/**
	 * Same as the overload above, with UserType as the last tag.
	 */
	public void appendUser(String creationDateTime, String userIndex, String userName, String password,
			String personalName, String familyName, String expiryDateTime, String privileges, String account,
			String userAlive, String comment, String mailId, String fax, String noteColor, String oldPassword,
			String superiorIndex, String superiorFlag, String parentGroupIndex, String deletePrevMembership,
			String userLock, String passwordNeverExpire, String passwordExpiryTime,String domainUser, String userType) {

		boolean checkChangePassword;
		// The password must not be null. The Password tag is written only when the password
		// differs from oldPassword.
		if (!password.equals(oldPassword))
			checkChangePassword = true;
		else
			checkChangePassword = false;

		inputXml += "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("UserIndex", userIndex);

		appendTagAndValue("Name", userName);
		if (checkChangePassword) {
			appendTagAndValue("Password", password);
		}
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("UserAlive", userAlive);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", fax);
		appendTagAndValue("NoteColor", noteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("DeletePrevMembership", deletePrevMembership);
		appendTagAndValue("userLock", userLock);
		appendTagAndValue("passwordNeverExpire", passwordNeverExpire);
		appendTagAndValue("passwordExpiryTime", passwordExpiryTime);
		appendTagAndValue("DomainUser", domainUser);
		appendTagAndValue("UserType", userType);
		inputXml += "</User>";
	}


	/**
	 * The connection values are written by appendConnectInfo, not by the CabinetName and UserDBId
	 * tags used elsewhere.
	 */
	public String getModifyGlobalIndexXml(String cabinetName, String userDbId, String nIndexId, String strIndexName,
			String cIndexType, String nIndexLength, String strIndexValue, String cIndexFlag) {
		appendStartCallName("NGOChangeGlobalIndex");
		appendConnectInfo(cabinetName, userDbId);
		appendGlobalIndex(nIndexId, strIndexName, cIndexType, nIndexLength, strIndexValue, cIndexFlag);
		appendEndCallName("NGOChangeGlobalIndex");
		return inputXml;
	}

	/**
	 * Writes one Field element. The tags come out in the order listed, and the index type is
	 * written under the IndexType tag before IndexId as well as after IndexName.
	 */
	private void appendGlobalIndex(String indexId, String strIndexName, String cIndexType, String nIndexLength,
			String indexValue, String strIndexFlag) {
		inputXml += "<Field>";
		appendTagAndValue("IndexType", cIndexType);
		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", cIndexType);
		appendTagAndValue("IndexLength", nIndexLength);
		appendTagAndValue("IndexValue", indexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		inputXml += "</Field>";
	}
	
	/**
	 * The same roleIndex is applied to every user in the list. For example, "5,7" with role 3
	 * gives two User elements, (5,3) and (7,3).
	 */
	public String getAddMemberToGroupRoleExtXml(String cabinetName, String userDBId, String groupIndex,
			String userIndexList, String roleIndex) {
		appendStartCallName("NGOAddMemberToGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("GroupIndex", groupIndex);
		// Separators that sit next to each other produce no empty token, so "5,,7" still gives two
		// users. An empty list gives an empty Users element. Spaces around ids are kept as part of
		// the id.
		StringTokenizer strTokens = new StringTokenizer(userIndexList, ",");
		String userIndex = "";
		inputXml += "<Users>";
		while (strTokens.hasMoreElements()) {
			userIndex = strTokens.nextToken();
			getAddMemberToGroupRoleInfo(userIndex, roleIndex);
		}
		inputXml += "</Users>";
		appendEndCallName("NGOAddMemberToGroup");
		return inputXml;
	}

	/**
	 * Despite its name, this method appends a User element to the buffer rather than returning
	 * anything.
	 */
	public void getAddMemberToGroupRoleInfo(String userIndex, String roleIndex) {
		inputXml += "<User>";
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("RoleIndex", roleIndex);
		inputXml += "</User>";

	}

	/**
	 * mainGroupIndex and parentGroupIndex are passed separately to appendGroup, in that order.
	 */
	public String getAddGroupXml(String cabinetName, String userDBId, String mainGroupIndex, String groupName,
			String creationDateTime, String expiryDateTime, String privileges, String comment, String groupType,
			String parentGroupIndex) {
		appendStartCallName("NGOAddGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendGroup(mainGroupIndex, groupName, creationDateTime, expiryDateTime, privileges, comment, groupType,
				parentGroupIndex);
		appendEndCallName("NGOAddGroup");
		return inputXml;
	}


	public String getAddGroupXml(String cabinetName, String userDBId, String GroupIndex, String GroupName,
			String creationDateTime, String expiryDateTime, String privileges, String comment, String GroupType,
			String ParentGroupIndex, String ownerIndex, String limitCount) {
		appendStartCallName("NGOAddGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
			appendGroup(GroupIndex, GroupName, creationDateTime, expiryDateTime, privileges, comment,
					GroupType, ParentGroupIndex, ownerIndex);
		appendEndCallName("NGOAddGroup");

		return (inputXml);
	}

	public String getAddGroupXml(String cabinetName, String userDBId, String GroupIndex, String GroupName,
			String creationDateTime, String expiryDateTime, String privileges, String comment, String GroupType,
			String ParentGroupIndex, String ownerIndex, String limitCount, String ownerType) {
		appendStartCallName("NGOAddGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
			appendGroup(GroupIndex, GroupName, creationDateTime, expiryDateTime, privileges, comment,
					GroupType, ParentGroupIndex, ownerIndex, ownerType);
		appendEndCallName("NGOAddGroup");

		return (inputXml);
	}

	/**
	 * This overload sends no OwnerIndex or OwnerType. LimitCount goes at call level, ahead of the
	 * <Group> element, not inside it.
	 */
	public String getAddGroupXml(String cabinetName, String userDBId, String GroupIndex, String GroupName,
			String creationDateTime, String expiryDateTime, String privileges, String comment, String GroupType,
			String ParentGroupIndex, String limitCount) {
		appendStartCallName("NGOAddGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// LimitCount is written before the group block, so it sits outside <Group> in the output.
		appendTagAndValue("LimitCount", limitCount);
			appendGroup(GroupIndex, GroupName, creationDateTime, expiryDateTime, privileges, comment,
					GroupType, ParentGroupIndex);
		appendEndCallName("NGOAddGroup");

		return (inputXml);
	}

	/**
	 * All three appendGroup overloads write the same eight tags in the same order inside
	 * <Group>...</Group>. The longer ones only add OwnerIndex and then OwnerType at the end. Keep
	 * the shared order identical if one of them changes.
	 */
	private void appendGroup(String GroupIndex, String GroupName, String creationDateTime,
			String expiryDateTime, String privileges, String comment, String GroupType, String ParentGroupIndex) {
		inputXml = inputXml + "<Group>";
		appendTagAndValue("GroupIndex", GroupIndex);
		appendTagAndValue("GroupName", GroupName);
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("GroupType", GroupType);
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
		inputXml = inputXml + "</Group>";
	}
	
	/**
	 * Adds OwnerIndex after ParentGroupIndex, still inside the <Group> element.
	 */
	private void appendGroup(String GroupIndex, String GroupName, String creationDateTime,
			String expiryDateTime, String privileges, String comment, String GroupType, String ParentGroupIndex,
			String ownerIndex) {
		inputXml = inputXml + "<Group>";
		appendTagAndValue("GroupIndex", GroupIndex);
		appendTagAndValue("GroupName", GroupName);
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("GroupType", GroupType);
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
		appendTagAndValue("OwnerIndex", ownerIndex);
		inputXml = inputXml + "</Group>";
	}
	/**
	 * Adds OwnerType after OwnerIndex. This is the only group variant that carries both.
	 */
	private void appendGroup(String GroupIndex, String GroupName, String creationDateTime,
			String expiryDateTime, String privileges, String comment, String GroupType, String ParentGroupIndex,
			String ownerIndex,String ownerType) {
		inputXml = inputXml + "<Group>";
		appendTagAndValue("GroupIndex", GroupIndex);
		appendTagAndValue("GroupName", GroupName);
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("GroupType", GroupType);
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
		appendTagAndValue("OwnerIndex", ownerIndex);
		appendTagAndValue("OwnerType", ownerType);
		inputXml = inputXml + "</Group>";
	}
	
	/**
	 * Same call name as getSetPurgeAuditTrailXml, but without the ActionIndexes tag.
	 */
	public String getPurgeAuditTrailXml(String cabinetName, String userDBId, String Category, String DateFrom, String DateTo){
		appendStartCallName("NGOPurgeAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", Category);
		appendTagAndValue("DateFrom", DateFrom);
		appendTagAndValue("DateTo", DateTo);
		appendEndCallName("NGOPurgeAuditTrail");
		return inputXml;
	}
	
	/**
	 * The tags go out in this fixed order, from Category through SortOrder. Paging is driven by
	 * AuditLogIndex and NoOfRecordsToFetch, passed as given.
	 */
	public String getFetchAuditTrailXml(String cabinetName, String userDBId, String Category, String ObjectIndex, String ObjectType, String UserIndex, String DateFrom, String DateTo, String AuditLogIndex, String NoOfRecordsToFetch, String SortOrder){
		appendStartCallName("NGOFetchAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", Category);
		appendTagAndValue("ObjectIndex", ObjectIndex);
		appendTagAndValue("ObjectType", ObjectType);
		appendTagAndValue("UserIndex", UserIndex);
		appendTagAndValue("DateFrom", DateFrom);
		appendTagAndValue("DateTo", DateTo);
		appendTagAndValue("AuditLogIndex", AuditLogIndex);
		appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
		appendTagAndValue("SortOrder", SortOrder);
		appendEndCallName("NGOFetchAuditTrail");
		return inputXml;
	}

	public String getAddUserXml(String cabinetName, String userDBId,String creationDateTime, String userName,String password,
			String personalName,String familyName, String privileges, String account, String comment,String expiryDateTime,
			String companyFolderId,String limitCount, String mailId,String Fax,String NoteColor,
			String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate,String passwordNeverExpires){
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUserProperty(creationDateTime, userName, password, personalName,familyName,privileges,
				account,comment,  expiryDateTime, companyFolderId,limitCount, mailId,Fax,NoteColor,
				superiorIndex, superiorFlag, parentGroupIndex, passwordExpiryDate, passwordNeverExpires);
		appendEndCallName("NGOAddUser");
		return (inputXml);
	}
	
	/**
	 * Same as the plain add-user request, plus a GroupList tag. GroupList is written after
	 * </User>, so it belongs to the call and not to the user element.
	 */
	public String getAddUserXml(String cabinetName, String userDBId,String creationDateTime, String userName,String password,
			String personalName,String familyName, String privileges, String account, String comment,String expiryDateTime,
			String companyFolderId,String limitCount, String mailId,String Fax,String NoteColor,
			String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate,String passwordNeverExpires, String groupList){
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUserProperty(creationDateTime, userName, password, personalName,familyName,privileges,
				account,comment,  expiryDateTime, companyFolderId,limitCount, mailId,Fax,NoteColor,
				superiorIndex, superiorFlag, parentGroupIndex, passwordExpiryDate, passwordNeverExpires);
		// Placed outside the <User> block because appendUserProperty has already closed it.
		appendTagAndValue("GroupList", groupList);
		appendEndCallName("NGOAddUser");
		return (inputXml);
	}
	
	/**
	 * Uses the appendUserProperty overload that writes DomainUser as the last user tag.
	 */
	public String getAddUserXml(String cabinetName, String userDBId,String creationDateTime, String userName,String password,
			String personalName,String familyName, String privileges, String account, String comment,String expiryDateTime,
			String companyFolderId,String limitCount, String mailId,String Fax,String NoteColor,
			String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate,String passwordNeverExpires, String domainUser, String Dummy1, String Dummy2){
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUserProperty(creationDateTime, userName, password, personalName,familyName,privileges,
				account,comment,  expiryDateTime, companyFolderId,limitCount, mailId,Fax,NoteColor,
				superiorIndex, superiorFlag, parentGroupIndex, passwordExpiryDate, passwordNeverExpires, domainUser, Dummy1);
		appendEndCallName("NGOAddUser");
		return (inputXml);
	}

	/**
	 * Uses the appendUserProperty overload that writes DomainUser and then UserType.
	 */
	public String getAddUserXml(String cabinetName, String userDBId,String creationDateTime, String userName,String password,
			String personalName,String familyName, String privileges, String account, String comment,String expiryDateTime,
			String companyFolderId,String limitCount, String mailId,String Fax,String NoteColor,
			String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate,String passwordNeverExpires, String domainUser, String userType, boolean adanceSecLogin){
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendUserProperty(creationDateTime, userName, password, personalName,familyName,privileges,
				account,comment,  expiryDateTime, companyFolderId,limitCount, mailId,Fax,NoteColor,
				superiorIndex, superiorFlag, parentGroupIndex, passwordExpiryDate, passwordNeverExpires, domainUser, userType, adanceSecLogin);
		appendEndCallName("NGOAddUser");
		return (inputXml);
	}
	
	/**
	 * Writes the nineteen user tags inside <User>...</User> in a fixed order. The other two
	 * overloads repeat this order and only append tags after PasswordNeverExpire. The tag names
	 * differ from some parameters: passwordExpiryDate goes into PasswordExpiryTime, and
	 * passwordNeverExpires into PasswordNeverExpire.
	 */
	private void appendUserProperty(String creationDateTime, String userName, String password, String personalName,String familyName, String privileges, String account, String comment, String expiryDateTime,
			String compnyFolderId, String limitCount, String mailId,String Fax,String NoteColor,String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate
			, String passwordNeverExpires){
		inputXml = inputXml + "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("Name", userName);
		appendTagAndValue("Password", password);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("CompanyFolderId", compnyFolderId);
		appendTagAndValue("LimitCount", limitCount);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", Fax);
		appendTagAndValue("NoteColor", NoteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("PasswordExpiryTime", passwordExpiryDate);
		appendTagAndValue("PasswordNeverExpire", passwordNeverExpires);
		inputXml = inputXml + "</User>";
	}
	
	/**
	 * Same tags as the base user block, with DomainUser added last.
	 */
	private void appendUserProperty(String creationDateTime, String userName, String password, String personalName,String familyName, String privileges, String account, String comment, String expiryDateTime,
			String compnyFolderId, String limitCount, String mailId,String Fax,String NoteColor,String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate
			, String passwordNeverExpires, String domainUser, String Dummy1){
		inputXml = inputXml + "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("Name", userName);
		appendTagAndValue("Password", password);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("CompanyFolderId", compnyFolderId);
		appendTagAndValue("LimitCount", limitCount);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", Fax);
		appendTagAndValue("NoteColor", NoteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("PasswordExpiryTime", passwordExpiryDate);
		appendTagAndValue("PasswordNeverExpire", passwordNeverExpires);
		appendTagAndValue("DomainUser", domainUser);
		inputXml = inputXml + "</User>";
	}
	
	/**
	 * Same tags as the base user block, with DomainUser and then UserType added last.
	 */
	private void appendUserProperty(String creationDateTime, String userName, String password, String personalName,String familyName, String privileges, String account, String comment, String expiryDateTime,
			String compnyFolderId, String limitCount, String mailId,String Fax,String NoteColor,String superiorIndex,String superiorFlag, String parentGroupIndex, String passwordExpiryDate
			, String passwordNeverExpires, String domainUser, String userType, boolean adanceSecLogin){
		inputXml = inputXml + "<User>";
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("Name", userName);
		appendTagAndValue("Password", password);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("Privileges", privileges);
		appendTagAndValue("Account", account);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("CompanyFolderId", compnyFolderId);
		appendTagAndValue("LimitCount", limitCount);
		appendTagAndValue("MailId", mailId);
		appendTagAndValue("Fax", Fax);
		appendTagAndValue("NoteColor", NoteColor);
		appendTagAndValue("SuperiorIndex", superiorIndex);
		appendTagAndValue("SuperiorFlag", superiorFlag);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("PasswordExpiryTime", passwordExpiryDate);
		appendTagAndValue("PasswordNeverExpire", passwordNeverExpires);
		appendTagAndValue("DomainUser", domainUser);
		appendTagAndValue("UserType", userType);
		inputXml = inputXml + "</User>";
	}
	
	/**
	 * The userInfo argument is written into the UserDBId tag.
	 */
	public String getSetLogPreferencesXml(String cabinetName, String userInfo, String ActionLogs) {
		appendStartCallName("NGOSetLogPreferences");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userInfo);
		appendTagAndValue("ActionLogs", ActionLogs);
		appendEndCallName("NGOSetLogPreferences");

		return (inputXml);
	}

	/**
	 * Does not build a full call. It overwrites inputXml with a lone <ActionLog> element, so
	 * anything built earlier on this instance is discarded. The result is a fragment, for example
	 * <ActionLog> holding ActionId and EnableLog.
	 */
	public String getActionLogListXml(String ActionId, String EnableLog) {
		inputXml = "<ActionLog>";
		appendTagAndValue("ActionId", ActionId);
		appendTagAndValue("EnableLog", EnableLog);
		inputXml = inputXml + "</ActionLog>";

		return (inputXml);
	}
	public String getLogPreferencesXml(String cabinetName, String userDBId) {
		appendStartCallName("NGOGetLogPreferences");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendEndCallName("NGOGetLogPreferences");
		return (inputXml);	
	}
	
	/**
	 * Shares the NGOPurgeAuditTrail call name with getPurgeAuditTrailXml, and also sends
	 * ActionIndexes.
	 */
	public String getSetPurgeAuditTrailXml(String cabinetName, String userDBId, String Category, String dateFrom, String dateTo, String actionIndex) {
		appendStartCallName("NGOPurgeAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", Category);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ActionIndexes", actionIndex);
		appendEndCallName("NGOPurgeAuditTrail");
		
		return (inputXml);
	}

	/**
	 * Same tag set and order as the purge request, under the NGOExportAuditTrail call name.
	 */
	public String getSetExportAuditTrailXml(String cabinetName, String userDBId, String Category, String dateFrom, String dateTo, String actionIndex) {
		appendStartCallName("NGOExportAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", Category);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ActionIndexes", actionIndex);
		appendEndCallName("NGOExportAuditTrail");
		
		return (inputXml);
	}

	/**
	 * Resets inputXml to empty and returns just the ActionId tag, with no wrapping element.
	 * Earlier content on this instance is lost.
	 */
	public String getActionLogListXml(String ActionId) {
		inputXml = "";
		appendTagAndValue("ActionId", ActionId);
		return (inputXml);
	}

	public String getSystemLogPreferencesXml(String cabinetName, String userDBId) {
		appendStartCallName("NGOGetSystemLogPreferences");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendEndCallName("NGOGetSystemLogPreferences");
		return (inputXml);	
}
	
	/**
	 * As with the non-system variant, userInfo is sent as UserDBId.
	 */
	public String getSetSystemLogPreferencesXml(String cabinetName, String userInfo, String ActionLogs) {
		appendStartCallName("NGOSetSystemLogPreferences");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userInfo);
		appendTagAndValue("ActionLogs", ActionLogs);
		appendEndCallName("NGOSetSystemLogPreferences");
		return (inputXml);
	}
	
	public String getSetExportSystemAuditTrail(String cabinetName, String userDBId, String Category, String dateFrom, String dateTo, String actionIndex) {
		appendStartCallName("NGOExportSystemAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", Category);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ActionIndexes", actionIndex);
		appendEndCallName("NGOExportSystemAuditTrail");
		
		return (inputXml);
	}
	
	/**
	 * The call name sent is NGOPurgeLog, not one matching the method name.
	 */
	public String getSetSystemPurgeAuditTrailXml(String cabinetName, String userDBId,String Category, String dateFrom, String dateTo, String ActionIndexes) {
		appendStartCallName("NGOPurgeLog");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", Category);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ActionIndexes", ActionIndexes);
		appendEndCallName("NGOPurgeLog");
		
		return (inputXml);
	}
	
	/**
	 * Connection details come from appendConnectInfo here, not from separate CabinetName and
	 * UserDBId tags.
	 */
	public String getValidateUserForSessionXml(String cabinetName, String userDbId, String password) {
		appendStartCallName("NGOValidateUserForSession");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("Password", password);
		appendEndCallName("NGOValidateUserForSession");
		return inputXml;
	}
	
	public String getCanDeleteVolumeXML(String cabinetName, String userDbId, String volumeIndex) {
		appendStartCallName("NGOCanDeleteVolume");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("VolumeIndex", volumeIndex);
		appendEndCallName("NGOCanDeleteVolume");
		return inputXml;
	}
	
	public String getUserLicenseInfo(String cabinetName, String userDbId){
		appendStartCallName("NGOGetUserLicenseInfo");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendEndCallName("NGOGetUserLicenseInfo");
		return inputXml;
	}
	
	public String processUserLicense(String cabinetName, String userDbId, String processType, String userList){
		appendStartCallName("NGOProcessUserLicense");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ProcessType", processType);
		appendTagAndValue("UserList", userList);
		appendEndCallName("NGOProcessUserLicense");
		return inputXml;
	}
	
	/**
	 * Same as the four-argument overload, with UserType appended after UserList.
	 */
	public String processUserLicense(String cabinetName, String userDbId, String processType, String userList, String userType){
		appendStartCallName("NGOProcessUserLicense");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ProcessType", processType);
		appendTagAndValue("UserList", userList);
		appendTagAndValue("UserType", userType);
		appendEndCallName("NGOProcessUserLicense");
		return inputXml;
	}
	
	/**
	 * Sort order is fixed at OrderBy 2, whatever the caller passes. The tag name startFrom begins
	 * with a lowercase letter and is sent exactly as written.
	 */
	public String searchUserXml(String cabinetName, String userDbId, String groupIndex, String userName, String personalName, String familyName, String startFrom, String NoOfRecordsToFetch){
		appendStartCallName("NGOSearchUser");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("OrderBy", "2");
		appendTagAndValue("startFrom", startFrom);
		appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
		appendEndCallName("NGOSearchUser");
		return inputXml;
	}
	
	/**
	 * dataDefIndex must not be null, because equalsIgnoreCase is called on it directly. An empty
	 * value or the text "null" (any case) leaves the DataDefIndex tag out.
	 */
	public String generateReport(String cabinetName, String userDbId, String fromDate, String toDate, String objectType, String lookInFolder, String includeSubFolder, String dataDefIndex, String reportType){
		appendStartCallName("NGOGenerateReport");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("DateFrom", fromDate);
		appendTagAndValue("DateTo", toDate);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		// DataDefIndex is sent only when a real value is given
		if(!dataDefIndex.equalsIgnoreCase("") && !dataDefIndex.equalsIgnoreCase("null"))
			appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("ReportType", reportType);
		appendEndCallName("NGOGenerateReport");
		return inputXml;
	}

    
    public String generateReport(String cabinetName,String userDbId,String reportName,String criterion,
    		String dateFrom,String dateTo,String objectType,String lookInFolder,
    		String includeSubFolder,String dataDefinitionIndex,String reportType)
    {
    	// Builds an NGOGenerateReport request filtered by report name and data criterion, with no
    	// global index criterion. The tags go out in the order they are appended, so reordering
    	// these lines changes the request body.
    	appendStartCallName("NGOGenerateReport");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",userDbId);
    	appendTagAndValue("ReportName",reportName);
    	appendTagAndValue("DataCriterion",criterion);
    	appendTagAndValue("DateFrom",dateFrom);
    	appendTagAndValue("DateTo",dateTo);
    	appendTagAndValue("ObjectType",objectType);
    	appendTagAndValue("LookInFolder",lookInFolder);
    	appendTagAndValue("IncludeSubFolder",includeSubFolder);
    	// dataDefinitionIndex must not be null, because equalsIgnoreCase is called on it. An empty
    	// value or the text "null" in any case (for example "NULL") leaves the DataDefIndex tag
    	// out of the request entirely.
    	if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
    	  appendTagAndValue("DataDefIndex",dataDefinitionIndex);
    	appendTagAndValue("ReportType",reportType);
    	appendEndCallName("NGOGenerateReport");
    	return inputXml;
    }
    
    /**
     * Same call as the overload above, but it sends GlobalIndexCriterion in place of ReportName
     * and DataCriterion.
     */
    public String generateReport(String cabinetName,String userDbId,String dateFrom,String dateTo,
    		String objectType,String lookInFolder,String includeSubFolder,String dataDefinitionIndex,
    		String globIdCriteriaList,String reportType)
    {
    	appendStartCallName("NGOGenerateReport");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",userDbId);
    	appendTagAndValue("DateFrom",dateFrom);
    	appendTagAndValue("DateTo",dateTo);
    	appendTagAndValue("ObjectType",objectType);
    	appendTagAndValue("LookInFolder",lookInFolder);
    	appendTagAndValue("IncludeSubFolder",includeSubFolder);
    	// DataDefIndex is sent only when the value is neither empty nor "null" in any case. A null
    	// argument throws here before anything further is appended.
    	if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
    	   appendTagAndValue("DataDefIndex",dataDefinitionIndex);
    	// GlobalIndexCriterion follows DataDefIndex and comes before ReportType, matching the
    	// order in the other overloads.
    	appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
    	appendTagAndValue("ReportType",reportType);
    	appendEndCallName("NGOGenerateReport");
    	return inputXml;
    }
    
    /**
     * This overload carries both the name/criterion pair and the global index criterion.
     */
    public String generateReport(String cabinetName,String userDbId,String reportName,String criterion,
    		String dateFrom,String dateTo,String objectType,String lookInFolder,
    		String includeSubFolder,String dataDefinitionIndex,String globIdCriteriaList,String reportType)
    {
    	appendStartCallName("NGOGenerateReport");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",userDbId);
    	appendTagAndValue("ReportName",reportName);
    	appendTagAndValue("DataCriterion",criterion);
    	appendTagAndValue("DateFrom",dateFrom);
    	appendTagAndValue("DateTo",dateTo);
    	appendTagAndValue("ObjectType",objectType);
    	appendTagAndValue("LookInFolder",lookInFolder);
    	appendTagAndValue("IncludeSubFolder",includeSubFolder);
    	if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
    	  appendTagAndValue("DataDefIndex",dataDefinitionIndex);    	
    	appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
    	appendTagAndValue("ReportType",reportType);
    	appendEndCallName("NGOGenerateReport");
    	return inputXml;
    }
    
    public String getBinaryDataFromFile(String absoluteFileName)
    {
    	appendStartCallName("NGOGetBinaryDataFromFile");
    	appendTagAndValue("AbsoluteFileName",absoluteFileName);
    	appendEndCallName("NGOGetBinaryDataFromFile");
    	return inputXml;
    }
    
    public String deleteFile(String absoluteFileName)
    {
    	appendStartCallName("NGODeleteFile");
    	appendTagAndValue("AbsoluteFileName",absoluteFileName);
    	appendEndCallName("NGODeleteFile");
    	return inputXml;
    }
    
	
    /**
     * Builds an NGOGenerateSummaryReport request. Level and IncludeLeafFlag sit between
     * LookInFolder and IncludeSubFolder in every summary overload.
     */
    public String generateSummaryReport(String cabinetName, String userDbId, 
	 String dateFrom, String dateTo, String objectType, String lookInFolder,
	 String level, String includeLeafFlag, String includeSubFolder,
	 String dataDefinitionIndex, String reportType) {
       appendStartCallName("NGOGenerateSummaryReport");
       appendTagAndValue("CabinetName",cabinetName);
	   appendTagAndValue("UserDBId",userDbId);
	   appendTagAndValue("DateFrom",dateFrom);
	   appendTagAndValue("DateTo",dateTo);
	   appendTagAndValue("ObjectType",objectType);
	   appendTagAndValue("LookInFolder",lookInFolder);
	   appendTagAndValue("Level",level);
	   appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	   appendTagAndValue("IncludeSubFolder",includeSubFolder);
	   // dataDefinitionIndex must be non-null. An empty value or "null" omits the DataDefIndex
	   // tag.
	   if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    /**
     * This summary variant adds ReportName and DataCriterion right after UserDBId.
     */
    public String generateSummaryReport(String cabinetName, String userDbId,
	 String reportName, String dataCriterion, String dateFrom, String dateTo,
	 String objectType, String lookInFolder, String level,
	 String includeLeafFlag, String includeSubFolder,
	 String dataDefinitionIndex, String reportType) {
       appendStartCallName("NGOGenerateSummaryReport");
       appendTagAndValue("CabinetName",cabinetName);
	   appendTagAndValue("UserDBId",userDbId);
	   appendTagAndValue("ReportName",reportName);
	   appendTagAndValue("DataCriterion",dataCriterion);
	   appendTagAndValue("DateFrom",dateFrom);
	   appendTagAndValue("DateTo",dateTo);
	   appendTagAndValue("ObjectType",objectType);
	   appendTagAndValue("LookInFolder",lookInFolder);
	   appendTagAndValue("Level",level);
	   appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	   appendTagAndValue("IncludeSubFolder",includeSubFolder);
	   if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    /**
     * This summary variant adds GlobalIndexCriterion just before ReportType.
     */
    public String generateSummaryReport(String cabinetName, String userDbId, 
	 String dateFrom, String dateTo, String objectType, String lookInFolder,
	 String level, String includeLeafFlag, String includeSubFolder,
	 String dataDefinitionIndex, String globIdCriteriaList, String reportType) {
	  appendStartCallName("NGOGenerateSummaryReport");
	  appendTagAndValue("CabinetName",cabinetName);
	  appendTagAndValue("UserDBId",userDbId);
	  appendTagAndValue("DateFrom",dateFrom);
	  appendTagAndValue("DateTo",dateTo);
	  appendTagAndValue("ObjectType",objectType);
	  appendTagAndValue("LookInFolder",lookInFolder);
	  appendTagAndValue("Level",level);
	  appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	  appendTagAndValue("IncludeSubFolder",includeSubFolder);
	  if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    /**
     * This summary variant carries both the name/criterion pair and GlobalIndexCriterion.
     */
    public String generateSummaryReport(String cabinetName, String userDbId,
		 String reportName, String dataCriterion, String dateFrom, String dateTo,
		 String objectType, String lookInFolder, String level,
		 String includeLeafFlag, String includeSubFolder,
		 String dataDefinitionIndex, String globIdCriteriaList, String reportType) {
	  appendStartCallName("NGOGenerateSummaryReport");
	  appendTagAndValue("CabinetName",cabinetName);
	  appendTagAndValue("UserDBId",userDbId);
	  appendTagAndValue("ReportName",reportName);
	  appendTagAndValue("DataCriterion",dataCriterion);
	  appendTagAndValue("DateFrom",dateFrom);
	  appendTagAndValue("DateTo",dateTo);
	  appendTagAndValue("ObjectType",objectType);
	  appendTagAndValue("LookInFolder",lookInFolder);
	  appendTagAndValue("Level",level);
	  appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	  appendTagAndValue("IncludeSubFolder",includeSubFolder);
	  if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    
	//change password
    public String getChangeUserPasswordXML(String cabinetName, String userName, String oldPassword, String password)
    {
    	// The new password is appended before OldPassword. The argument order of this method
    	// differs from that tag order, so keep the two mapped as written.
    	appendStartCallName("NGOChangeUserPassword");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("Name",userName);
    	appendTagAndValue("Password",password);
    	appendTagAndValue("OldPassword",oldPassword);
    	appendEndCallName("NGOChangeUserPassword");
    	return inputXml;
    }
    
    /**
     * The session id is sent under the UserDBId tag, as in the other session-based calls.
     */
    public String getProcessSupervisorAuth(String cabinetName, String dmsSessionId,String authFlag)
    {
    	appendStartCallName("NGOProcessSupervisorAuth");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",dmsSessionId);
    	appendTagAndValue("AuthorizationFlag",authFlag);
    	appendEndCallName("NGOProcessSupervisorAuth");
    	return inputXml;
    }	
    
    /**
     * Wraps a single User block, built by appendUserProperty, inside an NGOAddUser call. The last
     * parameter is not written into the request.
     */
    public String getAddUserXml(String cabinetName, String sessionId,
			String strDateTime, String strUserName,
			String strLoginID, String strPassword, String strPersonalName,
			String strFamilyName, String strPrivileges, String strAccount,
			String strComment, String strExpiryDateTime,String strCompanyId,String strLimitCount,
			String strMailID,String strFax,String strNoteColor,String strSuperiorIndex,
			String strSuperiorFlag,String strParentGroupIndex,String strPasswordExpiryTime,
			String strPasswordNeverExpire,String dummyUserXml) {

		// CabinetName and UserDBId must come before the User block so that the block follows the
		// session fields.
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",sessionId);
		appendUserProperty(strDateTime,strUserName,strLoginID,strPassword,strPersonalName,strFamilyName,strPrivileges,
				strAccount,strComment,strExpiryDateTime,strCompanyId,strLimitCount,strMailID,
				strFax,strNoteColor,strSuperiorIndex,strSuperiorFlag,strParentGroupIndex,
				strPasswordExpiryTime,strPasswordNeverExpire);
		appendEndCallName("NGOAddUser");
		
		return inputXml;

	}
    
    /**
     * Writes the opening and closing User tags directly around the property tags. It must be
     * called between a start and an end call name, or the User element ends up outside the call.
     */
    private void appendUserProperty(String creationDateTime,String userName,String loginId,String password,
    		String personalName,String familyName,String privileges,String account,
    		String comment,String expiryDateTime,String companyFolderId,String limitCount,
    		String mailId,String fax,String noteColor, String superiorIndex,
    		String superiorFlag,String parentGroupIndex, String passwordExpiryDate,
    		String passwordNeverExpires)
    {
    	// The opening tag is written without appendTagAndValue because it contains child tags
    	// rather than a single value.
    	inputXml+="<User>";
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendTagAndValue("Name",userName);
    	appendTagAndValue("LoginID",loginId);
    	appendTagAndValue("Password",password);
    	appendTagAndValue("PersonalName",personalName);
    	appendTagAndValue("FamilyName",familyName);
    	appendTagAndValue("Privileges",privileges);
    	appendTagAndValue("Account",account);
    	appendTagAndValue("Comment",comment);
    	appendTagAndValue("ExpiryDateTime",expiryDateTime);
    	appendTagAndValue("CompanyFolderId",companyFolderId);
    	appendTagAndValue("LimitCount",limitCount);
    	appendTagAndValue("MailId",mailId);
    	appendTagAndValue("Fax",fax);
    	appendTagAndValue("NoteColor",noteColor);
    	appendTagAndValue("SuperiorIndex",superiorIndex);
    	appendTagAndValue("SuperiorFlag",superiorFlag);
    	appendTagAndValue("ParentGroupIndex",parentGroupIndex);
    	appendTagAndValue("PasswordExpiryTime",passwordExpiryDate);
    	appendTagAndValue("PasswordNeverExpire",passwordNeverExpires);
    	// Closes the User element before the caller appends the end call name. Dropping this line
    	// would leave the element open.
    	inputXml+="</User>";
    	
    }
    
    /**
     * Deletes a user identified by both index and login id. TransferSysDocuments is always sent as
     * "N".
     */
    public String getDeleteUserXml(String cabinetName, String sessionId,String userIndex,String strLoginId)
    {
    	appendStartCallName("NGODeleteUser");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("UserIndex",userIndex);
    	appendTagAndValue("LoginID",strLoginId);
    	appendTagAndValue("TransferSysDocuments","N");
    	appendEndCallName("NGODeleteUser");
    	return inputXml;
    }
    
    /**
     * This overload sends RunAsJob instead of LoginID. The last parameter is not written into the
     * request.
     */
    public String getDeleteUserXml(String cabinetName, String sessionId,String userIndex,String runAsJob,String dummyXml)
    {
    	appendStartCallName("NGODeleteUser");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("UserIndex",userIndex);
    	// TransferSysDocuments is fixed to "N" here too, and it comes before RunAsJob.
    	appendTagAndValue("TransferSysDocuments","N");
    	appendTagAndValue("RunAsJob",runAsJob);
    	appendEndCallName("NGODeleteUser");
    	return inputXml;
    }
       
    public String getBuildVersion(String cabinetName, String sessionId)
    {
    	appendStartCallName("NGOGetBuildVersion");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendEndCallName("NGOGetBuildVersion");		
    	return inputXml;
    }

    /**
     * This overload adds UserType as the final tag. The overload below builds the same request
     * without it.
     */
    public String getsearchUserlistExtXml(String cabinetName, String sessionId, String groupIndex, String userName,
    		String personalName, String familyName, String expiryDateTime, String sortOrder, String orderBy,
    		String noOfRecordsToFetch, String startFrom, String creationDateTime, String userType) {

		appendStartCallName("NGOSearchUser");
		appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("GroupIndex",groupIndex);
    	appendTagAndValue("UserName",userName);
    	appendTagAndValue("PersonalName",personalName);
    	appendTagAndValue("FamilyName",familyName);
    	appendTagAndValue("ExpiryDateTime",expiryDateTime);
    	appendTagAndValue("SortOrder",sortOrder);
    	appendTagAndValue("OrderBy",orderBy);
    	// NoOfRecordsToFetch and StartFrom are passed through as given; no paging range is checked
    	// here.
    	appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
    	appendTagAndValue("StartFrom",startFrom);
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendTagAndValue("UserType",userType);
    	appendEndCallName("NGOSearchUser");

		return inputXml;

	}
    
    /**
     * This is the same NGOSearchUser request as the overload above, minus the UserType tag.
     */
    public String getsearchUserlistExtXml(String cabinetName, String sessionId,
			String groupIndex, String userName, String personalName, String familyName,
			String expiryDateTime, String sortOrder, String orderBy, String noOfRecordsToFetch,
			String startFrom, String creationDateTime) {

    	appendStartCallName("NGOSearchUser");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("GroupIndex",groupIndex);
    	appendTagAndValue("UserName",userName);
    	appendTagAndValue("PersonalName",personalName);
    	appendTagAndValue("FamilyName",familyName);
    	appendTagAndValue("ExpiryDateTime",expiryDateTime);
    	appendTagAndValue("SortOrder",sortOrder);
    	appendTagAndValue("OrderBy",orderBy);
    	appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
    	appendTagAndValue("StartFrom",startFrom);
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendEndCallName("NGOSearchUser");
		return inputXml;

	}
    
    /**
     * The expiredDateTime argument is sent under the ExpiryDateTime tag name.
     */
    public String getsearchGrouplistExtXml(String cabinetName,
			String sessionId, String groupIndex, String groupName,
			String parentGroupIndex, String expiredDateTime, String sortOrder,
			String orderBy, String noOfRecordsToFetch, String startFrom,
			String creationDateTime) {

		appendStartCallName("NGOSearchGroup");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("GroupIndex",groupIndex);
    	appendTagAndValue("GroupName",groupName);
    	appendTagAndValue("ParentGroupIndex",parentGroupIndex);
    	appendTagAndValue("ExpiryDateTime",expiredDateTime);
    	appendTagAndValue("SortOrder",sortOrder);
    	appendTagAndValue("OrderBy",orderBy);
    	appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
    	appendTagAndValue("StartFrom",startFrom);
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendEndCallName("NGOSearchGroup");

		return inputXml;

	}

	
    /**
     * userIndex is a comma-separated list. A null list throws from the StringTokenizer
     * constructor.
     */
    public String getAddUsersToGroupExtXml(String cabinetName, String sessionId, String groupIndex, String userIndex) {
	    appendStartCallName("NGOAddMemberToGroup");
	    appendTagAndValue("CabinetName",cabinetName);
	    appendTagAndValue("UserDBId",sessionId);
	    appendTagAndValue("GroupIndex",groupIndex);
	    	
	    // All User entries are wrapped in a single Users element, which is closed after the loop.
	    inputXml = inputXml + "<Users>";
	    // one User element per comma-separated user index
	    StringTokenizer strTokens = new StringTokenizer(userIndex,",");
	    String strUserIndex="";
	    // StringTokenizer skips empty tokens, so "5,,7" yields two User entries and "" yields an
	    // empty Users element. Spaces around an index are kept as part of the value, so "5, 7"
	    // sends " 7".
	    while(strTokens.hasMoreElements())
	    {
		  strUserIndex = strTokens.nextToken();
		  // Each index gets its own User wrapper, for example "5,7" becomes two User elements with
		  // UserIndex 5 and 7.
		  inputXml = inputXml + "<User>";
          appendTagAndValue("UserIndex",strUserIndex);
		  inputXml = inputXml + "</User>";
	   }
	   inputXml = inputXml + "</Users>";
	   appendEndCallName("NGOAddMemberToGroup");
	   return inputXml;
     }
    /**
     * The minimum length is sent as the PasswordLength value without any range check.
     */
    public String setPasswordLengthXml(String cabinetName, String sessionId,String minLength)
    {
    	appendStartCallName("NGOSetPasswordLength");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("PasswordLength",minLength);
    	appendEndCallName("NGOSetPasswordLength");
    	return inputXml;
    }
    
    /**
     * This sends the NGOSetLoggedinAttemptCount call name with a LoggedinAttemptCount tag.
     */
    public String setPasswordLoginAttemptsXml(String cabinetName, String sessionId,String loginAttempts)
    {
    	appendStartCallName("NGOSetLoggedinAttemptCount");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("LoggedinAttemptCount",loginAttempts);
    	appendEndCallName("NGOSetLoggedinAttemptCount");
    	return inputXml;
    }
    
    public String setPasswordHistoryCountXml(String cabinetName, String sessionId,String historyCount)
    {
    	appendStartCallName("NGOChangePasswordHistoryCount");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("PasswordHistoryCount",historyCount);
    	appendEndCallName("NGOChangePasswordHistoryCount");
    	return inputXml;
    }
    
    /**
     * The count is passed through unchanged as SpecialCharacterCount.
     */
    public String setSpecialCharCountXml(String cabinetName, String sessionId,String speciaCharCount)
    {
    	appendStartCallName("NGOSetSpecialCharacterCount");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("SpecialCharacterCount",speciaCharCount);
    	appendEndCallName("NGOSetSpecialCharacterCount");
    	return inputXml;
    }
    
    /**
     * The flag goes out under the Sensitivity tag of NGOSetSensitivity.
     */
    public String setCaseSensitivityFlagXml(String cabinetName, String sessionId,String caseSensitiveFlag)
    {
    	appendStartCallName("NGOSetSensitivity");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("Sensitivity",caseSensitiveFlag);
    	appendEndCallName("NGOSetSensitivity");
    	return inputXml;
    	
    }
    
    /**
     * The first-time-login flag is sent as FTLCheck in NGOSetFTLCheck.
     */
    public String setFirstTimeLoginFlagXml(String cabinetName, String sessionId,String firstTimeLoginFlag)
    {
    	appendStartCallName("NGOSetFTLCheck");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("FTLCheck",firstTimeLoginFlag);
    	appendEndCallName("NGOSetFTLCheck");
    	return inputXml;
    }
    
    public String getConfigurationInfoForUsersXml(String cabinetName, String sessionId)
    {
    	appendStartCallName("NGOGetConfigurationInfoForUsers");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendEndCallName("NGOGetConfigurationInfoForUsers");
    	return inputXml;
    }
    
    public String getUserGroupPrivilegeFlagXml(String cabinetName, String sessionId)
    {
    	appendStartCallName("NGOGetUserGroupPrivilegeFlag");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendEndCallName("NGOGetUserGroupPrivilegeFlag");
    	return inputXml;
    }
    
    /**
     * Both the call name and the tag use the "Priviledges"/"Previledge" spelling, so these strings
     * must stay exactly as written.
     */
    public String setUserGroupPrivilegeFlagXml(String cabinetName, String sessionId,String userGroupPreviledgeFlag)
    {
    	appendStartCallName("NGOSeparateUserGroupPriviledges");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("UserGroupPreviledgeFlag",userGroupPreviledgeFlag);
    	appendEndCallName("NGOSeparateUserGroupPriviledges");
    	return inputXml;
    }

    
    /**
     * Builds an NGOGetRequests call. Tags come out in the order of the appends below, from
     * CabinetName through NoOfRecordsToFetch. PreviousIndex and NoOfRecordsToFetch are passed
     * through as given for paging.
     */
    public String getGetRequestsXml(String cabinetName,String userDBId,String selectMakersList,String requestIdList,String makersList,String requestStatus,String requestDateFrom,String requestDateTo,String actionDateFrom,String actionDateTo,String orderBy,String sortOrder,String previousIndex,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetRequests");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("SelectMakersList",selectMakersList);
        appendTagAndValue("RequestIdList",requestIdList);
        appendTagAndValue("MakersList", makersList);
        appendTagAndValue("RequestStatus", requestStatus);
        appendTagAndValue("RequestDateFrom", requestDateFrom);
        appendTagAndValue("RequestDateTo", requestDateTo);
        appendTagAndValue("ActionDateFrom", actionDateFrom);
        appendTagAndValue("ActionDateTo", actionDateTo);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("PreviousIndex", previousIndex);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetRequests");
        return inputXml;        
    }
    
    // Same request with the isMakerOrChecker option
    public String getGetRequestsXml(String cabinetName,String userDBId,String selectMakersList,String requestIdList,String makersList,String requestStatus,String requestDateFrom,String requestDateTo,String actionDateFrom,String actionDateTo,String orderBy,String sortOrder,String previousIndex,String noOfRecordsToFetch,String isMakerOrChecker)
    {
        appendStartCallName("NGOGetRequests");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("SelectMakersList",selectMakersList);
        appendTagAndValue("RequestIdList",requestIdList);
        appendTagAndValue("MakersList", makersList);
        appendTagAndValue("RequestStatus", requestStatus);
        appendTagAndValue("RequestDateFrom", requestDateFrom);
        appendTagAndValue("RequestDateTo", requestDateTo);
        appendTagAndValue("ActionDateFrom", actionDateFrom);
        appendTagAndValue("ActionDateTo", actionDateTo);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("PreviousIndex", previousIndex);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        // This is the only difference from the shorter overload. The option goes last, after the
        // paging tags and just before the closing call name.
        appendTagAndValue("isMakerOrChecker", isMakerOrChecker);
        appendEndCallName("NGOGetRequests");
        return inputXml;
        
    }
    
    /**
     * Builds an NGOSetMakerChecker call with the cabinet, the user's DB id and the flag value,
     * passed as given.
     */
    public String getSetMakerCheckerXml(String cabinetName, String userDBId,String enableMakerChecker)
    {
        appendStartCallName("NGOSetMakerChecker");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("EnableMakerChecker",enableMakerChecker);	
        appendEndCallName("NGOSetMakerChecker");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessUserGroupRequest call. ActionId and CheckerComments are passed as plain
     * tag values.
     */
    public String getProcessUserGroupRequestXml(String cabinetName,String userDBId,String operationType,String operationStatus,String actionId,String checkerComments)
    {
        appendStartCallName("NGOProcessUserGroupRequest");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("OperationType",operationType);
        appendTagAndValue("OperationStatus",operationStatus);
        appendTagAndValue("ActionId",actionId);
        appendTagAndValue("CheckerComments",checkerComments);
        appendEndCallName("NGOProcessUserGroupRequest");
        return inputXml;
    }
    
    /**
     * Builds an NGOBlkLoad call. Connection details go in through appendConnectInfo rather than as
     * separate CabinetName and UserDBId tags, unlike most other builders here.
     */
    public String getBulkUploadXml(String cabinetName,String userDbId,String folderName,String rootFolderPath,String docName,String imageIndex,String volumeIndex,String createdbyApp,String createdbyAppname,String documentSize,String nNoOfPages,String transFlag,String documentType,String documentDataDefList,String folderDataDefList)
    {
        appendStartCallName("NGOBlkLoad");
        appendConnectInfo(cabinetName,userDbId);
        appendTagAndValue("FolderName",folderName);
        appendTagAndValue("RootFolderPath",rootFolderPath);
        appendTagAndValue("DocumentName",docName);
        appendTagAndValue("ImageIndex",imageIndex);
        appendTagAndValue("VolumeIndex",volumeIndex);
        appendTagAndValue("CreatedbyApp",createdbyApp);
        appendTagAndValue("CreatedbyAppname",createdbyAppname);
        appendTagAndValue("DocSize",documentSize);
        appendTagAndValue("DocPages",nNoOfPages);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        // The two data definition lists are added raw, with no wrapping tag, so the caller must
        // pass ready-made markup. An empty string adds nothing. A null throws NullPointerException
        // here, because equalsIgnoreCase is called on the argument.
        if(!documentDataDefList.equalsIgnoreCase(""))
            inputXml+=documentDataDefList;
        // Folder data definitions always come after the document ones when both are present.
        if(!folderDataDefList.equalsIgnoreCase(""))
            inputXml+=folderDataDefList;
        appendEndCallName("NGOBlkLoad");
        return inputXml;
        
    }
    
    /**
     * Builds an NGOGenerateSummaryReport call. The date range, folder scope and report type are
     * passed through as given.
     */
    public  String getGetGenerateSummaryReportXml(String cabinetName, String userDBId,String dateFrom,String dateTo,String objectType,String lookInFolder,
    String level,String includeLeafFlag,String includeSubFolder,String groupList,String reportType)
    {
        appendStartCallName("NGOGenerateSummaryReport");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("DateFrom",dateFrom);
        appendTagAndValue("DateTo",dateTo);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("LookInFolder",lookInFolder);
        appendTagAndValue("Level",level);
        appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
        appendTagAndValue("IncludeSubFolder",includeSubFolder);
        appendTagAndValue("GroupList",groupList);
        appendTagAndValue("ReportType",reportType);
        appendEndCallName("NGOGenerateSummaryReport");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetPickListFieldsList call. The dataclassIndex argument is sent under the
     * DataDefIndex tag.
     */
    public String getGetPickListFieldsList(String cabinetName,String userDbid,String dataclassIndex,String objectType,String prevIndex,String sortOrder,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetPickListFieldsList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbid);
        appendTagAndValue("DataDefIndex",dataclassIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("PreviousIndex",prevIndex);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetPickListFieldsList");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetPickList call. The tags are the same, and in the same order, as
     * getPickListValues.
     */
    public String getGetPickList(String cabinetName,String userDbid,String dataclassIndex,String objectType,String fieldIndex,String PrefixString,
    String StartFrom,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetPickList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbid);
        appendTagAndValue("DataDefIndex",dataclassIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("FieldIndex",fieldIndex);
        appendTagAndValue("PrefixString", PrefixString);
        appendTagAndValue("StartFrom",StartFrom);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetPickList");
        return inputXml;
    }
    
    /**
     * Builds an NGOSetPickList call. ObjectType is written after OperationType here, not in the
     * order of the parameter list.
     */
    public String setPickList(String cabinetName,String userDbid,String dataclassIndex,String objectType,String fieldIndex,String FieldValues,String OperationType,String TransactionRequired)
    {
        appendStartCallName("NGOSetPickList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbid);
        appendTagAndValue("DataDefIndex",dataclassIndex);
        appendTagAndValue("FieldIndex",fieldIndex);
        appendTagAndValue("FieldValuesList", FieldValues);
        appendTagAndValue("OperationType",OperationType);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("TransactionRequired",TransactionRequired);
        appendEndCallName("NGOSetPickList");
        return inputXml;
    }
    
    /**
     * Builds the same NGOGetPickList call as getGetPickList, with the same tags in the same order.
     */
    public String getPickListValues(String cabinetName,String userDBId,String dataDefIndex,String fieldIndex,String objectType,String prefixString,String startFrom,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetPickList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("DataDefIndex",dataDefIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("FieldIndex",fieldIndex);
        appendTagAndValue("PrefixString",prefixString);
        appendTagAndValue("StartFrom",startFrom);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetPickList");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetGroupRoles call. Paging uses the PrevIndex and PreviousName tags, unlike the
     * PreviousIndex tag used by other calls.
     */
    public String getGroupRolesXml(String cabinetName,String userDBId,String objectIndex,String objectType,String prevIndex,String previousName,String orderBy,String sortOrder,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetGroupRoles");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("PrevIndex",prevIndex);
        appendTagAndValue("PreviousName",previousName);
        appendTagAndValue("OrderBy",orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetGroupRoles");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessRoleGroup call with one GroupRole element for each entry of
     * groupIndexList.
     */
    public String getProcessRoleGroupXml(String cabinetName,String userDBId,String operation,String groupIndexList,String roleIndexList)
    {
        appendStartCallName("NGOProcessRoleGroup");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("OperationType",operation);
        
        // The GroupRoles wrapper is written even when the list is empty, giving an empty element.
        inputXml+="<GroupRoles>";
        StringTokenizer strTokens;
        StringTokenizer strTokens1;
        
        // Comma-separated group and role indexes are paired by position
        strTokens = new StringTokenizer(groupIndexList, ",");
        // StringTokenizer skips empty tokens, so "1,,2" yields two entries, not three. Pairing is
        // by position after that skipping. For example, "1,2" with "5,6" gives the pairs (1,5) and
        // (2,6).
        strTokens1 = new StringTokenizer(roleIndexList, ",");
        String groupIndex = "";
        String roleIndex = "";
        // The loop runs on the group list only. Extra role tokens are ignored. Fewer role tokens
        // than group tokens makes nextToken throw NoSuchElementException, and the request is not
        // finished.
        while(strTokens.hasMoreElements())
        {
            groupIndex = strTokens.nextToken();
            roleIndex = strTokens1.nextToken();
            getGroupRoleInfoXml(groupIndex,roleIndex);
        }
        inputXml+="</GroupRoles>";
        appendEndCallName("NGOProcessRoleGroup");
        return inputXml;
    }
    
    /**
     * This NGOBlkLoad overload adds DuplicateDocFlag and sends DocumentType only once.
     */
    public String getBulkUploadXml(String cabinetName,String userDbId,String folderName,String rootFolderPath,String docName,String imageIndex,String volumeIndex,String createdbyApp,String createdbyAppname,String documentSize,String nNoOfPages,String transFlag,String documentType,String documentDataDefList,String folderDataDefList,String duplicatedoc)
    {
        appendStartCallName("NGOBlkLoad");
        appendConnectInfo(cabinetName,userDbId);
        appendTagAndValue("FolderName",folderName);
        appendTagAndValue("RootFolderPath",rootFolderPath);
        appendTagAndValue("DocumentName",docName);
        appendTagAndValue("ImageIndex",imageIndex);
        appendTagAndValue("VolumeIndex",volumeIndex);
        appendTagAndValue("CreatedbyApp",createdbyApp);
        appendTagAndValue("CreatedbyAppname",createdbyAppname);
        appendTagAndValue("DocSize",documentSize);
        appendTagAndValue("DocPages",nNoOfPages);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DuplicateDocFlag",duplicatedoc);
        // The same rule as the other bulk upload builders applies: empty lists are skipped, null
        // lists throw, and non-empty lists are appended raw.
        if(!documentDataDefList.equalsIgnoreCase(""))
            inputXml+=documentDataDefList;
        if(!folderDataDefList.equalsIgnoreCase(""))
            inputXml+=folderDataDefList;
        appendEndCallName("NGOBlkLoad");
        return inputXml;
        
    }
    
    
    /**
     * Appends one GroupRole element to whatever is already in inputXml and returns nothing. Call
     * it only between the start and end of a call that is being built, as getProcessRoleGroupXml
     * does.
     */
    public void getGroupRoleInfoXml(String groupIndex, String roleIndex)
    {
        inputXml+="<GroupRole>";
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("RoleIndex", roleIndex);
        inputXml+="</GroupRole>";

    }
    
    /**
     * Builds an NGOGetRoleRights call, paged in the same way as getGroupRolesXml.
     */
    public String getRoleRightsXml(String cabinetName,String userDBId,String roleIndex,String objectType,String prevIndex,String previousName,String orderBy,String sortOrder,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetRoleRights");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("RoleIndex",roleIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("PrevIndex",prevIndex);
        appendTagAndValue("PreviousName",previousName);
        appendTagAndValue("OrderBy",orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetRoleRights");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessRoleRights call. strACLList goes into the RoleACLs tag through
     * appendTagAndValue, not appended raw.
     */
    public String getSetRoleRightsXml(String cabinetName,String userDBId,String roleIndex,String operationType,String strACLList)
    {
        appendStartCallName("NGOProcessRoleRights");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("RoleIndex",roleIndex);
        appendTagAndValue("OperationType",operationType);
        appendTagAndValue("RoleACLs",strACLList);
        appendEndCallName("NGOProcessRoleRights");
        return inputXml;
    }
    
    /**
     * Builds one RoleACL fragment on its own, not a whole call.
     */
    public String getRoleAclInfoXml(String objectIndex,String objectName,String objectType,String rights)
    {
        // This is an assignment, not an append. Whatever the field held before is dropped, so the
        // returned string holds only this RoleACL element.
        inputXml = "<RoleACL>";
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("ObjectName",objectName);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("Rights",rights);
        inputXml +="</RoleACL>";
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessServiceTypes call. The service type fields are wrapped in a
     * ServiceTypeInfo element placed after ProcessType.
     */
    public String getProcessServiceTypes(String cabinetName,String userDBId,String processType,String serviceTypeId,String serviceTypeName,String serviceTypeDescription,String className,String commonInfo,String clientData,String deleteCascade)
    {
        appendStartCallName("NGOProcessServiceTypes");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ProcessType",processType);
        // The wrapper is opened and closed by hand, so every tag in between ends up nested inside
        // it.
        inputXml+="<ServiceTypeInfo>";
        appendTagAndValue("ServiceTypeId",serviceTypeId);
        appendTagAndValue("ServiceTypeName",serviceTypeName);
        appendTagAndValue("ServiceTypeDescription",serviceTypeDescription);
        appendTagAndValue("Class",className);
        appendTagAndValue("ServiceTypeDescription",serviceTypeDescription);
        appendTagAndValue("CommonInfo",commonInfo);
        appendTagAndValue("ClientData",clientData);
        appendTagAndValue("DeleteCascade",deleteCascade);
        inputXml+="</ServiceTypeInfo>";
        appendEndCallName("NGOProcessServiceTypes");
        return inputXml;
        
    }
    
    /**
     * Builds the short form of NGOGetServiceTypeList, with only a record count.
     */
    public String getServiceTypeList(String cabinetName,String userDBId,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetServiceTypeList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetServiceTypeList");
        return inputXml;
    }
    
    /**
     * Builds the extended NGOGetServiceTypeList call with filters, a hit count flag and paging by
     * PreviousIndex and LastSortField.
     */
    public String getServiceTypeList_Ext(String cabinetName,String userDBId,String serviceTypeId,String serviceTypeName,String sortOrder,String noOfRecordsToFetch,String maximumHitCountFlag,String previousIndex,String lastSortField)
    {
        appendStartCallName("NGOGetServiceTypeList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ServiceTypeId",serviceTypeId);
        appendTagAndValue("ServiceTypeName",serviceTypeName);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendTagAndValue("MaximumHitCountFlag",maximumHitCountFlag);
        appendTagAndValue("PreviousIndex",previousIndex);
        appendTagAndValue("LastSortField",lastSortField);
        appendEndCallName("NGOGetServiceTypeList");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessServices call. The service fields are nested in a ServiceInfo element
     * after ProcessType. StartTime, Duration and CronExpression are passed as given strings.
     */
    public String getProcessService(String cabinetName,String userDBId,String processType,String serviceId,String serviceName,String serviceType,String serviceDescription,String schedulerLoc,String schedulerName,String startTime,String duration, String cronExpression,String serviceStatus,String serviceData)
    {
        appendStartCallName("NGOProcessServices");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ProcessType",processType);
        inputXml+="<ServiceInfo>";
        appendTagAndValue("ServiceId",serviceId);
        appendTagAndValue("ServiceName",serviceName);
        appendTagAndValue("ServiceType",serviceType);
        appendTagAndValue("ServiceDescription",serviceDescription);
        appendTagAndValue("SchedulerLoc",schedulerLoc);
        appendTagAndValue("SchedulerName",schedulerName);
        appendTagAndValue("StartTime",startTime);
        appendTagAndValue("Duration",duration);
        appendTagAndValue("CronExpression",cronExpression);
        appendTagAndValue("ServiceStatus",serviceStatus);
        appendTagAndValue("ServiceData",serviceData);
        inputXml+="</ServiceInfo>";
        appendEndCallName("NGOProcessServices");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetServiceList call for one ServiceId, limited by NoOfRecordsToFetch.
     */
    public String getServiceList(String cabinetName,String userDBId,String serviceId,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetServiceList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ServiceId",serviceId);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetServiceList");
        return inputXml;
    }
    
    /**
     * The call name sent here is NGOGetServiceTypeList, with service filter tags such as
     * ServiceName, SchedulerLoc and ServiceStatus.
     */
    public String getServiceList_Ext(String cabinetName,String userDBId,String serviveName,String serviceType,String schedulerLoc,String schedulerName,String serviceStatus,String sortOrder,String noOfRecordsToFetch,String maximumHitCountFlag,String previousIndex,String lastSortField)
    {
        appendStartCallName("NGOGetServiceTypeList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ServiceName",serviveName);
        appendTagAndValue("ServiceType",serviceType);
        appendTagAndValue("SchedulerLoc",schedulerLoc);
        appendTagAndValue("SchedulerName",schedulerName);
        appendTagAndValue("ServiceStatus",serviceStatus);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendTagAndValue("MaximumHitCountFlag",maximumHitCountFlag);
        appendTagAndValue("PreviousIndex",previousIndex);
        appendTagAndValue("LastSortField",lastSortField);
        appendEndCallName("NGOGetServiceTypeList");
        return inputXml;
    }
    
    /**
     * Builds an NGOLicenseSummaryReport call, which carries only the cabinet and the user's DB id.
     */
    public String getLicenseSummaryReport(String cabinetName,String userDBId)
    {
        appendStartCallName("NGOLicenseSummaryReport");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendEndCallName("NGOLicenseSummaryReport");
        return inputXml;
        
    }
    
    /**
     * This is the widest NGOBlkLoad overload. It adds Owner, FastMode, DuplicateDocFlag and
     * ParentFolderIndex after the document tags and before the raw data definition lists.
     */
    public String getBulkUploadXml(String cabinetName,String userDbId,String folderName,String rootFolderPath,String docName,String imageIndex,String volumeIndex,String createdbyApp,String createdbyAppname,String documentSize,String nNoOfPages,String transFlag,String documentType,String documentDataDefList,String folderDataDefList,String owner,String FastMode,String duplicateDocFlag,String parentFolderIndex)
    {
        appendStartCallName("NGOBlkLoad");
        appendConnectInfo(cabinetName,userDbId);
        appendTagAndValue("FolderName",folderName);
        appendTagAndValue("RootFolderPath",rootFolderPath);
        appendTagAndValue("DocumentName",docName);
        appendTagAndValue("ImageIndex",imageIndex);
        appendTagAndValue("VolumeIndex",volumeIndex);
        appendTagAndValue("CreatedbyApp",createdbyApp);
        appendTagAndValue("CreatedbyAppname",createdbyAppname);
        appendTagAndValue("DocSize",documentSize);
        appendTagAndValue("DocPages",nNoOfPages);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("Owner",owner);
        appendTagAndValue("FastMode",FastMode);
        appendTagAndValue("DuplicateDocFlag",duplicateDocFlag);
        appendTagAndValue("ParentFolderIndex",parentFolderIndex);
        // The same rule applies here: empty lists are skipped, null lists throw, and non-empty
        // lists are appended raw in document-then-folder order.
        if(!documentDataDefList.equalsIgnoreCase(""))
            inputXml+=documentDataDefList;
        if(!folderDataDefList.equalsIgnoreCase(""))
            inputXml+=folderDataDefList;
        appendEndCallName("NGOBlkLoad");
        return inputXml;
        
    }



	public String getPickListMapXml(String cabinetName, String strUserDbId,
			String strParentListIndex, String strFieldIndex,
			String strNoOfRecordsToFetch, String strStartFrom) {

		final String startCallName = "NGOGetPickListMap";

		//start call name.
		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, strUserDbId);

		appendTagAndValue("ParentPicklistIndex", strParentListIndex);
		appendTagAndValue("FieldIndex", strFieldIndex);
		appendTagAndValue("NoOfRecordsToFetch", strNoOfRecordsToFetch);
		appendTagAndValue("StartFrom", strStartFrom);

		//end of call name.
		appendEndCallName(startCallName);

		return inputXml;
	}

	/**
	 * This Function Generates the setPickListMapXml Input XML.
	 * 
	 * 
	 * @return The generated input XML.
	 */
	public String setPickListMapXml(String cabinetName, String strUserDbId,
			String strParentListIndex, String strChildListIndex,
			String strParentFieldIndex, String strChildFieldIndex,
			String strOperation) {

		String startCallName = "NGOSetPickListMap";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, strUserDbId);

		appendTagAndValue("ParentPicklistIndex", strParentListIndex);
		appendTagAndValue("ChildPicklistIndexList", strChildListIndex);
		appendTagAndValue("ParentFieldIndex", strParentFieldIndex);
		appendTagAndValue("FieldIndex", strChildFieldIndex);
		appendTagAndValue("Operation", strOperation);

		appendEndCallName(startCallName);
		return inputXml;
	}

	private void appendGlobalIndexProperty(String indexId, String strIndexName,
			String cIndexType, String nIndexLength, String indexValue,
			String strIndexFlag, String strRightsCheckFlag, String strPickable) {
		inputXml = inputXml + "<Field>";

		indexValue = getConvertDate(cIndexType, indexValue);
		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", cIndexType);
		appendTagAndValue("IndexLength", nIndexLength);
		appendTagAndValue("IndexValue", indexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("RightsCheckFlag", strRightsCheckFlag);
		appendTagAndValue("Pickable", strPickable);

		inputXml = inputXml + "</Field>";
	}

	public String getDataDefFieldXml(String indexId, String strIndexName,
			String strIndexType, String strIndexLength,
			String strIndexAttribute, String strUsefulInfoFlag,
			String strUsefulInfoSize, String strIndexFlag, String strPickable) {
		inputXml = "<Field>";

		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("IndexAttribute", strIndexAttribute);
		appendTagAndValue("UsefulInfoFlag", strUsefulInfoFlag);
		appendTagAndValue("UsefulInfoSize", strUsefulInfoSize);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("Pickable", strPickable);

		inputXml = inputXml + "</Field>";

		return inputXml;
	}

	/**
	 * Function to set the Password Expiry Mail Flag
	 * 
	 * 
	 * @return Input XML
	 */

	public String setPasswordExpiryMailFlag(String strCabinetName,
			String strUserDBId, String strPasswdExpiryMailFlag) {

		String strStartCallName = "NGOSetPasswdExpiryMailFlag";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("PasswdExpiryMailFlag", strPasswdExpiryMailFlag);
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to set the Password Repeated Character
	 * 
	 * 
	 * @return Input XML
	 */

	public String setPasswordRepeatedCharXml(String strCabinetName,
			String strUserDBId, String strRepeatCharPassword) {

		String strStartCallName = "NGOSetRepeatCharPassword";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("RepeatCharPassword", strRepeatCharPassword);
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to build the field XML of a global index, without an index id.
	 * @return Input XML
	 */
	public String getGlobalIndexProperty(String strIndexName,
			String strIndexType, String strIndexLength, String strIndexValue,
			String strIndexFlag, String strpickable) {

		inputXml = "";
		appendGlobalIndexProperty(null, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag, strpickable);
		return inputXml;
	}

	private void appendGlobalIndexProperty(String strIndexId,
			String strIndexName, String strIndexType, String strIndexLength,
			String strIndexValue, String strIndexFlag, String strpickable) {
		inputXml = inputXml + "<Field>";
		strIndexValue = getConvertDate(strIndexType, strIndexValue);
		appendTagAndValue("IndexId", strIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("IndexValue", strIndexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("pickable", strpickable);
		inputXml = inputXml + "</Field>";
	}

	
	public String getChangeGlobalIndexXml(String strcabinetName,
			String strUserDBID, String strIndexId, String strIndexName,
			String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag,String strpickable) {

		String strStartCallName = "NGOChangeGlobalIndex";
		
		appendStartCallName(strStartCallName);
		this.appendConnectInfo(strcabinetName, strUserDBID);
		appendGlobalIndexProperty(strIndexId, strIndexName, strIndexType,
                 strIndexLength,strIndexValue,strIndexFlag,strpickable);
		
		appendEndCallName(strStartCallName);

		return inputXml;
	}

	/**
	 * Function to build the Alarm element
	 * 
	 * 
	 * @return Input XML
	 */
	public String getAlarmXml(String strAlarmtype, String strObjectType,
			String strObjectId, String strUserIndex, String strActionType,
			String strInformMode, String strComment,
			String strAlarmInheritanceFlag) {
		inputXml = "<Alarm>";

		appendTagAndValue("Alarmtype", strAlarmtype);
		appendTagAndValue("ObjectType", strObjectType);
		appendTagAndValue("ObjectId", strObjectId);
		appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("ActionType", strActionType);
		appendTagAndValue("InformMode", strInformMode);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("AlarmInheritanceFlag", strAlarmInheritanceFlag);

		inputXml = inputXml + "</Alarm>";
		return inputXml;
	}
	
	/**
	 * Function to build the AlarmDataIndex tag; the second argument is not used.
	 * 
	 * 
	 * @return Input XML
	 */
	public String getAlarmXml( String strAlarmDataIndex, String strDummy) {
		
		inputXml = "";
		appendTagAndValue("AlarmDataIndex", strAlarmDataIndex);

		return inputXml;
	}

	/**
	 * Function to set the ACL For User Group List
	 * 
	 * 
	 * @return Input XML
	 */
	public String getUserGroupACLList(String strUserGroupIndex,
			String strUserGroupName, String strUserGroupType, String strRights,
			String strFromDateTime, String strToDateTime) {
		inputXml = "<UserGroupACL>";

		appendTagAndValue("UserGroupIndex", strUserGroupIndex);
		appendTagAndValue("UserGroupName", strUserGroupName);
		appendTagAndValue("UserGroupType", strUserGroupType);
		appendTagAndValue("Rights", strRights);
		appendTagAndValue("FromDateTime", strFromDateTime);
		appendTagAndValue("ToDateTime", strToDateTime);

		inputXml = inputXml + "</UserGroupACL>";
		return inputXml;
	}

	/**
	 * Function to enable or disable DDTFTS
	 * 
	 * 
	 * @return Input XML
	 */

	public String getSetSetDDTFTSXml(String strCabinetName, String strUserDBId,
			String strEnableDDTFTS) {

		String strStartCallName = "NGOSetDDTFTS";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("EnableDDTFTS", strEnableDDTFTS);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to schedule job
	 * 
	 * 
	 * @return Input XML
	 */

	public String getScheduleJobXml(String strCabinetName, String strUserDBId,
			String strAction, String strRepeatType, String strRepeatInterval,String strJobType,String strStartDate) {

		String strStartCallName = "NGOScheduleJob";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("Action", strAction);
		appendTagAndValue("RepeatType", strRepeatType);
		appendTagAndValue("RepeatInterval", strRepeatInterval);
		appendTagAndValue("JobType", strJobType);
		appendTagAndValue("StartDate", strStartDate);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}
	
	/**
	 * Function to get the information of a job
	 * 
	 * 
	 * @return Input XML
	 */

	public String getJobInfoXml(String strCabinetName, String strUserDBId,
			String strJobType) {

		String strStartCallName = "NGOGetJobInfo";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("JobType", strJobType);
					

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to set the dormant warning time
	 * 
	 * 
	 * @return Input XML
	 */

	public String getSetDormantWarningTime(String strCabinetName,
			String strUserDBId, String strDormantWarnTime,
			String strDormantWarningTimeFlag) {

		String strStartCallName = "NGOSetDormantWarningTime";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("DormantWarnTime", strDormantWarnTime);
		appendTagAndValue("DormantWarnTimeFlag", strDormantWarningTimeFlag);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	

	/**
	 * Function to build the field XML used for marking a picklist value
	 * 
	 * @param strIndexId
	 *            Id of the index
	 * @param strIndexValue
	 *            Value of the index
	 * @return Field XML
	 */
	
	public String getPicklistForMarking(String strIndexId,String strIndexValue) {
		String inputXml = "";
		inputXml = inputXml + "" + "<Field>" + "" + " <IndexId>" + strIndexId
				+ "</IndexId>" + "<IndexType>S</IndexType>" + "<IndexValue>"
				+ strIndexValue + "</IndexValue>" + " "
				+ "</Field>";
		return inputXml;
	}
	
	/**
	 * Function to create inputxml for audit trail
	 * 
	 * @param strCabinetName
	 *            name of the Cabinet
	 * @param strUserDBId
	 *            user database id
	 * @param strCategory
	 *            String Parameter
	 * @param strDateFrom
	 *            Date From
	 * @param strDateTo
	 *            Date to
	 * @param strActionIndexes
	 *            action indexes
	 * @param strObjectId
	 *            Object Id
	 * @param strObjectType
	 *            Object Type
	 */

	public String getSetExportAuditTrailXml(String strCabinetName,
			String strUserDBId, String strCategory, String strDateFrom,
			String strDateTo, String strActionIndexes, String strObjectId,
			String strObjectType) {

		String strStartCallName = "NGOExportAuditTrail";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("Category", strCategory);
		appendTagAndValue("DateFrom", strDateFrom);
		appendTagAndValue("DateTo", strDateTo);
		appendTagAndValue("ActionIndexes", strActionIndexes);
		appendTagAndValue("ObjectId", strObjectId);
		appendTagAndValue("ObjectType", strObjectType);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to change global index
	 * @return Input XML
	 */
	public String getChangeGlobalIndexXml(String strcabinetName,
			String strUserDbId, String strIndexId, String strIndexName,
			String strIndexType, String strIndexLength, String strIndexValue,
			String strIndexFlag, String strRightsCheckFlag, String strPickable) {

		String strStartCallName = "NGOChangeGlobalIndex";
		
		appendStartCallName(strStartCallName);
		appendConnectInfo(strcabinetName, strUserDbId);
		appendGlobalIndexProperty(strIndexId, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag, strRightsCheckFlag, strPickable);
		appendEndCallName(strStartCallName);
		return inputXml;
	}
	/**
	 * This Function Generates the AddGlobalIndex xml for creating a NGOAddGlobalIndex XML.
	 * @param strCabinetName
	 * @param strUserDbId
	 * @param strCheckExistenceOnly
	 * @param strIndexName
	 * @param strIndexType
	 * @param strIndexLength
	 * @param strIndexFlag 
	 * @param strPickable
	 * @return The generated input XML.
	 */
	public String getAddGlobalIndexXml(String strCabinetName,
			String strUserDbId,String strCheckExistenceOnly, String strIndexName,
			String strIndexType, String strIndexLength, String strIndexFlag, String strPickable) {

		String startCallName = "NGOAddGlobalIndex";
		
		appendStartCallName(startCallName);
		this.appendConnectInfo(strCabinetName, strUserDbId);
		appendTagAndValue("CheckExistenceOnly", strCheckExistenceOnly);
		appendGlobalIndexNProperty(null,strIndexName,strIndexType,strIndexLength,
				strIndexFlag, strPickable);
		
		//end of call name.
		appendEndCallName(startCallName);
	
		return inputXml;
	}

	/**
	 * This Function Appends the Global Index property of a new index.
	 * 
	 * @param strIndexId
	 *            - The index Id
	 * @param strIndexName
	 *            - The index Name
	 * @param strIndexType
	 *            - The Index Type
	 * @param strIndexLength
	 *            - The IndexLength
	 * @param strIndexFlag 
	 *            - The Index Flag
	 * @param strPickable
	 *            - The Pickable flag
	 */
	private void appendGlobalIndexNProperty(String strIndexId, String strIndexName,
			String strIndexType, String strIndexLength, String strIndexFlag,String strPickable) {
		inputXml = inputXml + "<Field>";
		appendTagAndValue("IndexId", strIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("Pickable", strPickable);
		appendTagAndValue("IndexFlag", strIndexFlag);
		inputXml = inputXml + "</Field>";

	}
	
	public String getModifyGlobalIndexXml(String strCabinetName, String strUserDbID,
			String strIndexId, String strIndexName, String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag, String strPickable) {
		
		String strStartCallName = "NGOChangeGlobalIndex";
		appendStartCallName(strStartCallName);
		appendConnectInfo(strCabinetName, strUserDbID);
		
		appendGlobalIndex( strIndexId, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag,strPickable,null);
		
		appendEndCallName(strStartCallName);
	
		return inputXml;
	}
	
	public String getModifyGlobalIndexXml(String strCabinetName, String strUserDbID,
			String strIndexId, String strIndexName, String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag, 
			String strPickable,String checkFlag) {
		
		String strStartCallName = "NGOChangeGlobalIndex";
		appendStartCallName(strStartCallName);
		appendConnectInfo(strCabinetName, strUserDbID);
		
		appendGlobalIndex( strIndexId, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag,strPickable,checkFlag);
		
		appendEndCallName(strStartCallName);
	
		return inputXml;
	}

	private void appendGlobalIndex(String strIndexId, String strIndexName,
			String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag,
			String strPickable,String checkFlag) {
		 
		inputXml = inputXml + "<Field>";
		
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexId", strIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("IndexValue", strIndexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("Pickable", strPickable);
		// the rights check flag is only sent when given
		if(checkFlag != null) {
			appendTagAndValue("RightsCheckFlag", checkFlag);	
		}
		
		inputXml = inputXml + "</Field>";
		
	}

	/**
	 * This Function Generates the SetDataClassFieldOrder Xml.
	 * 
	 * 
	 * @return The generated input XML.
	 */
	public String setDataClassFieldOrder(String cabinetName, String userDbId,
			String strDataDefIndex, String strFieldIdentifiers) {

		String strStartCallName = "NGOSetDataDefFieldOrder";
		String strFields = strFieldIdentifiers;

		appendStartCallName(strStartCallName);
		// Appending Connect info
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		inputXml += "<DataDefinition>";
		appendTagAndValue("DataDefIndex", strDataDefIndex);

		inputXml += "<Fields>";
		inputXml += getFieldXml(strFields);
		inputXml += "</Fields>";

		inputXml += "</DataDefinition>";

		appendEndCallName(strStartCallName);

		return inputXml;

	}

	/**
	 * This Function Generates the Fields Xml.
	 * 
	 * @param strfields
	 *            - The Comma Seperated list of fields IDs.
	 */
	public String getFieldXml(String strfields) {

		fieldXml = "";
		int index = 1;
		String strIndexId = "";
		String strIndex = "";

		StringTokenizer st = new StringTokenizer(strfields, ",");

		// Looping through the Tokens.
		while (st.hasMoreTokens()) {
			strIndex = Integer.toString(index);
			strIndexId = st.nextToken();

			// Appending the Field xml.
			fieldXml += "<Field>";

			fieldXml += appendFieldTagAndValue("IndexId", strIndexId);
			fieldXml += appendFieldTagAndValue("FieldOrder", strIndex);

			fieldXml += "</Field>";

			index++;
		}

		return fieldXml;
	}

	/**
	 * This Function Creates the Required tag and value for the FieldXml.
	 * 
	 * @param strFieldTag
	 *            - The Field Tag to be created.
	 * @param strFieldValue
	 *            - The Value for the TAg
	 * @return strField - The output Field xml, empty when the value is null.
	 */
	private String appendFieldTagAndValue(String strFieldTag,
			String strFieldValue) {

		String strField = "";

		if (strFieldValue != null) {
			strField += "<" + strFieldTag + ">" + strFieldValue + "</"
					+ strFieldTag + ">";
		}

		return strField;
	}

	/**
	 * This Function Generates the NGOProcessRepository xml.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getProcessRepositoryxml(String cabinetName,
			String userDbId, String repositoryName, String repType,
			String repositoryDetails, String operationFlag, String logGeneration) {

		String startCallName = "NGOProcessRepository";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("OperationFlag", operationFlag);
		appendTagAndValue("RepositoryName", repositoryName);
		appendTagAndValue("RepType", repType);
		appendTagAndValue("RepositoryDetails", repositoryDetails);

		appendEndCallName(startCallName);
		return inputXml;
	}

	/**
	 * This Function Generates the NGOGetRepositoryList xml for retriving the
	 * Repositories.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getGetRepositoryListxml(String cabinetName, String userDbId,
			String logGeneration, String sortOrder, String orderBy,
			String previousIndex, String previousValue, String noOfRecordsToFetch) {

		String startCallName = "NGOGetRepositoryList";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("PreviousValue", previousValue);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		
		appendEndCallName(startCallName);

		return inputXml;
	}

	/**
	 * This Function Generates the NGOProcessRepository xml for updating the
	 * parameters in the existing Repository.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getupdateRepositoryxml(String cabinetName,
			String userDbId, String repositoryName, String repId,
			String strRepCabinet, String strRepUserName, String strRepPassword,
			String operationFlag, String logGeneration,boolean enableEngine) {

		String startCallName = "NGOProcessRepository";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("OperationFlag", operationFlag);
		appendTagAndValue("RepositoryName", repositoryName);
		appendTagAndValue("RepId", repId);

		String repositoryDetails = "<cabinet>" + strRepCabinet + "</cabinet>"
				+ "<username>" + strRepUserName + "</username>" + "<password>"
				+ strRepPassword + "</password>" + "<enable-Engine>"
				+ enableEngine + "</enable-Engine>";

		appendTagAndValue("RepositoryDetails", repositoryDetails);

		appendEndCallName(startCallName);
		return inputXml;
	}

	/**
	 * This Function Generates the NGOProcessRepository xml for deleting a Repository.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getDeleteProcessRepositoryxml(String cabinetName,
			String userDbId, String repId, String operationFlag,
			String logGeneration) {

		String startCallName = "NGOProcessRepository";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("OperationFlag", operationFlag);
		appendTagAndValue("RepId", repId);

		appendEndCallName(startCallName);
		return inputXml;
	}

	/**
	 * Builds the Reminder element.
	 * 
	 * @param strUserIndex -
	 *            Index of the user who will get the reminder.
	 * @param strDateToBeNotified -
	 *            Date and time at which the reminder should be notified.
	 * @param strComment -
	 *            Message to be displayed as a reminder.
	 * @param strInformMode -
	 *            The Mode in which the reminder should be notified to the user.
	 * @param strDocumentIndex -
	 *            Index of the document to which the reminder relates.
	 * @param strObjectIndex -
	 *            Index of the object to which the reminder relates.
	 * @param strObjectType -
	 *            Type of the object to which the reminder relates.
	 * @return The Reminder element.
	 */

	public String getRemindersList(String strUserIndex,
			String strDateToBeNotified, String strComment,
			String strInformMode, String strDocumentIndex,
			String strObjectIndex, String strObjectType) {
		inputXml = "<Reminder>";

		appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("ReminderDateTime", strDateToBeNotified);
		appendTagAndValue("InformMode", strInformMode);
		appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("ObjectIndex", strObjectIndex);
		appendTagAndValue("ObjectType", strObjectType);

		inputXml = inputXml + "</Reminder>";
		return inputXml;
	}

	/**
	 * To set Input xml to be passed in NGOGetPendingReminders function.
	 * The last two arguments are not used.
	 * 
	 * @param cabinetName
	 *            - Name of the cabinet.
	 * @param userDBId
	 *            - User DB ID.
	 * @param CurDateTime
	 *            - Current date and time.
	 * @param GetAllForUser -
	 *            Specifies whether to fetch reminders for all users.
	 * @param Documentype -
	 *            Document type.
	 * @param documentindex -
	 *            Index of the document.
	 * @param lastreminder -
	 *            Index of the last reminder.
	 * @param SortOrder -
	 *            Sort order.
	 * @param UserIndex -
	 *            Index of the user.
	 * @param NoOfRecordsToFetch -
	 *            Max. no of records to be fetched.
	 * @param InformMode -
	 *            Inform mode.
	 * @param ReminderCountOnly -
	 *            Reminder count only flag.
	 * @param FlatReminderAlso -
	 *            Flat reminder also flag.
	 * @param ObjectType -
	 *            Object type.
	 * 
	 * @return String to be passed to NGOGetPendingReminders function.
	 */
	public String getGetPendingRemindersXml(String cabinetName, String userDBId,
			String CurDateTime, String GetAllForUser, String Documentype,
			String documentindex, String lastreminder, String SortOrder,
			String UserIndex, String NoOfRecordsToFetch, String InformMode,
			String ReminderCountOnly, String FlatReminderAlso,
			String ObjectType, String StartIndex, String Ok) {

		// add call name.
		String strStartCallName = "NGOGetPendingReminders";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("CurrentDateTime", CurDateTime);
		appendTagAndValue("GetAllForUser", GetAllForUser);
		appendTagAndValue("DocumentType", Documentype);
		appendTagAndValue("DocumentIndex", documentindex);
		appendTagAndValue("LastReminderIndex", lastreminder);
		appendTagAndValue("SortOrder", SortOrder);
		appendTagAndValue("UserIndex", UserIndex);
		appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
		appendTagAndValue("InformMode", InformMode);
		appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
		appendTagAndValue("FlatReminderAlso", FlatReminderAlso);
		appendTagAndValue("ObjectType", ObjectType);

		// end of call name tag.
		appendEndCallName(strStartCallName);

		return inputXml;
	}

}

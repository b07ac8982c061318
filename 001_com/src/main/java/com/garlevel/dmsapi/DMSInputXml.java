package com.garlevel.dmsapi;

import java.io.Serializable;

// Holds the helpers that append XML tags and blocks for data definitions, documents, folders,
// cabinets and index fields, plus a few public builders for criteria XML.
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
						  
	String inputXml;
	String fieldXml;
				  
}

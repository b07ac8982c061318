package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Builds request XML strings for the NGO calls. Every builder writes into the single inputXml
 * field and returns it, so one instance must not build two requests at the same time from
 * different threads.
 */
public class DMSInputXml implements Serializable
{
	/**
	 * Holds the request being built. Each builder leaves its result here until the next builder
	 * runs.
	 */
	String inputXml;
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

	
}

package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Builds request XML strings for the NGO calls. Every builder writes into the single inputXml
 * field and returns it, so one instance must not build two requests at once. The returned String
 * is an immutable snapshot, so it stays valid after the next builder call changes the field.
 * Because the class is Serializable, a request that is only partly built is serialized together
 * with the instance.
 */
public class DMSInputXml implements Serializable {
    /**
     * Shared working buffer for every builder below. The fragment builders reset it to "" or an
     * opening tag. The full-call builders leave it to appendStartCallName.
     */
    String inputXml;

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
}

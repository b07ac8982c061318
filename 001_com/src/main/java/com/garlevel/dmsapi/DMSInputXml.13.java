package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.Vector;

/**
 * Every builder writes into the single shared inputXml field and returns it. One instance must
 * therefore not be used by two threads, or for two interleaved builds: one build would overwrite
 * the other's text.
 */
public class DMSInputXml implements Serializable {

    /**
     * Holds the request or fragment most recently built. Its content depends on the last builder
     * method called.
     */
    String inputXml;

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
            appendTagAndValue("Value", "'" + (String) values.elementAt(i) + "'");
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

}

/*
 * Builds request XML strings for document-management calls: each public getter assembles one whole
 * request or one reusable fragment in the single field inputXml and returns it. Call builders open
 * with appendStartCallName, add named tags through appendTagAndValue and close with
 * appendEndCallName. Fragment builders instead overwrite inputXml with a fresh wrapper or an empty
 * string. A fragment returned by one method is passed as a string argument to another, for example
 * getDivertActionXml into getDeleteDivertXml, or getDataDefFieldForActionItem into
 * getDataDefForActionItem and then into getActionItem. Because every method writes the same field,
 * a fragment must be built and its return value kept before the enclosing call builder starts, and
 * one instance cannot serve two builds at the same time.
 */
package com.garlevel.dmsapi;

public class DMSInputXml {
    /**
     * Shared buffer that every builder writes. Its contents after a call are the returned string,
     * and the next builder overwrites or appends to it, so callers should keep the return value
     * rather than read this field later.
     */
    String inputXml;

    /**
     * Appends a UserGroupACL element inline to the request in progress. It carries LogGeneration
     * where getUserGroupACLList carries UserGroupName instead, and it belongs between the start
     * and end call tags.
     */
    private void appendUserGroupACL(String userGroupIndex, String userGroupType, String
        aclRights, String logGeneration) {
        this.inputXml = this.inputXml + "<UserGroupACL>";
        appendTagAndValue("UserGroupIndex", userGroupIndex);
        appendTagAndValue("UserGroupType", userGroupType);
        appendTagAndValue("Rights", aclRights);
        appendTagAndValue("LogGeneration", logGeneration);
        this.inputXml += "</UserGroupACL>";
    }

    /**
     * Builds an NGOGetRights request for one object, with the tags in the fixed order CabinetName,
     * UserDBId, ObjectType, ObjectIndex.
     */
    public String getGetRightsXml(String cabinetName,
                                    String userDbId, String objectType, String aclObjectIndex1) {
        appendStartCallName("NGOGetRights");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("ObjectIndex",aclObjectIndex1);
        appendEndCallName("NGOGetRights");
        return this.inputXml;
    }

    /**
     * Wraps an ACL list into an NGOSetACL request. userGroupACLXml, such as several
     * getUserGroupACLList results joined together, becomes the UserGroupACLs value, and freshACL
     * fills RetainPreviousACL.
     */
    public String getSetACLXml(String cabinetName, String userDbId, String objectType, String objectIndex, String freshACL, String userGroupACLXml) {
        appendStartCallName("NGOSetACL");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("RetainPreviousACL",freshACL);
        appendTagAndValue("UserGroupACLs",userGroupACLXml);
        appendEndCallName("NGOSetACL");
        return this.inputXml;
    }

    /**
     * Same tags and order as the six-argument overload, plus a LogGeneration tag placed after
     * UserGroupACLs and before the closing call tag.
     */
    public String getSetACLXml(String cabinetName, String userDbId, String objectType, String objectIndex, String freshACL, String userGroupACLXml, String logGeneration) {
        appendStartCallName("NGOSetACL");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("RetainPreviousACL",freshACL);
        appendTagAndValue("UserGroupACLs",userGroupACLXml);
        appendTagAndValue("LogGeneration",logGeneration);
        appendEndCallName("NGOSetACL");
        return this.inputXml;
    }

    /**
     * Replaces inputXml with a standalone UserGroupACL element and returns it, so any request
     * under construction is discarded. Build every ACL entry before starting NGOSetACL; two
     * entries are combined by concatenating their returned strings.
     */
    public String getUserGroupACLList(String userGroupIndex, String userGroupName, String userGroupType, String aclRightsValue) {
        this.inputXml = "<UserGroupACL>";
        appendTagAndValue("UserGroupIndex", userGroupIndex);
        appendTagAndValue("UserGroupName", userGroupName);
        appendTagAndValue("UserGroupType", userGroupType);
        appendTagAndValue("Rights", aclRightsValue);
        this.inputXml += "</UserGroupACL>";
        return this.inputXml;
    }

    /**
     * The prepared reminder XML is handed to appendTagAndValue as the value of a Reminders tag,
     * between UserDBId and the closing call tag.
     */
    public String getSetReminderXml(String cabinetName, String userDbId, String reminderNodeXml) {
        appendStartCallName("NGOSetReminder");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("Reminders",reminderNodeXml);
        appendEndCallName("NGOSetReminder");
        return this.inputXml;
    }

    /**
     * Writes a Reminder element straight into the open request, for use by getModifyReminderXml.
     * Unlike getRemindersList it has no InformMode tag.
     */
    private void appendReminder(String userIndex, String reminderDAteTime, String comment, String documentIndex) {
        this.inputXml = this.inputXml + "<Reminder>";
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("ReminderDateTime", reminderDAteTime);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("DocumentIndex", documentIndex);
        this.inputXml += "</Reminder>";
    }

    /**
     * Standalone Reminder fragment that includes InformMode, built by overwriting inputXml. It
     * fits the reminderNodeXml argument of getSetReminderXml.
     */
    public String getRemindersList(String userIndex, String reminderDAteTime, String comment, String informMode, String documentIndex) {
        this.inputXml = "<Reminder>";
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("ReminderDateTime", reminderDAteTime);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("InformMode", informMode);
        appendTagAndValue("DocumentIndex", documentIndex);
        this.inputXml += "</Reminder>";
        return this.inputXml;
    }

    /**
     * The reminder is appended inline, after UserDBId and before the closing call tag, rather than
     * passed in as a prepared string, so no fragment builder has to run first. remarks becomes the
     * Comment tag.
     */
    public String getModifyReminderXml(String cabinetName, String userDbId, String userIndex, String reminderDateTime, String remarks, String documentIndex) {
        appendStartCallName("NGOModifyReminder");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendReminder(userIndex, reminderDateTime, remarks, documentIndex);
        appendEndCallName("NGOModifyReminder");
        return this.inputXml;
    }

    /**
     * reminder is inserted verbatim with no wrapper tag, so it must already be XML, such as one or
     * more getReminderIndex results concatenated. A null value is concatenated as the text null.
     */
    public String getDeleteReminderXml(String cabinetName, String userDbId, String reminder) {
        appendStartCallName("NGODeleteReminder");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        this.inputXml += reminder;
        appendEndCallName("NGODeleteReminder");
        return this.inputXml;
    }

    /**
     * Clears inputXml so the result holds only a bare ReminderIndex element, with no wrapper
     * around it.
     */
    public String getReminderIndex(String reminderIndex) {
        this.inputXml = "";
        appendTagAndValue("ReminderIndex", reminderIndex);
        return this.inputXml;
    }

    /**
     * The thirteen parameters map one-to-one onto tags in the written order. CurrentDate fills
     * CurrentDateTime, noOfRecords fills NoOfRecordsToFetch, reminderCountFlag fills
     * ReminderCountOnly and flatRemindersFlag fills FlatReminderAlso.
     */
    public String getGetPendingRemindersXml(String cabinetName, String userDbId, String CurrentDate, String getAllForUser, String docType, String documentIndex, String lastReminderIndex, String sortOrder, String userIndex, String noOfRecords, String informMode, String reminderCountFlag, String flatRemindersFlag) {
        appendStartCallName("NGOGetPendingReminders");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("CurrentDateTime",CurrentDate);
        appendTagAndValue("GetAllForUser",getAllForUser);
        appendTagAndValue("DocumentType",docType);
        appendTagAndValue("DocumentIndex",documentIndex);
        appendTagAndValue("LastReminderIndex",lastReminderIndex);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("UserIndex",userIndex);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecords);
        appendTagAndValue("InformMode",informMode);
        appendTagAndValue("ReminderCountOnly",reminderCountFlag);
        appendTagAndValue("FlatReminderAlso",flatRemindersFlag);
        appendEndCallName("NGOGetPendingReminders");
        return this.inputXml;
    }

    /**
     * Minimal request that carries only CabinetName and UserDBId between the call tags.
     */
    public String getInitializeFTSXml(String cabinetName, String userDbId) {
        appendStartCallName("NGOInitializeFTS");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendEndCallName("NGOInitializeFTS");
        return this.inputXml;
    }

    /**
     * fTSFlag, fTSData and doIndexing fill FTSFlag, FTSData and DoIndexing, which follow
     * ObjectIndex in that order.
     */
    public String getFTSSetFTSDataXml(String cabinetName, String userDbId, String objectIndex, String fTSFlag, String fTSData, String doIndexing) {
        appendStartCallName("NGOFTSSetFTSData");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("FTSFlag",fTSFlag);
        appendTagAndValue("FTSData",fTSData);
        appendTagAndValue("DoIndexing",doIndexing);
        appendEndCallName("NGOFTSSetFTSData");
        return this.inputXml;
    }

    /**
     * Emits DocumentIndex, FolderIndex and ObjectType before the FTS tags and puts ObjectIndex
     * last. The call name used is NGOFTSSetFTSDataEx.
     */
    public String getFTSSetFTSDataXml_EX(String cabinetName, String userDbId, String documentIndex, String folderIndex, String objectType, String fTSFlag, String fTSData, String doIndexing, String objectIndex) {
        appendStartCallName("NGOFTSSetFTSDataEx");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("DocumentIndex",documentIndex);
        appendTagAndValue("FolderIndex",folderIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("FTSFlag",fTSFlag);
        appendTagAndValue("FTSData",fTSData);
        appendTagAndValue("DoIndexing",doIndexing);
        appendTagAndValue("ObjectIndex",objectIndex);
        appendEndCallName("NGOFTSSetFTSDataEx");
        return this.inputXml;
    }

    /**
     * foldDocIndex and foldDocFlag fill FoldDocIndex and FoldDocFlag, followed by the
     * NoOfRecordsToFetch count.
     */
    public String getFTSGetDocForFTSXml(String cabinetName, String userDbId, String foldDocIndex, String foldDocFlag, String noOfRecordsToFetch) {
        appendStartCallName("NGOFTSGetDocForFTS");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("FoldDocIndex",foldDocIndex);
        appendTagAndValue("FoldDocFlag",foldDocFlag);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOFTSGetDocForFTS");
        return this.inputXml;
    }

    /**
     * userDbId is sent under UserName and userName under TargetUserName. password fills
     * TargetUserPassword, groupIndex fills MainGroupName, and firstName and lastName fill
     * PersonalName and FamilyName.
     */
    public String getRegisterUserXml(String cabinetName, String userDbId, String userName, String password, String groupIndex, String DateTime, String imageIndex, String firstName, String lastName) {
        appendStartCallName("NGORegisterUser");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserName",userDbId);
        appendTagAndValue("TargetUserName",userName);
        appendTagAndValue("TargetUserPassword",password);
        appendTagAndValue("MainGroupName",groupIndex);
        appendTagAndValue("CurrentDateTime",DateTime);
        appendTagAndValue("ImageVolumeIndex",imageIndex);
        appendTagAndValue("PersonalName",firstName);
        appendTagAndValue("FamilyName",lastName);
        appendEndCallName("NGORegisterUser");
        return this.inputXml;
    }

    /**
     * userDbId goes into UserName, groupIndex into MainGroupIndex and imageVolIndex into
     * HomeFolderIndex.
     */
    public String getUnregisterUserXml(String cabinetName, String userDbId, String userIndex, String groupIndex, String imageVolIndex) {
        appendStartCallName("NGOUnregisterUser");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserName",userDbId);
        appendTagAndValue("UserIndex",userIndex);
        appendTagAndValue("MainGroupIndex",groupIndex);
        appendTagAndValue("HomeFolderIndex",imageVolIndex);
        appendEndCallName("NGOUnregisterUser");
        return this.inputXml;
    }

    /**
     * The imageVolIndex argument is emitted as the DataDefIndex tag.
     */
    public String getGetDivertXml(String cabinetName, String userDbId, String userIndex, String imageVolIndex) {
        appendStartCallName("NGOGetDivert");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("UserIndex",userIndex);
        appendTagAndValue("DataDefIndex",imageVolIndex);
        appendEndCallName("NGOGetDivert");
        return this.inputXml;
    }

    /**
     * Clears inputXml and returns a single ActionId element, the singular form of the ActionIds
     * tag that getPurgeLogXml sends.
     */
    public String getActionId(String actionId) {
        this.inputXml = "";
        appendTagAndValue("ActionId", actionId);
        return this.inputXml;
    }

    /**
     * Clears inputXml and returns a single ActionLogId element.
     */
    public String getActionLogId(String actionLogId) {
        this.inputXml = "";
        appendTagAndValue("ActionLogId", actionLogId);
        return this.inputXml;
    }

    /**
     * The GroupIndex argument is written under a GroupUserIndex tag, after inputXml is cleared.
     */
    public String getGroupUserIndex(String GroupIndex) {
        this.inputXml = "";
        appendTagAndValue("GroupUserIndex", GroupIndex);
        return this.inputXml;
    }

    /**
     * Clears inputXml and returns a single ObjectIndex element.
     */
    public String getObjectIndex(String ObjectIndex) {
        this.inputXml = "";
        appendTagAndValue("ObjectIndex", ObjectIndex);
        return this.inputXml;
    }

    /**
     * actionIndex fills ActionIds, actionLogFlag fills ActionLogIds, groupIndex fills GroupUserIds
     * and objectFlag fills ObjectIds. fromDateTime and toDateTime become DateFrom and DateTo.
     */
    public String getPurgeLogXml(String cabinetName, String userDbId, String actionIndex, String actionLogFlag, String groupIndex, String groupFlag, String objectFlag, String objectType, String fromDateTime, String toDateTime) {
        appendStartCallName("NGOPurgeLog");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("ActionIds",actionIndex);
        appendTagAndValue("ActionLogIds",actionLogFlag);
        appendTagAndValue("GroupUserIds",groupIndex);
        appendTagAndValue("GroupUserFlag",groupFlag);
        appendTagAndValue("ObjectIds",objectFlag);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("DateFrom",fromDateTime);
        appendTagAndValue("DateTo",toDateTime);
        appendEndCallName("NGOPurgeLog");
        return this.inputXml;
    }

    /**
     * Fifteen tags in the written order. actionLogIndex fills ActionLogIds, fromActionLogIndex
     * fills PreviousActionIndex, fetchFlag fills PreviousAction and count fills
     * NoOfRecordsToFetch.
     */
    public String getFetchLogXml(String cabinetName, String userDbId, String actionLogIndex, String groupIndex, String groupFlag, String objectFlag, String objectType, String folderIndex, String includeSubFolders, String fromDate, String toDate, String fromActionLogIndex, String fetchFlag, String count, String totalCountFlag) {
        appendStartCallName("NGOFetchLog");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("ActionLogIds",actionLogIndex);
        appendTagAndValue("GroupUserIds",groupIndex);
        appendTagAndValue("GroupUserFlag",groupFlag);
        appendTagAndValue("ObjectIds",objectFlag);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("FolderIndex",folderIndex);
        appendTagAndValue("IncludeSubFolders",includeSubFolders);
        appendTagAndValue("DateFrom",fromDate);
        appendTagAndValue("DateTo",toDate);
        appendTagAndValue("PreviousActionIndex",fromActionLogIndex);
        appendTagAndValue("PreviousAction",fetchFlag);
        appendTagAndValue("NoOfRecordsToFetch",count);
        appendTagAndValue("TotalCountFlag",totalCountFlag);
        appendEndCallName("NGOFetchLog");
        return this.inputXml;
    }

    /**
     * Only FolderIndex, ActionGroupId and ReminderIndex are optional, each skipped when null; the
     * other arguments are always passed to appendTagAndValue. Example: with folderIndex null,
     * actionGroupId "5" and reminderIndex null, the tags are CabinetName, UserDBId,
     * CurrentDateTime, ActionItem, ActionGroupId, DeleteAllReferences.
     */
    public String getOperateActionItemXml(String cabinetName, String userDbId, String currentDateTime, String actionGroupId, String folderIndex, String actionItem, String deleteAllReferences, String reminderIndex) {
        appendStartCallName("NGOOperateActionItem");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("CurrentDateTime",currentDateTime);
        if (folderIndex != null) {
            appendTagAndValue("FolderIndex",folderIndex);
        }
        // ActionItem sits between the optional FolderIndex and ActionGroupId blocks, so moving
        // these blocks changes the emitted tag sequence.
        appendTagAndValue("ActionItem", actionItem);
        if (actionGroupId != null) {
            appendTagAndValue("ActionGroupId",actionGroupId);
        }
        appendTagAndValue("DeleteAllReferences",deleteAllReferences);
        if (reminderIndex != null) {
            appendTagAndValue("ReminderIndex",reminderIndex);
        }
        appendEndCallName("NGOOperateActionItem");
        return this.inputXml;
    }

    /**
     * Clears inputXml and returns one Cc element for the given user; several results concatenated
     * form a list.
     */
    public String getCCList(String userIndex) {
        this.inputXml = "";
        appendTagAndValue("Cc", userIndex);
        return this.inputXml;
    }

    /**
     * Emits the same ObjectIndex tag as getObjectIndex, after clearing inputXml.
     */
    public String getAttachmentIds(String docIndex) {
        this.inputXml = "";
        appendTagAndValue("ObjectIndex", docIndex);
        return this.inputXml;
    }

    /**
     * Starts a fresh Field wrapper, then replaces indexValue with the result of getConvertDate for
     * the given indexType. The IndexValue tag therefore carries the converted value, and the
     * caller's original is not kept.
     */
    public String getFieldForActionItem(String indexId, String indexType, String indexValue) {
        this.inputXml = "<Field>";
        indexValue = getConvertDate(indexType, indexValue);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexValue", indexValue);
        this.inputXml += "</Field>";
        return this.inputXml;
    }

    /**
     * Eight-tag Field fragment that overwrites inputXml. Its return value fits the field argument
     * of getDataDefForActionItem.
     */
    public String getDataDefFieldForActionItem(String indexFlag, String indexId, String indexLength, String indexName, String indexType, String indexAttribute, String usefulInfoFlag, String usefulInfoSize) {
        this.inputXml = "<Field>";
        appendTagAndValue("IndexFlag", indexFlag);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexLength", indexLength);
        appendTagAndValue("IndexName", indexName);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexAttribute", indexAttribute);
        appendTagAndValue("UsefulInfoFlag", usefulInfoFlag);
        appendTagAndValue("UsefulInfoSize", usefulInfoSize);
        this.inputXml += "</Field>";
        return this.inputXml;
    }

    /**
     * Writes DataDefIndex and then appends field verbatim with no wrapper. The result is a flat
     * sequence that fits the dataDef argument of getActionItem.
     */
    public String getDataDefForActionItem(String dataDefIndex, String field) {
        this.inputXml = "";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        this.inputXml += field;
        return this.inputXml;
    }

    /**
     * Builds one action item body without call tags, clearing inputXml first. DocumentIndex,
     * DocumentName and ToUser are skipped when null. ERM goes in as raw XML between RightFlag and
     * AttachmentIds, and two reminder groups follow: the first as Untouched, the second as
     * Completed.
     */
    public String getActionItem(String docIndex, String docName, String docType, String fromUserIndex, String toUserIndex, String actionItemType, String ERM, String attachmentIds, String dataDef,
                                String reminderIndex1, String userToBeReminded1, String reminderDateTime1, String Comment1,
                                String reminderIndex2, String userToBeReminded2, String reminderDateTime2, String Comment2) {
        this.inputXml = "";
        if (docIndex != null) {
            appendTagAndValue("DocumentIndex", docIndex);
        }
        if (docName != null) {
            appendTagAndValue("DocumentName", docName);
        }
        appendTagAndValue("DocumentType", docType);
        appendTagAndValue("FromUser", fromUserIndex);
        if (toUserIndex != null) {
            appendTagAndValue("ToUser",toUserIndex);
        }
        appendTagAndValue("RightFlag", actionItemType);
        // ERM is concatenated without a tag, so it must be ready-made XML or empty. A null ERM
        // adds the four characters null.
        this.inputXml += ERM;
        appendTagAndValue("AttachmentIds", attachmentIds);
        appendTagAndValue("DataDefinition", dataDef);
        // Both reminder wrappers are written even when all four of their values are null, because
        // appendUntouched and appendCompleted add the wrapper unconditionally.
        appendUntouched(reminderIndex1, userToBeReminded1, reminderDateTime1, Comment1);
        appendCompleted(reminderIndex2, userToBeReminded2, reminderDateTime2, Comment2);
        return this.inputXml;
    }

    /**
     * Opens and closes Untouched unconditionally and adds each child only when it is non-null.
     * With all four null the output is just an empty Untouched pair; with only reminderIndex "7"
     * set, it is Untouched wrapping a single ReminderIndex.
     */
    private void appendUntouched(String reminderIndex, String userToBeReminded, String reminderDateTime, String
        message) {
        this.inputXml = this.inputXml + "<Untouched>";
        if (reminderIndex != null) {
            appendTagAndValue("ReminderIndex",reminderIndex);
        }
        if (userToBeReminded != null) {
            appendTagAndValue("UserToBeReminded",userToBeReminded);
        }
        if (reminderDateTime != null) {
            appendTagAndValue("ReminderDateTime",reminderDateTime);
        }
        if (message != null) {
            appendTagAndValue("Message",message);
        }
        this.inputXml += "</Untouched>";
    }

    /**
     * Mirrors appendUntouched tag for tag under a Completed wrapper, so a change to the optional
     * fields of one should be matched in the other.
     */
    private void appendCompleted(String reminderIndex, String userToBeReminded, String reminderDateTime, String
        message) {
        this.inputXml = this.inputXml + "<Completed>";
        if (reminderIndex != null) {
            appendTagAndValue("ReminderIndex",reminderIndex);
        }
        if (userToBeReminded != null) {
            appendTagAndValue("UserToBeReminded",userToBeReminded);
        }
        if (reminderDateTime != null) {
            appendTagAndValue("ReminderDateTime",reminderDateTime);
        }
        if (message != null) {
            appendTagAndValue("Message",message);
        }
        this.inputXml += "</Completed>";
    }

    /**
     * divertActionXml, such as a getDivertActionXml result, is concatenated raw between UserDBId
     * and the closing call tag; a null value becomes the text null.
     */
    public String getDeleteDivertXml(String cabinetName, String userDbId, String divertActionXml) {
        appendStartCallName("NGODeleteDivert");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        this.inputXml += divertActionXml;
        appendEndCallName("NGODeleteDivert");
        return this.inputXml;
    }

    /**
     * Standalone DivertAction fragment with only UserIndex and DataDefIndex. It overwrites
     * inputXml and suits getDeleteDivertXml.
     */
    public String getDivertActionXml(String userIndex, String dataDefIndex) {
        this.inputXml = "<DivertAction>";
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        this.inputXml += "</DivertAction>";
        return this.inputXml;
    }

    /**
     * Parameter order differs from the order of the emitted tags. fromDateTime comes before
     * divertFLag here but after it in the element, and divertAndFwdChk, divertAndKeepChk,
     * confidentialModeChk and informByEMail map to IncludeCurrent, LeaveCopy, Confidential and
     * InformByEmail.
     */
    public String getSetDivertXml(String cabinetName, String userDbId, String userIndex, String dataDefIndex, String userToBeDivertedTo, String fromDateTime, String divertFLag, String toDateTime, String divertAndFwdChk, String divertAndKeepChk, String confidentialModeChk, String informByEMail) {
        appendStartCallName("NGOSetDivert");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        // The arguments are reordered here to match appendDivertAction's signature; swapping any
        // two Strings would compile but put values under the wrong tags.
        appendDivertAction(userIndex, dataDefIndex, userToBeDivertedTo, divertFLag, fromDateTime, toDateTime, divertAndFwdChk, divertAndKeepChk, confidentialModeChk, informByEMail);
        appendEndCallName("NGOSetDivert");
        return this.inputXml;
    }

    /**
     * Writes the full ten-tag DivertAction element inline into the open request, whereas
     * getDivertActionXml returns only the first two of these tags as a standalone string.
     */
    private void appendDivertAction(String userIndex, String dataDefIndex, String divertedUserIndex, String
        durationFlag, String fromDate, String endDate, String leaveAsIs, String createCopy, String confidentialMode,
                                    String modeOfDispatch) {
        this.inputXml = this.inputXml + "<DivertAction>";
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("DivertedUserIndex", divertedUserIndex);
        appendTagAndValue("DurationFlag", durationFlag);
        appendTagAndValue("FromDate", fromDate);
        appendTagAndValue("ToDate", endDate);
        appendTagAndValue("IncludeCurrent", leaveAsIs);
        appendTagAndValue("LeaveCopy", createCopy);
        appendTagAndValue("Confidential", confidentialMode);
        appendTagAndValue("InformByEmail", modeOfDispatch);
        this.inputXml += "</DivertAction>";
    }

    /**
     * usersLoginNameListAsString fills the Users tag and can hold concatenated getUserList
     * results. createFlag fills CreateFlag after CurrentDateTime.
     */
    public String getRegisterCompanyXml(String cabinetName, String userDbId, String companyGroupName, String companyFolderIndex, String companyGroupIndex, String companyBookmarkFolderIndex, String imageVolumeIndex, String currentDateTime, String createFlag, String usersLoginNameListAsString) {
        appendStartCallName("NGORegisterCompany");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("CompanyGroupName",companyGroupName);
        appendTagAndValue("CompanyFolderIndex ",companyFolderIndex);
        appendTagAndValue("CompanyGroupIndex",companyGroupIndex);
        appendTagAndValue("CompanyBookmarkFolderIndex",companyBookmarkFolderIndex);
        appendTagAndValue("ImageVolumeIndex",imageVolumeIndex);
        appendTagAndValue("CurrentDateTime",currentDateTime);
        appendTagAndValue("CreateFlag",createFlag);
        appendTagAndValue("Users",usersLoginNameListAsString);
        appendEndCallName("NGORegisterCompany");
        return this.inputXml;
    }

    /**
     * User fragment that overwrites inputXml, with the four tags in the order name, password,
     * first name, last name.
     */
    public String getUserList(String userName, String password, String firstName, String lastName) {
        this.inputXml = "<User>";
        appendTagAndValue("UserName", userName);
        appendTagAndValue("UserPassword", password);
        appendTagAndValue("FirstName", firstName);
        appendTagAndValue("LastName", lastName);
        this.inputXml += "</User>";
        return this.inputXml;
    }

    /**
     * Counts documents in one folder filtered by the docStatus value, which is sent as DocStatus.
     */
    public String getGetDocStatusCountXml(String cabinetName, String userDbId, String folderIndex, String
        docStatus) {
        appendStartCallName("NGOGetDocStatusCount");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("FolderIndex",folderIndex);
        appendTagAndValue("DocStatus",docStatus);
        appendEndCallName("NGOGetDocStatusCount");
        return this.inputXml;
    }

    /**
     * LimitCount is emitted right after CurrentDateTime, ahead of DocumentIndex, even though it is
     * a late parameter. checkOutStatus fills CheckInOutFlag and sessionIndex fills ISIndex.
     */
    public String getCheckinCheckoutXml(String cabinetName, String userDbId, String currentDate, String documentIndex, String checkOutStatus, String sessionIndex, String versionComment, String docType, String noOfPages, String documentSize, String createdByAppName, String limitCount, String supAnnotVersion) {
        appendStartCallName("NGOCheckinCheckout");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        appendTagAndValue("CurrentDateTime",currentDate);
        appendTagAndValue("LimitCount",limitCount);
        appendTagAndValue("DocumentIndex",documentIndex);
        appendTagAndValue("CheckInOutFlag",checkOutStatus);
        appendTagAndValue("ISIndex",sessionIndex);
        appendTagAndValue("VersionComment",versionComment);
        appendTagAndValue("DocumentType",docType);
        appendTagAndValue("NoOfPages",noOfPages);
        appendTagAndValue("DocumentSize",documentSize);
        appendTagAndValue("CreatedByAppName",createdByAppName);
        appendTagAndValue("SupAnnotVersion",supAnnotVersion);
        appendEndCallName("NGOCheckinCheckout");
        return this.inputXml;
    }

    /**
     * This five-String overload of getCheckinCheckoutXml builds an NGOSearchText request.
     * searchConditionsXml is concatenated raw between UserDBId and SearchText, so it must already
     * be XML.
     */
    public String getCheckinCheckoutXml(String cabinetName, String userDbId, String searchConditionsXml,String searchText ,String rank) {
        appendStartCallName("NGOSearchText");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbId);
        this.inputXml+=searchConditionsXml;
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",rank);
        appendEndCallName("NGOSearchText");
        return this.inputXml;
    }
}

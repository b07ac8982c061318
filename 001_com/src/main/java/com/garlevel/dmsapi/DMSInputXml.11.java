package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;

public class DMSInputXml implements Serializable
{
    String inputXml;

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
}

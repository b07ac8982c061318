/*
 * Builds XML request text as plain strings: named calls such as NGOGetRoleList or NGOAddUser, plus
 * smaller fragments (Reminder, Field, DataDefinition, Group, RoleInfo, Role, User) that get nested
 * inside them. Every builder writes into the single shared field inputXml through the append
 * helpers and returns its current text, so a returned string reflects only the calls made on this
 * object up to that point. Fragment builders that begin by assigning inputXml throw away whatever
 * was there, so their result must be stored before the enclosing request is started. The void and
 * private helpers that use += only add to a request already in progress. Because of the shared
 * field, one instance can build only one request at a time.
 */
package com.garlevel.dmsapi;

import java.util.StringTokenizer;

public class DMSInputXml {
    /**
     * Shared buffer that every builder assigns or extends and then returns; it has no access
     * modifier, so other classes in this package can read or overwrite it directly.
     */
    String inputXml;

    /**
     * Replaces inputXml with a fresh Reminder element, so any half-built request is lost; call it
     * before starting the enclosing request and keep its return value. The nine children are
     * written in parameter order, and the caller can concatenate several results to form a list of
     * reminders.
     */
    public String getAIRemindersList(String userIndex, String reminderDateTime, String comment, String informMode,
            String documentIndex, String setByUser, String reminderType, String mailFlag, String faxFlag) {
        inputXml = "<Reminder>";
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("ReminderDateTime", reminderDateTime);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("InformMode", informMode);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("SetByUser", setByUser);
        appendTagAndValue("ReminderType", reminderType);
        appendTagAndValue("MailFlag", mailFlag);
        appendTagAndValue("FaxFlag", faxFlag);
        inputXml = inputXml + "</Reminder>";
        return inputXml;
    }

    /**
     * Resets inputXml to empty and returns just two sibling tags with no wrapping element, so
     * whoever embeds the result has to supply any enclosing markup.
     */
    public String getReminderIndexExt(String documentIndex, String reminderType) {
        inputXml = "";
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("ReminderType", reminderType);
        return inputXml;
    }

    /**
     * The list argument is added to inputXml as is, not through appendTagAndValue, so it must
     * already be markup and gets no wrapper tag. It lands between UserDBId and the closing call
     * name, which is unlike getAIModifyReminderXml, where the list is passed as the value of a
     * Reminders tag.
     */
    public String getDeleteReminderExtXml(String cabinetName, String userDBId, String inputXmlLists) {
        appendStartCallName("NGODeleteReminderExt");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        inputXml += inputXmlLists;
        appendEndCallName("NGODeleteReminderExt");
        return inputXml;
    }

    /**
     * Builds the Reminder fragment for the modify call; like getAIRemindersList it overwrites
     * inputXml, but it carries ReminderIndex and only five fields, in the order CabinetName-free:
     * index, user, document, comment, date/time.
     */
    public String getAIModifyRemindersList(String reminderIndex, String userIndex, String documentIndex,
            String comment, String reminderDateTime) {
        inputXml = "<Reminder>";
        appendTagAndValue("ReminderIndex", reminderIndex);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("ReminderDateTime", reminderDateTime);
        inputXml = inputXml + "</Reminder>";
        return inputXml;
    }

    /**
     * remindersXml is expected to be one or more fragments from getAIModifyRemindersList; it
     * becomes the value of a single Reminders tag, placed after the two connection tags.
     */
    public String getAIModifyReminderXml(String cabinetName, String userDBId, String remindersXml) {
        appendStartCallName("NGOModifyReminder");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("Reminders", remindersXml);
        appendEndCallName("NGOModifyReminder");
        return inputXml;
    }

    /**
     * Tags follow parameter order (page, version, document), after the CabinetName and UserDBId
     * pair that every call in this file writes first.
     */
    public String getDocPageBinDataXml(String cabinetName, String userDBId, String PageNo, String VersionNo,
            String DocumentIndex) {

        appendStartCallName("NGOGetDocPageBinData");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("PageNo", PageNo);
        appendTagAndValue("VersionNo", VersionNo);
        appendTagAndValue("DocumentIndex", DocumentIndex);
        appendEndCallName("NGOGetDocPageBinData");

        return inputXml;
    }

    /**
     * The paging values (PreviousIndex, LastSortField, NoOfRecordsToFetch) are passed through
     * untouched, so the caller is responsible for carrying them forward from one page request to
     * the next.
     */
    public String getUsersForRoleXml(String cabinetName, String userDBId, String UserIndex, String RoleIndex,
            String OrderBy, String SortOrder, String PreviousIndex, String LastSortField,
            String NoOfRecordsToFetch) {
        appendStartCallName("NGOGetUsersForRole");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("RoleIndex", RoleIndex);
        appendTagAndValue("OrderBy", OrderBy);
        appendTagAndValue("SortOrder", SortOrder);
        appendTagAndValue("PreviousIndex", PreviousIndex);
        appendTagAndValue("LastSortField", LastSortField);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendEndCallName("NGOGetUsersForRole");
        return inputXml;
    }

    /**
     * Twelve-argument overload of the call also built by the seven-argument version further down.
     * This one writes RoleIndex before GroupIndex and adds the sort and paging tags. Because every
     * parameter is a String, the argument count alone picks which version runs.
     */
    public String getUsersForGroupAndRoleXml(String cabinetName, String userDBId, String RoleIndex, String GroupIndex,
            String DataAlsoFlag, String GroupRoleIndex, String GroupRoleFlag, String OrderBy,
            String SortOrder, String PreviousIndex, String LastSortField, String NoOfRecordsToFetch) {
        appendStartCallName("NGOGetUsersForGroupAndRole");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("RoleIndex", RoleIndex);
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("DataAlsoFlag", DataAlsoFlag);
        appendTagAndValue("GroupRoleIndex", GroupRoleIndex);
        appendTagAndValue("GroupRoleFlag", GroupRoleFlag);
        appendTagAndValue("OrderBy", OrderBy);
        appendTagAndValue("SortOrder", SortOrder);
        appendTagAndValue("PreviousIndex", PreviousIndex);
        appendTagAndValue("LastSortField", LastSortField);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendEndCallName("NGOGetUsersForGroupAndRole");
        return inputXml;
    }

    // For type "D", turns a "first-second-year" date (with '-' or '/', time part dropped) into
    // "year-first-second"; other values come back unchanged.
    private String getConvertDate(String type, String value) {
        // The type test ignores case, so "d" converts too. type must not be null, and for type "D"
        // neither may value, since both are dereferenced.
        if (type.equalsIgnoreCase("D")) {
            // Drops everything from the first space onward, so a trailing time part such as "
            // 10:30" is discarded before splitting.
            int i = value.trim().indexOf(" ");
            if (i != -1) {
                value = value.substring(0, i);
            }
            // Both '-' and '/' act as separators, even mixed within one value, and StringTokenizer
            // skips empty tokens. For example, "05//12/2023" still yields the three tokens 05, 12
            // and 2023.
            StringTokenizer tokenVal = new StringTokenizer(value, "-/");
            boolean bConvertDate = false;
            int ind = 0;
            String sMonth = "";
            String sDay = "";
            String sYear = "";
            // ind counts the tokens read so far. Each of the first three positions has a length
            // check, and a failed check leaves the loop with bConvertDate still false, so the
            // input comes back unchanged.
            while (tokenVal.hasMoreTokens()) {
                ind++;
                if (ind == 1) {
                    sDay = tokenVal.nextToken();
                    // A first token longer than two characters means the value is not in
                    // first-second-year form. For example, "2023-05-12" fails here and is returned
                    // as it was.
                    if (sDay.length() > 2) {
                        break;
                    }
                } else if (ind == 2) {
                    sMonth = tokenVal.nextToken();
                    if (sMonth.length() > 2) {
                        break;
                    }
                } else if (ind == 3) {
                    sYear = tokenVal.nextToken();
                    // The third token must be at least three characters long. "05/12/23" therefore
                    // stops here unconverted, while "05/12/2023" sets the flag.
                    if (sYear.length() < 3) {
                        break;
                    } else {
                        bConvertDate = true;
                    }
                } else {
                    continue;
                }
            }
            // Only set once all three tokens have passed their checks; input with fewer than three
            // tokens never sets it. Worked example: "05/12/2023 10:30" becomes "05/12/2023", then
            // tokens 05, 12, 2023, and the result is "2023-05-12".
            if (bConvertDate) {
                value = sYear + "-" + sDay + "-" + sMonth;
            }
        }
        return value;
    }

    /**
     * Overwrites inputXml with one Field element. The caller concatenates several results into the
     * inputXmlList taken by appendChangeDataDefinition or getChangeDataDefinitionXml.
     */
    public String getFUDataDefFieldXml(String IndexId, String IndexType, String IndexValue) {
        inputXml = "<Field>";
        appendTagAndValue("IndexId", IndexId);
        appendTagAndValue("IndexType", IndexType);
        appendTagAndValue("IndexValue", IndexValue);
        inputXml = inputXml + "</Field>";
        return inputXml;
    }

    /**
     * Despite the "append" name, this resets inputXml to empty, so calling it while a request is
     * being built wipes that request. It returns a standalone DataDefinition whose Fields tag
     * holds the supplied list.
     */
    public String appendChangeDataDefinition(String DataDefIndex, String DataDefName, String inputXmlList) {
        inputXml = "";
        inputXml = inputXml + "<DataDefinition>";
        appendTagAndValue("DataDefIndex", DataDefIndex);
        appendTagAndValue("DataDefName", DataDefName);
        appendTagAndValue("Fields", inputXmlList);
        inputXml = inputXml + "</DataDefinition>";
        return inputXml;
    }

    /**
     * Writes, in this order: the call name, the connection info, CheckExistenceOnly, the
     * definition block and then Comment. IndexId, IndexType and IndexValue are not written here;
     * they are only handed on to appendChangeDataDef together with the definition values.
     */
    public String getChangeDataDefinitionXml(String cabinetName, String userDBId, String DataDefIndex,
            String DataDefName, String comment, String inputXmlList, String IndexId, String IndexType,
            String IndexValue, String CheckExistenceOnly) {

        appendStartCallName("NGOChangeDataDefinition");
        appendConnectInfo(cabinetName, userDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        appendChangeDataDef(DataDefIndex, DataDefName, inputXmlList, IndexId, IndexType, IndexValue);
        appendTagAndValue("Comment", comment);
        appendEndCallName("NGOChangeDataDefinition");

        return inputXml;
    }

    /**
     * groupIndex is used whole as the value of the Groups tag, so the caller supplies whatever
     * goes inside it. The two methods below build the same call with Group entries made here
     * instead.
     */
    public String getAddaMemberToGroupsXml(String cabinetName, String userDBId, String userIndex,
            String groupIndex) {
        appendStartCallName("NGOAddaMemberToGroups");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("Groups", groupIndex);
        appendEndCallName("NGOAddaMemberToGroups");
        return inputXml;
    }

    // groupIndex holds comma-separated group indexes; each one becomes a <Group> entry.
    public String getAddaMemberToGroupsExt(String cabinetName, String userDBId, String userIndex,
            String groupIndex, String roleIndex) {
        // Same call name and leading tags as getAddaMemberToGroupsXml; only the body of Groups
        // differs.
        appendStartCallName("NGOAddaMemberToGroups");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", userIndex);

        // The Groups wrapper is opened and closed by hand around the loop, because
        // getAddaMemberToGroupsInfo writes only individual Group elements.
        inputXml += "<Groups>";
        // Splits on commas with no trimming, so "3, 7" produces " 7" with its leading space. A
        // null groupIndex makes the StringTokenizer constructor throw NullPointerException. An
        // empty string adds no entries and leaves an empty Groups element.
        StringTokenizer tokenVal = new StringTokenizer(groupIndex, ",");
        String eachGroupIndex = "";
        // The single roleIndex is repeated for every group; this call cannot give different groups
        // different roles.
        String eachRoleIndex = roleIndex;
        // Each non-empty token adds one Group element. For example, "3,,7" with role "5" gives two
        // entries, (3,5) and (7,5), because the empty token between the commas is skipped.
        while (tokenVal.hasMoreElements()) {
            eachGroupIndex = tokenVal.nextToken();
            getAddaMemberToGroupsInfo(eachGroupIndex, eachRoleIndex);
        }
        inputXml += "</Groups>";
        appendEndCallName("NGOAddaMemberToGroups");

        return inputXml;
    }

    /**
     * Appends to the request in progress rather than resetting it, so it is only valid between a
     * start and an end call name. It is the nine-field Group variant used by
     * getChangeGroupPropertyXml.
     */
    private void appendGroupExt(String GroupIndex, String GroupName, String CreationDateTime, String ExpiryDateTime,
            String Privileges, String OwnerIndex, String OwnerName, String comment, String GroupType) {
        inputXml += "<Group>";
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("GroupName", GroupName);
        appendTagAndValue("CreationDateTime", CreationDateTime);
        appendTagAndValue("ExpiryDateTime", ExpiryDateTime);
        appendTagAndValue("Privileges", Privileges);
        appendTagAndValue("OwnerIndex", OwnerIndex);
        appendTagAndValue("OwnerName", OwnerName);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("GroupType", GroupType);
        inputXml += "</Group>";

    }

    /**
     * One of two builders for NGOChangeGroupProperty. This one sends CreationDateTime, OwnerName
     * and GroupType, while getChangeGroupPropXml sends ParentGroupIndex instead; choose by which
     * Group fields the request needs.
     */
    public String getChangeGroupPropertyXml(String cabinetName, String userDBId, String GroupIndex, String GroupName,
            String CreationDateTime, String ExpiryDateTime,
            String Privileges, String OwnerIndex, String OwnerName, String comment, String GroupType) {
        appendStartCallName("NGOChangeGroupProperty");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendGroupExt(GroupIndex, GroupName, CreationDateTime, ExpiryDateTime, Privileges, OwnerIndex, OwnerName,
                comment, GroupType);
        appendEndCallName("NGOChangeGroupProperty");
        return inputXml;
    }

    /**
     * Plain list request; StartPos and NoOfRecordsToFetch are passed through as given strings with
     * no numeric check.
     */
    public String getGetGroupListXml(String cabinetName, String userDBId, String userIndex,
            String startPos, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetGroupList");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", userIndex);
        appendTagAndValue("StartPos", startPos);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetGroupList");
        return inputXml;
    }

    /**
     * Paging again depends on the caller passing back PrevIndex and LastRoleName, alongside the
     * order and sort values used for the previous page.
     */
    public String getGetRoleListXml(String cabinetName, String userDBId, String prevIndex,
            String lastRoleName, String orderBy, String sortOrder, String noOfRecordsToFetch) {
        appendStartCallName("NGOGetRoleList");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("PrevIndex", prevIndex);
        appendTagAndValue("LastRoleName", lastRoleName);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetRoleList");
        return inputXml;
    }

    /**
     * Four-tag request; DataAlsoFlag is sent as given.
     */
    public String getGetRoleXml(String cabinetName, String userDBId, String RoleId, String DataAlsoFlag) {
        appendStartCallName("NGOGetRole");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("RoleId", RoleId);
        appendTagAndValue("DataAlsoFlag", DataAlsoFlag);
        appendEndCallName("NGOGetRole");
        return inputXml;
    }

    /**
     * Public but returns nothing. It appends a RoleInfo element to whatever inputXml holds, so it
     * only makes sense in the middle of a request, and its output is reached through the enclosing
     * builder's return.
     */
    public void getGetProcessRoleInfo(String RoleId, String RoleName, String ManyUserFlag, String RoleDescription) {
        inputXml += "<RoleInfo>";
        appendTagAndValue("RoleId", RoleId);
        appendTagAndValue("RoleName", RoleName);
        appendTagAndValue("ManyUserFlag", ManyUserFlag);
        appendTagAndValue("RoleDescription", RoleDescription);
        inputXml += "</RoleInfo>";

    }

    /**
     * The call name is NGOProcessRoles. The RoleInfo block sits between the connection tags and
     * ProcessType, and that order follows from the order of the calls below.
     */
    public String getGetProcessRolesXml(String cabinetName, String userDBId, String RoleId, String RoleName,
            String ManyUserFlag, String RoleDescription, String ProcessType) {
        appendStartCallName("NGOProcessRoles");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);

        getGetProcessRoleInfo(RoleId, RoleName, ManyUserFlag, RoleDescription);

        appendTagAndValue("ProcessType", ProcessType);

        appendEndCallName("NGOProcessRoles");
        return inputXml;
    }

    /**
     * Appends one Group holding GroupIndex and RoleIndex. The caller must already have opened a
     * Groups element, as both NGOAddaMemberToGroups builders do.
     */
    public void getAddaMemberToGroupsInfo(String GroupIndex, String RoleIndex) {
        inputXml += "<Group>";
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("RoleIndex", RoleIndex);
        inputXml += "</Group>";

    }

    /**
     * Single-group form of getAddaMemberToGroupsExt: groupIndex is not split on commas, so a value
     * like "3,7" is written as one GroupIndex.
     */
    public String getAddaMemberToGroups(String cabinetName, String userDBId, String userIndex, String groupIndex,
            String roleIndex) {
        appendStartCallName("NGOAddaMemberToGroups");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", userIndex);
        inputXml += "<Groups>";
        getAddaMemberToGroupsInfo(groupIndex, roleIndex);
        inputXml += "</Groups>";
        appendEndCallName("NGOAddaMemberToGroups");
        return inputXml;
    }

    /**
     * Appends one Role element in the order GroupIndex, UserIndex, RoleIndex; it belongs inside a
     * Roles element opened by the caller.
     */
    public void getDeleteUsersFromRolesInfo(String GroupIndex, String UserIndex, String RoleIndex) {
        inputXml += "<Role>";
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("RoleIndex", RoleIndex);
        inputXml += "</Role>";

    }

    /**
     * The signature takes UserIndex before GroupIndex, but the helper takes GroupIndex first.
     * Since every argument is a String, swapping them in the call would compile and silently put
     * each value under the other's tag.
     */
    public String getDeleteUsersFromRolesXml(String cabinetName, String userDBId, String UserIndex, String GroupIndex,
            String RoleIndex) {
        appendStartCallName("NGODeleteUsersFromRoles");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        inputXml += "<Roles>";
        getDeleteUsersFromRolesInfo(GroupIndex, UserIndex, RoleIndex);
        inputXml += "</Roles>";
        appendEndCallName("NGODeleteUsersFromRoles");
        return inputXml;
    }

    /**
     * Paging works as in the role list: PrevIndex and PreviousName come from the caller, along
     * with the order, sort and record count.
     */
    public String getGetUsersOfGroupXml(String cabinetName, String userDBId, String GroupIndex, String PrevIndex,
            String PreviousName, String OrderBy, String SortOrder, String NoOfRecordsToFetch) {
        appendStartCallName("NGOGetUsersOfGroup");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("PrevIndex", PrevIndex);
        appendTagAndValue("PreviousName", PreviousName);
        appendTagAndValue("OrderBy", OrderBy);
        appendTagAndValue("SortOrder", SortOrder);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendEndCallName("NGOGetUsersOfGroup");
        return inputXml;
    }

    /**
     * Appends a seven-field Group (with ParentGroupIndex, without CreationDateTime or GroupType)
     * to the request in progress; used only by getChangeGroupPropXml.
     */
    private void appendGroupXml(String GroupIndex, String GroupName, String ExpiryDateTime, String Privileges,
            String OwnerIndex, String comment, String ParentGroupIndex) {
        inputXml += "<Group>";
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("GroupName", GroupName);
        appendTagAndValue("ExpiryDateTime", ExpiryDateTime);
        appendTagAndValue("Privileges", Privileges);
        appendTagAndValue("OwnerIndex", OwnerIndex);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
        inputXml += "</Group>";
    }

    /**
     * Second NGOChangeGroupProperty builder; see getChangeGroupPropertyXml for how the two Group
     * layouts differ.
     */
    public String getChangeGroupPropXml(String cabinetName, String userDBId, String GroupIndex, String GroupName,
            String ExpiryDateTime, String Privileges,
            String OwnerIndex, String comment, String ParentGroupIndex) {
        appendStartCallName("NGOChangeGroupProperty");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendGroupXml(GroupIndex, GroupName, ExpiryDateTime, Privileges, OwnerIndex, comment, ParentGroupIndex);
        appendEndCallName("NGOChangeGroupProperty");
        return inputXml;
    }

    /**
     * Seven-argument overload: GroupIndex comes before RoleIndex, and there are no sort or paging
     * tags, so it fetches a single unpaged answer.
     */
    public String getUsersForGroupAndRoleXml(String cabinetName, String userDBId, String GroupIndex, String RoleIndex,
            String GroupRoleFlag, String GroupRoleIndex, String DataAlsoFlag) {
        appendStartCallName("NGOGetUsersForGroupAndRole");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("GroupIndex", GroupIndex);
        appendTagAndValue("RoleIndex", RoleIndex);
        appendTagAndValue("GroupRoleFlag", GroupRoleFlag);
        appendTagAndValue("GroupRoleIndex", GroupRoleIndex);
        appendTagAndValue("DataAlsoFlag", DataAlsoFlag);
        appendEndCallName("NGOGetUsersForGroupAndRole");
        return inputXml;
    }

    /**
     * Nineteen arguments: two connection values plus seventeen user fields, which resolve to the
     * seventeen-parameter appendUser. Its User block has no UserIndex and includes CompanyFolderId
     * and LimitCount.
     */
    public String getAddUserXml(String cabinetName, String userDBId, String CreationDateTime, String Name,
            String Password, String PersonalName, String FamilyName, String Privileges, String Account,
            String Comment, String ExpiryDateTime, String CompanyFolderId, String LimitCount, String MailId,
            String Fax, String NoteColor, String SuperiorIndex,
            String SuperiorFlag, String ParentGroupIndex) {
        appendStartCallName("NGOAddUser");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendUser(CreationDateTime, Name, Password, PersonalName, FamilyName, Privileges, Account, Comment,
                ExpiryDateTime, CompanyFolderId, LimitCount, MailId, Fax, NoteColor, SuperiorIndex, SuperiorFlag,
                ParentGroupIndex);
        appendEndCallName("NGOAddUser");
        return inputXml;
    }

    /**
     * Appends a User element for creation, with children in parameter order; like the other +=
     * helpers it needs a request already started.
     */
    private void appendUser(String CreationDateTime, String Name, String Password, String PersonalName,
            String FamilyName, String Privileges, String Account, String Comment, String ExpiryDateTime,
            String CompanyFolderId, String LimitCount, String MailId, String Fax, String NoteColor,
            String SuperiorIndex, String SuperiorFlag, String ParentGroupIndex) {
        inputXml += "<User>";
        appendTagAndValue("CreationDateTime", CreationDateTime);
        appendTagAndValue("Name", Name);
        appendTagAndValue("Password", Password);
        appendTagAndValue("PersonalName", PersonalName);
        appendTagAndValue("FamilyName", FamilyName);
        appendTagAndValue("Privileges", Privileges);
        appendTagAndValue("Account", Account);
        appendTagAndValue("Comment", Comment);
        appendTagAndValue("ExpiryDateTime", ExpiryDateTime);
        appendTagAndValue("CompanyFolderId", CompanyFolderId);
        appendTagAndValue("LimitCount", LimitCount);
        appendTagAndValue("MailId", MailId);
        appendTagAndValue("Fax", Fax);
        appendTagAndValue("NoteColor", NoteColor);
        appendTagAndValue("SuperiorIndex", SuperiorIndex);
        appendTagAndValue("SuperiorFlag", SuperiorFlag);
        appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
        inputXml += "</User>";
    }

    /**
     * DataAlsoFlag is passed through as given, next to the UserIndex being asked about.
     */
    public String getUserPropertyXml(String cabinetName, String userDBId, String UserIndex, String DataAlsoFlag) {
        appendStartCallName("NGOGetUserProperty");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("DataAlsoFlag", DataAlsoFlag);
        appendEndCallName("NGOGetUserProperty");
        return inputXml;
    }

    /**
     * Passes nineteen user values, so it binds to the nineteen-parameter appendUser below. The
     * three overloads differ only in the trailing values they add, and each argument's position
     * has to match its overload because all are Strings.
     */
    public String getChangeUserPropertyXml(String cabinetName, String userDBId, String CreationDateTime,
            String UserIndex, String Name, String Password, String PersonalName, String FamilyName,
            String ExpiryDateTime, String Privileges, String Account, String UserAlive, String Comment,
            String MailId, String Fax, String NoteColor, String OldPassword, String SuperiorIndex,
            String SuperiorFlag, String ParentGroupIndex, String deletePrevMembership) {
        appendStartCallName("NGOChangeUserProperty");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendUser(CreationDateTime, UserIndex, Name, Password, PersonalName, FamilyName, ExpiryDateTime, Privileges,
                Account, UserAlive, Comment, MailId, Fax, NoteColor, OldPassword, SuperiorIndex, SuperiorFlag,
                ParentGroupIndex, deletePrevMembership);
        appendEndCallName("NGOChangeUserProperty");
        return inputXml;
    }

    /**
     * Adds deviceTokenId, VerificationKey and deviceTypeId, which makes the call bind to a
     * twenty-two-parameter appendUser overload rather than the nineteen-parameter one.
     */
    public String getChangeUserPropertyXml(String cabinetName, String userDBId, String CreationDateTime,
            String UserIndex, String Name, String Password, String PersonalName, String FamilyName,
            String ExpiryDateTime, String Privileges, String Account, String UserAlive, String Comment,
            String MailId, String Fax, String NoteColor, String OldPassword, String SuperiorIndex,
            String SuperiorFlag, String ParentGroupIndex, String deletePrevMembership, String deviceTokenId,
            String VerificationKey, String deviceTypeId) {
        appendStartCallName("NGOChangeUserProperty");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendUser(CreationDateTime, UserIndex, Name, Password, PersonalName, FamilyName, ExpiryDateTime, Privileges,
                Account, UserAlive, Comment, MailId, Fax, NoteColor, OldPassword, SuperiorIndex, SuperiorFlag,
                ParentGroupIndex, deletePrevMembership, deviceTokenId, VerificationKey, deviceTypeId);
        appendEndCallName("NGOChangeUserProperty");
        return inputXml;
    }

    /**
     * Adds passExpDate as a twenty-third user value, again choosing the appendUser overload purely
     * by argument count.
     */
    public String getChangeUserPropertyXml(String cabinetName, String userDBId, String CreationDateTime,
            String UserIndex, String Name, String Password, String PersonalName, String FamilyName,
            String ExpiryDateTime, String Privileges, String Account, String UserAlive, String Comment,
            String MailId, String Fax, String NoteColor, String OldPassword, String SuperiorIndex,
            String SuperiorFlag, String ParentGroupIndex, String deletePrevMembership, String deviceTokenId,
            String VerificationKey, String deviceTypeId, String passExpDate) {
        appendStartCallName("NGOChangeUserProperty");
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDBId);
        appendUser(CreationDateTime, UserIndex, Name, Password, PersonalName, FamilyName, ExpiryDateTime, Privileges,
                Account, UserAlive, Comment, MailId, Fax, NoteColor, OldPassword, SuperiorIndex, SuperiorFlag,
                ParentGroupIndex, deletePrevMembership, deviceTokenId, VerificationKey, deviceTypeId,
                passExpDate);
        appendEndCallName("NGOChangeUserProperty");
        return inputXml;
    }

    /**
     * User block for the change call: it carries UserIndex, UserAlive, OldPassword and
     * DeletePrevMembership, and unlike the creation variant it omits CompanyFolderId and
     * LimitCount.
     */
    private void appendUser(String CreationDateTime, String UserIndex, String Name, String Password,
            String PersonalName, String FamilyName, String ExpiryDateTime, String Privileges, String Account,
            String UserAlive, String Comment, String MailId, String Fax, String NoteColor, String OldPassword,
            String SuperiorIndex, String SuperiorFlag, String ParentGroupIndex, String deletePrevMembership) {
        inputXml += "<User>";
        appendTagAndValue("CreationDateTime", CreationDateTime);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("Name", Name);
        appendTagAndValue("Password", Password);
        appendTagAndValue("PersonalName", PersonalName);
        appendTagAndValue("FamilyName", FamilyName);
        appendTagAndValue("ExpiryDateTime", ExpiryDateTime);
        appendTagAndValue("Privileges", Privileges);
        appendTagAndValue("Account", Account);
        appendTagAndValue("UserAlive", UserAlive);
        appendTagAndValue("Comment", Comment);
        appendTagAndValue("MailId", MailId);
        appendTagAndValue("Fax", Fax);
        appendTagAndValue("NoteColor", NoteColor);
        appendTagAndValue("OldPassword", OldPassword);
        appendTagAndValue("SuperiorIndex", SuperiorIndex);
        appendTagAndValue("SuperiorFlag", SuperiorFlag);
        appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
        // The tag is written as DeletePrevMembership, capitalised unlike the parameter name,
        // matching the other tag names.
        appendTagAndValue("DeletePrevMembership", deletePrevMembership);

        inputXml += "</User>";
    }

}

package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Every builder writes into the shared inputXml field and returns it, so one instance must not
 * build two requests at once from different threads. The returned string is the only stable copy
 * of a request.
 */
public class DMSInputXml implements Serializable{
	/**
	 * Holds the request text built by the most recent call. Each builder appends to it by string
	 * concatenation.
	 */
	String inputXml;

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
}

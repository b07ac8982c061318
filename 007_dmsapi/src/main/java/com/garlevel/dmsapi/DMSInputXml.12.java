/*
 * Builds request strings for calls on a document-management service, one public method per call,
 * by building up text in the shared inputXml field. Each public method runs the same sequence:
 * appendStartCallName with a call name, then appendTagAndValue once per field in a fixed order,
 * then appendEndCallName with the same name, and finally it returns inputXml. Every step appends
 * to that one field, so the order of calls inside a method sets the order of elements in the
 * result. Where a call needs nested elements, the method writes them straight into the string: a
 * User block when adding a user, and a Users list when adding members to a group.
 */
package com.garlevel.dmsapi;

import java.util.StringTokenizer;

public class DMSInputXml {

	/**
	 * Every method appends to this field through the helpers or by direct concatenation, then
	 * returns it as it stands after its last append.
	 */
	String inputXml;

	/**
	 * Writes NGOGenerateReport with ReportName, DataCriterion and GlobalIndexCriterion, which the
	 * shortest generateSummaryReport overload leaves out.
	 */
	public String generateReport(String cabinetName, String userDbId,
			String reportName, String dataCriterion, String dateFrom,
			String dateTo, String objectType, String lookInFolder,
			String includeSubFolder, String dataDefIndex,
			String globalIndexCriterion, String reportType) {

		appendStartCallName("NGOGenerateReport");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ReportName", reportName);
		appendTagAndValue("DataCriterion", dataCriterion);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		// DataDefIndex is the only optional element in this method. It is skipped when the value
		// is empty or the text "null" in any letter case, so "NULL" is dropped while "0" is
		// written. A null reference is not handled: equalsIgnoreCase throws NullPointerException
		// after the earlier elements have already been appended.
		if(!dataDefIndex.equalsIgnoreCase("") && !dataDefIndex.equalsIgnoreCase("null"))
			appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("GlobalIndexCriterion", globalIndexCriterion);
		appendTagAndValue("ReportType", reportType);

		appendEndCallName("NGOGenerateReport");

		return this.inputXml;
	}

	/**
	 * Writes a single field with the absolute path exactly as given; the path is not changed here.
	 */
	public String getBinaryDataFromFile(String absoluteFileName) {

		appendStartCallName("NGOGetBinaryDataFromFile");

		appendTagAndValue("AbsoluteFileName", absoluteFileName);

		appendEndCallName("NGOGetBinaryDataFromFile");

		return this.inputXml;
	}


	/**
	 * Has the same shape as getBinaryDataFromFile and differs only in the call name. It builds the
	 * request text only and does not touch the file system itself.
	 */
	public String deleteFile(String absoluteFileName) {

		appendStartCallName("NGODeleteFile");

		appendTagAndValue("AbsoluteFileName", absoluteFileName);

		appendEndCallName("NGODeleteFile");

		return this.inputXml;
	}

	/**
	 * This is the shortest of the four NGOGenerateSummaryReport overloads. Java picks an overload
	 * by argument count: 11 strings reach this one, 12 reach the variant that adds
	 * GlobalIndexCriterion, 13 the one that adds ReportName and DataCriterion, and 14 the one with
	 * all three.
	 */
	public String generateSummaryReport(String cabinetName, String userDbId,
			String dateFrom, String dateTo, String objectType,
			String lookInFolder, String level, String includeLeafFlag,
			String includeSubFolder, String dataDefIndex, String reportType) {

		appendStartCallName("NGOGenerateSummaryReport");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("Level", level);
		appendTagAndValue("IncludeLeafFlag", includeLeafFlag);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		// Applies the same empty-or-"null" rule for DataDefIndex as generateReport, with the same
		// NullPointerException on a null reference.
		if(!dataDefIndex.equalsIgnoreCase("") && !dataDefIndex.equalsIgnoreCase("null"))
			appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("ReportType", reportType);

		appendEndCallName("NGOGenerateSummaryReport");

		return this.inputXml;
	}

	/**
	 * Adds ReportName and DataCriterion just after UserDBId. All other fields match the
	 * 11-argument overload, and DataDefIndex still sits just before ReportType.
	 */
	public String generateSummaryReport(String cabinetName, String userDbId,
			String reportName, String dataCriterion, String dateFrom,
			String dateTo, String objectType, String lookInFolder,
			String level, String includeLeafFlag, String includeSubFolder,
			String dataDefIndex, String reportType) {

		appendStartCallName("NGOGenerateSummaryReport");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ReportName", reportName);
		appendTagAndValue("DataCriterion", dataCriterion);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("Level", level);
		appendTagAndValue("IncludeLeafFlag", includeLeafFlag);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		if(!dataDefIndex.equalsIgnoreCase("") && !dataDefIndex.equalsIgnoreCase("null"))
			appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("ReportType", reportType);
		appendEndCallName("NGOGenerateSummaryReport");

		return this.inputXml;
	}

	/**
	 * Puts GlobalIndexCriterion between DataDefIndex and ReportType. When the DataDefIndex check
	 * drops that element, GlobalIndexCriterion comes directly after IncludeSubFolder.
	 */
	public String generateSummaryReport(String cabinetName, String userDbId,
			String dateFrom, String dateTo, String objectType,
			String lookInFolder, String level, String includeLeafFlag,
			String includeSubFolder, String dataDefIndex,
			String globalIndexCriterion, String reportType) {

		appendStartCallName("NGOGenerateSummaryReport");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("Level", level);
		appendTagAndValue("IncludeLeafFlag", includeLeafFlag);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		if(!dataDefIndex.equalsIgnoreCase("") && !dataDefIndex.equalsIgnoreCase("null"))
			appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("GlobalIndexCriterion", globalIndexCriterion);
		appendTagAndValue("ReportType", reportType);
		appendEndCallName("NGOGenerateSummaryReport");

		return this.inputXml;
	}

	/**
	 * Covers all the other overloads' fields: 14 arguments produce 14 elements, or 13 when
	 * DataDefIndex is empty or "null".
	 */
	public String generateSummaryReport(String cabinetName, String userDbId,
			String reportName, String dataCriterion, String dateFrom,
			String dateTo, String objectType, String lookInFolder,
			String level, String includeLeafFlag, String includeSubFolder,
			String dataDefIndex, String globalIndexCriterion, String reportType) {

		appendStartCallName("NGOGenerateSummaryReport");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ReportName", reportName);
		appendTagAndValue("DataCriterion", dataCriterion);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("Level", level);
		appendTagAndValue("IncludeLeafFlag", includeLeafFlag);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		if(!dataDefIndex.equalsIgnoreCase("") && !dataDefIndex.equalsIgnoreCase("null"))
			appendTagAndValue("DataDefIndex", dataDefIndex);
		appendTagAndValue("GlobalIndexCriterion", globalIndexCriterion);
		appendTagAndValue("ReportType", reportType);
		appendEndCallName("NGOGenerateSummaryReport");

		return this.inputXml;
	}

	/**
	 * Elements are written Password then OldPassword, the reverse of the parameter order. A caller
	 * must still pass oldPassword third and the new password fourth; because both are Strings,
	 * swapping them still compiles.
	 */
	public String getChangeUserPasswordXML(String cabinetName, String name,
			String oldPassword, String password) {

		appendStartCallName("NGOChangeUserPassword");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("Name", name);
		appendTagAndValue("Password", password);
		appendTagAndValue("OldPassword", oldPassword);

		appendEndCallName("NGOChangeUserPassword");

		return this.inputXml;

	}

	/**
	 * Passes the flag through as text; no allowed values are checked here.
	 */
	public String getProcessSupervisorAuth(String cabinetName, String userDbId,
			String authorizationFlag) {

		appendStartCallName("NGOProcessSupervisorAuth");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("AuthorizationFlag", authorizationFlag);

		appendEndCallName("NGOProcessSupervisorAuth");

		return this.inputXml;

	}

	// The last parameter is accepted but not written to the request.
	public String getAddUserXml(String cabinetName, String userDbId,
			String creationDateTime, String name, String loginId,
			String password, String personalName, String familyName,
			String privileges, String account, String comment,
			String expiryDateTime, String companyFolderId, String limitCount,
			String mailId, String fax, String noteColor, String superiorIndex,
			String superiorFlag, String parentGroupIndex,
			String passwordExpiryTime, String passwordNeverExpire, String extra) {

		// CabinetName and UserDBId sit directly under the call element, while every user field
		// goes into the nested User block that appendUserProperty builds.
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		// Passes the twenty user fields by position, in the same order as the helper's parameter
		// list. All of them are Strings, so a swapped pair still compiles, and adding a field
		// means changing both lists together.
		appendUserProperty(creationDateTime, name, loginId, password,
				personalName, familyName, privileges, account, comment,
				expiryDateTime, companyFolderId, limitCount, mailId, fax,
				noteColor, superiorIndex, superiorFlag, parentGroupIndex,
				passwordExpiryTime, passwordNeverExpire);
		appendEndCallName("NGOAddUser");

		return this.inputXml;
	}

	/**
	 * Writes one User block with twenty child elements in the fixed order below. There are no
	 * conditions, so every field is written, including empty ones.
	 */
	private void appendUserProperty(String creationDateTime, String name,
			String loginId, String password, String personalName,
			String familyName, String privileges, String account,
			String comment, String expiryDateTime, String companyFolderId,
			String limitCount, String mailId, String fax, String noteColor,
			String superiorIndex, String superiorFlag, String parentGroupIndex,
			String passwordExpiryTime, String passwordNeverExpire) {

		// Writes the opening tag by plain concatenation, since User holds child elements rather
		// than a single value passed to appendTagAndValue.
		this.inputXml = (this.inputXml + "<User>");

		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("Name", name);
		appendTagAndValue("LoginID", loginId);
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
		appendTagAndValue("PasswordExpiryTime", passwordExpiryTime);
		appendTagAndValue("PasswordNeverExpire", passwordNeverExpire);

		// Must follow the last child; moving it earlier would leave the later fields outside the
		// User block.
		this.inputXml = (this.inputXml + "</User>");
	}

	/**
	 * Identifies the user by both UserIndex and LoginID; both are always written.
	 */
	public String getDeleteUserXml(String cabinetName, String userDbId,
			String userIndex, String loginId) {

		appendStartCallName("NGODeleteUser");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("LoginID", loginId);
		// TransferSysDocuments is fixed to N, so callers cannot change it through this method.
		appendTagAndValue("TransferSysDocuments", "N");

		appendEndCallName("NGODeleteUser");

		return this.inputXml;

	}

	/**
	 * Sends only the cabinet and user id pair.
	 */
	public String getBuildVersion(String cabinetName, String userDbId) {

		appendStartCallName("NGOGetBuildVersion");

		appendTagAndValue("CabinetName", cabinetName);

		appendTagAndValue("UserDBId", userDbId);
		appendEndCallName("NGOGetBuildVersion");

		return this.inputXml;
	}

	/**
	 * Writes every filter and paging field even when it is empty. Nothing here is optional, unlike
	 * DataDefIndex in the report builders, so the caller decides what a blank value means.
	 */
	public String getsearchUserlistExtXml(String cabinetName, String userDbId,
			String groupIndex, String userName, String personalName,
			String familyName, String expiryDateTime, String sortOrder,
			String orderBy, String noOfRecordsToFetch, String startFrom,
			String creationDateTime) {

		appendStartCallName("NGOSearchUser");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("PersonalName", personalName);
		appendTagAndValue("FamilyName", familyName);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("OrderBy", orderBy);
		// NoOfRecordsToFetch and StartFrom are passed as text; no numeric check or range limit is
		// applied here.
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("StartFrom", startFrom);
		appendTagAndValue("CreationDateTime", creationDateTime);

		appendEndCallName("NGOSearchUser");

		return this.inputXml;
	}

	/**
	 * Follows the user search but uses GroupName and ParentGroupIndex in place of the user name
	 * fields. The sort and paging fields keep the same relative order.
	 */
	public String getsearchGrouplistExtXml(String cabinetName, String userDbId,
			String groupIndex, String groupName, String parentGroupIndex,
			String expiryDateTime, String sortOrder, String orderBy,
			String noOfRecordsToFetch, String startFrom,
			String creationDateTime) {

		appendStartCallName("NGOSearchGroup");

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("GroupName", groupName);
		appendTagAndValue("ParentGroupIndex", parentGroupIndex);
		appendTagAndValue("ExpiryDateTime", expiryDateTime);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("StartFrom", startFrom);
		appendTagAndValue("CreationDateTime", creationDateTime);

		appendEndCallName("NGOSearchGroup");

		return this.inputXml;
	}

	/**
	 * Writes one User block inside a Users list for each index taken from userIndexList, after the
	 * cabinet, user id and target group.
	 */
	public String getAddUsersToGroupExtXml(String cabinetName,
			String userDbId, String groupIndex, String userIndexList) {

		appendStartCallName("NGOAddMemberToGroup");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("GroupIndex", groupIndex);
		inputXml += "<Users>";
		// userIndexList is a comma-separated list of user indexes
		StringTokenizer st = new StringTokenizer(userIndexList,",");
		String userIndex ="";
		// StringTokenizer skips empty tokens and keeps spaces. "12,,15" gives two blocks, for 12
		// and 15; "12, 15" writes " 15" with its leading space; "5,5" writes two identical blocks,
		// since nothing removes duplicates.
		while (st.hasMoreElements()) {
			userIndex=st.nextToken();
			inputXml += "<User>";
			appendTagAndValue("UserIndex", userIndex);
			inputXml += "</User>";
		}		
		// Comes after the loop, so it is written once even when the input has no tokens; an empty
		// string yields an empty Users list.
		inputXml += "</Users>";
		appendEndCallName("NGOAddMemberToGroup");

		return this.inputXml;
	}

	/**
	 * This setter, like the five that follow, writes the cabinet and user id and then one setting
	 * value as text. None of them checks that value's range here.
	 */
	public String setPasswordLengthXml(String cabinetName, String userDbId,
			String passwordLength) {

		appendStartCallName("NGOSetPasswordLength");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("PasswordLength", passwordLength);
		appendEndCallName("NGOSetPasswordLength");

		return this.inputXml;

	}

	/**
	 * The call name and element use the LoggedinAttemptCount wording. These exact strings become
	 * the output, so keep them as written.
	 */
	public String setPasswordLoginAttemptsXml(String cabinetName,
			String userDbId, String loggedinAttemptCount) {

		appendStartCallName("NGOSetLoggedinAttemptCount");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("LoggedinAttemptCount", loggedinAttemptCount);
		appendEndCallName("NGOSetLoggedinAttemptCount");

		return this.inputXml;

	}

	/**
	 * The call name uses Change rather than Set. The service-facing strings differ from the Java
	 * method names, so only the strings affect the output.
	 */
	public String setPasswordHistoryCountXml(String cabinetName,
			String userDbId, String passwordHistoryCount) {

		appendStartCallName("NGOChangePasswordHistoryCount");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("PasswordHistoryCount", passwordHistoryCount);
		appendEndCallName("NGOChangePasswordHistoryCount");

		return this.inputXml;

	}

	public String setSpecialCharCountXml(String cabinetName, String userDbId,
			String specialCharacterCount) {

		appendStartCallName("NGOSetSpecialCharacterCount");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("SpecialCharacterCount", specialCharacterCount);
		appendEndCallName("NGOSetSpecialCharacterCount");

		return this.inputXml;

	}

	/**
	 * The value goes into an element named Sensitivity.
	 */
	public String setCaseSensitivityFlagXml(String cabinetName,
			String userDbId, String sensitivity) {

		appendStartCallName("NGOSetSensitivity");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("Sensitivity", sensitivity);
		appendEndCallName("NGOSetSensitivity");

		return this.inputXml;

	}

	/**
	 * The value goes into FTLCheck, and the call name uses the same letters.
	 */
	public String setFirstTimeLoginFlagXml(String cabinetName, String userDbId,
			String ftlCheck) {

		appendStartCallName("NGOSetFTLCheck");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("FTLCheck", ftlCheck);
		appendEndCallName("NGOSetFTLCheck");

		return this.inputXml;

	}

	/**
	 * Sends only the cabinet and user id pair; this call has no other fields.
	 */
	public String getConfigurationInfoForUsersXml(String cabinetName,
			String userDbId) {

		appendStartCallName("NGOGetConfigurationInfoForUsers");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendEndCallName("NGOGetConfigurationInfoForUsers");

		return this.inputXml;
	}

	/**
	 * Builds the read side of the flag that setUserGroupPrivilegeFlagXml writes, with only the
	 * connection pair.
	 */
	public String getUserGroupPrivilegeFlagXml(String cabinetName,
			String userDbId) {

		appendStartCallName("NGOGetUserGroupPrivilegeFlag");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendEndCallName("NGOGetUserGroupPrivilegeFlag");

		return this.inputXml;

	}

	/**
	 * The call name and element keep the spelling Priviledges and Previledge. They are written
	 * into the output as they are, so they must stay exactly as shown.
	 */
	public String setUserGroupPrivilegeFlagXml(String cabinetName,
			String userDbId, String userGroupPreviledgeFlag) {

		appendStartCallName("NGOSeparateUserGroupPriviledges");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("UserGroupPreviledgeFlag", userGroupPreviledgeFlag);
		appendEndCallName("NGOSeparateUserGroupPriviledges");

		return this.inputXml;

	}

	/**
	 * Writes all 14 filter, sort and paging fields without conditions. Paging uses PreviousIndex,
	 * unlike the StartFrom used by the search builders.
	 */
	public String getGetRequestsXml(String cabinetName, String userDbId,
			String selectMakersList, String requestIdList, String makersList,
			String requestStatus, String requestDateFrom,
			String requestDateTo, String actionDateFrom, String actionDateTo,
			String orderBy, String sortOrder, String previousIndex,
			String noOfRecordsToFetch) {

		appendStartCallName("NGOGetRequests");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("SelectMakersList", selectMakersList);
		appendTagAndValue("RequestIdList", requestIdList);
		appendTagAndValue("MakersList", makersList);
		appendTagAndValue("RequestStatus", requestStatus);
		appendTagAndValue("RequestDateFrom", requestDateFrom);
		appendTagAndValue("RequestDateTo", requestDateTo);
		appendTagAndValue("ActionDateFrom", actionDateFrom);
		appendTagAndValue("ActionDateTo", actionDateTo);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendEndCallName("NGOGetRequests");

		return this.inputXml;
	}

	/**
	 * Matches the 14-argument version and adds a final isMakerOrChecker element. Its tag starts
	 * with a lower-case letter, unlike the others, and must be kept that way.
	 */
	public String getGetRequestsXml(String cabinetName, String userDbId,
			String selectMakersList, String requestIdList, String makersList,
			String requestStatus, String requestDateFrom,
			String requestDateTo, String actionDateFrom, String actionDateTo,
			String orderBy, String sortOrder, String previousIndex,
			String noOfRecordsToFetch, String isMakerOrChecker) {

		appendStartCallName("NGOGetRequests");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("SelectMakersList", selectMakersList);
		appendTagAndValue("RequestIdList", requestIdList);
		appendTagAndValue("MakersList", makersList);
		appendTagAndValue("RequestStatus", requestStatus);
		appendTagAndValue("RequestDateFrom", requestDateFrom);
		appendTagAndValue("RequestDateTo", requestDateTo);
		appendTagAndValue("ActionDateFrom", actionDateFrom);
		appendTagAndValue("ActionDateTo", actionDateTo);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		appendTagAndValue("isMakerOrChecker", isMakerOrChecker);
		appendEndCallName("NGOGetRequests");

		return this.inputXml;
	}

	/**
	 * Writes the cabinet, user id and one enable value.
	 */
	public String getSetMakerCheckerXml(String cabinetName, String userDbId,
			String enableMakerChecker) {

		appendStartCallName("NGOSetMakerChecker");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("EnableMakerChecker", enableMakerChecker);
		appendEndCallName("NGOSetMakerChecker");

		return this.inputXml;
	}

	/**
	 * Writes six fields in order: the connection pair, then the operation, status, action id and
	 * comments.
	 */
	public String getProcessUserGroupRequestXml(String cabinetName, String userDbId,
			String operationType, String operationStatus, String actionId, String checkerComments) {
		appendStartCallName("NGOProcessUserGroupRequest");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("OperationType", operationType);
		appendTagAndValue("OperationStatus", operationStatus);
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("CheckerComments", checkerComments);
		appendEndCallName("NGOProcessUserGroupRequest");

		return this.inputXml;
	}
	/**
	 * Unlike the other builders, this one passes the cabinet and user id to appendConnectInfo
	 * instead of two appendTagAndValue calls, so their form in the output follows that helper.
	 */
	public String getBulkUploadXml(String cabinetName, String userDbId,
			String folderName, String rootFolderPath, String documentName,
			String imageIndex, String volumeIndex, String createdbyApp,
			String createdbyAppname, String docSize, String docPages,
			String transFlag, String documentType, String firstExtraXml,
			String secondExtraXml) {

		appendStartCallName("NGOBlkLoad");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("FolderName", folderName);
		appendTagAndValue("RootFolderPath", rootFolderPath);
		appendTagAndValue("DocumentName", documentName);
		appendTagAndValue("ImageIndex", imageIndex);
		appendTagAndValue("VolumeIndex", volumeIndex);
		appendTagAndValue("CreatedbyApp", createdbyApp);
		appendTagAndValue("CreatedbyAppname", createdbyAppname);
		appendTagAndValue("DocSize", docSize);
		appendTagAndValue("DocPages", docPages);
		appendTagAndValue("TransFlag", transFlag);
		appendTagAndValue("DocumentType", documentType);
		appendTagAndValue("TransFlag", transFlag);
		appendTagAndValue("DocumentType", documentType);
		// the extra fragments are appended as raw XML
		if(!firstExtraXml.equalsIgnoreCase(""))
			this.inputXml = this.inputXml + firstExtraXml;
		// Each fragment is added only when it is non-empty, and an empty first fragment does not
		// stop the second. A null fragment throws NullPointerException from equalsIgnoreCase. Both
		// fragments land after the DocumentType elements.
		if(!secondExtraXml.equalsIgnoreCase(""))
			this.inputXml = this.inputXml + secondExtraXml;
		// The fragments must be appended before this closing call, or they would fall outside the
		// call element.
		appendEndCallName("NGOBlkLoad");

		return this.inputXml;
	}
	
	/**
	 * Uses the same call name as the generateSummaryReport overloads but writes GroupList where
	 * they write DataDefIndex. It has no emptiness check, so all eleven elements are always
	 * written. Its different name lets it share the 11-string shape with the shortest overload
	 * without a clash.
	 */
	public String getGetGenerateSummaryReportXml(String cabinetName,
			String userDbId, String dateFrom, String dateTo, String objectType,
			String lookInFolder, String level, String includeLeafFlag,
			String includeSubFolder, String groupList, String reportType) {

		appendStartCallName("NGOGenerateSummaryReport");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("LookInFolder", lookInFolder);
		appendTagAndValue("Level", level);
		appendTagAndValue("IncludeLeafFlag", includeLeafFlag);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		appendTagAndValue("GroupList", groupList);
		appendTagAndValue("ReportType", reportType);
		appendEndCallName("NGOGenerateSummaryReport");
		return this.inputXml;
	}

}

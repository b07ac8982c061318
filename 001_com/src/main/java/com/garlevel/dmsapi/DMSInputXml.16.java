package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Builds request XML strings by appending to the single inputXml field. No builder here clears
 * that field, so every call adds to whatever earlier calls already appended, and the returned
 * string holds all of it. Use a fresh instance per request unless combined output is wanted.
 */
public class DMSInputXml implements Serializable{

	/**
	 * The one buffer shared by every builder method. It is grown with string concatenation, so
	 * each append copies the text built so far.
	 */
	String inputXml;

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

}

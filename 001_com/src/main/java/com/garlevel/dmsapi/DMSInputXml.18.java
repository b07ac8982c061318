package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;

public class DMSInputXml implements Serializable
{
	String inputXml;
    
    public String generateReport(String cabinetName,String userDbId,String reportName,String criterion,
    		String dateFrom,String dateTo,String objectType,String lookInFolder,
    		String includeSubFolder,String dataDefinitionIndex,String reportType)
    {
    	// Builds an NGOGenerateReport request filtered by report name and data criterion, with no
    	// global index criterion. The tags go out in the order they are appended, so reordering
    	// these lines changes the request body.
    	appendStartCallName("NGOGenerateReport");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",userDbId);
    	appendTagAndValue("ReportName",reportName);
    	appendTagAndValue("DataCriterion",criterion);
    	appendTagAndValue("DateFrom",dateFrom);
    	appendTagAndValue("DateTo",dateTo);
    	appendTagAndValue("ObjectType",objectType);
    	appendTagAndValue("LookInFolder",lookInFolder);
    	appendTagAndValue("IncludeSubFolder",includeSubFolder);
    	// dataDefinitionIndex must not be null, because equalsIgnoreCase is called on it. An empty
    	// value or the text "null" in any case (for example "NULL") leaves the DataDefIndex tag
    	// out of the request entirely.
    	if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
    	  appendTagAndValue("DataDefIndex",dataDefinitionIndex);
    	appendTagAndValue("ReportType",reportType);
    	appendEndCallName("NGOGenerateReport");
    	return inputXml;
    }
    
    /**
     * Same call as the overload above, but it sends GlobalIndexCriterion in place of ReportName
     * and DataCriterion.
     */
    public String generateReport(String cabinetName,String userDbId,String dateFrom,String dateTo,
    		String objectType,String lookInFolder,String includeSubFolder,String dataDefinitionIndex,
    		String globIdCriteriaList,String reportType)
    {
    	appendStartCallName("NGOGenerateReport");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",userDbId);
    	appendTagAndValue("DateFrom",dateFrom);
    	appendTagAndValue("DateTo",dateTo);
    	appendTagAndValue("ObjectType",objectType);
    	appendTagAndValue("LookInFolder",lookInFolder);
    	appendTagAndValue("IncludeSubFolder",includeSubFolder);
    	// DataDefIndex is sent only when the value is neither empty nor "null" in any case. A null
    	// argument throws here before anything further is appended.
    	if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
    	   appendTagAndValue("DataDefIndex",dataDefinitionIndex);
    	// GlobalIndexCriterion follows DataDefIndex and comes before ReportType, matching the
    	// order in the other overloads.
    	appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
    	appendTagAndValue("ReportType",reportType);
    	appendEndCallName("NGOGenerateReport");
    	return inputXml;
    }
    
    /**
     * This overload carries both the name/criterion pair and the global index criterion.
     */
    public String generateReport(String cabinetName,String userDbId,String reportName,String criterion,
    		String dateFrom,String dateTo,String objectType,String lookInFolder,
    		String includeSubFolder,String dataDefinitionIndex,String globIdCriteriaList,String reportType)
    {
    	appendStartCallName("NGOGenerateReport");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",userDbId);
    	appendTagAndValue("ReportName",reportName);
    	appendTagAndValue("DataCriterion",criterion);
    	appendTagAndValue("DateFrom",dateFrom);
    	appendTagAndValue("DateTo",dateTo);
    	appendTagAndValue("ObjectType",objectType);
    	appendTagAndValue("LookInFolder",lookInFolder);
    	appendTagAndValue("IncludeSubFolder",includeSubFolder);
    	if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
    	  appendTagAndValue("DataDefIndex",dataDefinitionIndex);    	
    	appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
    	appendTagAndValue("ReportType",reportType);
    	appendEndCallName("NGOGenerateReport");
    	return inputXml;
    }
    
    public String getBinaryDataFromFile(String absoluteFileName)
    {
    	appendStartCallName("NGOGetBinaryDataFromFile");
    	appendTagAndValue("AbsoluteFileName",absoluteFileName);
    	appendEndCallName("NGOGetBinaryDataFromFile");
    	return inputXml;
    }
    
    public String deleteFile(String absoluteFileName)
    {
    	appendStartCallName("NGODeleteFile");
    	appendTagAndValue("AbsoluteFileName",absoluteFileName);
    	appendEndCallName("NGODeleteFile");
    	return inputXml;
    }
    
	
    /**
     * Builds an NGOGenerateSummaryReport request. Level and IncludeLeafFlag sit between
     * LookInFolder and IncludeSubFolder in every summary overload.
     */
    public String generateSummaryReport(String cabinetName, String userDbId, 
	 String dateFrom, String dateTo, String objectType, String lookInFolder,
	 String level, String includeLeafFlag, String includeSubFolder,
	 String dataDefinitionIndex, String reportType) {
       appendStartCallName("NGOGenerateSummaryReport");
       appendTagAndValue("CabinetName",cabinetName);
	   appendTagAndValue("UserDBId",userDbId);
	   appendTagAndValue("DateFrom",dateFrom);
	   appendTagAndValue("DateTo",dateTo);
	   appendTagAndValue("ObjectType",objectType);
	   appendTagAndValue("LookInFolder",lookInFolder);
	   appendTagAndValue("Level",level);
	   appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	   appendTagAndValue("IncludeSubFolder",includeSubFolder);
	   // dataDefinitionIndex must be non-null. An empty value or "null" omits the DataDefIndex
	   // tag.
	   if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    /**
     * This summary variant adds ReportName and DataCriterion right after UserDBId.
     */
    public String generateSummaryReport(String cabinetName, String userDbId,
	 String reportName, String dataCriterion, String dateFrom, String dateTo,
	 String objectType, String lookInFolder, String level,
	 String includeLeafFlag, String includeSubFolder,
	 String dataDefinitionIndex, String reportType) {
       appendStartCallName("NGOGenerateSummaryReport");
       appendTagAndValue("CabinetName",cabinetName);
	   appendTagAndValue("UserDBId",userDbId);
	   appendTagAndValue("ReportName",reportName);
	   appendTagAndValue("DataCriterion",dataCriterion);
	   appendTagAndValue("DateFrom",dateFrom);
	   appendTagAndValue("DateTo",dateTo);
	   appendTagAndValue("ObjectType",objectType);
	   appendTagAndValue("LookInFolder",lookInFolder);
	   appendTagAndValue("Level",level);
	   appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	   appendTagAndValue("IncludeSubFolder",includeSubFolder);
	   if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    /**
     * This summary variant adds GlobalIndexCriterion just before ReportType.
     */
    public String generateSummaryReport(String cabinetName, String userDbId, 
	 String dateFrom, String dateTo, String objectType, String lookInFolder,
	 String level, String includeLeafFlag, String includeSubFolder,
	 String dataDefinitionIndex, String globIdCriteriaList, String reportType) {
	  appendStartCallName("NGOGenerateSummaryReport");
	  appendTagAndValue("CabinetName",cabinetName);
	  appendTagAndValue("UserDBId",userDbId);
	  appendTagAndValue("DateFrom",dateFrom);
	  appendTagAndValue("DateTo",dateTo);
	  appendTagAndValue("ObjectType",objectType);
	  appendTagAndValue("LookInFolder",lookInFolder);
	  appendTagAndValue("Level",level);
	  appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	  appendTagAndValue("IncludeSubFolder",includeSubFolder);
	  if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    /**
     * This summary variant carries both the name/criterion pair and GlobalIndexCriterion.
     */
    public String generateSummaryReport(String cabinetName, String userDbId,
		 String reportName, String dataCriterion, String dateFrom, String dateTo,
		 String objectType, String lookInFolder, String level,
		 String includeLeafFlag, String includeSubFolder,
		 String dataDefinitionIndex, String globIdCriteriaList, String reportType) {
	  appendStartCallName("NGOGenerateSummaryReport");
	  appendTagAndValue("CabinetName",cabinetName);
	  appendTagAndValue("UserDBId",userDbId);
	  appendTagAndValue("ReportName",reportName);
	  appendTagAndValue("DataCriterion",dataCriterion);
	  appendTagAndValue("DateFrom",dateFrom);
	  appendTagAndValue("DateTo",dateTo);
	  appendTagAndValue("ObjectType",objectType);
	  appendTagAndValue("LookInFolder",lookInFolder);
	  appendTagAndValue("Level",level);
	  appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
	  appendTagAndValue("IncludeSubFolder",includeSubFolder);
	  if(!dataDefinitionIndex.equalsIgnoreCase("") && !dataDefinitionIndex.equalsIgnoreCase("null"))
	        appendTagAndValue("DataDefIndex",dataDefinitionIndex);
	  appendTagAndValue("GlobalIndexCriterion",globIdCriteriaList);
	  appendTagAndValue("ReportType",reportType);
	  appendEndCallName("NGOGenerateSummaryReport");
	  return inputXml;
    }
    
    
	//change password
    public String getChangeUserPasswordXML(String cabinetName, String userName, String oldPassword, String password)
    {
    	// The new password is appended before OldPassword. The argument order of this method
    	// differs from that tag order, so keep the two mapped as written.
    	appendStartCallName("NGOChangeUserPassword");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("Name",userName);
    	appendTagAndValue("Password",password);
    	appendTagAndValue("OldPassword",oldPassword);
    	appendEndCallName("NGOChangeUserPassword");
    	return inputXml;
    }
    
    /**
     * The session id is sent under the UserDBId tag, as in the other session-based calls.
     */
    public String getProcessSupervisorAuth(String cabinetName, String dmsSessionId,String authFlag)
    {
    	appendStartCallName("NGOProcessSupervisorAuth");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",dmsSessionId);
    	appendTagAndValue("AuthorizationFlag",authFlag);
    	appendEndCallName("NGOProcessSupervisorAuth");
    	return inputXml;
    }	
    
    /**
     * Wraps a single User block, built by appendUserProperty, inside an NGOAddUser call. The last
     * parameter is not written into the request.
     */
    public String getAddUserXml(String cabinetName, String sessionId,
			String strDateTime, String strUserName,
			String strLoginID, String strPassword, String strPersonalName,
			String strFamilyName, String strPrivileges, String strAccount,
			String strComment, String strExpiryDateTime,String strCompanyId,String strLimitCount,
			String strMailID,String strFax,String strNoteColor,String strSuperiorIndex,
			String strSuperiorFlag,String strParentGroupIndex,String strPasswordExpiryTime,
			String strPasswordNeverExpire,String dummyUserXml) {

		// CabinetName and UserDBId must come before the User block so that the block follows the
		// session fields.
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",sessionId);
		appendUserProperty(strDateTime,strUserName,strLoginID,strPassword,strPersonalName,strFamilyName,strPrivileges,
				strAccount,strComment,strExpiryDateTime,strCompanyId,strLimitCount,strMailID,
				strFax,strNoteColor,strSuperiorIndex,strSuperiorFlag,strParentGroupIndex,
				strPasswordExpiryTime,strPasswordNeverExpire);
		appendEndCallName("NGOAddUser");
		
		return inputXml;

	}
    
    /**
     * Writes the opening and closing User tags directly around the property tags. It must be
     * called between a start and an end call name, or the User element ends up outside the call.
     */
    private void appendUserProperty(String creationDateTime,String userName,String loginId,String password,
    		String personalName,String familyName,String privileges,String account,
    		String comment,String expiryDateTime,String companyFolderId,String limitCount,
    		String mailId,String fax,String noteColor, String superiorIndex,
    		String superiorFlag,String parentGroupIndex, String passwordExpiryDate,
    		String passwordNeverExpires)
    {
    	// The opening tag is written without appendTagAndValue because it contains child tags
    	// rather than a single value.
    	inputXml+="<User>";
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendTagAndValue("Name",userName);
    	appendTagAndValue("LoginID",loginId);
    	appendTagAndValue("Password",password);
    	appendTagAndValue("PersonalName",personalName);
    	appendTagAndValue("FamilyName",familyName);
    	appendTagAndValue("Privileges",privileges);
    	appendTagAndValue("Account",account);
    	appendTagAndValue("Comment",comment);
    	appendTagAndValue("ExpiryDateTime",expiryDateTime);
    	appendTagAndValue("CompanyFolderId",companyFolderId);
    	appendTagAndValue("LimitCount",limitCount);
    	appendTagAndValue("MailId",mailId);
    	appendTagAndValue("Fax",fax);
    	appendTagAndValue("NoteColor",noteColor);
    	appendTagAndValue("SuperiorIndex",superiorIndex);
    	appendTagAndValue("SuperiorFlag",superiorFlag);
    	appendTagAndValue("ParentGroupIndex",parentGroupIndex);
    	appendTagAndValue("PasswordExpiryTime",passwordExpiryDate);
    	appendTagAndValue("PasswordNeverExpire",passwordNeverExpires);
    	// Closes the User element before the caller appends the end call name. Dropping this line
    	// would leave the element open.
    	inputXml+="</User>";
    	
    }
    
    /**
     * Deletes a user identified by both index and login id. TransferSysDocuments is always sent as
     * "N".
     */
    public String getDeleteUserXml(String cabinetName, String sessionId,String userIndex,String strLoginId)
    {
    	appendStartCallName("NGODeleteUser");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("UserIndex",userIndex);
    	appendTagAndValue("LoginID",strLoginId);
    	appendTagAndValue("TransferSysDocuments","N");
    	appendEndCallName("NGODeleteUser");
    	return inputXml;
    }
    
    /**
     * This overload sends RunAsJob instead of LoginID. The last parameter is not written into the
     * request.
     */
    public String getDeleteUserXml(String cabinetName, String sessionId,String userIndex,String runAsJob,String dummyXml)
    {
    	appendStartCallName("NGODeleteUser");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("UserIndex",userIndex);
    	// TransferSysDocuments is fixed to "N" here too, and it comes before RunAsJob.
    	appendTagAndValue("TransferSysDocuments","N");
    	appendTagAndValue("RunAsJob",runAsJob);
    	appendEndCallName("NGODeleteUser");
    	return inputXml;
    }
       
    public String getBuildVersion(String cabinetName, String sessionId)
    {
    	appendStartCallName("NGOGetBuildVersion");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendEndCallName("NGOGetBuildVersion");		
    	return inputXml;
    }

    /**
     * This overload adds UserType as the final tag. The overload below builds the same request
     * without it.
     */
    public String getsearchUserlistExtXml(String cabinetName, String sessionId, String groupIndex, String userName,
    		String personalName, String familyName, String expiryDateTime, String sortOrder, String orderBy,
    		String noOfRecordsToFetch, String startFrom, String creationDateTime, String userType) {

		appendStartCallName("NGOSearchUser");
		appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("GroupIndex",groupIndex);
    	appendTagAndValue("UserName",userName);
    	appendTagAndValue("PersonalName",personalName);
    	appendTagAndValue("FamilyName",familyName);
    	appendTagAndValue("ExpiryDateTime",expiryDateTime);
    	appendTagAndValue("SortOrder",sortOrder);
    	appendTagAndValue("OrderBy",orderBy);
    	// NoOfRecordsToFetch and StartFrom are passed through as given; no paging range is checked
    	// here.
    	appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
    	appendTagAndValue("StartFrom",startFrom);
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendTagAndValue("UserType",userType);
    	appendEndCallName("NGOSearchUser");

		return inputXml;

	}
    
    /**
     * This is the same NGOSearchUser request as the overload above, minus the UserType tag.
     */
    public String getsearchUserlistExtXml(String cabinetName, String sessionId,
			String groupIndex, String userName, String personalName, String familyName,
			String expiryDateTime, String sortOrder, String orderBy, String noOfRecordsToFetch,
			String startFrom, String creationDateTime) {

    	appendStartCallName("NGOSearchUser");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("GroupIndex",groupIndex);
    	appendTagAndValue("UserName",userName);
    	appendTagAndValue("PersonalName",personalName);
    	appendTagAndValue("FamilyName",familyName);
    	appendTagAndValue("ExpiryDateTime",expiryDateTime);
    	appendTagAndValue("SortOrder",sortOrder);
    	appendTagAndValue("OrderBy",orderBy);
    	appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
    	appendTagAndValue("StartFrom",startFrom);
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendEndCallName("NGOSearchUser");
		return inputXml;

	}
    
    /**
     * The expiredDateTime argument is sent under the ExpiryDateTime tag name.
     */
    public String getsearchGrouplistExtXml(String cabinetName,
			String sessionId, String groupIndex, String groupName,
			String parentGroupIndex, String expiredDateTime, String sortOrder,
			String orderBy, String noOfRecordsToFetch, String startFrom,
			String creationDateTime) {

		appendStartCallName("NGOSearchGroup");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("GroupIndex",groupIndex);
    	appendTagAndValue("GroupName",groupName);
    	appendTagAndValue("ParentGroupIndex",parentGroupIndex);
    	appendTagAndValue("ExpiryDateTime",expiredDateTime);
    	appendTagAndValue("SortOrder",sortOrder);
    	appendTagAndValue("OrderBy",orderBy);
    	appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
    	appendTagAndValue("StartFrom",startFrom);
    	appendTagAndValue("CreationDateTime",creationDateTime);
    	appendEndCallName("NGOSearchGroup");

		return inputXml;

	}

	
    /**
     * userIndex is a comma-separated list. A null list throws from the StringTokenizer
     * constructor.
     */
    public String getAddUsersToGroupExtXml(String cabinetName, String sessionId, String groupIndex, String userIndex) {
	    appendStartCallName("NGOAddMemberToGroup");
	    appendTagAndValue("CabinetName",cabinetName);
	    appendTagAndValue("UserDBId",sessionId);
	    appendTagAndValue("GroupIndex",groupIndex);
	    	
	    // All User entries are wrapped in a single Users element, which is closed after the loop.
	    inputXml = inputXml + "<Users>";
	    // one User element per comma-separated user index
	    StringTokenizer strTokens = new StringTokenizer(userIndex,",");
	    String strUserIndex="";
	    // StringTokenizer skips empty tokens, so "5,,7" yields two User entries and "" yields an
	    // empty Users element. Spaces around an index are kept as part of the value, so "5, 7"
	    // sends " 7".
	    while(strTokens.hasMoreElements())
	    {
		  strUserIndex = strTokens.nextToken();
		  // Each index gets its own User wrapper, for example "5,7" becomes two User elements with
		  // UserIndex 5 and 7.
		  inputXml = inputXml + "<User>";
          appendTagAndValue("UserIndex",strUserIndex);
		  inputXml = inputXml + "</User>";
	   }
	   inputXml = inputXml + "</Users>";
	   appendEndCallName("NGOAddMemberToGroup");
	   return inputXml;
     }
    /**
     * The minimum length is sent as the PasswordLength value without any range check.
     */
    public String setPasswordLengthXml(String cabinetName, String sessionId,String minLength)
    {
    	appendStartCallName("NGOSetPasswordLength");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("PasswordLength",minLength);
    	appendEndCallName("NGOSetPasswordLength");
    	return inputXml;
    }
    
    /**
     * This sends the NGOSetLoggedinAttemptCount call name with a LoggedinAttemptCount tag.
     */
    public String setPasswordLoginAttemptsXml(String cabinetName, String sessionId,String loginAttempts)
    {
    	appendStartCallName("NGOSetLoggedinAttemptCount");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("LoggedinAttemptCount",loginAttempts);
    	appendEndCallName("NGOSetLoggedinAttemptCount");
    	return inputXml;
    }
    
    public String setPasswordHistoryCountXml(String cabinetName, String sessionId,String historyCount)
    {
    	appendStartCallName("NGOChangePasswordHistoryCount");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("PasswordHistoryCount",historyCount);
    	appendEndCallName("NGOChangePasswordHistoryCount");
    	return inputXml;
    }
    
    /**
     * The count is passed through unchanged as SpecialCharacterCount.
     */
    public String setSpecialCharCountXml(String cabinetName, String sessionId,String speciaCharCount)
    {
    	appendStartCallName("NGOSetSpecialCharacterCount");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("SpecialCharacterCount",speciaCharCount);
    	appendEndCallName("NGOSetSpecialCharacterCount");
    	return inputXml;
    }
    
    /**
     * The flag goes out under the Sensitivity tag of NGOSetSensitivity.
     */
    public String setCaseSensitivityFlagXml(String cabinetName, String sessionId,String caseSensitiveFlag)
    {
    	appendStartCallName("NGOSetSensitivity");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("Sensitivity",caseSensitiveFlag);
    	appendEndCallName("NGOSetSensitivity");
    	return inputXml;
    	
    }
    
    /**
     * The first-time-login flag is sent as FTLCheck in NGOSetFTLCheck.
     */
    public String setFirstTimeLoginFlagXml(String cabinetName, String sessionId,String firstTimeLoginFlag)
    {
    	appendStartCallName("NGOSetFTLCheck");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("FTLCheck",firstTimeLoginFlag);
    	appendEndCallName("NGOSetFTLCheck");
    	return inputXml;
    }
    
    public String getConfigurationInfoForUsersXml(String cabinetName, String sessionId)
    {
    	appendStartCallName("NGOGetConfigurationInfoForUsers");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendEndCallName("NGOGetConfigurationInfoForUsers");
    	return inputXml;
    }
    
    public String getUserGroupPrivilegeFlagXml(String cabinetName, String sessionId)
    {
    	appendStartCallName("NGOGetUserGroupPrivilegeFlag");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendEndCallName("NGOGetUserGroupPrivilegeFlag");
    	return inputXml;
    }
    
    /**
     * Both the call name and the tag use the "Priviledges"/"Previledge" spelling, so these strings
     * must stay exactly as written.
     */
    public String setUserGroupPrivilegeFlagXml(String cabinetName, String sessionId,String userGroupPreviledgeFlag)
    {
    	appendStartCallName("NGOSeparateUserGroupPriviledges");
    	appendTagAndValue("CabinetName",cabinetName);
    	appendTagAndValue("UserDBId",sessionId);
    	appendTagAndValue("UserGroupPreviledgeFlag",userGroupPreviledgeFlag);
    	appendEndCallName("NGOSeparateUserGroupPriviledges");
    	return inputXml;
    }    
    
}

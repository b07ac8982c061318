package com.garlevel.dmsapi;

import java.util.StringTokenizer;

/**
 * Builds the input Xml strings for the corresponding access functions.
 */
public class DMSInputXml {

	String inputXml;				//to hold the Input Xml
	
	public void appendUser (String CreationDateTime, 
							   String UserIndex, 
							   String Name, 
							   String Password,
							   String PersonalName,
							   String FamilyName,
							   String ExpiryDateTime,
						   	   String Privileges,
							   String Account,				
							   String UserAlive,
							   String Comment,				
							   String MailId,				
							   String Fax,
							   String NoteColor,
							   String confirmPassword,
							   String SuperiorIndex,
							   String SuperiorFlag,
							   String ParentGroupIndex,
							   String DeletePrevMembership,
							   String userLock,
							   String passwordNeverExpire,
							   String passwordExpiryTime)
							   
	{
		
		boolean changePassword = false;

		// The password is sent only when it differs from the confirmation value
		if(!(Password.equals(confirmPassword)))
			changePassword = true;

		inputXml = inputXml + "<User>";

		
		appendTagAndValue("CreationDateTime", CreationDateTime);  	  			// Creation Date Time
		appendTagAndValue("UserIndex", UserIndex);  							// User Index 
		appendTagAndValue("Name", Name);	  									// User Name
		if (changePassword == true)	{
			appendTagAndValue("Password", Password);  							// Password
		}
		appendTagAndValue("PersonalName", PersonalName);  						// Personal Name
		appendTagAndValue("FamilyName", FamilyName);  							// Family Name
		appendTagAndValue("ExpiryDateTime", ExpiryDateTime);  					// Expiry DateTime
		appendTagAndValue("Privileges", Privileges);  							// Privileges
		appendTagAndValue("Account", Account);  								// Account
		appendTagAndValue("UserAlive", UserAlive);  							// User Alive
		appendTagAndValue("Comment", Comment);  								// Comment
		appendTagAndValue("MailId", MailId);  									// MailId	
		appendTagAndValue("Fax", Fax);  										// Fax
		appendTagAndValue("NoteColor", NoteColor);  							// Note Color
		appendTagAndValue("SuperiorIndex", SuperiorIndex);  					// Superior Index
		appendTagAndValue("SuperiorFlag", SuperiorFlag);  						// Superior Flag
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);  				// Parent Group Index
		appendTagAndValue("DeletePrevMembership", DeletePrevMembership);  		// Delete Previous Membership
		appendTagAndValue("userLock", userLock);  								// User Lock
		appendTagAndValue("passwordNeverExpire", passwordNeverExpire);  		// Password Never Expire
		appendTagAndValue("passwordExpiryTime", passwordExpiryTime);  			// Password Expiry Time

		inputXml = inputXml + "</User>";
	
	}

	public void appendUser (String CreationDateTime, 
							   String UserIndex, 
							   String Name, 
							   String Password,
							   String PersonalName,
							   String FamilyName,
							   String ExpiryDateTime,
						   	   String Privileges,
							   String Account,				
							   String UserAlive,
							   String Comment,				
							   String MailId,				
							   String Fax,
							   String NoteColor,
							   String confirmPassword,
							   String SuperiorIndex,
							   String SuperiorFlag,
							   String ParentGroupIndex,
							   String DeletePrevMembership,
							   String userLock,
							   String passwordNeverExpire,
							   String passwordExpiryTime,
							   String DomainUser)
	{
		boolean changePassword = false;

		// The password is sent only when it differs from the confirmation value
		if(!(Password.equals(confirmPassword)))
			changePassword = true;

		inputXml = inputXml + "<User>";

		appendTagAndValue("CreationDateTime", CreationDateTime);  	  			// Creation Date Time
		appendTagAndValue("UserIndex", UserIndex);  							// User Index 
		appendTagAndValue("Name", Name);	  									// User Name
		if (changePassword == true)	{
			appendTagAndValue("Password", Password);  							// Password
		}
		appendTagAndValue("PersonalName", PersonalName);  						// Personal Name
		appendTagAndValue("FamilyName", FamilyName);  							// Family Name
		appendTagAndValue("ExpiryDateTime", ExpiryDateTime);  					// Expiry DateTime
		appendTagAndValue("Privileges", Privileges);  							// Privileges
		appendTagAndValue("Account", Account);  								// Account
		appendTagAndValue("UserAlive", UserAlive);  							// User Alive
		appendTagAndValue("Comment", Comment);  								// Comment
		appendTagAndValue("MailId", MailId);  									// MailId	
		appendTagAndValue("Fax", Fax);  										// Fax
		appendTagAndValue("NoteColor", NoteColor);  							// Note Color
		appendTagAndValue("SuperiorIndex", SuperiorIndex);  					// Superior Index
		appendTagAndValue("SuperiorFlag", SuperiorFlag);  						// Superior Flag
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);  				// Parent Group Index
		appendTagAndValue("DeletePrevMembership", DeletePrevMembership);  		// Delete Previous Membership
		appendTagAndValue("userLock", userLock);  								// User Lock
		appendTagAndValue("passwordNeverExpire", passwordNeverExpire);  		// Password Never Expire
		appendTagAndValue("passwordExpiryTime", passwordExpiryTime);  			// Password Expiry Time
		appendTagAndValue("DomainUser", DomainUser);  			// Domain User

		
		inputXml = inputXml + "</User>";

	}


	/** To form the XML string that forms the input to the Modify Global Index access function 
	 * @param String cabinetName
	 * @param String userDbId
	 * @param String indexId
	 * @param String indexName
	 * @param String indexType
	 * @param String indexLength
	 * @param String indexValue
	 * @param String indexFlag
	 * @return String
	*/

	public String getModifyGlobalIndexXml(
											String	cabinetName,
											String 	userDbId,
											String 	indexId,
											String 	indexName,
											String 	indexType,
											String 	indexLength,
											String 	indexValue,
											String	indexFlag)
	{
		// Adds the start call name tag
		appendStartCallName("NGOChangeGlobalIndex");
		
		// Appends the cabinet name and the user db id to the input xml
		appendConnectInfo(cabinetName,userDbId);
		
		// Appends the global index field to the input xml
		appendGlobalIndex(indexId,indexName,indexType,indexLength,indexValue,indexFlag);	
		
		// Appends the end call name tag
		appendEndCallName("NGOChangeGlobalIndex");
		
		return inputXml;
	}

	private void appendGlobalIndex(
											String indexId,
											String indexName,
											String indexType,
											String indexLength,
											String indexValue,
											String indexFlag)
											
	{
		inputXml = inputXml + "<Field>";

		appendTagAndValue("IndexType",indexType);
		appendTagAndValue(	"IndexId",indexId);
		appendTagAndValue(	"IndexName", indexName);
		appendTagAndValue(	"IndexType", indexType);
		appendTagAndValue(  "IndexLength", indexLength);
		appendTagAndValue(	"IndexValue", indexValue);
		appendTagAndValue(	"IndexFlag", indexFlag);
		
		inputXml = inputXml + "</Field>";			
	}

	/**
	 * This function returns the input xml for add member to group 
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String GroupIndex
	 * @param String UserIndex
	 * @Param String RoleIndex
	 * @return String
	 */
	public String getAddMemberToGroupRoleExtXml(
												String CabinetName, 
												String UserDbId,
												String GroupIndex, 
												String UserIndex,
												String RoleIndex)
												
	{
												
		String UserIndexNew = "";
		// Adds the start call name
		appendStartCallName("NGOAddMemberToGroup");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database  id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the GroupIndex
		appendTagAndValue("GroupIndex",GroupIndex);

		StringTokenizer tokenizer = new StringTokenizer(UserIndex,",");
		

		inputXml = inputXml + "<Users>";	

		// Appends the UserIndex, RoleIndex
		while(tokenizer.hasMoreElements()){
			UserIndexNew = tokenizer.nextToken();
			getAddMemberToGroupRoleInfo(UserIndexNew,RoleIndex);
		}

		inputXml = inputXml + "</Users>";			

		// Appends the endcall tag
		appendEndCallName("NGOAddMemberToGroup");
	
		return inputXml;
	}

	/**
	 * This function forms the user information
	 * @param String UserIndex
	 * @param String RoleIndex
	 */
	public void getAddMemberToGroupRoleInfo(
											String UserIndex,
											String RoleIndex)
	{
		inputXml = inputXml + "<User>";

		appendTagAndValue("UserIndex",UserIndex);
		appendTagAndValue("RoleIndex",RoleIndex);
		
	
		inputXml = inputXml + "</User>";	
	}

	/**
	 * This function returns the input xml for add group 
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String GroupIndex
	 * @param String GroupName
	 * @param String CreationDateTime
	 * @param String ExpiryDateTime
	 * @param String Privileges
	 * @param String Comment,
	 * @param String GroupType
	 * @param String ParentGroupIndex
	 * @return String
	 */
	public String getAddGroupXml(
									String CabinetName,
									String UserDbId,
									String GroupIndex,
									String GroupName,
									String CreationDateTime,
									String ExpiryDateTime,
									String Privileges,
									String Comment,
									String GroupType,
									String ParentGroupIndex)
																	
	{
		// Adds the start call name
		appendStartCallName("NGOAddGroup");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database  id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the group
		appendGroup(
					GroupIndex,
					GroupName,
					CreationDateTime,
					ExpiryDateTime,
					Privileges,
					Comment,
					GroupType,
					ParentGroupIndex);

		// Appends the endcall tag
		appendEndCallName("NGOAddGroup");
	
		return inputXml;
	}

	/**
	 * This function returns the input xml for add group 
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String GroupIndex
	 * @param String GroupName
	 * @param String CreationDateTime
	 * @param String ExpiryDateTime
	 * @param String Privileges
	 * @param String Comment,
	 * @param String GroupType
	 * @param String ParentGroupIndex
	 * @param String LimitCount
	 * @return String
	 */
	public String getAddGroupXml(
									String CabinetName,
									String UserDbId,
									String GroupIndex,
									String GroupName,
									String CreationDateTime,
									String ExpiryDateTime,
									String Privileges,
									String Comment,
									String GroupType,
									String ParentGroupIndex,
									String LimitCount)
																	
	{
		// Adds the start call name
		appendStartCallName("NGOAddGroup");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database  id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the LimitCount
		appendTagAndValue("LimitCount",LimitCount);

		// Appends the group
		appendGroup(
					GroupIndex,
					GroupName,
					CreationDateTime,
					ExpiryDateTime,
					Privileges,
					Comment,
					GroupType,
					ParentGroupIndex);

		// Appends the endcall tag
		appendEndCallName("NGOAddGroup");
	
		return inputXml;
	}
	/**
	 * Forms the xml string related to a Group
	 */

	private void appendGroup
								(
									String GroupIndex,
									String GroupName,
									String CreationDateTime,
									String ExpiryDateTime,
									String Privileges,
									String Comment,
									String GroupType,
									String ParentGroupIndex)
	{
		inputXml = inputXml + "<Group>";

		appendTagAndValue("GroupIndex",GroupIndex);
		appendTagAndValue("GroupName",GroupName);
		appendTagAndValue("CreationDateTime",CreationDateTime);
		appendTagAndValue("ExpiryDateTime",ExpiryDateTime);
		appendTagAndValue("Privileges",Privileges);
		appendTagAndValue("Comment",Comment);
		appendTagAndValue("GroupType",GroupType);
		appendTagAndValue("ParentGroupIndex",ParentGroupIndex);

		inputXml = inputXml + "</Group>";			

	}

	/**
	 * This function returns the input xml for purging the audit trail
	 * @param String cabinetName
	 * @param String userDbId
	 * @param String category
	 * @param String dateFrom
	 * @param String dateTo
	 * @return String
	 */
	public String getPurgeAuditTrailXml(
											String  cabinetName,
											String  userDbId,
											String  category,
											String  dateFrom,
											String  dateTo)
	{
			// Appends the start call name tag
			appendStartCallName("NGOPurgeAuditTrail");

			// Appends the  cabinet name tag
			appendTagAndValue("CabinetName",cabinetName);

			// Appends the  user database id
			appendTagAndValue("UserDBId",userDbId);


			appendTagAndValue("Category",category);

			appendTagAndValue("DateFrom",dateFrom);

			appendTagAndValue("DateTo",dateTo);

			// Appends the end call tag
			appendEndCallName("NGOPurgeAuditTrail");

		return inputXml;
	}

	/** 
	 * This function returns the input xml for fetching audit trail
	 * @param String 	cabinetName
	 * @param String 	userDbId				
	 * @param String 	category				
	 * @param String 	objectIndex				
	 * @param String 	objectType				
	 * @param String 	userIndex				
	 * @param String 	dateFrom				
	 * @param String 	dateTo
	 * @param String 	auditLogIndex
	 * @param String 	noOfRecordsToFetch,
	 * @param String 	sortOrder
	 * @return String
	 */
	public String getFetchAuditTrailXml(
											String 	cabinetName,
											String 	userDbId,
											String 	category,
											String 	objectIndex,
											String 	objectType,
											String 	userIndex,
											String 	dateFrom,
											String 	dateTo,
											String 	auditLogIndex,
											String 	noOfRecordsToFetch,
											String 	sortOrder)
										
	{
		// Appends the start call name tag
		appendStartCallName("NGOFetchAuditTrail");

		// Appends the  cabinet name tag
		appendTagAndValue("CabinetName",cabinetName);

		// Appends the  user database id
		appendTagAndValue("UserDBId",userDbId);

		// Appends the  category
		appendTagAndValue("Category",category);

		// Appends the  object index
		appendTagAndValue("ObjectIndex",objectIndex);

		// Appends the object type
		appendTagAndValue("ObjectType",objectType);

		// Appends the user index
		appendTagAndValue("UserIndex",userIndex);

		// Appends the date from
		appendTagAndValue("DateFrom",dateFrom);

		// Appends the  date to
		appendTagAndValue("DateTo",dateTo);

		// Appends the  audit log index
		appendTagAndValue("AuditLogIndex",auditLogIndex);
		
		// Appends the  records to fetch
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);

		// Appends the sort order
		appendTagAndValue("SortOrder",sortOrder);

		// Appends the end call
		appendEndCallName("NGOFetchAuditTrail");
			
		return inputXml;
	}

	/**
	 * Returns the input Xml to the Add User
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String CreationDateTime
	 * @param String Name
	 * @param String Password
	 * @param String PersonalName
	 * @param String FamilyName
	 * @param String Privileges
	 * @param String Account
	 * @param String Comment
	 * @param String ExpiryDateTime
	 * @param String CompanyFolderId
	 * @param String LimitCount
	 * @param String MailId
	 * @param String Fax
	 * @param String NoteColor
	 * @param String SuperiorIndex
	 * @param String SuperiorFlag
	 * @param String ParentGroupIndex
	 * @param String passwordExpiryTime
	 * @param String passwordNeverExpire
	 * @return String
	 */
	public String getAddUserXml
										(  								
											String CabinetName,
											String UserDbId,
											String CreationDateTime,
											String Name,
											String Password,
											String PersonalName,
											String FamilyName,
											String Privileges,
											String Account,
											String Comment,
											String ExpiryDateTime,
											String CompanyFolderId,
											String LimitCount,
											String MailId,
											String Fax,
											String NoteColor,
    										String SuperiorIndex,
    										String SuperiorFlag,
    										String ParentGroupIndex,
											String passwordExpiryTime,
											String passwordNeverExpire		   
										)
	{
		// Appends the start call name
		appendStartCallName("NGOAddUser");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName", CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId", UserDbId);

		// Appends the user properties
		appendUserProperty(
								CreationDateTime,
								Name,
								Password,
								PersonalName,
								FamilyName,
								Privileges,
								Account,
								Comment,
								ExpiryDateTime,
								CompanyFolderId,
								LimitCount,
								MailId,
								Fax,
								NoteColor,
    							SuperiorIndex,
    							SuperiorFlag,
    							ParentGroupIndex, passwordExpiryTime, passwordNeverExpire);

		// Appends the  endcall tag
		appendEndCallName("NGOAddUser");
		
		return inputXml;
	}


	/**
	 * Returns the input Xml to the Add User
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String CreationDateTime
	 * @param String Name
	 * @param String Password
	 * @param String PersonalName
	 * @param String FamilyName
	 * @param String Privileges
	 * @param String Account
	 * @param String Comment
	 * @param String ExpiryDateTime
	 * @param String CompanyFolderId
	 * @param String LimitCount
	 * @param String MailId
	 * @param String Fax
	 * @param String NoteColor
	 * @param String SuperiorIndex
	 * @param String SuperiorFlag
	 * @param String ParentGroupIndex
	 * @param String passwordExpiryTime
	 * @param String passwordNeverExpire
	 * @param String GroupList
	 * @return String
	 */

	public String getAddUserXml
										(  								
											String CabinetName,
											String UserDbId,
											String CreationDateTime,
											String Name,
											String Password,
											String PersonalName,
											String FamilyName,
											String Privileges,
											String Account,
											String Comment,
											String ExpiryDateTime,
											String CompanyFolderId,
											String LimitCount,
											String MailId,
											String Fax,
											String NoteColor,
    										String SuperiorIndex,
    										String SuperiorFlag,
    										String ParentGroupIndex,
											String passwordExpiryTime,
											String passwordNeverExpire,
											String GroupList
										)
	{
		// Appends the start call name
		appendStartCallName("NGOAddUser");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName", CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId", UserDbId);

		// Appends the user properties
		appendUserProperty(
								CreationDateTime,
								Name,
								Password,
								PersonalName,
								FamilyName,
								Privileges,
								Account,
								Comment,
								ExpiryDateTime,
								CompanyFolderId,
								LimitCount,
								MailId,
								Fax,
								NoteColor,
    							SuperiorIndex,
    							SuperiorFlag,
    							ParentGroupIndex,
								passwordExpiryTime,
								passwordNeverExpire);

		appendTagAndValue("GroupList",GroupList);
		
		// Appends the  endcall tag
		appendEndCallName("NGOAddUser");
		
		return inputXml;
	}

	
	/**
	 * Returns the input Xml to the Add User
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String CreationDateTime
	 * @param String Name
	 * @param String Password
	 * @param String PersonalName
	 * @param String FamilyName
	 * @param String Privileges
	 * @param String Account
	 * @param String Comment
	 * @param String ExpiryDateTime
	 * @param String CompanyFolderId
	 * @param String LimitCount
	 * @param String MailId
	 * @param String Fax
	 * @param String NoteColor
	 * @param String SuperiorIndex
	 * @param String SuperiorFlag
	 * @param String ParentGroupIndex
	 * @param String passwordExpiryTime
	 * @param String passwordNeverExpire
	 * @param String DomainUser
	 * @param String spare1
	 * @param String spare2
	 * @return String
	 */

	public String getAddUserXml
										(  								
											String CabinetName,
											String UserDbId,
											String CreationDateTime,
											String Name,
											String Password,
											String PersonalName,
											String FamilyName,
											String Privileges,
											String Account,
											String Comment,
											String ExpiryDateTime,
											String CompanyFolderId,
											String LimitCount,
											String MailId,
											String Fax,
											String NoteColor,
    										String SuperiorIndex,
    										String SuperiorFlag,
    										String ParentGroupIndex,
											String passwordExpiryTime,
											String passwordNeverExpire,
											String DomainUser,
											String spare1,
											String spare2

										)
	{
		// Appends the start call name
		appendStartCallName("NGOAddUser");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName", CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId", UserDbId);

		// Appends the user properties
		appendUserProperty(
								CreationDateTime,
								Name,
								Password,
								PersonalName,
								FamilyName,
								Privileges,
								Account,
								Comment,
								ExpiryDateTime,
								CompanyFolderId,
								LimitCount,
								MailId,
								Fax,
								NoteColor,
    							SuperiorIndex,
    							SuperiorFlag,
    							ParentGroupIndex,
		passwordExpiryTime, passwordNeverExpire, DomainUser, spare1);

		
		// Appends the  endcall tag
		appendEndCallName("NGOAddUser");
		
		return inputXml;
	}



	private void appendUserProperty(
											String CreationDateTime,
											String Name,
											String Password,
											String PersonalName,
											String FamilyName,
											String Privileges,
											String Account,
											String Comment,
											String ExpiryDateTime,
											String CompanyFolderId,
											String LimitCount,
											String MailId,
											String Fax,
											String NoteColor,
    										String SuperiorIndex,
    										String SuperiorFlag,
    										String ParentGroupIndex,
    										String passwordExpiryTime,
											String PasswordNeverExpire)
	{
		inputXml = inputXml + "<User>";

		appendTagAndValue("CreationDateTime",CreationDateTime);
		appendTagAndValue("Name",Name);
		appendTagAndValue("Password",Password);
		appendTagAndValue("PersonalName",PersonalName);
		appendTagAndValue("FamilyName",FamilyName);
		appendTagAndValue("Privileges",Privileges);
		appendTagAndValue("Account",Account);
		appendTagAndValue("Comment",Comment);
		appendTagAndValue("ExpiryDateTime",ExpiryDateTime);
		appendTagAndValue("CompanyFolderId",CompanyFolderId);
		appendTagAndValue("LimitCount",LimitCount);
		appendTagAndValue("MailId",MailId);
		appendTagAndValue("Fax",Fax);
		appendTagAndValue("NoteColor",NoteColor);
		appendTagAndValue("SuperiorIndex", SuperiorIndex);
		appendTagAndValue("SuperiorFlag", SuperiorFlag);
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
		appendTagAndValue("PasswordExpiryTime",passwordExpiryTime);
		appendTagAndValue("PasswordNeverExpire",PasswordNeverExpire);			

		inputXml = inputXml + "</User>";

	}

	// spare1 is accepted but not written to the xml
	private void appendUserProperty(
											String CreationDateTime,
											String Name,
											String Password,
											String PersonalName,
											String FamilyName,
											String Privileges,
											String Account,
											String Comment,
											String ExpiryDateTime,
											String CompanyFolderId,
											String LimitCount,
											String MailId,
											String Fax,
											String NoteColor,
    										String SuperiorIndex,
    										String SuperiorFlag,
    										String ParentGroupIndex,
    										String passwordExpiryTime,
											String PasswordNeverExpire,
											String DomainUser,
											String spare1)
	{
		inputXml = inputXml + "<User>";

		appendTagAndValue("CreationDateTime",CreationDateTime);
		appendTagAndValue("Name",Name);
		appendTagAndValue("Password",Password);
		appendTagAndValue("PersonalName",PersonalName);
		appendTagAndValue("FamilyName",FamilyName);
		appendTagAndValue("Privileges",Privileges);
		appendTagAndValue("Account",Account);
		appendTagAndValue("Comment",Comment);
		appendTagAndValue("ExpiryDateTime",ExpiryDateTime);
		appendTagAndValue("CompanyFolderId",CompanyFolderId);
		appendTagAndValue("LimitCount",LimitCount);
		appendTagAndValue("MailId",MailId);
		appendTagAndValue("Fax",Fax);
		appendTagAndValue("NoteColor",NoteColor);
		appendTagAndValue("SuperiorIndex", SuperiorIndex);
		appendTagAndValue("SuperiorFlag", SuperiorFlag);
		appendTagAndValue("ParentGroupIndex", ParentGroupIndex);
		appendTagAndValue("PasswordExpiryTime",passwordExpiryTime);
		appendTagAndValue("PasswordNeverExpire",PasswordNeverExpire);			
		appendTagAndValue("DomainUser",DomainUser);			

		inputXml = inputXml + "</User>";

	}
	/**
	 * Returns the input Xml for setting the log preferences
	 * 
	 * @param CabinetName
	 * @param UserDbId
	 * @param ActionLogs
	 * @return String
	 */
	public String getSetLogPreferencesXml(
											String CabinetName,
											String UserDbId,
											String ActionLogs)
	{
		// Appends the Start call tag
		appendStartCallName("NGOSetLogPreferences");

		// Appends the Cabinet Name tag
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the action logs
		appendTagAndValue("ActionLogs",ActionLogs);		

		// Appends the End call tag
		appendEndCallName("NGOSetLogPreferences");

		return inputXml;

	}

	public String getActionLogListXml (
										String ActionId,
										String EnableLog)
	{
		inputXml = "<ActionLog>";			

		appendTagAndValue("ActionId",ActionId);	
		appendTagAndValue("EnableLog",EnableLog);	

		inputXml = inputXml + "</ActionLog>";
		
		return inputXml; 
	}

	public String getLogPreferencesXml(String CabinetName, String UserDbId)
	{
		// Appends the start call tag
		appendStartCallName("NGOGetLogPreferences");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);		

		// Appends the endcall tag
		appendEndCallName("NGOGetLogPreferences");

		return inputXml;
	}


	

	public String getSetPurgeAuditTrailXml(
											String CabinetName, 
											String UserDbId,
											String Category, 
										 	String DateFrom, 
											String DateTo, 
										 	String ActionIndexes)
											
	{
		// Appends the start call name
		appendStartCallName("NGOPurgeAuditTrail");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		appendTagAndValue("Category",Category);
		
		appendTagAndValue("DateFrom",DateFrom);

		appendTagAndValue("DateTo",DateTo);

		appendTagAndValue("ActionIndexes",ActionIndexes);

		// Appends the  endcall tag
		appendEndCallName("NGOPurgeAuditTrail");

		return inputXml;
	}

	public String getSetExportAuditTrailXml(
											String CabinetName, 
											String UserDbId,
											String Category, 
										 	String DateFrom, 
											String DateTo, 
										 	String ActionIndexes)
	{
		// Appends the start call name
		appendStartCallName("NGOExportAuditTrail");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		appendTagAndValue("Category",Category);
		
		appendTagAndValue("DateFrom",DateFrom);

		appendTagAndValue("DateTo",DateTo);

		appendTagAndValue("ActionIndexes",ActionIndexes);

		// Appends the  endcall tag
		appendEndCallName("NGOExportAuditTrail");

		return inputXml;
	}

	public String getActionLogListXml (String ActionId)
	{
		inputXml = "";			

		appendTagAndValue("ActionId",ActionId);	
		
		return inputXml; 
	}

	public String getSystemLogPreferencesXml(
												String CabinetName, 
												String UserDbId)
	{
		// Appends the start call tag
		appendStartCallName("NGOGetSystemLogPreferences");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);		

		// Appends the endcall tag
		appendEndCallName("NGOGetSystemLogPreferences");

		return inputXml;
	}

	public String getSetSystemLogPreferencesXml(
												String CabinetName,
												String UserDbId,
												String ActionLogs)
	{
		// Appends the Start call tag
		appendStartCallName("NGOSetSystemLogPreferences");

		// Appends the Cabinet Name tag
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the action logs
		appendTagAndValue("ActionLogs",ActionLogs);		

		// Appends the End call tag
		appendEndCallName("NGOSetSystemLogPreferences");

		return inputXml;
	}

	public String getSetExportSystemAuditTrail(
												String CabinetName, 
												String UserDbId,
												String Category, 
												String DateFrom, 
												String DateTo, 
										 		String ActionIndexes)
	{
		// Appends the start call name
		appendStartCallName("NGOExportSystemAuditTrail");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		appendTagAndValue("Category",Category);
		
		appendTagAndValue("DateFrom",DateFrom);

		appendTagAndValue("DateTo",DateTo);

		appendTagAndValue("ActionIndexes",ActionIndexes);

		// Appends the  endcall tag
		appendEndCallName("NGOExportSystemAuditTrail");

		return inputXml;
	}

	public String getSetSystemPurgeAuditTrailXml(
											String CabinetName, 
											String UserDbId,
											String Category, 
										 	String DateFrom, 
											String DateTo, 
										 	String ActionIndexes)
	{
		// Appends the start call name
		appendStartCallName("NGOPurgeLog");

		// Appends the Cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		appendTagAndValue("Category",Category);
		
		appendTagAndValue("DateFrom",DateFrom);

		appendTagAndValue("DateTo",DateTo);

		appendTagAndValue("ActionIndexes",ActionIndexes);

		// Appends the  endcall tag
		appendEndCallName("NGOPurgeLog");

		return inputXml;
	}

	
	/**
	 * Returns the input Xml for validating a user for the session
	 * @param String CabinetName
	 * @param String UserDbId
	 * @param String Password
	 * @return String
	 */

	public String getValidateUserForSessionXml(String CabinetName, String UserDbId, String Password)
	{

		// Appends the start call name
		appendStartCallName("NGOValidateUserForSession");

		appendConnectInfo(CabinetName,UserDbId);

		// Appends the password
		appendTagAndValue("Password",Password);

		// Appends the end call name
		appendEndCallName("NGOValidateUserForSession");
		
		return inputXml;
	
	}

	public String getCanDeleteVolumeXML(String CabinetName, String UserDbId, String	VolumeIndex) {

		// Appends the start call name
		appendStartCallName("NGOCanDeleteVolume");

		appendConnectInfo(CabinetName,UserDbId);

		appendTagAndValue("VolumeIndex",VolumeIndex);

		// Appends the end call name
		appendEndCallName("NGOCanDeleteVolume");
		
		return inputXml;
	}

	public String getUserLicenseInfo(
											String	CabinetName, 
											String	UserDbId
											)
	{
		
		appendStartCallName("NGOGetUserLicenseInfo");

		// Appends the cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);
		
		// Appends the endcall tag
		appendEndCallName("NGOGetUserLicenseInfo");

		return inputXml;
	}

	public String processUserLicense(
											String	CabinetName, 
											String	UserDbId,
											String	ProcessType,
											String	UserList
											)
	{
		
		appendStartCallName("NGOProcessUserLicense");

		// Appends the cabinet name
		appendTagAndValue("CabinetName",CabinetName);
		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);
		// Appends the process type
		appendTagAndValue("ProcessType",ProcessType);
		// Appends the user list
		appendTagAndValue("UserList",UserList);

		
		// Appends the endcall tag
		appendEndCallName("NGOProcessUserLicense");

		return inputXml;
	}


	public String searchUserXml(
										String CabinetName,
										String UserDbId,
										String GroupIndex,
										String UserName,
										String PersonalName,
										String FamilyName,
										String startFrom,
										String NoOfRecordsToFetch
									)


	{
		// Appends the start call name tag
		appendStartCallName("NGOSearchUser");

		// Appends the cabinet name and userdb id
		appendConnectInfo(CabinetName,UserDbId);

		// Appends the group index
		appendTagAndValue("GroupIndex",GroupIndex);

		appendTagAndValue("UserName",UserName);
		appendTagAndValue("PersonalName",PersonalName);
		appendTagAndValue("FamilyName",FamilyName);
		appendTagAndValue("OrderBy","2");
		appendTagAndValue("startFrom",startFrom);
		appendTagAndValue("NoOfRecordsToFetch",NoOfRecordsToFetch);
		
		// Appends the end call name tag
		appendEndCallName("NGOSearchUser");
		
		return inputXml;

	}


	public String generateReport(String	    CabinetName,
									String	UserDbId,
									String	DateFrom,
									String  DateTo,
									String  ObjectType,
									String  LookInFolder,
									String  IncludeSubFolder,
									String	DataDefIndex,
									String  ReportType) 
	{
		// Appends the start call name
		appendStartCallName("NGOGenerateReport");

		// Appends the cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the date range
		appendTagAndValue("DateFrom",DateFrom);
		appendTagAndValue("DateTo",DateTo);

		//  Appends the object type
		appendTagAndValue("ObjectType",ObjectType);

		//  Appends the folder to look in
		appendTagAndValue("LookInFolder",LookInFolder);

		//Appends the include sub folder flag
		appendTagAndValue("IncludeSubFolder",IncludeSubFolder);

		//Appends the DataDefIndex only when it is neither empty nor "null"
		if(!DataDefIndex.equalsIgnoreCase("") && !DataDefIndex.equalsIgnoreCase("null"))
		{
			appendTagAndValue("DataDefIndex",DataDefIndex);
		}

		//Appends the ReportType
		appendTagAndValue("ReportType",ReportType);
		
		// Appends the endcall tag
		appendEndCallName("NGOGenerateReport");

		return inputXml;
	}

	public String generateReport(String	    CabinetName,
									String	UserDbId,
									String  ReportName,
									String	DataCriterion,
									String	DateFrom,
									String  DateTo,
									String  ObjectType,
									String  LookInFolder,
									String  IncludeSubFolder,
									String	DataDefIndex,
									String  ReportType) 
	{
		// Appends the start call name
		appendStartCallName("NGOGenerateReport");

		// Appends the cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the ReportName tag
		appendTagAndValue("ReportName",ReportName);

		// Appends the DataCriterion tag
		appendTagAndValue("DataCriterion",DataCriterion);

		// Appends the date range
		appendTagAndValue("DateFrom",DateFrom);
		appendTagAndValue("DateTo",DateTo);

		//  Appends the object type
		appendTagAndValue("ObjectType",ObjectType);

		//  Appends the folder to look in
		appendTagAndValue("LookInFolder",LookInFolder);

		//Appends the include sub folder flag
		appendTagAndValue("IncludeSubFolder",IncludeSubFolder);

		//Appends the DataDefIndex only when it is neither empty nor "null"
		if(!DataDefIndex.equalsIgnoreCase("") && !DataDefIndex.equalsIgnoreCase("null"))
		{
			appendTagAndValue("DataDefIndex",DataDefIndex);
		}

		//Appends the ReportType
		appendTagAndValue("ReportType",ReportType);
		
		// Appends the endcall tag
		appendEndCallName("NGOGenerateReport");

		return inputXml;
	}


	public String generateReport(String	    CabinetName,
									String	UserDbId,
									String	DateFrom,
									String  DateTo,
									String  ObjectType,
									String  LookInFolder,
									String  IncludeSubFolder,
									String	DataDefIndex,
									String	GlobalIndexCriterion,
									String  ReportType) 
	{
		// Appends the start call name
		appendStartCallName("NGOGenerateReport");

		// Appends the cabinet name
		appendTagAndValue("CabinetName",CabinetName);

		// Appends the user database id
		appendTagAndValue("UserDBId",UserDbId);

		// Appends the date range
		appendTagAndValue("DateFrom",DateFrom);
		appendTagAndValue("DateTo",DateTo);

		//  Appends the object type
		appendTagAndValue("ObjectType",ObjectType);

		//  Appends the folder to look in
		appendTagAndValue("LookInFolder",LookInFolder);

		//Appends the include sub folder flag
		appendTagAndValue("IncludeSubFolder",IncludeSubFolder);

		//Appends the DataDefIndex only when it is neither empty nor "null"
		if(!DataDefIndex.equalsIgnoreCase("") && !DataDefIndex.equalsIgnoreCase("null"))
		{
			appendTagAndValue("DataDefIndex",DataDefIndex);
		}

		//Appends the GlobalIndexCriterion
		appendTagAndValue("GlobalIndexCriterion",GlobalIndexCriterion);

		//Appends the ReportType
		appendTagAndValue("ReportType",ReportType);
		
		// Appends the endcall tag
		appendEndCallName("NGOGenerateReport");

		return inputXml;
	}
	}

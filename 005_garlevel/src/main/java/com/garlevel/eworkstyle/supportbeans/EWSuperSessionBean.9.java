/*
 * Keeps one user's state for a document-management web session and performs the server calls that
 * fill it. Requests are XML strings built by the shared ipXml builder, sent through execute, and
 * read back with DMSXmlResponse. initializeSessionBean_Ex is the main login path: it connects to
 * the JTS server, then loads cabinet properties, user properties, admin status and the
 * UserPreferences row, and inserts default preferences when that row is missing. It then splits
 * the list-view flag string into one-character fields and calls setBuildVersion, which stores the
 * server build for isGreaterBuildVersion. The iidp methods share a single IidpClient held in
 * iidpConn, and the audit-trail overloads write events through the same execute path.
 */
package com.garlevel.eworkstyle.supportbeans;

import com.garlevel.Iidp.IidpClient;
import com.garlevel.MailViewer.EWMail;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.utilbeans.CompareBuildVersion;
import com.garlevel.poolmanager.NConnection;
import java.sql.SQLException;
import java.sql.Statement;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Abstract, so it is only instantiated through a subclass; as an HttpSessionBindingListener the
 * servlet container notifies it when it is bound to or unbound from an HttpSession.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {

	String cabinetName;
	String userDbId;
	String groupName;
	String jtsIpAddress;
	String jtsPort;
	String jtsDsnName;
	String imgSrvrIP = "";
	short imgSrvrPort = 0;
	short cabinetId;
	int mainGroupId;
	int homeFolderId;
	int startFolderId;
	int AIFolderID;
	boolean isAdmin = false;
	EWUser loggedInUser;
	/**
	 * List-view flags, each a one-character string, overwritten position by position from a
	 * ListViewContents string by setListViewContents or initializeSessionBean_Ex.
	 */
	String listVersion = "0";
	String listRevisedDate = "1";
	String listAnnotated = "0";
	String listLinked = "0";
	String listUsefulInfo = "0";
	String documentClass = "0";
	String status = "1";
	String listSize = "1";
	String listOwner = "0";
	String listOrderNo = "0";
	String listPages = "1";
	/**
	 * Batch sizes are kept as strings as read from the UserPreferences row; when a default row is
	 * inserted they become "10".
	 */
	String folderBatchSize = "10";
	String docBatchSize = "50";
	String userBatchSize = "10";
	String imageVolId = "0";
	String imgSrvrCabName = "";
	String searchBatchSize = "20";
	short pickListBatchSize = 10;
	short ftsBatchSize = 10;
	String alarmNotification = "1";
	String docViewOption = "0";
	String docListOption = "0";
	String docViewDef = "1";
	String docViewerDef = "1";
	String doclistSortField = "5";
	String docListSortOrder = "0";
	int userIndex = 0;
	boolean separateUserGroupPrivilegeFlag = false; 
    /**
     * Shared request builder used by every method here except setBuildVersion, which creates its
     * own.
     */
    DMSInputXml ipXml = new DMSInputXml();
    /**
     * Transient, so Java serialization of the bean skips it; initializeSessionBean_Ex resets it to
     * an empty string.
     */
    private transient String fullAccountsList ="";

    /**
     * Parsed from a PreferedGroup value of the form "id#name"; when that value is unusable the
     * fallback is group 1, "Everyone".
     */
    int preferedGroup=0;
	String preferedGroupName="";	
	int preferredFilter = 0;
	String mainPagePreference="0";
	String resellerPath = "estyle";
	String nativeAppDocTypes = "";
	String dataBaseType = "";


	public String getSizeOfDoc(String strValue) 
	{
		// A null or non-numeric argument throws NumberFormatException here.
		long longDocSize = new Long(strValue).longValue();
		if (longDocSize == 0)
		{
			return "0";
		}

		// Integer division truncates, e.g. 1500 bytes gives 1, and the remainder 476 then raises
		// it to 2; 2048 gives exactly 2. For a negative size such as -1500 the remainder is -476,
		// so no rounding happens and "-1" is returned.
		long sizeInKb = longDocSize/1024;

		// round up to the next whole kilobyte
		if (longDocSize%1024 > 0)
		{
			sizeInKb = sizeInKb+1;
		}
		return String.valueOf(sizeInKb);
	}


	public String setPop3AccountInfo() throws EWException
	{
		EWMail mailObj  = new  EWMail();

		EWUser loggedInUser = getLoggedInUser();
		String		userName	= loggedInUser.getUserName();

		new StringBuffer();

		int rowCount=0;
		// The POP fields are copied only when validateLoginUser answers "true"; otherwise they
		// keep their previous values and the method still returns "1".
		if ( mailObj.validateLoginUser(userName,cabinetId).equals("true") )
		{
    		setUserPOPServer(mailObj.serverIp);
			setUserPOPAccount(mailObj.mailId);
			setUserPOPPasswd(mailObj.mailPassword);
     		setUserServerNo(mailObj.serverNo);
      		setUserEmailId(mailObj.emailId);
			setAttachFolderId(mailObj.attachmentFolderId);
		}
		return "1";
	}


	public void iidpConnect() throws EWException
	{
   		try//To connect with IIDP Server
		{
			// Any failure while opening the client becomes one generic EWException, so the
			// underlying cause is not passed on to the caller.
			iidpConn = new IidpClient(EWConnection.getIniValue(EWConnection.props,"IIDPServerIpAddress"),9004);		
		}
		catch(Exception e)
		{
			throw new EWException("IIDP Service is not currently available");
		}
	}

    public boolean iidpLogin(String accountName, String parentAccountId, String userPass) throws Exception
    {
		// The server login name is built from the account name, a dot, the parent account id and a
		// fixed "@eworkstyle" suffix.
		accountName = accountName + "." + parentAccountId + "@eworkstyle";
		// iidpConn belongs to this session bean; an existing connection is reused
		// without reconnecting.
		if(iidpConn!=null)
		{
			if(!iidpConn.login(accountName, userPass))
			{
				throw new EWException("Invalid Login Information");
			}
			return true;
		}
		try//To connect with IIDP Server
		{
			iidpConn = new IidpClient(EWConnection.getIniValue(EWConnection.props,"IIDPServerIpAddress"),9004);		
		}
		catch(Exception e)
		{
			throw new EWException("IIDP Service is not currently available");
		}
   		// A rejected login throws rather than returning false, so the true return only ever
   		// signals success.
   		if(!iidpConn.login(accountName, userPass))
		{
			throw new EWException("Invalid Login Information");
		}
   		return true;
    }

    public void iidpLogout() throws Exception
    {
		if(iidpConn!=null)
		{
	       	// A failed logout throws before close, so iidpConn stays set in that case.
	       	if(!iidpConn.logout())
			{
				throw new EWException("Error in Logging out ");
			}
			iidpConn.close();
			// Clearing the field makes the next iidpLogin open a fresh connection instead of
			// reusing this one.
			iidpConn = null;
		}
    }
	/**
	 * Null means no open IIDP connection; iidpConnect, iidpLogin and iidpLogout all read or
	 * replace this single instance.
	 */
	IidpClient iidpConn=null;

	public void generateAuditTrail(String ParentEventCode, String ObjectType, String ObjectId, String Operation, String Comment, String EventData,	String Details)
	{
		String empId="";
		String empName="";
		// Events are recorded against the session's own cabinet and userDbId.
		String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, userDbId, ParentEventCode, ObjectType, ObjectId, Operation, Comment, EventData, Details);
		// The response is discarded and any exception is swallowed, so a failed audit write never
		// reaches the caller of the operation being audited.
		try
		{
			String sOutputXML=execute(xml);
		}
		catch(Exception e)
		{
		}
	}

	public void generateAuditTrail(String ParentEventCode, String ObjectType, String ObjectId, String Operation, String Comment, String EventData,	String Details, String auditUserDbId)
	{
		String empId="";
		String empName="";
		// Same as the overload above, except that the event is recorded under the given
		// auditUserDbId instead of the session's userDbId.
		String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, auditUserDbId, ParentEventCode, ObjectType, ObjectId, Operation, Comment, EventData, Details);
		try
		{
			String sOutputXML=execute(xml);
		}
		catch(Exception e)
		{
		}
	}

	public void generateAuditTrail(String ParentEventCode, String ObjectType, String ObjectId, String Operation, String Comment, String EventData,	String Details, String Field7, String Field8)
	{
		String empId="";
		String empName="";
		// This overload uses the longer builder form, with two extra fields and an empty final
		// field.
		String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, userDbId, ParentEventCode, ObjectType, ObjectId, Operation, Comment, EventData, Details, Field7, Field8, "");
		try
		{
			String sOutputXML=execute(xml);
		}
		catch(Exception e)
		{
		}
	}

	public void generateAuditTrail(String ParentEventCode, String ObjectType, String ObjectId, String Operation, String Comment, String EventData,	String Details, String auditUserDbId, String Field8, String Field9)
	{
		String empId="";
		String empName="";
		// Combines both variants above: a caller-supplied auditUserDbId plus the two extra fields.
		String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, auditUserDbId, ParentEventCode, ObjectType, ObjectId, Operation, Comment, EventData, Details, Field8, Field9, "");
		try
		{
			String sOutputXML=execute(xml);
		}
		catch(Exception e)
		{
		}
	}

	private String getSuperUserName() throws EWException
	{
		// A missing or empty ini value is treated as a configuration error and throws instead of
		// returning an empty name.
		String superUserName = getIniValue("SuperUserName");
		if(superUserName==null || superUserName.equals(""))
			throw new EWException("Super user information incorrect.");
		return superUserName;
	}

	private String getSuperUserPassword() throws EWException
	{
		// Same rule as the user name: a null or empty ini value throws.
		String superUserName = getIniValue("SuperUserPassword");
		if(superUserName==null || superUserName.equals(""))
			throw new EWException("Super user information incorrect.");
		return superUserName;
	}


	//----------------------------------------------
	// Guest user credentials from the ini file
	//----------------------------------------------

	private String getGuestUserName() throws EWException
	{
		// Same null-or-empty check as the super-user getters, with its own error message.
		String guestUserName = getIniValue("GuestUserName");
		if(guestUserName==null || guestUserName.equals(""))
			throw new EWException("Guest user information incorrect.");
		return guestUserName;
	}

	private String getGuestUserPassword() throws EWException
	{
		String guestUserName = getIniValue("GuestUserPassword");
		if(guestUserName==null || guestUserName.equals(""))
			throw new EWException("Guest user information incorrect.");
		return guestUserName;
	}
	//----------------------------------------------

	public boolean getUserGroupPrivilegeFlag() throws EWException
	{
		return separateUserGroupPrivilegeFlag;
	}

	public void setUserGroupPrivilegeFlag(boolean separateUserGroupPrivilegeFlag) throws EWException
	{
		this.separateUserGroupPrivilegeFlag = separateUserGroupPrivilegeFlag;
	}

	/**
	 * Fills the connection fields directly from the arguments instead of asking the server, and
	 * creates a minimal EWUser that holds only the trimmed name and the index.
	 */
	public void initializeSessionBean(String jtsDsnName, String imgSrvrCabName, String jtsIpAddress, String jtsPort, String imgSrvrIP,short imgSrvrPort, String userName, String passwd, String userDbId, int userIndex, short cabinetId, int mainGroupId, String imageVolId) throws EWException
	{
		this.mainGroupId = mainGroupId;
		this.jtsIpAddress = jtsIpAddress;
		this.jtsPort = jtsPort;
		this.jtsDsnName = jtsDsnName;
		// The cabinet name is taken from the DSN name, so both fields always hold the same value
		// after this call.
		this.cabinetName = jtsDsnName;
		this.userDbId = userDbId;
		EWUser baseUser = new EWUser();
		baseUser.userName = userName.trim();
		baseUser.userIndex = userIndex;
		loggedInUser = baseUser;
		this.imgSrvrCabName= imgSrvrCabName;
		this.imgSrvrIP = imgSrvrIP;
		this.imgSrvrPort = imgSrvrPort;
		this.imageVolId = imageVolId;
		// Must run last, because setBuildVersion builds its request from the cabinet name and
		// userDbId assigned above.
		setBuildVersion();
	}

	/**
	 * Requires at least 13 characters; a shorter string throws StringIndexOutOfBoundsException
	 * after the earlier fields have already been assigned.
	 */
	public void setListViewContents(String listViewContents) throws EWException 
	{
		// each character of listViewContents is one list view flag
		this.listRevisedDate = listViewContents.substring(0,1);
		this.listOwner = listViewContents.substring(1,2) ;
		this.listSize = listViewContents.substring(2,3) ;
		this.listOrderNo = listViewContents.substring(3,4) ;
		this.listPages = listViewContents.substring(4,5) ;
		this.listVersion = listViewContents.substring(5,6) ;
		this.documentClass = listViewContents.substring(6,7) ;
		this.status = listViewContents.substring(7,8) ;
		this.alarmNotification = listViewContents.substring(8,9) ;

		this.docViewOption = listViewContents.substring(9,10) ;
		this.docListOption = listViewContents.substring(10,11) ;
		this.docViewDef = listViewContents.substring(11,12) ;
		this.mainPagePreference = listViewContents.substring(12,13) ;
		// Only strings of 17 or more characters update the last four flags, so a 13-character
		// string leaves docViewerDef, listUsefulInfo, listAnnotated and listLinked unchanged.
		if(listViewContents.length()>=17)
		{
			this.docViewerDef = listViewContents.substring(13,14) ;
			this.listUsefulInfo = listViewContents.substring(14,15) ;
			this.listAnnotated = listViewContents.substring(15,16) ;
			this.listLinked = listViewContents.substring(16,17) ;
		}
	}

	public DMSXmlResponse initializeSessionBean_Ex(String cabinetName, String userDbId, String ipAddress, String port, String dataBaseType, String encoding, String oSessionID) throws EWException
	{
		int code = 0;
		NConnection npConnection = null;
		Statement statement = null;
		String groupId="";
		String cabProperties = "";
		String groupDbId="";
		String tempvar = "";
		String resellerPath = "estyle";
		String xml = "";
		this.cabinetName	= cabinetName;
		this.userDbId		= userDbId;
		this.jtsIpAddress	= ipAddress;
		this.jtsPort		= port;
		this.jtsDsnName		= cabinetName;
		this.groupName		= cabinetName;
		this.dataBaseType	= dataBaseType;
		try
		{
			setEncoding ( encoding );
			
			// These fixed values replace any earlier ones; only the server responses below supply
			// the real user index and properties.
			cabinetId			= 1;
			mainGroupId		= 0;
			homeFolderId	= 0;
			this.startFolderId		= 0;
			AIFolderID= 0;
			this.resellerPath=resellerPath;
			code = connectToServer(ipAddress, new Integer(port).intValue());			
			String userPrivilages = "";
			// A non-zero code from connectToServer means no connection, and the method stops
			// before any request is sent.
			if (code!=0)
				throw new EWException("JTS not running on specified IP addresses and ports.");
			else
			{
				xml =  ipXml.getGetCabinetPropertyXml(cabinetName, userDbId);
				cabProperties = execute(xml);
			}

			DMSXmlResponse responseDocument = new DMSXmlResponse(cabProperties);
			setImageVolId(responseDocument.getVal("ImageVolumeIndex"));
			/* Get user specific properties */
			setLoginUserPrivileges(responseDocument.getVal("Privileges"));
			// LoginUserIndex from the cabinet response becomes the key for the user-property,
			// audit and preference requests that follow.
			userIndex = Integer.parseInt(responseDocument.getVal("LoginUserIndex"));
			String userInbox=	"";
			String userSentItem=  "";
			String userTrash="" ;
			String personalName = "";
			String userName = "";
			String objectType = "C";

			String xmlObject = execute(ipXml.getUserPropertyXml(this.cabinetName, this.userDbId, String.valueOf(this.userIndex)));
			DMSXmlResponse dmsObject = new DMSXmlResponse(xmlObject);
			String response = "";
			userInbox=dmsObject.getVal("UserInbox");
			userSentItem=dmsObject.getVal("UserSentItem");
			userTrash=dmsObject.getVal("UserTrash");
			userName=dmsObject.getVal("Name");

			// On this path the image server is the same host, port and cabinet as the JTS
			// connection.
			this.imgSrvrIP=ipAddress;
			this.imgSrvrPort = (short)Integer.parseInt(port);
			this.imgSrvrCabName = cabinetName;

			// Logs a successful login (event "101") for the user object; if the write fails, the
			// failure is ignored as in every overload.
			this.generateAuditTrail("101", objectType, String.valueOf(userIndex), "U", null,null, "Success-"+userName);

			xml = this.ipXml.getIsAdminXml(this.cabinetName, this.userDbId);
			String sOutputXML=execute(xml);
			dmsObject = new DMSXmlResponse(sOutputXML);
			response = dmsObject.getVal("Status");

			// Admin is granted only when the request status is "0" and IsAdmin equals "y" in any
			// letter case; every other result means not an admin.
			if (response.equals("0"))
			{
				this.isAdmin  = dmsObject.getVal("IsAdmin").equalsIgnoreCase("y");
			}
			else
			{
				this.isAdmin = false;
			}
			String whereClause = ipXml.getWhereCriteria("UserIndex","=",String.valueOf(this.userIndex));
			xml = ipXml.getUserSql("S","UserPreferences"
                               ,"UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences"
                               ,null,whereClause,cabinetName,this.userDbId);
			sOutputXML=execute(xml);
			dmsObject = new DMSXmlResponse(sOutputXML);
			// An existing preferences row is read from the first Row element; no row, or no list
			// at all, takes the insert branch below.
			DMSXmlList xmlList = dmsObject.createList("Rows","Row");

			String listViewContents ="";

			if(xmlList!=null && xmlList.hasMoreElements())
			{
				folderBatchSize=		xmlList.getVal("FolderBatchSize");
				docBatchSize=		xmlList.getVal("DocumentBatchSize");
                searchBatchSize=		xmlList.getVal("DocSearchBatchSize");
                listViewContents=		xmlList.getVal("ListViewContents");
				pickListBatchSize=		Short.parseShort(xmlList.getVal("PickListBatchSize"));
				ftsBatchSize=	        (short)Integer.parseInt("10");
				userBatchSize=		xmlList.getVal("UserListBatchSize");  	 		           				
				tempvar = xmlList.getVal("PreferedGroup");
				
				// A null value, the literal text "null", or a value without '#' is replaced by
				// "1#Everyone" before parsing; for example "3#Sales" yields group 3 named "Sales".
				if(tempvar==null || tempvar.equalsIgnoreCase("null") || tempvar.indexOf("#")==-1)
				{	
					tempvar="1#Everyone";
				}
				preferedGroup=Integer.parseInt(tempvar.substring(0,tempvar.indexOf("#")));
				preferedGroupName=tempvar.substring(tempvar.indexOf("#")+1,tempvar.length());						
				// A missing or non-numeric PreferedFilter throws here, and the outer catch turns
				// it into a failed login.
				preferredFilter=Integer.parseInt(xmlList.getVal("PreferedFilter"));
				nativeAppDocTypes = xmlList.getVal("NativeAppDocTypes");

				// Doclist sort preference, stored as "field#order"
				tempvar = xmlList.getVal("DoclistSortPreferences");
				// A valid value such as "5#0" gives sort field "5" and order "0"; anything else
				// falls back to the ini values, which default to "5" and "0".
				if(tempvar!=null && !tempvar.equalsIgnoreCase("null") && tempvar.indexOf("#")!=-1)
				{
					doclistSortField = tempvar.substring(0,tempvar.indexOf("#"));
					docListSortOrder = tempvar.substring(tempvar.indexOf("#")+1,tempvar.length());
				}
				else
				{
					doclistSortField = getIniValue("SortFieldId","5");
					docListSortOrder = getIniValue("SortOrderId","0");
				}
			}			 			
			else
			{				
				// no preferences stored yet: insert the defaults for this user
				String temp_sortField		 = getIniValue("SortFieldId","5");
				String temp_sortOrder		 = getIniValue("SortOrderId","0");
				
				// The values follow the same order as the column list in the insert; text values
				// are wrapped in single quotes, and the fifth value is the 17-character list-view
				// flag string.
				String values = "<ValueList><Value>"+String.valueOf(this.userIndex)+"</Value>"
								+"<Value>"+ "10"+"</Value>"
								+"<Value>"+ "10"+"</Value>"
								+"<Value>"+ "10"+"</Value>"
								+"<Value>'"+ "11101011100111000"+"'</Value>"
								+"<Value>"+ "10"+"</Value>"
								+"<Value>"+ "10"+"</Value>"
								+"<Value>'"+ "1#Everyone"+"'</Value>"
								+"<Value>"+ "0"+"</Value>"
								+"<Value>''</Value>"
								+"<Value>'"+ temp_sortField +"#"+ temp_sortOrder +"'</Value></ValueList>";
				
				xml = this.ipXml.getUserSql("I","UserPreferences","UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences",values,null ,this.cabinetName,this.userDbId);
				// A failed insert is only printed, so the login continues with the in-memory
				// defaults below and the row will be missing again at the next login.
				try
				{
					sOutputXML=execute(xml);
				}
				catch(Exception e)
				{
					System.out.println("Exception in user sql---"+e.getMessage());
					e.printStackTrace();
				}
				folderBatchSize=	"10";
				docBatchSize=		"10";
				searchBatchSize=	"10";
				listViewContents=	"111010111001111000";
				pickListBatchSize=	(short)Integer.parseInt("10");
				ftsBatchSize=		(short)Integer.parseInt("10");
				userBatchSize=		"10";
				preferedGroup=Integer.parseInt("1");
				preferedGroupName="Everyone";
				preferredFilter=Integer.parseInt("0");
				nativeAppDocTypes = "";
				doclistSortField = getIniValue("SortFieldId","5");
				docListSortOrder = getIniValue("SortOrderId","0");
			}

			// each character of listViewContents is one list view flag
			this.listRevisedDate = listViewContents.substring(0,1);
			this.listOwner = listViewContents.substring(1,2) ;
			this.listSize = listViewContents.substring(2,3) ;
			this.listOrderNo = listViewContents.substring(3,4) ;
			this.listPages = listViewContents.substring(4,5) ;
			this.listVersion = listViewContents.substring(5,6) ;
			this.documentClass = listViewContents.substring(6,7) ;
			this.status = listViewContents.substring(7,8) ;
			this.alarmNotification = listViewContents.substring(8,9) ;

			this.docViewOption = listViewContents.substring(9,10) ;
			this.docListOption = listViewContents.substring(10,11) ;
			this.docViewDef = listViewContents.substring(11,12) ;
			this.mainPagePreference = listViewContents.substring(12,13) ;
			this.docViewerDef = listViewContents.substring(13,14) ;
			this.listUsefulInfo = listViewContents.substring(14,15) ;
			this.listAnnotated = listViewContents.substring(15,16) ;
			this.listLinked = listViewContents.substring(16,17) ;

			this.fullAccountsList = "";

			DMSXmlResponse userPropObj = new DMSXmlResponse(xmlObject);			
			// Replaces the session user with a full EWUser built from the user-property response
			// fetched earlier, including its account number.
			this.loggedInUser = new EWUser(this.cabinetId,this.mainGroupId, this.userIndex, userPropObj.getVal("Name") ,userPropObj.getVal("MailId"), userPropObj.getVal("UserInbox"),userPropObj.getVal("UserSentItem"),userPropObj.getVal("UserTrash"),null,null,null,null, userPropObj.getVal("PersonalName"), userPropObj.getVal("FamilyName"));
			this.loggedInUser.setUserAccount(Integer.parseInt(userPropObj.getVal("Account")));
			// The POP mail settings are reset to empty values; setPop3AccountInfo is the method
			// that fills them.
			this.setUserPOPServer("");
			this.setUserPOPAccount("");
			this.setUserPOPPasswd("");
			this.setUserServerNo(Integer.parseInt("0"));
			this.setUserEmailId("");
			this.setAttachFolderId(Integer.parseInt("0"));		
		}
		catch(Exception exp)
		{
			// Every failure is rethrown as an EWException that carries only the original message.
			System.gc();
			throw new EWException(exp.getMessage());
		}
		finally
		{
			try
	    	{
				if (statement != null)statement.close();
		        if (npConnection != null)
		        {
	        		EWMapCabinet.ConnManager.freeNConnection(npConnection);
					npConnection = null;
		        }
			}
			catch(SQLException sqlExp)
			{
				throw new EWException(sqlExp.getMessage());
			}
		}
		// Runs only when login succeeds, after cabinetName and userDbId are set, and the returned
		// response is re-parsed from the cabinet-property XML.
		setBuildVersion();
		return new DMSXmlResponse(cabProperties);
	}

	/**
	 * Holds the server build version recorded by setBuildVersion; isGreaterBuildVersion compares
	 * against it.
	 */
	CompareBuildVersion compareBuildVersion = new CompareBuildVersion();

	public void setBuildVersion()
	{
		DMSInputXml ipXml = new DMSInputXml();
		String sUserName = "";
		String sOutputXML = "";
		String sMsg = "0";
		try
		{
			sOutputXML = execute(ipXml.getBuildVersion(getCabinetName(),getUserDbId()));
		}
		catch(Exception e){sMsg = "0";}
		DMSXmlResponse resp = new DMSXmlResponse(sOutputXML);
		// The server's BuildVersion is kept only when Status is "0"; any other status stores "0".
		if(resp.getVal("Status").equalsIgnoreCase("0")){
				sMsg = resp.getVal("BuildVersion");
		}
		else{
			sMsg = "0";
		}	
		compareBuildVersion.setBuildVersion(sMsg);
	}


	/**
	 * Compares the passed build version using compareBuildVersion.
	 * @param buildVersion is the product build version.
	 * @return the result of CompareBuildVersion.isGreaterBuildVersion for buildVersion.
	 */

	public boolean isGreaterBuildVersion(String buildVersion) throws NumberFormatException
	{
		// Both initializeSessionBean variants call setBuildVersion, so after either one the
		// comparison is against the server's reported build or "0".
		return compareBuildVersion.isGreaterBuildVersion(buildVersion);
	}
}

package com.garlevel.eworkstyle.supportbeans;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.poolmanager.NConnection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * This class provide methods for connecting/disconnecting cabinet, maintain transactions etc.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {
	String cabinetName; //current connected cabinet
	String userDbId; //user Db Id for current logged in user
	String groupName;
	int homeFolderId; //folderId of home folder of logged in users' active group
	int AIFolderID;
	int mainGroupId; //groupId of logged in users' active group
	short cabinetId;
	int startFolderId; //root Folder Id
	boolean isAdmin = false;
	String listVersion = "0", listRevisedDate = "1", listAnnotated = "0", listLinked = "0", listUsefulInfo = "0";
	String documentClass = "0", status = "1", listSize = "1", listOwner = "0";
	String listOrderNo = "0", listPages = "1";
	String convertToTif = "0";
	String nativeViewOption = "0";
	/*These variables store the number of records to fetch in the each screen.
	  *They are loaded from the UserPreferences table.
	  */
	String folderBatchSize = "10", docBatchSize = "50", userBatchSize = "10", imgSrvrCabName = "";
	String imgSrvrIP = "";
	short imgSrvrPort = 0;
	String searchBatchSize = "20";
	short pickListBatchSize = 10, ftsBatchSize = 10;
	String jtsIpAddress, jtsPort, jtsDsnName;
	String alarmNotification = "1", docViewOption = "0", docListOption = "0", docViewDef = "1", docViewerDef = "1";
	String doclistSortField = "5", docListSortOrder = "0";
	int userIndex = 0;
	EWUser loggedInUser = null;
	com.garlevel.dmsapi.DMSInputXml ipXml = new com.garlevel.dmsapi.DMSInputXml();
	transient private String fullAccountsList = "";
	int preferedGroup = 0;
	String preferedGroupName = "";
	int preferredFilter = 0;
	int userSiteId = 1;
	
	String ProvisioningString = "11011";
	String mainPagePreference = "0";
	String resellerPath = "estyle";
	String nativeAppDocTypes = "";
	
	/**
	 * This method is for connecting the cabinet
	 * @return com.garlevel.dmsapi.DMSXmlResponse
	 * @param    userId   User Name
	 * @param    password User password
	 * @param    strIP    Cabinet details (JTS, port and sites info), database type and group name separated by '~'
	 * @param    useFlag  Decides the flag passed in the connect cabinet XML.
	 * @param    encoding Used as Encoding to be used.
	 * @param    computerName Used for the audit record purpose
	 * @exception  com.garlevel.eworkstyle.supportbeans.EWException if JTS fails.
	 */
	public DMSXmlResponse connectCabinet(String userId, String password, String strIP, String useFlag,
			String encoding, String compName) throws EWException {
		String sqlStatement = "";
		NConnection conn = null;
		Statement stmt = null;
		int statusCode = 0;
		DMSXmlResponse res = null;
		try {
			setEncoding(encoding);
			String cabinetDetails = "";
			String DBType = "";
			// strIP must hold the three fields cabinetDetails~DBType~groupName. If it holds more
			// groups, only the last three are kept. A token count that is not a multiple of three
			// throws NoSuchElementException, and that is wrapped as an EWException.
			StringTokenizer connectTokens = new StringTokenizer(strIP, "~");
			while (connectTokens.hasMoreElements()) {
				cabinetDetails = (String) connectTokens.nextElement();
				DBType = (String) connectTokens.nextElement();
				groupName = (String) connectTokens.nextElement();
			}
			setDataBaseType(DBType);
			//replace Special Symbols
			String cabinetDetailsTemp = cabinetDetails.replace('$', '#');
			cabinetId = 1;
			mainGroupId = 0;
			homeFolderId = 0;
			startFolderId = 0;
			AIFolderID = 0;
			
			ProvisioningString = getIniValue("ProvisioningString");
			if (ProvisioningString == null || ProvisioningString.trim().equalsIgnoreCase("")){
				ProvisioningString = "10000000";
			}
			resellerPath = "estyle";
			// The third character of the provisioning string decides the customised path. '0'
			// gives "/estyle"; anything else gives "/estyle/company/<group>", with spaces in the
			// group name changed to '_'. The default "10000000" has '0' there.
			if (ProvisioningString.substring(2, 3).equalsIgnoreCase("0"))
				setCustomizedPath("/"+resellerPath);
			else
				setCustomizedPath("/"+resellerPath +"/company/"+groupName.replace(' ','_'));
			String strCabinetName = userId;
			String strJTSIP = null;
			String strJTSPort = null;
			String dsnName = null;
			boolean isJTSUp = false;
			
			String sSiteId = "1";
			//connect to the first JTS that is running
			for (StringTokenizer cabinetTokens = new StringTokenizer(cabinetDetailsTemp, ","); cabinetTokens.hasMoreTokens();) {
				String cabinetToken = cabinetTokens.nextToken();
				StringTokenizer connectTokenizer = new StringTokenizer(cabinetToken, "#");
			
				if(connectTokenizer.hasMoreTokens()){
					strJTSIP = connectTokenizer.nextToken();
					strJTSPort = connectTokenizer.nextToken();
					sSiteId = connectTokenizer.nextToken();
					// A site id of zero or less falls back to site 1. A non-numeric site id throws
					// NumberFormatException and the login fails.
					if (Integer.parseInt(sSiteId) <= 0)
					sSiteId = "1";
					dsnName = groupName;
					
					if (connectToServer(strJTSIP, new Integer(strJTSPort).intValue())== 0) {
						isJTSUp = true;
						break;
					}else{
						continue;
					}	
				}
			}
			
			if (isJTSUp == false)
				throw new EWException("JTS not running on specified IP addresses and ports.");
			
			jtsIpAddress = strJTSIP;
			jtsPort = strJTSPort;
			jtsDsnName = dsnName;
			setPrefSiteId(Integer.parseInt(sSiteId));
			sqlStatement = "";
			// A useFlag of "yes" sends "N" in the connect request; any other value, including
			// null, sends "Y".
			if ((useFlag != null) && (useFlag.equalsIgnoreCase("yes")))
				sqlStatement = ipXml.getConnectCabinetXml(dsnName, strCabinetName, password, "", "N", mainGroupId
						+ "", "U", compName, "N");
			else
				sqlStatement = ipXml.getConnectCabinetXml(dsnName, strCabinetName, password, "", "Y", mainGroupId
						+ "", "U", compName, "N");
			
			String strOutputXML = "";
			try {
				strOutputXML = execute(sqlStatement);
			} catch (EWException ewe) {
				statusCode = ewe.getErrorCode();
				throw new EWException(ewe.getMessage(), ewe.getErrorCode());
			} catch (Exception ee) {
				throw new EWException(ee.getMessage(), -1003);
			}
			res = new DMSXmlResponse(strOutputXML);
			String strStatus = res.getVal("Status");
			
			// The connect status is checked in order. Statuses -50127, 303 and any other non-zero
			// status not listed here return the response without setting up the session, so
			// callers must check Status themselves. Only "0" goes on to load the session state.
			if (strStatus.equalsIgnoreCase("-50167"))
				throw new Exception("User already logged in.");
			else if (strStatus.equals("-50127")){
				return res;
			}
			else if (("-1003").equals(strStatus) || ("-1000").equals(strStatus)){
				statusCode = -1003;
				throw new EWException("Database not connected.", statusCode);
			} else if (strStatus.equals("-50006")) {
				statusCode = -50006;
				throw new EWException("User account has expired.", statusCode);
			} else if (strStatus.equals("303")) {
				return res;
			} else if (!strStatus.equals("0")){
				return res;
			}else {
				setCurrUserPass(password);
				setLoginUserPrivileges(res.getVal("Privileges"));
				
				//set image volume ids and folder creation permission from the folder list
				DMSXmlList objFolList = res.createList("Folders", "Folder");
				while (objFolList.hasMoreElements()) {
					if (objFolList.getVal("FolderType").equals("G")) {
						setImageVolId(objFolList.getVal("ImageVolumeIndex"));
						// Characters 1 to 5 of LoginUserRights are taken, so the string must be at
						// least 6 long. Folder creation is allowed when rights position 2, 3 or 4
						// of the full string is '1'. The image volume id is set from "G" folders
						// and again from "I" folders, so the last one in the list wins.
						String strUserRights=objFolList.getVal("LoginUserRights").substring(1,6);
						if(strUserRights.charAt(1)=='1' || strUserRights.charAt(2)=='1' || strUserRights.charAt(3)=='1'){
							setPermissionToCreateFolders("Y");
						}
					}
					if (objFolList.getVal("FolderType").equals("I")) {
						objFolList.getVal("FolderIndex");
						setImageVolId(objFolList.getVal("ImageVolumeIndex"));
					}
					if (objFolList.getVal("FolderType").equals("S")) {
						objFolList.getVal("FolderIndex");
					}
					if (objFolList.getVal("FolderType").equals("T")) {
						objFolList.getVal("FolderIndex");
					}
					objFolList.skip();
				}
				
				cabinetName = dsnName;
				userDbId = res.getVal("UserDBId");
				//image server details
				imgSrvrIP = strJTSIP;
				// The cast to short keeps only the low 16 bits, so a port above 32767 turns
				// negative here.
				imgSrvrPort = (short) Integer.parseInt(strJTSPort);
				imgSrvrCabName = dsnName;
				String strAction = "C";
				String user_info = "Success" + "-" + userId;
					generateAuditTrail("101", strAction, res.getVal("LoginUserIndex"), "U", null, null, user_info);
					
				//Finding out whether user is admin or not
				String strIsAdmin = res.getVal("IsAdmin");
				isAdmin = strIsAdmin.equalsIgnoreCase("Y");
				
				//Load the user preferences, inserting default ones if the user has none
				userIndex = Integer.parseInt(res.getVal("LoginUserIndex"));
				String strCondition = ipXml.getWhereCriteria("UserIndex", "=", String.valueOf(userIndex));
				sqlStatement = ipXml.getUserSql("S", "UserPreferences",
						"UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId",
						null, strCondition, cabinetName, userDbId);
				try {
					strOutputXML = execute(sqlStatement);
					DMSXmlResponse dmsResponse = new DMSXmlResponse(strOutputXML);
					DMSXmlList Userlist = dmsResponse.createList("Rows", "Row");
					String listViewContents = "";
					// One stored preferences row fills the session. With no row, a default row is
					// inserted and the same defaults are applied in memory.
					if (Userlist != null && Userlist.hasMoreElements()) {
						folderBatchSize = Userlist.getVal("FolderBatchSize");
						docBatchSize = Userlist.getVal("DocumentBatchSize");
						searchBatchSize = Userlist.getVal("DocSearchBatchSize");
						listViewContents = Userlist.getVal("ListViewContents");
						pickListBatchSize = Short.parseShort(Userlist.getVal("PickListBatchSize"));
						ftsBatchSize = Short.parseShort("10");
						userBatchSize = Userlist.getVal("UserListBatchSize");

						String strPreferedGrp = Userlist.getVal("PreferedGroup");
						//If Preferences entries are not present due to migration i.e.
						//when user logs in for the first time  
						if (strPreferedGrp == null || strPreferedGrp.equalsIgnoreCase("null") || strPreferedGrp.indexOf("#") == -1) {
							strPreferedGrp = "1#Everyone";
						}
						preferedGroup = Integer.parseInt(strPreferedGrp.substring(0, strPreferedGrp.indexOf("#")));
						preferedGroupName = strPreferedGrp.substring(strPreferedGrp.indexOf("#") + 1, strPreferedGrp
								.length());
						preferredFilter = Integer.parseInt(Userlist.getVal("PreferedFilter"));
						nativeAppDocTypes = Userlist.getVal("NativeAppDocTypes");
						userSiteId = Integer.parseInt(Userlist.getVal("SiteId"));

						String strSortVals = Userlist.getVal("DoclistSortPreferences");
						// "field#order" splits into the sort field and sort order. If it is
						// missing or malformed, the ini values SortFieldId and SortOrderId are
						// used, with defaults 5 and 0.
						if (strSortVals == null || strSortVals.equalsIgnoreCase("null") || strSortVals.indexOf("#") == -1) {
							doclistSortField = getIniValue("SortFieldId", "5");
							docListSortOrder = getIniValue("SortOrderId", "0");
						} else {
							doclistSortField = strSortVals.substring(0, strSortVals.indexOf("#"));
							docListSortOrder = strSortVals.substring(strSortVals.indexOf("#") + 1, strSortVals.length());
						}
					} else {
						// A new row takes the site chosen at connect time, and 0 is turned into 1.
						userSiteId = getPrefSiteId();
						if (userSiteId == 0)
							userSiteId = 1;
						String strValues = "<ValueList>" + "<Value>" + String.valueOf(userIndex) + "</Value>"
								+ "<Value>" + "10" + "</Value>" + "<Value>" + "10" + "</Value>" + "<Value>" + "10"
								+ "</Value>"
								+ "<Value>" + "'" + "11101011100111000" + "'" + "</Value>" + "<Value>" + "10"
								+ "</Value>" + "<Value>" + "10" + "</Value>" + "<Value>" + "'1#Everyone'" + "</Value>"
								+ "<Value>" + "0" + "</Value>" + "<Value>" + "''" + "</Value>" + "<Value>" + "'"
								+ getIniValue("SortFieldId", "5") + "#" + getIniValue("SortOrderId", "0") + "'"
								+ "</Value>" + "<Value>" + userSiteId + "</Value>" + "</ValueList>";

						sqlStatement = ipXml
								.getUserSql(
										"I",
										"UserPreferences",
										"UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId",
										strValues, null, cabinetName, userDbId);

						//Insert into Userpreferences the default set of values
						strOutputXML = execute(sqlStatement);
						folderBatchSize = "10";
						docBatchSize = "10";
						searchBatchSize = "10";
						listViewContents = "1110101110011110000";
						pickListBatchSize = (short) Integer.parseInt("10");
						ftsBatchSize = (short) Integer.parseInt("10");
						userBatchSize = "10";
						preferedGroup = Integer.parseInt("1");
						preferedGroupName = "Everyone";
						preferredFilter = Integer.parseInt("0");
						nativeAppDocTypes = "";
						doclistSortField = getIniValue("SortFieldId", "5");
						docListSortOrder = getIniValue("SortOrderId", "0");

					}
					// Each character of listViewContents is one display flag, and its position
					// fixes which flag it is. A stored value shorter than 17 characters throws
					// StringIndexOutOfBoundsException. Positions 17 and 18 are optional.
					listRevisedDate = listViewContents.substring(0, 1);
					listOwner = listViewContents.substring(1, 2);
					listSize = listViewContents.substring(2, 3);
					listOrderNo = listViewContents.substring(3, 4);
					listPages = listViewContents.substring(4, 5);
					listVersion = listViewContents.substring(5, 6);
					documentClass = listViewContents.substring(6, 7);
					status = listViewContents.substring(7, 8);
					alarmNotification = listViewContents.substring(8, 9);
					docViewOption = listViewContents.substring(9, 10);
					docListOption = listViewContents.substring(10, 11);
					docViewDef = listViewContents.substring(11, 12);
					mainPagePreference = listViewContents.substring(12, 13);
					docViewerDef = listViewContents.substring(13, 14);
					listUsefulInfo = listViewContents.substring(14, 15);
					listAnnotated = listViewContents.substring(15, 16);
					listLinked = listViewContents.substring(16, 17);
					if (listViewContents.length() > 17)
						convertToTif = listViewContents.substring(17, 18);
					if (listViewContents.length() > 18)
						nativeViewOption = listViewContents.substring(18, 19);

					fullAccountsList = "";
				} catch (Exception sqlEx) {
					// Only a "Table does not exist" failure is turned into defaults; every other
					// failure ends the login. A null exception message throws NullPointerException
					// here.
					if (sqlEx.getMessage().indexOf("Table does not exist") != -1) {
						//no preferences table, use the default values
						folderBatchSize = "10";
						docBatchSize = "10";
						searchBatchSize = "10";
						String listViewContents = "1110101110011110000";
						pickListBatchSize = (short) Integer.parseInt("10");
						ftsBatchSize = (short) Integer.parseInt("10");
						userBatchSize = "10";
						preferedGroup = Integer.parseInt("1");
						preferedGroupName = "Everyone";
						preferredFilter = Integer.parseInt("0");
						nativeAppDocTypes = "";
						
						listRevisedDate = listViewContents.substring(0, 1);
						listOwner = listViewContents.substring(1, 2);
						listSize = listViewContents.substring(2, 3);
						listOrderNo = listViewContents.substring(3, 4);
						listPages = listViewContents.substring(4, 5);
						
						listVersion = listViewContents.substring(5, 6);
						documentClass = listViewContents.substring(6, 7);
						status = listViewContents.substring(7, 8);
						alarmNotification = listViewContents.substring(8, 9);
						docViewOption = listViewContents.substring(9, 10);
						docListOption = listViewContents.substring(10, 11);
						docViewDef = listViewContents.substring(11, 12);
						mainPagePreference = listViewContents.substring(12, 13);
						docViewerDef = listViewContents.substring(13, 14);
						listUsefulInfo = listViewContents.substring(14, 15);
						listAnnotated = listViewContents.substring(15, 16);
						listLinked = listViewContents.substring(16, 17);
						if (listViewContents.length() > 17)
							convertToTif = listViewContents.substring(17, 18);
						if (listViewContents.length() > 18)
							nativeViewOption = listViewContents.substring(18, 19);
						fullAccountsList = "";
						userSiteId = 1;
					} else {
						
						throw sqlEx;
					}
				}
				//Fetch the logged in user's properties
				sqlStatement = new com.garlevel.dmsapi.DMSInputXml().getUserPropertyXml(cabinetName, userDbId, String.valueOf(userIndex));
				strOutputXML = execute(sqlStatement);
				DMSXmlResponse dmsResponse = new DMSXmlResponse(strOutputXML);
				loggedInUser = new EWUser(cabinetId, mainGroupId, userIndex,
						dmsResponse.getVal("Name"),
						dmsResponse.getVal("MailId"),
						dmsResponse.getVal("UserInbox"),
						dmsResponse.getVal("UserSentItem"),
						dmsResponse.getVal("UserTrash"), null, null, null, null, dmsResponse.getVal("PersonalName"), dmsResponse.getVal("FamilyName"));
				
				// A non-numeric Account value makes the login fail.
				loggedInUser.setUserAccount(Integer.parseInt(dmsResponse.getVal("Account")));
				
				try
				{
					loggedInUser.setSiteId(userSiteId);
				}
				catch(NumberFormatException nEx)
				{
					loggedInUser.setSiteId(1);
				}
				setUserPOPServer("");
				setUserPOPAccount("");
				setUserPOPPasswd("");
				setUserServerNo(Integer.parseInt("0"));
				setUserEmailId("");
				setAttachFolderId(Integer.parseInt("0"));
			
			}
		} catch (Exception ee) {
			// Any failure is rethrown as EWException with statusCode. That code is set only for
			// execute failures, database-not-connected and expired accounts, and is 0 otherwise.
			throw new EWException(ee.getMessage(), statusCode);
		} finally {
			// stmt and conn are never assigned in this method, so this block only closes them when
			// that changes.
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					EWMapCabinet.ConnManager.freeNConnection(conn);
					conn = null;
				}
			} catch (SQLException se) {
				throw new EWException(se.getMessage());
			}
		}
		setBuildVersion();		
		return res;
	}
}

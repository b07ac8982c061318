package com.garlevel.eworkstyle.supportbeans;

import com.garlevel.Iidp.IidpClient;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.utilbeans.CompareBuildVersion;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.util.Hashtable;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

/**
 * Base for per-user session state held in the HTTP session. Subclasses supply the server
 * connection and request execution. The static fields strEncoding, hashTable, iidpConn and
 * downloadFileNumber are shared by every instance, so changing them affects all sessions at once.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {

	private static Logger uploadLog = EWLogger.getLogger("ilombarduploadlog");
	String omnidocsUID = null;
	String jsessionID = null;
	/**
	 * This is static and changed through setEncoding, so a change applies to every session in the
	 * JVM.
	 */
	static String strEncoding = "ISO-8859-1";
	String protocol = "http";
	String cabinetName;
	String userDbId;
	String pinNumber;
	String groupName;
	int homeFolderId;
	int AIFolderID;
	int mainGroupId;
	short cabinetId;
	int startFolderId;
	int maxSpace;
	int usedSpace;
	boolean isInviteUser = false;
	boolean isNotifyUser = false;
	boolean isAdmin = false;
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
	String listDataClass = "1";
	String listComment = "0";
	String listPages = "1";
	String convertToTif = "0";
	String nativeViewOption = "0";
	String documentView = "0";
	String folderBatchSize = "10";
	String docBatchSize = "50";
	String userBatchSize = "10";
	String imageVolId = "0";
	String imgSrvrCabName = "";
	String imgSrvrIP = "";
	short imgSrvrPort = 0;
	String PermissionToCreateFolders = "N";
	String loginUserPrivileges = "000000";
	String searchBatchSize = "20";
	String docSearchBatchSize = "20";
	short pickListBatchSize = 10;
	short ftsBatchSize = 10;
	int contactBatchSize = 5;
	String jtsIpAddress;
	String jtsPort;
	String jtsDsnName;
	String alarmNotification = "1";
	String docViewOption = "0";
	String docListOption = "0";
	String docViewDef = "1";
	String docViewerDef = "1";
	String doclistSortField = "5";
	String docListSortOrder = "0";
	boolean separateUserGroupPrivilegeFlag = false;
	String hintQues = "";
	String hintAns = "";
	int userIndex = 0;
	int userCount = 0;
	Socket sockJtsConnect = null;
	EWUser loggedInUser = null;
	/**
	 * Each session instance gets its own DMSInputXml.
	 */
	DMSInputXml ipXml = new DMSInputXml();
	/**
	 * This is one static table shared by all sessions, not per-user state.
	 */
	static Hashtable hashTable = new Hashtable();
	/**
	 * These fields are transient, so Java serialization of a subclass instance leaves them out.
	 */
	private transient String fullAccountsList = "";
	private transient String strCurrUserPass = "";
	String userPOPServer = null;
	String userPOPAccount = null;
	String userPOPPasswd = null;
	/**
	 * This stays -1 until setUserServerNo is called.
	 */
	int userServerNo = -1;
	String userEmailId = null;
	/**
	 * This stays -1 until setAttachFolderId is called.
	 */
	int userAttachmentFolderId = -1;
	String InviteeEMailId = "";
	int inviteeGroupId = 0;
	/**
	 * This is static, so all sessions see the same client. It stays null until it is assigned.
	 */
	static IidpClient iidpConn = null;
	static int downloadFileNumber = 0;
	boolean isConnected = false;
	int preferedGroup = 0;
	String preferedGroupName = "";
	int preferredFilter = 0;
	boolean customizeFlag = false;
	boolean isLoggedIn = false;
	boolean RISEnabled = false;
	String RISWebServerIp = "";
	String RISWebServerPort = "";
	/**
	 * The site id starts at 1.
	 */
	int userSiteId = 1;
	String ProvisioningString = "11011";
	String customizePath = "/estyle"; // for customization
	String mainPagePreference = "0";
	String resellerPath = "estyle";
	String nativeAppDocTypes = "";
	String dataBaseType = "";
	/**
	 * Provisioning starts at EWProvision.ALL until setProvision replaces it.
	 */
	BigInteger biProvisionValue = EWProvision.ALL;
	String strReadMean = "111";
	int iYearInc = 0;
	int iPrefSiteId = 0;
	/**
	 * The login mode starts at 1 until setLoginMode changes it.
	 */
	int iLoginMode = 1;

	long reportINIModifiedDate;

	public void setReportINIModifiedDate(long date) {
		this.reportINIModifiedDate = date;
	}

	public long getReportINIModifiedDate() {
		return reportINIModifiedDate;
	}

	boolean isManualLogin = false;

	public void setManualLogin(boolean isManualLogin) {
		this.isManualLogin = isManualLogin;

	}

	public boolean isManualLogin() {
		return isManualLogin;
	}

	
	public void setomnidocsUID(String omnidocsUID) {
		this.omnidocsUID = omnidocsUID;
	}

	public String getomnidocsUID() {
		return omnidocsUID;
	}

	/**
	 * The argument must not be null, since indexOf is called on it. For "abc123:node1" the stored
	 * id is "abc123"; a value with no ':' is stored whole.
	 */
	public void setJSESSIONID(String jsessionID) {
		// keep only the part before the first ':'
		if (jsessionID.indexOf(":") != -1) {
			jsessionID = jsessionID.substring(0, jsessionID.indexOf(":"));
		}
		this.jsessionID = jsessionID;
	}

	public String getJSESSIONID() {
		return jsessionID;
	}

	CompareBuildVersion compareBuildVersion = new CompareBuildVersion();
	boolean isAdminFolderSearchEnabled = false;

	public void setAdminFolderSearchFlag(boolean isAdminFolderSearchEnabled) {
		this.isAdminFolderSearchEnabled = isAdminFolderSearchEnabled;
	}

	/**
	 * Copies each incoming JSESSIONID cookie, matched by name regardless of case, back into a
	 * response header with Path=/ and HttpOnly added. It does nothing when the request has no
	 * cookies. setHeader replaces any SET-COOKIE header already on the response, so only the last
	 * matching cookie is sent. The header carries the full cookie value, while setJSESSIONID
	 * stores only the part before the first ':'.
	 */
	public void setcookieHttpOnly(HttpServletResponse response,
			HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		String s = "";

		if (cookies != null) {
			for (int j = 0; j < cookies.length; j++) {
				if (cookies[j].getName().equalsIgnoreCase("JSESSIONID")) {
					setJSESSIONID(cookies[j].getValue());
					response.setHeader("SET-COOKIE",
							"JSESSIONID=" + cookies[j].getValue()
									+ "; Path=/; HttpOnly" + s);
				}
			}
		}
	}

	public boolean IsAdminFolderSearchEnabled() {
		return isAdminFolderSearchEnabled;
	}

	boolean makerChecker = false;

	public void setMakerChecker(boolean mkcFlag) {
		makerChecker = mkcFlag;
	}

	public boolean getMakerChecker() {
		return makerChecker;
	}

	boolean isReportFlag = false;

	public void setLoginMode(int mode) {
		iLoginMode = mode;
	}

	public int getLoginMode() {
		return iLoginMode;
	}

	public void setPrefSiteId(int prefSiteId) {
		iPrefSiteId = prefSiteId;
	}

	public int getPrefSiteId() {
		return iPrefSiteId;
	}

	public void setYearInc(int inc) {
		iYearInc = inc;
	}

	public int getYearInc() {
		return iYearInc;
	}

	public void setIsLoggedIn(boolean isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	public boolean getIsLoggedIn() {
		return isLoggedIn;
	}

	public void setReadMean(String strReadMeanParam) {
		strReadMean = strReadMeanParam;
	}

	public String getReadMean() {
		return strReadMean;
	}

	public void setProvision(BigInteger provisionValue) {
		biProvisionValue = provisionValue;
	}

	public BigInteger getProvision() {
		return biProvisionValue;
	}

	public static void setEncoding(String currEncoding) {
		strEncoding = currEncoding;
	}

	public String getCurrUserPass() {
		return strCurrUserPass;
	}

	public void setCurrUserPass(String strCurrUserPassParam) {
		strCurrUserPass = strCurrUserPassParam;
	}

	public void setDataBaseType(String currDataBaseType)
	{
		dataBaseType = currDataBaseType;
	}

	public String getDataBaseType() {
		return dataBaseType;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public boolean getIsAdmin() {
		return isAdmin;
	}

	public void setNativeAppDocTypes(String docTypes) {
		nativeAppDocTypes = docTypes;
	}

	public String getNativeAppDocTypes() {
		return nativeAppDocTypes;
	}

	public void setConvertToTif(String convertToTif) {
		this.convertToTif = convertToTif;
	}

	public String getConvertToTif() {
		return convertToTif;
	}

	public void setDocumentView(String documentView) {
		this.documentView = documentView;
	}

	public String getDocumentView() {
		return documentView;
	}

	public void setNativeViewOption(String nativeViewOption) {
		this.nativeViewOption = nativeViewOption;
	}

	public String getNativeViewOption() {
		return nativeViewOption;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}

	public void setResellerPath(String resellerString) {
		resellerPath = resellerString;
	}

	public String getResellerPath() {
		return resellerPath;
	}

	public void setMainPagePreference(String strPreference) {
		mainPagePreference = strPreference;
	}

	public String getMainPagePreference() {
		return mainPagePreference;
	}

	public void setCustomizedPath(String str) {
		customizePath = str;
	}

	/**
	 * Spaces are replaced with underscores on every read, while the stored value keeps its spaces.
	 * For example, "/my style" is returned as "/my_style".
	 */
	public String getCustomizedPath() {
		return customizePath.replace(' ', '_');
	}

	public void setCustomizeFlag(boolean customizeFlag) {
		this.customizeFlag = customizeFlag;
	}

	public boolean getCustomizeFlag() {
		return customizeFlag;
	}

	public void setProtocol(String protocolStr) {
		protocol = protocolStr;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setPreferedGroup(int preferedGroup) {
		this.preferedGroup = preferedGroup;
	}

	public String getProvisioningString() {
		return ProvisioningString;
	}

	public void setProvisioningString(String ProvisioningString) {
		this.ProvisioningString = ProvisioningString;
	}

	public int getPreferedGroup() {
		return preferedGroup;
	}

	public void setPreferedGroupName(String preferedGroupName) {
		this.preferedGroupName = preferedGroupName;
	}

	public String getPreferedGroupName() {
		return preferedGroupName;
	}

	public void setPreferredFilter(int filterId) {
		preferredFilter = filterId;
	}

	public int getPreferredFilter() {
		return preferredFilter;
	}

	public static IidpClient getIidpConn() {
		return iidpConn;
	}

	public void setPermissionToCreateFolders(String Privileges) {
		PermissionToCreateFolders = Privileges;
	}

	public String getPermissionToCreateFolders() {
		return PermissionToCreateFolders;
	}

	public String getFirstName() throws EWException {
		return getLoggedInUser().getFirstName();
	}

	public String getLastName() throws EWException {
		return getLoggedInUser().getLastName();
	}

	public String getInviteeEMailId() {
		return InviteeEMailId;
	}

	public void setInviteeEMailId(String InviteeEMailId) {
		this.InviteeEMailId = InviteeEMailId;
	}

	/**
	 * A missing key comes back as "" rather than null, so callers can use the result without a
	 * null check. The lookup runs a second time to fetch the value.
	 */
	public static String getIniValue(String mainTag) {
		return EWConnection.getIniValue(EWConnection.props, mainTag) == null ? ""
				: EWConnection.getIniValue(EWConnection.props, mainTag);

	}

	/**
	 * Unlike the one-argument form, this returns whatever the lookup gives, with no mapping to "".
	 */
	public static String getIniValue(String mainTag, String subTag) {
		return EWConnection.getIniValue(EWConnection.props, mainTag, subTag);
	}

	public void setPickListBatchSize(short pickListBatchSize) {
		this.pickListBatchSize = pickListBatchSize;
	}

	public short getPickListBatchSize() {
		return pickListBatchSize;
	}

	public void setFtsBatchSize(short ftsBatchSize) {
		this.ftsBatchSize = ftsBatchSize;
	}

	public short getFtsBatchSize() {
		return ftsBatchSize;
	}

	public void setPinNumber(String pinNumber) {
		this.pinNumber = pinNumber;
	}

	public String getPinNumber() {
		return this.pinNumber;
	}

	public String getUserBatchSize() {
		return userBatchSize;
	}

	public String getSearchBatchSize() {
		return searchBatchSize;
	}

	public String getDocSearchBatchSize() {
		return docSearchBatchSize;
	}

	public void setDocSearchBatchSize(String size) {
		docSearchBatchSize = size;
	}

	public boolean getIsInviteUser() {
		return isInviteUser;
	}

	public void setIsNotifyUser(boolean Notify) {
		isNotifyUser = Notify;
	}

	public boolean getIsNotifyUser() {
		return isNotifyUser;
	}

	public void setUserBatchSize(String size) {
		userBatchSize = size;
	}

	public void setSearchBatchSize(String size) {
		searchBatchSize = size;
	}

	public void setDocViewOption(String viewOption) {
		docViewOption = viewOption;
	}

	public String getDocViewOption() {
		return docViewOption;
	}

	public void setDocListSortField(String sortField) {
		doclistSortField = sortField;
	}

	public String getDocListSortField() {
		return doclistSortField;
	}

	public void setDocListSortOrder(String sortOrder) {
		docListSortOrder = sortOrder;
	}

	public String getDocListSortOrder() {
		return docListSortOrder;
	}

	public void setDocListOption(String listOpt) {
		docListOption = listOpt;
	}

	public String getDocListOption() {
		return docListOption;
	}

	public void setDocViewDef(String viewDef) {
		docViewDef = viewDef;
	}

	public void setDocViewerDef(String viewerDef) {
		docViewerDef = viewerDef;
	}

	public String getDocViewDef() {
		return docViewDef;
	}

	public String getDocViewerDef() {
		return docViewerDef;
	}

	public void setAlarmNotification(String alarmNotification) {
		this.alarmNotification = alarmNotification;
	}

	public String getAlarmNotification() {
		return alarmNotification;
	}

	public String getJtsIpAddress() {
		return jtsIpAddress;
	}

	public void setJtsIpAddress(String jtsIpAddress) {
		this.jtsIpAddress = jtsIpAddress;
	}

	public String getJtsPort() {
		return jtsPort;
	}

	public void setJtsPort(String jtsPort) {
		this.jtsPort = jtsPort;
	}

	public String getJtsDsnName() {
		return jtsDsnName;
	}

	public void setJtsDsnName(String jtsDsnName) {
		this.jtsDsnName = jtsDsnName;
	}

	public void setUserCount(int i) {
		this.userCount = i;
	}

	public int getUserCount() {
		return userCount;
	}

	public String getImgSrvrCabName() {
		return imgSrvrCabName;
	}

	public void setImgSrvrCabName(String imgSrvrCabName) {
		this.imgSrvrCabName = imgSrvrCabName;
	}

	public String getImgSrvrIP() {
		return imgSrvrIP;
	}

	public void setImgSrvrIP(String imgSrvrIP) {
		this.imgSrvrIP = imgSrvrIP;
	}

	public short getImgSrvrPort() {
		return imgSrvrPort;
	}

	public void setImgSrvrPort(short imgSrvrPort) {
		this.imgSrvrPort = imgSrvrPort;
	}

	public String getImageVolId() {
		return imageVolId;
	}

	public void setImageVolId(String imageVolId) {
		this.imageVolId = imageVolId;
	}

	public String getDocBatchSize() {
		return docBatchSize;
	}

	public void setDocBatchSize(String docBatchSize) {
		this.docBatchSize = docBatchSize;
	}

	public String getFolderBatchSize()
	{
		return folderBatchSize;
	}

	public void setFolderBatchSize(String folderBatchSize) {
		this.folderBatchSize = folderBatchSize;
	}

	public String getListVersion() {
		return listVersion;
	}

	public void setListVersion(String listVersion) {
		this.listVersion = listVersion;
	}

	public String getListSize() {
		return listSize;
	}

	public void setListSize(String listSize) {
		this.listSize = listSize;
	}

	public String getListPages() {
		return listPages;
	}

	public void setListPages(String listPages) {
		this.listPages = listPages;
	}

	public String getListOwner() {
		return listOwner;
	}

	public void setListOwner(String listOwner) {
		this.listOwner = listOwner;
	}

	public String getListOrderNo() {
		return listOrderNo;
	}

	public void setListOrderNo(String listOrderNo) {
		this.listOrderNo = listOrderNo;
	}

	public String getListDataClass() {
		return listDataClass;
	}

	public void setListDataClass(String listDataClass) {
		this.listDataClass = listDataClass;
	}

	public String getListUsefulInfo() {
		return listUsefulInfo;
	}

	public void setListUsefulInfo(String listUsefulInfo) {
		this.listUsefulInfo = listUsefulInfo;
	}

	public String getListComment() {
		return listComment;
	}

	public void setListComment(String listComment) {
		this.listComment = listComment;
	}

	public String getListLinked() {
		return listLinked;
	}

	public void setListLinked(String listLinked) {
		this.listLinked = listLinked;
	}

	public String getListAnnotated() {
		return listAnnotated;
	}

	public void setListAnnotated(String listAnnotated) {
		this.listAnnotated = listAnnotated;
	}

	public String getListRevisedDate() {
		return listRevisedDate;
	}

	public void setListRevisedDate(String listRevisedDate) {
		this.listRevisedDate = listRevisedDate;
	}

	public String getDocumentClass() {
		return documentClass;
	}

	public void setDocumentClass(String documentClass) {
		this.documentClass = documentClass;
	}

	public String getStatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public int getAIFolderId() {
		return AIFolderID;
	}

	public void setAIFolderId(int AIFolderID) {

		this.AIFolderID = AIFolderID;
	}

	public int getStartFolderId() {
		return startFolderId;
	}

	public void setStartFolderId(int startFolderId) {

		this.startFolderId = startFolderId;
	}

	public short getCabinetId() {
		return cabinetId;
	}

	public void setCabinetId(short cabinetId) {
		this.cabinetId = cabinetId;
	}

	public int getMainGroupId() {
		return mainGroupId;
	}

	public void setMainGroupId(int mainGroupId) {

		this.mainGroupId = mainGroupId;
	}

	public int getHomeFolderId() {
		return homeFolderId;
	}

	public void setHomeFolderId(int homeFolderId) {

		this.homeFolderId = homeFolderId;
	}

	/**
	 * This returns the same field as getMainGroupId.
	 */
	public int getGroupIndex() {
		return mainGroupId;
	}

	public int getContactBatchSize() {
		return contactBatchSize;
	}

	public void setContactBatchSize() {
		contactBatchSize = contactBatchSize;
	}

	public void setLoggedInUser(EWUser user) {
		this.loggedInUser = user;
	}

	/**
	 * A null user is read as a logged-out session and raised as EWException instead of being
	 * returned. getFirstName and getLastName depend on this and throw the same exception.
	 */
	public EWUser getLoggedInUser() throws EWException {
		if (loggedInUser == null) {
			throw new EWException("User has already logged out.");
		} else {
			return loggedInUser;
		}
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getMaxSpace() {
		return maxSpace;
	}

	public void setMaxSpace(int MaxSpace) {
		this.maxSpace = MaxSpace;
	}

	public int getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(int usedSpace) {
		this.usedSpace = usedSpace;
	}

	/**
	 * A null cabinet name is treated as logged out and raised as EWException, the same as
	 * getLoggedInUser.
	 */
	public String getCabinetName() throws EWException {
		if (cabinetName == null) {
			throw new EWException("User has already logged out.");
		} else {
			return cabinetName;
		}
	}

	public void setCabinetName(String cabinetName) {
		this.cabinetName = cabinetName;
	}

	/**
	 * A null user database id is treated as logged out and raised as EWException, the same as
	 * getLoggedInUser.
	 */
	public String getUserDbId() throws EWException {
		if (userDbId == null) {
			throw new EWException("User has already logged out.");
		} else {
			return userDbId;
		}
	}

	public void setUserDbId(String userDbId) {
		this.userDbId = userDbId;
	}

	public String getFullAccountsList() {
		return fullAccountsList;
	}

	public void setFullAccountsList(String fullAccountsListParam) {
		fullAccountsList = fullAccountsListParam;
	}

	public void setUserPOPServer(String userPOPServerParam) {
		userPOPServer = userPOPServerParam;
	}

	public String getUserPOPServer() {
		return userPOPServer;
	}

	public void setUserPOPAccount(String userPOPAccountParam) {
		userPOPAccount = userPOPAccountParam;
	}

	public String getUserPOPAccount() {
		return userPOPAccount;
	}

	public void setUserPOPPasswd(String userPOPPasswdParam) {
		userPOPPasswd = userPOPPasswdParam;
	}

	public String getUserPOPPasswd() {
		return userPOPPasswd;
	}

	public void setUserServerNo(int userServerNo) {
		this.userServerNo = userServerNo;
	}

	public int getUserServerNo() {
		return userServerNo;
	}

	public void setUserEmailId(String userEmailIdParam) {
		this.userEmailId = userEmailIdParam;
	}

	public String getUserEmailId() {
		return userEmailId;
	}

	public void setAttachFolderId(int userAttachmentFolderIdParam) {
		this.userAttachmentFolderId = userAttachmentFolderIdParam;
	}

	public int getAttachFolderId() {
		return this.userAttachmentFolderId;
	}

	public void setInviteeGroupId(int inviteeGroupId) {
		this.inviteeGroupId = inviteeGroupId;
	}

	public int getInviteeGroupId() {
		return inviteeGroupId;
	}

	/**
	 * The counter is static, so every session draws from one shared sequence. The value is
	 * returned before it is incremented, so the first call in the JVM returns 0.
	 */
	public int getDownloadFileNo() {
		return downloadFileNumber++;
	}

	public void setReportFlag(boolean reportFlag) {
		isReportFlag = reportFlag;
	}

	public boolean getReportFlag() {
		return isReportFlag;
	}

	/**
	 * Subclasses open the server connection for this session, given a key and a session id, and
	 * return an int result.
	 */
	public abstract int connectToServer(String key, int sessionId)
			throws EWException;

	/**
	 * Subclasses send the given input XML and return the response as a string.
	 */
	public abstract String execute(String ipXml) throws EWException, IOException;

	/**
	 * This overload also passes the ids stored through setomnidocsUID and setJSESSIONID. Here the
	 * parameter ipXml is the request string, not the ipXml field.
	 */
	public abstract String execute(String ipXml, String omnidocsUID,
			String jsessionID) throws EWException, IOException;

}

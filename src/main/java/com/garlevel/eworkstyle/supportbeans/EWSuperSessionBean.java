/*
 * Keeps one user's login state in the HTTP session and wraps the XML requests used to log in,
 * upload, version, delete, invite and notify. Most operations build a request with the DMSInputXml
 * builder, send it through the subclass's execute, and read the reply with DMSXmlResponse. File
 * contents go to the image server through CPISDocumentTxn before the matching metadata request is
 * sent. A connectCabinet or initializeSessionBean variant must run first: it picks the first
 * reachable server, fills cabinetName, userDbId, the image-server fields and the preferences, and
 * builds loggedInUser, which most later methods read and disconnectCabinet clears. Mail features
 * fill a text template and an HTML template by repeated placeholder replacement and hand both to
 * sendMail.
 */
package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.CPISVolumeTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import com.garlevel.Iidp.IidpClient;
import com.garlevel.MailViewer.EWMail;
import com.garlevel.MailViewer.register.Register;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWMapGroup;
import com.garlevel.eworkstyle.mapdb.EWMapInvitation;
import com.garlevel.eworkstyle.mapdb.EWMapListUser;
import com.garlevel.eworkstyle.mapdb.EWMapPersonalSetting;
import com.garlevel.eworkstyle.mapdb.EWMapUser;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.utilbeans.CompareBuildVersion;
import com.garlevel.eworkstyle.utilbeans.PDFProperties;
import com.garlevel.eworkstyle.utilbeans.SDClient;
import com.garlevel.eworkstyle.utilbeans.SMTP_Client;
import com.garlevel.eworkstyle.workitem.EWActionItem;
import com.garlevel.eworkstyle.workitem.EWAnnotation;
import com.garlevel.eworkstyle.workitem.EWAttachment;
import com.garlevel.eworkstyle.workitem.EWWorkItem;
import com.garlevel.niplj.codec.jbig2.PdfUtils;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.poolmanager.NConnection;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.mail.MessagingException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

/**
 * Base for per-user session state held in the HTTP session. Subclasses supply the server
 * connection and request execution. The static fields strEncoding, hashTable and
 * downloadFileNumber are shared by every instance, so changing them affects all sessions at once.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {

	/**
	 * Static logger written only by addDocumentToSms. It traces each stage of an upload together
	 * with the user DB id and the document name.
	 */
	private static Logger uploadLog = EWLogger.getLogger("ilombarduploadlog");
	String omnidocsUID = null;
	String jsessionID = null;
	/**
	 * setEncoding replaces this static value on every connectCabinet and initializeSessionBean_Ex
	 * call, so the most recent login in the JVM decides it for every session; registerCabinet
	 * passes it back into connectCabinet.
	 */
	static String strEncoding = "ISO-8859-1";
	String protocol = "http";
	/**
	 * cabinetName, userDbId and groupName stay null until a login path fills them; getCabinetName
	 * and getUserDbId throw "User has already logged out." while their field is still null.
	 */
	String cabinetName;
	String userDbId;
	String pinNumber;
	String groupName;
	/**
	 * The folder and group ids are reset to 0 at the start of each login; registerCabinet fills
	 * them from the registration reply, and initializeSessionBean_Ex takes mainGroupId from the
	 * map DB group.
	 */
	int homeFolderId;
	int AIFolderID;
	int mainGroupId;
	/**
	 * The connect paths set this to 1; registerCabinet, getPasswordQues and
	 * initializeSessionBean_Ex replace it with the cabinet id from the map DB.
	 */
	short cabinetId;
	int startFolderId;
	int maxSpace;
	int usedSpace;
	boolean isInviteUser = false;
	boolean isNotifyUser = false;
	boolean isAdmin = false;
	/**
	 * Each list and view flag below holds one character taken from a fixed position of the
	 * ListViewContents preference string when the user logs in; setListViewContents splits a new
	 * string the same way.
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
	String listDataClass = "1";
	String listComment = "0";
	String listPages = "1";
	String convertToTif = "0";
	String nativeViewOption = "0";
	String documentView = "0";
	/**
	 * The batch sizes are kept as text because the preferences row returns them as text; addUser1
	 * and registerCabinet turn them into Short values, so they must stay numeric.
	 */
	String folderBatchSize = "10";
	String docBatchSize = "50";
	String userBatchSize = "10";
	/**
	 * Upload methods parse this with Short.parseShort or new Short, so it must hold a numeric
	 * string that fits in a short or the upload fails with NumberFormatException.
	 */
	String imageVolId = "0";
	String imgSrvrCabName = "";
	String imgSrvrIP = "";
	short imgSrvrPort = 0;
	/**
	 * Stays "N" until connectCabinet finds a G folder whose rights allow folder creation, or
	 * registerCabinet grants it after a successful registration; nothing in this class sets it
	 * back to "N".
	 */
	String PermissionToCreateFolders = "N";
	/**
	 * Privilege flags read by position: checkadmin looks for seven '1' characters in a row, and
	 * the get...Rights methods test positions 1 to 6. The six-character default keeps positions 1
	 * to 5 in range before login.
	 */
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
	/**
	 * Filled from DoclistSortPreferences, written as "field#order", or from the SortFieldId and
	 * SortOrderId ini lookups when the stored value has no '#'.
	 */
	String doclistSortField = "5";
	String docListSortOrder = "0";
	boolean separateUserGroupPrivilegeFlag = false;
	String hintQues = "";
	String hintAns = "";
	int userIndex = 0;
	int userCount = 0;
	/**
	 * Nothing in this class opens this socket; disconnectCabinet closes it and clears it when it
	 * has been set.
	 */
	Socket sockJtsConnect = null;
	EWUser loggedInUser = null;
	DMSInputXml ipXml = new DMSInputXml();
	static Hashtable hashTable = new Hashtable();
	/**
	 * Both fields are transient, so a session that is serialized and restored gets null here
	 * rather than the empty-string initializer. fullAccountsList holds comma-separated
	 * "cabinet#user#password" entries, as read by retrieveAccountsList and
	 * getChangeCabinetPassword.
	 */
	private transient String fullAccountsList = "";
	private transient String strCurrUserPass = "";
	String userPOPServer = null;
	String userPOPAccount = null;
	String userPOPPasswd = null;
	/**
	 * -1 until a login path sets 0; setPop3AccountInfo replaces it with the mail server number
	 * when the user has a mail account.
	 */
	int userServerNo = -1;
	String userEmailId = null;
	/**
	 * Login paths reset this to 0; setPop3AccountInfo sets the user's attachment folder.
	 */
	int userAttachmentFolderId = -1;
	String InviteeEMailId = "";
	int inviteeGroupId = 0;
	/**
	 * Each session holds its own client. It stays null until it is assigned.
	 */
	IidpClient iidpConn = null;
	static int downloadFileNumber = 0;
	boolean isConnected = false;
	/**
	 * preferedGroup and preferedGroupName come from the PreferedGroup column, stored as
	 * "index#name", with "1#Everyone" used when the column is empty or has no '#'.
	 */
	int preferedGroup = 0;
	String preferedGroupName = "";
	int preferredFilter = 0;
	boolean customizeFlag = false;
	boolean isLoggedIn = false;
	boolean RISEnabled = false;
	String RISWebServerIp = "";
	String RISWebServerPort = "";
	/**
	 * Site of the logged-in user, taken from the SiteId column or, when no preferences row exists,
	 * from the site of the server entry that answered; loggedInUser receives it after login.
	 */
	int userSiteId = 1;
	/**
	 * Position 2 of this string chooses between the plain and the per-company template path ("0"
	 * means plain), and the flag read through getProvisioningFlag(4, ...) decides whether
	 * invitations get a generated password and mails.
	 */
	String ProvisioningString = "11011";
	/**
	 * Mail templates are looked up under the context path plus "mailtemplates" plus this path, so
	 * changing it switches every template the mail methods read.
	 */
	String customizePath = "/estyle"; // for customization
	String mainPagePreference = "0";
	String resellerPath = "estyle";
	String nativeAppDocTypes = "";
	String dataBaseType = "";
	BigInteger biProvisionValue = EWProvision.ALL;
	String strReadMean = "111";
	/**
	 * Added to the calendar year in getCurrentDateTime, so every timestamp sent to the server is
	 * shifted by this many years.
	 */
	int iYearInc = 0;
	/**
	 * Site id of the chosen server entry; entries with a site of zero or less are stored as 1.
	 */
	int iPrefSiteId = 0;
	/**
	 * Stored and returned here only; no method of this class reads it for its own decisions.
	 */
	int iLoginMode = 1;

	/**
	 * Kept for callers that compare it with the report ini file's modification time; this class
	 * only stores and returns it.
	 */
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
	 * For example, "ABC123:srv1" is stored as "ABC123" and a value without ':' is stored
	 * unchanged. A null argument throws NullPointerException at indexOf.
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
	 * Copies the JSESSIONID cookie value into the session and re-sends it in a Set-Cookie header
	 * with Path=/ and HttpOnly. With no cookies nothing is set; with several JSESSIONID cookies,
	 * setHeader keeps only the last one's header and setJSESSIONID keeps the last value.
	 */
	public void setcookieHttpOnly(HttpServletResponse response,
			HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		// Always empty, so the header ends at "HttpOnly" with no further attributes.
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

	/**
	 * Static, so the value applies to every session, not only the one whose method called it.
	 */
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
	 * Spaces become underscores at read time, so a stored "/estyle/company/Sales Team" is returned
	 * as "/estyle/company/Sales_Team" and template paths never contain spaces.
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

	public IidpClient getIidpConn() {
		return iidpConn;
	}

	public void setPermissionToCreateFolders(String Privileges) {
		PermissionToCreateFolders = Privileges;
	}

	public String getPermissionToCreateFolders() {
		return PermissionToCreateFolders;
	}

	/**
	 * Goes through getLoggedInUser, so after logout this throws EWException instead of returning
	 * null.
	 */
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
	 * A missing key comes back as "" rather than null, which is why callers such as
	 * getSuperUserName can test only for "" and why connectCabinet's null test never matches.
	 */
	public static String getIniValue(String mainTag) {
		return EWConnection.getIniValue(EWConnection.props, mainTag) == null ? ""
				: EWConnection.getIniValue(EWConnection.props, mainTag);

	}

	/**
	 * Passes straight through to EWConnection; unlike the one-argument form, a null result is not
	 * replaced by "".
	 */
	public static String getIniValue(String mainTag, String subTag) {
		return EWConnection.getIniValue(EWConnection.props, mainTag, subTag);
	}

	/**
	 * A cabinet's own setting, written in the ini as "<cabinet>$<key>" the way odcablist.ini
	 * names a cabinet's servers; without one, the common key, else the default.
	 */
	public static String getIniValue(String cabinetName, String mainTag, String subTag) {
		return EWConnection.getIniValue(EWConnection.props, cabinetName + "$" + mainTag, getIniValue(mainTag, subTag));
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
	 * Same value as getMainGroupId; the main group id is used as the group index.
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
	 * The only check for a live login on many paths: disconnectCabinet sets loggedInUser to null,
	 * so every method that calls this afterwards fails with the logged-out message.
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
	 * The cabinet whose own settings apply (see getIniValue(cabinet, key, default)); null before
	 * login.
	 */
	public String getCabinetNameCustom() {
		return cabinetName;
	}

	/**
	 * Unlike getCabinetNameCustom, this throws when no cabinet is bound, so methods that call it
	 * fail early after logout or before login.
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
	 * Same rule as getCabinetName: a null userDbId means no bound session, and the call throws
	 * instead of returning null.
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

	/**
	 * Comma-separated entries of the form "cabinet#user#password"; every login path sets it to "",
	 * so it holds data only if a caller sets it.
	 */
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
	 * The counter is static, so every session draws from one shared sequence; the increment is
	 * done under the class lock. The value is returned before it is incremented, so the first
	 * call in the JVM returns 0.
	 */
	public int getDownloadFileNo() {
		synchronized (EWSuperSessionBean.class) {
			return downloadFileNumber++;
		}
	}

	public void setReportFlag(boolean reportFlag) {
		isReportFlag = reportFlag;
	}

	public boolean getReportFlag() {
		return isReportFlag;
	}

	/**
	 * Callers treat a return of 0 as a reachable server and any other value as a server that is
	 * not running; the port argument is the parsed port number.
	 */
	public abstract int connectToServer(String key, int sessionId)
			throws EWException;

	/**
	 * Sends one request XML to the server and returns the reply XML; every server call in this
	 * class goes through this or the three-argument form.
	 */
	public abstract String execute(String ipXml) throws EWException, IOException;

	public abstract String execute(String ipXml, String omnidocsUID,
			String jsessionID) throws EWException, IOException;

	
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
		// The first login path. It parses the server string, connects to the first reachable
		// server, sends the connect request, and on status "0" fills the session from the reply
		// and the user's preferences row.
		String sqlStatement = "";
		NConnection conn = null;
		Statement stmt = null;
		int statusCode = 0;
		DMSXmlResponse res = null;
		// Any exception inside this try, including the EWExceptions thrown for known statuses,
		// reaches the final catch and is rethrown with statusCode, which is nonzero only after an
		// execute failure, a database status or an expired account.
		try {
			// Writes the static encoding, so this login changes the encoding seen by all sessions.
			setEncoding(encoding);
			String cabinetDetails = "";
			String DBType = "";
			// strIP is "servers~dbType~group"; each loop pass takes three tokens, so
			// "hostA$3333$1,hostB$3333$2~dbtype~Sales" gives the server list, "dbtype" and
			// "Sales". Fewer than three parts throws NoSuchElementException, which ends as an
			// EWException.
			StringTokenizer connectTokens = new StringTokenizer(strIP, "~");
			while (connectTokens.hasMoreElements()) {
				cabinetDetails = (String) connectTokens.nextElement();
				DBType = (String) connectTokens.nextElement();
				groupName = (String) connectTokens.nextElement();
			}
			// Next, the '$' separators of the server list become '#', so "hostA$3333$1" is split
			// below as host "hostA", port "3333" and site "1".
			setDataBaseType(DBType);
			//replace Special Symbols
			String cabinetDetailsTemp = cabinetDetails.replace('$', '#');
			// Ids are reset before the connect request, which sends mainGroupId (0 here);
			// registerCabinet and initializeSessionBean_Ex may later replace them.
			cabinetId = 1;
			mainGroupId = 0;
			homeFolderId = 0;
			startFolderId = 0;
			AIFolderID = 0;
			
			// getIniValue returns "" for a missing key, so the "" test supplies the default
			// "10000000"; its character at position 2 is '0', so the plain reseller path is used.
			ProvisioningString = getIniValue("ProvisioningString");
			if (ProvisioningString == null || ProvisioningString.trim().equalsIgnoreCase("")){
				ProvisioningString = "10000000";
			}
			resellerPath = "estyle";
			// Needs at least three characters. With "11011" position 2 is '0', giving "/estyle";
			// with "11111" and group "Sales Team" the path becomes "/estyle/company/Sales_Team".
			if (ProvisioningString.substring(2, 3).equalsIgnoreCase("0"))
				setCustomizedPath("/"+resellerPath);
			else
				setCustomizedPath("/"+resellerPath +"/company/"+groupName.replace(' ','_'));
			// The user id is passed as the login name of the connect request; the cabinet name
			// sent is the group name from strIP.
			String strCabinetName = userId;
			String strJTSIP = null;
			String strJTSPort = null;
			String dsnName = null;
			boolean isJTSUp = false;
			
			String sSiteId = "1";
			//connect to the first JTS that is running
			for (StringTokenizer cabinetTokens = new StringTokenizer(cabinetDetailsTemp, ","); cabinetTokens.hasMoreTokens();) {
				// Entries are tried in list order and the loop stops at the first one whose
				// connectToServer returns 0. An entry needs host, port and site separated by '#':
				// a shorter entry throws, a non-numeric port or site throws NumberFormatException,
				// and a site of zero or less becomes "1".
				String cabinetToken = cabinetTokens.nextToken();
				StringTokenizer connectTokenizer = new StringTokenizer(cabinetToken, "#");
			
				if(connectTokenizer.hasMoreTokens()){
					strJTSIP = connectTokenizer.nextToken();
					strJTSPort = connectTokenizer.nextToken();
					sSiteId = connectTokenizer.nextToken();
					if (Integer.parseInt(sSiteId) <= 0)
					sSiteId = "1";
					// The group name from strIP doubles as the DSN and, after success, as the
					// cabinet name.
					dsnName = groupName;
					
					if (connectToServer(strJTSIP, new Integer(strJTSPort).intValue())== 0) {
						isJTSUp = true;
						break;
					}else{
						continue;
					}	
				}
			}
			
			// Reached when every entry failed or the list was empty.
			if (isJTSUp == false)
				throw new EWException("JTS not running on specified IP addresses and ports.");
			
			// These keep the values of the entry that answered, which later requests and the image
			// server fields reuse.
			jtsIpAddress = strJTSIP;
			jtsPort = strJTSPort;
			jtsDsnName = dsnName;
			// Used as the site when a default preferences row has to be inserted below.
			setPrefSiteId(Integer.parseInt(sSiteId));
			sqlStatement = "";
			// A useFlag of "yes" (any case) puts "N" in that position of the connect request and
			// any other value, null included, puts "Y"; the request builder decides what the flag
			// means to the server.
			if ((useFlag != null) && (useFlag.equalsIgnoreCase("yes")))
				sqlStatement = ipXml.getConnectCabinetXml(dsnName, strCabinetName, password, "", "N", mainGroupId
						+ "", "U", compName, "N");
			else
				sqlStatement = ipXml.getConnectCabinetXml(dsnName, strCabinetName, password, "", "Y", mainGroupId
						+ "", "U", compName, "N");
			
			String strOutputXML = "";
			// An EWException from execute keeps its error code; any other failure becomes code
			// -1003. Both are then rewrapped by the outer catch with statusCode.
			try {
				strOutputXML = execute(sqlStatement);
			} catch (EWException ewe) {
				statusCode = ewe.getErrorCode();
				throw new EWException(ewe.getMessage(), ewe.getErrorCode());
			} catch (Exception ee) {
				throw new EWException(ee.getMessage(), -1003);
			}
			res = new DMSXmlResponse(strOutputXML);
			// Status dispatch: "-50167" throws "User already logged in.", "-1003" and "-1000"
			// throw the database message, "-50006" throws the expired message, "-50127", "303" and
			// any other nonzero value return the reply without filling the session, and only "0"
			// continues.
			String strStatus = res.getVal("Status");
			
			if (strStatus.equalsIgnoreCase("-50167"))
				throw new Exception("User already logged in.");
			else if (strStatus.equals("-50127")){
				// These early returns leave the try directly, so setBuildVersion at the end of the
				// method is not run for them.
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
				// The password is kept in the session through setCurrUserPass; getCurrUserPass
				// returns it later.
				setCurrUserPass(password);
				setLoginUserPrivileges(res.getVal("Privileges"));
				
				//set image volume ids and folder creation permission from the folder list
				DMSXmlList objFolList = res.createList("Folders", "Folder");
				while (objFolList.hasMoreElements()) {
					if (objFolList.getVal("FolderType").equals("G")) {
						setImageVolId(objFolList.getVal("ImageVolumeIndex"));
						// substring(1, 6) keeps characters 1 to 5 of the rights, so charAt(1) to
						// charAt(3) test characters 2 to 4 of the original. For "0011000", the
						// kept part is "01100" and charAt(1) is '1', so permission becomes "Y".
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
				
				// From here getCabinetName and getUserDbId stop throwing, so the audit and
				// preference requests below can use the session values.
				cabinetName = dsnName;
				userDbId = res.getVal("UserDBId");
				//image server details
				imgSrvrIP = strJTSIP;
				// The image server is taken to be the same host and port as the server that
				// answered; a port above the short range wraps when cast.
				imgSrvrPort = (short) Integer.parseInt(strJTSPort);
				imgSrvrCabName = dsnName;
				String strAction = "C";
				String user_info = "Success" + "-" + userId;
					// generateAuditTrail catches its own failures, so a failed audit request never
					// stops the login.
					generateAuditTrail("101", strAction, res.getVal("LoginUserIndex"), "U", null, null, user_info);
					
				//Finding out whether user is admin or not
				String strIsAdmin = res.getVal("IsAdmin");
				// Only "Y" in any case makes the user an administrator; any other value gives
				// false, and a missing value throws.
				isAdmin = strIsAdmin.equalsIgnoreCase("Y");
				
				//Load the user preferences, inserting default ones if the user has none
				userIndex = Integer.parseInt(res.getVal("LoginUserIndex"));
				String strCondition = ipXml.getWhereCriteria("UserIndex", "=", String.valueOf(userIndex));
				sqlStatement = ipXml.getUserSql("S", "UserPreferences",
						"UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId",
						null, strCondition, cabinetName, userDbId);
				// The preferences lookup has its own try so that a missing table can fall back to
				// defaults; any other failure is rethrown and the outer catch turns it into an
				// EWException.
				try {
					strOutputXML = execute(sqlStatement);
					DMSXmlResponse dmsResponse = new DMSXmlResponse(strOutputXML);
					DMSXmlList Userlist = dmsResponse.createList("Rows", "Row");
					String listViewContents = "";
					// A returned row fills the session; with no row a default row is inserted and
					// the same defaults are used in memory.
					if (Userlist != null && Userlist.hasMoreElements()) {
						folderBatchSize = Userlist.getVal("FolderBatchSize");
						docBatchSize = Userlist.getVal("DocumentBatchSize");
						searchBatchSize = Userlist.getVal("DocSearchBatchSize");
						listViewContents = Userlist.getVal("ListViewContents");
						pickListBatchSize = Short.parseShort(Userlist.getVal("PickListBatchSize"));
						// The full-text batch size is always 10; the preferences row has no column
						// for it.
						ftsBatchSize = Short.parseShort("10");
						userBatchSize = Userlist.getVal("UserListBatchSize");

						// Stored as "index#name"; for example "7#Finance" gives group 7 named
						// "Finance". An empty value or one without '#' is treated as "1#Everyone".
						String strPreferedGrp = Userlist.getVal("PreferedGroup");
						//If Preferences entries are not present due to migration i.e.
						//when user logs in for the first time  
						if (strPreferedGrp == null || strPreferedGrp.equalsIgnoreCase("null") || strPreferedGrp.indexOf("#") == -1) {
							strPreferedGrp = "1#Everyone";
						}
						preferedGroup = Integer.parseInt(strPreferedGrp.substring(0, strPreferedGrp.indexOf("#")));
						preferedGroupName = strPreferedGrp.substring(strPreferedGrp.indexOf("#") + 1, strPreferedGrp
								.length());
						// PreferedFilter and SiteId must be numeric; a null or text value throws
						// and the login fails through the outer catch.
						preferredFilter = Integer.parseInt(Userlist.getVal("PreferedFilter"));
						nativeAppDocTypes = Userlist.getVal("NativeAppDocTypes");
						userSiteId = Integer.parseInt(Userlist.getVal("SiteId"));

						// Stored as "field#order"; for example "5#0" gives sort field "5" and
						// order "0". Without a '#', the SortFieldId and SortOrderId ini lookups
						// are used.
						String strSortVals = Userlist.getVal("DoclistSortPreferences");
						if (strSortVals == null || strSortVals.equalsIgnoreCase("null") || strSortVals.indexOf("#") == -1) {
							doclistSortField = getIniValue("SortFieldId", "5");
							docListSortOrder = getIniValue("SortOrderId", "0");
						} else {
							doclistSortField = strSortVals.substring(0, strSortVals.indexOf("#"));
							docListSortOrder = strSortVals.substring(strSortVals.indexOf("#") + 1, strSortVals.length());
						}
					} else {
						// No row yet: the site of the server entry that answered is used, and 0
						// becomes 1.
						userSiteId = getPrefSiteId();
						if (userSiteId == 0)
							userSiteId = 1;
						// Values follow the column list in order: user index, three batch sizes of
						// 10, the list-view flag string, pick-list and user-list sizes of 10,
						// group "1#Everyone", filter 0, no native types, the ini sort pair, and
						// the site. Text values are wrapped in single quotes.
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
						// In memory the defaults use a 19-character flag string, so the optional
						// positions 17 and 18 read below are present.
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
					// Positions 0 to 16 must exist: a stored string shorter than 17 characters
					// throws StringIndexOutOfBoundsException and lands in the catch below. For
					// example, a string starting "10" sets listRevisedDate to "1" and listOwner to
					// "0".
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
					// Positions 17 and 18 are optional; when absent, convertToTif and
					// nativeViewOption keep their previous values.
					if (listViewContents.length() > 17)
						convertToTif = listViewContents.substring(17, 18);
					if (listViewContents.length() > 18)
						nativeViewOption = listViewContents.substring(18, 19);

					fullAccountsList = "";
				} catch (Exception sqlEx) {
					// The missing-table case is recognised only by this text in the exception
					// message; any other message, including one from a too-short flag string, is
					// rethrown.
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
						// Without a preferences table the site is fixed at 1 and the chosen
						// server's site is not used.
						userSiteId = 1;
					} else {
						
						throw sqlEx;
					}
				}
				//Fetch the logged in user's properties
				sqlStatement = new com.garlevel.dmsapi.DMSInputXml().getUserPropertyXml(cabinetName, userDbId, String.valueOf(userIndex));
				// The user property reply supplies the name, mail id, inbox, sent-items, trash and
				// personal and family names used to build loggedInUser; Account must be numeric or
				// the login fails.
				strOutputXML = execute(sqlStatement);
				DMSXmlResponse dmsResponse = new DMSXmlResponse(strOutputXML);
				loggedInUser = new EWUser(cabinetId, mainGroupId, userIndex,
						dmsResponse.getVal("Name"),
						dmsResponse.getVal("MailId"),
						dmsResponse.getVal("UserInbox"),
						dmsResponse.getVal("UserSentItem"),
						dmsResponse.getVal("UserTrash"), null, null, null, null, dmsResponse.getVal("PersonalName"), dmsResponse.getVal("FamilyName"));
				
				loggedInUser.setUserAccount(Integer.parseInt(dmsResponse.getVal("Account")));
				
				// The catch falls back to site 1 if setSiteId throws NumberFormatException.
				try
				{
					loggedInUser.setSiteId(userSiteId);
				}
				catch(NumberFormatException nEx)
				{
					loggedInUser.setSiteId(1);
				}
				// The POP3 mail fields are reset to empty for the new login; setPop3AccountInfo
				// fills them when the user has a mail account.
				setUserPOPServer("");
				setUserPOPAccount("");
				setUserPOPPasswd("");
				setUserServerNo(Integer.parseInt("0"));
				setUserEmailId("");
				setAttachFolderId(Integer.parseInt("0"));
			
			}
		} catch (Exception ee) {
			// Every failure leaves as EWException carrying statusCode, so the caller gets -1003,
			// -50006 or 0 as the code along with the message.
			throw new EWException(ee.getMessage(), statusCode);
		} finally {
			// conn and stmt are never assigned in this method, so the cleanup normally finds both
			// null.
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
		// Runs only when the try finished without returning or throwing, that is after a full
		// status "0" login.
		setBuildVersion();		
		return res;
	}

    /**
     * Same login sequence as the six-argument connectCabinet, with the authentication option and
     * client info added to the connect request; statuses, defaults and failures follow the same
     * rules.
     */
    public DMSXmlResponse connectCabinet(String strUserName, String strCurrUserPass, String strServer, String strForce, String encoding, String machineID, String strAuthOption, String clientInfo) throws EWException {

    	Statement stmt = null;
    	NConnection dbConn = null;
    	String strQuery = "";
    	int errorCode =0;		// this is used to transfer error codes
    	DMSXmlResponse objOutputXml = null;

        try
        {
            // Replaces the static encoding shared by all sessions.
            setEncoding(encoding);

            String strServerNew="";
            String strMultiDsn = strServer;

            String dataBaseType="";

            // server string format: serverList~databaseType~groupName
            StringTokenizer strTokMultiDsn=new StringTokenizer(strMultiDsn,"~");
            // strServer is "servers~dbType~group" as in the other overload; fewer than three '~'
            // parts throws and the login fails through the outer catch.
            while(strTokMultiDsn.hasMoreElements())
            {
            	strServerNew =(String) strTokMultiDsn.nextElement();
            	dataBaseType =(String) strTokMultiDsn.nextElement();
            	groupName =(String) strTokMultiDsn.nextElement();

            }
            setDataBaseType(dataBaseType);
            // Turns "host$port$site" entries into "host#port#site" so each can be split on '#'.
            String strServer1 = strServerNew.replace('$','#');
            String strServerList="";


            StringTokenizer strTokServerList;
            StringTokenizer strTmpServServer;
            String strServerIp=null;
            String strServerPort=null;
            String strPrefSiteId="1";

            String strJTS_CABINET_NAME = null;

            boolean isServerRunning= false;

            // Reset before the connect request; the request sends mainGroupId, which is 0 here.
            this.cabinetId = 1;

            this.mainGroupId=0;

            this.homeFolderId = 0;
            this.startFolderId=0;

            this.AIFolderID= 0;

            // A missing key yields "", which the test replaces with "10000000"; position 2 then
            // selects the plain path.
            this.ProvisioningString= getIniValue("ProvisioningString");
            if(this.ProvisioningString==null || this.ProvisioningString.trim().equalsIgnoreCase(""))
                this.ProvisioningString="10000000";

            this.resellerPath= "estyle";

            if(this.ProvisioningString.substring(2,3).equalsIgnoreCase("0"))
               setCustomizedPath("/"+this.resellerPath);
            else
               setCustomizedPath("/"+this.resellerPath+"/company/"+groupName.replace(' ', '_'));



            String userName = strUserName;
            String passWd = strCurrUserPass;

            strServerList=strServer1;


            // each entry is ip#port#siteId; the first reachable server is used
        	strTokServerList = new StringTokenizer(strServerList, ",");

            // Entries are tried in order and the first one whose connectToServer returns 0 is
            // kept; an entry with no tokens is skipped, and one with fewer than three '#' parts
            // throws.
            while(strTokServerList.hasMoreTokens()) {
            	strTmpServServer = new StringTokenizer(strTokServerList.nextToken(), "#");
            	if(strTmpServServer.hasMoreTokens()) {
                	strServerIp = strTmpServServer.nextToken();
                    strServerPort = strTmpServServer.nextToken();
                    strPrefSiteId = strTmpServServer.nextToken();

                    // A non-numeric site id throws NumberFormatException; a site of zero or less
                    // becomes "1".
                    if(Integer.parseInt(strPrefSiteId)<=0)
                    	strPrefSiteId="1";

                    strJTS_CABINET_NAME=groupName;

            		if(connectToServer(strServerIp, new Integer(strServerPort).intValue())==0) {
                		isServerRunning = true;

                	    break;
            		}
            	}

            }

            // Reached when no entry answered or the list was empty.
            if (!isServerRunning) {
            	throw new EWException("JTS not running on specified IP addresses and ports.");
            }

            this.jtsIpAddress = strServerIp;
            this.jtsPort = strServerPort;
            this.jtsDsnName = strJTS_CABINET_NAME;

            // Kept for the default preferences row inserted below when the user has none.
            setPrefSiteId(Integer.parseInt(strPrefSiteId));

            String strLoginUserXML = "";
            String strLoginUserOut = "";

            String strLoginUserMachId = "";

            // "yes" in any case puts "N" in that position of the connect request; anything else,
            // null included, puts "Y".
            if(strForce!=null && strForce.equalsIgnoreCase("yes"))
                strLoginUserXML = ipXml.getConnectCabinetXml(strJTS_CABINET_NAME, userName, passWd, strLoginUserMachId,"N","" + this.mainGroupId,"U",machineID,"N", strAuthOption, clientInfo);
            else
                strLoginUserXML = ipXml.getConnectCabinetXml(strJTS_CABINET_NAME, userName, passWd, strLoginUserMachId,"Y","" + this.mainGroupId,"U",machineID,"N", strAuthOption, clientInfo);

            strLoginUserOut = "";
            // execute errors keep their own code; other errors get -1003. The outer catch then
            // rewraps with errorCode.
            try {
                strLoginUserOut = execute(strLoginUserXML);
            }
            catch(EWException e)
            {
                errorCode = e.getErrorCode();
                throw new EWException(e.getMessage(), e.getErrorCode());
            }
            catch(Exception e)
            {
                throw new EWException(e.getMessage(), -1003);
            }
            objOutputXml = new DMSXmlResponse(strLoginUserOut);
            String status = objOutputXml.getVal("Status");

	 		    // Same status rules as the other overload: "-50167", database and expired statuses
	 		    // throw, "-50127", "303" and other nonzero values return the reply untouched, and
	 		    // only "0" goes on.
	 		    if( status.equalsIgnoreCase("-50167")  ) {
	 		    	throw new Exception("User already logged in.");
	 		    }

            // Returning here skips setBuildVersion at the end of the method.
            if( status.equals("-50127")  )
                return objOutputXml;


            if( status.equals("-1003")  || status.equals("-1000")) {
            	errorCode=-1003;
            	throw new EWException("Database not connected.", errorCode);
            }

            if(status.equals("-50006")){
        		errorCode=-50006;
        		throw new EWException("User account has expired.", errorCode);
            }

            if(status.equals("303")){
                return objOutputXml;
            }

            if(!status.equals("0")){
                return objOutputXml;
            }

                // The password is kept in the session through setCurrUserPass.
                setCurrUserPass(passWd);

                setLoginUserPrivileges(objOutputXml.getVal("Privileges"));
                String strQuery2 = "";

            	DMSXmlList objXmlListFolders =  objOutputXml.createList("Folders", "Folder");
            	while( objXmlListFolders.hasMoreElements() ){

            		if(objXmlListFolders.getVal("FolderType").equals("G") ){
                		setImageVolId(objXmlListFolders.getVal("ImageVolumeIndex"));

                		// Keeps characters 1 to 5 of the rights; the test reads original
                		// characters 2 to 4. For "0011000" the kept part is "01100", so permission
                		// becomes "Y".
                		String tempStr = objXmlListFolders.getVal("LoginUserRights").substring(1, 6);
                		if ( tempStr.charAt(1)=='1' || tempStr.charAt(2)=='1' || tempStr.charAt(3)=='1' ) {
                			setPermissionToCreateFolders("Y");
                    	}
                    }

                    if( objXmlListFolders.getVal("FolderType").equals("I") ){
            			objXmlListFolders.getVal("FolderIndex");
            			setImageVolId(objXmlListFolders.getVal("ImageVolumeIndex"));
                    }

                    if( objXmlListFolders.getVal("FolderType").equals("S") ){
                        objXmlListFolders.getVal("FolderIndex");
                    }

                    if( objXmlListFolders.getVal("FolderType").equals("T") ){
                        objXmlListFolders.getVal("FolderIndex");
                    }

                	objXmlListFolders.skip();

            	}

            	// Only now do getCabinetName and getUserDbId succeed for this session.
            	this.cabinetName =  strJTS_CABINET_NAME;
            	this.userDbId =  objOutputXml.getVal("UserDBId");

            	// The image server is taken to be the JTS host and port just chosen.
            	this.imgSrvrIP=this.jtsIpAddress;
            	this.imgSrvrPort = (short)Integer.parseInt(this.jtsPort);
            	this.imgSrvrCabName = strJTS_CABINET_NAME;

                // The audit call catches its own failures.
                generateAuditTrail("101", "C", objOutputXml.getVal("LoginUserIndex") , "U", null, null, "Success-" + strUserName);

                this.isAdmin =  objOutputXml.getVal("IsAdmin").equalsIgnoreCase("Y");
                // A missing or non-numeric LoginUserIndex throws and the login fails through the
                // outer catch.
                this.userIndex =  Integer.parseInt(objOutputXml.getVal("LoginUserIndex"));

                String whereString = ipXml.getWhereCriteria( "UserIndex", "=", String.valueOf( this.userIndex ) );

    			strQuery2 = ipXml.getUserSql("S", "UserPreferences", "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId",
    					null, whereString, strJTS_CABINET_NAME, this.userDbId);


		        // A missing table falls back to defaults in the catch; other failures are rethrown
		        // and wrapped by the outer catch.
		        try {
		        	String strUSeroutput = "";
		           	strUSeroutput = execute(strQuery2);

		            DMSXmlList objNGListTemp = new DMSXmlResponse(strUSeroutput).createList("Rows", "Row");
		            String preferedGroupTemp = "";
		            String prefs;

	        		if(objNGListTemp!=null && objNGListTemp.hasMoreElements())
	                {
	        			this.folderBatchSize = objNGListTemp.getVal("FolderBatchSize");
	        			this.docBatchSize = objNGListTemp.getVal("DocumentBatchSize");
	        			this.searchBatchSize =  objNGListTemp.getVal("DocSearchBatchSize");
	        			prefs = objNGListTemp.getVal("ListViewContents");
	        			this.pickListBatchSize = Short.parseShort(objNGListTemp.getVal("PickListBatchSize"));
	        			// The full-text batch size is fixed at 10.
	        			this.ftsBatchSize = Short.parseShort("10");
	        			this.userBatchSize = objNGListTemp.getVal("UserListBatchSize");
		        		preferedGroupTemp = objNGListTemp.getVal("PreferedGroup");

		        		// For example "7#Finance" gives group 7 named "Finance"; a value without
		        		// '#' becomes "1#Everyone".
		        		if(preferedGroupTemp==null || preferedGroupTemp.equalsIgnoreCase("null") || preferedGroupTemp.indexOf("#")==-1)
		        			preferedGroupTemp = "1#Everyone";

		        		this.preferedGroup = Integer.parseInt(preferedGroupTemp.substring(0, preferedGroupTemp.indexOf("#")));
		        		this.preferedGroupName = preferedGroupTemp.substring(preferedGroupTemp.indexOf("#")+1,preferedGroupTemp.length());

		        		// PreferedFilter and SiteId must parse as integers or the login fails.
		        		this.preferredFilter = Integer.parseInt(objNGListTemp.getVal("PreferedFilter"));
		        		this.nativeAppDocTypes = objNGListTemp.getVal("NativeAppDocTypes");
	        			this.userSiteId = Integer.parseInt(objNGListTemp.getVal("SiteId"));

	        			String preferedsorts= objNGListTemp.getVal("DoclistSortPreferences");

	        			// Stored as "field#order"; without a '#', the SortFieldId and SortOrderId
	        			// ini lookups are used.
	        			if(preferedsorts==null || preferedsorts.equalsIgnoreCase("null") || preferedsorts.indexOf("#")==-1) {
	        				this.doclistSortField = getIniValue("SortFieldId", "5");
	        				this.docListSortOrder = getIniValue("SortOrderId", "0");
	        			}
	        			else {
	        				this.doclistSortField = preferedsorts.substring(0, preferedsorts.indexOf("#"));
	        				this.docListSortOrder = preferedsorts.substring(preferedsorts.indexOf("#")+1,preferedsorts.length());

	        			}

	                }
	        		else
	        		{
	        			// no preferences stored yet: insert the defaults
	        			this.userSiteId= getPrefSiteId();

	        			// A site of 0 becomes 1; setPrefSiteId above already replaced values of
	        			// zero or less with 1.
	        			if(this.userSiteId==0)
	        				this.userSiteId=1;

	        			// The inserted values follow the column list in order, with text values in
	        			// single quotes.
	        			String strUserValues = "<ValueList><Value>" + String.valueOf(this.userIndex) + "</Value><Value>10</Value><Value>10</Value>"
	            			+ "<Value>10</Value><Value>'11101011100111000'</Value><Value>10</Value><Value>10</Value><Value>'1#Everyone'</Value>"
	            			+ "<Value>0</Value><Value>''</Value><Value>'"+ getIniValue("SortFieldId", "5") +"#"+ getIniValue("SortOrderId", "0") +"'</Value><Value>"+this.userSiteId+"</Value></ValueList>";

	        		    strQuery2 = ipXml.getUserSql("I", "UserPreferences", "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId", strUserValues, null, strJTS_CABINET_NAME, this.userDbId);

	            	    execute(strQuery2);

	            		// The in-memory flag string has 19 characters, so positions 17 and 18 are
	            		// present below.
	            		this.folderBatchSize = "10";
	        			this.docBatchSize = "10";
	        			this.searchBatchSize = "10";
	        			prefs = "1110101110011110000";
	        			this.pickListBatchSize = (short)Integer.parseInt("10");
	        			this.ftsBatchSize = (short)Integer.parseInt("10");
	        			this.userBatchSize = "10";
	        			this.preferedGroup = Integer.parseInt("1");
	        			this.preferedGroupName = "Everyone";
	        			this.preferredFilter=Integer.parseInt("0");
		        		this.nativeAppDocTypes = "";

		        		this.doclistSortField = getIniValue("SortFieldId", "5");
	        			this.docListSortOrder = getIniValue("SortOrderId", "0");

	        		}

	        		// each character of the list view preference string is one flag
	        		this.listRevisedDate=prefs.substring(0,1);
	        		// Positions 0 to 16 are required; a shorter stored string throws and reaches
	        		// the catch below.
	        		this.listOwner=prefs.substring(1,2);
	        		this.listSize=prefs.substring(2,3);
	        		this.listOrderNo=prefs.substring(3,4);
	        		this.listPages=prefs.substring(4,5);
	        		this.listVersion=prefs.substring(5,6);
	        		this.documentClass=prefs.substring(6,7);
	        		this.status=prefs.substring(7,8);
	         		this.alarmNotification = prefs.substring(8, 9);

	         		this.docViewOption = prefs.substring(9, 10);
	         		this.docListOption = prefs.substring(10, 11);
	         		this.docViewDef = prefs.substring(11, 12);
	         		this.mainPagePreference = prefs.substring(12, 13);
	         		this.docViewerDef = prefs.substring(13, 14);
	         		this.listUsefulInfo = prefs.substring(14, 15);
	         		this.listAnnotated = prefs.substring(15, 16);
	     			this.listLinked=prefs.substring(16,17);
	     			// Positions 17 and 18 are read only when present; otherwise the fields keep
	     			// earlier values.
	     			if(prefs.length()>17)
	     			  this.convertToTif=prefs.substring(17,18);
	     			if(prefs.length()>18)
		     		   this.nativeViewOption=prefs.substring(18,19);

		     		this.fullAccountsList = "";

		        }
		        catch(Exception e)
		        {
		        	// The missing-table case is recognised only by this text in the message.
		        	if(e.getMessage().indexOf("Table does not exist")!= -1) {

		        		this.folderBatchSize = "10";
	        			this.docBatchSize = "10";
	        			this.searchBatchSize = "10";
	        			String prefs = "1110101110011110000";
	        			this.pickListBatchSize = (short)Integer.parseInt("10");
	        			this.ftsBatchSize = (short)Integer.parseInt("10");
	        			this.userBatchSize = "10";
	        			this.preferedGroup = Integer.parseInt("1");
	        			this.preferedGroupName = "Everyone";
	        			this.preferredFilter=Integer.parseInt("0");
		        		this.nativeAppDocTypes = "";

		        		this.listRevisedDate=prefs.substring(0,1);
		        		this.listOwner=prefs.substring(1,2);
		        		this.listSize=prefs.substring(2,3);
		        		this.listOrderNo=prefs.substring(3,4);
		        		this.listPages=prefs.substring(4,5);
		        		this.listVersion=prefs.substring(5,6);
		        		this.documentClass=prefs.substring(6,7);
		        		this.status=prefs.substring(7,8);
	        			this.alarmNotification = prefs.substring(8, 9);

	        			this.docViewOption = prefs.substring(9, 10);
	        			this.docListOption = prefs.substring(10, 11);
	        			this.docViewDef = prefs.substring(11, 12);
	        			this.mainPagePreference = prefs.substring(12, 13);
	        			this.docViewerDef = prefs.substring(13, 14);
	        			this.listUsefulInfo = prefs.substring(14, 15);
	        			this.listAnnotated = prefs.substring(15, 16);
	        			this.listLinked=prefs.substring(16,17);
	        			if(prefs.length()>17)
	        			 this.convertToTif=prefs.substring(17,18);
	        			if(prefs.length()>18)
		        		 this.nativeViewOption=prefs.substring(18,19);
		        		this.fullAccountsList = "";

		        		// Without the preferences table the site is fixed at 1.
		        		this.userSiteId=1;
	   	    	}
		        	else
		        	      throw e;
		        }

		        DMSInputXml input1 = new DMSInputXml();

		        String userDetails = "";
		        // Fetches the name, mail id, inbox, sent-items, trash and personal and family
		        // names used for loggedInUser.
		        userDetails = input1.getUserPropertyXml(strJTS_CABINET_NAME, this.userDbId, String.valueOf(this.userIndex));

            	String strMethodOutput = execute(userDetails);
            	DMSXmlResponse objUserXml = new DMSXmlResponse(strMethodOutput);


	            this.loggedInUser = new EWUser(this.cabinetId, this.mainGroupId, this.userIndex, objUserXml.getVal("Name"), objUserXml.getVal("MailId"),
	            objUserXml.getVal("UserInbox"), objUserXml.getVal("UserSentItem"), objUserXml.getVal("UserTrash"), null, null, null, null,objUserXml.getVal("PersonalName"),objUserXml.getVal("FamilyName") );

	            // Account must be numeric or the login fails.
	            this.loggedInUser.setUserAccount(Integer.parseInt(objUserXml.getVal("Account")));

	            try{
	                this.loggedInUser.setSiteId(this.userSiteId);
	            }
	            catch(NumberFormatException e){
	            	this.loggedInUser.setSiteId(1);
	            }

	            // The POP3 fields are cleared for the new login; setPop3AccountInfo fills them
	            // later.
	            setUserPOPServer("");
	            setUserPOPAccount("");
	            setUserPOPPasswd("");
	            setUserServerNo(Integer.parseInt("0"));
	            setUserEmailId("");
	            setAttachFolderId(Integer.parseInt("0"));
        }catch (Exception innerexc) {
            // Every failure leaves as EWException with errorCode, which is 0 unless execute failed
            // or a database or expired status was returned.
            throw new EWException(innerexc.getMessage(), errorCode);
        } finally {
          	try{
           			if(stmt != null) {
           			    stmt.close();
           			}
           			if ( dbConn != null ) {
           			    EWMapCabinet.ConnManager.freeNConnection(dbConn);
           			    dbConn = null;
           			}
           		}
           		catch(SQLException sqle){
           			throw new EWException(sqle.getMessage());
           			}
        }

        // Reached only after a complete status "0" login.
        setBuildVersion();

        return objOutputXml;

    }


    /**
     * Sends the disconnect request for the bound cabinet and user DB id, then clears loggedInUser
     * so later getLoggedInUser calls throw; cabinetName and userDbId keep their values.
     */
    public DMSXmlResponse disconnectCabinet() throws EWException,IOException
    {
        String inputXml = ipXml.getDisconnectCabinetXml(this.cabinetName, this.userDbId);

        // If execute throws, the method leaves here and loggedInUser and the socket stay as they
        // were.
        String outputXml = execute(inputXml);

        DMSXmlResponse objMethodResponse = new DMSXmlResponse(outputXml);

        if(this.loggedInUser != null)
        {
            this.loggedInUser = null;
        }
        if(this.sockJtsConnect != null)
        {
            this.sockJtsConnect.close();
            this.sockJtsConnect = null;
        }
        return objMethodResponse;
    }

    /**
     * Turns a comma-separated keyword string into escaped Keyword elements and sends them for one
     * document; with no keywords no request is sent and null is returned.
     */
    String addKeywordsToDoc(String docIndex, String keywords) throws EWException,IOException
    {
        // Empty tokens are dropped by StringTokenizer and spaces are kept: "R&D, plans" gives
        // "<Keyword>R&amp;D</Keyword><Keyword> plans</Keyword>".
        StringTokenizer keyTokens=new StringTokenizer(keywords,",");
        String keywordlist="";
        while(keyTokens.hasMoreTokens()){
            keywordlist+="<Keyword>"+escapeXmlText(keyTokens.nextToken())+"</Keyword>";
        }
        String outputXml = null;
        if((keywordlist!=null)&&(!keywordlist.equals("")))
        {
            // Uses the session cabinet, user DB id and main group, so this throws when the session
            // is logged out.
            String inputXml = ipXml.getAddKeywordsToDocXml(this.getCabinetName(),this.getUserDbId(), docIndex,String.valueOf(this.getMainGroupId()),keywordlist);

            outputXml = execute(inputXml);
        }

        return outputXml;
    }

    /**
     * Escapes the five XML special characters so that keyword text cannot break the surrounding
     * element. For example, "R&D" becomes "R&amp;D".
     */
    private static String escapeXmlText(String value) {
        // A null value throws NullPointerException at length(); callers pass tokenizer output,
        // which is never null.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Delegates to the sixteen-argument createDocVersion with iInCheckin true and null document
     * index and checkout time, so the file is added as a new document.
     */
    public String addDocumentToFolder(String parentFolderId, String docName, String docType, File docFile, String pages, String owner, String title, String keywords, String comments, String revisedBy, String revisedOn, String status, String alarmDate) throws EWException, IOException {
        return this.createDocVersion(parentFolderId,docName,docType,docFile,pages,owner,title,keywords,comments,true,null,null,revisedBy,revisedOn,status,alarmDate);
    }

    /**
     * Left-pads the number with zeros to LenBytes characters: (345, 10) gives "0000000345". A
     * number longer than LenBytes is returned unpadded and uncut.
     */
    public String getLenByteArr(long strLenString, int LenBytes) {
        String strFinalLength="";
        String strLength=String.valueOf(strLenString);

        // left-pad the length with zeros to the requested width
        int  strLengthNull = LenBytes - strLength.length();
        String strTempLength="";

        for(int i=0;i<strLengthNull;i++) {
            strTempLength +="0";
        }
        strFinalLength = strTempLength + strLength;
        return strFinalLength;
    }

    /**
     * True when the privilege string contains seven '1' characters in a row; the six-character
     * default "000000" can never match.
     */
    public boolean checkadmin()throws EWException {

         try{
             boolean isAdmin = false;
             if(getLoginUserPrivileges().indexOf("1111111") != -1){
                 isAdmin = true;
             }
             return isAdmin;
    	 }
         catch(Exception e) {
              // Only a null privilege string can fail here, and it is reported as "Unknown
              // error.".
              throw new EWException("Unknown error.");
    	 }
    }

    /**
     * Delegates to the seventeen-argument createDocVersion, which passes its last argument on to
     * the eight-argument generateAuditTrail calls.
     */
    public String addDocumentToFolder(String parentFolderId, String docName, String docType, File docFile, String pages, String owner, String title, String keywords, String comments, String revisedBy, String revisedOn, String status, String alarmDate, String suffix) throws EWException, IOException {
        return createDocVersion(parentFolderId, docName, docType, docFile, pages, owner, title, keywords, comments, true, null, null, revisedBy, revisedOn, status, alarmDate, suffix);
	}

	/**
	 * Walks the Users list and returns true on the first entry whose Name equals loginName
	 * exactly, case included; skip() only runs when the name differs.
	 */
	public boolean getLoginStatus(DMSXmlResponse xmlResp, String loginName)throws EWException,IOException
	{
       DMSXmlList obj=null;

   	   obj = xmlResp.createList("Users","User");
   	   while(obj.hasMoreElements())
      	{
      		if((obj.getVal("Name")).equals(loginName))
      		{
      			return true;
      		}
      		else
      		     obj.skip();
      	 }
		return false;
	}

  /**
   * Stores the file on the image server, registers it as a document under the parent folder,
   * deletes the local file, and on status "0" adds its size to the group's used space.
   */
  public String add1stViewDocumentToFolder(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iVolumeId, String iDocAuthor, String iDocDescription, String iOrderedDate, String iOrderedBy, String iDocLinkType, String iDocAccessType, String iDocCategoryIndex) throws EWException, IOException
	{
		JPISIsIndex oIndex = new JPISIsIndex();
    String volumeOfDoc="";
    int docType=88;	// char X
    int sessionID=0;
		String fileName=iFile.getName();

    // The part after the last '.' is the type; without a dot the type stays "" and the whole file
    // name becomes the document name when none is given.
    int index=fileName.lastIndexOf(".");
    boolean isInitialStore=true;
		String type="";
    if(index==-1)			//the file has no extension.
		{
			if(iDocName==null)
      	iDocName			=fileName;
		}
		else
		{
			type=fileName.substring(index+1);
			if(iDocName==null)
        iDocName			=fileName.substring(0,index);
		}
    // The length is read before any upload; a zero-length file is not sent to the image server.
    String filePath=iFile.getAbsolutePath();
    long docSize=iFile.length();
		// The volume comes from the session's imageVolId, not from iVolumeId. fillRecoverDocData
		// keeps only the type, size and volume.
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,(char)docType,(int)docSize,iDocAuthor,iDocDescription,new Short(getImageVolId()));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    // store document in images server
    if(isInitialStore)
		{
      try
			{
				// Any image-server failure becomes the same generic EWException, and the local
				// file is kept in that case.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, new Short(getImageVolId()),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
    }
    // end of store document in images server

    docSize				=jpdbrecoverData.m_nDocumentSize;

		// Filled by AddDocument_MT; when the upload was skipped, these hold whatever a new
		// JPISIsIndex contains.
		String docIndex			= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;

    String docActation	="I"; // D : Delete the document, I: Insert the document
    // The image reference is "docIndex#volId#", for example "1234#2#".
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+escapeXmlText(stokens.nextToken())+"</Keyword>";
    }
    String Call="S";
		// The category index is sent in the field where other callers pass the page count, and the
		// document type 'X' is sent as a one-character string.
		String docResponse=execute(ipXml.getAddDocumentXml(getCabinetName(),  getUserDbId(),getMainGroupId()+"", iParentFolderIndex, iDocCategoryIndex,  docActation,  iDocName	,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, (char)docType+"",  docSize+"",  checkedOutToName,  "xml",  docIndex_volId,  "0#0", location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));

		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);

    String currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    // The local file is deleted once the request has returned, whatever its status.
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
			// getSizeOfDoc rounds up to whole KB, so 1500 bytes counts as 2; the last argument 0
			// adds the space, and deleteDocument passes 1 to release it.
			int usedSpace=Integer.parseInt(getSizeOfDoc(docSize+""));
			EWMapGroup.setUsedSpace(cabinetId,mainGroupId,usedSpace,0);
    }
    return docResponse;
	}

  /**
   * Either adds a new document (iInCheckin true) or stores a new file version of iDocIndex
   * (false): the file goes to the image server first, then the matching metadata request, and the
   * local file is deleted afterwards.
   */
  public String createDocVersion(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iVersionDocName, String iDocAuthor, String iDocDescription, String iOrderedDate, boolean iInCheckin, String iDocIndex, String iCheckoutTime, String iVersionComment, String iDocLinkType, String iDocAccessType, String iVolumeIdFromClient) throws EWException, IOException
	{
		JPISIsIndex oIndex = new JPISIsIndex();

    String volumeOfDoc="";
    int sessionID=0;
    char docType='N';

		String fileName=iFile.getName();
    int index=fileName.lastIndexOf(".");
		String ext="tif";
    String volumeId;
    // A client volume is used unless it is null, "null" or ""; either way it must parse as a short
    // or the upload fails with NumberFormatException.
    if(iVolumeIdFromClient!=null && !iVolumeIdFromClient.equalsIgnoreCase("null") && !iVolumeIdFromClient.equalsIgnoreCase(""))
      volumeId=iVolumeIdFromClient;
    else
      volumeId=getImageVolId();
    // A name without a dot keeps the default extension "tif", so a file called "scan" is handled
    // as a TIFF image and gets its pages counted.
    if(index==-1)			//the file has no extension.
		{
      if(iDocName==null)
				iDocName=fileName;
		}
		else
		{
			ext=fileName.substring(index+1);
			if(iDocName==null)
				iDocName=fileName.substring(0,index);
		}
    // Names longer than 255 characters are cut to their first 255.
    if(iDocName.length()>255)
        iDocName=iDocName.substring(0,255);
    int pageCount=1;
    boolean isInitialStore=true;
    String filePath=iFile.getAbsolutePath();
		// tif, tiff, bmp, jpeg and jpg give type 'I'; pdf takes its page count and type from
		// PDFProperties; anything else is 'N'.
		if(ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jpeg") ||ext.equalsIgnoreCase("jpg"))
		{
			docType='I';
		}
		else if(ext.equalsIgnoreCase("pdf"))
		{
      PdfUtils pdfutils=new PdfUtils();
      int pdf=0;
      // If reading the PDF fails, pageCount stays 1 and docType stays 'N'.
      try {
        PDFProperties pdfProp=new PDFProperties(iFile.getAbsolutePath());
        pageCount=pdfProp.getPageCount();
        docType=pdfProp.getPDFType();
      } catch (Exception e) {
        e.getMessage();
      }
		}
		else
		{
			docType='N';
		}
		// The size is read before any compression, so the size sent to the server is the original
		// file's.
		long docSize=iFile.length();
    // Only non-empty TIFF files are counted with Tif6; a counting failure falls back to one page.
    if(docSize>0 && (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) ){
      try {
        pageCount=Tif6.getPageCount(filePath);
      } catch (Exception e) {
        pageCount=1;
        e.printStackTrace();
      }
    }
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,docType,(int)docSize,iDocAuthor,iDocDescription,Short.parseShort(volumeId));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    // With CompressTextFile set to TRUE, a .txt upload is compressed into a temporary
    // "od_..._web.txt" file, the original is deleted, and the compressed copy is sent instead; if
    // compression fails the original is sent.
    if("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile")) && ext.equalsIgnoreCase("txt")){
        File zipped=File.createTempFile("od_", "_web.txt");
        if(EWUtility.compressFile(filePath, zipped.getAbsolutePath())){
            iFile.delete();
            iFile=zipped;
            filePath=zipped.getAbsolutePath();
        }
    }
    if(isInitialStore)
		{
      try
			{
				// On failure the local file is deleted and a generic EWException is thrown, so no
				// metadata request is sent.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, Short.parseShort(volumeId),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        iFile.delete();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
			catch(Exception ex)
			{
        iFile.delete();
        ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
    }
		String docSizeStr=new Long(docSize).toString();
		String docIndex	= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;
    // Image reference "docIndex#volId#", for example "1234#2#".
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    // Comma-separated keywords become escaped Keyword elements; empty tokens are dropped.
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+escapeXmlText(stokens.nextToken())+"</Keyword>";
    }
    String Call="S";
    String addUrl="I";
    String docResponse=null;
		// A new document goes through the add-document request with the page count; a new version
		// goes through the change-property request on iDocIndex, carrying the version name and
		// comment.
		if(iInCheckin)
		{
			docResponse=execute(ipXml.getAddDocumentXml(getCabinetName(),  getUserDbId(),getMainGroupId()+"", iParentFolderIndex, pageCount+"",  addUrl, iDocName,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, docType+"",  docSizeStr,  checkedOutToName,  ext,  docIndex_volId,  null, location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));
		}
		else
		{
			docResponse=execute(ipXml.getChangeDocumentPropertyXml(getCabinetName(), getUserDbId(), null, iDocIndex, pageCount+"", null, null, getCurrentDateTime(), null, iVersionDocName, null, docType+"", null, docSizeStr, ext, docIndex_volId, "0#0", null, "", null, null, null, docLinkType, null, null, null, null, null, null, null, iVersionComment, null));
    }
		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);
    String currentIndex;
		currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    // The local file, or its compressed copy, is deleted after the request whatever the status.
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
    }
    // a newly added document is recorded in the audit trail
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0") && iInCheckin)
		{
			generateAuditTrail("203","F",iParentFolderIndex,"F",currentIndex,"D",iDocName);
			generateAuditTrail("321","D",currentIndex,"D",iParentFolderIndex,"F",iDocName);
		}
    return docResponse;
	}

/**
 * Same as the sixteen-argument form except that PDF files are not inspected, so a PDF is stored as
 * type 'N' with one page, and iLocale is passed on to both audit calls.
 */
public String createDocVersion(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iVersionDocName, String iDocAuthor, String iDocDescription, String iOrderedDate, boolean iInCheckin, String iDocIndex, String iCheckoutTime, String iVersionComment, String iDocLinkType, String iDocAccessType, String iVolumeIdFromClient, String iLocale) throws EWException, IOException
	{
		JPISIsIndex oIndex = new JPISIsIndex();

    String volumeOfDoc="";
    int sessionID=0;
    char docType='N';

		String fileName=iFile.getName();
    int index=fileName.lastIndexOf(".");
		String ext="tif";
    String volumeId;
    // The client volume is used unless null, "null" or ""; it must parse as a short.
    if(iVolumeIdFromClient!=null && !iVolumeIdFromClient.equalsIgnoreCase("null") && !iVolumeIdFromClient.equalsIgnoreCase(""))
      volumeId=iVolumeIdFromClient;
    else
      volumeId=getImageVolId();
    // With no dot the extension stays "tif", so an extensionless file is treated as a TIFF image.
    if(index==-1)			//the file has no extension.
		{
      if(iDocName==null)
				iDocName=fileName;
		}
		else
		{
			ext=fileName.substring(index+1);
			if(iDocName==null)
				iDocName=fileName.substring(0,index);
		}
    // Names longer than 255 characters are cut to 255.
    if(iDocName.length()>255)
        iDocName=iDocName.substring(0,255);
    int pageCount=1;
    boolean isInitialStore=true;
    String filePath=iFile.getAbsolutePath();
		// Only the five image extensions change the type to 'I'; everything else, PDF included,
		// stays 'N'.
		if(ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jpeg") ||ext.equalsIgnoreCase("jpg"))
		{
			docType='I';
		}
		// Read before compression, so the original size is what the server records.
		long docSize=iFile.length();
    if(docSize>0 && (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) ){
      try {
        pageCount=Tif6.getPageCount(filePath);
      } catch (Exception e) {
        pageCount=1;
        e.printStackTrace();
      }
    }
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,docType,(int)docSize,iDocAuthor,iDocDescription,Short.parseShort(volumeId));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    // A .txt file is replaced by its compressed temporary copy when CompressTextFile is TRUE and
    // compression succeeds.
    if("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile")) && ext.equalsIgnoreCase("txt")){
        File zipped=File.createTempFile("od_", "_web.txt");
        if(EWUtility.compressFile(filePath, zipped.getAbsolutePath())){
            iFile.delete();
            iFile=zipped;
            filePath=zipped.getAbsolutePath();
        }
    }
    if(isInitialStore)
		{
      try
			{
				// On failure the local file is deleted and no metadata request is sent.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, Short.parseShort(volumeId),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        iFile.delete();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
			catch(Exception ex)
			{
        iFile.delete();
        ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
    }

		String docSizeStr=new Long(docSize).toString();
		String docIndex	= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+escapeXmlText(stokens.nextToken())+"</Keyword>";
    }
    String Call="S";
    String addUrl="I";
    String docResponse=null;
		// A new document uses the add request; otherwise the change-property request stores a new
		// version of iDocIndex.
		if(iInCheckin)
		{
			docResponse=execute(ipXml.getAddDocumentXml(getCabinetName(),  getUserDbId(),getMainGroupId()+"", iParentFolderIndex, pageCount+"",  addUrl, iDocName,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, docType+"",  docSizeStr,  checkedOutToName,  ext,  docIndex_volId,  null, location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));
		}
		else
		{
			docResponse=execute(ipXml.getChangeDocumentPropertyXml(getCabinetName(), getUserDbId(), null, iDocIndex, pageCount+"", null, null, getCurrentDateTime(), null, iVersionDocName, null, docType+"", null, docSizeStr, ext, docIndex_volId, "0#0", null, "", null, null, null, docLinkType, null, null, null, null, null, null, null, iVersionComment, null));
		}
		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);
		String currentIndex;
		currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    // Deleted after the request regardless of the returned status.
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
    }
    // a newly added document is recorded in the audit trail
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0") && iInCheckin)
		{
			generateAuditTrail("203","F",iParentFolderIndex,"F",currentIndex,"D",iDocName,iLocale);
			generateAuditTrail("321","D",currentIndex,"D",iParentFolderIndex,"F",iDocName,iLocale);
		}
    return docResponse;
	}


 /**
  * Uploads a scanned file for a caller that supplies its own connection details; the arguments
  * overwrite the session's server, user DB id and main group before the upload, and those values
  * stay in the session afterwards.
  */
 public String addScanDocForNetscape(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iDocSize, String iDocAuthor, String iDocDescription	, String iOrderedDate, boolean iInCheckin, String iCheckoutStatus, String iCheckoutTime, String iCheckoutExpiryTime, String iDocLinkType, String iDocAccessType, String ipaddress,String jtsPort,String volumeIdFromClient,String loginUserId,String parentGroupId) throws EWException, IOException
	{
		isConnected=true;
		jtsIpAddress=ipaddress;
		this.jtsPort=jtsPort;
     userDbId=loginUserId;
     // A non-numeric parentGroupId throws NumberFormatException before anything is sent.
     mainGroupId=Integer.parseInt(parentGroupId);
    String volumeOfDoc="";
    String volumeId;
    // The client volume is used unless null, "null" or ""; it must parse as a short.
    if(volumeIdFromClient!=null && !volumeIdFromClient.equalsIgnoreCase("null") && !volumeIdFromClient.equalsIgnoreCase(""))
    {
      volumeId=volumeIdFromClient;
    }
    else
	 		volumeId=getImageVolId();
		JPISIsIndex oIndex = new JPISIsIndex();
    int sessionID=0;
    char docType='N';

		String fileName=iFile.getName();
    int index=fileName.lastIndexOf(".");
		String ext="tif";
    // With no dot the extension stays "tif" and the whole file name becomes the document name.
    if(index==-1)			//the file has no extension.
		{
      if(iDocName==null)
				iDocName=fileName;
		}
		else
		{
			ext=fileName.substring(index+1);
			if(iDocName==null)
				iDocName=fileName.substring(0,index);
		}
		int pageCount=1;
    boolean isInitialStore=true;
    String filePath=iFile.getAbsolutePath();
		// jif is accepted as an image here in addition to the extensions the other upload methods
		// list; no name length limit is applied.
		if(ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jif")|| ext.equalsIgnoreCase("jpeg") ||ext.equalsIgnoreCase("jpg"))
		{
			docType='I';
		}
		long docSize=iFile.length();
    // Non-empty TIFF files get a page count; a failure falls back to one page.
    if(docSize>0 && (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) ){
      try {
        pageCount=Tif6.getPageCount(filePath);
      } catch (Exception e) {
        pageCount=1;
        e.printStackTrace();
      }
    }
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,docType,(int)docSize,iDocAuthor,iDocDescription,new Short(volumeId));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    if(isInitialStore)
		{
      try
			{
				// The image server address comes from the session, not from the ipaddress and
				// jtsPort arguments.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, new Short(volumeId),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.*************");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.*************");
			}
    }
    // Takes the size recorded in the recover data, which fillRecoverDocData set from the file
    // length.
    docSize				=jpdbrecoverData.m_nDocumentSize;
    String docIndex			= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+escapeXmlText(stokens.nextToken())+"</Keyword>";
    }
    // The cabinet, user and group arguments are sent as given rather than read from the session
    // getters.
    String docResponse=execute(ipXml.getAddDocumentXml(iCabinetName,  loginUserId,parentGroupId, iParentFolderIndex, pageCount+"",  null,  iDocName,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, docType+"",  docSize+"",  checkedOutToName,  ext,  docIndex_volId,  "0#0", location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));
		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);
    String currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    // The local file is deleted after the request whatever its status.
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
    }
   return docResponse;
	}


	/**
	 * Creates a user in the cabinet, records them with their personal settings in the map DB,
	 * registers them with MailViewer, and sends a fax welcome page. If the map DB record fails,
	 * the cabinet user just created is deleted again.
	 */
	public void addUser1(String iLoginName, String iPassword, String iAccount1, String iFirstName, String iAccount2, String iLastName, String iPhone1, String iPhone2, String iPhone3, String iFax, String iEmail, String iPasswordHintQ, String iHintAnswer, String iLoginDescription, String iStreetAddress, String iCity, String iState, String iCountry, String iPin, String iProfession,String iMailViewerHost) throws EWException, IOException
  {
		String userIndex="-1";
   	String docContents="", userGroupAccess = "";
    String cabLoginTime="";
    // result unused; the cabinetName field is read directly below
    getCabinetName();
    // These locals copy the session's server details for the welcome page sent at the end.
    String jtsIp        = getJtsIpAddress();
    String jtsPort      = getJtsPort();
    String jtsDsn       = getJtsDsnName();
    short cabinetId		= getCabinetId();
    int mainGroupId		= this.mainGroupId;
    int homeFolderId	= this.homeFolderId;
    String secondaryGroups		= "";

		String addUserResponse;
		try
		{
			String addUserInputXml = ipXml.getGroupIndexXml(Integer.toString(mainGroupId));
			// The new user joins the session's main group with the session's home folder; the
			// other fixed arguments are passed to the request builder as they are.
			addUserResponse=execute(ipXml.getAddUserXml(this.cabinetName, userDbId, iLoginName, iPassword, iFirstName, iLastName, "", "0000000", "", "0", "", homeFolderId+"", addUserInputXml));
		}
		catch(EWException eex)
		{
			// A duplicate-name failure is reported with the login name; other failures keep their
			// message but lose their error code.
			if(eex.getMessage().indexOf("User with the same name already exists.")!=-1)
				throw new EWException("User with the name "+iLoginName+" already exists.");
			else
        throw new EWException(eex.getMessage());
		}
		String logindate="";
		EWMapUser mapUser = new EWMapUser();
    DMSXmlResponse dmsInputXmlResponse;
		String imgVolId;
		try
		{
			dmsInputXmlResponse=new DMSXmlResponse(addUserResponse);
			// A non-numeric UserIndex throws NumberFormatException, which the EWException handler
			// below does not catch, so the cabinet user is not deleted in that case.
			userIndex = dmsInputXmlResponse.getVal("UserIndex");
			imgVolId=dmsInputXmlResponse.getVal("ImageVolumeIndex");
			mapUser.m_Description = iLoginDescription;
			mapUser.m_StreetAddress = iStreetAddress;
			mapUser.m_City = iCity;
			mapUser.m_State = iState;
			mapUser.m_Country = iCountry;
			mapUser.m_Pin = iPin;
			mapUser.m_Phone1 = iPhone1;
			mapUser.m_Phone2 = iPhone2;
			mapUser.m_Phone3 = iPhone3;
			mapUser.m_Fax = iFax;
			mapUser.m_Email = iEmail;
			mapUser.m_Profession = iProfession;
			mapUser.m_PasswordHintQ = iPasswordHintQ;
			mapUser.m_HintAnswer = iHintAnswer;
			mapUser.m_FirstName = iFirstName;
			mapUser.m_LastName = iLastName;
			mapUser.m_UserName = iLoginName;
			mapUser.m_PinNumber = null;
			mapUser.m_MainGroupId = mainGroupId;
			mapUser.m_CabinetId = cabinetId;
			mapUser.m_UserIndex = Integer.parseInt(userIndex);
			mapUser.m_City = iCity;
			EWMapPersonalSetting mapPersonalSetting=new EWMapPersonalSetting();
			// The settings are copied from this session's own preferences, so the new user starts
			// with the administrator's batch sizes.
			mapPersonalSetting.m_DocumentBatchSize = new Short(getDocBatchSize());
			mapPersonalSetting.m_FolderBatchSize = new Short(getFolderBatchSize());
			mapPersonalSetting.m_ListViewContents = getListPages();
			mapPersonalSetting.m_DocSearchBatchSize = new Short(getDocSearchBatchSize());
			mapPersonalSetting.m_PickListBatchSize = getPickListBatchSize();
			mapPersonalSetting.m_FtsBatchSize = getFtsBatchSize();
			mapPersonalSetting.m_NativeAppDocview = "";
			mapUser.m_PersonalSetting = mapPersonalSetting;
			// Stored as "login#account#password".
			mapUser.m_Accounts = iLoginName+"#"+iAccount1+"#"+iPassword;
			mapUser.addUser(cabinetId);
		}
		catch(EWException eex)
		{
			// Undo of the cabinet user created above, so no user exists in the cabinet without a
			// map DB record.
			execute(ipXml.getDeleteUserXml(getCabinetName(), getUserDbId(), userIndex));
			throw new EWException(eex.getMessage());
		}
		String userInbox=dmsInputXmlResponse.getVal("UserInbox");
		String welcomeFax=getIniValue("FaxNumber");
		String userNameForMail=iLoginName;
			try
			{
				// Any MailViewer failure is ignored; the user stays created.
				Register.registerUserWithMailViewer(userDbId,userIndex,userNameForMail,getHomeFolderId()+"",this.cabinetId,this);
			}
			catch(Exception ex){}
       // Arguments are positional; the boolean result is not checked, so a failed welcome page
       // does not fail the call.
       createFaxWelcomePage(jtsDsn, jtsIp, jtsPort, userInbox,imgVolId,welcomeFax, mapUser.m_PinNumber,iAccount1, ""+mainGroupId, iFirstName, iLoginName, getImgSrvrCabName(), getImgSrvrIP(), ""+getImgSrvrPort(), userIndex, "", "AddWelcome");
  }



	/**
	 * Sends a multipart message with a plain body and an optional HTML body. Every exception is
	 * caught inside, so callers never see a send failure.
	 */
	public static void sendMail(String mailId, String mailHeader, String mailBody,String htmlBody, String userLocale) throws EWException
	{
		SMTP_Client mailClient = new SMTP_Client();
		// A null, empty or '@'-less mailId is replaced by the AdminMailId ini value.
		if(mailId==null || mailId.equals("") || mailId.indexOf("@")==-1)
			mailId = getIniValue("AdminMailId");

		try
		{
			mailClient.connect(getIniValue("MailServerIpAddress"))	;
			// The plain body is added first and the HTML body only when it is not null, making a
			// multipart-alternative message.
			mailClient.startMultiPartMimeAlternative(mailId,mailHeader,userLocale);
			mailClient.addMessageBody(mailBody);
			if (htmlBody!=null) mailClient.addMessageBodyAsHtml(htmlBody);
			mailClient.endMultiPartMime();
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
		}
		catch(MessagingException mex)
		{
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// Replaces the first occurrence of sStart in Child's value with the trimmed sEnd
	// (or removes it when sEnd is null); returns false when nothing was replaced.
	private boolean replaceValue(JPDBString Child, String sStart, String sEnd) {
		// Only the first match is replaced per call, so callers loop "while (replaceValue(...));"
		// until it returns false. For "Hi <NAME>!" with sEnd " Ann ", one call gives "Hi Ann!" and
		// the next returns false.
		int iStart = Child.value.indexOf(sStart);

		// When the replacement equals the placeholder ignoring case, nothing is replaced and false
		// is returned, so such a loop ends at once.
		if (iStart != -1 && !sStart.equalsIgnoreCase(sEnd)) {
			Object sPart1 = Child.value.substring(0, iStart);
			Object sPart2 = Child.value.substring(iStart + sStart.length());
			if (sEnd != null) {
				String sNewValue = sEnd.trim();
				Child.value = ((String) (sPart1) + sNewValue + (String) (sPart2));
			} else {
				Child.value = ((String) (sPart1) + (String) (sPart2));
			}
			return true;
		} else
			return false;
	}

	/**
	 * Adds the invitee as a user and, when provisioning flag 4 is "1", mails them the filled
	 * inviteadduser templates with a generated password. With the flag at "0" the user is added
	 * with an empty password and no mail is sent.
	 */
	public void inviteMemberToAdd(String userName, String firstName, String lastName, String adminToEmailID,
			String emailSubject, String EmailAlias, String customMsg) throws EWException {
		String userPassword = "";
		// MakeUniqueNumber gives a random long as text, so the generated password may start with
		// '-'.
		userPassword = EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("1") ? MakeUniqueNumber() : "";
		try {
			addUser1(userName, userPassword,getGroupName(),firstName,"",lastName,"","","","",adminToEmailID,"","","","","","","","","",EmailAlias);
					}
		catch (Exception ex) {
			// Any failure while adding the user stops here with its message; nothing is mailed.
			throw new EWException(ex.getMessage());
		}

		if (EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("0")) {
			return;
		}

		String htmFile = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()
				+ "/inviteadduser.htm";
		String txtFile = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()
				+ "/inviteadduser.txt";
		File f1_html = new File(htmFile), f1 = new File(txtFile);

		try {
			// Missing templates end the method quietly after the user has already been created.
			if (!f1_html.isFile() || !f1_html.exists() || !f1.isFile() || !f1.exists()) {
				return;
			}
			FileInputStream fis_html = new FileInputStream(f1_html);
			FileInputStream fis = new FileInputStream(f1);
			// available() is used as the size of each template file, and each file is read with
			// one read call.
			byte b_html[] = new byte[fis_html.available()];
			byte b[] = new byte[fis.available()];
			fis_html.read(b_html);
			fis.read(b);
			String sHtml = new String(b_html);
			String sText = new String(b);
			String s = null;
			// Child is filled from the text template and ChildText from the HTML template.
			JPDBString Child = new JPDBString(sText);
			JPDBString ChildText = new JPDBString(sHtml);

			while (replaceValue(Child, "<PROTOCOL>", getProtocol()))
				;
			while (replaceValue(Child, "<SERVER>",
					(getIniValue("webserverhost") + EWUtility.getServerPort())))
				;
			while (replaceValue(Child, "<USERID>", userName))
				;
			while (replaceValue(Child, "<ENCODEDUSERID>", URLEncoder.encode(userName)))
				;
			while (replaceValue(Child, "<USERPASSWORD>", userPassword))
				;
			while (replaceValue(Child, "<MAINGROUPNAME>", getGroupName()))
				;
			while (replaceValue(Child, "<ENCODEDGROUPNAME>", URLEncoder.encode(getGroupName())))
				;
			while (replaceValue(Child, "<USERFIRSTNAME>", firstName))
				;
			while (replaceValue(Child, "<LASTNAME>", lastName))
				;
			while (replaceValue(Child, "<NAME>", loggedInUser.getUserName()))
				;
			while (replaceValue(Child, "<SENDEREMAIL>", loggedInUser.getEmail()))
				;
			// Replace is used for the free-text message because it carries on searching after the
			// inserted text, so a message that itself contains "<MESSAGE>" is inserted once
			// instead of being matched again.
			Child.value = Replace(Child.value, "<MESSAGE>", customMsg == null ? "" : customMsg.trim());
			while (replaceValue(Child, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_') ))
				;

			while (replaceValue(ChildText, "<PROTOCOL>", getProtocol()))
				;
			while (replaceValue(ChildText, "<SERVER>",
					(getIniValue("webserverhost") + EWUtility.getServerPort())))
				;
			while (replaceValue(ChildText, "<USERID>", userName))
				;
			while (replaceValue(ChildText, "<ENCODEDUSERID>", URLEncoder.encode(userName)))
				;
			while (replaceValue(ChildText, "<USERPASSWORD>", userPassword))
				;
			while (replaceValue(ChildText, "<MAINGROUPNAME>", getGroupName()))
				;
			while (replaceValue(ChildText, "<USERFIRSTNAME>", firstName))
				;
			while (replaceValue(ChildText, "<LASTNAME>", lastName))
				;
			while (replaceValue(ChildText, "<NAME>", loggedInUser.getUserName()))
				;
			while (replaceValue(ChildText, "<ENCODEDGROUPNAME>", URLEncoder.encode(getGroupName())))
				;
			while (replaceValue(ChildText, "<SENDEREMAIL>", loggedInUser.getEmail()))
				;
			ChildText.value = Replace(ChildText.value, "<MESSAGE>", customMsg == null ? "" : customMsg.trim());
			while (replaceValue(ChildText, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_') ))
				;

			s = getGroupName();
			// (char) 32 is a space. User "user one" in group "Sales Team" gives
			// "user_one.Sales_Team@" followed by the DomainName ini value.
			String UserWithGrpName = s.replace((char) 32, '_');
			UserWithGrpName = userName.replace((char) 32, '_') + "." + UserWithGrpName + "@" + getIniValue("DomainName");
			while (replaceValue(ChildText, "<USERMAILID>", UserWithGrpName))

				;

			fis_html.close();
			fis.close();

			// The logged-in user's address, the invitee's address and both bodies are passed in
			// sendMail's argument order.
			sendMail(loggedInUser.getEmail(), adminToEmailID, Child.value, ChildText.value, "Invitation from "
					+ loggedInUser.getUserName());
		} catch (ArrayIndexOutOfBoundsException arrayExp) {
			return;
		} catch (EWException exp) {
			exp.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text between the first secStr and the first replaceStr: ("a[x]b", "[", "]")
	 * gives "x". Either marker missing throws EWException; a replaceStr that appears before secStr
	 * ends throws StringIndexOutOfBoundsException.
	 */
	public String replaceText(String firstStr, String secStr, String replaceStr) throws EWException {
		if (firstStr.indexOf(secStr) == -1 || firstStr.indexOf(replaceStr) == -1) {
			throw new EWException("Error reading invitation File.");
		} else {
			return firstStr.substring(firstStr.indexOf(secStr) + secStr.length(), firstStr.indexOf(replaceStr));
		}
	}

	// Returns 0 when a connection to the host and port can be opened, 1 on an I/O failure.
	int checkService(String hostIP, int port) {
		Socket socket = null;
		int iRet = 0;
		try {
			try {
				// An unknown host throws UnknownHostException, an IOException, and so also gives
				// 1.
				socket = new Socket(InetAddress.getByName(hostIP), port);
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ioe) {
				iRet = 1;
				try {
					if (socket != null) {
						socket.close();
					}
				} catch (IOException ioe1) {
				}
			}
		} catch (Throwable t) {
		}

		return iRet;

	}

	// Deletes the user from the cabinet and from the user mapping; if the mapping
	// cannot be removed, the user is added back to the main group.
	public void deleteUser(String userIndex, String userName) throws EWException, IOException {
		String sOutputXml = "";
		try {
			// If the cabinet delete fails, the method stops here and the map DB record is left
			// alone.
			sOutputXml = ipXml.getDeleteUserXml(getCabinetName(), getUserDbId(), userIndex);
			sOutputXml = execute(sOutputXml);
		} catch (EWException exp) {
			throw new EWException(exp.getMessage());
		}
		try {
			EWMapUser ewMap = new EWMapUser();
			ewMap.deleteUser(getCabinetId(), Integer.parseInt(userIndex), userName, getMainGroupId());
		} catch (EWException exp) {
			String str = Integer.toString(getMainGroupId());
			String sInputXml = ipXml.getGroupIndexXml(str);
			// Undo of the cabinet delete: the user is re-added to the main group with the login
			// name as first name and home folder -1, and the map DB error is then rethrown.
			sInputXml = ipXml
					.getAddUserXml(getCabinetName(), getUserDbId(), userName, "", userName, "", "", "0000001", "", "0",
							"", "-1", sInputXml);

			sOutputXml = execute(sInputXml);
			throw new EWException(exp.getMessage());
		}

	}

	/**
	 * Copies only the type, size and volume into the given object and returns it; the name, path
	 * and extension arguments are not stored.
	 */
	public JPDBRecoverDocData fillRecoverDocData(JPDBRecoverDocData m_oRecoverDocData, String m_sDocumentName,
			char m_cDocumentType, int m_nDocumentSize, String m_sDocumentPath, String m_sExtension, short m_sVolumeId) {
		m_oRecoverDocData.m_cDocumentType = m_cDocumentType;
		m_oRecoverDocData.m_nDocumentSize = m_nDocumentSize;
		m_oRecoverDocData.m_sVolumeId = m_sVolumeId;

		return m_oRecoverDocData;
	}

	/**
	 * With display true the page only runs a script alert showing the message; otherwise it is the
	 * visible error page from the one-argument form.
	 */
	public static String getErrorPage(String str, boolean display) {
		String res = "";
		if (display) {
			// jsStringEncode escapes quotes, angle brackets, backslashes and line breaks so the
			// message cannot end the alert string or the script element.
			str = jsStringEncode(str);
			res += "<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n";
			res += "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n";
			res += "<meta HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\n";
			res += "<meta name=\"GENERATOR\" content=\"Microsoft FrontPage 3.0\">\n";
			res += "<title>Error Message</title>\n";
			res += "<body bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\n";
			res += "<script> alert(\"" + str + "\"" + ");</script>\n";
			res += "</body>\n";
			res += "</html>";
		} else {
			res += getErrorPage(str);
		}
		return res;
	}

	/**
	 * Builds a static error page with the message HTML-escaped inside it.
	 */
	public static String getErrorPage(String str) {
		String res = "";
		res += "<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n";
		res += "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n";
		res += "<meta HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\n";
		res += "<meta name=\"GENERATOR\" content=\"Microsoft FrontPage 3.0\">\n";
		res += "<title>Error Message</title>\n";
		res += "<body bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\n";
		res += "<font color=\"#FF0000\" size=\"5\" face=\"Arial\">\n";
		res += "<p align=\"center\">&nbsp;</p>\n";
		res += "<p align=\"center\">&nbsp;</p>\n";
		res += "<p align=\"center\">&nbsp;</p>\n";
		res += "<p align=\"center\"></font><b><font color=\"blue\" face=\"Arial\" size=\"3\">" + htmlEncode(str) + "</b>\n";
		res += "</font></p>\n";
		res += "<p>&nbsp;</p>" + "<p>&nbsp;</p>" + "<p>&nbsp;</p>\n";
		res += "</body>\n";
		res += "</html>";
		return res;
	}

	/**
	 * A null input becomes the text "null" through String.valueOf; "<b>" becomes "&lt;b&gt;".
	 */
	private static String htmlEncode(String s) {
		String in = String.valueOf(s);
		StringBuffer sb = new StringBuffer(in.length());
		for (int i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsStringEncode(String s) {
		String in = String.valueOf(s);
		StringBuffer sb = new StringBuffer(in.length());
		for (int i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Looks the number up as text in the error table; an unknown number gives "Message not found".
	 */
	public static String getMessage(int errorNo) {
		String retMessage = null;
		retMessage = EWConnection.getErrorMessage(errorNo + "");
		if (retMessage == null)
			retMessage = "Message not found";
		return retMessage;
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm:ss.SSS" from the current time with the year shifted by
	 * getYearInc(); month 3 becomes "03" and millisecond 45 becomes "045".
	 */
	public String getCurrentDateTime() {
		Calendar cal = new GregorianCalendar();
		String str;
		DateFormatSymbols dfs = new DateFormatSymbols();
		StringBuffer sbDateTime = new StringBuffer();
		int numDate = cal.get(Calendar.YEAR) + getYearInc();
		sbDateTime.append(numDate + "-");
		str = String.valueOf(cal.get(Calendar.MONTH) + 1);
		sbDateTime.append(zeroPadding(str, 2) + "-");
		str = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		sbDateTime.append(zeroPadding(str, 2) + " ");
		str = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		sbDateTime.append(zeroPadding(str, 2) + ":");
		str = String.valueOf(cal.get(Calendar.MINUTE));
		sbDateTime.append(zeroPadding(str, 2) + ":");
		str = String.valueOf(cal.get(Calendar.SECOND));
		sbDateTime.append(zeroPadding(str, 2) + ".");
		str = String.valueOf(cal.get(Calendar.MILLISECOND));
		sbDateTime.append(zeroPadding(str, 3));
		return sbDateTime.toString();
	}

	/**
	 * Left-pads with zeros up to num characters: ("7", 2) gives "07"; a string already num or more
	 * characters long is returned unchanged.
	 */
	String zeroPadding(String str, int num) {
		String retString = new String();

		int numZeros = num - str.length();

		for (int i = 0; i < numZeros; i++) {
			retString = retString.concat("0");
		}
		retString = retString.concat(str);
		return retString;
	}

	public void setLoginUserPrivileges(String logUserPrivilegeSet) {
		loginUserPrivileges = logUserPrivilegeSet;
	}

	public String getLoginUserPrivileges() {
		return loginUserPrivileges;
	}

	/**
	 * Each of these getters returns 1 when its position of the privilege string is '1'. For
	 * "0101000", getAddDelUserGroupRights gives 1, getModifyUserGroupRights 0 and
	 * getAssocUserGroupRights 1. Position 0 is not read by any of them.
	 */
	public int getAddDelUserGroupRights() {
		if (loginUserPrivileges.charAt(1) == '1')
			return 1;
		else
			return 0;
	}

	public int getModifyUserGroupRights() {
		if (loginUserPrivileges.charAt(2) == '1')
			return 1;
		else
			return 0;
	}

	public int getAssocUserGroupRights() {
		if (loginUserPrivileges.charAt(3) == '1')
			return 1;
		else
			return 0;
	}

	public int getDefineDataClassRights() {
		if (loginUserPrivileges.charAt(4) == '1')
			return 1;
		else
			return 0;
	}

	/**
	 * A privilege string shorter than six characters makes this throw
	 * StringIndexOutOfBoundsException.
	 */
	public int getDefineGlobalIndexRights() {
		if (loginUserPrivileges.charAt(5) == '1')
			return 1;
		else
			return 0;
	}

	/**
	 * Position 6 is checked for length first, so a six-character string gives 0 instead of
	 * throwing.
	 */
	public int getModifyRights() {
		if (loginUserPrivileges.length() > 6 && loginUserPrivileges.charAt(6) == '1')
			return 1;
		else
			return 0;
	}

	// Builds the URL for viewing a document, or for its properties page when it is in the trash.
	public String genViewUrl1(String searchType, String docExt, String docIndex, String versionNo, String fromFolder,
			String folderIndex, String folderName, String sKeyword) {

		String sURL = "";

		// Outside the trash the viewer URL is built, with folder parameters only when both folder
		// name and index are present; the randomId from MakeUniqueNumber differs on each call.
		if (!fromFolder.equals("T")) {
			if ((folderName == null) || folderName.equals("") || (folderIndex == null) || folderIndex.equals("")) {
				sURL = "docview.jsp?Option=" + "docview" + "&DocId=" + docIndex + "&VersionNo="
						+ versionNo + "&PageNo=1" + "&docExt=" + docExt + "&folderLoc=" + fromFolder + "&kwlist="
						+ sKeyword + "&randomId=" + MakeUniqueNumber();
			} else {
				sURL = "docview.jsp?Option=" + "docview" + "&DocId=" + docIndex + "&VersionNo="
						+ versionNo + "&PageNo=1" + "&docExt=" + docExt + "&folderId=" + folderIndex + "&folderLoc="
						+ fromFolder + "&folderName=" + folderName + "&kwlist=" + sKeyword + "&randomId="
						+ MakeUniqueNumber();
			}
		} else if (!"0".equals(docIndex)) {
			// In the trash, the properties page is used; docIndex "0" gives an empty URL.
			sURL = "docprop.jsp?DocId=" + docIndex + "&VersionNo=" + versionNo + "&FolderName=" + "Trash"
					+ "&Location=" + "T";
		}

		return sURL;
	}

	/**
	 * Removes the user's mailbox named "user.group" in lower case with spaces as underscores:
	 * "Test User" in "Sales Team" gives "test_user.sales_team".
	 */
	public void deleteMailAccount(String userName, String groupName) {

		SDClient sdClient = null;
		try {
			userName = ((userName.replace((char) 32, '_'))).toLowerCase();
			groupName = ((groupName.replace((char) 32, '_'))).toLowerCase();
			String mailID = userName + "." + groupName;
			sdClient = new SDClient();
			String Result = sdClient.connect(getIniValue("MailServerIpAddress"), new Integer(getIniValue(
					"MailServerPort")).intValue());
			// Any "Error:" reply ends the method quietly, skipping the remaining steps; every
			// exception is swallowed, so callers are never told of a failure.
			if (Result.startsWith("Error:")) {
				return;
			}
			Result = sdClient.login("SysAdmin\r\n", "MAIL_SERVER_PASSWORD\r\n");
			if (Result.startsWith("Error:")) {
				return;
			}

			// The command text sent to the mail server is built from the mailbox name and ends
			// with CRLF.
			Result = sdClient.writeCmd("deleteuser " + mailID + "\r\n");
			if (Result.startsWith("Error:")) {
				return;
			}
			Result = sdClient.logout();
			if (Result.startsWith("Error:")) {
				return;
			}
			sdClient.disConnect();
			sdClient = null;
		} catch (Exception ex) {
		}
	}

	/**
	 * Creates the mailbox "user.group" in lower case with spaces as underscores. Failures to
	 * connect, log in or create throw EWException; a failed logout returns quietly without
	 * disconnecting.
	 */
	public void createMailAccount(String userName, String groupName) throws EWException {
		SDClient sdClient = null;
		userName = ((userName.replace((char) 32, '_'))).toLowerCase();
		groupName = ((groupName.replace((char) 32, '_'))).toLowerCase();
		String mailID = userName + "." + groupName;
		sdClient = new SDClient();
		String Result = sdClient.connect(getIniValue("MailServerIpAddress"), new Integer(getIniValue("MailServerPort"))
				.intValue());
		if (Result.startsWith("Error:")) {
			throw new EWException("Unable to create mail account.");
		}
		Result = sdClient.login("SysAdmin\r\n", "MAIL_SERVER_PASSWORD\r\n");
		if (Result.startsWith("Error:")) {
			throw new EWException("Unable to create mail account.");
		}

		Result = sdClient.writeCmd("createmailaccount " + mailID + "\r\n");
		if (Result.startsWith("Error:")) {
			throw new EWException("Unable to create mail account.");
		}
		Result = sdClient.logout();
		if (Result.startsWith("Error:")) {
			return;
		}
		sdClient.disConnect();
		sdClient = null;
	}

	/**
	 * Appends a PIN-masked copy of the request to faxwelcomepagelog.txt, then sends it to the fax
	 * server as a ten-digit length followed by the data. Only the "AddFaxtoFolder" option waits
	 * for a reply; false means a failure or a reply containing "Error".
	 */
	public boolean createFaxWelcomePage(String dsnName, String jtsIP, String jtsPort, String InboxIndex,
			String volumeIndex, String faxNumber, String pin, String groupName, String mainGroupIndex,
			String userName, String userIndex, String imgSrvName, String imgSrvIp, String imgSrvPort,
			String newuserIndex, String folderIndex, String option) {

		File f = null;
		FileOutputStream fos = null;
		RandomAccessFile rfile = null;
		String logFileName = "faxwelcomepagelog.txt";
		String data = "";
		String custflag = "";
		// Position 2 of the provisioning string gives "N" for "0" and "Y" otherwise, matching the
		// template-path rule.
		if (getProvisioningString().substring(2, 3).equalsIgnoreCase("0"))
			custflag = "N";
		else
			custflag = "Y";
		// Values are joined as they are, with '&' between parameters.
		data = "Option=" + option + "&DSNName=" + dsnName + "&JTSIP=" + jtsIP + "&JTSPort=" + jtsPort + "&UserInboxId="
				+ InboxIndex + "&VolId=" + volumeIndex + "&FaxNumber=" + faxNumber + "&PIN=" + pin + "&GroupName="
				+ groupName + "&MainGroupId=" + mainGroupIndex + "&FaxUserName=" + userName + "&FaxUserId="
				+ userIndex + "&ImageSrvName=" + imgSrvName + "&ImageSrvIP=" + imgSrvIp + "&ImageSrvPort="
				+ imgSrvPort + "&NewUserIndex=" + newuserIndex + "&FolderId=" + folderIndex + "&Customization="
				+ custflag + "&Reseller=" + resellerPath ;
		try {
			// The log file name is relative, so it lands in the process's working directory;
			// opening a FileOutputStream creates it when missing.
			f = new File(logFileName);

			if (!f.isFile() || !f.exists())
				fos = new FileOutputStream(logFileName);
			if (fos != null)
				fos.close();

			rfile = new RandomAccessFile(logFileName, "rw");

			// Seeking to the current length makes each write an append.
			rfile.seek(rfile.length());
			// the PIN is masked in the log file
			rfile.write((data.replace("&PIN=" + pin + "&GroupName=", "&PIN=****&GroupName=") + "\r\n").getBytes());
			rfile.close();
		} catch (Exception fox) {
			fox.printStackTrace();
		}

		Socket socket = null;
		byte len[];
		int iLen;
		try {
			int n;
			n = 0;
			socket = new Socket(InetAddress.getByName(getIniValue("FaxServerIpAddress")), new Integer(
					getIniValue("FaxServerPort")).intValue());

			OutputStream outStream = socket.getOutputStream();
			// The length header is ten digits, for example 120 characters give "0000000120".
			outStream.write(getLenByteArr(data.length(), 10).getBytes());
			outStream.flush();
			outStream.write(data.getBytes());
			outStream.flush();
			// Every option except "AddFaxtoFolder" ends after sending and reports success without
			// a reply.
			if (!option.equals("AddFaxtoFolder")) {
				socket.close();
				return (true);
			}

			InputStream inStream = socket.getInputStream();

			// here reading length
			len = new byte[8];
			// The reply length is eight bytes of digits; a closed stream gives -1 bytes, parseInt
			// then fails, and the method returns false.
			for (n = 0; n < len.length; n++)
				len[n] = (byte) (inStream.read());
			iLen = (Integer.parseInt(new String(len)));

			// A length of zero or less counts as success with no reply body.
			if (iLen <= 0) {
				socket.close();
				return (true);
			}
			// here reading response
			byte resp[] = new byte[iLen];
			for (n = 0; n < resp.length; n++)
				resp[n] = (byte) (inStream.read());
			socket.close();
			if (new String(resp).indexOf("Error") != -1) {
				socket.close();
				return (false);
			}
			socket.close();
			return (true);
		} catch (Exception ex) {
			ex.printStackTrace();
			return (false);
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e1) {
			}
		}
	}

    /**
     * This method is used to register the cabinet and its domain user
     * @param m_UserName
     * @param password
     * @param m_strGroupName
     * @param m_FirstName
     * @param m_MiddleName
     * @param m_LastName
     * @param m_Phone1
     * @param m_Phone2
     * @param m_Phone3
     * @param m_Fax
     * @param m_Email
     * @param m_PasswordHintQ
     * @param m_HintAnswer
     * @param m_Description
     * @param m_StreetAddress
     * @param m_City
     * @param m_State
     * @param m_Country
     * @param m_Pin
     * @param m_Profession
     * @param m_strProvisioning
     * @param m_resellerPath
	 @param groupIndex
     * @return
     * @throws EWException
     * @throws IOException
     */
    
    public boolean registerCabinet (String m_UserName
                                        ,String password
                                        ,String m_strGroupName
                                        ,String m_FirstName
                                        ,String m_MiddleName
                                        ,String m_LastName
                                        ,String m_Phone1
                                        ,String m_Phone2
                                        ,String m_Phone3
                                        ,String m_Fax
                                        ,String m_Email
                                        ,String m_PasswordHintQ
                                        ,String m_HintAnswer
                                        ,String m_Description
                                        ,String m_StreetAddress
                                        ,String m_City
                                        ,String m_State
                                        ,String m_Country
                                        ,String m_Pin
                                        ,String m_Profession
                                        ,String m_strProvisioning
                                        ,String m_resellerPath
                                        ,String groupIndex) throws EWException, IOException
    {

        // The registration cabinet and its server come from the Reg* ini values. The flow: record
        // the cabinet in the map DB, connect, log in as the super user, read the image service,
        // stop if the group exists, create an image volume, register the user in the cabinet and
        // the map DB, send the welcome fax, log in again as the new user, and mail a confirmation.
        String cabinetName = getIniValue("RegCabinetName");
        String jtsIpAddress = getIniValue("RegJTSIP");
        String jtsPort = getIniValue("RegJTSPort");
        String jtsDsnName = getIniValue("RegDsnName");        
        
        EWMapCabinet objEWCabinet = new EWMapCabinet();

        //storing the values
        objEWCabinet.m_CabinetName = cabinetName;
        // Stored as "ip#port#dsn," with a trailing comma; getPasswordQues later splits this on '#'
        // and cuts the third part at the comma (character 44), so the comma must stay.
        objEWCabinet.m_CabinetSite = jtsIpAddress + "#" + jtsPort + "#" + jtsDsnName + ",";

        objEWCabinet.registerCabinet();
        // The cabinet id assigned by the map DB replaces the session's cabinetId and is used for
        // the user and group records below.
        cabinetId = objEWCabinet.m_CabinetId;

        int jtsStatus = 0;

        // connectToServer returns 0 for success; it is flipped so that jtsStatus 1 means running
        // and the test below throws on 0.
        jtsStatus = connectToServer(jtsIpAddress, new Integer(jtsPort).intValue());
        if(jtsStatus == 0)
            jtsStatus = 1;
        else
            jtsStatus = 0;
        if(jtsStatus == 0)
                throw new EWException("JTS not running on specified IP addresses and ports.");

        this.jtsIpAddress = jtsIpAddress;
        this.jtsPort = jtsPort;
        this.jtsDsnName = jtsDsnName;
        //connect to cabinet on DMS Server
        String strInputXml = ipXml.getConnectCabinetXml(jtsDsnName, getSuperUserName(),getSuperUserPassword(),"",null,groupIndex);
        String strMessage = execute(strInputXml);

        DMSXmlResponse objWFResponse = new DMSXmlResponse(strMessage);
        String strStatus = objWFResponse.getVal("Status");
        // "-50003" and "-50127" are reported with the configured message for that number; other
        // failures use the Error text of the reply.
        if(!strStatus.equals("0"))
        {
            if(strStatus.equals("-50003") || strStatus.equals("-50127"))
                throw new EWException(getMessage(new Integer(strStatus).intValue()));
            else
                throw new EWException(objWFResponse.getVal("Error"));
        }

        JPDBShort imgVolID = null;
        try
        {
            //save the user properties
            this.cabinetName = objWFResponse.getVal("CabinetName");
            // The super user's session id is kept in userDbId, so later session methods in this
            // call act as the super user until the new user logs in.
            this.userDbId    = objWFResponse.getVal("UserDBId");
            DMSXmlList objXmlList = objWFResponse.createList("Services", "Service");
            String imgSrvrCabName = null;
            String imgSrvrIP = null;
            short imgSrvrPort = 0;

            String spareFlag = "";
            String reserved = "";
            String docIndex = "";
            String creationDateTime = "";

            String imgHostName = "";

            // The first Image service wins. DBName must hold at least three '#' parts:
            // "ImgCab#hostA#3333#x" gives cabinet "ImgCab", address "hostA" and port "3333".
            for (objXmlList.reInitialize (true); objXmlList.hasMoreElements(true);)
            {
                if (objXmlList.getVal ("ServiceType").equalsIgnoreCase ("Image") ) {

                    String _pastrRecord = objXmlList.getVal ("DBName");
                    imgHostName = objXmlList.getVal ("HostName");

                    int start = _pastrRecord.indexOf ("#");
                    imgSrvrCabName = _pastrRecord.substring (0, start);
                    String strTemp = _pastrRecord.substring (start + 1);
                    int middle = strTemp.indexOf ("#");
                    imgSrvrIP = strTemp.substring (0, middle);

                    strTemp = strTemp.substring (middle + 1);
                    String tempPort = strTemp.substring (0, strTemp.indexOf ("#"));
                    imgSrvrPort = new Short (tempPort).shortValue();
                    break;
                }
                else
                    objXmlList.skip(true);
            }

            // An existing main group of that name means the cabinet is taken.
            EWMapGroup objEWMapGroup = EWMapGroup.getMainGroupFromName (m_strGroupName);
            Vector tmp = null;
            JPDBString errorInfo = null;
            if (objEWMapGroup != null)
            {
                //list every system administrator of the existing cabinet
                Vector SysAdminlist = getAdminUsersList(String.valueOf (objEWMapGroup.m_nMainGroupId));
                String list="";
                EWMapListUser userlist=null;
                for(int j=0;j<SysAdminlist.size();j++)
				{
					userlist=(EWMapListUser)SysAdminlist.elementAt(j);
					// Each administrator is written as first and last name, 'µ' and mail, joined
					// with '#', and added after "Cabinet Already Exists#" so the caller can list
					// them.
					list=list+userlist.firstName+" "+userlist.lastName+"µ"+userlist.email+"#";
				}
				if(list.endsWith("#"))
					list=list.substring(0,list.length()-1);
				throw new EWException ("Cabinet Already Exists#"+list);
            }
            else
            {
				imgVolID = new JPDBShort();
                try
                {
                    // Creates the image volume for the new cabinet; the server fills imgVolID with
                    // the new volume id.
                    CPISVolumeTxn.CreateVolume_MT (null, imgSrvrIP, imgSrvrPort, imgSrvrCabName, (short) 1,"", (short) 20, null, 'L', imgVolID);
                } 
                catch (JPISException e)
                {
					String strErrorDesc = "";
					// A known error number is turned into its configured message; -1 gets the
					// generic text.
					if(e.m_nError!=-1)
                    	strErrorDesc = getMessage(e.m_nError);	
					else
						strErrorDesc = "Some error occured at server end. If problem persists,  please contact Administrator.";
                    throw new EWException(strErrorDesc);
                }
                catch (Exception ee)
                {
					ee.printStackTrace();
                    throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
                }

                // The new volume becomes the session's image volume.
                this.setImageVolId(imgVolID.value+"");

                //group is not existed then register user and group
                //registering User on the cabinet
                strInputXml = ipXml.getRegisterUserXml(jtsDsnName, getSuperUserName(), m_UserName, password, m_strGroupName, getCurrentDateTime (), imgVolID.value+"",m_FirstName,m_LastName);
                // The reply must be status "0"; otherwise the Error text is thrown and the outer
                // catch disconnects.
                strMessage = execute(strInputXml);

                objWFResponse = new DMSXmlResponse(strMessage);
                strStatus = objWFResponse.getVal("Status");
                if(!strStatus.equals("0"))
                            throw new EWException(objWFResponse.getVal("Error"));
                String userindex = objWFResponse.getVal("TargetUserIndex");
                String mainGroupId = objWFResponse.getVal("MainGroupIndex");
                String startFolderIndex=objWFResponse.getVal("StartFolderIndex");
                String homeFolderIndex=objWFResponse.getVal("HomeFolderIndex");
                String actionItemFolderIndex=objWFResponse.getVal("ActionItemFolderIndex");
                String userInbox=objWFResponse.getVal("UserInbox");
                String userSentItem=objWFResponse.getVal("UserSentItem");
                String userTrash=objWFResponse.getVal("UserTrash");

                // The ids from the registration reply become the session's main group,
                // action-item, home and start folders.
                this.mainGroupId = new Integer(mainGroupId).intValue(); 
                this.AIFolderID   = new Integer(actionItemFolderIndex).intValue();
                this.homeFolderId = new Integer(homeFolderIndex).intValue();
                this.startFolderId=new Integer(startFolderIndex).intValue();
                try
                {
                    //registering this user in our database
                    EWMapUser objEWMapUser = new EWMapUser();            			

                    //set the properties
                    objEWMapUser.m_UserIndex = new Integer(userindex);
                    // The map DB user record needs the map cabinet id from registerCabinet above.
                    objEWMapUser.m_CabinetId = cabinetId;
                    objEWMapUser.m_UserName = m_UserName;
                    objEWMapUser.m_MainGroupId = new Integer(mainGroupId).intValue();
                    objEWMapUser.m_FirstName = m_FirstName;
                    objEWMapUser.m_MiddleName = m_MiddleName;
                    objEWMapUser.m_LastName = m_LastName;
                    objEWMapUser.m_Description = m_Description;
                    objEWMapUser.m_StreetAddress = m_StreetAddress;
                    objEWMapUser.m_City= m_City;
                    objEWMapUser.m_State = m_State;
                    objEWMapUser.m_Country = m_Country;
                    objEWMapUser.m_Pin = m_Pin;
                    objEWMapUser.m_Phone1 = m_Phone1;
                    objEWMapUser.m_Phone2 = m_Phone2;
                    objEWMapUser.m_Phone3 = m_Phone3;
                    objEWMapUser.m_Fax = m_Fax;
                    objEWMapUser.m_Email = m_Email;
                    objEWMapUser.m_Profession= m_Profession;
                    objEWMapUser.m_PasswordHintQ = m_PasswordHintQ;
                    objEWMapUser.m_HintAnswer = m_HintAnswer;
                    objEWMapUser.m_PinNumber=null;
                    // Stored as "user#group#password".
                    objEWMapUser.m_Accounts=m_UserName+"#"+m_strGroupName+"#"+password;
                    //set their personal settings
                    EWMapPersonalSetting objEWMapPersonalSetting = new EWMapPersonalSetting();
                    // The new user's settings are copied from this session's current preferences.
                    objEWMapPersonalSetting.m_DocumentBatchSize = new Short(getDocBatchSize());
                    objEWMapPersonalSetting.m_FolderBatchSize = new Short(getFolderBatchSize());
                    objEWMapPersonalSetting.m_ListViewContents = getListPages();
                    objEWMapPersonalSetting.m_DocSearchBatchSize = new Short(getDocSearchBatchSize());
                    objEWMapPersonalSetting.m_PickListBatchSize = getPickListBatchSize();
                    objEWMapPersonalSetting.m_FtsBatchSize = getFtsBatchSize();
                    objEWMapUser.m_PersonalSetting = objEWMapPersonalSetting;

                    //Creating new Main Group for user
                    objEWMapGroup = new EWMapGroup();
                    // The main group record carries the folder ids from the registration reply and
                    // the provisioning and reseller values passed in.
                    objEWMapGroup.m_nGroupIndex = new Integer(mainGroupId).intValue();
                    objEWMapGroup.m_strGroupName = m_strGroupName;
                    objEWMapGroup.m_nCabinetId = cabinetId;
                    objEWMapGroup.m_nHomeFolderId = new Integer(homeFolderIndex).intValue();
                    objEWMapGroup.m_nStartFolderId= new Integer(startFolderIndex).intValue();
                    objEWMapGroup.m_nMainGroupId = new Integer(mainGroupId).intValue();
                    objEWMapGroup.m_nAIFolderId  = new Integer(actionItemFolderIndex).intValue();
                    objEWMapGroup.m_strProvisioning = m_strProvisioning;
                    objEWMapGroup.m_resellerPath = m_resellerPath;

                    //Inserting them in the database
                    objEWMapUser.registerUser(cabinetId, objEWMapGroup);

                    // registerUser sets the pin number, which is then used in the welcome fax.
                    this.pinNumber=objEWMapUser.m_PinNumber;

                }
                catch(Exception ex)
                {
                    throw new EWException (ex.getMessage());
                }
                
                // User registered, now send the welcome document

                String strFaxNumber=getIniValue("FaxNumber");

                // The boolean result is not checked, so a failed welcome fax does not stop
                // registration.
                boolean fcFlag = createFaxWelcomePage(jtsDsnName,
                    jtsIpAddress,
                    jtsPort,
                    userInbox,
                    imgVolID.value + "",
                    strFaxNumber,
                    this.pinNumber,
                    m_strGroupName, mainGroupId,m_FirstName,
                    m_UserName,
                    imgSrvrCabName, imgSrvrIP,
                    imgSrvrPort + "", userindex,"","AddWelcome");

                //Registering the user id with MailViewer
				String strCabIndex = userDbId;
				// The session's userDbId, at this point the super user's, is passed as the cabinet
				// index, and the home folder as the main group index.
				String strUserIndex = userindex;
				String strUserName = m_UserName;
				String strMainGroupIndex = getHomeFolderId()+"";
				try
				{
					// MailViewer failures are ignored.
					Register.registerUserWithMailViewer(strCabIndex,strUserIndex,strUserName,strMainGroupIndex,cabinetId,this);
				}
				catch(Exception E)
				{
                }

            }
        }
        catch(Exception ex)
        {
        	// Every failure after the super-user login, including "Cabinet Already Exists",
        	// disconnects before it is rethrown.
        	disconnectCabinet();
            throw new EWException (ex.getMessage());
        }
        disconnectCabinet();
		// Logs in as the new user through connectCabinet with server string
		// "ip$port$1~dbType~group", so site 1 is used; a null useFlag sends "Y", and groupIndex
		// goes in the computer-name position.
		DMSXmlResponse dmsresponse=connectCabinet(m_UserName,password,jtsIpAddress+"$"+jtsPort+"$1~"+getIniValue("DatabaseType")+"~"+m_strGroupName,null,strEncoding,groupIndex);
        // Folder creation and tracking registration happen only when the new user's login returned
        // status "0".
        if(dmsresponse.getVal("Status").equals("0")){
	
		setPermissionToCreateFolders("Y");
        //Register for Omnitracks
        String strInputXML = ipXml.getRegisterOmniTrackXml(getCabinetName(),
                                                            userDbId,
                                                            mainGroupId+"",
                                                            m_UserName,
                                                            this.homeFolderId+"",
                                                            this.getCurrentDateTime(),
                                                            imgVolID.value+"",
                                                            this.AIFolderID+""
                                                            );
        execute(strInputXML);
    }
		//Sending mail to the customer
	    String file1 = "mailtemplates"+ getCustomizedPath()+"/confirmation.htm";
	    // fileName1 is the text template path and fileName2 the HTML one; message1 below is filled
	    // from the text file and message2 from the HTML file.
	    String file2 = "mailtemplates"+ getCustomizedPath()+"/confirmation.txt";

	    String fileName1 =EWContext.getContextPath()+file2;
	    String fileName2 =EWContext.getContextPath()+file1;
	    File fileObject1=new File(fileName1);
	    File fileObject2=new File(fileName2);

        try
        {
		    // If either confirmation template is missing, false is returned although registration
		    // has already completed.
		    if((!fileObject2.isFile()||!fileObject2.exists())||(!fileObject1.isFile()||!fileObject1.exists()))
				return false;

    		FileInputStream f2 = new FileInputStream(fileObject2);
    		FileInputStream f1 = new FileInputStream(fileObject1);
	
    		// available() is used as each file's size for a single read.
    		int size1 = f1.available();
    		int size2 = f2.available();
	
    		byte[] data1 = new byte[size1];
    		byte[] data2 = new byte[size2];
    		f2.read(data2);
    		f1.read(data1);
	
    		String s1=new String(data1);
    		String s2=new String(data2);
	
    		JPDBString message1 = new JPDBString(s1);
    		JPDBString message2 = new JPDBString(s2);

            String userName = m_FirstName;
            String loginid = m_UserName;

			while(replaceValue(message1,"<PROTOCOL>",getProtocol()));
			while(replaceValue(message1,"<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort()));
            while(replaceValue(message1,"<USERNAME>",userName));
            while(replaceValue(message1,"<USERID>",loginid));
			while(replaceValue(message1,"<GROUPNAME>",m_strGroupName));


			while(replaceValue(message2,"<PROTOCOL>",getProtocol()));
			while(replaceValue(message2,"<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort()));
            while(replaceValue(message2,"<USERNAME>",userName));
            while(replaceValue(message2,"<USERID>",loginid));
			while(replaceValue(message2,"<GROUPNAME>",m_strGroupName));

		    f2.close();
		    f1.close();

            // The confirmation is mailed only when provisioning flag 4 is "1"; errors are printed
            // and true is still returned.
            if (EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("1"))

                sendMail ("Customer_Delight@"+getIniValue("DomainName"),m_Email,message1.value , message2.value,"Thank you for registration");
        }
        catch(EWException ex)
        {
	        ex.printStackTrace();
        }
        catch(Exception ex)
        {
	        ex.printStackTrace();
		}
        //mail sent     
        
	return true;
	    
    }

    /**
     * Returns the administrators of the given main group.
     *
     * @param mainGroupId
     * @return
     * @throws EWException
     */
    public Vector getAdminUsersList(String mainGroupId) throws EWException
    {
    	// Finds the ADMINISTRATOR group id of the main group, lists up to 250 of its members,
    	// joins their user indexes with 'µ' and reads their map DB properties.
    	String strInputXml = null;
    	DMSXmlResponse objDMSXmlResponse = null;

        String strMessage = null;
        String strStatus = null;
        String strAdminId = null;
        Vector vecUserList = null;
        JPDBString errorInfo = null;

        try
        {
            //get the admininistrator principal
            strInputXml = ipXml.getGetIDFromNameXml(getCabinetName(),
                                                        getUserDbId(),
                                                        "G",
                                                        "ADMINISTRATOR",
														mainGroupId);
            strMessage = execute(strInputXml);
            objDMSXmlResponse = new DMSXmlResponse(strMessage);
            strStatus = objDMSXmlResponse.getVal("Status");
            // A nonzero status throws the reply's Error text, which the catch below rewraps.
            if(!strStatus.equals("0"))
                throw new EWException(objDMSXmlResponse.getVal("Error"));

            strAdminId = objDMSXmlResponse.getVal("ObjectIndex");

            strInputXml = ipXml.getUserListExtXml(getCabinetName(),
                                                    getUserDbId(),
                                                    strAdminId,
                                                    "2",
                                                    "A",
                                                    "0",
                                                    "",
                                                    "250");
            strMessage = execute(strInputXml);
            objDMSXmlResponse = new DMSXmlResponse(strMessage);
            strStatus = objDMSXmlResponse.getVal("Status");
            if(!strStatus.equals("0"))
                throw new EWException(objDMSXmlResponse.getVal("Error"));

            DMSXmlList objDMSXmlList = objDMSXmlResponse.createList("Users", "User");
            String strUserList = "";
            // Builds "12µ15µ" from the indexes; the trailing 'µ' is removed below, giving "12µ15".
            for(objDMSXmlList.reInitialize(true); objDMSXmlList.hasMoreElements(true);)
            {
                strUserList = strUserList + objDMSXmlList.getVal("UserIndex") + "µ" ;
                objDMSXmlList.skip(true);
            }
            if(strUserList.endsWith("µ"))
                strUserList = strUserList.substring(0,strUserList.length() - 1);

            // mainGroupId must fit in a short or NumberFormatException is thrown and rewrapped.
            vecUserList = EWMapListUser.getUserListProperty(this.getCabinetId(), new Short(mainGroupId), strUserList, 2);
        }
        catch(Exception ex)
        {
            throw new EWException (ex.getMessage());
        }
        return vecUserList;
    }

    /**
     * This method converts 32 bit integer into 4 byte array
     * @param n int
     * @return byte[]
     */
    byte[] getIntBytes(int n) 
    {
        // Little-endian: 258 gives {2, 1, 0, 0}, the lowest byte first.
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 0 );
        b[1] = (byte) (n >> 8 );
        b[2] = (byte) (n >> 16 );
        b[3] = (byte) (n >> 24 );
        return b;
    }

    /**
     * Deletes a document and its image on the image server.
     *
     * @return
     * @param docIndex
     * @param docVersion
     * @param imgIndex
     * @param nFlag
     * @throws EWException
     * @throws IOException
     */
            
    public boolean deleteDocument(String docIndex,String docVersion,String imgIndex,String nFlag) throws EWException, IOException 
    {
    	// Deletes the document in the cabinet, releases its size from the group's used space, then
    	// removes its image from the image server when the reply carries an image reference.
    	String strInputXml = null;
    	DMSXmlResponse objDMSXmlResponse = null;

	    String strMessage = null;
        String strStatus = null;

        try 
        {
                strInputXml = ipXml.getDeleteDocumentXml(  getCabinetName (),
                                                            getUserDbId(),
                                                            docIndex,
                                                            docVersion,
                                                            nFlag);
                strMessage = execute(strInputXml);

                objDMSXmlResponse = new DMSXmlResponse(strMessage);
                strStatus = objDMSXmlResponse.getVal("Status");

                // On status "0" the size is rounded up to KB and released with flag 1; addition
                // uses flag 0. Any other status throws the reply's Error text.
                if(strStatus.equalsIgnoreCase("0"))
                {
                    int nPageSize=Integer.parseInt(getSizeOfDoc(objDMSXmlResponse.getVal("DocumentSize")));
                    EWMapGroup.setUsedSpace(cabinetId,mainGroupId,nPageSize,1);                    
                }
                else
                    throw new EWException(objDMSXmlResponse.getVal("Error"));

                String _strTemp = objDMSXmlResponse.getVal ("ISIndex");
                // The image reference is "doc#vol", for example "1234#2#" gives document 1234 on
                // volume 2; empty or "0#0" means no image to delete.
                if (_strTemp != null && !_strTemp.equalsIgnoreCase ("") && !_strTemp.equalsIgnoreCase ("0#0")) 
                {
                    JPISIsIndex 	isIndex = new JPISIsIndex ();
                    StringTokenizer strtk = new StringTokenizer (_strTemp, "#");
                    String _str1 = strtk.nextToken ();
                    String _str2 = strtk.nextToken ();

                    isIndex.m_sVolumeId = (short) Integer.parseInt (_str2);
                    isIndex.m_nDocIndex = new Integer (_str1);

                    short jtsPort1 = (short) Integer.parseInt (jtsPort);

                    CPISDocumentTxn.DeleteDoc_MT (null, imgSrvrIP, imgSrvrPort, imgSrvrCabName, isIndex);  
                }        
        } 
        catch (JPISException e) 
        {
			throw new EWException (getMessage(e.m_nError));            
        } 
        return true;
    }

    /* for Forgot Password Starts*/

    /**
     * Returns the password hint question of the user.
     *
     * @return
     * @param userName
     * @param cabName
     * @throws EWException
     * @throws IOException
     */

    public String getPasswordQues(String userName,String cabName) throws EWException, IOException 
    {
        // First step of password recovery: resolves the cabinet by group name, fills the session
        // with its server, group, user index and hint answer, and returns the hint question.
        // getPassword must then be called on the same session object.
        try
        {
            JPDBString errorInfo = null;

            // checking with Mapper.

            EWMapGroup objEWMGroup = null ;
            EWMapCabinet objEWMap = null;
            EWMapUser objEWMUser = null ;
          
                try 
                {
                    // Every failure in this block, including the "Invalid Cabinet Name" thrown
                    // inside it, is reported as "Invalid UserId or CabinetName".
                    objEWMGroup = EWMapGroup.getMainGroupFromName(cabName);

                    if(objEWMGroup.m_strGroupName.equals(""))	
                        {
                                throw new EWException("Invalid Cabinet Name") ;                                                        
                        }
                    else
                        {
                            setProvisioningString(objEWMGroup.m_strProvisioning);
                            setResellerPath(objEWMGroup.m_resellerPath);
                                                         
                            // Position 2 of the group's provisioning string selects the plain or
                            // the per-company template path, as at login.
                            if(ProvisioningString.substring(2,3).equalsIgnoreCase("0"))
                              setCustomizedPath("/"+resellerPath);
							else
							  setCustomizedPath("/"+resellerPath+"/company/"+cabName.replace(' ','_'));								  
                              
                                                         
                            objEWMap = EWMapCabinet.getCabinetProperty(objEWMGroup.m_nCabinetId);
                            cabinetId = objEWMGroup.m_nCabinetId;
                            
                            objEWMUser = EWMapUser.getUserProperty(objEWMGroup.m_nCabinetId,userName,cabName);                                                        
                        }           
                }				
				catch(Exception ex)
				{
					throw new EWException("Invalid UserId or CabinetName");
				}			

                      if(objEWMUser == null)            		
                            throw new EWException("Invalid UserId or CabinetName");

                    /* userId and CabinetName  has been checked */	                

                	this.mainGroupId = objEWMGroup.m_nMainGroupId;
                	this.userIndex   = objEWMUser.m_UserIndex;

                    String strIpAddress = "";
                    String strPort = "";
                    String strDsnSite = "";
		    String strDsn = "";

                            // The site string is "ip#port#dsn,..."; for "hostA#3333#Main," the
                            // address is "hostA", the port "3333" and the DSN "Main". Only the
                            // first site is used: a third token of "Main,hostB" is still cut to
                            // "Main".
                            StringTokenizer objStringTokenizer = new StringTokenizer(objEWMap.m_CabinetSite,"#");

                        if(objStringTokenizer.hasMoreTokens())
                                strIpAddress = objStringTokenizer.nextToken();

                        if(objStringTokenizer.hasMoreTokens())
                                strPort = objStringTokenizer.nextToken();

                        if(objStringTokenizer.hasMoreTokens())
                                strDsnSite = objStringTokenizer.nextToken();

                        strDsn = strDsnSite.substring(0,strDsnSite.indexOf(44));
			this.jtsIpAddress = strIpAddress;
			this.jtsPort = strPort;
			this.jtsDsnName = strDsn;

                        // The answer is held only in this session object, for getPassword to
                        // compare.
                        this.hintQues = objEWMUser.m_PasswordHintQ.trim();
                        this.hintAns  = objEWMUser.m_HintAnswer.trim();

                    return hintQues;                	
        }
        catch(Exception ex)
        {		
			throw new EWException (ex.getMessage());
        }
    }

    /**
     * Returns the user's password when the hint answer matches.
     *
     * @return
     * @param hintAnswer
     * @param cabName
     * @throws EWException
     * @throws IOException
     */

    public String getPassword(String hintAnswer,String cabName) throws EWException, IOException 
    {
        // Second step of password recovery: checks the answer, logs in as the super user on the
        // server saved by getPasswordQues, reads the user's Password property, clears the recovery
        // state and disconnects.
        try 
        {
            // The comparison is exact, case included.
            if(!(this.hintAns.equals(hintAnswer)))
                throw new EWException("Invalid Answer");

            int jtsStatus = 0;
            
            // Uses the server fields set by getPasswordQues; without that call jtsPort is null and
            // the parse fails.
            jtsStatus = connectToServer(jtsIpAddress, new Integer(jtsPort).intValue());
            if(jtsStatus == 0)
                jtsStatus = 1;
            else              
                jtsStatus = 0;
            if(jtsStatus == 0)
                throw new EWException("JTS not running on specified IP addresses and ports.");
            //connect to cabinet on dms server
            String strInputXml = ipXml.getConnectCabinetXml(jtsDsnName, getSuperUserName(), getSuperUserPassword(),"", null, cabName);
            // Like registerCabinet, the super user connects with cabName in the group position.
            String strMessage = execute(strInputXml);

            DMSXmlResponse objWFResponse = new DMSXmlResponse(strMessage);
            String strStatus = objWFResponse.getVal("Status");
            if(!strStatus.equals("0"))
            {
                if(strStatus.equals("-50003") || strStatus.equals("-50127"))
                    throw new EWException(getMessage(new Integer(strStatus).intValue()));
                else
                    throw new EWException(objWFResponse.getVal("Error"));
            }
            
            //save the user properties
            this.cabinetName = objWFResponse.getVal("CabinetName");
            this.userDbId    = objWFResponse.getVal("UserDBId");

            strInputXml = ipXml.getUserPropertyXml( this.cabinetName,
                                                    this.userDbId,
                                                    this.userIndex + "");
            strMessage = execute(strInputXml);
            objWFResponse = new DMSXmlResponse(strMessage);

            strStatus = objWFResponse.getVal("Status");
            if(!strStatus.equals("0"))
                 throw new EWException(objWFResponse.getVal("Error"));

            String passwd = objWFResponse.getVal("Password");

            // Cleared so the question has to be fetched again before another attempt.
            this.hintQues = "";
            this.hintAns  = "";
            this.userIndex = 0;

            //disconnect the cabinet on DMS Server 
            disconnectCabinet();
            
            return passwd;
        } 
        catch (Exception ex) 
        {
            throw new EWException (ex.getMessage());
        }
    }

    public void inviteToView(String email, String name, String comment, String documentType, String objectIndex, String folderIndex,                             String password, int duration, String objectName, String documentSize, int status, int toolbarOptions, String objectGroupName) throws EWException
    {
        // Grants a guest user view rights on a document or action item, records the invitation in
        // the map DB, and mails each invited user. The rights are set either with this session or
        // with a temporary super-user session.
        String leftUserDBId = "";
        DMSXmlResponse leftXMLParser = null;
        DMSInputXml leftDMSInput = new DMSInputXml();
        try {
            String executeRightsXML = null, outputXML = null;

            // The guest login is used only to learn the guest's user index; that session is closed
            // right away.
            String guestconnectString = execute(leftDMSInput.getConnectCabinetXml(getJtsDsnName(), getGuestUserName(), getGuestUserPassword(), "", null, objectGroupName));
            leftXMLParser = new DMSXmlResponse(guestconnectString);

            if(!leftXMLParser.getVal("Status").equals("0"))
            {
                throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
            }

            String ruserIndex = leftXMLParser.getVal("LoginUserIndex");

            String loginUserDBId = leftXMLParser.getVal("UserDBId");
            String disconnectXML = leftDMSInput.getDisconnectCabinetXml(getJtsDsnName(), loginUserDBId);
            outputXML = execute(disconnectXML);

            // Action items ("a") get a different rights string from plain documents; the strings
            // are passed to the server unchanged.
            String rights = "010001";
            if(documentType.equalsIgnoreCase("a"))
                rights = "010101";

            // When status equals the logged-in user's index, this session sets the rights;
            // otherwise a super-user session is opened for it.
            if(status != -1 && status == getLoggedInUser().getUserIndex())
            {
                leftUserDBId = getUserDbId();
            }
            else
            {
                String superconnectString = execute(leftDMSInput.getConnectCabinetXml(getJtsDsnName(), getSuperUserName(), getSuperUserPassword(), "", null, objectGroupName));
                leftXMLParser = new DMSXmlResponse(superconnectString);

                if(!leftXMLParser.getVal("Status").equals("0"))
                {
                    throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
                }
                leftUserDBId = leftXMLParser.getVal("UserDBId");
            }

            // Rights are granted on the document or action item itself for the guest user.
            executeRightsXML = leftDMSInput.getSetRightsXml(getJtsDsnName(), leftUserDBId, "D", objectIndex, "S", "Y", ruserIndex, "U", rights);
            outputXML = execute(executeRightsXML);
            leftXMLParser = new DMSXmlResponse(outputXML);

            // For an action item, rights are also granted on its data definition and on each
            // attachment that has a document index.
            if(documentType.equalsIgnoreCase("a"))
            {
                EWWorkItem leftWM = new EWWorkItem(this);
                EWActionItem actionItem = leftWM.getActionItemProperty(objectIndex);

                executeRightsXML = leftDMSInput.getSetRightsXml(getJtsDsnName(), leftUserDBId, "T", actionItem.sDataDefIndex, "A", "Y", ruserIndex, "U", rights);
                outputXML = execute(executeRightsXML);
                leftXMLParser = new DMSXmlResponse(outputXML);

                Vector attachments = null;
                attachments = EWAttachment.parseAttachment(actionItem.sSystemActionAttachmentData);

                if(attachments!=null && attachments.size()>0)
                {
                    int atregsize = attachments.size();
                    for(int cnt=0 ; cnt<atregsize ; cnt++)
                    {
                        EWAttachment at = (EWAttachment)((Vector) attachments).elementAt(cnt);

                        if(at.sDocIndex != null && at.sDocIndex.equals("") == false)
                        {
                            executeRightsXML = leftDMSInput.getSetRightsXml(getJtsDsnName(), leftUserDBId, "D", at.sDocIndex, "A", "Y", ruserIndex, "U", rights);
                            outputXML = execute(executeRightsXML);
                            leftXMLParser = new DMSXmlResponse(outputXML);
                        }
                    }
                }
            }

            // The temporary super-user session is closed; after a successful disconnect
            // leftUserDBId is null, so the finally block's second condition no longer matches.
            if(status == -1 || status != getLoggedInUser().getUserIndex())
            {
                outputXML = execute(leftDMSInput.getDisconnectCabinetXml(getJtsDsnName(), leftUserDBId));
                leftUserDBId = null;
            }

        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            throw new EWException(ex.getMessage());
        }
        catch (EWException good_e)
        {
            throw new EWException(good_e.getMessage());
        }
        catch (Exception general_e)
        {
            throw new EWException(general_e.getMessage());
        }
        finally
        {
            String outputXML = "";
            String statusTemp = "";
            try
            {
                if( ( status == -1 || (status != getLoggedInUser().getUserIndex()) && leftUserDBId != null) )
                {
                    outputXML = execute(leftDMSInput.getDisconnectCabinetXml(getJtsDsnName(), leftUserDBId));
                    leftXMLParser = null;
                }
            }
            catch(Exception e)
            {
              // some exception occurred due to disconnect
            }
        }


        /* For every invited user: personalize the invitation mail templates and send the mail. */

        String strInvitationHtml = null, strInvitationPlainTxt = null, strInvitationHtmlPath = null, strInvitationPlainPath = null;
        EWMapInvitation inv = new EWMapInvitation();
        inv.m_MainGroupId = getMainGroupId();
        inv.m_CabinetId = getCabinetId();
        inv.m_Email = email;

        if(folderIndex != null)
        {
            inv.m_FolderIndex = Integer.parseInt(folderIndex);
        }

        inv.m_DocumentIndex = Integer.parseInt(objectIndex);

        inv.m_Comment = comment;
        GregorianCalendar currentGregCal = new GregorianCalendar();
        inv.m_StartDate = new GregorianCalendar(); // current date time by default
        inv.m_Duration = duration;

        // Only 1, 7, 14 and 30 days are accepted; 30 adds one calendar month rather than thirty
        // days. Any other value throws after the rights are already set.
        switch(duration)
        {
            case 1:
                currentGregCal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 7:
                currentGregCal.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 14:
                currentGregCal.add(Calendar.DAY_OF_MONTH, 14);
                break;
            case 30:
                currentGregCal.add(Calendar.MONTH, 1);
                break;
            default:
                throw new EWException("Please enter duration for viewing document");
        }

        inv.m_ExpiryDate = currentGregCal;
        inv.m_InvitedByUser = loggedInUser.getUserIndex();
        // inviteUserList returns one record per invited user, with the generated user name,
        // password and GUID used in the mails.
        Vector userList = inv.inviteUserList(getCabinetId());

        strInvitationHtmlPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/invite.htm";
        strInvitationPlainPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/invite.txt";
        strInvitationHtml = "";
        StringBuffer bufInvitationPlain = null;
        FileInputStream fisHtml = null, fisPlain = null;
        File invitationHtmlFile = new File(strInvitationHtmlPath);
        File invitationPlainFile = new File(strInvitationPlainPath);


        try
        {
            // Missing templates or a read error end the method quietly; the invitation records
            // already exist.
            if(invitationHtmlFile.isFile() && invitationHtmlFile.exists() && invitationPlainFile.isFile() && invitationPlainFile.exists())
            {
                fisHtml = new FileInputStream(invitationHtmlFile);
                fisPlain = new FileInputStream(invitationPlainFile);

                byte htmlBuffer[] = new byte[fisHtml.available()];
                byte plainBuffer[] = new byte[fisPlain.available()];

                fisHtml.read(htmlBuffer);
                fisPlain.read(plainBuffer);
                strInvitationHtml = new String(htmlBuffer);
                strInvitationPlainTxt = new String(plainBuffer);
                htmlBuffer = null;
                plainBuffer = null;
            }
            else
            {
                return;
            }
        }
        catch(Exception exx)
        {
            return;
        }

        int x = userList.size();
        String documentName = objectName;
        String documentSizeStr = documentSize;
        for(int i = 0 ; i < x ; ++i)
        {
            EWMapInvitation ewinv = ((EWMapInvitation)(userList.elementAt(i)));
            String username = ewinv.m_UserName;
            String pwd = ewinv.m_Password;
            String guid = ewinv.m_Guid;

            String emailId = ewinv.m_Email;
            // The invitee name in the mail is the part of the address before '@'.
            if(emailId.indexOf("@") != -1)
            {
                emailId = emailId.substring(0, emailId.indexOf("@"));
            }

            String userNameTemp = getFirstName().trim() + ' ' + getLastName().trim();
            try
            {
                // leftHtml is filled from the plain-text template and leftPlainTxt from the HTML
                // template; only leftPlainTxt gets escapeHtml values.
                JPDBString leftHtml = new JPDBString( strInvitationPlainTxt);
                JPDBString leftPlainTxt = new JPDBString( strInvitationHtml);


            while(replaceValue(leftHtml, "<INVITEENAME>", emailId)) ;

            // Replace is used for the comment so that text containing "<COMMENT>" is inserted
            // once.
            leftHtml.value = Replace(leftHtml.value, "<COMMENT>", comment == null ? "" : comment.trim());
            while(replaceValue(leftHtml, "<NAME>", userNameTemp)) ;
            while(replaceValue(leftHtml, "<ENCODEDNAME>", java.net.URLEncoder.encode(userNameTemp))) ;
            while(replaceValue(leftHtml, "<PROTOCOL>", getProtocol())) ;
            while(replaceValue(leftHtml, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort())) ;
            while(replaceValue(leftHtml, "<CAB>", "" + getCabinetId())) ;
            while(replaceValue(leftHtml, "<DOCUMENTTYPE>", documentType)) ;
            while(replaceValue(leftHtml, "<GUID>", guid)) ;
            while(replaceValue(leftHtml, "<USERNAME>", username)) ;
            while(replaceValue(leftHtml, "<PASSWORD>", pwd)) ;
            while(replaceValue(leftHtml, "<EMAIL>", ewinv.m_Email)) ;
            while(replaceValue(leftHtml, "<EXPIRYDATE>", java.lang.Integer.toString(ewinv.m_Duration))) ;
            while(replaceValue(leftHtml, "<TOOLBAROPTIONS>", toolbarOptions + "")) ;
            while(replaceValue(leftHtml, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_'))) ;
            if(documentType.equalsIgnoreCase("a"))
            {
                while(replaceValue(leftHtml, "<OBJECT1>", "ActionItem")) ;
                while(replaceValue(leftHtml, "<OBJECTNAME>", documentName)) ;
                while(replaceValue(leftHtml, "<DOCSIZE>", "")) ;
                while(replaceValue(leftPlainTxt, "<OBJECT1>", "ActionItem")) ;
                while(replaceValue(leftPlainTxt, "<OBJECTNAME>", escapeHtml(documentName))) ;
                while(replaceValue(leftPlainTxt, "<DOCSIZE>", "")) ;
            }
            else
            {
                while(replaceValue(leftHtml, "<OBJECT1>", "Document")) ;
                while(replaceValue(leftHtml, "<OBJECTNAME>", documentName)) ;
                while(replaceValue(leftHtml, "<DOCSIZE>", documentSizeStr)) ;
                while(replaceValue(leftPlainTxt, "<OBJECT1>", "Document")) ;
                while(replaceValue(leftPlainTxt, "<OBJECTNAME>", escapeHtml(documentName))) ;
                while(replaceValue(leftPlainTxt, "<DOCSIZE>", escapeHtml(documentSizeStr))) ;
            }

            while(replaceValue(leftPlainTxt, "<INVITEENAME>", escapeHtml(emailId))) ;
            while(replaceValue(leftPlainTxt, "<COMMENT>", escapeHtml(comment))) ;
            while(replaceValue(leftPlainTxt, "<NAME>", escapeHtml(userNameTemp))) ;
            while(replaceValue(leftPlainTxt, "<ENCODEDNAME>", java.net.URLEncoder.encode(userNameTemp))) ;
            while(replaceValue(leftPlainTxt, "<PROTOCOL>", getProtocol())) ;
            while(replaceValue(leftPlainTxt, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort())) ;
            while(replaceValue(leftPlainTxt, "<CAB>","" + getCabinetId())) ;
            while(replaceValue(leftPlainTxt, "<DOCUMENTTYPE>", escapeHtml(documentType))) ;
            while(replaceValue(leftPlainTxt, "<GUID>", escapeHtml(guid))) ;
            while(replaceValue(leftPlainTxt, "<USERNAME>", escapeHtml(username))) ;
            while(replaceValue(leftPlainTxt, "<PASSWORD>", escapeHtml(pwd))) ;
            while(replaceValue(leftPlainTxt, "<EMAIL>", escapeHtml(ewinv.m_Email))) ;
            while(replaceValue(leftPlainTxt, "<EXPIRYDATE>", java.lang.Integer.toString(ewinv.m_Duration))) ;
            while(replaceValue(leftPlainTxt, "<TOOLBAROPTIONS>", toolbarOptions + "")) ;
            while(replaceValue(leftPlainTxt, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_'))) ;

            // An exception for one invitee returns at once, so later invitees get no mail.
            sendMail(loggedInUser.getEmail(), ewinv.m_Email, leftHtml.value, leftPlainTxt.value, name);

            leftPlainTxt = null;
            leftHtml = null;
            }
            catch(EWException exx)
            {
				exx.printStackTrace();
                return;
            }
            catch(Exception exx)
            {
				exx.printStackTrace();
                return;
            }
        }

        // Closes both template streams; close errors are ignored.
        try
        {
            fisHtml.close();
            fisPlain.close();
        }
        catch(Exception exx){}

    }


    // Mails the invitee about a changed invitation duration.
    public void inviteToViewModified(String extendFlag, String guid, String email, String docuType, String cabName,                                      String endtime, String documentName, String documentSize, String inviterEmail,                                      int toolbarOptions) throws EWException
    {
        /* Fill user template */
        String strInvitationHtml = null, strInvitationPlainTxt = null;
        String strInvitationHtmlPath = null, strInvitationPlainPath = "";
        String startTime = "";
        String urlfrmswfhost = "";

        // "N" selects the modifyduration templates; any other value selects the
        // modifydurationtozero ones.
        if(extendFlag.equals("N"))
        {
            strInvitationHtmlPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifyduration.htm";
            strInvitationPlainPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifyduration.txt";
        }
        else
        {
            strInvitationHtmlPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifydurationtozero.htm";
            strInvitationPlainPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifydurationtozero.txt";
        }

        strInvitationHtml = "";
        FileInputStream fisHtml = null, fisPlain = null;
        File invitationHtmlFile = new File(strInvitationHtmlPath);
        File invitationPlainFile = new File(strInvitationPlainPath);


        try
        {
             // Missing templates or a read error end the method quietly without a mail.
             if(invitationHtmlFile.isFile() && invitationHtmlFile.exists() && invitationPlainFile.isFile() && invitationPlainFile.exists())
             {
                 fisHtml = new FileInputStream(invitationHtmlFile);
                 fisPlain = new FileInputStream(invitationPlainFile);

                 byte htmlBuffer[] = new byte[fisHtml.available()];
                 byte plainBuffer[] = new byte[fisPlain.available()];

                 fisHtml.read(htmlBuffer);
                 fisPlain.read(plainBuffer);

                 strInvitationHtml = new String(htmlBuffer);
                 strInvitationPlainTxt = new String(plainBuffer);
                 htmlBuffer = null;
                 plainBuffer = null;
             }
             else
             {
                 return;
             }
        }
        catch(Exception exx)
        {
            return;
        }

        //Substitue the variables in the mail sending template as per the requirement.
        try
        {
            // left is filled from the text template with raw values; right from the HTML template
            // with escapeHtml values.
            JPDBString left = new JPDBString(strInvitationPlainTxt);
            JPDBString right = new JPDBString(strInvitationHtml);

            while(replaceValue(left, "<PROTOCOL>", getProtocol()));
            while(replaceValue(left, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort()));
            while(replaceValue(left, "<CAB>", "" + getCabinetId()));
            while(replaceValue(left, "<DOCUMENTTYPE>", docuType));
            while(replaceValue(left, "<GUID>", guid));
            while(replaceValue(left, "<EMAIL>", email));
            while(replaceValue(left, "<EXPIRYDATE>", endtime));
            while(replaceValue(left, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_')));
            while(replaceValue(left, "<TOOLBAROPTIONS>", toolbarOptions + ""));

            if(docuType.equalsIgnoreCase("a"))
            {
                while(replaceValue(left, "<OBJECT1>", "ActionItem"));
                while(replaceValue(left, "<OBJECTNAME>", documentName));
                while(replaceValue(left, "<DOCSIZE>", ""));

                while(replaceValue(right, "<OBJECT1>", "ActionItem"));
                while(replaceValue(right, "<OBJECTNAME>", escapeHtml(documentName)));
                while(replaceValue(right, "<DOCSIZE>", ""));
            }
            else
            {
                while(replaceValue(left, "<OBJECT1>", "Document"));
                while(replaceValue(left, "<OBJECTNAME>", documentName));
                while(replaceValue(left, "<DOCSIZE>", documentSize));

                while(replaceValue(right, "<OBJECT1>", "Document"));
                while(replaceValue(right, "<OBJECTNAME>", escapeHtml(documentName)));
                while(replaceValue(right, "<DOCSIZE>", escapeHtml(documentSize)));
            }
            while(replaceValue(right, "<PROTOCOL>", getProtocol()));
            while(replaceValue(right, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort()));
            while(replaceValue(right, "<CAB>","" + getCabinetId()));
            while(replaceValue(right, "<DOCUMENTTYPE>", escapeHtml(docuType)));
            while(replaceValue(right, "<GUID>", escapeHtml(guid)));
            while(replaceValue(right, "<EMAIL>", escapeHtml(email)));
            while(replaceValue(right, "<EXPIRYDATE>", escapeHtml(endtime)));
            while(replaceValue(right, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_')));
            while(replaceValue(right, "<TOOLBAROPTIONS>", toolbarOptions + ""));

            // Mail errors are printed and the method returns; the streams are closed only on the
            // path that gets past the send.
            sendMail(loggedInUser.getEmail(), email, left.value, right.value, inviterEmail);
        }
        catch(EWException exx)
        {
			exx.printStackTrace();
           return;
        }
        catch(Exception exx)
        {
			exx.printStackTrace();
           return;
        }

        try
        {
            fisHtml.close();
            fisPlain.close();
        }
        catch(Exception exx){}
    }


    /**
     * A null input returns null, so callers may pass absent values; "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String s)
    {
        if(s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Signs an invited user in: loads the invitation, takes provisioning, reseller and group from
     * it, connects to the first reachable site of its cabinet, logs in as the guest user, and
     * reads the image service.
     */
    public EWMapInvitation authenticateInvitedUser(String invitationKey, String clientGroupName) throws EWException
    {
        String strSiteHostName = null;
        String strSitePortNo = null;
        String strUsername = null,strPassword = null;
        String strEmail = null;
        StringTokenizer stCabinetSite = null;
        try
        {
            EWMapInvitation inv = null;
            inv = EWMapInvitation.getInvitedUser(invitationKey);
            // getInvitedUser's result is used before the null test below, so an unknown key fails
            // here and is reported as an EWException.
            ProvisioningString = inv.m_Provisioning;
            resellerPath = inv.m_ResellerPath;
            resellerPath = resellerPath.trim();
            groupName = inv.m_GroupName.trim();
            // An empty or "null" reseller falls back to "estyle".
            if(resellerPath == null || resellerPath.equalsIgnoreCase("null") == true || resellerPath.equalsIgnoreCase("") == true)
                resellerPath = "estyle";
            if(ProvisioningString.substring(2, 3).equalsIgnoreCase("0"))
                setCustomizedPath("/" + resellerPath);
            else
                setCustomizedPath("/" + resellerPath + "/company/" + groupName.replace(' ', '_'));
			String cabinetSiteStr = null;
            
            String strDSNName = null;

            boolean success = false;
            if(inv != null)
            {
				strUsername = inv.m_UserName.trim();
				strPassword = inv.m_Password.trim();
				strEmail = inv.m_Email.trim();
				inviteeGroupId = inv.m_MainGroupId;
                InviteeEMailId = strEmail;

                // Cabinet sites are comma-separated "host#port#dsn" entries; the first one whose
                // connectToServer returns 0 is used.
                cabinetSiteStr = EWMapCabinet.getCabinetProperty(inv.m_CabinetId).m_CabinetSite;
                StringTokenizer	cabinetNameTokenizer = new StringTokenizer(cabinetSiteStr, ",");
                while(cabinetNameTokenizer.hasMoreTokens())
                {
                    cabinetSiteStr = cabinetNameTokenizer.nextToken();
                    stCabinetSite = new StringTokenizer(cabinetSiteStr, "#");
                    if(stCabinetSite.hasMoreTokens() == true)
                    {
						strSiteHostName = stCabinetSite.nextToken();
						strSitePortNo = stCabinetSite.nextToken();
                        strDSNName = stCabinetSite.nextToken();
                        
                        int connectStatus = connectToServer(strSiteHostName, new Integer(strSitePortNo).intValue());
                        if (connectStatus == 0)
                        {
                            success = true;
                            break;
                        }
                    }
                    else
                    {
                        continue;
                    }
                }
                if(success == false)
                {
                    throw new EWException("JTS not running on specified IP addresses and ports.");
                }

                jtsIpAddress = strSiteHostName;
                jtsPort = strSitePortNo;
                jtsDsnName = strDSNName;
				// The DSN of the chosen site becomes both the JTS DSN and the cabinet name.
				cabinetName = strDSNName;
            } 
            DMSXmlResponse xmlParser1 = null;
            DMSInputXml jspObj = new DMSInputXml();
            String guestconnectString = execute(jspObj.getConnectCabinetXml(strDSNName, getGuestUserName(), getGuestUserPassword(), "", null, clientGroupName));
            xmlParser1 = new DMSXmlResponse(guestconnectString);
            String guestuserDBId = xmlParser1.getVal("UserDBId");
            // The guest's user DB id becomes this session's, so later requests run as the guest.
            userDbId = guestuserDBId;
            isInviteUser = true;

            // A minimal user with the guest name, the fixed user index 3 and the invitee's address
            // stands in for loggedInUser.
            EWUser ewuserinv = new EWUser();
            ewuserinv.userName = getGuestUserName();
            ewuserinv.userIndex = 3;
            ewuserinv.email = getInviteeEMailId();
            loggedInUser = ewuserinv;

        	DMSXmlList xmlList = null;
        	xmlList = xmlParser1.createList("Services", "Service");
	        xmlList.reInitialize(true);
			// The first Image service wins; DBName is "cab#ip#port#...", as in registerCabinet.
			while(xmlList.hasMoreElements(true))
			{
                // Process based on service type
				String serviceType=xmlList.getVal("ServiceType");
				if(serviceType.equalsIgnoreCase("Image")==true)
				{
                    String imagesrvrDetails = xmlList.getVal("DBName");
                    String imgsrvr = xmlList.getVal("HostName");
                    int dol = imagesrvrDetails.indexOf("#");
                    imgSrvrCabName = imagesrvrDetails.substring(0,dol);
                    imagesrvrDetails = imagesrvrDetails.substring(dol+1);
                    dol = imagesrvrDetails.indexOf("#");
                    imgSrvrIP = imagesrvrDetails.substring(0,dol);
                    imagesrvrDetails = imagesrvrDetails.substring(dol+1);
                    dol = imagesrvrDetails.indexOf("#");
                    String sport = imagesrvrDetails.substring(0,dol);
                    imgSrvrPort = new Short(sport);
                    break;
                }
                else
                {
                    xmlList.skip(true);
                }
            }

            int objectIndex=inv.m_DocumentIndex;
            return inv;
        }
        catch(EWException exx)
        {
            exx.printStackTrace();
            throw new EWException(exx.getMessage());
        }
        catch(Exception genx)
        {
            genx.printStackTrace();
            throw new EWException(genx.getMessage());
        }
    }

	/**
	 * Replaces double quote, single quote, '>' and '<' with entities, in that order; a null value
	 * comes back as null. None of the inserted entities contains a quote or an angle bracket, so
	 * later steps never re-escape earlier output. '&' is left as it is, so an input of "&lt;"
	 * stays "&lt;".
	 */
	private String escapeHtmlText(String value)
	{
		if (value == null)
			return value;
		value = this.Replace(value,"\"","&quot;");
		value = this.Replace(value,"'","&lsquo;");
		value = this.Replace(value,">","&gt;");
		value = this.Replace(value,"<","&lt;");
		return value;
	}

	
	public void addDocNotification(String notifyUserName  ,String notifyDocName  , String notifyToEmail ,
	                            String docId  , String docName  , String comment  ,
	                            String folderId  , String folderName  , String docOwner  ,
	                            String docType  , String docSize  , String lastRevisedOn  ,
	                            String docRevisionId  , String dataClassName  ,
	                            String definedUserDataClassValues  ,String docLoc,
	                            String notifyfirstName ,	String notifylastName , int toolIconsOptions
	                            ) throws EWException
	{
		// Mails a new-document notice built from the adddocnotification templates; the text
		// version gets raw values and the HTML version escaped ones. Missing templates or any
		// failure end the method without mail.
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		String notifyFrom					= "";
		String notifyGroupName				= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		// getFirstName throws before the try after logout, so that case reaches the caller as
		// EWException.
		notifyFrom = this.getFirstName().trim()+" "+this.getLastName().trim();
		notifyGroupName = this.getGroupName();

		templatePath = EWContext.getContextPath()
		             + "mailtemplates" + getCustomizedPath() + "/adddocnotification.htm";
		templatePath1 = EWContext.getContextPath()
		              + "mailtemplates" + getCustomizedPath() + "/adddocnotification.txt";
		textTemplate = new File (templatePath1);
		htmlTemplate = new File (templatePath);

		try
		{
			// Without both templates no mail is sent
			if(!(textTemplate.isFile() && textTemplate.exists() && htmlTemplate.isFile() && htmlTemplate.exists()))
				return;

			FileInputStream mailtemplate = null;
			FileInputStream mailtemplate1 = null;
			byte[] oldbyte1 = null;
			byte[] oldbyte2 = null;
			int iSize1;
			int iSize2;

			mailtemplate = new FileInputStream(textTemplate);
			mailtemplate1 = new FileInputStream(htmlTemplate);
			iSize1=mailtemplate.available();
			iSize2=mailtemplate1.available();
			oldbyte1 = new byte[iSize1];
			oldbyte2 = new byte[iSize2];
			mailtemplate.read(oldbyte1);
			mailtemplate1.read(oldbyte2);
				
			oldmessage = new String(oldbyte1);
			newmessage = new String(oldbyte2);
			String localStr = "";
			
			tempO1 = new JPDBString(oldmessage);
			HTMLTempO1 = new JPDBString(newmessage);

			String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
			String protocol						= getProtocol();
			
			while(replaceValue(tempO1,"<USERNAME>",notifyUserName));
			
			while(replaceValue(tempO1,"<ENCODEDUSERNAME>",URLEncoder.encode(notifyUserName)));
			
			while(replaceValue(tempO1,"<FIRSTNAME>",notifyfirstName));
			
			while(replaceValue(tempO1,"<LASTNAME>",notifylastName));
			
			while(replaceValue(tempO1,"<SENDERNAME>",notifyFrom));
			
			// Replace inserts the comment once even if it contains "<COMMENT>".
			tempO1.value = Replace(tempO1.value, "<COMMENT>", comment == null ? "" : comment.trim());
			
			while(replaceValue(tempO1,"<DOCNAME>",docName));
			
			while(replaceValue(tempO1,"<DOCOWNER>",docOwner));
			
			while(replaceValue(tempO1,"<DOCSIZE>",docSize));
			
			while(replaceValue(tempO1,"<LASTREVISEDDATE>",lastRevisedOn));
			
			while(replaceValue(tempO1,"<DOCPATH>",docLoc));
			
			while(replaceValue(tempO1,"<GROUPNAME>",notifyGroupName));
			
			while(replaceValue(tempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(notifyGroupName)));
			
			while(replaceValue(tempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(tempO1,"<SERVER>",server));
			
			while(replaceValue(tempO1,"<TOOLBAROPTIONS>",toolIconsOptions+""));
			
			while(replaceValue(tempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(tempO1,"<DOCID>",docId));
			
			while(replaceValue(tempO1,"<FOLDERID>",folderId));
			
			while(replaceValue(tempO1,"<FOLDERNAMEURL>",URLEncoder.encode(folderName)));
			
			while(replaceValue(tempO1,"<DOCNAMEURL>",URLEncoder.encode(docName)));
			
			// Data class attributes are separated by µ, each name from its value by #
			if("".equals(dataClassName) && "".equals(definedUserDataClassValues))
					localStr = "";
			else
			{
				// Each attribute becomes "name : value" on its own line; "AmountµRegion#North"
				// gives "Amount : " and "Region : North".
				localStr = "Data Class named "+dataClassName+" is associated with this document.\n";
				
				StringTokenizer tok = new StringTokenizer(definedUserDataClassValues,"µ");		
				
				while(tok.hasMoreTokens())		
				{	
					String temp = tok.nextToken();					
					StringTokenizer tok1 = new StringTokenizer(temp,"#");				
					// tok1.nextToken() throws on a segment made only of '#', which ends the method
					// without mail.
					String Attributename = tok1.nextToken();					
					String Attributevalue = "";					
					if(tok1.hasMoreTokens())						
						Attributevalue = tok1.nextToken();					
					localStr += Attributename + " : ";					
					localStr += Attributevalue+"\n";	
				}		
			}
			
			while(replaceValue(tempO1,"<DATADEF>",localStr));
			
			while(replaceValue(tempO1,"<SERVICE>",getResellerPath()+","+ProvisioningString+","+  notifyGroupName.replace(' ','_')));
			
			
			
			while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtmlText(notifyUserName)));
			
			while(replaceValue(HTMLTempO1,"<ENCODEDUSERNAME>",URLEncoder.encode(notifyUserName)));
			
			while(replaceValue(HTMLTempO1,"<FIRSTNAME>",escapeHtmlText(notifyfirstName)));
			
			while(replaceValue(HTMLTempO1,"<LASTNAME>",escapeHtmlText(notifylastName)));
			
			while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtmlText(notifyFrom)));
			
			while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(HTMLTempO1,"<SERVER>",server));
			
			while(replaceValue(HTMLTempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(HTMLTempO1,"<DOCID>",docId));
			
			while(replaceValue(HTMLTempO1,"<FOLDERID>",folderId));
			
			while(replaceValue(HTMLTempO1,"<DOCNAME>",escapeHtmlText(docName)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERNAME>",escapeHtmlText(folderName)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERNAMEURL>",URLEncoder.encode(folderName)));
			
			while(replaceValue(HTMLTempO1,"<DOCNAMEURL>",URLEncoder.encode(docName)));
			
			while(replaceValue(HTMLTempO1,"<GROUPNAME>",escapeHtmlText(notifyGroupName)));
			
			while(replaceValue(HTMLTempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(notifyGroupName)));
			
			while(replaceValue(HTMLTempO1,"<COMMENT>",escapeHtmlText(comment)));
			
			while(replaceValue(HTMLTempO1,"<DOCOWNER>",escapeHtmlText(docOwner)));
			
			while(replaceValue(HTMLTempO1,"<DOCTYPE>",escapeHtmlText(docType)));
			
			while(replaceValue(HTMLTempO1,"<DOCSIZE>",escapeHtmlText(docSize)));
			
			while(replaceValue(HTMLTempO1,"<LASTREVISEDDATE>",escapeHtmlText(lastRevisedOn)));
			
			while(replaceValue(HTMLTempO1,"<DOCPATH>",escapeHtmlText(docLoc)));
			
			while(replaceValue(HTMLTempO1,"<TOOLBAROPTIONS>",toolIconsOptions+""));
			
			if("".equals(dataClassName) && "".equals(definedUserDataClassValues))
			{	localStr = "<tr></tr>";}
			else
				{		
				
				StringTokenizer tok = null;				
				StringTokenizer tok1 = null;				
				String Attributename = "";				
				String Attributevalue = "";				
				String localStr1 = "";				
				
				// The HTML version builds one table row for the class name and one row per
				// attribute.
				localStr = "<tr>" +				
				"<td width='120%' height='35'  colspan='2' valign='middle'>" +				
				"<font size='2' color='black' face='arial'>"+				
				"Data Class named "+"<strong>"+escapeHtmlText(dataClassName)+"</strong>"+				
				"</font>"+				
				" is associated with this document.</td>"+				
				"</tr>";				
				tok = new StringTokenizer(definedUserDataClassValues,"µ");								   
			
				while(tok.hasMoreTokens())			
				{	
				// The name and value are escaped inline here the same way escapeHtmlText does it. The
				// value is reset to "" when a segment has no '#', so nothing carries over from the
				// previous attribute.
				localStr1 = tok.nextToken();				
				tok1 = new StringTokenizer(localStr1,"#");				
				Attributename = tok1.nextToken();				
				Attributename = this.Replace(Attributename,"\"","&quot;");				
				Attributename = this.Replace(Attributename,"'","&lsquo;");				
				Attributename = this.Replace(Attributename,">","&gt;");				
				Attributename = this.Replace(Attributename,"<","&lt;");									   
				if(tok1.hasMoreTokens())					
					Attributevalue = tok1.nextToken();					
				else					
					Attributevalue = "";					
				Attributevalue = this.Replace(Attributevalue,"\"","&quot;");			
				Attributevalue = this.Replace(Attributevalue,"'","&lsquo;");			
				Attributevalue = this.Replace(Attributevalue,">","&gt;");				
				Attributevalue = this.Replace(Attributevalue,"<","&lt;");								   
					localStr += "<tr>"+				
					"<td width='17%' height='1' >"+
					"<font size='2' color='blue' face='arial'>"+					
					Attributename+					
					"</font>"+					
					"</td>"+					
					"<td width='83%' height='1' >"+					
					"<font size='2' color='black' face='arial'>"+					
					Attributevalue+					
					"</font>"+					
					"</td>"+					
					"</tr>";					
				}			
				}
			while(replaceValue(HTMLTempO1,"<DATADEF>",localStr));
			
			while(replaceValue(HTMLTempO1,"<SERVICE>",getResellerPath()+","+ProvisioningString+","+  notifyGroupName.replace(' ','_')));
			mailtemplate1.close();
			mailtemplate.close();
			// Sent from the logged-in user's address; all errors are swallowed.
			sendMail(loggedInUser.getEmail(),notifyToEmail,tempO1.value,HTMLTempO1.value,"Notification ");
		}
		catch(EWException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
	}
	
	
	

	/**
	 * Mails a general notice from the generaltemplate files; the text version gets the names and
	 * comment, and the HTML version also gets the protocol and server.
	 */
	public void sendGeneralMail(String notifyUsers, String notifyUserName,
			String notifyObjType,  String notifyComments, String notifySubject , String notifyLastName) throws EWException
	{
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		String notifyFrom					= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		// Reading the sender's name throws before the try after logout.
		notifyFrom = this.getFirstName().trim()+" "+this.getLastName().trim();
		
		templatePath = EWContext.getContextPath()
		             + "mailtemplates" + getCustomizedPath() + "/generaltemplate.htm";
		             
		templatePath1 = EWContext.getContextPath()
		              + "mailtemplates" + getCustomizedPath() + "/generaltemplate.txt";
		

		textTemplate = new File (templatePath1);
		htmlTemplate = new File (templatePath);

		try
		{
			// Both templates must exist or nothing is sent.
			if(!(textTemplate.isFile() && textTemplate.exists() && htmlTemplate.isFile() && htmlTemplate.exists()))
				return;

			FileInputStream mailtemplate = null;
			FileInputStream mailtemplate1 = null;
			byte[] oldbyte1 = null;
			byte[] oldbyte2 = null;
			int iSize1;
			int iSize2;

			mailtemplate = new FileInputStream(textTemplate);
			mailtemplate1 = new FileInputStream(htmlTemplate);
			iSize1=mailtemplate.available();
			iSize2=mailtemplate1.available();
			oldbyte1 = new byte[iSize1];
			oldbyte2 = new byte[iSize2];
			mailtemplate.read(oldbyte1);
			mailtemplate1.read(oldbyte2);
				
			oldmessage = new String(oldbyte1);
			newmessage = new String(oldbyte2);
			
			tempO1 = new JPDBString(oldmessage);
			HTMLTempO1 = new JPDBString(newmessage);
			
			
			while(replaceValue(tempO1,"<USERNAME>",notifyUserName));
			
			while(replaceValue(tempO1,"<LASTNAME>",notifyLastName));
			
			while(replaceValue(tempO1,"<SENDERNAME>",notifyFrom));
			
			// Replace inserts the comment once even if it contains "<COMMENT>".
			tempO1.value = Replace(tempO1.value, "<COMMENT>", notifyComments == null ? "" : notifyComments.trim());
			
			
			
			String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
			String protocol						= getProtocol();
			
			while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtmlText(notifyUserName)));
			
			while(replaceValue(HTMLTempO1,"<LASTNAME>",escapeHtmlText(notifyLastName)));
			
			while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtmlText(notifyFrom)));
			
			while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(HTMLTempO1,"<SERVER>",server));
			
			while(replaceValue(HTMLTempO1,"<COMMENT>",escapeHtmlText(notifyComments)));
			
			mailtemplate1.close();
			mailtemplate.close();
			// Errors from reading, filling or sending are swallowed.
			sendMail(loggedInUser.getEmail(),notifyUsers,tempO1.value,HTMLTempO1.value,notifySubject);
		}
		catch(EWException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
	}


	/**
	 * Mails an access-rights request built from the sharing templates, with a fixed subject.
	 */
	public void sharingMail(String accessRightsUserName, String accessRightsToEmail, String AccessObjType, String AccessObjName, String accessRightsComment, String LInitiator ,String accessRightsLastName ) throws EWException	{
		
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		String notifyFrom					= "";
		String notifyGroupName				= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		
	// The sender name and group come from the session and throw before the try after logout.
	notifyFrom = this.getFirstName().trim()+" "+this.getLastName().trim();
	notifyGroupName = this.getGroupName();

	templatePath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/sharing.htm";
		             
	templatePath1 = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/sharing.txt";
		

	textTemplate = new File (templatePath1);
	htmlTemplate = new File (templatePath);
	try
	{
		// Both templates must exist or nothing is sent.
		if(!(textTemplate.isFile() && textTemplate.exists() && htmlTemplate.isFile() && htmlTemplate.exists()))
			return;

		FileInputStream mailtemplate = null;
		FileInputStream mailtemplate1 = null;
		byte[] oldbyte1 = null;
		byte[] oldbyte2 = null;
		int iSize1;
		int iSize2;

		mailtemplate = new FileInputStream(textTemplate);
		mailtemplate1 = new FileInputStream(htmlTemplate);
		iSize1=mailtemplate.available();
		iSize2=mailtemplate1.available();
		oldbyte1 = new byte[iSize1];
		oldbyte2 = new byte[iSize2];
		mailtemplate.read(oldbyte1);
		mailtemplate1.read(oldbyte2);
				
		oldmessage = new String(oldbyte1);
		newmessage = new String(oldbyte2);
			
		tempO1 = new JPDBString(oldmessage);
		HTMLTempO1 = new JPDBString(newmessage);
			
		
		while(replaceValue(tempO1,"<USERNAME>",accessRightsUserName));
		
		while(replaceValue(tempO1,"<LASTNAME>",accessRightsLastName));
		
		while(replaceValue(tempO1,"<SENDERNAME>",notifyFrom));
		
		while(replaceValue(tempO1,"<OBJNAME>",AccessObjName));
		
		while(replaceValue(tempO1,"<GROUPNAME>",notifyGroupName));
		
		// Replace inserts the comment once even if it contains "<COMMENT>".
		tempO1.value = Replace(tempO1.value, "<COMMENT>", accessRightsComment == null ? "" : accessRightsComment.trim());
		
		while(replaceValue(tempO1,"<OBJTYPE>",AccessObjType));
		
			
			
		String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
		String protocol						= getProtocol();
		
		while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtmlText(accessRightsUserName)));
		
		while(replaceValue(HTMLTempO1,"<LASTNAME>",escapeHtmlText(accessRightsLastName)));
		
		while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtmlText(notifyFrom)));
		
		while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
		
		while(replaceValue(HTMLTempO1,"<SERVER>",server));
		
		while(replaceValue(HTMLTempO1,"<OBJNAME>",escapeHtmlText(AccessObjName)));
		
		while(replaceValue(HTMLTempO1,"<GROUPNAME>",escapeHtmlText(notifyGroupName)));
		
		while(replaceValue(HTMLTempO1,"<COMMENT>",escapeHtmlText(accessRightsComment)));
		
		while(replaceValue(HTMLTempO1,"<OBJTYPE>",escapeHtmlText(AccessObjType)));
		
		mailtemplate1.close();
		
		mailtemplate.close();
		sendMail(loggedInUser.getEmail(),accessRightsToEmail,tempO1.value,HTMLTempO1.value,"Request for change of Access Rights");
	}
	catch(EWException e)
	{
		return;
	}
	catch(Exception e)
	{
		return;
	}
	
	}
	
	
	
	/**
	 * Mails a workflow notice from the template files named by the caller; docName must contain
	 * '_', whose leading part becomes the action item name, for example "AI42_report" gives
	 * "AI42".
	 */
	public void addDocNotification1(String sendToUserName,String sendFrom,String sendToEmail,String docId,String docName,String subject,String folderId,String folderName,String htmlTemplateName,String textTemplateName,String initiator,String initiateDate,String completionDate,String sendDate,String attachments,String route,String trackNo,String stage,String message)throws EWException{
	
		// Only the mail subject gets the unescaped form. The bodies still receive the original
		// subject, and escapeHtmlText leaves "&lt;No Subject&gt;" unchanged because '&' is not
		// escaped.
		String mailSubject = subject;
		if (subject.equals("&lt;No Subject&gt;"))
			mailSubject="<No Subject>";
		
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		
		String popFrom				= "";
		String popGroupName					= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		
		// Throws before the try after logout, so that case reaches the caller.
		popFrom = getLoggedInUser().getUserName();
		popGroupName = getGroupName();

		templatePath = EWContext.getContextPath()+ "mailtemplates" + getCustomizedPath() + "/"+htmlTemplateName;
		             
		templatePath1 = EWContext.getContextPath()+ "mailtemplates" + getCustomizedPath() + "/"+textTemplateName;
		

		textTemplate = new File (templatePath1);
		htmlTemplate = new File (templatePath);
		try
		{
			FileInputStream mailtemplate = null;
			FileInputStream mailtemplate1 = null;
			// A missing template leaves the streams null; the resulting exception ends the method
			if (htmlTemplate.isFile() && htmlTemplate.exists())
			{
				 mailtemplate1 = new FileInputStream(htmlTemplate);
				 mailtemplate = new FileInputStream(textTemplate);
			}
			
			// With a missing HTML template both streams stay null, the call throws, and the catch
			// ends the method quietly.
			int iSize2=mailtemplate1.available();
			int iSize1=mailtemplate.available();
			byte[] oldbyte2 = new byte[iSize2];
			byte[] oldbyte1 = new byte[iSize1];
			mailtemplate1.read(oldbyte2);
			mailtemplate.read(oldbyte1);
				
			oldmessage = new String(oldbyte1);
			newmessage = new String(oldbyte2);
			
			tempO1 = new JPDBString(oldmessage);
			HTMLTempO1 = new JPDBString(newmessage);
			
			String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
			String protocol						= getProtocol();
			
			while(replaceValue(tempO1,"<USERNAME>",sendToUserName));
			
			while(replaceValue(tempO1,"<SENDERNAME>",popFrom));
			
			while(replaceValue(tempO1,"<ATTACHMENTS>",attachments));
			
			while(replaceValue(tempO1,"<ROUTE>",route));
			
			while(replaceValue(tempO1,"<ACTIONITEM>",docName.substring(0, docName.indexOf("_"))));
			
			while(replaceValue(tempO1,"<TRACKNO>",trackNo));
			
			while(replaceValue(tempO1,"<STAGE>",stage));
			
			// Replace inserts the message once even if it contains "<MESSAGE>".
			tempO1.value = Replace(tempO1.value, "<MESSAGE>", message == null ? "" : message.trim());
			
			while(replaceValue(tempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(tempO1,"<SERVER>",server));
			
			while(replaceValue(tempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(tempO1,"<DOCID>",docId));
			
			while(replaceValue(tempO1,"<FOLDERID>",folderId));
			
			while(replaceValue(tempO1,"<FOLDERNAME>",folderName));
			
			while(replaceValue(tempO1,"<FOLDERNAMEURL>",URLEncoder.encode(folderName)));
			
			while(replaceValue(tempO1,"<DOCNAME>",docName));
			
			while(replaceValue(tempO1,"<GROUPNAME>",popGroupName));
			
			while(replaceValue(tempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(popGroupName)));
			
			while(replaceValue(tempO1,"<SUBJECT>",subject));
			
			while(replaceValue(tempO1,"<INITIATOR>",initiator));
			
			// Dates are cut at their last ':'
			while(replaceValue(tempO1,"<INITIATE-DATE>",initiateDate.substring(0, initiateDate.lastIndexOf(":"))));
			
			// An empty completion date shows "Not Specified"; otherwise, as with the other dates,
			// it is cut at its last ':', so "...12:30:45" becomes "...12:30".
			if (!completionDate.equals(""))
			{
				while(replaceValue(tempO1,"<COMPLETION-DATE>",completionDate.substring(0, completionDate.lastIndexOf(":"))));
			}
			else
			{
				while(replaceValue(tempO1,"<COMPLETION-DATE>","Not Specified"));
			}
			
			while(replaceValue(tempO1,"<SEND-DATE>",sendDate.substring(0, sendDate.lastIndexOf(":"))));
		
			while(replaceValue(tempO1,"<SERVICE>",getResellerPath()+"," +ProvisioningString+"," +  popGroupName.replace(' ','_')));
			
			
			
			while(replaceValue(HTMLTempO1,"<ATTACHMENTS>",escapeHtmlText(attachments)));
			
			while(replaceValue(HTMLTempO1,"<ROUTE>",escapeHtmlText(route)));
			
			while(replaceValue(HTMLTempO1,"<ACTIONITEM>",escapeHtmlText(docName.substring(0, docName.indexOf("_")))));
			
			while(replaceValue(HTMLTempO1,"<TRACKNO>",escapeHtmlText(trackNo)));
			
			while(replaceValue(HTMLTempO1,"<STAGE>",escapeHtmlText(stage)));
			
			while(replaceValue(HTMLTempO1,"<MESSAGE>",escapeHtmlText(message)));
			
			while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtmlText(sendToUserName)));
			
			while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtmlText(popFrom)));
			
			while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(HTMLTempO1,"<SERVER>",server));
			
			while(replaceValue(HTMLTempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(HTMLTempO1,"<DOCID>",escapeHtmlText(docId)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERID>",escapeHtmlText(folderId)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERNAME>",escapeHtmlText(folderName)));
			
			while(replaceValue(HTMLTempO1,"<DOCNAME>",escapeHtmlText(docName)));
			
			while(replaceValue(HTMLTempO1,"<GROUPNAME>",escapeHtmlText(popGroupName)));
			
			while(replaceValue(HTMLTempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(popGroupName)));
			
			while(replaceValue(HTMLTempO1,"<SUBJECT>",escapeHtmlText(subject)));
			
			while(replaceValue(HTMLTempO1,"<INITIATOR>",escapeHtmlText(initiator)));
			
			while(replaceValue(HTMLTempO1,"<INITIATE-DATE>",initiateDate.substring(0, initiateDate.lastIndexOf(":"))));
			
			if (!completionDate.equals(""))
			{
				while(replaceValue(HTMLTempO1,"<COMPLETION-DATE>",completionDate.substring(0, completionDate.lastIndexOf(":"))));
			}
			else
			{
				while(replaceValue(HTMLTempO1,"<COMPLETION-DATE>","Not Specified"));
			}
			
			while(replaceValue(HTMLTempO1,"<SEND-DATE>",sendDate.substring(0, sendDate.lastIndexOf(":"))));
			
			while(replaceValue(HTMLTempO1,"<SERVICE>",getResellerPath()+"," +ProvisioningString+"," +  popGroupName.replace(' ','_')));
			
			mailtemplate1.close();
			mailtemplate.close();
				
			// The subject is the action item name, " - " and the subject text; every error is
			// swallowed.
			sendMail(loggedInUser.getEmail(),sendToEmail,tempO1.value,HTMLTempO1.value,docName.substring(0, docName.indexOf("_")) + " - "+mailSubject);
		}
		catch(EWException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
	}

	/**
	 * Sends an e-mail notification built from the html and text mail templates.
	 * 
	 * @throws EWException
	 */
	public void addDocNotification2(String userName, String link, String to, String sDocumentIndex, String name,
			String subject, String folderIndex, String folderName, String htmlTemplate, String txtTemplate,
			String initiator, String initDate, String completionDate, String sendDate, String attachMents, String route,
			String trackNo, String stage, String message, String type, String locale, String reseller)
			throws EWException {
		// the mail subject shows the unescaped text, the templates keep the given subject
		String mailSubject = subject;
		// Unlike addDocNotification1, errors here reach the caller as EWException, template names
		// are prefixed with type, and both templates must resolve inside the template folder.
		if (subject.equals("&lt;No Subject&gt;"))
			mailSubject = "<No Subject>";

		// Throws EWException after logout before any template is read.
		String from = getLoggedInUser().getUserName();

		String groupName = getGroupName();

		String htmlTemplatePathString = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/" + type
				+ htmlTemplate;
		String textTemplatePathString = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/" + type
				+ txtTemplate;
		File templateFolder = new File(EWContext.getContextPath() + "mailtemplates" + getCustomizedPath());
		File htmlTempFile = new File(htmlTemplatePathString);
		File textTempFile = new File(textTemplatePathString);

		try {
			// Blocks names that leave the folder: a type of "../" makes the canonical path fall
			// outside the template folder, and the IOException is rethrown as EWException.
			if (!isInsideFolder(templateFolder, htmlTempFile) || !isInsideFolder(templateFolder, textTempFile)) {
				throw new IOException("Mail template not found");
			}

			FileInputStream htmlFileInputStream = null;
			FileInputStream textFileInputStream = null;
			// A missing HTML template leaves both streams null, so the reads below throw and the
			// caller gets an EWException.
			if (htmlTempFile.isFile() && htmlTempFile.exists()) {
				htmlFileInputStream = new FileInputStream(htmlTempFile);
				textFileInputStream = new FileInputStream(textTempFile);
			}
			byte[] bo = new byte[htmlFileInputStream.available()];
			byte[] bt = new byte[textFileInputStream.available()];

			htmlFileInputStream.read(bo);
			textFileInputStream.read(bt);
			htmlFileInputStream.close();
			textFileInputStream.close();

			// Templates are decoded as UTF-8 here, while the other mail methods use the platform
			// default charset.
			String texttemp = new String(bt, "UTF-8");
			String htmltemp = new String(bo, "UTF-8");

			JPDBString texttemplate = new JPDBString(texttemp);
			JPDBString htmltemplate = new JPDBString(htmltemp);
			while (replaceValue(texttemplate, "<USERNAME>", userName))
				;
			while (replaceValue(texttemplate, "<SENDERNAME>", from))
				;
			while (replaceValue(texttemplate, "<ATTACHMENTS>", attachMents))
				;
			while (replaceValue(texttemplate, "<ROUTE>", route))
				;
			// name must contain '_', whose leading part becomes the action item name; otherwise
			// substring throws and the caller gets an EWException.
			while (replaceValue(texttemplate, "<ACTIONITEM>", name.substring(0, name.indexOf("_"))))
				;
			while (replaceValue(texttemplate, "<TRACKNO>", trackNo))
				;
			while (replaceValue(texttemplate, "<STAGE>", stage))
				;
			// Replace inserts the message once even if it contains "<MESSAGE>".
			texttemplate.value = Replace(texttemplate.value, "<MESSAGE>", message == null ? "" : message.trim());
			while (replaceValue(texttemplate, "<PROTOCOL>", getProtocol()))
				;
			while (replaceValue(texttemplate, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort()))
				;
			while (replaceValue(texttemplate, "<CAB>", getCabinetId() + ""))
				;
			while (replaceValue(texttemplate, "<DOCID>", sDocumentIndex))
				;
			while (replaceValue(texttemplate, "<FOLDERID>", folderIndex))
				;
			while (replaceValue(texttemplate, "<FOLDERNAME>", folderName))
				;
			while (replaceValue(texttemplate, "<FOLDERNAMEURL>", URLEncoder.encode(folderName)))
				;
			while (replaceValue(texttemplate, "<DOCNAME>", name))
				;
			while (replaceValue(texttemplate, "<ENCODEDDOCNAME>", URLEncoder.encode(name)))
				;
			while (replaceValue(texttemplate, "<GROUPNAME>", groupName))
				;
			while (replaceValue(texttemplate, "<FULLGROUPNAME>", groupName))
				;
			while (replaceValue(texttemplate, "<ENCODEDGROUPNAME>", URLEncoder.encode(groupName)))
				;
			while (replaceValue(texttemplate, "<SUBJECT>", subject))
				;
			while (replaceValue(texttemplate, "<INITIATOR>", initiator))
				;
			// Dates are cut at their last ':' and must contain one, or the call fails.
			while (replaceValue(texttemplate, "<INITIATE-DATE>",
					initDate.substring(0, initDate.lastIndexOf(":"))))
				;
			if (!completionDate.equals("")) {
				while (replaceValue(texttemplate, "<COMPLETION-DATE>",
						completionDate.substring(0, completionDate.lastIndexOf(":"))))
					;
			} else {
				while (replaceValue(texttemplate, "<COMPLETION-DATE>", "Not Specified"))
					;
			}
			while (replaceValue(texttemplate, "<SEND-DATE>", sendDate.substring(0, sendDate.lastIndexOf(":"))))
				;
			while (replaceValue(texttemplate, "<SERVICE>",
					getResellerPath() + ',' + ProvisioningString + "," + groupName.replace(' ', '_')))
				;
			while (replaceValue(texttemplate, "<LOCALE>", locale))
				;
			// URLEncoder.encode without a charset uses the platform default encoding.
			while (replaceValue(texttemplate, "<ENCODEDRESELLER>", URLEncoder.encode(reseller)))
				;

			while (replaceValue(htmltemplate, "<ATTACHMENTS>", attachMents))
				;
			while (replaceValue(htmltemplate, "<ROUTE>", route))
				;
			while (replaceValue(htmltemplate, "<ACTIONITEM>", escapeHtmlText(name.substring(0, name.indexOf("_")))))
				;
			while (replaceValue(htmltemplate, "<TRACKNO>", escapeHtmlText(trackNo)))
				;
			while (replaceValue(htmltemplate, "<STAGE>", escapeHtmlText(stage)))
				;
			while (replaceValue(htmltemplate, "<MESSAGE>", message))
				;
			while (replaceValue(htmltemplate, "<USERNAME>", escapeHtmlText(userName)))
				;
			while (replaceValue(htmltemplate, "<SENDERNAME>", escapeHtmlText(from)))
				;
			while (replaceValue(htmltemplate, "<PROTOCOL>", getProtocol()))
				;
			while (replaceValue(htmltemplate, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort()))
				;
			while (replaceValue(htmltemplate, "<CAB>", getCabinetId() + ""))
				;
			while (replaceValue(htmltemplate, "<DOCID>", escapeHtmlText(sDocumentIndex)))
				;
			while (replaceValue(htmltemplate, "<FOLDERID>", escapeHtmlText(folderIndex)))
				;
			while (replaceValue(htmltemplate, "<FOLDERNAME>", escapeHtmlText(folderName)))
				;
			while (replaceValue(htmltemplate, "<DOCNAME>", escapeHtmlText(name)))
				;
			while (replaceValue(htmltemplate, "<ENCODEDDOCNAME>", URLEncoder.encode(name)))
				;
			while (replaceValue(htmltemplate, "<GROUPNAME>", escapeHtmlText(groupName)))
				;
			while (replaceValue(htmltemplate, "<FULLGROUPNAME>", escapeHtmlText(groupName)))
				;
			while (replaceValue(htmltemplate, "<ENCODEDGROUPNAME>", URLEncoder.encode(groupName)))
				;
			while (replaceValue(htmltemplate, "<SUBJECT>", escapeHtmlText(subject)))
				;
			while (replaceValue(htmltemplate, "<INITIATOR>", escapeHtmlText(initiator)))
				;
			while (replaceValue(htmltemplate, "<INITIATE-DATE>", escapeHtmlText(initDate.substring(0, initDate.lastIndexOf(":")))))
				;
			if (!completionDate.equals("")) {
				while (replaceValue(htmltemplate, "<COMPLETION-DATE>",
						escapeHtmlText(completionDate.substring(0, completionDate.lastIndexOf(":")))))
					;
			} else {
				while (replaceValue(htmltemplate, "<COMPLETION-DATE>", "Not Specified"))
					;
			}
			while (replaceValue(htmltemplate, "<SEND-DATE>", escapeHtmlText(sendDate.substring(0, sendDate.lastIndexOf(":")))))
				;
			while (replaceValue(htmltemplate, "<SERVICE>",
					escapeHtmlText(getResellerPath() + ',' + ProvisioningString + "," + groupName.replace(' ', '_'))))
				;
			while (replaceValue(htmltemplate, "<LOCALE>", escapeHtmlText(locale)))
				;
			while (replaceValue(htmltemplate, "<RESELLER>", escapeHtmlText(reseller)))
				;
			while (replaceValue(htmltemplate, "<ENCODEDRESELLER>", URLEncoder.encode(reseller)))
				;
			// send out the email
			sendMail(loggedInUser.getEmail(), to,
					new StringBuffer(texttemplate.value).toString(),
					new StringBuffer(htmltemplate.value).toString(),
					name.substring(0, name.indexOf("_")) + " - " + mailSubject);
		} catch (EWException ewException) {
			throw ewException;
		} catch (Exception e) {
			throw new EWException(e.getMessage());
		}
	}

	/**
	 * Resolves both paths with getCanonicalPath, which removes ".." and follows links, then checks
	 * the prefix. The separator is added so that a folder "/t/mail" does not match a file under
	 * "/t/mailx".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
		return filePath.startsWith(prefix);
	}

	/**
	 * Sets the access rights of the given object for the main group and the
	 * guest user.
	 */
	public void setRights(String dmIndex, String cabName) {

		// Grants the main group and the guest user the same rights on one object: a guest login is
		// used only to learn the guest's index, and the ACL is then set with this session's user
		// DB id. Errors are printed, never thrown.
		String dmsInputXML = "";
		String dmsOutputXML = "";

		try {
			DMSInputXml objXmlFactory = new DMSInputXml();

			// For connectCabinet.

			dmsInputXML = objXmlFactory.getConnectCabinetXml(getJtsDsnName(), getGuestUserName(),
					getGuestUserPassword(), "", null, cabName);

			// A failed guest login throws the invalid-login message, which the catch below prints,
			// so no ACL is set.
			dmsOutputXML = execute(dmsInputXML);

			DMSXmlResponse cabinetResponse = new DMSXmlResponse(dmsOutputXML);

			if (!(cabinetResponse.getVal("Status")).equals("0")) {
				throw new EWException(
						"Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
			}
			// For disconnectCabinet.

			String luIndex = cabinetResponse.getVal("LoginUserIndex");
			dmsInputXML = objXmlFactory.getDisconnectCabinetXml(getJtsDsnName(), luIndex);

			dmsOutputXML = execute(dmsInputXML);
			StringBuilder sbAcl = new StringBuilder("");
			// Both entries use the same rights string; the main group entry is type "G" and the
			// guest entry type "U".
			String userGroupaAcl = objXmlFactory.getUserGroupACLList(new Integer(getMainGroupId()).toString(), "", "G",
					"010000");
			String userAtcl = objXmlFactory.getUserGroupACLList(luIndex, "", "U", "010000");
			sbAcl.append(userGroupaAcl).append(userAtcl);

			// The ACL is set on the object with type "T", using this session's cabinet and user DB
			// id.
			dmsInputXML = objXmlFactory.getSetACLXml(getCabinetName(), getUserDbId(), "T", dmIndex, "Y",
					sbAcl.toString());
			dmsOutputXML = execute(dmsInputXML);

		} catch (EWException ewe) {
			ewe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reorders a date starting "YYYY-MM-DD" into "DD-MM-YYYY" and drops anything after a space;
	 * "YYYY-MM-DD hh:mm" gives "DD-MM-YYYY".
	 */
	public String dateFormat(String date) {
		// turns a date starting with yyyy-MM-dd into dd-MM-yyyy
		int yearEndPos = date.indexOf("-");
		// Only a '-' at index 4 triggers the change; other strings come back unchanged. The year
		// is parsed as an int, so leading zeros are dropped.
		if (yearEndPos == 4) {
			int year = (new Integer((date.substring(0, yearEndPos))).intValue());
			int monthEndPos = date.indexOf("-", yearEndPos + 1);
			String month = date.substring(yearEndPos + 1, monthEndPos);
			int dayEndPos = date.indexOf(" ", monthEndPos + 1);
			String day = "";
			if (dayEndPos != -1) {
				day = date.substring(monthEndPos + 1, dayEndPos);
			} else {
				day = date.substring(monthEndPos + 1);
			}
			date = day + "-" + month + "-" + year;
		}
		return date;
	}

	/*
	 * Functionality : To Get the Notesheet Details Vector
	 */
	public Vector getNotesheet(String sDocIndex, String sOwner, String volumeId) throws EWException {
		// Reads the first 50 annotation groups of the document and keeps those whose owner matches
		// sOwner ignoring case, or all when sOwner is "".
		Vector vtNotesheet = new Vector();
		String inputXml = "";
		String outputXml = "";
		String sPage = "0";
		String sNumOfRec = "50";
		DMSXmlList objList = null;
		DMSInputXml objInputXml = new DMSInputXml();
		inputXml = objInputXml.getGetAnnotationGroupListXml(getCabinetName(), getUserDbId(), sDocIndex, null, sPage,
				volumeId, sNumOfRec, "A", "N");
		try {
			// IO failures are rethrown as EWException; EWExceptions from execute pass through.
			outputXml = execute(inputXml);
		} catch (IOException ie) {
			ie.printStackTrace();
			throw new EWException(ie.getMessage());
		}
		DMSXmlResponse xmlResponse = new DMSXmlResponse(outputXml);
		objList = xmlResponse.createList("AnnotationGroups", "AnnotationGroup");
		// The index counts read entries only; skip() moves to the next annotation group.
		for (int nIdx = 0; objList.hasMoreElements(); objList.skip(), nIdx++) {
			org.w3c.dom.Node nodCurrentNode = null;
			String sGetOwner = objList.getVal("Owner");
			if (sOwner.equals("") || sOwner.equalsIgnoreCase(sGetOwner)) {
				EWAnnotation aAnnotation = new EWAnnotation();
				aAnnotation.sAnnotationGroupName = objList.getVal("AnnotGroupName");
				aAnnotation.sPageNo = objList.getVal("PageNo");
				aAnnotation.sMessage = objList.getVal("AnnotationBuffer");
				aAnnotation.sDocIndex = sDocIndex;
				aAnnotation.sOwner = sGetOwner;
				String creationDateTime = objList.getVal("CreationDateTime");

				// The creation time needs at least 16 characters: "YYYY-MM-DD hh:mm:ss" becomes
				// "DD-MM-YYYY hh:mm".
				aAnnotation.sDate = dateFormat(creationDateTime.substring(0, 10))
						+ creationDateTime.substring(10, 16);
				vtNotesheet.addElement(aAnnotation);
			}
		}
		return vtNotesheet;
	}

	/**
	 * Replaces every occurrence and searches on after the inserted text, so ("a-b-c", "-", "+")
	 * gives "a+b+c" and a new string that contains the old one is not matched again.
	 */
	public static String ReplaceSubStrings(String strMainStr, String strOldStr, String strNewStr) {
		String strTempMainStr = null;
		String strFirstPart = null;
		String strLastPart = null;
		int nFromIdx = 0;
		int nIndex = -1;
		while ((nIndex = strMainStr.indexOf(strOldStr, nFromIdx)) != -1) {
			strFirstPart = strTempMainStr = null;
			strFirstPart = strMainStr.substring(0, nIndex);
			strLastPart = strMainStr.substring(nIndex + strOldStr.length());
			strTempMainStr = strFirstPart + strNewStr;
			strMainStr = strTempMainStr + strLastPart;
			nFromIdx = nIndex + strNewStr.length();
		}
		return strMainStr;
	}

	/*
	 * Function To Convert 'BYTES' to 'KB'
	 */
	public String getSizeInKB(String strSize) {
		// Rounds up to whole KB: 1500 gives "2 KB", 1024 gives "1 KB", and 0 gives "0KB" without a
		// space. Non-numeric input throws NumberFormatException.
		String strReturn = "";
		long lSize = new Long(strSize).longValue();
		if (lSize == 0) {
			strReturn = "0KB";
		} else {
			long lReturn = lSize / 1024;
			lSize = lSize % 1024;
			if (lSize > 0) {
				lReturn++;
			}
			strReturn = String.valueOf(lReturn) + " KB";
		}
		return strReturn;
	}

	/**
	 * Checks in a new version through the check-in request: stores the file on the image server,
	 * sends the index list, deletes the local file, and on status "0" reads the document's name
	 * and version for three audit entries.
	 */
	public String checkinNewVersion(String sSessionId, String strDocName, File file, String strAuthor, String strForm,
			String strFolderIndex, String strDocType, String strComments) throws EWException, IOException {
		JPISIsIndex isIndex = new JPISIsIndex();
		String sDocPath = "";
		int nDocType = (int) 'N';
		int nCheckInCheckOutFlag = 0;
		String sFileName = file.getName();
		int index = sFileName.lastIndexOf(".");
		String extention = "tif";
		// With no dot the extension stays "tif" and the file is treated as a TIFF image.
		if (index == -1) {
			if (strDocName == null) {
				strDocName = sFileName;
			}
		} else {
			extention = sFileName.substring(index + 1);
			if (strDocName == null) {
				strDocName = sFileName.substring(0, index);
			}
		}
		int nPages = 1, nOrderType = 1;

		sDocPath = file.getAbsolutePath();
		// The five image extensions give type 'I'; anything else stays 'N'.
		if (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff")
				|| extention.equalsIgnoreCase("bmp") || extention.equalsIgnoreCase("jpeg")
				|| extention.equalsIgnoreCase("jpg")) {
			nDocType = (int) 'I';
		}
		// Read before compression; zero-length files are not sent to the image server.
		long lFileLength = file.length();
		if (lFileLength > 0 && (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff"))) {
			try {
				nPages = Tif6.getPageCount(sDocPath);
			} catch (Exception e) {
				e.printStackTrace();
				nPages = 1;
			}
		}
		String strVolId = "";
		// The volume comes from the session; the nine-argument form accepts a custom one.
		strVolId = getImageVolId();

		JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), strDocName, (char) nDocType,
				(int) lFileLength, strAuthor, strForm, (new Short(strVolId)).shortValue());
		Vector v = new Vector();
		JPDBInteger storageId = new JPDBInteger();
		int nAddFile = 1;
		if (lFileLength == 0)
			nAddFile = 0;
		// A .txt file is compressed into a temporary file when CompressTextFile is TRUE; the
		// original is deleted and the copy uploaded.
		if ("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile"))) {
			if (extention.equalsIgnoreCase("txt")) {
				File newfile = File.createTempFile("od_", "_web.txt");
				if (EWUtility.compressFile(sDocPath, newfile.getAbsolutePath())) {
					// delete the original file
					file.delete();
					file = newfile;
					sDocPath = newfile.getAbsolutePath();
				}
			}
		}

		if (nAddFile != 0) {
			try {
				// sSessionId is passed where the other upload methods pass the cabinet name; on
				// failure the local file is deleted and a generic EWException is thrown.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort, sSessionId,
						new Short(strVolId), sDocPath, recoverDocData, "", isIndex);
			} catch (JPISException e) {
				// delete the uploaded file
				file.delete();
				throw new EWException("Some error occured at server end. If problem persists, "
						+ " please contact Administrator.");
			} catch (Exception e) {
				// delete the uploaded file
				file.delete();
				e.printStackTrace();
				throw new EWException("Some error occured at server end. If problem persists, "
						+ " please contact Administrator.");
			}
		}
		// The recorded size is the one given to fillRecoverDocData, the original length before
		// compression.
		int nNoOfBytes = recoverDocData.m_nDocumentSize;
		// Image reference "docIndex#volId#", for example "1234#2#".
		String strDocIndex = String.valueOf(isIndex.m_nDocIndex) + "#" + String.valueOf(isIndex.m_sVolumeId) + "#";
		DMSInputXml inputXml = new DMSInputXml();
		String maxRecords = "1000";
		String indexList = "";
		String sInputXml = "", sOutputXml = "";
		indexList = inputXml.getCheckinCheckoutIndexList(strFolderIndex, strDocIndex, strDocType,
				String.valueOf((char) nDocType), Integer.toString(nPages), Integer.toString(nNoOfBytes), strComments);
		sInputXml = inputXml.getCheckinCheckoutExtXml(getCabinetName(), getUserDbId(), getCurrentDateTime(), maxRecords,
				"N", "N", indexList);
		sOutputXml = execute(sInputXml);
		DMSXmlResponse output = new DMSXmlResponse(sOutputXml);
		String strDMSDocIndex = output.getVal("DocumentIndex");
		// The local file is deleted after the request whatever the status.
		file.delete();
		if (output.getVal("Status").equalsIgnoreCase("0")) {

		}

		// on success, write the audit trail entries for the new version
		if (output.getVal("Status").equalsIgnoreCase("0")) {
			sInputXml = inputXml.getGetDocumentPropertyXml(getCabinetName(), getUserDbId(), null, strDMSDocIndex, "N",
					null);
			DMSXmlResponse doResponse = new DMSXmlResponse(execute(sInputXml));
			String sDocName = doResponse.getVal("DocumentName");
			generateAuditTrail("315", "D", strDMSDocIndex, "D", "-1", "", sDocName);
			generateAuditTrail("320", "D", strDMSDocIndex, "D", "-1", "", sDocName);
			// The third audit entry joins the version number and name with '|', for example
			// "2.0|Report".
			generateAuditTrail("307", "D", strDMSDocIndex, "D", "-1", "",
					doResponse.getVal("DocumentVersionNo") + "|" + strDocName);
		}

		return sOutputXml;
	}

	/*
	 * This is a function overloaded from previous one. same function but this
	 * one will allow user to store it on a custom volume
	 */
	public String checkinNewVersion(String sSessionId, String strDocName, File file, String strAuthor, String strForm,
			String strFolderIndex, String strDocType, String strComments, String customVolumeId)
			throws EWException, IOException {
		// Same as the eight-argument form except that customVolumeId, unless null, "" or "null",
		// chooses the image volume.
		JPISIsIndex isIndex = new JPISIsIndex();
		String sDocPath = "";
		int nDocType = (int) 'N';
		int nCheckInCheckOutFlag = 0;
		String sFileName = file.getName();
		int index = sFileName.lastIndexOf(".");
		String extention = "tif";
		if (index == -1) {
			if (strDocName == null) {
				strDocName = sFileName;
			}
		} else {
			extention = sFileName.substring(index + 1);
			if (strDocName == null) {
				strDocName = sFileName.substring(0, index);
			}
		}
		int nPages = 1, nOrderType = 1;

		sDocPath = file.getAbsolutePath();
		if (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff")
				|| extention.equalsIgnoreCase("bmp") || extention.equalsIgnoreCase("jpeg")
				|| extention.equalsIgnoreCase("jpg")) {
			nDocType = (int) 'I';
		}
		long lFileLength = file.length();
		if (lFileLength > 0 && (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff"))) {
			try {
				nPages = Tif6.getPageCount(sDocPath);
			} catch (Exception e) {
				e.printStackTrace();
				nPages = 1;
			}
		}
		// check if the custom volume is given, if not, work-out the volume from
		// user profile
		String strVolId = "";
		// The chosen volume must parse as a short or the upload fails.
		if (customVolumeId == null || customVolumeId.equals("") || customVolumeId.equalsIgnoreCase("null")) {
			strVolId = getImageVolId();
		} else {
			strVolId = customVolumeId;
		}

		JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), strDocName, (char) nDocType,
				(int) lFileLength, strAuthor, strForm, (new Short(strVolId)).shortValue());
		Vector v = new Vector();
		JPDBInteger storageId = new JPDBInteger();
		int nAddFile = 1;
		if (lFileLength == 0)
			nAddFile = 0;
		// With CompressTextFile TRUE, .txt files are uploaded as a compressed temporary copy.
		if ("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile"))) {
			if (extention.equalsIgnoreCase("txt")) {
				File newfile = File.createTempFile("od_", "_web.txt");
				if (EWUtility.compressFile(sDocPath, newfile.getAbsolutePath())) {
					// delete the original file
					file.delete();
					file = newfile;
					sDocPath = newfile.getAbsolutePath();
				}
			}
		}

		if (nAddFile != 0) {
			try {
				// On failure the local file is deleted and no check-in request is sent.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort, sSessionId,
						new Short(strVolId), sDocPath, recoverDocData, "", isIndex);
			} catch (JPISException e) {
				// delete the uploaded file
				file.delete();
				throw new EWException("Some error occured at server end. If problem persists, "
						+ " please contact Administrator.");
			} catch (Exception e) {
				// delete the uploaded file
				file.delete();
				e.printStackTrace();
				throw new EWException("Some error occured at server end. If problem persists, "
						+ " please contact Administrator.");
			}
		}
		int nNoOfBytes = recoverDocData.m_nDocumentSize;
		String strDocIndex = String.valueOf(isIndex.m_nDocIndex) + "#" + String.valueOf(isIndex.m_sVolumeId) + "#";
		DMSInputXml inputXml = new DMSInputXml();
		String maxRecords = "1000";
		String indexList = "";
		String sInputXml = "", sOutputXml = "";
		indexList = inputXml.getCheckinCheckoutIndexList(strFolderIndex, strDocIndex, strDocType,
				String.valueOf((char) nDocType), Integer.toString(nPages), Integer.toString(nNoOfBytes), strComments);
		sInputXml = inputXml.getCheckinCheckoutExtXml(getCabinetName(), getUserDbId(), getCurrentDateTime(), maxRecords,
				"N", "N", indexList);
		sOutputXml = execute(sInputXml);
		DMSXmlResponse output = new DMSXmlResponse(sOutputXml);
		String strDMSDocIndex = output.getVal("DocumentIndex");
		// The local file is deleted after the request whatever the status.
		file.delete();
		if (output.getVal("Status").equalsIgnoreCase("0")) {

		}

		// on success, write the audit trail entries for the new version
		if (output.getVal("Status").equalsIgnoreCase("0")) {
			sInputXml = inputXml.getGetDocumentPropertyXml(getCabinetName(), getUserDbId(), null, strDMSDocIndex, "N",
					null);
			DMSXmlResponse doResponse = new DMSXmlResponse(execute(sInputXml));
			String sDocName = doResponse.getVal("DocumentName");
			// On success three audit entries are written, the last one carrying "version|name".
			generateAuditTrail("315", "D", strDMSDocIndex, "D", "-1", "", sDocName);
			generateAuditTrail("320", "D", strDMSDocIndex, "D", "-1", "", sDocName);
			generateAuditTrail("307", "D", strDMSDocIndex, "D", "-1", "",
					doResponse.getVal("DocumentVersionNo") + "|" + strDocName);
		}

		return sOutputXml;
	}

    /**
     * This method checks in a new version of the document.
     * 
     * @param strDmsSessionId
     *            String : The DMS Session Id.
     * @param docName
     *            String : The name of the document.
     * @param file
     *            File : The filename of the source file.
     * @param subject
     *            String : The subject of the document.
     * @param keywords
     *            String : The keywords for the document.
     * @param folderress
     *            String : The address of the folder containing the document.
     * @param indexInfo
     *            String : The index information of the entries.
     * @param remarks
     *            String : The remarks about the document.
     * @param strImageVolume
     *            String : The Image Volume where the docuemnt is created.
     * @param reasonCode
     *            String : The reason code.
     * @return String : The response XML.
     */
    public String checkinNewVersion(String strDmsSessionId, String docName,
                                    File file, String subject, String keywords, String folderress,
                                    String indexInfo, String remarks, String strImageVolume,
                                    String reasonCode) throws EWException, IOException {
        // Same check-in flow as the other overloads, with the reason code added to the index list
        // and the volume taken from strImageVolume unless it is null, "" or "null".
        int iFolderID = 0;
        String strFileName = "";
        JPISIsIndex objIsIndex = new JPISIsIndex();
        JPDBRecoverDocData objRecoverDocData = null;
        char cDocType = '\0';
        String strExtension = "tif";
        int nSize = 0;
        int iDocType = 78;
        boolean isNew = true;
        strFileName = file.getName();
        int position = strFileName.lastIndexOf(".");
        // With no dot the extension stays "tif" and the whole file name becomes the document name
        // when none is given.
        if (position == -1) {
            if (docName == null)
                docName = strFileName;
        } else {
            strExtension = strFileName.substring(position + 1);
            if (docName == null)
                docName = strFileName.substring(0, position);
        }
        int nPageNo = 1;

        String strFileAddress = file.getAbsolutePath();
        if (strExtension.equalsIgnoreCase("tif")
                || strExtension.equalsIgnoreCase("tiff")
                || strExtension.equalsIgnoreCase("bmp")
                || strExtension.equalsIgnoreCase("jpeg")
                || strExtension.equalsIgnoreCase("jpg"))
            cDocType = 'I';
        else
            cDocType = 'N';
        long nDocLength = file.length();
        // Only non-empty TIFF files get a page count; a counting failure falls back to one page.
        if (nDocLength > 0) {
            if (strExtension.equalsIgnoreCase("tif")
                    || strExtension.equalsIgnoreCase("tiff")) {
                try {
                    nPageNo = Tif6.getPageCount(strFileAddress);
                } catch (Exception e11) {
                    e11.printStackTrace();
                    nPageNo = 1;
                }
            }
        }
        String strImageVolID;
        if (strImageVolume == null || strImageVolume.equals("")
                || strImageVolume.equalsIgnoreCase("null"))
            strImageVolID = getImageVolId();
        else
            strImageVolID = strImageVolume;
        objRecoverDocData = new JPDBRecoverDocData();
        // The subject and keywords go into the extension and path positions of fillRecoverDocData,
        // which does not store them.
        objRecoverDocData = this.fillRecoverDocData(objRecoverDocData, docName,
                cDocType, (int) nDocLength, subject, keywords, new Short(strImageVolID));
        Vector arrHoldList = new Vector();
        JPDBInteger pHoldId = new JPDBInteger();
        
        // an empty file is not added to the image server
        if (nDocLength == 0) {
            isNew = false;
        }
        // A .txt file is replaced by its compressed temporary copy when CompressTextFile is TRUE
        // and compression succeeds.
        boolean bCompressText = "TRUE".equalsIgnoreCase(getIniValue("CompressTextFile"));
		if (bCompressText && strExtension.equalsIgnoreCase("txt")) {
        	File tmpFile = File.createTempFile("od_", "_web.txt");
        	boolean bTemp = EWUtility.compressFile(strFileAddress, tmpFile.getAbsolutePath());
        	if (bTemp) {
                file.delete();
                file = tmpFile;
                strFileAddress = tmpFile.getAbsolutePath();
            }
        }
        if (isNew)
            try {
                // On image-server failure the local file is deleted and a generic EWException is
                // thrown.
                CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,
                        strDmsSessionId, new Short(strImageVolID),
                        strFileAddress, objRecoverDocData, "", objIsIndex);
            } catch (JPISException jpe_isdocument) {
                file.delete();
                throw new EWException("Some error occured at server end. If problem persists, " +
                		" please contact Administrator.");
            } catch (Exception e) {
                file.delete();
                e.printStackTrace();
                throw new EWException("Some error occured at server end. If problem persists, " +
                " please contact Administrator.");
            }
        nSize = objRecoverDocData.m_nDocumentSize;
        String strISIndex = String.valueOf(objIsIndex.m_nDocIndex) + "#"
                + String.valueOf(objIsIndex.m_sVolumeId) + "#";
        
        DMSInputXml inputXml = new DMSInputXml();
        String strBatchSize = "1000";
        String strChkInChkOutNo = "N";
        String strCheckoutFlag = "N";
        // The reason code is added to the index list, unlike the other check-in overloads.
        String strXml = inputXml
                .getCheckinCheckoutIndexList(folderress, strISIndex,
                        indexInfo, String.valueOf(cDocType), Integer
                                .toString(nPageNo), Integer.toString(nSize),
                        remarks, reasonCode);
        
        String strInput = inputXml.getCheckinCheckoutExtXml(getCabinetName(),
                getUserDbId(), getCurrentDateTime(), strBatchSize,
                strChkInChkOutNo, strCheckoutFlag, strXml);
        
        String returnXML = execute(strInput);
        DMSXmlResponse obj1 = new DMSXmlResponse(returnXML);
        String sDocumentIndex = obj1.getVal("DocumentIndex");
        // The local file is deleted after the request whatever the status.
        file.delete();
        if (obj1.getVal("Status").equalsIgnoreCase("0")) {}
            
        // On success the document properties are read and the same three audit entries as the
        // other overloads are written.
        if (obj1.getVal("Status").equalsIgnoreCase("0")) {
            strInput = inputXml.getGetDocumentPropertyXml(getCabinetName(),
                    getUserDbId(), null, sDocumentIndex, "N", null);
            String strOutput = execute(strInput);
            DMSXmlResponse obj = new DMSXmlResponse(strOutput);
            String param = obj.getVal("DocumentName");
            generateAuditTrail("315", "D", sDocumentIndex, "D", "-1", "",
                    param);
            generateAuditTrail("320", "D", sDocumentIndex, "D", "-1", "",
                    param);
            generateAuditTrail("307", "D", sDocumentIndex, "D", "-1", "", obj
                    .getVal("DocumentVersionNo")
                    + "|" + docName);
        }
        return returnXML;
    }
    
    /**
     * Both binding callbacks do nothing, so no disconnect or logout happens here when the bean
     * leaves the session.
     */
    public void valueUnbound(HttpSessionBindingEvent oEvent) {}

    public void valueBound(HttpSessionBindingEvent oEvent) {}

    /**
     * This method returns the Random Generated Unique Number.
     * 
     * @return String : The uiniue Number.
     */
    public String MakeUniqueNumber() {
        // Returns a random long as text from SecureRandom; it may be negative, so the string can
        // start with '-'.
        Random rand = new SecureRandom();
        long lRandNumber = rand.nextLong();
        return Long.toString(lRandNumber);
    }

    /**
     * This function retrieves the Accounts List. This is called from the login
     * screen
     */
    public String retrieveAccountsList() throws EWException {
        // Returns the cabinet and user part of each entry: "CabA#u1#p1,CabB#u2#p2" gives
        // "CabA#u1,CabB#u2". An empty list or an entry without '#' throws, and the error is
        // rewrapped as EWException.
        String strAccounts = "";
        try {
            StringTokenizer st = new StringTokenizer(fullAccountsList, ",");
            while (st.hasMoreElements()) {
                String strElement = (String) st.nextElement();
                int nPos = strElement.lastIndexOf("#");
                String strCabinetName = strElement.substring(0, nPos);
                strAccounts = strAccounts + strCabinetName + ",";
            }
            strAccounts = strAccounts.substring(0, strAccounts.length() - 1);
        } catch (Exception e) {
            throw new EWException(e.getMessage());
        }
        return strAccounts;
    }

    /**
     * This function retrieves the Password of the user for the specified eCabinet
     */
    public String getChangeCabinetPassword(String strCabinetName, String strUserName) {
        // Finds "cabinet#user#" ignoring case and returns the text up to the next comma: with
        // "CabA#u1#p1,CabB#u2#p2", ("cabb", "U2") gives "p2". No match returns "".
        String strPassword = "";
        String strTmpStr = strCabinetName + "#" + strUserName + "#";
        int nStartIdx = fullAccountsList.toLowerCase().indexOf(strTmpStr.toLowerCase());
        if (nStartIdx == -1)
            return strPassword;
        int nEndIdx = fullAccountsList.indexOf(",", nStartIdx);
        if (nEndIdx == -1)
            nEndIdx = fullAccountsList.length();
        strPassword = fullAccountsList.substring(nStartIdx
                + strTmpStr.length(), nEndIdx);
        return strPassword;
    }

    /**
     * The user-defined String Replace function.
     * 
     * @param str
     *            The base String.
     * @param strToFind
     *            The String that needs to found and replaced.
     * @param strToReplace
     *            The String with which replacement should be carried out.
     * @return str String: After the replacement of all the occurrences.
     */
    public String Replace(String str, String strToFind, String strToReplace) {
        // Replaces every occurrence and restarts after the inserted text, so Replace("x<M>y",
        // "<M>", "<M>!") ends with "x<M>!y" instead of looping.
        String strPart1 = null;
        String strPart2 = null;
        int nIndex = 0;
        do {
            nIndex = str.indexOf(strToFind, nIndex);
            if (nIndex != -1) {
                strPart1 = str.substring(0, nIndex);
                strPart2 = str.substring(nIndex+strToFind.length());
                str = strPart1 + strToReplace + strPart2;
                nIndex = nIndex + strToReplace.length();
            }
        } while (nIndex != -1);
        return str;
    }

    /**
     * Rounds up to whole KB and returns only the digits: 1025 gives "2" and 0 gives "0".
     */
    public String getSizeOfDoc(String docSize) {
        long lSize = new Long(docSize).longValue();
        if (lSize == 0)
            return "0";
        long kb = lSize / 1024;
        if (lSize % 1024 > 0)
            kb++;
        return String.valueOf(kb);
    }

    /**
     * This sets the POP3 mail account information of the logged in user.
     */
    public String setPop3AccountInfo() throws EWException {
        // Looks up the user's mail account and, when validateLoginUser returns "true", copies its
        // server, account, password, server number, address and attachment folder into the
        // session. The method always returns "1".
        EWUser objUser = getLoggedInUser();
        EWMail mailObj = new EWMail();
        StringBuffer buff = new StringBuffer();
        int cnt = 0;
        String emailName = objUser.getUserName();
        String accountId = mailObj.validateLoginUser(emailName, cabinetId);
        if (accountId.equals("true")) {
            setUserPOPServer(mailObj.serverIp);
            setUserPOPAccount(mailObj.mailId);
            setUserPOPPasswd(mailObj.mailPassword);
            setUserServerNo(mailObj.serverNo);
            setUserEmailId(mailObj.emailId);
            setAttachFolderId(mailObj.attachmentFolderId);
        }
        return "1";
    }

    public void iidpConnect() throws EWException {
        // The server address comes from the IIDPServerIpAddress ini value and the port is fixed;
        // any failure is reported as the service being unavailable.
        try {
                iidpConn = new IidpClient(EWConnection.getIniValue(EWConnection.props, "IIDPServerIpAddress"), 9004);
        } catch ( Exception e ) {
            throw new EWException("IIDP Service is not currently available");
        }
    }

    public boolean iidpLogin(String strUserName, String strCabinetName, String strPassword) throws Exception {
        String strLoginUserName = strUserName+"."+strCabinetName+"@eworkstyle";
        if( iidpConn == null ) {
            try {
                iidpConn = new IidpClient(EWConnection.getIniValue(EWConnection.props, "IIDPServerIpAddress"), 9004);
            } catch ( Exception e ) {
                throw new EWException("IIDP Service is not currently available");
            }
            // A false login result becomes EWException "Invalid Login Information".
            if ( iidpConn.login(strLoginUserName, strPassword) ) {
                return true;
            } else {
                throw new EWException("Invalid Login Information");
            }
        } else {

            if ( iidpConn.login(strLoginUserName, strPassword) ) return true;
            else {
                throw new EWException("Invalid Login Information");
            }
        }
    }

    public void iidpLogout() throws Exception {
        if(iidpConn != null) {
            // The connection is closed and cleared only after a successful logout. If logout
            // fails, the connection is kept.
            if(iidpConn.logout()) {
                iidpConn.close();
                iidpConn = null;
            } else {
                throw new EWException("Error in Logging out ");
            }
        }
    }

    /**
     * This function is used to generate the AuditTrail for a given user action.
     *
     * @param actionId
     * @param tableName
     * @param itemId   String : The item Id.
     * @param itemType String : The Item Type.
     * @param citationId   String : The Citation Id.
     * @param comment  String : Comment by the user.
     * @param auditComment String : The Audit Comment that is audited.
     */
    public void generateAuditTrail(String actionId, String tableName,
                                   String itemId, String itemType, String citationId, String comment,
                                   String auditComment) {
        // Records the action under the session's cabinet and user DB id; every failure is
        // swallowed, so auditing never stops the caller.
        String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, userDbId, actionId, tableName, itemId, itemType, citationId, comment, auditComment);
        try {
            String sOutputXML = execute(xml);
        } catch (Exception e) {
        }
    }

    /**
     * This function is used to generate the AuditTrail for a given user action.
     * 
     * @param actionId
     *            String : The Action Id for which audit trail is being
     *            generated.
     * @param tableName
     *            String : The Name of the table.
     * @param itemId
     *            String : The item Id.
     * @param itemType
     *            String : The Item Type.
     * @param citationId
     *            String : The Citation Id.
     * @param comment
     *            String : Comment by the user.
     * @param auditComment
     *            String : The Audit Comment that is audited.
     * @param auditUserDbId
     *            String : The user DB id the entry is recorded under.
     */
    public void generateAuditTrail(String actionId, String tableName,
                                   String itemId, String itemType, String citationId, String comment,
                                   String auditComment, String auditUserDbId) {
        // Same as the seven-argument form but recorded under the given user DB id; failures are
        // swallowed.
        String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, auditUserDbId, actionId, tableName, itemId, itemType, citationId, comment, auditComment);
        try {
            String sOutputXML = execute(xml);
        } catch (Exception e) {
        }
    }

    /**
     * This function is used to generate the AuditTrail for a given user action.
     * 
     * @param actionId
     *            String : The Action Id for which audit trail is being
     *            generated.
     * @param tableName
     *            String : The Name of the table.
     * @param itemId
     *            String : The item Id.
     * @param itemType
     *            String : The Item Type.
     * @param citationId
     *            String : The Citation Id.
     * @param comment
     *            String : Comment by the user.
     * @param auditComment
     *            String : The Audit Comment that is audited.
     * @param targetFolderId
     *            String : The Folder Index to which the audited activity was
     *            done.
     * @param triggerFrom
     *            String : The Method from which Trigger was fired.
     */
    public void generateAuditTrail(String actionId, String tableName,
                                   String itemId, String itemType, String citationId, String comment,
                                   String auditComment, String targetFolderId, String triggerFrom) {
        // Adds the target folder and trigger to the audit request; failures are swallowed.
        String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, userDbId, actionId, tableName, itemId, itemType, citationId, comment, auditComment, targetFolderId, triggerFrom, "");
        try {
            String sOutputXML = execute(xml);
        } catch (Exception e) {
        }
    }

    /**
     * This function is used to generate the AuditTrail for a given user action.
     * 
     * @param actionId
     *            String : The Action Id for which audit trail is being
     *            generated.
     * @param tableName
     *            String : The Name of the table.
     * @param itemId
     *            String : The item Id.
     * @param itemType
     *            String : The Item Type.
     * @param citationId
     *            String : The Citation Id.
     * @param comment
     *            String : Comment by the user.
     * @param auditComment
     *            String : The Audit Comment that is audited.
     * @param auditUserDbId
     *            String : The user DB id the entry is recorded under.
     * @param triggerFrom
     *            String : The Method from which Trigger was fired.
     */
    public void generateAuditTrail(String actionId, String tableName,
                                   String itemId, String itemType, String citationId, String comment,
                                   String auditComment, String auditUserDbId, String strDocExt,
                                   String triggerFrom) {
        // Records under the given user DB id with the document extension and trigger; failures are
        // swallowed.
        String xml = this.ipXml.getGenerateAuditTrailXml(cabinetName, auditUserDbId, actionId, tableName, itemId, itemType, citationId, comment, auditComment, strDocExt, triggerFrom, "");
        try {
            String sOutputXML = execute(xml);
        } catch (Exception e) {
        }
    }
    
    /**
     * The super user's user name.
     * @return
     * @throws EWException
     */
    private String getSuperUserName() throws EWException {
    	// getIniValue turns a missing key into "", so both an absent and an empty SuperUserName
    	// give the same error.
    	String strUser = getIniValue("SuperUserName");
    	if (strUser != null && !strUser.equals("")) return strUser;
    	throw new EWException("Super user information incorrect.");
    }

    /**
     * The super user's password.
     * @return
     * @throws EWException
     */ 
    private String getSuperUserPassword() throws EWException {
    	// An absent or empty SuperUserPassword is rejected before any login is tried.
    	String strPasswd = getIniValue("SuperUserPassword");
    	if (strPasswd != null && !strPasswd.equals("")) return strPasswd;
    	throw new EWException("Super user information incorrect.");
    }
    
    /**
     * The guest user's user name.
     * @return
     * @throws EWException
     */
    private String getGuestUserName() throws EWException {
    	// An absent or empty GuestUserName stops the guest-based invitation and rights methods.
    	String strUser = getIniValue("GuestUserName");
    	if (strUser != null && !strUser.equals("")) return strUser;
    	throw new EWException("Guest user information incorrect.");
    }

    /**
     * The guest user's password.
     * @return
     * @throws EWException
     */
    private String getGuestUserPassword() throws EWException {
    	// An absent or empty GuestUserPassword is rejected the same way.
    	String strPasswd = getIniValue("GuestUserPassword");
    	if (strPasswd != null && !strPasswd.equals("")) return strPasswd;
    	throw new EWException("Guest user information incorrect.");
    }

    
    public boolean getUserGroupPrivilegeFlag() throws EWException {
        return this.separateUserGroupPrivilegeFlag;
    }
    
    public void setUserGroupPrivilegeFlag(boolean userGroupPrivilegeFlag) throws EWException {
        this.separateUserGroupPrivilegeFlag = userGroupPrivilegeFlag;
    }
    
    /**
     * This method binds the session to the specified eCabinet.
     * 
     * @param jtsDsnName
     *            String: The name of the eCabinet.
     * @param imgCabName
     *            String: The name of the Image eCabinet.
     * @param jtsIPAddress
     *            String: The IP Address of the machine where JTS is running.
     * @param jtsPort
     *            String: The port at which JTS is listening.
     * @param imgIPAddress
     *            String: The IP Address of the Image Server
     * @param imgPort
     *            short: The port where Image Server is listening.
     * @param strUserName
     *            String: The User Name.
     * @param strPassword
     *            String: The Password.
     * @param userDbId
     *            String: the userDbId
     * @param nuserIndex
     *            int: the user Index
     * @param nExtraInfo
     *            short: Extra information; not used here.
     * @param mainGrpID
     *            The user's main group ID
     * @param volumeIndex
     *            String : The image volume index.
     */
    public void initializeSessionBean(String jtsDsnName, String imgCabName,
                                      String jtsIPAddress, String jtsPort, String imgIPAddress,
                                      short imgPort, String strUserName, String strPassword,
                                      String userDbId, int nuserIndex, short nExtraInfo, int mainGrpID,
                                      String volumeIndex) throws EWException {
        // Binds the session to already known server and user details without a login request: the
        // DSN becomes the cabinet name, and loggedInUser carries only the trimmed name and index.
        // The password and nExtraInfo are not stored.
        this.mainGroupId = mainGrpID;
        this.jtsIpAddress = jtsIPAddress;
        this.jtsPort = jtsPort;
        this.jtsDsnName = jtsDsnName;
        this.cabinetName = jtsDsnName;
        this.userDbId = userDbId;
        /* retrieve other user details */
        EWUser tmpUser = new EWUser();
        tmpUser.userName = strUserName.trim();
        tmpUser.userIndex = nuserIndex;
        this.loggedInUser = tmpUser;
        this.imgSrvrCabName = imgCabName;
        this.imgSrvrIP = imgIPAddress;
        this.imgSrvrPort = imgPort;
        this.imageVolId = volumeIndex;
        // The only server call here asks for the build version, using the values just set.
        setBuildVersion();
    }
    
    /**
     * Splits a flag string by position: characters 0 to 12 are required; characters 13 to 16 are
     * read only when length() >= 16.
     */
    public void setListViewContents(String listViewContents)
            throws EWException {
        this.listRevisedDate = listViewContents.substring(0, 1);
        this.listOwner = listViewContents.substring(1, 2);
        this.listSize = listViewContents.substring(2, 3);
        this.listOrderNo = listViewContents.substring(3, 4);
        this.listPages = listViewContents.substring(4, 5);
        this.listVersion = listViewContents.substring(5, 6);
        this.documentClass = listViewContents.substring(6, 7);
        this.status = listViewContents.substring(7, 8);
        this.alarmNotification = listViewContents.substring(8, 9);
        this.docViewOption = listViewContents.substring(9, 10);
        this.docListOption = listViewContents.substring(10, 11);
        this.docViewDef = listViewContents.substring(11, 12);
        this.mainPagePreference = listViewContents.substring(12, 13);
        if (listViewContents.length() >= 16) {
            this.docViewerDef = listViewContents.substring(13, 14);
            this.listUsefulInfo = listViewContents.substring(14, 15);
            this.listAnnotated = listViewContents.substring(15, 16);
            this.listLinked = listViewContents.substring(16, 17);
        }
    }

    /**
     * This method initiates the process of binding of a session to the specified
     * eCabinet
     * 
     * @param strCabinetName
     *            String : The name of the eCabinet.
     * @param strUserDbId
     *            String : The user Database Id.
     * @param JTSIPAddress
     *            String : The IP Address of the machine where JTS is running.
     * @param JTSPrtNo
     *            String : The Port where JTS is running.
     * @param dbType String: The database type.
     * @param encoding String: The encoding.
     * @param track String: Whether the session being initialized is tracked.
     */
    public DMSXmlResponse initializeSessionBean_Ex(String strCabinetName,
                                                   String strUserDbId, String JTSIPAddress, String JTSPrtNo, String dbType,
                                                   String encoding, String track) throws EWException {
        // Binds a session to a cabinet for an existing user DB id without a password: connects to
        // the given server, reads the cabinet and user properties, writes a login audit entry,
        // checks admin status, loads or inserts preferences, and builds loggedInUser. It returns
        // the cabinet property reply.
        NConnection connectionPool = null;
        Statement statementPool = null;
        String userQuery = "";
        String response = "";
        String adminResponse = "";
        this.cabinetName = strCabinetName;
        this.userDbId = strUserDbId;
        this.jtsIpAddress = JTSIPAddress;
        this.jtsPort = JTSPrtNo;
        this.jtsDsnName = strCabinetName;
        this.groupName = strCabinetName;
        this.dataBaseType = dbType;
        try {
            try {
                // Replaces the static encoding shared by all sessions.
                setEncoding(encoding);
                this.cabinetId = 1;
                this.mainGroupId = 0;
                this.homeFolderId = 0;
                this.startFolderId = 0;
                this.AIFolderID = 0;
                this.resellerPath = "estyle";
                /* Try to connect to the Default Server */
                int nReturnCode = this.connectToServer(JTSIPAddress, new Integer(JTSPrtNo).intValue());
                if (nReturnCode != 0) {
                    throw new EWException("JTS not running on specified IP addresses and ports.");
                }
                String query = "";
                query = ipXml.getGetCabinetPropertyXml(strCabinetName, strUserDbId);
                response = execute(query);
                DMSXmlResponse responseObject = new DMSXmlResponse(response);
                /* Assign the image volume, privileges and user index */
                this.setImageVolId(responseObject.getVal("ImageVolumeIndex"));
                this.setLoginUserPrivileges(responseObject.getVal("Privileges"));
                this.userIndex = Integer.parseInt(responseObject.getVal("LoginUserIndex"));
                String strUserInbox = "";
                String strUserSentItems = "";
                String strTrash = "";
                String strUserName = "";
                query = ipXml.getUserPropertyXml(strCabinetName,strUserDbId, String.valueOf(this.userIndex));
                String userPropertyResponse = execute(query);
                responseObject = new DMSXmlResponse(userPropertyResponse);
                strUserInbox = responseObject.getVal("UserInbox");
                strUserSentItems = responseObject.getVal("UserSentItem");
                strTrash = responseObject.getVal("UserTrash");
                strUserName = responseObject.getVal("Name");
                // The image server is taken to be the JTS host and port passed in.
                this.imgSrvrIP = JTSIPAddress;
                this.imgSrvrPort = (short) Integer.parseInt(JTSPrtNo);
                this.imgSrvrCabName = strCabinetName;
                String parameters = "Success-" + strUserName;
                generateAuditTrail("101", "C", "" + this.userIndex, "U", null, null, parameters);
                query = ipXml.getIsAdminXml(this.cabinetName, this.userDbId);
                adminResponse = execute(query);
                responseObject = new DMSXmlResponse(adminResponse);
                // A nonzero status from the admin check means not an administrator instead of an
                // error.
                if (responseObject.getVal("Status").equals("0")) {
                    this.isAdmin = responseObject.getVal("IsAdmin").equalsIgnoreCase("y") ? true : false;
                } else {
                    this.isAdmin = false;
                }
                String strCriteria = ipXml.getWhereCriteria("UserIndex", "=", String.valueOf(this.userIndex));
                userQuery = ipXml.getUserSql("S", "UserPreferences",
                                             "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences, SiteId",
                                             null, strCriteria, strCabinetName, strUserDbId);
                String userPreferencesResponseStr = execute(userQuery);
                DMSXmlResponse userPreferencesResponse = new DMSXmlResponse(userPreferencesResponseStr);
                DMSXmlList userPreferencesList = userPreferencesResponse.createList("Rows", "Row");
                String tmpStr1 = "";
                String listViewContents;
                // The same parsing rules as at login: "7#Finance" gives group 7 named "Finance",
                // and a sort value without '#' falls back to the ini lookups.
                if (userPreferencesList != null && userPreferencesList.hasMoreElements()) {
                    this.folderBatchSize = userPreferencesList.getVal("FolderBatchSize");
                    this.docBatchSize = userPreferencesList.getVal("DocumentBatchSize");
                    this.searchBatchSize = userPreferencesList.getVal("DocSearchBatchSize");
                    listViewContents = userPreferencesList.getVal("ListViewContents");
                    this.pickListBatchSize = Short.parseShort(userPreferencesList.getVal("PickListBatchSize"));
                    this.ftsBatchSize = Short.parseShort("10");
                    this.userBatchSize = userPreferencesList.getVal("UserListBatchSize");
                    tmpStr1 = userPreferencesList.getVal("PreferedGroup");
                    if (tmpStr1 == null || tmpStr1.equalsIgnoreCase("null") || tmpStr1.indexOf("#") == -1) {
                        tmpStr1 = "1#Everyone";
                    }
                    this.preferedGroup = Integer.parseInt(tmpStr1.substring(0, tmpStr1.indexOf("#")));
                    this.preferedGroupName = tmpStr1.substring(tmpStr1.indexOf("#") + 1, tmpStr1.length());
                    this.preferredFilter = Integer.parseInt(userPreferencesList.getVal("PreferedFilter"));
                    this.nativeAppDocTypes = userPreferencesList.getVal("NativeAppDocTypes");
                    this.userSiteId = Integer.parseInt(userPreferencesList.getVal("SiteId"));
                    tmpStr1 = userPreferencesList.getVal("DoclistSortPreferences");
                    if (tmpStr1 != null && !tmpStr1.equalsIgnoreCase("null") && tmpStr1.indexOf("#") != -1) {
                        this.doclistSortField = tmpStr1.substring(0, tmpStr1.indexOf("#"));
                        this.docListSortOrder = tmpStr1.substring(tmpStr1.indexOf("#") + 1, tmpStr1.length());
                    } else {
                        this.doclistSortField = getIniValue("SortFieldId", "5");
                        this.docListSortOrder = getIniValue("SortOrderId", "0");
                    }
                } else {
                    /* No preferences stored yet: insert the defaults */
                    tmpStr1 = "<ValueList><Value>" + String.valueOf(this.userIndex) +
                            "</Value><Value>10</Value><Value>10</Value><Value>10</Value><Value>'11101011100111000'</Value><Value>10</Value><Value>10</Value><Value>'1#Everyone'</Value><Value>0</Value><Value>''</Value><Value>'" +
                            getIniValue("SortFieldId", "5") + "#" +
                            getIniValue("SortOrderId", "0") + "'" + "</Value></ValueList>";
                    String strQuery =
                        ipXml.getUserSql("I", "UserPreferences",
                                         "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences",
                                         tmpStr1, null, this.cabinetName, this.userDbId);
                    try {
                        execute(strQuery);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    this.folderBatchSize = "10";
                    this.docBatchSize = "10";
                    this.searchBatchSize = "10";
                    // This default flag string has 18 characters; positions 17 and 18 are not read
                    // in this method.
                    listViewContents = "111010111001111000";
                    this.pickListBatchSize = (short) Integer.parseInt("10");
                    this.ftsBatchSize = (short) Integer.parseInt("10");
                    this.userBatchSize = "10";
                    this.preferedGroup = Integer.parseInt("1");
                    this.preferedGroupName = "Everyone";
                    this.preferredFilter = Integer.parseInt("0");
                    this.nativeAppDocTypes = "";
                    this.doclistSortField = getIniValue("SortFieldId", "5");
                    this.docListSortOrder = getIniValue("SortOrderId", "0");
                }
                // Positions 0 to 16 of a stored flag string are required; a shorter string throws
                // and the bind fails.
                this.listRevisedDate = listViewContents.substring(0, 1);
                this.listOwner = listViewContents.substring(1, 2);
                this.listSize = listViewContents.substring(2, 3);
                this.listOrderNo = listViewContents.substring(3, 4);
                this.listPages = listViewContents.substring(4, 5);
                this.listVersion = listViewContents.substring(5, 6);
                this.documentClass = listViewContents.substring(6, 7);
                this.status = listViewContents.substring(7, 8);
                this.alarmNotification = listViewContents.substring(8, 9);
                this.docViewOption = listViewContents.substring(9, 10);
                this.docListOption = listViewContents.substring(10, 11);
                this.docViewDef = listViewContents.substring(11, 12);
                this.mainPagePreference = listViewContents.substring(12, 13);
                this.docViewerDef = listViewContents.substring(13, 14);
                this.listUsefulInfo = listViewContents.substring(14, 15);
                this.listAnnotated = listViewContents.substring(15, 16);
                this.listLinked = listViewContents.substring(16, 17);
                this.fullAccountsList = "";
                // the main group: the map DB's group of the cabinet's name (see registerCabinet), else the preferred group
                EWMapGroup mainGroup = EWMapGroup.getMainGroupFromName(strCabinetName);
                // Without a map DB group of that name, cabinetId stays 1 and the preferred group
                // becomes the main group.
                if (mainGroup != null)
                    this.cabinetId = mainGroup.m_nCabinetId;
                this.mainGroupId = mainGroup == null ? this.preferedGroup : mainGroup.m_nMainGroupId;
                DMSXmlResponse userResponse = new DMSXmlResponse(userPropertyResponse);
                this.loggedInUser = new EWUser(this.cabinetId, this.mainGroupId, this.userIndex, userResponse.getVal("Name"),
                        userResponse.getVal("MailId"), userResponse.getVal("UserInbox"),
                        userResponse.getVal("UserSentItem"), userResponse.getVal("UserTrash"), null, null, null, null,
                        userResponse.getVal("PersonalName"), userResponse.getVal("FamilyName"));
                // Account must be numeric or the bind fails.
                this.loggedInUser.setUserAccount(Integer.parseInt(userResponse.getVal("Account")));
                String tmp = "";
                String popServerIP = tmp;
                String popServerAccount = tmp;
                String popServerPwd = tmp;
                String emailId = tmp;
                tmp = "0";
                int serverNo = Integer.parseInt(tmp);
                int attachmentFolderId = Integer.parseInt(tmp);
                // The POP3 fields are reset to empty and the numbers to 0; setPop3AccountInfo
                // fills them later.
                this.setUserPOPServer(popServerIP);
                this.setUserPOPAccount(popServerAccount);
                this.setUserPOPPasswd(popServerPwd);
                this.setUserServerNo(serverNo);
                this.setUserEmailId(emailId);
                this.setAttachFolderId(attachmentFolderId);
            } catch (Exception ex) {
                throw new EWException(ex.getMessage());
            }
        } finally {
            // Cleanup runs on every path. The cabinet property response is returned only after a
            // successful bind; a failure leaves as an EWException.
            try {
                if (statementPool != null) {
                    statementPool.close();
                }
                if (connectionPool != null) {
                    EWMapCabinet.ConnManager.freeNConnection(connectionPool);
                    connectionPool = null;
                }
            } catch (SQLException ex1) {
                throw new EWException(ex1.getMessage());
            }
            this.setBuildVersion();
        }
        // The cabinet property reply is parsed again and returned; every failure has already left
        // as EWException.
        return new DMSXmlResponse(response);
    }

	public String getRISWebServerIp()
	{
		return RISWebServerIp;
	}
	public void setRISWebServerIp(String pRISWebServerIp)
	{
		RISWebServerIp = pRISWebServerIp;
	}
		/**
		 * An empty port stays empty; otherwise a ':' is put in front, so "8080" gives ":8080",
		 * ready to follow a host name.
		 */
		public String getRISWebServerPort(){
			if(RISWebServerPort.equalsIgnoreCase("")){
			return RISWebServerPort;
			}
		return  ":"+RISWebServerPort;
		}

	/**
	 * sets the RIS web server port
	 */

	public void setRISWebServerPort(String pRISWebServerPort){
			RISWebServerPort = pRISWebServerPort;
		}
	public boolean isRISEnabled()   	{ return RISEnabled; }
	public void setRISEnabled(boolean pRISEnabled)   { RISEnabled = pRISEnabled; }

	/**
		 * returns document details in a string format
		 */
public String getDocumentDetails(String documentIndex,String volumeIdString)
{

// Asks the image server for a document's storage attributes and returns them as a "name=value&..."
// string. With RIS disabled the result is "".
String result="";
JPDBInteger oVolBlockId = new JPDBInteger();
JPDBShort oRemotePortId = new JPDBShort();
JPDBShort oRemoteSiteId	= new JPDBShort();
JPDBShort oDocHeader	= new JPDBShort();
JPDBShort oVolBlockHeader	= new JPDBShort();
JPDBString oVolBlockPath	= new JPDBString();
JPDBString oRemoteSiteAdd	= new JPDBString();
JPDBString oVersion		= new JPDBString();
JPDBShort oDiskId		= new JPDBShort();
JPDBString oSiteName	= new JPDBString();
JPDBInteger oDocOnRemoteSite = new JPDBInteger();
JPDBInteger oDocOffset	= new JPDBInteger();
JPDBInteger oSQLStat		= new JPDBInteger();
JPDBInteger oDocSize		= new JPDBInteger();
JPDBShort oldVolumeId = new JPDBShort();
try
{
	if(this.isRISEnabled() == false)
		return "";
	// Uses the JTS host and port, the session cabinet, and the logged-in user's site and index;
	// jtsPort and volumeIdString must parse as shorts.
	CPISDocumentTxn.GetDocattrib_MT(null,this.jtsIpAddress,Short.parseShort(this.jtsPort),this.cabinetName,(short)this.getLoggedInUser().getSiteId(),
		Short.parseShort(volumeIdString),Integer.parseInt(documentIndex),String.valueOf(this.getLoggedInUser().getUserIndex()),oSiteName,oVolBlockId,oRemotePortId,oRemoteSiteId,oDocHeader,
		oVolBlockHeader,oVolBlockPath,oRemoteSiteAdd,oVersion,oDiskId,oDocOnRemoteSite,oDocOffset,oSQLStat,oDocSize,oldVolumeId);
}
	catch (JPISException ex)
	{
		// Image-server and session errors are printed or ignored, and the string is still built
		// from whatever the holders contain.
		ex.printStackTrace();
	}
	catch ( EWException ewException)
	{
    }

	// Text values go through EWUtility.encode; numeric holders are added through their toString.
	result=	"oSiteName="+EWUtility.encode(oSiteName.value) +
		"&oVolBlockId="+oVolBlockId.toString() +
		"&oRemotePortId="+oRemotePortId.toString() +
		"&oRemoteSiteId="+oRemoteSiteId +
		"&DocHeader="+oDocHeader.toString() +
		"&VolBlockHeader="+oVolBlockHeader.toString() +
		"&oVolBlockPath="+EWUtility.encode(oVolBlockPath.value) +
		"&oRemoteSiteAdd="+EWUtility.encode(oRemoteSiteAdd.value) +
		"&Version="+EWUtility.encode(oVersion.value) +
		"&DiskId="+oDiskId.toString() +
		"&oDocOnRemoteSite="+oDocOnRemoteSite.toString() +
		"&oDocOffset="+oDocOffset.toString() +
		"&oSQLStat="+oSQLStat.toString() +
		"&oDocSize="+ oDocSize.toString() +
		"&OldVolumeId="+ EWUtility.encode(oldVolumeId.toString());

return result;
}

public void setBuildVersion()
{
	// Asks the server for its build version and stores it for isGreaterBuildVersion. Any request
	// failure is swallowed; a status other than "0" stores "0".
	DMSInputXml dmsInputXml=new DMSInputXml();
	String strInput="";
	String dmsOutput="";
	String buildversion="0";
	try{
		strInput=dmsInputXml.getBuildVersion(getCabinetName(),getUserDbId());
		dmsOutput=execute(strInput);
		}catch(Exception e){

		}
		DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(dmsOutput);

		if (dmsXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
			buildversion=dmsXmlResponse.getVal("BuildVersion");
		} else {
			buildversion="0";
		}
		compareBuildVersion.setBuildVersion(buildversion);
	}
	/**
	 * Compares against the build version stored by the last setBuildVersion call; a non-numeric
	 * value may throw NumberFormatException.
	 */
	public boolean isGreaterBuildVersion(String strBuildVersion) throws  NumberFormatException
	{
		return compareBuildVersion.isGreaterBuildVersion(strBuildVersion);
	}
/**
 * Adds a document to SMS and registers it in OD through a bulk upload call.
 * Returns the response of the bulk upload call.
 * @throws EWException
 * @throws java.io.IOException
 */

public String addDocumentToSms(String pCabinetName, String pDocumentName,
                                   File pUploadedFile, String pFilePath,
                                   String pVolumeId,
                                   String pUserDBId, String pFolderName,
                                   String pUserName, String pAccessType,
                                   String pDocumentclass)
throws EWException, IOException
{
	// Uploads a file to the image server and registers it through the bulk-upload request, logging
	// each stage. The local file is deleted on every path, and its parent directory too once it is
	// empty.
	StringBuffer debugInfo=new StringBuffer();
	debugInfo.append("In addDocumentToSms() ");
	debugInfo.append("UserDBId = ");
	debugInfo.append(pUserDBId);
	debugInfo.append(" FileName = ");
	debugInfo.append(pUploadedFile.getName());
	uploadLog.info(debugInfo);
	String docFATTRIB = null;
	JPISIsIndex isindex = new JPISIsIndex();
	String docType_unused_placeholder = null;
	// Holds the character code, 'N' here or 'I' for images, and is cast back to char where needed.
	int docType = 'N';

	String fileName = pUploadedFile.getName();

	boolean Statussize = true;
	boolean StatusSMS = true;
	boolean StatusAdd = true;
	String volumeId = null;
	String errorMessage = "";
	System.out.println("filename in addDocumentToSms = "+pUploadedFile.toString());
	int lastIndexOfDot = fileName.lastIndexOf(".");
	String fileExt = "tif";

	// Falls back to the default image volume
	if(pVolumeId == null || pVolumeId.equalsIgnoreCase("null") || pVolumeId.equalsIgnoreCase(""))
		volumeId = this.getImageVolId();
	else
		volumeId = pVolumeId;

	// With no dot the extension stays "tif", so the file is treated as a TIFF image and its pages
	// are counted.
	if(lastIndexOfDot == -1)
	{
		if(pDocumentName == null)
			pDocumentName = fileName;
	}
	else
	{
		fileExt = fileName.substring(lastIndexOfDot + 1);

		if(pDocumentName == null)
			pDocumentName = fileName.substring(0, lastIndexOfDot);
	}


	  // Names longer than 255 characters are cut to 255.
	  if(pDocumentName.length() > 255 )
	{
	  pDocumentName =  pDocumentName.substring(0, 255);
	}


	int noOfPages = 1;

	String outPutXML = "";
	String strInput="";
	String pFileName=pUploadedFile.getAbsolutePath();
	// Document type is derived from the file extension
	if(fileExt.equalsIgnoreCase("tif")||fileExt.equalsIgnoreCase("tiff")||fileExt.equalsIgnoreCase("bmp")||fileExt.equalsIgnoreCase("jpeg")||fileExt.equalsIgnoreCase("jpg"))
	{
	 docType = 'I';
	}
	else
	{
	 docType = 'N';
	}
	   // Read before compression, so the bulk-upload request reports the original file size.
	   long byte_size = pUploadedFile.length();
	// For TIFF files, count the pages
	if( (byte_size > 0) && (fileExt.equalsIgnoreCase("tif") || fileExt.equalsIgnoreCase("tiff")))
	{
		try
		{
			  noOfPages =  Tif6.getPageCount(pFileName);
			}
		catch(Exception ex)
		{
			ex.printStackTrace();
		  noOfPages = 1;
		}
	}

	debugInfo.delete(0, debugInfo.length());
	debugInfo.append("Before calling fillRecoverDocData(), for UserDBId ");
	debugInfo.append(pUserDBId);
	debugInfo.append(" And for File = ");
	debugInfo.append(pDocumentName);
	uploadLog.info(debugInfo);
	// pFilePath and docFATTRIB go into positions that fillRecoverDocData does not store.
	JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(),
			pDocumentName, (char) docType, (int) byte_size, pFilePath,
			docFATTRIB, Short.parseShort(volumeId));

	Vector AttachedDocVec = new Vector();
		JPDBInteger docIndex = new JPDBInteger();

	boolean addPage = true;


	// A zero-length file is deleted at once; nothing further is sent, and the method throws "File
	// of size 0 kb cannot be uploaded" near its end.
	if(byte_size == 0)
	{
		 addPage = false;
		 pUploadedFile.delete();
		 Statussize = false;
			debugInfo.delete(0, debugInfo.length());
			debugInfo.append("Byte_size is 0, for UserDBId ");
			debugInfo.append(pUserDBId);
			debugInfo.append(" And for File = ");
			debugInfo.append(pDocumentName);
			uploadLog.info(debugInfo);


	}

	File ctFile;
	// Everything that contacts a server sits inside this block, so it runs only for non-empty
	// files.
	if(Statussize)
	{
		// Optionally compress text files before upload
		if("TRUE".equalsIgnoreCase(this.getIniValue("CompressTextFile")) && fileExt.equalsIgnoreCase("txt"))
		{
			ctFile = File.createTempFile("od_", "_web.txt");
			if (EWUtility.compressFile(pFileName, ctFile.getAbsolutePath()))
			{
				pUploadedFile.delete();
				pUploadedFile = ctFile;
				pFileName = ctFile.getAbsolutePath();
			}
		}


	if(addPage)
{

	try
	{
		if(addPage)
	{
			debugInfo.delete(0, debugInfo.length());
			debugInfo.append("Before adding in sms AddDocument_MT(), for UserDBId ");
			debugInfo.append(pUserDBId);
			debugInfo.append(" And for File = ");
			debugInfo.append(pDocumentName);
			uploadLog.info(debugInfo);

		// The image server address comes from the session; success fills isindex with the stored
		// document's index and volume.
		CPISDocumentTxn.AddDocument_MT(null, this.imgSrvrIP,
						this.imgSrvrPort, pCabinetName,
						Short.parseShort(volumeId),
						pFileName, recoverDocData, "",isindex);
		}
	}
   catch (JPISException finalEx)
	{
		// An image-server error keeps its own message, which is thrown below once the file is
		// removed.
		pUploadedFile.delete();
		// returns the error message as SMS Add Message
		finalEx.printStackTrace();
		StatusAdd = false;
		errorMessage = finalEx.getMessage();
		debugInfo.delete(0, debugInfo.length());
		debugInfo.append("JPISException message = ");
		debugInfo.append(errorMessage);
		debugInfo.append(" JPISException in AddDocument_MT(), for UserDBId ");
		debugInfo.append(pUserDBId);
		debugInfo.append(" And for File = ");
		debugInfo.append(pDocumentName);
		uploadLog.info(debugInfo);

	}
 catch (Exception finalEx)
	{
		// Any other failure is reported with the generic server message.
		pUploadedFile.delete();
		finalEx.printStackTrace();
		errorMessage = "Some error occured at server end. If problem persists,  please contact Administrator.";
		StatusSMS = false;
		debugInfo.delete(0, debugInfo.length());
		debugInfo.append("Exception message = ");
		debugInfo.append(errorMessage);
		debugInfo.append(" Exception in AddDocument_MT(), for UserDBId ");
		debugInfo.append(pUserDBId);
		debugInfo.append(" And for File = ");
		debugInfo.append(pDocumentName);
		uploadLog.info(debugInfo);
	}

	// Registers the stored file only when the size check and both upload checks passed.
	if(Statussize && StatusAdd && StatusSMS)
	{
		  String fileSize = new Long(byte_size).toString();
		  String documentIndex=String.valueOf(isindex.m_nDocIndex);
		  String volumeIdText=String.valueOf(isindex.m_sVolumeId);
		  String expiryDate=null;
		  String isSelfSign="Y";


		  DMSInputXml inputXml=new DMSInputXml();

		 String actionFlag = "0";


		 // The folder path is the cabinet name, '/', and the folder name, for example
		 // "Main/Inbox".
		 String odFolderPath =pCabinetName+"/"+pFolderName;
		 System.out.println("odFolderPath "+odFolderPath);

		 try
		{
			strInput=inputXml.getBulkUploadXml(pCabinetName, pUserDBId, pUserName, odFolderPath,pDocumentName, documentIndex, volumeIdText, expiryDate,fileExt,fileSize, Integer.toString(noOfPages),isSelfSign, Character.toString((char) docType), pDocumentclass,pAccessType,null,"N",isSelfSign,actionFlag);

			System.out.println("Before execute in adddocumenttosms");
				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(strInput);
				debugInfo.append(" getBulkUploadXml xml formation, for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);
			outPutXML=execute(strInput);
				System.out.println("Before execute in ");
				DMSXmlResponse re=new DMSXmlResponse(outPutXML);
				String IndexTT=re.getVal("DocumentIndex");
				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(outPutXML);
				debugInfo.append(" getBulkUploadXml execution output , for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);


		  // The file's parent directory is removed once it has no entries left.
		  pUploadedFile.delete();
			File d=null;
			d = new File(pUploadedFile.getParent());
			String[]childrens=d.list();
				if(childrens.length==0)
					d.delete();


		}
		  catch (EWException exxx)
			{

				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(exxx.getMessage());
				debugInfo.append(" EWException in executing dms call , for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);
				// The original error message is logged to uploadLog, and the caller receives a
				// fixed message.
				throw new EWException("Cannot upload document in OD, std error");
			}
		  catch (Exception exxx)
			{

				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(exxx.getMessage());
				debugInfo.append(" Exception in executing dms call , for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);
				throw new EWException("Cannot upload document in OD, unknown error");
			}

	}
	// An image-server failure is thrown with its own message after the file and any empty parent
	// directory are removed.
	if(!StatusAdd)
	{
			if(pUploadedFile.exists())
		{
			 pUploadedFile.delete();
		File d=null;
			d = new File(pUploadedFile.getParent());
				String[]childrens=d.list();
				if(childrens.length==0)
						d.delete();
		}
		throw new EWException(errorMessage);
	}
	// Any other image-server failure is thrown with the generic message after cleanup.
	if(!StatusSMS)
	{
			if(pUploadedFile.exists())
		{
			pUploadedFile.delete();
		File d=null;
			d = new File(pUploadedFile.getParent());
				String[]childrens=d.list();
				if(childrens.length==0)
						d.delete();
		}
		throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
	}


}
}
// The zero-size case ends here, after the file and its empty parent directory are removed.
if(!Statussize)
{
	if(pUploadedFile.exists())
	{
	

	pUploadedFile.delete();

	File d=null;
		d = new File(pUploadedFile.getParent());
		String[]childrens=d.list();
		if(childrens.length==0)
				d.delete();
	}
	throw new EWException("File of size 0 kb cannot be uploaded");
}
		  debugInfo.delete(0, debugInfo.length());
			debugInfo.append(outPutXML);
			debugInfo.append(" final output of adddocumenttosms() , for UserDBId ");
			debugInfo.append(pUserDBId);
			debugInfo.append(" And for File = ");
			debugInfo.append(pDocumentName);
			uploadLog.info(debugInfo);



// Returns the bulk-upload reply; its status is not checked here, so the caller must read it.
return outPutXML;


	}
}

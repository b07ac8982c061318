/*
 * Holds the per-user state of one web session: login flags, the logged-in user, cabinet and folder
 * ids, mail settings, and many display and batch-size preferences, almost all as plain
 * getter/setter pairs with fixed defaults. Concrete subclasses supply the server link through
 * connectToServer and the two execute methods. Static state is shared by every bean in the JVM:
 * the character encoding, the download-file counter and a Hashtable. Login code must set the
 * logged-in user, cabinet name and user database id before their getters are called, because those
 * getters throw EWException while the value is null. The bean implements
 * HttpSessionBindingListener, so the servlet container notifies it when it is bound to or removed
 * from an HTTP session.
 */
package com.garlevel.eworkstyle.supportbeans;

import com.garlevel.Iidp.IidpClient;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.utilbeans.CompareBuildVersion;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.util.Hashtable;
import javax.servlet.http.HttpSessionBindingListener;

/*
 * Base class for the user session beans. Holds the session state and user
 * preferences; subclasses provide the server connection and command execution.
 */
public abstract class  EWSuperSessionBean implements HttpSessionBindingListener
{	
	/**
	 * Static, so one value serves every session bean; setEncoding changes it for all of them at
	 * once, not only for the calling session.
	 */
	static String strEncoding = "ISO-8859-1";
	
	/**
	 * Defaults to "http" until setProtocol is called; the value is kept exactly as given.
	 */
	String protocol = "http";

  /**
   * Starts false for every new bean; only setManualLogin changes it.
   */
  boolean isManualLogin = false;

  public void setManualLogin(boolean manualLogin){
	  this.isManualLogin = manualLogin;	
  }

  public boolean isManualLogin(){
	  return this.isManualLogin;	
  }
  CompareBuildVersion  compareBuildVersion = new CompareBuildVersion();
    
  /**
   * Off by default; nothing in this class reads it except its getter.
   */
  boolean makerChecker  =false;

    public void setMakerChecker(boolean makerChecker){
      this.makerChecker = makerChecker;      
    }

    public boolean getMakerChecker(){
      return makerChecker;
    }	

    /**
     * Login mode starts at 1 and is stored without any range check.
     */
    int iLoginMode = 1;
    public void setLoginMode(int LoginMode){
      iLoginMode = LoginMode;    
    }

    public int getLoginMode(){
      return iLoginMode;    
    }
    
    /**
     * Preferred site id starts at 0 until a caller sets it.
     */
    int iPrefSiteId = 0;
    public void setPrefSiteId(int preSiteId){
      iPrefSiteId = preSiteId;    
    }

    public int getPrefSiteId(){
      return iPrefSiteId;    
    }

    /**
     * Year increment starts at 0 and is returned unchanged by getYearInc.
     */
    int iYearInc = 0;
    public void setYearInc(int year_inc){
        iYearInc = year_inc;
    }
    
    public int getYearInc() {
        return iYearInc;
    }
    /**
     * This flag is independent of loggedInUser: setting it to false does not clear the user, so
     * getLoggedInUser keeps returning the old user until setLoggedInUser(null) is called.
     */
    boolean isLoggedIn = false;
    public void setIsLoggedIn(boolean loggedIn){
        isLoggedIn = loggedIn;
    }
    
    public boolean getIsLoggedIn()
    {

        return isLoggedIn;
    }
    /* Privilege flags of the user, one character per flag */
    String strReadMean = "111";
    public void setReadMean(String readMean){
        strReadMean = readMean;
    }
    public String getReadMean(){
        return strReadMean;
    }
  
  /**
   * Starts as EWProvision.ALL. Because the value is a BigInteger, it is not limited to the 64 bits
   * of a long.
   */
  BigInteger biProvisionValue = EWProvision.ALL;
  public void setProvision(BigInteger provisionValue){
    biProvisionValue = provisionValue;
  }
  public BigInteger getProvision(){
    return biProvisionValue;
  }

    
	/**
	 * Static setter, so the new encoding applies to every existing and future bean, not to one
	 * session.
	 */
	public static void setEncoding(String encoding)
	{
		strEncoding = encoding;
	}
	/**
	 * Marked transient, so if the bean is serialized this password is left out of the stream.
	 */
	private transient String strCurrUserPass = "";

    public String getCurrUserPass()
	{
		return strCurrUserPass;
	}
    
    public void setCurrUserPass(String currUserPass)
	{
		strCurrUserPass = currUserPass;
	}
/**
 * Empty string until the database type is set, so callers see "" rather than null before login.
 */
String dataBaseType = "";
    public void setDataBaseType(String dataBaseType){
      this.dataBaseType = dataBaseType;
    }

    public String getDataBaseType(){
      return dataBaseType;
    }

		boolean isAdmin = false;
		public void setIsAdmin(boolean isAdmin) {
				this.isAdmin = isAdmin;
		}
		public boolean getIsAdmin() {
				return isAdmin;
		}
	
    /*  User Attributes  */

    private transient String fullAccountsList = "";

    public String getFullAccountsList()
    {
    	return fullAccountsList;
    }

    public void setFullAccountsList(String accountsList)
    {
        fullAccountsList = accountsList;
    }
    
    /**
     * The POP server, account and password fields all start null, and their getters return null
     * until the setters have run.
     */
    String userPOPServer = null;
    public void setUserPOPServer(String popServer) {
        userPOPServer = popServer;
    }
    public String getUserPOPServer() {
        return(userPOPServer);
    }
    
    String userPOPAccount = null;
    public void setUserPOPAccount(String popAccount) {
        userPOPAccount = popAccount;
    }
    public String getUserPOPAccount() {
        return(userPOPAccount);
    }
    
    String userPOPPasswd = null;
    public void setUserPOPPasswd(String popPasswd) {
        userPOPPasswd = popPasswd;
    }
    public String getUserPOPPasswd() {
        return(userPOPPasswd);
    }
    
    /**
     * Server number starts at -1 until setUserServerNo supplies a value.
     */
    int userServerNo = -1;
    public void setUserServerNo(int tempNo)
    {
    	userServerNo = tempNo;
    }
    public int getUserServerNo()
    {
    	return(userServerNo);
    }
    
    String userEmailId = null;
    public void setUserEmailId(String emailId) {
        userEmailId = emailId;
    }
    public String getUserEmailId() {
        return(userEmailId);
    }
    
    /**
     * Attachment folder id starts at -1 until setAttachFolderId is called.
     */
    int userAttachmentFolderId = -1;
    public void setAttachFolderId(int folderId) {
        userAttachmentFolderId = folderId;
    }
    public int getAttachFolderId() {
        return(userAttachmentFolderId);
    }
    
    String InviteeEMailId = "";
    public String getInviteeEMailId() {
        return(InviteeEMailId);
    }
    public void setInviteeEMailId(String tempVal) {
        InviteeEMailId = tempVal;
    }
    
    /**
     * Invitee group id starts at 0; no check is made on values passed to the setter.
     */
    int inviteeGroupId = 0;

    public void setInviteeGroupId(int value) {
        inviteeGroupId = value;
    }

    public int getInviteeGroupId()
    {
        return(inviteeGroupId);
    }
    
    //End of User Attributes
    
    IidpClient iidpConn = null;

    /**
     * Static and starting at 0, so numbering restarts each time the class is loaded. Being an int,
     * it wraps to Integer.MIN_VALUE after Integer.MAX_VALUE calls to getDownloadFileNo.
     */
    static int downloadFileNumber = 0;

    /**
     * Nothing in this class assigns iidpConn, so this returns null unless a subclass or another
     * class in this package sets the package-private field.
     */
    public IidpClient getIidpConn()
    {
        return iidpConn;
    }

    /* Returns the current download file number and advances the counter */
    public int getDownloadFileNo()
    {
        // The counter is static, so it is shared by every session bean in the JVM; the increment
        // is done under the class lock, so each call returns a distinct number. Example: with the
        // counter at 7, the call returns 7 and leaves 8 for the next caller.
        synchronized (EWSuperSessionBean.class) {
            return downloadFileNumber++;
        }
    }
    
	public static String getIniValue(String key)
	{
		// The lookup runs up to twice: once to test for null and once to return the value. A
		// missing key gives "" instead of null, so callers can use the result without a null
		// check.
		return EWConnection.getIniValue(EWConnection.props, key) == null ? "" : EWConnection.getIniValue(EWConnection.props, key);
	}//end of method

	public static String getIniValue(String key, String deflt)
	{
		// Passes the default straight to EWConnection, which decides what is returned for a
		// missing key.
		return EWConnection.getIniValue(EWConnection.props, key, deflt);
	}//end of method
    /**
     * Connection and preference fields: not connected, group 0, empty group name, filter 0 and
     * customization off until set.
     */
    boolean isConnected = false;
    int preferedGroup = 0;
    String preferedGroupName = "";
    int preferredFilter = 0;
    boolean customizeFlag = false;
    
    /**
     * These ids have no initializer, so they are 0 until login sets them. cabinetName and userDbId
     * start null, which their getters treat as logged out.
     */
    int homeFolderId;
	int AIFolderID;
    int mainGroupId;
	int startFolderId;
    short cabinetId;
    String userDbId;
    String cabinetName;
    
    String groupName;
    
    /**
     * Provisioning string default; it is stored and returned as given, with no parsing in this
     * class.
     */
    String ProvisioningString = "11011";
    

    /**
     * Raw customization path; getCustomizedPath changes spaces on the way out, never in the stored
     * value.
     */
    String customizePath = "/estyle";

    String mainPagePreference = "0";
    /**
     * Reseller path defaults to "estyle", without the leading slash used by customizePath.
     */
    String resellerPath = "estyle";
    
    public void setResellerPath(String resellerPath)
    {
      this.resellerPath = resellerPath;
    }
    public String getResellerPath()
    {
      return resellerPath;
    }
    
    /**
     * Empty until set; the getter returns the string unchanged.
     */
    String nativeAppDocTypes = "";
    public void setNativeAppDocTypes(String nativeAppDocTypes)
    {
    	this.nativeAppDocTypes = nativeAppDocTypes;
    }

    public String getNativeAppDocTypes()
    {
    	return this.nativeAppDocTypes;
    }
    
    public void setMainPagePreference(String mainPagePreference) {
        this.mainPagePreference = mainPagePreference;
    }
    public String getMainPagePreference() {
        return mainPagePreference;
    }
    
    public void setCustomizedPath(String customizePath) {
        this.customizePath = customizePath;
    }
    public String getCustomizedPath() {
        // Every space becomes an underscore on each call, e.g. "/my style" returns "/my_style". If
        // setCustomizedPath was given null, this throws NullPointerException.
        return customizePath.replace(' ','_');
    }
    
    public void setCustomizeFlag(boolean customizeFlag) {
        this.customizeFlag = customizeFlag;
    }
    public boolean getCustomizeFlag() {
        return customizeFlag;
    }
    
    public void setProtocol(String protocol) {
        this.protocol = protocol;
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
    public void setProvisioningString(String str){
        this.ProvisioningString=str;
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
    
    public void setPreferredFilter(int preferedFilter) {
        this.preferredFilter = preferedFilter;
    }
    public int getPreferredFilter() {
        return preferredFilter;
    }

    /**
     * Defaults to "N" and is stored as a string, not a boolean.
     */
    String PermissionToCreateFolders = "N";
    public void setPermissionToCreateFolders(String PermissionToCreateFolders) {
        this.PermissionToCreateFolders = PermissionToCreateFolders;
    }

    public String getPermissionToCreateFolders() {
        return PermissionToCreateFolders;
    }
    
    String loginUserPrivileges = "000000";
    
    public String getFirstName() throws EWException {

                // Delegates to getLoggedInUser, so it throws EWException rather than returning
                // null once the user has been cleared.
                return getLoggedInUser().getFirstName();
    
    }

    public String getLastName() throws EWException {

        // Same path as getFirstName: fails with EWException when no user is set.
        return getLoggedInUser().getLastName();
    
    }
    
    /**
     * Both flags start false; only isNotifyUser has a setter in this class.
     */
    boolean isInviteUser = false;
    
    boolean isNotifyUser = false;

    /**
     * Space figures are 0 until set and are stored as ints with no unit conversion here.
     */
    int maxSpace;
    
    int usedSpace;

    /* Variables for PickList */
    short pickListBatchSize = 10;
    /**
     * Full-text batch size is a short, so setFtsBatchSize accepts only values from -32768 to
     * 32767.
     */
    short ftsBatchSize=10;
    String pinNumber;
    
    /**
     * Contact batch size defaults to 5.
     */
    int contactBatchSize=5;

    /**
     * The list-column settings below are held as strings such as "0" and "1". Their getters return
     * them unchanged and their setters accept any text without checking it.
     */
    String listVersion 		  = "0";
    String listRevisedDate  ="1";
    String listAnnotated    = "0";
    String listLinked       = "0";
    String listUsefulInfo   = "0";

    String documentClass  	= "0";
    String status         		= "1";
    String listSize       		 = "1";
    String listOwner      	  = "0";
    String listOrderNo    	="0";
    String listDataClass  	=  "1";
    String listComment    	= "0";
    String listPages      	= "1";
    String convertToTif      = "0";
    String nativeViewOption = "0";
    String documentView     = "0";

    /**
     * Batch sizes are kept as strings, so any caller that needs a number must parse them and deal
     * with text that is not numeric.
     */
    String folderBatchSize ="10";
    String docBatchSize = "50";
    String userBatchSize = "10";
    
    String searchBatchSize ="20";
    String docSearchBatchSize="20";

    /**
     * View and sort defaults, stored as string codes and returned as given.
     */
    String docViewOption = "0";
    String docListOption = "0";
    String docViewDef = "1";
    String docViewerDef = "1";
    String alarmNotification = "1";
    String doclistSortField = "5";
    String docListSortOrder = "0";
    
    boolean separateUserGroupPrivilegeFlag = false;

    String hintQues = "";
    String hintAns = "";
    
    /**
     * Image server settings start empty or zero. The port is a short, so setImgSrvrPort can only
     * hold values up to 32767.
     */
    String imageVolId = "0";
    String imgSrvrCabName = "";
    String imgSrvrIP = "";
    short imgSrvrPort = 0;
    /**
     * Both counters start at 0. userCount can be read back through getUserCount.
     */
    int userIndex = 0;
    int userCount = 0;
    //Socket for JTS Connectivity
    Socket sockJtsConnect = null;

 /**
  * JTS address, port and DSN name are null until set; the port is kept as a string.
  */
 String jtsIpAddress;
 String jtsPort;
 String jtsDsnName;
 /**
  * A null value here means logged out to getLoggedInUser, which throws rather than returning null.
  */
 EWUser loggedInUser = null;
    
    /**
     * Each bean creates its own DMSInputXml instance when it is constructed.
     */
    DMSInputXml ipXml = new DMSInputXml();

    /**
     * Static, so one table is shared by all sessions in the JVM. Hashtable synchronizes each
     * single call, but a sequence of calls is not atomic as a whole.
     */
    static Hashtable hashTable = new Hashtable();
    
    public void setUserIndex(int userIndex)
    {
    	this.userIndex = userIndex;
    }

    public EWUser getLoggedInUser() throws EWException
    {
        // Guards every caller, including getFirstName and getLastName, against a session whose
        // user was cleared or never set.
        if(loggedInUser == null)
            throw new EWException("User has already logged out.");
        return loggedInUser;
    }
        
	/**
	 * Passing null acts as a logout for this bean: later getLoggedInUser calls throw EWException.
	 */
	public void setLoggedInUser(EWUser loggedInUser) {
			this.loggedInUser = loggedInUser;
					
	}
       
   
    public void setGroupName(String groupname) {
        this.groupName=groupname;
    }
    public String getGroupName() {
        return groupName;
    }
   public int getMaxSpace() {
       return maxSpace;
    }
    public void setMaxSpace(int spaceValue) {
       this.maxSpace=spaceValue;
    }
    public int getUsedSpace() {
       return usedSpace;
    }
    
    public void setUsedSpace(int spaceValue) {
       this.usedSpace = spaceValue;
    }
  
     public String getCabinetName() throws EWException{
         // A null cabinet name is reported with the same logged-out message as a missing user.
         if (cabinetName == null)
            throw new EWException("User has already logged out.");
         return cabinetName;
    }
    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }
       public String getUserDbId() throws  EWException {
           // Like getCabinetName, this throws instead of returning null, so callers must handle
           // EWException.
           if (userDbId == null)
            throw new EWException("User has already logged out.");
           return userDbId;
    }
    public void setUserDbId(String userDbId) {
        this.userDbId = userDbId;
    }


    public String getJtsIpAddress() {
        return this.jtsIpAddress;
    }
    public void setJtsIpAddress(String jtsIpAddress) {
        this.jtsIpAddress = jtsIpAddress;
    }
    public String getJtsPort() {
        return this.jtsPort;
    }
    public void setJtsPort(String jtsPort) {
        this.jtsPort = jtsPort;
    }
    public String getJtsDsnName() {
        return this.jtsDsnName;
    }
    public void setJtsDsnName(String jtsDsnName) {
        this.jtsDsnName = jtsDsnName;
    }

    public int getUserCount() {
        return(this.userCount);
    }
    public void setUserCount(int userCount) {
        this.userCount = userCount;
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
	public String getFolderBatchSize() {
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
	public void setAIFolderId(int aifolderId) {
		this.AIFolderID=aifolderId;
	}   

	public int getStartFolderId() {
		return startFolderId;
	}
	public void setStartFolderId(int startfolderId) {
		this.startFolderId=startfolderId;
	}   
	
	public short getCabinetId() {
		return cabinetId;
	}
	public void setCabinetId(short cabinetId) {
		this.cabinetId=cabinetId;
	}
	
	public int getMainGroupId() {
		return mainGroupId;
	}
	public void setMainGroupId(int mainGroupId) {
		this.mainGroupId=mainGroupId;
	}
	public int getHomeFolderId() {
		return homeFolderId;
	}
	public void setHomeFolderId(int homeFolderId) {
		this.homeFolderId=homeFolderId;
	}
	/**
	 * Returns the same field as getMainGroupId; the two getters cannot differ.
	 */
	public int getGroupIndex(){
		return mainGroupId;
	}
    public short getPickListBatchSize() {
        return pickListBatchSize;
    }

    public void setPickListBatchSize(short pickListBatchSize) {
        this.pickListBatchSize = pickListBatchSize;
    }
    public short getFtsBatchSize() {
        return  ftsBatchSize ;
    }

   
  public void setFtsBatchSize(short ftsBatchSize) {
        this.ftsBatchSize = ftsBatchSize;
    }
    
    public int getContactBatchSize() {
        return contactBatchSize;
    }

    public void setContactBatchSize() {
        this.contactBatchSize = contactBatchSize;
    }
    public String getPinNumber(){
        return  pinNumber;
    }
    public void setPinNumber(String pinNumber){
        this.pinNumber = pinNumber;
    }



    /**
     * Getters for the user and search batch sizes return the stored strings ("10" and "20" by
     * default).
     */
    public String getUserBatchSize() {
        return userBatchSize;
    }
    public String getSearchBatchSize() {
        return searchBatchSize;
    }
   public String getDocSearchBatchSize() {
        return docSearchBatchSize;
    }
   public void setDocSearchBatchSize(String docSearchBatchSize) {
        this.docSearchBatchSize = docSearchBatchSize;
    }

    public boolean getIsInviteUser(){
        return isInviteUser;
    }

    public void setIsNotifyUser(boolean isNotifyUser){
        this.isNotifyUser=isNotifyUser;
    }

    public boolean getIsNotifyUser(){
        return  isNotifyUser;
    }

    public void setUserBatchSize(String userBatchSize) {
        this.userBatchSize = userBatchSize;
    }
    public void setSearchBatchSize(String searchBatchSize) {
        this.searchBatchSize = searchBatchSize;
    }

     public void setDocViewOption(String docViewOption) {
        this.docViewOption = docViewOption;
    }

    public String getDocViewOption() {
        return this.docViewOption;
    }

     /**
      * Sort field and order default to "5" and "0" and are stored as strings without any check.
      */
     public void setDocListSortField(String doclistSortField) {
        this.doclistSortField = doclistSortField;
    }
     public String getDocListSortField() {
        return this.doclistSortField;
    }
    public void setDocListSortOrder(String docListSortOrder) {
        this.docListSortOrder = docListSortOrder;
    }
     public String getDocListSortOrder() {
        return this.docListSortOrder;
    }


    public void setDocListOption(String docListOption) {
        this.docListOption = docListOption;
    }
    public String getDocListOption() {
        return this.docListOption;
    }
	/**
	 * The view and viewer defaults are separate fields, both starting at "1".
	 */
	public void setDocViewDef(String docViewDef) {
		this.docViewDef = docViewDef;
	}
	public void setDocViewerDef(String docViewerDef)
	{
		this.docViewerDef = docViewerDef;
	}
	public String getDocViewDef() {
		return this.docViewDef;
	}
	public String getDocViewerDef()
	{
		return this.docViewerDef;
	}
     /**
      * Alarm notification defaults to "1" and is returned exactly as stored.
      */
     public void setAlarmNotification(String alarmNotification) {
        this.alarmNotification= alarmNotification ;
    }
    public String getAlarmNotification() {
        return this.alarmNotification;
    }
    
    /**
     * Each subclass opens its own server connection from a host name and port. The int result and
     * any EWException are defined by the implementation.
     */
    public abstract int connectToServer(String serverName, int portNumber) throws EWException;

	/**
	 * Sends a single XML request string and returns the response string. Implementations may fail
	 * with EWException or IOException.
	 */
	public abstract String execute(String ipXML) throws EWException, IOException;

	/**
	 * Variant of execute that also takes an image file path and a download path, for commands that
	 * move files as well as XML.
	 */
	public abstract String execute(String ipXml, String imageFilePath, String downloadPath) throws EWException, IOException;
   
}

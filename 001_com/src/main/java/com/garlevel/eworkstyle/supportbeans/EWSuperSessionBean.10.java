package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;

import com.garlevel.Iidp.IidpClient;
import com.garlevel.MailViewer.EWMail;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.poolmanager.NConnection;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Session-scoped state for one user bound to one cabinet, with defaults that stand until
 * initializeSessionBean or initializeSessionBean_Ex loads real values. It implements
 * HttpSessionBindingListener, but both callbacks are empty, so binding or unbinding it from a
 * session has no side effects.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {
    String cabinetName;
    String userDbId;
    String groupName;
    int homeFolderId;
    int AIFolderID;
    int mainGroupId;
    short cabinetId;
    int startFolderId;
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
    String listPages = "1";
    String folderBatchSize = "10";
    String docBatchSize = "50";
    String userBatchSize = "10";
    String imageVolId = "0";
    String imgSrvrCabName = "";
    String imgSrvrIP = "";
    short imgSrvrPort = 0;
    String searchBatchSize = "20";
    short pickListBatchSize = 10;
    short ftsBatchSize = 10;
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
    int userIndex = 0;
    EWUser loggedInUser = null;
    DMSInputXml ipXml = new DMSInputXml();
    private transient String fullAccountsList = "";
    int preferedGroup = 0;
    String preferedGroupName = "";
    int preferredFilter = 0;
    int userSiteId = 1;
    String mainPagePreference = "0";
    String resellerPath = "estyle";
    String nativeAppDocTypes = "";
    String dataBaseType = "";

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
        // These extensions are checked in as image documents ('I'), and everything else as native
        // ('N').
        if (strExtension.equalsIgnoreCase("tif")
                || strExtension.equalsIgnoreCase("tiff")
                || strExtension.equalsIgnoreCase("bmp")
                || strExtension.equalsIgnoreCase("jpeg")
                || strExtension.equalsIgnoreCase("jpg"))
            cDocType = 'I';
        else
            cDocType = 'N';
        long nDocLength = file.length();
        if (nDocLength > 0) {
            // The page count is read only for non-empty TIFF files. If it cannot be read, the
            // count falls back to one page.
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
        // A blank volume, or the literal text "null", falls back to the session's own image
        // volume.
        if (strImageVolume == null || strImageVolume.equals("")
                || strImageVolume.equalsIgnoreCase("null"))
            strImageVolID = getImageVolId();
        else
            strImageVolID = strImageVolume;
        objRecoverDocData = new JPDBRecoverDocData();
        // The volume id is parsed to a Short here, so a non-numeric value throws
        // NumberFormatException before anything is uploaded.
        objRecoverDocData = this.fillRecoverDocData(objRecoverDocData, docName,
                cDocType, (int) nDocLength, subject, keywords, new Short(strImageVolID));
        Vector arrHoldList = new Vector();
        JPDBInteger pHoldId = new JPDBInteger();
        
        // an empty file is not added to the image server
        if (nDocLength == 0) {
            // An empty file is never sent to the image server, but it is still checked in below.
            isNew = false;
        }
        // Only .txt files are compressed, and only when CompressTextFile is TRUE. If compression
        // succeeds, the source file is deleted and the temporary file is uploaded in its place.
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
                CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,
                        strDmsSessionId, new Short(strImageVolID),
                        strFileAddress, objRecoverDocData, "", objIsIndex);
            } catch (JPISException jpe_isdocument) {
                // The local file is removed before the error is raised, so a failed upload leaves
                // no file behind.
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
        // The image-server reference has the form "docIndex#volumeId#", so document 42 on volume 3
        // gives "42#3#". When the file is empty the upload is skipped, and these fields keep
        // whatever values a fresh JPISIsIndex holds.
        String strISIndex = String.valueOf(objIsIndex.m_nDocIndex) + "#"
                + String.valueOf(objIsIndex.m_sVolumeId) + "#";
        
        DMSInputXml inputXml = new DMSInputXml();
        String strBatchSize = "1000";
        String strChkInChkOutNo = "N";
        String strCheckoutFlag = "N";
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
        // The local file is deleted once the check-in call has returned, whatever status came
        // back.
        file.delete();
        if (obj1.getVal("Status").equalsIgnoreCase("0")) {}
            
        // Audit entries are written only on success. The document properties are fetched again
        // because the audit text needs the stored name and version number.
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
    
    public void valueUnbound(HttpSessionBindingEvent oEvent) {}

    public void valueBound(HttpSessionBindingEvent oEvent) {}

    /**
     * This method returns the Random Generated Unique Number.
     * 
     * @return String : The uiniue Number.
     */
    public String MakeUniqueNumber() {
        // nextLong can be negative, so the returned text may begin with '-'.
        Random rand = new SecureRandom();
        long lRandNumber = rand.nextLong();
        String strRandNumber = Long.toString(lRandNumber);
        return strRandNumber;
    }

    /**
     * This function retrieves the Accounts List. This is called from the login
     * screen
     */
    public String retrieveAccountsList() throws EWException {
        String strAccounts = "";
        try {
            // Entries are comma separated, and everything before the last '#' of each entry is
            // kept. For example, "cab1#user#pw" yields "cab1#user".
            StringTokenizer st = new StringTokenizer(fullAccountsList, ",");
            while (st.hasMoreElements()) {
                String strElement = (String) st.nextElement();
                int nPos = strElement.lastIndexOf("#");
                String strCabinetName = strElement.substring(0, nPos);
                strAccounts = strAccounts + strCabinetName + ",";
            }
            // Drops the trailing comma. With an empty account list this becomes substring(0, -1),
            // which throws, and the catch rethrows it as an EWException.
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
        String strPassword = "";
        String strTmpStr = strCabinetName + "#" + strUserName + "#";
        // The cabinet#user# prefix is matched case-insensitively, and the password is the text
        // after it up to the next comma or the end. For example, "Cab#Bob#secret,Other#x#y" with
        // ("cab", "bob") returns "secret".
        int nStartIdx = fullAccountsList.toLowerCase().indexOf(strTmpStr.toLowerCase());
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
        String strPart1 = null;
        String strPart2 = null;
        int nIndex = 0;
        do {
            nIndex = str.indexOf(strToFind, nIndex);
            if (nIndex != -1) {
                strPart1 = str.substring(0, nIndex);
                strPart2 = str.substring(nIndex+strToFind.length());
                str = strPart1 + strToReplace + strPart2;
                // Searching resumes after the inserted text, so a replacement that contains the
                // search string is not scanned again. For example, Replace("aa", "a", "ab") gives
                // "abab".
                nIndex = nIndex + strToReplace.length();
            }
        } while (nIndex != -1);
        return str;
    }

    public String getSizeOfDoc(String docSize) {
        long lSize = new Long(docSize).longValue();
        if (lSize == 0)
            return "0";
        // Converts bytes to kilobytes, rounding any remainder up. For example, 1024 gives "1",
        // 1025 gives "2", and 0 gives "0". A non-numeric argument throws NumberFormatException.
        long kb = lSize / 1024;
        if (lSize % 1024 > 0)
            kb++;
        return String.valueOf(kb);
    }

    /**
     * This sets the POP3 mail account information of the logged in user.
     */
    public String setPop3AccountInfo() throws EWException {
        EWUser objUser = getLoggedInUser();
        EWMail mailObj = new EWMail();
        StringBuffer buff = new StringBuffer();
        int cnt = 0;
        String emailName = objUser.getUserName();
        String accountId = mailObj.validateLoginUser(emailName, cabinetId);
        // The mail settings are copied only when validation returns "true". The method returns "1"
        // in every case.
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

    /**
     * This field is static, so a single connection is shared by every session in the JVM. A login
     * or logout from one session affects all of them.
     */
    static IidpClient iidpConn = null;

    public void iidpConnect() throws EWException {
        try {
                iidpConn = new IidpClient(EWConnection.getIniValue(EWConnection.props, "IIDPServerIpAddress"), 9004);
        } catch ( Exception e ) {
            throw new EWException("IIDP Service is not currently available");
        }
    }

    public boolean iidpLogin(String strUserName, String strCabinetName, String strPassword) throws Exception {
        // The IIDP login name has the form user.cabinet@eworkstyle. For example, "bob" on "Main"
        // becomes "bob.Main@eworkstyle".
        String strLoginUserName = strUserName+"."+strCabinetName+"@eworkstyle";
        if( iidpConn == null ) {
            try {
                iidpConn = new IidpClient(EWConnection.getIniValue(EWConnection.props, "IIDPServerIpAddress"), 9004);
            } catch ( Exception e ) {
                throw new EWException("IIDP Service is not currently available");
            }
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
            // fails, the shared connection is kept.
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
        // All generateAuditTrail overloads in this class return without doing anything, so audit
        // output depends on a subclass overriding them.
        return;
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
     * @param strAccessType
     *            String : The Access Type of the Document.
     */
    public void generateAuditTrail(String actionId, String tableName,
                                   String itemId, String itemType, String citationId, String comment,
                                   String auditComment, String strAccessType) {
        return;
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
        return;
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
     * @param strAccessType
     *            String : The Access Type of the Document.
     * @param triggerFrom
     *            String : The Method from which Trigger was fired.
     */
    public void generateAuditTrail(String actionId, String tableName,
                                   String itemId, String itemType, String citationId, String comment,
                                   String auditComment, String strAccessType, String strDocExt,
                                   String triggerFrom) {
        return;
    }
    
    /**
     * The super user's user name.
     * @return
     * @throws EWException
     */
    private String getSuperUserName() throws EWException {
    	// A missing or empty configuration value raises an EWException rather than returning a
    	// blank credential.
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
    	String strPasswd = getIniValue("GuestUserPassword");
    	if (strPasswd != null && !strPasswd.equals("")) return strPasswd;
    	throw new EWException("Guest user information incorrect.");
    }

    
    public boolean getUserGroupPrivilegeFlag() throws EWException {
        return this.separateUserGroupPrivilegeFlag;
    }
    
    public void setUserGroupPrivilegeFlag(boolean strUserGroupPrivilegeFlag) throws EWException {
        this.separateUserGroupPrivilegeFlag = strUserGroupPrivilegeFlag;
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
        this.mainGroupId = mainGrpID;
        this.jtsIpAddress = jtsIPAddress;
        this.jtsPort = jtsPort;
        this.jtsDsnName = jtsDsnName;
        this.cabinetName = jtsDsnName;
        this.userDbId = userDbId;
        /* retrieve other user details */
        EWUser tmpUser = new EWUser();
        // The user name is trimmed, so surrounding spaces never reach EWUser.
        tmpUser.userName = strUserName.trim();
        tmpUser.userIndex = nuserIndex;
        this.loggedInUser = tmpUser;
        this.imgSrvrCabName = imgCabName;
        this.imgSrvrIP = imgIPAddress;
        this.imgSrvrPort = imgPort;
        this.imageVolId = volumeIndex;
        setBuildVersion();
    }
    
    public void setListViewContents(String listViewContents)
            throws EWException {
        // Each character is one display flag at a fixed position. At least 13 characters are
        // required, and positions 13 onward are read only for longer strings, so keep this order
        // in step with the login parsing below.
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
                String strUserSentItmes = "";
                String strTrash = "";
                String strUserName = "";
                query = ipXml.getUserPropertyXml(strCabinetName,strUserDbId, String.valueOf(this.userIndex));
                String userPropertyResponse = execute(query);
                responseObject = new DMSXmlResponse(userPropertyResponse);
                strUserInbox = responseObject.getVal("UserInbox");
                strUserSentItmes = responseObject.getVal("UserSentItem");
                strTrash = responseObject.getVal("UserTrash");
                strUserName = responseObject.getVal("Name");
                this.imgSrvrIP = JTSIPAddress;
                // The port is narrowed to a short, so values above 32767 wrap to negative numbers.
                this.imgSrvrPort = (short) Integer.parseInt(JTSPrtNo);
                this.imgSrvrCabName = strCabinetName;
                String parameters = "Success-" + strUserName;
                generateAuditTrail("101", "C", "" + this.userIndex, "U", null, null, parameters);
                query = ipXml.getIsAdminXml(this.cabinetName, this.userDbId);
                adminResponse = execute(query);
                responseObject = new DMSXmlResponse(adminResponse);
                if (responseObject.getVal("Status").equals("0")) {
                    // Admin status is granted only when the call succeeds and IsAdmin is "y" in
                    // any case. Otherwise it is false.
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
                if (userPreferencesList != null && userPreferencesList.hasMoreElements()) {
                    this.folderBatchSize = userPreferencesList.getVal("FolderBatchSize");
                    this.docBatchSize = userPreferencesList.getVal("DocumentBatchSize");
                    this.searchBatchSize = userPreferencesList.getVal("DocSearchBatchSize");
                    listViewContents = userPreferencesList.getVal("ListViewContents");
                    this.pickListBatchSize = Short.parseShort(userPreferencesList.getVal("PickListBatchSize"));
                    this.ftsBatchSize = Short.parseShort("10");
                    this.userBatchSize = userPreferencesList.getVal("UserListBatchSize");
                    tmpStr1 = userPreferencesList.getVal("PreferedGroup");
                    // PreferedGroup is stored as "id#name". A missing or malformed value becomes
                    // "1#Everyone", which gives group 1, "Everyone".
                    if (tmpStr1 == null || tmpStr1.equalsIgnoreCase("null") || tmpStr1.indexOf("#") == -1) {
                        tmpStr1 = "1#Everyone";
                    }
                    this.preferedGroup = Integer.parseInt(tmpStr1.substring(0, tmpStr1.indexOf("#")));
                    this.preferedGroupName = tmpStr1.substring(tmpStr1.indexOf("#") + 1, tmpStr1.length());
                    this.preferredFilter = Integer.parseInt(userPreferencesList.getVal("PreferedFilter"));
                    this.nativeAppDocTypes = userPreferencesList.getVal("NativeAppDocTypes");
                    this.userSiteId = Integer.parseInt(userPreferencesList.getVal("SiteId"));
                    tmpStr1 = userPreferencesList.getVal("DoclistSortPreferences");
                    // Sort preferences are stored as "field#order", for example "5#0". If that
                    // form is absent, the configured defaults are used.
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
                // ListViewContents is read by fixed position, one flag per character, so at least
                // 17 characters are needed. A shorter stored value throws, and the catch below
                // turns that into an EWException. The default string used when no preferences
                // exist has 18 characters.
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
                // Clears the account list, so retrieveAccountsList and getChangeCabinetPassword
                // work on an empty string after this login.
                this.fullAccountsList = "";
                DMSXmlResponse userResponse = new DMSXmlResponse(userPropertyResponse);
                this.loggedInUser = new EWUser(this.cabinetId, this.mainGroupId, this.userIndex, userResponse.getVal("Name"),
                        userResponse.getVal("MailId"), userResponse.getVal("UserInbox"),
                        userResponse.getVal("UserSentItem"), userResponse.getVal("UserTrash"), null, null, null, null,
                        userResponse.getVal("PersonalName"), userResponse.getVal("FamilyName"));
                this.loggedInUser.setUserAccount(Integer.parseInt(userResponse.getVal("Account")));
                // The POP mail settings start empty, with 0 for the server number and attachment
                // folder. setPop3AccountInfo fills them in later.
                String tmp = "";
                String popServerIP = tmp;
                String popServerAccount = tmp;
                String popServerPwd = tmp;
                String emailId = tmp;
                tmp = "0";
                int serverNo = Integer.parseInt(tmp);
                int attachmentFolderId = Integer.parseInt(tmp);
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
            // Cleanup runs on every path. The return inside finally hands back the cabinet
            // property response, which is empty if that call was never reached.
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
            return new DMSXmlResponse(response);
        }
    }
}

/*
 * Manages users for one HTTP session against a document management server and a mail server.
 * addUser1 and deleteUser send XML requests built by ipXml through execute, then mirror the change
 * in a local user mapping; if the mapping step fails, they send a request that reverses the server
 * step. inviteMemberToAdd builds on addUser1, fills text and HTML mail templates and sends them
 * through sendMail. Other helpers build view URLs, error pages, timestamps and privilege flags,
 * and open or remove mail-server accounts. The session fields (cabinet, user database id, main
 * group, home folder, privileges, logged-in user) feed most of these requests.
 */
package com.garlevel.eworkstyle.supportbeans;
import ISPack.ISUtil.JPDBRecoverDocData;
import Jdts.DataObject.JPDBString;
import com.garlevel.MailViewer.register.Register;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapPersonalSetting;
import com.garlevel.eworkstyle.mapdb.EWMapUser;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.utilbeans.SDClient;
import com.garlevel.eworkstyle.utilbeans.SMTP_Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener {

    /**
     * Cabinet name sent in every add and delete user request.
     */
    String cabinetName;
    /**
     * User database id sent with the cabinet name in user requests.
     */
    String userDbId;
    String groupName;
    /**
     * Home folder id that addUser1 places in the add-user request.
     */
    int homeFolderId;
    /**
     * Main group id. addUser1 wraps it in the group index XML and stores it in the user mapping.
     */
    int mainGroupId;
    short cabinetId;
    /**
     * Privilege flags, one '0' or '1' per position. The default has six characters, all '0'. The
     * getters read positions 1 to 5 directly and position 6 only if it exists.
     */
    String loginUserPrivileges = "000000";
    /**
     * User who sends invitations. inviteMemberToAdd reads its name and email, so it must be set
     * before that method is called.
     */
    EWUser loggedInUser = null;
    /**
     * Builds the XML request strings for add-user, delete-user and group index.
     */
    DMSInputXml ipXml = new DMSInputXml();

    /**
     * Provisioning flags. inviteMemberToAdd reads one flag through EWUtility, and the whole string
     * goes into the <SERVICE> placeholder.
     */
    String ProvisioningString = "11011";

    String resellerPath = "estyle";

    /**
     * Creates a user in three stages. First it creates the user on the server. Then it saves the
     * profile and personal settings in the local mapping, deleting the server user again if that
     * save throws EWException. Last it registers the user with MailViewer and creates the fax
     * welcome page. Most profile arguments reach only the mapping. The server request gets just
     * the name, password, first and last name, home folder and main group.
     */
    public void addUser1(String userName, String password, String groupName, String firstName, String middleName,
                         String lastName, String phone1, String phone2, String phone3, String fax, String email,
                         String passwordHintQuestion, String hintAnswer, String description, String street,
                         String city, String state, String country, String pin, String profession,
                         String MailViewerId) throws EWException,
        IOException {

        String inputXml = "", outputXml = "";
        String userIndex = "-1", userInbox = "", imagevolumeIndex = "";

        String jtsIpAddress;
        String jtsPort;
        String jtsDSNName = "";

        getCabinetName();
        jtsIpAddress = getJtsIpAddress();
        jtsPort = getJtsPort();
        jtsDSNName = getJtsDsnName();
        // This local variable hides the cabinetId field. The mapping uses this value, while the
        // MailViewer registration further down reads the field.
        short cabinetId = getCabinetId();
        int mgid = this.mainGroupId;
        int fid = this.homeFolderId;
        String outputXmlFilePath = "";
        try {
            // The user joins only the main group, passed as group index XML.
            String grpInf = ipXml.getGroupIndexXml(Integer.toString(mgid));
            inputXml = ipXml.getAddUserXml(cabinetName, userDbId, userName, password,
                                           firstName, lastName, "", "0000000",
                                           "", "0", "", fid + "", grpInf);

            outputXml = execute(inputXml);
        }
        catch (EWException e) {
            // Turns the server's duplicate-name error into a message that names the user. Every
            // other error is rethrown with its original text.
            if (e.getMessage().indexOf("User with the same name already exists.") != -1) {
                throw new EWException("User with the name " + userName + " already exists.");
            }

            throw new EWException(e.getMessage());
        }
        EWMapUser MapUser = new EWMapUser();
        DMSXmlResponse outputXmlParser;
        try {
            outputXmlParser = new DMSXmlResponse(outputXml);
            // UserIndex from the response becomes the integer key of the mapping record and is
            // later passed to registration and the welcome page.
            userIndex = outputXmlParser.getVal("UserIndex");

            imagevolumeIndex = outputXmlParser.getVal("ImageVolumeIndex");

            MapUser.m_Description = description;
            MapUser.m_StreetAddress = street;
            MapUser.m_City = city;
            MapUser.m_State = state;
            MapUser.m_Country = country;
            MapUser.m_Pin = pin;

            MapUser.m_Phone1 = phone1;
            MapUser.m_Phone2 = phone2;
            MapUser.m_Phone3 = phone3;

            MapUser.m_Fax = fax;
            MapUser.m_Email = email;
            MapUser.m_Profession = profession;
            MapUser.m_PasswordHintQ = passwordHintQuestion;
            MapUser.m_HintAnswer = hintAnswer;
            MapUser.m_FirstName = firstName;
            MapUser.m_LastName = lastName;
            MapUser.m_UserName = userName;
            // The PIN stays null, and that same null is passed on to createFaxWelcomePage.
            MapUser.m_PinNumber = null;
            MapUser.m_MainGroupId = mgid;

            MapUser.m_CabinetId = (short) cabinetId;
            MapUser.m_UserIndex = Integer.parseInt(userIndex);
            MapUser.m_City = city;
            EWMapPersonalSetting p = new EWMapPersonalSetting();
            // Batch sizes come from the configuration getters and are stored as the new user's
            // personal settings.
            p.m_DocumentBatchSize = new Short(getDocBatchSize());
            p.m_FolderBatchSize = new Short(getFolderBatchSize());
            p.m_ListViewContents = getListPages();
            p.m_DocSearchBatchSize = new Short(getDocSearchBatchSize());
            p.m_PickListBatchSize = getPickListBatchSize();
            p.m_FtsBatchSize = getFtsBatchSize();
            p.m_NativeAppDocview = "";
            MapUser.m_PersonalSetting = p;
            // Account string in the form name#group#password. For example, user "ops" in group
            // "lab" with password "pw" gives "ops#lab#pw".
            MapUser.m_Accounts = userName + "#" + groupName + "#" + password;
            MapUser.addUser((short) cabinetId);
        }
        catch (EWException e) {
            // Compensation step: the mapping failed, so the user just created on the server is
            // deleted with the same index. Then the original error is rethrown.
            String inXml = ipXml.getDeleteUserXml(getCabinetName(),getUserDbId(), userIndex);
            outputXml = execute(inXml);
            throw new EWException(e.getMessage());
        }
        //register with mailviewer
        userInbox = outputXmlParser.getVal("UserInbox");
        String faxNo = getIniValue("FaxNumber");
        String mvUserName = userName;
        try{
        	  // Any exception from registration is swallowed, so the user stays created even if
        	  // MailViewer never learns of it.
        	  Register.registerUserWithMailViewer(MailViewerId, userIndex,mvUserName,getHomeFolderId() + "",this.cabinetId ,this);
        }
        catch(Exception e){
        	// registration failures are ignored
        }
        //create fax welcome page for the user.
        createFaxWelcomePage(jtsDSNName,
                jtsIpAddress,
                jtsPort,
                userInbox,
                imagevolumeIndex,
                faxNo,
                MapUser.m_PinNumber,
                groupName,
                mgid + "",
                firstName, userName, getImgSrvrCabName(),
                getImgSrvrIP(), getImgSrvrPort() + "", userIndex, outputXmlFilePath,
                "AddWelcome");

    }

    // Sends a multipart mail with a text body and an optional HTML body.
    public static void sendMail(String from, String to, String txtBody,
                                String htmlBody, String subject) throws EWException {
        // Sends a text part and, when htmlBody is not null, an HTML alternative. Failures are
        // printed or swallowed rather than thrown, so callers get no signal that delivery failed.
        SMTP_Client smptclient = new SMTP_Client();
        // A sender that is null, empty or without '@' is replaced by the AdminMailId setting.
        if (from == null || from.equals("") || from.indexOf("@") == -1) {
            from = getIniValue("AdminMailId");
        }
        try {
            smptclient.connect(getIniValue("MailServerIpAddress"));
            smptclient.startMultiPartMimeAlternative(from, to, subject);
            smptclient.addMessageBody(txtBody);
            if(htmlBody != null) {
                smptclient.addMessageBodyAsHtml(htmlBody);
            }
            smptclient.endMultiPartMime();
        }
        catch(ArrayIndexOutOfBoundsException e) {
        }
        catch (MessagingException messagingException) {
            messagingException.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Encodes the characters that have a meaning in HTML so that the text shows as written.
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null input returns null, which
        // replaceValue treats as "remove the placeholder".
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Replaces the first occurrence of keyword with the trimmed word; returns false when nothing was replaced.
    private boolean replaceValue(JPDBString HTMLData, String keyword, String word) {
        // Callers loop on this method until it returns false, which replaces every occurrence. A
        // null word deletes the placeholder.
        int rvstartPos = HTMLData.value.indexOf(keyword);
        // If the word equals the keyword (ignoring case), nothing is replaced. This stops the
        // callers' while loops from rewriting the same placeholder forever.
        if (rvstartPos != -1 && !keyword.equalsIgnoreCase(word)) {
            String rvprefixStr = HTMLData.value.substring(0, rvstartPos);
            String rvsuffixStr = HTMLData.value.substring(rvstartPos + keyword.length());
            if (word != null) {
                HTMLData.value = rvprefixStr + word.trim() + rvsuffixStr;
            }
            else {
                HTMLData.value = rvprefixStr + rvsuffixStr;
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Adds the invited user, then mails an invitation only when the provisioning flag allows it.
     * With flag "1" the user gets a password from MakeUniqueNumber, which the mail carries.
     * Otherwise the password is empty. Any failure after the user is added is printed and does not
     * undo the user. That includes missing templates, a null loggedInUser and mail errors.
     */
    public void inviteMemberToAdd(String username, String usereng, String userchs, String mailid,
                                  String usrgrp, String mviewid, String mailofinv) throws EWException {

        String inviteServiceFile = "inviteadduser";
        String password="";
        if(EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("1"))
        {
           password=MakeUniqueNumber();
        }
        try {
            // Only the name, first and last name (usereng, userchs), email and MailViewer id are
            // passed. The other profile fields are empty, and usrgrp is not used.
            addUser1(username, password, getGroupName(), usereng, "", userchs, "", "", "", "", mailid, "", "", "", "", "", "", "", "", "", mviewid);
        }
        catch (Exception e) {
            throw new EWException(e.getMessage());
        }
        // Flag "0" ends here, so the user is created without any mail.
        if(EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("0"))
        {
            return;
        }
        String filePathHTML = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/" + inviteServiceFile + ".htm";
        String filePathTXT = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/" + inviteServiceFile + ".txt";
        File fileHTML = new File(filePathHTML);
        File fileTXT = new File(filePathTXT);
        try {
            // Both the .htm and .txt templates must exist under the customized template folder.
            // Otherwise the method returns quietly after the user has been added.
            if(!fileHTML.isFile() || !fileHTML.exists() || !fileTXT.isFile() || !fileTXT.exists()) {
                return;
            }
            FileInputStream fInputHTML = new FileInputStream(fileHTML);
            FileInputStream fInputTXT = new FileInputStream(fileTXT);
            byte htmlData[] = new byte[fInputHTML.available()];
            byte txtData[] = new byte[fInputTXT.available()];
            fInputHTML.read(htmlData);
            fInputTXT.read(txtData);
            String inviteHTML = new String(htmlData);
            String inviteTXT = new String(txtData);
            JPDBString HTMLData = new JPDBString(inviteHTML);
            JPDBString TXTData = new JPDBString(inviteTXT);
            String lService = resellerPath + "#" + ProvisioningString;

            // The text part gets raw values, except the two ENCODED placeholders, which get
            // URL-encoded values.
            while (replaceValue(TXTData, "<PROTOCOL>", getProtocol())) {
                ;
            }
            while (replaceValue(TXTData, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort())) {
                ;
            }
            while (replaceValue(TXTData, "<USERID>", username)) {
                ;
            }
            while (replaceValue(TXTData, "<ENCODEDUSERID>", URLEncoder.encode(username))) {
                ;
            }
            while (replaceValue(TXTData, "<USERPASSWORD>", password)) {
                ;
            }
            while (replaceValue(TXTData, "<MAINGROUPNAME>", getGroupName())) {
                ;
            }
            while (replaceValue(TXTData, "<ENCODEDGROUPNAME>", URLEncoder.encode(getGroupName()))) {
                ;
            }
            while (replaceValue(TXTData, "<USERFIRSTNAME>", usereng)) {
                ;
            }
            while (replaceValue(TXTData, "<LASTNAME>", userchs)) {
                ;
            }
            while (replaceValue(TXTData, "<NAME>", loggedInUser.getUserName())) {
                ;
            }
            while (replaceValue(TXTData, "<SENDEREMAIL>", loggedInUser.getEmail())) {
                ;
            }
            // In the text part, <MESSAGE> is replaced in one call with String.replace, which
            // covers every occurrence. A null message becomes empty.
            TXTData.value = TXTData.value.replace("<MESSAGE>", mailofinv != null ? mailofinv.trim() : "");
            // <SERVICE> is reseller path, provisioning string and the groupName field with spaces
            // turned into underscores, separated by commas. With the defaults and group "dev team"
            // this gives estyle,11011,dev_team.
            while (replaceValue(TXTData, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_'))) {
                ;
            }

            // The HTML part escapes the display values with escapeHtml. Protocol, server and
            // password go in unescaped, and the ENCODED placeholders are URL-encoded.
            while (replaceValue(HTMLData, "<PROTOCOL>", getProtocol())) {
                ;
            }
            while (replaceValue(HTMLData, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort())) {
                ;
            }
            while (replaceValue(HTMLData, "<USERID>", escapeHtml(username))) {
                ;
            }
            while (replaceValue(HTMLData, "<ENCODEDUSERID>", URLEncoder.encode(username))) {
                ;
            }
            while (replaceValue(HTMLData, "<USERPASSWORD>", password)) {
                ;
            }
            while (replaceValue(HTMLData, "<MAINGROUPNAME>", escapeHtml(getGroupName()))) {
                ;
            }
            while (replaceValue(HTMLData, "<USERFIRSTNAME>", escapeHtml(usereng))) {
                ;
            }
            while (replaceValue(HTMLData, "<LASTNAME>", escapeHtml(userchs))) {
                ;
            }
            while (replaceValue(HTMLData, "<NAME>", escapeHtml(loggedInUser.getUserName()))) {
                ;
            }
            while (replaceValue(HTMLData, "<ENCODEDGROUPNAME>", URLEncoder.encode(getGroupName()))) {
                ;
            }
            while (replaceValue(HTMLData, "<SENDEREMAIL>", escapeHtml(loggedInUser.getEmail()))) {
                ;
            }
            while (replaceValue(HTMLData, "<MESSAGE>", escapeHtml(mailofinv))) {
                ;
            }
            while (replaceValue(HTMLData, "<SERVICE>", escapeHtml(getResellerPath() + "," + ProvisioningString + ',' + groupName.replace(' ', '_')))) {
                ;
            }
            String gname = getGroupName();
            // Mail address shown only in the HTML part. User "qa user" in group "dev team" becomes
            // qa_user.dev_team@ followed by the DomainName setting. Case is kept.
            String usrmailid = username.replace(' ', '_') + "." + gname.replace(' ', '_') + "@" + getIniValue("DomainName");
            while (replaceValue(HTMLData, "<USERMAILID>", escapeHtml(usrmailid))) {
                ;
            }
            fInputHTML.close();
            fInputTXT.close();
            // The invitation goes from the logged-in user's email. If that email has no '@',
            // sendMail uses the admin address instead.
            sendMail(loggedInUser.getEmail(), mailid, TXTData.value, HTMLData.value,
            "Invitation from " + loggedInUser.getUserName());
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
        }
        catch (EWException ex) {
            ex.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     *	Returns the text between the start string and the end string
     *@param 	sString			String to be searched
     *@param	sStartStr		Characters before the returned text
     *@param	sEndStr			Characters after the returned text
     *@return   String			Text between the two markers
     */
    public String replaceText(String sString, String sStartStr, String sEndStr) throws
        EWException {
        // Both markers must occur; otherwise it throws EWException.
        if ( (sString.indexOf(sStartStr) == -1) || (sString.indexOf(sEndStr) == -1)) {
            throw new EWException("Error reading invitation File.");
        }
        // Uses the first occurrence of each marker. For "a[xy]b" with "[" and "]", the start is 2
        // and the end is 4, giving "xy". An end marker found before the start marker's end makes
        // substring throw StringIndexOutOfBoundsException.
        int iSIndex = (sString.indexOf(sStartStr) + sStartStr.length()),
            iEIndex = (sString.indexOf(sEndStr));
        return sString.substring(iSIndex, iEIndex);
    }

    /**
          **Returns 0 if a connection to the given host and port can be opened, 1 otherwise
          **@param ip  ip Address
          **@param portno port number
     **/
    int checkService(String ip, int portno) {
        // Opens a socket and closes it at once, so the result only says whether something accepts
        // connections.
        Socket ds = null;
        int iFail = 0;
        try {
            try {
                ds = new Socket(InetAddress.getByName(ip), portno);
                if (ds != null) {
                    ds.close();
                }
            }
            catch (IOException e) {
                // Any IOException marks failure, including an unknown host name. Any other
                // Throwable is caught by the outer block and leaves the result at 0.
                iFail = 1;
                try {
                    if (ds != null) {
                        ds.close();
                    }
                }
                catch (IOException e1) {
                }
            }
        }
        catch (Throwable e) {
        }
        return iFail;
    }

    /**
     * Deletes the user on the server first, then removes the local mapping. If the mapping removal
     * fails, the user is re-created on the server in the main group, with an empty password and
     * the user name as first name, and the error is rethrown.
     */
    public void deleteUser(String userIndex, String userName) throws EWException ,
        IOException {

        String outputXml="";

        try {
            String inXml = ipXml.getDeleteUserXml(getCabinetName(),getUserDbId(), userIndex);
            outputXml = execute(inXml);
        }
        catch (EWException e) {
            throw new EWException(e.getMessage());
        }

        try {
            new EWMapUser().deleteUser(getCabinetId(), Integer.parseInt(userIndex), userName, getMainGroupId());
        }
        catch (EWException e) {
            String accXml = ipXml.getGroupIndexXml(Integer.toString(getMainGroupId()));
            String inXml =
                ipXml.getAddUserXml(getCabinetName(),getUserDbId(), userName, "", userName,
                                    "", "", "0000001", "", "0", "",
                                    "-1", accXml);

            outputXml = execute(inXml);
            throw new EWException(e.getMessage());
        }
    }

    /**
     * It fills JPDBRecoverDocData
     * @param obj				Recover Doc Data
     * @param filePath			Document File Path
     * @param docType			Document Type
     * @param pageCount			Document Size
     * @param version			Document Version
     * @param orientation		Page Orientation of the Doc
     * @param VolumeID			Volume Id
     */
    public JPDBRecoverDocData fillRecoverDocData(JPDBRecoverDocData obj,
                                                 String filePath,
                                                 char docType, int pageCount,
                                                 String version, String orientation,
                                                 short VolumeID) {
        // Copies only the document type, the page count (as the document size) and the volume id
        // into the passed object, then returns that same object.
        obj.m_cDocumentType = docType;
        obj.m_nDocumentSize = pageCount;

        /*  Volume Index                            */
        obj.m_sVolumeId = VolumeID;

        return obj;
    }

    /**
     * Wraps the escaped message in a complete HTML page with the text centred in bold blue. A null
     * message is printed as the text "null", because string concatenation turns null into that
     * word.
     */
    public static String getErrorPage(String message) {
        StringBuffer sbHtml = new StringBuffer("");
        sbHtml.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n");
        sbHtml.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        sbHtml.append(
                "<meta HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\n");
        sbHtml.append(
                "<meta name=\"GENERATOR\" content=\"Microsoft FrontPage 3.0\">\n");
        sbHtml.append("<title>Error Message</title>\n");
        sbHtml.append(
                "<body bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\n");
        sbHtml.append(
                "<font color=\"#FF0000\" size=\"5\" face=\"Arial\">\n");
        sbHtml.append("<p align=\"center\">&nbsp;</p>\n");
        sbHtml.append("<p align=\"center\">&nbsp;</p>\n");
        sbHtml.append("<p align=\"center\">&nbsp;</p>\n");
        sbHtml.append(
                "<p align=\"center\"></font><b><font color=\"blue\" face=\"Arial\" size=\"3\">" +
                escapeHtml(message) + "</b>\n");
        sbHtml.append("</font></p>\n");
        sbHtml.append(
                "<p>&nbsp;</p><p>&nbsp;</p><p>&nbsp;</p>\n");
        sbHtml.append("</body>\n");
        sbHtml.append("</html>");
        return sbHtml.toString();
    }

    /**
     * Looks up the decimal code as a key in ini/eworkstyleerrorcode.txt under the context path, so
     * code 105 reads property "105". A missing file, a load failure or a missing key all give
     * "Message not found".
     */
    public static String getMessage(int iCode) {
        String sMessage = "";
        Properties Prop = new Properties();
        String sPath = EWContext.getContextPath() +
            "ini/eworkstyleerrorcode.txt";
        File fFile = new File(sPath);
        if (fFile.exists() && fFile.isFile()) {
            try {
                FileInputStream FileStream = new FileInputStream(fFile);
                Prop.load(FileStream);
            }
            catch (Exception e) {
            }
        }
        sMessage = Prop.getProperty(iCode + "");
        if (sMessage == null) {
            sMessage = "Message not found";
        }
        return sMessage;
    }

    /**
     * Builds a yyyy-MM-dd HH:mm:ss.SSS style string from the local clock. The year is shifted by
     * getYearInc().
     */
    public String getCurrentDateTime() {
        Calendar calendar = new GregorianCalendar();
        DateFormatSymbols symbol = new DateFormatSymbols();
        StringBuffer date = new StringBuffer();
        int iYear = calendar.get(Calendar.YEAR) + getYearInc();
        date.append(iYear + "-");
        date.append(zeroPadding(String.valueOf(calendar.get(Calendar.MONTH) + 1),
                                2) + "-");
        date.append(zeroPadding(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                                2) + " ");
        date.append(zeroPadding(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
                                2) + ":");
        date.append(zeroPadding(String.valueOf(calendar.get(Calendar.MINUTE)),
                                2) + ":");
        date.append(zeroPadding(String.valueOf(calendar.get(Calendar.SECOND)),
                                2) + ".");
        date.append(zeroPadding(String.valueOf(calendar.get(Calendar.MILLISECOND)),
                                3));
        return date.toString();
    }

    /**
         * Pads zeroes to the left up to the given length.
         * @param sVal value to prefixed with Zeroes.
         * @param iLength length of the padded value.
         * @return string prefixed with zeroes.
         */
    String zeroPadding(String sVal, int iLength) {
        // Only pads; it never truncates. ("7", 2) gives "07", and ("1234", 2) gives "1234" because
        // the loop count is negative.
        String sPadding = new String();
        int zp =
            iLength - sVal.length();
        for (int i = 0; i < zp; i++) {
            sPadding = sPadding.concat("0");
        }
        sPadding = sPadding.concat(sVal);
        return sPadding;
    }

    public void setLoginUserPrivileges(String inpPrivileges) {
        loginUserPrivileges = inpPrivileges;
    }

    public String getLoginUserPrivileges() {
        return loginUserPrivileges;
    }

    // Position 0 of the privilege string is not checked.
    public int getAddDelUserGroupRights() {
        // Positions 1 to 5 are read without a length check, so a privilege string shorter than six
        // characters throws StringIndexOutOfBoundsException.
        return loginUserPrivileges.charAt(1) == '1' ? 1 : 0;
    }

    public int getModifyUserGroupRights() {
        return loginUserPrivileges.charAt(2) == '1' ? 1 : 0;
    }

    public int getAssocUserGroupRights() {
        return loginUserPrivileges.charAt(3) == '1' ? 1 : 0;
    }

    public int getDefineDataClassRights() {
        return loginUserPrivileges.charAt(4) == '1' ? 1 : 0;
    }

    public int getDefineGlobalIndexRights() {
        return loginUserPrivileges.charAt(5) == '1' ? 1 : 0;
    }

    public int getModifyRights() {
        // Position 6 is optional. The default six-character string therefore yields 0, and
        // "0110001" yields 1.
        return loginUserPrivileges.length() > 6 && loginUserPrivileges.charAt(6) == '1' ? 1 : 0;
    }

    /**
     * Builds a relative URL. When location is not "T", it points to docview.jsp and adds folder id
     * and name only when both are non-empty. For "T" it points to docprop.jsp under Trash, or
     * returns an empty string when docId is "0". Values are inserted as given, without URL
     * encoding.
     */
    public String genViewUrl1(String imageServer, String docType, String docId,
                              String verNo,
                              String location, String folderId,
                              String folderName, String kwlist) {
        String sDocUrl = new String("");

        if (!location.equals("T")) {
            if (folderName != null && !folderName.equals("") && folderId != null &&
                !folderId.equals("")) {
                sDocUrl = "docview.jsp?" +
                    "Option=docview" +
                    "&DocId=" + docId +
                    "&VersionNo=" + verNo + "&PageNo=" + "1" +
                    "&docExt=" + docType + "&folderId=" + folderId +
                    "&folderLoc=" + location + "&folderName=" +
                    folderName + "&kwlist=" + kwlist +
                    "&randomId=" + MakeUniqueNumber();
            }
            else {
                sDocUrl = "docview.jsp?" +
                    "Option=docview" +
                                      "&DocId=" + docId + "&VersionNo=" + verNo
                    + "&PageNo=" + "1" +
                    "&docExt=" + docType + "&folderLoc=" + location +
                    "&kwlist=" + kwlist +
                    "&randomId=" + MakeUniqueNumber();
            }
        }
        else if (!"0".equals(docId)) {
            sDocUrl = "docprop.jsp?DocId=" + docId + "&" + "VersionNo=" +
                verNo +
                "&" +
                "FolderName=" + "Trash" + "&Location=T";
        }

        return sDocUrl;
    }

    public void deleteMailAccount(String userName, String groupName) {
        try {
            String extnAddress;
            // The mail account name is user.group in lower case with spaces as underscores. For
            // example, "QA User" in "Dev Team" becomes qa_user.dev_team.
            userName = userName.replace(' ', '_').toLowerCase();
            groupName = groupName.replace(' ', '_').toLowerCase();
            extnAddress = userName + "." + groupName;
            String buffer;
            String w;

            SDClient mail = new SDClient();

            w = mail.connect(getIniValue("MailServerIpAddress"),
                             (new Integer(getIniValue("MailServerPort"))).
                             intValue());

            // Each SDClient step reports failure as a reply starting with "Error:". The method
            // stops at the first such reply and never disconnects on that path.
            if (w.startsWith("Error:")) {
                return;
            }

            w = mail.login("SysAdmin\r\n",
                           "MAIL_ADMIN_PASSWORD\r\n");

            if (w.startsWith("Error:")) {
                return;
            }

            buffer = "deleteuser " + extnAddress + "\r\n";

            w = mail.writeCmd(buffer);

            if (w.startsWith("Error:")) {
                return;
            }

            w = mail.logout();

            if (w.startsWith("Error:")) {
                return;
            }

            mail.disConnect();
        }
        catch (Exception exp) {
        }
    }

    public void createMailAccount(String userName, String groupName) throws
        EWException {
        String extnAddress;
        userName = userName.replace(' ', '_').toLowerCase();
        groupName = groupName.replace(' ', '_').toLowerCase();
        extnAddress = userName + "." + groupName;
        String w;

        SDClient mail = new SDClient();

        // The port setting is parsed with Integer. A non-numeric value throws
        // NumberFormatException out of this method.
        w = mail.connect(getIniValue("MailServerIpAddress"),
                         (new Integer(getIniValue("MailServerPort"))).intValue());

        if (w.startsWith("Error:")) {
            throw new EWException("Unable to create mail account.");
        }

        w = mail.login("SysAdmin\r\n", "MAIL_ADMIN_PASSWORD\r\n");

        if (w.startsWith("Error:")) {
            throw new EWException("Unable to create mail account.");
        }

        // The mail account gets the same lower-case user.group name that deleteMailAccount
        // removes.
        w = mail.writeCmd("createmailaccount " + extnAddress + "\r\n");

        if (w.startsWith("Error:")) {
            throw new EWException("Unable to create mail account.");
        }

        w = mail.logout();

        // A failed logout returns without an error because the account was already created, but
        // disConnect is then skipped.
        if (w.startsWith("Error:")) {
            return;
        }

        mail.disConnect();
    }
}

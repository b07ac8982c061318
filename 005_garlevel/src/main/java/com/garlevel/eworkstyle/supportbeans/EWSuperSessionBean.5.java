/*
 * Abstract HTTP-session bean that holds one user's connection details for a document server (JTS
 * address, port, DSN, cabinet, user DB id, image server) and runs account-level operations against
 * it. registerCabinet is the main flow. It records the cabinet mapping, connects as super user,
 * reads the image service, refuses existing group names, creates an image volume, and registers
 * the user by XML and in the mapping tables. It then sends a fax welcome request, disconnects,
 * reconnects as the new user and mails a confirmation. Requests go through execute; replies are
 * parsed with DMSXmlResponse, where Status "0" means success. Fields set by registerCabinet or
 * getPasswordQues (cabinetId, mainGroupId, jts*) are read by later calls such as deleteDocument.
 */
package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.CPISVolumeTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import com.garlevel.MailViewer.register.Register;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWMapGroup;
import com.garlevel.eworkstyle.mapdb.EWMapListUser;
import com.garlevel.eworkstyle.mapdb.EWMapPersonalSetting;
import com.garlevel.eworkstyle.mapdb.EWMapUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener {

	/**
	 * Set from the mapping-table user in getPasswordQues.
	 */
	int userIndex = 0;
	/**
	 * Main group index, from the MainGroupIndex reply in registerCabinet or from the mapping group
	 * in getPasswordQues; deleteDocument charges freed space to it.
	 */
	int mainGroupId;
    int startFolderId;
    int homeFolderId;
    int AIFolderID;
    /**
     * Cabinet id from EWMapCabinet.registerCabinet or from the main group in getPasswordQues;
     * passed to every mapping-table call.
     */
    short cabinetId;
    /**
     * Taken from the UserDBId of the super-user connect reply and sent with later XML requests.
     */
    String userDbId;
    String cabinetName;
    /**
     * JTS host, port and DSN; registerCabinet takes them from ini keys, getPasswordQues from the
     * stored cabinet site string.
     */
    String jtsIpAddress;
    String jtsDsnName;
    String jtsPort;
    /**
     * Image-server cabinet, host and port that deleteDocument uses to remove stored images.
     */
    String imgSrvrCabName = "";
    String imgSrvrIP = "";
    short imgSrvrPort = 0;
    
    /**
     * Character encoding handed to connectCabinet when registerCabinet reconnects as the new user.
     */
    static String strEncoding = "ISO-8859-1";
    /**
     * Filled by getPasswordQues with trimmed values from the user's mapping row.
     */
    String hintQues = "";
    String hintAns = "";
    DMSInputXml ipXml = new DMSInputXml();
	/**
	 * Only the third character is read in the shown code: "0" there turns company customization
	 * off in createFaxWelcomePage and getPasswordQues.
	 */
	String ProvisioningString = "11011";
	/**
	 * Sent as the Reseller field and used as the first folder of the customized template path.
	 */
	String resellerPath = "estyle";
	/**
	 * PIN read back from the mapping user after registerUser and forwarded in the fax welcome
	 * request.
	 */
	String pinNumber;

	/**
	 * Builds a query-string style request, appends it to a local log file with the PIN masked, and
	 * sends it to the fax server named by the FaxServerIpAddress and FaxServerPort ini values.
	 * Only the "AddFaxtoFolder" option waits for a reply. Returns false on any socket, parse or
	 * reply error; a failure while logging is only printed and does not stop the send.
	 */
	public boolean createFaxWelcomePage(String strDsnName, String strJtsIP, String strJtsPort, String strUserInboxId, String strVolumeId, String strFaxNumber, String strPIN, String strGroupName, String strMainGroupId, String strFaxUserName, String strFaxUserId, String strImageSrvName, String strImageSrvIP, String strImageSrvPort, String strNewUserIndex, String strFolderId, String option){
		Socket socket = null;
			
		String strCustomization = "";
		// substring(2, 3) needs at least three characters. The default "11011" has '0' there, so
		// it gives "N"; any other third character gives "Y".
		if (getProvisioningString().substring(2, 3).equalsIgnoreCase("0")){
			strCustomization = "N";
		}
		else{
			strCustomization = "Y";
		}
			
		String request = "Option=" + option + "&DSNName=" + strDsnName + "&JTSIP=" + strJtsIP +
						"&JTSPort=" + strJtsPort + "&UserInboxId=" + strUserInboxId + "&VolId=" + strVolumeId +
						"&FaxNumber=" + strFaxNumber + "&PIN=" + strPIN + "&GroupName=" + strGroupName +
						"&MainGroupId=" + strMainGroupId + "&FaxUserName=" + strFaxUserName +
						"&FaxUserId=" + strFaxUserId + "&ImageSrvName=" + strImageSrvName +
						"&ImageSrvIP=" + strImageSrvIP + "&ImageSrvPort=" + strImageSrvPort +
						"&NewUserIndex=" + strNewUserIndex + "&FolderId=" + strFolderId +
						"&Customization=" + strCustomization + "&Reseller=" + resellerPath;
								
		try {
			File fLog = new File("faxwelcomepagelog.txt");
			FileOutputStream fTempOutputStream = null;

			// Creates an empty log file when none is present, so the append below always has a
			// file to open.
			if ((fLog.isFile() == false) || (fLog.exists() == false)) {
				fTempOutputStream = new FileOutputStream("faxwelcomepagelog.txt");
				fTempOutputStream.close();
			}

			RandomAccessFile rf = new RandomAccessFile("faxwelcomepagelog.txt", "rw");
			long length = rf.length();
			// Seeking to the current length makes each write an append rather than an overwrite.
			rf.seek(length);

			// the PIN is masked in the log
			rf.write((request.replace("&PIN=" + strPIN + "&", "&PIN=****&") + "\r\n").getBytes());
   			rf.close();        
   		}	
   		catch (Exception e) {
   			e.printStackTrace();
   		}

		try{
			// A missing or non-numeric port value throws here and ends in the catch, which returns
			// false.
			socket = new Socket(InetAddress.getByName(getIniValue("FaxServerIpAddress")), new Integer(getIniValue("FaxServerPort")).intValue());

			OutputStream out = socket.getOutputStream();
			// The header from getLenByteArr(request.length(), 10) is written and flushed ahead of
			// the body.
			out.write(getLenByteArr(request.length(), 10).getBytes());
			out.flush();
			out.write(request.getBytes());
			out.flush();
				
			// Any other option is fire-and-forget: the socket is closed and true returned without
			// reading a reply.
			if (!option.equals("AddFaxtoFolder")){
				socket.close();
				return true;
			}	
					
			InputStream in = socket.getInputStream();
			// The reply opens with exactly eight bytes of decimal text, e.g. "00000042" for 42
			// body bytes. A read at end of stream stores -1 as a byte, so parseInt fails and the
			// method returns false.
			byte[] ba = new byte[8];					
			for(int i = 0; i < ba.length; i++){
				ba[i] = (byte)in.read();
			}						
			int responseLength = Integer.parseInt(new String(ba));
			if(responseLength > 0){						
				ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
				int b;
				// Stops at the announced length or at end of stream, whichever comes first.
				while(responseBytes.size() < responseLength && (b = in.read()) != -1){
					responseBytes.write(b);
				}						
				socket.close();
				String sTemp = new String(responseBytes.toByteArray());
				// A reply containing "Error" anywhere means failure; an empty or error-free reply
				// leads to true.
				if (sTemp.indexOf("Error") != -1){
					socket.close();
					return false;
				}	
			}	
			socket.close();
		}	
		catch (Exception e){
			e.printStackTrace();
			try{
				if(socket != null)
					socket.close();
			}	
			catch(Exception e1){
			}
			return false;
		}
		return true;
	}	

	/**
	 * Returns false only when a confirmation template is missing, and by then the account already
	 * exists. Failures before the mail stage throw EWException, while mail-stage failures are
	 * printed and still give true.
	 */
	public boolean registerCabinet(String m_UserName, String password,
			String m_strGroupName, String m_FirstName, String m_MiddleName,
			String m_LastName, String m_Phone1, String m_Phone2,
			String m_Phone3, String m_Fax, String m_Email,
			String m_PasswordHintQ, String m_HintAnswer,
			String m_Description, String m_StreetAddress, String m_City,
			String m_State, String m_Country, String m_Pin, String m_Profession,
			String m_strProvisioning, String m_resellerPath, String strCategoryClassids) throws EWException, IOException {
		short volumeId;
		String strCabinetName = getIniValue("RegCabinetName");
		String strJtsIP = getIniValue("RegJTSIP");
		String strJtsPort = getIniValue("RegJTSPort");
		String strJtsDsnName = getIniValue("RegDsnName");
		EWMapCabinet mapCabinet = new EWMapCabinet();
		mapCabinet.m_CabinetName = strCabinetName;
		// Cabinet site is stored as "ip#port#dsn".
		mapCabinet.m_CabinetSite = strJtsIP + "#" + strJtsPort + "#"
				+ strJtsDsnName;
		mapCabinet.registerCabinet();
		cabinetId = mapCabinet.m_CabinetId;
		int i = connectToServer(strJtsIP, new Integer(strJtsPort).intValue());
		boolean connected = false;

		// connectToServer returning 0 is taken as success; any other value aborts before anything
		// is registered.
		if (i == 0)
			connected = true;

		if (!connected) {
			throw new EWException(
					"JTS not running on specified IP addresses and ports.");	
		}

		// connecting cabinet
		jtsIpAddress = strJtsIP;
		jtsPort = strJtsPort;
		jtsDsnName = strJtsDsnName;
		String strConnectCabinet = ipXml.getConnectCabinetXml(jtsDsnName,
				getSuperUserName(), getSuperUserPassword(), "", null, strCategoryClassids);
		String output = execute(strConnectCabinet);

		DMSXmlResponse response = new DMSXmlResponse(output);
		// Two status codes are turned into text by getMessage; every other non-zero status uses
		// the reply's Error value.
		if (!response.getVal("Status").equals("0")) {
			if (response.getVal("Status").equals("-50003")
					|| response.getVal("Status").equals("-50127")) {
				throw new EWException(getMessage(new Integer(response.getVal(
						"Status")).intValue()));
			} else {
				throw new EWException(response.getVal("Error"));
			}
		}

		try {
			cabinetName = response.getVal("CabinetName");
			userDbId = response.getVal("UserDBId");

			DMSXmlList dbxList = response.createList("Services", "Service");
			String dbserviceType = null;
			String dbname = null;
			String imgSrvrCabName = "";
			String imgSrvrIP = "";
			short imgSrvrPort = 0;

			// Takes the first service of type Image. Its DBName is split on '#', e.g. "C#H#4000#x"
			// gives cabinet "C", host "H" and port 4000. A third '#' must follow the port, or
			// indexOf returns -1 and substring throws.
			for (dbxList.reInitialize(true); dbxList.hasMoreElements(true); dbxList
					.skip(true)) {
				dbserviceType = dbxList.getVal("ServiceType");
				if (dbserviceType.equalsIgnoreCase("Image")) {
					dbname = dbxList.getVal("DBName");
					dbxList.getVal("HostName");
					int one_index = dbname.indexOf("#");
					imgSrvrCabName = dbname.substring(0, one_index);
					dbname = dbname.substring(one_index + 1);
					one_index = dbname.indexOf("#");
					imgSrvrIP = dbname.substring(0, one_index);
					dbname = dbname.substring(one_index + 1);
					one_index = dbname.indexOf("#");
					dbname = dbname.substring(0, one_index);
					imgSrvrPort = new Short(dbname).shortValue();
					break;
				}
			}

			EWMapGroup mapMainGroup = EWMapGroup
					.getMainGroupFromName(m_strGroupName);
			EWMapGroup mapgroup = null;

			if (mapMainGroup != null) {
				// the cabinet exists: report its administrators
				Vector admins = getAdminUsersList(String.valueOf(mapMainGroup.m_nMainGroupId));
				String temp = "";
				EWMapListUser mapuser = null;
				for (int i5 = 0; i5 < admins.size(); i5++) {
					mapuser = (EWMapListUser) admins.elementAt(i5);
					temp += mapuser.firstName + " " + mapuser.lastName
							+ "\u00b5" + mapuser.email + "#";
				}
				if (temp.endsWith("#")) {
					temp = temp.substring(0, temp.length() - 1);
				}
				throw new EWException("Cabinet Already Exists"
						+ "#" + temp);
			}

			JPDBShort dbShort = new JPDBShort();
			try {
				// Creates a volume on the image server found above; the new volume id comes back
				// in dbShort.
				CPISVolumeTxn.CreateVolume_MT(null, imgSrvrIP,
						imgSrvrPort, imgSrvrCabName, (short)1, "", (short)20, null,
						'L', dbShort);
			} catch (JPISException jx) {
				// An error code of -1 has no mapped message, so the fixed unavailable text is
				// used.
				String sError = (jx.m_nError != -1) ? getMessage(jx.m_nError)
						: "This Service is Currently Unavailable. Please try after some Time[Error Code 3]";
				throw new EWException(sError);
			} catch (Exception e) {
				e.printStackTrace();
				throw new EWException(
						"This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
			volumeId = dbShort.value;
			String strVolumeId = "" + volumeId;
			setImageVolId(strVolumeId);

			String strUserFirstName = m_FirstName;

			String strRegUser = ipXml.getRegisterUserXml(jtsDsnName,
					getSuperUserName(), m_UserName, password, m_strGroupName,
					getCurrentDateTime(), strVolumeId, strUserFirstName,
					m_LastName);
			output = execute(strRegUser);

			response = new DMSXmlResponse(output);
			if (!response.getVal("Status").equals("0")) {
				throw new EWException(response.getVal("Error"));
			}

			String strTargetUserIndex = response.getVal("TargetUserIndex");
			String strMainGroup = response.getVal("MainGroupIndex");
			String strStartFolderId = response.getVal("StartFolderIndex");
			String strHomeFolderIndex = response.getVal("HomeFolderIndex");
			String strActionItemFolderIndex = response
					.getVal("ActionItemFolderIndex");
			String strUserInboxIndex = response.getVal("UserInbox");
			response.getVal("UserSentItem");
			response.getVal("UserTrash");

			// The reply indexes are parsed into fields now because later steps (reconnect,
			// tracking registration) read them.
			mainGroupId = new Integer(strMainGroup).intValue();
			AIFolderID = new Integer(strActionItemFolderIndex).intValue();
			homeFolderId = new Integer(strHomeFolderIndex).intValue();
			startFolderId = new Integer(strStartFolderId).intValue();

			try {
				EWMapUser mapuser = new EWMapUser();
				mapuser.m_UserIndex = new Integer(strTargetUserIndex).intValue();
				mapuser.m_CabinetId = cabinetId;
				mapuser.m_UserName = m_UserName;
				mapuser.m_MainGroupId = new Integer(strMainGroup).intValue();
				mapuser.m_FirstName = m_FirstName;
				mapuser.m_MiddleName = m_MiddleName;
				mapuser.m_LastName = m_LastName;
				mapuser.m_Description = m_Description;
				mapuser.m_StreetAddress = m_StreetAddress;
				mapuser.m_City = m_City;
				mapuser.m_State = m_State;
				mapuser.m_Country = m_Country;
				mapuser.m_Pin = m_Pin;
				mapuser.m_Phone1 = m_Phone1;
				mapuser.m_Phone2 = m_Phone2;
				mapuser.m_Phone3 = m_Phone3;
				mapuser.m_Fax = m_Fax;
				mapuser.m_Email = m_Email;
				mapuser.m_Profession = m_Profession;
				mapuser.m_PasswordHintQ = m_PasswordHintQ;
				mapuser.m_HintAnswer = m_HintAnswer;
				// Cleared before registerUser and read back into pinNumber afterwards.
				mapuser.m_PinNumber = null;
				// Accounts string is "user#group#password".
				mapuser.m_Accounts = m_UserName + "#" + m_strGroupName + "#"
						+ password;
				EWMapPersonalSetting personalSetting = new EWMapPersonalSetting();
				personalSetting.m_DocumentBatchSize = new Short(
						this.getDocBatchSize()).shortValue();
				personalSetting.m_FolderBatchSize = new Short(
						this.getFolderBatchSize()).shortValue();
				personalSetting.m_ListViewContents = this.getListPages();
				personalSetting.m_DocSearchBatchSize = new Short(this
						.getDocSearchBatchSize()).shortValue();
				personalSetting.m_PickListBatchSize = this.getPickListBatchSize();
				personalSetting.m_FtsBatchSize = this.getFtsBatchSize();
				mapuser.m_PersonalSetting = personalSetting;

				mapgroup = new EWMapGroup();
				mapgroup.m_nGroupIndex = new Integer(strMainGroup).intValue();
				mapgroup.m_strGroupName = m_strGroupName;
				mapgroup.m_nCabinetId = cabinetId;
				mapgroup.m_nHomeFolderId = new Integer(strHomeFolderIndex)
						.intValue();
				mapgroup.m_nStartFolderId = new Integer(strStartFolderId)
						.intValue();
				mapgroup.m_nMainGroupId = new Integer(strMainGroup).intValue();
				mapgroup.m_nAIFolderId = new Integer(strActionItemFolderIndex)
						.intValue();
				mapgroup.m_strProvisioning = m_strProvisioning;
				mapgroup.m_resellerPath = m_resellerPath;
				// Any failure writing the mapping rows is rethrown as EWException with only the
				// message kept.
				mapuser.registerUser(cabinetId, mapgroup);
				pinNumber	 = mapuser.m_PinNumber;
			} catch (Exception e1) {
				throw new EWException(e1.getMessage());
			}

			String strFaxNumber = getIniValue("FaxNumber");
			
			// The boolean result is not checked, so registration carries on if the fax request
			// fails.
			createFaxWelcomePage(strJtsDsnName, strJtsIP, strJtsPort, strUserInboxIndex, strVolumeId + "", strFaxNumber, pinNumber, m_strGroupName, strMainGroup, m_FirstName, m_UserName, imgSrvrCabName, imgSrvrIP, imgSrvrPort + "", strTargetUserIndex, "", "AddWelcome");

			// register the mail viewer server.
			String mailViewerUserIndex = strTargetUserIndex;
			String mailViewerFolderID = getHomeFolderId()
					+ "";
			String mailViewerServerName = m_UserName;
			try {
				// Mail viewer registration errors are swallowed and do not undo the account.
				Register.registerUserWithMailViewer(userDbId,
						mailViewerUserIndex, mailViewerServerName,
						mailViewerFolderID, cabinetId, this);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			disconnectCabinet();
			System.gc();
			throw new EWException(e.getMessage());
		}
		// The super-user session is closed and a new one opened as the new user; folder permission
		// and tracking registration run only when that login reports Status "0".
		disconnectCabinet();
		response = connectCabinet(m_UserName, password, m_strGroupName, null, strEncoding, strCategoryClassids);
		if (response.getVal("Status").equals("0")) {
			setPermissionToCreateFolders("Y");

			String strRegOTXml = ipXml.getRegisterOmniTrackXml(
					getCabinetName(), userDbId, mainGroupId + "",
					m_UserName, homeFolderId + "", getCurrentDateTime(),
					volumeId + "", AIFolderID + "");
			execute(strRegOTXml);
		}
		String strTextFile = "";
		String strHtmlFile = "";
		// Templates live under the context path plus "mailtemplates", the customized path, then
		// confirmation.htm or confirmation.txt; both must be regular files.
		String strFileName = EWContext.getContextPath() + "mailtemplates"
				+ getCustomizedPath() + "/confirmation.htm";
		String strTxtFileName = EWContext.getContextPath() + "mailtemplates"
				+ getCustomizedPath() + "/confirmation.txt";

		File filetemplate = new File(strFileName);
		File filetxttemplate = new File(strTxtFileName);

		try {
			if ((!filetemplate.isFile()) || (!filetemplate.exists()))
				return false;
			if ((!filetxttemplate.isFile()) || (!filetxttemplate.exists()))
				return false;
			FileInputStream fisTxtFile = new FileInputStream(filetxttemplate);
			FileInputStream fisHTMFile = new FileInputStream(filetemplate);
			// Each buffer is sized from available() and filled by a single read.
			byte[] txtBuffer = new byte[fisTxtFile.available()];
			byte[] htmBuffer = new byte[fisHTMFile.available()];

			fisTxtFile.read(txtBuffer);
			fisHTMFile.read(htmBuffer);
			strTextFile = new String(txtBuffer);

			strHtmlFile = new String(htmBuffer);

			JPDBString jPDBStringTextMesg = new JPDBString(strTextFile);
			JPDBString jPDBStringHTMLMesg = new JPDBString(strHtmlFile);
			while (replaceValue(jPDBStringTextMesg, "<PROTOCOL>", getProtocol()));
			while (replaceValue(jPDBStringTextMesg, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort()));
			while (replaceValue(jPDBStringTextMesg, "<USERNAME>", m_FirstName));
			while (replaceValue(jPDBStringTextMesg, "<USERID>", m_UserName));
			while (replaceValue(jPDBStringTextMesg, "<GROUPNAME>", m_strGroupName));

			// HTML format message
			while (replaceValue(jPDBStringHTMLMesg, "<PROTOCOL>", getProtocol()));
			while (replaceValue(jPDBStringHTMLMesg, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort()));
			while (replaceValue(jPDBStringHTMLMesg, "<USERNAME>", m_FirstName));
			while (replaceValue(jPDBStringHTMLMesg, "<USERID>", m_UserName));
			while (replaceValue(jPDBStringHTMLMesg, "<GROUPNAME>", m_strGroupName));

			// The placeholders <PROTOCOL>, <SERVER>, <USERNAME>, <USERID> and <GROUPNAME> have
			// already been replaced in both texts.
			fisTxtFile.close();
			fisHTMFile.close();

			// Mail goes out only when provisioning flag 4 is "1", sent from Customer_Delight at
			// the DomainName ini value.
			if (EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("1"))
				sendMail("Customer_Delight" + "@" + getIniValue("DomainName"),
						m_Email, jPDBStringTextMesg.value, jPDBStringHTMLMesg.value,
						"Thank you for registration");

		} catch (EWException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Makes two server calls: it resolves the id of the group named "ADMINISTRATOR" under the
	 * given main group, then lists that group's users. Their UserIndex values are joined with 'µ'
	 * and looked up in the mapping tables for names and emails. sMainGroup must parse as a short.
	 * Every failure, including a non-zero Status, comes out as EWException carrying the original
	 * message.
	 */
	public Vector getAdminUsersList(String sMainGroup) throws EWException {
		String strGetIDFromNameXML = null;
		String output = null;
		DMSXmlResponse response = null;
		try {
			strGetIDFromNameXML = ipXml.getGetIDFromNameXml(getCabinetName(),
					getUserDbId(), "G", "ADMINISTRATOR", sMainGroup);
			output = execute(strGetIDFromNameXML);
			response = new DMSXmlResponse(output);
			if (!response.getVal("Status").equals("0")) {
				throw new EWException(response.getVal("Error"));
			}

			// Now get user list by this group index
			String strGroupIndex = response.getVal("ObjectIndex");
			String strGetUserListXML = ipXml.getUserListExtXml(getCabinetName(),
					getUserDbId(), strGroupIndex, "2", "A", "0", "", "250");
			output = execute(strGetUserListXML);
			response = new DMSXmlResponse(output);

			if (!response.getVal("Status").equals("0")) {
				throw new EWException(response.getVal("Error"));
			}
			DMSXmlList collUserLst = response.createList("Users", "User");
			String strUserIndexes = "";

			// get all user object indexes from xml list.
			for (collUserLst.reInitialize(true); collUserLst.hasMoreElements(true); collUserLst
					.skip(true)) {
				strUserIndexes += collUserLst.getVal("UserIndex") + "" + "µ";
			}
			// Drops the trailing separator, e.g. "5µ9µ" becomes "5µ9"; no users gives "".
			if (strUserIndexes.endsWith("µ")) {
				strUserIndexes = strUserIndexes.substring(0, strUserIndexes
						.length() - 1);
			}
			// get all the details of users whose indexes have been passed
			// internally.
			return EWMapListUser.getUserListProperty(getCabinetId(),
					new Short(sMainGroup).shortValue(), strUserIndexes, 2);
		} catch (Exception ex) {
			throw new EWException(ex.getMessage());
		}
	}

	/**
	 * Packs the int least significant byte first, e.g. 258 gives {2, 1, 0, 0}.
	 */
	byte[] getIntBytes(int i) {
		byte[] bi = new byte[4];

		bi[0] = (byte) (i >> 0);
		bi[1] = (byte) (i >> 8);
		bi[2] = (byte) (i >> 16);
		bi[3] = (byte) (i >> 24);

		return bi;
	}

	/**
	 * Deletes the document on the server. On Status "0" it subtracts the returned size (normalized
	 * by getSizeOfDoc) from the main group's used space, then removes the stored image when the
	 * reply names one. Uses cabinetId, mainGroupId and the image-server fields set earlier on this
	 * bean.
	 */
	public boolean deleteDocument(String strDocIndex, String strVolumeId,
			String strSessionId, String strUDBId) throws EWException,
			IOException {
		String strDeleteDocXml = "";
		DMSXmlResponse response = null;
		String output = null;
		try {
			strDeleteDocXml = ipXml.getDeleteDocumentXml(getCabinetName(),
					getUserDbId(), strDocIndex, strVolumeId, strUDBId);
			output = execute(strDeleteDocXml);
			response = new DMSXmlResponse(output);

			String strStatus = response.getVal("Status");
			// deduct the used space in group table
			if (strStatus.equalsIgnoreCase("0")) {
				String strDocSize = response.getVal("DocumentSize");
				strDocSize = this.getSizeOfDoc(strDocSize);
				int nDocSize = Integer.parseInt(strDocSize);
				EWMapGroup.setUsedSpace(cabinetId, mainGroupId, nDocSize, 1);
			} else {
				throw new EWException(response.getVal("Error"));
			}
			String strISIndex = response.getVal("ISIndex");
			// A null, empty or "0#0" ISIndex means there is no stored image, so only the
			// server-side deletion happens.
			if (strISIndex == null || strISIndex.equalsIgnoreCase("")
					|| strISIndex.equalsIgnoreCase("0#0")) {
				return true;
			}
			JPISIsIndex isIndex = new JPISIsIndex();
			// ISIndex is "docIndex#volumeId", e.g. "123#4" gives document 123 on volume 4.
			StringTokenizer strTokenizer = new StringTokenizer(strISIndex, "#");
			String strDocIdx = strTokenizer.nextToken();
			isIndex.m_sVolumeId = (short) Integer.parseInt(strTokenizer
					.nextToken());
			isIndex.m_nDocIndex = new Integer(strDocIdx);
			short sJTSPort = (short) Integer.parseInt(jtsPort);

			CPISDocumentTxn.DeleteDoc_MT(null, imgSrvrIP, imgSrvrPort,
					imgSrvrCabName, isIndex);
		} catch (JPISException jx) {
			throw new EWException(getMessage(jx.m_nError));
		}
		return true;
	}

	/**
	 * Looks up the main group by cabinet name and loads provisioning, reseller path, cabinet and
	 * user from the mapping tables. It copies their ids and JTS connection details into this bean,
	 * stores the trimmed hint answer for a later check, and returns the trimmed hint question.
	 */
	public String getPasswordQues(String sUserId, String sCabinetName)
			throws EWException, IOException {
		try {
			EWMapCabinet mapCabinet = null;
			EWMapUser mapUser = null;
			EWMapGroup mapGroup = null;

			try {
				mapGroup = EWMapGroup.getMainGroupFromName(sCabinetName);
				// A missing group or an empty name ends in the catch below, so callers always see
				// "Invalid UserId or CabinetName".
				if (mapGroup.m_strGroupName.equals(""))
					throw new EWException("Invalid Cabinet Name");
				this.setProvisioningString(mapGroup.m_strProvisioning);
				this.setResellerPath(mapGroup.m_resellerPath);
				// Third provisioning character "0" gives "/" plus the reseller path. Otherwise a
				// company folder is added, e.g. reseller "estyle" and cabinet "My Cab" give
				// "/estyle/company/My_Cab".
				if (this.ProvisioningString.substring(2, 3).equalsIgnoreCase("0"))
					this.setCustomizedPath("/" + resellerPath);
				else
					this.setCustomizedPath("/" + resellerPath + "/company/" + sCabinetName.replace(' ', '_'));
				mapCabinet = EWMapCabinet.getCabinetProperty(mapGroup.m_nCabinetId);
				cabinetId = mapGroup.m_nCabinetId;
				mapUser = EWMapUser.getUserProperty(mapGroup.m_nCabinetId, sUserId, sCabinetName);
			} 
			catch (Exception e) {
				throw new EWException("Invalid UserId or CabinetName");
			}
			if (mapUser == null)
				throw new EWException("Invalid UserId or CabinetName");
			this.mainGroupId = mapGroup.m_nMainGroupId;
			this.userIndex = mapUser.m_UserIndex;
			String host = "";
			String port = "";
			String cabinetSite = "";
			// Cabinet site is read as "host#port#site"; absent tokens stay empty.
			StringTokenizer st = new StringTokenizer(mapCabinet.m_CabinetSite, "#");
			if (st.hasMoreTokens())
				host = st.nextToken();
			if (st.hasMoreTokens())
				port = st.nextToken();
			if (st.hasMoreTokens())
				cabinetSite = st.nextToken();
			// The DSN is the part of the third token before the first comma, e.g. "dsn1,x" gives
			// "dsn1". Without a comma, substring throws and the message is rewrapped below.
			String dsnName = cabinetSite.substring(0, cabinetSite.indexOf(','));
			
			jtsIpAddress = host;
			jtsPort = port;
			jtsDsnName = dsnName;

			this.hintQues = mapUser.m_PasswordHintQ.trim();
			this.hintAns = mapUser.m_HintAnswer.trim();
			return this.hintQues;
		} catch (Exception e) {
			throw new EWException(e.getMessage());
		}
	}
}

package com.garlevel.eworkstyle.supportbeans;
import ISPack.ISUtil.JPDBRecoverDocData;
import Jdts.DataObject.JPDBString;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.eworkstyle.mapdb.EWMapUser;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.utilbeans.SDClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements
		HttpSessionBindingListener {

	String groupName;
	String loginUserPrivileges = "000000";
	EWUser loggedInUser = null;
	DMSInputXml ipXml = new DMSInputXml();

	String ProvisioningString = "11011";
	String resellerPath = "estyle";

	// Replaces the first occurrence of sStart in Child's value with the trimmed sEnd
	// (or removes it when sEnd is null); returns false when nothing was replaced.
	private boolean replaceValue(JPDBString Child, String sStart, String sEnd) {
		int iStart = Child.value.indexOf(sStart);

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

	public void inviteMemberToAdd(String userName, String firstName, String lastName, String adminToEmailID,
			String emailSubject, String EmailAlias, String customMsg) throws EWException {
		String userPassword = "";
		userPassword = EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("1") ? MakeUniqueNumber() : "";
		try {
			addUser1(userName, userPassword,getGroupName(),firstName,"",lastName,"","","","",adminToEmailID,"","","","","","","","","",EmailAlias);
					}
		catch (Exception ex) {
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
			if (!f1_html.isFile() || !f1_html.exists() || !f1.isFile() || !f1.exists()) {
				return;
			}
			FileInputStream fis_html = new FileInputStream(f1_html);
			FileInputStream fis = new FileInputStream(f1);
			byte b_html[] = new byte[fis_html.available()];
			byte b[] = new byte[fis.available()];
			fis_html.read(b_html);
			fis.read(b);
			String sHtml = new String(b_html);
			String sText = new String(b);
			String s = null;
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
			while (replaceValue(Child, "<MESSAGE>", customMsg))
				;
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
			while (replaceValue(ChildText, "<MESSAGE>", customMsg))
				;
			while (replaceValue(ChildText, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_') ))
				;

			s = getGroupName();
			String UserWithGrpName = s.replace((char) 32, '_');
			UserWithGrpName = userName.replace((char) 32, '_') + "." + UserWithGrpName + "@" + getIniValue("DomainName");
			while (replaceValue(ChildText, "<USERMAILID>", UserWithGrpName))

				;

			fis_html.close();
			fis.close();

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
			sInputXml = ipXml
					.getAddUserXml(getCabinetName(), getUserDbId(), userName, "", userName, "", "", "0000001", "", "0",
							"", "-1", sInputXml);

			sOutputXml = execute(sInputXml);
			throw new EWException(exp.getMessage());
		}

	}

	public JPDBRecoverDocData fillRecoverDocData(JPDBRecoverDocData m_oRecoverDocData, String m_sDocumentName,
			char m_cDocumentType, int m_nDocumentSize, String m_sDocumentPath, String m_sExtension, short m_sVolumeId) {
		m_oRecoverDocData.m_cDocumentType = m_cDocumentType;
		m_oRecoverDocData.m_nDocumentSize = m_nDocumentSize;
		m_oRecoverDocData.m_sVolumeId = m_sVolumeId;

		return m_oRecoverDocData;
	}

	public static String getErrorPage(String str, boolean display) {
		String res = "";
		if (display) {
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

	public static String getMessage(int errorNo) {
		String retMessage = null;
		retMessage = EWConnection.getErrorMessage(errorNo + "");
		if (retMessage == null)
			retMessage = "Message not found";
		return retMessage;
	}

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

	public int getDefineGlobalIndexRights() {
		if (loginUserPrivileges.charAt(5) == '1')
			return 1;
		else
			return 0;
	}

	public int getModifyRights() {
		if (loginUserPrivileges.charAt(6) == '1')
			return 1;
		else
			return 0;
	}

	// Builds the URL for viewing a document, or for its properties page when it is in the trash.
	public String genViewUrl1(String searchType, String docExt, String docIndex, String versionNo, String fromFolder,
			String folderIndex, String folderName, String sKeyword) {

		String sURL = "";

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
			sURL = "docprop.jsp?DocId=" + docIndex + "&VersionNo=" + versionNo + "&FolderName=" + "Trash"
					+ "&Location=" + "T";
		}

		return sURL;
	}

	public void deleteMailAccount(String userName, String groupName) {

		SDClient sdClient = null;
		try {
			userName = ((userName.replace((char) 32, '_'))).toLowerCase();
			groupName = ((groupName.replace((char) 32, '_'))).toLowerCase();
			String mailID = userName + "." + groupName;
			sdClient = new SDClient();
			String Result = sdClient.connect(getIniValue("MailServerIpAddress"), new Integer(getIniValue(
					"MailServerPort")).intValue());
			if (Result.startsWith("Error:")) {
				return;
			}
			Result = sdClient.login("SysAdmin\r\n", "MAIL_SERVER_PASSWORD\r\n");
			if (Result.startsWith("Error:")) {
				return;
			}

			Result = sdClient.writeCmd("deleteuser " + mailID);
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
		if (getProvisioningString().substring(2, 3).equalsIgnoreCase("0"))
			custflag = "N";
		else
			custflag = "Y";
		data = "Option=" + option + "&DSNName=" + dsnName + "&JTSIP=" + jtsIP + "&JTSPort=" + jtsPort + "&UserInboxId="
				+ InboxIndex + "&VolId=" + volumeIndex + "&FaxNumber=" + faxNumber + "&PIN=" + pin + "&GroupName="
				+ groupName + "&MainGroupId=" + mainGroupIndex + "&FaxUserName=" + userName + "&FaxUserId="
				+ userIndex + "&ImageSrvName=" + imgSrvName + "&ImageSrvIP=" + imgSrvIp + "&ImageSrvPort="
				+ imgSrvPort + "&NewUserIndex=" + newuserIndex + "&FolderId=" + folderIndex + "&Customization="
				+ custflag + "&Reseller=" + resellerPath ;
		try {
			f = new File(logFileName);

			if (!f.isFile() || !f.exists())
				fos = new FileOutputStream(logFileName);
			if (fos != null)
				fos.close();

			rfile = new RandomAccessFile(logFileName, "rw");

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
			outStream.write(getLenByteArr(data.length(), 10).getBytes());
			outStream.flush();
			outStream.write(data.getBytes());
			outStream.flush();
			if (!option.equals("AddFaxtoFolder")) {
				socket.close();
				return (true);
			}

			InputStream inStream = socket.getInputStream();

			// here reading length
			len = new byte[8];
			for (n = 0; n < len.length; n++)
				len[n] = (byte) (inStream.read());
			iLen = (Integer.parseInt(new String(len)));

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
};

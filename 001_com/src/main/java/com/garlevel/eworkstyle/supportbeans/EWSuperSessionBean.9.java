package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.workitem.EWAnnotation;
import com.garlevel.niplj.fileformat.Tif6;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

@SuppressWarnings("rawtypes")
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {
	String imgSrvrIP = "";
	short imgSrvrPort = 0;
	EWUser loggedInUser = null;
	String ProvisioningString = "11011";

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
		if (subject.equals("&lt;No Subject&gt;"))
			mailSubject = "<No Subject>";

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
			if (!isInsideFolder(templateFolder, htmlTempFile) || !isInsideFolder(templateFolder, textTempFile)) {
				throw new IOException("Mail template not found");
			}

			FileInputStream htmlFileInputStream = null;
			FileInputStream textFileInputStream = null;
			if (htmlTempFile.isFile() && htmlTempFile.exists()) {
				htmlFileInputStream = new FileInputStream(htmlTempFile);
				textFileInputStream = new FileInputStream(textTempFile);
			}
			byte[] bo = new byte[htmlFileInputStream.available()];
			byte[] bt = new byte[textFileInputStream.available()];

			htmlFileInputStream.read(bo);
			textFileInputStream.read(bt);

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
			while (replaceValue(texttemplate, "<ACTIONITEM>", name.substring(0, name.indexOf("_"))))
				;
			while (replaceValue(texttemplate, "<TRACKNO>", trackNo))
				;
			while (replaceValue(texttemplate, "<STAGE>", stage))
				;
			while (replaceValue(texttemplate, "<MESSAGE>", message))
				;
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
			while (replaceValue(texttemplate, "<ENCODEDRESELLER>", URLEncoder.encode(reseller)))
				;

			while (replaceValue(htmltemplate, "<ATTACHMENTS>", attachMents))
				;
			while (replaceValue(htmltemplate, "<ROUTE>", route))
				;
			while (replaceValue(htmltemplate, "<ACTIONITEM>", name.substring(0, name.indexOf("_"))))
				;
			while (replaceValue(htmltemplate, "<TRACKNO>", trackNo))
				;
			while (replaceValue(htmltemplate, "<STAGE>", stage))
				;
			while (replaceValue(htmltemplate, "<MESSAGE>", message))
				;
			while (replaceValue(htmltemplate, "<USERNAME>", userName))
				;
			while (replaceValue(htmltemplate, "<SENDERNAME>", from))
				;
			while (replaceValue(htmltemplate, "<PROTOCOL>", getProtocol()))
				;
			while (replaceValue(htmltemplate, "<SERVER>", getIniValue("webserverhost") + EWUtility.getServerPort()))
				;
			while (replaceValue(htmltemplate, "<CAB>", getCabinetId() + ""))
				;
			while (replaceValue(htmltemplate, "<DOCID>", sDocumentIndex))
				;
			while (replaceValue(htmltemplate, "<FOLDERID>", folderIndex))
				;
			while (replaceValue(htmltemplate, "<FOLDERNAME>", folderName))
				;
			while (replaceValue(htmltemplate, "<DOCNAME>", name))
				;
			while (replaceValue(htmltemplate, "<ENCODEDDOCNAME>", URLEncoder.encode(name)))
				;
			while (replaceValue(htmltemplate, "<GROUPNAME>", groupName))
				;
			while (replaceValue(htmltemplate, "<FULLGROUPNAME>", groupName))
				;
			while (replaceValue(htmltemplate, "<ENCODEDGROUPNAME>", URLEncoder.encode(groupName)))
				;
			while (replaceValue(htmltemplate, "<SUBJECT>", subject))
				;
			while (replaceValue(htmltemplate, "<INITIATOR>", initiator))
				;
			while (replaceValue(htmltemplate, "<INITIATE-DATE>", initDate.substring(0, initDate.lastIndexOf(":"))))
				;
			if (!completionDate.equals("")) {
				while (replaceValue(htmltemplate, "<COMPLETION-DATE>",
						completionDate.substring(0, completionDate.lastIndexOf(":"))))
					;
			} else {
				while (replaceValue(htmltemplate, "<COMPLETION-DATE>", "Not Specified"))
					;
			}
			while (replaceValue(htmltemplate, "<SEND-DATE>", sendDate.substring(0, sendDate.lastIndexOf(":"))))
				;
			while (replaceValue(htmltemplate, "<SERVICE>",
					getResellerPath() + ',' + ProvisioningString + "," + groupName.replace(' ', '_')))
				;
			while (replaceValue(htmltemplate, "<LOCALE>", locale))
				;
			while (replaceValue(htmltemplate, "<RESELLER>", reseller))
				;
			while (replaceValue(htmltemplate, "<ENCODEDRESELLER>", URLEncoder.encode(reseller)))
				;
			// send out the email
			sendMail(loggedInUser.getEmail(), to,
					new StringBuffer(texttemplate.value).toString(),
					new StringBuffer(htmltemplate.value).toString(),
					name.substring(0, name.indexOf("_")) + " - " + mailSubject);
		} catch (EWException ewException) {

		} catch (Exception e) {
			// ignore any errors
		}
	}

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

		String dmsInputXML = "";
		String dmsOutputXML = "";

		try {
			DMSInputXml objXmlFactory = new DMSInputXml();

			// For connectCabinet.

			dmsInputXML = objXmlFactory.getConnectCabinetXml(getJtsDsnName(), getGuestUserName(),
					getGuestUserPassword(), "", null, cabName);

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
			String userGroupaAcl = objXmlFactory.getUserGroupACLList(new Integer(getMainGroupId()).toString(), "", "G",
					"010000");
			String userAtcl = objXmlFactory.getUserGroupACLList(luIndex, "", "U", "010000");
			sbAcl.append(userGroupaAcl).append(userAtcl);

			dmsInputXML = objXmlFactory.getSetACLXml(getCabinetName(), getUserDbId(), "T", dmIndex, "Y",
					sbAcl.toString());
			dmsOutputXML = execute(dmsInputXML);

		} catch (EWException ewe) {
			ewe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String dateFormat(String date) {
		// turns a date starting with yyyy-MM-dd into dd-MM-yyyy
		int yearEndPos = date.indexOf("-");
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
			outputXml = execute(inputXml);
		} catch (IOException ie) {
			ie.printStackTrace();
			throw new EWException(ie.getMessage());
		}
		DMSXmlResponse xmlResponse = new DMSXmlResponse(outputXml);
		objList = xmlResponse.createList("AnnotationGroups", "AnnotationGroup");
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

				aAnnotation.sDate = dateFormat(creationDateTime.substring(0, 10))
						+ creationDateTime.substring(10, 16);
				vtNotesheet.addElement(aAnnotation);
			}
		}
		return vtNotesheet;
	}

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

	public String checkinNewVersion(String sSessionId, String strDocName, File file, String strAuthor, String strForm,
			String strFolderIndex, String strDocType, String strComments) throws EWException, IOException {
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
		String strVolId = "";
		strVolId = getImageVolId();

		JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), strDocName, (char) nDocType,
				(int) lFileLength, strAuthor, strForm, (new Short(strVolId)).shortValue());
		Vector v = new Vector();
		JPDBInteger storageId = new JPDBInteger();
		int nAddFile = 1;
		if (lFileLength == 0)
			nAddFile = 0;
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
			generateAuditTrail("307", "D", strDMSDocIndex, "D", "-1", "",
					doResponse.getVal("DocumentVersionNo") + "|" + strDocName);
		}

		return sOutputXml;
	}
}

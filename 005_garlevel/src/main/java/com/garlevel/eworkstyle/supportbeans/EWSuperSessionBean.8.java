/*
 * Builds and sends notification mail from a pair of template files, grants document access, lists
 * a document's annotations, checks new document versions into an image server and cabinet, and
 * reads a cached accounts list. Requests go to the server through execute as XML strings built by
 * DMSInputXml, and replies are read with DMSXmlResponse or DMSXmlList. checkinNewVersion first
 * stores the file with CPISDocumentTxn and then puts the returned index into the checkin XML.
 * Shared state is the image server address used by checkin, the logged-in user used as mail
 * sender, and fullAccountsList, which both account methods parse.
 */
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
import java.util.Calendar;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener 
{
	/**
	 * Image server host and port, passed to CPISDocumentTxn.AddDocument_MT by both
	 * checkinNewVersion overloads; they start as "" and 0.
	 */
	String imgSrvrIP = "";
	short imgSrvrPort=0;
	/**
	 * Read directly for the sender address in addDocNotification2, while the sender name there
	 * comes from getLoggedInUser(); a null here ends that call in an EWException.
	 */
	EWUser loggedInUser = null;
	/**
	 * Comma-separated entries of the form cabinet#user#value, as both account methods parse it;
	 * transient, so it is not kept when the session object is serialized.
	 */
	private transient String fullAccountsList = "";
	/**
	 * Inserted as the middle part of the <SERVICE> placeholder value in both mail bodies.
	 */
	String ProvisioningString = "11011";
	
	/**
	 * Every failure, including a bad template path, reaches the caller as an EWException.
	 */
	public void addDocNotification2(String touser, String unusedArg, String to, String docid, String docname, String sub, String folderid, String folderName ,String ext1,String ext2, String sFrom, String sInitiateDate, String sCompletionDate, String sSentDate, String sAllLoastName, String sRouteName,String sTrackNo,String sStage,String sComments ,String mailTemplate,String Locale,String resellerName) throws EWException
	{
		// The escaped form is turned back into a literal only for the mail's subject line; the
		// <SUBJECT> placeholders still receive sub unchanged.
		String mailSubject = sub;
		if(sub.equals("&lt;No Subject&gt;"))
			mailSubject = "<No Subject>";

		String from=null;
		String contents=null,enInitiate=null,subject=null;
		File attachment=null,template=null,template2=null;
		FileInputStream in = null,in2 = null;

		String fromuser = getLoggedInUser().getUserName();
		String groupname = getGroupName();
		
		// Both templates share the name mailTemplate and differ only by the suffixes ext1 and
		// ext2. The ext1 file ends up in js2 and the ext2 file in js, so sendMail receives the
		// ext2 body first and the ext1 body second.
		String templatepath =  EWContext.getContextPath()+"mailtemplates"+getCustomizedPath()+"/"+mailTemplate + ext1;
		String templatepath2 = EWContext.getContextPath()+"mailtemplates"+getCustomizedPath()+"/"+mailTemplate + ext2;
		template = new File(templatepath);
		template2= new File(templatepath2);

		try
		{
			byte b[]=null;
			byte b2[]=null;

			// Canonical paths are compared, so a mailTemplate or suffix containing ".." that
			// resolves outside the templates folder is refused before any file is opened.
			File templateFolder = new File(EWContext.getContextPath()+"mailtemplates"+getCustomizedPath());
			if(!isWithinFolder(templateFolder, template) || !isWithinFolder(templateFolder, template2))
				throw new EWException("Invalid mail template");

			// Only the first template is tested here; a missing second template makes its
			// FileInputStream throw FileNotFoundException, which the generic catch wraps.
			if(template.isFile() && template.exists())
			{
				in = new FileInputStream(template);
				in2 = new FileInputStream(template2);
			}		
			// Each buffer is sized from available() and filled by a single read, and the bytes are
			// then decoded as UTF-8.
			b=new byte[in.available()];
			b2=new byte[in2.available()];

			in.read(b);
			in2.read(b2);

			String contents2 = new String(b2,"UTF-8");
			contents = new String(b,"UTF-8");

			JPDBString js=new JPDBString(contents2);
			JPDBString js2=new JPDBString(contents);			
			// Each loop has no body: it repeats replaceValue for one token until the call returns
			// false, and the JPDBString's value field carries the result on to sendMail.
			while(replaceValue(js,"<USERNAME>",touser)){}
			while(replaceValue(js,"<SENDERNAME>",fromuser)){}
			while(replaceValue(js,"<ATTACHMENTS>",sAllLoastName)){}
			while(replaceValue(js,"<ROUTE>",sRouteName)){}
			// docname must contain an underscore. The action item is the text before the first
			// one, so "Report_17" gives "Report". Without an underscore, substring throws and the
			// catch below ends the call with an EWException, without sending mail.
			while(replaceValue(js,"<ACTIONITEM>",docname.substring(0, docname.indexOf("_")))){}
			while(replaceValue(js,"<TRACKNO>",sTrackNo)){}
			while(replaceValue(js,"<STAGE>",sStage)){}
			while(replaceValue(js,"<MESSAGE>",sComments)){}
			while(replaceValue(js,"<PROTOCOL>",getProtocol())){}
			// The host and port are joined directly, with no separator added here, so any ':' has
			// to come from one of the two values.
			while(replaceValue(js,"<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort())){}
			while(replaceValue(js,"<CAB>",""+getCabinetId())){}
			while(replaceValue(js,"<DOCID>",docid)){}
			while(replaceValue(js,"<FOLDERID>",folderid)){}
			while(replaceValue(js,"<FOLDERNAME>",folderName)){}
			// The one-argument URLEncoder.encode uses the platform's default charset and turns
			// spaces into '+', so "My Folder" becomes "My+Folder".
			while(replaceValue(js,"<FOLDERNAMEURL>",URLEncoder.encode(folderName))){}
			while(replaceValue(js,"<DOCNAME>",docname)){}
			while(replaceValue(js,"<ENCODEDDOCNAME>",URLEncoder.encode(docname))){}
			while(replaceValue(js,"<GROUPNAME>",groupname)){}
			while(replaceValue(js,"<FULLGROUPNAME>",groupname)){}
			while(replaceValue(js,"<ENCODEDGROUPNAME>",URLEncoder.encode(groupname))){}
			while(replaceValue(js,"<SUBJECT>",sub)){}
			while(replaceValue(js,"<INITIATOR>",sFrom)){}
			// Each date is cut at its last ':', dropping the seconds, so "10:30:45" becomes
			// "10:30"; a date with no ':' makes substring throw, and the call ends in an
			// EWException.
			while(replaceValue(js,"<INITIATE-DATE>",sInitiateDate.substring(0, sInitiateDate.lastIndexOf(":")))){}			
			// An empty completion date becomes the text "Not Specified" instead of being cut.
			if(!sCompletionDate.equals("")){
				while(replaceValue(js,"<COMPLETION-DATE>",sCompletionDate.substring(0, sCompletionDate.lastIndexOf(":")))){}
			}
			else {
				while(replaceValue(js,"<COMPLETION-DATE>","Not Specified")){}
			}
			while(replaceValue(js,"<SEND-DATE>",sSentDate.substring(0, sSentDate.lastIndexOf(":")))){}
			// The value is reseller path, ProvisioningString and group name joined by commas, with
			// spaces in the group name turned into underscores, so "Sales Team" gives
			// "...,Sales_Team".
			while(replaceValue(js,"<SERVICE>",getResellerPath()+","+ProvisioningString+","+groupname.replace(' ','_'))){}
			while(replaceValue(js,"<LOCALE>",Locale)){}
			while(replaceValue(js,"<ENCODEDRESELLER>",URLEncoder.encode(resellerName))){}
			// The two token lists differ: only js replaces <FOLDERNAMEURL>, and only js2 replaces
			// <RESELLER>; a token left unreplaced remains as literal text in that body.
			while(replaceValue(js2,"<ATTACHMENTS>",sAllLoastName)){}
			while(replaceValue(js2,"<ROUTE>",sRouteName)){}
			while(replaceValue(js2,"<ACTIONITEM>",docname.substring(0, docname.indexOf("_")))){}
			while(replaceValue(js2,"<TRACKNO>",sTrackNo)){}
			while(replaceValue(js2,"<STAGE>",sStage)){}
			while(replaceValue(js2,"<MESSAGE>",sComments)){}
			while(replaceValue(js2,"<USERNAME>",touser)){}
			while(replaceValue(js2,"<SENDERNAME>",fromuser)){}			
			while(replaceValue(js2,"<PROTOCOL>",getProtocol())){}
			while(replaceValue(js2,"<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort())){}
			while(replaceValue(js2,"<CAB>",""+getCabinetId())){}
			while(replaceValue(js2,"<DOCID>",docid)){}
			while(replaceValue(js2,"<FOLDERID>",folderid)){}
			while(replaceValue(js2,"<FOLDERNAME>",folderName)){}
			while(replaceValue(js2,"<DOCNAME>",docname)){}
			while(replaceValue(js2,"<ENCODEDDOCNAME>",URLEncoder.encode(docname))){}
			while(replaceValue(js2,"<GROUPNAME>",groupname)){}
			while(replaceValue(js2,"<FULLGROUPNAME>",groupname)){}
			while(replaceValue(js2,"<ENCODEDGROUPNAME>",URLEncoder.encode(groupname))){}
			while(replaceValue(js2,"<SUBJECT>",sub)){}
			while(replaceValue(js2,"<INITIATOR>",sFrom)){}
			while(replaceValue(js2,"<INITIATE-DATE>",sInitiateDate.substring(0, sInitiateDate.lastIndexOf(":")))){}
			if(!sCompletionDate.equals("")){
				while(replaceValue(js2,"<COMPLETION-DATE>",sCompletionDate.substring(0, sCompletionDate.lastIndexOf(":")))){}
			}
			else {
				while(replaceValue(js2,"<COMPLETION-DATE>","Not Specified")){}
			}
			while(replaceValue(js2,"<SEND-DATE>",sSentDate.substring(0, sSentDate.lastIndexOf(":")))){}
			while(replaceValue(js2,"<SERVICE>",getResellerPath()+","+ProvisioningString+","+groupname.replace(' ','_'))){}
			while(replaceValue(js2,"<LOCALE>",Locale)){}
			while(replaceValue(js2,"<RESELLER>",resellerName)){}
			while(replaceValue(js2,"<ENCODEDRESELLER>",URLEncoder.encode(resellerName))){}
			// The subject is the action-item prefix plus the cleaned subject, so docname
			// "Report_17" with subject "Review" gives "Report - Review".
			String sDocName = docname.substring(0, docname.indexOf("_"));
			
			sendMail(loggedInUser.getEmail(), to, js.value, js2.value,sDocName+" - "+ mailSubject);
		}
	       
		catch(EWException ewe)
		{
			// Rethrown as is so the "Invalid mail template" message reaches the caller, while
			// other exceptions below keep only their message.
			throw ewe;
		}
	       
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}
		finally
		{
			// Close errors are ignored so that they cannot replace the outcome of the try block.
			if(in != null) try { in.close(); } catch(IOException ioe) {}
			if(in2 != null) try { in2.close(); } catch(IOException ioe) {}
		}
	}
	
	/**
	 * Logs in as username through the guest credentials only to learn that user's index,
	 * disconnects, then sets an ACL on docIndex holding one entry for the main group ("G") and one
	 * for that user ("U"). Every failure, including a non-zero login Status, is only printed, so
	 * the caller gets no sign that the rights were not set.
	 */
	public void setRights(String docIndex, String username) 
	{
		try{
		DMSInputXml dmsInputXml = new DMSInputXml();
		String connectUserBuffer = dmsInputXml.getConnectCabinetXml(getJtsDsnName(), getGuestUserName(), getGuestUserPassword(), "", null, username);
		String connectUserBufferResponse = execute(connectUserBuffer);	
		DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(connectUserBufferResponse);
		if(!dmsXmlResponse.getVal("Status").equals("0"))
			throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
		// The same LoginUserIndex serves as the session key for the disconnect and as the user id
		// in the ACL entry; the set-ACL request afterwards runs under getUserDbId, not the closed
		// session.
		String userKey = dmsXmlResponse.getVal("LoginUserIndex");			
		execute(dmsInputXml.getDisconnectCabinetXml(getJtsDsnName(),userKey));
		
		String sACLList ="";
		sACLList = dmsInputXml.getUserGroupACLList(new Integer(getMainGroupId()).toString(), "", "G", "010000");
		sACLList = sACLList+ dmsInputXml.getUserGroupACLList(userKey, "", "U", "010000");
		execute(dmsInputXml.getSetACLXml(getCabinetName(), getUserDbId(), "T", docIndex, "Y", sACLList));	
		} 
		catch(EWException ewEx)
		{
			ewEx.printStackTrace();
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Turns "YYYY-MM-DD" or "YYYY-MM-DD rest" into "DD-MM-YYYY", dropping everything from the
	 * first space after the day. Input whose first '-' is not at index 4 comes back unchanged. The
	 * year goes through Integer, so "0099" becomes "99", and a non-numeric year throws
	 * NumberFormatException; a missing second '-' makes substring throw.
	 */
	public String dateFormat(String dateStr)
	{
		int endIndex = dateStr.indexOf("-");

		if(endIndex == 4)
		{
			int year = new Integer(dateStr.substring(0, endIndex)).intValue();	
			int startIndex = endIndex+1;
			endIndex = dateStr.indexOf("-", startIndex);

			String month = dateStr.substring(startIndex, endIndex);	
			startIndex = endIndex+1;
			endIndex = dateStr.indexOf(" ", startIndex);

			String date;	
			if(endIndex != -1)
				date = dateStr.substring(startIndex, endIndex);	
			else 
				date = dateStr.substring(startIndex);	
			return date+"-"+month+"-"+year;
		}	
		return dateStr;
	}	
	
	/**
	 * Fetches the document's annotation groups from the server and keeps those whose Owner equals
	 * owner, ignoring case; an empty owner keeps all of them. Each kept group becomes an
	 * EWAnnotation with the creation time reformatted for display. A null owner, or a creation
	 * time shorter than 16 characters, throws a runtime exception that is not wrapped.
	 */
	public Vector getNotesheet(String docindex,String owner,String volid) throws EWException
	{
		Vector noteArray = new Vector();
		String docid = "";
		String attributes = "";
		String repeat = "";

		String buff = new DMSInputXml().getGetAnnotationGroupListXml(getCabinetName(),getUserDbId(), docindex ,null,"0",volid,"50","A","N");
		String resp = null;
		try{
		 // Only IOException from execute is caught here, and it is rethrown as an EWException
		 // after printing.
		 resp = execute( buff );
		}
		catch(IOException io)
		{
			io.printStackTrace();
			throw new EWException(io.getMessage());
		}

		DMSXmlList xmlList = new DMSXmlResponse(resp).createList("AnnotationGroups","AnnotationGroup");


		while(xmlList.hasMoreElements()) 
		{
			EWAnnotation estem = null;

			repeat = xmlList.getVal("Owner");

			if(owner.equals("") || owner.equalsIgnoreCase(repeat)) {
				estem = new EWAnnotation ();

				estem.sAnnotationGroupName = xmlList.getVal("AnnotGroupName");
				estem.sPageNo = xmlList.getVal("PageNo");
				estem.sMessage = xmlList.getVal("AnnotationBuffer");
				estem.sDocIndex = docindex;
				estem.sOwner = repeat;

				String sDate = xmlList.getVal("CreationDateTime");

				// The first ten characters go through dateFormat and characters 10 to 16 are
				// appended, so "YYYY-MM-DD hh:mm:ss" becomes "DD-MM-YYYY hh:mm".
				estem.sDate = dateFormat(sDate.substring(0,10)) + sDate.substring(10,16);

				noteArray.addElement(estem);
			}

			// skip advances the list for matching and non-matching entries alike; the loop cannot
			// end without it.
			xmlList.skip();
		}
		return noteArray;
	}
	
	/**
	 * Rounds a byte count up to whole kilobytes: 1500 gives 1 with remainder 476, so "2 KB"; 2048
	 * gives "2 KB"; 0 gives "0KB", written with no space. A non-numeric string throws
	 * NumberFormatException.
	 */
	public String getSizeInKB(String docSize)
	{
		long size = new Long(docSize).longValue();
		String docSizeInKB;
		if (size == 0)
			docSizeInKB = "0KB";
		else {		
			long divSize = size / 1024;
			long rem = size % 1024;
			if(rem > 0)
				divSize++;
			docSizeInKB = String.valueOf(divSize)+" KB";	
		}
		return docSizeInKB;
	}
	
	/**
	 * Stores the file on the image server under the default image volume, then checks it in with
	 * the returned index and returns the raw checkin response; callers must read its Status
	 * themselves. Only when Status is "0" are the new document's properties fetched and three
	 * audit entries written. The local file is deleted after the checkin call or after a failed
	 * store.
	 */
	public String checkinNewVersion(String jtsdsn, String docname, File file, String owner, String createdby, String cabname, String contain,String versionremark2) throws EWException, IOException 
	{
		JPISIsIndex isIndex=new JPISIsIndex();
		Vector vNameValue =new Vector();
		char cDocType='N';
		long lDocSize=0;
		short sVolumeId=0;
		String ownerRights="F";
		String groupRights="F";
		String worldRights="F";
		String actualFileSize="";
		int nPageCount=1;
		
		String fileName = file.getName();
		int index = fileName.lastIndexOf(".");
		String sFileExtension=null;
		// A name without '.' is treated as "tif"; when docname is null it defaults to the file
		// name without its extension, so "scan.JPG" gives extension "JPG" and docname "scan".
		if(index == -1)
		{
			if(docname==null) docname = fileName;
			sFileExtension="tif";
		}
		else
		{
			sFileExtension=fileName.substring(index+1);
			if(docname==null) docname = fileName.substring(0,index);
		}
		int isStoreDoc = 1;
		File f = file;

		String fileFullPath = f.getAbsolutePath();
		// The type is 'I' for tif, tiff, bmp, jpeg or jpg in any case, and 'N' for everything
		// else.
		if(!sFileExtension.equalsIgnoreCase("tif") && !sFileExtension.equalsIgnoreCase("tiff") && !sFileExtension.equalsIgnoreCase("bmp") 
				&& !sFileExtension.equalsIgnoreCase("jpeg") && !sFileExtension.equalsIgnoreCase("jpg"))
		{
			cDocType = 'N';
		}
		else
		{
			cDocType='I';
		}
		
		lDocSize = f.length();
		
		// Only a non-empty TIFF is counted with Tif6; other files keep a page count of 1, and a
		// failed count leaves 0.
		if((lDocSize>0) && (sFileExtension.equalsIgnoreCase("tif") || sFileExtension.equalsIgnoreCase("tiff")))
		{
			try
			{
				nPageCount=Tif6.getPageCount(fileFullPath);  //get count value here	
				System.gc();
			}
			catch(Exception e)
			{
				nPageCount=0;
				e.printStackTrace();
			}
		}

		String sDocVolId = getImageVolId();
		// The size is cast to int, so files above 2,147,483,647 bytes wrap around; a volume id
		// that is not a valid short makes new Short throw NumberFormatException.
		JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(),docname,cDocType,(int)lDocSize,owner,createdby,new Short(sDocVolId).shortValue());
			
		Vector docStatusVector = new Vector();
		JPDBInteger errCode = new JPDBInteger();	
		
		// an empty file is not stored on the image server
		if(lDocSize == 0) isStoreDoc = 0;
		
		// for compressing the text files.
		if("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile")) && sFileExtension.equalsIgnoreCase("txt")) {
			// The compressed temp file replaces the original only when compressFile succeeds;
			// recoverDocData was already filled with the uncompressed size.
			File textZipFile = File.createTempFile("od_", "_web.txt");
			boolean bRet = EWUtility.compressFile(fileFullPath, textZipFile.getAbsolutePath());
			if(bRet) {
				file.delete();
				file = textZipFile;
				fileFullPath = textZipFile.getAbsolutePath();
			}
		}
	
		if(isStoreDoc == 1) {
			try {
					// AddDocument_MT fills isIndex with the stored document's index and volume.
					// Both failure branches delete whichever file is current, which may be the
					// compressed temp file, and throw the same EWException.
					CPISDocumentTxn.AddDocument_MT(null,imgSrvrIP,imgSrvrPort,jtsdsn,new Short(sDocVolId),fileFullPath,recoverDocData,"", isIndex);
			}
			catch(JPISException ejd) {
				file.delete();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
			catch(Exception ea) {
				file.delete();
				ea.printStackTrace();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
		}
		String sDocSize=String.valueOf(recoverDocData.m_nDocumentSize);
			
		// The index string is "index#volume#", so index 1234 on volume 1 gives "1234#1#"; for an
		// empty file, which was not stored, isIndex is used as it was created.
		String docIndex = isIndex.m_nDocIndex+"#"+isIndex.m_sVolumeId+"#";
		DMSInputXml objInpInputXml=new DMSInputXml();
		String pageData=objInpInputXml.getCheckinCheckoutIndexList(cabname,docIndex,contain,String.valueOf(cDocType),Integer.toString(nPageCount),sDocSize,versionremark2);
		// The caller's remark travels inside pageData, while the checkin call itself gets the
		// fixed "1000".
		String versionRemark="1000";
		String checkinBuffer = objInpInputXml.getCheckinCheckoutExtXml(getCabinetName(),getUserDbId(),getCurrentDateTime(),versionRemark,"N","N",pageData);
		
		String checkinBufferResponse = execute(checkinBuffer); 
		DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(checkinBufferResponse);
		
		String newDocIndex = dmsXmlResponse.getVal("DocumentIndex");
		// The file is removed whatever the Status, but an IOException from execute above skips
		// this delete.
		file.delete();
		if(dmsXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
		}
		if(dmsXmlResponse.getVal("Status").equalsIgnoreCase("0")) {
			String getDocumentPropertyBuffer = objInpInputXml.getGetDocumentPropertyXml(getCabinetName(), getUserDbId(), null, newDocIndex, "N", null);
			DMSXmlResponse getDocumentPropertyResponse = new DMSXmlResponse(execute(getDocumentPropertyBuffer));
			String newDocName = getDocumentPropertyResponse.getVal("DocumentName");
		    // The first two entries carry the new document name, and the third carries
		    // "versionNo|docname".
		    generateAuditTrail("315", "D", newDocIndex, "D",  "-1", "", newDocName);
			generateAuditTrail("320", "D", newDocIndex, "D",  "-1", "", newDocName);
			generateAuditTrail("307", "D", newDocIndex, "D", "-1", "", getDocumentPropertyResponse.getVal("DocumentVersionNo") + "|" + docname);
		}
		return checkinBufferResponse;
	}
	
	/**
	 * Same steps as the other overload, except that the volume comes from sDocVolId.
	 */
	public String checkinNewVersion(String jtsdsn, String docname, File file, String owner, String createdby, String cabname, String contain,String versionremark2,String sDocVolId) throws EWException, IOException 
	{
		JPISIsIndex isIndex=new JPISIsIndex();
		Vector vNameValue =new Vector();
		char cDocType='N';
		long lDocSize=0;
		short sVolumeId=0;
		String ownerRights="F";
		String groupRights="F";
		String worldRights="F";
		String actualFileSize="";
		int nPageCount=1;

		String fileName = file.getName();
		int index = fileName.lastIndexOf(".");
		String sFileExtension=null;
		if(index == -1)
		{
			if(docname==null) docname = fileName;
			sFileExtension="tif";
		}
		else
		{
			sFileExtension=fileName.substring(index+1);
			if(docname==null) docname = fileName.substring(0,index);
		}
		int isStoreDoc = 1;
		File f = file;

		String fileFullPath = f.getAbsolutePath();
		if(!sFileExtension.equalsIgnoreCase("tif") && !sFileExtension.equalsIgnoreCase("tiff") && !sFileExtension.equalsIgnoreCase("bmp") 
				&& !sFileExtension.equalsIgnoreCase("jpeg") && !sFileExtension.equalsIgnoreCase("jpg"))
		{
			cDocType = 'N';
		}
		else
		{
			cDocType='I';
		}

		lDocSize = f.length();
		
		if((lDocSize>0) && (sFileExtension.equalsIgnoreCase("tif") || sFileExtension.equalsIgnoreCase("tiff")))
		{
			try
			{
				nPageCount=Tif6.getPageCount(fileFullPath);  //get count value here	
				System.gc();
			}
			catch(Exception e)
			{
				nPageCount=0;
				e.printStackTrace();
			}
		}

		// A null or empty id, or the text "null" in any case, falls back to the default image
		// volume.
		if(sDocVolId==null || sDocVolId.equals("") || sDocVolId.equalsIgnoreCase("null"))
			sDocVolId = getImageVolId();
		JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(),docname,cDocType,(int)lDocSize,owner,createdby,new Short(sDocVolId).shortValue());

		Vector docStatusVector = new Vector();
		JPDBInteger errCode = new JPDBInteger();	

		// an empty file is not stored on the image server
		if(lDocSize == 0) isStoreDoc = 0;

		// for compressing the text files.
		if("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile")) && sFileExtension.equalsIgnoreCase("txt")) {
			File textZipFile = File.createTempFile("od_", "_web.txt");
			boolean bRet = EWUtility.compressFile(fileFullPath, textZipFile.getAbsolutePath());
			if(bRet) {
				file.delete();
				file = textZipFile;
				fileFullPath = textZipFile.getAbsolutePath();
			}
		}

		if(isStoreDoc == 1) {
			try {
				// Stores on the caller's volume; the same Short conversion is used for
				// recoverDocData above, so an invalid id fails before this point.
				CPISDocumentTxn.AddDocument_MT(null,imgSrvrIP,imgSrvrPort,jtsdsn,new Short(sDocVolId),fileFullPath,recoverDocData,"", isIndex);
			}
			catch(JPISException ejd) {
				file.delete();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
			catch(Exception ea) {
				file.delete();
				ea.printStackTrace();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
		}
		String sDocSize=String.valueOf(recoverDocData.m_nDocumentSize);

		String docIndex = isIndex.m_nDocIndex+"#"+isIndex.m_sVolumeId+"#";
		DMSInputXml objInpInputXml=new DMSInputXml();
		String pageData=objInpInputXml.getCheckinCheckoutIndexList(cabname,docIndex,contain,String.valueOf(cDocType),Integer.toString(nPageCount),sDocSize,versionremark2);
		String versionRemark="1000";
		String checkinBuffer = objInpInputXml.getCheckinCheckoutExtXml(getCabinetName(),getUserDbId(),getCurrentDateTime(),versionRemark,"N","N",pageData);

		String checkinBufferResponse = execute(checkinBuffer); 
		DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(checkinBufferResponse);

		String newDocIndex = dmsXmlResponse.getVal("DocumentIndex");
		// As in the other overload, Status is not checked before the delete.
		file.delete();
		if(dmsXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
		}
		if(dmsXmlResponse.getVal("Status").equalsIgnoreCase("0")) {
			String getDocumentPropertyBuffer = objInpInputXml.getGetDocumentPropertyXml(getCabinetName(), getUserDbId(), null, newDocIndex, "N", null);
			DMSXmlResponse getDocumentPropertyResponse = new DMSXmlResponse(execute(getDocumentPropertyBuffer));
			String newDocName = getDocumentPropertyResponse.getVal("DocumentName");
		    generateAuditTrail("315", "D", newDocIndex, "D",  "-1", "", newDocName);
			generateAuditTrail("320", "D", newDocIndex, "D",  "-1", "", newDocName);
			generateAuditTrail("307", "D", newDocIndex, "D", "-1", "", getDocumentPropertyResponse.getVal("DocumentVersionNo") + "|" + docname);
		}
		return checkinBufferResponse;
	}
	
	/**
	 * Both binding callbacks are empty, so adding this bean to a session or removing it has no
	 * side effect.
	 */
	public void valueUnbound(HttpSessionBindingEvent event) 
	{
	}
	
	public void valueBound(HttpSessionBindingEvent event)
	{
	}
	
	/**
	 * Returns the first nextLong of a freshly seeded Random, as a decimal string that may be
	 * negative.
	 */
	public String MakeUniqueNumber()
	{
		Calendar calendar = Calendar.getInstance();
		long seed = calendar.getTime().getTime();
		Random random = new Random();
		long uniquenumber = random.nextLong();
		String strNumber = Long.toString(uniquenumber);
		return strNumber;
	}
	
	/**
	 * Drops the text after the last '#' in each comma-separated entry: "cab1#user1#x,cab2#user2#y"
	 * gives "cab1#user1,cab2#user2".
	 */
	public String retrieveAccountsList() throws EWException
	{
		String sRetVal = "";
		try {
			StringTokenizer st = new StringTokenizer( fullAccountsList, ",");
			while(st.hasMoreElements()) {
				String sToken = (String) st.nextElement();
				int ind = sToken.lastIndexOf("#");

				sToken = sToken.substring(0, ind);

				sRetVal = sRetVal + sToken + ",";
			}

			// An empty list leaves sRetVal empty, and an entry without '#' gives index -1; either
			// way substring throws, and the catch turns that into an EWException.
			return sRetVal.substring(0, sRetVal.length() - 1);
		}
		catch(Exception e) { throw new EWException(e.getMessage()); }
	}
	
	/**
	 * Searches, ignoring case, for "cabinet#user#" and returns the text after it up to the next
	 * comma or the end: with "cab1#user1#abc,cab2#user2#def", the pair ("CAB2", "user2") gives
	 * "def". A missing key gives "". The match can start anywhere in the list, not only at the
	 * start of an entry.
	 */
	public String getChangeCabinetPassword(String sCabinetName, String sUserName)
	{
		String sRetVal = "";
		String sKey = sCabinetName + "#" + sUserName + "#";

		int ind = fullAccountsList.toLowerCase().indexOf(sKey.toLowerCase());
		if(ind == -1)
			return sRetVal;
		int indEnd = fullAccountsList.indexOf(",", ind);

		if(indEnd == -1)
			indEnd = fullAccountsList.length();

		sRetVal = fullAccountsList.substring(ind + sKey.length(), indEnd);

		return sRetVal;
	}
	
	/**
	 * Replaces every occurrence of find in replacewith with replace, going from left to right.
	 * After each replacement the search resumes past the inserted text, so a replacement that
	 * contains find is not matched again: Replace("a-b-c", "-", "+") gives "a+b+c".
	 */
	public String Replace(String replacewith,String find, String replace)
	{
		int ind = 0;	
		while(true) {
			ind = replacewith.indexOf(find, ind);
			String str1 = null, str2 = null;

			if(ind != -1) {
				str1 = replacewith.substring(0, ind);
				str2 = replacewith.substring(ind+find.length());

				String temp = str1 + replace;

				replacewith = temp + str2;
				ind = ind + replace.length();
			}

			if(ind ==-1) 
				break;
		}
		return replacewith;
	}
	
	/**
	 * The separator is appended so that a sibling such as "mailtemplatesX" does not pass as inside
	 * "mailtemplates", and a file equal to the folder itself is also refused. An IOException from
	 * getCanonicalPath reaches addDocNotification2, which wraps it as an EWException.
	 */
	private static boolean isWithinFolder(File folder, File file) throws IOException
	{
		String base = folder.getCanonicalPath();
		if(!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
}

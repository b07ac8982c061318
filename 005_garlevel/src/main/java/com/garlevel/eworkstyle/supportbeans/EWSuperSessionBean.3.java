/*
 * Stores an uploaded file on an image server, then registers it as a document with a DMS service
 * through an XML request, and returns the raw XML response. Each public method follows the same
 * order: it derives the name and extension, uploads the file with CPISDocumentTxn.AddDocument_MT,
 * builds a "docIndex#volumeId#" locator from the JPISIsIndex the upload fills, builds keyword XML,
 * sends the request through execute, and then deletes the local file. The image-server address and
 * the user, group and cabinet ids are fields shared by all the methods. addScanDocForNetscape sets
 * several of these fields itself before it uses them.
 */
package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapGroup;
import com.garlevel.niplj.fileformat.Tif6;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Holds the per-session state that the upload methods read; because it implements
 * HttpSessionBindingListener, the servlet container notifies it when it is bound to or removed
 * from an HTTP session.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {	
		
	/**
	 * Image-server host and port, passed to every AddDocument_MT call in this class.
	 */
	String imgSrvrIP="";
	short imgSrvrPort=0;
	String userDbId;

	/**
	 * mainGroupId and cabinetId together pick the group whose used space is increased after a
	 * successful add in add1stViewDocumentToFolder.
	 */
	int mainGroupId;
	short cabinetId;
	
	String jtsIpAddress;
	String jtsPort;
	/**
	 * One shared builder that produces every add and change-property request XML sent through
	 * execute.
	 */
	DMSInputXml ipXml = new DMSInputXml(); 

	/**
	 * Only addScanDocForNetscape sets this, to true, when it takes its connection details from its
	 * arguments.
	 */
	boolean isConnected=false;

	/**
	 * Adds a new document to a folder and returns the DMS response XML. On success it also adds
	 * the document's size to the group's used space.
	 */
	public String add1stViewDocumentToFolder(String cabinetName,String documentName,String keywords,File file,String parentFolderIndex,String description,String createdBy,String createdFor,String accessType,String userDefinedPerm,String accessMode,String comment,String noOfPages)  throws EWException,IOException{

		JPISIsIndex IS_IndexData = new JPISIsIndex();
		String parentId="";
		int retVal =88;
		int userlevel=0;
		String fileName = file.getName();
		int extIndex = fileName.lastIndexOf(".");
		boolean doAddDoc=true;
		String SsIP="";

		// For "report.pdf", extIndex is 6, so a null documentName becomes "report". A name with no
		// dot, such as "report", is used whole.
		if(extIndex ==-1){
			if(documentName==null)
				documentName=fileName;
		}else{
			fileName.substring(extIndex+1);
			if(documentName==null)
				documentName=fileName.substring(0,extIndex);
		}
		String filePath=file.getAbsolutePath();
		long docSize1=file.length();
		// The upload record takes the file length cast to int, so its size field only holds sizes
		// that fit in an int.
		JPDBRecoverDocData tmpDataRecoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), documentName, (char)retVal, (int)docSize1, createdBy, createdFor, new Short(getImageVolId()));
		Vector vec = new Vector();
		JPDBInteger valRet = new JPDBInteger();

		// An empty file is never sent to the image server, so IS_IndexData keeps the values it had
		// when it was built, and those values go into the locator below.
		if(docSize1 ==0){
			doAddDoc=false;
		}
		
		if(doAddDoc) {
			try{
				// Both the JPISException and any other failure are turned into the same
				// EWException, so callers see a single message whatever the cause.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort, cabinetName, new Short(getImageVolId()), filePath, tmpDataRecoverDocData, "", IS_IndexData);
			}catch(JPISException ex){
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}catch(Exception e){
				e.printStackTrace();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
		}

		// The size sent to the DMS is read back from the upload record, not from the file.
		int docSize =	tmpDataRecoverDocData.m_nDocumentSize;

		// For example, a document index of 1234 on volume 5 gives "1234#5#".
		StringBuffer docIndex =new StringBuffer();
		docIndex.append(String.valueOf(IS_IndexData.m_nDocIndex));
		docIndex.append("#");
		docIndex.append(String.valueOf(IS_IndexData.m_sVolumeId));
		docIndex.append("#");

		Object docObj=null;
		// A null access mode falls back to "PP"; callers may pass null to get that default.
		if(accessMode==null)
			accessMode="PP";

		String keywordList = "";
		// StringTokenizer skips empty tokens, so "a,,b" gives two Keyword elements. Each token is
		// escaped before it is wrapped in a Keyword element.
		if(keywords!=null && !keywords.equals("")){
			StringTokenizer tok = new StringTokenizer(keywords,",");
			while(tok.hasMoreTokens()){
				keywordList =keywordList + "<Keyword>" + escapeXmlText(tok.nextToken())+ "</Keyword>" ;
			}
		}

		String accType="S";
		// Cabinet, user and group come from this session's getters, not from the cabinetName
		// argument, which is used only for the image-server upload.
		String inputXml =ipXml.getAddDocumentXml(getCabinetName(), getUserDbId(), ""+getMainGroupId(), parentFolderIndex, noOfPages, "I", documentName, getCurrentDateTime(), null, null, ""+(char)retVal, ""+docSize, null, "xml", docIndex.toString(), "0#0", "", "", comment, null, "Y", accessMode, createdFor, keywordList);
		
		//add document
		String response = execute(inputXml);

		DMSXmlResponse resp = new DMSXmlResponse(response);
		String docIdx =resp.getVal("DocumentIndex");
		
		//delete temp file
		file.delete();

		// A Status of "0" counts as success here. Only then is the size passed through
		// getSizeOfDoc, parsed as an int and added to the group's used space.
		if(resp.getVal("Status").equalsIgnoreCase("0")){
			int tmpDocSize=Integer.parseInt(getSizeOfDoc(docSize+""));
			EWMapGroup.setUsedSpace(cabinetId, mainGroupId,tmpDocSize,0);
		}
		return response;
	}

	/**
	 * Uploads a file and then either registers it as a new document (addNewDoc true) or updates
	 * the properties of the existing document docIndex. It returns the DMS response XML.
	 */
	public String createDocVersion(String cabinetName, String documentName,String keywords,File file,String parentFolderIndex,String description,String createdBy,String createdFor,String isVersionable,boolean addNewDoc,String docIndex,String  userDefinedPerm,String versionComment,String accessMode,String comment,String imageVolId)  throws EWException,IOException{

		JPISIsIndex IS_IndexData = new JPISIsIndex();
		String response="";
		String accessType="";
		int retVal=78;
		int userlevel=0;
		String fileName = file.getName();
		int extIndex = fileName.lastIndexOf(".");		
		String extention="tif";

		// A missing volume id, given as null, the literal text "null" or an empty string, falls
		// back to getImageVolId(). The result must parse as a short further down.
		if(imageVolId==null || imageVolId.equalsIgnoreCase("null") || imageVolId.equalsIgnoreCase("")){
			imageVolId=getImageVolId();
		}

		// With no dot in the name the extension stays "tif", so an extensionless file is treated
		// as a TIFF image for the type and page-count logic below.
		if(extIndex ==-1){
			if(documentName==null)
				documentName=fileName;
		}
		else{
			extention=fileName.substring(extIndex+1);
			if(documentName==null)
				documentName=fileName.substring(0,extIndex);
		}

		// A 300-character name keeps only its first 255 characters.
		if(documentName.length()>255)
			documentName = documentName.substring(0,255);
		
		int pageCount=1;
		boolean doAddDoc=true;
		String filePath=file.getAbsolutePath();
		// images are stored as type 'I', everything else as 'N'
		int DOC_TYPE=(int)retVal;
		// The match ignores case, so "scan.JPG" gives DOC_TYPE 'I'. Other extensions keep the
		// default value that retVal set.
		if(extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff") || extention.equalsIgnoreCase("bmp") 
		|| extention.equalsIgnoreCase("jpeg") || extention.equalsIgnoreCase("jpg")){
			DOC_TYPE=(int)'I';
		}
		
		long docSize1=file.length();
		// Only non-empty TIFF files are counted. If Tif6 throws, pageCount becomes 0 instead of
		// the default 1, and the upload still goes ahead.
		if(docSize1>0 && (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff"))){
			try{
				pageCount=Tif6.getPageCount(filePath);				
				System.gc();
			}catch(Exception e){
				e.printStackTrace();
				pageCount=0;
			}
		}
		
		// The record is built before any text compression below, so it carries the original file's
		// size.
		JPDBRecoverDocData tmpDataRecoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), documentName, (char)DOC_TYPE, (int)docSize1, createdBy, createdFor, Short.parseShort(imageVolId));
		Vector vec = new Vector();
		JPDBInteger valRet = new JPDBInteger();

		if(docSize1==0){
			doAddDoc=false;
		}

		// This applies only when the CompressTextFile setting is "TRUE" in any case and the
		// extension is txt. If compression succeeds, the uploaded file is deleted and the
		// compressed temp file takes its place for the upload and the final delete.
		if("TRUE".equalsIgnoreCase(EWSuperSessionBean.getIniValue("CompressTextFile")) && extention.equalsIgnoreCase("txt")){
			File fileOut = File.createTempFile("od_" ,"_web.txt");   
			if(EWUtility.compressFile(filePath, fileOut.getAbsolutePath())){
				//delete temp file which is uploaded from page
				file.delete();
				file=fileOut;
				filePath=fileOut.getAbsolutePath();
			}
		}
		if(doAddDoc) {
			try{
				// Here the local file is deleted before the exception is thrown, so a failed
				// upload leaves no temp file behind.
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort, cabinetName, Short.parseShort(imageVolId), filePath, tmpDataRecoverDocData, "", IS_IndexData);
			}catch(JPISException ex){
				file.delete();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}catch(Exception e){
				file.delete();
				e.printStackTrace();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
		}

		// docSize1 was measured before compression, so the size reported for a compressed text
		// file is its uncompressed length.
		String fileSize=new Long(docSize1).toString();

		StringBuffer temp =new StringBuffer();
		temp.append(String.valueOf(IS_IndexData.m_nDocIndex));
		temp.append("#");
		temp.append(String.valueOf(IS_IndexData.m_sVolumeId));
		temp.append("#");

		String docIndexStr=temp.toString();

		Object docObj=null;
		if(accessMode==null)
			accessMode="PP";
		
		String keywordList = "";
		if(keywords!=null && !keywords.equals("")){
			StringTokenizer tok = new StringTokenizer(keywords,",");
			while(tok.hasMoreTokens()){
				keywordList =keywordList + "<Keyword>" + escapeXmlText(tok.nextToken())+ "</Keyword>" ;
			}
		}

		String accType="S";
		String docTypeFlag="I";
		String inputXML;
		// A new document gets the folder, page count and keyword list. A new version changes the
		// properties of docIndex and carries versionComment, with description in place of the
		// keywords.
		if(addNewDoc){
			//add document
			inputXML =ipXml.getAddDocumentXml(getCabinetName(), getUserDbId(), ""+getMainGroupId(), parentFolderIndex, ""+pageCount, docTypeFlag, documentName, getCurrentDateTime(), null, null, ""+(char)DOC_TYPE, fileSize, null, extention, docIndexStr, null, "", "", comment, null, "Y", accessMode, createdFor, keywordList);
		}else{
			//change document property
			inputXML =ipXml.getChangeDocumentPropertyXml(getCabinetName(), getUserDbId(), null, docIndex, ""+pageCount, null, null, getCurrentDateTime(), null, description, null, ""+(char)DOC_TYPE, null, fileSize, extention, docIndexStr, "0#0", null, "", null, null, null, accessMode, null, null, null, null, null, null, null, versionComment, null);
		}
		response = execute(inputXML);

		DMSXmlResponse objResponse=new DMSXmlResponse(response);
		String createdDocIndex=objResponse.getVal("DocumentIndex");

		//delete temp file
		file.delete();

		if(objResponse.getVal("Status" ).equalsIgnoreCase("0")){
		}
		// Audit entries are written only for a successful add of a new document: one from the
		// folder to the document and one from the document back to the folder.
		if(objResponse.getVal("Status" ).equalsIgnoreCase("0") && addNewDoc){
			generateAuditTrail("203","F",parentFolderIndex,"F", createdDocIndex,"D",documentName);	
			generateAuditTrail("321","D",createdDocIndex,"D",parentFolderIndex,"F",documentName);
		}
		return response;
	}

     /**
      * Same steps as the overload above, except that auditRemarks is passed on to both audit-trail
      * calls.
      */
     public String createDocVersion(String cabinetName, String documentName,String keywords,File file,String parentFolderIndex,String description,String createdBy,String createdFor,String isVersionable,boolean addNewDoc,String docIndex,String  userDefinedPerm,String versionComment,String accessMode,String comment,String imageVolId,String auditRemarks)  throws EWException,IOException{

		JPISIsIndex IS_IndexData = new JPISIsIndex();
		String response="";
		String accessType="";
		int retVal=78;
		int userlevel=0;
		String fileName = file.getName();
		int extIndex = fileName.lastIndexOf(".");		
		String extention="tif";

		if(imageVolId==null || imageVolId.equalsIgnoreCase("null") || imageVolId.equalsIgnoreCase("")){
			imageVolId=getImageVolId();
		}

		if(extIndex ==-1){
			if(documentName==null)
				documentName=fileName;
		}
		else{
			extention=fileName.substring(extIndex+1);
			if(documentName==null)
				documentName=fileName.substring(0,extIndex);
		}

		if(documentName.length()>255)
			documentName = documentName.substring(0,255);
		
		int pageCount=1;
		boolean doAddDoc=true;
		String filePath=file.getAbsolutePath();
		// images are stored as type 'I', everything else as 'N'
		int DOC_TYPE=(int)retVal;
		if(extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff") || extention.equalsIgnoreCase("bmp") 
		|| extention.equalsIgnoreCase("jpeg") || extention.equalsIgnoreCase("jpg")){
			DOC_TYPE=(int)'I';
		}
		
		long docSize1=file.length();
		if(docSize1>0 && (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff"))){
			try{
				pageCount=Tif6.getPageCount(filePath);				
				System.gc();
			}catch(Exception e){
				e.printStackTrace();
				pageCount=0;
			}
		}
		
		JPDBRecoverDocData tmpDataRecoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), documentName, (char)DOC_TYPE, (int)docSize1, createdBy, createdFor, Short.parseShort(imageVolId));
		Vector vec = new Vector();
		JPDBInteger valRet = new JPDBInteger();

		if(docSize1==0){
			doAddDoc=false;
		}

		// The compressed file replaces the upload here too, so the later file.delete() removes the
		// compressed copy.
		if("TRUE".equalsIgnoreCase(EWSuperSessionBean.getIniValue("CompressTextFile")) && extention.equalsIgnoreCase("txt")){
			File fileOut = File.createTempFile("od_" ,"_web.txt");   
			if(EWUtility.compressFile(filePath, fileOut.getAbsolutePath())){
				//delete temp file which is uploaded from page
				file.delete();
				file=fileOut;
				filePath=fileOut.getAbsolutePath();
			}
		}
		if(doAddDoc) {
			try{
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort, cabinetName, Short.parseShort(imageVolId), filePath, tmpDataRecoverDocData, "", IS_IndexData);
			}catch(JPISException ex){
				file.delete();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}catch(Exception e){
				file.delete();
				e.printStackTrace();
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			}
		}

		String fileSize=new Long(docSize1).toString();

		StringBuffer temp =new StringBuffer();
		temp.append(String.valueOf(IS_IndexData.m_nDocIndex));
		temp.append("#");
		temp.append(String.valueOf(IS_IndexData.m_sVolumeId));
		temp.append("#");

		String docIndexStr=temp.toString();

		Object docObj=null;
		if(accessMode==null)
			accessMode="PP";
		
		String keywordList = "";
		if(keywords!=null && !keywords.equals("")){
			StringTokenizer tok = new StringTokenizer(keywords,",");
			while(tok.hasMoreTokens()){
				keywordList =keywordList + "<Keyword>" + escapeXmlText(tok.nextToken())+ "</Keyword>" ;
			}
		}

		String accType="S";
		String docTypeFlag="I";
		String inputXML;
		if(addNewDoc){
			//add document
			inputXML =ipXml.getAddDocumentXml(getCabinetName(), getUserDbId(), ""+getMainGroupId(), parentFolderIndex, ""+pageCount, docTypeFlag, documentName, getCurrentDateTime(), null, null, ""+(char)DOC_TYPE, fileSize, null, extention, docIndexStr, null, "", "", comment, null, "Y", accessMode, createdFor, keywordList);
		}else{
			//change document property
			inputXML =ipXml.getChangeDocumentPropertyXml(getCabinetName(), getUserDbId(), null, docIndex, ""+pageCount, null, null, getCurrentDateTime(), null, description, null, ""+(char)DOC_TYPE, null, fileSize, extention, docIndexStr, "0#0", null, "", null, null, null, accessMode, null, null, null, null, null, null, null, versionComment, null);
		}
		response = execute(inputXML);

		DMSXmlResponse objResponse=new DMSXmlResponse(response);
		String createdDocIndex=objResponse.getVal("DocumentIndex");

		//delete temp file
		file.delete();

		if(objResponse.getVal("Status" ).equalsIgnoreCase("0")){
		}
		// Same success-and-new-document condition as the other overload, with the caller's
		// auditRemarks added to both entries.
		if(objResponse.getVal("Status" ).equalsIgnoreCase("0") && addNewDoc){
			generateAuditTrail("203","F",parentFolderIndex,"F", createdDocIndex,"D",documentName,auditRemarks);	
			generateAuditTrail("321","D",createdDocIndex,"D",parentFolderIndex,"F",documentName,auditRemarks);
		}
		return response;
	}//end of createDocVersion


	/** this is for Netscape Scanning 
	*/
	public String addScanDocForNetscape(String cabinetName, String documentName,String keywords,File file,String parentFolderIndex,String description,String createdBy,String createdFor,String isVersionable,boolean addNewDoc,String docName,String userDefinedPerm,String versionComment,String accessMode,String comment, String jtsIpAddress,String jtsPort, String imageVolId,String userDbId,String mainGroupId)   throws EWException,IOException {

		// These session fields are overwritten before any other work. A non-numeric mainGroupId
		// throws NumberFormatException here, before anything is uploaded.
		isConnected=true;
		this.jtsIpAddress=jtsIpAddress;
		this.jtsPort=jtsPort;
		this.userDbId=userDbId;
		this.mainGroupId=Integer.parseInt(mainGroupId);

		String accessType1="";
		String imageVolId1="";
		// The same null, "null" or empty fallback as in createDocVersion, kept in a separate
		// variable so the argument is left unchanged.
		if(imageVolId==null || imageVolId.equalsIgnoreCase("null") || imageVolId.equalsIgnoreCase("")){
			imageVolId1=getImageVolId();
		}
		else{
			imageVolId1=imageVolId;
		}
		
		JPISIsIndex IS_IndexData = new JPISIsIndex();
		String parentId="";
		int retVal=78;
		int userlevel=0;
		String fileName = file.getName();		
		int extIndex = fileName.lastIndexOf(".");					

		String extention = "tif";
		if(extIndex ==-1){
			if(documentName==null)
				documentName=fileName;
		} else {
			extention=fileName.substring(extIndex+1);
			if(documentName==null)
				documentName=fileName.substring(0,extIndex);
		}
		int pageCount=1;
		boolean doAddDoc=true;
		String filePath=file.getAbsolutePath();

		// images are stored as type 'I', everything else as 'N'
		int DOC_TYPE=retVal;
		// Unlike createDocVersion, this list also treats "jif" as an image type.
		if(extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff") || extention.equalsIgnoreCase("bmp")
		|| extention.equalsIgnoreCase("jif") ||extention.equalsIgnoreCase("jpeg") || extention.equalsIgnoreCase("jpg")){
			DOC_TYPE=(int)'I';
		}

		long docSize1 =file.length();
		if(docSize1>0 && (extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff"))){
			try{
				pageCount=Tif6.getPageCount(filePath);				
				System.gc();
			}catch(Exception e){
				e.printStackTrace();
				pageCount=0;
			}
		}
		// The volume id string must parse as a short, or the Short constructor throws before the
		// upload starts.
		JPDBRecoverDocData tmpDataRecoverDocData = fillRecoverDocData(new JPDBRecoverDocData(), documentName, (char)DOC_TYPE, (int)docSize1, createdBy, createdFor, new Short(imageVolId1));
		Vector vec = new Vector();
		JPDBInteger valRet = new JPDBInteger();

		if(docSize1==0){
			doAddDoc=false;
		}
		
		if(doAddDoc) {
			try{
				CPISDocumentTxn.AddDocument_MT(null,imgSrvrIP, imgSrvrPort,cabinetName  ,new Short(imageVolId1), filePath, tmpDataRecoverDocData, "", IS_IndexData);
			}
			catch(JPISException ex){
				throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]*************");
			}
			catch(Exception e){
				e.printStackTrace();
			   	throw new EWException("This Service is Currently Unavailable. Please try after some Time[Error Code 3]*************");
			}
		}
		// As in add1stViewDocumentToFolder, the size sent comes from the upload record after
		// AddDocument_MT.
		int docSize =	tmpDataRecoverDocData.m_nDocumentSize;

		StringBuffer docIndex =new StringBuffer();
		docIndex.append(String.valueOf(IS_IndexData.m_nDocIndex));
		docIndex.append("#");
		docIndex.append(String.valueOf(IS_IndexData.m_sVolumeId));
		docIndex.append("#");

		Object docObj=null;
		if(accessMode==null)
			accessMode="PP";

		String keywordList = "";
		if(keywords!=null && !keywords.equals("")){
			StringTokenizer tok = new StringTokenizer(keywords,",");
			while(tok.hasMoreTokens()){
				keywordList =keywordList + "<Keyword>" + escapeXmlText(tok.nextToken())+ "</Keyword>" ;
			}
		}

		//add document
		String inputXML =execute(ipXml.getAddDocumentXml(cabinetName, userDbId, mainGroupId, parentFolderIndex, ""+pageCount, null, documentName, getCurrentDateTime(), null, null, ""+(char)DOC_TYPE, ""+docSize, null, extention, docIndex.toString(), "0#0", "", "", comment, null, "Y", accessMode, createdFor, keywordList) );

		// The request below uses the cabinetName, userDbId and mainGroupId arguments directly,
		// with a null type flag, where the other methods use the session getters and "I".
		DMSXmlResponse outputXmlParser =new DMSXmlResponse(inputXML);
		String createdDocIndex=outputXmlParser.getVal("DocumentIndex");

		//delete temp file
		file.delete();

		if(outputXmlParser.getVal("Status" ).equalsIgnoreCase("0")){
		}
		
		// The name inputXML holds the DMS response, not the request, so callers get the response
		// XML as in the other methods.
		return inputXML;
	}//end of addScanDocForNetscape

}

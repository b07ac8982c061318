/*
 * Accepts a multipart upload of one document, checks it and may convert it, stores it on a
 * document server, and registers it in a folder before answering with an HTML page. The file lands
 * in a per-request directory under "OD_tmp" in the JVM working directory. Depending on session and
 * ini settings, GIF, DCX, PCX and BMP images can be re-encoded to TIFF and text files compressed.
 * The server host and port come from the cabinet's entry in odcablist.ini, which init loads into
 * props before any request. AddDocument_MT stores the file, and the index it fills in feeds a
 * bulk-upload XML call followed by two audit-trail calls.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.docupload.DocValidate;
import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWLogger;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.oreilly.servlet.MultipartRequest;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class addBlkDocument extends HttpServlet implements Servlet {
static final long serialVersionUID = 1;
	/**
	 * Cabinet-to-server entries loaded once by loadIni and read by getJtsIpPort on each request,
	 * so all requests to this servlet instance share them.
	 */
	Properties props=new Properties();
	/**
	 * Set only by setJtsIpPort; addBulkDocument declares locals with the same names, so uploads do
	 * not read these fields.
	 */
	String jtsIpAddress = "";
	String jtsPort = "";
	String cabinetName = "";
	String userDbId = "";
	DMSCallBroker dmsCallBroker = new DMSCallBroker();
	/**
	 * Set once in init from the "J2EE" ini value and passed to every DMSCallBroker.execute call.
	 */
	boolean isJ2ee=false; 
	Logger exLog=EWLogger.getLogger("exceptionlog");
	Logger webxmlLog=EWLogger.getLogger("webxmllog");
/**
 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
 *      response)
 */
protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	addBulkDocument(request,response);
}

/**
 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
 *      response)
 */
protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	addBulkDocument(request,response);
}

protected void addBulkDocument(HttpServletRequest request, HttpServletResponse response) throws IOException {

    // The request encoding must be set before the body is read; MultipartRequest is also given
    // UTF-8 explicitly below.
    request.setCharacterEncoding("UTF-8");
	response.setContentType("text/html;charset=UTF-8");

	// Every error page and the success page go through this one stream, so the response writer
	// cannot also be used afterwards.
	ServletOutputStream out = response.getOutputStream();
	String strProgrameName = "";
	MultipartRequest multi = null;

	
	String path = System.getProperty("user.dir");

	String tempPath =  path + File.separator +"OD_tmp";
	File f1 = new File(tempPath);
	
	// The check succeeds if the directory already exists or if mkdirs creates it, including any
	// missing parents.
	boolean exists = (f1.exists() ? true : f1.mkdirs());
	if(!exists)
	{
		out.println(EWSessionBean.getErrorPage("Unable to create temp directory "+tempPath));
		return;
	}
	// Each upload gets its own subdirectory, named by the current time in milliseconds, which
	// MultipartRequest saves into.
	tempPath = tempPath + File.separator + System.currentTimeMillis();

	f1 = new ExtFile(tempPath);
	
 	exists = (f1.exists() ? true : f1.mkdirs());

	if(!exists)
	{
		out.println(EWSessionBean.getErrorPage("Unable to create temp directory "+tempPath));
		return;
	}
	// This local shadows the field and is set from the form only after the size limit below has
	// been read.
	String cabinetName = "";
	int iFileSizeMB=Integer.parseInt(EWSessionBean.getIniValue(cabinetName, "FileSizeMB","10"));
    String docExtn="";
	String referer = "";
	try {
		referer = request.getHeader("Referer");
		// The megabyte limit becomes bytes here: the default 10 gives 10 * 1024 * 1024 = 10485760.
		// The constructor parses the whole body and throws once an upload exceeds that size.
		multi = new MultipartRequest(request,tempPath,iFileSizeMB*1024*1024,"UTF-8");
		cabinetName = multi.getParameter("CabinetName");
	} catch(Exception  excep) {
		String excepMessg = excep.getMessage();
		// The two known failures are recognised by text in the exception message; any other
		// message is shown on the error page as it is.
		if(excepMessg.indexOf("(Filename too long)") > -1) {
			out.println(EWSessionBean.getErrorPage("File name too long "));
			out.close();
			exLog.debug("",excep);
			f1.delete();
			return;
		} else if(excepMessg.indexOf("exceeds limit of") > -1) {
			out.println(EWSessionBean.getErrorPage("The file exceeds the maximum size of " +  EWSessionBean.getIniValue(cabinetName, "FileSizeMB","10") + " MB"));
			out.close();
				exLog.debug("",excep);
			f1.delete();
			return;
		}
		out.println(EWSessionBean.getErrorPage(excep.getMessage()));
		out.close();
			exLog.debug("",excep);
		f1.delete();
		return;
	}
    String keyword = multi.getParameter("Keywords");
	if(keyword==null)keyword="";
    String volumeIndex = multi.getParameter("VolumeIndex");
    String folderName = multi.getParameter("FolderName");
	if(folderName==null)folderName="";
    String rootFolderPath = multi.getParameter("RootFolderPath");
    String docName = multi.getParameter("DocumentName");
    String duplicatedoc = multi.getParameter("DuplicateDoc");
    String strDocumentDataDefList = multi.getParameter("DocumentDataDefList");
    String strFolderDataDefList = multi.getParameter("FolderDataDefList");
    String jtsIpAddress = null;

	String jtsPort = null;
    String userDbId = multi.getParameter("UserDBId");
	if(strDocumentDataDefList == null)strDocumentDataDefList = "";
	if(strFolderDataDefList == null)strFolderDataDefList = "";

	// The volume index and root folder path must both be non-empty, and the cabinet and user id
	// must be present; otherwise the final else writes "Invalid Input Parameters".
	if(volumeIndex != null && !volumeIndex.equals("") && rootFolderPath != null && !rootFolderPath.equals("") && cabinetName != null && userDbId != null){
		String strHostAddress = "";
		String locHostAddress = "";

	String ipPort = getJtsIpPort(cabinetName);
	if(ipPort == null) {
		out.println(EWSessionBean.getErrorPage("Invalid Input Parameters"));
		out.close();
		f1.delete();
		return;
	}
	// The ini value must have the form host$port; the first token becomes the address and the
	// second the port.
	StringTokenizer stkIpPort=new StringTokenizer(ipPort,"$");
	jtsIpAddress=stkIpPort.nextToken();
	jtsPort=stkIpPort.nextToken();
	String fieldname="";   
	Enumeration files = multi.getFileNames();
	// Only the last file field name seen is kept, so with several file fields one file is
	// processed; with none, fieldname stays empty.
	while(files.hasMoreElements()) {
		fieldname = (String)files.nextElement();
	}
	File uploadedfile=null;
	try
	{
		uploadedfile=multi.getFile(fieldname);
	} 
	catch(Exception ex)
	{	
		out.println(EWSessionBean.getErrorPage(ex.getMessage()));
		out.close();
				exLog.debug("",ex);
		f1.delete();
		return;
	}
	long docsize = 0;
	if(uploadedfile == null)
		{
		out.println(EWSessionBean.getErrorPage("file Not Found"));
		out.close();
		f1.delete();
		
		return;
		}
	// Zero-length files are rejected and removed before any validation or conversion.
	if(uploadedfile.length() <= 0 )
		{
		uploadedfile.delete();
		out.println(EWSessionBean.getErrorPage("A 0KB file cannot be uploaded"));
		out.close();
		f1.delete();
		return;
	}
	if(!new DocValidate(uploadedfile).getStatus())
	{
		uploadedfile.delete();
		out.println(EWSessionBean.getErrorPage("Invalid file type"));
		out.close();
		f1.delete();
		return;
	}
	EWSessionBean sessionBean = (EWSessionBean)request.getSession().getAttribute("sessionBean");
	// Without a session bean the convert flag is "0". A bean value that is null, blank or the text
	// "null" becomes "1", so conversion is on for such sessions.
	String docType = sessionBean == null ? "0" : sessionBean.getConvertToTif();
	String convertDoc = docType;
	convertDoc = ((convertDoc == null || "".equalsIgnoreCase(convertDoc.trim()) || "null".equalsIgnoreCase(convertDoc.trim())) ? "1" : convertDoc); 
	try
	{
		String path1 = uploadedfile.getAbsolutePath();
		// The extension is everything after the last dot of the full path; a path with no dot
		// yields the whole path, since lastIndexOf gives -1 and the substring starts at 0.
		docExtn=path1.substring(path1.lastIndexOf(".")+1);
		if((docExtn.equalsIgnoreCase("gif") || docExtn.equalsIgnoreCase("dcx") || docExtn.equalsIgnoreCase("pcx") || docExtn.equalsIgnoreCase("bmp")) && convertDoc.equalsIgnoreCase("1"))
		{
			// Convert the image to a temporary TIFF file
			Image img = null;
			RandomInputStreamSource rss = null;
			DecodeParam nipljDecodeParam = new DecodeParam(1, 128);
			rss=new RandomInputStreamSource(path1);
			img=NIPLJ.decodeToImage(rss,nipljDecodeParam);
			Tif6EncodeParam encodeParam = new Tif6EncodeParam();
			encodeParam.setCompression(5);
			encodeParam.setWritingFormat(true);
			File fileTif = File.createTempFile("od_", "_web.tif") ;
			NIPLJ.encodeFromImage(img,fileTif.getAbsolutePath(),encodeParam);
			// MediaTracker blocks until the decoded image with id 1 has finished loading.
			Canvas canvas = new Canvas();
			MediaTracker mt = new MediaTracker(canvas);
			mt.addImage(img, 1);
			mt.waitForID(1);
			if(rss != null)
			{
				// The decode source stream is closed so that the original upload can be deleted
				// below.
				RandomInputStream randomInputStream = rss.getStream();
				randomInputStream.close();
			}
			uploadedfile.delete();
			f1.delete();
			// The TIFF temp file now stands in for the upload. For "scan.bmp" the default document
			// name becomes "scan", taken from the original path.
			uploadedfile = fileTif;
			docExtn = "tif";
			if(docName == null || docName.equals(""))
				docName = path1.substring(path1.lastIndexOf(File.separator)+1, path1.lastIndexOf("."));
		}
	} 
	catch(Exception ex) 
	{
		out.println(EWSessionBean.getErrorPage(ex.getMessage()));
		out.close();
				exLog.debug("",ex);
		f1.delete();
		return;
	}
	// Passed to AddDocument_MT; its m_nDocIndex and m_sVolumeId are read afterwards to build the
	// bulk-upload XML.
	JPISIsIndex isIndex = new JPISIsIndex();
	String strFoldVolId = "";
	char chrDocType = 'N';
	int Count = 0;
	String strFileName = uploadedfile.getName();
	int index = strFileName.lastIndexOf(".");
	String docExtension = "tif";
	strFoldVolId = volumeIndex;
	// With no dot in the name, the whole name is the document name and the extension stays "tif";
	// otherwise the text before the last dot is used.
	if(index == -1) {
		if(docName == null || docName.equals("")) {
			docName = strFileName;
		}
	} else {
		docExtension = strFileName.substring(index+1);
		if(docName == null || docName.equals("")) {
			docName = strFileName.substring(0,index);
		}
	}
	// Names longer than 255 characters are cut to their first 255.
	if(docName.length() > 255)
		docName = docName.substring(0,255);
	int TiffPageCount = 1;
	int addFlag = 1;


	strFileName =  uploadedfile.getAbsolutePath();
	// Only TIFF, BMP and JPEG extensions count as image type 'I'; an unconverted GIF, for example,
	// is stored as 'N'.
	if(docExtension.equalsIgnoreCase("tif") || docExtension.equalsIgnoreCase("tiff") || docExtension.equalsIgnoreCase("bmp") || docExtension.equalsIgnoreCase("jpeg") || docExtension.equalsIgnoreCase("jpg") ) {
		chrDocType ='I';
	}else {
		chrDocType ='N';
		}

	docsize = uploadedfile.length();
		
	if(docsize > 0 && (docExtension.equalsIgnoreCase("tif") || docExtension.equalsIgnoreCase("tiff"))) {
		try {
			// The page count is read only for TIFF files; if reading fails it is reported as 0
			// instead of the default 1.
			TiffPageCount=Tif6.getPageCount(strFileName);
			System.gc();
		} catch(Exception e) {
			e.printStackTrace();
			TiffPageCount = 0;
			exLog.debug("",e);
				
		}
	}

	JPDBRecoverDocData objJPRecoverDoc = new JPDBRecoverDocData();
	// The volume index must parse as a short; an out-of-range or non-numeric value throws
	// NumberFormatException here.
	objJPRecoverDoc = fillRecoverDocData(objJPRecoverDoc,docName,chrDocType,(int)docsize,locHostAddress,strHostAddress,Short.parseShort(strFoldVolId));
	Vector vecDocumentIndex = new Vector();
	JPDBInteger Eta = new JPDBInteger();
	if(docsize == 0)
			addFlag = 0;
	// When CompressTextFile is "true", a .txt upload is replaced by its compressed copy only if
	// compression reports success. docsize keeps the length measured before compression.
	if("TRUE".equalsIgnoreCase(EWSessionBean.getIniValue(cabinetName,"CompressTextFile","false")) )
	{
		if(docExtension.equalsIgnoreCase("txt")){
			
			File fileTxt = File.createTempFile("od_", "_web.txt") ;
			boolean bFlag = EWUtility.compressFile(strFileName,fileTxt.getAbsolutePath());
			if(bFlag){
				uploadedfile.delete();
				f1.delete();
				uploadedfile = fileTxt;
				strFileName =  uploadedfile.getAbsolutePath();
			}


		}
	}
	if(addFlag != 0){
		try {
			// The port is parsed as an int and then cast to short for this call. A JPISException
			// or any other failure deletes the upload and the request directory before the error
			// page is written.
			CPISDocumentTxn.AddDocument_MT(null,jtsIpAddress,(short)Integer.parseInt(jtsPort),cabinetName,Short.parseShort(strFoldVolId),strFileName,objJPRecoverDoc,"",isIndex);
		} 
		catch(JPISException jpISException) {
			uploadedfile.delete();
					
			out.println(EWSessionBean.getErrorPage(jpISException.getMessage()));
			out.close();
					exLog.debug("",jpISException);
			f1.delete();
			return;
		} catch(Exception ex) {
			uploadedfile.delete();
			ex.printStackTrace();
			out.println(EWSessionBean.getErrorPage(ex.getMessage()));
			out.close();
			exLog.debug("",ex);
			f1.delete();
			return;
		}
	}
	String strSize = new Long(docsize).toString();
	String custxml = "";
	if(!keyword.equals("")){
		// Comma-separated keywords become elements, so "a,b" gives
		// "<Keyword>a</Keyword><Keyword>b</Keyword>".
		StringTokenizer st = new StringTokenizer(keyword, ",");
		while(st.hasMoreTokens()) {
			custxml = custxml + "<Keyword>"+st.nextToken()+"</Keyword>";
		}
	}

	DMSInputXml docinputXml=new DMSInputXml();
	Object obs[]=new Object[2];
	String responseXML="";
	DMSXmlResponse dmsRes =null;
	try {
		String inputXML;
		// Without a DuplicateDoc field, the overload that takes no duplicate argument is used.
		if(duplicatedoc == null) {
			inputXML=docinputXml.getBulkUploadXml(cabinetName,userDbId,folderName,rootFolderPath,docName,String.valueOf(isIndex.m_nDocIndex),String.valueOf(isIndex.m_sVolumeId),"",docExtn,strSize,TiffPageCount+"","Y",chrDocType+"",strDocumentDataDefList,strFolderDataDefList)	;
		} else {
			inputXML=docinputXml.getBulkUploadXml(cabinetName,userDbId,folderName,rootFolderPath,docName,String.valueOf(isIndex.m_nDocIndex),String.valueOf(isIndex.m_sVolumeId),"",docExtn,strSize,TiffPageCount+"","Y",chrDocType+"",strDocumentDataDefList,strFolderDataDefList,duplicatedoc)	;
		}
		responseXML=DMSCallBroker.execute(inputXML,jtsIpAddress,Integer.parseInt(jtsPort),"UTF-8",0,isJ2ee);
		webxmlLog.debug(inputXML);
		webxmlLog.debug(responseXML);
		dmsRes = new DMSXmlResponse(responseXML);
	} catch (Exception ex) {
			out.println(EWSessionBean.getErrorPage(ex.getMessage()));
			out.close();
			exLog.debug("",ex);
			if(uploadedfile.exists()) {
				uploadedfile.delete();
			}
			f1.delete();
			return;
	}

	// The temporary files are removed before the server status is checked, so both outcomes leave
	// them deleted.
	if(uploadedfile.exists()) {
			uploadedfile.delete();
	}
	f1.delete();
	// Any Status other than "0" shows the server's Error value and ends the request before
	// auditing.
	if(!dmsRes.getVal("Status").equalsIgnoreCase("0")) {
		out.println(EWSessionBean.getErrorPage(dmsRes.getVal("Error")));
		out.close();
		return;
	}
    String auditResponse;
	if(dmsRes.getVal("Status").equalsIgnoreCase("0")) {
		try {
			// First audit entry, code 203, for the new document; a failure here is only logged and
			// the upload still completes.
			obs[0]=docinputXml.getGenerateAuditTrailXml(cabinetName,userDbId,"203","F","","F",dmsRes.getVal("DocumentIndex"),"D",docName);
			auditResponse=DMSCallBroker.execute(obs[0].toString(),jtsIpAddress,Integer.parseInt(jtsPort),"UTF-8",0,isJ2ee);
			webxmlLog.debug(obs[0].toString());
			webxmlLog.debug(auditResponse);
		} catch(Exception excep) {
					
					exLog.debug("",excep);
		}
	}

	if(f1.exists()){
		f1.delete();
	}
	try {
		// Second audit entry, code 321, after which the success page alerts the user and sends the
		// browser back to the referring page.
		obs[0]=docinputXml.getGenerateAuditTrailXml(cabinetName,userDbId,"321","D",dmsRes.getVal("DocumentIndex"),"D","","F",docName);
		auditResponse=DMSCallBroker.execute(obs[0].toString(),jtsIpAddress,Integer.parseInt(jtsPort),"UTF-8",0,isJ2ee);
		webxmlLog.debug(obs[0].toString());
		webxmlLog.debug(auditResponse);

		// The referer is escaped because it is placed inside a single-quoted script string within
		// a double-quoted onload attribute.
		String strScript = "<html><body onload=\"alert('Document Uploaded Successfully.'); window.location='"+escapeForScript(referer)+"';\"></body></html>";


		out.println(strScript);
		out.close();
	} catch(Exception excep) {
		exLog.debug("",excep);
	}
}
else {
	out.println(EWSessionBean.getErrorPage("Invalid Input Parameters"));
	out.close();
	f1.delete();
}
}

/* Escapes a value for a single-quoted script string inside a double-quoted HTML attribute. */
private String escapeForScript(String value){
	String escaped = String.valueOf(value);
	// Backslashes are doubled before quotes are escaped, so the added backslashes are not doubled
	// again; likewise '&' is replaced before the other entities so "&quot;" does not turn into
	// "&amp;quot;". A null value becomes the text "null".
	escaped = escaped.replace("\\", "\\\\").replace("'", "\\'");
	escaped = escaped.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	return escaped;
}

private String getSizeInKB(String str){
	
	String sServSize = str;
	// The value must be numeric, or new Long throws NumberFormatException.
	long lDocSize = new Long(sServSize).longValue();
	if(lDocSize == 0)
		sServSize = "0KB";
	else
	{
		long temp = lDocSize / 1024 ;
		long remainder = lDocSize % 1024;
		// Sizes round up to whole kilobytes: 1500 bytes gives 1500 / 1024 = 1 with remainder 476,
		// so "2 KB". Zero gives "0KB" with no space.
		if(remainder > 0){
			temp++;
		}
		sServSize = String.valueOf(temp) + " KB";
	}
	return sServSize;
}

public JPDBRecoverDocData fillRecoverDocData(JPDBRecoverDocData objRecoverDoc,String docName,char docType,int size,String strUserName,String strDateTime,short sVolumeId) {
	// Only document type, size and volume id are assigned, and the same object passed in is
	// returned.
	objRecoverDoc.m_cDocumentType = docType;
	objRecoverDoc.m_nDocumentSize = size;
	objRecoverDoc.m_sVolumeId = sVolumeId;
	return objRecoverDoc;
}
public void loadIni(){

	String realPath=getServletContext().getRealPath("/");
	String iniPath="";
	// A separator is added only when the real path lacks a trailing '/' or '\', so the ini path is
	// always joined correctly.
	if (!realPath.endsWith("/") && !realPath.endsWith("\\"))
		iniPath=realPath+"/";
	else
		iniPath=realPath;	

	File file = new File(iniPath+"ini"+File.separator+"odcablist.ini");
	FileInputStream fin=null;
	try
	{
	// A missing odcablist.ini is logged rather than thrown, which leaves props empty; every upload
	// then fails the cabinet lookup with "Invalid Input Parameters".
	if (file.isFile() && file.exists()==true) {

        	fin = new FileInputStream(file);
		props.load(fin);
        	fin.close();
	}else {throw new Exception("odcablist.ini file not present.");}
	}
	catch(Exception e){
			exLog.debug("",e);
	}

}

public void init() throws ServletException{
	loadIni();
	EWContext.setContextPath(getServletContext().getRealPath("/"));
	// Any J2EE value other than "0" turns the flag on; the default is "0".
	isJ2ee=!EWSessionBean.getIniValue(cabinetName,"J2EE","0").equals("0");
}

/* Returns the ini server entry of the given cabinet, or null if absent. */
private String getJtsIpPort(String cabName){
	String ipPort=null;
	Enumeration enu=props.propertyNames();
	while(enu.hasMoreElements()){
		String propKey=(String)enu.nextElement();
		// A key matches when the text before its first "$JTS" equals the cabinet name exactly, so
		// "Docs$JTS" matches "Docs" but not "docs". If several keys match, the last one enumerated
		// wins.
		if(propKey!=null && propKey.indexOf("$JTS")!=-1 && cabName.equals(propKey.substring(0,propKey.indexOf("$JTS"))))
			ipPort=props.getProperty(propKey);
	}
	return ipPort;
}

/* Sets jtsIpAddress and jtsPort from the ini entry of the current cabinet. */
public void setJtsIpPort(){
	// Uses the cabinetName field, not a request value, and leaves both fields unchanged when no
	// entry is found.
	String ipPort=getJtsIpPort(cabinetName);
	if(ipPort!=null){
		StringTokenizer stk=new StringTokenizer(ipPort,"$");
		jtsIpAddress=stk.nextToken();
		jtsPort=stk.nextToken();
	}
}
}

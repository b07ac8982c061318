/*
 * Streams a stored document image to the HTTP client and, for file types FSHelperLibrary supports,
 * protects the file before sending it. service drives each request: initializeDocProperty gathers
 * connection data from the session bean or request parameters and asks the document server for the
 * document's properties, throwing unless the status is "0". For supported names, getHotFolderID
 * finds a hot-folder id among the parent folder's ancestors, and protectTheDocument fetches the
 * image into memory, writes it under the web app's temp directory, protects it, records it and
 * streams it back. Unsupported names are streamed straight from the image server, and
 * generateAuditlog runs only after content has been written. All per-request state travels in one
 * DocumentProperties object passed to each helper.
 */
package com.garlevel.secure;

import ISPack.CPISDocumentTxn;
import ISPack.CPISReportTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.seclore.fs.helper.enums.ProtectionType;
import com.seclore.fs.helper.exception.FSHelperException;
import com.seclore.fs.helper.library.FSHelperLibrary;
import com.seclore.fs.ws.client.pscp.PSConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SecureGetDocStreamServlet extends HttpServlet {
  /**
   * Used only for the debug messages in initializeDocProperty.
   */
  private static final Logger exLog = Logger.getLogger("webexceptionlog");
  
  public SecureGetDocStreamServlet()
  {
  }
  
  // Writes an audit trail entry for print, view and download operations
  public void generateAuditlog(DocumentProperties docProp) throws IOException {
    // option must be non-null here. Paging through a document logs one view only, because docview
    // is audited just for page "1"; for example option "docview" with pageNo "3" writes no entry.
    if ((docProp.option.equalsIgnoreCase("print")) || (docProp.option.equalsIgnoreCase("docview")) || (docProp.option.equalsIgnoreCase("download")))
    {
      // Action 301 is the docview default; print overrides it with 302 and download with 306.
      String actionId="301";
      if ((docProp.pageNo.equalsIgnoreCase("1")) || (docProp.option.equalsIgnoreCase("print")) || (docProp.option.equalsIgnoreCase("download")))
      {
        if (docProp.option.equalsIgnoreCase("print")){
          actionId="302";
        }
        else if(docProp.option.equalsIgnoreCase("download")) { 
          actionId="306";
        }
      
        // The reply replaces the property XML held in retXml and is not parsed, so an audit
        // failure does not change what the client already received.
        docProp.inputXml = docProp.ipXml.getGenerateAuditTrailXml(docProp.imgCabinetName, docProp.strUserDbId, actionId, "D", docProp.docId, "D", "-1","",docProp.docName);
        docProp.retXml = DMSCallBroker.execute(docProp.inputXml, docProp.jtsIpAdd, docProp.jtsPort,"UTF-8", 0, docProp.isJ2ee);	
      }
    }
  }
  
  
  /**
   * Gets the ancestor list of ParentFolderIndex and, in the order the server returns them, looks
   * each folder up in the securefolder table. The first ancestor that has a row supplies the
   * result. "" is returned when the ancestor call fails or no ancestor has a row.
   */
  public String getHotFolderID(DocumentProperties docProp) throws IOException
  {
    String hotFolderID = "";
    DMSXmlList objDMSXmlList = null;
    DMSInputXml ipfolXML = new DMSInputXml();
    String inXml = ipfolXML.getGetAncestorListXml(docProp.imgCabinetName, docProp.strUserDbId, docProp.ParentFolderIndex, "");
    String outXml = DMSCallBroker.execute(inXml, docProp.jtsIpAdd, docProp.jtsPort, "UTF-8", 0, docProp.isJ2ee);
    DMSXmlResponse objDMSXmlResponse = new DMSXmlResponse(outXml);
    String strStatus = objDMSXmlResponse.getVal("Status");
    if (strStatus.equals("0")) {
      objDMSXmlList = objDMSXmlResponse.createList("Folders", "Folder");
      while (objDMSXmlList.hasMoreElements()) {
        String strFolderIndex = objDMSXmlList.getVal("FolderIndex");
        // Quoting makes the where clause compare folderId against a string literal.
        strFolderIndex = "'" + strFolderIndex + "'";
        String strWhrCond = ipfolXML.getWhereCriteria("folderId", "=", strFolderIndex);
        String strSelXml = ipfolXML.getUserSql("S", "securefolder", "folderId, hotFolderId", null, strWhrCond, docProp.imgCabinetName, docProp.strUserDbId);
        String strTemp = DMSCallBroker.execute(strSelXml, docProp.jtsIpAdd, docProp.jtsPort, "UTF-8", 0, docProp.isJ2ee);
        DMSXmlResponse prResp = new DMSXmlResponse(strTemp);
        DMSXmlList prRespList = prResp.createList("Rows", "Row");
        String temphotFolderId = "";
        // A folder with no securefolder row yields an empty or null list, so the loop moves on to
        // the next ancestor.
        if ((prRespList != null) && (prRespList.hasMoreElements())) {
          temphotFolderId = prRespList.getVal("hotFolderId");
          hotFolderID = temphotFolderId;
          break;
        }
        // Advances to the next ancestor; this is not reached after a match, because break leaves
        // the loop first.
        objDMSXmlList.skip();
      }//end of while loop
    }
    return hotFolderID;
  }
  
  // Builds a message stream naming the missing image file and its location
  public ByteArrayOutputStream getPnfileLocation(DocumentProperties docProp){
    JPISIsIndex NewIsIndex=new JPISIsIndex();
    // volIndex and imageId are the two halves of the ISIndex value split in initializeDocProperty.
    NewIsIndex.m_sVolumeId=Short.parseShort(docProp.volIndex);
    NewIsIndex.m_nDocIndex=Integer.parseInt(docProp.imageId);
    JPDBString VolBlockPath=new JPDBString();
    JPDBString DiskVolBlockPath=new JPDBString();
    JPDBString ImgFilename=new JPDBString();
    JPDBInteger DocSize=new JPDBInteger();
    JPDBInteger DocOffset=new JPDBInteger();
    // Sessionless requests have no resource bundle, so the message text is empty and only the name
    // and path appear.
    String pnFileMessage=docProp.rsb == null ? "" : docProp.rsb.getString("PN_FILE_NOT_FOUND");
    try{
      ByteArrayOutputStream pnboutStream = new ByteArrayOutputStream();
      CPISReportTxn.GetDocForRemoteAccess_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,NewIsIndex,VolBlockPath,DiskVolBlockPath,ImgFilename,DocSize,DocOffset);
      String pnFileName=ImgFilename.value;
      String location=DiskVolBlockPath.value;
      String chkMssg=pnFileName+" "+pnFileMessage+" "+location;
      // getBytes uses the platform default charset.
      byte [] chkMssgBytes=chkMssg.getBytes();
      // two marker bytes precede the message text
      byte[] b1 = {73, 86};
      // b2 is two bytes longer than the message, so the copy loop shifts every message byte by
      // two.
      byte[] b2 = new byte[b1.length + chkMssgBytes.length];
      b2[0] = b1[0];
      b2[1] = b1[1];
      for(int i=0;i<chkMssgBytes.length;i++){
        b2[i+2]=chkMssgBytes[i];
      }
      pnboutStream.write(b2,0,b2.length);
      return pnboutStream;
    }catch (JPISException jp){
      jp.printStackTrace();
    }catch (Exception ex){
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Builds the per-request DocumentProperties from one of two sources. Without a session bean, all
   * connection data comes from request parameters: JtsPort must parse as an int, encoding defaults
   * to UTF-8 and rsb stays null. With a session bean, its values and the "genRSB" bundle are used,
   * and request parameters fill in the cabinet name or server IP only when the bean holds an empty
   * string.
   */
  public DocumentProperties initializeDocProperty(HttpServletRequest request, HttpServletResponse response) throws Exception {
    DocumentProperties docProp = new DocumentProperties();
    exLog.debug("IN  initializeDocProperty method");
    // getSession(true) creates a session when none exists, so a first request always takes the
    // sessionless branch.
    HttpSession session = request.getSession(true);
    EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
    if (sessionBean == null) {
      exLog.debug("sessionbean is null");
      
      docProp.strEncoding = request.getParameter("Encoding");
      docProp.strUserDbId = request.getParameter("UserDbId");
      docProp.imgCabinetName = request.getParameter("ImgCabinetName");
      docProp.jtsIpAdd = request.getParameter("JtsIpAdd");
      docProp.jtsPort = Integer.parseInt(request.getParameter("JtsPort"));

      if (docProp.strEncoding == null) {
        docProp.strEncoding = "UTF-8";
      }

    }
    else {

      docProp.strUserDbId = sessionBean.getUserDbId();
      docProp.imgCabinetName = sessionBean.getImgSrvrCabName();
      docProp.jtsIpAdd = sessionBean.getImgSrvrIP();
      docProp.jtsPort = sessionBean.getImgSrvrPort();
      docProp.rsb = (ResourceBundle)session.getAttribute("genRSB");
      docProp.strEncoding = docProp.rsb.getString("Encoding");
      
      if(docProp.imgCabinetName.equalsIgnoreCase("")) {
        docProp.imgCabinetName = request.getParameter("ImgCabinetName");
      }
      if(docProp.jtsIpAdd.equalsIgnoreCase("")) {
        docProp.jtsIpAdd = request.getParameter("JtsIpAdd");
      }
    }
    docProp.versionNum = request.getParameter("VersionNo");
    request.setCharacterEncoding(docProp.strEncoding);
    docProp.siteId = request.getParameter("SiteId");
    if(docProp.siteId == null){
      docProp.siteId = "1";
    }
    docProp.option = request.getParameter("Option");
    if (docProp.option != null) {
      docProp.option = docProp.option.trim();
    }
    docProp.docId = request.getParameter("DocId");
    // The ini value is consulted only when a session bean exists. Otherwise isJ2ee is true, and it
    // is false only when the ini value trims to something other than "1".
    String strJ2EE = "1";
    if(sessionBean != null)
      strJ2EE = EWSuperSessionBean.getIniValue("J2EE","1");
    if (strJ2EE.trim().equals("1"))
      docProp.isJ2ee = true;
    // The property request selects the document by DocId and the optional VersionNo.
    docProp.inputXml = docProp.ipXml.getGetDocumentPropertyXml(docProp.imgCabinetName, docProp.strUserDbId, null, docProp.docId, "N", docProp.versionNum);
    docProp.retXml = DMSCallBroker.execute(docProp.inputXml, docProp.jtsIpAdd, docProp.jtsPort,"UTF-8", 0, docProp.isJ2ee);
    docProp.xmlResponse = new DMSXmlResponse(docProp.retXml);
    String status = docProp.xmlResponse.getVal("Status");
    docProp.docExt = request.getParameter("docExt");
    if(docProp.docExt != null){
      docProp.docExt = docProp.docExt.toLowerCase();
    }
    // Any status other than "0" aborts the request; service catches the exception and writes the
    // window-closing page.
    if (!status.equalsIgnoreCase("0")) {
      throw new Exception("Unauthorized access to document.");
    }
    else {
      docProp.docName = docProp.xmlResponse.getVal("DocumentName");
      // For example, DocumentName "Invoice" with docExt "pdf" gives "Invoice.pdf", the name later
      // used for the support check, the headers and the temp file.
      docProp.docName = docProp.docName + "." + docProp.docExt;
      // ISIndex is read as "<imageId>#<volIndex>", so "1234#5" gives imageId "1234" and volIndex
      // "5". A value without '#' throws, which ends in the generic error page.
      docProp.imageId = docProp.xmlResponse.getVal("ISIndex").trim().split("#")[0];
      docProp.volIndex = docProp.xmlResponse.getVal("ISIndex").trim().split("#")[1];
      docProp.userId = request.getParameter("UserId");
      docProp.pageNo = request.getParameter("PageNo");
      docProp.viewImage = request.getParameter("ViewImage");
      docProp.docType = docProp.xmlResponse.getVal("DocumentType");
      docProp.ParentFolderIndex = docProp.xmlResponse.getVal("ParentFolderIndex");
      docProp.strContentType = request.getParameter("Content");
      docProp.option_Download = request.getParameter("optionSelected");
      if(docProp.option_Download == null){
        docProp.option_Download = "";
      }
      docProp.startPageNo = request.getParameter("StartPageNo");
      docProp.endPageNo = request.getParameter("EndPageNo");
      // When no start page is given, the start becomes "1". For a non-empty PageNo such as "4",
      // the end becomes "4", giving pages 1 to 4. An empty PageNo keeps the EndPageNo parameter,
      // and a missing PageNo sets the end to null.
      if ((docProp.startPageNo == null) || (docProp.startPageNo.equals("")))
      {
        if ("".equals(docProp.pageNo))
          docProp.startPageNo = "1";
        else {
          docProp.startPageNo = "1";
          docProp.endPageNo = docProp.pageNo;
        }
      }
    }
    return docProp;
  }

  /**
   * Order matters: every later step reads docProp, so initializeDocProperty runs first, headers
   * are set before the output stream is obtained, and auditing happens only after content was
   * sent.
   */
  public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    ServletOutputStream oStream = null;
    DocumentProperties docProp = null;
    ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
    String tempHotFolderId="";
    boolean isSupportedExtension=false;
    try {
      docProp = initializeDocProperty(request, response);
      // The decision uses docName, which already includes the request's extension.
      if(FSHelperLibrary.isSupportedFile(docProp.docName))
      {
        System.out.println("Before getHotFolderID method");
        tempHotFolderId = getHotFolderID(docProp);
        System.out.println("Hot Folder Id is --> "+tempHotFolderId);
        
        
        isSupportedExtension=true;
      }
      // In download mode this may rewrite docProp.docName, which also changes the temp file name
      // in protectTheDocument and the name written to the audit trail.
      setResponseHeaderForDownload(request, response,docProp);
      // siteName is an output holder filled by the GetDocInFile_MT call.
      JPDBString siteName = new JPDBString(); 
      System.currentTimeMillis();
      response.setStatus(HttpServletResponse.SC_OK);
      response.setDateHeader("Date",System.currentTimeMillis());

      setResponseHeaderOtherOperations(request, response,docProp);

      oStream = response.getOutputStream();
      
      protectTheDocument(response, oStream,docProp,boutStream,tempHotFolderId,isSupportedExtension,siteName);
      
      generateAuditlog(docProp);

      System.currentTimeMillis();
    }catch (JPISException ex) {

      // indexOf > 0 requires the phrase to appear after the first character; a message that starts
      // with it takes the generic branch.
      if ( (ex.m_strMsg.indexOf("File was not found") > 0) || (ex.m_strMsg.indexOf("Directory path was not found.") > 0)) {
        // image file missing on the server: report its name and location instead
        boutStream =getPnfileLocation(docProp);
        // The content length is the message length including the two marker bytes.
        response.setContentLength(boutStream.size());
        boutStream.writeTo(oStream);
        boutStream.close();
        oStream.close();
      }
      else {
        // Other image-server failures return an HTML error page instead of the document.
        oStream = response.getOutputStream();
        oStream.println(
        EWSessionBean.getErrorPage(
        "Some error occured at server end. If problem persists, " +
        " please contact Administrator."));
        oStream.close();
      }
    }
    catch (Exception ex) {
      // Catches the unauthorized-access exception, parse failures of parameters or ISIndex, and
      // the temp-path rejection, and answers with a page that closes the window.
      ex.printStackTrace();
      oStream = response.getOutputStream();
      errorMessage(oStream);
    }

    // Runs after every branch above; an IOException while flushing or closing is printed, not
    // rethrown.
    try
    {
      oStream.flush();
      oStream.close();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * For view and print, the content type comes from the extension: an unknown MIME type becomes an
   * octet-stream attachment, and a known type is sent inline for the browser to render. For
   * download, Content-Disposition was already set, and only the content type is chosen here by
   * User-Agent.
   */
  private void setResponseHeaderOtherOperations(HttpServletRequest request, HttpServletResponse response,DocumentProperties docProp) 
  {
    if(!docProp.option.equalsIgnoreCase("download")){
      String strContType = EWUtility.getMimeType(docProp.docExt);
      if(strContType.equalsIgnoreCase("Application/unknown")){
        response.setContentType("Application/octet-stream;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment;filename=\""+EWUtility.encode(docProp.docName)+"\"");
      }
      else{
        response.setContentType(strContType+";charset=UTF-8");
        response.setHeader("Content-Disposition", "inline;filename=\""+EWUtility.encode(docProp.docName)+"\"");
      }
    }
    else
    {
      if (request.getHeader("User-Agent").indexOf("MSIE 5.0") != -1) {
        response.setContentType(EWUtility.getMimeType(docProp.docExt) + ";charset=UTF-8");

      }
      else if (request.getHeader("User-Agent").indexOf("MSIE 5.5") != -1) {
        response.setContentType("Application/unknown;charset=UTF-8");

      }
      else {
        response.setContentType("Application/octet-stream;charset=UTF-8");
      }

    }

  }

  /**
   * Writes a small HTML head whose script closes the browser window.
   */
  private void errorMessage(ServletOutputStream oStream) throws IOException {
    oStream.println("<head>");
    oStream.println("<SCRIPT>");
    oStream.println("self.close();");
    oStream.println("<SCRIPT>");
    oStream.println("</SCRIPT>");
    oStream.println("</head>");
  }

  /**
   * Unsupported types are copied from the image server straight into oStream without a content
   * length. Supported types are saved to <real path>/temp/<docName>, protected with the hot-folder
   * details, recorded in the securedocument table, read back and sent with an exact length; the
   * temp file is removed by readingProtectedFile.
   */
  private void protectTheDocument(HttpServletResponse response, ServletOutputStream oStream,DocumentProperties docProp,
                                  ByteArrayOutputStream boutStream,String tempHotFolderId,boolean isSupportedExtension,
                                  JPDBString siteName) throws JPISException, IOException, FileNotFoundException, FSHelperException
  {
    if(isSupportedExtension)
    {
      System.out.println("Inside check");
      CPISDocumentTxn.GetDocInFile_MT(null, docProp.jtsIpAdd, (short)docProp.jtsPort, docProp.imgCabinetName, (new Short(docProp.siteId)).shortValue(), (new Short(docProp.volIndex)).shortValue(), (new Integer(docProp.imageId)).intValue(), null, boutStream, siteName);
      int len = boutStream.size();
      byte[] b = new byte[len];
      // b holds a copy of the image bytes fetched into boutStream.
      b = boutStream.toByteArray();
      boutStream.flush();
      boutStream.close();
      String path = getServletContext().getRealPath("/");

      String xmlcontextPath = "";
      // Guarantees a trailing separator, for example "/srv/app" becomes "/srv/app/".
      if (!path.endsWith("/") && !path.endsWith("\\")) {
          xmlcontextPath = path + "/";
      }
      else {
          xmlcontextPath = path;
      }
      String contextPath = xmlcontextPath + "temp" + File.separator + docProp.docName;
      File fprotect = new File(contextPath); 
      // Both paths are canonicalized, so a name such as "../x.pdf" resolves outside temp and is
      // rejected before anything is written.
      String tempBasePath = new File(xmlcontextPath + "temp").getCanonicalPath();
      String protectPath = fprotect.getCanonicalPath();
      // A trailing backslash is accepted as well as the platform separator.
      if (!protectPath.startsWith(tempBasePath + File.separator) && !protectPath.startsWith(tempBasePath + "\\")) {
        throw new IOException("Invalid document name.");
      }
      FileOutputStream fos = null;
      fos = new FileOutputStream(fprotect);
      fos.write(b);
      fos.flush();
      fos.close(); 
      // With no hot folder found, the id element is empty.
      String details = "<hot-folder><id>"+tempHotFolderId+"</id></hot-folder>";
      PSConnection psConnection = FSHelperLibrary.getPSConnection();
      // The bytes later read back from contextPath are what the client receives, so protection
      // must leave its output at that path.
      FSHelperLibrary.protectX(psConnection, contextPath, docProp.docName, ProtectionType.PROTECT_WITH_HF, details, "Jordan", "Test Comments");
      fprotect   = new File(contextPath); 
      FSHelperLibrary.releasePSConnection(psConnection);
      try 
      {
        DMSInputXml ipXml = new DMSInputXml();
        // Inserts a row pairing the document id with the fixed FileID value; a failure here is
        // only printed, and the document is still sent.
        String strValList = "<ValueList><Value>" + docProp.docId + "</Value><Value>" + "71" + "</Value></ValueList>";
        String strInputXml = ipXml.getUserSql("I", "securedocument", "DocumentID, FileID", strValList, null, docProp.imgCabinetName, docProp.strUserDbId);
        String strOutputXml="";
        strOutputXml	= DMSCallBroker.execute(strInputXml, docProp.jtsIpAdd, docProp.jtsPort,"UTF-8",0,docProp.isJ2ee);
       
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      // Reading the file back also deletes it, so no copy remains in the temp directory.
      ByteArrayInputStream lByteInputStream = readingProtectedFile(contextPath);
      // For a ByteArrayInputStream, available() is the whole unread length, here the full file
      // size.
      response.setContentLength(lByteInputStream.available());
      ServletOutputStream servletOutputStream = response.getOutputStream();
      // Copies in 1024-byte chunks until read returns -1.
      byte[] bufferData = new byte[1024];
      int lRead=0;
      while ((lRead = lByteInputStream.read(bufferData)) != -1)
      {
        servletOutputStream.write(bufferData, 0, lRead);
      }
      servletOutputStream.flush();
      servletOutputStream.close();
    }
    else
    {
      // Sends the raw image bytes directly to the client as the image server returns them.
      CPISDocumentTxn.GetDocInFile_MT(null, docProp.jtsIpAdd, (short)docProp.jtsPort, docProp.imgCabinetName, (new Short(docProp.siteId)).shortValue(), (new Short(docProp.volIndex)).shortValue(), (new Integer(docProp.imageId)).intValue(), null, oStream, siteName);
    }
  }

  /**
   * Applies only to downloads. Each ';' in the name is replaced by "%3B" for MSIE user agents and
   * removed for all others. For example, "a;b.pdf" becomes "a%3Bb.pdf" or "ab.pdf".
   */
  private void setResponseHeaderForDownload(HttpServletRequest request, HttpServletResponse response,DocumentProperties docProp) throws UnsupportedEncodingException   
  {
    if (docProp.option.equalsIgnoreCase("download")) {
      String encStr = "";
      StringBuffer name = new StringBuffer(docProp.docName);
      if (request.getHeader("User-Agent").indexOf("MSIE") != -1) {
        encStr = URLEncoder.encode(";", "UTF-8");
      }

      int pos;
       // The search restarts from the beginning each pass; it ends because neither replacement
       // contains ';'.
       while ( (pos = name.toString().indexOf(';')) != -1 ) {
            name = name.replace(pos, pos + 1, encStr);
      }

      docProp.docName = name.toString();
      // a name made only of the extension gets a default base name
      if (docProp.docName.lastIndexOf('.') == 0) {
         // For example, ".pdf" becomes "document.pdf".
         docProp.docName = "document"+docProp.docName;
      }
      String docName1 = docProp.docName;
      response.setHeader("Content-Disposition", "attachment;filename=\""+docName1+"\"");
    }
  }
  /**
   * Loads the whole file into memory and deletes the file in finally, whether the read succeeded
   * or not. Any failure is rethrown as an IOException carrying the original cause.
   */
  private ByteArrayInputStream readingProtectedFile(String contextPath) throws IOException
  {
    ByteArrayInputStream lByteInputStream = null;
    FileInputStream lInputStream = null;
    File lFile = null;
    try
    {
      lFile = new File(contextPath);
      lInputStream = new FileInputStream(lFile);
      // The buffer is sized from the file length cast to int.
      byte[] lArrFileData = new byte[(int) lFile.length()];
      lInputStream.read(lArrFileData);
      lByteInputStream = new ByteArrayInputStream(lArrFileData);
    }
    catch (Exception lEx)
    {
      throw new IOException("ERROR: Some error occurred while downloading file", lEx);
    }
    finally
    {
      if(lInputStream!=null)
      {
        try
        {
          lInputStream.close();
        }
        catch (IOException lEx)
        {
          lEx.printStackTrace();
        }
      }
      if(lFile!=null)
      {
        lFile.delete();
      }
    }
    return lByteInputStream;
  }
  }

/*
 * Servlet that streams one stored document from the image server to the browser. Each request
 * first builds a DocumentProperties from the session bean or request parameters and a
 * document-property call to the DMS, which yields the image and volume ids; secure documents are
 * forwarded to another servlet. Image documents and page-range requests are fetched into a buffer
 * through getImageDocument, while other documents are written to the response by
 * getNonImageDocument, PDFs first passing through PdfEncoder. Every outcome, including errors,
 * ends in the finally block of service, which writes whatever buffer was produced, closes the
 * streams and removes the per-request log appender.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.CPISReportTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.omni.pdf.encoder.PdfEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;


public class getdocstream extends HttpServlet 
{
	/**
	 * Starts at the JVM working directory; init appends the log-File-path parameter, and both the
	 * per-request log files and image dumps go here.
	 */
	String logFilePath = System.getProperty("user.dir");
	/**
	 * Kept as text and parsed in setDebugLevel; the value "2" also turns on the per-request file
	 * appenders in initializeDocProperty.
	 */
	String debugLevel = "0";
	/**
	 * Static, so the level set by any init applies to every instance and request.
	 */
	private static final Logger docstreamLogs = Logger.getLogger(getdocstream.class);

	/**
	 * Initialize the servlet and debug level.
	 */
	
	public void init() throws ServletException 
	{
		String logfile = getInitParameter("log-File-path");
		if(logfile != null)
			logFilePath += File.separator+logfile;

		File debugFile = new File(logFilePath);
		if(!debugFile.exists()) {
			// Creates the log directory and any missing parents so the appenders can open their
			// files.
			debugFile.mkdirs();
		}
		String debugLvl = getInitParameter("debug-Level");
		if(debugLvl != null) {
			debugLevel = debugLvl;
		}
		setDebugLevel(); // Sets the priority level for the docstream log
	}

	/**
	 * Sets the priority level for the docstrem log.
	 */

	private void setDebugLevel() 
	{
		// A non-numeric debug-Level throws NumberFormatException and fails init; level 3 (FATAL)
		// is also what makes getImageDocument dump fetched images to files.
		switch (Integer.parseInt(debugLevel)) 
		{
			case 0:
				docstreamLogs.setLevel(org.apache.log4j.Level.OFF);
				break;
			case 1:
				docstreamLogs.setLevel(org.apache.log4j.Level.INFO);
				break;
			case 2:
				docstreamLogs.setLevel(org.apache.log4j.Level.DEBUG);
				break;
			case 3:
				docstreamLogs.setLevel(org.apache.log4j.Level.FATAL);
				break;
			case 4:
				docstreamLogs.setLevel(org.apache.log4j.Level.ERROR);
				break;
			default:
				docstreamLogs.setLevel(org.apache.log4j.Level.OFF);
				break;
		}
    }

	private static String safeName(String name)
	{
		// Turns slashes and backslashes into underscores, so "a/b" becomes "a_b" and request
		// values cannot add directory levels to log file names; null becomes the text "null".
		return String.valueOf(name).replaceAll("[\\\\/]", "_");
	}

	private void releaseAppender(DocumentProperties docProp)
	{
		// The name must match the one set in initializeDocProperty; when the debug level is not 2
		// no appender was added and getAppender returns null.
		Appender appender = docstreamLogs.getAppender(safeName(docProp.strUserDbId)+"_"+safeName(docProp.docId));
		if(appender != null)
		{
			docstreamLogs.removeAppender(appender);
			// Closing releases the log file the appender holds open.
			appender.close();
		}
	}

	/**
	 * Initialize the document level properties
	 * @param req  HttpServletRequest objet
	 * @param res  HttpServletResponse object
	 * @return DocumentProperties 
	 */

	public DocumentProperties initializeDocProperty(HttpServletRequest req, HttpServletResponse res) throws EWException, IOException 
	{
		DocumentProperties docProp = new DocumentProperties();
		try {
		    HttpSession session = req.getSession(true);
			EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
			// Without a session bean every value comes from request parameters and the image
			// server is a fixed local host on port 3333, with UTF-8 as the default encoding.
			if(sessionBean == null) 
			{
        		docProp.strEncoding = req.getParameter("Encoding");
        		docProp.strUserDbId = req.getParameter("UserDbId");
        		docProp.imgCabinetName = req.getParameter("ImgCabinetName");        		        		
        		
                docProp.jtsIpAdd="127.0.0.1";
        		docProp.jtsPort = 3333;
            
        		if(docProp.strEncoding == null)
				    docProp.strEncoding = "UTF-8";
			}
			else
			{
				docProp.strUserDbId = sessionBean.getUserDbId();
				docProp.imgCabinetName = sessionBean.getImgSrvrCabName();
				docProp.jtsIpAdd = sessionBean.getImgSrvrIP();
				docProp.jtsPort = sessionBean.getImgSrvrPort();
				docProp.rsb = (ResourceBundle) session.getAttribute("genRSB");
				// The genRSB bundle must already be in the session; without it the
				// NullPointerException is caught below and rethrown as an EWException.
				docProp.strEncoding = docProp.rsb.getString("Encoding");
				if(docProp.imgCabinetName.equalsIgnoreCase(""))
					docProp.imgCabinetName = req.getParameter("ImgCabinetName");
            
				if(docProp.jtsIpAdd.equalsIgnoreCase(""))
					docProp.jtsIpAdd = "127.0.0.1";
			}
			docProp.docId = req.getParameter("DocId");
			docProp.versionNum = req.getParameter("VersionNo");
			
			// Each flag is set only when its parameter is present; Boolean.valueOf treats anything
			// other than "true" (any case) as false, and absent flags stay false.
			if(req.getParameter("bCopy") != null)
                docProp.bCopy = Boolean.valueOf((req.getParameter("bCopy"))).booleanValue();
			if(req.getParameter("bModify") != null)
                docProp.bModify = Boolean.valueOf((req.getParameter("bModify"))).booleanValue();
            if(req.getParameter("bPrinting") != null)
                docProp.bPrinting = Boolean.valueOf((req.getParameter("bPrinting"))).booleanValue();
            if(req.getParameter("bScreenReader") != null)
                docProp.bScreenReader = Boolean.valueOf((req.getParameter("bScreenReader"))).booleanValue();
            if(req.getParameter("bWindowUI") != null)
                docProp.bWindowUI = Boolean.valueOf((req.getParameter("bWindowUI"))).booleanValue();
            if(req.getParameter("bAllow") != null)
                docProp.bAllow = Boolean.valueOf((req.getParameter("bAllow"))).booleanValue();
            if(req.getParameter("bAssembly") != null)
                docProp.bAssembly = Boolean.valueOf((req.getParameter("bAssembly"))).booleanValue();	
				
			SimpleLayout layout = new SimpleLayout();
			if( debugLevel.equals("2")) 
			{ 
				// One file per user and document, for example "u1_42_.log"; append is false, so a
				// repeat request for the same document overwrites the earlier log.
				FileAppender appender = new FileAppender(layout, logFilePath+File.separator+safeName(docProp.strUserDbId)+"_"+safeName(docProp.docId)+"_"+".log" ,false);
				appender.setName(safeName(docProp.strUserDbId)+"_"+safeName(docProp.docId));
				docstreamLogs.addAppender(appender);
			}

			docstreamLogs.info("initializing services ... ");
			req.setCharacterEncoding(docProp.strEncoding);           
			
			docProp.siteId = req.getParameter("SiteId");
			if(docProp.siteId == null) 
				docProp.siteId = "1";
			
			docProp.option = req.getParameter("Option");
			if(docProp.option != null ) 
				docProp.option = docProp.option.trim();
			
			Level category  = docstreamLogs.getEffectiveLevel();
			if(category.equals(org.apache.log4j.Level.DEBUG)) 
				docstreamLogs.info("goForFiledump");                    
			
			// J2EE mode defaults to on and is read from the ini only when a session bean exists.
			String strJ2EE = "1";
			if( sessionBean != null)
				strJ2EE = EWSuperSessionBean.getIniValue("J2EE","1");
			if(strJ2EE.trim().equals("1"))
				docProp.isJ2ee = true;        

			docProp.inputXml = docProp.ipXml.getGetDocumentPropertyXml(docProp.imgCabinetName,docProp.strUserDbId,null,docProp.docId,"N",docProp.versionNum);
			docstreamLogs.info("inputXml  for docprop ...  "+docProp.inputXml);
						
			docProp.retXml = DMSCallBroker.execute(docProp.inputXml,docProp.jtsIpAdd,docProp.jtsPort,"UTF-8",0,docProp.isJ2ee);
			docstreamLogs.info("inputXml  for docprop ...  "+docProp.retXml);
			docProp.xmlResponse = new DMSXmlResponse(docProp.retXml);
			
			String status = docProp.xmlResponse.getVal("Status");

			docProp.docExt = req.getParameter("docExt");	
				
			if(docProp.docExt != null ) docProp.docExt = docProp.docExt.toLowerCase();
			// A Status other than "0" raises the DMS's own Error text, which the catch below wraps
			// again.
			if(!(status.equalsIgnoreCase("0")) )
				throw new EWException(docProp.xmlResponse.getVal("Error"));
		
			docProp.docName = docProp.xmlResponse.getVal("DocumentName");
			docProp.docName = docProp.docName + "." + docProp.docExt ;
			
			// ISIndex has the form image#volume, for example "123#4#" gives image id "123" and
			// volume "4"; without a '#' the [1] index throws and the request fails through the
			// catch.
			docProp.imageId = (docProp.xmlResponse.getVal("ISIndex").trim()).split("#")[0];
			docProp.volIndex= (docProp.xmlResponse.getVal("ISIndex").trim()).split("#")[1];
			
			System.out.println("GetDocStream Secure Flag: " + docProp.xmlResponse.getVal("ISSecureFlag") );

            // Only an exact "Y" marks the document secure, which sends it to the secure servlet in
            // service.
            if ("Y".equals( docProp.xmlResponse.getVal("ISSecureFlag"))) {
                docProp.bSecureDoc = true; 
            }
			 
			docstreamLogs.debug("Image  "+docProp.imageId+"  VOL  "+ docProp.volIndex);

			docProp.userId = req.getParameter("UserId");

			docProp.pageNo = req.getParameter("PageNo");

			docProp.viewImage = req.getParameter("ViewImage");

			//Fetch the document type from the document property response
			docProp.docType = docProp.xmlResponse.getVal("DocumentType");
			docProp.strContentType = req.getParameter("Content");
			
			docProp.option_Download = req.getParameter("optionSelected");
			if(docProp.option_Download==null)docProp.option_Download="";
			
			docProp.startPageNo = req.getParameter("StartPageNo");
			docProp.endPageNo = req.getParameter("EndPageNo");
			
			// With no StartPageNo the range starts at page 1; a non-empty PageNo then becomes the
			// end page, so PageNo "5" gives pages 1 to 5. PageNo must be sent here.
			if(docProp.startPageNo == null  || docProp.startPageNo.equals("")){
				if(docProp.pageNo.equals(""))
					docProp.startPageNo = "1";
				else{
					docProp.startPageNo = "1";
					docProp.endPageNo = docProp.pageNo;
				}
			}			
		}
		catch(Exception ex) 
		{
			// service only releases the appender when this method returns, so it is released here
			// before the failure propagates.
			releaseAppender(docProp);
			System.out.println("Exception is caught@@@@@");
			ex.printStackTrace();
			throw new EWException(ex.getMessage());
		}
		return docProp;
    }
	
	// Image documents get an "IV" prefix, other documents are wrapped in HTML
	private ByteArrayOutputStream getErrorMessage(String message, String doctype)
	{
		// Non-image messages become a small HTML page; image messages stay plain text.
		if(!doctype.equalsIgnoreCase("I"))
		{
			message="<html><body><br><br><br><p align=\"center\"><font face=\"Arial Black\" color=\"#B50000\" size=\"3\">"+message+"</font></p></body></html>";
		}
		// Uses the platform default charset.
		byte[] chkMssgBytes = message.getBytes();
		byte[] b2 = chkMssgBytes;
		if(doctype.equalsIgnoreCase("I"))
		{
			byte[] b1 = new byte[] {0x49, 0x56};
			// The new array is two bytes longer; the prefix fills the first two and the message is
			// copied after it, so "x" for doctype "I" yields three bytes.
			b2 = new byte[b1.length + chkMssgBytes.length];
			b2[0] = b1[0];
			b2[1] = b1[1];
			for(int i = 0; i < chkMssgBytes.length; i++) {
			  b2[i + 2] = chkMssgBytes[i];
			}
		}
		
		ByteArrayOutputStream msgboutStream  = new ByteArrayOutputStream();
		msgboutStream.write( b2 , 0 , b2.length);
		
		return msgboutStream;
	}

	/**
	 * Fetch and sets the report in ByteArrayOutputStream object
	 * @param DocumentProperties docProp
	 * @return ByteArrayOutputStream object
	 */

	private ByteArrayOutputStream getPnfileLocation(DocumentProperties docProp) 
	{
		// Asks the image server where the document's file should be and returns a message "file
		// text path" built with the PN_FILE_NOT_FOUND resource text; any failure returns null, in
		// which case service writes no body.
		JPISIsIndex NewIsIndex = new JPISIsIndex();
		// The volume must fit in a short and the image id in an int; a NumberFormatException here
		// is caught below.
		NewIsIndex.m_sVolumeId = Short.parseShort(docProp.volIndex);
		NewIsIndex.m_nDocIndex = Integer.parseInt(docProp.imageId); 
		JPDBString  VolBlockPath     = new JPDBString();
		JPDBString  DiskVolBlockPath = new JPDBString();
		JPDBString  ImgFilename      = new JPDBString();
		JPDBInteger DocSize    = new JPDBInteger();
		JPDBInteger DocOffset  = new JPDBInteger();
		try 
		{
			String pnFileMessage = docProp.rsb.getString("PN_FILE_NOT_FOUND");
			docstreamLogs.debug(" before CPISReportTxn.GetDocForRemoteAccess_MT ");
			CPISReportTxn.GetDocForRemoteAccess_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,NewIsIndex,VolBlockPath,DiskVolBlockPath,ImgFilename,DocSize,DocOffset);
			docstreamLogs.debug(" after CPISReportTxn.GetDocForRemoteAccess_MT ");
			String pnFileName = ImgFilename.value;
			String location = DiskVolBlockPath.value;
			String chkMssg = pnFileName + " " + pnFileMessage + " " + location;
			docstreamLogs.debug("chkMssg == " + chkMssg);
			ByteArrayOutputStream pnboutStream =getErrorMessage(chkMssg,docProp.docType);
			return pnboutStream;	
		}
		catch (JPISException jp) 
		{
			docstreamLogs.debug("Exception file fetching PNFILE PATCH " + jp.getMessage());
			return null;
		}
		catch (Exception ex)
		{
			docstreamLogs.debug("Exception  " + ex.getMessage());
			return null;
		}
	}
			
	/**
	 * Generate the audit logs for a document.
	 * @param docProp DocumentProperties object
	 */

	public void generateAuditlog(DocumentProperties docProp) throws IOException 
	{
		// Only print, docview and download are audited, and option must not be null. Views log
		// action 301 and only for page "1", print logs 302 and download logs 306 for any page; a
		// docview of page 3 writes nothing.
		if((docProp.option.equalsIgnoreCase("print")) || (docProp.option.equalsIgnoreCase("docview")) || (docProp.option.equalsIgnoreCase("download")))
		{
			String actionId = "301";
			if((docProp.pageNo.equalsIgnoreCase("1")) || ( docProp.option.equalsIgnoreCase("print") || docProp.option.equalsIgnoreCase("download")) ){
				if(docProp.option.equalsIgnoreCase("print"))
               		actionId = "302";
              	else if(docProp.option.equalsIgnoreCase("download"))
               		actionId = "306";
				docProp.inputXml =  docProp.ipXml.getGenerateAuditTrailXml(docProp.imgCabinetName,docProp.strUserDbId,actionId,"D",docProp.docId,"D","-1","",docProp.docName);
				docstreamLogs.debug("XMLIN   generateAuditlog " + docProp.inputXml);
				docProp.retXml = DMSCallBroker.execute(docProp.inputXml,docProp.jtsIpAdd,docProp.jtsPort,"UTF-8",0,docProp.isJ2ee);
				docstreamLogs.debug("XMLOUT   generateAuditlog " + docProp.retXml);
			}
		}
	}

	/**
	 * Prepares the download file name based on the browser 
	 * @param browserInfo  HttpServletRequest header() method return value.
	 * @param docName  Document Name
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	
    private String getDocNameforDownload(String browserInfo,String docName ) throws UnsupportedEncodingException
    {
		
		// Turns the HTML entities for < > ( ) back into characters; only MSIE and Opera user
		// agents then get the encoded name, others get it as is, and a request without a
		// User-Agent header fails here.
		String docName1 = docName;
		docName1 = docName1.replaceAll("&lt;","<");
		docName1 = docName1.replaceAll("&gt;",">");
		docName1 = docName1.replaceAll("&#40;","(");
		docName1 = docName1.replaceAll("&#41;",")");
		if((browserInfo.indexOf("MSIE") != -1 ) || (browserInfo.indexOf("Opera") != -1)) 
			docName1 = EWUtility.encode(docName1);
		return docName1;
	}
	
	/**
	 * Makes the class Connection with JPIS and fetches the image document
	 * @param docProp
	 * @return OutputStream object 
	 * @throws NumberFormatException
	 * @throws JPISException
	 * @throws IOException
	 */
	
	private OutputStream getImageDocument(DocumentProperties docProp) throws NumberFormatException, JPISException, IOException
	{
		ByteArrayOutputStream boutStream = null;
		JPDBString siteName = new JPDBString();


		// The whole-document branch: tif, tiff, or pdf with docType I, when optionSelected is "1"
		// or the option is not Download. A download fetches the complete file; otherwise only page
		// PageNo is fetched in the requested format.
		if ( (( docProp.docExt.equalsIgnoreCase("tiff")) || (( docProp.docExt.equalsIgnoreCase("tif"))) || ((docProp.docExt.equalsIgnoreCase("pdf")) &&(docProp.docType.equalsIgnoreCase("I"))))&& ("1".equals(docProp.option_Download)|| !(docProp.option.equalsIgnoreCase("Download"))) )    
		{
			boutStream = new ByteArrayOutputStream();

			if("Download".equalsIgnoreCase(docProp.option))
			{
				docstreamLogs.debug("before CPISDocumentTxn.GetDocInFile_MT option set full download " + docProp.docName);
				CPISDocumentTxn.GetDocInFile_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,new Short(docProp.siteId).shortValue(),new Short(docProp.volIndex).shortValue(),new Integer(docProp.imageId).intValue(),null,boutStream,siteName);
				docstreamLogs.debug(" after CPISDocumentTxn.GetDocInFile_MT image id option set full download  "+ docProp.imageId);		
			}
			else{
				docstreamLogs.debug("before CPISDocumentTxn.GetPage_MT view " + docProp.docName);
				CPISDocumentTxn.GetPage_MT( null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,new Short(docProp.siteId).shortValue(),new Short(docProp.volIndex).shortValue(),new Integer(docProp.imageId).intValue(),null,new Integer(docProp.pageNo).intValue(),docProp.docExt,boutStream); 
				docstreamLogs.debug("after CPISDocumentTxn.GetPage_MT view " + docProp.docName);
			}
		}

		/* Following elseif part downloads only the selected page range of the TIFF */	
		else if (docProp.endPageNo == null ||docProp.endPageNo == "") 
		{
			// No end page means no range was asked for, so nothing is fetched and null is
			// returned.
			return null;
		}
		else{
			docstreamLogs.debug("before CPISDocumentTxn.GetPage_MT option set download with range set   "+ docProp.docName);
			// A range is fetched when start and end differ or optionSelected is "0"; start 1 and
			// end 5 fetches pages 1 to 5, while start and end both 2 with optionSelected "1"
			// returns null.
			if( (new Integer(docProp.startPageNo).intValue() != new Integer(docProp.endPageNo).intValue()) || docProp.option_Download.equals("0") ){
				docstreamLogs.debug("frm page  "+ docProp.startPageNo + " to " + docProp.endPageNo);
				docstreamLogs.debug("after CPISDocumentTxn.GetPage_MT option set download with range set   "+ docProp.docName);
				boutStream = new ByteArrayOutputStream();
				CPISDocumentTxn.GetPage_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,new Short(docProp.siteId).shortValue(),new Short(docProp.volIndex).shortValue(),new Integer(docProp.imageId).intValue(),null,new Integer(docProp.startPageNo).intValue(),new Integer(docProp.endPageNo).intValue(),boutStream);
				docstreamLogs.debug("size frm page range "+ boutStream.size());
				return  boutStream;
			}			
			return null;
		}
	   
		// At debug level 3 each non-empty fetched image is also written to an IMAGEDUMP file in
		// the log directory, named by user, document and page.
		if(docstreamLogs.getEffectiveLevel().equals( org.apache.log4j.Level.FATAL ) && boutStream.size() > 0)
		{
			FileOutputStream fos = new FileOutputStream((new File(logFilePath+File.separator+"IMAGEDUMP"+safeName(docProp.strUserDbId)+"_"+safeName(docProp.docId)+"pg_"+safeName(docProp.pageNo)+".jpg")));
			boutStream.writeTo(fos);
			fos.close();
		}
		// Only the whole-document branch reaches here; the range branches return earlier.
		docstreamLogs.debug("image size is "+boutStream.size());
		return boutStream;
	}

	/**
	 * Makes the class Connection with JPIS and fetches the non-image document
	 * @param docProp
	 * @return OutputStream object 
	 * @throws NumberFormatException
	 * @throws JPISException
	 * @throws IOException
	 */
	
	private OutputStream getNonImageDocument(DocumentProperties docProp,ServletResponse resp) throws NumberFormatException, JPISException, IOException
	{
		JPDBString siteName = new JPDBString();
		ByteArrayOutputStream boutStream = null;

		boutStream = new ByteArrayOutputStream();
		ServletOutputStream oStream;
		// The response stream is returned, so service writes no extra buffer for this path.
		oStream = resp.getOutputStream();
		docstreamLogs.debug("CPISDocumentTxn.GetDocInFile_MT " + docProp.docName);
		// PDFs are fetched into memory so that PdfEncoder can re-encrypt them with the request's
		// permission flags; other documents go straight to the response.
		if(docProp.docExt.equalsIgnoreCase("pdf"))
			CPISDocumentTxn.GetDocInFile_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,new Short(docProp.siteId).shortValue(),new Short(docProp.volIndex).shortValue(),new Integer(docProp.imageId).intValue(),null,boutStream ,siteName);
		else
			CPISDocumentTxn.GetDocInFile_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,new Short(docProp.siteId).shortValue(),new Short(docProp.volIndex).shortValue(),new Integer(docProp.imageId).intValue(),null,oStream ,siteName);
		try
		{
			if(docProp.docExt.equalsIgnoreCase("pdf"))
				PdfEncoder.encodePDF(boutStream, oStream, docProp.bAssembly,
						  docProp.bCopy, docProp.bModify, docProp.bPrinting, docProp.bScreenReader,
						  docProp.bWindowUI, docProp.bAllow );
		}
		catch(Exception ex)
		{
			// If encoding fails, the document is fetched again and streamed unchanged to the
			// response.
			CPISDocumentTxn.GetDocInFile_MT(null,docProp.jtsIpAdd,(short)docProp.jtsPort,docProp.imgCabinetName,new Short(docProp.siteId).shortValue(),new Short(docProp.volIndex).shortValue(),new Integer(docProp.imageId).intValue(),null,oStream ,siteName);
		}
		docstreamLogs.debug(" after CPISDocumentTxn.GetDocInFile_MT image id  "+ docProp.imageId);

		return oStream;
	}

	/**
	 * Returns the ContentType
	 * @param docProp
	 * @param browserInfo
	 * @return String 
	 * @throws UnsupportedEncodingException
	 */
	
	private String findContentType(DocumentProperties docProp,String browserInfo) throws UnsupportedEncodingException
	{
		// Downloads default to a generic octet-stream type; views use the extension's MIME type.
		String fullContenttype = "Application/octet-stream;charset=UTF-8" ;
		if(!(docProp.option.equalsIgnoreCase("download")))
		{
			String strContType  = EWUtility.getMimeType(docProp.docExt);
			fullContenttype = strContType + ";charset=UTF-8";
		}
		else if(browserInfo.indexOf("MSIE 5.0")!=-1)
		{
			String strContType  = EWUtility.getMimeType(docProp.docExt);
			fullContenttype = strContType+";charset=UTF-8";  
		}
		else if(browserInfo.indexOf("MSIE 5.5")!=-1)
		{
			fullContenttype = "Application/unknown" + ";charset=UTF-8";  
		}
		return fullContenttype;
	}

	/**
	 * Return the ContentDispostion
	 * @param docProp
	 * @param browserInfo
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
		
	private String findContentDisposition(DocumentProperties docProp,String browserInfo) throws UnsupportedEncodingException
	{
		// Views are sent inline with the encoded name; downloads are attachments named through
		// getDocNameforDownload, so only MSIE and Opera receive an encoded name.
		String fullContentDisposition = "attachment;filename=\"" + EWUtility.encode(docProp.docName) + "\"";
		if(!(docProp.option.equalsIgnoreCase("download")))
		{
			String strContType  = EWUtility.getMimeType(docProp.docExt);             
			fullContentDisposition = "inline;filename=\""+EWUtility.encode(docProp.docName)+"\"";
		}
		else 
		{
			String docName1 = getDocNameforDownload(browserInfo,docProp.docName);
			fullContentDisposition = "attachment;filename=\""+docName1+"\"";
		}
		return fullContentDisposition;
	}

	/**
	 * The Servlet calls this method each time a request for this servlet is made. 
	 * @param req HttpServletRequest req object
	 * @param resp HttpServletResponse resp object 
	 */
	
	public void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException 
	{
		ServletOutputStream oStream = null;
		OutputStream tempStream = null;         
		DocumentProperties docProp = null;
		byte [] jpgBuffer = null;
		boolean tif = false;
		RandomInputStream ris = null;         
		ByteArrayOutputStream boutStream = null;
		String browserInfo = req.getHeader("User-Agent");
		String strContType;
		String strContentDispos = "";
		// Plain text is the default type, used when headers were never set for the document.
		strContType = EWUtility.getMimeType("txt") + ";charset=UTF-8";
		
		try 
		{
			oStream = resp.getOutputStream();
			// A failure here raises EWException, handled by the generic catch below with docProp
			// still null.
			docProp = initializeDocProperty(req,resp);
			
			if(docProp.bSecureDoc)
			{
			    docstreamLogs.info("Calling SecureGetDocStreamServlet services ... ");
			    
			    RequestDispatcher rd = req.getSession().getServletContext().getRequestDispatcher("/servlet/SecureGetDocStreamServlet");
    	        // The return still runs finally, which writes no body since both buffers are null
    	        // and then closes the stream and releases the appender.
    	        rd.forward(req, resp);
    	        return;
			}
			
			docstreamLogs.info("initialized services ... ");
		

			// Mirrors getImageDocument: tif, tiff or image-type pdf that is not downloaded, or a
			// page range with differing ends or optionSelected "0"; a plain download of a tif
			// without a range falls to the non-image branch.
			if (((( docProp.docExt.equalsIgnoreCase("tiff")) || (( docProp.docExt.equalsIgnoreCase("tif"))) || (( docProp.docExt.equalsIgnoreCase("pdf")) && (docProp.docType.equalsIgnoreCase("I")))) && !(docProp.option.equalsIgnoreCase("Download"))) || (docProp.endPageNo != null && !docProp.endPageNo.equals("") && ((new Integer(docProp.startPageNo).intValue() != new Integer(docProp.endPageNo).intValue()) || docProp.option_Download.equals("0")))) 
			{
				docstreamLogs.debug("docExt is tif & option not download  " + docProp.docName);
				docstreamLogs.info("before getImageDocument " + docProp.docName);
				strContType = findContentType(docProp,browserInfo);
				docstreamLogs.debug("strContType find as " + strContType);
				strContentDispos = findContentDisposition(docProp,browserInfo);
				docstreamLogs.debug("strContentDispos find as " + strContentDispos);
				resp.setContentType(strContType);
				docstreamLogs.debug("response.setContentType   " + strContType);
				resp.setHeader("Content-Disposition", strContentDispos);
				docstreamLogs.debug("response.setHeader   " + strContentDispos);
				// A null result from getImageDocument makes the next line throw, which the generic
				// catch turns into an error body.
				boutStream =  (ByteArrayOutputStream)getImageDocument(docProp);
				docstreamLogs.info("after getImageDocument " + docProp.docName);
				ris = new RandomInputStream(boutStream.toByteArray());

				// ris is never null after construction; image-type PDFs and downloads are passed
				// through unchanged, other images go through Tif6.isTifJpegCompressed and its
				// result is what gets written.
				if((ris == null) || ((docProp.docExt.equalsIgnoreCase("pdf")) && (docProp.docType.equalsIgnoreCase("I"))) || (docProp.option.equalsIgnoreCase("Download")))
				{
					docstreamLogs.debug("NOT calling Tif6.isTifJpegCompressed");
					jpgBuffer = boutStream.toByteArray();  
				}
				else {
					docstreamLogs.debug("calling  Tif6.isTifJpegCompressed");
					jpgBuffer = Tif6.isTifJpegCompressed(ris,Integer.parseInt("1"));
				}
			}
			else 
			{
				strContType = findContentType(docProp,browserInfo);
				docstreamLogs.debug("strContType find as " + strContType);
				strContentDispos = findContentDisposition(docProp,browserInfo);
				docstreamLogs.debug("strContentDispos find as " + strContentDispos);
				resp.setContentType(strContType);
				docstreamLogs.debug("response.setContentType   " + strContType);
				resp.setHeader("Content-Disposition", strContentDispos);
				docstreamLogs.debug("response.setHeader   " + strContentDispos);
				tempStream = getNonImageDocument(docProp,resp);

				docstreamLogs.debug("after getNonImageDocument ");
				// The non-image path returns the servlet stream it already wrote to, so boutStream
				// stays null and finally adds nothing.
				if(tempStream instanceof ByteArrayOutputStream)
					boutStream = (ByteArrayOutputStream)tempStream;
				else if(tempStream instanceof ServletOutputStream)
					oStream = (ServletOutputStream)tempStream;
			}
			docstreamLogs.debug("before  generateAuditlog ");
			// Audit entries are written only after the document was fetched without an exception.
			generateAuditlog(docProp);
			docstreamLogs.debug("after  generateAuditlog ");
		}
		catch(JPISException e)
		{
			strContType = EWUtility.getMimeType("txt")+";charset=UTF-8"; 
			strContentDispos = "inline;filename=\"" + EWUtility.encode("FileLocation.htm") + "\"";
			docstreamLogs.debug("strContentDispos find as " + strContentDispos);
			resp.setContentType(strContType);
			docstreamLogs.debug("response.setContentType   " + strContType);
			resp.setHeader("Content-Disposition", strContentDispos);
			docstreamLogs.debug("response.setHeader   " + strContentDispos);
			docstreamLogs.debug("in  JPISException " + e.getMessage());
			// indexOf > 0 requires the text to appear after the message start; these
			// file-not-found cases send the file's expected location instead of the raw error.
			if( e.m_strMsg.indexOf("File was not found") > 0 || e.m_strMsg.indexOf("Directory path was not found.") > 0 )
				boutStream = getPnfileLocation(docProp);	
			else
				boutStream = getErrorMessage(e.getMessage(),docProp.docType);
		}
		catch( Exception ex) { 
			docstreamLogs.debug("in  Exception " + ex.getMessage());
			strContType = EWUtility.getMimeType("txt")+";charset=UTF-8"; 
			strContentDispos = "inline;filename=\"" + EWUtility.encode("FileLocation.htm") + "\"";
			docstreamLogs.debug("strContentDispos find as " + strContentDispos);
			resp.setContentType(strContType);
			docstreamLogs.debug("response.setContentType   " + strContType);
			resp.setHeader("Content-Disposition", strContentDispos);
			docstreamLogs.debug("response.setHeader   " + strContentDispos);		
			// docProp may be null here, so the document type comes from the docType request
			// parameter, defaulting to "I".
			String docType = req.getParameter("docType");
			if(docType==null) docType="I";
			boutStream = getErrorMessage(ex.getMessage(),docType);
		}
		finally
		{
			// The status is always 200, so error details reach the client only through the body.
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.setDateHeader("Date", System.currentTimeMillis());
			try
			{
				// jpgBuffer takes precedence; a buffered body is written only when no image buffer
				// exists.
				if( jpgBuffer != null )
				{
					docstreamLogs.debug("jpgBuffer.length   " +jpgBuffer.length);
					oStream.write(jpgBuffer);
				}
				else if(boutStream != null)
				{
					docstreamLogs.debug("boutStream size   " + boutStream.size());
					boutStream.writeTo(oStream);
					boutStream.close();
				}
				if(ris != null)
					ris.close();
				oStream.close();
				docstreamLogs.debug("streams closed");
			}
			catch(IOException ioex)
			{
				docstreamLogs.debug("EXCEPTION MSG  "+ ioex.getMessage());
				ioex.printStackTrace();
			}
			// docProp is null when initializeDocProperty failed, and that method already released
			// its appender.
			if(docProp != null)
				releaseAppender(docProp);
		}
	}
}

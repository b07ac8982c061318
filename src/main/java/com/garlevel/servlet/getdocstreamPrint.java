/*
 * Streams a stored document, or one page of a TIFF, from the image server to the browser for
 * download, viewing or printing, then records an audit entry for those actions. The Option
 * parameter picks the mode: download sets attachment headers first. Any option other than download
 * with a tif/tiff extension fetches only the page given by PageNo. The document's image-server
 * location comes from its properties, whose ISIndex has the form docIndex#volIndex. A missing
 * session bean, or any exception while fetching, sends an HTML error page instead.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.io.RandomInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getdocstreamPrint extends HttpServlet {
	
    public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {
    	String option = request.getParameter("Option");
    	ServletOutputStream oStream = null;
    	ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
    	HttpSession session = request.getSession(true);
    	EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
    	// Without a session bean there is no image-server address, port or cabinet, so the request
    	// ends with an error page.
    	if (sessionBean == null) {
    		oStream = response.getOutputStream();
    		oStream.println(EWSessionBean.getErrorPage("You are not authorized to view the document."));
    		oStream.close();
    		return;
    	}
    	String imgCabinetName = sessionBean.getImgSrvrCabName();
    	String jtsIpAdd = sessionBean.getImgSrvrIP();
    	int jtsPort = sessionBean.getImgSrvrPort();
    	String siteId = request.getParameter("SiteId");
    	// SiteId defaults to "1" when the parameter is absent.
    	if (siteId == null) {
    		siteId="1";
    	}
    	String volIndex;
    	String docIndex;
    	String docId = request.getParameter("DocId");
    	String strUserId = request.getParameter("UserId");
    	String pageNo=request.getParameter("PageNo");
    	String viewImg=request.getParameter("ViewImage");
    	String docExt = request.getParameter("docExt");
    	String docName = request.getParameter("DocumentName");
    	String content = request.getParameter("Content");
    	if(docName==null)
    		docName = "";
    	// For downloads, the headers are set before any body bytes, so the browser saves the body
    	// under docName.
    	if(option.equalsIgnoreCase("download")){
    		String encStr="";
    		StringBuffer name=new StringBuffer(docName);
    		int pos;
    		if(request.getHeader("User-Agent").indexOf("MSIE") !=-1){
    			encStr = URLEncoder.encode(";");
    		}	
    		// Each ';' in the name becomes "%3B" for Internet Explorer and is removed for other
    		// browsers. For example, "a;b.pdf" becomes "a%3Bb.pdf" or "ab.pdf".
    		while((pos=name.toString().indexOf(';'))!=-1 )
      			name.replace(pos,pos+1,encStr);
      		docName = name.toString();
      		// 46 is the character code of '.', so a name whose only dot is its first character,
      		// such as ".pdf", becomes "document.pdf".
      		if(docName.lastIndexOf(46) == 0)
      			docName = "document"+docName;
      		
    		response.setHeader("Content-Disposition", "attachment;filename=\""+ docName +"\"");
      		// Internet Explorer 5.0 gets the extension's real MIME type, 5.5 gets a generic type,
      		// and every other browser gets octet-stream.
      		if(request.getHeader("User-Agent").indexOf("MSIE 5.0") != -1){
      			response.setContentType(EWUtility.getMimeType(docExt));
      		}
      		else if(request.getHeader("User-Agent").indexOf("MSIE 5.5") !=-1){
      			response.setContentType("Application/unknown");
      		}
      		else{
      			response.setContentType("Application/octet-stream");
      		}
    	}    	
    	JPDBString siteName = new JPDBString();
    	try{
    		long startTime = System.currentTimeMillis();
    		DMSXmlResponse docProperty = new DMSXmlResponse(sessionBean.execute(new DMSInputXml().getGetDocumentPropertyXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),null,docId,"N",null)));
    		// ISIndex is split on '#'. For example, "1234#5" gives docIndex 1234 and volIndex 5.
    		// Both must parse as numbers below, and volIndex must also fit in a short.
    		String[] isIndex = docProperty.getVal("ISIndex").trim().split("#");
    		docIndex = isIndex[0];
    		volIndex = isIndex[1];
    		// The whole document is fetched for non-TIFF files and for any download. Only a TIFF
    		// that is viewed or printed is fetched page by page.
    		if(!(docExt.equalsIgnoreCase("tiff") || docExt.equalsIgnoreCase("tif")) || option.equalsIgnoreCase("Download")){
    			CPISDocumentTxn.GetDocInFile_MT(null,jtsIpAdd,(short)jtsPort,imgCabinetName,new Short(siteId).shortValue(),
    										new Short(volIndex).shortValue(),(new Integer(docIndex).intValue()),null,boutStream,siteName);
    			// The document is buffered in full so its exact size can be sent as
    			// Content-Length.
    			response.setContentLength(boutStream.size());
    			response.setStatus(200);
    			response.setDateHeader("Date", System.currentTimeMillis());
    			// Downloads keep the content type chosen earlier from the user agent. The other
    			// modes use the MIME type for the extension.
    			if(!option.equalsIgnoreCase("download")){
    				String strContType = EWUtility.getMimeType(docExt);
    				response.setContentType(strContType);
    			}        	
    			oStream = response.getOutputStream();        
    			boutStream.writeTo(oStream);
    		}
    		else{
    			CPISDocumentTxn.GetPage_MT(null,jtsIpAdd,(short)jtsPort,imgCabinetName,new Short(siteId).shortValue(),
    											new Short(volIndex).shortValue(),(new Integer(docIndex).intValue()),null,
    											new Integer(pageNo).intValue(),docExt,boutStream);
    
    			byte[] jpgBuffer = null;
    			RandomInputStream ris = new RandomInputStream(boutStream.toByteArray());
    			try{
    			// When this call returns a non-null buffer, that buffer is sent instead of the
    			// fetched page. When it returns null or throws, the page bytes are sent unchanged,
    			// and Content-Length follows whichever is sent.
    			jpgBuffer = Tif6.isTifJpegCompressed(ris, Integer.parseInt("1"));
    			}catch(Exception e){
    				
    			}
    			response.setContentLength(jpgBuffer != null ? jpgBuffer.length : boutStream.size());
    			response.setStatus(200);
    			response.setDateHeader("Date", System.currentTimeMillis());
    			String strContType = EWUtility.getMimeType(docExt);
    			response.setContentType(strContType);
			
    			oStream = response.getOutputStream();        
    			if(jpgBuffer != null)
    			{
    				oStream.write(jpgBuffer);
    			}
    			else
    			{        
    				boutStream.writeTo(oStream);
    			}
    			ris.close();
    			boutStream.close();
    		}
			long endTime = System.currentTimeMillis();
			// Only print, docview and download are audited. The action id is 301 by default, 302
			// for print and 306 for download.
			if(option.equalsIgnoreCase("print") ||option.equalsIgnoreCase("docview")||option.equalsIgnoreCase("download")){
				DMSInputXml ipXml = new DMSInputXml();
				String docName1=docProperty.getVal("DocumentName");
				String actionId="301";
				if(option.equalsIgnoreCase("print")){
					actionId = "302";
				}
				else if(option.equalsIgnoreCase("download")){
					actionId = "306";
				}
				String inputXml = ipXml.getGenerateAuditTrailXml(imgCabinetName,sessionBean.getUserDbId(),actionId,"D",docId,"D","-1","",docName1);
				// The audit request goes straight to the image server's address and port through
				// DMSCallBroker rather than through the session bean, and its reply is not
				// examined.
				String retXml = DMSCallBroker.execute(inputXml,jtsIpAdd,jtsPort,0);			
			}	
    	}	    	
    	catch(JPISException ex){
    		oStream = response.getOutputStream();
    		oStream.println(EWSessionBean.getErrorPage("Some error occured at server end. If problem persists, "+ 
	    													" please contact Administrator."));
    		oStream.close();
    	}
    	catch(Exception ex){
    		oStream = response.getOutputStream();
    		oStream.println(EWSessionBean.getErrorPage("Some error occured at server end. If problem persists, "+ 
	    													" please contact Administrator."));
    		oStream.close();
    	}
    	// Runs on both the success and error paths. A stream already closed by an error branch is
    	// flushed and closed again, and any IOException from that is ignored.
    	try{
    		if(oStream != null){
    			oStream.flush();
    			oStream.close();
    		}
    	}
    	catch(IOException ex){}
    }
}

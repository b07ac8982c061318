/*
 * Returns the annotation bytes of one document page. viewAnnotation first requires a logged-in
 * user in the session. It then builds a page-data request from the DocId, PageNo, CabinetName and
 * UserDbId parameters and runs it through the session bean. A successful reply's AnnotationData is
 * written as raw bytes. Because service discards every exception, a failure leaves the client with
 * an empty response.
 */
package com.garlevel.servlet;

import com.garlevel.DISSecurity.EncodeImage;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class viewimagestamp extends HttpServlet {
	/**
	* Fetches the annotation data of a document page and writes it to the response.
	* Errors are swallowed silently.
	*/
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {		
		   	try {
		   		viewAnnotation(request,response);
		   	} catch(Exception e) {  
		   		
		   	}
	}
	private void viewAnnotation(HttpServletRequest request,HttpServletResponse response) throws IOException,EWException{ 
		byte[] bArr=null;
		String strEncoding="";	
		HttpSession session=request.getSession(true);
		// The charset comes from the genRSB bundle held in the session, not from the request. A
		// missing bundle throws NullPointerException, which service discards.
		strEncoding=(String)((ResourceBundle)session.getAttribute("genRSB")).getString("Encoding");
		response.setContentType("text/html;charset="+strEncoding);
		EWSessionBean sessionBean=(EWSessionBean)session.getAttribute("sessionBean");
		// Both checks throw before any parameter is read or the back end is called, so a session
		// without a user receives no data.
		if(sessionBean==null){
			throw new EWException("You are not authorized to view the document.");
		}
		if(sessionBean.getLoggedInUser()==null){
			throw new EWException("You are not authorized to view the document.");
		}
		String docIndex = request.getParameter("DocId");
		String pageNo = request.getParameter("PageNo");
		String annotationSetNo= request.getParameter("Version");
		String cabinetName= request.getParameter("CabinetName");
		String userDbId= request.getParameter("UserDbId");
		DMSInputXml ipXml= new DMSInputXml();
		String inputXml=ipXml.getGetDocPageBinDataXml(cabinetName,userDbId,pageNo,"0",docIndex);	
		String retXml=new String(new byte[0], "8859_1");
		retXml = sessionBean.execute(inputXml);
		DMSXmlResponse outputXml=new DMSXmlResponse(retXml);
		int fromIndex=retXml.indexOf("<AnnotationData>",0);
		// Status 0 means success. Any other status becomes an EWException carrying the reply's
		// Error text, and nothing is written.
		if(outputXml.getVal("Status").equals("0")){
			String imageDataEncoded = outputXml.getVal("AnnotationData");				
			// When the charset is 8859_1 or the value is empty, the text is taken byte for byte as
			// ISO-8859-1. Otherwise it is decoded by EncodeImage.decodeImageData.
			if(imageDataEncoded.length()>0 && (!"8859_1".equalsIgnoreCase(strEncoding))){					
				bArr = EncodeImage.decodeImageData(imageDataEncoded);
			}else{
				bArr = imageDataEncoded.getBytes("8859_1");	
			}
		}else{
			throw new EWException(outputXml.getVal("Error"));
		}
		ServletOutputStream oStream = response.getOutputStream();	
		oStream.write(bArr, 0, bArr.length);	
		String docPageStampPath="";
		docPageStampPath = com.garlevel.eworkstyle.supportbeans.EWContext.getCustomNgdbConfigurationPath() + cabinetName + "/stamps/AllImages/temp/";
		File dir = new File(docPageStampPath);
		if(!dir.exists()){
			docPageStampPath=com.garlevel.eworkstyle.supportbeans.EWContext.getIniConfigurationPath()+ "stamps/AllImages/temp/";
		}
		oStream.close();	
		oStream = null;
		outputXml=null;
		ipXml=null;
	}
}

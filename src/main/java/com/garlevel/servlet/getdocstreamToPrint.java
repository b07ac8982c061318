/*
 * Sends a single document page to a print client as a binary stream: four header bytes followed by
 * the page bytes. Request details arrive in the path info as name=value pairs joined by '&', which
 * fillHashtable parses. The session bean's server address, port and cabinet replace those from the
 * path, and the document's ISIndex property replaces the volume and image indexes. On success the
 * header bytes are 1,0,0,0 and an audit entry with action 302 is recorded. On any exception they
 * are 0,0,0,-1 and the stream is closed with no page data.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getdocstreamToPrint extends HttpServlet{
	
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {
		String strImageData = request.getPathInfo();
		// Drops the leading '/' of the path info. For example,
		// "/DocId=7&docExt=tif&StartPage=2&SiteId=1" becomes
		// "DocId=7&docExt=tif&StartPage=2&SiteId=1".
		strImageData=strImageData.substring(1);
		Hashtable parameterTable = new Hashtable();
		fillHashtable(parameterTable,strImageData,"&");
		String imgCabinetName =(String) parameterTable.get("ImgCabinetName");
		String jtsIpAdd = (String) parameterTable.get("JtsIpAdd");
		String jtsPort = (String) parameterTable.get("JtsPort");
		String siteId = (String) parameterTable.get("SiteId");
		String volIndex = (String) parameterTable.get("VolId");
		String docIndex = (String) parameterTable.get("ImageId");
		String docId = (String) parameterTable.get("DocId");        	
		String docExt = (String) parameterTable.get("docExt");
		String pageToPrint = (String) parameterTable.get("StartPage");
		// The content type is set from docExt before the session is checked, so even a failure
		// reply carries it.
		String strContentType = getReturnContentType(docExt);
		response.setContentType(strContentType);
		JPDBString siteName = new JPDBString();
		response.setStatus(200);
		response.setDateHeader("Date", System.currentTimeMillis());
		ServletOutputStream oStream = response.getOutputStream();
		ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
		byte[] noOfPages = new byte[4]; 
		try{
			HttpSession session = request.getSession(false);
			// Passing false avoids creating a new session. A missing session or bean throws, and
			// the generic catch turns that into the failure header.
			EWSessionBean sessionBean = (session == null) ? null : (EWSessionBean)session.getAttribute("sessionBean");
			if(sessionBean == null)
				throw new ServletException("No valid session");
			jtsIpAdd = sessionBean.getImgSrvrIP();
			jtsPort = String.valueOf(sessionBean.getImgSrvrPort());
			imgCabinetName = sessionBean.getImgSrvrCabName();
			DMSXmlResponse docProperty = new DMSXmlResponse(sessionBean.execute(new DMSInputXml().getGetDocumentPropertyXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),null,docId,"N",null)));
			String[] isIndex = docProperty.getVal("ISIndex").trim().split("#");
			docIndex = isIndex[0];
			volIndex = isIndex[1];
			
	    	CPISDocumentTxn.GetPage_MT(null,jtsIpAdd,(new Short(jtsPort).shortValue()),imgCabinetName,new Short(siteId).shortValue(),
	    								new Short(volIndex).shortValue(),(new Integer(docIndex).intValue()),null,(new Integer(pageToPrint).intValue()),
		                            	docExt,boutStream);
	    	noOfPages[0]= 1; 
            noOfPages[1]= 0; 
            noOfPages[2]= 0; 
            noOfPages[3]= 0; 
			// The header is written first, so the page bytes follow it directly in the same
			// stream.
			oStream.write(noOfPages);
			boutStream.writeTo(oStream);
			boutStream.close();
			String docName=docProperty.getVal("DocumentName");
			// This runs after the page has been sent. If it throws, the catch below still writes
			// its four bytes after the page data.
			sessionBean.generateAuditTrail("302","D",docId,"D","-1","",docName);
		}	    	
		catch(JPISException ex){
			noOfPages[0] = 0; 
            noOfPages[1] = 0; 
            noOfPages[2] = 0; 
            noOfPages[3] = -1; 
			oStream.write(noOfPages);
			oStream.close();
		}
		catch(Exception ex){
			noOfPages[0] = 0; 
            noOfPages[1] = 0; 
            noOfPages[2] = 0; 
            noOfPages[3] = -1; 
			oStream.write(noOfPages);
			oStream.close();
		}
	}
	
	/**
	 * Splits the text on strToken into pairs, then splits each pair on '=' and stores the first
	 * two tokens as key and value. For example, "a=1&b=2" yields a->1 and b->2, and a repeated
	 * name keeps its last value. "x=a=b" stores x->a. A pair with no '=' makes the second
	 * nextToken throw NoSuchElementException, which service does not catch.
	 */
	private void fillHashtable(Hashtable  parameterTable,String nameValueNToken,String strToken){
		StringTokenizer nameValueTokenFull=new StringTokenizer(nameValueNToken,strToken);
		StringTokenizer nameValueToken=null;
		String nameValuePair=null;
		while(nameValueTokenFull.hasMoreElements())
		{
			nameValuePair=nameValueTokenFull.nextToken();
			nameValueToken=new StringTokenizer(nameValuePair,"=");
			parameterTable.put(nameValueToken.nextToken(),nameValueToken.nextToken());
		}
	}
	
	/**
	 * Lower-cases the extension and maps it to a MIME type. Image types keep the extension as the
	 * subtype, so "JPG" gives "image/jpg", and unlisted types fall back to Application/unknown. A
	 * null type throws NullPointerException.
	 */
	String getReturnContentType(String type){
		type = type.toLowerCase();
		if(type.equals("tif") || type.equals("tiff") || type.equals("gif") || type.equals("jpeg")
				|| type.equals("jpe") || type.equals("jpg"))
			return("image/"+type);
		else if(type.equals("htm")|| type.equals("html"))
			return("text/html");
		else if(type.equals("txt") || type.equals("text"))
			return("text/plain");
		else if(type.equals("doc"))
			return("Application/msword");
		else if(type.equals("xls"))
			return("Application/vnd.ms-excel");
		else if(type.equals("ppt"))
			return("Application/vnd.ms-powerpoi");
		else
			return("Application/unknown");
	}
	
	/**
	 * Packs an int into four bytes, least significant byte first. For example, 258 gives 2,1,0,0.
	 */
	private byte[] getIntBytes( int Value ) {
        byte[] bArray = new byte[4];
        bArray[0] = (byte)((Value >> 0) & 0xFF); 
        bArray[1] = (byte)((Value >> 8) & 0xFF); 
        bArray[2] = (byte)((Value >> 16) & 0xFF); 
        bArray[3] = (byte)((Value >> 24) & 0xFF); 
        return bArray;
	}
}

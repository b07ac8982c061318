/*
 * Stores an uploaded file under a per-user folder. The folder is the FtpRoot setting followed by
 * the session's UserDBId value. The request body starts with two fixed 255-byte blocks: the first
 * is read into bCabName and the second holds the file name. The file content follows those blocks.
 * Each reply is a small XML fragment with Status 0, or Status -1 with an Error text. readFully
 * fills both blocks and isPlainFileName checks the name before any path is built.
 */
package com.garlevel.servlet;

import com.garlevel.oaserver.util.oautility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class savefileservlet extends HttpServlet{	
	
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException{
	  int nBufferSize = 1024;
	  
	  //Get The Input Stream to read data from
	  InputStream inStream;
	  inStream = request.getInputStream();
	  
	  byte[] arr=new byte[nBufferSize];
	  int len;
	  byte[] bFileName= new byte[255];
	  byte[] bCabName= new byte[255];
	  String outXml="";
	  int nBytesRead=1;
	  readFully(inStream, bCabName);
	  // Trim also strips the zero bytes left in unfilled slots, since '\0' sorts below space. An
	  // empty body leaves all 255 bytes zero, which gives an empty string and takes the error
	  // branch.
	  String sendBuffer = new String(bCabName).trim();	
	  
	  FileOutputStream fOut;
	  OutputStream os;
	  os=response.getOutputStream();
      if (sendBuffer==null || sendBuffer.equals(""))
      {  
		outXml="<Status>" + "-1" + "</Status>" +
		"<Error>" + "Stream does not contain any post data!" + "</Error>";
	    os.write(outXml.getBytes());
	    os.close();
	    os = null;	     		
	    return;	  
	  }
	  HttpSession session=request.getSession(true);
	  String FtpRoutePath = oautility.getIniValue("FtpRoot"); 
	  // The id is appended straight after the FtpRoot text, so any separator must already end that
	  // value. A session without UserDBId throws NullPointerException here.
	  FtpRoutePath=FtpRoutePath+session.getValue("UserDBId").toString();		
		 
	 	 // Only a stream that ends before any name byte returns -1. A shorter block returns its
	 	 // byte count, and the zero padding is trimmed next.
	 	 if(readFully(inStream, bFileName)==-1)  
	 	  {
			 outXml="<Status>" + "-1" + "</Status>" +
			"<Error>" + "Unable to read the filename" + "</Error>";
	 	  }
	 	 else
	 	  {
	 	  	  String strFileName= new String(bFileName).trim();
	 	  	  if (!isPlainFileName(strFileName))
	 	  	  {
	 	  	      outXml="<Status>" + "-1" + "</Status>" +
	 	  	      "<Error>" + "Invalid file name" + "</Error>";
	 	  	  }
	 	  	  else
	 	  	  {
	 	      String StrDestFile = FtpRoutePath + File.separator + strFileName;
	 	      File tempfile=new File(StrDestFile);
	 	      // Deleting the file first makes the append-mode stream start empty, so an earlier
	 	      // upload with the same name is replaced rather than extended.
	 	      if (tempfile.exists())
	 	   	    tempfile.delete();
	 	      
	 	      
			  fOut=new FileOutputStream(StrDestFile,true);
			  // Everything after the two 255-byte blocks is copied in 1024-byte chunks until end
			  // of stream.
			  len=inStream.read(arr);	
      		  while (len != -1)
      		  {
			      fOut.write(arr,0,len);
			      len=inStream.read(arr);	
      		  }
		   	  fOut.flush();
		   	  fOut.close();
		   	  fOut=null;
		   	  outXml="<Status>" + "0" + "</Status>";
	 	  	  }
	  	  }	  
	  	  
	  os.write(outXml.getBytes());
	  os.close();
	  os = null;	   
	  inStream.close();
	  inStream=null;
	  
   }
   
   /**
    * Accepts only a non-empty single path component: any slash, backslash, colon or NUL is
    * rejected, and so are the names . and ..
    */
   private static boolean isPlainFileName(String strFileName)
   {
   	return strFileName.length() > 0
   		&& strFileName.indexOf('/') == -1
   		&& strFileName.indexOf('\\') == -1
   		&& strFileName.indexOf(':') == -1
   		&& strFileName.indexOf('\0') == -1
   		&& !strFileName.equals(".")
   		&& !strFileName.equals("..");
   }
   
   /**
    * Calls read repeatedly, since one read may return fewer bytes than asked. Returns -1 only when
    * the stream ends before the first byte; otherwise returns the count read. For example, a
    * 255-byte buffer over a 100-byte stream returns 100, and slots 100 to 254 keep their old
    * values.
    */
   private static int readFully(InputStream in, byte[] buf) throws IOException
   {
   	int total = 0;
   	while (total < buf.length)
   	{
   		int n = in.read(buf, total, buf.length - total);
   		if (n == -1)
   			return total == 0 ? -1 : total;
   		total += n;
   	}
   	return total;
   }
   
   /**
    * The tag is found case-insensitively in an upper-cased copy, while slicing uses the original
    * text. For example, tag name, value x and input <Name>old</Name> give <Name>x</Name>. Without
    * that opening tag, a ParentFolderIndex element holding the value goes after the first <Folder>
    * tag instead.
    */
   public String replaceTagValue(String strTagName,String strTagValue,String strInputXML)
   {
   	strTagName=strTagName.toUpperCase();
   	String strInputXMLUpper=null;
   	String strModifiedXML=null;
   	strInputXMLUpper=strInputXML.toUpperCase();
   	int nIndexOfTag=strInputXMLUpper.indexOf("<" + strTagName + ">");
	if(nIndexOfTag!=-1)
	{
		strModifiedXML=new String(strInputXML.substring(0,nIndexOfTag+(new String("<" + strTagName + ">")).length()));
		strModifiedXML=strModifiedXML+strTagValue;
		strModifiedXML=strModifiedXML+strInputXML.substring(strInputXMLUpper.indexOf("</" + strTagName + ">"));
	}
	else
	{
		nIndexOfTag=strInputXMLUpper.indexOf("<FOLDER>")+"<Folder>".length();
		String strNewTag="<ParentFolderIndex>" + strTagValue + "</ParentFolderIndex>";
		strModifiedXML=strInputXML.substring(0,nIndexOfTag);
		strModifiedXML=strModifiedXML+strNewTag;
		strModifiedXML=strModifiedXML+strInputXML.substring(nIndexOfTag);			
	}
	return strModifiedXML;
   }
}

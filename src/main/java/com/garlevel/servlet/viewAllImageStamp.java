/*
 * Serves one multi-page TIFF built from every bitmap stamp listed in a stamp ini file. service
 * parses name=value pairs from the path info into a Hashtable. printAnnotation resolves the ini
 * file and a per-page output TIFF, and requires both to lie under the custom configuration path.
 * For each [BmpStamp section it passes the image name to createMultiPageTiff, which grows the
 * output file. writeMultiPageTiff streams the result, and the output file is then deleted. Errors
 * are printed and not reported to the client.
 */
package com.garlevel.servlet;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWLogger;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class viewAllImageStamp extends HttpServlet {
Logger viewDocLog = EWLogger.getLogger("viewDocumentLog");

/**
* Parameters arrive in the path info as name=value pairs separated by '&'.
* Builds a multi-page TIFF of all stamp images and writes it to the response.
*/
public void service(HttpServletRequest request,HttpServletResponse response) throws IOException,IOException {		
		// The path info is parsed outside the try, so a request without one throws
		// NullPointerException out of service. substring(1) drops the leading slash.
		String strImageData = request.getPathInfo();
		strImageData = strImageData.substring(1);
		Hashtable parameterTable=new Hashtable();
		fillHashtable(parameterTable,strImageData,"&");		
		try {
			System.out.println("nitin 1");
			printAnnotation(request,response,parameterTable);
			parameterTable = null;
		} catch(FileNotFoundException e) {
		e.printStackTrace();
		parameterTable = null;
		} catch(Exception e) {
		e.printStackTrace();   
		parameterTable = null;
		}finally {
		parameterTable = null;  
		}
}
private void printAnnotation(HttpServletRequest request,HttpServletResponse response,Hashtable parameterTable) throws IOException,EWException,NGIMException,IllegalAccessException{ 	
	String strEncoding="";
	String jtsIpAdd = (String) parameterTable.get("JtsIp");
	String currentDateTime = getCurrentDateTime();
	// A missing or non-numeric JtsPort throws NumberFormatException here, before anything is
	// written. service catches and prints it.
	int jtsPortNum = Integer.parseInt((String) parameterTable.get("JtsPort"));	
	
	strEncoding=(String) parameterTable.get("Encoding");
	if(strEncoding==null){
		strEncoding="UTF-8";
	}
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	
	String docId = (String) parameterTable.get("DocId");
	String pageNo = (String) parameterTable.get("PageNo");
	String userDbId = (String) parameterTable.get("UserDbId");
	String stampIni= (String) parameterTable.get("stampNewIni");
	
	File docPageStampFile=null;
	String docPageStampFileName = "";
	String docPageStampFilePath = "";
	File docPageStampFileFinal = null;
	String fileName123 = null;

	// For example, DocId 12, PageNo 3 and UserDbId 7 give D12P3DB7.tif.
	docPageStampFileName = "D" + docId + "P" + pageNo + "DB" + userDbId + ".tif";
	
	String iniFilePath = null;
	boolean flag = false;
	
	// J2EE equal to 0 uses the configured path as is; any other value prefixes the web context
	// path. A missing J2EE key throws NullPointerException.
	if(((String)parameterTable.get("J2EE")).equals("0"))
		iniFilePath = (String) parameterTable.get("StampIniPath");
	else
		iniFilePath = com.garlevel.eworkstyle.supportbeans.EWContext.getContextPath() + (String) parameterTable.get("StampIniPath");
	
	docPageStampFile = new File(docPageStampFilePath, docPageStampFileName);
	
	File iniFile = new File(iniFilePath, stampIni); 
	 
	
	FileReader fr = null;
	BufferedReader br = null;
	
	
	if(((String)parameterTable.get("J2EE")).equals("0"))
		docPageStampFilePath = (String) parameterTable.get("StampDocImagePath");
	else
		docPageStampFilePath = com.garlevel.eworkstyle.supportbeans.EWContext.getContextPath() + (String) parameterTable.get("StampDocImagePath");

	
	System.out.println("nitin 2 " + docPageStampFile);
	
	docPageStampFile = new File(docPageStampFilePath, docPageStampFileName);
	File stampBaseDir = new File(com.garlevel.eworkstyle.supportbeans.EWContext.getCustomNgdbConfigurationPath());
	// Both files are checked through canonical paths before either is opened. A failure throws
	// IllegalArgumentException.
	if(!isUnder(stampBaseDir, iniFile) || !isUnder(stampBaseDir, docPageStampFile)){
		throw new IllegalArgumentException("Invalid stamp path");
	}
	
	try{
		fr = new FileReader(iniFile);
		br = new BufferedReader(fr);
		String temp = null;
		while ((temp = br.readLine()) != null){
			temp = temp.trim();
			// After a section header, the next line is skipped and the one after it is the stamp
			// image path. Only the text after its last slash is kept. If the file ends first,
			// readLine returns null and trim throws NullPointerException.
			if (temp.startsWith("[BmpStamp")){
				int i1 = temp.indexOf("Stamp");
				
				String s1=temp.substring(i1 + 5, temp.length() - 1);
				
				br.readLine();
				fileName123=br.readLine().trim();
				
				fileName123=fileName123.substring(fileName123.lastIndexOf("/")+1);
				
				// Every call returns the same output file, grown by one more stamp.
				docPageStampFileFinal = createMultiPageTiff(parameterTable, docPageStampFile, fileName123);
			}
		}
		
		flag=writeMultiPageTiff(docPageStampFileFinal,request,response);
		
		viewDocLog.debug("fileName571"+fileName123);
		
	}catch(IOException ioEx){
		throw ioEx;
	}
	finally{
		try{
			// Deleting the built TIFF means a later request for the same page creates a new file
			// instead of appending to this one.
			if(docPageStampFileFinal != null && docPageStampFileFinal.exists())docPageStampFileFinal.delete();
			if(br != null)br.close();
			if(fr != null)fr.close();
		}catch(IOException ioEx1){
			ioEx1.printStackTrace();
		}
	}
}

/**
 * The first stamp is copied byte for byte into a newly created output file. Once the output
 * exists, later stamps go through Tif6.appendTif6IntoTif6. Failures are printed and swallowed, so
 * the caller still gets the file back.
 */
public File createMultiPageTiff(Hashtable parameterTable, File docPageStampFile, String fileName){
	
	File inputTifFile;
	String inputTifFilePath="";
	int fileNo=1;
	if(((String)parameterTable.get("J2EE")).equals("0")){
		inputTifFilePath = (String) parameterTable.get("StampImagePath");
	}else{
		inputTifFilePath = com.garlevel.eworkstyle.supportbeans.EWContext.getContextPath() + (String) parameterTable.get("StampImagePath");
	}
	inputTifFile = new File(inputTifFilePath,fileName);	
	String stampBaseDir = com.garlevel.eworkstyle.supportbeans.EWContext.getCustomNgdbConfigurationPath();
	if(!isUnder(new File(stampBaseDir), inputTifFile)){
		throw new IllegalArgumentException("Invalid stamp image path");
	}
	if(!docPageStampFile.exists()){
		try{
			
			
			docPageStampFile.createNewFile();
		
		
			this.writeTifDataInNewFile(docPageStampFile, inputTifFile);
		}catch(IOException e){
			System.out.println("create exception new ");
			e.printStackTrace();
		}
		fileNo=1;
	}
	else{
		try{
		Tif6.appendTif6IntoTif6(inputTifFile.getPath(), docPageStampFile.getPath());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
		fileNo=Tif6.getPageCount(docPageStampFile.getPath());
				
		}catch(Exception e){
			System.out.println("create exception  append");
			e.printStackTrace();
		}
	}
	
	System.out.println("nitin 3 " + docPageStampFile);
	return docPageStampFile;
}

public boolean writeMultiPageTiff(File docPageStampFileFinal,HttpServletRequest request,HttpServletResponse response){
	FileInputStream fis = null;
	ServletOutputStream oStream = null;		
	try{
		fis = new FileInputStream(docPageStampFileFinal); 
		// The buffer is sized from available() and filled by a single read call. I/O errors are
		// only printed, so the method returns true in every case.
		byte[] bFile = new byte[(int)fis.available()];
		fis.read(bFile);
		oStream = response.getOutputStream();			
		oStream.write(bFile, 0, bFile.length);
	}catch(IOException e){
		System.out.println("write exception");
		e.printStackTrace();
	}finally{
		try{
			if(fis != null)fis.close();
			if(oStream != null)oStream.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	System.out.println("nitin 4 " + docPageStampFileFinal);
	return true;
}

/**
 * Appending a separator stops a sibling folder from matching: base /cfg accepts /cfg/a.tif but
 * rejects /cfgx/a.tif. The base folder itself also fails, and an IOException counts as outside.
 */
private static boolean isUnder(File dir, File file){
	try{
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator)) base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}catch(IOException e){
		return false;
	}
}

/**
 * Splits on the separator, then splits each pair on '='. A pair missing its name or value throws
 * NoSuchElementException. Text after a second '=' is dropped, and a repeated name keeps its last
 * value.
 */
private  void fillHashtable(Hashtable parameterTable,String nameValueNToken,String strToken){
	StringTokenizer nameValueTokenFull = new StringTokenizer(nameValueNToken,strToken);
	StringTokenizer nameValueToken=null;
	String nameValuePair=null;
	while(nameValueTokenFull.hasMoreElements()){
		nameValuePair=nameValueTokenFull.nextToken();
		nameValueToken=new StringTokenizer(nameValuePair,"=");
		parameterTable.put(nameValueToken.nextToken(),nameValueToken.nextToken());
	}
	nameValueTokenFull=null;
	nameValueToken=null;
}


/**
 * Replaces the target's contents with the source bytes, sizing the read from available(). Unlike
 * writeMultiPageTiff, it rethrows I/O errors.
 */
private boolean writeTifDataInNewFile(File docPageTifFile,File srcStampFile)throws IOException{
		 	FileInputStream fis = null;
		 	FileOutputStream fos = null;
		 	try{
		 		fis = new FileInputStream(srcStampFile); 
				byte[] bFile = new byte[(int)fis.available()];
				fis.read(bFile);
				fos = new FileOutputStream(docPageTifFile);
				fos.write(bFile);
				fos.flush();
				return true;
		 	}catch(IOException ioEx){
		 		throw ioEx;
		 	}
		 	finally{
		 		try{
		 			if(fis != null)fis.close();
		 			if(fos != null)fos.close();
		 		}catch(IOException ioEx1){
		 			throw ioEx1;
		 		}
		 	}
	}
	
	/**
	 * Gives local time as year-month-day hours:minutes:seconds.millis. Calendar months count from
	 * 0, hence the +1.
	 */
	String getCurrentDateTime() {
		      Calendar cal = new GregorianCalendar();
		      DateFormatSymbols dfs = new DateFormatSymbols();
		      StringBuffer longDate = new StringBuffer();
		      int nYear=cal.get(Calendar.YEAR)+0;      
		      
		      longDate.append(nYear + "-");
		      longDate.append(zeroPadding(String.valueOf((cal.get(Calendar.MONTH)+1)),2) + "-");
		      longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.DATE)),2) + " ");
		      longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)),2) + ":");
		      // THE MINUTE STRING IS THEN APPENDED TO THE LONGDATE FLEDGLING
		      longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.MINUTE)),2) + ":");
		      // THE SECONDS STRING IS THEN APPENDED TO THE LONGDATE FLEDGLING
		      longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.SECOND)),2) + ".");
		      // THE MILLISECONDS STRING IS THEN APPENDED TO THE LONGDATE FLEDGLING
		      longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.MILLISECOND)),3));
		      
		      return(longDate.toString());
		 }
		 
		 /**
		  * Left-pads with zeros up to minCount: 7 with 3 gives 007. When the count is negative the
		  * loop does not run, so 1234 with 3 stays 1234.
		  */
		 String zeroPadding(String text, int minCount) {
		      String newText = new String();
		      int count;
		      count = minCount - text.length();
		      for(int i = 0; i<count; i++) {
		         newText = newText.concat("0");
		      }
		      newText = newText.concat(text);
		      return(newText);
		 }
	
}

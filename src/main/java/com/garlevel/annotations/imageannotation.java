/*
 * Saves page annotations posted to a servlet by turning an INI-style request body into
 * annotation-group XML and sending it to a DMS server through DMSCallBroker. Request settings
 * arrive in the path info as '&'-separated name=value pairs, and the annotation text arrives as
 * the body. When the body holds stamp entries, the page's stored binary data is first downloaded
 * into a local TIFF and each MASTER stamp image is appended to it as a page. Those stamp entries
 * are then rewritten to STREAM entries that carry their page number. The annotations are saved
 * first; only after that succeeds is the combined TIFF uploaded and the local file deleted.
 */
package com.garlevel.annotations;

import com.garlevel.DISSecurity.EncodeImage;
import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWContext;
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
import java.io.InputStreamReader;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet that overrides service, so every HTTP method on this mapping runs the same
 * annotation-saving path.
 */
public class imageannotation extends HttpServlet{
	/**
	 * Receives debug output of the raw body lines, the assembled buffer and the stamp file names.
	 */
	Logger viewDocLog=EWLogger.getLogger("viewDocumentLog");
	/**
	 * In this method we are getting hashtable containing all the values sent from client in the request path
	 * and pass it on to save the annotations posted by the client
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws IOException
	{

		// getPathInfo starts with "/", which substring(1) drops; with no extra path it returns
		// null and the NullPointerException here escapes service, because it is outside the try.
		String strImageData		= request.getPathInfo();
        strImageData=strImageData.substring(1);
		Hashtable parameterTable=new Hashtable();
		// Example: path "/JtsIp=host&JtsPort=3333&DocId=12" yields the keys JtsIp, JtsPort and
		// DocId with the values host, 3333 and 12.
		fillHashtable(parameterTable,strImageData,"&");
		String strOption	= (String) parameterTable.get("Option");

			
		// Any failure inside saveAnnotation, including parse, path-check and DMS status errors,
		// prints its stack trace and becomes a 500 response.
		try{							
				saveAnnotation(request, response, parameterTable);
				parameterTable	= null;
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
				parameterTable	= null;
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				parameterTable	= null;
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
			
	}
	
	/**
	 * Builds and sends the annotation XML, and handles stamps around that call. Steps: read the
	 * body into a buffer and a list of stamp Properties; fetch the stored page TIFF if stamps
	 * exist; parse each [GroupN] section; merge MASTER stamp images; set the annotations; upload
	 * the TIFF. Missing JtsPort or a non-numeric JtsPort throws NumberFormatException here.
	 */
	private void saveAnnotation(HttpServletRequest request, HttpServletResponse response, Hashtable parameterTable) throws IOException, EWException, NGIMException, IllegalAccessException 
	{
		File dir = null;
		
		String strEncoding = "";
		String jtsIpAdd		= (String) parameterTable.get("JtsIp");
		String harddate=getCurrentDateTime();
		int jtsPort	= Integer.parseInt((String) parameterTable.get("JtsPort"));
		strEncoding = (String)parameterTable.get("Encoding");
		// Without an Encoding parameter, UTF-8 is used for decoding the body and in the response
		// charset.
		if(strEncoding == null)
			strEncoding = "UTF-8";
			
		request.setCharacterEncoding(strEncoding);
		response.setContentType("text/html;charset="+strEncoding);	
		String docId		= (String) parameterTable.get("DocId");
		String pageNo		= (String) parameterTable.get("PageNo");
		String cabinetName	= (String) parameterTable.get("CabinetName");
		String userDbId		= (String) parameterTable.get("UserDbId");
		// Names the INI file, under the resolved stamp INI directory, that getTifFileName
		// searches.
		String stampIni		= (String) parameterTable.get("stampNewIni");
		DMSInputXml ipXml	= new DMSInputXml();
		String retXml		= "";
		DMSXmlResponse xmlResponse	= null;
		BufferedReader in		= new BufferedReader(new InputStreamReader(request.getInputStream(),strEncoding));
		StringBuffer sbData		= new StringBuffer();
		String dataString	= in.readLine();
		viewDocLog.debug("dataString131"+dataString);
		int nPos1			= 0;
		int nPos2			= 0;
		String strStringToFind	= "";
		// Holds one Properties per stamp entry, in body order, and is later consumed in that same
		// order through allStampCounter; createPropFlag is true while a stamp entry is being
		// collected.
		Vector annoVector=new Vector();
		Properties annoProp=null;
		boolean createPropFlag=false;
		try {
			// Blank lines are skipped. Every other line is trimmed and appended with "\n", so the
			// buffer always uses "\n" line endings whatever the client sent.
			while(dataString != null)
			{
				dataString=dataString.trim();
				if(dataString.length() == 0){
					dataString		= in.readLine();
					continue;
				}
				// A line naming Stamp with no '=' starts a new stamp entry.
				if(dataString.length() > 0 && dataString.indexOf("Stamp")!=-1 && dataString.indexOf("=")==-1){ 
					annoProp=new Properties();
					createPropFlag=true;
				}
				// While an entry is open, key=value lines other than section headers and group
				// counters go into it. The StampFileSource line closes the entry, so each entry
				// must end with that key. Example: "FileName=5" then "StampFileSource=MASTER"
				// stores {FileName=5, StampFileSource=MASTER}. A line here without '=' makes
				// substring(0,-1) throw, which ends reading.
				if(dataString.length() > 0 && createPropFlag && dataString.indexOf("[")==-1 && dataString.indexOf("TotalGroups")==-1 && dataString.indexOf("TotalGroups")==-1 && !dataString.startsWith("Name") && dataString.indexOf("LoginUserRights")==-1 && dataString.indexOf("AnnotationGroupIndex")==-1  && dataString.indexOf("TotalAnnotations")==-1 && dataString.indexOf("NoOfStamp")==-1){
					int equalIndex=dataString.indexOf("=");
					String key=dataString.substring(0,equalIndex);
					String value=dataString.substring(equalIndex+1);
					annoProp.setProperty(key,value);
					if(dataString.startsWith("StampFileSource")){
						System.out.println("StampFileSource is found: " + annoProp);
						
						if(annoProp!=null)
							annoVector.add(annoProp);
						createPropFlag=false;
					}
				}
                sbData.append(dataString + "\n");
                dataString	= in.readLine();
                viewDocLog.debug("dataString174"+dataString);
            }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try{
				if(in!=null){
					in.close();
				}
				in=null;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		dataString=null;
		String strAnnotBuffer	= sbData.toString();
		viewDocLog.debug("strAnnotBuffer"+strAnnotBuffer);
		File docPageStampFile	=null;
		// Example: DocId 12, PageNo 3, UserDbId 7 give "D12P3DB7.tif".
		String docPageStampFileName	="D"+docId+"P"+pageNo+"DB"+userDbId+".tif";
		String docPageStampFilePath="";
		if(annoVector.size()>0){
		   //-------stamp code start-------
			
	         if (parameterTable.get("J2EE").equals("0")) {
	  			docPageStampFilePath = (String) parameterTable.get("StampDocImagePath");
	  			}else{
	  				docPageStampFilePath = (String) parameterTable.get("StampDocImagePath");
	  			}
	  			
	  		// Resolves the directory as custom NGDB config path plus cabinet plus the relative
	  		// path. If that does not exist, it falls back to the INI config path plus the relative
	  		// path, without the cabinet. The stamp INI and stamp image paths below follow the same
	  		// rule.
	  		String stampBasePath = EWContext.getCustomNgdbConfigurationPath();
	  		docPageStampFilePath = stampBasePath+cabinetName+docPageStampFilePath;
	  		dir=new File(docPageStampFilePath);
	  		if(!dir.exists()) {
	  			stampBasePath = EWContext.getIniConfigurationPath();
	  			docPageStampFilePath = stampBasePath+(String) parameterTable.get("StampDocImagePath");
	  		}
	  			
	  		docPageStampFile	= new File(docPageStampFilePath,docPageStampFileName); 
	  		// Rejects the request when the page file name, built from DocId, PageNo and UserDbId,
	  		// resolves outside either the base or the resolved directory.
	  		checkInside(stampBasePath, docPageStampFile);
	  		checkInside(docPageStampFilePath, docPageStampFile);
			
			String sStampDataInputXml =	ipXml.getGetDocPageBinDataXml(cabinetName, userDbId, pageNo,"0", docId);				
			String sStampDataOuputXml = DMSCallBroker.execute(sStampDataInputXml, jtsIpAdd, jtsPort, "UTF-8", 0, true);
			DMSXmlResponse sStampDataXmlResp	= new DMSXmlResponse(sStampDataOuputXml);
			
			// Status "0" means success; any other status aborts with the server's Error text
			// before any annotation is sent.
			if(!sStampDataXmlResp.getVal("Status").equals("0"))
	    		throw new EWException(sStampDataXmlResp.getVal("Error"));
			
		    String imageData			= new String(new byte[0], "8859_1");		    
	  	   String imageDataUTF8		= sStampDataXmlResp.getVal("AnnotationData");
			// For non-8859_1 requests, EncodeImage decodes the returned text to raw bytes.
			// ISO-8859-1 maps each byte to one char, so getBytes("8859_1") below restores exactly
			// those bytes.
			if(imageDataUTF8.length() > 0 && !"8859_1".equalsIgnoreCase(strEncoding))
			{
				byte[] bArr = null;
				bArr = EncodeImage.decodeImageData(imageDataUTF8);
				imageData = new String(bArr, "8859_1");	
			}
			else
				imageData	= imageDataUTF8;
		
			// Writes the existing page data so stamps are appended after it. With no stored data
			// no file is made here, and the first MASTER stamp creates it.
			if(imageData.length() > 0){
				docPageStampFile.createNewFile();
				FileOutputStream fos	= new FileOutputStream(docPageStampFile);					
				fos.write(imageData.getBytes("8859_1"));
				fos.flush();
				fos.close();
				fos = null;
			}
          }
           //----------stamp code end------------
		
		sbData	= null;
		// Example: "TotalGroups=2\n[Group1]…" puts nPos1 after '=' and nPos2 at "[Group", so the
		// trimmed substring parses to 2.
		strStringToFind	= "TotalGroups=";
		nPos1	= strAnnotBuffer.indexOf(strStringToFind);
		nPos1	= nPos1 + strStringToFind.length();
		strStringToFind	= "[Group";
		nPos2	= strAnnotBuffer.indexOf(strStringToFind);
		StringBuffer annotGroupList	= new StringBuffer();

		String strGrpAnnoBuffer = null;
		// With no "[Group" after position 0, the else branch sends only page number, limit and
		// version, with no groups.
		if(nPos2 > 0)
		{
			// Counts stamps across all groups so each stamp entry in the text pairs with the
			// Properties at the same position in annoVector.
			int allStampCounter=0;
			int fileNo = 0;
			String strNoOfAnnot	= strAnnotBuffer.substring(nPos1, nPos2);
			int nNoOfAnnot=0;
			try{
				nNoOfAnnot	= Integer.parseInt(strNoOfAnnot.trim());
			}catch(Exception e){
				e.printStackTrace();
				throw new EWException(e.getMessage());
			}
		
			// Group i runs from "[Groupi]" to "[Groupi+1]". The buffer is then cut to start at the
			// next group, so later searches only look forward; the last group takes the rest.
			for(int i = 1; i <= nNoOfAnnot; i++)
			{
				annotGroupList.append("<AnnotationGroup>");
				strStringToFind			= "[Group" + i + "]";
				nPos1					= strAnnotBuffer.indexOf(strStringToFind);
				strStringToFind			= "[Group" + (i + 1) + "]";
				nPos2					= strAnnotBuffer.indexOf(strStringToFind);
				String strTempAnot		= "";
				
				if(nPos2 > 0)
				{
					strTempAnot		= strAnnotBuffer.substring(nPos1, nPos2);
					strAnnotBuffer	= strAnnotBuffer.substring(nPos2);
				}
				else
				{
					strTempAnot	= strAnnotBuffer;
				}

				// The name runs from "Name=" up to "LoginUserRights=", so it keeps a trailing line
				// break until trim. Example: "Name=Notes\nLoginUserRights=…" gives "Notes\n".
				strStringToFind		= "Name=";
				nPos1				= strTempAnot.indexOf(strStringToFind);
				nPos1				= nPos1 + strStringToFind.length();
				nPos2				= strTempAnot.indexOf("LoginUserRights=");
				String strAnnotName	= strTempAnot.substring(nPos1, nPos2);

				strStringToFind			= "AnnotationGroupIndex=";
				nPos1					= strTempAnot.indexOf(strStringToFind);
				nPos1					= nPos1 + strStringToFind.length();
				strStringToFind			= "[" + strAnnotName.trim() + "AnnotationHeader]";
				nPos2					= strTempAnot.indexOf(strStringToFind);
				String strAnnotIndex	= strTempAnot.substring(nPos1, nPos2);
				String accesstype = "I";
				// Index "0" keeps access type "I" with no server call; any other index asks the
				// server for that group's AccessType.
				if(!strAnnotIndex.trim().equals("0"))
				{
					String strXml		= ipXml.getGetAnnotationGroupPropertyXml((String) parameterTable.get("CabinetName"), userDbId, null, null,strAnnotIndex.trim());
					retXml				= DMSCallBroker.execute(strXml, jtsIpAdd, jtsPort, "UTF-8", 0, true);
					xmlResponse			= new DMSXmlResponse(retXml);
					accesstype=  xmlResponse.getVal("AccessType") ;
					strGrpAnnoBuffer = xmlResponse.getVal("AnnotationBuffer") ;
				}
				annotGroupList.append("<AccessType>"+ accesstype +"</AccessType>");
			    // nPos2 and strStringToFind still refer to the "[<name>AnnotationHeader]" tag, so
			    // this keeps only the text after that header.
			    nPos2				= nPos2 + strStringToFind.length();
			    strTempAnot			= strTempAnot.substring(nPos2);
				// Body lines were joined with "\n" above, so unless "\r\n" already occurs, each
				// "\n" becomes "\r\n".
				if(strTempAnot.indexOf("\r\n")==-1){
					strTempAnot=Replace(strTempAnot,"\n","\r\n");
				}
			    
				annoProp=null;
				
				if(annoVector.size()>0 && strTempAnot.indexOf("StampFileSource")!=-1){		
					System.out.println("inside : ");

						int noOfStampInCurrGroup=0;
						// Counts "StampFileSource=" occurrences in this group; two stamp entries
						// give 2 passes of the loop below.
						for(int k=strTempAnot.indexOf("StampFileSource="); k!=-1; k=strTempAnot.indexOf("StampFileSource=", k+1))
							noOfStampInCurrGroup++;
						// strTempAnot1 is the unprocessed remainder and strTempAnot2 the rewritten
						// text; each pass moves text up to and including the current stamp's
						// source entry from the first to the second.
						String strTempAnot1=strTempAnot;
						String strTempAnot2="";
						int j=0;
					        
							for(j=0;j<noOfStampInCurrGroup;j++){		    
								annoProp=(Properties)annoVector.elementAt(allStampCounter);
								allStampCounter++;
								String fileName = null;
								String fileId = annoProp.getProperty("FileName");
								String readFlag = annoProp.getProperty("StampFileSource");
								if(readFlag.equalsIgnoreCase("MASTER"))
								{
						        	String prePath = (String) parameterTable.get("StampIniPath");					    
						        	String preBasePath = EWContext.getCustomNgdbConfigurationPath();
						        	prePath = preBasePath+cabinetName+prePath;
						        	dir=new File(prePath);
						    		if(!dir.exists()) {
						    			preBasePath = EWContext.getIniConfigurationPath();
						    			prePath = preBasePath+(String) parameterTable.get("StampIniPath");
						    		}
						    		checkInside(preBasePath, new File(prePath));
						        	
						        	// Returns null when the INI has no section for this FileName;
						        	// then nothing is merged or moved in this pass.
						        	fileName = getTifFileName(fileId,prePath,stampIni);
						        	
						        	if(fileName != null)
						        	{
							        	String inputTifFilePath="";
							        	inputTifFilePath = (String) parameterTable.get("StampImagePath");
							        	String tifBasePath = EWContext.getCustomNgdbConfigurationPath();
							        	inputTifFilePath = tifBasePath+cabinetName+inputTifFilePath;	
							        	dir=new File(inputTifFilePath);
							    		if(!dir.exists()) {
							    			tifBasePath = EWContext.getIniConfigurationPath();
							    			inputTifFilePath = tifBasePath+(String) parameterTable.get("StampImagePath");
							    		}
							    		checkInside(tifBasePath, new File(inputTifFilePath, fileName));
							    		checkInside(inputTifFilePath, new File(inputTifFilePath, fileName));
							        	
							        	try{
							        	//creating Tiff file object which is new to append data
							        	File inputTifFile=new File(inputTifFilePath,fileName);
							         	// The first stamp on an empty page file copies the stamp
							         	// TIFF, so it is page 1. Later stamps are appended, and
							         	// the new page count becomes their page; for example, a
							         	// 2-page file becomes 3 and fileNo is 3.
							         	if(!docPageStampFile.exists())
							        	{
								        	docPageStampFile.createNewFile();
								        	writeTifDataInNewFile(docPageStampFile,inputTifFile);
											fileNo = 1;
							        	}
							        	else
							        	{
											Tif6.appendTif6IntoTif6(inputTifFile.getPath(),docPageStampFile.getPath());
											fileNo = Tif6.getPageCount(docPageStampFile.getPath());
										}
							        	}catch(Exception e){
							    			e.printStackTrace();
							    			System.out.println(e.getMessage());
							    		}
										
							        	// Assumes FileName= comes before StampFileSource= within
							        	// the entry. Example: remainder
							        	// "A=1\r\nFileName=5\r\nStampFileSource=MASTER\r\nB=2"
							        	// with fileNo 3 appends
							        	// "A=1\r\nFileName=3\r\nStampFileSource=STREAM\n" and
							        	// leaves "\r\nB=2".
							        	int indexOfFileName = strTempAnot1.indexOf("FileName=");
							        	int indexOfStampSource = strTempAnot1.indexOf("StampFileSource=");
							        	int indexAfterStampSource = indexOfStampSource + "StampFileSource=MASTER".length();
							     		
							        	String prefix = strTempAnot1.substring(0, indexOfFileName);
							        	String suffix = strTempAnot1.substring(indexAfterStampSource);
							        	strTempAnot2 += prefix + "FileName=" + fileNo + "\r\n" + "StampFileSource=STREAM"+ "\n";  
							        	strTempAnot1 = suffix;
						        	}
								}
								else
								{
									// Non-MASTER entries are copied unchanged; the cut falls 22
									// characters after the key, which matches a six-character
									// value such as STREAM.
									int indexOfStampSource = strTempAnot1.indexOf("StampFileSource=");
						        	int indexAfterStampSource = indexOfStampSource + "StampFileSource=MASTER".length();
						     		strTempAnot2 += strTempAnot1.substring(0, indexAfterStampSource) + "\n";  
						        	String suffix = strTempAnot1.substring(indexAfterStampSource);				
						        	strTempAnot1 = suffix;
								}
							}							
						strTempAnot = strTempAnot2+strTempAnot1;
						
				}
				
			    annotGroupList.append("<AnnotGroupIndex>" + strAnnotIndex.trim() + "</AnnotGroupIndex>");
			    annotGroupList.append("<AnnotGroupName>" + strAnnotName.trim() + "</AnnotGroupName>");
			    annotGroupList.append("<AnnotationType>A</AnnotationType>");
			    annotGroupList.append("<PageNo>" + pageNo + "</PageNo>");
			    // All groups share the timestamp taken when saveAnnotation started.
			    annotGroupList.append("<CreationDateTime>" + harddate + "</CreationDateTime>");
			    annotGroupList.append("<AnnotationBuffer>" + strTempAnot + "</AnnotationBuffer>");
			    annotGroupList.append("</AnnotationGroup>");
			}
		}
		else
		{
			annotGroupList.append("<PageNo>" + pageNo + "</PageNo>");
			annotGroupList.append("<LimitCount>100</LimitCount>");
			annotGroupList.append("<VersionNo>0.01</VersionNo>");
		}
		annoVector=null;
		// Saves every group for the page in one call, with version "0.01" and annotation type "A".
		String inputXml	= ipXml.getSetAnnotationsXml(cabinetName, userDbId, docId, pageNo, "0.01", annotGroupList.toString().trim(), "","A", "", "");	    
	    retXml	= DMSCallBroker.execute(inputXml, jtsIpAdd, jtsPort, "UTF-8", 0, true);
	    annotGroupList = null;
	    xmlResponse = new DMSXmlResponse(retXml);
	    // A failed save throws before the stamp upload and the delete below, so the local TIFF
	    // stays on disk.
	    if(!xmlResponse.getVal("Status").equals("0"))
	    	throw new EWException(xmlResponse.getVal("Error"));
	    if(xmlResponse.getVal("Status").equals("0"))
	    {
		    inputXml = ipXml.getGetDocumentPropertyXml((String)parameterTable.get("CabinetName"), userDbId, null, docId,"N",null);
		    retXml	= DMSCallBroker.execute(inputXml, jtsIpAdd, jtsPort, "UTF-8", 0, true);
		    DMSXmlResponse xmlResponse1	= new DMSXmlResponse(retXml);
		    xmlResponse1.getVal("DocumentName");
		    xmlResponse1.getVal("DocumentVersionNo");
	    	if(docPageStampFile!=null){
	    	 byte[] stampFileData=getStampData(docPageStampFile);
	    	
	    	 // Mirrors the download: non-8859_1 requests send EncodeImage text, and otherwise the
	    	 // raw bytes are sent as ISO-8859-1 characters.
	    	 if(!"8859_1".equalsIgnoreCase(strEncoding))
			 {
				  StringBuffer strStampTemp = new StringBuffer();
	
				  String stampData1 = "";
				  strStampTemp = EncodeImage.encodeImageData(stampFileData);
				  stampData1 =  strStampTemp.toString();				
				  inputXml =	ipXml.getSetDocPageBinDataXml((String) parameterTable.get("CabinetName"), userDbId, pageNo,docId, "0", stampData1);
		    		
			}
	    	else
	    	{
		    		inputXml =	ipXml.getSetDocPageBinDataXml((String) parameterTable.get("CabinetName"), userDbId, pageNo, docId, "0", new String(stampFileData, "8859_1"));
		    }			
			 retXml = DMSCallBroker.execute(inputXml, jtsIpAdd, jtsPort, "UTF-8", 0, true);
			 DMSXmlResponse binDataResp = new DMSXmlResponse(retXml);
			 if(!binDataResp.getVal("Status").equals("0"))
				 throw new EWException(binDataResp.getVal("Error"));
		
		     if(docPageStampFile.exists())
			 {
			    	
			 }
			
			 // Runs only after a successful upload.
			 docPageStampFile.delete();
		    }
		    xmlResponse1 = null;
		    retXml = null;
	    }
		xmlResponse = null;
		
	}
	
	/**
	 * This method creates HashTable out of comma separated(or any other delimited) string to be passed in the name value pair
	 * 
	 * @param parameterTable hash table which will be returned for further parsing
	 * @param nameValueNToken String containing either character seperated string or URL string
	 * @param strToken String containing delimiter
	 * 
	 * @return void Parameter table containing Hashtable of Name , value pair
	 */
	private void fillHashtable(Hashtable parameterTable,String nameValueNToken,String strToken)
	{
		
		// Splits on '&', then each pair on '='. Only the first two tokens are used, so "a=b=c"
		// stores a→b. A pair without a value, such as "a" or "a=", throws NoSuchElementException.
		// Empty pairs from "&&" are skipped, values are not URL-decoded, and a repeated key keeps
		// its last value.
		StringTokenizer nameValueTokenFull	= new StringTokenizer(nameValueNToken,strToken);
		StringTokenizer nameValueToken		= null;
		String nameValuePair				= null;
		while (nameValueTokenFull.hasMoreElements())
		{
			nameValuePair	= nameValueTokenFull.nextToken();
			nameValueToken	= new StringTokenizer(nameValuePair,"=");
			parameterTable.put(nameValueToken.nextToken(),nameValueToken.nextToken());
		}
		nameValueTokenFull	= null;
		nameValueToken		= null;
		
	}
	
	/**
	 * Scans the INI file for a "[BmpStamp<id>]" line whose id, the text between "Stamp" and the
	 * last character, equals fileId. It skips one line, then cuts the next from its last "stm"
	 * through ".tif". Example: "[BmpStamp4]" matches fileId "4", and "Path=C:\x\stm12.tif" yields
	 * "stm12.tif". Returns null if no section matches.
	 */
	private String getTifFileName(String fileId, String iniFilePath, String stampIni)throws IOException {
		viewDocLog.debug("iniFilePath546"+iniFilePath);
		File iniFile	= new File(iniFilePath, stampIni);
		checkInside(iniFilePath, iniFile);
		FileReader fr = null;
		BufferedReader br = null;
		String fileName	= null;
		try
		{
			fr				= new FileReader(iniFile);
			br				= new BufferedReader(fr);
			String temp = null;
			while((temp	= br.readLine()) != null)
			{
				temp	= temp.trim();
				if(temp.startsWith("[BmpStamp"))
				{
					String fileIndex	= temp.substring(temp.indexOf("Stamp")+5, temp.length()-1);
					if(fileIndex.equals(fileId))
					{
						br.readLine();
						fileName	= br.readLine().trim();
						fileName	= fileName.substring(fileName.lastIndexOf("stm"), fileName.lastIndexOf(".tif")+4);
						break;
					}
				}
			}
			viewDocLog.debug("fileName571"+fileName);
			return fileName;
		}
		catch(IOException ioEx)
		{
			ioEx.printStackTrace();
			throw ioEx;
		}
		finally
		{
			try
			{
				if(br != null)
					br.close();
				if(fr != null)
					fr.close();
			}
			catch(IOException ioEx)
			{
				ioEx.printStackTrace();
				throw ioEx;
			}
		}
	}
	
	/**
	 * Compares canonical paths. The target must equal the base or begin with the base plus a
	 * separator, so "/data/stamps/../x.tif" (canonically "/data/x.tif") and the sibling
	 * "/data/stamps2/a" both throw for base "/data/stamps". A null base becomes the relative path
	 * "null".
	 */
	private static void checkInside(String basePath, File file) throws IOException {
		String base = new File(String.valueOf(basePath)).getCanonicalPath();
		String target = file.getCanonicalPath();
		if (!target.equals(base) && !target.startsWith(base.endsWith(File.separator) ? base : base + File.separator))
			throw new IOException("Path outside of " + basePath + ": " + file.getPath());
	}
	
	/**
	 * Copies the stamp TIFF in one read sized by available(), so the first stamp's bytes become
	 * the whole page file; it returns true on success and otherwise rethrows the IOException.
	 */
	private boolean writeTifDataInNewFile(File docPageTifFile, File srcStampFile)throws IOException {
		FileInputStream fis	= null;
		FileOutputStream fos	= null;
		try
		{
			fis	= new FileInputStream(srcStampFile);
			byte[] bFile	= new byte[fis.available()];
			fis.read(bFile);
			fos	= new FileOutputStream(docPageTifFile);
			fos.write(bFile);
			fos.flush();
			return true;
		}
		catch(IOException ioEx)
		{
			ioEx.printStackTrace();
			throw ioEx;
		}
		finally
		{
			try
			{
				if(fis != null)
					fis.close();
				if(fos != null)
					fos.close();
			}
			catch(IOException ioEx)
			{
				ioEx.printStackTrace();
				throw ioEx;
			}
		}
	}
	
	/**
	 * Reads the merged page TIFF into one array, again sized by available(), for upload as the
	 * page's binary data.
	 */
	private byte[] getStampData(File stampTifFile)throws IOException {
		FileInputStream fis = new FileInputStream(stampTifFile);
		byte[] bFile	= new byte[fis.available()];
		try
		{
			fis.read(bFile);
			viewDocLog.debug("bFile in get StampData662"+bFile);
			return bFile;
		}
		catch(IOException ioEx)
		{
			ioEx.printStackTrace();
			throw ioEx;
		}
		finally
		{
			try
			{
				if(fis != null)
					fis.close();
			}
			catch(IOException ioEx)
			{
				ioEx.printStackTrace();
				throw ioEx;
			}
		}
	}
	/**
	 * Replaces every occurrence, resuming after the inserted text so a replacement that contains
	 * toFind is not scanned again. Example: "a\nb", with "\n" replaced by "\r\n", gives "a\r\nb".
	 */
	public String Replace(String src, String toFind, String toReplace)
	{
		// implementation of our replace routine
		int i = 0;
		int position = 0;
		
		while ( true )
		{
			i = src.indexOf(toFind, position);
			String sPreTemp 	= null;
			String sLastTemp	= null;
			if ( i != -1 ) 
			{
				sPreTemp	= src.substring(0,i);
				sLastTemp	= src.substring(i+(toFind.length()));
				src			= sPreTemp;
				src			= src + toReplace;
				src			= src + sLastTemp;
				position	= i + (toReplace.length());
			}
			
			if ( i == -1 )
				break;
		}
		
		return(src);
	}
	
	/**
	 * Formats the current local time as year-month-day then hour:minute:second.millis, with
	 * two-digit fields and three-digit millis; for example 9:05:03 and 7 ms give "09:05:03.007".
	 */
	String getCurrentDateTime()
	{
		Calendar cal = new GregorianCalendar();
		DateFormatSymbols dfs = new DateFormatSymbols();
		StringBuffer longDate = new StringBuffer();

		int iYear=cal.get(Calendar.YEAR);
		iYear += 0;
		longDate.append(iYear + "-");
		// month starts from 0 to 11 so +1
		longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.MONTH) + 1),2) + "-");
		longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)),2) + " ");
		longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)),2) + ":");
		longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.MINUTE)),2) + ":");
		longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.SECOND)),2) + ".");
		longDate.append(zeroPadding(String.valueOf(cal.get(Calendar.MILLISECOND)),3));
		return longDate.toString();
	}
	
	/**
	 * Left-pads with zeros up to minCount characters, and longer text is returned unchanged.
	 * Example: ("7", 3) gives "007".
	 */
	String zeroPadding(String text, int minCount)
	{
		String newText = new String();
		int count = minCount - text.length();
		for(int i=0; i < count; i++)
		{
			newText = newText.concat("0");
		}
		newText = newText.concat(text);
		return newText;
	}
}

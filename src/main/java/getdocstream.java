/*
 * Serves a stored document over HTTP and runs text or attribute searches inside it. service reads
 * the volume and image indexes and the image-server connection details, then fetches the document
 * bytes into a memory buffer through CPISDocumentTxn.GetDocInFile_MT. It either writes a byte
 * range of those bytes or, for sCommandType search or attrSearch, copies them to a temporary file
 * and writes back a semicolon list of hits. A second component named by ImageId_d with docExt_d
 * alfD is fetched the same way and appended. A failed main fetch or a WFContRepException becomes
 * an HTTP error status, while other exceptions are only logged.
 */
import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.omni.ngsap.util.NGSAPUtil;
import com.garlevel.wfcontrep.exception.WFContRepException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getdocstream extends HttpServlet 
{
	/**
	 * Handles every HTTP method alike; all inputs arrive as request parameters, and Option must be
	 * DocView for any body to be written.
	 */
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException
	{
		
		
		ServletOutputStream oStream = null;
			ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
			HttpSession session = request.getSession(true);
			
		 	// The session bean may be absent, in which case the connection details are taken from
		 	// request parameters further down.
		 	EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
		
		String strUserDbId = "";
		String imgCabinetName = ""; 
		String jtsIpAdd = "";
		String strImgSrvrPort = "";      
		int jtsPort = 0;
	
		String sCommandType = request.getParameter("sCommandType");
		NGSAPUtil.writeXML_Debug("[getdocstream] sCommandType : "+ sCommandType);
        String imageId = request.getParameter("ImageId");
		NGSAPUtil.writeXML_Debug("[getdocstream] imageId : "+ imageId);
		String docId = request.getParameter("DocId");
		NGSAPUtil.writeXML_Debug("[getdocstream] docId : "+ docId);
		String docExt = request.getParameter("docExt");
		NGSAPUtil.writeXML_Debug("[getdocstream] docExt : "+ docExt);
		String ImageId_d = request.getParameter("ImageId_d");
		NGSAPUtil.writeXML_Debug("[getdocstream] imageId_d : "+ ImageId_d);
		String DocId_d = request.getParameter("DocId_d");
		NGSAPUtil.writeXML_Debug("[getdocstream] docId_d : "+ DocId_d);
		String docExt_d = request.getParameter("docExt_d");
		NGSAPUtil.writeXML_Debug("[getdocstream] docExt_d : "+ docExt_d);
		String siteId = request.getParameter("SiteId");
		// A missing SiteId means site 1 for every fetch below.
		if (siteId == null) 
		{
			siteId = "1";
		}
		String option = request.getParameter("Option");
		NGSAPUtil.writeXML_Debug("[getdocstream] option : "+ option);
		String volIndex = request.getParameter("VolId");
		NGSAPUtil.writeXML_Debug("[getdocstream] volIndex : "+ volIndex);
		String userId = request.getParameter("UserId");
		NGSAPUtil.writeXML_Debug("[getdocstream] userId : "+ userId);
		String pageNo = request.getParameter("PageNo");
		NGSAPUtil.writeXML_Debug("[getdocstream] pageNo : "+ pageNo);
		String viewImage = request.getParameter("ViewImage");
		NGSAPUtil.writeXML_Debug("[getdocstream] viewImage : "+ viewImage);
		String docName = request.getParameter("DocumentName");
		// A millisecond timestamp, used only to make the temporary search file name distinct
		// between requests.
		String documentName ="" + System.currentTimeMillis();
		NGSAPUtil.writeXML_Debug("[getdocstream] docName : "+ docName);
		String strDocumentSize= request.getParameter("strDocumentSize");
		String compId= request.getParameter("compId");
		NGSAPUtil.writeXML_Debug("[getdocstream] strDocumentSize : "+ strDocumentSize);
		NGSAPUtil.writeXML_Debug("[getdocstream] compId : "+ compId);
		
		if (docName == null) 
		{
			docName = "";
		}
		JPISIsIndex NewIsIndex = new JPISIsIndex();
		// VolId and ImageId must be numeric here, before the try; a missing or non-numeric value
		// throws out of service before any status or header is set.
		NewIsIndex.m_sVolumeId = Short.parseShort(volIndex);
		NewIsIndex.m_nDocIndex = Integer.parseInt(imageId);
		JPDBString sSessionID = new JPDBString();
		JPDBString sOmniServerIP = new JPDBString();
		JPDBString sDataDefinition = new JPDBString();
		JPDBInteger nOmniPort = new JPDBInteger();
		JPDBInteger nReturnCode = new JPDBInteger();
		// docExt is required: it is trimmed and lower-cased for the MIME lookup, and its case is
		// checked again below to decide the final type's case.
		String strContentType = EWUtility.getMimeType(docExt.trim().toLowerCase());
		NGSAPUtil.writeXML_Debug("[getdocstream] strContentType 00 : "+ strContentType);
		try 
		{
			// fall back to request parameters when there is no session bean
			
			if (sessionBean == null)
			{
				strUserDbId = request.getParameter("UserDbId");
				imgCabinetName = request.getParameter("ImgCabinetName"); 
				jtsIpAdd = request.getParameter("JtsIpAdd");
				// The image-server port is 3333 whether or not a session bean exists.
				jtsPort = Integer.parseInt("3333");
			} 
			else 
			{
				strUserDbId = sessionBean.getUserDbId();
				imgCabinetName = sessionBean.getImgSrvrCabName(); 
				jtsIpAdd = sessionBean.getImgSrvrIP();
				jtsPort = 3333;
			}

			JPDBString siteName = new JPDBString();
			       
			String errorCode = "";
			String errorDescription = "";
			long tInTime = System.currentTimeMillis();
			int status = 0;
			int contentLength = 0;
		    String lineEnd = "\r\n";
		    String twoHyphens = "--";
		    String strBoundary = "KoZIhvcNAQcB";
			oStream = response.getOutputStream();
			StringBuffer strBody = new StringBuffer();
			NGSAPUtil.getCurrDate();
			NGSAPUtil.getCurrTime();
			String body = "";
			String strBodyLength = "";
			int iBodyLength = 0;
			
			status = 200;
			response.setStatus(status);
			response.setDateHeader("Date", System.currentTimeMillis());

			// The extension is appended to the name, so "report" with "pdf" becomes "report.pdf",
			// and a missing DocumentName gives ".pdf".
			docName = docName + "." + docExt.trim();
			NGSAPUtil.writeXML_Debug("[getdocstream] docName : "+docName);
			NGSAPUtil.writeXML_Debug("[getdocstream] docName : "+EWUtility.encode(docName));
			// The file name is sent encoded by EWUtility.encode inside the Content-Disposition
			// header.
			response.setHeader("Content-Disposition", "online;filename=\"" + EWUtility.encode(docName) + "\"");

			// A lookup result of "blank" means the type is sent as an empty string.
			if ((strContentType) != null && !strContentType.equals("") && strContentType.equalsIgnoreCase("blank"))
			{
				strContentType = "";
				NGSAPUtil.writeXML_Debug("[getdocstream] strContentType 01 : "+ strContentType );
			}

			// A missing, empty or zero document size makes the content type null, whatever the
			// extension gave.
			if ((strDocumentSize) == null || strDocumentSize.equals("") || strDocumentSize.equalsIgnoreCase("0"))
			{
				strContentType = null;
				NGSAPUtil.writeXML_Debug("[getdocstream] strDocumentSize : "+ strDocumentSize+"\tstrContentType 01"+strContentType);
			}
			
			// An all upper-case extension upper-cases the type as well; with a type of
			// "text/plain" and extension "TXT", "TEXT/PLAIN" is sent.
			if (strContentType != null && docExt.equals(docExt.toUpperCase()))
			{
				strContentType=strContentType.toUpperCase();
			}
			NGSAPUtil.writeXML_Debug("[getdocstream] strContentType Final : "+ strContentType );

			int startIndex=0;
			int endIndex=0;
			int fromIndex=0;
			int toIndex=0;
			String pattern="";
			String fromOffset="";
			String toOffset="";
			String totalResultstoFetch="";
			String caseSensitive="";
			pattern=request.getParameter("pattern");
			fromOffset=request.getParameter("fromOffset");
			toOffset=request.getParameter("toOffset");
			totalResultstoFetch=request.getParameter("numResults");
			caseSensitive=request.getParameter("caseSensitive");
			
			
			NGSAPUtil.writeXML_Debug("[getdocstream][Search] caseSensitive "+caseSensitive); 
			NGSAPUtil.writeXML_Debug("[getdocstream][Search] pattern "+pattern); 
			NGSAPUtil.writeXML_Debug("[getdocstream][Search] fromOffset "+fromOffset);
			NGSAPUtil.writeXML_Debug("[getdocstream][Search] toOffset "+toOffset);
			NGSAPUtil.writeXML_Debug("[getdocstream][Search] totalResultstoFetch "+totalResultstoFetch);
			NGSAPUtil.writeXML_Debug("[getdocstream] startIndex "+startIndex); 
			NGSAPUtil.writeXML_Debug("[getdocstream] endIndex "+endIndex); 
			
			int volumeIndex=-1;
			int imageIndex=-1;
			
			// Empty or "NULL" leaves the index at -1, which the fetches below treat as "do not
			// fetch".
			if((volIndex!=null)&&(!volIndex.equals(""))&&(!volIndex.equalsIgnoreCase("NULL")))
			{
				volumeIndex=new Short(volIndex).shortValue();
			}
			 
			if((imageId!=null)&&(!imageId.equals(""))&&(!imageId.equalsIgnoreCase("NULL")))
			{
				imageIndex= new Integer(imageId);
			}
			// Only DocView writes content; any other Option ends with status 200, the headers
			// above, and an empty body.
			if (option.equalsIgnoreCase("DocView")) 
			{
				
				NGSAPUtil.writeXML_Debug("[getdocstream] docExt : "+ docExt );
				response.setContentType(strContentType);
				response.setHeader("Content-Type", strContentType);
				response.setHeader("content-type", strContentType);

				// The comparison is case-sensitive: exactly "alfD" skips the main part and goes
				// straight to the descriptor component.
				if (docExt != null && !docExt.equals("alfD")) 
				{
					try {
						// Without both indexes the buffer stays empty, and the range and search
						// code below works on zero bytes.
						if (volumeIndex > -1 && imageIndex > -1)
						{
							CPISDocumentTxn.GetDocInFile_MT(null, jtsIpAdd, (short) jtsPort, imgCabinetName, new Short(siteId),new Short(volIndex), new Integer(imageId), null, boutStream, siteName);
						} 
					} catch (Exception e)
					{
						// Returning right after sendError ensures that nothing more is written to
						// a response that already carries the error.
						response.sendError(500, e.getMessage());
						NGSAPUtil.writeError("[getdocstream] Exception in CPISDocumentTxn.GetDocInFile_MT : " + e+ " : " + e.getMessage(), e);
						return;
					}
					
					 
					// Offsets default to 0; "NULL" or empty keeps that default, and a non-numeric
					// value throws to the general handler.
					if((fromOffset!=null)&&(!fromOffset.equals(""))&&(!fromOffset.equalsIgnoreCase("NULL")))
					{
						NGSAPUtil.writeXML_Debug("[getdocstream][Search][Inside If] fromOffset "+fromOffset); 
						fromIndex=Integer.parseInt(fromOffset);
					}
					NGSAPUtil.writeXML_Debug("[getdocstream][Search] fromOffset "+fromOffset); 
					if((toOffset!=null)&&(!toOffset.equals(""))&&(!toOffset.equalsIgnoreCase("NULL")))
					{
						NGSAPUtil.writeXML_Debug("[getdocstream][Search][Inside If] toOffset "+toOffset); 
						toIndex=Integer.parseInt(toOffset);
					}
					// Any command other than search or attrSearch, compared case-insensitively, is
					// a plain byte-range download.
					if (!sCommandType.equalsIgnoreCase("search") && !sCommandType.equalsIgnoreCase("attrSearch"))
					{
						startIndex=fromIndex;
						endIndex=toIndex;
					
					
					strBody.append(twoHyphens + strBoundary + lineEnd);
					strBody.append("Content-Disposition: form-data; filename=\"data\"" + lineEnd);
					strBody.append("X-compId: data" + lineEnd);
					strBody.append("Content-Type: " + strContentType + lineEnd);
					strBody.append("Content-Length: " + boutStream.size() + lineEnd);
					strBody.append(lineEnd + lineEnd);

					body = strBody.toString();
					NGSAPUtil.writeXML_Debug("[getdocstream]  body data :" + body);

					iBodyLength = body.length();
					NGSAPUtil.writeXML_Debug("[getdocstream]  iBodyLength data :" + iBodyLength);

					byte[] byteArraySource=boutStream.toByteArray();
					int srcPos = 0;
					int destPos = 0;
					// An end offset of 0 means "through the last byte"; for a 1000-byte document,
					// fromOffset 100 with toOffset 0 serves bytes 100 to 999.
					if (endIndex == 0)
					{
						endIndex = boutStream.toByteArray().length - 1;
						
					}
					NGSAPUtil.writeXML_Debug("[getdocstream] boutStream.toByteArray().length : "+boutStream.toByteArray().length);
					NGSAPUtil.writeXML_Debug("[getdocstream] boutStream.toByteArray().length : "+endIndex);
					// An end past the buffer is clamped to the last byte, so toOffset 5000 on 1000
					// bytes also ends at 999.
					if (endIndex >= byteArraySource.length)
					{
						endIndex = (byteArraySource.length - 1);
					}
					// Both ends are inclusive: 100 to 999 gives 900 bytes.
					int length = endIndex - startIndex + 1;
					byte[] byteArrayBuffer = new byte[length];
					NGSAPUtil.writeXML_Debug("[getdocstream]  length : "+ length);
					NGSAPUtil.writeXML_Debug("[getdocstream]  boutStream.toByteArray() : "+ boutStream.toByteArray());
					System.arraycopy(byteArraySource, startIndex, byteArrayBuffer, destPos, length);
					NGSAPUtil.writeXML_Debug("[getdocstream]  byteArrayBuffer : "+byteArrayBuffer.toString());
					
					
							
					contentLength += length;
					NGSAPUtil.writeXML_Debug("[getdocstream]  contentLength : "+contentLength);

					// Only a positive length writes anything; the bytes go out raw, with no
					// multipart framing.
					if (contentLength > 0)
					{
						String newBody = "Acme Corporation";
						StringBuffer newStrBody = new StringBuffer();
						NGSAPUtil.writeXML_Debug("writing byte array stream back to response output stream");
						String strTemp = new String(byteArrayBuffer);
						String testTemp = new String(byteArraySource);
						oStream.write(byteArrayBuffer);
					}

					NGSAPUtil.writeXML_Debug("[getdocstream]  byteArrayBuffer.length : "+byteArrayBuffer.length);
					}
                    else 
					{   //Code is for the search part based on the command type
						NGSAPUtil.writeXML_Debug("Search Code can be written here ");

						// Search works on a file under the working directory's temp/temp, which is
						// created on demand.
						String curdir = System.getProperty("user.dir") + File.separator + "temp" + File.separator + "temp";
						File dirFile = new File(curdir);
						dirFile.mkdirs();
						// Slashes and backslashes in the extension become underscores, so the name
						// stays inside that folder; "a/b" becomes "a_b".
						String docFileName = curdir + File.separator + sCommandType +"_" + documentName + "." + docExt.replaceAll("[\\\\/]", "_");
						// Opened in append mode; the timestamp in the name keeps separate requests
						// from sharing a file.
						FileOutputStream fos = new FileOutputStream(docFileName ,true);
						// search is not supported for tiff, jpg, jpeg and gif images
						String finalResult="0;";
						RandomAccessFile rand = null;
						try
						{
						// Image extensions are never searched, and their answer stays "0;",
						// meaning zero hits.
						if (!(docExt.equalsIgnoreCase("tif")||(docExt.equalsIgnoreCase("tiff"))||(docExt.equalsIgnoreCase("jpg"))||(docExt.equalsIgnoreCase("jpeg"))||(docExt.equalsIgnoreCase("gif"))))
						{

							fos.write(boutStream.toByteArray());
							File file = new File(docFileName);
							int numResults=1;
							startIndex=fromIndex;
							endIndex=toIndex;
							// With no end offset, a text search runs to the file's length and an
							// attribute search has no upper bound.
							if(endIndex==0)
							{
								if(sCommandType.equalsIgnoreCase("search"))
								{
								  endIndex = (int)file.length();
								}
							}
							if(endIndex==0)
							{
								if(sCommandType.equalsIgnoreCase("attrSearch"))
								{
								  endIndex = Integer.MAX_VALUE;
								}
							}
							
							// Reversed bounds are swapped, so from 500 to 100 searches 100 to 500.
							if(startIndex > endIndex)
							{
								int tempIndex=endIndex;
								endIndex=startIndex;
								startIndex=tempIndex;
							}
							
							int offset		  =startIndex;
							
							final String searchString = pattern;
							int patternLength= searchString.length(); 
							// Without numResults only the first hit is returned; 0 or a negative
							// value removes the limit, since each limit check requires numResults
							// > 0.
							if((totalResultstoFetch!=null)&&(!totalResultstoFetch.equals(""))&& (!totalResultstoFetch.equalsIgnoreCase("NULL")))
							{ 
								NGSAPUtil.writeXML_Debug("[getdocstream][Search][Inside If] totalResultstoFetch "+totalResultstoFetch); 
								numResults=Integer.parseInt(totalResultstoFetch);
							}
							NGSAPUtil.writeXML_Debug("[getdocstream][Search] numResults "+numResults); 
							NGSAPUtil.writeXML_Debug("[getdocstream][Search] startIndex "+startIndex); 
							NGSAPUtil.writeXML_Debug("[getdocstream][Search] endIndex "+endIndex); 
							NGSAPUtil.writeXML_Debug("[getdocstream]Searching for " + searchString +" in file..."); 
							NGSAPUtil.writeXML_Debug("[getdocstream][Search]patternLength : " + patternLength); 
							NGSAPUtil.writeXML_Debug("[getdocstream][Search]  File Path : " + docFileName); 
							NGSAPUtil.writeXML_Debug("[getdocstream][Search]File Length: " + file.length()); 
							
							rand = new RandomAccessFile(file,"rw");
							
							String line;
							StringBuffer stringBuffer =new StringBuffer();
							int count=0;
							int lineLength=0;
							int linecount = 0;
							// Holds the file position at which the current line starts;
							// RandomAccessFile.readLine maps each byte to one char, so a line
							// position plus this value is a byte offset in the file.
							int lastLineLength=startIndex;
							int firstIndex = 0;
							int lastIndex = 0;
							rand.seek(startIndex);
							int indexfound = 0;
							 
							if(sCommandType.equalsIgnoreCase("search"))
							{
								while ( (line = rand.readLine()) != null) 
								{
									indexfound = 0;
									linecount++;
									offset=lastLineLength;
									
									// Matching is case-sensitive only for caseSensitive "Y" in any
									// letter case; otherwise both sides are lower-cased.
									if ((caseSensitive != null) && (!caseSensitive.equals("")) && (!caseSensitive.equalsIgnoreCase("NULL")) &&caseSensitive.equalsIgnoreCase("Y")) 
									{
										firstIndex = line.indexOf(pattern);
										lastIndex = line.lastIndexOf(pattern);
										
									} 
									else 
									{
										firstIndex = line.toLowerCase().indexOf(pattern.toLowerCase());
										
										lastIndex = line.toLowerCase().lastIndexOf(pattern.toLowerCase());
										
									}
									
									// Walks every occurrence between the first and last one on the
									// line; when the pattern is absent both are -1, one pass finds
									// nothing, and stepping by the pattern length ends the loop.
									while((firstIndex <= lastIndex)) 
								    {
										 
										 
										if ((caseSensitive != null) && (!caseSensitive.equals("")) && (!caseSensitive.equalsIgnoreCase("NULL")) &&caseSensitive.equalsIgnoreCase("Y")) 
										{
											indexfound = line.indexOf(pattern,firstIndex);
											
											
										} 
										else 
										{
											indexfound =  line.toLowerCase().indexOf(pattern.toLowerCase(),firstIndex);
											
										}
										
									      if (indexfound > -1) 
									      {
									    	  offset = lastLineLength + indexfound;
									    	  int actualPosition = offset;
									    	  
									    	  // A hit whose end would pass endIndex stops this
									    	  // line's loop; later lines start further on and stop
									    	  // at the same check.
									    	  if((offset + patternLength) > endIndex)
									    	  {
									    		  break;
									    	  }
									    	  
									    	  // Once the limit is reached, the break leaves only
									    	  // this line, and each later hit meets the same test,
									    	  // so no more are recorded.
									    	  if((numResults > 0) && (count >= numResults))
									    	  {
									    		  break;
									    	  }	 
									    	  count++;
									    	  
											  stringBuffer.append(actualPosition);
									    	  stringBuffer.append(";");
									    	  NGSAPUtil.writeXML_Debug("\n"+pattern+" found at position " + indexfound 
													+ " on line " + linecount + "\tOffset : "+offset+"\tactualPosition : "+actualPosition);
									 
									    	  // Stepping by one finds overlapping hits: "aa" in
									    	  // "aaa" is reported at 0 and at 1.
									    	  firstIndex = indexfound + 1; //continue searching after this occurrence
									      }
									      else
									      {
									    	  firstIndex += patternLength; 
									      }
										
									}
									// After readLine the file pointer is the start of the next
									// line, which becomes the base offset for its hits.
									lastLineLength=(int)rand.getFilePointer();
									
									
								}
								
								// The answer is the count followed by each byte offset; hits at 12
								// and 80 give "2;12;80;".
								finalResult=count+";"+stringBuffer.toString();
							}
							else if(sCommandType.equalsIgnoreCase("attrSearch"))
							{ 
								//Code for the Attribute Search
								NGSAPUtil.writeXML_Debug(" Attribute Search Code can be written here ");
								String tempLine=null;
								
								String strOffset="0";
								String recordLength="0";
								HashMap dKeyHashMap=new HashMap();
								HashMap patternHashMap=new HashMap();
								HashMap patternStringMap=new HashMap();
								String[] arrAttribute;
								
								String attributeKey;
								String attributelength;
								int patternOffSet= 0;
								String searchStr=null;
								StringBuffer stringBuffer1 =new StringBuffer(100);
								
								 // The pattern is read as triples of field offset, field length
								 // and value, split on '+', '#' or space; "10#5#ABC+20#3#XY" gives
								 // (10,5,"ABC") and (20,3,"XY").
								 StringTokenizer tokenizer = new StringTokenizer(pattern,"+# ");
								 String token;
								 while(tokenizer.hasMoreTokens())
								 {
									 token=tokenizer.nextToken();
									 if((token!=null)&&(!token.equals(""))&&(!token.equalsIgnoreCase("NULL")))
									 {
										 patternOffSet = Integer.parseInt(token);
									 }
									 token=tokenizer.nextToken();
									 if((token!=null)&&(!token.equals(""))&&(!token.equalsIgnoreCase("NULL")))
									 {
										 patternLength = Integer.parseInt(token);
									 }
									 searchStr=tokenizer.nextToken();
									 
									 NGSAPUtil.writeXML_Debug(" Attribute Search searchStr : "+ searchStr);
									 NGSAPUtil.writeXML_Debug(" Attribute Search searchStr.length() : "+ searchStr.length());
									 NGSAPUtil.writeXML_Debug(" Pattern :  "+pattern);
									 NGSAPUtil.writeXML_Debug(" Attribute Search patternLength : "+patternLength);
									 
									 // A value longer than its field can never fit, so the request
									 // ends with a 404.
									 if(searchStr.length() > patternLength)
									 {
										 errorCode = Integer.toString(404);
										 errorDescription="[getdocStream][Pattern length MisMatch:]";
										 throw new WFContRepException(errorCode, "", "", "", errorDescription, "","");
										
									 }
									 
									 // Both maps are keyed by field offset, so a second triple
									 // with the same offset replaces the first.
									 patternHashMap.put(patternOffSet, patternLength);
									 patternStringMap.put(patternOffSet, searchStr);
									
								 }
								 
								 
								NGSAPUtil.writeXML_Debug("\nSearching for " + pattern +" in file...");
								int counter=0; 
								int totalNoOfPatterns=patternStringMap.size();
								
								 offset		  =0;
								 
							     rand.seek(offset);
								
								 while ( (line = rand.readLine()) != null) 
									{
									NGSAPUtil.writeXML_Debug("Line : "+line);
									 // DKEY lines declare the fields: the last two
									 // whitespace-separated tokens are the field's offset and
									 // length, so a line ending "10 5" records a field at 10 of
									 // length 5.
									 if(line.indexOf("DKEY")>-1)
									 {
										 int dKeyOffset,dKeyOffsetLength;
										 dKeyOffset=0;
										 dKeyOffsetLength=0;
										 arrAttribute=line.split("\\s+");
										 attributeKey=arrAttribute[arrAttribute.length-2];
										 NGSAPUtil.writeXML_Debug("\nattributeKey : "+attributeKey+";");
										 attributelength=arrAttribute[arrAttribute.length-1];
										 NGSAPUtil.writeXML_Debug("\tattributelength : "+attributelength+";");
										 if((attributeKey!=null)&&(!attributeKey.equals(""))&&(!attributeKey.equalsIgnoreCase("NULL")))
										 {
											 dKeyOffset=Integer.parseInt(attributeKey);
										 }
										 if((attributelength!=null)&&(!attributelength.equals(""))&&(!attributelength.equalsIgnoreCase("NULL")))
										 {
											 dKeyOffsetLength=Integer.parseInt(attributelength);
										 }
										 dKeyHashMap.put(dKeyOffset, dKeyOffsetLength);
									 }
									 else if(line.indexOf("DAIN")>-1)
									 {
										
										 // For a line "120 45 DAIN..." the record offset is "120"
										 // and its length "45"; the text after DAIN is the record
										 // that the field offsets index from 0.
										 strOffset=line.substring(0,line.indexOf(" "));
										 recordLength=line.substring(line.indexOf(" ")+1,line.indexOf("DAIN")-1);
										 tempLine=line.substring(0,line.indexOf("DAIN"));
										 line=line.substring(line.indexOf("DAIN")+4);
								
										int noOfPatterMatched=0;
												 // Records before startIndex are skipped, and the
												 // first record at or past endIndex ends the scan.
												 if(Integer.parseInt(strOffset)< startIndex)
												 {
													 continue;
												 }
												 if(Integer.parseInt(strOffset)>=endIndex)
												 {
													 break;
												 }
											
										Iterator keys = patternHashMap.keySet().iterator(); //returns a set view of the keys contained in this map
									
										int i=0;
										while (keys.hasNext()) 
										{
											  Object offsetKey = keys.next();
											  NGSAPUtil.writeXML_Debug("[getdocstream][attrsearch]offsetKey : "+offsetKey);
											  String searchpattern=null;
											
											// Only for the first record in range, each pattern's
											// length must equal the DKEY length at the same
											// offset; an offset with no DKEY line also fails, with
											// a 404.
											if (counter==0)
											{
												if(!patternHashMap.get(offsetKey).equals(dKeyHashMap.get(offsetKey)))
												{
													 NGSAPUtil.writeXML_Debug("[getdocstream][attrsearch]PatternHash map : "+patternHashMap.get(offsetKey));
													NGSAPUtil.writeXML_Debug("[getdocstream][attrsearch]Dkey Hash Map : "+dKeyHashMap.get(offsetKey));
													
													errorCode = Integer.toString(404);
													errorDescription="[getdocStream][Pattern length MisMatch:]";
													throw new WFContRepException(errorCode, "", "", "", errorDescription, "","");
												}
											}
											
											  
											int index1=-1,index2=-1;
											
											index1=(Integer)offsetKey;
											
											index2 = index1+(Integer)patternHashMap.get(offsetKey);
											String substringOfLine=line.substring(index1,index2);
											 searchpattern=(String)patternStringMap.get(offsetKey);
											 NGSAPUtil.writeXML_Debug("[getdocstream][attrsearch]searchpattern : "+ searchpattern+"\tsearchpattern Length : "+searchpattern.trim().length());
											 NGSAPUtil.writeXML_Debug("[getdocstream][attrsearch]substringOfLine : "+ substringOfLine+"\tsubstringOfLine Length : "+substringOfLine.trim().length());
											
											 if ((caseSensitive != null) && (!caseSensitive.equals("")) && (!caseSensitive.equalsIgnoreCase("NULL")) &&caseSensitive.equalsIgnoreCase("Y")) 
											{
												// A field matches when it contains the value rather
												// than equals it, so "AB" matches a field holding
												// "XABY".
												if(substringOfLine.indexOf(searchpattern)> -1)
												{
													noOfPatterMatched++;
												}
												
											}
											 else
											 {
												 if(substringOfLine.toLowerCase().indexOf(searchpattern.toLowerCase())>-1)
												 {
													 noOfPatterMatched++;
												 }
											 }
											i++;	
										}
										
										// Counts the in-range records examined, which limits the
										// DKEY length check to the first of them.
										counter++;	//Incrimenting the counter with the counter to fetch the record
										linecount++;
										boolean isResultFound=false;
										// offset adds up each DAIN line's length, prefix and the
										// four-letter marker included; once it passes endIndex the
										// scan stops.
										offset =offset+tempLine.length()+4;
										lineLength=line.length();
										
										if(lineLength==0)
										{
											lineLength=lineLength+1;
										}
										
										
										if(offset > endIndex)
								    	  {
								    		  break;
								    	  }
										if((offset+lineLength) >= endIndex)
										{
											line=line.substring(0,endIndex-offset);
											
										}
										offset  = offset+line.length(); 
								    	  
								    	  // All patterns must match in the same record, and a
								    	  // partial match counts as a miss.
								    	  if(noOfPatterMatched==totalNoOfPatterns)
								    	  {
								    		  isResultFound=true;
								    	  }
								    	  else
								    	  {
								    		  isResultFound=false;
								    		  
								    	  }
								      if(isResultFound)
								    	  {
								    	  count++;
								    	  
								    	  // Each hit contributes its record offset and record
								    	  // length as taken from the DAIN line.
								    	  stringBuffer.append(strOffset);
								    	  stringBuffer.append(";");
								    	  stringBuffer.append(recordLength);
								    	  stringBuffer.append(";");
								    	  
								    	  NGSAPUtil.writeXML_Debug("Total count :  "+count); 
								    	  NGSAPUtil.writeXML_Debug("Total No Of Pattern :  "+totalNoOfPatterns);
								    	  NGSAPUtil.writeXML_Debug("noOfPatterMatched :  "+noOfPatterMatched+"\tisResultFound : "+isResultFound);
								    	  NGSAPUtil.writeXML_Debug("strOffset :  "+strOffset+ "recordLength : "+recordLength);
								    	  }
								    	  
								    	  
								    	  // With a positive limit the scan stops as soon as that
								    	  // many records have matched.
								    	  if(numResults > 0	)
								    	  {
								    		  if(count >= numResults)
								    		  {
								    			  break;
								    		  }
								    	  }
									 }
									 
								 }
								 
								 

								 // The answer is the count followed by offset;length pairs; one
								 // hit gives "1;120;45;".
								 finalResult=count+";"+stringBuffer.toString();
							}
							 
					}
						}
						finally
						{
							// Runs on success and on failure alike, so the temporary copy is
							// always closed and then deleted.
							if (rand != null)
							{
								rand.close();
							}
							fos.close();
							new File(docFileName).delete();
						}
					
						NGSAPUtil.writeXML_Debug("[getdocstream][Search]finalResult : "+finalResult);
						// contentLength is still 0 in this branch, so it becomes exactly the
						// answer's length.
						contentLength += finalResult.length();
						NGSAPUtil.writeXML_Debug("[getdocstream]  contentLength : "+contentLength);
						response.setStatus(200);
						response.setContentLength(contentLength);
						DataOutputStream dos = new DataOutputStream(oStream);
						// writeBytes sends one byte per char, so the byte count matches the length
						// set above.
						dos.writeBytes(finalResult);
						// Closing the wrapper also closes the servlet output stream.
						dos.close();
					
                }
				}
				NGSAPUtil.writeXML_Debug("[getdocstream]  docExt_d >> "+docExt_d);
				
				if((volIndex!=null)&&(!volIndex.equals(""))&&(!volIndex.equalsIgnoreCase("NULL")))
				{
					volumeIndex=new Short(volIndex).shortValue();
				}
				 
				if((imageId!=null)&&(!imageId.equals(""))&&(!imageId.equalsIgnoreCase("NULL")))
				{
					imageIndex= new Integer(imageId);
				}
				
				
				

				// The descriptor component, named by ImageId_d, is fetched into a fresh buffer and
				// its bytes are appended after whatever the main part wrote; the fetch runs only
				// when the main VolId and ImageId indexes are set.
				if ((docExt_d != null) && (docExt_d.equalsIgnoreCase("alfD")))
				{
					// Code for descr
					
					try 
					{
						boutStream = new ByteArrayOutputStream();
						if (volumeIndex > -1 && imageIndex > -1)
						{
							CPISDocumentTxn.GetDocInFile_MT(null, jtsIpAdd,(short)jtsPort,imgCabinetName,new Short(siteId), new Short(volIndex),new Integer(ImageId_d),null,boutStream,siteName);
						}
						strBody = new StringBuffer();
						strBody.append(lineEnd + twoHyphens + strBoundary + lineEnd);
						strBody.append("Content-Disposition: form-data; filename=\"descr\"" + lineEnd);
						strBody.append("X-compId: descr" + lineEnd);
						strBody.append("Content-Type: application/x-alf-descr" + lineEnd);
						strBody.append("Content-Length: " + boutStream.size() + lineEnd);
						strBody.append(lineEnd + lineEnd);

						body = strBody.toString();
						iBodyLength = body.length();
						NGSAPUtil.writeXML_Debug("[getdocstream]  iBodyLength descr :"+ iBodyLength);
						
						// The response length grows by the descriptor's size, so it covers both
						// components.
						contentLength += boutStream.size();
						if (contentLength > 0) 
						{
							boutStream.writeTo(oStream);

							NGSAPUtil.writeXML_Debug("[getdocstream]  content length set : "+boutStream.size());
						}

					} catch (JPISException ex) 
					{
						// An image-server error here sends a 500; any other exception is logged,
						// and the response goes on to be closed normally.
						response.sendError(500, ex.getMessage());
						NGSAPUtil.writeError("[getdocstream] JPISException : " + ex + " : "	+ ex.getMessage(), ex);
					} catch (Exception e) 
					{
						NGSAPUtil.writeError("[getdocstream] Exception : " + e + " : " + e.getMessage(), e);
					}
				}

				strBody = new StringBuffer();
				strBody.append(twoHyphens + strBoundary + twoHyphens + lineEnd);

				body = strBody.toString().trim();

				iBodyLength = body.length();
				NGSAPUtil.writeXML_Debug("[getdocstream]  iBodyLength end :"+ iBodyLength);
				NGSAPUtil.writeXML_Debug("[getdocstream] contentLength : "+ contentLength);
				// The total of all bytes written in the DocView branch is declared here, after the
				// body.
				response.setContentLength(contentLength);

				oStream.flush();
				oStream.close();
				boutStream.close();
				NGSAPUtil.writeXML_Debug("[getdocstream]  Document displayed end");

			}
		} 
		catch (WFContRepException wcx)
		{
			String mainErrorCode=wcx.getMainCode();
			String errorDescription=wcx.getDescription();
			NGSAPUtil.writeError("WFContRepException in getDocStream  mainErrorCode : "+mainErrorCode);
			NGSAPUtil.writeXML_Info("WFContRepException Error Code : "+mainErrorCode+"\n ErrorDescription :"+errorDescription);
			int errorCode=500;
			// A numeric main code becomes the HTTP status, so "404" from the pattern checks sends
			// 404; an empty code sends 500.
			if((mainErrorCode!=null)&&(!mainErrorCode.equals("")))
			{
				errorCode=Integer.parseInt(mainErrorCode);
				NGSAPUtil.writeXML_Info("WFContRepException Error Code in Integer : "+errorCode);
			}
			response.setStatus(errorCode);
			
			response.sendError(errorCode, wcx.getDescription());
			NGSAPUtil.writeError("ErrorDescription : " + wcx.getDescription(),wcx);
		}
		catch (Exception ex) 
		{
			// Other exceptions are logged only, and no error status is set here.
			NGSAPUtil.writeError("[getdocstream] Exception : " + ex + " : "+ ex.getMessage(), ex);
		}
		
	}
		
}

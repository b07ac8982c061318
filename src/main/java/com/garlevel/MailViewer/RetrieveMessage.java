package com.garlevel.MailViewer;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBString;

import com.garlevel.MailViewer.util.UtilityFunctions;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapGroup;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.utilbeans.NotifyThumbnail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

/**
 * 
 * This class retrieves a message i.e. a "nmsg" file and reads it. 
 * Its methods deal with "nmsg" file, download them to a specified path, 
 * parse them, etc.
 *
 */
public class RetrieveMessage 
{
	/** Get the main message ("nmsg" type) from JTS and 
	 * download it to the specified file
	 * @param iDocId			Document Id of the document in JTS
	 * @param sDestFile			Destination of the file
	 * @param sISIndex			ISIndex of the document
	 * @param sessionBean		EWSessionBean object
	 * @return String			Returns msg, that if not equal '1' indicates error
	 * @throws 					Exception on connection error with JTS
	 */
	public static String getMainMessageFile(int iDocId, String sDestFile, 
												String sISIndex, 
												EWSessionBean sessionBean)
												throws Exception
	{	
		String inputXml,outXml;
		int index;
		FileOutputStream outStream;
		String sISDocId, sISVolId,isindex;
		
		isindex = sISIndex;
		
		if(isindex == null || isindex.equals(""))
		{
			DMSInputXml ipObj = new DMSInputXml();
			inputXml = "";
			outXml = null;
			try
			{
				inputXml = ipObj.getGetDocumentPropertyXml(sessionBean.getCabinetName(),
						                                   sessionBean.getUserDbId(),
								                           "",
				                                           String.valueOf(iDocId),
				                                           "N",
				                                           null);
			}
			catch(Exception e)
			{
				throw new EWException(e.getMessage());
			}
			
			try
			{
				outXml = sessionBean.execute(inputXml);
			}
			catch(EWException ex)
			{
				return "error executing XML on JTS::" + ex.getMessage();
			}
			catch(IOException ex)
			{
				return "error executing XML on JTS::" + ex.getMessage();
			}

			DMSXmlResponse objXmlResponse = new DMSXmlResponse(outXml);
			// When no ISIndex is passed, it is read from the document properties; the status of
			// that response is not checked before use.
			isindex = objXmlResponse.getVal("ISIndex");
		}
			
		//separate ISIndex
		index = isindex.indexOf("#");
		if (index == -1)
		{
			return "Invalid ISIndex ";
		}

		sISDocId = isindex.substring(0 , index);
		// The volume id is taken as everything after the first '#', minus a trailing '#' if
		// present, so an ISIndex like "123#4#" or "123#4" gives doc id "123" and volume id "4".
		sISVolId = isindex.endsWith("#") ? isindex.substring(index+1 ,isindex.length()- 1)
										 : isindex.substring(index+1);

	
		outStream = null;
		try
		{
			// The destination file is created or truncated before the download, so a failed
			// retrieval still leaves an empty or partial file.
			outStream = new FileOutputStream(sDestFile);

			//get the Document in specified File i.e. get the attachment from jts
			JPDBString siteName=new JPDBString();
			CPISDocumentTxn.GetDocInFile_MT(null, 
					sessionBean.getJtsIpAddress(), 
					Short.parseShort(sessionBean.getJtsPort()),
					sessionBean.getImgSrvrCabName(),
					(short)1, 
					Short.parseShort(sISVolId), 
					Integer.parseInt(sISDocId), 
					null, 
					outStream, 
					siteName);
		}
		catch(JPISException ex)
		{
			// Closes the file before returning so a partly written destination file is not left
			// open.
			try
			{
				outStream.close();
			}
			catch(IOException e)
			{}

			return "could not retrieve the document::" +
						ex.m_nError;
		}
		catch(IOException ex)
		{
			return "could not retrieve the document::" + ex.getMessage();
		}

		try
		{
			outStream.close();
		}
		catch(IOException e)
		{}

		// "1" is the success marker; every other return is an error text.
		return "1";
	}


	/**  get list of the attachments of a document <BR/>
	 * this method will create a string in the format 
	 * AttachDocId#AttachName#NoOfPages#ISDocId#VolumeId#PullPrintFlag&AttachDocId#AttachName#NoOfPages#ISDocId#VolumeId#PullPrintFlag&.....
	 *  
	 * @param iDocId				Document Id of the document in JTS
	 * @param sbAttachList			reference to a string buffer that will get the format string
	 * @param sessionBean			EWSessionBean object
	 * @return String				Returns '1' on succesfull execution.  
	 * @throws 						Exception on connection error with JTS
	 */
	public static String getAttachmentsForDoc(int iDocId, 
												StringBuffer sbAttachList, 
												EWSessionBean sessionBean)
												throws Exception
	{
		String inputXml,outXml;

		if(sessionBean == null)
		{
			return "Not connected with JTS";
		}

		//create the return string as per the required format
		String returnStr = "";
		inputXml = "";
		outXml = null;
		try
		{
			DMSInputXml ipObj = new DMSInputXml();
			inputXml = ipObj.getGetDocumentListExtXml(sessionBean.getCabinetName(),
													sessionBean.getUserDbId(),
				                                    "",
				                                    "-1",
				                                    String.valueOf(iDocId),
				                                    "0",
				                                    "",
				                                    "1",
				                                    "50",
				                                    "2",  // loading type '2' means also
														  // load attachments
				                                    "A",  // order by column name
				                                    "N",  // sort order
				                                    "0",  // refresh count
				                                    "",   // last document field value
				                                    null,// index of navigated volume
				                                    null,// document id of navigated doc
				                                    null,// page no of navigated doc
				                                    "N",  // NoTotalCountFlag character.
				                                    "N",  // CountQueryLimitFlag character.
				                                    null, // Index field names separated with # character
				                                    "N",  // Indicates search in Unclassified folder
				                                    null, // Indicates Document Property Filter XML
				                                    null);// PreFetchFlag character.
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}

		try
		{
			outXml = sessionBean.execute(inputXml);
		}
		catch(EWException ex)
		{
			return "error executing XML on JTS::" + ex.getMessage();
		}
		catch(IOException ex)
		{
			return "error executing XML on JTS::" + ex.getMessage();
		}

		DMSXmlResponse objXmlResponse = new DMSXmlResponse(outXml);
		// A non-zero status is reported as "0" rather than as an error message.
		if(!(objXmlResponse.getVal("Status").equals("0")))
		{
			//can not read the document
			return "0";
		}

		String sNoOfRec = objXmlResponse.getVal("NoOfRecordsFetched");
		int iNoOfRec = Integer.parseInt(sNoOfRec);
		// A negative record count is treated like a failed status and reported as "0".
		if(iNoOfRec < 0)
		{
			return "0";
		}

		// With no records the buffer receives the marker "empty"; copyMessage and deleteMessage
		// skip that token when splitting the list on '&'.
		if(iNoOfRec == 0)
		{
			//there is no attachment
			sbAttachList.append("empty");
			return "1";
		}
		else
		{
			//get the xml list
			DMSXmlList objXmlList = 
					objXmlResponse.createList("Documents","Document");

			while(objXmlList.hasMoreElements())
			{
				// The first record is written without a leading '&' and every later record is
				// prefixed with one, so the list has no leading or trailing separator.
				if(returnStr.equals(""))
				{
					returnStr = objXmlList.getVal("DocumentIndex") + "#" + //docid
					objXmlList.getVal("DocumentName").trim() + "." + objXmlList.getVal("CreatedByAppName").trim() + "#" + //name
					objXmlList.getVal("NoOfPages").trim() + "#";//no of pages

					//now the ISIndex in this format:
					//ISDocID#ISVolID
					StringTokenizer stTemp = 
						new StringTokenizer(objXmlList.getVal("ISIndex").trim(),"#");
					// If ISIndex has fewer than two '#' parts, the ISDocId and volume fields are
					// omitted, so that record has fewer '#' fields than the documented format.
					if(stTemp.countTokens() >= 2)
					{
						returnStr = returnStr + stTemp.nextToken();
						returnStr = returnStr + "#" + stTemp.nextToken();
					}

					// last flag = pullflag
					returnStr  = returnStr + "#" + objXmlList.getVal("PullPrintFlag");		
				}			
				else
				{
					returnStr = returnStr + "&" + 
								objXmlList.getVal("DocumentIndex") + "#" + //docid
								objXmlList.getVal("DocumentName").trim() + "." + objXmlList.getVal("CreatedByAppName").trim() + "#" + //name
								objXmlList.getVal("NoOfPages").trim() + "#";//no of pages

					//now the ISIndex in this format:
					//ISDocID#ISVolID
					StringTokenizer stTemp = 
						new StringTokenizer(objXmlList.getVal("ISIndex").trim(),"#");
					if(stTemp.countTokens() >= 2)
					{
						returnStr =	returnStr + stTemp.nextToken();
						returnStr =	returnStr + "#" + stTemp.nextToken();
					}
					
				
					// last flag = pullflag 
					returnStr = returnStr + "#" + objXmlList.getVal("PullPrintFlag");
				}
				// skip advances to the next Document element; without it the loop would not end.
				objXmlList.skip();
			}
			objXmlList = null;
			objXmlResponse = null;
			sbAttachList.append(returnStr);
			return "1";
		}
	}


	/** Get folder Id for a folder name in a parent folder
	 * @param sessionBean		EWSessionBean object
	 * @param parentFolderIndex	Index of the parent folder
	 * @param sFolderName		Name of the folder, index of whose is required 
	 * @return int				Returns the folder index, '-1' on un-succesfull execution 
	 * @throws 					Exception on connection error with JTS
	 */
	public static int getJTSFolderIdForName(	EWSessionBean sessionBean, 
												String parentFolderIndex,
												String sFolderName)
												throws Exception
	{
		String inputXml,outXml;
		int folderIndex;
		
		DMSInputXml ipObj = new DMSInputXml();
		DMSXmlResponse objXmlResponse = null;
		inputXml = "";
		outXml = null;
		try
		{
			inputXml = ipObj.getGetFolderIdForNameXml(sessionBean.getCabinetName(),
													sessionBean.getUserDbId(),
													parentFolderIndex,
													sFolderName);
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}

		try
		{
			outXml = sessionBean.execute(inputXml);
		}
		catch(EWException ex)
		{
			return -1;
		}
		catch(IOException ex)
		{
			return -1;
		}

		objXmlResponse = new DMSXmlResponse(outXml);
		
		if(!objXmlResponse.getVal("Status").equals("0"))
		{
			return -1;
		}
		
		// Returns the FolderIndex of the named folder; -1 means the request failed or the status
		// was not "0".
		folderIndex = Integer.parseInt(objXmlResponse.getVal("FolderIndex"));		
		
		return folderIndex;
	}


	/** Save a document file in the user's inbox folder or the attachment folder
	 * @param sessionBean			EWSessionBean object
	 * @param sFolderName			Name of the folder
	 * @param sUserName				User name
	 * @param sFolderType			"I" for the inbox folder, otherwise the attachment folder
	 * @param sDocFilePath			Path of the document file
	 * @return int					Document Index, if execution is succesfull, '-1' otherwise  
	 * @throws 						Exception on connection error with JTS
	 */
	public static int saveDocInFolder(	EWSessionBean sessionBean, 
												String sFolderName,
												String sUserName, 
												String sFolderType,
			                                     String sDocFilePath, 
												String sPPSrvIp,
			                                     int iPPPort,
											String sAuthorAndAttachments,
											boolean generateThumbnail) throws Exception
	{
		if(sessionBean == null)
		{
			return -1;
		}
		DMSInputXml ipObj = new DMSInputXml();
		DMSXmlResponse objXmlResponse = null;
		String inputXml = "";
		String userInboxId = "";
		// "I" selects the logged-in user's inbox folder; any other value uses the session's
		// attachment folder.
		if(sFolderType.equals("I"))
		{
			userInboxId = 
						sessionBean.getLoggedInUser().getInboxFolderId();
		}
		else
		{
			userInboxId = 
					sessionBean.getAttachFolderId() + "";
		}
		String IsvrCabinet = sessionBean.getImgSrvrCabName();

		//get the doc name without the extension
		String docNameWithoutExt = null;
		
		String fileSep = System.getProperty("file.separator");
		// A path with no platform file separator is rejected, since the name and extension are cut
		// from what follows the last separator.
		int index = sDocFilePath.lastIndexOf(fileSep);
		if(index == -1)
		{
			return -1;
		}
		// indexExt is relative to the file name after the last separator, not to the full path;
		// later substrings of fName rely on that.
		int indexExt = sDocFilePath.substring(index+1).lastIndexOf(".");
		if(indexExt == -1)
		{
			return -1;
		}
		String docExt = sDocFilePath.substring(index+1).substring(indexExt + 1);
		
		try
		{
			if(docExt.equalsIgnoreCase("nmsg"))
			{
				//use the subject, first 50 chars, as the document name
				RandomAccessFile msgFile = new RandomAccessFile(sDocFilePath, "r");
				long lenFile =  msgFile.length();
				// The whole nmsg file is read into memory; the cast to int limits this to files
				// under 2 GB.
				byte[] data = new byte[((int)lenFile)];
				msgFile.readFully(data);
				msgFile.close();

				docNameWithoutExt = getTagValue(new String(data), "subject");
				// getTagValue reports failures as these literal strings rather than throwing, so
				// they must be compared here to fall back to "Unknown".
				if(docNameWithoutExt.equals("no such tag found") || 
					docNameWithoutExt.equals("corresponding end tag not found"))
				{
					docNameWithoutExt = "Unknown";
				}
				else
				{
					// The subject is cut to at most 50 characters; shorter subjects are kept
					// whole.
					docNameWithoutExt = generateMsgFileName(docNameWithoutExt, (short)50);
				}
			}
			else
			{
				//file is not a "nmsg" file i.e. is an attachment
				//get the name after removing the prefix up to the first "_"
				String fName = sDocFilePath.substring(index+1);
				index = fName.indexOf("_");
				if(index != -1)
				{
					// The end index indexExt was measured on the full file name, so this substring
					// keeps the text between the first '_' and the last '.', e.g. "12_report.pdf"
					// gives "report".
					docNameWithoutExt = fName.substring(index + 1, indexExt);
				}
				else
				{
					docNameWithoutExt = fName.substring(0, indexExt);
				}
			}			
		}
		catch(Exception exc)
		{
			return -1;
		}
		
		//now remove the unallowed chars from name
		String toReplace = "_";
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "|", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "#", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, ",", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, ":", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "<", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, ">", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "*", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "?", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "\"", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "/", toReplace);
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "\\", toReplace);
		// Runs of "..." are replaced last, after the single characters, so each group of three
		// dots becomes one '_'.
		docNameWithoutExt = UtilityFunctions.replaceString(docNameWithoutExt, "...", toReplace);
	
		File inputFile = new File(sDocFilePath);

		String retXml = null;
		try
		{
			retXml = sessionBean.addDocumentToFolder(
															IsvrCabinet,
															docNameWithoutExt,
				                                            "", //Checklist Index
															inputFile, 
				                                            userInboxId, 
															"Y",//Auto save 
															sUserName,//User Name 
															"", 
															"1", //aStatic
															null,
															null,
															sAuthorAndAttachments,
															sessionBean.getImageVolId()
									);
				
			
		}
		catch(EWException e)
		{
			return -1;
		}
		catch(IOException e)
		{
			return -1;
		}

		objXmlResponse = new DMSXmlResponse(retXml);
		if(!objXmlResponse.getVal("Status").equals("0"))
		{
			//can not add the document
			return -1;
		}

		// send this doc to thumbnail server
		if(generateThumbnail)
		{
			NotifyThumbnail	nt = new NotifyThumbnail();
			nt.notify(
						sessionBean.getCabinetName(),
						sessionBean.getJtsIpAddress(),
						sessionBean.getJtsPort(),
						sessionBean.getImgSrvrIP(),
						sessionBean.getImgSrvrPort() + "",
						objXmlResponse.getVal("DocumentIndex"),
						objXmlResponse.getVal("ISIndex"),
						objXmlResponse.getVal("CreatedByAppName"),
						objXmlResponse.getVal("DocumentType"),
						objXmlResponse.getVal("DocumentName"),
						objXmlResponse.getVal("NoOfPages"),
						EWSessionBean.getIniValue("SuperUserName"),
						EWSessionBean.getIniValue("SuperUserPassword"),
						EWSessionBean.getIniValue(sessionBean.getCabinetName(),
														"ThumbnailServerIp", ""),
						Integer.parseInt(
								EWSessionBean.getIniValue(sessionBean.getCabinetName(), 
														"ThumbnailServerPort", "0"))
					);
		}

		// Returns the new document index from the add response.
		return  
				Integer.parseInt(objXmlResponse.getVal("DocumentIndex"));
	}
	/** Get index id, first index id for the JTS, if executtion is succesfull
	 * @param sessionBean			EWSessionBean object
	 * @return int					Index Id, '-1' on un-succesfull execution 
	 * @throws 						Exception on connection error with JTS
	 */
	public static int getIndexList(	EWSessionBean sessionBean)
												throws Exception
	{
		if(sessionBean == null)
		{
			return -1;
		}
		
		DMSInputXml ipObj = new DMSInputXml();
		String inputXml = "";
		String outXml = null;
		try
		{
			inputXml = ipObj.getGetGlobalIndexListXml(sessionBean.getCabinetName(),
							sessionBean.getUserDbId(),
							"G", //Type of index to be fetched from DMS
							"X", //Translation flag of index to be fetched from DMS
							"0", //Range of index to be fetched from DMS
							"1"); //Index Language
			
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}

		try
		{
			outXml = sessionBean.execute(inputXml);
		}
		catch(EWException ex)
		{
			return -1;
		}
		catch(IOException ex)
		{
			return -1;
		}

		DMSXmlResponse objXmlResponse = new DMSXmlResponse(outXml);
		if(!objXmlResponse.getVal("Status").equals("0"))
		{
			//can not read the index list
			return -1;
		}
		
		if(objXmlResponse.getVal("NoOfRecordsFetched").equals("0"))
		{
			return -1;
		}

		DMSXmlList objXmlList = objXmlResponse.createList("GlobalIndexes","Field");
		
		// Only the first global index returned is used.
		return Integer.parseInt(objXmlList.getVal("IndexId"));
	}


	/** Associate index id, to the doc and attachment ids 
	 * @param sessionBean			EWSessionBean object
	 * @param iIndexId				Index Id
	 * @param sMainDocId			Document index-main doc
	 * @param sAttachDocId			Document index-attachment 
	 * @return int					status of the JTS response, '0' on succesfull execution, '-1' on execution error
	 * @throws 						Exception 
	 */
	public static int associateIndexWithDoc(	EWSessionBean sessionBean, 
												int iIndexId, 
												String sMainDocId, 
												String sAttachDocId)
												throws Exception
	{
		if(sessionBean == null)
		{
			return -1;
		}
		DMSInputXml ipObj = new DMSInputXml();
		//first make the field xml that will hold the 
		//attachment doc ID as the index field
		String fieldXml = 
				ipObj.getChangeDocPropFieldXml(String.valueOf(iIndexId),
				        						"X",//translation flag
												sAttachDocId);
		
		ipObj = null;
		ipObj = new DMSInputXml();
		String inputXml = "";
		String outXml = null;
		try
		{
			inputXml = ipObj.getAddGlobalIndexToDocumentXml(
											sessionBean.getCabinetName(),
											sessionBean.getUserDbId(),
											sMainDocId,
											fieldXml);
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}

		try
		{
			outXml = sessionBean.execute(inputXml);
		}
		catch(EWException ex)
		{
			return -1;
		}
		catch(IOException ex)
		{
			return -1;
		}

		DMSXmlResponse xmlResponse = new DMSXmlResponse(outXml);

		// Returns the raw JTS status, so any non-zero value means failure, and -1 means the
		// request could not be sent.
		return Integer.parseInt(xmlResponse.getVal("Status"));
	}


	/** Delete a document from jts
	 * @param sessionBean			EWSessionBean object
	 * @param docId					Document Id to be deleted
	 * @return String				'1' on succesfull deletion, '0' or error message otherwise
	 * @throws 						Exception on connection error with JTS 
	 */
	public static String deleteDocument(	EWSessionBean sessionBean, 
											String docId)
											throws Exception
	{
    	if(sessionBean == null)
    	{
    		return "Not connected with JTS";
    	}
    	
    	String inputXml = "";
    	String outputXml = null;
		DMSXmlResponse xmlResponse = null;
		int usedSpace;
		int val;
		
		String isImgIndex = "";
		//delete the document
		DMSInputXml ipObj = new DMSInputXml();
		inputXml = "";
		try
		{
			inputXml = ipObj.getDeleteDocumentXml(
					sessionBean.getCabinetName(), 
					sessionBean.getUserDbId(), 
					docId, 
					"Y", 
					null
					);
			outputXml = sessionBean.execute(inputXml);

			xmlResponse = new DMSXmlResponse(outputXml);

			// The used space of the group is adjusted only when the delete succeeded, before the
			// image on the image server is removed.
			if(((xmlResponse.getVal("Status")).equalsIgnoreCase("0")))
			{
				usedSpace = Integer.parseInt(sessionBean.getSizeOfDoc(
										xmlResponse.getVal("DocumentSize")));
				val = 1;
				EWMapGroup.setUsedSpace(sessionBean.getCabinetId(),
										sessionBean.getMainGroupId(),
										usedSpace, val);
			}
			if (!(xmlResponse.getVal("Status").equals("0")))
			{
				//can not delete the document
				return "0";
			}

			isImgIndex =  xmlResponse.getVal("ISIndex");
				
			// A document with no ISIndex or "0#0" has no stored image, so only the DMS record is
			// deleted.
			if(isImgIndex != null && !(isImgIndex.equalsIgnoreCase("")) &&
					!(isImgIndex.equalsIgnoreCase("0#0")))
			{
				JPISIsIndex isIndex = new JPISIsIndex();
					
				StringTokenizer st = new StringTokenizer(isImgIndex,"#");
				String imgDocId = st.nextToken();
				String imgVolId = st.nextToken();
				// The volume id is narrowed to short, so values above 32767 wrap.
				isIndex.m_sVolumeId = (short) Integer.parseInt(imgVolId);			
				isIndex.m_nDocIndex = new Integer(imgDocId);			
				short jtsPortNo = (short) Integer.parseInt(sessionBean.getJtsPort());
				CPISDocumentTxn.DeleteDoc_MT(
					null,
					sessionBean.getJtsIpAddress(),
					jtsPortNo,
					sessionBean.getImgSrvrCabName(),
					isIndex);
			}				
			
			return "1";
		}
		catch(JPISException ex)
		{
			return "document could not be deleted::" +
					EWSessionBean.getMessage(
					ex.m_nError);
		}
		catch(IOException e)
		{
			return "document could not be deleted::" +
					e.getMessage();
		}
		catch(EWException ex)
		{
			return "document could not be deleted::" +
					ex.getMessage();
		}
		catch(Exception ex)
		{
			return "document could not be deleted::" +
			ex.getMessage();
		}
	}


	/** Get attachment of a doc from jts
	 * @param sessionBean			EWSessionBean object
	 * @param sISDocId	            doc id
	 * @param sISVolId				volume id of the document
	 * @param outStream				streams the document requested 
	 * @return String				"1" for succesfull execution
	 */
	public static String getAttachmentFile(EWSessionBean sessionBean,
													String sISDocId,
													String sISVolId,
													OutputStream outStream)
	{
		if(sessionBean == null)
		{
			return "Not connected with JTS";
		}
		try
		{
			//get the Document in specified File i.e. get the attachment from jts
			JPDBString siteName=new JPDBString();
			CPISDocumentTxn.GetDocInFile_MT(null,											
											sessionBean.getJtsIpAddress(), 
											Short.parseShort(sessionBean.getJtsPort()), 
											sessionBean.getImgSrvrCabName(),
											(short)1, 
											Short.parseShort(sISVolId),
											Integer.parseInt(sISDocId), 
											null, 
											outStream, 
											siteName);
		}
		catch(JPISException ex)
		{
			return "could not retrieve the document::" + ex.m_nError;
		}

		return "1";
	}


	/** Copy a msg to the destination folder as the DocId 
	 * @param sMsgDocId				Doc Id of the main messgae
	 * @param destFolderIndex		Destination for the msg file
	 * @param parentFolderId		parent folder id
	 * @param sAttachmentFolderId	attachment folder id
	 * @param sessionBean			EWSessionBean object
	 * @return String				return the xml response from the server	
	 * @throws 						Exception on connection error with JTS
	 */
	public static String copyMessage(	String sMsgDocId, 
										String destFolderIndex,
										String parentFolderId,
										String sAttachmentFolderId,
										EWSessionBean sessionBean)
										throws Exception
	{
		String sRetVal = "";
		String xmlResponse = "";
		StringBuffer sbAttachList = new StringBuffer();
		StringTokenizer st0;
		// get attachment list for this msg
		sRetVal = getAttachmentsForDoc(Integer.parseInt(sMsgDocId), sbAttachList, 
																sessionBean);
		if(!sRetVal.equals("1"))
		{
			throw new Exception(sRetVal);
		}
		// One-element array used as an out parameter, so copyDocumentToFolder can return the new
		// document index along with the XML response.
		int[] iNewMsgFileId = new int[1];

		// copy the main msg file
		try
		{
			xmlResponse = copyDocumentToFolder(sMsgDocId, destFolderIndex, 
										parentFolderId, sessionBean, iNewMsgFileId);
			DMSXmlResponse xmlRes = new DMSXmlResponse(xmlResponse);
			if(!(xmlRes.getVal("Status").equals("0")))
			{
				// copy document failed
				throw new Exception("JTS:Error copying document to folder");
			}
		}
		catch(Exception e)
		{
			// on error
			throw new Exception(e.getMessage());
		}

		// copy the file attachments
		st0 = new StringTokenizer(sbAttachList.toString(), "&");
		int indexId = -1;
		// The global index id is looked up once, on the first attachment, and reused for every
		// later link.
		boolean bIndexIdFound = false;
		while(st0.hasMoreTokens())
		{
			String sRec = st0.nextToken();
			if(sRec.equals("empty"))
			{
				continue;
			}

			int[] iNewAttachFileId = new int[1];
			// copy the attachemnt to the folder
			StringTokenizer st = new StringTokenizer(sRec, "#");
			String sDocId = st.nextToken();
			try
			{
				String xmlResp = copyDocumentToFolder(sDocId, sAttachmentFolderId, 
													null, sessionBean, iNewAttachFileId);
				DMSXmlResponse xmlRes = new DMSXmlResponse(xmlResp);
				if(!(xmlRes.getVal("Status").equals("0")))
				{
					// copy document failed
					throw new Exception("JTS:Error copying document to folder");
				}
			}
			catch(Exception e)
			{
				// on error
				//delete the main msg_file copied
				deleteDocument(sessionBean, String.valueOf(iNewMsgFileId[0]));
				
				throw new Exception(e.getMessage());
			}

			// associate this doc with the attach doc
			if(!bIndexIdFound)
			{
				// need to get the index id
				indexId = getIndexList(sessionBean);

				if(indexId < 0)
				{	
					//delete the main msg_file copied
					deleteDocument(sessionBean, String.valueOf(iNewMsgFileId[0]));
					
					// could not get the index id
					throw new Exception("JTS:Error retrieving index id");
				}

				// index id retrieved
				bIndexIdFound = true;
			}
			// Links the new copy of the main message to the new copy of the attachment by storing
			// the attachment's document index in the global index field.
			int status = associateIndexWithDoc(sessionBean, indexId,
									String.valueOf(iNewMsgFileId[0]), 
									String.valueOf(iNewAttachFileId[0]));
			
			if(status != 0)
			{
				//delete the main msg_file copied
				deleteDocument(sessionBean, String.valueOf(iNewMsgFileId[0]));
				
				throw new Exception("JTS:"+ 
						"Error linking document.");
			}
		}
		return xmlResponse;
	}


	/** Copy a doc to destination folder in jts
	 * @param copyDocIndex			copy doc Index
	 * @param destFolderIndex		destination folder id
	 * @param parentFolderId		parent folder id
	 * @param sessionBean			EWSessionBean object
	 * @param iNewDocId				new doc id
	 * @return String				returns the xml reponse from the JTS
	 * @throws 						Exception on connection error with JTS
	 */
	private static String copyDocumentToFolder(	String copyDocIndex,
													String destFolderIndex, 
													String parentFolderId, 
													EWSessionBean sessionBean, 
													int[] iNewDocId)
													throws Exception
	{
		if(sessionBean == null)
		{
			throw new Exception("Not connected with JTS");
		}

		String returnStr = "";
		//copy the document to the destination folder
		DMSInputXml ipObj = new DMSInputXml();
		String inputXml = "";
		inputXml = "";
		String outXml = null;
		try
		{
			inputXml = ipObj.getCopyDocumentXml(
				sessionBean.getCabinetName(),
				sessionBean.getUserDbId(),
				sessionBean.getCurrentDateTime(), //Date With Time
				copyDocIndex, //Document Index of document to be copied
				destFolderIndex, //Folder to which document to be copied
				parentFolderId, //Parent Folder Index
				"Y"); //Grant Default ACL flag
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}

		try
		{
			outXml = sessionBean.execute(inputXml);
		}
		catch(EWException ex)
		{
			throw new Exception(
					"error executing XML on JTS::" + ex.getMessage());
		}
		catch(IOException ex)
		{
			throw new Exception(
					"error executing XML on JTS::" + ex.getMessage());
		}

		DMSXmlResponse xmlRes = new DMSXmlResponse(outXml);
		if(!(xmlRes.getVal("Status").equals("0")))
		{
			// copy document failed
			throw new Exception("JTS:Error copying document to folder");
		}

		// The new document index is parsed only after a status of "0", so the caller's array is
		// unchanged when the copy fails.
		iNewDocId[0] = Integer.parseInt(xmlRes.getVal("DocumentIndex"));

		return outXml;
	}


	/** delete the message as well as its attachment from the jts
	 * @param sMsgDocId				Doc Id of the main message
	 * @param sessionBean			EWSessionBean Object
	 * @return String				returns '1' to indicates that it is deleted
	 * @throws 						Exception on connection error with JTS
	 */
	public static String deleteMessage(String sMsgDocId, EWSessionBean sessionBean)
																throws Exception
	{
		if(sessionBean == null)
		{
			return "Not connected with JTS";
		}
		StringBuffer sbAttachList = new StringBuffer();
		
		String sRetVal = getAttachmentsForDoc(Integer.parseInt(sMsgDocId), 
								sbAttachList, sessionBean);
		if(!sRetVal.equals("1"))
		{
			return sRetVal;
		}

		// The main message is deleted before its attachments; if an attachment delete then fails,
		// the main document is already gone, and the return stays "1" regardless.
		sRetVal =  deleteDocument(sessionBean, sMsgDocId);
		if(!sRetVal.equals("1"))
		{
			return sRetVal;
		}
		
		int iIndexOfDot;
		StringTokenizer st0 = new StringTokenizer(sbAttachList.toString(), "&");
		while(st0.hasMoreTokens())
		{
			String sRec = st0.nextToken();
			if(sRec.equals("empty"))
			{
				continue;
			}

			StringTokenizer st = new StringTokenizer(sRec, "#");

			if(st.hasMoreTokens())
			{
				String sDocId = st.nextToken();
				// Assumes each record has at least a doc id and a name; a record with only one '#'
				// field would throw here.
				String sDocName = st.nextToken();

				//check if this is a nmsg type, if so delete it's 
				//attachments also recursively
				iIndexOfDot = sDocName.lastIndexOf(".");
				
				// Attachments whose name ends in ".nmsg" are themselves messages, so their own
				// attachments are deleted by recursion.
				if(iIndexOfDot != -1 && sDocName.substring(iIndexOfDot + 1).equals("nmsg"))
				{
					// this is a nmsg file in this folder
					sRetVal = deleteMessage(sDocId, sessionBean);
				}
				else
				{
					// file attachment of other format, not "nmsg" file
					sRetVal = deleteDocument(sessionBean, sDocId);
				}
			}
		}
		return "1";
	}


	/** Get the value enclosed by the given tag
	 * @param XMLstr				message
	 * @param tagName				name of the tag without the <> symbols
	 * @return String				tags value, in case of error returns message
	 * @throws 						Exception
	 */
	public static String getTagValue(String XMLstr, String tagName) throws Exception
	{
		String start_tag = "";
		String end_tag = "";
		String tag_value = "";

		// Tags are matched case-insensitively on a lower-cased copy, while the value is cut from
		// the original string so its case is kept; this relies on toLowerCase not changing the
		// string length.
		String tempStr = XMLstr.toLowerCase();
		String tag = tagName.toLowerCase();
		
		start_tag = "<" + tag + ">";
		end_tag   = "</" + tag + ">";
		
		int i = tempStr.indexOf(start_tag);
		
		if (i == -1)
		{
			tag_value = "no such tag found";
		}
		else
		{
			// The end tag is searched from the start of the string, not after the start tag, so
			// the first occurrence of each tag is used.
			int j = tempStr.indexOf(end_tag);
			if (j == -1)
			{
				tag_value = "corresponding end tag not found";
			}
			else 
			{
				i += start_tag.length();
				// Nested or repeated tags are not handled; only the text between the first start
				// tag and the first end tag is returned.
				tag_value = XMLstr.substring(i,j);
			}							
		}

		return tag_value;
	}


	/**create file name for nmsg file from subject of the 
	 * message and length provided 
	 * @param subjectValue		subject of the message
	 * @param requiredLen		maximum length of the name 
	 * @return String			nmsg file name
	 */
	private static String generateMsgFileName(	String subjectValue,
												short requiredLen)
	{
		// Returns the subject unchanged when shorter than requiredLen; a subject of exactly
		// requiredLen characters goes through substring and is also unchanged.
		if(subjectValue.length() < requiredLen)
		{
			return subjectValue;
		}
		return subjectValue.substring(0, requiredLen);
	}


	/**get the values of the TE attached to a doc.
	 * @param iDocId				document id
	 * @param subject				TE entry string
	 * @param message		    	TE message body string
	 * @param sessionBean			EWSessionBean object
	 * @return String				value-'1' on succesfull execution, 'msg' on error or '0' 
	 * @throws 						Exception 
	 */
	public static String parseMainMessageFileAI(	int iDocId,
															JPDBString subject, 
															JPDBString message,
															EWSessionBean sessionBean)
															throws Exception
	{
		String xmlOut = "";
		String xml;

		DMSInputXml ipObj = new DMSInputXml();
		xml = "";
		xmlOut = null;
		try
		{
			xml = ipObj.getGetDocumentPropertyXml(sessionBean.getCabinetName(),
					                                   sessionBean.getUserDbId(),
											           "",
					                                   String.valueOf(iDocId),
					                                   "N",
					                                   null);
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}

		try
		{
			xmlOut = sessionBean.execute(xml);
		}
		catch(EWException ex)
		{
			return "error executing XML on JTS::" + ex.getMessage();
		}
		catch(IOException ex)
		{
			return "error executing XML on JTS::" + ex.getMessage();
		}
				
		DMSXmlResponse xmlRes = new DMSXmlResponse(xmlOut);
		String sStatus = xmlRes.getVal("Status");
		int iStatus = Integer.parseInt(sStatus);
		// Any non-zero status returns "0" without attempting the download.
		if(iStatus != 0)
		{
			return "0";
		}
		
		String ISIndex = xmlRes.getVal("ISIndex");
		int index = ISIndex.indexOf("#");
		if (index == -1)
		{
			return "0";
		}

		String sISDocId = ISIndex.substring(0 , index);
		// Same split as in getMainMessageFile: a trailing '#' of ISIndex is dropped, so both
		// "77#12#" and "77#12" give volume "12".
		String sISVolId = ISIndex.endsWith("#") ? ISIndex.substring(index+1 ,ISIndex.length()- 1)
												: ISIndex.substring(index+1);
		
		ByteArrayOutputStream outStream = null;
		outStream = new ByteArrayOutputStream();

		try
		{
			//get the Document in specified File i.e. get the attachment from jts
			JPDBString siteName=new JPDBString();

			CPISDocumentTxn.GetDocInFile_MT(null, 
					sessionBean.getJtsIpAddress(), 
					Short.parseShort(sessionBean.getJtsPort()), 
					sessionBean.getImgSrvrCabName(),
					(short)1, 
					Short.parseShort(sISVolId), 
					Integer.parseInt(sISDocId), 
					null, 
					outStream, 
					siteName);
		}
		catch(JPISException ex)
		{
			try
			{
				outStream.close();
			}
			catch(IOException e)
			{}

			return "could not retrieve the document::" + ex.m_nError;
		}
		
		try
		{
			outStream.close();
		}
		catch(IOException e)
		{}

		// The bytes are decoded with the platform default charset before tag parsing.
		String docFileString = outStream.toString();
		
		try
		{
			//now parse the doc to get the value of the TEs
			message.value = getTagValue(docFileString, "message");
			subject.value = getTagValue(docFileString, "subject");
		}
		catch(Exception e)
		{
			//parsing failed leave them blank, will show default text
		}

		return "1";
	}


	/** Get the main message from JTS 
	 * @param iDocId			Document Id of the main message
	 * @param outStream			Output stream to write file data
	 * @param ISIndex			ISIndex of the document
	 * @param sessionBean		EWSessionBean object
	 * @return String			Returns '1' on successful execution, error message otherwise
	 * @throws 					Exception on connection error with JTS
	 */
	public static String getMainMessageFile1(	int iDocId, 
													ByteArrayOutputStream outStream, 
													String ISIndex,
													EWSessionBean sessionBean)
													throws Exception
	{		
		String isindex = ISIndex;
		
		if(isindex == null || isindex.equals(""))
		{
			String inputXml,outXml;
			DMSInputXml ipObj = new DMSInputXml();
			inputXml = "";
			outXml = null;
			try
			{
				inputXml = ipObj.getGetDocumentPropertyXml(sessionBean.getCabinetName(),
						                                   sessionBean.getUserDbId(),
								                           "",
				                                           String.valueOf(iDocId),
				                                           "N",
				                                           null);
			}
			catch(Exception e)
			{
				throw new EWException(e.getMessage());
			}
			
			try
			{
				outXml = sessionBean.execute(inputXml);
			}
			catch(EWException ex)
			{
				return "error executing XML on JTS::" + ex.getMessage();
			}
			catch(IOException ex)
			{
				return "error executing XML on JTS::" + ex.getMessage();
			}

			DMSXmlResponse objXmlResponse = new DMSXmlResponse(outXml);
			isindex = objXmlResponse.getVal("ISIndex");
		}
		
		int index = isindex.indexOf("#");
		if (index == -1)
		{
			return "Invalid ISIndex";
		}
		
		String sISDocId = isindex.substring(0, index);
		
		//get the next index of #
		String tempIndex = isindex.substring(index+1);
		// A second '#' decides the split: "77#12#" drops the trailing '#' to give "12", while
		// "77#12" keeps the whole tail "12", so both ISIndex forms parse here.
		int lastIndex = tempIndex.indexOf("#");
		
		String sISVolId = "";
		if (lastIndex == -1)
		{
			// No trailing '#', so the rest of the string after the first '#' is the volume id
			// unchanged.
			sISVolId = isindex.substring(index+1 ,isindex.length());
		}	
		else
		{
			sISVolId = isindex.substring(index+1 ,isindex.length()- 1);
		}
		
		try
		{
			//get the Document in specified File i.e. get the attachment from jts
			JPDBString siteName=new JPDBString();

			CPISDocumentTxn.GetDocInFile_MT(null, 
					sessionBean.getJtsIpAddress(), 
					Short.parseShort(sessionBean.getJtsPort()), 
					sessionBean.getImgSrvrCabName(),
					(short)1, 
					Short.parseShort(sISVolId), 
					Integer.parseInt(sISDocId), 
					null, 
					outStream, 
					siteName);
		}
		catch(JPISException ex)
		{
			try
			{
				outStream.close();
			}
			catch(IOException e)
			{}

			return "could not retrieve the document::" + ex.m_nError;
		}
		catch(Exception e)
		{
			return "could not retrieve the document::" + e.getMessage();
		}
		try
		{
			outStream.close();
		}
		catch(IOException e)
		{}

		return "1";
	}
	
}

package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.utilbeans.CompareBuildVersion;
import com.garlevel.niplj.fileformat.Tif6;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener
{

	private static  Logger uploadLog=EWLogger.getLogger("ilombarduploadlog");
	String cabinetName;
	String imgSrvrIP = "";
	short imgSrvrPort = 0;
	String jtsIpAddress;
	String jtsPort;
	CompareBuildVersion compareBuildVersion = new CompareBuildVersion();
/**
	 * Address and port of the RIS web server
	 */
	String RISWebServerIp = "" ;
	String RISWebServerPort = "" ;
	public String getRISWebServerIp()
	{
		return RISWebServerIp;
	}
	public void setRISWebServerIp(String pRISWebServerIp)
	{
		RISWebServerIp = pRISWebServerIp;
	}
		public String getRISWebServerPort(){
			// An empty port is returned as is, otherwise it is prefixed with a colon so it can be
			// appended straight to the host, for example "8080" becomes ":8080".
			if(RISWebServerPort.equalsIgnoreCase("")){
			return RISWebServerPort;
			}
		return  ":"+RISWebServerPort;
		}

	/**
	 * sets the RIS web server port
	 */

	public void setRISWebServerPort(String pRISWebServerPort){
			RISWebServerPort = pRISWebServerPort;
		}
	/**
		 * Whether RIS is enabled; document details are only fetched when it is
	 */
	boolean RISEnabled = false;
	public boolean isRISEnabled()   	{ return RISEnabled; }
	public void setRISEnabled(boolean pRISEnabled)   { RISEnabled = pRISEnabled; }

	/**
		 * returns document details in a string format
		 */
public String getDocumentDetails(String documentIndex,String volumeIdString)
{

String result="";
JPDBInteger oVolBlockId = new JPDBInteger();
JPDBShort oRemotePortId = new JPDBShort();
JPDBShort oRemoteSiteId	= new JPDBShort();
JPDBShort oDocHeader	= new JPDBShort();
JPDBShort oVolBlockHeader	= new JPDBShort();
JPDBString oVolBlockPath	= new JPDBString();
JPDBString oRemoteSiteAdd	= new JPDBString();
JPDBString oVersion		= new JPDBString();
JPDBShort oDiskId		= new JPDBShort();
JPDBString oSiteName	= new JPDBString();
JPDBInteger oDocOnRemoteSite = new JPDBInteger();
JPDBInteger oDocOffset	= new JPDBInteger();
JPDBInteger oSQLStat		= new JPDBInteger();
JPDBInteger oDocSize		= new JPDBInteger();
JPDBShort oldVolumeId = new JPDBShort();
try
{
	// When RIS is disabled no server call is made and the result is an empty string.
	if(this.isRISEnabled() == false)
		return "";
	// The port, volume id and document index are parsed here, so a non-numeric value throws
	// NumberFormatException, which is not caught by this method.
	CPISDocumentTxn.GetDocattrib_MT(null,this.jtsIpAddress,Short.parseShort(this.jtsPort),this.cabinetName,(short)this.getLoggedInUser().getSiteId(),
		Short.parseShort(volumeIdString),Integer.parseInt(documentIndex),String.valueOf(this.getLoggedInUser().getUserIndex()),oSiteName,oVolBlockId,oRemotePortId,oRemoteSiteId,oDocHeader,
		oVolBlockHeader,oVolBlockPath,oRemoteSiteAdd,oVersion,oDiskId,oDocOnRemoteSite,oDocOffset,oSQLStat,oDocSize,oldVolumeId);
}
	catch (JPISException ex)
	{
		ex.printStackTrace();
	}
	catch ( EWException ewException)
	{
    }

	// If the call above throws, the holders keep their initial values and this string is still
	// built from them, so callers always get the full key list.
	result=	"oSiteName="+EWUtility.encode(oSiteName.value) +
		"&oVolBlockId="+oVolBlockId.toString() +
		"&oRemotePortId="+oRemotePortId.toString() +
		"&oRemoteSiteId="+oRemoteSiteId +
		"&DocHeader="+oDocHeader.toString() +
		"&VolBlockHeader="+oVolBlockHeader.toString() +
		"&oVolBlockPath="+EWUtility.encode(oVolBlockPath.value) +
		"&oRemoteSiteAdd="+EWUtility.encode(oRemoteSiteAdd.value) +
		"&Version="+EWUtility.encode(oVersion.value) +
		"&DiskId="+oDiskId.toString() +
		"&oDocOnRemoteSite="+oDocOnRemoteSite.toString() +
		"&oDocOffset="+oDocOffset.toString() +
		"&oSQLStat="+oSQLStat.toString() +
		"&oDocSize="+ oDocSize.toString() +
		"&OldVolumeId="+ EWUtility.encode(oldVolumeId.toString());

return result;
}

public void setBuildVersion()
{
	DMSInputXml dmsInputXml=new DMSInputXml();
	String strInput="";
	String dmsOutput="";
	String buildversion="0";
	try{
		strInput=dmsInputXml.getBuildVersion(getCabinetName(),getUserDbId());
		dmsOutput=execute(strInput);
		}catch(Exception e){

		}
		// Any failure above leaves dmsOutput empty, and the response is then parsed from that
		// empty text.
		DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(dmsOutput);

		// Only a Status of "0" is taken as success; any other status stores build version "0".
		if (dmsXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
			buildversion=dmsXmlResponse.getVal("BuildVersion");
		} else {
			buildversion="0";
		}
		compareBuildVersion.setBuildVersion(buildversion);
	}
	public boolean isGreaterBuildVersion(String strBuildVersion) throws  NumberFormatException
	{
		return compareBuildVersion.isGreaterBuildVersion(strBuildVersion);
	}
/**
 * Adds a document to SMS and registers it in OD through a bulk upload call.
 * Returns the response of the bulk upload call.
 * @throws EWException
 * @throws java.io.IOException
 */

public String addDocumentToSms(String pCabinetName, String pDocumentName,
                                   File pUploadedFile, String pFilePath,
                                   String pVolumeId,
                                   String pUserDBId, String pFolderName,
                                   String pUserName, String pAccessType,
                                   String pDocumentclass)
throws EWException, IOException
{
	StringBuffer debugInfo=new StringBuffer();
	debugInfo.append("In addDocumentToSms() ");
	debugInfo.append("UserDBId = ");
	debugInfo.append(pUserDBId);
	debugInfo.append(" FileName = ");
	debugInfo.append(pUploadedFile.getName());
	uploadLog.info(debugInfo);
	String docFATTRIB = null;
	JPISIsIndex isindex = new JPISIsIndex();
	String docType_unused_placeholder = null;
	// Holds a character code; 'N' is kept for any extension not listed below.
	int docType = 'N';

	String fileName = pUploadedFile.getName();

	boolean Statussize = true;
	boolean StatusSMS = true;
	boolean StatusAdd = true;
	String volumeId = null;
	String errorMessage = "";
	System.out.println("filename in addDocumentToSms = "+pUploadedFile.toString());
	int lastIndexOfDot = fileName.lastIndexOf(".");
	String fileExt = "tif";

	// Falls back to the default image volume
	if(pVolumeId == null || pVolumeId.equalsIgnoreCase("null") || pVolumeId.equalsIgnoreCase(""))
		volumeId = this.getImageVolId();
	else
		volumeId = pVolumeId;

	// With no dot the extension stays "tif" and the whole file name becomes the document name;
	// otherwise the text after the last dot is the extension, so "a.b.pdf" gives extension "pdf"
	// and name "a.b".
	if(lastIndexOfDot == -1)
	{
		if(pDocumentName == null)
			pDocumentName = fileName;
	}
	else
	{
		fileExt = fileName.substring(lastIndexOfDot + 1);

		if(pDocumentName == null)
			pDocumentName = fileName.substring(0, lastIndexOfDot);
	}


	  // Document names are cut to at most 255 characters.
	  if(pDocumentName.length() > 255 )
	{
	  pDocumentName =  pDocumentName.substring(0, 255);
	}


	int noOfPages = 1;

	String outPutXML = "";
	String strInput="";
	String pFileName=pUploadedFile.getAbsolutePath();
	// Document type is derived from the file extension
	if(fileExt.equalsIgnoreCase("tif")||fileExt.equalsIgnoreCase("tiff")||fileExt.equalsIgnoreCase("bmp")||fileExt.equalsIgnoreCase("jpeg")||fileExt.equalsIgnoreCase("jpg"))
	{
	 // Only tif, tiff, bmp, jpeg and jpg (in any case) are typed as 'I'.
	 docType = 'I';
	}
	else
	{
	 docType = 'N';
	}
	   long byte_size = pUploadedFile.length();
	// For TIFF files, count the pages
	if( (byte_size > 0) && (fileExt.equalsIgnoreCase("tif") || fileExt.equalsIgnoreCase("tiff")))
	{
		try
		{
			  noOfPages =  Tif6.getPageCount(pFileName);
			}
		catch(Exception ex)
		{
			ex.printStackTrace();
		  noOfPages = 1;
		}
	}

	debugInfo.delete(0, debugInfo.length());
	debugInfo.append("Before calling fillRecoverDocData(), for UserDBId ");
	debugInfo.append(pUserDBId);
	debugInfo.append(" And for File = ");
	debugInfo.append(pDocumentName);
	uploadLog.info(debugInfo);
	// This runs before the zero-size check, so the volume id must parse as a short even for an
	// empty file; the size is narrowed to int here.
	JPDBRecoverDocData recoverDocData = fillRecoverDocData(new JPDBRecoverDocData(),
			pDocumentName, (char) docType, (int) byte_size, pFilePath,
			docFATTRIB, Short.parseShort(volumeId));

	Vector AttachedDocVec = new Vector();
		JPDBInteger docIndex = new JPDBInteger();

	boolean addPage = true;


	// An empty file is deleted at once and skips both uploads; the error is thrown further down
	// once Statussize is checked.
	if(byte_size == 0)
	{
		 addPage = false;
		 pUploadedFile.delete();
		 Statussize = false;
			debugInfo.delete(0, debugInfo.length());
			debugInfo.append("Byte_size is 0, for UserDBId ");
			debugInfo.append(pUserDBId);
			debugInfo.append(" And for File = ");
			debugInfo.append(pDocumentName);
			uploadLog.info(debugInfo);


	}

	File ctFile;
	if(Statussize)
	{
		// Optionally compress text files before upload
		if("TRUE".equalsIgnoreCase(this.getIniValue("CompressTextFile")) && fileExt.equalsIgnoreCase("txt"))
		{
			ctFile = File.createTempFile("od_", "_web.txt");
			if (EWUtility.compressFile(pFileName, ctFile.getAbsolutePath()))
			{
				pUploadedFile.delete();
				pUploadedFile = ctFile;
				pFileName = ctFile.getAbsolutePath();
			}
		}


	if(addPage)
{

	try
	{
		if(addPage)
	{
			debugInfo.delete(0, debugInfo.length());
			debugInfo.append("Before adding in sms AddDocument_MT(), for UserDBId ");
			debugInfo.append(pUserDBId);
			debugInfo.append(" And for File = ");
			debugInfo.append(pDocumentName);
			uploadLog.info(debugInfo);

		CPISDocumentTxn.AddDocument_MT(null, this.imgSrvrIP,
						this.imgSrvrPort, pCabinetName,
						Short.parseShort(volumeId),
						pFileName, recoverDocData, "",isindex);
		}
	}
   catch (JPISException finalEx)
	{
		// A storage error keeps the server's own message, which is later thrown to the caller.
		pUploadedFile.delete();
		// returns the error message as SMS Add Message
		finalEx.printStackTrace();
		StatusAdd = false;
		errorMessage = finalEx.getMessage();
		debugInfo.delete(0, debugInfo.length());
		debugInfo.append("JPISException message = ");
		debugInfo.append(errorMessage);
		debugInfo.append(" JPISException in AddDocument_MT(), for UserDBId ");
		debugInfo.append(pUserDBId);
		debugInfo.append(" And for File = ");
		debugInfo.append(pDocumentName);
		uploadLog.info(debugInfo);

	}
 catch (Exception finalEx)
	{
		// Any other failure replaces the message with a fixed generic text.
		pUploadedFile.delete();
		finalEx.printStackTrace();
		errorMessage = "Some error occured at server end. If problem persists,  please contact Administrator.";
		StatusSMS = false;
		debugInfo.delete(0, debugInfo.length());
		debugInfo.append("Exception message = ");
		debugInfo.append(errorMessage);
		debugInfo.append(" Exception in AddDocument_MT(), for UserDBId ");
		debugInfo.append(pUserDBId);
		debugInfo.append(" And for File = ");
		debugInfo.append(pDocumentName);
		uploadLog.info(debugInfo);
	}

	// The bulk upload registers the document using the index and volume the storage call wrote
	// into isindex, so it runs only after that call succeeded.
	if(Statussize && StatusAdd && StatusSMS)
	{
		  String fileSize = new Long(byte_size).toString();
		  String documentIndex=String.valueOf(isindex.m_nDocIndex);
		  String volumeIdText=String.valueOf(isindex.m_sVolumeId);
		  String expiryDate=null;
		  String isSelfSign="Y";


		  DMSInputXml inputXml=new DMSInputXml();

		 String actionFlag = "0";


		 String odFolderPath =pCabinetName+"/"+pFolderName;
		 System.out.println("odFolderPath "+odFolderPath);

		 try
		{
			strInput=inputXml.getBulkUploadXml(pCabinetName, pUserDBId, pUserName, odFolderPath,pDocumentName, documentIndex, volumeIdText, expiryDate,fileExt,fileSize, Integer.toString(noOfPages),isSelfSign, Character.toString((char) docType), pDocumentclass,pAccessType,null,"N",isSelfSign,actionFlag);

			System.out.println("Before execute in adddocumenttosms");
				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(strInput);
				debugInfo.append(" getBulkUploadXml xml formation, for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);
			outPutXML=execute(strInput);
				System.out.println("Before execute in ");
				DMSXmlResponse re=new DMSXmlResponse(outPutXML);
				String IndexTT=re.getVal("DocumentIndex");
				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(outPutXML);
				debugInfo.append(" getBulkUploadXml execution output , for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);


		  // After a successful registration the uploaded file is removed, and its folder too when
		  // nothing else is left in it.
		  pUploadedFile.delete();
			File d=null;
			d = new File(pUploadedFile.getParent());
			String[]childrens=d.list();
				if(childrens.length==0)
					d.delete();


		}
		  catch (EWException exxx)
			{

				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(exxx.getMessage());
				debugInfo.append(" EWException in executing dms call , for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);
				// Failures of the bulk upload are rethrown with a fixed message; the original
				// cause appears only in the upload log.
				throw new EWException("Cannot upload document in OD, std error");
			}
		  catch (Exception exxx)
			{

				debugInfo.delete(0, debugInfo.length());
				debugInfo.append(exxx.getMessage());
				debugInfo.append(" Exception in executing dms call , for UserDBId ");
				debugInfo.append(pUserDBId);
				debugInfo.append(" And for File = ");
				debugInfo.append(pDocumentName);
				uploadLog.info(debugInfo);
				throw new EWException("Cannot upload document in OD, unknown error");
			}

	}
	// Storage failures are reported only after the temp file and, when empty, its folder have been
	// removed.
	if(!StatusAdd)
	{
			if(pUploadedFile.exists())
		{
			 pUploadedFile.delete();
		File d=null;
			d = new File(pUploadedFile.getParent());
				String[]childrens=d.list();
				if(childrens.length==0)
						d.delete();
		}
		throw new EWException(errorMessage);
	}
	if(!StatusSMS)
	{
			if(pUploadedFile.exists())
		{
			pUploadedFile.delete();
		File d=null;
			d = new File(pUploadedFile.getParent());
				String[]childrens=d.list();
				if(childrens.length==0)
						d.delete();
		}
		throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
	}


}
}
// Reached for an empty file; the upload fails with a size message.
if(!Statussize)
{
	if(pUploadedFile.exists())
	{
	

	pUploadedFile.delete();

	File d=null;
		d = new File(pUploadedFile.getParent());
		String[]childrens=d.list();
		if(childrens.length==0)
				d.delete();
	}
	throw new EWException("File of size 0 kb cannot be uploaded");
}
		  debugInfo.delete(0, debugInfo.length());
			debugInfo.append(outPutXML);
			debugInfo.append(" final output of adddocumenttosms() , for UserDBId ");
			debugInfo.append(pUserDBId);
			debugInfo.append(" And for File = ");
			debugInfo.append(pDocumentName);
			uploadLog.info(debugInfo);



// Returns the raw bulk upload response.
return outPutXML;


	}
}

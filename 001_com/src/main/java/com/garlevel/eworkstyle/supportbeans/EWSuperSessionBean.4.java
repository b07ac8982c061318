package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import com.garlevel.MailViewer.register.Register;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapGroup;
import com.garlevel.eworkstyle.mapdb.EWMapPersonalSetting;
import com.garlevel.eworkstyle.mapdb.EWMapUser;
import com.garlevel.eworkstyle.utilbeans.PDFProperties;
import com.garlevel.eworkstyle.utilbeans.SMTP_Client;
import com.garlevel.niplj.codec.jbig2.PdfUtils;
import com.garlevel.niplj.fileformat.Tif6;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener
{
	String cabinetName, userDbId, jtsIpAddress, jtsPort;
  int  homeFolderId;
  int mainGroupId;
	short cabinetId;
	String imgSrvrIP="" ;
	short imgSrvrPort=0;
	DMSInputXml ipXml=new DMSInputXml();
  boolean isConnected=false;

  public String add1stViewDocumentToFolder(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iVolumeId, String iDocAuthor, String iDocDescription, String iOrderedDate, String iOrderedBy, String iDocLinkType, String iDocAccessType, String iDocCategoryIndex) throws EWException, IOException
	{
		JPISIsIndex oIndex = new JPISIsIndex();
    String volumeOfDoc="";
    int docType=88;	// char X
    int sessionID=0;
		String fileName=iFile.getName();

    int index=fileName.lastIndexOf(".");
    boolean isInitialStore=true;
		String type="";
    if(index==-1)			//the file has no extension.
		{
			if(iDocName==null)
      	iDocName			=fileName;
		}
		else
		{
			type=fileName.substring(index+1);
			if(iDocName==null)
        iDocName			=fileName.substring(0,index);
		}
    String filePath=iFile.getAbsolutePath();
    long docSize=iFile.length();
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,(char)docType,(int)docSize,iDocAuthor,iDocDescription,new Short(getImageVolId()));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    // store document in images server
    if(isInitialStore)
		{
      try
			{
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, new Short(getImageVolId()),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
    }
    // end of store document in images server

    docSize				=jpdbrecoverData.m_nDocumentSize;

		String docIndex			= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;

    String docActation	="I"; // D : Delete the document, I: Insert the document
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+stokens.nextToken()+"</Keyword>";
    }
    String Call="S";
		String docResponse=execute(ipXml.getAddDocumentXml(getCabinetName(),  getUserDbId(),getMainGroupId()+"", iParentFolderIndex, iDocCategoryIndex,  docActation,  iDocName	,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, (char)docType+"",  docSize+"",  checkedOutToName,  "xml",  docIndex_volId,  "0#0", location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));

		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);

    String currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
			int usedSpace=Integer.parseInt(getSizeOfDoc(docSize+""));
			EWMapGroup.setUsedSpace(cabinetId,mainGroupId,usedSpace,0);
    }
    return docResponse;
	}

  public String createDocVersion(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iVersionDocName, String iDocAuthor, String iDocDescription, String iOrderedDate, boolean iInCheckin, String iDocIndex, String iCheckoutTime, String iVersionComment, String iDocLinkType, String iDocAccessType, String iVolumeIdFromClient) throws EWException, IOException
	{
		JPISIsIndex oIndex = new JPISIsIndex();

    String volumeOfDoc="";
    int sessionID=0;
    char docType='N';

		String fileName=iFile.getName();
    int index=fileName.lastIndexOf(".");
		String ext="tif";
    String volumeId;
    if(iVolumeIdFromClient!=null && !iVolumeIdFromClient.equalsIgnoreCase("null") && !iVolumeIdFromClient.equalsIgnoreCase(""))
      volumeId=iVolumeIdFromClient;
    else
      volumeId=getImageVolId();
    if(index==-1)			//the file has no extension.
		{
      if(iDocName==null)
				iDocName=fileName;
		}
		else
		{
			ext=fileName.substring(index+1);
			if(iDocName==null)
				iDocName=fileName.substring(0,index);
		}
    if(iDocName.length()>255)
        iDocName=iDocName.substring(0,255);
    int pageCount=1;
    boolean isInitialStore=true;
    String filePath=iFile.getAbsolutePath();
		if(ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jpeg") ||ext.equalsIgnoreCase("jpg"))
		{
			docType='I';
		}
		else if(ext.equalsIgnoreCase("pdf"))
		{
      PdfUtils pdfutils=new PdfUtils();
      int pdf=0;
      try {
        PDFProperties pdfProp=new PDFProperties(iFile.getAbsolutePath());
        pageCount=pdfProp.getPageCount();
        docType=pdfProp.getPDFType();
      } catch (Exception e) {
        e.getMessage();
      }
		}
		else
		{
			docType='N';
		}
		long docSize=iFile.length();
    if(docSize>0 && (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) ){
      try {
        pageCount=Tif6.getPageCount(filePath);
      } catch (Exception e) {
        pageCount=1;
        e.printStackTrace();
      }
    }
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,docType,(int)docSize,iDocAuthor,iDocDescription,Short.parseShort(volumeId));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    if("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile")) && ext.equalsIgnoreCase("txt")){
        File zipped=File.createTempFile("od_", "_web.txt");
        if(EWUtility.compressFile(filePath, zipped.getAbsolutePath())){
            iFile.delete();
            iFile=zipped;
            filePath=zipped.getAbsolutePath();
        }
    }
    if(isInitialStore)
		{
      try
			{
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, Short.parseShort(volumeId),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        iFile.delete();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
			catch(Exception ex)
			{
        iFile.delete();
        ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
    }
		String docSizeStr=new Long(docSize).toString();
		String docIndex	= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+stokens.nextToken()+"</Keyword>";
    }
    String Call="S";
    String addUrl="I";
    String docResponse=null;
		if(iInCheckin)
		{
			docResponse=execute(ipXml.getAddDocumentXml(getCabinetName(),  getUserDbId(),getMainGroupId()+"", iParentFolderIndex, pageCount+"",  addUrl, iDocName,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, docType+"",  docSizeStr,  checkedOutToName,  ext,  docIndex_volId,  null, location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));
		}
		else
		{
			docResponse=execute(ipXml.getChangeDocumentPropertyXml(getCabinetName(), getUserDbId(), null, iDocIndex, pageCount+"", null, null, getCurrentDateTime(), null, iVersionDocName, null, docType+"", null, docSizeStr, ext, docIndex_volId, "0#0", null, "", null, null, null, docLinkType, null, null, null, null, null, null, null, iVersionComment, null));
    }
		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);
    String currentIndex;
		currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
    }
    // a newly added document is recorded in the audit trail
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0") && iInCheckin)
		{
			generateAuditTrail("203","F",iParentFolderIndex,"F",currentIndex,"D",iDocName);
			generateAuditTrail("321","D",currentIndex,"D",iParentFolderIndex,"F",iDocName);
		}
    return docResponse;
	}

public String createDocVersion(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iVersionDocName, String iDocAuthor, String iDocDescription, String iOrderedDate, boolean iInCheckin, String iDocIndex, String iCheckoutTime, String iVersionComment, String iDocLinkType, String iDocAccessType, String iVolumeIdFromClient, String iLocale) throws EWException, IOException
	{
		JPISIsIndex oIndex = new JPISIsIndex();

    String volumeOfDoc="";
    int sessionID=0;
    char docType='N';

		String fileName=iFile.getName();
    int index=fileName.lastIndexOf(".");
		String ext="tif";
    String volumeId;
    if(iVolumeIdFromClient!=null && !iVolumeIdFromClient.equalsIgnoreCase("null") && !iVolumeIdFromClient.equalsIgnoreCase(""))
      volumeId=iVolumeIdFromClient;
    else
      volumeId=getImageVolId();
    if(index==-1)			//the file has no extension.
		{
      if(iDocName==null)
				iDocName=fileName;
		}
		else
		{
			ext=fileName.substring(index+1);
			if(iDocName==null)
				iDocName=fileName.substring(0,index);
		}
    if(iDocName.length()>255)
        iDocName=iDocName.substring(0,255);
    int pageCount=1;
    boolean isInitialStore=true;
    String filePath=iFile.getAbsolutePath();
		if(ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jpeg") ||ext.equalsIgnoreCase("jpg"))
		{
			docType='I';
		}
		long docSize=iFile.length();
    if(docSize>0 && (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) ){
      try {
        pageCount=Tif6.getPageCount(filePath);
      } catch (Exception e) {
        pageCount=1;
        e.printStackTrace();
      }
    }
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,docType,(int)docSize,iDocAuthor,iDocDescription,Short.parseShort(volumeId));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    if("TRUE".equalsIgnoreCase(getIniValue("CompressTextFile")) && ext.equalsIgnoreCase("txt")){
        File zipped=File.createTempFile("od_", "_web.txt");
        if(EWUtility.compressFile(filePath, zipped.getAbsolutePath())){
            iFile.delete();
            iFile=zipped;
            filePath=zipped.getAbsolutePath();
        }
    }
    if(isInitialStore)
		{
      try
			{
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, Short.parseShort(volumeId),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        iFile.delete();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
			catch(Exception ex)
			{
        iFile.delete();
        ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
			}
    }

		String docSizeStr=new Long(docSize).toString();
		String docIndex	= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+stokens.nextToken()+"</Keyword>";
    }
    String Call="S";
    String addUrl="I";
    String docResponse=null;
		if(iInCheckin)
		{
			docResponse=execute(ipXml.getAddDocumentXml(getCabinetName(),  getUserDbId(),getMainGroupId()+"", iParentFolderIndex, pageCount+"",  addUrl, iDocName,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, docType+"",  docSizeStr,  checkedOutToName,  ext,  docIndex_volId,  null, location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));
		}
		else
		{
			docResponse=execute(ipXml.getChangeDocumentPropertyXml(getCabinetName(), getUserDbId(), null, iDocIndex, pageCount+"", null, null, getCurrentDateTime(), null, iVersionDocName, null, docType+"", null, docSizeStr, ext, docIndex_volId, "0#0", null, "", null, null, null, docLinkType, null, null, null, null, null, null, null, iVersionComment, null));
		}
		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);
		String currentIndex;
		currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
    }
    // a newly added document is recorded in the audit trail
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0") && iInCheckin)
		{
			generateAuditTrail("203","F",iParentFolderIndex,"F",currentIndex,"D",iDocName,iLocale);
			generateAuditTrail("321","D",currentIndex,"D",iParentFolderIndex,"F",iDocName,iLocale);
		}
    return docResponse;
	}


 public String addScanDocForNetscape(String iCabinetName, String iDocName, String iKeywords, File iFile, String iParentFolderIndex, String iDocSize, String iDocAuthor, String iDocDescription	, String iOrderedDate, boolean iInCheckin, String iCheckoutStatus, String iCheckoutTime, String iCheckoutExpiryTime, String iDocLinkType, String iDocAccessType, String ipaddress,String jtsPort,String volumeIdFromClient,String loginUserId,String parentGroupId) throws EWException, IOException
	{
		isConnected=true;
		jtsIpAddress=ipaddress;
		this.jtsPort=jtsPort;
     userDbId=loginUserId;
     mainGroupId=Integer.parseInt(parentGroupId);
    String volumeOfDoc="";
    String volumeId;
    if(volumeIdFromClient!=null && !volumeIdFromClient.equalsIgnoreCase("null") && !volumeIdFromClient.equalsIgnoreCase(""))
    {
      volumeId=volumeIdFromClient;
    }
    else
	 		volumeId=getImageVolId();
		JPISIsIndex oIndex = new JPISIsIndex();
    int sessionID=0;
    char docType='N';

		String fileName=iFile.getName();
    int index=fileName.lastIndexOf(".");
		String ext="tif";
    if(index==-1)			//the file has no extension.
		{
      if(iDocName==null)
				iDocName=fileName;
		}
		else
		{
			ext=fileName.substring(index+1);
			if(iDocName==null)
				iDocName=fileName.substring(0,index);
		}
		int pageCount=1;
    boolean isInitialStore=true;
    String filePath=iFile.getAbsolutePath();
		if(ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jif")|| ext.equalsIgnoreCase("jpeg") ||ext.equalsIgnoreCase("jpg"))
		{
			docType='I';
		}
		long docSize=iFile.length();
    if(docSize>0 && (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) ){
      try {
        pageCount=Tif6.getPageCount(filePath);
      } catch (Exception e) {
        pageCount=1;
        e.printStackTrace();
      }
    }
		JPDBRecoverDocData jpdbrecoverData=fillRecoverDocData(new JPDBRecoverDocData(),iDocName,docType,(int)docSize,iDocAuthor,iDocDescription,new Short(volumeId));
		Vector lasterror = new Vector();
		JPDBInteger m_Error = new JPDBInteger();
    // an empty file is not sent to the image server
    if(docSize==0)
      isInitialStore=false;
    if(isInitialStore)
		{
      try
			{
				CPISDocumentTxn.AddDocument_MT(null, imgSrvrIP, imgSrvrPort,iCabinetName, new Short(volumeId),filePath,jpdbrecoverData,"", oIndex );
			}
      catch(JPISException jpisexception)
			{
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.*************");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
        throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.*************");
			}
    }
    docSize				=jpdbrecoverData.m_nDocumentSize;
    String docIndex			= String.valueOf(oIndex.m_nDocIndex) ;
    String volId			= String.valueOf(oIndex.m_sVolumeId) ;
    String docIndex_volId	 = docIndex + "#" + volId + "#";
    String location		= "" ;
    String checkedOutByName = null;
    String checkedOutByIndex= null;
    String checkedOutToName = null;
    String isModify="Y";
		String docLinkType=(iDocLinkType==null?"PP":iDocLinkType);
		String accessType=iDocAccessType;
    String keywordsXml="";
    if(iKeywords!=null && !iKeywords.equals("") ){
	    StringTokenizer stokens=new StringTokenizer(iKeywords,",");
	    while(stokens.hasMoreTokens())
	    	keywordsXml+="<Keyword>"+stokens.nextToken()+"</Keyword>";
    }
    String docResponse=execute(ipXml.getAddDocumentXml(iCabinetName,  loginUserId,parentGroupId, iParentFolderIndex, pageCount+"",  null,  iDocName,  getCurrentDateTime(),  checkedOutByName,  checkedOutByIndex, docType+"",  docSize+"",  checkedOutToName,  ext,  docIndex_volId,  "0#0", location, "", accessType, null, isModify, docLinkType, iDocDescription, keywordsXml));
		DMSXmlResponse dmsInputXmlResponse=new DMSXmlResponse(docResponse);
    String currentIndex = dmsInputXmlResponse.getVal("DocumentIndex");
    iFile.delete();
    if(dmsInputXmlResponse.getVal("Status").equalsIgnoreCase("0"))
		{
    }
   return docResponse;
	}


	public void addUser1(String iLoginName, String iPassword, String iAccount1, String iFirstName, String iAccount2, String iLastName, String iPhone1, String iPhone2, String iPhone3, String iFax, String iEmail, String iPasswordHintQ, String iHintAnswer, String iLoginDescription, String iStreetAddress, String iCity, String iState, String iCountry, String iPin, String iProfession,String iMailViewerHost) throws EWException, IOException
  {
		String userIndex="-1";
   	String docContents="", userGroupAccess = "";
    String cabLoginTime="";
    // result unused; the cabinetName field is read directly below
    getCabinetName();
    String jtsIp        = getJtsIpAddress();
    String jtsPort      = getJtsPort();
    String jtsDsn       = getJtsDsnName();
    short cabinetId		= getCabinetId();
    int mainGroupId		= this.mainGroupId;
    int homeFolderId	= this.homeFolderId;
    String secondaryGroups		= "";

		String addUserResponse;
		try
		{
			String addUserInputXml = ipXml.getGroupIndexXml(Integer.toString(mainGroupId));
			addUserResponse=execute(ipXml.getAddUserXml(this.cabinetName, userDbId, iLoginName, iPassword, iFirstName, iLastName, "", "0000000", "", "0", "", homeFolderId+"", addUserInputXml));
		}
		catch(EWException eex)
		{
			if(eex.getMessage().indexOf("User with the same name already exists.")!=-1)
				throw new EWException("User with the name "+iLoginName+" already exists.");
			else
        throw new EWException(eex.getMessage());
		}
		String logindate="";
		EWMapUser mapUser = new EWMapUser();
    DMSXmlResponse dmsInputXmlResponse;
		String imgVolId;
		try
		{
			dmsInputXmlResponse=new DMSXmlResponse(addUserResponse);
			userIndex = dmsInputXmlResponse.getVal("UserIndex");
			imgVolId=dmsInputXmlResponse.getVal("ImageVolumeIndex");
			mapUser.m_Description = iLoginDescription;
			mapUser.m_StreetAddress = iStreetAddress;
			mapUser.m_City = iCity;
			mapUser.m_State = iState;
			mapUser.m_Country = iCountry;
			mapUser.m_Pin = iPin;
			mapUser.m_Phone1 = iPhone1;
			mapUser.m_Phone2 = iPhone2;
			mapUser.m_Phone3 = iPhone3;
			mapUser.m_Fax = iFax;
			mapUser.m_Email = iEmail;
			mapUser.m_Profession = iProfession;
			mapUser.m_PasswordHintQ = iPasswordHintQ;
			mapUser.m_HintAnswer = iHintAnswer;
			mapUser.m_FirstName = iFirstName;
			mapUser.m_LastName = iLastName;
			mapUser.m_UserName = iLoginName;
			mapUser.m_PinNumber = null;
			mapUser.m_MainGroupId = mainGroupId;
			mapUser.m_CabinetId = (short)cabinetId;
			mapUser.m_UserIndex = Integer.parseInt(userIndex);
			mapUser.m_City = iCity;
			EWMapPersonalSetting mapPersonalSetting=new EWMapPersonalSetting();
			mapPersonalSetting.m_DocumentBatchSize = new Short(getDocBatchSize());
			mapPersonalSetting.m_FolderBatchSize = new Short(getFolderBatchSize());
			EWMapPersonalSetting.m_ListViewContents = getListPages();
			mapPersonalSetting.m_DocSearchBatchSize = new Short(getDocSearchBatchSize());
			mapPersonalSetting.m_PickListBatchSize = getPickListBatchSize();
			mapPersonalSetting.m_FtsBatchSize = getFtsBatchSize();
			mapPersonalSetting.m_NativeAppDocview = "";
			mapUser.m_PersonalSetting = mapPersonalSetting;
			mapUser.m_Accounts = iLoginName+"#"+iAccount1+"#"+iPassword;
			mapUser.addUser((short)cabinetId);
		}
		catch(EWException eex)
		{
			execute(ipXml.getDeleteUserXml(getCabinetName(), getUserDbId(), userIndex));
			throw new EWException(eex.getMessage());
		}
		String userInbox=dmsInputXmlResponse.getVal("UserInbox");
		String welcomeFax=getIniValue("FaxNumber");
		String userNameForMail=iLoginName;
			try
			{
				Register.registerUserWithMailViewer(iMailViewerHost,userIndex,userNameForMail,getHomeFolderId()+"",this.cabinetId,this);
			}
			catch(Exception ex){}
       createFaxWelcomePage(jtsDsn, jtsIp, jtsPort, userInbox,imgVolId,welcomeFax, mapUser.m_PinNumber,iAccount1, ""+mainGroupId, iFirstName, iLoginName, getImgSrvrCabName(), getImgSrvrIP(), ""+getImgSrvrPort(), userIndex, "", "AddWelcome");
  }



	public static void sendMail(String mailId, String mailHeader, String mailBody,String htmlBody, String userLocale) throws EWException
	{
		SMTP_Client mailClient = new SMTP_Client();
		if(mailId==null || mailId.equals("") || mailId.indexOf("@")==-1)
			mailId = getIniValue("AdminMailId");

		try
		{
			mailClient.connect(getIniValue("MailServerIpAddress"))	;
			mailClient.startMultiPartMimeAlternative(mailId,mailHeader,userLocale);
			mailClient.addMessageBody(mailBody);
			if (htmlBody!=null) mailClient.addMessageBodyAsHtml(htmlBody);
			mailClient.endMultiPartMime();
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
		}
		catch(MessagingException mex)
		{
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}

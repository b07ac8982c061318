/*
 * Relays XML requests from a client to a document server and rewrites requests and replies around
 * it, keeping per-user state in the HTTP session. The request body is framed as ten ASCII digits
 * giving a byte count, followed by that many bytes of XML. The Option element picks the path.
 * SetSession, CloseSession and the full-text options are answered here. The other options are
 * first rewritten by modifyXMLForEWorkstyle, then forwarded through DMSCallBroker, and the reply
 * is written back. SetSession or NGOConnectCabinet puts JtsIp, JtsPort, CabinetName and UserDBId
 * into the session, and later options read them from there, so one of those calls comes first.
 * Each user gets a folder at FtpRoot plus UserDBId, and isInsideFolder checks the paths built
 * under it.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.oaserver.mapdb.eWorkStyleInfo;
import com.garlevel.oaserver.mapdb.mapdbInterface;
import com.garlevel.oaserver.util.oautility;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Declares no fields. All state that lasts between requests lives in the HttpSession, through the
 * old getValue and putValue aliases of getAttribute and setAttribute.
 */
public class omniviewservlet extends HttpServlet
{
    /**
     * Overrides service itself, so every HTTP method takes this path. Replies are text/plain and
     * carry Status and Error fragments, or the server's own reply. Most branches close the stream
     * and return as soon as they have written their reply.
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        HttpSession session = request.getSession(true);
        
        response.setContentType("text/plain");
        OutputStream os = response.getOutputStream();
        
        String  sendBuffer="", outStr;
        
        DataInputStream is = new DataInputStream(request.getInputStream());
                    
        // Reads the ten-byte length header. For example, "0000000042" makes the next read take
        // exactly 42 bytes. If the header holds a non-digit, parseInt throws. If the body is
        // shorter than stated, readFully throws EOFException.
        byte[] buffer = new byte[10];
        is.readFully(buffer);
        byte[] docInfo = new byte[Integer.parseInt(new String(buffer))];
        is.readFully(docInfo);
        // Decodes with the platform default charset. The raw bytes stay in docInfo for the
        // binary-upload path.
        sendBuffer = new String(docInfo);
        
        // This is reached when the length header is zero.
        if (sendBuffer == null || sendBuffer.equals(""))
        {
                String sErrString = "Stream does not contain any post data!";
                outStr = "<Status>-1</Status><Error>" + sErrString + "</Error>";

                //write response to stream
                oautility.writeResponse1(outStr, os);
                os.close();	os = null; sendBuffer = null;

                return;
        }

        // Option is read from the raw text, before any URL decoding, and the same value is reused
        // as OptionVal further down.
        DMSXmlResponse xmlresponse = new DMSXmlResponse(sendBuffer);
        String sOption = xmlresponse.getVal("Option");
        if(sOption.equalsIgnoreCase("NGOSetDocPageBinData"))
        {
            //decoding should not be done on buffer
        }
        else
        {
            // The one-argument URLDecoder.decode uses the platform default encoding.
            sendBuffer = URLDecoder.decode(sendBuffer);
            docInfo = null;
        }
        
		// The user folder is FtpRoot joined to UserDBId with no separator in between. With FtpRoot
		// "/srv/ftp/" and id "12", the folder is "/srv/ftp/12". Without the trailing separator it
		// would be "/srv/ftp12", which isInsideFolder rejects.
		String FtpRoutePath = oautility.getIniValue("FtpRoot");
		int iReturn;

		if (sOption == null || sOption.equals("")) 
		{

		}
		else
		{
            // SetSession is handled before modifyXMLForEWorkstyle, because that method reads
            // CabinetName from the session and SetSession is what fills it.
            if(sOption.equalsIgnoreCase("SetSession"))
            {
				String sErrString;
                iReturn = setSession(request, sendBuffer, FtpRoutePath);
                
                if (iReturn == 0)
                {
                    sErrString = "Failed while parsing input stream!";
                    outStr = "<Status>-1</Status><Error>" + sErrString + "</Error>";
                }
                else
                    outStr = "<Status>0</Status>";

                //write response to stream
                oautility.writeResponse1(outStr, os);
                os.close(); os = null; sendBuffer = null;
                return;
            }
        }
        
        try
        { 			
            // Fills in cabinet name, folder indexes and uploaded-file indexes from the session.
            // Any exception is sent back as a Status -1 reply with its message.
            sendBuffer = modifyXMLForEWorkstyle(request, sendBuffer); 
        }
        catch(Exception ex)//if exception occurs send manually generated xml of schema
        {
             outStr = "<Status>-1</Status>";
             outStr += "<Error>"+ex.getMessage()+"</Error>";
             oautility.writeResponse1(outStr, os);
             return;
        }
        
        if (sendBuffer == null || sendBuffer.equals(""))
        {
            outStr = "<Status>-1</Status>";    
            outStr += "<Error>Stream does not contain any post data!</Error>";
            oautility.writeResponse1(outStr, os);
            return;			
        }
       
        sendBuffer.toUpperCase();
        // These are null until SetSession or NGOConnectCabinet has run in this session. In that
        // case the parseInt of jtsPort below throws.
        String jtsIP = (String)session.getValue("JtsIp");
        String jtsPort = (String)session.getValue("JtsPort");
        String cabName = (String)session.getValue("CabinetName");
        String OptionVal = xmlresponse.getVal("Option");
        
        if(sOption.equalsIgnoreCase("NGOSetDocPageBinData"))
        {
            // Forwards the undecoded upload bytes and passes the server's reply bytes straight
            // through.
            byte[] xmlInBytes = DMSCallBroker.execute(docInfo,jtsIP,Integer.parseInt(jtsPort),0);
            oautility.writeResponse(xmlInBytes, os);
            os.close(); os = null;
            return;             
        }
        else if ((OptionVal).equals("NGOGetDocInFile"))
        {
            StringBuffer sError = new StringBuffer("");
            String sSiteId = xmlresponse.getVal("SiteId");
            String sImageId = xmlresponse.getVal("DocIndex");
            String sVolumeId = xmlresponse.getVal("VolumeIndex");
            String sPageNo = xmlresponse.getVal("PageNo");

            String DestFileName = getDocInFile(jtsIP, jtsPort, cabName, sSiteId, sImageId, sVolumeId, sPageNo,FtpRoutePath,sError,(String)session.getValue("UserDBId"));

            StringBuffer outXml = new StringBuffer("<xml version=\"1.0\">");
            outXml.append("<NGOGetDocInFile_Output>");
            if (DestFileName.equals(""))
            {
                outXml.append("<Status>-1</Status>");
                outXml.append("<Error>" + sError.toString() + "</Error>");
            }
            else
            {
                outXml.append("<Status>0</Status>");
                outXml.append("<DestFileName>" + DestFileName + "</DestFileName>");

                if(xmlresponse.getVal("GenAdt").equalsIgnoreCase("Y"))
                {
                    String userDbId = (String)session.getValue("UserDBId");
                    if((xmlresponse.getVal("Action")).equalsIgnoreCase("DocView"))
                        generateAudit(cabName, userDbId, jtsIP, jtsPort, "301", "D",xmlresponse.getVal("ObjIndex"), "D", "-1", "", xmlresponse.getVal("DocName"));
                    else
                        if((xmlresponse.getVal("Action")).equalsIgnoreCase("Print"))
                            generateAudit(cabName, userDbId, jtsIP, jtsPort, "302", "D", xmlresponse.getVal("ObjIndex"), "D", "-1", "", xmlresponse.getVal("DocName"));
                }
            }
            outXml.append("</NGOGetDocInFile_Output>");

            oautility.writeResponse1(outXml.toString(), os);
            os.close();
            os = null;

            DMSXmlResponse xmlresponse2 = new DMSXmlResponse(outXml.toString());		
            String status = xmlresponse2.getVal("Status");
            return;
        }
        else if (OptionVal.equals("NGOGenerateAudit"))
        {
            // Logs audit action 302 only when Action is Print. No body is written, so the client
            // gets an empty reply.
            String userDbId = (String)session.getValue("UserDBId");
            if((xmlresponse.getVal("Action")).equalsIgnoreCase("Print"))
                generateAudit(cabName, userDbId, jtsIP, jtsPort, "302", "D",xmlresponse.getVal("DocIndex"), "D", "-1", "", xmlresponse.getVal("DocName"));		

            return;
        }
        else if (OptionVal.equals("NGOGetThumbnail"))
        {
            // Thumbnails and page data go out as the decoded text's bytes, and the reply bytes are
            // relayed without being parsed.
            byte[] xmlInBytes = DMSCallBroker.execute(sendBuffer.getBytes(),jtsIP,Integer.parseInt(jtsPort),0);
            oautility.writeResponse(xmlInBytes, os);
            os.close();
            os = null;
            return;            
        }
        else if (OptionVal.equals("NGOGetDocPageBinData"))
        {
        	byte[] xmlInBytes = DMSCallBroker.execute(sendBuffer.getBytes(),jtsIP,Integer.parseInt(jtsPort),0);
            oautility.writeResponse(xmlInBytes, os);
            os.close();
            os = null;
            return;            
        }
        else if (OptionVal.equals("NGOGetFTSText"))
        {
            String outXml = new String(new byte[0], "8859_1");
            outXml = DMSCallBroker.execute(sendBuffer,jtsIP,Integer.parseInt(jtsPort),0);
            String UserDbId = (String)session.getValue("UserDBId");
            String strWordList = URLDecoder.decode(xmlresponse.getVal("WordList"));
            String strPageList = GetHitPageList(outXml, xmlresponse.getVal("ImgId"),  xmlresponse.getVal("VolId"), strWordList, FtpRoutePath + UserDbId);
            String strReturn = "<NGOGetFTSText_Output><Status>0</Status><PageList>" + strPageList + "</PageList></NGOGetFTSText_Output>";
            oautility.writeResponse1(strReturn, os);
            os.close();
            os = null;        
            return;
        }
        else if (OptionVal.equals("NGOGetFTSWordCdts"))
        {
            String UserDbId = (String)session.getValue("UserDBId");
            String strWordList = URLDecoder.decode(xmlresponse.getVal("WordList"));
            String strWordCdtsList = GetWordCdtsList(xmlresponse.getVal("ImgIndex"), xmlresponse.getVal("VolIndex"), xmlresponse.getVal("PageNo"), strWordList, FtpRoutePath + UserDbId);
            String strReturn = "<NGOGetFTSWordCdts_Output><Status>0</Status><WordCdtList>" + strWordCdtsList + "</WordCdtList></NGOGetFTSWordCdts_Output>";
            oautility.writeResponse1(strReturn, os);
            os.close();
            os = null;        
            return;
        }
			
        else if (OptionVal.equals("NGOAddDocFromFile"))
        {
            //read input xml data and get the NGOAddDocFromFile_Input XML ref and store in variables
            StringBuffer outXml = new StringBuffer("");
            String imageVolId = xmlresponse.getVal("VolumeIndex");
            String destFileName = xmlresponse.getVal("DestFileName");
            // Unlike other options, the user folder here comes from UserDbId in the request XML,
            // not from the session.
            String userDbId = xmlresponse.getVal("UserDbId");
        	
        	//if file name is empty return error
            if (destFileName.equals(""))
            {
            	
                outXml.append("<Status>-1</Status>");
                outXml.append("<Error>Destination file name is empty</Error>");
                oautility.writeResponse1(outXml.toString(), os);
                os.close(); os = null;
                return;
            }
            
            String userFolder = FtpRoutePath + userDbId;
            destFileName = userFolder + File.separator + destFileName;
            // Both checks must pass: the user folder lies strictly under FtpRoot, and the file
            // lies strictly under the user folder. A DestFileName of "../7/x" resolves to a
            // sibling user's folder, so the second check fails.
            if (!isInsideFolder(FtpRoutePath, userFolder) || !isInsideFolder(userFolder, destFileName))
            {
                outXml.append("<Status>-1</Status>");
                outXml.append("<Error>Invalid destination file name</Error>");
                oautility.writeResponse1(outXml.toString(), os);
                os.close(); os = null;
                return;
            }
            StringBuffer sErrMsg = new StringBuffer("");
            JPISIsIndex newIsIndex = addDocFromFile(jtsIP, jtsPort, cabName, imageVolId, destFileName, sErrMsg);

            if(newIsIndex == null)
            {
                outXml.append("<Status>-1</Status>");
                outXml.append("<Error>" + sErrMsg.toString() + "</Error>"); 
                oautility.writeResponse1(outXml.toString(), os);
                os.close(); os = null;
                return;
            }
            outXml.append("<Status>0</Status>");
            outXml.append("<DocIndex>" + newIsIndex.m_nDocIndex + "</DocIndex>");
            outXml.append("<VolumeIndex>" + newIsIndex.m_sVolumeId + "</VolumeIndex>");

            oautility.writeResponse1(outXml.toString(), os);
            os.close();
            os = null;
            return;
        }
        else
        {
            String UserDbId = new String("");
            // CloseSession never reaches the server. It deletes only the direct entries of the
            // user folder, and the final folder delete succeeds only if those deletions left it
            // empty.
            if(OptionVal.equalsIgnoreCase("CloseSession"))
            { 
                UserDbId = (String)session.getValue("UserDBId");
                //delete ftp directory and all the files in it
                File fobj = new File(FtpRoutePath + UserDbId);
                if (!isInsideFolder(FtpRoutePath, FtpRoutePath + UserDbId))
                {
                    oautility.writeResponse1("<Status>-1</Status><Error>Invalid user directory</Error>", os);
                    os.close(); os = null;
                    return;
                }
                String[] ListOfFiles = fobj.list();
                if (ListOfFiles != null)
                {
                    for (int i = 0; i < ListOfFiles.length; i++)
                    {
                        File fobj1 = new File((FtpRoutePath + UserDbId) + File.separator + ListOfFiles[i]);
                        fobj1.delete();
                    }
                }
                fobj.delete();										
                oautility.writeResponse1("<Status>0</Status>", os);
                os.close(); os = null;
                return;
            }
            String xmltoParse = null;
            try
            {

                // This is the generic forward, which returns the reply as a String. A broker error
                // becomes a Status -1 reply with the exception message.
                xmltoParse = DMSCallBroker.execute(sendBuffer,jtsIP,Integer.parseInt(jtsPort),1);
            }
            catch(Exception ex)//if exception occurs send manually generated xml of schema
            {
                outStr = "<Status>-1</Status>";
                outStr += "<Error>"+ex.getMessage()+"</Error>";
                oautility.writeResponse1(outStr, os);
                return;
            
            }
            // The cleanup runs after the server call and only when the session's folder passes the
            // path check. If the check fails, the folder is left alone and the reply is still
            // relayed.
            if ((OptionVal).equals("NGODisconnectCabinet") && isInsideFolder(FtpRoutePath, FtpRoutePath + (String)session.getValue("UserDBId")))
            {
                UserDbId = (String)session.getValue("UserDBId");
                //delete ftp directory and all the files in it
                File fobj = new File(FtpRoutePath + UserDbId);
                String[] ListOfFiles = fobj.list(); 			
                if (ListOfFiles != null)
                {
                    for (int i = 0; i < ListOfFiles.length; i++)
                    {
                        File fobj1 = new File((FtpRoutePath + UserDbId) + File.separator + ListOfFiles[i]);
                        fobj1.delete();
                    }
                }
                fobj.delete();		
            }

            // After a connect, the reply's UserDBId, privileges and inbox details go into the
            // session, and the user folder is created. mkdir does nothing if the folder already
            // exists.
            if ((OptionVal).equals("NGOConnectCabinet"))
            {
            //Store user and inbox details in session	
                setInBoxIdToSession(request, xmltoParse);
                DMSXmlResponse xmlresponse3 = new DMSXmlResponse(xmltoParse);
                UserDbId = xmlresponse3.getVal("UserDBId");
                //create the ftp directory 		
                File fobj = new File(FtpRoutePath + UserDbId);
                fobj.mkdir();
            }

            // This mirrors the request rewrite, where a ParentFolderIndex or FolderIndex of 0 or
            // empty becomes CompanyFolderId. Here every ParentFolderIndex in the reply is set to 0
            // when the first one equals CompanyFolderId.
            if ((OptionVal).equals("NGOGetFolderList") || (OptionVal).equals("GetFolderProperty"))
            {
                DMSXmlResponse xmlresponse3 = new DMSXmlResponse(xmltoParse);

                String strParentFolderIndex = xmlresponse3.getVal("ParentFolderIndex");

                if (strParentFolderIndex.equals(session.getValue("CompanyFolderId")))
                    xmltoParse = replaceAllTagOccurancesValues("ParentFolderIndex", "0", xmltoParse);

            }

            DMSXmlResponse xmlresponse3 = new DMSXmlResponse(xmltoParse);            
            // On Status 0, when RequestFor selects that mapping, the document size goes through
            // getSizeInKB and is recorded through eWorkStyleInfo.setUsedSpace, keyed by the
            // request's CabinetId and MainGroupId. Errors inside the try are ignored. A
            // non-numeric DocumentSize, CabinetId or MainGroupId throws before the try is reached.
            if (OptionVal.equals("NGOCheckinCheckoutExt")) //additional for eworkstyle
            {
                String status = xmlresponse3.getVal("Status");

                if ((status).equals("0"))
                {
                    if (oautility.getIniValue("RequestFor").equalsIgnoreCase("eworkstyle"))
                    {
                        int usedSpace = new Integer(xmlresponse3.getVal("DocumentSize")).intValue();	
                        int cabinetId = new Integer(xmlresponse.getVal("CabinetId")).intValue();
                        int mainGrpId = new Integer(xmlresponse.getVal("MainGroupId")).intValue();

                        try
                        {
                            usedSpace = oautility.getSizeInKB(usedSpace);
                            
                            eWorkStyleInfo ewsInfo = new eWorkStyleInfo();
                    		
                            ewsInfo.setUsedSpace(cabinetId,mainGrpId, usedSpace, 0); 
                        }
                        catch(Exception ex){}
                    }
                }

                if ((status).equals("0"))
                {
                    if (oautility.getIniValue("RequestFor").equalsIgnoreCase("omnidocs") )
                    {
                        String userDbId = (String)session.getValue("UserDBId");			
                    }
                }
            }

            String strStatus = xmlresponse3.getVal("Status");

            if (oautility.getIniValue("RequestFor").equalsIgnoreCase("omnidocs"))
            {
                if ((strStatus).equals("0"))
                {
                }	
            }
       
            // The reply goes back to the client as text, with only the folder-index rewrite above
            // applied.
            oautility.writeResponse1(xmltoParse, os);
            os.close(); os = null;    

            xmlresponse3 = new DMSXmlResponse(xmltoParse);            
            strStatus = xmlresponse3.getVal("Status");
        }
    }
    
    /**
     * Uses the same framing as the inline read in service: a ten-digit length, then that many
     * bytes decoded with the default charset.
     */
    private String readXMLFromStream(DataInputStream is) throws IOException
    {
        byte[] buffer = new byte[10];
        is.readFully(buffer);
        byte[] docInfo = new byte[Integer.parseInt(new String(buffer))];
        is.readFully(docInfo);
        return new String(docInfo);
    }
    
    /**
     * Returns true only when path resolves to something strictly below baseFolder. Canonical paths
     * resolve ".." and links, and the appended separator stops a sibling like "/srv/ftp2" from
     * matching base "/srv/ftp". The length test rejects the base itself. If resolving either path
     * throws IOException, the answer is false.
     */
    private static boolean isInsideFolder(String baseFolder, String path)
    {
        try
        {
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            if (!base.endsWith(File.separator))
                base += File.separator;
            return target.startsWith(base) && target.length() > base.length();
        }
        catch (IOException e)
        {
            return false;
        }
    }
    
    /**
     * Returns the input unchanged when it is empty. Otherwise it rewrites the request for the one
     * option it finds. Exceptions propagate to service, which turns them into Status -1.
     */
    public String modifyXMLForEWorkstyle(HttpServletRequest request,String strInputXML) throws Exception
    {
        String strModifiedXML=strInputXML;
        if (strInputXML == null || strInputXML.equals("")) 
            return strModifiedXML;
        else
        {
            /*Here we are just getting value of Option from input xml*/
            DMSXmlResponse xmlresponse4 = null;
            xmlresponse4 = new DMSXmlResponse(strInputXML);    
            String strOption = xmlresponse4.getVal("Option");
	
            String classname="";
            // For a connect, RequestFor picks a mapdbInterface class by name. Its
            // getRequestResults for the cabinet name supplies cabinet, folder, group and server
            // details, which are stored in the session. If RequestFor matches neither value, the
            // class name stays empty and forName throws.
            if(strOption.equals("NGOConnectCabinet"))
            {
                String strOrgName=xmlresponse4.getVal("CabinetName");
                DMSXmlResponse xml = null;
                if(oautility.getIniValue("RequestFor").equalsIgnoreCase("eworkstyle"))
                classname="com.garlevel.oaserver.mapdb.eWorkStyleInfo";
                else if(oautility.getIniValue("RequestFor").equalsIgnoreCase("omnidocs"))
                classname="com.garlevel.oaserver.mapdb.OmniDocsInfo";
                Class mapdbInfo = Class.forName(classname);
                
                mapdbInterface info =(mapdbInterface)mapdbInfo.newInstance();
                xml = new DMSXmlResponse(info.getRequestResults(strOrgName));
                                
                HttpSession session = request.getSession(true);
                session.putValue("CabinetId", xml.getVal("CabinetID"));
                session.putValue("CompanyFolderId", xml.getVal("StartFolderID"));
                session.putValue("CompanyGroupId", xml.getVal("GroupIndex"));
                
                String Site = xml.getVal("Site"); //Site: IP#Port#CabinetName# 
                // Site is "IP#Port#Cabinet#". Take "host#3333#Cab#" (length 14): lastIndexOf from
                // index 12 finds the '#' at 9, so the name is substring(10,13), "Cab". The port is
                // between the first '#' (4) and the next one (9), so substring(5,9) gives "3333".
                String cabName = Site.substring(Site.lastIndexOf("#", Site.length()-2)+1,Site.length()-1);
                session.putValue("JtsIp", Site.substring(0,Site.indexOf("#")));
                session.putValue("JtsPort", Site.substring(Site.indexOf("#") + 1, Site.indexOf("#", Site.indexOf("#") + 1)));
                session.putValue("CabinetName", cabName);
                
                // Puts the real cabinet name in place of the client's, then adds MainGroupIndex
                // and a UserType of U inside the <Option>_Input element.
                strModifiedXML = replaceTagValue("CabinetName", cabName, strInputXML);
                strModifiedXML = oautility.insertTagValue("MainGroupIndex", xml.getVal("GroupIndex"), strOption+"_Input", strModifiedXML);
                strModifiedXML = oautility.insertTagValue("UserType", "U", strOption+"_Input", strModifiedXML);
            }
            else/*will be done when cabinetname, userdbid in xml*/
            {
                HttpSession session = request.getSession(true);
                // Every other option has its CabinetName replaced by the session's value. If the
                // XML has no CabinetName tag, nothing changes.
                String strCabinetName=(String)session.getValue("CabinetName");
				
                /*Replacing Cabinet name in input xml*/
                strModifiedXML = replaceTagValue("CabinetName", strCabinetName, strInputXML);
				
                if(strOption.equals("NGOGetFolderList"))/*some modification require for this*/
                {
                    // The value of StartPos is copied into a new PreviousIndex tag. A FolderIndex
                    // of 0 or empty stands for the company root folder.
                    String strStartPos=xmlresponse4.getVal("StartPos");					
                    strModifiedXML=oautility.insertTagValue("PreviousIndex", strStartPos, strOption+"_Input", strModifiedXML);

                    String strParentFolderIndex=xmlresponse4.getVal("FolderIndex");
                    if(strParentFolderIndex==null || strParentFolderIndex=="" || strParentFolderIndex.equals("0"))
                    {
                        strModifiedXML = replaceTagValue("FolderIndex", session.getValue("CompanyFolderId").toString(), strModifiedXML);
                    }
                }
                
                if(strOption.equals("NGOCheckinCheckoutExt"))/*some modification require for this*/
                {
                    String strFileName=xmlresponse4.getVal("FileName");					
                    String oldISIndex = xmlresponse4.getVal("ISIndex");
                    // ISIndex is "doc#vol#", and the volume is the text between the first and last
                    // '#'. For "55#3#", indexOf gives 2 and lastIndexOf gives 4, so volId is "3".
                    String  volId = oldISIndex.substring(oldISIndex.indexOf("#") + 1, oldISIndex.lastIndexOf("#"));
                    String FtpRoutePath = oautility.getIniValue("FtpRoot");
                    strFileName = FtpRoutePath + (String)session.getValue("UserDBId") + File.separator + strFileName;
                    if (!isInsideFolder(FtpRoutePath + (String)session.getValue("UserDBId"), strFileName))
                        throw new Exception("Invalid file name");
                    
                    StringBuffer sErrMsg = new StringBuffer("");

                    // Uploads the user's file as a new document, then points ISIndex at it as
                    // "docIndex#volume#". If the upload fails, newIsIndex is null and the
                    // dereference throws, which service reports as Status -1.
                    JPISIsIndex newIsIndex = addDocFromFile((String)session.getValue("JtsIp"), (String)session.getValue("JtsPort"),strCabinetName, volId, strFileName, sErrMsg);
                    
                    String strDocImageIndex = String.valueOf(newIsIndex.m_nDocIndex) + "#" + String.valueOf(newIsIndex.m_sVolumeId) +"#";
                    strModifiedXML = replaceTagValue("ISIndex", strDocImageIndex, strModifiedXML);				
                }
				
                if(strOption.equals("NGOGetFolderIdForName"))/*some modification require for this*/
                {
                    String strParentFolderIndex=xmlresponse4.getVal("ParentFolderIndex");
                    if(strParentFolderIndex==null || strParentFolderIndex=="" || strParentFolderIndex.equals("0"))
                    {
                        strModifiedXML = replaceTagValue("ParentFolderIndex", session.getValue("CompanyFolderId").toString(), strModifiedXML);
                    }
                }
                if(strOption.equals("NGOAddFolder"))/*some modification require for this(atlease access type and parentfolderindex)*/
                {
                    // New folders always go out with AccessType S. A missing or zero
                    // ParentFolderIndex becomes the company folder.
                    strModifiedXML = replaceTagValue("AccessType", "S", strModifiedXML);
					
                    String strParentFolderIndex=xmlresponse4.getVal("ParentFolderIndex");
                    if(strParentFolderIndex==null || strParentFolderIndex=="" || strParentFolderIndex.equals("0"))
                    {
                        strModifiedXML = replaceTagValue("ParentFolderIndex", session.getValue("CompanyFolderId").toString(), strModifiedXML);
                    }
                }
                if(strOption.equals("NGOChangeDocumentProperty"))/*some modification require for this*/
                {
                    // Replaces every U+00B5 character in the request with U+0016 before it is
                    // forwarded.
                    strModifiedXML=strModifiedXML.replace('\u00b5','\u0016');
                }
            }
            return strModifiedXML;
        }
    }
    
    //The following method replaces the current value of tag with tag value
    //return the modified xml

    public String replaceTagValue(String strTagName, String strTagValue, String strInputXML)
    {
        // Matching is case-insensitive through an uppercase copy. Indexes found in the copy are
        // applied to the original, which relies on uppercasing keeping the length, as it does for
        // ASCII. Only the first opening tag is changed, up to the first closing tag, so
        // "<CabinetName>x</CabinetName>" becomes "<CabinetName>Cab</CabinetName>". When the
        // opening tag is found, the closing tag must also be present, or substring throws.
        strTagName=strTagName.toUpperCase();
        String strInputXMLUpper=strInputXML.toUpperCase();
        int nIndexOfTag=strInputXMLUpper.indexOf("<"+strTagName+">");
        StringBuffer strModifiedXML=null;
        if(nIndexOfTag!=-1)
        {
            strModifiedXML=new StringBuffer(strInputXML.substring(0,nIndexOfTag+new String("<"+strTagName+">").length()));
            strModifiedXML.append(strTagValue);
            strModifiedXML.append(strInputXML.substring(strInputXMLUpper.indexOf("</"+strTagName+">")));
        }
        else
        {
            // An absent tag is added only for ParentFolderIndex, as a new element right after the
            // first <Folder>. In every other case the input comes back unchanged.
            nIndexOfTag=strInputXMLUpper.indexOf("<FOLDER>");
            if(nIndexOfTag==-1 || !strTagName.equals("PARENTFOLDERINDEX"))
                return strInputXML;
            nIndexOfTag+="<Folder>".length();
            String strNewTag="<ParentFolderIndex>"+strTagValue+"</ParentFolderIndex>";
            strModifiedXML=new StringBuffer(strInputXML.substring(0,nIndexOfTag));
            strModifiedXML.append(strNewTag);
            strModifiedXML.append(strInputXML.substring(nIndexOfTag));
        }
        return strModifiedXML.toString();
    }

    /**
     * Searches for the bare tag name, so nIndex points past '<', and name length + 1 also skips
     * the '>'. For "<ParentFolderIndex>12</ParentFolderIndex>": the name is at 1, the copy runs to
     * 19, "0" is appended, and the closing tag is found at 21. The next search starts at 41, the
     * end of the closing tag. The tail copy then gives "<ParentFolderIndex>0</ParentFolderIndex>".
     * Any text that contains the name also counts as a match.
     */
    private String replaceAllTagOccurancesValues(String strTagName, String strTagValue, String strInputXML)
    {
		StringBuffer strModifiedXml= new StringBuffer("");

		String strUpperInputXml = strInputXML.toUpperCase();

		int nInputReadTill = 0, nIndex;

		strTagName = strTagName.toUpperCase();

		nIndex = strUpperInputXml.indexOf(strTagName, nInputReadTill);
	
		while (nIndex != -1)
		{
			//read till tag value encountered
			strModifiedXml.append(strInputXML.substring(nInputReadTill, nIndex+strTagName.length() + 1));
			//append tag value
			strModifiedXml.append(strTagValue);
			//get the index of end tag
			nInputReadTill = strUpperInputXml.indexOf("</"+strTagName, nIndex+strTagName.length() + 1);
			//get the next start tag index
			nIndex = strUpperInputXml.indexOf(strTagName, nInputReadTill + strTagName.length()+3);	
		}
		
		strModifiedXml.append(strInputXML.substring(nInputReadTill));
		
        return strModifiedXml.toString();
    }
    
    //stores InBoxId, UserDBId and VolumeId in to session
    public void setInBoxIdToSession(HttpServletRequest request, String strXMLToParse)
    {
        DMSXmlResponse outputXml = new DMSXmlResponse(strXMLToParse);
        // Walks the reply's Folders list from the start. If more than one folder has type I, the
        // last one sets InBoxFolderId and VolumeIndex. UserDBId and Privileges are stored even
        // when no such folder exists.
        DMSXmlList foldersList = outputXml.createList("Folders", "Folder");
        
        HttpSession session = request.getSession();
        session.putValue("UserDBId", outputXml.getVal("UserDBId"));
        session.putValue("Privileges",outputXml.getVal("Privileges"));

        foldersList.reInitialize();
        while(foldersList.hasMoreElements())
        {
            if((foldersList.getVal("FolderType")).equalsIgnoreCase("I"))
            {
                session.putValue("InBoxFolderId", foldersList.getVal("FolderIndex"));
                session.putValue("VolumeIndex", foldersList.getVal("ImageVolumeIndex"));
            }
            foldersList.skip();
        }
    }
	
    /**
     * Returns a web path on success. On failure it returns an empty string and appends the reason
     * to sError. Site, image and volume are required, and the port, site and volume must parse as
     * short, so a port above 32767 fails.
     */
    public String getDocInFile(String jtsIP, String jtsPort, String cabName, String sSiteId, String sImageId, String sVolumeId, String PageNo,String FtpRoutePath, StringBuffer sError,String userdbid)
    {
        if(sSiteId.equals("") || sImageId.equals("") || sVolumeId.equals(""))
        {
            sError.append("Error in getting image: Invalid image Information.");
            return "";
        }
        // A whole document is written straight to FtpRoot/userdbid/imageId_volumeId by
        // GetDocInFile_MT. A page is read into memory and saved with "_page" appended.
        String sFileName = sImageId + "_" + sVolumeId;
        String sFilePath = FtpRoutePath + userdbid + File.separator +  sFileName;
        ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
        // With FtpRoot "/srv/ftp/" and user "12", trimming the last separator leaves "/srv/ftp",
        // and its last segment gives "ftp/12". Page 2 of image 55 on volume 3 therefore returns
        // "ftp/12/55_3_2".
        FtpRoutePath = FtpRoutePath.substring(0, FtpRoutePath.lastIndexOf(File.separator));
        String sWebSharedFolderName = FtpRoutePath.substring(FtpRoutePath.lastIndexOf(File.separator)+1) + "/" + userdbid;
        
        try
        {
            JPDBString siteName = new JPDBString();
            if(PageNo.equalsIgnoreCase("") )
                CPISDocumentTxn.GetDocInFile_MT(null, jtsIP, new Short(jtsPort).shortValue(), cabName, new Short(sSiteId).shortValue(), new Short(sVolumeId).shortValue(), new Integer(sImageId).intValue(), null, sFilePath, siteName);
            else
            {
                CPISDocumentTxn.GetPage_MT(null, jtsIP, new Short(jtsPort).shortValue(), cabName, new Short(sSiteId).shortValue(), new Short(sVolumeId).shortValue(), new Integer(sImageId).intValue(), null, new Integer(PageNo).intValue(), boutStream);		
                sFilePath += "_" + PageNo;
                sFileName += "_" + PageNo;
                File f = new File(sFilePath);
                f.createNewFile();

				FileOutputStream fout = new FileOutputStream(f);

				fout.write(boutStream.toByteArray());
				fout.close();
            }
        }
        catch(JPISException jpex)
        {
            sError.append(jpex.getMessage());
            return "";
        }
        catch(Exception ex)
        {
            sError.append("Error in getting image of document: " + ex.getMessage());
            return "";
        }
        return sWebSharedFolderName + "/" + sFileName;
    }
    
    private JPISIsIndex addDocFromFile(String jtsIP, String jtsPort, String cabName, String volumeId, String docFileName,StringBuffer sErrMsg)
    {
        // On JPISException it returns null and puts the message in sErrMsg. Other exceptions, such
        // as a non-numeric port or volume, reach the caller.
        JPDBRecoverDocData oDocDBData = new JPDBRecoverDocData();
        JPISIsIndex newIsIndex = new JPISIsIndex(); 
        try
        {
            CPISDocumentTxn.AddDocument_MT(null, jtsIP, new Short(jtsPort), cabName, new Short(volumeId), docFileName, oDocDBData, "", newIsIndex);
        }
        catch (JPISException smsEx)
        {
            smsEx.printStackTrace();
            sErrMsg.append(smsEx.getMessage());
            newIsIndex = null;
        }
        return newIsIndex;
    }
	
	
    /**
     * Returns 1 when JtsIp, Port, Cabinet and UserDBId are all present, and 0 at the first one
     * missing. Values stored before that point stay in the session. UserDBId must also name a
     * folder strictly under FtpRoot, which is then created.
     */
    private int setSession(HttpServletRequest request, String sInputXml, String FtpRoutePath)
    {
        HttpSession session = request.getSession();
        DMSXmlResponse xmlresponse4 = new DMSXmlResponse(sInputXml);

        String sPort = xmlresponse4.getVal("Port");
        String sIP = xmlresponse4.getVal("JtsIp");
        String sCabinet = xmlresponse4.getVal("Cabinet");

        if(sIP == null || sIP.equals(""))
        {
            return 0;
        }
        else
            session.putValue("JtsIp", sIP);

        if(sPort == null || sPort.equals(""))
        {
            return 0;
        }
        else
            session.putValue("JtsPort", sPort);
        
        if(sCabinet == null || sCabinet.equals(""))
        {
            return 0;
        }
        else
            session.putValue("CabinetName", sCabinet);
        String sUserDBId = xmlresponse4.getVal("UserDBId");
        
        if(sUserDBId == null || sUserDBId.equals("") || !isInsideFolder(FtpRoutePath, FtpRoutePath + sUserDBId))
            return 0;
        else
            session.putValue("UserDBId", sUserDBId);
        
        File fobj = new File(FtpRoutePath + sUserDBId);
        fobj.mkdir(); 		
        fobj = null;

        return 1;
    }
	
    /**
     * Builds the audit XML through DMSInputXml and sends it. Any failure is swallowed, so an audit
     * never changes the reply the client gets.
     */
    private void generateAudit(String cabName, String userDbId, String jtsIP, String jtsPort, String actionId, String category, String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType, String comment)
    {
        DMSInputXml ipXml = new DMSInputXml();
        String strTempIn = ipXml.getGenerateAuditTrailXml(cabName, userDbId, actionId, category, activeObjectId, activeObjectType, subsdiaryObjectId, subsdiaryObjectType, comment);
        try
        {
        	DMSCallBroker.execute(strTempIn,jtsIP,Integer.parseInt(jtsPort),0);
        }
        catch(Exception e)
        {
        }
    }
    /**
     * Returns the pages, in ascending order with commas, whose text contains any search word. It
     * returns an empty string on a non-zero status, a failed path check, a missing file or any
     * exception. The reply's Text and DataCoordinate are first saved as ISO-8859-1 files, and
     * those same files are what GetWordCdtsList reads later.
     */
    private String GetHitPageList(String strOutXml, String strImgId, String strVolId, String strWord, String strPath)
    {
        String strDataFileName = "", strCdtFileName = "", strPageList = "";

        DMSXmlResponse outXmlRsp = new DMSXmlResponse(strOutXml);
        try
        {
            String strStatus = outXmlRsp.getVal("Status");
            if (!strStatus.equalsIgnoreCase("0"))
                return "";

            File TempDir = new File(strPath);
            if (!TempDir.isDirectory())
                TempDir.mkdir();
			
            String ftsTextData = "";
            ftsTextData = outXmlRsp.getVal("Text");
            strDataFileName = TempDir.getAbsolutePath() + File.separator + "HH_" + strImgId + "_" + strVolId + "_data.txt";
            if (!isInsideFolder(TempDir.getAbsolutePath(), strDataFileName))
                return "";
            File ftsTextFile = new File(strDataFileName);        
            FileOutputStream ftsTextOut = new FileOutputStream(ftsTextFile);
            byte[] bArr = ftsTextData.getBytes("8859_1");
            ftsTextOut.write(bArr);
            strDataFileName = ftsTextFile.getAbsolutePath(); 
            ftsTextOut.close();		
			
            String ftsCdtData = new String(new byte[0], "8859_1");			
            ftsCdtData = outXmlRsp.getVal("DataCoordinate");
            strCdtFileName = TempDir.getAbsolutePath() + File.separator + "HH_" + strImgId + "_" + strVolId + "_cdt.txt";
            if (!isInsideFolder(TempDir.getAbsolutePath(), strCdtFileName))
                return "";
            File ftsCdtFile = new File(strCdtFileName);
            FileOutputStream ftsCdtOut = new FileOutputStream(ftsCdtFile);
            byte[] bCdtArr = ftsCdtData.getBytes("8859_1");
            ftsCdtOut.write(bCdtArr);
            strCdtFileName = ftsCdtFile.getAbsolutePath(); 
            ftsCdtOut.close();
			
            byte[] bDataPosLen = new byte[8];
			
            String strpageNo = "";
            StringTokenizer stkWordList = null;
            stkWordList = new StringTokenizer(strWord, ",");

            File fText = new File(strDataFileName);
            File fCdt = new File(strCdtFileName);	
            String strTextHeader = ""; 
			
            // The coordinate file ends in an 8-byte trailer: digits, possibly after a '$', and cut
            // at the first NUL. For "abc$250\0", the length is 250. The 250 header bytes end just
            // before the three digits. The header's part before '$' is a comma list of offsets
            // into the text file.
            if(fCdt.isFile() && fCdt.exists())
            {
                RandomAccessFile isCdt = new RandomAccessFile(fCdt, "r");
                int fileLen = (int) isCdt.length();	
                isCdt.seek(fileLen - 8);	
                isCdt.read(bDataPosLen);
                String strDataPosLen = new String(bDataPosLen);
				
                if (strDataPosLen.indexOf("\0") != -1)
                    strDataPosLen = strDataPosLen.substring(0,strDataPosLen.indexOf("\0"));
                if (strDataPosLen.indexOf("$") != -1)
                    strDataPosLen = strDataPosLen.substring(strDataPosLen.indexOf("$")+1);
				
                int nDataPosLen = Integer.parseInt(strDataPosLen);
                byte[] bHeader = new byte[nDataPosLen];
                isCdt.seek(fileLen - nDataPosLen -strDataPosLen.length());
                isCdt.read(bHeader);
                strTextHeader = new String(bHeader);
                strTextHeader = strTextHeader.substring(0, strTextHeader.indexOf("$"));
                isCdt.close();
            }
            else
                return "";

            if(fText.isFile() && fText.exists())
            {
                RandomAccessFile raTxt = new RandomAccessFile(fText, "r");
				
                String strStartPos = "";
                String strEndPos = "";

                byte[] bData = null;
                int nPage = 1;
                String strWordTemp = null;
                StringTokenizer stkTextPos = null; 

				while (stkWordList.hasMoreTokens())
				{
					strWordTemp = stkWordList.nextToken();
                    bData = null;
					nPage = 1;

					// Boolean search operators are skipped, and a trailing '*' or '%' wildcard is
					// dropped, so what is left is matched as plain text.
					if (strWordTemp.equalsIgnoreCase("and") || strWordTemp.equalsIgnoreCase("not") || 
						strWordTemp.equalsIgnoreCase("or") || strWordTemp.equalsIgnoreCase("near") || 
						strWordTemp.equalsIgnoreCase("formsof"))
						continue;
					
					if (strWordTemp.charAt(strWordTemp.length()-1) == '*' || strWordTemp.charAt(strWordTemp.length()-1) == '%')
						strWordTemp = strWordTemp.substring(0, strWordTemp.length()-1);

					// Consecutive offsets bound each page. With "0,100,250", page 1 reads bytes 0
					// to 100 and page 2 reads bytes 100 to 250, one byte past each end offset. A
					// page already in the list is stepped over without being read.
					stkTextPos = new StringTokenizer(strTextHeader, ",");
					strEndPos = stkTextPos.nextToken();
					
					while (stkTextPos.hasMoreTokens())
					{
						String strTemp = "," + String.valueOf(nPage) + ",";
						if (strPageList.indexOf(strTemp) != -1)
						{
							strEndPos = stkTextPos.nextToken();
							nPage++;
							continue;
						}	

						strStartPos = strEndPos;
						strEndPos = stkTextPos.nextToken();
						int nStart = Integer.parseInt(strStartPos);
						int nEnd = Integer.parseInt(strEndPos);
						bData = new byte[nEnd-nStart + 1];
						raTxt.seek(nStart);
						int nRead = raTxt.read(bData);

						// Matching is case-insensitive and byte-wise, and the word can appear
						// anywhere in the page, even in the middle of a longer word. The first hit
						// adds the page and moves on to the next page.
						for (int idx = 0; idx < nRead; idx++)
						{
							if (Character.toLowerCase((char)bData[idx]) == Character.toLowerCase(strWordTemp.charAt(0)))
							{
								int j = 1, z = idx + 1;
							
								while (j < strWordTemp.length() && z < nRead && Character.toLowerCase((char)bData[z]) == Character.toLowerCase(strWordTemp.charAt(j)))
								{
									j++;										
									z++;
								}
													
								if (j == strWordTemp.length())
								{
									strpageNo = String.valueOf(nPage);
									strPageList = strPageList + strpageNo + ",";
									break;										
								}	
                            }		
                        }
						nPage++;
                    }
                }
				
				// The comma prefix makes ",n," match any entry, including the first one. Stepping
				// through n in order removes duplicates and sorts the list, so "3,1,3," becomes
				// "1,3,". Once the scan ends, nPage is one past the last page.
				String strTempList = "";
				strPageList = "," + strPageList;

				for (int n=1; n<=nPage; n++)
				{
					String strTemp = "," + String.valueOf(n) + ",";
					if (strPageList.indexOf(strTemp) != -1)
						strTempList = strTempList + String.valueOf(n) + ",";
				}
				strPageList = strTempList;

                raTxt.close();
            }
            else
                return "";
        }
        catch (IOException eio)
        {
            return "";
        }
        catch (Exception ex)
        {
            return "";
        }

        return strPageList;
    }

    /**
     * Returns a comma list of coordinate entries for matches of the search words on one page. It
     * returns an empty string on a failed path check, a missing coordinate file or any exception.
     * It relies on the files that GetHitPageList wrote in the same folder.
     */
    private String GetWordCdtsList(String strImgId, String strVolId, String strPageNo, String strWordList, String strPath)
    {        
        byte[] bDataPosLen = new byte[8];
        int nPos = 0;
        String strCdtList = "", strFtsOpt = ""; 

        String strDataFileName = strPath + File.separator + "HH_" + strImgId + "_" + strVolId + "_data.txt";
        String strCdtFileName = strPath + File.separator + "HH_" + strImgId + "_" + strVolId + "_cdt.txt";

        if (!isInsideFolder(strPath, strDataFileName) || !isInsideFolder(strPath, strCdtFileName))
            return "";

        File fText = new File(strDataFileName);
        File fCdt = new File(strCdtFileName);	

        try
        {
            int nPageNo = Integer.parseInt(strPageNo);	

	    if(fCdt.isFile() && fCdt.exists())
            {
                RandomAccessFile isCdt = new RandomAccessFile(fCdt, "r");
                int fileLen = (int) isCdt.length();	
                isCdt.seek(fileLen - 8);	
                isCdt.read(bDataPosLen);
                String strDataPosLen = new String(bDataPosLen);
				
                if (strDataPosLen.indexOf("\0") != -1)
                    strDataPosLen = strDataPosLen.substring(0,strDataPosLen.indexOf("\0"));
                if (strDataPosLen.indexOf("$") != -1)
                    strDataPosLen = strDataPosLen.substring(strDataPosLen.indexOf("$")+1);
				
                int nDataPosLen = Integer.parseInt(strDataPosLen);
                byte[] bHeader = new byte[nDataPosLen];
                isCdt.seek(fileLen - nDataPosLen -strDataPosLen.length());
                isCdt.read(bHeader);
                String strTextHeader = new String(bHeader);
                // The header holds text offsets before '$' and coordinate offsets after it, with
                // its last byte dropped. Both lists are indexed the same way by page number.
                String strCdtHeader = strTextHeader.substring(strTextHeader.indexOf("$")+1, strTextHeader.length() - 1);			
                strTextHeader = strTextHeader.substring(0, strTextHeader.indexOf("$"));

                StringTokenizer stkTextPos = new StringTokenizer(strTextHeader, ",");
                StringTokenizer stkCdtPos = new StringTokenizer(strCdtHeader, ",");
                String strStartPos = "";
                String strEndPos = "";

                byte[] bTextData = null;
                byte[] bCdtData = null;                
                int x = 1;   
                // Skips pageNo-1 tokens and then takes the next two. For page 2 of "0,100,250", it
                // skips "0" and uses 100 and 250. Unlike the hit search, the end offset is
                // excluded here.
                while (stkTextPos.hasMoreTokens())
                {
                    if(nPageNo == x)
                    {
                        strStartPos = stkTextPos.nextToken();
                        strEndPos = stkTextPos.nextToken();
                        break;
                    }    
                    String strCurPos = stkTextPos.nextToken();
                    x++;
                }
                int nStart = Integer.parseInt(strStartPos);
                int nEnd = Integer.parseInt(strEndPos);    
                RandomAccessFile isText = new RandomAccessFile(fText, "r"); 	
                isText.seek(nStart);
                bTextData =new byte[nEnd-nStart];
                int nRead = isText.read(bTextData);

                int y = 1;

                while (stkCdtPos.hasMoreTokens())
                {
                    if(nPageNo == y)
                    {
                        strStartPos = stkCdtPos.nextToken();
                        strEndPos = stkCdtPos.nextToken();
                        break;
                    }    
                    String strCurPos = stkCdtPos.nextToken();
                    y++;			
                }
                nStart = Integer.parseInt(strStartPos);
                nEnd = Integer.parseInt(strEndPos);		
                bCdtData =new byte[nEnd-nStart];
                isCdt.seek(nStart);
                isCdt.read(bCdtData);
                String strCdtData = new String(bCdtData);

				StringTokenizer stkCdt = null;
				String strBegCdt = "", strEndCdt = "";
                StringTokenizer stkWordList = null;
                stkWordList = new StringTokenizer(strWordList, ",");		

				String strTempWord = null;
							
				while (stkWordList.hasMoreElements())
				{
					strTempWord = stkWordList.nextToken();
					if (strTempWord.equalsIgnoreCase("and") || strTempWord.equalsIgnoreCase("not") || 
						strTempWord.equalsIgnoreCase("or") || strTempWord.equalsIgnoreCase("near") || 
						strTempWord.equalsIgnoreCase("formsof"))
						continue;

					if (strTempWord.charAt(strTempWord.length()-1) == '*' || strTempWord.charAt(strTempWord.length()-1) == '%')
						strTempWord = strTempWord.substring(0, strTempWord.length()-1);

					// The coordinate chunk holds one '#'-separated entry for each space-separated
					// word of the page text. The tokenizer is rebuilt for each search word because
					// it is used up moving forward.
					stkCdt = new StringTokenizer(strCdtData, "#");

					int j, z, nStrtTok = 1, nWordIndex = 1, nNumberOfWords = 1;

					// The first word of the page has no space before it, so it is checked here
					// against the first '#' entry. This check is a prefix match.
					if (Character.toLowerCase((char)bTextData[0]) == Character.toLowerCase(strTempWord.charAt(0)))
					{
						int p = 1;
									
						while (p < strTempWord.length() && p < nRead && Character.toLowerCase((char)bTextData[p]) == Character.toLowerCase(strTempWord.charAt(p)))
							p++;
												
						if (p == strTempWord.length())
						{
							int nHashPos = strCdtData.indexOf("#");
							if (nHashPos != -1)
								strCdtList = strCdtList + strCdtData.substring(0,nHashPos) + ",";
						}
					}
									
					// Each space moves to the next page word, which is then checked as a prefix of
					// the search word. A search word containing spaces can span several page
					// words, and nNumberOfWords counts them. On a mismatch, idx steps back one,
					// and the word index skips the page words that were already passed.
					for (int idx = 0; idx < nRead; idx++)
					{
						if ((char)bTextData[idx] == ' ')
						{
							nWordIndex++;
							nNumberOfWords = 1;
							idx++;
                            if(idx >= nRead)
                                break;

							if (Character.toLowerCase((char)bTextData[idx]) == Character.toLowerCase(strTempWord.charAt(0)))
							{
								j = 1;
									
								while (j < strTempWord.length())
								{
									z = ++idx;
									if (z >= nRead || Character.toLowerCase((char)bTextData[z]) != Character.toLowerCase(strTempWord.charAt(j)))
									{
										idx--;
										nWordIndex = nWordIndex + nNumberOfWords - 1;
										break;
									}	

									if ((char)bTextData[z] == ' ')
										nNumberOfWords++;
									j++;
								}
									
								if (j == strTempWord.length())
                                {
									// Moves the coordinate tokenizer forward to the matched word's
									// entry. nStrtTok counts the tokens already used, so the pass
									// continues from where it stopped.
									while (nStrtTok < nWordIndex)    
									{
	                               	    stkCdt.nextToken();
		                                nStrtTok++;
									}			

									strBegCdt = stkCdt.nextToken();
									if (nNumberOfWords > 1)
									{
										for (int n=1; n<nNumberOfWords; n++)
										{
	                               			nStrtTok++;
											strEndCdt = stkCdt.nextToken();
		                               	}	
										nWordIndex = nWordIndex + nNumberOfWords - 1;

										// A match over several words keeps the first two comma
										// fields of the first entry, then adds the rest of the
										// last entry from its second comma. "10,20,30,40" and
										// "50,60,70,80" give "10,20,70,80,".
										nPos = strBegCdt.indexOf(",");
                               			strCdtList = strCdtList + strBegCdt.substring(0,strBegCdt.indexOf(",",nPos + 1));
										nPos = strEndCdt.indexOf(",");
                               			strCdtList = strCdtList + strEndCdt.substring(strEndCdt.indexOf(",",nPos + 1)) + ",";														
									}
									else
									{
										strCdtList = strCdtList + strBegCdt + ",";
									}
									nStrtTok++;
                               	}
							}
						}
					}
				}	
                // Both files are closed only on this path. If an exception occurs first, the
                // method returns an empty string with the files still open.
                isCdt.close();
                isText.close();
			}
			else
				return "";
		}
		catch (IOException eio)
        {
            return "";
        }
        catch (Exception ex)
        {
            return "";
        }

		return strCdtList;
	}
}

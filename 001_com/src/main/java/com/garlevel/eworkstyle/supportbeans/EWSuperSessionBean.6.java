package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.CPISVolumeTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import com.garlevel.MailViewer.register.Register;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWMapGroup;
import com.garlevel.eworkstyle.mapdb.EWMapListUser;
import com.garlevel.eworkstyle.mapdb.EWMapPersonalSetting;
import com.garlevel.eworkstyle.mapdb.EWMapUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

/**
* This class acts like a super class for all the beans like sessionbean, CSautobean etc
*/


public abstract class EWSuperSessionBean
                                        implements HttpSessionBindingListener                                               
{
	static String strEncoding = "ISO-8859-1";

    String cabinetName;
    String userDbId;
    String pinNumber;
  
    int homeFolderId;
    int AIFolderID;
    int mainGroupId;
    short cabinetId;
    
    int startFolderId;
    
    String imgSrvrCabName="";
    String imgSrvrIP = "";
    short imgSrvrPort = 0;

    String jtsIpAddress;
    String jtsPort; 
    String jtsDsnName;

    String hintQues="";
    String hintAns="";
    int userIndex = 0 ;

    DMSInputXml ipXml = new DMSInputXml();
    String ProvisioningString="11011";
    String resellerPath="estyle";

    /**
     * This method is used to register the cabinet and its domain user
     * @param m_UserName
     * @param password
     * @param m_strGroupName
     * @param m_FirstName
     * @param m_MiddleName
     * @param m_LastName
     * @param m_Phone1
     * @param m_Phone2
     * @param m_Phone3
     * @param m_Fax
     * @param m_Email
     * @param m_PasswordHintQ
     * @param m_HintAnswer
     * @param m_Description
     * @param m_StreetAddress
     * @param m_City
     * @param m_State
     * @param m_Country
     * @param m_Pin
     * @param m_Profession
     * @param m_strProvisioning
     * @param m_resellerPath
	 @param groupIndex
     * @return
     * @throws EWException
     * @throws IOException
     */
    
    public boolean registerCabinet (String m_UserName
                                        ,String password
                                        ,String m_strGroupName
                                        ,String m_FirstName
                                        ,String m_MiddleName
                                        ,String m_LastName
                                        ,String m_Phone1
                                        ,String m_Phone2
                                        ,String m_Phone3
                                        ,String m_Fax
                                        ,String m_Email
                                        ,String m_PasswordHintQ
                                        ,String m_HintAnswer
                                        ,String m_Description
                                        ,String m_StreetAddress
                                        ,String m_City
                                        ,String m_State
                                        ,String m_Country
                                        ,String m_Pin
                                        ,String m_Profession
                                        ,String m_strProvisioning
                                        ,String m_resellerPath
                                        ,String groupIndex) throws EWException, IOException
    {

        String cabinetName = getIniValue("RegCabinetName");
        String jtsIpAddress = getIniValue("RegJTSIP");
        String jtsPort = getIniValue("RegJTSPort");
        String jtsDsnName = getIniValue("RegDsnName");        
        
        EWMapCabinet objEWCabinet = new EWMapCabinet();

        //storing the values
        objEWCabinet.m_CabinetName = cabinetName;
        objEWCabinet.m_CabinetSite = jtsIpAddress + "#" + jtsPort + "#" + jtsDsnName;

        objEWCabinet.registerCabinet();
        cabinetId = objEWCabinet.m_CabinetId;

        int jtsStatus = 0;

        jtsStatus = connectToServer(jtsIpAddress, new Integer(jtsPort).intValue());
        if(jtsStatus == 0)
            jtsStatus = 1;
        else
            jtsStatus = 0;
        if(jtsStatus == 0)
                throw new EWException("JTS not running on specified IP addresses and ports.");

        this.jtsIpAddress = jtsIpAddress;
        this.jtsPort = jtsPort;
        this.jtsDsnName = jtsDsnName;
        //connect to cabinet on DMS Server
        String strInputXml = ipXml.getConnectCabinetXml(jtsDsnName, getSuperUserName(),getSuperUserPassword(),"",null,groupIndex);
        String strMessage = execute(strInputXml);

        DMSXmlResponse objWFResponse = new DMSXmlResponse(strMessage);
        String strStatus = objWFResponse.getVal("Status");
        if(!strStatus.equals("0"))
        {
            if(strStatus.equals("-50003") || strStatus.equals("-50127"))
                throw new EWException(getMessage(new Integer(strStatus).intValue()));
            else
                throw new EWException(objWFResponse.getVal("Error"));
        }

        JPDBShort imgVolID = null;
        try
        {
            //save the user properties
            this.cabinetName = objWFResponse.getVal("CabinetName");
            this.userDbId    = objWFResponse.getVal("UserDBId");
            DMSXmlList objXmlList = objWFResponse.createList("Services", "Service");
            String imgSrvrCabName = null;
            String imgSrvrIP = null;
            short imgSrvrPort = 0;

            String spareFlag = "";
            String reserved = "";
            String docIndex = "";
            String creationDateTime = "";

            String imgHostName = "";

            for (objXmlList.reInitialize (true); objXmlList.hasMoreElements(true);)
            {
                if (objXmlList.getVal ("ServiceType").equalsIgnoreCase ("Image") ) {

                    String _pastrRecord = objXmlList.getVal ("DBName");
                    imgHostName = objXmlList.getVal ("HostName");

                    int start = _pastrRecord.indexOf ("#");
                    imgSrvrCabName = _pastrRecord.substring (0, start);
                    String strTemp = _pastrRecord.substring (start + 1);
                    int middle = strTemp.indexOf ("#");
                    imgSrvrIP = strTemp.substring (0, middle);

                    strTemp = strTemp.substring (middle + 1);
                    String tempPort = strTemp.substring (0, strTemp.indexOf ("#"));
                    imgSrvrPort = new Short (tempPort).shortValue();
                    break;
                }
                else
                    objXmlList.skip(true);
            }

            EWMapGroup objEWMapGroup = EWMapGroup.getMainGroupFromName (m_strGroupName);
            Vector tmp = null;
            JPDBString errorInfo = null;
            if (objEWMapGroup != null)
            {
                //list every system administrator of the existing cabinet
                Vector SysAdminlist = getAdminUsersList(String.valueOf (objEWMapGroup.m_nMainGroupId));
                String list="";
                EWMapListUser userlist=null;
                for(int j=0;j<SysAdminlist.size();j++)
				{
					userlist=(EWMapListUser)SysAdminlist.elementAt(j);
					list=list+userlist.firstName+" "+userlist.lastName+"µ"+userlist.email+"#";
				}
				if(list.endsWith("#"))
					list=list.substring(0,list.length()-1);
				throw new EWException ("Cabinet Already Exists#"+list);
            }
            else
            {
				imgVolID = new JPDBShort();
                try
                {
                    CPISVolumeTxn.CreateVolume_MT (null, imgSrvrIP, imgSrvrPort, imgSrvrCabName, (short) 1,"", (short) 20, null, 'L', imgVolID);
                } 
                catch (JPISException e)
                {
					String strErrorDesc = "";
					if(e.m_nError!=-1)
                    	strErrorDesc = getMessage(e.m_nError);	
					else
						strErrorDesc = "Some error occured at server end. If problem persists,  please contact Administrator.";
                    throw new EWException(strErrorDesc);
                }
                catch (Exception ee)
                {
					ee.printStackTrace();
                    throw new EWException("Some error occured at server end. If problem persists,  please contact Administrator.");
                }

                this.setImageVolId(imgVolID.value+"");

                //group is not existed then register user and group
                //registering User on the cabinet
                strInputXml = ipXml.getRegisterUserXml(jtsDsnName, getSuperUserName(), m_UserName, password, m_strGroupName, getCurrentDateTime (), imgVolID.value+"",m_FirstName,m_LastName);
                strMessage = execute(strInputXml);

                objWFResponse = new DMSXmlResponse(strMessage);
                strStatus = objWFResponse.getVal("Status");
                if(!strStatus.equals("0"))
                            throw new EWException(objWFResponse.getVal("Error"));
                String userindex = objWFResponse.getVal("TargetUserIndex");
                String mainGroupId = objWFResponse.getVal("MainGroupIndex");
                String startFolderIndex=objWFResponse.getVal("StartFolderIndex");
                String homeFolderIndex=objWFResponse.getVal("HomeFolderIndex");
                String actionItemFolderIndex=objWFResponse.getVal("ActionItemFolderIndex");
                String userInbox=objWFResponse.getVal("UserInbox");
                String userSentItem=objWFResponse.getVal("UserSentItem");
                String userTrash=objWFResponse.getVal("UserTrash");

                this.mainGroupId = new Integer(mainGroupId).intValue(); 
                this.AIFolderID   = new Integer(actionItemFolderIndex).intValue();
                this.homeFolderId = new Integer(homeFolderIndex).intValue();
                this.startFolderId=new Integer(startFolderIndex).intValue();
                try
                {
                    //registering this user in our database
                    EWMapUser objEWMapUser = new EWMapUser();            			

                    //set the properties
                    objEWMapUser.m_UserIndex = new Integer(userindex);
                    objEWMapUser.m_CabinetId = cabinetId;
                    objEWMapUser.m_UserName = m_UserName;
                    objEWMapUser.m_MainGroupId = new Integer(mainGroupId).intValue();
                    objEWMapUser.m_FirstName = m_FirstName;
                    objEWMapUser.m_MiddleName = m_MiddleName;
                    objEWMapUser.m_LastName = m_LastName;
                    objEWMapUser.m_Description = m_Description;
                    objEWMapUser.m_StreetAddress = m_StreetAddress;
                    objEWMapUser.m_City= m_City;
                    objEWMapUser.m_State = m_State;
                    objEWMapUser.m_Country = m_Country;
                    objEWMapUser.m_Pin = m_Pin;
                    objEWMapUser.m_Phone1 = m_Phone1;
                    objEWMapUser.m_Phone2 = m_Phone2;
                    objEWMapUser.m_Phone3 = m_Phone3;
                    objEWMapUser.m_Fax = m_Fax;
                    objEWMapUser.m_Email = m_Email;
                    objEWMapUser.m_Profession= m_Profession;
                    objEWMapUser.m_PasswordHintQ = m_PasswordHintQ;
                    objEWMapUser.m_HintAnswer = m_HintAnswer;
                    objEWMapUser.m_PinNumber=null;
                    objEWMapUser.m_Accounts=m_UserName+"#"+m_strGroupName+"#"+password;
                    //set their personal settings
                    EWMapPersonalSetting objEWMapPersonalSetting = new EWMapPersonalSetting();
                    objEWMapPersonalSetting.m_DocumentBatchSize = new Short(getDocBatchSize());
                    objEWMapPersonalSetting.m_FolderBatchSize = new Short(getFolderBatchSize());
                    EWMapPersonalSetting.m_ListViewContents = getListPages();
                    objEWMapPersonalSetting.m_DocSearchBatchSize = new Short(getDocSearchBatchSize());
                    objEWMapPersonalSetting.m_PickListBatchSize = getPickListBatchSize();
                    objEWMapPersonalSetting.m_FtsBatchSize = getFtsBatchSize();
                    objEWMapUser.m_PersonalSetting = objEWMapPersonalSetting;

                    //Creating new Main Group for user
                    objEWMapGroup = new EWMapGroup();
                    objEWMapGroup.m_nGroupIndex = new Integer(mainGroupId).intValue();
                    objEWMapGroup.m_strGroupName = m_strGroupName;
                    objEWMapGroup.m_nCabinetId = cabinetId;
                    objEWMapGroup.m_nHomeFolderId = new Integer(homeFolderIndex).intValue();
                    objEWMapGroup.m_nStartFolderId= new Integer(startFolderIndex).intValue();
                    objEWMapGroup.m_nMainGroupId = new Integer(mainGroupId).intValue();
                    objEWMapGroup.m_nAIFolderId  = new Integer(actionItemFolderIndex).intValue();
                    objEWMapGroup.m_strProvisioning = m_strProvisioning;
                    objEWMapGroup.m_resellerPath = m_resellerPath;

                    //Inserting them in the database
                    objEWMapUser.registerUser(cabinetId, objEWMapGroup);

                    this.pinNumber=objEWMapUser.m_PinNumber;

                }
                catch(Exception ex)
                {
                    throw new EWException (ex.getMessage());
                }
                
                // User registered, now send the welcome document

                String strFaxNumber=getIniValue("FaxNumber");

                boolean fcFlag = createFaxWelcomePage(jtsDsnName,
                    jtsIpAddress,
                    jtsPort,
                    userInbox,
                    imgVolID.value + "",
                    strFaxNumber,
                    this.pinNumber,
                    m_strGroupName, mainGroupId,m_FirstName,
                    m_UserName,
                    imgSrvrCabName, imgSrvrIP,
                    imgSrvrPort + "", userindex,"","AddWelcome");

                //Registering the user id with MailViewer
				String strCabIndex = userDbId;
				String strUserIndex = userindex;
				String strUserName = m_UserName;
				String strMainGroupIndex = getHomeFolderId()+"";
				try
				{
					Register.registerUserWithMailViewer(strCabIndex,strUserIndex,strUserName,strMainGroupIndex,cabinetId,this);
				}
				catch(Exception E)
				{
                }

            }
        }
        catch(Exception ex)
        {
        	disconnectCabinet();
            throw new EWException (ex.getMessage());
        }
        disconnectCabinet();
		DMSXmlResponse dmsresponse=connectCabinet(m_UserName,password,m_strGroupName,null,strEncoding,groupIndex);
        if(dmsresponse.getVal("Status").equals("0")){
	
		setPermissionToCreateFolders("Y");
        //Register for Omnitracks
        String strInputXML = ipXml.getRegisterOmniTrackXml(getCabinetName(),
                                                            userDbId,
                                                            mainGroupId+"",
                                                            m_UserName,
                                                            this.homeFolderId+"",
                                                            this.getCurrentDateTime(),
                                                            imgVolID.value+"",
                                                            this.AIFolderID+""
                                                            );
        execute(strInputXML);
    }
		//Sending mail to the customer
	    String file1 = "mailtemplates"+ getCustomizedPath()+"/confirmation.htm";
	    String file2 = "mailtemplates"+ getCustomizedPath()+"/confirmation.txt";

	    String fileName1 =EWContext.getContextPath()+file2;
	    String fileName2 =EWContext.getContextPath()+file1;
	    File fileObject1=new File(fileName1);
	    File fileObject2=new File(fileName2);

        try
        {
		    if((!fileObject2.isFile()||!fileObject2.exists())||(!fileObject1.isFile()||!fileObject1.exists()))
				return false;

    		FileInputStream f2 = new FileInputStream(fileObject2);
    		FileInputStream f1 = new FileInputStream(fileObject1);
	
    		int size1 = f1.available();
    		int size2 = f2.available();
	
    		byte[] data1 = new byte[size1];
    		byte[] data2 = new byte[size2];
    		f2.read(data2);
    		f1.read(data1);
	
    		String s1=new String(data1);
    		String s2=new String(data2);
	
    		JPDBString message1 = new JPDBString(s1);
    		JPDBString message2 = new JPDBString(s2);

            String userName = m_FirstName;
            String loginid = m_UserName;

			while(replaceValue(message1,"<PROTOCOL>",getProtocol()));
			while(replaceValue(message1,"<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort()));
            while(replaceValue(message1,"<USERNAME>",userName));
            while(replaceValue(message1,"<USERID>",loginid));
			while(replaceValue(message1,"<GROUPNAME>",m_strGroupName));


			while(replaceValue(message2,"<PROTOCOL>",getProtocol()));
			while(replaceValue(message2,"<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort()));
            while(replaceValue(message2,"<USERNAME>",userName));
            while(replaceValue(message2,"<USERID>",loginid));
			while(replaceValue(message2,"<GROUPNAME>",m_strGroupName));

		    f2.close();
		    f1.close();

            if (EWUtility.getProvisioningFlag(4, getProvisioningString()).equals("1"))

                sendMail ("Customer_Delight@"+getIniValue("DomainName"),m_Email,message1.value , message2.value,"Thank you for registration");
        }
        catch(EWException ex)
        {
	        ex.printStackTrace();
        }
        catch(Exception ex)
        {
	        ex.printStackTrace();
		}
        //mail sent     
        
	return true;
	    
    }

    /**
     * Returns the administrators of the given main group.
     *
     * @param mainGroupId
     * @return
     * @throws EWException
     */
    public Vector getAdminUsersList(String mainGroupId) throws EWException
    {
    	String strInputXml = null;
    	DMSXmlResponse objDMSXmlResponse = null;

        String strMessage = null;
        String strStatus = null;
        String strAdminId = null;
        Vector vecUserList = null;
        JPDBString errorInfo = null;

        try
        {
            //get the admininistrator principal
            strInputXml = ipXml.getGetIDFromNameXml(getCabinetName(),
                                                        getUserDbId(),
                                                        "G",
                                                        "ADMINISTRATOR",
														mainGroupId);
            strMessage = execute(strInputXml);
            objDMSXmlResponse = new DMSXmlResponse(strMessage);
            strStatus = objDMSXmlResponse.getVal("Status");
            if(!strStatus.equals("0"))
                throw new EWException(objDMSXmlResponse.getVal("Error"));

            strAdminId = objDMSXmlResponse.getVal("ObjectIndex");

            strInputXml = ipXml.getUserListExtXml(getCabinetName(),
                                                    getUserDbId(),
                                                    strAdminId,
                                                    "2",
                                                    "A",
                                                    "0",
                                                    "",
                                                    "250");
            strMessage = execute(strInputXml);
            objDMSXmlResponse = new DMSXmlResponse(strMessage);
            strStatus = objDMSXmlResponse.getVal("Status");
            if(!strStatus.equals("0"))
                throw new EWException(objDMSXmlResponse.getVal("Error"));

            DMSXmlList objDMSXmlList = objDMSXmlResponse.createList("Users", "User");
            String strUserList = "";
            for(objDMSXmlList.reInitialize(true); objDMSXmlList.hasMoreElements(true);)
            {
                strUserList = strUserList + objDMSXmlList.getVal("UserIndex") + "µ" ;
                objDMSXmlList.skip(true);
            }
            if(strUserList.endsWith("µ"))
                strUserList = strUserList.substring(0,strUserList.length() - 1);

            vecUserList = EWMapListUser.getUserListProperty(this.getCabinetId(), new Short(mainGroupId), strUserList, 2);
        }
        catch(Exception ex)
        {
            throw new EWException (ex.getMessage());
        }
        return vecUserList;
    }

    /**
     * This method converts 32 bit integer into 4 byte array
     * @param n int
     * @return byte[]
     */
    byte[] getIntBytes(int n) 
    {
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 0 );
        b[1] = (byte) (n >> 8 );
        b[2] = (byte) (n >> 16 );
        b[3] = (byte) (n >> 24 );
        return b;
    }

    /**
     * Deletes a document and its image on the image server.
     *
     * @return
     * @param docIndex
     * @param docVersion
     * @param imgIndex
     * @param nFlag
     * @throws EWException
     * @throws IOException
     */
            
    public boolean deleteDocument(String docIndex,String docVersion,String imgIndex,String nFlag) throws EWException, IOException 
    {
    	String strInputXml = null;
    	DMSXmlResponse objDMSXmlResponse = null;

	    String strMessage = null;
        String strStatus = null;

        try 
        {
                strInputXml = ipXml.getDeleteDocumentXml(  getCabinetName (),
                                                            getUserDbId(),
                                                            docIndex,
                                                            docVersion,
                                                            nFlag);
                strMessage = execute(strInputXml);

                objDMSXmlResponse = new DMSXmlResponse(strMessage);
                strStatus = objDMSXmlResponse.getVal("Status");

                if(strStatus.equalsIgnoreCase("0"))
                {
                    int nPageSize=Integer.parseInt(getSizeOfDoc(objDMSXmlResponse.getVal("DocumentSize")));
                    EWMapGroup.setUsedSpace(cabinetId,mainGroupId,nPageSize,1);                    
                }

                String _strTemp = objDMSXmlResponse.getVal ("ISIndex");
                if (_strTemp != null && !_strTemp.equalsIgnoreCase ("") && !_strTemp.equalsIgnoreCase ("0#0")) 
                {
                    JPISIsIndex 	isIndex = new JPISIsIndex ();
                    StringTokenizer strtk = new StringTokenizer (_strTemp, "#");
                    String _str1 = strtk.nextToken ();
                    String _str2 = strtk.nextToken ();

                    isIndex.m_sVolumeId = (short) Integer.parseInt (_str2);
                    isIndex.m_nDocIndex = new Integer (_str1);

                    short jtsPort1 = (short) Integer.parseInt (jtsPort);

                    CPISDocumentTxn.DeleteDoc_MT (null, imgSrvrIP, imgSrvrPort, imgSrvrCabName, isIndex);  
                }        
        } 
        catch (JPISException e) 
        {
			throw new EWException (getMessage(e.m_nError));            
        } 
        return true;
    }

    /* for Forgot Password Starts*/

    /**
     * Returns the password hint question of the user.
     *
     * @return
     * @param userName
     * @param cabName
     * @throws EWException
     * @throws IOException
     */

    public String getPasswordQues(String userName,String cabName) throws EWException, IOException 
    {
        try
        {
            JPDBString errorInfo = null;

            // checking with Mapper.

            EWMapGroup objEWMGroup = null ;
            EWMapCabinet objEWMap = null;
            EWMapUser objEWMUser = null ;
          
                try 
                {
                    objEWMGroup = EWMapGroup.getMainGroupFromName(cabName);

                    if(objEWMGroup.m_strGroupName.equals(""))	
                        {
                                throw new EWException("Invalid Cabinet Name") ;                                                        
                        }
                    else
                        {
                            setProvisioningString(objEWMGroup.m_strProvisioning);
                            setResellerPath(objEWMGroup.m_resellerPath);
                                                         
                            if(ProvisioningString.substring(2,3).equalsIgnoreCase("0"))
                              setCustomizedPath("/"+resellerPath);
							else
							  setCustomizedPath("/"+resellerPath+"/company/"+cabName.replace(' ','_'));								  
                              
                                                         
                            objEWMap = EWMapCabinet.getCabinetProperty(objEWMGroup.m_nCabinetId);
                            cabinetId = objEWMGroup.m_nCabinetId;
                            
                            objEWMUser = EWMapUser.getUserProperty(objEWMGroup.m_nCabinetId,userName,cabName);                                                        
                        }           
                }				
				catch(Exception ex)
				{
					throw new EWException("Invalid UserId or CabinetName");
				}			

                      if(objEWMUser == null)            		
                            throw new EWException("Invalid UserId or CabinetName");

                    /* userId and CabinetName  has been checked */	                

                	this.mainGroupId = objEWMGroup.m_nMainGroupId;
                	this.userIndex   = objEWMUser.m_UserIndex;

                    String strIpAddress = "";
                    String strPort = "";
                    String strDsnSite = "";
		    String strDsn = "";

                            StringTokenizer objStringTokenizer = new StringTokenizer(objEWMap.m_CabinetSite,"#");

                        if(objStringTokenizer.hasMoreTokens())
                                strIpAddress = objStringTokenizer.nextToken();

                        if(objStringTokenizer.hasMoreTokens())
                                strPort = objStringTokenizer.nextToken();

                        if(objStringTokenizer.hasMoreTokens())
                                strDsnSite = objStringTokenizer.nextToken();

                        strDsn = strDsnSite.substring(0,strDsnSite.indexOf(44));
			this.jtsIpAddress = strIpAddress;
			this.jtsPort = strPort;
			this.jtsDsnName = strDsn;

                        this.hintQues = objEWMUser.m_PasswordHintQ.trim();
                        this.hintAns  = objEWMUser.m_HintAnswer.trim();

                    return hintQues;                	
        }
        catch(Exception ex)
        {		
			throw new EWException (ex.getMessage());
        }
    }

    /**
     * Returns the user's password when the hint answer matches.
     *
     * @return
     * @param hintAnswer
     * @param cabName
     * @throws EWException
     * @throws IOException
     */

    public String getPassword(String hintAnswer,String cabName) throws EWException, IOException 
    {
        try 
        {
            if(!(this.hintAns.equals(hintAnswer)))
                throw new EWException("Invalid Answer");

            int jtsStatus = 0;
            
            jtsStatus = connectToServer(jtsIpAddress, new Integer(jtsPort).intValue());
            if(jtsStatus == 0)
                jtsStatus = 1;
            else              
                jtsStatus = 0;
            if(jtsStatus == 0)
                throw new EWException("JTS not running on specified IP addresses and ports.");
            //connect to cabinet on dms server
            String strInputXml = ipXml.getConnectCabinetXml(jtsDsnName, getSuperUserName(), getSuperUserPassword(),"", null, cabName);
            String strMessage = execute(strInputXml);

            DMSXmlResponse objWFResponse = new DMSXmlResponse(strMessage);
            String strStatus = objWFResponse.getVal("Status");
            if(!strStatus.equals("0"))
            {
                if(strStatus.equals("-50003") || strStatus.equals("-50127"))
                    throw new EWException(getMessage(new Integer(strStatus).intValue()));
                else
                    throw new EWException(objWFResponse.getVal("Error"));
            }
            
            //save the user properties
            this.cabinetName = objWFResponse.getVal("CabinetName");
            this.userDbId    = objWFResponse.getVal("UserDBId");

            strInputXml = ipXml.getUserPropertyXml( this.cabinetName,
                                                    this.userDbId,
                                                    this.userIndex + "");
            strMessage = execute(strInputXml);
            objWFResponse = new DMSXmlResponse(strMessage);

            strStatus = objWFResponse.getVal("Status");
            if(!strStatus.equals("0"))
                 throw new EWException(objWFResponse.getVal("Error"));

            String passwd = objWFResponse.getVal("Password");

            this.hintQues = "";
            this.hintAns  = "";
            this.userIndex = 0;

            //disconnect the cabinet on DMS Server 
            disconnectCabinet();
            
            return passwd;
        } 
        catch (Exception ex) 
        {
            throw new EWException (ex.getMessage());
        }
    }
}

package com.garlevel.eworkstyle.supportbeans;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.poolmanager.NConnection;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Abstract base for a session-scoped bean; it holds the cabinet connection details and the
 * per-user preferences loaded at login. Subclasses supply execute, the ini lookups and the other
 * setters called here.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener {

	String cabinetName;

	String userDbId;

	String groupName;

	int homeFolderId;

	int AIFolderID;

	int mainGroupId;

	short cabinetId;

	int startFolderId;

	boolean isAdmin=false;

	String listVersion="0";

	String listRevisedDate="1";

	String listAnnotated="0";

	String listLinked="0";

	String listUsefulInfo="0";

	String documentClass="0";

	String status="1";

	String listSize="1";

	String listOwner="0";

	String listOrderNo="0";

	String listPages="1";

	String convertToTif="0";

	String nativeViewOption="0";

    String folderBatchSize="10";
    String docBatchSize="50";
	String userBatchSize="10";

    String imgSrvrCabName = "";
    String imgSrvrIP = "";
    short imgSrvrPort = 0;

    String searchBatchSize="20";
    short pickListBatchSize=10;
    short ftsBatchSize=10;

    String jtsIpAddress;
    String jtsPort;
    String jtsDsnName;

	String alarmNotification = "1";
	String docViewOption="0";
	String docListOption="0";
	String docViewDef="1";
	String docViewerDef="1";
	String doclistSortField="5";
	String docListSortOrder="0";

	int userIndex=0;
	Socket sockJtsConnect=null;
	EWUser loggedInUser=null;
	DMSInputXml ipXml=new DMSInputXml();
	private transient String fullAccountsList="";

    int preferedGroup=0;
    String preferedGroupName="";
    int preferredFilter=0;
    int userSiteId=1;
    String ProvisioningString="11011";
    String mainPagePreference="0";
    String resellerPath="estyle";
    String nativeAppDocTypes="";

    public DMSXmlResponse connectCabinet(String strUserName, String strCurrUserPass, String strServer, String strForce, String encoding, String machineID, String strAuthOption, String clientInfo) throws EWException {

    	Statement stmt = null;
    	NConnection dbConn = null;
    	String strQuery = "";
    	int errorCode =0;		// this is used to transfer error codes
    	DMSXmlResponse objOutputXml = null;

        try
        {
            setEncoding(encoding);

            String strServerNew="";
            String strMultiDsn = strServer;

            String dataBaseType="";

            // server string format: serverList~databaseType~groupName
            StringTokenizer strTokMultiDsn=new StringTokenizer(strMultiDsn,"~");
            // Each pass takes three tokens, so a server string with fewer than three "~" parts
            // throws NoSuchElementException. With more than one group of three, only the last
            // group's values survive.
            while(strTokMultiDsn.hasMoreElements())
            {
            	strServerNew =(String) strTokMultiDsn.nextElement();
            	dataBaseType =(String) strTokMultiDsn.nextElement();
            	groupName =(String) strTokMultiDsn.nextElement();

            }
            setDataBaseType(dataBaseType);
            String strServer1 = strServerNew.replace('$','#');
            String strServerList="";


            StringTokenizer strTokServerList;
            StringTokenizer strTmpServServer;
            String strServerIp=null;
            String strServerPort=null;
            String strPrefSiteId="1";

            String strJTS_CABINET_NAME = null;

            boolean isServerRunning= false;

            this.cabinetId = 1;

            this.mainGroupId=0;

            this.homeFolderId = 0;
            this.startFolderId=0;

            this.AIFolderID= 0;

            this.ProvisioningString= getIniValue("ProvisioningString");
            if(this.ProvisioningString==null || this.ProvisioningString.trim().equalsIgnoreCase(""))
                this.ProvisioningString="10000000";

            this.resellerPath= "estyle";

            // The third character of ProvisioningString selects the customized path. "0" keeps
            // "/estyle", and anything else gives "/estyle/company/<group>" with spaces replaced by
            // underscores. A string shorter than three characters throws
            // StringIndexOutOfBoundsException.
            if(this.ProvisioningString.substring(2,3).equalsIgnoreCase("0"))
               setCustomizedPath("/"+this.resellerPath);
            else
               setCustomizedPath("/"+this.resellerPath+"/company/"+groupName.replace(' ', '_'));



            String userName = strUserName;
            String passWd = strCurrUserPass;

            strServerList=strServer1;


            // each entry is ip#port#siteId; the first reachable server is used
        	strTokServerList = new StringTokenizer(strServerList, ",");

            while(strTokServerList.hasMoreTokens()) {
            	strTmpServServer = new StringTokenizer(strTokServerList.nextToken(), "#");
            	if(strTmpServServer.hasMoreTokens()) {
                	// Every entry must have all three parts; a missing port or site id throws
                	// NoSuchElementException, which aborts the login rather than skipping to the
                	// next server.
                	strServerIp = strTmpServServer.nextToken();
                    strServerPort = strTmpServServer.nextToken();
                    strPrefSiteId = strTmpServServer.nextToken();

                    // Site ids of zero or below fall back to 1. A non-numeric site id throws
                    // NumberFormatException.
                    if(Integer.parseInt(strPrefSiteId)<=0)
                    	strPrefSiteId="1";

                    strJTS_CABINET_NAME=groupName;

            		// Only a return of 0 counts as reachable. When the loop ends without a break,
            		// strServerIp and strServerPort hold the last entry tried, but the exception
            		// below stops them from being used.
            		if(connectToServer(strServerIp, new Integer(strServerPort).intValue())==0) {
                		isServerRunning = true;

                	    break;
            		}
            	}

            }

            if (!isServerRunning) {
            	throw new EWException("JTS not running on specified IP addresses and ports.");
            }

            this.jtsIpAddress = strServerIp;
            this.jtsPort = strServerPort;
            this.jtsDsnName = strJTS_CABINET_NAME;

            setPrefSiteId(Integer.parseInt(strPrefSiteId));

            String strLoginUserXML = "";
            String strLoginUserOut = "";

            String strLoginUserMachId = "";

            // Only "yes", in any case, sends "N" in this flag position; null or any other value
            // sends "Y".
            if(strForce!=null && strForce.equalsIgnoreCase("yes"))
                strLoginUserXML = ipXml.getConnectCabinetXml(strJTS_CABINET_NAME, userName, passWd, strLoginUserMachId,"N","" + this.mainGroupId,"U",machineID,"N", strAuthOption, clientInfo);
            else
                strLoginUserXML = ipXml.getConnectCabinetXml(strJTS_CABINET_NAME, userName, passWd, strLoginUserMachId,"Y","" + this.mainGroupId,"U",machineID,"N", strAuthOption, clientInfo);

            strLoginUserOut = "";
            try {
                strLoginUserOut = execute(strLoginUserXML);
            }
            catch(EWException e)
            {
                // errorCode is recorded before rethrowing so that the outer catch, which rewraps
                // every exception, keeps the server's code instead of 0.
                errorCode = e.getErrorCode();
                throw new EWException(e.getMessage(), e.getErrorCode());
            }
            catch(Exception e)
            {
                throw new EWException(e.getMessage(), -1003);
            }
            objOutputXml = new DMSXmlResponse(strLoginUserOut);
            String status = objOutputXml.getVal("Status");

	 		    // This plain Exception reaches the outer catch and leaves with the errorCode in
	 		    // effect at that point, which is 0 here.
	 		    if( status.equalsIgnoreCase("-50167")  ) {
	 		    	throw new Exception("User already logged in.");
	 		    }

            // Statuses -50127 and 303 and any other nonzero status return the raw response to the
            // caller without loading preferences. Only status "0" continues with the session setup
            // below.
            if( status.equals("-50127")  )
                return objOutputXml;


            if( status.equals("-1003")  || status.equals("-1000")) {
            	errorCode=-1003;
            	throw new EWException("Database not connected.", errorCode);
            }

            if(status.equals("-50006")){
        		errorCode=-50006;
        		throw new EWException("User account has expired.", errorCode);
            }

            if(status.equals("303")){
                return objOutputXml;
            }

            if(!status.equals("0")){
                return objOutputXml;
            }

                // Everything from here on runs only after a status of "0".
                setCurrUserPass(passWd);

                setLoginUserPrivileges(objOutputXml.getVal("Privileges"));
                String strQuery2 = "";

            	DMSXmlList objXmlListFolders =  objOutputXml.createList("Folders", "Folder");
            	while( objXmlListFolders.hasMoreElements() ){

            		// Any of the second to fourth characters of LoginUserRights[1..6) set to '1'
            		// grants folder creation. LoginUserRights must be at least 6 characters long,
            		// or substring throws. Both "G" and "I" folders set the image volume, and the
            		// last one in the list wins.
            		if(objXmlListFolders.getVal("FolderType").equals("G") ){
                		setImageVolId(objXmlListFolders.getVal("ImageVolumeIndex"));

                		String tempStr = objXmlListFolders.getVal("LoginUserRights").substring(1, 6);
                		if ( tempStr.charAt(1)=='1' || tempStr.charAt(2)=='1' || tempStr.charAt(3)=='1' ) {
                			setPermissionToCreateFolders("Y");
                    	}
                    }

                    if( objXmlListFolders.getVal("FolderType").equals("I") ){
            			objXmlListFolders.getVal("FolderIndex");
            			setImageVolId(objXmlListFolders.getVal("ImageVolumeIndex"));
                    }

                    if( objXmlListFolders.getVal("FolderType").equals("S") ){
                        objXmlListFolders.getVal("FolderIndex");
                    }

                    if( objXmlListFolders.getVal("FolderType").equals("T") ){
                        objXmlListFolders.getVal("FolderIndex");
                    }

                	// skip() advances the list; without it this loop would never end.
                	objXmlListFolders.skip();

            	}

            	this.cabinetName =  strJTS_CABINET_NAME;
            	this.userDbId =  objOutputXml.getVal("UserDBId");

            	this.imgSrvrIP=this.jtsIpAddress;
            	// The port is narrowed to short, so ports above 32767 become negative. For
            	// example, 40000 is stored as -25536.
            	this.imgSrvrPort = (short)Integer.parseInt(this.jtsPort);
            	this.imgSrvrCabName = strJTS_CABINET_NAME;

                // The audit entry is written before IsAdmin and LoginUserIndex are parsed, so a
                // parse failure below still leaves a success record.
                generateAuditTrail("101", "C", objOutputXml.getVal("LoginUserIndex") , "U", null, null, "Success-" + strUserName);

                this.isAdmin =  objOutputXml.getVal("IsAdmin").equalsIgnoreCase("Y");
                this.userIndex =  Integer.parseInt(objOutputXml.getVal("LoginUserIndex"));

                String whereString = ipXml.getWhereCriteria( "UserIndex", "=", String.valueOf( this.userIndex ) );

    			strQuery2 = ipXml.getUserSql("S", "UserPreferences", "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId",
    					null, whereString, strJTS_CABINET_NAME, this.userDbId);


		        try {
		        	String strUSeroutput = "";
		           	strUSeroutput = execute(strQuery2);

		            DMSXmlList objNGListTemp = new DMSXmlResponse(strUSeroutput).createList("Rows", "Row");
		            String preferedGroupTemp = "";
		            String prefs;

	        		if(objNGListTemp!=null && objNGListTemp.hasMoreElements())
	                {
	        			this.folderBatchSize = objNGListTemp.getVal("FolderBatchSize");
	        			this.docBatchSize = objNGListTemp.getVal("DocumentBatchSize");
	        			this.searchBatchSize =  objNGListTemp.getVal("DocSearchBatchSize");
	        			prefs = objNGListTemp.getVal("ListViewContents");
	        			this.pickListBatchSize = Short.parseShort(objNGListTemp.getVal("PickListBatchSize"));
	        			this.ftsBatchSize = Short.parseShort("10");
	        			this.userBatchSize = objNGListTemp.getVal("UserListBatchSize");
		        		preferedGroupTemp = objNGListTemp.getVal("PreferedGroup");

		        		// A missing or malformed PreferedGroup falls back to "1#Everyone". A
		        		// stored value of "5#Sales" gives group 5 named "Sales".
		        		if(preferedGroupTemp==null || preferedGroupTemp.equalsIgnoreCase("null") || preferedGroupTemp.indexOf("#")==-1)
		        			preferedGroupTemp = "1#Everyone";

		        		this.preferedGroup = Integer.parseInt(preferedGroupTemp.substring(0, preferedGroupTemp.indexOf("#")));
		        		this.preferedGroupName = preferedGroupTemp.substring(preferedGroupTemp.indexOf("#")+1,preferedGroupTemp.length());

		        		this.preferredFilter = Integer.parseInt(objNGListTemp.getVal("PreferedFilter"));
		        		this.nativeAppDocTypes = objNGListTemp.getVal("NativeAppDocTypes");
	        			this.userSiteId = Integer.parseInt(objNGListTemp.getVal("SiteId"));

	        			String preferedsorts= objNGListTemp.getVal("DoclistSortPreferences");

	        			// A stored value of "3#1" gives sort field "3" and order "1". Without a
	        			// "#", both values come from the ini file, defaulting to "5" and "0".
	        			if(preferedsorts==null || preferedsorts.equalsIgnoreCase("null") || preferedsorts.indexOf("#")==-1) {
	        				this.doclistSortField = getIniValue("SortFieldId", "5");
	        				this.docListSortOrder = getIniValue("SortOrderId", "0");
	        			}
	        			else {
	        				this.doclistSortField = preferedsorts.substring(0, preferedsorts.indexOf("#"));
	        				this.docListSortOrder = preferedsorts.substring(preferedsorts.indexOf("#")+1,preferedsorts.length());

	        			}

	                }
	        		else
	        		{
	        			// no preferences stored yet: insert the defaults
	        			this.userSiteId= getPrefSiteId();

	        			// The default row is inserted with the same values that the fields are set
	        			// to just below. Site id 0 from getPrefSiteId is stored as 1.
	        			if(this.userSiteId==0)
	        				this.userSiteId=1;

	        			// This inserted ListViewContents string is 17 characters, while the
	        			// in-memory default below is 19. The next login reads the shorter string,
	        			// so convertToTif and nativeViewOption keep their field defaults then.
	        			String strUserValues = "<ValueList><Value>" + String.valueOf(this.userIndex) + "</Value><Value>10</Value><Value>10</Value>"
	            			+ "<Value>10</Value><Value>'11101011100111000'</Value><Value>10</Value><Value>10</Value><Value>'1#Everyone'</Value>"
	            			+ "<Value>0</Value><Value>''</Value><Value>'"+ getIniValue("SortFieldId", "5") +"#"+ getIniValue("SortOrderId", "0") +"'</Value><Value>"+this.userSiteId+"</Value></ValueList>";

	        		    strQuery2 = ipXml.getUserSql("I", "UserPreferences", "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences,SiteId", strUserValues, null, strJTS_CABINET_NAME, this.userDbId);

	            	    execute(strQuery2);

	            		this.folderBatchSize = "10";
	        			this.docBatchSize = "10";
	        			this.searchBatchSize = "10";
	        			prefs = "1110101110011110000";
	        			this.pickListBatchSize = (short)Integer.parseInt("10");
	        			this.ftsBatchSize = (short)Integer.parseInt("10");
	        			this.userBatchSize = "10";
	        			this.preferedGroup = Integer.parseInt("1");
	        			this.preferedGroupName = "Everyone";
	        			this.preferredFilter=Integer.parseInt("0");
		        		this.nativeAppDocTypes = "";

		        		this.doclistSortField = getIniValue("SortFieldId", "5");
	        			this.docListSortOrder = getIniValue("SortOrderId", "0");

	        		}

	        		// each character of the list view preference string is one flag
	        		this.listRevisedDate=prefs.substring(0,1);
	        		this.listOwner=prefs.substring(1,2);
	        		this.listSize=prefs.substring(2,3);
	        		this.listOrderNo=prefs.substring(3,4);
	        		this.listPages=prefs.substring(4,5);
	        		this.listVersion=prefs.substring(5,6);
	        		this.documentClass=prefs.substring(6,7);
	        		this.status=prefs.substring(7,8);
	         		this.alarmNotification = prefs.substring(8, 9);

	         		this.docViewOption = prefs.substring(9, 10);
	         		this.docListOption = prefs.substring(10, 11);
	         		this.docViewDef = prefs.substring(11, 12);
	         		this.mainPagePreference = prefs.substring(12, 13);
	         		this.docViewerDef = prefs.substring(13, 14);
	         		this.listUsefulInfo = prefs.substring(14, 15);
	         		this.listAnnotated = prefs.substring(15, 16);
	     			this.listLinked=prefs.substring(16,17);
	     			if(prefs.length()>17)
	     			  this.convertToTif=prefs.substring(17,18);
	     			if(prefs.length()>18)
		     		   this.nativeViewOption=prefs.substring(18,19);

		     		this.fullAccountsList = "";

		        }
		        catch(Exception e)
		        {
		        	// Only a missing preferences table is tolerated, and the session then uses
		        	// in-memory defaults with nothing inserted. A null exception message throws
		        	// NullPointerException here, which the outer catch still wraps.
		        	if(e.getMessage().indexOf("Table does not exist")!= -1) {

		        		this.folderBatchSize = "10";
	        			this.docBatchSize = "10";
	        			this.searchBatchSize = "10";
	        			String prefs = "1110101110011110000";
	        			this.pickListBatchSize = (short)Integer.parseInt("10");
	        			this.ftsBatchSize = (short)Integer.parseInt("10");
	        			this.userBatchSize = "10";
	        			this.preferedGroup = Integer.parseInt("1");
	        			this.preferedGroupName = "Everyone";
	        			this.preferredFilter=Integer.parseInt("0");
		        		this.nativeAppDocTypes = "";

		        		this.listRevisedDate=prefs.substring(0,1);
		        		this.listOwner=prefs.substring(1,2);
		        		this.listSize=prefs.substring(2,3);
		        		this.listOrderNo=prefs.substring(3,4);
		        		this.listPages=prefs.substring(4,5);
		        		this.listVersion=prefs.substring(5,6);
		        		this.documentClass=prefs.substring(6,7);
		        		this.status=prefs.substring(7,8);
	        			this.alarmNotification = prefs.substring(8, 9);

	        			this.docViewOption = prefs.substring(9, 10);
	        			this.docListOption = prefs.substring(10, 11);
	        			this.docViewDef = prefs.substring(11, 12);
	        			this.mainPagePreference = prefs.substring(12, 13);
	        			this.docViewerDef = prefs.substring(13, 14);
	        			this.listUsefulInfo = prefs.substring(14, 15);
	        			this.listAnnotated = prefs.substring(15, 16);
	        			this.listLinked=prefs.substring(16,17);
	        			if(prefs.length()>17)
	        			 this.convertToTif=prefs.substring(17,18);
	        			if(prefs.length()>18)
		        		 this.nativeViewOption=prefs.substring(18,19);
		        		this.fullAccountsList = "";

		        		this.userSiteId=1;
	   	    	}
		        	else
		        	      throw e;
		        }

		        DMSInputXml input1 = new DMSInputXml();

		        String userDetails = "";
		        userDetails = input1.getUserPropertyXml(strJTS_CABINET_NAME, this.userDbId, String.valueOf(this.userIndex));

            	String strMethodOutput = execute(userDetails);
            	DMSXmlResponse objUserXml = new DMSXmlResponse(strMethodOutput);


	            this.loggedInUser = new EWUser(this.cabinetId, this.mainGroupId, this.userIndex, objUserXml.getVal("Name"), objUserXml.getVal("MailId"),
	            objUserXml.getVal("UserInbox"), objUserXml.getVal("UserSentItem"), objUserXml.getVal("UserTrash"), null, null, null, null,objUserXml.getVal("PersonalName"),objUserXml.getVal("FamilyName") );

	            // A non-numeric Account throws NumberFormatException and fails the whole login.
	            this.loggedInUser.setUserAccount(Integer.parseInt(objUserXml.getVal("Account")));

	            try{
	                // userSiteId is already an int at this point, so this catch only runs if
	                // setSiteId itself throws NumberFormatException.
	                this.loggedInUser.setSiteId(this.userSiteId);
	            }
	            catch(NumberFormatException e){
	            	this.loggedInUser.setSiteId(1);
	            }

	            setUserPOPServer("");
	            setUserPOPAccount("");
	            setUserPOPPasswd("");
	            setUserServerNo(Integer.parseInt("0"));
	            setUserEmailId("");
	            setAttachFolderId(Integer.parseInt("0"));
        }catch (Exception innerexc) {
            // Every failure leaves as an EWException that carries errorCode. That code is 0 unless
            // an earlier step set it.
            throw new EWException(innerexc.getMessage(), errorCode);
        } finally {
          	// stmt and dbConn are never assigned in this method, so this cleanup only runs against
          	// null values.
          	try{
           			if(stmt != null) {
           			    stmt.close();
           			}
           			if ( dbConn != null ) {
           			    EWMapCabinet.ConnManager.freeNConnection(dbConn);
           			    dbConn = null;
           			}
           		}
           		catch(SQLException sqle){
           			throw new EWException(sqle.getMessage());
           			}
        }

        // This runs only on the full success path; the early returns above skip it.
        setBuildVersion();

        return objOutputXml;

    }


    /**
     * The server is asked to disconnect before the local state is cleared. If execute throws,
     * loggedInUser and the socket are left as they were.
     */
    public DMSXmlResponse disconnectCabinet() throws EWException,IOException
    {
        String inputXml = ipXml.getDisconnectCabinetXml(this.cabinetName, this.userDbId);

        String outputXml = execute(inputXml);

        DMSXmlResponse objMethodResponse = new DMSXmlResponse(outputXml);

        if(this.loggedInUser != null)
        {
            this.loggedInUser = null;
        }
        if(this.sockJtsConnect != null)
        {
            this.sockJtsConnect.close();
            this.sockJtsConnect = null;
        }
        return objMethodResponse;
    }

    /**
     * Keywords are comma-separated, and empty tokens are dropped. If there are no keywords, the
     * server is not called and the method returns null.
     */
    String addKeywordsToDoc(String docIndex, String keywords) throws EWException,IOException
    {
        StringTokenizer keyTokens=new StringTokenizer(keywords,",");
        String keywordlist="";
        while(keyTokens.hasMoreTokens()){
            keywordlist+="<Keyword>"+escapeXmlText(keyTokens.nextToken())+"</Keyword>";
        }
        String outputXml = null;
        if((keywordlist!=null)&&(!keywordlist.equals("")))
        {
            String inputXml = ipXml.getAddKeywordsToDocXml(this.getCabinetName(),this.getUserDbId(), docIndex,String.valueOf(this.getMainGroupId()),keywordlist);

            outputXml = execute(inputXml);
        }

        return outputXml;
    }

    /**
     * Escapes the five XML special characters so that keyword text cannot break the surrounding
     * element. For example, "R&D" becomes "R&amp;D".
     */
    private static String escapeXmlText(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String addDocumentToFolder(String parentFolderId, String docName, String docType, File docFile, String pages, String owner, String title, String keywords, String comments, String revisedBy, String revisedOn, String status, String alarmDate) throws EWException, IOException {
        return this.createDocVersion(parentFolderId,docName,docType,docFile,pages,owner,title,keywords,comments,true,null,null,revisedBy,revisedOn,status,alarmDate);
    }

    /**
     * Left-pads with zeros to the requested width. For example, (42, 6) gives "000042". Values
     * wider than LenBytes are returned unpadded, so (1234567, 6) gives "1234567".
     */
    public String getLenByteArr(long strLenString, int LenBytes) {
        String strFinalLength="";
        String strLength=String.valueOf(strLenString);

        // left-pad the length with zeros to the requested width
        int  strLengthNull = LenBytes - strLength.length();
        String strTempLength="";

        for(int i=0;i<strLengthNull;i++) {
            strTempLength +="0";
        }
        strFinalLength = strTempLength + strLength;
        return strFinalLength;
    }

    public boolean checkadmin()throws EWException {

         try{
             boolean isAdmin = false;
             // A user counts as admin when the privilege string contains seven consecutive '1's
             // anywhere. Any failure, including null privileges, is reported as "Unknown error.".
             if(getLoginUserPrivileges().indexOf("1111111") != -1){
                 isAdmin = true;
             }
             return isAdmin;
    	 }
         catch(Exception e) {
              throw new EWException("Unknown error.");
    	 }
    }

    public String addDocumentToFolder(String parentFolderId, String docName, String docType, File docFile, String pages, String owner, String title, String keywords, String comments, String revisedBy, String revisedOn, String status, String alarmDate, String suffix) throws EWException, IOException {
        return createDocVersion(parentFolderId, docName, docType, docFile, pages, owner, title, keywords, comments, true, null, null, revisedBy, revisedOn, status, alarmDate, suffix);
	}

	public boolean getLoginStatus(DMSXmlResponse xmlResp, String loginName)throws EWException,IOException
	{
       DMSXmlList obj=null;

   	   obj = xmlResp.createList("Users","User");
   	   while(obj.hasMoreElements())
      	{
      		// The name comparison is exact and case-sensitive. A user entry without a Name makes
      		// equals throw NullPointerException.
      		if((obj.getVal("Name")).equals(loginName))
      		{
      			return true;
      		}
      		else
      		     obj.skip();
      	 }
		return false;
	}
}

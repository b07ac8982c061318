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
 * Session-scoped state for one user logged into a cabinet. As an HttpSessionBindingListener it is
 * told when it is bound to or unbound from an HTTP session. The fields hold the connection target,
 * login identity and the user's list-view and batch-size preferences.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener
{
	String cabinetName;			// Name of the DataBase logged into
	String userDbId;			// UserDbId for the user logged in
	int userIndex = 0;
	String groupName;			// Groupname for the group user has logged into
	

	int homeFolderId;			// FolderIndex of user home folder
	int AIFolderID;				// Folder ID of AutoIndex Folder
	int mainGroupId;			// Maingroup to which user is logged in
	short cabinetId;			// CabinetId of the cabinet

	boolean isAdmin = false;	// Indicates if user is admin logged in our not
	int startFolderId;			// FolderIndex of home folder where a logged in

	String listVersion = "0" ;	// Whether user has chose to list versions of doc in doclist
    String listRevisedDate = "1";
    String listAnnotated = "0";  // Whether user has chose to list annoated info. in doclist
    String listLinked = "0";     // Whether user has chose to list Linked doc info in doclist
	String listUsefulInfo = "0";  // Whether user has chose to list Useful info. in doclist
    String documentClass = "0";// Whether user has chose to list Class name in doclist
    String status = "1";       // Whether user has chose to list Status in doclist
    String listSize = "1";     // Whether user has chose to list Document Size in doclist
    String listOwner = "0";    // Whether user has chose to list owner in doclist
    String listOrderNo = "0";  // Whether user has chose to list order no. in doclist
    String listPages = "1";    // Whether user has chose to list no. of pages in doclist
    String convertToTif = "0"; // Whether user has chose to convert to tif or not
    String nativeViewOption = "0"; // Whether user has chose to display documents in native or PDF format 

	String folderBatchSize = "10";		// Batch size set for folders list fetch
	String docBatchSize = "50";			// Batch size set for document list fetch
	String userBatchSize = "10";		// Batch size set for user list fetch
	String imgSrvrCabName = "";		// Cabinet on which Image Server is running
	String imgSrvrIP = "";			// Image Server ip address
	short imgSrvrPort;			// Image server port no.
	String searchBatchSize = "20";		// Batch size of search results
	short pickListBatchSize = 10;       // Batch size set for picklist batch size
	short ftsBatchSize = 10;        	// Batch size set for fts search
	
	String jtsIpAddress;            // Jts ip address
    String jtsPort;                 // Jts port
    String jtsDsnName;      // Dsnname of the cabinet connected to
    String alarmNotification="1";  // Show the alarm popup
    String docViewOption="0";   // Indicates whether user has chosen to list pages of multimedia doc in separate window or not
    String docListOption="0";   // Indicates whether user has chosen to list link in of folder or doclist
    String docViewDef="1";     // Indicates whether user has chosen ntoepad as the default viewer or not for Transf. doc
	String docViewerDef="1";   // Indicates whether user has chosen viewer as default viewer
	String doclistSortField="5";
    String docListSortOrder="0";    

	
	Socket sockJtsConnect=null;	// Socket connection to JTS
	

	EWUser loggedInUser=null;
	DMSInputXml ipXml=new DMSInputXml();

	private transient String fullAccountsList=""; // getFullAccountsList as String

	int preferedGroup=0;
	String preferedGroupName="";
	int preferredFilter=0;
	String ProvisioningString="11011";
	String mainPagePreference="0";
    String resellerPath="estyle";
    String nativeAppDocTypes = "";

    /**
     * Logs the user into the cabinet through the first reachable JTS server, then loads
     * privileges, folder rights and preferences. It returns the connect response. For several
     * non-zero statuses it returns before any session state past the JTS target is filled in, so
     * callers must check Status themselves.
     */
    public DMSXmlResponse connectCabinet(String userName, String userpass, String allCabinet, String alreadyLogged, String encoding, String IPAddress) throws EWException
	{
		// userName and userPass specify login credentials to the cabinet
		int retCode=0;
		DMSXmlResponse ipResponse=null;

		NConnection con=null;		// Connection and statement objects for the cabinet
		Statement stmt=null;		// for Normal sql operations
		String serverIP;		// Server ip address of the jts server
		String currServer = ""; 

        try {
			
			setEncoding(encoding); // Set the Encoding to be used for non - eng, charset

			String ListServer, DataBaseType;
			ListServer="";
			DataBaseType="";

			// allCabinet is read as repeated triples "servers~dbType~group". Only the last triple
			// is kept. If the token count is not a multiple of three, nextElement throws
			// NoSuchElementException.
			StringTokenizer stServers=new StringTokenizer(allCabinet, "~");
			while(stServers.hasMoreElements())
			{
				ListServer=(String)stServers.nextElement();
				DataBaseType=(String)stServers.nextElement();
				groupName=(String)stServers.nextElement();
			}
			setDataBaseType(DataBaseType);
			// Server entries may use '$' as the field separator. It is turned into '#' so the
			// split below handles either form.
			ListServer=ListServer.replace('$','#');

			this.cabinetId=1;
			this.mainGroupId=0;
			this.homeFolderId=0;
			this.startFolderId=0;
			this.AIFolderID=0;

			// read the provisioning string, which also decides the customized path
			ProvisioningString = getIniValue("ProvisioningString");
			if(ProvisioningString == null || ProvisioningString.trim().equalsIgnoreCase(""))
			{
				ProvisioningString = "10000000";
			}

			//Resellerpath string will be used later to configure the customized folder
			resellerPath = "estyle";

			// Only the third character of the provisioning string matters here. Any value other
			// than "0" gives a per-company path, with spaces in the group name turned into
			// underscores, e.g. "Acme Corp" becomes /estyle/company/Acme_Corp.
			if(ProvisioningString.substring(2,3).equalsIgnoreCase("0"))
				setCustomizedPath("/"+resellerPath);
			else
				setCustomizedPath("/"+resellerPath+"/company/"+ groupName.replace(' ', '_'));

            serverIP=userName;
			StringTokenizer stEx=new StringTokenizer(ListServer,",");
			String servIpStr = "";
			String portStr = "";
			String dbName = "";
			
			// use the first server that accepts the connection
			boolean connectedFlag = false;
			// Each comma-separated entry must be "ip#port#siteId". An entry with fewer than three
			// parts throws, and a non-numeric port or site id throws NumberFormatException. The
			// loop stops at the first server for which connectToServer returns 0.
			while(stEx.hasMoreTokens())
			{
				String currRep = stEx.nextToken();
				StringTokenizer serv=new StringTokenizer(currRep,"#");
				if(serv.hasMoreTokens())
				{
					servIpStr=serv.nextToken();
					portStr=serv.nextToken();
					currServer = serv.nextToken();
					dbName=groupName;
				
					if(connectToServer(servIpStr, new Integer(portStr).intValue())==0)
					{
						connectedFlag = true;
						break;
					}
				}
			}

			if(!connectedFlag)
			{
				throw new EWException ("JTS not running on specified IP addresses and ports.");
			}			
			// These come from the entry that connected, because the loop breaks before overwriting
			// them.
			this.jtsIpAddress = servIpStr;
			this.jtsPort = portStr;
			this.jtsDsnName = dbName;
			this.setPrefSiteId(Integer.parseInt(currServer));

			String inputXML = "";
			String outputXML = "";
			String userEntity = "U";

			if ( (alreadyLogged != null) && (alreadyLogged.equalsIgnoreCase("yes")))
			{
				// The only difference between the two branches is the fifth argument, "N" when the
				// caller says the user is already logged in and "Y" otherwise.
				inputXML=ipXml.getConnectCabinetXml(dbName, serverIP, userpass, "", "N", mainGroupId + "", userEntity, IPAddress, "N");
			}
			else
			{
				inputXML=ipXml.getConnectCabinetXml(dbName, serverIP, userpass, "","Y",mainGroupId+"", userEntity, IPAddress, "N");
			}
			
			outputXML="";

			try{
				outputXML=execute(inputXML);
			}catch(EWException e)
			{
				// retCode is kept so the outer catch rethrows with the same error code.
				retCode = e.getErrorCode();
				throw new EWException (e.getMessage(), e.getErrorCode());
			}
			catch(Exception e)
			{
				throw new EWException (e.getMessage(), -1003);
			}
			
			
			ipResponse = new DMSXmlResponse(outputXML);
	
			String errStatusCode=ipResponse.getVal("Status");
	
			if(errStatusCode.equalsIgnoreCase("-50167"))
				throw new Exception("User already logged in.");

			// Any status outside this set is handed back to the caller unchanged. -50127 and 303
			// are also returned early. Only "0" falls through to the rest of the login.
			if(!errStatusCode.equals("-50127") && !errStatusCode.equals("-50006") &&  !errStatusCode.equals("-1000") && !errStatusCode.equals("-1003") && !errStatusCode.equals("303") && !errStatusCode.equals("0"))
				return ipResponse;
			else if (errStatusCode.equals("-50006"))
			{
				retCode = -50006;
				throw new EWException ("User account has expired.", retCode);
			}
			else if(errStatusCode.equals("-1003") || errStatusCode.equals("-1000"))
			{
				retCode = -1003;
				throw new EWException ("Database not connected.", retCode);
			}
			else if(errStatusCode.equals("-50127") || errStatusCode.equals("303"))
				return ipResponse;
			
			// Store the userPassword
			// Store the privileges of the user
			this.setCurrUserPass(userpass);
			this.setLoginUserPrivileges(ipResponse.getVal("Privileges"));

			// Identifying the image server
			String tempOrgIndexes="";
			String tempOrgNames="";

			DMSXmlList lst=ipResponse.createList("Folders", "Folder");

			while(lst.hasMoreElements())
			{
				if(lst.getVal("FolderType").equals("G"))
				{
					this.setImageVolId(lst.getVal("ImageVolumeIndex"));
					// This keeps characters 1 to 5 of LoginUserRights. Checking indexes 1, 2 and 3
					// of it means any '1' at positions 2 to 4 of the full rights string grants
					// folder creation. For example, "0010000" gives "01000", and index 1 is '1'.
					String privilege = lst.getVal("LoginUserRights").substring(1, 6);
					if(privilege.charAt(1) == '1' || privilege.charAt(2) == '1' || privilege.charAt(3) == '1')
					{
						// user can create folders
						this.setPermissionToCreateFolders("Y");
					}
				}
						
	
				if(lst.getVal("FolderType").equals("I"))
				{
					String homeFolderIndex =lst.getVal("FolderIndex");
					this.setImageVolId(lst.getVal("ImageVolumeIndex"));
				}

				if(lst.getVal("FolderType").equals("S"))
				{
					String aiFolderIndex =lst.getVal("FolderIndex");
				}

				if(lst.getVal("FolderType").equals("T"))
				{
					String trashFolderIndex =lst.getVal("FolderIndex");
				}
				// skip() moves to the next Folder, so without it the loop would never end.
				lst.skip();
			}

			cabinetName=dbName;
			userDbId=ipResponse.getVal("UserDBId");

			this.imgSrvrIP=this.jtsIpAddress;
			// The image server is assumed to share the JTS address and port.
			this.imgSrvrPort=(short)Integer.parseInt(this.jtsPort);

			this.imgSrvrCabName=dbName;
			this.generateAuditTrail("101", "C", ipResponse.getVal("LoginUserIndex"), "U", null, null, "Success-" +  userName);
			
			// This will determine if the user is admin or not!
			isAdmin=ipResponse.getVal("IsAdmin").equalsIgnoreCase("Y");
			// userIndex must be set before the preferences query, which filters on it.
			this.userIndex=Integer.parseInt(ipResponse.getVal("LoginUserIndex"));

			// Fetch user preferences here
			// Executing the select sql
			String qry = ipXml.getWhereCriteria("UserIndex", "=", String.valueOf(this.userIndex));
			String x=ipXml.getUserSql("S", "UserPreferences", "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences", null, qry, dbName, userDbId);
			try
			{ 
				x=execute(x);
				DMSXmlResponse tmpDXL=new DMSXmlResponse(x);
				lst=tmpDXL.createList("Rows", "Row");

				String optns = "";
				// if rows present
				if(lst != null && lst.hasMoreElements())
				{
					//parse and use the list
					this.folderBatchSize=lst.getVal("FolderBatchSize");
					this.docBatchSize=lst.getVal("DocumentBatchSize");
					this.searchBatchSize=lst.getVal("DocSearchBatchSize");
					optns=lst.getVal("ListViewContents"); // get this from database and store accordingly

					this.pickListBatchSize=Short.parseShort(lst.getVal("PickListBatchSize"));
					this.ftsBatchSize=Short.parseShort("10");
					this.userBatchSize=lst.getVal("UserListBatchSize");

					String preferedGroupInDB = lst.getVal("PreferedGroup");
					
					// PreferedGroup is stored as "index#name". Null, the text "null", or a value
					// with no '#' falls back to "1#Everyone". For example, "3#Sales" gives group 3
					// named "Sales".
					if(preferedGroupInDB == null || preferedGroupInDB.equalsIgnoreCase("null") || preferedGroupInDB.indexOf("#") == -1)
					{
						preferedGroupInDB = "1#Everyone";					
					}

					this.preferedGroup=Integer.parseInt(preferedGroupInDB.substring(0, preferedGroupInDB.indexOf("#")));

					this.preferedGroupName=preferedGroupInDB.substring(preferedGroupInDB.indexOf("#") + 1, preferedGroupInDB.length());

					preferredFilter = Integer.parseInt(lst.getVal("PreferedFilter"));
					nativeAppDocTypes = lst.getVal("NativeAppDocTypes");

					String defDSort = lst.getVal("DoclistSortPreferences");
					// The sort preference is stored as "field#order", e.g. "5#0". Anything else
					// falls back to the ini values, then to field 5 and order 0.
					if(defDSort != null && !defDSort.equalsIgnoreCase("null") && defDSort.indexOf("#") != -1)
					{
						this.doclistSortField=defDSort.substring(0, defDSort.indexOf("#"));
						this.docListSortOrder=defDSort.substring(defDSort.indexOf("#") + 1, defDSort.length());
					}
					else
					{
						this.doclistSortField=getIniValue("SortFieldId","5"); //sort on Document Name field
						this.docListSortOrder=getIniValue("SortOrderId","0"); //in ascending order 
					}
				}
				else
				{
					// no preferences stored yet: insert the defaults
					x = "<ValueList><Value>" + this.userIndex + "</Value><Value>10</Value><Value>10</Value><Value>10</Value><Value>'11101011100111000'</Value><Value>10</Value><Value>10</Value><Value>'1#Everyone'</Value><Value>0</Value><Value>''</Value><Value>'" + getIniValue("SortFieldId","5") + "#" + getIniValue("SortOrderId","0") + "'</Value></ValueList>";
					
					x=ipXml.getUserSql("I", "UserPreferences", "UserIndex, FolderBatchSize, DocumentBatchSize, DocSearchBatchSize, ListViewContents, PickListBatchSize, UserListBatchSize, PreferedGroup, PreferedFilter, NativeAppDocTypes, DoclistSortPreferences", x, null, dbName, userDbId);
					x=execute(x);

					this.folderBatchSize="10";
					this.docBatchSize="10";
					this.searchBatchSize="10";
					optns = "1110101110011110000";
					pickListBatchSize=(short)Integer.parseInt("10");
					ftsBatchSize=(short)Integer.parseInt("10");
					this.userBatchSize="10";
					this.preferedGroup=Integer.parseInt("1");
					this.preferedGroupName="Everyone";
					this.preferredFilter=Integer.parseInt("0");
					nativeAppDocTypes="";
					this.doclistSortField=getIniValue("SortFieldId","5"); //sort on Document Name field
					this.docListSortOrder=getIniValue("SortOrderId","0"); //in ascending order 
				}

				// Each position of optns is one list-view flag. The string must be at least 17
				// characters long or substring throws. The 18th and 19th characters are optional.
				this.listRevisedDate= optns.substring(0,1);
                this.listOwner= optns.substring(1,2);
                this.listSize= optns.substring(2,3);
                this.listOrderNo= optns.substring(3,4);
                this.listPages= optns.substring(4,5);
                this.listVersion= optns.substring(5,6);
				this.documentClass = optns.substring(6,7);
				this.status = optns.substring(7,8);
				this.alarmNotification = optns.substring(8,9);
				this.docViewOption = optns.substring(9,10);
                this.docListOption = optns.substring(10,11);
                this.docViewDef = optns.substring(11,12);
				this.mainPagePreference = optns.substring(12,13);
                this.docViewerDef = optns.substring(13,14);
				this.listUsefulInfo = optns.substring(14,15);
				this.listAnnotated = optns.substring(15,16);
                this.listLinked = optns.substring(16,17); 
                if(optns.length()>17)
                {
					this.convertToTif = optns.substring(17,18);
                }
                if(optns.length()>18)
                {
					this.nativeViewOption = optns.substring(18,19);
                }
				fullAccountsList = "";
			}
			catch (Exception e)
			{
				String optns ="";
				// Only a missing preferences table is tolerated, and defaults are loaded in that
				// case. Any other failure is rethrown.
				if(e.getMessage().indexOf("Table does not exist") != -1)
				{	// load default preferences
					this.folderBatchSize="10";
					this.docBatchSize="10";
					this.searchBatchSize="10";
					optns = "1110101110011110000";
					pickListBatchSize=(short)Integer.parseInt("10");
					ftsBatchSize=(short)Integer.parseInt("10");
					this.userBatchSize="10";
					this.preferedGroup=Integer.parseInt("1");
					this.preferedGroupName="Everyone";
					this.preferredFilter=Integer.parseInt("0");
					nativeAppDocTypes="";
				}
				else
				{
					throw e;
				}
				// This is the same flag layout as the success path, and it must stay in step with
				// it.
				this.listRevisedDate= optns.substring(0,1);
                this.listOwner= optns.substring(1,2);
                this.listSize= optns.substring(2,3);
                this.listOrderNo= optns.substring(3,4);
                this.listPages= optns.substring(4,5);
                this.listVersion= optns.substring(5,6);
				this.documentClass = optns.substring(6,7);
				this.status = optns.substring(7,8);
				this.alarmNotification = optns.substring(8,9);
				this.docViewOption = optns.substring(9,10);
                this.docListOption = optns.substring(10,11);
                this.docViewDef = optns.substring(11,12);
				this.mainPagePreference = optns.substring(12,13);
                this.docViewerDef = optns.substring(13,14);
				this.listUsefulInfo = optns.substring(14,15);
				this.listAnnotated = optns.substring(15,16);
                this.listLinked = optns.substring(16,17); 
                if(optns.length()>17)
                {
					this.convertToTif = optns.substring(17,18);
                }
                if(optns.length()>18)
                {
					this.nativeViewOption = optns.substring(18,19);
                }
				fullAccountsList = "";
			}
			
			// Further populate user details
			String userProperties=execute(new DMSInputXml().getUserPropertyXml(dbName, userDbId, String.valueOf(this.userIndex)));
			DMSXmlResponse userPrp=new DMSXmlResponse(userProperties);
			loggedInUser=new EWUser(cabinetId, mainGroupId, this.userIndex, userPrp.getVal("Name"), userPrp.getVal("MailId"), userPrp.getVal("UserInbox"), userPrp.getVal("UserSentItem"), userPrp.getVal("UserTrash"), null, null, null, null , userPrp.getVal("PersonalName"), userPrp.getVal("FamilyName"));
			// The Account value must be numeric or parseInt throws.
			loggedInUser.setUserAccount(Integer.parseInt(userPrp.getVal("Account")));

			// Populate mail preferences for the logged in user
			setUserPOPServer("");
			setUserPOPAccount("");
			setUserPOPPasswd("");
			setUserServerNo(Integer.parseInt("0"));
			setUserEmailId("");
			setAttachFolderId(Integer.parseInt("0"));
		}
        catch(Exception e)
        {
            // Every failure is wrapped with retCode. That code is 0 unless it was set from a JTS
            // error or a known status.
            System.gc();
			throw new EWException (e.getMessage(), retCode);
        }
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				if(con != null)
				{
					EWMapCabinet.ConnManager.freeNConnection(con);
					con=null;
				}
			}
			catch(SQLException ex)
			{
				throw new EWException(ex.getMessage());
			}
		}

		/* Here set the current version of build to the application scope */
		setBuildVersion();
		return ipResponse;
	}
		
	/**
	 * The user counts as admin when the privilege string contains seven '1' characters in a row.
	 * Any exception, including null privileges, is reported as "Unknown error."
	 */
	public boolean checkadmin()throws EWException
	{
		try{
		String privilege=getLoginUserPrivileges();
		if(privilege.indexOf("1111111")!=-1)
		{
			return true;
		}
		else
		{
			return false;
		}
		}
		catch(Exception e)
		{
			throw new EWException("Unknown error.");
		}
	}
	/**
	 * This returns true if any User in the response has a Name exactly equal to uname. The match
	 * is case-sensitive.
	 */
	public boolean getLoginStatus(DMSXmlResponse response, String uname) throws EWException,IOException
	{
		DMSXmlList userList=response.createList("Users", "User");
		while(userList.hasMoreElements())
		{
			if(userList.getVal("Name").equals(uname))
			{
				return true;
			}
			userList.skip();
		}	
		return false;
	}
	/**
	 * The disconnect request is sent before local state is dropped. The JTS socket is closed and
	 * cleared so it cannot be reused.
	 */
	public DMSXmlResponse disconnectCabinet() throws EWException, IOException
	{
		String disCabInputXml =ipXml.getDisconnectCabinetXml(cabinetName, userDbId);
		String disCabOutputXml=execute(disCabInputXml);
		DMSXmlResponse disCabResponse=new DMSXmlResponse(disCabOutputXml);
		if(this.loggedInUser!=null)
		{
			loggedInUser=null;
		}
		if(this.sockJtsConnect != null)
		{
			this.sockJtsConnect.close();
			this.sockJtsConnect = null;
		}
		
		return disCabResponse;
	}
	
	/**
	 * Left-pads the decimal form of num with zeros to len characters. For example, 42 with len 5
	 * gives "00042". A number that is already longer is returned unpadded.
	 */
	public String getLenByteArr(long num,int len)
	{
		String s=String.valueOf(num);
		int l=len-s.length();
		String x="";
		for(int i=0;i<l;i++)
		{
			x+="0";
		}
		x+=s;
		return x;
	}
	/**
	 * Tags the document with comma-separated keywords. Empty tokens are skipped by
	 * StringTokenizer, and each keyword is XML-escaped before it is sent.
	 */
	String addKeywordsToDoc(String documentToTagKeywords, String tagKeywords) throws EWException,IOException
    {
		StringTokenizer st = new StringTokenizer(tagKeywords, ",");
		String keywordXML = "";

		while(st.hasMoreTokens())
		{
			String currToken = st.nextToken();
			keywordXML += "<Keyword>" + escapeXmlText(currToken) + "</Keyword>";
		}

		DMSXmlResponse response = null;
		String inputXML = null;
		String outputXML = null;

		if(keywordXML != null || !keywordXML.equals(""))
		{
			inputXML = ipXml.getAddKeywordsToDocXml(getCabinetName(), getUserDbId(), documentToTagKeywords, String.valueOf(getMainGroupId()), keywordXML);
			outputXML = execute(inputXML);
		}

		return outputXML;
    }	

	/**
	 * Escapes the five XML special characters one character at a time. An '&' that is already part
	 * of an entity is escaped again, e.g. "&amp;" becomes "&amp;amp;".
	 */
	private static String escapeXmlText(String value)
	{
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch(c)
			{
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

	/**
	 * Adds a new document by calling createDocVersion with true and two null arguments.
	 */
	public String addDocumentToFolder(String currFolderId, String newDocumentName, String newDocSubject, File newDocument,
									  String newDocumentType, String newDocAuthor, String newDocKeywords,
									  String newDocCategory, String newDocDescription, String newDocOwner, 
									  String newDocSource, String newDate, String newDocRemarks)
									   throws EWException, IOException
	{
		return createDocVersion(currFolderId, newDocumentName, newDocSubject, newDocument, newDocumentType,
						 newDocAuthor, newDocKeywords, newDocCategory, newDocDescription, true,
						 null, null, newDocOwner, newDocSource, newDate, newDocRemarks);
	}			

	/**
	 * Same as the overload above, but also passes newDocExtra through.
	 */
	public String addDocumentToFolder(String currFolderId, String newDocumentName, String newDocSubject, File newDocument,
									  String newDocumentType, String newDocAuthor, String newDocKeywords,
									  String newDocCategory, String newDocDescription, String newDocOwner, 
									  String newDocSource, String newDate, String newDocRemarks, String newDocExtra)
									   throws EWException, IOException
	{
		return createDocVersion(currFolderId, newDocumentName, newDocSubject, newDocument, newDocumentType,
						 newDocAuthor, newDocKeywords, newDocCategory, newDocDescription, true,
						 null, null, newDocOwner, newDocSource, newDate, newDocRemarks, newDocExtra);
	}			
}

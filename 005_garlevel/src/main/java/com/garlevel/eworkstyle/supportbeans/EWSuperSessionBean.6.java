/*
 * An abstract session bean that holds one session's connection and user state, used by three
 * flows. The first flow recovers a password once a hint answer matches. The second invites users
 * to view a document or action item by granting rights to the guest user and then mailing each
 * invitee from templates. The third authenticates an invited user from an invitation key. That
 * call picks the first reachable server in the cabinet's site list, logs in as guest and stores
 * the endpoint, group, provisioning and reseller values. The invite methods then read those
 * fields, so `loggedInUser` and `groupName` must be set before either invite method runs.
 */
package com.garlevel.eworkstyle.supportbeans;
import Jdts.DataObject.JPDBString;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWMapInvitation;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.workitem.EWActionItem;
import com.garlevel.eworkstyle.workitem.EWAttachment;
import com.garlevel.eworkstyle.workitem.EWWorkItem;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener 
{
	/**
	 * Set from the super-user connect response in getPassword, and to the chosen DSN in
	 * authenticateInvitedUser.
	 */
	String cabinetName ;

	/**
	 * Database session id of the current connection; getPassword overwrites it with the super-user
	 * session's id.
	 */
	String userDbId ;

	String groupName ;

	/**
	 * Becomes true only after authenticateInvitedUser has logged in as guest.
	 */
	boolean isInviteUser = false ;

	/**
	 * Image server fields stay at these defaults unless authenticateInvitedUser finds a service of
	 * type Image.
	 */
	String imgSrvrCabName = "" ;

	String imgSrvrIP = "" ;

	short imgSrvrPort = 0 ;

	/**
	 * Endpoint used by getPassword; authenticateInvitedUser fills these with the first reachable
	 * site entry.
	 */
	String jtsIpAddress ;

	/**
	 * Kept as text and parsed with `new Integer` at use, so a non-numeric value fails there.
	 */
	String jtsPort ;

	String jtsDsnName ;

	String hintQues = "" ;

	/**
	 * Compared exactly (case-sensitive) in getPassword; cleared with hintQues and userIndex after
	 * a successful recovery.
	 */
	String hintAns = "" ;

	/**
	 * Index of the user whose properties getPassword reads; sent as its decimal string, e.g. 42
	 * becomes "42".
	 */
	int userIndex = 0 ;

	/**
	 * Dereferenced by both invite methods for the sender address; authenticateInvitedUser replaces
	 * it with a guest user.
	 */
	EWUser loggedInUser = null ;

	/**
	 * Shared request builder; inviteToView and authenticateInvitedUser declare a local of the same
	 * name that hides it.
	 */
	DMSInputXml ipXml = new DMSInputXml() ;

	String InviteeEMailId = "" ;

	int inviteeGroupId = 0 ;

	/**
	 * Index 2 of this string selects the customized template path, and the whole value goes into
	 * the SERVICE placeholder.
	 */
	String ProvisioningString = "11011" ;

	/**
	 * Falls back to this value in authenticateInvitedUser when the invitation gives null, "null"
	 * or an empty path.
	 */
	String resellerPath = "estyle" ;

	/**
	 * Checks the hint answer, then connects to the stored endpoint and logs in as super user to
	 * cabinet CabinetSno. It reads the Password property of the user at userIndex, clears the
	 * recovery state, disconnects and returns the password.
	 */
	public String getPassword(String answer, String CabinetSno) throws EWException, IOException
	{
		String LoginCabinetXML = "" ;
		String OPXML = "" ;
		String strOutputXml = "" ;
		String usrPassword = "";
		DMSXmlResponse objJtsResp ;
		try
		{
			// equals is exact, so an answer differing only in case or surrounding spaces is
			// rejected.
			if(!this.hintAns.equals(answer))
			{
				throw(new EWException("Invalid Answer"));
			}
			else
			{

				// connectToServer returning 0 is taken as success; any other value ends in the
				// not-running error below.
				int res = connectToServer( jtsIpAddress, ( new Integer( jtsPort ) ).intValue() ) ;
				if ( res == 0 )
				{
					LoginCabinetXML = ipXml.getConnectCabinetXml(this.jtsDsnName,this.getSuperUserName(),this.getSuperUserPassword(),"", null,CabinetSno) ;
					strOutputXml = execute ( LoginCabinetXML ) ;
					objJtsResp = new DMSXmlResponse ( strOutputXml ) ;
					if ( objJtsResp.getVal("Status").equals ( "0" ) )
					{
						// The super-user session replaces the cabinet name and DB id held by this
						// bean.
						cabinetName = objJtsResp.getVal("CabinetName") ;
						userDbId = objJtsResp.getVal("UserDBId") ;
						OPXML = ipXml.getUserPropertyXml(cabinetName, userDbId, userIndex + "");
						strOutputXml = execute ( OPXML) ;
						objJtsResp = new DMSXmlResponse ( strOutputXml) ;
						if( objJtsResp.getVal ( "Status" ).equals ( "0" ) )
						{
							usrPassword = objJtsResp.getVal( "Password" ) ;
							// Recovery state is reset and the super-user session closed before the
							// password is returned.
							this.hintQues="";
							this.hintAns="";
							this.userIndex=0;
							disconnectCabinet() ;
							return usrPassword;
						}
						else
						{
							throw(new EWException(( objJtsResp.getVal("Error") )));
						}
					}
					else
					{
						// These two status codes get a message from getMessage; any other failed
						// status passes on the response's Error text.
						if ( ( objJtsResp.getVal("Status").equals ( "-50003" ) ) || ( objJtsResp.getVal("Status").equals ( "-50127" ) ) )
							throw new EWException( getMessage( ( new Integer( objJtsResp.getVal("Status") ) ).intValue() ) );
						else
							throw new EWException(( objJtsResp.getVal("Error") )) ;
					}
				}
				else
				{
					throw new EWException ("JTS not running on specified IP addresses and ports.") ;
				}
			}
		}
		catch (Exception e)
		{
			// Every failure, including IOException and the EWExceptions thrown above, is rewrapped
			// with only its message. Callers therefore see only EWException from this method.
			throw new EWException (e.getMessage());
		}
	}

	/**
	 * Grants the guest user rights on a document, or for type "a" on an action item, its data
	 * definition and its attachments. It then records an invitation with an expiry and mails every
	 * invitee returned by the invitation list from the invite templates.
	 */
	public void inviteToView( String m_Email,        String m_MailSubject,
			String m_Comments,     String m_DocumentType,
			String m_DocumentId,   String m_FolderIndex,
			String m_DocumentName, int    m_Duration,
			String m_Object,       String p_size,
			int p_DocCreatedBy,    int    toolBarOption,
			String CabinetId)
	throws EWException
	{
		String LoginCabinetXML ;
		String OPXML ;
		String strOutputXml  ;
		String sSuperUserDBId ="" ;
		DMSInputXml ipXml = new DMSInputXml() ;
		try
		{
			// A short guest login only supplies the guest user index to grant rights to; that
			// session is closed straight away.
			LoginCabinetXML = ipXml.getConnectCabinetXml(getJtsDsnName(),getGuestUserName(),getGuestUserPassword(),"", null,CabinetId) ;
			strOutputXml = execute ( LoginCabinetXML ) ;
			DMSXmlResponse objJtsResp = new DMSXmlResponse ( strOutputXml ) ;
			if(!objJtsResp.getVal("Status").equals("0"))
			{
				throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and " +
						"then retry");
			}

			String guestUserIndex = objJtsResp.getVal("LoginUserIndex");
			String guestUserDbId = objJtsResp.getVal("UserDBId");
			strOutputXml = execute( ipXml.getDisconnectCabinetXml( getJtsDsnName( ) , guestUserDbId ) );

			String access;
			// Type "a" (any case) selects the second access string; every other type uses the
			// first.
			access="010001";
			if(m_DocumentType.equalsIgnoreCase("a")){
				access="010101";
			}
			// When the logged-in user created the document, the current session's DB id is reused.
			// A creator of -1 or another user forces a separate super-user login.
			if(p_DocCreatedBy!=-1 && p_DocCreatedBy==getLoggedInUser().getUserIndex()){
				sSuperUserDBId=getUserDbId();
			}else{
				LoginCabinetXML = ipXml.getConnectCabinetXml(getJtsDsnName(),getSuperUserName(),getSuperUserPassword(),"", null,CabinetId) ;
				strOutputXml = execute ( LoginCabinetXML ) ;
				objJtsResp = new DMSXmlResponse ( strOutputXml ) ;
				if(!objJtsResp.getVal("Status").equals("0"))
				{
					throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and " +
							"then retry");
				}
				sSuperUserDBId = objJtsResp.getVal("UserDBId");    
			}
			// Grant results are parsed but their status is not checked, so a refused grant does
			// not stop the invitation.
			OPXML = ipXml.getSetRightsXml(getJtsDsnName(), sSuperUserDBId ,"D", m_DocumentId,"S","Y",guestUserIndex,"U",access);
			strOutputXml = execute ( OPXML ) ;
			objJtsResp = new DMSXmlResponse ( strOutputXml ) ;
			// Action items also need rights on their data definition (type "T") and on each
			// attachment document. Attachments whose doc index is null or empty are skipped.
			if(m_DocumentType.equalsIgnoreCase("a")){
				EWWorkItem workItem = new EWWorkItem(this);
				EWActionItem modActionItem=workItem.getActionItemProperty(m_DocumentId);
				OPXML = ipXml.getSetRightsXml(getJtsDsnName(), sSuperUserDBId ,"T", modActionItem.sDataDefIndex ,"A","Y",guestUserIndex,"U",access);
				strOutputXml = execute ( OPXML ) ;
				objJtsResp = new DMSXmlResponse ( strOutputXml ) ;

				Vector attachmentVector=null;
				attachmentVector=EWAttachment.parseAttachment(modActionItem.sSystemActionAttachmentData);
				if(attachmentVector!=null && attachmentVector.size()>0)
				{
				  int count=attachmentVector.size();
				  EWAttachment tempAttachment=null;
				  for(int i=0;i<count;i++){
				    tempAttachment=(EWAttachment)attachmentVector.elementAt(i);
				    if(tempAttachment.sDocIndex!=null && !tempAttachment.sDocIndex.equals("")){
				      OPXML = ipXml.getSetRightsXml(getJtsDsnName(), sSuperUserDBId ,"D", tempAttachment.sDocIndex,"A","Y",guestUserIndex,"U",access);
                              strOutputXml = execute ( OPXML ) ;
                              objJtsResp = new DMSXmlResponse ( strOutputXml ) ;
                            }else{
                                continue;
                            }    
				  }
                            }
			}
            
			// Only a super-user session opened here is closed. Nulling the id keeps the finally
			// block from closing it a second time.
			if(p_DocCreatedBy==-1||p_DocCreatedBy!=getLoggedInUser().getUserIndex()){
				strOutputXml = execute( ipXml.getDisconnectCabinetXml( getJtsDsnName( ) , sSuperUserDBId ) );
				sSuperUserDBId = null;
			}
		}
		catch(ArrayIndexOutOfBoundsException exception)
		{
			// All three handlers rethrow an EWException carrying only the message.
			throw new EWException(exception.getMessage());
		}
		catch(EWException InvtViewExpblException)
		{
			throw new EWException(InvtViewExpblException.getMessage());
		}
		catch (Exception exception)
		{
			throw new EWException(exception.getMessage());
		}
		finally
		{
			try
			{
				// Closes the super-user session if an exception skipped the normal disconnect;
				// errors during this cleanup are ignored.
				if(p_DocCreatedBy==-1||(p_DocCreatedBy!=getLoggedInUser().getUserIndex()&&sSuperUserDBId!=null))
				{
					strOutputXml = execute( ipXml.getDisconnectCabinetXml( getJtsDsnName( ) , sSuperUserDBId ) );
				}
			}
			catch(Exception exception)
			{

			}
		}

		// Built after the rights step; m_DocumentId must be numeric, and the NumberFormatException
		// from parsing is not caught here.
		EWMapInvitation objEWInvite = new EWMapInvitation() ;
		objEWInvite.m_MainGroupId = getMainGroupId();
		objEWInvite.m_CabinetId = getCabinetId();
		objEWInvite.m_Email = m_Email ;
		if( m_FolderIndex != null )
			objEWInvite.m_FolderIndex = Integer.parseInt( m_FolderIndex ) ;
		objEWInvite.m_DocumentIndex = Integer.parseInt( m_DocumentId ) ;
		objEWInvite.m_Comment = m_Comments ;

		java.util.GregorianCalendar l_ExpirayDate ;
		l_ExpirayDate = new java.util.GregorianCalendar();

		objEWInvite.m_StartDate = new java.util.GregorianCalendar();

		objEWInvite.m_Duration = m_Duration;

		// Only 1, 7, 14 and 30 are accepted. Value 30 adds one calendar month, not 30 days, so the
		// period varies with the month; any other value throws.
		switch ( m_Duration )
		{
		case 1 :
			l_ExpirayDate.add ( java.util.GregorianCalendar.DATE , 1 ) ;
			break;
		case 7 :
			l_ExpirayDate.add ( java.util.GregorianCalendar.DATE , 7 ) ;
			break;
		case 14 :
			l_ExpirayDate.add ( java.util.GregorianCalendar.DATE , 14 ) ;
			break;
		case 30 :
			l_ExpirayDate.add ( java.util.GregorianCalendar.MONTH , 1 ) ;
			break;	
		default :
			throw new EWException("Please enter duration for viewing document");
		}

		objEWInvite.m_ExpiryDate = l_ExpirayDate ;
		objEWInvite.m_InvitedByUser = loggedInUser.getUserIndex();

		// Each element of the returned vector is read below as an EWMapInvitation carrying the
		// invitee's credentials and GUID.
		Vector vInviteUserList = objEWInvite.inviteUserList( getCabinetId() ) ;

		EWMapInvitation objInvitation = null ;
		// Template path is context path + "mailtemplates" + customized path + "/invite.htm", with
		// a matching .txt file.
		String sTemplatePathHtml = EWContext.getContextPath();
		sTemplatePathHtml = sTemplatePathHtml +  "mailtemplates"+getCustomizedPath() + "/invite.htm";
		String sTemplatePathText = EWContext.getContextPath();
		sTemplatePathText = sTemplatePathText +  "mailtemplates"+getCustomizedPath() + "/invite.txt";
		String sHtmlContent = "";
		String sTextContent = "";

		java.io.File htmlFile = new java.io.File( sTemplatePathHtml ) ;
		java.io.File textFile = new java.io.File( sTemplatePathText ) ;
		java.io.FileInputStream htmlReader = null;
		java.io.FileInputStream txtReader = null;

		try
		{

			// If either template is missing or is not a regular file, the method returns without
			// error and sends no mail.
			if ( ! ( ( htmlFile.isFile() && htmlFile.exists() ) && ( textFile.isFile() && textFile.exists() ) ) )
				return ;

			htmlReader = new java.io.FileInputStream ( htmlFile ) ;
			txtReader = new java.io.FileInputStream ( textFile ) ;
			// available() is used as the whole file length, and the bytes are decoded with the
			// platform default charset.
			byte []HTMLContent = new byte [ htmlReader.available() ] ;
			byte []TextContent = new byte [ txtReader.available() ] ;
			htmlReader.read ( HTMLContent ) ;
			txtReader.read ( TextContent ) ;
			sHtmlContent = new String ( HTMLContent ) ;
			sTextContent = new String ( TextContent ) ;
		}
		catch ( Exception e )
		{
			return ;
		}

		//All users in invitation list are to be invited by sending an invite mail to them
		for( int iCount = 0, iInviteSize = vInviteUserList.size() ; iCount < iInviteSize ; iCount++ )
		{
			objInvitation = ( EWMapInvitation )vInviteUserList.elementAt( iCount ) ;

			String qsUserName = objInvitation.m_UserName ;
			String qsPassword = objInvitation.m_Password ;
			String qsGUID = objInvitation.m_Guid ;
			String qsMail = objInvitation.m_Email ;

			// The invitee name is the part before the first '@', or the whole address when there
			// is no '@'.
			if ( qsMail.indexOf ( "@" ) != -1 )
			{
				qsMail = qsMail.substring ( 0 , qsMail.indexOf ( "@" ) ) ;
			}

			String qsSenderName = this.getFirstName().trim() + " " + this.getLastName().trim();
			try
			{
				// Each loop repeats replaceValue until it returns false. The text body gets raw
				// values, while the HTML body escapes user-entered text but not GUID, user name,
				// password or protocol. SERVICE joins reseller path, provisioning string and group
				// name with commas, spaces in the group becoming underscores, e.g. "Sales Team"
				// gives "Sales_Team". EXPIRYDATE receives the duration in days, not a date.
				JPDBString jpdTEXT = new JPDBString ( sTextContent ) ;
				JPDBString jpdHTML = new JPDBString ( sHtmlContent ) ;
				//TEXT
				while ( replaceValue( jpdTEXT, "<INVITEENAME>",qsMail )==true ) ;
				while ( replaceValue( jpdTEXT, "<COMMENT>",m_Comments )==true ) ;
				while ( replaceValue( jpdTEXT, "<NAME>",qsSenderName )==true ) ;
				while ( replaceValue( jpdTEXT, "<ENCODEDNAME>",java.net.URLEncoder.encode(qsSenderName) )==true ) ;
				while ( replaceValue( jpdTEXT, "<PROTOCOL>",getProtocol() )==true ) ;
				while ( replaceValue( jpdTEXT, "<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort() )==true ) ;
				while ( replaceValue( jpdTEXT, "<CAB>",""+ getCabinetId() )==true ) ;
				while ( replaceValue( jpdTEXT, "<DOCUMENTTYPE>", m_DocumentType )==true ) ;
				while ( replaceValue( jpdTEXT, "<GUID>", qsGUID )==true ) ;
				while ( replaceValue( jpdTEXT, "<USERNAME>", qsUserName )==true ) ;
				while ( replaceValue( jpdTEXT, "<PASSWORD>", qsPassword )==true ) ;
				while ( replaceValue( jpdTEXT, "<EMAIL>", objInvitation.m_Email )==true ) ;
				while ( replaceValue( jpdTEXT, "<EXPIRYDATE>", Integer.toString( objInvitation.m_Duration ) )==true ) ;
				while ( replaceValue( jpdTEXT, "<TOOLBAROPTIONS>", toolBarOption+"" )==true ) ;
				while ( replaceValue( jpdTEXT, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ','_') )==true ) ;
				// Action items are labelled "ActionItem" with an empty size; everything else is
				// labelled "Document" with p_size.
				if(m_DocumentType.equalsIgnoreCase("a")){
					while ( replaceValue( jpdTEXT, "<OBJECT1>", "ActionItem" )==true ) ;
					while ( replaceValue( jpdTEXT, "<OBJECTNAME>", m_Object)==true ) ;
					while ( replaceValue( jpdTEXT, "<DOCSIZE>", "" )==true ) ;
					
					while ( replaceValue( jpdHTML, "<OBJECT1>", "ActionItem" )==true ) ;
					while ( replaceValue( jpdHTML, "<OBJECTNAME>", escapeHtmlText( m_Object ))==true ) ;
					while ( replaceValue( jpdHTML, "<DOCSIZE>", "" )==true ) ;
				}else{
					while ( replaceValue( jpdTEXT, "<OBJECT1>", "Document" )==true ) ;
					while ( replaceValue( jpdTEXT, "<OBJECTNAME>", m_Object)==true ) ;
					while ( replaceValue( jpdTEXT, "<DOCSIZE>", p_size )==true ) ;
					
					while ( replaceValue( jpdHTML, "<OBJECT1>", "Document" )==true ) ;
					while ( replaceValue( jpdHTML, "<OBJECTNAME>", escapeHtmlText( m_Object ))==true ) ;
					while ( replaceValue( jpdHTML, "<DOCSIZE>", escapeHtmlText( p_size ) )==true ) ;
					
				}

				//HTML
				while ( replaceValue( jpdHTML, "<INVITEENAME>", escapeHtmlText( qsMail ))==true ) ;
				while ( replaceValue( jpdHTML, "<COMMENT>", escapeHtmlText( m_Comments )  )==true ) ;
				while ( replaceValue( jpdHTML, "<NAME>", escapeHtmlText( qsSenderName ) )==true ) ;
				while ( replaceValue( jpdHTML, "<ENCODEDNAME>",java.net.URLEncoder.encode( qsSenderName ) )==true ) ;
				while ( replaceValue( jpdHTML, "<PROTOCOL>", getProtocol() )==true ) ;
				while ( replaceValue( jpdHTML, "<SERVER>", getIniValue("webserverhost")+EWUtility.getServerPort()  )==true ) ;
				while ( replaceValue( jpdHTML, "<CAB>",getCabinetId()+"" )==true ) ;
				while ( replaceValue( jpdHTML, "<DOCUMENTTYPE>", m_DocumentType )==true ) ;
				while ( replaceValue( jpdHTML, "<GUID>", qsGUID )==true ) ;
				while ( replaceValue( jpdHTML, "<USERNAME>", qsUserName )==true ) ;
				while ( replaceValue( jpdHTML, "<PASSWORD>", qsPassword )==true ) ;
				while ( replaceValue( jpdHTML, "<EMAIL>", escapeHtmlText( objInvitation.m_Email ) )==true ) ;
				while ( replaceValue( jpdHTML, "<EXPIRYDATE>", Integer.toString( objInvitation.m_Duration ) )==true ) ;
				while ( replaceValue( jpdHTML, "<TOOLBAROPTIONS>", toolBarOption+"" )==true ) ;
				while ( replaceValue( jpdHTML, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ','_') )==true ) ;

				// Mail goes from the logged-in user's address. Any failure prints a stack trace
				// and returns, so invitees later in the list get no mail.
				sendMail ( loggedInUser.getEmail() , objInvitation.m_Email , jpdTEXT.value , jpdHTML.value , m_MailSubject ) ;
			}
			catch ( EWException e )
			{
				e.printStackTrace() ;
				return ;
			}
			catch ( Exception e )
			{
				e.printStackTrace() ;
				return ;
			}
		}
		// Template streams are closed only on this normal path; close errors are ignored.
		try {htmlReader.close() ;txtReader.close() ;}
		catch(Exception userException){}

	}


	/**
	 * Sends one mail to m_Email about a changed invitation duration and grants no rights.
	 * m_ZeroDuration chooses between the modifyduration and modifydurationtozero template pairs,
	 * and the other arguments fill the placeholders.
	 */
	public void inviteToViewModified(   String m_ZeroDuration,        String m_Guid,
			String m_Email,               String m_DocType,
			String m_Unused,              String m_ExpiryDate,
			String m_DocumentName,        String m_DocSize,
			String m_Subject,             int m_ToolBarOptions)
	throws EWException{


		// init section
		String sTemplatePathHtml = "";
		String sTemplatePathText = "";
		String sHtmlContent = "";
		String sTextContent = "";
		// "N" selects the regular template, anything else the zero-duration one
		if(m_ZeroDuration.equals("N"))
		{

			sTemplatePathHtml= EWContext.getContextPath ( ) +  "mailtemplates"+getCustomizedPath() + "/modifyduration.htm";
			sTemplatePathText =EWContext.getContextPath ( ) +  "mailtemplates"+getCustomizedPath() + "/modifyduration.txt";

		}
		else
		{
			sTemplatePathHtml =EWContext.getContextPath ( ) +  "mailtemplates"+getCustomizedPath() + "/modifydurationtozero.htm";
			sTemplatePathText = EWContext.getContextPath ( ) +  "mailtemplates"+getCustomizedPath() + "/modifydurationtozero.txt";

		}

		java.io.File htmlFile = new java.io.File( sTemplatePathHtml ) ;
		java.io.File textFile = new java.io.File( sTemplatePathText ) ;
		java.io.FileInputStream htmlReader = null;
		java.io.FileInputStream txtReader = null;

		try
		{
			// As in inviteToView, a missing template ends the method silently.
			if ( ! ( ( htmlFile.isFile() && htmlFile.exists() ) && ( textFile.isFile() && textFile.exists() ) ) )
				return ;

			htmlReader = new java.io.FileInputStream ( htmlFile ) ;
			txtReader = new java.io.FileInputStream ( textFile ) ;
			byte []HTMLContent = new byte [ htmlReader.available() ] ;
			byte []TextContent = new byte [ txtReader.available() ] ;
			htmlReader.read ( HTMLContent ) ;
			txtReader.read ( TextContent ) ;
			sHtmlContent = new String ( HTMLContent ) ;
			sTextContent = new String ( TextContent ) ;
		}
		catch ( Exception e )
		{
			return ;
		}
		//end of init section
		try
		{

			// Fewer placeholders than the invite mail: no invitee name, comment, sender name, user
			// name or password. EXPIRYDATE here is the caller's string and is escaped in the HTML
			// body.
			JPDBString jpdTEXT = new JPDBString ( sTextContent ) ;
			JPDBString jpdHTML = new JPDBString ( sHtmlContent ) ;

			//TEXT
			while ( replaceValue( jpdTEXT, "<PROTOCOL>",  getProtocol()  )==true ) ;
			while ( replaceValue( jpdTEXT, "<SERVER>",getIniValue("webserverhost")+EWUtility.getServerPort() )==true ) ;
			while ( replaceValue( jpdTEXT, "<CAB>",""+getCabinetId() )==true ) ;
			while ( replaceValue( jpdTEXT, "<DOCUMENTTYPE>", m_DocType )==true ) ;
			while ( replaceValue( jpdTEXT, "<GUID>", m_Guid )==true ) ;
			while ( replaceValue( jpdTEXT, "<EMAIL>", m_Email )==true ) ;
			while ( replaceValue( jpdTEXT, "<EXPIRYDATE>", m_ExpiryDate )==true ) ;
			while ( replaceValue( jpdTEXT, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ','_') )==true ) ;
			while ( replaceValue( jpdTEXT, "<TOOLBAROPTIONS>", m_ToolBarOptions+"" )==true ) ;
			// Same type split as inviteToView: "a" gives "ActionItem" with an empty size, anything
			// else "Document" with m_DocSize.
			if(m_DocType.equalsIgnoreCase("a")){
				while ( replaceValue( jpdTEXT, "<OBJECT1>", "ActionItem" )==true ) ;
				while ( replaceValue( jpdTEXT, "<OBJECTNAME>", m_DocumentName)==true ) ;
				while ( replaceValue( jpdTEXT, "<DOCSIZE>", "" )==true ) ;
				
				while ( replaceValue( jpdHTML, "<OBJECT1>", "ActionItem" )==true ) ;
				while ( replaceValue( jpdHTML, "<OBJECTNAME>", escapeHtmlText( m_DocumentName ))==true ) ;
				while ( replaceValue( jpdHTML, "<DOCSIZE>", "" )==true ) ;
			}else{
				while ( replaceValue( jpdTEXT, "<OBJECT1>", "Document" )==true ) ;
				while ( replaceValue( jpdTEXT, "<OBJECTNAME>", m_DocumentName)==true ) ;
				while ( replaceValue( jpdTEXT, "<DOCSIZE>", m_DocSize )==true ) ;
				
				while ( replaceValue( jpdHTML, "<OBJECT1>", "Document" )==true ) ;
				while ( replaceValue( jpdHTML, "<OBJECTNAME>", escapeHtmlText( m_DocumentName ))==true ) ;
				while ( replaceValue( jpdHTML, "<DOCSIZE>", escapeHtmlText( m_DocSize ) )==true ) ;
				
			}
			//HTML
			while ( replaceValue( jpdHTML, "<PROTOCOL>",  getProtocol()  )==true ) ;
			while ( replaceValue( jpdHTML, "<SERVER>",  getIniValue("webserverhost")+EWUtility.getServerPort() )==true ) ;
			while ( replaceValue( jpdHTML, "<CAB>",""+getCabinetId() )==true ) ;
			while ( replaceValue( jpdHTML, "<DOCUMENTTYPE>", m_DocType )==true ) ;
			while ( replaceValue( jpdHTML, "<GUID>", m_Guid )==true ) ;
			while ( replaceValue( jpdHTML, "<EMAIL>", escapeHtmlText( m_Email ) )==true ) ;
			while ( replaceValue( jpdHTML, "<EXPIRYDATE>", escapeHtmlText( m_ExpiryDate ) )==true ) ;
			while ( replaceValue( jpdHTML, "<SERVICE>", getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ','_') )==true ) ;
			while ( replaceValue( jpdHTML, "<TOOLBAROPTIONS>", m_ToolBarOptions+"" )==true ) ;

			// Send failures are printed and swallowed, so the method returns normally whether or
			// not the mail went out.
			sendMail ( loggedInUser.getEmail() , m_Email , jpdTEXT.value , jpdHTML.value , m_Subject ) ;

		}
		catch ( EWException e )
		{
			e.printStackTrace() ;
			return ;
		}
		catch ( Exception e )
		{
			e.printStackTrace() ;
			return ;
		}

		try {htmlReader.close() ;txtReader.close() ;}
		catch(Exception userException){}


	}


	/**
	 * Loads the invitation for the key and copies its provisioning, reseller and group values into
	 * the session. It connects to the first reachable site of the invitation's cabinet and logs in
	 * as guest there. Finally it installs a guest EWUser and reads image server details from the
	 * login response.
	 */
	public EWMapInvitation authenticateInvitedUser ( String invitationKey, String CabinetSno )
	throws EWException
	{
		EWMapInvitation objInvitation = null ;
		boolean isExecutable = false ;
		String LoginCabinetXML = "" ;
		String strOutputXml = "" ;
		DMSXmlResponse objJtsResp ;
		String dsn = null ;
		try
		{
			objInvitation = EWMapInvitation.getInvitedUser ( invitationKey ) ;
			ProvisioningString = objInvitation.m_Provisioning;
			resellerPath = objInvitation.m_ResellerPath;
			if(resellerPath != null)
			{
				resellerPath = resellerPath.trim();
			}
			groupName = objInvitation.m_GroupName.trim();

			// Case-insensitive, so "NULL" also falls back to the default path.
			if(resellerPath == null || resellerPath.equalsIgnoreCase("null") || resellerPath.equalsIgnoreCase(""))
			{
				resellerPath = "estyle";
			}

			//CUSTOMIZATION
			if(ProvisioningString.substring(2,3).equalsIgnoreCase("0"))
			{
				// Example: provisioning "11011" has '0' at index 2, giving "/" + reseller path.
				// "11111" with group "Sales Team" gives "/" + reseller + "/company/Sales_Team". A
				// provisioning string shorter than three characters throws and is rewrapped.
				setCustomizedPath("/"+resellerPath);
			}
			else
			{
				setCustomizedPath("/"+resellerPath+"/company/"+groupName.replace(' ','_'));
			}
			//CUSTOMIZATION ENDS

			if ( objInvitation != null )
			{
				// Only the email and main group id are kept from these; the trimmed user name and
				// password are not used afterwards.
				String username = objInvitation.m_UserName.trim() ;
				String password = objInvitation.m_Password.trim() ;
				String email = objInvitation.m_Email.trim() ;
				inviteeGroupId = objInvitation.m_MainGroupId;
				InviteeEMailId = email;

				EWMapCabinet objCabinet = EWMapCabinet.getCabinetProperty ( objInvitation.m_CabinetId ) ;
				// Sites are comma-separated; the first entry whose port connects wins. An entry
				// with fewer than three '#' parts throws NoSuchElementException, rewrapped below.
				StringTokenizer stoken = new StringTokenizer ( objCabinet.m_CabinetSite, "," ) ;
				String str = null ;

				String ip = null ;
				String port = null ;

				// each site entry is ip#port#dsn
				while ( stoken.hasMoreTokens() == true )
				{
					str = stoken.nextToken() ;
					StringTokenizer str1 = new StringTokenizer ( str , "#" ) ;

					if ( str1.hasMoreTokens() == true )
					{
						ip = str1.nextToken() ;
						port = str1.nextToken() ;
						dsn = str1.nextToken() ;

						if ( connectToServer ( ip, ( new Integer( port ) ).intValue() ) == 0 )
						{
							isExecutable = true ;
							break;
						}
					}
				}

				// No reachable entry means no login is attempted.
				if ( isExecutable != true )
					throw new EWException ("JTS not running on specified IP addresses and ports.") ;

				// The chosen endpoint becomes the session's endpoint for later calls such as
				// getPassword; cabinetName is set to the DSN as well.
				jtsIpAddress = ip ;
				jtsPort = port ;
				jtsDsnName = dsn ;
				cabinetName = dsn;

			}
			DMSInputXml ipXml = new DMSInputXml() ;
			// The guest login's status is not checked; userDbId is taken from the response as it
			// is.
			LoginCabinetXML = ipXml.getConnectCabinetXml(dsn,this.getGuestUserName(),this.getGuestUserPassword(),"", null,CabinetSno) ;
			strOutputXml = execute ( LoginCabinetXML ) ;
			objJtsResp = new DMSXmlResponse ( strOutputXml ) ;
			userDbId = objJtsResp.getVal("UserDBId") ;
			isInviteUser = true;
			// The guest gets user index 3 and the invitee's email, so later mails in this session
			// are sent from the invitee's address.
			EWUser guestUser=new EWUser();
			guestUser.userName=this.getGuestUserName();
			guestUser.userIndex=3;
			guestUser.email=this.getInviteeEMailId();
			loggedInUser=guestUser;
			//For getting Imageserver details
			DMSXmlList list = objJtsResp.createList("Services", "Service");
			list.reInitialize(true);
			boolean foundEntry=false;
			while(list.hasMoreElements(true))
			{
				if(list.getVal("ServiceType").equalsIgnoreCase("Image"))
				{
					foundEntry=true;
					break;
				}
				list.skip(true);
			}
			if(foundEntry)
			{
				// DBName is cabinet#ip#port#...
				String DBName =  list.getVal("DBName");
				String sHostName = list.getVal("HostName");
				// Example: "cab#host#1234#x" gives cabinet "cab", IP "host" and port 1234. A third
				// field without a following '#' makes substring fail, and a port above 32767 fails
				// the short parse.
				int nPos = DBName.indexOf("#");
				imgSrvrCabName = DBName.substring(0,nPos);
				DBName = DBName.substring(nPos+1); 
				nPos = DBName.indexOf("#");
				imgSrvrIP = DBName.substring(0,nPos);
				DBName = DBName.substring(nPos+1);
				nPos = DBName.indexOf("#");
				String sPort = DBName.substring(0,nPos);
				imgSrvrPort = new Short(sPort).shortValue();
			}	
			int docindex =  objInvitation.m_DocumentIndex;
		}
		catch ( EWException e )
		{e.printStackTrace();
		// Both handlers print the trace and rethrow an EWException with the message only.
		throw new EWException(e.getMessage( ));
		}
		catch ( Exception e )
		{e.printStackTrace();
		throw new EWException(e.getMessage( ));
		}

		return objInvitation ;
	}

	/**
	 * HTML-escapes the five characters & < > " and ', so `a<b & "c"` becomes `a&lt;b &amp;
	 * &quot;c&quot;`. Null returns null, and the buffer starts at the input length and grows as
	 * needed.
	 */
	private static String escapeHtmlText( String value )
	{
		if ( value == null )
			return null ;
		StringBuffer sb = new StringBuffer( value.length() ) ;
		for ( int i = 0 ; i < value.length() ; i++ )
		{
			char c = value.charAt( i ) ;
			switch ( c )
			{
			case '&' : sb.append( "&amp;" ) ; break ;
			case '<' : sb.append( "&lt;" ) ; break ;
			case '>' : sb.append( "&gt;" ) ; break ;
			case '"' : sb.append( "&quot;" ) ; break ;
			case '\'' : sb.append( "&#39;" ) ; break ;
			default : sb.append( c ) ;
			}
		}
		return sb.toString() ;
	}

}

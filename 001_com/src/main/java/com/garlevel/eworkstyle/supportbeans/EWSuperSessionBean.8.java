package com.garlevel.eworkstyle.supportbeans;
import Jdts.DataObject.JPDBString;
import com.garlevel.eworkstyle.mapdb.EWUser;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Base for session beans that send notification mails. Each mail is built from a plain text
 * template and an HTML template under the context path's "mailtemplates" folder plus
 * getCustomizedPath(), and is sent from the logged-in user's address.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener
{
	EWUser loggedInUser = null;
	/**
	 * This value is placed between the reseller path and the group name in every <SERVICE>
	 * placeholder below.
	 */
	String ProvisioningString = "11011";

	/**
	 * Replaces double quote, single quote, '>' and '<' with entities, in that order; a null value
	 * comes back as null. None of the inserted entities contains a quote or an angle bracket, so
	 * later steps never re-escape earlier output. '&' is left as it is, so an input of "&lt;"
	 * stays "&lt;".
	 */
	private String escapeHtml(String value)
	{
		if (value == null)
			return value;
		value = this.Replace(value,"\"","&quot;");
		value = this.Replace(value,"'","&lsquo;");
		value = this.Replace(value,">","&gt;");
		value = this.Replace(value,"<","&lt;");
		return value;
	}

	
	/**
	 * Fills adddocnotification.txt and adddocnotification.htm and mails the result to
	 * notifyToEmail under the subject "Notification ". The text body gets raw values; the HTML
	 * body gets escaped values, except ids, protocol, server and URL-encoded parts. Any failure
	 * ends the method quietly without mail, and nothing is rethrown to the caller.
	 */
	public void addDocNotification(String notifyUserName  ,String notifyDocName  , String notifyToEmail ,
	                            String docId  , String docName  , String comment  ,
	                            String folderId  , String folderName  , String docOwner  ,
	                            String docType  , String docSize  , String lastRevisedOn  ,
	                            String docRevisionId  , String dataClassName  ,
	                            String definedUserDataClassValues  ,String docLoc,
	                            String notifyfirstName ,	String notifylastName , int toolIconsOptions
	                            ) throws EWException
	{
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		String notifyFrom					= "";
		String notifyGroupName				= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		// The sender name is first and last name, each trimmed, joined by one space; "Ann " and "
		// Lee" give "Ann Lee".
		notifyFrom = this.getFirstName().trim()+" "+this.getLastName().trim();
		notifyGroupName = this.getGroupName();

		// The .htm path goes to templatePath and the .txt path to templatePath1; the File objects
		// below are paired with them crosswise to match.
		templatePath = EWContext.getContextPath()
		             + "mailtemplates" + getCustomizedPath() + "/adddocnotification.htm";
		templatePath1 = EWContext.getContextPath()
		              + "mailtemplates" + getCustomizedPath() + "/adddocnotification.txt";
		textTemplate = new File (templatePath1);
		htmlTemplate = new File (templatePath);

		try
		{
			// Without both templates no mail is sent
			if(!(textTemplate.isFile() && textTemplate.exists() && htmlTemplate.isFile() && htmlTemplate.exists()))
				return;

			FileInputStream mailtemplate = null;
			FileInputStream mailtemplate1 = null;
			byte[] oldbyte1 = null;
			byte[] oldbyte2 = null;
			int iSize1;
			int iSize2;

			mailtemplate = new FileInputStream(textTemplate);
			mailtemplate1 = new FileInputStream(htmlTemplate);
			iSize1=mailtemplate.available();
			iSize2=mailtemplate1.available();
			oldbyte1 = new byte[iSize1];
			oldbyte2 = new byte[iSize2];
			mailtemplate.read(oldbyte1);
			mailtemplate1.read(oldbyte2);
				
			// Template bytes are decoded with the platform default charset.
			oldmessage = new String(oldbyte1);
			newmessage = new String(oldbyte2);
			String localStr = "";
			
			tempO1 = new JPDBString(oldmessage);
			HTMLTempO1 = new JPDBString(newmessage);

			// The server value is the configured host with EWUtility.getServerPort() appended
			// directly, with no separator added here.
			String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
			String protocol						= getProtocol();
			
			while(replaceValue(tempO1,"<USERNAME>",notifyUserName));
			
			while(replaceValue(tempO1,"<ENCODEDUSERNAME>",URLEncoder.encode(notifyUserName)));
			
			while(replaceValue(tempO1,"<FIRSTNAME>",notifyfirstName));
			
			while(replaceValue(tempO1,"<LASTNAME>",notifylastName));
			
			while(replaceValue(tempO1,"<SENDERNAME>",notifyFrom));
			
			while(replaceValue(tempO1,"<COMMENT>",comment));
			
			while(replaceValue(tempO1,"<DOCNAME>",docName));
			
			while(replaceValue(tempO1,"<DOCOWNER>",docOwner));
			
			while(replaceValue(tempO1,"<DOCSIZE>",docSize));
			
			while(replaceValue(tempO1,"<LASTREVISEDDATE>",lastRevisedOn));
			
			while(replaceValue(tempO1,"<DOCPATH>",docLoc));
			
			while(replaceValue(tempO1,"<GROUPNAME>",notifyGroupName));
			
			while(replaceValue(tempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(notifyGroupName)));
			
			while(replaceValue(tempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(tempO1,"<SERVER>",server));
			
			while(replaceValue(tempO1,"<TOOLBAROPTIONS>",toolIconsOptions+""));
			
			while(replaceValue(tempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(tempO1,"<DOCID>",docId));
			
			while(replaceValue(tempO1,"<FOLDERID>",folderId));
			
			while(replaceValue(tempO1,"<FOLDERNAMEURL>",URLEncoder.encode(folderName)));
			
			while(replaceValue(tempO1,"<DOCNAMEURL>",URLEncoder.encode(docName)));
			
			// Data class attributes are separated by µ, each name from its value by #
			if("".equals(dataClassName) && "".equals(definedUserDataClassValues))
					localStr = "";
			else
			{
				// If the data class name is empty but values are present, or the reverse, this
				// header is still written. An empty value string yields the header line only.
				localStr = "Data Class named "+dataClassName+" is associated with this document.\n";
				
				// "Sizeµ10" is one token. "Size#10µColor#" gives "Size : 10" and "Color : " on
				// separate lines. StringTokenizer skips empty tokens, so a segment made of "#"
				// alone has no name, nextToken throws, and the method ends without mail.
				StringTokenizer tok = new StringTokenizer(definedUserDataClassValues,"µ");		
				
				while(tok.hasMoreTokens())		
				{	
					String temp = tok.nextToken();					
					StringTokenizer tok1 = new StringTokenizer(temp,"#");				
					String Attributename = tok1.nextToken();					
					String Attributevalue = "";					
					if(tok1.hasMoreTokens())						
						Attributevalue = tok1.nextToken();					
					localStr += Attributename + " : ";					
					localStr += Attributevalue+"\n";	
				}		
			}
			
			while(replaceValue(tempO1,"<DATADEF>",localStr));
			
			while(replaceValue(tempO1,"<SERVICE>",getResellerPath()+","+ProvisioningString+","+  notifyGroupName.replace(' ','_')));
			
			
			
			while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtml(notifyUserName)));
			
			while(replaceValue(HTMLTempO1,"<ENCODEDUSERNAME>",URLEncoder.encode(notifyUserName)));
			
			while(replaceValue(HTMLTempO1,"<FIRSTNAME>",escapeHtml(notifyfirstName)));
			
			while(replaceValue(HTMLTempO1,"<LASTNAME>",escapeHtml(notifylastName)));
			
			while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtml(notifyFrom)));
			
			while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(HTMLTempO1,"<SERVER>",server));
			
			while(replaceValue(HTMLTempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(HTMLTempO1,"<DOCID>",docId));
			
			while(replaceValue(HTMLTempO1,"<FOLDERID>",folderId));
			
			while(replaceValue(HTMLTempO1,"<DOCNAME>",escapeHtml(docName)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERNAME>",escapeHtml(folderName)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERNAMEURL>",URLEncoder.encode(folderName)));
			
			while(replaceValue(HTMLTempO1,"<DOCNAMEURL>",URLEncoder.encode(docName)));
			
			while(replaceValue(HTMLTempO1,"<GROUPNAME>",escapeHtml(notifyGroupName)));
			
			while(replaceValue(HTMLTempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(notifyGroupName)));
			
			while(replaceValue(HTMLTempO1,"<COMMENT>",escapeHtml(comment)));
			
			while(replaceValue(HTMLTempO1,"<DOCOWNER>",escapeHtml(docOwner)));
			
			while(replaceValue(HTMLTempO1,"<DOCTYPE>",escapeHtml(docType)));
			
			while(replaceValue(HTMLTempO1,"<DOCSIZE>",escapeHtml(docSize)));
			
			while(replaceValue(HTMLTempO1,"<LASTREVISEDDATE>",escapeHtml(lastRevisedOn)));
			
			while(replaceValue(HTMLTempO1,"<DOCPATH>",escapeHtml(docLoc)));
			
			while(replaceValue(HTMLTempO1,"<TOOLBAROPTIONS>",toolIconsOptions+""));
			
			// When both are empty, an empty table row fills <DATADEF> so the HTML table keeps a
			// row there.
			if("".equals(dataClassName) && "".equals(definedUserDataClassValues))
			{	localStr = "<tr></tr>";}
			else
				{		
				
				StringTokenizer tok = null;				
				StringTokenizer tok1 = null;				
				String Attributename = "";				
				String Attributevalue = "";				
				String localStr1 = "";				
				
				localStr = "<tr>" +				
				"<td width='120%' height='35'  colspan='2' valign='middle'>" +				
				"<font size='2' color='black' face='arial'>"+				
				"Data Class named "+"<strong>"+escapeHtml(dataClassName)+"</strong>"+				
				"</font>"+				
				" is associated with this document.</td>"+				
				"</tr>";				
				tok = new StringTokenizer(definedUserDataClassValues,"µ");								   
			
				while(tok.hasMoreTokens())			
				{	
				// The name and value are escaped inline here the same way escapeHtml does it. The
				// value is reset to "" when a segment has no '#', so nothing carries over from the
				// previous attribute.
				localStr1 = tok.nextToken();				
				tok1 = new StringTokenizer(localStr1,"#");				
				Attributename = tok1.nextToken();				
				Attributename = this.Replace(Attributename,"\"","&quot;");				
				Attributename = this.Replace(Attributename,"'","&lsquo;");				
				Attributename = this.Replace(Attributename,">","&gt;");				
				Attributename = this.Replace(Attributename,"<","&lt;");									   
				if(tok1.hasMoreTokens())					
					Attributevalue = tok1.nextToken();					
				else					
					Attributevalue = "";					
				Attributevalue = this.Replace(Attributevalue,"\"","&quot;");			
				Attributevalue = this.Replace(Attributevalue,"'","&lsquo;");			
				Attributevalue = this.Replace(Attributevalue,">","&gt;");				
				Attributevalue = this.Replace(Attributevalue,"<","&lt;");								   
					localStr += "<tr>"+				
					"<td width='17%' height='1' >"+
					"<font size='2' color='blue' face='arial'>"+					
					Attributename+					
					"</font>"+					
					"</td>"+					
					"<td width='83%' height='1' >"+					
					"<font size='2' color='black' face='arial'>"+					
					Attributevalue+					
					"</font>"+					
					"</td>"+					
					"</tr>";					
				}			
				}
			while(replaceValue(HTMLTempO1,"<DATADEF>",localStr));
			
			while(replaceValue(HTMLTempO1,"<SERVICE>",getResellerPath()+","+ProvisioningString+","+  notifyGroupName.replace(' ','_')));
			mailtemplate1.close();
			mailtemplate.close();
			// loggedInUser must be set; a null user throws here and the exception is swallowed
			// below.
			sendMail(loggedInUser.getEmail(),notifyToEmail,tempO1.value,HTMLTempO1.value,"Notification ");
		}
		catch(EWException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
	}
	
	
	

	/**
	 * Fills generaltemplate.txt and generaltemplate.htm and mails them to notifyUsers under
	 * notifySubject. The text body gets no <PROTOCOL> or <SERVER> values; only the HTML body does.
	 * Failures end the method quietly.
	 */
	public void sendGeneralMail(String notifyUsers, String notifyUserName,
			String notifyObjType,  String notifyComments, String notifySubject , String notifyLastName) throws EWException
	{
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		String notifyFrom					= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		notifyFrom = this.getFirstName().trim()+" "+this.getLastName().trim();
		
		templatePath = EWContext.getContextPath()
		             + "mailtemplates" + getCustomizedPath() + "/generaltemplate.htm";
		             
		templatePath1 = EWContext.getContextPath()
		              + "mailtemplates" + getCustomizedPath() + "/generaltemplate.txt";
		

		textTemplate = new File (templatePath1);
		htmlTemplate = new File (templatePath);

		try
		{
			if(!(textTemplate.isFile() && textTemplate.exists() && htmlTemplate.isFile() && htmlTemplate.exists()))
				return;

			FileInputStream mailtemplate = null;
			FileInputStream mailtemplate1 = null;
			byte[] oldbyte1 = null;
			byte[] oldbyte2 = null;
			int iSize1;
			int iSize2;

			mailtemplate = new FileInputStream(textTemplate);
			mailtemplate1 = new FileInputStream(htmlTemplate);
			iSize1=mailtemplate.available();
			iSize2=mailtemplate1.available();
			oldbyte1 = new byte[iSize1];
			oldbyte2 = new byte[iSize2];
			mailtemplate.read(oldbyte1);
			mailtemplate1.read(oldbyte2);
				
			oldmessage = new String(oldbyte1);
			newmessage = new String(oldbyte2);
			
			tempO1 = new JPDBString(oldmessage);
			HTMLTempO1 = new JPDBString(newmessage);
			
			
			while(replaceValue(tempO1,"<USERNAME>",notifyUserName));
			
			while(replaceValue(tempO1,"<LASTNAME>",notifyLastName));
			
			while(replaceValue(tempO1,"<SENDERNAME>",notifyFrom));
			
			while(replaceValue(tempO1,"<COMMENT>",notifyComments));
			
			
			
			// Computed after the text replacements because only the HTML template uses these
			// values.
			String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
			String protocol						= getProtocol();
			
			while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtml(notifyUserName)));
			
			while(replaceValue(HTMLTempO1,"<LASTNAME>",escapeHtml(notifyLastName)));
			
			while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtml(notifyFrom)));
			
			while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(HTMLTempO1,"<SERVER>",server));
			
			while(replaceValue(HTMLTempO1,"<COMMENT>",escapeHtml(notifyComments)));
			
			mailtemplate1.close();
			mailtemplate.close();
			sendMail(loggedInUser.getEmail(),notifyUsers,tempO1.value,HTMLTempO1.value,notifySubject);
		}
		catch(EWException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
	}


	/**
	 * Fills sharing.txt and sharing.htm and sends them to accessRightsToEmail under a fixed
	 * subject. LInitiator is not used in the body. Failures end the method quietly.
	 */
	public void sharingMail(String accessRightsUserName, String accessRightsToEmail, String AccessObjType, String AccessObjName, String accessRightsComment, String LInitiator ,String accessRightsLastName ) throws EWException	{
		
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		String notifyFrom					= "";
		String notifyGroupName				= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		
	// The sender is the first and last name, trimmed and joined by one space.
	notifyFrom = this.getFirstName().trim()+" "+this.getLastName().trim();
	notifyGroupName = this.getGroupName();

	templatePath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/sharing.htm";
		             
	templatePath1 = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath() + "/sharing.txt";
		

	textTemplate = new File (templatePath1);
	htmlTemplate = new File (templatePath);
	try
	{
		if(!(textTemplate.isFile() && textTemplate.exists() && htmlTemplate.isFile() && htmlTemplate.exists()))
			return;

		FileInputStream mailtemplate = null;
		FileInputStream mailtemplate1 = null;
		byte[] oldbyte1 = null;
		byte[] oldbyte2 = null;
		int iSize1;
		int iSize2;

		mailtemplate = new FileInputStream(textTemplate);
		mailtemplate1 = new FileInputStream(htmlTemplate);
		iSize1=mailtemplate.available();
		iSize2=mailtemplate1.available();
		oldbyte1 = new byte[iSize1];
		oldbyte2 = new byte[iSize2];
		mailtemplate.read(oldbyte1);
		mailtemplate1.read(oldbyte2);
				
		oldmessage = new String(oldbyte1);
		newmessage = new String(oldbyte2);
			
		tempO1 = new JPDBString(oldmessage);
		HTMLTempO1 = new JPDBString(newmessage);
			
		
		while(replaceValue(tempO1,"<USERNAME>",accessRightsUserName));
		
		while(replaceValue(tempO1,"<LASTNAME>",accessRightsLastName));
		
		while(replaceValue(tempO1,"<SENDERNAME>",notifyFrom));
		
		while(replaceValue(tempO1,"<OBJNAME>",AccessObjName));
		
		while(replaceValue(tempO1,"<GROUPNAME>",notifyGroupName));
		
		while(replaceValue(tempO1,"<COMMENT>",accessRightsComment));
		
		while(replaceValue(tempO1,"<OBJTYPE>",AccessObjType));
		
			
			
		String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
		String protocol						= getProtocol();
		
		while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtml(accessRightsUserName)));
		
		while(replaceValue(HTMLTempO1,"<LASTNAME>",escapeHtml(accessRightsLastName)));
		
		while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtml(notifyFrom)));
		
		while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
		
		while(replaceValue(HTMLTempO1,"<SERVER>",server));
		
		while(replaceValue(HTMLTempO1,"<OBJNAME>",escapeHtml(AccessObjName)));
		
		while(replaceValue(HTMLTempO1,"<GROUPNAME>",escapeHtml(notifyGroupName)));
		
		while(replaceValue(HTMLTempO1,"<COMMENT>",escapeHtml(accessRightsComment)));
		
		while(replaceValue(HTMLTempO1,"<OBJTYPE>",escapeHtml(AccessObjType)));
		
		mailtemplate1.close();
		
		mailtemplate.close();
		sendMail(loggedInUser.getEmail(),accessRightsToEmail,tempO1.value,HTMLTempO1.value,"Request for change of Access Rights");
	}
	catch(EWException e)
	{
		return;
	}
	catch(Exception e)
	{
		return;
	}
	
	}
	
	
	
	/**
	 * Mails an action item using the caller-named HTML and text templates. docName must contain
	 * '_'. The part before the first '_' becomes <ACTIONITEM> and starts the subject, so
	 * "Review_17" gives "Review". Without '_', substring(0, -1) throws and no mail is sent.
	 */
	public void addDocNotification1(String sendToUserName,String sendFrom,String sendToEmail,String docId,String docName,String subject,String folderId,String folderName,String htmlTemplateName,String textTemplateName,String initiator,String initiateDate,String completionDate,String sendDate,String attachments,String route,String trackNo,String stage,String message)throws EWException{
	
		// Only the mail subject gets the unescaped form. The bodies still receive the original
		// subject, and escapeHtml leaves "&lt;No Subject&gt;" unchanged because '&' is not
		// escaped.
		String mailSubject = subject;
		if (subject.equals("&lt;No Subject&gt;"))
			mailSubject="<No Subject>";
		
		JPDBString tempO1					= null;
		JPDBString HTMLTempO1				= null;
		
		String popFrom				= "";
		String popGroupName					= "";
		String oldmessage					= "";
		String newmessage					= "";
		File textTemplate					= null;
		File htmlTemplate					= null;
		String templatePath					= "";
		String templatePath1				= "";
		
		
		// Here the sender is the login user name, not first and last name as in the other methods.
		popFrom = getLoggedInUser().getUserName();
		popGroupName = getGroupName();

		templatePath = EWContext.getContextPath()+ "mailtemplates" + getCustomizedPath() + "/"+htmlTemplateName;
		             
		templatePath1 = EWContext.getContextPath()+ "mailtemplates" + getCustomizedPath() + "/"+textTemplateName;
		

		textTemplate = new File (templatePath1);
		htmlTemplate = new File (templatePath);
		try
		{
			FileInputStream mailtemplate = null;
			FileInputStream mailtemplate1 = null;
			// A missing template leaves the streams null; the resulting exception ends the method
			if (htmlTemplate.isFile() && htmlTemplate.exists())
			{
				 mailtemplate1 = new FileInputStream(htmlTemplate);
				 mailtemplate = new FileInputStream(textTemplate);
			}
			
			// The HTML stream is read first; both must be non-null, which holds only when the HTML
			// template file exists.
			int iSize2=mailtemplate1.available();
			int iSize1=mailtemplate.available();
			byte[] oldbyte2 = new byte[iSize2];
			byte[] oldbyte1 = new byte[iSize1];
			mailtemplate1.read(oldbyte2);
			mailtemplate.read(oldbyte1);
				
			oldmessage = new String(oldbyte1);
			newmessage = new String(oldbyte2);
			
			tempO1 = new JPDBString(oldmessage);
			HTMLTempO1 = new JPDBString(newmessage);
			
			// <SERVICE> is reseller path, ProvisioningString and the group name with spaces
			// changed to '_', joined by commas; "Sales Team" becomes "Sales_Team".
			String server						= getIniValue("webserverhost") + EWUtility.getServerPort();
			String protocol						= getProtocol();
			
			while(replaceValue(tempO1,"<USERNAME>",sendToUserName));
			
			while(replaceValue(tempO1,"<SENDERNAME>",popFrom));
			
			while(replaceValue(tempO1,"<ATTACHMENTS>",attachments));
			
			while(replaceValue(tempO1,"<ROUTE>",route));
			
			while(replaceValue(tempO1,"<ACTIONITEM>",docName.substring(0, docName.indexOf("_"))));
			
			while(replaceValue(tempO1,"<TRACKNO>",trackNo));
			
			while(replaceValue(tempO1,"<STAGE>",stage));
			
			while(replaceValue(tempO1,"<MESSAGE>",message));
			
			while(replaceValue(tempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(tempO1,"<SERVER>",server));
			
			while(replaceValue(tempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(tempO1,"<DOCID>",docId));
			
			while(replaceValue(tempO1,"<FOLDERID>",folderId));
			
			while(replaceValue(tempO1,"<FOLDERNAME>",folderName));
			
			while(replaceValue(tempO1,"<FOLDERNAMEURL>",URLEncoder.encode(folderName)));
			
			while(replaceValue(tempO1,"<DOCNAME>",docName));
			
			while(replaceValue(tempO1,"<GROUPNAME>",popGroupName));
			
			while(replaceValue(tempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(popGroupName)));
			
			while(replaceValue(tempO1,"<SUBJECT>",subject));
			
			while(replaceValue(tempO1,"<INITIATOR>",initiator));
			
			// Dates are cut at their last ':'
			while(replaceValue(tempO1,"<INITIATE-DATE>",initiateDate.substring(0, initiateDate.lastIndexOf(":"))));
			
			// Empty completion date shows "Not Specified". Any other value must contain ':', and
			// the text from its last ':' onward is dropped, so "10:30:15" becomes "10:30". A value
			// without ':' throws and no mail is sent. Initiate and send dates have no empty-value
			// case and always need a ':'.
			if (!completionDate.equals(""))
			{
				while(replaceValue(tempO1,"<COMPLETION-DATE>",completionDate.substring(0, completionDate.lastIndexOf(":"))));
			}
			else
			{
				while(replaceValue(tempO1,"<COMPLETION-DATE>","Not Specified"));
			}
			
			while(replaceValue(tempO1,"<SEND-DATE>",sendDate.substring(0, sendDate.lastIndexOf(":"))));
		
			while(replaceValue(tempO1,"<SERVICE>",getResellerPath()+"," +ProvisioningString+"," +  popGroupName.replace(' ','_')));
			
			
			
			while(replaceValue(HTMLTempO1,"<ATTACHMENTS>",escapeHtml(attachments)));
			
			while(replaceValue(HTMLTempO1,"<ROUTE>",escapeHtml(route)));
			
			while(replaceValue(HTMLTempO1,"<ACTIONITEM>",escapeHtml(docName.substring(0, docName.indexOf("_")))));
			
			while(replaceValue(HTMLTempO1,"<TRACKNO>",escapeHtml(trackNo)));
			
			while(replaceValue(HTMLTempO1,"<STAGE>",escapeHtml(stage)));
			
			while(replaceValue(HTMLTempO1,"<MESSAGE>",escapeHtml(message)));
			
			while(replaceValue(HTMLTempO1,"<USERNAME>",escapeHtml(sendToUserName)));
			
			while(replaceValue(HTMLTempO1,"<SENDERNAME>",escapeHtml(popFrom)));
			
			while(replaceValue(HTMLTempO1,"<PROTOCOL>",protocol));
			
			while(replaceValue(HTMLTempO1,"<SERVER>",server));
			
			while(replaceValue(HTMLTempO1,"<CAB>",""+getCabinetId()));
			
			while(replaceValue(HTMLTempO1,"<DOCID>",escapeHtml(docId)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERID>",escapeHtml(folderId)));
			
			while(replaceValue(HTMLTempO1,"<FOLDERNAME>",escapeHtml(folderName)));
			
			while(replaceValue(HTMLTempO1,"<DOCNAME>",escapeHtml(docName)));
			
			while(replaceValue(HTMLTempO1,"<GROUPNAME>",escapeHtml(popGroupName)));
			
			while(replaceValue(HTMLTempO1,"<ENCODEDGROUPNAME>",URLEncoder.encode(popGroupName)));
			
			while(replaceValue(HTMLTempO1,"<SUBJECT>",escapeHtml(subject)));
			
			while(replaceValue(HTMLTempO1,"<INITIATOR>",escapeHtml(initiator)));
			
			while(replaceValue(HTMLTempO1,"<INITIATE-DATE>",initiateDate.substring(0, initiateDate.lastIndexOf(":"))));
			
			// Same date handling as the text body. Dates go into the HTML unescaped.
			if (!completionDate.equals(""))
			{
				while(replaceValue(HTMLTempO1,"<COMPLETION-DATE>",completionDate.substring(0, completionDate.lastIndexOf(":"))));
			}
			else
			{
				while(replaceValue(HTMLTempO1,"<COMPLETION-DATE>","Not Specified"));
			}
			
			while(replaceValue(HTMLTempO1,"<SEND-DATE>",sendDate.substring(0, sendDate.lastIndexOf(":"))));
			
			while(replaceValue(HTMLTempO1,"<SERVICE>",getResellerPath()+"," +ProvisioningString+"," +  popGroupName.replace(' ','_')));
			
			mailtemplate1.close();
			mailtemplate.close();
				
			// The subject is the action item, " - ", then mailSubject, so "Review_17" with subject
			// "Q3" gives "Review - Q3".
			sendMail(loggedInUser.getEmail(),sendToEmail,tempO1.value,HTMLTempO1.value,docName.substring(0, docName.indexOf("_")) + " - "+mailSubject);
		}
		catch(EWException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
	}
}

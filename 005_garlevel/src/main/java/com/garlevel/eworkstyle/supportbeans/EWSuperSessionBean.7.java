/*
 * Builds notification e-mails for the logged-in session user by filling placeholders in a
 * plain-text and an HTML template file. Each public method finds its two templates under the
 * context path's mailtemplates folder plus a customized sub-path and reads both whole. It wraps
 * each in a JPDBString and calls replaceValue for every placeholder until the call returns false.
 * The two filled bodies then go to sendMail, with loggedInUser's e-mail as sender in every mail
 * method.
 */
package com.garlevel.eworkstyle.supportbeans;
import Jdts.DataObject.JPDBString;
import com.garlevel.eworkstyle.mapdb.EWUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Abstract session-bound bean. As an HttpSessionBindingListener it is notified when it is bound to
 * or unbound from an HTTP session, and its mail methods work from the user held in loggedInUser.
 */
public abstract class EWSuperSessionBean implements HttpSessionBindingListener 
{
	/**
	 * Its e-mail becomes the sender address of every mail sent here. It starts null, so it has to
	 * be set before any mail method reaches sendMail.
	 */
	EWUser loggedInUser = null;
	/**
	 * Fixed middle part of each <SERVICE> value, which is reseller path, this string and the group
	 * name with spaces turned to underscores, joined by commas. For example, reseller path R and
	 * group 'Sales Team' give 'R,11011,Sales_Team'.
	 */
	String ProvisioningString = "11011";

    /**
     * Fills adddocnotification.txt and adddocnotification.htm with document, folder, sender and
     * recipient details, then mails both bodies to strRecipientEmail under the subject
     * 'Notification '. The HTML body also fills <DOCTYPE> and <FOLDERNAME>, which the text body
     * does not. Both bodies get a data-class block built from strDataClassValues.
     */
    public void addDocNotification(String strUserName,String  strRecipientName,String  strRecipientEmail,String  strDocId,String  strDocName,String  strComment,String  strFolderId,String  strFolderName,String  strOwner,String  strType,String  strSize,String  strLastDate,String  strAuthor,String  strDataClassName,String  strDataClassValues,String docPath,String strFirstName,String strLastName,int intToolbarOptions) throws EWException
    {
        FileInputStream fisHtmlTemplate = null;
       	FileInputStream fisTextTemplate = null;
   		File fileHtmlFile = null;
   		File fileTextFile = null;
   		String strHtmlTemplateName = "";
   		String strTextTemplateName = "";
   		byte bytArrReadHtmlBinary[] = null;
   		byte bytArrReadTextBinary[] = null;
   		// Sender display name is the session user's trimmed first and last name joined by one
   		// space, so ' Ann ' and 'Lee' give 'Ann Lee'. The strFirstName and strLastName parameters
   		// fill <FIRSTNAME> and <LASTNAME> instead.
   		String strSenderName = new StringBuffer(getFirstName().trim()).append(" ").append(getLastName().trim()).toString();
    	String strGroupName = getGroupName();
    	String strDataDefText = "";
   		String strDataDefHtml = "";
		String strData = "";
		String strDataValue = "";
		StringTokenizer stk = null;
       	StringTokenizer stkData = null;
   		
   		// Template path is context path, then 'mailtemplates', then the customized path, then the
   		// file name. Nothing is inserted between the context path and 'mailtemplates'.
   		strHtmlTemplateName = new StringBuffer(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/adddocnotification.htm").toString();
   		strTextTemplateName = new StringBuffer(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/adddocnotification.txt").toString();
    
   		fileHtmlFile = new File(strHtmlTemplateName);
   		fileTextFile = new File(strTextTemplateName);
   		
    	try
		{
    		// If either template is not a regular file, both empty branches fall through. The
    		// method then returns with no mail sent and no error raised.
    		if(!fileHtmlFile.isFile() || !fileHtmlFile.exists())
   			{
   			}
   			else if(!fileTextFile.isFile() || !fileTextFile.exists())
   			{
   			}
   			else 
   			{
   				fisHtmlTemplate= new FileInputStream(fileHtmlFile);
   				fisTextTemplate= new FileInputStream(fileTextFile);
   				
   				bytArrReadHtmlBinary = new byte[fisHtmlTemplate.available()];
   				bytArrReadTextBinary = new byte[fisTextTemplate.available()];
   				
   				fisHtmlTemplate.read(bytArrReadHtmlBinary);
   				fisTextTemplate.read(bytArrReadTextBinary);
   				
   				// new String(byte[]) decodes with the platform default charset, so non-ASCII
   				// template text only survives if the files are stored in that charset.
   				String strTextMAPDBSet = new String(bytArrReadTextBinary);
   				String strHtmlMAPDBSet = new String(bytArrReadHtmlBinary);

   				// jpdbstring holds the plain-text body and jpdbstring1 the HTML body, and their
   				// .value fields become the mail bodies. Placeholders ending in ENCODED...NAME or
   				// ...URL get URLEncoder.encode output, so 'My Docs' becomes 'My+Docs'.
   				JPDBString jpdbstring = new JPDBString(strTextMAPDBSet);
   				JPDBString jpdbstring1 = new JPDBString(strHtmlMAPDBSet);
   				
   				while(replaceValue(jpdbstring,"<USERNAME>",strUserName));
    	
    				while(replaceValue(jpdbstring,"<ENCODEDUSERNAME>",URLEncoder.encode(strUserName)));
    				while(replaceValue(jpdbstring,"<FIRSTNAME>",strFirstName));
    				while(replaceValue(jpdbstring,"<LASTNAME>",strLastName));
    				while(replaceValue(jpdbstring,"<SENDERNAME>",strSenderName));
	    			while(replaceValue(jpdbstring,"<COMMENT>",strComment));
    				while(replaceValue(jpdbstring,"<DOCNAME>",strDocName));
    				while(replaceValue(jpdbstring,"<DOCOWNER>",strOwner));
    				while(replaceValue(jpdbstring,"<DOCSIZE>",strSize));
    				while(replaceValue(jpdbstring,"<LASTREVISEDDATE>",strLastDate));
    				while(replaceValue(jpdbstring,"<DOCPATH>",docPath));
    				while(replaceValue(jpdbstring,"<GROUPNAME>",strGroupName));
    				while(replaceValue(jpdbstring,"<ENCODEDGROUPNAME>",URLEncoder.encode(strGroupName)));
    				while(replaceValue(jpdbstring,"<PROTOCOL>", getProtocol()));
    				while(replaceValue(jpdbstring,"<SERVER>",new StringBuffer().append(getIniValue("webserverhost")).append(EWUtility.getServerPort()).toString()));
    				while(replaceValue(jpdbstring,"<TOOLBAROPTIONS>",new StringBuffer().append(intToolbarOptions).append("").toString()));
    				while(replaceValue(jpdbstring,"<CAB>",new StringBuffer().append("").append(getCabinetId()).toString()));
    				while(replaceValue(jpdbstring,"<DOCID>",strDocId));
    				while(replaceValue(jpdbstring,"<FOLDERID>",strFolderId));
    				while(replaceValue(jpdbstring,"<FOLDERNAMEURL>",URLEncoder.encode(strFolderName)));
    				while(replaceValue(jpdbstring,"<DOCNAMEURL>",URLEncoder.encode(strDocName)));
    				// data class values: entries separated by "µ", each entry is name#value
    				if(!"".equals(strDataClassName) || !"".equals(strDataClassValues))
    				{
    					// The text data-class block is a heading line followed by one 'name :
    					// value' line per entry. It is built when either the class name or the
    					// value list is non-empty, so a name with an empty list yields only the
    					// heading.
    					strDataDefText = new StringBuffer().append("Data Class named ").append(strDataClassName).append(" is associated with this document.\n").toString();
     					stk = new StringTokenizer(strDataClassValues,"µ");
     					while(stk.hasMoreTokens())
						{
							strData = stk.nextToken();
							// Only the first two '#' pieces count. An entry without '#' gets an
							// empty value, and consecutive 'µ' separators produce no empty
							// entries. For example, 'DeptµCode#7#x' gives the lines 'Dept : ' and
							// 'Code : 7'.
							stkData = new StringTokenizer(strData,"#");
							strData = stkData.nextToken();
							strDataValue = "";
							// An entry with no '#' has no second token, so the value keeps the
							// empty string set just above rather than the previous entry's value.
							if(stkData.hasMoreTokens())
							{
								strDataValue = stkData.nextToken();
							}
    						// Each pass appends to the text built so far, so entries appear in
    						// list order after the heading.
    						strDataDefText = new StringBuffer().append(strDataDefText).append(strData).append(" : ").toString();
    						strDataDefText = new StringBuffer().append(strDataDefText).append(strDataValue).append("\n").toString();
						}
    				}
    				else
    				{
    					// With no data class, <DATADEF> in the text body is replaced by an empty
    					// string.
    					strDataDefText = "";
    				}
   					while(replaceValue(jpdbstring,"<DATADEF>",strDataDefText));
    				while(replaceValue(jpdbstring,"<SERVICE>",new StringBuffer().append(getResellerPath()).append(",").append(this.ProvisioningString).append(",").append(strGroupName.replace(' ','_')).toString()));
		
					while(replaceValue(jpdbstring1,"<USERNAME>",strUserName));
    				while(replaceValue(jpdbstring1,"<ENCODEDUSERNAME>",URLEncoder.encode(strUserName)));
    				while(replaceValue(jpdbstring1,"<FIRSTNAME>",strFirstName));
    				while(replaceValue(jpdbstring1,"<LASTNAME>",strLastName));
    				while(replaceValue(jpdbstring1,"<SENDERNAME>",strSenderName));
         			while(replaceValue(jpdbstring1,"<PROTOCOL>", getProtocol()));
    				while(replaceValue(jpdbstring1,"<SERVER>",new StringBuffer().append(getIniValue("webserverhost")).append(EWUtility.getServerPort()).toString()));
    				while(replaceValue(jpdbstring1,"<CAB>",new StringBuffer().append("").append(getCabinetId()).toString()));
    				while(replaceValue(jpdbstring1,"<DOCID>",strDocId));
    				while(replaceValue(jpdbstring1,"<FOLDERID>",strFolderId));
    				while(replaceValue(jpdbstring1,"<DOCNAME>",strDocName));
    				while(replaceValue(jpdbstring1,"<FOLDERNAME>",strFolderName));
    				while(replaceValue(jpdbstring1,"<FOLDERNAMEURL>",URLEncoder.encode(strFolderName)));
    				while(replaceValue(jpdbstring1,"<DOCNAMEURL>",URLEncoder.encode(strDocName)));
    				while(replaceValue(jpdbstring1,"<GROUPNAME>",strGroupName));
    				while(replaceValue(jpdbstring1,"<ENCODEDGROUPNAME>",URLEncoder.encode(strGroupName)));
    				while(replaceValue(jpdbstring1,"<COMMENT>",strComment));
    				while(replaceValue(jpdbstring1,"<DOCOWNER>",strOwner));
    				while(replaceValue(jpdbstring1,"<DOCTYPE>",strType));
    				while(replaceValue(jpdbstring1,"<DOCSIZE>",strSize));
    				while(replaceValue(jpdbstring1,"<LASTREVISEDDATE>",strLastDate));
    				while(replaceValue(jpdbstring1,"<DOCPATH>",docPath));
    				while(replaceValue(jpdbstring1,"<TOOLBAROPTIONS>",new StringBuffer().append(intToolbarOptions).append("").toString()));
    				// The HTML data-class block uses the same condition and the same '#'/'µ'
    				// parsing as the text block, but renders table rows.
    				if(!"".equals(strDataClassName) || !"".equals(strDataClassValues))
    				{
    					// The class name goes into the heading row unescaped, unlike the entry
    					// names and values below.
    					strDataDefHtml = new StringBuffer().append("<tr><td width='120%' height='35'  colspan='2' valign='middle'><font size='2' color='black' face='arial'>Data Class named <strong>").append(strDataClassName).append("</strong></font> is associated with this document.</td></tr>").toString();
    					stk = new StringTokenizer(strDataClassValues,"µ");
    					while(stk.hasMoreTokens())
						{
							strData = stk.nextToken();
							stkData = new StringTokenizer(strData,"#");
							strData = stkData.nextToken();
							// Quotes, apostrophes and angle brackets in the name are turned into
							// entities before insertion. For example, 'a<b' becomes 'a&lt;b' and
							// an apostrophe becomes &lsquo;.
							strData = Replace(strData,"\"","&quot;");
							strData = Replace(strData,"'","&lsquo;");
							strData = Replace(strData,">","&gt;");
							strData = Replace(strData,"<","&lt;");

							strDataValue = "";
							if(stkData.hasMoreTokens())
							{
								strDataValue = stkData.nextToken();
							}
							// The value gets the same four substitutions, including when it is
							// empty.
							strDataValue = Replace(strDataValue,"\"","&quot;");
							strDataValue = Replace(strDataValue,"'","&lsquo;");
							strDataValue = Replace(strDataValue,">","&gt;");
							strDataValue = Replace(strDataValue,"<","&lt;");
    							// Each entry becomes one two-cell row, with the name at 17% width
    							// in blue and the value at 83% in black.
    							strDataDefHtml = new StringBuffer().append(strDataDefHtml).append("<tr><td width='17%' height='1' ><font size='2' color='blue' face='arial'>").append(strData).append("</font></td>").toString();
    							strDataDefHtml = new StringBuffer().append(strDataDefHtml).append("<td width='83%' height='1' ><font size='2' color='black' face='arial'>").append(strDataValue).append("</font></td></tr>").toString();
						}
    				}
    				else
    				{
    					// With no data class, <DATADEF> becomes an empty table row in the HTML
    					// body rather than an empty string as in the text body.
    					strDataDefHtml = "<tr></tr>";
    				}
    				while(replaceValue(jpdbstring1,"<DATADEF>",strDataDefHtml));
    				while(replaceValue(jpdbstring1,"<SERVICE>",new StringBuffer().append(getResellerPath()).append(",").append(this.ProvisioningString).append(",").append(strGroupName.replace(' ','_')).toString()));
    				
    				fisHtmlTemplate.close();
    				fisTextTemplate.close();
    				// Any EWException or other exception from this block or earlier in the try
    				// lands in the empty catches below. The caller sees a normal return whether or
    				// not mail went out.
    				sendMail(loggedInUser.getEmail(),strRecipientEmail,jpdbstring.value,jpdbstring1.value,"Notification ");
    			}
		}catch(EWException ew_ex)
		{
		}catch(Exception  _ex)
		{
		}
    }

    /**
     * Fills generaltemplate.txt and generaltemplate.htm with the sender name, recipient user name,
     * last name and free body text, then mails them to strRecipientEmails under the caller's
     * strSubject.
     */
    public void sendGeneralMail(String  strRecipientEmails,String  strUserName,String  strFirstName,String  strBodyText,String  strSubject,String strLastName) throws EWException
    {
        FileInputStream fisHtmlTemplate 	= null;
       	FileInputStream fisTextTemplate 	= null;
   		File fileHtmlFile 					= null;
   		File fileTextFile 					= null;
   		String strHtmlTemplateName 			= "";
   		String strTextTemplateName 			= "";
   		byte bytArrReadHtmlBinary[] 		= null;
   		byte bytArrReadTextBinary[] 		= null;
   		// Same sender display-name rule as addDocNotification: the session user's trimmed first
   		// and last name joined by one space.
   		String strSenderName 				= new StringBuffer().append(getFirstName().trim()).append(" ").append(getLastName().trim()).toString();

   		strHtmlTemplateName = new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/generaltemplate.htm").toString();
   		strTextTemplateName = new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/generaltemplate.txt").toString();
    
   		fileHtmlFile 		= new File(strHtmlTemplateName);
   		fileTextFile 		= new File(strTextTemplateName);
   		
    	try
		{
    			// A missing or non-regular template file ends the method without mail, the same as
    			// in addDocNotification.
    			if(!fileHtmlFile.isFile() || !fileHtmlFile.exists())
   				{
   				}
   				else if(!fileTextFile.isFile() || !fileTextFile.exists())
   				{
   				}
   				else 
   				{
   				fisHtmlTemplate= new FileInputStream(fileHtmlFile);
   				fisTextTemplate= new FileInputStream(fileTextFile);
   				
   				bytArrReadHtmlBinary 	= new byte[fisHtmlTemplate.available()];
   				bytArrReadTextBinary 	= new byte[fisTextTemplate.available()];
   				
   				fisHtmlTemplate.read(bytArrReadHtmlBinary);
   				fisTextTemplate.read(bytArrReadTextBinary);
   				
   				String strTextMAPDBSet 	= new String(bytArrReadTextBinary);
   				String strHtmlMAPDBSet 	= new String(bytArrReadHtmlBinary);

   				// The text body gets only user, last name, sender and comment. <PROTOCOL> and
   				// <SERVER> are filled in the HTML body alone.
   				JPDBString jpdbstring 	= new JPDBString(strTextMAPDBSet );
   				JPDBString jpdbstring1 	= new JPDBString(strHtmlMAPDBSet);
   				
   				while(replaceValue(jpdbstring,"<USERNAME>",strUserName));
    				while(replaceValue(jpdbstring,"<LASTNAME>",strLastName));
    				while(replaceValue(jpdbstring,"<SENDERNAME>",strSenderName));
    				while(replaceValue(jpdbstring,"<COMMENT>",strBodyText));
    				
    				while(replaceValue(jpdbstring1,"<USERNAME>",strUserName));	
    				while(replaceValue(jpdbstring1,"<LASTNAME>",strLastName));
    				while(replaceValue(jpdbstring1,"<SENDERNAME>",strSenderName));
    				while(replaceValue(jpdbstring1,"<PROTOCOL>", getProtocol()));
    				while(replaceValue(jpdbstring1,"<SERVER>",new StringBuffer().append(getIniValue("webserverhost")).append(EWUtility.getServerPort()).toString()));
    				while(replaceValue(jpdbstring1,"<COMMENT>",strBodyText));
    				
    				fisHtmlTemplate.close();
    				fisTextTemplate.close();
    				// Exceptions here are dropped by the empty catches below, as in
    				// addDocNotification.
    				sendMail(loggedInUser.getEmail(),strRecipientEmails,jpdbstring.value,jpdbstring1.value,strSubject);
    			}
		}catch(EWException ew_ex)
			{
			}catch(Exception  _ex)
			{
			}
    }

    /**
     * Fills sharing.txt and sharing.htm with sender, object type and name, the session group and a
     * message. It mails them under the fixed subject 'Request for change of Access Rights'.
     */
    public void sharingMail(String strUserName,String strRecipientEmails,String strObjType,String strObjectName,String strMessageText,String strFirstName,String strLastName) throws EWException
    {
    	
        FileInputStream fisHtmlTemplate  = null;
       	FileInputStream fisTextTemplate  = null;
   		File fileHtmlFile  = null;
   		File fileTextFile  = null;
   		String strHtmlTemplateName  = "";
   		String strTextTemplateName  = "";
   		byte bytArrReadHtmlBinary[] = null;
   		byte bytArrReadTextBinary[] = null;
   		String strSenderName  = new StringBuffer().append(getFirstName().trim()).append(" ").append(getLastName().trim()).toString();
   		// The group comes from the session rather than a parameter and fills <GROUPNAME> in both
   		// bodies.
   		String strGroupName = getGroupName();
   		
   		// The template file names are fixed; only the customized path part varies.
   		strHtmlTemplateName = new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/sharing.htm").toString();
   		strTextTemplateName = new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/sharing.txt").toString();
    
   		fileHtmlFile = new File(strHtmlTemplateName);
   		fileTextFile = new File(strTextTemplateName);
   		
    	try
		{
    			// A missing or non-regular template file ends the method without mail.
    			if(!fileHtmlFile.isFile() || !fileHtmlFile.exists())
   				{
   				}
   				else if(!fileTextFile.isFile() || !fileTextFile.exists())
   				{
   				}
   				else 
   				{
   				fisHtmlTemplate= new FileInputStream(fileHtmlFile);
   				fisTextTemplate= new FileInputStream(fileTextFile);
   				
   				bytArrReadHtmlBinary = new byte[fisHtmlTemplate.available()];
   				bytArrReadTextBinary = new byte[fisTextTemplate.available()];
   				
   				fisHtmlTemplate.read(bytArrReadHtmlBinary);
   				fisTextTemplate.read(bytArrReadTextBinary);
   				
   				String strTextMAPDBSet = new String(bytArrReadTextBinary);
   				String strHtmlMAPDBSet = new String(bytArrReadHtmlBinary);

   				// Both bodies get user, last name, sender, object, group, comment and type. The
   				// HTML body adds <PROTOCOL> and <SERVER>.
   				JPDBString jpdbstring = new JPDBString(strTextMAPDBSet );
   				JPDBString jpdbstring1 = new JPDBString(strHtmlMAPDBSet);
   				
   				while(replaceValue(jpdbstring,"<USERNAME>",strUserName));
    				while(replaceValue(jpdbstring,"<LASTNAME>",strLastName));
    				while(replaceValue(jpdbstring,"<SENDERNAME>",strSenderName));
	    			while(replaceValue(jpdbstring,"<OBJNAME>",strObjectName));
    				while(replaceValue(jpdbstring,"<GROUPNAME>",strGroupName));
    				while(replaceValue(jpdbstring,"<COMMENT>",strMessageText));
        			while(replaceValue(jpdbstring,"<OBJTYPE>",strObjType));
    				
        			while(replaceValue(jpdbstring1,"<USERNAME>",strUserName));
    				while(replaceValue(jpdbstring1,"<LASTNAME>",strLastName));
    				while(replaceValue(jpdbstring1,"<SENDERNAME>",strSenderName));
    				while(replaceValue(jpdbstring1,"<PROTOCOL>", getProtocol()));
    				while(replaceValue(jpdbstring1,"<SERVER>",new StringBuffer().append(getIniValue("webserverhost")).append(EWUtility.getServerPort()).toString()));
    				while(replaceValue(jpdbstring1,"<OBJNAME>",strObjectName));
    				while(replaceValue(jpdbstring1,"<GROUPNAME>",strGroupName));
    				while(replaceValue(jpdbstring1,"<COMMENT>",strMessageText));
    				while(replaceValue(jpdbstring1,"<OBJTYPE>",strObjType));
    				
    				fisHtmlTemplate.close();
    				fisTextTemplate.close();
    				// The recipient string goes to sendMail as passed in. Any exception is dropped
    				// by the empty catches below.
    				sendMail(loggedInUser.getEmail(),strRecipientEmails,jpdbstring.value,jpdbstring1.value,"Request for change of Access Rights");
    				}
		}catch(EWException ew_ex)
			{
			}catch(Exception  _ex)
			{
			}
    }

    /**
     * Template file names arrive as parameters and are resolved inside the customized
     * mailtemplates folder, which isInTemplateDir checks. Fills route, stage, track number, dates,
     * attachments and document fields, then mails with the subject 'action item - subject'.
     * strDocName must contain '_' and each date string needs a ':', or substring throws and the
     * catches end the method without mail.
     */
    public void addDocNotification1(String strUserName,String strRecipientName,String strRecipientEmail,String strDocId,String strDocName,String strSubject,String strFolderId,String strFolderName,String strHtmlTemplateName,String strTextTemplateName,String strInitiator,String strInitiateDate,String strCompletionDate,String strSendDate,String strAttachments,String strRoute,String strTrackNo,String strStage,String strMessage) throws EWException
    {
        FileInputStream fisHtmlTemplate1  = null;
       	FileInputStream fisTextTemplate1  = null;
   		File fileHtmlFile  = null;
   		File fileTextFile  = null;
   		byte bytArrReadHtmlBinary[] = null;
   		byte bytArrReadTextBinary[] = null;
   		String strSenderName  = "";
    	String strGroupName  = "";
    	// the mail subject line shows the unescaped form; the templates keep the escaped one
    	String strMailSubject = strSubject;

		// Only the exact escaped form '&lt;No Subject&gt;' is unescaped, and only for the mail
		// subject line. The templates' <SUBJECT> still gets strSubject unchanged.
		if(strSubject.equals("&lt;No Subject&gt;")){
			strMailSubject = "<No Subject>";
		}
		
   		// Unlike the other methods, the sender here is the session user's user name, not their
   		// first and last name.
   		strSenderName = getLoggedInUser().getUserName();
   		strGroupName = getGroupName();
   		// The parameters are reassigned to hold full paths, so 'route.htm' becomes context path,
   		// then 'mailtemplates', then the customized path, then '/route.htm'.
   		strHtmlTemplateName = new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/").append(strHtmlTemplateName).toString();
   		
   		strTextTemplateName = new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).append("/").append(strTextTemplateName).toString();
    
    	fileHtmlFile = new File(strHtmlTemplateName);
    	fileTextFile = new File(strTextTemplateName);
    	// Root folder that both resolved template files must lie within.
    	File fileTemplateDir = new File(new StringBuffer().append(EWContext.getContextPath()).append("mailtemplates").append(getCustomizedPath()).toString());
		try
		{
   		// Only the HTML file is tested as a regular file, and both files are tested for lying
   		// inside the template folder. When the test fails the streams stay null, the available()
   		// call below throws, and the catches end the method without mail.
   		if((fileHtmlFile.isFile() && fileHtmlFile.exists()) && isInTemplateDir(fileTemplateDir, fileHtmlFile) && isInTemplateDir(fileTemplateDir, fileTextFile)){
   			fisHtmlTemplate1= new FileInputStream(fileHtmlFile);
   			fisTextTemplate1= new FileInputStream(fileTextFile);
   		}
   				
   		bytArrReadHtmlBinary = new byte[fisHtmlTemplate1.available()];
   		bytArrReadTextBinary = new byte[fisTextTemplate1.available()];
   				
   		fisHtmlTemplate1.read(bytArrReadHtmlBinary);
   		fisTextTemplate1.read(bytArrReadTextBinary);
   				
   		String strTextMAPDBSet = new String(bytArrReadTextBinary);
   		String strHtmlMAPDBSet = new String(bytArrReadHtmlBinary);

   		// <ACTIONITEM> is strDocName up to its first '_', so 'Review_42' gives 'Review'. Each date
   		// drops everything from its last ':', so '10:30:15' gives '10:30'.
   		JPDBString jpdbstring = new JPDBString(strTextMAPDBSet );
   		JPDBString jpdbstring1 = new JPDBString(strHtmlMAPDBSet);
   				
   		while(replaceValue(jpdbstring,"<USERNAME>",strUserName));
   		while(replaceValue(jpdbstring,"<SENDERNAME>",strSenderName));
   		while(replaceValue(jpdbstring,"<ATTACHMENTS>",strAttachments));		
   		while(replaceValue(jpdbstring,"<ROUTE>",strRoute));
   		while(replaceValue(jpdbstring,"<ACTIONITEM>",strDocName.substring(0,strDocName.indexOf("_"))));
   		while(replaceValue(jpdbstring,"<TRACKNO>",strTrackNo));
   		while(replaceValue(jpdbstring,"<STAGE>",strStage));
   		while(replaceValue(jpdbstring,"<MESSAGE>",strMessage));

   		while(replaceValue(jpdbstring,"<PROTOCOL>", getProtocol()));
   		while(replaceValue(jpdbstring,"<SERVER>",new StringBuffer().append(getIniValue("webserverhost")).append(EWUtility.getServerPort()).toString()));
   		while(replaceValue(jpdbstring,"<CAB>",new StringBuffer().append("").append(getCabinetId()).toString()));
   		while(replaceValue(jpdbstring,"<DOCID>",strDocId));
   		while(replaceValue(jpdbstring,"<FOLDERID>",strFolderId));
   		while(replaceValue(jpdbstring,"<FOLDERNAME>",strFolderName));
   		while(replaceValue(jpdbstring,"<FOLDERNAMEURL>",URLEncoder.encode(strFolderName)));
   		while(replaceValue(jpdbstring,"<DOCNAME>",strDocName));
   		while(replaceValue(jpdbstring,"<GROUPNAME>",strGroupName));
   		while(replaceValue(jpdbstring,"<ENCODEDGROUPNAME>",URLEncoder.encode(strGroupName)));
   		while(replaceValue(jpdbstring,"<SUBJECT>",strSubject));
   		while(replaceValue(jpdbstring,"<INITIATOR>",strInitiator));
   		while(replaceValue(jpdbstring,"<INITIATE-DATE>",strInitiateDate.substring(0,strInitiateDate.lastIndexOf(":"))));

   		// An empty completion date shows as 'Not Specified' rather than being cut. Cutting it
   		// would throw, since it has no ':'.
   		if(!strCompletionDate.equals(""))
   		{
   			while(replaceValue(jpdbstring,"<COMPLETION-DATE>",strCompletionDate.substring(0,strCompletionDate.lastIndexOf(":"))));
   		}
   		else
   		{
   			while(replaceValue(jpdbstring,"<COMPLETION-DATE>","Not Specified"));
   		}

   		while(replaceValue(jpdbstring,"<SEND-DATE>",strSendDate.substring(0,strSendDate.lastIndexOf(":"))));

   		while(replaceValue(jpdbstring,"<SERVICE>",new StringBuffer().append(getResellerPath()).append(",").append(this.ProvisioningString).append(",").append(strGroupName.replace(' ','_')).toString()));

   		while(replaceValue(jpdbstring1,"<ATTACHMENTS>",strAttachments));		
   		while(replaceValue(jpdbstring1,"<ROUTE>",strRoute));
		while(replaceValue(jpdbstring1,"<ACTIONITEM>",strDocName.substring(0,strDocName.indexOf("_"))));
		while(replaceValue(jpdbstring1,"<TRACKNO>",strTrackNo));
		while(replaceValue(jpdbstring1,"<STAGE>",strStage));
		while(replaceValue(jpdbstring1,"<MESSAGE>",strMessage));

		while(replaceValue(jpdbstring1,"<USERNAME>",strUserName));
		while(replaceValue(jpdbstring1,"<SENDERNAME>",strSenderName));
		while(replaceValue(jpdbstring1,"<PROTOCOL>", getProtocol()));
		while(replaceValue(jpdbstring1,"<SERVER>",new StringBuffer().append(getIniValue("webserverhost")).append(EWUtility.getServerPort()).toString()));
		while(replaceValue(jpdbstring1,"<CAB>",new StringBuffer().append("").append(getCabinetId()).toString()));
		while(replaceValue(jpdbstring1,"<DOCID>",strDocId));
		while(replaceValue(jpdbstring1,"<FOLDERID>",strFolderId));
		while(replaceValue(jpdbstring1,"<FOLDERNAME>",strFolderName));
		while(replaceValue(jpdbstring1,"<DOCNAME>",strDocName));
		while(replaceValue(jpdbstring1,"<GROUPNAME>",strGroupName));
		while(replaceValue(jpdbstring1,"<ENCODEDGROUPNAME>",URLEncoder.encode(strGroupName)));
		while(replaceValue(jpdbstring1,"<SUBJECT>",strSubject));
		while(replaceValue(jpdbstring1,"<INITIATOR>",strInitiator));
		while(replaceValue(jpdbstring1,"<INITIATE-DATE>",strInitiateDate.substring(0,strInitiateDate.lastIndexOf(":"))));

		// The same completion-date rule applies to the HTML body.
		if(!strCompletionDate.equals(""))
		{
			while(replaceValue(jpdbstring1,"<COMPLETION-DATE>",strCompletionDate.substring(0,strCompletionDate.lastIndexOf(":"))));
		}
		else
		{
			while(replaceValue(jpdbstring1,"<COMPLETION-DATE>","Not Specified"));
		}

		while(replaceValue(jpdbstring1,"<SEND-DATE>",strSendDate.substring(0,strSendDate.lastIndexOf(":"))));
		while(replaceValue(jpdbstring1,"<SERVICE>",new StringBuffer().append(getResellerPath()).append(",").append(this.ProvisioningString).append(",").append(strGroupName.replace(' ','_')).toString()));
    				
		fisHtmlTemplate1.close();
		fisTextTemplate1.close();
		// The subject joins the action item and strMailSubject. For example, 'Review_42' with
		// '&lt;No Subject&gt;' gives 'Review - <No Subject>'.
		sendMail(loggedInUser.getEmail(),strRecipientEmail,jpdbstring.value,jpdbstring1.value,new StringBuffer().append(strDocName.substring(0,strDocName.indexOf("_"))).append(" - ").append(strMailSubject).toString());
	}catch(EWException ew_ex){
	}catch(Exception  _ex){
	}
}

    /**
     * Tells whether file lies under fileDir once both paths are made canonical. Canonical form
     * resolves '.' and '..' segments, so a template name like '../x.htm' resolves outside and
     * fails. getCanonicalPath can throw IOException, which the caller's catch absorbs.
     */
    private static boolean isInTemplateDir(File fileDir, File file) throws IOException
    {
        String strDir = fileDir.getCanonicalPath();
        String strFile = file.getCanonicalPath();
        // Adding a trailing separator when missing stops a sibling prefix from matching, so
        // directory '/t/mail' rejects '/t/mailold/a.htm'. The directory itself also fails, since
        // its path lacks the trailing separator.
        return strFile.startsWith(strDir.endsWith(File.separator) ? strDir : strDir + File.separator);
    }

}

/*
 * Builds and sends one MIME mail at a time through JavaMail, keeping the properties, session,
 * message, multipart and last body part in fields shared across calls. A caller first picks a
 * connect overload to create the session, then calls startMultiPartMimeMixed or
 * startMultiPartMimeAlternative to create the message and its multipart. Next it adds recipients,
 * bodies and attachments in the order they should appear, and finishes with endMultiPartMime,
 * which sends the message and clears the session. Overloads given a non-null user name attach an
 * SMTPAuthenticator so the server login uses those credentials.
 */
package com.garlevel.eworkstyle.utilbeans;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SMTP_Client  {
   
    Multipart mp;
    MimeMessage msg;
    Properties props = new Properties();
    Session session;
    MimeBodyPart mbp;

    public void connect( String HostName )
	{
        props.put( "mail.smtp.host", HostName );
        // getDefaultInstance returns JavaMail's JVM-wide default session, built from the
        // properties of the first such call and reused after that, so a host or port passed to a
        // later call may not reach it.
        session = Session.getDefaultInstance(props, null);
    }
    
    public void connect( String HostName,String MailServerPort )
    {
        props.put( "mail.smtp.host", HostName );
        props.put( "mail.smtp.port", MailServerPort );
        session = Session.getDefaultInstance(props, null);
        
    }
    
    public void connect( String HostName,String MailServerPort,String Password,String UserName )
    {
	// Starts from fresh properties so settings from an earlier connect do not carry over; the
	// socket factory keys open the port as implicit SSL, and fallback false stops a retry over a
	// plain socket.
	props = new Properties();
        props.put( "mail.smtp.host", HostName );
        props.put( "mail.smtp.port", MailServerPort );
        props.put( "mail.smtp.starttls.enable", "true" );
        props.put( "mail.smtp.debug", "true" );
        props.put( "mail.smtp.socketFactory.port", MailServerPort );
		
		props.put( "mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory" );
        props.put( "mail.smtp.socketFactory.fallback", "false" );
        // With no user name the password is ignored and the unauthenticated default session is
        // used.
        if (UserName == null )
            session = Session.getDefaultInstance(props, null);
        else
        {
			
            props.put( "mail.smtp.auth", "true" );
			Authenticator auth = new SMTPAuthenticator(UserName,Password);
            session = Session.getInstance(props, auth);
            session.setDebug(false);
         }
    }


    public void connect( String HostName,String MailServerPort,String Password,String UserName,String sslEnabled )
    {
		// Only the exact lower-case string "true" selects the SSL setup; any other value connects
		// without the SSL socket factory and asks for STARTTLS.
		if(sslEnabled.equals("true"))
			{
				connect(HostName,MailServerPort,Password,UserName);
			}
			else
			{
				props = new Properties();
				props.put( "mail.smtp.host", HostName );
				props.put( "mail.smtp.port", MailServerPort );
				props.put( "mail.smtp.starttls.enable", "true" );
				if (UserName == null )
					session = Session.getDefaultInstance(props, null);
				else
				{
					props.put( "mail.smtp.auth", "true" );
					Authenticator auth = new SMTPAuthenticator(UserName,Password);
					session = Session.getInstance(props, auth);
					session.setDebug(false);
				}
			}
    }
    
    public void connect( String HostName,String Password,String UserName )
    {
		// System.getProperties returns the JVM's own system properties object, so the keys put
		// here become system properties for the whole process.
		props = System.getProperties();
        props.put( "mail.smtp.host", HostName );
        if (UserName == null )
            session = Session.getDefaultInstance(props, null);
        else
        {
            props.put( "mail.smtp.auth", "true" );
			props.put( "mail.smtp.starttls.enable", "true" );
			Authenticator auth = new SMTPAuthenticator(UserName,Password);
			session = Session.getInstance(props, auth);
         }
    }

    private void initMailTransport(String FromName, String ToName) throws MessagingException
    {
        msg = new MimeMessage( session );
        // An empty sender makes setFrom() take the address from the session's properties or the
        // local user and host.
        if ( !"".equals(FromName) )
            msg.setFrom(new InternetAddress( FromName ));
        else
            msg.setFrom();
        msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(ToName, false));
    }

    public void addTo(String ToName) throws MessagingException
    {
        msg.addRecipients(Message.RecipientType.TO,InternetAddress.parse(ToName, false));
    }

    public void addCC(String CCName) throws MessagingException
    {
        msg.addRecipients(Message.RecipientType.CC,InternetAddress.parse(CCName, false));
    }

    public void addBCC(String BCCName) throws MessagingException
    {
        msg.addRecipients(Message.RecipientType.BCC,InternetAddress.parse(BCCName, false));
    }
    
    public void startMultiPartMimeMixed(String FromName, String ToName, String Subject) throws MessagingException
    {
        initMailTransport(FromName, ToName);
        msg.setSubject(Subject);
        msg.setSentDate(new Date());
        mp = new MimeMultipart();
    }

    public void startMultiPartMimeAlternative(String FromName, String ToName, String Subject) throws MessagingException
    {
        initMailTransport(FromName, ToName);
	msg.setSubject(Subject,"UTF-8");
        msg.setSentDate(new Date());
        // multipart/alternative holds versions of the same content, ordered from plainest to
        // richest, so add the plain body before the HTML one.
        mp = new MimeMultipart("alternative");
    }

    public void addMessageBody(String MessageBody)throws MessagingException
    {
        mbp = new MimeBodyPart();
	mbp.setText(MessageBody,"UTF-8");
        mp.addBodyPart(mbp);
    }

	public void addMessageBodyAsHtml(String MessageBody)throws MessagingException
	{
		MimeBodyPart mbp = new MimeBodyPart();
		mbp.setText(MessageBody,"UTF-8");
		// setText marks the part as text/plain, so the header is replaced afterwards to have the
		// same UTF-8 text shown as HTML.
		mbp.removeHeader("Content-Type");
		mbp.setHeader("Content-Type", "text/html;charset=UTF-8");
		mp.addBodyPart(mbp);
	}

	/**
	 * Adds the file as a part of its own, named by its path.
	 */
	public void addFileAsAttachment(String FileName) throws MessagingException 
    {
        mbp = new MimeBodyPart();
        // FileDataSource reads the file only when the message is written out, so a missing or
        // unreadable file surfaces as an error from endMultiPartMime, not here.
        FileDataSource fds = new FileDataSource(FileName);
        mbp.setDataHandler(new DataHandler(fds));
        mbp.setFileName(FileName);
        mp.addBodyPart(mbp);
    }
    
    public void addFileAsAttachment(String FileSource, String FileName) throws MessagingException 
    {
        // FileSource is the path read from disk; FileName is only the name the recipient sees.
        MimeBodyPart attachment = new MimeBodyPart();
        FileDataSource fds = new FileDataSource(FileSource);
        attachment.setDataHandler(new DataHandler(fds));
        attachment.setFileName(FileName);
        mp.addBodyPart(attachment);
    }
    
    public void endMultiPartMime() throws MessagingException
    {
        msg.setContent(mp);
        // Transport.send opens and closes its own connection using the message's session; the
        // session is then dropped, so the next mail needs a connect call first.
        Transport.send(msg);
        session = null;
    }   
    
    /**
     * Gives JavaMail the stored user name and password whenever the server asks for a login;
     * connect takes the password before the user name, and the order is swapped when building
     * this.
     */
    class SMTPAuthenticator extends Authenticator
    {
	String user;
	String pass;
	SMTPAuthenticator(String user,String pass)
	{
	    this.user = user;
	    this.pass = pass;
	}
        public PasswordAuthentication getPasswordAuthentication()
        {
            return new PasswordAuthentication(user,pass);
        }
    }
    

}

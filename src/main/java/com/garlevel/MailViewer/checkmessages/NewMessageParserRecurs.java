package com.garlevel.MailViewer.checkmessages;

import com.garlevel.MailViewer.util.MessageHeaders;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * Parses a message file fetched from the POP3 server into its parts, written to outDir:
 * the text of a message goes to "<no>_Main_<message file>.nmsg" (tags from, to, cc, date,
 * subject, message and Htmlcontent), each attached file to "<no>_<file name>".
 *
 * Parts are numbered the way StoreMessageThreadrecursive files them: the message is "1"; the
 * parts of a multipart at number n are n.0, n.1, ...; part n.0 carries on the body (a body
 * that is itself a multipart numbers its parts n.0.0, n.0.1, ...), parts n.1, n.2 ... are
 * attachments. The text of a single-part message is "1.0". An attached message at n.i is
 * parsed the same way, its text at n.i.0 and its attachments at n.i.1, n.i.2 ...
 */
public class NewMessageParserRecurs
{
	private String	msgFile		= "";
	private String	outDir		= "";
	private String	msgFileName	= "";

	public NewMessageParserRecurs(String msgFile, String outDir)
	{
		this.msgFile = msgFile;
		this.outDir = outDir;
		msgFileName = new File(msgFile).getName();
	}

	/**
	 * Fills msgHeaders with the sender, subject and date of the message and writes its parts.
	 * Returns "1" on success, else an error text.
	 */
	public String parseEntireMessageFile(MessageHeaders msgHeaders)
	{
		InputStream in = null;
		try
		{
			in = new BufferedInputStream(new FileInputStream(msgFile));
			MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()), in);
			msgHeaders.setFromFieldValue(getAddresses(msg.getFrom()));
			msgHeaders.setSubjectFieldValue(msg.getSubject() == null ? "" : msg.getSubject());
			msgHeaders.setDateFieldValue(getDate(msg));
			parseMessage(msg, "1");
			return "1";
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return "error parsing message:" + ex.getMessage();
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception ex)
			{
			}
		}
	}

	// the message or attached message numbered msgNo
	private void parseMessage(Message msg, String msgNo) throws Exception
	{
		if (msg.isMimeType("multipart/*") && !msg.isMimeType("multipart/alternative"))
			parseMultipart((Multipart) msg.getContent(), msgNo, msg);
		else
			writeMainPart(msg, msgNo + ".0", msg);
	}

	// the parts of a multipart numbered partNo: the first carries on the body, the others are attachments
	private void parseMultipart(Multipart mp, String partNo, Message msg) throws Exception
	{
		for (int i = 0; i < mp.getCount(); i++)
		{
			Part part = mp.getBodyPart(i);
			String sNo = partNo + "." + i;
			if (i > 0)
				parseAttachment(part, sNo);
			else if (part.isMimeType("multipart/*") && !part.isMimeType("multipart/alternative"))
				parseMultipart((Multipart) part.getContent(), sNo, msg);
			else
				writeMainPart(part, sNo, msg);
		}
	}

	private void parseAttachment(Part part, String partNo) throws Exception
	{
		if (part.isMimeType("message/rfc822"))
		{
			parseMessage((Message) part.getContent(), partNo);
			return;
		}
		String sName = part.getFileName();
		if (sName == null)
			sName = part.isMimeType("text/*") ? "Attachment.txt" : "Attachment.dat";
		else
			sName = new File(MimeUtility.decodeText(sName)).getName();
		writeFile(outDir + partNo + "_" + sName, part.getInputStream());
	}

	// the text of the message msg (plain, html, or both as alternatives) as an nmsg file
	private void writeMainPart(Part part, String partNo, Message msg) throws Exception
	{
		StringBuffer sbText = new StringBuffer();
		StringBuffer sbHtml = new StringBuffer();
		getText(part, sbText, sbHtml);

		StringBuffer sbMsg = new StringBuffer();
		sbMsg.append("<from>").append(getAddresses(msg.getFrom())).append("</from>\r\n");
		sbMsg.append("<to>").append(getAddresses(msg.getRecipients(Message.RecipientType.TO))).append("</to>\r\n");
		sbMsg.append("<cc>").append(getAddresses(msg.getRecipients(Message.RecipientType.CC))).append("</cc>\r\n");
		sbMsg.append("<date>").append(getDate(msg)).append("</date>\r\n");
		sbMsg.append("<subject>").append(msg.getSubject() == null ? "" : msg.getSubject()).append("</subject>\r\n");
		sbMsg.append("<message>").append(sbText).append("</message>\r\n");
		if (sbHtml.length() > 0)
			sbMsg.append("<Htmlcontent>").append(sbHtml).append("</Htmlcontent>\r\n");

		OutputStream out = new FileOutputStream(outDir + partNo + "_Main_" + msgFileName + ".nmsg");
		out.write(sbMsg.toString().getBytes());
		out.close();
	}

	private void getText(Part part, StringBuffer sbText, StringBuffer sbHtml) throws Exception
	{
		if (part.isMimeType("multipart/*"))
		{
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++)
				getText(mp.getBodyPart(i), sbText, sbHtml);
		}
		else if (part.isMimeType("text/html"))
			sbHtml.append(part.getContent());
		else if (part.isMimeType("text/*"))
			sbText.append(part.getContent());
	}

	private void writeFile(String sFile, InputStream in) throws Exception
	{
		OutputStream out = new FileOutputStream(sFile);
		byte[] buf = new byte[4096];
		int iRead;
		while ((iRead = in.read(buf)) != -1)
			out.write(buf, 0, iRead);
		out.close();
		in.close();
	}

	private static String getAddresses(Address[] addresses)
	{
		if (addresses == null)
			return "";
		StringBuffer sbAddr = new StringBuffer();
		for (int i = 0; i < addresses.length; i++)
		{
			if (i > 0)
				sbAddr.append(", ");
			sbAddr.append(addresses[i] instanceof InternetAddress ? ((InternetAddress) addresses[i]).toUnicodeString() : addresses[i].toString());
		}
		return sbAddr.toString();
	}

	// the date sent, else now, as "yyyy-mm-dd hh:mm:ss"
	private static String getDate(Message msg) throws Exception
	{
		Date date = msg.getSentDate();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date == null ? new Date() : date);
	}
}

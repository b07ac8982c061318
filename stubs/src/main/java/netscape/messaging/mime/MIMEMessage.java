package netscape.messaging.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/**
 * Stand-in for the Netscape Messaging SDK (netscape.messaging.mime, not on Maven Central): a
 * message with its headers and body, written out in RFC 822 form by javax.mail.
 */
public class MIMEMessage
{
	private final MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));

	public void setBody(MIMEMultiPart body, boolean clone) throws MessagingException
	{
		message.setContent(body.toMultipart());
	}

	/** a null value leaves the header out */
	public void setHeader(String name, String value) throws MessagingException
	{
		if (value == null)
			message.removeHeader(name);
		else
			message.setHeader(name, value);
	}

	public void putByteStream(OutputStream out) throws MessagingException, IOException
	{
		message.saveChanges();
		message.writeTo(out);
	}
}

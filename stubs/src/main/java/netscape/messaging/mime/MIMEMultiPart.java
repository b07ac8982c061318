package netscape.messaging.mime;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMultipart;

/**
 * Stand-in for the Netscape Messaging SDK (netscape.messaging.mime, not on Maven Central): a
 * multipart body, handed on to javax.mail as a MimeMultipart.
 */
public class MIMEMultiPart
{
	private final MimeMultipart multipart = new MimeMultipart();

	public void setContentSubType(String subType) throws MessagingException
	{
		multipart.setSubType(subType);
	}

	/** the part is taken as it is now; clone makes no difference here */
	public void addBodyPart(MIMEBasicPart part, boolean clone) throws MessagingException
	{
		multipart.addBodyPart(part.toBodyPart());
	}

	MimeMultipart toMultipart()
	{
		return multipart;
	}
}

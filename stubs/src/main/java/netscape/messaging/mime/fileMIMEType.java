package netscape.messaging.mime;

/**
 * Stand-in for the Netscape Messaging SDK (netscape.messaging.mime, not on Maven Central): what
 * MIMEHelper.getFileMIMEType tells of a file, the MIME type and the encoding suggested for it.
 */
public class fileMIMEType
{
	/** MIMEBasicPart.TEXT, IMAGE, AUDIO, VIDEO or APPLICATION */
	public int content_type;
	public String content_subtype;
	/** the file name without its folder */
	public String file_shortname;
	/** MIMEBasicPart.BASE64 or QP */
	public int mime_encoding;
}

package netscape.messaging.mime;

import java.io.File;
import java.net.URLConnection;

/**
 * Stand-in for the Netscape Messaging SDK (netscape.messaging.mime, not on Maven Central): the
 * MIME type of a file from its name (the JDK's file name map), application/octet-stream when
 * the name tells none.
 */
public class MIMEHelper
{
	/** null when the file can't be read */
	public static fileMIMEType getFileMIMEType(String filename)
	{
		File file = new File(filename);
		if (!file.isFile())
			return null;
		String type = URLConnection.guessContentTypeFromName(file.getName());
		if (type == null)
			type = "application/octet-stream";
		fileMIMEType fmt = new fileMIMEType();
		fmt.content_type = MIMEBasicPart.typeOf(type.substring(0, type.indexOf('/')));
		fmt.content_subtype = type.substring(type.indexOf('/') + 1);
		fmt.file_shortname = file.getName();
		fmt.mime_encoding = fmt.content_type == MIMEBasicPart.TEXT ? MIMEBasicPart.QP : MIMEBasicPart.BASE64;
		return fmt;
	}
}

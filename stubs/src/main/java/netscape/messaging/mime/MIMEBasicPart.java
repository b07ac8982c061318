/*
 * Gathers one part's type, subtype, parameters, transfer encoding, description, disposition and
 * body through setters; toBodyPart then builds a javax.mail MimeBodyPart from them, encoding a
 * text body in the charset named in the type parameters (UTF-8 when none is named) and marking the
 * part an attachment when disposition parameters are set.
 */
package netscape.messaging.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Stand-in for the Netscape Messaging SDK (netscape.messaging.mime, not on Maven Central): a
 * single-part body (text or a file), handed on to javax.mail as a MimeBodyPart.
 */
public class MIMEBasicPart
{
	public static final int TEXT = 0;
	public static final int IMAGE = 1;
	public static final int AUDIO = 2;
	public static final int VIDEO = 3;
	public static final int APPLICATION = 4;
	private static final String[] TYPES = { "text", "image", "audio", "video", "application" };

	public static final int BASE64 = 0;
	public static final int QP = 1;
	public static final int BINARY = 2;
	public static final int E7BIT = 3;
	public static final int E8BIT = 4;
	private static final String[] ENCODINGS = { "base64", "quoted-printable", "binary", "7bit", "8bit" };

	private final int contentType;
	private String subType = "plain";
	private String typeParams;
	private int encoding = -1;
	private String description;
	private String dispParams;
	private String text;
	private byte[] data;

	public MIMEBasicPart(int contentType)
	{
		this.contentType = contentType;
	}

	static int typeOf(String type)
	{
		for (int i = 0; i < TYPES.length; i++)
			if (TYPES[i].equalsIgnoreCase(type))
				return i;
		return APPLICATION;
	}

	public void setContentSubType(String subType)
	{
		this.subType = subType;
	}

	/** e.g. charset=us-ascii or name="a.pdf" */
	public void setContentTypeParams(String params)
	{
		this.typeParams = params;
	}

	public void setContentEncoding(int encoding)
	{
		this.encoding = encoding;
	}

	public void setContentDescription(String description)
	{
		this.description = description;
	}

	/** e.g. filename="a.pdf"; makes the part an attachment */
	public void setContentDispParams(String params)
	{
		this.dispParams = params;
	}

	public void setBodyData(String text)
	{
		this.text = text;
		this.data = null;
	}

	/** reads the stream to its end */
	public void setBodyData(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		this.data = out.toByteArray();
		this.text = null;
	}

	MimeBodyPart toBodyPart() throws MessagingException
	{
		String type = TYPES[contentType] + "/" + subType + (typeParams == null ? "" : "; " + typeParams);
		byte[] body = data;
		if (body == null)
		{
			String charset = new ContentType(type).getParameter("charset");
			body = text == null ? new byte[0]
					: charset == null ? text.getBytes(StandardCharsets.UTF_8) : text.getBytes(Charset.forName(charset));
		}
		MimeBodyPart part = new MimeBodyPart();
		part.setDataHandler(new DataHandler(new ByteArrayDataSource(body, type)));
		part.setHeader("Content-Type", type);
		if (encoding >= 0)
			part.setHeader("Content-Transfer-Encoding", ENCODINGS[encoding]);
		if (description != null)
			part.setDescription(description);
		if (dispParams != null)
			part.setHeader("Content-Disposition", "attachment; " + dispParams);
		return part;
	}
}

package com.garlevel.DISSecurity;

import java.util.Base64;

/**
 * Turns binary data (a page's stamp image, annotation data) into text that can travel in an XML
 * value, and back (Base64).
 */
public class EncodeImage
{
	public static StringBuffer encodeImageData(byte[] data)
	{
		return new StringBuffer(Base64.getEncoder().encodeToString(data));
	}

	public static byte[] decodeImageData(String text)
	{
		return Base64.getMimeDecoder().decode(text);
	}
}

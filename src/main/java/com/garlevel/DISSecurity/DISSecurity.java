package com.garlevel.DISSecurity;

/**
 * Decoding of a secret kept in a settings file (the UserPassword of an application in the web
 * API's application configuration): the reverse of com.garlevel.omni.jts.security.JTSSecurity.encode,
 * which inverts each byte. The text holds one byte per character (ISO-8859-1).
 */
public class DISSecurity
{
	public static String decode(String encoded)
	{
		char[] decoded = new char[encoded.length()];
		for (int i = 0; i < decoded.length; i++)
			decoded[i] = (char) (~encoded.charAt(i) & 0xFF);
		return new String(decoded);
	}
}

package com.garlevel.omni.wf.util.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the passwords kept in the content-server configuration (ngsapcontserver.xml) so that they
 * are not stored as plain text; decode gives back what encode was given.
 */
public class Utility
{
	public static String encode(String value)
	{
		if (value == null)
			return "";
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String value)
	{
		if (value == null || value.trim().equals(""))
			return "";
		return new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8);
	}
}

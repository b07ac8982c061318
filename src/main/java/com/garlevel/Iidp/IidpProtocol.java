package com.garlevel.Iidp;

import java.util.StringTokenizer;

/**
 * Reads the fields of an IIDP reply header. The first line is the status line
 * "IIDP/1.0 code message"; the lines after it are "NAME: value", e.g. "CONTENT-LENGTH: 120".
 */
public class IidpProtocol
{
	public IidpProtocol()
	{
	}

	/** The code of the status line, or -1 when there is no readable status line. */
	public int getErrorCode(String header)
	{
		String statusLine = getStatusLine(header);
		if(statusLine == null)
		{
			return -1;
		}
		StringTokenizer st = new StringTokenizer(statusLine," ");
		if(st.countTokens() < 2)
		{
			return -1;
		}
		st.nextToken();
		try
		{
			return Integer.parseInt(st.nextToken());
		}
		catch(NumberFormatException e)
		{
			return -1;
		}
	}

	/** The text after the code on the status line. */
	public String getErrorMessage(String header)
	{
		String statusLine = getStatusLine(header);
		if(statusLine == null)
		{
			return "No reply from IIDP server";
		}
		StringTokenizer st = new StringTokenizer(statusLine," ");
		if(st.countTokens() < 3)
		{
			return "";
		}
		st.nextToken();
		st.nextToken();
		return st.nextToken("").trim();
	}

	/** The CONTENT-LENGTH field, or 0 when the header has none. */
	public int getContentLength(String header)
	{
		String value = getField(header,"CONTENT-LENGTH");
		if(value == null)
		{
			return 0;
		}
		try
		{
			return Integer.parseInt(value);
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	/** The value of the "NAME: value" line named name (case ignored), or null. */
	private String getField(String header,String name)
	{
		if(header == null)
		{
			return null;
		}
		StringTokenizer lines = new StringTokenizer(header,"\n");
		while(lines.hasMoreTokens())
		{
			String line = lines.nextToken();
			int colon = line.indexOf(':');
			if(colon > 0 && line.substring(0,colon).trim().equalsIgnoreCase(name))
			{
				return line.substring(colon + 1).trim();
			}
		}
		return null;
	}

	private String getStatusLine(String header)
	{
		if(header == null || header.length() == 0)
		{
			return null;
		}
		int end = header.indexOf('\n');
		return end < 0 ? header.trim() : header.substring(0,end).trim();
	}
}

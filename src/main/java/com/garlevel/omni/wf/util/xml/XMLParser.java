package com.garlevel.omni.wf.util.xml;

/**
 * Reads values out of an XML string by tag name. Tag names are matched exactly (case-sensitive).
 * A value is everything between the start tag and its end tag, nested elements included; an absent
 * tag gives "". getFirstValueOf and getNextValueOf walk the elements of one name in order.
 */
public class XMLParser
{
	private String xml;
	private int cursor = 0;

	public XMLParser(String xml)
	{
		this.xml = xml == null ? "" : xml;
	}

	public String getValueOf(String tag)
	{
		return valueFrom(tag, 0, false);
	}

	public int getNoOfFields(String tag)
	{
		int count = 0;
		int index = xml.indexOf("<" + tag + ">");
		while (index >= 0)
		{
			count++;
			index = xml.indexOf("</" + tag + ">", index);
			if (index < 0)
				break;
			index = xml.indexOf("<" + tag + ">", index);
		}
		return count;
	}

	public String getFirstValueOf(String tag)
	{
		return valueFrom(tag, 0, true);
	}

	public String getNextValueOf(String tag)
	{
		return valueFrom(tag, cursor, true);
	}

	private String valueFrom(String tag, int from, boolean move)
	{
		String startTag = "<" + tag + ">";
		String endTag = "</" + tag + ">";
		int start = xml.indexOf(startTag, from);
		if (start < 0)
			return "";
		start += startTag.length();
		int end = xml.indexOf(endTag, start);
		if (end < 0)
			return "";
		if (move)
			cursor = end + endTag.length();
		return xml.substring(start, end);
	}
}

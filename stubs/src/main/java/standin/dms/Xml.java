package standin.dms;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DMS ("JTS") server stand-in: reads the request XML the way the product's own
 * DMSXmlResponse reads replies (a tag's first occurrence, names compared without case, the text
 * between the tags kept as it is) and builds the reply.
 */
final class Xml
{
	private final StringBuilder out = new StringBuilder();

	private Xml()
	{
	}

	/** The text of the first element named tag, or null when the request has none. */
	static String val(String xml, String tag)
	{
		if (xml == null)
			return null;
		String lower = xml.toLowerCase();
		int start = lower.indexOf("<" + tag.toLowerCase() + ">");
		if (start == -1)
			return null;
		start += tag.length() + 2;
		int end = lower.indexOf("</" + tag.toLowerCase() + ">", start);
		return end == -1 ? null : xml.substring(start, end);
	}

	/** The text of each element named tag, in order. */
	static List<String> items(String xml, String tag)
	{
		List<String> list = new ArrayList<String>();
		if (xml == null)
			return list;
		String lower = xml.toLowerCase();
		String open = "<" + tag.toLowerCase() + ">";
		String close = "</" + tag.toLowerCase() + ">";
		int pos = 0;
		while (true) {
			int start = lower.indexOf(open, pos);
			if (start == -1)
				break;
			start += open.length();
			int end = lower.indexOf(close, start);
			if (end == -1)
				break;
			list.add(xml.substring(start, end));
			pos = end + close.length();
		}
		return list;
	}

	/** The reply of a successful call, with the option's output element begun. */
	static Xml reply(String option)
	{
		Xml x = new Xml();
		x.out.append("<?xml version=\"1.0\"?><").append(option).append("_Output><Option>").append(option)
				.append("</Option><Status>0</Status>");
		return x;
	}

	/** The reply of a refused call: a negative status and the reason. */
	static String error(String option, int status, String message)
	{
		return "<?xml version=\"1.0\"?><" + option + "_Output><Option>" + option + "</Option><Status>" + status
				+ "</Status><Error>" + message + "</Error></" + option + "_Output>";
	}

	Xml tag(String name, Object value)
	{
		out.append('<').append(name).append('>').append(value == null ? "" : value).append("</").append(name)
				.append('>');
		return this;
	}

	Xml open(String name)
	{
		out.append('<').append(name).append('>');
		return this;
	}

	Xml close(String name)
	{
		out.append("</").append(name).append('>');
		return this;
	}

	Xml raw(String text)
	{
		out.append(text);
		return this;
	}

	String end(String option)
	{
		return out.append("</").append(option).append("_Output>").toString();
	}
}

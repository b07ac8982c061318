/*
 * Stand-in for com.quiotix.html.parser.HtmlParser of the Quiotix HTML parser (not on Maven
 * Central): splits an HTML page into tags, end tags, text, comments and style/script blocks.
 */
package com.quiotix.html.parser;

import java.io.IOException;
import java.io.InputStream;

public class HtmlParser
{
	private String html;

	public HtmlParser(InputStream in) throws IOException
	{
		html = new String(in.readAllBytes(), "UTF-8");
	}

	public HtmlDocument.ElementSequence ElementSequence()
	{
		HtmlDocument.ElementSequence sequence = new HtmlDocument.ElementSequence();
		int pos = 0;
		while (pos < html.length())
		{
			int end;
			if (html.startsWith("<!--", pos))
			{
				end = endOf(html.indexOf("-->", pos), 3);
				sequence.addElement(new HtmlDocument.Comment(html.substring(pos, end)));
			}
			else if (html.startsWith("<!", pos))
			{
				end = endOf(html.indexOf('>', pos), 1);
				sequence.addElement(new HtmlDocument.Comment(html.substring(pos, end)));
			}
			else if (html.startsWith("</", pos))
			{
				end = endOf(html.indexOf('>', pos), 1);
				sequence.addElement(new HtmlDocument.EndTag(html.substring(pos, end)));
			}
			else if (html.charAt(pos) == '<' && pos + 1 < html.length() && Character.isLetter(html.charAt(pos + 1)))
			{
				end = tagEnd(pos);
				HtmlDocument.Tag tag = new HtmlDocument.Tag(html.substring(pos, end));
				String name = html.substring(pos + 1, end).split("[\\s>/]", 2)[0].toLowerCase();
				if (name.equals("style") || name.equals("script"))
				{
					int close = html.toLowerCase().indexOf("</" + name, end);
					if (close < 0)
						close = html.length();
					HtmlDocument.ElementSequence body = new HtmlDocument.ElementSequence();
					body.addElement(new HtmlDocument.Text(html.substring(end, close)));
					int closeEnd = endOf(html.indexOf('>', close), 1);
					sequence.addElement(new HtmlDocument.TagBlock(tag, body,
							new HtmlDocument.EndTag(html.substring(close, closeEnd))));
					end = closeEnd;
				}
				else
					sequence.addElement(tag);
			}
			else
			{
				end = html.indexOf('<', pos + 1);
				if (end < 0)
					end = html.length();
				sequence.addElement(new HtmlDocument.Text(html.substring(pos, end)));
			}
			pos = end;
		}
		return sequence;
	}

	private int endOf(int found, int length)
	{
		return found < 0 ? html.length() : found + length;
	}

	/** The position after the '>' that ends the tag at pos, skipping quoted attribute values. */
	private int tagEnd(int pos)
	{
		char quote = 0;
		for (int i = pos + 1; i < html.length(); i++)
		{
			char c = html.charAt(i);
			if (quote != 0)
			{
				if (c == quote)
					quote = 0;
			}
			else if (c == '"' || c == '\'')
				quote = c;
			else if (c == '>')
				return i + 1;
		}
		return html.length();
	}
}

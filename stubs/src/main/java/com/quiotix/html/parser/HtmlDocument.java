/*
 * Stand-in for com.quiotix.html.parser.HtmlDocument of the Quiotix HTML parser (not on Maven
 * Central): the element kinds HtmlParser yields, with the members niplj's HTMLDecoder uses.
 */
package com.quiotix.html.parser;

import java.util.Enumeration;
import java.util.Vector;

public class HtmlDocument
{
	public static abstract class HtmlElement
	{
	}

	/** A start tag; toString() gives it as written, e.g. <h1 class="title">. */
	public static class Tag extends HtmlElement
	{
		public String tagString;

		public Tag(String tagString)
		{
			this.tagString = tagString;
		}

		public String toString()
		{
			return tagString;
		}
	}

	/** An end tag, e.g. </h1>. */
	public static class EndTag extends Tag
	{
		public EndTag(String tagString)
		{
			super(tagString);
		}
	}

	/** Text between tags, as written. */
	public static class Text extends HtmlElement
	{
		public String text;

		public Text(String text)
		{
			this.text = text;
		}

		public String toString()
		{
			return text;
		}
	}

	/** A comment or declaration (<!-- -->, <!DOCTYPE>). */
	public static class Comment extends Text
	{
		public Comment(String text)
		{
			super(text);
		}
	}

	/** A tag whose content is not markup (style, script): the start tag, its text as body, the end tag. */
	public static class TagBlock extends HtmlElement
	{
		public Tag startTag;
		public ElementSequence body;
		public EndTag endTag;

		public TagBlock(Tag startTag, ElementSequence body, EndTag endTag)
		{
			this.startTag = startTag;
			this.body = body;
			this.endTag = endTag;
		}

		public String toString()
		{
			return startTag + "" + body + endTag;
		}
	}

	public static class ElementSequence
	{
		private Vector elements = new Vector();

		public void addElement(HtmlElement element)
		{
			elements.addElement(element);
		}

		public Enumeration elements()
		{
			return elements.elements();
		}

		public String toString()
		{
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < elements.size(); i++)
				s.append(elements.elementAt(i));
			return s.toString();
		}
	}
}

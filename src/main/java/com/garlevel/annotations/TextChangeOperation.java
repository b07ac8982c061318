package com.garlevel.annotations;

/**
 * The name and address a hyperlink had before they were changed.
 */
public class TextChangeOperation extends Operations
{
	public String m_text;
	public String m_URL;

	public void setText_URLParameters( String text, String url )
	{
		m_text = text;
		m_URL = url;
	}
}

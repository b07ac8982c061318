package com.garlevel.annotations;

import java.awt.Font;

/**
 * The font, underline and strike-out a text annotation had before a font change.
 */
public class FontChangeOperation extends Operations
{
	public Font m_Font;
	public int m_iUnderlined;
	public int m_iStruckout;

	public void setFontParameters( Font font, int underlined, int struckout )
	{
		m_Font = font;
		m_iUnderlined = underlined;
		m_iStruckout = struckout;
	}
}

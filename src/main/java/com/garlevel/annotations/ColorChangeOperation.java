package com.garlevel.annotations;

/**
 * The draw and fill colours an annotation had before a colour change.
 */
public class ColorChangeOperation extends Operations
{
	public int m_iDrawColor;
	public int m_iFillColor;

	public void setColorParameters( int drawColor, int fillColor )
	{
		m_iDrawColor = drawColor;
		m_iFillColor = fillColor;
	}
}

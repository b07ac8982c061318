package com.garlevel.annotations;

/**
 * The line thickness an annotation had before a thickness change.
 */
public class LineThicknessChangeOperation extends Operations
{
	public int m_Line_Thickness;

	public void setLineThicknessParameters( int lineThickness )
	{
		m_Line_Thickness = lineThickness;
	}
}

package com.garlevel.annotations;

/**
 * An annotation was moved or resized: the corners to go back to, and for freehand whether its
 * points were mirrored meanwhile.
 */
public class MoveOperation extends Operations
{
	public int m_iInitial_X;
	public int m_iInitial_Y;
	public int m_iFinal_X;
	public int m_iFinal_Y;
	public boolean m_isXFlipped;
	public boolean m_isYFlipped;

	public void setMoveParameters( int initialX, int initialY, int finalX, int finalY )
	{
		m_iInitial_X = initialX;
		m_iInitial_Y = initialY;
		m_iFinal_X = finalX;
		m_iFinal_Y = finalY;
	}
}

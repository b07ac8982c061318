package com.garlevel.annotations;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

/**
 * A pen stroke: m_Points holds the points in image coordinates, a (-1, -1) point ends one stroke.
 * OriginalPoints keeps the points as they stood in the box m_iOrigXStpt..m_iOrigYEpt, so a moved
 * or resized box maps them again without losing precision.
 */
public class FreehandAnnotation extends BaseAnnotations
{
	public Point[] m_Points = new Point[6250];
	public Vector OriginalPoints = new Vector();
	public int m_noOfFreehandPoints;
	public int m_iNoOfPoints;
	public int m_Style;
	public int thickness;
	public String m_sXPos;
	public String m_sYPos;
	public boolean m_IsWangAnnotation = false;

	public int m_iOrigXStpt;
	public int m_iOrigYStpt;
	public int m_iOrigXEpt;
	public int m_iOrigYEpt;

	// the original points were mirrored since the last recorded move
	public boolean m_isXFlipped = false;
	public boolean m_isYFlipped = false;

	/**
	 * Sets the box to the bounds of the points and takes the points as the originals of that box.
	 */
	public void setBoundingBox()
	{
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		OriginalPoints.removeAllElements();
		for( int i = 0; i < m_noOfFreehandPoints; i++ )
		{
			Point p = m_Points[i];
			OriginalPoints.addElement( new Point( p ) );
			if( p.x == -1 && p.y == -1 )
				continue;
			minX = Math.min( minX, p.x );
			minY = Math.min( minY, p.y );
			maxX = Math.max( maxX, p.x );
			maxY = Math.max( maxY, p.y );
		}
		if( minX == Integer.MAX_VALUE )
			return;
		x_startPoint = m_iOrigXStpt = minX;
		y_startPoint = m_iOrigYStpt = minY;
		x_endPoint = m_iOrigXEpt = maxX;
		y_endPoint = m_iOrigYEpt = maxY;
	}

	/**
	 * Mirrors the original points inside their box, across when asked or when the box is now
	 * reversed across (end left of start), likewise down; each mirror toggles its flag.
	 */
	public void flipOriginalVector( boolean flipX, boolean flipY )
	{
		flipX = flipX || x_endPoint < x_startPoint;
		flipY = flipY || y_endPoint < y_startPoint;
		if( !flipX && !flipY )
			return;
		for( int i = 0; i < OriginalPoints.size(); i++ )
		{
			Point p = (Point)OriginalPoints.elementAt( i );
			if( p.x == -1 && p.y == -1 )
				continue;
			if( flipX )
				p.x = m_iOrigXStpt + m_iOrigXEpt - p.x;
			if( flipY )
				p.y = m_iOrigYStpt + m_iOrigYEpt - p.y;
		}
		m_isXFlipped ^= flipX;
		m_isYFlipped ^= flipY;
	}

	/**
	 * Maps the original points into the current box, then places the user name label.
	 */
	public void setAnnotationAttributes( double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		if( OriginalPoints.size() >= m_noOfFreehandPoints )
		{
			for( int i = 0; i < m_noOfFreehandPoints; i++ )
			{
				Point o = (Point)OriginalPoints.elementAt( i );
				if( o.x == -1 && o.y == -1 )
					m_Points[i] = new Point( o );
				else
					m_Points[i] = new Point( map( o.x, m_iOrigXStpt, m_iOrigXEpt, x_startPoint, x_endPoint ), map( o.y, m_iOrigYStpt, m_iOrigYEpt, y_startPoint, y_endPoint ) );
			}
		}
		super.setAnnotationAttributes( zoomFactoredX, zoomFactoredY, loadedImageWidth, loadedImageHeight, zoom );
	}

	private static int map( int value, int fromStart, int fromEnd, int toStart, int toEnd )
	{
		if( fromEnd == fromStart )
			return value - fromStart + toStart;
		return toStart + (int)Math.round( (double)( value - fromStart ) * ( toEnd - toStart ) / ( fromEnd - fromStart ) );
	}

	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor( new Color( color ) );
		int width = m_IsWangAnnotation ? zoomedThickness( thickness, (float)zoomFactoredX ) : zoomedThickness( thickness, zoom );
		g2.setStroke( new BasicStroke( width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
		for( int i = 1; i < m_noOfFreehandPoints; i++ )
		{
			Point a = m_Points[i - 1];
			Point b = m_Points[i];
			if( ( a.x == -1 && a.y == -1 ) || ( b.x == -1 && b.y == -1 ) )
				continue;
			g2.drawLine( (int)( a.x * zoomFactoredX + 0.5 ), (int)( a.y * zoomFactoredY + 0.5 ), (int)( b.x * zoomFactoredX + 0.5 ), (int)( b.y * zoomFactoredY + 0.5 ) );
		}
	}

	/**
	 * The copy gets its own points, so moving either one leaves the other in place.
	 */
	public Object clone()
	{
		FreehandAnnotation copy = (FreehandAnnotation)super.clone();
		copy.m_Points = new Point[m_Points.length];
		for( int i = 0; i < m_noOfFreehandPoints; i++ )
			copy.m_Points[i] = new Point( m_Points[i] );
		copy.OriginalPoints = new Vector();
		for( int i = 0; i < OriginalPoints.size(); i++ )
			copy.OriginalPoints.addElement( new Point( (Point)OriginalPoints.elementAt( i ) ) );
		return copy;
	}
}

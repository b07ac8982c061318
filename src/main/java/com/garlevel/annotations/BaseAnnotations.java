package com.garlevel.annotations;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Date;

/**
 * What every annotation of a page has: its two corner points in image coordinates, its colour
 * (ARGB), time order, user, rights and group, and the place of the user name label drawn under it.
 */
public abstract class BaseAnnotations implements Cloneable
{
	public int x_startPoint;
	public int y_startPoint;
	public int x_endPoint;
	public int y_endPoint;
	public int color;
	public int mouseSensitivity;

	public String strTimeOrder;
	public String strUserID;
	public String strRights;
	public String StrAnnotGID;
	public Date m_Date;

	public boolean m_Is_Deleted = false;
	public boolean m_Is_Annotation_Sorted = false;
	public boolean m_Is_Cordinates_Adjusted = false;

	public boolean m_Is_Zone = false;
	public boolean m_Is_MutableZone = false;
	public int m_iZone_ID;

	// the user name label, in image coordinates
	public int iUsername_X_StartPoint;
	public int iUsername_Y_StartPoint;
	public int iUsername_X_EndPoint;
	public int iUsername_Y_EndPoint;
	public int iUsername_Ascent;

	/**
	 * Draws the annotation with its points scaled by zoomFactoredX and zoomFactoredY; zoom scales
	 * the line thickness.
	 */
	public abstract void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom );

	/**
	 * Places the user name label right-aligned just below the annotation, measured in 10-point
	 * bold Arial.
	 */
	public void setAnnotationAttributes( double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		Rectangle rect = convertToRectangle( x_startPoint, y_startPoint, x_endPoint, y_endPoint );
		FontMetrics usernameFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( new Font( "Arial", Font.BOLD, 10 ) );
		iUsername_X_StartPoint = ( rect.x + rect.width ) - usernameFontMetrics.stringWidth( getUsername() );
		iUsername_Y_StartPoint = rect.y + rect.height;
		iUsername_X_EndPoint = iUsername_X_StartPoint + usernameFontMetrics.stringWidth( getUsername() );
		iUsername_Y_EndPoint = iUsername_Y_StartPoint + usernameFontMetrics.getHeight();
		iUsername_Ascent = usernameFontMetrics.getAscent();
	}

	/**
	 * Wang files may place marks past the image; the points are brought inside the image once.
	 */
	public void adjustCoOrdinates( int imageWidth, int imageHeight )
	{
		x_startPoint = Math.max( 0, Math.min( x_startPoint, imageWidth - 1 ) );
		x_endPoint = Math.max( 0, Math.min( x_endPoint, imageWidth - 1 ) );
		y_startPoint = Math.max( 0, Math.min( y_startPoint, imageHeight - 1 ) );
		y_endPoint = Math.max( 0, Math.min( y_endPoint, imageHeight - 1 ) );
		m_Is_Cordinates_Adjusted = true;
	}

	/**
	 * The rectangle spanned by two corner points given in any order.
	 */
	public static Rectangle convertToRectangle( int x1, int y1, int x2, int y2 )
	{
		return new Rectangle( Math.min( x1, x2 ), Math.min( y1, y2 ), Math.abs( x2 - x1 ), Math.abs( y2 - y1 ) );
	}

	public static boolean insideImage( int x, int y, int loadedImageWidth, int loadedImageHeight )
	{
		return x >= 0 && y >= 0 && x <= loadedImageWidth && y <= loadedImageHeight;
	}

	/**
	 * The box of the two points on screen at the zoom factors, or null when a corner falls outside
	 * the loaded image.
	 */
	protected Rectangle zoomedRectangle( double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight )
	{
		int x1 = (int)( x_startPoint * zoomFactoredX + 0.5 );
		int y1 = (int)( y_startPoint * zoomFactoredY + 0.5 );
		int x2 = (int)( x_endPoint * zoomFactoredX + 0.5 );
		int y2 = (int)( y_endPoint * zoomFactoredY + 0.5 );

		if( !insideImage( x1, y1, loadedImageWidth, loadedImageHeight ) || !insideImage( x2, y2, loadedImageWidth, loadedImageHeight ) )
			return null;
		return convertToRectangle( x1, y1, x2, y2 );
	}

	public String getUsername()
	{
		return strUserID == null ? "" : strUserID;
	}

	/**
	 * Line thickness on screen, at least one pixel.
	 */
	protected static int zoomedThickness( int thickness, float zoom )
	{
		int zoomed = (int)( thickness * zoom + 0.5f );
		return zoomed < 1 ? 1 : zoomed;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch ( CloneNotSupportedException e )
		{
			return null;
		}
	}
}

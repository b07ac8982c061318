package com.garlevel.annotations;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A straight line from the start to the end point. style 1 is dashed, the others solid; arrows
 * 1 puts a head at the start, 2 at the end, 3 at both.
 */
public class LineAnnotation extends BaseAnnotations
{
	public int thickness;
	public int style;
	public int arrows;
	public boolean m_IsWangAnnotation = false;

	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		int x1 = (int)( x_startPoint * zoomFactoredX + 0.5 );
		int y1 = (int)( y_startPoint * zoomFactoredY + 0.5 );
		int x2 = (int)( x_endPoint * zoomFactoredX + 0.5 );
		int y2 = (int)( y_endPoint * zoomFactoredY + 0.5 );

		if( !insideImage( x1, y1, loadedImageWidth, loadedImageHeight ) || !insideImage( x2, y2, loadedImageWidth, loadedImageHeight ) )
			return;

		// Wang thickness is in image pixels, the program's own in points
		int width = m_IsWangAnnotation ? zoomedThickness( thickness, (float)zoomFactoredX ) : zoomedThickness( thickness, zoom );
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor( new Color( color ) );
		if( style == 1 )
			g2.setStroke( new BasicStroke( width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{ 4f * width, 2f * width }, 0f ) );
		else
			g2.setStroke( new BasicStroke( width ) );
		g2.drawLine( x1, y1, x2, y2 );
		g2.setStroke( new BasicStroke( width ) );

		if( arrows == 1 || arrows == 3 )
			drawArrowHead( g2, x2, y2, x1, y1, width );
		if( arrows == 2 || arrows == 3 )
			drawArrowHead( g2, x1, y1, x2, y2, width );
	}

	/**
	 * A filled head at (toX, toY), pointing away from (fromX, fromY).
	 */
	private void drawArrowHead( Graphics2D g2, int fromX, int fromY, int toX, int toY, int width )
	{
		double angle = Math.atan2( toY - fromY, toX - fromX );
		double length = 6 + 3 * width;
		int[] xs = { toX, (int)( toX - length * Math.cos( angle - Math.PI / 7 ) ), (int)( toX - length * Math.cos( angle + Math.PI / 7 ) ) };
		int[] ys = { toY, (int)( toY - length * Math.sin( angle - Math.PI / 7 ) ), (int)( toY - length * Math.sin( angle + Math.PI / 7 ) ) };
		g2.fillPolygon( xs, ys, 3 );
	}
}

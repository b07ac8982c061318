package com.garlevel.annotations;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A hollow or filled ellipse inside the box of the two points.
 */
public class EllipseAnnotation extends BaseAnnotations
{
	public int thickness;
	public int fillColor;
	public boolean filled;

	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		int x1 = (int)( x_startPoint * zoomFactoredX + 0.5 );
		int y1 = (int)( y_startPoint * zoomFactoredY + 0.5 );
		int x2 = (int)( x_endPoint * zoomFactoredX + 0.5 );
		int y2 = (int)( y_endPoint * zoomFactoredY + 0.5 );

		if( !insideImage( x1, y1, loadedImageWidth, loadedImageHeight ) || !insideImage( x2, y2, loadedImageWidth, loadedImageHeight ) )
			return;

		Rectangle rect = convertToRectangle( x1, y1, x2, y2 );
		Graphics2D g2 = (Graphics2D)g;
		if( filled )
		{
			g2.setColor( new Color( fillColor ) );
			g2.fillOval( rect.x, rect.y, rect.width, rect.height );
		}
		g2.setColor( new Color( color ) );
		g2.setStroke( new BasicStroke( zoomedThickness( thickness, zoom ) ) );
		g2.drawOval( rect.x, rect.y, rect.width, rect.height );
	}
}

/*
 * Paints an ellipse annotation in the screen box that zoomedRectangle makes from its two points,
 * skipping it when a corner leaves the loaded image; the fill goes first so the outline lies on
 * top.
 */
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
		Rectangle rect = zoomedRectangle( zoomFactoredX, zoomFactoredY, loadedImageWidth, loadedImageHeight );
		if( rect == null )
			return;
		Graphics2D g2 = (Graphics2D)g;
		if( filled )
		{
			g2.setColor( new Color( fillColor ) );
			g2.fillOval( rect.x, rect.y, rect.width, rect.height );
		}
		g2.setColor( new Color( color ) );
		// Thickness 2 at zoom 0.2 rounds to 0, raised to one pixel.
		g2.setStroke( new BasicStroke( zoomedThickness( thickness, zoom ) ) );
		g2.drawOval( rect.x, rect.y, rect.width, rect.height );
	}
}

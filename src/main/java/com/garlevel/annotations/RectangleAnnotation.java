/*
 * Paints a rectangle annotation in the zoomed screen box: a filled one gets its fill first,
 * see-through at 40 percent when it is a highlight, which then draws no outline; otherwise the
 * outline follows in the draw colour.
 */
package com.garlevel.annotations;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A hollow or filled rectangle; a filled one that a Wang file marks as highlight (isHighLight) is
 * drawn see-through.
 */
public class RectangleAnnotation extends BaseAnnotations
{
	public int thickness;
	public int fillColor;
	public boolean filled;
	public boolean isHighLight = false;
	public boolean m_IsWangAnnotation = false;

	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		Rectangle rect = zoomedRectangle( zoomFactoredX, zoomFactoredY, loadedImageWidth, loadedImageHeight );
		if( rect == null )
			return;
		Graphics2D g2 = (Graphics2D)g;
		if( filled )
		{
			Composite composite = g2.getComposite();
			if( isHighLight )
				g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.4f ) );
			g2.setColor( new Color( fillColor ) );
			g2.fillRect( rect.x, rect.y, rect.width, rect.height );
			// Puts back the saved composite before the outline or any later drawing, so only the
			// highlight fill is see-through.
			g2.setComposite( composite );
			if( isHighLight )
				return;
		}
		// Thickness 3 at factor 0.5 gives (int)(1.5 + 0.5) = 2 pixels.
		int width = m_IsWangAnnotation ? zoomedThickness( thickness, (float)zoomFactoredX ) : zoomedThickness( thickness, zoom );
		g2.setColor( new Color( color ) );
		g2.setStroke( new BasicStroke( width ) );
		g2.drawRect( rect.x, rect.y, rect.width, rect.height );
	}
}

/*
 * Paints a highlight as a box filled at 40 percent opacity over the page in the zoomed screen box,
 * skipped when a corner falls outside the loaded image.
 */
package com.garlevel.annotations;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A see-through box of colour over the page, like a marker pen.
 */
public class HighLightAnnotation extends BaseAnnotations
{
	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		Rectangle rect = zoomedRectangle( zoomFactoredX, zoomFactoredY, loadedImageWidth, loadedImageHeight );
		if( rect == null )
			return;
		Graphics2D g2 = (Graphics2D)g;
		Composite composite = g2.getComposite();
		g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.4f ) );
		g2.setColor( new Color( color ) );
		g2.fillRect( rect.x, rect.y, rect.width, rect.height );
		// Restores the saved composite so later drawing on the same Graphics stays opaque.
		g2.setComposite( composite );
	}
}

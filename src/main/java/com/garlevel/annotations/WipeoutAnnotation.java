package com.garlevel.annotations;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A solid box (black, or white for colour -1) that hides the page under it.
 */
public class WipeoutAnnotation extends BaseAnnotations
{
	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight, float zoom )
	{
		Rectangle rect = zoomedRectangle( zoomFactoredX, zoomFactoredY, loadedImageWidth, loadedImageHeight );
		if( rect == null )
			return;
		g.setColor( new Color( color ) );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
	}
}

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
		int x1 = (int)( x_startPoint * zoomFactoredX + 0.5 );
		int y1 = (int)( y_startPoint * zoomFactoredY + 0.5 );
		int x2 = (int)( x_endPoint * zoomFactoredX + 0.5 );
		int y2 = (int)( y_endPoint * zoomFactoredY + 0.5 );

		if( !insideImage( x1, y1, loadedImageWidth, loadedImageHeight ) || !insideImage( x2, y2, loadedImageWidth, loadedImageHeight ) )
			return;

		Rectangle rect = convertToRectangle( x1, y1, x2, y2 );
		g.setColor( new Color( color ) );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
	}
}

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
		int x1 = (int)( x_startPoint * zoomFactoredX + 0.5 );
		int y1 = (int)( y_startPoint * zoomFactoredY + 0.5 );
		int x2 = (int)( x_endPoint * zoomFactoredX + 0.5 );
		int y2 = (int)( y_endPoint * zoomFactoredY + 0.5 );

		if( !insideImage( x1, y1, loadedImageWidth, loadedImageHeight ) || !insideImage( x2, y2, loadedImageWidth, loadedImageHeight ) )
			return;

		Rectangle rect = convertToRectangle( x1, y1, x2, y2 );
		Graphics2D g2 = (Graphics2D)g;
		Composite composite = g2.getComposite();
		g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.4f ) );
		g2.setColor( new Color( color ) );
		g2.fillRect( rect.x, rect.y, rect.width, rect.height );
		g2.setComposite( composite );
	}
}

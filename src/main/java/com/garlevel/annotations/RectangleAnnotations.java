package com.garlevel.annotations;

/**
 * Moves and resizes the box of an annotation in image coordinates, keeping it inside the image
 * (0..maxWidth, 0..maxHeight).
 */
public class RectangleAnnotations
{
	/**
	 * Puts the box given by its corners at dx, dy from where it is; a box that would leave the
	 * image is pushed back in whole.
	 */
	public BaseAnnotations moveAnnotation( BaseAnnotations annotation, int dx, int dy, int xStart, int xEnd, int yStart, int yEnd, int maxWidth, int maxHeight )
	{
		dx = keepInside( dx, Math.min( xStart, xEnd ), Math.max( xStart, xEnd ), maxWidth );
		dy = keepInside( dy, Math.min( yStart, yEnd ), Math.max( yStart, yEnd ), maxHeight );
		annotation.x_startPoint = xStart + dx;
		annotation.x_endPoint = xEnd + dx;
		annotation.y_startPoint = yStart + dy;
		annotation.y_endPoint = yEnd + dy;
		return annotation;
	}

	private static int keepInside( int delta, int low, int high, int max )
	{
		if( low + delta < 0 )
			return -low;
		if( high + delta > max )
			return max - high;
		return delta;
	}

	/**
	 * Moves the side or corner grabbed by dx, dy from the box it had when the resize began. side
	 * runs clockwise from north-west: 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S, 7 SW, 8 W; for a line 1 is
	 * its start point and 5 its end point.
	 */
	public BaseAnnotations resizeAnnotation( BaseAnnotations annotation, int dx, int dy, int xStart, int xEnd, int yStart, int yEnd, int side, int maxWidth, int maxHeight )
	{
		if( side == 1 || side == 7 || side == 8 )
			annotation.x_startPoint = clamp( xStart + dx, maxWidth );
		if( side == 3 || side == 4 || side == 5 )
			annotation.x_endPoint = clamp( xEnd + dx, maxWidth );
		if( side == 1 || side == 2 || side == 3 )
			annotation.y_startPoint = clamp( yStart + dy, maxHeight );
		if( side == 5 || side == 6 || side == 7 )
			annotation.y_endPoint = clamp( yEnd + dy, maxHeight );
		return annotation;
	}

	private static int clamp( int value, int max )
	{
		return Math.max( 0, Math.min( value, max ) );
	}
}

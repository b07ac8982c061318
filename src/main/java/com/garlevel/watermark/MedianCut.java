package com.garlevel.watermark;

import java.awt.Image;

/**
 * Median-cut colour reduction of the pixels WaterMark grabs; niplj's MedianCut does the work.
 */
class MedianCut extends com.garlevel.niplj.operations.MedianCut
{
	/**
	 * @param bitsPerPixel 15 or 16 for 5-5-5 or 5-6-5 pixels, otherwise ARGB
	 */
	MedianCut(int pixels[], int width, int height, int bitsPerPixel)
	{
		super(pixels, width, height, bitsPerPixel);
	}

	/**
	 * @return the image in at most 'colors' colours.
	 */
	Image convert(int colors)
	{
		return getMedianCutImage(colors);
	}
}

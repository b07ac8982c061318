/*
 * Per-pixel colour filter with two modes, chosen by constructor. The one-argument form brightens
 * every pixel, or darkens it when given exactly 1. The two-argument form keeps the colour and sets
 * alpha from the pixel's intensity measured against a threshold.
 */
package com.garlevel.watermark;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Filter which makes the image more transparent
 */
class TransparencyFilter extends RGBImageFilter
{
	private float ImageTransparency,ImageThreshold;
	private boolean isLighter = true;
	private boolean isModifyColor = false;

	public TransparencyFilter( float ImageTransparency)
	{
		// Lets RGBImageFilter filter a palette image through its colour map alone instead of pixel
		// by pixel.
		canFilterIndexColorModel = true;
		isModifyColor = true;

		if(ImageTransparency == 0)
		{
			isLighter = true;
			return;
		}
		
		if(ImageTransparency == 1)			
			isLighter = false;
	}

	public TransparencyFilter( float ImageThreshold,float ImageTransparency )
	{
		canFilterIndexColorModel = true;
		isModifyColor = false;
		this.ImageThreshold = ImageThreshold;
		this.ImageTransparency = ImageTransparency;
	}

	/* Overrides RGBImageFilter.filterRGB method.
	 */
	public int filterRGB(int x,int y, int rgb)
	{
		if(isModifyColor)
			return ModifyColorIntensity( rgb);
		else
			return ModifyColorTransparency( rgb );
	}

	private int ModifyColorIntensity( int rgb )
	{
		Color WaterMarkColor = new Color ( rgb );

		// Alpha is forced to 255, so the result is always opaque.
		if ( isLighter )
			return (WaterMarkColor.brighter().getRGB() & 0x00ffffff) | 0xff000000;
		else
			return (WaterMarkColor.darker().getRGB() & 0x00ffffff) | 0xff000000;
	}

	private int ModifyColorTransparency(int rgb)
	{
		try
		{
			// average intensity of the pixel in the range 0..1
			float intensity = (((rgb&0x00ff0000)>>16)+((rgb&0x0000ff00)>>8)+(rgb&0x000000ff))/765.0f;
			int alpha;

			// White gives intensity 1.0; with threshold 0.8 and transparency 0.75, alpha is
			// (int)(191.25+0.5)=191, while black stays at 255.
			if(intensity < ImageThreshold)
				alpha = 255;
			else
				alpha = (int)((ImageTransparency*255.0f)+0.5f);
	
			return (rgb & 0x00ffffff) | (alpha<<24);
		}
		catch(Throwable th)
		{
			th.printStackTrace();
		}

		return rgb;
	}

}

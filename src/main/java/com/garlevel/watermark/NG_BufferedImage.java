/*
 * Holds one decoded image: its size, pixel buffer, bits per pixel, colour mask and a palette split
 * into red, green and blue arrays. invert and checkIfImageGray read only the palette, so each
 * array must already hold NoOfColors entries.
 */
package com.garlevel.watermark;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;

public class NG_BufferedImage
{
	public int[] Palette_Red,Palette_Green,Palette_Blue;
	public DirectColorModel RGBMask;
	public Dimension ImageDimension;
	public Object DataBuffer;
	public int BitsPerPixel,NoOfColors,ScanSize;
	public volatile int NoOfRowsSet;
	public int XDPI,YDPI;
	public boolean isGrey;
	public volatile boolean isPropertiesSet,isImageComplete;

	public NG_BufferedImage()
	{
		ImageDimension = new Dimension();
		// A screen 640 pixels wide counts as 72 DPI and any other width as 96; both axes share the
		// value.
		XDPI = ((Toolkit.getDefaultToolkit().getScreenSize()).width==640)?72:96;
		YDPI = XDPI;
		isPropertiesSet = isImageComplete = isGrey = false;
	}

	protected void finalize() throws Throwable
	{
		Palette_Red = null;
		Palette_Green = null;
		Palette_Blue = null;
		DataBuffer = null;
		RGBMask = null;
		ImageDimension = null;
	}

	void invert()
	{
		// Grey or 24-bit images stay unchanged; otherwise each channel becomes 255 minus itself,
		// so 200 becomes 55.
		if(isGrey==true || BitsPerPixel==24)
			return;

		for(int x=0;x<NoOfColors;x++)
		{
			Palette_Red[x] = 255-Palette_Red[x];
			Palette_Blue[x] = 255-Palette_Blue[x];
			Palette_Green[x] = 255-Palette_Green[x];
		}
	}
	
	
	/**
	 * Sets isGrey and returns it. A palette counts as grey only if every entry has equal red,
	 * green and blue; images of 24 bits per pixel or more are never grey.
	 */
	public final boolean checkIfImageGray() throws Exception
	{
		if(this.BitsPerPixel >= 24)
		{
			this.isGrey = false;
			return this.isGrey;
		}

		for(int intX=0; intX<this.NoOfColors; intX++)
		{
			// XOR of equal channels is zero, so any nonzero result means the entry is not grey.
			if((Palette_Red[intX]^Palette_Blue[intX])!= 0 ||
				(Palette_Red[intX]^Palette_Green[intX])!= 0)
			{
				this.isGrey = false;
				return isGrey;
			}
		}

		this.isGrey = true;

		return isGrey;
	}

}

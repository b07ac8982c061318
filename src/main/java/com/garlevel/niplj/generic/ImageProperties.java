package com.garlevel.niplj.generic;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.ColorModel;

/**
 * The ImageProperties class provides methods to retrieve information about the
 * following image properties:
 * <ul>	
 * <li> Image size </li>
 * <li> Image resolution </li>
 * <li> Compression format </li>
 * <li> ColorModel </li>
 * <li> FileFormat </li>
 * </ul>
 */
public class ImageProperties
{
	//Image Types:
	/** Grey 8bit image.*/
	public static int IMAGETYPE_GREY = (1<<7);	//128
	/** True color 24 bit image.*/
	public static int IMAGETYPE_COLOR = 2;
	/** Binary image.*/
	public static int IMAGETYPE_BINARY = 1;
	/** Binary color image.*/
	public static int IMAGETYPE_BINARY_COLOR = 3;

	/** Byte color.*/
	public static int IMAGETYPE_BYTE_COLOR = 10;
	/**
	 * Each grey type keeps bit 7 (128) of IMAGETYPE_GREY and adds a width bit, so testing bit 7
	 * separates grey from colour.
	 */
	public static int IMAGETYPE_BYTE_GREY = (1<<7 | 1<<3);	//136
	public static int IMAGETYPE_BYTE_RGB = 96;
	/**
	 * IMAGETYPE_BYTE_BGR and IMAGETYPE_INT_COLOR are both 32, so the two cannot be told apart by
	 * value.
	 */
	public static int IMAGETYPE_BYTE_BGR = 32;
	public static int IMAGETYPE_4BIT_GREY = (1<<7 | 1<<2);	//132
	public static int IMAGETYPE_4BIT_COLOR = 6;
	public static int IMAGETYPE_SHORT_COLOR = 18;
	public static int IMAGETYPE_SHORT_GREY = (1<<7 | 1<<4);	//144
	/**
	 * These fields are public and not final, so any code can change them at run time.
	 */
	public static int IMAGETYPE_INT_COLOR = 32;

	/** Constant for Unknown format.*/
	public static final String UNKNOWN_FORMAT = "Unknown";
	/** Constant string for TIFF format.*/
	public static final String TIFF_FORMAT = "Tif/Tiff";
	/** Constant string for BMP format.*/
	public static final String BMP_FORMAT = "Bmp";
	/** Constant string for JPEG format.*/
	public static final String JPEG_FORMAT = "Jpeg";
	/** Constant string for PCX format.*/
	public static final String PCX_FORMAT = "Pcx";
	/** Constant string for GIF format.*/
	public static final String GIF_FORMAT = "Gif";
	/** Constant string for DCX format.*/
	public static final String DCX_FORMAT = "Dcx";
	/** Constant string for PNG format.*/
	public static final String PNG_FORMAT = "Png";
	/** The image width.*/
	public int iWidth=0; 
	/** The image height.*/
	public int iHeight=0; 
	/** The image type.*/
	public int iImageType=0;

	/** X resolution.*/
	public int iXDpi=0;
	/** Y resolution.*/
	public int iYDpi=0;
	/** iScanSize */
	public int iScanSize = 0;

	/** Number of color.*/
	public int iNoOfColors = 0;
	/** Compression type.*/
	public int iCompression = 0;
	/** Format of the file.*/
	public String sFormat = UNKNOWN_FORMAT; 
	/** ColorModel Objects.*/
	public ColorModel ColorModelObj;


	/** 
	 * This gives the image dimensions required to be accessed using this class
	 * @return Image dimensions of this class
	 */
	public Dimension getImageSize()
	{
		// A new Dimension is returned on every call, so changing it does not affect this object.
		return (new Dimension(this.iWidth,this.iHeight));
	}
	
	/**
	 * This gives the X, Y resolutions required to be accessed using this class
	 * @return Resolution of this class
	 */
	public Point getResolution()
	{
		// The result is a Point with x as X dpi and y as Y dpi, not a location; a new Point is
		// returned each call.
		return(new Point(this.iXDpi,this.iYDpi));
	}

	/**
	 * This returns the colormodel object of this image
	 * @return ColorModel of this class
	 */
	public ColorModel getColorModel()
	{
		// The stored reference is returned, not a copy, and may be null if it was never set.
		return(this.ColorModelObj);
	}
	/**
	 * This returns the compression used for this image.
	 * @return Compression of the image of this class
	 */
	public int getCompression()
	{
		return(this.iCompression);
	}

	/**
	 * The result is one of the *_FORMAT strings, UNKNOWN_FORMAT until set.
	 */
	public String getFileFormat()
	{
		return(this.sFormat);
	}

}

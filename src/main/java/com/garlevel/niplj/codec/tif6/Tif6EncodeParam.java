package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.generic.Defaults;

public class Tif6EncodeParam extends EncodeParam
{
	private int 					mi_CompressionType = Defaults.COMPRESSION_NO;
	private int 					mi_StripSize;		
	private boolean 				m_WriteInLittleEndian = true;

/**
 * Constructor.
 */
	public Tif6EncodeParam()
	{
		super(1);
	}

/**
 * Constructor.
 * @param xDpi 					dpi for x-axis
 * @param yDpi 					dpi for y-axis
 */
	public Tif6EncodeParam(int xDpi, int yDpi)
	{
		super(1, xDpi, yDpi);
	}

/**
 * Constructor.
 * @param	compressionType		compression type of desired encoding.
 */
	public Tif6EncodeParam(int compressionType)
	{
		super(1);		
		this.mi_CompressionType = compressionType;
	}

/**
 * Constructor.
 * @param	compressionType		compression type of desired encoding.
 * @param xDpi 					dpi for x-axis
 * @param yDpi 					dpi for y-axis
 */
	public Tif6EncodeParam(int compressionType,int xDpi, int yDpi)
	{
		super(1, xDpi, yDpi);		
		this.mi_CompressionType = compressionType;
	}

/**
 * Constructor.
 * @param	writeFormat		format in which file is to be written i.e Little-Endian or Big-Endian.
 */
	public Tif6EncodeParam(boolean writeFormat)
	{
		super(1);		
		this.m_WriteInLittleEndian = writeFormat;
	}

/**
 * Constructor.
 * @param	writeFormat		format in which file is to be written i.e Little-Endian or Big-Endian.
 * @param xDpi 					dpi for x-axis
 * @param yDpi 					dpi for y-axis
 */
	public Tif6EncodeParam( boolean writeFormat, int xDpi, int yDpi)
	{
		super(1);		
		this.m_WriteInLittleEndian = writeFormat;

		m_iXDPI = xDpi;
		m_iYDPI = yDpi;
	}

/**
 * Constructor.
 * @param	stripSize		StripSize in bytes.
 */
	public Tif6EncodeParam(long stripSize)
	{
		super(1);		
		this.mi_StripSize = (int)stripSize;
	}

/**
 * Constructor.
 * @param	stripSize		StripSize in bytes.
 * @param xDpi 					dpi for x-axis
 * @param yDpi 					dpi for y-axis
 */
	public Tif6EncodeParam( long stripSize, int xDpi, int yDpi)
	{
		super(1, xDpi, yDpi);		
		this.mi_StripSize = (int)stripSize;
	}
	
/**
 * @param	compressionType		compression type of desired encoding.
 */
	public void setCompression(int compressionType)		
	{
		this.mi_CompressionType = compressionType;
	}
	
/**
 * @return	type of compression used for encoding.
 */
	public int getCompressionType()
	{
		return this.mi_CompressionType;
	}

/**
 * @param	writeFormat		format in which file is to be written i.e Little-Endian or Big-Endian.
 */
	public void setWritingFormat(boolean writeFormat)		
	{
		this.m_WriteInLittleEndian = writeFormat;
	}
	
/**
 * @return	Format of written file.
 */
	public boolean getWritingFormat()
	{
		return this.m_WriteInLittleEndian;
	}

/**
 * @param	stripSize		StripSize in bytes.
 */
	public void setStripSize(int stripSize)		
	{
		this.mi_StripSize = stripSize;
	}
	
/**
 * @return	StripSize in bytes.
 */
	public int getStripSize()
	{
		return this.mi_StripSize;
	}
	
}

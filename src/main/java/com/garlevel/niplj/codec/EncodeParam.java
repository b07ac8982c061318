package com.garlevel.niplj.codec;

/**
 * Parameters of an encode: the file format (NIPLJ's TIFF_FORMAT, BMP_FORMAT, JPEG_FORMAT,
 * GIF_FORMAT) and the resolution written into the file.
 */
public class EncodeParam
{
	public int m_iFileFomat;
	public int m_iXDPI = 96;
	public int m_iYDPI = 96;

	public EncodeParam(int fileFormat)
	{
		m_iFileFomat = fileFormat;
	}

	public EncodeParam(int fileFormat, int xDpi, int yDpi)
	{
		m_iFileFomat = fileFormat;
		m_iXDPI = xDpi;
		m_iYDPI = yDpi;
	}
}

package com.garlevel.niplj.codec.jpeg;

import com.garlevel.niplj.codec.EncodeParam;

/**
 * Parameters of the JPEG encoding: quality (1-100) and the resolution written into JFIF.
 */
public class JpegEncodeParam extends EncodeParam
{
	private int m_iQuality = 75;

	public JpegEncodeParam()
	{
		super(3);
	}

	public JpegEncodeParam(int quality, int xDpi, int yDpi)
	{
		super(3, xDpi, yDpi);
		m_iQuality = quality;
	}

	public int getQuality()
	{
		return m_iQuality;
	}
}

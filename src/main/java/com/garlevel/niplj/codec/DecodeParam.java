package com.garlevel.niplj.codec;

import java.awt.Container;

/**
 * Parameters of a decode: the page to decode (from 1), the form of the returned pixels
 * (0 as the format holds them, 128 ARGB ints, 2 RGB bytes, 4 BGR bytes) and the number of
 * rows handed to the consumer at a time (0: the whole image at once).
 */
public class DecodeParam
{
	protected int m_iPageNo = 1;
	protected int m_iReturnType;
	protected int m_iUpdateAfterRows;
	protected int m_iMode;
	protected Container m_Container;

	public DecodeParam(int returnType)
	{
		m_iReturnType = returnType;
	}

	public DecodeParam(int pageNo, int returnType)
	{
		m_iPageNo = pageNo;
		m_iReturnType = returnType;
	}

	public DecodeParam(int pageNo, int returnType, int updateAfterRows)
	{
		this(pageNo, returnType);
		m_iUpdateAfterRows = updateAfterRows;
	}

	/**
	 * @param mode the mode an HTML page is laid out in
	 * @param container the AWT container an HTML page is drawn on
	 */
	public DecodeParam(int pageNo, int returnType, int mode, Container container)
	{
		this(pageNo, returnType);
		m_iMode = mode;
		m_Container = container;
	}

	public int getPageNoToDecode()
	{
		return m_iPageNo;
	}

	public int getReturnType()
	{
		return m_iReturnType;
	}

	public int getUpdateAfterRows()
	{
		return m_iUpdateAfterRows;
	}

	public Container getContainer()
	{
		return m_Container;
	}
}

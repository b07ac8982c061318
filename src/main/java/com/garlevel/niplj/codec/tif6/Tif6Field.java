package com.garlevel.niplj.codec.tif6;

/**
 * One entry of a TIFF image file directory: tag, type, count, the inline value or the
 * offset of the values, and the values themselves (byte[] or int[]).
 */
public class Tif6Field implements Cloneable
{
	public short	m_siTagCode;
	public short	m_siType;
	public int		m_iLength;
	public int		m_iValue;
	public Object	m_DataObject;

	public Object clone()
	{
		Tif6Field field = new Tif6Field();
		field.m_siTagCode = m_siTagCode;
		field.m_siType = m_siType;
		field.m_iLength = m_iLength;
		field.m_iValue = m_iValue;
		if (m_DataObject instanceof byte[])
			field.m_DataObject = ((byte[]) m_DataObject).clone();
		else if (m_DataObject instanceof int[])
			field.m_DataObject = ((int[]) m_DataObject).clone();
		else
			field.m_DataObject = m_DataObject;
		return field;
	}
}

/*
 * Carries a decode source plus either a row count between updates or a begin and end byte offset;
 * fields a constructor leaves unset stay zero.
 */
package com.garlevel.niplj.codec.pcx;

import com.garlevel.niplj.codec.DecodeParam;

public class PcxDecodeParam extends DecodeParam
{
    public int m_iBeginOffset;

    public int m_iEndOffset;

    public PcxDecodeParam(int iSource)
    {
        super(iSource);
    }

    public PcxDecodeParam(int iSource, int iUpdateAfterRows)
    {
        super(iSource);
        m_iUpdateAfterRows = iUpdateAfterRows;
    }

    public PcxDecodeParam(int iSource, int iBeginOffset, int iEndOffset)
    {
        super(iSource);
        m_iBeginOffset = iBeginOffset;
        m_iEndOffset = iEndOffset;
    }
}

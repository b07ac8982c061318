package com.garlevel.niplj.codec.dcx;

import com.garlevel.niplj.codec.pcx.PcxDecodeParam;
import com.garlevel.niplj.codec.pcx.PcxDecoder;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;

import java.awt.image.ImageProducer;
import java.io.IOException;

/**
 * <p>Title : DCXDecoder.java </p>
 * <p>Description : Decodes a single page of a DCX image.</p>
 * <p>The requested page is handed to a <code>PcxDecoder</code>, which is returned as the <BR>
 * <code>ImageProducer</code>. <BR>
 */

public class DcxDecoder
{
	private PcxDecoder		m_decoder;
	private RandomInputStream m_InputStream;
	private int				m_iPagenumber = -1;
	private int				m_iReturnType ;
	private Dcx     		m_Dcx;

	/**
	 * Construter invoked when wants to decode dcx image in normal mode.
	 *
	 * @param m_InputStream 	Input Stream for the dcx file.
	 * @param oDecodeParams		DecodeParams for the decoding.
	 */
	public DcxDecoder(RandomInputStream m_InputStream, DcxDecodeParam oDecodeParams )
	{
		byte[] RawBytes = new byte[Dcx.SIZEOFDCXHEADER] ;
		this.m_InputStream = m_InputStream;
		this.m_iPagenumber = oDecodeParams.getPageNoToDecode();
		this.m_iReturnType = oDecodeParams.getReturnType();
		m_InputStream.setCurrentPosition(0);
		m_InputStream.readFully();

		try{
		m_InputStream.read(RawBytes);
		}catch(IOException e){ e.printStackTrace(); }

		m_Dcx = new Dcx(); m_Dcx.setBytes(RawBytes);
	}

	/**
	 *Returns a <code>PcxDecoder</code> for the requested page,
	 *or null if the page cannot be decoded.
	 *@throws NGIMException
	 */
	public ImageProducer getImageProducer() throws NGIMException
	{
		try
		{
			int iPageOffset = 0;
			int iPageEnd = 0;

			//m_iPagenumber starts at 1, the page table starts at 0.
			iPageOffset = m_Dcx.PageTable[m_iPagenumber-1];
			iPageEnd = m_Dcx.PageTable[m_iPagenumber];

			// the last page runs to the end of the stream
			if(iPageEnd == 0 ) iPageEnd = m_InputStream.getTotalLength();

		    if(iPageOffset==Dcx.TERMINATOR)
				throw new NGIMException(-7009);

			PcxDecodeParam oPcxDecodeParam = new PcxDecodeParam( m_iReturnType,iPageOffset,iPageEnd );
			return(new PcxDecoder(oPcxDecodeParam,m_InputStream));
		}catch(Exception e){  e.printStackTrace();  }
		return(null);
	}

}

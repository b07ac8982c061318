/*
 * Parses a DCX header: a 4-byte id followed by a table of 1024 page offsets, each value assembled
 * least significant byte first. getPageCount reads the header from the start of the stream, fills
 * Id and PageTable through setBytes, and counts table entries up to the first zero.
 */
package com.garlevel.niplj.codec.dcx;

import com.garlevel.niplj.io.RandomInputStream;

import java.io.IOException;

/**
 * <p>Description : DCX header information. All values are stored LSB first. All sizes in bytes.</p>
 */
public class Dcx
{
	public final static int SINGLEPLANE = 1;
	public final static int VGAPALSIZE = 768;
	public final static double INCHTOMTR = 39.37;
	public final static int SIZEOFPCXHEADER = 128;
	public final static int SIZEOFRGBTRIPLET = 3;
	/**
	 * 4100 = 4 id bytes + (MAXPAGES+1) * 4 = 4 + 1024*4, which is exactly what setBytes consumes.
	 */
	public final static int SIZEOFDCXHEADER = 4100;
	public final static int NOPAGES = 0;
	public final static int TERMINATOR = 0;
	public final static int MAXPAGES = 1023;
	public final static int DCXID = 0x3ADE68B1;
	public final static int FIRSTOFFSET = 4100;

	int Id ;
	int[] PageTable = new int[MAXPAGES+1] ;

	void setBytes (byte[] RawBytes)
	{
		int iOffset = 0;
		// Bytes B1 68 DE 3A in that order give 0x3ADE68B1, the value of DCXID.
		Id = ( (RawBytes[0]&0xFF)|((RawBytes[1]<<8)&0xFF00)|((RawBytes[2]<<16)&0xFF0000)|((RawBytes[3]<<24)&0xFF000000) );
		iOffset += 4;
		for(int iPageIndex= 0; iPageIndex <= MAXPAGES; iPageIndex++)
		{
			PageTable[iPageIndex] = ((RawBytes[iOffset]&0xFF)|((RawBytes[iOffset+1]<<8 )&0xFF00)|((RawBytes[iOffset+2]<<16)&0xFF0000)|((RawBytes[iOffset+3]<<24)&0xFF000000));
			iOffset += 4;
		}
	}

	/**
	 * Returns the number of pages in the dcx image.
	 *
	 * @param m_InputStream InputStream of the dcx image
	 */
	public int getPageCount(RandomInputStream m_InputStream) throws IOException
	{
		int iPageCount = 0;
		// The header sits at byte 0, so the stream is rewound before reading.
		m_InputStream.setCurrentPosition(0);

		byte RawBytes[] = new byte[SIZEOFDCXHEADER] ;
		m_InputStream.read(RawBytes);
		setBytes(RawBytes);

		// A zero entry ends the table: offsets 4100, 9000, 0 give a count of 2.
		for(int iPageIndex = 0; PageTable[iPageIndex] != TERMINATOR; iPageIndex++)
			iPageCount ++ ;

		return (iPageCount) ;
	}

}

package com.garlevel.niplj.codec.pcx;

import com.garlevel.niplj.codec.FileFormatDecoder;
import com.garlevel.niplj.generic.ImageProperties;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;

import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;

/**
 * Parses the PCX file and performs the decoding of PCX files into a uncompressed
 * format which is displayable.
 */
public class PcxDecoder extends FileFormatDecoder
{
	// Variable Declarations
	private Pcx m_Pcx;

	private RandomInputStream m_RandomInputStream;

	private boolean isImage24Bit;    // for 24-bit image

	// Pallete variables
	private byte[] Palette_Blue;

	private byte[] Palette_Green;

	private byte[] Palette_Red;

	private int m_iBeginOffset;

	private int m_iEndOffset;

	// -- Constructors
	public PcxDecoder(PcxDecodeParam pcxDecodeParam, RandomInputStream randomInputStream) throws NGIMException, IOException
	{
		super(pcxDecodeParam, randomInputStream);
		isImage24Bit = false;

		m_RandomInputStream = randomInputStream;
		m_iBeginOffset = pcxDecodeParam.m_iBeginOffset;
		m_iEndOffset = pcxDecodeParam.m_iEndOffset;
		// Zero means no end was given, so the whole stream is the image and the trailing palette
		// is read from its real end.
		if (m_iEndOffset == 0)
		{
			m_iEndOffset = m_RandomInputStream.getTotalLength();
		}
		m_RandomInputStream.setCurrentPosition(m_iBeginOffset);
		m_RandomInputStream.setLEReadFormat();
		m_Pcx = new Pcx();
	}

	public void finalize() throws Throwable
	{
		super.finalize();
		m_Pcx = null;
	}

	// -- Public methods
	public void decode() throws NGIMException, Exception, Error
	{
		m_RandomInputStream.setCurrentPosition(m_iBeginOffset);
		setImageProperties();
		setPropertiesInConsumer();
		setImageData();
	}

	// -- Private methods
	private void setImageProperties() throws NGIMException, Exception
	{
		byte header[] = new byte[128];

		m_RandomInputStream.read(header);
		m_Pcx.setPcxHeader(header);

		if (m_Pcx.Planes > 1)
		{
			isImage24Bit = true;
			// Planes are stored one after another per scan line, so the full line is BytesPerLine
			// times Planes, e.g. 3 planes of 101 bytes give 303.
			int iBytesPerLine = m_Pcx.BytesPerLine * m_Pcx.Planes;
			// The product must fit in the short field it is written back into.
			if (m_Pcx.BytesPerLine <= 0 || iBytesPerLine > Short.MAX_VALUE)
			{
				throw new Exception("Invalid PCX header");
			}
			m_Pcx.BytesPerLine = (short) iBytesPerLine;
		}

		// based on the BitsPerPixel set the no of colors
		int nooftempcolors = 0;
		byte m_BitsPerPixel = m_Pcx.BitsPerPixel;

		if (isImage24Bit == false)
		{
			if (m_BitsPerPixel == 1)
			{
				nooftempcolors = 2;
			}
			else if (m_BitsPerPixel == 4)
			{
				nooftempcolors = 16;
			}
			else
			{
				nooftempcolors = 256;
			}
		}

		// Extract the palette from the header. When it is not usable (8 bit
		// images, or an all black 16 colour palette) the 256 colour palette
		// is read from the last 768 bytes of the file instead.
		boolean shiftPalette = true;
		if (m_BitsPerPixel == 1 || m_BitsPerPixel == 4)
		{
			Palette_Blue = new byte[16];
			Palette_Green = new byte[16];
			Palette_Red = new byte[16];

			if (m_BitsPerPixel != 1)
			{
				int j = 0;
				for (int i = 0; i < nooftempcolors * 3; i += 3, j++)
				{
					Palette_Blue[j] = m_Pcx.Palette[i + 2];
					Palette_Green[j] = m_Pcx.Palette[i + 1];
					Palette_Red[j] = m_Pcx.Palette[i];

					// A 16 colour palette that is all zero is taken as absent, and the 256 colour
					// palette at the file end is used instead.
					if (Palette_Red[j] != 0 || Palette_Green[j] != 0 || Palette_Blue[j] != 0)
					{
						shiftPalette = false;
					}
				}
			}
			else
			{
				Palette_Blue[0] = 0;
				Palette_Green[0] = 0;
				Palette_Red[0] = 0;

				Palette_Blue[1] = (byte) 0xFF;
				Palette_Green[1] = (byte) 0xFF;
				Palette_Red[1] = (byte) 0xFF;

				shiftPalette = false;
			}
		}


		// Also reached for 8-bit and multi-plane images, because shiftPalette starts true and only
		// the 1 and 4 bit branches clear it.
		if (shiftPalette)
		{
			nooftempcolors = 256;
			m_BitsPerPixel = 8;

			Palette_Blue = new byte[256];
			Palette_Green = new byte[256];
			Palette_Red = new byte[256];
			m_Pcx.Palette = new byte[768];

			int tempreadpos = m_RandomInputStream.getCurrentPosition();
			// The 768-byte palette is the last 3 * 256 bytes before m_iEndOffset; multi-plane
			// images have none, so it is only read for indexed images. The read position is
			// restored afterwards so pixel decoding continues after the header.
			if (!isImage24Bit)
			{
				m_RandomInputStream.setCurrentPosition(m_iEndOffset - 3 * nooftempcolors);

				m_RandomInputStream.read(m_Pcx.Palette);
			}

			int count = 0;
			for (int i = 0; i < nooftempcolors * 3; i += 3, count++)
			{
				Palette_Blue[count] = m_Pcx.Palette[i + 2];
				Palette_Green[count] = m_Pcx.Palette[i + 1];
				Palette_Red[count] = m_Pcx.Palette[i];
			}

			m_RandomInputStream.setCurrentPosition(tempreadpos);
		}

		int rem = 0, tempscansize = 0;

		// in case of odd images the width is calculated by last scanned
		// coordinate minus the first scaned coordinate
		int tempimgwidth = m_Pcx.XMax - m_Pcx.XMin + 1;
		m_ImageProperties.iWidth = tempimgwidth;
		m_ImageProperties.iHeight = m_Pcx.YMax - m_Pcx.YMin + 1;

		switch (m_BitsPerPixel)
		{
		case 1:
			// Rounded up below: a 1-bit row of 13 pixels needs 13 / 8 = 1 byte plus 1 for the
			// remainder, 2 bytes.
			tempscansize = tempimgwidth / 8;
			rem = tempimgwidth % 8;
			break;

		case 4:
			tempscansize = tempimgwidth / 2;
			rem = tempimgwidth % 2;
			break;

		case 8:
			tempscansize = tempimgwidth;
			rem = 0;
			break;
		}

		if (rem != 0)
		{
			tempscansize++;
		}
		// 24 bit images: one scan entry per pixel
		if (isImage24Bit == true)
		{
			tempscansize = tempimgwidth;
		}

		// the decoded rows must fit in the scan lines declared by the header
		if (tempimgwidth <= 0 || m_ImageProperties.iHeight <= 0 || m_Pcx.BytesPerLine <= 0)
		{
			throw new Exception("Invalid PCX header");
		}
		if (isImage24Bit == true)
		{
			int planeBytes = m_Pcx.BytesPerLine / 3;
			// An odd width needs a padding byte in each plane, so each plane must be strictly
			// wider than the image; copyBGRByteArrayToARGBIntArray relies on this layout.
			boolean fits = (tempimgwidth % 2 == 0) ? tempimgwidth <= planeBytes : tempimgwidth < planeBytes;
			if (!fits)
			{
				throw new Exception("Invalid PCX header");
			}
		}
		else if (tempscansize > m_Pcx.BytesPerLine)
		{
			throw new Exception("Invalid PCX header");
		}

		// check if imagetype with 1bit is binary or not
		if (m_BitsPerPixel == 1)
		{
			m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BINARY;
		}
		else if (m_BitsPerPixel == 4)
		{
			m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_4BIT_COLOR;
		}
		else
		{
			m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_COLOR;
		}
		// for 24 bit image
		if (isImage24Bit == true)
			m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_RGB;

		m_ImageProperties.iXDpi = m_Pcx.HRes;
		m_ImageProperties.iYDpi = m_Pcx.VRes;
		m_ImageProperties.iScanSize = tempscansize;
		m_ImageProperties.iNoOfColors = nooftempcolors;
		m_ImageProperties.iCompression = 1;
		m_ImageProperties.sFormat = "Pcx";

		// set color model here
		if (isImage24Bit == true)
		{
			m_ImageProperties.ColorModelObj = new DirectColorModel(24, 0x00FF0000, 0x0000FF00, 0x000000FF);
		}
		else
		{
			m_ImageProperties.ColorModelObj = new IndexColorModel(m_BitsPerPixel, nooftempcolors, Palette_Red,
					Palette_Green, Palette_Blue);
		}
	}

	public int getOffset(int iImageIndex) throws NGIMException, IOException
	{
		return 1;
	}

	private void setImageData() throws IOException, Exception
	{
		// top-down left-right, complete scan lines, single pass
		setHints(14);
		if (isDecodeAborted)
		{
			throw new Exception("Production aborted");
		}

		int i = 0, j = 0, k = 0;
		int imagebytecounter = 0;
		byte value = 0;
		byte currentbyte[] = new byte[1];

		// the output buffer holds iUpdateAfterRows decoded rows
		int temp = m_ImageProperties.iHeight - m_iUpdateAfterRows;
		int iUpdateAfterRows = m_iUpdateAfterRows;
		if (temp < 0)
			iUpdateAfterRows = m_ImageProperties.iHeight;
		// Each buffered row takes BytesPerLine bytes, and the buffer never holds more rows than
		// the image has.
		byte[] outbuf = new byte[m_Pcx.BytesPerLine * iUpdateAfterRows];
		for (i = 0; i < m_ImageProperties.iHeight; i++)
		{
			// RLE encoding

			// read and decode the bytes till totalscanline is
			// completed

			j = 0;


			do
			{
				m_RandomInputStream.read(currentbyte);
				imagebytecounter++;

				// extract the run and value from the byte

				// if top 2 bits are set to 1 then this is a run
				// length else its the value
				// run length is stored in the bottom 6 bits of
				// the 1st byte and the value in 2nd byte
				if ((currentbyte[0] & 0xC0) == 0xC0) // 192
				{
					byte temp2 = 0;

					// the run has to be masked with 3Fh
					temp2 = (byte) (currentbyte[0] & 0x3F);
					value = temp2;

					// the value follows the run length byte, so
					// read that
					m_RandomInputStream.read(currentbyte);
					imagebytecounter++;
				}
				else
				{
					// its just value and the run is of length 1
					value = 1;
				}

				// now write out the value : write value no of
				// times
				// with the value
				while (value != 0)
				{
					// Run bytes past the end of the scan line are dropped, so a run never carries
					// into the next row.
					if (j < m_Pcx.BytesPerLine)
					{
						outbuf[k + j] = currentbyte[0];
						j++;
						value--;
					}
					else
					{
						value = 0;
					}
				}
			}
			while (j < m_Pcx.BytesPerLine);

			// once the scan line is complete, pass the buffered rows on
			// every iUpdateAfterRows rows
			temp = i + 1;
			// A full buffer is passed on and refilled from offset 0.
			if (temp % iUpdateAfterRows == 0)
			{
				if (isImage24Bit)
				{
					int iTempInt[] = new int[iUpdateAfterRows * m_ImageProperties.iWidth];
					copyBGRByteArrayToARGBIntArray(outbuf, 0, iTempInt, 0, iUpdateAfterRows * m_ImageProperties.iWidth,
							m_Pcx.BytesPerLine / 3);

					update(null, iTempInt);
				}
				else
				{
					update(null, outbuf);
				}
				k = 0;
			}
			else
			{
				// Rows are packed with iScanSize stride for indexed images, which is at most
				// BytesPerLine, so the trailing padding of each row is overwritten by the next
				// row.
				if (isImage24Bit)
					k = k + m_Pcx.BytesPerLine;
				else
					k = k + m_ImageProperties.iScanSize;
			}
		}
		// The last rows when the height is not a multiple of iUpdateAfterRows; the whole buffer is
		// passed, including rows left from the previous batch.
		if (k != 0)
		{
			if (isImage24Bit)
			{
				int iTempInt[] = new int[iUpdateAfterRows * m_ImageProperties.iWidth];
				copyBGRByteArrayToARGBIntArray(outbuf, 0, iTempInt, 0, iUpdateAfterRows * m_ImageProperties.iWidth,
						m_Pcx.BytesPerLine / 3);

				update(null, iTempInt);
			}
			else
			{
				update(null, outbuf);
			}
		}
	}

	/**
	 * Source rows hold three planes of oddWidthOffset bytes each, red then green then blue; each
	 * output pixel is opaque 0xFFRRGGBB.
	 */
	public void copyBGRByteArrayToARGBIntArray(byte[] srcByteBGRData, int srcByteOffSet, int[] destByteARGBData,
			int destByteOffSet, int iDataSizeInPixels, int oddWidthOffset) throws Exception
	{
		int iOutCount = destByteOffSet;
		int iInCount = srcByteOffSet;

		// byte colour values widened to int
		int iByteToIntShift0 = 0;
		int iByteToIntShift1 = 0;
		int iByteToIntShift2 = 0;
		int NPixel = 0;

		for (int i = 0; i < iDataSizeInPixels; i++)
		{
			byte r = srcByteBGRData[iInCount];
			byte g = srcByteBGRData[iInCount + oddWidthOffset];
			byte b = srcByteBGRData[iInCount + (oddWidthOffset * 2)];

			iInCount++;

			// -----------------------------------------------------------------------
			// ODD WIDTH IMAGE SUPPORT : at the end of a plane row skip
			// the other two planes of the scan line
			// ----------------------------------------------------------------------
			if ((m_ImageProperties.iWidth % 2) == 0)
			{
				// Even width: after the last red byte of a row, skip the green and blue planes to
				// reach the next row's red plane.
				if ((iInCount % oddWidthOffset) == 0)
				{
					iInCount = iInCount + (oddWidthOffset * 2);
				}
			}
			else
			{
				// Odd width: the jump happens one byte earlier and skips the padding byte too.
				// Example: with plane width 5 and width 3, offsets 0 to 3 are read, then the next
				// row starts at 5 * 3 = 15.
				if ((iInCount % oddWidthOffset) == (oddWidthOffset - 1))
				{
					iInCount = iInCount + (oddWidthOffset * 2) + 1;
				}
			}

			// -----------------------------------------------------------------------
			// ODD WIDTH IMAGE SUPPORT ENDS
			// ----------------------------------------------------------------------

			iByteToIntShift0 = (r << 16) & 0x00FF0000;
			iByteToIntShift1 = (g << 8) & 0x0000FF00;
			iByteToIntShift2 = (b) & 0x000000FF;

			NPixel = 0xFF000000 | iByteToIntShift0 | iByteToIntShift1 | iByteToIntShift2;

			destByteARGBData[iOutCount++] = (NPixel);
		}
	}
}

package com.garlevel.niplj.generic;

import com.garlevel.niplj.codec.tif6.TableStore;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;

/**
 * Operations on the image buffer: negation, rotation and resizing.
 */
public class NG_BufferedImageOperations extends NG_BufferedImage
{
	/**
	 * Per-column accumulators for the resize; each slot sums the weighted samples of one target
	 * column and is divided by OriginalArea in calcRow.
	 */
	private float alphas[];
	private float reds[];
	private float greens[];
	private float blues[];
	/**
	 * Source width times source height, which is the total weight every target pixel receives, so
	 * sum / OriginalArea gives the area average.
	 */
	private float OriginalArea;
	private Rectangle SourceTileCoordinates;
	/**
	 * Bit and byte split of one source row, set in resizeImageBuffer and used by cutSingleRow.
	 */
	private int BeforePixels, FullBytes, RemainingPixels;
	private static final IndexColorModel GrayColorModel = new IndexColorModel(
		8, 256, TableStore.gClrMap8BitGR, TableStore.gClrMap8BitGR,
		TableStore.gClrMap8BitGR
	);
	private static final DirectColorModel RGBColorModel = new DirectColorModel(
		24, 0x00ff0000, 0x0000ff00, 0x000000ff
	);
	public static final int ROTATE_0 = 0;
	public static final int ROTATE_90 = 90;
	public static final int ROTATE_180 = 180;
	public static final int ROTATE_270 = 270;
	public static final int ROTATE_360 = 360;

	/** Method to negate the Image Data in the buffer*/
	public void negateImageBuffer()
	{
		byte r[], g[], b[];

		// Palette images are negated by replacing the color model only; the pixel indices stay
		// untouched.
		if(BitsPerPixel!=24)
		{
			r = new byte[NoOfColors];
			g = new byte[NoOfColors];
			b = new byte[NoOfColors];

			for(int i=0; i<NoOfColors; i++)
			{
				r[i] = (byte)(255-((int)Palette_Red[i] & 0xff));
				g[i] = (byte)(255-((int)Palette_Green[i] & 0xff));
				b[i] = (byte)(255-((int)Palette_Blue[i] & 0xff));
			}

			colormodel = new IndexColorModel(BitsPerPixel, NoOfColors, r, g, b);
			r = g = b = null;
		}
		else
		{
			// 24-bit data is packed int ARGB. The top byte is kept and only the three color bytes
			// are inverted, e.g. 0xFF102030 becomes 0xFFEFDFCF.
			int nData[] = (int[])DataBuffer;

			for(int i=0; i<nData.length; i++)
				nData[i] = (((nData[i]>>24)&0xff)<<24)|
						   ((255-((nData[i]>>16)&0xff))<<16)|
						   ((255-((nData[i]>>8)&0xff))<<8)|
						   (255-(nData[i]&0xff));

			nData = null;
		}
	}

	/** Method to rotate the Image Data in the buffer
	 * @param nAngle is the amount of angle by which the buffer has to be rotated.
	*/
	public void rotateImageBuffer(double nAngle)
	{
		// The angle is compared exactly with the constants, so any other value (e.g. 45) leaves
		// the buffer as it is.
		if(nAngle==ROTATE_0 || nAngle==ROTATE_360)
			return;

		// If the angle of rotation is 180
		if(nAngle == ROTATE_180)
		{
			int i, j, x, y, yMax;

			// If the data buffer is of type byte arrary
			if(DataBuffer instanceof byte[])
			{
				// 1 and 4-bit pixels are packed, so they are mirrored into a new buffer; 8-bit is
				// reversed in place.
				byte bData[]=(byte[])DataBuffer, bTmpData[]=null;

				// If the type is bitonal or 16 color
				if(BitsPerPixel==1 || BitsPerPixel==4)
				{
					// Create a temporary buffer and initialize it to 0xff.
					bTmpData = new byte[bData.length];
					// Every bit starts at 1, and only source pixels whose bit is 0 clear a bit in
					// the target. So padding bits end up set.
					for(i=0; i<bTmpData.length; i++)
						bTmpData[i] = (byte)0xff;
				}

				// If the type is bitonal, then reverse each bit in the buffer.
				if(BitsPerPixel==1)
				{
					// Each scanline is mirrored bit by bit into the temporary
					// buffer, and the scanlines are written in reverse order.
					// Black pixels clear the corresponding bit in the target.
					x = ImageDimension.height-1;
					y = ImageDimension.width-1; 

					for(i=0; i<ImageDimension.height; i++)
					{
						for(j=y, yMax=0; j>=0; j--, yMax++)
						{
							// Bit 0 of a byte is its most significant bit, matching rotateByte, so
							// mask 0 tests 0x80.
							int mask1 = j % 8;
							int shift1 = j/8;
							byte virtualByte=bData[i*ScanSize + shift1];
							int mask2 = yMax % 8;
							int shift2 = yMax/8;
							byte virtualByte2=bTmpData[x*ScanSize + shift2];
							switch(mask1)
							{
								case 0:
									if((virtualByte & 0x80) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 1:
									if((virtualByte & 0x40) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 2:
									if((virtualByte & 0x20) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 3:
									if((virtualByte & 0x10) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 4:
									if((virtualByte & 0x08) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 5:
									if((virtualByte & 0x04) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 6:
									if((virtualByte & 0x02) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
								case 7:
									if((virtualByte & 0x01) == 0)
										virtualByte2 = rotateByte(virtualByte2, mask2);
									break;
							}
							bTmpData[x*ScanSize + shift2] = virtualByte2;
						}

						x--;
					}

					DataBuffer = null; 
					DataBuffer = bTmpData;
					bTmpData = null; 
					bData = null;
				}

				// If the type is 16 color, then reverse each nibble position in the buffer.
				if(BitsPerPixel==4)
				{
					// Same as above, with one nibble per pixel.
					x = ImageDimension.height-1;
					y = ImageDimension.width-1; 

					for(i=0; i<ImageDimension.height; i++)
					{
						for(j=y, yMax=0; j>=0; j--, yMax++)
						{
							// Position 0 is the high nibble and 1 the low nibble, as
							// rotate4BitByte expects.
							int mask1 = j % 2;
							int shift = j/2;
							byte virtualByte=bData[i*ScanSize + shift];
							int mask2 = yMax % 2;
							int shift2 = yMax/2;
							byte virtualByte2=bTmpData[x*ScanSize + shift2];
							switch(mask1)
							{
								case 0:
									virtualByte2 = rotate4BitByte((byte)((virtualByte & 0xf0) | ((virtualByte >> 4) & 0x0f)),virtualByte2,mask2);
									break;
								case 1:
									virtualByte2 = rotate4BitByte((byte)((virtualByte & 0x0f) | ((virtualByte & 0x0f) << 4)),virtualByte2,mask2);
									break;
							}
							bTmpData[x*ScanSize + shift2] = virtualByte2;
						}

						x--;
					}

					DataBuffer = null; 
					DataBuffer = bTmpData;
					bTmpData = null; 
					bData = null;
				}
				else if(BitsPerPixel==8)
				{
					int lastindex = bData.length-1, midindex;

					// Exchange each value to its position in the reverse direction.
					for(i=0, lastindex=bData.length-1, midindex=lastindex>>1; i<=midindex; i++)
					{
						byte b = bData[i];
						bData[i] = bData[lastindex-i];
						bData[lastindex-i] = (byte)(0xff & b);
					}
					DataBuffer = null; 
					DataBuffer = bData;
					bData = null;
				}
			}
			else if(DataBuffer instanceof int[])
			{
				int nData[] = (int[])DataBuffer;
				int lastindex = nData.length-1, midindex, nTmp;

				// Exchange each value to its position in the reverse direction.
				for(i=0, lastindex=nData.length-1, midindex=lastindex>>1; i<=midindex; i++)
				{
					nTmp = nData[i];
					nData[i] = nData[lastindex-i];
					nData[lastindex-i] = nTmp;
				}

				DataBuffer = null; 
				DataBuffer = nData;
				nData = null;
			}
		}
		// If the angle of rotation is 90 or 270
		else if(nAngle == ROTATE_90 || nAngle == ROTATE_270)
		{
			int nTmpSize = 0;
			Dimension d1 = new Dimension(ImageDimension.height, ImageDimension.width);

			if(BitsPerPixel==1)
			{
				// Rounds the new row width up to whole bytes: this equals (width+7)>>3, e.g. width
				// 10 gives 2 bytes per row.
				nTmpSize = (((d1.width+7)>>3)<<3)>>3;
			}
			else
			{
				if(BitsPerPixel==4)
				{
					// Two pixels per byte, rounded up, e.g. width 5 gives 3 bytes.
					if((d1.width & 0x01) == 0x01)
						nTmpSize = ((d1.width+1)>>1);
					else
						nTmpSize = (d1.width>>1);
				}
				else if(BitsPerPixel==8 || BitsPerPixel==24)
				{
					nTmpSize = d1.width;
				}
			}

			// If the data buffer is a byte array buffer
			if(DataBuffer instanceof byte[])
			{
				// The sizes use the swapped dimensions: the new row length is the old height, and
				// there are old-width rows.
				byte bTmpData[] = new byte[nTmpSize * d1.height];
				byte bData[] = (byte[])DataBuffer;
				int i, j, x, y, xMax, yMax;

				for(y=0; y<bTmpData.length; y++)
					bTmpData[y] = (byte)0xff;

				if(BitsPerPixel==1)
				{
					x = 0;
					xMax = d1.width-1;

					// At 90 degrees, source row i goes to target column width-1-i, walking down.
					// At 270 degrees it goes to column i, walking up from the bottom.
					if(nAngle==ROTATE_270)
					{
						xMax = 0;
						yMax = d1.height-1;
					}

					for(i=0; i<ImageDimension.height; i++)
					{
						if(nAngle==ROTATE_270)
							yMax = d1.height-1;
						else
							yMax = 0;

						for(j=0; j<ImageDimension.width; j++)
						{
							int mask1 = j % 8;
							int shift1 = j/8;
							byte virtualByte=bData[i*ScanSize + shift1];
							int mask2 = xMax % 8;
							int shift2 = xMax/8;
							byte virtualByte2=bTmpData[yMax*nTmpSize + shift2];
							switch(mask1)
							{
								case 0:
									if((virtualByte & 0x80) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 1:
									if((virtualByte & 0x40) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 2:
									if((virtualByte & 0x20) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 3:
									if((virtualByte & 0x10) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 4:
									if((virtualByte & 0x08) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 5:
									if((virtualByte & 0x04) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 6:
									if((virtualByte & 0x02) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
								case 7:
									if((virtualByte & 0x01) == 0)
										virtualByte2 = rotateByte(virtualByte2,mask2);
									break;
							}
							bTmpData[yMax*nTmpSize + shift2] = virtualByte2;
							if(nAngle==ROTATE_270)
								yMax--;
							else
								yMax++;
						}

						if(nAngle==ROTATE_270)
							xMax++;
						else
							xMax--;
					}
				}

				if(BitsPerPixel==4)
				{
					x = 0;
					xMax = d1.width-1;

					if(nAngle==ROTATE_270)
					{
						xMax = 0;
						yMax = d1.height-1;
					}

					for(i=0; i<ImageDimension.height; i++)
					{
						if(nAngle==ROTATE_270)
							yMax = d1.height-1;
						else
							yMax = 0;

						for(j=0; j<ImageDimension.width; j++)
						{
							int mask1 = j % 2;
							int shift1 = j/2;
							byte virtualByte=bData[i*ScanSize + shift1];
							int mask2 = xMax % 2;
							int shift2 = xMax/2;
							byte virtualByte2=bTmpData[yMax*nTmpSize + shift2];
							switch(mask1)
							{
								case 0:
									virtualByte2 = rotate4BitByte((byte)((virtualByte & 0xf0) | ((virtualByte >> 4) & 0x0f)),virtualByte2,mask2);
									break;
								case 1:
									virtualByte2 = rotate4BitByte((byte)((virtualByte & 0x0f) | ((virtualByte & 0x0f) << 4)),virtualByte2,mask2);
									break;
							}
							bTmpData[yMax*nTmpSize + shift2] = virtualByte2;
							if(nAngle==ROTATE_270)
								yMax--;
							else
								yMax++;
						}
						if(nAngle==ROTATE_270)
							xMax++;
						else
							xMax--;
					}
				}
				else if(BitsPerPixel==8)
				{
					x = 0;
					xMax = d1.width-1;

					if(nAngle==ROTATE_270)
					{
						xMax = 0;
						yMax = d1.height-1;
					}

					for(i=0; i<ImageDimension.height; i++)
					{
						if(nAngle==ROTATE_270)
							yMax = d1.height-1;
						else
							yMax = 0;

						for(j=0; j<ImageDimension.width; j++)
						{
							bTmpData[yMax*nTmpSize + xMax] = bData[i*ScanSize + j];
							if(nAngle==ROTATE_270)
								yMax--;
							else
								yMax++;
						}
						if(nAngle==ROTATE_270)
							xMax++;
						else
							xMax--;
					}
				}

				// ScanSize and ImageDimension are only updated after the data is copied, because
				// the loops above index the source with the old values.
				ScanSize = nTmpSize;
				ImageDimension = d1;
				DataBuffer = null;
				DataBuffer = bTmpData;
				bTmpData = null;
				bData = null;
			}
			// If the data buffer is an int array buffer
			else if(DataBuffer instanceof int[])
			{
				int nTmpData[] = new int[nTmpSize * d1.height];
				int nData[] = (int[])DataBuffer;
				int x, y;

				if(BitsPerPixel==24)
				{
					x = 0;
					y = d1.width-1;

					if(nAngle==ROTATE_270)
					{
						y = 0;
						x = d1.height-1;
					}

					for(int i=0; i<ImageDimension.height; i++)
					{
						if(nAngle==ROTATE_270)
							x = d1.height-1;
						else
							x = 0;

						for(int j=0; j<ImageDimension.width; j++)
						{
							nTmpData[x*nTmpSize + y] = nData[i*ScanSize + j];
							if(nAngle==ROTATE_270)
								x--;
							else
								x++;
						}
						if(nAngle==ROTATE_270)
							y++;
						else
							y--;
					}
				}

				ScanSize = nTmpSize;
				ImageDimension = d1;
				DataBuffer = null;
				DataBuffer = nTmpData;
				nData = null;
				nTmpData = null;
			}
			m_ImageProperties.iWidth = d1.width;
			m_ImageProperties.iHeight = d1.height;
		}

		// Marks every row as loaded so cutSingleRow does not wait on rows of the rotated buffer.
		NoOfRowsSet = ImageDimension.height;
	}

	/** Method to combine the nibbles of two bytes
	* @param b1 is the source byte whose nibble is taken.
	* @param b2 is the destination byte whose other nibble is kept.
	* @param mask2 is the nibble position in the destination byte (0 - high, 1 - low)
	* @return combined byte
	*/
	private byte rotate4BitByte(byte b1, byte b2, int mask2)
	{
		byte b3=b1;

		switch(mask2)
		{
			case 0:
				b3 = (byte)(((b2 & 0x0f) | (b1 & 0xf0))&0xff);
				break;
			case 1:
				b3 = (byte)(((b1 & 0x0f) | (b2 & 0xf0))&0xff);
				break;
		}

		return b3;
	}

	/** Method to clear a bit of a byte at a specific position
	* @param b is the byte to be changed.
	* @param mask is the bit position to be cleared (0 - most significant bit)
	* @return changed byte
	*/
	private byte rotateByte(byte b,int mask)
	{
		switch(mask)
		{
			case 0:
				b = (byte)(b&0x7f);
				break;
			case 1:
				b = (byte)(b&0xbf);
				break;
			case 2:
				b = (byte)(b&0xdf);
				break;
			case 3:
				b = (byte)(b&0xef);
				break;
			case 4:
				b = (byte)(b&0xf7);
				break;
			case 5:
				b = (byte)(b&0xfb);
				break;
			case 6:
				b = (byte)(b&0xfd);
				break;
			case 7:
				b = (byte)(b&0xfe);
				break;
		}

		return b;
	}

	/** Method to resize the Image Data in the buffer
	* @param nMaxSize is the maximum size which the overall image buffer to be resized.
	*/
	public void resizeImageBuffer( int nMaxSize )
	{
		// Only the width is capped unless the image is taller than wide, in which case the height
		// is capped. E.g. 1000x500 with max 400 becomes 400x200, and 300x900 becomes 133x400. The
		// aspect ratio is kept and the result is truncated.
		double nX = ImageDimension.width, nY = ImageDimension.height;
		double nRatio = 1.0d;

		if( nX > nMaxSize && nY <= nX )
		{
			nRatio = (double)nMaxSize / nX;
			nX = nMaxSize;
			nY = nY * nRatio;
		}
		else if( nY > nX )
		{
			if( nY > nMaxSize )
			{
				nRatio = (double)nMaxSize / nY;
				nY = nMaxSize;
				nX = nX * nRatio;
			}
		}

		resizeImageBuffer( (int)nX, (int)nY );
	}

	/** Method to resize the Image Data in the buffer
	* @param nNewWidth is the resized width of the buffer
	* @param nNewHeight is the resized height of the buffer
	*/
	public void resizeImageBuffer( int nNewWidth, int nNewHeight )
	{
		// Same size means no work, and the pixel format stays unchanged too.
		if( ImageDimension.width == nNewWidth && ImageDimension.height == nNewHeight )
			return;

		// The source tile is the whole image at origin 0,0, so BeforePixels is always 0 here.
		SourceTileCoordinates = new Rectangle( ImageDimension.width, ImageDimension.height );
		// The accumulators hold one value per resized column
		alphas = new float[Math.max(ImageDimension.width, nNewWidth)];

		if(BitsPerPixel!=1)
		{
			reds = new float[Math.max(ImageDimension.width, nNewWidth)];
			greens = new float[Math.max(ImageDimension.width, nNewWidth)];
			blues = new float[Math.max(ImageDimension.width, nNewWidth)];
		}

		int size = SourceTileCoordinates.width;
		OriginalArea = (float)size * SourceTileCoordinates.height;
		switch(BitsPerPixel)
		{
			case 1:
				BeforePixels=((SourceTileCoordinates.x & 7)==0)?
							  0:8-(SourceTileCoordinates.x & 7);
				// FullBytes and RemainingPixels are only set when the row reaches at least one
				// full byte.
				if((SourceTileCoordinates.x+size)>=8)
				{
					FullBytes = (size-BeforePixels)>>3;
					RemainingPixels = (size-BeforePixels) & 7;
				}
				break;
			case 4:
				BeforePixels=(SourceTileCoordinates.x & 1);
				FullBytes=(size-BeforePixels)>>1;
				RemainingPixels=(size-BeforePixels) & 1;
				break;
			case 8:
			case 24:
				FullBytes = size;
				break;
		}

		// If zoom throws, the exception is swallowed and the buffer, size and format keep their
		// old values.
		try
		{
			Object o = zoom( DataBuffer, ImageDimension.width, ImageDimension.height, nNewWidth, nNewHeight );
			ImageDimension.width = nNewWidth;
			ImageDimension.height = nNewHeight;
			DataBuffer = null;
			DataBuffer = o;
			o = null;

			// After a resize the image is always 8-bit gray (grey input) or packed
			// 24-bit RGB (colour input), whatever the input depth was.
			if( isGrey )
			{
				colormodel = GrayColorModel;
				BitsPerPixel = 8;
				m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_COLOR;
			}
			else
			{
				colormodel = RGBColorModel;
				BitsPerPixel = 24;
				m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_RGB;
			}

			m_ImageProperties.iWidth = nNewWidth;
			m_ImageProperties.iHeight = nNewHeight;
			m_ImageProperties.ColorModelObj = colormodel;
			ScanSize = nNewWidth;
		}
		catch( Exception e ) {}
	}

	/** Method to resize the Image Data in the buffer
	* @param src is the source buffer
	* @param nOrgWidth is the buffer width
	* @param nOrgHeight is the buffer height
	* @param nZoomedWidth is the resized buffer width
	* @param nZoomedHeight is the resized buffer height
	*/
	protected Object zoom(Object src, int nOrgWidth, int nOrgHeight, int nZoomedWidth, int nZoomedHeight) throws NGIMException, Exception, Error
	{
		if(isGrey)
			return zoomGrey( (byte[])src, nOrgWidth, nOrgHeight, nZoomedWidth, nZoomedHeight );
		else
			return zoomColor( src, nOrgWidth, nOrgHeight, nZoomedWidth, nZoomedHeight );
	}

	/** Method to resize the gray Image Data in the buffer
	* @param src is the source buffer
	* @param nOrgWidth is the buffer width
	* @param nOrgHeight is the buffer height
	* @param nZoomedWidth is the resized buffer width
	* @param nZoomedHeight is the resized buffer height
	*/
	private Object zoomGrey(byte src[], int nOrgWidth, int nOrgHeight, int nZoomedWidth, int nZoomedHeight) throws NGIMException, Exception, Error
	{
		// Area-averaging resize. Each source pixel is split into nZoomedWidth units and each
		// target pixel spans nOrgWidth units, so both rows have the same length. For example, 3
		// source pixels to 2 target pixels: each source pixel is 2 units, each target pixel is 3
		// units, and the middle source pixel adds weight 1 to both targets.
		byte virtualstrip[] = new byte[nOrgWidth];
		byte zoomstrip[] = new byte[nZoomedWidth*nZoomedHeight];
		int dest_y, alphasum, source_y, source_x, resultHeight;
		float k = 0;

		try
		{
			resultHeight=0;
			dest_y=0;
			source_y = 0;

			// for each row
			for(int done_height=nZoomedHeight; source_y<nOrgHeight; )
			{
				// cut row
				cutSingleRow(src, source_y, virtualstrip);
				if(resultHeight==0)
				{
					// initialize new line
					for(int i=0; i<nZoomedWidth; i++)
						alphas[i] = 0;

					// resultHeight counts the source-height units still needed to finish the
					// current target row, out of nOrgHeight.
					resultHeight=nOrgHeight;
				}
				// Vertical weight of this source row for the current target row: the smaller of
				// its unused share and the share still needed.
				int t_d_h=done_height<resultHeight?done_height:resultHeight;

				alphasum = source_x = 0;
				for(int t_d_w=nOrgWidth, t_s_w=0; source_x < nOrgWidth; )
				{
					if(t_s_w==0)
					{
						t_s_w = nZoomedWidth;
						int vitual_pixel = virtualstrip[source_x] & 0xff;
						// Gray values are read through the red palette entry of the index.
						k = (float)Palette_Red[vitual_pixel];
					}

					int wg = t_s_w<t_d_w?t_s_w:t_d_w;
					alphas[alphasum] += (k*wg)*t_d_h;
					t_s_w -= wg;
					if(t_s_w==0)
						source_x++;

					t_d_w -= wg;
					if(t_d_w==0)
					{
						alphasum++;
						t_d_w = nOrgWidth;
					}
				}

				resultHeight -= t_d_h;
				if( resultHeight==0 )
				{
					calcRow( zoomstrip, dest_y, nZoomedWidth );
					// duplicate the row while the source row covers more target rows
					while( (done_height -= t_d_h) >= t_d_h && t_d_h==nOrgHeight )
					{
						System.arraycopy( zoomstrip, dest_y*nZoomedWidth, zoomstrip, ++dest_y*nZoomedWidth, nZoomedWidth );
					}
					dest_y++;
				}
				else
					done_height -= t_d_h;

				if(done_height==0)
				{
					done_height = nZoomedHeight;
					source_y++;
				}
			}
		}
		catch(Exception e){}

		virtualstrip = null;
		return zoomstrip;
	}

	/** Method to resize the color Image Data in the buffer
	* @param input is the source buffer
	* @param nOrgWidth is the buffer width
	* @param nOrgHeight is the buffer height
	* @param nZoomedWidth is the resized buffer width
	* @param nZoomedHeight is the resized buffer height
	*/
	private int[] zoomColor(Object input, int nOrgWidth, int nOrgHeight, int nZoomedWidth, int nZoomedHeight) throws NGIMException, Exception, Error
	{
		byte virtual_data[] = null;
		int virtual_data_i[] = null;
		int result_buffer[];
		int dest_y=0, alphasum, source_y, source_x, resultHeight;
		float k = 0, r = 0, g = 0, b = 0, a = 0, ws;

		// Only 4, 8 and 24-bit input is accepted here; 1-bit color data throws NGIMException.
		if(BitsPerPixel==4 || BitsPerPixel==8)
			virtual_data = new byte[nOrgWidth];
		else if(BitsPerPixel==24)
			virtual_data_i = new int[nOrgWidth];
		else
			throw new NGIMException(-7020);

		result_buffer = new int[nZoomedHeight*nZoomedWidth];

		resultHeight=0;
		source_y = 0;
		for(int done_height=nZoomedHeight; source_y < nOrgHeight;)
		{
			if(BitsPerPixel==24)
				cutSingleRow( (int[])input, source_y, virtual_data_i );
			else
				cutSingleRow( (byte[])input, source_y, virtual_data );
			if(resultHeight==0)
			{
				// initialize new line
				for(int i=0; i<nZoomedWidth; i++)
					alphas[i] = 0;

				// Copying the zeroed alphas clears the three color accumulators in one step.
				System.arraycopy( alphas, 0, reds, 0, nZoomedWidth );
				System.arraycopy( alphas, 0, greens, 0, nZoomedWidth );
				System.arraycopy( alphas, 0, blues, 0, nZoomedWidth );
				resultHeight=nOrgHeight;
			}

			int t_d_h=done_height<resultHeight?done_height:resultHeight;
			alphasum = source_x = 0;
			for(int t_d_w=nOrgWidth, t_s_w=0, i; source_x < nOrgWidth;)
			{
				if(t_s_w==0)
				{
					t_s_w = nZoomedWidth;
					// Palette pixels count as fully opaque.
					a = 255;
					i = 0;
					switch(BitsPerPixel)
					{
						case 4:
							i = (int)virtual_data[i+source_x] & 0xff;
							r = (float)Palette_Red[i];
							g = (float)Palette_Green[i];
							b = (float)Palette_Blue[i];
							break;
						case 8:
							i = (int)virtual_data[i+source_x] & 0xff;
							r = (float)Palette_Red[i];
							g = (float)Palette_Green[i];
							b = (float)Palette_Blue[i];
							break;
						case 24:
							i = virtual_data_i[i+source_x];
							a = RGBMask.getAlpha(i);
							// cutSingleRow already inverted the color bits, so inverting them
							// again here restores the original components.
							r = 255-RGBMask.getRed(i);
							g = 255-RGBMask.getGreen(i);
							b = 255-RGBMask.getBlue(i);
							break;
					}
				}

				int wg = t_s_w<t_d_w?t_s_w:t_d_w;
				ws = ((float)wg) * t_d_h;
				alphas[alphasum] += ws*a;
				reds[alphasum] += ws*r;
				greens[alphasum] += ws*g;
				blues[alphasum] += ws*b;

				t_s_w -= wg;
				if(t_s_w==0)
					source_x++;

				t_d_w -= wg;
				if(t_d_w==0)
				{
					alphasum++;
					t_d_w = nOrgWidth;
				}
			}
			resultHeight -= t_d_h;
			if( resultHeight==0 )
			{
				calcRow( result_buffer, dest_y, nZoomedWidth );
				// duplicate the row while the source row covers more target rows
				while( (done_height -= t_d_h) >= t_d_h && t_d_h==nOrgHeight )
				{
					System.arraycopy( result_buffer, dest_y*nZoomedWidth, result_buffer, ++dest_y*nZoomedWidth, nZoomedWidth );
				}
				dest_y++;
			}
			else
				done_height -= t_d_h;

			if(done_height==0)
			{
				done_height = nZoomedHeight;
				source_y++;
			}
		}

		virtual_data = null;
		virtual_data_i = null;
		return result_buffer;
	}

	/** Method to calculate color data for a row using the partial ARGB data
	* The data is finally stored in the data buffer as a packed int value
	* @param result is the result buffer where the data has to be updated
	* @param loc specifies the place inside the buffer to update
	* @param width is the width of the row
	*/
	private void calcRow( int result[], int loc, int width )
	{
		// Rounds to the nearest integer and clamps each channel to 0..255 before packing as ARGB.
		int i=loc*width, a=0, rd=0, g=0, b=0;

		for( int k=0; k < width; k++ )
		{
			a = (int)(alphas[k]/OriginalArea+0.5f);
			rd = (int)(reds[k]/OriginalArea+0.5f);
			g = (int)(greens[k]/OriginalArea+0.5f);
			b = (int)(blues[k]/OriginalArea+0.5f);

			if(a<0) a=0;
			else if(a>255) a=255;

			if(rd<0) rd=0;
			else if(rd>255) rd=255;

			if(g<0) g=0;
			else if(g>255) g=255;

			if(b<0) b=0;
			else if(b>255) b=255;

			result[i++] = (a<<24) | (rd<<16) | (g<<8) | b;
		}
	}

	/** Method to calculate the bytes for a row using the partial alpha byte values
	* @param result is the result buffer where the data has to be updated
	* @param loc specifies the place inside the buffer to update
	* @param width is the width of the row
	*/
	private void calcRow( byte result[], int loc, int width )
	{
		for( int i=loc*width, j=0, k=0; j < width; j++ )
		{
			// The gray version truncates instead of rounding, and clamps only the upper end.
			k = (int)(alphas[j]/OriginalArea);
			result[i++] = (byte)(k>255?255:(k&0xff));
		}
	}

	/** Method to cut a single row from a byte data. The data to be cut is 
	* calculated based on the selection.
	* @param src is the source buffer where the data has to be cut from
	* @param row specifies the place inside the buffer to cut
	* @param dest is the result buffer where the data has to be updated
	*/
	private void cutSingleRow(byte src[], int row, byte dest[]) throws Exception
	{
		int xReal, xVirtual=0;
		int nPthree;

		row += SourceTileCoordinates.y;
		try
		{
			// wait until the row has been loaded
			while(NoOfRowsSet <= row)
			{
				try{ Thread.sleep(1000); } catch(InterruptedException e1) {}
			}

			switch(BitsPerPixel)
			{
				case 1:
					xReal = row*ScanSize + SourceTileCoordinates.x/8;

					if(BeforePixels>0)
					{
						for(int j=BeforePixels; j>=1; j--)
							dest[xVirtual++] = (byte)((src[xReal] & 1<<j)==0?0:1);
						xReal++;
					}

					if(FullBytes>0)
					{
						for(int i=0; i<FullBytes; i++)
						{
							// Each byte value indexes 8 consecutive entries of Extract1Bit, one
							// per pixel, so the offset is value*8.
							nPthree = src[xReal++] & 0xff;
							nPthree <<= 3;
							System.arraycopy( TableStore.Extract1Bit, nPthree, dest, xVirtual, 8 );
							xVirtual += 8;
						}
					}

					if(RemainingPixels>0)
					{
						for(int j=7, i=0; i<RemainingPixels; i++, j--)
							dest[xVirtual++] = (byte)((src[xReal]&(1<<j))==0?0:1);
					}

					break;
				case 4:

					xReal = row*ScanSize + SourceTileCoordinates.x/2;

					if(BeforePixels>0)
						dest[xVirtual++] = (byte)(src[xReal++] & 0xf);

					if(FullBytes>0)
					{
						for(int i=0; i<FullBytes; i++)
						{
							// Two entries per byte value in Extract4Bit, so the offset is value*2.
							nPthree = src[xReal++] & 0xff;
							nPthree <<= 1;
							System.arraycopy( TableStore.Extract4Bit, nPthree, dest, xVirtual, 2 );
							xVirtual += 2;
						}
					}

					if(RemainingPixels>0)
						dest[xVirtual++] = (byte)((src[xReal]&0xf0)>>4);
					break;
				case 8:
					System.arraycopy( src, row*ScanSize + SourceTileCoordinates.x, dest, xVirtual, FullBytes );
					break;
				case 24:
					System.arraycopy( src, row*ImageDimension.width*3 + SourceTileCoordinates.x*3, dest, xVirtual, FullBytes*3 );
					break;
			}
		}
		catch(Exception e){ throw e; }
	}

	/** Method to cut a single row from int data, inverting the color
	* components and setting the alpha bits. The data to be cut is 
	* calculated based on the selection.
	* @param src is the source buffer where the data has to be cut from
	* @param row specifies the place inside the buffer to cut
	* @param dest is the result buffer where the data has to be updated
	*/
	private void cutSingleRow(int src[], int row, int dest[]) throws Exception, Error
	{
		row += SourceTileCoordinates.y;
		// wait until the row has been loaded
		while(NoOfRowsSet <= row)
		{
			try{ Thread.sleep(1000); } catch(InterruptedException e1) {}
		}

		int srcPos = row*ImageDimension.width + SourceTileCoordinates.x;
		// alpha is all ones, so each value is the bitwise inverse of the source with the alpha
		// mask bits forced on.
		int alpha = ~0 & ~0, alphaMask = RGBMask.getAlphaMask();

		for(int i=0; i<FullBytes; i++)
			dest[i] = (alpha&(~src[srcPos+i]))|alphaMask;
	}

	/**
	* FINALIZATION METHOD <BR><BR>
	*/
	public void finalize() throws Throwable
	{
		alphas = null;
		reds = null;
		greens = null;
		blues = null;
		SourceTileCoordinates = null;
		super.finalize();
	}
}

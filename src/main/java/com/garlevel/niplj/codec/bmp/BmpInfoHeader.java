/*
 * Reads and writes the BMP info header (40 bytes, after a 14-byte file header by default) and the
 * color palette that follows it, keeping each field in a public member. readBmpInfoHeader fills
 * the fields in stored order. Then, only for 1-, 4- or 8-bit images, it loads the palette into
 * RGBQuad. writeBmpInfoHeader writes the same fields in the same order, then writes RGBQuad when
 * it is set. setColorPalette builds RGBQuad from an IndexColorModel, so calling it before writing
 * is how a palette gets into the output.
 */
package com.garlevel.niplj.codec.bmp;

import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomOutputStream;

import java.awt.image.IndexColorModel;
import java.io.IOException;

/**********************************************************************************************
**********************************BMPInfoHeader Class***********************************
 **********************************************************************************************/
class BmpInfoHeader
{
	/**
	 * The eleven fields take 40 bytes in all (nine 4-byte and two 2-byte values) and are read and
	 * written in declaration order, so reordering them changes the byte layout.
	 */
	public int iBiSize; //4bytes
	public int iBiWidth; //4bytes
	public int iBiHeight; //4bytes
	public short iBiPlanes; //2bytes
	public short iBiBitCount; //2bytes
	public int iBiCompression; //4bytes
	public int iBiSizeImage; //4bytes
	public int iBiXPelsPerMeter; //4bytes
	public int iBiYPelsPerMeter; //4bytes
	public int iBiClrUsed; //4bytes
	public int iBiClrImportant; //4bytes

	//this array will contain the rgb values just after the end of the bmpinfoheader
	public byte[] RGBQuad;

	public BmpInfoHeader()
	{}

	public void readBmpInfoHeader(RandomInputStream raf, int offset) throws IOException, IllegalAccessException
	{
		// Position first, since the fields are then read back to back from this point.
		raf.setCurrentPosition(offset);

		iBiSize = raf.readInt();
		iBiWidth = raf.readInt();
		iBiHeight = raf.readInt();
		iBiPlanes = raf.readShort();
		iBiBitCount = raf.readShort();
		iBiCompression = raf.readInt();
		iBiSizeImage = raf.readInt();
		iBiXPelsPerMeter = raf.readInt();
		iBiYPelsPerMeter = raf.readInt();
		iBiClrUsed = raf.readInt();
		iBiClrImportant = raf.readInt();

		//now read the RGB Quad after the bmp info header
		//the following condition will be true if the image has at most 256 colors
		if(iBiBitCount==1 || iBiBitCount==4 || iBiBitCount==8)
		{
			//an indexed image has at most 2^bitcount palette entries
			if(iBiClrUsed < 0 || iBiClrUsed > (1 << iBiBitCount))
				throw new IOException("Invalid number of colors in BMP header: " + iBiClrUsed);
			// A color count of 0 means the full palette: an 8-bit image with iBiClrUsed 0 reads 1
			// << 8 = 256 quads, or 1024 bytes, while a 4-bit image with 10 colors reads 40 bytes.
			// The check above keeps the count within 0 to 2^bitcount.
			RGBQuad = readRGBQuad(raf,iBiClrUsed == 0 ? (1 << iBiBitCount) : iBiClrUsed);
		}
	}

	public void readBmpInfoHeader(RandomInputStream raf) throws IOException, IllegalAccessException
	{
		// 14 is the size of the BMP file header that comes before the info header.
		readBmpInfoHeader(raf,14);
	}

	public void writeBmpInfoHeader(RandomOutputStream raf, int offset) throws IOException, IllegalAccessException
	{
		raf.setCurrentPosition(offset);

		raf.writeInt(iBiSize);
		raf.writeInt(iBiWidth);
		raf.writeInt(iBiHeight);
		raf.writeShort(iBiPlanes);
		raf.writeShort(iBiBitCount);
		raf.writeInt(iBiCompression);
		raf.writeInt(iBiSizeImage);
		raf.writeInt(iBiXPelsPerMeter);
		raf.writeInt(iBiYPelsPerMeter);
		raf.writeInt(iBiClrUsed);
		raf.writeInt(iBiClrImportant);

		// RGBQuad stays null for images that are not 1-, 4- or 8-bit unless setColorPalette was
		// called, and then no palette is written.
		if(RGBQuad != null)
			writeRGBQuad(raf);
	}

	public void writeBmpInfoHeader(RandomOutputStream raf) throws IOException, IllegalAccessException
	{
		writeBmpInfoHeader(raf,14);
	}

	// reads iRGBQuads quads of 4 bytes each (blue, green, red, reserved) starting at offset
	public byte[] readRGBQuad(RandomInputStream raf, int iRGBQuads, int offset) throws IOException, IllegalAccessException
	{
		byte[] bArray = null;
		// Capping at Integer.MAX_VALUE/4 keeps iRGBQuads*4 from overflowing int, and a negative
		// count is rejected before the allocation.
		if(iRGBQuads < 0 || iRGBQuads > Integer.MAX_VALUE/4)
			throw new IOException("Invalid number of RGB quads: " + iRGBQuads);
		raf.setCurrentPosition(offset);
		bArray = new byte[iRGBQuads*4];

		raf.read(bArray,0,bArray.length);

		return (bArray);
	}

	public byte[] readRGBQuad(RandomInputStream raf, int iRGBQuads) throws IOException, IllegalAccessException
	{
		// 54 is the 14-byte file header plus the 40-byte info header, the point just past an info
		// header read at its default offset.
		return (readRGBQuad(raf,iRGBQuads,54)); //implicit understanding that the value is 54 (14+40)
	}

	public void writeRGBQuad(RandomOutputStream raf, int offset) throws IOException, IllegalAccessException
	{
		raf.setCurrentPosition(offset);
		raf.write(RGBQuad);
	}

	public void writeRGBQuad(RandomOutputStream raf) throws IOException, IllegalAccessException
	{
		// Uses the same 54-byte position as the read side, so the palette lands right after a
		// header written at offset 14.
		writeRGBQuad(raf, 54);
	}

	public void setColorPalette(IndexColorModel cm)
	{
		// getMapSize gives the number of palette entries, and each entry becomes 4 bytes.
		int iWidth = cm.getMapSize();
		byte[] bColorRegister = new byte[iWidth*4];
		byte[] bBlueRegister = new byte[iWidth];
		byte[] bGreenRegister = new byte[iWidth];
		byte[] bRedRegister = new byte[iWidth];
		cm.getBlues(bBlueRegister);
		cm.getGreens(bGreenRegister);
		cm.getReds(bRedRegister);

		int i;
		for(i=0;i<iWidth;i++)
		{
			// Entry i starts at byte i*4: entry 3 fills bytes 12, 13 and 14 with blue, green and
			// red, and byte 15 keeps the array's default 0.
			int j = i<<2;
			bColorRegister[j] = (byte) (bBlueRegister[i]&0xff);
			bColorRegister[j+1] = (byte) (bGreenRegister[i]&0xff);
			bColorRegister[j+2] = (byte) (bRedRegister[i]&0xff);
		}

		RGBQuad = bColorRegister;
		bColorRegister = null;
		bRedRegister = null;
		bGreenRegister = null;
		bBlueRegister = null;
	}
}
/************************************************************************************
**********************End of BMPInfoHeader class************************************
 ***********************************************************************************/

package com.garlevel.niplj.codec.gif;

import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImage;
import com.garlevel.niplj.io.RandomOutputStream;

import java.awt.Image;
import java.io.IOException;

/**
 * <p>Title : GifEncoder.java </p>
 * <p>Description :- 										</p>
 * <pre><code>
 *
 *	Encode an XxY image into a
 *	GIF Stream object and write the produced bytes to an output stream.
 *
 *</code></pre>
 * @see GifEncodeParam
 */


public class GifEncoder
{
	private boolean interlace;
	private int     width;   	/* image size */
	private int		height;		/* image size */
	private byte[]	pixels;   	/* indices into the colormap */
	private int[]	m_Reds;
	private int[]	m_Greens;
	private int[]	m_Blues;
	private int		pixelIndex;
	private int		numPixels;
	private int		n_bits;		/* number of bits/code */
	private int		maxbits = 12;/* maximum allowed # of bits/code */
	private int		maxcode;	/* maximum code, given n_bits */
	private int		maxmaxcode = 1 << 12;	/* should NEVER generate this code */
	private int[]	htab = new int[5003];
	private int[]	codetab = new int[5003];
	private int		hsize = 5003;  /*// for dynamic table  */
	private int		free_ent;	/* first unused entry */
	private boolean clear_flg = false;

	private int		g_init_bits;
	private int		ClearCode;
	private int		EOFCode;
	private int		cur_accum;
	private int		cur_bits;

	private int		a_count;
	private byte[]	accum = new byte[256];
	private RandomOutputStream m_RandomOutputStream;
	private NG_BufferedImage m_NG_BufferedImage;
	private int m_BitsPerPixel;

	private int[] masks = {
		0x0000, 0x0001, 0x0003, 0x0007, 0x000F,
		0x001F, 0x003F, 0x007F, 0x00FF,
		0x01FF, 0x03FF, 0x07FF, 0x0FFF,
		0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };

	/**
	 * Loads the pixels and palette of the image; only 1, 4 and 8 bit images are accepted.
	 */
	public GifEncoder(Image im, RandomOutputStream randomoutputstream) throws NGIMException
	{
		Thread.currentThread().setName("Main");
		m_RandomOutputStream = randomoutputstream;
	   	m_NG_BufferedImage   = new NG_BufferedImage();
		m_NG_BufferedImage.FillInImage( im, false );

		while( !m_NG_BufferedImage.isImageComplete )
			{ try{ Thread.sleep(100); }catch(Exception e){}}

		m_BitsPerPixel = m_NG_BufferedImage.BitsPerPixel;
		if( m_BitsPerPixel != 1 && m_BitsPerPixel !=4 && m_BitsPerPixel !=8 )
			throw new NGIMException(-7020);

		width = m_NG_BufferedImage.ImageDimension.width;
		height = m_NG_BufferedImage.ImageDimension.height;
		pixels = (byte[]) m_NG_BufferedImage.DataBuffer;
		m_Reds = m_NG_BufferedImage.Palette_Red;
		m_Greens = m_NG_BufferedImage.Palette_Green;
		m_Blues	= m_NG_BufferedImage.Palette_Blue;
		interlace = false;
		pixelIndex = 0;
		numPixels = width * height;
	}

	public void startProduction() throws IOException
	{
		// Determine bit depth. Bits per pixel(pixels)
		int		numofcolors = m_Reds.length;
		int		depth = 8;

		if( numofcolors <= 2 )
			depth = 1;
		else if( numofcolors <= 4 )
			depth = 2;
		else if( numofcolors <= 16 )
			depth = 4;

		int numColors = 1 << depth;
		byte[] reds = new byte[numColors];
		byte[] greens = new byte[numColors];
		byte[] blues = new byte[numColors];

		for( int i = 0; i < numofcolors; i++)
		{
			reds[i] = (byte) m_Reds[i];
			greens[i] = (byte) m_Greens[i];
			blues[i] = (byte) m_Blues[i];
		}
		GIFEncode(
		width, height,
		interlace, (byte) 0, -1, depth, reds, greens, blues);
		m_RandomOutputStream.close();
	}

	private void writeString(String str) throws IOException
	{
		byte buf[] = str.getBytes();
		m_RandomOutputStream.write(buf);
	}


	private void GIFEncode(int Width, int Height,	boolean Interlace, byte Background, int Transparent, int Depth, byte[] Reds, byte[] Greens, byte[] Blues) throws IOException
	{
		int B;
		int RWidth  = Width;
		int RHeight = Height;
		int LeftOfs = 0;
		int TopOfs = 0;
		int BitsPerPixel = Depth;
		int ColorMapSize = 1 << BitsPerPixel;
		int InitCodeSize;

		if (BitsPerPixel <= 1)
			InitCodeSize = 2;
		else
			InitCodeSize = BitsPerPixel;

		// Write the Magic header
		writeString("GIF89a");
		// Write out the screen width and height
		Putword(RWidth);
		Putword(RHeight);
		// Indicate that there is a global colour map
		B = 0x80; /*// Yes, there is a color map*/
		/*// OR in the resolution*/
		B |= (8 - 1) << 4;
		/*// Not sorted*/
		/*// OR in the Bits per Pixel*/
		B |= (BitsPerPixel - 1);
		/*// Write it out*/
		Putbyte((byte)B);
		/*// Write out the Background colour*/

		Putbyte(Background);
		/*// Byte of 0s (PixelAspectRatio)*/
		Putbyte((byte)0);

		/*// Write out the Global Colour Map*/
		for (int i = 0; i < ColorMapSize; ++i)
		{
			Putbyte(Reds[i]);
			Putbyte(Greens[i]);
			Putbyte(Blues[i]);
		}
		/*// Write out extension for transparent colour index, if necessary.*/
		if (Transparent != -1)
		{
			Putbyte((byte)'!');
			Putbyte((byte)0xf9);
			Putbyte((byte)4);
			Putbyte((byte)1);
			Putbyte((byte)0);
			Putbyte((byte)0);
			Putbyte((byte)Transparent);
			Putbyte((byte)0);
		}
		/*// Write an Image separator*/
		Putbyte((byte)',');
		/*// Write the Image header*/
		Putword(LeftOfs);
		Putword(TopOfs);
		Putword(Width);
		Putword(Height);

		/*// Write out whether or not the image is interlaced*/
		if (Interlace)
		Putbyte((byte)0x40);
		else
		Putbyte((byte)0x00);
		/*// Write out the initial code size*/
		Putbyte((byte)InitCodeSize);
		this.compress(InitCodeSize + 1);
		/*// Write out a Zero-length packet (to end the series)*/
		Putbyte((byte)0);
		/*// Write the GIF file terminator*/
		Putbyte((byte)';');
	}

	private int GIFNextPixel() throws IOException
	{
		if (pixelIndex == numPixels)
			return -1;
		return (getPixelValue(pixelIndex++) & 0xff);
	}

	/*******************************************************************************
	 * Write out a word to the GIF file, low byte first                            *
	 * @param temp the value to write										   *
	 *******************************************************************************/
	private void Putword(int temp) throws IOException
	{
		m_RandomOutputStream.write ((byte)(temp & 0xff)) ;
		temp = temp >> 8;
		m_RandomOutputStream.write((byte)(temp & 0xff));
	}

	/*******************************************************************************
	 * Write out a byte to the GIF file											   *
	 * @param temp the byte to write											   *
	 *******************************************************************************/
	private void Putbyte(byte temp) throws IOException
	{
		m_RandomOutputStream.write(temp);
	}


	private final int MAXCODE(int n_bits)
    {
		return ((1 << n_bits) - 1);
	}

	private void compress(int init_bits) throws IOException
	{
		int fcode;
		int i = 0;
		int c;
		int ent;
		int ihsize, disp;
		int hshift = 0;

		/*
		* Set up the globals: g_init_bits - initial number of bits
		*/
		g_init_bits = init_bits;

		/*
		* Set up the necessary values
		*/
		clear_flg = false;
		n_bits = g_init_bits;
		maxcode = MAXCODE(n_bits);
		ClearCode = 1 << (init_bits - 1);
		EOFCode = ClearCode + 1;

		free_ent = ClearCode + 2;
		a_count = 0;
		ent = GIFNextPixel();
		hshift = 0;
		for(fcode = hsize; fcode < 65536; fcode *= 2)
		++hshift;
		hshift = 8 - hshift;
		
		ihsize = hsize;
		
		cl_hash(ihsize);
		output(ClearCode);

		// set to 1 when the probe loop finds the code already in the table
		int iTimeForOutput = 0;
		while ( (c = GIFNextPixel()) != -1 )
		{
			fcode = (c << maxbits) + ent;
			i = (c << hshift) ^ ent; /* xor hashing */

			if( htab[i] == fcode )
			{
				ent = codetab[i];
				continue;
			} else if( htab[i] >= 0 ) /* non-empty slot */
			{
				disp = ihsize - i; /* secondary hash */
				if( i == 0 )
				disp = 1;
				do
				{
					if( (i -= disp) < 0 )
					i += ihsize;
					if( htab[i] == fcode )
					{
						ent = codetab[i];
						iTimeForOutput = 1;
						break;
					}
				} while( htab[i] >= 0 );

				if(iTimeForOutput==1)
				{
					iTimeForOutput = 0;
					continue;
				}
			}
			output(ent);
			ent = c;
			if( free_ent < maxmaxcode )
			{
				codetab[i] = free_ent++; /* code -> hashtable */
				htab[i] = fcode;
			} else
			cl_block();
		}
		/*
		* Put out the final code.
		*/
		output(ent);
		output(EOFCode);
	}

	private void output(int code) throws IOException
	{
		byte b;
		cur_accum &= masks[cur_bits];

		if(cur_bits > 0)
			cur_accum |= (code << cur_bits);
		else
			cur_accum = code;

			cur_bits += n_bits;


		while(cur_bits >= 8)
		{
			b = (byte) (cur_accum & 0xff);
			accum[a_count++] = b;

			if( a_count >= 254 ) /* Flush packet */
				flush_char();


			cur_accum >>= 8;
			cur_bits -= 8;
		
		}

		/*
		* If the next entry is going to be too big for the code size, then increase it,
		* if possible.
		*/
		if( free_ent > maxcode || clear_flg )
		{
			if( clear_flg )
			{
				maxcode = MAXCODE(n_bits = g_init_bits);
				clear_flg = false;
			} else
			{
				++n_bits;
				if( n_bits == maxbits )
					maxcode = maxmaxcode;
				else
					maxcode = MAXCODE(n_bits);
			}
		}
		if( code == EOFCode )
		{
			/*
			* At EOF, write the rest of the buffer.
			*/
			while( cur_bits > 0 )
			{
				b = (byte) (cur_accum & 0xff);
				accum[a_count++] = b;

				if( a_count >= 254 ) /* Flush packet */
					flush_char();

				cur_accum >>= 8;
				cur_bits -= 8;
			}
			flush_char();
		}
    }

	private void cl_block() throws IOException
	{
		cl_hash(hsize);
		free_ent = ClearCode + 2;
		clear_flg = true;
		output(ClearCode);
	}

	private void cl_hash(int ihsize)
	{
		int i;
		
		for( i = 0; i < ihsize; ++i )
		{
			htab[i] = -1;
		}
	}

	private void char_init()
	{
		a_count = 0;
	}

	private void char_out(byte c) throws IOException
	{
		accum[a_count++] = c;

		if(a_count >= 254) 
			flush_char();
	}

	private void flush_char() throws IOException
	{
		if (a_count > 0)
		{
			m_RandomOutputStream.write(a_count);
			m_RandomOutputStream.write(accum, 0, a_count);
			a_count=0;
		}
	}

   	/**
	 * Returns a byte value of pixel at an index.
	 *
	 * @param iIndex The index of pixel
	 */
	private byte getPixelValue(int iIndex)
	{
		byte tempValue;
		int iIndexBit;

		if( m_BitsPerPixel == 1 )
		{
			int quotient = iIndex%m_NG_BufferedImage.ImageDimension.width;
			int remainder = quotient%8;
			iIndexBit = iIndex/m_NG_BufferedImage.ImageDimension.width * m_NG_BufferedImage.ScanSize + iIndex%m_NG_BufferedImage.ImageDimension.width/8;
			tempValue = pixels[iIndexBit];
			return((byte)((tempValue >> (7 - remainder)) & 1));
		}
		else if( m_BitsPerPixel == 4 )
		{
			iIndexBit = iIndex/m_NG_BufferedImage.ImageDimension.width * m_NG_BufferedImage.ScanSize + iIndex%m_NG_BufferedImage.ImageDimension.width/2;
			int quotient = iIndex%m_NG_BufferedImage.ImageDimension.width;
			int remainder = quotient%2;
			tempValue = pixels[iIndexBit];
			switch(remainder)
			{
				case 0: return((byte)(tempValue>>4&(byte)0x0f));
				case 1: return((byte)(tempValue&(byte)0x0f));
			}
			return((byte)0);
		}
		if( m_BitsPerPixel == 8 )
			return(pixels[iIndex]);
		return 1;
	}

	public void finalize() throws Throwable
	{
		if (m_NG_BufferedImage != null)
		{
			m_NG_BufferedImage.finalize();
			m_NG_BufferedImage = null;
		}
		pixels = null;
		m_Reds   = null;
		m_Greens = null;
		m_Blues  = null;
		htab = null;
		codetab	 = null;
		accum = null;
		masks = null;
		m_RandomOutputStream = null;
	}

}

package com.garlevel.niplj.generic;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.FileFormatDecoder;
import com.garlevel.niplj.operations.NG_SimpleImageProducer;
import com.garlevel.ui.dialog.MessageDialog;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;

/** This Class implements a sort of buffered image wherein multi types of
    images can be represented.

    The type to image is dependent entirely on the incoming imageproducer
    sent by the source implementation.
*/
public class NG_BufferedImage extends Thread implements ImageConsumer
{
	/** Defines the image dimensions. */
	public Dimension ImageDimension;

	/** Defines the data buffers. */
	public Object DataBuffer;

	/** Defines the color model type of the represented to image. */
	public int BitsPerPixel;

	/** Defines the no of colors represented by the image. */
	public int NoOfColors;

	/** Defines the total number of rows processed. */
	volatile public int NoOfRowsSet;

	public int[] Palette_Red;
	public int[] Palette_Green;
	public int[] Palette_Blue;
	public DirectColorModel RGBMask;

	/**
	 * Row length in buffer elements: bytes for 1, 4 and 8 bits per pixel, ints for the 24-bit
	 * case. Every offset in the setPixels and flip methods is row * ScanSize.
	 */
	public int ScanSize;	// row length in buffer elements

	public int XDPI;
	public int YDPI;

	// FALSE : properties are not completely set.
	// TRUE  : properties are completely set.
	volatile public boolean isPropertiesSet;
	volatile public boolean isImageComplete;
	public boolean isGrey;
	public boolean is_hflip;
	public boolean is_vflip;

	protected ImageProducer producer;
	public ImageProperties m_ImageProperties;
	public ColorModel colormodel;
	protected boolean  isPackingRequired;

	/** Defines the hints sent by the producer. */
	protected int hints;
	protected boolean random;
	protected boolean isimageToBeAdded;
	/**
	 * Element offset where the appended image starts. It is zero until an append, then the old
	 * buffer length, so new rows land after the rows already held.
	 */
	protected int m_iBufferFilledTillLocation;
	/* Rows already held in the buffer before the current image is appended. */
	protected int m_iTotalRowsSet;
	public boolean is_Negate;
	public boolean is_Image15Bit;
	public boolean is_Image16Bit;
	public int m_iRMask;
	public int m_iGMask;
	public int m_iBMask;

	/*
	 *	When set, incoming pixel data is always repacked.
	 */
	private boolean m_isPJAToolKitUsed;

	private MessageDialog m_MessageDialog;
	private String m_sErrorMessageText;
	private String m_sErrorDialogTitle;


	public NG_BufferedImage()
	{
		ImageDimension = new Dimension();
		isPropertiesSet = false;
		isImageComplete = false;
		isGrey = false;
		is_hflip = false;
		is_vflip = false;
		XDPI = 96;
		YDPI = XDPI;
		random = false;
		isimageToBeAdded = false;
		is_Negate = false;
	}
	
	/*
	 *	Constructor used when the images come from the PJA toolkit;
	 *	the pixel data is then always repacked.
	 */
	public NG_BufferedImage(boolean isPJAToolKitUsed)
	{
		this.m_isPJAToolKitUsed = isPJAToolKitUsed;
		
		ImageDimension = new Dimension();
		isPropertiesSet = false;
		isImageComplete = false;
		isGrey = false;
		is_hflip = false;
		is_vflip = false;
		XDPI = 96;
		YDPI = XDPI;
		random = false;
		isimageToBeAdded = false;
		is_Negate = false;
	}

	/** Fills the buffer from the image's producer. When 'async_flag' is set,
	    production runs on this thread and the call returns as soon as the
	    image properties are known.
	*/
	public void FillInImage(Image image, boolean async_flag) throws Error
	{
		try
		{
			this.producer = image.getSource();

			// Decoder and simple-producer output is copied row by row without repacking. Any other
			// source, or any source when the PJA toolkit is used, delivers one byte per pixel and
			// must be packed down to 1 or 4 bits.
			if(((this.producer instanceof FileFormatDecoder) || (this.producer instanceof NG_SimpleImageProducer)) && !m_isPJAToolKitUsed)
				isPackingRequired = false;
			else
				isPackingRequired = true;

			if(async_flag)
			{
				// Production runs on this thread. The caller polls until setColorModel or
				// setDimensions marks the properties set, so DataBuffer and the dimensions are
				// usable before the pixel data has finished arriving.
				start();
				while(this.isPropertiesSet == false && this.isImageComplete == false)
				{
					try
					{
						Thread.currentThread().sleep(500);
					}catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			else
				run();
		}catch(OutOfMemoryError error)
		{
			// This only frees what it can before the error is rethrown to the caller.
			System.runFinalization();
			System.gc();
			throw error;
		}
	}
	
	public void FillInImage(Image image, boolean async_flag , boolean isimagetobeadded)
	{
		this.isimageToBeAdded = isimagetobeadded;
		// An empty buffer cannot be appended to, so the call falls back to a plain fill.
		if(this.ImageDimension.height == 0)
		{
			this.isimageToBeAdded = false;
		}
		this.producer = image.getSource();

		if((this.producer instanceof FileFormatDecoder) || (this.producer instanceof NG_SimpleImageProducer))
			if(!m_isPJAToolKitUsed)
				isPackingRequired = false;
			else
				isPackingRequired = true;
		else
			isPackingRequired = true;

		if(async_flag)
		{
			this.isPropertiesSet = false;
			this.isImageComplete = false;
			start();
			while(this.isPropertiesSet == false && this.isImageComplete == false)
			{
				try
				{
					Thread.currentThread().sleep(500);
				}catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
			run();
	}

	public void run() throws Error
	{
		try
		{	// call producer which according to image formats calls functions of this class via 'ImageConsumer' interfaces provided.
			producer.startProduction(this);
		}catch(OutOfMemoryError error)
		{
			System.runFinalization();
			System.gc();
			this.displayErrorMessage();
			throw error;
		}
	}
	
	/** ImageComplete function of the ImageConsumer Interface. */
	synchronized public void imageComplete(int status)
	{
		// The first completion status wins. Later calls, and calls for other frames, are ignored
		// once the image is complete.
		if(!this.isImageComplete)
		{
			switch(status)
			{
				case ImageConsumer.IMAGEERROR:
				case ImageConsumer.IMAGEABORTED:
				{
					this.isImageComplete = true;
					producer.removeConsumer(this);
				}
				break;

				case ImageConsumer.SINGLEFRAMEDONE:
				case ImageConsumer.STATICIMAGEDONE:
				{
					// When production finishes, every row counts as set. This also covers random
					// pixel order, where setPixels does not advance NoOfRowsSet.
					if(this.ImageDimension != null)
						this.NoOfRowsSet = this.ImageDimension.height;
					else
						this.NoOfRowsSet = 0;
					this.isImageComplete = true;
					producer.removeConsumer(this);
				}
			}
		}
	}

	/**
	 * True when the image is complete with rows still missing, that is when its loading ended with
	 * an error. imageComplete sets the rows before the volatile flag, so a good image never answers
	 * true here.
	 */
	public boolean isCutShort()
	{
		return this.isImageComplete && this.NoOfRowsSet != this.ImageDimension.height;
	}

	/** SetColorModel function of the ImageConsumer Interface. */
	public void setColorModel(ColorModel colormodel) throws Error
	{
		/* IGNORED ONCE THIS CONSUMER HAS BEEN REMOVED FROM THE PRODUCER */
		if(!producer.isConsumer(this))
			return;

		this.colormodel = colormodel;

		try
		{
			// For 15 and 16-bit direct models the masks are kept, and the green mask tells the two
			// layouts apart. Green 0x3E0 is 5-5-5 and green 0x7E0 is 5-6-5.
			if(colormodel instanceof DirectColorModel)
				if(this.colormodel.getPixelSize() != 24)
				{
					m_iRMask = ((DirectColorModel) colormodel).getRedMask();
					m_iGMask = ((DirectColorModel) colormodel).getGreenMask();
					m_iBMask = ((DirectColorModel) colormodel).getBlueMask();
					String sGreenMask = Integer.toHexString(((DirectColorModel) colormodel).getGreenMask());
					if(sGreenMask.toLowerCase().compareTo("3e0") == 0)
						this.is_Image15Bit = true;
					if(sGreenMask.toLowerCase().compareTo("7e0") == 0)
						this.is_Image16Bit = true;
				}
	
			// When appending, the existing buffer is grown to hold the combined height, which
			// setDimensions has already summed. The old length becomes the write offset. The
			// append path raises isPropertiesSet and returns before the palette and grey check.
			if(this.isimageToBeAdded)
			{
				if(this.colormodel instanceof DirectColorModel)
				{
					this.m_iBufferFilledTillLocation = ((int[]) this.DataBuffer).length;
					this.DataBuffer = Generic.realloc((int[]) this.DataBuffer, bufferLength(this.ImageDimension.width, this.ImageDimension.height));
				}
				else
				{
					this.m_iBufferFilledTillLocation = ((byte[]) this.DataBuffer).length;
					this.DataBuffer = Generic.realloc((byte[]) this.DataBuffer, bufferLength(this.ScanSize, this.ImageDimension.height));
				}
				this.isPropertiesSet = true;
				return;
			}
	
			if(colormodel instanceof DirectColorModel)
			{
				this.BitsPerPixel = 24;	
				this.RGBMask = (DirectColorModel)colormodel;	
				// Direct color data is held as one int per pixel, and its row length equals the
				// width.
				this.DataBuffer = new int[bufferLength(this.ImageDimension.width, this.ImageDimension.height)];
				this.ScanSize = this.ImageDimension.width;
			}
			else
			{
				// Any non-direct model is assumed to be indexed, so the cast fails for other model
				// types. Example: a 10-pixel-wide image with 2 colors gives a ScanSize of
				// (10+7)>>3 = 2 bytes, and with 16 colors (10+1)>>1 = 5 bytes.
				IndexColorModel IndexedColorModel = (IndexColorModel) colormodel;
				this.NoOfColors = IndexedColorModel.getMapSize();
	
				byte[] MapPallete = new byte[NoOfColors];
		
				this.Palette_Blue  = new int[MapPallete.length];
				this.Palette_Green = new int[MapPallete.length];
				this.Palette_Red   = new int[MapPallete.length];
	
				IndexedColorModel.getBlues(MapPallete);
				byteTointArray(MapPallete,this.Palette_Blue);
	
				IndexedColorModel.getGreens(MapPallete);
				byteTointArray(MapPallete,this.Palette_Green);
	
				IndexedColorModel.getReds(MapPallete);
				byteTointArray(MapPallete,this.Palette_Red);
	
				// A map larger than 256 entries matches no branch, leaving the previous
				// BitsPerPixel and ScanSize in place.
				if(NoOfColors <= 2) {
					this.BitsPerPixel = 1;
					this.ScanSize = (this.ImageDimension.width + 7) >> 3;
				}
				else if(NoOfColors <= 16) {
					this.BitsPerPixel = 4;
					this.ScanSize = (this.ImageDimension.width + 1) >> 1;
				}
				else if(NoOfColors <= 256) {
					this.BitsPerPixel = 8;
					this.ScanSize = this.ImageDimension.width;
				}
	
				this.DataBuffer = new byte[bufferLength(this.ScanSize, this.ImageDimension.height)];
			}

			try
			{		// THIS IS REQUIRED.
				// The grey check must run before isPropertiesSet is raised, because setProperties
				// derives the image type from isGrey.
				checkIfImageGray();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			this.isPropertiesSet = true;
		}catch(OutOfMemoryError error)
		{
			System.runFinalization();
			System.gc();
			producer.removeConsumer(this);
			try	{
				finalize();
			}catch(Throwable throwable_instance)
			{
			}
			this.displayErrorMessage();
			throw error;
		}
	}

	/**
	 * The product is computed in long so an oversize image fails as OutOfMemoryError instead of
	 * overflowing. Example: 50000 x 50000 = 2.5e9, which is above Integer.MAX_VALUE.
	 */
	private static int bufferLength(int rowLength, int rows)
	{
		if(rowLength < 0 || rows < 0)
			throw new OutOfMemoryError("Invalid image dimensions");
		long length = (long) rowLength * rows;
		if(length > Integer.MAX_VALUE)
			throw new OutOfMemoryError("Requested array size exceeds VM limit");
		return (int) length;
	}

	/** SetDimensions function of the ImageConsumer Interface. */
	public void setDimensions(int width, int height)
	{
		if(!producer.isConsumer(this))
			return;

		try{
			this.ImageDimension.width = width;

			// Records how many rows were already present. An appended image's row numbers are then
			// offset by this count.
			this.m_iTotalRowsSet = this.ImageDimension.height;
			if(this.isimageToBeAdded)
				this.ImageDimension.height += height;
			else
				this.ImageDimension.height = height;
		}catch(Exception e)
		{
			e.printStackTrace();
			producer.removeConsumer(this);
		}

		// Properties count as set only once both the dimensions and the color model are known,
		// whichever arrives last. On an append, setColorModel raises them once the buffer is grown.
		if(this.colormodel != null && !this.isimageToBeAdded)
			this.isPropertiesSet = true;
	}

	/** SetHint function of the ImageConsumer Interface. */
	public void setHints(int hints)
	{
		if(!producer.isConsumer(this))
			return;

		if(this.isimageToBeAdded)
			return;

		this.hints = hints;
		if((hints & RANDOMPIXELORDER) != 0)
			this.random = true;
	}
    
	/** SetProperties function of the ImageConsumer Interface. */
	public void setProperties(Hashtable properties)
	{
		if(!producer.isConsumer(this))
			return;

		if(this.isimageToBeAdded)
			return;

		Object obj = null;
		
		// A producer can hand over a ready ImageProperties. In that case only the DPI is taken
		// from it, and the return skips building one from this buffer's fields.
		if((obj = properties.get("Properties")) != null)
		{
			if(obj instanceof ImageProperties)
				m_ImageProperties = (ImageProperties) obj;
			
			this.XDPI = m_ImageProperties.iXDpi;
			this.YDPI = m_ImageProperties.iYDpi;
			return;
		}
		
		this.m_ImageProperties = new ImageProperties();
		
		this.m_ImageProperties.iWidth = this.ImageDimension.width;
		this.m_ImageProperties.iHeight = this.ImageDimension.height;
		this.m_ImageProperties.iScanSize = this.ScanSize;
		// Only file decoders keep the default or their own DPI. Other producers take the global
		// DPI.
		if(!(producer instanceof FileFormatDecoder))
		{
			this.XDPI = NIPLJ.m_XDPI;
			this.YDPI = NIPLJ.m_YDPI;
		}
		this.m_ImageProperties.iXDpi = this.XDPI;
		this.m_ImageProperties.iYDpi = this.YDPI;
		m_ImageProperties.iNoOfColors = this.NoOfColors;
		m_ImageProperties.ColorModelObj = this.colormodel;
		
		if(this.RGBMask == null)
			m_ImageProperties.iImageType = this.BitsPerPixel + (this.isGrey ? ImageProperties.IMAGETYPE_GREY : ImageProperties.IMAGETYPE_COLOR);
		else
			m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_INT_COLOR;
	}

	/** SetPixels function of the ImageConsumer Interface. */
	public void setPixels(int sx, int sy, int width, int height, ColorModel colormodel, int Pixels[], int offset, int stride)
	{	/* IGNORED ONCE THIS CONSUMER HAS BEEN REMOVED FROM THE PRODUCER */
		if(!producer.isConsumer(this))
			return;

		int cnt, buflen, srcoff, o, s;
		srcoff = offset;
		// Destination offset is in buffer elements: the row start plus sx plus the append offset.
		// The stride only advances the source.
		buflen = ((sy * this.ScanSize) + sx + m_iBufferFilledTillLocation);
		o = buflen;
		s = this.ScanSize;
		
		for(cnt = 0; cnt < height; cnt++)
		{
			try
			{
				System.arraycopy(Pixels, srcoff, this.DataBuffer, o, width);
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			srcoff += stride;
	
			o += s;
		}
		
		// With random pixel order the row count is not advanced here. imageComplete sets it
		// instead.
		if(!this.random)
			this.NoOfRowsSet = sy + height + m_iTotalRowsSet;
	}

	private void convert16BitTo32bitIntArray(int[] dataArr, int sx, int length)
	{
		for(int i = 0; i < length; i++) {
			// Each 5 or 6-bit channel is shifted down, scaled by the factor, and placed into an
			// 8-bit field of 0xRRGGBB.
			dataArr[i+sx] = (int) ((byte)((float)((dataArr[i+sx] & m_iRMask) >> 11) * Defaults.BIT_5_FACTOR) << 16 |
							(int)((byte)((float)((dataArr[i+sx] & m_iGMask) >> 5) * Defaults.BIT_6_FACTOR) << 8) |
							(int)((byte)((float)(dataArr[i+sx] & m_iBMask) * Defaults.BIT_5_FACTOR)));
		}
	}

	private void convert15BitTo32bitIntArray(int[] dataArr, int sx, int length)
	{
		for(int i = 0; i < length; i++) {
			dataArr[i+sx] = (int) ((byte)((float)((dataArr[i+sx] & m_iRMask) >> 10) * Defaults.BIT_5_FACTOR) << 16 |
							(int)((byte)((float)((dataArr[i+sx] & m_iGMask) >> 5) * Defaults.BIT_5_FACTOR) << 8) |
							(int)((byte)((float)(dataArr[i+sx] & m_iBMask) * Defaults.BIT_5_FACTOR)));
		}
	}

	/** SetPixels function of the ImageConsumer Interface. */
	public void setPixels(int sx, int sy, int width, int height, ColorModel Reference, byte[] pixels, int offset, int stride)
	{	/* BYTE FORMAT RECEIVED HERE */
		/* IGNORED ONCE THIS CONSUMER HAS BEEN REMOVED FROM THE PRODUCER */
		if(!producer.isConsumer(this))
			return;

		int i, srcoff;
		srcoff = offset;
		
		// Byte data always starts at column 0 of row sy. The sx argument is not applied on this
		// path.
		i = (sy * this.ScanSize) + m_iBufferFilledTillLocation;
		for(int cnt = 0; cnt < height; cnt++)
		{
			try
			{
				if(!this.isPackingRequired)
				{
					System.arraycopy(pixels, srcoff, this.DataBuffer, i, this.ScanSize);
					srcoff += stride;
				}
				else
				{
					// Packed sources advance by width, since they carry one byte per pixel. The
					// unpacked path advances by stride.
					if(this.BitsPerPixel == 8)
						System.arraycopy(pixels, srcoff, this.DataBuffer, i, this.ScanSize);
					else if(this.BitsPerPixel == 4)
						Generic.packTo4Bit(pixels, srcoff, width, (byte[])this.DataBuffer, i);
					else if(this.BitsPerPixel == 1)
						Generic.packTo1Bit(pixels, srcoff, width, (byte[])this.DataBuffer, i);

					srcoff += width;
				}
			}catch(Exception e)
			{
			}
			i += this.ScanSize;
		}

		if(!this.random)
			this.NoOfRowsSet = sy + height + m_iTotalRowsSet;
	}

	public void finalize() throws Throwable
	{
		this.Palette_Red   = null;
		this.Palette_Green = null;
		this.Palette_Blue  = null;
		this.DataBuffer    = null;
		this.RGBMask	   = null;
		this.ImageDimension= null;
		super.finalize();
	}

	public void invert()
	{
		is_Negate = !is_Negate;
		if(this.isGrey || BitsPerPixel == 24)
			return;
		for(int index = 0; index < this.NoOfColors; index++)
		{
			this.Palette_Red[index]   = 255 - this.Palette_Red[index];
			this.Palette_Blue[index]  = 255 - this.Palette_Blue[index];
			this.Palette_Green[index] = 255 - this.Palette_Green[index];
		}
	}

	final public boolean checkIfImageGray() throws Exception
	{				// 1, 4, 8 BPP MODES
		if(BitsPerPixel == 24)
		{
			this.isGrey = false;
			return false;
		}
		for(int index = 0; index < this.NoOfColors; index++)
		{
			if(((Palette_Red[index] ^ Palette_Blue[index]) != 0) || ((Palette_Red[index] ^ Palette_Green[index]) != 0))
			{
				this.isGrey = false;
				return false;
				}
		}
		this.isGrey = true;
		return true;
	}

	private byte flipByte(byte in_byte)
	{
		// Reverses the bit order of a byte, so bit 0 becomes bit 7.
		return (byte)((((byte) ((byte)(in_byte << 7) & 0x80) | (byte) ((byte)(in_byte << 5) & 0x40)) |
				   	   ((byte) ((byte)(in_byte << 3) & 0x20) | (byte) ((byte)(in_byte << 1) & 0x10)) |
				   	   ((byte) ((byte)(in_byte >> 1) & 0x08) | (byte) ((byte)(in_byte >> 3) & 0x04)) |
				   	   ((byte) ((byte)(in_byte >> 5) & 0x02) | (byte) ((byte)(in_byte >> 7) & 0x01))));
	}

	/**
		Ideally speaking flipbufferhorizontal and flipbuffervertcal
		function can substitute all the flip horizontal and vertical
		functions in the respective decoders as long as the code remains
		for handling in componentwise and byte wise fashion
	*/
	public void flipBufferHorizontal() throws Exception, Error
	{
		int index, o, i;
		byte temp,CurrentByte;
		int BytesRequired;
		byte kk, mask = 0, not_mask = 0;
		
		is_hflip = !is_hflip;
		if(this.BitsPerPixel != 24)
		{
			byte[] buffer = ((byte[]) this.DataBuffer);

			o = this.ImageDimension.height;

			if(this.BitsPerPixel == 1)			// 1 BPP MODE
			{
				// pixels used in the last byte of each row
				i = this.ImageDimension.width % 8;
				// When the width is not a multiple of 8, each row's bits are first shifted so the
				// used pixels end on a byte boundary. Each byte is then bit-reversed and written
				// in reverse byte order into a new buffer. Example: a width of 10 gives i = 2, so
				// mask = 0x03.
				if(i != 0)
				{
					BytesRequired = buffer.length;	// this is used only as a measure of buffer length
					byte[] outbuffer = new byte[BytesRequired];
		
					mask = (byte)((1 << i) - 1);
					kk = (byte)((1 << (8 - i)) - 1);

					not_mask = (byte)(~mask & 0xFF);
					kk = (byte)(~kk & 0xFF);
		
					for(int row = 0; row < o; row++)
					{
						for(int bytesDone = 0; bytesDone < this.ScanSize; bytesDone++)
						{
							if(bytesDone == 0)
							{
								temp = (byte)((byte)(((buffer[(row * this.ScanSize)]) >>> (8 - i)) & mask));
								temp = (byte)(flipByte(temp) & kk);
								outbuffer[row * this.ScanSize + this.ScanSize - 1] = temp;
								// THE FIRST EACH BYTES OF ROW WILL BE EMPTY
							}
							else
							{
								// COLLECT ONE BYTE OF DATA IN ONE PREFIX FORMAT
								CurrentByte = (byte)((byte)((byte)(buffer[(row * this.ScanSize) + bytesDone - 1] << i) & not_mask) | (byte)((byte)(buffer[(row * this.ScanSize) + bytesDone] >>> (8 - i)) & mask));
								temp = flipByte(CurrentByte);
								temp = (byte)(temp & 0xFF);
								outbuffer[row * this.ScanSize + this.ScanSize - bytesDone - 1] = temp;
							}
						}
					}
		
					this.DataBuffer = outbuffer;
					return;
				}
				else
				{
					// With whole bytes per row, reversing the bits in each byte and then the byte
					// order below mirrors the row.
					for(index = 0; index < buffer.length; index+=1)
						buffer[index] = (byte)(flipByte(buffer[index]) & 0xFF);
				}
			}
			else if(this.BitsPerPixel == 4)
			{
				// Even widths swap the two nibbles of every byte. Odd widths shift each row by one
				// nibble so the last pixel is aligned, swapping the nibbles as they go.
				if(this.ImageDimension.width % 2 == 0)
				{
					for(index = 0; index < buffer.length; index+=1)
					{
						byte left, right;
						left = (byte)((buffer[index] << 4) & 0xF0);
						right = (byte)((buffer[index] >> 4) & 0x0F);
						buffer[index] = (byte)(left | right);
					}
				}
				else
				{
					for(int row = 0; row < o; row++)
					{
						for(int bytesDone = this.ScanSize - 1; bytesDone >= 0; bytesDone--)
						{
							if(bytesDone == 0)
								buffer[(row * this.ScanSize)] = (byte)(buffer[(row * this.ScanSize)] & 0xF0);					// THE FIRST EACH BYTES OF ROW WILL BE EMPTY
							else
							{
							//COLLECT ONE BYTE OF DATA IN ONE PREFIX FORMAT
								CurrentByte = (byte)((buffer[(row * this.ScanSize) + bytesDone] & 0xF0) | (buffer[(row * this.ScanSize) + bytesDone - 1] & 0x0F));
								buffer[(row * this.ScanSize) + bytesDone] = CurrentByte;
							}
						}
					}
				}
			}
		
			// Reverses the byte order within each row. The 24-bit branch does the same per int
			// pixel.
			for(index = 0; index < o; index++)
				for(i = 0; i < this.ScanSize/2; i++)
				{
					temp = buffer[(index * this.ScanSize)+i];
					buffer[(index * this.ScanSize)+i] = buffer[(index * this.ScanSize)+this.ScanSize-i-1];
					buffer[(index * this.ScanSize)+this.ScanSize-i-1] = (byte)(temp & 0xFF);
				}
		}
		else
		{
			int[] buffer = ((int[]) this.DataBuffer);
			for(index = 0; index < this.ImageDimension.height; index+=1)
				for(i = 0;  i < this.ScanSize/2; i++)
				{
					int stemp;
					stemp = buffer[(index * this.ScanSize)+i];
					buffer[(index * this.ScanSize)+i] = buffer[(index * this.ScanSize)+this.ScanSize-i-1];
					buffer[(index * this.ScanSize)+this.ScanSize-i-1] = stemp;
				}
		}
	}

	public void flipBufferVertical()
	{
		int index, i, row, dat;
		
		is_vflip = !is_vflip;
		if(this.BitsPerPixel == 24)
		{
			index = i = 0;
			int[] buffer = ((int[]) this.DataBuffer);
			// Swaps row r with row height-1-r. The middle row of an odd height stays in place.
			for(row = 0; row < (this.ImageDimension.height/2); row++)
				for(i = 0; i < this.ScanSize; i++)
				{
					dat = buffer[index];
					buffer[index] = buffer[((this.ImageDimension.height-row-1) * this.ScanSize)+i];
					buffer[((this.ImageDimension.height-row-1) * this.ScanSize) + i] = dat;
					index++;
				}
		}
		else
		{
			index = i = 0;
			byte[] buffer = ((byte[]) this.DataBuffer);
			for(row = 0; row < (this.ImageDimension.height/2); row++)
				for(i = 0; i < this.ScanSize; i++)
				{
					dat = buffer[index];
					buffer[index] = buffer[((this.ImageDimension.height-row-1) * this.ScanSize)+i];
					buffer[((this.ImageDimension.height-row-1) * this.ScanSize) + i] = (byte)(dat & 0xFF);
					index++;
				}
		}
	}

	/** byteTointArray Method to convert the byte color model value to an
	    integer color model value.
	*/
	final void byteTointArray(byte[] array1, int[] array2)
	{
		for(int i=0;i<array1.length;i++)
			array2[i]=array1[i] & 0xFF;
	}

	public void setErrorDialog(MessageDialog MessageDialog_Obj, String sDialogTitle, String sMessageText)
	{
		this.m_MessageDialog = MessageDialog_Obj;
		this.m_sErrorDialogTitle = sDialogTitle;
		this.m_sErrorMessageText = sMessageText;
	}

	private void displayErrorMessage()
	{
		// The message is not set again while the dialog is already showing.
		if((this.m_MessageDialog != null) && (this.m_MessageDialog.isVisible()))
			return;
		if((this.m_MessageDialog != null) && (this.m_sErrorMessageText != null))
			this.m_MessageDialog.setMessage(this.m_sErrorMessageText, this.m_sErrorDialogTitle);
	}
}

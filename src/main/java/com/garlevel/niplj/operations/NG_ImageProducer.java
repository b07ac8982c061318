package com.garlevel.niplj.operations;

import com.garlevel.niplj.codec.tif6.TableStore;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImage;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;
import java.util.Vector;

/**
	This class performs the common functionality of an Image Producer.
	<P>
	<STRONG>Function Summary</STRONG>
	<P>
	<B>isConsumer (ImageConsumer)</B> 
	<BR>
	Used to checks whether the consumer associated with the producer or not.
	<BR>
	<BR>
	<B>zoom (Object, int, int, int, int)</B>
	<BR>
	 Used to perform the zoom operations on the producer. 
	<BR>
	<BR>
	<B>noZoom (Object, int, int)</B>
	<BR>
	 Used to perform the No Zoom operations on the producer. 
	<BR>
	<BR>
	<B>cutSingleRow (byte[], int, byte[]) , cutSingleRow (int[], int, int[]) 
	<BR>
	</B>Used to cut a single row from the produced image. 
	<BR>
	<BR>
	<B>calcRow (int[], int, int)</B>
	<BR>
	  Calculate Alpha, Red, Blue, and Green component values for a single
	  scanline. 
	<BR>
	<BR>
	<B>zoomGrey (byte[], int, int, int, int)</B>
	<BR>
	 Used to produce images which are Grey in Format. 
	<BR>
	<BR>
	<B>zoomColor (Object, int, int, int, int) </B>
	<BR>
	Used to produce images which are Color in Format. 
	<P>
	<B>Following are the member variables used.</B>
	<P>
	<B>SourceTileCoordinates:</B> used to the co-ordinates of source topile.
	<P>
	<B>DestinationTileCoordinates:</B> used to store the co-ordinates when to
	be built in the destination after tiling.
	<P>
	<B>BufferedImage:</B> the Buffered Image data is stored here.
	<P>
	<B>ViewFlag:</B> This flag used to set the initial state of the view of
	Image.
	<P>
	<B>Colormodel:</B>Corresponds to the <STRONG>Color
	Model </STRONG>and assigned depending on the <STRONG>RGBMask</STRONG>,
	if the Image is Color and Index Model in case of Grey Image.
	<P>
	<B>VectorConsumers:</B><STRONG> </STRONG>used to store the reference of
	Active Consumers, which depends upon the currently existing Consumers.
	<P>
	<B>ConsumerDim:</B> Dimension corresponding to the Consumers.
	<P>
	<B>BeforePixels:</B> used to perform the offset operation in case of
	half-byte and one bit.
	<P>
	<B>FullBytes: </B>used to perform the operations on rows.
	<P>
	<B>RemainingPixels:</B> used to perform the offset operation in case of
	half-byte and one bit.
	<P>
	<B>OriginalArea:</B> Original Area of the Image.
	<P>
	<B>alphas,reds,greens,blues:</B> these are the calculated values of Alpha,
	Red, Green anf Blue components respectively.
	<P>
	<B>GrayColorModel: </B>Corresponds to the color model and must be used
	when the Image is Grey.
*/

public class NG_ImageProducer extends Thread implements ImageProducer
{
	// View flags defined for all views of NG_ImageProducer.
	/* Normal View */
	public static final int ROTATE0 = 0x00000001;
	/* Rotated by 90 degrees */
	public static final int ROTATE90 = 0x00000004;
	/* Rotated by 180 degrees. */
	public static final int ROTATE180 = 0x00000002;
	/* Rotated by 270 degrees. */
	public static final int ROTATE270 = 0x00000008;
	/* Rotated by 360 degrees. */
	public static final int ROTATE360 = 0x00000001;
	/* View Inverted(inverseVideo) */
	public static final int INVERTED = 0x00000020;

	private Rectangle SourceTileCoordinates;
	private Rectangle DestinationTileCoordinates;
	private NG_BufferedImage BufferedImage;
	private int ViewFlag;
	private ColorModel Colormodel;
	private Hashtable properties;
	private Vector VectorConsumers;
	private ImageConsumer imgcon;
	public boolean isAllDone = false;

	/* The Consumer associate with the Producer depending upon it's Dimension */
	private Dimension ConsumerDim;
	private int BeforePixels;
	private int FullBytes;
	private int RemainingPixels;
	private float OriginalArea;
	private float alphas[];
	private float reds[];
	private float greens[];
	private float blues[];
	private boolean RowByRowDisplay;

	private static final IndexColorModel GrayColorModel = new IndexColorModel(8, 256, TableStore.gClrMap8BitGR, TableStore.gClrMap8BitGR, TableStore.gClrMap8BitGR);
	private static final IndexColorModel RevGrayColorModel = new IndexColorModel(8, 256, TableStore.gRGB8GrayRevR, TableStore.gRGB8GrayRevR, TableStore.gRGB8GrayRevR);
	private static final DirectColorModel RGBColorModel = new DirectColorModel(24, 0xFF0000, 0x00FF00, 0x0000FF);

	public static int m_iContrast = 0;
	public static int m_iBrightness = 0;

	private boolean m_isMacOS = false;



	/**
	  Constructor takes current Buffered Image, SourceTileCoordinates that
	  show you the current Select Area of the Image , DestinationTileCoordinates
	  that show you the source where the Source Area gets transferred to Source
	  Area of the Image and ViewFlag . The parameters are individually being used
	  in other functions of the Producer. 1.Instance through the "BufferedImage"
	  is assigned to NG_BufferedImage of the Producer . 2.SourceTileCoordinates
	  assigned to the "SourceTileCoordinates" of the Producer.
	  3.DestinationTileCoordinates assigned to "DestinationTileCoordinates" of
	  the Producer 4.ViewFlag assigned to "ViewFlag" of the Producer. The Vector
	  "VectorConsumers" is created. The condition for setting the "ConsumerDim"
	  is also set up .
	*/
	public NG_ImageProducer(NG_BufferedImage bufimg, Rectangle rect1, Rectangle rect2, int flag)
	{
		// Check if the JVM vendor is Apple
		try {
			String szOS = System.getProperty("java.vendor");
			if (szOS.indexOf("Apple") != -1)
				m_isMacOS = true;
			} catch(Exception ex) {
				m_isMacOS = false;
			}
		BufferedImage = bufimg;
		SourceTileCoordinates = rect1;
		DestinationTileCoordinates = rect2;
		ViewFlag = flag;
		VectorConsumers = new Vector();
		if ((ViewFlag & 3) != 0)
		{
			ConsumerDim = new Dimension(DestinationTileCoordinates.width, DestinationTileCoordinates.height);
		}
		else
		{
			// Flags with bit 0 or bit 1 (normal, 180) keep the destination size; 90 and 270 swap
			// width and height for the consumer.
			ConsumerDim = new Dimension(DestinationTileCoordinates.height, DestinationTileCoordinates.width);
		}
		setParametersForResize();
	}



	private void setParametersForResize()
	{
		int w1 = SourceTileCoordinates.width;
		int h1 = SourceTileCoordinates.height;
		int w2 = DestinationTileCoordinates.width;
		alphas = new float[w2];
		// One-bit images need only alphas, which zoomGrey uses as its grey accumulator; the colour
		// arrays stay null.
		if (BufferedImage.BitsPerPixel != 1)
		{
			reds = new float[w2];
			greens = new float[w2];
			blues = new float[w2];
		}
		if (BufferedImage.isGrey)
		{
			// Bit 0x20 (INVERTED) picks the reversed grey palette.
			Colormodel = ((ViewFlag & 0x20) == 0) ? GrayColorModel : RevGrayColorModel;
		}
		else
		{
			Colormodel = RGBColorModel;
		}
		// Every zoom accumulator is divided by this area, since each source pixel adds its value
		// weighted by NewWid * NewHgt shares spread over OldWid * OldHgt.
		OriginalArea = (float) w1 * h1;
		RemainingPixels = 0;
		BeforePixels = 0;
		FullBytes = 0;
		switch (BufferedImage.BitsPerPixel)
		{
		case 1:
			// For 1 bit, BeforePixels counts the pixels left in the partly used first byte, e.g. x
			// = 13 gives 13 & 7 = 5, so 8 - 5 = 3 pixels before the next byte boundary.
			BeforePixels = Math.min(((SourceTileCoordinates.x & 7) == 0) ? 0 : (8 - (SourceTileCoordinates.x & 7)), w1);
			// When the tile ends inside the leading partial byte no full or trailing pixels are
			// counted and only BeforePixels are cut.
			if (w1 > BeforePixels)
			{
				// Pixels after the leading partial byte split into whole bytes and a remainder,
				// e.g. w1 = 20 with 3 leading gives 17 >> 3 = 2 full bytes and 17 & 7 = 1 trailing
				// pixel.
				FullBytes = (w1 - BeforePixels) >> 3;
				RemainingPixels = (w1 - BeforePixels) & 7;
			}
			break;
		case 4:
			// For 4 bits an odd x starts in the low nibble of a byte, so one leading pixel is
			// taken alone; e.g. x = 5, w1 = 6 gives 1 leading, 2 full bytes, 1 trailing.
			BeforePixels = SourceTileCoordinates.x & 1;
			FullBytes = (w1 - BeforePixels) >> 1;
			RemainingPixels = (w1 - BeforePixels) & 1;
			break;
		case 8:
		case 24:
			// For 8 and 24 bits FullBytes holds the pixel count of a row, not a byte count.
			FullBytes = w1;
			break;
		default:
			break;
		}
		
	}



	public void run() throws OutOfMemoryError
	{
		/*This if condition is being used for the progressive display*/
		RowByRowDisplay = ((((ViewFlag & 1) != 0) && (BufferedImage.NoOfRowsSet != BufferedImage.ImageDimension.height))) ? true : false;
		try
		{
			sendPixels(imgcon);
			imgcon.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
			isAllDone = true;
		}
		catch (OutOfMemoryError e)
		{
			// On running out of memory, pending finalizers and a collection are run before the
			// error is passed on, so the caller can retry with memory freed.
			System.runFinalization (); 
			System.gc ();
			throw e;
		}
		catch (IllegalThreadStateException e)
		{
			e.printStackTrace();
			// An error is reported only while the consumer is still registered and the frame has
			// not yet been completed.
			if ( !isAllDone && isConsumer(imgcon))
				{
					imgcon.imageComplete(ImageConsumer.IMAGEERROR);
				}
		}
			
		catch (Exception e)
		{
			e.printStackTrace();
			if (isConsumer(imgcon))
			{
				imgcon.imageComplete(ImageConsumer.IMAGEERROR);
			}
		}
		 catch (Error e)
		{
			e.printStackTrace();
			if (isConsumer(imgcon))
			{
				imgcon.imageComplete(ImageConsumer.IMAGEERROR);
			}
		}
	}



	public void startProduction(ImageConsumer ic)
	{
		addConsumer(ic);
		// Production runs on the calling thread; run is called directly, not through start.
		run();
	}



	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
	}



	public void removeConsumer(ImageConsumer ic)
	{
		VectorConsumers.removeElement(ic);
		// Only one consumer is kept in imgcon, so removing any consumer stops pixel delivery to
		// the current one.
		imgcon = null;
	}



	public boolean isConsumer(ImageConsumer ic)
	{
		return VectorConsumers.contains(ic);
	}



	public void addConsumer(ImageConsumer ic)
	{
		// A consumer already added is neither initialised again nor made current.
		if (VectorConsumers.contains(ic))
		{
			return ;
		}
		VectorConsumers.addElement(ic);
		// The consumer must be in the vector before initConsumer, which checks membership before
		// sending dimensions and hints.
		initConsumer(ic);
		imgcon = ic;
	}



	private void initConsumer(ImageConsumer ic)
	{
		if (isConsumer(ic))
		{
			ic.setDimensions(ConsumerDim.width, ConsumerDim.height);
			// Apply contrast/brightness to the palette
			if((m_iBrightness != 0) || (m_iContrast != 0))
				if(Colormodel instanceof IndexColorModel)
					adjustChrome((IndexColorModel) Colormodel, m_iContrast, m_iBrightness);

			ic.setColorModel(Colormodel);
			ic.setHints(ImageConsumer.COMPLETESCANLINES | ImageConsumer.SINGLEFRAME | ImageConsumer.SINGLEPASS | ImageConsumer.TOPDOWNLEFTRIGHT);
		}
	}



	private void sendPixels(ImageConsumer ic) throws NGIMException, Exception, Error
	{
		Object ResizedBuffer;
		try
		{
			ResizedBuffer = zoom(BufferedImage.DataBuffer, SourceTileCoordinates.width, SourceTileCoordinates.height, DestinationTileCoordinates.width, DestinationTileCoordinates.height);
		}
		catch (OutOfMemoryError e)
		{
			System.runFinalization (); 
			System.gc ();
			throw e;
		}
		if (ResizedBuffer instanceof byte[])
		{
			// In the normal view with progressive display, rows were already sent while zooming,
			// so the whole buffer is not sent again.
			if ((ViewFlag & 1) != 0) // Normal
			{
				if (! RowByRowDisplay)
				{
					ic.setPixels(0, 0, ConsumerDim.width, ConsumerDim.height, Colormodel, (byte[]) ResizedBuffer, 0, ConsumerDim.width);
				}
			}
			else	if ((ViewFlag & 2) != 0) // Rotate 180
			{
				// Reversing the whole row-major buffer turns it by 180 degrees in place.
				reverseBuffer((byte[]) ResizedBuffer);
				ic.setPixels(0, 0, ConsumerDim.width, ConsumerDim.height, Colormodel, (byte[]) ResizedBuffer, 0, ConsumerDim.width);
			}
			else	if ((ViewFlag & 12) != 0) // Rotate 90, 270
			{
				// One reusable row buffer is filled and sent for each consumer row of the rotated
				// image.
				byte temp[] = new byte[ConsumerDim.width];
				for (int i = 0; i < ConsumerDim.height; i++)
				{
					produceSingleRowAfterRotation((byte[]) ResizedBuffer, i, temp);
					ic.setPixels(0, i, ConsumerDim.width, 1, Colormodel, temp, 0, ConsumerDim.width);
				}
				temp = null;
			}
		}
		else if (ResizedBuffer instanceof int[])
		{
			if ((ViewFlag & 1) != 0) // Normal
			{
				if (! RowByRowDisplay)
				{
					ic.setPixels(0, 0, ConsumerDim.width, ConsumerDim.height, Colormodel, (int[]) ResizedBuffer, 0, ConsumerDim.width);
				}
			}
			else if ((ViewFlag & 2) != 0) // Rotate 180
			{
				reverseBuffer((int[]) ResizedBuffer);
				ic.setPixels(0, 0, ConsumerDim.width, ConsumerDim.height, Colormodel, (int[]) ResizedBuffer, 0, ConsumerDim.width);
			}
			else	if ((ViewFlag & 12) != 0) // Rotate 90, 270
			{
				int temp[] = new int[ConsumerDim.width];
				for (int i = 0; i < ConsumerDim.height; i++)
				{
					produceSingleRowAfterRotation((int[]) ResizedBuffer, i, temp);
					ic.setPixels(0, i, ConsumerDim.width, 1, Colormodel, temp, 0, ConsumerDim.width);
				}
				temp = null;
			}
		}
		ResizedBuffer = null;
	}



	/**
		Used to send the scaled or re-sized buffer by checking first the
		supplied dimension calling functions such as zoomColor and all
		accordingly.
	*/
	protected Object zoom(Object PrimBuffer, int OrigWid, int OrigHgt, int NewWid, int NewHgt) throws NGIMException, Exception, Error
	{
		try
		{
			// Equal sizes skip resampling, except that indexed images with contrast or brightness
			// set go through zoomGrey.
			if ((OrigWid == NewWid) && (OrigHgt == NewHgt))
			{
				// With contrast/brightness set, indexed images go through zoomGrey
				if((m_iBrightness != 0) || (m_iContrast != 0))
					if(Colormodel instanceof IndexColorModel)
						return zoomGrey((byte[]) PrimBuffer, OrigWid, OrigHgt, NewWid, NewHgt);
					else
						return noZoom(PrimBuffer, OrigWid, OrigHgt);
				else
					return noZoom(PrimBuffer, OrigWid, OrigHgt);
			}
			if (BufferedImage.isGrey)
			{
				return zoomGrey((byte[]) PrimBuffer, OrigWid, OrigHgt, NewWid, NewHgt);
			}
			else
			{
				return zoomColor(PrimBuffer, OrigWid, OrigHgt, NewWid, NewHgt);
			}
		}
		catch (OutOfMemoryError e)
		{
			System.runFinalization (); 
			System.gc ();
			throw e;
		}
	}



	/**
		Used to perform the Normal View operation.
	*/
	private Object noZoom(Object img, int NewWid, int NewHgt) throws NGIMException, Exception, Error
	{
		byte bTempRow1[] = null;
		byte bTempGlobal[] = null;
		int iTempRow1[] = null;
		int iTempGlobal[] = null;
		int i;
		int j;
		byte reds[];
		byte greens[];
		byte blues[];

		// Here progressive display is set from the view flag alone, even when the image is fully
		// loaded.
		RowByRowDisplay = ((ViewFlag & 1) != 0) ? true : false;

		if (BufferedImage.BitsPerPixel != 24)
		{
			reds = new byte[BufferedImage.NoOfColors];
			blues = new byte[BufferedImage.NoOfColors];
			greens = new byte[BufferedImage.NoOfColors];
			if (BufferedImage.isGrey && ((ViewFlag & 0x20) != 0)) // If supports Inverted Image
			{
				for (j = 0; j < BufferedImage.NoOfColors; j++)
				{
					// For an inverted grey image each palette entry becomes 255 minus its value,
					// e.g. 40 becomes 215.
					reds[j] = (byte) (0xff - BufferedImage.Palette_Red[j]);
					blues[j] = (byte) (0xff - BufferedImage.Palette_Blue[j]);
					greens[j] = (byte) (0xff - BufferedImage.Palette_Green[j]);
				}
			}
			else
			{
				for (j = 0; j < BufferedImage.NoOfColors; j++)
				{
					reds[j] = (byte) (BufferedImage.Palette_Red[j] & 0xFF);
					blues[j] = (byte) (BufferedImage.Palette_Blue[j] & 0xFF);
					greens[j] = (byte) (BufferedImage.Palette_Green[j] & 0xFF);
				}
			}
			// Apply contrast/brightness to the palette
			Colormodel = new IndexColorModel(BufferedImage.BitsPerPixel, BufferedImage.NoOfColors, reds, greens, blues);
			if((m_iBrightness != 0) || (m_iContrast != 0))
				if(Colormodel instanceof IndexColorModel)
					adjustChrome((IndexColorModel) Colormodel, m_iContrast, m_iBrightness);

			blues = null;
			reds = null;
			greens = null;
			bTempRow1 = new byte[NewWid];
			if (! RowByRowDisplay)
			{
				// The whole frame is only kept when rows are not being sent one by one; otherwise
				// null is returned for byte data.
				bTempGlobal = new byte[NewHgt * NewWid];
			}
		}
		else
		{
			Colormodel = BufferedImage.RGBMask;
			iTempRow1 = new int[NewWid];
			if (! RowByRowDisplay)
			{
				iTempGlobal = new int[NewHgt * NewWid];
			}
		}
		for (i = 0; i < NewHgt; i++)
		{
			switch (BufferedImage.BitsPerPixel)
			{
			case 1:
			case 4:
			case 8:
				cutSingleRow((byte[]) img, i, bTempRow1);
				if (RowByRowDisplay)
				{
					imgcon.setPixels(0, i, NewWid, 1, Colormodel, bTempRow1, 0, NewWid);
				}
				else
				{
					System.arraycopy(bTempRow1, 0, bTempGlobal, i * NewWid, NewWid);
				}
				break;
			case 24:
				cutSingleRow((int[]) img, i, iTempRow1);
				if (RowByRowDisplay)
				{
					imgcon.setPixels(0, i, NewWid, 1, Colormodel, iTempRow1, 0, NewWid);
				}
				else
				{
					System.arraycopy(iTempRow1, 0, iTempGlobal, i * NewWid, NewWid);
				}
				break;
			default: 
				break;
			}
		}
		bTempRow1 = null;
		iTempRow1 = null;
		if (iTempGlobal != null)
		{
			// Apply contrast/brightness to the pixels
			if ((m_iBrightness != 0) || (m_iContrast != 0))
				adjust24Chrome(iTempGlobal, m_iContrast, m_iBrightness);
			return iTempGlobal;
		}
		else
		{
			return bTempGlobal;
		}
	}



	/**
		Used to perform Zooming on Grey images.
	*/
	private Object zoomGrey(byte[] img, int OldWid, int OldHgt, int NewWid, int NewHgt) throws NGIMException, Exception, Error
	{
		float gray = 0;
		int i = 0;
		int j = 0;
		int ip = 0;
		int n = 0;
		int w2 = 0;
		int Y = 0;
		int y = 0;
		byte PixelRow[] = new byte[OldWid];
		byte DestBuffer[] = new byte[NewHgt * NewWid];
		Y = 0;
		n = 0;
		w2 = 0;
		n = 0;
		// y counts the destination height share left for the current source row; n counts the
		// source height share left for the current destination row.
		y = NewHgt;
		try
		{
			// The source row only advances once its vertical share is used up
			for (i = 0; i < OldHgt; )
			{
				cutSingleRow((byte[]) img, i, PixelRow);
				if (n == 0) // New Row
				{
					for (j = 0; j < NewWid; j++)
					{
						alphas[j] = 0;
					}
					// Each destination row takes OldHgt shares from source rows, each source row
					// giving NewHgt shares in all.
					n = OldHgt;
				}
				int m;
				// m is the overlap of the current source and destination rows, the smaller of the
				// two remaining shares.
				if (y < n)
				{
					m = y;
				}
				else
				{
					m = n;
				}
				j = 0;
				ip = 0;
				int k = 0;
				int l = OldWid;
				while (j < OldWid)
				{
					if (ip == 0) // New Pixel
					{
						ip = NewWid;
						// Only the red palette entry is read, so the grey value comes from the red
						// channel.
						gray = BufferedImage.Palette_Red[((int) PixelRow[j]) & 0x00FF];
					}
					// The same share scheme runs across the row: each source pixel gives NewWid
					// shares, each destination pixel takes OldWid, and w2 is their overlap.
					if (ip < l)
					{
						w2 = ip;
					}
					else
					{
						w2 = l;
					}
					// The weight is the horizontal overlap times the vertical overlap; after a
					// full row each alphas entry holds OldWid * OldHgt shares.
					alphas[k] += w2 * gray * m;
					ip -= w2;
					if (ip == 0)
					{
						j++;
					}
					l -= w2;
					if (l == 0)
					{
						k++;
						l = OldWid;
					}
				}
				n -= m;
				if (n == 0)
				{
					calcRow(DestBuffer, Y, NewWid);
					// Repeat the finished row while it covers further destination rows
					while ((y -= m) >= m && m == OldHgt)
					{
						k = Y * NewWid;
						Y++;
						if (m_isMacOS)
						{
							// On an Apple JVM each repeated row is copied into its own array
							// before it is sent instead of sending from an offset in the big
							// buffer.
							byte tempRow[] = new byte[NewWid];
							System.arraycopy(DestBuffer, k, DestBuffer, Y * NewWid, NewWid);
							if (RowByRowDisplay && (ViewFlag & 1) != 0)
							{
								System.arraycopy(DestBuffer, Y * NewWid, tempRow, 0, NewWid);
								imgcon.setPixels(0, Y, NewWid, 1, Colormodel, tempRow, 0, NewWid);
							}
							tempRow = null;
						}
						else
						{
							System.arraycopy(DestBuffer, k, DestBuffer, Y * NewWid, NewWid);
							if (RowByRowDisplay && (ViewFlag & 1) != 0)
							{
								imgcon.setPixels(0, Y, NewWid, 1, Colormodel, DestBuffer, Y * NewWid, NewWid);
							}
						}
					}
					Y++;
				}
				else
				{
					y -= m;
				}
				// The source row moves on only after all NewHgt of its shares are used; enlarging
				// reads the same row many times.
				if (y == 0)
				{
					y = NewHgt;
					i++;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		PixelRow = null;
		return DestBuffer;
	}



	/**
		Used to perform Zooming on Color Images.
	*/
	private int[] zoomColor(Object img, int OldWid, int OldHgt, int NewWid, int NewHgt) throws NGIMException, Exception, Error
	{
		float alpha = 0;
		float red = 0;
		float blue = 0;
		float green = 0;
		float gray = 0;
		byte bbuff[] = null;
		int iTempRow[] = null;
		if ((BufferedImage.BitsPerPixel == 4) || (BufferedImage.BitsPerPixel == 8))
		{
			bbuff = new byte[OldWid];
		}
		else if (BufferedImage.BitsPerPixel == 24)
		{
			iTempRow = new int[OldWid];
		}
		else
		{
			// Error code -7020 is raised for bit depths other than 4, 8 and 24, so one-bit colour
			// images can't be zoomed here.
			throw new NGIMException(-7020);
		}
		int DestBuffer[];
		try
		{
			DestBuffer = new int[NewHgt * NewWid];
		}
		catch (OutOfMemoryError e)
		{
			throw e;
		}
		int Y = 0;
		int j;
		int n = 0;
		int w2 = 0;
		int Yn = 0;
		int k = NewHgt;
		int w1 = 0;
		int m;
		// The source row only advances once its vertical share is used up
		for (int i = 0; i < OldHgt; )
		{
			int xbuf = 0;
			if (BufferedImage.BitsPerPixel == 24)
			{
				cutSingleRow((int[]) img, i, iTempRow);
			}
			else
			{
				cutSingleRow((byte[]) img, i, bbuff);
			}
			if (n == 0) // New Columns
			{
				for (j = 0; j < NewWid; j++)
				{
					alphas[j] = 0;
				}
				// Clearing alphas and copying it clears all four accumulators with one loop.
				System.arraycopy(alphas, 0, reds, 0, NewWid);
				System.arraycopy(alphas, 0, greens, 0, NewWid);
				System.arraycopy(alphas, 0, blues, 0, NewWid);
				n = OldHgt;
			}
			if (k < n)
			{
				m = k;
			}
			else
			{
				m = n;
			}
			j = 0;
			Yn = 0;
			w1 = 0;
			w2 = OldWid;
			int col = 0;
			while (j < OldWid)
			{
				if (Yn == 0) // New Pixel
				{
					Yn = NewWid;
					// Palette pixels are fully opaque; only 24-bit pixels take alpha from the
					// mask.
					alpha = 255;
					switch (BufferedImage.BitsPerPixel)
					{
					case 4:
						// The 4-bit case reads one unpacked value per byte, as cutSingleRow gives
						// one pixel per element.
						int index = ((int)bbuff[j + xbuf]) & 0x000000FF;
						red = BufferedImage.Palette_Red[index];
						green = BufferedImage.Palette_Green[index];
						blue = BufferedImage.Palette_Blue[index];
						break;
					case 8:
						index = ((int)bbuff[j + xbuf]) & 0x000000FF;
						red = BufferedImage.Palette_Red[index];
						green = BufferedImage.Palette_Green[index];
						blue = BufferedImage.Palette_Blue[index];
						break;
					case 24:
						int singlePixel = iTempRow[j + xbuf];
						alpha = BufferedImage.RGBMask.getAlpha(singlePixel);
						red = BufferedImage.RGBMask.getRed(singlePixel);
						green = BufferedImage.RGBMask.getGreen(singlePixel);
						blue = BufferedImage.RGBMask.getBlue(singlePixel);
						break;
					default:
					break;
					}
				}
				if (Yn < w2)
				{
					w1 = Yn;
				}
				else
				{
					w1 = w2;
				}
				// The share weight is kept as a float so the large products don't overflow an int.
				float pa = (float) w1 * m;
				alphas[col] += pa * alpha;
				reds[col] += pa * red;
				greens[col] += pa * green;
				blues[col] += pa * blue;
				Yn -= w1;
				if (Yn == 0)
				{
					j++;
				}
				w2 -= w1;
				if (w2 == 0)
				{
					col++;
					w2 = OldWid;
				}
			}
			n -= m;
			if (n == 0)
			{
				calcRow(DestBuffer, Y, NewWid);
				// Repeat the finished row while it covers further destination rows
				while ((k -= m) >= m && m == OldHgt)
				{
					j = Y * NewWid;
					Y++;
					System.arraycopy(DestBuffer, j, DestBuffer, Y * NewWid, NewWid);
					if (RowByRowDisplay)
					{
						if (m_isMacOS)
						{
							int iTempRow1[] = new int[NewWid];
							System.arraycopy(DestBuffer, Y * NewWid, iTempRow1, 0, NewWid);
							imgcon.setPixels(0, Y, NewWid, 1, Colormodel, iTempRow1, 0, NewWid);
							iTempRow1 = null;
						}
						else
						{
							imgcon.setPixels(0, Y, NewWid, 1, Colormodel, DestBuffer, Y * NewWid, NewWid);
						}
					}
				}
				Y++;
			}
			else
			{
				k -= m;
			}
			if (k == 0)
			{
				k = NewHgt;
				i++;
			}
		}
		// Apply contrast/brightness to the pixels
		if((m_iBrightness != 0) || (m_iContrast != 0))
			adjust24Chrome(DestBuffer, m_iContrast, m_iBrightness);
		return DestBuffer;
	}



	private void calcRow(int[] DestBuffer, int currentRow, int newWidth)
	{
		int ja = 0;
		int jr = 0;
		int jg = 0;
		int jb = 0;
		int col = currentRow * newWidth;
		for (int j = 0; j < newWidth; j++)
		{
			// Adding 0.5 before truncation rounds each mean to the nearest value, e.g. 127.6
			// becomes 128; results are clamped to 0..255.
			ja = (int) (0.5f + alphas[j] / OriginalArea);
			jr = (int) (0.5f + reds[j] / OriginalArea);
			jg = (int) (0.5f + greens[j] / OriginalArea);
			jb = (int) (0.5f + blues[j] / OriginalArea);
			if (ja < 0)
			{
				ja = 0;
			}
			else if (ja > 255)
			{
				ja = 255;
			}
			if (jr < 0)
			{
				jr = 0;
			}
			else if (jr > 255)
			{
				jr = 255;
			}
			if (jg < 0)
			{
				jg = 0;
			}
			else if (jg > 255)
			{
				jg = 255;
			}
			if (jb < 0)
			{
				jb = 0;
			}
			else if (jb > 255)
			{
				jb = 255;
			}
			// The pixel is packed as ARGB, matching the 24-bit direct model.
			DestBuffer[col++] = ja << 24 | jr << 16 | jg << 8 | jb;
		}
		if (RowByRowDisplay)
		{
			if (m_isMacOS)
			{
				int iTempRow[] = new int[newWidth];
				System.arraycopy(DestBuffer, currentRow * newWidth, iTempRow, 0, newWidth);
				imgcon.setPixels(0, currentRow, newWidth, 1, Colormodel, iTempRow, 0, newWidth);
				iTempRow = null;
			}
			else
			imgcon.setPixels(0, currentRow, newWidth, 1, Colormodel, DestBuffer, currentRow * newWidth, newWidth);
		}
	}



	private void calcRow(byte[] DestBuffer, int currentRow, int newWidth)
	{
		int col = currentRow * newWidth;
		for (int j = 0; j < newWidth; j++)
		{
			// The grey mean is truncated, not rounded.
			int ja = (int) ((alphas[j]) / OriginalArea);
			DestBuffer[col++] = (byte) ((ja > 255) ? 255 : (ja & 0xFF));
		}
		if (RowByRowDisplay)
		{
			if (m_isMacOS)
			{
				byte bTempRow[] = new byte[newWidth];
				System.arraycopy(DestBuffer, currentRow * newWidth, bTempRow, 0, newWidth);
				imgcon.setPixels(0, currentRow, newWidth, 1, Colormodel, bTempRow, 0, newWidth);
				bTempRow = null;
			}
			else
				imgcon.setPixels(0, currentRow, newWidth, 1, Colormodel, DestBuffer, currentRow * newWidth, newWidth);
		}
	}



	/**
		Extracts one row of the source tile, unpacking the pixels according
		to the bits per pixel. Waits until the row has been loaded.
	*/
	private void cutSingleRow(byte bArray[], int position, byte bCutOutRow[]) throws Exception
	{
		int bits;
		int j;
		int k = 0;
		int m = 0;
		k = position + SourceTileCoordinates.y;
		try {
		// The loader fills rows in order, so the call polls every second until the wanted row is
		// set; an interrupt is printed and ends the wait.
		while(BufferedImage.NoOfRowsSet <= k)
		{
			try {
				sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				Thread.currentThread().interrupt();
				throw ex;
			}
		}
		switch (BufferedImage.BitsPerPixel)
		{
		case 1:
			// The row begins at the byte holding pixel x; BeforePixels then reads from that byte.
			j = k * BufferedImage.ScanSize + SourceTileCoordinates.x / 8;
			if (BeforePixels > 0) // Leading pixels of a partial byte
			{
				for (int i = 7 - (SourceTileCoordinates.x & 7); i > 7 - (SourceTileCoordinates.x & 7) - BeforePixels; i--)
				{
					// Leading pixels are read from the bit of pixel x downwards, one bit per pixel.
					bCutOutRow[m++] = (byte) (((bArray[j] & (1 << i)) == 0) ? 0 : 1);
				}
				j++;
			}
			if (FullBytes > 0) // Whole bytes, 8 pixels each
			{
				for (int i = 0; i < FullBytes; i++)
				{
					bits = (((int) bArray[j++] & 0x00FF)) << 3;
					// Each byte value indexes an 8-entry slice of Extract1Bit holding its unpacked
					// pixels.
					System.arraycopy(TableStore.Extract1Bit, bits, bCutOutRow, m, 8);
					m += 8;
				}
			}
			if (RemainingPixels > 0) // Trailing pixels of a partial byte
			{
				for (int i = 7; i > (7 - RemainingPixels); i--)
				{
					bCutOutRow[m++] = (byte) (((bArray[j] & (1 << i)) == 0) ? 0 : 1);
				}
			}
			break;
		case 4:
			j = k * BufferedImage.ScanSize + SourceTileCoordinates.x / 2;
			if (BeforePixels > 0) // Leading half byte
			{
				bits = bArray[j] & 0xFF;
				// The leading odd pixel is taken from the low nibble.
				bCutOutRow[m++] = (byte) (bits & 0xF);
				j++;
			}
			if (FullBytes > 0) // Whole bytes, 2 pixels each
			{
				for (int i = 0; i < FullBytes; i++)
				{
					bits = (((int) bArray[j++] & 0x00FF)) << 1;
					// Each byte value indexes a 2-entry slice of Extract4Bit holding its two
					// unpacked pixels.
					System.arraycopy(TableStore.Extract4Bit, bits, bCutOutRow, m, 2);
					m += 2;
				}
			}
			if (RemainingPixels > 0) // Trailing half byte
			{
				bits = bArray[j] & 0xFF;
				// The trailing pixel is taken from the high nibble.
				bCutOutRow[m++] = (byte) ((bits & 0xF0) >> 4);
			}
			break;
		case 8:
			j = (k * BufferedImage.ScanSize + SourceTileCoordinates.x);
			System.arraycopy(bArray, j, bCutOutRow, m, FullBytes);
			break;
		case 24:
			// The 24-bit offset uses three entries per pixel and the image width instead of
			// ScanSize.
			j = (k * BufferedImage.ImageDimension.width * 3) + (SourceTileCoordinates.x * 3);
			System.arraycopy(bArray, j, bCutOutRow, m, FullBytes * 3);
			break;
		default:
			break;
		}
	} catch(Exception e)
	{
		e.printStackTrace();
		throw e;
	}
	}
	private void cutSingleRow(int[]arrRow, int rowno, 
			int[]iTempImage) throws Exception, java.lang.Error{
		int k=0;
		int m=0;
		k=rowno+SourceTileCoordinates.y;
		while(BufferedImage.NoOfRowsSet <= k)
		{
			try {
				sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				Thread.currentThread().interrupt();
				throw ex;
			}
		}
		// Int rows are ImageDimension.width entries long, one int per pixel.
		int j = k*BufferedImage.ImageDimension.width+SourceTileCoordinates.x;
		if((ViewFlag & 32)==0)
		{
			System.arraycopy(arrRow,j,iTempImage,m,FullBytes);
		}
		else // Inverted view: invert the colours, keep the alpha
		{
			// The mask keeps every bit except alpha, so inversion flips colour bits only and alpha
			// is put back unchanged.
			int unpRev = BufferedImage.RGBMask.getAlphaMask();
			unpRev = ~unpRev;
			unpRev = unpRev&~0;
			for(int i = 0 ; i < FullBytes; i++)
			{
				iTempImage[i] = ((~arrRow[j+i])&unpRev)|BufferedImage.RGBMask.getAlphaMask();
			}      
		}
	}



	public void finalize() throws Throwable
	{
		SourceTileCoordinates = null;
		DestinationTileCoordinates = null;
		BufferedImage = null;
		alphas = null;
		reds = null;
		blues = null;
		greens = null;
		imgcon = null;
		properties = null;
		VectorConsumers = null;
		ConsumerDim = null;
	}



	/**
		Finds out the rows after Rotation Takes care for all the View Flag
	*/
	private void produceSingleRowAfterRotation(byte[] img, int rowno, byte[] temp) throws Exception, Error
	{
		int i = 0;
		int j = 0;
		if ((ViewFlag & ROTATE90) != 0) //Rotate 90
		{
			for (i = 0, j = ConsumerDim.width - 1; i < ConsumerDim.width; i++)
			{
				// For 90 degrees consumer row r reads source column r from the bottom row up; img
				// is indexed with ConsumerDim.height as its row length, which is the zoomed width.
				temp[i] = img[(j--) * ConsumerDim.height + rowno];
			}
		}
		else if ((ViewFlag & ROTATE270) != 0) //Rotate 270
		{
			// For 270 degrees the rows are taken in reverse order and read top down.
			rowno = ConsumerDim.height - 1 - rowno;
			for (i = 0; i < ConsumerDim.width; i++)
			{
				temp[i] = img[i * ConsumerDim.height + rowno];
			}
		}
	}



	private void produceSingleRowAfterRotation(int[] img, int rowno, int[] temp) throws Exception, Error
	{
		int i = 0;
		int j = 0;
		if ((ViewFlag & ROTATE90) != 0) //Rotate 90
		{
			for (i = 0, j = ConsumerDim.width - 1; i < ConsumerDim.width; i++)
			{
				temp[i] = img[(j--) * ConsumerDim.height + rowno];
			}
		}
		else if ((ViewFlag & ROTATE270) != 0) //Rotate 270
		{
			rowno = ConsumerDim.height - 1 - rowno;
			for (i = 0; i < ConsumerDim.width; i++)
			{
				temp[i] = img[i * ConsumerDim.height + rowno];
			}
		}
	}



	/**
		For a rotated by 180 degrees the buffer needs to be reversed.
	*/
	private void reverseBuffer(byte a[]) throws Exception, Error
	{
		byte temp = 0;
		int x1 = 0;
		int x2 = 0;
		int iEven = 0;
		x2 = a.length - 1;
		// Only half the length is walked; an odd middle element stays in place.
		iEven = (x2 + 1) >> 1;
		for (x1 = 0; x1 < iEven; x1++)
		{
			temp = a[x1];
			a[x1] = a[x2 - x1];
			a[x2 - x1] = (byte) (temp & 0xFF);
		}
	}



	private void reverseBuffer(int a[]) throws Exception, Error
	{
		int temp = 0;
		int x1 = 0;
		int x2 = 0;
		int iEven = 0;
		x2 = a.length - 1;
		iEven = (x2 + 1) >> 1;
		for (x1 = 0; x1 < iEven; x1++)
		{
			temp = a[x1];
			a[x1] = a[x2 - x1];
			a[x2 - x1] = temp;
		}
	}



	private int correctRGBValue(int rgbVal)
	{
		if (rgbVal < 0)
			return 0;
		else if (rgbVal > 255)
			return 255;
		return rgbVal;
	}



	private void adjust24Chrome(int[] iArr, int iContrast, int iBrightness) {

		int iIndex = 0;
		double dInMin = 0, dInMax = 0, dOutMin = 0, dOutMax = 0, dRate = 0, dIntermediateValue = 0;
		boolean bIs565Format = false;

		if(iContrast != 0) {
			if(iContrast > 0) {
				dInMin = iContrast;
				// Positive contrast stretches inputs from c..255-c onto 0..255, e.g. c = 50 gives
				// rate 255/155, about 1.65.
				dInMax = 255 - iContrast;
				dOutMin = 0;
				dOutMax = 255;
			} else {
				dInMin = 0;
				dInMax = 255;
				// Negative contrast squeezes 0..255 into |c|..255-|c|, e.g. c = -50 gives 50..205.
				dOutMin = Math.abs(iContrast);
				dOutMax = 255 - Math.abs(iContrast);
			}
			dRate = (dOutMax - dOutMin) / (dInMax - dInMin);
		}

		// This casts Colormodel to DirectColorModel, so it must not be an indexed model when it is
		// called.
		String hexGreenMask = Integer.toHexString(((DirectColorModel) Colormodel).getGreenMask());
		if((hexGreenMask.toLowerCase()).compareTo("3e0") == 0)
			bIs565Format = false;
		if((hexGreenMask.toLowerCase()).compareTo("7e0") == 0) {
			// A 0x7e0 green mask means 5-6-5 pixels; brightness is divided by 5 to match their
			// smaller range.
			bIs565Format = true;
			iBrightness = (int) (iBrightness / 5);
		}

		for(iIndex = 0; iIndex < iArr.length; iIndex++) {
			int iRed = (iArr[iIndex] >> 16) & 255;
			int iGreen = (iArr[iIndex] >> 8) & 255;
			int iBlue = iArr[iIndex] & 255;
			if(bIs565Format) {
				iRed  = (iArr[iIndex] >> 11) & 31;
				iGreen  = (iArr[iIndex] >> 5) & 63;
				iBlue = iArr[iIndex] & 31;
			}

			// Calculate Blue
			if(iContrast != 0) 	dIntermediateValue = ((double)( iBlue - dInMin) * dRate) + dOutMin;
			else dIntermediateValue = iBlue;

			if(dIntermediateValue < 0)
				dIntermediateValue = 0;
			else if(dIntermediateValue > 255)
				dIntermediateValue = 255;

			iBlue = (((int) dIntermediateValue & 255) + iBrightness);
			iBlue = correctRGBValue(iBlue);

			// Calculate Green
			if(iContrast != 0) 	dIntermediateValue = ((double)( iGreen - dInMin) * dRate) + dOutMin;
			else dIntermediateValue = iGreen;

			if(dIntermediateValue < 0)
				dIntermediateValue = 0;
			else if(dIntermediateValue > 255)
				dIntermediateValue = 255;

			// In 5-6-5 mode green gets twice the brightness of red and blue.
			iGreen = (((int) dIntermediateValue & 255) + (bIs565Format ? 2 * iBrightness : iBrightness));
			iGreen = correctRGBValue(iGreen);

			// Calculate Red
			if(iContrast != 0) 	dIntermediateValue = ((double)( iRed - dInMin) * dRate) + dOutMin;
			else dIntermediateValue = iRed;

			if(dIntermediateValue < 0)
				dIntermediateValue = 0;
			else if(dIntermediateValue > 255)
				dIntermediateValue = 255;

			iRed = (((int) dIntermediateValue & 255) + iBrightness);
			iRed = correctRGBValue(iRed);

			int iAlpha = (int) (iArr[iIndex] >> 24) & 255;
			if(bIs565Format) {
				iArr[iIndex] = 0;
				// In 5-6-5 mode the channels are capped to 31, 63 and 31 bits before packing.
				if(iRed > 31) iRed = 31;
				if(iGreen > 63) iGreen = 63;
				if(iBlue > 31) iBlue = 31;
				iArr[iIndex] = (iAlpha << 24) | (iRed << 11) | ( iGreen << 5) | (iBlue & 31);

			} else  iArr[iIndex] = (iAlpha << 24) | (iRed << 16) | ( iGreen << 8) | (iBlue & 255);
		}
	}



	private void adjustChrome(IndexColorModel imgcolModel, int iContrast, int iBrightness) {

		int iIndex = 0, iRed = 0, iBlue = 0, iGreen = 0;
		double dInMin = 0, dInMax = 0, dOutMin = 0, dOutMax = 0, dRate = 0, dIntermediateValue = 0;

		byte[] bArrReds = new byte[imgcolModel.getMapSize()];
		byte[] bArrGreens = new byte[imgcolModel.getMapSize()];
		byte[] bArrBlues = new byte[imgcolModel.getMapSize()];
		imgcolModel.getReds(bArrReds);
		imgcolModel.getGreens(bArrGreens);
		imgcolModel.getBlues(bArrBlues);

		if(iContrast != 0) {
			if(iContrast > 0) {
				dInMin = iContrast;
				dInMax = 255 - iContrast;
				dOutMin = 0;
				dOutMax = 255;
			} else {
				dInMin = 0;
				dInMax = 255;
				dOutMin = Math.abs(iContrast);
				dOutMax = 255 - Math.abs(iContrast);
			}
			dRate = (dOutMax - dOutMin) / (dInMax - dInMin);
		}

		for(iIndex = imgcolModel.getMapSize() - 1; iIndex >= 0; iIndex--) {
			iRed = bArrReds[iIndex] & 0xFF;
			iGreen = bArrGreens[iIndex] & 0xFF;
			iBlue = bArrBlues[iIndex] & 0xFF;

			// Calculate Blue
			if(iContrast != 0) 	dIntermediateValue = ((double)( iBlue - dInMin) * dRate) + dOutMin;
			else dIntermediateValue = iBlue;

			if(dIntermediateValue < 0)
				dIntermediateValue = 0;
			else if(dIntermediateValue > 255)
				dIntermediateValue = 255;

			iBlue = ((int) dIntermediateValue & 255) + iBrightness;
			if( iBlue < 0) iBlue = 0; else if( iBlue > 255) iBlue = 255;
			bArrBlues[iIndex] = (byte) iBlue;

			// Calculate Green
			if(iContrast != 0) 	dIntermediateValue = ((double)( iGreen - dInMin) * dRate) + dOutMin;
			else dIntermediateValue = iGreen;

			if(dIntermediateValue < 0)
				dIntermediateValue = 0;
			else if(dIntermediateValue > 255)
				dIntermediateValue = 255;

			iGreen = ((int) dIntermediateValue & 255) + iBrightness;
			if( iGreen< 0) iGreen = 0; else if( iGreen > 255) iGreen = 255;
			bArrGreens[iIndex] = (byte) iGreen;

			// Calculate Red
			if(iContrast != 0) 	dIntermediateValue = ((double)( iRed - dInMin) * dRate) + dOutMin;
			else dIntermediateValue = iRed;

			if(dIntermediateValue < 0)
				dIntermediateValue = 0;
			else if(dIntermediateValue > 255)
				dIntermediateValue = 255;

			iRed = ((int) dIntermediateValue & 255) + iBrightness;
			if( iRed< 0) iRed = 0; else if( iRed > 255) iRed = 255;
			bArrReds[iIndex] = (byte) iRed;
		}

		// The adjusted palette is always built with 8 bits per index and the input map size, and
		// becomes the producer's model.
		Colormodel = new IndexColorModel(8, imgcolModel.getMapSize(), bArrReds, bArrGreens, bArrBlues);
	}


}

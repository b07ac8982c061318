/*
 * Decodes one page of a TIFF file into rows for an image consumer. The constructor locates the
 * requested page's directory, and decode() then runs four steps in a fixed order.
 * setImageProperties reads the directory tags into the fields and ImageProperties, and
 * makeOffsetTableForConsumer uses its strip count and rows per strip to lay out each strip's rows.
 * The consumer then receives the properties, and startDecompression walks the strips with the
 * decompressor chosen by the compression tag. Uncompressed rows are copied into a buffer and
 * flushed in batches of m_iUpdateAfterRows.
 */
package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.codec.FileFormatDecoder;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.ImageProperties;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;

import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.Enumeration;

/**
 	*<BR><BR>Decoder for TIFF images derived from FileFormatDecoder.
 	*It reads the IFD of the requested page, sets the ImageProperties object and
 	*decompresses the strips (uncompressed, CCITT MH/G3/G4, LZW or PackBits).
 	*The decompressed rows are stored in a buffer and sent to the consumer.
*/

 public class Tif6Decoder extends FileFormatDecoder
 { 
 	/**
 	 * Only 1, 4, 8 and 24 bits per pixel are accepted, and only compression values 1, 2, 3, 4, 5
 	 * and 32773.
 	 */
 	private static final boolean DEBUG						 = false;  
 	/**
 	 * Classification of the strip/tile layout in setImageProperties; only STRIPPRESENT lets
 	 * decoding continue, the other two raise errors.
 	 */
 	private static final int 	NOTPRESENT					 = -1;
 	private static final int	TILEPRESENT					 = 2;
 	private static final int	STRIPPRESENT				 = 3;
 			
 	private 	int				mi_CompScheme;
 	private 	int				mi_PhotometricInterp;
 	private 	int				mi_ByteFillOrder;
 	private 	int				mi_StripsInImage;
 	private 	int				mi_RowsPerStrip;
 	private 	int				mi_BitsPerPixel;
 	/**
 	 * Stays 1 when the Predictor tag is absent; it is passed only to the LZW decompressor.
 	 */
 	private 	int				mi_PredictorData     = 1;			
 	private 	int 			mi_ImageWidth;
	private 	int 			mi_ImageHeight;
	/**
	 * One entry per strip, filled from StripOffsets and StripByteCounts and indexed by strip
	 * number in startDecompression.
	 */
	private 	int[] 			m_iStripOffset;
	private 	int[] 			m_iStripByteCount;
 			
 	/**
 	 * Built by makeOffsetTableForConsumer; the uncompressed and CCITT paths read the odd entries
 	 * to know how many rows a strip holds.
 	 */
 	private		int 			m_iOffsetTable[];		//m_iOffsetTable[2n]   ---> first row of strip n
 	 														   //m_iOffsetTable[2n+1] ---> rows in strip n
 	private		int				m_iOffset_Of_Page_To_Decode;
 	
	/** 
	Constructor
*/				
	public Tif6Decoder(Tif6DecodeParam decodeParam,RandomInputStream inputStream)
 		throws NGIMException,IOException
	{
		// The base class supplies m_InStream, which the page lookup below reads.
		super(decodeParam,inputStream);
		// The IFD offset of the requested page is kept so decode() can seek back to it before
		// reading the directory.
		m_iOffset_Of_Page_To_Decode = Tif6.getPageOffset(m_InStream,decodeParam.getPageNoToDecode());
		m_InStream.setCurrentPosition(m_iOffset_Of_Page_To_Decode);
	}
	
	/** 
             Releases the strip and offset tables
	    @throws Throwable 
         */
	public void finalize() throws Throwable
	{
		// Dropping the array references lets the strip tables be collected along with the decoder.
		super.finalize();
		m_iStripOffset			= null;
		m_iStripByteCount		= null;
		m_iOffsetTable			= null;
	}
	
	/** 
             Returns the offset of the page requested
             @return the offset of the requested page
	    @param pageNo page number
	    @exception NGIMException
	    @exception IOException
         */
	public int getOffset(int pageNo) throws NGIMException,IOException
	{
		// Looks the page up in the file each time it is called, using the shared stream.
		return Tif6.getPageOffset(m_InStream,pageNo);	
	} 	
				
	/** 
             Decodes the Image  
	    @exception NGIMException if compression is not supported or header structure is not correct
	    @exception Exception
	    @exception Error  
         */
	public void decode()
		throws NGIMException,Exception,Error
	{		
		// An offset of 0 is treated as no page found, and decoding falls back to the first page's
		// directory.
		if(m_iOffset_Of_Page_To_Decode == 0) {
			m_InStream.setCurrentPosition(getOffset(1));				
			}
		else {
			// Seeks again even though the constructor already did, so the directory read starts at
			// the page start wherever the stream was left.
			m_InStream.setCurrentPosition(m_iOffset_Of_Page_To_Decode);			
			}
		// setImageProperties must run first, because the offset table needs the strip count and
		// rows per strip it sets.
		setImageProperties();
		makeOffsetTableForConsumer();
		// The consumer gets size and color model before any pixel rows arrive.
		setPropertiesInConsumer();
		startDecompression();
	}
	
	/** 
	   To set the properties of the decompressed image .
    */
	private void setImageProperties()
		 	throws NGIMException,IOException,InterruptedException
	{ 
	
		int 					i_NoOfColorPtrs = 0;
		int 					biClrUsed 		= 0;				
		int 					i_NoOfColors	= 0;				
		int 					i_Planes		= 0;				
		int 					i_CompScheme	= 0;				
		int 					i_ImageSize		= 0;				
		int 					k 				= 0;
		int 					g 				= 0;
		int						h				= 0;
		int						l				= 0;	
		int						p				= 0;
		int						u				= 0;
		int						i_SampleNum		= 0;
		int						i_YCbCrHorzSamp	= 0;
		int						i_YCbCrVertSamp	= 0;
		int[]					ai_RGBMap		= null;
		byte[]					Red				= null;
		byte[]					Green			= null; 
		byte[]					Blue			= null;
		Tif6Field				m_ImageWidth 						= null;
		Tif6Field				m_ImageLength						= null;	
		Tif6Field				m_BitsPerSample						= null;	
		Tif6Field				m_Compression		    			= null;	
		Tif6Field				m_Photometric                    	= null;	
		Tif6Field				m_FillOrder							= null;	
		Tif6Field				m_StripOffsets						= null;	
		Tif6Field				m_Orientation						= null;	
		Tif6Field				m_SamplesPerPixel			    	= null;	
		Tif6Field				m_RowsPerStrip		    			= null;	
		Tif6Field				m_StripByteCounts		 			= null;	
		Tif6Field				m_XResolution						= null;	
		Tif6Field				m_YResolution						= null;
		Tif6Field				m_T4Options                    		= null;
		Tif6Field				m_ResolutionUnit					= null;
		Tif6Field				m_Predictor                    		= null;
		Tif6Field				m_ColorMap                     		= null;
		Tif6Field				m_Halftone							= null;
		Tif6Field				m_TileWidth                    		= null;
		Tif6Field				m_TileLength				        = null;	
		Tif6Field				m_TileOffsets                    	= null;
		Tif6Field				m_TileByteCounts                 	= null;
		Tif6Field				m_YCbCrSubsampling                 	= null;
		
		try {
			// Reading the IFD consumes the directory at the current stream position, which is why
			// decode() seeks first.
			Tif6IFD header=new Tif6IFD(m_InStream);

			header.getNumberOfFields();

			// When a tag occurs twice, the later field overwrites the earlier one, so the last
			// occurrence wins.
			Enumeration fieldEnum = header.getFields().elements();
			while (fieldEnum.hasMoreElements())
			{			
				Tif6Field field = (Tif6Field)fieldEnum.nextElement();
				switch(field.m_siTagCode)
				{		
					case	256	 :	// ImageWidth
										m_ImageWidth = field;
										break;
					case	257	 :	// ImageLength
										m_ImageLength = field;		
										break;
					case	258	 :	// BitsPerSample
										m_BitsPerSample = field;
										break;
					case	259	 :	// Compression
										m_Compression = field;		
										break;							
					case	262	 :	// PhotometricInterpretation
										m_Photometric = field;
										break;					
					case	266	 :	// FillOrder
										m_FillOrder = field;
										break;
					case	273	 :	// StripOffsets
										m_StripOffsets = field;		
										break;			
					case	274	 :	// Orientation
										m_Orientation = field;
										break;
					case	277	 :	// SamplesPerPixel
										m_SamplesPerPixel = field;
										break;					
					case	278	 :	// RowsPerStrip
										m_RowsPerStrip = field;
										break;
					case	279	 :	// StripByteCounts
										m_StripByteCounts = field;
										break;					
					case	282	 :	// XResolution
										m_XResolution = field;
										break;
					case	283	 :	// YResolution
										m_YResolution = field;		
										break;
					case	292	 :	// T4Options
										m_T4Options = field;	
										break;
					case	296	 :	// ResolutionUnit
										m_ResolutionUnit = field;	
										break;
					case	317	 :	// Predictor
										m_Predictor = field;	
										break;
					case	320	 :	// ColorMap
										m_ColorMap = field;	
										break;
					case	321	 :	// HalftoneHints
										m_Halftone = field;	
										break;
					case	322	 :	// TileWidth
										m_TileWidth = field;	
										break;
					case	323	 :	// TileLength
										m_TileLength = field;	
										break;
					case	324	 :	// TileOffsets
										m_TileOffsets = field;	
										break;
					case	325	 :	// TileByteCounts
										m_TileByteCounts = field;	
										break;
					case	530	 :	// YCbCrSubSampling
										m_YCbCrSubsampling = field;	
										break;
					default		  	 :
										break;				

				}//End of Switch

			}//end of while

			/**********
				Now Store values in corresponding objects.
			***********/

			if(m_ImageWidth==null || m_ImageLength==null) {
				// Width and length have no default, so their absence stops decoding.
				throw new NGIMException("NGIM_ERR_IFD_DIMRES");
			}//end of if case

			// A missing resolution is replaced by a rational of 96/1 so the DPI arithmetic below
			// always has numbers to work with.
			if(m_XResolution==null) {
				m_XResolution				= new Tif6Field();
				m_XResolution.m_siTagCode    = 282;
				m_XResolution.m_siType       = 5;
				m_XResolution.m_iLength      = 2;
				m_XResolution.m_iValue       = -1;
				int [] xRes=new int[2];
				xRes[0] = 96;
				xRes[1] = 1;
				m_XResolution.m_DataObject = xRes;
			}//end of if case		
			if(m_YResolution==null) {
				m_YResolution				= new  Tif6Field();
				m_YResolution.m_siTagCode    = 283;
				m_YResolution.m_siType       = 5;
				m_YResolution.m_iLength      = 2;
				m_YResolution.m_iValue       = -1;
				int [] yRes=new int[2];
				yRes[0] = 96;
				yRes[1] = 1;
				m_YResolution.m_DataObject = yRes;
			}//end of if case		

			mi_ImageHeight = m_ImageLength.m_iValue;
			mi_ImageWidth  = m_ImageWidth.m_iValue;

			// The upper width bound keeps width*3, the 24-bit scan size, from overflowing an int.
			if(mi_ImageWidth <= 0 || mi_ImageHeight <= 0 || mi_ImageWidth > Integer.MAX_VALUE / 3) {
				throw new NGIMException("NGIM_ERR_IFD_DIMRES");
			}

			m_ImageProperties.iWidth = mi_ImageWidth;
			m_ImageProperties.iHeight = mi_ImageHeight;

			if(m_StripOffsets == null)
			{
				throw new NGIMException("NGIM_ERR_IFD_STROFF");
			}

			int i_AcceptableOffsetRange = NOTPRESENT;
		
			// The strip count is the number of StripOffsets values, not a figure derived from
			// height and rows per strip.
			mi_StripsInImage = m_StripOffsets.m_iLength;		// i_StripsPerImage == No of Strip Offsets
			if(mi_StripsInImage <= 0) {
				throw new NGIMException(-7006);
			}
			// A single strip is accepted without StripByteCounts or RowsPerStrip, which are
			// synthesized or defaulted below.
			if(mi_StripsInImage == 1) {								  // a single strip needs no byte counts
				i_AcceptableOffsetRange = STRIPPRESENT;
			}
			else {
				if(m_StripByteCounts != null && m_RowsPerStrip != null)
				{
					i_AcceptableOffsetRange = STRIPPRESENT;
				}
			}

			// Tile tags are checked only when the strip layout was incomplete, so a file carrying
			// both kinds is decoded by strips.
			if(i_AcceptableOffsetRange != STRIPPRESENT && m_TileWidth != null && m_TileLength != null && m_TileByteCounts != null && m_TileOffsets != null)
			{
				i_AcceptableOffsetRange = TILEPRESENT;
			}
				
			// Tiled images are recognized but rejected; an image with neither layout gets error
			// -7006.
			switch(i_AcceptableOffsetRange)
			{
				case NOTPRESENT : throw new NGIMException(-7006);

				case TILEPRESENT: throw new NGIMException("NGIM_ERR_TILE_PRESENT");

				default			: break;
			}
				
			if(m_SamplesPerPixel == null)
			{
				i_SampleNum = 1;
			}
			else
			{
				i_SampleNum = m_SamplesPerPixel.m_iValue;
			}
				
			// Three samples per pixel always become 24 bits, whatever BitsPerSample holds; other
			// sample counts take the first BitsPerSample value as the pixel depth.
			if(m_BitsPerSample != null)
			{				
				if(m_SamplesPerPixel == null)
				{
					mi_BitsPerPixel = m_BitsPerSample.m_iValue;
				}
				else
				{	
					if(m_SamplesPerPixel.m_iValue == 3)
					{
						mi_BitsPerPixel = 24;
					}
					else
					{
						mi_BitsPerPixel = m_BitsPerSample.m_iValue;
					}
				}
			}
			else {
				// With no BitsPerSample tag the image is treated as bilevel.
				mi_BitsPerPixel = 1;
			}			
			switch(mi_BitsPerPixel)
			{		
				case 1	 :
				case 4   :
				case 8   :												
				case 24	 :  break;
				default	 : throw new NGIMException("NGIM_ERR_IFD_BTSPP");
			}
			// A missing Compression tag means uncompressed (1).
			mi_CompScheme = (m_Compression != null)?m_Compression.m_iValue:1;		
					
			switch(mi_CompScheme)
			{
				case 1				 :										
				case 5				 :	
				case 32773			 :	break;
				// CCITT Huffman, G3 and G4 are accepted only with 1 bit per pixel.
				case 2				 :
				case 3				 :
				case 4				 :	// CCITT schemes are for binary images only
										if(mi_BitsPerPixel != 1)
											throw new NGIMException("NGIM_ERR_IFD_COMP");
										break;
				default				 :  throw new NGIMException("NGIM_ERR_IFD_COMP");
			}	
			m_ImageProperties.iCompression = mi_CompScheme;
			/**																					*
			*									Resolution 											*
			*																						**/
			
			if(m_ResolutionUnit != null)					 
			{
				// Unit 2 means inches; any other value is handled as centimetres in the conversion
				// below.
				g = m_ResolutionUnit.m_iValue;
			}
			else
			{
				g = 2;	// inches
			}
			int[] tempResolution = (int[])m_XResolution.m_DataObject;
			
			h = tempResolution[0];
			l = tempResolution[1];
			tempResolution = (int[])m_YResolution.m_DataObject;
			p = tempResolution[0];
			u = tempResolution[1];
			// Zero numerators fall back to 96 and zero denominators to 1, so the divisions below
			// never divide by zero.
			if(h == 0 )
			{
				h = 96;
			}
			if(p == 0 )
			{
				p = 96;
			}
			if(l == 0 )
			{
				l = 1;	
			}
			if(u == 0 )
			{
				u = 1;
			}
			if(g == 2)
			{
				// Integer division truncates: 300/1 gives 300 dpi, and 1000/3 gives 333.
				k = h/l;
				g = p/u;
				m_ImageProperties.iXDpi = k;
				m_ImageProperties.iYDpi = g;
			}
			else
			{
				// resolution given per centimetre
				k = h/l;
				g = p/u;
				// Per-centimetre values are scaled and rounded: 118/1 gives 118*2.54+0.5 = 300.22,
				// stored as 300 dpi.
				m_ImageProperties.iXDpi = (int)(k * 2.54 + 0.5);
				m_ImageProperties.iYDpi = (int)(g * 2.54 + 0.5);
			}

			switch(mi_BitsPerPixel)
			{
				// Bytes per row rounded up: a width of 10 at 1 bit needs (10+7)>>3 = 2 bytes, and
				// a width of 5 at 4 bits needs (5+1)>>1 = 3 bytes.
				case 1 :   m_ImageProperties.iScanSize = (mi_ImageWidth+7) >>	3;
						break;
				case 4 :   m_ImageProperties.iScanSize = (mi_ImageWidth+1) >>	1;	 
						break;
				case 8 :   m_ImageProperties.iScanSize = mi_ImageWidth;
						break;
				case 24:   m_ImageProperties.iScanSize	 = mi_ImageWidth * 3;	
						break;
				default:   break;
			}					 
			
			// Without byte counts, a single strip is assumed to run from its offset to the end of
			// the file.
			if(m_StripByteCounts == null)
			{
				if(mi_StripsInImage != 1)
					throw new NGIMException(-7006);
				if(m_StripOffsets == null)
					throw new NGIMException("NGIM_ERR_IFD_STROFF");
				m_StripByteCounts    = new Tif6Field();
				m_StripByteCounts.m_siTagCode    = 279;
				m_StripByteCounts.m_siType       = m_StripOffsets.m_siType;
				m_StripByteCounts.m_iLength	  = 1;
				m_StripByteCounts.m_iValue	  = m_InStream.getTotalLength() - m_StripOffsets.m_iValue;
				m_StripByteCounts.m_DataObject   = null;
			}						 
			
			/**																					*
			*									Compression											*
			*				 															
			*	CCITT G3		 																
			*																						**/	
			i_CompScheme = (m_Compression != null)?m_Compression.m_iValue:1;			
				
			// For G3, T4Options bits above bit 2 are rejected, and so is bit 0 (two-dimensional
			// coding); other schemes never inspect this tag.
			if(i_CompScheme == 3 && m_T4Options != null)
			{
				int i_T4Options = m_T4Options.m_iValue;
				if((i_T4Options & ~7) > 0)
					throw new NGIMException("NGIM_ERR_NOT_DEF");		
				if((i_T4Options & 1) > 0)
					throw new NGIMException("NGIM_ERR_NOT_DEF");
				i_CompScheme 			= (i_T4Options & 2) > 0?1:0;
									 		
				i_CompScheme 			= (i_T4Options & 4) > 0?1:0;
			}				
			else
				i_CompScheme = 0;
			
			// FillOrder 2 (reversed bit order) is allowed only for bilevel images, and values
			// above 2 are rejected.
			if(m_FillOrder != null)
			{
				mi_ByteFillOrder = m_FillOrder.m_iValue;
				if((mi_ByteFillOrder == 2 && mi_BitsPerPixel != 1) || mi_ByteFillOrder > 2)
				{
					throw new NGIMException("NGIM_ERR_IFD_FillOrder");
				}
			}
			else
				mi_ByteFillOrder = 1;
			// Without a Photometric tag the field keeps its default of 0, which the palette code
			// treats as WhiteIsZero.
			if(m_Photometric != null)
			{
				mi_PhotometricInterp = m_Photometric.m_iValue;
			}
			if(mi_BitsPerPixel == 24 && mi_PhotometricInterp == 6) 
			{ 
				if(m_YCbCrSubsampling != null)
				{
					i_YCbCrHorzSamp	= (m_YCbCrSubsampling.m_iValue >>> 16);
					i_YCbCrVertSamp	=  m_YCbCrSubsampling.m_iValue;
				}	  
				else
				{
					i_YCbCrHorzSamp = 1;
					i_YCbCrVertSamp = 1;
				}			
			}

			// Only orientation 1 is accepted, which matches the top-down, left-to-right hint sent
			// to the consumer.
			if(m_Orientation != null)
			{
				if(m_Orientation.m_iValue != 1)
				{
					throw new NGIMException("NGIM_ERR_IFD_ORIENTATION");
				}
			}
			else
				i_Planes = 1;
			
			
			if(m_Halftone != null)				
			{							 			
				i_NoOfColorPtrs	= m_Halftone.m_iValue;							
				biClrUsed 	= m_Halftone.m_iValue >>> 16;							
			}	
			
			if(m_Predictor != null)				
			{
				mi_PredictorData = m_Predictor.m_iValue;								
			}
		
			// For a single strip, a missing RowsPerStrip or a value of -1 (all 32 bits set) means
			// the whole image height is one strip.
			if(mi_StripsInImage == 1)
			{				
				if(m_RowsPerStrip == null)
				{
					mi_RowsPerStrip = mi_ImageHeight;
				}
				else
				{
					mi_RowsPerStrip = m_RowsPerStrip.m_iValue;
					if(mi_RowsPerStrip == -1)
						mi_RowsPerStrip = mi_ImageHeight;
				}
			}
			else
			{
				// Several strips always have a RowsPerStrip field here, because the layout check
				// above required it.
				mi_RowsPerStrip = m_RowsPerStrip.m_iValue;
			}			
			// Rows per strip is later a divisor in makeOffsetTableForConsumer, so zero or negative
			// values are rejected here.
			if(mi_RowsPerStrip <= 0)
			{
				throw new NGIMException(-7006);
			}
			m_iStripOffset		= new int[mi_StripsInImage];
			m_iStripByteCount	= new int[mi_StripsInImage];			

			if(mi_StripsInImage == 1)
			{
				m_iStripOffset[0] = m_StripOffsets.m_iValue; 
				if(m_StripByteCounts == null)
				{
					m_iStripByteCount[0] = m_InStream.getTotalLength() - m_iStripOffset[0];
				}
				else
				{
					m_iStripByteCount[0] = m_StripByteCounts.m_iValue;
				}
			}
			else
			{
				
				// For several strips the arrays come straight from the field data and must hold at
				// least one entry per strip, or indexing in startDecompression would run past
				// them.
				m_iStripOffset = (int[])m_StripOffsets.m_DataObject;
				m_iStripByteCount = (int[])m_StripByteCounts.m_DataObject;
				if(m_iStripOffset == null || m_iStripByteCount == null
					|| m_iStripOffset.length < mi_StripsInImage || m_iStripByteCount.length < mi_StripsInImage)
				{
					throw new NGIMException(-7006);
				}
			}
			// RGB images use a direct model with red in bits 16-23, green in 8-15 and blue in 0-7.
			if(mi_PhotometricInterp == 2)
			{
				int i_ClrPtr = 0;
					m_ImageProperties.ColorModelObj = new DirectColorModel(24,0xff0000,0x00ff00,0x0000ff);
					m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_RGB; 
								 				
			}
			else
			{
				// Any 24-bit image that is not RGB, YCbCr included, is rejected because no palette
				// can describe it.
				if(mi_BitsPerPixel == 24)
					throw new NGIMException("NGIM_ERR_IFD_PALETTE");
				// The palette holds 2^bits entries (2, 16 or 256); a ColorMap may supply fewer but
				// not more.
				int i_NoOfMapEntries =	(1<<mi_BitsPerPixel);
				int i_ClrPtr        =	0;  							
				Blue	=	new byte[i_NoOfMapEntries];
					if(m_ColorMap != null)				
					{
						ai_RGBMap			= (int[])m_ColorMap.m_DataObject;
						// ColorMap values come in three equal consecutive runs, so the entry count
						// is the value count divided by three.
						i_NoOfMapEntries	= m_ColorMap.m_iLength/3;
						if(ai_RGBMap == null || i_NoOfMapEntries <= 0 || i_NoOfMapEntries > Blue.length
							|| ai_RGBMap.length < 3*i_NoOfMapEntries)
						{
							throw new NGIMException("NGIM_ERR_IFD_PALETTE");
						}
					}
				
				if(mi_BitsPerPixel == 1)
				{ 							
					switch(mi_CompScheme)
					{
						case 4 :
						case 3 :
						// For the CCITT schemes the photometric value is flipped between 0 and 1
						// before the palette is chosen.
						case 2 : mi_PhotometricInterp = 1 - mi_PhotometricInterp; 
										break;
					}			
				
					if(m_ColorMap != null)				
					{
						Green  =	new byte[i_NoOfMapEntries];
						Red	   =	new byte[i_NoOfMapEntries];

						// Each palette byte is bits 8-15 of the 16-bit map value, so 0xFFFF
						// becomes 0xFF and 0x8000 becomes 0x80.
						for(i_ClrPtr = 0;i_ClrPtr < i_NoOfMapEntries;i_ClrPtr++)
						{
							Blue[i_ClrPtr] 	 = (byte)((ai_RGBMap[i_ClrPtr] & 0x0000FF00) >> 8);	
						}
						for(;i_ClrPtr < (2*i_NoOfMapEntries);i_ClrPtr++)
						{
							Green[i_ClrPtr-i_NoOfMapEntries] = (byte)((ai_RGBMap[i_ClrPtr] & 0x0000FF00) >> 8);	
						}
						for(;i_ClrPtr < (3*i_NoOfMapEntries);i_ClrPtr++)
						{
							Red[i_ClrPtr-(2*i_NoOfMapEntries)] = (byte)((ai_RGBMap[i_ClrPtr] & 0x0000FF00) >> 8);	
						}
						m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BINARY_COLOR;
					}
					else 
					{
						// Without a map, interpretation 1 makes index 0 black and index 1 white,
						// and 0 reverses them; any other value leaves both entries at zero.
						if(mi_PhotometricInterp == 1)
						{
							Blue[0] = (byte)0x00;
							Blue[1] = (byte)0xFF;	
						}
						else
						{
							if(mi_PhotometricInterp == 0)
							{
								Blue[0] = (byte)0xFF;
								Blue[1] = (byte)0x00;
							}
						}
						// Sharing one array across all three channels makes every palette entry
						// grey.
						Green = Blue;
						Red	  = Blue;
						m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BINARY; 
					}
				}					
				else
				{ 
				if(mi_BitsPerPixel == 4 || mi_BitsPerPixel == 8)
					{
						// Palette images (interpretation 3) need a ColorMap, since the map is the
						// only source of colors.
						if(mi_PhotometricInterp == 3)
						{
							if(ai_RGBMap == null)
								throw new NGIMException("NGIM_ERR_IFD_PALETTE");
							if(mi_BitsPerPixel == 4)
								m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_4BIT_COLOR;
							else
								m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_COLOR;
							Green  =	new byte[i_NoOfMapEntries];
							Red	  =	new byte[i_NoOfMapEntries];						
							// Same extraction as the bilevel map: the first third, second third
							// and last third of the values fill the three arrays in order.
							for(i_ClrPtr = 0;i_ClrPtr < i_NoOfMapEntries;i_ClrPtr++)
							{
								Blue[i_ClrPtr] 	 = (byte)((ai_RGBMap[i_ClrPtr] & 0x0000FF00) >> 8);	
							}
							for(; i_ClrPtr < (2*i_NoOfMapEntries);i_ClrPtr++)
							{	
								Green[i_ClrPtr-i_NoOfMapEntries] = (byte)((ai_RGBMap[i_ClrPtr] & 0x0000FF00) >> 8);	
							}
							for(;i_ClrPtr < (3*i_NoOfMapEntries);i_ClrPtr++)
							{
								Red[i_ClrPtr-(2*i_NoOfMapEntries)] = (byte)((ai_RGBMap[i_ClrPtr] & 0x0000FF00) >> 8);	
							}
							
						}
						else
						{
							if(mi_PhotometricInterp == 1)
							{
								// BlackIsZero grey takes its entries from the TableStore tables,
								// keeping only each value's low byte.
								if(mi_BitsPerPixel==4)
								{
									for(i_ClrPtr = 0;i_ClrPtr < i_NoOfMapEntries;i_ClrPtr++)
									 Blue[i_ClrPtr] = (byte)(TableStore.gClrMap4BitGR[i_ClrPtr] & 0x000000FF);
									m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_4BIT_GREY;
								}
								else
								{
									for(i_ClrPtr = 0;i_ClrPtr < i_NoOfMapEntries;i_ClrPtr++)
									 Blue[i_ClrPtr] = (byte)(TableStore.gClrMap8BitGR[i_ClrPtr] & 0x000000FF);
									m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_GREY;
								}
								Green = Blue;
								Red   = Blue;
							}
							else
							{
								// WhiteIsZero uses the reversed TableStore tables; any other
								// interpretation at 4 or 8 bits is an error.
								if(mi_PhotometricInterp== 0)
								{
									if(mi_BitsPerPixel==4)
									{
										for(i_ClrPtr = 0;i_ClrPtr < i_NoOfMapEntries;i_ClrPtr++)
											Blue[i_ClrPtr] = (byte)(TableStore.gRGB4GrayRevR[i_ClrPtr] & 0x000000FF);
										m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_4BIT_GREY;
									}
									else
									{
										for(i_ClrPtr = 0;i_ClrPtr < i_NoOfMapEntries;i_ClrPtr++)
											Blue[i_ClrPtr] = (byte)(TableStore.gRGB8GrayRevR[i_ClrPtr] & 0x000000FF);
										m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BYTE_GREY;
									}
									Green = Blue;
									Red   = Blue;									
								}
								else	
									throw new NGIMException("NGIM_ERR_IFD_PALETTE");				
							}								 
						}
					}				
				}//end of else														 
				// IndexColorModel takes red, green and blue arrays in that order, so the array
				// filled from the first third of the ColorMap supplies the red component.
				m_ImageProperties.ColorModelObj = new IndexColorModel(mi_BitsPerPixel,i_NoOfMapEntries,Blue,Green,Red);
				m_ImageProperties.iNoOfColors	  = i_NoOfMapEntries;
				m_ImageProperties.sFormat = "Tif/Tiff";		
			}	
		
		}
		catch(NGIMException ex)
		{
			// The exception is rethrown unchanged; the error-code call has no effect on it.
			ex.getErrorCode();
			throw ex;
		}

	}//end of setImageProperties
	
	
	/** 
           Starts decompression of the requested image strip by strip with the
	   decompressor for its compression scheme. Uncompressed rows are collected
	   in a buffer and handed to the consumer every m_iUpdateAfterRows rows.
	   @exception Exception if decoding is aborted or any unpredictable error occurs
	   @exception Error
      */
	public void startDecompression()
		throws Exception,Error
	{					
		int				i_LinePerStrip	= 0;	
		int				k		  		= 0;
		int				g		  		= 0;
		int				ab				= 0;
		byte[]			consumerRow		= null;
		/* Decompressor Classes */
		PackDecompress 	Decompress 		= null;	 
		FaxDecomp 		Faxdecomp  		= null;
		LZWDecompress 	LZWDecomp  		= null;

	
			// The hints promise whole rows delivered top to bottom in a single pass, which the
			// orientation check made possible.
			setHints(ImageConsumer.TOPDOWNLEFTRIGHT|ImageConsumer.COMPLETESCANLINES|ImageConsumer.SINGLEPASS);

			/* Initialization of Different objects can be called only for First Time , hence placed at outside */
			switch(mi_CompScheme)
			{
				// The uncompressed path reuses one buffer that holds exactly m_iUpdateAfterRows
				// rows; the other schemes get one decompressor built with the row size, batch size
				// and image height.
				case 1		        : 	consumerRow = new byte[m_ImageProperties.iScanSize*m_iUpdateAfterRows];
											break;			
				case 2					 :																		
				case 3					 :
				case 4					 :	Faxdecomp = new FaxDecomp(this,m_ImageProperties.iScanSize,m_iUpdateAfterRows,
																	m_ImageProperties.iHeight,mi_ByteFillOrder, 	
																	mi_CompScheme);
											break;
				case 5					 : 	LZWDecomp = new LZWDecompress(this,mi_BitsPerPixel,m_ImageProperties.iScanSize,
																	m_iUpdateAfterRows,m_ImageProperties.iHeight,	
																	mi_PredictorData,mi_ByteFillOrder);	
											break;
				case 32773				 : 	Decompress= new PackDecompress(this,mi_BitsPerPixel,m_iUpdateAfterRows,
															    m_ImageProperties.iScanSize, m_ImageProperties.iHeight,
																	    mi_ByteFillOrder);	
								 			break;						
				default					 :	break;
			}//end of switch
			
			/*												*
			*	i_StripCount	strip being decoded			* 
			*	k				write offset in consumerRow	* 
			*	ab				rows held in consumerRow	* 
			*	i_LinePerStrip	rows left in the strip		* 
			*															**/				
			for(int i_StripCount = 0;i_StripCount < mi_StripsInImage;i_StripCount++)
			{	
				// Abort is checked only between strips, so a strip already being decoded runs to
				// its end.
				if(isDecodeAborted)
				{
					throw new Exception("Production aborted");
				}
				// Each strip is read from its own file offset; strips need not be contiguous or in
				// order in the file.
				m_InStream.setCurrentPosition(m_iStripOffset[i_StripCount]);		
				switch(mi_CompScheme)
				{							
					// Rows are copied in chunks no larger than the free space in the batch. With a
					// batch of 16 rows and a 30-row strip, 16 rows are copied and flushed, then 14
					// rows are copied. The next strip keeps filling from offset 14*scanSize.
					case 1					: i_LinePerStrip = m_iOffsetTable[(i_StripCount<<1)+1];
											  while(i_LinePerStrip>0) {
												  g= ((m_iUpdateAfterRows - ab) >= i_LinePerStrip)?i_LinePerStrip:(m_iUpdateAfterRows - ab);
												  m_InStream.read(consumerRow,k,(m_ImageProperties.iScanSize)*g);
												  k += (m_ImageProperties.iScanSize)*g;	
												  ab+= g;
												  i_LinePerStrip-= g;
												  if(ab==m_iUpdateAfterRows) 
												  {										
													update(null, consumerRow);
													// Resetting both the row count and the byte offset
													// starts the next batch at the buffer's beginning.
													ab = k = 0;			
												  }
											  }//end of while
											  break;	
					
					// The CCITT decoders get the strip's byte count and its row count from the
					// offset table; the width passed is the same value in all three calls.
					case 4					: Faxdecomp.decodeG4(m_InStream,m_iStripByteCount[i_StripCount],mi_ImageWidth,m_iOffsetTable[(i_StripCount<<1)+1]);								
											  break;
					
					case 2					: Faxdecomp.decodeHuff(m_InStream,m_iStripByteCount[i_StripCount],m_ImageProperties.iWidth,m_iOffsetTable[(i_StripCount<<1)+1]);
					 						  break;

					case 3					: Faxdecomp.decodeG3(m_InStream,m_iStripByteCount[i_StripCount],m_ImageProperties.iWidth,m_iOffsetTable[(i_StripCount<<1)+1]);
					 						  break;
				
					// LZW and PackBits get only the stream and byte count; their row layout was
					// fixed when they were constructed.
					case 5					: LZWDecomp.execute(m_InStream,m_iStripByteCount[i_StripCount]);	break;

					case 32773				: Decompress.execute(m_InStream,m_iStripByteCount[i_StripCount]);	break;

					default					: break;

				}//end of switch 
					
			}// end of for

			// Only the uncompressed path advances ab, so this flush of a partial last batch
			// happens for that scheme alone.
			if(ab!=0)	{				
				update(null,consumerRow);
				consumerRow=null;	Decompress=null;Faxdecomp=null;LZWDecomp=null;
				// Finalization and collection run only in this branch, after the buffer and
				// decompressor references are dropped.
				System.runFinalization();
				System.gc();	
				}// Update the consumer with the rows left after reading all the strips

			
	}// end of startDecompression

	
	/** 
           The method is for making offset table
                 m_iOffsetTable[2n]   ---> first row of strip n
   		 m_iOffsetTable[2n+1] ---> rows in strip n
	   @exception Exception if any unpredictable error occurs
	   @exception Error in case of major VM related error
      */
	private final void makeOffsetTableForConsumer()
		throws Exception,Error
	{						
			int i_RowsInBlock 		 = 0;
			int i_NoOfStrips		 = 0; 
			int i_LinesPerStrip 	 = 0;		
		
			// Two entries per strip: the first row index and the row count.
			m_iOffsetTable = new int[mi_StripsInImage*2];
		
			// Example: height 100 and 30 rows per strip give 3 full strips and 10 remaining rows,
			// so 4 strips are needed and the table becomes 0,30, 30,30, 60,30, 90,10.
			i_RowsInBlock 	= mi_ImageHeight%mi_RowsPerStrip;							
			i_NoOfStrips	= mi_ImageHeight/mi_RowsPerStrip;				
			// The file must declare at least as many strips as the height requires; extra declared
			// strips keep zero entries, so the uncompressed path reads no rows for them.
			if(i_NoOfStrips + (i_RowsInBlock != 0 ? 1 : 0) > mi_StripsInImage)
			{
				throw new NGIMException(-7006);
			}
			int k = 0,index = 0;
			// Making of the OFFSET TABLE entry for the full strips starts here
			for(;k < i_NoOfStrips; k++)
			{									
				// The start of each strip is the running total of the rows before it.
				index = k<<1;
				m_iOffsetTable[index]  = i_LinesPerStrip;						
				m_iOffsetTable[index+1]= mi_RowsPerStrip;													
				i_LinesPerStrip += m_iOffsetTable[index+1];
			}// end of for								

			// The last, shorter strip gets only the remaining rows, so the row counts add up to
			// the image height.
			if(i_RowsInBlock != 0)
			{	
				index = i_NoOfStrips<<1;
				m_iOffsetTable[index]  = i_LinesPerStrip;
				m_iOffsetTable[index+1]= i_RowsInBlock;
			}//End Of If for the remaining rows							

	}// end of makeOffsetTableForConsumer

}//end of Class

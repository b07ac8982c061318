package com.garlevel.niplj.generic;

public class Defaults
{
	public static byte[] 		TIFF_BYTE_ORDER_RIIS = { 0x49, 0x49 };	
	public static byte[] 		TIFF_BYTE_ORDER_RMMS = { 0x4D, 0x4D };	
	public static short 	TIFF_FILE_ID = 0x002A;

	public static final int			BWIMAGE=1;
	public static final int			GRAY4=2;
	public static final int			COLOR4=3;
	public static final int			GRAY8=4;
	public static final int			COLOR8=5;
	public static final int			COLOR24=6;

	public static final int			GRAYIMAGE=7;
	public static final int			COLORIMAGE=8;

	public static final int			MULTI_PLANE=1;
	public static final int			MULTI_STRIPE=2;
	
	public static final int			TWO_ROWS=1;
	public static final int			THREE_ROWS=0;

	//Storage Format
	public static final int			STRIP=0;
	public static final int			TILE=1;
	public static final int			SINGLESTRIP=2;

	public static final int			HORIZONTAL=0;
	public static final int			VERTICAL=1;
	
	//prediction
	public static final int			NOPREDICTION=0;
	public static final int			PREDICTION=2;
	
	//ColourModel
	public static final int			RGBMODEL=1;
	public static final int			YCBCRMODEL=2;
	
	// Defines Compression Constants .
	public static final int			COMPRESSION_NO=1; 			// No Compression
	public static final int			COMPRESSION_HUFF=2;
	public static final int			COMPRESSION_G3=3; 			// G3/G4 Compression.
	public static final int			COMPRESSION_G4=4; 			// G3/G4 Compression.
	public static final int			COMPRESSION_LZW=5; 			// LZW Compression.
	public static final int			COMPRESSION_JPEG=6; 		// JPEG Compression old Type.
	public static final int			COMPRESSION_7_JPEG=7; 		// JPEG Compression new Type.
	public static final int			COMPRESSION_PACK=0x8005; 	// PackBits Compression .

	// Sizes of data types and bit depths.
	public final static int		SIZEOFSHORT					= 2 ;		//in Bytes
	public final static int		SIZEOFINT					= 4 ;		//in bytes
	public final static int		SIZEOFBYTE					= 1 ;		//in bytes
	public final static int		BITSPERPIXEL1				= 1 ;		//in Bits
	public final static int		BITSPERPIXEL4				= 4 ;		//in Bits
	public final static int		BITSPERPIXEL8				= 8 ;		//in Bits
	public final static int		BITSPERPIXEL16				= 16 ;		//in Bits
	public final static int		BITSPERPIXEL24				= 24 ;		//in Bits
	public final static int		SIZEOFRGBQUAD				= 4 ;		//in bytes
	public final static int		BITSPERBYTE					= 8 ;
	public final static int		SIZEOFBITMAPFILEHEADER		= 14 ;		//in bytes
	public final static int		SIZEOFBITMAPINFOHEADER		= 40 ;		// in bytes
	public final static int		DEFAULT_DPI					= 96 ;
	public final static double 	INCH_IN_MTR					= 39.37 ;
	public final static double 	CM_IN_INCH					= 2.54 ;

	public static final int			SINGLEPLANE=1;
	public static final int			VGAPALSIZE = 768;

	//Convert 5 bits num.to 8 bits.
	public static float			BIT_5_FACTOR	= (float) 8.22580645 ;
	//Convert 6 bits num.to 8 bits.
	public static float			BIT_6_FACTOR	= (float) 4.04761905 ;
}

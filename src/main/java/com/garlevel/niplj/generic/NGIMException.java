package com.garlevel.niplj.generic;

/**
 * NGIM Exception class
 */
public class NGIMException extends Exception
{
    /**Member variable which stores an error code for which the particular exception is thrown*/
    private int ErrorCode;

	/** Memory allocation failed.*/
	public static final int NGIM_ERR_MEM_ALLOC = -7001;
	/** Percentage input is too small.*/
	public static final int NGIM_ERR_PERCENTAGE_TOOSMALL = -7002;
 
	/**
	 * The header and file error codes follow in sequence from -7003. There is no -7017 in this
	 * list.
	 */
	public static final int NGIM_ERR_BMP_HDR = -7003;
	public static final int NGIM_ERR_ICON_HDR = -7004;
	public static final int NGIM_ERR_TIF_HDR = -7005;
	public static final int NGIM_ERR_TIFIFD = -7006;
	public static final int NGIM_ERR_TIF_FILE = -7007;
	/** No page found in TIFF file. */
	public static final int NGIM_ERR_NOPAGE_TIFF = -7008;
	/** Invalid DCX file. */
	public static final int NGIM_ERR_INVALID_DCXFILE = -7009;
	/** No page found in DCX file. */
	public static final int NGIM_ERR_NOPAGE_DCX = -7010;
	/** Maximum number of pages in DCX file exceeded.*/
	public static final int NGIM_ERR_MAX_DCXPAGES = -7011; 
	/** Compression failed.*/
	public static final int NGIM_ERR_COMP_FAILED = -7012;
	/** Decompression failed.*/
	public static final int  NGIM_ERR_DECOMP_FAIL = -7013;

	/** Invalid Image Type option.*/
	public static final int NGIM_ERR_INVALID_IMAGETYPE = -7014;
	/** Not a black & white image to be converted to 1BPP grayscale.*/
	public static final int NGIM_ERR_BMP_NOTBW = -7015;
	/** Not a grayscale image to be converted to Grayscale.*/
	public static final int NGIM_ERR_BMP_NOTGRAY = -7016;

    /**
     * Codes must stay distinct, because callers compare getErrorCode() against these values.
     */
    public static final int NGIM_ERR_COMP_SCHEME_NOT_SUPPORTED = -7018;

	/**Overflow occured.*/
	public static final int NGIM_ERR_OVERFLOW = -7019;

	public static final int NGIM_ERR_IMAGEDEPTH_NOT_SUPPORTED = -7020;
	public static final int NGIM_ERR_PALETTECOLOR_NOT_SUPPORTED = -7021;
	public static final int NGIM_ERR_BMP_SIZE = -7022;
	public static final int NGIM_ERR_BMP_WIDTH = -7023;
	public static final int NGIM_ERR_BMP_HEIGHT = -7024;
	public static final int NGIM_ERR_BMP_PLANES = -7025;
	public static final int NGIM_ERR_BMP_TYPE = -7026;
	public static final int NGIM_ERR_BMP_DPI = -7027;
	
	public static final int NGIM_ERR_GIF_HDR = -7028;
	public static final int NGIM_ERR_JBIG_HDR = -7029;
	/** Marker found in Huffman Table.*/
	public static final int NGIM_ERR_MARKERINHUFFCODE = -7030;
	/** Sampling Data Corrupted.*/
	public static final int NGIM_ERR_SAMPLINGRATIO = -7031;
	/** End of JFIF file.*/
	public static final int NGIM_ERR_EOJFIF = -7032;
	/** Interchange File Functions failed.*/
	public static final int NGIM_ERR_INTERFUN_FAIL = -7033;
	/** Compression musst be specified.*/
	public static final int NGIM_ERR_COMP_SCHEME = -7034;
	/** Dpi musst be specified.*/
	public static final int NGIM_ERR_DPI = -7035;

	/** Paramenter Array is null.*/
	public static final int NGIM_ERR_PARAM_NULL = -7036;
	/** Invalid parameter identifier.*/
	public static final int NGIM_ERR_INVALID_PARAM = -7037;

	/** Array of RGBQuad's is null.*/
	public static final int NGIM_ERR_RGBQUAD = -7038;
	/** File is not a single page TIFF file.*/
	public static final int NGIM_ERR_NOT_SINGLE_PAGE_TIFF = -7039;
	public static final int NGIM_ERR_PRIVATETAG_EXISTS = -7040;
	public static final int NGIM_ERR_PRIVATETAG_NOT_EXISTS = -7041;
	public static final int NGIM_ERR_TAGNO_NOT_ALLOTED = -7042;
	public static final int NGIM_ERR_GROUPCODE_NOT_EXISTS = -7043;
	public static final int NGIM_ERR_NEWGENPVTTAG_NOT_ALLOWED = -7044;
	public static final int NGIM_ERR_SINGLE_PAGE_TIFF = -7045;
	public static final int NGIM_ERR_TIFF_PAGETAG_ABSENT = -7046;
    public static final int NGIM_ERR_SOI_NOTFOUND = -7047;
    public static final int NGIM_ERR_APP0_NOTFOUND = -7048;
    public static final int NGIM_ERR_SAMPLINGRATIO_NOTSUPPORTED = -7049;
    public static final int NGIM_ERR_FRAMEHEADER = -7050;
    public static final int NGIM_ERR_PAGES_NOTEQUAL    = -7051;
    public static final int NGIM_ERR_TILE_PRESENT      = -7052;
    public static final int NGIM_ERR_STRIP_PRESENT     = -7053;
    /**
     * Codes in the -7xxx range run from -7001 to -7054 here, with -7017 unused.
     */
    public static final int NGIM_ERR_NOSCANLINES       = -7054;

    /**
     * Error codes for a null parameter, by parameter position.
     */
    public static final int NGIM_ERR_PARAM1_NULL = -7055;
    /**
     * The NULL codes for parameters 1 to 15 are consecutive, from -7055 to -7069.
     */
    public static final int NGIM_ERR_PARAM2_NULL = -7056;
    public static final int NGIM_ERR_PARAM3_NULL = -7057;
    public static final int NGIM_ERR_PARAM4_NULL = -7058;
    public static final int NGIM_ERR_PARAM5_NULL = -7059;
    public static final int NGIM_ERR_PARAM6_NULL = -7060;
    public static final int NGIM_ERR_PARAM7_NULL = -7061;
    public static final int NGIM_ERR_PARAM8_NULL = -7062;
    public static final int NGIM_ERR_PARAM9_NULL = -7063;
    public static final int NGIM_ERR_PARAM10_NULL = -7064;
    public static final int NGIM_ERR_PARAM11_NULL = -7065;
    public static final int NGIM_ERR_PARAM12_NULL = -7066;
    public static final int NGIM_ERR_PARAM13_NULL = -7067;
    public static final int NGIM_ERR_PARAM14_NULL = -7068;
    public static final int NGIM_ERR_PARAM15_NULL = -7069;

	/**
	 * Error codes for an invalid parameter, by parameter position.
	 */
    public static final int NGIM_ERR_INVALID_PARAM1 = -7070;
    /**
     * INVALID_PARAM1 is -7070, but INVALID_PARAM2 jumps to -7081; the codes then run in sequence
     * to -7094, so parameter n (n of 2 or more) maps to -7079 - n.
     */
    public static final int NGIM_ERR_INVALID_PARAM2 = -7081;
    public static final int NGIM_ERR_INVALID_PARAM3 = -7082;
    public static final int NGIM_ERR_INVALID_PARAM4 = -7083;
    public static final int NGIM_ERR_INVALID_PARAM5 = -7084;
    public static final int NGIM_ERR_INVALID_PARAM6 = -7085;
    public static final int NGIM_ERR_INVALID_PARAM7 = -7086;
    public static final int NGIM_ERR_INVALID_PARAM8 = -7087;
    public static final int NGIM_ERR_INVALID_PARAM9 = -7088;
    public static final int NGIM_ERR_INVALID_PARAM10 = -7089;
    public static final int NGIM_ERR_INVALID_PARAM11 = -7090;
    public static final int NGIM_ERR_INVALID_PARAM12 = -7091;
    public static final int NGIM_ERR_INVALID_PARAM13 = -7092;
    public static final int NGIM_ERR_INVALID_PARAM14 = -7093;
    public static final int NGIM_ERR_INVALID_PARAM15 = -7094;

	/**
	 * The TIF6 header codes use the -8xxx range.
	 */
	public static final int NGIM_ERR_TIF6_HDR_BYTE_ORDER = -8001;
	public static final int NGIM_ERR_TIF6_HDR_ID = -8002;
	/** Data Seek Error.*/
	public static final int NGIM_ERR_DATA_SEEK = -6001;
	/**
	 * The -6xxx range holds seek, annotation, scheme and open errors; -6000 is NGIM_ERR_F_OPEN.
	 */
	public static final int NGIM_ERR_16BIT_ANNOT = -6002;
	/** This exception is thrown when a particular scheme is not 
	 * supported but that scheme is being called to operate on the image.*/
	public static final int NGIM_ERR_SCHEME_NOT_SUPPORTED = -6003;
	
	public static final int NGIM_ERR_F_OPEN = -6000;


    /**
	 * Constructor for exception.
	 * 
	 * @param iErrCode Error code.
	 */
	public NGIMException(int iErrCode)
	{
		// The code is also turned into the message text, so getMessage() returns the number as a
		// string, such as "-7001".
		super(String.valueOf(iErrCode));
		this.ErrorCode = iErrCode;
	}

	/**
	 * Constructor for exception.
	 * 
	 * @param ErrMessage Error message.
	 */
	public NGIMException( String ErrMessage )
	{
		super(ErrMessage);
		// A code of 0 marks an exception made from text; getErrorMessage() relies on this.
		this.ErrorCode = 0;
	}

	 /**
     * This function gives the Error Message of the exception: the error code
     * if one is set, otherwise the message it was created with.
     */
    
    public String getErrorMessage()
    {   
        // A code of 0 means no code was set, so the plain message is returned instead.
        if( ErrorCode != 0 )
            return(new String("NGIMException Error Code = " + ErrorCode));
        else
            return super.getMessage();
    }

	/**
	 * Returns the error code of the exception which was caught 
	 * 
	 * @return 		int 			the errorcode corresponding to the error it was thrown
	 */
	public int getErrorCode()
	{
		return (ErrorCode);
	}
}

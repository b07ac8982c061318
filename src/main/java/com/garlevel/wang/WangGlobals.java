package com.garlevel.wang;

/**
 * Shared constants for reading annotations; the SIZE_ values are byte lengths of stored
 * structures.
 */
public class WangGlobals {

    public static final int SUCCESS = 0x1;
    public static final int FAILURE = 0;
    public  static final int IMAGE_EMBEDDED = 0x1;
    public static final int IMAGE_REFERENCE = 0x2;

    public static final int STRAIGHT_LINE =         0x3;
    public static final int FREEHAND_LINE =         0x4;
    public static final int HOLLOW_RECTANGLE =      0x5;
    public static final int FILLED_RECTANGLE =      0x6;
    public static final int TYPED_TEXT =            0x7;
    public static final int TEXT_FROM_FILE =        0x8;
    public static final int TEXT_STAMP =            0x9 ;
    public static final int ATTACH_NOTE =           0xa ;
    public static final int FORM =                  0xc;
    public static final int OCR_REGION =            0xd;


     public static final int NAMED_TYPE_2 =0x02;      
/* NAMED type as used by Forms */
    public static final int NAMED_TYPE_5  =0x05;       
   /* NAMED type used in Image Lib Forms */
    public static final int NAMED_TYPE_6   =0x06;      
/* Ex TIFF Named format */

	public static final int TWIPS_PER_PIXEL  = 		72; /* Constant used to
                    translate between twips and pixels. */

     public static final int  NGIM_ERR_16BIT_ANNOT      =   -7078;

    /**
     * The annotation data is looked up under this TIFF tag number.
     */
    public static final int  WANG_PRIVATE_TAG_NUM  =   32932  ; /* TIFFTAG_WANG_ANNOTATION */
 /* This is a Wang private TIFF tag, embedded in the Annots TIFF image file (if existing) */
    
    public static final int SIZE_NAMED_BLOCK =12;
    /**
     * Fixed byte sizes used when stepping through stored annotation data; changing one shifts
     * every later read.
     */
    public static final int OIAN_MARK_ATTRIBUTES_SIZE = 164; 
    public static final int SIZE_INT = 4;
    public static final int SIZE_AN_POINTS = 8;
    public static final int SIZE_OIAN_TEXTPRIVDATA = 16;

}

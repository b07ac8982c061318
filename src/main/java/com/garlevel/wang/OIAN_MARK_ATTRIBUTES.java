package com.garlevel.wang;

/**
 * Attributes shared by every mark; OIAN_MARK_ATTRIBUTES_SIZE in WangGlobals gives its byte size
 * when stored.
 */
class OIAN_MARK_ATTRIBUTES
{
    int   uType;                   /* Mark type, e.g.:                      */
                                      /* straightline, freehand, hollowrectangle,*/
                                      /* filledrectangle, paragraph text      */
                                      /* and Stamp                            */
    BoundingRectangle  lrBounds;               /* This is the bounding rectangle of    */
                                   /* the mark, given in still coordinates */
                                      /* (pixels)                             */
    RGBQUAD rgbColor1;
    /**
     * Second colour, kept alongside rgbColor1; which one a mark uses depends on uType.
     */
    RGBQUAD rgbColor2;
    int    bHighlighting;          /* 0: no highlighting, 1:use highlighting*/
    int    bTransparent;           /* 0: not transparent, 1: transparent    */
    int  uLineSize;               /* Line size in pixels                   */
    int   uReserved1; 
    int   uReserved2;             /* Reserved                              */
    FontProperties lfFont;                /* LOGFONT structure                    */
     int bReserved3;
    int     Time;                 /* Mark created date and time            */    
                                      /* Current time in seconds              */
    int   bVisible;               /* If =zero mark is not visible in any   */
                                      /* document  */
    int   dwReserved4;
    /**
     * Always allocated at 40 bytes so reserved data can be read into it without a null check.
     */
    byte[] lReserved=new byte[40];            /* Reserved                              */
 
}

package com.garlevel.wang;

/* Private data for paragraph-text mark type */

class OIAN_TEXTPRIVDATA
{
    /**
     * Private data for paragraph text; uAnoTextLength tells how many characters to read after it.
     */
    int nCurrentOrientation;  /* Text orientation: 0 - horizontal, 1-9 - vertical */
    int uReserved1;   /* For future use */
    int  uCreationScale; /* Scaling factor for font height; =100 for orig. scaling*/
    int uAnoTextLength; /* Number of text characters following */
}

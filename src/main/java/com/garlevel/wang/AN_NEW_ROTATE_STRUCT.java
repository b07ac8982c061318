package com.garlevel.wang;

class AN_NEW_ROTATE_STRUCT
{
	/**
	 * The field comments give the meaning of zero for each value; the original resolution is kept
	 * beside the new one so both can be recovered.
	 */
	int rotation;
    
    int scale; /* 0: no scaling, 1: scale to fit*/
    int nHRes;  /* 0: same as orig. hres */
    int nVRes;  /* 0: same as orig. vres  */
    int nOrigHRes;  /* preserved orig. hres */
    int nOrigVRes;  /* preserved orig. vres */
    int bReserved1;  /* 0 */
    int bReserved2;
    int[] nReserved;
}

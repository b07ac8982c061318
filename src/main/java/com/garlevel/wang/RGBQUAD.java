/*
 * Holds four int colour fields, declared in the order Red, Blue, Green, Reserved.
 */
package com.garlevel.wang;

 class RGBQUAD {
	    int  Red;
	   int   Blue;
	    int  Green;
	    int  Reserved; /* must be 0 */
	}

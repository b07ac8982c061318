/*
 * Groups font settings as plain package-private fields: six int measures and flags, seven
 * single-byte settings and a faceName String, with no behaviour of its own.
 */
package com.garlevel.wang;

 class FontProperties {
	   int  height;
	 int width;                  
	
	 int escapement;            
	
	 int orientation;            
	
	 int  weight;             
	
	int  italic;   
	
	   byte underline;
	
	   byte strikeout;
	     
	   byte charset;               
	     
	   byte outPrecision;          
	     
	   byte clipPrecision;        
	     
	   byte quality;              
	     
	   byte pitchAndFamily;       
	     
	    String  faceName;       
	 
	  

	}

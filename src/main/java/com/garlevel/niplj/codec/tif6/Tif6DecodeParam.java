package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.codec.DecodeParam;

/**
 * This class is inherited from DecodeParam and is used for encapsulating 
 * parameters that are required for Tif6 decoding.
 *
 */

public class Tif6DecodeParam extends DecodeParam 
{
  /**
   * All three values go straight to DecodeParam unchanged.
   */
  public Tif6DecodeParam( int nextScanlineOffset,int type,int byteFillOrder ) 
  {
    super(nextScanlineOffset,type,byteFillOrder );
  }
  
  /**
   * Leaves nextScanlineOffset to the default in DecodeParam.
   */
  public Tif6DecodeParam( int type,int byteFillOrder ) 
  {
	  super( type,byteFillOrder );
  }
}

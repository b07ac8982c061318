package com.garlevel.niplj.codec.gif;

import com.garlevel.niplj.codec.EncodeParam;

/**
 * <p>Title : GifEncodeParam.java </p>
 * <p>Description : Initialisation Parameters for GifEncoder.
 * Unlike PcxLosslessEncoder , no ratio is required to be set , as
 * no opt encoding is possible in this case</p>
 */
public class GifEncodeParam extends EncodeParam
{
	/**
	 * This constructor should be used when one wants to encode single image with the Gif Encoder.
	 */
    public GifEncodeParam()
	{
		super(5);
	}
}

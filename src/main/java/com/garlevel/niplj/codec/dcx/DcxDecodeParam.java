package com.garlevel.niplj.codec.dcx;

import com.garlevel.niplj.codec.DecodeParam;

/**
 * <p>Title : DcxDecodeParam.java </p>
 * <p>Description : Initialisation Parameters for DCXDecoder.</p>
 */
public class DcxDecodeParam extends DecodeParam
{
	/**
	 * This constructor should be used when one wants to decode single image from the Dcx.
	 *
	 * @param iPageNo : The Page no to return
	 * @param iRequiredReturnType : Type of image to return
	 */
    public DcxDecodeParam(int iPageNo, int iRequiredReturnType)
	{
		super(iPageNo, iRequiredReturnType);
	}

}

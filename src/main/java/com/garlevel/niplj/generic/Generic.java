package com.garlevel.niplj.generic;

import com.garlevel.niplj.codec.tif6.TableStore;

import java.awt.image.DirectColorModel;

/**
 * This class contains all Generic Java routines which does not require any NI 
 * specific functions/data structures.
 */
public class Generic
{
   /** 
	 * This functions copies data from byte[] to int[]. 
	 * 
	 * @param bBufRGB 		input data array in RGB format gor NH_COLOR image.
	 * @param iRGBOffset	offset of the scan line in bBufRGB[].
	 * @param iARGBData		output data array in ARGB format for NI_BINARY_COLOR image.
	 * @param iARGBOffset	offset of the scan line in iARGBData[].
	 * @param iNoOfColors	the number of pixels to be copied.
	 */
	public static void copyRGBByteArrayToARGBIntArray(byte[] bBufRGB, int iRGBOffset,
															int[] iARGBData, int iARGBOffset,
															int iNoOfColors)
	throws Exception
	{
		int r = 0; 
		int g = 0;
		int b = 0;

		// Each pixel reads three bytes, so the input must hold 3*iNoOfColors bytes from
		// iRGBOffset; the check throws before any element is written, so the output is never left
		// half filled.
		if(iRGBOffset+3*iNoOfColors > bBufRGB.length) throw new ArrayIndexOutOfBoundsException(iNoOfColors);
		if(iARGBOffset+iNoOfColors > iARGBData.length) throw new ArrayIndexOutOfBoundsException(iNoOfColors);

		for(int idx=0;idx<iNoOfColors;idx++)
		{
			// Masking with 0xFF undoes Java's sign extension of byte, so a stored 0x80 gives 128
			// rather than -128.
			r = (int)bBufRGB[iRGBOffset++]& 0xFF;
			g = (int)bBufRGB[iRGBOffset++]& 0xFF;
			b = (int)bBufRGB[iRGBOffset++]& 0xFF;
				
			// Alpha is forced to 0xFF (opaque). For example R=0x12, G=0x34, B=0x56 gives
			// 0xFF123456.
			iARGBData[iARGBOffset++] = b | (g << 8) | (r << 16) | 0xFF000000;
		}
	}

	/**
	 * This is a generic function to copy color data from int[] to byte[]. 
	 * 
	 * @param iARGBData	
	 * @param iARGBOffset
	 * @param bRGBByteArray	the data buffer.
	 * @param iRGBOffset offset of the scan data byte array data buffer.
	 * @param iNoOfPixels number of pixels in the scan line.
	 */
	public static void copyARGBIntArrayToRGBByteArray(int[] iARGBData, int iARGBOffset,
														byte[] bRGBByteArray, int iRGBOffset,
														int iNoOfPixels)
    throws Exception
    {
        
        // Both bounds are checked before the loop, so a short buffer throws with nothing written.
        // Zero pixels writes nothing.
        if(iARGBOffset+iNoOfPixels > iARGBData.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
        if(iRGBOffset+3*iNoOfPixels > bRGBByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

        int r = 0, g = 0, b = 0;
        int iRGBIdx = iRGBOffset;
        
        for(int iARGBIdx = iARGBOffset; iARGBIdx<(iNoOfPixels+iARGBOffset); iARGBIdx++)
        {
            // Alpha (bits 24 to 31) is dropped; only the low 24 bits reach the output, R first.
            r = (0xFF0000 & ((int)iARGBData[iARGBIdx])) >> 16;
            bRGBByteArray[iRGBIdx++] = (byte)r;

            g = (0x00FF00 & ((int)iARGBData[iARGBIdx])) >> 8;
            bRGBByteArray[iRGBIdx++] = (byte)g;

            b = (0x0000FF & ((int)iARGBData[iARGBIdx]));
            bRGBByteArray[iRGBIdx++] = (byte)b;
        }
    }

	/**
	 * This is a generic function to copy color data from int[] to byte[]. 
	 *
	 * @param iARGBData
	 * @param iARGBOffset
	 * @param bRGBByteArray input data byte array buffer.
	 * @param iRGBOffset offset of teh scan line in the data byte array.
	 * @param iNoOfPixels number of pixels in the scan line.
	 */
    public static void copyARGBIntArrayToBGRByteArray(int[] iARGBData, int iARGBOffset,
														byte[] bRGBByteArray, int iRGBOffset,
														int iNoOfPixels)
	throws Exception
    {
        if(iARGBOffset+iNoOfPixels > iARGBData.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
        if(iRGBOffset+3*iNoOfPixels > bRGBByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

        int r = 0, g = 0, b = 0;
        int iRGBIdx = iRGBOffset;
        
        for(int iARGBIdx = iARGBOffset; iARGBIdx<(iNoOfPixels+iARGBOffset); iARGBIdx++)
        {
            // Same unpacking as the RGB version but written in reverse order: for 0xFF123456 the
            // output is 0x56, 0x34, 0x12.
            b = ((int)iARGBData[iARGBIdx]) & 0x000000FF;
            bRGBByteArray[iRGBIdx++] = (byte)b;

            g = ((int)iARGBData[iARGBIdx] & 0x0000FF00) >> 8;
            bRGBByteArray[iRGBIdx++] = (byte)g;

            r = ((int)iARGBData[iARGBIdx] & 0x00FF0000) >> 16;
            bRGBByteArray[iRGBIdx++] = (byte)r;
        }
    }

	/** 
	 * This is a generic function to copy color data from byte[] to int[]. 
	 * 
	 * @param inBGRByteArray
	 * @param iInputOffset
	 * @param outARGBIntArray
	 * @param iOutputOffset
	 * @param iNoOfPixels
	 */
	public static void copyBGRByteArrayToARGBIntArray(byte[] inBGRByteArray, int iInputOffset,
															int[] outARGBIntArray, int iOutputOffset,
															int iNoOfPixels)
	throws Exception
	{
		int r = 0; 
		int g = 0;
		int b = 0;

		if(iInputOffset+3*iNoOfPixels > inBGRByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
		if(iOutputOffset+iNoOfPixels > outARGBIntArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

		for(int idx=0;idx<iNoOfPixels;idx++)
		{
			// The input is read B, G, R, so byte order in memory is the reverse of the packed int;
			// the result is still opaque.
			b = (int)inBGRByteArray[iInputOffset++]& 0xFF;
			g = (int)inBGRByteArray[iInputOffset++]& 0xFF;
			r = (int)inBGRByteArray[iInputOffset++]& 0xFF;
				
			outARGBIntArray[iOutputOffset++] = b | (g << 8) | (r << 16) | 0xFF000000;
		}
	}


    /** 
     * This function extract the data of one scan line from 1 bit/pix data. 
     * 
     * @param ip1BitInput
     * @param iInputOffset
     * @param iNoOfBytes
     * @param opt8BitOuput
     * @param iOutputOffset
     */
    public static void Unpack_1Bit(byte ip1BitInput[], int iInputOffset,
                                    int iNoOfBytes, byte opt8BitOuput[], int iOutputOffset)
    throws Exception
    {
        int iValueOf1Bit = 0;
        
        // Every input byte expands to eight output bytes, so the output needs iNoOfBytes*8 entries
        // from iOutputOffset. Only the output length is checked; the input is bounds checked by
        // the JVM as it is read.
        if(iOutputOffset+(iNoOfBytes<<3) > opt8BitOuput.length) throw new ArrayIndexOutOfBoundsException(iNoOfBytes);

        for(int idx=0; idx<iNoOfBytes; idx++)
        {
            iValueOf1Bit = ((int)ip1BitInput[iInputOffset++] & 0x00FF);
            // TableStore.Extract1Bit holds eight entries per byte value, so value v starts at v*8
            // in that table.
            System.arraycopy(TableStore.Extract1Bit, iValueOf1Bit<<3, opt8BitOuput, iOutputOffset, 8);
            iOutputOffset+=8;
        }
    }

    /**
     * This function extract the data of one scan line from 4 bit/pix data. 
     * 
     * @param ip4BitInput
     * @param iInputOffset
     * @param iNoOfBytes
     * @param opt8BitData
     * @param iOutputOffset
     */
    public static void Unpack_4Bit(byte ip4BitInput[], int iInputOffset,
                                    int   iNoOfBytes, byte opt8BitData[], int iOutputOffset)
    throws Exception
    {
        int iValueOf4Bit = 0;
        
        // Every input byte expands to two output bytes, one per 4-bit pixel.
        if(iOutputOffset+(iNoOfBytes<<1) > opt8BitData.length) throw new ArrayIndexOutOfBoundsException(iNoOfBytes);

        for(int idx=0;idx<iNoOfBytes;idx++)
        {
            iValueOf4Bit = ((int)ip4BitInput[iInputOffset++] & 0x00FF);
            // TableStore.Extract4Bit holds two entries per byte value, starting at v*2.
            System.arraycopy(TableStore.Extract4Bit, iValueOf4Bit<<1, opt8BitData, iOutputOffset, 2);
            iOutputOffset+=2;
        }
    }

    /**
     * This function packs the 8 bit/pix data to 4 bit/pix for one scan line. 
     * 
     * @param inData
     * @param iInputOffset
     * @param iNoOfPixels
     * @param bt4BitData
     * @param iOutputOffset
     */
    public static void packTo4Bit( byte[] inData, int iInputOffset,
                                    int iNoOfPixels, byte[] bt4BitData,int iOutputOffset)
    throws Exception
    {
    	int idx =0;

		// The output needs ceil(iNoOfPixels/2) bytes: 5 pixels take 3 bytes.
		if(iOutputOffset+((iNoOfPixels+1)>>1) > bt4BitData.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

    	for( idx=0; idx<(iNoOfPixels>>1); idx++)
    	{
    		// The first pixel of each pair goes to the high nibble. It is not masked, but the
    		// final &0xFF and the byte cast drop any bits above bit 7.
    		int res = (inData[iInputOffset++])<<4;	
    		// The second pixel keeps only its low four bits, so input values above 15 lose their
    		// upper bits.
    		res |= ((inData[iInputOffset++] & 0x0F));
    		bt4BitData[iOutputOffset++] = (byte)(res&0xFF);
    	}

    	// An odd pixel count leaves one pixel, which fills the high nibble of a last byte; the low
    	// nibble stays 0.
    	if((iNoOfPixels&0x01)!=0)
    	{
    		bt4BitData[iOutputOffset] = (byte)((inData[iInputOffset++]<<4)&0xF0);
  		}
    }

    /**
     * This function packs the 8 bit/pix data to 1 bit/pix for one scan line.
     *  
     * @param inData
     * @param iInputOffset
     * @param iNoOfPixels
     * @param bt1BitData
     * @param iOutputOffset
     */
    public static void packTo1Bit( byte[] inData, int iInputOffset,
                                    int iNoOfPixels, byte[] bt1BitData, int iOutputOffset)
    throws Exception
    {
        int  idx=0, idx1=0, res=0;		

		// The output needs ceil(iNoOfPixels/8) bytes: 10 pixels take 2 bytes.
		if(iOutputOffset+((iNoOfPixels+7)>>3) > bt1BitData.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

        for(idx=0; idx<((iNoOfPixels)>>3); idx++)
        {
            res = 0;
            // The first pixel of each group goes to bit 7 (most significant) and the eighth to bit
            // 0. Input bytes are OR'd in unmasked, so they are expected to be 0 or 1.
            for(idx1=7; idx1>0; idx1--)
                res |= (inData[iInputOffset++] << idx1);
			res |= (inData[iInputOffset++]);
            bt1BitData[iOutputOffset++] = (byte)(res&0xFF);
        }
    	// idx1 now holds the number of leftover pixels (0 to 7). They fill the top bits of one
    	// last byte and the unused low bits stay 0; for 3 leftovers, bits 7, 6 and 5 are set.
    	if((idx1=iNoOfPixels&0x07)!=0)
    	{
    		for(res=0, idx=7; idx>(7-idx1); idx--)
    			res |= ((inData[iInputOffset++])<<idx);
    		bt1BitData[iOutputOffset++] = (byte)(res&0xFF);
    	}
    }
    /**
	 * This function initializes the data buffer with byte value 255.
	 * 
	 * @param buff the data buffer to fill.
	 */
	public static final void initializeBufferBy255(byte buff[])
	{
		// Every byte is set to 0xFF, which reads as -1 as a signed Java byte.
		for(int idx=0;idx<buff.length;idx++){
			buff[idx] = (byte)0xFF;
		}
	}
    /**
	 * This function re-allocates a byte array with a new length <br>
	 * and returns it to the calling application.<br>
	 * The filed data has been preserved upto the minimum of the two lengths.
	 * @param Data the buffer to re-allocate
	 * @param iNewLength New length of the input Data buffer 
	 * @return - Pointer to the re-allocated buffer  
	 */
	 
	public static final byte[] realloc(byte[] Data,int iNewLength)
	{
		// A new array is always allocated, even when the length does not change. A negative
		// iNewLength throws NegativeArraySizeException.
		byte[] tmpbyBuf = new byte[iNewLength];

		// Only min(old, new) elements are copied; any extra room is zero filled, so a shrink cuts
		// off the tail.
		if(iNewLength >= Data.length) 
			System.arraycopy(Data,0,tmpbyBuf,0,Data.length);
		else
			System.arraycopy(Data,0,tmpbyBuf,0,iNewLength);

		// This only clears the local parameter; the caller's reference to the old array is not
		// affected.
		Data = null;
		return (tmpbyBuf);
	}

	/**
	 * This function re-allocates an integer array with a new length <br>
	 * and returns it to the calling application.<br>
	 * The filed data has been preserved upto the minimum of the two lengths.
	 * @param Data the integer array to re-allocate
	 * @param ilength New length of the array
	 * @return - Pointer to the re-allocated integer array
	 */
	 
	public static final int[] realloc(int[] Data,int ilength){
		// Same rules as the byte version: the contents are copied up to the shorter length and any
		// new room starts at 0.
		int tmpiBuf[] = new int[ilength];
		if(ilength >= Data.length) 
		System.arraycopy(Data,0,tmpiBuf,0,Data.length);
		else
		System.arraycopy(Data,0,tmpiBuf,0,ilength);
		Data = null;
		return (tmpiBuf);
	}
	/**
	 * Converts 5-6-5 packed pixels to three bytes each in B, G, R order. The shifts by 5 and 11
	 * are fixed, so the masks from pColorMap must match the 5-6-5 layout.
	 */
	public static void copyInt565ToBGRByteArray(int[] inInt565Array, int iInputOffset, byte[] outBGRByteArray, int iOutputOffset, int iNoOfPixels, DirectColorModel pColorMap) throws Exception
	{
		int r=0, g=0, b=0, idx=0;
		int iRMask=0, iGMask=0, iBMask=0;

		if(iInputOffset+iNoOfPixels > inInt565Array.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
		if(iOutputOffset+3*iNoOfPixels > outBGRByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

		// idx is first set to iOutputOffset and then at once overwritten with iInputOffset, so it
		// indexes only the input.
		for(idx=iOutputOffset, iRMask=pColorMap.getRedMask(), iGMask=pColorMap.getGreenMask(), iBMask = pColorMap.getBlueMask(),
			idx=iInputOffset;idx<(iInputOffset+iNoOfPixels); idx++)
		{
			b = (inInt565Array[idx]&iBMask);
			// The 5-bit component is scaled by Defaults.BIT_5_FACTOR, then the byte cast keeps the
			// low eight bits of the product.
			outBGRByteArray[iOutputOffset++] = (byte)(b*Defaults.BIT_5_FACTOR);

			g = ((inInt565Array[idx]&iGMask)>>5);
			// Green has six bits in 5-6-5, so it takes BIT_6_FACTOR.
			outBGRByteArray[iOutputOffset++] = (byte)(g*Defaults.BIT_6_FACTOR);

			r = ((inInt565Array[idx]&iRMask)>>11);
			outBGRByteArray[iOutputOffset++] = (byte)(r*Defaults.BIT_5_FACTOR);
		}
	}

	/**
	 * Same as copyInt565ToBGRByteArray, but written in R, G, B order.
	 */
	public static void copyInt565ToRGByteArray(int[] inInt565Array, int iInputOffset, byte[] outBGRByteArray, int iOutputOffset, int iNoOfPixels, DirectColorModel pColorMap) throws Exception
	{
		int r=0, g=0, b=0, idx=0;
		int iRMask=0, iGMask=0, iBMask=0;
		
		if(iInputOffset+iNoOfPixels > inInt565Array.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
		if(iOutputOffset+3*iNoOfPixels > outBGRByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

		for(idx=iOutputOffset, iRMask=pColorMap.getRedMask(), iGMask=pColorMap.getGreenMask(), iBMask = pColorMap.getBlueMask(),
											idx=iInputOffset;idx<(iInputOffset+iNoOfPixels); idx++)
		{
			r = ((inInt565Array[idx]&iRMask)>>11);
			outBGRByteArray[iOutputOffset++] = (byte)(r*Defaults.BIT_5_FACTOR);

			g = ((inInt565Array[idx]&iGMask)>>5);
			outBGRByteArray[iOutputOffset++] = (byte)(g*Defaults.BIT_6_FACTOR);

			b = (inInt565Array[idx]&iBMask);
			outBGRByteArray[iOutputOffset++] = (byte)(b*Defaults.BIT_5_FACTOR);
		}
	}

	/**
	 * In 5-5-5 red sits at bit 10 and all three components are five bits wide, so all three use
	 * BIT_5_FACTOR.
	 */
	public static void copyInt555ToBGRByteArray(int[] inInt555Array, int iInputOffset, byte[] outBGRByteArray, int iOutputOffset, int iNoOfPixels, DirectColorModel pColorMap) throws Exception
	{
		int r=0, g=0, b=0, idx=0;
		int iRMask=0, iGMask=0, iBMask=0;

		if(iInputOffset+iNoOfPixels > inInt555Array.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
		if(iOutputOffset+3*iNoOfPixels > outBGRByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);

		for(idx=iOutputOffset, iRMask=pColorMap.getRedMask(), iGMask=pColorMap.getGreenMask(), iBMask = pColorMap.getBlueMask(),
			idx=iInputOffset;idx<(iInputOffset+iNoOfPixels); idx++)
		{
			b = (inInt555Array[idx]&iBMask);
			outBGRByteArray[iOutputOffset++] = (byte)(b*Defaults.BIT_5_FACTOR);

			g = ((inInt555Array[idx]&iGMask)>>5);
			outBGRByteArray[iOutputOffset++] = (byte)(g*Defaults.BIT_5_FACTOR);

			r = ((inInt555Array[idx]&iRMask)>>10);
			outBGRByteArray[iOutputOffset++] = (byte)(r*Defaults.BIT_5_FACTOR);
		}
	}

	/**
	 * Same as copyInt555ToBGRByteArray, but written in R, G, B order.
	 */
	public static void copyInt555ToRGBByteArray(int[] inInt555Array, int iInputOffset, byte[] outBGRByteArray, int iOutputOffset, int iNoOfPixels, DirectColorModel pColorMap) throws Exception
	{
		int r=0, g=0, b=0, idx=0;
		int iRMask=0, iGMask=0, iBMask=0;

		if(iInputOffset+iNoOfPixels > inInt555Array.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
		if(iOutputOffset+3*iNoOfPixels > outBGRByteArray.length) throw new ArrayIndexOutOfBoundsException(iNoOfPixels);
		
		for(idx=iOutputOffset, iRMask=pColorMap.getRedMask(), iGMask=pColorMap.getGreenMask(), iBMask = pColorMap.getBlueMask(),idx=iInputOffset;idx<(iInputOffset+iNoOfPixels); idx++)
		{
			r = ((inInt555Array[idx]&iRMask)>>10);
			outBGRByteArray[iOutputOffset++] = (byte)(r*Defaults.BIT_5_FACTOR);

			g = ((inInt555Array[idx]&iGMask)>>5);
			outBGRByteArray[iOutputOffset++] = (byte)(g*Defaults.BIT_5_FACTOR);

			b = (inInt555Array[idx]&iBMask);
			outBGRByteArray[iOutputOffset++] = (byte)(b*Defaults.BIT_5_FACTOR);
		}
	}
}

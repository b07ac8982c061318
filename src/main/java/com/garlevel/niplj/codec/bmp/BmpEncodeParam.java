package com.garlevel.niplj.codec.bmp;

import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.generic.NGIMException;

/*
 * BmpEncodeParam class manages the parameters for the BMP encoding
 */

public class BmpEncodeParam extends EncodeParam {

    public static final int DEFAULT_PIXEL_DEPTH = 24;
    public static final int LOWER_PIXEL_DEPTH = 8;
    public static final int HIGHER_PIXEL_DEPTH = 24;

    private int m_iChangePixelDepthTo = DEFAULT_PIXEL_DEPTH;

    public BmpEncodeParam() {
        super(2);
        m_iChangePixelDepthTo = DEFAULT_PIXEL_DEPTH;
    }

    /*
     * Constructor for initializing the pixel depth to which
     * 15 or 16 bit images are converted
     */
    public BmpEncodeParam(int iChangePixelDepthTo) throws NGIMException {
        super(2);

        if (iChangePixelDepthTo == LOWER_PIXEL_DEPTH ||
                iChangePixelDepthTo == HIGHER_PIXEL_DEPTH) {
            m_iChangePixelDepthTo = iChangePixelDepthTo;
        } else {
            throw new NGIMException(-7020);
        }
    } // End of BmpEncodeParam( int iChangePixelDepthTo )


    public BmpEncodeParam(int iXDPI, int iYDPI) {
        super(2, iXDPI, iYDPI);
        m_iChangePixelDepthTo = DEFAULT_PIXEL_DEPTH;
    } // End of BmpEncodeParam( int iXDPI, int iYDPI )

    public BmpEncodeParam(int iXDPI, int iYDPI, int iChangePixelDepthTo)
            throws NGIMException {
        super(2, iXDPI, iYDPI);

        if (iChangePixelDepthTo == LOWER_PIXEL_DEPTH ||
                iChangePixelDepthTo == HIGHER_PIXEL_DEPTH) {
            m_iChangePixelDepthTo = iChangePixelDepthTo;
        } else {
            throw new NGIMException(-7020);
        }
    } // End of BmpEncodeParam( int iXDPI, int iYDPI, int iChangePixelDepthTo )

    public int getXResolution() {
        return m_iXDPI;
    } // End of getXResolution()

    public int getYResolution() {
        return m_iYDPI;
    } // End of getYResolution()

    public int getChangeToPixelDepth() {
        return m_iChangePixelDepthTo;
    }

} // End of class BmpEncodeParam

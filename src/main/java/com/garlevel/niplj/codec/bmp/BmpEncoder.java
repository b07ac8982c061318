package com.garlevel.niplj.codec.bmp;

import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.generic.Generic;
import com.garlevel.niplj.io.RandomOutputStream;
import com.garlevel.niplj.operations.MedianCut;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.Hashtable;

/*
 * BmpEncoder class encodes the given NGIM stream to BMP image
 */

public class BmpEncoder implements ImageConsumer {

    private RandomOutputStream m_DestinationStream;

    /*
     * Encode parameters for bmp encoding
     */
    private BmpEncodeParam m_EncodeParameters;

    /*
     * Object of BmpInfoHeader class
     */
    private BmpInfoHeader m_BmpInfoHeader = new BmpInfoHeader();

    /*
     * ColorModel set in the image
     */
    private ColorModel m_ColorModel;

    /*
     * Array to store the decoded image
     */
    private byte m_ByteArrayForImageData[];

    /*
     * Array to store the decoded image
     */
    private int m_IntArrayForImageData[];

    /*
     * Bits when color conversion has been done for writing 16 or 15 bit
     */
    private short m_ibiBitCount;

    /*
     * Image height
     */
    private int m_ibiHeight;

    /*
     * Image width
     */
    private int m_ibiWidth;

    /*
     * Scan size without padding
     */
    private int m_iScanSize;

    /*
     * Aligned bytes per scan line
     */
    private int m_iAlignedBytesPerScanLine;

    private boolean m_IsDataPacked = true;

    /*
     * Flag to indicate first, first call is made to setPixels or not
     */
    private boolean isFirstTime = true;

    /*
     * Flags to indicate whether colormodel is 15 or 16 or 24 bit
     */
    private boolean isImage15Bit = false;
    private boolean isImage16Bit = false;
    private boolean isImage24Bit = false;

    public static boolean m_isCompleteImageDataEncoded;

    /*
     *  Constructor for setting outputstream and encodeparam
     */
    public BmpEncoder(EncodeParam earEncodeParam,
            RandomOutputStream OutputStreamObj) {
        m_DestinationStream = OutputStreamObj;

        m_EncodeParameters = (BmpEncodeParam) earEncodeParam;
    } // End of BmpEncoder(EncodeParam e, OutputStream Stream)

    /*
     * Signals that the image is complete...
     * This is called after the last scanLine is
     * given to the consumer with setPixels method.
     * In this method the actual writing of the file
     * takes place.
     */
    public synchronized void imageComplete(int status) {
        if (!((status == ImageConsumer.IMAGEABORTED) ||
                (status == ImageConsumer.IMAGEERROR)))
        {
        	try
        	{
        		if (m_DestinationStream != null)
        			m_DestinationStream.flush();
        	}
        	catch (Exception ex)
        	{
        		ex.printStackTrace();
        	}
        }

        try {
            if ((status == ImageConsumer.STATICIMAGEDONE) ||
                    (status == ImageConsumer.SINGLEFRAMEDONE) ||
                    (status == ImageConsumer.IMAGEERROR)) {

                if ((isImage15Bit || isImage16Bit) && m_ibiBitCount == 8) {
                    int colorBitsPerSample = 15;
                    if (isImage16Bit)
                        colorBitsPerSample = 16;

                    MedianCut mc = new MedianCut(m_IntArrayForImageData,
                            m_ibiWidth,
                            m_ibiHeight,
                            colorBitsPerSample);
                    m_ByteArrayForImageData = mc.getMedianCutData(256);
                    m_BmpInfoHeader.setColorPalette(mc.getColorModel());

                } // if( isImage15Bit || isImage16Bit )

                int numBytesToWrite = 54 + m_BmpInfoHeader.iBiClrUsed * 4 +
                        m_ibiHeight * m_iAlignedBytesPerScanLine;

                writeBMPFileHeader(numBytesToWrite, 14 + 40 + m_BmpInfoHeader.iBiClrUsed * 4);
                m_BmpInfoHeader.writeBmpInfoHeader(m_DestinationStream);
                m_DestinationStream.write(m_ByteArrayForImageData);

                m_DestinationStream.close();
                m_DestinationStream = null;
                m_isCompleteImageDataEncoded = true;
            } // end of
            // if( (status == ImageConsumer.STATICIMAGEDONE) ||
            // status == ImageConsumer.SINGLEFRAMEDONE ||
            // status == ImageConsumer.IMAGEERROR)
        } // end of try
        catch (Throwable e) {
            m_isCompleteImageDataEncoded = true;
            e.printStackTrace();
        }
    } // end of imageComplete

    /**
     * Set the ColorModel to be used for the majority of setPixels
     * calls. Each call to any of the setPixels methods has its own
     * ColorModel that should be used to interpret the pixels, but
     * setColorModel is a hint to the ImageConsumer as to which one
     * ColorModel will be used most often as a hint to help it optimize
     * its conversion and caching of the data as it stores it for a
     * later draw(Image) call.
     * If the pixels delivered by the setPixels methods do not match
     * the ColorModel specified in this method, the ColorModel
     * specified in the last call to the setPixels method should be
     * used to interpret those pixels.
     */
    public void setColorModel(ColorModel IP_ColorModel) {
        m_ColorModel = IP_ColorModel;

        if (m_ColorModel instanceof DirectColorModel) {
            if (m_ColorModel.getPixelSize() == 24 || m_ColorModel.getPixelSize() == 32) {
                isImage24Bit = true;
                m_ibiBitCount = 24;
                m_BmpInfoHeader.iBiClrUsed = 0;
            } else {
                String greenMaskStr = Integer.toHexString(
                        ((DirectColorModel) m_ColorModel).getGreenMask());
                m_ibiBitCount = (short) m_EncodeParameters.getChangeToPixelDepth();
                if (greenMaskStr.toLowerCase().compareTo("3e0") == 0)
                    isImage15Bit = true;
                if (greenMaskStr.toLowerCase().compareTo("7e0") == 0)
                    isImage16Bit = true;

                if (m_ibiBitCount == 8)
                    m_BmpInfoHeader.iBiClrUsed = 256;
                else
                    m_BmpInfoHeader.iBiClrUsed = 0;
            }
        } else {
            int mapSize = ((IndexColorModel) m_ColorModel).getMapSize();
            if (mapSize <= 2 && mapSize >= 0)
                m_ibiBitCount = 1;
            else if (mapSize <= 16 && mapSize >= 0)
                m_ibiBitCount = 4;
            else if (mapSize <= 256 && mapSize >= 0)
                m_ibiBitCount = 8;
            m_BmpInfoHeader.iBiClrUsed = mapSize;
        }

        m_BmpInfoHeader.iBiClrImportant = 0;
        m_BmpInfoHeader.iBiBitCount = m_ibiBitCount;

    }

    /*
     * Passes Height and Width to BMPInformationHeader class
     */
    public void setDimensions(int iwidth, int iheight) {
        m_ibiHeight = iheight;
        m_ibiWidth = iwidth;

        m_BmpInfoHeader.iBiHeight = m_ibiHeight;
        m_BmpInfoHeader.iBiWidth = m_ibiWidth;
    }
    // End of setDimensions

    public void setDataPackingType(boolean IP_IsDataPacked) {
        m_IsDataPacked = IP_IsDataPacked;
    } //End of setDataPackingType

    public void setHints(int hintflags) {}

    public void setProperties(Hashtable properties) {}

    /**
     * Delivers the pixels of the image. This will be called one or more times
     * during the image production. The ColorModel indicates which ColorModel
     * most of the pixels in the buffer (specified by the pixels array)
     * use. Note that the specified ColorModel object might not be the same
     * ColorModel object passed to setColorModel(). If pixels does not use
     * the specified ColorModel the implementation of this method can decide
     * how to handle the mismatch.
     *
     * Implementation will handle only in int[] data.
     * Implementation will handle only one ColorModel i.e. DirectColorModel
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model,
            int[] pixels, int off, int scansize) {

        try {
            if (isFirstTime) {
                getDIBInfo();
                if ((isImage15Bit || isImage16Bit) && m_ibiBitCount == 8) {
                    m_IntArrayForImageData = new int[m_ibiWidth * m_ibiHeight];
                } else {
                    m_ByteArrayForImageData = new byte[m_iAlignedBytesPerScanLine * m_ibiHeight];
                }
            }
            isFirstTime = false;

            for (int i = 0; i < h; i++) {
                if (isImage24Bit)
                    Generic.copyARGBIntArrayToBGRByteArray(
                            pixels,
                            off + (i * scansize),
                            m_ByteArrayForImageData,
                            off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine,
                            scansize);
                if (isImage15Bit && m_ibiBitCount == 24)
                    Generic.copyInt555ToBGRByteArray(
                            pixels,
                            off + (i * scansize),
                            m_ByteArrayForImageData,
                            off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine,
                            scansize,
                            (DirectColorModel) m_ColorModel);
                if (isImage16Bit && m_ibiBitCount == 24)
                    Generic.copyInt565ToBGRByteArray(
                            pixels,
                            off + (i * scansize),
                            m_ByteArrayForImageData,
                            off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine,
                            scansize,
                            (DirectColorModel) m_ColorModel);
            } // end of for (int i = 0; i < h; i ++)

            if (isImage15Bit || isImage16Bit) {
                if (m_ibiBitCount == 8) {
                    for (int i = 0; i < h; i++)
                        System.arraycopy(pixels,
                                off + (i * scansize),
                                m_IntArrayForImageData,
                                x + (y + i) * m_ibiWidth,
                                w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end of setPixels()


    public void setPixels(int x, int y, int w, int h, ColorModel model,
            byte[] pixels, int off, int scansize) {
        try {
            if (isFirstTime) {
                getDIBInfo();
                m_ByteArrayForImageData = new byte[m_iAlignedBytesPerScanLine * m_ibiHeight];
            }
            isFirstTime = false;

            for (int i = 0; i < h; i++) {
                if (!m_IsDataPacked) {
                    switch (m_BmpInfoHeader.iBiBitCount) {
                        case 1:
                            Generic.packTo1Bit(
                                    pixels,
                                    off + x + (i * scansize),
                                    w,
                                    m_ByteArrayForImageData,
                                    off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine);
                            break;
                        case 4:
                            Generic.packTo4Bit(
                                    pixels,
                                    off + x + (i * scansize),
                                    w,
                                    m_ByteArrayForImageData,
                                    off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine);
                            break;
                        case 8:
                            System.arraycopy(
                                    pixels,
                                    off + x + (i * scansize),
                                    m_ByteArrayForImageData,
                                    off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine,
                                    w);
                            break;
                        default:
                            break;
                    }
                } // if( !m_IsDataPacked )
                else {
                    System.arraycopy(pixels,
                            off + x + (i * scansize),
                            m_ByteArrayForImageData,
                            off + x + (m_ibiHeight - y - 1 - i) * m_iAlignedBytesPerScanLine,
                            scansize);
                }

            } // end of for (int i = 0; i < h; i ++)
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in setPixels : " + e);
        }
    } // end of setPixels()

    /*
     * Gets information of the DIB(Device Independent Bitmap) from the BMPInformationHeader
     * class
     */
    private void getDIBInfo() {
        m_BmpInfoHeader.iBiSize = 40;
        m_BmpInfoHeader.iBiCompression = 0; // BI_RGB - uncompressed format
        m_BmpInfoHeader.iBiXPelsPerMeter =
                (int) ((float) m_EncodeParameters.getXResolution() *
                        39.37 +
                        .5f);
        m_BmpInfoHeader.iBiYPelsPerMeter =
                (int) ((float) m_EncodeParameters.getYResolution() *
                        39.37 +
                        .5f);
        m_BmpInfoHeader.iBiPlanes = 1;

        // Calculating Scan Size and Scan Size with padding bits
        if (m_ibiBitCount == 24) {
            m_iScanSize = m_ibiWidth * 3;
        } else {
            m_iScanSize = (m_ibiWidth * (m_ibiBitCount) / 8);
            if (((m_ibiWidth * (m_ibiBitCount)) % 8) != 0) {
                m_iScanSize++;
            }
        }
        if ((m_iScanSize % 4) == 0) {
            m_iAlignedBytesPerScanLine = m_iScanSize;
        } else {
            m_iAlignedBytesPerScanLine = m_iScanSize +
                    (4 - (m_iScanSize % 4));
        }

        /*
         * Image size is computed and placed at proper place
         * Image size can be zero if compression is other than BI_RGB
         */
        m_BmpInfoHeader.iBiSizeImage =
                m_ibiHeight * m_iAlignedBytesPerScanLine;

        if (!isImage15Bit && !isImage16Bit) {
            if ((m_BmpInfoHeader.iBiBitCount == 1) || (m_BmpInfoHeader.iBiBitCount == 4) ||
                    (m_BmpInfoHeader.iBiBitCount == 8)) {
                IndexColorModel IE_CM = (IndexColorModel) m_ColorModel;
                int mapSize = IE_CM.getMapSize();
                byte[] RGBQuad = new byte[4 * mapSize]; // fourth byte of each entry stays 0

                byte[] blue = new byte[mapSize];
                byte[] green = new byte[mapSize];
                byte[] red = new byte[mapSize];

                IE_CM.getBlues(blue);
                IE_CM.getGreens(green);
                IE_CM.getReds(red);

                for (int i = 0; i < mapSize; i++) {
                    int i4 = i << 2;
                    RGBQuad[i4] = (byte) (blue[i] & 0xFF);
                    RGBQuad[i4 + 1] = (byte) (green[i] & 0xFF);
                    RGBQuad[i4 + 2] = (byte) (red[i] & 0xFF);
                }

                m_BmpInfoHeader.RGBQuad = RGBQuad;
                RGBQuad = null;

                blue = null;
                green = null;
                red = null;
            }
        }
    } // getDIBInfo()

    /*
     * Writes the file header FILEHEADER
     @param NumOfBytes - The size of the file in bytes
     @param Offset - The offset, in bytes, from the beginnning of the
     BITMAPFILEHEADER structure to the bitmap bits.
    */
    private final void writeBMPFileHeader(int NumOfBytes, int Offset)
            throws IOException, IllegalAccessException {
        m_DestinationStream.setCurrentPosition(0);
        m_DestinationStream.setLEWriteFormat();
        // Adding Signature
        m_DestinationStream.write('B');
        m_DestinationStream.write('M');

        // Adding size of file
        m_DestinationStream.writeInt(NumOfBytes);

        // Adding reserve one value
        m_DestinationStream.writeShort((short) 0);

        // Adding reserve two value
        m_DestinationStream.writeShort((short) 0);

        // Adding offset value
        m_DestinationStream.writeInt(Offset);
    }
    // writeBMPFileHeader()


} // End of class BmpEncoder

package com.garlevel.niplj.codec.bmp;

import com.garlevel.niplj.codec.FileFormatDecoder;
import com.garlevel.niplj.generic.ImageProperties;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.io.IOException;

/*
 * BmpDecoder class decodes the given bmp image into NGIM stream
 */
public class BmpDecoder extends FileFormatDecoder {

    private String mi_ImageFormat;
    private ColorModel mi_ImageColorModelObj;

    private int mi_BitsPerPixel;
    private int mi_ImageWidth;
    private int mi_ImageHeight;
    private int mi_ImageType;
    private int mi_ImageXDpi;
    private int mi_ImageYDpi;
    private int mi_ImageScanSize;
    private int mi_ImageScanSizeWithPadding;
        /*
       * If BitsPerPixel = 24 then palette will be absent hence
       * mi_ImageNoOfColors is set to 0 else it is set to actual number of
       * colours which is present in palette
       */
    private int mi_ImageNoOfColors;

    private BmpInfoHeader objBmpInfoHeader;

    private int mi_CompressionScheme;

    /**
      * Constructor for initializing variables
     */
    public BmpDecoder(BmpDecodeParam BmpDecodeParamObj,
            RandomInputStream InStream)
            throws NGIMException, IOException {
        super(BmpDecodeParamObj, InStream);
        mi_ImageFormat = "";

        m_InStream.setCurrentPosition(0);
        m_InStream.setLEReadFormat();

    }

    /**
      * Releases the references held by the decoder
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();

        mi_ImageFormat = null;
        mi_ImageColorModelObj = null;
        objBmpInfoHeader = null;
    } // End of finalize()

    /*
     * Decodes the file.
    */
    public void decode() throws NGIMException, Exception, Error {

        setImageProperties();

            /*
         * Sets image properties like*
         * Image information
         * Comments
         */
        setPropertiesInConsumer();

        /*
         * Sets image data
         */
        setImageData();
    } // End of decode()

    private void setImageProperties() throws NGIMException, Exception {

        byte[] BlueColPalette = null; // Byte array to hold Blue colour entries
        byte[] GreenColPalette = null; // Byte array to hold Green colour entries
        byte[] RedColPalette = null; // Byte array to hold Red colour entries

        /*
         * First two bytes must be 0x42 and 0x4D i.e. BM i.e 19778.
         */
        long l_TwoBytes = 0;

        m_InStream.setCurrentPosition(0);
        l_TwoBytes = m_InStream.readShort();

        if (l_TwoBytes != 19778) {
            throw new NGIMException(-7026);
        } // End of l_TwoBytes != 19778

        objBmpInfoHeader = new BmpInfoHeader();

        objBmpInfoHeader.readBmpInfoHeader(m_InStream);

        /*
         * Start reading BITMAPINFOHEADER values
         */

        // Image width
        mi_ImageWidth = objBmpInfoHeader.iBiWidth;

        // Image height
        mi_ImageHeight = objBmpInfoHeader.iBiHeight;

        // Check for <= 0 width or height
        if (mi_ImageWidth <= 0) {
            throw new NGIMException(-7023);
        } // end of if (Image width <= 0)

        if (mi_ImageHeight <= 0) {
            throw new NGIMException(-7024);
        } // end of if (Image height <= 0)

        // Number of bits per pixel
        mi_BitsPerPixel = objBmpInfoHeader.iBiBitCount;

        if ((mi_BitsPerPixel != 1) && (mi_BitsPerPixel != 4) &&
                (mi_BitsPerPixel != 8) && (mi_BitsPerPixel != 24)) {
            throw new NGIMException(-7020);
        } // end of if (BitsPerPixel not 1, 4, 8 or 24)

        // Horizontal resolution in pixels per meter
        mi_ImageXDpi = (int) (objBmpInfoHeader.iBiXPelsPerMeter / 39.37 +
                .5f);

        // Vertical resolution in pixels per meter
        mi_ImageYDpi = (int) (objBmpInfoHeader.iBiYPelsPerMeter / 39.37 +
                .5f);

        if (mi_ImageXDpi <= 0) {
            mi_ImageXDpi = 96;
        }
        if (mi_ImageYDpi <= 0) {
            mi_ImageYDpi = 96;
        }
        //Compression method used
        mi_CompressionScheme = objBmpInfoHeader.iBiCompression;
        if (mi_CompressionScheme != 0) {
            throw new NGIMException(-7026);
        }

        /*
         * Number of colors is taken from the colors used, else
         * from the important colors, else it is 2^BitsPerPixel
         * (not for 24 bit images)
         */
        if ((mi_BitsPerPixel == 1) || (mi_BitsPerPixel == 4) ||
                (mi_BitsPerPixel == 8) || (mi_BitsPerPixel == 24)) {
            int l_NoOfColorsUsed = objBmpInfoHeader.iBiClrUsed;
            int l_NoOfColorsImportant = objBmpInfoHeader.iBiClrImportant;
            if (l_NoOfColorsUsed != 0) {
                mi_ImageNoOfColors = l_NoOfColorsUsed;
            } else // color used == 0
            {
                if (mi_BitsPerPixel != 24) {
                    if (l_NoOfColorsImportant != 0) {
                        mi_ImageNoOfColors = l_NoOfColorsImportant;
                    } else // if important colors is also zero
                    {
                        mi_ImageNoOfColors = 1 << mi_BitsPerPixel;
                    } // end of important colors is also zero
                } // BitsPerPixel != 24
            } // No of color used == 0
            if (mi_ImageNoOfColors < 0) {
                throw new NGIMException(-7026);
            }
            if ((mi_BitsPerPixel != 24) &&
                    (mi_ImageNoOfColors > (1 << mi_BitsPerPixel))) {
                throw new NGIMException(-7026);
            }
            if ((mi_BitsPerPixel == 24) &&
                    (mi_ImageNoOfColors > (Integer.MAX_VALUE - (14 + 40)) / 4)) {
                throw new NGIMException(-7026);
            }
            if ((mi_BitsPerPixel != 24) || (mi_ImageNoOfColors == 0)) {
                // Creating palette arrays
                BlueColPalette = new byte[mi_ImageNoOfColors];
                GreenColPalette = new byte[mi_ImageNoOfColors];
                RedColPalette = new byte[mi_ImageNoOfColors];

                // Starting of palette after headers
                m_InStream.setCurrentPosition(14 + readLEInt(14));

                // Reading the palette colors
                for (int i = 0; i < mi_ImageNoOfColors; i++) {
                    BlueColPalette[i] = (byte) m_InStream.read();
                    GreenColPalette[i] = (byte) m_InStream.read();
                    RedColPalette[i] = (byte) m_InStream.read();
                    m_InStream.read();
                } // for (int i = 0; i < mi_ImageNoOfColors; i++)
            } // BitsPerPixel != 24 || mi_ImageNoOfColors == 0
            else // BitsPerPixel == 24 && mi_ImageNoOfColors != 0
            {
                // Palette of a 24 bit image is skipped
                m_InStream.setCurrentPosition(14 + 40 + mi_ImageNoOfColors * 4);
                mi_ImageNoOfColors = 0;
            }
        }

        // Starting of pixel data as given in the file header
        m_InStream.setCurrentPosition(readLEInt(10));

        if (mi_BitsPerPixel == 24) {
            mi_ImageColorModelObj = new DirectColorModel(24, 0xFF0000, 0xFF00, 0xFF);
        } else {
            mi_ImageColorModelObj = new IndexColorModel(mi_BitsPerPixel,
                    mi_ImageNoOfColors,
                    RedColPalette, GreenColPalette,
                    BlueColPalette);
        }

        // Gets the image type
        if (mi_BitsPerPixel != 24) {
            if (checkIfImageGray(BlueColPalette, GreenColPalette, RedColPalette)) {
                mi_ImageType = ImageProperties.IMAGETYPE_GREY + mi_BitsPerPixel;
            } // end of is image grey
            else {
                mi_ImageType = ImageProperties.IMAGETYPE_COLOR + mi_BitsPerPixel;
            } // end of else image grey
        } else {
            mi_ImageType = ImageProperties.IMAGETYPE_BYTE_BGR;
        } // mi_BitsPerPixel == 24

        // Calculating Scan Size and Scan Size with padding bits
        if (mi_BitsPerPixel == 24) {
            mi_ImageScanSize = mi_ImageWidth * 3;
        } else {
            mi_ImageScanSize = (mi_ImageWidth * mi_BitsPerPixel / 8);
            if (((mi_ImageWidth * mi_BitsPerPixel) % 8) != 0) {
                mi_ImageScanSize++;
            }
        }
        if ((mi_ImageScanSize % 4) == 0) {
            mi_ImageScanSizeWithPadding = mi_ImageScanSize;
        } else {
            mi_ImageScanSizeWithPadding = mi_ImageScanSize +
                    (4 - (mi_ImageScanSize % 4));
        }

        // Set decoder fields for image properties
        m_ImageProperties.iWidth = mi_ImageWidth;
        m_ImageProperties.iHeight = mi_ImageHeight;
        m_ImageProperties.iImageType = mi_ImageType;
        m_ImageProperties.iXDpi = mi_ImageXDpi;
        m_ImageProperties.iYDpi = mi_ImageYDpi;
        m_ImageProperties.iScanSize = mi_ImageScanSize;
        m_ImageProperties.iNoOfColors = mi_ImageNoOfColors;
        m_ImageProperties.iCompression = mi_CompressionScheme;
        m_ImageProperties.sFormat = "Bmp";
        m_ImageProperties.ColorModelObj = mi_ImageColorModelObj;
    } // End of setImageProperties()


    /*
     * Reads a little-endian 4 byte value at the given file position
     */
    private int readLEInt(int Pos) throws Exception {
        m_InStream.setCurrentPosition(Pos);
        int l_Value = 0;
        for (int i = 0; i < 4; i++) {
            l_Value |= (m_InStream.read() & 0xFF) << (8 * i);
        }
        return l_Value;
    } // End of readLEInt(int Pos)

    /*
     * Returns the offset for the given image index; always 1
     */

    public int getOffset(int Index)
            throws NGIMException, IOException {
        return 1;
    } // End of getOffset(int Index)


    /*
     * Checks if image is gray or not
     */
    private final boolean checkIfImageGray(byte[] BPal, byte[] GPal, byte[] RPal)
            throws Exception {
        for (int iCount = 0; iCount < BPal.length; iCount++) {
            if (((RPal[iCount] ^ BPal[iCount]) != 0) ||
                    ((RPal[iCount] ^ GPal[iCount]) != 0)) {
                return false;
            }
        }
        return true;
    } // End of checkIfImageGray(byte[] BPal, byte[] GPal, byte[] RPal)


    /*
     * Sets image data to the consumer
     */
    private void setImageData() throws IOException, Exception {
        byte TempScanBuffer[] = null;

        setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
                | ImageConsumer.SINGLEPASS);

        /*
         * Only 1 pass is performed with the image Bits per pixel can be
         * 1,4,8,24)
         */

        if (isDecodeAborted) {
            throw new Exception("Production aborted");
        } // if (isDecodeAborted)

        // Reading of image by m_iUpdateAfterRows
        int lCumScanBytes = m_InStream.getCurrentPosition();

        int nNumberOfCopiedLines = 0, iArrPos = 0;
        int nTotalCopiedLines = 0;
        int lMIH_Temp = mi_ImageHeight;

        while (lMIH_Temp > 0) {

            // Finding the number of scan lines to be output
            // to the consumer
            int lTemp = (lMIH_Temp - m_iUpdateAfterRows);
            if ((lMIH_Temp - m_iUpdateAfterRows) >= 0) {
                lTemp = m_iUpdateAfterRows;
            } // if ((lMIH_Temp - m_iUpdateAfterRows) >= 0)
            else {
                lTemp = lMIH_Temp;
            } // else (lMIH_Temp - m_iUpdateAfterRows) < 0

            // Creating array to hold lTemp scan lines

            TempScanBuffer = new byte[(mi_ImageScanSize) * lTemp];

            iArrPos = 0;

            // Filling the scan lines, bottom-up rows are read top-down
            for (int i = 0; i < lTemp; i++, iArrPos = iArrPos + mi_ImageScanSize) {

                m_InStream.setCurrentPosition(lCumScanBytes + (((mi_ImageHeight -
                        nTotalCopiedLines - i - 1) * mi_ImageScanSizeWithPadding)));
                m_InStream.read(TempScanBuffer,
                        iArrPos,
                        mi_ImageScanSize);
            } // Filling the scan lines

            nNumberOfCopiedLines += lTemp;
            lMIH_Temp -= lTemp;
            nTotalCopiedLines += lTemp;
            iArrPos = 0;

            if (nNumberOfCopiedLines == m_iUpdateAfterRows) {
                update(null, TempScanBuffer);

                TempScanBuffer = null;
                System.runFinalization();
                System.gc();

                nNumberOfCopiedLines = 0;
            } // if (nNumberOfCopiedLines == m_iUpdateAfterRows)
        } // while (lMIH_Temp > 0)

        if (nNumberOfCopiedLines != 0) {
            update(null, TempScanBuffer);

            TempScanBuffer = null;
            System.runFinalization();
            System.gc();
        }

    } // End of setImageData()
} // end of class BmpDecoder

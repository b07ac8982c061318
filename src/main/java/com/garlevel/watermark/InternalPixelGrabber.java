/*
 * Copies pixels delivered by an AWT ImageProducer into the NG_BufferedImage it is given, filling
 * that object's pixel buffer, palette, bit depth and row-progress fields. The constructor resets
 * the progress fields and then registers itself through startProduction, so callbacks can run
 * before it returns. The code relies on setDimensions running before setColorModel, which sizes a
 * width*height buffer (int[] for a DirectColorModel, byte[] otherwise), and on setColorModel
 * running before the matching setPixels overload. imageComplete ends delivery and unregisters this
 * consumer.
 */
package com.garlevel.watermark;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;

class InternalPixelGrabber implements ImageConsumer {

    private int imageStatus;
    private int hints;
    private ImageProducer producer;
    private NG_BufferedImage bufferedImage;
    static final boolean DEBUG = true;
    private boolean isError = false;
    /**
     * Set once the producer reports random pixel order; it then stays true and stops setPixels
     * from advancing NoOfRowsSet.
     */
    private boolean random = false;
    /**
     * Aliases of DataBuffer; setColorModel allocates only the one that matches the colour model.
     */
    private byte m_bDestData[];
    private int m_iDestData[];
    

    public InternalPixelGrabber(NG_BufferedImage bufferedImage, Image image) {
        this.random = false;
        this.bufferedImage = bufferedImage;
        // Progress is reset before startProduction because the producer may deliver pixels from
        // inside that call.
        this.bufferedImage.isImageComplete = false;
        this.bufferedImage.NoOfRowsSet = 0;
        this.producer = image.getSource();
        this.producer.startProduction(this); 
    }

    public synchronized void imageComplete(int status) {
        // After completion, later statuses are ignored, so for multi-frame images only the first
        // finished frame counts.
        if (!bufferedImage.isImageComplete) {
            imageStatus = status;
            // IMAGEERROR or IMAGEABORTED
            boolean flag = status == 1;
            flag |= status == 4;
            // On error or abort the image stays incomplete and NoOfRowsSet keeps its partial
            // count.
            if (flag) {
                isError = true;
                producer.removeConsumer(this);
                return;
            }
            // STATICIMAGEDONE or SINGLEFRAMEDONE
            flag = status == 3;
            flag |= status == 2;
            if (flag) {
                bufferedImage.isImageComplete = true;
                // Set to the full height because, with random delivery order, setPixels never
                // advanced the row count.
                bufferedImage.NoOfRowsSet = bufferedImage.ImageDimension.height;
                producer.removeConsumer(this);
            }
        }
    }

    public void setColorModel(ColorModel colormodel) {
        byte palette[] = null;
        if (colormodel instanceof DirectColorModel) {
            bufferedImage.BitsPerPixel = colormodel.getPixelSize();
            bufferedImage.RGBMask = (DirectColorModel) colormodel;
            // One int per pixel, so 640x480 gives 307200 entries; this needs setDimensions to have
            // run first.
            bufferedImage.DataBuffer = new int[bufferedImage.ImageDimension.width * bufferedImage.ImageDimension.height];
            m_iDestData = (int[]) bufferedImage.DataBuffer;
        } else {
            bufferedImage.DataBuffer = new byte[bufferedImage.ImageDimension.width * bufferedImage.ImageDimension.height];
            m_bDestData = (byte[]) bufferedImage.DataBuffer;
            bufferedImage.BitsPerPixel = 8;
            // Any model that is not direct is taken to be indexed; any other type throws
            // ClassCastException here.
            IndexColorModel indexcolormodel = (IndexColorModel) colormodel;
            // One scratch array serves all three channels, so each channel is copied out before
            // the next get call overwrites it.
            palette = new byte[indexcolormodel.getMapSize()];
            bufferedImage.NoOfColors = palette.length;
            indexcolormodel.getBlues(palette);
            bufferedImage.Palette_Blue = new int[palette.length];
            byteTointArray(palette, bufferedImage.Palette_Blue);
            indexcolormodel.getGreens(palette);
            bufferedImage.Palette_Green = new int[palette.length];
            byteTointArray(palette, bufferedImage.Palette_Green);
            indexcolormodel.getReds(palette);
            bufferedImage.Palette_Red = new int[palette.length];
            byteTointArray(palette, bufferedImage.Palette_Red);
            palette = null;
        }

        bufferedImage.isPropertiesSet = true;
        // Rows are packed without padding, so the stride equals the width.
        bufferedImage.ScanSize = bufferedImage.ImageDimension.width;
        try {
            bufferedImage.checkIfImageGray();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setDimensions(int width, int height) {
        try {
            bufferedImage.ImageDimension.width = width;
            bufferedImage.ImageDimension.height = height;
            System.out.println(bufferedImage.ImageDimension);
        } catch (Exception exception) {
            exception.printStackTrace();
            producer.removeConsumer(this);
        }
    }

    public void setHints(int hintFlags) {
        hints = hintFlags;
        // RANDOMPIXELORDER: rows may arrive out of order
        if ((hints & 1) != 0) {
            random = true;
        }
    }

    /**
     * Each row of w pixels is copied from a source with a stride of scansize into the packed
     * destination, where rows are width long. The destination step is the image width.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel colormodel, byte pixels[], int offset, int scansize) {
        int srcIndex = offset;
        // Start offset in the packed buffer; x=0, y=10 in a 100-wide image gives 1000.
        int destIndex = y * bufferedImage.ImageDimension.width + x;
        byte destData[] = m_bDestData;
        for (int row = 0; row < h; row++) {
            System.arraycopy(pixels, srcIndex, destData, destIndex, w);
            srcIndex += scansize;
            destIndex += bufferedImage.ImageDimension.width;
        }
        if (!random) {
            // Assumes top-down delivery: y=10, h=5 reports 15 rows ready.
            bufferedImage.NoOfRowsSet = y + h;
        }
    }

    public void setPixels(int x, int y, int w, int h, ColorModel colormodel, int pixels[], int offset, int scansize) {
        int srcIndex = offset;
        int destIndex = y * bufferedImage.ImageDimension.width + x;
        int destData[] = m_iDestData;
        for (int row = 0; row < h; row++) {
            System.arraycopy(pixels, srcIndex, destData, destIndex, w);
            srcIndex += scansize;
            destIndex += bufferedImage.ImageDimension.width;
        }
        if (!random) {
            bufferedImage.NoOfRowsSet = y + h;
        }
    }

    public void setProperties(Hashtable hashtable) {
    }// Properties are not used

    //  Utility method
    void byteTointArray(byte source[], int target[]) {
        for (int i = 0; i < source.length; i++) {
            // Masking undoes sign extension, so byte -1 becomes 255.
            target[i] = source[i] & 255;
        }
    }
}

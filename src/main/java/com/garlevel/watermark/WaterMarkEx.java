/*
 * Stamps watermarks onto a TIFF page. The page is decoded into a pixel buffer, and the marks are
 * drawn onto a white 8-bit gray overlay of the same size: tiled rotated text, text at given
 * points, a rescaled picture, or a time stamp plus a string. The overlay is then merged back into
 * the page bytes, and the page is encoded as TIFF with the compression value read from the input.
 * Every public call runs the same order: open m_riss on the input, createOffScreen to decode and
 * allocate the overlay and its Graphics, one drawTextMarks overload, then saveFile, which merges
 * (halftoning first for 1-bit pages) and encodes either into m_data or into a named file. All
 * intermediate state lives in instance fields that each call overwrites, so calls on one object
 * must not overlap. writeString runs the same steps on a single page of a multi-page file and
 * splices the result back through a temporary file.
 */
package com.garlevel.watermark;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImageOperations;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;
import com.garlevel.niplj.io.RandomOutputStreamSource;
import com.garlevel.niplj.operations.NG_ImageProducer;
import com.garlevel.niplj.operations.NG_SimpleImageProducer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class WaterMarkEx
{
    /**
     * Decoded page as a Toolkit image; it is replaced by each createOffScreen, returned by
     * getImage and released by flush.
     */
    private Image m_image;
    /**
     * Graphics bound to m_WaterMarkImage; the WriteWaterMark and writeString entry points pass
     * this to drawTextMarks, so the white fill, font, colour and composite set there all land on
     * the overlay.
     */
    private Graphics m_imageGraphics;
    /**
     * Page-sized gray overlay that receives the marks before saveFile merges it into
     * m_ngBuffImage; halfTone and the 8-bit add2images index its bytes as one byte per pixel.
     */
    private BufferedImage m_WaterMarkImage;

    /**
     * Ink colour for every text mark; on 8-bit pages it is drawn at half alpha, so black becomes a
     * mid gray on the white overlay.
     */
    private Color m_drawColor = Color.black;
    private Component m_drawComponent;
    private String m_outputFile = null;
    private Toolkit m_tlkt = Toolkit.getDefaultToolkit();

    private int m_iDegAngle = 0;
    private int m_iInterGapX = 1;
    private double m_iInterGapY = 1;

    /**
     * Encoded TIFF bytes of the last in-memory run; only the one-argument saveFile sets it, and
     * the byte-array WriteWaterMark overloads return it.
     */
    private byte[] m_data = null;

    /**
     * Bits per pixel of the decoded page, 1 or 8 after createOffScreen and 0 before; it picks the
     * merge path in saveFile and whether marks are drawn at half alpha.
     */
    private int m_ImageType = 0;
    /**
     * Compression value read through Tif6 at decode time; the encoder reuses it, and for 1-bit
     * pages add2images uses it to choose between its two bit rules.
     */
    private int m_CompType = 0;

    /**
     * Page resolution from the decoder; it sets the picture rescale ratio and turns inch positions
     * into pixels in writeString.
     */
    private int m_ImageXDPI = 0;
    private int m_ImageYDPI = 0;
    /**
     * Resolution of the decoded watermark picture; a zero on either axis means the picture is
     * drawn at its own pixel size.
     */
    private int m_WatermarkImageXDPI = 0;
    private int m_WatermarkImageYDPI = 0;


    /**
     * Page pixel buffer whose DataBuffer bytes are merged in place and then encoded; saveFile
     * finalizes and clears it, so it is usable only between createOffScreen and saveFile.
     */
    private NG_BufferedImageOperations m_ngBuffImage = null;
    /**
     * Buffer for the watermark picture, used only to wait until it is fully decoded and to read
     * its DPI and size for rescaling.
     */
    private NG_BufferedImageOperations m_ngBuffWatermarkImage = null;
    /**
     * Input source of the current run; the format probe reads it, createOffScreen decodes from it
     * or reads the compression value through it, so it stays open until createOffScreen returns.
     */
    private RandomInputStreamSource m_riss = null;

    /**
     * True only while writeString runs; halfTone then treats ink pixels as level 180 instead of
     * 240, which leaves far more zero bits per 8x8 cell.
     */
    private boolean m_colorBlack = false;


    public WaterMarkEx()
    {
    }

    /**
     * Watermarks an in-memory TIFF with a picture, a time stamp and a string, and returns the
     * encoded bytes. Each null argument is rejected with its own code, -7055 to -7060 in argument
     * order, before anything is decoded.
     */
    public byte[] WriteWaterMark(byte[] inputByte, String watermarkFile, Point posOfImage, Point posOfDate, String stringUrl, Point posOfUrl) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (watermarkFile == null)
        {
            throw new NGIMException(-7056);
        }

        if (posOfImage == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7058);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7059);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7060);
        }

        try
        {
            // Wraps the input bytes; the format probe, the page decode and the compression lookup
            // all read through this one source.
            m_riss = new RandomInputStreamSource(inputByte);
            // Only TIFF input goes on; any other format stops here, before any buffer or overlay
            // is allocated.
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            // Decodes the page into m_ngBuffImage, records bit depth, compression and DPI, and
            // creates the overlay with m_imageGraphics; every step after this reads those fields.
            createOffScreen(inputByte);
            // Closed only after createOffScreen, because that method reads the compression value
            // through this stream.
            m_riss.getStream().close();

            Image watermarkImage = null;
            // The watermark picture is decoded by name with the same default decode options as the
            // page.
            watermarkImage = NIPLJ.decodeToImage(watermarkFile, new DecodeParam(0));

            m_ngBuffWatermarkImage = new NG_BufferedImageOperations();
            m_ngBuffWatermarkImage.FillInImage(watermarkImage, true);
            // FillInImage fills rows asynchronously, so this polls every half second until all
            // rows are present. An image that ends with an error before that throws -7013.
            while (m_ngBuffWatermarkImage.NoOfRowsSet != m_ngBuffWatermarkImage.ImageDimension.height)
            {
                if (m_ngBuffWatermarkImage.isCutShort())
                    throw new NGIMException(-7013);
                Thread th1 = Thread.currentThread();
                try
                {
                    // sleep is static, so this pauses the calling thread; an interrupt is
                    // swallowed and polling just continues.
                    th1.sleep(500);
                }
                catch (Exception exp)
                {
                }
            }

            m_WatermarkImageXDPI = m_ngBuffWatermarkImage.XDPI;
            m_WatermarkImageYDPI = m_ngBuffWatermarkImage.YDPI;


            // The watermark is resampled so that it keeps its physical size on the page. For
            // example, a 300 dpi, 300x150 watermark on a 200 dpi page gives ratios of 0.667 and a
            // 200x100 image. A watermark without a DPI is drawn unscaled.
            if ((m_WatermarkImageXDPI > 0) && (m_WatermarkImageYDPI > 0) && ((m_WatermarkImageXDPI != m_ImageXDPI) || (m_WatermarkImageYDPI != m_ImageYDPI)))
            {
                // The ratios are page DPI over picture DPI in double; the (int) casts below
                // truncate the target size toward zero.
                double down_ratiox = (double)m_ImageXDPI/m_WatermarkImageXDPI;
                double down_ratioy = (double)m_ImageYDPI/m_WatermarkImageYDPI;
                // The producer resamples the full source rectangle into a target of the scaled
                // size; the Toolkit image built on it replaces the decoded picture for drawing.
                NG_ImageProducer src = new NG_ImageProducer(m_ngBuffWatermarkImage, new Rectangle(m_ngBuffWatermarkImage.ImageDimension.width, m_ngBuffWatermarkImage.ImageDimension.height), new Rectangle((int)(m_ngBuffWatermarkImage.ImageDimension.width*down_ratiox), (int)(m_ngBuffWatermarkImage.ImageDimension.height*down_ratioy)), 1);
                watermarkImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);
            }

            // Whitens the overlay and draws the time stamp, then the picture, then the string, so
            // a later item covers an earlier one where they overlap.
            drawTextMarks (m_imageGraphics, watermarkImage, posOfImage, posOfDate, stringUrl, posOfUrl);
            // Drops the picture buffer and flushes the picture once drawing is done, so only the
            // page buffer and overlay stay referenced while saveFile encodes.
            m_ngBuffWatermarkImage = null;
            System.runFinalization();
            System.gc();
            watermarkImage.flush();
            watermarkImage = null;
            NIPLJ.freeMemory();
            // Merges the overlay into the page buffer and encodes it into m_data, the value this
            // method returns.
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            // The stack trace is printed and the same exception is rethrown unchanged.
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            // saveFile and the merge helpers declare Throwable; an Error passes through as is, and
            // any other throwable is wrapped so it fits this method's throws clause.
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            // Runs on every exit, so the input stream is also closed when decoding failed before
            // the earlier close; the buffer fields are cleared as well.
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        // Reached only after saveFile finished, so m_data holds this run's output.
        return m_data;
    }

    /**
     * Same as the in-memory picture, time stamp and string version, but both text lines use
     * urlFont, scaled by 2.54 when drawn. Sizes under 8 are refused, and because the font takes
     * code -7060, posOfUrl moves to -7061.
     */
    public byte[] WriteWaterMark(byte[] inputByte, String watermarkFile, Point posOfImage, Point posOfDate, String stringUrl, Font urlFont, Point posOfUrl) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (watermarkFile == null)
        {
            throw new NGIMException(-7056);
        }

        if (posOfImage == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7058);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7059);
        }

        if (urlFont == null)
        {
            throw new NGIMException(-7060);
        }

        // The size is checked in the Font's own units, before the 2.54 scaling applied at draw
        // time; 8 passes and 7 fails.
        if (urlFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7061);
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();

            Image watermarkImage = null;
            watermarkImage = NIPLJ.decodeToImage(watermarkFile, new DecodeParam(0));

            m_ngBuffWatermarkImage = new NG_BufferedImageOperations();
            m_ngBuffWatermarkImage.FillInImage(watermarkImage, true);
            // The wait has no time limit: it ends only when every row is set or the buffer reports
            // that the decode stopped early.
            while (m_ngBuffWatermarkImage.NoOfRowsSet != m_ngBuffWatermarkImage.ImageDimension.height)
            {
                if (m_ngBuffWatermarkImage.isCutShort())
                    throw new NGIMException(-7013);
                Thread th1 = Thread.currentThread();
                try
                {
                    th1.sleep(500);
                }
                catch (Exception exp)
                {
                }
            }


            m_WatermarkImageXDPI = m_ngBuffWatermarkImage.XDPI;
            m_WatermarkImageYDPI = m_ngBuffWatermarkImage.YDPI;
            // Declared outside the if so it can be finalized after drawing; it stays null when the
            // DPI already match or the picture has no DPI.
            NG_ImageProducer src = null;

            if ((m_WatermarkImageXDPI > 0) && (m_WatermarkImageYDPI > 0) && ((m_WatermarkImageXDPI != m_ImageXDPI) || (m_WatermarkImageYDPI != m_ImageYDPI)))
            {
                double down_ratiox = (double)m_ImageXDPI/m_WatermarkImageXDPI;
                double down_ratioy = (double)m_ImageYDPI/m_WatermarkImageYDPI;
                // Example: a 100 dpi picture on a 300 dpi page gives ratios of 3.0, so a 120x40
                // picture is enlarged to 360x120.
                src = new NG_ImageProducer(m_ngBuffWatermarkImage, new Rectangle(m_ngBuffWatermarkImage.ImageDimension.width, m_ngBuffWatermarkImage.ImageDimension.height), new Rectangle((int)(m_ngBuffWatermarkImage.ImageDimension.width*down_ratiox), (int)(m_ngBuffWatermarkImage.ImageDimension.height*down_ratioy)), 1);
                watermarkImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);
            }

            drawTextMarks (m_imageGraphics, watermarkImage, posOfImage, posOfDate, stringUrl, urlFont, posOfUrl);
            m_ngBuffWatermarkImage = null;
            System.runFinalization();
            System.gc();
            watermarkImage.flush();
            watermarkImage = null;
            NIPLJ.freeMemory();
            // the producer only exists when the watermark had to be rescaled
            if (src != null)
            {
                // Called only after the picture built on this producer has been flushed and
                // dropped.
                src.finalize();
            }
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }

    /**
     * Watermarks an in-memory TIFF with the picture alone; no text is drawn, so no font or string
     * is needed and codes stop at -7057.
     */
    public byte[] WriteWaterMark(byte[] inputByte, String watermarkFile, Point posOfImage) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (watermarkFile == null)
        {
            throw new NGIMException(-7056);
        }

        if (posOfImage == null)
        {
            throw new NGIMException(-7057);
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();

            Image watermarkImage = null;
            watermarkImage = NIPLJ.decodeToImage(watermarkFile, new DecodeParam(0));

            m_ngBuffWatermarkImage = new NG_BufferedImageOperations();
            m_ngBuffWatermarkImage.FillInImage(watermarkImage, true);
            while (m_ngBuffWatermarkImage.NoOfRowsSet != m_ngBuffWatermarkImage.ImageDimension.height)
            {
                if (m_ngBuffWatermarkImage.isCutShort())
                    throw new NGIMException(-7013);
                Thread th1 = Thread.currentThread();
                try
                {
                    th1.sleep(500);
                }
                catch (Exception exp)
                {
                }
            }


            m_WatermarkImageXDPI = m_ngBuffWatermarkImage.XDPI;
            m_WatermarkImageYDPI = m_ngBuffWatermarkImage.YDPI;

            if ((m_WatermarkImageXDPI > 0) && (m_WatermarkImageYDPI > 0) && ((m_WatermarkImageXDPI != m_ImageXDPI) || (m_WatermarkImageYDPI != m_ImageYDPI)))
            {
            	// A ratio below 1 shrinks the picture and one above 1 enlarges it; a mismatch on
            	// either axis is enough to resample both.
            	double down_ratiox = (double)m_ImageXDPI/m_WatermarkImageXDPI;
                double down_ratioy = (double)m_ImageYDPI/m_WatermarkImageYDPI;
                NG_ImageProducer src = new NG_ImageProducer(m_ngBuffWatermarkImage, new Rectangle(m_ngBuffWatermarkImage.ImageDimension.width, m_ngBuffWatermarkImage.ImageDimension.height), new Rectangle((int)(m_ngBuffWatermarkImage.ImageDimension.width*down_ratiox), (int)(m_ngBuffWatermarkImage.ImageDimension.height*down_ratioy)), 1);
                watermarkImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);
            }

            // Whitens the overlay and draws only the picture at posOfImage; the draw colour set
            // there does not tint image pixels.
            drawTextMarks (m_imageGraphics, watermarkImage, posOfImage);
            m_ngBuffWatermarkImage = null;
            System.runFinalization();
            System.gc();
            watermarkImage.flush();
            watermarkImage = null;

            NIPLJ.freeMemory();
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }

    /**
     * Stamps an in-memory TIFF with the time stamp and a string only. No picture is decoded, so
     * the wait loop and DPI ratio are skipped, and codes -7056 to -7058 name different arguments
     * than in the picture versions.
     */
    public byte[] WriteWaterMark(byte[] inputByte, Point posOfDate, String stringUrl, Point posOfUrl) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7056);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7058);
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();


            // Both lines are drawn in the fixed 51-point italic sans serif font.
            drawTextMarks (m_imageGraphics, posOfDate, stringUrl, posOfUrl);
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }

    /**
     * Like the previous version but with a caller font; here urlFont comes after posOfUrl, unlike
     * in the picture versions.
     */
    public byte[] WriteWaterMark(byte[] inputByte, Point posOfDate, String stringUrl, Point posOfUrl, Font urlFont) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7056);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7058);
        }

        if (urlFont == null)
        {
            throw new NGIMException(-7059);
        }

        if (urlFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();

            // The font is scaled by 2.54 and used for both the time stamp and the string.
            drawTextMarks (m_imageGraphics, posOfDate, stringUrl, urlFont, posOfUrl);
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }

    /**
     * Tiles stringWatermark across the whole page at iDegAngle. The angle must lie in 0..90, the
     * letter gap in 0..3 and the line gap in 0.0..4.0; out-of-range values get codes -7083 to
     * -7085 before anything is decoded.
     */
    public byte[] WriteWaterMark(byte[] inputByte, String stringWatermark, Font wmFont, int iDegAngle, int iInterGapX, double iInterGapY) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringWatermark == null)
        {
            throw new NGIMException(-7056);
        }


        if (wmFont == null)
        {
            throw new NGIMException(-7057);
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        if (iDegAngle < 0 || iDegAngle > 90)
        {
            throw new NGIMException(-7083);
        }

        if (iInterGapX < 0 || iInterGapX > 3)
        {
            throw new NGIMException(-7084);
        }

        if (iInterGapY < 0.0 || iInterGapY > 4.0)
        {
            throw new NGIMException(-7085);
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();

            // drawTextMarks repeats these range checks with text messages, since it is public and
            // can be called on its own.
            drawTextMarks(m_imageGraphics, stringWatermark, wmFont, iDegAngle, iInterGapX, iInterGapY);
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }

    /**
     * Draws each string at its matching point, all in one font and without rotation.
     */
    public byte[] WriteWaterMark(byte[] inputByte, String[] stringArray, Point[] pointArray, Font wmFont) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringArray == null)
        {
            throw new NGIMException(-7056);
        }


        if (pointArray == null)
        {
            throw new NGIMException(-7057);
        }

        if (wmFont == null)
        {
            throw new NGIMException(-7058);
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();

            // The single font and a zero angle are wrapped in one-element arrays; drawTextMarks
            // keeps the last font and angle for later points, so every point uses them.
            Font tmpWmFont[] = new Font[1];
            tmpWmFont[0] = wmFont;

            int iAngle[] = new int[1];
            iAngle[0] = 0;

            drawTextMarks(m_imageGraphics, stringArray, pointArray, tmpWmFont, iAngle);
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }

    /**
     * Draws text at points with per-entry fonts and angles. Every font must be at least size 8,
     * angleArray needs at least one entry, and every angle must lie in 0..90.
     */
    public byte[] WriteWaterMark(byte[] inputByte, String[] stringArray, Point[] pointArray, Font[] wmFontArray, int[] angleArray) throws NGIMException, Exception
    {
        if (inputByte == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringArray == null)
        {
            throw new NGIMException(-7056);
        }


        if (pointArray == null)
        {
            throw new NGIMException(-7057);
        }

        if (wmFontArray == null)
        {
            throw new NGIMException(-7058);
        }

        for(int count=0; count< wmFontArray.length; count++)
        {
            if (wmFontArray[count].getSize() < 8)
            {
                throw new NGIMException("Font size too small - Please specify a font size greater than 8");
            }
        }

        // An empty angle array is refused here; arrays shorter than the point list are allowed,
        // because drawTextMarks keeps the last angle for the remaining points.
        if (angleArray.length == 0)
        {
            throw new NGIMException(-7059);
        }

        for(int i = 0; i < angleArray.length; i++)
        {
            if (angleArray[i] < 0 || angleArray[i] > 90)
            {
                throw new NGIMException(-7084);
            }
        }

        try
        {
            m_riss = new RandomInputStreamSource(inputByte);
            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(inputByte);
            m_riss.getStream().close();

            // Strings, points, fonts and angles are matched by index inside drawTextMarks.
            drawTextMarks(m_imageGraphics, stringArray, pointArray, wmFontArray, angleArray);
            saveFile(m_WaterMarkImage);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
        return m_data;
    }


    /**
     * File version of the picture, time stamp and string mark: reads sourceFile, writes destFile
     * and returns nothing, leaving m_data as it was.
     */
    public void WriteWaterMark(String sourceFile, String watermarkFile, Point posOfImage, Point posOfDate, String stringUrl, Point posOfUrl, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (watermarkFile == null)
        {
            throw new NGIMException(-7056);
        }

        if (posOfImage == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7058);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7059);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7060);
        }

        if (destFile == null)
        {
            throw new NGIMException(-7061);
        }

        try
        {
            // A name beginning with http is opened as a URL: the source is built with the URL and
            // a second argument of 5000, and started as a Runnable on its own thread before the
            // format probe reads it. A name shorter than four characters makes substring throw
            // StringIndexOutOfBoundsException.
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            // The String version decodes the page by name, but still reads the compression value
            // through m_riss, so m_riss must be open on the same data.
            createOffScreen(sourceFile);
            m_riss.getStream().close();

            Image watermarkImage = null;
            watermarkImage = NIPLJ.decodeToImage(watermarkFile, new DecodeParam(0));

            m_ngBuffWatermarkImage = new NG_BufferedImageOperations();
            m_ngBuffWatermarkImage.FillInImage(watermarkImage, true);
            while (m_ngBuffWatermarkImage.NoOfRowsSet != m_ngBuffWatermarkImage.ImageDimension.height)
            {
                if (m_ngBuffWatermarkImage.isCutShort())
                    throw new NGIMException(-7013);
                Thread th1 = Thread.currentThread();
                try
                {
                    th1.sleep(500);
                }
                catch (Exception exp)
                {
                }
            }

            m_WatermarkImageXDPI = m_ngBuffWatermarkImage.XDPI;
            m_WatermarkImageYDPI = m_ngBuffWatermarkImage.YDPI;

            if ((m_WatermarkImageXDPI > 0) && (m_WatermarkImageYDPI > 0) && ((m_WatermarkImageXDPI != m_ImageXDPI) || (m_WatermarkImageYDPI != m_ImageYDPI)))
            {
                double down_ratiox = (double)m_ImageXDPI/m_WatermarkImageXDPI;
                double down_ratioy = (double)m_ImageYDPI/m_WatermarkImageYDPI;
                NG_ImageProducer src = new NG_ImageProducer(m_ngBuffWatermarkImage, new Rectangle(m_ngBuffWatermarkImage.ImageDimension.width, m_ngBuffWatermarkImage.ImageDimension.height), new Rectangle((int)(m_ngBuffWatermarkImage.ImageDimension.width*down_ratiox), (int)(m_ngBuffWatermarkImage.ImageDimension.height*down_ratioy)), 1);
                watermarkImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);
            }

            drawTextMarks (m_imageGraphics, watermarkImage, posOfImage, posOfDate, stringUrl, posOfUrl);
            m_ngBuffWatermarkImage = null;
            System.runFinalization();
            System.gc();
            watermarkImage.flush();
            watermarkImage = null;

            NIPLJ.freeMemory();
            // Encodes straight into destFile; m_data is not touched.
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

      /**
       * File version with a caller font. destFile is checked last, after the font checks, and gets
       * -7062.
       */
      public void WriteWaterMark(String sourceFile, String watermarkFile, Point posOfImage, Point posOfDate, String stringUrl, Point posOfUrl, Font urlFont, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (watermarkFile == null)
        {
            throw new NGIMException(-7056);
        }

        if (posOfImage == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7058);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7059);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7060);
        }

        if (urlFont == null)
        {
            throw new NGIMException(-7061);
        }

        if (urlFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        if (destFile == null)
        {
            throw new NGIMException(-7062);
        }

        try
        {
            // Only the first four characters are compared, so an https name also takes the URL
            // branch; any other scheme goes to the file branch as a plain name.
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            Image watermarkImage = null;
            watermarkImage = NIPLJ.decodeToImage(watermarkFile, new DecodeParam(0));

            m_ngBuffWatermarkImage = new NG_BufferedImageOperations();
            m_ngBuffWatermarkImage.FillInImage(watermarkImage, true);
            while (m_ngBuffWatermarkImage.NoOfRowsSet != m_ngBuffWatermarkImage.ImageDimension.height)
            {
                if (m_ngBuffWatermarkImage.isCutShort())
                    throw new NGIMException(-7013);
                Thread th1 = Thread.currentThread();
                try
                {
                    th1.sleep(500);
                }
                catch (Exception exp)
                {
                }
            }


            m_WatermarkImageXDPI = m_ngBuffWatermarkImage.XDPI;
            m_WatermarkImageYDPI = m_ngBuffWatermarkImage.YDPI;
            // Kept null unless the picture is resampled below.
            NG_ImageProducer src = null;

            if ((m_WatermarkImageXDPI > 0) && (m_WatermarkImageYDPI > 0) && ((m_WatermarkImageXDPI != m_ImageXDPI) || (m_WatermarkImageYDPI != m_ImageYDPI)))
            {
                double down_ratiox = (double)m_ImageXDPI/m_WatermarkImageXDPI;
                double down_ratioy = (double)m_ImageYDPI/m_WatermarkImageYDPI;
                src = new NG_ImageProducer(m_ngBuffWatermarkImage, new Rectangle(m_ngBuffWatermarkImage.ImageDimension.width, m_ngBuffWatermarkImage.ImageDimension.height), new Rectangle((int)(m_ngBuffWatermarkImage.ImageDimension.width*down_ratiox), (int)(m_ngBuffWatermarkImage.ImageDimension.height*down_ratioy)), 1);
                watermarkImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);
            }

            // Both the time stamp and the string use urlFont scaled by 2.54.
            drawTextMarks (m_imageGraphics, watermarkImage, posOfImage, posOfDate, stringUrl, urlFont, posOfUrl);
            m_ngBuffWatermarkImage = null;
            System.runFinalization();
            System.gc();
            watermarkImage.flush();
            watermarkImage = null;

            NIPLJ.freeMemory();
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

     /**
      * File version that stamps only the picture; the four arguments take codes -7055 to -7058 in
      * order.
      */
     public void WriteWaterMark(String sourceFile, String watermarkFile, Point posOfImage, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (watermarkFile == null)
        {
            throw new NGIMException(-7056);
        }

        if (posOfImage == null)
        {
            throw new NGIMException(-7057);
        }

        if (destFile == null)
        {
            throw new NGIMException(-7058);
        }

        try
        {
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            Image watermarkImage = null;
            watermarkImage = NIPLJ.decodeToImage(watermarkFile, new DecodeParam(0));

            m_ngBuffWatermarkImage = new NG_BufferedImageOperations();
            m_ngBuffWatermarkImage.FillInImage(watermarkImage, true);
            while (m_ngBuffWatermarkImage.NoOfRowsSet != m_ngBuffWatermarkImage.ImageDimension.height)
            {
                if (m_ngBuffWatermarkImage.isCutShort())
                    throw new NGIMException(-7013);
                Thread th1 = Thread.currentThread();
                try
                {
                    th1.sleep(500);
                }
                catch (Exception exp)
                {
                }
            }


            m_WatermarkImageXDPI = m_ngBuffWatermarkImage.XDPI;
            m_WatermarkImageYDPI = m_ngBuffWatermarkImage.YDPI;

            if ((m_WatermarkImageXDPI > 0) && (m_WatermarkImageYDPI > 0) && ((m_WatermarkImageXDPI != m_ImageXDPI) || (m_WatermarkImageYDPI != m_ImageYDPI)))
            {
                double down_ratiox = (double)m_ImageXDPI/m_WatermarkImageXDPI;
                double down_ratioy = (double)m_ImageYDPI/m_WatermarkImageYDPI;
                NG_ImageProducer src = new NG_ImageProducer(m_ngBuffWatermarkImage, new Rectangle(m_ngBuffWatermarkImage.ImageDimension.width, m_ngBuffWatermarkImage.ImageDimension.height), new Rectangle((int)(m_ngBuffWatermarkImage.ImageDimension.width*down_ratiox), (int)(m_ngBuffWatermarkImage.ImageDimension.height*down_ratioy)), 1);
                watermarkImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);
            }

            // Draws the possibly resampled picture alone on the freshly whitened overlay.
            drawTextMarks (m_imageGraphics, watermarkImage, posOfImage);
            m_ngBuffWatermarkImage = null;
            System.runFinalization();
            System.gc();
            watermarkImage.flush();
            watermarkImage = null;

            NIPLJ.freeMemory();
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }


    /**
     * File version that stamps only the time stamp and the string, in the fixed 51-point font.
     */
    public void WriteWaterMark(String sourceFile, Point posOfDate, String stringUrl, Point posOfUrl, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7056);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7058);
        }

        if (destFile == null)
        {
            throw new NGIMException(-7059);
        }

        try
        {
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            // No picture is loaded here, so the page is the only decoded image.
            drawTextMarks (m_imageGraphics, posOfDate, stringUrl, posOfUrl);
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

    /**
     * File version of the time stamp and string mark with a caller font; destFile is checked after
     * the font and gets -7060.
     */
    public void WriteWaterMark(String sourceFile, Point posOfDate, String stringUrl, Point posOfUrl, Font urlFont, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (posOfDate == null)
        {
            throw new NGIMException(-7056);
        }

        if (stringUrl == null)
        {
            throw new NGIMException(-7057);
        }

        if (posOfUrl == null)
        {
            throw new NGIMException(-7058);
        }

        if (urlFont == null)
        {
            throw new NGIMException(-7059);
        }

        if (urlFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        if (destFile == null)
        {
            throw new NGIMException(-7060);
        }

        try
        {
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();

            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            drawTextMarks (m_imageGraphics, posOfDate, stringUrl, urlFont, posOfUrl);
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

  /**
   * File version of the tiled text mark; the same angle and gap ranges apply, and destFile is
   * checked last with -7061.
   */
  public void WriteWaterMark(String sourceFile, String stringWatermark, Font wmFont, int iDegAngle, int iInterGapX, double iInterGapY, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringWatermark == null)
        {
            throw new NGIMException(-7056);
        }


        if (wmFont == null)
        {
            throw new NGIMException(-7057);
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        if (iDegAngle < 0 || iDegAngle > 90)
        {
            throw new NGIMException(-7083);
        }

        if (iInterGapX < 0 || iInterGapX > 3)
        {
            throw new NGIMException(-7084);
        }

        if (iInterGapY < 0.0 || iInterGapY > 4.0)
        {
            throw new NGIMException(-7085);
        }

        if (destFile == null)
        {
            throw new NGIMException(-7061);
        }

        try
        {
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            // Fills the overlay white and tiles the spaced-out text at the requested angle.
            drawTextMarks(m_imageGraphics, stringWatermark, wmFont, iDegAngle, iInterGapX, iInterGapY);

            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

    /**
     * File version that draws each string at its point in one font without rotation; destFile gets
     * -7059.
     */
    public void WriteWaterMark(String sourceFile, String[] stringArray, Point[] pointArray, Font wmFont, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringArray == null)
        {
            throw new NGIMException(-7056);
        }


        if (pointArray == null)
        {
            throw new NGIMException(-7057);
        }

        if (wmFont == null)
        {
            throw new NGIMException(-7058);
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Font size too small - Please specify a font size greater than 8");
        }

        if (destFile == null)
        {
            throw new NGIMException(-7059);
        }

        try
        {
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            // The same one-element font and zero-angle arrays as in the in-memory version, so
            // every point uses this font unrotated.
            Font tmpWmFont[] = new Font[1];
            tmpWmFont[0] = wmFont;

            int iAngle[] = new int[1];
            iAngle[0] = 0;

            drawTextMarks(m_imageGraphics, stringArray, pointArray, tmpWmFont, iAngle);
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

    /**
     * File version with per-entry fonts and angles; the same font size and angle rules apply, and
     * destFile is checked last with -7060.
     */
    public void WriteWaterMark(String sourceFile, String[] stringArray, Point[] pointArray, Font[] wmFontArray, int[] angleArray, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringArray == null)
        {
            throw new NGIMException(-7056);
        }


        if (pointArray == null)
        {
            throw new NGIMException(-7057);
        }

        if (wmFontArray == null)
        {
            throw new NGIMException(-7058);
        }

        for(int count=0; count< wmFontArray.length; count++)
        {
            if (wmFontArray[count].getSize() < 8)
            {
                throw new NGIMException("Font size too small - Please specify a font size greater than 8");
            }
        }

        if (angleArray.length == 0)
        {
            throw new NGIMException(-7059);
        }

        for(int i = 0; i < angleArray.length; i++)
        {
            if (angleArray[i] < 0 || angleArray[i] > 90)
            {
                throw new NGIMException(-7084);
            }
        }

        if (destFile == null)
        {
            throw new NGIMException(-7060);
        }

        try
        {
            if ((sourceFile.substring(0,4)).equals("http"))
            {
                URL tmpURL = new URL(sourceFile);
                m_riss = new RandomInputStreamSource(tmpURL, 5000);
                new Thread((Runnable)m_riss,"Image Thread").start();
            }
            else
                m_riss = new RandomInputStreamSource(sourceFile);

            if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
            {
                throw new NGIMException("Input File - invalid format");
            }

            createOffScreen(sourceFile);
            m_riss.getStream().close();

            // Points with a negative coordinate are skipped inside drawTextMarks.
            drawTextMarks(m_imageGraphics, stringArray, pointArray, wmFontArray, angleArray);
            saveFile(m_WaterMarkImage,destFile);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            m_riss.getStream().close();
            m_ngBuffImage = null;
            m_ngBuffWatermarkImage = null;
        }
    }

    /**
     * Returns a source-over composite with the given alpha; at 0.5, black ink over the white
     * overlay gives a mid gray that add2images then ANDs into 8-bit page bytes.
     */
    private AlphaComposite makeComposite(float alpha)
    {
        int type = AlphaComposite.SRC_OVER;
        return(AlphaComposite.getInstance(type, alpha));
    }

    /**
     * Decodes the current input through m_riss; the byte array passed in is only checked for null.
     * It waits until the page buffer is full, accepts only 1- or 8-bit pages, records type,
     * compression and DPI, and allocates the page-sized overlay and its Graphics.
     */
    private void createOffScreen(byte[] inputBuffer) throws Exception
    {
        if (inputBuffer == null)
        {
            throw new NGIMException("Inside createOffScreen: parameter inputByte null");
        }

        // memory used by m_image is freed and a new image is created
        flush();

        // decode the input image
        DecodeParam param = new DecodeParam(0);
        // Decodes from m_riss, not from inputBuffer, with default decode options.
        m_image = NIPLJ.decodeToImage(m_riss, param);

        m_ngBuffImage = new NG_BufferedImageOperations();
        m_ngBuffImage.FillInImage(m_image, true);
        // The overlay is sized from ImageDimension and later merged against DataBuffer, so all
        // rows must be present before going on; -7013 ends the wait if the decode stops early.
        while (m_ngBuffImage.NoOfRowsSet != m_ngBuffImage.ImageDimension.height)
        {
            if (m_ngBuffImage.isCutShort())
                throw new NGIMException(-7013);
            try
            {
                // A throwaway Thread object is used only to reach the static sleep; it pauses the
                // current thread and is never started.
                Thread th = new Thread();
                th.sleep(500);
            }
            catch(Exception exp)
            {
            }
        }

        // check if the image is 1/8-bit
        if ((m_ngBuffImage.BitsPerPixel != 1) && (m_ngBuffImage.BitsPerPixel != 8))
        {
            // Other depths are refused because saveFile can merge only packed 1-bit rows or 8-bit
            // gray bytes.
            throw new IllegalArgumentException("Image is not 1/8-bit");
        }
        m_ImageType = m_ngBuffImage.BitsPerPixel;
        // Read while m_riss is still open; the caller closes the stream after this method returns.
        m_CompType = Tif6.getCompressionType(m_riss.getStream(),1);

        //Reading the DPI from m_ngBuffImage
        m_ImageXDPI = m_ngBuffImage.XDPI;
        m_ImageYDPI = m_ngBuffImage.YDPI;

        // TYPE_BYTE_GRAY gives one byte per pixel with a row stride equal to the width, the layout
        // halfTone and add2images index into. The new image starts all zero, and every
        // drawTextMarks fills it white first.
        m_WaterMarkImage = new BufferedImage(m_ngBuffImage.ImageDimension.width, m_ngBuffImage.ImageDimension.height, BufferedImage.TYPE_BYTE_GRAY);
        m_imageGraphics = m_WaterMarkImage.createGraphics();
    }

    /**
     * Same steps as the byte-array version, except the page is decoded from inputBuffer as a name;
     * the compression value still comes from m_riss.
     */
    private void createOffScreen(String inputBuffer) throws Exception
    {
        if (inputBuffer == null)
        {
            throw new NGIMException("Inside createOffScreen: parameter inputFile null");
        }

        // memory used by m_image is freed and a new image is created
        flush();

        // decode the input image
        m_image = NIPLJ.decodeToImage(inputBuffer, new DecodeParam(0));

        m_ngBuffImage = new NG_BufferedImageOperations();
        m_ngBuffImage.FillInImage(m_image, true);
        // Same fill wait as in the byte-array version, polling every 500 ms.
        while (m_ngBuffImage.NoOfRowsSet != m_ngBuffImage.ImageDimension.height)
        {
            if (m_ngBuffImage.isCutShort())
                throw new NGIMException(-7013);
            try
            {
                Thread th = new Thread();
                th.sleep(500);
            }
            catch(Exception exp)
            {
            }
        }

        // check if the image is 1/8-bit
        if ((m_ngBuffImage.BitsPerPixel != 1) && (m_ngBuffImage.BitsPerPixel != 8))
        {
            throw new IllegalArgumentException("Image is not 1/8-bit");
        }
        m_ImageType = m_ngBuffImage.BitsPerPixel;
        // The stream is not closed here; the String-based callers close it once this returns.
        m_CompType = Tif6.getCompressionType(m_riss.getStream(),1);

        //Reading the DPI from m_ngBuffImage
        m_ImageXDPI = m_ngBuffImage.XDPI;
        m_ImageYDPI = m_ngBuffImage.YDPI;

        // The overlay takes the decoded page's size so its bytes line up with the page buffer when
        // merged.
        m_WaterMarkImage = new BufferedImage(m_ngBuffImage.ImageDimension.width, m_ngBuffImage.ImageDimension.height, BufferedImage.TYPE_BYTE_GRAY);
        m_imageGraphics = m_WaterMarkImage.createGraphics();
    }

    /**
     * Fills the overlay white and covers it with parallel lines of spaced-out text at iAngleDeg,
     * rotating each line about its start point. One very long string is built first, so a single
     * drawString can run past the page edge. Lines start down the left edge and, once past the
     * page height, along the bottom edge, at spacings derived from the font metrics.
     */
    public void drawTextMarks(Graphics g, String textMarkString, Font wmFont, int iAngleDeg, int iInterGapX, double iInterGapY) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (textMarkString == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter text null");
        }

        if (wmFont == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter font null");
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Inside drawTextMarks: font size is less then 8");
        }

        if (iAngleDeg < 0 || iAngleDeg > 90)
        {
            throw new NGIMException("Inside drawTextMarks: parameter angle invalid");
        }

        if (iInterGapX < 0 || iInterGapX > 3)
        {
            throw new NGIMException("Inside drawTextMarks: parameter iInterGapX invalid");
        }

        if (iInterGapY < 0.0 || iInterGapY > 4.0)
        {
            throw new NGIMException("Inside drawTextMarks: parameter iInterGapY invalid");
        }

        // g2 and g3 are the same object, so the white fill, font, colour and composite all stay on
        // the shared Graphics after this returns.
        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with white
        g3.setColor(Color.white);
        // Whitens the whole overlay, so every unmarked pixel is 255, which both merge paths treat
        // as leave-as-is.
        g3.fill(rect);
        rect = null;
        dimn = null;
        g3 = null;

        //Scaling the font size
        String fontName = wmFont.getName();
        int    fontStyle = wmFont.getStyle();
        int    fontSize = wmFont.getSize();

        // The font size is multiplied by 2.54 and rounded: 12 becomes 30.48 + 0.5, cast to 30, and
        // 8 becomes 20.
        double per = 2.54;
        double fontHr = per*fontSize;
        java.awt.Font font = new java.awt.Font(fontName, fontStyle, (int)(fontHr+0.5));

        g2.setFont(font);
        g2.setColor(m_drawColor);

        // grayscale images get a translucent overlay
            if (m_ImageType == 8)
            {
                g2.setComposite(makeComposite(0.5F));
            }
            

            FontMetrics fm = g2.getFontMetrics();

            String Temp = textMarkString;
            int ciSpaceChar = ' ';
            int ciMChar = 'm';

            //AVG width of m and space, which will be assigned with an appropriate weight - in this case 2
            int iOrgMSpace = (int)(((fm.charWidth((char)ciSpaceChar) + fm.charWidth((char)ciMChar)) / 2 + fm.charWidth((char)ciMChar)) / 2.0 + 0.5);

            int iSpaceX;
            // Number of blanks put after each character. The division is integer: with iOrgMSpace
            // 20, a space of 8 and a gap of 1, 20/8 = 2, and adding 0.5 then casting still gives
            // 2; a gap of 3 gives 60/8 = 7.
            if (iInterGapX == 0)
                iSpaceX = 0;
            else
                iSpaceX = (int)(((iInterGapX*iOrgMSpace) / fm.charWidth((char)ciSpaceChar)) + 0.5f);

            double iSpaceY;
            // Number of blanks whose width is added to the line pitch. Example: a gap of 1.0 and a
            // space of 8 give 96.01/8 + 0.5 = 12.5, cast to 12; a gap of 0 adds nothing.
            if (iInterGapY == 0)
                iSpaceY = 0.0;
            else
                iSpaceY = (int)(((iInterGapY*96.01) / fm.charWidth((char)ciSpaceChar))+0.5);

            int iSubtendedHr = m_WaterMarkImage.getHeight(null);

            int iSubTendedWi = m_WaterMarkImage.getWidth(null);

            String Spaces = new String();
            // Spaces holds iSpaceX blanks and iSpaceYText holds the line-gap blanks; the latter is
            // only ever measured with stringWidth, never drawn.
            for (int i = 0; i < iSpaceX; i++)
                Spaces+=" ";

            String iSpaceYText = new String();
            for (int i = 0; i < iSpaceY; i++)
                iSpaceYText+=" ";

            String Startspace = new String();

            // Startspace, one blank plus the letter gap, separates repeats of the word.
            Startspace+=" ";
            Startspace+=Spaces;

            String OneTime = new String();

            // Each character is followed by the letter gap: ABC with a gap of 2 becomes A, two
            // blanks, B, two blanks, C, two blanks.
            for (int i = 0; i < Temp.length(); i++)
            {
                OneTime+=Temp.substring(i,i+1);
                OneTime+=Spaces;
            }

            String intermed = new String();
            // The span sqrt((H+W)^2 + W^2) is divided by the pixel width of one repeat. Example: W
            // 1700 and H 2200 give sqrt(3900^2 + 1700^2) = 4254, and a repeat 300 px wide gives
            // 14. A repeat wider than the span makes the quotient 0, and intermed then stays
            // empty.
            int iAppTimes = (int)(Math.sqrt((iSubtendedHr+iSubTendedWi)*(iSubtendedHr+iSubTendedWi) + iSubTendedWi*iSubTendedWi)+0.5);
            iAppTimes = iAppTimes/(fm.stringWidth(OneTime)+fm.stringWidth(Startspace));

            // Appends 50 times the computed count, so trimming leading characters in the angled
            // branches still leaves text running past the page edge.
            for (int i =0; i < 50*iAppTimes; i++)
            {
                intermed+=OneTime;
                intermed+=Startspace;
            }

            int xmarkpos = 0;
            int ymarkpos = 0;

            String tmp = new String();

            int iDistStringHt;
            // Vertical distance between lines: the line height plus the gap width, divided by
            // cos(angle) (the sine of 90 minus the angle), so the perpendicular spacing stays the
            // same. Example: a base of 60 px at 60 degrees gives 60/0.5 = 120.
            if (iAngleDeg == 0)
                iDistStringHt = fm.stringWidth(iSpaceYText) + fm.getAscent() + fm.getDescent();
            else
                iDistStringHt = (int)((fm.stringWidth(iSpaceYText) + fm.getAscent() + fm.getDescent())/Math.sin(((90 - iAngleDeg) * Math.PI / 180)));

            int iDistStringWt;
            // Horizontal distance between line starts on the bottom edge: the same base divided by
            // sin(angle). At 0 degrees the quotient is infinite and the cast gives
            // Integer.MAX_VALUE, but only the angled branches read this value; at 90 the base is
            // used as is.
            if (iAngleDeg == 90)
                iDistStringWt =  fm.stringWidth(iSpaceYText) + fm.getAscent() + fm.getDescent();
            else iDistStringWt = (int)((fm.stringWidth(iSpaceYText) + fm.getAscent() + fm.getDescent())/Math.sin(((iAngleDeg) * Math.PI / 180)));

            //Text at 0 degree
            if (iAngleDeg == 0)
            {
                // Horizontal lines from the left edge, one every iDistStringHt down to the page
                // height, with no rotation.
                for (ymarkpos = 0; ymarkpos < iSubtendedHr; ymarkpos+=iDistStringHt)
                {
                    g2.drawString(intermed, xmarkpos, ymarkpos);
                }
            }
            //Text at greater than 0 and upto 45 degree
            else if (iAngleDeg > 0 && iAngleDeg <= 45)
            {
                int yBase = 0;
                int tmpC = 0;
                int pixelwid = 0;
                String curString = new String();
                // y runs up to W+H, so that once it passes the page height, lines start along the
                // bottom edge instead of the left edge.
                for (ymarkpos = 0; ymarkpos < iSubTendedWi+iSubtendedHr; ymarkpos+=iDistStringHt)
                {
                    if (ymarkpos <= iSubtendedHr)
                    {
                        // Rotating by the negative angle about the line start tilts the text
                        // upward to the right in y-down space; the opposite rotate restores the
                        // transform for the next line.
                        g2.rotate(- (iAngleDeg * Math.PI / 180),0,ymarkpos);
                        g2.drawString(intermed, 0, ymarkpos);
                        g2.rotate(  (iAngleDeg * Math.PI / 180),0,ymarkpos);

                        //Add the distance width
                        xmarkpos = (int)((ymarkpos + iDistStringHt - iSubtendedHr) / Math.tan((iAngleDeg * Math.PI) / 180)+0.5);
                    }
                    else if (ymarkpos > iSubtendedHr)
                    {
                        int i =0;
                        // Skips characters from index 1 on until their widths reach xmarkpos, so
                        // this line's text starts partway into the pattern; index 0 is dropped
                        // without being counted.
                        while (pixelwid < xmarkpos)
                        {
                            i++;
                            pixelwid += fm.charWidth(intermed.charAt(i));
                        }
                        curString = intermed.substring(i);
                        yBase = iSubtendedHr;
                        g2.rotate(- (iAngleDeg * Math.PI / 180),xmarkpos,yBase);
                        g2.drawString(curString,xmarkpos,yBase);
                        g2.rotate(  (iAngleDeg * Math.PI / 180),xmarkpos,yBase);

                        // Next bottom-edge start, iDistStringWt further right; pixelwid resets so
                        // the next trim counts from zero.
                        xmarkpos+= iDistStringWt;
                        pixelwid = 0;
                    }
                }
            }
            //Text at greater than 45 degree and below 90 degree
            else if (iAngleDeg > 45 && iAngleDeg < 90)
            {
                int yBase = 0;
                int tmpC = 0;
                int iDegDiff = 0;
                String curString = new String();
                int iTimes = 1;
                // iTimes stretches the y range. Past the page height, each step moves x by
                // iDistStringWt while y moves iDistStringHt, a ratio of 1/tan(angle), so at 80
                // degrees (tan about 5.7) crossing the width takes about 5.7 W of y. The factor
                // grows with the angle: 2 up to 60 degrees, 50 above 85.
                if (iAngleDeg <= 60)
                {
                    iTimes = 2;
                }
                else if (iAngleDeg <= 75)
                {
                    iTimes = 3;
                }
                else if (iAngleDeg <= 80)
                {
                    iTimes = 4;
                }
                else if (iAngleDeg <=85)
                {
                    iTimes = 10;
                }
                else if (iAngleDeg < 90)
                {
                    iTimes = 50;
                }

                for (ymarkpos = 0; ymarkpos < iTimes*(iSubTendedWi+iSubtendedHr); ymarkpos+=iDistStringHt)
                {
                    if (ymarkpos <= iSubtendedHr)
                    {
                        int i =0;
                        int pixelwid = 0;
                        // Skips characters whose widths add up to no more than ymarkpos, so each
                        // lower line on the left edge starts further into the pattern.
                        while (pixelwid <= ymarkpos)
                        {
                            i++;
                            pixelwid += fm.charWidth(intermed.charAt(i));
                        }

                        curString = intermed.substring(i);

                        g2.rotate(- (iAngleDeg * Math.PI / 180),0,ymarkpos);

                        g2.drawString(curString, 0, ymarkpos);

                        g2.rotate(  (iAngleDeg * Math.PI / 180),0,ymarkpos);

                        //Add the distance width
                        xmarkpos = (int)((ymarkpos + iDistStringHt - iSubtendedHr) / Math.tan((iAngleDeg * Math.PI) / 180)+0.5);
                    }
                    else if (ymarkpos > iSubtendedHr)
                    {
                        // Past the page height every line starts on the bottom edge with the full
                        // string; only x advances.
                        yBase = iSubtendedHr;
                        g2.rotate(- (iAngleDeg * Math.PI / 180),xmarkpos,yBase);
                        g2.drawString(intermed,xmarkpos,yBase);
                        g2.rotate(  (iAngleDeg * Math.PI / 180),xmarkpos,yBase);
                        xmarkpos+= iDistStringWt;
                    }
                }
            }
            //Text at 90 degree
            else if (iAngleDeg == 90)
            {
                int yBase = 0;
                int tmpC = 0;
                String curString = new String();
                // Vertical columns: each line is turned a quarter turn about a point on the bottom
                // edge so it reads upward, one every iDistStringWt across the width.
                for (xmarkpos = 0; xmarkpos < iSubTendedWi; xmarkpos+=iDistStringWt)
                {
                    yBase = iSubtendedHr;
                    g2.rotate(- (iAngleDeg * Math.PI / 180),xmarkpos,yBase);
                    g2.drawString(intermed,xmarkpos,yBase);
                    g2.rotate(  (iAngleDeg * Math.PI / 180),xmarkpos,yBase);
                }
            }
        
        g2 = null;
    }

    /**
     * Fills the overlay white and draws each string at its point with its own font and rotation.
     * Font, string and angle arrays shorter than the point list reuse their last entry, and points
     * with a negative coordinate are skipped.
     */
    public void drawTextMarks(Graphics g, String[] textMarkString, Point[] pointArray, Font[] wmFontArray, int[] angleArray) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (textMarkString == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter textArray null");
        }

        if (pointArray == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter locationArray null");
        }

        if (wmFontArray == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter fontArray null");
        }

        for(int count=0; count< wmFontArray.length; count++)
        {
            if (wmFontArray[count].getSize() < 8)
            {
                throw new NGIMException("Inside drawTextMarks: font size is less then 8");
            }
        }

        if (angleArray.length == 0)
        {
            throw new NGIMException("Inside drawTextMarks: parameter AngleArray null");
        }

        for(int i = 0; i < angleArray.length; i++)
        {
            if (angleArray[i] < 0 || angleArray[i] > 90)
            {
                throw new NGIMException("Inside drawTextMarks: parameter Angle invalid");
            }
        }

        int viewportHt = 0;

        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with white
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;

        // The colour is set once for all points; fonts change per point below.
        g2.setColor(m_drawColor);


        // grayscale images get a translucent overlay
        if (m_ImageType == 8)
        {
            g2.setComposite(makeComposite(0.5F));
        }
        
        int arrLength = 0;
        // With several strings, the count is the shorter of strings and points; with one or none,
        // every point is used. Example: 3 strings and 5 points draw 3, while 1 string and 5 points
        // draw that string 5 times.
        if (textMarkString.length > 1)
        {
            if (textMarkString.length > pointArray.length)
                arrLength = pointArray.length;
            else
                arrLength = textMarkString.length;
        }
        else
        {
            arrLength = pointArray.length;
        }

        // Starts from the first string, so a single string serves every point.
        String curString = (textMarkString.length > 0) ? textMarkString[0] : null;
        int iAngle = 0;
        for (int i = 0; i < arrLength; i++)
        {
            // A skipped point still uses up its index in the font, string and angle arrays.
            if(pointArray[i].x < 0 || pointArray[i].y < 0)
                continue;

            // Fonts are scaled by 2.54 as in the tiled method; past the end of wmFontArray the
            // last font set stays on the Graphics, and with an empty array it keeps the font it
            // already had.
            if (i < wmFontArray.length)
            {
                String fontName = wmFontArray[i].getName();
                int    fontStyle = wmFontArray[i].getStyle();
                int    fontSize = wmFontArray[i].getSize();

                double per = 2.54;
                double fontHr = per*fontSize;
                java.awt.Font font = new java.awt.Font(fontName, fontStyle, (int)(fontHr+0.5));

                g2.setFont(font);
            }

            if (i < textMarkString.length)
            {
                curString = textMarkString[i];
            }

            if (i < angleArray.length)
            {
                iAngle = angleArray[i];
            }
            // Rotates about the string's own start, counter-clockwise on the page for positive
            // angles, and turns back right after drawing, so the next point starts unrotated.
            g2.rotate(- (iAngle * Math.PI / 180),pointArray[i].x,pointArray[i].y);
            g2.drawString(curString, pointArray[i].x,pointArray[i].y);
            g2.rotate(  (iAngle * Math.PI / 180),pointArray[i].x,pointArray[i].y);
        }
        g2 = null;
    }

    /**
     * Whitens the overlay and draws a local time stamp at posOfDate, the picture at posOfImage and
     * stringUrl at posOfUrl, in that order. Both text lines use a fixed 51-point italic sans serif
     * font.
     */
    public void drawTextMarks(Graphics g, Image watermarkImage, Point posOfImage, Point posOfDate, String stringUrl, Point posOfUrl) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (watermarkImage == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter watermarkImage null");
        }

        if (posOfImage == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesImage null");
        }

        if (posOfDate == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesDate null");
        }

        if (stringUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter stringUrl null");
        }

        if (posOfUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesUrl null");
        }


        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        java.awt.Font font = new java.awt.Font("Sans Serif", java.awt.Font.ITALIC, 51);

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with white
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;


        g2.setFont(font);
        g2.setColor(m_drawColor);


        // grayscale images get a translucent overlay
        if (m_ImageType == 8)
        {
            // On 8-bit pages the half alpha applies to the picture as well as to both text lines.
            g2.setComposite(makeComposite(0.5F));
        }

        // Current date and time in the default time zone.
        Calendar cal = new GregorianCalendar();
        int day, month, year;
        int hour, minute, second;
        int amPmIndicator;
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so one is added to give 1 to 12.
        month++;
        year = cal.get(Calendar.YEAR);
        // HOUR is the 12-hour field, 0 to 11, so noon and midnight print as 0 followed by PM or
        // AM.
        hour = cal.get(Calendar.HOUR);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        amPmIndicator = cal.get(Calendar.AM_PM);

        String amPmText = null;

        // AM_PM is 0 or 1, so one of the two branches always sets the suffix.
        if (amPmIndicator == 0)
        {
            amPmText = new String(" AM");
        }
        else
        if (amPmIndicator == 1)
        {
            amPmText = new String(" PM");
        }


        // Fields are not zero-padded: a time of 3:05:09 PM prints as 3:5:9 PM, and day and month
        // are likewise unpadded.
        g2.drawString(new String("Date: "+day+"-"+month+"-"+year+" Time: "+hour+":"+minute+":"+second+amPmText),posOfDate.x,posOfDate.y);

        // No image observer is passed, and the draw colour does not tint the picture.
        g2.drawImage(watermarkImage, posOfImage.x, posOfImage.y, null);
        g2.drawString(stringUrl, posOfUrl.x,posOfUrl.y);
        g2 = null;
    }

    /**
     * Same layout as the fixed-font version, but the time stamp and stringUrl both use urlFont
     * scaled by 2.54; size 10, for example, becomes 25.
     */
    public void drawTextMarks(Graphics g, Image watermarkImage, Point posOfImage, Point posOfDate, String stringUrl, Font urlFont, Point posOfUrl) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (watermarkImage == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter watermarkImage null");
        }

        if (posOfImage == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesImage null");
        }

        if (posOfDate == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesDate null");
        }

        if (stringUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter stringUrl null");
        }

        if (urlFont == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter fontArray null");
        }

        if (urlFont.getSize() < 8)
        {
            throw new NGIMException("Inside drawTextMarks: font size is less then 8");
        }

        if (posOfUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesUrl null");
        }


        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;


        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with White
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;


        //Scaling the font size
        String fontName = urlFont.getName();
        int    fontStyle = urlFont.getStyle();
        int    fontSize = urlFont.getSize();

        double per = 2.54;
        double fontHr = per*fontSize;
        // 2.54 times the size, plus 0.5, truncated: size 8 gives 20.82, so 20.
        java.awt.Font font = new java.awt.Font(fontName, fontStyle, (int)(fontHr+0.5));

        g2.setFont(font);
        g2.setColor(m_drawColor);


        // grayscale images get a translucent overlay
        if (m_ImageType == 8)
        {
            g2.setComposite(makeComposite(0.5F));
        }

        Calendar cal = new GregorianCalendar();
        int day, month, year;
        int hour, minute, second;
        int amPmIndicator;
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        month++;
        year = cal.get(Calendar.YEAR);
        hour = cal.get(Calendar.HOUR);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        amPmIndicator = cal.get(Calendar.AM_PM);

        String amPmText = null;

        if (amPmIndicator == 0)
        {
            amPmText = new String(" AM");
        }
        else
        if (amPmIndicator == 1)
        {
            amPmText = new String(" PM");
        }


        // Drawn in the scaled caller font, not the fixed 51-point one.
        g2.drawString(new String("Date: "+day+"-"+month+"-"+year+" Time: "+hour+":"+minute+":"+second+amPmText),posOfDate.x,posOfDate.y);

        g2.drawImage(watermarkImage, posOfImage.x, posOfImage.y, null);
        g2.drawString(stringUrl, posOfUrl.x,posOfUrl.y);
        g2 = null;
    }

    /**
     * Whitens the overlay and draws just the picture at posOfImage; on 8-bit pages the half alpha
     * lightens the picture's dark pixels toward mid gray.
     */
    public void drawTextMarks(Graphics g, Image watermarkImage, Point posOfImage) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (watermarkImage == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter watermarkImage null");
        }

        if (posOfImage == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesImage null");
        }

        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with white
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;

        g2.setColor(m_drawColor);

        // grayscale images get a translucent overlay
        if (m_ImageType == 8)
        {
            g2.setComposite(makeComposite(0.5F));
        }

        // The picture keeps its own pixel size here; any DPI resampling was done by the caller.
        g2.drawImage(watermarkImage, posOfImage.x, posOfImage.y, null);
        g2 = null;
    }


    /**
     * Whitens the overlay and draws the time stamp and stringUrl in the fixed 51-point italic sans
     * serif font, with no picture.
     */
    public void drawTextMarks(Graphics g, Point posOfDate, String stringUrl, Point posOfUrl) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (posOfDate == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesDate null");
        }

        if (stringUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter stringUrl null");
        }

        if (posOfUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesUrl null");
        }

        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        java.awt.Font font = new java.awt.Font("Sans Serif", java.awt.Font.ITALIC, 51);

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with White colour
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;


        g2.setFont(font);
        g2.setColor(m_drawColor);


        // grayscale images get a translucent overlay
        if (m_ImageType == 8)
        {
            g2.setComposite(makeComposite(0.5F));
        }

        Calendar cal = new GregorianCalendar();
        int day, month, year;
        int hour, minute, second;
        int amPmIndicator;
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        month++;
        year = cal.get(Calendar.YEAR);
        hour = cal.get(Calendar.HOUR);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        amPmIndicator = cal.get(Calendar.AM_PM);

        String amPmText = null;

        if (amPmIndicator == 0)
        {
            amPmText = new String(" AM");
        }
        else
        if (amPmIndicator == 1)
        {
            amPmText = new String(" PM");
        }


        // Drawn first, so stringUrl covers it if the two overlap.
        g2.drawString(new String("Date: "+day+"-"+month+"-"+year+" Time: "+hour+":"+minute+":"+second+amPmText),posOfDate.x,posOfDate.y);

        g2.drawString(stringUrl, posOfUrl.x,posOfUrl.y);
        g2 = null;
    }

    /**
     * Same as the previous method, with both text lines in urlFont scaled by 2.54; the font is
     * checked before posOfUrl.
     */
    public void drawTextMarks(Graphics g, Point posOfDate, String stringUrl, Font urlFont, Point posOfUrl) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (posOfDate == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesDate null");
        }

        if (stringUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter stringUrl null");
        }

        if (urlFont == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter font null");
        }

        if (urlFont.getSize() < 8)
        {
            throw new NGIMException("Inside drawTextMarks: font size is less then 8");
        }

        if (posOfUrl == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesUrl null");
        }

        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with White colour
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;


        String fontName = urlFont.getName();
        int    fontStyle = urlFont.getStyle();
        int    fontSize = urlFont.getSize();

        double per = 2.54;
        double fontHr = per*fontSize;
        java.awt.Font font = new java.awt.Font(fontName, fontStyle, (int)(fontHr+0.5));

        g2.setFont(font);
        g2.setColor(m_drawColor);


        // grayscale images get a translucent overlay
        if (m_ImageType == 8)
        {
            g2.setComposite(makeComposite(0.5F));
        }

        Calendar cal = new GregorianCalendar();
        int day, month, year;
        int hour, minute, second;
        int amPmIndicator;
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        month++;
        year = cal.get(Calendar.YEAR);
        hour = cal.get(Calendar.HOUR);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        amPmIndicator = cal.get(Calendar.AM_PM);

        String amPmText = null;

        if (amPmIndicator == 0)
        {
            amPmText = new String(" AM");
        }
        else
        if (amPmIndicator == 1)
        {
            amPmText = new String(" PM");
        }


        // Uses the same unpadded day-month-year and 12-hour format as the other time-stamp
        // methods.
        g2.drawString(new String("Date: "+day+"-"+month+"-"+year+" Time: "+hour+":"+minute+":"+second+amPmText),posOfDate.x,posOfDate.y);

        g2.drawString(stringUrl, posOfUrl.x,posOfUrl.y);
        g2 = null;

    }

    /**
     * Merges the overlay into the page buffer and encodes the page as TIFF into filename. The
     * parameter shadows the field of the same name; the 8-bit merge reads the field, which is the
     * same object every caller passes. m_ngBuffImage is finalized and cleared at the end, so this
     * can run once per createOffScreen.
     */
    private void saveFile(BufferedImage m_WaterMarkImage, String filename) throws Throwable
    {
        // check for parameters
        if (m_WaterMarkImage == null)
        {
            throw new NGIMException("Inside saveFile: parameter Image null");
        }

        if (filename == null)
        {
            throw new NGIMException("Inside saveFile: parameter filename null");
        }


        // if monochrome, halftone the watermark and merge it into the page image
        //get a byte buffer from the BufferedImage
        if (m_ImageType == 1)
        {
            byte[] bd = null;
            // getData returns a copy of the raster; for a TYPE_BYTE_GRAY image its buffer is
            // byte-typed, one byte per pixel, so this branch is taken.
            DataBuffer db = m_WaterMarkImage.getData().getDataBuffer();
            if (DataBuffer.TYPE_BYTE == db.getDataType())
            {
                bd = ((DataBufferByte)db).getData();
            }

            // 1-bit path: the gray overlay becomes packed bits through halfTone, and those bits
            // are then combined with the packed page bytes.
            byte[] tempBuff = halfTone(bd);
            add2images(tempBuff, m_ngBuffImage);
            bd = null;
        }

        else
        {
            if (m_ImageType == 8)
            {
                // 8-bit path: overlay bytes are ANDed straight into the page bytes; other depths
                // never get here, because createOffScreen refuses them.
                add2images(m_ngBuffImage);
            }
        }

        // Uses the compression value read at decode time, so the output compression follows the
        // input.
        Tif6EncodeParam tEncodeParam = new Tif6EncodeParam(m_CompType);

        // The merged page buffer is turned back into an Image through a producer, which the
        // encoder reads.
        NG_SimpleImageProducer src = new NG_SimpleImageProducer(m_ngBuffImage);
        Image outImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);

        RandomOutputStreamSource randomStream = new RandomOutputStreamSource(filename);
        RandomOutputStream tempStream = randomStream.getStream();
        NIPLJ.encodeFromImage(outImage, randomStream, tEncodeParam);

        // After this the page buffer is gone; a second saveFile without a new createOffScreen
        // would find m_ngBuffImage null.
        m_ngBuffImage.finalize();
        m_ngBuffImage = null;

        randomStream = null;
        outImage.flush();
        outImage = null;
        tEncodeParam = null;
        NIPLJ.freeMemory();
        System.runFinalization();
        System.gc();
    }

    /**
     * Same merge and encode as the file version, but into memory; the encoded bytes end up in
     * m_data, which the byte-array WriteWaterMark versions return.
     */
    private void saveFile(BufferedImage m_WaterMarkImage) throws Throwable
    {
        // check for parameters
        if (m_WaterMarkImage == null)
        {
            throw new NGIMException("Inside saveFile: parameter Image null");
        }


        // if monochrome, halftone the watermark and merge it into the page image
        //get a byte buffer from the BufferedImage
        if (m_ImageType == 1)
        {
            byte[] bd = null;
            DataBuffer db = m_WaterMarkImage.getData().getDataBuffer();
            if (DataBuffer.TYPE_BYTE == db.getDataType())
            {
                bd = ((DataBufferByte)db).getData();
            }

            byte[] tempBuff = halfTone(bd);
            add2images(tempBuff, m_ngBuffImage);
            bd = null;
        }

        else
        {
            if (m_ImageType == 8)
            {
                add2images(m_ngBuffImage);
            }
        }

        Tif6EncodeParam tEncodeParam = new Tif6EncodeParam(m_CompType);

        NG_SimpleImageProducer src = new NG_SimpleImageProducer(m_ngBuffImage);
        Image outImage = (java.awt.Toolkit.getDefaultToolkit()).createImage(src);


        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        // Encodes into a memory-backed stream instead of a file.
        RandomOutputStreamSource randomStream = new RandomOutputStreamSource(byteOutStream);
        RandomOutputStream tempStream = randomStream.getStream();
        NIPLJ.encodeFromImage(outImage, randomStream, tEncodeParam);
        // Only the first getCurrentPosition() bytes of the stream's backing array are copied, so
        // m_data is exactly as long as what the encoder wrote.
        m_data = new byte[tempStream.getCurrentPosition()];
        System.arraycopy(tempStream.getByteSource(),0,m_data,0,m_data.length);
        tempStream.close();
        // Drops the stream's own buffer reference once its bytes have been copied.
        tempStream.m_bDataBuffer = null;

        m_ngBuffImage.finalize();
        m_ngBuffImage = null;

        randomStream = null;
        outImage.flush();
        outImage = null;
        tEncodeParam = null;
        NIPLJ.freeMemory();
        System.runFinalization();
        System.gc();
    }

    /**
     * Turns the gray overlay into packed 1-bit rows by ordered dithering against the 8x8 matrix. A
     * byte of exactly 255 stays 255, and any other byte becomes a fixed ink level, 240 or 180 when
     * m_colorBlack is set. A bit is 1 when that level exceeds the cell's threshold, and rows pack
     * most significant bit first, ceil(width/8) bytes each.
     */
    private byte[] halfTone(byte[] Buffer) throws Throwable
    {
        // check for parameters
        if (Buffer == null)
        {
            throw new NGIMException("Inside halfTone: parameter Buffer null");
        }

        // 8x8 dither threshold matrix
        int iMatrix[] = {47, 157, 236, 239, 83, 167, 235, 238, 196, 219, 242, 245, 202, 222, 241, 244,
                    231, 237, 113, 177, 233, 237, 137, 187, 240, 243, 208, 225, 240, 243, 213, 229,
                    100, 172, 235, 238, 65, 162, 236, 239, 205, 223, 241, 244, 199, 220, 242, 245,
                    234, 237, 149, 191, 232, 237, 124, 182, 240, 243, 216, 230, 240, 243, 210, 227};

        byte by_CharToSet = 0;
        byte ByteStart = 0;
        int iMatSizeToChk = 0;
        int iMatSttPtiChk = 0;
        int iMatEndPtiChk = 0;
        int iByCount = 0;
        int iValue = 0;
        short iStart = 0;
        // The matrix is read as 8 rows of 8: image row r uses entries 8(r mod 8) to 8(r mod 8)+7,
        // cycling across the width.
        short iMatSize = 8;
        short ishannpos = 0;
        short iCountMatChk = iMatSize;
        short iSquareMc = (short)(iMatSize*iMatSize);

        // bytes needed for each row
        int byteNeeded = m_ngBuffImage.ImageDimension.width >> 3;
        if ((m_ngBuffImage.ImageDimension.width % 8) != 0)
        {
            byteNeeded++;
        }

        byte[] tmpBuffer = new byte[byteNeeded * m_ngBuffImage.ImageDimension.height];
        for (int i = 0; i < m_ngBuffImage.ImageDimension.height; i++)
        {
            // To start a new byte formation from the next byte
            iByCount = 0;

            //A new byte sign
            ByteStart = 0;
            // -128 is 0x80, the mask for the leftmost pixel of a byte.
            by_CharToSet = -128;

            // Remembers where this row's 8 matrix entries start, so the index can wrap back to it
            // every 8 pixels.
            iMatSttPtiChk = ishannpos;

            for (int j=0; j < m_ngBuffImage.ImageDimension.width; j++)
            {
                int pixel;
                if (m_colorBlack)
                    pixel = 180;
                else
                    pixel = 240;

                // Only pure white counts as background; anti-aliased edges and half-alpha gray are
                // treated as ink. White 255 beats every threshold, so background cells are all
                // ones. At level 240, 16 of the 64 thresholds are 240 or more, so an ink cell has
                // 16 zero bits; at 180, 51 are.
                if ((Buffer[i * m_ngBuffImage.ImageDimension.width + j] & 0xff) == 255)
                    pixel = 255;

                // pixel varies from 0 to 255
                iValue = pixel;

                //To devide the iMatrix
                ishannpos++;

                // A 1 bit marks a level above the cell's threshold; ishannpos-1 is this pixel's
                // index in the matrix.
                if (iValue > iMatrix[ishannpos-1])
                    ByteStart = (byte)(ByteStart | by_CharToSet);

                // >>> on a byte first widens it to a sign-extended int, so 0x80 would become 0xC0;
                // the 0x7f mask clears the copied sign bit, giving 0x40, then 0x20 down to 0x01
                // and finally 0.
                by_CharToSet = (byte)(by_CharToSet >>> 1);
                by_CharToSet = (byte)(by_CharToSet & 0x7f);

                // After eight pixels the mask reaches 0, so the packed byte is stored and a new
                // byte starts.
                if (by_CharToSet == 0)
                {
                    tmpBuffer[i * byteNeeded + iByCount++] = (byte)(ByteStart & 0xff);
                    ByteStart = 0;
                    by_CharToSet = -128;
                }

                // Wraps the matrix index back to this row's first entry after every 8 pixels.
                if (ishannpos == iCountMatChk)
                {
                    ishannpos = (short)iMatSttPtiChk;
                }
            }
            // Stores a partly filled last byte when the width is not a multiple of 8; its unused
            // low bits stay 0.
            if (by_CharToSet != -128)
            {
                tmpBuffer[i*byteNeeded + iByCount] = (byte)(ByteStart & 0xff);
            }

            // Moves to the next 8 matrix entries for the next image row; after the eighth row
            // iStart reaches 64 and the index wraps back to matrix row 0.
            iStart = iCountMatChk;
            ishannpos = iStart;
            iCountMatChk += iMatSize;

            if (iStart == iSquareMc)
            {
                ishannpos = 0;
                iCountMatChk = iMatSize;
            }
        }

        return tmpBuffer;
    }

    /**
     * Combines packed overlay bits into the packed page bytes in place. Both buffers must share
     * the ceil(width/8)-bytes-per-row layout, and the page buffer must be at least as long as the
     * overlay buffer. The rule depends on m_CompType.
     */
    private void add2images(byte[] Buffer, NG_BufferedImageOperations ng_Buffer) throws Throwable
    {
        // check for parameters
        if (Buffer == null)
        {
            throw new NGIMException("Inside add2images: parameter Buffer null");
        }

        if (ng_Buffer == null)
        {
            throw new NGIMException("Inside add2images: parameter ng_Buffer null");
        }


        byte[] memoryBuffer = (byte[])ng_Buffer.DataBuffer;

        for (int i = 0; i < Buffer.length; i++)
        {
            // For compression values 2, 3 and 4, a page bit stays 1 only where the overlay bit is
            // 1 too. For any other value the steps below compute ~(overlay & ~page), which equals
            // page | ~overlay, so a 0 overlay bit sets the page bit instead. Example: page 0x0F
            // and overlay 0x3C give 0x0C under the first rule and 0xCF under the second.
            if ((m_CompType == 2 || m_CompType == 3 || m_CompType == 4))
            {
                memoryBuffer[i] = (byte)((Buffer[i] & memoryBuffer[i]) & 0xff);
            }
            else
            {
                // NEGATE
                int memByte = ~memoryBuffer[i] & 0xff;

                // ANDING
                int temp = Buffer[i] & memByte & 0xff;

                // Negate bit wise to remove sign extended byte
                temp = ~temp & 0xff;

                // set image filtered memory image with the temp obtained
                // within its range of -128 to 127
                memoryBuffer[i] = (byte)(temp & 0xff);
            }
        }
        // Reassigns the same array that was changed in place, so the merged bytes are already
        // there before this line.
        ng_Buffer.DataBuffer = memoryBuffer;
    }

    /**
     * ANDs each overlay byte into the matching page byte: a white byte of 255 leaves the page byte
     * unchanged, and overlay 0x80 over page 0xC8 gives 0x80. It reads the m_WaterMarkImage field,
     * and the page buffer must hold at least width times height bytes in the same row layout.
     */
    private void add2images(NG_BufferedImageOperations ng_Buffer) throws Throwable
    {
        // check for parameters
        if (ng_Buffer == null)
        {
            throw new NGIMException("Inside add2images: parameter ng_Buffer null");
        }

        byte[] Buffer = null;
        DataBuffer db = m_WaterMarkImage.getData().getDataBuffer();
        if (DataBuffer.TYPE_BYTE == db.getDataType())
        {
            Buffer = ((DataBufferByte)db).getData();
        }

        byte[] memoryBuffer = (byte[])ng_Buffer.DataBuffer;

        // Walks the overlay's length, one byte per pixel.
        for (int i = 0; i < Buffer.length; i++)
        {
            // ANDING
            int temp = Buffer[i] & memoryBuffer[i] & 0xff;

            // set image filtered memory image with the temp obtained
            // within its range of -128 to 127
            memoryBuffer[i] = (byte)(temp & 0xff);
        }

        ng_Buffer.DataBuffer = memoryBuffer;
    }


    /**
     * Releases the decoded page image, the overlay and its Graphics and clears the fields, so the
     * getters return null until the next decode. createOffScreen calls it first; calling it
     * between createOffScreen and saveFile would make saveFile throw on the null overlay.
     */
    public void flush()
    {
        if (m_image != null)
        {
            m_image.flush();
            m_image = null;
        }

        if (m_WaterMarkImage != null)
        {
            m_WaterMarkImage.flush();
            m_WaterMarkImage = null;
        }

        if (m_imageGraphics != null)
        {
            m_imageGraphics.dispose();
            m_imageGraphics = null;
        }
        System.runFinalization();
        System.gc();
    }

    /**
     * Decoded page image from the last createOffScreen, or null before one and after flush.
     */
    public Image getImage()
    {
        return m_image;
    }

    /**
     * The overlay with the drawn marks on white, not the merged page.
     */
    public Image getWaterMarkImage()
    {
        return m_WaterMarkImage;
    }

    /**
     * Graphics bound to the overlay; it is replaced on each createOffScreen and disposed by flush.
     */
    public Graphics getGraphics()
    {
        return m_imageGraphics;
    }

    /**
     * Writes one string onto page pageno of a local TIFF and stores the result in destFile. If the
     * source has several pages, the rewritten page is saved to a temporary file and spliced into a
     * copy of the source. m_colorBlack is set for the whole call so the text dithers darker, and
     * finally resets it.
     */
    public void writeString(String sourceFile, String stringtoWrite, Point posToWrite, Font stringFont, int pageno, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringtoWrite == null)
        {
            throw new NGIMException(-7056);
        }


        if (posToWrite == null)
        {
            throw new NGIMException(-7057);
        }

        if (stringFont == null)
        {
            throw new NGIMException(-7058);
        }

        if (stringFont.getSize() < 8)
        {
            throw new NGIMException(-7083);
        }

        if (pageno <= 0)
        {
            throw new NGIMException(-7084);
        }

        if (destFile == null)
        {
            throw new NGIMException(-7060);
        }

        m_colorBlack = true;
        try
        {
            String tempStringNew = null;

            // Only the first five characters are compared, so names starting with http: or ftp:/
            // are refused with -7070; a name shorter than five characters makes substring throw.
            tempStringNew = sourceFile.substring(0,5);
            if ((tempStringNew.equals("http:")) || (tempStringNew.equals("ftp:/")))
            {
                throw new NGIMException(-7070);
            }
            else
            {
                m_riss = new RandomInputStreamSource(sourceFile);
                // destFile gets the same five-character check with its own code.
                tempStringNew = destFile.substring(0,5);

                if ((tempStringNew.equals("http:")) || (tempStringNew.equals("ftp:/")))
                {
                    throw new NGIMException(-7085);
                }
                else
                {
                    if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
                    {
                        throw new NGIMException("NGIMException.NGIM_ERR_INVALID_PARAM1");
                    }

                    // Counts pages through the open stream; pageno must lie in 1 to that count.
                    int totalPageno = Tif6.getPageCount(m_riss.getStream());

                    if (pageno > totalPageno || pageno < 1)
                    {
                        throw new NGIMException("NGIMException.NGIM_ERR_INVALID_PARAM5");
                    }
                    else
                    {
                        // Decodes page pageno from m_riss; the byte array passed in is only
                        // null-checked there.
                        createOffScreen(m_riss.getStream().getByteSource(), pageno);
                        // Draws the string in the caller font scaled by 2.54, at full opacity, at
                        // posToWrite.
                        drawTextMarks (m_imageGraphics, stringtoWrite, stringFont, posToWrite);

                        int totalPages = Tif6.getPageCount(m_riss.getStream());
                        // A single-page source is written straight to destFile.
                        if (totalPages == 1)
                        {
                            saveFile(m_WaterMarkImage,destFile);
                            m_riss.getStream().close();
                            m_riss = null;
                        }
                        else
                        {
                            // The rewritten page goes to ~tmp.tif, a fixed name resolved against
                            // the working directory.
                            saveFile(m_WaterMarkImage,"~tmp.tif");
                            m_riss.getStream().close();
                            m_riss = null;
                            RandomAccessFile outRandomStream;
                            try
                            {
                                // If destFile cannot be opened for writing, the temporary file is
                                // removed and -6000 is thrown.
                                outRandomStream = new RandomAccessFile(destFile,"rw");
                            }
                            catch (Exception exp)
                            {
                                File tmpfile = new File("~tmp.tif");
                                if (tmpfile != null)
                                    tmpfile.delete();

                                throw new NGIMException(-6000);
                            }
                            RandomInputStream tmpRiss = null;
                            RandomOutputStream randOutStream = null;
                            try
                            {
                                // destFile first receives the whole source file, byte for byte.
                                tmpRiss = (new RandomInputStreamSource (sourceFile)).getStream();
                                randOutStream = new RandomOutputStream(outRandomStream);
                                randOutStream.write(tmpRiss.getByteSource());
                                randOutStream.close();
                                randOutStream = null;
                                outRandomStream.close();
                                tmpRiss.close();

                                // The page from ~tmp.tif is inserted into destFile at pageno, and
                                // deletePageTif6 then removes a page at that same index.
                                Tif6.insertTif6IntoTif6("~tmp.tif", destFile, pageno);
                                Tif6.deletePageTif6(destFile, pageno);
                            }
                            catch(Exception exp)
                            {
                                // On any failure during the splice, both the temporary file and
                                // the partly written destFile are deleted before rethrowing.
                                if (randOutStream != null)
                                {
                                    randOutStream.close();
                                    randOutStream = null;
                                }

                                File tmpfile = new File("~tmp.tif");
                                if (tmpfile != null)
                                    tmpfile.delete();

                                tmpfile = new File(destFile);
                                if(tmpfile != null)
                                    tmpfile.delete();

                                throw exp;
                            }

                            // The temporary file is removed after a successful splice as well.
                            File tmpfile = new File("~tmp.tif");
                            if (tmpfile != null)
                                tmpfile.delete();
                        }
                    }
                }
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            // After a normal run m_riss is already null, because each branch closed and cleared
            // it; the check keeps the stream from being closed twice.
            if (m_riss != null)
            {
                m_riss.getStream().close();
                m_riss = null;
            }

            if (m_ngBuffImage != null)
                m_ngBuffImage = null;

            if (m_ngBuffWatermarkImage != null)
                m_ngBuffWatermarkImage = null;

            // Restores the normal ink level for later WriteWaterMark calls on this object.
            m_colorBlack = false;
        }
    }

    /**
     * Same page splice as the Point version, but the position is given in inches and turned into
     * pixels with the page DPI. Its codes differ: the font is -7059, a small size -7084, pageno
     * -7085 and destFile -7061.
     */
    public void writeString(String sourceFile, String stringtoWrite, float posXinInches, float posYinInches, Font stringFont, int pageno, String destFile) throws NGIMException, Exception
    {
        if (sourceFile == null)
        {
            throw new NGIMException(-7055);
        }

        if (stringtoWrite == null)
        {
            throw new NGIMException(-7056);
        }

        if (stringFont == null)
        {
            throw new NGIMException(-7059);
        }

        if (stringFont.getSize() < 8)
        {
            throw new NGIMException(-7084);
        }

        if (pageno <= 0)
        {
            throw new NGIMException(-7085);
        }

        if (destFile == null)
        {
            throw new NGIMException(-7061);
        }

        m_colorBlack = true;
        try
        {
            String tempStringNew = null;

            // The same five-character scheme check as in the Point version.
            tempStringNew = sourceFile.substring(0,5);
            if ((tempStringNew.equals("http:")) || (tempStringNew.equals("ftp:/")))
            {
                throw new NGIMException(-7070);
            }
            else
            {
                m_riss = new RandomInputStreamSource(sourceFile);
                tempStringNew = destFile.substring(0,5);

                if ((tempStringNew.equals("http:")) || (tempStringNew.equals("ftp:/")))
                {
                    throw new NGIMException(-7086);
                }
                else
                {
                    if (NIPLJ.getFileFormat(m_riss) != NIPLJ.TIFF_FORMAT)
                    {
                        throw new NGIMException("NGIMException.NGIM_ERR_INVALID_PARAM1");
                    }

                    // Counts pages through the open stream before any decoding, so an out-of-range
                    // pageno fails early.
                    int totalPageno = Tif6.getPageCount(m_riss.getStream());

                    if (pageno > totalPageno || pageno < 1)
                    {
                        throw new NGIMException("NGIMException.NGIM_ERR_INVALID_PARAM6");
                    }
                    else
                    {
                        createOffScreen(m_riss.getStream().getByteSource(), pageno);
                        // The inches are converted with the DPI of the page decoded just before.
                        drawTextMarks (m_imageGraphics, stringtoWrite, stringFont, posXinInches, posYinInches);

                        int totalPages = Tif6.getPageCount(m_riss.getStream());
                        if (totalPages == 1)
                        {
                            saveFile(m_WaterMarkImage,destFile);
                            m_riss.getStream().close();
                            m_riss = null;
                        }
                        else
                        {
                            // Multi-page sources take the temporary-file splice, exactly as in the
                            // Point version.
                            saveFile(m_WaterMarkImage,"~tmp.tif");
                            m_riss.getStream().close();
                            m_riss = null;
                            RandomAccessFile outRandomStream;
                            try
                            {
                                outRandomStream = new RandomAccessFile(destFile,"rw");
                            }
                            catch (Exception exp)
                            {
                                File tmpfile = new File("~tmp.tif");
                                if (tmpfile != null)
                                    tmpfile.delete();

                                throw new NGIMException(-6000);
                            }
                            RandomInputStream tmpRiss = null;
                            RandomOutputStream randOutStream = null;
                            try
                            {
                                tmpRiss = (new RandomInputStreamSource (sourceFile)).getStream();
                                randOutStream = new RandomOutputStream(outRandomStream);
                                randOutStream.write(tmpRiss.getByteSource());
                                randOutStream.close();
                                randOutStream = null;
                                outRandomStream.close();
                                tmpRiss.close();

                                Tif6.insertTif6IntoTif6("~tmp.tif", destFile, pageno);
                                Tif6.deletePageTif6(destFile, pageno);
                            }
                            catch(Exception exp)
                            {
                                if (randOutStream != null)
                                {
                                    randOutStream.close();
                                    randOutStream = null;
                                }

                                File tmpfile = new File("~tmp.tif");
                                if (tmpfile != null)
                                    tmpfile.delete();

                                tmpfile = new File(destFile);
                                if(tmpfile != null)
                                    tmpfile.delete();

                                throw exp;
                            }

                            File tmpfile = new File("~tmp.tif");
                            if (tmpfile != null)
                                tmpfile.delete();
                        }
                    }
                }
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
        catch(Throwable exp)
        {
            if (exp instanceof Error)
                throw (Error)exp;
            throw new Exception(exp);
        }
        finally
        {
            // Closes the input only if an exception left it open.
            if (m_riss != null)
            {
                m_riss.getStream().close();
                m_riss = null;
            }

            if (m_ngBuffImage != null)
                m_ngBuffImage = null;

            if (m_ngBuffWatermarkImage != null)
                m_ngBuffWatermarkImage = null;

            m_colorBlack = false;

        }
    }

    /**
     * Whitens the overlay and draws one string at posOfString in wmFont scaled by 2.54. No
     * composite is set; m_imageGraphics is created fresh on each decode, so it keeps the default
     * full opacity.
     */
    private void drawTextMarks(Graphics g, String textMarkString, Font wmFont, Point posOfString) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (textMarkString == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter stringUrl null");
        }

        if (wmFont == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter font null");
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Inside drawTextMarks: font size is less then 8");
        }

        if (posOfString == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter CoordinatesUrl null");
        }

        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with White colour
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;

        //Scaling the font size
        String   fontName = wmFont.getName();
        int      fontStyle = wmFont.getStyle();
        int      fontSize = wmFont.getSize();

        double per = 2.54;
        double fontHr = per*fontSize;
        java.awt.Font font = new java.awt.Font(fontName, fontStyle, (int)(fontHr+0.5));

        g2.setFont(font);
        g2.setColor(m_drawColor);

        // The point is the baseline start in page pixels, unrotated.
        g2.drawString(textMarkString, posOfString.x, posOfString.y);
    }

    /**
     * Same as the Point version, but the position is in inches and is converted with the page DPI
     * recorded by createOffScreen.
     */
    private void drawTextMarks(Graphics g, String textMarkString, Font wmFont, float posX, float posY) throws Exception
    {
        if (g == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter graphics null");
        }

        if (textMarkString == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter stringUrl null");
        }

        if (wmFont == null)
        {
            throw new NGIMException("Inside drawTextMarks: parameter font null");
        }

        if (wmFont.getSize() < 8)
        {
            throw new NGIMException("Inside drawTextMarks: font size is less then 8");
        }

        Graphics2D g2 = (Graphics2D)g;
        Graphics2D g3 = (Graphics2D)g;

        //Take a rectangle of the page size
        Dimension dimn = new Dimension(m_WaterMarkImage.getWidth(null),m_WaterMarkImage.getHeight(null));
        Rectangle rect = new Rectangle(dimn);

        //Filling the background with white
        g3.setColor(Color.white);
        g3.fill(rect);
        rect = null;
        dimn = null;

        //Scaling the font size
        String   fontName = wmFont.getName();
        int      fontStyle = wmFont.getStyle();
        int      fontSize = wmFont.getSize();

        double per = 2.54;
        double fontHr = per*fontSize;
        java.awt.Font font = new java.awt.Font(fontName, fontStyle, (int)(fontHr+0.5));

        g2.setFont(font);
        g2.setColor(m_drawColor);

        // position is given in inches; convert to pixels with the page DPI
        Float fX  = new Float(m_ImageXDPI*posX);
        // Example: 1.5 inches at 200 DPI gives 300.0, and 1.49 inches gives 298; intValue
        // truncates any fraction.
        Float fY  = new Float(m_ImageYDPI*posY);

        fX.intValue();
        fY.intValue();

        // Draws at the truncated pixel position; a page with 0 DPI puts the string at 0.
        g2.drawString(textMarkString, fX.intValue(), fY.intValue());
    }

    /**
     * Page-selecting version: DecodeParam(pageno, 0) picks the page to decode from m_riss, and the
     * remaining steps match the other byte-array version.
     */
    private void createOffScreen(byte[] inputBuffer, int pageno) throws Exception
    {
        if (inputBuffer == null)
        {
            throw new NGIMException("Inside createOffScreen: parameter inputByte null");
        }

        // memory used by m_image is freed and a new image is created
        flush();

        // decode the input image
        DecodeParam param = new DecodeParam(pageno,0);
        m_image = NIPLJ.decodeToImage(m_riss, param);

        m_ngBuffImage = new NG_BufferedImageOperations();
        m_ngBuffImage.FillInImage(m_image, true);
        // The page's rows must all be present before its size and bytes are used; -7013 ends the
        // wait if the decode stops early.
        while (m_ngBuffImage.NoOfRowsSet != m_ngBuffImage.ImageDimension.height)
        {
            if (m_ngBuffImage.isCutShort())
                throw new NGIMException(-7013);
            try
            {
                Thread th = new Thread();
                th.sleep(500);
            }
            catch(Exception exp)
            {
            }
        }


        // check if the image is 1/8-bit
        if ((m_ngBuffImage.BitsPerPixel != 1) && (m_ngBuffImage.BitsPerPixel != 8))
        {
            throw new IllegalArgumentException("Image is not 1/8-bit");
        }

        m_ImageType = m_ngBuffImage.BitsPerPixel;
        // Read through m_riss while it is still open; writeString closes the stream only after
        // saving.
        m_CompType = Tif6.getCompressionType(m_riss.getStream(),1);

        //Reading the DPI from m_ngBuffImage
        m_ImageXDPI = m_ngBuffImage.XDPI;
        m_ImageYDPI = m_ngBuffImage.YDPI;

        // The overlay matches the selected page's size, not the first page's.
        m_WaterMarkImage = new BufferedImage(m_ngBuffImage.ImageDimension.width, m_ngBuffImage.ImageDimension.height, BufferedImage.TYPE_BYTE_GRAY);
        m_imageGraphics = m_WaterMarkImage.createGraphics();
    }
}

/*
 * Feeds the whole buffer of one NG_BufferedImageOperations to each consumer that starts
 * production, in a single top-down pass. startProduction registers the consumer and picks a colour
 * model: the buffer's own, a 24-bit RGB direct model, or an indexed one built from the palette
 * arrays. It then sends dimensions, model, hints, all pixels and completion, in that order. The
 * consumer list is synchronized, but production runs on the caller's thread without that lock.
 */
package com.garlevel.niplj.operations;

import com.garlevel.niplj.codec.bmp.BmpEncoder;
import com.garlevel.niplj.codec.tif6.TableStore;
import com.garlevel.niplj.codec.tif6.Tif6Encoder;
import com.garlevel.niplj.generic.NG_BufferedImage;
import com.garlevel.niplj.generic.NG_BufferedImageOperations;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Hands the whole buffer of an NG_BufferedImageOperations to a consumer: rows of ScanSize
 * elements, palette indices for 8 bits and ints for 24 bits. 1 and 4 bit pixels stay packed for
 * the library's own buffer and encoders, and go one byte a pixel to any other consumer.
 */
public class NG_SimpleImageProducer implements ImageProducer
{
	private NG_BufferedImageOperations m_BufferedImage;
	private Vector m_Consumers = new Vector();

	public NG_SimpleImageProducer(NG_BufferedImageOperations bufferedImage)
	{
		m_BufferedImage = bufferedImage;
	}

	public synchronized void addConsumer(ImageConsumer ic)
	{
		if (!m_Consumers.contains(ic))
			m_Consumers.addElement(ic);
	}

	public synchronized boolean isConsumer(ImageConsumer ic)
	{
		return m_Consumers.contains(ic);
	}

	public synchronized void removeConsumer(ImageConsumer ic)
	{
		m_Consumers.removeElement(ic);
	}

	/**
	 * Does nothing, since every production already sends the image top-down in one pass.
	 */
	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
	}

	public void startProduction(ImageConsumer ic)
	{
		addConsumer(ic);
		NG_BufferedImageOperations b = m_BufferedImage;
		int width = b.ImageDimension.width;
		int height = b.ImageDimension.height;
		ColorModel model = b.colormodel;
		// With no colour model set, 24-bit buffers are read as 0xRRGGBB ints. Any other depth gets
		// an indexed model of BitsPerPixel bits and NoOfColors entries, and each palette int is
		// cast to a byte, so only its low 8 bits count.
		if (model == null && b.BitsPerPixel == 24)
			model = new DirectColorModel(24, 0xFF0000, 0xFF00, 0xFF);
		else if (model == null)
		{
			byte r[] = new byte[b.NoOfColors], g[] = new byte[b.NoOfColors], bl[] = new byte[b.NoOfColors];
			for (int i = 0; i < b.NoOfColors; i++)
			{
				r[i] = (byte) b.Palette_Red[i];
				g[i] = (byte) b.Palette_Green[i];
				bl[i] = (byte) b.Palette_Blue[i];
			}
			model = new IndexColorModel(b.BitsPerPixel, b.NoOfColors, r, g, bl);
		}

		ic.setDimensions(width, height);
		ic.setColorModel(model);
		ic.setProperties(new Hashtable());
		ic.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
				| ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
		if (b.DataBuffer instanceof int[])
			ic.setPixels(0, 0, width, height, model, (int[]) b.DataBuffer, 0, b.ScanSize);
		else if (b.BitsPerPixel < 8 && !(ic instanceof NG_BufferedImage || ic instanceof Tif6Encoder || ic instanceof BmpEncoder))
		{
			// each packed byte is spread over 8 / BitsPerPixel bytes, as the decoders do
			int n = 8 / b.BitsPerPixel;
			// With 4-bit pixels n is 2, so a ScanSize of 3 packed bytes becomes 6 index bytes a
			// row; pad pixels past width are skipped through the scansize.
			byte pixels[] = new byte[b.ScanSize * n * height];
			for (int i = 0; i < b.ScanSize * height; i++)
				System.arraycopy(n == 8 ? TableStore.Extract1Bit : TableStore.Extract4Bit, (((byte[]) b.DataBuffer)[i] & 0xFF) * n, pixels, i * n, n);
			ic.setPixels(0, 0, width, height, model, pixels, 0, b.ScanSize * n);
		}
		else
			ic.setPixels(0, 0, width, height, model, (byte[]) b.DataBuffer, 0, b.ScanSize);
		// The consumer stays registered after this until removeConsumer is called.
		ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
	}

	public void finalize()
	{
		m_BufferedImage = null;
		m_Consumers = null;
	}
}

/*
 * Turns either an AWT Image or an NG buffer into an RGB BufferedImage in its constructor, then
 * startProduction compresses that image to JPEG through javax.imageio. It writes the DPI of the
 * parameters into the JFIF density fields. The whole file is built in memory and written to the
 * RandomOutputStream in one call, and the stream is then closed, so each encoder writes one image.
 */
package com.garlevel.niplj.codec.jpeg;

import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImageOperations;
import com.garlevel.niplj.io.RandomOutputStream;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a JFIF file with the quality and resolution of its JpegEncodeParam
 * (javax.imageio does the compression) and closes the stream.
 */
public class JpegEncoder
{
	private static final String JPEG_METADATA = "javax_imageio_jpeg_image_1.0";

	private BufferedImage m_Image;
	private JpegEncodeParam m_Param;
	private RandomOutputStream m_OutStream;

	public JpegEncoder(Image image, EncodeParam param, RandomOutputStream out) throws NGIMException, InterruptedException
	{
		// With forceRGB true, the grabber delivers default RGB ints. A failed grab or a zero width
		// ends in error -7013.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		if (!grabber.grabPixels() || grabber.getWidth() <= 0)
			throw new NGIMException(-7013);
		m_Image = new BufferedImage(grabber.getWidth(), grabber.getHeight(), BufferedImage.TYPE_INT_RGB);
		m_Image.setRGB(0, 0, grabber.getWidth(), grabber.getHeight(), (int[]) grabber.getPixels(), 0, grabber.getWidth());
		// A plain EncodeParam keeps its DPI and is given quality 75.
		m_Param = param instanceof JpegEncodeParam ? (JpegEncodeParam) param : new JpegEncodeParam(75, param.m_iXDPI, param.m_iYDPI);
		m_OutStream = out;
	}

	/**
	 * @param isDataPacked true when the 1 and 4 bit rows of the buffer are packed (ScanSize bytes
	 *            a row), as NG buffers hold them; false for one byte a pixel
	 */
	public JpegEncoder(NG_BufferedImageOperations buffer, JpegEncodeParam param, RandomOutputStream out, boolean isDataPacked)
	{
		int width = buffer.ImageDimension.width;
		int height = buffer.ImageDimension.height;
		m_Image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// 24-bit buffers already hold RGB ints, read with ScanSize as the row stride.
		if (buffer.BitsPerPixel == 24)
			m_Image.setRGB(0, 0, width, height, (int[]) buffer.DataBuffer, 0, buffer.ScanSize);
		else
		{
			byte data[] = (byte[]) buffer.DataBuffer;
			int bits = isDataPacked ? buffer.BitsPerPixel : 8;
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++)
				{
					// Example with 4 packed bits at x = 3: bit 12 lies in byte 1, the shift is
					// 8-4-4 = 0, and the mask 0xF keeps the low nibble. Unpacked data uses 8 bits,
					// so the shift is 0 and the whole byte is the palette index.
					int bit = x * bits;
					int i = ((data[y * buffer.ScanSize + bit / 8] & 0xFF) >> (8 - bits - bit % 8)) & ((1 << bits) - 1);
					m_Image.setRGB(x, y, buffer.Palette_Red[i] << 16 | buffer.Palette_Green[i] << 8 | buffer.Palette_Blue[i]);
				}
		}
		m_Param = param;
		m_OutStream = out;
	}

	public void startProduction() throws IOException
	{
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// Quality is clamped to 1-100 and then scaled, so 75 becomes 0.75 and 150 becomes 1.0.
		writeParam.setCompressionQuality(Math.max(1, Math.min(100, m_Param.getQuality())) / 100f);

		IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(m_Image), writeParam);
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(JPEG_METADATA);
		IIOMetadataNode jfif = (IIOMetadataNode) root.getElementsByTagName("app0JFIF").item(0);
		// A resUnits value of 1 makes Xdensity and Ydensity dots per inch.
		jfif.setAttribute("resUnits", "1");
		jfif.setAttribute("Xdensity", Integer.toString(m_Param.m_iXDPI));
		jfif.setAttribute("Ydensity", Integer.toString(m_Param.m_iYDPI));
		metadata.setFromTree(JPEG_METADATA, root);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageOutputStream imageOut = ImageIO.createImageOutputStream(bytes);
		writer.setOutput(imageOut);
		writer.write(null, new IIOImage(m_Image, null, metadata), writeParam);
		imageOut.close();
		writer.dispose();

		m_OutStream.write(bytes.toByteArray());
		// Closing here means the caller must not write to or close the stream again.
		m_OutStream.close();
	}
}

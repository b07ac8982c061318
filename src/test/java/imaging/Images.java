/*
 * Builds the source images for the imaging tests (bi-level, 24-bit colour, 16-colour indexed),
 * writes GIF and PCX files without the library under test, and turns any AWT image into a
 * row-major array of RGB values with alpha masked off. page() joins the library's decode to that
 * array, so tests compare plain int arrays.
 */
package imaging;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** Images the imaging tests make, and their pixels. */
final class Images
{
	private Images()
	{
	}

	/** A white bi-level page with a black bar at x = 10 * mark, or a circle and a line when mark < 0. */
	static BufferedImage bilevel(int width, int height, int mark)
	{
		// TYPE_BYTE_BINARY holds one bit per pixel, so whatever is drawn ends up black or white.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);
		if (mark < 0)
		{
			g.fillOval(width / 3, 5, width / 2, height - 10);
			g.drawLine(0, height - 1, width - 1, 0);
		}
		else
			g.fillRect(10 * mark, 5, 8, height - 10);
		g.dispose();
		return image;
	}

	static BufferedImage white(int width, int height)
	{
		// Passing the width as mark puts the bar at x = 10 * width, past the right edge: for width
		// 300 it starts at 3000, so nothing is drawn and the page stays white.
		return bilevel(width, height, width);
	}

	static BufferedImage colour(int width, int height)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | ((x + y) & 255));
		return image;
	}

	/** A 4-bit image of 16 colours in stripes. */
	static BufferedImage sixteenColours(int width, int height)
	{
		byte red[] = new byte[16], green[] = new byte[16], blue[] = new byte[16];
		for (int i = 0; i < 16; i++)
		{
			red[i] = (byte) (i * 17);
			green[i] = (byte) (255 - i * 13);
			// i * 40 passes 255 from i = 7 on and the byte cast keeps the low 8 bits, so i = 7
			// gives 280 - 256 = 24; red and green alone already differ for every index.
			blue[i] = (byte) (i * 40);
		}
		// With a 4-bit IndexColorModel, TYPE_BYTE_BINARY packs two pixels into each byte.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(4, 16, red, green, blue));
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.getRaster().setSample(x, y, 0, (x / 3 + y / 5) % 16);
		return image;
	}

	/** A GIF as the JDK writes it, not interlaced. */
	static void writeGif(BufferedImage image, String file) throws IOException
	{
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setProgressiveMode(ImageWriteParam.MODE_DISABLED);
		try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(file)))
		{
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
		}
	}

	/** A 4-bit image as a one-plane run-length PCX with its palette in the header. */
	static void writePcx(BufferedImage image, String file) throws IOException
	{
		// Two 4-bit pixels per byte, rounded up to an even count: width 101 gives (104 / 4) * 2 =
		// 52 bytes, room for 104 pixels, the last three padded with index 0.
		int width = image.getWidth(), height = image.getHeight(), bytesPerLine = (width + 3) / 4 * 2;
		IndexColorModel palette = (IndexColorModel) image.getColorModel();
		// The far corner is stored as width - 1 and height - 1, each low byte first, followed by
		// 72 in each direction.
		byte header[] = { 10, 5, 1, 4, 0, 0, 0, 0, (byte) (width - 1), (byte) ((width - 1) >> 8), (byte) (height - 1),
				(byte) ((height - 1) >> 8), 72, 0, 72, 0 };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header);
		// Sixteen RGB triples, 48 bytes, hold the palette inside the header.
		for (int i = 0; i < 16; i++)
			out.write(new byte[] { (byte) palette.getRed(i), (byte) palette.getGreen(i), (byte) palette.getBlue(i) });
		out.write(new byte[] { 0, 1, (byte) bytesPerLine, (byte) (bytesPerLine >> 8), 1, 0 });
		// 16 + 48 + 6 + 58 bytes fill the 128-byte header before the pixel data.
		out.write(new byte[58]);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < bytesPerLine * 2; x += 2)
			{
				// The high nibble is the pixel at x, the low nibble the one at x + 1; positions
				// past the width become 0.
				int b = (x < width ? image.getRaster().getSample(x, y, 0) << 4 : 0) | (x + 1 < width ? image.getRaster().getSample(x + 1, y, 0) : 0);
				// A byte with its two top bits set would read as a run count, so it goes out as a
				// run of one (0xC1) followed by the byte; other bytes are written as they are,
				// with no runs gathered.
				if (b >= 0xC0)
					out.write(0xC1);
				out.write(b);
			}
		Files.write(new File(file).toPath(), out.toByteArray());
	}

	/** The RGB of each pixel, row by row. */
	static int[] rgb(Image image) throws InterruptedException
	{
		// Width and height of -1 grab the whole image, and true forces the default ARGB model
		// whatever the source's model is.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		// grabPixels blocks until the image is fully delivered; false means the grab was aborted
		// or the producer reported an error.
		if (!grabber.grabPixels())
			throw new IllegalStateException("image not loaded");
		int pixels[] = (int[]) grabber.getPixels();
		for (int i = 0; i < pixels.length; i++)
			pixels[i] &= 0xFFFFFF;
		return pixels;
	}

	/** The RGB of page 'page' of an image file, decoded by NIPLJ. */
	static int[] page(String file, int page) throws Exception
	{
		// Decodes the given page as ARGB (128) through the library.
		return rgb(NIPLJ.decodeToImage(file, new DecodeParam(page, 128)));
	}
}

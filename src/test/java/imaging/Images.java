package imaging;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

/** Images the imaging tests make, and their pixels. */
final class Images
{
	private Images()
	{
	}

	/** A white bi-level page with a black bar at x = 10 * mark, or a circle and a line when mark < 0. */
	static BufferedImage bilevel(int width, int height, int mark)
	{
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

	/** The RGB of each pixel, row by row. */
	static int[] rgb(Image image) throws InterruptedException
	{
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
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
		return rgb(NIPLJ.decodeToImage(file, new DecodeParam(page, 128)));
	}
}

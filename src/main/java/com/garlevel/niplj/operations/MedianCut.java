package com.garlevel.niplj.operations;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Reduces the colours of an image to a palette by median cut: the colours, at 5 bits a channel,
 * are split into boxes, each time the box holding most pixels along its widest channel at the
 * median pixel, and each box becomes the average colour of its pixels.
 */
public class MedianCut
{
	private int m_Pixels[];
	private int m_iWidth;
	private int m_iHeight;
	private IndexColorModel m_ColorModel;

	/**
	 * Takes the pixels of the image.
	 */
	public MedianCut(Image image, int width, int height, int bitsPerPixel) throws InterruptedException
	{
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, true);
		grabber.grabPixels();
		m_Pixels = (int[]) grabber.getPixels();
		m_iWidth = width;
		m_iHeight = height;
	}

	/**
	 * Takes pixels as 5-5-5 (bitsPerPixel 15), 5-6-5 (16) or ARGB (others) ints.
	 */
	public MedianCut(int pixels[], int width, int height, int bitsPerPixel)
	{
		m_Pixels = new int[width * height];
		for (int i = 0; i < m_Pixels.length; i++)
		{
			int p = pixels[i];
			if (bitsPerPixel == 15)
				p = ((p >> 10) & 31) << 19 | ((p >> 5) & 31) << 11 | (p & 31) << 3;
			else if (bitsPerPixel == 16)
				p = ((p >> 11) & 31) << 19 | ((p >> 5) & 63) << 10 | (p & 31) << 3;
			m_Pixels[i] = p & 0xFFFFFF;
		}
		m_iWidth = width;
		m_iHeight = height;
	}

	private static int cell(int p)
	{
		return ((p >> 19) & 31) << 10 | ((p >> 11) & 31) << 5 | ((p >> 3) & 31);
	}

	/**
	 * Pixel count of a box {r0, r1, g0, g1, b0, b1}; shrinks the box to its used cells.
	 */
	private static int count(int histogram[], int box[])
	{
		int total = 0;
		int used[] = { 31, 0, 31, 0, 31, 0 };
		for (int r = box[0]; r <= box[1]; r++)
			for (int g = box[2]; g <= box[3]; g++)
				for (int b = box[4]; b <= box[5]; b++)
				{
					int n = histogram[r << 10 | g << 5 | b];
					if (n == 0)
						continue;
					total += n;
					int c[] = { r, g, b };
					for (int k = 0; k < 3; k++)
					{
						used[2 * k] = Math.min(used[2 * k], c[k]);
						used[2 * k + 1] = Math.max(used[2 * k + 1], c[k]);
					}
				}
		if (total > 0)
			System.arraycopy(used, 0, box, 0, 6);
		return total;
	}

	/**
	 * @return the palette index of each pixel, row by row, for at most 'colors' colours.
	 */
	public byte[] getMedianCutData(int colors)
	{
		int histogram[] = new int[32768];
		long sums[] = new long[3 * 32768];
		for (int i = 0; i < m_Pixels.length; i++)
		{
			int c = cell(m_Pixels[i]);
			histogram[c]++;
			sums[3 * c] += (m_Pixels[i] >> 16) & 0xFF;
			sums[3 * c + 1] += (m_Pixels[i] >> 8) & 0xFF;
			sums[3 * c + 2] += m_Pixels[i] & 0xFF;
		}

		int boxes[][] = new int[colors][];
		int counts[] = new int[colors];
		boxes[0] = new int[] { 0, 31, 0, 31, 0, 31 };
		counts[0] = count(histogram, boxes[0]);
		int n = 1;
		while (n < colors)
		{
			int split = -1, axis = 0;
			for (int i = 0; i < n; i++)
			{
				int widest = 0;
				for (int k = 1; k < 3; k++)
					if (boxes[i][2 * k + 1] - boxes[i][2 * k] > boxes[i][2 * widest + 1] - boxes[i][2 * widest])
						widest = k;
				if (boxes[i][2 * widest + 1] > boxes[i][2 * widest] && (split < 0 || counts[i] > counts[split]))
				{
					split = i;
					axis = widest;
				}
			}
			if (split < 0)
				break;

			int box[] = boxes[split];
			int slices[] = new int[32];
			for (int r = box[0]; r <= box[1]; r++)
				for (int g = box[2]; g <= box[3]; g++)
					for (int b = box[4]; b <= box[5]; b++)
						slices[axis == 0 ? r : axis == 1 ? g : b] += histogram[r << 10 | g << 5 | b];
			int v = box[2 * axis], half = slices[v];
			while (v + 1 < box[2 * axis + 1] && 2 * half < counts[split])
				half += slices[++v];
			int low[] = box.clone();
			low[2 * axis + 1] = v;
			int high[] = box.clone();
			high[2 * axis] = low[2 * axis + 1] + 1;
			counts[split] = count(histogram, low);
			boxes[split] = low;
			counts[n] = count(histogram, high);
			boxes[n++] = high;
		}

		byte reds[] = new byte[n], greens[] = new byte[n], blues[] = new byte[n];
		byte index[] = new byte[32768];
		for (int i = 0; i < n; i++)
		{
			long r = 0, g = 0, b = 0;
			int box[] = boxes[i];
			for (int x = box[0]; x <= box[1]; x++)
				for (int y = box[2]; y <= box[3]; y++)
					for (int z = box[4]; z <= box[5]; z++)
					{
						int c = x << 10 | y << 5 | z;
						r += sums[3 * c];
						g += sums[3 * c + 1];
						b += sums[3 * c + 2];
						index[c] = (byte) i;
					}
			if (counts[i] > 0)
			{
				reds[i] = (byte) (r / counts[i]);
				greens[i] = (byte) (g / counts[i]);
				blues[i] = (byte) (b / counts[i]);
			}
		}
		m_ColorModel = new IndexColorModel(8, n, reds, greens, blues);

		byte data[] = new byte[m_Pixels.length];
		for (int i = 0; i < data.length; i++)
			data[i] = index[cell(m_Pixels[i])];
		return data;
	}

	/**
	 * @return the image in at most 'colors' colours.
	 */
	public Image getMedianCutImage(int colors)
	{
		byte data[] = getMedianCutData(colors);
		return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(m_iWidth, m_iHeight, m_ColorModel, data, 0, m_iWidth));
	}

	/**
	 * @return the palette of the last getMedianCutData or getMedianCutImage.
	 */
	public IndexColorModel getColorModel()
	{
		return m_ColorModel;
	}

	public void finalize()
	{
		m_Pixels = null;
		m_ColorModel = null;
	}
}

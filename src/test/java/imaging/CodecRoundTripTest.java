/*
 * Encodes images made by Images through each NIPLJ encoder into a per-test temporary folder,
 * decodes them back with Images.page and compares the RGB arrays pixel by pixel. Bi-level TIFF is
 * tried under six compression codes, and colour under TIFF, BMP and a direct BMP-to-TIFF
 * conversion. GIF must match exactly, while JPEG only has to come near each channel and keep the
 * DPI given to its encoder.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.bmp.BmpEncodeParam;
import com.garlevel.niplj.codec.gif.GifEncodeParam;
import com.garlevel.niplj.codec.jpeg.JpegEncodeParam;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What each encoder writes, the decoders read back to the same pixels. */
class CodecRoundTripTest
{
	@TempDir
	Path dir;

	/**
	 * Resolves a name inside the JUnit temporary folder, which JUnit deletes after the test, so
	 * names only need to be unique within one test.
	 */
	private String file(String name)
	{
		return new File(dir.toFile(), name).getPath();
	}

	@Test
	void bilevelTiffInEveryCompression() throws Exception
	{
		// 101 pixels: rows end inside a byte
		BufferedImage image = Images.bilevel(101, 61, -1);
		int expected[] = Images.rgb(image);
		// These are the TIFF compression codes: 1 none, 2 CCITT modified Huffman, 3 Group 3 fax, 4
		// Group 4 fax, 5 LZW and 32773 PackBits; the TIFF standard defines 2, 3 and 4 for bi-level
		// images only.
		for (int compression : new int[] { 1, 2, 3, 4, 5, 32773 })
		{
			String tif = file("bw" + compression + ".tif");
			NIPLJ.encodeFromImage(image, tif, new Tif6EncodeParam(compression));
			// The file must report the code that was asked for, so a pixel match alone cannot hide
			// an encoder using another scheme.
			assertEquals(compression, NIPLJ.getCompressionType(tif, 1));
			assertArrayEquals(expected, Images.page(tif, 1), "compression " + compression);
		}
	}

	@Test
	void colourTiffAndBmp() throws Exception
	{
		BufferedImage image = Images.colour(50, 40);
		int expected[] = Images.rgb(image);
		for (int compression : new int[] { 1, 5, 32773 })
		{
			String tif = file("rgb" + compression + ".tif");
			NIPLJ.encodeFromImage(image, tif, new Tif6EncodeParam(compression));
			assertArrayEquals(expected, Images.page(tif, 1), "compression " + compression);
		}
		String bmp = file("rgb.bmp");
		NIPLJ.encodeFromImage(image, bmp, new BmpEncodeParam());
		assertEquals(NIPLJ.BMP_FORMAT, NIPLJ.getFileFormat(new File(bmp).toURI().toURL()));
		assertArrayEquals(expected, Images.page(bmp, 1));

		String converted = file("fromBmp.tif");
		// Converts the BMP file straight to an LZW TIFF with the same decode parameters
		// Images.page uses, and expects the same pixels as the source image.
		NIPLJ.convert(bmp, converted, new DecodeParam(1, 128), new Tif6EncodeParam(5));
		assertArrayEquals(expected, Images.page(converted, 1));
	}

	@Test
	void gifKeepsPaletteAndJpegComesClose() throws Exception
	{
		// GIF stores palette indices, so a two-colour page must come back exactly; 333 columns
		// again leave each row ending partway through a byte.
		BufferedImage bilevel = Images.bilevel(333, 40, -1);
		String gif = file("bw.gif");
		NIPLJ.encodeFromImage(bilevel, gif, new GifEncodeParam());
		assertArrayEquals(Images.rgb(bilevel), Images.page(gif, 1));

		BufferedImage colour = Images.colour(50, 40);
		String jpg = file("rgb.jpg");
		NIPLJ.encodeFromImage(colour, jpg, new JpegEncodeParam(95, 200, 150));
		int expected[] = Images.rgb(colour), decoded[] = Images.page(jpg, 1);
		// Compares blue, green and red separately by shifting 0, 8 and 16; for example, red 200
		// decoded as 190 passes (difference 10) and decoded as 188 fails (difference 12).
		for (int i = 0; i < expected.length; i++)
			for (int shift = 0; shift < 24; shift += 8)
				assertTrue(Math.abs((expected[i] >> shift & 255) - (decoded[i] >> shift & 255)) < 12, "pixel " + i);
		// The DPI is read from NIPLJ's static fields after the JPEG's decode just above, and it
		// must be the 200 and 150 given to JpegEncodeParam.
		assertEquals(200, NIPLJ.m_XDPI);
		assertEquals(150, NIPLJ.m_YDPI);
	}
}

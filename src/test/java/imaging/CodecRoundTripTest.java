/*
 * Writes test images through the library's encoders for TIFF, BMP, GIF and JPEG, or through the
 * JDK's writers and a hand-built PCX, then decodes them again and compares pixel arrays from
 * Images.rgb, which drops alpha, so only RGB has to survive. Each test keeps its files in the
 * JUnit temporary folder through file(). Besides round trips it checks that bad input is reported:
 * a TIFF page whose colour tag is rewritten, an HTML page that fails, a PNG cut in half and a
 * missing JPEG. Flip, rotate and negate are checked against pixel arrays built here by index
 * arithmetic.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.codec.bmp.BmpEncodeParam;
import com.garlevel.niplj.codec.gif.GifEncodeParam;
import com.garlevel.niplj.codec.html.HTMLDecodeParam;
import com.garlevel.niplj.codec.html.HTMLDecoder;
import com.garlevel.niplj.codec.jpeg.JpegEncodeParam;
import com.garlevel.niplj.codec.tif6.Tif6DecodeParam;
import com.garlevel.niplj.codec.tif6.Tif6Decoder;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStreamSource;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** What each encoder writes, the decoders read back to the same pixels. */
class CodecRoundTripTest
{
	/**
	 * JUnit sets a fresh folder before each test, so file names may repeat across tests without
	 * clashing.
	 */
	@TempDir
	Path dir;

	/**
	 * Resolves a name inside the temporary folder; the path string is what the library's
	 * file-based calls take.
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
		// Computed once from the source image; every compression in the loop must decode back to
		// exactly these values.
		int expected[] = Images.rgb(image);
		for (int compression : new int[] { 1, 2, 3, 4, 5, 32773 })
		{
			String tif = file("bw" + compression + ".tif");
			NIPLJ.encodeFromImage(image, tif, new Tif6EncodeParam(compression));
			// Reads the compression tag of page 1, so a file written in another compression than
			// the one asked for fails here even when its pixels come back right.
			assertEquals(compression, NIPLJ.getCompressionType(tif, 1));
			assertArrayEquals(expected, Images.page(tif, 1), "compression " + compression);
		}
	}

	/**
	 * The timeout runs the test in its own thread, so an encoder that never returns on a tiny
	 * strip fails after 20 seconds instead of hanging the run.
	 */
	@Test
	@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void tinyBilevelTiffIsWritten() throws Exception
	{
		// 3 x 3 pixels: a strip of 3 bytes, less than the compressors' starting buffer divisor
		BufferedImage image = Images.bilevel(3, 3, -1);
		for (int compression : new int[] { 3, 4, 5, 32773 })
		{
			String tif = file("tiny" + compression + ".tif");
			NIPLJ.encodeFromImage(image, tif, new Tif6EncodeParam(compression));
			assertArrayEquals(Images.rgb(image), Images.page(tif, 1), "compression " + compression);
		}
	}

	@Test
	void colourTiffAndBmp() throws Exception
	{
		BufferedImage image = Images.colour(50, 40);
		int expected[] = Images.rgb(image);
		// Only these three codes are tried on the 24-bit image; the others appear in the bi-level
		// test alone.
		for (int compression : new int[] { 1, 5, 32773 })
		{
			String tif = file("rgb" + compression + ".tif");
			NIPLJ.encodeFromImage(image, tif, new Tif6EncodeParam(compression));
			assertArrayEquals(expected, Images.page(tif, 1), "compression " + compression);
		}
		String bmp = file("rgb.bmp");
		NIPLJ.encodeFromImage(image, bmp, new BmpEncodeParam());
		// getFileFormat takes a URL, so the path is turned into a file URL first; the detected
		// format must be BMP.
		assertEquals(NIPLJ.BMP_FORMAT, NIPLJ.getFileFormat(new File(bmp).toURI().toURL()));
		assertArrayEquals(expected, Images.page(bmp, 1));

		String converted = file("fromBmp.tif");
		// Decodes page 1 of the BMP as ARGB (128) and writes it straight out as a TIFF with
		// compression 5; the result must hold the same pixels as the source image.
		NIPLJ.convert(bmp, converted, new DecodeParam(1, 128), new Tif6EncodeParam(5));
		assertArrayEquals(expected, Images.page(converted, 1));
	}

	@Test
	void gifKeepsPaletteAndJpegComesClose() throws Exception
	{
		// 333 pixels wide, so each row ends part way through a byte, as in the TIFF test.
		BufferedImage bilevel = Images.bilevel(333, 40, -1);
		String gif = file("bw.gif");
		NIPLJ.encodeFromImage(bilevel, gif, new GifEncodeParam());
		assertArrayEquals(Images.rgb(bilevel), Images.page(gif, 1));

		BufferedImage colour = Images.colour(50, 40);
		String jpg = file("rgb.jpg");
		// Quality 95 and resolutions 200 by 150, which the asserts at the end read back.
		NIPLJ.encodeFromImage(colour, jpg, new JpegEncodeParam(95, 200, 150));
		int expected[] = Images.rgb(colour), decoded[] = Images.page(jpg, 1);
		// JPEG is lossy, so each channel is compared with a tolerance: shifts 0, 8 and 16 pick
		// blue, green and red, and a difference of 12 or more in any of them fails; 200 against
		// 211 passes, 200 against 212 fails.
		for (int i = 0; i < expected.length; i++)
			for (int shift = 0; shift < 24; shift += 8)
				assertTrue(Math.abs((expected[i] >> shift & 255) - (decoded[i] >> shift & 255)) < 12, "pixel " + i);
		// m_XDPI and m_YDPI are read from the NIPLJ class after Images.page decoded the JPEG, so
		// the horizontal and vertical resolutions given to the encoder must come back each in its
		// place, not swapped.
		assertEquals(200, NIPLJ.m_XDPI);
		assertEquals(150, NIPLJ.m_YDPI);
	}

	@Test
	void sixteenColourGifAndPcxConvertToEachFormat() throws Exception
	{
		// 101 pixels of 4 bits each: rows end in the middle of a byte.
		BufferedImage image = Images.sixteenColours(101, 43);
		int expected[] = Images.rgb(image);
		String gif = file("in.gif"), pcx = file("in.pcx");
		Images.writeGif(image, gif);
		Images.writePcx(image, pcx);
		for (String in : new String[] { gif, pcx })
			for (EncodeParam param : new EncodeParam[] { new Tif6EncodeParam(5), new BmpEncodeParam(), new GifEncodeParam() })
			{
				// The output name adds the parameter class's simple name to the input path, so the
				// six conversions never write the same file.
				String out = in + "." + param.getClass().getSimpleName();
				// Page 1 is decoded packed (0); readBack gives the writes that finish on another
				// thread time to complete.
				NIPLJ.convert(in, out, new DecodeParam(1, 0), param);
				assertArrayEquals(expected, readBack(out, expected), out);
			}

		// JPEG goes through AWT, so the PCX decoder hands it ARGB (128); the JDK's own encoder gives the same
		String jpg = file("pcx.jpg"), own = file("own.jpg");
		NIPLJ.convert(pcx, jpg, new DecodeParam(1, 128), new JpegEncodeParam(75, 72, 72));
		// The 4-bit image is drawn into a 24-bit RGB image so the JDK writer encodes the same
		// colours the PCX decode gives.
		BufferedImage rgb = new BufferedImage(101, 43, BufferedImage.TYPE_INT_RGB);
		rgb.createGraphics().drawImage(image, 0, 0, null);
		ImageIO.write(rgb, "jpeg", new File(own));
		assertArrayEquals(Images.rgb(ImageIO.read(new File(own))), Images.rgb(ImageIO.read(new File(jpg))));
	}

	@Test
	void ycbcrTiffIsRefusedAsUnsupported() throws Exception
	{
		String tif = file("ycbcr.tif");
		NIPLJ.encodeFromImage(Images.colour(50, 40), tif, new Tif6EncodeParam(1));
		// the same 24-bit page, its photometric interpretation (tag 262) set to YCbCr (6)
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(Path.of(tif))).order(ByteOrder.LITTLE_ENDIAN);
		// Walks the first IFD of the little-endian file: its offset is the int at byte 4, its
		// entry count the short at that offset, and each 12-byte entry starts with its tag, a
		// short value sitting at byte 8 of the entry. With the IFD at 8 and 10 entries, entries
		// are read at 10, 22 and so on up to 118.
		for (int ifd = b.getInt(4), e = ifd + 2; e < ifd + 2 + 12 * b.getShort(ifd); e += 12)
			if (b.getShort(e) == 262)
				b.putShort(e + 8, (short) 6);
		// The whole buffer goes back with only that value changed, so every offset in the file
		// stays valid.
		Files.write(Path.of(tif), b.array());
		// The decoder is built directly on the file's stream, asking for page 1 as ARGB, so
		// decode() itself must throw.
		Tif6Decoder decoder = new Tif6Decoder(new Tif6DecodeParam(1, 128, 0), new RandomInputStreamSource(tif).getStream());
		assertThrows(NGIMException.class, decoder::decode);
	}

	@Test
	void htmlPageThatFailsIsReportedNotReturned() throws Exception
	{
		// addNotify makes the frame displayable without showing it; the decoder gets it through
		// HTMLDecodeParam.
		Frame frame = new Frame();
		frame.setSize(300, 200);
		frame.addNotify();
		String styled = "<html><head><style>.t { color: #ff0000 }</style></head><body><h1 class=\"t\">Hello</h1>";
		try
		{
			// The same page without the image decodes to an image, so the failure below comes from
			// the image tag alone.
			assertNotNull(html(frame, styled + "</body></html>"));
			// an image tag with no source ends the decode after the heading is drawn
			assertThrows(Exception.class, () -> html(frame, styled + "<img width=\"20\"></body></html>"));
		}
		finally
		{
			// Disposed in finally so the frame's native resources are released even when an
			// assertion fails.
			frame.dispose();
		}
	}

	@Test
	void bilevelPageFlipsRotatesAndNegates() throws Exception
	{
		// 101 x 43 pixels, decoded packed (0): rows end inside a byte
		int w = 101, h = 43;
		BufferedImage image = Images.bilevel(w, h, -1);
		String bmp = file("bw.bmp");
		ImageIO.write(image, "bmp", new File(bmp));
		int source[] = Images.rgb(image), flipped[] = new int[w * h], turned[] = new int[w * h], negated[] = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
			{
				// A horizontal flip keeps the row and mirrors x: with w = 101, x = 0 lands at 100
				// and x = 100 at 0.
				flipped[y * w + w - 1 - x] = source[y * w + x];
				// a quarter turn clockwise: h pixels wide, pixel (x, y) goes to (h - 1 - y, x)
				turned[x * h + h - 1 - y] = source[y * w + x];
				// ~ inverts all 32 bits and the mask keeps the 24 RGB ones, so white 0xFFFFFF
				// becomes 0 and black 0 becomes 0xFFFFFF, matching Images.rgb, which also drops
				// alpha.
				negated[y * w + x] = ~source[y * w + x] & 0xFFFFFF;
			}
		// Each operation gets its own fresh decode, so no result depends on another operation's
		// output.
		assertArrayEquals(flipped, Images.rgb(NIPLJ.flip(NIPLJ.decodeToImage(bmp, new DecodeParam(1, 0)), NIPLJ.FLIP_HORIZONTAL)));
		assertArrayEquals(turned, Images.rgb(NIPLJ.rotate(NIPLJ.decodeToImage(bmp, new DecodeParam(1, 0)), 90)));
		assertArrayEquals(negated, Images.rgb(NIPLJ.negate(NIPLJ.decodeToImage(bmp, new DecodeParam(1, 0)))));
	}

	@Test
	void jpegIntoTiffFromAMissingFileIsReported()
	{
		// A missing input must come out as an IOException, not a silent return.
		assertThrows(IOException.class, () -> NIPLJ.convertJPEGIntoTif6(file("missing.jpg"), file("missing.tif")));
	}

	/**
	 * Each operation must throw, not wait; the timeout turns a wait on pixels that never complete
	 * into a failure.
	 */
	@Test
	@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void imageCutShortIsReportedByEachOperation() throws Exception
	{
		// a PNG whose second half is missing: its decoder stops with an error after some rows
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(Images.colour(200, 150), "png", png);
		// Keeps the first half of the encoded bytes, rounding down for an odd length.
		byte half[] = Arrays.copyOf(png.toByteArray(), png.size() / 2);
		// A fresh Toolkit image is made for each call, so each operation starts its own decode of
		// the broken data.
		assertThrows(NGIMException.class, () -> NIPLJ.flip(Toolkit.getDefaultToolkit().createImage(half), NIPLJ.FLIP_HORIZONTAL));
		assertThrows(NGIMException.class, () -> NIPLJ.rotate(Toolkit.getDefaultToolkit().createImage(half), 90));
		assertThrows(NGIMException.class, () -> NIPLJ.negate(Toolkit.getDefaultToolkit().createImage(half)));
		assertThrows(NGIMException.class, () -> NIPLJ.zoom(Toolkit.getDefaultToolkit().createImage(half), 50));
	}

	private static java.awt.Image html(Frame frame, String page) throws Exception
	{
		// Decodes with parameter 0 and the given frame; the third argument is a base URL string on
		// the loopback address.
		return new HTMLDecoder(new HTMLDecodeParam(0, frame), new ByteArrayInputStream(page.getBytes()), "http://127.0.0.1/omnidocs/").decode();
	}

	/** The file read back by javax.imageio; from a GIF the TIFF and BMP are written on AWT's image fetcher thread, so it waits a little for them. */
	private static int[] readBack(String file, int expected[]) throws Exception
	{
		int pixels[] = null;
		// Up to 50 reads, the first at once and the rest 100 ms apart, so about 4.9 seconds at
		// most; the loop stops as soon as the pixels match.
		for (int i = 0; i < 50 && !Arrays.equals(expected, pixels); i++)
		{
			Thread.sleep(i == 0 ? 0 : 100);
			try
			{
				// A file still being written may fail to parse or make ImageIO.read return null,
				// which Images.rgb cannot grab; either case ends in the catch and the next try.
				pixels = Images.rgb(ImageIO.read(new File(file)));
			}
			catch (Exception notWholeYet)
			{
			}
		}
		// Returns the last read even if it never matched, or null if no read succeeded, so the
		// caller's assertArrayEquals reports the difference.
		return pixels;
	}
}

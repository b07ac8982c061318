/*
 * Writes blank white Group 4 TIFFs and judges WaterMarkEx output by counting pixels that are not
 * pure white. Text placed on page 2 of a two-page file must appear in a band around its anchor and
 * nowhere else. Tiled text on a single page given as bytes must darken a fair share of it.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.watermark.WaterMarkEx;

import java.awt.Font;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** WaterMarkEx draws onto the pixels of the page it is given, and only there. */
class WaterMarkTest
{
	@TempDir
	Path dir;

	private static int dark(int rgb[], int width, int top, int bottom)
	{
		// Counts the non-white pixels in rows top to bottom - 1 of a row-major array; for a
		// 300-wide page, rows 10 to 60 are indices 3000 to 17999.
		int n = 0;
		for (int i = top * width; i < bottom * width; i++)
			if (rgb[i] != 0xFFFFFF)
				n++;
		return n;
	}

	@Test
	void textOnOnePageOfATiff() throws Exception
	{
		String source = new File(dir.toFile(), "white.tif").getPath();
		String page = new File(dir.toFile(), "page.tif").getPath();
		// Images.white puts its bar at x = 10 * width, past the right edge, so both pages come out
		// fully white.
		NIPLJ.encodeFromImage(Images.white(300, 120), source, new Tif6EncodeParam(4));
		NIPLJ.encodeFromImage(Images.white(300, 120), page, new Tif6EncodeParam(4));
		Tif6.appendTif6IntoTif6(page, source);

		String marked = new File(dir.toFile(), "marked.tif").getPath();
		// The 2 picks the page to mark, counting from 1: page 1 must stay white and page 2 gains
		// the text.
		new WaterMarkEx().writeString(source, "HELLO", new Point(10, 50), new Font("SansSerif", Font.BOLD, 12), 2, marked);

		assertEquals(2, Tif6.getPageCount(marked));
		int first[] = Images.page(marked, 1), second[] = Images.page(marked, 2);
		assertEquals(0, dark(first, 300, 0, 120));
		// A 12-point word anchored at y = 50 must darken more than 300 pixels in rows 10 to 59,
		// while rows 70 onward stay white, so the text appears only once down the page.
		assertTrue(dark(second, 300, 10, 60) > 300, "text drawn where asked");
		assertEquals(0, dark(second, 300, 70, 120));
	}

	@Test
	void tiledTextOnTiffBytes() throws Exception
	{
		ByteArrayOutputStream white = new ByteArrayOutputStream();
		NIPLJ.encodeFromImage(Images.white(800, 600), white, new Tif6EncodeParam(4));

		// Takes and returns the TIFF as bytes; the only check is more than 500 dark pixels on the
		// 800 by 600 page.
		byte marked[] = new WaterMarkEx().WriteWaterMark(white.toByteArray(), "CONFIDENTIAL",
				new Font("SansSerif", Font.BOLD, 12), 30, 2, 2.0);

		Path file = dir.resolve("tiled.tif");
		Files.write(file, marked);
		assertTrue(dark(Images.page(file.toString(), 1), 800, 0, 600) > 500);
	}
}

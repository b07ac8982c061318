/*
 * Makes white TIFF pages with the library, watermarks them through WaterMarkEx, and counts
 * non-white pixels in bands of rows to see where ink landed. One test marks page 2 of a two-page
 * file and checks that page 1 stays white, one tiles text over TIFF bytes in memory, and one gives
 * a watermark image cut short and expects an NGIMException.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.watermark.WaterMarkEx;

import java.awt.Font;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** WaterMarkEx draws onto the pixels of the page it is given, and only there. */
class WaterMarkTest
{
	@TempDir
	Path dir;

	private static int dark(int rgb[], int width, int top, int bottom)
	{
		// Counts pixels in rows top to bottom - 1 that are not exactly white, so grey edges of
		// text count too; rows 10 to 60 of a 300-wide page are indices 3000 to 17999.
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
		NIPLJ.encodeFromImage(Images.white(300, 120), source, new Tif6EncodeParam(4));
		NIPLJ.encodeFromImage(Images.white(300, 120), page, new Tif6EncodeParam(4));
		// Appending the second white page gives a two-page source.
		Tif6.appendTif6IntoTif6(page, source);

		String marked = new File(dir.toFile(), "marked.tif").getPath();
		// The 2 is the page: the asserts below expect only page 2 to change.
		new WaterMarkEx().writeString(source, "HELLO", new Point(10, 50), new Font("SansSerif", Font.BOLD, 12), 2, marked);

		assertEquals(2, Tif6.getPageCount(marked));
		int first[] = Images.page(marked, 1), second[] = Images.page(marked, 2);
		// Page 1 must have no dark pixel at all.
		assertEquals(0, dark(first, 300, 0, 120));
		assertTrue(dark(second, 300, 10, 60) > 300, "text drawn where asked");
		// Nothing may be drawn from row 70 down, well below the text placed at y = 50.
		assertEquals(0, dark(second, 300, 70, 120));
	}

	@Test
	void tiledTextOnTiffBytes() throws Exception
	{
		ByteArrayOutputStream white = new ByteArrayOutputStream();
		// The white page is encoded into memory, since WriteWaterMark takes and returns bytes.
		NIPLJ.encodeFromImage(Images.white(800, 600), white, new Tif6EncodeParam(4));

		byte marked[] = new WaterMarkEx().WriteWaterMark(white.toByteArray(), "CONFIDENTIAL",
				new Font("SansSerif", Font.BOLD, 12), 30, 2, 2.0);

		Path file = dir.resolve("tiled.tif");
		Files.write(file, marked);
		// More than 500 dark pixels anywhere on the 800 x 600 page.
		assertTrue(dark(Images.page(file.toString(), 1), 800, 0, 600) > 500);
	}

	@Test
	@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void watermarkImageCutShortIsReported() throws Exception
	{
		// a progressive JPEG cut short in the header of its second scan: its decoder stops with an
		// error after the first scan's rows
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// MODE_DEFAULT makes the writer emit a progressive image in several scans, which the
		// search below needs.
		param.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
		try (ImageOutputStream out = ImageIO.createImageOutputStream(jpeg))
		{
			writer.setOutput(out);
			writer.write(null, new IIOImage(Images.colour(200, 150), null, null), param);
		}
		byte whole[] = jpeg.toByteArray();
		int scans = 0, cut = 0;
		// Finds the second FF DA marker; cut = i + 6 keeps the 2 marker bytes, the 2-byte length
		// and 2 more header bytes.
		for (int i = 0; cut == 0; i++)
			if ((whole[i] & 0xFF) == 0xFF && (whole[i + 1] & 0xFF) == 0xDA && ++scans == 2)
				cut = i + 6;
		Path mark = dir.resolve("mark.jpg");
		Files.write(mark, Arrays.copyOf(whole, cut));
		ByteArrayOutputStream white = new ByteArrayOutputStream();
		NIPLJ.encodeFromImage(Images.white(300, 120), white, new Tif6EncodeParam(4));

		// This overload takes the watermark image's path and a position; the timeout fails the
		// test if the decode waits instead of throwing.
		assertThrows(NGIMException.class, () -> new WaterMarkEx().WriteWaterMark(white.toByteArray(), mark.toString(), new Point(10, 10)));
	}
}

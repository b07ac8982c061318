/*
 * Builds five one-page TIFFs, each with a bar at its own position, assembles them into one
 * document with append and insert, removes pages and extracts single pages to a file and to a
 * stream. After each step pages() reads the bars back into a string, so the expected page order is
 * written as digits. The second test adds private tag groups to a page and checks that an
 * extracted page keeps them.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;
import com.garlevel.niplj.io.RandomOutputStreamSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tif6 counts, appends, inserts, deletes and extracts the pages of a multi-page TIFF. */
class Tif6PagesTest
{
	@TempDir
	Path dir;

	private String file(String name)
	{
		return new File(dir.toFile(), name).getPath();
	}

	/** The bar of each page (page k of the test carries its bar at x = 10 * k), page by page. */
	private String pages(String tif) throws Exception
	{
		StringBuilder marks = new StringBuilder();
		// The page count is asked for again on each pass; the file does not change inside the
		// loop.
		for (int page = 1; page <= Tif6.getPageCount(tif); page++)
		{
			int rgb[] = Images.page(tif, page);
			// Pages are 80 wide, so 20 * 80 starts row 20, inside a bar spanning rows 5 to 44 of a
			// 50-row page; the probe at 10 * mark + 3 falls inside the 8-pixel bar. For mark 3 the
			// index is 1600 + 33 = 1633, and only a black (0) pixel counts.
			for (int mark = 0; mark < 7; mark++)
				if (rgb[20 * 80 + 10 * mark + 3] == 0)
					marks.append(mark);
		}
		return marks.toString();
	}

	@Test
	void pageOperations() throws Exception
	{
		for (int mark = 0; mark < 5; mark++)
			NIPLJ.encodeFromImage(Images.bilevel(80, 50, mark), file("p" + mark + ".tif"), new Tif6EncodeParam(4));
		String doc = file("doc.tif");
		// The document starts as a copy of page 0, so the single-page files stay unchanged for the
		// inserts below.
		Files.copy(Path.of(file("p0.tif")), Path.of(doc));

		Tif6.appendTif6IntoTif6(file("p1.tif"), doc);
		Tif6.appendTif6IntoTif6(file("p2.tif"), doc);
		assertEquals(3, Tif6.getPageCount(doc));
		assertEquals("012", pages(doc));

		// Inserting at 1 puts the page before the second one, so insert positions count from 0.
		Tif6.insertTif6IntoTif6(file("p3.tif"), doc, 1);
		assertEquals("0312", pages(doc));
		Tif6.insertTif6IntoTif6(file("p4.tif"), doc, 0);
		assertEquals("40312", pages(doc));

		// Deleting page 2 of 40312 removes the 0, so delete counts pages from 1.
		Tif6.deletePageTif6(doc, 2);
		assertEquals("4312", pages(doc));
		Tif6.deletePageTif6(doc, 1);
		assertEquals("312", pages(doc));

		// Page 2 of 312 is the 1, so retrieve also counts from 1.
		Tif6.retrieveTif6Page(doc, 2, file("second.tif"));
		assertEquals("1", pages(file("second.tif")));
		// a page past the end is refused and the document stays as it was
		assertThrows(NGIMException.class, () -> Tif6.deletePageTif6(doc, 4));
		assertEquals("312", pages(doc));
		ByteArrayOutputStream third = new ByteArrayOutputStream();
		// The stream overload writes the same page into memory, which is then saved to a file to
		// be read back.
		Tif6.retrieveTif6Page(doc, 3, third);
		Files.write(Path.of(file("third.tif")), third.toByteArray());
		assertEquals("2", pages(file("third.tif")));
	}

	@Test
	void privateGroupsGoWithAnExtractedPage() throws Exception
	{
		NIPLJ.encodeFromImage(Images.bilevel(80, 50, 1), file("p.tif"), new Tif6EncodeParam(4));
		// Each step writes a new file from the previous one, adding group 0 and then group 1.
		putGroup(file("p.tif"), file("one.tif"), 0, "first");
		putGroup(file("one.tif"), file("two.tif"), 1, "second");
		assertEquals("first second ", groups(file("two.tif")));

		Tif6.retrieveTif6Page(file("two.tif"), 1, file("copy.tif"));
		assertEquals("1", pages(file("copy.tif")));
		assertEquals("first second ", groups(file("copy.tif")));
	}

	private static void putGroup(String in, String out, int group, String data) throws Exception
	{
		// The output is closed by hand before the next step reads this file.
		RandomOutputStream output = new RandomOutputStreamSource(out).getStream();
		new Tif6().putPrivateTagInfo(new RandomInputStreamSource(in).getStream(), output, (short) -535, (short) group, -1, data.getBytes());
		output.close();
	}

	/** The data of each group in the private group table (tag 65000) of a little-endian TIFF's first page. */
	private static String groups(String tif) throws Exception
	{
		byte file[] = Files.readAllBytes(Path.of(tif));
		ByteBuffer b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
		StringBuilder data = new StringBuilder();
		// Same IFD walk as the colour-tag test: offset at byte 4, entry count at that offset,
		// 12-byte entries after it. The tag is masked to its unsigned value because 65000 does not
		// fit a signed short; that entry's value is the offset of a table TOTAL_LEN_GP_CODE_TABLE
		// bytes long, read in 10-byte entries, where a zero int at byte 2 marks an empty slot.
		for (int ifd = b.getInt(4), e = ifd + 2; e < ifd + 2 + 12 * b.getShort(ifd); e += 12)
			if ((b.getShort(e) & 0xFFFF) == 65000)
				for (int entry = b.getInt(e + 8); entry < b.getInt(e + 8) + Tif6.TOTAL_LEN_GP_CODE_TABLE; entry += 10)
					if (b.getInt(entry + 2) != 0)
					{
						// In a used slot the int at byte 6 points to a record whose length is at
						// byte 2 and data offset at byte 6.
						int at = b.getInt(entry + 6);
						// Data is appended in table order with a space after each, hence the
						// trailing space in the expected strings.
						data.append(new String(file, b.getInt(at + 6), b.getInt(at + 2))).append(' ');
					}
		return data.toString();
	}
}

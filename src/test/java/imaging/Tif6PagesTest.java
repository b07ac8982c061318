package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
		for (int page = 1; page <= Tif6.getPageCount(tif); page++)
		{
			int rgb[] = Images.page(tif, page);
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
		Files.copy(Path.of(file("p0.tif")), Path.of(doc));

		Tif6.appendTif6IntoTif6(file("p1.tif"), doc);
		Tif6.appendTif6IntoTif6(file("p2.tif"), doc);
		assertEquals(3, Tif6.getPageCount(doc));
		assertEquals("012", pages(doc));

		Tif6.insertTif6IntoTif6(file("p3.tif"), doc, 1);
		assertEquals("0312", pages(doc));
		Tif6.insertTif6IntoTif6(file("p4.tif"), doc, 0);
		assertEquals("40312", pages(doc));

		Tif6.deletePageTif6(doc, 2);
		assertEquals("4312", pages(doc));
		Tif6.deletePageTif6(doc, 1);
		assertEquals("312", pages(doc));

		Tif6.retrieveTif6Page(doc, 2, file("second.tif"));
		assertEquals("1", pages(file("second.tif")));
		// a page past the end is refused and the document stays as it was
		assertThrows(NGIMException.class, () -> Tif6.deletePageTif6(doc, 4));
		assertEquals("312", pages(doc));
		ByteArrayOutputStream third = new ByteArrayOutputStream();
		Tif6.retrieveTif6Page(doc, 3, third);
		Files.write(Path.of(file("third.tif")), third.toByteArray());
		assertEquals("2", pages(file("third.tif")));
	}
}

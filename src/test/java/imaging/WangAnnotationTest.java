/*
 * Builds annotation data by hand in a little-endian buffer: a short header, then for each mark an
 * attributes block followed by named blocks, three marks in all. One test converts it into
 * annotation objects, one saves those objects through NG_Annotations and converts the saved bytes
 * again, and one embeds the data as tag 32932 of a minimal TIFF and converts that page into an INI
 * file. The buffer is an instance field; JUnit makes a new test instance for each test method by
 * default, so each call to annotations() starts at position 0.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.annotations.BaseAnnotations;
import com.garlevel.annotations.FreetextAnnotation;
import com.garlevel.annotations.LineAnnotation;
import com.garlevel.annotations.NG_Annotations;
import com.garlevel.annotations.RectangleAnnotation;
import com.garlevel.wang.WangAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Wang annotation data (TIFF tag 32932) becomes the viewer's annotations and its annotation INI. */
class WangAnnotationTest
{
	@TempDir
	Path dir;

	/**
	 * 2048 bytes is more than the three marks need; annotations() copies out only the part
	 * written.
	 */
	private final ByteBuffer wang = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);

	/** A mark's attributes block: type, bounds, colour (0xRRGGBB), line size 2, font 18, face. */
	private void mark(int type, int x1, int y1, int x2, int y2, int rgb)
	{
		// 5 and 164 precede the block, 164 being the count of bytes after them: 20 for type and
		// bounds, 8 for colour, 20, 28 with the font size, 32 for the face and 56 at the end.
		wang.putInt(5).putInt(164).putInt(type).putInt(x1).putInt(y1).putInt(x2).putInt(y2);
		// The colour goes out low byte first: 0xFF0000 is written as 00 00 FF 00.
		wang.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16)).put((byte) 0).putInt(0);
		wang.putInt(0).putInt(0).putInt(2).putInt(0).putInt(0);
		wang.putInt(18).putInt(0).putInt(0).putInt(0).putInt(400).put(new byte[8]);
		wang.put(Arrays.copyOf("Arial".getBytes(), 32));
		wang.putInt(0).putInt(1000000000).putInt(1).putInt(0).put(new byte[40]);
		// Each mark is followed by its group name block.
		named("OiGroup", "[Untitled]\0".getBytes());
	}

	private void named(String name, byte data[])
	{
		// 6 and 12 precede each named block, 12 being the 8-byte name plus the 4-byte length;
		// copyOf pads a short name with zeros and cuts a long one to 8 bytes.
		wang.putInt(6).putInt(12).put(Arrays.copyOf(name.getBytes(), 8)).putInt(data.length).put(data);
	}

	private static byte[] ints(int... values)
	{
		ByteBuffer b = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : values)
			b.putInt(v);
		return b.array();
	}

	/** A line, a text box and a rectangle, as a Wang viewer stores them. */
	private byte[] annotations()
	{
		wang.putInt(0).putInt(1);
		mark(3, 10, 20, 110, 70, 0xFF0000);
		named("OiAnoDat", ints(2, 2, 0, 0, 100, 50));
		mark(7, 30, 80, 200, 120, 0x0000FF);
		// 13 bytes: CR LF separates the two lines and a NUL ends the text.
		byte text[] = "Hello\r\nWorld\0".getBytes();
		// Four ints, the last being the text length, take 16 bytes before the text, so the block
		// data is 16 + 13 = 29 bytes.
		named("OiAnText", ByteBuffer.allocate(16 + text.length).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(0).putInt(0).putInt(72000).putInt(text.length).put(text).array());
		mark(5, 5, 6, 50, 40, 0x00FF00);
		// Only the bytes written so far are returned, not the whole 2048.
		return Arrays.copyOf(wang.array(), wang.position());
	}

	@Test
	void wangDataToAnnotations()
	{
		WangAnnotation converter = new WangAnnotation(annotations(), null);
		// Set before convertToWang so the marks are kept in annotationGroup as objects, which the
		// asserts read.
		converter.m_returnAsAnnotationVector = true;
		assertEquals(1, converter.convertToWang());

		// Marks come out in the order they were written: line, text box, rectangle.
		Vector marks = converter.annotationGroup.m_Annotation_Group_Vector;
		assertEquals(3, marks.size());
		LineAnnotation line = (LineAnnotation) marks.elementAt(0);
		assertEquals(Arrays.asList(10, 20, 110, 70, 0xFF0000, 2),
				Arrays.asList(line.x_startPoint, line.y_startPoint, line.x_endPoint, line.y_endPoint, line.color, line.thickness));
		FreetextAnnotation text = (FreetextAnnotation) marks.elementAt(1);
		// The text is split at CR LF, and the closing NUL does not show up in the last line.
		assertEquals(Arrays.asList("Hello", "World"), text.subStrings);
		assertEquals(0x0000FF, text.color);
		BaseAnnotations rectangle = (RectangleAnnotation) marks.elementAt(2);
		assertEquals(Arrays.asList(5, 6, 50, 40, 0x00FF00),
				Arrays.asList(rectangle.x_startPoint, rectangle.y_startPoint, rectangle.x_endPoint, rectangle.y_endPoint, rectangle.color));
	}

	@Test
	void wangDataSavedBackKeepsTheMarksAndTheirTimes() throws Exception
	{
		WangAnnotation read = new WangAnnotation(annotations(), null);
		read.m_returnAsAnnotationVector = true;
		assertEquals(1, read.convertToWang());
		// The group is added before its annotations, and setAnnotationsVector comes before saving.
		NG_Annotations annotations = new NG_Annotations("http://127.0.0.1/", null, true, null, null);
		annotations.addAnnotationGroup("Wang");
		for (Object mark : read.annotationGroup.m_Annotation_Group_Vector)
			annotations.addAnnotation((BaseAnnotations) mark);
		annotations.setAnnotationsVector();
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// The saved bytes are fed back to the converter as annotation data.
		annotations.saveAnnotations(new DataOutputStream(saved), true);

		WangAnnotation again = new WangAnnotation(saved.toByteArray(), null);
		again.m_returnAsAnnotationVector = true;
		assertEquals(1, again.convertToWang());
		Vector before = read.annotationGroup.m_Annotation_Group_Vector, after = again.annotationGroup.m_Annotation_Group_Vector;
		assertEquals(3, after.size());
		for (int i = 0; i < 3; i++)
		{
			BaseAnnotations was = (BaseAnnotations) before.elementAt(i), is = (BaseAnnotations) after.elementAt(i);
			// Each saved mark must come back as the same class in the same position, and its time
			// within 86400000 ms, one day, of the first read.
			assertEquals(was.getClass(), is.getClass());
			// each time read is moved on by a count of seconds that grows with every read, to keep the times apart
			assertTrue(Math.abs(is.m_Date.getTime() - was.m_Date.getTime()) < 86400000, was.m_Date + " saved as " + is.m_Date);
		}
	}

	@Test
	void wangTagOfATiffPageToIni() throws Exception
	{
		byte data[] = annotations();
		// a little-endian TIFF whose only page holds the Wang tag
		ByteBuffer tiff = ByteBuffer.allocate(26 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		// 8 bytes of header, a 2-byte entry count, one 12-byte entry and a 4-byte zero next-IFD
		// offset make 26, where the annotation data starts.
		tiff.put("II".getBytes()).putShort((short) 42).putInt(8).putShort((short) 1);
		// 0x80A4 is 32932; the entry gives type 7, the data length and offset 26, then the zero
		// offset ends the IFD chain.
		tiff.putShort((short) 0x80A4).putShort((short) 7).putInt(data.length).putInt(26).putInt(0).put(data);
		Path tif = dir.resolve("annotated.tif"), ini = dir.resolve("annotations.ini");
		Files.write(tif, tiff.array());

		WangAnnotation converter = new WangAnnotation(tif.toString(), 1, ini.toString());
		// The group name is set before Convert runs.
		converter.annotationGroup.m_sAnnotation_Group_Name = "Wang";
		// Convert reads page 1 of the file and writes the INI to the given path, returning 1 here.
		assertEquals(1, converter.Convert());

		String text = Files.readString(ini);
		assertTrue(text.contains("[WangAnnotationHeader]\nTotalAnnotations=3\nNoOfFreetext=1\nNoOfLine=1\nNoOfRectangle=1\n"), text);
		// The line was stored as 0xFF0000 yet the INI shows 255, that is 0x0000FF, the same value
		// with red and blue swapped; 65280 below is 0x00FF00 either way.
		assertTrue(text.contains("[WangLine1]\nX1=10\nY1=20\nX2=110\nY2=70\nColor=255\n"), text);
		assertTrue(text.contains("[WangFreetext1]\nX1=30\nY1=80\n"), text);
		// The two lines split at CR LF come out numbered, followed by their count.
		assertTrue(text.contains("Line1=Hello\nLine2=World\nLinesOfText=2\n"), text);
		assertTrue(text.contains("[WangRectangle1]\nX1=5\nY1=6\nX2=50\nY2=40\nColor=65280\n"), text);
	}
}

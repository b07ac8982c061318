/*
 * Builds a two-page Group 4 TIFF and turns it into a PDF with NGIP_PDFImplementation, then checks
 * the page count with iText and that PdfUtils classifies the result as an image PDF. It also
 * checks that PdfEncoder writes it out encrypted, keeping only the chosen permissions. A second
 * test writes a text-only PDF with iText, and PdfUtils must not classify it as an image PDF.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.jbig2.PdfUtils;
import com.garlevel.niplj.codec.pdf.NGIP_PDFImplementation;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.omni.pdf.encoder.PdfEncoder;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The PDF pieces the conversion and download servlets use. */
class PdfTest
{
	@TempDir
	Path dir;

	@Test
	void multiPageTiffBecomesImagePdfWithPermissions() throws Exception
	{
		// Each one-page file carries a single bar, at x = 10 for the first and x = 20 for the
		// second; appending the second onto the first leaves doc.tif with two pages.
		String tif = new File(dir.toFile(), "doc.tif").getPath(), page = new File(dir.toFile(), "page.tif").getPath();
		NIPLJ.encodeFromImage(Images.bilevel(200, 100, 1), tif, new Tif6EncodeParam(4));
		NIPLJ.encodeFromImage(Images.bilevel(200, 100, 2), page, new Tif6EncodeParam(4));
		Tif6.appendTif6IntoTif6(page, tif);
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// convertImageToPDF takes the TIFF as a ByteArrayOutputStream, so the file's bytes are
		// copied into one.
		image.write(Files.readAllBytes(Path.of(tif)));

		ByteArrayOutputStream pdf = new NGIP_PDFImplementation().convertImageToPDF(image);
		assertEquals(2, new PdfReader(pdf.toByteArray()).getNumberOfPages());
		Path pdfFile = dir.resolve("doc.pdf");
		Files.write(pdfFile, pdf.toByteArray());
		// IsPDF_ImagePDF reads from a path, so the PDF bytes are written to disk first.
		assertTrue(new PdfUtils().IsPDF_ImagePDF(pdfFile.toString(), 0));

		ByteArrayOutputStream restricted = new ByteArrayOutputStream();
		// The assertion below fixes what these flags must produce: of the six permission bits it
		// masks, only printing and screen readers stay set, and the document must come out
		// encrypted.
		PdfEncoder.encodePDF(pdf, restricted, false, false, false, true, true, true, false);
		PdfReader reader = new PdfReader(restricted.toByteArray());
		assertTrue(reader.isEncrypted());
		assertEquals(PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_SCREENREADERS,
				reader.getPermissions() & (PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_SCREENREADERS | PdfWriter.ALLOW_COPY
						| PdfWriter.ALLOW_MODIFY_CONTENTS | PdfWriter.ALLOW_ASSEMBLY | PdfWriter.ALLOW_MODIFY_ANNOTATIONS));
	}

	@Test
	void pdfWithTextIsNoImagePdf() throws Exception
	{
		Path pdf = dir.resolve("text.pdf");
		Document document = new Document();
		PdfWriter.getInstance(document, Files.newOutputStream(pdf));
		document.open();
		// A single paragraph gives a page whose content is text, not an image.
		document.add(new Paragraph("text"));
		document.close();
		assertFalse(new PdfUtils().IsPDF_ImagePDF(pdf.toString(), 0));
	}
}

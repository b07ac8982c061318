package com.garlevel.niplj.codec.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.codec.TiffImage;

import java.io.ByteArrayOutputStream;

/**
 * Turns an image (every page of a TIFF, or one JPEG, GIF, PNG or BMP) into a PDF, one page per
 * image page at the image's size and resolution.
 */
public class NGIP_PDFImplementation
{
	/**
	 * @return the PDF, or null when the bytes hold no image that can be read.
	 */
	public ByteArrayOutputStream convertImageToPDF(ByteArrayOutputStream imageStream)
	{
		try
		{
			byte image[] = imageStream.toByteArray();
			boolean isTiff = image.length > 1 && image[0] == image[1] && (image[0] == 'I' || image[0] == 'M');
			RandomAccessFileOrArray tiff = null;
			int pages = 1;
			if (isTiff)
			{
				tiff = new RandomAccessFileOrArray(new RandomAccessSourceFactory().createSource(image));
				pages = TiffImage.getNumberOfPages(tiff);
			}

			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			Document document = new Document();
			PdfWriter.getInstance(document, pdf);
			document.setMargins(0, 0, 0, 0);
			for (int page = 1; page <= pages; page++)
			{
				Image pageImage = isTiff ? TiffImage.getTiffImage(tiff, page) : Image.getInstance(image);
				float width = pageImage.getWidth() * 72f / (pageImage.getDpiX() > 0 ? pageImage.getDpiX() : 72);
				float height = pageImage.getHeight() * 72f / (pageImage.getDpiY() > 0 ? pageImage.getDpiY() : 72);
				document.setPageSize(new Rectangle(width, height));
				if (page == 1)
					document.open();
				else
					document.newPage();
				pageImage.scaleAbsolute(width, height);
				pageImage.setAbsolutePosition(0, 0);
				document.add(pageImage);
			}
			document.close();
			return pdf;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}

package com.garlevel.niplj.codec.jbig2;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.IOException;

/**
 * Tells a PDF of scanned pages (images only) from one that holds text.
 */
public class PdfUtils
{
	/**
	 * @param pageNo the page to look at, 0 for every page
	 * @return true when the pages draw images and no text.
	 */
	public boolean IsPDF_ImagePDF(String fileName, int pageNo) throws IOException
	{
		PdfReader reader = new PdfReader(fileName);
		try
		{
			final int found[] = new int[2]; // images, text pieces
			RenderListener listener = new RenderListener()
			{
				public void beginTextBlock()
				{
				}

				public void renderText(TextRenderInfo info)
				{
					if (info.getText().trim().length() > 0)
						found[1]++;
				}

				public void endTextBlock()
				{
				}

				public void renderImage(ImageRenderInfo info)
				{
					found[0]++;
				}
			};
			PdfReaderContentParser parser = new PdfReaderContentParser(reader);
			int first = pageNo > 0 ? pageNo : 1;
			int last = pageNo > 0 ? pageNo : reader.getNumberOfPages();
			for (int page = first; page <= last; page++)
				parser.processContent(page, listener);
			return found[0] > 0 && found[1] == 0;
		}
		finally
		{
			reader.close();
		}
	}
}

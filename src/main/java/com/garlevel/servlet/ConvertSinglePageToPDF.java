/*
 * Serves a GET whose query string is strImageURL=<url> and returns the first page of that file as
 * a PDF. For TIFF, the page's data is taken from isTifJpegCompressed, or else extracted through
 * retrieveTif6Page, and then converted. For PDF, the first page is copied into a new document with
 * iText and sent unchanged. For any other format, the whole content is converted. The URL goes
 * through ConvertMultipageToPDF.checkImageUrl before any fetch. Failures are logged and answered
 * with 500 if the response is not committed; POST does nothing.
 */
package com.garlevel.servlet;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.pdf.NGIP_PDFImplementation;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConvertSinglePageToPDF extends HttpServlet {

	private static final long serialVersionUID = 1L;

    public ConvertSinglePageToPDF() {
        System.out.println("Constructor of ConvertSinglePageToPDF");
	}  	
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) 
                                                throws ServletException, IOException 
	{
	}	  	  	    	
    
    protected void doGet(HttpServletRequest request, HttpServletResponse response) 
                                                throws ServletException, IOException 
	{
        System.out.println("Starting method - doGet of ConvertSinglePageToPDF");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Scratch target for the TIFF page extraction; its bytes are copied into outputStream
        // afterwards.
        RandomOutputStream ros = new RandomOutputStream(new ByteArrayOutputStream());
        // Obtained before the try so the catch block can close it.
        ServletOutputStream sos = response.getOutputStream();        
        RandomInputStreamSource riss =null;
        byte[] data = null;
        try 
		{       		         
			String strImagetype = request.getQueryString();
			System.out.println("Received Query String: " + strImagetype);
			strImagetype = strImagetype.substring("strImageURL=".length());
			System.out.println("Final url to hit: " + strImagetype);

			// Only the first page is taken; the PDF branch checks it against the page count.
			int iPageNo = 1;
			URL imageUrl = new URL(strImagetype);
			ConvertMultipageToPDF.checkImageUrl(imageUrl, request);
			riss = new RandomInputStreamSource(imageUrl, 5000);
			Thread t = new Thread(riss);
			t.start();

			int iFileFormat = NIPLJ.getFileFormat(imageUrl);
			System.out.println("file format : " + iFileFormat + "\n");

			//TIFF
			if(iFileFormat == NIPLJ.TIFF_FORMAT)
			{
				// When this returns bytes, they become the page data directly. A null result means
				// the page is extracted into ros instead.
				data = Tif6.isTifJpegCompressed(riss.getStream(), iPageNo);
				if(data == null)
				{
					Tif6.retrieveTif6Page(riss.getStream(), iPageNo, ros);
					outputStream.write(ros.getByteSource());
				}
				else
				{
					outputStream.write(data);
				}
			}

			//PDF: copy the requested page into a new document
			if(iFileFormat == 9)
			{
				System.out.println("PDF1\n");
				// Reads the document from the URL itself rather than from riss.
				PdfReader pdfReader = new PdfReader(imageUrl);
				Document tempDocument = null;
				PdfImportedPage page = null;
				try
				{
					int iNoOfPages = pdfReader.getNumberOfPages();
					// With iPageNo fixed at 1, this only fires for a document with no pages.
					if(iPageNo > iNoOfPages)
						throw new NGIMException(-6009);

					// The new document takes the page's size with rotation applied, so the copied
					// page keeps its orientation.
					tempDocument = new Document(pdfReader.getPageSizeWithRotation(iPageNo));
					PdfCopy tempWriter = new PdfCopy(tempDocument, outputStream);
					tempDocument.open();
					page = tempWriter.getImportedPage(pdfReader, iPageNo);
					tempWriter.addPage(page);
					// Closing the document finishes writing the copied page into outputStream,
					// which is later sent without conversion.
					tempDocument.close();
					pdfReader.close();
					System.out.println("PDF2\n");
				}
				catch(Exception e)
				{
					// Releases the reader and document before rethrowing, so the outer catch still
					// answers with the 500.
					if(pdfReader != null)
						pdfReader.close();
					if(tempDocument != null)
						tempDocument.close();
					if(page != null)
						page = null;
					throw e;
				}
			}
			else if(iFileFormat != NIPLJ.TIFF_FORMAT)
			{
				// Any format that is neither TIFF nor PDF is read whole and converted below.
				RandomInputStream ris = null;
				try
				{
					ris = riss.getStream();
					byte[] arr = ris.getByteSource();
					ris.close();
					outputStream.write(arr);
				}
				catch(Exception e)
				{
					if(ris != null)
						ris.close();
					throw e;
				}
			}

			System.out.println("PDF3\n");
			// Only non-PDF data goes through the converter; the PDF branch already produced PDF
			// bytes.
			if(iFileFormat != 9)
			{
				NGIP_PDFImplementation pdfobj = new NGIP_PDFImplementation();
				ByteArrayOutputStream pdfStream = pdfobj.convertImageToPDF(outputStream);
				sos = response.getOutputStream();
				sos.write(pdfStream.toByteArray());
			}
			else
			{
				sos = response.getOutputStream();
				sos.write(outputStream.toByteArray());
				outputStream.close();
			}
			System.out.println("Completed doGet of ConvertSinglePageToPDF");
		}
        catch (Exception e) 
		{
			System.out.println("Executed Catch block\n"); 
			// An error status is possible only while nothing has been committed to the client.
			if (!response.isCommitted())
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			
			if(outputStream!=null)
                outputStream.close();
            
            if(sos != null)
                sos.close(); 
                
            if(ros != null)
                ros.close();
            
            e.printStackTrace();
            return;
        }
        finally 
		{
            // Closing a ByteArrayOutputStream has no effect, so closing it again after the catch
            // block did causes no problem.
            if(outputStream != null)
                outputStream.close();

             if(ros != null)
                ros.close();
        }         
    } 
}

/*
 * Serves a GET whose query string carries an image URL: it fetches that image, converts it to PDF
 * with the imaging library and writes the PDF bytes to the response. The static checkImageUrl,
 * which the single-page servlet also calls, refuses URLs that are not http or https, or whose host
 * resolves to neither this server's local address nor the session bean's image-server address. A
 * failure is logged and answered with status 500 if the response is not yet committed. Streams are
 * closed in finally, and POST does nothing.
 */
package com.garlevel.servlet;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.niplj.codec.pdf.NGIP_PDFImplementation;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStreamSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConvertMultipageToPDF extends HttpServlet {

	private static final long serialVersionUID = 1L;
	
    public ConvertMultipageToPDF() {
        System.out.println("Constructor of ConvertMultipageToPDF");
	}  	
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) 
                                                throws ServletException, IOException 
	{
	}	  	  	    	
    
    protected void doGet(HttpServletRequest request, HttpServletResponse response) 
                                                throws ServletException, IOException 
	{   

        System.out.println("Starting method - doGet of ConvertMultipageToPDF");
        RandomInputStreamSource riss = null;
        ByteArrayOutputStream pdfStream = null;
        ByteArrayOutputStream tifStream = null;
            
        try 
		{         
			String strImagetype = request.getQueryString();
			System.out.println("Received Query String: " + strImagetype);
			//move the strImageURL value to the front, the rest of the query string follows it
			String startPart = strImagetype.substring(0, strImagetype.indexOf("strImageURL="));
			String endPart = strImagetype.substring(strImagetype.indexOf("strImageURL=") + "strImageURL=".length());
			strImagetype = endPart + startPart;
			System.out.println("Final url to hit: " + strImagetype);

			URL imageUrl = new URL(strImagetype);
			// Checked before any fetch, so a refused URL goes straight to the catch block and its
			// host is never read from.
			checkImageUrl(imageUrl, request);
			System.out.println(imageUrl + "\n");
			riss = new RandomInputStreamSource(imageUrl, 5000);
			// The stream source runs on a thread started here, and getStream below reads its
			// bytes.
			Thread t = new Thread(riss);
			t.start();

			byte[] byteArray = riss.getStream().getByteSource();
			tifStream = new ByteArrayOutputStream();
			tifStream.write(byteArray);

			NGIP_PDFImplementation pdfobj = new NGIP_PDFImplementation();
			pdfStream = pdfobj.convertImageToPDF(tifStream);
			// A null converter result becomes an exception so it reaches the same 500 handling as
			// other failures.
			if(pdfStream == null)
				throw new NGIMException(-7081);

			ServletOutputStream sos = response.getOutputStream();
			sos.write(pdfStream.toByteArray());
			System.out.println("Completed doGet of ConvertMultipageToPDF");
        }
        catch (Exception e) 
		{            
            System.out.println("Executed Catch block of ConvertMultipageToPDF");            
			e.printStackTrace();  
			// sendError only works while nothing is committed; if PDF bytes were already flushed,
			// the failure is only logged.
			if (!response.isCommitted())
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
        }
        finally 
		{
			 // riss is set only after the URL passed the check, so an early failure skips closing
			 // it.
			 if(riss!=null)
                riss.getStream().close();        
             if(tifStream != null)
                tifStream.close();
             if(pdfStream != null)
                pdfStream.close();
        }         
    }    

    /** Refuses an image URL that is not http or https on this server or the session's image server. */
    static void checkImageUrl(URL imageUrl, HttpServletRequest request) throws IOException
    {
		InetAddress host = InetAddress.getByName(imageUrl.getHost());
		// A protocol other than http or https is refused outright. Otherwise the host passes if it
		// resolves to the address of request.getLocalAddr() or to the bean's image-server IP. The
		// bean is read only when the first comparison fails, so a host at this server's address
		// passes even without a session bean.
		if(!imageUrl.getProtocol().matches("https?") || !host.equals(InetAddress.getByName(request.getLocalAddr())) && !host.equals(InetAddress.getByName(((EWSessionBean)request.getSession().getAttribute("sessionBean")).getImgSrvrIP())))
			throw new IOException("Image URL is on neither this server nor the image server: " + imageUrl);
    }
}

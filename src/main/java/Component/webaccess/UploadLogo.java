/*
 * Servlet that replaces the application's logo images with an uploaded file. A multipart request
 * is parsed into the process working directory with a 10 MB cap, and the last file listed is taken
 * as the logo. An empty or missing upload gets a browser alert and is sent back to the
 * configuration page. Otherwise the bytes are read, the temporary file is deleted, and replaceLogo
 * overwrites eleven image paths under the web application root. The browser is then redirected to
 * the configuration page with the login-state parameters it sent.
 */
package Component.webaccess;

import com.oreilly.servlet.MultipartRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UploadLogo extends HttpServlet implements Servlet
{

    /**
     * GET and POST are handled identically by UploadLogo.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)  throws ServletException,IOException
    {
	    UploadLogo(request, response);
    }
    protected void doPost(HttpServletRequest request, HttpServletResponse response)  throws ServletException,IOException
{
        UploadLogo(request, response);
}
 public void UploadLogo(HttpServletRequest request, HttpServletResponse response)  throws IOException
    {
	String curdir = System.getProperty("user.dir");
	MultipartRequest multiReq = null;
	String fileName = "", name="" ; String lastLoginTime="", lastLoginFailureTime="", failureAttemptCount="";
	try
	{
	    // Uploaded files land in user.dir. Any parse failure, including a body over 10*1024*1024 =
	    // 10,485,760 bytes, is rethrown as an IOException carrying only the message.
	    multiReq = new MultipartRequest(request,curdir,10*1024*1024, "UTF-8");
	}
	catch (IOException e)
	{
	    throw new IOException(e.getMessage());
	}
		lastLoginTime=multiReq.getParameter("lastLoginTime");
		lastLoginFailureTime=multiReq.getParameter("lastLoginFailureTime");
		failureAttemptCount=multiReq.getParameter("failureAttemptCount");
		String personalName=multiReq.getParameter("PersonalName");
		String strLocale=multiReq.getParameter("Locale");
		// OD_UID falls back to "" so the redirect links never carry a null id.
		String strOD_UID=multiReq.getParameter("OD_UID") != null ? multiReq.getParameter("OD_UID"): "";

	ServletOutputStream out = response.getOutputStream();

	// the last uploaded file is the one used as logo
	Enumeration fileNames = multiReq.getFileNames();
	// Only the name left after the loop is kept, so with several files the last one listed wins.
	// With none, fileName stays "".
	while(fileNames.hasMoreElements())
	{
	    fileName = (String)fileNames.nextElement();
	}
	File file = null;
	try
	{
	    // With no matching file, getFile yields null and getName throws. The empty catch swallows
	    // that, leaving file null for the check below.
	    file = multiReq.getFile(fileName);
	    name = file.getName();
	}
	catch(Exception e)
	{
	}
	if (file == null)
	{		out.print("<script>alert('FILE NOT FOUND');window.location='../webaccess/configurations/displayconfiguration.jsp?OD_UID="+escapeJs(strOD_UID)+"';</script>");
	    out.close();
	    return;
	}
	// A zero-length upload is deleted before the alert, so no empty file is left in the working
	// directory.
	if (file.length() <= 0)
	{
	    file.delete();
		out.print("<script>alert('File "+ escapeJs(name) +" FILE NOT FOUND');window.location='../webaccess/configurations/displayconfiguration.jsp?OD_UID="+escapeJs(strOD_UID)+"';</script>");
	    out.close();
	    return;
	}
	FileInputStream inFile = new FileInputStream(file);
	// The buffer is sized from available() on the freshly opened stream and filled by a single
	// read call.
	byte[] bFile = new byte[inFile.available()];
	try
	{
	    inFile.read(bFile);
	}
	catch (Exception ex)
	{
	    throw new IOException("ERROR UNABLE TO REPLACE LOGO");
	}
	finally
	{
	    try
	    {
		// The temporary upload is deleted in finally, whether the read succeeded or not, before
		// the stream is closed.
		file.delete();
		if (inFile != null) inFile.close();
	    }
	    catch (IOException ex)
	    {
		throw new IOException(ex.getMessage());
	    }
	}

	try
	{
	    // Each target is written separately. A FileNotFoundException, for example when a path
	    // cannot be opened for writing, skips only that path and the remaining ones are still
	    // tried.
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/admin/images/logo_small.gif"));
	}
	catch (FileNotFoundException fe) {}

	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/admin/help/logo1.gif"));
	}
	catch (FileNotFoundException fe) {}
	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/admin/images/logo.gif"));
	}
	catch (FileNotFoundException fe) {}
	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/admin/site/home_imgs/logo1.gif"));
	}
	catch (FileNotFoundException fe) {}

	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/estyle/images/doccab/logo.gif"));
	}
	catch (FileNotFoundException fe) {}

	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/estyle/images/doccab/logo_new.gif"));
	}
	catch (FileNotFoundException fe) {}
	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/estyle/help/Logo1.gif"));
	}
	catch (FileNotFoundException fe) {}
	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/estyle/images/doccab/logo_new2.gif"));
	}
	catch (FileNotFoundException fe) {}

	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/estyle/site/home_imgs/logo1.gif"));
	}
	catch (FileNotFoundException fe) {}

	try
	{
	    replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/monitoring/images/logo.jpg"));
	}
	catch (FileNotFoundException fe) {}
	try
	{
		replaceLogo(bFile, request.getSession().getServletContext().getRealPath("/webaccess/images/logo.gif"));
	}
	catch (FileNotFoundException fe) {}
	// Parameters are concatenated unencoded, so an absent one appears as the text "null". The
	// whole query string is escaped for JavaScript when it is printed.
	String urlParam="?lastLoginTime="+lastLoginTime+"&lastLoginFailureTime="+lastLoginFailureTime+"&failureAttemptCount="+failureAttemptCount+"&PersonalName="+personalName+"&Locale="+strLocale+"&OD_UID="+strOD_UID;

	out.print("<script>window.location='../webaccess/configurations/displayconfiguration.jsp" + escapeJs(urlParam) + "';</script>");
	out.close();
    }	

    /**
     * Creates or truncates the file at logoPath and writes all of bFile. A FileNotFoundException
     * from opening propagates, so the caller can skip that path.
     */
    public void replaceLogo(byte[] bFile, String logoPath) throws FileNotFoundException, IOException
    {
    	File logoFileAdmin = new File(logoPath);
    	FileOutputStream fos = new FileOutputStream(logoFileAdmin);
    		
    	try
    	{
    	    fos.write(bFile);
    	    fos.flush();
    	}
    	catch (IOException ex)
    	{
    	    // Write failures surface with a fixed message, while errors on close are ignored.
    	    throw new IOException("Error Changing Logo");
    	}
    	finally
    	{
    	    try
    	    {
    		if (fos != null) fos.close();
    	    }
    	    catch (IOException iex) {}
    	}
    	} 

    // escapes a value for use inside a single-quoted JavaScript string in a script block
    private static String escapeJs(String value)
    {
    	if (value == null) return null;
    	// Backslashes are doubled first, so the backslashes added by the later replacements are
    	// not doubled again. For example, O'Neil becomes O\'Neil, and < becomes \x3c, so angle
    	// brackets never appear literally in the output.
    	return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
    		.replace("<", "\\x3c").replace(">", "\\x3e").replace("\n", "\\n").replace("\r", "\\r");
    }

}

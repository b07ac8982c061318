/*
 * At servlet start-up, reads SecloreConfiguration.xml from the ini configuration path as UTF-16
 * and passes its text to FSHelperLibrary.initialize. Failures are printed and swallowed, so the
 * servlet still starts. A missing file or path that is not a file gives null content, and a read
 * error gives an empty string.
 */
package com.garlevel.secloreIntegration;

import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.seclore.fs.helper.exception.FSHelperException;
import com.seclore.fs.helper.library.FSHelperLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Initializes the Seclore helper library from its configuration file at servlet startup
 */
public class InitSecloreConfigurationServlet extends HttpServlet
{
       
    public void init(ServletConfig config) throws ServletException 
    {       
        // Runs first so the servlet config is stored before any further set-up.
        super.init(config);
        String configContent=null;
        try {
			configContent = getConfigFileContent();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	System.out.println("Seclore COnfguration file Content length is : "+(configContent == null ? 0 : configContent.length()));
        try {
			FSHelperLibrary.initialize(configContent);
		} catch (FSHelperException e) {
			e.printStackTrace();
		}
    }
    
    public static String getConfigFileContent() throws Exception 
    {


		// Plain concatenation, so the configuration path must already end with a separator.
		String pConfigFilePath= EWContext.getIniConfigurationPath() +  "SecloreConfiguration.xml";
		System.out.println("Location of Seclore Configuration Folder"+pConfigFilePath);
		File lFile=new File(pConfigFilePath);
		
		if (!lFile.exists()) 
		{
			throw new Exception("Configuration File does not exist at '" + lFile.getAbsolutePath()+"'.");
		}
		if (!lFile.isFile()) 
		{
			throw new Exception("'" + lFile.getAbsolutePath() + "' is not a file.");
		}

		String lstrReturn = "";
		InputStream lFileIOS=null;
		BufferedReader lReader=null;
		try
		{
			lFileIOS = new FileInputStream(lFile);
		    // The file must be UTF-16; Java reads the byte order from the BOM and assumes
		    // big-endian when there is none.
		    lReader= new BufferedReader(new InputStreamReader(lFileIOS,Charset.forName("UTF-16")));

			StringBuilder out = new StringBuilder();
		    String line = "";
		    while ((line = lReader.readLine()) != null) 
		    {
		        // readLine drops line terminators, so all lines are joined into one string with
		        // nothing between them.
		        out.append(line);
		    }
		    lstrReturn=out.toString();
		} 
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			// Closing the reader also closes the file stream, so the second close has no further
			// effect; exceptions from closing propagate to the caller.
			if (lReader != null)
			{
				lReader.close();
			}
			if (lFileIOS != null)
			{
				lFileIOS.close();
			}
		}
		return lstrReturn;
    }
}

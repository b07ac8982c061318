/*
 * On init, rewrites the log4j properties file named by log4j-init-file. The File path of each
 * appender named A through Z is moved into a SAPConnectorLogs folder under the working directory,
 * then the file is saved in place and log4j is configured from it. It then resolves sap-ini-path,
 * falling back to the working directory, and passes it to NG_InfoFromINI, even when the log4j step
 * was skipped.
 */
package sap.sapservlet;

import NorroNex.NG_InfoFromINI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;

public class sapLog4jIniServlet extends HttpServlet
{
	public void init() throws ServletException 
	{
        String log4jfile = getInitParameter("log4j-init-file");
		String propFilePath = "";
		String logFileValue = "";
	    // A blank parameter skips the whole log4j step, including the write-back and configure
	    // calls.
	    if (log4jfile == null || log4jfile.trim().equalsIgnoreCase("")) 
	    	propFilePath ="";
	    else 
	    {
		    propFilePath = getServletContext().getRealPath(log4jfile);
		    Properties logProps = new Properties();
		    try 
		    {
			    FileInputStream inProp = new FileInputStream(propFilePath);
			    logProps.load(inProp);
			    inProp.close();
		    }
		    catch (FileNotFoundException e) 
		    {
			    // A missing file leaves the properties empty, so no appender matches and an empty
			    // file is then written at the same path.
			    System.out.println("Exception : "+e+" : "+e.getMessage());
		    }
		    catch (IOException e) 
		    {
		    }
		    // redirect the file of each appender named A to Z into the SAPConnectorLogs folder
		    for(int i=65;i<91;i++)
		    {
		    	String logFilekey = "log4j.appender."+((new Character((char)i)).toString())+".File";
			    String logFileTempValue = logProps.getProperty(logFilekey);
			    if(logFileTempValue != null)
			    {
					try
					{
			    		// Keeps only the name after the last platform separator: /var/log/a.log
			    		// becomes a.log, and with no separator lastIndexOf gives -1, so the whole
			    		// value is kept.
			    		logFileValue = logFileTempValue.substring(logFileTempValue.lastIndexOf(File.separator)+1,logFileTempValue.length());
			    	}
			    	catch (StringIndexOutOfBoundsException e)
			        {
			        	logFileValue = logFileTempValue;
			        	System.out.println( " exception : "+e+" : "+e.getMessage()  );
			        	e.printStackTrace();
			        }
			        catch (Exception e)
			        {
			        	System.out.println( " exception : "+e+" : "+e.getMessage()  );
			        	e.printStackTrace();
			        }
			        try 		   
			    	{
			    		File f = new File(System.getProperty("user.dir")+File.separator+"SAPConnectorLogs");
			    		// mkdir creates only the final folder and leaves an existing one as it is,
			    		// so repeating it for each appender changes nothing.
			    		f.mkdir();
					}
					catch(Exception exp)
					{
						System.out.println( " exception : "+exp+" : "+exp.getMessage()  );
						exp.printStackTrace();
					}
			        logProps.setProperty(logFilekey,System.getProperty("user.dir")+File.separator+"SAPConnectorLogs"+File.separator+logFileValue);
			    }
		    }
			try
			{
			    // The rewritten properties overwrite the original file before configure reads it
			    // back, so configure sees the new paths; Properties.store also drops the file's
			    // original comments and ordering.
			    FileOutputStream fp = new FileOutputStream(propFilePath); 
			    try
			    {
			    	logProps.store(fp,"Log4j configuration file for SAP Connector");
			    }
			    finally
			    {
			    	fp.close();
			    }
			    PropertyConfigurator.configure(propFilePath);
	       }
	       catch(Exception e)
	       {
	         System.out.println( " Exception : "+e+" : "+e.getMessage()  );
	         e.printStackTrace();	 
	       }
        }
	   
 			
		String ini_path = getInitParameter("sap-ini-path");

		if (ini_path == null || ini_path.trim().equalsIgnoreCase("")) 
			ini_path = System.getProperty("user.dir");
		else
			ini_path = getServletContext().getRealPath(ini_path);

		NG_InfoFromINI oinfo = new NG_InfoFromINI();
		oinfo.setPath(ini_path);
		
		System.out.println("Done configuring logger");	 
	}
}

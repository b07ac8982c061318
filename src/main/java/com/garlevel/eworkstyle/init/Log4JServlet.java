/*
 * At servlet start-up, rewrites the log4j properties file named by log4j-init-file so each
 * lettered appender's File setting points into the web application's logs directory. It saves the
 * file back, then configures log4j from it. The rewrite must happen before
 * PropertyConfigurator.configure reads the file, or appenders would open their old paths. If
 * ini-configuration-path is set, its real location is then recorded in EWContext for later
 * settings lookups.
 */
package com.garlevel.eworkstyle.init;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import org.apache.log4j.PropertyConfigurator;

public class Log4JServlet
    extends HttpServlet
{
        public void init()
      throws ServletException
    {
		String timeVal = "30000";
        String log4jfile = getInitParameter("log4j-init-file");
        if(log4jfile != null)
        {
            String propfile = getServletContext().getRealPath(log4jfile);
			String logDir = getServletContext().getRealPath("/logs");
			Properties logProps = new Properties();
			try {
				FileInputStream in = new FileInputStream(propfile);
				logProps.load(in);
				in.close();
			}catch(FileNotFoundException ex) {
				ex.printStackTrace();
			}catch(IOException ex) {
				ex.printStackTrace();
			}
			// Redirect appenders A..Z so their log files live in the web app's logs directory
			for(int i = 65; i < 91; ++i) {
				Character c = new Character((char)i);
				String prop = logProps.getProperty("log4j.appender." + c.toString() + ".File");
				if(prop == null)
					continue;
				String temp = null;              
				try {
					// Only the file name after the last separator is kept; with no separator
					// lastIndexOf gives -1, so app.log stays whole and becomes the logs directory
					// plus app.log.
					temp = prop.substring(prop.lastIndexOf(File.separator) + 1, prop.length());
				}catch(StringIndexOutOfBoundsException ex) {
					temp = prop;
					}
				logProps.setProperty("log4j.appender." + c.toString() + ".File", logDir + File.separator + temp);
			}
			try {
				FileOutputStream fp = new FileOutputStream(propfile);
				logProps.store(fp,"");
			}catch(IOException ex) {
			ex.printStackTrace();
			}
			PropertyConfigurator.configure(propfile);
        }
        // the settings folder (eworkstyle.ini, odcablist.ini ...) lies under the folder this names
        String iniConfigurationPath = getInitParameter("ini-configuration-path");
        if(iniConfigurationPath != null)
            EWContext.setIniConfigurationPath(getServletContext().getRealPath(iniConfigurationPath));
       
    }
}

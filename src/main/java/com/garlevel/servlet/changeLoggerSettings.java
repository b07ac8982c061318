/*
 * Rewrites the log4j properties file under the web app's /logconf folder from posted form fields,
 * then reloads log4j from that file and forwards to the logging options page. Each request
 * parameter name is treated as a logger name. When the file already has a log4j.logger.<name>
 * entry, the posted value replaces the part before the first comma and keeps the rest. Parameters
 * with no matching entry are ignored, so the form can only change loggers the file already lists.
 */
package com.garlevel.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;

public class changeLoggerSettings extends HttpServlet {
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        String log4jfile="/logconf/weblog4j.properties";
        // getRealPath maps the web-app relative path to a disk path, so the same file can be read
        // here and rewritten below.
        String propfile = getServletContext().getRealPath(log4jfile);
        String logsDir = getServletContext().getRealPath("/logs");
        String fileSep = File.separator;
        int place=-1;
        Properties logProps=new Properties();
        try{
            	FileInputStream in=new FileInputStream(propfile); 
            	// If the file is missing or unreadable, logProps stays empty, so no parameter
            	// matches and the file is written back holding only the header comment.
            	logProps.load(in);
            	in.close();
        }catch(FileNotFoundException ef){}
        catch(IOException eh){}
        Enumeration pList=request.getParameterNames();
        while(pList.hasMoreElements())
            {String pName=pList.nextElement().toString();
            LogManager.exists("pName");
            String currProp=logProps.getProperty("log4j.logger."+pName);
            if(currProp!=null)
                { place = currProp.indexOf(",");
                // Example: with the stored value "INFO, A1, R" and a posted "DEBUG", place is 4
                // and the new value is "DEBUG, A1, R". A stored value with no comma is replaced
                // whole.
                String tempStr=request.getParameter(pName)+(place<0?"":currProp.substring(place,currProp.length()));
                logProps.remove("log4j.logger."+pName);
                logProps.setProperty("log4j.logger."+pName,tempStr);
                }
            }
        DateFormat dateFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
        Date date = new Date();
        try{
            FileOutputStream outStream=new FileOutputStream(propfile);
            // Properties.store writes this comment line, then its own date line, then the entries.
            // It does not keep the original file's entry order or its other comments.
            logProps.store(outStream,"Properties file last modified on : "+dateFormat.format(date));
            outStream.close();}
        catch(FileNotFoundException ef){throw ef;}
        catch(IOException eh){throw eh;}
        // Reconfiguring from the file just written makes the new levels apply to the running
        // application.
        PropertyConfigurator.configure(propfile);
        RequestDispatcher dispatcher = request.getRequestDispatcher("admin/diagnostics/logging-options.jsp");
        if (dispatcher != null){
            dispatcher.forward(request, response);}
    }
}

/*
 * Writes the servlet path and the request parameters as one line to the "paramlog" logger at a
 * level the caller names. Parameters whose names contain PASS are skipped. log returns 1 when the
 * line is written and 0 when the logger is not enabled for that level.
 */
package com.garlevel.eworkstyle.supportbeans;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EWParamLog 
{
	private static final Logger pmLog = EWLogger.getLogger("paramlog");

	private EWParamLog()
	{
	}
	
	public static int log(ServletRequest request, String level)
	{
		Object tempObj = null;
		// The cast throws ClassCastException for a request that is not an HTTP request.
		HttpServletRequest wrapper = (HttpServletRequest)request;
		// A null or unrecognised level string falls back to Level.OFF.
		Level lvl = Level.toLevel(level, Level.OFF);
    	StringBuffer logMsg = new StringBuffer(40);
		
    	if(pmLog.isEnabledFor(lvl)) 
    	{			
	        logMsg.append( wrapper.getServletPath() );
	        logMsg.append( " - " );
	
			for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
			{
				tempObj = e.nextElement();
				String strParamName = tempObj.toString();
				// Uppercasing makes the check case-insensitive, so "userPassword" becomes
				// "USERPASSWORD" and is skipped.
				String temp = strParamName.toUpperCase();
				// parameters whose name contains "PASS" are not logged
				if ((temp.indexOf("PASS") == -1))
				{
		        	logMsg.append( tempObj );
	    	        logMsg.append( " = " );
	        	    // getParameter gives only the first value of a multi-valued parameter.
	        	    logMsg.append( request.getParameter(tempObj.toString()) );
	            	logMsg.append( ", " );
				}
			}
		    // For example, "/save.do - name = Ann, id = 7, " keeps a trailing separator.
		    pmLog.log(lvl, logMsg.toString());
    	    return 1;
    	}
    	return 0;
	}	// end method log
}	// end class EWParamLog

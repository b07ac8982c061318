package com.garlevel.eworkstyle.supportbeans;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Writes a request's servlet path and its parameters to the "adminparamlog" logger, at a level
 * named by the caller.
 */
public class EWAdminParamLog
{
       private static final Logger pmLog = EWLogger.getLogger("adminparamlog");

    public static int log(ServletRequest request,String resource)

    {
            HttpServletRequest httpRequest = (HttpServletRequest)request;

        // An unknown level name becomes OFF, so a bad resource string makes the call log nothing
        // and return 0.
        Level lvl = Level.toLevel(resource , Level.OFF);
        StringBuffer logMsg = new StringBuffer(40);
        // Returns 1 when the line was logged and 0 when the logger is not enabled for the level.
        if(pmLog.isEnabledFor(lvl))
        {
            logMsg.append(httpRequest.getServletPath());
            logMsg.append(" - ");

            Enumeration e = request.getParameterNames();
            while(e.hasMoreElements())
            {
                Object paramName = e.nextElement();
                String strParamName = paramName.toString();
                String temp = strParamName.toUpperCase();

                // parameters whose name contains "PASS" are never logged
                if(temp.indexOf("PASS")==-1 )
                {
                    logMsg.append(paramName);
                    logMsg.append(" = ");
                    // For a parameter with several values, getParameter gives only the first.
                    logMsg.append(request.getParameter(paramName.toString()));
                      logMsg.append(", ");
                }
            }

            pmLog.log(lvl,logMsg.toString());
            }
            else
            {
                return 0;
            }
        return 1;

    }
}

package com.garlevel.eworkstyle.supportbeans;

public class EWContext 
{
    /**
     * Must be set before EWAppUtil or EWConnection first load, since their static blocks read it
     * only once.
     */
    public static String contextPath = "";
    
    /**
     * Adds a trailing "/" unless the path already ends in "/" or "\\", so callers can append
     * "ini/..." directly. A null argument throws NullPointerException.
     */
    public static void setContextPath(String contextPth)
    {
		if(!(contextPth.endsWith("/")) && !(contextPth.endsWith("\\")))      
		{
			contextPth += "/";
		}
    	contextPath = contextPth;
    }
    
    public static String getContextPath()
    {
        return contextPath;
    }
}

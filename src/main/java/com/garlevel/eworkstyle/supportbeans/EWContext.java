package com.garlevel.eworkstyle.supportbeans;

import java.io.File;

public class EWContext 
{
    /**
     * Must be set before EWAppUtil or EWConnection first load, since their static blocks read it
     * only once.
     */
    public static String contextPath = "";
	public static String iniConfigurationPath = "";
	public static String customNgdbConfigurationPath = "";
    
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

	/**
	 * Strips one trailing separator before appending the fixed subfolders, e.g. "C:\\cfg\\"
	 * becomes "C:\\cfg" plus the ngdbini and odwebini folders, ending with a separator. The
	 * ngdbini folder itself holds the per-cabinet configuration folders.
	 */
	public static void setIniConfigurationPath(String path)
	{
		if (path.endsWith("/") || path.endsWith("\\"))
		{
			iniConfigurationPath = path.substring(0,path.length()-1);
		}
		else
		{
			iniConfigurationPath =path;
		}
		customNgdbConfigurationPath=iniConfigurationPath+File.separator+"ngdbini"+File.separator;
		iniConfigurationPath=iniConfigurationPath+File.separator+"ngdbini"+File.separator+"odwebini"+File.separator;
	}

	public static String getIniConfigurationPath()
	{
		return iniConfigurationPath;
	}

	public static String getCustomNgdbConfigurationPath()
	{
		return customNgdbConfigurationPath;
	}
}

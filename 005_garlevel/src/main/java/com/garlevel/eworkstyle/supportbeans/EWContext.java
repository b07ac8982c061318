package com.garlevel.eworkstyle.supportbeans;

import java.io.File;

/**
	This class holds reference to the context path. Using this context path any
	of the classes in this package can access any resources in the container.
*/
public class EWContext
{
	public static String contextPath = "";
	public static String iniConfigurationPath = "";

	/**
	 * Guarantees a trailing separator so callers can append a relative name directly, e.g. "/app"
	 * becomes "/app/".
	 */
	public static void setContextPath(String path)
	{
		if (path.endsWith("/") || path.endsWith("\\"))
		{
			contextPath = path;
		}
		else
		{
			contextPath = path + "/";
		}
	}

	public static String getContextPath()
	{
		return contextPath;
	}

	/**
	 * Strips one trailing separator before appending the fixed subfolders, e.g. "C:\\cfg\\"
	 * becomes "C:\\cfg" plus the ngdbini and odwebini folders, ending with a separator.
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
		iniConfigurationPath=iniConfigurationPath+File.separator+"ngdbini"+File.separator+"odwebini"+File.separator;
	}

	public static String getIniConfigurationPath()
	{
		return iniConfigurationPath;
	}


}

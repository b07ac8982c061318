package com.garlevel.eworkstyle.supportbeans;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
	This class is just a place holder for the configuration parameters loaded
	from the eworkstyle ini file and the mime configuration file, to be used
	by any of the classes in this package.
*/

class EWConnection
{
	static Properties props = new Properties();
	private static Properties propsForMime = new Properties();

	/**
	 * Runs once, when the class is first used, so setContextPath must be called before that;
	 * otherwise the paths resolve against the empty default and nothing loads.
	 */
	static
	{
		File f = new File(EWContext.getContextPath() + "ini/eworkstyle.ini");

		try
		{
			// A missing file is skipped without a message, leaving the table empty so every lookup
			// returns null or its default.
			if(f.isFile() && f.exists())
			{
				FileInputStream fis = new FileInputStream(f);
				props.load(fis);
				fis.close();
			}
		}
		catch(Exception ie)
		{
			ie.printStackTrace();
		}


		File mimeFile = new File(EWContext.getContextPath() + "ini/mime.conf");
		try
		{
			if(mimeFile.isFile() && mimeFile.exists())
			{
				FileInputStream fis = new FileInputStream(mimeFile);
				propsForMime.load(fis);
				fis.close();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public static String getIniValue(Properties p, String key)
	{
		return p.getProperty(key);
	}

	public static String getIniValue(Properties p, String key, String defValue)
	{
		return p.getProperty(key, defValue);
	}

	public static String getMimeValue(String key)
	{
		return propsForMime.getProperty(key);
	}

	public static String getMimeValue(String key, String defValue)
	{
		return propsForMime.getProperty(key, defValue);
	}

	/**
	 * Returns the mime table itself, so changes made by a caller are seen by every later mime
	 * lookup.
	 */
	public static Properties getPropertiesObject()
	{
		return propsForMime;
	}


}

package com.garlevel.eworkstyle.utilbeans;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties read as UTF-8, so the resource bundle files can hold their texts (Arabic as well)
 * as they are.
 */
public class NGProperties extends Properties
{
	public synchronized void load(InputStream inStream) throws IOException
	{
		load(new InputStreamReader(inStream, "UTF-8"));
	}
}

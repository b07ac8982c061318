/*
 * Looks up one key's value in a text file of [section] headers and key=value lines, appending the
 * trimmed value to the caller's buffer.
 */
package com.garlevel.MailViewer.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 
 * This class reads config files. 
 *
 */
public class ReadCfgFile 
{
	/**
	 * Returns the buffer's length after appending, or -1 when the file can't be read, the section
	 * is absent, or the key is not in the first matching section. For example, the line "Url = x"
	 * with an empty buffer returns 1.
	 */
	public static int readCfgEntry(String section_name,String key_name,
			StringBuffer dest_buffer,String filename)
	{
		int index = 0;
		long fileLength = 0, currFilePtr = 0;
		RandomAccessFile fp = null;
		boolean flag = false;
		boolean foundSec_Name = false;
		String strRead = null;

		try
		{
			fp = new RandomAccessFile( filename, "r" );
			fileLength = fp.length();
			currFilePtr = fp.getFilePointer();

			while( currFilePtr != fileLength )
			{ 
				strRead = fp.readLine().trim();
				/* read a line of text from file */

				if( section_name.equals( strRead ) )
				{
					strRead = fp.readLine();
					// Scan the section's lines until the next section header
					while (strRead != null && !(strRead.trim().startsWith("[", 0)) && currFilePtr != fileLength)
					{        

						index = strRead.indexOf("=", 0);
						// Key comparison ignores case and surrounding spaces, while the section
						// header must match exactly after trimming; lines without '=' are skipped.
						if (index != -1 && (strRead.substring(0, index).trim()).equalsIgnoreCase(key_name))
						{   // Matching key entry
							index += 1;
							dest_buffer = dest_buffer.append(strRead.substring(index).trim());
							fp.close();

							flag = true;

							return dest_buffer.length();
						}

						currFilePtr = fp.getFilePointer();
						strRead = fp.readLine();
					}
					fp.close();
					return -1;
				}
				currFilePtr = fp.getFilePointer();
			}
			fp.close();
			return  -1;
		} 
		catch( IOException iox )    
		{
			return -1;
		}
	}//readCfgEntry	
}// ReadCfgFile

/*
 * Package-private holder for one uploaded file's directory, file name, content type and document
 * id; the directory and name are joined into a File on request.
 */
package com.garlevel.omni.ngsap.util;

import java.io.File;

class UploadedFile
{

	private String	dir;
	private String	filename;
	private String	type;
	private String 	sapDocId;
	
 	UploadedFile(String iDir, String iFileName, String iType,String iDocId) 
 	{
		dir = iDir;
		filename = iFileName;
		type = iType;
		sapDocId = iDocId;
	}


	public String getContentType()
	{
		return type;
	}

	public String getFilesystemName()
	{
		return filename;
	}

	public File getFile()
	{
		// With either part null there is no path, so null is returned; otherwise dir /tmp and name
		// a.tif give /tmp/a.tif on Unix.
		if (dir == null || filename == null)
		{
			return null;
		}
		else
			return new File(dir + File.separator + filename);
	}
	
	public String getSapDocId()
	{
		return sapDocId;
	}
}

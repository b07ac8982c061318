// Stand-in for the image server's document store (behind ISPack.CPISDocumentTxn and friends):
// files kept under the folder named by the system property "ispack.store" (default: folder
// WEB-INF/ISStore of the webapp, which the container does not serve), one folder per cabinet and
// volume, one file per document index.
package ISPack;

import ISPack.ISUtil.JPISException;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

class ISStore
{
	static final int ERR_NOT_FOUND = -2;
	static final int ERR_IO = -1;

	static File root()
	{
		return new File(System.getProperty("ispack.store", EWContext.getContextPath() + "WEB-INF/ISStore"));
	}

	static File volume(String cabinet, short volumeId)
	{
		return new File(new File(root(), cabinet), String.valueOf(volumeId));
	}

	/** The folder of a volume that is there; a missing one gives the server's own message. */
	static File existingVolume(String cabinet, short volumeId) throws JPISException
	{
		File volume = volume(cabinet, volumeId);
		if (!volume.isDirectory())
			throw new JPISException(ERR_NOT_FOUND, "[" + volume + "] Directory path was not found.");
		return volume;
	}

	/** The stored file of a document; missing folder or file gives the server's own messages. */
	static File document(String cabinet, short volumeId, int docIndex) throws JPISException
	{
		File file = new File(existingVolume(cabinet, volumeId), String.valueOf(docIndex));
		if (!file.isFile())
			throw new JPISException(ERR_NOT_FOUND, "[" + file + "] File was not found");
		return file;
	}

	/** Next free number among the entries of a folder, taken by creating it. */
	static synchronized int next(File folder, boolean asFolder) throws JPISException
	{
		folder.mkdirs();
		int n = 0;
		String[] names = folder.list();
		for (int i = 0; names != null && i < names.length; i++)
		{
			try
			{
				n = Math.max(n, Integer.parseInt(names[i]));
			}
			catch (NumberFormatException e)
			{
			}
		}
		try
		{
			while (true)
			{
				File f = new File(folder, String.valueOf(++n));
				if (asFolder ? f.mkdir() : f.createNewFile())
					return n;
			}
		}
		catch (IOException e)
		{
			throw new JPISException(ERR_IO, e.getMessage());
		}
	}

	static void copy(File file, OutputStream out) throws JPISException
	{
		try
		{
			Files.copy(file.toPath(), out);
		}
		catch (IOException e)
		{
			throw new JPISException(ERR_IO, e.getMessage());
		}
	}
}

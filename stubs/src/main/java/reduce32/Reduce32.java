package reduce32;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the native Reduce32 file compression library. Compresses and expands files with
 * GZIP (java.util.zip); returns 0 on success and -1 when a file can't be read, written or expanded.
 */
public class Reduce32
{
	public short NGAP_CompressFile(String sourceFile, String targetFile)
	{
		try (InputStream in = new FileInputStream(sourceFile);
			 OutputStream out = new GZIPOutputStream(new FileOutputStream(targetFile)))
		{
			in.transferTo(out);
			return 0;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public short NGAP_ExpandFile(String sourceFile, String targetFile)
	{
		try (InputStream in = new GZIPInputStream(new FileInputStream(sourceFile));
			 OutputStream out = new FileOutputStream(targetFile))
		{
			in.transferTo(out);
			return 0;
		}
		catch (Exception e)
		{
			return -1;
		}
	}
}

package com.garlevel.Iidp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writing side of an IIDP connection: headers go out as text (already ending in their empty line),
 * content as raw bytes.
 */
public class IidpOutputStream
{
	OutputStream outputStream;

	public IidpOutputStream(OutputStream outputStream)
	{
		this.outputStream = outputStream;
	}

	public void writeHeader(String header)throws IOException
	{
		outputStream.write(header.getBytes("ISO-8859-1"));
		outputStream.flush();
	}

	public void writeContent(byte[] content,int length)throws IOException
	{
		outputStream.write(content,0,length);
		outputStream.flush();
	}

	public void close()throws IOException
	{
		outputStream.close();
	}
}

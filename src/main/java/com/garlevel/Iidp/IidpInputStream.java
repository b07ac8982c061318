package com.garlevel.Iidp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reading side of an IIDP connection: a header is text lines ending in an empty line, the content
 * that may follow is raw bytes.
 */
public class IidpInputStream
{
	InputStream inputStream;

	public IidpInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	/**
	 * Reads lines up to and including the empty line that ends the header; returns null when the
	 * peer closed the connection before a header began.
	 */
	public String readHeader()throws IOException
	{
		StringBuffer header = new StringBuffer();
		StringBuffer line = new StringBuffer();
		int ch;
		while((ch = inputStream.read()) != -1)
		{
			if(ch == '\r')
			{
				continue;
			}
			if(ch != '\n')
			{
				line.append((char)ch);
				continue;
			}
			if(line.length() == 0)
			{
				return header.toString();
			}
			header.append(line).append('\n');
			line.setLength(0);
		}
		if(header.length() == 0 && line.length() == 0)
		{
			return null;
		}
		return header.append(line).toString();
	}

	/**
	 * Reads up to length bytes into content; returns the number read, or -1 at end of stream.
	 */
	public int readContent(byte[] content,int length)throws IOException
	{
		return inputStream.read(content,0,length);
	}

	public void close()throws IOException
	{
		inputStream.close();
	}
}

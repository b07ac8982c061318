package com.garlevel.niplj.io;

import java.io.OutputStream;
import java.net.URL;

/**
 * Target of a RandomOutputStream: a file, an OutputStream or a URL the bytes are posted to.
 * The bytes go to the target when the stream is closed.
 */
public class RandomOutputStreamSource
{
	private RandomOutputStream m_Stream;

	public RandomOutputStreamSource(String fileName)
	{
		m_Stream = new RandomOutputStream(fileName);
	}

	public RandomOutputStreamSource(OutputStream out)
	{
		m_Stream = new RandomOutputStream(out);
	}

	public RandomOutputStreamSource(URL url)
	{
		m_Stream = new RandomOutputStream(url);
	}

	/**
	 * @return the same stream on every call.
	 */
	public RandomOutputStream getStream()
	{
		return m_Stream;
	}
}

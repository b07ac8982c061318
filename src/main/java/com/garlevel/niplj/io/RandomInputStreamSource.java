package com.garlevel.niplj.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Source of a RandomInputStream: a file, a byte array, a URL or an InputStream.
 * A URL or an InputStream is read in chunks of the given size, either by run() on a
 * thread of its own ("Read Thread") or, when no thread reads it, by the reader itself
 * as it needs the bytes.
 */
public class RandomInputStreamSource implements Runnable
{
	private RandomInputStream	m_Stream;
	private String				m_FileName;
	private URL					m_URL;
	private InputStream			m_Input;
	private int					m_iChunkSize;
	private boolean				m_isComplete;
	private volatile boolean	m_isAborted;

	public RandomInputStreamSource(String fileName) throws IOException
	{
		m_FileName = fileName;
		FileInputStream in = new FileInputStream(fileName);
		try
		{
			m_Stream = new RandomInputStream(in.readAllBytes());
		}
		finally
		{
			in.close();
		}
	}

	public RandomInputStreamSource(byte data[])
	{
		m_Stream = new RandomInputStream(data);
	}

	public RandomInputStreamSource(URL url, int chunkSize)
	{
		m_URL = url;
		m_iChunkSize = chunkSize > 0 ? chunkSize : 2500;
		m_Stream = new RandomInputStream(this);
	}

	public RandomInputStreamSource(InputStream in, int chunkSize)
	{
		m_Input = in;
		m_iChunkSize = chunkSize > 0 ? chunkSize : 2500;
		m_Stream = new RandomInputStream(this);
	}

	/**
	 * @return the same stream on every call.
	 */
	public RandomInputStream getStream()
	{
		return m_Stream;
	}

	/**
	 * Reads the whole URL or InputStream, one chunk at a time.
	 */
	public void run()
	{
		int length = 0;
		while (true)
		{
			synchronized (this)
			{
				if (m_isComplete)
					return;
				load(length + m_iChunkSize);
				length = m_Stream.m_iLength;
			}
		}
	}

	/**
	 * Reads chunks until upTo bytes are loaded or the input ends. The caller holds the lock.
	 */
	void load(int upTo)
	{
		RandomInputStream s = m_Stream;
		try
		{
			while (!m_isComplete && s.m_iLength < upTo)
			{
				if (m_isAborted)
					throw new IOException("reading aborted");
				if (m_Input == null)
					m_Input = m_URL.openStream();
				if (s.m_bData.length < s.m_iLength + m_iChunkSize)
				{
					byte grown[] = new byte[Math.max(s.m_bData.length * 2, s.m_iLength + m_iChunkSize)];
					System.arraycopy(s.m_bData, 0, grown, 0, s.m_iLength);
					s.m_bData = grown;
				}
				int n = m_Input.read(s.m_bData, s.m_iLength, m_iChunkSize);
				if (n < 0)
					finish();
				else
					s.m_iLength += n;
			}
		}
		catch (IOException e)
		{
			finish();
		}
	}

	private void finish()
	{
		m_isComplete = true;
		try
		{
			if (m_Input != null)
				m_Input.close();
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Stops reading; the bytes loaded so far stay readable.
	 */
	public void abortReading()
	{
		m_isAborted = true;
	}

	/**
	 * @return the URL read, or null for other sources.
	 */
	public URL getSourceURL()
	{
		return m_URL;
	}

	/**
	 * @return the file name read, or null for other sources.
	 */
	public String getSourceFileName()
	{
		return m_FileName;
	}
}

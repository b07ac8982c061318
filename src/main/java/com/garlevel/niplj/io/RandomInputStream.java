package com.garlevel.niplj.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random access reader over a byte array, a RandomAccessFile or the bytes a
 * RandomInputStreamSource loads from a URL or an InputStream.
 * Shorts and ints are read big-endian ("MM") unless setLEReadFormat() was called.
 * All positions are relative to the base offset (0 unless setBaseOffset() was called).
 */
public class RandomInputStream
{
	byte					m_bData[];
	int						m_iLength;
	RandomInputStreamSource	m_Source;
	private RandomAccessFile	m_File;
	private int				m_iPosition;
	private int				m_iBaseOffset;
	private boolean			m_isLittleEndian;

	/**
	 * Reads the given bytes; writes made into the same array are seen by the reader.
	 */
	public RandomInputStream(byte data[])
	{
		m_bData = data;
		m_iLength = data.length;
	}

	/**
	 * Reads the file directly, so bytes written into the same file are seen by the reader.
	 */
	public RandomInputStream(RandomAccessFile file)
	{
		m_File = file;
	}

	/**
	 * Reads the bytes the source loads, waiting for them as needed.
	 */
	RandomInputStream(RandomInputStreamSource source)
	{
		m_Source = source;
		m_bData = new byte[0];
	}

	/**
	 * Reads up to len bytes at the absolute position pos; returns the count read, -1 at the end.
	 */
	private int readAt(int pos, byte b[], int off, int len) throws IOException
	{
		if (len <= 0)
			return 0;
		if (m_File != null)
		{
			m_File.seek(pos);
			return m_File.read(b, off, len);
		}
		if (m_Source != null)
		{
			synchronized (m_Source)
			{
				m_Source.load(pos + len);
				return copy(pos, b, off, len);
			}
		}
		return copy(pos, b, off, len);
	}

	private int copy(int pos, byte b[], int off, int len)
	{
		if (pos >= m_iLength)
			return -1;
		int n = Math.min(len, m_iLength - pos);
		System.arraycopy(m_bData, pos, b, off, n);
		return n;
	}

	public int read() throws IOException
	{
		byte b[] = new byte[1];
		if (readAt(m_iBaseOffset + m_iPosition, b, 0, 1) != 1)
			return -1;
		m_iPosition++;
		return b[0] & 0xFF;
	}

	public int read(byte b[]) throws IOException
	{
		return read(b, 0, b.length);
	}

	public int read(byte b[], int off, int len) throws IOException
	{
		int total = 0;
		while (total < len)
		{
			int n = readAt(m_iBaseOffset + m_iPosition, b, off + total, len - total);
			if (n <= 0)
				break;
			m_iPosition += n;
			total += n;
		}
		return (total == 0 && len > 0) ? -1 : total;
	}

	private int readBytes(int count) throws IOException
	{
		byte b[] = new byte[count];
		if (read(b, 0, count) != count)
			throw new EOFException();
		int value = 0;
		for (int i = 0; i < count; i++)
		{
			int v = b[m_isLittleEndian ? count - 1 - i : i] & 0xFF;
			value = (value << 8) | v;
		}
		return value;
	}

	public int readInt() throws IOException
	{
		return readBytes(4);
	}

	public short readShort() throws IOException
	{
		return (short) readBytes(2);
	}

	public long skip(long n) throws IOException
	{
		m_iPosition += (int) n;
		return n;
	}

	/**
	 * Reads the following shorts and ints little-endian ("II").
	 */
	public void setLEReadFormat()
	{
		m_isLittleEndian = true;
	}

	/**
	 * @return true when shorts and ints are read little-endian.
	 */
	public boolean getReadFormat()
	{
		return m_isLittleEndian;
	}

	public int getCurrentPosition()
	{
		return m_iPosition;
	}

	public void setCurrentPosition(int position)
	{
		m_iPosition = position;
	}

	/**
	 * Makes positions relative to the given offset, for a TIFF that starts inside a larger file.
	 */
	public void setBaseOffset(long offset)
	{
		m_iBaseOffset = (int) offset;
	}

	/**
	 * Waits until the source has loaded all its bytes.
	 */
	public void readFully()
	{
		if (m_Source != null)
		{
			synchronized (m_Source)
			{
				m_Source.load(Integer.MAX_VALUE);
			}
		}
	}

	/**
	 * @return the number of bytes after the base offset.
	 */
	public int getTotalLength()
	{
		if (m_File != null)
		{
			try
			{
				return (int) m_File.length() - m_iBaseOffset;
			}
			catch (IOException e)
			{
				return 0;
			}
		}
		readFully();
		return m_iLength - m_iBaseOffset;
	}

	/**
	 * @return all bytes after the base offset.
	 */
	public byte[] getByteSource()
	{
		int length = getTotalLength();
		if (m_File == null && m_iBaseOffset == 0 && m_bData.length == length)
			return m_bData;
		byte b[] = new byte[Math.max(length, 0)];
		try
		{
			int n, done = 0;
			while (done < b.length && (n = readAt(m_iBaseOffset + done, b, done, b.length - done)) > 0)
				done += n;
		}
		catch (IOException e)
		{
		}
		return b;
	}

	public void close() throws IOException
	{
		if (m_File != null)
			m_File.close();
		if (m_Source != null)
			m_Source.abortReading();
	}
}

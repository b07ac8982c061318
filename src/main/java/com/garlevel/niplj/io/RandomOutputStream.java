package com.garlevel.niplj.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Random access writer into a byte array (in place), a RandomAccessFile (directly) or a
 * buffer that goes to an OutputStream, a file or a URL when the stream is closed: the
 * writers move back to fill in offsets, so nothing leaves the buffer before close().
 * Shorts and ints are written big-endian ("MM") unless setLEWriteFormat() was called.
 */
public class RandomOutputStream
{
	public byte				m_bDataBuffer[];
	private int				m_iLength;
	private int				m_iPosition;
	private boolean			m_isLittleEndian;
	private RandomAccessFile	m_File;
	private OutputStream	m_OutStream;
	private String			m_FileName;
	private URL				m_URL;
	private boolean			m_isClosed;

	/**
	 * Writes into the given array, so a reader on the same array sees the bytes.
	 */
	public RandomOutputStream(byte data[])
	{
		m_bDataBuffer = data;
		m_iLength = data.length;
	}

	/**
	 * Buffers the bytes and writes them to the stream on close().
	 */
	public RandomOutputStream(OutputStream out)
	{
		m_OutStream = out;
		m_bDataBuffer = new byte[8192];
	}

	/**
	 * Writes into the file directly.
	 */
	public RandomOutputStream(RandomAccessFile file)
	{
		m_File = file;
	}

	RandomOutputStream(String fileName)
	{
		m_FileName = fileName;
		m_bDataBuffer = new byte[8192];
	}

	RandomOutputStream(URL url)
	{
		m_URL = url;
		m_bDataBuffer = new byte[8192];
	}

	public void write(byte b[], int off, int len) throws IOException
	{
		if (m_File != null)
		{
			m_File.seek(m_iPosition);
			m_File.write(b, off, len);
		}
		else
		{
			if (m_iPosition + len > m_bDataBuffer.length)
			{
				byte grown[] = new byte[Math.max(m_bDataBuffer.length * 2, m_iPosition + len)];
				System.arraycopy(m_bDataBuffer, 0, grown, 0, m_iLength);
				m_bDataBuffer = grown;
			}
			System.arraycopy(b, off, m_bDataBuffer, m_iPosition, len);
		}
		m_iPosition += len;
		m_iLength = Math.max(m_iLength, m_iPosition);
	}

	public void write(byte b[]) throws IOException
	{
		write(b, 0, b.length);
	}

	public void write(int b) throws IOException
	{
		write(new byte[] { (byte) b }, 0, 1);
	}

	private void writeBytes(int value, int count, boolean littleEndian) throws IOException
	{
		byte b[] = new byte[count];
		for (int i = 0; i < count; i++)
			b[littleEndian ? i : count - 1 - i] = (byte) (value >> (8 * i));
		write(b, 0, count);
	}

	public void writeInt(int value) throws IOException
	{
		writeBytes(value, 4, m_isLittleEndian);
	}

	public void writeShort(short value) throws IOException
	{
		writeBytes(value, 2, m_isLittleEndian);
	}

	public void writeIntLE(int value) throws IOException
	{
		writeBytes(value, 4, true);
	}

	public void writeShortLE(short value) throws IOException
	{
		writeBytes(value, 2, true);
	}

	/**
	 * Writes the following shorts and ints little-endian ("II").
	 */
	public void setLEWriteFormat()
	{
		m_isLittleEndian = true;
	}

	/**
	 * @return true when shorts and ints are written little-endian.
	 */
	public boolean getWriteFormat()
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
	 * @return the bytes written so far.
	 */
	public byte[] getByteSource()
	{
		if (m_File != null || m_bDataBuffer == null || m_bDataBuffer.length == m_iLength)
			return m_bDataBuffer;
		byte b[] = new byte[m_iLength];
		System.arraycopy(m_bDataBuffer, 0, b, 0, m_iLength);
		return b;
	}

	/**
	 * The buffered bytes may still be rewritten, so they leave only on close().
	 */
	public void flush() throws IOException
	{
	}

	/**
	 * Hands the buffered bytes on to their stream, file or URL, or closes the file.
	 */
	public void close() throws IOException
	{
		if (m_File != null)
		{
			m_File.close();
			return;
		}
		if (m_isClosed || (m_OutStream == null && m_FileName == null && m_URL == null))
			return;
		m_isClosed = true;
		if (m_OutStream != null)
		{
			m_OutStream.write(m_bDataBuffer, 0, m_iLength);
			m_OutStream.flush();
		}
		else if (m_FileName != null)
		{
			FileOutputStream out = new FileOutputStream(m_FileName);
			try
			{
				out.write(m_bDataBuffer, 0, m_iLength);
			}
			finally
			{
				out.close();
			}
		}
		else
		{
			HttpURLConnection connection = (HttpURLConnection) m_URL.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = connection.getOutputStream();
			out.write(m_bDataBuffer, 0, m_iLength);
			out.close();
			InputStream reply = connection.getInputStream();
			reply.readAllBytes();
			reply.close();
		}
	}
}

/*
 * Encodes a strip with PackBits one row at a time, so no run or literal block crosses a row
 * boundary. Runs of three or more equal bytes become a negative count byte followed by the byte
 * value. Shorter stretches are gathered in m_bLiteralString and written as literal blocks of at
 * most 128 bytes, each headed by its length minus one. outCode appends every block to
 * m_bOutputBuffer at m_ibytePos, growing the buffer as needed, and getCompressedDataLength reports
 * how much of the returned buffer is filled.
 */
package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.generic.Generic;

class PackCompress
{
	private byte[] m_bOutputBuffer;
	private byte[] m_bLiteralString;
	private byte[] m_bStoreString;
	private int m_ibytesPerRow;
	private int m_irowsPerStrip;
	private int m_ibytePos;

	public PackCompress(int bytesPerRow, int rowsPerStrip)
	{
		this.m_ibytesPerRow = bytesPerRow;
		this.m_irowsPerStrip = rowsPerStrip;
		// Starts at a quarter of the raw strip size, at least 1 byte.
		this.m_bOutputBuffer = new byte[Math.max(1, bytesPerRow * rowsPerStrip/4)];
		// Scratch arrays one row long: the pending literals and the current run.
		this.m_bLiteralString = new byte[bytesPerRow];
		this.m_bStoreString = new byte[bytesPerRow];
		
	}
	public byte[] compressPackBits(byte[] input, int offset)
	{
		int runLength = 0;
		int literalLength = 0;
		int currRow;
		int index;
		byte replicate;
		byte value = 0;
		
		for(currRow = 0; currRow < m_irowsPerStrip; currRow++)
		{
			index = 0; 
			runLength = 0;
			replicate = input[offset];
			literalLength = 0;
			while(index < m_ibytesPerRow)
			{
				value = m_bStoreString[0] = input[offset + index];
				runLength = 1;
				index++;
				while(index < m_ibytesPerRow && input[offset + index] == value)
				{
					m_bStoreString[runLength] = input[offset + index];
					runLength++;
					index++;
					// Once a run reaches three, pending literals are written first so the output
					// keeps the input order; e.g. 130 literals become header 127 with 128 bytes,
					// then header 1 with 2 bytes.
					if(runLength == 3)
					{
						if(literalLength != 0)
						{
							int count = literalLength / 128;
							int subIndex;
							for(subIndex = 0; subIndex < count; subIndex++)
								outCode(127, value, m_bLiteralString, (subIndex*128));
							count = literalLength - count*128;
							if(count != 0)
								outCode(count - 1, value, m_bLiteralString, (128 * (subIndex)));
							literalLength = 0;
						}
					}
				}
				// A run of one or two bytes is cheaper to store as literal data.
				if(runLength < 3)
				{
					System.arraycopy(m_bStoreString,0, m_bLiteralString, literalLength, runLength); 
					literalLength = literalLength + runLength;
					
					// At the end of the row the literals are flushed, so the next row starts
					// empty.
					if(index == m_ibytesPerRow)
					{
						int count = literalLength / 128;
						int subIndex;
						for(subIndex = 0; subIndex < count; subIndex++)
							outCode(127, value, m_bLiteralString, (128 * subIndex));
						count = literalLength - count*128;
						if(count != 0)
							outCode(count - 1, value, m_bLiteralString, (128 * (subIndex)));
						literalLength = 0;
					}
					runLength = 0;					
				}
				else {
					
					// Long runs go out in 128-byte pieces, where header -127 means 128 copies. A
					// leftover of 1 or 2 joins the literals, and a longer one gets header 1 -
					// count; e.g. 5 equal bytes give -4 and the value.
					int count = runLength / 128;
					int subIndex;
					for(subIndex = 0; subIndex < count; subIndex++)
						outCode(-127, value, m_bStoreString, 0);
					count = runLength - count*128;
					if(count < 3 && count > 0)
					{
						System.arraycopy(m_bStoreString,0, m_bLiteralString, literalLength, runLength);
						literalLength = literalLength + count;
						if(index == m_ibytesPerRow)
						{
							int tempCount = literalLength / 128;
							for(subIndex = 0; subIndex < tempCount; subIndex++)
								outCode(127, value, m_bLiteralString, (128 * subIndex));
							tempCount = literalLength - tempCount*128;
							if(tempCount != 0)
								outCode(tempCount - 1, value, m_bLiteralString, (128 * (subIndex)));
							literalLength = 0;
						}
						
					}
					else if(count != 0) // encoding into a non zero negative number
						outCode((-count + 1), value, m_bStoreString, 0);
					runLength = 0;
				}
			}
			// Moves offset to the start of the next row.
			offset = offset + m_ibytesPerRow;
		}
		
		return m_bOutputBuffer;
	}
	public int getCompressedDataLength()
	{
		return m_ibytePos;
	}
	private void outCode(int value, byte replicate, byte[] buff, int startIndex)
	{
		// -128 is written alone, with no data after it.
		if(value == -128)
		{
			while(m_ibytePos >= this.m_bOutputBuffer.length)
				this.m_bOutputBuffer = Generic.realloc(this.m_bOutputBuffer, 2*m_bOutputBuffer.length);
			m_bOutputBuffer[m_ibytePos] = (byte)value;
			m_ibytePos++;
		}
		else if(value >= 0 && value < 128)
		{
			// Header value n is followed by n + 1 bytes copied from buff at startIndex.
			while(m_ibytePos >= this.m_bOutputBuffer.length)
				this.m_bOutputBuffer = Generic.realloc(this.m_bOutputBuffer, 2*m_bOutputBuffer.length);
			m_bOutputBuffer[m_ibytePos] = (byte)value;
			m_ibytePos++;
			while((m_ibytePos + value + 1) >= this.m_bOutputBuffer.length)
				this.m_bOutputBuffer = Generic.realloc(this.m_bOutputBuffer, 4*m_bOutputBuffer.length);
			System.arraycopy(buff, startIndex, m_bOutputBuffer, m_ibytePos, value + 1);
			m_ibytePos = m_ibytePos + value + 1;
		}
		else// negative
		{
			// replicate next byte for -ve number
			while(m_ibytePos >= this.m_bOutputBuffer.length)
				this.m_bOutputBuffer = Generic.realloc(this.m_bOutputBuffer, 2*m_bOutputBuffer.length);
			// A negative header is followed by the single byte to repeat 1 - value times.
			m_bOutputBuffer[m_ibytePos] = (byte)value;
			m_ibytePos++;
			while(m_ibytePos >= this.m_bOutputBuffer.length)
				this.m_bOutputBuffer = Generic.realloc(this.m_bOutputBuffer, 2*m_bOutputBuffer.length);
			m_bOutputBuffer[m_ibytePos] = replicate;
			m_ibytePos++;			
		}

	}
}

/*
 * Encodes one strip of image bytes with LZW into a byte buffer of variable-width codes, packed
 * most significant bit first. compressLZW walks the strip row by row and asks
 * searchAndInsertString whether the current prefix plus the next byte is already a known string.
 * It hands each finished code to putNextCode, which picks a width of 9 to 12 bits from the next
 * free code. Both methods share the write position, held in two one-element arrays, byteNumber and
 * bitInByte. The returned buffer can be longer than the data, so getCompressedDataLength must be
 * read after compressLZW to know how many bytes are valid.
 */
package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.generic.Generic;

class LZWCompress
{
	
	/**
	 * 4096 entries cover the whole 12-bit code space.
	 */
	private static final int TABLE_LENGTH = 4096;
	/**
	 * Codes 256 and 257 come right after the 256 single-byte codes, so the first free dictionary
	 * code is 258.
	 */
	private static final int CLEAR_CODE = 256;
	private static final int ENDOF_INFO = 257;
	private int m_iBytesPerRow;/**bytes per row*/
	private int m_iRowsInStrip;/**rows to be compressed*/
	private int m_iCompressedDataLength;
	private byte[] m_bOutputBuffer;
	

	public LZWCompress(int m_iBytesPerRow, int m_iRowsInStrip)
	{
		this.m_iBytesPerRow = m_iBytesPerRow;
		this.m_iRowsInStrip = m_iRowsInStrip;
		// Initial capacity is a quarter of the raw strip size, at least 1 byte; the writers double
		// it whenever it is full.
		this.m_bOutputBuffer = new byte[Math.max(1, (m_iBytesPerRow * m_iRowsInStrip)/4)];
	}

	public byte[] compressLZW(byte[] image, int offset) throws Exception {
		int c = 0;
		int nextCode = ENDOF_INFO+1;
		int temp_pos = 0;
		int prefix = 0;
		int k = 0;
		int[] tempString = new int[2];
		int[] byteNumber = new int[1];
		byte[] bitInByte = new  byte[1];
		compressionTable[] hashTable = null;

		hashTable = new compressionTable[TABLE_LENGTH];
		bitInByte[0] = 0;
		byteNumber[0] = 0;
		// The stream opens with a clear code; nextCode is 258 here, so it is written 9 bits wide.
		putNextCode(CLEAR_CODE, nextCode, byteNumber, bitInByte);
		for(int i = 0; i < m_iRowsInStrip; i++)
		{
			int row = offset+i * m_iBytesPerRow;
			int col = 0;
			while(col < m_iBytesPerRow)
			{
				// The first byte of the strip only seeds the prefix; nothing is emitted for it
				// yet.
				if(col == 0 && i == 0)
				{
					prefix = (image[row] & 0xFF);
					row++;
					col++;
				}
				else
				{
					tempString[0] = prefix;
					tempString[1] = (image[row] & 0xFF);
					c = (image[row] & 0xFF);
					row++;
					col++;
			
					temp_pos = searchAndInsertString(hashTable, tempString, nextCode);
					// -1 means prefix+c was new and has just been stored under nextCode, so the
					// prefix is written and c starts the next string; otherwise the found code
					// becomes the longer prefix.
					if(temp_pos == -1)
					{
						putNextCode(prefix, nextCode, byteNumber, bitInByte);
						prefix = c;
						// At 4094 a clear code is sent and the table is emptied, so no code ever
						// needs more than 12 bits.
						if(nextCode == (TABLE_LENGTH-2))
						{
							putNextCode(CLEAR_CODE, nextCode, byteNumber, bitInByte);
							for(k = 0; k < TABLE_LENGTH; k++)
								hashTable[k] = null;
							nextCode = ENDOF_INFO+1;
						}
						else
							nextCode++;
					}
					else
						prefix = temp_pos;
				}
			}	
		}
		// Flushes the pending prefix, then advances nextCode so the end code is written at the
		// width that one more table entry implies.
		putNextCode(prefix, nextCode, byteNumber, bitInByte);
		nextCode++;
		putNextCode(ENDOF_INFO, nextCode, byteNumber, bitInByte);
		hashTable = null;
		// A partly filled last byte counts as one more output byte.
		if(bitInByte[0] != 0)
		{
			while(byteNumber[0] >= m_bOutputBuffer.length)
				m_bOutputBuffer = Generic.realloc(this.m_bOutputBuffer, 2*m_bOutputBuffer.length);
			m_bOutputBuffer[byteNumber[0]] = (byte)(m_bOutputBuffer[byteNumber[0]]&(255 << (7 - bitInByte[0] )));
			m_iCompressedDataLength = byteNumber[0] + 1;
		}
		else 
			m_iCompressedDataLength = byteNumber[0];
		return m_bOutputBuffer;
	}
	
	public int getCompressedDataLength()
	{
		return m_iCompressedDataLength;
	}
	
	private void putNextCode(int code, int nextCode, int[] byteNum, byte[] usedBits)
	{
	/*nextCode is unsigned short*/
		int codeLength=9;
		int tmp = 0;
	
		int shiftedCode = 0;
		int writeIndex = 0;
		int usedbits = (usedBits[0]) & 0xff; // in case usedBits[0] is -ve number.
		writeIndex = byteNum[0];
		if(nextCode > 2047)
			codeLength = 12;				
		else if(nextCode > 1023)
			codeLength = 11;
		else if(nextCode > 511)
			codeLength = 10;
		// Aligns the code so its top bit sits just below the usedbits already taken in the current
		// byte; e.g. a 9-bit code with 3 bits used shifts by 20, giving 5 bits to this byte and 4
		// to the next.
		shiftedCode = (int) ((code) << (32 - codeLength - usedbits)); 
	
		while (writeIndex >= m_bOutputBuffer.length)
			m_bOutputBuffer = Generic.realloc(m_bOutputBuffer, 2*m_bOutputBuffer.length);

		// Bits are ORed in, so this relies on untouched buffer bytes still being zero.
		m_bOutputBuffer[writeIndex] |= (byte)((shiftedCode & 0xff000000) >> 24);
		shiftedCode <<= 8;
		writeIndex++;

		while (writeIndex >= m_bOutputBuffer.length)
			m_bOutputBuffer = Generic.realloc(m_bOutputBuffer, 2*m_bOutputBuffer.length);

		m_bOutputBuffer[writeIndex] |= (byte)((shiftedCode & 0xff000000) >> 24);
		shiftedCode <<= 8;
	
		// Bits still owed after filling the current byte: more than 8 needs a third byte, exactly
		// 8 ends on a byte boundary; e.g. 12 bits with 7 used leaves 11, so a third byte is
		// written and 3 bits are left used.
		codeLength -= (8-usedbits);
	
		if(codeLength > 8)
		{
			writeIndex++;
			while (writeIndex >= m_bOutputBuffer.length)
				m_bOutputBuffer = Generic.realloc(m_bOutputBuffer, 2*m_bOutputBuffer.length);
			m_bOutputBuffer[writeIndex] |= (byte)((shiftedCode & 0xff000000) >> 24);
		}
		else if(codeLength == 8)
			writeIndex++;
		byteNum[0] = writeIndex;
		usedBits[0] = (byte)(codeLength % 8);
	}
	
	private int searchAndInsertString(compressionTable[] hashTable, int[] code, int nextCode)
	{
		/**hash value must be unsigned short*/
		int hashValue = ((code[0] << 4) ^ code[1]) & 0xffff;
		hashValue %= TABLE_LENGTH;
		compressionTable current = null, prev = null;
	
		// An empty bucket means a miss: the pair is stored under nextCode.
		if(hashTable[hashValue] == null)
		{
			hashTable[hashValue] = new compressionTable();
			hashTable[hashValue].Code = nextCode;
			hashTable[hashValue].Key1 = code[0];
			hashTable[hashValue].Key2 = code[1];
			hashTable[hashValue].Next = null;
			return -1;
		}
		else
		{
			current = hashTable[hashValue];
			prev = null;
		}
	
		// Walks the bucket's chain looking for the same (prefix, byte) pair; if the end is
		// reached, a new node is appended.
		while(current != null && (current.Key1 != code[0] || current.Key2 != code[1]))
		{
			prev = current;
			current = current.Next;
		}
		
		if(current == null)
		{
			prev.Next = new compressionTable();
			current = prev.Next;
			current.Key1 = code[0];
			current.Key2 = code[1];
			current.Code = nextCode;
			current.Next = null;
			return -1;
		}
		else
			return current.Code ;

	}
}

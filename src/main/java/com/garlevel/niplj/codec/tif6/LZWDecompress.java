package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.io.RandomInputStream;

import java.util.Observable;
import java.util.Observer;

final class LZWDecompress extends Observable {

	
	/**end of input string*/
	private static final int ENDOFINFO = 257;
	/**clear hash table*/
	private static final int CLEARCODE = 256;
	/**length of dynamic string table*/
	private static final int TABLELENGTH = 4096;
	
	/**total number of bytes to be de-compressed*/
	private int mi_CompressedBytes;
	/**bit length of code*/
	private int mi_CodeLen;
	/**byte pos in input stream*/
	private int mi_InpBuffBytePos;
	/**bit pos in input stream*/
	private int mi_InpBuffBitPos;
	/**byte pos in buffer to receive output stream*/
	private int mi_OutBuffBytePos;
	/**total number of bytes written to output stream*/
	private int mi_OutputBytesCount;
	/**current byte from input data*/
	private int mi_CurrentByte;
	
	/**bytes per row of input*/
	private int mi_ImageWidth;
	
	/**bits per pixel*/
	private int mi_BitsPerPixel;
	
	/**differencing predictor for this string*/
	private int mi_PredictorData;
	
	/**bit order in byte*/
	private int mi_ByteFillOrder;

	/**index for the new decompress data*/
	private int mi_Rowset;
	
	/**Current row number*/
	private int mi_Row;

	/**total rows in input image*/
	private int mi_ImageHeight;
	
	/**Number of rows for updating*/
	private int mi_UpdateAfter;
	
	/**array of 2 character to test previous string in table*/
	private int[] m_iCharTest;
	
	/**one decompressed output row*/
	private byte[] m_OutputRow;
	
	/**total decompressed data*/
	private byte[] m_OutputData;
	
	/**array to store current string*/
	private byte[] m_bStringStore;

	/**decompression tables*/
	private TableEntry[] Table;

	/**input stream object for input byte stream*/
	private RandomInputStream m_InStream;
	
	/* code lengths constant array
	 * each index value shows initial code length.
	 */
	private static final int[] m_iCodeTable={0, 0, 0, 0, 0, 0, 0, 0, 0, 256, 512, 1024, 2048};

	/* constant bit mask array
	 * (8-n)th position of this array shows
	 *  nth bit of a byte
	 */
	private static final int[] m_iByteMask={1, 2, 4, 8, 16, 32, 64, 128};

	/**
	 * Constructor to initialise all the member variable of this class
	 */
	public LZWDecompress(Observer observer, int bitsperpixel, int imagewidth, int rowsperstrip, int imageheight, int predictor, int bytefillorder){

		
		this.mi_ByteFillOrder = bytefillorder;
		this.mi_ImageHeight = imageheight;
		this.mi_UpdateAfter = rowsperstrip;

		this.mi_ImageWidth = imagewidth;
		this.mi_BitsPerPixel = bitsperpixel;

		if(predictor == 2)
			this.mi_PredictorData = 1;

		this.Table = new TableEntry[TABLELENGTH];
		int initializeCount;
		for(initializeCount = 0; initializeCount < TABLELENGTH; initializeCount++){
			this.Table[initializeCount] = new TableEntry();
		}

		this.m_OutputRow = new byte[this.mi_ImageWidth];

		this.m_OutputData = new byte[this.mi_ImageWidth * this.mi_UpdateAfter];

		this.m_bStringStore = new byte[4096];
		
		this.m_iCharTest = new int[2];

		this.addObserver(observer);
	}
	
	/**
	 * This method is called by external any Module to start the de.compression process
	 * and returns the number of de.compressed bytes
	 *
	 */
	public int execute(RandomInputStream inputfile, int compressedbytes) throws Exception 
	{
		int outputbyte=0;
		int code = 0;
		int oldcode = 0;
		int countTableLength = 0;
		int charcode;
		int InputOutputByte = 0;
	
		this.m_InStream = inputfile;
		
		/* Initialize Decompress Table */
		InitTable(this.Table);
	
		this.Table[0].FirstByte = -1;
		
		mi_CodeLen = 9;
		mi_InpBuffBytePos = 0;
		mi_InpBuffBitPos = 7;
		mi_OutBuffBytePos = 0;
		mi_OutputBytesCount = 0;

		mi_CompressedBytes = compressedbytes;
	
		mi_CurrentByte=0;//Reset - so that it can be de-compressed multiple times
		
		while((code = GetCode()) != ENDOFINFO)
		{
			switch (code)
			{
			/* if it is a Clear Code */ 
			case CLEARCODE:
				countTableLength = 258;
				mi_CodeLen = 9;
		
				if((code = GetCode()) != ENDOFINFO)
				{
					m_bStringStore[0] =  (byte)(code&0xFF);
					
					m_bStringStore[1] = -1;
		
					WriteOutput((byte)m_bStringStore[0]); /* output a String into outputbuffer */
				 
					oldcode = code;
				}
				else
					break;
		
				break;
				
			default:
				/* if it is neither a Clear Code nor Ending Code */
				if(code > countTableLength || countTableLength >= TABLELENGTH)
					return mi_OutputBytesCount;
				m_iCharTest[0] = oldcode;
				m_iCharTest[1] = code;
				if(code < countTableLength)
				{
					if(code > (ENDOFINFO))
					{
						for(charcode = 0, InputOutputByte = code; InputOutputByte >= 258; InputOutputByte = Table[InputOutputByte].CodeCount[0], charcode++);
				
						outputbyte = charcode+1;
					
						for(InputOutputByte = code; InputOutputByte >= 258; InputOutputByte = Table[InputOutputByte].CodeCount[0])
							m_bStringStore[charcode--] = (byte)Table[InputOutputByte].CodeCount[1];
					
						m_bStringStore[charcode] = (byte)InputOutputByte;
				
						/* output a String into outputbuffer */
						for(InputOutputByte=0; InputOutputByte < outputbyte; InputOutputByte++)
							WriteOutput(m_bStringStore[InputOutputByte]);
				
						m_iCharTest[1] = m_bStringStore[0];
					}
					else /* if it is a single byte */
					{
						m_bStringStore[0] = (byte)code;
						m_bStringStore[1] = -1;
			
						WriteOutput((byte)m_bStringStore[0]); /* output a String into outputbuffer */
					}
					/* Store Code in string table */
			
					Table[countTableLength].CodeCount[0] = m_iCharTest[0];
					Table[countTableLength++].CodeCount[1] = m_iCharTest[1];
					
					oldcode = code;
					
					if(countTableLength >= 2047)
						mi_CodeLen = 12;
					else if(countTableLength >= 1023)
						mi_CodeLen = 11;
					else if(countTableLength >= 511)
						mi_CodeLen = 10;
				}
				else
				{
					if(oldcode > (ENDOFINFO))
					{
						for(charcode = 0, InputOutputByte = oldcode; InputOutputByte >= 258; InputOutputByte = Table[InputOutputByte].CodeCount[0], charcode++);
				
						outputbyte = charcode+1;
				
						for(InputOutputByte = oldcode; InputOutputByte >= 258; InputOutputByte = Table[InputOutputByte].CodeCount[0])
							m_bStringStore[charcode--] = (byte)Table[InputOutputByte].CodeCount[1];
				
						m_bStringStore[charcode] = (byte)InputOutputByte;
						m_bStringStore[outputbyte++] = m_bStringStore[0];
					
						/* Output a String into outputbuffer */
						for(InputOutputByte = 0; InputOutputByte < outputbyte; InputOutputByte++)
							WriteOutput(m_bStringStore[InputOutputByte]);
						
						m_iCharTest[1] = m_bStringStore[0];
					}
					else	/* The byte itself is in oldcode */
					{
						m_bStringStore[0] = (byte)oldcode;
						m_bStringStore[1] = (byte)oldcode;
					
						WriteOutput(m_bStringStore[0]);	/* Output a String into outputbuffer */
						WriteOutput(m_bStringStore[1]);	/* Output a String into outputbuffer */
					
						m_iCharTest[1]= oldcode;
					}
					/* Store Code in string table */
				
					Table[countTableLength].CodeCount[0] = m_iCharTest[0];
					Table[countTableLength++].CodeCount[1] = m_iCharTest[1];
				
					oldcode = code;
				
					if(countTableLength >= 2047)
						mi_CodeLen = 12;
					else if(countTableLength >= 1023)
						mi_CodeLen = 11;
					else if(countTableLength >= 511)
						mi_CodeLen = 10;
				}
				break;
			}
		}
		return mi_OutputBytesCount; /* return length of output */
	}
	
	/**
	 * This method is called to initilise the decompression table 
	 * references.
	 * 
	 */
	private void InitTable(TableEntry Table[]) throws Exception,Error
	{
		int index=0;
		
		/* Initialize all codes in table */
		for(index=0; index < TABLELENGTH; index++)
		{
			Table[index].CodeCount[0] = -1;
			Table[index].CodeCount[1] = -1;
		}
	}
	
	private int GetCode() throws Exception,Error
	{
		int ret_code, BitToSet;
		int InpBufBitPos;
		int CodeBitLen;
	
		ret_code = 0;
		
		BitToSet = m_iCodeTable[mi_CodeLen];
		
		
		for(CodeBitLen =0; CodeBitLen < mi_CodeLen; CodeBitLen++)
		{
			if(mi_InpBuffBitPos == 7)
			{
				if(mi_InpBuffBytePos == mi_CompressedBytes)
					return ENDOFINFO;
				
				if(mi_ByteFillOrder == 2) /* Reversed */
					mi_CurrentByte =(int) (TableStore.gLookUp[(m_InStream.read() & 0xff)] & 0xff);
				else
					mi_CurrentByte = m_InStream.read()&0xff;
			
				mi_InpBuffBytePos++;
			}
		
			InpBufBitPos = mi_InpBuffBitPos;
			if((mi_CurrentByte & (m_iByteMask[InpBufBitPos])) != 0)
				ret_code |= BitToSet;
		
			BitToSet = (int) (((long)((long)BitToSet & 0xffffffff)) >>> 1);
			if(mi_InpBuffBitPos == 0)
				mi_InpBuffBitPos = 7;
			else
				mi_InpBuffBitPos--;
		}
		return ret_code;
	}
	
	
	/**
	 * This method is called to write output to the observer
	 * which uses this object
	 */
	private void WriteOutput(byte outputbyte) throws Exception
	{
		int i = 0; 
		byte preTmpValue=0, nextTmpValue=0, currentTmpValue=0;
		
		this.m_OutputRow[mi_OutBuffBytePos++] = outputbyte;
	
		if(mi_OutBuffBytePos == mi_ImageWidth)
		{
		/* Decompression complete for one line, apply predictor now */
		
			if(mi_PredictorData == 1) /* apply horizontal differencing prediction */
			{
				if(mi_BitsPerPixel == 4)
				{
					for(i = 1; i<mi_ImageWidth; i++)
					{
						preTmpValue = (byte)(m_OutputRow[i]&0x0f);
						nextTmpValue = (byte)(((byte)((m_OutputRow[i]&0xf0)>>4))+((byte)(m_OutputRow[i-1]&0x0f)));
						m_OutputRow[i] = (byte)(((byte)((nextTmpValue<<4)&0xf0))|((byte)((preTmpValue+nextTmpValue)&0x0f)));  
					}
				}
				else if(mi_BitsPerPixel == 8)
					for(i=1; i<mi_ImageWidth; i++)
					{
						m_OutputRow[i]=(byte)(m_OutputRow[i]+m_OutputRow[i-1]);
					}
				else if(mi_BitsPerPixel == 24)
					for(i=3;i+2<mi_ImageWidth;i=i+3){
						m_OutputRow[i]=(byte)(m_OutputRow[i]+m_OutputRow[i-3]);
						m_OutputRow[i+1]=(byte)(m_OutputRow[i+1]+m_OutputRow[i-2]);
						m_OutputRow[i+2]=(byte)(m_OutputRow[i+2]+m_OutputRow[i-1]);
					}
				
			
			}
		
			mi_OutputBytesCount += mi_OutBuffBytePos; /* Total number of bytes written to output */
			mi_OutBuffBytePos = 0; /* Reinitialise output buffer */
		
			System.arraycopy(m_OutputRow, 0, m_OutputData, (this.mi_Row * mi_ImageWidth), mi_ImageWidth);
			this.mi_Row++;
			this.mi_Rowset++;
		
			if ((this.mi_Row == this.mi_UpdateAfter) || (this.mi_Rowset == this.mi_ImageHeight))
			{
				this.mi_Row = 0;
				mynotify(this.m_OutputData);
			}
			
		}
	}
	private void mynotify(byte[] data)
	{
		setChanged();
		notifyObservers(data);
		clearChanged();
	}
	private void mynotify(int[] data)
	{
		setChanged();
		notifyObservers(data);
		clearChanged();
	}
	
}

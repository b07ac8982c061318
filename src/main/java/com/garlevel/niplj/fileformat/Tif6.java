package com.garlevel.niplj.fileformat;

import com.garlevel.niplj.codec.jpeg.JpegEncodeParam;
import com.garlevel.niplj.codec.jpeg.JpegEncoder;
import com.garlevel.niplj.codec.tif6.Tif6Field;
import com.garlevel.niplj.codec.tif6.Tif6IFD;
import com.garlevel.niplj.generic.Defaults;
import com.garlevel.niplj.generic.Generic;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImageOperations;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;
import com.garlevel.niplj.io.RandomOutputStreamSource;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;

public class Tif6
{
	private static final boolean DEBUG = false;

	/**
	 * Private tag action
	 * 
	 * <p>
	 * This value denotes that a private tag is to be put
	 */
	public static final int PVTTAG_ACTION_PUT_TAG = 1;

	/**
	 * Private tag action
	 * 
	 * <p>
	 * This value denotes that a private tag is to be modified
	 */
	public static final int PVTTAG_ACTION_MODIFY_TAG = 2;

	/**
	 * Private tag action
	 * 
	 * <p>
	 * This value denotes that a private tag is to be deleted
	 */
	public static final int PVTTAG_ACTION_DELETE_TAG = 3;

	/*
	 * The group no field of private tag is used as an array index in the group code table. So the maximum value of group no must be configured to less than the size of the group code table.
	 */
	/**
	 * Number of private tag groups
	 * 
	 * <p>
	 * This value denotes the number of entries in the group code table
	 */
	public static final int NO_GROUPS_IN_NEWGEN = 8;

	/**
	 * Number of tags in a private tag group
	 * 
	 * <p>
	 * This value denotes the number of tags stored for each group
	 */
	public static final int NO_OF_TAGS_OF_GROUP = 1;

	/**
	 * Total length of the group code table (10 x 8)
	 * 
	 * <p>
	 * This value denotes total length of the group code table (10 x 8)
	 */
	public static final int TOTAL_LEN_GP_CODE_TABLE = (NO_GROUPS_IN_NEWGEN * 10);

	/**
	 * Length of the 1 group entry in the table (2+4+4)
	 * 
	 * <p>
	 * This value denotes length of the 1 group entry in the table (2+4+4)
	 */
	public static final int LENGTH_OF_GROUP_ENTRY = (2 + 4 + NO_OF_TAGS_OF_GROUP * 4);

	private static final short PVTTAG_MIN_CODE = (short) -535; // 0xfde9, 65001
	private static final short PVTTAG_MAX_CODE = (short) -1; // 0xffff

	private static int m_iXResolution = 96;
	private static int m_iYResolution = 96;

	/** Checks the input stream for TIFF header
	 * @param input_strm <code>RandomInputStream</code> class.
	 * @throws NGIMException
	 * @throws IOException
	 * @return the first TIFF tag offset.
	 */
	public static int checkTiffHeader(RandomInputStream input_strm) throws NGIMException, IOException

	{
		if (null == input_strm)
			throw new NGIMException(-7036);

		input_strm.setCurrentPosition(0);
		byte first = (byte) input_strm.read();
		byte second = (byte) input_strm.read();

		if ((first != 0x49 || second != 0x49) && (first != 0x4d || second != 0x4d))
		{
			throw new NGIMException(-8001);
		}
		else
		{
			if (first == 0x49 && second == 0x49)
			{
				input_strm.setLEReadFormat();
			}

			if (input_strm.readShort() != 42)
			{
				throw new NGIMException(-8002);
			}
			else
			{
				return input_strm.readInt();
			}
		}
	}

	/**
	 * This function finds next page offset stored in IFD. The current position over the <code>RandomInputStream</code> should be at the start of the IFD of the page whose next offset is to be found.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	input_strm  object RandomInputStream
	 * Exceptions
	 * 	NGIMException 
	 * Return
	 * 	return next offset
	 * &lt;/font&gt;
	 * </pre>
	 */
	static int findNextPageOffset(RandomInputStream input_strm) throws IOException, NGIMException
	{
		int currentOffset = 0;
		int next_offset = 0;
		int nTag_count = 0;

		if (null == input_strm)
			throw new NGIMException(-7036);

		currentOffset = input_strm.getCurrentPosition();
		nTag_count = input_strm.readShort();

		input_strm.setCurrentPosition(currentOffset + 2 + nTag_count * 12);
		next_offset = input_strm.readInt();

		input_strm.setCurrentPosition(currentOffset);
		return next_offset;
	}

	/**
	 * This function returns the IFD offset of the given page (starting from 1), or 0 if there is no such page.
	 */
	public static final int getPageOffset(RandomInputStream input_strm, int page_no) throws IOException, NGIMException

	{
		int page_offset = 0;
		int page_count = 0;
		int next_offset = 0;

		// TiffHeader is checked to fetch the offset of the first TIFF page.
		next_offset = checkTiffHeader(input_strm);

		while (next_offset != 0)
		{
			page_count++;

			if (page_count >= page_no)
			{
				page_offset = next_offset;
				break;
			}

			input_strm.setCurrentPosition(next_offset);
			next_offset = findNextPageOffset(input_strm);
		}

		if (page_count < page_no)
		{
			return 0;
		}

		return page_offset;
	}

	/**
	 * This function returns the page count of the TIFF file.
	 */
	public static final int getPageCount(String OldFileName) throws IOException, NGIMException

	{
		int page_count = 0;
		RandomInputStreamSource in_stream = new RandomInputStreamSource(OldFileName);

		RandomInputStream input_strm = in_stream.getStream();

		try
		{
			page_count = getPageCount(input_strm);
		}
		finally
		{
			input_strm.close();
		}

		input_strm.close();
		return page_count;
	}

	/**
	 * Deletes the desired page from the source file.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * OverWrites the original file with the resultant document if there are more than one page in the input file.
	 * Deletes the file if the document contains a single page only.
	 * 
	 * Exceptions   	
	 *	NGIMException
	 * &lt;/font&gt;
	 * </pre>
	 */
	public static final void deletePageTif6(String OldFileName, int page_no) throws IOException, NGIMException,
			IllegalAccessException

	{
		int pageCount = 0;
		byte byteStream[] = null;

		if (OldFileName == null)
			throw new NGIMException(-7055);

		if (page_no <= 0)
			throw new NGIMException(-7081);

		pageCount = getPageCount(OldFileName);
		if (page_no > pageCount)
			throw new NGIMException(-7081);

		// Buffering the input file onto memory and storing the same on a byte array
		File file = new File(OldFileName);
		InputStream oldFileStream = new FileInputStream(file);
		long length = file.length();

		byteStream = new byte[(int) length];
		oldFileStream.read(byteStream);
		oldFileStream.close();
		file.delete();

		if (pageCount > 1)
		{
			// Creating the byte array read/write streams on the same for further processing
			RandomAccessFile tif_output = new RandomAccessFile(OldFileName, "rw");
			RandomInputStream input_stream = new RandomInputStream(byteStream);
			RandomOutputStream output_stream = new RandomOutputStream(byteStream);

			int firstOffset = checkTiffHeader(input_stream);
			int currentOffset = 0;
			int offset = 0;
			if (input_stream.getReadFormat())
				output_stream.setLEWriteFormat();

			if (page_no != 1)
			{
				currentOffset = getPageOffset(input_stream, page_no - 1);
				input_stream.setCurrentPosition(currentOffset);

				offset = currentOffset + (input_stream.readShort() * 12) + 2;
				input_stream.setCurrentPosition(currentOffset);
				input_stream.setCurrentPosition(findNextPageOffset(input_stream));

				currentOffset = findNextPageOffset(input_stream);
			}
			else
			{
				offset = 4;
				currentOffset = firstOffset;

				input_stream.setCurrentPosition(currentOffset);

				currentOffset = findNextPageOffset(input_stream);
			}

			output_stream.setCurrentPosition(offset);
			output_stream.writeInt(currentOffset);

			output_stream.close();

			// Creating the streams on the Old File pointer for further Processing
			RandomOutputStream output_strm = new RandomOutputStream(tif_output);
			if (input_stream.getReadFormat())
				output_strm.setLEWriteFormat();
			RandomInputStream new_in_strm = new RandomInputStream(tif_output);
			if (input_stream.getReadFormat())
				new_in_strm.setLEReadFormat();

			input_stream.setCurrentPosition(0);
			retrieveTif6Page(input_stream, 1, output_strm);

			input_stream.setCurrentPosition(0);
			output_strm.close();
			new_in_strm.close();
			tif_output.close();

			if (pageCount > 2)
			{
				tif_output = new RandomAccessFile(OldFileName, "rw");
				output_strm = new RandomOutputStream(tif_output);
				if (input_stream.getReadFormat())
					output_strm.setLEWriteFormat();
				new_in_strm = new RandomInputStream(tif_output);
				if (input_stream.getReadFormat())
					new_in_strm.setLEReadFormat();

				insertTif6IntoTif6(input_stream, 2, new_in_strm, 1, output_strm);

				output_strm.close();
				new_in_strm.close();
				tif_output.close();
			}

			input_stream.close();
		}

	}

	/**
	 * Returns the total shift of all chunks that lie before the given offset.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	shiftParams     table of (offset, shift) pairs
	 * 	elem_offset     offset to be adjusted
	 * Exceptions
	 * 	IOException  
	 * Exceptions
	 * 	NGIMException  
	 * Exceptions
	 * 	IllegalAccessException 
	 * Return
	 * 	return int
	 * &lt;/font&gt;
	 * </pre>
	 */

	static int getShiftAmount(int shiftParams[], int elem_offset) throws IOException, NGIMException,
			IllegalAccessException
	{
		int i = 0, shiftAmount = 0;

		while (elem_offset > shiftParams[2 * i])
		{
			shiftAmount += shiftParams[2 * (i++) + 1];
		}

		return shiftAmount;
	}

	/**
	 * This function adjusts the offsets stored in a IFD entry by searching in the 'shiftParams' table.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * This function adjusts the offsets stored in a IFD entry by searching in the &apos;shiftParams&apos; table.
	 * Parameters
	 * 	input_stream  object RandomInputStream
	 * 	IFD  object Tif6IFD
	 * 	shiftParams object int[] 
	 * 	output_stream  object RandomOutputStream
	 * Exceptions
	 * 	IOException  IllegalAccessException  
	 * Exceptions
	 * 	NGIMException  
	 * Return
	 * 	return the unadjusted next IFD offset
	 * &lt;/font&gt;
	 * </pre>
	 */

	static int adjustOffsetsInIFD(RandomInputStream input_stream, Tif6IFD IFD, int shiftParams[],
			RandomOutputStream output_stream) throws IOException, NGIMException, IllegalAccessException
	{
		Tif6Field field = null;
		int nextOffset = 0, i = 0, stripOffsets[] = null;

		nextOffset = IFD.getNextIFDOffset();

		for (Enumeration e = IFD.getFields().elements(); e.hasMoreElements();)
		{
			field = (Tif6Field) e.nextElement();
			switch (field.m_siTagCode)
			{
				case 273: // StripOffsets
					stripOffsets = (int[]) field.m_DataObject;
					if (field.m_siType == 3 || field.m_siType == 8)
					{
						if (field.m_iLength <= 1)
						{
							field.m_iValue = (int) (stripOffsets[0] & 0x0000FFFF);
						}
						else if (field.m_iLength == 2)
						{
							field.m_iValue = (int) (stripOffsets[0] << 16 | (stripOffsets[1] & 0x0000FFFF));
						}
						else
						{
							field.m_iValue = field.m_iValue - getShiftAmount(shiftParams, field.m_iValue);
							for (i = 0; i < stripOffsets.length; i++)
							{
								int newOffset = stripOffsets[i] - getShiftAmount(shiftParams, stripOffsets[i]);
								output_stream.setCurrentPosition(field.m_iValue + i * 2);
								output_stream.writeShort((short) newOffset);
							}
						}
					}
					else
					{
						if (field.m_iLength > 1)
						{
							field.m_iValue = field.m_iValue - getShiftAmount(shiftParams, field.m_iValue);
							for (i = 0; i < stripOffsets.length; i++)
							{
								int newOffset = stripOffsets[i] - getShiftAmount(shiftParams, stripOffsets[i]);
								output_stream.setCurrentPosition(field.m_iValue + i * 4);
								output_stream.writeInt(newOffset);
							}
						}
						else
							field.m_iValue = field.m_iValue - getShiftAmount(shiftParams, field.m_iValue);
					}
					break;

				default:
					// the value holds an offset when the data does not fit into the entry
					if ((field.m_siType == 1 || field.m_siType == 2 || field.m_siType == 6 || field.m_siType == 7)
							&& field.m_iLength > 4
							|| (field.m_siType == 3 || field.m_siType == 8) && field.m_iLength > 2
							|| (field.m_siType == 4 || field.m_siType == 9 || field.m_siType == 11)
							&& field.m_iLength > 1
							|| field.m_siType == 10 || field.m_siType == 5 || field.m_siType == 12)
					{
						field.m_iValue = field.m_iValue - getShiftAmount(shiftParams, field.m_iValue);
					}
					break;
			}
		}

		IFD.setNextIFDOffset(nextOffset - getShiftAmount(shiftParams, nextOffset));

		return nextOffset;
	}

	/**
	 * Returns a table of the data blocks used by the page.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	input_stream  object RandomInputStream
	 * 	IFDOffset  This is the offset value of the Page whose chunk table is to be retrieved.
	 * Exceptions
	 * 	NGIMException  
	 * Return
	 * 	return Contains information regarding the chunks present in the page in the form 
	 * 	(offset1 , size1 , offset2 , size2 ...) <br>
	 * 	where offset/size pairs specifies the offset and  
	 * 	size of the chunk of data.
	 * &lt;/font&gt;
	 * </pre>
	 */
	static int[] getPageChunks(RandomInputStream input_stream, int IFDOffset) throws IOException, NGIMException
	{
		int stripOffsets[] = null;
		int StripByteCounts[] = null;
		int chunkInfo[] = null;
		int size = 0;
		int i = 0, j = 0, k = 0;

		Tif6IFD IFD = new Tif6IFD(input_stream);
		Tif6Field field = null;
		Tif6Field stripOffsetTag = null;
		Tif6Field StripByteCountTag = null;
		int bytesPerSample = 0;
		short n = IFD.getNumberOfFields();

		chunkInfo = new int[n * 2];
		chunkInfo[2 * (size++)] = IFDOffset;
		chunkInfo[2 * (size - 1) + 1] = 2 + (n * 12) + 4;

		for (Enumeration e = IFD.getFields().elements(); e.hasMoreElements();)
		{
			field = (Tif6Field) e.nextElement();
			switch (field.m_siType)
			{
				case 1: // BYTE
				case 2: // ASCII
				case 6: // SBYTE
				case 7: // UNDEFINED
					if (field.m_iLength > 4)
						chunkInfo = addFreeChunk(chunkInfo, ++size, field.m_iValue, field.m_iLength, 1);
					break;

				case 3: // SHORT
				case 8: // SSHORT
					if (field.m_iLength > 2)
						chunkInfo = addFreeChunk(chunkInfo, ++size, field.m_iValue, field.m_iLength, 2);
					break;

				case 4: // LONG
				case 9: // SLONG
				case 11: // FLOAT
					if (field.m_iLength > 1)
						chunkInfo = addFreeChunk(chunkInfo, ++size, field.m_iValue, field.m_iLength, 4);
					break;

				case 5: // RATIONAL
				case 10: // SRATIONAL
				case 12: // DOUBLE
					chunkInfo = addFreeChunk(chunkInfo, ++size, field.m_iValue, field.m_iLength, 8);
					break;

				default:
					break;
			}
		}

		stripOffsetTag = IFD.getField(273);
		StripByteCountTag = IFD.getField(279);
		if (stripOffsetTag == null)
			throw new NGIMException(-7007);

		if (stripOffsetTag.m_siType == 4)
			bytesPerSample = 4;
		else
			bytesPerSample = 2;
		stripOffsets = (int[]) stripOffsetTag.m_DataObject;
		StripByteCounts = (int[]) StripByteCountTag.m_DataObject;
		for (i = 0; i < stripOffsetTag.m_iLength; i++)
		{
			chunkInfo = addFreeChunk(chunkInfo, ++size, stripOffsets[i], StripByteCounts[i], 1);
		}
		for (i = 0; i < size; i++)
		{
			for (j = i + 1; j < size; j++)
			{
				if (chunkInfo[2 * i] > chunkInfo[2 * j])
				{
					int temp = chunkInfo[2 * i];
					int temp1 = chunkInfo[2 * i + 1];
					chunkInfo[2 * i] = chunkInfo[2 * j];
					chunkInfo[2 * i + 1] = chunkInfo[2 * j + 1];
					chunkInfo[2 * j] = temp;
					chunkInfo[2 * j + 1] = temp1;
				}
			}
		}
		// merge adjacent chunks
		j = 0;
		int outarray[] = new int[chunkInfo.length];
		for (i = 0; i < size; i += k)
		{
			k = 0;

			int danchor = chunkInfo[2 * i];
			int dlength = chunkInfo[2 * i + 1];
			while (danchor + dlength == chunkInfo[2 * (i + k + 1)])
			{
				dlength += chunkInfo[2 * (i + k + 1) + 1];
				k++;
			}

			outarray[2 * j] = danchor;
			outarray[2 * (j) + 1] = dlength;
			j++;
			i++;
		}

		outarray = (int[]) Generic.realloc(outarray, j * 2);
		return outarray;
	}

	/**
	 * This function appends all pages of a TIFF image at the end of another TIFF image.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	strOldTiffFileName Name of the file whose pages are appended.
	 * 	strTiffFileName Name of the file to which the pages are appended.
	 * Return
	 * 	void
	 * Exceptions
	 * 	NGIMException   IOException
	 * &lt;/font&gt;
	 * </pre>
	 */
	public static final void appendTif6IntoTif6(String strOldTiffFileName, String strTiffFileName) throws NGIMException,
			IOException, IllegalAccessException
	{
		if (strOldTiffFileName == null)
			throw new NGIMException(-7055);

		if (strTiffFileName == null)
			throw new NGIMException(-7056);

		RandomAccessFile OldFileStrm;
		OldFileStrm = new RandomAccessFile(strTiffFileName, "rw");
		RandomInputStream input_stream = new RandomInputStream(OldFileStrm);
		RandomOutputStream output_stream = new RandomOutputStream(OldFileStrm);

		RandomInputStreamSource in_str_src = new RandomInputStreamSource(strOldTiffFileName);

		RandomInputStream old_in_strm = in_str_src.getStream();

		int page_count = getPageCount(input_stream);

		try
		{
			insertTif6IntoTif6(old_in_strm, 1, input_stream, page_count, output_stream);
		}
		finally
		{
			old_in_strm.close();
			input_stream.close();
			output_stream.close();
		}

	}

	/**
	 * This function inserts all pages of a TIFF image into another TIFF image after the page specified by the user.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	strOldTiffFileName Name of the file whose pages are inserted.
	 * 	strTiffFileName Name of the file into which the pages are inserted.
	 * 	destPageNo Page No. after which the pages are inserted (0 inserts them at the start).
	 * Return
	 * 	void
	 * Exceptions
	 * 	NGIMException   IOException
	 * &lt;/font&gt;
	 * </pre>
	 */

	public static final void insertTif6IntoTif6(String strOldTiffFileName, String strTiffFileName, int destPageNo)
			throws NGIMException, IOException, IllegalAccessException

	{
		if (strOldTiffFileName == null)
			throw new NGIMException(-7055);

		if (strTiffFileName == null)
			throw new NGIMException(-7056);

		RandomAccessFile OldFileStrm;
		OldFileStrm = new RandomAccessFile(strTiffFileName, "rw");
		RandomInputStream input_stream = new RandomInputStream(OldFileStrm);
		RandomOutputStream output_stream = new RandomOutputStream(OldFileStrm);

		RandomInputStreamSource in_str_src = new RandomInputStreamSource(strOldTiffFileName);

		RandomInputStream old_in_strm = in_str_src.getStream();

		try
		{
			insertTif6IntoTif6(old_in_strm, 1, input_stream, destPageNo, output_stream);
		}
		finally
		{
			old_in_strm.close();
			input_stream.close();
			output_stream.close();
		}

	}

	/**
	 * This function fetches pages from one TIFF image and adds them to another TIFF Image specified in parameter to function.
	 *
	 * <pre>
	 *&lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters: input_stream    		- 	One TIFF image is stored on this RandomInputStream. 
	 *				  sourcePageNo	- 	Page no from which the pages of the first image are taken.
	 *				  new_in_strm	- 	Destination RandomInputStream, to which the pages are added. 
	 *				  destPageNo	- 	Page no after which the pages are inserted (0 inserts them at the start).
	 *				  output_stream	- 	This RandomOutputStream is used to store modified image.
	 *
	 * Exceptions: 	NGIMException,IOException
	 *&lt;/font&gt;
	 * </pre>
	 */

	static final void insertTif6IntoTif6(RandomInputStream input_stream, int sourcePageNo,
			RandomInputStream new_in_strm, int destPageNo, RandomOutputStream output_stream) throws IOException,
			NGIMException, IllegalAccessException
	{
		int currentOffset = 0;
		int fileLength = 0;
		short n = 0;
		int firstOffset = 0;
		int nextOffset = 0;
		boolean isBigEndian = false;

		if (destPageNo > 0)
			firstOffset = getPageOffset(new_in_strm, destPageNo);
		else
			firstOffset = 8;

		currentOffset = getPageOffset(input_stream, sourcePageNo);
		if (currentOffset == 0)
			throw new NGIMException(-7007);

		if (firstOffset == 0)
			throw new NGIMException(-7083);

		if (destPageNo > 0)
		{
			new_in_strm.setCurrentPosition(firstOffset);
			n = new_in_strm.readShort();
			new_in_strm.skip(n * 12);
			nextOffset = new_in_strm.readInt();
		}
		else
		{
			nextOffset = checkTiffHeader(new_in_strm);
		}

		fileLength = new_in_strm.getTotalLength();

		if (new_in_strm.getReadFormat())
			output_stream.setLEWriteFormat();
		else
			isBigEndian = true;

		if (destPageNo > 0)
			output_stream.setCurrentPosition(firstOffset + 2 + n * 12);
		else
			output_stream.setCurrentPosition(4);

		output_stream.writeInt(fileLength);

		while (currentOffset != 0)
		{
			input_stream.setCurrentPosition(currentOffset);
			int next_offset = findNextPageOffset(input_stream);

			if (next_offset == 0)
			{
				// the last inserted page links to the page that followed the insert position
				fileLength = writePageTif6(input_stream, currentOffset, output_stream, fileLength, isBigEndian,
						nextOffset);
			}
			else
			{
				fileLength = writePageTif6(input_stream, currentOffset, output_stream, fileLength, isBigEndian, -1);
			}

			currentOffset = next_offset;
		}
	}

	/**
	 * This function generates an output TIFF image file containing only the selected page.
	 *
	 * <pre>
	 *&lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters: 	strInputFileName: 	name of the file from which page is to be extracted
	 *		  		 	pageno	: 	page number (starting from 1)
	 *		  		 	strTiffFileName	: 	name of the file to which page is to be stored
	 * Exceptions: 	NGIMException,IOException.
	 *&lt;/font&gt;
	 * </pre>
	 */

	public static final void retrieveTif6Page(String strInputFileName, int pageno, String strTiffFileName)
			throws IOException, NGIMException, IllegalAccessException
	{
		if (strInputFileName == null)
			throw new NGIMException(-7055);

		if (strTiffFileName == null)
			throw new NGIMException(-7057);

		RandomInputStreamSource in_str_src = new RandomInputStreamSource(strInputFileName);

		RandomInputStream input_stream = in_str_src.getStream();

		RandomOutputStreamSource out_str_src = new RandomOutputStreamSource(strTiffFileName);

		RandomOutputStream output_stream = out_str_src.getStream();

		try
		{
			retrieveTif6Page(input_stream, pageno, output_stream);
		}
		finally
		{
			output_stream.close();

			input_stream.close();
		}
	}

	public static final void retrieveTif6Page(String strInputFileName, int pageno, OutputStream outstrm)
			throws IOException, NGIMException, IllegalAccessException
	{
		if (strInputFileName == null)
			throw new NGIMException(-7055);

		if (outstrm == null)
			throw new NGIMException(-7057);

		RandomInputStreamSource in_str_src = new RandomInputStreamSource(strInputFileName);

		RandomInputStream input_stream = in_str_src.getStream();

		RandomOutputStream output_stream = new RandomOutputStream(outstrm);

		try
		{
			retrieveTif6Page(input_stream, pageno, output_stream);
		}
		finally
		{
			output_stream.close();

			input_stream.close();
		}
	}

	/**
	 * This function generates an output TIFF file containing only the desired page.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	input_stream  object RandomInputStream
	 * 	pageno page number (starting from 1)
	 * 	output_stream  object RandomOutputStream
	 * Exceptions						
	 * 	IOException  IllegalAccessException  
	 * Exceptions						
	 * 	NGIMException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	public static final void retrieveTif6Page(RandomInputStream input_stream, int pageno, RandomOutputStream output_stream)
			throws IOException, NGIMException, IllegalAccessException
	{
		if (input_stream == null)
			throw new NGIMException(-7055);

		if (output_stream == null)
			throw new NGIMException(-7057);

		int firstOffset = 8;
		int currentOffset = 0;
		boolean isBigEndian = false;

		currentOffset = getPageOffset(input_stream, pageno);

		if (currentOffset == 0)
			throw new NGIMException(-7081);

		if (input_stream.getReadFormat())
			output_stream.setLEWriteFormat();
		else
			isBigEndian = true;

		writeTiffHeader(output_stream, firstOffset, isBigEndian);

		writePageTif6(input_stream, currentOffset, output_stream, firstOffset, isBigEndian, 0);
	}

	/**
	 * This function gets the total number of pages present in the image.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;		
	 * Parameters
	 * 	input_stream  object RandomInputStream
	 * Exceptions
	 * 	IOException  
	 * Exceptions
	 * 	NGIMException  
	 * Return
	 * 	int
	 * &lt;/font&gt;
	 * </pre>
	 */

	public static final int getPageCount(RandomInputStream input_stream) throws IOException, NGIMException
	{
		int page_count = 0;
		int next_offset = 0;

		next_offset = checkTiffHeader(input_stream);
		while (next_offset != 0)
		{
			page_count++;
			input_stream.setCurrentPosition(next_offset);
			next_offset = findNextPageOffset(input_stream);
		}

		return page_count;
	}

	/**
	 * This function writes the TIFF header at the current position, with firstOffset as the offset of the first IFD. if isBig is false, write II header. Else write MM header.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	out_stream  object RandomOutputStream
	 * 	firstOffset  object int
	 * 	isBig  object boolean
	 * Exceptions
	 * 	IOException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	static void writeTiffHeader(RandomOutputStream out_stream, int firstOffset, boolean isBig) throws IOException
	{
		if (isBig)
		{
			out_stream.write(Defaults.TIFF_BYTE_ORDER_RMMS); // Big Endian Bytes
		}
		else
		{
			out_stream.write(Defaults.TIFF_BYTE_ORDER_RIIS);
		}

		out_stream.writeShort(Defaults.TIFF_FILE_ID);

		out_stream.writeInt(firstOffset);
	}

	/**
	 * This function writes a page to the output file and returns the next write position.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	in_stream  object RandomInputStream
	 * 	pageOffset  offset of the IFD of the page in the input
	 * 	out_stream  object RandomOutputStream
	 * 	lastWritePosition  position at which the page is written
	 * 	isBigEndian  object boolean
	 * 	value  next IFD offset to be stored; if negative, the end of the written page is stored
	 * Exceptions
	 * 	IOException  
	 * Exceptions
	 * 	NGIMException  
	 * Return
	 * 	return next write position, or -1 if the end of the input was reached
	 * Exceptions
	 * 	IllegalAccessException 
	 * &lt;/font&gt;
	 * </pre>
	 */

	static int writePageTif6(RandomInputStream in_stream, int pageOffset, RandomOutputStream out_stream,
			int lastWritePosition, boolean isBigEndian, int value) throws NGIMException, IOException,
			IllegalAccessException
	{
		int ifdNextOffset = 0;
		int OldStripStartPosition = 0;
		byte outBuf[] = null;
		Tif6Field field = null;
		Tif6Field dstField = null;
		Tif6Field prevPvtTagField = null;
		Tif6Field pvtTagField = null;
		Tif6Field stripOffsetsTag = null;
		Tif6Field jpegInterChangeFormatOffsetTag = null;
		Tif6Field jpegInterChangeFormatTagLength = null;
		Tif6Field stripByteCountField = null;
		Tif6Field bitsPerSamplefield = null;
		Tif6Field samplesPerPixelField = null;
		int i = 0;
		int bits = 1;

		in_stream.setCurrentPosition(pageOffset);
		Tif6IFD IFD_src = new Tif6IFD(in_stream);
		Tif6IFD IFD_dst = new Tif6IFD(IFD_src);

		in_stream.setCurrentPosition(pageOffset);

		pageOffset = lastWritePosition;

		ifdNextOffset = lastWritePosition + (2 + 12 * IFD_src.getNumberOfFields() + 4);

		for (Enumeration e = IFD_src.getFields().elements(); e.hasMoreElements();)
		{
			field = (Tif6Field) e.nextElement();
			dstField = IFD_dst.getField(field.m_siTagCode & 0xFFFF);
			switch (field.m_siType)
			{
				case 1: // BYTE
				case 2: // ASCII
				case 6: // SBYTE
				case 7: // UNDEFINED
					byte temp[] = (byte[]) dstField.m_DataObject;
					if (field.m_iLength > 4 && ((dstField.m_siTagCode & 0x0000FFFF) != 65000))
					{
						dstField.m_iValue = ifdNextOffset;

						out_stream.setCurrentPosition(ifdNextOffset);
						out_stream.write(temp);
						if (DEBUG)
						{
							System.out.println("writing " + temp.length + " bytes");
						}
						ifdNextOffset += (field.m_iLength * 1);
					}
					break;

				case 3: // SHORT
				case 8: // SSHORT
					if (field.m_iLength > 2)
					{
						dstField.m_iValue = ifdNextOffset;

						if (field.m_siTagCode != 273)
						{
							int[] temp1 = (int[]) field.m_DataObject;
							out_stream.setCurrentPosition(ifdNextOffset);
							for (int j = 0; j < temp1.length; j++)
							{
								out_stream.writeShort((short) (temp1[j] & 0x0000FFFF));
							}
						}
						ifdNextOffset += (field.m_iLength * 2);
					}
					break;

				case 4: // LONG
				case 9: // SLONG
				case 11: // FLOAT
					if (field.m_iLength > 1)
					{
						dstField.m_iValue = ifdNextOffset;

						if (field.m_siTagCode != 273)
						{
							int[] temp1 = (int[]) field.m_DataObject;
							out_stream.setCurrentPosition(ifdNextOffset);
							for (i = 0; i < temp1.length; i++)
							{
								out_stream.writeInt(temp1[i]);
							}
						}
						ifdNextOffset += (field.m_iLength * 4);
					}
					break;
				case 5: // RATIONAL
				case 10: // SRATIONAL
				case 12: // DOUBLE
					dstField.m_iValue = ifdNextOffset;
					int[] data = (int[]) field.m_DataObject;
					// copy them straight across (actually, pairs of int values)
					out_stream.setCurrentPosition(ifdNextOffset);
					for (i = 0; i < data.length; i++)
					{
						out_stream.writeInt(data[i]);
					}
					ifdNextOffset += (field.m_iLength * 2 * 4);
					break;

				default:
					break;
			}
		}

		dstField = IFD_dst.getField(513);
		jpegInterChangeFormatOffsetTag = IFD_src.getField(513);
		jpegInterChangeFormatTagLength = IFD_src.getField(514);

		if (dstField != null && jpegInterChangeFormatOffsetTag != null && jpegInterChangeFormatTagLength != null)
		{
			dstField.m_iValue = ifdNextOffset;
			try
			{
				in_stream.setCurrentPosition(jpegInterChangeFormatOffsetTag.m_iValue);
				if (in_stream.getCurrentPosition() > in_stream.getTotalLength())
					throw new EOFException();
				checkDataRange(in_stream, jpegInterChangeFormatOffsetTag.m_iValue, jpegInterChangeFormatTagLength.m_iValue);
			}
			catch (EOFException eofErr)
			{
				System.out.println("Reached End of file while reading JpegInterchangeFormat tag");
				eofErr.printStackTrace();
				return -1;
			}

			byte m_data[] = new byte[jpegInterChangeFormatTagLength.m_iValue];
			in_stream.read(m_data, 0, jpegInterChangeFormatTagLength.m_iValue);
			out_stream.setCurrentPosition(ifdNextOffset);
			out_stream.write(m_data);
			ifdNextOffset += (1 * jpegInterChangeFormatTagLength.m_iValue);
		}

		// given opportunity to write image data
		// loop through the strip offset field
		// if there are multiple strips, write them out
		// otherwise, just write them out as a directly
		// indexed array of byte

		dstField = IFD_dst.getField(273);
		stripOffsetsTag = IFD_src.getField(273);
		OldStripStartPosition = ifdNextOffset;
		stripByteCountField = IFD_src.getField(279);
		int compression = IFD_src.getField(259).m_iValue;
		int imgHeight = IFD_src.getField(257).m_iValue;
		int imgWidth = IFD_src.getField(256).m_iValue;
		int rowsperStrip = imgHeight;
		if (IFD_src.getField(278) != null)
			rowsperStrip = IFD_src.getField(278).m_iValue;

		bitsPerSamplefield = IFD_src.getField(258);
		samplesPerPixelField = IFD_src.getField(277);
		if (bitsPerSamplefield != null)
		{
			if (samplesPerPixelField != null)
			{
				int samples = samplesPerPixelField.m_iValue;
				if (samples == 3)
					bits = 24;
				else
					bits = bitsPerSamplefield.m_iValue;
			}
			else
				bits = bitsPerSamplefield.m_iValue;
		}

		// uncompressed single strip: recompute the strip byte count
		if (compression == 1 && rowsperStrip == imgHeight)
		{
			if (bits == 24)
			{
				stripByteCountField.m_iValue = (imgHeight * imgWidth) * 3;
				((int[]) stripByteCountField.m_DataObject)[0] = (imgHeight * imgWidth) * 3;
			}
			else if (bits == 8)
			{
				stripByteCountField.m_iValue = imgHeight * imgWidth;
				((int[]) stripByteCountField.m_DataObject)[0] = imgHeight * imgWidth;
			}
			else if (bits == 4)
			{
				// rows are padded to whole bytes
				stripByteCountField.m_iValue = imgHeight * ((imgWidth + 1) >> 1);
				((int[]) stripByteCountField.m_DataObject)[0] = imgHeight * ((imgWidth + 1) >> 1);

			}
			else if (bits == 1)
			{
				// rows are padded to whole bytes
				stripByteCountField.m_iValue = imgHeight * ((imgWidth + 7) >> 3);
				((int[]) stripByteCountField.m_DataObject)[0] = imgHeight * ((imgWidth + 7) >> 3);
			}
		}

		if (dstField == null || stripOffsetsTag == null)
			throw new NGIMException(-7006);

		int[] stripOffsets = (int[]) stripOffsetsTag.m_DataObject;

		dstField.m_siType = 4;
		if (stripOffsetsTag.m_iLength > 1)
		{
			dstField.m_iValue = ifdNextOffset;
			ifdNextOffset += (dstField.m_iLength * 4);
			int[] temp2 = (int[]) stripByteCountField.m_DataObject;
			outBuf = new byte[0];
			for (i = 0; i < temp2.length; i++)
			{
				if (i >= stripOffsets.length)
					throw new EOFException();
				checkDataRange(in_stream, stripOffsets[i], temp2[i]);
				out_stream.setCurrentPosition(OldStripStartPosition + (i * 4));
				out_stream.writeInt(ifdNextOffset);
				out_stream.setCurrentPosition(ifdNextOffset);
				if (outBuf.length < temp2[i])
				{
					outBuf = new byte[temp2[i]];
				}

				in_stream.setCurrentPosition(stripOffsets[i]);
				in_stream.read(outBuf, 0, temp2[i]);
				out_stream.write(outBuf, 0, temp2[i]);
				ifdNextOffset += (temp2[i]);
			}
		}
		else if (dstField.m_iLength == 1)
		{
			dstField.m_iValue = ifdNextOffset;

			int[] temp2 = (int[]) stripByteCountField.m_DataObject;
			outBuf = new byte[0];
			for (i = 0; i < temp2.length; i++)
			{
				if (i >= stripOffsets.length)
					throw new EOFException();
				checkDataRange(in_stream, stripOffsets[i], temp2[i]);
				out_stream.setCurrentPosition(ifdNextOffset);
				if (outBuf.length < temp2[i])
				{
					outBuf = new byte[temp2[i]];
				}
				in_stream.setCurrentPosition(stripOffsets[i]);
				in_stream.read(outBuf, 0, temp2[i]);
				out_stream.write(outBuf, 0, temp2[i]);
				ifdNextOffset += (temp2[i]);
			}
		}

		// without a JPEGInterchangeFormatLength the JPEGInterchangeFormat offset points to the image data
		Tif6Field jpegLengthDst = IFD_dst.getField(514);
		Tif6Field jpegOffsetDst = IFD_dst.getField(513);
		if (jpegLengthDst == null && jpegOffsetDst != null)
		{
			IFD_dst.getField(513).m_iValue = IFD_dst.getField(273).m_iValue;
		}

		// for NEWGEN private tag
		prevPvtTagField = dstField = IFD_dst.getField(65000);
		pvtTagField = IFD_src.getField(65000);
		if (prevPvtTagField != null && pvtTagField != null && pvtTagField.m_iLength == TOTAL_LEN_GP_CODE_TABLE)
		{
			prevPvtTagField.m_iValue = ifdNextOffset;
			out_stream.setCurrentPosition(ifdNextOffset);

			byte rbuf[] = (byte[]) prevPvtTagField.m_DataObject;

			int tableOffset = ifdNextOffset;
			out_stream.write(rbuf);

			ifdNextOffset += (pvtTagField.m_iLength * 1);

			// each group's entry is copied after the table, and the group's offset points at its copy
			for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
			{
				if ((rbuf[i * 10 + 2] | rbuf[i * 10 + 3] | rbuf[i * 10 + 4] | rbuf[i * 10 + 5]) != 0)
				{
					in_stream.setCurrentPosition(pvtTagField.m_iValue + i * 10 + 6);
					int entryOffset = in_stream.readInt();
					out_stream.setCurrentPosition(tableOffset + i * 10 + 6);
					out_stream.writeInt(ifdNextOffset);
					out_stream.setCurrentPosition(ifdNextOffset);

					// private tag field entry
					try
					{
						in_stream.setCurrentPosition(entryOffset);
						if (in_stream.getCurrentPosition() > in_stream.getTotalLength())
							throw new EOFException();
					}
					catch (EOFException eofErr)
					{
						System.out.println("Reached End of file while reading private tag");
						eofErr.printStackTrace();
						return -1;
					}

					byte tmpBuf[] = new byte[2];
					in_stream.read(tmpBuf, 0, 2);
					int len = in_stream.readInt();
					int offset = in_stream.readInt();

					try
					{
						in_stream.setCurrentPosition(offset);
						if (in_stream.getCurrentPosition() > in_stream.getTotalLength())
							throw new EOFException();
						checkDataRange(in_stream, offset, len);
					}
					catch (EOFException eofErr)
					{
						System.out.println("Reached End of file while reading private tag");
						eofErr.printStackTrace();
						return -1;
					}
					out_stream.write(tmpBuf);
					ifdNextOffset += 2;
					out_stream.writeInt(len);
					ifdNextOffset += 4;
					out_stream.writeInt(ifdNextOffset + 4);
					ifdNextOffset += 4;

					outBuf = new byte[len];
					in_stream.read(outBuf, 0, len);
					out_stream.write(outBuf);
					ifdNextOffset += len * 1;
				}
			}
		}

		if (value >= 0)
		{
			IFD_dst.setNextIFDOffset(value);
		}
		else
		{
			IFD_dst.setNextIFDOffset(ifdNextOffset);
		}

		IFD_src.writeIFD(out_stream, IFD_dst, pageOffset);
		return ifdNextOffset;
	}

	private static void checkDataRange(RandomInputStream in_stream, int offset, int length) throws IOException
	{
		if (offset < 0 || length < 0 || (long) offset + length > in_stream.getTotalLength())
			throw new EOFException();
	}

	private static int[] addFreeChunk(int[] freeChunks, int nTableSize, int cn_free_offset, int cn_free_bytes, int flag)
	{
		if ((nTableSize - 1) * 2 >= freeChunks.length)
		{
			freeChunks = (int[]) Generic.realloc(freeChunks, freeChunks.length * 2);

		}

		freeChunks[2 * (nTableSize - 1)] = cn_free_offset;
		freeChunks[2 * (nTableSize - 1) + 1] = cn_free_bytes * flag;

		return freeChunks;
	}

	/**
	 * This is a public API function used for putting private tag information in image.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	input_strm  object RandomInputStream
	 * 	output_strm  object RandomOutputStream
	 * 	newgenLibPrivateTag  new libray private tag.
	 * 	grpNoOld  old group no.
	 * 	pageNo  page no upon which action is to be performed.If pageNo = -1 action will be performed all pages.
	 * 	privateTagData  data to be added with private tag ..
	 * Exceptions
	 * 	NGIMException 
	 * 	IOException 
	 * 	IllegalAccessException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	public void putPrivateTagInfo(RandomInputStream input_strm, RandomOutputStream output_strm,
			short newgenLibPrivateTag, short grpNoOld, int pageNo, byte[] privateTagData) throws NGIMException,
			IOException, IllegalAccessException
	{
		newgenPrivateTag(input_strm, output_strm, newgenLibPrivateTag, grpNoOld, PVTTAG_ACTION_PUT_TAG, pageNo,
				privateTagData);
	}

	/**
	 * This is a public API function used for modifying private tag information in image.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * This is a public API function used for modifying private tag information in image.
	 * 
	 * Parameters
	 * 	input_strm  object RandomInputStream
	 * 	output_strm  object RandomOutputStream
	 * 	newgenLibPrivateTag  new libray private tag.
	 * 	grpNoOld  old group no.
	 * 	pageNo  page no upon which action is to be performed.If pageNo = -1 action will be performed all pages.
	 * 	privateTagData  data to be added with private tag ..
	 * Exceptions
	 * 	NGIMException 
	 * 	IOException 
	 * 	IllegalAccessException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	public void modifyPrivateTagInfo(RandomInputStream input_strm, RandomOutputStream output_strm,
			short newgenLibPrivateTag, short grpNoOld, int pageNo, byte[] privateTagData) throws NGIMException,
			IOException, IllegalAccessException
	{
		newgenPrivateTag(input_strm, output_strm, newgenLibPrivateTag, grpNoOld, PVTTAG_ACTION_MODIFY_TAG, pageNo,
				privateTagData);
	}

	/**
	 * This is a public API function used for deleting private tag information in image.
	 * 
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	input_strm  object RandomInputStream
	 * 	output_strm  object RandomOutputStream
	 * 	newgenLibPrivateTag  new libray private tag.
	 * 	grpNoOld  old group no.
	 * 	pageNo  page no upon which action is to be performed.If pageNo = -1 action will be performed all pages.
	 * 	privateTagData  data to be added with private tag ..
	 * Exceptions
	 * 	NGIMException 
	 * 	IOException 
	 * 	IllegalAccessException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	public void deletePrivateTagInfo(RandomInputStream input_strm, RandomOutputStream output_strm,
			short newgenLibPrivateTag, short grpNoOld, int pageNo, byte[] privateTagData) throws NGIMException,
			IOException, IllegalAccessException
	{
		newgenPrivateTag(input_strm, output_strm, newgenLibPrivateTag, grpNoOld, PVTTAG_ACTION_DELETE_TAG, pageNo,
				privateTagData);
	}

	/**
	 * This is a private function to put,modify or the delete the private tag information in image..
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	input_strm  object RandomInputStream
	 * 	output_strm  object RandomOutputStream
	 * 	newgenLibPrivateTag  new libray private tag.
	 * 	grpNo  group no.
	 * 	action  action to be performed.
	 * 	pageNo  page no upon which action is to be performed.If pageNo = -1 action will be performed all pages.
	 * 	privateTagData  data to be added with private tag ..
	 * Exceptions
	 * 	NGIMException 
	 * 	IOException 
	 * 	IllegalAccessException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	private void newgenPrivateTag(RandomInputStream input_strm, RandomOutputStream output_strm,
			short newgenLibPrivateTag, short grpNo, int action, int pageNo, byte[] privateTagData)
			throws NGIMException, IOException, IllegalAccessException
	{
		int pageCount = 0;
		int i = 0, j = 0, firstRowOffset = 0, currentPointer = 0;
		int lastWritePosition = 0;
		Tif6Field privateTagField = null;
		long oldFileSize = 0;
		byte oldHeader[] = null;
		boolean groupPresent = false, checkDuplicate = false;
		int groupTableOffset = 0, groupOffset = 0;
		int grpPos = 0, nGroup = 0;
		// position of the offset that points to the IFD being processed
		int nextOffsetPos = 4;

		if (input_strm == null)
			throw new NGIMException(-7055);
		if (output_strm == null)
			throw new NGIMException(-7056);
		if (newgenLibPrivateTag < PVTTAG_MIN_CODE || newgenLibPrivateTag > PVTTAG_MAX_CODE)
			throw new NGIMException(-7082);

		if (grpNo < 0 || grpNo > 7)
			throw new NGIMException(-7083);

		if (action < PVTTAG_ACTION_PUT_TAG || action > PVTTAG_ACTION_DELETE_TAG)
			throw new NGIMException(-7084);

		pageCount = getPageCount(input_strm);
		if (pageCount < pageNo || pageNo < -1)
			throw new NGIMException(-7085);

		firstRowOffset = checkTiffHeader(input_strm);

		if (input_strm.getReadFormat())
			output_strm.setLEWriteFormat();

		oldHeader = input_strm.getByteSource();
		oldFileSize = oldHeader.length;
		lastWritePosition = oldHeader.length;
		output_strm.write(oldHeader, 0, (int) oldFileSize);

		if (pageNo == -1) // for all pages(-1)
		{
			switch (action)
			{
				case PVTTAG_ACTION_PUT_TAG:
				{
					for (j = 0; j < pageCount; j++)
					{
						int prevOffsetPos = nextOffsetPos;
						if (firstRowOffset != 0)
						{
							input_strm.setCurrentPosition(firstRowOffset);
							currentPointer = input_strm.getCurrentPosition();
							Tif6IFD IFD = new Tif6IFD(input_strm); // this will read(or will give offsets for IFD)
							short nTags = IFD.getNumberOfFields();
							firstRowOffset = IFD.getNextIFDOffset();
							Tif6Field elem = null;
							groupPresent = false;
							nGroup = 0;
							if ((elem = IFD.getField(65000)) != null)
							{
								groupPresent = true;
								groupTableOffset = elem.m_iValue;

								input_strm.setCurrentPosition(groupTableOffset);
								for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
								{
									short grp_no = input_strm.readShort();
									int offset_tag = input_strm.readInt();
									if (offset_tag != 0)
										nGroup++;

									if (offset_tag != 0 && grp_no == grpNo)
									{// Group number must not be already present in the group code table
										throw new NGIMException(-7040);
									}
									else
									{
										input_strm.skip(4); // Pading for Group Offset SKIP
									}
								}
							}

							// If group field is not present then u will have to insert group field ..
							// and a new field i.e PVT /User Private
							if (groupPresent == false) // INSERT
							{
								// ADD IFD AND SET LOCATION OF PRIVATETAG ROW ENTRY
								privateTagField = new Tif6Field();
								privateTagField.m_siTagCode = -536;
								privateTagField.m_siType = 1;
								privateTagField.m_iLength = TOTAL_LEN_GP_CODE_TABLE;
								privateTagField.m_iValue = lastWritePosition + 2 + ((nTags + 1) * 12)
										+ 4;
								IFD.setField(privateTagField);
								nTags = IFD.getNumberOfFields(); // Gets length
								IFD.writeIFD(output_strm, IFD, lastWritePosition);
								nextOffsetPos = output_strm.getCurrentPosition() - 4;

								output_strm.writeShort(grpNo); // Group code

								output_strm.writeInt(NO_OF_TAGS_OF_GROUP);
								int tablePos = output_strm.getCurrentPosition();
								output_strm.writeInt((tablePos + 4)
										+ (TOTAL_LEN_GP_CODE_TABLE - LENGTH_OF_GROUP_ENTRY));

								// Writing actual Private Tag information after the group code table
								output_strm.setCurrentPosition((tablePos + 4)
										+ (TOTAL_LEN_GP_CODE_TABLE - LENGTH_OF_GROUP_ENTRY));
								output_strm.writeShort(newgenLibPrivateTag);
								output_strm.writeInt(privateTagData.length);

								output_strm.writeInt(output_strm.getCurrentPosition() + 4);
								output_strm.write(privateTagData);
								int dataEnd = output_strm.getCurrentPosition();
								output_strm.setCurrentPosition(prevOffsetPos);
								output_strm.writeInt(lastWritePosition);
								lastWritePosition = dataEnd;
								output_strm.setCurrentPosition(lastWritePosition);
							}

							// if PVT tag present & grp no not present then create new grp no. in code table
							if (groupPresent == true && checkDuplicate == false)
							{
								nextOffsetPos = currentPointer + 2 + (nTags * 12); // Position of the next IFD offset
								output_strm.setCurrentPosition(groupTableOffset + (nGroup * 10));
								output_strm.writeShort(grpNo); // Group number
								output_strm.writeInt(NO_OF_TAGS_OF_GROUP);
								output_strm.writeInt(lastWritePosition);

								// Writing actual Private Tag information // at last written position
								output_strm.setCurrentPosition(lastWritePosition);
								output_strm.writeShort(newgenLibPrivateTag);
								output_strm.writeInt(privateTagData.length);

								output_strm.writeInt(output_strm.getCurrentPosition() + 4);
								output_strm.write(privateTagData);
								lastWritePosition += (10 + privateTagData.length);
							}
						}
					}
				}
					break;

				case PVTTAG_ACTION_MODIFY_TAG:
					for (j = 0; j < pageCount; j++)
					{
						if (firstRowOffset != 0)
						{
							input_strm.setCurrentPosition(firstRowOffset);
							Tif6IFD IFD = new Tif6IFD(input_strm); // this will read(or will give offsets for IFD)
							IFD.getNumberOfFields();
							Tif6Field elem = null;
							if ((elem = IFD.getField(65000)) != null)
							{
								groupPresent = true;
								input_strm.setCurrentPosition(elem.m_iValue);
								for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
								{
									short grpNo_old = input_strm.readShort();
									int offset_tag = input_strm.readInt();
									if (offset_tag != 0 && grpNo_old == grpNo) // if group no is present only then modify
																				// corressponding tag value
									{
										checkDuplicate = true;
										groupOffset = input_strm.readInt();
										break;
									}
									else
									{
										input_strm.skip(4); // Pading for Group Offset SKIP
									}
								}
							}

							// IF GROUP NO not present or Code table not present
							if (groupPresent == false)
							{
								throw new NGIMException(-7041);
							}
							else if (checkDuplicate == false)
							{
								throw new NGIMException(-7043);
							}

							if (groupPresent && checkDuplicate)
							{
								input_strm.setCurrentPosition(groupOffset + 2); // without seeking TagCode
								int oldLength = input_strm.readInt();

								output_strm.setCurrentPosition(groupOffset);
								output_strm.writeShort(newgenLibPrivateTag);
								output_strm.writeInt(privateTagData.length);
								if (oldLength >= privateTagData.length)
								{
									output_strm.writeInt(output_strm.getCurrentPosition() + 4);
								}
								else
								{
									output_strm.writeInt(lastWritePosition);
									output_strm.setCurrentPosition(lastWritePosition);

									lastWritePosition += (privateTagData.length);
								}
								output_strm.write(privateTagData);
							}

							firstRowOffset = IFD.getNextIFDOffset();
						}
					}
					break;

				case PVTTAG_ACTION_DELETE_TAG:
				{
					for (j = 0; j < pageCount; j++)
					{
						int prevOffsetPos = nextOffsetPos;
						if (firstRowOffset != 0)
						{
							input_strm.setCurrentPosition(firstRowOffset);
							currentPointer = input_strm.getCurrentPosition();
							Tif6IFD IFD = new Tif6IFD(input_strm);
							short nTags = IFD.getNumberOfFields();
							firstRowOffset = IFD.getNextIFDOffset();
							Tif6Field elem = null;
							if ((elem = IFD.getField(65000)) != null)
							{
								groupPresent = true;
								groupTableOffset = elem.m_iValue; // offset of the pointed value
								input_strm.setCurrentPosition(groupTableOffset);
								nGroup = 0;
								for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
								{
									short grpNo_old = input_strm.readShort();
									int offset_tag = input_strm.readInt();
									if (offset_tag != 0)
										nGroup++;

									if (offset_tag != 0 && grpNo_old == grpNo)
									{
										checkDuplicate = true;
										grpPos = i; // index of grp no.
									}
									input_strm.skip(4); // Pading for Group Offset SKIP
								}
							}

							// If group field is not present then exception
							if (groupPresent == false)
							{
								throw new NGIMException(-7041);
							}
							else if (checkDuplicate == false)
							{
								throw new NGIMException(-7043);
							}

							int newNoOfGrp = nGroup - 1;
							if (checkDuplicate)
							{
								if (newNoOfGrp > 0)
								{ // if new no of grp is at least 1 then just delete entry for
									// corressponding grp no from groupcode table
									nextOffsetPos = currentPointer + 2 + (nTags * 12); // Next Offset
									// Position of the entry corressponding to grp no in code table
									output_strm.setCurrentPosition(groupTableOffset + (grpPos * 10));
									output_strm.writeShort((short) 0); // Nullifying Group number value
									output_strm.writeInt(0); // Nullifying NoOfTags in group value
									output_strm.writeInt(0); // Nullifying Offset value value
								}
								else
								{
									input_strm.setCurrentPosition(currentPointer + 2); // without seeking TagCode
									output_strm.setCurrentPosition(lastWritePosition);

									IFD.deleteField(65000);
									IFD.writeIFD(output_strm, IFD, lastWritePosition);

									int ifdEnd = output_strm.getCurrentPosition();
									nextOffsetPos = ifdEnd - 4;
									output_strm.setCurrentPosition(prevOffsetPos);
									output_strm.writeInt(lastWritePosition);
									lastWritePosition = ifdEnd;
								}
							}
						}
					}
				}
					break;

				default:
					break;
			}
		}
		else
		// For Individual Page
		{
			switch (action)
			{
				case PVTTAG_ACTION_PUT_TAG:
				{
					if (pageNo == 0) // for first page
					{
						currentPointer = 4; // offset of the first IFD in the header
					}
					else // for page1 onwards
					{
						for (i = 0; i < pageNo - 1; i++)
						{
							input_strm.setCurrentPosition(firstRowOffset);
							Tif6IFD IFD = new Tif6IFD(input_strm);
							firstRowOffset = IFD.getNextIFDOffset(); // Points to next page
						}

						input_strm.setCurrentPosition(firstRowOffset);
						currentPointer = input_strm.getCurrentPosition();
						Tif6IFD IFD = new Tif6IFD(input_strm);
						short nTags = IFD.getNumberOfFields();
						firstRowOffset = IFD.getNextIFDOffset();
						// position of the next IFD offset of the previous page
						currentPointer = currentPointer + 2 + (nTags * 12);
					}
					if (firstRowOffset != 0)
					{
						input_strm.setCurrentPosition(firstRowOffset);
						Tif6IFD IFD = new Tif6IFD(input_strm);
						short nTags = IFD.getNumberOfFields();
						Tif6Field elem = null;
						if ((elem = IFD.getField(65000)) != null)
						{
							groupPresent = true;
							groupTableOffset = elem.m_iValue;

							input_strm.setCurrentPosition(groupTableOffset);
							for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
							{
								short grp_no = input_strm.readShort();
								int offset_tag = input_strm.readInt();
								if (offset_tag != 0)
									nGroup++;

								if (offset_tag != 0 && grp_no == grpNo)
								{// Group number must not be already present in the group code table
									throw new NGIMException(-7040);
								}
								else
								{
									input_strm.skip(4); // Pading for Group Offset SKIP
								}
							}
						}

						// If group field is not present then u will have to insert group field ..
						// and a new field i.e PVT /User Private
						if (groupPresent == false) // INSERT
						{
							// ADD IFD AND SET LOCATION OF PRIVATETAG ROW ENTRY
							privateTagField = new Tif6Field();
							privateTagField.m_siTagCode = -536;
							privateTagField.m_siType = 1;
							privateTagField.m_iLength = TOTAL_LEN_GP_CODE_TABLE;
							privateTagField.m_iValue = lastWritePosition + 2 + ((nTags + 1) * 12) + 4;
							IFD.setField(privateTagField);
							IFD.getNumberOfFields();
							IFD.writeIFD(output_strm, IFD, lastWritePosition);

							output_strm.writeShort(grpNo); // Group code
							output_strm.writeInt(NO_OF_TAGS_OF_GROUP);
							int tablePos = output_strm.getCurrentPosition();
							output_strm.writeInt((tablePos + 4)
									+ (TOTAL_LEN_GP_CODE_TABLE - LENGTH_OF_GROUP_ENTRY));

							// Writing actual Private Tag information after the group code table
							output_strm.setCurrentPosition((tablePos + 4)
									+ (TOTAL_LEN_GP_CODE_TABLE - LENGTH_OF_GROUP_ENTRY));
							output_strm.writeShort(newgenLibPrivateTag);
							output_strm.writeInt(privateTagData.length);

							output_strm.writeInt(output_strm.getCurrentPosition() + 4);
							output_strm.write(privateTagData);
							int dataEnd = output_strm.getCurrentPosition();
							output_strm.setCurrentPosition(currentPointer);
							output_strm.writeInt(lastWritePosition);
							lastWritePosition = dataEnd;
							output_strm.setCurrentPosition(lastWritePosition);
						}

						// if PVT tag present & grp no not present then create new grp no. in code table
						if (groupPresent == true && checkDuplicate == false)
						{
							output_strm.setCurrentPosition(groupTableOffset + (nGroup * 10));
							output_strm.writeShort(grpNo); // Group number
							output_strm.writeInt(NO_OF_TAGS_OF_GROUP);
							output_strm.writeInt(lastWritePosition);

							// Writing actual Private Tag information // at last written position
							output_strm.setCurrentPosition(lastWritePosition);
							output_strm.writeShort(newgenLibPrivateTag);
							output_strm.writeInt(privateTagData.length);

							output_strm.writeInt(output_strm.getCurrentPosition() + 4);
							output_strm.write(privateTagData);
							lastWritePosition += (10 + privateTagData.length);
						}
					}
				}
					break;

				case PVTTAG_ACTION_MODIFY_TAG:
					// move to the requested page
					for (i = 0; i < pageNo; i++)
					{
						input_strm.setCurrentPosition(firstRowOffset);
						firstRowOffset = new Tif6IFD(input_strm).getNextIFDOffset();
					}
					if (firstRowOffset != 0)
					{
						input_strm.setCurrentPosition(firstRowOffset);
						Tif6IFD IFD = new Tif6IFD(input_strm); // this will read(or will give offsets for IFD)
						IFD.getNumberOfFields();
						Tif6Field elem = null;
						if ((elem = IFD.getField(65000)) != null)
						{
							groupPresent = true;
							input_strm.setCurrentPosition(elem.m_iValue);
							for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
							{
								short grpNo_old = input_strm.readShort();
								int offset_tag = input_strm.readInt();

								if (offset_tag != 0 && grpNo_old == grpNo) // if group no is present only then
																			// modify corressponding tag value
								{
									checkDuplicate = true;
									groupOffset = input_strm.readInt();
									break;
								}
								else
								{
									input_strm.skip(4); // Pading for Group Offset SKIP
								}
							}
						}

						// IF GROUP NO not present or Code table not present
						if (groupPresent == false)
						{
							throw new NGIMException(-7041);
						}
						else if (checkDuplicate == false)
						{
							throw new NGIMException(-7043);
						}

						if (groupPresent && checkDuplicate)
						{
							input_strm.setCurrentPosition(groupOffset + 2); // without seeking TagCode
							int oldLength = input_strm.readInt();

							output_strm.setCurrentPosition(groupOffset);
							output_strm.writeShort(newgenLibPrivateTag);
							output_strm.writeInt(privateTagData.length);
							if (oldLength >= privateTagData.length)
							{
								output_strm.writeInt(output_strm.getCurrentPosition() + 4);
							}
							else
							{
								output_strm.writeInt(lastWritePosition);
								output_strm.setCurrentPosition(lastWritePosition);
								lastWritePosition += (privateTagData.length);
							}
							output_strm.write(privateTagData);
						}
					}
					break;

				case PVTTAG_ACTION_DELETE_TAG:
				{
					if (pageNo == 0) // for first page
					{
						currentPointer = 4; // offset of the first IFD in the header
					}
					else // for page1 onwards
					{
						for (i = 0; i < pageNo - 1; i++)
						{
							input_strm.setCurrentPosition(firstRowOffset);
							Tif6IFD IFD = new Tif6IFD(input_strm);
							firstRowOffset = IFD.getNextIFDOffset(); // Points to next page
						}
						input_strm.setCurrentPosition(firstRowOffset);
						currentPointer = input_strm.getCurrentPosition();
						Tif6IFD IFD = new Tif6IFD(input_strm);
						short nTags = IFD.getNumberOfFields();
						firstRowOffset = IFD.getNextIFDOffset();
						// position of the next IFD offset of the previous page
						currentPointer = currentPointer + 2 + (nTags * 12);
					}

					if (firstRowOffset != 0)
					{
						input_strm.setCurrentPosition(firstRowOffset);
						int ifdStart = input_strm.getCurrentPosition();
						Tif6IFD IFD = new Tif6IFD(input_strm);
						IFD.getNumberOfFields();

						Tif6Field elem = null;
						if ((elem = IFD.getField(65000)) != null)
						{
							groupPresent = true;
							groupTableOffset = elem.m_iValue; // offset of the pointed value
							input_strm.setCurrentPosition(groupTableOffset);
							nGroup = 0;
							for (i = 0; i < NO_GROUPS_IN_NEWGEN; i++)
							{
								short grpNo_old = input_strm.readShort();
								int offset_tag = input_strm.readInt();
								if (offset_tag != 0)
									nGroup++;

								if (offset_tag != 0 && grpNo_old == grpNo)
								{
									checkDuplicate = true;
									grpPos = i; // index of grp no.
								}
								input_strm.skip(4); // Pading for Group Offset SKIP
							}
						}

						// If group field is not present then exception
						if (groupPresent == false)
						{
							throw new NGIMException(-7041);
						}
						else if (checkDuplicate == false)
						{
							throw new NGIMException(-7043);
						}

						int newNoOfGrp = nGroup - 1;
						if (checkDuplicate)
						{
							if (newNoOfGrp > 0) // if new no of grp is at least 1 then just delete entry for
												// corressponding grp no from groupcode table
							{
								// Position of the found grp no's entry in code table
								output_strm.setCurrentPosition(groupTableOffset + (grpPos * 10));
								output_strm.writeShort((short) 0); // Nullifying Group number value
								output_strm.writeInt(0); // Nullifying NoOfTags in group value
								output_strm.writeInt(0); // Nullifying Offset value value
							}
							else
							{
								input_strm.setCurrentPosition(ifdStart + 2); // without seeking TagCode
								output_strm.setCurrentPosition(lastWritePosition);
								IFD.deleteField(65000);

								IFD.writeIFD(output_strm, IFD, lastWritePosition);
								output_strm.setCurrentPosition(currentPointer);
								output_strm.writeInt(lastWritePosition);
							}
						}
					}
				}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * This is a public API function that checks whether the page is JPEG compressed and, if so, builds a JPEG file from its image data.
	 * 
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	readerStream  RandomInputStream of source image.
	 * 	pageNo  Page no. of image
	 * Return
	 * 	return It returns JPEG file making from image data, or null if the page is not JPEG (6) compressed.
	 * &lt;/font&gt;
	 * </pre>
	 */

	public static byte[] isTifJpegCompressed(RandomInputStream readerStream, int pageNo)
	{

		try
		{
			checkTiffHeader(readerStream);
			int pageOffset = getPageOffset(readerStream, pageNo);
			readerStream.setCurrentPosition(pageOffset);
			byte[] jpegBuffer, fileBuffer = null;
			Tif6Field stripOffsetsTag = null, rowsPerStripTag = null, stripByteCountsTag = null, jpegInterChangeFormatOffsetTag = null;
			Tif6Field jpegInterChangeFormatTagLength = null, widthTag = null, XResolutionTag = null, yResolutionTag = null, tifCompressionTag = null;
			Tif6Field YCbCrSubsamplingTag = null;
			Tif6IFD IFD = new Tif6IFD(readerStream);
			Tif6Field field = null;
			int img_w = 0;
			int num_strips = 0;
			int jsBuffEnd = 0;
			int compression = 0;
			int[] stripByteCounts = null;
			int[] stripOffsets = null;
			int xRes = 96, yRes = 96;

			IFD.getNumberOfFields();

			for (Enumeration e = IFD.getFields().elements(); e.hasMoreElements();)
			{
				field = (Tif6Field) e.nextElement();
				switch (field.m_siTagCode)
				{

					case 259: // Compression
						tifCompressionTag = field;
						break;
					case 256: // ImageWidth
						widthTag = field;
						break;
					case 278: // RowsPerStrip
						rowsPerStripTag = field;
						break;
					case 273: // StripOffsets
						stripOffsetsTag = field;
						break;
					case 279: // StripByteCounts
						stripByteCountsTag = field;
						break;
					case 513: // JPEGInterchangeFormat
						jpegInterChangeFormatOffsetTag = field;
						break;
					case 514: // JPEGInterchangeFormatLength
						jpegInterChangeFormatTagLength = field;
						break;
					case 282: // XResolution
						XResolutionTag = field;
						break;
					case 283: // YResolution
						yResolutionTag = field;
						break;
					case 530: // YCbCrSubSampling
						YCbCrSubsamplingTag = field;
						break;

					default:
						break;
				}

			}

			if (jpegInterChangeFormatTagLength == null)
			{
				jpegInterChangeFormatTagLength = stripByteCountsTag;
			}

			compression = tifCompressionTag.m_iValue;
			if (compression == 6 || compression == 7)
			{

				int RowsPerStrip = 1;

				num_strips = stripOffsetsTag.m_iLength;

				if (rowsPerStripTag != null)
					RowsPerStrip = rowsPerStripTag.m_iValue;

				stripOffsets = (int[]) stripOffsetsTag.m_DataObject;
				stripByteCounts = (int[]) stripByteCountsTag.m_DataObject;

				if (compression == 7) // cannot work for compression 7
					return null;

				checkDataRange(readerStream, jpegInterChangeFormatOffsetTag.m_iValue, jpegInterChangeFormatTagLength.m_iValue);
				jsBuffEnd = jpegInterChangeFormatTagLength.m_iValue;

				jpegBuffer = new byte[jpegInterChangeFormatTagLength.m_iValue + 18];

				for (int i = 0; i < num_strips; i++)
				{
					checkDataRange(readerStream, stripOffsets[i], stripByteCounts[i]);
					if (stripByteCounts[i] > Integer.MAX_VALUE - jsBuffEnd)
						throw new EOFException();
					jsBuffEnd += stripByteCounts[i];
				}

				fileBuffer = new byte[jsBuffEnd + 25 + 2 * num_strips];

				readerStream.setCurrentPosition(jpegInterChangeFormatOffsetTag.m_iValue);

				readerStream.read(jpegBuffer, 0, 2);

				if (XResolutionTag != null)
					xRes = ((int[]) XResolutionTag.m_DataObject)[0];
				else
					xRes = 96;

				if (yResolutionTag != null)
					yRes = ((int[]) yResolutionTag.m_DataObject)[0];
				else
					yRes = 96;

				byte xres_Hbyte = (byte) ((xRes >> 8) & 0x000000FF);
				byte xres_Lbyte = (byte) ((xRes) & 0x000000FF);
				byte yres_Hbyte = (byte) ((yRes >> 8) & 0x000000FF);
				byte yres_Lbyte = (byte) (yRes & 0x000000FF);

				// Create basic JFIF (JPEG File Interchange Format) header in the buffer
				jpegBuffer[2] = (byte) 0xff;
				jpegBuffer[3] = (byte) 0xe0;
				jpegBuffer[4] = 0;
				jpegBuffer[5] = 16; // JFIF header has total length of 16
				jpegBuffer[6] = 'J';
				jpegBuffer[7] = 'F';
				jpegBuffer[8] = 'I';
				jpegBuffer[9] = 'F';
				jpegBuffer[10] = 0x00;
				jpegBuffer[11] = 0x01; // version 1.1
				jpegBuffer[12] = 0x01;
				jpegBuffer[13] = 0x01; // units (inches)
				jpegBuffer[14] = xres_Hbyte;
				jpegBuffer[15] = xres_Lbyte;
				jpegBuffer[16] = yres_Hbyte;
				jpegBuffer[17] = yres_Lbyte;
				jpegBuffer[18] = 0x0; // no thumbnail
				jpegBuffer[19] = 0x0;

				int dataLen = jpegInterChangeFormatTagLength.m_iValue - 2;

				readerStream.setCurrentPosition(jpegInterChangeFormatOffsetTag.m_iValue + 2);

				readerStream.read(jpegBuffer, 20, dataLen);

				System.arraycopy(jpegBuffer, 0, fileBuffer, 0, (jpegInterChangeFormatTagLength.m_iValue + 18));

				dataLen = dataLen + 20;

				if (num_strips != 1)
				{

					int restart_interval;

					img_w = widthTag.m_iValue;

					if (YCbCrSubsamplingTag != null)
					{
						int tempVal = YCbCrSubsamplingTag.m_iValue;
						tempVal = (tempVal >> 16) & 0xff;
						int factor = 0;
						switch (tempVal)
						{
							case (1):
								if (img_w % 8 != 0)
								{
									factor = 8 - (img_w % 8);
									img_w += factor;
								}

								restart_interval = RowsPerStrip / 8 * img_w / 8;
								break;
							case (2):
								if (img_w % 16 != 0)
								{
									factor = 16 - (img_w % 16);
									img_w += factor;
								}

								restart_interval = RowsPerStrip / 8 * img_w / 16;
								break;
							case (4):
								if (img_w % 32 != 0)
								{
									factor = 32 - (img_w % 32);
									img_w += factor;
								}

								restart_interval = RowsPerStrip / 8 * img_w / 32;

								break;
							default:
								if (img_w % 16 != 0)
								{
									factor = 16 - (img_w % 16);
									img_w += factor;
								}
								restart_interval = RowsPerStrip / 8 * img_w / 16;
								break;
						}
					}
					else
					{
						if (img_w % 8 != 0)
						{
							int factor = 8 - (img_w % 8);
							img_w += factor;
						}

						restart_interval = RowsPerStrip / 8 * img_w / 8;
					}

					int bytesRead = 0;
					int bytesWritten = 0;
					int restartCount = 0;

					for (int byteCount = 0; byteCount < jpegInterChangeFormatTagLength.m_iValue + 18; byteCount++)
					{
						if (bytesRead == jpegInterChangeFormatTagLength.m_iValue + 18)
							break;
						if (jpegBuffer[bytesRead] != (byte) 0xff)
							// no marker, just copy and carry on
							fileBuffer[bytesWritten++] = jpegBuffer[bytesRead++];
						else
						// check marker
						{
							if (jpegBuffer[bytesRead + 1] == (byte) 0xc0)
							// Start of Frame: insert a restart interval segment before it
							{
								restartCount++;
								fileBuffer[bytesWritten++] = (byte) 0xff;
								fileBuffer[bytesWritten++] = (byte) 0xdd;
								fileBuffer[bytesWritten++] = (byte) 0x0;
								fileBuffer[bytesWritten++] = (byte) 0x4;
								fileBuffer[bytesWritten++] = (byte) ((restart_interval >> 8) & 0xff);
								fileBuffer[bytesWritten++] = (byte) (restart_interval & 0xff);

								// copy the marker bytes
								fileBuffer[bytesWritten++] = jpegBuffer[bytesRead++];
								fileBuffer[bytesWritten++] = jpegBuffer[bytesRead++];

							}
							else if (jpegBuffer[bytesRead + 1] == (byte) 0xdd)
							{
								// drop the existing restart interval segment
								restartCount = 0;
								bytesRead += 6;
								byteCount += 6;

							}
							else
							// normal, copy and bump counters
							{
								fileBuffer[bytesWritten++] = jpegBuffer[bytesRead++];
							}
						}
					}

					if (fileBuffer[bytesWritten - 1] == (byte) 0xff)
						fileBuffer[bytesWritten - 1] = (byte) 0xfa;
					if (fileBuffer[bytesWritten - 2] == (byte) 0xff)
						fileBuffer[bytesWritten - 2] = (byte) 0xfa;

					int start = dataLen + ((6 * restartCount) + 1);
					byte jpegMarker = (byte) 0xd0;

					for (int count = 0; count < num_strips; count++)
					{

						readerStream.setCurrentPosition(stripOffsets[count]);

						readerStream.read(fileBuffer, start, stripByteCounts[count]);

						start = start + stripByteCounts[count];

						// restart marker after each strip
						fileBuffer[start++] = (byte) 0xff;
						fileBuffer[start++] = jpegMarker;
						jpegMarker += 1;

						if (jpegMarker == (byte) 0xd8)
							jpegMarker = (byte) 0xd0;

					}
				}
				else
				{
					readerStream.setCurrentPosition(stripOffsets[0]);
					readerStream.read(fileBuffer, dataLen, stripByteCounts[0]);
				}

				return fileBuffer;

			}
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/** This Function is used to get the X and Y resolution of the image.
	 * 
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Return
	 * 	return  X and Y resolution of image.
	 * &lt;/font&gt;
	 * </pre>
	 */

	public Point getXYResolution()
	{

		return new Point(m_iXResolution, m_iYResolution);

	}

	/**This procedure retrieves a page from the input TIFF  stream and stores the same as a separate page in an output stream.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters 
	 * 	i_File  
	 * contains input TIF stream.
	 * 	lBaseOffset  
	 * offset of TIF stream in FramedImage
	 * 	iPageNo  
	 * page number of the page to be retrieved.
	 * 	imgStream  
	 * OutputStream to which the page is written.
	 * &lt;/font&gt;
	 * </pre>
	 */
	public static void retrieveISPage(String i_File, long lBaseOffset, int iPageNo, OutputStream imgStream)
			throws IOException, NGIMException, IllegalAccessException
	{
		RandomInputStreamSource randImgsource = new RandomInputStreamSource(i_File);
		RandomInputStream reader = randImgsource.getStream();
		reader.setBaseOffset(lBaseOffset);
		RandomOutputStream imgsource = new RandomOutputStreamSource(imgStream).getStream();
		retrieveTif6Page(reader, iPageNo, imgsource);
		imgsource.flush();
		imgsource.close();
		reader.close();
	}

	/**This Procedure retrieves the compression type of image.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters 
	 * 	readerStream  
	 * RandomInputStream of image.
	 * 	pageNo  
	 * pageno of the image.
	 * Exceptions
	 * 	NGIMException 
	 * Return
	 * 	return 
	 * TifCompressionTag of image.Returns from IFD.
	 * Exceptions
	 * 	IOException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	public static final int getCompressionType(RandomInputStream readerStream, int pageNo) throws IOException,
			NGIMException
	{

		int compressionType = 0;
		try
		{
			checkTiffHeader(readerStream);
			int pageOffset = getPageOffset(readerStream, pageNo);
			readerStream.setCurrentPosition(pageOffset);
			Tif6Field tifCompressionTag = null;

			Tif6IFD IFD = new Tif6IFD(readerStream);
			Tif6Field field = null;

			IFD.getNumberOfFields();

			for (Enumeration e = IFD.getFields().elements(); e.hasMoreElements();)
			{
				field = (Tif6Field) e.nextElement();
				switch (field.m_siTagCode)
				{

					case 259: // Compression
						tifCompressionTag = field;
						compressionType = tifCompressionTag.m_iValue;
						break;

					default:
						break;
				}
			}
			return compressionType;

		}
		catch (Exception exception)
		{

		}
		return compressionType;
	}

	/**
	 *  This Function write the jpeg stream in a TIF file.
	 *
	 * <pre>
	 * &lt;font size=3 face=&quot;courier new,courier&quot;&gt;
	 * Parameters
	 * 	cn_buff_pass  
	 * jpeg buffer to be converted into Tif.
	 *   tif_file_no  
	 *  RandomOutputStream opened TIF file.
	 * Exceptions
	 * 	IOException  IllegalAccessException  
	 * Exceptions
	 * 	NGIMException  
	 * &lt;/font&gt;
	 * </pre>
	 */
	public static void saveIntoJpeg7CompressedTif(byte[] cn_buff_pass, RandomOutputStream tif_file_no)
			throws IOException, NGIMException, IllegalAccessException
	{
		RandomInputStream jpeg_file_no = null;
		int width = 0, height = 0, file_len = 0;
		int XRES = 96, YRES = 96;
		boolean grayscale = false;
		int cn_type = 4, cn_tag = 0x100;
		int cn_size = 1;
		int resunit = 2;
		int compression_value = 0;
		String software = "NEWGEN - NIPLJ2 ";
		int soft_field_pos = 0;
		int stripOffsetFileoff = 0;
		int temp_curr_off = 0;
		int bitspersample_offset = 0;

		jpeg_file_no = new RandomInputStream(cn_buff_pass);

		jpeg_file_no.setCurrentPosition(0);

		int soi_1 = jpeg_file_no.read();
		int soi_2 = jpeg_file_no.read();

		// read the resolution from the JFIF APP0 segment
		if (soi_1 == 0xff && soi_2 == 0xd8)
		{
			boolean done = false;
			int marker = 0;
			while (!done)
			{
				while (marker != 0xff)
				{
					marker = jpeg_file_no.read();
					if (marker == -1)
					{
						done = true;
						break;
					}
				}
				marker = jpeg_file_no.read();
				if (marker == -1)
					break;
				if (marker == 0xe0)
				{
					// segment length
					jpeg_file_no.read();
					jpeg_file_no.read();
					// identifier and version
					for (int n = 0; n < 7; n++)
						jpeg_file_no.read();
					int units = jpeg_file_no.read();
					short xDensity = (short) (jpeg_file_no.read() << 8 | jpeg_file_no.read());
					short yDensity = (short) (jpeg_file_no.read() << 8 | jpeg_file_no.read());
					switch (units)
					{
						case 1: // dots per inch
							XRES = xDensity;
							YRES = yDensity;
							break;
						case 2: // dots per cm
							XRES = (int) (xDensity * 100.0 / 39.36);
							YRES = (int) (yDensity * 100.0 / 39.36);
							break;
						default:
							break;
					}
					done = true;
				}
			}
		}

		// read the image size and the number of components from the SOF0 segment
		jpeg_file_no.setCurrentPosition(0);
		if (soi_1 == 0xff && soi_2 == 0xd8)
		{
			boolean done = false;
			int marker = 0;
			while (!done)
			{
				while (marker != 0xff)
				{
					marker = jpeg_file_no.read();
					if (marker == -1)
					{
						done = true;
						break;
					}
				}
				marker = jpeg_file_no.read();
				if (marker == -1)
					break;
				if (marker == 0xc0)
				{
					// segment length and sample precision
					jpeg_file_no.read();
					jpeg_file_no.read();
					jpeg_file_no.read();
					height = (short) (jpeg_file_no.read() << 8 | jpeg_file_no.read());
					width = (short) (jpeg_file_no.read() << 8 | jpeg_file_no.read());
					int components = jpeg_file_no.read();
					if (components == 1)
						grayscale = true;
					else if (components == 3)
						grayscale = false;
					break;
				}
			}
		}
		jpeg_file_no.close();

		// writes the TIFF header at the starting.
		tif_file_no.setCurrentPosition(0);

		tif_file_no.write(73); // Value=0x49
		tif_file_no.write(73); // Value=0x49

		tif_file_no.writeShortLE((short) 42);

		tif_file_no.writeIntLE(8);
		// Tiff Header finished

		int tagCodePos;
		// number of directory entries written below
		short no_tags = 13;

		// write the image_file_directory entries..
		tagCodePos = tif_file_no.getCurrentPosition();
		tif_file_no.writeShortLE((short) 0);

		/* WIDTH */
		cn_tag = 256;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, width);
		// ImageWidth Ends

		/* Height */
		cn_tag = 257;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, height);
		// Image height ends

		// BITSPER SAMPLE
		cn_tag = 258;
		cn_type = 3;
		if (grayscale)
		{
			cn_size = 1;
			writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 8);
		}
		else
		{
			cn_size = 3;
			writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
			bitspersample_offset = tif_file_no.getCurrentPosition() - 4;
		}
		// ENDS BITSPER SAMPLE

		/* Compression Mode 7 */
		cn_tag = 259;
		cn_type = 3;
		cn_size = 1;
		compression_value = 7;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, compression_value);
		// Compression Ends

		int photo_intpr = grayscale ? 0x00000001 : 0x00000002;
		cn_tag = 262;
		cn_type = 3;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, photo_intpr);
		// PhotoMetric Interpretation Ends

		// Strip Offsets start
		cn_tag = 273;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		stripOffsetFileoff = tif_file_no.getCurrentPosition() - 4;
		// Strip offsets ends

		// SAMPLES PER PIXELS
		cn_tag = 277;
		cn_type = 3;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, grayscale ? 1 : 3);

		// rows per strip start
		cn_tag = 278;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, height);
		// rows per strip ends

		// strips byte Count
		cn_tag = 279;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		int stripCountFile_offset = tif_file_no.getCurrentPosition() - 4;

		// X Resolution
		cn_tag = 282;
		cn_type = 5;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		int xres_offset = tif_file_no.getCurrentPosition() - 4;
		// Y Resolution
		cn_tag = 283;
		cn_type = 5;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		int yres_offset = tif_file_no.getCurrentPosition() - 4;

		cn_tag = 296;
		cn_type = 3;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, resunit);
		// Resolution Unit Ends

		// SoftWare
		cn_tag = 305;
		cn_type = 2;
		cn_size = 16;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		soft_field_pos = tif_file_no.getCurrentPosition() - 4;

		// next IFD offset
		tif_file_no.writeIntLE(0);
		int nextIFDOffset = tif_file_no.getCurrentPosition();

		if (tagCodePos != 0)
		{
			tif_file_no.setCurrentPosition(tagCodePos);
			tif_file_no.writeShortLE(no_tags);
		}

		// Writing the data into directory in random position within
		// tiff_file file
		if (bitspersample_offset != 0)
		{
			tif_file_no.setCurrentPosition(bitspersample_offset);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.writeShortLE((short) 8);
			tif_file_no.writeShortLE((short) 8);
			tif_file_no.writeShortLE((short) 8);
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}
		// Writing X resolution in offset
		if (xres_offset != 0)
		{
			tif_file_no.setCurrentPosition(xres_offset);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.writeIntLE(XRES);
			tif_file_no.writeIntLE(1);
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}
		// Writing Y resolution in offset
		if (yres_offset != 0)
		{
			tif_file_no.setCurrentPosition(yres_offset);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.writeIntLE(YRES);
			tif_file_no.writeIntLE(1);
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}

		if (soft_field_pos != 0)
		{
			tif_file_no.setCurrentPosition(soft_field_pos);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.write(software.getBytes());
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}
		if (stripOffsetFileoff != 0)
		{
			tif_file_no.setCurrentPosition(stripOffsetFileoff);
			tif_file_no.writeIntLE(nextIFDOffset);
			temp_curr_off = nextIFDOffset;
		}

		file_len = cn_buff_pass.length;
		tif_file_no.setCurrentPosition(stripCountFile_offset);
		tif_file_no.writeIntLE(file_len);

		tif_file_no.setCurrentPosition(temp_curr_off);
		tif_file_no.write(cn_buff_pass);

		tif_file_no.flush();
		tif_file_no.close();
	}

	public static void saveIntoJpeg7CompressedTif(NG_BufferedImageOperations bufferedImage, RandomOutputStream tif_file_no)
			throws IOException, NGIMException, IllegalAccessException
	{
		int r_width = 0, r_height = 0, width = 0, height = 0, file_len = 0;
		int XRES = 0, YRES = 0;
		int cn_type = 4, cn_tag = 0x100;
		int cn_size = 1;
		int resunit = 2;
		int compression_value = 0;
		String software = "NEWGEN - NIPLJ2 ";
		int soft_field_pos = 0;
		int stripOffsetFileoff = 0;
		int temp_curr_off = 0;
		int bitspersample_offset = 0;

		r_width = bufferedImage.ImageDimension.width;
		r_height = bufferedImage.ImageDimension.height;

		XRES = bufferedImage.XDPI;
		YRES = bufferedImage.YDPI;

		// writes the TIFF header at the starting.
		int cn_start = 0;

		tif_file_no.setCurrentPosition(0 + cn_start);

		tif_file_no.write(73); // Value=0x49
		tif_file_no.write(73); // Value=0x49

		tif_file_no.writeShortLE((short) 42);

		tif_file_no.writeIntLE(8);
		// Tiff Header finished

		int tagCodePos;
		// number of directory entries written below
		short no_tags = 13;

		// write the image_file_directory entries..
		tagCodePos = tif_file_no.getCurrentPosition();
		// placeholder, rewritten once all entries are written
		tif_file_no.writeShort((short) 12);

		/* WIDTH */
		cn_tag = 256;
		cn_type = 4;
		cn_size = 1;
		width = r_width;
		height = r_height;

		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, width);
		// ImageWidth Ends

		/* Height */
		cn_tag = 257;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, height);
		// Image height ends

		// BITSPER SAMPLE
		cn_tag = 258;
		cn_type = 3;
		cn_size = 3;
		bitspersample_offset = 0;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		bitspersample_offset = tif_file_no.getCurrentPosition() - 4;

		// ENDS BITSPER SAMPLE

		/* Compression Mode 7 */
		cn_tag = 259;
		cn_type = 3;
		cn_size = 1;
		compression_value = 7;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, compression_value);
		// Compression Ends

		int photo_intpr = 0x00000002;
		cn_tag = 262;
		cn_type = 3;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, photo_intpr);
		// PhotoMetric Interpretation Ends

		// Strip Offsets start
		cn_tag = 273;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		stripOffsetFileoff = tif_file_no.getCurrentPosition() - 4;
		// Strip offsets ends

		// SAMPLES PER PIXELS
		cn_tag = 277;
		cn_type = 3;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 3);

		// rows per strip start
		cn_tag = 278;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, height);
		// rows per strip ends

		// strips byte Count
		cn_tag = 279;
		cn_type = 4;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		int stripCountFile_offset = tif_file_no.getCurrentPosition() - 4;

		// X Resolution
		cn_tag = 282;
		cn_type = 5;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		int xres_offset = tif_file_no.getCurrentPosition() - 4;
		// Y Resolution
		cn_tag = 283;
		cn_type = 5;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		int yres_offset = tif_file_no.getCurrentPosition() - 4;

		cn_tag = 296;
		cn_type = 3;
		cn_size = 1;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, resunit);
		// Resolution Unit Ends

		// SoftWare
		cn_tag = 305;
		cn_type = 2;
		cn_size = 16;
		writeToBuffer(tif_file_no, cn_tag, cn_type, cn_size, 0);
		soft_field_pos = tif_file_no.getCurrentPosition() - 4;

		// next IFD offset
		tif_file_no.writeIntLE(0);
		int nextIFDOffset = tif_file_no.getCurrentPosition();

		if (tagCodePos != 0)
		{
			tif_file_no.setCurrentPosition(tagCodePos);
			tif_file_no.writeShortLE(no_tags);
		}

		// Writing the data into directory in random position within
		// tiff_file file
		if (bitspersample_offset != 0)
		{
			tif_file_no.setCurrentPosition(bitspersample_offset);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.writeShortLE((short) 8);
			tif_file_no.writeShortLE((short) 8);
			tif_file_no.writeShortLE((short) 8);
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}
		// Writing X resolution in offset
		if (xres_offset != 0)
		{
			tif_file_no.setCurrentPosition(xres_offset);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.writeIntLE(XRES);
			tif_file_no.writeIntLE(1);
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}
		// Writing Y resolution in offset
		if (yres_offset != 0)
		{
			tif_file_no.setCurrentPosition(yres_offset);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.writeIntLE(YRES);
			tif_file_no.writeIntLE(1);
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}

		if (soft_field_pos != 0)
		{
			tif_file_no.setCurrentPosition(soft_field_pos);
			tif_file_no.writeIntLE(nextIFDOffset);
			tif_file_no.setCurrentPosition(nextIFDOffset);
			tif_file_no.write(software.getBytes());
			nextIFDOffset = tif_file_no.getCurrentPosition();
		}
		if (stripOffsetFileoff != 0)
		{
			tif_file_no.setCurrentPosition(stripOffsetFileoff);
			tif_file_no.writeIntLE(nextIFDOffset);
			temp_curr_off = nextIFDOffset;
		}

		RandomOutputStream jpegOStream = new RandomOutputStream(new ByteArrayOutputStream());
		JpegEncodeParam encodeParam = new JpegEncodeParam(70, XRES, YRES);
		JpegEncoder jpegEncoder = new JpegEncoder(bufferedImage, encodeParam, jpegOStream, true);
		jpegEncoder.startProduction();

		byte[] jpegImageBytes = jpegOStream.getByteSource();
		file_len = jpegOStream.getCurrentPosition();
		tif_file_no.setCurrentPosition(stripCountFile_offset);
		tif_file_no.writeIntLE(file_len);

		tif_file_no.setCurrentPosition(temp_curr_off);
		tif_file_no.write(jpegImageBytes, cn_start, jpegOStream.getCurrentPosition());
		jpegOStream.close();
		tif_file_no.flush();
		tif_file_no.close();

	}

	private static void writeToBuffer(RandomOutputStream tif_file_no, int cn_tag, int cn_type, int cn_size, int cn_field_value) throws IOException

	{

		tif_file_no.writeShortLE((short) cn_tag);
		tif_file_no.writeShortLE((short) cn_type);
		tif_file_no.writeIntLE(cn_size);
		tif_file_no.writeIntLE(cn_field_value);
		tif_file_no.flush();
	}

}

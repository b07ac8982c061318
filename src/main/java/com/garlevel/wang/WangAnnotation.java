/*
 * Pulls the annotation bytes stored under TIFF tag 0x80A4 for one page, parses their records into
 * annotation objects collected in annotationGroup, and writes those objects out as an INI-style
 * text file. Data comes in either through the file constructor, which walks the TIFF directory
 * chain with getPvtInfoOfWang, or through the byte-array constructor. Convert then runs
 * convertToWang and writeAnnotationGroup, in that order. Parsing is driven by the shared cursor
 * dwBytePos, which convertToWang, setAnnotAttributes and getNamedBlockType all advance, and each
 * read re-seeks the stream from offset 0 to that cursor. markAttrib, blockName and blockSize carry
 * the latest record's values between those methods.
 */
package com.garlevel.wang;

import com.garlevel.annotations.AnnotationGroup;
import com.garlevel.annotations.BaseAnnotations;
import com.garlevel.annotations.FreehandAnnotation;
import com.garlevel.annotations.FreetextAnnotation;
import com.garlevel.annotations.HighLightAnnotation;
import com.garlevel.annotations.LineAnnotation;
import com.garlevel.annotations.RectangleAnnotation;
import com.garlevel.niplj.generic.NGIMException;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An instance carries the parse cursor and the result group for a single buffer, so both keep
 * their values from one call to the next.
 */
public class WangAnnotation {
	private String inputTiff;
	private String outINI;
	/**
	 * Filled by getPvtInfoOfWang or by the byte-array constructor and read by convertToWang, which
	 * needs it set before it runs.
	 */
	public byte [] annotationDataArray;  //annotataion Data as byte array 
	private int annotationDataSize;				//size of holding annotataion Data byte array 
	/**
	 * Starts at 8 to step past the 4 skipped header bytes and the version int checked in
	 * convertToWang. It is never reset, so a second convertToWang call on the same instance
	 * resumes where the first one stopped.
	 */
	private int dwBytePos=8;				//Base index variable which store the current position from where data chunks can be read from the annotation Data
	/**
	 * Data length of the named block last read by getNamedBlockType; the per-type loops add it to
	 * the cursor to skip block bodies they do not parse.
	 */
	private int blockSize; 
	/**
	 * Opened by getPvtInfoOfWang and closed in the file constructor's finally block;
	 * checkTifHeader and readIntFromFile read from its current pointer.
	 */
	private RandomAccessFile tiffFile;
	/**
	 * Stream over annotationDataArray whose mark stays at 0, so reset followed by skip(dwBytePos)
	 * works as an absolute seek; that pair comes before nearly every read.
	 */
	private ByteArrayInputStream BIStream;
	/**
	 * Open only while Convert writes the INI file.
	 */
	private DataOutputStream OPStream;
	/**
	 * Attributes of the mark most recently read by readAnnotationAttributes; setAnnotAttributes
	 * copies bounds, colours, line size, font and time from it into the annotation it builds.
	 */
	private OIAN_MARK_ATTRIBUTES markAttrib;
	/**
	 * Collects every accepted annotation and the per-kind counters that writeAnnotationGroup turns
	 * into the INI header.
	 */
	public AnnotationGroup annotationGroup = new AnnotationGroup(); 
	/**
	 * Compared as a whole 8-character string, so only an exact name such as OiAnoDat or OiAnText
	 * selects a parser.
	 */
	private String blockName;				//name of the Block read from tahe annotationData Stream
	private int totalImageStampsPages;
	/**
	 * Static, so the offset it feeds into getTime keeps rising across all instances and is never
	 * reset.
	 */
	private static int m_Seconds;	
	private int m_PageNo = 1;
	/**
	 * Chooses the colour packing for every annotation, and decides whether a highlighted filled
	 * rectangle is stored as a separate HighLightAnnotation instead of as the rectangle itself.
	 */
	public boolean m_returnAsAnnotationVector = false;
	
	/**
	 * Loads the raw annotation bytes for one page of a TIFF file, counting pages from 1. Page 0
	 * passes the check here, but the directory walk never matches it. Exceptions thrown inside are
	 * caught and not rethrown, so the caller sees a failure only through what annotationDataArray
	 * holds when convertToWang runs; a null array makes it return 0.
	 */
	public WangAnnotation(String inputFileName, int pageNo,String outputINIPath)
	{
		try
		{
			if ( inputFileName == null )
				throw( new NGIMException( -7055/*NGIM_ERR_FAILED_TO_OPEN_TIFF_FILE*/ ) );
			inputTiff=inputFileName; 
			if ( pageNo < 0 )
				throw( new NGIMException( -7081/*NGIM_ERR_INVALID_PAGE_NO*/ ) );
			if ( outputINIPath == null )
				throw( new NGIMException( -7057/*NGIM_ERR_FAILED_TO_CREATE_INI*/ ) );
			outINI = outputINIPath;
			m_PageNo = pageNo;
			// Any result other than 1 counts as no annotation, though getPvtInfoOfWang either
			// returns 1 or throws.
			if ( getPvtInfoOfWang( 0x80A4/*TIFFTAG_WANG_ANNOTATION*/, pageNo ) != 1 )
				throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
		}//try
		catch( Exception e )
		{
		}
		finally
		{
			// Runs on both success and failure. No other method reads the file after this point.
			try { if ( tiffFile != null ) tiffFile.close(); } catch( IOException e ) { }
		}
	}
	
	/**
	 * Takes annotation bytes already pulled out of a TIFF tag and does no file access. The array
	 * reference is kept as given, and m_PageNo stays at its default of 1.
	 */
	public WangAnnotation(byte[] buffer,String outputINIPath){
		annotationDataArray=buffer; 
		outINI=outputINIPath; 
	}
	
	/**
	 * Walks the top-level block stream and returns 1 once the cursor has passed the end of the
	 * buffer. Any exception gives 0, after its message or stack trace is printed. Mark blocks are
	 * handed to setAnnotAttributes, which reads the mark's named blocks and leaves dwBytePos on
	 * the next top-level block.
	 */
	public int convertToWang()
	{
		int nReturn;
		try
		{
			annotationDataSize = annotationDataArray.length; 
			// A fresh stream has its mark at position 0, which every reset/skip pair below relies
			// on.
			BIStream = new ByteArrayInputStream( annotationDataArray );
			//read Header
			if( BIStream.skip( 4 ) != 4 )
				throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
			// The 4 skipped bytes are not checked; only the version int after them must equal 1.
			// These 8 bytes are why dwBytePos starts at 8.
			int dwVersion =readIntLE();
			if ( dwVersion != 1 )
				throw( new NGIMException( -6002/*NGIM_ERR_INVALID_FORMAT*/ ) );
			//travers annotation data to get attributes of each annotation
			while ( dwBytePos < annotationDataSize )
			{
				// Rewinds to offset 0 so that skip(dwBytePos) lands on the absolute cursor
				// position and does not move relative to the last read.
				BIStream.reset();
				if( BIStream.skip( dwBytePos ) != dwBytePos )
					throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
				//get the Block type stored in Annotation data to get the type of Annotation according to that
				int dwBlockType = readIntLE();
				// Rewinds again so each case can seek from offset 0 for its own reads.
				BIStream.reset();
				switch (dwBlockType)
				{
					// Layout as read here: type and header size (8 bytes), an 8-byte field, a
					// 4-byte data length, then the data. At cursor 8 with a length of 10, the
					// cursor moves to 16, the length is read at 24, and the cursor ends at 16 + 12
					// + 10 = 38.
					case 2://PRIVATE SIMP NOTE
						dwBytePos += 8;
						if( BIStream.skip( dwBytePos + 8 ) != dwBytePos + 8 )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int iReadSize = readIntLE();
						if ( iReadSize < 0 )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						dwBytePos = dwBytePos + 12 + iReadSize;
						break;
					// The size int follows the 4-byte type. Only a size of 164 is parsed as mark
					// attributes; any other size leaves the cursor just past the size field, and
					// scanning resumes there.
					case 5://MARK
							dwBytePos += 4;
							if( BIStream.skip( dwBytePos ) != dwBytePos)
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							int dwAttrSize = readIntLE();dwBytePos += 4;
							if ( dwAttrSize == 164 /*sizeof( OIAN_MARK_ATTRIBUTES )*/ )
								//read the annotation group specific data
								setAnnotAttributes();
						break;
					// Skips a top-level named block whole with the layout getNamedBlockType reads:
					// type and size (8 bytes), an 8-byte name, a 4-byte data length, then the
					// data.
					case 6:
						dwBytePos += 8;//NAMED BLOCK
						if( BIStream.skip( dwBytePos + 8 ) != dwBytePos+8)
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
								int iDataSize = readIntLE();
								if ( iDataSize < 0 )
									throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
								dwBytePos = dwBytePos + 12 + iDataSize;
						break;
					// Unknown block types are stepped over one byte at a time, so the scan picks
					// up again at the next offset whose int value is 2, 5 or 6.
					default:
							dwBytePos++;
						break;
				}
			}
			// Failures inside setAnnotAttributes are caught there and do not change this result.
			nReturn = 1;
		}
		catch( NGIMException e ) { System.out.println("Exception occured"+e); nReturn = 0; }
		catch( IOException e ) { System.out.println("IOException occured"+e); nReturn = 0; }
		catch( Exception e ) { e.printStackTrace(); nReturn = 0; }
		
		return nReturn;
	}
	
	/**
	 * Parses first and creates the output file only when parsing returned 1, so a failed parse
	 * leaves outINI untouched. Returns 1 after a complete write and 0 on any write failure.
	 */
	public int Convert(){
		int status = convertToWang();
		if ( status == 1 )
		{
			try
			{
				// FileOutputStream creates or truncates outINI, and the whole group is written in
				// one pass before the stream is closed.
				OPStream = new DataOutputStream( new FileOutputStream( outINI ) );
				writeAnnotationGroup();
				OPStream.close();
				return 1;
			}
			catch( IOException e ) { System.out.println("IOException occured"+e); return 0; }
			catch( Exception e ) { e.printStackTrace(); return 0; }
		}
		else
			return status;
	}
	
	/**
	 * Walks the TIFF directory chain to page m_Page, counting from 1, finds the 0x80A4 entry, and
	 * loads that entry's data into annotationDataArray. Returns 1 on success. Throws NGIMException
	 * for a bad header, a page beyond the chain or a missing tag. The file stays open in tiffFile
	 * for the caller to close.
	 */
	public int getPvtInfoOfWang(int tag,int m_Page) throws IOException, NGIMException
	{
		int nReturn;
		short nTotalEntries;
		int nOffset;
		boolean isTagPresent;
		
		boolean bPageFound;
		int wDirEntries;
		int nLen;
		short dwTmp;
		tiffFile = new RandomAccessFile (inputTiff,"r");
		if ( tiffFile == null )
			throw( new NGIMException( -6000/*NGIM_ERR_FAILED_TO_OPEN_FILE*/ ) );
		long pageOffset = 0;
		// checkTifHeader returns the first directory offset, or 0 when the version word is not 42.
		pageOffset = checkTifHeader();
		if ( pageOffset == 0 )
			throw( new NGIMException( -7005/*TIFF_ERR_INVALID_FILE*/ ) );
		
		bPageFound = false;
		wDirEntries = 0;
		
		// Each pass counts one directory; when the count reaches m_Page, pageOffset already holds
		// that page's directory offset. For page 1 the loop stops on its first pass without
		// reading anything, and for page 3 it follows two next-directory links.
		while ( pageOffset != 0)
		{
			wDirEntries++;
			if ( wDirEntries == m_Page )
			{
				bPageFound = true;
				break;
			}
			tiffFile.seek( pageOffset );
			dwTmp = tiffFile.readShort();
			// readShort is big-endian, so the two bytes are swapped to get the little-endian entry
			// count: bytes 0x0A 0x00 read as 0x0A00 and become 10.
			nTotalEntries = (short)( ( ( dwTmp & 0xff ) << 8 ) | ( ( dwTmp & 0xff00 ) >> 8 ) );
			
			// A directory is a 2-byte count followed by 12-byte entries, and after them sits the
			// 4-byte offset of the next directory. With 10 entries that offset lies 122 bytes past
			// the directory start.
			pageOffset += 2 + nTotalEntries * 12;
			tiffFile.seek( pageOffset );
			// An offset of 0 ends the chain, so asking for more pages than exist ends the loop
			// with bPageFound false.
			pageOffset = readIntFromFile();
		}//while
		if ( bPageFound == true )
		{
			tiffFile.seek( pageOffset );
					
			//read values from each Entries 
			byte theByte = tiffFile.readByte();
			// Entry count read little-endian, the same value the walk above gets by swapping
			// bytes.
			nTotalEntries = (short) ((theByte & 0xff) | (tiffFile.readByte() & 0xff) << 8);
			isTagPresent = false;
			// Each entry starts with its 2-byte tag; a non-matching entry is passed by skipping
			// its remaining 10 bytes.
			for (int i = 0; i < nTotalEntries; i++)
			{
				// the Wang annotation tag is always searched for, whatever tag is passed
				if (((tiffFile.readByte() & 0xff) | (tiffFile.readByte() & 0xff) << 8) == 0x80A4)
				{
					isTagPresent = true;
					break;
				}
				tiffFile.seek( tiffFile.getFilePointer() + 10 ); //To move the EIP to the next entry
			}
			
			if ( isTagPresent == true )
			{
				tiffFile.seek( tiffFile.getFilePointer() + 2 );//It will move the EIP to LENGHT field
				// After the 2-byte type, the entry's 4-byte count is used as the data length in
				// bytes and must fit within the file size; the next int is the file offset of that
				// data.
				nLen = readIntFromFile();
				if ( nLen < 0 || nLen > tiffFile.length() )
					throw( new NGIMException( -7005/*TIFF_ERR_INVALID_FILE*/ ) );
				annotationDataArray = new byte[nLen]; 
				if ( annotationDataArray == null )
					throw( new NGIMException( -7001/*TIFF_ERR_INSUFF_MEM*/ ) );
				nOffset = readIntFromFile();
				//To read Annotation data according to Length and Offset
				tiffFile.seek( 0 );
				tiffFile.seek( nOffset );
				tiffFile.read( annotationDataArray, 0, nLen );
				nReturn = 1;//if everything is OK
			}
			else
				throw( new NGIMException( -7041/*TIFF_ERR_INVALID_TAG*/ ) );
		}
		else
			throw( new NGIMException( -7037/*TIFF_ERR_INVALID_PAGE_NUMBER*/ ) );
		
		return nReturn;
	}
	
	private long checkTifHeader() throws IOException, NGIMException
	{
		byte first = (byte)tiffFile.read(); //will be 73 or 77
		byte second = (byte)tiffFile.read(); //will be 73 or 77
		if ( (first == 73 && second == 73) || (first == 77 && second == 77) )
		{
			byte h = tiffFile.readByte();
			if ( ( (h & 0xff) | (tiffFile.readByte() & 0xff) << 8 ) == 42 )
				return readIntFromFile();
			else
					return 0;
		}
		else
			throw( new NGIMException( -8001/*TIFF_ERR_INVALID_TIFF_STRUCT*/ ) );
	}
	/**
	 * Assembles four bytes least significant first: 08 00 00 00 gives 8 and 00 01 00 00 gives 256.
	 * At end of file read returns -1, which the mask turns into 0xFF.
	 */
	private int readIntFromFile() throws IOException
	{
		return (((tiffFile.read()&0xff) | (tiffFile.read()&0xff)<<8) | (tiffFile.read()&0xff)<<16 | (tiffFile.read()&0xff)<<24);
	}
	
	/**
	 * Reads the mark attribute record field by field into a fresh markAttrib, starting where
	 * setAnnotAttributes placed the stream, and returns 1, or 0 on IOException. The fields before
	 * lReserved take 124 bytes. setAnnotAttributes steps a fixed 164 past the record start
	 * whatever lReserved holds.
	 */
	private int readAnnotationAttributes()
	{
		try
		{
			markAttrib = new OIAN_MARK_ATTRIBUTES();
			markAttrib.uType = readIntLE();
			markAttrib.lrBounds =  new BoundingRectangle();
			markAttrib.lrBounds.startPoint.x = readIntLE();
			markAttrib.lrBounds.startPoint.y = readIntLE();
			markAttrib.lrBounds.endPoint.x = readIntLE();
			markAttrib.lrBounds.endPoint.y = readIntLE();
			// A negative start coordinate is clamped to 0, and later point offsets are added to
			// that start.
			if ( markAttrib.lrBounds.startPoint.x < 0 )
			{
				markAttrib.lrBounds.startPoint.x = 0;
				markAttrib.lrBounds.endPoint.x += Math.abs( markAttrib.lrBounds.startPoint.x );
			}
			if ( markAttrib.lrBounds.startPoint.y < 0 )
			{
				markAttrib.lrBounds.startPoint.y = 0;
				markAttrib.lrBounds.endPoint.y += Math.abs( markAttrib.lrBounds.startPoint.y );
			}
			if ( markAttrib.lrBounds.startPoint.y < 0 )
			{
				markAttrib.lrBounds.startPoint.y = 0;
				markAttrib.lrBounds.endPoint.y += Math.abs( markAttrib.lrBounds.startPoint.y );
			}
			//get the RGB values..B,G,R,Reserverd byte by byte
			markAttrib.rgbColor1 = new RGBQUAD();
			markAttrib.rgbColor1.Blue =BIStream.read();
			markAttrib.rgbColor1.Green =BIStream.read();
			markAttrib.rgbColor1.Red = BIStream.read();
			markAttrib.rgbColor1.Reserved = BIStream.read();
			//get the RGB values..B,G,R,Reserverd byte by byte
			markAttrib.rgbColor2 = new RGBQUAD();
			markAttrib.rgbColor2.Blue =BIStream.read();
			markAttrib.rgbColor2.Green =BIStream.read();
			markAttrib.rgbColor2.Red = BIStream.read();
			markAttrib.rgbColor2.Reserved = BIStream.read();
			// A non-zero bHighlighting later marks a filled rectangle as a highlight, and
			// uLineSize becomes each annotation's thickness.
			markAttrib.bHighlighting = readIntLE();
			markAttrib.bTransparent = readIntLE();
			markAttrib.uLineSize = readIntLE();
			markAttrib.uReserved1 = readIntLE();
			markAttrib.uReserved2 = readIntLE();
			//get the font attributes and name
			markAttrib.lfFont = new FontProperties();
			// Height, width, weight and the style bytes are copied into text annotations, where
			// the height is rescaled by 16/9.
			markAttrib.lfFont.height = readIntLE();
			markAttrib.lfFont.width = readIntLE();
			markAttrib.lfFont.escapement = readIntLE();
			markAttrib.lfFont.orientation = readIntLE();
			markAttrib.lfFont.weight = readIntLE();
			markAttrib.lfFont.italic = BIStream.read();
			markAttrib.lfFont.underline = (byte)BIStream.read();
			markAttrib.lfFont.strikeout = (byte)BIStream.read();
			markAttrib.lfFont.charset = (byte)BIStream.read();
			markAttrib.lfFont.outPrecision = (byte)BIStream.read();
			markAttrib.lfFont.clipPrecision = (byte)BIStream.read();
			markAttrib.lfFont.quality = (byte)BIStream.read();
			markAttrib.lfFont.pitchAndFamily = (byte)BIStream.read();
			//read Face Name Attribute of Font 
			byte data[] = new byte[32];
			// The face name takes a fixed 32 bytes, decoded with the platform default charset and
			// cut at the first NUL.
			BIStream.read(data);
			String strString = new String(data);
			markAttrib.lfFont.faceName = strString.substring(0, strString.indexOf("\0"));
			markAttrib.bReserved3 = readIntLE();
			// setAnnotAttributes multiplies Time by 1000 to get the milliseconds Date expects, so
			// Time is treated as seconds since the epoch.
			markAttrib.Time = readIntLE();
			markAttrib.bVisible = readIntLE();
			markAttrib.dwReserved4 = readIntLE();
			BIStream.read( markAttrib.lReserved );
			return 1;
		}//try
		catch( IOException e )
		{
			return 0;
		}
	}
	/**
	 * Same little-endian assembly as readIntFromFile, but from BIStream at its current position,
	 * moving it 4 bytes on. A fully exhausted stream yields four 0xFF bytes, that is -1.
	 */
	private int readIntLE() throws IOException
	{
		return ((BIStream.read()&0xff) | (BIStream.read()&0xff)<<8 | (BIStream.read()&0xff)<<16 | (BIStream.read()&0xff)<<24);
	}
	/**
	 * Little-endian 16-bit value from tiffFile, always in the range 0 to 65535 because of the
	 * masks.
	 */
	private int readShortFromFile() throws IOException
	{
		return ((tiffFile.readByte()&0xff) | (tiffFile.readByte()&0xff)<<8);
	}
	/**
	 * Adds the freshly incremented static m_Seconds to Time, which changes the Date passed in,
	 * then formats it as comma-separated year, month, day, hour, minute and second. The first call
	 * adds 1 second and the next adds 2, so two annotations both stamped 10:00:00 become 10:00:01
	 * and 10:00:02 and get different TimeOrder strings. Returns null if formatting throws.
	 */
	public String getTime( Date Time )
	{
			Time.setSeconds(Time.getSeconds()+(++ m_Seconds));
			try
			{
				StringBuffer strBufTime ;
				StringBuffer strBufTime2;
				strBufTime = new StringBuffer( );
				strBufTime2 = new StringBuffer( );
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
				// format appends into strBufTime2 and returns that same buffer, whose contents
				// become the result.
				strBufTime  = sdf.format( Time,strBufTime2,new FieldPosition(0) );
				return ( strBufTime.toString() );
			}
			catch( Exception e )
			{
				System.out.println( e );		
				return null;
			}
	}
		
	/**
	 * Called with dwBytePos just past a mark's size field. Reads the attributes, then consumes the
	 * mark's consecutive named blocks and adds at most one element to the group vector, of the
	 * kind uType selects. Returns 1, or 0 after printing any exception. An unknown uType only
	 * moves the cursor 164 bytes on.
	 */
	private int setAnnotAttributes()
	{
		try
		{
			BIStream.reset();
			if( BIStream.skip( dwBytePos ) != dwBytePos )
				throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
			if ( readAnnotationAttributes() != 1 )
				throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
			// The full record size is added even though the fields read stop earlier, because the
			// next read re-seeks from offset 0.
			dwBytePos += 164;//sizeof( OIAN_MARK_ATTRIBUTES );
			boolean groupDataFound = false;// for determine annotation group specific data found or not
			Date annotationDate = null; //declare time
		
			switch (markAttrib.uType)
			{
				case 4:/*	ANNO_FREEHAND	*/
				{ 
					FreehandAnnotation objFreehandAnnotation = new FreehandAnnotation();
					// Each pass handles one named block. Type 6 at the cursor and a header size of
					// 12 at cursor + 4 are required; anything else ends the mark, and control
					// returns to convertToWang with the cursor on that block. Every case below
					// uses the same loop shape.
					while ( dwBytePos < annotationDataSize )
					{
						BIStream.reset();
									
							//start reading Annotation group specific data
						if( BIStream.skip( dwBytePos ) != dwBytePos )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int dwBlockType = readIntLE();
						if ( dwBlockType != 6/*BLOCKTYPE_NAMEDBLOCK*/ )
							break;
						BIStream.reset();
						if( BIStream.skip( dwBytePos + 4 ) != dwBytePos + 4 )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						if ( readIntLE() != 12 /*BLOCK_HEADER_SIZE + NAMED_BLOCK_EXTRA_SIZE*/ )
							break;
								
						// Steps over the type and size ints so getNamedBlockType reads the 8-byte
						// name and the 4-byte data length, after which the cursor sits on the
						// block data.
						dwBytePos += 8;
						if ( getNamedBlockType() != 1/*NAMED*/ )
							throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
					
						// Only OiAnoDat carries the points; any other named block is skipped by
						// its blockSize.
						if ( blockName.equals("OiAnoDat") )
						{
							AN_POINTS objAnPoints = new AN_POINTS();
							BIStream.reset();
							if( BIStream.skip( dwBytePos ) != dwBytePos )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
		
							// The point list is preceded by two ints, and nPoints gives the number
							// of 8-byte points that follow.
							objAnPoints.nMaxPoints = readIntLE();
							objAnPoints.nPoints = readIntLE();
							dwBytePos += 8;
							BIStream.reset();
							if( BIStream.skip( dwBytePos) != dwBytePos )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							// Each point takes 8 bytes, so with 40 bytes left at most 5 points are
							// accepted; the check runs before any point is read.
							if ( objAnPoints.nPoints > BIStream.available() / 8 )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							objFreehandAnnotation.m_iNoOfPoints = objAnPoints.nPoints;
							Point point = new Point();
							
							int temp = 0;
							for ( int i = 0;i < objAnPoints.nPoints; i++ )
							{
								temp = readIntLE();
								// Points are stored relative to the mark's start corner: with
								// bounds starting at (100, 200), a stored (5, 7) becomes (105,
								// 207).
								point.x = temp + markAttrib.lrBounds.startPoint.x;
								temp = readIntLE();
								point.y = temp + markAttrib.lrBounds.startPoint.y;
								Point pt = new Point( point.x , point.y );
								
								//if the array is full then grow it
								if ( ( objFreehandAnnotation.m_noOfFreehandPoints >= objFreehandAnnotation.m_Points.length ) )
									objFreehandAnnotation.m_Points = doubleArray( objFreehandAnnotation.m_Points );
								objFreehandAnnotation.m_Points[objFreehandAnnotation.m_noOfFreehandPoints] = pt ;
								objFreehandAnnotation.m_noOfFreehandPoints++;												
							}//for
							
							objFreehandAnnotation.m_IsWangAnnotation = true;
							objFreehandAnnotation.x_startPoint = markAttrib.lrBounds.startPoint.x;
							objFreehandAnnotation.y_startPoint = markAttrib.lrBounds.startPoint.y;
							objFreehandAnnotation.x_endPoint = markAttrib.lrBounds.endPoint.x;
							objFreehandAnnotation.y_endPoint = markAttrib.lrBounds.endPoint.y;
							// Vector mode packs red into bits 16 to 23 and blue into bits 0 to 7,
							// the java.awt.Color layout; otherwise red goes low and blue high. Red
							// 0x10, green 0x20 and blue 0x30 give 0x102030 or 0x302010. Every case
							// below packs colours the same way.
							if(m_returnAsAnnotationVector)
								objFreehandAnnotation.color = markAttrib.rgbColor1.Blue | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Red) << 16);
								else
							objFreehandAnnotation.color = markAttrib.rgbColor1.Red | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Blue) << 16);
							// Line size converts straight to an int, and 0 or a negative value is
							// raised to 1.
							objFreehandAnnotation.thickness = (int)(double)markAttrib.uLineSize;
							if(objFreehandAnnotation.thickness < 1)
							{
								objFreehandAnnotation.thickness = 1;
							}
							//Fill the Annotation Details
							
							objFreehandAnnotation.m_Style = 1;
							// The L suffix makes the seconds-to-milliseconds product a long, so it
							// cannot overflow int.
							annotationDate = new Date( markAttrib.Time * 1000L );
							objFreehandAnnotation.m_Date = annotationDate;
							
							// getTime also shifts annotationDate forward, and m_Date, being the
							// same object, carries that shift.
							objFreehandAnnotation.strTimeOrder = getTime( annotationDate );
							objFreehandAnnotation.setBoundingBox();
							dwBytePos += 8 * objAnPoints.nPoints; // past the points read
						}//if
						else	
							dwBytePos += blockSize;
					}
					// The annotation is kept only if at least one of its four bounds is non-zero.
					// The bounds are set only in the OiAnoDat branch, so a mark without that block
					// keeps the object's initial values.
					groupDataFound = (( objFreehandAnnotation.x_startPoint == 0 ) && ( objFreehandAnnotation.x_endPoint == 0 ) && ( objFreehandAnnotation.y_endPoint == 0 ) && ( objFreehandAnnotation.y_startPoint == 0 )) ? false : true;
					if (groupDataFound)
					{
						annotationGroup.m_Annotation_Group_Vector.addElement( objFreehandAnnotation ); 
						annotationGroup.m_iNo_Of_Freehands++;
					}
				}
				break;
			case 5:/*	ANNO_ELLIPSE	/*Oval or Circle*/
			{
					RectangleAnnotation objRectangleAnnotation = new RectangleAnnotation();
					while ( dwBytePos < annotationDataSize )
					{
						BIStream.reset();
								
						//start reading Annotation group specific data
						if( BIStream.skip( dwBytePos ) != dwBytePos )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int dwBlockType = readIntLE();
						if ( dwBlockType != 6/*BLOCKTYPE_NAMEDBLOCK*/ )
							break;
						BIStream.reset();
						if( BIStream.skip( dwBytePos+ 4 ) != dwBytePos+4)
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						if( readIntLE() != 12/*BLOCK_HEADER_SIZE + NAMED_BLOCK_EXTRA_SIZE*/ )
							break;
								
						dwBytePos += 8;
						if ( getNamedBlockType() != 1/*NAMED*/ )
							throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
						// Bounds, colour, thickness and time come from markAttrib on every named
						// block, whatever its name, and each block body is skipped by blockSize.
						objRectangleAnnotation.x_startPoint = markAttrib.lrBounds.startPoint.x;
						objRectangleAnnotation.y_startPoint = markAttrib.lrBounds.startPoint.y;
						objRectangleAnnotation.x_endPoint = markAttrib.lrBounds.endPoint.x;
						objRectangleAnnotation.y_endPoint = markAttrib.lrBounds.endPoint.y;
						objRectangleAnnotation.m_IsWangAnnotation = true;
						
						if(m_returnAsAnnotationVector)
							objRectangleAnnotation.color = markAttrib.rgbColor1.Blue | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Red) << 16);
								else
							objRectangleAnnotation.color = markAttrib.rgbColor1.Red | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Blue) << 16);

						objRectangleAnnotation.thickness = (int)(double)markAttrib.uLineSize;
						if( objRectangleAnnotation.thickness < 1)
						{
							objRectangleAnnotation.thickness = 1;
						}
						objRectangleAnnotation.filled = false;
							
						annotationDate = new Date( markAttrib.Time * 1000L );
						objRectangleAnnotation.m_Date =  annotationDate;								
						objRectangleAnnotation.strTimeOrder = getTime( annotationDate );
						dwBytePos += blockSize;
								
					}//For
					groupDataFound= (( objRectangleAnnotation.x_startPoint == 0 ) && ( objRectangleAnnotation.x_endPoint == 0 ) && ( objRectangleAnnotation.y_endPoint == 0 ) && ( objRectangleAnnotation.y_startPoint== 0 )) ? false : true;
					if( groupDataFound )
					{
						// Ellipses are stored as unfilled RectangleAnnotation objects and counted
						// in m_iNo_Of_Rectangles.
						annotationGroup.m_Annotation_Group_Vector.addElement( objRectangleAnnotation ) ;
						annotationGroup.m_iNo_Of_Rectangles++;
					}
				}
				break;
			case 6:/*	filled rectangle or highlight	*/
			{
					RectangleAnnotation objFilledRectAnnotation = new RectangleAnnotation();
					while ( dwBytePos < annotationDataSize )
					{
						BIStream.reset();
								
						//start reading Annotation group specific data
						if( BIStream.skip( dwBytePos ) != dwBytePos )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int dwBlockType = readIntLE();
						if ( dwBlockType != 6/*BLOCKTYPE_NAMEDBLOCK*/ )
							break;
						BIStream.reset();
						if( BIStream.skip( dwBytePos+ 4 ) != dwBytePos+4)
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						if( readIntLE() != 12/*BLOCK_HEADER_SIZE + NAMED_BLOCK_EXTRA_SIZE*/ )
							break;
								
						dwBytePos += 8;
						if ( getNamedBlockType() != 1/*NAMED*/ )
							throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
						objFilledRectAnnotation.x_startPoint = markAttrib.lrBounds.startPoint.x;
						objFilledRectAnnotation.y_startPoint = markAttrib.lrBounds.startPoint.y;
						objFilledRectAnnotation.x_endPoint = markAttrib.lrBounds.endPoint.x;
						objFilledRectAnnotation.y_endPoint = markAttrib.lrBounds.endPoint.y;
						// filled makes the writer emit fillColor instead of the all-ones value.
						objFilledRectAnnotation.filled = true;
						
						if(m_returnAsAnnotationVector)
							objFilledRectAnnotation.color = objFilledRectAnnotation.fillColor = markAttrib.rgbColor1.Blue | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Red) << 16);
								else
							objFilledRectAnnotation.color = objFilledRectAnnotation.fillColor = markAttrib.rgbColor1.Red | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Blue) << 16);

						// Line size is copied without the minimum of 1 that the other kinds apply.
						objFilledRectAnnotation.thickness = markAttrib.uLineSize;
							
						annotationDate = new Date( markAttrib.Time * 1000L );
						objFilledRectAnnotation.m_Date =  annotationDate;								
						objFilledRectAnnotation.strTimeOrder = getTime( annotationDate );
						dwBytePos += blockSize;
								
					}//while
					groupDataFound= (( objFilledRectAnnotation.x_startPoint == 0 ) && ( objFilledRectAnnotation.x_endPoint == 0 ) && ( objFilledRectAnnotation.y_endPoint == 0 ) && ( objFilledRectAnnotation.y_startPoint== 0 )) ? false : true;
					if( groupDataFound )
					{
						// Outside vector mode the rectangle is added here whether or not it is a
						// highlight, and the writer picks a Rectangle or Highlight section from
						// isHighLight. isHighLight is set after the add, yet the writer still sees
						// it because the vector holds the same object.
						if( !m_returnAsAnnotationVector )
							annotationGroup.m_Annotation_Group_Vector.addElement( objFilledRectAnnotation ) ;
						if( markAttrib.bHighlighting == 0 )
						{
							annotationGroup.m_iNo_Of_Rectangles++;
							objFilledRectAnnotation.isHighLight = false;
							if( m_returnAsAnnotationVector )
								annotationGroup.m_Annotation_Group_Vector.addElement( objFilledRectAnnotation ) ;
						}
						else
						{
							annotationGroup.m_iNo_Of_HighLights++;
							objFilledRectAnnotation.isHighLight = true;
							if( m_returnAsAnnotationVector )
							{
								//the vector gets a separate highlight annotation
								BaseAnnotations objHighLightAnnotation = new HighLightAnnotation();
								// Only bounds, colour, date and time order are carried over to the
								// highlight object.
								objHighLightAnnotation.x_startPoint = objFilledRectAnnotation.x_startPoint;
								objHighLightAnnotation.y_startPoint = objFilledRectAnnotation.y_startPoint;
								objHighLightAnnotation.x_endPoint = objFilledRectAnnotation.x_endPoint;
								objHighLightAnnotation.y_endPoint = objFilledRectAnnotation.y_endPoint;
								objHighLightAnnotation.color = objFilledRectAnnotation.color;
								objHighLightAnnotation.m_Date = objFilledRectAnnotation.m_Date;
								objHighLightAnnotation.strTimeOrder = objFilledRectAnnotation.strTimeOrder;
								annotationGroup.m_Annotation_Group_Vector.addElement( objHighLightAnnotation ) ;
							}
						}
					}
				}
				break;
			case 3:/*	ANNO_LINE	/*Line*/
				{
					LineAnnotation objLineAnnotation = new LineAnnotation();
					while ( dwBytePos < annotationDataSize )
					{
						BIStream.reset();
						
						//start reading Annotation group specific data
						if( BIStream.skip( dwBytePos ) != dwBytePos )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int dwBlockType = readIntLE();
						if ( dwBlockType != 6/*BLOCKTYPE_NAMEDBLOCK*/ )
							break;
						BIStream.reset();
						if( BIStream.skip( dwBytePos + 4 ) != dwBytePos + 4 )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						if ( readIntLE() != 12/*BLOCK_HEADER_SIZE + NAMED_BLOCK_EXTRA_SIZE*/ )
							break;
														
						dwBytePos += 8;
						if ( getNamedBlockType() != 1/*NAMED*/ )
							throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
						
						if ( blockName.equals("OiAnoDat") )
						{
							
							AN_POINTS objAnPoints = new AN_POINTS();
							BIStream.reset();
							if( BIStream.skip( dwBytePos ) != dwBytePos )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						
							objAnPoints.nMaxPoints = readIntLE();
							objAnPoints.nPoints = readIntLE();
							dwBytePos += 8;
							// A line must have exactly two points. Any other count throws -6003,
							// which setAnnotAttributes' catch block turns into a return of 0 for
							// this mark.
							if( objAnPoints.nPoints != 2 )
								throw( new NGIMException( -6003/*NGIM_ERR_INVALID_NPOINTS*/ ) );
							else
							{
								BIStream.reset();
								if( BIStream.skip( dwBytePos ) != dwBytePos )
									throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
								// Both endpoints are offset by the bounds' start: with start (50,
								// 60) and stored points (0, 0) and (30, 40), the line runs from
								// (50, 60) to (80, 100).
								objLineAnnotation.x_startPoint  = readIntLE() + markAttrib.lrBounds.startPoint.x;
								objLineAnnotation.y_startPoint = readIntLE() + markAttrib.lrBounds.startPoint.y;
								objLineAnnotation.x_endPoint = readIntLE() + markAttrib.lrBounds.startPoint.x;
								objLineAnnotation.m_IsWangAnnotation = true;
								objLineAnnotation.y_endPoint = readIntLE() + markAttrib.lrBounds.startPoint.y;
								if(m_returnAsAnnotationVector)
									objLineAnnotation.color = markAttrib.rgbColor1.Blue | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Red) << 16);
								else
								objLineAnnotation.color = markAttrib.rgbColor1.Red | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Blue) << 16);
								objLineAnnotation.thickness=(int)(double)markAttrib.uLineSize;
								if(objLineAnnotation.thickness < 1)
								{
									objLineAnnotation.thickness = 1;
								}
								// Every Wang line is written with style 0 and arrows 0.
								objLineAnnotation.style = 0;
								objLineAnnotation.arrows = 0;
							}
							annotationDate = new Date( markAttrib.Time * 1000L );
							objLineAnnotation.m_Date =  annotationDate;
							objLineAnnotation.strTimeOrder = getTime( annotationDate );
							dwBytePos += 8 * objAnPoints.nPoints; // past the points read
						}//if
						else	
							dwBytePos += blockSize;
					}//while
					groupDataFound = (( objLineAnnotation.x_startPoint == 0 ) && ( objLineAnnotation.x_endPoint == 0 ) && ( objLineAnnotation.y_endPoint == 0 ) && ( objLineAnnotation.y_startPoint== 0 )) ? false : true;
					if( groupDataFound )
					{
						annotationGroup.m_Annotation_Group_Vector.addElement( objLineAnnotation ) ;
						annotationGroup.m_iNo_Of_Lines++;
					}
				}
				break;
			case 10:/*	ANNO_TEXT_SIMPLE	*/
				{
					FreetextAnnotation objStickyNoteAnnotation=new FreetextAnnotation();
					while ( dwBytePos < annotationDataSize )
					{
						BIStream.reset();
							
						//start reading Annotation group specific data
						if( BIStream.skip( dwBytePos ) != dwBytePos )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int dwBlockType = readIntLE();
						if ( dwBlockType != 6/*BLOCKTYPE_NAMEDBLOCK*/ )
							break;
						BIStream.reset();
						if( BIStream.skip( dwBytePos + 4 ) != dwBytePos + 4 )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						if ( readIntLE() != 12/*BLOCK_HEADER_SIZE + NAMED_BLOCK_EXTRA_SIZE*/ )
							break;
										
						dwBytePos += 8;
						if ( getNamedBlockType() != 1/*NAMED*/ )
							throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
						//reading OiAnText data for the group annotation
						if ( blockName.equals("OiAnText") )
						{	
							OIAN_TEXTPRIVDATA objAnTextpData = new OIAN_TEXTPRIVDATA();
							BIStream.reset();
							if( BIStream.skip( dwBytePos ) != dwBytePos )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							// The text block opens with four ints, the last being the text length
							// in bytes, and the text follows directly; that is why the cursor
							// later advances 16 plus the length.
							objAnTextpData.nCurrentOrientation = readIntLE();
							objAnTextpData.uReserved1 = readIntLE();
							objAnTextpData.uCreationScale = readIntLE();
							objAnTextpData.uAnoTextLength = readIntLE();
							// The length must be non-negative and no larger than the bytes left,
							// so a corrupt value is rejected before the array is allocated.
							if ( objAnTextpData.uAnoTextLength < 0 || objAnTextpData.uAnoTextLength > BIStream.available() )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							//Populate this string with the Text
							byte data[] = new byte[objAnTextpData.uAnoTextLength];//create a byte array whose size is equal to annotation length
							BIStream.read(data);// read data from input stream
							// The text is split on carriage returns into subStrings, which the
							// writer emits as Line1, Line2 and so on; unlike free text, it is not
							// cut at a NUL.
							objStickyNoteAnnotation.subStrings = getAllStrings( new String(data) );
							objStickyNoteAnnotation.strLine = new String(data);
							objStickyNoteAnnotation.linesOfText = objStickyNoteAnnotation.subStrings.size();
							objStickyNoteAnnotation.strLine.replace('\n',(char)300);
							objStickyNoteAnnotation.strLine.replace('\t',(char)300);
							objStickyNoteAnnotation.x_startPoint = markAttrib.lrBounds.startPoint.x;
							objStickyNoteAnnotation.y_startPoint = markAttrib.lrBounds.startPoint.y;
							objStickyNoteAnnotation.x_endPoint = markAttrib.lrBounds.endPoint.x;
							objStickyNoteAnnotation.y_endPoint = markAttrib.lrBounds.endPoint.y;
							objStickyNoteAnnotation.thickness =(int)(double)markAttrib.uLineSize;
							if(objStickyNoteAnnotation.thickness < 1)
							{
								objStickyNoteAnnotation.thickness = 1;
							}
							
							// Font height is scaled by 16/9 and 0.5 is added before the cast: 10
							// gives 17.78 + 0.5 and becomes 18, while -12 gives -21.33 + 0.5 =
							// -20.83, which the cast truncates toward zero to -20.
							objStickyNoteAnnotation.height =(int) (16* (double)markAttrib.lfFont.height/9 + 0.5);
							objStickyNoteAnnotation.width = markAttrib.lfFont.width;
							objStickyNoteAnnotation.weight = markAttrib.lfFont.weight;
							objStickyNoteAnnotation.italic = markAttrib.lfFont.italic;
							objStickyNoteAnnotation.underlined = markAttrib.lfFont.underline;
							objStickyNoteAnnotation.strikeOut = markAttrib.lfFont.strikeout;
							objStickyNoteAnnotation.outPrecision = markAttrib.lfFont.outPrecision;
							objStickyNoteAnnotation.clipPrecision = markAttrib.lfFont.clipPrecision;
							objStickyNoteAnnotation.pitchFamily = markAttrib.lfFont.pitchAndFamily;
							objStickyNoteAnnotation.strFontName = markAttrib.lfFont.faceName.trim();
							if(m_returnAsAnnotationVector)
								objStickyNoteAnnotation.color = markAttrib.rgbColor1.Blue | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Red) << 16);
								else
							objStickyNoteAnnotation.color = markAttrib.rgbColor1.Red | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Blue) << 16);
							
							// Sticky notes take the border colour from rgbColor1 and the font
							// colour from rgbColor2.
							if(m_returnAsAnnotationVector)
								objStickyNoteAnnotation.fontColor = markAttrib.rgbColor2.Blue | (((int)markAttrib.rgbColor2.Green) << 8) | (((int)markAttrib.rgbColor2.Red) << 16);
								else
							objStickyNoteAnnotation.fontColor = markAttrib.rgbColor2.Red | (((int)markAttrib.rgbColor2.Green) << 8) | (((int)markAttrib.rgbColor2.Blue) << 16);
							annotationDate = new Date( markAttrib.Time * 1000L );
							objStickyNoteAnnotation.m_Date = annotationDate;
							objStickyNoteAnnotation.strTimeOrder = getTime( annotationDate );
								
							dwBytePos = dwBytePos + 16 + objAnTextpData.uAnoTextLength; // past the text header and text
						}
						else
						{
							dwBytePos += blockSize;
						}
					}
					boolean blnFlag = (( objStickyNoteAnnotation.x_startPoint == 0 ) && ( objStickyNoteAnnotation.x_endPoint == 0 ) && ( objStickyNoteAnnotation.y_endPoint == 0 ) && ( objStickyNoteAnnotation.y_startPoint== 0 )) ? false : true;
					if (blnFlag == true)
					{
					// isStickyNote makes the writer use a StickyNote section, with the group name
					// as UserName and a day-month-year date.
					annotationGroup.m_iNo_Of_StickyNotes++;
					objStickyNoteAnnotation.isStickyNote = true;
					annotationGroup.m_Annotation_Group_Vector.addElement( objStickyNoteAnnotation ) ;
					}
				}
				break;
			case 7:/*	ANNO_TEXT_BOXED	/*Freetxt*/
			case 8:/*	ANNO_TEXT_ARROWED	/*FreeText Arrowed*/
			case 9:/*	text stamp	*/
			{	
					// Boxed text, arrowed text and text stamps share one parser, and uType decides
					// afterwards which counter is raised.
					FreetextAnnotation objFreetextAnnotation=new FreetextAnnotation();
					while ( dwBytePos < annotationDataSize )
					{
						BIStream.reset();
										
						//start reading Annotation group specific data
						if( BIStream.skip( dwBytePos ) != dwBytePos )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						int dwBlockType = readIntLE();
						if ( dwBlockType != 6/*BLOCKTYPE_NAMEDBLOCK*/ )
							break;
						BIStream.reset();
						if( BIStream.skip( dwBytePos + 4 ) != dwBytePos + 4 )
							throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
						if ( readIntLE() != 12/*BLOCK_HEADER_SIZE + NAMED_BLOCK_EXTRA_SIZE*/ )
							break;
										
						dwBytePos += 8;
						if ( getNamedBlockType() != 1/*NAMED*/ )
							throw( new NGIMException( -7033/*NGIM_ERR_NO_WANGANNOT*/ ) );
						//reading OiAnText data for the group annotation
						//freetext-annot
						if ( blockName.equals("OiAnText") )
						{
							OIAN_TEXTPRIVDATA objAnTextpData = new OIAN_TEXTPRIVDATA();
							BIStream.reset();
							
							if( BIStream.skip( dwBytePos ) != dwBytePos )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							objAnTextpData.nCurrentOrientation = readIntLE();
							objAnTextpData.uReserved1 = readIntLE();
							objAnTextpData.uCreationScale = readIntLE();
							objAnTextpData.uAnoTextLength = readIntLE();
							if ( objAnTextpData.uAnoTextLength < 0 || objAnTextpData.uAnoTextLength > BIStream.available() )
								throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
							//Populate this string with the Text
							byte data[] = new byte[objAnTextpData.uAnoTextLength];//create a byte array whose size is equal to annotation length
							BIStream.read(data);// read data from input stream
							String strString = new String(data);//convert byte array to string
							// Free text keeps only what comes before the first NUL, so padding
							// after the string is dropped before it is split into lines.
							if(strString.indexOf("\0") != -1)
							{
								objFreetextAnnotation.strLine = strString.substring(0,strString.indexOf("\0"));
							}
							else 
							{
								objFreetextAnnotation.strLine = strString;
							}
							objFreetextAnnotation.subStrings = getAllStrings( objFreetextAnnotation.strLine );
							objFreetextAnnotation.linesOfText = objFreetextAnnotation.subStrings.size();
							objFreetextAnnotation.strText = objFreetextAnnotation.strLine  ;
							objFreetextAnnotation.strLine.replace('\n',(char)300);
							objFreetextAnnotation.strLine.replace('\t',(char)300);
							objFreetextAnnotation.m_IsWangAnnotation = true;
																				
							objFreetextAnnotation.x_startPoint = markAttrib.lrBounds.startPoint.x;
							objFreetextAnnotation.y_startPoint = markAttrib.lrBounds.startPoint.y;
							objFreetextAnnotation.x_endPoint = markAttrib.lrBounds.endPoint.x;
							objFreetextAnnotation.y_endPoint = markAttrib.lrBounds.endPoint.y;
							objFreetextAnnotation.thickness =(int)(double)markAttrib.uLineSize;
							if( objFreetextAnnotation.thickness < 1)
							{
								objFreetextAnnotation.thickness = 1;
							}
							objFreetextAnnotation.height =(int) (16* (double)markAttrib.lfFont.height/9 + 0.5);
							objFreetextAnnotation.width = markAttrib.lfFont.width;
							objFreetextAnnotation.weight = markAttrib.lfFont.weight;
							objFreetextAnnotation.italic = markAttrib.lfFont.italic;
							objFreetextAnnotation.underlined = markAttrib.lfFont.underline;
							objFreetextAnnotation.strikeOut = markAttrib.lfFont.strikeout;
							objFreetextAnnotation.outPrecision = markAttrib.lfFont.outPrecision;
							objFreetextAnnotation.clipPrecision = markAttrib.lfFont.clipPrecision;
							objFreetextAnnotation.pitchFamily = markAttrib.lfFont.pitchAndFamily;
							objFreetextAnnotation.strFontName = markAttrib.lfFont.faceName.trim();
							if(m_returnAsAnnotationVector)
								objFreetextAnnotation.color = objFreetextAnnotation.fontColor=markAttrib.rgbColor1.Blue | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Red) << 16);
								else
							objFreetextAnnotation.color = objFreetextAnnotation.fontColor = markAttrib.rgbColor1.Red | (((int)markAttrib.rgbColor1.Green) << 8) | (((int)markAttrib.rgbColor1.Blue) << 16);							
							annotationDate = new Date( markAttrib.Time * 1000L );
							objFreetextAnnotation.m_Date = annotationDate;
							objFreetextAnnotation.strTimeOrder = getTime( annotationDate );
							
							dwBytePos = dwBytePos + 16 + objAnTextpData.uAnoTextLength; // past the text header and text
						}//if
						else	
							dwBytePos += blockSize;
					}//while
					boolean blnFlag = (( objFreetextAnnotation.x_startPoint == 0 ) && ( objFreetextAnnotation.x_endPoint == 0 ) && ( objFreetextAnnotation.y_endPoint == 0 ) && ( objFreetextAnnotation.y_startPoint== 0 )) ? false : true;
					if( blnFlag == true )
					{
						// Types 7 and 8 count as free text. Type 9 becomes a text stamp, which the
						// writer emits as a single Text entry with Type=1 instead of numbered
						// lines.
						if (markAttrib.uType == 7 || markAttrib.uType == 8)
						{
							annotationGroup.m_iNo_Of_Freetexts++;
						}
						else if(markAttrib.uType == 9)
						{
							annotationGroup.m_iNo_Of_TextStamps++;
							objFreetextAnnotation.stampType = 1;
							objFreetextAnnotation.isTextStamp = true;
						}
							
						annotationGroup.m_Annotation_Group_Vector.addElement( objFreetextAnnotation ) ;
					}
				}					
				break;
		default: 
				break;
			}//Switch
			return 1;
		}//try
		catch( Exception e )
		{
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * Reads the 8-byte name at dwBytePos into blockName and the int after it into blockSize, then
	 * moves the cursor 12 bytes to the block data; returns 1 whenever the seek succeeds. For a
	 * name OiAnoDat with size 24 at cursor 100, the data lies at 112 to 135, and skipping by
	 * blockSize leads to 136.
	 */
	private int getNamedBlockType() throws NGIMException, IOException
	{
		byte [] string=new byte[8];
		BIStream.reset();
		if( BIStream.skip( dwBytePos ) != dwBytePos )
			throw( new NGIMException( -6001/*NGIM_ERR_INVALID_FILE*/ ) );
		
		BIStream.read(string);
		// Decoded with the platform default charset; NUL characters in the 8 bytes stay in the
		// string.
		blockName=new String(string);
		blockSize = readIntLE(); 									 
		dwBytePos += 12;
		
		return 1;
	}
	/**
	 * Writes the keys every section shares, in a fixed order: corner coordinates, colour,
	 * TimeOrder, a constant MouseSensitivity, then user id and the group's name and rights.
	 * writeBytes writes one byte per character, the character's low 8 bits.
	 */
	private void writeBaseAnnotationPart( BaseAnnotations objBaseAnnotation ) throws IOException, NGIMException
	{
		OPStream.writeBytes( "X1=" + objBaseAnnotation.x_startPoint + "\n" );
		OPStream.writeBytes( "Y1=" + objBaseAnnotation.y_startPoint + "\n" );
		OPStream.writeBytes( "X2=" + objBaseAnnotation.x_endPoint+ "\n" );
		OPStream.writeBytes( "Y2=" + objBaseAnnotation.y_endPoint + "\n" );
		OPStream.writeBytes( "Color=" + objBaseAnnotation.color + "\n" );
		OPStream.writeBytes( "TimeOrder=" + objBaseAnnotation.strTimeOrder + "\n" );
		OPStream.writeBytes( "MouseSensitivity=1" + "\n" );
		OPStream.writeBytes( "AnnotationGroupID=" + annotationGroup.m_sAnnotation_Group_Name + "\n" );
		OPStream.writeBytes( "UserID=" + objBaseAnnotation.strUserID + "\n" );
		OPStream.writeBytes( "Rights=" + annotationGroup.m_sLogin_User_Rights + "\n" );
	}
	
	/**
	 * Emits a header naming one group, a count section listing only non-zero counters, then one
	 * section per annotation in vector order, numbered separately for each kind. For a group named
	 * G holding a line and two rectangles, the sections are GLine1, GRectangle1 and GRectangle2,
	 * each in brackets.
	 */
	private void writeAnnotationGroup() throws Exception
	{
		int iNoOfLines = 0;
		int iNoOfRectangles = 0;
		int iNoOfHighlights = 0;
		int iNoOfFreetexts = 0;
		int iNoOfStickyNotes = 0;
		int iNoOfStamps = 0;
		int iNoOfFreehands = 0;
		
		OPStream.writeBytes( "[AnnotationGroupHeader]\n" );
		OPStream.writeBytes( "TotalGroups=1" + "\n" );
		OPStream.writeBytes( "[Group1]" + "\n" );
		OPStream.writeBytes( "Name=" + annotationGroup.m_sAnnotation_Group_Name + "\n" );
		OPStream.writeBytes( "LoginUserRights=" + annotationGroup.m_sLogin_User_Rights + "\n" );
		OPStream.writeBytes( "WangAnnotation=1" + "\n" );
		OPStream.writeBytes( "AnnotationGroupIndex=" + annotationGroup.m_sAnnotation_Group_Index + "\n\n" );
		OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "AnnotationHeader]\n" );
		// The total comes from annotationGroup's own count method, not from the vector walked
		// below.
		OPStream.writeBytes( "TotalAnnotations=" + annotationGroup.noOfAnnotationsInGroup() + "\n" );
		if( annotationGroup.m_iNo_Of_Freetexts > 0 )
				OPStream.writeBytes( "NoOfFreetext=" + annotationGroup.m_iNo_Of_Freetexts + "\n" );
		if( annotationGroup.m_iNo_Of_Ellipses > 0 )
			OPStream.writeBytes( "NoOfEllipse=" + annotationGroup.m_iNo_Of_Ellipses + "\n" );
		if( annotationGroup.m_iNo_Of_HighLights > 0 )
			OPStream.writeBytes( "NoOfHighLight=" + annotationGroup.m_iNo_Of_HighLights + "\n" );
		if( annotationGroup.m_iNo_Of_Lines > 0 )
			OPStream.writeBytes( "NoOfLine=" + annotationGroup.m_iNo_Of_Lines + "\n" );
		if( annotationGroup.m_iNo_Of_Rectangles > 0 )
			OPStream.writeBytes( "NoOfRectangle=" + annotationGroup.m_iNo_Of_Rectangles + "\n" );
		if( annotationGroup.m_iNo_Of_StickyNotes > 0 )
			OPStream.writeBytes( "NoOfStickyNote=" + annotationGroup.m_iNo_Of_StickyNotes + "\n" );
		// Text and image stamps share one count taken from getTotalStamps.
		if( annotationGroup.m_iNo_Of_TextStamps > 0 || annotationGroup.m_iNo_Of_ImageStamps > 0 )
			OPStream.writeBytes( "NoOfStamp=" + annotationGroup.getTotalStamps() + "\n" );
		if( annotationGroup.m_iNo_Of_WipeOuts > 0 )
			OPStream.writeBytes( "NoOfWipeOut=" + annotationGroup.m_iNo_Of_WipeOuts + "\n\n" );
		if( annotationGroup.m_iNo_Of_Freehands > 0 )
			OPStream.writeBytes( "NoOfFreehand=" + annotationGroup.m_iNo_Of_Freehands + "\n\n" );
		//Loop to write the annotations corresponding to each annotation type.
		for ( Enumeration e = annotationGroup.m_Annotation_Group_Vector.elements(); e.hasMoreElements(); )
		{
			BaseAnnotations baseAnnotation = (BaseAnnotations)e.nextElement();
			// This newline also ends the unterminated YPos list left by a preceding freehand
			// section.
			OPStream.writeBytes( "\n" );
			// The kinds are tested with separate if statements rather than else-if, so each check
			// that matches writes its own section.
			if ( baseAnnotation instanceof LineAnnotation )
			{
				OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "Line" + ( ++ iNoOfLines ) + "]" + "\n" );
				writeBaseAnnotationPart( baseAnnotation );

				OPStream.writeBytes( "Thickness=" + ( ( LineAnnotation)baseAnnotation ).thickness + "\n" );
				OPStream.writeBytes( "Style=" + ( ( LineAnnotation)baseAnnotation ).style + "\n" );
				OPStream.writeBytes( "Arrows=" + ( ( LineAnnotation)baseAnnotation ).arrows + "\n" );
			}
			if ( baseAnnotation instanceof RectangleAnnotation )
			{
					if( !((RectangleAnnotation)baseAnnotation).isHighLight )
						OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "Rectangle" + ( ++ iNoOfRectangles) + "]" + "\n" );
					else
						OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "Highlight" + ( ++ iNoOfHighlights ) + "]" + "\n" );
					
					writeBaseAnnotationPart( baseAnnotation );
	
					OPStream.writeBytes( "Thickness=" + ( ( RectangleAnnotation)baseAnnotation ).thickness + "\n" );
					// 4294967295 is 2 to the 32nd minus 1, all 32 bits set.
					if ( !( ( RectangleAnnotation)baseAnnotation ).filled )
					{
						//-1
						OPStream.writeBytes( "FillColor=" + 4294967295L + "\n" );
					}
					else
					{
						OPStream.writeBytes( "FillColor=" + ( ( RectangleAnnotation)baseAnnotation ).fillColor + "\n" );
					}
			}//RectAnnotation
			if ( baseAnnotation instanceof FreetextAnnotation )
			{
					FreetextAnnotation objFreetextAnnotation = ( FreetextAnnotation )baseAnnotation;
					if ( objFreetextAnnotation.isStickyNote )
					{
						OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "StickyNote" + ( ++ iNoOfStickyNotes ) + "]" + "\n" );
					}
					else if( objFreetextAnnotation.isTextStamp )
					{
						OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "Stamp" + ( ++ iNoOfStamps ) + "]" + "\n" );
					}
					else
					{
						OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "Freetext" + ( ++ iNoOfFreetexts ) + "]" + "\n" );
					}
					writeBaseAnnotationPart( objFreetextAnnotation );
					// Text stamps write their whole string as Text, while other text kinds write
					// one LineN key per subStrings entry followed by the line count.
					if ( !objFreetextAnnotation.isTextStamp )
					{
						for ( int j = 0; j < objFreetextAnnotation.subStrings.size(); j ++)
						{
							OPStream.writeBytes( "Line" + (j + 1) + "=" + objFreetextAnnotation.subStrings.elementAt(j) + "\n" );
						}
						OPStream.writeBytes( "LinesOfText=" + objFreetextAnnotation.linesOfText + "\n" );
					}
					else
					{
						OPStream.writeBytes( "Text=" + objFreetextAnnotation.strLine + "\n" );
						OPStream.writeBytes( "Type=" + "1" + "\n" );
					}
					if ( objFreetextAnnotation.isStickyNote )
					{
						// Sticky notes reuse the group name as UserName and format m_Date, already
						// shifted by getTime, as day-month-year.
						OPStream.writeBytes( "UserName=" + annotationGroup.m_sAnnotation_Group_Name + "\n" );
						StringBuffer strBufTime2 = new StringBuffer();
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						StringBuffer strBufTime = sdf.format(objFreetextAnnotation.m_Date,strBufTime2,new FieldPosition(0));
						OPStream.writeBytes( "Date=" + strBufTime.toString() + "\n" );
						OPStream.writeBytes( "Thickness=" + "1" + "\n" );
						OPStream.writeBytes( "Type=" + "0" + "\n" );
					}
					// Width, Escapement, Orientation, CharSet and Quality are written as
					// constants, not taken from the font read out of the mark.
					OPStream.writeBytes( "Height=" + objFreetextAnnotation.height + "\n" );
					OPStream.writeBytes( "Width=" + "0" + "\n" );
					OPStream.writeBytes( "Escapement=" + "0" + "\n" );
					OPStream.writeBytes( "Orientation=" + "0" + "\n" );
					OPStream.writeBytes( "Weight=" + objFreetextAnnotation.weight + "\n" );
					OPStream.writeBytes( "Italic=" + objFreetextAnnotation.italic + "\n" );
					OPStream.writeBytes( "Underlined=" + objFreetextAnnotation.underlined + "\n" );
					OPStream.writeBytes( "StrikeOut=" + objFreetextAnnotation.strikeOut + "\n" );
					OPStream.writeBytes( "CharSet=" + "0" + "\n" );
					OPStream.writeBytes( "OutPrecision=" + objFreetextAnnotation.outPrecision + "\n" );
					OPStream.writeBytes( "ClipPrecision=" + objFreetextAnnotation.clipPrecision + "\n" );
					OPStream.writeBytes( "Quality=" + "1" + "\n" );
					OPStream.writeBytes( "PitchAndFamily=" + objFreetextAnnotation.pitchFamily + "\n" );
					OPStream.writeBytes( "FontName=" + objFreetextAnnotation.strFontName + "\n" );
					OPStream.writeBytes( "FontColor=" + objFreetextAnnotation.fontColor + "\n" );
					
			}//FreeText
			
			if ( baseAnnotation instanceof FreehandAnnotation )
			{
				FreehandAnnotation objFreeHandAnnotation = ( FreehandAnnotation )baseAnnotation;
				OPStream.writeBytes( "[" + annotationGroup.m_sAnnotation_Group_Name + "Freehand" + (++iNoOfFreehands) + "]" + "\n" );
				writeBaseAnnotationPart( objFreeHandAnnotation );
				OPStream.writeBytes( "Style=" + objFreeHandAnnotation.m_Style + "\n" );
				OPStream.writeBytes( "Thickness=" + objFreeHandAnnotation.thickness + "\n" );
				OPStream.writeBytes( "NoOfPoints=" + objFreeHandAnnotation.m_iNoOfPoints + "\n" );
				// Coordinates are written as two comma-terminated lists: points (105, 207) and
				// (110, 209) give XPos=105,110, and YPos=207,209, with no newline after the last
				// comma.
				OPStream.writeBytes( "XPos=" );
				Point point;
				for ( int i = 0; i < objFreeHandAnnotation.m_noOfFreehandPoints; i ++)
				{
					point = objFreeHandAnnotation.m_Points[i];
					OPStream.writeBytes( String.valueOf(point.x) + "," );
				}
				OPStream.writeBytes( "\nYPos=");
				for ( int i = 0; i < objFreeHandAnnotation.m_noOfFreehandPoints; i ++)
				{
					point = objFreeHandAnnotation.m_Points[i];
					OPStream.writeBytes( String.valueOf(point.y) + "," );
				}
			}   //FreeHand 
				}//For
			}//writeAnnotation function ENDS

	/**
	 * Splits text into lines at each carriage return, skipping past the line feed found in the
	 * remaining text when there is one, and appends the remainder even when it is empty. For ab,
	 * CR, LF, cd the first pass adds ab and continues at cd; the next pass finds no CR, so cd is
	 * added as the second line. Text with only line feeds stays a single element.
	 */
	private Vector getAllStrings( String str )
	{
		Vector vector = new Vector();
		int crPosition, lfPosition;
		while( true )
		{
			crPosition = str.indexOf("\r");
			lfPosition = str.indexOf("\n");
			if( crPosition == -1 )
				break;
			vector.addElement( str.substring( 0 , crPosition ) );
			//continue after the line feed, or after the carriage return when there is none
			str = str.substring( ( lfPosition == -1 ? crPosition : lfPosition ) + 1 );
		}//while
		// After the loop crPosition is -1 and lfPosition is -1 or an index inside str, so this
		// test always holds.
		if( crPosition < str.length() && lfPosition < str.length() )
		{
			vector.addElement( str.substring( 0, str.length() ) );				
		}//if
		return vector;
	}//getAllStrings
  
    /**
     * Returns a new array 6250 slots longer than the old one, with the existing points copied to
     * the front and the added slots null until filled; a 10-slot array becomes 6260 slots.
     */
    private Point[] doubleArray( Point ptOriginal[] )
    {
    	int iPowedLength = ptOriginal.length;    	
    	Point[] ptNewArray = new Point[iPowedLength + 6250];
        System.arraycopy(ptOriginal, 0, ptNewArray, 0, iPowedLength);
        return ptNewArray;
    }
}

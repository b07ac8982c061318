package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.generic.Generic;
import com.garlevel.niplj.generic.ImageProperties;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * This class encodes the bitmap data in TIFF File and writes the data  
 * to the file specified.
 * 
 * @see java.awt.image.ImageConsumer
 */
public class Tif6Encoder implements ImageConsumer {

	/**
	 * Diagnostic switch; nothing in this class reads it.
	 */
	private static final boolean DEBUG = false;

	private static final short FILE_FORMAT = 18761;
	private static final short FILE_IDENTIFIER = 42;
	/**
	 * Byte sizes of TIFF field types; only LONG_LENGTH is used, as the stride of the strip offset
	 * and byte count tables.
	 */
	private static final short SHORT_LENGTH = 2;
	private static final short LONG_LENGTH = 4;
	private static final short RATIONAL_LENGTH = 8;
	/**
	 * The first IFD starts right after the 8-byte header (2 byte-order bytes, 2 identifier bytes,
	 * 4 offset bytes), so the tags follow the header directly.
	 */
	private static final int FIRST_IFD_LOCATION = 8;

	private int m_iNo_Of_Tags;
	private int m_iPosition_Till_Written;
	/**
	 * -10 means no strip size was given. fillImageProperties then picks a default; any other value
	 * is a size in bytes that gets turned into rows.
	 */
	private int m_iSize_Of_Strip = -10;
	private int m_iNo_Of_Strips;
	private int m_iCurrent_Rows_Set;
	private int m_iSize_Of_Strip_Buffer;
	private int m_iStrip_Buffer_Current_Pos;
	private int m_iNo_Of_Strips_Written;
	private int m_iNo_Of_Rows_Set;
	private int m_iCompression_Type = 1;
	private int m_iTotal_Bytes_In_Row;

	private boolean m_InLittleEndian = true;
	
	/**
	 * When the producer hands over ImageProperties through setProperties, the header and tags are
	 * written there, and setPixels must not write them again.
	 */
	private boolean m_IsTif6ImageProducer = false;/* True if the ImageProducer is
													 TiffImageProducer==>No Need to
													 call writeToStream 
													 functionality*/
	private boolean m_FirstSetPiselsCall = true;
	/**
	 * False means each incoming pixel is one byte and must be packed to 1 or 4 bits per pixel
	 * before it goes into the strip buffer.
	 */
	private boolean m_IsDataPacked = true;
	private RandomOutputStream m_DestinationStream;
	private ImageProperties m_ImageProperties = new ImageProperties();
	private byte[] m_bStripBuffer;

	/**
	 * The m_iLocation_* fields hold file positions of IFD value slots that are written as
	 * placeholders and patched later. A value of 0 means the tag was never written, and
	 * writeOffsets skips it.
	 */
	private int m_iLocation_No_Of_Tags;
	private int m_iLocation_Bits_Per_Sample;
	private int m_iLocation_X_Resolution;
	private int m_iLocation_Y_Resolution;
	private int m_iLocation_Color_Map;
	private int m_iLocation_Date_Time;
	private int m_iLocation_Document_Name;
	private int m_iLocation_Strip_Offsets;
	private int m_iLocation_Software;
	private int m_iLocation_Strip_Byte_Counts;
	private int m_iLocation_Strip_Offset_Table;
	private int m_iLocation_Strip_Byte_Count_Table;

	/**
	 * Value of the PhotometricInterpretation tag for 1-bit images. setColorModel chooses it from
	 * the palette order and the compression type.
	 */
	private int m_i1BitImagePhotometricInterpretation = 1;//BlackIsZero

	//-------------For JPEGCompression--------------------//
	private byte[] m_bJpgBuffer;
	private int m_JPEG_INTERCHANGEFORMAT_DATA;
	private int m_JPEG_INTERCHANGEFORMATLENGTH_DATA;
	private int m_JPEG_QTABIES_DATA;
	private int m_JPEG_DCTTABIES_DATA;
	private int m_JPEG_ACTABLES_DATA;
	private int m_JpegDataBufferPosition;
	private int m_iLocation_JpegInterchangeFormat;
	private int m_iLocation_JpegQTables;
	private int m_iLocation_JpegACTables;
	private int m_iLocation_JpegDCTTables;

	private int m_iLocation_JpegQTableData;
	private int m_iLocation_JpegACTableData;
	private int m_iLocation_JpegDCTTableData;

	private int m_iLocation_JpegWhitePoint;
	private static final int WHITEPOINT1NUMERATOR = 3127;
	private static final int WHITEPOINT1DENOMINATOR = 10000;
	private static final int WHITEPOINT2NUMERATOR = 3290;
	private static final int WHITEPOINT2DENOMINATOR = 10000;

	private int m_iNoOfHuffmanTables;
	private int m_iNoOfQTables;
	private int[] m_OffsetsJpegDCTTable = new int[4];
	private int[] m_OffsetsJpegQuantizationTable = new int[5];
	private int[] m_QTableRefrence = new int[3];
	private int[] m_DCTTableRefrence = new int[3];
	private int[] m_ACTableRefrence = new int[3];

	/**
	 * Static, so it is shared by every encoder instance. Any instance that finishes or aborts sets
	 * it to true.
	 */
	public static boolean m_isCompleteImageDataEncoded = false;

	//--------------------------------------------------//
	private static byte[] grayScaleColorMap =
		new byte[] {
			(byte) -3,
			4,
			(byte) -26,
			4,
			(byte) -48,
			4,
			(byte) -69,
			4,
			(byte) -89,
			4,
			(byte) -108,
			4,
			(byte) -126,
			4,
			(byte) 113,
			4,
			(byte) 96,
			4,
			(byte) 80,
			4,
			(byte) 64,
			4,
			(byte) 49,
			4,
			(byte) 35,
			4,
			(byte) 21,
			4,
			(byte) 7,
			4,
			(byte) -6,
			3,
			(byte) -19,
			3,
			(byte) -31,
			3,
			(byte) -44,
			3,
			(byte) -55,
			3,
			(byte) -67,
			3,
			(byte) -78,
			3,
			(byte) -89,
			3,
			(byte) -100,
			3,
			(byte) -110,
			3,
			(byte) -120,
			3,
			(byte) 126,
			3,
			(byte) 116,
			3,
			(byte) 107,
			3,
			(byte) 98,
			3,
			(byte) 89,
			3,
			(byte) 80,
			3,
			(byte) 71,
			3,
			(byte) 62,
			3,
			(byte) 54,
			3,
			(byte) 46,
			3,
			(byte) 38,
			3,
			(byte) 30,
			3,
			(byte) 22,
			3,
			(byte) 14,
			3,
			(byte) 7,
			3,
			(byte) 0,
			3,
			(byte) -8,
			2,
			(byte) -15,
			2,
			(byte) -22,
			2,
			(byte) -29,
			2,
			(byte) -36,
			2,
			(byte) -42,
			2,
			(byte) -49,
			2,
			(byte) -55,
			2,
			(byte) -62,
			2,
			(byte) -68,
			2,
			(byte) -74,
			2,
			(byte) -80,
			2,
			(byte) -86,
			2,
			(byte) -92,
			2,
			(byte) -98,
			2,
			(byte) -104,
			2,
			(byte) -110,
			2,
			(byte) -115,
			2,
			(byte) -121,
			2,
			(byte) -127,
			2,
			(byte) 124,
			2,
			(byte) 119,
			2,
			(byte) 113,
			2,
			(byte) 108,
			2,
			(byte) 103,
			2,
			(byte) 98,
			2,
			(byte) 93,
			2,
			(byte) 88,
			2,
			(byte) 83,
			2,
			(byte) 78,
			2,
			(byte) 73,
			2,
			(byte) 68,
			2,
			(byte) 64,
			2,
			(byte) 59,
			2,
			(byte) 54,
			2,
			(byte) 50,
			2,
			(byte) 45,
			2,
			(byte) 41,
			2,
			(byte) 36,
			2,
			(byte) 32,
			2,
			(byte) 28,
			2,
			(byte) 23,
			2,
			(byte) 19,
			2,
			(byte) 15,
			2,
			(byte) 11,
			2,
			(byte) 6,
			2,
			(byte) 2,
			2,
			(byte) -2,
			1,
			(byte) -6,
			1,
			(byte) -10,
			1,
			(byte) -14,
			1,
			(byte) -18,
			1,
			(byte) -21,
			1,
			(byte) -25,
			1,
			(byte) -29,
			1,
			(byte) -33,
			1,
			(byte) -37,
			1,
			(byte) -40,
			1,
			(byte) -44,
			1,
			(byte) -48,
			1,
			(byte) -51,
			1,
			(byte) -55,
			1,
			(byte) -59,
			1,
			(byte) -62,
			1,
			(byte) -66,
			1,
			(byte) -69,
			1,
			(byte) -72,
			1,
			(byte) -76,
			1,
			(byte) -79,
			1,
			(byte) -83,
			1,
			(byte) -86,
			1,
			(byte) -89,
			1,
			(byte) -93,
			1,
			(byte) -96,
			1,
			(byte) -99,
			1,
			(byte) -102,
			1,
			(byte) -106,
			1,
			(byte) -109,
			1,
			(byte) -112,
			1,
			(byte) -115,
			1,
			(byte) -118,
			1,
			(byte) -121,
			1,
			(byte) -124,
			1,
			(byte) -127,
			1,
			(byte) 126,
			1,
			(byte) 123,
			1,
			(byte) 120,
			1,
			(byte) 117,
			1,
			(byte) 114,
			1,
			(byte) 111,
			1,
			(byte) 108,
			1,
			(byte) 105,
			1,
			(byte) 102,
			1,
			(byte) 99,
			1,
			(byte) 97,
			1,
			(byte) 94,
			1,
			(byte) 91,
			1,
			(byte) 88,
			1,
			(byte) 85,
			1,
			(byte) 83,
			1,
			(byte) 80,
			1,
			(byte) 77,
			1,
			(byte) 75,
			1,
			(byte) 72,
			1,
			(byte) 69,
			1,
			(byte) 67,
			1,
			(byte) 64,
			1,
			(byte) 61,
			1,
			(byte) 59,
			1,
			(byte) 56,
			1,
			(byte) 54,
			1,
			(byte) 51,
			1,
			(byte) 49,
			1,
			(byte) 46,
			1,
			(byte) 44,
			1,
			(byte) 41,
			1,
			(byte) 39,
			1,
			(byte) 36,
			1,
			(byte) 34,
			1,
			(byte) 31,
			1,
			(byte) 29,
			1,
			(byte) 27,
			1,
			(byte) 24,
			1,
			(byte) 22,
			1,
			(byte) 19,
			1,
			(byte) 17,
			1,
			(byte) 15,
			1,
			(byte) 12,
			1,
			(byte) 10,
			1,
			(byte) 8,
			1,
			(byte) 6,
			1,
			(byte) 3,
			1,
			(byte) 1,
			1,
			(byte) -1,
			0,
			(byte) -3,
			0,
			(byte) -6,
			0,
			(byte) -8,
			0,
			(byte) -10,
			0,
			(byte) -12,
			0,
			(byte) -15,
			0,
			(byte) -17,
			0,
			(byte) -19,
			0,
			(byte) -21,
			0,
			(byte) -23,
			0,
			(byte) -25,
			0,
			(byte) -27,
			0,
			(byte) -29,
			0,
			(byte) -32,
			0,
			(byte) -34,
			0,
			(byte) -36,
			0,
			(byte) -38,
			0,
			(byte) -40,
			0,
			(byte) -42,
			0,
			(byte) -44,
			0,
			(byte) -46,
			0,
			(byte) -48,
			0,
			(byte) -50,
			0,
			(byte) -52,
			0,
			(byte) -54,
			0,
			(byte) -56,
			0,
			(byte) -58,
			0,
			(byte) -60,
			0,
			(byte) -62,
			0,
			(byte) -64,
			0,
			(byte) -66,
			0,
			(byte) -68,
			0,
			(byte) -70,
			0,
			(byte) -72,
			0,
			(byte) -73,
			0,
			(byte) -75,
			0,
			(byte) -77,
			0,
			(byte) -79,
			0,
			(byte) -81,
			0,
			(byte) -83,
			0,
			(byte) -85,
			0,
			(byte) -87,
			0,
			(byte) -88,
			0,
			(byte) -90,
			0,
			(byte) -92,
			0,
			(byte) -94,
			0,
			(byte) -96,
			0,
			(byte) -98,
			0,
			(byte) -99,
			0,
			(byte) -101,
			0,
			(byte) -103,
			0,
			(byte) -105,
			0,
			(byte) -106,
			0,
			(byte) -108,
			0,
			(byte) -110,
			0,
			(byte) -112,
			0,
			(byte) -113,
			0,
			(byte) -115,
			0,
			(byte) -117,
			0,
			(byte) -119,
			0,
			(byte) -120,
			0,
			(byte) -122,
			0,
			(byte) -124,
			0,
			(byte) -125,
			0,
			(byte) -127,
			0,
			(byte) 127,
			0,
			(byte) 126,
			0,
			(byte) 124,
			0,
			(byte) 122,
			0,
			(byte) 121,
			0,
			(byte) 119,
			0,
			(byte) 117,
			0,
			(byte) 116,
			0,
			(byte) 114,
			0,
			(byte) 112,
			0,
			(byte) 111,
			0,
			(byte) 109,
			0,
			(byte) 108,
			0,
			(byte) 106,
			0,
			(byte) 104,
			0,};

	//------------------------------------------------------------------------
	private int m_iNoOfRowsInStripsSet;
	//------------------------------------------------------------------------

	public Tif6Encoder() {
	}

	/**
	* Constructor that instantiates the object with the properties of the Image in the form of an EncodeParam.
	* @param param
	* @param output
	*/
	public Tif6Encoder(EncodeParam param, RandomOutputStream output) {
		// This stream is used both for sequential writes and for seeking back to patch
		// placeholders, so it must support setCurrentPosition.
		m_DestinationStream = output;
		if (param instanceof Tif6EncodeParam) {
			// A strip size of 0 keeps the -10 sentinel, which selects the default strip size of
			// about 64 KB.
			if (((Tif6EncodeParam) param).getStripSize() != 0) {
				m_iSize_Of_Strip = ((Tif6EncodeParam) param).getStripSize();
			}
			m_iCompression_Type = ((Tif6EncodeParam) param).getCompressionType();
			// The byte order must be fixed before any write. The header's II/MM marker and every
			// multi-byte field depend on it.
			m_InLittleEndian = ((Tif6EncodeParam) param).getWritingFormat();
			if (m_InLittleEndian) {
				m_DestinationStream.setLEWriteFormat();
			}
		}
		m_ImageProperties.iXDpi = param.m_iXDPI;
		m_ImageProperties.iYDpi = param.m_iYDPI;
	}

	/**
	 * JPEG path. The compressed bytes come straight from an existing JPEG file, so setPixels
	 * ignores pixel data once m_bJpgBuffer is set.
	 */
	public Tif6Encoder(EncodeParam param, RandomOutputStream output, String jpgFileName) throws IOException {
		m_DestinationStream = output;
		//JPEG compression
		m_iCompression_Type = 6;
		// The JPEG path always writes little-endian, whatever the param says.
		m_DestinationStream.setLEWriteFormat();
		setJPEGCompressedTiffData(jpgFileName);
	}
	//-------------------------------------------------------------------------
	/**
	* Sets Data Packing type passed to it.
	* When it is set, it does not pack the bits.
	* @param IsDataPackedCompletely
	* @return void
	*/
	public void setDataPackingType(boolean IsDataPackedCompletely) {
		m_IsDataPacked = IsDataPackedCompletely;
	}
	//-------------------------------------------------------------------------
	/**
	* Sets the properties of the image specififed in the Hashtable argument.
	* @param Hashtable props,the <b>"Properties"</b> key must be used to get the
	*		 the ImageProperties object for the Image to be Encoded.
	* @see		 java.util.Hashtable 
	* @see		 com.garlevel.niplj.generic.ImageProperties 
	* @return void
	*/
	public void setProperties(Hashtable props) {
		// Writing the header here means width, height, image type and color model must already be
		// set. Otherwise the tags and strip layout are computed from defaults.
		if (props.containsKey("Properties")) {
			m_ImageProperties = (ImageProperties) props.get("Properties");
			fillImageProperties(m_ImageProperties);
			writeToStream();
			m_IsTif6ImageProducer = true;
		} else
			m_IsTif6ImageProducer = false;
	}
	//-------------------------------------------------------------------------
	/**
	* Sets the ColorModel of the Image to be Encoded.
	* @param ColorModel model		 
	* @return void
	* @see	java.awt.image.ColorModel
	*/
	public void setColorModel(ColorModel model) {
		m_ImageProperties.ColorModelObj = model;
		if (model instanceof IndexColorModel) {
			int mapsize = ((IndexColorModel) model).getMapSize();
			// Two-entry palettes that are exactly white/black become plain binary. Any other two
			// colors are treated as a 1-bit palette image.
			if (mapsize <= 2) {
				int val1 = model.getRGB(0) & 0xffffff;
				int val2 = model.getRGB(1) & 0xffffff;
				if ((val1 == 0xffffff && val2 == 0)
					|| (val2 == 0xffffff && val1 == 0)) {
					m_ImageProperties.iImageType = ImageProperties.IMAGETYPE_BINARY;
					//G3, G4 and G3 1D (Huffman) compression
					if ((m_iCompression_Type == 3)
						|| (m_iCompression_Type == 4)
						|| (m_iCompression_Type == 2)) {
						if (val1 == 0xffffff && val2 == 0) {
							m_i1BitImagePhotometricInterpretation = 1;//BlackIsZero
								
						} else {
							m_i1BitImagePhotometricInterpretation = 0;//WhiteIsZero
								
						}
					} else {
						if (val1 == 0xffffff && val2 == 0) {
							m_i1BitImagePhotometricInterpretation = 0;//WhiteIsZero
								
						} else {
							m_i1BitImagePhotometricInterpretation = 1;//BlackIsZero
								
						}
					}
				} else {
					m_ImageProperties.iImageType =
						ImageProperties.IMAGETYPE_BINARY_COLOR;
				}
			} else if (mapsize <= 16) {
				m_ImageProperties.iImageType =
					ImageProperties.IMAGETYPE_4BIT_COLOR;
			} else {
				m_ImageProperties.iImageType =
					ImageProperties.IMAGETYPE_BYTE_COLOR;
			}

		} else {
			m_ImageProperties.iImageType =
				ImageProperties.IMAGETYPE_BYTE_RGB;
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Sets the Pixel Array to Encode and Store the encoded data to the passed outputStream...as implemented by ImageConsumer i/f.
	* @param x		x co-ordinate
	* @param y		y co-ordinate
	* @param w		width of the Image/region being sent
	* @param h		height of the Image/region being sent
	* @param model	ColorModel of the pixel array
	* @param pix	pixel array to be accessed
	* @param off	offset into the pixel array
	* @param scansiz scanline of the pixel array	 
	* @return void
	*/
	public void setPixels(
		int x,
		int y,
		int w,
		int h,
		ColorModel model,
		byte[] pix,
		int off,
		int scansiz) {
		// In JPEG mode the image data is already compressed, and imageComplete writes it, so
		// pixels are dropped.
		if (m_bJpgBuffer != null)
			//This is for the JPegCompression Encoding Decoding.....Already done 
			//Set JpegData ,So no need to do anything
			return;
		int BytesToBeRead = 0;
		// The header and tags are written lazily on the first setPixels call. By then
		// setDimensions and setColorModel must have run, because strip sizes and tags come from
		// them.
		if (!m_IsTif6ImageProducer) {
			if (m_FirstSetPiselsCall) {
				fillImageProperties(m_ImageProperties);
				writeToStream();
				m_FirstSetPiselsCall = false;
			}
		}
		// Unpacked input has one byte per pixel, so a scan size of 0 means w bytes per row.
		if (scansiz == 0 && !m_IsDataPacked) {
			scansiz = w;
		}
		byte[] bTemp = null;
		if ((m_ImageProperties.iImageType & ImageProperties.IMAGETYPE_BINARY)
			!= 0) {
			// A scan size of 0 means rows are tightly packed. For example, w = 13 at 1 bit gives 2
			// bytes per row.
			if (scansiz == 0) {
				scansiz = w / 8;
				if (w % 8 != 0) {
					scansiz = scansiz + 1;
				}
			}
			// For binary images w is in pixels, so 13 pixels need 2 bytes. The same rounding up
			// applies to 4-bit images, where 5 pixels need 3 bytes.
			BytesToBeRead = w / 8;
			if (w % 8 != 0) {
				BytesToBeRead = BytesToBeRead + 1;
			}
		} else if (
			(m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_4BIT_COLOR)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_4BIT_GREY)) {
			if (scansiz == 0) {
				scansiz = w / 2;
				if (w % 2 != 0) {
					scansiz = scansiz + 1;
				}
			}
			BytesToBeRead = w / 2;
			if (w % 2 != 0) {
				BytesToBeRead = BytesToBeRead + 1;
			}
		} else {
			if (scansiz == 0) {
				scansiz = w;
			}
			BytesToBeRead = w;
		}

		// Each row is appended to the strip buffer. Errors from packing or copying are swallowed,
		// but the row still counts, so a bad row leaves stale or zero bytes in the strip.
		for (int i = 0; i < h; i++) {
			try {
				if ((m_ImageProperties.iImageType
					& ImageProperties.IMAGETYPE_BINARY)
					!= 0) {
					// Unpacked input has one byte per pixel, so a row occupies scansiz bytes in
					// pix but only BytesToBeRead bytes once packed.
					if (m_IsDataPacked == false) {
						// Not Packed Completely
						bTemp = new byte[BytesToBeRead];
						Generic.packTo1Bit(
							pix,
							off + (scansiz * i),
							w,
							bTemp,
							0);
						System.arraycopy(
							bTemp,
							0,
							m_bStripBuffer,
							m_iStrip_Buffer_Current_Pos,
							BytesToBeRead);
						bTemp = null;
					} else {
						System.arraycopy(
							pix,
							off + (scansiz * i),
							m_bStripBuffer,
							m_iStrip_Buffer_Current_Pos,
							BytesToBeRead);
					}
				} else if (
					(m_ImageProperties.iImageType
						== ImageProperties.IMAGETYPE_4BIT_COLOR)
						|| (m_ImageProperties.iImageType
							== ImageProperties.IMAGETYPE_4BIT_GREY)) {
					if (m_IsDataPacked == false) {
						// Not Packed Completely
						bTemp = new byte[scansiz];
						Generic.packTo4Bit(
							pix,
							off + (scansiz * i),
							w,
							bTemp,
							0);
						System.arraycopy(
							bTemp,
							0,
							m_bStripBuffer,
							m_iStrip_Buffer_Current_Pos,
							BytesToBeRead);
						bTemp = null;
					} else {
						System.arraycopy(
							pix,
							off + (scansiz * i),
							m_bStripBuffer,
							m_iStrip_Buffer_Current_Pos,
							BytesToBeRead);
					}
				} else {
					System.arraycopy(
						pix,
						off + (scansiz * i),
						m_bStripBuffer,
						m_iStrip_Buffer_Current_Pos,
						BytesToBeRead);
				}
			} catch (Exception ex) {
			}

			m_iNo_Of_Rows_Set++;
			m_iStrip_Buffer_Current_Pos += BytesToBeRead;
			// This is the row count of the current strip only. The G4 path uses it so a short last
			// strip is compressed with its real row count.
			m_iNoOfRowsInStripsSet++;
			// A strip is flushed when the buffer holds exactly RowsPerStrip rows, or when the
			// image's last row has arrived. A partial last strip is written with the whole buffer,
			// so trailing bytes from the previous strip go along with it.
			if (m_iStrip_Buffer_Current_Pos == m_iSize_Of_Strip_Buffer
				|| (m_iNo_Of_Rows_Set == m_ImageProperties.iHeight
					&& m_iStrip_Buffer_Current_Pos != 0)) {
				//Buffer Has been filled completely or all rows has been set
				//and there is something left in the buffer which needs to
				//be written
				writeStrip(m_bStripBuffer);
				// The buffer is reused for the next strip. Resetting the position is what starts a
				// new strip.
				m_iStrip_Buffer_Current_Pos = 0;
				// This counter selects the slot in the offset and byte count tables for the next
				// strip, so it must advance exactly once per writeStrip.
				m_iNo_Of_Strips_Written++;
				m_iNoOfRowsInStripsSet = 0;
			}
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Sets the Pixel Array to Encode and Store the encoded data to the passed outputStream...as implemented by ImageConsumer i/f.
	* For General BYTE_RGB Model of the image.
	* @param x		x co-ordinate
	* @param y		y co-ordinate
	* @param w		width of the Image/region being sent
	* @param h		height of the Image/region being sent
	* @param model	ColorModel of the pixel array
	* @param pix	pixel array to be accessed
	* @param off	offset into the pixel array
	* @param scansiz scanline of the pixel array	 
	* @return void
	*/
	public void setPixels(
		int x,
		int y,
		int w,
		int h,
		ColorModel model,
		int[] pix,
		int off,
		int scansiz) {
		if (m_bJpgBuffer != null)
			return;

		if (!m_IsTif6ImageProducer) {
			if (m_FirstSetPiselsCall) {
				fillImageProperties(m_ImageProperties);
				writeToStream();
				m_FirstSetPiselsCall = false;
			}
		}

		// The int path treats each ARGB pixel as 3 RGB bytes. For example, scansiz = 100 and h = 4
		// produce a 1200-byte temporary array.
		if (scansiz == 0) {
			scansiz = w;
		}
		byte[] bTemp = new byte[scansiz * 3 * h];

		try {
			//For Converting the whole pix into bytes
			Generic.copyARGBIntArrayToRGBByteArray(
				pix,
				off,
				bTemp,
				0,
				scansiz * (h - 1) + w);
		} catch (Exception ex) {
			System.out.println(ex);
			return;
		}

		for (int i = 0; i < h; i++) {
			// Only w * 3 bytes are copied per row. When scansiz is wider than the image,
			// the padding pixels stay out of the strip.
			System.arraycopy(
				bTemp,
				(scansiz * 3 * i),
				m_bStripBuffer,
				m_iStrip_Buffer_Current_Pos,
				w * 3);

			m_iNo_Of_Rows_Set++;
			m_iStrip_Buffer_Current_Pos += w * 3;
			if (m_iStrip_Buffer_Current_Pos == m_iSize_Of_Strip_Buffer
				|| (m_iNo_Of_Rows_Set == m_ImageProperties.iHeight
					&& m_iStrip_Buffer_Current_Pos != 0)) {
				//Buffer Has been filled completely or all rows has been set
				//and there is something left in the buffer which needs to be written
				writeStrip(m_bStripBuffer);
				m_iStrip_Buffer_Current_Pos = 0;
				m_iNo_Of_Strips_Written++;
			}
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Sets the HINTS for the encoder for optimization of the data...as implemented by ImageConsumer i/f.	
	* @param arg
	* @return void
	*/

	public void setHints(int arg) {
	}

	//-------------------------------------------------------------------------
	/**
	* Notifies the Encoder that the ImgAccess Producing the bits has completed the job...as implemented by ImageConsumer i/f.	
	* @param status
	* @return void
	*/
	public void imageComplete(int status) {
		try {
			// The JPEG path runs only once, guarded by m_FirstSetPiselsCall, and only here. The
			// header, tags, the raw JPEG and the patched offsets are all written at image
			// completion.
			if (m_bJpgBuffer != null) {
				if (m_FirstSetPiselsCall) {
					fillImageProperties(m_ImageProperties);
					writeToStream();
					// After this call m_JpegDataBufferPosition holds the file offset where the
					// JPEG bytes begin. Every table offset below is relative to it.
					writeStrip(m_bJpgBuffer);
					m_DestinationStream.setCurrentPosition(
						m_iLocation_JpegInterchangeFormat);
					m_JPEG_INTERCHANGEFORMAT_DATA = m_JpegDataBufferPosition;
					m_DestinationStream.writeInt(m_JpegDataBufferPosition);
					if ((m_ImageProperties.iImageType
						== ImageProperties.IMAGETYPE_BYTE_RGB)
						|| (m_ImageProperties.iImageType
							== ImageProperties.IMAGETYPE_INT_COLOR)) {
						// The table offsets found while scanning the JPEG are relative to its
						// start. Adding the file position makes them absolute within the TIFF.
						m_OffsetsJpegDCTTable[0] += m_JpegDataBufferPosition;
						int pos = m_JpegDataBufferPosition;
						pos += m_OffsetsJpegQuantizationTable[0];
						// The color path assumes a fixed layout: two quantization tables 69 bytes
						// apart, then Huffman tables at fixed strides. Each +4 skips the marker
						// code, length and table id bytes to reach the table data. A JPEG laid out
						// differently gets wrong table offsets.
						for (int i = 0; i < 2; i++) {
							m_QTableRefrence[i] = pos + 4;
							pos += 69;
						}
						// Cb and Cr share the second quantization table and the second DC/AC
						// Huffman tables, so the third reference repeats the second.
						m_QTableRefrence[2] = m_QTableRefrence[1];
						pos += 19;
						m_DCTTableRefrence[0] =
							m_OffsetsJpegDCTTable[0] + 4;
						pos += 33;
						m_ACTableRefrence[0] = pos + 4;
						pos += 183;
						m_DCTTableRefrence[2] =
							m_DCTTableRefrence[1] = pos + 4;
						pos += 33;
						m_ACTableRefrence[2] =
							m_ACTableRefrence[1] = pos + 4;

						m_DestinationStream.setCurrentPosition(
							m_iLocation_JpegQTableData);
						m_DestinationStream.writeInt(m_QTableRefrence[0]);
						m_DestinationStream.writeInt(m_QTableRefrence[1]);
						m_DestinationStream.writeInt(m_QTableRefrence[2]);

						m_DestinationStream.setCurrentPosition(
							m_iLocation_JpegDCTTableData);
						m_DestinationStream.writeInt(m_DCTTableRefrence[0]);
						m_DestinationStream.writeInt(m_DCTTableRefrence[1]);
						m_DestinationStream.writeInt(m_DCTTableRefrence[2]);

						m_DestinationStream.setCurrentPosition(
							m_iLocation_JpegACTableData);
						m_DestinationStream.writeInt(m_ACTableRefrence[0]);
						m_DestinationStream.writeInt(m_ACTableRefrence[1]);
						m_DestinationStream.writeInt(m_ACTableRefrence[2]);
					} else {
						// The gray path assumes the quantization table starts 20 bytes into the
						// JPEG, with the DC and AC Huffman tables at fixed distances after it.
						int pos = m_JpegDataBufferPosition + 20;
						m_DestinationStream.getCurrentPosition();
						m_DestinationStream.setCurrentPosition(
							m_iLocation_JpegQTables);
						m_DestinationStream.writeInt(pos + 5);
						pos += 82;
						m_DestinationStream.setCurrentPosition(
							m_iLocation_JpegDCTTables);
						m_DestinationStream.writeInt(pos + 5);
						pos += 33;
						m_DestinationStream.setCurrentPosition(
							m_iLocation_JpegACTables);
						m_DestinationStream.writeInt(pos + 5);
					}
					//Setting JPEG_INTERCHANGEFORMAT_LENGTH_DATA offset
					m_DestinationStream.setCurrentPosition(
						m_iLocation_Strip_Offsets);
					m_DestinationStream.writeInt(
						m_JPEG_INTERCHANGEFORMATLENGTH_DATA
							+ m_JPEG_INTERCHANGEFORMAT_DATA);

					m_DestinationStream.setCurrentPosition(
						m_iLocation_Strip_Byte_Counts);
					// The byte count is the whole JPEG minus its header. For example, a 50000-byte
					// file whose SOS marker sits at 600 gives 49400.
					m_DestinationStream.writeInt(
						(m_bJpgBuffer.length
							- m_JPEG_INTERCHANGEFORMATLENGTH_DATA));
					m_FirstSetPiselsCall = false;
					m_isCompleteImageDataEncoded = true;
					m_DestinationStream.flush();
				}
			}
			// Error and abort also close the stream, so a partly written file is left on disk.
			boolean done =
				(status == ImageConsumer.IMAGEERROR)
					| (status == ImageConsumer.IMAGEABORTED);
			if (done) {
				m_isCompleteImageDataEncoded = true;
				m_DestinationStream.flush();
				m_DestinationStream.close();
			} else {
				// SINGLEFRAMEDONE closes the stream too. Frames after the first cannot be written.
				done =
					(status == ImageConsumer.STATICIMAGEDONE)
						| (status == ImageConsumer.SINGLEFRAMEDONE);
				if (done) {
					m_isCompleteImageDataEncoded = true;
					m_DestinationStream.flush();
					m_DestinationStream.close();
				}
			}
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Sets the dimensions of the image to be encoded.
	* @param width,height	 
	* @return void
	*/
	public void setDimensions(int width, int height) {
		m_ImageProperties.iWidth = width;
		m_ImageProperties.iHeight = height;
	}

	//-------------------------------------------------------------------------
	/**
	* Sets the ImageProperties of the image to be encoded.
	* @param imgProperties	 
	* @return void
	*/
	public void setImageProperties(ImageProperties imgProperties) {
		m_ImageProperties = imgProperties;
	}
	//-------------------------------------------------------------------------
	/**
	* Writes the Compressed Data Buffer to Stream.
	* It is different from WriteStrip function 
	* @param byArrDataBuffer,iBytesToWrite	 
	* @return void
	*/

	private void writeCompressedData(byte[] byArrDataBuffer, int iBytesToWrite) {
		try {
			// With one strip the TIFF value is stored inline in the IFD entry. With several strips
			// the entry points to a table, one LONG per strip.
			if (m_iNo_Of_Strips == 1) {
				m_DestinationStream.setCurrentPosition(
					m_iLocation_Strip_Byte_Counts);
				m_DestinationStream.writeInt(iBytesToWrite);
			} else {
				m_DestinationStream.setCurrentPosition(
					m_iLocation_Strip_Byte_Count_Table
						+ m_iNo_Of_Strips_Written * LONG_LENGTH);
				m_DestinationStream.writeInt(iBytesToWrite);
			}
			// Records where this data block starts. The JPEG path reads it back to compute
			// absolute table offsets.
			m_JpegDataBufferPosition = m_iPosition_Till_Written;

			// Writing happens at the end of the file data, not at the current stream position,
			// because the position may still be at a patched tag slot.
			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_DestinationStream.write(byArrDataBuffer, 0, iBytesToWrite);

			m_iPosition_Till_Written =
				m_DestinationStream.getCurrentPosition();
			m_DestinationStream.flush();
		} catch (Exception ex) {
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Writes the 8-byte Tif6 File Header
	* @param void
	* @return void
	*/

	private void setTif6FileHeader() throws IOException {
		// II marks little-endian and MM big-endian. The rest of the header must use the same byte
		// order as the stream.
		if (m_InLittleEndian) {
			m_DestinationStream.write((int)'I');
			m_DestinationStream.write((int)'I');
		} else {
			m_DestinationStream.write((int)'M');
			m_DestinationStream.write((int)'M');
		}
		m_DestinationStream.writeShort(FILE_IDENTIFIER);
		m_DestinationStream.writeInt(FIRST_IFD_LOCATION);
	}
	//-------------------------------------------------------------------------
	/**
	* Writes the information in the Tags to file.
	* @param void
	* @return void
	*/
	private void writeTags() throws IOException {
		int iExtraEntries = 1;

		m_iLocation_No_Of_Tags = m_DestinationStream.getCurrentPosition();
		// Placeholder count. writeOffsets overwrites it with m_iNo_Of_Tags, because the number of
		// tags written depends on the image type and on JPEG mode.
		m_DestinationStream.writeShort((short) 12);

		//ImageWidth, LONG
		writeTag(
			(short) 256,
			(short) 4,
			iExtraEntries,
			m_ImageProperties.iWidth);

		//ImageLength, LONG
		writeTag(
			(short) 257,
			(short) 4,
			iExtraEntries,
			m_ImageProperties.iHeight);

		// Tags are written in increasing tag-number order, as TIFF readers expect. New tags must
		// be inserted at the matching place.
		if ((m_ImageProperties.iImageType
			== ImageProperties.IMAGETYPE_4BIT_COLOR)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_4BIT_GREY)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BYTE_COLOR)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BYTE_GREY)) {

			int iBitsPerSample;
			if ((m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_4BIT_COLOR)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_4BIT_GREY)) {
				iBitsPerSample = 4;
			} else {
				iBitsPerSample = 8;
			}
			//BitsPerSample, SHORT
			writeTag(
				(short) 258,
				(short) 3,
				iExtraEntries,
				iBitsPerSample);
		} else if (
			(m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_RGB)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_INT_COLOR)) {
			//BitsPerSample, SHORT
			writeTag(
				(short) 258,
				(short) 3,
				3,
				0);
			//Offset Will be storeed Later
			m_iLocation_Bits_Per_Sample =
				m_DestinationStream.getCurrentPosition() - 4;
		}

		//Compression, SHORT
		writeTag(
			(short) 259,
			(short) 3,
			iExtraEntries,
			m_iCompression_Type);

		//PhotometricInterpretation, SHORT
		if ((m_ImageProperties.iImageType & ImageProperties.IMAGETYPE_BINARY)
			!= 0) {
			writeTag(
				(short) 262,
				(short) 3,
				iExtraEntries,
				(m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_BINARY_COLOR)
					? 3
					: m_i1BitImagePhotometricInterpretation);
		} else if (
			(m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_4BIT_COLOR)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_4BIT_GREY)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_BYTE_COLOR)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_BYTE_GREY)) {

			if (m_bJpgBuffer != null) {
				//WhiteIsZero
				writeTag(
					(short) 262,
					(short) 3,
					iExtraEntries,
					0);
			} else if (
				(m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_4BIT_COLOR)
					|| (m_ImageProperties.iImageType
						== ImageProperties.IMAGETYPE_BYTE_COLOR)) {
				//Palette
				writeTag(
					(short) 262,
					(short) 3,
					iExtraEntries,
					3);
			} else if (
				(m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_4BIT_GREY)
					|| (m_ImageProperties.iImageType
						== ImageProperties.IMAGETYPE_BYTE_GREY)) {
				//BlackIsZero
				writeTag(
					(short) 262,
					(short) 3,
					iExtraEntries,
					1);
			}
		} else if (
			(m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_RGB)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_INT_COLOR)) {
			if (m_bJpgBuffer != null) {
				//YCbCr
				writeTag(
					(short) 262,
					(short) 3,
					iExtraEntries,
					6);
			} else {
				//RGB
				writeTag(
					(short) 262,
					(short) 3,
					iExtraEntries,
					2);
			}
		}

		//DocumentName, ASCII
		writeTag(
			(short) 269,
			(short) 2,
			16,
			0);
		m_iLocation_Document_Name =
			m_DestinationStream.getCurrentPosition() - 4;
		//StripOffsets, LONG
		writeTag(
			(short) 273,
			(short) 4,
			m_iNo_Of_Strips,
			0);
		//Offset Will be Stored Later
		m_iLocation_Strip_Offsets =
			m_DestinationStream.getCurrentPosition() - 4;
		if (m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_RGB
			|| m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_INT_COLOR) {
			//SamplesPerPixel, SHORT
			writeTag(
				(short) 277,
				(short) 3,
				iExtraEntries,
				3);
		}
		//RowsPerStrip, LONG
		writeTag(
			(short) 278,
			(short) 4,
			iExtraEntries,
			m_iSize_Of_Strip);
		//StripByteCounts, LONG
		writeTag(
			(short) 279,
			(short) 4,
			m_iNo_Of_Strips,
			0);
		//Offset Will be Stored Later
		m_iLocation_Strip_Byte_Counts =
			m_DestinationStream.getCurrentPosition() - 4;
		//XResolution, RATIONAL
		writeTag(
			(short) 282,
			(short) 5,
			iExtraEntries,
			0);
		//Offset Will be Stored Later
		m_iLocation_X_Resolution =
			m_DestinationStream.getCurrentPosition() - 4;
		//YResolution, RATIONAL
		writeTag(
			(short) 283,
			(short) 5,
			iExtraEntries,
			0);
		//Offset Will be Stored Later
		m_iLocation_Y_Resolution =
			m_DestinationStream.getCurrentPosition() - 4;
		//ResolutionUnit, SHORT, inch
		writeTag(
			(short) 296,
			(short) 3,
			iExtraEntries,
			2);
		//Software, ASCII
		writeTag(
			(short) 305,
			(short) 2,
			16,
			0);
		//Offset of the ImageProducer ,sofware type 
		m_iLocation_Software = m_DestinationStream.getCurrentPosition() - 4;
		//DateTime, ASCII
		writeTag(
			(short) 306,
			(short) 2,
			20,
			0);
		m_iLocation_Date_Time = m_DestinationStream.getCurrentPosition() - 4;

		if ((m_ImageProperties.iImageType
			== ImageProperties.IMAGETYPE_4BIT_COLOR)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_4BIT_GREY)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BYTE_COLOR)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BYTE_GREY)
			|| (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BINARY_COLOR)) {
			int iNoOfcolors, iBitsPerSample;
			if (m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BINARY_COLOR) {
				iBitsPerSample = 1;
			} else if (
				(m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_4BIT_COLOR)
					|| (m_ImageProperties.iImageType
						== ImageProperties.IMAGETYPE_4BIT_GREY)) {
				iBitsPerSample = 4;
			} else {
				iBitsPerSample = 8;
			}
			// A ColorMap holds 2^bits entries for each of R, G and B. For example, 8 bits gives
			// 768 SHORTs and 4 bits gives 48.
			iNoOfcolors = 3 * (int) Math.pow(2, iBitsPerSample);
			// In JPEG mode the same slot is written as a 256-entry GrayResponseCurve, filled from
			// the static table in writeOffsets.
			if (m_bJpgBuffer == null) {
				//ColorMap, SHORT
				writeTag(
					(short) 320,
					(short) 3,
					iNoOfcolors,
					0);
			} else {
				//GrayResponseCurve, SHORT
				writeTag(
					(short) 291,
					(short) 3,
					256,
					0);
			}
			m_iLocation_Color_Map =
				m_DestinationStream.getCurrentPosition() - 4;
		}

		//-----------------------Relating with JPEG compressed Chunk data
		if (m_bJpgBuffer != null) {
			iExtraEntries = 1;
			int iWPuntNo = 1;
			if ((m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BYTE_RGB)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_INT_COLOR)) {
				// Color JPEG needs three table offsets (Y, Cb, Cr), while gray needs one. The same
				// count is used for the Q, DC and AC table tags.
				iWPuntNo = 3;
				//WhitePoint, RATIONAL
				writeTag(
					(short) 318,
					(short) 5,
					2,
					0);
				m_iLocation_JpegWhitePoint =
					m_DestinationStream.getCurrentPosition() - 4;
			} else {
				//GrayResponseUnit, SHORT
				writeTag(
					(short) 290,
					(short) 3,
					iExtraEntries,
					3);
				//HalftoneHints, SHORT
				writeTag(
					(short) 321,
					(short) 3,
					2,
					16646145);
			}
			//JPEGProc, SHORT
			writeTag(
				(short) 512,
				(short) 3,
				iExtraEntries,
				1);
			//PlanarConfiguration, SHORT
			writeTag(
				(short) 284,
				(short) 3,
				iExtraEntries,
				1);
			//JPEGInterchangeFormat, LONG
			writeTag(
				(short) 513,
				(short) 4,
				iExtraEntries,
				m_JPEG_INTERCHANGEFORMAT_DATA);
			m_iLocation_JpegInterchangeFormat =
				m_DestinationStream.getCurrentPosition() - 4;

			//JPEGInterchangeFormatLength, LONG
			writeTag(
				(short) 514,
				(short) 4,
				iExtraEntries,
				m_JPEG_INTERCHANGEFORMATLENGTH_DATA);
			//JPEGRestartInterval, SHORT
			writeTag(
				(short) 515,
				(short) 3,
				iExtraEntries,
				0);
			//JPEGQTables, LONG
			writeTag(
				(short) 519,
				(short) 4,
				iWPuntNo,
				m_JPEG_QTABIES_DATA);
			m_iLocation_JpegQTables =
				m_DestinationStream.getCurrentPosition() - 4;

			//JPEGDCTables, LONG
			writeTag(
				(short) 520,
				(short) 4,
				iWPuntNo,
				m_JPEG_DCTTABIES_DATA);
			m_iLocation_JpegDCTTables =
				m_DestinationStream.getCurrentPosition() - 4;

			//JPEGACTables, LONG
			writeTag(
				(short) 521,
				(short) 4,
				iWPuntNo,
				m_JPEG_ACTABLES_DATA);
			m_iLocation_JpegACTables =
				m_DestinationStream.getCurrentPosition() - 4;
		}

		//-- -----------------------------------------------------------------------------

		m_DestinationStream.writeInt(0);

		// Out-of-line tag data and strips are appended from here onwards. Every later write
		// advances this position.
		m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();

		m_DestinationStream.flush();
	}
	//-------------------------------------------------------------------------
	/**
	* Writes the information of the Tag to file.
	* @param iTagNo,iTagType,iDataCount,iEntryOffset
	* @return void
	*/

	private void writeTag(
		short iTagNo,
		short iTagType,
		int iDataCount,
		int iEntryOffset)
		throws IOException {
		m_DestinationStream.writeShort(iTagNo);
		m_DestinationStream.writeShort(iTagType);
		m_DestinationStream.writeInt(iDataCount);
		//Type 3 is SHORT
		if(m_InLittleEndian==false && iTagType==3){
		 //If we are writing for MM then this will happen
			m_DestinationStream.writeInt(iEntryOffset<<16);
		}
		else{
			m_DestinationStream.writeInt(iEntryOffset);
		}	
		m_iNo_Of_Tags++;
		m_DestinationStream.flush();
	}
	//-------------------------------------------------------------------------
	/**
	* Writes the Data set by Tags-- to file.
	* @param void
	* @return void
	*/

	private void writeOffsets() throws IOException, IllegalAccessException {
		if (m_iLocation_No_Of_Tags != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_No_Of_Tags);
			// Patches the placeholder count with the number of writeTag calls actually made.
			m_DestinationStream.writeShort((short)m_iNo_Of_Tags);
		}
		//Just filling the data in the index maintained by the functions
		//previously-------------------------------------------------------
		if (m_iLocation_Bits_Per_Sample != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_Bits_Per_Sample);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);
			
			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_DestinationStream.writeShort((short)8);
			m_DestinationStream.writeShort((short)8);
			m_DestinationStream.writeShort((short)8);
			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
		}
		if (m_iLocation_X_Resolution != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_X_Resolution);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_DestinationStream.writeInt(m_ImageProperties.iXDpi);
			// Resolution is stored as the rational dpi / 1. For example, 300 dpi is written as 300
			// and 1.
			m_DestinationStream.writeInt(1);
			
			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();

		}
		if (m_iLocation_Y_Resolution != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_Y_Resolution);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_DestinationStream.writeInt(m_ImageProperties.iYDpi);
			m_DestinationStream.writeInt(1);
			
			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();

		}
		if (m_iLocation_Date_Time != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_Date_Time);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			SimpleDateFormat formatter =
				new SimpleDateFormat("yyyy:MM:dd HH.mm.sss");
			Date currentTime = new Date();
			String dateString = formatter.format(currentTime);
			byte[] bArrBuff = dateString.getBytes();
			m_DestinationStream.write(bArrBuff);
			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
			bArrBuff = null;
		}
		if (m_iLocation_Document_Name != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_Document_Name);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			byte[] bArrBuff = "ACMECO - IMGLB2 ".getBytes();
			m_DestinationStream.write(bArrBuff);
			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
		}
		if (m_iLocation_Software != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_Software);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			byte[] bArrBuff = "ACMECO - IMGLB2 ".getBytes();
			m_DestinationStream.write(bArrBuff);
			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
		}
		if (m_iLocation_Strip_Offsets != 0) {
			m_DestinationStream.setCurrentPosition(m_iLocation_Strip_Offsets);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);
			m_iLocation_Strip_Offset_Table = m_iPosition_Till_Written;
			// The offset table is filled with 1 as a placeholder. writeStrip overwrites each slot
			// as its strip is written.
			for (int i = 0; i < m_iNo_Of_Strips; i++) {
				m_DestinationStream.setCurrentPosition(
					m_iPosition_Till_Written);
				m_DestinationStream.writeInt(1);
				m_iPosition_Till_Written =
					m_DestinationStream.getCurrentPosition();
			}
		}
		if (m_iLocation_Strip_Byte_Counts != 0) {
			m_DestinationStream.setCurrentPosition(
				m_iLocation_Strip_Byte_Counts);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);
			m_iLocation_Strip_Byte_Count_Table = m_iPosition_Till_Written;
			// The byte count table is filled with placeholders the same way. writeCompressedData
			// fills in each strip's real length.
			for (int i = 0; i < m_iNo_Of_Strips; i++) {
				m_DestinationStream.setCurrentPosition(
					m_iPosition_Till_Written);
				m_DestinationStream.writeInt(1);
				m_iPosition_Till_Written =
					m_DestinationStream.getCurrentPosition();
			}
		}
		if (m_iLocation_Color_Map != 0) {
			// Palette images reach here only with an IndexColorModel. Any other model makes this
			// cast fail.
			if (m_bJpgBuffer == null) {
				m_DestinationStream.setCurrentPosition(m_iLocation_Color_Map);
				m_DestinationStream.writeInt(m_iPosition_Till_Written);

				m_DestinationStream.setCurrentPosition(
					m_iPosition_Till_Written);
				IndexColorModel indexColorModel =
					(IndexColorModel) m_ImageProperties.ColorModelObj;

				int iEntries =
					(m_ImageProperties.iImageType
						== ImageProperties.IMAGETYPE_BINARY_COLOR)
						? 2
						: ((m_ImageProperties.iImageType
							== ImageProperties.IMAGETYPE_4BIT_COLOR)
							|| (m_ImageProperties.iImageType
								== ImageProperties.IMAGETYPE_4BIT_GREY))
						? 16
						: 256;
				byte[] bIndexLevel =
					new byte[Math.max(indexColorModel.getMapSize(), iEntries)];
				indexColorModel.getReds(bIndexLevel);
				// TIFF ColorMap entries are 16-bit, so each 8-bit level is repeated into both
				// bytes. For example, 0x80 becomes 0x8080.
				byte[] temp = getSingleColorPallete(bIndexLevel);
				m_DestinationStream.write(temp);

				indexColorModel.getGreens(bIndexLevel);
				temp = getSingleColorPallete(bIndexLevel);
				m_DestinationStream.write(temp);

				indexColorModel.getBlues(bIndexLevel);
				temp = getSingleColorPallete(bIndexLevel);
				m_DestinationStream.write(temp);

				bIndexLevel = null;
				temp = null;
			} else {
				m_DestinationStream.setCurrentPosition(m_iLocation_Color_Map);
				m_DestinationStream.writeInt(m_iPosition_Till_Written);

				m_DestinationStream.setCurrentPosition(
					m_iPosition_Till_Written);
				m_DestinationStream.write(grayScaleColorMap);
			}

			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
		}
		// Color JPEG reserves three zeroed LONG slots for each of the Q, DC and AC tables.
		// imageComplete fills them once the JPEG's position in the file is known.
		if (m_bJpgBuffer != null
			&& ((m_ImageProperties.iImageType
				== ImageProperties.IMAGETYPE_BYTE_RGB)
				|| (m_ImageProperties.iImageType
					== ImageProperties.IMAGETYPE_INT_COLOR)))
			/*JpgBuffer Byte array--For JPEG Encoding*/
			{
			m_DestinationStream.setCurrentPosition(
				m_iLocation_JpegWhitePoint);

			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(
				m_iPosition_Till_Written);

			m_DestinationStream.writeInt(WHITEPOINT1NUMERATOR);
			m_DestinationStream.writeInt(WHITEPOINT1DENOMINATOR);
			m_DestinationStream.writeInt(WHITEPOINT2NUMERATOR);
			m_DestinationStream.writeInt(WHITEPOINT2DENOMINATOR);

			m_iPosition_Till_Written =
				m_DestinationStream.getCurrentPosition();

			//----------------------------------------------------
			m_DestinationStream.setCurrentPosition(m_iLocation_JpegQTables);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_iLocation_JpegQTableData = m_iPosition_Till_Written;

			m_DestinationStream.writeInt(0);
			m_DestinationStream.writeInt(0);
			m_DestinationStream.writeInt(0);

			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();

			//--------------------------------------------------------------
			m_DestinationStream.setCurrentPosition(m_iLocation_JpegDCTTables);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_iLocation_JpegDCTTableData = m_iPosition_Till_Written;

			m_DestinationStream.writeInt(0);
			m_DestinationStream.writeInt(0);
			m_DestinationStream.writeInt(0);

			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
			//--------------------------------------------------------------

			m_DestinationStream.setCurrentPosition(m_iLocation_JpegACTables);
			m_DestinationStream.writeInt(m_iPosition_Till_Written);

			m_DestinationStream.setCurrentPosition(m_iPosition_Till_Written);
			m_iLocation_JpegACTableData = m_iPosition_Till_Written;

			m_DestinationStream.writeInt(0);
			m_DestinationStream.writeInt(0);
			m_DestinationStream.writeInt(0);

			m_iPosition_Till_Written = m_DestinationStream.getCurrentPosition();
		}
		m_DestinationStream.flush();
	}
	//-------------------------------------------------------------------------
	/**
	* Retrieves one Color pallete from the 8 bit array.
	* @param bArray
	* @return byte[]
	*/
	private byte[] getSingleColorPallete(byte[] bArray) {
		int i = 0, j = 0;
		byte[] result = new byte[bArray.length * 2];
		// The output is twice the input length, and its byte order is the same on either
		// endianness.
		while (i < bArray.length) {
			result[j++] = bArray[i];
			result[j++] = bArray[i++];
		}
		return result;
	}
	//-------------------------------------------------------------------------
	/**
	* Calculates the number of strips for the image to be encoded.
	* @param iImgHeight,rows per strip
	* @return int 
	*/
	private int getNoOfStrips(int iImgHeight, int iRowsPerStrip) {
		int iRemainder;
		// This is ceiling division. For example, 100 rows at 30 rows per strip gives 4 strips.
		// iRowsPerStrip must be nonzero.
		int iNoOfStrips = iImgHeight / iRowsPerStrip;
		iRemainder = iImgHeight % iRowsPerStrip;
		if (iRemainder != 0) {
			iNoOfStrips += 1;
		}
		return iNoOfStrips;
	}
	//-------------------------------------------------------------------------
	/**
	* Starts writing process by writing the File Header set in all the properties to file ...
	* Is used when No ImageProducer is available.
	* @param void
	* @return void
	*/
	private void writeTif6File() {
		fillImageProperties(m_ImageProperties);
		writeToStream();
	}
	//-------------------------------------------------------------------------
	/**
	* For computing the rowsize and strip size from the properties set for the Image to be Encoded
	* @param ImageProperties obj
	* @return void
	*/
	private void fillImageProperties(ImageProperties obj) {
		// Only the exact binary type falls back to no compression when an unsupported codec was
		// requested. Binary palette images keep whatever was requested.
		if (m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BINARY) {
			//Only G3, G4, G3 1D, LZW and PackBits are kept for binary images
			if (m_iCompression_Type != 3
				&& m_iCompression_Type != 4
				&& m_iCompression_Type != 2
				&& m_iCompression_Type != 5
				&& m_iCompression_Type != 32773) {
				m_iCompression_Type = 1;
			}
		}

		if ((m_ImageProperties.iImageType
			& ImageProperties.IMAGETYPE_BINARY)
			!= 0) {
			if (obj.iWidth % 8 == 0) {
				m_iTotal_Bytes_In_Row = obj.iWidth / 8;
			} else {
				m_iTotal_Bytes_In_Row = (obj.iWidth / 8) + 1;
			}
		} else if (
			(obj.iImageType == ImageProperties.IMAGETYPE_BYTE_RGB)
				|| (obj.iImageType == ImageProperties.IMAGETYPE_INT_COLOR)) {
			m_iTotal_Bytes_In_Row = obj.iWidth * 3;
		} else if (
			(obj.iImageType == ImageProperties.IMAGETYPE_4BIT_COLOR)
				|| (obj.iImageType == ImageProperties.IMAGETYPE_4BIT_GREY)) {
			if (obj.iWidth % 2 == 0) {
				m_iTotal_Bytes_In_Row = obj.iWidth / 2;
			} else {
				m_iTotal_Bytes_In_Row = (obj.iWidth / 2) + 1;
			}
		} else if (
			(obj.iImageType == ImageProperties.IMAGETYPE_BYTE_COLOR)
				|| (obj.iImageType == ImageProperties.IMAGETYPE_BYTE_GREY)) {
			m_iTotal_Bytes_In_Row = obj.iWidth;
		}
		if (m_iSize_Of_Strip == -10) {
			// The default strip size is about 64 KB. For example, an RGB width of 1000 gives 3000
			// bytes per row, so 65536 / 3000 = 21 rows per strip.
			m_iSize_Of_Strip = 65536 / m_iTotal_Bytes_In_Row;
			if (m_iSize_Of_Strip > obj.iHeight) {
				//This is for the case,when all the Image is in one strip
				m_iSize_Of_Strip = obj.iHeight;
			}
		} else {
			// The user's strip size is given in bytes. A size smaller than one row becomes 1 row.
			m_iSize_Of_Strip = Math.max(1, m_iSize_Of_Strip / m_iTotal_Bytes_In_Row);
			if (m_iSize_Of_Strip > obj.iHeight) {
				//This is for the case,when all the Image is in one strip
				m_iSize_Of_Strip = obj.iHeight;
			}
		}
		if (m_bJpgBuffer != null)
			/*JpgBuffer Byte array--For JPEG Encoding*/
			{
			// The JPEG data is a single strip, so RowsPerStrip equals the image height.
			m_iSize_Of_Strip = obj.iHeight;
		}
		m_iSize_Of_Strip_Buffer = m_iSize_Of_Strip * m_iTotal_Bytes_In_Row;
		//------For G4 compression 1 Extra row is required-------
		if (m_iCompression_Type == 4) {
			m_bStripBuffer =
				new byte[m_iSize_Of_Strip_Buffer + m_iTotal_Bytes_In_Row];
		} else {
			m_bStripBuffer = new byte[m_iSize_Of_Strip_Buffer];
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Writes the TIFF header and Tags to the imageFile
	* - RowsPerStrip must be set earlier
	* 		-ImageType must be set before sending the other information 
	* 																				 
	* @param void
	* @return void
	*/
	private void writeToStream() {
		try {
			setTif6FileHeader();
			// The strip count must be known before writeTags, because StripOffsets and
			// StripByteCounts use it as their counts.
			m_iNo_Of_Strips =
				getNoOfStrips(m_ImageProperties.iHeight, m_iSize_Of_Strip);
			if (m_iCompression_Type == 6) {
				//JPEG Compressed Tiff has only one strip
				m_iNo_Of_Strips = 1;
			}
			writeTags();
			// The order is fixed: writeTags records the slot positions that writeOffsets patches,
			// and writeOffsets creates the strip tables that writeStrip fills.
			writeOffsets();
			m_DestinationStream.flush();
		} catch (IOException ex) {
		} catch (IllegalAccessException ex) {
		}
	}
	//-------------------------------------------------------------------------
	/**
	* writes the bitmap data to file and maintains offsets and current 
	* position tags.
	* ImageProperties should have been set before actually calling this 
	* function
	* @param byArrStripBuffer
	* @return void
	*/
	private void writeStrip(byte[] byArrStripBuffer) {
		try {
			// This strip's file offset goes inline for a single strip, or into table slot
			// m_iNo_Of_Strips_Written otherwise. This must happen before the data is appended.
			if (m_iNo_Of_Strips == 1) {
				m_DestinationStream.setCurrentPosition(m_iLocation_Strip_Offsets);
				m_DestinationStream.writeInt(m_iPosition_Till_Written);
			} else {
				m_DestinationStream.setCurrentPosition(
					m_iLocation_Strip_Offset_Table
						+ m_iNo_Of_Strips_Written * LONG_LENGTH);
				m_DestinationStream.writeInt(m_iPosition_Till_Written);
			}
			int pos = 0;
			switch (m_iCompression_Type) {
				case 1 : //No compression
					{
						writeCompressedData(
							byArrStripBuffer,
							byArrStripBuffer.length);
					}
					break;

				case 32773 : //PackBits
					{
						PackCompress objPackCompress =
							new PackCompress(
								m_iTotal_Bytes_In_Row,
								m_iSize_Of_Strip);
						byte[] byArrTemp =
							objPackCompress.compressPackBits(
								byArrStripBuffer,
								0);
						writeCompressedData(
							byArrTemp,
							objPackCompress.getCompressedDataLength());
					}
					break;
				case 3 : //G3
					{
						FaxComp objFaxComp =
							new FaxComp(
								m_iTotal_Bytes_In_Row,
								m_iSize_Of_Strip,
								m_ImageProperties.iWidth,
								m_iCompression_Type);
						byte[] byArrTemp =
							objFaxComp.compressG3(
								byArrStripBuffer,
								0,
								m_ImageProperties.iWidth,
								pos);
						writeCompressedData(
							byArrTemp,
							objFaxComp.getCompressedDataLength());
					}
					break;

				case 4 : //G4
					{
						// G4 is given the real row count of the current strip rather than
						// RowsPerStrip, so a short last strip is encoded with its real height.
						FaxComp objFaxComp =
							new FaxComp(
								m_iTotal_Bytes_In_Row,
								m_iNoOfRowsInStripsSet,
								m_ImageProperties.iWidth,
								m_iCompression_Type);
						byte[] byArrTemp =
							objFaxComp.g4Compress(byArrStripBuffer, 0);

						writeCompressedData(
							byArrTemp,
							objFaxComp.getCompressedDataLength());
					}
					break;

				case 2 : //G3 1D (Huffman)
					{
						FaxComp objFaxComp =
							new FaxComp(
								m_iTotal_Bytes_In_Row,
								m_iSize_Of_Strip,
								m_ImageProperties.iWidth,
								m_iCompression_Type);
						byte[] byArrTemp =
							objFaxComp.compressHuffman(
								byArrStripBuffer,
								0,
								m_ImageProperties.iWidth);
						writeCompressedData(
							byArrTemp,
							objFaxComp.getCompressedDataLength());
					}
					break;
				case 6 : //JPEG
					{
						if (m_bJpgBuffer != null) {
							writeCompressedData(
								m_bJpgBuffer,
								m_bJpgBuffer.length);
						}
					}
					break;
				case 5 : //LZW
					{
						LZWCompress objLzwCompress =
							new LZWCompress(
								m_iTotal_Bytes_In_Row,
								m_iSize_Of_Strip);
						byte[] byArrTemp =
							objLzwCompress.compressLZW(byArrStripBuffer, 0);
						writeCompressedData(
							byArrTemp,
							objLzwCompress.getCompressedDataLength());

					}
					break;
			}

			m_iPosition_Till_Written =
				m_DestinationStream.getCurrentPosition();
			m_DestinationStream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println(ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
			System.out.println(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex);
		}
	}
	//-------------------------------------------------------------------------
	/**
	* Sets JPGBUFFER after Reading from JPEG file. 
	* @param String
	* @return void
	*/

	private void setJPEGCompressedTiffData(String jpgFileName) throws IOException {
		RandomInputStream in;
		int iXDpi = 96;
		int iYDpi = 96;

			in =
				new RandomInputStreamSource(jpgFileName)
					.getStream();
			in.setCurrentPosition(0);
			int iFirst = in.read();
			int iSecond = in.read();
			// The first pass runs only for files that start with SOI (FF D8). It searches for APP0
			// to read the pixel density; without it, 96 dpi stays.
			if (iFirst == 0xFF && iSecond == 0xD8) {
				//This is a valid Jpeg..
				boolean isDone = false,
					areWeEndOfFile = false;
				int iValue = 0;
				while (isDone == false) {
					while (iValue != 0xFF && iValue != 0xD9) {
						iValue = in.read();
						if (iValue == -1 || iValue == 0xD9) {
							isDone = true;
							break;
						}
					}
					iValue = in.read();
					if (iValue == -1 || iValue == 0xD9) {
						areWeEndOfFile = true;
						break;
					}
					if (iValue == 0xE0)
						/*Jpeg Segment*/
						{
						int iDataUnit;
						short iXResolu, iYResolu;
						in.read(); //Segment length, first byte
						in.read(); //Segment length, second byte
						// Skips the 5-byte identifier and the 2-byte version, leaving the stream
						// at the density unit byte.
						in.skip(7L); //Identifier and version
						iDataUnit = in.read();
						// Density values are big-endian 16-bit. The cast to short makes values
						// above 32767 negative.
						iXResolu = (short) (in.read() << 8 | in.read());
						iYResolu = (short) (in.read() << 8 | in.read());

						switch (iDataUnit) {
							case 1 :
								{
									iXDpi = (int) iXResolu;
									iYDpi = (int) iYResolu;
									isDone = true;
									break;
								} //dpi
							case 2 :
								{
									//dots per cm converted to dpi
									iXDpi = (int) (iXResolu * 100 / 39.36);
									iYDpi = (int) (iYResolu * 100 / 39.36);
									isDone = true;
									break;
								}
							default :
								{
									isDone = true;
									break;
								}
						}
					}
				}
			}
			in.setCurrentPosition(0);
			iFirst = in.read();
			iSecond = in.read();
			// The second pass records the table markers. Each recorded offset points at the marker
			// code byte (one byte after FF), relative to the file start.
			if (iFirst == 0xFF && iSecond == 0xD8) {
				//This is a valid Jpeg..
				boolean isDone = false,
					areWeEndOfFile = false;
				int iValue = 0;
				while (isDone == false) {
					while (iValue != 0xFF) {
						iValue = in.read();
						if (iValue == -1) {
							isDone = true;
							break;
						}
					}
					iValue = in.read();
					if (iValue == -1) {
						areWeEndOfFile = true;
						break;
					}
					if (iValue == 0xDB)
						/*DCT Quantization Table*/
						{
						// The Q table array has 5 slots and the Huffman array 4. A JPEG with more
						// DQT or DHT markers than that overflows them, and the constructor throws.
						m_OffsetsJpegQuantizationTable[m_iNoOfQTables++] =
							in.getCurrentPosition() - 1;
					} else if (iValue == 0xC4)
						/*Huffman Table*/
						{
						m_OffsetsJpegDCTTable[m_iNoOfHuffmanTables++] =
							in.getCurrentPosition() - 1;
					} else if (iValue == 218)
						//Marker id of Start of Scan image Marker
						{
						// The position of the FF byte of the SOS marker. Everything before it
						// counts as the JPEG header, and the TIFF strip starts here.
						m_JPEG_INTERCHANGEFORMATLENGTH_DATA =
							in.getCurrentPosition() - 2;
						break;
					}
				}
			}
			in.setCurrentPosition(0);

			// The whole JPEG file, header included, becomes the single strip buffer. Setting it
			// switches the encoder into JPEG mode.
			m_bJpgBuffer = in.getByteSource();
			in.close();
			in = null;

			m_ImageProperties.iXDpi = iXDpi;
			m_ImageProperties.iYDpi = iYDpi;
	}

}

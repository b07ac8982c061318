package com.garlevel.niplj;

import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.codec.FileFormatDecoder;
import com.garlevel.niplj.codec.bmp.BmpDecodeParam;
import com.garlevel.niplj.codec.bmp.BmpDecoder;
import com.garlevel.niplj.codec.bmp.BmpEncodeParam;
import com.garlevel.niplj.codec.bmp.BmpEncoder;
import com.garlevel.niplj.codec.dcx.Dcx;
import com.garlevel.niplj.codec.dcx.DcxDecodeParam;
import com.garlevel.niplj.codec.dcx.DcxDecoder;
import com.garlevel.niplj.codec.gif.GifEncodeParam;
import com.garlevel.niplj.codec.gif.GifEncoder;
import com.garlevel.niplj.codec.html.HTMLDecodeParam;
import com.garlevel.niplj.codec.html.HTMLDecoder;
import com.garlevel.niplj.codec.jpeg.JpegEncodeParam;
import com.garlevel.niplj.codec.jpeg.JpegEncoder;
import com.garlevel.niplj.codec.pcx.PcxDecodeParam;
import com.garlevel.niplj.codec.pcx.PcxDecoder;
import com.garlevel.niplj.codec.tif6.Tif6DecodeParam;
import com.garlevel.niplj.codec.tif6.Tif6Decoder;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.codec.tif6.Tif6Encoder;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImage;
import com.garlevel.niplj.generic.NG_BufferedImageOperations;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;
import com.garlevel.niplj.io.RandomOutputStreamSource;
import com.garlevel.niplj.operations.MedianCut;
import com.garlevel.niplj.operations.NG_ImageProducer;
import com.garlevel.niplj.operations.NG_SimpleImageProducer;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class NIPLJ
{
    /**
	 * A constant value to indicate that format of image is unknown.
	 */
	public final static int UNKNOWN_FORMAT = 0;
	
    /**
	 * A constant value to indicate that format of image is Tif6
	 */
	public final static int TIFF_FORMAT = 1;
	
	/**
	 * A constant value to indicate that format of image is Bmp
	 */
	public final static int BMP_FORMAT = 2;
	
	/**
	 * A constant value to indicate that format of image is Jpeg
	 */
	public final static int JPEG_FORMAT = 3;
	
	/**
	 * A constant value to indicate that format of image is Pcx
	 */
	public final static int PCX_FORMAT = 4;
  
  /**
   * A constant value to indicate that format of image is Gif
   */
  public final static int GIF_FORMAT = 5;
  
  /**
   * A constant value to indicate that format of image is Dcx
   */
  public final static int DCX_FORMAT = 6;
  
  /**
   * A constant value to indicate that format of image is Png
   */
  public final static int PNG_FORMAT = 7;
  
	/**
	 * Chunk size handed to every RandomInputStreamSource built from a URL or InputStream.
	 * File-name sources use their own default.
	 */
	static final int DEFAULT_CHUNK_SIZE = 2500;
  
  /**
   * Defaults to 96. Decoding a JPEG with a DPI or dots-per-centimetre APP0 segment overwrites both
   * values for all later callers.
   */
  public static int m_YDPI = 96;
  public static int m_XDPI = 96;

  public final static int FLIP_HORIZONTAL = 1;
  public final static int FLIP_VERTICAL = 2;
  public final static int FLIP_BOTH_AXIS = 3;

  /**
   * These static fields hold the most recent decoder, buffers and producers so freeMemory can
   * release them. Each operation overwrites them, so only the latest set of objects is reachable
   * for release.
   */
  private static FileFormatDecoder  m_FileDecoder;
  private static NG_BufferedImageOperations m_InputBufferedImage;
  private static NG_BufferedImageOperations m_OutputBufferedImage;
  private static NG_SimpleImageProducer m_SimpleImageProducer;
  private static NG_ImageProducer m_NGImageProducer;
  private static NG_BufferedImage m_InBufferedImage;
  private static NG_BufferedImage m_OutBufferedImage;
  private static MedianCut m_MedianCut;


  static
  {
    m_FileDecoder = null;
    m_InputBufferedImage = null;
    m_OutputBufferedImage = null;
    m_SimpleImageProducer = null;
    m_NGImageProducer = null;
    m_InBufferedImage = null;
    m_OutBufferedImage = null;
    m_MedianCut = null;
  }

  /* This method returns number of pages of a TIFF/DCX file. 
     filename     -  Name of the file.
  */
  public static int getPageCount(String filename) throws FileNotFoundException, IOException,NGIMException  
  {
    RandomInputStreamSource randomInputStreamSource = null;
    RandomInputStream inputstream = null;
    randomInputStreamSource = new RandomInputStreamSource(filename);
    inputstream = randomInputStreamSource.getStream();
    return getPageCount(inputstream);
  }

  /**
   * This method returns number of pages of a TIFF/DCX file.
   *    randomInputStreamSource  -  object of RandomInputStreamSource.
   */
  public static int getPageCount(RandomInputStreamSource randomInputStreamSource)
                         throws IOException,NGIMException
  {
    RandomInputStream inputstream = randomInputStreamSource.getStream();
    return getPageCount(inputstream);
  }

  // This method returns number of page of a TIFF/DCX file.
  static int getPageCount(RandomInputStream inputstream) throws IOException,NGIMException
  {
    int numberofpages = 0;
    int imageformat = 0;
    Dcx dcx;
    dcx = null;
    // Only TIFF and DCX files report pages. Every other format, including unknown input, returns
    // 0.
    imageformat = getFileFormat(inputstream);

		if(imageformat == TIFF_FORMAT)
    numberofpages = Tif6.getPageCount(inputstream);

    if(imageformat == DCX_FORMAT)
    {
      dcx = new Dcx();
      numberofpages = dcx.getPageCount(inputstream);
      dcx = null;
    }

    return numberofpages;
  }

  /**
   * This method returns the format of an image.
   */
  public static int getFileFormat(URL iFile) throws IOException
  {
    RandomInputStreamSource ris = null;
    ris = new RandomInputStreamSource(iFile,DEFAULT_CHUNK_SIZE);
    return getFileFormat(ris.getStream());
  }


  /**
   * This method returns the format of an image.
   */
  public static int getFileFormat(InputStream iStream) throws IOException
  {
    RandomInputStreamSource ris = null;
    ris = new RandomInputStreamSource(iStream,DEFAULT_CHUNK_SIZE);
    return getFileFormat(ris.getStream());
  }


  /**
   * This method returns the format of an image.
   */
  public static int getFileFormat(RandomInputStreamSource ris) throws IOException
  {
    return getFileFormat(ris.getStream());
  }

  // This method returns the compression type.
  public static int getCompressionType(String filename, int pagenumber)
                     throws FileNotFoundException, IOException, NGIMException
  {
    RandomInputStreamSource randomInputStreamSource = null;
    RandomInputStream inputstream = null;
    randomInputStreamSource = new RandomInputStreamSource(filename);
    inputstream = randomInputStreamSource.getStream();
 	  return getCompressionType(inputstream,pagenumber);
  }

  /**
   * This method returns the compression type.
   *    randomInputStreamSource  -  object of RandomInputStreamSource.
   */
  public static int getCompressionType(RandomInputStreamSource randomInputStreamSource, int pagenumber)
                     throws IOException, NGIMException
  {
    RandomInputStream inputstream = randomInputStreamSource.getStream();
    return getCompressionType(inputstream,pagenumber);
  }

  // This method returns the compression type.
  public static int getCompressionType(RandomInputStream inputstream, int pagenumber)
                     throws IOException, NGIMException
  {
    int ctype = 0;

    // A negative page number is rejected with -7081. Non-TIFF input returns 0.
    if (pagenumber < 0)
    {
        throw new NGIMException(-7081);
    }
    if(getFileFormat(inputstream) == TIFF_FORMAT)
    ctype = Tif6.getCompressionType(inputstream,pagenumber);
    return ctype;
  }

  /**
   * The method decodes an image whose name is specified in the URL object using
   * the decoding parameters specified in the DecodeParam object.
   */
  public static Image decodeToImage(URL url, DecodeParam dParam) throws IOException,NGIMException,Exception
  {
    String fileName = url.getFile();
    // Matches names ending in "htm" or "html", compared case-insensitively. Everything else goes
    // through format sniffing.
    if(fileName.toLowerCase().endsWith("htm") || 
      (fileName.toLowerCase().endsWith("html") && 1 == 1))
    {
      String baseURL = url.toString();
      baseURL = baseURL.substring(0,baseURL.lastIndexOf("/")+1);

      // HTML base decoding parameters
      HTMLDecodeParam hDecodeParam = new HTMLDecodeParam(0,dParam.getContainer());

      // Decode process
      return new HTMLDecoder(hDecodeParam, url.openConnection().getInputStream(), baseURL).decode();
    }

    // The source is filled by a separate "Read Thread", so decoding can begin while the rest of
    // the URL is still arriving.
    RandomInputStreamSource randomInputStreamSource = new RandomInputStreamSource(url,DEFAULT_CHUNK_SIZE);

    Thread t1 = new Thread(randomInputStreamSource, "Read Thread");
    t1.start();
    return decodeToImage(randomInputStreamSource, dParam);
      }

  /**
   * The method decodes an image whose name is specified in the InputStream object using
   * the decoding parameters specified in the DecodeParam object.
   */
  public static Image decodeToImage(InputStream is, DecodeParam dParam) throws IOException,NGIMException
  {
    RandomInputStreamSource randomInputStreamSource = new RandomInputStreamSource(is,DEFAULT_CHUNK_SIZE);
    return decodeToImage(randomInputStreamSource, dParam);
  }

  /**
   * The method decodes an image whose name is specified in the String object using
   * the decoding parameters specified in the DecodeParam object.
   */
  public static Image decodeToImage(String fileName, DecodeParam dParam) throws NGIMException,FileNotFoundException,IOException,Exception
  {
    if(fileName.toLowerCase().endsWith("htm") || 
      (fileName.toLowerCase().endsWith("html") && 1 == 1))
    {
      String baseURL = fileName;
      // Only '\' is searched for. For a name with no backslash, such as "page.html", lastIndexOf
      // gives -1, so the base becomes the empty string.
      baseURL = baseURL.substring(0,baseURL.lastIndexOf("\\")+1);

      // HTML base decoding parameters
      HTMLDecodeParam hDecodeParam = new HTMLDecodeParam(0,dParam.getContainer());

      // Decode process
      Image img = new HTMLDecoder(hDecodeParam,new FileInputStream(fileName), 
                                  baseURL).decode();
      return img;
    }

    RandomInputStreamSource randomFileSource = new RandomInputStreamSource(fileName);
    return(decodeToImage(randomFileSource, dParam));
  }

  /**
   * The method decodes an image whose name is specified in the RandomInputStreamSource object using
   * the decoding parameters specified in the DecodeParam object.
   */
  public static Image decodeToImage(RandomInputStreamSource ris,
                             DecodeParam dParam) throws FileNotFoundException,IOException,NGIMException
  {
    int fileFormat = 0;
    RandomInputStream randomInputStream = null;
    randomInputStream = ris.getStream();
    Image img = null;
    ImageProducer imageProducer = null;
    // The stream is rewound before format detection and again after it, because getFileFormat
    // consumes eight header bytes.
    randomInputStream.setCurrentPosition(0);

    fileFormat = getFileFormat(randomInputStream);
    randomInputStream.setCurrentPosition(0);

    switch(fileFormat)
    {
      case UNKNOWN_FORMAT:
            throw new NGIMException("Invalid File Format");

      case TIFF_FORMAT:
            Tif6DecodeParam tDecodeParam = null;
            Tif6.checkTiffHeader(randomInputStream);
            tDecodeParam = new Tif6DecodeParam(dParam.getPageNoToDecode(),
                                                  dParam.getReturnType(),dParam.getUpdateAfterRows());
            // The decoder is kept in a static field so destroyDecoder and freeMemory can release
            // it later. Each new decode replaces it.
            m_FileDecoder = null;
            m_FileDecoder = new Tif6Decoder(tDecodeParam,randomInputStream);
            imageProducer = m_FileDecoder;
            break;


      case BMP_FORMAT:
            BmpDecodeParam bDecodeParam = null;
            bDecodeParam = new BmpDecodeParam(dParam.getReturnType());
            m_FileDecoder = null;
            m_FileDecoder = new BmpDecoder(bDecodeParam,randomInputStream);
            imageProducer = m_FileDecoder;
            break;

      case JPEG_FORMAT:

             // The JPEG stream is scanned only to set the static m_XDPI and m_YDPI from the first
             // APP0 segment. The pixels are decoded by the AWT Toolkit further below. If the file
             // has no APP0 segment, the previous DPI values stay in place.
             int bt, bt2;
             bt = randomInputStream.read();
             bt2 = randomInputStream.read();
             if (bt == 255 && bt2 == 216)
             {
               int eof_flag = 0;
               int marker = 0;
               while (eof_flag == 0)
               {
                 // scan forward to the next marker prefix (0xFF) or EOI
                 while (marker != 255 && marker != 217)
                 {
                   marker = randomInputStream.read();
                   if (marker == -1 || marker == 217)
                   {
                     eof_flag = 1;
                     break;
                   }
                 }
                 // Reads the byte after 0xFF. EOI or end of stream ends the scan.
                 marker = randomInputStream.read();
                 if (marker == -1 || marker == 217)
                 {
                   break;
                 }
           
                 if (marker == 224) // APP0
                 {
                    int unit;
                    short xresol,yresol;
                    // These two bytes are the segment length. They are read and not used, because
                    // the fields below sit at fixed offsets.
                    randomInputStream.read(); // hi byte
                    randomInputStream.read(); // lo byte
                    randomInputStream.skip(7); // get thru jpeg code
                    unit = randomInputStream.read(); // unit 0= none 1= dpi 2= dpm
                    // The density values are read big-endian as two bytes and cast to short. A
                    // value above 32767 therefore becomes negative.
                    xresol = (short)((randomInputStream.read() << 8) | randomInputStream.read());
                    yresol = (short)((randomInputStream.read() << 8) | randomInputStream.read());
                    switch(unit)
                    {
                      case 1:  m_XDPI = xresol;
                               m_YDPI = yresol;
                               eof_flag = 1;
                               break;
                      // Example of the conversion: 38 becomes (38*254)/100 = 96.52, which
                      // is truncated to 96.
                      case 2:  m_XDPI = (int)((xresol*254)/100);
                               m_YDPI = (int)((yresol*254)/100);
                               eof_flag = 1;
                               break;
                      // Any APP0 segment ends the scan, whatever its unit. Units 1 and 2 are the
                      // only ones that change the stored DPI.
                      default: eof_flag = 1;
                               break;
                    }
                 } // end if APP0
               } // end while
             } // end if bt = 255 && bt2 = 216

             // For a URL source, the library's own read is aborted and the Toolkit fetches the URL
             // again itself.
             if(ris.getSourceURL() != null)
             {
               ris.abortReading();
               img = Toolkit.getDefaultToolkit().getImage(ris.getSourceURL());
             }
             else if(ris.getSourceFileName() != null)
             {
               // The buffer is sized from the file length, so a file larger than Integer.MAX_VALUE
               // does not fit. A single read call fills the buffer.
               byte[] buf  = new byte[(int)(new File(ris.getSourceFileName())).length()];
               FileInputStream file_in = null;
               file_in = new FileInputStream(ris.getSourceFileName());
               file_in.read(buf);  // file read, and filled into buffer
               file_in.close();
               file_in = null;
               img = Toolkit.getDefaultToolkit().createImage(buf);
               buf = null;
             }
             else
               img = Toolkit.getDefaultToolkit().createImage(randomInputStream.getByteSource());

             return(img);

      case PCX_FORMAT:
             PcxDecodeParam pcxDecodeParam = null;
             pcxDecodeParam = new PcxDecodeParam(dParam.getReturnType());
             m_FileDecoder = null;
             m_FileDecoder = new PcxDecoder(pcxDecodeParam,randomInputStream);
             imageProducer = m_FileDecoder;
             break;

      case GIF_FORMAT:
             // GIF is handled like JPEG. The Toolkit decodes the image, and no DPI is read.
             if(ris.getSourceURL() != null)
             {
               ris.abortReading();             
               img = Toolkit.getDefaultToolkit().getImage(ris.getSourceURL());
             }
             else if(ris.getSourceFileName() != null)
             {
               byte[] buf  = new byte[(int)(new File(ris.getSourceFileName())).length()];
               FileInputStream file_in = null;
               file_in = new FileInputStream(ris.getSourceFileName());
               file_in.read(buf); // file read, and filled into buffer
               file_in.close();
               file_in = null;
               img = Toolkit.getDefaultToolkit().createImage(buf); // buf has the gif encoded image
               buf = null; // release buf here
             }
             else
               img = Toolkit.getDefaultToolkit().createImage(randomInputStream.getByteSource());
             return(img);
      case DCX_FORMAT:
             DcxDecodeParam dcxDecodeParam = null;
             dcxDecodeParam = new DcxDecodeParam( dParam.getPageNoToDecode(),dParam.getReturnType());
             DcxDecoder dcxDecoder = new DcxDecoder(randomInputStream, dcxDecodeParam);
             // The DCX decoder supplies a producer for the selected page. It is not stored in
             // m_FileDecoder.
             imageProducer = dcxDecoder.getImageProducer();
             break;

      case PNG_FORMAT:
            throw new NGIMException(-7014);

    }

    // Reached for TIFF, BMP, PCX and DCX only. The other formats have already returned or thrown.
    img = Toolkit.getDefaultToolkit().createImage(imageProducer);
    return img;  
  }


  /**
   * The method loads the image whose URL is specified in the String object,
   * if isURL is true; otherwise it returns null.
   */
  public static Image decodeToImage(String URLString,
                                    boolean isURL)
    throws NGIMException,FileNotFoundException,IOException
  {
    // With isURL false, nothing is loaded and null is returned.
    if(isURL)
    {
      URL fileURL = null;
      fileURL = new URL(URLString);
      return Toolkit.getDefaultToolkit().getImage(fileURL);
    }

    return null;
  }

  // This method returns the image format
  public static int getFileFormat(RandomInputStream randomFileSource) throws IOException
  {
    // Reads the first eight bytes and moves the stream forward by that much. Callers that decode
    // afterwards reset the position to 0. Checks are tried in order and the first match wins. PCX
    // is tested on one byte only, so any header whose first byte is 10 and that is not matched
    // earlier is reported as PCX.
    byte[] headerInfo = new byte[8];
    randomFileSource.read(headerInfo,0,8);
    
		if((headerInfo[0] == 73) && (headerInfo[1] == 73)) //"II"
		{
			return(TIFF_FORMAT);
		}
		else if((headerInfo[0] == 77) && (headerInfo[1] == 77)) //"MM"
		{
			return(TIFF_FORMAT);
		}
		else if((headerInfo[0] == 66) && (headerInfo[1] == 77)) //"BM"
		{
			return(BMP_FORMAT);
		}
		else if((headerInfo[0] == (byte)255) && (headerInfo[1] == (byte)216))
		{
			return(JPEG_FORMAT);
		}
		else if(headerInfo[0] == 10)    
		{
			return(PCX_FORMAT);
		}
    else if((new String(headerInfo,0,6).toUpperCase().compareTo("GIF89A") == 0)||
            (new String(headerInfo,0,6).toUpperCase().compareTo("GIF87A") == 0))
    {
        return(GIF_FORMAT);
    }
    else if((headerInfo[0] == (byte) 177) && (headerInfo[1] == 104) && (headerInfo[2] == (byte) 222) && 
            (headerInfo[3] == 58) && (headerInfo[4] == 04) && (headerInfo[5] == 16) &&
            (headerInfo[6] == 0) && (headerInfo[7] == 0))
    {
        return(DCX_FORMAT);
    }
    else if((headerInfo[0] == (byte)137) && ( headerInfo[1] == 80 ) && ( headerInfo[2] == 78 ) && (headerInfo[3] == 71 ) && ( headerInfo[4] == 13 ) && ( headerInfo[5] == 10 ) && (headerInfo[6] == 26 ) && ( headerInfo[7] == 10 ) )
    {
        return(PNG_FORMAT);
    }

    return UNKNOWN_FORMAT;
  }
  
  /*
   * This method encodes the Image into the image specific to the file format specified in the 
  * EncodeParam object
  */  
  public static void encodeFromImage(Image img, 
                                     String outputFileName, 
                                     EncodeParam encodeParam) 
    throws IOException, NGIMException, Exception
	{
	ImageProducer source = img.getSource();
	// The target format is taken from encodeParam.m_iFileFomat. The blocks are independent ifs, so
	// a value matching none of them writes nothing.
	if(encodeParam.m_iFileFomat == TIFF_FORMAT)
		{
		RandomOutputStream randomOutputStream = null;
		RandomOutputStreamSource randomOutputStreamSource = null;
		randomOutputStreamSource = new RandomOutputStreamSource(outputFileName);
		randomOutputStream = randomOutputStreamSource.getStream();

		Tif6Encoder tif6Encoder = new Tif6Encoder(encodeParam, randomOutputStream);
        // The packing flag is true only when the image comes from an NG_SimpleImageProducer, as
        // the results of flip, rotate, negate and zoom do. That producer supplies data in a
        // different layout from Toolkit producers.
        if (source instanceof NG_SimpleImageProducer)
  		  tif6Encoder.setDataPackingType(true);
    	else
    	  tif6Encoder.setDataPackingType(false);
		source.startProduction(tif6Encoder);
		}
  
	if(encodeParam.m_iFileFomat == BMP_FORMAT)
		{
    // Only the BMP path removes an existing file first. The other formats open the output over any
    // existing content.
    File outputFile = new File(outputFileName);
	  if(outputFile.exists())
	  	outputFile.delete();
		outputFile = null;
    RandomOutputStream randomOutputStream = null;
		RandomOutputStreamSource randomOutputStreamSource = null;
		randomOutputStreamSource = new RandomOutputStreamSource(outputFileName);
		randomOutputStream = randomOutputStreamSource.getStream();

		BmpEncoder bmpEncoder = new BmpEncoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
      bmpEncoder.setDataPackingType(true);
    else
      bmpEncoder.setDataPackingType(false);
		source.startProduction(bmpEncoder);
		}
  
	if(encodeParam.m_iFileFomat == JPEG_FORMAT)
		{
		RandomOutputStream randomOutputStream = null;
		RandomOutputStreamSource randomOutputStreamSource = null;
		randomOutputStreamSource = new RandomOutputStreamSource(outputFileName);
		randomOutputStream = randomOutputStreamSource.getStream();

		// JPEG and GIF encoders read the Image directly and drive their own production, instead of
		// being attached to the image's producer.
		JpegEncoder jpgEncoder = new JpegEncoder(img ,encodeParam, randomOutputStream);
		jpgEncoder.startProduction();
		}
	
  if(encodeParam.m_iFileFomat == GIF_FORMAT)
	{
	  RandomOutputStream randomOutputStream = null;
    RandomOutputStreamSource randomOutputStreamSource = null;
    randomOutputStreamSource = new RandomOutputStreamSource(outputFileName);
    randomOutputStream = randomOutputStreamSource.getStream();
			
		GifEncoder gifEncoder = new GifEncoder(img, randomOutputStream);
		gifEncoder.startProduction();
		}
	}
  
  
  public static void encodeFromImage(Image img, 
                                     URL outputURL, 
                                     EncodeParam encodeParam ) 
  throws IOException, NGIMException, Exception 
  {
	RandomOutputStream randomOutputStream = null;
	RandomOutputStreamSource randomOutputStreamSource = null;
	ImageProducer source = img.getSource();
	randomOutputStreamSource = new RandomOutputStreamSource(outputURL);
	randomOutputStream = randomOutputStreamSource.getStream();
	
	if(encodeParam.m_iFileFomat == TIFF_FORMAT)
		{
		Tif6Encoder tif6Encoder = new Tif6Encoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
		  tif6Encoder.setDataPackingType(true);
		else
		  tif6Encoder.setDataPackingType(false);
		source.startProduction(tif6Encoder);
		}

		if(encodeParam.m_iFileFomat == BMP_FORMAT)
		{
		BmpEncoder bmpEncoder = new BmpEncoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
		  bmpEncoder.setDataPackingType(true);
		else
		  bmpEncoder.setDataPackingType(false);
		source.startProduction(bmpEncoder);
		}

		if(encodeParam.m_iFileFomat == JPEG_FORMAT)
		{
		JpegEncoder jpgEncoder = new JpegEncoder(img,encodeParam, randomOutputStream);
		jpgEncoder.startProduction();
		}

		if(encodeParam.m_iFileFomat == GIF_FORMAT)
		{
	  GifEncoder gifEncoder = new GifEncoder(img, randomOutputStream);	
		gifEncoder.startProduction();
		}
   }
  
  
  public static void encodeFromImage(Image img,
                                     OutputStream os, 
                                     EncodeParam encodeParam) 
    throws IOException, NGIMException, Exception
	{
	RandomOutputStream randomOutputStream = null;
	RandomOutputStreamSource randomOutputStreamSource = null;
	ImageProducer source = img.getSource();
	randomOutputStreamSource = new RandomOutputStreamSource(os);
	randomOutputStream = randomOutputStreamSource.getStream();
	
	if(encodeParam.m_iFileFomat == TIFF_FORMAT)
		{
		Tif6Encoder tif6Encoder = new Tif6Encoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
		  tif6Encoder.setDataPackingType(true);
		else
		  tif6Encoder.setDataPackingType(false);
		source.startProduction(tif6Encoder);
		}
    
	if(encodeParam.m_iFileFomat == BMP_FORMAT)
		{
		BmpEncoder bmpEncoder = new BmpEncoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
		  bmpEncoder.setDataPackingType(true);
		else
		  bmpEncoder.setDataPackingType(false);
		source.startProduction(bmpEncoder);
		}

		if(encodeParam.m_iFileFomat == JPEG_FORMAT)
		{
		JpegEncoder jpgEncoder = new JpegEncoder(img,encodeParam, randomOutputStream);
		jpgEncoder.startProduction();
		}

		if(encodeParam.m_iFileFomat == GIF_FORMAT)
		{
	  GifEncoder gifEncoder = new GifEncoder(img, randomOutputStream);
		gifEncoder.startProduction();
		}
   }
  
  
  public static void encodeFromImage(Image img, 
                                     RandomOutputStreamSource ros, 
                                     EncodeParam encodeParam ) 
	throws IOException, NGIMException, Exception
	{
	RandomOutputStream randomOutputStream = null;
	ImageProducer source = img.getSource();
	randomOutputStream = ros.getStream();
	
	if(encodeParam.m_iFileFomat == TIFF_FORMAT)
		{
		Tif6Encoder tif6Encoder = new Tif6Encoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
		  tif6Encoder.setDataPackingType(true);
		else
		  tif6Encoder.setDataPackingType(false);
		source.startProduction(tif6Encoder);
		}

		if(encodeParam.m_iFileFomat == BMP_FORMAT)
		{
		BmpEncoder bmpEncoder = new BmpEncoder(encodeParam, randomOutputStream);
		if (source instanceof NG_SimpleImageProducer)
		  bmpEncoder.setDataPackingType(true);
		else
		  bmpEncoder.setDataPackingType(false);
		source.startProduction(bmpEncoder);
		}

		if(encodeParam.m_iFileFomat == JPEG_FORMAT)
		{
		JpegEncoder jpgEncoder = new JpegEncoder(img,encodeParam, randomOutputStream);
		jpgEncoder.startProduction();
		}

		if(encodeParam.m_iFileFomat == GIF_FORMAT)
		{
	  GifEncoder gifEncoder = new GifEncoder(img, randomOutputStream);
		gifEncoder.startProduction();
		}
  
  }  
  
  
    
  /**
   * This method converts the inputFile into outputFile specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(String inputFileName,
                             String outputFileName, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    File outputFile = null;
    outputFile = new File(outputFileName);
    
    // An existing output file is deleted before the new one is written. The return value of delete
    // is not checked.
    if(outputFile.exists())
  	outputFile.delete();
  
    outputFile = null;
    
    convert(new RandomInputStreamSource(inputFileName),new RandomOutputStreamSource(outputFileName),decodeParam, encodeParam);
  }

  /**
   * This method converts the inputFileName into outputURL specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(String inputFileName, 
                             URL outputURL, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    convert(new RandomInputStreamSource(inputFileName),new RandomOutputStreamSource(outputURL),decodeParam, encodeParam);
  }
  
  /**
   * This method converts the inputFileName into outputOutputStream specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(String inputFileName,
                             OutputStream outputOutputStream, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    convert(new RandomInputStreamSource(inputFileName),new RandomOutputStreamSource(outputOutputStream),decodeParam, encodeParam);
  }
  
  /**
   * This method converts the inputURL into outputFile specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(URL inputURL,
                             String outputFileName, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  { 
	convert(new RandomInputStreamSource(inputURL, DEFAULT_CHUNK_SIZE),new RandomOutputStreamSource(outputFileName),decodeParam, encodeParam);
  }


  /**
   * This method converts the inputURL into outputURL specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(URL inputURL, 
                             URL outputURL, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    convert(new RandomInputStreamSource(inputURL, DEFAULT_CHUNK_SIZE),new RandomOutputStreamSource(outputURL),decodeParam, encodeParam);    
  }

  /**
   * This method converts the inputURL into outputOutputStream specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(URL inputURL,
                             OutputStream outputOutputStream, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    convert(new RandomInputStreamSource(inputURL, DEFAULT_CHUNK_SIZE),new RandomOutputStreamSource(outputOutputStream),decodeParam, encodeParam);    
  }

  /**
   * This method converts the inputInputStream into outputFile specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(InputStream inputInputStream,
                             String outputFileName, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    File outputFile = null;
    outputFile = new File(outputFileName);
    
    if(outputFile.exists())
  	outputFile.delete();
  
    outputFile = null;
  
    convert(new RandomInputStreamSource(inputInputStream,DEFAULT_CHUNK_SIZE), new RandomOutputStreamSource(outputFileName),decodeParam, encodeParam);
  }

  /**
   * This method converts the inputInputStream into outputURL specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(InputStream inputInputStream, 
                             URL outputURL, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    convert(new RandomInputStreamSource(inputInputStream,DEFAULT_CHUNK_SIZE), new RandomOutputStreamSource(outputURL),decodeParam, encodeParam);        
  }

  /**
   * This method converts the inputInputStream into outputOutputStream specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(InputStream inputInputStream,
                             OutputStream outputOutputStream, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    convert(new RandomInputStreamSource(inputInputStream,DEFAULT_CHUNK_SIZE), new RandomOutputStreamSource(outputOutputStream),decodeParam, encodeParam);    
  }

  /**
   * This method converts the inputRandomInputStreamSource into outputRandomOutputStreamSource specific to the file format specified in the 
   * the DecodeParam and EncodeParam object
   */
  public static void convert(RandomInputStreamSource inputRIS,
                             RandomOutputStreamSource outputROS, 
                             DecodeParam decodeParam, 
                             EncodeParam encodeParam)
                             throws NGIMException,IOException,SecurityException
  {
    if(inputRIS == null)
    throw new NGIMException(-7055);

    if(outputROS == null)
    throw new NGIMException(-7056);

    if(decodeParam == null)
    throw new NGIMException(-7057);

    if(encodeParam == null)
    throw new NGIMException(-7058);

    RandomInputStream randomInputStream = inputRIS.getStream();  
    // The input format comes from the header bytes. The output format comes from the runtime class
    // of encodeParam, not from its m_iFileFomat field. Any other EncodeParam type is rejected with
    // -7083.
    int iInputFormat =  getFileFormat(randomInputStream);
    // Rewinds to 0 so the decoder sees the header that format detection read.
    randomInputStream.setCurrentPosition(0);
	  RandomOutputStream randomOutputStream = null;
    int iOutputFormat = UNKNOWN_FORMAT;
  
    if(encodeParam instanceof Tif6EncodeParam)
      iOutputFormat = TIFF_FORMAT;
    else if(encodeParam instanceof BmpEncodeParam)
      iOutputFormat = BMP_FORMAT;
    else if(encodeParam instanceof JpegEncodeParam)
      iOutputFormat = JPEG_FORMAT;
    else if(encodeParam instanceof GifEncodeParam )
      iOutputFormat = GIF_FORMAT;
    else
    throw new NGIMException(-7083);
	
    ImageProducer imageProducer = null;
	  Image image = null;
	
    try
    {
			Tif6DecodeParam tDecodeParam = null;
      BmpDecodeParam bDecodeParam = null;
	
      // An input format with no case here leaves imageProducer null.
      switch(iInputFormat)
      {
        case TIFF_FORMAT : tDecodeParam = new Tif6DecodeParam(decodeParam.getPageNoToDecode(), decodeParam.getReturnType(), decodeParam.getUpdateAfterRows());

                           imageProducer = new Tif6Decoder(tDecodeParam,randomInputStream);
                                 break;

        case BMP_FORMAT  : bDecodeParam = new BmpDecodeParam(decodeParam.getReturnType());
                           imageProducer = new BmpDecoder(bDecodeParam,randomInputStream);
                           break;

        case PCX_FORMAT  : PcxDecodeParam pcxDecodeParam = new PcxDecodeParam(decodeParam.getReturnType());
                           imageProducer = new PcxDecoder(pcxDecodeParam,randomInputStream);
                           break;

        case DCX_FORMAT  : DcxDecodeParam dcxDecodeParam = new DcxDecodeParam(decodeParam.getPageNoToDecode(), decodeParam.getReturnType());
                           imageProducer = new DcxDecoder(randomInputStream, dcxDecodeParam).getImageProducer();
                           break;

        case JPEG_FORMAT :
        // JPEG and GIF input is decoded by the Toolkit. The method waits for the whole image
        // before taking its producer, so the encoder receives complete pixel data.
        case GIF_FORMAT  : image = NIPLJ.decodeToImage(inputRIS,decodeParam);
                           NIPLJ.waitForImage(image);
                           imageProducer = image.getSource();
                           break;
      }

      // The output stream is opened only after a producer exists for the input.
      randomOutputStream = outputROS.getStream();

      switch(iOutputFormat)
      {
        case TIFF_FORMAT  : Tif6Encoder tif6Encoder = new Tif6Encoder(encodeParam, randomOutputStream);
                            tif6Encoder.setDataPackingType(imageProducer instanceof FileFormatDecoder);
                            // The encoder is registered as a consumer and then production is
                            // started for it.
                            imageProducer.addConsumer(tif6Encoder);
                            imageProducer.startProduction(tif6Encoder);
                            break;

        case BMP_FORMAT   : BmpEncoder bmpEncoder = new BmpEncoder(encodeParam, randomOutputStream);
                            bmpEncoder.setDataPackingType(imageProducer instanceof FileFormatDecoder);
                            imageProducer.addConsumer(bmpEncoder);
                            imageProducer.startProduction(bmpEncoder);
                            break;

        // A JPEG or GIF encoder needs an Image rather than a producer. One is built and fully
        // loaded when the input came from one of the format decoders.
        case JPEG_FORMAT  : if(image == null && imageProducer != null)
                            {
                              image = Toolkit.getDefaultToolkit().createImage(imageProducer);
                              NIPLJ.waitForImage(image);
                            }
                            JpegEncoder jpgEncoder = new JpegEncoder(image, encodeParam, randomOutputStream);
                            jpgEncoder.startProduction();
                            break;

	      case GIF_FORMAT   : if(image == null && imageProducer != null)
	                          {
			                        image = Toolkit.getDefaultToolkit().createImage(imageProducer);
			                        NIPLJ.waitForImage(image);
	  	                      }
	   		                    GifEncoder gifEncoder = new GifEncoder(image, randomOutputStream);
	                          gifEncoder.startProduction();
	                          break;
		  }
    }              
		catch(Exception e)
		{
      randomInputStream.close();
      if(randomOutputStream != null)
        randomOutputStream.close();
      if(e instanceof IOException)
        throw (IOException)e;
      if(e instanceof NGIMException)
        throw (NGIMException)e;
      if(e instanceof RuntimeException)
        throw (RuntimeException)e;
      throw new NGIMException(String.valueOf(e));
    }
	}

  // This method returns true if the filename passed is a HTML file
  private static boolean isHTML(String filename)
  {
    if(filename.toLowerCase().endsWith("htm") || 
       (filename.toLowerCase().endsWith("html") && 1 == 1))
       return true;
    else
       return false;
  }

	/**
	 * This method is used to flip the image in horizontal, vertical, or both axis directions.
	 * @param image The image to be flipped.
	 * @param flipMode FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_BOTH_AXIS.
	 * @return The flipped image.
	 * @exception NGIMException The NGIMException is thrown if the image and the flip value is invalid.
	 */
	public static Image flip(Image image, int flipMode) throws NGIMException, Exception
  {
    if(image == null)
  	  throw new NGIMException(-7055);
    
    // Renames the calling thread to "Main" as a side effect.
    Thread.currentThread().setName("Main");
    
    m_InputBufferedImage = new NG_BufferedImageOperations();
    // FillInImage fills the buffer asynchronously. The loop below polls every 100 ms until every
    // row has arrived. If the image ends with an error before that, it throws -7013.
    m_InputBufferedImage.FillInImage(image,true);
  
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }   
  
    // FLIP_BOTH_AXIS applies the horizontal flip and then the vertical flip. This is equivalent to
    // a 180-degree turn.
    switch(flipMode)
    {
      case FLIP_HORIZONTAL:
        m_InputBufferedImage.flipBufferHorizontal();
        break;
      
      case FLIP_VERTICAL:
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      case FLIP_BOTH_AXIS:
        m_InputBufferedImage.flipBufferHorizontal();
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      default:
        throw new NGIMException(-7081); 
      
      }
	  
	  m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
		return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer); 
  }
  
  
  /**
	 * This method is used to flip the image in horizontal, vertical, or both axis directions.
	 * @param inputBufferedImage The NG_BufferedImageOperations object to be flipped.
	 * @param flipMode FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_BOTH_AXIS.
	 * @return The flipped NG_BufferedImageOperations object.
	 * @exception NGIMException The NGIMException is thrown if the image and the flip value is invalid.
	 */
  public static NG_BufferedImageOperations flip(NG_BufferedImageOperations inputBufferedImage, int flipMode) throws NGIMException, Exception
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);
    
    // Works in place: the object that was passed in is changed and returned. It is also kept in
    // the static field, where freeMemory can release it.
    m_InputBufferedImage = inputBufferedImage;
  
    switch(flipMode)
    {
      case FLIP_HORIZONTAL:
        m_InputBufferedImage.flipBufferHorizontal();
        break;
      
      case FLIP_VERTICAL:
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      case FLIP_BOTH_AXIS:
        m_InputBufferedImage.flipBufferHorizontal();
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      default:
        throw new NGIMException(-7081); 
      
      }
	  
	  return m_InputBufferedImage;
  }
  
  /**
	 * This method is used to flip the image in horizontal, vertical, or both axis directions.
	 * @param flipMode FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_BOTH_AXIS.
	 * @param inputBufferedImage the NG_BufferedImageOperations object to be flipped.
	 * @return The flipped image.
	 * @exception NGIMException The NGIMException is thrown if the image and the flip value is invalid.
	 */
  public static Image flip(int flipMode, NG_BufferedImageOperations inputBufferedImage) throws NGIMException, Exception
  {
    // The overloads that take the image second report a null argument as -7056 and a bad mode as
    // -7070. The ones that take it first use -7055 and -7081.
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7056);
    
    m_InputBufferedImage = inputBufferedImage;	
    
    switch(flipMode)
    {
      case FLIP_HORIZONTAL:
        m_InputBufferedImage.flipBufferHorizontal();
        break;
      
      case FLIP_VERTICAL:
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      case FLIP_BOTH_AXIS:
        m_InputBufferedImage.flipBufferHorizontal();
        m_InputBufferedImage.flipBufferVertical(); 
        break;
      
      default:
        throw new NGIMException(-7070); 
      }
	  
	  m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
		return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer); 
  }
  
  /**
	 * This method is used to flip the image in horizontal, vertical, or both axis directions.
	 * @param flipMode FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_BOTH_AXIS.
	 * @param image The image to be flipped.
	 * @return The flipped NG_BufferedImageOperations object.
	 * @exception NGIMException The NGIMException is thrown if the image and the flip value is invalid.
	 */
  public static NG_BufferedImageOperations flip(int flipMode, Image image) throws NGIMException, Exception
  {
    if(image == null)
  	  throw new NGIMException(-7056);
    
    Thread.currentThread().setName("Main");

    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
  
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }   
  
    switch(flipMode)
    {
      case FLIP_HORIZONTAL:
        m_InputBufferedImage.flipBufferHorizontal();
        break;
      
      case FLIP_VERTICAL:
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      case FLIP_BOTH_AXIS:
        m_InputBufferedImage.flipBufferHorizontal();
        m_InputBufferedImage.flipBufferVertical();
        break;
      
      default:
        throw new NGIMException(-7070); 
      
      }
	  
	  return m_InputBufferedImage;
  }
  
  
	/**
	 * This method is used to rotate the image by the specified amount.
	 * @param image The image to be rotated.
	 * @param angle The angle by which the image should be rotated.
	 * <li>Note: the angle must be a multiple of 90 degrees.
	 * @return The rotated image.
	 * @exception NGIMException The NGIMException is thrown if the image and the angle are invalid.
	 */
  public static Image rotate(Image image, double angle) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7055);
    
    // The angle must be a multiple of 90. For example, 45 fails, while 270.0 and -90 pass.
    if((angle % 90) != 0)
        throw new NGIMException(-7081);

    Thread.currentThread().setName("Main");
  
    // A negative angle is mapped into [0, 360]. For example, -90 gives 360-90 = 270, and -360
    // gives 360-0 = 360.
    if (angle < 0)
      angle = 360 - (Math.abs(angle) % 360);
      
    // The remainder folds the angle into [0, 360). For example, 360 becomes 0 and 450 becomes 90.
    double rotXt = angle % 360;

    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
    
    m_InputBufferedImage.rotateImageBuffer(rotXt);
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }
  
  
  /**
	 * This method is used to rotate the image by the specified amount.
	 * @param inputBufferedImage The NG_BufferedImageOperations object to be rotated.
	 * @param angle The angle by which the image should be rotated.
	 * <li>Note: the angle must be a multiple of 90 degrees.
	 * @return The rotated NG_BufferedImageOperations object.
	 * @exception NGIMException The NGIMException is thrown if the image and the angle are invalid.
	 */
  public static NG_BufferedImageOperations rotate(NG_BufferedImageOperations inputBufferedImage, double angle) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);
    
    if((angle % 90) != 0)
        throw new NGIMException(-7081);
  
    // Same normalisation as for Image input. For example, -450 gives 360-90 = 270.
    if (angle < 0)
      angle = 360 - (Math.abs(angle) % 360);
      
    double rotXt = angle % 360;

    m_InputBufferedImage = inputBufferedImage;
    m_InputBufferedImage.rotateImageBuffer(rotXt);
    
    return m_InputBufferedImage;
  }
  
  
  /**
	 * This method is used to rotate the image by the specified amount.
	 * @param angle The angle by which the image should be rotated.
         * @param inputBufferedImage The NG_BufferedImageOperations to be rotated.
	 * <li>Note: the angle must be a multiple of 90 degrees.
	 * @return The rotated image.
	 * @exception NGIMException The NGIMException is thrown if the image and the angle are invalid.
	 */
  public static Image rotate(double angle, NG_BufferedImageOperations inputBufferedImage) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7056);
    
    if((angle % 90) != 0)
        throw new NGIMException(-7070);
  
    if (angle < 0)
      angle = 360 - (Math.abs(angle) % 360);
      
    double rotXt = angle % 360;

    m_InputBufferedImage = inputBufferedImage;
    m_InputBufferedImage.rotateImageBuffer(rotXt);
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }
  
  /**
	 * This method is used to rotate the image by the specified amount.
	 * @param angle In the angle by which the image should be rotated.
	 * <li>Note: the angle must be a multiple of 90 degrees.
         * @param image The image to be rotated.
	 * @return The rotated NG_BufferedImageOperations object.
	 * @exception NGIMException The NGIMException is thrown if the image and the angle are invalid.
	 */
  public static NG_BufferedImageOperations rotate(double angle, Image image) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7056);

    if((angle % 90) != 0)
        throw new NGIMException(-7070);
      
    Thread.currentThread().setName("Main");
  
    if (angle < 0)
      angle = 360 - (Math.abs(angle) % 360);
      
    double rotXt = angle % 360;

    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
    
    m_InputBufferedImage.rotateImageBuffer(rotXt);	  

	  return m_InputBufferedImage;
  } 
  
  
	/**
	 * This method is used to negate the image.
	 * @param image The image to be negated.
	 * @return The negated image.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static Image negate(Image image) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7055);	

    Thread.currentThread().setName("Main");
  
    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
  
    m_InputBufferedImage.negateImageBuffer();
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }


  /**
	 * This method is used to negate the image.
	 * @param inputBufferedImage The NG_BufferedImageOperations object to be negated.
	 * @return The negated NG_BufferedImageOperations object.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImageOperations object is invalid.
	 */
  public static NG_BufferedImageOperations negate(NG_BufferedImageOperations inputBufferedImage) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);
  
    m_InputBufferedImage = inputBufferedImage;
  
    m_InputBufferedImage.negateImageBuffer();
    
    return m_InputBufferedImage;
  }


  /**
	 * This method is used to negate the image.
	 * @param inputBufferedImage The NG_BufferedImageOperations object to be negated.
	 * @return The negated image.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImageOperations object is invalid.
	 */
  public static Image invert(NG_BufferedImageOperations inputBufferedImage) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);

    m_InputBufferedImage = inputBufferedImage;
    m_InputBufferedImage.negateImageBuffer();
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }


	/**
	 * This method is used to negate the image.
	 * @param image The image to be negated.
	 * @return The negated NG_BufferedImageOperations object.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static NG_BufferedImageOperations invert( Image image ) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7055);	

    Thread.currentThread().setName("Main");
  
    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
  
    m_InputBufferedImage.negateImageBuffer();
    return m_InputBufferedImage;
  }


	/**
	 * This method is used to change the brightness of the image by the specified amount.
	 * @param image The image whose brightness is to be changed.
	 * @param brightness The desired brightness value.The Brightness value should be from -127 to 128.
	 * @return The image on which the brightness is changed.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static Image changeBrightness(Image image, int brightness) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7055);	

    // Out-of-range values are clamped rather than rejected. For example, 200 becomes 128 and -300
    // becomes -127.
    if(brightness < -127)
       brightness = -127;
    else 
     if(brightness > 128)
       brightness = 128;
  
    m_InBufferedImage = new NG_BufferedImage();
    // A false flag is passed here, unlike the operations that poll NoOfRowsSet. Completion is
    // awaited through MediaTracker instead.
    m_InBufferedImage.FillInImage(image, false);  
  
    NIPLJ.waitForImage(image);

    // The source rectangle covers the full image, starting at the origin.
    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    iSrcRect.width = m_InBufferedImage.ImageDimension.width;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    // The brightness is passed through a static field of NG_ImageProducer. It is read when the
    // producer runs, so calls that overlap share the last value set.
    NG_ImageProducer.m_iBrightness = brightness;
    // The final argument is 1.
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);
    return Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);
  }
  
  
	/**
	 * This method is used to change the brightness of the image by the specified amount.
	 * @param inputBufferedImage The NG_BufferedImage object whose brightness is to be changed.
	 * @param brightness The desired brightness value.The Brightness value should be from -127 to 128.
	 * @return The NG_BufferedImage object on which the brightness is changed.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImage object is invalid.
	 */
  public static NG_BufferedImage changeBrightness(NG_BufferedImage inputBufferedImage, int brightness) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);	

    if(brightness < -127)
       brightness = -127;
    else 
     if(brightness > 128)
       brightness = 128;
  
    m_InBufferedImage = inputBufferedImage;
  
    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    // Here the source width is one pixel wider than the image. The Image-returning overload of
    // this input uses the exact width.
    iSrcRect.width = m_InBufferedImage.ImageDimension.width+1;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    NG_ImageProducer.m_iBrightness = brightness;
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);
    Image tempImage;
    tempImage = Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);
    // Waits for the adjusted image to be produced before copying it, and again after FillInImage,
    // so the returned buffer is complete.
    NIPLJ.waitForImage(tempImage);
    m_OutBufferedImage = new NG_BufferedImage();
    m_OutBufferedImage.FillInImage(tempImage, true);
    NIPLJ.waitForImage(tempImage);
    return m_OutBufferedImage;
  }
  
  
	/**
	 * This method is used to change the brightness of the image by the specified amount.
	 * @param brightness The desired brightness value.The Brightness value should be from -127 to 128.
	 * @param inputBufferedImage The NG_BufferedImage object whose brightness is to be changed.
	 * @return The image on which the brightness is changed.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static Image changeBrightness(int brightness, NG_BufferedImage inputBufferedImage) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7056);	

   if(brightness < -127)
       brightness = -127;
    else 
     if(brightness > 128)
       brightness = 128;
  
    m_InBufferedImage = inputBufferedImage;
    
    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    iSrcRect.width = m_InBufferedImage.ImageDimension.width;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    NG_ImageProducer.m_iBrightness = brightness;
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);
    return Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);                                    
  }
  
  
  /**
	 * This method is used to change the brightness of the image by the specified amount.
	 * @param brightness The desired brightness value.The Brightness value should be from -127 to 128.
         * @param image The image whose brightness is to be changed.
	 * @return The NG_BufferedImage object on which the brightness is changed.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static NG_BufferedImage changeBrightness(int brightness, Image image) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7056);	
  
    if(brightness < -127)
       brightness = -127;
    else if(brightness > 128)
       brightness = 128;
  
    m_InBufferedImage = new NG_BufferedImage();
    m_InBufferedImage.FillInImage(image, false);  
  
    NIPLJ.waitForImage(image);

    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    iSrcRect.width = m_InBufferedImage.ImageDimension.width+1;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    NG_ImageProducer.m_iBrightness = brightness;
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);                                             
    Image tempImage;
    tempImage = Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);
    NIPLJ.waitForImage(tempImage);
    m_OutBufferedImage = new NG_BufferedImage();
    m_OutBufferedImage.FillInImage(tempImage, true);
    NIPLJ.waitForImage(tempImage);
    return m_OutBufferedImage;
  }
  
  
  /**
	 * This method is used to zoom the image by the specified amount.
	 * @param image The image to be zoomed.
	 * @param zoomPercentage The zoom percentage.
	 * @return zoomImage The zoomed image.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid or zoomPercentage less than 1.
	 */
  public static Image zoom(Image image, int zoomPercentage) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7055);	

    // Zero and negative percentages are rejected. Percentages above 100 enlarge the image.
    if(zoomPercentage < 1)
  	  throw new NGIMException(-7081);

    Thread.currentThread().setName("Main");
  
    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
  
    // Sizes are scaled and then truncated. For example, width 640 at 150% gives 960, and width 50
    // at 1% gives 0.5, which becomes 0.
    int newWidth =  (int)(((float)m_InputBufferedImage.ImageDimension.width*zoomPercentage)/100);
    int newHeight = (int)(((float)m_InputBufferedImage.ImageDimension.height*zoomPercentage)/100);
    
    m_InputBufferedImage.resizeImageBuffer(newWidth,newHeight);
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }
  
  
  /**
	 * This method is used to zoom the image by the specified amount.
	 * @param modifiedBufferedImage The NG_BufferedImageOperations object to be zoomed.
	 * @param zoomPercentage The zoom percentage.
	 * @return zoomBufferedImage  The NG_BufferedImageOperations object on which the image is zoomed
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImageOperations object is invalid or zoomPercentage less than 1.
	 */
  
  public static NG_BufferedImageOperations zoom(NG_BufferedImageOperations modifiedBufferedImage, int zoomPercentage) throws NGIMException
  	
  {
 	if(modifiedBufferedImage == null)
 	  	  throw new NGIMException(-7055);
 	if(zoomPercentage < 1)
	  	  throw new NGIMException(-7081);
    m_InputBufferedImage = modifiedBufferedImage;
  
    int newWidth =  (int)(((float)m_InputBufferedImage.ImageDimension.width*zoomPercentage)/100);
    int newHeight = (int)(((float)m_InputBufferedImage.ImageDimension.height*zoomPercentage)/100);
    
    m_InputBufferedImage.resizeImageBuffer(newWidth,newHeight);
    
    return m_InputBufferedImage;
  	
  }
  
  
  /**
	 * This method is used to zoom the image by the specified amount.
	 * @param zoomPercentage The zoom percentage.
	 * @param modifiedBufferedImage The NG_BufferedImageOperations object to be zoomed.
	 * @return zoomImage The zoomed image.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid or zoomPercentage less than 1.
	 */
  public static Image zoom(int zoomPercentage, NG_BufferedImageOperations modifiedBufferedImage) throws NGIMException
  {
    if(modifiedBufferedImage == null)
  	  throw new NGIMException(-7056);	

    if(zoomPercentage < 1)
  	  throw new NGIMException(-7070);

    m_InputBufferedImage = modifiedBufferedImage;
  
    int newWidth =  (int)(((float)m_InputBufferedImage.ImageDimension.width*zoomPercentage)/100);
    int newHeight = (int)(((float)m_InputBufferedImage.ImageDimension.height*zoomPercentage)/100);
    
    m_InputBufferedImage.resizeImageBuffer(newWidth,newHeight);
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }
  
    
	/**
	 * This method is used to zoom the image by the specified amount.
	 * @param zoomPercentage The zoom percentage.
	 * @param image The image to be zoomed.
	 * @return zoomBufferedImage  The NG_BufferedImageOperations object on which the image is zoomed
	 * @exception NGIMException The NGIMException is thrown if the image is invalid or zoomPercentage less than 1.
	 */
  public static NG_BufferedImageOperations zoom(int zoomPercentage, Image image) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7056);

    if(zoomPercentage < 1)
  	  throw new NGIMException(-7070);

    Thread.currentThread().setName("Main");

    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
  
    int newWidth =  (int)(((float)m_InputBufferedImage.ImageDimension.width*zoomPercentage)/100);
    int newHeight = (int)(((float)m_InputBufferedImage.ImageDimension.height*zoomPercentage)/100);
    
    m_InputBufferedImage.resizeImageBuffer(newWidth,newHeight);
    
    return m_InputBufferedImage;
  }

  
  /**
	 * This method is used to reduce the pixel depth of the image.
	 * @param image The image whose pixel depth is to be reduced.
	 * @param bitsRequired The bits per pixel required (1, 4 or 8).
	 * @return The image with the reduced pixel depth.
	 * @exception NGIMException The NGIMException is thrown if the image or bitsRequired is invalid.
	 */
  public static Image reducePixelDepth( Image image,int bitsRequired) throws NGIMException,InterruptedException
  {
    if(image == null)
  	  throw new NGIMException(-7055);

    // Only 1, 4 or 8 bits per pixel are accepted.
    if((bitsRequired != 1) && (bitsRequired != 4) && (bitsRequired != 8))
        throw new NGIMException(-7081);

    Thread.currentThread().setName("Main");

    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
    
    // If the image already has no more bits per pixel than requested, the input is returned
    // unchanged.
    if( bitsRequired >= m_InputBufferedImage.BitsPerPixel)
    	{
    	 return image;
    	 }
    
    m_MedianCut = new MedianCut(image,m_InputBufferedImage.ImageDimension.width,m_InputBufferedImage.ImageDimension.height,m_InputBufferedImage.BitsPerPixel);
    // The palette size is 2 raised to the number of bits: 1 gives 2 colours, 4 gives 16 and 8
    // gives 256.
    return m_MedianCut.getMedianCutImage((int)Math.pow(2,bitsRequired));
 }
  
  
  /**
	 * This method is used to reduce the pixel depth of the image.
	 * @param inputBufferedImage The NG_BufferedImageOperations object whose pixel depth is to be reduced.
	 * @param bitsRequired The bits per pixel required (1, 4 or 8).
	 * @return The NG_BufferedImageOperations object with the reduced pixel depth.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImageOperations object or bitsRequired is invalid.
	 */
  public static NG_BufferedImageOperations reducePixelDepth( NG_BufferedImageOperations inputBufferedImage, int bitsRequired) 
  														throws NGIMException,InterruptedException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);

    if((bitsRequired != 1) && (bitsRequired != 4) && (bitsRequired != 8))
	    throw new NGIMException(-7081);
	
    if(bitsRequired >= inputBufferedImage.BitsPerPixel)
      return inputBufferedImage;
    
    Thread.currentThread().setName("Main");
    m_InputBufferedImage = inputBufferedImage;
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    // MedianCut works from an Image, so the buffer is first turned back into one through a simple
    // producer.
    Image tempImage = Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
    
    m_MedianCut = new MedianCut(tempImage,m_InputBufferedImage.ImageDimension.width,
    							m_InputBufferedImage.ImageDimension.height,m_InputBufferedImage.BitsPerPixel);
    tempImage = m_MedianCut.getMedianCutImage((int)Math.pow(2,bitsRequired));
    
    m_OutputBufferedImage = new NG_BufferedImageOperations();
    // The reduced image is copied into a new buffer. The loop below waits until every row is
    // present.
    m_OutputBufferedImage.FillInImage(tempImage,false);
    
    while(m_OutputBufferedImage.NoOfRowsSet != m_OutputBufferedImage.ImageDimension.height)
    {
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }                 
        
    return m_OutputBufferedImage;
  }
  
  /**
	 * This method is used to reduce the pixel depth of the image.
	 * @param bitsRequired the bit size required.
	 * @param inputBufferedImage The NG_BufferedImageOperations object whose pixel depth is to be reduced.
	 * @return The image with the reduced pixel depth.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImageOperations object or bitsRequired is invalid.
	 */
 public static Image reducePixelDepth( int bitsRequired, NG_BufferedImageOperations inputBufferedImage)
 							throws NGIMException,InterruptedException
 {
 					
	if(inputBufferedImage == null)
	  	  throw new NGIMException(-7056);
	 if((bitsRequired != 1) && (bitsRequired != 4) && (bitsRequired != 8))
	 			throw new NGIMException(-7070);
	 m_InputBufferedImage = inputBufferedImage;
	 
	 m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
     Image tempImage = Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
     
     // In this overload the image is built before the depth check, so even an unchanged input is
     // returned as a new Image.
     if(bitsRequired >= m_InputBufferedImage.BitsPerPixel)
    	{    	 
    		return tempImage;
    	}
     
	 m_MedianCut = new MedianCut(tempImage,m_InputBufferedImage.ImageDimension.width,
	 							 m_InputBufferedImage.ImageDimension.height,
	 							 m_InputBufferedImage.BitsPerPixel);

	 return m_MedianCut.getMedianCutImage((int)Math.pow(2,bitsRequired));
 }

 /**
	 * This method is used to reduce the pixel depth of the image.
	 * @param bitsRequired the bit size required.
	 * @param image The Image whose pixel depth is to be reduced.
	 * @return The NG_BufferedImageOperations object with the reduced pixel depth.
	 * @exception NGIMException The NGIMException is thrown if the image or bitsRequired is invalid.
	 */
  public static NG_BufferedImageOperations reducePixelDepth( int bitsRequired, Image image)
		  											throws NGIMException,InterruptedException
  {
   if(image == null)
     	  throw new NGIMException(-7056);

   if((bitsRequired != 1) && (bitsRequired != 4) && (bitsRequired != 8))
      	throw new NGIMException(-7070);

   Thread.currentThread().setName("Main");

   m_InputBufferedImage = new NG_BufferedImageOperations();
   m_InputBufferedImage.FillInImage(image,true);
       
   while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
   {
     if(m_InputBufferedImage.isCutShort())
       throw new NGIMException(-7013);
     try
     {
       Thread.sleep(100);
     }
     catch(Exception e){}
   }	 
	 
   if( bitsRequired >= m_InputBufferedImage.BitsPerPixel)
   	{
    return m_InputBufferedImage;
   	}

   m_MedianCut = new MedianCut(image,m_InputBufferedImage.ImageDimension.width,
		    					m_InputBufferedImage.ImageDimension.height, m_InputBufferedImage.BitsPerPixel);
   Image tempImage = m_MedianCut.getMedianCutImage((int)Math.pow(2,bitsRequired));
       
   m_OutputBufferedImage = new NG_BufferedImageOperations();
   m_OutputBufferedImage.FillInImage(tempImage,true);
       
   while(m_OutputBufferedImage.NoOfRowsSet != m_OutputBufferedImage.ImageDimension.height)
   {
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
   }
        
   return m_OutputBufferedImage;
  }

  /**
	 * This method is used to change the contrast of the image by the specified amount.
	 * @param image The image whose contrast is to be changed.
	 * @param contrast The desired contrast value.The contrast value should be from -127 to 128.
	 * @return The image on which the contrast is changed.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static Image changeContrast(Image image, int contrast) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7055);	

    if(contrast < -127)
       contrast = -127;
    else if(contrast > 128)
       contrast = 128;
  
    m_InBufferedImage = new NG_BufferedImage();
    m_InBufferedImage.FillInImage(image, false);  
  
    NIPLJ.waitForImage(image);

    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    iSrcRect.width = m_InBufferedImage.ImageDimension.width;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    // The contrast is set through a static field of NG_ImageProducer, the same way brightness is.
    // Values are clamped to the range -127 to 128.
    NG_ImageProducer.m_iContrast = contrast;
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);
    return Toolkit.getDefaultToolkit().createImage(m_NGImageProducer); 
  }
  

  /**
	 * This method is used to change the contrast of the image by the specified amount.
	 * @param inputBufferedImage The NG_BufferedImage object whose contrast is to be changed.
	 * @param contrast The desired contrast value.The contrast value should be from -127 to 128.
	 * @return The NG_BufferedImage object on which the contrast is changed.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImage object is invalid.
	 */
  public static NG_BufferedImage changeContrast(NG_BufferedImage inputBufferedImage, int contrast) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7055);	

    if(contrast < -127)
       contrast = -127;
    else if(contrast > 128)
       contrast = 128;
  
    m_InBufferedImage = inputBufferedImage;
    
    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    iSrcRect.width = m_InBufferedImage.ImageDimension.width+1;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    NG_ImageProducer.m_iContrast = contrast;
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);
    Image tempImage;
    tempImage = Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);
    NIPLJ.waitForImage(tempImage);
    m_OutBufferedImage = new NG_BufferedImage();
    m_OutBufferedImage.FillInImage(tempImage, true);
    NIPLJ.waitForImage(tempImage);
    return m_OutBufferedImage;      
  }
  
  	 
  /**
	 * This method is used to change the contrast of the image by the specified amount.
	 * @param contrast The desired contrast value.The contrast value should be from -127 to 128.
         * @param inputBufferedImage The NG_BufferedImage object whose contrast is to be changed.
	 * @return The image on which the contrast is changed.
	 * @exception NGIMException The NGIMException is thrown if the NG_BufferedImage object is invalid.
	 */
  public static Image changeContrast(int contrast, NG_BufferedImage inputBufferedImage) throws NGIMException
  {
    if(inputBufferedImage == null)
  	  throw new NGIMException(-7056);	

   if(contrast < -127)
       contrast = -127;
   else if(contrast > 128)
       contrast = 128;

   m_InBufferedImage = inputBufferedImage;
    
   Rectangle iSrcRect = new Rectangle(0,0,0,0);
   iSrcRect.width = m_InBufferedImage.ImageDimension.width;
   iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
   NG_ImageProducer.m_iContrast = contrast;
    
   m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                            new Rectangle(m_InBufferedImage.ImageDimension),
                                            iSrcRect,
                                            1);
                                             
   return Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);                                    
  }
  
  
 /**
	 * This method is used to change the contrast of the image by the specified amount.
	 * @param contrast The desired contrast value.The contrast value should be from -127 to 128.
         * @param image The image whose contrast is to be changed.
	 * @return The NG_BufferedImage object on which the contrast is changed.
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static NG_BufferedImage changeContrast(int contrast, Image image) throws NGIMException
  {
    if(image == null)
  	  throw new NGIMException(-7056);	

    if(contrast < -127)
       contrast = -127;
    else if(contrast > 128)
       contrast = 128;

    m_InBufferedImage = new NG_BufferedImage();
    m_InBufferedImage.FillInImage(image, false);  
  
    NIPLJ.waitForImage(image);

    Rectangle iSrcRect = new Rectangle(0,0,0,0);
    iSrcRect.width = m_InBufferedImage.ImageDimension.width+1;
    iSrcRect.height = m_InBufferedImage.ImageDimension.height;
    
    NG_ImageProducer.m_iContrast = contrast;
    m_NGImageProducer = new NG_ImageProducer(m_InBufferedImage,
                                             new Rectangle(m_InBufferedImage.ImageDimension),
                                             iSrcRect,
                                             1);
    Image tempImage;
    tempImage = Toolkit.getDefaultToolkit().createImage(m_NGImageProducer);
    NIPLJ.waitForImage(tempImage);
    m_OutBufferedImage = new NG_BufferedImage();
    m_OutBufferedImage.FillInImage(tempImage, true);
    NIPLJ.waitForImage(tempImage);
    return m_OutBufferedImage;
  }
 
   
  // This method destroys the decoders.
  public static void destroyDecoder()
  {
    if(m_FileDecoder != null)
    {
      try
      {
        // The decoder's finalize is called directly and anything it throws is discarded, so
        // clearing the field always happens, even when release fails.
        m_FileDecoder.finalize();
      }
      catch(Throwable t){}

      m_FileDecoder = null;
    }
  }

  // This method destroys all the objects instantiated.
  public static void freeMemory()
  {
    if(m_FileDecoder != null)
    {
      try
      {
        m_FileDecoder.finalize();
      }
      catch(Throwable t){}

      m_FileDecoder = null;
    }

    if(m_InputBufferedImage != null)
    {
      try
      {
        // Each step of the release sequence is in one try block, so a failure in stop or finalize
        // skips the later steps for this object. The field is still cleared after the block.
        m_InputBufferedImage.stop();
        m_InputBufferedImage.finalize();
        m_InputBufferedImage.DataBuffer = null;
      }
      catch(Throwable t){}

      m_InputBufferedImage = null;
    }

    if(m_OutputBufferedImage != null)
    {
      try
      {
        m_OutputBufferedImage.stop();
        m_OutputBufferedImage.finalize();
        m_OutputBufferedImage.DataBuffer = null;
      }
      catch(Throwable t){}

      m_OutputBufferedImage = null;
    }

    if(m_InBufferedImage != null)
    {
      try
      {
        m_InBufferedImage.stop();
        m_InBufferedImage.finalize();
        m_InBufferedImage.DataBuffer = null;
      }
      catch(Throwable t){}

      m_InBufferedImage = null;
    }

    if(m_OutBufferedImage != null)
    {
      try
      {
        m_OutBufferedImage.stop();
        m_OutBufferedImage.finalize();
        m_OutBufferedImage.DataBuffer = null;
      }
      catch(Throwable t){}

      m_OutBufferedImage = null;
    }

    if(m_NGImageProducer != null)
    {
      try
      {
        m_NGImageProducer.stop();
        m_NGImageProducer.finalize();
      }
      catch(Throwable t){}

    	m_NGImageProducer = null;
    }

    // The simple producer and MedianCut are only finalized. They have no stop or destroy step.
    if(m_SimpleImageProducer != null)
    {
      try
      {
        m_SimpleImageProducer.finalize();
      }
      catch(Throwable t){}

      m_SimpleImageProducer = null;
    }

    if(m_MedianCut != null)
    {
      try
      {
        m_MedianCut.finalize();
      }
      catch(Throwable t){}

      m_MedianCut = null;
    }
  }


  // This method destroys all the objects passed.
  public static void freeMemory(FileFormatDecoder decoder,
                                NG_BufferedImage inputBufferedImage,
                                NG_ImageProducer imageProducer)
  {
    // Setting the parameters to null below changes only local copies. The caller's references stay
    // as they were; only the objects' own state is released.
    if(decoder != null)
    {
      try
      {
        decoder.finalize();
      }
      catch(Throwable t){}

      decoder = null;
    }

    if(inputBufferedImage != null)
    {
      try
      {
        inputBufferedImage.stop();
        inputBufferedImage.finalize();
        inputBufferedImage.DataBuffer = null;
      }
      catch(Throwable t){}

      inputBufferedImage = null;
    }

    if(imageProducer != null)
    {
      try
      {
         imageProducer.stop();
         imageProducer.finalize();
      }
      catch(Throwable t){}

     imageProducer = null;
    }
  }

  // This method destroys all the objects passed.
  public static void freeMemory(FileFormatDecoder decoder,
                                NG_BufferedImageOperations inputBufferedImage,
                                NG_SimpleImageProducer simpleImageProducer)
  {
    // Releases the decoder, the buffer and the producer in turn. A failure in one does not stop
    // the others.
    if(decoder != null)
    {
      try
      {
        decoder.finalize();
      }
      catch(Throwable t){}

      decoder = null;
    }

    if(inputBufferedImage != null)
    {
      try
      {
        inputBufferedImage.stop();
        inputBufferedImage.finalize();
        inputBufferedImage.DataBuffer = null;
      }
      catch(Throwable t){}

      inputBufferedImage = null;
    }

    if(simpleImageProducer != null)
    {
      try
      {
        simpleImageProducer.finalize();
      }
      catch(Throwable t){}

      simpleImageProducer = null;
    }
  }

  /**
	 * This method is used to convert an JPEG Image to TIFF.
	 * @param inputFileName The input JPEG file name to be converted.
	 * @param outputFileName The output TIFF file name to be created. 
	 * @exception NGIMException The NGIMException is thrown if the image is invalid.
	 */
  public static void convertJPEGIntoTif6(String inputFileName,
                                     String outputFileName )
  throws FileNotFoundException, IOException,NGIMException  
  {
    if(inputFileName == null)
      throw new NGIMException(-7055);
    if(outputFileName == null)
      throw new NGIMException(-7056);

    Thread.currentThread().setName("Main");

    Image image = Toolkit.getDefaultToolkit().getImage(inputFileName);
    ImageProducer source = image.getSource();
    RandomOutputStream randomOutputStream = null;
    RandomOutputStreamSource randomOutputStreamSource = null;
    randomOutputStreamSource = new RandomOutputStreamSource(outputFileName);
    randomOutputStream = randomOutputStreamSource.getStream();

    Tif6EncodeParam tEncodeParam = new Tif6EncodeParam();
    // This encoder constructor also receives the input file name.
    Tif6Encoder tif6Encoder = new Tif6Encoder(tEncodeParam, randomOutputStream, 
                                              inputFileName);
    if (source instanceof NG_SimpleImageProducer)
        tif6Encoder.setDataPackingType(true);
    else
        tif6Encoder.setDataPackingType(false);
    source.startProduction(tif6Encoder);

    // Completion is signalled through a static flag on Tif6Encoder. It is read once here and then
    // polled every 100 ms until it becomes true.
    boolean finished = Tif6Encoder.m_isCompleteImageDataEncoded;

    // The JPEG is loaded by the Toolkit from the file name. Waiting makes sure its pixels reach
    // the encoder before polling begins.
    waitForImage(image);

    while(!finished)
    {
      try
      {
        Thread.sleep(100);
      }
      catch(InterruptedException ie)
      {
      }
      finished = Tif6Encoder.m_isCompleteImageDataEncoded;
    }
  }

	/**
	 * This method waits for Image to produce Complete Image.
	 * @param image Image.
	 */
  private static void waitForImage ( Image image )
  {
    // A throwaway Canvas serves as the component that MediaTracker requires. The image is tracked
    // under ID 1.
    Canvas canvas = new Canvas ();
    MediaTracker tracker = new MediaTracker ( canvas );
    try
    {
      tracker.addImage ( image, 1 );
      try
      {
        tracker.waitForAll ();
      }
      catch ( OutOfMemoryError outofmem )
      {
        tracker.removeImage ( image );
        tracker = null;
        canvas = null;
        System.runFinalization ();
        System.gc ();
        return;
      }
    }
    catch ( InterruptedException e )
    {
    }
    tracker.removeImage ( image );
    tracker = null;
    canvas = null;
    // Finalization and garbage collection are requested after every wait.
    System.runFinalization ();
    System.gc ();
  }

  /**
	 * This method is used to transform the image by the specified amount of rotation and flip.
	 * @param image The image to be rotated or flip.
	 * @param angle The angle by which the image should be rotated.
	 * <li>Note: the angle must be a multiple of 90 degrees.
     * @param flipMode FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_BOTH_AXIS.
	 * @param negate IF true, the image is negated
	 * @return The rotated or flipped image.
	 * @exception NGIMException The NGIMException is thrown if the image and the angle are invalid.
	 */
  public static Image transformImage( Image image, double angle,int flipMode,boolean negate ) throws NGIMException,Exception
  {
    if(image == null)
  	  throw new NGIMException(-7055);

    if((angle % 90) != 0)
        throw new NGIMException(-7081);

    Thread.currentThread().setName("Main");
  
    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }

    // This overload rotates first, then flips, then negates. The other transformImage overload
    // uses the reverse order. Rotation and a flip do not commute, so the two orders give different
    // results.
    if (angle < 0)
      angle = 360 - (Math.abs(angle) % 360);
      
    double rotXt = angle % 360;
    
    // An angle that folds to 0, such as 0, 360 or -360, skips rotation.
    if(rotXt != 0)  	
      m_InputBufferedImage.rotateImageBuffer( rotXt );
    
    // A flipMode outside the three constants is ignored here instead of raising an error.
    if( flipMode == FLIP_HORIZONTAL || flipMode == FLIP_VERTICAL || flipMode == FLIP_BOTH_AXIS )
    {
      switch(flipMode)
      {
        case FLIP_HORIZONTAL:
        m_InputBufferedImage.flipBufferHorizontal();
        break;
      case FLIP_VERTICAL:
        m_InputBufferedImage.flipBufferVertical();
        break;
      case FLIP_BOTH_AXIS:
        m_InputBufferedImage.flipBufferHorizontal();
        m_InputBufferedImage.flipBufferVertical();
        break;
      default: break;
      }
    }

    if(negate)
      m_InputBufferedImage.negateImageBuffer();

    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  }  
  
  
   /**
	 * This method is used to transform the image by ordersequence with the specified amount of rotation and flip.
	 * @param image The image to be rotated or flip.
	 * @param negate IF true, the image is negated.
	 * @param angle The angle by which the image should be rotated.
	 * <li>Note: the angle must be a multiple of 90 degrees.
	 * @param flipMode FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_BOTH_AXIS.
	 * @return The rotated or flipped image.
	 * @exception NGIMException The NGIMException is thrown if the image and the angle are invalid.
	 */
  public static Image transformImage( Image image, boolean negate,int flipMode,double angle) 
  	                                                    throws NGIMException,Exception
  {
    if(image == null)
  	  throw new NGIMException(-7055);

    // A bad angle is reported as -7083 in this overload, not -7081.
    if((angle % 90) != 0)
        throw new NGIMException(-7083);

    Thread.currentThread().setName("Main");
  
    m_InputBufferedImage = new NG_BufferedImageOperations();
    m_InputBufferedImage.FillInImage(image,true);
    
    while(m_InputBufferedImage.NoOfRowsSet != m_InputBufferedImage.ImageDimension.height)
    {
      if(m_InputBufferedImage.isCutShort())
        throw new NGIMException(-7013);
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
    
    
    // Negation comes first here, then the flip, then the rotation.
    if(negate)
      m_InputBufferedImage.negateImageBuffer();
    
    
    if( flipMode == FLIP_HORIZONTAL || flipMode == FLIP_VERTICAL || flipMode == FLIP_BOTH_AXIS )
    {
      switch(flipMode)
      {
      case FLIP_HORIZONTAL:
        m_InputBufferedImage.flipBufferHorizontal();
        break;
      case FLIP_VERTICAL:
        m_InputBufferedImage.flipBufferVertical();
        break;
      case FLIP_BOTH_AXIS:
        m_InputBufferedImage.flipBufferHorizontal();
        m_InputBufferedImage.flipBufferVertical();
        break;
      default: break;
      }
    }
    
    if (angle < 0)
      angle = 360 - (Math.abs(angle) % 360);
      
    double rotXt = angle % 360;
    
    if(rotXt != 0)  	
      m_InputBufferedImage.rotateImageBuffer( rotXt );
    
    m_SimpleImageProducer = new NG_SimpleImageProducer(m_InputBufferedImage);
    return Toolkit.getDefaultToolkit().createImage(m_SimpleImageProducer);
  } 

}

package com.garlevel.watermark;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.FilteredImageSource;
import java.io.FileOutputStream;

/**
 * This class is used to write various kinds of watermarks on an image.
 * @see java.awt.Image
 * 
 */
public class WaterMark
{
	private static final boolean DEBUG							= false;

	private Toolkit tlkt 										= Toolkit.getDefaultToolkit();
	private Image image,WaterMarkImage;

	private Graphics	imageGraphics;
	private Component	drawComponent;

	private Color drawColor										= Color.black;
	private float m_fDefaultTransparency						=0.75f;
	private float m_fDefaultThreshold							=0.8f;

	private boolean
		isBackgroundDarker = false,
		isBackgroundLighter = false;

	private String	outputFile;

	/**
	 * <p>Constructs a WaterMark Object for the image. </p>
	 */
	public WaterMark() 
	{}

	/**
	 * <p>Constructs a WaterMark Object for the image and takes
     * <code>Color</code> as a parameter. This <code>Color</code> will be used
	 * for all the <code>Text watermarks</code>.
	 * After constructing a <code>WaterMark</code> object using this
	 * constructor, there is no need to set the <code>drawColor</code>
	 * parameter again after calling <code>WriteWaterMark()</code> or
	 * <code>drawImageMarks()</code> method.</p>
	 * 	 
	 * @param color to be used for all text watermarks
	 * @see java.awt.Color
	 */
	public WaterMark( Color color ) 
	{
		drawColor = color;
	}
	
	/**
	 * <p>Constructs a WaterMark Object for the image and takes
	 * ImageThreshold and ImageTransparency as a parameter.	 
	 * After constructing a <code>WaterMark</code> object using this
	 * constructor,  there is no need to set these two parameters  
	 * after calling <code>WriteWaterMark()</code> method.</p>
	 * 		
	 * @param Threshold is the default value of threshold to be used
	 * for writing image watermarks
	 * @param Transparency is the default value of transparency to be used
	 * for writing image watermarks
	 */
	public WaterMark( float Threshold , float Transparency )
	{
		m_fDefaultTransparency = Transparency;
		m_fDefaultThreshold = Threshold;
	}


	/**
	 * <p>Takes in the image file name, image watermark file names, their &nbsp; absolute &nbsp;
	 * x and y coordinates, &nbsp; ImageThreshold, &nbsp; ImageTransparency and &nbsp; output file
	 * name as an input parameters and writes the image watermarks to the image and saves it with
	 * outputFile name.
	 * </p>
	 *
	 * @param inputFile represents the name of the image file in which watermarks
	 * are to be made.
	 * @param ImageNames - Represents the name of watermark image files which are to
	 * be written on the image.
	 * @param Coordinates - Represents the x and y coordinates for watermarks
	 * images, which are put in terms of <code>java.awt.Point</code> object.
	 * Please make sure the a point is associated with each watermark image, otherwise
	 * application might not work properly
	 * @param ImageThreshold - This is the intensity threshold below which pixels
	 * stay fully opaque; pixels at or above it get the alpha given by ImageTransparency.
	 * Value must be between 0 and 1, or -1 for the default value, otherwise an
	 * IllegalArgumentException is thrown
	 * @param ImageTransparency- This is the value which specifies the transparency 
	 * of the image to be written. Value can range between 0.0 to 1.0.To specify this value
	 * you must pass a float value between 0 and 1, or -1 for the default value.
	 * @param outputFile - the name of the output file.This must be supplied, whether you are
	 * saving the file using <code>saveFile()</code> method or not
	 * @see java.awt.Point
	 *
	 */
	public void WriteWaterMark(String inputFile,String[] ImageNames,Point[] Coordinates,float ImageThreshold,float ImageTransparency,String outputFile)
		throws Exception
	{
		if(inputFile == null)
			throw new Exception("Null Parameter - InputFile");
		if(ImageNames == null)
			throw new Exception("Null Parameter - ImageNames");
		if(Coordinates == null)
			throw new Exception("Null Parameter - Coordinates");
		if(outputFile == null)
			throw new Exception("Null Parameter - outFile");

		if( ImageTransparency == -1)
			ImageTransparency = m_fDefaultTransparency;

		if( ImageTransparency < 0 || ImageTransparency > 1)
			throw new IllegalArgumentException("ImageTransparency");

		if( ImageThreshold == -1)
			ImageThreshold = m_fDefaultThreshold;

		if(ImageThreshold < 0 || ImageThreshold > 1)
			throw new IllegalArgumentException("ImageThreshold");

		// Validation happens before any state changes, so a bad argument leaves the previous
		// images untouched.
		this.outputFile = outputFile;
		try
		{
			// Releases the previous image, watermark image and graphics before loading a new input
			// image.
			this.flush();
			image = tlkt.getImage(inputFile);

			TransparencyFilter filter = new TransparencyFilter(ImageThreshold,ImageTransparency);
			// The transparency filter is applied to the base image, which is drawn after the
			// watermark images. As a result, the base image's light pixels let the marks
			// underneath show through.
			image = tlkt.createImage(new FilteredImageSource(image.getSource(),filter));

			// Passing null keeps the filtered image already stored in image instead of reloading
			// it from the file.
			createOffScreen(null);

			drawImageMarks(imageGraphics,ImageNames,Coordinates);

			// This must come after drawImageMarks; drawing it first would hide the marks beneath
			// an opaque base.
			imageGraphics.drawImage(image,0,0,null);

			saveFile(WaterMarkImage,this.outputFile);
		}
		finally
		{
			// Each call creates a visible Frame; it must be disposed even when a step fails, or
			// the window stays open.
			if(drawComponent != null)
			{
				((Frame) drawComponent).dispose();
				drawComponent = null;
			}
		}
	}	
	
	
	/**
	 * <p>Takes in the image file name, text strings, their absolute x and y coordinates,
	 * default font and output file name as an input parameters,
	 * and writes the strings to the image and saves it with
     * outputFile name.
     *
	 * </p>
	 *
	 * @param inputFile - the name of the input file.
	 * @param Coordinates - the Coordinates where the text is drawn represented by a
	 * <code>Point</code> object.
	 * @param defaultFont -  the default Font to be used for drawing text on the image.
	 * @param outputFile - the name of the output file. This must be supplied, whether you are
	 * saving the file using
     * <code>saveFile()</code> method or not
     * @see java.awt.Font
	 */
	public void WriteWaterMark(String inputFile,String[] TextStrings,Point[] Coordinates,Font defaultFont,String outputFile)
		throws Exception
    {
		if(inputFile == null)
			throw new Exception("Null Parameter - InputFile");
		if(TextStrings == null)
			throw new Exception("Null Parameter - Text Strings");
		if(Coordinates == null)
			throw new Exception("Null Parameter - Coordinates");
		if(defaultFont== null)
			throw new Exception("Null Parameter - defaultFont");
		if(outputFile == null)
			throw new Exception("Null Parameter - outFile");
        
		try
		{
			createOffScreen(inputFile);
			imageGraphics.drawImage(image,0,0,null);
			// One-element arrays make drawTextMarks use this font and colour for every string,
			// because indexes past 0 are skipped.
			Font fontArray[] = {defaultFont};
			Color colorArray[] = {drawColor};

			drawTextMarks(imageGraphics,TextStrings,Coordinates,fontArray,colorArray);

			saveFile(WaterMarkImage,outputFile);
		}
		finally
		{
			if(drawComponent != null)
			{
				((Frame) drawComponent).dispose();
				drawComponent = null;
			}
		}
    }
	

	/**
	 * <p>Takes in the image file name, text strings, their absolute x and y coordinates,
	 * font array, color array and an output file name as an input parameters,
	 * and writes the strings to the image and saves it with
     * outputFile name.
     *
	 * </p>
	 *
	 * @param inputFile - the name of the input file.
	 * @param TextStrings - Represents the text to be written on the image file
	 * @param Coordinates - the Coordinates where the text is drawn represented by a
	 * <code>Point</code> object.
	 * @param fontArray - the array of fonts to be used for text watermarks. Make sure
	 * that the size of this array is equal to the size of
	 * <code>TextStrings array</code>, otherwise unpredictable behavior can result
	 * @param colorArray - the array of colors to be used for text watermarks. Make sure
	 * that the size of this array is equal to the size of
	 * <code>TextStrings array</code>, otherwise unpredictable behavior can result
	 * @param outputFile - the name of the output file
     * @see java.awt.Font
 	 * @see java.awt.Color
     */
	public void WriteWaterMark(String inputFile,String[] TextStrings,Point[] Coordinates,Font[] fontArray,Color[] colorArray,String outputFile)
	    throws Exception
	{
		if(inputFile == null)
			throw new Exception("Null Parameter - InputFile");

		if(TextStrings == null)
			throw new Exception("Null Parameter - Text Strings");

		if(Coordinates == null)
			throw new Exception("Null Parameter - Coordinates");

		if(fontArray == null)
			throw new Exception("Null Parameter - fontArray");

		if(colorArray == null)
			throw new Exception("Null Parameter - colorArray");

		if(outputFile == null)
			throw new Exception("Null Parameter - outFile");

		this.outputFile = outputFile;

		try
		{
			createOffScreen(inputFile);
			imageGraphics.drawImage(image,0,0,null);
			drawTextMarks(imageGraphics,TextStrings,Coordinates,fontArray,colorArray);
			saveFile(WaterMarkImage,this.outputFile);
		}
		finally
		{
			if(drawComponent != null)
			{
				((Frame) drawComponent).dispose();
				drawComponent = null;
			}
		}
	}


	/**
	 * Opens a small Frame placed mostly off-screen so that MediaTracker and createImage have a
	 * component. If inputFile is null, the image already stored in image is used.
	 */
	private void createOffScreen(String inputFile) throws Exception
	{
		drawComponent = new Frame(" ");
		drawComponent.setSize(50,30);
		drawComponent.setLocation(100,-40);
		drawComponent.setVisible(true);

		if(inputFile != null)
		{
			this.flush();
			image = tlkt.getImage(inputFile);
		}

		MediaTracker tracker = new MediaTracker(drawComponent);
		tracker.addImage(image,1);

		try
		{
			// Blocks until the image has loaded, so its width and height are known. If
			// interrupted, the code continues and the size may still be unknown.
			tracker.waitForID(1);
		}
		catch ( InterruptedException e )
		{
			System.out.println("Exception in waiting");
			e.printStackTrace();
		}

		tracker.removeImage(image,1);
		tracker = null;

		// The off-screen buffer matches the source image size; the watermarks are drawn into it
		// through imageGraphics.
		WaterMarkImage = drawComponent.createImage(image.getWidth(null),image.getHeight(null));
		imageGraphics = WaterMarkImage.getGraphics();
	}


	/**
	 * <p>Takes in the graphics component, the image name(s), their absolute
	 * x and y coordinates, and
	 * writes the image to the component using the specified Graphics Object.</p>
	 *
	 * @see java.awt.Graphics
	 * @param graphics - the <code>Graphics Object</code> to which the image
	 * is written
	 * <code>WaterMarkImage</code>should be used for writing watermarks to
	 * the image.
	 * @param Images - The names of the watermark image files which are to
	 * be written on the image file. This must be supplied.
	 * @param locations - <code>Point</code> object representing the x and
	 * y coordinates for watermarks images.
	 *Please make sure the a point is associated with each watermark image, otherwise
	 * application might not work properly
	 */
	public void drawImageMarks(Graphics graphics,String[] Images,Point[] locations)
		throws Exception
	{
		if(graphics == null)
			throw new Exception("Null Parameter - graphics");

		if(Images == null)
			throw new Exception("Null Parameter - Images");

		if(locations == null)
			throw new Exception("Null Parameter - locations");

		// Requires drawComponent to have been set by createOffScreen; the WriteWaterMark methods
		// call it first.
		MediaTracker tracker = new MediaTracker(drawComponent);
		TransparencyFilter filter = null;

		try
		{

			// A darker setting takes precedence over a lighter one. If neither is set, no filter
			// is used and the marks are drawn unchanged.
			if(isBackgroundDarker)
				filter = new TransparencyFilter(1.0f);
			else if(isBackgroundLighter)
				filter = new TransparencyFilter(0.0f);

			int j=0;
			Image watermarkImages[] = new Image[Images.length];

			for(int i=0;i<Images.length;i++)
			{
				watermarkImages[i] = tlkt.getImage(Images[i]);
				if(isBackgroundDarker || isBackgroundLighter)
					watermarkImages[i] = tlkt.createImage(new FilteredImageSource(watermarkImages[i].getSource(),filter));
				
				// The tracker IDs are 0 to n-1 in image order, matching the IDs used by
				// removeImage below.
				tracker.addImage(watermarkImages[i],j++);
			}

			filter = null;

			try
			{
				tracker.waitForAll();
			}
			catch(InterruptedException e)
			{
				System.out.println("Exception while waiting for All images");
			}

			Image watermarkImage = null;

			for(int i=0;i<locations.length;i++)
			{
				// A location with a negative x or y is skipped, which leaves out that watermark.
				if(locations[i].x < 0 || locations[i].y < 0)
					continue;
				
				// When there are more locations than images, each extra location reuses the last
				// loaded image.
				if(i < Images.length)
					watermarkImage = watermarkImages[i];

				graphics.drawImage(watermarkImage,locations[i].x,locations[i].y,null);
			}

			for(int i=0;i<Images.length;i++)
			{
				tracker.removeImage(watermarkImages[i],i);
				watermarkImages[i].flush();
				watermarkImages[i]=null;
			}

			tracker = null;
			watermarkImage = null;
		}
		catch(Throwable th)
		{
			th.printStackTrace();

			System.out.println("Exception occur while writing WaterMarks");
		}
		finally
		{
			// The darker and lighter settings only last for one call; they are reset here even if
			// drawing failed.
			isBackgroundDarker	= false;
			isBackgroundLighter	= false;
		}

	}


	/**
	 * <p>Takes in the string(s) , containing the data to be written, their absolute
	 * x and y coordinates, font array, color array and
	 * writes strings to the component.</p>
	 *
	 * @param graphics - the <code>Graphics Object</code> to which the image
	 * is written
	 * <code>WaterMarkImage</code>should be used for writing watermarks to
     * the image.
     * @param text the Strings which are to be written on the image file
	 * @param locations the Coordinates where the text is drawn represented by a
     * <code>Point</code> object.
     * @param font the font to be used for drawing text on the image
	 * @param color the color to be used for drawing text on the image
     */

	public void drawTextMarks(Graphics graphics,String[] text, Point[] locations, Font[] font, Color[] color)
		throws Exception
	{
		if(graphics == null)
			throw new Exception("Null Parameter - graphics");
		if(text == null)
			throw new Exception("Null Parameter - text");
		if(locations == null)
			throw new Exception("Null Parameter - locations");
		if(font == null)
			throw new Exception("Null Parameter - font");
		if(color == null)
			throw new Exception("Null Parameter - color");

		int length;

		// a single string is repeated at every location
		if(text.length > 1)
			length = text.length > locations.length?locations.length:text.length;
		else		
			length = locations.length;

		String drawString = null;
		
		for(int i=0;i<length;i++)
		{
			if(locations[i].x < 0 || locations[i].y < 0)
				continue;
		
			// A short font or colour array leaves the last value set on graphics in effect for
			// later strings.
			if(i < font.length)
				graphics.setFont(font[i]);
			if(i < color.length)
				graphics.setColor(color[i]);
			// If there are fewer strings than locations, the previous string is drawn again.
			if(i < text.length)
				drawString = text[i];
		
			graphics.drawString(drawString,locations[i].x,locations[i].y);
		}
		
		drawString = null;
		
	}


	/**
	 * <p>Takes in the output image as java.awt.Image and
	 * saves it to a file.
	 *
	 * @param image - The java.awt.Image to be saved to a file</p>
	 * @param filename - Name of the ouput image file
	 */
	public void saveFile(Image image,String filename) 
	    throws Exception
	{
		if(image == null)
			throw new Exception("Null Parameter - image");
		if(filename == null)
			throw new Exception("Null Parameter - filename");

		try
		{
			int bitsPerPixel;
			// Screens deeper than 8 bits go through the median-cut quantisation to 256 colours
			// before GIF encoding, because GIF is limited to a 256-colour palette.
			if((bitsPerPixel=Toolkit.getDefaultToolkit().getColorModel().getPixelSize())>8)
			{
				NG_BufferedImage pg = new NG_BufferedImage();
			
				InternalPixelGrabber ipg= new InternalPixelGrabber(pg,image);
			
				// 16-bit displays are either 5-6-5 or 5-5-5
				if(pg.RGBMask.getPixelSize()==16)
					bitsPerPixel = pg.RGBMask.getGreenMask()==(63<<5)?16:15;
			
				image=(new MedianCut((int[])pg.DataBuffer,pg.ImageDimension.width, pg.ImageDimension.height, bitsPerPixel)).convert(256);
				
				// The quantised image replaces WaterMarkImage, so getWaterMarkImage returns what
				// was saved.
				this.WaterMarkImage=image;
			
				pg=null;
				ipg=null;
			}
		
			EncodeAsGif enc = new EncodeAsGif(image);
			FileOutputStream output = new FileOutputStream(filename);
			
			enc.write(output);
			output.close();
			enc=null;
			output=null;
		}
		catch(Throwable th)
		{
			// Every failure, including an I/O error, is replaced by a generic Exception; the cause
			// is only printed.
			th.printStackTrace();
			
			throw new Exception("Exception While saving the Watermark");
		}
 
	}
	
	

	/**
	 * <p>Flushes off the java.awt.Image objects </p>
	 *
	 * @see java.awt.Image
	 */

	public void flush()
	{
		if(image != null)
		{
			image.flush();
			image = null;
		}
		
		if(WaterMarkImage != null)
		{
			WaterMarkImage.flush();
			WaterMarkImage = null;
		}
		
		if(imageGraphics!=null)
		{
			imageGraphics.dispose();
			imageGraphics = null;
		}
		
		// Forces finalization and garbage collection so that the native image resources just
		// released are reclaimed.
		System.runFinalization();
		Runtime.getRuntime().gc();
	}


	/**
	 * <p>Tests whether the application is being run in correct display settings.
	 * For WaterMarks to be properly displayed and written, it is necessary
	 * that the display mode should be any one of the following.
	 *
	 * <ol>
	 * <li> If the system is capable of displaying more than 256 colors, 8 bits per
	 * pixel (8bpp) should be set for the Graphics card display settings.</li>
	 *
	 * <li> Otherwise, if the system can display only 256 colors or less, then the
	 * Graphics card can be set to display any resolution and any number of colors(4bpp,
	 * 8bpp, ...).</li>
	 *
	 * </ol></p>
	 *
	 */

	public boolean isDisplaySettingsCorrect()
	{
		// True only for an indexed (non-direct) screen colour model, such as 8 bpp or less.
		if(Toolkit.getDefaultToolkit().getColorModel() instanceof DirectColorModel)
			return false;
		else
			return true;
	}
	

	/**
	 * Sets the Color with which text should be written for the image.
	 *
	 * @param drawColor the <code>Color</code> to be used.	 
	 */
	public void setDrawColor(Color drawColor)
	{
		this.drawColor=drawColor;
	}

	/**
	 * <p>Makes the image watermarks written by the next
	 * <code>drawImageMarks()</code> call darker. </p>
	 */

	public void setBackgroundDarker()
	{
		this.isBackgroundDarker = true;
		this.isBackgroundLighter = false;
	}


	/**
	 * <p>Makes the image watermarks written by the next
	 * <code>drawImageMarks()</code> call lighter. </p>
	 */
	public void setBackgroundLighter()
	{
		this.isBackgroundLighter = true;
		this.isBackgroundDarker = false;
	}

	/**
	 * Sets the default value of transparency parameter to be used for writing
	 * Image watermarks
	 * 
	 * @param defaultTransparency
	 */
	public void setDefaultTransparency(float defaultTransparency)
	{
		if(defaultTransparency < 0 || defaultTransparency > 1)
			throw new IllegalArgumentException("ImageTansparency");

		m_fDefaultTransparency = defaultTransparency;
	}

	
	/**
	 * Sets the default value of threshold parameter to be used for writing
	 * Image watermarks
	 * 
	 * @param defaultThreshold
	 */
	public void setDefaultThreshold(float defaultThreshold)
	{
		if(defaultThreshold < 0 || defaultThreshold > 1)
			throw new IllegalArgumentException("ImageThreshold");
		
		m_fDefaultThreshold = defaultThreshold;
	}


	/**
	 * Gets the image object associated with this object.
	 */

	public  Image getImage()
	{
		return image;
	}

	
	/**
	 * Gets the image object associated with this object,after writing the watermarks
	 */

	public Image getWaterMarkImage()
	{
		return WaterMarkImage;
	}


	/**
	 * Gets the Graphics object associated with this object.
	 */
	public  Graphics getGraphics()
	{
		return imageGraphics;
	}

}

/*
 * Reads an image's width, height and resolution without keeping any pixels, by acting as an
 * ImageConsumer of the image's producer. The constructor starts production with this object as the
 * consumer, and setDimensions and setProperties record values that the getters then return. Each
 * getter returns zero until its value has been delivered.
 */
package com.garlevel.niplj.generic;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Hashtable;

public class NG_GetImageDimension implements ImageConsumer
{
    private int m_iImageWidth, m_iImageHeight, m_iXDPI, m_iYDPI;

	private ImageProducer m_ImageProducer;
	
	public ImageProperties m_ImageProperties;

    public NG_GetImageDimension(Image imageObj)
    {
    	this.m_ImageProducer = imageObj.getSource();
        m_ImageProducer.startProduction(this);
    }

    synchronized public void imageComplete(int inStatus)
    {
    	// Detaches on every status, including errors and aborts, so the producer stops calling
    	// back.
    	if(this.m_ImageProducer != null)
    		this.m_ImageProducer.removeConsumer(this);
    }

    public void setColorModel(ColorModel colorModel)
	{}

	public void setDimensions(int im_width, int im_height)
	{
		this.m_iImageWidth = im_width;
		this.m_iImageHeight = im_height;
	}

    public void setHints(int hints)
	{}

    public void setProperties(Hashtable properties)
	{
		Object obj = null;

		// DPI comes only from an ImageProperties object under the "Properties" key; if that key is
		// absent, both DPI values stay zero.
		if((obj = properties.get("Properties")) != null)
		{
			if(obj instanceof ImageProperties)
				m_ImageProperties = (ImageProperties) obj;

			this.m_iXDPI = m_ImageProperties.iXDpi;
			this.m_iYDPI = m_ImageProperties.iYDpi;
		}
	}

    /**
     * Pixel data is discarded, because only the size and resolution are wanted.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off, int scansize)
	{
	}
    public void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off, int scansize)
	{
	}

    public int getImageWidth()
	{
    	return this.m_iImageWidth;
	}
    public int getImageHeight()
	{
    	return this.m_iImageHeight;
	}
    public int getImageXDPI()
	{
    	return this.m_iXDPI;
	}
    public int getImageYDPI()
	{
    	return this.m_iYDPI;
	}
}

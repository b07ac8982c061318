package com.garlevel.niplj.codec;

import com.garlevel.niplj.codec.tif6.TableStore;
import com.garlevel.niplj.generic.Generic;
import com.garlevel.niplj.generic.ImageProperties;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;

import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public abstract class FileFormatDecoder extends Observable implements ImageProducer, Observer
{
	/**
	 * Member variables of FileFormatDecoder
	 */
	protected Hashtable m_Properties;
	public RandomInputStream m_InStream;	

	protected Vector m_ConsumerVector;
	protected ImageConsumer m_Consumer;
	protected float mf_DecodeStatus;
	protected boolean m_isPropertiesSet;
	protected ImageProperties m_ImageProperties;
	protected boolean isDecodeAborted = false;

	protected int mi_ReturnDataAs;
	protected int mi_CurrentRow;
	private byte m_bTempDataBuff[];
	private int m_iTempDataBuff[];
	protected int m_iUpdateAfterRows;
	protected Vector m_ObserverVector;
	public Object m_ImageData;

	/**
	 * This is a Constructor used to initialize file format decoder
	 * 
	 * @param param
	 *            Decoder parameters
	 * @param igInStream
	 *            Input file stream
	 */
	public FileFormatDecoder(DecodeParam param, RandomInputStream igInStream)
	{
		m_InStream = igInStream;
		m_ConsumerVector = new Vector(1, 1);
		m_ObserverVector = new Vector(1, 1);
		m_Properties = new Hashtable(1);
		m_ImageProperties = new ImageProperties();
		mi_ReturnDataAs = param.getReturnType();
		m_iUpdateAfterRows = param.getUpdateAfterRows();
	}

	/**
	 * Invoked when the Garbage Collection free the allocated memory.
	 */
	public void finalize() throws Throwable
	{
		m_ConsumerVector = null;
		m_ObserverVector = null;
		m_Consumer = null;
		m_Properties = null;
		m_ImageProperties = null;
		m_InStream = null;
		m_bTempDataBuff = null;
		m_iTempDataBuff = null;
	}

	/**
	 * This method gets the RowStrip/Tile offset with respect the Input File.
	 * For non strip formats it returns files's cursor position.
	 * 
	 * @param arrayLen
	 *            the length of the offset array.
	 * @return the required offset
	 */
	public abstract int getOffset(int arrayLen) throws NGIMException,IOException;

	/**
	 * Decode method of FileFormatDecoder. This need to be implemented in
	 * derived classes.
	 */
	public abstract void decode() throws NGIMException, Exception, Error;

	/* (non-Javadoc)
	 * @see java.awt.image.ImageProducer#startProduction(java.awt.image.ImageConsumer)
	 */
	public void startProduction(ImageConsumer ic) throws Error
	{
		// Each consumer is registered once, but only the consumer passed in here receives this
		// decode.
		if(!isConsumer(ic))
			addConsumer(ic);
		try
		{
			m_Consumer = ic;
			// The per-decode state is reset so that a second production run starts again from row
			// zero.
			isDecodeAborted = false;
			mi_CurrentRow = 0;			
			mf_DecodeStatus = 0.0F;			
			decode();		
			// This is reached only when decode returned normally; every failure below reports
			// IMAGEERROR to the consumer instead.
			m_Consumer.imageComplete(ImageConsumer.STATICIMAGEDONE);
		}
		catch (NGIMException nex)
		{
			isDecodeAborted = true;
			m_Consumer.imageComplete(ImageConsumer.IMAGEERROR);
		}
		catch (Exception ex)
		{
			isDecodeAborted = true;
			m_Consumer.imageComplete(ImageConsumer.IMAGEERROR);
		}
		catch (Error err)
		{
			isDecodeAborted = true;
			m_Consumer.imageComplete(ImageConsumer.IMAGEERROR);
			// Errors are reported to the consumer and then rethrown, while exceptions are consumed
			// here.
			throw err;
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.image.ImageProducer#requestTopDownLeftRightResend(java.awt.image.ImageConsumer)
	 */
	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
	}
	
	/* (non-Javadoc)
	 * @see java.awt.image.ImageProducer#removeConsumer(java.awt.image.ImageConsumer)
	 */
	public void removeConsumer(ImageConsumer ic)
	{
		m_ConsumerVector.removeElement(ic);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.image.ImageProducer#isConsumer(java.awt.image.ImageConsumer)
	 */
	public boolean isConsumer(ImageConsumer ic)
	{
		return m_ConsumerVector.contains(ic);
	}

	/* (non-Javadoc)
	 * @see java.awt.image.ImageProducer#addConsumer(java.awt.image.ImageConsumer)
	 */
	public void addConsumer(ImageConsumer ic)
	{
		if(!m_ConsumerVector.contains(ic))
			m_ConsumerVector.addElement(ic);
	}

	/**
	 * Set an ImageProperty in the underlying ImageConsumer.
	 */
	protected void setHints(int iHints)
	{
		// This requires m_Consumer, which is set only when production starts.
		m_Consumer.setHints(iHints);
	}

	/**
	 * Set the Image Properties in the underlying ImageConsumer.
	 */
	protected void setPropertiesInConsumer() throws Error
	{
		if(m_ImageProperties == null)
			return;
		//private try block to rethrow error 'out of memory' back to the caller
		try
		{
			m_Properties.put("Properties", m_ImageProperties);
			m_Consumer.setDimensions(m_ImageProperties.iWidth,
					m_ImageProperties.iHeight);
			m_Consumer.setColorModel(m_ImageProperties.ColorModelObj);
			m_Consumer.setProperties(m_Properties);
	
			// Zero means no interval was requested, so the whole image is delivered as one strip.
			if(m_iUpdateAfterRows == 0)
				m_iUpdateAfterRows = m_ImageProperties.iHeight;
			m_isPropertiesSet = true;
		}
		catch(OutOfMemoryError oux)
		{
			// The error is passed on to the caller after the finalizers and collector have run, so
			// that the caller may retry.
			System.runFinalization();
			System.gc();
			throw oux;
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable observable, Object obj)
	{
		// Once decoding is aborted, later strips from the format decoder are ignored so nothing
		// more reaches the consumer.
		if(isDecodeAborted)
			return;
		int rows;
		try
		{
			//Set the image data to the FileFormatDecoder object
			m_ImageData = obj;
			rows = 0;
			// The last strip is clipped to the rows left, e.g. height 100, current row 90 and
			// update interval 25 give 10 rows.
			if(mi_CurrentRow + m_iUpdateAfterRows < m_ImageProperties.iHeight)
				rows = m_iUpdateAfterRows;
			else
				rows = m_ImageProperties.iHeight - mi_CurrentRow;
			//If format specific decoder passes byte array then perform following operation.
			if(obj instanceof byte[])
				setPixelInConsumer((byte[])obj, rows);
			//else If format specific decoder passes int array then perform following operation.
			else if(obj instanceof int[])
				setPixelInConsumer((int[])obj, rows);
			// The status is the fraction of rows delivered so far, from 0 to 1; the observers
			// receive it scaled to a whole percent.
			mf_DecodeStatus = (float)mi_CurrentRow / m_ImageProperties.iHeight;			
			int i_DecodeStatus = (int)(mf_DecodeStatus*100);
			notifyObservers(new Integer(i_DecodeStatus));
		}
		catch(NGIMException nex)
		{
			m_Consumer.imageComplete(ImageConsumer.IMAGEABORTED);
			isDecodeAborted = true;
		}
		catch(Exception ex)
		{
			m_Consumer.imageComplete(ImageConsumer.IMAGEABORTED);
			isDecodeAborted = true;
		}
		obj = null;
	}

	/**
	 * Sets (merges) integer pixels into the underlying ImageConsumer.
	 */
	protected void setPixelInConsumer(int obj[], int rows) throws NGIMException, Exception
	{
		// Int pixel data is accepted only when the image type carries the int colour flag.
		if((m_ImageProperties.iImageType & ImageProperties.IMAGETYPE_INT_COLOR) == 0)
			throw new NGIMException("INVALID DECODEASTYPE");
		switch(mi_ReturnDataAs)
		{
		default:
			throw new NGIMException("DECODEAS_TYPE.. not Supported");

		case 0: // '\0'
		case 128:
			m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth,
					rows, m_ImageProperties.ColorModelObj, obj, 0,
					m_ImageProperties.iWidth);
			break;

		case 2: // '\002'
		case 4: // '\004'
			// Three bytes per pixel are needed once ARGB ints are split into packed RGB or BGR
			// bytes; the buffer grows only when the current strip needs more.
			if(m_bTempDataBuff == null || m_bTempDataBuff.length < 3 * m_ImageProperties.iWidth * rows)
			{
				m_bTempDataBuff = null;
				m_bTempDataBuff = new byte[3 * m_ImageProperties.iWidth * rows];
			}
			if(mi_ReturnDataAs == 2)
				Generic.copyARGBIntArrayToRGBByteArray(obj, 0, m_bTempDataBuff, 0, m_ImageProperties.iWidth * rows);
			else
				Generic.copyARGBIntArrayToBGRByteArray(obj, 0, m_bTempDataBuff, 0, m_ImageProperties.iWidth * rows);
			m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth,
					rows, m_ImageProperties.ColorModelObj, m_bTempDataBuff, 0,
					m_ImageProperties.iWidth * 3);
			break;
		}
		// The row cursor moves on only after the pixels were sent; an exception leaves it at the
		// failed strip.
		mi_CurrentRow += rows;
	}

	/**
	 * Sets (merges) byte pixels into the underlying ImageConsumer. If the
	 * bytePixels contain pixel data which doesn't match with the ImageType,
	 * Bit/Byte manipulations are performed
	 */
	protected void setPixelInConsumer(byte obj[], int rows) throws NGIMException, Exception
	{
		switch(mi_ReturnDataAs)
		{
		case 0: // '\0'
			if((m_ImageProperties.iImageType & 1) > 0)
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, obj, 0, m_ImageProperties.iWidth + 7 >> 3);
			else if((m_ImageProperties.iImageType & 4) > 0)
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, obj, 0, m_ImageProperties.iWidth + 1 >> 1);
			else if((m_ImageProperties.iImageType & 8) > 0)
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, obj, 0, m_ImageProperties.iWidth);
			else if((m_ImageProperties.iImageType & 16) > 0)
				throw new NGIMException("PIXELDEPTH_NOT_SUPPORTED");
			else
			{
				if(m_iTempDataBuff == null || m_iTempDataBuff.length < m_ImageProperties.iWidth * rows)
				{
					m_iTempDataBuff = null;
					m_iTempDataBuff = new int[m_ImageProperties.iWidth * rows];
				}
				// Byte image types other than RGB and BGR leave the buffer's earlier contents in
				// place before they are sent.
				if(m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_RGB)
					Generic.copyRGBByteArrayToARGBIntArray(obj, 0, m_iTempDataBuff, 0, m_ImageProperties.iWidth * rows);
				else
				if(m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_BGR)
					Generic.copyBGRByteArrayToARGBIntArray(obj, 0, m_iTempDataBuff, 0, m_ImageProperties.iWidth * rows);
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, m_iTempDataBuff, 0, m_ImageProperties.iWidth);
				break;
			}
			break;
		case 128:
			// The buffer is kept between calls and grows only when a larger strip arrives, so an
			// earlier larger buffer is reused as is.
			if(m_bTempDataBuff == null || m_bTempDataBuff.length < m_ImageProperties.iWidth * rows)
			{
				m_bTempDataBuff = null;
				// Eight spare bytes are added because the 1-bit expansion writes whole groups of
				// 8, which can run past iWidth on the last row.
				m_bTempDataBuff = new byte[m_ImageProperties.iWidth * rows + 8];
			}
			if((m_ImageProperties.iImageType & 1) > 0)
			{
				int d = 0;
				int s1 = 0;
				int cnt = 0;
				for(int i = 0; i < rows; i++)
				{
					for(int j = 0; j < m_ImageProperties.iScanSize; j++)
					{
						// Each packed source byte indexes an 8-byte run of the 1-bit table (byte
						// value times 8), so one byte yields 8 one-byte pixels; e.g. byte 3 starts
						// at table offset 24.
						s1 = (obj[i * m_ImageProperties.iScanSize + j] & 0xff) << 3;
						System.arraycopy(TableStore.Extract1Bit, s1, m_bTempDataBuff, d, 8);
						d = d + 8;
					}
					// Every destination row restarts at iWidth times the row index, dropping the
					// padding pixels a packed scanline carries past the image width; e.g. width 10
					// with 2 source bytes writes 16 bytes, and the next row begins at 10.
					d = m_ImageProperties.iWidth * (i + 1);
				}
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, m_bTempDataBuff, 0, m_ImageProperties.iWidth);
			}
			else if((m_ImageProperties.iImageType & 4) > 0)
			{
				int d = 0;
				int s1 = 0;
				int cnt = 0;
				for(int i = 0; i < rows; i++)
				{
					for(int j = 0; j < m_ImageProperties.iScanSize; j++)
					{
						// Each byte holds two 4-bit pixels, so it indexes a 2-byte run of the
						// 4-bit table (byte value times 2).
						s1 = (obj[i * m_ImageProperties.iScanSize + j] & 0xff) << 1;
						System.arraycopy(TableStore.Extract4Bit, s1, m_bTempDataBuff, d, 2);
						d += 2;
					}
					d = m_ImageProperties.iWidth * (i + 1);
				}
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, m_bTempDataBuff, 0, m_ImageProperties.iWidth);
			}
			else if((m_ImageProperties.iImageType & 8) > 0)
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, obj, 0, m_ImageProperties.iScanSize);
			else
			{
				if(m_iTempDataBuff == null || m_iTempDataBuff.length < m_ImageProperties.iWidth * rows)
				{
					m_iTempDataBuff = null;
					m_iTempDataBuff = new int[m_ImageProperties.iWidth * rows];
				}
				if(m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_RGB)
					Generic.copyRGBByteArrayToARGBIntArray(obj, 0, m_iTempDataBuff, 0, m_ImageProperties.iWidth * rows);
				else
				if(m_ImageProperties.iImageType == ImageProperties.IMAGETYPE_BYTE_BGR)
					Generic.copyBGRByteArrayToARGBIntArray(obj, 0, m_iTempDataBuff, 0, m_ImageProperties.iWidth * rows);
				m_Consumer.setPixels(0, mi_CurrentRow, m_ImageProperties.iWidth, rows,
						m_ImageProperties.ColorModelObj, m_iTempDataBuff, 0, m_ImageProperties.iWidth);
			}
			break;
		default:
			break;
		}
		mi_CurrentRow += rows;
	}

	/**
	 * This method returns image properties of this format decoder object.
	 */
	public ImageProperties getProperties()
	{
		return m_ImageProperties;
	}

	public boolean isPropertiesSet()
	{
		return m_isPropertiesSet;
	}

	/**
	 * This method returns the percentage of decode completion
	 */
	public float percentageOfDecodeComplete()
	{
		return mf_DecodeStatus;
	}

	/**
	 * This method returns value true if decoding is completed else false.
	 */
	public boolean isDecodeComplete()
	{
		// mf_DecodeStatus is kept as a fraction from 0 to 1, so it is scaled to a whole percent
		// before the comparison.
		if((int)(mf_DecodeStatus*100) == 100)
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.util.Observable#addObserver(java.util.Observer)
	 */
	public synchronized void addObserver(Observer obs)
	{
		if(!m_ObserverVector.contains(obs))
        	m_ObserverVector.addElement(obs);
	}

	/* (non-Javadoc)
	 * @see java.util.Observable#countObservers()
	 */
	public synchronized int countObservers()
	{
		return m_ObserverVector.size();
	}

	/* (non-Javadoc)
	 * @see java.util.Observable#deleteObserver(java.util.Observer)
	 */
	public synchronized void deleteObserver(Observer obs)
	{
		if(m_ObserverVector.contains(obs))
        	m_ObserverVector.removeElement(obs);
	}

	/* (non-Javadoc)
	 * @see java.util.Observable#notifyObservers(java.lang.Object)
	 */
	public void notifyObservers(Object arg)
	{
		// Observers registered through addObserver are held in this decoder's own vector, and they
		// are called in the order they were added.
		for(Enumeration e = m_ObserverVector.elements(); e.hasMoreElements();)
        {
            Observer o = (Observer)e.nextElement();
            o.update(this, arg);
        }		
	}	
	
	public Object getCompleteImageDataBuffer()
	{
		return m_ImageData;
	}
}

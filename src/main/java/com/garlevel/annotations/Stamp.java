package com.garlevel.annotations;

import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.io.RandomInputStreamSource;

import java.awt.Image;
import java.net.URL;

/**
 * One stamp of the stamp ini file: a text stamp (its text and font) or an image stamp (its image
 * file, named relative to the annotation files' address).
 */
public class Stamp
{
	public boolean m_bIsImageStamp;
	public String m_sTitle;
	public String m_sFileName;
	public String m_sText;
	public String m_sFontName;
	public int m_iFontSize;
	public int m_iColor;
	public int m_iBold;
	public int m_iItalic;
	public int m_iUnderlined;
	public int m_iStrikeOut;
	public Image m_StampImage;

	private NG_Annotations m_NG_Annotations;

	public Stamp( boolean isImageStamp, NG_Annotations ng_Annotations )
	{
		m_bIsImageStamp = isImageStamp;
		m_NG_Annotations = ng_Annotations;
	}

	/**
	 * Fetches and decodes the stamp's image file once; false when it can't be had.
	 */
	public boolean uploadImage()
	{
		if( m_StampImage != null )
			return true;
		try
		{
			RandomInputStreamSource source = new RandomInputStreamSource( new URL( new URL( m_NG_Annotations.getZipFilesPath() ), m_sFileName ), 5000 );
			new Thread( source, "Read Thread" ).start();
			source.getStream().readFully();
			m_StampImage = m_NG_Annotations.decodeStampToImage( source, new DecodeParam( 1, 128 ) );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return m_StampImage != null;
	}
}

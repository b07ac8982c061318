package com.garlevel.watermark;

import com.garlevel.niplj.codec.gif.GifEncoder;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomOutputStream;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an image of at most 256 colours as GIF; niplj's GifEncoder does the work.
 */
class EncodeAsGif
{
	private Image m_Image;

	EncodeAsGif(Image image)
	{
		m_Image = image;
	}

	void write(OutputStream out) throws IOException, NGIMException
	{
		new GifEncoder(m_Image, new RandomOutputStream(out)).startProduction();
	}
}

/*
 * Plain record of one drawing request, filled by one of three constructors and read field by field
 * in HTMLDisplay.paint. There, isImage chooses between the image fields and the text fields.
 */
package com.garlevel.niplj.codec.html;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;

/**
 * This keeps all data of a token
 * for use by the HTMLDisplay class.
 *
 */
public class HTMLToken 
{
  public String m_sStringValue;
  public Font m_Font;
  public int m_iXPos;
  public int m_iYPos;
  public boolean isImage;
  public URL m_URLLink;
  public Rectangle m_LinkRect;
  public Image m_Image;
  public int m_iWidth;
  public int m_iHeight;
  public Color m_Color;

  public HTMLToken(String s, int i, int j, 
                   Font font, Color color){
    m_sStringValue = s;
    m_Font = font;
    m_iXPos = i;
    m_iYPos = j;
    m_Color = color;
  }
  
  /**
   * Unlike the first text constructor, this one leaves m_Color null.
   */
  public HTMLToken(String s, Font font, int i, int j, 
                    boolean flag){
      
      m_sStringValue = s;
      m_Font = font;
      m_iXPos = i;
      m_iYPos = j;
  }

  /**
   * A width or height of -1 tells HTMLDisplay to draw the image at its own size.
   */
  public HTMLToken(Image image, int i, int j, int k, int l){
    isImage = true;
    m_Image = image;
    m_iXPos = i;
    m_iYPos = j;
    m_iWidth = k;
    m_iHeight = l;
  }
}

/*
 * Collects text and image draw requests as HTMLToken records while growing a bounding size, then
 * renders them in order in one pass into an offscreen image. Callers make all drawString and
 * drawImage calls first, then paint, then getImage. The image size is fixed when paint runs, and
 * getImage returns null before then.
 */
package com.garlevel.niplj.codec.html;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * HTMLDisplay is a class that provides a graphics
 * context used to draw the HTML.
 *
 */
public class HTMLDisplay 
   extends Canvas 
{
   /**
    * Canvas extent. The constructor sets the starting width, height starts at zero, and both only
    * grow as tokens are added.
    */
   private int iWidth;
   private int iHeight;

   private Vector ITokenVector = new Vector();
   private Image OffscreenImage;
   private Graphics OffGraphics;

   public HTMLDisplay(int i){
      iWidth = i;
   }

   public void drawString(String s, int x, int y, 
                          Font font, Color c){
      FontMetrics fontmetrics = getFontMetrics(font);
      int fh = fontmetrics.getHeight();
      int j = fontmetrics.stringWidth(s);
      // Example: a font height of 15 at y 20, with height 0, gives a height of 40, the extra 5
      // leaving room below. The width keeps a 70-pixel right margin.
      if (y + fh > iHeight)
         iHeight = y + fh + 5;
      if (x + j + 70 > iWidth)
         iWidth = x + j + 70;
         
      HTMLToken token = new HTMLToken(s,x,y,font,c);
         ITokenVector.addElement(token);
   }
      
   public void drawImage(Image image, int x, int y,
	 				int i, int j){
      // The token keeps the requested size, even -1, so paint can still choose natural-size
      // drawing. Only the extent uses the resolved size.
      HTMLToken token = new HTMLToken(image,x,y,i,j);
      ITokenVector.addElement(token);
      if (i == -1 || j == -1) {
         i = image.getWidth(this);
         j = image.getHeight(this);
      }
      if(y + 3 + j > iHeight)
         iHeight = y + j + 8;
      if(x + i + 1 > iWidth)
         iWidth = x + i + 1;
   }

   public void paint() {
      OffscreenImage = createImage(iWidth,iHeight);
      OffGraphics = OffscreenImage.getGraphics();
      for(int i = 0; i < ITokenVector.size(); i++)
      {
         HTMLToken itoken = (HTMLToken)ITokenVector.elementAt(i);
         if(!itoken.isImage)
         {
            OffGraphics.setFont(itoken.m_Font);
            OffGraphics.setColor(itoken.m_Color);
            int j = itoken.m_iXPos;
            // drawString places text by its baseline, so adding the font height turns the stored
            // top y into a baseline.
            int k  = itoken.m_iYPos + OffGraphics.getFontMetrics().getHeight();
            OffGraphics.drawString(itoken.m_sStringValue, j, k);
         }
         else { 
            // a size of -1 means the image is drawn at its own size
            if(itoken.m_iWidth == -1 || itoken.m_iHeight == -1)
               OffGraphics.drawImage(itoken.m_Image, itoken.m_iXPos, itoken.m_iYPos + 3, this);    
            else
               OffGraphics.drawImage(itoken.m_Image, itoken.m_iXPos, itoken.m_iYPos + 3,
                                     itoken.m_iWidth, itoken.m_iHeight, this);
         }
      }
      
      
   }

   public Image getImage() {
      return OffscreenImage;
   }

}

package com.garlevel.niplj.codec.html;

import java.awt.Rectangle;
import java.net.URL;

/**
 * Class to hold a link to a URL and the rectangle that surrounds 
 * the display area where the link appears.
 *
 */
public class LinkRectangle
{
   /**
    * Both fields are kept as given, with no null checks.
    */
   public URL m_Link;
   public Rectangle m_Rectangle;

   public LinkRectangle(URL u, Rectangle r) {
      m_Link = u;
      m_Rectangle = r;
   }
}

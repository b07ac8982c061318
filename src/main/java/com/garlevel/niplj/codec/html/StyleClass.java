package com.garlevel.niplj.codec.html;

import java.awt.Color;
import java.awt.Font;

/**
 * Class to hold a style class name and associated Font and Color
 *
 */
public class StyleClass 
{
  /**
   * Fields are set once here and exposed only through getters, so a StyleClass cannot be changed
   * after it is built; nulls are kept as given.
   */
  private String m_sName;
  private Font m_Font;
  private Color m_Color;
  
  public StyleClass(String name, Font font, Color color) {
    m_sName = name;
    m_Font = font;
    m_Color = color;
  }
  
  public String getName() {
    return m_sName;
  }
  
  public Font getFont() {
    return m_Font;
  }
  
  public Color getColor() {
    return m_Color;
  }
}

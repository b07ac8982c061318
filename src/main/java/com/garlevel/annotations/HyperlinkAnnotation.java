/*
 * Draws a hyperlink annotation's name as text inside its rectangle on a page image, with optional
 * underline and strike-through, and prepares the font used to do it. setAnnotationAttributes must
 * run before drawAnnotation. It computes the username label box, fills the lines vector and sets
 * font and fontMetrics. An installed font family matching strFontName is used directly. Otherwise
 * an installed font and size are fitted so the text width approaches a target width. That target
 * comes from textWidth when it is nonzero, from a zipped width table fetched under
 * urlstartingName, or from the first installed font. drawAnnotation then reads those fields and
 * scales the stored coordinates by zoom and hRes.
 */
package com.garlevel.annotations;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * Holds the text, font and style fields of one hyperlink annotation on top of the geometry and
 * username fields it inherits.
 */
public class HyperlinkAnnotation extends BaseAnnotations {
    public String strLine = "", strFontName;
    /**
     * fontColor is a packed RGB value turned into fColor; underlined and strikeOut act only when
     * equal to 1, italic when 1 or 255, and weight 700 means bold.
     */
    public int fontColor, strikeOut, underlined, italic, weight, width;
    public String strText;
    public int textWidth;
    public Font font;
    public Color fColor;
    public FontMetrics fontMetrics;
    public Vector subStrings = new Vector();
    /**
     * Built by setAnnotationAttributes with strText as its only element; drawAnnotation runs one
     * drawing pass per element, so it needs that call first.
     */
    private Vector lines;
    /**
     * 256 entries indexed by character code; an entry times 0.1 times fontSize gives a width, so
     * 5.5 at size 12 gives 6.6.
     */
    private float[] charWidths;
    private String urlstartingName;
    private int fontSize, pixel_Spaces_Left, pixels_Remaining, counter_Pixels_Left,
    	pixels_Adjusted_Char, pixels_Adjusted_Space, number_Of_Pixels_Adjusted;
    private boolean font_match_found, minimal_Length_Algo, spacePixelFlag, use_INI_File_For_Text_Width;
    public String textString, m_sHyperlinkName="", m_sHyperlinkURL="";
    private String m_sHName="", m_sHURL="";
    public boolean testWidthFound, m_IsWangAnnotation;
    public long height;
    public int thickness, linesOfText;
    public int outPrecision, clipPrecision, pitchFamily;
    
    public HyperlinkAnnotation()
    {
    	m_IsWangAnnotation = false;
    }
    
    /**
     * m_IsWangAnnotation keeps its default false here too, so drawAnnotation uses the DPR branch
     * for the baseline.
     */
    public HyperlinkAnnotation(String name, String URL)
    {
    	m_sHyperlinkName = name;
    	m_sHyperlinkURL = URL;
    }

	/**
	 * Converts the stored corners to screen pixels, x by zoom and y by hRes, rounding by adding
	 * 0.5: x 100 at zoom 1.5 gives 150.5, then 150. Draws nothing unless both corners pass
	 * insideImage.
	 */
	public void drawAnnotation(Graphics g, double zoom, double hRes, int iScreenResolution, int imgHeight, float DPR) {
	        int x1, y1, x2, y2;
	
	        x1 = (int) (x_startPoint * zoom + 0.5);
	        x2 = (int) (x_endPoint * zoom + 0.5);
	        y1 = (int) (y_startPoint * hRes + 0.5);
	        y2 = (int) (y_endPoint * hRes + 0.5);
	
	        if (!insideImage(x1, y1, iScreenResolution, imgHeight)) {
	            return;
	        }
	
	        if (!insideImage(x2, y2, iScreenResolution, imgHeight)) {
	            return;
	        }
	
	        Rectangle area = convertToRectangle(x1, y1, x2, y2);
	
	        int startLftCoordinate = 0, i;
	        double wid = 0.00;
	
	        g.setColor(java.awt.Color.getColor("", color));
	        // A font of size 1 or less is replaced by size 2 with the same name and style, and the
	        // field keeps the replacement for later calls.
	        if (font.getSize() <= 1)
	            font = new Font(font.getName(), font.getStyle(), 2);
	        g.setFont(font);
	        counter_Pixels_Left = 0;
	
	        String str1;
	        // Raises the top edge by the font descent less half the scaled thickness: y1 200,
	        // descent 3, thickness 2, DPR 1 gives 200 - (3 - 1.25) = 198.25, truncated to 198.
	        // Text is drawn one font height below that point.
	        if(m_IsWangAnnotation)
	        	startLftCoordinate = (int)(y1 - (fontMetrics.getDescent() - (thickness * hRes + 0.5) * 0.5));
	        
	        else
	        	startLftCoordinate =  (int)(y1 - (fontMetrics.getDescent() - (thickness * DPR + 0.5F) * 0.5F));
	        int lines = 0;
	        Enumeration enum1 = this.lines.elements();
	        int lvalue;
	        while (enum1.hasMoreElements()) {
	            wid = 0.00;
	            str1 = (String) enum1.nextElement();
	            // The element just read is replaced by m_sHyperlinkName, so each pass draws the
	            // hyperlink name rather than the stored line.
	            str1 = m_sHyperlinkName;
	            lvalue = fontMetrics.getHeight();
	            g.drawString(str1, x1, startLftCoordinate + lvalue);
	            wid = wid + fontMetrics.stringWidth(str1);
	            
	            // Draws (int) hRes parallel lines, at least one, one pixel under the baseline and
	            // as wide as the drawn text. Each is drawn only while the row bottom stays above
	            // the bottom of the rectangle.
	            if (underlined == 1) {
	                i = (int) hRes;
	                if (i < 1)
	                    i = 1;
	
	                for (int ik = 0; ik < i; ik++) {
	                    if ((((startLftCoordinate) + ik + fontMetrics.getDescent()) + lvalue + lvalue * lines) < (area.y + area.height))
	                        g.drawLine(x1, ((startLftCoordinate) + ik + lvalue) + lvalue * lines + 1, x1 + (int) wid, (startLftCoordinate + ik + lvalue) + lvalue * lines + 1);
	                }
	            }
	
	            if (strikeOut == 1) {
	                i = (int) hRes;
	                if (i < 1)
	                    i = 1;
	
	                for (int ik = 0; ik < i; ik++) {
	                    // The strike line sits font height / 1.3 below the top edge, for example
	                    // 10 pixels for a height of 13, thickened downward one pixel per step.
	                    if ((((startLftCoordinate) + (int) (lvalue / 1.3)) + lvalue * lines) < (area.y + area.height))
	                        g.drawLine(x1, ((startLftCoordinate) + (int) (lvalue / 1.3)) + lvalue * lines + ik, x1 + (int) wid, (startLftCoordinate) + (int) (lvalue / 1.3) + lvalue * lines + ik);
	                }
	            }
	            lines++;
	        }
	    }

	private String getALine(String strMain) {
	        String str1 = "";
	
	        for (int i = 0; i < strMain.length(); i++) {
	            if (strMain.charAt(i) == '\u012c')
	                return str1;
	
	            str1 += strMain.charAt(i);
	        }
	        return str1;
	    }

	 public void setAnnotationAttributes(double zoom, double hRes, int iScreenResolution, int imgHeight, float DPR) {
	        // The username box is computed only for a rectangle with positive start coordinates
	        // and positive width and height. It is padded by half the thickness, at least 1:
	        // thickness 6 gives a pad of 3, shifting x and y by 1 and growing width and height by
	        // 3.
	        if ((x_startPoint > 0) && (y_startPoint > 0) && (x_endPoint - x_startPoint > 0) && (y_endPoint - y_startPoint > 0)) {
	            int i = 0;
	            Rectangle area = convertToRectangle(x_startPoint, y_startPoint, x_endPoint, y_endPoint);
	            i = thickness / 2;
	            i = (i <= 1 ? 1 : i);
	            area.x -= (i / 2);
	            area.y -= (i / 2);
	            area.width += i;
	            area.height += i;
	
	            Font f = new Font("Arial", Font.BOLD, 10);
	            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
	            // The label is right-aligned to the padded rectangle's right edge and placed just
	            // below it, measured in Arial bold 10.
	            iUsername_X_StartPoint = area.x + area.width - fm.stringWidth(getUsername());
	            iUsername_Y_StartPoint = area.y + area.height;
	            iUsername_X_EndPoint = iUsername_X_StartPoint + fm.stringWidth(getUsername());
	            iUsername_Y_EndPoint = iUsername_Y_StartPoint + fm.getHeight();
	            iUsername_Ascent = fm.getAscent();
	        }
	        
	        
	        
	        int weight1, cTemp;
	        // Runs before strLine is replaced below, so textString reflects the previous strLine
	        // with separators turned into newlines.
	        textString = strLine.replace('\u012c', '\n');
			
	try {
            char ch;

            // A nonzero textWidth becomes the target width for fitting and skips the width-table
            // download.
            if(textWidth != 0)
                use_INI_File_For_Text_Width = true;
            else
                use_INI_File_For_Text_Width = false;
            
            spacePixelFlag = false;
            minimal_Length_Algo = false;
            font_match_found = false;
            pixels_Adjusted_Char = 0;
            pixels_Adjusted_Space = 0;
            number_Of_Pixels_Adjusted = 0;
            pixel_Spaces_Left = 0;
            pixels_Remaining = 0;
            counter_Pixels_Left = 0;

            lines = new Vector();

            String tempFontName = strFontName;
            weight1 = 0;

            strLine = strText;
            lines.addElement(strText);

            fColor = new Color(fontColor);
            counter_Pixels_Left = 0;


            // Looks for an exact name match among the toolkit's font names first.
            String[] fontList = Toolkit.getDefaultToolkit().getFontList();

            for (int i = 0; i < fontList.length; i++) {
                if (fontList[i].equals(tempFontName)) {
                    font_match_found = true;
                    break;
                }
            }

            // Maps common family names onto the first matching installed name in list order. Times
            // and names starting with Serif or Sans go to a Serif entry, and Courier goes to
            // Monospaced. Helvetica, Monospaced and Dialog names match only themselves.
            if(!font_match_found) {
                for (int i = 0; i < fontList.length; i++) {
                    if (( fontList[i].startsWith("Serif") ) && (tempFontName.startsWith("Times"))) {
                        tempFontName = fontList[i];
                        font_match_found = true;
                        break;
                    }
                    else if(( fontList[i].compareTo("Monospaced") == 0 ) && (tempFontName.compareTo("Courier") == 0)){
                        tempFontName = fontList[i];
                        font_match_found = true;
                        break;
                    }
                    else if(( fontList[i].startsWith("Serif") ) && (tempFontName.startsWith("Serif") || tempFontName.startsWith("Sans"))) {
                        tempFontName = fontList[i];
                        font_match_found = true;
                        break;
                    }
                    else if(( fontList[i].compareTo("Helvetica") == 0 ) && (tempFontName.compareTo("Helvetica") == 0)) {
                        tempFontName = fontList[i];
                        font_match_found = true;
                        break;
                    }
                    else if(( fontList[i].compareTo("Monospaced") == 0 ) && (tempFontName.compareTo("Monospaced") == 0)) {
                        tempFontName = fontList[i];
                        font_match_found = true;
                        break;
                    }
                    else if(( fontList[i].startsWith("Dialog") ) && (tempFontName.startsWith("Dialog"))) {
                        tempFontName = fontList[i];
                        font_match_found = true;
                        break;
                    }
                }
            }

            // Style is a sum of AWT flags: weight 700 with italic 1 gives BOLD + ITALIC, which is
            // 3.
            if (weight == 700)
                weight1 = Font.BOLD;

            if ((italic == 1) || (italic == 255))
                weight1 += Font.ITALIC;

            // Height is scaled by the device pixel ratio and truncated: height 10 at DPR 1.25
            // gives size 12.
            fontSize = (int) (long) (height * DPR);

            cTemp = (int) (textWidth * DPR);
            
            
			// Small Dialog sizes switch to the name TimesRoman, which also feeds the matched-font
			// branch below.
			if (tempFontName.startsWith("Dialog") && fontSize < 9)
				tempFontName = new String("Times" + "Roman");

            if(font_match_found) {
                font = new Font(tempFontName, weight1, fontSize);
                fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

            }


            if(!font_match_found) {

                // Builds the URL as urlstartingName + "Fonts/" + the uppercased first letter of
                // the OS name + "_" + the font name with spaces as underscores + ".zip". OS
                // "Linux" and font "Arial Narrow" give Fonts/L_Arial_Narrow.zip. Only the first
                // zip entry is read, and any exception leaves charWidths unchanged.
                if (!(use_INI_File_For_Text_Width)) {
                    try {
                        String pathString = java.lang.System.getProperty("os.name");
                        String str2 = urlstartingName + "Fonts/";
                        char firstChar = (Character.toUpperCase(pathString.charAt(0)));
                        String str1 = strFontName.replace(' ', '_') + ".zip";


                        str1 = firstChar + "_" + str1;

                        String str3 = str2 + str1;

                        URL fontFileURL = new URL(str3);

                        URLConnection urlc = fontFileURL.openConnection();
                        InputStream is = urlc.getInputStream();

                        ZipInputStream zin = new ZipInputStream(is);
                        ByteArrayOutputStream bin = new ByteArrayOutputStream();


                        zin.getNextEntry();
                        int i;
                        byte b[] = new byte[1028];
                        while ((i = zin.read(b)) > 0) {
                            bin.write(b, 0, i);
                        }
                        byte fmRawData[] = bin.toByteArray();
                        is = null;
                        bin = null;

                        charWidths = unZipFontFileParser(fmRawData);
                    } catch (FileNotFoundException e) {
                    } catch (Exception e) {}
                }


                int index = 0, j = 0;
                double initWidth = 0;
                // Measures strLine in every listed font except the last, at the current style and
                // size. Each width drops one separator-character width per line beyond the first:
                // three lines subtract two.
                int stringLengthX[] = new int[fontList.length - 1];

                for (int i = 0; i < fontList.length - 1; i++) {
                    font = new Font(fontList[i], weight1, fontSize);
                    fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

                    j = linesOfText - 1;
                    if (j < 0)
                        j = 0;

                    stringLengthX[i] = fontMetrics.stringWidth(strLine);
                    stringLengthX[i] -= j * fontMetrics.charWidth((int) '\u012c');
                }


                if (use_INI_File_For_Text_Width)
                    initWidth = cTemp;
                else {
                    // Characters with codes outside 1 to 254 add nothing to the table-based target
                    // width.
                    if (charWidths != null) {
                        for (int i = 0; i < strLine.length(); i++) {
                            ch = strLine.charAt(i);
                            if (ch <= 0 || ch >= 255)
                                continue;
                            initWidth += (charWidths[ch] * 0.1) * (float) fontSize;
                        }

                    } else {
                        font = new Font(fontList[0], weight1, fontSize);
                        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

                        int j2 = linesOfText - 1;
                        if (j2 < 0)
                            j2 = 0;

                        initWidth = fontMetrics.stringWidth(strLine);
                        initWidth -= (j2 * fontMetrics.charWidth((int) '\u012c'));

                        // With no width table, the target is the first listed font's own width, so
                        // the search below tends to stay near that font.
                        minimal_Length_Algo = true;
                    }
                }

                int diff;
                double tempDiff;

                // pick the installed font whose width is closest to the target width
                diff = (int) initWidth;
                // Because the test uses <=, a tie goes to the later font. Starting diff at the
                // target width limits candidates to fonts within that distance.
                for (int i = 0; i < stringLengthX.length; i++) {
                    if (Math.abs((int) initWidth - stringLengthX[i]) <= diff) {
                        diff = Math.abs((int) initWidth - stringLengthX[i]);
                        index = i;
                    }
                }

                tempDiff = (int) initWidth;
                j = fontSize;
                diff = (int) initWidth;

                // Grows the size when the closest font is narrower than the target,
                // and shrinks it otherwise.
                int increasingSize = (initWidth > stringLengthX[index]) ? 1 : 0;

                // step the size until the width difference stops shrinking, then step back once;
                // a width that is zero after a step stays zero at every size and ends the steps
                while (tempDiff <= diff && (j == fontSize || stringLengthX[index] != 0)) {
                    diff = (int) tempDiff;
                    if (increasingSize != 0)
                        j++;
                    else
                        j--;

                    font = new Font(fontList[index], weight1, j);
                    fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
                    stringLengthX[index] = fontMetrics.stringWidth(strLine);

                    int j1 = linesOfText - 1;
                    if (j1 < 0)
                        j1 = 0;

                    stringLengthX[index] -= (j1 * fontMetrics.charWidth((int) '\u012c'));

                    tempDiff = Math.abs((int) initWidth - stringLengthX[index]);
                }

                // Returns to the last size before the difference grew. For a target of 100
                // starting from 90 at size 12, sizes 13, 14 and 15 give 96, 103 and 110. The loop
                // stops after 15 and the size settles on 14.
                if (increasingSize != 0)
                    j--;
                else
                    j++;

                font = new Font(fontList[index], weight1, j);

                fontSize = j;
                fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
            }
        } catch (Throwable e) {
        }
    }



    /**
     * Skips the first four bytes, since the pre-increment reads from index 4, then reads 256
     * groups of four ASCII digits, so data needs at least 1028 bytes. The group "0550" gives 5 +
     * 50/100 = 5.5. A non-digit throws NumberFormatException, which the caller's catch absorbs.
     */
    private float[] unZipFontFileParser(byte data[]) {

        float charvalue[] = new float[256];

        int counter = 3;

        // each entry is four digit characters: two for the integer part, two for hundredths
        for (int i = 0; i < 256; i++) {
            String s1 = "";

            s1 = s1 + (char) data[++counter];
            s1 = s1 + (char) data[++counter];


            String s3 = "";

            s3 = s3 + (char) data[++counter];
            s3 = s3 + (char) data[++counter];

            charvalue[i] = (float) (Integer.parseInt(s1) + ((float) Integer.parseInt(s3) / 100.00f));
        }
        return charvalue;
    }

    /**
     * Adds pixels_Adjusted_Char per character and pixels_Adjusted_Space per space only while
     * counter_Pixels_Left is below the absolute adjustment budget. The counter persists across
     * calls, so the budget is shared. With the budget at 0, as setAnnotationAttributes leaves it,
     * the result is plain stringWidth.
     */
    private int lengthOfString(String strText, FontMetrics fontMetrics) {
        int accumulatedLength = fontMetrics.stringWidth(strText);

        if (counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted)) {
            accumulatedLength += pixels_Adjusted_Char * strText.length();
            counter_Pixels_Left += pixels_Adjusted_Char * strText.length();
        }

        for (int i = 0; i < strText.length(); i++) {
            if (strText.charAt(i) == ' ') {
                if (counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted)) {
                    // For a ±1 character and ±2 space adjustment, each space moves only 1 pixel in
                    // the sign of the space adjustment.
                    if ((Math.abs(pixels_Adjusted_Char) == 1) && (Math.abs(pixels_Adjusted_Space) == 2)) {
                        if (pixels_Adjusted_Space < 0) {
                            accumulatedLength--;
                            counter_Pixels_Left++;
                        } else {
                            accumulatedLength++;
                            counter_Pixels_Left++;
                        }
                    } else {
                        accumulatedLength += pixels_Adjusted_Space;
                        counter_Pixels_Left += pixels_Adjusted_Space;
                    }
                }
            }
        }
        return accumulatedLength;
    }

    /**
     * Same budgeted adjustment for one character, but in the ±1/±2 case a space advances the
     * counter by 2, using up the budget twice as fast as the string version.
     */
    private int lengthOfString(char character, FontMetrics fontMetrics) {
        int charWidth = fontMetrics.charWidth(character);

        if (counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted)) {
            charWidth += pixels_Adjusted_Char;
            counter_Pixels_Left += pixels_Adjusted_Char;
        }

        if (character == ' ') {
            if (counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted)) {
                if ((Math.abs(pixels_Adjusted_Char) == 1) && (Math.abs(pixels_Adjusted_Space) == 2)) {
                    if (pixels_Adjusted_Space < 0) {
                        charWidth--;
                        counter_Pixels_Left++;
                    } else {
                        charWidth++;
                        counter_Pixels_Left++;
                    }
                    counter_Pixels_Left++;
                } else {
                    charWidth += pixels_Adjusted_Space;
                    counter_Pixels_Left += pixels_Adjusted_Space;
                }
            }
        }
        return charWidth;
    }

    /**
     * Sums table widths scaled by fontSize. For italic text it subtracts 0.01 times fontSize for
     * every character, including those outside the table range: 0.2 per character at size 20.
     */
    private double lengthOfString(String s, float[] charWidths) {
        char ch;
        double actualLength = 0;

        for (int i = 0; i < s.length(); i++) {
            ch = s.charAt(i);
            if ((ch > 0) && (ch < 255))
                actualLength += (charWidths[ch] * 0.1) * fontSize;

            if ((italic == 1) || (italic == 255))
                actualLength -= (0.01 * fontSize);
        }
        return actualLength;
    }

    private double lengthOfString(char character, float[] charWidths) {
        double actualLength = 0;
        char ch;
        ch = character;
        if ((ch > 0) && (ch < 255))
            actualLength += (charWidths[ch] * 0.1) * fontSize;
        if ((italic == 1) || (italic == 255))
            actualLength -= (0.01 * fontSize);

        return actualLength;
    }

    /**
     * Adds each character's individual width; an empty string gives 0.
     */
    private int lengthInJava(FontMetrics fontMetrics, String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += fontMetrics.charWidth(s.charAt(i));

        }
        return length;
    }

    /**
     * Counts only the space character, not tabs or other whitespace.
     */
    private int no_Of_Spaces(String strText) {
        int count = 0;
        for (int i = 0; i < strText.length(); i++) {
            if (strText.charAt(i) == ' ') {
                count++;
            }
        }
        return count;
    }

}

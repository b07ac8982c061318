package com.garlevel.niplj.codec.html;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

/**
 * <P>
 * Class which renders an HTML <code>InputStream</code> onto an image. A HTML
 * file is a bit of a contradiction here, as it is a markup language, not a
 * direct descriptive language. A markup language has many advantages over a
 * descriptive language, but <EM>standard</EM> layout and formatting
 * information is not garanteed.
 * </P>
 *
 * <P>
 * In spite of this, specific programs tend to respond in specific ways to
 * specific tags, and the end result will be similar to what the original
 * author intended. Only style classes, images, headings and DIV positions
 * are handled.
 * </P>
 */

public class HTMLDecoder {

    /**
     * The attached <code>InputStream</code>.
     */
    private InputStream m_HTML_InputStream;

    /**
     * The image (screen) produced by the Decoder.
     */
    private HTMLDisplay m_Display;

    /**
     * The <code>Enumeration</code> for parsing the
     * <code>InputStream</code>.
     */
    private Enumeration m_enum;

    /**
     * The Current Complete Tag.
     */
    private String m_CurrentCompleteTag;

    /**
     * the entire URL for the current page
     */
    private URL m_CurrentPage;

    /**
     * The Temporary Data Buffer to use when reading from the
     * <code>InputStream</code>.
     */
    private byte[] m_bDataBuffer = new byte[500];

    /**
     * The Vector which holds all of the StyleClasses.
     */
    private java.util.Vector m_StyleClassVector = new java.util.Vector();

    /**
     * The current X position to send data to.
     */
    private int m_iCurrentXPosition;

    /**
     * The Current Y position to send data to.
     */
    private int m_iCurrentYPosition;

    /**
     * The index of the StyleClass currently in use.
     */
    private int m_iClassPosition;

    private String m_sCodeBase;

    /**
     * Constructor.
     * 
     * @param param
     *            the HTML decode params
     * @param in
     *            the input stream
     * @param codebase
     *            the source URL of the applet
     * @throws Exception 
     *             error
     */

    public HTMLDecoder(HTMLDecodeParam param, InputStream in, String codebase)
            throws Exception {

        m_HTML_InputStream = in;

        // find the container we are going to draw it on
        Container container = param.getContainer();

        m_sCodeBase = codebase;

        // keep only the host part of the codebase
        String codebaseLower = codebase.toLowerCase(); // avoid case comparisons
        // Keeps everything after the first "//" so the scheme is dropped; a codebase without "//"
        // gives indexOf -1, and the +2 then cuts the first character instead.
        String temp = codebaseLower.substring(codebaseLower.indexOf("//") + 2,
                codebaseLower.length());

        m_sCodeBase = "http://"
                + temp.substring(0, temp.indexOf("/") + 1);

        // Adjust For Image Size
        Rectangle dim = container.getBounds();

        // The display is 10 pixels narrower than the container's bounds; a container narrower than
        // 10 pixels gives a negative width.
        m_Display = new HTMLDisplay(dim.width-10);
        // the display is added with empty bounds
        m_Display.setBounds(0, 0, 0, 0);
        // The display must be added to the container before decode(), since the MediaTracker in
        // handleImage() is built on it.
        container.add(m_Display);
        container.setBackground(Color.white);
    }

    /**
     * Decode the HTML page.
     * 
     * @return Image the displayed on the Decoder <code>HTMLDisplay</code>
     *         screen.
     * @throws Exception
     *             exception as a result of the decode
     */

    public Image decode() throws Exception {

        // Any parse or drawing failure ends processing here and is thrown to the caller.
        m_enum = new com.quiotix.html.parser.HtmlParser(m_HTML_InputStream)
                .ElementSequence().elements();
        displayHTML();

        m_Display.paint();
        return m_Display.getImage();
    }

    /**
     * After the <code>Enumeration</code> has been parsed, it must now be
     * displayed onto the screen.
     */

    private void displayHTML() {

        // may throw exceptions, which decode() passes on
        while (m_enum.hasMoreElements()) {


            com.quiotix.html.parser.HtmlDocument.HtmlElement element = (com.quiotix.html.parser.HtmlDocument.HtmlElement) m_enum
                    .nextElement();

            // Elements are classified by the suffix of their class name, so "TagBlock" must be
            // tested before "Tag", which it also ends with.
            String HTML_Element = element.getClass().toString();

            if (HTML_Element.endsWith("TagBlock")) {

                // this is a block of code, most commonly the head section.
                // style classes are parsed by hand here.

                // Enumerate through the TagBlock Elements
                Enumeration TagsInTagBlock = ((com.quiotix.html.parser.HtmlDocument.TagBlock) element).body
                        .elements();

                while (TagsInTagBlock.hasMoreElements()) {

                    // get the next element, check if that's what we're looking
                    // for
                    com.quiotix.html.parser.HtmlDocument.HtmlElement next = (com.quiotix.html.parser.HtmlDocument.HtmlElement) TagsInTagBlock
                            .nextElement();
                    String NextElement = next.getClass().toString();

                    if (NextElement.endsWith("Text")) {
                        // text inside the block holds the style definitions,
                        // so send it off for processing
                        m_CurrentCompleteTag = next.toString().trim();

                        // run though this tag until it's finished

                        int count = -1;

                        // Each pass cuts one "selector { ... }" definition off the front of the
                        // text, up to one character past its closing brace, until no "}" is left.
                        while ((count = m_CurrentCompleteTag.indexOf("}")) != -1) {
                            // create a temporary String to hold the information referencing this class..
                            String TempCompleteTag = m_CurrentCompleteTag.toLowerCase();

                            // cut this class def off, the rest may contain
                            // another class def..
                            if ((count + 2) < m_CurrentCompleteTag.length()) {
                                // The lowercase copy is cut at the same index as the original,
                                // which holds because both strings have the same length.
                                TempCompleteTag = TempCompleteTag.substring(0, count + 2);
                                m_CurrentCompleteTag = m_CurrentCompleteTag.substring(count + 2);

                            } else {
                                // When the brace is at or near the end, the whole remainder is
                                // used as this definition and the loop ends.
                                m_CurrentCompleteTag = "";
                            }

                            // is the correct information and class defined?
                            // it needs both a '{' and a '.'
                            int FirstBrace = TempCompleteTag.indexOf("{");
                            // A definition without a "." (an element selector such as "body {") is
                            // skipped; only class selectors become style classes.
                            int FirstDot = TempCompleteTag.indexOf(".");

                            // are we sure that this is a Class?
                            if (((FirstBrace == -1) ? false : true)
                                    & ((FirstDot == -1) ? false : true)
                                    & (FirstDot < FirstBrace)) {
                                // The name runs from just after the first dot to the first brace,
                                // trimmed, e.g. ".title {" gives "title".
                                String classname = TempCompleteTag.substring(FirstDot + 1, FirstBrace).trim();
                                StyleClass CurrentStyleClass = generateClass(TempCompleteTag, classname);
                                // Classes are kept in document order, and handleClassTag() picks
                                // the first with a matching name, so an earlier definition wins
                                // over a later one with the same name.
                                m_StyleClassVector.addElement(CurrentStyleClass);
                            }
                        }

                    } // end of if

                } // end of while (got all stylesheet codes)

            } // end of object Tagblock

            else if (HTML_Element.endsWith("Tag")) // that is, it's not actually
            // any text.. text is put into
            // the 'text' object type.
            {
                // trimTag() also stores the full tag in m_CurrentCompleteTag, which the handlers
                // below read, so it must run before them. End tags give negative codes and fall to
                // the default case.
                switch (trimTag(element.toString())) {
                case 11: // image
                    handleImage();
                    break;

                case 14: // Heading 1 (try find the class name)
                    handleClassTag();
                    break;

                case 15: // Heading 2 (try find the class name)
                    handleClassTag();
                    break;

                case 16: // Heading 3 (try find the class name)
                    handleClassTag();
                    break;

                case 17: // Heading 4 (try find the class name)
                    handleClassTag();
                    break;

                case 18: // Heading 5 (try find the class name)
                    handleClassTag();
                    break;

                case 19: // Heading 6 (try find the class name)
                    handleClassTag();
                    break;

                case 29: // DIV (take the position)
                    handleDIV();
                    break;

                default:
                    break;

                } // end of switch

            } else if (HTML_Element.endsWith("Text")) // The Element is just text
            {

                // Text is drawn in the class chosen by the most recent heading tag. Before any
                // heading, index 0 is used, so the first defined class acts as the default; with
                // no classes defined, elementAt throws and decoding stops.
                String str = handleSpecialChars(element.toString()); // will
                // replace &nbsp; etc..

                // load the styleclass that was given to us,
                // its font and its color.
                // remember that the m_iClassPosition holds the current class to
                // use.

                StyleClass Current = (StyleClass) m_StyleClassVector.elementAt(m_iClassPosition);

                // get the font
                Font f = Current.getFont();

                // and get it's color.
                Color c = Current.getColor();

                // and draw onto it.
                m_Display.drawString(str, m_iCurrentXPosition, m_iCurrentYPosition, f, c);

                // set the new position for next draw.
                FontMetrics FM = m_Display.getFontMetrics(f);
                // Only X advances, so text runs on one line until a DIV sets a new position.
                m_iCurrentXPosition += FM.stringWidth(str);

            }

        } // end of while Enumeration...

    }

    /**
     * Reads the six hex digits after the first "#", e.g. "#ff8000" gives (255, 128, 0). Short or
     * invalid digits, or no "#", give null.
     */
    private Color decodeColor(String in) {
        // finds the color
        int hash = (in == null) ? -1 : in.indexOf("#");

        if (hash != -1) {
            String hex = in.substring(hash + 1);
            int r = 0, g = 0, b = 0;
            try {
                // Characters after the sixth are ignored.
                r = Integer.parseInt(hex.substring(0, 2), 16);
                g = Integer.parseInt(hex.substring(2, 4), 16);
                b = Integer.parseInt(hex.substring(4, 6), 16);
                return new Color(r, g, b);
            } catch (Throwable e) {
            }

        }

        return null;
    }

    /**
     * Positions are whole-number pixel values only: "left: 40" sets X to 40, while a value with a
     * unit such as "40px" fails to parse and the previous position is kept.
     */
    private void handleDIV() {

        // take the left and top position of the DIV
        String TempCurrentCompleteTag = m_CurrentCompleteTag.toLowerCase();

        // A missing key gives null, which parseInt rejects with NumberFormatException, so the
        // position is kept.
        String temp = returnValue(TempCurrentCompleteTag, "left", ':', (char) 0);
        try {
            m_iCurrentXPosition = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }

        temp = returnValue(TempCurrentCompleteTag, "top", ':', (char) 0);
        try {
            m_iCurrentYPosition = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Changes the class for all text that follows, not only text inside this heading.
     */
    private void handleClassTag() {
        // Is there a Class="this" in this tag?

        String TempCurrentCompleteTag = m_CurrentCompleteTag.toLowerCase();
        // returnValue() lowercases the key itself, so "Class" matches "class=".
        String ClassName = returnValue(TempCurrentCompleteTag, "Class", '=', '\"');

        // we now have the name of a Class, next we'll scan the
        // Class Vector for this class..
        for (int x = 0; x < m_StyleClassVector.size(); x++) {
            // Names are compared ignoring case.
            if (((StyleClass) m_StyleClassVector.elementAt(x)).getName().equalsIgnoreCase(ClassName)) {
                // aha, a match!
                // position to use now equals to
                m_iClassPosition = x;
                // The first match wins.
                return; // Done!
            }
        }

        // if the element wasn't found, we'll now assume
        // that the first defined class, the default, should be used.
        m_iClassPosition = 0; // Done

    }

    /**
     * The image is loaded synchronously and drawn at the current position without moving it.
     */
    private void handleImage() {
        // width
        int Width = -1;
        int Height = -1;

        // get the width of this image...
        String temp = returnValue(m_CurrentCompleteTag, "width", '=', '\"');
        if (temp != null) {
            try {
                // parse for an integer
                Width = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                // not specified
                Width = -1;
            }
        }

        // get it's height...
        temp = returnValue(m_CurrentCompleteTag, "height", '=', '\"');
        if (temp != null) {

            try {
                Height = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                // not specified
                Height = -1;
            }
        }

        // get the src="aa.gif" option.
        // there is no case for ""w/o src= option, so we'll have to hope
        // that one is provided

        URL uSource = null;
        // A missing src gives null, and the indexOf call then throws out of displayHTML(), which
        // stops decoding.
        String source = returnValue(m_CurrentCompleteTag, "src", '=', '\"');
        // here be either a path sub/sub/image.gif, /image.gif,
        // or a full address

        // if it contains http, it is used as it is,
        // otherwise it is appended to the codebase
        try {

            // Any source containing "http", even in its path, is treated as a full address.
            if (source.indexOf("http") != -1) {
                // we have a full address
                uSource = new URL(source);
                String protocol = uSource.getProtocol();
                // Other schemes such as "file" or "ftp" are dropped, and uSource stays null.
                if (!"http".equalsIgnoreCase(protocol)
                        && !"https".equalsIgnoreCase(protocol)) {
                    // only web addresses are loaded
                    uSource = null;
                }

            } else {
                // it does not contain an address
                // so it has a relative directory structure:
                uSource = new URL(m_sCodeBase + source);

            }
        } catch (MalformedURLException e) {
        }

        // A null uSource still reaches getImage() below, and any exception there leaves myImage
        // null so nothing is drawn.
        Image myImage = null;

        try {

            myImage = Toolkit.getDefaultToolkit().getImage(uSource);
            // now, wait for the image to load, to get the height and width
            MediaTracker tracker = new MediaTracker(m_Display);

            tracker.addImage(myImage, 0);

            // Blocks until loading ends or fails. A failed load still returns an image object,
            // whose size is then -1 and is replaced by the 10-pixel fallback below.
            tracker.waitForID(0);
        } catch (java.lang.Exception e) {
            myImage = null;
        }

        // if it couldn't be loaded, nothing is drawn
        if (myImage != null) {

            // check if there's a height set, and the height we have
            if (Height <= 0) {
                // A size given in the tag takes priority; the image's own size is used only when
                // none was given.
                Height = myImage.getHeight(null);
            }

            if (Width <= 0) {
                Width = myImage.getWidth(null);
            }

            // Falls back to 10x10 when neither the tag nor the image supplies a size.
            if (Height <= 0) {
                Height = 10;
            }

            if (Width <= 0) {
                Width = 10;
            }

            // draw the image at the current position
            m_Display.drawImage(myImage, m_iCurrentXPosition, m_iCurrentYPosition, Width, Height);

        }

    }

    private String handleSpecialChars(String str) {

        // Each loop re-scans from the start after a replacement. "&nbsp;" is replaced by a plain
        // space, and the step to skip is the entity's length, e.g. 6 here, 4 for "&gt;".
        int Pos = str.indexOf("&nbsp;");
        while (Pos != -1) {
            // yes it has a non-breaking space in it.
            // so we'll get rid of it.
            String start = str.substring(0, Pos);
            String end = str.substring(Pos + 6);
            str = start + " " + end;

            Pos = str.indexOf("&nbsp;");

        }

        //  >......
        Pos = str.indexOf("&gt;");
        while (Pos != -1) {
            // replace the greater-than entity
            String start = str.substring(0, Pos);
            String end = str.substring(Pos + 4);
            str = start + ">" + end;

            Pos = str.indexOf("&gt;");

        }

        //  <......
        Pos = str.indexOf("&lt;");
        while (Pos != -1) {
            // replace the less-than entity
            String start = str.substring(0, Pos);
            String end = str.substring(Pos + 4);
            str = start + "<" + end;

            Pos = str.indexOf("&lt;");

        }

        //  quot
        Pos = str.indexOf("&quot;");
        while (Pos != -1) {
            // replace the quote entity
            String start = str.substring(0, Pos);
            String end = str.substring(Pos + 6);
            str = start + "\"" + end;

            Pos = str.indexOf("&quot;");

        }

        //  apostrophe
        Pos = str.indexOf("&#39;");
        while (Pos != -1) {
            // replace the apostrophe entity
            String start = str.substring(0, Pos);
            String end = str.substring(Pos + 5);
            str = start + "'" + end;

            Pos = str.indexOf("&#39;");

        }

        return str;
    }

    /**
     * Removes text formatting tags, in preparation for receiving a constant.
     * 
     * @param str
     *            tag to trim
     * @return int tag code, negative for an end tag.
     */

    private int trimTag(String str) {
        // Returns the tag code, negated for an end tag, e.g. "</div>" gives the negated DIV code.
        boolean EndTag = false;
        str = str.trim();
        // Side effect: stores the trimmed tag for the handlers that run after this.
        m_CurrentCompleteTag = str;

        // the str should look something like this:

        // <TAG>
        // </TAG>

        String temp;

        // is it an end tag?
        if (str.startsWith("</")) {
            // </TAG>
            EndTag = true;
        } else {
            EndTag = false;
        }

        // remove the tag signifiers
        if (EndTag) {
            temp = str.substring(2);
        } else {
            temp = str.substring(1);
        }

        // get rid of the other trailing >
        temp = temp.trim();
        int n = temp.indexOf(" ");
        if (n == -1) {
            // With no attributes the name runs up to the closing ">", e.g. "div>" gives "div".
            // Text without ">" would lose its last character.
            n = temp.length() - 1;
        }

        // HTMLDefs maps the name to the codes used in the switch in displayHTML().
        int iTAG = HTMLDefs.getCode(temp.substring(0, n));

        // remember if we have an end tag.
        if (EndTag) {
            iTAG *= -1;
        }

        return iTAG;
    }

    /**
     * Returns the value following the given key and start delimiter,
     * up to the end delimiter if one is given.
     * 
     * @param completetag
     *            string to search through
     * @param key
     *            name of the value to look for
     * @param startdelim
     *            separator between the key and the value
     * @param enddelim
     *            optional value as a seperator, 0 for none
     * @return string - value requested
     */
    private String returnValue(String completetag, String key, char startdelim,
            char enddelim) {

        // the key is searched case insensitively, the value keeps its case.
        String lowerTag = completetag.toLowerCase();
        // Only the first occurrence of the key counts, even inside another word, e.g. "size" also
        // matches inside "font-size".
        key = key.toLowerCase();

        int SrcPos = 0;
        if ((SrcPos = lowerTag.indexOf(key)) != -1) {

            // get all text from here to the next ; or the last quote

            String temp = completetag.substring(SrcPos + key.length());
            // The value ends at the next ";", or else at the last double quote after the key,
            // or else at the next closing brace.
            int xpos = temp.indexOf(";");
            if (xpos == -1) {
                xpos = temp.lastIndexOf("\"");
            }
            if (xpos == -1) {
                xpos = temp.indexOf("}");
            }
            if (xpos == -1) {
                xpos = temp.length();
            }

            // With none of these, the value runs to the end of the text.
            temp = completetag.substring(SrcPos + key.length(), SrcPos + key.length() + xpos);

            temp = temp.trim(); // get rid of spaces..

            // An empty value makes charAt throw StringIndexOutOfBoundsException; a missing start
            // delimiter returns null.
            if (temp.charAt(0) == startdelim) // we have found an occurence
            {
                temp = temp.substring(1); // get rid of the startdelim char
                temp = temp.trim(); // in case there's spaces, get rid of them..
                if (enddelim == (char) 0) // we are not passing an enddelim
                {
                    // return what's in temp
                    return temp;
                } else if (temp.charAt(0) == enddelim) // we have an enddelim, and
                // temp starts with it..
                {
                    // return the bit 1 char forwards in temp
                    temp = temp.substring(1);
                    // we want contents up until the next enddelim..
                    xpos = temp.indexOf(enddelim);
                    if (xpos != -1) {
                        // The value is taken between the quotes, e.g. src="a.gif" gives a.gif.
                        return temp.substring(0, xpos);
                    } else {
                        return temp;
                    }

                }
            }
        }

        return null;

    }

    /**
     * Closes the stream only when the decoder is finalized, not after decode().
     */
    public void finalize() {
        try {
            m_HTML_InputStream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        m_enum = null;
    }

    /**
     * Generates a StyleClass Object from the information tag
     * 
     * @param tagname
     *            name of tag to grab style class from.
     * @param classname
     *            name of style class to return with data from this method.
     * @return StyleClass - styleclass generated.
     */

    private StyleClass generateClass(String tagname, String classname) {

        // here, we'll get the Style Information for text.
        /*
         * First, we need to find the size of the font it should have, given in points.
         */

        int proportion = 10;
        // A missing key gives null, and each lookup below then keeps its default.
        String temp;

        temp = returnValue(tagname, "Size", ':', (char) 0);

        int start = 0;
        int end = 0;

        if (temp == null) {
            temp = "";
        }

        // find the pt;
        end = temp.indexOf("pt");
        if (end == -1) {
            end = temp.length();
        }

        // get the size
        temp = temp.substring(start, end);
        // now convert it to an int
        try {
            // A value not in whole points fails this parse and gets the default.
            proportion = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            proportion = 10; // default text size
        }

        // points to pixels: 4/3 of the given size
        proportion = (4 * proportion) / 3;

        /*
         * Second, we need to attain what kind of font it should be..
         */

        temp = returnValue(tagname, "Family", ':', (char) 0);
        String FontName;

        // "Times New Roman" is mapped to the java font name
        start = (temp == null) ? -1 : temp.indexOf("times new roman");

        // Any family other than Times New Roman is passed to Font as written, in lowercase.
        FontName = temp;

        if (start != -1) {
            FontName = "TimesRoman";
        }

        /*
         * Third, is it italicised, and what is it's font weight (0-900);
         */
        temp = returnValue(tagname, "weight", ':', (char) 0);
        int FontWeight;
        try {
            FontWeight = Integer.parseInt(temp);

        } catch (NumberFormatException e) {
            // 400 is normal weight; any other parsed value, even a lighter one such as 100, gives
            // bold.
            if ("bold".equalsIgnoreCase(temp)) {
                FontWeight = 700;
            } else {
                FontWeight = 400;
            }
        }

        temp = returnValue(tagname, "style", ':', (char) 0);
        boolean italic = false;
        if ("italic".equalsIgnoreCase(temp)) {
            italic = true;
        }

        /*
         * Last, what colour should this text be?
         */

        temp = returnValue(tagname, "color", ':', (char) 0);
        java.awt.Color Textcolor = decodeColor(temp);

        // now we can define the font it SHOULD be using..

        int FontStyle = Font.PLAIN;

        // it's got to be one of 4 styles..
        if (FontWeight == 400) {
            // it's NORMAL..
            if (italic) {
                FontStyle = Font.ITALIC;
            } else {
                FontStyle = Font.PLAIN;
            }

        } else {
            // any other weight is bold
            if (italic) {
                FontStyle = Font.ITALIC + Font.BOLD;
            } else {
                FontStyle = Font.BOLD;
            }
        }

        // Sizes are converted from points to pixels, e.g. 12pt gives (4*12)/3 = 16.
        Font font = new Font(FontName, FontStyle, proportion);

        // The colour is null when the definition has no valid "#rrggbb" value.
        return (new StyleClass(classname, font, Textcolor));

    }

}

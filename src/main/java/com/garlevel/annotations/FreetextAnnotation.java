/*
 * Lays out and paints a free-text annotation (a plain text box, a sticky note, a text stamp or an
 * image stamp) onto a zoomed page image. setAnnotationAttributes must run first: it picks a font,
 * size and metrics, builds fColor, and wraps strLine into the lines vector for the current zoom.
 * drawAnnotation then uses those fields to paint a background, a border, the text, and any
 * underline or strike-out. When no installed font matches, a width budget is spread over
 * characters and spaces through shared counters, which the lengthOfString overloads read and
 * update during both wrapping and painting.
 */
package com.garlevel.annotations;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class FreetextAnnotation extends BaseAnnotations
{

	public Vector subStrings=new Vector();

	public String strLine="";						// The text of the annotation
	public int thickness;
	/**
	 * Count of segments in strLine, which are split by the char with code 300; wrapping handles
	 * this many segments, and width measurements subtract one separator width per extra segment.
	 */
	public int linesOfText;
	/**
	 * Multiplied by zoom, this gives the starting font size.
	 */
	public long height;
	public int width;
	/**
	 * Only 700 selects a bold font; every other value stays plain.
	 */
	public int weight;
	/**
	 * Either 1 or 255 adds italic style, and with table widths it also trims 0.01*fontSize from
	 * each character's width.
	 */
	public int italic;
	public int underlined;
	public int strikeOut;
	public String strFontName;
	/**
	 * Packed RGB value, turned into fColor for the text of non-stamp annotations.
	 */
	public int fontColor;

	public int stampType;
	public String strText;
	/**
	 * Target text width before zoom; a nonzero value switches on use_INI_File_For_Text_Width and
	 * sets the pixel budget used when spacing text.
	 */
	public int textWidth;
	public boolean testWidthFound;

	public String textString;
	public Font font;
	public Color fColor;
	public FontMetrics fontMetrics;

	public boolean isStickyNote;
	public boolean isTextStamp;

	public boolean m_IsWangAnnotation=false;

	public boolean isImageStamp = false;
	public int m_ImageStampFileNumber = 1;
	public Image m_ImageStampImage;
	public String m_StampFileSource = "";

	private Vector lines;
	private int fontSize;
	private boolean font_match_found;
	/**
	 * Because it is static, one setting covers every instance: true draws whole strings with plain
	 * metrics, and false draws each character with adjusted widths.
	 */
	public static boolean m_isLanguage;

	/**
	 * Holds 256 entries, one per char code, parsed from the downloaded zip; each entry is scaled
	 * by 0.1*fontSize when measuring.
	 */
	private float[] charWidths;
	private String urlstartingName;

	public Image m_Notes_Image;
	private  boolean minimal_Length_Algo;
	
	/**
	 * These are set in setAnnotationAttributes and read by the lengthOfString overloads.
	 * counter_Pixels_Left tracks how many pixels have already been added, so adjustments stop once
	 * |number_Of_Pixels_Adjusted| is reached.
	 */
	private int pixels_Adjusted_Char;
	private int pixels_Adjusted_Space;
	private int number_Of_Pixels_Adjusted;
	private int pixel_Spaces_Left;
	private int pixels_Remaining;
	private int counter_Pixels_Left;
	private boolean spacePixelFlag;
	private boolean use_INI_File_For_Text_Width;
	public boolean m_bLengthyTextStamp = false;


	public int outPrecision;
	public int clipPrecision;
	public int pitchFamily;

    public FreetextAnnotation()
    {

    }


    /**
     * A non-null notes_Image makes drawAnnotation paint only that image; starting_URL is the base
     * for the URL of the font-width zip.
     */
    public FreetextAnnotation( boolean isStickyNote, boolean isTextStamp, Image notes_Image , String starting_URL )
    {

		this.isTextStamp = isTextStamp;
		this.isStickyNote=isStickyNote;
		urlstartingName = starting_URL;

		m_Notes_Image = notes_Image;
    }


	/**
	 * Depends on font, fontMetrics, lines and fColor from an earlier setAnnotationAttributes call.
	 * The order of the checks below sets priority: a notes image, then an image stamp, then a
	 * sticky-note background, then text.
	 */
	public void drawAnnotation( Graphics g, double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight,float zoom )
	{
		/** Convert the Annotation Coordinates to Zoomed Coordinates **/
		int ZoomedXStartPoint = (int)( (double)x_startPoint * zoomFactoredX + 0.5 );
		int ZoomedXEndPoint = (int)( (double)x_endPoint * zoomFactoredX + 0.5 );
		int ZoomedYStartPoint = (int)( (double)y_startPoint * zoomFactoredY + 0.5 );
		int ZoomedYEndPoint = (int)( (double)y_endPoint * zoomFactoredY + 0.5 );

		// If either corner lies outside the loaded image, nothing at all is drawn.
		if( !insideImage( ZoomedXStartPoint, ZoomedYStartPoint, loadedImageWidth, loadedImageHeight ) )
			return;
		if( !insideImage( ZoomedXEndPoint, ZoomedYEndPoint, loadedImageWidth, loadedImageHeight ) )
			return;

		/** Set the Zoomed Annotation Actual Coordinates **/
		Rectangle zoomedDrawRect = convertToRectangle( ZoomedXStartPoint, ZoomedYStartPoint, ZoomedXEndPoint, ZoomedYEndPoint );

		if( m_Notes_Image != null )
		{
			g.drawImage( m_Notes_Image, zoomedDrawRect.x, zoomedDrawRect.y, zoomedDrawRect.width, zoomedDrawRect.height, null);
			return;
		}
		else if( isImageStamp )
		{
			/** Draw ImageStamp **/
			if( m_ImageStampImage != null)
				g.drawImage(m_ImageStampImage,zoomedDrawRect.x,zoomedDrawRect.y,zoomedDrawRect.width,zoomedDrawRect.height,null);
			return;
		}
		else if(isStickyNote)
		{
			/** Draw StickyNote **/
			g.setColor( Color.getColor("",color) );
			g.fillRect( zoomedDrawRect.x, zoomedDrawRect.y, zoomedDrawRect.width, zoomedDrawRect.height );

			g.setColor( java.awt.Color.black );

			// Each pixel of zoomed thickness draws one more inset rectangle; thickness 3 at zoom
			// 1.5 gives (int)(4.5+0.5) = 5 rectangles.
			if ((thickness > 0))
			{
				int ZoomedThickness = (int)( thickness * zoom + 0.5f );

				// Wang annotations always get a one-pixel border, whatever the zoom.
				if ( m_IsWangAnnotation )
					ZoomedThickness = 1;

				if ( (ZoomedThickness < 1) )
					ZoomedThickness = 1;

				for ( int i = 0; i < ZoomedThickness; i++ )
				{
					// Each rectangle is inset by i on all four sides, so the border grows inward.
					g.drawRect(zoomedDrawRect.x + i, zoomedDrawRect.y  + i, zoomedDrawRect.width - 2*i, zoomedDrawRect.height  - i*2 );
				}
			}

		}
		// Text stamps use the annotation color; other text uses fColor, which is built from
		// fontColor.
		if( isTextStamp )
			g.setColor( Color.getColor( "",color ) );
		else
			g.setColor( fColor );


		// Sizes of 1 or less are raised to 2 so the text stays visible.
		if( font.getSize() <= 1 )
		{
		 	font = new Font( font.getName(), font.getStyle(), 2 ) ;
		}

		g.setFont( font );
		// Resetting the budget counter makes each paint add the same adjustments that wrapping
		// added; otherwise later paints would add none.
		counter_Pixels_Left=0;
		/** Calculate the Y Position of Text Drawing **/
		int loXTextPos;
		int loYTextPos;

		// The baseline starts at the top edge, moved up by the font descent and down by half the
		// zoomed border thickness.
		if( m_IsWangAnnotation )
			loYTextPos = (int)( (double)ZoomedYStartPoint  - ( (double)fontMetrics.getDescent() - ((double)thickness * zoomFactoredX + 0.5 ) * 0.5 ) );
		else
			loYTextPos = (int)( ZoomedYStartPoint  - ( fontMetrics.getDescent() - ( thickness * zoom + 0.5f ) * 0.5f ) );


		// Sticky notes indent the text 5 pixels from the left edge.
		if( isStickyNote)
			loXTextPos = ZoomedXStartPoint + 5;
		else
			loXTextPos = ZoomedXStartPoint;

		// Non-stamp text is clipped to the box; stamp text is not clipped.
		if( !isTextStamp )
			g.setClip( zoomedDrawRect.x, zoomedDrawRect.y, zoomedDrawRect.width, zoomedDrawRect.height );

		if( !m_isLanguage )
		{
			int counter = 0;

			for( Enumeration e = lines.elements(); e.hasMoreElements();counter++ )
			{
			
				double extraSpaces = 0.0;
				String st = (String) e.nextElement();
				int fontHeight = fontMetrics.getHeight();

				if( !isTextStamp )
				{
					// When a line would reach below the box, the clip is cut off at the top of
					// that line's glyphs, so lines that do not fit are hidden rather than shown in
					// part.
					if( zoomedDrawRect.y + zoomedDrawRect.height < loYTextPos + fontHeight + fontMetrics.getDescent() + (counter)*fontHeight )
						g.setClip( zoomedDrawRect.x, zoomedDrawRect.y, zoomedDrawRect.width, loYTextPos + fontHeight + (counter)*fontHeight - fontMetrics.getAscent() - zoomedDrawRect.y );

				}
				else
				{
				
					// A stamp draws its line whole at the first baseline; extraSpaces takes its
					// width so the underline and strike-out span it.
					g.drawString( st, loXTextPos, loYTextPos + fontHeight );
					extraSpaces += fontMetrics.stringWidth( st );

				}

				if( !isTextStamp )
				{
					// The x position advances by the same widths that wrapping used, so each
					// painted line fills the width it was measured for.
					for( int i = 0; i < st.length() ; i++ )
					{
						g.drawString( st.substring( i,i+1 ), loXTextPos + (int)extraSpaces, loYTextPos + fontHeight + (counter)*fontHeight );

						if( !font_match_found && !minimal_Length_Algo )
						{
							if( use_INI_File_For_Text_Width )
								extraSpaces += lengthOfString( st.charAt(i),fontMetrics);
							else
								extraSpaces += lengthOfString( st.charAt(i),charWidths);
						}

						else
						{
							extraSpaces += fontMetrics.charWidth( st.charAt(i));
						}

					}

				}

				if ( underlined == 1 )
				{
					int overAllThickness = 1;
					int tmpThickness;

					// Extra rows follow the vertical zoom, with at least one; zoomFactoredY 2.7
					// gives 2 rows.
					tmpThickness = (int) (1f * zoomFactoredY);

					if ( tmpThickness < 1 )
						tmpThickness = 1;

					overAllThickness += tmpThickness - 1;
					for ( int i = 0; i < overAllThickness; i++ )
					{
						// Each underline row is drawn only while it stays above the bottom of the
						// box.
						if ( (loYTextPos + i + fontMetrics.getDescent() + fontHeight + (counter)*fontHeight) < (zoomedDrawRect.y + zoomedDrawRect.height) )
							g.drawLine( loXTextPos, loYTextPos + i + fontHeight + (counter)*fontHeight + 1, loXTextPos + (int)extraSpaces, loYTextPos + i + fontHeight + (counter)*fontHeight + 1 );
					}

				}

				if ( strikeOut == 1 )
				{
					int overAllThickness = 1;
					int tmpThickness;

					tmpThickness = (int) (1f * zoomFactoredY);

					if ( tmpThickness < 1 )
						tmpThickness = 1;

					overAllThickness += tmpThickness - 1;
					for ( int i = 0; i < overAllThickness; i++ )
					{
						// The strike-out sits fontHeight/1.3 below the line top; for a 13-pixel
						// line that is 10 pixels.
						if ( (loYTextPos + (int) (fontHeight / 1.3) + (counter)*fontHeight) < (zoomedDrawRect.y + zoomedDrawRect.height) )
							g.drawLine( loXTextPos,loYTextPos + (int) (fontHeight / 1.3) + (counter)*fontHeight + i, loXTextPos + (int)extraSpaces, loYTextPos + (int) (fontHeight / 1.3) + (counter)*fontHeight + i);
					}

				}
			
			}
		
		}
		else
		{
			// This mode draws whole strings and measures decorations with stringWidth, with no
			// per-character adjustment.
			int counter = 0;
			for( Enumeration e = lines.elements(); e.hasMoreElements();counter++ )
			{
				String st = (String) e.nextElement();
				int fontHeight = fontMetrics.getHeight();

				if( !isTextStamp )
				{
					if( zoomedDrawRect.y + zoomedDrawRect.height < loYTextPos + fontHeight + fontMetrics.getDescent() + counter*fontHeight )
						g.setClip( zoomedDrawRect.x, zoomedDrawRect.y, zoomedDrawRect.width, loYTextPos + fontHeight + counter*fontHeight - fontMetrics.getAscent() - zoomedDrawRect.y );

					g.drawString( st, loXTextPos, loYTextPos + fontHeight + counter*fontHeight );
				}
				else
					g.drawString( st, loXTextPos, loYTextPos + fontHeight );


				if ( underlined == 1 )
				{
					g.drawLine( loXTextPos, loYTextPos + fontHeight + counter*fontHeight + 1, loXTextPos + fontMetrics.stringWidth( st ), loYTextPos + fontHeight + counter*fontHeight + 1 );
				}

				if ( strikeOut == 1 )
				{
					g.drawLine( loXTextPos, loYTextPos + (int) (fontHeight / 1.3) + counter*fontHeight + 1, loXTextPos + fontMetrics.stringWidth( st ), loYTextPos + (int) (fontHeight / 1.3) + counter*fontHeight + 1 );
				}
			
			}
		}
	}


	/**
	 * Returns everything before the first char 300, or the whole string when none is present.
	 */
	private String getALine( String textstring )
	{
		String result = "";

		boolean textOver = false;

		for( int i = 0; ( i < textstring.length() && ( !textOver ) ); i++ )
		{
			if( textstring.charAt(i) == (char)300 )
			{
				textOver = true;
			
			}
			else
			{
				result = result + textstring.charAt(i);
			}

		}
	
		return result;
	}  



	/**
	 * Builds the username label box, then (except for image stamps) the font, metrics, color and
	 * wrapped lines for the given zoom. Every Throwable is caught and ignored, so a failure leaves
	 * whatever fields were already set.
	 */
	public void setAnnotationAttributes( double zoomFactoredX, double zoomFactoredY, int loadedImageWidth, int loadedImageHeight,float zoom )
	{
		// Only a box with a non-negative origin and positive size gets a username label; any other
		// box sets m_bLengthyTextStamp instead.
		if( (x_startPoint >= 0) && (y_startPoint >= 0) && ((x_endPoint - x_startPoint) > 0) && ((y_endPoint - y_startPoint) > 0) )
		{
			Rectangle zoomedDrawRect = convertToRectangle( x_startPoint, y_startPoint, x_endPoint, y_endPoint );
			int thickness = this.thickness / 2;

			if ( thickness <= 1 )
				thickness = 1;
			// The box grows by half the border thickness, with a floor of 1. Thickness 6 gives 3,
			// so x moves left by 1 (3/2) and the width grows by 3.
			zoomedDrawRect.x = zoomedDrawRect.x - thickness / 2;
			zoomedDrawRect.y = zoomedDrawRect.y - thickness / 2;
			zoomedDrawRect.width = zoomedDrawRect.width + thickness;
			zoomedDrawRect.height = zoomedDrawRect.height + thickness;

			Font usernameFont = new Font( "Arial", Font.BOLD, 10 );
			FontMetrics usernameFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( usernameFont );
			// The username is right-aligned under the bottom-right corner, measured in 10-point
			// bold Arial.
			iUsername_X_StartPoint =  ( zoomedDrawRect.x + zoomedDrawRect.width ) - usernameFontMetrics.stringWidth( getUsername() );
			iUsername_Y_StartPoint =  ( zoomedDrawRect.y + zoomedDrawRect.height );
			iUsername_X_EndPoint =  iUsername_X_StartPoint + usernameFontMetrics.stringWidth( getUsername() );
			iUsername_Y_EndPoint =  iUsername_Y_StartPoint + usernameFontMetrics.getHeight();
			iUsername_Ascent = usernameFontMetrics.getAscent();
		}
		else
			m_bLengthyTextStamp = true;
		
		// Image stamps need only the label box, so no font work is done for them.
		if ( isImageStamp )
			return;

		// Turns each separator into a newline for textString; strLine keeps the separators for
		// wrapping.
		textString = strLine.replace( (char)300,(char)10 );

		try
		{

			if( textWidth != 0 )
				use_INI_File_For_Text_Width = true;
			else
				use_INI_File_For_Text_Width = false;


			// Clears the spacing state left from a previous layout before it is recomputed.
			spacePixelFlag = false;
			minimal_Length_Algo = false;
			font_match_found = false;
			pixels_Adjusted_Char = 0;
			pixels_Adjusted_Space = 0;
			number_Of_Pixels_Adjusted = 0;
			pixel_Spaces_Left = 0;
			pixels_Remaining = 0;
			counter_Pixels_Left = 0;

			// Text stamps whose stampType is not 1 return before lines, fonts and metrics are
			// built here.
			if ( ((isTextStamp) && (stampType != 1)) )
			{
				return;
			}
			lines = new Vector();

			String font_to_Locate = strFontName;

			// A stamp is always a single line holding strText, and strLine becomes that text, so
			// later width measurements use it.
			if ( isTextStamp )
			{
				strLine = strText;
				lines.addElement( strText );
			}

			fColor = new Color( fontColor );
			counter_Pixels_Left = 0;
			// First tries an exact name match among the fonts the toolkit lists.
			String[] fontList = Toolkit.getDefaultToolkit().getFontList();
			for( int i = 0; i < fontList.length; i++ )
			{
				if( fontList[i].equals( font_to_Locate ) )
				{
					font_match_found = true;
					break;
				}
			}

			// If there is no exact match, the listed fonts are scanned in order, and the first
			// pair that fits any of these name rules wins.
			if( !font_match_found )
			{
			
					for( int i = 0; i < fontList.length; i++ )
					{
						if( fontList[i].startsWith( "Serif" ) && font_to_Locate.startsWith( "Times" ) )
						{
							font_to_Locate = fontList[i];
							font_match_found = true;
							break;
						}
					
						if( ( ( ( fontList[i].compareTo( "Monospaced" ) == 0 ) && ( font_to_Locate.compareTo( "Courier" ) == 0 ) ) ) )
						{
							font_to_Locate = fontList[i];
							font_match_found = true;
							break;
						}

						if( fontList[i].startsWith( "Serif" ) && ( font_to_Locate.startsWith( "Serif" ) || font_to_Locate.startsWith( "Sans" ) ) )
						{
							font_to_Locate = fontList[i];
							font_match_found = true;
							break;
						}
					
			
						if( ( fontList[i].compareTo( "Helvetica" ) == 0 ) && ( font_to_Locate.compareTo( "Helvetica" ) == 0 ) )
						{
							font_to_Locate = fontList[i];
							font_match_found = true;
							break;
						}

						if( ( ( fontList[i].compareTo( "Monospaced" ) == 0 ) && ( font_to_Locate.compareTo( "Monospaced" ) == 0 ) ) )
						{
							font_to_Locate = fontList[i];
							font_match_found = true;
							break;
						}
						if( fontList[i].startsWith( "Dialog" )&& font_to_Locate.startsWith( "Dialog" ) )
						{
							font_to_Locate = fontList[i];
							font_match_found = true;
							break;
						
						}
					}
			
			
			}

			int fontType = Font.PLAIN;
			if( weight == 700 )
				fontType = Font.BOLD;

			// Font.ITALIC equals 2, so adding 2 turns PLAIN into ITALIC and BOLD into BOLD|ITALIC.
			if( italic == 1 || italic == 255 )
				fontType += 2;



			fontSize = (int)(long)(height*zoom);

			int txtWidth = (int)( zoom * textWidth );
			int initialFontSize = fontSize;
			try
			{

			
				// Dialog fonts below size 9 are swapped for TimesRoman.
				if(font_to_Locate.startsWith("Dialog") && fontSize < 9)
				{
					font_to_Locate= new String("TimesRoman");
				}
				if( font_match_found )
				{
					font = new Font( font_to_Locate, fontType, fontSize );
					fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );
				}
				else if( !font_match_found )
				{
					// Without a target width, character widths are fetched from a zip on the
					// server; any failure is ignored and charWidths is left unchanged.
					if(!use_INI_File_For_Text_Width)
					{
						String operatingSystem = "";

						try
						{
							operatingSystem = System.getProperty("os.name");
							String fontUrl = urlstartingName + "Fonts/";
	
							// The file name is the uppercased first letter of os.name, an
							// underscore, and the font name with spaces turned into underscores;
							// for example, os.name "mac..." with font "My Font" gives
							// "M_My_Font.zip".
							char startingChar = Character.toUpperCase(operatingSystem.charAt(0));
	
							String fontFile = strFontName.replace(' ','_') + ".zip";

							String connectStr = String.valueOf(startingChar) + "_" + fontFile;

							String fileName = fontUrl + connectStr;

							URL mymu = new URL(fileName);

					
							URLConnection myConnection =  mymu.openConnection();
							InputStream inps =  myConnection.getInputStream();

							ZipInputStream zipIns = new ZipInputStream(inps);
							ByteArrayOutputStream bye = new ByteArrayOutputStream();
					
							// Only the first entry in the zip is read.
							zipIns.getNextEntry();

							byte out[] = new byte[1028];
							int len;

							while( ( len = zipIns.read(out) ) > 0 )
							{
								bye.write(out,0,len);
							}

							charWidths = unZipFontFileParser(bye.toByteArray());
						}
						catch(FileNotFoundException fnfe)
						{
						}
						catch(Exception f)
						{
						}
					
					}

					double avgLengthReq = 0;

					// Measures strLine in every listed font except the last, subtracting one
					// char-300 width per extra line so the separators are not counted.
					int[] fontLengths = new int[ fontList.length-1 ];

					for( int i = 0; i < fontList.length - 1; i++ )
					{
						font = new Font( fontList[i],fontType,fontSize );
						fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );

						fontLengths[i] = fontMetrics.stringWidth( strLine ) - ((linesOfText-1)<0?0:(linesOfText-1)) * fontMetrics.charWidth(300);
					}

				
					// The target width comes from textWidth, from the width table, or from the
					// first listed font; the last case sets minimal_Length_Algo so that plain
					// metrics are used later.
					if( use_INI_File_For_Text_Width )
						avgLengthReq = txtWidth;
					else
					{
						if( charWidths != null )
						{
							for( int i = 0; i < strLine.length(); i++ )
							{
								char in = strLine.charAt(i);
								// Only char codes 1 to 254 add to the total; all others count as
								// zero width.
								if( ( in > (char)0 ) && (in < (char)255) )
									avgLengthReq += (double)((double)charWidths[(int)in]*0.1*(double)fontSize);
							}
						}	
						else
						{
							font = new Font( fontList[0],fontType,fontSize );
							fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );
							avgLengthReq = (double)fontMetrics.stringWidth( strLine ) - ((linesOfText-1)<0?0:(linesOfText-1)) * fontMetrics.charWidth(300);
							minimal_Length_Algo = true;
						}

					}

					// Picks the font whose measured width is nearest the target; because of <=,
					// ties go to the later font.
					int closest = (int)avgLengthReq;
					int fontIndex = 0;
				
					for( int i = 0; i < fontLengths.length; i++ )
					{
						if( Math.abs((int)avgLengthReq-fontLengths[i]) <= closest )
						{
							closest = Math.abs((int)avgLengthReq-fontLengths[i]);
							fontIndex = i;
						}
					}

					int minVal = (int)avgLengthReq;
					int maxVal = initialFontSize;

					int maxLength = (int)avgLengthReq;
					boolean incr = ( (avgLengthReq > fontLengths[fontIndex]) ? true: false );

					// Step the font size while the width difference keeps shrinking
					while( (minVal <= maxLength) )
					{
						maxLength = minVal;
				
						if( incr )
							fontSize++;
						else
							fontSize--;

						if( initialFontSize > maxVal && isStickyNote && (!use_INI_File_For_Text_Width) )
							 fontSize = maxVal;
                         
						font = new Font( fontList[fontIndex],fontType,fontSize );
						fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );
						fontLengths[fontIndex] = (int)( fontMetrics.stringWidth( strLine ) - ((linesOfText-1)<0?0:(linesOfText-1)) * fontMetrics.charWidth(300) );

						minVal = (int)Math.abs((int)avgLengthReq-fontLengths[fontIndex]);
					}

					// Undoes the last step, which made the difference larger.
					if( incr )
						fontSize--;
					else
						fontSize++;
					font = new Font( fontList[fontIndex],fontType,fontSize );
					fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );

						
				}

				// Wraps each segment of strLine to the box width; stamps keep their single line.
				if( !isTextStamp )
				{
					int textLength = 0;
					String localTextString = strLine;
					String lineText = "";
					int xTextPos = (int)( (double)x_startPoint * zoomFactoredX + 0.5 );
					int xEndPos = (int)( (double)x_endPoint * zoomFactoredX + 0.5 );
					int yStartPos = (int)( (double)y_startPoint * zoomFactoredY + 0.5 );
					int yEndPos = (int)( (double)y_endPoint * zoomFactoredY + 0.5 );

					/** Set the zoomed Annotation Coordinates **/
					Rectangle zoomedDrawRect = convertToRectangle( xTextPos, yStartPos, xEndPos, yEndPos );

					/** Splits the Text String For Multiline **/
					int textWidth_EX = zoomedDrawRect.width;

					// Sticky notes lose the border width plus padding: 20 pixels with a target
					// width (and half the font size more for non-bold italic), otherwise 10.
					if( isStickyNote )
					{
						textWidth_EX = textWidth_EX - (int)( 2.0f * ( thickness * zoom + 0.5f ) * 0.5f );

						if( use_INI_File_For_Text_Width	)
						{
							textWidth_EX = textWidth_EX - 20;
							if( weight != 700 && (italic == 1 || italic == 255 ) )
									textWidth_EX -= (int)(fontSize/2);
						
						}

						else
						{
							textWidth_EX = textWidth_EX - 10;
						}
					
					}

					int subLength = strLine.length() - linesOfText - 2;
					int mySpaces = no_Of_Spaces( strLine );

					// This is the pixel budget to spread while measuring. For example, txtWidth
					// 200 with a plain width of 190 gives +10; with 4 spaces, 10 > 8, and if 10 <
					// subLength then each space gets 2*zoom pixels and pixels_Remaining is 10 - 8
					// = 2.
					number_Of_Pixels_Adjusted = txtWidth - fontMetrics.stringWidth( strLine );
					int charPixelsAdjust = number_Of_Pixels_Adjusted;
					int spacePixelsAdjust;

					// Large budgets, or a zero budget, are split between characters and spaces;
					// smaller ones go only to spaces, and this branch is reached only when there
					// is at least one space.
					if ( ( Math.abs(number_Of_Pixels_Adjusted) > (2*mySpaces) ) || (number_Of_Pixels_Adjusted == 0 ) )
					{
						if( Math.abs( number_Of_Pixels_Adjusted ) >= subLength )
						{
							if( number_Of_Pixels_Adjusted < 0 )
								pixels_Adjusted_Char = -1;
							else if( number_Of_Pixels_Adjusted > 0 )
								pixels_Adjusted_Char = (int)zoom;

							spacePixelFlag = true;
						}

						if( spacePixelFlag == true )
							spacePixelsAdjust = mySpaces;
						else
							spacePixelsAdjust = 2 *mySpaces;


						if ( Math.abs(charPixelsAdjust) <=  spacePixelsAdjust  && (charPixelsAdjust != 0) )
						{
							pixels_Adjusted_Space = mySpaces/charPixelsAdjust;
						}
						else
						{

							if( number_Of_Pixels_Adjusted < 0 )
								pixels_Adjusted_Space = -2;
							else if( number_Of_Pixels_Adjusted > 0 )
								pixels_Adjusted_Space = 2 * (int)zoom ;

							pixels_Remaining = charPixelsAdjust - (pixels_Adjusted_Space * mySpaces );

						}

					}
					else
					{
						spacePixelsAdjust = number_Of_Pixels_Adjusted;
						pixels_Adjusted_Char = 0;
						pixels_Adjusted_Space = spacePixelsAdjust/mySpaces;

					}


					// Each pass takes one segment up to the next separator and adds one or more
					// wrapped lines to lines.
					for( int mainCtr = 0; mainCtr < linesOfText; mainCtr++ )
					{
						lineText = "";
						int localWidth = 0;
						textLength = 0;

						String oneLine = getALine( localTextString );
						// Spaces come back as their own tokens, so they are counted in line widths
						// and can start a wrapped line.
						StringTokenizer tokenPunch = new StringTokenizer( oneLine," ",true );

						while( tokenPunch.hasMoreTokens() )
						{
							String oneToken = tokenPunch.nextToken();
							
							// Adjusted widths are used only when no installed font matched and the
							// target width did not come from the first listed font.
							if( !font_match_found && !minimal_Length_Algo )
							{
								if( use_INI_File_For_Text_Width )
									textLength = lengthOfString( oneToken,fontMetrics );
								else
									textLength = (int)lengthOfString( oneToken,charWidths );
							}
							else
								textLength = fontMetrics.stringWidth( oneToken );

							// A token at least as wide as the box is split between characters, and
							// each piece goes on its own line.
							if( textLength >= textWidth_EX )
							{
								if( mainCtr != 0 )
								{

									if( lineText.length() > 1 )
									{
										if( lineText.charAt(0) == ' ' )
											lineText = lineText.substring(1);
									
									}
								
									
								}
								// Text already on the line is pushed out first, so the long token
								// starts a fresh line.
								if( localWidth != 0)
								{
									lines.addElement( lineText );
									lineText = "";
									localWidth = 0;
								}

								for( int i = 0 ; i < oneToken.length(); i++ )
								{
									int charLength = 0;
									

									if( !font_match_found && !minimal_Length_Algo )
									{
										if( use_INI_File_For_Text_Width )
											charLength = lengthOfString( oneToken.charAt(i),fontMetrics );
										
										else
											charLength = (int)lengthOfString( oneToken.charAt(i),charWidths );
									}
									else
										charLength = fontMetrics.charWidth( oneToken.charAt(i) );
									localWidth = localWidth + charLength;
									if( localWidth >= textWidth_EX )
									{
										if( lineText.charAt(0) == ' ' )
										{
											lineText = lineText.substring(1);
										}
										lines.addElement( lineText );
										lineText = "";
										localWidth =  charLength ;
									}
									lineText = lineText + oneToken.charAt(i);
								}
								continue;
							}
							localWidth = localWidth + textLength;
							// When a token overflows, the current line is stored and the token
							// starts the next one, with its width carried over.
							if( textWidth_EX < localWidth )
							{
								if( lineText.charAt(0) == ' ' )
									lineText = lineText.substring(1);
								lines.addElement(lineText);
								lineText = "";
								localWidth =  textLength ;
							}
							lineText = lineText + oneToken;
						}

						if( lineText != "" )
						{
							if( lineText.charAt(0)== ' ' )
								lineText = lineText.substring(1);
						}

						// The end of a segment always stores a line, even an empty one, which
						// keeps blank segments as blank lines.
						lines.addElement( lineText );
						lineText = "";
						localWidth = 0;

						// Moves past the next separator; if there is none, indexOf gives -1 and
						// the whole string is kept.
						int indexOnString = localTextString.indexOf( (char)300 ); 
						localTextString = localTextString.substring( indexOnString + 1 );
					}

				}

			}
			catch ( Throwable t )
			{
			}
		
		}
		catch ( Throwable t )
		{
		}
	}

	/**
	 * After skipping the first four bytes, each entry reads two ASCII digits as the whole part and
	 * two as hundredths; the digits "1234" give 12.34.
	 */
	private float[] unZipFontFileParser( byte[] fontFileData )
	{
		int index = 3;
        float[] charWidthsArray = new float[256];
		String firstPart = "";
		String secondPart = "";
		
		for( int i = 0; i < charWidthsArray.length; i++ )
		{
			firstPart = "";
			secondPart = "";
			index += 1;
			firstPart = firstPart + (char)fontFileData[index];
			index += 1;
			firstPart = firstPart + (char)fontFileData[index];
			index += 1;
			secondPart = secondPart + (char)fontFileData[index];
			index += 1;
			secondPart = secondPart + (char)fontFileData[index];
			int first  = Integer.parseInt( firstPart );
			int second  = Integer.parseInt( secondPart );
			charWidthsArray[i] = first + second/100f;
	
		}

		return charWidthsArray;	
	}

	/**
	 * The plain width plus a per-character and a per-space share of the budget. Adjustments are
	 * added only while counter_Pixels_Left is below the absolute budget, and the counter is shared
	 * across calls and across lines.
	 */
	private int lengthOfString( String text, FontMetrics fMetrics )
	{
		int length = 0;

		length = fMetrics.stringWidth( text );

		if( counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted) )
		{
			length += (pixels_Adjusted_Char)*text.length();
			counter_Pixels_Left +=  pixels_Adjusted_Char*text.length();
			
		}

		for( int i = 0; i < text.length(); i++ )
		{
			if( ( text.charAt(i) == ' ') && ( counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted) ) )
			{
				// When both the character step is ±1 and the space step is ±2, a space moves by
				// only one pixel in the sign of the space step.
				if( Math.abs( pixels_Adjusted_Char ) == 1 && ( Math.abs( pixels_Adjusted_Space ) == 2 ) )
				{
					if( pixels_Adjusted_Space<0 )
					{
						length--;
						counter_Pixels_Left++;
					}
					else
					{
						length++;
						counter_Pixels_Left++;
					}

				}
				else
				{
					length += pixels_Adjusted_Space;
					counter_Pixels_Left += pixels_Adjusted_Space;
				}

			}
		}
		
		return length;
	}

	private int lengthOfString( char presentCharacter, FontMetrics fMetrics )
	{
		int length = 0;

		length = fMetrics.charWidth( presentCharacter );


		if( counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted) )
		{
			length +=  pixels_Adjusted_Char;
			counter_Pixels_Left += pixels_Adjusted_Char;
		}

		// In the ±1/±2 case, the counter still advances by 2 even though the width changes by 1.
		if( presentCharacter == ' ' && ( counter_Pixels_Left < Math.abs(number_Of_Pixels_Adjusted) ) )
		{
			if( Math.abs( pixels_Adjusted_Char ) == 1 && ( Math.abs( pixels_Adjusted_Space ) == 2 ) )
			{
				if( pixels_Adjusted_Space<0 )
				{
					length--;
					counter_Pixels_Left++;
				}
				else
				{
					length++;
					counter_Pixels_Left++;
				}
				counter_Pixels_Left++;
			}
			else
			{		
				length += pixels_Adjusted_Space;
				counter_Pixels_Left += pixels_Adjusted_Space;
			}

		}

		return length;
	}


	/**
	 * Each character with code 1 to 254 adds 0.1*table width*fontSize; sticky notes add 10% more,
	 * and italic subtracts 0.01*fontSize per character. A table width of 5.5 at size 10 gives 5.5,
	 * or 6.05 for a sticky note.
	 */
	private double lengthOfString( String text, float[] charWidthsArray )
	{
		double length = 0;

		for( int i = 0; i < text.length(); i++ )
		{
			char in = text.charAt(i);
		
			if( ( in > (char)0 ) && (in < (char)255) )
				length += (double)0.1 * (double)charWidthsArray[(int)in]*fontSize;

			if(isStickyNote && ( in > (char)0 ) && (in < (char)255))
				length += (double)0.01 * (double)charWidthsArray[(int)in]*fontSize;

			if( italic == 1 || italic == 255 )
				length = length - (double)0.01*fontSize;
		}

		return length;
	}

	/**
	 * This is the single-character form of the table-based width, used when drawing or splitting
	 * one character at a time.
	 */
	private double lengthOfString( char presentCharacter, float[] charWidthsArray )
	{
		double length = 0;
		char in = presentCharacter;
		
		if( ( in > (char)0 ) && ( in < (char)255) )
			length += (double)0.1 * (double)charWidthsArray[ (int)in ]*fontSize;

		if( isStickyNote && ( in > (char)0 ) && ( in < (char)255) )
			length += (double)0.01 * (double)charWidthsArray[ (int)in ]*fontSize;

		if( italic == 1 || italic == 255 )
			length = length - (double)0.01*fontSize;

		return length;
	}


	/**
	 * Adds up charWidth for each character one by one, instead of measuring the whole string in
	 * one call.
	 */
	private int lengthInJava( FontMetrics fMetrics, String str )
	{
		int length = 0;

		for( int i = 0; i < str.length(); i++ )
			length += fMetrics.charWidth( str.charAt(i) );
	
		return length;
	}

	/**
	 * Counts only the ' ' character; tabs and other whitespace are not counted.
	 */
	private int no_Of_Spaces( String str )
	{
		int value = 0;

		for( int i = 0; i < str.length(); i++ )
		{
			if( str.charAt(i) == ' ' ) value++;
		}

		return value;
	}

}

/*
 * Keeps the annotation groups and annotations of one image and moves them between storage, screen
 * and server. decode reads either binary Wang data, which WangAnnotation turns into one group, or
 * INI text in which each [GroupN] section comes before the annotation sections that name it;
 * lineParser feeds the per-type setC...Attributes methods. setAnnotationsVector then flattens the
 * groups into a date-sorted list, which drawAnnotations, selectAnnotation and the Wang writer
 * walk. The saveAnnotations overloads write the groups back as INI text, through a byte stream or
 * a character writer, or as Wang records, and post them to a URL. Stamp definitions come from a
 * separate stamp INI read at construction, and image stamps are decoded from a downloaded file and
 * cached by number.
 */
package com.garlevel.annotations;

import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.FileFormatDecoder;
import com.garlevel.niplj.codec.bmp.BmpDecodeParam;
import com.garlevel.niplj.codec.bmp.BmpDecoder;
import com.garlevel.niplj.codec.tif6.Tif6DecodeParam;
import com.garlevel.niplj.codec.tif6.Tif6Decoder;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.wang.WangAnnotation;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Cloneable so that the super.clone call in clone succeeds; clone then gives the copy
 * its own group vector and flat list.
 */
public class NG_Annotations implements Cloneable
{	
		/**
		 * Field initializers have already run when this body starts, so m_Default_Cursor exists
		 * for the cursor assignment and the stamp vectors are ready for parseStampINI.
		 * m_isUTF8Encoding must be set before parseStampINI is called, because that method picks
		 * the reader charset from it.
		 */
		public NG_Annotations(URLConnection URLConnection, String URLStartingName, Image notesImage, boolean isUTF8Encoding, String URLImageStampFile, String URLStampFile)
		{
			this.URLStartingname = URLStartingName;
			
			this.m_URLConnection = URLConnection;
			
			m_Notes_Image = notesImage;
			m_isUTF8Encoding = isUTF8Encoding;
			m_URLImageStampFile = URLImageStampFile;
			
			m_CurrentCursor = m_Default_Cursor;	
			
			this.m_sURLStampFile = URLStampFile;
			
			// With no stamp INI URL both stamp vectors stay empty, and the stamp name getters then
			// return null.
			if(this.m_sURLStampFile != null)
			{
				parseStampINI();			
			}
		
			// The 1.1.4 runtime is the one used with CAB packaging
			String javaversionProperty = System.getProperty("java.version", "not specified");
			// m_bIsCabUsed is static, so construction on that runtime changes the DialogInput font
			// and PitchAndFamily choices made by the writers of every instance, not just this one.
			if(javaversionProperty.equalsIgnoreCase("1.1.4"))
			{
				m_bIsCabUsed = true;
			}
		}

		//--------------------------------------------------------------------------------
		// Reads the annotations from the connection, either as Wang data or as an ini file
		//--------------------------------------------------------------------------------
		public void decode(boolean wangFormat)
		{
			// Wang data is read as raw bytes. When the content length is known it is read until
			// that many bytes have arrived; otherwise the stream is read in chunks until it ends.
			if (wangFormat)
			{
				isWangAnnotation = true;
				// getContentLength gives -1 when the server sent no length and 0 for an empty
				// body; both of those cases take the chunked branch below.
				int c_length = m_URLConnection.getContentLength();

				if(c_length > 0)
				{
					byte[] byteArray = new byte[c_length];

					try
					{
						InputStream objIn = m_URLConnection.getInputStream();
						int iTotalRead = 0;
						int iRead;
						// A read may return fewer bytes than asked for, so the offset advances
						// until the array is full; a read that returns 0 or -1 ends the loop early
						// and leaves the rest of the array as zeros.
						while (iTotalRead < c_length && (iRead = objIn.read(byteArray, iTotalRead, c_length - iTotalRead)) > 0)
							iTotalRead += iRead;
					}
					catch (Exception excp)
					{
						// A failed read still falls through to the conversion below with whatever
						// bytes arrived; this flag is the only sign of the failure left for
						// callers.
						isINIFileCorrupt = true;
					}
					
					// All Wang annotations arrive in the single annotationGroup built by the
					// converter, so this path adds exactly one group per decode call before the
					// flat list is rebuilt.
					WangAnnotation objWangAnnections= new WangAnnotation(byteArray, null );
					objWangAnnections.m_returnAsAnnotationVector = true;
					
					objWangAnnections.convertToWang();
					INI_AnnotationGroupVector.addElement(objWangAnnections.annotationGroup);
					setAnnotationsVector();
				}
				else
				{
					ByteArrayOutputStream newByteArray = new ByteArrayOutputStream();
					byte tempByteArray[] = new byte[1028];
					int bytesReadInLastIteration = 0;

					try
					{
						// getInputStream is called on every pass. The count returned by each read,
						// not the buffer size, decides how many bytes are copied, so a short last
						// chunk is not padded.
						while ((bytesReadInLastIteration = m_URLConnection.getInputStream().read ( tempByteArray)) > 0)
						{
							newByteArray.write ( tempByteArray, 0, bytesReadInLastIteration);
						}
					}
					catch (Exception excp)
					{
						isINIFileCorrupt = true;
					}

					byte[] byteArray1 = newByteArray.toByteArray ();
					WangAnnotation objWangAnnections= new WangAnnotation(byteArray1, null );
					objWangAnnections.m_returnAsAnnotationVector = true;

					objWangAnnections.convertToWang();
					INI_AnnotationGroupVector.addElement(objWangAnnections.annotationGroup);
					setAnnotationsVector();
				}

			}
			else
			{
				try
				{
					// The two branches differ only in the charset: with the flag set the bytes are
					// decoded as UTF-8, otherwise the platform default charset is used.
					if(m_isUTF8Encoding)
					{
						BufferedReader iniFileBufferReader = new BufferedReader(new InputStreamReader(m_URLConnection.getInputStream(), "UTF8"));
				
						iniFileParser(iniFileBufferReader);
						// Image stamps met during parsing may have started a download thread; it
						// is stopped here once parsing is over and before the flat list is built.
						freeUsedMemory();
						setAnnotationsVector();
					}
					else
					{
						BufferedReader iniFileBufferReader = new BufferedReader(new InputStreamReader(m_URLConnection.getInputStream()));
				
						iniFileParser(iniFileBufferReader);
						freeUsedMemory();
						setAnnotationsVector();
					}
				}
				catch(Exception excpe)
				{
					// iniFileParser catches its own exceptions, so only failures in opening the
					// stream or building the flat list reach here; they are printed and ignored.
					excpe.printStackTrace();
				}
			}
		}

		//--------------------------------------------------------------------------------
		// Reads the image and text stamp definitions from the stamp ini file
		//--------------------------------------------------------------------------------
		public void parseStampINI()
		{
			URL objStampURL;
			URLConnection objStampURLConnection;
			
			try
			{
				BufferedReader BRstampIniFileBufferReader = null;
				// Any failure to build the URL or open the connection lands in the outer empty
				// catch and leaves both stamp vectors as they were.
				objStampURL = new URL(m_sURLStampFile);
				objStampURLConnection = objStampURL.openConnection();
				
				if(m_isUTF8Encoding)
				{
					BRstampIniFileBufferReader = new BufferedReader(new InputStreamReader(objStampURLConnection.getInputStream(), "UTF8"));
		 		}
				else
				{
					BRstampIniFileBufferReader = new BufferedReader(new InputStreamReader(objStampURLConnection.getInputStream()));
				}
				
				String fieldStampFile = null;
				String valueStampFile = null;
				String headingStampFile = null;
				Stamp objStamp = null;
				int returnValue = -1;
				
				try
				{
					String firstLineOfText = BRstampIniFileBufferReader.readLine();

					while (firstLineOfText != null)
					{
						// At this level only headings (type 1) matter; field, blank and other
						// lines outside a stamp section are read past one at a time by the default
						// branch.
						returnValue = lineParser(firstLineOfText);
						switch (returnValue)
						{
							case 1:
								{
									// Matching is by substring after lowering the case, so a
									// heading such as [MyBmpStamp2] counts as an image stamp.
									headingStampFile = INI_Heading.toLowerCase();
									
									if(headingStampFile.indexOf("bmpstamp")>=0)
									{
										// Each image stamp section yields one Stamp that keeps
										// only its Title and FileName; any other key in the
										// section is ignored.
										objStamp = new Stamp(true, this);
										firstLineOfText = BRstampIniFileBufferReader.readLine();
										returnValue = lineParser(firstLineOfText);

										// The loop runs over field and blank lines and stops at
										// the next heading or at end of file. firstLineOfText then
										// still holds that heading, so the outer loop parses it
										// next rather than losing it.
										while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
										{
											fieldStampFile = INI_Field;
											valueStampFile = INI_Value;
											
											if(fieldStampFile.equalsIgnoreCase("Title")) {	objStamp.m_sTitle = valueStampFile;}

											if(fieldStampFile.equalsIgnoreCase("FileName")) objStamp.m_sFileName = valueStampFile;
											firstLineOfText = BRstampIniFileBufferReader.readLine();
											returnValue = lineParser(firstLineOfText);
											
										} //End of while Loop
										// Stamps are appended in file order, and that position is
										// the number getImageStampFileNumber reports.
										m_vImageStampsVector.addElement(objStamp);
									}
									else if(headingStampFile.indexOf("textstamp")>=0)
									{
										objStamp = new Stamp(false, this);
										firstLineOfText=BRstampIniFileBufferReader.readLine();
										returnValue = lineParser(firstLineOfText);
										
										while((returnValue==2 || returnValue==3) && firstLineOfText!=null)
										{
											fieldStampFile=INI_Field;
											valueStampFile=INI_Value;
											// Text stamp keys are matched without regard to case.
											// Size, Color and the style keys go through
											// Integer.parseInt, so a non-numeric value throws and
											// ends the reading of the whole stamp file at the
											// inner catch.
											setCTextStampAttributes(objStamp, fieldStampFile, valueStampFile);

											firstLineOfText=BRstampIniFileBufferReader.readLine();
											returnValue=lineParser(firstLineOfText);
											
										} //End of while Loop
										m_vTextStampsVector.addElement(objStamp);
									}
									else
									{
										// A heading of another kind is skipped here, and its field
										// lines are then read past by the default branch.
										firstLineOfText=BRstampIniFileBufferReader.readLine();
									}
									break;
								}
							default:
								{
									firstLineOfText=BRstampIniFileBufferReader.readLine();
									break;
								}
						}
					}
				}
				catch (Exception ex)
				{
					// Stamps finished before the error stay in the vectors; the one being filled
					// when it failed is never added.
					ex.printStackTrace();
				}
			}
			catch(Exception exp){}
		}
		
		/**
		 * Same set-up as the other constructor but without a connection: m_URLConnection stays
		 * null, so decode can only be used on an instance built by the first constructor.
		 */
		public NG_Annotations(String URLStartingName, Image notesImage, boolean isUTF8Encoding, String URLImageStampFile, String URLStampFile)
		{
			this.URLStartingname = URLStartingName;
			
			m_Notes_Image = notesImage;
			m_isUTF8Encoding = isUTF8Encoding;
			m_URLImageStampFile = URLImageStampFile;
			
			m_CurrentCursor = m_Default_Cursor;	
			
			this.m_sURLStampFile = URLStampFile;
			
			if(this.m_sURLStampFile != null)
			{
				parseStampINI();			
			}
		
			// The 1.1.4 runtime is the one used with CAB packaging
			String javaversionProperty = System.getProperty("java.version", "not specified");
			if(javaversionProperty.equalsIgnoreCase("1.1.4"))
			{
				m_bIsCabUsed = true;
			}
		}
		
		//--------------------------------------------------------------------------------
		// Draw all annotations with help of their draw method
		//--------------------------------------------------------------------------------
		public void drawAnnotations(Graphics objG, double dbleY, double dbleX, int iScreenXSize, int iScreenYSize, float fZoom)
		{
			// Turning m_isDisplayAnnotations off skips every drawing step, the username labels
			// included, without changing any annotation.
			if(m_isDisplayAnnotations)
			{
				Enumeration enumAnnotationVector = m_Annotations_Vector.elements();
				
				while(enumAnnotationVector.hasMoreElements())
				{
					// Deleted annotations stay in the list and are skipped here. The shared
					// annotation field serves as the loop cursor, so its value is changed by each
					// call.
					annotation = (BaseAnnotations)enumAnnotationVector.nextElement();
					if(!annotation.m_Is_Deleted)
					{
						// Throughout this class dbleY scales image x coordinates and dbleX scales
						// image y coordinates, as the label position below also shows.
						annotation.drawAnnotation(objG, dbleY, dbleX, iScreenXSize, iScreenYSize, fZoom);
						
						// m_sShowUsername adds a label at each annotation's iUsername start point:
						// the user ID one ascent below that point and the formatted time one
						// further ascent down.
						if(m_sShowUsername)
						{
							Font objOldFont = objG.getFont();
							Color oldColor=objG.getColor();
							
							// Adding 0.5 before the int cast rounds positive values to the nearest
							// pixel, so 10.6 becomes 11 while 10.4 becomes 10.
							int iUsernameStartX = (int)(annotation.iUsername_X_StartPoint*dbleY + 0.5);
							int iUsernameStartY = (int)(annotation.iUsername_Y_StartPoint*dbleX + annotation.iUsername_Ascent + 0.5);
							
							// IDs of up to ten characters are shown whole; a longer ID goes to the
							// other branch and is shortened, and those shortened labels are the
							// ones selectUserName lets the user click.
							if(annotation.strUserID!=null && annotation.strUserID.length()<=10)
							{
								objG.setFont(new Font("Arial",Font.BOLD,10));
								objG.setColor(Color.black);
								// Resetting the clip to the whole iScreenXSize by iScreenYSize
								// area lets the label draw outside whatever clip drawAnnotation
								// left behind.
								objG.setClip(0,0,iScreenXSize,iScreenYSize);
								
								// The short-name label is drawn only when both start coordinates
								// are positive; the long-name branch below draws without this
								// check.
								if(iUsernameStartX > 0 && iUsernameStartY > 0)
								{
									objG.drawString(annotation.strUserID,iUsernameStartX, iUsernameStartY);
									
									String strTimeToShow = "";
									// strTimeOrder must be non-null here. Its first five commas
									// are consumed in turn, so fields A,B,C,D,E,F become "A-B-C,
									// D:E:F": dashes after A and B, none after C, then a comma and
									// space, colons after D and E, and the remainder appended
									// unchanged.
									String strTimeFromTimeOrder = annotation.strTimeOrder;
									
									int iIndex = strTimeFromTimeOrder.indexOf(",");
									
									if(iIndex!=-1)
									{
										strTimeToShow += strTimeFromTimeOrder.substring(0,iIndex);
										strTimeToShow += "-";
										strTimeFromTimeOrder = strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
									}
									
									iIndex = strTimeFromTimeOrder.indexOf(",");
									
									if(iIndex!=-1)
									{
										strTimeToShow += strTimeFromTimeOrder.substring(0,iIndex);
										strTimeToShow += "-";
										strTimeFromTimeOrder = strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
									}
									
									iIndex = strTimeFromTimeOrder.indexOf(",");
									
									if(iIndex!=-1)
									{
										strTimeToShow += strTimeFromTimeOrder.substring(0,iIndex);
										strTimeFromTimeOrder = strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
									}
									
									// The ", " separator is added whether or not commas were
									// found, so a value with no commas at all is shown as ", "
									// followed by that value.
									strTimeToShow += ", ";
									
									iIndex = strTimeFromTimeOrder.indexOf(",");
									
									if(iIndex!=-1)
									{
										strTimeToShow += strTimeFromTimeOrder.substring(0,iIndex);
										strTimeToShow += ":";
										strTimeFromTimeOrder = strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
									}
									
									iIndex = strTimeFromTimeOrder.indexOf(",");
									
									if(iIndex!=-1)
									{
										strTimeToShow += strTimeFromTimeOrder.substring(0,iIndex);
										strTimeToShow += ":";
										strTimeFromTimeOrder = strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
									}
									
									strTimeToShow += strTimeFromTimeOrder;
									// The time line sits one ascent below the user ID line, with
									// 0.5 added for rounding before the cast.
									objG.drawString(strTimeToShow,iUsernameStartX,(int)(iUsernameStartY + annotation.iUsername_Ascent + 0.5F));
								}
							}
							else
							{
								String strUserIDToShow="";
								
								// A null ID shows as an empty string; an ID of more than ten
								// characters is cut to its first seven characters followed by
								// "...", so an eleven-character ID is shown as ten characters.
								if(annotation.strUserID == null)
									strUserIDToShow = "";
								else
									strUserIDToShow = annotation.strUserID.substring(0, 7) + "...";
									
								objG.setFont(new Font("Arial",Font.BOLD,10));
								objG.setColor(Color.black);
								objG.setClip(0,0,iScreenXSize,iScreenYSize);
								
								// Unlike the short-name branch, this draws even when the start
								// coordinates are zero or negative.
								objG.drawString(strUserIDToShow,iUsernameStartX, iUsernameStartY);
								
								String strTimeToShow="";
								String strTimeFromTimeOrder=annotation.strTimeOrder;
								
								// The time is formatted exactly as in the branch above, turning
								// A,B,C,D,E,F into "A-B-C, D:E:F".
								int iIndex=strTimeFromTimeOrder.indexOf(",");
								
								if(iIndex!=-1)
								{
									strTimeToShow+=strTimeFromTimeOrder.substring(0,iIndex);
									strTimeToShow+="-";
									strTimeFromTimeOrder=strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
								}
								
								iIndex=strTimeFromTimeOrder.indexOf(",");
								
								if(iIndex!=-1)
								{
									strTimeToShow+=strTimeFromTimeOrder.substring(0,iIndex);
									strTimeToShow+="-";
									strTimeFromTimeOrder=strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
								}
								
								iIndex=strTimeFromTimeOrder.indexOf(",");
								
								if(iIndex!=-1)
								{
									strTimeToShow+=strTimeFromTimeOrder.substring(0,iIndex);
									strTimeFromTimeOrder=strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
								}
								
								strTimeToShow+=", ";
								
								iIndex=strTimeFromTimeOrder.indexOf(",");
								
								if(iIndex!=-1)
								{
									strTimeToShow+=strTimeFromTimeOrder.substring(0,iIndex);
									strTimeToShow+=":";
									strTimeFromTimeOrder=strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
								}
								
								iIndex=strTimeFromTimeOrder.indexOf(",");
								
								if(iIndex!=-1)
								{
									strTimeToShow+=strTimeFromTimeOrder.substring(0,iIndex);
									strTimeToShow+=":";
									strTimeFromTimeOrder=strTimeFromTimeOrder.substring(iIndex+1,strTimeFromTimeOrder.length());
								}
								
								strTimeToShow+=strTimeFromTimeOrder;
								objG.drawString(strTimeToShow,iUsernameStartX,(int)(iUsernameStartY + annotation.iUsername_Ascent + 0.5F));
							}
							
							// The caller's font and colour are put back so that the next
							// annotation's drawAnnotation starts from the Graphics state it was
							// handed.
							objG.setFont(objOldFont);
							objG.setColor(oldColor);
						}
					}
					// The clip is reset after every entry, deleted ones included, so no clip set
					// while drawing one annotation carries over to the next.
					objG.setClip(0,0,iScreenXSize,iScreenYSize);
				}
			}
		}
	
		
		//--------------------------------------------------------------------------------
		// Sets the attributes like factor, offset, type for each annotation in the group
		//--------------------------------------------------------------------------------
		public void setAnnotationsAttributes(double dbleY, double _Y_Resize_Factor, int ScreenX, int ScreenY, float GDI_VALUE, int imageWidth, int imageHeight)
		{
			// Both values are kept for the Wang writer, which scales a non-Wang pen thickness by
			// m_GDI_Value over m_Y_Resize_Factor to get the stored width.
			m_Y_Resize_Factor = _Y_Resize_Factor;
			m_GDI_Value = GDI_VALUE;
			
			Enumeration enumAnnotationGroupVector = INI_AnnotationGroupVector.elements();
			
			while(enumAnnotationGroupVector.hasMoreElements())
			{
				// Annotations are reached through the groups rather than the flat list, so those
				// added to a group but not yet in m_Annotations_Vector also receive their
				// attributes.
				m_Annotation_Group =(AnnotationGroup)enumAnnotationGroupVector.nextElement();
				Enumeration enumAnnotationGroupVectorAttr = m_Annotation_Group.m_Annotation_Group_Vector.elements();
				
				while(enumAnnotationGroupVectorAttr.hasMoreElements())
				{
					annotation = (BaseAnnotations)enumAnnotationGroupVectorAttr.nextElement();
					
					// Wang coordinates are adjusted against the image size; the
					// m_Is_Cordinates_Adjusted test skips annotations already handled, and this
					// step runs for deleted annotations as well.
					if(isWangAnnotation && !annotation.m_Is_Cordinates_Adjusted)
					{
						annotation.adjustCoOrdinates(imageWidth, imageHeight);
					}
					
					if(!annotation.m_Is_Deleted)
					{
						// Deleted annotations keep their previous screen attributes;
						// drawAnnotations skips them anyway.
						annotation.setAnnotationAttributes(dbleY, _Y_Resize_Factor, ScreenX, ScreenY, GDI_VALUE);
					}
				}
			}
		}
		
		
		//--------------------------------------------------------------------------------
		// Parses the ini file and populate the heirarchy of annotation objects
		//--------------------------------------------------------------------------------
		private void iniFileParser(BufferedReader ThisBufferedReader)
		{
			// One variable per annotation kind; each holds only the object being filled for the
			// current section.
			LineAnnotation objLineA = null;
			RectangleAnnotation objRectA = null;
			EllipseAnnotation objEllipseA = null;
			HighLightAnnotation objHighLightA =  null;
			WipeoutAnnotation objWipeOutA = null;
			FreetextAnnotation objFreetextA = null;
			FreetextAnnotation objStickyNoteA = null;
			FreehandAnnotation objFreehandA =  null;
			HyperlinkAnnotation objHyperlinkA =  null;

			int returnValue = -1;
			
			try
			{
				// Each [GroupN] section must come before the annotation sections that name it,
				// because setAnnotationGroup looks the group up by name in
				// INI_AnnotationGroupVector, which only [Group...] sections fill.
				String firstLineOfText = ThisBufferedReader.readLine();
				
				while (firstLineOfText != null)
				{
					returnValue = lineParser(firstLineOfText);
					switch (returnValue)
					{
						case 1:
							{
								// Type words are matched by substring at an index above 0, so the
								// heading must start with the group name: [AbcLine3] gives group
								// "Abc". A heading in which Line directly follows a 'k' is not
								// treated as a line.
								if((INI_Heading.indexOf("Line")>0) && INI_Heading.charAt(INI_Heading.indexOf("Line")-1) != 'k')
								{
									objLineA = new LineAnnotation();
									if(isWangAnnotation) objLineA.m_IsWangAnnotation = true;
									// setAnnotationGroup takes the heading text before the type
									// word as the group name; when no group has that name,
									// m_Annotation_Group keeps its previous value and the
									// annotation joins that group.
									setAnnotationGroup(INI_Heading, "Line");
									// The per-type counter rises as soon as the section is seen;
									// writeAnnotationGroup later writes these counters as the
									// NoOf... keys, and the temp remove and add methods lower and
									// raise them.
									m_Annotation_Group.m_iNo_Of_Lines++;

									//Read the next line
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									// Field and blank lines feed the setter; the loop stops at the
									// next heading or end of file, and since firstLineOfText then
									// holds that heading, the outer switch handles it and no
									// section is skipped.
									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCLineAttributes(objLineA, INI_Field,INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop

									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objLineA);
								}//End of if indexOf Line
								else if(INI_Heading.indexOf("Rectangle") > 0)
								{
									objRectA = new RectangleAnnotation();
									if(isWangAnnotation) objRectA.m_IsWangAnnotation = true;
									setAnnotationGroup(INI_Heading,"Rectangle");
									m_Annotation_Group.m_iNo_Of_Rectangles++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCRectangleAttributes(objRectA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objRectA);
								}//End of if indexOf Rectangle
								else if(INI_Heading.indexOf("WipeOut") > 0)
								{
									objWipeOutA = new WipeoutAnnotation();

									setAnnotationGroup(INI_Heading,"WipeOut");
									m_Annotation_Group.m_iNo_Of_WipeOuts++;

									firstLineOfText = ThisBufferedReader.readLine();

									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCWipeOutAttributes(objWipeOutA, INI_Field ,INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objWipeOutA);
								}//End of if indexOf WipeOut
								else if(INI_Heading.indexOf("Highlight") > 0)
								{
									objHighLightA = new HighLightAnnotation();
									setAnnotationGroup(INI_Heading,"Highlight");
									m_Annotation_Group.m_iNo_Of_HighLights++;

									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCHighLightAttributes(objHighLightA, INI_Field,INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objHighLightA);
								}//End of if indexOf Highlight
								else if(INI_Heading.indexOf("Ellipse") > 0)
								{
									objEllipseA = new EllipseAnnotation();
									setAnnotationGroup(INI_Heading, "Ellipse");
									m_Annotation_Group.m_iNo_Of_Ellipses++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCEllipseAttributes(objEllipseA, INI_Field,INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objEllipseA);
								}//End of if indexOf Ellipse
								else if(INI_Heading.indexOf("Freetext") > 0)
								{
									objFreetextA = new FreetextAnnotation(false, false, null,URLStartingname);
									if(isWangAnnotation) objFreetextA.m_IsWangAnnotation = true;
									
									// A Freetext section copies this instance's m_isLanguage into
									// FreetextAnnotation's static flag, which then holds for every
									// free-text object in the program.
									if(m_isLanguage)
									{
										FreetextAnnotation.m_isLanguage = true;
									}
									
									setAnnotationGroup(INI_Heading,"Freetext");
									m_Annotation_Group.m_iNo_Of_Freetexts++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCFreetextAttributes(objFreetextA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objFreetextA);
								}//End of if indexOf Freetext

								else if(INI_Heading.indexOf("Stamp") > 0)
								{
									// A Stamp section is counted only after its fields are read,
									// because only then do isTextStamp and isImageStamp tell which
									// counter applies; a FileName key makes it an image stamp.
									objFreetextA = new FreetextAnnotation(false, true, null,URLStartingname);
									if(isWangAnnotation) objFreetextA.m_IsWangAnnotation = true;
									
									setAnnotationGroup(INI_Heading,"Stamp");
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCFreetextAttributes(objFreetextA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop

									// A stamp that ends up flagged as neither kind is still added
									// to the group, but neither stamp counter rises.
									if(objFreetextA.isTextStamp)
									{
										m_Annotation_Group.m_iNo_Of_TextStamps++;
									}
									else if(objFreetextA.isImageStamp)
									{
										m_Annotation_Group.m_iNo_Of_ImageStamps++;
									}

									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objFreetextA);
								}//End of if indexOf Stamp

								else if(INI_Heading.indexOf("StickyNote") > 0)
								{
									// StickyNote is tested before Note because a StickyNote
									// heading also contains Note; swapping the two tests would
									// turn every sticky note into a note.
									objStickyNoteA = new FreetextAnnotation(true, false, null,URLStartingname);
									if(isWangAnnotation) objStickyNoteA.m_IsWangAnnotation = true;
									setAnnotationGroup(INI_Heading,"StickyNote");
									m_Annotation_Group.m_iNo_Of_StickyNotes++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCStickyNoteAttributes(objStickyNoteA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objStickyNoteA);
								} //End of if indexOf StickyNote
								else if(INI_Heading.indexOf("Note") > 0)
								{
									// A note differs from a sticky note in carrying m_Notes_Image,
									// which the delete, write and hit-test code check to tell
									// notes apart.
									objStickyNoteA = new FreetextAnnotation(false, false, m_Notes_Image,URLStartingname);
									if(isWangAnnotation) objStickyNoteA.m_IsWangAnnotation = true;
									setAnnotationGroup(INI_Heading,"Note");
									m_Annotation_Group.m_iNo_Of_Notes++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);
	
									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCStickyNoteAttributes(objStickyNoteA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									} //End of while Loop
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objStickyNoteA);
								} //End of if indexOf Note
								else if(INI_Heading.indexOf("Freehand") > 0)
								{
									objFreehandA = new FreehandAnnotation();
									if(isWangAnnotation)
										objFreehandA.m_IsWangAnnotation = true;
									setAnnotationGroup(INI_Heading, "Freehand");
									m_Annotation_Group.m_iNo_Of_Freehands++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCFreehandAttributes(objFreehandA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									}

									// XPos and YPos are only complete once every field is read, so
									// the points are built after the loop; the count comes back
									// through m_numFreehandPoints before setBoundingBox uses the
									// points.
									objFreehandA.m_Points = getAndSetCoordinates(objFreehandA.m_sXPos,objFreehandA.m_sYPos,objFreehandA.m_Points);
									objFreehandA.m_noOfFreehandPoints = m_numFreehandPoints;
									objFreehandA.setBoundingBox();
									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objFreehandA);
								}
								else if(INI_Heading.indexOf("Hyperlink") > 0)
								{
									objHyperlinkA = new HyperlinkAnnotation();
									setAnnotationGroup(INI_Heading,"Hyperlink");
									m_Annotation_Group.m_iNo_Of_Hyperlinks++;
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);
	
									while((returnValue == 2  || returnValue == 3 ) && firstLineOfText != null)
									{
										setCHyperlinkAttributes(objHyperlinkA, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									}

									m_Annotation_Group.m_Annotation_Group_Vector.addElement(objHyperlinkA);
								} //End of if indexOf Hyperlink	
								else if(INI_Heading.indexOf("Group") == 0) //a group section may have no annotations
								{
									// Group headings match only at index 0, as in [Group2]. Each
									// one creates a new group and makes it current, so annotation
									// sections naming an unknown group attach to the latest group.
									// Header sections such as [AnnotationGroupHeader] match no
									// test and reach the final else.
									m_Annotation_Group = new AnnotationGroup();
									INI_AnnotationGroupVector.addElement(m_Annotation_Group);
									firstLineOfText = ThisBufferedReader.readLine();
									returnValue = lineParser(firstLineOfText);

									while((returnValue == 2 || returnValue == 3 ) && firstLineOfText != null) 
									{
										setAnnotationGroupAttributes(m_Annotation_Group, INI_Field, INI_Value);
										firstLineOfText = ThisBufferedReader.readLine();
										returnValue = lineParser(firstLineOfText);
									}	
								}
								else 
								{
									// Unknown headings are skipped; their field lines are then
									// read past one at a time by the default branch.
									firstLineOfText = ThisBufferedReader.readLine();
								}
                            
								break;
							}
						default:
							{
								firstLineOfText = ThisBufferedReader.readLine();
								break;
							}
					} //switch ends
				} //while ends

				// isINIFileCorrupt is only cleared here, when the file produced no groups; this
				// parser never sets it.
				if(INI_AnnotationGroupVector.isEmpty())
                    isINIFileCorrupt = false;
			} //Try
            
			catch (Exception exception)
			{
				// Any exception, such as a non-numeric coordinate rejected by Integer.parseInt,
				// stops the parse at that line; groups and annotations already added stay in
				// place.
				exception.printStackTrace();
			}
		}//End of iniFileParser function
            
		//--------------------------------------------------------------------------------
		// Sets the annotation group corresponding to the header
		//--------------------------------------------------------------------------------
		private void setAnnotationGroup(String Heading, String strAnnotationType)
		{
			// The group name is the heading text before the first occurrence of the type word, so
			// "AbcRectangle1" with "Rectangle" gives "Abc".
			String groupName = Heading.substring( 0, Heading.indexOf( strAnnotationType ));
			AnnotationGroup temp = null;

			// substring never returns null, so the scan always runs; when several groups share the
			// name, the last one found becomes current.
			if(groupName != null )
			{
				Enumeration enumAnnotationGroupVector = INI_AnnotationGroupVector.elements();

				while(enumAnnotationGroupVector.hasMoreElements())
				{
					temp=(AnnotationGroup)enumAnnotationGroupVector.nextElement();
					if(temp.m_sAnnotation_Group_Name.equals(groupName))
					{
						m_Annotation_Group = temp;
					}
				}
			}
		}

		//--------------------------------------------------------------------------------
		// Parses the required line from the ini file: 1 for a heading, 2 for a field, 3 otherwise
		//--------------------------------------------------------------------------------
		private int lineParser(String LineToParse)
		{
			// A null line, which readLine returns at end of file, gives 3 with all outputs
			// cleared, so section loops accept it and then stop on their own null test.
			if(LineToParse==null)
			{
				INI_Field="";
				INI_Heading="";
				INI_Value="";
				return 3;
			}
			int Indexof_Equal_Sign = LineToParse.indexOf('=');
			int length = LineToParse.length();

			// A line of one character with no '=' returns 3 at once; any longer line, or one with
			// '=' past position 0, goes on to the tests below.
			if(Indexof_Equal_Sign > 0  || length > 1 )
			{
				// The heading is everything between the first and last character, which is dropped
				// whatever it is: "[Group1]" gives "Group1".
				if(LineToParse.charAt(0) == '[')
				{
					INI_Field = "";
					INI_Value = "";
					INI_Heading = LineToParse.substring(1, LineToParse.length()-1);
					return 1;
				}
				else if(Indexof_Equal_Sign  > 1 )
				{
					// A key needs at least two characters before '=': "X1=120" gives field "X1"
					// and value "120", both trimmed, while "A=5" falls through to type 3.
					INI_Heading = "";
					INI_Field = LineToParse.substring(0,Indexof_Equal_Sign);

					INI_Field = INI_Field.trim();

					INI_Value = LineToParse.substring( Indexof_Equal_Sign + 1, LineToParse.length());
				
					INI_Value = INI_Value.trim();
					return 2;
				}
			}
				
			else
			{
				INI_Field = "";
				INI_Heading = "";
				INI_Value = "";
				return 3;
			}
			// Lines that start with neither '[' nor a key of two or more characters end here as
			// type 3, which the section loops skip over.
			INI_Field = "";
			INI_Heading = "";
			INI_Value = "";
			return 3;
		}

		//--------------------------------------------------------------------------------
		// Sets the annotation groups parsed from the header in INIAnnotationgroupVector with their attributes
		//--------------------------------------------------------------------------------
		private void setAnnotationGroupAttributes(AnnotationGroup objAnnotgroup,String Attrib,String value)
		{
			// Keys are matched with case. LoginUserRights also becomes the rights that every
			// following annotation receives through its Rights key, until the next group section
			// sets new ones.
			if(Attrib.equals("Name"))
			    objAnnotgroup.m_sAnnotation_Group_Name = value;
			
			if(Attrib.equals("LoginUserRights"))
			{
				objAnnotgroup.m_sLogin_User_Rights = value;
				m_sCurrent_AnnotationGroup_Rights = value;
			}

			// Any WangAnnotation key, whatever its value, marks the whole instance as Wang; the
			// parser then flags later line, rectangle, text and freehand objects, and
			// setAnnotationsAttributes adjusts coordinates.
			if(Attrib.equals("WangAnnotation"))
			{
			    isWangAnnotation = true;
			}

			if(Attrib.equals("AnnotationGroupIndex"))
			{
				objAnnotgroup.m_sAnnotation_Group_Index = value;
			}
		}

		//--------------------------------------------------------------------------------
		//Parses the various attributes for a line annotation from the ini file
		//--------------------------------------------------------------------------------
		private void setCLineAttributes(LineAnnotation objLineAnnot, String Attrib, String value)
		{
			// Each call handles one key. Coordinates are image units parsed as int, so a
			// non-numeric value throws out to iniFileParser and ends the parse.
			if (Attrib.equals("X1"))
				objLineAnnot.x_startPoint = Integer.parseInt(value);
            
			if (Attrib.equals("Y1"))
				objLineAnnot.y_startPoint = Integer.parseInt(value);
            
			if (Attrib.equals("X2"))
				objLineAnnot.x_endPoint = Integer.parseInt(value);
            
			if (Attrib.equals("Y2"))
				objLineAnnot.y_endPoint = Integer.parseInt(value);

			// File colours are BGR integers; setColor turns them into opaque RGB for drawing.
			if(Attrib.equals("Color"))
				objLineAnnot.color=setColor((Integer.parseInt(value)));
            
			if(Attrib.equals("Thickness"))
				objLineAnnot.thickness =Integer.parseInt(value);
            
			if(Attrib.equals("Style"))
				objLineAnnot.style = Integer.parseInt(value);
            
			if(Attrib.equals("Arrows"))
				objLineAnnot.arrows = Integer.parseInt(value);
            
			// The text form is kept for the username label and for saving, while the parsed Date
			// orders the flat list.
			if(Attrib.equals("TimeOrder"))
			{
				objLineAnnot.strTimeOrder = value;
				objLineAnnot.m_Date = getDate(value);
			}
            
			if(Attrib.equals("MouseSensitivity "))
				objLineAnnot.mouseSensitivity = Integer.parseInt(value);
            
			if(Attrib.equals("AnnotationGroupID"))
				objLineAnnot.StrAnnotGID = value;
		
			if(Attrib.equals("UserID"))
				objLineAnnot.strUserID=value;
			
			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				// The value written in the file is ignored; before any LoginUserRights key has
				// been read the annotation gets "V".
				objLineAnnot.strRights=m_sCurrent_AnnotationGroup_Rights;
			}
		}

		//--------------------------------------------------------------------------------
		// Parses the various attributes for a rectangle annotation from the ini file
		//--------------------------------------------------------------------------------
		private void setCRectangleAttributes(RectangleAnnotation objRectAnnot, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
			objRectAnnot.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
			objRectAnnot.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
			objRectAnnot.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
			objRectAnnot.y_endPoint = Integer.parseInt(value);
			
			if(Attrib.equals("Color"))
				objRectAnnot.color=setColor((Integer.parseInt(value)));

			if (Attrib.equals("Thickness"))
			objRectAnnot.thickness = Integer.parseInt(value);
			
			if(Attrib.equals("TimeOrder")){
				objRectAnnot.strTimeOrder = value;
				objRectAnnot.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
			objRectAnnot.mouseSensitivity = Integer.parseInt(value);

			if(Attrib.equals("AnnotationGroupID"))
				objRectAnnot.StrAnnotGID = value;
		
			if(Attrib.equals("UserID"))
				objRectAnnot.strUserID=value;
			
			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objRectAnnot.strRights=m_sCurrent_AnnotationGroup_Rights;
			}
			try
			{
				// 4294967295 does not fit in an int, so filled is set false first and then
				// Integer.parseInt throws; the caught exception leaves fillColor as it was. Any
				// other value sets filled and is converted like Color.
				if (Attrib.equals("FillColor"))
				{
					if((value.compareTo("4294967295"))==0)
					{
						objRectAnnot.filled=false;
					}
					else
					{
						objRectAnnot.filled=true;
					}
						
				objRectAnnot.fillColor=setColor((Integer.parseInt(value)));
				}
			}
			catch(NumberFormatException e){}
		}//End of METHOD

		private void setCImageStampAttributes(Stamp objStamp, String Attrib, String value)
		{
			if (Attrib.equalsIgnoreCase("Title"))
			objStamp.m_sTitle = value;

			if (Attrib.equalsIgnoreCase("FileName"))
			objStamp.m_sFileName = value;
		}//End of METHOD

		/**
		 * Keys here are compared without case, unlike the annotation setters; Size, Color and the
		 * style flags must be integers, or parseInt throws into parseStampINI's inner catch.
		 */
		private void setCTextStampAttributes(Stamp objStamp, String Attrib, String value)
		{
			if (Attrib.equalsIgnoreCase("Title"))
			objStamp.m_sTitle = value;

			if (Attrib.equalsIgnoreCase("Text"))
			objStamp.m_sText = value;

			if (Attrib.equalsIgnoreCase("FontName"))
			objStamp.m_sFontName = value;

			if (Attrib.equalsIgnoreCase("Size"))
			objStamp.m_iFontSize = Integer.parseInt(value);

			if (Attrib.equalsIgnoreCase("Color"))
			objStamp.m_iColor = Integer.parseInt(value);

			if (Attrib.equalsIgnoreCase("Bold"))
			objStamp.m_iBold = Integer.parseInt(value);

			if (Attrib.equalsIgnoreCase("Italic"))
			objStamp.m_iItalic = Integer.parseInt(value);

			if (Attrib.equalsIgnoreCase("Underline"))
			objStamp.m_iUnderlined = Integer.parseInt(value);

			if (Attrib.equalsIgnoreCase("StrikeOut"))
			objStamp.m_iStrikeOut = Integer.parseInt(value);
		}//End of METHOD

		
		/**
		 * @return	URL to the ini file.  This is used for retriving the stamp images stored in the zip file
		 */
		public String getZipFilesPath()
		{
			// The same URLStartingname is handed to every FreetextAnnotation the parser creates.
			return URLStartingname;
		}

		//--------------------------------------------------------------------------------
		// Gets all the annotations from the annotationgroups and populate the annotationsvector
		//--------------------------------------------------------------------------------
		public void setAnnotationsVector()
		{
			// The flat list is rebuilt from scratch on each call, so it must run again after
			// groups or annotations are added before drawAnnotations or selectAnnotation can see
			// them.
			if(!m_Annotations_Vector.isEmpty())
				m_Annotations_Vector.removeAllElements();
            
			// Before sorting the order is group order, then order within each group; the sort then
			// puts the list oldest first by m_Date.
			Enumeration eg = INI_AnnotationGroupVector.elements();
			while( eg.hasMoreElements())
			{
				m_Annotation_Group = (AnnotationGroup)eg.nextElement();
                   
				Enumeration ea = m_Annotation_Group.m_Annotation_Group_Vector.elements();
				while( ea.hasMoreElements())
				{
					BaseAnnotations obja =(BaseAnnotations) ea.nextElement();
					m_Annotations_Vector.addElement(obja);
				}
			}
			if(!m_Annotations_Vector.isEmpty())
                sortAnnotationVector(true);
		}
        
        
		//--------------------------------------------------------------------------------
		// Sort annotations by date and time in the annotations vector if true chronologically else in reverse chronological order
		//--------------------------------------------------------------------------------
		public void sortAnnotationVector(boolean forwards)
		{
        
			if(!m_Annotations_Vector.isEmpty()){
             
				// indexOf of the last element gives its first position, which is size minus one
				// when the last annotation appears once, so vectorSize is the highest index rather
				// than the count.
				int vectorSize =  m_Annotations_Vector.indexOf(m_Annotations_Vector.lastElement());
				Date datesArray[] = new  Date[vectorSize + 1];
				int index = 0;
            
				//Collect the date of every annotation in the annotations vector
				Enumeration enumAnnotationsVector = m_Annotations_Vector.elements();
            
				while(enumAnnotationsVector.hasMoreElements())
				{
					BaseAnnotations baASortable = (BaseAnnotations)enumAnnotationsVector.nextElement();
					// The sorted flag is cleared on every listed annotation so that the rebuild
					// below can place each one exactly once.
					baASortable.m_Is_Annotation_Sorted = false;
					datesArray[index++] = baASortable.m_Date;
				}
            
				// For each slot i the inner pass swaps whenever slot i is not already earlier than
				// slot j (not later when going backwards), so slot i ends with the extreme date.
				// Forwards, [t3, t1, t2] becomes [t1, t3, t2] after i=0 and [t1, t2, t3] after
				// i=1.
				for(int i= 0; i <= vectorSize-1; i++)
				{
					for(int j=i; j<=vectorSize; j++)
					{
						Date leftHandDate;
						if(forwards)
						{
							if(datesArray[i].equals(datesArray[j]) || datesArray[i].after(datesArray[j]))
							{
								leftHandDate = new Date();
								leftHandDate = datesArray[i];
								datesArray[i] = datesArray[j];
								datesArray[j] = leftHandDate;
							}
						}
						else
						{
							if(datesArray[i].equals(datesArray[j]) || datesArray[i].before(datesArray[j]))
							{
								leftHandDate = new Date();
								leftHandDate = datesArray[i];
								datesArray[i] = datesArray[j];
								datesArray[j] = leftHandDate;
							}
                                                
						}
					}
				}
                
				// The list is refilled by walking all groups for each sorted date and taking every
				// unplaced annotation with an equal date, so annotations sharing a date stay in
				// group order and all land at the first slot of that date.
				m_Annotations_Vector.removeAllElements();
                
				for(int i=0;i<=vectorSize;i++)
				{
					Enumeration enumAnnotationGroupVector = INI_AnnotationGroupVector.elements();
					while(enumAnnotationGroupVector.hasMoreElements())
					{
						m_Annotation_Group =(AnnotationGroup)enumAnnotationGroupVector.nextElement();
						Enumeration enumAnnotationGroupVectorAttr = m_Annotation_Group.m_Annotation_Group_Vector.elements();
						while(enumAnnotationGroupVectorAttr.hasMoreElements())
						{
							BaseAnnotations baA = (BaseAnnotations)enumAnnotationGroupVectorAttr.nextElement();
							// The sorted flag stops an annotation that shares its date with others
							// from being added again for the later equal slots.
							if(!baA.m_Is_Annotation_Sorted && datesArray[i].equals(baA.m_Date))
							{
								m_Annotations_Vector.addElement(baA);
								baA.m_Is_Annotation_Sorted = true;
							}
						}
					}
				}
			}
		}

		//--------------------------------------------------------------------------------
		// Returns Date object corresponding to the string representing time of the annotation
		//--------------------------------------------------------------------------------
		public Date getDate(String sDate)
		{
			int iYear,iMonth,iDay,iHour,iMinute,iSec;
			try
			{
				// Fixed positions are expected: year at 0-3, month 5-6, day 8-9, hour 11-12,
				// minute 14-15, second 17-18, with one separator between. Spaces are turned into
				// zeros first, so " 7" reads as 7.
				String dateString = sDate.replace(' ','0');
				// This Date constructor takes the year minus 1900 and a month counted from 0, and
				// builds the time in the default time zone.
				iYear = Integer.parseInt(dateString.substring(0, 4)) - 1900;
				iMonth = Integer.parseInt(dateString.substring (5, 7)) - 1;
				iDay = Integer.parseInt(dateString.substring(8, 10));
				iHour = Integer.parseInt(dateString.substring(11, 13));
				iMinute = Integer.parseInt(dateString.substring(14,16));
				iSec = Integer.parseInt(dateString.substring(17, 19));
				return new Date(iYear, iMonth, iDay, iHour, iMinute, iSec);
			}
			catch (Exception e) 
			{
				// A short or non-numeric value prints the exception and yields null for m_Date.
				System.out.println(e);
				return null;
			}
		}

		//--------------------------------------------------------------------------------
		// Parses the various attributes for freetext annotation
		//--------------------------------------------------------------------------------
		private void setCFreetextAttributes(FreetextAnnotation objActualFreetext, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
			objActualFreetext.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
			objActualFreetext.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
			objActualFreetext.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
			objActualFreetext.y_endPoint = Integer.parseInt(value);

			if(Attrib.equals("Color"))
			{
				objActualFreetext.color = setColor((Integer.parseInt(value)));
			}

			if (Attrib.equals("FontName"))
			objActualFreetext.strFontName = value;

			if(Attrib.equals("FontColor"))
			{
				objActualFreetext.fontColor = setColor((Integer.parseInt(value)));
			}

			// The stored height is the negated file value, taken from the low 28 bits of its
			// complement plus one: "-13" gives ~(-13) = 12, plus 1 = 13. convertHeight turns 13
			// back into -13 on save.
			if(Attrib.equals("Height"))
				objActualFreetext.height = (~Long.parseLong(value) & 0xfffffffL) + 1L;


			if(Attrib.equals("Weight"))
				objActualFreetext.weight = Integer.parseInt(value);

			if(Attrib.equals("Italic"))
				objActualFreetext.italic = Integer.parseInt(value);

			if(Attrib.equals("Underlined"))
				objActualFreetext.underlined =Integer.parseInt(value);

			if(Attrib.equals("StrikeOut"))
				objActualFreetext.strikeOut = Integer.parseInt(value);

			// Lines are kept in one string separated by char 300
			if(Attrib.equals("LinesOfText"))
				objActualFreetext.linesOfText = Integer.parseInt(value);
			else if(Attrib.startsWith("Line"))
				objActualFreetext.strLine += (value+(char)300);

			if(Attrib.equals("Type"))
				objActualFreetext.stampType = Integer.parseInt(value);

			// A FileName key turns the object into an image stamp numbered by the value and
			// fetches its picture from the image stamp file at m_URLImageStampFile.
			if(Attrib.equals("FileName"))
			{
				int iFileNumber = Integer.parseInt(value);
				objActualFreetext.isTextStamp = false;
				objActualFreetext.isImageStamp = true;
				objActualFreetext.m_ImageStampFileNumber = iFileNumber;
				// The text is appended to whatever m_StampFileSource already held, and the result
				// is written back as StampFileSource on save.
				objActualFreetext.m_StampFileSource += "STREAM";

				// The image stamp file is downloaded once and each decoded stamp is cached
				Image objStampImage = null;
			
				// The stamp file is downloaded at most once per instance: a background thread
				// feeds m_RandomInputStreamSource, and readFully runs here before the flag is set.
				// A failure is swallowed and leaves the flag false, so the next image stamp tries
				// again.
				if(m_URLImageStampFile != null)
				{
					if(!m_isImageStampFileDownloaded)
					{
						try 
						{
							m_RandomInputStreamSource = new RandomInputStreamSource(new URL(m_URLImageStampFile), 5000);
							m_DownloadThread = new Thread(m_RandomInputStreamSource, "ImageStampThread");
							m_DownloadThread.start();
							
							m_RandomInputStreamSource.getStream().readFully();
							m_isImageStampFileDownloaded = true;
						} 
						catch (Throwable e) 
						{	
						}
					}
				}

				// Decoded images are cached by file number in two parallel vectors, the number in
				// m_ImageStampCountVector at the same index as its Image in
				// m_ImageStampImagesVector, so a number that once decoded is not decoded again.
				if(!m_ImageStampCountVector.contains(new Integer( iFileNumber )))
				{
					try 
					{
						DecodeParam objImageStampDecodeParam = new DecodeParam( iFileNumber,128 );
						objStampImage = decodeStampToImage( m_RandomInputStreamSource, objImageStampDecodeParam );
						
						// Number and image are added together only after decoding succeeds, which
						// keeps the two vectors the same length; a failed decode leaves the image
						// null and the next stamp with that number retries.
						m_ImageStampCountVector.addElement( new Integer( iFileNumber ) );
						m_ImageStampImagesVector.addElement( objStampImage );
					}
					catch ( Exception err ) 
					{
					}
				} 
				else 
				{
					int iIndex = m_ImageStampCountVector.indexOf( new Integer( iFileNumber ) );
					objStampImage = (Image)m_ImageStampImagesVector.elementAt( iIndex );
				}
				
				// Null when the stamp file could not be fetched or decoded.
				objActualFreetext.m_ImageStampImage = objStampImage;
			}
			if(Attrib.equals("Text"))
				objActualFreetext.strText = value;

			if(Attrib.equals("TimeOrder"))
			{
				objActualFreetext.strTimeOrder = value;
				objActualFreetext.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
				objActualFreetext.mouseSensitivity = Integer.parseInt(value);

			if(Attrib.equals("AnnotationGroupID"))
				objActualFreetext.StrAnnotGID = value;

			if(Attrib.equals("UserID"))
				objActualFreetext.strUserID=value;

			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objActualFreetext.strRights=m_sCurrent_AnnotationGroup_Rights;
			}

			// TextWidth also raises testWidthFound, recording that a width was read from the file.
			if(Attrib.equals("TextWidth"))
			{
			objActualFreetext.textWidth=Integer.parseInt(value);
			objActualFreetext.testWidthFound=true;
			}
		}
        
		//--------------------------------------------------------------------------------
		// Parses the various stickynote attributes from the ini file
		//--------------------------------------------------------------------------------
		private void setCStickyNoteAttributes(FreetextAnnotation objStickyNote, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
				objStickyNote.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
				objStickyNote.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
				objStickyNote.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
				objStickyNote.y_endPoint = Integer.parseInt(value);
            
			if(Attrib.equals("Color"))
				objStickyNote.color = setColor((Integer.parseInt(value)));
            
			if(Attrib.equals("FontColor"))
				objStickyNote.fontColor = setColor((Integer.parseInt(value)));

			// Same negation as in setCFreetextAttributes, so a file value of -13 is stored as 13.
			if(Attrib.equals("Height"))
			objStickyNote.height = (~Long.parseLong(value) & 0xfffffffL) + 1L;

			if(Attrib.equals("Weight"))
				objStickyNote.weight = Integer.parseInt(value);

			if(Attrib.equals("Italic"))
				objStickyNote.italic = Integer.parseInt(value);
            
			if(Attrib.equals("LinesOfText"))
				objStickyNote.linesOfText = Integer.parseInt(value);
			else
				if(Attrib.startsWith("Line"))
					objStickyNote.strLine += (value+(char)300);
            
			if(Attrib.equals("StrikeOut"))
				objStickyNote.strikeOut = Integer.parseInt( value );
            
			if(Attrib.equals("Underlined"))
				objStickyNote.underlined = Integer.parseInt(value);

			if (Attrib.equals("FontName"))
			objStickyNote.strFontName = value;
            
			// Thickness is read for sticky notes and notes alike, but writeAnnotationGroup writes
			// it back only for sticky notes.
			if(Attrib.equals("Thickness"))
			objStickyNote.thickness = Integer.parseInt(value);
            
			if(Attrib.equals("TimeOrder"))
			{
				objStickyNote.strTimeOrder = value;
				objStickyNote.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
				objStickyNote.mouseSensitivity = Integer.parseInt(value);

			if(Attrib.equals("AnnotationGroupID"))
				objStickyNote.StrAnnotGID = value;

			if(Attrib.equals("UserID"))
				objStickyNote.strUserID=value;

			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objStickyNote.strRights=m_sCurrent_AnnotationGroup_Rights;
			}

			if(Attrib.equals("TextWidth"))
			{
			objStickyNote.textWidth=Integer.parseInt(value);
			objStickyNote.testWidthFound=true;
			}
		} //End of setCStickyNoteAttributes

		//--------------------------------------------------------------------------------
		// Parses the various attributes for a wipeout annotation from the ini file
		//--------------------------------------------------------------------------------
		private void setCWipeOutAttributes(WipeoutAnnotation objWipeOut, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
				objWipeOut.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
				objWipeOut.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
				objWipeOut.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
				objWipeOut.y_endPoint = Integer.parseInt(value);
            
			if(Attrib.equals("Color"))
			{
				objWipeOut.color = setColor((Integer.parseInt(value)));
			}
            
			// This runs after every key, not only Color: any colour other than -1 or 0 is forced
			// to 0. Because setColor sets the alpha byte, only a file Color of 16777215 survives,
			// as -1; every other colour becomes 0.
			if((objWipeOut.color != -1) && (objWipeOut.color != 0))
			{
				objWipeOut.color = 0;
			}
                
			if(Attrib.equals("TimeOrder"))
			{
				objWipeOut.strTimeOrder = value;
				objWipeOut.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
				objWipeOut.mouseSensitivity =Integer.parseInt(value);

			if(Attrib.equals("AnnotationGroupID"))
				objWipeOut.StrAnnotGID = value;

			if(Attrib.equals("UserID"))
				objWipeOut.strUserID=value;
			
			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objWipeOut.strRights=m_sCurrent_AnnotationGroup_Rights;
			}

		}
        
		//--------------------------------------------------------------------------------
		//Parses the various attributes for a highlight annotation from the ini file
		//--------------------------------------------------------------------------------
        
		private void setCHighLightAttributes(HighLightAnnotation objHighLight, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
			objHighLight.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
			objHighLight.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
			objHighLight.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
			objHighLight.y_endPoint = Integer.parseInt(value);
            
			if(Attrib.equals("Color"))
				objHighLight.color = setColor((Integer.parseInt(value)));
            
			if(Attrib.equals("TimeOrder"))
			{
				objHighLight.strTimeOrder = value;
				objHighLight.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
				objHighLight.mouseSensitivity = Integer.parseInt( value );

			if(Attrib.equals("AnnotationGroupID"))
				objHighLight.StrAnnotGID = value;

			if(Attrib.equals("UserID"))
				objHighLight.strUserID=value;
			
			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objHighLight.strRights=m_sCurrent_AnnotationGroup_Rights;
			}
		} 
		
		//--------------------------------------------------------------------------------
		// Parses the various attributes for a freehand annotation from the ini file
		//--------------------------------------------------------------------------------
		private void setCFreehandAttributes(FreehandAnnotation objFreehand, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
			objFreehand.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
			objFreehand.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
			objFreehand.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
			objFreehand.y_endPoint = Integer.parseInt(value);
            
			if(Attrib.equals("Color"))
				objFreehand.color = setColor((Integer.parseInt(value)));
            
			if(Attrib.equals("TimeOrder"))
			{
				objFreehand.strTimeOrder = value;
				objFreehand.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
			objFreehand.mouseSensitivity = Integer.parseInt(value);
			
			if(Attrib.equals("AnnotationGroupID"))
				objFreehand.StrAnnotGID = value;

			if(Attrib.equals("UserID"))
				objFreehand.strUserID=value;
			
			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objFreehand.strRights=m_sCurrent_AnnotationGroup_Rights;
			}

			// NoOfPoints is kept as read, but the count used when saving comes from the XPos and
			// YPos lists through getAndSetCoordinates.
			if(Attrib.equals("NoOfPoints"))
			objFreehand.m_iNoOfPoints = Integer.parseInt(value);
      
			if(Attrib.equals("Thickness"))
			objFreehand.thickness = Integer.parseInt(value);

			if(Attrib.equals("Style"))
			objFreehand.m_Style = Integer.parseInt(value);

			// XPos and YPos are comma-separated lists held as text until iniFileParser builds the
			// points once the section ends.
			if(Attrib.equals("XPos"))
			objFreehand.m_sXPos = value;

			if(Attrib.equals("YPos"))
			objFreehand.m_sYPos = value;
		}
		
		//--------------------------------------------------------------------------------
		// Parses the various attributes for a ellipse annotation from the ini file
		//--------------------------------------------------------------------------------

		private void setCEllipseAttributes(EllipseAnnotation objEllipse, String Attrib, String value)
		{
			if (Attrib.equals("X1"))
				objEllipse.x_startPoint = Integer.parseInt(value);

			if (Attrib.equals("Y1"))
				objEllipse.y_startPoint = Integer.parseInt(value);

			if (Attrib.equals("X2"))
				objEllipse.x_endPoint = Integer.parseInt(value);

			if (Attrib.equals("Y2"))
				objEllipse.y_endPoint = Integer.parseInt(value);
            
			if(Attrib.equals("Color"))
				objEllipse.color = setColor((Integer.parseInt(value)));
            
			if(Attrib.equals("Thickness"))
				objEllipse.thickness = Integer.parseInt(value);
            
			if(Attrib.equals("TimeOrder"))
			{
				objEllipse.strTimeOrder = value;
				objEllipse.m_Date = getDate(value);
			}

			if(Attrib.equals("MouseSensitivity "))
				objEllipse.mouseSensitivity =Integer.parseInt(value);
			
			if(Attrib.equals("AnnotationGroupID"))
				objEllipse.StrAnnotGID = value;

			if(Attrib.equals("UserID"))
				objEllipse.strUserID=value;
			
			// Rights always come from the current group
			if(Attrib.equals("Rights"))
			{
				objEllipse.strRights=m_sCurrent_AnnotationGroup_Rights;
			}

			try
			{
				// Same fill rule as rectangles: 4294967295 clears filled, and the failed parse
				// leaves fillColor as it was.
				if (Attrib.equals("FillColor"))
				{
					if((value.compareTo("4294967295"))==0)
					{
						objEllipse.filled=false;
					}
					else
					{
					objEllipse.filled=true;
					}
					objEllipse.fillColor = setColor((Integer.parseInt(value)));
				}
			}
			catch(NumberFormatException e){}
		}
        
		
		//--------------------------------------------------------------------------------
		// Converts a BGR colour value from the ini file into an opaque RGB value
		//--------------------------------------------------------------------------------
		private int setColor(int color)
		{
			// Swaps the lowest and third bytes and sets the alpha byte, so a file value of 255
			// (0x0000FF) becomes 0xFFFF0000. The writers undo this by swapping back and dropping
			// the alpha byte.
			return 0xff000000 | (color & 0xff) << 16 | color & 0xff00 | (color & 0xff0000) >> 16;
		}
		
		//--------------------------------------------------------------------------------
		// Converts a font height back to its ini file form
		//--------------------------------------------------------------------------------
		private static final long convertHeight(long h)
		{
			// Inverse of the Height parse: ~(h-1) equals -h, so a stored 13 is written as -13; the
			// mask with ~0L changes nothing.
			return(~(h-1) & ~0L);
		}

		//--------------------------------------------------------------------------------
		// Adds the annotation passed as argument in the selected annotation group
		//--------------------------------------------------------------------------------
		public void addAnnotation(BaseAnnotations baAnnotationToAdd)
		{
			// A group must be selected first, through selectDefaultAnnotationGroup,
			// addAnnotationGroup or setAnnotationGroup. The per-type counters and the flat list
			// are left as they are, so setAnnotationsVector must run before the annotation is
			// drawn or selected.
			m_Currently_Selected_Annotation_Group.m_Annotation_Group_Vector.addElement(baAnnotationToAdd);
		}
		
		//--------------------------------------------------------------------------------
		//temporary delete of an Annotation.. It will not be really deleted
		// that is no update of the deleteFlag is in the file..
		//--------------------------------------------------------------------------------
		public void tempRemoveAnnotation(BaseAnnotations baAnnotationToRemove)
		{
			// Only the deleted flag changes; the annotation stays in its group so
			// tempAddAnnotation can restore it, and the writers skip it while the flag is set.
			Enumeration enumAnntnGrp = INI_AnnotationGroupVector.elements();
			while(enumAnntnGrp.hasMoreElements())
			{
				m_Annotation_Group = (AnnotationGroup)enumAnntnGrp.nextElement();
				// The group holding the annotation has the matching counter lowered, so the
				// NoOf... keys written on save count only live annotations.
				if( m_Annotation_Group.m_Annotation_Group_Vector.contains(baAnnotationToRemove))
				{
				baAnnotationToRemove.m_Is_Deleted = true;
					if(baAnnotationToRemove instanceof FreetextAnnotation){
					
						// Free-text kinds are told apart in this order: text stamp, note (has
						// m_Notes_Image), sticky note, image stamp, otherwise plain free text;
						// tempAddAnnotation tests in the same order so the two stay symmetric.
						if (((FreetextAnnotation) baAnnotationToRemove).isTextStamp){
							m_Annotation_Group.m_iNo_Of_TextStamps--;
						}
						else if(((FreetextAnnotation)baAnnotationToRemove).m_Notes_Image != null)
							m_Annotation_Group.m_iNo_Of_Notes--;
						else if(((FreetextAnnotation)baAnnotationToRemove ).isStickyNote )
						{
						m_Annotation_Group.m_iNo_Of_StickyNotes--;
						}
						else if(((FreetextAnnotation) baAnnotationToRemove).isImageStamp){
						m_Annotation_Group.m_iNo_Of_ImageStamps--;
						}
						else m_Annotation_Group.m_iNo_Of_Freetexts--;
					}
					else if(baAnnotationToRemove instanceof LineAnnotation)
					m_Annotation_Group.m_iNo_Of_Lines--;
					else if(baAnnotationToRemove instanceof RectangleAnnotation)m_Annotation_Group.m_iNo_Of_Rectangles--;
					else if(baAnnotationToRemove instanceof WipeoutAnnotation)
					m_Annotation_Group.m_iNo_Of_WipeOuts--;
					else if(baAnnotationToRemove instanceof HighLightAnnotation)
					m_Annotation_Group.m_iNo_Of_HighLights--;
					 else if(baAnnotationToRemove instanceof EllipseAnnotation)
					m_Annotation_Group.m_iNo_Of_Ellipses--;
					else if(baAnnotationToRemove instanceof FreehandAnnotation)
					m_Annotation_Group.m_iNo_Of_Freehands--;
					else
					continue;
					// The method returns after the first group that handled the annotation; one of
					// an unlisted kind is still flagged, changes no counter, and the scan
					// continues through later groups.
					return;
				}
			}
		}
		
		/**
		 * Mirror of tempRemoveAnnotation: it clears the deleted flag and raises the counter that
		 * method lowered. Each call raises a counter, so it keeps counts right only when paired
		 * with one earlier tempRemoveAnnotation on the same annotation.
		 */
		public void tempAddAnnotation(BaseAnnotations baAnnotationToRemove)
		{
			Enumeration enumAnntnGrp = INI_AnnotationGroupVector.elements();
			while(enumAnntnGrp.hasMoreElements())
			{
				m_Annotation_Group = (AnnotationGroup)enumAnntnGrp.nextElement();
				if( m_Annotation_Group.m_Annotation_Group_Vector.contains(baAnnotationToRemove))
				{
				baAnnotationToRemove.m_Is_Deleted = false;
					if(baAnnotationToRemove instanceof FreetextAnnotation){
					
						if (((FreetextAnnotation) baAnnotationToRemove).isTextStamp){
							m_Annotation_Group.m_iNo_Of_TextStamps++;
						}
						else if(((FreetextAnnotation)baAnnotationToRemove).m_Notes_Image != null)
							m_Annotation_Group.m_iNo_Of_Notes++;
						else if(((FreetextAnnotation)baAnnotationToRemove ).isStickyNote )
						{
						m_Annotation_Group.m_iNo_Of_StickyNotes++;
						}
						else if(((FreetextAnnotation) baAnnotationToRemove).isImageStamp){
						m_Annotation_Group.m_iNo_Of_ImageStamps++;
						}
						else m_Annotation_Group.m_iNo_Of_Freetexts++;
					}
					else if(baAnnotationToRemove instanceof LineAnnotation)
					m_Annotation_Group.m_iNo_Of_Lines++;
					else if(baAnnotationToRemove instanceof RectangleAnnotation)
					m_Annotation_Group.m_iNo_Of_Rectangles++;
					else if(baAnnotationToRemove instanceof WipeoutAnnotation)
					m_Annotation_Group.m_iNo_Of_WipeOuts++;
					else if(baAnnotationToRemove instanceof HighLightAnnotation)
					m_Annotation_Group.m_iNo_Of_HighLights++;
					 else if(baAnnotationToRemove instanceof EllipseAnnotation)
					m_Annotation_Group.m_iNo_Of_Ellipses++;
					else if(baAnnotationToRemove instanceof FreehandAnnotation)
					m_Annotation_Group.m_iNo_Of_Freehands++;
					else
					continue;
					return;
				}
			}
		}
		
		
		//--------------------------------------------------------------------------------
		//Selects a default annotation group
		//--------------------------------------------------------------------------------
		public void selectDefaultAnnotationGroup()
		{
			if( INI_AnnotationGroupVector.isEmpty())
			{
				m_Currently_Selected_Annotation_Group = null;
				return;
			}

			//Choose the one with highest right "VM"
			Enumeration eg = INI_AnnotationGroupVector.elements();
			while(eg.hasMoreElements())
			{
				m_Annotation_Group =(AnnotationGroup)eg.nextElement();
				// The first group whose login rights are exactly "VM" is chosen; when none has
				// them nothing is selected, and callers must check for null before calling
				// getCurrentAnnotationGroupLoginRights.
				if(m_Annotation_Group.m_sLogin_User_Rights.equals( "VM" ))
				{
					m_Currently_Selected_Annotation_Group = m_Annotation_Group;
					return;
				}
			}
			m_Currently_Selected_Annotation_Group = null;
		}
		
		
		//--------------------------------------------------------------------------------
		//Gets the login user right for the selected annotation group
		//--------------------------------------------------------------------------------
		public String getCurrentAnnotationGroupLoginRights()
		{
			// Unlike getCurrentAnnotationGroupName, this does not check for a missing selection.
			return m_Currently_Selected_Annotation_Group.m_sLogin_User_Rights;
		}	
		
		//--------------------------------------------------------------------------------
		//Gets the name of currently selected annotation group
		//--------------------------------------------------------------------------------
		public String getCurrentAnnotationGroupName()
		{
			if(m_Currently_Selected_Annotation_Group==null)
				return null;
			return m_Currently_Selected_Annotation_Group.m_sAnnotation_Group_Name;
		}

		//--------------------------------------------------------------------------------
		//Returns the annotation group object that is currenty selected
		//--------------------------------------------------------------------------------
		public AnnotationGroup getCurrentlySelectedAnnotationGroup()
		{
			return (m_Currently_Selected_Annotation_Group);
		}

		//--------------------------------------------------------------------------------
		//gets the names of all annotation groups except the zones group
		//--------------------------------------------------------------------------------
		public String[]getAnnotationGroupNames()
		{
			if(INI_AnnotationGroupVector.isEmpty()) return null;
			// A vector holding only the zones group counts as having no groups, and the selection
			// is cleared as a side effect.
			if((INI_AnnotationGroupVector.size() == 1) && (((AnnotationGroup)INI_AnnotationGroupVector.elementAt(0)).m_sAnnotation_Group_Name.equalsIgnoreCase(m_sZonesGroupName))) 
			{
				m_Currently_Selected_Annotation_Group = null;
				return null;
			}

			// The array has one slot per group but the zones group is skipped, so groups [A,
			// ZONESONLYGROUP, B] give ["A", "B", null]; callers must allow trailing nulls.
			String[] AnnotationGroupnames = new String[INI_AnnotationGroupVector.indexOf(INI_AnnotationGroupVector.lastElement()) + 1];
			int namesIndex = 0;

			Enumeration eg = INI_AnnotationGroupVector.elements();
			while( eg.hasMoreElements())
			{
				String strTemp = ((AnnotationGroup)eg.nextElement()).m_sAnnotation_Group_Name;
				if(!strTemp.equalsIgnoreCase(m_sZonesGroupName)) AnnotationGroupnames[namesIndex++] = strTemp;
			}

			return AnnotationGroupnames;
		}


		//--------------------------------------------------------------------------------
		//Returns the login user rights of the group with the name passed in arguments
		//--------------------------------------------------------------------------------
		public String getAnnotationGroupRights(String groupName)
		{
			Enumeration eg = INI_AnnotationGroupVector.elements();
			while( eg.hasMoreElements())
			{
				m_Annotation_Group =(AnnotationGroup)eg.nextElement();
				// Exact, case-sensitive match; null when no group has the name. m_Annotation_Group
				// is left at the last group examined.
				if(m_Annotation_Group.m_sAnnotation_Group_Name.equals(groupName))
				{
					return m_Annotation_Group.m_sLogin_User_Rights;
				}
			}
			return null;
		}

		//--------------------------------------------------------------------------------
		//Adds a new annotation group to the AnnotationGroupVector
		//--------------------------------------------------------------------------------
		public void addAnnotationGroup(String groupName)
		{
			AnnotationGroup objAG = new AnnotationGroup();
			objAG.m_sAnnotation_Group_Name = groupName;
			// A new group gets rights "VM" and index "0" and is selected at once, so addAnnotation
			// can target it; the name is not checked against existing groups.
			objAG.m_sLogin_User_Rights = "VM";
			objAG.m_sAnnotation_Group_Index = "0";
			INI_AnnotationGroupVector.addElement(objAG);
			m_Currently_Selected_Annotation_Group = objAG;
		}
		
		//--------------------------------------------------------------------------------
		//Remove an annotation group from the annotationgroupvector corresponding to name passed as parameter
		//--------------------------------------------------------------------------------
		public void removeAnnotationGroup(String groupName)
		{
			Enumeration eg = INI_AnnotationGroupVector.elements();
			while( eg.hasMoreElements())
			{
				m_Annotation_Group =(AnnotationGroup)eg.nextElement();
				if(m_Annotation_Group.m_sAnnotation_Group_Name.equals(groupName))
				{
					// The enumeration restarts after each removal so that every group with the
					// name is removed; the selection is then recomputed even when the removed
					// group was not the selected one.
					INI_AnnotationGroupVector.removeElement(m_Annotation_Group);
					eg = INI_AnnotationGroupVector.elements();
				}
			}
			selectDefaultAnnotationGroup();
		}
	
		//--------------------------------------------------------------------------------
		//Sets the annotation group corresponding to the name passed in arguments
		//--------------------------------------------------------------------------------
		public void setAnnotationGroup(String groupName)
		{
			Enumeration eg = INI_AnnotationGroupVector.elements();
			while( eg.hasMoreElements())
			{
				m_Annotation_Group =(AnnotationGroup)eg.nextElement();
				// This public form takes a plain name and changes the selection, while the private
				// two-argument form parses a heading and changes m_Annotation_Group. With no match
				// the selection stays as it was.
				if(m_Annotation_Group.m_sAnnotation_Group_Name.equals(groupName))
				{
				m_Currently_Selected_Annotation_Group = m_Annotation_Group;
				return;
				}
			}
		}

		//--------------------------------------------------------------------------------
		//Posts all annotations to the given URL and returns the first line of the response;
		//when they cannot be written, nothing is posted and null is returned
		//--------------------------------------------------------------------------------
		public String saveAnnotations(URL postAnnotationsURL)
		{
			String strResultFromWebServer = null;
			URLConnection urlc = null;
			OutputStream os = null;
			DataOutputStream out = null;

			// Setting this true makes the writers store font names unchanged rather than mapping
			// them to face names.
			isSaveININotForPrint = true;
			
			try
			{
				urlc = postAnnotationsURL.openConnection();
				urlc.setAllowUserInteraction(true);
				// URLConnection only hands out an output stream once output has been enabled, so
				// this must come before getOutputStream.
				urlc.setDoOutput(true);
			
				os = urlc.getOutputStream();
				out= new DataOutputStream(os);
				
				// The Wang form is used when isSaveAnnotationInWangFormat is set; otherwise INI
				// text goes through a UTF-8 writer or straight to bytes, where writeBytes keeps
				// only the low eight bits of each char.
				if (isSaveININotForPrint && isSaveAnnotationInWangFormat)
				{					
					saveAnnotations(out, true );
				}
				else
				{                
					if(m_isUTF8Encoding)
					{
						BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(out, "UTF8"));
						
						saveAnnotations(bufferedWriter);
						bufferedWriter.flush();
						// Closing the writer flushes it and also closes out, so the finally block
						// below closes an already closed stream.
						bufferedWriter.close();
					}
					else
					{
						saveAnnotations(out);
					}
				}
			}
			catch(Throwable tr){return null;}
			finally
			{
				// This runs before the catch's return of null takes effect; if the connection
				// never opened, out is still null and the resulting exception is swallowed here.
				try
				{
					out.close();
					os.close();
					os = null;
					out = null;
				}
				catch (Throwable supressed){}
			}
			
			InputStreamReader is = null;
			
			String strReadFromWebServer = null;
			try
			{
				is = new InputStreamReader(urlc.getInputStream());
				// A response longer than 1024 characters overruns this buffer; the exception is
				// printed by the catch below and null is returned.
				char[] strBuffer = new char[ 1024 ];
				
				int iIndex = 0; int iReadChar;
				
				while((iReadChar= is.read()) != -1)
				{
					strBuffer[iIndex++]=(char)iReadChar;
				}
				
				// The answer is the text before the first newline minus one more character, so
				// "OK\r\nmore" gives "OK": '\n' is at 3 and the index drops to 2. A reply of two
				// characters or fewer, or with no newline, yields null.
				if(iIndex > 2)
				{
					strResultFromWebServer = new String(strBuffer,0,iIndex);
					int iNewLineIndex=0;
					
					if((iNewLineIndex = strResultFromWebServer.indexOf('\n'))!=-1)
					{
						iNewLineIndex--; strReadFromWebServer =strResultFromWebServer.substring(0,iNewLineIndex);
					}
				}
			}
			catch(Throwable supressed)
			{
				supressed.printStackTrace();
			}
			
			try
			{
				if(is!=null)is.close();
			}
			catch(Throwable supressed){}

			return strReadFromWebServer;
		}

		//--------------------------------------------------------------------------------
		//Saves the entire ini file with format expected by the servlet
		//--------------------------------------------------------------------------------
		public void saveAnnotations(DataOutputStream output_stream )
		{
			m_iNo_Of_HollowRectangle_Zones = 0;
			m_iNo_Of_HighLight_Zones = 0;

			try
			{
				output_stream.writeBytes("[AnnotationGroupHeader]\n");

				Enumeration eg = INI_AnnotationGroupVector.elements();

				// Groups whose annotations are all deleted are removed from memory as well as from
				// the output; zones count as live here, so a group holding zones is kept.
				while(eg.hasMoreElements())
				{
					m_Annotation_Group = (AnnotationGroup)eg.nextElement();
					int count = 0;

					Enumeration ea = m_Annotation_Group.m_Annotation_Group_Vector.elements();
					while(ea.hasMoreElements())
					{
						annotation =(BaseAnnotations) ea.nextElement ();

						if(!annotation.m_Is_Deleted) count++;
						
						if(annotation.m_Is_Zone)
						{
							if(annotation instanceof RectangleAnnotation)
							{
								m_iNo_Of_HollowRectangle_Zones++;
							}
							else if(annotation instanceof HighLightAnnotation)
							{
								m_iNo_Of_HighLight_Zones++;
							}						
						}
					}
				
					if(count == 0 || m_Annotation_Group.m_Annotation_Group_Vector.isEmpty())
					{
						INI_AnnotationGroupVector.removeElement(m_Annotation_Group);
						// Removal during enumeration is handled by restarting from the first
						// group, which checks the groups already kept once more.
						eg = INI_AnnotationGroupVector.elements ();
					} //if ends
				}//while

				if ( INI_AnnotationGroupVector.isEmpty())
				{
					// With no groups left only TotalGroups=0 is written and the selection is
					// cleared.
					output_stream.writeBytes("TotalGroups=" + 0 + "\n\n");
					m_Currently_Selected_Annotation_Group = null;	
					return;
				}

				//Verify whether the current selected annotation group exist in group vector or not.
				//if not then select the default annotation group.
				
				boolean bGroupFound = false;
				// getAnnotationGroupNames leaves out the zones group and may end with nulls;
				// equalsIgnoreCase with a null argument is false, so those slots never match.
				String[] grpNames = getAnnotationGroupNames();
				
				if ((grpNames != null) && (getCurrentAnnotationGroupName() != null))
				{
					for (int i=0; i<grpNames.length; i++)
					{
						if (getCurrentAnnotationGroupName().equalsIgnoreCase(grpNames[i]))
						{
							bGroupFound = true;
						}
					}
				}
				
				if (!bGroupFound)
				{
					selectDefaultAnnotationGroup();
				}

				// The count comes from the group vector, not the names array, so a surviving zones
				// group is counted too.
				output_stream.writeBytes ("TotalGroups=" + (INI_AnnotationGroupVector.indexOf ( INI_AnnotationGroupVector.lastElement())+1) + "\n\n");

				// Groups are numbered from 1 in vector order, giving the [Group1], [Group2]
				// headings that iniFileParser recognises at index 0.
				int iNameIndex = 1;

				Enumeration e = INI_AnnotationGroupVector.elements ();

				while (e.hasMoreElements ())
				{
					writeAnnotationGroup ( ( AnnotationGroup ) e.nextElement(), output_stream, iNameIndex );
					output_stream.writeBytes ("\n");
					iNameIndex++;
				}
			} //end of try
			catch(Exception write)
			{
				write.printStackTrace();
			}
		}


		//--------------------------------------------------------------------------------
		//Saves the annotations in the binary Wang format
		//--------------------------------------------------------------------------------
		public void saveAnnotations( DataOutputStream output_stream, boolean Wang ) throws IOException
		{
				// With Wang false nothing is written. Records follow m_Annotations_Vector, so they
				// come out in its date order and need setAnnotationsVector to be current; deleted
				// and zone annotations are left out.
				if ( Wang )
				{
					output_stream.writeByte ( 0 );
					output_stream.writeByte ( 0 );
					output_stream.writeByte ( 0 );
					output_stream.writeByte ( 0 );

					// writeInt writes the high byte first, so every int is swapped by getIntLE
					// beforehand to put the low byte first on the stream: 1 goes out as bytes 01
					// 00 00 00.
					output_stream.writeInt ( getIntLE ( 1 ));                             
					
					Enumeration e = m_Annotations_Vector.elements ();
					
					while (e.hasMoreElements())
					{
						annotation = ( BaseAnnotations ) e.nextElement ();

						if ( !annotation.m_Is_Deleted && !annotation.m_Is_Zone)
						{
							output_stream.writeInt ( getIntLE ( 5 ));
							output_stream.writeInt ( getIntLE ( 164 ));

							// Annotation Type
							if(annotation instanceof HighLightAnnotation)
							{
							output_stream.writeInt ( getIntLE ( 6 ));	
							}
							else if(annotation instanceof LineAnnotation)
							{
							output_stream.writeInt ( getIntLE ( 3 ));	
							}
							else if (annotation instanceof RectangleAnnotation)
							{
								// Filled rectangles get the same type code as highlights, hollow
								// ones a code of their own.
								if (((RectangleAnnotation) annotation).filled)
									output_stream.writeInt ( getIntLE ( 6 ));
								else
									output_stream.writeInt ( getIntLE ( 5 ));
							}
							else if(annotation instanceof FreetextAnnotation)
							{
								// Among the free-text kinds only text stamps and sticky notes have
								// their own codes; notes, image stamps and plain text share the
								// last one.
								if (((FreetextAnnotation) annotation).isTextStamp)
									output_stream.writeInt ( getIntLE ( 9 ));
								else if(((FreetextAnnotation)annotation).isStickyNote)
									output_stream.writeInt ( getIntLE ( 10 ));
								else
									output_stream.writeInt ( getIntLE ( 7 ));
							}
							else if (annotation instanceof FreehandAnnotation)
							{
								output_stream.writeInt ( getIntLE ( 4 ));	
							}
							
							//annotation Coordinates Left Top Right Bottom
							if (!(annotation instanceof LineAnnotation) &&
									!(annotation instanceof FreehandAnnotation))
							{
								// Shapes other than lines and freehand carry their box here; those
								// two write zeros and give their points in the data block at the
								// end of the record.
								output_stream.writeInt ( getIntLE ( annotation.x_startPoint ));
								output_stream.writeInt ( getIntLE ( annotation.y_startPoint ));
								output_stream.writeInt ( getIntLE ( annotation.x_endPoint ));
								output_stream.writeInt ( getIntLE ( annotation.y_endPoint ));
							}
							else
							{
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
							}

							//fore and back color
							if(annotation instanceof FreetextAnnotation)
							{
								// Each colour is four bytes: the int's lowest byte, the next two,
								// then a zero. Text stamps and sticky notes put their colour first
								// and other free text its font colour; the second colour is the
								// font colour for every free-text kind.
								if((((FreetextAnnotation)annotation).isTextStamp)||(((FreetextAnnotation)annotation).isStickyNote))
								{
									output_stream.writeByte (( annotation.color ) & 0xFF);
									output_stream.writeByte (( annotation.color >> 8 ) & 0xFF );
									output_stream.writeByte (( annotation.color >> 16 ) & 0xFF );
									output_stream.writeByte ( 0 );
								}
								else
								{
									output_stream.writeByte (( ((FreetextAnnotation)annotation).fontColor ) & 0xFF);
									output_stream.writeByte (( ((FreetextAnnotation)annotation).fontColor >> 8 ) & 0xFF );
									output_stream.writeByte (( ((FreetextAnnotation)annotation).fontColor >> 16 ) & 0xFF );
									output_stream.writeByte ( 0 );
								}

								output_stream.writeByte (( ((FreetextAnnotation)annotation).fontColor ) & 0xFF);
								output_stream.writeByte (( ((FreetextAnnotation)annotation).fontColor >> 8 ) & 0xFF );
								output_stream.writeByte (( ((FreetextAnnotation)annotation).fontColor >> 16 ) & 0xFF );
								output_stream.writeByte ( 0 );
							}
							else
							{
								output_stream.writeByte (( annotation.color ) & 0xFF);
								output_stream.writeByte (( annotation.color >> 8 ) & 0xFF );
								output_stream.writeByte (( annotation.color >> 16 ) & 0xFF );
								output_stream.writeByte ( 0 );

								output_stream.writeByte (( annotation.color ) & 0xFF);
								output_stream.writeByte (( annotation.color >> 8 ) & 0xFF );
								output_stream.writeByte (( annotation.color >> 16 ) & 0xFF );
								output_stream.writeByte ( 0 );
							}
							
							if(annotation instanceof HighLightAnnotation)
							{
							output_stream.writeInt ( getIntLE (1));	
							output_stream.writeInt ( getIntLE (1));
							}
							else
							{
							output_stream.writeInt ( getIntLE ( 0 ));
							output_stream.writeInt ( getIntLE ( 0 ));
							}

							//Pen width
							if(annotation instanceof LineAnnotation)
							{
								// Wang-loaded shapes keep their thickness; others are scaled by
								// m_GDI_Value / m_Y_Resize_Factor, so thickness 2, GDI 1.5 and
								// factor 0.5 give 6. If setAnnotationsAttributes never ran, both
								// are 0.0, the quotient is NaN, and the int cast writes 0.
								if(((LineAnnotation)annotation).m_IsWangAnnotation)
								output_stream.writeInt(getIntLE((int)((LineAnnotation)annotation).thickness));
								else
								{
									int iThickness = (int)((float)(((LineAnnotation)annotation).thickness)*(float)m_GDI_Value /m_Y_Resize_Factor );
									output_stream.writeInt ( getIntLE ( iThickness ));
								}
							}
							else if(annotation instanceof RectangleAnnotation)
							{
								if(((RectangleAnnotation)annotation).m_IsWangAnnotation)
									output_stream.writeInt(getIntLE((int)((RectangleAnnotation)annotation).thickness));
								else
								{
									int iThickness = (int)((float)(((RectangleAnnotation)annotation).thickness)*(float)m_GDI_Value /m_Y_Resize_Factor );
									output_stream.writeInt ( getIntLE ( iThickness ));
								}
							}
							else if(annotation instanceof FreetextAnnotation)
							{
								if(((FreetextAnnotation)annotation).isStickyNote)
								{
								output_stream.writeInt ( getIntLE ( 1 ));
								}
								else
								{
								output_stream.writeInt ( getIntLE ( 0 ));
								}
							}
							else if(annotation instanceof FreehandAnnotation)
							{
								if(((FreehandAnnotation)annotation).m_IsWangAnnotation)
									output_stream.writeInt(getIntLE((int)((FreehandAnnotation)annotation).thickness));
								else
								{					
									int iThickness = (int)((float)(((FreehandAnnotation)annotation).thickness)*(float)m_GDI_Value /m_Y_Resize_Factor );				
									output_stream.writeInt ( getIntLE ( iThickness ));
								}
							}
							else
							{
								output_stream.writeInt ( getIntLE ( 0 ));
							}
           
							output_stream.writeInt ( getIntLE ( 0 ));

							output_stream.writeInt ( getIntLE ( 0 ));

							if(annotation instanceof FreetextAnnotation)
							{
								// Free text writes its height scaled by a fixed factor, its width,
								// weight and three style bytes; other kinds write zeros in the
								// same places so every record has one layout.
								output_stream.writeInt ( getIntLE ( (int) (((FreetextAnnotation)annotation).height*0.5625) ));
								output_stream.writeInt ( getIntLE ( ((FreetextAnnotation)annotation).width ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( ((FreetextAnnotation)annotation).weight ));
								output_stream.writeByte ( ((FreetextAnnotation)annotation).italic );
								output_stream.writeByte ( ((FreetextAnnotation)annotation).underlined );
								output_stream.writeByte ( ((FreetextAnnotation)annotation).strikeOut );
							}
							else
							{
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeInt ( getIntLE ( 0 ));
								output_stream.writeByte ( 0 );
								output_stream.writeByte ( 0 );
								output_stream.writeByte ( 0 );
							}

							//write the char set and out precision..clip precision.. and quality
							output_stream.writeByte ( 0 );
							output_stream.writeByte ( 0 );
							output_stream.writeByte ( 0 );
							output_stream.writeByte ( 1 );
          
							//pitch and family
							output_stream.writeByte ( 0x31 );
                           
							//font name
							byte fontName[] = new byte[32];
							// The font name is copied with a terminating NUL into a zeroed 32-byte
							// field; records for non-text kinds write all zeros.
							if(annotation instanceof FreetextAnnotation)
							{
								String strTemp = ((FreetextAnnotation)annotation).strFontName + '\0';
								System.arraycopy(strTemp.getBytes(), 0, fontName, 0, strTemp.getBytes().length);
							}
							output_stream.write(fontName);

							// After this zero int comes m_Date as whole seconds since the epoch,
							// so every written annotation needs a parsed TimeOrder.
							output_stream.writeInt ( getIntLE(0) );
							//Date
							output_stream.writeInt ( getIntLE ( (int) (annotation.m_Date.getTime() / 1000) )); 
							
							output_stream.writeInt ( getIntLE ( 1 ));              
                            output_stream.writeInt ( getIntLE ( 0 ));
                            
							// Forty zero bytes fill the record before the kind-specific data
							// block.
							byte dummy[] = new byte[40];
							output_stream.write ( dummy );

							// A line gives the OiAnoDat block with a point count of 2 followed by
							// both end points, which is why its box above was written as zeros.
							if(annotation instanceof LineAnnotation)
							{
								output_stream.writeInt ( getIntLE ( 6 ));
								output_stream.writeInt ( getIntLE ( 12 ));

								output_stream.write("OiAnoDat".getBytes());
								output_stream.writeInt ( getIntLE ( 0 ) );
								output_stream.writeInt ( getIntLE (2 ));
								output_stream.writeInt ( getIntLE ( 2 ));
                                
								output_stream.writeInt ( getIntLE ( annotation.x_startPoint ));
								output_stream.writeInt ( getIntLE ( annotation.y_startPoint ));
								output_stream.writeInt ( getIntLE ( annotation.x_endPoint ));
								output_stream.writeInt ( getIntLE ( annotation.y_endPoint ));
							}
							else if ((annotation instanceof RectangleAnnotation)|| (annotation instanceof HighLightAnnotation))
							{
								// Rectangles and highlights carry an empty eight-byte block name
								// and a single zero int as data.
								output_stream.writeInt ( getIntLE ( 6 ));
								output_stream.writeInt ( getIntLE ( 12 ));
								byte noName[] = new byte[8];
								output_stream.write(noName);
								output_stream.writeInt ( getIntLE ( 0 ) );
							}
							else if(annotation instanceof FreetextAnnotation)
							{
								output_stream.writeInt ( getIntLE ( 6 ));
								output_stream.writeInt ( getIntLE ( 12 ));
								String strOiAndAn = "OiAnText";
								output_stream.writeBytes(strOiAndAn);
								output_stream.writeInt ( getIntLE(0) );
								output_stream.writeInt ( getIntLE(0) );
								output_stream.writeInt ( getIntLE(1000) );
								output_stream.writeInt ( getIntLE(0) );
								
								//Write the text with the line separators replaced by null characters
								String strText = ((FreetextAnnotation)annotation).strLine;
								// The char 300 separators become NULs; the length written is the
								// char count, and writeBytes keeps only each char's low byte.
								strText = strText.replace((char)300,(char)0);
								String strText1 = strText;

								output_stream.writeInt ( getIntLE(strText1.length()) );
								output_stream.writeBytes(strText1);	
							}
							else if(annotation instanceof FreehandAnnotation)
							{
								output_stream.writeInt ( getIntLE ( 6 ));
								output_stream.writeInt ( getIntLE ( 12 ));
								
								String strOiAndAn = "OiAnoDat";
                                output_stream.writeBytes(strOiAndAn);
								
                                output_stream.writeInt ( getIntLE ( 0 ) );

								// Freehand uses m_noOfFreehandPoints, set when the points were
								// parsed, and writes each point as x then y; m_Points must hold at
								// least that many points.
								int numOfPoints = ((FreehandAnnotation)annotation).m_noOfFreehandPoints;
								output_stream.writeInt ( getIntLE ( numOfPoints));
								output_stream.writeInt ( getIntLE ( numOfPoints));

								for (int i=0; i<numOfPoints; i++)
								{
									Point freehandPointVector = ((FreehandAnnotation)annotation).m_Points[i];
									output_stream.writeInt ( getIntLE ( (int)freehandPointVector.x ));
									output_stream.writeInt ( getIntLE ( (int)freehandPointVector.y ));
								}
							}
						}
					}
				}
		}

		//--------------------------------------------------------------------------------
		//Saves the entire ini file through a character writer
		//--------------------------------------------------------------------------------
		public void saveAnnotations(BufferedWriter output_stream)
		{
			// Same steps as the DataOutputStream form, but each line ends in two newlines;
			// lineParser reads the blank lines as type 3, which the section loops skip, so both
			// outputs parse the same way.
			m_iNo_Of_HollowRectangle_Zones = 0;
			m_iNo_Of_HighLight_Zones = 0;

			try
			{
				output_stream.write("[AnnotationGroupHeader]\n\n");

				Enumeration eg = INI_AnnotationGroupVector.elements();

				while(eg.hasMoreElements())
				{
					m_Annotation_Group = (AnnotationGroup)eg.nextElement();
					int count = 0;

					Enumeration ea = m_Annotation_Group.m_Annotation_Group_Vector.elements();
					while(ea.hasMoreElements())
					{
						annotation =(BaseAnnotations) ea.nextElement ();

						if(!annotation.m_Is_Deleted) count++;
						
						if(annotation.m_Is_Zone)
						{
							if(annotation instanceof RectangleAnnotation)
							{
								m_iNo_Of_HollowRectangle_Zones++;
							}
							else if(annotation instanceof HighLightAnnotation)
							{
								m_iNo_Of_HighLight_Zones++;
							}						
						}
					}
				
					if(count == 0 || m_Annotation_Group.m_Annotation_Group_Vector.isEmpty())
					{
						INI_AnnotationGroupVector.removeElement(m_Annotation_Group);
						eg = INI_AnnotationGroupVector.elements ();
					} //if ends
				}//while

				if ( INI_AnnotationGroupVector.isEmpty())
				{
					output_stream.write("TotalGroups=" + 0 + "\n\n\n");
					m_Currently_Selected_Annotation_Group = null;	
					return;
				}

				//Verify whether the current selected annotation group exist in group vector or not.
				//if not then select the default annotation group.
				
				boolean bGroupFound = false;
				String[] grpNames = getAnnotationGroupNames();
				
				if ((grpNames != null) && (getCurrentAnnotationGroupName() != null))
				{
					for (int i=0; i<grpNames.length; i++)
					{
						if (getCurrentAnnotationGroupName().equalsIgnoreCase(grpNames[i]))
						{
							bGroupFound = true;
						}
					}
				}
				
				if (!bGroupFound)
				{
					selectDefaultAnnotationGroup();
				}

				output_stream.write ("TotalGroups=" + (INI_AnnotationGroupVector.indexOf ( INI_AnnotationGroupVector.lastElement())+1) + "\n\n\n");

				int iNameIndex = 1;

				Enumeration e = INI_AnnotationGroupVector.elements ();

				while (e.hasMoreElements ())
				{
					writeAnnotationGroup ( ( AnnotationGroup ) e.nextElement(), output_stream, iNameIndex );
					output_stream.write ("\n\n");
					iNameIndex++;
				}
			} //end of try
			catch(Exception write)
			{
				write.printStackTrace();
			}
		}
		
		//--------------------------------------------------------------------------------
		// Swaps the byte order of an int for little-endian output
		//--------------------------------------------------------------------------------
		private int getIntLE ( int i ) throws IOException
		{
			// Moves byte 0 to byte 3 and so on: 0x01020304 becomes 0x04030201. The top byte is
			// shifted with >>> so a negative input does not fill the result with sign bits.
			return  ( i & 0xFF000000 ) >>> 24 |
					( i & 0x00FF0000 ) >> 8 |
					( i & 0x0000FF00 ) << 8 |
					( i & 0x000000FF ) << 24;
		}

		//--------------------------------------------------------------------------------
		// Counts the zones of the given kind held in one group
		//--------------------------------------------------------------------------------
		private int zonesInGroup(AnnotationGroup grp, Class kind)
		{
			// Counts annotations flagged m_Is_Zone that are instances of kind, deleted ones
			// included; the writers subtract these counts from the stored counters.
			int iZones = 0;
			Enumeration e = grp.m_Annotation_Group_Vector.elements();
			while (e.hasMoreElements())
			{
				BaseAnnotations ba = (BaseAnnotations) e.nextElement();
				if (ba.m_Is_Zone && kind.isInstance(ba))
					iZones++;
			}
			return iZones;
		}
		
		//--------------------------------------------------------------------------------
		//Writes the annotation header and annotations for a group in the ini file
		//--------------------------------------------------------------------------------
		private void writeAnnotationGroup(AnnotationGroup grp , DataOutputStream out, int nameIndex) throws Exception
		{
			int lineCount = 0;
			int rectangleCount = 0;
			int ellipseCount = 0;
			int highlightCount = 0;
			int wipeoutCount = 0;
			int freetextCount = 0;
			int stickyNoteCount = 0;
			int StampCount = 0;
			int NoteCount = 0;
			int freehandCount = 0;
			int HyperlinkCount = 0;
			
			// The group block gives the name, rights and index that setAnnotationGroupAttributes
			// reads back; every section heading below starts with the group name, which is how
			// iniFileParser finds the group again.
			out.writeBytes ("[Group" + nameIndex +"]\n" );
			out.writeBytes ("Name=" + grp.m_sAnnotation_Group_Name + "\n" );
			out.writeBytes ("LoginUserRights=" + grp.m_sLogin_User_Rights + "\n" );
			out.writeBytes ("AnnotationGroupIndex="+grp.m_sAnnotation_Group_Index+"\n\n");

			// This header section matches none of the parser's type tests and is skipped on
			// reading; iniFileParser recounts while parsing instead of reading these NoOf... keys.
			out.writeBytes ("[" + grp.m_sAnnotation_Group_Name + "AnnotationHeader]\n" );

			// The zones of this group are subtracted because zones are never written.
			out.writeBytes("TotalAnnotations=" + ( grp.noOfAnnotationsInGroup() - (zonesInGroup(grp, RectangleAnnotation.class) + zonesInGroup(grp, HighLightAnnotation.class))) + "\n");

			// Counts come from the group's counters, kept by the parser and by the temp remove and
			// add methods; only highlights and rectangles have zones subtracted.
			if(grp.m_iNo_Of_Freehands > 0)
				out.writeBytes("NoOfFreehand=" + grp.m_iNo_Of_Freehands +"\n");
			if(grp.m_iNo_Of_Freetexts > 0)
				out.writeBytes("NoOfFreetext=" + grp.m_iNo_Of_Freetexts +"\n");
			if(grp.m_iNo_Of_Ellipses > 0)
				out.writeBytes("NoOfEllipse="  + grp.m_iNo_Of_Ellipses +"\n");
			if(grp.m_iNo_Of_HighLights > 0)
				out.writeBytes("NoOfHighlight="+ (grp.m_iNo_Of_HighLights - zonesInGroup(grp, HighLightAnnotation.class)) +"\n");
			if(grp.m_iNo_Of_Lines > 0)
				out.writeBytes("NoOfLine="     + grp.m_iNo_Of_Lines +"\n");
			if(grp.m_iNo_Of_Rectangles > 0)
				out.writeBytes("NoOfRectangle="+ (grp.m_iNo_Of_Rectangles - zonesInGroup(grp, RectangleAnnotation.class)) + "\n");
			if(grp.m_iNo_Of_StickyNotes > 0)
				out.writeBytes("NoOfStickyNote=" + grp.m_iNo_Of_StickyNotes+"\n");
			if((grp.m_iNo_Of_TextStamps > 0)||(grp.m_iNo_Of_ImageStamps > 0))
				out.writeBytes("NoOfStamp="+(grp.m_iNo_Of_TextStamps+grp.m_iNo_Of_ImageStamps)+"\n");
			if(grp.m_iNo_Of_WipeOuts > 0)
				out.writeBytes("NoOfWipeOut="  + grp.m_iNo_Of_WipeOuts +"\n\n");
			// Sticky notes are written under two keys, NoOfStickyNote above and NoOfSNote here,
			// with the same count.
			if(grp.m_iNo_Of_StickyNotes > 0)
				out.writeBytes("NoOfSNote=" + grp.m_iNo_Of_StickyNotes+"\n\n");
			if(grp.m_iNo_Of_Notes > 0)
				out.writeBytes("NoOfNote=" + grp.m_iNo_Of_Notes+"\n\n");

			if(grp.m_iNo_Of_Hyperlinks	> 0)
				out.writeBytes("NoOfHyperlinks=" + grp.m_iNo_Of_Hyperlinks+"\n\n");

			Enumeration e = grp.m_Annotation_Group_Vector.elements ();

			while (e.hasMoreElements ())
			{
				// Numbering restarts at 1 for each type within each group, so the second live line
				// of group Abc becomes [AbcLine2]; deleted and zone annotations take no number.
				annotation = (BaseAnnotations) e.nextElement ();

				if(!annotation.m_Is_Deleted && !annotation.m_Is_Zone)
				{	
					if(annotation instanceof FreehandAnnotation)
					{
						freehandCount++;
						out.writeBytes ("["+grp.m_sAnnotation_Group_Name +"Freehand" + freehandCount + "]" + "\n");

						writeBaseAnnotationPart(grp, out, annotation );

						out.writeBytes ("Thickness=" + ((FreehandAnnotation) annotation).thickness + "\n");

						out.writeBytes("Style=1 \n");

						int numOfPoints = ((FreehandAnnotation)annotation).m_noOfFreehandPoints;
						out.writeBytes("NoOfPoints="+numOfPoints+"\n");
						String strXpos="";
						String strYpos="";

						// Every coordinate is followed by a comma, the last one included;
						// StringTokenizer drops the empty final token when the lists are read
						// back.
						for (int i=0; i<numOfPoints; i++)
						{
							Point freehandPointVector = ((FreehandAnnotation)annotation).m_Points[i];
							strXpos += freehandPointVector.x + ",";
							strYpos += freehandPointVector.y + ",";
						}
						strXpos = strXpos.substring(0,strXpos.length());
						strYpos = strYpos.substring(0,strYpos.length());

						out.writeBytes("XPos=" + strXpos +"\n");
						out.writeBytes("YPos=" + strYpos +"\n");

					}

					if ( annotation instanceof LineAnnotation )
					{
						lineCount++;

						out.writeBytes ("["+grp.m_sAnnotation_Group_Name +"Line" + lineCount + "]" + "\n");
						writeBaseAnnotationPart(grp, out, annotation );

						out.writeBytes ("Thickness=" + ((LineAnnotation) annotation).thickness + "\n");

						out.writeBytes ("Style=" + ((LineAnnotation) annotation).style + "\n");

						out.writeBytes ("Arrows=" + ((LineAnnotation)annotation).arrows + "\n");
					}
					
					if ( annotation instanceof RectangleAnnotation )
					{
						rectangleCount++;

						out.writeBytes ("["+grp.m_sAnnotation_Group_Name +"Rectangle" + rectangleCount + "]" + "\n");

						writeBaseAnnotationPart( grp, out, annotation );

						// Thickness is written as stored. A set fill colour goes back to file byte
						// order, so fillColor 0xFFFF0000 is written as 255.
						out.writeBytes ("Thickness=" + ((RectangleAnnotation) annotation).thickness +"\n");

						//4294967295 marks a rectangle without fill
						if(!((RectangleAnnotation) annotation).filled)
							out.writeBytes ("FillColor=4294967295\n");
						else
							out.writeBytes ("FillColor="+
								(((((RectangleAnnotation) annotation).fillColor & 0x00FF0000)>>16)|(((RectangleAnnotation)annotation).fillColor & 0xFF00)|((((RectangleAnnotation)annotation).fillColor & 0x000000FF)<<16))
								+"\n");
					}
					
					if (annotation instanceof EllipseAnnotation)
					{
						ellipseCount++;
						out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "Ellipse" + ellipseCount + "]" + "\n");

						writeBaseAnnotationPart( grp, out, annotation );

						out.writeBytes ("Thickness=" + ((EllipseAnnotation) annotation).thickness +"\n");

						if(!((EllipseAnnotation) annotation).filled)
							out.writeBytes ("FillColor=4294967295\n");
						else
							out.writeBytes ("FillColor="+
							(((((EllipseAnnotation) annotation).fillColor & 0x00FF0000)>>16)|(((EllipseAnnotation)annotation).fillColor & 0xFF00)|((((EllipseAnnotation)annotation).fillColor & 0x000000FF)<<16))
							+"\n");
					}
					
					if (annotation instanceof WipeoutAnnotation)
					{
						wipeoutCount++;
						out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "WipeOut" + wipeoutCount + "]" + "\n");

						writeBaseAnnotationPart( grp, out, annotation );
					}
					
					if ( annotation instanceof HighLightAnnotation )
					{
						highlightCount++;
						
						out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "Highlight" + highlightCount + "]" + "\n");

						writeBaseAnnotationPart( grp, out, annotation );
					}

					if(annotation instanceof FreetextAnnotation)
					{
						// Stamps of either kind become Stamp sections, objects with m_Notes_Image
						// become Note, then sticky notes, then plain Freetext; these are the
						// section words the parser's heading tests accept.
						if((((FreetextAnnotation) annotation).isTextStamp) ||
						    ( ((FreetextAnnotation) annotation).isImageStamp))
						{
						   StampCount++;
						   out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "Stamp" + StampCount + "]" + "\n");
						}
						else if(((FreetextAnnotation)annotation).m_Notes_Image != null)
						{
						   NoteCount++;
						   out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "Note" + NoteCount + "]" + "\n");	
						}
						else if(((FreetextAnnotation)annotation).isStickyNote )
						{
						  stickyNoteCount++ ;
						  out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "StickyNote" + stickyNoteCount + "]" + "\n"  );	
						}
						else
						{
						 freetextCount++;
						 out.writeBytes ("["+ grp.m_sAnnotation_Group_Name + "Freetext" + freetextCount + "]" + "\n");
						} 

						writeBaseAnnotationPart( grp, out, annotation );
						// Text stamps keep their text in one Text key and image stamps their file
						// number and source; other free text is split into Line1..LineN at the
						// char 300 separators.
						if(((FreetextAnnotation)annotation).isTextStamp)
                        {
						out.writeBytes ("Type=1\n");
						out.writeBytes ("Text=" + ((FreetextAnnotation)annotation).strText +"\n" );
						}
						else if(((FreetextAnnotation)annotation).isImageStamp)
                        {
						out.writeBytes ("Type=0\n");
						out.writeBytes ("FileName=" + ((FreetextAnnotation)annotation).m_ImageStampFileNumber + "\n");
						out.writeBytes ("StampFileSource=" + ((FreetextAnnotation)annotation).m_StampFileSource + "\n\n");
						}
                        else
						{
						String strText = ((FreetextAnnotation)annotation).strLine;
						String lineOfText = "";
						// Each pass takes the text up to the next separator and then cuts it off
						// along with the separator, so strLine "ab", separator, "cd", separator
						// with two lines gives Line1=ab and Line2=cd.
						for(int i=0;i<((FreetextAnnotation)annotation).linesOfText; i++)
						{
							lineOfText = getALine(strText);
							out.writeBytes("Line"+(i+1) +"="+lineOfText+ "\n");
							if(i < ((FreetextAnnotation)annotation).linesOfText - 1)
								strText = strText.substring(lineOfText.length()+1);
						}

						 out.writeBytes("LinesOfText="+((FreetextAnnotation)annotation).linesOfText+"\n");
						}
						
						// Notes and image stamps carry no font keys; all other free text gets the
						// full set, with Height turned back into the file's negative form by
						// convertHeight.
						if(((FreetextAnnotation)annotation).m_Notes_Image == null && 
						   !((FreetextAnnotation)annotation).isImageStamp)
						{
							String fontName = ((FreetextAnnotation)annotation).strFontName;
							out.writeBytes ("Height=" + convertHeight(((FreetextAnnotation)annotation).height) + "\n");
							out.writeBytes ("Width=" +  0 + "\n");
							out.writeBytes ("Escapement="+ 0 +"\n");
							out.writeBytes ("Orientation="+  0 + "\n");
							out.writeBytes ("Weight=" + ((FreetextAnnotation)annotation).weight + "\n");
							out.writeBytes ("Italic=" + ((FreetextAnnotation)annotation).italic + "\n");
							out.writeBytes ("Underlined=" + ((FreetextAnnotation)annotation).underlined + "\n");
							out.writeBytes ("StrikeOut=" + ((FreetextAnnotation)annotation).strikeOut + "\n");
							out.writeBytes ("CharSet="+ 0 +"\n");
							out.writeBytes ("OutPrecision="+ 0 +"\n");
							out.writeBytes ("ClipPrecision="+ 0 +"\n");
							out.writeBytes ("Quality="+ 1 +"\n");

							//Thickness is only written for sticky notes
							if(((FreetextAnnotation)annotation).isStickyNote)
								out.writeBytes ("Thickness=" + ((FreetextAnnotation)annotation).thickness + "\n");

							// PitchAndFamily is picked from the font name alone; DialogInput joins
							// the Dialog group only when m_bIsCabUsed is set.
							if(fontName.equalsIgnoreCase("TimesRoman") || fontName.equalsIgnoreCase("Serif"))
								out.writeBytes("PitchAndFamily=18\n\n");
							else if (fontName.equalsIgnoreCase("Dialog") || fontName.equalsIgnoreCase("SansSerif") || fontName.equalsIgnoreCase("Helvetica"))
								out.writeBytes("PitchAndFamily=34\n\n");
							else if (fontName.equalsIgnoreCase("DialogInput") && m_bIsCabUsed)
								out.writeBytes("PitchAndFamily=34\n\n");
							else
								out.writeBytes("PitchAndFamily=49\n\n");
                               
							// When isSaveININotForPrint is false, Java logical font names are
							// replaced by the face names in this table, and names not listed fall
							// back to the last entry.
							if(isSaveININotForPrint)
								out.writeBytes ("FontName=" + ((FreetextAnnotation)annotation).strFontName + "\n");
							else
							{
								if(fontName.equalsIgnoreCase("TimesRoman"))
									out.writeBytes("FontName=Times New Roman\n");
								else if(fontName.equalsIgnoreCase("Dialog"))
									out.writeBytes("FontName=Arial\n");
								else if(fontName.equalsIgnoreCase("SansSerif"))
									out.writeBytes("FontName=Arial\n");
								else if(fontName.equalsIgnoreCase("Serif"))
									out.writeBytes("FontName=Times New Roman\n");
								else if(fontName.equalsIgnoreCase("Monospaced"))
									out.writeBytes("FontName=Courier\n");
								else if(fontName.equalsIgnoreCase("Helvetica"))
									out.writeBytes("FontName=Arial\n");
								else if(fontName.equalsIgnoreCase("Courier"))
									out.writeBytes("FontName=Courier\n");
								else if (fontName.equalsIgnoreCase("DialogInput"))
								{
									if (m_bIsCabUsed)
										out.writeBytes("FontName=Arial\n");
									else
										out.writeBytes("FontName=Courier\n");
								}
								else
									out.writeBytes("FontName=Times New Roman\n");
							}

							// The font colour goes back to file byte order like every other
							// colour, losing its alpha byte.
							out.writeBytes ("FontColor="+ 
								((((((FreetextAnnotation)annotation).fontColor & 0x00FF0000)>>16)| 
								 (((FreetextAnnotation)annotation).fontColor & 0xFF00)|
								 ((((FreetextAnnotation)annotation).fontColor & 0x000000FF)<<16))+ "\n"));
						}
					}

					// Hyperlinks get a section with their name, URL and the same font keys as free
					// text, each line followed by a blank one.
					if(annotation instanceof HyperlinkAnnotation)
					{
						HyperlinkCount++;	
						String fontName = ((HyperlinkAnnotation)annotation).strFontName;

						out.writeBytes ("["+grp.m_sAnnotation_Group_Name + "Hyperlink" + HyperlinkCount + "]" + "\n\n");
		
						writeBaseAnnotationPart( grp, out, annotation );

						out.writeBytes ("HyperlinkName=" + ((HyperlinkAnnotation)annotation).m_sHyperlinkName +"\n\n" );	
						out.writeBytes ("HyperlinkURL=" + ((HyperlinkAnnotation)annotation).m_sHyperlinkURL +"\n\n" );

						out.writeBytes ("Height=" + convertHeight(((HyperlinkAnnotation)annotation).height) + "\n\n");
						out.writeBytes ("Width=" +  0 + "\n\n");
						out.writeBytes ("Escapement="+ 0 +"\n\n");
						out.writeBytes ("Orientation="+  0 + "\n\n");
						out.writeBytes ("Weight=" + ((HyperlinkAnnotation)annotation).weight + "\n\n");
						out.writeBytes ("Italic=" + ((HyperlinkAnnotation)annotation).italic + "\n\n");
						out.writeBytes ("Underlined=" + ((HyperlinkAnnotation)annotation).underlined + "\n\n");
						out.writeBytes ("StrikeOut=" + ((HyperlinkAnnotation)annotation).strikeOut + "\n\n");
						out.writeBytes ("CharSet="+ 0 +"\n\n");
						out.writeBytes ("OutPrecision="+ 0 +"\n\n");
						out.writeBytes ("ClipPrecision="+ 0 +"\n\n");
						out.writeBytes ("Quality="+ 1 +"\n\n");

						if(fontName.equalsIgnoreCase("TimesRoman") || fontName.equalsIgnoreCase("Serif"))
							out.writeBytes("PitchAndFamily=18\n\n");
						else if (fontName.equalsIgnoreCase("Dialog") || fontName.equalsIgnoreCase("SansSerif") || fontName.equalsIgnoreCase("Helvetica"))
							out.writeBytes("PitchAndFamily=34\n\n");
						else if (fontName.equalsIgnoreCase("DialogInput") && m_bIsCabUsed)
							out.writeBytes("PitchAndFamily=34\n\n");
						else
							out.writeBytes("PitchAndFamily=49\n\n");
	                           
						if(isSaveININotForPrint)
							out.writeBytes ("FontName=" + ((HyperlinkAnnotation)annotation).strFontName + "\n\n");
						else
						{
							if(fontName.equalsIgnoreCase("TimesRoman"))
								out.writeBytes("FontName=Times New Roman\n\n");
							else if(fontName.equalsIgnoreCase("Dialog"))
								out.writeBytes("FontName=Arial\n\n");
							else if(fontName.equalsIgnoreCase("SansSerif"))
								out.writeBytes("FontName=Arial\n\n");
							else if(fontName.equalsIgnoreCase("Serif"))
								out.writeBytes("FontName=Times New Roman\n\n");
							else if(fontName.equalsIgnoreCase("Monospaced"))
								out.writeBytes("FontName=Courier\n\n");
							else if(fontName.equalsIgnoreCase("Helvetica"))
								out.writeBytes("FontName=Arial\n");
							else if(fontName.equalsIgnoreCase("Courier"))
								out.writeBytes("FontName=Courier\n\n");
							else if (fontName.equalsIgnoreCase("DialogInput"))
							{
								if (m_bIsCabUsed)
									out.writeBytes("FontName=Arial\n");
								else
									out.writeBytes("FontName=Courier\n");
							}
							else
								out.writeBytes("FontName=Times New Roman\n\n");
						}

						out.writeBytes ("FontColor="+ 
						((((((HyperlinkAnnotation)annotation).fontColor & 0x00FF0000)>>16)| 
						 (((HyperlinkAnnotation)annotation).fontColor & 0xFF00)|
						 ((((HyperlinkAnnotation)annotation).fontColor & 0x000000FF)<<16))+ "\n\n"));
					} 
				}
			}
		}
		
		//--------------------------------------------------------------------------------
		//Writes the annotation header and annotations for a group in the ini file
		//--------------------------------------------------------------------------------
		private void writeAnnotationGroup(AnnotationGroup grp , BufferedWriter out, int nameIndex) throws Exception
		{
			int lineCount = 0;
			int rectangleCount = 0;
			int ellipseCount = 0;
			int highlightCount = 0;
			int wipeoutCount = 0;
			int freetextCount = 0;
			int stickyNoteCount = 0;
			int StampCount = 0;
			int NoteCount = 0;
			int freehandCount = 0;
			int HyperlinkCount = 0;
			
			// Same keys and order as the DataOutputStream version, only with doubled newlines;
			// both must stay in step for their output to parse the same through iniFileParser.
			out.write ("[Group" + nameIndex +"]\n\n" );
			out.write ("Name=" + grp.m_sAnnotation_Group_Name + "\n\n" );
			out.write ("LoginUserRights=" + grp.m_sLogin_User_Rights + "\n\n" );

			out.write ("AnnotationGroupIndex="+grp.m_sAnnotation_Group_Index+"\n\n\n");

			out.write ("[" + grp.m_sAnnotation_Group_Name + "AnnotationHeader]\n\n" );

			// As in the byte form, zones of both kinds are subtracted from the group's annotation
			// count.
			out.write("TotalAnnotations=" + ( grp.noOfAnnotationsInGroup() - (zonesInGroup(grp, RectangleAnnotation.class) + zonesInGroup(grp, HighLightAnnotation.class))) + "\n\n");

			if(grp.m_iNo_Of_Freehands > 0)
				out.write("NoOfFreehand=" + grp.m_iNo_Of_Freehands +"\n\n");
			if(grp.m_iNo_Of_Freetexts > 0)
				out.write("NoOfFreetext=" + grp.m_iNo_Of_Freetexts +"\n\n");
			if(grp.m_iNo_Of_Ellipses > 0)
				out.write("NoOfEllipse="  + grp.m_iNo_Of_Ellipses +"\n\n");
			if(grp.m_iNo_Of_HighLights > 0)
				out.write("NoOfHighlight="+ (grp.m_iNo_Of_HighLights - zonesInGroup(grp, HighLightAnnotation.class)) +"\n\n");
			if(grp.m_iNo_Of_Lines > 0)
				out.write("NoOfLine="     + grp.m_iNo_Of_Lines +"\n\n");
			if(grp.m_iNo_Of_Rectangles > 0)
				out.write("NoOfRectangle="+ (grp.m_iNo_Of_Rectangles - zonesInGroup(grp, RectangleAnnotation.class)) + "\n\n");
			if(grp.m_iNo_Of_StickyNotes > 0)
				out.write("NoOfStickyNote=" + grp.m_iNo_Of_StickyNotes+"\n\n");
			if((grp.m_iNo_Of_TextStamps > 0)||(grp.m_iNo_Of_ImageStamps > 0))
				out.write("NoOfStamp="+(grp.m_iNo_Of_TextStamps+grp.m_iNo_Of_ImageStamps)+"\n");
			if(grp.m_iNo_Of_WipeOuts > 0)
				out.write("NoOfWipeOut="  + grp.m_iNo_Of_WipeOuts +"\n\n\n");
			
			if(grp.m_iNo_Of_StickyNotes > 0)
				out.write("NoOfSNote=" + grp.m_iNo_Of_StickyNotes+"\n\n\n");
			if(grp.m_iNo_Of_Notes > 0)
				out.write("NoOfNote=" + grp.m_iNo_Of_Notes+"\n\n");

			if(grp.m_iNo_Of_Hyperlinks	> 0)
				out.write("NoOfHyperlinks=" + grp.m_iNo_Of_Hyperlinks+"\n\n");

			Enumeration e = grp.m_Annotation_Group_Vector.elements ();

			while (e.hasMoreElements ())
			{
				annotation = (BaseAnnotations) e.nextElement ();

				if(!annotation.m_Is_Deleted&& !annotation.m_Is_Zone)
				{	
					if(annotation instanceof FreehandAnnotation)
					{
						freehandCount++;
						out.write ("["+grp.m_sAnnotation_Group_Name +"Freehand" + freehandCount + "]" + "\n\n");

						writeBaseAnnotationPart(grp, out, annotation );

						out.write ("Thickness=" + ((FreehandAnnotation) annotation).thickness + "\n\n");

						out.write("Style=1 \n\n");

						int numOfPoints = ((FreehandAnnotation)annotation).m_noOfFreehandPoints;
						out.write("NoOfPoints="+numOfPoints+"\n\n");
						String strXpos="";
						String strYpos="";

						for (int i=0; i<numOfPoints; i++)
						{
							Point freehandPointVector = ((FreehandAnnotation)annotation).m_Points[i];
							strXpos += freehandPointVector.x + ",";
							strYpos += freehandPointVector.y + ",";
						}
						strXpos = strXpos.substring(0,strXpos.length());
						strYpos = strYpos.substring(0,strYpos.length());

						out.write("XPos=" + strXpos +"\n\n");
						out.write("YPos=" + strYpos +"\n\n");

					}

					if ( annotation instanceof LineAnnotation )
					{
						lineCount++;

						out.write ("["+grp.m_sAnnotation_Group_Name +"Line" + lineCount + "]" + "\n\n");
						writeBaseAnnotationPart(grp, out, annotation );

						out.write ("Thickness=" + ((LineAnnotation) annotation).thickness + "\n\n");

						out.write ("Style=" + ((LineAnnotation) annotation).style + "\n\n");

						out.write ("Arrows=" + ((LineAnnotation)annotation).arrows + "\n\n");
					}
					
					if ( annotation instanceof RectangleAnnotation )
					{
						rectangleCount++;

						out.write ("["+grp.m_sAnnotation_Group_Name +"Rectangle" + rectangleCount + "]" + "\n\n");

						writeBaseAnnotationPart( grp, out, annotation );

						out.write ("Thickness=" + ((RectangleAnnotation) annotation).thickness +"\n\n");

						//4294967295 marks a rectangle without fill
						if(!((RectangleAnnotation) annotation).filled)
							out.write ("FillColor=4294967295\n\n");
						else
							out.write ("FillColor="+
								(((((RectangleAnnotation) annotation).fillColor & 0x00FF0000)>>16)|(((RectangleAnnotation)annotation).fillColor & 0xFF00)|((((RectangleAnnotation)annotation).fillColor & 0x000000FF)<<16))
								+"\n\n");
					}
					
					if (annotation instanceof EllipseAnnotation)
					{
						ellipseCount++;
						out.write ("["+grp.m_sAnnotation_Group_Name + "Ellipse" + ellipseCount + "]" + "\n\n");

						writeBaseAnnotationPart( grp, out, annotation );

						out.write ("Thickness=" + ((EllipseAnnotation) annotation).thickness +"\n\n");

						if(!((EllipseAnnotation) annotation).filled)
							out.write ("FillColor=4294967295\n\n");
						else
							out.write ("FillColor="+
							(((((EllipseAnnotation) annotation).fillColor & 0x00FF0000)>>16)|(((EllipseAnnotation)annotation).fillColor & 0xFF00)|((((EllipseAnnotation)annotation).fillColor & 0x000000FF)<<16))
							+"\n\n");
					}
					
					if (annotation instanceof WipeoutAnnotation)
					{
						wipeoutCount++;
						out.write ("["+grp.m_sAnnotation_Group_Name + "WipeOut" + wipeoutCount + "]" + "\n\n");

						writeBaseAnnotationPart( grp, out, annotation );
					}
					
					if ( annotation instanceof HighLightAnnotation )
					{
						highlightCount++;
						
						out.write ("["+grp.m_sAnnotation_Group_Name + "Highlight" + highlightCount + "]" + "\n\n");

						writeBaseAnnotationPart( grp, out, annotation );
					}

					if(annotation instanceof FreetextAnnotation)
					{
					
						if((((FreetextAnnotation) annotation).isTextStamp) ||
						    ( ((FreetextAnnotation) annotation).isImageStamp))
						{
						   StampCount++;
						   out.write ("["+grp.m_sAnnotation_Group_Name + "Stamp" + StampCount + "]" + "\n\n");
						}
						else if(((FreetextAnnotation)annotation).m_Notes_Image != null)
						{
						   NoteCount++;
						   out.write ("["+grp.m_sAnnotation_Group_Name + "Note" + NoteCount + "]" + "\n\n");	
						}
						else if(((FreetextAnnotation)annotation).isStickyNote )
						{
						  stickyNoteCount++ ;
						  out.write ("["+grp.m_sAnnotation_Group_Name + "StickyNote" + stickyNoteCount + "]" + "\n\n"  );	
						}
						
						else
						{
						 freetextCount++;
						 out.write ("["+ grp.m_sAnnotation_Group_Name + "Freetext" + freetextCount + "]" + "\n\n");
						} 

						writeBaseAnnotationPart( grp, out, annotation );
						if(((FreetextAnnotation)annotation).isTextStamp)
                        {
						out.write ("Type=1\n");
						out.write ("Text=" + ((FreetextAnnotation)annotation).strText +"\n\n" );
						}
						else if(((FreetextAnnotation)annotation).isImageStamp)
                        {
						out.write ("Type=0\n");
						out.write ("FileName=" + ((FreetextAnnotation)annotation).m_ImageStampFileNumber + "\n\n");
						out.write ("StampFileSource=" + ((FreetextAnnotation)annotation).m_StampFileSource + "\n\n");
						}
                        else
						{
						
						String strText = ((FreetextAnnotation)annotation).strLine;
						String lineOfText = "";
						for(int i=0;i<((FreetextAnnotation)annotation).linesOfText; i++)
						{
							lineOfText = getALine(strText);
							out.write("Line"+(i+1) +"="+lineOfText+ "\n\n");
							if(i < ((FreetextAnnotation)annotation).linesOfText - 1)
								strText = strText.substring(lineOfText.length()+1);
						}

						 out.write("LinesOfText="+((FreetextAnnotation)annotation).linesOfText+"\n\n");
						}
						
						if(((FreetextAnnotation)annotation).m_Notes_Image == null && 
						   !((FreetextAnnotation)annotation).isImageStamp)
						{
							String fontName = ((FreetextAnnotation)annotation).strFontName;
							out.write ("Height=" + convertHeight(((FreetextAnnotation)annotation).height) + "\n\n");
							out.write ("Width=" +  0 + "\n\n");
							out.write ("Escapement="+ 0 +"\n\n");
							out.write ("Orientation="+  0 + "\n\n");
							out.write ("Weight=" + ((FreetextAnnotation)annotation).weight + "\n\n");
							out.write ("Italic=" + ((FreetextAnnotation)annotation).italic + "\n\n");
							out.write ("Underlined=" + ((FreetextAnnotation)annotation).underlined + "\n\n");
							out.write ("StrikeOut=" + ((FreetextAnnotation)annotation).strikeOut + "\n\n");
							out.write ("CharSet="+ 0 +"\n\n");
							out.write ("OutPrecision="+ 0 +"\n\n");
							out.write ("ClipPrecision="+ 0 +"\n\n");
							out.write ("Quality="+ 1 +"\n\n");

							//Thickness is only written for sticky notes
							if(((FreetextAnnotation)annotation).isStickyNote)
								out.write ("Thickness=" + ((FreetextAnnotation)annotation).thickness + "\n\n");
							
							if(fontName.equalsIgnoreCase("TimesRoman") || fontName.equalsIgnoreCase("Serif"))
								out.write("PitchAndFamily=18\n\n");
							
							else if (fontName.equalsIgnoreCase("Dialog") || fontName.equalsIgnoreCase("SansSerif") || fontName.equalsIgnoreCase("Helvetica"))
								out.write("PitchAndFamily=34\n\n");
							else if (fontName.equalsIgnoreCase("DialogInput") && m_bIsCabUsed)
								out.write("PitchAndFamily=34\n\n");
							else
								out.write("PitchAndFamily=49\n\n");
                               
							if(isSaveININotForPrint)
								out.write ("FontName=" + ((FreetextAnnotation)annotation).strFontName + "\n\n");
							else
							{
								if(fontName.equalsIgnoreCase("TimesRoman"))
									out.write("FontName=Times New Roman\n\n");
								else if(fontName.equalsIgnoreCase("Dialog"))
									out.write("FontName=Arial\n\n");
								else if(fontName.equalsIgnoreCase("SansSerif"))
									out.write("FontName=Arial\n\n");
								else if(fontName.equalsIgnoreCase("Serif"))
									out.write("FontName=Times New Roman\n\n");
								else if(fontName.equalsIgnoreCase("Monospaced"))
									out.write("FontName=Courier\n\n");
								else if(fontName.equalsIgnoreCase("Helvetica"))
									out.write("FontName=Arial\n");
								else if(fontName.equalsIgnoreCase("Courier"))
									out.write("FontName=Courier\n\n");
								else if (fontName.equalsIgnoreCase("DialogInput"))
								{
									if (m_bIsCabUsed)
										out.write("FontName=Arial\n");
									else
										out.write("FontName=Courier\n");
								}
								else
									out.write("FontName=Times New Roman\n\n");
							}

							out.write ("FontColor="+ 
								((((((FreetextAnnotation)annotation).fontColor & 0x00FF0000)>>16)| 
								 (((FreetextAnnotation)annotation).fontColor & 0xFF00)|
								 ((((FreetextAnnotation)annotation).fontColor & 0x000000FF)<<16))+ "\n\n"));
						}
					}

					if(annotation instanceof HyperlinkAnnotation)
					{
						HyperlinkCount++;	
						String fontName = ((HyperlinkAnnotation)annotation).strFontName;

						out.write ("["+grp.m_sAnnotation_Group_Name + "Hyperlink" + HyperlinkCount + "]" + "\n\n");
		
						writeBaseAnnotationPart( grp, out, annotation );

						out.write ("HyperlinkName=" + ((HyperlinkAnnotation)annotation).m_sHyperlinkName +"\n\n" );	
						out.write ("HyperlinkURL=" + ((HyperlinkAnnotation)annotation).m_sHyperlinkURL +"\n\n" );

						out.write ("Height=" + convertHeight(((HyperlinkAnnotation)annotation).height) + "\n\n");
						out.write ("Width=" +  0 + "\n\n");
						out.write ("Escapement="+ 0 +"\n\n");
						out.write ("Orientation="+  0 + "\n\n");
						out.write ("Weight=" + ((HyperlinkAnnotation)annotation).weight + "\n\n");
						out.write ("Italic=" + ((HyperlinkAnnotation)annotation).italic + "\n\n");
						out.write ("Underlined=" + ((HyperlinkAnnotation)annotation).underlined + "\n\n");
						out.write ("StrikeOut=" + ((HyperlinkAnnotation)annotation).strikeOut + "\n\n");
						out.write ("CharSet="+ 0 +"\n\n");
						out.write ("OutPrecision="+ 0 +"\n\n");
						out.write ("ClipPrecision="+ 0 +"\n\n");
						out.write ("Quality="+ 1 +"\n\n");

						if(fontName.equalsIgnoreCase("TimesRoman") || fontName.equalsIgnoreCase("Serif"))
							out.write("PitchAndFamily=18\n\n");
						
						else if (fontName.equalsIgnoreCase("Dialog") || fontName.equalsIgnoreCase("SansSerif") || fontName.equalsIgnoreCase("Helvetica"))
							out.write("PitchAndFamily=34\n\n");
						else if (fontName.equalsIgnoreCase("DialogInput") && m_bIsCabUsed)
							out.write("PitchAndFamily=34\n\n");
						else
							out.write("PitchAndFamily=49\n\n");
	                           
						if(isSaveININotForPrint)
							out.write ("FontName=" + ((HyperlinkAnnotation)annotation).strFontName + "\n\n");
						else
						{
							if(fontName.equalsIgnoreCase("TimesRoman"))
								out.write("FontName=Times New Roman\n\n");
							else if(fontName.equalsIgnoreCase("Dialog"))
								out.write("FontName=Arial\n\n");
							else if(fontName.equalsIgnoreCase("SansSerif"))
								out.write("FontName=Arial\n\n");
							else if(fontName.equalsIgnoreCase("Serif"))
								out.write("FontName=Times New Roman\n\n");
							else if(fontName.equalsIgnoreCase("Monospaced"))
								out.write("FontName=Courier\n\n");
							else if(fontName.equalsIgnoreCase("Helvetica"))
								out.write("FontName=Arial\n");
							else if(fontName.equalsIgnoreCase("Courier"))
								out.write("FontName=Courier\n\n");
							else if (fontName.equalsIgnoreCase("DialogInput"))
							{
								if (m_bIsCabUsed)
									out.write("FontName=Arial\n");
								else
									out.write("FontName=Courier\n");
							}
							else
								out.write("FontName=Times New Roman\n\n");
						}

						out.write ("FontColor="+ 
						((((((HyperlinkAnnotation)annotation).fontColor & 0x00FF0000)>>16)| 
						 (((HyperlinkAnnotation)annotation).fontColor & 0xFF00)|
						 ((((HyperlinkAnnotation)annotation).fontColor & 0x000000FF)<<16))+ "\n\n"));
					} 
				}
			}
		}

		//--------------------------------------------------------------------------------
		//Returns the text up to the first line separator (char 300)
		//--------------------------------------------------------------------------------
		private String getALine(String str) 
		{
			String strToRet = "";
			// Scans char by char; with no separator the whole string comes back, and an empty
			// string yields "".
			for(int i=0; i<str.length(); i++)
			{
				if(str.charAt(i) ==(char)300)
				{
					return strToRet;
				}
				else
					strToRet += str.charAt(i);
			}
			return strToRet;
		}	

		//--------------------------------------------------------------------------------
		//Writes the basic attributes of the annotation in the ini file
		//--------------------------------------------------------------------------------
		private void writeBaseAnnotationPart( AnnotationGroup grp, DataOutputStream out, BaseAnnotations baseAnno ) throws Exception
		{
			// Writes the keys that every annotation setter reads. AnnotationGroupID and Rights
			// come from the group rather than the annotation, matching the parser, which takes
			// Rights from the group anyway.
			out.writeBytes ("X1=" + baseAnno.x_startPoint + "\n" );
			out.writeBytes ("Y1=" + baseAnno.y_startPoint + "\n" );
			out.writeBytes ("X2=" + baseAnno.x_endPoint + "\n" );
			out.writeBytes ("Y2=" + baseAnno.y_endPoint + "\n" );
			// The colour loses its alpha byte on the way back to file order, so setColor restores
			// the same opaque value on reload.
			out.writeBytes ("Color=" + ((((baseAnno.color & 0x00FF0000)>>16)|(baseAnno.color & 0xFF00)|((baseAnno.color & 0x000000FF)<<16))) + "\n" );
			out.writeBytes ("TimeOrder=" + baseAnno.strTimeOrder  + "\n" );
			out.writeBytes ("MouseSensitivity=" + baseAnno.mouseSensitivity + "\n" );
			out.writeBytes ("AnnotationGroupID=" + grp.m_sAnnotation_Group_Name+"\n");
			// A null user ID is written as the text null.
			out.writeBytes ("UserID=" + baseAnno.strUserID+"\n");
			out.writeBytes ("Rights=" + grp.m_sLogin_User_Rights+"\n");
		}//end of writeBaseAnnotationPart

		//--------------------------------------------------------------------------------
		//Writes the basic attributes of the annotation in the ini file for each group
		//--------------------------------------------------------------------------------

		private void writeBaseAnnotationPart( AnnotationGroup grp, BufferedWriter out, BaseAnnotations baseAnno ) throws Exception
		{
			out.write ("X1=" + baseAnno.x_startPoint + "\n\n" );
			out.write ("Y1=" + baseAnno.y_startPoint + "\n\n" );
			out.write ("X2=" + baseAnno.x_endPoint + "\n\n" );
			out.write ("Y2=" + baseAnno.y_endPoint + "\n\n" );
			out.write ("Color=" + ((((baseAnno.color & 0x00FF0000)>>16)|(baseAnno.color & 0xFF00)|((baseAnno.color & 0x000000FF)<<16))) + "\n\n" );
			out.write ("TimeOrder=" + baseAnno.strTimeOrder  + "\n\n" );
			out.write ("MouseSensitivity=" + baseAnno.mouseSensitivity + "\n\n" );
			
			out.write ("AnnotationGroupID=" + grp.m_sAnnotation_Group_Name+"\n\n");
			out.write ("UserID=" + baseAnno.strUserID+"\n\n");
			out.write ("Rights=" + grp.m_sLogin_User_Rights+"\n\n");
				
		}
		
		private int BGRColor(int color)
		{
			return (((color & 0x00FF0000)>>16)|
			         (color & 0xFF00)|
			        ((color & 0x000000FF)<<16));
		}
		
		//--------------------------------------------------------------------------------
		// Selects the annotation corresponding to the pixel location clicked
		//--------------------------------------------------------------------------------

		public BaseAnnotations selectAnnotation(int x, int y, double dbleY, double dbleX, BaseAnnotations selectedAnnot, float Zoompercent)
		{
			float Zoom = 3.0f*Zoompercent;

			// An empty list gives null at once, before any sorting.
			if(m_Annotations_Vector.isEmpty()==true) return null;

			// Newest first, so where annotations overlap the one drawn last by drawAnnotations is
			// found first; every return after this point restores the oldest-first order.
			sortAnnotationVector(false);
			
			Enumeration enumAnnotationsVector=m_Annotations_Vector.elements();
			while(enumAnnotationsVector.hasMoreElements())
			{
				// The point (-1, -1) asks for the last annotation of the selected group; it is
				// only reached when the list is non-empty and needs a selected group.
				if(x==-1 && y ==-1)
				{
					sortAnnotationVector(true);
					return (BaseAnnotations)m_Currently_Selected_Annotation_Group.m_Annotation_Group_Vector.lastElement();
				}
				annotation = (BaseAnnotations)enumAnnotationsVector.nextElement();
				// Only annotations whose own rights are "VM" can be picked, plus notes while
				// m_bViewNotes is set.
				if((annotation.strRights.equals("VM")||(annotation instanceof FreetextAnnotation)&&((FreetextAnnotation)annotation).m_Notes_Image != null && m_bViewNotes==true))
				{
					Rectangle rect = BaseAnnotations.convertToRectangle (annotation.x_startPoint, annotation.y_startPoint, annotation.x_endPoint, annotation.y_endPoint);
					if((annotation instanceof LineAnnotation) && !(annotation.m_Is_Deleted))
					{
						// Find on the line
						float fThic = (((LineAnnotation)annotation).thickness*Zoompercent)/2;
						// The tolerance is half the zoomed pen width with a floor of 2 pixels, so
						// thickness 1 at zoom 1 gives 0.5, which is raised to 2.
						if(fThic < 2 ) fThic = 2;
						
						double d1;
						double d2;
						double d3;
						double d4;
						
						// d1 and d2 are the end x values and d3 and d4 the end y values, all in
						// screen pixels.
						d1 = (double)annotation.x_startPoint*dbleY;
						d2 = (double)annotation.x_endPoint*dbleY;
						d3 = (double)annotation.y_startPoint*dbleX;
						d4 = (double)annotation.y_endPoint*dbleX;
							
						//Case1:- x1==x2
						boolean Line_Case1 = (Math.abs(annotation.x_startPoint-annotation.x_endPoint) <= 2) && (Math.abs(x-d1) <= fThic) && ((y <=d3+3   && y >= d4 - 3) || (y >=d3 -3   && y <= d4 +3));
						//Case2:- y1==y2
						boolean Line_Case2 = (Math.abs(annotation.y_startPoint-annotation.y_endPoint) <= 2) && (Math.abs(y-d3) <= fThic) && ((x <=d1+3   && x >= d2 - 3) || (x >=d1 -3   && x <= d2 +3));
						//Check for bounding rect
						boolean Line_Case3 = ((x >=(int)(rect.x*dbleY)  && x <=(int)((rect.x+rect.width )*dbleY)) && (y >= (int)(rect.y*dbleX)  && y <= (int)(( rect.y+rect.height)*dbleX)));
						
						// A near-vertical line, with ends within 2 image units in x, hits when the
						// click is within the tolerance across it and within 3 pixels of its span;
						// the near-horizontal case is the same with the axes swapped.
						if(Line_Case1==true)
						{
							sortAnnotationVector(true);
							return annotation;
						}
						
						if(Line_Case2 == true)
						{
							sortAnnotationVector(true);
							return annotation;
						}

						//Neither vertical nor horizontal: check the distance to the line inside the bounding rect
						if(Line_Case3 == true)
						{
							// M is dx/dy in screen units; y1 is the line's x at the click's y and
							// x1 its y at the click's x. For ends (0,0) and (100,100), M = 1 and a
							// click at (50,52) gives y1 = 52, so |50 - 52| = 2 is a hit at the
							// minimum tolerance.
							double M_Value = (double)(((annotation.x_startPoint*dbleY) - (annotation.x_endPoint*dbleY))/((annotation.y_startPoint*dbleX) - (annotation.y_endPoint*dbleX)));
							double L_Value = 1/M_Value;
							double y1 =M_Value*(y-(annotation.y_endPoint*dbleX));
							double x1 =L_Value*(x-(annotation.x_endPoint*dbleY));
							y1 = y1 + (annotation.x_endPoint*dbleY);
							x1 = x1 + (annotation.y_endPoint*dbleX);
							
							if(( Math.abs( x - y1 ) <= fThic ) ||  ( Math.abs( y - x1 ) <= fThic ) )
							{
								sortAnnotationVector(true);
								return annotation;
							}
						}
						// Live lines never reach the box tests below, whether or not they were
						// hit.
						continue;
					} 
				    
					else if(annotation instanceof FreehandAnnotation)
					{
						((FreehandAnnotation)annotation).flipOriginalVector(false, false);
					}
				    
					// These swaps put the start corner top-left for the box tests and change the
					// stored coordinates: (50,80)-(10,20) becomes (10,20)-(50,80). A box whose x
					// values are reversed while its y values are in order is fixed by the second
					// swap.
					if(annotation.x_endPoint > annotation.x_startPoint && annotation.y_startPoint > annotation.y_endPoint && !annotation.m_Is_Deleted)
					{
						int t = annotation.y_endPoint;
						annotation.y_endPoint = annotation.y_startPoint;
						annotation.y_startPoint = t ;
					} 
				     
					if(annotation.x_endPoint < annotation.x_startPoint && annotation.y_startPoint < annotation.y_endPoint && !annotation.m_Is_Deleted)
					{
						int t = annotation.x_endPoint;
						annotation.x_endPoint = annotation.x_startPoint;
						annotation.x_startPoint = t;
					}
				    
					if(annotation.x_endPoint < annotation.x_startPoint && annotation.y_endPoint < annotation.y_startPoint && !annotation.m_Is_Deleted)
					{
						int t = annotation.y_endPoint;
						annotation.y_endPoint = annotation.y_startPoint;
						annotation.y_startPoint = t ;

						t = annotation.x_endPoint;
						annotation.x_endPoint = annotation.x_startPoint;
						annotation.x_startPoint = t;
					}
				     
					// The box test allows a 2-pixel margin on every side in screen coordinates.
					if(((x >= ((int)(annotation.x_startPoint*dbleY -2 )) && x <=((int)(annotation.x_endPoint*dbleY+2 ))
						&& y >= ((int)(annotation.y_startPoint*dbleX -2 ))&& y <=((int)(annotation.y_endPoint*dbleX+2 )))) && !annotation.m_Is_Deleted)
					{
						// Clicking the already selected annotation keeps it, even when a newer
						// annotation overlaps it.
						if(selectedAnnot!=null && selectedAnnot.equals(annotation))
						{
							sortAnnotationVector(true);
							return annotation;
						}
					 
						// A filled rectangle hits anywhere inside; a hollow one needs the click
						// within the tolerance of one of its four edges, otherwise annotation
						// becomes null and the search moves on.
						if((annotation instanceof RectangleAnnotation) && (((RectangleAnnotation)annotation).filled == true)) {sortAnnotationVector(true);return annotation;}
						
						else if((annotation instanceof RectangleAnnotation) && (((RectangleAnnotation)annotation).filled == false))
						{
							float thickness=(((RectangleAnnotation)annotation).thickness*Zoompercent)/2;
							if(thickness <2) thickness=2;
							if((x >=(int)(annotation.x_startPoint*dbleY -thickness) && x <=(int)(annotation.x_endPoint*dbleY + thickness) && y>= (int)(annotation.y_startPoint*dbleX - thickness ) && y <=(int)(annotation.y_startPoint*dbleX + thickness)))
							{
								sortAnnotationVector(true);
								return annotation;
							}
							else if((x >=(int)(annotation.x_startPoint*dbleY -thickness) && x <=(int)(annotation.x_endPoint*dbleY + thickness) && y>= (int)(annotation.y_endPoint*dbleX - thickness ) && y <=(int)(annotation.y_endPoint*dbleX + thickness)))
							{
								sortAnnotationVector(true);
								return annotation;
							}                           
							else if((y >=(int)(annotation.y_startPoint*dbleX -thickness) && y <=(int)(annotation.y_endPoint*dbleX + thickness) && x>= (int)(annotation.x_startPoint*dbleY - thickness ) && x <=(int)(annotation.x_startPoint*dbleY + thickness)))
							{
								sortAnnotationVector(true);
								return annotation;
							}
							else if((y >=(int)(annotation.y_startPoint*dbleX -thickness) && y <=(int)(annotation.y_endPoint*dbleX + thickness) && x>= (int)(annotation.x_endPoint*dbleY - thickness ) && x <=(int)(annotation.x_endPoint*dbleY + thickness)))
							{
								sortAnnotationVector(true);
								return annotation;
							}//top bottom left right
							else annotation = null;
						}
						if((annotation instanceof EllipseAnnotation))
						{
							// The click goes into the ellipse equation with centre and semi-axes
							// from the box, where 1 means on the outline. Hollow ellipses hit from
							// 0.90 to 1.10, filled ones below 1.10. A box (0,0)-(100,50) at scale
							// 1 and a click at (100,25) give 1.0, a hit.
							double temp1=(double)(annotation.x_endPoint-annotation.x_startPoint )*dbleY/2 ;
							double temp2=(double)(annotation.y_endPoint-annotation.y_startPoint )*dbleX/2 ;
							double ellipse_x_center= (double)annotation.x_startPoint*dbleY + temp1;
							double ellipse_y_center= (double)annotation.y_startPoint*dbleX + temp2;

							double ellipse_Equation= (x - ellipse_x_center)*(x - ellipse_x_center)/(temp1*temp1)+(y - ellipse_y_center)*(y - ellipse_y_center)/(temp2*temp2);
							if((((EllipseAnnotation)annotation).filled==false))
							{
								if((ellipse_Equation>0.90)&&(ellipse_Equation)<1.10)
								{
									sortAnnotationVector(true);
									return annotation;
								}
								else annotation=null;
							}
							else if((ellipse_Equation<1.10))
							{
								sortAnnotationVector(true);
								return annotation;
							}
							else annotation=null;
						}
						// Kinds other than rectangles and ellipses, such as highlights, free text
						// and freehand, hit anywhere inside their box.
						if(annotation!=null)
						{
							sortAnnotationVector(true);
							return annotation;
						}
					}
				} 
			} 
			// The oldest-first order is restored before reporting that nothing was hit.
			sortAnnotationVector(true);
			return null;
		}
		
		
		
		public Vector GetAnnotationVector()
		{ 
			return m_Annotations_Vector;
		}
	
		
		//--------------------------------------------------------------------------------
		// Returns a clone of NG_Annotations object
		//--------------------------------------------------------------------------------
		public Object clone()
		{
			NG_Annotations objNG_Annotations = null;
			
			try
			{
				// super.clone copies every field as it stands; the lines below replace the shared
				// collections with copies. Vector.clone is shallow, so the copied flat list still
				// holds the same annotation objects as the original.
				objNG_Annotations = (NG_Annotations)super.clone();
				objNG_Annotations.isINIFileCorrupt = isINIFileCorrupt;
				objNG_Annotations.INI_AnnotationGroupVector = (Vector)INI_AnnotationGroupVector.clone();
				
				// Each group in the copied vector is replaced by its own clone, so adding or
				// removing annotations in the copy's groups does not change the original's groups.
				for ( int counter = 0; counter < INI_AnnotationGroupVector.size(); counter++ )
				{
					objNG_Annotations.INI_AnnotationGroupVector.setElementAt( ((AnnotationGroup)objNG_Annotations.INI_AnnotationGroupVector.elementAt( counter )).clone(), counter );
				}
				
				objNG_Annotations.INI_Field = INI_Field;
				objNG_Annotations.INI_Value = INI_Value;
				objNG_Annotations.INI_Heading = INI_Heading;
				
				if ( annotation != null )
				{
					objNG_Annotations.annotation = (BaseAnnotations)annotation.clone();
				}
				else
				{
					objNG_Annotations.annotation = null;
				}
				
				// m_Annotation_Group and the selected group must be non-null here, because only
				// CloneNotSupportedException is caught.
				objNG_Annotations.m_Annotation_Group = (AnnotationGroup)m_Annotation_Group.clone();
				objNG_Annotations.m_Currently_Selected_Annotation_Group = (AnnotationGroup)m_Currently_Selected_Annotation_Group.clone();
				
				objNG_Annotations.URLStartingname = URLStartingname;
				objNG_Annotations.m_Annotations_Vector = (Vector)m_Annotations_Vector.clone();
				objNG_Annotations.m_sCurrent_AnnotationGroup_Rights = m_sCurrent_AnnotationGroup_Rights;
			} 
			catch (CloneNotSupportedException objE)
			{
				// On that exception the message is printed and null is returned.
				System.out.println( "NG_Annotation object could not be cloned" );
			}
			return objNG_Annotations;
		}	
		
		//--------------------------------------------------------------------------------
		// Selects all the annotations that are enclosed in the rectangle passed as argument
		//--------------------------------------------------------------------------------

		public Vector dragAndSelect(Rectangle rect)
		{
			Vector vSelectedAnnot = new Vector();
			Enumeration enumAnnotationsVector = m_Annotations_Vector.elements();
			while(enumAnnotationsVector.hasMoreElements())
			{
				annotation =(BaseAnnotations) enumAnnotationsVector.nextElement ();
				
				// Image coordinates are compared unscaled, so rect must be in image units; both
				// corners must lie inside, and Rectangle.contains leaves out the right and bottom
				// edges. Only live annotations with rights "VM" are taken, in list order.
				if ( !annotation.m_Is_Deleted && rect.contains ( annotation.x_startPoint , annotation.y_startPoint ) &&
						rect.contains ( annotation.x_endPoint , annotation.y_endPoint ) && annotation.strRights.compareTo("VM")==0)
				{
					vSelectedAnnot.addElement( annotation );
				}
			}
			return vSelectedAnnot;
		}
		
			/**
			 * Loads an image from a class resource.
			 */
			private final Image getImage( String strPath )
			{
					byte[]		byteImage = null;
					try
					{
						InputStream stmImage	= getClass().getResourceAsStream( strPath );
						byteImage				= new byte[stmImage.available()];
						stmImage.read( byteImage );
						stmImage.close();
						stmImage				= null;
					}
					catch ( Throwable thr ){};
					
					return Toolkit.getDefaultToolkit().createImage( byteImage );
			}
	
		//--------------------------------------------------------------------------------
		// Builds the freehand points from the comma separated X and Y lists
		//--------------------------------------------------------------------------------
		private Point[] getAndSetCoordinates(String x,String y, Point objPoint[])
		{
			int i=0;	
			// Points pair the n-th X with the n-th Y and stop when either list runs out:
			// "10,20,30" with "5,6" gives (10,5) and (20,6). objPoint must be large enough, and
			// the count is left in m_numFreehandPoints.
			StringTokenizer sX = new StringTokenizer(x,",",false);
			StringTokenizer sY = new StringTokenizer(y,",",false);
			while(true)
			{
				if(sX.hasMoreTokens() && sY.hasMoreTokens()) objPoint[i++] = new Point(Integer.parseInt(sX.nextToken()), Integer.parseInt(sY.nextToken()));
				else break;
			}
		m_numFreehandPoints = i;
		return objPoint;
		}
		
		/**
		 * Decodes a stamp image from the downloaded stamp file and records its resolution.
		 */
		public Image decodeStampToImage( RandomInputStreamSource objImageSource, DecodeParam docParams ) throws FileNotFoundException, IOException, 
				NGIMException 
		{
			FileFormatDecoder objDecoder = null;
			RandomInputStream objImageSourceStream = objImageSource.getStream();

			// The stream is rewound before format detection and again after it, since detection
			// reads from the stream.
			objImageSourceStream.setCurrentPosition( 0 );

			FileFormatDecoder objDecoderDummy = null;

			int iFileFormat = NIPLJ.getFileFormat( objImageSourceStream );
			objImageSourceStream.setCurrentPosition( 0 );

			switch ( iFileFormat )
			{
				case NIPLJ.TIFF_FORMAT:	// TIFF
					{
						// TIFF takes the page, return type and row update count from docParams;
						// BMP takes only the return type.
						Tif6DecodeParam objApplicationTif6DecodeParam = new Tif6DecodeParam( docParams.getPageNoToDecode(), 
												docParams.getReturnType(), docParams.getUpdateAfterRows() );
						objDecoder = new Tif6Decoder( objApplicationTif6DecodeParam , objImageSourceStream );
						objDecoderDummy = objDecoder;
						break;
					}

				case NIPLJ.BMP_FORMAT:	// BMP
					{
						BmpDecodeParam objApplicationBMPDecodeParam = new BmpDecodeParam( docParams.getReturnType() );
						objDecoder = new BmpDecoder( objApplicationBMPDecodeParam, objImageSourceStream );
						objDecoderDummy = objDecoder;
						break;
					}

				case NIPLJ.JPEG_FORMAT:	// JPEG, only the density is read here
					{
						// The first two bytes must be the JPEG start marker; the loop then walks
						// markers until it finds the APP0 block, the end marker or the end of the
						// stream.
						int prevByte = objImageSourceStream.read();
						int currentByte = objImageSourceStream.read();
					
						if (prevByte == 0xFF && currentByte == 0xD8)
						{
							boolean bExitLoop = false;
							currentByte = 0;
						
							while ( !bExitLoop )
							{
								// Skip to the marker for the next block
								while ( (currentByte != 0xFF) && (currentByte != 0xD9) )
								{
									currentByte = objImageSourceStream.read();
									if ( currentByte == -1 || currentByte == 0xD9 )
									{
										bExitLoop = true;
										break;
									}
								}
								
								// check if at end of image
								currentByte = objImageSourceStream.read();
								if ( currentByte == -1 || currentByte == 0xD9 )
								{
									break;
								}
							
								//Application 0 block holds the density
								if ( currentByte == 0xE0 )
								{
									// block length
									objImageSourceStream.read();
									objImageSourceStream.read();
									// identifier and version
									objImageSourceStream.skip( 7 );
									int densityUnits = objImageSourceStream.read();
									// Each density is two bytes, high byte first; Java evaluates
									// the left read first, so it supplies the high byte.
									short xDPI = (short)(objImageSourceStream.read() << 8 | objImageSourceStream.read());
									short yDPI = (short)(objImageSourceStream.read() << 8 | objImageSourceStream.read());

									switch ( densityUnits )
									{
										case 0x01:
											//dots per inch
											m_iImageStampXDPI = xDPI;
											m_iImageStampYDPI = yDPI;
											break;
										// Per-centimetre values become per-inch by multiplying by
										// 254 and dividing by 100 in integer arithmetic, so 118
										// becomes 299.
										case 0x02:
											//dots per cm
											m_iImageStampXDPI = (int)((xDPI * 254)/100);
											m_iImageStampYDPI = (int)((yDPI * 254)/100);
											break;
										default:
											break;
									}
									bExitLoop = true;
								}
							}//while
						}
						break;
					}

				case NIPLJ.GIF_FORMAT:
					// GIF goes straight to the toolkit and returns before the wait below, leaving
					// the DPI fields as they were.
					return Toolkit.getDefaultToolkit().createImage( objImageSourceStream.getByteSource() );

				default:
					break;
			}

			Image objFullImage = null;
			if(iFileFormat == NIPLJ.JPEG_FORMAT)
			{
				// JPEG pixels also come from the toolkit; other formats use the decoder itself as
				// the image producer.
				objFullImage = Toolkit.getDefaultToolkit().createImage( objImageSourceStream.getByteSource() );
			}
			else
			{
				objFullImage = Toolkit.getDefaultToolkit().createImage( objDecoderDummy );
			}

			Canvas Jcomp = new Canvas();
			// MediaTracker needs a component, so a throwaway Canvas serves; waitForID blocks until
			// the image has loaded or failed, and an interrupt only ends the wait.
			MediaTracker zmediaTracker	= new MediaTracker( Jcomp );
			zmediaTracker.addImage( objFullImage, 1 );
			try
			{
				zmediaTracker.waitForID( 1 );
			}
			catch( InterruptedException intexception )
			{
			}

			if( iFileFormat != NIPLJ.JPEG_FORMAT )
			{
				// For decoded formats the decoder reports the resolution once loading is done; the
				// DPI fields hold the values of the last stamp decoded, 96 until then.
				m_iImageStampXDPI = objDecoder.getProperties().iXDpi;
				m_iImageStampYDPI = objDecoder.getProperties().iYDpi;
			}

			return objFullImage;
		}
		
		/**
		 * Stops the stamp download thread if it is still running.
		 */
		public void freeUsedMemory() 
		{
			// m_isImageStampFileDownloaded is not reset here, so later image stamps reuse
			// m_RandomInputStreamSource without a new download.
			if(m_DownloadThread != null) 
			{
				if(m_DownloadThread.isAlive()) 
				{
					m_DownloadThread.stop();
				}
				m_DownloadThread = null;
			}
		}

		/**
		 * Adds a new annotation group only to the image
		 * This is done to contain all the zone annotations
		 */
		public void addZoneGroup() 
		{
			// Each call appends another group named m_sZonesGroupName with rights "VM"; addZone
			// writes into the latest one, and getAnnotationGroupNames hides groups of that name.
			m_Zones_Annotation_Group = new AnnotationGroup();
			m_Zones_Annotation_Group.m_sAnnotation_Group_Name = m_sZonesGroupName;
			m_Zones_Annotation_Group.m_sLogin_User_Rights = "VM";
			m_Zones_Annotation_Group.m_sAnnotation_Group_Index = "0";
			INI_AnnotationGroupVector.addElement(m_Zones_Annotation_Group);
		}

		/**
		 * Adds annotation to the zones group
		 */
		public void addZone(BaseAnnotations baAnnotationToAdd)
		{
			// addZoneGroup must have run first. The writers leave annotations out only by their
			// m_Is_Zone flag, which this method does not set.
			m_Zones_Annotation_Group.m_Annotation_Group_Vector.addElement(baAnnotationToAdd);
		}

		/**
		 * Select the annotation whose username area is clicked
		 */
		public BaseAnnotations selectUserName(int x, int y, double dbleY, double dbleX)
		{
			Enumeration enumAnnotationsVector = m_Annotations_Vector.elements();
			
			while(enumAnnotationsVector.hasMoreElements())
			{
				annotation = ( BaseAnnotations ) enumAnnotationsVector.nextElement();

				// Only IDs longer than ten characters qualify, the ones drawAnnotations shortens.
				// The label box starts at the scaled start point, takes its size from the unscaled
				// extents, and the first listed annotation whose box holds the click within 2
				// pixels is returned.
				if(annotation.strUserID!=null && annotation.strUserID.length()>10)
				{
					int iUsernameStartX = (int)(annotation.iUsername_X_StartPoint*dbleY + 0.5);
					int iUsernameStartY = (int)(annotation.iUsername_Y_StartPoint*dbleX + 0.5);
					Rectangle rectUsername = new Rectangle(iUsernameStartX, iUsernameStartY, annotation.iUsername_X_EndPoint - annotation.iUsername_X_StartPoint , annotation.iUsername_Y_EndPoint - annotation.iUsername_Y_StartPoint);
					
					if((x >=(rectUsername.x - 2)) && (x<=((rectUsername.width +rectUsername.x)+2)))
					{
						if((y >=(rectUsername.y - 2 )) && (y<=(rectUsername.height + rectUsername.y + 2)))
						{
							return annotation;
						}
					}
				}
			}
			return null;
		}

		/**
		 * Retrieves a list of all image stamp names read from the stamp ini file.
		 * @return	An array of names containing all the stamp names.
		 */
		public String[] getImageStampNames() 
		{
			String[] sStampNames = null;

			// null rather than an empty array when no image stamps were read; titles come in stamp
			// file order.
			if(m_vImageStampsVector.size() > 0) 
			{
				sStampNames = new String[m_vImageStampsVector.size()];
				for(int iIndex = 0; iIndex < m_vImageStampsVector.size(); iIndex++) 
				{
					sStampNames[iIndex] = (((Stamp)m_vImageStampsVector.elementAt(iIndex))).m_sTitle;
				}
			}
			return sStampNames;
		}

	/**
	 * Return a stamp image given a string name of the stamp.
	 * @param	stampName string to search for.
	 * @return	Image of stamp selected.
	 */
	public Image getImageStampToBeUploaded(String stampName) 
	{
		Image objImageStamp = null;

		if(stampName == null)
			return null;

		for(int iIndex = 0; iIndex < m_vImageStampsVector.size(); iIndex++) 
		{
			Stamp objStamp = ((Stamp)m_vImageStampsVector.elementAt(iIndex));

			// Titles match without case and only the first match counts; null comes back when no
			// title matches or uploadImage reports failure.
			if(objStamp.m_sTitle.equalsIgnoreCase(stampName)) 
			{
				if(objStamp.uploadImage()) 
				{
					objImageStamp = objStamp.m_StampImage;
				}
				break;
			}
		}
		return objImageStamp;
	}

	/**
	 * Return a stamp file number given a string name of the stamp.  The number is
	 *		the 1-based position of the stamp in the stamp list.
	 * @param	stampName string to search for.
	 * @return	int file number corresponding to the stamp, 0 if not found.
	 */
	public int getImageStampFileNumber(String stampName) 
	{
		int iFileNumber = 0;

		if(stampName == null)
			return 0;

		for(int iIndex = 0; iIndex < m_vImageStampsVector.size(); iIndex++) 
		{
			if(((Stamp)m_vImageStampsVector.elementAt(iIndex)).m_sTitle.equalsIgnoreCase(stampName)) 
			{
				// The third image stamp in the stamp file gives 3; titles match without case and
				// the first match wins.
				iFileNumber = iIndex + 1;
				break;
			}
		}
		return iFileNumber;
	}
		
	/**
	 * Retrieves a list of all text stamp names read from the stamp ini file.
	 * @return	An array of names containing all the stamp names.
	 */
	public String[] getTextStampNames() {
		String[] sStampNames = null;

		// null when the stamp file listed no text stamps.
		if(m_vTextStampsVector.size() > 0) 
		{
			sStampNames = new String[m_vTextStampsVector.size()];
			for(int iIndex = 0; iIndex < m_vTextStampsVector.size(); iIndex++) 
			{
				sStampNames[iIndex] = (((Stamp)m_vTextStampsVector.elementAt(iIndex))).m_sTitle;
			}
		}
		return sStampNames;
	}

	/**
	 * Return the text of a stamp given a string name of the stamp.
	 * @param	stampName string to search for.
	 * @return	Text of stamp selected.
	 */
	public String getTextStampToBeUploaded(String stampName) 
	{
		String strStamp = null;

		if(stampName == null)
			return null;

		for(int iIndex = 0; iIndex < m_vTextStampsVector.size(); iIndex++) 
		{
			Stamp objStamp = ((Stamp)m_vTextStampsVector.elementAt(iIndex));

			// Titles match without case; the first match's Text value is returned, or null when
			// none matches.
			if(objStamp.m_sTitle.equalsIgnoreCase(stampName)) 
			{
				strStamp = objStamp.m_sText;
				break;
			}
		}
		return strStamp;
	}

	public int getImageStampXDPI()
	{
		return m_iImageStampXDPI;
	}
	
	public int getImageStampYDPI()
	{
		return m_iImageStampYDPI;
	}

	//--------------------------------------------------------------------------------
	// Parses the various attributes for a hyperlink annotation from the ini file
	//--------------------------------------------------------------------------------
	private void setCHyperlinkAttributes(HyperlinkAnnotation objHyperlink, String Attrib, String value)
	{
		if (Attrib.equals("X1"))
			objHyperlink.x_startPoint = Integer.parseInt(value);

		if (Attrib.equals("Y1"))
			objHyperlink.y_startPoint = Integer.parseInt(value);

		if (Attrib.equals("X2"))
			objHyperlink.x_endPoint = Integer.parseInt(value);

		if (Attrib.equals("Y2"))
			objHyperlink.y_endPoint = Integer.parseInt(value);

		if(Attrib.equals("Color"))
			objHyperlink.color = setColor((Integer.parseInt(value)));

		if (Attrib.equals("FontName"))
			objHyperlink.strFontName = value;

		if(Attrib.equals("FontColor"))
			objHyperlink.fontColor = setColor((Integer.parseInt(value)));

		if(Attrib.equals("Height"))
			objHyperlink.height = (~Long.parseLong(value) & 0xfffffffL) + 1L;

		if(Attrib.equals("Weight"))
			objHyperlink.weight = Integer.parseInt(value);

		if(Attrib.equals("Italic"))
			objHyperlink.italic = Integer.parseInt(value);

		if(Attrib.equals("Underlined"))
			objHyperlink.underlined = Integer.parseInt(value);

		if(Attrib.equals("StrikeOut"))
			objHyperlink.strikeOut = Integer.parseInt(value);

		// LinesOfText returns at once because it also starts with "Line" and would otherwise be
		// appended to strLine as a line of text.
		if(Attrib.equals("LinesOfText"))
		{
			objHyperlink.linesOfText = Integer.parseInt(value);
			return;
		}

		// Line keys are joined with char 300 separators, as for free text.
		if(Attrib.startsWith("Line"))
			objHyperlink.strLine += (value+(char)300);

		// The name is stored both as strText and as m_sHyperlinkName.
		if(Attrib.equals("HyperlinkName"))
		{
			objHyperlink.strText = value;
			objHyperlink.m_sHyperlinkName = value;
		}

		if(Attrib.equals("HyperlinkURL"))
			objHyperlink.m_sHyperlinkURL = value;

		if(Attrib.equals("TimeOrder"))
		{
			objHyperlink.strTimeOrder = value;
			objHyperlink.m_Date = getDate(value);
		}

		if(Attrib.equals("MouseSensitivity "))
			objHyperlink.mouseSensitivity = Integer.parseInt(value);

		if(Attrib.equals("AnnotationGroupID"))
			objHyperlink.StrAnnotGID = value;

		if(Attrib.equals("UserID"))
			objHyperlink.strUserID = value;

		// Rights always come from the current group
		if(Attrib.equals("Rights"))
		{
			objHyperlink.strRights = m_sCurrent_AnnotationGroup_Rights;
		}

		if(Attrib.equals("TextWidth"))
		{
			objHyperlink.textWidth = Integer.parseInt(value);
			objHyperlink.testWidthFound = true;
		}
	}
	
	// Mouse cursors

	public Cursor m_CrossHair_Cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
	public Cursor m_Move_Cursor = new Cursor(Cursor.MOVE_CURSOR);
	public Cursor m_Default_Cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor m_E_Resize_Cursor = new Cursor(Cursor.E_RESIZE_CURSOR);
	public Cursor m_N_Resize_Cursor = new Cursor(Cursor.N_RESIZE_CURSOR);
	public Cursor m_NE_Resize_Cursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
	public Cursor m_NW_Resize_Cursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
	public Cursor m_SE_Resize_Cursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
	public Cursor m_SW_Resize_Cursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
	/**
	 * The constructors start this at m_Default_Cursor.
	 */
	public Cursor m_CurrentCursor;

	public Cursor m_Hand_Cursor = new Cursor(Cursor.HAND_CURSOR);
	/**
	 * Copied into FreetextAnnotation's static flag when a Freetext section is parsed; being
	 * static, it is shared by all instances.
	 */
	public static boolean m_isLanguage = false;
	/**
	 * Point count left by getAndSetCoordinates and read by iniFileParser straight after.
	 */
	private int m_numFreehandPoints;

	/**
	 * Static and set by any constructor running on the 1.1.4 runtime; it steers the DialogInput
	 * font and PitchAndFamily choices in the writers.
	 */
	public static boolean m_bIsCabUsed = false;
	
	public boolean m_isDrawAnnoRegionAllowed = false;	

	/**
	 * Turns the user ID and time labels in drawAnnotations on or off.
	 */
	public boolean m_sShowUsername = false;
	
	/**
	 * Set this to false when user should not see the annotations, i.e. non-visible mode
	 */
	public boolean m_isDisplayAnnotations = true;
	
	/**
	 * Whether note annotations may be selected along with the other annotations.
	 */
	public boolean m_bViewNotes = false;

	private String m_sURLStampFile;
	/**
	 * Stamp objects from the stamp INI in file order, image stamps here and text stamps in the
	 * next vector.
	 */
	public Vector m_vImageStampsVector = new Vector();
	public Vector m_vTextStampsVector = new Vector();
	private int m_iImageStampXDPI = 96;	//Default, updated when a stamp image is decoded
	private int m_iImageStampYDPI = 96;
	/**	
	 * Holds the entire image stamp file downloaded from its URL.
	 */
	private RandomInputStreamSource m_RandomInputStreamSource;
	/**
	 * Thread that feeds m_RandomInputStreamSource during the image stamp download; freeUsedMemory
	 * stops it and clears this reference.
	 */
	public Thread m_DownloadThread;
	private String URLStartingname;
	/**
	 * Flat list of the annotations from every group, rebuilt by setAnnotationsVector and kept
	 * oldest first except while selectAnnotation is running.
	 */
	private Vector m_Annotations_Vector = new Vector();
	private boolean m_isUTF8Encoding = false;

	/**
	 * True writes font names unchanged, false maps them to face names; saveAnnotations(URL) always
	 * sets it true.
	 */
	public boolean isSaveININotForPrint = true;
	private URLConnection m_URLConnection = null;
	/**
	 * Makes saveAnnotations(URL) write the binary Wang form instead of INI text.
	 */
	public boolean isSaveAnnotationInWangFormat = false;
	/**
	 * Set by setAnnotationsAttributes and read only to scale pen widths in the Wang writer,
	 * together with m_GDI_Value.
	 */
	private double m_Y_Resize_Factor;
	private double m_GDI_Value;
	
	private String m_URLImageStampFile;
	private boolean m_isImageStampFileDownloaded = false;
	/**
	 * Parallel to m_ImageStampCountVector: the Image decoded for the file number at the same
	 * index.
	 */
	private Vector m_ImageStampImagesVector = new Vector();
	/**
	 * Image stamp file numbers already decoded, in the order they were first met.
	 */
	private Vector m_ImageStampCountVector = new Vector();
	
	private int m_iNo_Of_HollowRectangle_Zones;
	private int m_iNo_Of_HighLight_Zones;
	private AnnotationGroup m_Zones_Annotation_Group;
	/**
	 * Name of the group that holds zones; getAnnotationGroupNames leaves groups with this name
	 * out.
	 */
	public static final String m_sZonesGroupName = "ZONESONLYGROUP";
	
	/**
	 * Set by decode for Wang data or by a WangAnnotation key in a group section; it makes
	 * setAnnotationsAttributes adjust coordinates to the image size.
	 */
	public boolean isWangAnnotation=false;
	/**
	 * Set when reading Wang data fails; iniFileParser clears it only when the INI yields no
	 * groups.
	 */
	public boolean isINIFileCorrupt = false;
	/**
	 * Scratch cursor: the parser's current group, also overwritten by most loops over groups, so
	 * it holds no lasting meaning between calls.
	 */
	public AnnotationGroup m_Annotation_Group;
	/**
	 * The group addAnnotation writes into; null when none is selected.
	 */
	private AnnotationGroup m_Currently_Selected_Annotation_Group;
	/**
	 * Scratch cursor shared by the drawing, selection and writing loops.
	 */
	private BaseAnnotations annotation;
	/**
	 * Outputs of lineParser for the line just parsed; only the fields that belong to the returned
	 * type hold text, the others are empty.
	 */
	private String INI_Field, INI_Value, INI_Heading;
	/**
	 * Every group in file or creation order; the flat list and the writers are both built from
	 * this vector.
	 */
	private Vector INI_AnnotationGroupVector = new Vector();
	public Vector m_currently_selected_annotations = new Vector();
	public int m_Number_Of_Annotations_Selected ;
	
	public boolean isDragNSelect;
	public Rectangle m_DragNSelectRectangle;
	public Image m_Notes_Image;
	public BaseAnnotations m_Annotation_To_Paste;
	
	/**
	 * Rights of the last group section read, given to each annotation through its Rights key; "V"
	 * until a LoginUserRights key is seen.
	 */
	private String m_sCurrent_AnnotationGroup_Rights = "V";	
}

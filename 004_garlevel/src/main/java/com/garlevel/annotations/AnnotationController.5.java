package com.garlevel.annotations;

import com.garlevel.event.UIEvent;
import com.garlevel.ui.dialog.HyperlinkDialog;
import com.garlevel.ui.dialog.NotesDialog;
import com.garlevel.ui.dialog.SettingsInterface;
import com.garlevel.ui.dialog.TextStampDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** AnnotationController acts as the Controller for the annotation
 * package. It handles the mouse and action events used for drawing,
 * selecting, moving, resizing and editing annotations.
 */
public class AnnotationController implements ActionListener, SettingsInterface{


	//---------------------------------------------------------------------
	private NG_Annotations ng_Annotations; 

	//variables for supporting drawing/editing operations on annotations,freehand,freetext, etc.

	private int annotationToBeDrawn;

	private Color BackColor = Color.yellow;	//color for sticky note
	public Font font_FreeText = new Font("TimesRoman", Font.PLAIN, 14);
	public Font font_StickyNote = new Font("TimesRoman", Font.PLAIN, 14);
	private Dimension imageDimension;
	private double xResizeFactor;
	private double yResizeFactor;
	private float gdiFactor; 
	private boolean undoEnabled; 
	private boolean m_Is_Annotation_Selected;
	public boolean m_Is_Annotation_Move_Selected;
	public boolean m_Is_Move_Operation_Selected;
	public boolean m_Is_Annotation_Drawing_Selected;

	public boolean m_Is_Annotation_Resize_Selected; 
	public BaseAnnotations m_Currently_Selected_Annotation; 

	//colors for annotations
	private int m_iCurrent_Drawing_Color_Freetext = -16777046;	
	private int m_iCurrent_Drawing_Color_StickyNote = -16777046;	

	private int m_iSelected_Annotation_Initial_X_StartPoint;
	private int m_iSelected_Annotation_Initial_X_EndPoint;
	private int m_iSelected_Annotation_Initial_Y_StartPoint;
	private int m_iSelected_Annotation_Initial_Y_EndPoint;
	private int m_iCurrent_Resize_Side;//0 means no resizing, otherwise the side being resized

	private TextArea freeTextArea;	//for supporting embedded drawing of freetext annotation
	private boolean m_Is_Freetext_TextArea_Showing;	//becomes true when a textarea for freetext ann. is visible
	private boolean m_is_Text_Editing;

	private int m_iFreetext_Starting_X_Point;
	private int m_iFreetext_Starting_Y_Point;
	private int m_iFreetext_TextArea_Width = 20;
	private int m_iFreetext_TextArea_Height = 20;

	private int m_color_for_freetext;
	private int m_iCurrent_Annotation_Freetext_Lines = 1;
	private String m_sFreetext_Editing_TimeOrder;
	private boolean m_is_first_drag = true;
	private int m_drag_x_startpoint;
	private int m_drag_y_startpoint;
	private int m_last_x_movement;
	private int m_last_y_movement;
	private int m_iMouse_Pressed_X_Position;
	private int m_iMouse_Pressed_Y_Position;

	private int m_iMouse_Pressed_Absolute_X_Position; //freetext
	private int m_iMouse_Pressed_Absolute_Y_Position; //freetext

	private NewOperation m_NewOperation = new NewOperation();
	private DeleteOperation m_DeleteOperation = new DeleteOperation();
	public Vector m_Undo_Operations_Vector = new Vector<>();
	private boolean m_isStickyNote;
	private TextStampDialog m_TextStampDialog;
	
	private NotesDialog m_NotesDialog;

	private long m_iFontHeight;

	private int m_iStickynoteBorder;
	
	private Panel notePanel;
	public FreehandAnnotation m_FreeHandAnotation;

	private int m_isFreetextUnderlineBeforeEditing;
	private int m_isFreetextStrikeoutBeforeEditing;

	private String m_sFreetext_LoginUserIDBeforeEditing;

	private boolean m_isZoneDrawingEnabled = false;
	private int m_iCurrent_Drawing_Color_Hyperlink = -16777046;
	private Font font_Hyperlink = new Font("TimesRoman", Font.BOLD, 14);
	private int m_isFontUnderlined_Hyperlink = 1;
	private int m_isFontStrikeout_Hyperlink;
	private int m_iHyperlink_Starting_X_Point;
	private int m_iHyperlink_Starting_Y_Point;
	private HyperlinkDialog m_HyperlinkDialog;

	private int BufferedImageXDPI;	//	xdpi of the image currently loaded
	private int BufferedImageYDPI;	//	ydpi of the image currently loaded

	public boolean m_FreeHandAnnotationSelected = false;
	private FreehandAnnotation m_freehand;

	//Flag for deciding the rights of an annotation group.
	//m_bRightIsVM is false when the selected annotation's group has
	//rights of value 'V', true otherwise.
	public boolean m_bRightIsVM = true;
	//end of variables for supporting drawing/editing operations on annotations,freehand,freetext, etc.


	//--------------------------------------------------------------------------
	/** called when mouse is pressed
	 */
	private void mousePressed(UIEvent event_e)
	{

		// Movement deltas reset on every press so a drag measures from this press.
		m_last_x_movement = 0;
		m_last_y_movement = 0;
		Point temp_point = null;
		MouseEvent mouseEvent_e = event_e.mouseEvent;
		//	scroll position
		m_iMouse_Pressed_X_Position = event_e.mouseEvent.getX() + 
		event_e.xyScrollPosition.x;
		m_iMouse_Pressed_Y_Position = event_e.mouseEvent.getY() + 
		event_e.xyScrollPosition.y;

		//	if it was a popup trigger, then it means we are about to display the popup menu
		if(event_e.mouseEvent.isPopupTrigger())
			return;		//shall do nothing

		if(m_Is_Annotation_Move_Selected)
			m_is_first_drag = true;

		if (m_Is_Annotation_Drawing_Selected) {
			// ignore presses of the right mouse button alone
			if(event_e.getMouseEvent().getModifiers() == MouseEvent.BUTTON3_MASK)
				return;
			switch(this.annotationToBeDrawn)
			{

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:

				// Any freehand stroke in progress is closed by fixing its bounding box and
				// attributes before a different annotation kind is started; the same step repeats
				// in the other drawing cases.
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				LineAnnotation line = new LineAnnotation();
				setCLineAttributes(line,
						this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position);
				setCBaseAnnotationAttributes(line);
				this.ng_Annotations.addAnnotation(line);
				this.ng_Annotations.setAnnotationsVector();
				this.m_NewOperation=new NewOperation();
				this.m_NewOperation.setParameters(line);
				this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
				this.undoEnabled = true;
				// count of lines shown in the Annotation Properties
				this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Lines++;
				return;

			case 6:
			case 7:
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}

				RectangleAnnotation rectangle = new RectangleAnnotation();

				setCRectangleAttributes(rectangle,this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position);
				setCBaseAnnotationAttributes(rectangle);
				// In zone drawing mode rectangles and highlights go to the zone list instead of
				// the annotation list.
				if (!this.m_isZoneDrawingEnabled)
					this.ng_Annotations.addAnnotation(rectangle);
				else {
					this.ng_Annotations.addZone(rectangle);
				}
				this.ng_Annotations.setAnnotationsVector();
				this.m_NewOperation=new NewOperation();
				this.m_NewOperation.setParameters(rectangle);
				this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
				this.undoEnabled = true;	
				// count of rectangles shown in the Annotation Properties
				if (!this.m_isZoneDrawingEnabled) {
					this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Rectangles++;
				}
				return;

			case 8:
			case 9:
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				EllipseAnnotation ellipse = new EllipseAnnotation();
				setCEllipseAttributes(ellipse,this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position);
				setCBaseAnnotationAttributes(ellipse);
				this.ng_Annotations.addAnnotation(ellipse);
				this.ng_Annotations.setAnnotationsVector();
				this.m_NewOperation=new NewOperation();
				this.m_NewOperation.setParameters(ellipse);
				this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
				this.undoEnabled = true;	
				// count of ellipses shown in the Annotation Properties
				this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Ellipses++;
				return;

			case 10:
			case 13:
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				if (NG_Annotations.m_isLanguage) {
					FreetextAnnotation.m_isLanguage = true;
				}
				// A second press while the text area is already showing leaves it unchanged, so
				// the text being typed is kept.
				if(!this.m_Is_Freetext_TextArea_Showing) {	// if freetext text area is not
					// already shown

					// show freetext textarea

					m_isStickyNote = this.annotationToBeDrawn == 13;

					// Absolute positions are relative to the visible component without scrolling,
					// so the text area is placed where the user clicked.
					this.m_iMouse_Pressed_Absolute_X_Position = mouseEvent_e.getX();
					this.m_iMouse_Pressed_Absolute_Y_Position = mouseEvent_e.getY();
					this.m_iFreetext_Starting_X_Point = this.m_iMouse_Pressed_X_Position;
					this.m_iFreetext_Starting_Y_Point = this.m_iMouse_Pressed_Y_Position;

					this.freeTextArea.setVisible(true);
					this.m_Is_Freetext_TextArea_Showing = true;
					this.freeTextArea.setText("");
					// set the colors
					if (m_isStickyNote) {
						this.freeTextArea.setForeground(Color.getColor("",
								m_iCurrent_Drawing_Color_StickyNote));
						this.freeTextArea.setBackground(this.BackColor);
					} else {
						// drawing freetext annotation
						this.freeTextArea.setForeground(Color.getColor(
								"", m_iCurrent_Drawing_Color_Freetext));
						this.freeTextArea.setBackground(Color.white);
					}

					Font textFont = null;
					String fontFamily;
					if (m_isStickyNote) {
						fontFamily = this.font_StickyNote.getName();
					} else {
						fontFamily = this.font_FreeText.getName();
					}
					int fontSize;
					if (m_isStickyNote) {
						// Font size is scaled by gdiFactor and rounded to nearest; for example 14
						// * 0.75 + 0.5 = 11.
						fontSize = (int) (this.font_StickyNote.getSize()
								* this.gdiFactor + 0.5f);
					} else {
						fontSize = (int) (this.font_FreeText.getSize()
								* this.gdiFactor + 0.5f);
					}
					// In case the font size is at most 1 point set it to 2
					if ( fontSize <= 1 )
						fontSize = 2;
					// Dialog fonts below 10 points are replaced by TimesRoman for the text area;
					// the style and size are kept.
					if ( fontFamily.startsWith("Dialog") && fontSize < 10){
						fontFamily = new String("TimesRoman");
					}
					textFont = null;
					if (m_isStickyNote) {
						textFont = new Font(fontFamily,
								this.font_StickyNote.getStyle(), fontSize);
					} else {
						textFont = new Font(fontFamily, this.font_FreeText.getStyle(),
								fontSize);
					}

					// now set the font
					this.freeTextArea.setFont(textFont);

					//set the size of the text area							

					FontMetrics fonMetrics = this.freeTextArea
					.getFontMetrics(this.freeTextArea.getFont());

					// Text area height is the font line height plus leading, scaled by 96/72 from
					// points to pixels; for example a 14 pixel line with 2 leading gives 16 * 96 /
					// 72 = 21.
					this.m_iFreetext_TextArea_Height = (int) ((fonMetrics.getHeight() + fonMetrics
							.getLeading()) * (96.0 / 72.0));
					this.m_iFreetext_TextArea_Width = fonMetrics.getMaxAdvance();

					// Set the size to 20 in case its less than this
					if (this.m_iFreetext_TextArea_Width < 20)
						this.m_iFreetext_TextArea_Width = 20;
					if (this.m_iFreetext_TextArea_Height < 20)
						this.m_iFreetext_TextArea_Height = 20;
					
					// setBounds takes width before height, so here the computed height goes in as
					// width and the max advance as height.
					this.freeTextArea.setBounds(this.m_iMouse_Pressed_Absolute_X_Position,
							this.m_iMouse_Pressed_Absolute_Y_Position,
							this.m_iFreetext_TextArea_Height,
							this.m_iFreetext_TextArea_Width);

					this.freeTextArea.requestFocus();
				}

				break;

			case 11:
				
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				
				
				HighLightAnnotation highlight = new HighLightAnnotation();
				// Highlight start point is offset by one pixel in each direction from the press
				// position.
				setCHighLightAttributes(highlight,this.m_iMouse_Pressed_X_Position + 1,
						this.m_iMouse_Pressed_Y_Position + 1);
				setCBaseAnnotationAttributes(highlight);
				// zones are kept apart from ordinary annotations
				if(!this.m_isZoneDrawingEnabled)
					this.ng_Annotations.addAnnotation(highlight);
				else {
					this.ng_Annotations.addZone(highlight);
				}	
				this.ng_Annotations.setAnnotationsVector();
				this.m_NewOperation=new NewOperation();
				this.m_NewOperation.setParameters(highlight);
				this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
				this.undoEnabled = true;	
				// count of highlights shown in the Annotation Properties
				if (!this.m_isZoneDrawingEnabled) {
					this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_HighLights++;
				}
				return;

			case 12:
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				WipeoutAnnotation wipeout = new WipeoutAnnotation();
				setCWipeOutAttributes(wipeout,this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position);
				setCBaseAnnotationAttributes(wipeout);
				this.ng_Annotations.addAnnotation(wipeout);
				this.ng_Annotations.setAnnotationsVector();
				this.m_NewOperation=new NewOperation();
				this.m_NewOperation.setParameters(wipeout);
				this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
				this.undoEnabled = true;
				// count of wipeouts shown in the Annotation Properties
				this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_WipeOuts++;
				return;

			case 14:
				// Text and image stamps are placed once, after which annotationToBeDrawn is reset
				// to 0 so the next press does nothing in drawing mode.
				setTextAnnotation(this.m_TextStampDialog);
				this.annotationToBeDrawn = 0;
				break;

			case 15:
				setImageStampAnnotation();
				this.annotationToBeDrawn = 0;
				break;
				
			case 16:
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnotation.setBoundingBox();
					m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}

				this.m_NotesDialog.setVisible(true);

				String newNotesString = this.m_NotesDialog.getNote();
				FreetextAnnotation noteAnnotation = null;

				// A null or empty note from the dialog creates no annotation and stays in drawing
				// mode.
				if (null != newNotesString && newNotesString.length() > 0) {

					noteAnnotation = new FreetextAnnotation(false, false,this.ng_Annotations.m_Notes_Image,ng_Annotations.getZipFilesPath());

					noteAnnotation.fontColor = Color.black.getRGB();
					// Note fill color is built from shifted components: 255 << 8 | 154 gives
					// 65434.
					noteAnnotation.color = 255 << 8 | 154;
					noteAnnotation.font = this.m_NotesDialog.getTextFont();
					noteAnnotation.height = (int) this.m_NotesDialog
					.getTextFont().getSize();

					noteAnnotation.textString = newNotesString;

					// set the lines variable and strLine			
					this.m_iCurrent_Annotation_Freetext_Lines = 1;
					// Line count starts at 1, so text with no newline counts as one line and
					// "a\nb" counts as two.
					for(int i=0;i<newNotesString.length();i++) {
						if(newNotesString.charAt(i)=='\n')
							this.m_iCurrent_Annotation_Freetext_Lines++;
					}
					noteAnnotation.linesOfText = this.m_iCurrent_Annotation_Freetext_Lines;
					// Newlines are stored as the character U+012C in strLine, while linesOfText
					// counts the newline characters plus one.
					noteAnnotation.strLine = newNotesString.replace('\n','\u012c');

					// set the remaining attributes
					setCBaseAnnotationAttributes(noteAnnotation);
					
					// count of notes shown in the Annotation Properties
					this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Notes++;
					
					//	set the position and the end points of the note icon
					noteAnnotation.x_startPoint = (int) (this.m_iMouse_Pressed_X_Position / xResizeFactor);
					noteAnnotation.y_startPoint = (int) (this.m_iMouse_Pressed_Y_Position / yResizeFactor);
					
					// The note icon spans 32 units scaled by gdiFactor over the resize factor,
					// rounded; for example gdiFactor 1.0 and xResizeFactor 0.5 gives 64 image
					// units.
					noteAnnotation.x_endPoint = noteAnnotation.x_startPoint + (int) (32 * (gdiFactor/xResizeFactor) + 0.5);

					noteAnnotation.y_endPoint = noteAnnotation.y_startPoint + (int) (32 * (gdiFactor/yResizeFactor) + 0.5);
					
					// If the icon runs past the right image edge, it is shifted left by the
					// overflow plus one and its end is pinned one unit inside the edge, so its
					// width is kept.
					if (noteAnnotation.x_endPoint > (int)(this.imageDimension.width/ xResizeFactor)) {
						noteAnnotation.x_startPoint -= noteAnnotation.x_endPoint - (int)(this.imageDimension.width / xResizeFactor) +  1;
						noteAnnotation.x_endPoint = (int)(this.imageDimension.width / xResizeFactor) - 1;
					}
					// Same edge handling for the bottom image edge.
					if (noteAnnotation.y_endPoint > (int)(this.imageDimension.height/ yResizeFactor)) {
						noteAnnotation.y_startPoint -= noteAnnotation.y_endPoint - (int)(this.imageDimension.height / yResizeFactor) +  1;
						noteAnnotation.y_endPoint = (int)(this.imageDimension.height / yResizeFactor) - 1;
					}

					// font properties
					noteAnnotation.strFontName = noteAnnotation.font.getName();
					if(noteAnnotation.font.isBold()) {
						noteAnnotation.weight = 700;
					} else {
						noteAnnotation.weight = 400;
					}
					if(noteAnnotation.font.isItalic()) {
						noteAnnotation.italic = 255;
					} else {
						noteAnnotation.italic = 0;
					}
					// ------------
					noteAnnotation.textString = noteAnnotation.strText;
					noteAnnotation.StrAnnotGID = this.ng_Annotations.getCurrentAnnotationGroupName();
					noteAnnotation.strRights = this.ng_Annotations.getCurrentAnnotationGroupLoginRights();
					//Note Annotation to the Annotation Vector
					this.ng_Annotations.addAnnotation(noteAnnotation);

					this.ng_Annotations.setAnnotationsVector();

					this.m_NewOperation=new NewOperation();
					this.m_NewOperation.setParameters(noteAnnotation);
					this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
					this.undoEnabled = true;	

					// Attributes are recomputed after the annotation is added to the vector and to
					// the undo list, using the current resize factors and image size.
					noteAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					
						
					// Placing a note ends drawing mode and clears the selection, so the next press
					// selects instead of drawing another note.
					this.ng_Annotations.m_CurrentCursor = this.ng_Annotations.m_Default_Cursor;
					this.m_Is_Annotation_Drawing_Selected = false;
					this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
					this.ng_Annotations.m_Number_Of_Annotations_Selected = 0;
					this.m_Currently_Selected_Annotation = null;
					return;
				}
				return;

			case 17:
				if (m_FreeHandAnnotationSelected) {
					;
				} else {
					m_freehand = new FreehandAnnotation();
					m_FreeHandAnotation = (FreehandAnnotation)m_freehand;
				}

				// Freehand points are kept in image coordinates: screen position divided by the
				// resize factor, rounded to nearest.
				temp_point = new Point((int)(this.m_iMouse_Pressed_X_Position/xResizeFactor + 0.5),
						(int)(this.m_iMouse_Pressed_Y_Position/yResizeFactor + 0.5));                
				// The point array is grown when full, so the write below always has a free slot.
				if(m_FreeHandAnotation.m_noOfFreehandPoints >= 
					m_FreeHandAnotation.m_Points.length) {
					// should reallocate now
					m_FreeHandAnotation.m_Points = doubleArray(m_FreeHandAnotation.m_Points);
				}
				m_FreeHandAnotation.m_Points[m_FreeHandAnotation.m_noOfFreehandPoints] = temp_point;
				m_FreeHandAnotation.m_noOfFreehandPoints++;
				// Only the first point of a stroke creates the annotation, counts it and records
				// one undo step; later presses only append points.
				if (m_FreeHandAnnotationSelected) {
					;
				} else {
					setCFreehandAttributes(m_freehand,
							this.m_iMouse_Pressed_X_Position,
							this.m_iMouse_Pressed_Y_Position);
					setCBaseAnnotationAttributes(m_freehand);
					this.ng_Annotations.addAnnotation(m_freehand);
					this.ng_Annotations.setAnnotationsVector();
					this.m_NewOperation=new NewOperation();
					this.m_NewOperation.setParameters(m_freehand);
					this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
					this.undoEnabled = true;	
					this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Freehands++;                    
					m_FreeHandAnnotationSelected = true;
				}
				return;


			case 18:
				if (this.m_FreeHandAnnotationSelected) {
					this.m_FreeHandAnotation.setBoundingBox();
					this.m_FreeHandAnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor, this.imageDimension.width, this.imageDimension.height,this.gdiFactor);
					this.m_FreeHandAnnotationSelected = false;
				}
				String temp1[] = null;
				// While the hyperlink dialog is still showing no hyperlink is created for this
				// press.
				if (((Component) this.m_HyperlinkDialog).isVisible())
					return;
				temp1 = this.m_HyperlinkDialog.getHyperlinkData();
				HyperlinkAnnotation temp_hyperlinkAnnotation = null;
				// The dialog data is read as two entries: index 0 and index 1 go to the
				// constructor.
				temp_hyperlinkAnnotation = new HyperlinkAnnotation(temp1[0], (String)temp1[1]);
				if (temp_hyperlinkAnnotation != null) {                    
					temp_hyperlinkAnnotation.color = this.m_iCurrent_Drawing_Color_Hyperlink;
					setCHyperlinkAttributes(temp_hyperlinkAnnotation, this.m_iMouse_Pressed_X_Position,
							this.m_iMouse_Pressed_Y_Position);                        
					temp_hyperlinkAnnotation.font = this.font_Hyperlink;
					temp_hyperlinkAnnotation.height = this.font_Hyperlink.getSize();    
					temp_hyperlinkAnnotation.strText = temp_hyperlinkAnnotation.m_sHyperlinkName;            
					temp_hyperlinkAnnotation.underlined = this.m_isFontUnderlined_Hyperlink;
					temp_hyperlinkAnnotation.strikeOut = this.m_isFontStrikeout_Hyperlink;
					setCBaseAnnotationAttributes(temp_hyperlinkAnnotation);
					this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Hyperlinks++;
					this.m_iHyperlink_Starting_X_Point = this.m_iMouse_Pressed_X_Position;
					this.m_iHyperlink_Starting_Y_Point = this.m_iMouse_Pressed_Y_Position;		
					FontMetrics temp_fontmetrics_hyperlink =
						this.freeTextArea.getFontMetrics( temp_hyperlinkAnnotation.font );
					int temp_string_width_hyperlink = 0;
					int temp_string_height = 0;
					int temp_string_length = temp_hyperlinkAnnotation.strText.length();
					for (int i = 0; i < temp_string_length; i++) {
						temp_string_width_hyperlink += temp_fontmetrics_hyperlink.charWidth( 
								temp_hyperlinkAnnotation.strText.charAt(i) );                                                		
					}

					// scale the text extent from screen resolution to the image resolution
					temp_string_width_hyperlink =
						(int)((float)temp_string_width_hyperlink * this.xResizeFactor * this.BufferedImageXDPI/Toolkit.getDefaultToolkit().getScreenResolution() + 0.5);

					temp_string_height =
						(int)(temp_fontmetrics_hyperlink.getHeight() * this.yResizeFactor * this.BufferedImageYDPI/Toolkit.getDefaultToolkit().getScreenResolution() + 0.5);                                  
					temp_hyperlinkAnnotation.x_startPoint = (int)(this.m_iHyperlink_Starting_X_Point/this.xResizeFactor);
					temp_hyperlinkAnnotation.y_startPoint = (int)(this.m_iHyperlink_Starting_Y_Point/this.yResizeFactor);
					// End points add a 10 pixel horizontal and 5 pixel vertical margin before
					// conversion to image coordinates.
					temp_hyperlinkAnnotation.x_endPoint = (int)((this.m_iHyperlink_Starting_X_Point + 
							temp_string_width_hyperlink+10)/this.xResizeFactor);
					temp_hyperlinkAnnotation.y_endPoint = (int)((this.m_iHyperlink_Starting_Y_Point + 
							temp_string_height+5 )/this.yResizeFactor);
					// Overflow past the right or bottom image edge shifts the hyperlink back
					// inside, the same way as for notes.
					if (temp_hyperlinkAnnotation.x_endPoint > (int)(this.imageDimension.width/ xResizeFactor)) {
						temp_hyperlinkAnnotation.x_startPoint -= temp_hyperlinkAnnotation.x_endPoint - (int)(this.imageDimension.width / xResizeFactor) +  1;
						temp_hyperlinkAnnotation.x_endPoint = (int)(this.imageDimension.width / xResizeFactor) - 1;
					}
					if (temp_hyperlinkAnnotation.y_endPoint > (int)(this.imageDimension.height/ yResizeFactor)) {
						temp_hyperlinkAnnotation.y_startPoint -= temp_hyperlinkAnnotation.y_endPoint - (int)(this.imageDimension.height / yResizeFactor) +  1;
						temp_hyperlinkAnnotation.y_endPoint = (int)(this.imageDimension.height / yResizeFactor) - 1;
					} 
					// font properties
					temp_hyperlinkAnnotation.strFontName = temp_hyperlinkAnnotation.font.getName();
					if(temp_hyperlinkAnnotation.font.isBold()) {
						temp_hyperlinkAnnotation.weight = 700;
					} else {
						temp_hyperlinkAnnotation.weight = 400;
					}
					if(temp_hyperlinkAnnotation.font.isItalic()) {
						temp_hyperlinkAnnotation.italic = 255;
					} else {
						temp_hyperlinkAnnotation.italic = 0;
					}
					// ------------
					temp_hyperlinkAnnotation.textString = temp_hyperlinkAnnotation.strText;
					temp_hyperlinkAnnotation.linesOfText = 1;
					temp_hyperlinkAnnotation.StrAnnotGID = this.ng_Annotations.getCurrentAnnotationGroupName();
					temp_hyperlinkAnnotation.strRights = this.ng_Annotations.getCurrentAnnotationGroupLoginRights();
					this.ng_Annotations.addAnnotation(temp_hyperlinkAnnotation);
					this.ng_Annotations.setAnnotationsVector();
					this.m_NewOperation=new NewOperation();
					this.m_NewOperation.setParameters(temp_hyperlinkAnnotation);
					this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
					this.undoEnabled = true;	
					this.m_is_Text_Editing = false;
					temp_hyperlinkAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
				}
				break;

			case 19:
				// Region drawing records the press position as the drag start; the drag handles
				// the rest.
				this.ng_Annotations.m_isDrawAnnoRegionAllowed = true;
				this.m_drag_x_startpoint = this.m_iMouse_Pressed_X_Position;
				this.m_drag_y_startpoint = this.m_iMouse_Pressed_Y_Position;
				break;

			default :
				//	do nothing
				break;
			}

		}// end of if (this.m_Is_Annotation_Drawing_Selected is true)
		else {
			//------------------- else not in annotation_drawing mode
			
			// This is if freehand mode is selected
			if (m_FreeHandAnnotationSelected) {
				// Leaving drawing mode closes any open freehand stroke first.
				endFreeHandSession();
				m_FreeHandAnnotationSelected = false;
			}

			// if a line annotation is selected and shift is not pressed,
			// sort the annotations with the line annotation
			if ( this.m_Currently_Selected_Annotation instanceof LineAnnotation &&
					!this.m_Currently_Selected_Annotation.m_Is_Deleted &&
					!mouseEvent_e.isShiftDown()) {	
				// Sort the vector with line annotation
				this.ng_Annotations.sortAnnotationVector(true);
				if(this.ng_Annotations.m_CurrentCursor == this.ng_Annotations.m_Default_Cursor) {
					this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
					this.ng_Annotations.m_Number_Of_Annotations_Selected = 0;
					this.m_Currently_Selected_Annotation = null;
				}
			}
			else {
				// a resize cursor is showing: start resizing the selected annotation
				if ((this.ng_Annotations.m_CurrentCursor.getType()==Cursor.E_RESIZE_CURSOR) || 
						(this.ng_Annotations.m_CurrentCursor.getType()==Cursor.N_RESIZE_CURSOR) || 
						(this.ng_Annotations.m_CurrentCursor.getType()==Cursor.NE_RESIZE_CURSOR) || 
						(this.ng_Annotations.m_CurrentCursor.getType()==Cursor.SE_RESIZE_CURSOR) || 
						(this.ng_Annotations.m_CurrentCursor.getType()==Cursor.NW_RESIZE_CURSOR) || 
						(this.ng_Annotations.m_CurrentCursor.getType()==Cursor.SW_RESIZE_CURSOR)) {

					this.m_Is_Annotation_Selected = true;

					//remember the initial bounds of the annotation
					this.m_iSelected_Annotation_Initial_X_StartPoint =
						this.m_Currently_Selected_Annotation.x_startPoint;
					this.m_iSelected_Annotation_Initial_X_EndPoint =
						this.m_Currently_Selected_Annotation.x_endPoint;
					this.m_iSelected_Annotation_Initial_Y_StartPoint =
						this.m_Currently_Selected_Annotation.y_startPoint;
					this.m_iSelected_Annotation_Initial_Y_EndPoint =
						this.m_Currently_Selected_Annotation.y_endPoint;
					this.m_Is_Annotation_Resize_Selected = true;

					this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
					this.ng_Annotations.m_currently_selected_annotations.addElement(this.m_Currently_Selected_Annotation);
					this.ng_Annotations.m_Number_Of_Annotations_Selected = 1;
					return;
				}

				//not in resize mode
				this.ng_Annotations.m_bViewNotes = true;
				this.m_Currently_Selected_Annotation = this.ng_Annotations.selectAnnotation(
						this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position,event_e.XResizeFactor,
						event_e.YResizeFactor,
						this.m_Currently_Selected_Annotation,gdiFactor);
				this.ng_Annotations.m_bViewNotes = false;
				// Groups with rights "V" clear m_bRightIsVM, so their annotations are not added to
				// the selection and cannot be moved or resized.
				if(this.m_Currently_Selected_Annotation != null && this.ng_Annotations.getAnnotationGroupRights(this.m_Currently_Selected_Annotation.StrAnnotGID).equals("V")) {
					m_bRightIsVM = false;
				}
				else
					m_bRightIsVM = true;

				// immutable zones can not be selected
				if (this.m_Currently_Selected_Annotation != null &&
						this.m_Currently_Selected_Annotation.m_Is_Zone &&
						!this.m_Currently_Selected_Annotation.m_Is_MutableZone) {
					return;
				}

				if((this.m_Currently_Selected_Annotation instanceof
						FreetextAnnotation) && (this.m_is_Text_Editing == false)) {
					// A double click on freetext that is not a stamp opens it for editing; notes
					// use the dialog and other freetext the in-place text area.
					if(mouseEvent_e.getClickCount()==2 &&
							(!((FreetextAnnotation)this.m_Currently_Selected_Annotation).isTextStamp &&
									!((FreetextAnnotation)this.m_Currently_Selected_Annotation).isImageStamp)){
						//Notes editing
						if(null!=((FreetextAnnotation)this.m_Currently_Selected_Annotation).m_Notes_Image)
						{
							this.notePanel.setVisible(false);
							
							FreetextAnnotation temp_free_ann_anon =
								(FreetextAnnotation)this.m_Currently_Selected_Annotation;
							// Without edit rights the notes dialog is opened with m_bEditing
							// false, and it is set back to true afterwards.
							if(!m_bRightIsVM)
								m_NotesDialog.m_bEditing = false;
						
							this.m_NotesDialog.setVisible(temp_free_ann_anon.textString, true);
							this.m_NotesDialog.m_bEditing = true;
							String newNotesString = this.m_NotesDialog.getNote();

							// A null result from the dialog leaves the note unchanged.
							if(newNotesString != null) {
								//update the annotation properties
								temp_free_ann_anon.textString = newNotesString;

								// set the lines variable and strLine			
								this.m_iCurrent_Annotation_Freetext_Lines = 1;
								for(int i=0;i<newNotesString.length();i++) {
									if(newNotesString.charAt(i)=='\n')
										this.m_iCurrent_Annotation_Freetext_Lines++;
								}
								temp_free_ann_anon.linesOfText = this.m_iCurrent_Annotation_Freetext_Lines;
								temp_free_ann_anon.strLine = newNotesString.replace('\n','\u012c');
								temp_free_ann_anon.setAnnotationAttributes(this.xResizeFactor,
										this.yResizeFactor,
										this.imageDimension.width,
										this.imageDimension.height,this.gdiFactor);

							}
						}
						else {
							// freetext editing: show the text area over the annotation
							this.m_isStickyNote = false;
							this.m_is_Text_Editing = true;
							// Starting positions convert image coordinates back to screen
							// coordinates, then the scroll offset is subtracted to place the text
							// area in the viewport.
							this.m_iFreetext_Starting_X_Point = (int)(this.m_Currently_Selected_Annotation.x_startPoint * this.xResizeFactor);
							this.m_iFreetext_Starting_Y_Point = (int)(this.m_Currently_Selected_Annotation.y_startPoint * this.yResizeFactor);
							this.m_iMouse_Pressed_Absolute_X_Position = this.m_iFreetext_Starting_X_Point - event_e.xyScrollPosition.x;
							this.m_iMouse_Pressed_Absolute_Y_Position = this.m_iFreetext_Starting_Y_Point - event_e.xyScrollPosition.y;
							this.freeTextArea.setVisible(true);
							this.m_Is_Freetext_TextArea_Showing = true;
							this.freeTextArea.setForeground(Color.getColor("",
									((FreetextAnnotation)this.m_Currently_Selected_Annotation).fontColor));
							this.m_color_for_freetext =
								((FreetextAnnotation)this.m_Currently_Selected_Annotation).fontColor;

							Font temp_font_freetext_anon = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).font;
							this.m_iFontHeight = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).height;

							this.m_iStickynoteBorder = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).thickness;

							this.freeTextArea.setFont(temp_font_freetext_anon);

							this.m_iFreetext_TextArea_Width = Math.abs(this.m_Currently_Selected_Annotation.x_endPoint -
									this.m_Currently_Selected_Annotation.x_startPoint);
							this.m_iFreetext_TextArea_Height = Math.abs(this.m_Currently_Selected_Annotation.y_endPoint -
									this.m_Currently_Selected_Annotation.y_startPoint);
							this.m_iFreetext_TextArea_Height = (int)(this.m_iFreetext_TextArea_Height * this.yResizeFactor);
							this.m_iFreetext_TextArea_Width = (int)(this.m_iFreetext_TextArea_Width * this.xResizeFactor);
							// Set the size to 20 in case its less than this
							if (this.m_iFreetext_TextArea_Width < 20)
								this.m_iFreetext_TextArea_Width = 20;
							if (this.m_iFreetext_TextArea_Height < 20)
								this.m_iFreetext_TextArea_Height = 20;
							this.freeTextArea.setBounds(this.m_iMouse_Pressed_Absolute_X_Position,
									this.m_iMouse_Pressed_Absolute_Y_Position,
									this.m_iFreetext_TextArea_Width,
									this.m_iFreetext_TextArea_Height);
							this.freeTextArea.setText(((FreetextAnnotation)this.m_Currently_Selected_Annotation).textString);
							// The caret position is set one past the text length.
							this.freeTextArea.setCaretPosition(((FreetextAnnotation)this.m_Currently_Selected_Annotation).textString.length() + 1);
							this.freeTextArea.requestFocus();
							this.m_Is_Annotation_Drawing_Selected = true;

							if(((FreetextAnnotation)this.m_Currently_Selected_Annotation).isStickyNote) {
								this.annotationToBeDrawn = 13;
								this.m_isStickyNote = true;
								// Sticky note background is the stored color with alpha forced to
								// opaque.
								this.freeTextArea.setBackground(new Color(((FreetextAnnotation)this.m_Currently_Selected_Annotation).color | 0xff000000));
							} else {
								this.annotationToBeDrawn = 10;
								this.freeTextArea.setBackground(Color.white);
							}

							// Style, time order and user ID are kept so the re-created annotation
							// can keep them after editing.
							this.m_isFreetextUnderlineBeforeEditing = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).underlined;
							this.m_isFreetextStrikeoutBeforeEditing = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).strikeOut;

							this.m_sFreetext_Editing_TimeOrder =
								this.m_Currently_Selected_Annotation.strTimeOrder;
							this.m_sFreetext_LoginUserIDBeforeEditing =
								this.m_Currently_Selected_Annotation.strUserID;
							// Editing removes the annotation temporarily and records a delete in
							// the undo list, so undo can restore it if the edit is abandoned.
							this.ng_Annotations.tempRemoveAnnotation(this.m_Currently_Selected_Annotation);

							this.m_DeleteOperation = new DeleteOperation();
							this.m_DeleteOperation.setParameters(this.m_Currently_Selected_Annotation);
							this.m_DeleteOperation.m_num_Of_Annotations =
								this.ng_Annotations.m_Number_Of_Annotations_Selected;
							this.m_Undo_Operations_Vector.addElement(this.m_DeleteOperation);
							this.undoEnabled = true;

							this.m_Is_Annotation_Selected = false;
							this.ng_Annotations.m_Number_Of_Annotations_Selected = 0;
							this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
							this.m_Currently_Selected_Annotation = null;

							this.ng_Annotations.m_CurrentCursor = this.ng_Annotations.m_Default_Cursor;
							return;
						}
					}//end of (if there are two clicks)
				}
			}
				
			// Selection needs an annotation under the pointer and move rights; otherwise the
			// selection is cleared and the press starts a drag region.
			if(this.m_Currently_Selected_Annotation != null && m_bRightIsVM) {
				//this is a selection
				if(mouseEvent_e.isShiftDown()) {
					//shift-key is pressed
					if(!this.ng_Annotations.m_currently_selected_annotations.
							contains(this.m_Currently_Selected_Annotation)) {
						this.ng_Annotations.m_currently_selected_annotations.addElement(this.m_Currently_Selected_Annotation);
						this.ng_Annotations.m_Number_Of_Annotations_Selected++;
					}
				} else {
					//shift-key not pressed
					//check if the default cursor is selected
					if(this.ng_Annotations.m_CurrentCursor == this.ng_Annotations.m_Default_Cursor) {
						if(this.ng_Annotations.m_currently_selected_annotations!= null)
							this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
						this.ng_Annotations.m_currently_selected_annotations.addElement(this.m_Currently_Selected_Annotation);
						this.ng_Annotations.m_Number_Of_Annotations_Selected = 1;
					}
				}

				//remember the initial bounds of the annotation
				this.m_Is_Annotation_Selected = true;
				this.m_iSelected_Annotation_Initial_X_StartPoint =
					this.m_Currently_Selected_Annotation.x_startPoint;
				this.m_iSelected_Annotation_Initial_X_EndPoint =
					this.m_Currently_Selected_Annotation.x_endPoint;
				this.m_iSelected_Annotation_Initial_Y_StartPoint =
					this.m_Currently_Selected_Annotation.y_startPoint;
				this.m_iSelected_Annotation_Initial_Y_EndPoint =
					this.m_Currently_Selected_Annotation.y_endPoint;

				this.m_Is_Move_Operation_Selected = true;

				//get the annotation region for resizing
				this.m_iCurrent_Resize_Side = getAnnotationForResize(
						this.m_iMouse_Pressed_X_Position,this.m_iMouse_Pressed_Y_Position);
				//if resizing of annotation is to be done
				if (this.m_iCurrent_Resize_Side != 0) {
					this.m_Is_Annotation_Resize_Selected = true;
					this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
					this.ng_Annotations.m_currently_selected_annotations.addElement(this.m_Currently_Selected_Annotation);
					this.ng_Annotations.m_Number_Of_Annotations_Selected = 1;
					return;
				}

				//if move operation is to be selected
				if(isMoveSelected(this.m_iMouse_Pressed_X_Position,this.m_iMouse_Pressed_Y_Position)) {
					return;
				}
			}

			else {
				this.m_Is_Annotation_Selected = false;
				this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
				this.ng_Annotations.m_Number_Of_Annotations_Selected = 0;

				this.m_drag_x_startpoint =
					this.m_iMouse_Pressed_X_Position;
				this.m_drag_y_startpoint =
					this.m_iMouse_Pressed_Y_Position;

			}
		}
		// Every path reaching here resets the cursor to the default.
		this.ng_Annotations.m_CurrentCursor =
			this.ng_Annotations.m_Default_Cursor;
	}
	
}

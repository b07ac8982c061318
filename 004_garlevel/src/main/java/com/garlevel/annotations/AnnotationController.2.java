package com.garlevel.annotations;

import com.garlevel.ui.dialog.AnnotationGrpDialog;
import com.garlevel.ui.dialog.SettingsInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Vector;

public class AnnotationController implements ActionListener, SettingsInterface {

	private NG_Annotations ng_Annotations; // Represents the NG_Annotations object to which the current Controller object is acting as a Controller
	private int annotationToBeDrawn; // Keeps trach of type of the annotation to be drawn
	private Color BackColor = Color.yellow; // Represents Currently set Back color
	public Font font_FreeText = new Font("TimesRoman", Font.PLAIN, 14); // Keeps track of Font for Free text Annotation
	public Font font_StickyNote = new Font("TimesRoman",Font.PLAIN, 14); // Keeps track of Font for Sticky Note
	public Font font_AttachNote = new Font("TimesRoman",Font.PLAIN, 14); // Keeps track of Font for Textstamp Attachednote
	private String annotationGroup;  // Keeps or Returns Currently Set AnnotationGroup
	private Dimension imageDimension; // Holds the Width and Height of the Image
	private double xResizeFactor; // Holds the X Resize Factor
	private double yResizeFactor; // Holds the Y Resize Factor
	private float gdiFactor;      // Holds the GDI Factor
	private Dimension viewArea;  // Holds the Area of the imageview
	private boolean undoEnabled;   // Keeps track of whethere Undo is currently Enabled or not
	public BaseAnnotations m_Currently_Selected_Annotation; // Keeps track of the Annoation that is currently been selected

	private int m_iCurrent_Drawing_Color_Solid_Line = Color.red.getRGB(); // Keeps track of color of solid line
	private int m_iCurrent_Drawing_Color_Dashed_Line = Color.red.getRGB(); // Keeps track of color of Dashed line
	private int m_iCurrent_Drawing_Color_LArrow_Line = Color.red.getRGB(); // Keeps track of color of Line with Left Arrow Style
	private int m_iCurrent_Drawing_Color_TArrow_Line = Color.red.getRGB(); // Keeps track of color of Line with Top Arrow Style
	private int m_iCurrent_Drawing_Color_DArrow_Line = Color.red.getRGB(); // Keeps track of color of Line with Double Arrow Style
	private int m_iCurrent_Drawing_Color_Hollow_Rectangle = Color.red.getRGB(); // Keeps track of color of Hollow Rectangle
	private int m_iCurrent_Drawing_Color_Filled_Rectangle = -16733696; // Keeps track of color of Filled Rectangle
	private int m_iCurrent_Drawing_Color_Hollow_Ellipse = Color.red.getRGB(); // Keeps track of color of Hollow Ellipse
	private int m_iCurrent_Drawing_Color_Filled_Ellipse = -16733696; // Keeps track of color of Filled Ellipse
	private int m_iCurrent_Drawing_Color_Freetext = -16777046; // Keeps track of color of Free text
	private int m_iCurrent_Drawing_Color_HighLighter = -256; // Keeps track of color of High Lighter


	private int m_iCurrent_Drawing_Color_Wipeout;  // Keeps track of color of Wipeout
	private int m_iCurrent_Drawing_Color_StickyNote = -16777046; // Keeps track of color of Sticky Note
	private int m_iCurrent_Drawing_Color_Freehand = -16777046; // Keeps track of color of Freehand

	private boolean m_is_Text_Editing; // Keeps track of whether Text Editing is going on
	private int m_iMouse_Pressed_X_Position;
	private int m_iMouse_Pressed_Y_Position;
	private NewOperation m_NewOperation = new NewOperation(); // creates a blank NewOperation object

	public Vector m_Undo_Operations_Vector = new Vector();  // Stores Undo Operation For Currently Added Annoatation

	private int m_iCurrent_Drawing_Thickness_Ellipse = 3; // Keeps track of the Current Thickness of Ellipse type of annotations
	private int m_iCurrent_Drawing_Thickness_Freehand = 1; // Keeps track of the Current Thickness of Freehand type of annotations
	private int m_iCurrent_Drawing_Thickness_Rectangle = 3; // Keeps track of the Current Thickness of Rectangle type of annotations
	private int m_iCurrent_Drawing_Thickness_Solid_Line = 3; // Keeps track of the Current Thickness of Solid Line type of annotations
	private int m_iCurrent_Drawing_Thickness_LArrow_Line = 3; // Keeps track of the Current Thickness of Solid LeftArrow Line type of annotations
	private int m_iCurrent_Drawing_Thickness_TArrow_Line = 3; // Keeps track of the Current Thickness of Solid TopArrow Line type of annotations
	private int m_iCurrent_Drawing_Thickness_DArrow_Line = 3; // Keeps track of the Current Thickness of Solid DoubleArrow type of annotations

	private int m_iCurrent_Drawing_Thickness_Dashed_Line = 1; // Keeps track of the Current Thickness of Dashed type of annotations

	private int m_isFontStruckOut_FreeText; // Keeps track of whether Free Text is StrikeOut or not
	private int m_isFontStruckOut_StickyNote; // Keeps track of whether StickyNote is StrikeOut or not
	private int m_isFontUnderlined_FreeText; // Keeps track of whether Free Text is Underlined or not
	private int m_isFontUnderlined_StickyNote ; // Keeps track of whether StickyNote is Underlined or not
	public FreehandAnnotation m_FreeHandAnotation; // Keeps track of the current FreeHandAnnotation added
	private AnnotationGrpDialog  m_ImageStampDialog; // Dialog used to pick the image stamp to apply

	private int m_iImageStamp_Starting_X_Point; // Keeps track of the Starting X Co-ordinate of Image Stamp
	private int m_iImageStamp_Starting_Y_Point; // Keeps track of the Starting Y Co-ordinate of Image Stamp
	private int m_iCurrent_Drawing_Color_Hyperlink = -16777046; // Keeps track of color of Hyperlink
	private Font font_Hyperlink = new Font("TimesRoman", Font.BOLD, 14); // Keeps track of Hyperlink Font
	private int m_isFontUnderlined_Hyperlink = 1; // Keeps track of Whether Hyperlink is Underlined or not
	private int m_isFontStrikeout_Hyperlink;  // Keeps track of Whether Hyperlink is struckout or not

	public boolean m_FreeHandAnnotationSelected = false;

	public int m_index,m_XCord,m_YCord;

	public boolean m_bImageStampApplied = false;

	/**
	 * Returns the annotationToBeDrawn
	 *
	 * @return
	 */
	public int getAnnotationToBeDrawn() {
		return annotationToBeDrawn;
	}

	/**
	 * Returns the current drawing color for the given annotation type.
	 */
	public int getColor(int AnnotationType) {
		// Type codes not listed below, such as 14 to 16, fall back to red.
		int iColor = Color.red.getRGB();
		switch (AnnotationType) {
			case 1:
				iColor = m_iCurrent_Drawing_Color_Solid_Line;
				break;

			case 2:
				iColor = m_iCurrent_Drawing_Color_Dashed_Line;
				break;

			case 3:
				iColor = m_iCurrent_Drawing_Color_LArrow_Line;
				break;

			case 4:
				iColor = m_iCurrent_Drawing_Color_TArrow_Line;
				break;

			case 5:
				iColor = m_iCurrent_Drawing_Color_DArrow_Line;
				break;

			case 6:
				iColor = m_iCurrent_Drawing_Color_Hollow_Rectangle;
				break;

			case 7:
				iColor = m_iCurrent_Drawing_Color_Filled_Rectangle;
				break;

			case 8:
				iColor = m_iCurrent_Drawing_Color_Hollow_Ellipse;
				break;

			case 9:
				iColor = m_iCurrent_Drawing_Color_Filled_Ellipse;
				break;

			case 10:
				iColor = m_iCurrent_Drawing_Color_Freetext;
				break;

			case 11:
				iColor = m_iCurrent_Drawing_Color_HighLighter;
				break;


			case 12:
				// This field has no initializer, so until a white or black color is set it holds
				// 0.
				iColor = m_iCurrent_Drawing_Color_Wipeout;
				break;

			case 13:
				iColor = m_iCurrent_Drawing_Color_StickyNote;
				break;

			case 17:
				iColor = m_iCurrent_Drawing_Color_Freehand;
				break;
			case 18 :
				iColor = m_iCurrent_Drawing_Color_Hyperlink;
				break;

		}
		return iColor;
	}

	/**
	 * Applies the color to the selected annotations and, if colorChanged is set,
	 * stores it as the drawing color for the selected annotation's type.
	 */
	public void setColor(Color color, boolean colorChanged) {

		// Defaults follow the type of the single current selection. With no current selection, no
		// default changes.
		if (colorChanged) {
			if (m_Currently_Selected_Annotation != null) {
				if (m_Currently_Selected_Annotation instanceof LineAnnotation) {

					if (((LineAnnotation) m_Currently_Selected_Annotation).style == 0) {
						m_iCurrent_Drawing_Color_Solid_Line = color.getRGB();
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 1) {
						m_iCurrent_Drawing_Color_Dashed_Line = color.getRGB();
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 2) {
						m_iCurrent_Drawing_Color_LArrow_Line = color.getRGB();
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 3) {
						m_iCurrent_Drawing_Color_TArrow_Line = color.getRGB();
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 4) {
						m_iCurrent_Drawing_Color_DArrow_Line = color.getRGB();
					}
				}

				else if (m_Currently_Selected_Annotation instanceof RectangleAnnotation) {

					if (((RectangleAnnotation) m_Currently_Selected_Annotation).filled) {
						m_iCurrent_Drawing_Color_Filled_Rectangle = color.getRGB();
					} else {
						m_iCurrent_Drawing_Color_Hollow_Rectangle = color.getRGB();
					}

				} else if (m_Currently_Selected_Annotation instanceof EllipseAnnotation) {

					if (((EllipseAnnotation) m_Currently_Selected_Annotation).filled) {
						m_iCurrent_Drawing_Color_Filled_Ellipse = color.getRGB();
					} else {
						m_iCurrent_Drawing_Color_Hollow_Ellipse = color.getRGB();
					}

				} else if (m_Currently_Selected_Annotation instanceof FreetextAnnotation) {
					if (((FreetextAnnotation) m_Currently_Selected_Annotation).isStickyNote) {
						m_iCurrent_Drawing_Color_StickyNote = color.getRGB();
					} else if (!(((FreetextAnnotation) m_Currently_Selected_Annotation).
							isTextStamp || ((FreetextAnnotation) m_Currently_Selected_Annotation).isImageStamp || ((FreetextAnnotation) m_Currently_Selected_Annotation).m_Notes_Image != null)) {

						m_iCurrent_Drawing_Color_Freetext = color.getRGB();
					}
				} else if (m_Currently_Selected_Annotation instanceof HighLightAnnotation) {
					m_iCurrent_Drawing_Color_HighLighter = color.getRGB();
				} else if (m_Currently_Selected_Annotation instanceof WipeoutAnnotation) {
					// Wipeouts only take pure white or pure black
					if (((color.getRGB() & 0xffffff) == 0xffffff) || ((color.getRGB() & 0xffffff) == 0)) {
						m_iCurrent_Drawing_Color_Wipeout = color.getRGB();
					}
				} else if (m_Currently_Selected_Annotation instanceof FreehandAnnotation) {
					m_iCurrent_Drawing_Color_Freehand = color.getRGB();
				} else if (m_Currently_Selected_Annotation instanceof HyperlinkAnnotation) {
					m_iCurrent_Drawing_Color_Hyperlink = color.getRGB();
				}
			}

		}

		// The color is applied to every selected annotation even when colorChanged is false. The
		// flag only controls whether the default for new annotations of that type changes.
		if (ng_Annotations.m_Number_Of_Annotations_Selected != 0) {
			changeColor(color.getRGB());
		}

	}

	public void setBackColor(Color color, boolean isChecked) {
		if (isChecked) {
			BackColor = color;
		}

		// The back color is applied to the selection whatever the state of isChecked. Only the
		// stored default depends on it.
		if (ng_Annotations.m_Number_Of_Annotations_Selected != 0) {
			changeBackColor(color.getRGB());
		}
	}

	public Color getBackColor() {
		return BackColor;
	}

	public Font getFont(int AnnotationType) {
		// Codes other than 10, 13, 16 and 18 get a new plain 14-point TimesRoman font.
		Font font = new Font("TimesRoman", Font.PLAIN, 14);
		switch (AnnotationType) {
			case 10:
				// The stored Font instance itself is returned. Font objects cannot be changed, so
				// callers cannot alter the default through it.
				font = font_FreeText;
				break;
			case 13:
				font = font_StickyNote;
				break;
			case 16:
				font = font_AttachNote;
				break;
			case 18:
				font = font_Hyperlink;
				break;
		}
		return font;

	}

	public int getStrikeOut(int AnnotationType) {
		// Strike-out and underline flags are stored as 1 or 0. Types without a flag return 0.
		int iStrike = 0;
		switch (AnnotationType) {
			case 10:
				iStrike = m_isFontStruckOut_FreeText;
				break;
			case 13:
				iStrike = m_isFontStruckOut_StickyNote;
				break;
			case 18:
				iStrike = m_isFontStrikeout_Hyperlink;
				break;

		}
		return iStrike;
	}

	public int getUnderline(int AnnotationType) {
		int iUnderline = 0;
		switch (AnnotationType) {
			case 10:
				iUnderline = m_isFontUnderlined_FreeText;
				break;
			case 13:
				iUnderline = m_isFontUnderlined_StickyNote;
				break;
			case 18:
				iUnderline = m_isFontUnderlined_Hyperlink;
				break;
		}
		return iUnderline;
	}

	/**
	 * The attach-note font is never updated here, so getFont(16) keeps its initial value.
	 */
	public void setFont(Font font, boolean isUnderline, boolean isStrikeOut, boolean isChecked) {
		if (isChecked) {
			if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation instanceof FreetextAnnotation) {
				if (((FreetextAnnotation) m_Currently_Selected_Annotation).isStickyNote) {
					font_StickyNote = font;
					if (isStrikeOut) {
						m_isFontStruckOut_StickyNote = 1;
					} else {
						m_isFontStruckOut_StickyNote = 0;
					}
					if (isUnderline) {
						m_isFontUnderlined_StickyNote = 1;
					} else {
						m_isFontUnderlined_StickyNote = 0;
					}
				} else {
					// Text and image stamps leave the free-text font defaults alone. The font is
					// still applied to the selection below.
					if (!(((FreetextAnnotation) m_Currently_Selected_Annotation).isTextStamp ||
							((FreetextAnnotation) m_Currently_Selected_Annotation).isImageStamp)) {
						font_FreeText = font;
						if (isStrikeOut) {
							m_isFontStruckOut_FreeText = 1;
						} else {
							m_isFontStruckOut_FreeText = 0;
						}
						if (isUnderline) {
							m_isFontUnderlined_FreeText = 1;
						} else {
							m_isFontUnderlined_FreeText = 0;
						}
					}
				}
			} else if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation instanceof HyperlinkAnnotation) {
				font_Hyperlink = font;
				if (isStrikeOut) {
					m_isFontStrikeout_Hyperlink = 1;
				} else {
					m_isFontStrikeout_Hyperlink = 0;
				}
				if (isUnderline) {
					m_isFontUnderlined_Hyperlink = 1;
				} else {
					m_isFontUnderlined_Hyperlink = 0;
				}
			}
		}
		if (ng_Annotations.m_Number_Of_Annotations_Selected != 0) {
			changeFont(font, isUnderline, isStrikeOut);
		}
	}

	/**
	 * Returns the current pen thickness for the given annotation type.
	 */
	public int getPenThickness(int AnnotationType) {
		// Types without a thickness setting, such as text types, return 1.
		int iThickness = 1;
		switch (AnnotationType) {
			case 1:
				iThickness = m_iCurrent_Drawing_Thickness_Solid_Line;
				break;

			case 2:
				iThickness = m_iCurrent_Drawing_Thickness_Dashed_Line;
				break;

			case 3:
				iThickness = m_iCurrent_Drawing_Thickness_LArrow_Line;
				break;

			case 4:
				iThickness = m_iCurrent_Drawing_Thickness_TArrow_Line;
				break;

			case 5:
				iThickness = m_iCurrent_Drawing_Thickness_DArrow_Line;
				break;

			// Hollow and filled rectangles share one thickness, and so do hollow and filled
			// ellipses (8 and 9).
			case 6:
			case 7:
				iThickness = m_iCurrent_Drawing_Thickness_Rectangle;
				break;

			case 8:
			case 9:
				iThickness = m_iCurrent_Drawing_Thickness_Ellipse;
				break;


			case 17:
				iThickness = m_iCurrent_Drawing_Thickness_Freehand;
				break;
		}
		return iThickness;

	}

	/**
	 * Applies the pen thickness to the selected annotations and, if isChecked is set,
	 * stores it as the thickness for the selected annotation's type.
	 * @param thickness
	 */
	public void setPenThickness(int thickness, boolean isChecked) {
		if (isChecked) {
			if (m_Currently_Selected_Annotation != null) {
				// Line style values 0 to 4 map to solid, dashed, left arrow, top arrow and double
				// arrow. Any other style updates no default.
				if (m_Currently_Selected_Annotation instanceof LineAnnotation) {
					if (((LineAnnotation) m_Currently_Selected_Annotation).style == 0) {
						m_iCurrent_Drawing_Thickness_Solid_Line = thickness;
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 1) {
						m_iCurrent_Drawing_Thickness_Dashed_Line = thickness;
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 2) {
						m_iCurrent_Drawing_Thickness_LArrow_Line = thickness;
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 3) {
						m_iCurrent_Drawing_Thickness_TArrow_Line = thickness;
					} else if (((LineAnnotation) m_Currently_Selected_Annotation).style == 4) {
						m_iCurrent_Drawing_Thickness_DArrow_Line = thickness;
					}
				} else if (m_Currently_Selected_Annotation instanceof RectangleAnnotation) {
					m_iCurrent_Drawing_Thickness_Rectangle = thickness;
				} else if (m_Currently_Selected_Annotation instanceof EllipseAnnotation) {
					m_iCurrent_Drawing_Thickness_Ellipse = thickness;
				} else if (m_Currently_Selected_Annotation instanceof FreehandAnnotation) {
					m_iCurrent_Drawing_Thickness_Freehand = thickness;
				}
			}
		}

		// The thickness is applied to the current selection whether or not the default was stored.
		if (ng_Annotations.m_Number_Of_Annotations_Selected != 0) {
			changePenThickness(thickness);
		}

	}

	/**
	 * Returns the annotation group
	 * @return
	 */
	public String getAnnotationGroup() {
		return annotationGroup;
	}

	/**
	 * Sets the Annotation Group
	 * @param annotationGroup
	 */
	public void setAnnotationGroup(String annotationGroup) {
		this.annotationGroup = annotationGroup;
		// The group is passed straight on to ng_Annotations, so the controller and the annotation
		// set always hold the same group name.
		ng_Annotations.setAnnotationGroup(this.annotationGroup);
	}

	/**
	 * Sets the imageDimension
	 * @param imageDimension
	 */
	public void setImageDimension(Dimension imageDimension) {
		this.imageDimension = imageDimension;
	}

	/**
	 * Sets the viewArea
	 * @param viewArea
	 */
	public void setViewArea(Dimension viewArea) {
		this.viewArea = viewArea;
	}

	/**
	 * Sets the X Resize Factor
	 * @param xResizeFactor
	 */
	public void setXResizeFactor(double xResizeFactor) {
		this.xResizeFactor = xResizeFactor;
	}

	/**
	 * Sets the Y Resize Factor
	 * @param yResizeFactor
	 */
	public void setYResizeFactor(double yResizeFactor) {
		this.yResizeFactor = yResizeFactor;
	}

	/**
	 * Sets the GDI Factor
	 * @param gdiFactor
	 */
	public void setGdiFactor(float gdiFactor) {
		this.gdiFactor = gdiFactor;
	}

	/**
	 * Places the selected image stamp on the image as a new annotation.
	 */
	public void setImageStampAnnotation() {
		// A freehand stroke still in progress is closed first. Its bounding box and attributes are
		// fixed in image coordinates before the stamp is added on top.
		if (m_FreeHandAnnotationSelected) {
			m_FreeHandAnotation.setBoundingBox();
			m_FreeHandAnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
			m_FreeHandAnnotationSelected = false;
		}
		// Only the dialog path opens the stamp picker. When a stamp is already applied, the title
		// comes from m_vImageStampsVector at m_index instead.
		if (!m_bImageStampApplied) {
			m_ImageStampDialog.showImageStampDialog(true);
		}
		// While the stamp dialog is still showing, no choice has been made yet. The method then
		// returns without placing anything.
		if (((Component) m_ImageStampDialog).isVisible()) {
			return;
		}

		String selectedStampTitle = "";

		if (m_bImageStampApplied) {
			selectedStampTitle = (((Stamp) ng_Annotations.m_vImageStampsVector.elementAt(m_index)).m_sTitle);
		} else {
			selectedStampTitle = m_ImageStampDialog.getSelectedStamp();
		}
		Image m_ImageStampToBeUploaded = ng_Annotations.getImageStampToBeUploaded(selectedStampTitle);

		// The stamp has to be smaller than the image in both directions
		if (m_ImageStampToBeUploaded.getWidth(null) >= imageDimension.width || m_ImageStampToBeUploaded.getHeight(null) >= imageDimension.height) {
			isErrorMessageToBeShown(true);
			return;
		}
		if (m_ImageStampToBeUploaded != null) {
			// Image stamps are stored as FreetextAnnotation objects flagged isImageStamp, with
			// color 0 and no text.
			FreetextAnnotation annotation = new FreetextAnnotation(false, false, null, "");
			annotation.color = 0;
			annotation.isImageStamp = true;
			annotation.m_ImageStampImage = m_ImageStampToBeUploaded;
			setCBaseAnnotationAttributes(annotation);
			// The group's image-stamp count rises as soon as the annotation object exists, before
			// it is positioned or added.
			ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_ImageStamps++;

			// A reapplied stamp is placed at m_XCord/m_YCord. A stamp picked in the dialog is
			// placed at the last mouse-press position.
			if (m_bImageStampApplied) {
				m_iImageStamp_Starting_X_Point = m_XCord;
				m_iImageStamp_Starting_Y_Point = m_YCord;
			} else {
				m_iImageStamp_Starting_X_Point = m_iMouse_Pressed_X_Position;
				m_iImageStamp_Starting_Y_Point = m_iMouse_Pressed_Y_Position;
			}

			int BoundsWidth = m_ImageStampToBeUploaded.getWidth(null);
			int BoundsHeight = m_ImageStampToBeUploaded.getHeight(null);
			// View coordinates are divided by the resize factor to get image coordinates. For
			// example, a press at x = 300 with xResizeFactor 1.5 gives x_startPoint 200.
			annotation.x_startPoint = (int) (m_iImageStamp_Starting_X_Point / xResizeFactor);
			annotation.y_startPoint = (int) (m_iImageStamp_Starting_Y_Point / yResizeFactor);

			// Scale the stamp from its own DPI to image coordinates
			double factorScreenToDPI = (gdiFactor * Toolkit.getDefaultToolkit().getScreenResolution()) / ((double) xResizeFactor *
					ng_Annotations.getImageStampXDPI());

			// This is the same conversion as for X, using the Y resize factor and the stamp's Y
			// DPI, so the two axes may scale differently.
			double factorScreenToDPI1 = (gdiFactor * Toolkit.getDefaultToolkit().getScreenResolution()) / ((double) yResizeFactor *
					ng_Annotations.getImageStampYDPI());

			annotation.x_endPoint = (int) (annotation.x_startPoint + BoundsWidth * factorScreenToDPI);
			annotation.y_endPoint = (int) (annotation.y_startPoint + BoundsHeight * factorScreenToDPI1);

			// Shift the stamp back inside the image if it runs past the right or bottom edge
			if (annotation.x_endPoint > (int) ((imageDimension.width / xResizeFactor))) {
				annotation.x_startPoint = (int) (annotation.x_startPoint - (annotation.x_endPoint - (int) (imageDimension.width / xResizeFactor) + 1));
				annotation.x_endPoint = (int) (imageDimension.width / xResizeFactor) - 1;
			}
			// The same shift is done vertically, keeping the height and ending one unit above the
			// bottom limit.
			if (annotation.y_endPoint > (int) ((imageDimension.height / yResizeFactor))) {
				annotation.y_startPoint = (int) (annotation.y_startPoint - (annotation.y_endPoint - (int) (imageDimension.height / yResizeFactor) + 1));
				annotation.y_endPoint = (int) (imageDimension.height / yResizeFactor) - 1;
			}

			annotation.stampYype = 0;
			annotation.m_ImageStampFileNumber = ng_Annotations.getImageStampFileNumber(selectedStampTitle);
			// This appends to whatever m_StampFileSource already holds rather than replacing it.
			annotation.m_StampFileSource += "MASTER";
			annotation.StrAnnotGID = ng_Annotations.getCurrentAnnotationGroupName();
			annotation.strRights = ng_Annotations.getCurrentAnnotationGroupLoginRights();
			ng_Annotations.addAnnotation(annotation);
			ng_Annotations.setAnnotationsVector();

			// A new operation object is made for every stamp, so each undo entry refers only to
			// its own annotation.
			m_NewOperation = new NewOperation();
			m_NewOperation.setParameters(annotation);
			m_Undo_Operations_Vector.addElement(m_NewOperation);
			undoEnabled = true;
			m_is_Text_Editing = false;

			// Attributes are computed from the final, already-shifted start and end points, so
			// this must stay after the edge correction.
			annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
		}
	}
}

package com.garlevel.annotations;
import com.garlevel.ui.dialog.AnnotationGrpDialog;
import com.garlevel.ui.dialog.DialogInterface;
import com.garlevel.ui.dialog.HyperlinkDialog;
import com.garlevel.ui.dialog.MessageDialog;
import com.garlevel.ui.dialog.NotesDialog;
import com.garlevel.ui.dialog.SettingsDialog;
import com.garlevel.ui.dialog.SettingsInterface;
import com.garlevel.ui.dialog.TextStampDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

/**
 * Controller that turns menu, dialog and mouse input into annotation changes on the NG_Annotations
 * model, recording each new annotation as an operation on the undo stack.
 */
public class AnnotationController implements ActionListener,SettingsInterface {

	private NG_Annotations ng_Annotations = null;
	private int annotationToBeDrawn;
	private Color BackColor = Color.yellow;
	private int m_iBorder;

	public Font font_FreeText = new Font("TimesRoman", Font.PLAIN, 14);
	public Font font_StickyNote = new Font("TimesRoman", Font.PLAIN, 14);
	public Font font_AttachNote = new Font("TimesRoman", Font.PLAIN, 14);

	private String annotationGroup;
	private Dimension imageDimension;
	private double xResizeFactor;
	private double yResizeFactor;
	private float gdiFactor;
	private Dimension viewArea;
	private int numberOfAnnotationsSelected;

	private boolean undoEnabled;
	private boolean redoEnabled;

	private int m_final_width;
	private int m_cur_row_width;
	private int m_enter_count;
	private boolean m_Is_Annotation_Selected;
	public boolean m_Is_Annotation_Move_Selected;
	public boolean m_Is_Move_Operation_Selected;
	public boolean m_Is_Annotation_Drawing_Selected;
	public boolean m_Is_Annotation_Resize_Selected;

	public BaseAnnotations m_Currently_Selected_Annotation;

	private Color m_reset_color;

	private int m_iCurrent_Drawing_Color_Solid_Line = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_Dashed_Line = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_LArrow_Line = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_TArrow_Line = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_DArrow_Line = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_Hollow_Rectangle = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_Filled_Rectangle = -16733696;
	private int m_iCurrent_Drawing_Color_Hollow_Ellipse = Color.red.getRGB();
	private int m_iCurrent_Drawing_Color_Filled_Ellipse = -16733696;
	private int m_iCurrent_Drawing_Color_Freetext = -16777046;
	private int m_iCurrent_Drawing_Color_HighLighter = Color.yellow.getRGB();
	private int m_iCurrent_Drawing_Color_Wipeout = 0;
	private int m_iCurrent_Drawing_Color_StickyNote = -16777046;
	private int m_iCurrent_Drawing_Color_Freehand = -16777046;
	private int m_iCurrent_Drawing_Color_AttachNote = 0;

	private int m_iSelected_Annotation_Initial_X_StartPoint;
	private int m_iSelected_Annotation_Initial_X_EndPoint;
	private int m_iSelected_Annotation_Initial_Y_StartPoint;
	private int m_iSelected_Annotation_Initial_Y_EndPoint;
	private int m_iCurrent_Resize_Side;

	private RectangleAnnotations m_RectangleAnnotations = new RectangleAnnotations();

	private TextArea freeTextArea;
	private boolean m_Is_Freetext_TextArea_Width_Fixed;
	private boolean m_Is_Freetext_TextArea_Height_Fixed;
	private boolean m_Is_Freetext_TextArea_First_Time_Return_Pressed;
	private boolean m_Is_Freetext_TextArea_Showing;
	private boolean m_is_Text_Editing;
	private int m_iFreetext_Starting_X_Point;
	private int m_iFreetext_Starting_Y_Point;

	private int m_iFreetext_TextArea_Width = 20;
	private int m_iFreetext_TextArea_Height = 20;
	private int m_iFreetext_TextArea_No_Pixels_Per_Line;

	private String m_sFreetext_TextArea_Current_Line_String = "";

	private int m_color_for_freetext;

	private String m_sCurrent_Anntation_Text;
	private int m_iCurrent_Annotation_Freetext_Lines = 1;

	private String m_sFreetext_Editing_TimeOrder;

	private boolean m_is_first_drag = true;
	private boolean m_is_On_Boundary_Left;
	private boolean m_is_On_Boundary_Right;
	private boolean m_is_On_Boundary_Top;
	private boolean m_is_On_Boundary_Bottom;
	private int m_drag_x_startpoint;
	private int m_drag_y_startpoint;
	private int m_drag_x_endpoint;
	private int m_drag_y_endpoint;
	private int m_last_x_movement;
	private int m_last_y_movement;

	private int m_iMouse_Pressed_X_Position;
	private int m_iMouse_Pressed_Y_Position;
	private int m_iMouse_Clicked_X_Position;
	private int m_iMouse_Clicked_Y_Position;

	private int m_iMouse_Clicked_Absolute_X_Position;
	private int m_iMouse_Clicked_Absolute_Y_Position; 
	
	private int m_iMouse_Pressed_Absolute_X_Position; 
	private int m_iMouse_Pressed_Absolute_Y_Position; 

	private MoveOperation m_MoveOperation = new MoveOperation();
	private NewOperation m_NewOperation = new NewOperation();
	private ColorChangeOperation m_ColorChangeOperation = new ColorChangeOperation();
	private DeleteOperation m_DeleteOperation = new DeleteOperation();
	private FontChangeOperation m_FontChangeOperation = new FontChangeOperation();
	private LineThicknessChangeOperation m_LineThicknessChangeOperation = new LineThicknessChangeOperation();

	public Vector m_Undo_Operations_Vector = new Vector();
	public Vector m_Redo_Operations_Vector = new Vector();

	private int m_iCurrent_Drawing_Thickness_Ellipse = 3;
	private int m_iCurrent_Drawing_Thickness_Freehand = 1;
	private int m_iCurrent_Drawing_Thickness_Rectangle = 3;
	private int m_iCurrent_Drawing_Thickness_Solid_Line = 3;
	private int m_iCurrent_Drawing_Thickness_LArrow_Line = 3;
	private int m_iCurrent_Drawing_Thickness_TArrow_Line = 3;
	private int m_iCurrent_Drawing_Thickness_DArrow_Line = 3;
	private int m_iCurrent_Drawing_Thickness_Dashed_Line = 1;

	private PopupMenu m_EditPropertiesMenu;
	private MenuItem m_CutMenuItem;
	private MenuItem m_CopyMenuItem;
	private MenuItem m_PasteMenuItem;
	private MenuItem m_DeleteMenuItem;
	private MenuItem m_PropertiesMenuItem;

	private int m_isFontStruckOut_FreeText;
	private int m_isFontStruckOut_StickyNote;
	private int m_isFontUnderlined_FreeText;
	private int m_isFontUnderlined_StickyNote;

	private boolean m_isStickyNote;

	private int m_iEditedTextBackColor;

	private TextStampDialog m_TextStampDialog;
	private NotesDialog m_NotesDialog;
	private long m_iFontHeight;

	private int m_iStickynoteBorder;
	private Panel notePanel;

	public FreehandAnnotation m_FreeHandAnotation;

	private SettingsDialog propdialog;

	private DialogInterface m_DialogInterface;
	private int m_isFreetextUnderlineBeforeEditing;
	private int m_isFreetextStrikeoutBeforeEditing;

	public String m_LoginUserID = "aaaaaaaa";

	private String m_sFreetext_LoginUserIDBeforeEditing;

	private long m_lTimeTaken;

	private boolean m_isTextArea = false;

	private boolean m_isZoneDrawingEnabled = false;

	private int m_iZone_X_Initial;
	private int m_iZone_Y_Initial;
	private int m_iZone_X_Final;
	private int m_iZone_Y_Final;
	private int m_iZoneColor;
	private int m_iZoneThickness = 2;
	private int m_iZoneID;

	private boolean m_isMutable = false;
	private static final int SUCCESS = 1;
	private static final int FAILURE = 0;

	public boolean m_isZoneGroupCreated = false;

	private AnnotationGrpDialog m_ImageStampDialog;
	private int m_iImageStamp_Starting_X_Point;
	private int m_iImageStamp_Starting_Y_Point;
	
	public boolean m_isErrorMessageToBeDisplayed=false;
	
	protected boolean m_isDisplayUsernames = false;
	
	protected boolean m_isDisplayAnnotations = true;
	
	 public boolean m_isHyperlinkAnnotationAvailable = false;
	
	private String m_sHyperlinkName;
	
	private String m_sHyperlinkURL;
	
	private int m_iCurrent_Drawing_Color_Hyperlink = -16777046;

	private Font font_Hyperlink = new Font("TimesRoman", Font.BOLD, 14);
	
	private int m_isFontUnderlined_Hyperlink = 1;
	
	private int m_isFontStrikeout_Hyperlink = 0;
	
	private int m_iHyperlink_Starting_X_Point;
	
	private int m_iHyperlink_Starting_Y_Point;
	
	private HyperlinkDialog m_HyperlinkDialog;
	
	private TextChangeOperation m_TextChangeOperation = new TextChangeOperation(); 
	
	private HyperlinkAnnotation m_HyperlinkAnnotation = new HyperlinkAnnotation(); 
	
	private int BufferedImageXDPI; 
	
	private int BufferedImageYDPI;
	public boolean m_FreeHandAnnotationSelected = false;
	private FreehandAnnotation m_freehand;
	
	public boolean m_bStampApplied =false;
	public int m_index,m_XCord,m_YCord;
	public boolean m_bErrorIndex = false;
	public boolean m_bUserName = false;
	public boolean m_bDateTime = false;
	public boolean m_bStampIniOnServer = true;
	public String m_UrlStampINIPath;
	private String m_sCodeBase;
	public boolean m_bRightIsVM =true;
	public boolean m_bImageStampApplied =false;
	public boolean m_bDynamicText = false;
	public String m_sDynamicText;
	public boolean m_bLengthyTextStamp = false;


	/**
	 * Selecting the default group here means that a new annotation always has a current group to
	 * take its group name and rights from.
	 */
	public AnnotationController(NG_Annotations ng_Annotations_,DialogInterface i_DialogInterface) {

		ng_Annotations = ng_Annotations_;
		m_DialogInterface = i_DialogInterface;
		
		ng_Annotations.selectDefaultAnnotationGroup();

	}

	/**
	 * Clears the given menu before filling it, so calling this again does not duplicate the items;
	 * each item reports back to this controller's actionPerformed.
	 */
	public void setPropertiesMenu(PopupMenu i_EditPropertiesMenu) {

		m_EditPropertiesMenu = i_EditPropertiesMenu;

		m_EditPropertiesMenu.removeAll();

		String t_sCut = m_DialogInterface.getMessage("DIALOG_Cut",
				"Cut");
		String t_sCopy = m_DialogInterface
				.getMessage("DIALOG_Copy", "Copy");
		String t_sPaste = m_DialogInterface.getMessage(
				"DIALOG_Paste", "Paste");
		String t_sDelete = m_DialogInterface.getMessage(
				"DIALOG_Delete", "Delete");
		String t_sProperties = m_DialogInterface.getMessage(
				"DIALOG_Properties", "Properties");

		m_CutMenuItem = new MenuItem(t_sCut);
		m_CopyMenuItem = new MenuItem(t_sCopy);
		m_PasteMenuItem = new MenuItem(t_sPaste);
		m_DeleteMenuItem = new MenuItem(t_sDelete);
		m_PropertiesMenuItem = new MenuItem(t_sProperties);

		m_EditPropertiesMenu.add(m_CutMenuItem);
		m_EditPropertiesMenu.add(m_CopyMenuItem);
		m_EditPropertiesMenu.add(m_PasteMenuItem);
		m_EditPropertiesMenu.add(m_DeleteMenuItem);
		m_EditPropertiesMenu.addSeparator();
		m_EditPropertiesMenu.add(m_PropertiesMenuItem);

		m_CutMenuItem.addActionListener(this);
		m_CopyMenuItem.addActionListener(this);
		m_PasteMenuItem.addActionListener(this);
		m_DeleteMenuItem.addActionListener(this);
		m_PropertiesMenuItem.addActionListener(this);
	}

	public NG_Annotations getNG_Annotations() {
		return ng_Annotations;
	}

	/**
	 * Replacing the model also reselects its default group, so the current group always belongs to
	 * the model in use.
	 */
	public void setNG_Annotations(NG_Annotations ng_Annotations_) {
		ng_Annotations = ng_Annotations_;

		ng_Annotations.selectDefaultAnnotationGroup();
	}

	public void setfreeTextArea(TextArea initFreeTextArea) {
		freeTextArea = initFreeTextArea;
	}

	public String saveAnnotation(URL url) {
		return ng_Annotations.saveAnnotations(url);
	}

	/**
	 * An open freetext session is closed first, so its text is committed before the new drawing
	 * mode takes over.
	 */
	public void setAnnotationToBeDrawn(int anno) {
		if (m_Is_Freetext_TextArea_Showing) {
			endFreetextSession();
		}
		annotationToBeDrawn = anno;
		m_Is_Annotation_Drawing_Selected = true;
		m_Is_Annotation_Selected = false;
	}

	/**
	 * Fills a new text stamp dialog from the model's stamps and either applies stamp m_index
	 * directly (m_bStampApplied) or leaves the choice to the user. Returns 1 on success and 0 when
	 * the index is out of range, no stamp is selected, or reading the stamp list throws.
	 */
	public int addToTextStamp() {
		int lastIndex = 0;

		// walk up to the enclosing frame, which owns the dialog
		Component parentComponent = freeTextArea;
		// Needs freeTextArea to sit inside a Frame; with no Frame ancestor getParent eventually
		// returns null and the loop throws.
		while (true) {
			parentComponent = parentComponent.getParent();
			if (parentComponent instanceof Frame)
				break;
		}
		m_TextStampDialog = new TextStampDialog(
				(Frame) parentComponent, m_DialogInterface);
		String[] s = ng_Annotations.getTextStampNames();
		Stamp stamp;
		try{
			// An empty stamp list turns off m_bStampIniOnServer, and the list is then not loaded
			// into the dialog at all.
			if(ng_Annotations.m_vTextStampsVector.isEmpty())
			{
				m_bStampIniOnServer = false;	
			}
		}
		catch(Exception e)
		{
			System.out.println("Annotation file URL forming exception");
			return 0;
		}
		
		if(m_bStampIniOnServer)
		{
			// With 3 stamps lastIndex is 2, so m_index 3 sets m_bErrorIndex and returns 0 before
			// the dialog is filled.
			lastIndex = s.length-1;
			if (m_index > lastIndex) {
				m_bErrorIndex = true;
				return 0;
		}
		if (s != null) {

			for (int i = 0; i < s.length; i++) {
			String str =	ng_Annotations.getTextStampToBeUploaded(s[i]);
				// Names and m_vTextStampsVector are read by the same index, so both must list the
				// stamps in the same order.
				stamp= (Stamp)ng_Annotations.m_vTextStampsVector.elementAt(i);
				// User name, dynamic text and time are each added after two spaces, in that order,
				// e.g. "Approved  aaaaaaaa  <time>".
				if(m_bUserName || m_bDynamicText || m_bDateTime)
				{
					if(m_bUserName)
					{
						
						str = str.concat("  ").concat(m_LoginUserID);
					}
					if(m_bDynamicText && m_sDynamicText!=null)
					{
						str = str.concat("  ").concat(m_sDynamicText);
					}
					if(m_bDateTime)
					{
						str = str.concat("  ").concat(getSystemTime());
					}
					
				}
				m_TextStampDialog.addTextStamp(s[i],str,stamp.m_sFontName, stamp.m_iFontSize, stamp.m_iColor, stamp.m_iBold, stamp.m_iItalic, stamp.m_iUnderlined, stamp.m_iStrikeOut);
				// The extra-text flags are cleared once the loop reaches m_index, so stamps after
				// it are listed without the extra text.
				if(i==m_index)
				{
					m_bUserName = false;
					m_bDateTime = false;
					m_bDynamicText = false;
				}
				
			}			
		}
		}
		if(m_bStampApplied)
		{
			setTextAnnotation(m_TextStampDialog);
		}
		else
		{
			ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
			if (m_TextStampDialog.getSelectedStamp() == null)
				return 0;
		}
		return 1;

	}

	/**
	 * Turns the chosen stamp into a one-line freetext annotation in image coordinates, adds it to
	 * the current group and pushes it onto the undo stack. The dialog is shown only when no stamp
	 * was preselected; the annotation is built only when the dialog is no longer visible.
	 */
	public void setTextAnnotation(TextStampDialog i_TextStampDialog) {
		m_TextStampDialog = i_TextStampDialog;
		m_bLengthyTextStamp = false;
		if(m_bStampApplied==false){
		m_TextStampDialog.showTextStampDialog(true);
		}

		FreetextAnnotation freetext = null;

		// A pending freehand annotation gets its scaling attributes before the stamp is placed.
		if(m_FreeHandAnnotationSelected){
			m_FreeHandAnotation.setAnnotationAttributes(
					xResizeFactor, yResizeFactor, imageDimension.width,
					imageDimension.height, gdiFactor);
			m_FreeHandAnnotationSelected = false;
		}

		if (!m_TextStampDialog.isVisible()) {

			String viewerID = "";

			Vector inkLines = null;
			FreetextAnnotation freeText;
			if(m_bStampApplied)
				freeText = m_TextStampDialog.getSelectedStamp(m_index);
			else
				freeText = m_TextStampDialog.getSelectedStamp();
			if (freeText != null) {

				// Only appearance and text come from the dialog's stamp; position, group and
				// rights are set below.
				freetext = new FreetextAnnotation(false, true, inkLines,
						viewerID);
				
				freetext.color = freeText.color;
				freetext.font = freeText.font;
				freetext.height = freeText.height;
				freetext.strText = freeText.strText;
				freetext.underlined = freeText.underlined;
				freetext.strikeOut = freeText.strikeOut;

				
				setCBaseAnnotationAttributes(freetext);
							
				ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_TextStamps++;

				// A preselected stamp is placed at m_XCord/m_YCord; otherwise it goes where the
				// mouse was pressed.
				if (m_bStampApplied) {
					m_iFreetext_Starting_X_Point = m_XCord;
					m_iFreetext_Starting_Y_Point = m_YCord;
				} else {
					m_iFreetext_Starting_X_Point = m_iMouse_Pressed_X_Position;
					m_iFreetext_Starting_Y_Point = m_iMouse_Pressed_Y_Position;
				}

				FontMetrics fm = freeTextArea.getFontMetrics(freetext.font);
				int wd = fm.stringWidth(freetext.strText);
				int h = fm.getHeight();
				// Screen points are divided by the resize factors to get image coordinates. The
				// box adds 10 px of width and 5 px of height to the text. For example, x 200, text
				// width 90 and xResizeFactor 0.5 give start 400 and end 600.
				freetext.x_startPoint = (int) (m_iFreetext_Starting_X_Point / xResizeFactor);
				freetext.y_startPoint = (int) (m_iFreetext_Starting_Y_Point / yResizeFactor);
				freetext.x_endPoint = (int) ((m_iFreetext_Starting_X_Point + wd + 10) / xResizeFactor);
				freetext.y_endPoint = (int) ((m_iFreetext_Starting_Y_Point + h + 5) / yResizeFactor);

				// keep the stamp inside the image by shifting it back from the right and bottom edges
				if (freetext.x_endPoint > (int) (imageDimension.width / xResizeFactor)) {
					freetext.x_startPoint -= freetext.x_endPoint
							- (int) (imageDimension.width / xResizeFactor) + 1;
					freetext.x_endPoint = (int) (imageDimension.width / xResizeFactor) - 1;
				}
				if (freetext.y_endPoint > (int) (imageDimension.height / yResizeFactor)) {
					freetext.y_startPoint -= freetext.y_endPoint
							- (int) (imageDimension.height / yResizeFactor)
							+ 1;
					freetext.y_endPoint = (int) (imageDimension.height / yResizeFactor) - 1;
				}

				freetext.strFontName = freetext.font.getName();
				if (freetext.font.isBold()) {
					// 700 and 400 are the bold and normal font weights, and 255 marks italic, in
					// the form the annotation stores them.
					freetext.weight = 700;
				} else {
					freetext.weight = 400;
				}
				if (freetext.font.isItalic()) {
					freetext.italic = 255;
				} else {
					freetext.italic = 0;
				}
				freetext.textString = freetext.strText;
				
				freetext.fontColor = freeText.color;
				freetext.linesOfText = 1;
				freetext.stampYype = 1;
				freetext.StrAnnotGID = ng_Annotations.getCurrentAnnotationGroupName();
				freetext.strRights = ng_Annotations.getCurrentAnnotationGroupLoginRights();
				
				ng_Annotations.addAnnotation(freetext);

				ng_Annotations.setAnnotationsVector();

				m_NewOperation = new NewOperation();
				m_NewOperation.setParameters(freetext);

				// Only this new annotation is pushed; the redo stack is not touched here.
				m_Undo_Operations_Vector.addElement(m_NewOperation);
				undoEnabled = true;

				m_is_Text_Editing = false;
				freetext.setAnnotationAttributes(
						xResizeFactor, yResizeFactor, imageDimension.width,
						imageDimension.height, gdiFactor);
				// For a preselected stamp the too-large case only sets
				// m_isErrorMessageToBeDisplayed for the caller to show. Otherwise a modal message
				// is shown and drawing mode is reset. In both cases the annotation has already
				// been added.
				if(freetext.m_bLengthyTextStamp)
				{
					if(m_bStampApplied)
					{
						m_isErrorMessageToBeDisplayed=true;
					}
					else
					{
					Component parentComponent=freeTextArea;
					while(!((parentComponent=parentComponent.getParent()) instanceof Frame)){}
					MessageDialog infoDialog = new MessageDialog((Frame) parentComponent,m_DialogInterface.getMessage("DIALOG_Title_imageview", "ImageView"),true,m_DialogInterface);
					infoDialog.setModal(true);
					infoDialog.setMessage(m_DialogInterface.getMessage("ERROR_textstampbiggerthanimage", "Text Stamp Bigger Than Image") ,
							m_DialogInterface.getMessage("DIALOG_Title_imageview", "ImageView"));
					ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
					annotationToBeDrawn = 0;
					}	
				}
				// Cleared so the next call goes back to asking through the dialog.
				m_bStampApplied=false;
			}
		}

	}

	/**
	 * Image-stamp counterpart of addToTextStamp, with the same 1/0 results. The empty check reads
	 * the text stamp list, not the image stamp list.
	 */
	public int addToImageStamp() {
		int lastIndex = 0;
		
		// walk up to the enclosing frame, which owns the dialog
		Component parentComponent = freeTextArea;
		while (true) {
			parentComponent = parentComponent.getParent();
			if (parentComponent instanceof Frame)
				break;
		}
		m_ImageStampDialog = new AnnotationGrpDialog((Frame) parentComponent, m_DialogInterface, true);
		String[] s = ng_Annotations.getImageStampNames();
		try{
			if(ng_Annotations.m_vTextStampsVector.isEmpty())
			{
				m_bStampIniOnServer = false;	
			}
		}
		catch(Exception e)
		{
			System.out.println("Annotation file URL forming exception");
			return 0;
		}
		
		// Same index check as for text stamps, but against the image stamp names.
		if(m_bStampIniOnServer)
		{
			lastIndex = s.length-1;
			if (m_index > lastIndex) {
				m_bErrorIndex = true;
				return 0;
		}
		if (s != null) {

			for (int i = 0; i < s.length; i++) {
				m_ImageStampDialog.addImageStamp(s[i]);
			}
		}}
		if(m_bImageStampApplied)
		{	
			// A preselected image stamp with no title is rejected before it is applied.
			if(((Stamp)ng_Annotations.m_vImageStampsVector.elementAt(m_index)).m_sTitle==null){
				return 0;
			}
			setImageStampAnnotation();
		}
		else
		{
			if(m_ImageStampDialog.getSelectedStamp()==null)
			return 0;
		}
		return 1;

	}
}

/*
 * Turns mouse, key, focus and menu input from an image view into changes on an NG_Annotations
 * model, and keeps the default colour, font and thickness for each annotation type. receiveUIEvent
 * and receiveAnnotationEvent are the entry points. The first copies the current resize factors and
 * image size from the event, then calls the private press, drag, release, move, key and focus
 * handlers. The second picks a drawing tool or runs undo, redo, cut, copy, paste or delete. Screen
 * positions (mouse plus scroll offset) are divided by xResizeFactor and yResizeFactor before they
 * are stored, and stored points are multiplied back for hit tests. Each recorded change pushes
 * Operations onto m_Undo_Operations_Vector, and the top entry of a group carries the group size so
 * that the whole group is replayed together.
 */
package com.garlevel.annotations;
import com.garlevel.event.AnnotationEvent;
import com.garlevel.event.UIEvent;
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
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * Controller that turns menu, dialog and mouse input into annotation changes on the NG_Annotations
 * model, recording each new annotation as an operation on the undo stack.
 *
 * Keeps the undo and redo history for annotation edits. Each entry snapshots one annotation's
 * prior state, and applying it rescales the annotation to the current view.
 *
 * Routes annotation and UI events to the drawing, selection and editing handlers. Keeps two stacks
 * of Operations: undo and redo. Each stack entry records the state an annotation should return to.
 * Entries that belong to one user action share the same m_num_Of_Annotations count, so they are
 * replayed together.
 *
 * AnnotationController acts as the Controller for the annotation
 * package. It handles the mouse and action events used for drawing,
 * selecting, moving, resizing and editing annotations.
 *
 * Mediates drawing, selecting, moving, resizing and text-note editing of annotations. Annotations
 * store coordinates in image space, and every screen test multiplies by xResizeFactor and
 * yResizeFactor while every stored point divides by them.
 */
public class AnnotationController implements ActionListener,SettingsInterface {

	// Represents the NG_Annotations object to which the current Controller object is acting as a
	// Controller
	private NG_Annotations ng_Annotations = null;
	// variables for supporting drawing/editing operations on annotations,freehand,freetext, etc.
	private int annotationToBeDrawn;
	// Represents Currently set Back color
	private Color BackColor = Color.yellow;
	/**
	 * Border thickness given to new sticky notes by setCFreetextAttributes. setBorder stores it
	 * only when its flag argument is true, and getBorder returns it.
	 */
	private int m_iBorder;

	// Keeps track of Font for Free text Annotation
	public Font font_FreeText = new Font("TimesRoman", Font.PLAIN, 14);
	// Keeps track of Font for Sticky Note
	public Font font_StickyNote = new Font("TimesRoman", Font.PLAIN, 14);
	// Keeps track of Font for Textstamp Attachednote
	public Font font_AttachNote = new Font("TimesRoman", Font.PLAIN, 14);

	// Keeps or Returns Currently Set AnnotationGroup
	private String annotationGroup;
	// Holds the Width and Height of the Image
	private Dimension imageDimension;
	// Holds the factor the xValue is multiplied by while saving or loading annotations. This
	// effectively resizes the annotation accroding to the current view size of the image In the
	// page view area.
	private double xResizeFactor;
	// Holds the Y Resize Factor
	private double yResizeFactor;
	// Holds the GDI Factor
	private float gdiFactor;
	// Holds the Area of the imageview
	private Dimension viewArea;
	private int numberOfAnnotationsSelected;

	// Keeps track of whethere Undo is currently Enabled or not
	private boolean undoEnabled;
	/**
	 * Cached answer of isRedoEnabled. undo sets it to true when it pushes onto the redo stack, but
	 * isRedoEnabled recomputes it from the stack before returning it, so the cached value is not
	 * what callers see.
	 */
	private boolean redoEnabled;

	/**
	 * Width in pixels that keyTyped fixes once the first row break happens. Any later row whose
	 * measured width grows past this value wraps onto a new row.
	 */
	private int m_final_width;
	/**
	 * Pixel width of the row keyTyped is measuring, taken from the index where that row began up
	 * to the current character.
	 */
	private int m_cur_row_width;
	/**
	 * Number of row breaks keyTyped has counted, from typed newlines or from wraps. While it is
	 * zero the text area still widens with the first line of text.
	 */
	private int m_enter_count;
	/**
	 * True while one or more annotations are selected. mouseMoved then looks for resize handles or
	 * the move area, and mouseDragged moves or resizes the selection.
	 */
	private boolean m_Is_Annotation_Selected;
	/**
	 * Set by isMoveSelected when the pointer is over a selected annotation. mousePressed uses it
	 * to rearm m_is_first_drag, and mouseDragged moves only while this flag or the resize flag is
	 * set.
	 */
	public boolean m_Is_Annotation_Move_Selected;
	/**
	 * Set on each press that selects something. The first drag after it pushes one MoveOperation
	 * per selected annotation and then clears the flag, so a whole drag is undone as a single
	 * step.
	 */
	public boolean m_Is_Move_Operation_Selected;
	/**
	 * True while a tool chosen through setAnnotationToBeDrawn is active. In that state
	 * mousePressed creates an annotation instead of selecting one, and mouseReleased leaves the
	 * mode after one shape.
	 */
	public boolean m_Is_Annotation_Drawing_Selected;
	/**
	 * Set when a press lands on a resize handle of the selection. mouseDragged then resizes
	 * m_Currently_Selected_Annotation instead of moving the whole selection.
	 */
	public boolean m_Is_Annotation_Resize_Selected;

	// Keeps track of the Annoation that is currently been selected
	public BaseAnnotations m_Currently_Selected_Annotation;

	private Color m_reset_color;

	// Keeps track of color of solid line
	private int m_iCurrent_Drawing_Color_Solid_Line = Color.red.getRGB();
	// Keeps track of color of Dashed line
	private int m_iCurrent_Drawing_Color_Dashed_Line = Color.red.getRGB();
	// Keeps track of color of Line with Left Arrow Style
	private int m_iCurrent_Drawing_Color_LArrow_Line = Color.red.getRGB();
	// Keeps track of color of Line with Top Arrow Style
	private int m_iCurrent_Drawing_Color_TArrow_Line = Color.red.getRGB();
	// Keeps track of color of Line with Double Arrow Style
	private int m_iCurrent_Drawing_Color_DArrow_Line = Color.red.getRGB();
	// Keeps track of color of Hollow Rectangle
	private int m_iCurrent_Drawing_Color_Hollow_Rectangle = Color.red.getRGB();
	// Keeps track of color of Filled Rectangle
	private int m_iCurrent_Drawing_Color_Filled_Rectangle = -16733696;
	// Keeps track of color of Hollow Ellipse
	private int m_iCurrent_Drawing_Color_Hollow_Ellipse = Color.red.getRGB();
	// Keeps track of color of Filled Ellipse
	private int m_iCurrent_Drawing_Color_Filled_Ellipse = -16733696;
	// For getting textual Annotation Attributes
	private int m_iCurrent_Drawing_Color_Freetext = -16777046;
	// Keeps track of color of High Lighter
	private int m_iCurrent_Drawing_Color_HighLighter = Color.yellow.getRGB();
	// Keeps track of color of Wipeout
	private int m_iCurrent_Drawing_Color_Wipeout = 0;
	// Keeps track of color of Sticky Note
	private int m_iCurrent_Drawing_Color_StickyNote = -16777046;
	// Keeps track of color of Freehand
	private int m_iCurrent_Drawing_Color_Freehand = -16777046;
	/**
	 * Colour for attached notes. getColor has no case for type 16, so this value is not returned
	 * there.
	 */
	private int m_iCurrent_Drawing_Color_AttachNote = 0;

	// The following variables are used for resizing of the selected annotation.
	private int m_iSelected_Annotation_Initial_X_StartPoint;
	/**
	 * Together with the start point field above, these hold the bounds the selected annotation had
	 * at press time. resizeAnnotation is given these on every drag event, so each resize is
	 * measured from the press bounds rather than from the previous event.
	 */
	private int m_iSelected_Annotation_Initial_X_EndPoint;
	private int m_iSelected_Annotation_Initial_Y_StartPoint;
	private int m_iSelected_Annotation_Initial_Y_EndPoint;
	// 0 means no resizing, otherwise the side being resized
	private int m_iCurrent_Resize_Side;

	/**
	 * Helper whose moveAnnotation and resizeAnnotation are used by mouseDragged; both calls
	 * receive the image extent in image units as their last two arguments.
	 */
	private RectangleAnnotations m_RectangleAnnotations = new RectangleAnnotations();

	// for supporting embedded drawing of freetext annotation
	private TextArea freeTextArea;
	/**
	 * These three flags are reset only by endFreetextSession in this class.
	 */
	private boolean m_Is_Freetext_TextArea_Width_Fixed;
	private boolean m_Is_Freetext_TextArea_Height_Fixed;
	private boolean m_Is_Freetext_TextArea_First_Time_Return_Pressed;
	// becomes true when a textarea for freetext ann. is visible
	private boolean m_Is_Freetext_TextArea_Showing;
	// Keeps track of whether Text Editing is going on
	private boolean m_is_Text_Editing;
	/**
	 * Content position (scroll included) where the freetext box starts. setCFreetextAttributes
	 * divides it by the resize factors to get the stored start point.
	 */
	private int m_iFreetext_Starting_X_Point;
	private int m_iFreetext_Starting_Y_Point;

	/**
	 * Text area size in pixels. keyTyped recomputes it on every typed key, endFreetextSession adds
	 * it to the start point to form the stored end point, and then resets both to 20.
	 */
	private int m_iFreetext_TextArea_Width = 20;
	private int m_iFreetext_TextArea_Height = 20;
	/**
	 * Reset to 0 by endFreetextSession.
	 */
	private int m_iFreetext_TextArea_No_Pixels_Per_Line;

	/**
	 * Reset to an empty string by endFreetextSession.
	 */
	private String m_sFreetext_TextArea_Current_Line_String = "";

	/**
	 * Font colour of the freetext being edited, copied from the annotation on double click so that
	 * the rebuilt annotation keeps the same colour.
	 */
	private int m_color_for_freetext;

	/**
	 * Text read from the text area by endFreetextSession and consumed by setCFreetextAttributes
	 * for textString, strLine and the line count.
	 */
	private String m_sCurrent_Anntation_Text;
	/**
	 * Line count for freetext and notes. It starts at 1 and gains one per newline, so "a\nb\nc"
	 * gives 3, and it is put back to 1 after each use.
	 */
	private int m_iCurrent_Annotation_Freetext_Lines = 1;

	/**
	 * strTimeOrder of the freetext under edit, written back onto the rebuilt annotation so that
	 * editing keeps the original timestamp.
	 */
	private String m_sFreetext_Editing_TimeOrder;

	/**
	 * True until the first drag event of a move. That event records the grab offsets that later
	 * hold the selection against an image edge.
	 */
	private boolean m_is_first_drag = true;
	/**
	 * Set by checkBounds when a move is clamped at that edge. mouseDragged keeps the selection
	 * pinned at the edge until the pointer comes back past the grab offset, and then clears the
	 * flag.
	 */
	private boolean m_is_On_Boundary_Left;
	private boolean m_is_On_Boundary_Right;
	private boolean m_is_On_Boundary_Top;
	private boolean m_is_On_Boundary_Bottom;
	/**
	 * Shared by drag-select and moving. For drag-select they hold the press point and the current
	 * point in screen pixels. During a move they hold grab thresholds in image units, set on the
	 * first drag.
	 */
	private int m_drag_x_startpoint;
	private int m_drag_y_startpoint;
	private int m_drag_x_endpoint;
	private int m_drag_y_endpoint;
	/**
	 * Total drag distance in image units already applied. mouseDragged passes only the part beyond
	 * it to checkBounds, so each event moves the selection by the increment.
	 */
	private int m_last_x_movement;
	private int m_last_y_movement;

	// These variables are used for Paste Operation
	private int m_iMouse_Pressed_X_Position;
	// Used for y cordinate of mouse
	private int m_iMouse_Pressed_Y_Position;
	/**
	 * Recorded only by the right-button branch of mouseClicked. The absolute fields below hold the
	 * same point without the scroll offset.
	 */
	private int m_iMouse_Clicked_X_Position;
	private int m_iMouse_Clicked_Y_Position;

	private int m_iMouse_Clicked_Absolute_X_Position;
	private int m_iMouse_Clicked_Absolute_Y_Position; 
	
	// freetext
	private int m_iMouse_Pressed_Absolute_X_Position; 
	// freetext
	private int m_iMouse_Pressed_Absolute_Y_Position; 

	/**
	 * Last MoveOperation built or replayed; undo, redo and mouseDragged reassign it.
	 */
	private MoveOperation m_MoveOperation = new MoveOperation();
	// Stores Information of The Operation on an Annotation to be Performed on Undo
	private NewOperation m_NewOperation = new NewOperation();
	/**
	 * Like m_NewOperation, these hold the most recent operation of their kind. The methods that
	 * record a change create a fresh instance before pushing it.
	 */
	private ColorChangeOperation m_ColorChangeOperation = new ColorChangeOperation();
	private DeleteOperation m_DeleteOperation = new DeleteOperation();
	private FontChangeOperation m_FontChangeOperation = new FontChangeOperation();
	private LineThicknessChangeOperation m_LineThicknessChangeOperation = new LineThicknessChangeOperation();

	/**
	 * Undo stack, with the last element as the top. An action that touches n annotations pushes n
	 * entries, and the top one carries n in m_num_Of_Annotations, so undo pops exactly n entries.
	 */
	public Vector m_Undo_Operations_Vector = new Vector();
	/**
	 * Redo stack. undo fills it and redo drains it, using the same group counts; disableRedo
	 * empties it.
	 */
	public Vector m_Redo_Operations_Vector = new Vector();

	// Keeps track of the Current Thickness of Ellipse type of annotations
	private int m_iCurrent_Drawing_Thickness_Ellipse = 3;
	// Keeps track of the Current Thickness of Freehand type of annotations
	private int m_iCurrent_Drawing_Thickness_Freehand = 1;
	// Keeps track of the Current Thickness of Rectangle type of annotations
	private int m_iCurrent_Drawing_Thickness_Rectangle = 3;
	// Keeps track of the Current Thickness of Solid Line type of annotations
	private int m_iCurrent_Drawing_Thickness_Solid_Line = 3;
	// Keeps track of the Current Thickness of Solid LeftArrow Line type of annotations
	private int m_iCurrent_Drawing_Thickness_LArrow_Line = 3;
	// Keeps track of the Current Thickness of Solid TopArrow Line type of annotations
	private int m_iCurrent_Drawing_Thickness_TArrow_Line = 3;
	// Keeps track of the Current Thickness of Solid DoubleArrow type of annotations
	private int m_iCurrent_Drawing_Thickness_DArrow_Line = 3;
	// Keeps track of the Current Thickness of Dashed type of annotations
	private int m_iCurrent_Drawing_Thickness_Dashed_Line = 1;

	/**
	 * Context menu filled by setPropertiesMenu. mouseReleased shows it on a popup trigger and
	 * enables its items according to the selection.
	 */
	private PopupMenu m_EditPropertiesMenu;
	/**
	 * actionPerformed compares the event source with these items by identity to choose the action.
	 */
	private MenuItem m_CutMenuItem;
	private MenuItem m_CopyMenuItem;
	private MenuItem m_PasteMenuItem;
	private MenuItem m_DeleteMenuItem;
	private MenuItem m_PropertiesMenuItem;

	// Keeps track of whether Free Text is StrikeOut or not
	private int m_isFontStruckOut_FreeText;
	// Keeps track of whether StickyNote is StrikeOut or not
	private int m_isFontStruckOut_StickyNote;
	// Keeps track of whether Free Text is Underlined or not
	private int m_isFontUnderlined_FreeText;
	// Keeps track of whether StickyNote is Underlined or not
	private int m_isFontUnderlined_StickyNote;

	/**
	 * True when the freetext session draws a sticky note (tool 13) rather than plain freetext
	 * (tool 10).
	 */
	private boolean m_isStickyNote;

	private int m_iEditedTextBackColor;

	/**
	 * The text stamp dialog is created anew by each addToTextStamp call. The notes dialog is
	 * created once, in setNotePanel.
	 */
	private TextStampDialog m_TextStampDialog;
	private NotesDialog m_NotesDialog;
	/**
	 * Font height of the freetext under edit. setCFreetextAttributes writes it back, so editing
	 * keeps the original size.
	 */
	private long m_iFontHeight;

	/**
	 * Border of the sticky note under edit, reused for the rebuilt note.
	 */
	private int m_iStickynoteBorder;
	/**
	 * Floating panel that mouseMoved uses as a tooltip for hyperlink URLs, user names and note
	 * text. setNotePanel must be called before mouse events arrive.
	 */
	private Panel notePanel;

	// Keeps track of the current FreeHandAnnotation added
	public FreehandAnnotation m_FreeHandAnnotation;

	/**
	 * Properties dialog opened from the context menu. While it is visible, receiveUIEvent ignores
	 * every UI event.
	 */
	private SettingsDialog propdialog;

	/**
	 * Supplies localized strings and opens hyperlinks. It is also told about zone changes through
	 * extractZoneModified.
	 */
	private DialogInterface m_DialogInterface;
	/**
	 * Underline and strikeout of the freetext under edit. endFreetextSession writes them onto the
	 * committed annotation and then resets them to 0.
	 */
	private int m_isFreetextUnderlineBeforeEditing;
	private int m_isFreetextStrikeoutBeforeEditing;

	/**
	 * Written as strUserID by setCBaseAnnotationAttributes. It is also appended to text stamps
	 * when m_bUserName is set.
	 */
	public String m_LoginUserID = "aaaaaaaa";

	/**
	 * strUserID of the freetext under edit, written back so that the rebuilt annotation keeps its
	 * author.
	 */
	private String m_sFreetext_LoginUserIDBeforeEditing;

	/**
	 * Set to the time of focusGained, then turned into the focus duration by focusLost.
	 */
	private long m_lTimeTaken;

	/**
	 * True when focus was last gained by a TextArea; focusLost checks it.
	 */
	private boolean m_isTextArea = false;

	// Zones
	private boolean m_isZoneDrawingEnabled = false;

	/**
	 * Zone rectangle in screen pixels, set by drawZone. In zone mode the rectangle and highlight
	 * setters divide these values by the resize factors instead of using the mouse position.
	 */
	private int m_iZone_X_Initial;
	private int m_iZone_Y_Initial;
	private int m_iZone_X_Final;
	private int m_iZone_Y_Final;
	/**
	 * Colour, thickness and id for the next zone. drawZone increments the id before the press that
	 * creates the zone, so after a reset the first zone gets id 1.
	 */
	private int m_iZoneColor;
	private int m_iZoneThickness = 2;
	private int m_iZoneID;

	/**
	 * Whether the zone being set up by drawZone can be moved and resized. Immutable zones cannot
	 * be selected and get no context menu.
	 */
	private boolean m_isMutable = false;
	private static final int SUCCESS = 1;
	private static final int FAILURE = 0;

	/**
	 * Set once drawZone has asked the model for the zone group, so the group is added only once.
	 */
	public boolean m_isZoneGroupCreated = false;

	// Dialog used to pick the image stamp to apply
	private AnnotationGrpDialog m_ImageStampDialog;
	// Keeps track of the Starting X Co-ordinate of Image Stamp
	private int m_iImageStamp_Starting_X_Point;
	// Keeps track of the Starting Y Co-ordinate of Image Stamp
	private int m_iImageStamp_Starting_Y_Point;
	
	/**
	 * Raised for the caller when a stamp cannot be placed in a programmatic apply: a text stamp
	 * reported as too long, or an image stamp at least as large as the image.
	 */
	public boolean m_isErrorMessageToBeDisplayed=false;
	
	// Do not display the username associated with the annotation
	protected boolean m_isDisplayUsernames = false;
	
	// Display all the annotations by default
	protected boolean m_isDisplayAnnotations = true;
	
	 /**
	  * Returned by isHyperlinkOptionAvailable.
	  */
	 public boolean m_isHyperlinkAnnotationAvailable = false;
	
	/**
	 * Name and URL of the last hyperlink created or edited, returned by getHyperlinkName and
	 * getHyperlinkURL.
	 */
	private String m_sHyperlinkName;
	
	private String m_sHyperlinkURL;
	
	// Keeps track of color of Hyperlink
	private int m_iCurrent_Drawing_Color_Hyperlink = -16777046;

	// Keeps track of Hyperlink Font
	private Font font_Hyperlink = new Font("TimesRoman", Font.BOLD, 14);
	
	// Keeps track of Whether Hyperlink is Underlined or not
	private int m_isFontUnderlined_Hyperlink = 1;
	
	// Keeps track of Whether Hyperlink is struckout or not
	private int m_isFontStrikeout_Hyperlink = 0;
	
	/**
	 * Screen point where the hyperlink being placed starts.
	 */
	private int m_iHyperlink_Starting_X_Point;
	
	private int m_iHyperlink_Starting_Y_Point;
	
	/**
	 * Dialog that collects the link text and URL. mousePressed reads getHyperlinkData after the
	 * dialog closes, with element 0 as the name and element 1 as the URL.
	 */
	private HyperlinkDialog m_HyperlinkDialog;
	
	/**
	 * Most recent text change operation recorded or replayed.
	 */
	private TextChangeOperation m_TextChangeOperation = new TextChangeOperation(); 
	
	/**
	 * Set by mouseMoved when the pointer is over a hyperlink with a non-empty URL, and cleared on
	 * any other move. mouseClicked opens its URL.
	 */
	private HyperlinkAnnotation m_HyperlinkAnnotation = new HyperlinkAnnotation(); 
	
	// xdpi of the image currently loaded
	private int BufferedImageXDPI; 
	
	// ydpi of the image currently loaded
	private int BufferedImageYDPI;
	/**
	 * True while a freehand annotation is still open for more strokes. Choosing another tool,
	 * pressing outside drawing mode or placing a stamp closes it through setBoundingBox and
	 * setAnnotationAttributes.
	 */
	public boolean m_FreeHandAnnotationSelected = false;
	/**
	 * Freehand annotation created by the latest first press. m_FreeHandAnnotation refers to the
	 * same object.
	 */
	private FreehandAnnotation m_freehand;
	
	/**
	 * Programmatic text stamp flag. When it is set, the stamp at m_index is placed at m_XCord,
	 * m_YCord without a dialog, and setTextAnnotation clears the flag after placement.
	 */
	public boolean m_bStampApplied =false;
	/**
	 * Index of the stamp to apply and its screen position, used by the programmatic stamp paths.
	 */
	public int m_index,m_XCord,m_YCord;
	/**
	 * Set when m_index is past the last available stamp; addToTextStamp and addToImageStamp then
	 * return 0.
	 */
	public boolean m_bErrorIndex = false;
	/**
	 * Extras that addToTextStamp appends to stamp text, each after two spaces: the login id,
	 * m_sDynamicText and the current time.
	 */
	public boolean m_bUserName = false;
	public boolean m_bDateTime = false;
	/**
	 * Set to false when the stamp list is empty. The stamp list is then not read, and
	 * receiveAnnotationEvent does not switch to the crosshair cursor.
	 */
	public boolean m_bStampIniOnServer = true;
	public String m_UrlStampINIPath;
	/**
	 * Base URL prefixed to the signature capture archive name in mouseReleased.
	 */
	private String m_sCodeBase;
	// Flag for deciding the rights of an annotation group. m_bRightIsVM is false when the selected
	// annotation's group has rights of value 'V', true otherwise.
	public boolean m_bRightIsVM =true;
	/**
	 * Image stamp counterpart of m_bStampApplied: it selects the stamp by m_index and places it at
	 * m_XCord, m_YCord.
	 */
	public boolean m_bImageStampApplied =false;
	/**
	 * When this is set and m_sDynamicText is not null, the dynamic text is appended to text
	 * stamps.
	 */
	public boolean m_bDynamicText = false;
	public String m_sDynamicText;
	/**
	 * Reset to false by setTextAnnotation; the long-stamp check there reads the flag on the new
	 * annotation instead.
	 */
	public boolean m_bLengthyTextStamp = false;


	/**
	 * Calls selectDefaultAnnotationGroup on the model at once, so the model must not be null.
	 */
	public AnnotationController(NG_Annotations ng_Annotations_,DialogInterface i_DialogInterface) {

		ng_Annotations = ng_Annotations_;
		m_DialogInterface = i_DialogInterface;
		
		ng_Annotations.selectDefaultAnnotationGroup();

	}

	/**
	 * Rebuilds the given popup with five localized items, using the second getMessage argument as
	 * the fallback label, and puts a separator before Properties. Each item gets this controller
	 * as listener. removeAll runs first, so repeated calls do not duplicate items.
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
	 * Replaces the model and selects its default group, as the constructor does. The undo and redo
	 * stacks are kept, so their entries may still refer to annotations of the previous model.
	 */
	public void setNG_Annotations(NG_Annotations ng_Annotations_) {
		ng_Annotations = ng_Annotations_;

		ng_Annotations.selectDefaultAnnotationGroup();
	}

	/**
	 * The text area is also the starting point for finding the parent Frame and the source of font
	 * metrics. It must therefore be set before stamps, hyperlinks, notes or the properties dialog
	 * are used.
	 */
	public void setfreeTextArea(TextArea initFreeTextArea) {
		freeTextArea = initFreeTextArea;
	}

	/**
	 * Delegates to the model and returns its result unchanged.
	 */
	public String saveAnnotation(URL url) {
		return ng_Annotations.saveAnnotations(url);
	}

	/**
	 * An open freetext box is committed first, so switching tools does not lose typed text. After
	 * that, drawing mode is on and selection mode is off.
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
	 * Builds a TextStampDialog listing each text stamp, then places the stamp at m_index at once
	 * when m_bStampApplied is set. Returns 1 on success, and 0 when reading the stamp list fails,
	 * when m_index is past the last stamp, or when the interactive path has no selected stamp.
	 */
	public int addToTextStamp() {
		int lastIndex = 0;

		// walk up to the enclosing frame, which owns the dialog
		Component parentComponent = freeTextArea;
		// Walks up from the text area to the first Frame. The text area must sit inside a Frame;
		// otherwise getParent eventually returns null and the loop throws a NullPointerException.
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
			// Any exception while checking the list, such as a null stamp vector, returns 0 after
			// a console message. An empty list turns the server stamp path off, and nothing in
			// this method sets the flag back.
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
			// lastIndex is s.length - 1, so with three stamps an m_index of 3 or more is rejected
			// and flagged.
			lastIndex = s.length-1;
			if (m_index > lastIndex) {
				m_bErrorIndex = true;
				return 0;
		}
		if (s != null) {

			for (int i = 0; i < s.length; i++) {
			// Each stamp's text comes from the model by name, while its font, size, colour and
			// style flags come from the Stamp at the same index in m_vTextStampsVector. The two
			// lists must therefore be in the same order.
			String str =	ng_Annotations.getTextStampToBeUploaded(s[i]);
				stamp= (Stamp)ng_Annotations.m_vTextStampsVector.elementAt(i);
				if(m_bUserName || m_bDynamicText || m_bDateTime)
				{
					if(m_bUserName)
					{
						
						// Extras are joined with two spaces. A stamp with text X and m_bUserName
						// set becomes X, two spaces, and m_LoginUserID; the time is appended the
						// same way.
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
				// The extra flags are cleared once the loop reaches m_index. Stamps after that
				// index are listed without extras, and later calls start with the flags off.
				if(i==m_index)
				{
					m_bUserName = false;
					m_bDateTime = false;
					m_bDynamicText = false;
				}
				
			}			
		}
		}
		// A programmatic apply places the stamp now. Otherwise the cursor goes back to default,
		// and the dialog is shown by setTextAnnotation on the next press (mousePressed case 14).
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
	 * Shows the stamp dialog unless the apply is programmatic. It then builds a text stamp
	 * FreetextAnnotation from the chosen stamp at the pressed point (or m_XCord, m_YCord), sizes
	 * it from font metrics, shifts it inside the image, adds it to the model and records a single
	 * NewOperation.
	 */
	public void setTextAnnotation(TextStampDialog i_TextStampDialog) {
		m_TextStampDialog = i_TextStampDialog;
		m_bLengthyTextStamp = false;
		if(m_bStampApplied==false){
		m_TextStampDialog.showTextStampDialog(true);
		}

		FreetextAnnotation freetext = null;

		// A pending freehand annotation is finalized first, so its bounds are fixed before another
		// annotation is added.
		if(m_FreeHandAnnotationSelected){
			m_FreeHandAnnotation.setAnnotationAttributes(
					xResizeFactor, yResizeFactor, imageDimension.width,
					imageDimension.height, gdiFactor);
			m_FreeHandAnnotationSelected = false;
		}

		// Nothing is placed while the dialog is still showing.
		if (!m_TextStampDialog.isVisible()) {

			String viewerID = "";

			Image inkLines = null;
			FreetextAnnotation freeText;
			if(m_bStampApplied)
				freeText = m_TextStampDialog.getSelectedStamp(m_index);
			else
				freeText = m_TextStampDialog.getSelectedStamp();
			if (freeText != null) {

				// The new annotation receives copies of the dialog stamp's colour, font, height,
				// text and style flags, not the stamp object itself.
				freetext = new FreetextAnnotation(false, true, inkLines,
						viewerID);
				
				freetext.color = freeText.color;
				freetext.font = freeText.font;
				freetext.height = freeText.height;
				freetext.strText = freeText.strText;
				freetext.underlined = freeText.underlined;
				freetext.strikeOut = freeText.strikeOut;

				
				setCBaseAnnotationAttributes(freetext);
							
				// Per-group counter of text stamps; the other branches of this class raise the
				// counter matching their kind.
				ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_TextStamps++;

				if (m_bStampApplied) {
					m_iFreetext_Starting_X_Point = m_XCord;
					m_iFreetext_Starting_Y_Point = m_YCord;
				} else {
					m_iFreetext_Starting_X_Point = m_iMouse_Pressed_X_Position;
					m_iFreetext_Starting_Y_Point = m_iMouse_Pressed_Y_Position;
				}

				// The size comes from the stamp font's metrics on the text area: text width plus
				// 10 pixels, line height plus 5. For example, 120 pixels of text, a 16-pixel line,
				// a press at (400, 300) and factors of 0.5 give a start of (800, 600) and an end
				// of (1060, 642) in image units.
				FontMetrics fm = freeTextArea.getFontMetrics(freetext.font);
				int wd = fm.stringWidth(freetext.strText);
				int h = fm.getHeight();
				freetext.x_startPoint = (int) (m_iFreetext_Starting_X_Point / xResizeFactor);
				freetext.y_startPoint = (int) (m_iFreetext_Starting_Y_Point / yResizeFactor);
				freetext.x_endPoint = (int) ((m_iFreetext_Starting_X_Point + wd + 10) / xResizeFactor);
				freetext.y_endPoint = (int) ((m_iFreetext_Starting_Y_Point + h + 5) / yResizeFactor);

				// keep the stamp inside the image by shifting it back from the right and bottom edges
				if (freetext.x_endPoint > (int) (imageDimension.width / xResizeFactor)) {
					// With an image 1000 units wide, a stamp starting at 900 and ending at 1030
					// moves to start 869 and end 999. The width of 130 is kept and the stamp
					// touches the last column.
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

				// Weight and italic use this class's convention: 700 for bold and 400 otherwise,
				// 255 for italic and 0 otherwise.
				freetext.strFontName = freetext.font.getName();
				if (freetext.font.isBold()) {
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
				// stampType 1 marks a text stamp; image stamps and typed freetext use 0.
				freetext.stampType = 1;
				// Group and rights are taken from the current group after
				// setCBaseAnnotationAttributes has run, so they replace the "VM" rights it wrote.
				freetext.StrAnnotGID = ng_Annotations.getCurrentAnnotationGroupName();
				freetext.strRights = ng_Annotations.getCurrentAnnotationGroupLoginRights();
				
				// The order is: add to the model, refresh the model's vector, then push the
				// NewOperation. undo later removes the annotation through tempRemoveAnnotation.
				ng_Annotations.addAnnotation(freetext);

				ng_Annotations.setAnnotationsVector();

				m_NewOperation = new NewOperation();
				m_NewOperation.setParameters(freetext);

				m_Undo_Operations_Vector.addElement(m_NewOperation);
				undoEnabled = true;

				m_is_Text_Editing = false;
				// The annotation's m_bLengthyTextStamp is read only after setAnnotationAttributes
				// has run at the current view.
				freetext.setAnnotationAttributes(
						xResizeFactor, yResizeFactor, imageDimension.width,
						imageDimension.height, gdiFactor);
				if(freetext.m_bLengthyTextStamp)
				{
					// A programmatic apply only raises m_isErrorMessageToBeDisplayed for the
					// caller. The interactive path shows a modal message, resets the cursor and
					// drops the tool. In both cases the stamp stays in the model.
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
				// Cleared here, so one programmatic request places exactly one stamp.
				m_bStampApplied=false;
			}
		}

	}

	/**
	 * Image-stamp counterpart of addToTextStamp, with the same 1/0 results. The empty check reads
	 * the image stamp list.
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
			// Same empty-list and exception handling as addToTextStamp, applied to the image stamp
			// list.
			if(ng_Annotations.m_vImageStampsVector.isEmpty())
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
			// A programmatic apply needs a title on the Stamp at m_index; a null title returns 0
			// without placing anything.
			if(((Stamp)ng_Annotations.m_vImageStampsVector.elementAt(m_index)).m_sTitle==null){
				return 0;
			}
			setImageStampAnnotation();
		}
		else
		{
			// On the interactive path nothing is placed yet; setImageStampAnnotation shows the
			// dialog on the next press (mousePressed case 15).
			if(m_ImageStampDialog.getSelectedStamp()==null)
			return 0;
		}
		return 1;

	}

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
		// Unknown type codes fall back to red, and types 14, 15, 16 and 19 have no case. The codes
		// follow mousePressed: 1 to 5 lines, 6 and 7 rectangles, 8 and 9 ellipses, 10 freetext, 11
		// highlighter, 12 wipeout, 13 sticky note, 17 freehand, 18 hyperlink.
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

		// colorChanged decides whether the colour also becomes the default for the selected
		// annotation's kind. Line styles 0 to 4 map to solid, dashed, left arrow, top arrow and
		// double arrow, as setCLineAttributes assigns them.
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
					// Text stamps, image stamps and attached notes do not change the freetext
					// default colour.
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

		// The colour is applied to the selection only when the model reports a non-zero selection
		// count, and changeColor records the undo entries.
		if (ng_Annotations.m_Number_Of_Annotations_Selected != 0) {
			changeColor(color.getRGB());
		}

	}

	/**
	 * Same pattern as setColor for the sticky note background: isChecked stores the default, and
	 * selected freetext annotations change through changeBackColor.
	 */
	public void setBackColor(Color color, boolean isChecked) {
		if (isChecked) {
			BackColor = color;
		}

		if (ng_Annotations.m_Number_Of_Annotations_Selected != 0) {
			changeBackColor(color.getRGB());
		}
	}

	public Color getBackColor() {
		return BackColor;
	}

	/**
	 * Types 10, 13, 16 and 18 have their own fonts. Any other code gets a new plain 14-point
	 * TimesRoman font.
	 */
	public Font getFont(int AnnotationType) {
		Font font = new Font("TimesRoman", Font.PLAIN, 14);
		switch (AnnotationType) {
			case 10:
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

	/**
	 * Returns 1 or 0 for freetext, sticky notes and hyperlinks, and 0 for every other type.
	 * getUnderline below follows the same pattern.
	 */
	public int getStrikeOut(int AnnotationType) {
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
	 * isChecked makes the font and flags the default for the selected kind: sticky note, plain
	 * freetext (stamps excluded) or hyperlink. The change to the selected annotations runs either
	 * way.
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
		// Hollow and filled rectangles (6, 7) share one thickness, and so do the two ellipse types
		// (8, 9). Text-like types fall through to 1.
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
		// Like setColor: the kind of the selected annotation decides which default is stored, then
		// changePenThickness updates the selection and records undo entries.
		if (isChecked) {
			if (m_Currently_Selected_Annotation != null) {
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
		// The name is also forwarded to the model, which keeps its own current group.
		this.annotationGroup = annotationGroup;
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
		// receiveUIEvent overwrites both resize factors from every UI event, so these setters
		// matter only for calls made outside that path.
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
		// An open freehand annotation is finalized first, so its bounds are fixed before the stamp
		// is added.
		if (m_FreeHandAnnotationSelected) {
			m_FreeHandAnnotation.setBoundingBox();
			m_FreeHandAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
			m_FreeHandAnnotationSelected = false;
		}
		// The dialog is shown only on the interactive path. If it is still visible afterwards,
		// nothing is placed.
		if (!m_bImageStampApplied) {
			m_ImageStampDialog.showImageStampDialog(true);
		}
		if (((Component) m_ImageStampDialog).isVisible()) {
			return;
		}

		String selectedStampTitle = "";

		if (m_bImageStampApplied) {
			selectedStampTitle = (((Stamp) ng_Annotations.m_vImageStampsVector.elementAt(m_index)).m_sTitle);
		} else {
			selectedStampTitle = m_ImageStampDialog.getSelectedStamp();
		}
		// The stamp image is looked up by title. The programmatic path takes the title from the
		// Stamp at m_index, the interactive path from the dialog.
		Image m_ImageStampToBeUploaded = ng_Annotations.getImageStampToBeUploaded(selectedStampTitle);

		// The stamp has to be smaller than the image in both directions
		if (m_ImageStampToBeUploaded != null && (m_ImageStampToBeUploaded.getWidth(null) >= imageDimension.width || m_ImageStampToBeUploaded.getHeight(null) >= imageDimension.height)) {
			// Equal sizes count as too large. The image size here is in view pixels, and the stamp
			// image in its own pixels.
			isErrorMessageToBeShown(true);
			return;
		}
		// If the model returns no image for the title, nothing is added and no error is raised.
		if (m_ImageStampToBeUploaded != null) {
			FreetextAnnotation annotation = new FreetextAnnotation(false, false, null, "");
			// Image stamps are FreetextAnnotation objects flagged isImageStamp that carry the
			// image. Their colour is 0 and they get no text.
			annotation.color = 0;
			annotation.isImageStamp = true;
			annotation.m_ImageStampImage = m_ImageStampToBeUploaded;
			setCBaseAnnotationAttributes(annotation);
			ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_ImageStamps++;

			if (m_bImageStampApplied) {
				m_iImageStamp_Starting_X_Point = m_XCord;
				m_iImageStamp_Starting_Y_Point = m_YCord;
			} else {
				m_iImageStamp_Starting_X_Point = m_iMouse_Pressed_X_Position;
				m_iImageStamp_Starting_Y_Point = m_iMouse_Pressed_Y_Position;
			}

			// Pixel size of the stamp image, converted below into image units.
			int BoundsWidth = m_ImageStampToBeUploaded.getWidth(null);
			int BoundsHeight = m_ImageStampToBeUploaded.getHeight(null);
			annotation.x_startPoint = (int) (m_iImageStamp_Starting_X_Point / xResizeFactor);
			annotation.y_startPoint = (int) (m_iImageStamp_Starting_Y_Point / yResizeFactor);

			// Scale the stamp from its own DPI to image coordinates
			double factorScreenToDPI = (gdiFactor * Toolkit.getDefaultToolkit().getScreenResolution()) / ((double) xResizeFactor *
					ng_Annotations.getImageStampXDPI());

			// For x, gdiFactor 1, a 96 dpi screen, xResizeFactor 0.5 and a 96 dpi stamp give 96 /
			// 48 = 2, so a 100-pixel stamp spans 200 image units. The y factor uses the stamp's y
			// dpi the same way.
			double factorScreenToDPI1 = (gdiFactor * Toolkit.getDefaultToolkit().getScreenResolution()) / ((double) yResizeFactor *
					ng_Annotations.getImageStampYDPI());

			annotation.x_endPoint = (int) (annotation.x_startPoint + BoundsWidth * factorScreenToDPI);
			annotation.y_endPoint = (int) (annotation.y_startPoint + BoundsHeight * factorScreenToDPI1);

			// Shift the stamp back inside the image if it runs past the right or bottom edge
			if (annotation.x_endPoint > (int) ((imageDimension.width / xResizeFactor))) {
				annotation.x_startPoint = (int) (annotation.x_startPoint - (annotation.x_endPoint - (int) (imageDimension.width / xResizeFactor) + 1));
				annotation.x_endPoint = (int) (imageDimension.width / xResizeFactor) - 1;
			}
			if (annotation.y_endPoint > (int) ((imageDimension.height / yResizeFactor))) {
				annotation.y_startPoint = (int) (annotation.y_startPoint - (annotation.y_endPoint - (int) (imageDimension.height / yResizeFactor) + 1));
				annotation.y_endPoint = (int) (imageDimension.height / yResizeFactor) - 1;
			}

			// stampType 0, as opposed to 1 for text stamps.
			annotation.stampType = 0;
			// The file number is looked up by title, and m_StampFileSource gets "MASTER" appended
			// to whatever it held.
			annotation.m_ImageStampFileNumber = ng_Annotations.getImageStampFileNumber(selectedStampTitle);
			annotation.m_StampFileSource += "MASTER";
			annotation.StrAnnotGID = ng_Annotations.getCurrentAnnotationGroupName();
			annotation.strRights = ng_Annotations.getCurrentAnnotationGroupLoginRights();
			ng_Annotations.addAnnotation(annotation);
			ng_Annotations.setAnnotationsVector();

			// Recorded as a single NewOperation, so one undo removes the stamp.
			m_NewOperation = new NewOperation();
			m_NewOperation.setParameters(annotation);
			m_Undo_Operations_Vector.addElement(m_NewOperation);
			undoEnabled = true;
			m_is_Text_Editing = false;

			annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
		}
	}

    
    /** Undo: undos the last operation performed on an annotation.
     */
    public void undo() {

        // The undo stack must not be empty: Vector.lastElement throws NoSuchElementException
        // otherwise, so callers check isUndoEnabled first. The top entry's count n decides how
        // many entries are replayed. After a three-annotation colour change, for example, the top
        // entry holds 3 and all three entries are undone.
        int m_num_Of_Annotations = ((Operations) m_Undo_Operations_Vector.lastElement()).m_num_Of_Annotations;
        Operations operations = null;
        BaseAnnotations element = null;

        // Each pass takes the current top. Entries are removed at the bottom of the loop body, so
        // the next pass sees the next one. Replayed entries push a counterpart onto the redo stack
        // carrying the same n.
        for (int iAnnLoop = 0; iAnnLoop < m_num_Of_Annotations; iAnnLoop++) {

            operations = (Operations) m_Undo_Operations_Vector.lastElement();
            // Move: the annotation's current bounds and flip flags go to a redo entry, then the
            // stored bounds come back.
            if (operations instanceof MoveOperation) {
                m_MoveOperation = (MoveOperation) operations;
                element = operations.getElement();
                // A new MoveOperation captures the current state for redo, because the undo entry
                // still holds the state to restore.
                MoveOperation t_moveOperation = new MoveOperation();
                t_moveOperation.setParameters(element);
                if (element instanceof FreehandAnnotation) {
                    t_moveOperation.m_isXFlipped = ((FreehandAnnotation) element).m_isXFlipped;
                    t_moveOperation.m_isYFlipped = ((FreehandAnnotation) element).m_isYFlipped;
                }
                t_moveOperation.setMoveParameters(element.x_startPoint, element.y_startPoint, element.x_endPoint, element.y_endPoint);
                t_moveOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(t_moveOperation);
                redoEnabled = true;
                element.x_startPoint = m_MoveOperation.m_iInitial_X;
                element.y_startPoint = m_MoveOperation.m_iInitial_Y;
                element.x_endPoint = m_MoveOperation.m_iFinal_X;
                element.y_endPoint = m_MoveOperation.m_iFinal_Y;
                // If the entry recorded a flip, flipOriginalVector is called with the recorded
                // flags. Otherwise it is called with the annotation's current flags, and those
                // flags are cleared.
                if(element instanceof FreehandAnnotation) {
                    if(m_MoveOperation.m_isXFlipped || m_MoveOperation.m_isYFlipped) {
                        ((FreehandAnnotation)element).flipOriginalVector(m_MoveOperation.m_isXFlipped, m_MoveOperation.m_isYFlipped);
                    }
                    else {
                            ((FreehandAnnotation)element).flipOriginalVector(((FreehandAnnotation)element).m_isXFlipped, ((FreehandAnnotation)element).m_isYFlipped);
                            ((FreehandAnnotation)element).m_isXFlipped = false;
                            ((FreehandAnnotation)element).m_isYFlipped = false;
                    }
                }
                // Screen attributes are recomputed at the current view after the coordinates
                // change.
                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);

			} else if (operations instanceof NewOperation) {
                // New: the same entry object moves to the redo stack, and the annotation is taken
                // out with tempRemoveAnnotation so that redo can put it back with
                // tempAddAnnotation.
                m_NewOperation = (NewOperation) operations;
                m_NewOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_NewOperation);
                element = operations.getElement();
				ng_Annotations.tempRemoveAnnotation(element);
				m_Is_Annotation_Selected = false;
				ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;

			} else if (operations instanceof DeleteOperation) {
                // Delete: the reverse. The annotation comes back through tempAddAnnotation and is
                // refreshed at the current view.
                m_DeleteOperation = (DeleteOperation) operations;
                m_DeleteOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_DeleteOperation);
                element = operations.getElement();
                ng_Annotations.tempAddAnnotation(element);
                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
			} else if (operations instanceof ColorChangeOperation) {
                // Colour: the entry's draw colour goes into color, and its fill colour into
                // fillColor for rectangles and ellipses. Freetext uses the pair differently: the
                // fill colour goes into color and the draw colour into fontColor. The previous
                // values go to a redo entry in the order changeColor uses, font colour first.
                m_ColorChangeOperation = (ColorChangeOperation) operations;
                element = operations.getElement();
                int previousSecondaryColor = element.color;
                int previousColor = element.color;
                element.color = m_ColorChangeOperation.m_iDrawColor;

                // Setting the Fill Color for Rectangle Annotaion.
                if (element instanceof RectangleAnnotation) {
                    ((RectangleAnnotation) element).fillColor = m_ColorChangeOperation.m_iFillColor;
                }

                // Setting the Fill Color for Ellipse Annotation.
                if (element instanceof EllipseAnnotation) {
                    ((EllipseAnnotation) element).fillColor = m_ColorChangeOperation.m_iFillColor;
                }
                if (element instanceof FreetextAnnotation) {
                    previousSecondaryColor = ((FreetextAnnotation) element).fontColor;
                    previousColor = ((FreetextAnnotation) element).color;
                    ((FreetextAnnotation) element).color = m_ColorChangeOperation.m_iFillColor;
                    ((FreetextAnnotation) element).fontColor = m_ColorChangeOperation.m_iDrawColor;
                }
                if (element instanceof HyperlinkAnnotation) {
                    ((HyperlinkAnnotation) element).fontColor = m_ColorChangeOperation.m_iDrawColor;
                }

                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
                m_ColorChangeOperation = new ColorChangeOperation();
                m_ColorChangeOperation.setParameters(element);
                m_ColorChangeOperation.setColorParameters(previousSecondaryColor, previousColor);
                m_ColorChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_ColorChangeOperation);
            } else if (operations instanceof FontChangeOperation) {
                // Font: underline and strikeout are restored for freetext and hyperlinks. For a
                // text or image stamp the loop continues right after those two flags, so its name,
                // size, weight and italic are not touched. The previous font is rebuilt from
                // strFontName, height and the style bits of the current font.
                m_FontChangeOperation = (FontChangeOperation) operations;
                element = operations.getElement();
                int previousUnderlined = 0;
                int previousStrikeOut = 0;
                Font previousFont = null;
                if (element instanceof FreetextAnnotation) {
                    previousUnderlined = ((FreetextAnnotation) element).underlined;
                    previousStrikeOut = ((FreetextAnnotation) element).strikeOut;
                    ((FreetextAnnotation) element).underlined = m_FontChangeOperation.m_iUnderlined;
                    ((FreetextAnnotation) element).strikeOut = m_FontChangeOperation.m_iStruckout;
                    if(((FreetextAnnotation)element).isTextStamp) {
                        continue;
                    }
                    if(((FreetextAnnotation)element).isImageStamp) {
                        continue;
                    }
                    // The style is rebuilt the way the Font constants add up: PLAIN 0, BOLD 1,
                    // ITALIC 2, so a bold italic font gives 3.
                    int style = Font.PLAIN;
                    if (((FreetextAnnotation) element).font.isBold()) {
                        style++;
                    }
                    if (((FreetextAnnotation) element).font.isItalic()) {
                        style += 2;
                    }
                    previousFont = new Font(((FreetextAnnotation) element).strFontName, style, (int) ((FreetextAnnotation) element).height);
                    Font m_Font = m_FontChangeOperation.m_Font;
                    ((FreetextAnnotation) element).strFontName = m_Font.getName();
                    ((FreetextAnnotation) element).height = m_Font.getSize();
                    // Setting the font weight
                    if (m_Font.isBold()) {
                        ((FreetextAnnotation) element).weight = 700;
                    } else {
                        ((FreetextAnnotation) element).weight = 400;
                    }
                    // Setting the font slant
                    if (m_Font.isItalic()) {
                        ((FreetextAnnotation) element).italic = 255;
                    } else {
                        ((FreetextAnnotation) element).italic = 0;
                    }
                } else {
                    // Anything that is not freetext is treated as a hyperlink here, since
                    // changeFont records font entries only for those two kinds.
                    previousUnderlined = ((HyperlinkAnnotation) element).underlined;
                    previousStrikeOut = ((HyperlinkAnnotation) element).strikeOut;
                    ((HyperlinkAnnotation) element).underlined = m_FontChangeOperation.m_iUnderlined;
                    ((HyperlinkAnnotation) element).strikeOut = m_FontChangeOperation.m_iStruckout;

                    int style = Font.PLAIN;
                    if (((HyperlinkAnnotation) element).font.isBold()) {
                        style++;
                    }
                    if (((HyperlinkAnnotation) element).font.isItalic()) {
                        style += 2;
                    }
                    previousFont = new Font(((HyperlinkAnnotation) element).strFontName, style, (int) ((HyperlinkAnnotation) element).height);
                    Font m_Font = m_FontChangeOperation.m_Font;
                    ((HyperlinkAnnotation) element).strFontName = m_Font.getName();
                    ((HyperlinkAnnotation) element).height = m_Font.getSize();
                    // Setting the font weight
                    if (m_Font.isBold()) {
                        ((HyperlinkAnnotation) element).weight = 700;
                    } else {
                        ((HyperlinkAnnotation) element).weight = 400;
                    }
                    // Setting the font slant
                    if (m_Font.isItalic()) {
                        ((HyperlinkAnnotation) element).italic = 255;
                    } else {
                        ((HyperlinkAnnotation) element).italic = 0;
                    }
                }

                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
                m_FontChangeOperation = new FontChangeOperation();
                m_FontChangeOperation.setParameters(element);
                m_FontChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_FontChangeOperation.setFontParameters(previousFont,previousUnderlined,previousStrikeOut);
                m_Redo_Operations_Vector.addElement(m_FontChangeOperation);
            } else if (operations instanceof LineThicknessChangeOperation) {
                // Thickness: the stored thickness is restored for lines, rectangles, ellipses and
                // freehand. The previous value goes to redo, and 1 is used for any other kind.
                m_LineThicknessChangeOperation = (LineThicknessChangeOperation) operations;
                element = operations.getElement();
                int previousLineThickness = 1;
                if (element instanceof LineAnnotation) {
                    previousLineThickness = ((LineAnnotation) element).thickness;
                    ((LineAnnotation) element).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                } else if (element instanceof RectangleAnnotation) {
                    previousLineThickness = ((RectangleAnnotation) element).thickness;
                    ((RectangleAnnotation) element).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                } else if (element instanceof EllipseAnnotation) {
                    previousLineThickness = ((EllipseAnnotation) element).thickness;
                    ((EllipseAnnotation) element).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                } else if (element instanceof FreehandAnnotation) {
                    previousLineThickness = ((FreehandAnnotation) element).thickness;
                    ((FreehandAnnotation) element).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                }
                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
                m_LineThicknessChangeOperation = new LineThicknessChangeOperation();
                m_LineThicknessChangeOperation.setParameters(element);
                m_LineThicknessChangeOperation.setLineThicknessParameters(previousLineThickness);
                m_LineThicknessChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_LineThicknessChangeOperation);
            }else if(operations instanceof TextChangeOperation){
				// Text change on a hyperlink annotation: restore its previous name and URL
				m_TextChangeOperation = (TextChangeOperation)operations;
				// Hyperlink text change: the current name and URL go to a redo entry, and the
				// stored ones come back.
				element = operations.getElement();
				String m_text = ((HyperlinkAnnotation)element).m_sHyperlinkName;
				String m_URL = ((HyperlinkAnnotation)element).m_sHyperlinkURL;
				((HyperlinkAnnotation)element).m_sHyperlinkName = m_TextChangeOperation.m_text;
				((HyperlinkAnnotation)element).m_sHyperlinkURL = m_TextChangeOperation.m_URL;
				element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
                m_TextChangeOperation = new TextChangeOperation();
                m_TextChangeOperation.setParameters(element);
                m_TextChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
				m_TextChangeOperation.setText_URLParameters(m_text,m_URL);
                m_Redo_Operations_Vector.addElement(m_TextChangeOperation);
			}
            m_Undo_Operations_Vector.removeElement(operations);
        }
        // Afterwards the model's selection count is zero. The selection vector itself is not
        // cleared here.
        ng_Annotations.m_Number_Of_Annotations_Selected = 0;
    }

    /**
     * Repeats undo until the stack is empty. The enumeration is fetched again after each undo
     * because undo changes the vector; the element it returns is not used.
     */
    public void undoAll() {
        for (Enumeration e = m_Undo_Operations_Vector.elements(); e.hasMoreElements();) {
            Operations operation = (Operations) e.nextElement();
            undo();
            e = m_Undo_Operations_Vector.elements();
        }
    }


	/**
	 * Clears the undo history.
	 */
    public void disableUndo() {
        // Clears only the undo stack. The redo stack and undoEnabled are left as they are, and
        // isUndoEnabled recomputes from the vector anyway.
        if(m_Undo_Operations_Vector != null) {
            if(!m_Undo_Operations_Vector.isEmpty()) {
                m_Undo_Operations_Vector.removeAllElements();
            }
        }
    }

    public void redo() {
        // Mirror of undo over the redo stack, with the same group count and the same non-empty
        // precondition. Each replayed entry pushes a counterpart onto the undo stack.
        int m_num_Of_Annotations = ((Operations) m_Redo_Operations_Vector.lastElement()).m_num_Of_Annotations;
        for (int k = 0; k < m_num_Of_Annotations; k++) {

            Operations op = (Operations) m_Redo_Operations_Vector.lastElement();
            if (op instanceof MoveOperation) {
                m_MoveOperation = (MoveOperation) op;


                BaseAnnotations annotation = op.getElement();
                // The current bounds and flip flags are saved first, so the undo counterpart can
                // restore them.
                int temp_X_Initial = annotation.x_startPoint;
                int temp_Y_Initial = annotation.y_startPoint;
                int temp_X_Final = annotation.x_endPoint;
                int temp_Y_Final = annotation.y_endPoint;

                boolean temp_isXFliipped = false;
                boolean temp_isYFliipped = false;
                if (annotation instanceof FreehandAnnotation) {
                    temp_isXFliipped = ((FreehandAnnotation) annotation).m_isXFlipped;
                    temp_isYFliipped = ((FreehandAnnotation) annotation).m_isYFlipped;
                }

                annotation.x_startPoint = m_MoveOperation.m_iInitial_X;
                annotation.y_startPoint = m_MoveOperation.m_iInitial_Y;
                annotation.x_endPoint = m_MoveOperation.m_iFinal_X;
                annotation.y_endPoint = m_MoveOperation.m_iFinal_Y;

                if (annotation instanceof FreehandAnnotation) {
                    // Same flip rule as undo: with no recorded flip, flipOriginalVector receives
                    // the annotation's own flags and they are cleared; otherwise it receives the
                    // recorded ones.
                    if (m_MoveOperation.m_isXFlipped == false && m_MoveOperation.m_isYFlipped == false) {
                        ((FreehandAnnotation) annotation).flipOriginalVector(((FreehandAnnotation) annotation).m_isXFlipped, ((FreehandAnnotation) annotation).m_isYFlipped);
                        ((FreehandAnnotation) annotation).m_isXFlipped = false;
                        ((FreehandAnnotation) annotation).m_isYFlipped = false;
                    } else {
                        ((FreehandAnnotation) annotation).flipOriginalVector(m_MoveOperation.m_isXFlipped, m_MoveOperation.m_isYFlipped);
                    }
                }

                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);

                m_MoveOperation = new MoveOperation();
                m_MoveOperation.setParameters(annotation);

                // The undo counterpart takes the flip flags the annotation had before this redo,
                // and the annotation's own flags are cleared.
                if (annotation instanceof FreehandAnnotation) {
                    m_MoveOperation.m_isXFlipped = temp_isXFliipped;
                    m_MoveOperation.m_isYFlipped = temp_isYFliipped;
                    ((FreehandAnnotation) annotation).m_isXFlipped = false;
                    ((FreehandAnnotation) annotation).m_isYFlipped = false;
                }

                m_MoveOperation.setMoveParameters(temp_X_Initial, temp_Y_Initial, temp_X_Final, temp_Y_Final);
                m_MoveOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_MoveOperation);
            } else if (op instanceof NewOperation) {
                // New: the annotation comes back with tempAddAnnotation, and the entry object goes
                // back onto the undo stack.
                m_NewOperation = (NewOperation) op;
                m_NewOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_NewOperation);
                BaseAnnotations annotation = op.getElement();

                ng_Annotations.tempAddAnnotation(annotation);
                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
                m_Is_Annotation_Selected = false;
                ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
            } else if (op instanceof DeleteOperation) {
                // Delete: the annotation is removed again with tempRemoveAnnotation, and the
                // selection flag and cursor are reset.
                m_DeleteOperation = (DeleteOperation) op;
                m_DeleteOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_DeleteOperation);
                BaseAnnotations annotation = op.getElement();

                ng_Annotations.tempRemoveAnnotation(annotation);
                m_Is_Annotation_Selected = false;
                ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;

            } else if (op instanceof ColorChangeOperation) {
                // Colour: same field mapping as undo. For freetext the counterpart stores
                // fontColor, then color; for other kinds it stores color twice.
                m_ColorChangeOperation = (ColorChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                int temp_nFillColor = annotation.color;
                int temp_nDrawColor = annotation.color;


                annotation.color = m_ColorChangeOperation.m_iDrawColor;

                if (annotation instanceof RectangleAnnotation) {
                    ((RectangleAnnotation) annotation).fillColor = m_ColorChangeOperation.m_iFillColor;
                }
                if (annotation instanceof EllipseAnnotation) {
                    ((EllipseAnnotation) annotation).fillColor = m_ColorChangeOperation.m_iFillColor;
                }
                if (annotation instanceof FreetextAnnotation) {
                    temp_nDrawColor = ((FreetextAnnotation) annotation).fontColor;
                    temp_nFillColor = ((FreetextAnnotation) annotation).color;
                    ((FreetextAnnotation) annotation).color = m_ColorChangeOperation.m_iFillColor;
                    ((FreetextAnnotation) annotation).fontColor = m_ColorChangeOperation.m_iDrawColor;
                }


                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);

                m_ColorChangeOperation = new ColorChangeOperation();
                m_ColorChangeOperation.setParameters(annotation);

                m_ColorChangeOperation.setColorParameters(temp_nDrawColor, temp_nFillColor);


                m_ColorChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_ColorChangeOperation);
            } else if (op instanceof FontChangeOperation) {
                // Font: same field handling as undo, including the early continue for text and
                // image stamps after their underline and strikeout are set.
                m_FontChangeOperation = (FontChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                Font temp_Font = null;
                int temp_iUnderlined;
                int temp_iStrikeout;
                if (annotation instanceof FreetextAnnotation) {
                    temp_iUnderlined = ((FreetextAnnotation) annotation).underlined;
                    temp_iStrikeout = ((FreetextAnnotation) annotation).strikeOut;
                    ((FreetextAnnotation) annotation).underlined = m_FontChangeOperation.m_iUnderlined;
                    ((FreetextAnnotation) annotation).strikeOut = m_FontChangeOperation.m_iStruckout;

                    /** Set the font & its variants. */
                    // Text and image stamps keep their font.
                    if (((FreetextAnnotation) annotation).isTextStamp == true || ((FreetextAnnotation) annotation).isImageStamp == true) {
                        continue;
                    }
                    int iFontStyle = 0;
                    if (((FreetextAnnotation) annotation).font.isBold()) {
                        iFontStyle = iFontStyle + 1;
                    }
                    if (((FreetextAnnotation) annotation).font.isItalic()) {
                        iFontStyle = iFontStyle + 2;
                    }
                    int iFontHeight = (int) ((FreetextAnnotation) annotation).height;
                    temp_Font = new Font(((FreetextAnnotation) annotation).strFontName, iFontStyle, iFontHeight);
                    Font m_Font = m_FontChangeOperation.m_Font;
                    ((FreetextAnnotation) annotation).strFontName = m_Font.getName();
                    ((FreetextAnnotation) annotation).height = m_Font.getSize();
                    if (m_Font.isBold()) {
                        ((FreetextAnnotation) annotation).weight = 700;
                    } else {
                        ((FreetextAnnotation) annotation).weight = 400;
                    }
                    if (m_Font.isItalic()) {
                        ((FreetextAnnotation) annotation).italic = 255;
                    } else {
                        ((FreetextAnnotation) annotation).italic = 0;
                    }
                } else {
                    temp_iUnderlined = ((HyperlinkAnnotation) annotation).underlined;
                    temp_iStrikeout = ((HyperlinkAnnotation) annotation).strikeOut;
                    ((HyperlinkAnnotation) annotation).underlined = m_FontChangeOperation.m_iUnderlined;
                    ((HyperlinkAnnotation) annotation).strikeOut = m_FontChangeOperation.m_iStruckout;

                    /** Set the font & its variants. */
                    int iFontStyle = 0;
                    if (((HyperlinkAnnotation) annotation).font.isBold()) {
                        iFontStyle = iFontStyle + 1;
                    }
                    if (((HyperlinkAnnotation) annotation).font.isItalic()) {
                        iFontStyle = iFontStyle + 2;
                    }
                    int iFontHeight = (int) ((HyperlinkAnnotation) annotation).height;

                    temp_Font = new Font(((HyperlinkAnnotation) annotation).strFontName, iFontStyle, iFontHeight);
                    Font m_Font = m_FontChangeOperation.m_Font;
                    ((HyperlinkAnnotation) annotation).strFontName = m_Font.getName();
                    ((HyperlinkAnnotation) annotation).height = m_Font.getSize();
                    if (m_Font.isBold()) {
                        ((HyperlinkAnnotation) annotation).weight = 700;
                    } else {
                        ((HyperlinkAnnotation) annotation).weight = 400;
                    }
                    if (m_Font.isItalic()) {
                        ((HyperlinkAnnotation) annotation).italic = 255;
                    } else {
                        ((HyperlinkAnnotation) annotation).italic = 0;
                    }
                }
                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);

                m_FontChangeOperation = new FontChangeOperation();
                m_FontChangeOperation.setParameters(annotation);

                m_FontChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_FontChangeOperation.setFontParameters(temp_Font, temp_iUnderlined, temp_iStrikeout);
                m_Undo_Operations_Vector.addElement(m_FontChangeOperation);
            } else if (op instanceof LineThicknessChangeOperation) {
                // Thickness: same four kinds as undo, with 1 recorded for any other kind.
                m_LineThicknessChangeOperation = (LineThicknessChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                int temp_nLineThickness = 1;
                if (annotation instanceof LineAnnotation) {
                    temp_nLineThickness = ((LineAnnotation) annotation).thickness;
                    ((LineAnnotation) annotation).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                } else if (annotation instanceof RectangleAnnotation) {
                    temp_nLineThickness = ((RectangleAnnotation) annotation).thickness;
                    ((RectangleAnnotation) annotation).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                } else if (annotation instanceof EllipseAnnotation) {
                    temp_nLineThickness = ((EllipseAnnotation) annotation).thickness;
                    ((EllipseAnnotation) annotation).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                } else if (annotation instanceof FreehandAnnotation) {
                    temp_nLineThickness = ((FreehandAnnotation) annotation).thickness;
                    ((FreehandAnnotation) annotation).thickness = m_LineThicknessChangeOperation.m_Line_Thickness;
                }


                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);

                m_LineThicknessChangeOperation = new LineThicknessChangeOperation();
                m_LineThicknessChangeOperation.setParameters(annotation);

                m_LineThicknessChangeOperation.setLineThicknessParameters(temp_nLineThickness);

                m_LineThicknessChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_LineThicknessChangeOperation);
            } else if (op instanceof TextChangeOperation) {
                // Hyperlink text: the annotation is cast to HyperlinkAnnotation without a check,
                // since only hyperlink edits record text changes.
                m_TextChangeOperation = (TextChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                String temp_Text = ((HyperlinkAnnotation) annotation).m_sHyperlinkName;
                String temp_URL = ((HyperlinkAnnotation) annotation).m_sHyperlinkURL;
                ((HyperlinkAnnotation) annotation).m_sHyperlinkName = m_TextChangeOperation.m_text;
                ((HyperlinkAnnotation) annotation).m_sHyperlinkURL = m_TextChangeOperation.m_URL;



                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);

                m_TextChangeOperation = new TextChangeOperation();
                m_TextChangeOperation.setParameters(annotation);

                m_TextChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_TextChangeOperation.setText_URLParameters(temp_Text, temp_URL);
                m_Undo_Operations_Vector.addElement(m_TextChangeOperation);
            }
            m_Redo_Operations_Vector.removeElement(op);
        }
        // As in undo, only the model's selection count is reset.
        ng_Annotations.m_Number_Of_Annotations_Selected = 0;
    }

    /**
     * Repeats redo until the stack is empty, re-fetching the enumeration after each call.
     */
    public void redoAll() {
        for (Enumeration e = m_Redo_Operations_Vector.elements(); e.hasMoreElements();) {
            Operations op = (Operations) e.nextElement();
            redo();
            e = m_Redo_Operations_Vector.elements();
        }
    }

    /**
     * Call this method when an Annotation is done and we wont allow to redo the
     * operation again... Clears all the elements on the redo vector...
     */
    public void disableRedo() {
        if ((m_Redo_Operations_Vector != null) && (!m_Redo_Operations_Vector.isEmpty())) {
            m_Redo_Operations_Vector.removeAllElements();
        }
    }

    public void createAnnotationGroup(String sGroupName) {
        ng_Annotations.addAnnotationGroup(sGroupName);
    }

    /**
     * After the group is removed, the selection flag is cleared and the model vector refreshed.
     */
    public void deleteAnnotationGroup(String sGroupName) {
        ng_Annotations.removeAnnotationGroup(sGroupName);
        m_Is_Annotation_Selected = false;
        ng_Annotations.setAnnotationsVector();
    }

    public void setAnnotationEditingOff() {
    }

    public void setAnnotationDisplayOff() {
    }

    /**
     * Recomputes from the stack instead of returning the cached flag, which recording methods set
     * to true and which only becomes false here.
     */
    public boolean isUndoEnabled() {
        if (m_Undo_Operations_Vector.isEmpty()) {
            undoEnabled = false;
        } else {
            undoEnabled = true;
        }
        return undoEnabled;
    }

    public boolean isRedoEnabled() {
        if (m_Redo_Operations_Vector.isEmpty()) {
            redoEnabled = false;
        } else {
            redoEnabled = true;
        }
        return redoEnabled;
    }

    /**
     * Dispatches menu and toolbar actions: 1 picks a tool from e.annotation, 7 and 8 undo one
     * group or all, 14 to 17 cut, copy, paste and delete, 18 and 19 redo one group or all, 20 and
     * 21 turn user name display on or off.
     */
    public void receiveAnnotationEvent(AnnotationEvent e) {
        switch (e.action) {
            case 1:
                // The tool cannot change while the text stamp dialog is open.
                if ((m_TextStampDialog != null) && (m_TextStampDialog.isVisible())) {
                    return;
                }
                setAnnotationToBeDrawn(e.annotation);


                // Choosing freehand again while a freehand annotation is open closes it, so the
                // next stroke starts a new annotation.
                if ((annotationToBeDrawn == 17) && (m_FreeHandAnnotationSelected == true)) {
                    m_FreeHandAnnotation.setBoundingBox();
                    m_FreeHandAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
                    m_FreeHandAnnotationSelected = false;
                }

                // The stamp tools only prepare their dialogs here; placement happens on the next
                // press.
                if ((annotationToBeDrawn == 14)) {
                    addToTextStamp();
                }
                if ((annotationToBeDrawn == 15)) {
                    addToImageStamp();
                }
                // The hyperlink dialog is shown at once. If it returns no data, the method returns
                // before the crosshair is set. mousePressed case 18 reads the same dialog's data
                // on the next press.
                if (annotationToBeDrawn == 18) {
                    // Walk up to the enclosing frame to parent the dialog.
                    Frame parentFrame;
                    Component parent = freeTextArea;
                    while (true) {
                        parent = parent.getParent();
                        if (parent instanceof Frame) {
                            break;
                        }
                    }
                    parentFrame = (Frame) parent;
                    m_HyperlinkDialog = new HyperlinkDialog(parentFrame, m_DialogInterface);
                    m_HyperlinkDialog.setVisible(true);

                    if (m_HyperlinkDialog.getHyperlinkData() == null) {
                        return;
                    }
                }

                // When the stamp list was found empty, the cursor stays as it was.
                if (m_bStampIniOnServer == true) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_CrossHair_Cursor;
                }
                break;
            case 7:
                undo();
                break;
            case 8:
                undoAll();
                break;
            case 14:
                cut();
                break;

            case 15:
                // Copy stores a clone, so later edits to the selection do not change the buffer.
                // Cut stores the annotation object itself.
                if (m_Currently_Selected_Annotation != null) {
                    ng_Annotations.m_Annotation_To_Paste = (BaseAnnotations) m_Currently_Selected_Annotation.clone();
                }
                break;
            case 16:
                paste();
                break;
            case 17:
                delete();
                break;
            case 18:
                redo();
                break;
            case 19:
                redoAll();
                break;
            case 20: {
                ng_Annotations.m_sShowUsername = true;
                break;
            }
            case 21: {
                ng_Annotations.m_sShowUsername = false;
                break;
            }
        }
    }

    /**
     * Every UI event is ignored while the properties dialog is visible. Otherwise the resize
     * factors, image size and view area are refreshed from the event first, so each handler below
     * works at the current zoom.
     */
    public void receiveUIEvent(UIEvent e) {
        if ((propdialog != null) && (propdialog.isVisible())) {
            return;
        }
        xResizeFactor = e.getXResizeFactor();
        yResizeFactor = e.getYResizeFactor();
        imageDimension = e.getImageDimensions();
        viewArea = e.getViewArea();
        // Mouse actions take priority over key actions, and key actions over focus actions. Mouse
        // codes are 1 press, 2 release, 3 click, 4 drag and 5 move. Key codes are 1 pressed and 3
        // typed. Focus 1 means gained; any other non-zero value means lost.
        if (e.mouseAction != 0) {
            switch (e.mouseAction) {
                case 1:
                    mousePressed(e);
                    break;
                case 2:
                    mouseReleased(e);
                    break;
                case 3:
                    mouseClicked(e);
                    break;
                case 4:
                    mouseDragged(e);
                    break;
                case 5:
                    mouseMoved(e);
                    break;
            }
        } else if (e.keyAction != 0) {
            if (e.keyAction == 1) {
                keyPressed(e);
            }
            if (e.keyAction == 3) {
                keyTyped(e);
            }
        } else if (e.focusAction != 0) {
            if (e.focusAction == 1) {
                focusGained(e);
            } else {
                focusLost(e);
            }
        }
    }
	//end of variables for supporting drawing/editing operations on annotations,freehand,freetext, etc.


	//--------------------------------------------------------------------------
	/** called when mouse is pressed
	 */
	private void mousePressed(UIEvent event_e)
	{

		// Each press restarts the incremental move accounting that mouseDragged uses.
		m_last_x_movement = 0;
		m_last_y_movement = 0;
		Point temp_point = null;
		// Press positions are content pixels (mouse plus scroll offset) at screen scale; dividing
		// by the resize factors gives image units. They also serve as the paste location and the
		// anchor for stamps, notes and hyperlinks.
		MouseEvent mouseEvent_e = event_e.mouseEvent;
		//	scroll position
		m_iMouse_Pressed_X_Position = event_e.mouseEvent.getX() + 
		event_e.xyScrollPosition.x;
		m_iMouse_Pressed_Y_Position = event_e.mouseEvent.getY() + 
		event_e.xyScrollPosition.y;

		//	if it was a popup trigger, then it means we are about to display the popup menu
		if(event_e.mouseEvent.isPopupTrigger())
			return;		//shall do nothing

		// A press while the pointer is over a movable selection rearms the first-drag bookkeeping.
		if(m_Is_Annotation_Move_Selected)
			m_is_first_drag = true;

		// Drawing mode. The shape tools create their annotation on the press with both ends at the
		// press point. mouseDragged then moves the end point, and mouseReleased leaves drawing
		// mode.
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

				// A freehand annotation still open is finalized before a different shape starts.
				// Most tool branches below repeat this step.
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				LineAnnotation line = new LineAnnotation();
				// Passing the press point as the end makes the new line zero length until the
				// first drag.
				setCLineAttributes(line,
						this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position);
				setCBaseAnnotationAttributes(line);
				// The line is added, the model vector refreshed and a single NewOperation
				// recorded, so one undo removes the line.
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
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}

				RectangleAnnotation rectangle = new RectangleAnnotation();

				setCRectangleAttributes(rectangle,this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position);
				setCBaseAnnotationAttributes(rectangle);
				// In zone mode the rectangle takes drawZone's coordinates, goes to the model's
				// zone list, and the group's rectangle count is not raised.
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
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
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
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				// A true language flag on the model is copied to FreetextAnnotation's static flag;
				// a false flag is not copied.
				if (NG_Annotations.m_isLanguage) {
					FreetextAnnotation.m_isLanguage = true;
				}
				// A press while the text area is already showing does nothing here, and the
				// session stays open until endFreetextSession.
				if(!this.m_Is_Freetext_TextArea_Showing) {	// if freetext text area is not
					// already shown

					// show freetext textarea

					m_isStickyNote = this.annotationToBeDrawn == 13;

					// Absolute positions (without scroll) place the text area component, while the
					// scrolled positions become the annotation's start.
					this.m_iMouse_Pressed_Absolute_X_Position = mouseEvent_e.getX();
					this.m_iMouse_Pressed_Absolute_Y_Position = mouseEvent_e.getY();
					this.m_iFreetext_Starting_X_Point = this.m_iMouse_Pressed_X_Position;
					this.m_iFreetext_Starting_Y_Point = this.m_iMouse_Pressed_Y_Position;

					this.freeTextArea.setVisible(true);
					this.m_Is_Freetext_TextArea_Showing = true;
					this.freeTextArea.setText("");
					// set the colors
					if (m_isStickyNote) {
						// Sticky notes take the sticky text colour on the current back colour;
						// freetext uses its own colour on white.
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
						// The font size is scaled by gdiFactor and rounded: 14 points with
						// gdiFactor 1.25 gives 17.5 + 0.5, so 18.
						fontSize = (int) (this.font_StickyNote.getSize()
								* this.gdiFactor + 0.5f);
					} else {
						fontSize = (int) (this.font_FreeText.getSize()
								* this.gdiFactor + 0.5f);
					}
					// In case the font size is at most 1 point set it to 2
					if ( fontSize <= 1 )
						fontSize = 2;
					// Dialog-family fonts below 10 points are replaced by TimesRoman.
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

					// The initial height converts one line (height plus leading) by 96/72, so a
					// 16-pixel line gives 21. The width starts at one maximum advance, and both
					// are raised to at least 20.
					this.m_iFreetext_TextArea_Height = (int) ((fonMetrics.getHeight() + fonMetrics
							.getLeading()) * (96.0 / 72.0));
					this.m_iFreetext_TextArea_Width = fonMetrics.getMaxAdvance();

					// Set the size to 20 in case its less than this
					if (this.m_iFreetext_TextArea_Width < 20)
						this.m_iFreetext_TextArea_Width = 20;
					if (this.m_iFreetext_TextArea_Height < 20)
						this.m_iFreetext_TextArea_Height = 20;
					
					this.freeTextArea.setBounds(this.m_iMouse_Pressed_Absolute_X_Position,
							this.m_iMouse_Pressed_Absolute_Y_Position,
							this.m_iFreetext_TextArea_Height,
							this.m_iFreetext_TextArea_Width);

					// Focus goes to the text area, so keyTyped and focusLost follow this session.
					this.freeTextArea.requestFocus();
				}

				// break instead of return, so the cursor is reset to default at the end of the
				// method.
				break;

			case 11:
				
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}
				
				
				HighLightAnnotation highlight = new HighLightAnnotation();
				// The highlight starts one pixel right of and below the press, and mouseDragged
				// offsets its end the same way.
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
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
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

			// Places the text stamp through the dialog prepared by addToTextStamp. The tool is
			// dropped after one placement.
			case 14:
				setTextAnnotation(this.m_TextStampDialog);
				this.annotationToBeDrawn = 0;
				break;

			case 15:
				setImageStampAnnotation();
				this.annotationToBeDrawn = 0;
				break;
				
			// Attached note: the notes dialog opens, and its text is read when setVisible returns.
			// An empty or null note adds nothing.
			case 16:
				if (m_FreeHandAnnotationSelected) {
					m_FreeHandAnnotation.setBoundingBox();
					m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					m_FreeHandAnnotationSelected = false;
				}

				this.m_NotesDialog.setVisible(true);

				String newNotesString = this.m_NotesDialog.getNote();
				FreetextAnnotation noteAnnotation = null;

				if (null != newNotesString && newNotesString.length() > 0) {

					// Notes are FreetextAnnotation objects carrying the model's note image;
					// elsewhere in this class a non-null m_Notes_Image is what marks an annotation
					// as a note.
					noteAnnotation = new FreetextAnnotation(false, false,this.ng_Annotations.m_Notes_Image,ng_Annotations.getZipFilesPath());

					noteAnnotation.fontColor = Color.black.getRGB();
					// The note's color field is set to 255 << 8 | 154, which is 65434.
					noteAnnotation.color = 255 << 8 | 154;
					noteAnnotation.font = this.m_NotesDialog.getTextFont();
					noteAnnotation.height = (int) this.m_NotesDialog
					.getTextFont().getSize();

					noteAnnotation.textString = newNotesString;

					// set the lines variable and strLine			
					this.m_iCurrent_Annotation_Freetext_Lines = 1;
					// Counts lines as one plus one per newline.
					for(int i=0;i<newNotesString.length();i++) {
						if(newNotesString.charAt(i)=='\n')
							this.m_iCurrent_Annotation_Freetext_Lines++;
					}
					noteAnnotation.linesOfText = this.m_iCurrent_Annotation_Freetext_Lines;
					this.m_iCurrent_Annotation_Freetext_Lines = 1;
					noteAnnotation.strLine = newNotesString.replace('\n','\u012c');

					// set the remaining attributes
					setCBaseAnnotationAttributes(noteAnnotation);
					
					// count of notes shown in the Annotation Properties
					this.ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Notes++;
					
					//	set the position and the end points of the note icon
					noteAnnotation.x_startPoint = (int) (this.m_iMouse_Pressed_X_Position / xResizeFactor);
					noteAnnotation.y_startPoint = (int) (this.m_iMouse_Pressed_Y_Position / yResizeFactor);
					
					// The icon spans 32 pixels at screen scale. With gdiFactor 1 and xResizeFactor
					// 0.5 that is 64.5, truncated to 64 image units.
					noteAnnotation.x_endPoint = noteAnnotation.x_startPoint + (int) (32 * (gdiFactor/xResizeFactor) + 0.5);

					noteAnnotation.y_endPoint = noteAnnotation.y_startPoint + (int) (32 * (gdiFactor/yResizeFactor) + 0.5);
					
					// Clamping keeps the icon inside the image in the same way as for stamps:
					// shift the start back and set the end to the last column or row.
					if (noteAnnotation.x_endPoint > (int)(this.imageDimension.width/ xResizeFactor)) {
						noteAnnotation.x_startPoint -= noteAnnotation.x_endPoint - (int)(this.imageDimension.width / xResizeFactor) +  1;
						noteAnnotation.x_endPoint = (int)(this.imageDimension.width / xResizeFactor) - 1;
					}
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
					noteAnnotation.strText = noteAnnotation.textString;
					noteAnnotation.StrAnnotGID = this.ng_Annotations.getCurrentAnnotationGroupName();
					noteAnnotation.strRights = this.ng_Annotations.getCurrentAnnotationGroupLoginRights();
					//Note Annotation to the Annotation Vector
					this.ng_Annotations.addAnnotation(noteAnnotation);

					this.ng_Annotations.setAnnotationsVector();

					this.m_NewOperation=new NewOperation();
					this.m_NewOperation.setParameters(noteAnnotation);
					this.m_Undo_Operations_Vector.addElement(this.m_NewOperation);
					this.undoEnabled = true;	

					noteAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor,
							this.imageDimension.width,
							this.imageDimension.height,this.gdiFactor);
					
						
					// After adding the note, drawing mode ends and the selection is cleared.
					this.ng_Annotations.m_CurrentCursor = this.ng_Annotations.m_Default_Cursor;
					this.m_Is_Annotation_Drawing_Selected = false;
					this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
					this.ng_Annotations.m_Number_Of_Annotations_Selected = 0;
					this.m_Currently_Selected_Annotation = null;
					return;
				}
				return;

			// Freehand: the first press creates the annotation, and later presses while it is open
			// add a stroke's first point. Points are stored in image units rounded to nearest, so
			// 101 pixels at factor 2 gives 51.
			case 17:
				if (m_FreeHandAnnotationSelected) {
					;
				} else {
					m_freehand = new FreehandAnnotation();
					m_FreeHandAnnotation = m_freehand;
				}

				temp_point = new Point((int)(this.m_iMouse_Pressed_X_Position/xResizeFactor + 0.5),
						(int)(this.m_iMouse_Pressed_Y_Position/yResizeFactor + 0.5));                
				// The point array is grown before writing when it is full; doubleArray adds 6250
				// slots.
				if(m_FreeHandAnnotation.m_noOfFreehandPoints >= 
					m_FreeHandAnnotation.m_Points.length) {
					// should reallocate now
					m_FreeHandAnnotation.m_Points = doubleArray(m_FreeHandAnnotation.m_Points);
				}
				m_FreeHandAnnotation.m_Points[m_FreeHandAnnotation.m_noOfFreehandPoints] = temp_point;
				m_FreeHandAnnotation.m_noOfFreehandPoints++;
				if (m_FreeHandAnnotationSelected) {
					;
				} else {
					// Only the first press sets up and records the annotation, so one NewOperation
					// covers all of its strokes.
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


			// Hyperlink: placed at the press using the name and URL entered in the dialog opened
			// by receiveAnnotationEvent. Nothing happens while the dialog is visible or after it
			// was cancelled.
			case 18:
				if (this.m_FreeHandAnnotationSelected) {
					this.m_FreeHandAnnotation.setBoundingBox();
					this.m_FreeHandAnnotation.setAnnotationAttributes(this.xResizeFactor,
							this.yResizeFactor, this.imageDimension.width, this.imageDimension.height,this.gdiFactor);
					this.m_FreeHandAnnotationSelected = false;
				}
				String temp1[] = null;
				if (((Component) this.m_HyperlinkDialog).isVisible())
					return;
				temp1 = this.m_HyperlinkDialog.getHyperlinkData();
				if (temp1 == null)
					return;
				HyperlinkAnnotation temp_hyperlinkAnnotation = null;
				temp_hyperlinkAnnotation = new HyperlinkAnnotation(temp1[0], (String)temp1[1]);
				if (temp_hyperlinkAnnotation != null) {                    
					temp_hyperlinkAnnotation.color = this.m_iCurrent_Drawing_Color_Hyperlink;
					setCHyperlinkAttributes(temp_hyperlinkAnnotation, this.m_iMouse_Pressed_X_Position,
							this.m_iMouse_Pressed_Y_Position);                        
					temp_hyperlinkAnnotation.font = this.font_Hyperlink;
					temp_hyperlinkAnnotation.height = this.font_Hyperlink.getSize();    
					// The visible link text is the hyperlink name.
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
					// The text width is summed character by character with the hyperlink font's
					// metrics.
					for (int i = 0; i < temp_string_length; i++) {
						temp_string_width_hyperlink += temp_fontmetrics_hyperlink.charWidth( 
								temp_hyperlinkAnnotation.strText.charAt(i) );                                                		
					}

					// scale the text extent from screen resolution to the image resolution
					temp_string_width_hyperlink =
						(int)((float)temp_string_width_hyperlink * this.xResizeFactor * this.BufferedImageXDPI/Toolkit.getDefaultToolkit().getScreenResolution() + 0.5);

					// Worked width: 100 pixels with xResizeFactor 1 on a 200 dpi image and a 96
					// dpi screen gives 100 * 200 / 96 + 0.5, which truncates to 208. The height
					// scales the same way with the y values.
					temp_string_height =
						(int)(temp_fontmetrics_hyperlink.getHeight() * this.yResizeFactor * this.BufferedImageYDPI/Toolkit.getDefaultToolkit().getScreenResolution() + 0.5);                                  
					// The start written by setCHyperlinkAttributes is replaced here by the press
					// point, and the end adds 10 and 5 pixels of margin before dividing.
					temp_hyperlinkAnnotation.x_startPoint = (int)(this.m_iHyperlink_Starting_X_Point/this.xResizeFactor);
					temp_hyperlinkAnnotation.y_startPoint = (int)(this.m_iHyperlink_Starting_Y_Point/this.yResizeFactor);
					temp_hyperlinkAnnotation.x_endPoint = (int)((this.m_iHyperlink_Starting_X_Point + 
							temp_string_width_hyperlink+10)/this.xResizeFactor);
					temp_hyperlinkAnnotation.y_endPoint = (int)((this.m_iHyperlink_Starting_Y_Point + 
							temp_string_height+5 )/this.yResizeFactor);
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

			// Signature region: drag-select drawing is allowed, and the press becomes the region's
			// first corner. mouseReleased starts the capture.
			case 19:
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
				// Outside drawing mode, a press closes any open freehand annotation.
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
				// The selection is dropped only when the cursor is the default one; a resize or
				// move cursor keeps it.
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

					// A resize cursor left by mouseMoved means the press is on a handle. The
					// initial bounds are saved and the selection narrows to this annotation.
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
				// Hit test at the press point. m_bViewNotes is set just for this call and cleared
				// after it.
				this.m_Currently_Selected_Annotation = this.ng_Annotations.selectAnnotation(
						this.m_iMouse_Pressed_X_Position,
						this.m_iMouse_Pressed_Y_Position,event_e.XResizeFactor,
						event_e.YResizeFactor,
						this.m_Currently_Selected_Annotation,gdiFactor);
				this.ng_Annotations.m_bViewNotes = false;
				// An annotation whose group rights are "V" is not taken into the selection below,
				// and notes open read-only for it.
				if(this.m_Currently_Selected_Annotation != null && this.ng_Annotations.getAnnotationGroupRights(this.m_Currently_Selected_Annotation.StrAnnotGID).equals("V")) {
					m_bRightIsVM = false;
				}
				else
					m_bRightIsVM = true;

				// immutable zones can not be selected
				if (this.m_Currently_Selected_Annotation != null &&
						this.m_Currently_Selected_Annotation.m_Is_Zone &&
						!this.m_Currently_Selected_Annotation.m_Is_MutableZone) {
					// Immutable zones end the press without changing the selection.
					return;
				}

				if((this.m_Currently_Selected_Annotation instanceof
						FreetextAnnotation) && (this.m_is_Text_Editing == false)) {
					// A double click on freetext that is not a stamp opens it for editing: notes
					// in the notes dialog, plain freetext and sticky notes in the text area.
					if(mouseEvent_e.getClickCount()==2 &&
							(!((FreetextAnnotation)this.m_Currently_Selected_Annotation).isTextStamp &&
									!((FreetextAnnotation)this.m_Currently_Selected_Annotation).isImageStamp)){
						//Notes editing
						if(null!=((FreetextAnnotation)this.m_Currently_Selected_Annotation).m_Notes_Image)
						{
							this.notePanel.setVisible(false);
							
							FreetextAnnotation temp_free_ann_anon =
								(FreetextAnnotation)this.m_Currently_Selected_Annotation;
							// With view-only rights the note opens with editing off for this
							// showing, and the flag is set back to true afterwards.
							if(!m_bRightIsVM)
								m_NotesDialog.m_bEditing = false;
						
							this.m_NotesDialog.setVisible(temp_free_ann_anon.textString, true);
							this.m_NotesDialog.m_bEditing = true;
							String newNotesString = this.m_NotesDialog.getNote();

							// A null result leaves the note unchanged.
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
								this.m_iCurrent_Annotation_Freetext_Lines = 1;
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
							// The edit box is placed over the annotation. The stored start times
							// the resize factors gives the content position, and subtracting the
							// scroll gives the component position.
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
							// The stored extent is converted back to pixels, with each dimension
							// at least 20.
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
							this.freeTextArea.setCaretPosition(((FreetextAnnotation)this.m_Currently_Selected_Annotation).textString.length() + 1);
							this.freeTextArea.requestFocus();
							// Editing runs as a drawing session of type 10 or 13, so keyTyped,
							// focusLost and endFreetextSession treat it like new text.
							this.m_Is_Annotation_Drawing_Selected = true;

							if(((FreetextAnnotation)this.m_Currently_Selected_Annotation).isStickyNote) {
								this.annotationToBeDrawn = 13;
								this.m_isStickyNote = true;
								this.freeTextArea.setBackground(new Color(((FreetextAnnotation)this.m_Currently_Selected_Annotation).color | 0xff000000));
							} else {
								this.annotationToBeDrawn = 10;
								this.freeTextArea.setBackground(Color.white);
							}

							this.m_isFreetextUnderlineBeforeEditing = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).underlined;
							this.m_isFreetextStrikeoutBeforeEditing = ((FreetextAnnotation)this.m_Currently_Selected_Annotation).strikeOut;

							this.m_sFreetext_Editing_TimeOrder =
								this.m_Currently_Selected_Annotation.strTimeOrder;
							this.m_sFreetext_LoginUserIDBeforeEditing =
								this.m_Currently_Selected_Annotation.strUserID;
							// The original is taken out and a DeleteOperation recorded.
							// endFreetextSession later adds the rebuilt annotation with a
							// NewOperation counting 2, so one undo covers both steps.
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
				
			// Shift adds the hit annotation to the selection without duplicates. A plain press
			// with the default cursor replaces the selection with it.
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
				// Bounds at press time, used by resizeAnnotation during the drag.
				this.m_iSelected_Annotation_Initial_X_StartPoint =
					this.m_Currently_Selected_Annotation.x_startPoint;
				this.m_iSelected_Annotation_Initial_X_EndPoint =
					this.m_Currently_Selected_Annotation.x_endPoint;
				this.m_iSelected_Annotation_Initial_Y_StartPoint =
					this.m_Currently_Selected_Annotation.y_startPoint;
				this.m_iSelected_Annotation_Initial_Y_EndPoint =
					this.m_Currently_Selected_Annotation.y_endPoint;

				// The next drag records MoveOperations before anything moves.
				this.m_Is_Move_Operation_Selected = true;

				//get the annotation region for resizing
				this.m_iCurrent_Resize_Side = getAnnotationForResize(
						this.m_iMouse_Pressed_X_Position,this.m_iMouse_Pressed_Y_Position);
				//if resizing of annotation is to be done
				if (this.m_iCurrent_Resize_Side != 0) {
					// A handle hit narrows the selection to this annotation and starts a resize.
					this.m_Is_Annotation_Resize_Selected = true;
					this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
					this.ng_Annotations.m_currently_selected_annotations.addElement(this.m_Currently_Selected_Annotation);
					this.ng_Annotations.m_Number_Of_Annotations_Selected = 1;
					return;
				}

				//if move operation is to be selected
				if(isMoveSelected(this.m_iMouse_Pressed_X_Position,this.m_iMouse_Pressed_Y_Position)) {
					// Returning keeps the move cursor set by isMoveSelected; falling through
					// resets it to default below.
					return;
				}
			}

			else {
				// Nothing selectable was hit: the selection is cleared and the press starts a
				// drag-select rectangle.
				this.m_Is_Annotation_Selected = false;
				this.ng_Annotations.m_currently_selected_annotations.removeAllElements();
				this.ng_Annotations.m_Number_Of_Annotations_Selected = 0;

				this.m_drag_x_startpoint =
					this.m_iMouse_Pressed_X_Position;
				this.m_drag_y_startpoint =
					this.m_iMouse_Pressed_Y_Position;

			}
		}
		this.ng_Annotations.m_CurrentCursor =
			this.ng_Annotations.m_Default_Cursor;
	}

   
    /**
     * Stores the tooltip panel and, the first time, creates the notes dialog on the Frame above
     * the text area, so setfreeTextArea must be called first.
     */
    public void setNotePanel(Panel pnlNotes)
    {
        notePanel = pnlNotes;
		if(m_NotesDialog == null)
		{
			Component comp = freeTextArea;
			// Stops at the component whose parent is the Frame, and that parent becomes the dialog
			// owner.
			while(!(comp.getParent() instanceof Frame))
				comp = comp.getParent();
			Frame parent = (Frame)comp.getParent();
			m_NotesDialog = new NotesDialog(parent, m_DialogInterface);
		}
    }


	///////////////////////////////////////////////////////////////////////////
	///					Mouse Handling
	///////////////////////////////////////////////////////////////////////////

	private void mouseMoved(UIEvent evt)
	{
		MouseEvent me = evt.mouseEvent;
		int x = me.getX() + evt.xyScrollPosition.x;
		int y = me.getY() + evt.xyScrollPosition.y;
		// Hit test in content coordinates, with the current selection passed in.
		BaseAnnotations ba = ng_Annotations.selectAnnotation(x, y, xResizeFactor, yResizeFactor, m_Currently_Selected_Annotation, gdiFactor);

		// When the event carries keyAction -10 and the pointer is over a hyperlink with a URL, the
		// URL is shown in the tooltip panel, and the link is remembered so that a click can open
		// it.
		if(evt.keyAction == -10 && ba instanceof HyperlinkAnnotation)
		{
			if(ba != null)
			{
				if(ba instanceof HyperlinkAnnotation)
				{
					HyperlinkAnnotation ha = (HyperlinkAnnotation)ba;
					if(!ha.m_sHyperlinkURL.equals(""))
					{
						m_HyperlinkAnnotation = ha;
						if(!notePanel.isVisible() && !m_NotesDialog.isVisible())
						{
							notePanel.removeAll();
							String strNotesText = ((HyperlinkAnnotation)ba).m_sHyperlinkURL;
							// Tooltip layout, repeated below for user names and notes. Text under
							// 300 pixels wide with no newline becomes one label. Otherwise lines
							// break at newlines or before a character that would pass 300 pixels,
							// up to 12 labels.
							Label labelArray[] = new Label[12];
							int iLabelCount = 0;
							int iTotalLength = 0;
							int iTextLength = strNotesText.length();
							String strLine = "";
							Font font = new Font("Arial", Font.BOLD, 10);
							FontMetrics metrics = freeTextArea.getFontMetrics(font);
							notePanel.setFont(font);

							if(metrics.stringWidth(strNotesText) < 300 && strNotesText.indexOf("\n") == -1)
							{
								iLabelCount = 1;
								iTotalLength = metrics.stringWidth(strNotesText);
								labelArray[0] = new Label(strNotesText);
							}
							else
							{
								for(int i = 0; i < iTextLength; i++)
								{
									if(strNotesText.charAt(i) == '\n')
									{
										if(metrics.stringWidth(strLine) > iTotalLength)
											iTotalLength = metrics.stringWidth(strLine);
										labelArray[iLabelCount] = new Label(strLine);
										iLabelCount++;
										strLine = "";
										if(iLabelCount == 12)
											break;
									}
									else
									{
										if((metrics.stringWidth(strLine) + metrics.charWidth(strNotesText.charAt(i)))> 300)
										{
											if(metrics.stringWidth(strLine) > iTotalLength)
												iTotalLength = metrics.stringWidth(strLine);
											labelArray[iLabelCount] = new Label(strLine);
											iLabelCount++;
											strLine = "";
											if(iLabelCount == 12)
												break;
										}
										strLine = strLine + strNotesText.charAt(i);
									}
								}
								if(iLabelCount != 12 && !strLine.equals(""))
								{
									if(metrics.stringWidth(strLine) > iTotalLength)
										iTotalLength = metrics.stringWidth(strLine);
									labelArray[iLabelCount] = new Label(strLine);
									iLabelCount++;
								}
							}

							// Labels are 12 pixels tall starting at y = 2, so the panel is 12 per
							// label plus 4 pixels: three lines give 40.
							int totalHeight = 12 * iLabelCount;
							totalHeight+=4;
							int count = 2;
							for(int i = 0; i < iLabelCount; i++)
							{
								Label l;
								notePanel.add(l = labelArray[i]);
								l.setBounds(2, count, iTotalLength + 6, 12);
								count+= 12;
							}

							notePanel.setBackground(new Color(255,255,200));
							// The panel sits at the link's start x and end y, converted to pixels
							// and made relative to the scrolled view.
							int xPanelPos = (int)((ba.x_startPoint*xResizeFactor) - evt.xyScrollPosition.x);
							int yPanelPos = (int)((ba.y_endPoint*yResizeFactor) - evt.xyScrollPosition.y);
							notePanel.setBounds(xPanelPos, yPanelPos, iTotalLength + 4, totalHeight);
							notePanel.setVisible(true);
						}
					}
				}
			}
			else
				notePanel.setVisible(false);
			return;
		}
		// Any other move forgets the hyperlink, so a later click opens nothing.
		m_HyperlinkAnnotation = null;
		// show username if enabled
		if(ng_Annotations.m_sShowUsername)
		{
			// With user names turned on, the author of the annotation under the pointer is shown
			// at the pointer, and the method returns before the note and handle checks.
			ba = ng_Annotations.selectUserName(x, y, xResizeFactor, yResizeFactor);
			if(ba != null)
			{
				if(!notePanel.isVisible() && !m_NotesDialog.isVisible())
				{
					notePanel.removeAll();
					String strNotesText = ba.strUserID;
					Label labelArray[] = new Label[12];
					int iLabelCount = 0;
					int iTotalLength = 0;
					int iTextLength = strNotesText.length();
					String strLine = "";
					Font font = new Font("Arial", Font.BOLD, 10);
					FontMetrics metrics = freeTextArea.getFontMetrics(font);
					notePanel.setFont(font);

                    if(metrics.stringWidth(strNotesText) < 300 && strNotesText.indexOf("\n") == -1)
                    {
						iLabelCount = 1;
						iTotalLength = metrics.stringWidth(strNotesText);
						labelArray[0] = new Label(strNotesText);
					}
					else
					{
						for(int i = 0; i < iTextLength; i++)
						{
							if(strNotesText.charAt(i) == '\n')
							{
								if(metrics.stringWidth(strLine) > iTotalLength)
									iTotalLength = metrics.stringWidth(strLine);
								labelArray[iLabelCount] = new Label(strLine);
								iLabelCount++;
								strLine = "";
								if(iLabelCount == 12)
									break;
							}
							else
							{
								if((metrics.stringWidth(strLine) + metrics.charWidth(strNotesText.charAt(i)))> 300)
								{
									if(metrics.stringWidth(strLine) > iTotalLength)
										iTotalLength = metrics.stringWidth(strLine);
									labelArray[iLabelCount] = new Label(strLine);
									iLabelCount++;
									strLine = "";
									if(iLabelCount == 12)
										break;
								}
								strLine = strLine + strNotesText.charAt(i);
							}
						}
						if(iLabelCount != 12 && !strLine.equals(""))
						{
							if(metrics.stringWidth(strLine) > iTotalLength)
								iTotalLength = metrics.stringWidth(strLine);
							labelArray[iLabelCount] = new Label(strLine);
							iLabelCount++;
						}
					}

					int totalHeight = 12 * iLabelCount;
					totalHeight+=4;
					int count = 2;
					for(int i = 0; i < iLabelCount; i++)
					{
						Label l;
						notePanel.add(l = labelArray[i]);
						l.setBounds(2, count, iTotalLength + 6, 12);
						count+= 12;
					}

					notePanel.setBackground(new Color(255,255,200));
					// Placed at the pointer, made relative to the scrolled view.
					int xPanelPos = (int)(x - evt.xyScrollPosition.x);
					int yPanelPos = (int)(y - evt.xyScrollPosition.y);
					notePanel.setBounds(xPanelPos, yPanelPos, iTotalLength + 4, totalHeight);
					notePanel.setVisible(true);
				}
				return;
			}
			else
				notePanel.setVisible(false);
		}
		// show free text if mouse is hovering
		ng_Annotations.m_bViewNotes = true;
		// A second hit test, without the current selection, finds notes to preview.
		ba = ng_Annotations.selectAnnotation(x, y, xResizeFactor, yResizeFactor, null, gdiFactor);
		ng_Annotations.m_bViewNotes = false;
		if(ba != null)
		{
			if(ba instanceof FreetextAnnotation && ((FreetextAnnotation)ba).m_Notes_Image != null)
			{
				if(!notePanel.isVisible() && !m_NotesDialog.isVisible())
				{
					notePanel.removeAll();
					String strNotesText = ((FreetextAnnotation)ba).textString;
					Label labelArray[] = new Label[12];
					int iLabelCount = 0;
					int iTotalLength = 0;
					int iTextLength = strNotesText.length();
					String strLine = "";
					Font font = new Font("Arial", Font.BOLD, 10);
					FontMetrics metrics = freeTextArea.getFontMetrics(font);
					notePanel.setFont(font);

					if(metrics.stringWidth(strNotesText) < 300 && strNotesText.indexOf("\n") == -1)
					{
						iLabelCount = 1;
						iTotalLength = metrics.stringWidth(strNotesText);
						labelArray[0] = new Label(strNotesText);
					}
					else
					{
						for(int i = 0; i < iTextLength; i++)
						{
							if(strNotesText.charAt(i) == '\n')
							{
								if(metrics.stringWidth(strLine) > iTotalLength)
									iTotalLength = metrics.stringWidth(strLine);
								labelArray[iLabelCount] = new Label(strLine);
								iLabelCount++;
								strLine = "";
								if(iLabelCount == 12)
									break;
							}
							else
							{
								if((metrics.stringWidth(strLine) + metrics.charWidth(strNotesText.charAt(i)))> 300)
								{
									if(metrics.stringWidth(strLine) > iTotalLength)
										iTotalLength = metrics.stringWidth(strLine);
									labelArray[iLabelCount] = new Label(strLine);
									iLabelCount++;
									strLine = "";
									if(iLabelCount == 12)
										break;
								}
								strLine = strLine + strNotesText.charAt(i);
							}
						}
						if(iLabelCount != 12 && !strLine.equals(""))
						{
							if(metrics.stringWidth(strLine) > iTotalLength)
								iTotalLength = metrics.stringWidth(strLine);
							labelArray[iLabelCount] = new Label(strLine);
							iLabelCount++;
						}
					}

					int totalHeight = 12 * iLabelCount;
					totalHeight+=4;
					int count = 2;
					for(int i = 0; i < iLabelCount; i++)
					{
						Label l;
						notePanel.add(l = labelArray[i]);
						l.setBounds(2, count, iTotalLength + 6, 12);
						count+= 12;
					}

					notePanel.setBackground(new Color(255,255,200));
					// The note preview sits at the note's bottom-right corner.
					int xPanelPos = (int)((ba.x_endPoint*xResizeFactor) - evt.xyScrollPosition.x);
					int yPanelPos = (int)((ba.y_endPoint*yResizeFactor) - evt.xyScrollPosition.y);
					notePanel.setBounds(xPanelPos, yPanelPos, iTotalLength + 4, totalHeight);
					notePanel.setVisible(true);
					return;
				}
			}
			else
			{
				// Moving onto a non-note annotation hides the panel only when the selection is a
				// note.
				if(m_Currently_Selected_Annotation instanceof FreetextAnnotation && ((FreetextAnnotation)m_Currently_Selected_Annotation).m_Notes_Image != null)
					notePanel.setVisible(false);
			}

		}
		else
			notePanel.setVisible(false);
		// If an annotation is selected, check whether it is to be resized or moved
		if(m_Is_Annotation_Selected)
		{
			// With a selection, hovering sets the resize side and cursor, or falls back to the
			// move test. mousePressed then reads the resulting cursor.
			m_iCurrent_Resize_Side = getAnnotationForResize(x, y);
			if(m_iCurrent_Resize_Side != 0)
				m_Is_Annotation_Resize_Selected = true;
			else
				isMoveSelected(x, y);
		}
	}
 private void mouseReleased(UIEvent event) {
  // The release point goes into the press fields. The signature branch uses it as the second
  // corner, and paste also reads these fields.
  m_iMouse_Pressed_X_Position = event.mouseEvent.getX() + event.xyScrollPosition.x;
  m_iMouse_Pressed_Y_Position = event.mouseEvent.getY() + event.xyScrollPosition.y;

  if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation.m_Is_Zone
    && m_Currently_Selected_Annotation.m_Is_MutableZone
    && (m_Is_Annotation_Move_Selected || m_Is_Annotation_Resize_Selected)
    && !m_Is_Annotation_Drawing_Selected) {
   // A moved or resized mutable zone is reported with its image-unit bounds: type 2 for the
   // highlight tool and 1 otherwise, matching the codes the setters use when zones are created.
   int extractType = 1;
   if (annotationToBeDrawn == 6)
    extractType = 1;
   else if (annotationToBeDrawn == 11)
    extractType = 2;

   m_DialogInterface.extractZoneModified(extractType, m_Currently_Selected_Annotation.x_startPoint,
     m_Currently_Selected_Annotation.y_startPoint, m_Currently_Selected_Annotation.x_endPoint,
     m_Currently_Selected_Annotation.y_endPoint, false, m_Currently_Selected_Annotation.m_iZone_ID);
  }
  // Ends a drag-select. The corners are ordered, the far corner becomes width and height, and
  // everything is converted to image units. Dragging from (300, 200) to (100, 50) at factors of 2
  // gives x 50, y 25, width 100 and height 75.
  if (ng_Annotations.isDragNSelect) {
   ng_Annotations.isDragNSelect = false;
   int x, y, width, height;
   if (m_drag_x_startpoint < m_drag_x_endpoint) {
    x = m_drag_x_startpoint;
    width = m_drag_x_endpoint;
   } else {
    x = m_drag_x_endpoint;
    width = m_drag_x_startpoint;
   }
   if (m_drag_y_startpoint < m_drag_y_endpoint) {
    y = m_drag_y_startpoint;
    height = m_drag_y_endpoint;
   } else {
    y = m_drag_y_endpoint;
    height = m_drag_y_startpoint;
   }

   width = Math.abs(width - x);
   height = Math.abs(height - y);
   x = (int) (x / xResizeFactor);
   y = (int) (y / yResizeFactor);
   width = (int) (width / xResizeFactor);
   height = (int) (height / yResizeFactor);

   Rectangle rectangle = new Rectangle(x, y, width, height);
   ng_Annotations.m_currently_selected_annotations = ng_Annotations.dragAndSelect(rectangle);
   ng_Annotations.m_Number_Of_Annotations_Selected = ng_Annotations.m_currently_selected_annotations.size();

   // The last annotation of the result becomes the current one.
   if (ng_Annotations.m_Number_Of_Annotations_Selected > 0) {
    m_Currently_Selected_Annotation = (BaseAnnotations) ng_Annotations.m_currently_selected_annotations
      .lastElement();
    m_Is_Annotation_Selected = true;
   }
   ng_Annotations.m_DragNSelectRectangle = rectangle;
  }
  // Shape tools end on release, while freetext and sticky notes stay open until
  // endFreetextSession.
  if (m_Is_Annotation_Drawing_Selected && annotationToBeDrawn != 10
    && annotationToBeDrawn != 13) {

   if (annotationToBeDrawn == 17) {
    // Freehand: close the current stroke and add a (-1,-1) separator
    if (m_FreeHandAnnotationSelected) {
     // A release closes the stroke: the last point is repeated, then (-1, -1) marks the end of the
     // stroke. The array is grown before each write when it is full.
     if (m_FreeHandAnnotation.m_noOfFreehandPoints >= m_FreeHandAnnotation.m_Points.length) {
      m_FreeHandAnnotation.m_Points = doubleArray(m_FreeHandAnnotation.m_Points);
     }
     Point pt1 = new Point(m_FreeHandAnnotation.m_Points[m_FreeHandAnnotation.m_noOfFreehandPoints - 1]);
     m_FreeHandAnnotation.m_Points[m_FreeHandAnnotation.m_noOfFreehandPoints] = pt1;
     m_FreeHandAnnotation.m_noOfFreehandPoints++;
     if (m_FreeHandAnnotation.m_noOfFreehandPoints >= m_FreeHandAnnotation.m_Points.length) {
      m_FreeHandAnnotation.m_Points = doubleArray(m_FreeHandAnnotation.m_Points);
     }
     Point negativePoint = new Point(-1, -1);
     m_FreeHandAnnotation.m_Points[m_FreeHandAnnotation.m_noOfFreehandPoints] = negativePoint;
     m_FreeHandAnnotation.m_noOfFreehandPoints++;
    }
   } else if (annotationToBeDrawn == 19) {
    // Signature
    ng_Annotations.m_isDrawAnnoRegionAllowed = false;
    // The signature region is ordered and made at least 50 by 50 pixels. Its size goes to the
    // capture tool as height, then width.
    int x, y, width1, height1;
    if (m_drag_x_startpoint < m_iMouse_Pressed_X_Position) {
     x = m_drag_x_startpoint;
     width1 = m_iMouse_Pressed_X_Position;
    } else {
     x = m_iMouse_Pressed_X_Position;
     width1 = m_drag_x_startpoint;
    }
    if (m_drag_y_startpoint < m_iMouse_Pressed_Y_Position) {
     y = m_drag_y_startpoint;
     height1 = m_iMouse_Pressed_Y_Position;
    } else {
     y = m_iMouse_Pressed_Y_Position;
     height1 = m_drag_y_startpoint;
    }
    width1 = Math.abs(width1 - x);
    height1 = Math.abs(height1 - y);
    if (width1 < 50) {
     width1 = 50;
    }
    if (height1 < 50) {
     height1 = 50;
    }
    m_FreeHandAnnotationSelected = true;
    ServerSocket server = null;
    Socket connection = null;
    BufferedReader in = null;
    // Launch the signature capture tool and read the captured points over a local socket
    try {
     // Installs the capture executable from the code base archive, starts it with the size
     // arguments, and waits up to 10 minutes (600000 ms) on loopback port 4445 for one connection.
     String m_Signature_Path = installComponent(m_sCodeBase + "Signature.zip", "Signature.exe");
     String[] commandString = { m_Signature_Path, "" + height1, "" + width1 };
     Runtime.getRuntime().exec(commandString);
     server = new ServerSocket(4445, 50, InetAddress.getLoopbackAddress());
     server.setSoTimeout(10 * 60 * 1000);
     connection = server.accept();
     int deltaX = 0, deltaY = 0;
     in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
     // Input as read here: a "Cancel" line aborts. An optional shift line gives the offsets after
     // "OutOFGuidingWindowXShift=" and "YShift=". Then come one line of x values and one of y
     // values, each comma-separated after its first five characters.
     String xCo = in.readLine();
     if (xCo.equals("Cancel"))
      throw new Exception("Cancel was clicked");
     if (xCo.startsWith("OutOFGuidingWindowXShift")) {
      int ind = xCo.indexOf("YShift=");
      deltaX = Integer.parseInt(xCo.substring(25, ind));
      deltaY = Integer.parseInt(xCo.substring(ind + 7));
      xCo = in.readLine();
     }
     String yCo = in.readLine();
     StringTokenizer xCo_ST = new StringTokenizer(xCo.substring(5), ",");
     StringTokenizer yCo_ST = new StringTokenizer(yCo.substring(5), ",");
     FreehandAnnotation annotation = new FreehandAnnotation();
     int exAdded_x = -1;
     int exAdded_y = -1;
     Point pt = null;
     // Find the first point that lies inside the image
     while (xCo_ST.hasMoreTokens() && yCo_ST.hasMoreTokens()) {
      // Positive values are offset by the region's top-left corner, corrected by the shift, and
      // converted to image units with rounding.
      int x_coord = Integer.parseInt(xCo_ST.nextToken());
      int y_coord = Integer.parseInt(yCo_ST.nextToken());
      if (x_coord > 0 && y_coord > 0) {
       x_coord = (int) (((x + x_coord) - deltaX) / xResizeFactor + .5);
       y_coord = (int) (((y + y_coord) - deltaY) / yResizeFactor + .5);
      }
      pt = new Point(x_coord, y_coord);
      // Points outside the image are skipped until the first inside point, which starts the
      // annotation.
      if (pt.x <= 0 || pt.y <= 0 || !(pt.x <= (imageDimension.width / xResizeFactor))
        || !(pt.y <= (imageDimension.height / yResizeFactor)))
       continue;
      if (annotation.m_noOfFreehandPoints >= annotation.m_Points.length) {
       annotation.m_Points = doubleArray(annotation.m_Points);
      }
      annotation.m_Points[annotation.m_noOfFreehandPoints] = pt;
      annotation.m_noOfFreehandPoints++;
      setCFreehandAttributes(annotation, (int) (pt.x * xResizeFactor),
        (int) (pt.y * yResizeFactor));
      setCBaseAnnotationAttributes(annotation);
      break;
     }

     while (xCo_ST.hasMoreTokens() && yCo_ST.hasMoreTokens()) {
      int x_coord = Integer.parseInt(xCo_ST.nextToken());
      int y_coord = Integer.parseInt(yCo_ST.nextToken());
      if (x_coord > 0 && y_coord > 0) {
       x_coord = (int) (((x + x_coord) - deltaX) / xResizeFactor + .5);
       y_coord = (int) (((y + y_coord) - deltaY) / yResizeFactor + .5);
      }
      pt = new Point(x_coord, y_coord);
      // Points outside the image become stroke separators
      if (pt.x <= 0 || pt.y <= 0 || pt.x > (imageDimension.width / xResizeFactor)
        || pt.y > (imageDimension.height / yResizeFactor)) {
       pt.x = -1;
       pt.y = -1;
      }
      // Consecutive outside points collapse into a single (-1, -1) separator.
      if (annotation.m_Points[annotation.m_noOfFreehandPoints - 1].x == -1 && pt.x == -1) {
       // no need to add to the array, since last one also was a (-1,-1)
       continue;
      }
      if (annotation.m_noOfFreehandPoints >= annotation.m_Points.length) {
       annotation.m_Points = doubleArray(annotation.m_Points);
      }
      annotation.m_Points[annotation.m_noOfFreehandPoints] = pt;
      annotation.m_noOfFreehandPoints++;
     }
     // The bounding box is set, and the annotation is added and recorded as a single NewOperation.
     annotation.setBoundingBox();
     ng_Annotations.addAnnotation(annotation);
     ng_Annotations.setAnnotationsVector();
     m_NewOperation = new NewOperation();
     m_NewOperation.setParameters(annotation);
     m_Undo_Operations_Vector.addElement(m_NewOperation);
     undoEnabled = true;
     ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Freehands++;
     m_FreeHandAnnotationSelected = false;
    }
    catch (Exception e) {
     // Failures land here, including Cancel, a timeout and unparsable numbers.
     System.out.println("Could not listen on port: 4445");
     e.printStackTrace();
    }
    // Either way the tool is dropped, the cursor reset and the server socket closed.
    m_FreeHandAnnotationSelected = false;
    annotationToBeDrawn = 0;
    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
    try {
     if (server != null) {
      server.close();
     }
    }
    catch (Exception ex) {
    }
   } else {
    // Other shape tools leave drawing mode after one shape.
    m_Is_Annotation_Drawing_Selected = false;
    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
    annotationToBeDrawn = 0;
   }
  }
  // The release ends any move or resize of the selection.
  if (m_Is_Annotation_Selected) {
   m_Is_Annotation_Resize_Selected = false;
   m_Is_Annotation_Move_Selected = false;
  }
  // On one JVM vendor, extra modifier combinations count as a popup trigger. Any exception while
  // reading the property leaves the flag off.
  boolean isPopupTriggerForMac = false;
  try {
   if (System.getProperty("java.vendor").indexOf("Apple") != -1) {
    if ((event.getMouseEvent().getModifiers() == InputEvent.BUTTON1_MASK + InputEvent.CTRL_MASK)
      || (event.getMouseEvent().getModifiers() == 10)
      || event.getMouseEvent().getModifiers() == InputEvent.BUTTON2_MASK) {
     isPopupTriggerForMac = true;
    }
   }
  } catch (Exception e) {
   isPopupTriggerForMac = false;
  }
  if (event.mouseEvent.isPopupTrigger() || isPopupTriggerForMac == true
    || event.getMouseEvent().getModifiers() == InputEvent.BUTTON2_MASK
    || event.getMouseEvent().getModifiers() == InputEvent.BUTTON3_MASK) { // Right CLick
   // With more than one annotation selected, Cut, Copy, Delete and Properties are disabled, and
   // zones do not get Properties. The selection is then reset to the current annotation alone, or
   // emptied when there is none.
   boolean menuEnabled = (m_Currently_Selected_Annotation != null);
   int noOfSelectedAnnos = ng_Annotations.m_currently_selected_annotations.size();
   ng_Annotations.m_currently_selected_annotations.removeAllElements();
   if (noOfSelectedAnnos > 1) {
    m_CutMenuItem.setEnabled(false);
    m_CopyMenuItem.setEnabled(false);
    m_DeleteMenuItem.setEnabled(false);
    m_PropertiesMenuItem.setEnabled(false);
    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
   } else {
    // Set Properties menu Disabled for Zones
    if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation.m_Is_Zone) {
     m_PropertiesMenuItem.setEnabled(false);
    } else {
     m_PropertiesMenuItem.setEnabled(menuEnabled);
    }
    m_CutMenuItem.setEnabled(menuEnabled);
    m_CopyMenuItem.setEnabled(menuEnabled);
    m_DeleteMenuItem.setEnabled(menuEnabled);
   }
   if (menuEnabled) {
    ng_Annotations.m_Number_Of_Annotations_Selected = 1;
    ng_Annotations.m_currently_selected_annotations.addElement(m_Currently_Selected_Annotation);
   } else {
    ng_Annotations.m_Number_Of_Annotations_Selected = 0;
   }
   // Paste is enabled only when something has been cut or copied.
   menuEnabled = (ng_Annotations.m_Annotation_To_Paste != null);
   m_PasteMenuItem.setEnabled(menuEnabled);
   // Immutable zones get no menu.
   if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation.m_Is_Zone
     && !m_Currently_Selected_Annotation.m_Is_MutableZone) {
    // Do Nothing
   } else
    m_EditPropertiesMenu.show((Component) m_EditPropertiesMenu.getParent(), event.mouseEvent.getX(),
      event.mouseEvent.getY());
  }
 }
 private void mouseClicked(UIEvent event) {
  // Any click whose modifiers are not exactly the right button takes the first branch and opens
  // the hovered hyperlink if there is one. Only an exact right-button click records the click
  // positions.
  if ((event.keyAction == -10 && event.getMouseEvent().getModifiers() != InputEvent.BUTTON2_MASK)
    || event.getMouseEvent().getModifiers() != InputEvent.BUTTON3_MASK) {
   if (m_HyperlinkAnnotation != null) {
    m_DialogInterface.openHyperlink(m_HyperlinkAnnotation.m_sHyperlinkURL);
    return;
   }
  } else {
   MouseEvent mouseEvent = event.mouseEvent;
   m_iMouse_Clicked_X_Position = mouseEvent.getX() + event.xyScrollPosition.x;
   m_iMouse_Clicked_Y_Position = mouseEvent.getY() + event.xyScrollPosition.y;
   m_iMouse_Clicked_Absolute_X_Position = event.mouseEvent.getX();
   m_iMouse_Clicked_Absolute_Y_Position = event.mouseEvent.getY();
  }
 }

	public int getBorder()
	  {
	    return this.m_iBorder;
	  }

	/**
	 * Every selected annotation except text and image stamps pushes its own undo entry before its
	 * colour changes. The entry holds the number of entries pushed so far in this call.
	 */
	private void changeColor(int new_foreground_color)
	  {
	    int iPushed = 0;
	    // Walks the model's selection by its count, so the count and the selection vector must
	    // agree.
	    for (int iIndex = 0; iIndex < this.ng_Annotations.m_Number_Of_Annotations_Selected; iIndex++)
	    {
	      BaseAnnotations anot = (BaseAnnotations)this.ng_Annotations.m_currently_selected_annotations.elementAt(iIndex);
	      if (((anot instanceof FreetextAnnotation)) && (((FreetextAnnotation)anot).isTextStamp))
	        continue;
	      if (((anot instanceof FreetextAnnotation)) && (((FreetextAnnotation)anot).isImageStamp))
	      {
	        continue;
	      }
	      this.m_ColorChangeOperation = new ColorChangeOperation();
	      this.m_ColorChangeOperation.setParameters(anot);
	      if ((anot instanceof FreetextAnnotation)) {
	        this.m_ColorChangeOperation.setColorParameters(((FreetextAnnotation)anot).fontColor, anot.color);
	      }
	      else {
	        this.m_ColorChangeOperation.setColorParameters(anot.color, anot.color);
	      }

	      // With three selected rectangles the entries hold 1, 2 and 3, so undo reads 3 from the
	      // top and restores all three.
	      this.m_ColorChangeOperation.m_num_Of_Annotations = ++iPushed;
	      this.m_Undo_Operations_Vector.addElement(this.m_ColorChangeOperation);
	      this.undoEnabled = true;
	      // A wipeout takes the new colour only when it is pure white or pure black, ignoring
	      // alpha. Freetext keeps color, which is its background, and changes fontColor.
	      if ((anot instanceof WipeoutAnnotation))
	      {
	        if (((new_foreground_color & 0xFFFFFF) == 16777215) || ((new_foreground_color & 0xFFFFFF) == 0))
	        {
	          anot.color = new_foreground_color;
	        }
	      } else if (!(anot instanceof FreetextAnnotation)) {
	        anot.color = new_foreground_color;
	      }
	      if ((anot instanceof RectangleAnnotation))
	      {
	        ((RectangleAnnotation)anot).fillColor = new_foreground_color;
	      } else if ((anot instanceof EllipseAnnotation))
	      {
	        ((EllipseAnnotation)anot).fillColor = new_foreground_color;
	      } else if ((anot instanceof FreetextAnnotation))
	      {
	        ((FreetextAnnotation)anot).fontColor = new_foreground_color;
	      }
	      else if ((anot instanceof FreehandAnnotation))
	        anot.color = new_foreground_color;
	      anot.setAnnotationAttributes(this.xResizeFactor, this.yResizeFactor, this.imageDimension.width, this.imageDimension.height, this.gdiFactor);
	    }
	  }

	/**
	 * When flag is true the border becomes the default. changeBorder applies it to selected
	 * freetext without recording undo entries.
	 */
	public void setBorder(int border, boolean flag)
	  {
	    if (flag)
	      this.m_iBorder = border;
	    changeBorder(border);
	  }

	private void mouseDragged(UIEvent event)
	  {
	    MouseEvent mouse_event = event.mouseEvent;
	    // Any drag hides the tooltip panel.
	    notePanel.setVisible(false);
	    int m_iMouse_X_Position = mouse_event.getX() + event.xyScrollPosition.x;
	    int m_iMouse_Y_Position = mouse_event.getY() + event.xyScrollPosition.y;
	    int startX, endX, startY, endY;

	    if (event.mouseEvent.isPopupTrigger()) {
	      return;
	    }

	    // Drag-select runs when nothing is selected outside drawing mode, or while a signature
	    // region is drawn. The rectangle is stored on the model in image units.
	    if ((this.m_Currently_Selected_Annotation == null) && (!this.m_Is_Annotation_Drawing_Selected) || this.ng_Annotations.m_isDrawAnnoRegionAllowed) {
	      this.ng_Annotations.isDragNSelect = true;
	      this.m_drag_x_endpoint = m_iMouse_X_Position;
	      this.m_drag_y_endpoint = m_iMouse_Y_Position;
	      if (this.m_drag_x_startpoint < this.m_drag_x_endpoint)
	      {
	        startX = this.m_drag_x_startpoint;
	        endX = this.m_drag_x_endpoint;
	      }
	      else {
	        startX = this.m_drag_x_endpoint;
	        endX = this.m_drag_x_startpoint;
	      }

	      if (this.m_drag_y_startpoint < this.m_drag_y_endpoint)
	      {
	        startY = this.m_drag_y_startpoint;
	        endY = this.m_drag_y_endpoint;
	      }
	      else {
	        startY = this.m_drag_y_endpoint;
	        endY = this.m_drag_y_startpoint;
	      }
	      int width1 = Math.abs(endX - startX);
	      int height1 = Math.abs(endY - startY);
	      startX = (int)(startX / this.xResizeFactor);
	      startY = (int)(startY / this.yResizeFactor);
	      width1 = (int)(width1 / this.xResizeFactor);
	      height1 = (int)(height1 / this.yResizeFactor);
	      Rectangle _DragNSelectRectangle = new Rectangle(startX, startY, width1, height1);

	      this.ng_Annotations.m_DragNSelectRectangle = _DragNSelectRectangle;
	    }
	    if (this.m_Is_Annotation_Drawing_Selected)
	    {
	      // Drawing follows the pointer only while it lies inside the image, which here is in
	      // pixels. Right-button drags are ignored.
	      if ((m_iMouse_X_Position < this.imageDimension.width) && (m_iMouse_Y_Position < this.imageDimension.height) && (m_iMouse_X_Position > 0) && (m_iMouse_Y_Position > 0))
	      {
	    	  if (event.getMouseEvent().getModifiers() ==  InputEvent.BUTTON3_MASK){
		        	return;
		        }
	        switch (this.annotationToBeDrawn)
	        {
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	        case 5:
	          // Each event sets the end point again from the press point. The result of
	          // selectAnnotation(-1, -1, …) is cast to the tool's type, so it must be the shape
	          // started on press.
	          setCLineAttributes((LineAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position, m_iMouse_Y_Position);

	          return;
	        case 6:
	        case 7:
	          setCRectangleAttributes((RectangleAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position, m_iMouse_Y_Position);

	          return;
	        case 8:
	        case 9:
	          setCEllipseAttributes((EllipseAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position, m_iMouse_Y_Position);

	          return;
	        case 11:
	          setCHighLightAttributes((HighLightAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position + 1, m_iMouse_Y_Position + 1);

	          return;
	        case 12:
	          setCWipeOutAttributes((WipeoutAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position, m_iMouse_Y_Position);

	          return;
	        case 17:
	          // Freehand adds each drag point in image units, rounded to nearest.
	          Point p = new Point((int)(m_iMouse_X_Position / this.xResizeFactor + 0.5D), (int)(m_iMouse_Y_Position / this.yResizeFactor + 0.5D));
	          if (this.m_FreeHandAnnotation.m_noOfFreehandPoints >= this.m_FreeHandAnnotation.m_Points.length)
	          {
	            this.m_FreeHandAnnotation.m_Points = doubleArray(this.m_FreeHandAnnotation.m_Points);
	          }
	          this.m_FreeHandAnnotation.m_Points[this.m_FreeHandAnnotation.m_noOfFreehandPoints] = p;
	          this.m_FreeHandAnnotation.m_noOfFreehandPoints += 1;

	          return;
	        default:
	          break;
	        }
	      }
	    }
	    if (this.m_Is_Annotation_Selected)
	    {
	      if ((this.m_Is_Annotation_Move_Selected) || (this.m_Is_Annotation_Resize_Selected))
	      {
	        // Total movement since the press in image units: 30 pixels at factor 0.5 is 60.
	        int _last_x_movement = (int)((m_iMouse_X_Position - this.m_iMouse_Pressed_X_Position) / this.xResizeFactor);
	        int _last_y_movement = (int)((m_iMouse_Y_Position - this.m_iMouse_Pressed_Y_Position) / this.yResizeFactor);
	        // First drag only: one MoveOperation per selected annotation, each with count n and
	        // the pre-move bounds. Freehand flip flags move into the entry and are cleared on the
	        // annotation.
	        if (this.m_Is_Move_Operation_Selected)
	        {
	          for (int iIndex = 0; iIndex < this.ng_Annotations.m_Number_Of_Annotations_Selected; iIndex++)
	          {
	            BaseAnnotations anot = (BaseAnnotations)this.ng_Annotations.m_currently_selected_annotations.elementAt(iIndex);

	            this.m_MoveOperation = new MoveOperation();
	            this.m_MoveOperation.setParameters(anot);

	            if ((anot instanceof FreehandAnnotation))
	            {
	              this.m_MoveOperation.m_isXFlipped = ((FreehandAnnotation)anot).m_isXFlipped;
	              ((FreehandAnnotation)anot).m_isXFlipped = false;
	              this.m_MoveOperation.m_isYFlipped = ((FreehandAnnotation)anot).m_isYFlipped;
	              ((FreehandAnnotation)anot).m_isYFlipped = false;
	            }
	            this.m_MoveOperation.setMoveParameters(anot.x_startPoint, anot.y_startPoint, anot.x_endPoint, anot.y_endPoint);
	            this.m_MoveOperation.m_num_Of_Annotations = this.ng_Annotations.m_Number_Of_Annotations_Selected;
	            this.m_Undo_Operations_Vector.addElement(this.m_MoveOperation);
	            this.undoEnabled = true;
	          }

	          this.m_Is_Move_Operation_Selected = false;
	        }
	        if (!this.m_Is_Annotation_Resize_Selected)
	        {
	          // Bounding box of the whole selection in image units, so the group moves as one and
	          // stops at the image edges together. 5555 is the starting value of the minimum.
	          Point prev_Total_Annotation_Start_Position = new Point(5555, 5555);
	          Point total_Annotation_End_Position = new Point(0, 0);
	          int current_X_End_Point = (int)(m_iMouse_X_Position / this.xResizeFactor);
	          int current_Y_Start_Point = (int)(m_iMouse_Y_Position / this.yResizeFactor);

	          for (int iIndex = 0; iIndex < this.ng_Annotations.m_Number_Of_Annotations_Selected; iIndex++)
	          {
	            BaseAnnotations anot = (BaseAnnotations)this.ng_Annotations.m_currently_selected_annotations.elementAt(iIndex);
	            if (anot.x_endPoint < prev_Total_Annotation_Start_Position.x) {
	              prev_Total_Annotation_Start_Position.x = anot.x_endPoint;
	            }
	            if (anot.x_startPoint < prev_Total_Annotation_Start_Position.x) {
	              prev_Total_Annotation_Start_Position.x = anot.x_startPoint;
	            }

	            if (anot.x_endPoint > total_Annotation_End_Position.x) {
	              total_Annotation_End_Position.x = anot.x_endPoint;
	            }
	            if (anot.x_startPoint > total_Annotation_End_Position.x) {
	              total_Annotation_End_Position.x = anot.x_startPoint;
	            }

	            if (anot.y_endPoint < prev_Total_Annotation_Start_Position.y) {
	              prev_Total_Annotation_Start_Position.y = anot.y_endPoint;
	            }
	            if (anot.y_startPoint < prev_Total_Annotation_Start_Position.y) {
	              prev_Total_Annotation_Start_Position.y = anot.y_startPoint;
	            }

	            if (anot.y_endPoint > total_Annotation_End_Position.y) {
	              total_Annotation_End_Position.y = anot.y_endPoint;
	            }
	            if (anot.y_startPoint > total_Annotation_End_Position.y) {
	              total_Annotation_End_Position.y = anot.y_startPoint;
	            }
	          }

	          // On the first drag the thresholds are set: the grab offset from the box's left and
	          // top, and the pointer position at which the box's right and bottom reach the edge.
	          // With a 1000-unit image, a box from 100 to 300 and a press at 150, the left offset
	          // is 50 and the right threshold is 850.
	          if (this.m_is_first_drag)
	          {
	            this.m_is_first_drag = false;
	            this.m_drag_x_startpoint = ((int)(this.m_iMouse_Pressed_X_Position / this.xResizeFactor) - prev_Total_Annotation_Start_Position.x);

	            this.m_drag_x_endpoint = ((int)(this.imageDimension.width / this.xResizeFactor) - (total_Annotation_End_Position.x - (int)(this.m_iMouse_Pressed_X_Position / this.xResizeFactor)));

	            this.m_drag_y_startpoint = ((int)(this.m_iMouse_Pressed_Y_Position / this.yResizeFactor) - prev_Total_Annotation_Start_Position.y);

	            this.m_drag_y_endpoint = ((int)(this.imageDimension.height / this.yResizeFactor) - (total_Annotation_End_Position.y - (int)(this.m_iMouse_Pressed_Y_Position / this.yResizeFactor)));
	          }

	          boolean previousLeft = this.m_is_On_Boundary_Left;
	          boolean previousTop = this.m_is_On_Boundary_Top;
	          boolean previousRight = this.m_is_On_Boundary_Right;
	          boolean previousBottom = this.m_is_On_Boundary_Bottom;
	          // checkBounds receives only the increment since the last event and clamps it; it may
	          // set the boundary flags for the next event.
	          Point correctedMovements = checkBounds(prev_Total_Annotation_Start_Position, total_Annotation_End_Position, _last_x_movement - this.m_last_x_movement, _last_y_movement - this.m_last_y_movement);
	          // while the selection sits on an image edge, hold it there until the mouse comes back past the grab offset
	          if (previousLeft)
	            if (current_X_End_Point <= this.m_drag_x_startpoint)
	            {
	              correctedMovements.x = (-prev_Total_Annotation_Start_Position.x);
	            }
	            else
	            {
	              correctedMovements.x = (current_X_End_Point - this.m_drag_x_startpoint);
	              this.m_is_On_Boundary_Left = false;
	            }
	          if (previousTop) {
	            if (current_Y_Start_Point <= this.m_drag_y_startpoint)
	            {
	              correctedMovements.y = (-prev_Total_Annotation_Start_Position.y);
	            }
	            else
	            {
	              correctedMovements.y = (current_Y_Start_Point - this.m_drag_y_startpoint);
	              this.m_is_On_Boundary_Top = false;
	            }
	          }
	          if (previousRight) {
	            if (current_X_End_Point >= this.m_drag_x_endpoint)
	            {
	              correctedMovements.x = ((int)(this.imageDimension.width / this.xResizeFactor) - total_Annotation_End_Position.x);
	            }
	            else
	            {
	              correctedMovements.x = (current_X_End_Point - this.m_drag_x_endpoint);
	              this.m_is_On_Boundary_Right = false;
	            }
	          }
	          if (previousBottom) {
	            if (current_Y_Start_Point >= this.m_drag_y_endpoint)
	            {
	              correctedMovements.y = ((int)(this.imageDimension.height / this.yResizeFactor) - total_Annotation_End_Position.y);
	            }
	            else
	            {
	              correctedMovements.y = (current_Y_Start_Point - this.m_drag_y_endpoint);
	              this.m_is_On_Boundary_Bottom = false;
	            }
	          }
	          // A zero correction moves nothing.
	          if ((correctedMovements.x != 0) || (correctedMovements.y != 0)) {
	            for (int iIndex = 0; iIndex < this.ng_Annotations.m_Number_Of_Annotations_Selected; iIndex++) {
	              BaseAnnotations anot = (BaseAnnotations)this.ng_Annotations.m_currently_selected_annotations.elementAt(iIndex);
	              // Each selected annotation moves by the same correction, and the returned
	              // annotation is refreshed at the current view.
	              this.m_RectangleAnnotations.moveAnnotation(anot, correctedMovements.x, correctedMovements.y, anot.x_startPoint, anot.x_endPoint, anot.y_startPoint, anot.y_endPoint, (int)(this.imageDimension.width / this.xResizeFactor), (int)(this.imageDimension.height / this.yResizeFactor)).setAnnotationAttributes(this.xResizeFactor, this.yResizeFactor, this.imageDimension.width, this.imageDimension.height, this.gdiFactor);
	            }
	          }
	        }
	        else
	        {
	          // Image stamps are not resized by dragging.
	          if ((this.m_Currently_Selected_Annotation instanceof FreetextAnnotation) && ((FreetextAnnotation)this.m_Currently_Selected_Annotation).isImageStamp)
	          {
	            return;
	          }
	          // The resize uses the total movement against the press-time bounds, with the side
	          // code from getAnnotationForResize.
	          this.m_Currently_Selected_Annotation = this.m_RectangleAnnotations.resizeAnnotation(this.m_Currently_Selected_Annotation, _last_x_movement, _last_y_movement, this.m_iSelected_Annotation_Initial_X_StartPoint, this.m_iSelected_Annotation_Initial_X_EndPoint, this.m_iSelected_Annotation_Initial_Y_StartPoint, this.m_iSelected_Annotation_Initial_Y_EndPoint, this.m_iCurrent_Resize_Side, (int)(this.imageDimension.width / this.xResizeFactor), (int)(this.imageDimension.height / this.yResizeFactor));
	        }

	        this.m_last_x_movement = _last_x_movement;
	        this.m_last_y_movement = _last_y_movement;
	      }
	      this.m_Currently_Selected_Annotation.setAnnotationAttributes(this.xResizeFactor, this.yResizeFactor, this.imageDimension.width, this.imageDimension.height, this.gdiFactor);
	    }
	  }

	private void mouseEntered(UIEvent event)
	  {
	  }

	private void mouseExited(UIEvent event)
	  {
	  }

	private void keyPressed(UIEvent event)
	  {
	    // Key code 127 is the Delete key (VK_DELETE); it deletes the selection.
	    if ((event.keyEvent.getKeyCode() == 127) && (this.m_Is_Annotation_Selected)) {
	      delete();
	    }
	  }

	private void keyReleased(UIEvent event)
	  {
	  }

	private void keyTyped(UIEvent event)
	  {
	    // Runs during freetext or sticky note sessions for non-action keys. It recomputes the box
	    // size from the whole text and ends the session when the box would pass the bottom of the
	    // view or image.
	    if ((this.m_Is_Annotation_Drawing_Selected) && (
	      (this.annotationToBeDrawn == 13) || (this.annotationToBeDrawn == 10)))
	      if (!event.keyEvent.isActionKey())
	      {
	        FontMetrics font_metric = this.freeTextArea.getFontMetrics(this.freeTextArea.getFont());
	        int row_height = font_metric.getHeight() + font_metric.getLeading();
	        this.m_iFreetext_TextArea_Height = this.freeTextArea.getBounds().height;
	        this.m_iFreetext_TextArea_Width = this.freeTextArea.getBounds().width;
	        String text_in_textarea = this.freeTextArea.getText();
	        // On one JVM vendor a typed tab is already in the text. The last character is replaced
	        // by a space and the caret restored; after that, the event's tab becomes a space.
	        if ((event.keyEvent.getKeyChar() == '\t') && (System.getProperty("java.vendor").indexOf("Microsoft") != -1))
	        {
	          String temp = text_in_textarea.substring(0, text_in_textarea.length() - 1);
	          text_in_textarea = temp + " ";
	          int caret_pos = this.freeTextArea.getCaretPosition();
	          this.freeTextArea.setText(text_in_textarea);
	          this.freeTextArea.setCaretPosition(caret_pos);
	        }

	        if (event.keyEvent.getKeyChar() == '\t')
	        {
	          event.keyEvent.setKeyChar(' ');
	        }
	        int i = 0; int j = 0; int k = 0;
	        int text_in_textarea_length = text_in_textarea.length();

	        this.m_enter_count = 0;
	        this.m_final_width = 0;
	        this.m_cur_row_width = 0;
	        // The base height is one row plus 10, so a 16-pixel row gives 26, and each further row
	        // adds 16.
	        this.m_iFreetext_TextArea_Height = (row_height + 10);
	        this.m_iFreetext_TextArea_Width = font_metric.getMaxAdvance();
	        if (text_in_textarea.length() > 0)
	        {
	          for (i = 0; i < text_in_textarea_length; i++) {
	            if (text_in_textarea.charAt(i) == '\n') {
	              j = i + 1;
	              // A newline whose new row would come within 15 pixels of the bottom of the view
	              // or image ends the session and commits the text typed so far.
	              if ((this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.viewArea.height - 15) || (this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.imageDimension.height - 15))
	              {
	                endFreetextSession();

	                this.m_enter_count = 0;

	                return;
	              }

	              // The first newline fixes the width for later rows to the first line's width.
	              if (this.m_enter_count == 0)
	              {
	                this.m_iFreetext_TextArea_Width = (font_metric.stringWidth(text_in_textarea.substring(0, i)) + font_metric.getMaxAdvance());

	                this.m_final_width = (this.m_iFreetext_TextArea_Width - font_metric.getMaxAdvance());
	              }

	              this.m_enter_count += 1;
	              this.m_iFreetext_TextArea_Height += row_height;
	              this.m_cur_row_width = 0;
	            }
	            else if (this.m_enter_count == 0)
	            {
	              // Until the first break, the box widens with the first line plus two maximum
	              // advances. When that plus one more advance passes the view or image width, the
	              // line wraps and its width becomes fixed.
	              this.m_iFreetext_TextArea_Width = (font_metric.stringWidth(text_in_textarea.substring(0, i)) + 2 * font_metric.getMaxAdvance());

	              if ((this.m_iMouse_Pressed_Absolute_X_Position + this.m_iFreetext_TextArea_Width + font_metric.getMaxAdvance() > this.viewArea.width) || (this.m_iMouse_Pressed_Absolute_X_Position + this.m_iFreetext_TextArea_Width + font_metric.getMaxAdvance() > this.imageDimension.width))
	              {
	                if ((this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.viewArea.height - 15) || (this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.imageDimension.height - 15))
	                {
	                  endFreetextSession();

	                  this.m_enter_count = 0;

	                  return;
	                }

	                j = i;
	                this.m_iFreetext_TextArea_Height += row_height;
	                this.m_final_width = (this.m_iFreetext_TextArea_Width - font_metric.getMaxAdvance());

	                this.m_enter_count += 1;
	              }
	            }
	            else
	            {
	              // After the first break, a row wraps at its last space when it has one, and at
	              // the current character otherwise.
	              if (text_in_textarea.charAt(i) == ' ') {
	                k = i + 1;
	              }
	              this.m_cur_row_width = font_metric.stringWidth(text_in_textarea.substring(j, i));

	              if (this.m_cur_row_width > this.m_final_width)
	              {
	                if (k > j) {
	                  j = k;
	                }
	                else {
	                  j = i;
	                }
	                this.m_iFreetext_TextArea_Height += row_height;
	                if ((this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.viewArea.height - 15) || (this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.imageDimension.height - 15))
	                {
	                  endFreetextSession();

	                  this.m_enter_count = 0;

	                  return;
	                }

	              }

	            }

	          }

	          // Each dimension is at least 20 before the bounds are applied.
	          if (this.m_iFreetext_TextArea_Width < 20) {
	            this.m_iFreetext_TextArea_Width = 20;
	          }
	          if (this.m_iFreetext_TextArea_Height < 20) {
	            this.m_iFreetext_TextArea_Height = 20;
	          }
	          this.freeTextArea.setBounds(this.m_iMouse_Pressed_Absolute_X_Position, this.m_iMouse_Pressed_Absolute_Y_Position, this.m_iFreetext_TextArea_Width, this.m_iFreetext_TextArea_Height);
	        }
	      }
	  }

	private void focusGained(UIEvent event)
	  {
	    // Records when focus arrived and whether a TextArea received it.
	    this.m_lTimeTaken = System.currentTimeMillis();
	    if ((event.getSource() instanceof TextArea))
	    {
	      this.m_isTextArea = true;
	    }
	    else
	      this.m_isTextArea = false;
	  }

	private void focusLost(UIEvent event)
	  {
	    this.m_lTimeTaken = (System.currentTimeMillis() - this.m_lTimeTaken);
	    // Losing focus within 100 ms of the text area gaining it pulls focus back. Otherwise an
	    // open freetext or sticky note session is committed.
	    if ((this.m_isTextArea) && (this.m_lTimeTaken < 100L))
	    {
	      this.freeTextArea.requestFocus();
	    } else if ((this.m_Is_Annotation_Drawing_Selected) && (
	      (this.annotationToBeDrawn == 13) || (this.annotationToBeDrawn == 10)))
	      endFreetextSession();
	  }
    
    /**
     * Sets the border thickness of selected freetext without recording undo entries.
     */
    private void changeBorder(int thickness)
    {
        BaseAnnotations annotation;
        for(int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++)
        {
            annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if(annotation instanceof FreetextAnnotation)
                ((FreetextAnnotation)annotation).thickness = thickness;
        }
    }  
    
    /**
     * Changes the background colour of selected freetext with one undo entry each, font colour
     * first and the old colour second, as changeColor does.
     */
    private void changeBackColor(int color)
    {
        BaseAnnotations annotation;
        int numOfAnnotations_2 = 0;
        for(int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++)
        {
            annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if(annotation instanceof FreetextAnnotation)
            {
                m_ColorChangeOperation =             new ColorChangeOperation();            
                m_ColorChangeOperation.setParameters(annotation);                    
                m_ColorChangeOperation.setColorParameters(((FreetextAnnotation)annotation).fontColor, annotation.color);
                // Each record stores its 1-based position among the records of this call, as in
                // the font and thickness paths.
                m_ColorChangeOperation.m_num_Of_Annotations = ++numOfAnnotations_2;
                m_Undo_Operations_Vector.addElement(m_ColorChangeOperation);
                undoEnabled = true;

                ((FreetextAnnotation)annotation).color = color;
                 
                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
            }
        }
    }    

    /**
     * Records one entry per selected freetext or hyperlink, stamps excluded, then sets name, size,
     * weight, italic, underline and strikeout. The counts rise 1, 2, 3 as in changeColor.
     */
    private void changeFont(java.awt.Font font, boolean underlined, boolean strikeOut)
    {
        int weight, italic;
        BaseAnnotations annotation;
        int numOfAnnotations_2 = 0;

        for(int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++)
        {
            annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if(annotation instanceof FreetextAnnotation)
            {
                if(((FreetextAnnotation)annotation).isTextStamp || ((FreetextAnnotation)annotation).isImageStamp)    continue;

                int newFontStyle =                 0;

                // The old style is rebuilt from the stored fields: italic 1 or 255 counts as
                // italic, and weight 700 counts as bold.
                if((((FreetextAnnotation)annotation).weight == 700) && ((((FreetextAnnotation) annotation).italic == 1) || (((FreetextAnnotation) annotation).italic == 255) ) ) newFontStyle = Font.BOLD +Font.ITALIC;

                else if((((FreetextAnnotation) annotation).italic == 1) || (((FreetextAnnotation) annotation).italic == 255)) newFontStyle = Font.ITALIC;

                else if(((FreetextAnnotation)annotation).weight == 700)     newFontStyle = Font.BOLD;

                numOfAnnotations_2 ++;
                Font oldfont = new java.awt.Font(((FreetextAnnotation)annotation).strFontName, newFontStyle, (int) ((FreetextAnnotation)annotation).height);
                m_FontChangeOperation =                 new FontChangeOperation();            
                m_FontChangeOperation.setParameters(annotation);            
                m_FontChangeOperation.setFontParameters(oldfont, ((FreetextAnnotation)annotation).underlined, ((FreetextAnnotation)annotation).strikeOut);
                m_FontChangeOperation.m_num_Of_Annotations = numOfAnnotations_2;            
                m_Undo_Operations_Vector.addElement(m_FontChangeOperation);
                undoEnabled = true;

                if(font.isBold())
                    weight = 700;
                else
                    weight = 400;

                italic = 0;
                if(font.isItalic())    italic = 255;

                String fontName = font.getName();
                int height                 = font.getSize();

                ((FreetextAnnotation)annotation).strFontName = fontName;
                ((FreetextAnnotation)annotation).height = height;
                ((FreetextAnnotation)annotation).weight = weight;
                ((FreetextAnnotation)annotation).italic = italic;
                if(underlined)
                    ((FreetextAnnotation)annotation).underlined = 1;
                else
                    ((FreetextAnnotation)annotation).underlined = 0;

                if(strikeOut)
                    ((FreetextAnnotation)annotation).strikeOut = 1;
                else
                    ((FreetextAnnotation)annotation).strikeOut = 0;

               annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);                
            }
            else if(annotation instanceof HyperlinkAnnotation)
            {
                int newFontStyle =                 0;

                if((((HyperlinkAnnotation)annotation).weight == 700) && ((((HyperlinkAnnotation) annotation).italic == 1) || (((HyperlinkAnnotation) annotation).italic == 255) ) ) newFontStyle = Font.BOLD +Font.ITALIC;

                else if((((HyperlinkAnnotation) annotation).italic == 1) || (((HyperlinkAnnotation) annotation).italic == 255)) newFontStyle = Font.ITALIC;

                else if(((HyperlinkAnnotation)annotation).weight == 700)     newFontStyle = Font.BOLD;

                numOfAnnotations_2 ++;
                Font oldfont = new java.awt.Font(((HyperlinkAnnotation)annotation).strFontName, newFontStyle, (int) ((HyperlinkAnnotation)annotation).height);
                m_FontChangeOperation =                 new FontChangeOperation();            
                m_FontChangeOperation.setParameters(annotation);            
                m_FontChangeOperation.setFontParameters(oldfont, ((HyperlinkAnnotation)annotation).underlined, ((HyperlinkAnnotation)annotation).strikeOut);
                m_FontChangeOperation.m_num_Of_Annotations = numOfAnnotations_2;            
                m_Undo_Operations_Vector.addElement(m_FontChangeOperation);
                undoEnabled = true;

                if(font.isBold())
                    weight = 700;
                else
                    weight = 400;

                italic = 0;
                if(font.isItalic())    italic = 255;

                String fontName = font.getName();
                int height                 = font.getSize();

                ((HyperlinkAnnotation)annotation).strFontName = fontName;
                ((HyperlinkAnnotation)annotation).height = height;
                ((HyperlinkAnnotation)annotation).weight = weight;
                ((HyperlinkAnnotation)annotation).italic = italic;
                if(underlined)
                    ((HyperlinkAnnotation)annotation).underlined = 1;
                else
                    ((HyperlinkAnnotation)annotation).underlined = 0;

                if(strikeOut)
                    ((HyperlinkAnnotation)annotation).strikeOut = 1;
                else
                    ((HyperlinkAnnotation)annotation).strikeOut = 0;

               annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);                

            }
        }
    }

    /**
     * Lines, rectangles, ellipses and freehand record their old thickness. Every selected
     * annotation is refreshed at the current view.
     */
    private void changePenThickness(int thickness)
    {
        BaseAnnotations annotation;
        int oldLineThickness =                 1;            // default
        int numOfAnnotations_2 = 0;

        for(int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++)
        {
            annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(i);

            if(annotation instanceof LineAnnotation)
            {
                oldLineThickness = ((LineAnnotation)annotation).thickness;
                ((LineAnnotation)annotation).thickness = thickness;
            }
            else if(annotation instanceof RectangleAnnotation)
            {
                oldLineThickness = ((RectangleAnnotation)annotation).thickness;
                ((RectangleAnnotation)annotation).thickness = thickness;
            }
            else if(annotation instanceof EllipseAnnotation)
            {
                oldLineThickness = ((EllipseAnnotation)annotation).thickness;
                ((EllipseAnnotation)annotation).thickness = thickness;
            }
            else if(annotation instanceof FreehandAnnotation)
            {
                oldLineThickness = ((FreehandAnnotation)annotation).thickness;
                ((FreehandAnnotation)annotation).thickness = thickness;
            }

            // The counter rises only for the four kinds that take a thickness, so the top entry's
            // count equals the number of entries pushed.
            if(annotation instanceof LineAnnotation || annotation instanceof RectangleAnnotation ||
               annotation instanceof EllipseAnnotation || annotation instanceof FreehandAnnotation)
            {
                numOfAnnotations_2 ++;
                m_LineThicknessChangeOperation =      new LineThicknessChangeOperation();            
                m_LineThicknessChangeOperation.setParameters(annotation);
                m_LineThicknessChangeOperation.setLineThicknessParameters(oldLineThickness);
                m_LineThicknessChangeOperation.m_num_Of_Annotations = numOfAnnotations_2;            
                m_Undo_Operations_Vector.addElement(m_LineThicknessChangeOperation);
                undoEnabled = true;
            }
            annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        }
    }

    /**
     * Clamps a move so the group's box (first argument its top-left, second its bottom-right, both
     * in image units) stays between 0 and the image extent, and flags the edge it hit. A box
     * ending at 980 in a 1000-unit image moving by +30 gets +20 and sets the right flag.
     */
    private final Point checkBounds(Point mouse_pressed_point, Point mouse_dragged_point, int dist_moved, int dist_moved_Y)
    {
       
        Point newPoint = new Point(dist_moved, dist_moved_Y);
        if(newPoint.x >= 0)
        {
            if( (mouse_dragged_point.x + newPoint.x) > (int)(imageDimension.width/xResizeFactor) )
            {
                // out of image's width
                newPoint.x = (int)(imageDimension.width/xResizeFactor) - mouse_dragged_point.x;
                m_is_On_Boundary_Right = true;
            }
            
        }
        else            // newPoint.x < 0
        {
            if((mouse_pressed_point.x + newPoint.x) < 0)
            {
                // out of image's width
                newPoint.x = -mouse_pressed_point.x;
                m_is_On_Boundary_Left = true;
                
            }
        }
        if(newPoint.y >= 0)
        {
            if((mouse_dragged_point.y + newPoint.y) > (int)(imageDimension.height/yResizeFactor))
            {
                // out of image's height
                 newPoint.y = (int)(imageDimension.height/yResizeFactor) - mouse_dragged_point.y;
                 m_is_On_Boundary_Bottom = true;
            }
        }
        else     // newPoint.y < 0
        {
            if((mouse_pressed_point.y + newPoint.y) < 0)
            {
                // out of image's height
                newPoint.y = -mouse_pressed_point.y;
                m_is_On_Boundary_Top = true;
            }
        }
        return(newPoint);
    }
    
   /**
    * Sets the common fields: time order, date from the model, sensitivity 1, group
    * ("ZONESONLYGROUP" for zones), login user and "VM" rights. When a caller runs it after a shape
    * setter that wrote group and rights, the values written here are the ones that remain.
    */
   private void setCBaseAnnotationAttributes(BaseAnnotations baseAnnotation)
    {
        baseAnnotation.strTimeOrder =                 getSystemTime();
        baseAnnotation.m_Date =                     ng_Annotations.getDate(baseAnnotation.strTimeOrder);
        baseAnnotation.mouseSensitivity =             1;    
        if(!m_isZoneDrawingEnabled)
            baseAnnotation.StrAnnotGID =             ng_Annotations.getCurrentAnnotationGroupName();
        else
            baseAnnotation.StrAnnotGID =             "ZONESONLYGROUP";
        baseAnnotation.strUserID =                     m_LoginUserID;
        baseAnnotation.strRights =                     "VM";
    }    
    
    /**
     * The line starts at the press point and ends at the given point, both in image units. Tools 1
     * to 5 choose colour, thickness, style and arrows, with style numbers matching setColor's
     * mapping.
     */
    private void setCLineAttributes(LineAnnotation line, int dist_moved, int dist_moved_Y)
    {
        line.x_startPoint =                         (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
        line.y_startPoint =                         (int)(m_iMouse_Pressed_Y_Position/yResizeFactor);
        line.x_endPoint =                             (int)(dist_moved/xResizeFactor);
        line.y_endPoint =                             (int)(dist_moved_Y/yResizeFactor);

        if((annotationToBeDrawn == 1))
        {
            line.color =                             m_iCurrent_Drawing_Color_Solid_Line;
            line.thickness =                         m_iCurrent_Drawing_Thickness_Solid_Line;
            line.style =                             0;
            line.arrows =                             0;
        }
        else if((annotationToBeDrawn == 2))
        {
            line.color =                             m_iCurrent_Drawing_Color_Dashed_Line;
            line.thickness =                         m_iCurrent_Drawing_Thickness_Dashed_Line;
            line.style =                             1;
            line.arrows =                             0;
        }
        else if((annotationToBeDrawn == 3))
        {
            line.color =                             m_iCurrent_Drawing_Color_LArrow_Line;
            line.thickness =                         m_iCurrent_Drawing_Thickness_LArrow_Line;
            line.style =                             2;
            line.arrows =                             1;
        }
        else if((annotationToBeDrawn == 4))
        {
            line.color =                             m_iCurrent_Drawing_Color_TArrow_Line;
            line.thickness =                         m_iCurrent_Drawing_Thickness_TArrow_Line;
            line.style =                             3;
            line.arrows =                             2;
        }

        else if((annotationToBeDrawn == 5))
        {
            line.color =                             m_iCurrent_Drawing_Color_DArrow_Line;
            line.thickness =                         m_iCurrent_Drawing_Thickness_DArrow_Line;
            line.style =                             4;
            line.arrows =                             3;
        }

        line.setAnnotationAttributes(xResizeFactor,
                                yResizeFactor,
                                imageDimension.width,
                                imageDimension.height,
                                gdiFactor);
    }
    
    /**
     * Zone mode ignores the given point and uses drawZone's rectangle with no fill, then reports
     * it as type 1 with the created flag true.
     */
    private void setCRectangleAttributes(RectangleAnnotation rectangle, int dist_moved, int dist_moved_Y)
    {
        if(m_isZoneDrawingEnabled)
        {
            rectangle.x_startPoint =                 (int)( m_iZone_X_Initial /xResizeFactor);
            rectangle.y_startPoint =                 (int)( m_iZone_Y_Initial /yResizeFactor);
            rectangle.x_endPoint =                     (int)( m_iZone_X_Final/xResizeFactor);
            rectangle.y_endPoint =                     (int)( m_iZone_Y_Final/yResizeFactor);        
            rectangle.thickness =                     m_iZoneThickness;
            rectangle.color =                         m_iZoneColor;
            rectangle.filled =                         false;
            rectangle.fillColor =                     0;
            rectangle.m_Is_Zone =                     true;
            rectangle.m_iZone_ID =                     m_iZoneID;
            rectangle.m_Is_MutableZone =             m_isMutable;
            
            // inform the listener
            m_DialogInterface.extractZoneModified(1, m_iZone_X_Initial, m_iZone_Y_Initial, m_iZone_X_Final, m_iZone_Y_Final, true, m_iZoneID);
        }
        else
        {
            // set the appropriate parameters
            rectangle.x_startPoint =                     (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
            rectangle.y_startPoint =                     (int)(m_iMouse_Pressed_Y_Position/yResizeFactor); 
            rectangle.x_endPoint =                         (int)(dist_moved/xResizeFactor);
            rectangle.y_endPoint =                         (int)(dist_moved_Y/yResizeFactor);
            rectangle.thickness =                         m_iCurrent_Drawing_Thickness_Rectangle;
            
            if(annotationToBeDrawn == 6)
            {
                rectangle.color =                     m_iCurrent_Drawing_Color_Hollow_Rectangle;
                rectangle.filled =                     false;
                rectangle.fillColor =                 0;
            }
            else
            {
                rectangle.filled =                     true;
                rectangle.color =                     m_iCurrent_Drawing_Color_Filled_Rectangle;
                rectangle.fillColor =                 m_iCurrent_Drawing_Color_Filled_Rectangle;
            }
            
        }
        rectangle.setAnnotationAttributes(xResizeFactor,
                                yResizeFactor,
                                imageDimension.width,
                                imageDimension.height,
                                gdiFactor);
    }
    
    /**
     * Freehand bounds come from the press point and the given point. The actual points are kept in
     * m_Points by the callers.
     */
    private void setCFreehandAttributes(FreehandAnnotation freehand, int dist_moved, int dist_moved_Y)
    {
        freehand.x_startPoint =                     (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
        freehand.y_startPoint =                     (int)(m_iMouse_Pressed_Y_Position/yResizeFactor); 
        freehand.x_endPoint =                         (int)(dist_moved/xResizeFactor);
        freehand.y_endPoint =                         (int)(dist_moved_Y/yResizeFactor);
        freehand.color =                             m_iCurrent_Drawing_Color_Freehand;
        freehand.thickness =                         m_iCurrent_Drawing_Thickness_Freehand;
        freehand.setAnnotationAttributes(xResizeFactor,
                                yResizeFactor,
                                imageDimension.width,
                                imageDimension.height,
                                gdiFactor);
    }
    
    /**
     * The start comes from the freetext start point, not the press. The name and URL are kept for
     * the getters.
     */
    private void setCHyperlinkAttributes(HyperlinkAnnotation hyperlink, int dist_moved, int dist_moved_Y)
    {
        // set the appropriate parameters
        hyperlink.x_startPoint =                (int)(m_iFreetext_Starting_X_Point/xResizeFactor);
        hyperlink.y_startPoint =                (int)(m_iFreetext_Starting_Y_Point/yResizeFactor);
        hyperlink.x_endPoint =                     (int)(dist_moved/xResizeFactor);
        hyperlink.y_endPoint =                     (int)(dist_moved_Y/yResizeFactor);

        m_sHyperlinkName =            hyperlink.m_sHyperlinkName;
        m_sHyperlinkURL =            hyperlink.m_sHyperlinkURL;
        
          
    }
    
    /**
     * Ellipses use the same scheme as rectangles: tool 8 is hollow with fill 0, tool 9 is filled
     * with its default colour.
     */
    private void setCEllipseAttributes(EllipseAnnotation ellipse, int dist_moved, int dist_moved_Y)
    {
        ellipse.x_startPoint =                     (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
        ellipse.y_startPoint =                     (int)(m_iMouse_Pressed_Y_Position/yResizeFactor); 
        ellipse.x_endPoint =                         (int)(dist_moved/xResizeFactor);
        ellipse.y_endPoint =                         (int)(dist_moved_Y/yResizeFactor);

        ellipse.thickness =                         m_iCurrent_Drawing_Thickness_Ellipse;
        ellipse.StrAnnotGID =                        ng_Annotations.getCurrentAnnotationGroupName();
        ellipse.strRights =                         ng_Annotations.getCurrentAnnotationGroupLoginRights();

        if(annotationToBeDrawn == 8)
        {
            ellipse.color =                         m_iCurrent_Drawing_Color_Hollow_Ellipse;
            ellipse.filled =                         false;
            ellipse.fillColor =                     0;
        }
        else
        {
            ellipse.color =                         m_iCurrent_Drawing_Color_Filled_Ellipse;
            ellipse.filled =                         true;
            ellipse.fillColor =                     m_iCurrent_Drawing_Color_Filled_Ellipse;
        }
        ellipse.setAnnotationAttributes(xResizeFactor,
                                yResizeFactor,
                                imageDimension.width,
                                imageDimension.height,
                                gdiFactor);
    }
    
    /**
     * Wipeouts take the wipeout default colour and the current group's name and rights.
     */
    private void setCWipeOutAttributes(WipeoutAnnotation wipeout, int dist_moved, int dist_moved_Y)
    {
        wipeout.x_startPoint =                     (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
        wipeout.y_startPoint =                     (int)(m_iMouse_Pressed_Y_Position/yResizeFactor); 
        wipeout.x_endPoint =                         (int)(dist_moved/xResizeFactor);
        wipeout.y_endPoint =                         (int)(dist_moved_Y/yResizeFactor);
        wipeout.color =                             m_iCurrent_Drawing_Color_Wipeout;
        wipeout.StrAnnotGID =                         ng_Annotations.getCurrentAnnotationGroupName();
        wipeout.strRights =                            ng_Annotations.getCurrentAnnotationGroupLoginRights();

        wipeout.setAnnotationAttributes(xResizeFactor,
                                yResizeFactor,
                                imageDimension.width,
                                imageDimension.height,
                                gdiFactor);
    }
    
    /**
     * Highlights are normalized through convertToRectangle and kept at least 2 by 2 units. Zone
     * mode reports the rectangle as type 2.
     */
    private void setCHighLightAttributes(HighLightAnnotation highlight, int dist_moved, int dist_moved_Y)
    {
        Rectangle newRect = null;
        if(m_isZoneDrawingEnabled)
        {
            newRect = BaseAnnotations.convertToRectangle(    (int)(m_iZone_X_Initial /xResizeFactor), 
                                                            (int)(m_iZone_Y_Initial /yResizeFactor), 
                                                            (int)(m_iZone_X_Final/xResizeFactor), 
                                                            (int)(m_iZone_Y_Final/yResizeFactor));
            
            highlight.color = m_iZoneColor;
            highlight.m_Is_Zone = true;
            highlight.m_iZone_ID = m_iZoneID;
            highlight.m_Is_MutableZone = m_isMutable;
            
            // inform the listener
            m_DialogInterface.extractZoneModified(2, m_iZone_X_Initial, m_iZone_Y_Initial, m_iZone_X_Final, m_iZone_Y_Final, true, m_iZoneID);
        }
        else
        {
            newRect = BaseAnnotations.convertToRectangle(    (int)(m_iMouse_Pressed_X_Position/xResizeFactor), 
                                                            (int)(m_iMouse_Pressed_Y_Position/yResizeFactor), 
                                                            (int)(dist_moved/xResizeFactor), 
                                                            (int)(dist_moved_Y/yResizeFactor));
        }
        // Makes a click without a drag still produce a visible highlight.
        if(newRect.width < 2)        newRect.width = 2;
        if(newRect.height < 2)     newRect.height = 2;
        highlight.x_startPoint =             newRect.x;
        highlight.y_startPoint =             newRect.y;
        highlight.x_endPoint =             newRect.x + newRect.width;
        highlight.y_endPoint =             newRect.y + newRect.height;
        if(!m_isZoneDrawingEnabled)
        {
            highlight.color =                 m_iCurrent_Drawing_Color_HighLighter;
            highlight.StrAnnotGID =         ng_Annotations.getCurrentAnnotationGroupName();
            highlight.strRights =             ng_Annotations.getCurrentAnnotationGroupLoginRights();
        }
        
        highlight.setAnnotationAttributes(xResizeFactor,
                                yResizeFactor,
                                imageDimension.width,
                                imageDimension.height,
                                gdiFactor);
    }

    // SET ALL FREETEXT RELATED ANNOTATION FIELDS
    private void setCFreetextAttributes(FreetextAnnotation m_freetext, int x2, int y2) {
        // The start comes from the session start and the end from the given pixel point, both
        // divided by the resize factors. New sticky notes use BackColor and the sticky text
        // colour; edited ones keep the text area's colours.
        m_freetext.x_startPoint = (int) (m_iFreetext_Starting_X_Point / xResizeFactor);
        m_freetext.y_startPoint = (int) (m_iFreetext_Starting_Y_Point / yResizeFactor);
        m_freetext.x_endPoint = (int) (x2 / xResizeFactor);
        m_freetext.y_endPoint = (int) (y2 / yResizeFactor);
        if (m_isStickyNote) {
            if (!m_is_Text_Editing) {
                m_freetext.color = BackColor.getRGB();// if its being
                // drawn
                m_freetext.fontColor = m_iCurrent_Drawing_Color_StickyNote;
                m_freetext.thickness = m_iBorder;
            } else {
                m_freetext.color = freeTextArea.getBackground().getRGB();
                m_freetext.fontColor = freeTextArea.getForeground().getRGB();
                m_freetext.thickness = m_iStickynoteBorder;
            }

        } else {
            if (!m_is_Text_Editing)
                m_freetext.fontColor = m_iCurrent_Drawing_Color_Freetext;
            else
                m_freetext.fontColor = m_color_for_freetext;
        }
        m_freetext.strFontName = freeTextArea.getFont().getName();
        // New text takes the height of its kind's default font, while edited text keeps its
        // original height.
        if (!m_is_Text_Editing) {
            if (m_freetext.m_Notes_Image != null) {
                m_freetext.height = (long) font_AttachNote.getSize();
            } else {
                if (m_freetext.isStickyNote)
                    m_freetext.height = (long) font_StickyNote.getSize();
                else
                    m_freetext.height = (long) font_FreeText.getSize();
            }
        } else {
            m_freetext.height = m_iFontHeight;
        }
        if (freeTextArea.getFont().isBold())
            m_freetext.weight = 700;
        else
            m_freetext.weight = 400;
        if (freeTextArea.getFont().isItalic())
            m_freetext.italic = 0xFF;
        else
            m_freetext.italic = 0;

        if (m_freetext.isStickyNote)
            m_freetext.underlined = m_isFontUnderlined_StickyNote;
        else
            m_freetext.underlined = m_isFontUnderlined_FreeText;

        if (m_freetext.isStickyNote)
            m_freetext.strikeOut = m_isFontStruckOut_StickyNote;
        else
            m_freetext.strikeOut = m_isFontStruckOut_FreeText;
        // Counts up from the current value (normally 1) once per newline.
        for (int i = 0; i < m_sCurrent_Anntation_Text.length(); i++) {
            if (m_sCurrent_Anntation_Text.charAt(i) == '\n')
                m_iCurrent_Annotation_Freetext_Lines++;
        }

        m_freetext.textString = m_sCurrent_Anntation_Text;
        m_freetext.linesOfText = m_iCurrent_Annotation_Freetext_Lines;
        m_freetext.strLine = m_sCurrent_Anntation_Text.replace('\n', (char) 300);
        m_freetext.stampType = 0;
        m_freetext.StrAnnotGID = ng_Annotations.getCurrentAnnotationGroupName();
        m_freetext.strRights = ng_Annotations.getCurrentAnnotationGroupLoginRights();
    }

    /**
     * Hit-tests the selection's resize handles at a pixel point and sets the matching cursor.
     * Returns 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S, 7 SW, 8 W, or 0. Stamps and notes return 0.
     */
    private int getAnnotationForResize(int x, int y) {

        if (m_Currently_Selected_Annotation != null) {

            if (m_Currently_Selected_Annotation instanceof FreetextAnnotation
                    && (((FreetextAnnotation) m_Currently_Selected_Annotation).isTextStamp
                    || ((FreetextAnnotation) m_Currently_Selected_Annotation).isImageStamp
                    || ((FreetextAnnotation) m_Currently_Selected_Annotation).m_Notes_Image != null)) {
                return 0;
            } else if (!(m_Currently_Selected_Annotation instanceof LineAnnotation)) {
                int i_Base_Anootation_Border = 0;
                if (m_Currently_Selected_Annotation instanceof EllipseAnnotation) {
                    i_Base_Anootation_Border = ((EllipseAnnotation) m_Currently_Selected_Annotation).thickness;
                } else if (m_Currently_Selected_Annotation instanceof RectangleAnnotation) {
                    i_Base_Anootation_Border = ((RectangleAnnotation) m_Currently_Selected_Annotation).thickness;
                }
                // Handle band width: the border scaled by gdiFactor, halved (at least 1), plus 3.
                // Thickness 3 gives 1 + 3 = 4 pixels, and thickness 8 gives 4 + 3 = 7.
                int i_thickness_Difference = (((int) ((i_Base_Anootation_Border * gdiFactor) + 0.5f)));
                int i_Area_For_Resizing = (i_thickness_Difference <= 1) ? 1 : (i_thickness_Difference / 2);
                i_Area_For_Resizing = i_Area_For_Resizing + 3;

                // The bands lie just outside the box in pixels. Corners are tested first, so they
                // win where an edge band overlaps them.
                int x_Start = (int) (m_Currently_Selected_Annotation.x_startPoint * xResizeFactor);
                int x_End = (int) (m_Currently_Selected_Annotation.x_endPoint * xResizeFactor);
                int y_Start = (int) (m_Currently_Selected_Annotation.y_startPoint * yResizeFactor);
                int y_End = (int) (m_Currently_Selected_Annotation.y_endPoint * yResizeFactor);

                // north-west
                if (x >= (x_Start - i_Area_For_Resizing) && x <= x_Start && y >= (y_Start - i_Area_For_Resizing)
                        && y <= y_Start) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_NW_Resize_Cursor;
                    return 1;
                }
                // south-west
                else if (x >= (x_Start - i_Area_For_Resizing) && x <= x_Start && y >= y_End && y <= (y_End + i_Area_For_Resizing)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_SW_Resize_Cursor;
                    return 7;
                }
                // north-east
                else if (x >= x_End && x <= (x_End + i_Area_For_Resizing) && y >= (y_Start - i_Area_For_Resizing)
                        && y <= y_Start) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_NE_Resize_Cursor;
                    return 3;
                }
                // south-east
                else if (x >= x_End && x <= (x_End + i_Area_For_Resizing) && y >= y_End && y <= (y_End + i_Area_For_Resizing)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_SE_Resize_Cursor;
                    return 5;
                }
                // north
                else if (x >= (x_Start - i_Area_For_Resizing) && x <= (x_End + i_Area_For_Resizing)
                        && y >= (y_Start - i_Area_For_Resizing) && y <= y_Start) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_N_Resize_Cursor;
                    return 2;
                }
                // south
                else if (x >= (x_Start - i_Area_For_Resizing) && x <= (x_End + i_Area_For_Resizing) && y >= y_End
                        && y <= (y_End + i_Area_For_Resizing)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_N_Resize_Cursor;
                    return 6;
                }
                // west
                else if (x >= (x_Start - i_Area_For_Resizing) && x <= x_Start && y >= (y_Start - i_Area_For_Resizing)
                        && y <= (y_End + i_Area_For_Resizing)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_E_Resize_Cursor;
                    return 8;
                }
                // east
                else if (x >= x_End && x <= (x_End + i_Area_For_Resizing) && y >= (y_Start - i_Area_For_Resizing)
                        && y <= (y_End + i_Area_For_Resizing)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_E_Resize_Cursor;
                    return 4;
                } else {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
                    return 0;
                }
            } else {
                // line start point
                if (x >= ((int) (m_Currently_Selected_Annotation.x_startPoint * xResizeFactor)) - 3
                        && x <= ((int) (m_Currently_Selected_Annotation.x_startPoint * xResizeFactor)) + 2
                        && y >= ((int) (m_Currently_Selected_Annotation.y_startPoint * yResizeFactor)) - 3
                        && y <= ((int) (m_Currently_Selected_Annotation.y_startPoint * yResizeFactor)) + 2) {
                    // A line has two handles, each a box from 3 pixels before to 2 pixels after
                    // its endpoint: 1 is the start and 5 is the end.
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_N_Resize_Cursor;
                    return 1;
                }
                // line end point
                else if (x >= ((int) (m_Currently_Selected_Annotation.x_endPoint * xResizeFactor)) - 3
                        && x <= ((int) (m_Currently_Selected_Annotation.x_endPoint * xResizeFactor)) + 2
                        && y >= ((int) (m_Currently_Selected_Annotation.y_endPoint * yResizeFactor)) - 3
                        && y <= ((int) (m_Currently_Selected_Annotation.y_endPoint * yResizeFactor)) + 2) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_N_Resize_Cursor;
                    return 5;
                }
            }
        }

        return 0;
    }

    /**
     * Returns true and shows the move cursor when the point is on a selected annotation: near a
     * line, or inside the box of anything else.
     */
    private boolean isMoveSelected(int x, int y) {
        BaseAnnotations m_Temp_Base_Anno;
        for (int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++) {
            m_Temp_Base_Anno = (BaseAnnotations) ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if (m_Temp_Base_Anno instanceof LineAnnotation) {
                // For lines: if the x ends are within 2 units, the test is the distance to x and
                // whether y lies between the ends (a product of differences of at most 0).
                // Near-horizontal lines are tested the same way. Otherwise the point must be
                // within 2 pixels of the line along x or y and strictly between the ends in x.
                double x1 = m_Temp_Base_Anno.x_endPoint * xResizeFactor;
                double y1 = m_Temp_Base_Anno.y_startPoint * yResizeFactor;
                double xInter1 = (m_Temp_Base_Anno.y_startPoint * yResizeFactor - y)
                        * (m_Temp_Base_Anno.y_endPoint * yResizeFactor - y);
                double yInter1 = (m_Temp_Base_Anno.x_endPoint * xResizeFactor - x)
                        * (m_Temp_Base_Anno.x_startPoint * xResizeFactor - x);
                if (Math.abs(m_Temp_Base_Anno.x_startPoint - m_Temp_Base_Anno.x_endPoint) <= 2
                        && (Math.abs(x - x1) <= 2 & xInter1 <= 0)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Move_Cursor;
                    return m_Is_Annotation_Move_Selected = true;
                } else if (Math.abs(m_Temp_Base_Anno.y_startPoint - m_Temp_Base_Anno.y_endPoint) <= 2
                        && ((Math.abs(y - y1) <= 2) & (yInter1 <= 0))) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Move_Cursor;
                    return m_Is_Annotation_Move_Selected = true;
                } else {
                    double slope = ((m_Temp_Base_Anno.x_startPoint * xResizeFactor - m_Temp_Base_Anno.x_endPoint
                            * xResizeFactor) / (m_Temp_Base_Anno.y_startPoint * yResizeFactor - m_Temp_Base_Anno.y_endPoint
                            * yResizeFactor));
                    double slope_Inverse = 1 / slope;
                    double x2 = (slope * (y - m_Temp_Base_Anno.y_endPoint * yResizeFactor));
                    double y2 = (slope_Inverse * (x - m_Temp_Base_Anno.x_endPoint * xResizeFactor));
                    x2 = x2 + m_Temp_Base_Anno.x_endPoint * xResizeFactor;
                    y2 = y2 + m_Temp_Base_Anno.y_endPoint * yResizeFactor;
                    if ((Math.abs(x - x2) <= 2 && yInter1 < 0) || (Math.abs(y - y2) <= 2 && yInter1 < 0)) {
                        ng_Annotations.m_CurrentCursor = ng_Annotations.m_Move_Cursor;
                        return m_Is_Annotation_Move_Selected = true;
                    }
                }
            } else if (x >= (int) (m_Temp_Base_Anno.x_startPoint * xResizeFactor)
                    && x <= (int) (m_Temp_Base_Anno.x_endPoint * xResizeFactor)
                    && y >= (int) (m_Temp_Base_Anno.y_startPoint * yResizeFactor)
                    && y <= (int) (m_Temp_Base_Anno.y_endPoint * yResizeFactor)) {
                // The inside test passes only when start is at most end on both axes.
                ng_Annotations.m_CurrentCursor = ng_Annotations.m_Move_Cursor;
                m_Is_Annotation_Move_Selected = true;
                m_Is_Annotation_Resize_Selected = false;
                return true;

            }
        }

        ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
        return m_Is_Annotation_Move_Selected = false;
    }

    /**
     * Builds a timestamp from the local clock with two-digit fields. With m_bDateTime set it gives
     * day-month-year, a space and colon-separated time. Otherwise year, month, day, hour, minute
     * and second are joined by commas, the layout getAnnotationDateTime slices.
     */
    private String getSystemTime() {
        Calendar calendar = Calendar.getInstance();
        Integer iObj;
        String strYear;
        int iYear = calendar.get(Calendar.YEAR);
        iObj = new Integer(iYear);
        strYear = iObj.toString();
        String strMonth = formatInt((calendar.get(Calendar.MONTH)) + 1);
        String strDate = formatInt(calendar.get(Calendar.DATE));
        String strHour = formatInt(calendar.get(Calendar.HOUR_OF_DAY));
        String strMinute = formatInt(calendar.get(Calendar.MINUTE));
        String strSecond = formatInt(calendar.get(Calendar.SECOND));

        if (m_bDateTime) {
            return (new StringBuffer(strDate).append("-").append(strMonth).append("-").append(strYear).append(" ")
                    .append(strHour).append(":").append(strMinute).append(":").append(strSecond)).toString();
        } else {
            return (new StringBuffer(strYear).append(",").append(strMonth).append(",").append(strDate).append(",")
                    .append(strHour).append(",").append(strMinute).append(",").append(strSecond)).toString();
        }

    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private String formatInt(int iInput) {

        String strIncrement = "0";
        String m_strReturn = "";
        Integer iObj = new Integer(iInput);
        if (iInput < 10) {
            m_strReturn = new StringBuffer(strIncrement).append(iObj.toString()).toString();
        } else {
            m_strReturn = iObj.toString();
        }
        return m_strReturn;
    }

    /**
     * Commits the text area as new freetext or a sticky note unless it is empty or holds only
     * newlines (spaces count as content), then resets the session.
     */
    public void endFreetextSession() {

        int m_iCtr = 0;
        boolean m_bIsFreetextAnnotationBlank = true;

        m_sCurrent_Anntation_Text = freeTextArea.getText();
        if (m_sCurrent_Anntation_Text.length() > 0) {
            for (m_iCtr = 0; m_iCtr < m_sCurrent_Anntation_Text.length(); m_iCtr++) {
                if (m_sCurrent_Anntation_Text.charAt(m_iCtr) != '\n') {
                    m_bIsFreetextAnnotationBlank = false;
                    break;
                }
            }
            if (m_bIsFreetextAnnotationBlank == false) {
                FreetextAnnotation m_freetext = new FreetextAnnotation(m_isStickyNote, false, null,
                        ng_Annotations.getZipFilesPath());
                setCBaseAnnotationAttributes(m_freetext);
                if (m_isStickyNote)
                    ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_StickyNotes++;
                else
                    ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Freetexts++;

                setCFreetextAttributes(m_freetext, m_iFreetext_Starting_X_Point + m_iFreetext_TextArea_Width,
                        m_iFreetext_Starting_Y_Point + m_iFreetext_TextArea_Height);

                // These overwrite what setCFreetextAttributes chose with the pre-edit values,
                // which are 0 outside an edit.
                m_freetext.underlined = m_isFreetextUnderlineBeforeEditing;

                m_freetext.strikeOut = m_isFreetextStrikeoutBeforeEditing;

                ng_Annotations.addAnnotation(m_freetext);
                ng_Annotations.setAnnotationsVector();
                m_NewOperation = new NewOperation();
                // Editing keeps the original timestamp and author and gives the entry count 2,
                // pairing it with the DeleteOperation recorded on the double click.
                if (m_is_Text_Editing) {
                    m_freetext.strTimeOrder = m_sFreetext_Editing_TimeOrder;
                    m_freetext.strUserID = m_sFreetext_LoginUserIDBeforeEditing;
                    m_NewOperation.m_num_Of_Annotations = 2;

                }
                m_NewOperation.setParameters(m_freetext);
                m_Undo_Operations_Vector.addElement(m_NewOperation);
                undoEnabled = true;
                m_is_Text_Editing = false;
                m_freetext.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height,
                        gdiFactor);
            }
        }
        // The reset runs whether or not anything was committed; the text area is hidden and given
        // zero size.
        freeTextArea.setText("");
        m_Is_Annotation_Drawing_Selected = false;
        m_iCurrent_Annotation_Freetext_Lines = 1;
        annotationToBeDrawn = 0;
        ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
        freeTextArea.setVisible(false);
        freeTextArea.setBounds(0, 0, 0, 0);
        m_Is_Freetext_TextArea_Showing = false;
        m_Is_Freetext_TextArea_Width_Fixed = false;
        m_Is_Freetext_TextArea_Height_Fixed = false;
        m_Is_Freetext_TextArea_First_Time_Return_Pressed = false;
        m_iFreetext_TextArea_Width = 20;
        m_iFreetext_TextArea_Height = 20;
        m_iFreetext_TextArea_No_Pixels_Per_Line = 0;
        m_sFreetext_TextArea_Current_Line_String = "";

        m_isFreetextUnderlineBeforeEditing = 0;
        m_isFreetextStrikeoutBeforeEditing = 0;
    }

    /**
     * The buffer holds the annotation itself. It is removed with tempRemoveAnnotation, recorded as
     * one DeleteOperation, and the selection is cleared.
     */
    private void cut() {
        if (m_Currently_Selected_Annotation != null) {
            notePanel.setVisible(false);
            ng_Annotations.m_Annotation_To_Paste = m_Currently_Selected_Annotation;
            ng_Annotations.tempRemoveAnnotation(m_Currently_Selected_Annotation);
            m_DeleteOperation = new DeleteOperation();
            m_DeleteOperation.setParameters(m_Currently_Selected_Annotation);
            m_DeleteOperation.m_num_Of_Annotations = 1;
            m_Undo_Operations_Vector.addElement(m_DeleteOperation);
            undoEnabled = true;
            m_Is_Annotation_Selected = false;
            ng_Annotations.m_currently_selected_annotations.removeAllElements();
            ng_Annotations.m_Number_Of_Annotations_Selected = 0;
            m_Currently_Selected_Annotation = null;
            ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;

        }

    }

    /**
     * Stores a clone, the same as the copy paths in receiveAnnotationEvent and actionPerformed.
     */
    private void copy() {
        if (m_Currently_Selected_Annotation != null) {
            ng_Annotations.m_Annotation_To_Paste = (BaseAnnotations) m_Currently_Selected_Annotation.clone();
        }

    }
/**
 * Creates a new annotation of the buffered kind at the last press point with the same extent. It
 * is clamped into the image, given base attributes, added, recorded and counted.
 */
private void paste() {

		if(ng_Annotations.m_Annotation_To_Paste != null) {
  		if(ng_Annotations.m_Annotation_To_Paste instanceof RectangleAnnotation) {
      	RectangleAnnotation NewRectangle_Annotation = new RectangleAnnotation();
        NewRectangle_Annotation.x_startPoint = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewRectangle_Annotation.y_startPoint = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        // The end is the buffered extent plus the new start: a buffer from 50 to 150 pasted at 400
        // ends at 500.
        NewRectangle_Annotation.x_endPoint   = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewRectangle_Annotation.x_startPoint;
        NewRectangle_Annotation.y_endPoint   = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewRectangle_Annotation.y_startPoint;
				// A negative end pushes the start right by its size and sets the end to 0. Past
				// the far edge, the start shifts back as for stamps.
				if(NewRectangle_Annotation.x_endPoint < 0) {
					NewRectangle_Annotation.x_startPoint -= NewRectangle_Annotation.x_endPoint;
					NewRectangle_Annotation.x_endPoint   = 0;
				}
				if(NewRectangle_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewRectangle_Annotation.x_startPoint -= (NewRectangle_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewRectangle_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewRectangle_Annotation.y_endPoint < 0) {
					NewRectangle_Annotation.y_startPoint -= NewRectangle_Annotation.y_endPoint;
					NewRectangle_Annotation.y_endPoint   = 0;
				}
				if(NewRectangle_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewRectangle_Annotation.y_startPoint -= (NewRectangle_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewRectangle_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewRectangle_Annotation.color             = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewRectangle_Annotation.thickness             = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).thickness;
        NewRectangle_Annotation.filled            = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).filled;
        NewRectangle_Annotation.fillColor         = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).fillColor;

        NewRectangle_Annotation.m_Is_Zone         = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_Zone;	//	Pasted As New Zone If Copied Annotation Was Zone
				// A pasted rectangle gets a zone id one above the counter; the counter itself is
				// not changed.
				NewRectangle_Annotation.m_iZone_ID        = m_iZoneID + 1;
        NewRectangle_Annotation.m_Is_MutableZone  = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_MutableZone;

        NewRectangle_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
				setCBaseAnnotationAttributes(NewRectangle_Annotation);
				if(NewRectangle_Annotation.m_Is_Zone == false) {
        	ng_Annotations.addAnnotation(NewRectangle_Annotation);
				}else {
        	ng_Annotations.addZone(NewRectangle_Annotation);
				}
        ng_Annotations.setAnnotationsVector();

        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewRectangle_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
				if(NewRectangle_Annotation.m_Is_Zone == false) {
		  		ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Rectangles++;
				}
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof FreehandAnnotation) {
      	FreehandAnnotation NewFreehand_Annotation       = new FreehandAnnotation();
      	FreehandAnnotation PasteFreehand_Annotation     = (FreehandAnnotation) ng_Annotations.m_Annotation_To_Paste;
        NewFreehand_Annotation.x_startPoint         = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewFreehand_Annotation.y_startPoint         = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewFreehand_Annotation.x_endPoint           = PasteFreehand_Annotation.x_endPoint - PasteFreehand_Annotation.x_startPoint + NewFreehand_Annotation.x_startPoint;
        NewFreehand_Annotation.y_endPoint           = PasteFreehand_Annotation.y_endPoint - PasteFreehand_Annotation.y_startPoint + NewFreehand_Annotation.y_startPoint;
        if(NewFreehand_Annotation.x_endPoint < 0) {
					NewFreehand_Annotation.x_startPoint -= NewFreehand_Annotation.x_endPoint;
					NewFreehand_Annotation.x_endPoint   = 0;
				}
				if(NewFreehand_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewFreehand_Annotation.x_startPoint -= (NewFreehand_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewFreehand_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewFreehand_Annotation.y_endPoint < 0) {
					NewFreehand_Annotation.y_startPoint -= NewFreehand_Annotation.y_endPoint;
					NewFreehand_Annotation.y_endPoint   = 0;
				}
				if(NewFreehand_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewFreehand_Annotation.y_startPoint -= (NewFreehand_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewFreehand_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewFreehand_Annotation.m_iOrigXStpt         = PasteFreehand_Annotation.m_iOrigXStpt + (NewFreehand_Annotation.x_startPoint - PasteFreehand_Annotation.x_startPoint);
        NewFreehand_Annotation.m_iOrigYStpt         = PasteFreehand_Annotation.m_iOrigYStpt + (NewFreehand_Annotation.y_startPoint - PasteFreehand_Annotation.y_startPoint);
        NewFreehand_Annotation.m_iOrigXEpt          = PasteFreehand_Annotation.m_iOrigXEpt + (NewFreehand_Annotation.x_startPoint - PasteFreehand_Annotation.x_startPoint);
        NewFreehand_Annotation.m_iOrigYEpt          = PasteFreehand_Annotation.m_iOrigYEpt + (NewFreehand_Annotation.y_startPoint - PasteFreehand_Annotation.y_startPoint);

        // The change from the buffered start to the new start moves every point and original
        // point, except (-1, -1) separators.
        int ChgInXCo                              = NewFreehand_Annotation.x_startPoint - PasteFreehand_Annotation.x_startPoint;
        int ChgInYCo                              = NewFreehand_Annotation.y_startPoint - PasteFreehand_Annotation.y_startPoint;

	      for(int i=0; i<PasteFreehand_Annotation.m_noOfFreehandPoints; i++) {
	      	Point NewPoint  = new Point();

         	// (-1, -1) points are kept unshifted
         	if(PasteFreehand_Annotation.m_Points[i].x == -1 &&	PasteFreehand_Annotation.m_Points[i].y == -1) {
            NewPoint.x                              = PasteFreehand_Annotation.m_Points[i].x;
          	NewPoint.y                              = PasteFreehand_Annotation.m_Points[i].y;
         	}else {
            NewPoint.x                              = PasteFreehand_Annotation.m_Points[i].x + ChgInXCo;
          	NewPoint.y                              = PasteFreehand_Annotation.m_Points[i].y + ChgInYCo;
         	}
          NewFreehand_Annotation.m_Points[i]        = NewPoint;

         	Point NewOriginalPoint  = new Point();

         	if(((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).x == -1 && ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).y == -1) {
            NewOriginalPoint.x       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).x;
          	NewOriginalPoint.y       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).y;
         	}else {
            NewOriginalPoint.x       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).x + ChgInXCo;
          	NewOriginalPoint.y       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).y + ChgInYCo;
         	}
          NewFreehand_Annotation.OriginalPoints.addElement(NewOriginalPoint);
        }
        NewFreehand_Annotation.m_noOfFreehandPoints = PasteFreehand_Annotation.m_noOfFreehandPoints;
        NewFreehand_Annotation.color                = PasteFreehand_Annotation.color;
        NewFreehand_Annotation.thickness            = PasteFreehand_Annotation.thickness;
        setCBaseAnnotationAttributes(NewFreehand_Annotation);

        NewFreehand_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        ng_Annotations.addAnnotation(NewFreehand_Annotation);
        ng_Annotations.setAnnotationsVector();

        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewFreehand_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
		  	ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Freehands++;
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof LineAnnotation) {
      	LineAnnotation NewLine_Annotation = new LineAnnotation();
        NewLine_Annotation.x_startPoint   = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewLine_Annotation.y_startPoint   = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewLine_Annotation.x_endPoint     = ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewLine_Annotation.x_startPoint;
        NewLine_Annotation.y_endPoint     = ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewLine_Annotation.y_startPoint;
				if(NewLine_Annotation.x_endPoint < 0) {
					NewLine_Annotation.x_startPoint -= NewLine_Annotation.x_endPoint;
					NewLine_Annotation.x_endPoint   = 0;
				}
				if(NewLine_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewLine_Annotation.x_startPoint -= (NewLine_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewLine_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewLine_Annotation.y_endPoint < 0) {
					NewLine_Annotation.y_startPoint -= NewLine_Annotation.y_endPoint;
					NewLine_Annotation.y_endPoint   = 0;
				}
				if(NewLine_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewLine_Annotation.y_startPoint -= (NewLine_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewLine_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewLine_Annotation.color          = ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewLine_Annotation.thickness          = ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).thickness;
        NewLine_Annotation.arrows         = ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).arrows;
        NewLine_Annotation.style          = ((LineAnnotation) ng_Annotations.m_Annotation_To_Paste).style;
        NewLine_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewLine_Annotation);

        ng_Annotations.addAnnotation(NewLine_Annotation);
        ng_Annotations.setAnnotationsVector();
        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewLine_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Lines++;
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof EllipseAnnotation) {
      	EllipseAnnotation NewEllipse_Annotation = new EllipseAnnotation();
        NewEllipse_Annotation.x_startPoint      = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewEllipse_Annotation.y_startPoint      = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewEllipse_Annotation.x_endPoint        = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewEllipse_Annotation.x_startPoint;
        NewEllipse_Annotation.y_endPoint        = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewEllipse_Annotation.y_startPoint;
				if(NewEllipse_Annotation.x_endPoint < 0) {
					NewEllipse_Annotation.x_startPoint -= NewEllipse_Annotation.x_endPoint;
					NewEllipse_Annotation.x_endPoint   = 0;
				}
				if(NewEllipse_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewEllipse_Annotation.x_startPoint -= (NewEllipse_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewEllipse_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewEllipse_Annotation.y_endPoint < 0) {
					NewEllipse_Annotation.y_startPoint -= NewEllipse_Annotation.y_endPoint;
					NewEllipse_Annotation.y_endPoint   = 0;
				}
				if(NewEllipse_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewEllipse_Annotation.y_startPoint -= (NewEllipse_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewEllipse_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewEllipse_Annotation.color             = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewEllipse_Annotation.thickness             = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).thickness;
        NewEllipse_Annotation.StrAnnotGID       = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).StrAnnotGID;
        NewEllipse_Annotation.strRights         = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).strRights;
        NewEllipse_Annotation.filled            = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).filled;
        NewEllipse_Annotation.fillColor         = ((EllipseAnnotation) ng_Annotations.m_Annotation_To_Paste).fillColor;

        NewEllipse_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewEllipse_Annotation);
        ng_Annotations.addAnnotation(NewEllipse_Annotation);
        ng_Annotations.setAnnotationsVector();
        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewEllipse_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Ellipses++;
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof HighLightAnnotation) {
      	HighLightAnnotation NewHighLight_Annotation = new HighLightAnnotation();
        NewHighLight_Annotation.x_startPoint        = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewHighLight_Annotation.y_startPoint        = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewHighLight_Annotation.x_endPoint          = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewHighLight_Annotation.x_startPoint;
        NewHighLight_Annotation.y_endPoint          = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewHighLight_Annotation.y_startPoint;
				if(NewHighLight_Annotation.x_endPoint < 0) {
					NewHighLight_Annotation.x_startPoint -= NewHighLight_Annotation.x_endPoint;
					NewHighLight_Annotation.x_endPoint   = 0;
				}
				if(NewHighLight_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewHighLight_Annotation.x_startPoint -= (NewHighLight_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewHighLight_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewHighLight_Annotation.y_endPoint < 0) {
					NewHighLight_Annotation.y_startPoint -= NewHighLight_Annotation.y_endPoint;
					NewHighLight_Annotation.y_endPoint   = 0;
				}
				if(NewHighLight_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewHighLight_Annotation.y_startPoint -= (NewHighLight_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewHighLight_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewHighLight_Annotation.color           = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewHighLight_Annotation.StrAnnotGID     = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).StrAnnotGID;
        NewHighLight_Annotation.strRights       = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).strRights;
        NewHighLight_Annotation.m_Is_Zone            = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_Zone;
        NewHighLight_Annotation.m_iZone_ID        = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).m_iZone_ID;
        NewHighLight_Annotation.m_Is_MutableZone        = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_MutableZone;

        NewHighLight_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewHighLight_Annotation);
				if(NewHighLight_Annotation.m_Is_Zone == false) {
        	ng_Annotations.addAnnotation(NewHighLight_Annotation);
				}else {
        	ng_Annotations.addZone(NewHighLight_Annotation);
				}
        ng_Annotations.setAnnotationsVector();
        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewHighLight_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
				if(NewHighLight_Annotation.m_Is_Zone == false) {
        	ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_HighLights++;
				}
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof WipeoutAnnotation) {
      	WipeoutAnnotation NewWipeout_Annotation = new WipeoutAnnotation();
        NewWipeout_Annotation.x_startPoint      = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewWipeout_Annotation.y_startPoint      = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewWipeout_Annotation.x_endPoint        = ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewWipeout_Annotation.x_startPoint;
        NewWipeout_Annotation.y_endPoint        = ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewWipeout_Annotation.y_startPoint;
				if(NewWipeout_Annotation.x_endPoint < 0) {
					NewWipeout_Annotation.x_startPoint -= NewWipeout_Annotation.x_endPoint;
					NewWipeout_Annotation.x_endPoint   = 0;
				}
				if(NewWipeout_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewWipeout_Annotation.x_startPoint -= (NewWipeout_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewWipeout_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewWipeout_Annotation.y_endPoint < 0) {
					NewWipeout_Annotation.y_startPoint -= NewWipeout_Annotation.y_endPoint;
					NewWipeout_Annotation.y_endPoint   = 0;
				}
				if(NewWipeout_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewWipeout_Annotation.y_startPoint -= (NewWipeout_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewWipeout_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewWipeout_Annotation.color             = ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewWipeout_Annotation.StrAnnotGID       = ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).StrAnnotGID;
        NewWipeout_Annotation.strRights         = ((WipeoutAnnotation) ng_Annotations.m_Annotation_To_Paste).strRights;

        NewWipeout_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewWipeout_Annotation);
        ng_Annotations.addAnnotation(NewWipeout_Annotation);
        ng_Annotations.setAnnotationsVector();
        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewWipeout_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_WipeOuts++;
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof FreetextAnnotation) {
      	// A freetext paste copies text, font, stamp and note fields, and the group counter raised
      	// depends on the kind it turns out to be.
      	FreetextAnnotation NewFreetext_Annotation = new FreetextAnnotation(false,false, null,ng_Annotations.getZipFilesPath());

       	NewFreetext_Annotation.x_startPoint     = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewFreetext_Annotation.y_startPoint     = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewFreetext_Annotation.x_endPoint       = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewFreetext_Annotation.x_startPoint;
        NewFreetext_Annotation.y_endPoint       = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewFreetext_Annotation.y_startPoint;
				if(NewFreetext_Annotation.x_endPoint < 0) {
					NewFreetext_Annotation.x_startPoint -= NewFreetext_Annotation.x_endPoint;
					NewFreetext_Annotation.x_endPoint   = 0;
				}
				if(NewFreetext_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewFreetext_Annotation.x_startPoint -= (NewFreetext_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewFreetext_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewFreetext_Annotation.y_endPoint < 0) {
					NewFreetext_Annotation.y_startPoint -= NewFreetext_Annotation.y_endPoint;
					NewFreetext_Annotation.y_endPoint   = 0;
				}
				if(NewFreetext_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewFreetext_Annotation.y_startPoint -= (NewFreetext_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewFreetext_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewFreetext_Annotation.m_Notes_Image    = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Notes_Image;
        NewFreetext_Annotation.color            = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewFreetext_Annotation.strFontName      = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strFontName;
        NewFreetext_Annotation.fontColor        = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).fontColor;
        NewFreetext_Annotation.height           = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).height;
        NewFreetext_Annotation.weight           = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).weight;
        NewFreetext_Annotation.italic           = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).italic;
        NewFreetext_Annotation.underlined       = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).underlined;
        NewFreetext_Annotation.strikeOut        = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strikeOut;
        NewFreetext_Annotation.textString       = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).textString;
        NewFreetext_Annotation.linesOfText      = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).linesOfText;
        NewFreetext_Annotation.strText          = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strText;
        NewFreetext_Annotation.strLine          = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strLine;
        NewFreetext_Annotation.stampType        = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).stampType;
        NewFreetext_Annotation.StrAnnotGID      = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).StrAnnotGID;
        NewFreetext_Annotation.strRights        = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strRights;
        NewFreetext_Annotation.strTimeOrder     = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strTimeOrder;
        NewFreetext_Annotation.isTextStamp      = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).isTextStamp;
        NewFreetext_Annotation.isStickyNote     = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).isStickyNote;
        NewFreetext_Annotation.thickness             = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).thickness;

        NewFreetext_Annotation.isImageStamp       = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).isImageStamp;
        NewFreetext_Annotation.m_ImageStampImage
                                                  = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).m_ImageStampImage;
        NewFreetext_Annotation.m_ImageStampFileNumber
                                                  = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).m_ImageStampFileNumber;
        NewFreetext_Annotation.m_StampFileSource += "MASTER";


        NewFreetext_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewFreetext_Annotation);
        ng_Annotations.addAnnotation(NewFreetext_Annotation);
        ng_Annotations.setAnnotationsVector();
        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewFreetext_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo
        if(NewFreetext_Annotation.isStickyNote)
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_StickyNotes++;
        else if(NewFreetext_Annotation.isTextStamp)
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_TextStamps++;
        else if(NewFreetext_Annotation.isImageStamp)
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_ImageStamps++;
				else if(NewFreetext_Annotation.m_Notes_Image != null)
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Notes++;
        else
        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Freetexts++;
      }else if(ng_Annotations.m_Annotation_To_Paste instanceof HyperlinkAnnotation) {
      	// Hyperlinks are rebuilt from the buffered name and URL, then take its font and layout
      	// fields.
      	HyperlinkAnnotation NewHyperlink_Annotation = new HyperlinkAnnotation(((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).m_sHyperlinkName, ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).m_sHyperlinkURL);
        NewHyperlink_Annotation.x_startPoint    = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewHyperlink_Annotation.y_startPoint    = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        NewHyperlink_Annotation.x_endPoint      = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewHyperlink_Annotation.x_startPoint;
        NewHyperlink_Annotation.y_endPoint      = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewHyperlink_Annotation.y_startPoint;
				if(NewHyperlink_Annotation.x_endPoint < 0) {
					NewHyperlink_Annotation.x_startPoint -= NewHyperlink_Annotation.x_endPoint;
					NewHyperlink_Annotation.x_endPoint   = 0;
				}
				if(NewHyperlink_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					NewHyperlink_Annotation.x_startPoint -= (NewHyperlink_Annotation.x_endPoint - (int)(imageDimension.width / xResizeFactor) + 1);
					NewHyperlink_Annotation.x_endPoint = (int)(imageDimension.width / xResizeFactor) - 1;
				}
				if(NewHyperlink_Annotation.y_endPoint < 0) {
					NewHyperlink_Annotation.y_startPoint -= NewHyperlink_Annotation.y_endPoint;
					NewHyperlink_Annotation.y_endPoint   = 0;
				}
				if(NewHyperlink_Annotation.y_endPoint > (int)(imageDimension.height / yResizeFactor)) {
					NewHyperlink_Annotation.y_startPoint -= (NewHyperlink_Annotation.y_endPoint - (int)(imageDimension.height / yResizeFactor) + 1);
					NewHyperlink_Annotation.y_endPoint = (int)(imageDimension.height / yResizeFactor) - 1;
				}
        NewHyperlink_Annotation.color           = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).color;
        NewHyperlink_Annotation.strFontName     = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).strFontName;
        NewHyperlink_Annotation.fontColor       = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).fontColor;
        NewHyperlink_Annotation.height          = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).height;
        NewHyperlink_Annotation.weight          = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).weight;
        NewHyperlink_Annotation.italic          = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).italic;
        NewHyperlink_Annotation.underlined      = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).underlined;
        NewHyperlink_Annotation.strikeOut       = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).strikeOut;
        NewHyperlink_Annotation.textString      = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).textString;
        NewHyperlink_Annotation.linesOfText     = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).linesOfText;
        NewHyperlink_Annotation.strText         = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).strText;
        NewHyperlink_Annotation.strLine         = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).strLine;
        NewHyperlink_Annotation.StrAnnotGID     = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).StrAnnotGID;
        NewHyperlink_Annotation.strRights       = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).strRights;
        NewHyperlink_Annotation.strTimeOrder    = ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).strTimeOrder;

        NewHyperlink_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewHyperlink_Annotation);
        ng_Annotations.addAnnotation(NewHyperlink_Annotation);
        ng_Annotations.setAnnotationsVector();
        //Operation to be put to Undo Operations Vector
        m_NewOperation = new NewOperation();
        m_NewOperation.setParameters(NewHyperlink_Annotation);
        m_Undo_Operations_Vector.addElement(m_NewOperation);
        undoEnabled = true;
        // sets the operation in Operation Vector and enables undo

        ng_Annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Hyperlinks++;
    	}
		}
}

	/**
	 * Removes each selected annotation that is not a zone and records entries counted 1 to k, so
	 * one undo restores them all. It does nothing unless there is a current annotation.
	 */
	private void delete()
	{
		BaseAnnotations _tempAnnotation;
		int iPushed = 0;

		if(m_Currently_Selected_Annotation != null)
		{	
			//loop to delete all the selected annotations
			for(int iTemp = 0; iTemp < ng_Annotations.m_Number_Of_Annotations_Selected; iTemp++)
			{
				_tempAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iTemp);				

				//Zones are not deleted here
				if(_tempAnnotation.m_Is_Zone)
					continue;

				ng_Annotations.tempRemoveAnnotation(_tempAnnotation);

				//Create an entry in the undo operations vector
				m_DeleteOperation = new DeleteOperation();
				m_DeleteOperation.setParameters(_tempAnnotation);
				m_DeleteOperation.m_num_Of_Annotations = ++iPushed;
			
				m_Undo_Operations_Vector.addElement(m_DeleteOperation);
				undoEnabled = true;	
			}
	
			m_Is_Annotation_Selected = false;			
			//Now remove all the elements from the Currently Selected Annotations Group
			ng_Annotations.m_currently_selected_annotations.removeAllElements();
			ng_Annotations.m_Number_Of_Annotations_Selected = 0;
			ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
		}		
	}


	/**
	 * Selects everything inside (0, 0, width, height) through the model's dragAndSelect; the last
	 * one found becomes the current annotation.
	 */
	public void selectAll(int iWidth, int iHeight)
	{
		//Begin selection of all annotations
		ng_Annotations.isDragNSelect = true;
		
		Rectangle tempRect = new Rectangle(0, 0, iWidth, iHeight);

		ng_Annotations.m_currently_selected_annotations = ng_Annotations.dragAndSelect(tempRect);
		ng_Annotations.m_Number_Of_Annotations_Selected = ng_Annotations.m_currently_selected_annotations.size();

		if(ng_Annotations.m_Number_Of_Annotations_Selected > 0)
		{
			
			m_Currently_Selected_Annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.lastElement();
	
			m_Is_Annotation_Selected = true;
		}

		ng_Annotations.m_DragNSelectRectangle = tempRect;
	}


	
	/*-------------------------------------------------------------------------------------------------------------------------------------------*/
	//Implementation of ActionListener interface
	/*-------------------------------------------------------------------------------------------------------------------------------------------*/

	public void actionPerformed(ActionEvent ev)
	{
		// The menu item that fired is matched by identity.
		if(ev.getSource() == m_CutMenuItem)
			 cut();

		else if (ev.getSource() == m_CopyMenuItem)
		{	
			// Copy the selected annotation in some buffer
			if(m_Currently_Selected_Annotation != null)
			{	
				ng_Annotations.m_Annotation_To_Paste = (BaseAnnotations)m_Currently_Selected_Annotation.clone();
			}
			
		}
		else if (ev.getSource() == m_PasteMenuItem)
		{
			 paste();
		}
		else if(ev.getSource() == m_DeleteMenuItem)
		{
			 delete();				
		}
		else if(ev.getSource() == m_PropertiesMenuItem)
		{
			if(m_Currently_Selected_Annotation != null)
			{
				Component pan = freeTextArea;
				// Unlike the other parent walks, this one starts at the text area itself.
				while(!(pan instanceof Frame))
				{		
					pan = pan.getParent();
				}
				// The dialog receives this controller as its SettingsInterface. While it shows,
				// receiveUIEvent ignores UI events.
				propdialog = new SettingsDialog((Frame)pan, this, m_Currently_Selected_Annotation, null, 0, m_DialogInterface);
				propdialog.setVisible(true);	
			}
		}
	}


	/**
	 * Returns the selected annotation's group, or an empty string when nothing is selected.
	 */
	public String getAnnotationGroupName()
	{
		if(m_Currently_Selected_Annotation != null)
			return m_Currently_Selected_Annotation.StrAnnotGID;
	
		return "";
	}


	public String getAnnotationUserName()
	{
		if(m_Currently_Selected_Annotation != null)
			return m_Currently_Selected_Annotation.strUserID;
		else
			return "";
	}


	/**
	 * Slices strTimeOrder at fixed positions 0–4, 5–7, 8–10, 11–13, 14–16 and 17–19 (year, month,
	 * day, hour, minute, second), matching getSystemTime's comma layout. Returns six nulls when
	 * nothing is selected.
	 */
	public String[] getAnnotationDateTime()
	{
		String[] strDateTime = new String[6];

		if(m_Currently_Selected_Annotation != null)
		{
			String strDate = m_Currently_Selected_Annotation.strTimeOrder;
			strDateTime[0] = strDate.substring(0, 4);//YYYY
			strDateTime[1] = strDate.substring(5, 7);//MM
			strDateTime[2] = strDate.substring(8, 10);//DD
			strDateTime[3] = strDate.substring(11, 13);//HH
			strDateTime[4] = strDate.substring(14, 16);//MM
			strDateTime[5] = strDate.substring(17, 19);//SS
		}
		return strDateTime;
	}


	/**
	 * Turns zone mode on. The next press with the given tool (6 or 7 rectangle, 11 highlight)
	 * draws at the given screen rectangle instead of the mouse. Zone mode stays on until
	 * endZoneDrawingSession.
	 */
	public void drawZone(int iAnnotationToBeDrawn, int iZone_X_Initial, int iZone_Y_Initial, int iZone_X_Final, int iZone_Y_Final, int iZoneColor, int iZoneThickness, boolean BMUTABLE)
	{	
		m_isZoneDrawingEnabled = true;

		//Create the zone group once
		if(!m_isZoneGroupCreated)
		{
			ng_Annotations.addZoneGroup();
			m_isZoneGroupCreated = true;
		}
			
		setAnnotationToBeDrawn(iAnnotationToBeDrawn);

		m_iZone_X_Initial = iZone_X_Initial;
		m_iZone_Y_Initial = iZone_Y_Initial;
		m_iZone_X_Final = iZone_X_Final ;
		m_iZone_Y_Final = iZone_Y_Final;
		m_iZoneColor = iZoneColor;
		m_iZoneThickness = iZoneThickness;
		m_isMutable = BMUTABLE;

		// The id is raised before drawing, so the first zone after a reset gets 1.
		m_iZoneID++;

	}


	/**
	 * Leaves zone mode and drawing mode, so later presses select again.
	 */
	public void endZoneDrawingSession()
	{
		m_isZoneDrawingEnabled = false;
		m_Is_Annotation_Drawing_Selected = false;
		annotationToBeDrawn = 0;
	}


	/**
	 * Takes out zones with tempRemoveAnnotation. Id 0 removes all zones and resets the counter; a
	 * single removal renumbers higher zones down. Returns 1 when something was removed, 0
	 * otherwise. With zones 1 to 4, deleting 2 turns 3 into 2 and 4 into 3, and the counter drops
	 * from 4 to 3.
	 */
	public int deleteZone(int iZoneID)
	{	
		int iDeleted = 0;
		//If iZoneID == 0, then all zones are to be deleted
		BaseAnnotations _tempBaseAnnotation;

		Vector annotationsVector = ng_Annotations.GetAnnotationVector();

		if(annotationsVector.isEmpty())
			return 0;

		Enumeration e = annotationsVector.elements();
				
		while(e.hasMoreElements())
		{
			_tempBaseAnnotation = (BaseAnnotations)e.nextElement();
			if((!_tempBaseAnnotation.m_Is_Deleted) && (_tempBaseAnnotation.m_Is_Zone) && ((_tempBaseAnnotation.m_iZone_ID == iZoneID) || (iZoneID == 0)))
			{
				// The removed zone's id becomes 0, so the renumbering pass skips it.
				_tempBaseAnnotation.m_iZone_ID = 0;
				ng_Annotations.tempRemoveAnnotation(_tempBaseAnnotation);
				
				m_DeleteOperation = new DeleteOperation();
				m_DeleteOperation.setParameters(_tempBaseAnnotation);
				m_DeleteOperation.m_num_Of_Annotations = 1;
				
				m_iZoneID--;
	
				iDeleted++;
			}
		}

		if(iDeleted == 0)
			return 0;

		if(iZoneID != 0)
		{
			//This means we deleted only one zone, renumber the zones after it
			Enumeration enm = annotationsVector.elements();
			
			while(enm.hasMoreElements())
			{
				_tempBaseAnnotation = (BaseAnnotations)enm.nextElement();
				if((!_tempBaseAnnotation.m_Is_Deleted) && (_tempBaseAnnotation.m_Is_Zone) && (_tempBaseAnnotation.m_iZone_ID > iZoneID))
				{
					_tempBaseAnnotation.m_iZone_ID--;
				}
			}

			return 1;
		}
		else
		{
			//we deleted all the zones
			m_iZoneID = 0;
			return 1;
		}
		
	}



	/**
	 * Stores the flag and mirrors it on the model; returns 1.
	 */
	public int showUsernameWithAnnotation(boolean isDisplayUsernames)
	{
		m_isDisplayUsernames = isDisplayUsernames;
		
		if(ng_Annotations != null)
			ng_Annotations.m_sShowUsername = isDisplayUsernames;

		return 1;
	}

	
	public boolean getDisplayUsernamesStatus()
	{
		return m_isDisplayUsernames;
	}


	/**
	 * Returns 1 whether or not there is a model.
	 */
	public int showAllAnnotation(boolean isDisplayAnnotation)
	{
		if(ng_Annotations != null)
		{
			m_isDisplayAnnotations = isDisplayAnnotation;
			ng_Annotations.m_isDisplayAnnotations = isDisplayAnnotation;
			return 1;
		}

		return 1;

		
	}

	
	public boolean getDisplayAnnotationStatus()
	{
		return m_isDisplayAnnotations;
	}

	

	public void isErrorMessageToBeShown(boolean isErrorMessageToBeDisplayed)
	{
		m_isErrorMessageToBeDisplayed = isErrorMessageToBeDisplayed;
	}


	public boolean isHyperlinkOptionAvailable()
	{
		return m_isHyperlinkAnnotationAvailable;		
	}

	
	/**
	 * Keeps the name for getHyperlinkName when a hyperlink is selected, then renames each selected
	 * hyperlink with undo entries.
	 */
	public void setHyperlinkName(String sText_1)
	{
		if(m_Currently_Selected_Annotation != null)
		{
			if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
			{
				m_sHyperlinkName = sText_1;
			}
		}

		//For Undo
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeHyperlinkName(sText_1);
	}


	public void setHyperlinkURL(String sText_2)
	{
		if(m_Currently_Selected_Annotation != null)
		{
			if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
			{
				m_sHyperlinkURL = sText_2;
			}
		}
		//For Undo
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeHyperlinkURL(sText_2);
	}


	public String getHyperlinkName()
	{
		return m_sHyperlinkName;
	}

	public String getHyperlinkURL()
	{
		return m_sHyperlinkURL;
	}

	/**
	 * Records a TextChangeOperation per selected hyperlink, counted 1 to k, before renaming it, so
	 * one undo restores all of them.
	 */
	private void changeHyperlinkName(String strText)
	{
		int iNumberOfHyperlinks = 0;

		for(int iCount = 0; iCount < ng_Annotations.m_Number_Of_Annotations_Selected; iCount++)
		{
			BaseAnnotations _CurrentAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iCount);

			if(_CurrentAnnotation instanceof HyperlinkAnnotation)
			{
				iNumberOfHyperlinks++;

				//Begin saving the previous state in the undo operation
				m_TextChangeOperation = new TextChangeOperation();
				m_TextChangeOperation.setParameters(_CurrentAnnotation);
		
				
				//Save the current name and URL of the Hyperlink
				m_TextChangeOperation.setText_URLParameters(((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkName, ((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkURL);
				m_TextChangeOperation.m_num_Of_Annotations = iNumberOfHyperlinks;

				m_Undo_Operations_Vector.addElement(m_TextChangeOperation);
	
				undoEnabled = true;
	
				((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkName = strText;

				//Refresh with the new dimensions of the Hyperlink
				_CurrentAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);			
			}		
		}
		
	}


	/**
	 * URL counterpart of changeHyperlinkName, with the same counting.
	 */
	private void changeHyperlinkURL(String strText)
	{
		int iNumberOfHyperlinks = 0;


		for(int iCount = 0; iCount < ng_Annotations.m_Number_Of_Annotations_Selected; iCount++)
		{
			BaseAnnotations _CurrentAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iCount);

			if(_CurrentAnnotation instanceof HyperlinkAnnotation)
			{
				iNumberOfHyperlinks++;

				//Begin saving the previous state in the undo operation
				m_TextChangeOperation = new TextChangeOperation();
				m_TextChangeOperation.setParameters(_CurrentAnnotation);
			
				//Save the current name and URL of the Hyperlink
				m_TextChangeOperation.setText_URLParameters(((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkName, ((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkURL);
				m_TextChangeOperation.m_num_Of_Annotations = iNumberOfHyperlinks;

				m_Undo_Operations_Vector.addElement(m_TextChangeOperation);
	
				undoEnabled = true;
	
				((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkURL = strText;

				//Refresh with the new dimensions of the Hyperlink
				_CurrentAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);			
				
			}
		}	
		
	}


	/**
	 * The end point is the initial start plus the text width and line height of the given font, in
	 * pixels added to the stored start values. It is applied to the selected hyperlinks without
	 * undo entries.
	 */
	public void setBoundary(String strText, Font font, boolean isAnnotationToBeChanged)
	{
		FontMetrics metric = freeTextArea.getFontMetrics(font);
		int x_end_point = m_iSelected_Annotation_Initial_X_StartPoint + metric.stringWidth(strText);
		int y_end_point = m_iSelected_Annotation_Initial_Y_StartPoint + metric.getHeight();

		//Change the current selected annotation
		if(isAnnotationToBeChanged)
		{
			if(m_Currently_Selected_Annotation != null)
			{
	
				if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
				{
					m_sHyperlinkName = strText;
					m_iSelected_Annotation_Initial_X_EndPoint = x_end_point;
					m_iSelected_Annotation_Initial_Y_EndPoint = y_end_point;
				}
			}
		}

		//Apply to all selected hyperlinks
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeBoundary(strText, x_end_point, y_end_point);
			
	}


	/**
	 * Same as the overload above, using the hyperlink default font.
	 */
	public void setBoundary(String strText, boolean isAnnotationToBeChanged)
	{
		FontMetrics metric = freeTextArea.getFontMetrics(font_Hyperlink);
		int x_end_point = m_iSelected_Annotation_Initial_X_StartPoint + metric.stringWidth(strText);
		int y_end_point = m_iSelected_Annotation_Initial_Y_StartPoint + metric.getHeight();

		//Change the current selected annotation
		if(isAnnotationToBeChanged)
		{
			if(m_Currently_Selected_Annotation != null)
			{
	
				if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
				{
					m_sHyperlinkName = strText;
					m_iSelected_Annotation_Initial_X_EndPoint = x_end_point;
					m_iSelected_Annotation_Initial_Y_EndPoint = y_end_point;
				}
			}
		}

		//Apply to all selected hyperlinks
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeBoundary(strText, x_end_point, y_end_point);
			
	}

	
	/**
	 * Sets text and end point on each selected hyperlink and refreshes it, without recording undo
	 * entries.
	 */
	private void changeBoundary(String strText, int x_endPoint, int y_endPoint)
	{
		for(int iCount = 0; iCount < ng_Annotations.m_Number_Of_Annotations_Selected; iCount++)
		{
			BaseAnnotations _CurrentAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iCount);

			if(_CurrentAnnotation instanceof HyperlinkAnnotation)
			{

				((HyperlinkAnnotation)_CurrentAnnotation).strText = strText;
				((HyperlinkAnnotation)_CurrentAnnotation).x_endPoint = x_endPoint;
				((HyperlinkAnnotation)_CurrentAnnotation).y_endPoint = y_endPoint;
	
				//Refresh with the new dimensions of the Hyperlink
				_CurrentAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);			
				
			}
		}
	}

	
	/**
	 * Image dpi used when sizing a new hyperlink in mousePressed.
	 */
	public void setBufferedImageDPI(int iXDPI, int iYDPI)
	{
		BufferedImageXDPI = iXDPI;
		BufferedImageYDPI = iYDPI;
	}



	/*Ends the freehand drawing session: fixes the bounding box and attributes of the freehand annotation
	and resets the drawing state and cursor.
	*/
	public void endFreeHandSession()
	{
		// Requires m_FreeHandAnnotation to be non-null. m_FreeHandAnnotationSelected is left for
		// the callers to clear.
		m_FreeHandAnnotation.setBoundingBox();
		m_FreeHandAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
		m_Is_Annotation_Drawing_Selected = false;
		ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
		annotationToBeDrawn = 0;
	}	
	
	/**
	 * Grows the array by a fixed 6250 slots, so 100 becomes 6350, and copies the old points into
	 * the front.
	 */
	private Point[] doubleArray(Point aPoint[])
	{
		int i = aPoint.length;
		Point bPoint[] = new Point[i + 6250];
		System.arraycopy(aPoint, 0, bPoint, 0, i);
		return bPoint;
	}

	public void setCodeBase(String sCodeBase)
	{
		m_sCodeBase = sCodeBase;
	}


	/**
	 * Only on an OS name containing "win": opens the URL as a zip, writes its first entry to
	 * dllName in the user home, and returns that path. Returns an empty string otherwise or on any
	 * error. An existing local file is kept when its 16-bit value in bytes 17–18 is at least the
	 * remote one.
	 */
	public static String installComponent(String dllUrl, String dllName)
	{
		if (dllUrl == null)
			return "";

		try
		{
			String userhome = System.getProperty("user.home");
			String osname = System.getProperty("os.name").toLowerCase();
			String filesep = System.getProperty("file.separator");
			if (osname.indexOf("win") != -1)
			{
				String dllnameInUserhome = new StringBuffer(String.valueOf(userhome)).append(filesep).append(dllName).toString();
				/* Compare the version stored in the header of the local and the remote file. */
				try
				{
					/* Get the loadable .dll first. */
					URL url = new URL(dllUrl);
					java.net.URLConnection con = url.openConnection();
					InputStream is = con.getInputStream();
					ZipInputStream zis = new ZipInputStream(is);

					/* Position at the first zip entry. */
					zis.getNextEntry();
					byte arr[] = new byte[19];
					int fileSize = 0;
					int remSize = 0;
					boolean loadNewFile = true;
					boolean useBuffer = false;
					if (new File(dllnameInUserhome).exists())
					{
						FileInputStream fis = new FileInputStream(dllnameInUserhome);
						fis.read(arr);
						// Little endian: byte 17 is the low byte and byte 18 the high byte, so
						// 0x34 and 0x12 give 0x1234.
						fileSize = ((arr[17] & 0x000000ff) | ((arr[18] << 8) & 0x0000ff00)) & 0x0000ffff;
						zis.read(arr);
						remSize = ((arr[17] & 0x000000ff) | ((arr[18] << 8) & 0x0000ff00)) & 0x0000ffff;
						useBuffer = true;
						if (fileSize >= remSize)
							loadNewFile = false;
						else
							loadNewFile = true;
						fis.close();
						fis = null;
					}
					else
					{
						loadNewFile = true;
					}

					/*If a new dll is available, download and update the local dll.*/
					if (loadNewFile)
					{
						FileOutputStream fos = new FileOutputStream(dllnameInUserhome);
						// When the 19 header bytes were already read from the zip for the
						// comparison, they are written first so the file is complete.
						if (useBuffer == true)
						{
							fos.write(arr, 0, 19);
							useBuffer = false;
						}
						byte byteBuffer[] = new byte[65536];
						// fileSize is reused here as the count of bytes read per chunk.
						while ((fileSize = zis.read(byteBuffer)) != -1)
							fos.write(byteBuffer, 0, fileSize);
						fos.flush();
						fos.close();
						fos = null;
					}
					is.close();
					is = null;
					// The path is returned even when no new file was written.
					return dllnameInUserhome;
				}
				catch(Throwable t)
				{
				}
			}
		}catch(Throwable nt)
		{
		}
		
		return "";
	}
}

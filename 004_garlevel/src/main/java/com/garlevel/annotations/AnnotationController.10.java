package com.garlevel.annotations;
import com.garlevel.ui.dialog.SettingsInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

/**
 * Mediates drawing, selecting, moving, resizing and text-note editing of annotations. Annotations
 * store coordinates in image space, and every screen test multiplies by xResizeFactor and
 * yResizeFactor while every stored point divides by them.
 */
public class AnnotationController implements ActionListener, SettingsInterface {

    private NG_Annotations ng_Annotations;
    private int annotationToBeDrawn;

    private Color BackColor = Color.yellow;

    private int m_iBorder;
    public Font font_FreeText = new Font("TimesRoman", 0, 14);
    public Font font_StickyNote = new Font("TimesRoman", 0, 14);
    public Font font_AttachNote = new Font("TimesRoman", 0, 14);
    private Dimension imageDimension;
    private double xResizeFactor;
    private double yResizeFactor;
    private float gdiFactor;
    private boolean undoEnabled;

    private boolean m_Is_Annotation_Selected;
    public boolean m_Is_Annotation_Move_Selected;
    public boolean m_Is_Annotation_Drawing_Selected;
    public boolean m_Is_Annotation_Resize_Selected;

    public BaseAnnotations m_Currently_Selected_Annotation;

    // For getting textual Annotation Attributes
    private int m_iCurrent_Drawing_Color_Freetext = -16777046; // color of
                                                               // freetext
    // drawn
    private int m_iCurrent_Drawing_Color_StickyNote = -16777046;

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

    private NewOperation m_NewOperation = new NewOperation();
    private DeleteOperation m_DeleteOperation = new DeleteOperation();
    public Vector m_Undo_Operations_Vector = new Vector();
    private int m_isFontStruckOut_FreeText; // if font being created from
                                            // freetext is struck out
    private int m_isFontStruckOut_StickyNote; // if font being created from
                                              // sticky note is struck out
    private int m_isFontUnderlined_FreeText; // if font being created from
                                             // freetext is underlined
    private int m_isFontUnderlined_StickyNote; // if font being created from
                                               // sticky note is underlined

    private boolean m_isStickyNote;

    private long m_iFontHeight;

    private int m_iStickynoteBorder;

    private Panel notePanel;

    private int m_isFreetextUnderlineBeforeEditing;

    private int m_isFreetextStrikeoutBeforeEditing;

    private String m_sFreetext_LoginUserIDBeforeEditing;

    public boolean m_bDateTime = false;

    // SET ALL FREETEXT RELATED ANNOTATION FIELDS
    private void setCFreetextAttributes(FreetextAnnotation m_freetext, int x2, int y2) {
        m_freetext.x_startPoint = (int) (m_iFreetext_Starting_X_Point / xResizeFactor);
        m_freetext.y_startPoint = (int) (m_iFreetext_Starting_Y_Point / yResizeFactor);
        m_freetext.x_endPoint = (int) (x2 / xResizeFactor);
        m_freetext.y_endPoint = (int) (y2 / yResizeFactor);
        if (m_isStickyNote) {
            // A sticky note being drawn takes the current defaults. A note being edited keeps the
            // colours and border shown in the text area.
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
        // Font size comes from the per-kind default font when drawing. When editing, it comes from
        // the height captured from the original note.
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
        // 700 and 400 are the bold and normal font weights. 0xFF marks italic below.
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
        // Lines are counted by adding to the running total, so it must be 1 on entry.
        // endFreetextSession resets it after each session. Text with two newlines gives 3.
        for (int i = 0; i < m_sCurrent_Anntation_Text.length(); i++) {
            if (m_sCurrent_Anntation_Text.charAt(i) == '\n')
                m_iCurrent_Annotation_Freetext_Lines++;
        }

        m_freetext.textString = m_sCurrent_Anntation_Text;
        m_freetext.linesOfText = m_iCurrent_Annotation_Freetext_Lines;
        // strLine holds the same text with each newline replaced by character code 300. textString
        // keeps the real newlines.
        m_freetext.strLine = m_sCurrent_Anntation_Text.replace('\n', (char) 300);
        m_freetext.stampYype = 0;
        m_freetext.StrAnnotGID = ng_Annotations.getCurrentAnnotationGroupName();
        m_freetext.strRights = ng_Annotations.getCurrentAnnotationGroupLoginRights();
    }

    /**
     * Returns a handle code for the selected annotation under (x, y) and sets the matching cursor.
     * Box codes run clockwise from north-west: 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S, 7 SW, 8 W. For
     * lines, 1 is the start point and 5 is the end point. 0 means no handle.
     */
    private int getAnnotationForResize(int x, int y) {

        if (m_Currently_Selected_Annotation != null) {

            // Text stamps, image stamps and notes that carry an image are never resizable, so they
            // always report 0.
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
                // The handle band widens with the scaled border. For example, thickness 4 at
                // gdiFactor 1.5 gives 6.5, rounded down to 6. Half of that is 3, plus 3 makes a 6
                // pixel band. A border of 0 or 1 gives 1, so the band is 4 pixels.
                int i_thickness_Difference = (((int) ((i_Base_Anootation_Border * gdiFactor) + 0.5f)));
                int i_Area_For_Resizing = (i_thickness_Difference <= 1) ? 1 : (i_thickness_Difference / 2);
                i_Area_For_Resizing = i_Area_For_Resizing + 3;

                // These tests assume the start point is the top-left and the end point is the
                // bottom-right.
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
     * Hit-tests every selected annotation against (x, y). The first hit sets the move cursor and
     * the move flag. With no hit, it restores the default cursor and clears the flag.
     */
    private boolean isMoveSelected(int x, int y) {
        BaseAnnotations m_Temp_Base_Anno;
        for (int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++) {
            m_Temp_Base_Anno = (BaseAnnotations) ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if (m_Temp_Base_Anno instanceof LineAnnotation) {
                double x1 = m_Temp_Base_Anno.x_endPoint * xResizeFactor;
                double y1 = m_Temp_Base_Anno.y_startPoint * yResizeFactor;
                // This product is 0 or less only when y lies between the line's two y values.
                // yInter1 below does the same for x.
                double xInter1 = (m_Temp_Base_Anno.y_startPoint * yResizeFactor - y)
                        * (m_Temp_Base_Anno.y_endPoint * yResizeFactor - y);
                double yInter1 = (m_Temp_Base_Anno.x_endPoint * xResizeFactor - x)
                        * (m_Temp_Base_Anno.x_startPoint * xResizeFactor - x);
                // A nearly vertical line is tested by horizontal distance only, with a 2 pixel
                // tolerance. This avoids the slope below, whose denominator tends to zero.
                if (Math.abs(m_Temp_Base_Anno.x_startPoint - m_Temp_Base_Anno.x_endPoint) <= 2
                        && (Math.abs(x - x1) <= 2 & xInter1 <= 0)) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Move_Cursor;
                    return m_Is_Annotation_Move_Selected = true;
                } else if (Math.abs(m_Temp_Base_Anno.y_startPoint - m_Temp_Base_Anno.y_endPoint) <= 2
                        && ((Math.abs(y - y1) <= 2) & (yInter1 <= 0))) {
                    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Move_Cursor;
                    return m_Is_Annotation_Move_Selected = true;
                } else {
                    // For a sloped line, the code projects the cursor onto the line along both
                    // axes, measured from the end point. A hit needs either projection within 2
                    // pixels, with x strictly between the endpoints.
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
     * Builds the current local time. When m_bDateTime is set, the format is "dd-MM-yyyy HH:mm:ss".
     * Otherwise it is "yyyy,MM,dd,HH,mm,ss".
     */
    private String getSystemTime() {
        Calendar calendar = Calendar.getInstance();
        Integer iObj;
        String strYear;
        int iYear = calendar.get(Calendar.YEAR);
        iObj = new Integer(iYear);
        strYear = iObj.toString();
        // Calendar.MONTH counts from 0, so 1 is added to give the calendar month.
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
     * Left-pads values below 10 with one zero, so 5 becomes "05" and 12 stays "12". It assumes the
     * input is not negative.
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
     * Closes the text-area session. Non-blank text becomes a new annotation with an undo entry.
     * The text area and all session state are always reset, even when nothing is saved.
     */
    public void endFreetextSession() {

        int m_iCtr = 0;
        boolean m_bIsFreetextAnnotationBlank = true;

        m_sCurrent_Anntation_Text = freeTextArea.getText();
        // Text made only of newlines counts as blank and is discarded. Spaces alone count as
        // content.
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

                // The end point is the start point plus the text area's current size. This must
                // run before the underline and strike-out values are reapplied below.
                setCFreetextAttributes(m_freetext, m_iFreetext_Starting_X_Point + m_iFreetext_TextArea_Width,
                        m_iFreetext_Starting_Y_Point + m_iFreetext_TextArea_Height);

                // This overrides the per-kind style set by setCFreetextAttributes with the style
                // saved before editing began. For a fresh note, that saved style is 0 after the
                // last reset.
                m_freetext.underlined = m_isFreetextUnderlineBeforeEditing;

                m_freetext.strikeOut = m_isFreetextStrikeoutBeforeEditing;

                ng_Annotations.addAnnotation(m_freetext);
                ng_Annotations.setAnnotationsVector();
                m_NewOperation = new NewOperation();
                // An edited note keeps its original time order and user ID. The undo entry records
                // 2 annotations instead of the default.
                if (m_is_Text_Editing) {
                    m_freetext.strTimeOrder = m_sFreetext_Editing_TimeOrder;
                    m_freetext.strUserID = m_sFreetext_LoginUserIDBeforeEditing;
                    m_NewOperation.m_num_Of_Annotations = 2;

                }
                m_NewOperation.setParameters(m_freetext);
                m_Undo_Operations_Vector.addElement(m_NewOperation);
                undoEnabled = true;
                m_is_Text_Editing = false;
                // This runs after the undo entry is queued and after m_is_Text_Editing is cleared.
                m_freetext.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height,
                        gdiFactor);
            }
        }
        freeTextArea.setText("");
        m_Is_Annotation_Drawing_Selected = false;
        m_iCurrent_Annotation_Freetext_Lines = 1;
        annotationToBeDrawn = 0;
        ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
        freeTextArea.setVisible(false);
        // Zero bounds keep the hidden text area from capturing input until the next session sizes
        // it.
        freeTextArea.setBounds(0, 0, 0, 0);
        m_Is_Freetext_TextArea_Showing = false;
        m_Is_Freetext_TextArea_Width_Fixed = false;
        m_Is_Freetext_TextArea_Height_Fixed = false;
        m_Is_Freetext_TextArea_First_Time_Return_Pressed = false;
        // These restore the initial 20 by 20 size that the next session starts from.
        m_iFreetext_TextArea_Width = 20;
        m_iFreetext_TextArea_Height = 20;
        m_iFreetext_TextArea_No_Pixels_Per_Line = 0;
        m_sFreetext_TextArea_Current_Line_String = "";

        m_isFreetextUnderlineBeforeEditing = 0;
        m_isFreetextStrikeoutBeforeEditing = 0;
    }

    /**
     * Removes the selection but keeps it as the paste source, and queues a one-annotation delete
     * entry for undo. Selection state is then fully cleared.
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

    private void copy() {
        if (m_Currently_Selected_Annotation != null) {
            // A clone is kept, so later changes to the on-screen annotation do not alter what is
            // pasted.
            ng_Annotations.m_Annotation_To_Paste = (BaseAnnotations) m_Currently_Selected_Annotation.clone();
        }

    }

}

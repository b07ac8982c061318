package com.garlevel.annotations;
import com.garlevel.event.AnnotationEvent;
import com.garlevel.event.UIEvent;
import com.garlevel.ui.dialog.DialogInterface;
import com.garlevel.ui.dialog.HyperlinkDialog;
import com.garlevel.ui.dialog.SettingsDialog;
import com.garlevel.ui.dialog.SettingsInterface;
import com.garlevel.ui.dialog.TextStampDialog;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Routes annotation and UI events to the drawing, selection and editing handlers. Keeps two stacks
 * of Operations: undo and redo. Each stack entry records the state an annotation should return to.
 * Entries that belong to one user action share the same m_num_Of_Annotations count, so they are
 * replayed together.
 */
public class AnnotationController implements ActionListener, SettingsInterface {

    private NG_Annotations ng_Annotations;

    private int annotationToBeDrawn;

    private Dimension imageDimension;
    private double xResizeFactor;
    private double yResizeFactor;
    private float gdiFactor;
    private Dimension viewArea;

    private boolean undoEnabled;
    private boolean redoEnabled;

    private boolean m_Is_Annotation_Selected;

    public BaseAnnotations m_Currently_Selected_Annotation;

    private TextArea freeTextArea;

    private MoveOperation m_MoveOperation = new MoveOperation();
    private NewOperation m_NewOperation = new NewOperation();
    private ColorChangeOperation m_ColorChangeOperation = new ColorChangeOperation();
    private DeleteOperation m_DeleteOperation = new DeleteOperation();
    private FontChangeOperation m_FontChangeOperation = new FontChangeOperation();
    private LineThicknessChangeOperation m_LineThicknessChangeOperation = new LineThicknessChangeOperation();

    public Vector m_Undo_Operations_Vector = new Vector();
    public Vector m_Redo_Operations_Vector = new Vector();
    private TextStampDialog m_TextStampDialog;

    public FreehandAnnotation m_FreeHandAnotation;
    private SettingsDialog propdialog;
    private DialogInterface m_DialogInterface;

    private String m_sHyperlinkName;
    private String m_sHyperlinkURL;

    private HyperlinkDialog m_HyperlinkDialog;
    private TextChangeOperation m_TextChangeOperation = new TextChangeOperation();

    public boolean m_FreeHandAnnotationSelected = false;
    public boolean m_bStampIniOnServer = true;

    /**
     * Replays the most recent group of operations from the redo stack. For each operation it first
     * captures the annotation's current state, then applies the stored state. It then pushes an
     * operation holding the captured state onto the undo stack, so undo can reverse the change. An
     * empty redo stack makes lastElement throw NoSuchElementException, so callers should check
     * isRedoEnabled first.
     */
    public void redo() {
        // The group size is read once from the top entry. The loop then takes that many entries
        // from the top, one per pass. For example, a move of three selected annotations is stored
        // as three entries with a count of 3, and all three are redone together.
        int m_num_Of_Annotations = ((Operations) m_Redo_Operations_Vector.lastElement()).m_num_Of_Annotations;
        for (int k = 0; k < m_num_Of_Annotations; k++) {

            Operations op = (Operations) m_Redo_Operations_Vector.lastElement();
            if (op instanceof MoveOperation) {
                m_MoveOperation = (MoveOperation) op;


                BaseAnnotations annotation = op.getElement();
                // Save the position before overwriting it, so the new undo entry can move the
                // annotation back.
                int temp_X_Initial = annotation.x_startPoint;
                int temp_Y_Initial = annotation.y_startPoint;
                int temp_X_Final = annotation.x_endPoint;
                int temp_Y_Final = annotation.y_endPoint;

                boolean temp_isXFliipped = false;
                boolean temp_isYFliipped = false;
                // Save the freehand flip flags before the stored move changes them. They are
                // recorded in the undo entry further down.
                if (annotation instanceof FreehandAnnotation) {
                    temp_isXFliipped = ((FreehandAnnotation) annotation).m_isXFlipped;
                    temp_isYFliipped = ((FreehandAnnotation) annotation).m_isYFlipped;
                }

                annotation.x_startPoint = m_MoveOperation.m_iInitial_X;
                annotation.y_startPoint = m_MoveOperation.m_iInitial_Y;
                annotation.x_endPoint = m_MoveOperation.m_iFinal_X;
                annotation.y_endPoint = m_MoveOperation.m_iFinal_Y;

                if (annotation instanceof FreehandAnnotation) {
                    // If the stored move has no flip, the points are flipped back by whatever
                    // flags the annotation currently holds. Otherwise the stored flips are
                    // applied. Either way the annotation's flags end up cleared, because the flip
                    // state now lives in the operation entries.
                    if (m_MoveOperation.m_isXFlipped == false && m_MoveOperation.m_isYFlipped == false) {
                        ((FreehandAnnotation) annotation).flipOriginalVector(((FreehandAnnotation) annotation).m_isXFlipped, ((FreehandAnnotation) annotation).m_isYFlipped);
                        ((FreehandAnnotation) annotation).m_isXFlipped = false;
                        ((FreehandAnnotation) annotation).m_isYFlipped = false;
                    } else {
                        ((FreehandAnnotation) annotation).flipOriginalVector(m_MoveOperation.m_isXFlipped, m_MoveOperation.m_isYFlipped);
                    }
                }

                // Geometry was changed directly, so the display attributes are recomputed from the
                // current zoom factors and image size.
                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);

                // A fresh operation is created instead of editing the popped one, because the
                // popped one is removed from the redo stack below.
                m_MoveOperation = new MoveOperation();
                m_MoveOperation.setParameters(annotation);

                if (annotation instanceof FreehandAnnotation) {
                    m_MoveOperation.m_isXFlipped = temp_isXFliipped;
                    m_MoveOperation.m_isYFlipped = temp_isYFliipped;
                    ((FreehandAnnotation) annotation).m_isXFlipped = false;
                    ((FreehandAnnotation) annotation).m_isYFlipped = false;
                }

                m_MoveOperation.setMoveParameters(temp_X_Initial, temp_Y_Initial, temp_X_Final, temp_Y_Final);
                // Copy the group count so undo replays the same number of entries as one action.
                m_MoveOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_MoveOperation);
            } else if (op instanceof NewOperation) {
                m_NewOperation = (NewOperation) op;
                m_NewOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_NewOperation);
                BaseAnnotations annotation = op.getElement();

                // Redoing a creation puts the annotation back into the collection and clears the
                // selection.
                ng_Annotations.tempAddAnnotation(annotation);
                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
                m_Is_Annotation_Selected = false;
                ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
            } else if (op instanceof DeleteOperation) {
                m_DeleteOperation = (DeleteOperation) op;
                m_DeleteOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Undo_Operations_Vector.addElement(m_DeleteOperation);
                BaseAnnotations annotation = op.getElement();

                // Redoing a deletion takes the annotation out again and resets the cursor to the
                // default.
                ng_Annotations.tempRemoveAnnotation(annotation);
                m_Is_Annotation_Selected = false;
                ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;

            } else if (op instanceof ColorChangeOperation) {
                m_ColorChangeOperation = (ColorChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                // For most types the fill and draw colours undone later both come from the single
                // color field. Free text, handled below, is the exception.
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
                    // For free text, the draw colour is the font colour and the fill colour is
                    // color. The mapping from the stored operation follows the same split.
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
                m_FontChangeOperation = (FontChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                Font temp_Font = null;
                // Underline and strikeout values are saved before overwriting, to build the undo
                // entry.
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
                    // The style is rebuilt as 1 for bold plus 2 for italic, matching Font.BOLD and
                    // Font.ITALIC. For example, bold italic gives 3.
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
                    // Bold is stored as weight 700 and plain as 400. Italic is stored as 255 or 0.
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
                    // Any font operation whose annotation is not free text is treated as a
                    // hyperlink annotation.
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
                m_LineThicknessChangeOperation = (LineThicknessChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                // If the annotation is none of the listed types, the undo entry records a
                // thickness of 1.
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
                m_TextChangeOperation = (TextChangeOperation) op;

                BaseAnnotations annotation = op.getElement();

                // Text changes are applied only to hyperlink annotations: both the name and the
                // URL are swapped.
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
            // The handled entry leaves the redo stack, so the next pass sees the one below it as
            // the top.
            m_Redo_Operations_Vector.removeElement(op);
        }
        // After a redo, no annotations remain selected.
        ng_Annotations.m_Number_Of_Annotations_Selected = 0;
    }

    /**
     * Runs redo until the redo stack is empty. The enumeration is fetched again after every redo,
     * because redo changes the vector.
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
        // Any recorded redo history is dropped once a new edit is made.
        if ((m_Redo_Operations_Vector != null) && (!m_Redo_Operations_Vector.isEmpty())) {
            m_Redo_Operations_Vector.removeAllElements();
        }
    }

    public void createAnnotationGroup(String sGroupName) {
        ng_Annotations.addAnnotationGroup(sGroupName);
    }

    /**
     * After a group is removed, the selection is cleared and the annotation list is rebuilt.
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
     * The result is derived from the stack each time, so the cached field never disagrees with the
     * stack's contents.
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
     * Handles annotation commands by their action code. Codes that are not listed are ignored.
     */
    public void receiveAnnotationEvent(AnnotationEvent e) {
        switch (e.action) {
            case 1:
                // While the text stamp dialog is open, new drawing requests are ignored.
                if ((m_TextStampDialog != null) && (m_TextStampDialog.isVisible())) {
                    return;
                }
                setAnnotationToBeDrawn(e.annotation);


                // A pending freehand stroke is finished first: its bounding box and display
                // attributes are computed before another tool takes over.
                if ((annotationToBeDrawn == 17) && (m_FreeHandAnnotationSelected == true)) {
                    m_FreeHandAnotation.setBoundingBox();
                    m_FreeHandAnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
                    m_FreeHandAnnotationSelected = false;
                }

                if ((annotationToBeDrawn == 14)) {
                    addToTextStamp();
                }
                if ((annotationToBeDrawn == 15)) {
                    addToImageStamp();
                }
                if (annotationToBeDrawn == 18) {
                    // Walk up to the enclosing frame to parent the dialog.
                    Frame parentFrame;
                    Component parent = freeTextArea;
                    // Climbs the component tree from the text area until it finds a Frame, which
                    // parents the modal dialog. If no Frame encloses the text area, getParent
                    // eventually returns null and the loop throws.
                    while (true) {
                        parent = parent.getParent();
                        if (parent instanceof Frame) {
                            break;
                        }
                    }
                    parentFrame = (Frame) parent;
                    m_HyperlinkDialog = new HyperlinkDialog(parentFrame, m_DialogInterface);
                    m_HyperlinkDialog.setVisible(true);

                    // If no hyperlink data was entered, the method returns before the cross-hair
                    // cursor is set.
                    if (m_HyperlinkDialog.getHyperlinkData() == null) {
                        return;
                    }
                }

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
                if (m_Currently_Selected_Annotation != null) {
                    // A clone is kept so that later edits to the selected annotation do not change
                    // what gets pasted.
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
     * Stores the current resize factors, image size and view area, then dispatches one event kind.
     * Mouse events take priority over key events, and key events over focus events.
     */
    public void receiveUIEvent(UIEvent e) {
        // While the settings dialog is open, the event is dropped before the stored geometry is
        // updated.
        if ((propdialog != null) && (propdialog.isVisible())) {
            return;
        }
        xResizeFactor = e.getXResizeFactor();
        yResizeFactor = e.getYResizeFactor();
        imageDimension = e.getImageDimensions();
        viewArea = e.getViewArea();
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
            // Only key codes 1 and 3 are dispatched. Any other nonzero key code does nothing.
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

}

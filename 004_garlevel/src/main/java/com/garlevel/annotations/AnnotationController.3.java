package com.garlevel.annotations;
import com.garlevel.ui.dialog.SettingsInterface;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the undo and redo history for annotation edits. Each entry snapshots one annotation's
 * prior state, and applying it rescales the annotation to the current view.
 */
public class AnnotationController implements ActionListener, SettingsInterface {

    private NG_Annotations ng_Annotations;
    private Dimension imageDimension;
    private double xResizeFactor;
    private double yResizeFactor;
    private float gdiFactor;
    private boolean redoEnabled;
    private boolean m_Is_Annotation_Selected;
    private MoveOperation m_MoveOperation = new MoveOperation();
    private NewOperation m_NewOperation = new NewOperation();
    private ColorChangeOperation m_ColorChangeOperation = new ColorChangeOperation();
    private DeleteOperation m_DeleteOperation = new DeleteOperation();
    private FontChangeOperation m_FontChangeOperation = new FontChangeOperation();
    private LineThicknessChangeOperation m_LineThicknessChangeOperation = new LineThicknessChangeOperation();
    /**
     * Both stacks keep the newest entry last. Entries of one group sit next to each other, and
     * each one carries the group's size.
     */
    public Vector m_Undo_Operations_Vector = new Vector();
    public Vector m_Redo_Operations_Vector = new Vector();
    private String m_sHyperlinkName ;
    private String m_sHyperlinkURL ;
    private TextChangeOperation	m_TextChangeOperation = new TextChangeOperation();

    
    /** Undo: undos the last operation performed on an annotation.
     */
    public void undo() {

        // Each recorded entry carries the size of its group, so the count on the top entry decides
        // how many entries this call undoes. An action on several annotations is undone as one
        // step. The undo stack must not be empty here, or lastElement() throws
        // NoSuchElementException.
        int m_num_Of_Annotations = ((Operations) m_Undo_Operations_Vector.lastElement()).m_num_Of_Annotations;
        Operations operations = null;
        BaseAnnotations element = null;

        for (int iAnnLoop = 0; iAnnLoop < m_num_Of_Annotations; iAnnLoop++) {

            // The top entry is read again on each pass because line 235 pops the handled entry,
            // which exposes the next entry of the same group.
            operations = (Operations) m_Undo_Operations_Vector.lastElement();
            if (operations instanceof MoveOperation) {
                m_MoveOperation = (MoveOperation) operations;
                element = operations.getElement();
                // The annotation's current geometry and flip state are captured before being
                // overwritten. The redo entry can then move it back again.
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
                if(element instanceof FreehandAnnotation) {
                    // If the recorded move included a flip, the point data is flipped back by the
                    // recorded axes. Otherwise the annotation's own current flips are reversed and
                    // its flip flags are cleared.
                    if(m_MoveOperation.m_isXFlipped || m_MoveOperation.m_isYFlipped) {
                        ((FreehandAnnotation)element).flipOriginalVector(m_MoveOperation.m_isXFlipped, m_MoveOperation.m_isYFlipped);
                    }
                    else {
                            ((FreehandAnnotation)element).flipOriginalVector(((FreehandAnnotation)element).m_isXFlipped, ((FreehandAnnotation)element).m_isYFlipped);
                            ((FreehandAnnotation)element).m_isXFlipped = false;
                            ((FreehandAnnotation)element).m_isYFlipped = false;
                    }
                }
                // Display attributes are recomputed from the current scale factors and image size
                // after every change. Otherwise the restored model values would not show on
                // screen.
                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);

			} else if (operations instanceof NewOperation) {
                // For a creation, the recorded entry itself goes onto the redo stack, because the
                // annotation object is unchanged and only needs removing. The selection and cursor
                // are reset because the removed annotation may have been selected.
                m_NewOperation = (NewOperation) operations;
                m_NewOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_NewOperation);
                element = operations.getElement();
				ng_Annotations.tempRemoveAnnotation(element);
				m_Is_Annotation_Selected = false;
				ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;

			} else if (operations instanceof DeleteOperation) {
                // Undoing a delete puts the same annotation object back, then rescales it for the
                // current view.
                m_DeleteOperation = (DeleteOperation) operations;
                m_DeleteOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_DeleteOperation);
                element = operations.getElement();
                ng_Annotations.tempAddAnnotation(element);
                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
			} else if (operations instanceof ColorChangeOperation) {
                m_ColorChangeOperation = (ColorChangeOperation) operations;
                element = operations.getElement();
                // By default, both previous colours are the single draw colour. For free text the
                // fields are swapped: fill is stored in color and the draw colour in fontColor.
                // The previous values are read from those fields so the redo entry gets them in
                // the same draw/fill roles.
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
                // A hyperlink keeps its text colour in fontColor, which follows the draw colour as
                // well as color.
                if (element instanceof HyperlinkAnnotation) {
                    ((HyperlinkAnnotation) element).fontColor = m_ColorChangeOperation.m_iDrawColor;
                }

                element.setAnnotationAttributes(xResizeFactor , yResizeFactor ,(int)imageDimension.width,(int)imageDimension.height,gdiFactor);
                // A new entry is built for redo rather than reusing the one just applied. That
                // entry still holds the older state and has already been popped.
                m_ColorChangeOperation = new ColorChangeOperation();
                m_ColorChangeOperation.setParameters(element);
                m_ColorChangeOperation.setColorParameters(previousSecondaryColor, previousColor);
                m_ColorChangeOperation.m_num_Of_Annotations = m_num_Of_Annotations;
                m_Redo_Operations_Vector.addElement(m_ColorChangeOperation);
            } else if (operations instanceof FontChangeOperation) {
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
                    // Text and image stamps get their underline and strike-out restored, but not
                    // their font name, size, weight or slant.
                    if(((FreetextAnnotation)element).isTextStamp) {
                        continue;
                    }
                    if(((FreetextAnnotation)element).isImageStamp) {
                        continue;
                    }
                    // The style is rebuilt from Font constants: PLAIN is 0, bold adds 1 and italic
                    // adds 2. For example, bold italic gives 3, which equals Font.BOLD |
                    // Font.ITALIC. The size comes from the stored height, truncated to int.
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
                    // Font changes are recorded only for free-text or hyperlink annotations. Any
                    // other type reaching this branch fails the cast.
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
                m_LineThicknessChangeOperation = (LineThicknessChangeOperation) operations;
                element = operations.getElement();
                // If the annotation is none of the listed shapes, its thickness is left unchanged
                // and the redo entry records 1.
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
				element = operations.getElement();
				// Text changes are recorded only for hyperlink annotations. The current name and
				// URL are kept first so redo can put them back.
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
            // Popping happens only after the redo entry is pushed, so each undone entry moves from
            // one stack to the other. The group count is stamped onto every redo entry so redo can
            // replay the group as a unit.
            m_Undo_Operations_Vector.removeElement(operations);
        }
        // Whatever the undone group touched, nothing is left counted as selected afterwards.
        ng_Annotations.m_Number_Of_Annotations_Selected = 0;
    }

    /**
     * This undoes every recorded group, newest first. Each undo() call may pop several entries, so
     * the enumeration is fetched again after each call instead of iterating over a vector that has
     * been changed.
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
        // Only the undo history is cleared. The redo stack and the redoEnabled flag are left as
        // they are.
        if(m_Undo_Operations_Vector != null) {
            if(!m_Undo_Operations_Vector.isEmpty()) {
                m_Undo_Operations_Vector.removeAllElements();
            }
        }
    }
}

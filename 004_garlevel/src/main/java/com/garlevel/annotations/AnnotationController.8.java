package com.garlevel.annotations;
import com.garlevel.event.UIEvent;
import com.garlevel.ui.dialog.SettingsInterface;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class AnnotationController
	implements ActionListener, SettingsInterface
{
	private NG_Annotations ng_Annotations;
	private int annotationToBeDrawn;
	private int m_iBorder;
	private Dimension imageDimension;
	private double xResizeFactor;
	private double yResizeFactor;
	private float gdiFactor;
	private Dimension viewArea;
	private boolean undoEnabled;
	private int m_final_width;
	private int m_cur_row_width;
	private int m_enter_count;
	private boolean m_Is_Annotation_Selected;
	public boolean m_Is_Annotation_Move_Selected;
	public boolean m_Is_Move_Operation_Selected;
	public boolean m_Is_Annotation_Drawing_Selected;
	public boolean m_Is_Annotation_Resize_Selected;
	public BaseAnnotations m_Currently_Selected_Annotation;
	private int m_iSelected_Annotation_Initial_X_StartPoint;
	private int m_iSelected_Annotation_Initial_X_EndPoint;
	private int m_iSelected_Annotation_Initial_Y_StartPoint;
	private int m_iSelected_Annotation_Initial_Y_EndPoint;
	private int m_iCurrent_Resize_Side;
	private RectangleAnnotations m_RectangleAnnotations = new RectangleAnnotations();
	private TextArea freeTextArea;
	private int m_iFreetext_TextArea_Width = 20;
	private int m_iFreetext_TextArea_Height = 20;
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
	private int m_iMouse_Pressed_Absolute_X_Position;
	private int m_iMouse_Pressed_Absolute_Y_Position;
	private MoveOperation m_MoveOperation = new MoveOperation();
	private ColorChangeOperation m_ColorChangeOperation = new ColorChangeOperation();
	public Vector m_Undo_Operations_Vector = new Vector<>();
	private Panel notePanel;
	public FreehandAnnotation m_FreeHandAnotation;
	private long m_lTimeTaken;
	private boolean m_isTextArea = false;

	public int getBorder()
	  {
	    return this.m_iBorder;
	  }

	/**
	 * Every selected annotation except text and image stamps pushes its own undo entry before its
	 * colour changes. The entry holds the selection count.
	 */
	private void changeColor(int new_foreground_color)
	  {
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

	      this.m_ColorChangeOperation.m_num_Of_Annotations = this.ng_Annotations.m_Number_Of_Annotations_Selected;
	      this.m_Undo_Operations_Vector.addElement(this.m_ColorChangeOperation);
	      this.undoEnabled = true;
	      if ((anot instanceof WipeoutAnnotation))
	      {
	        // Wipeouts accept only pure white or pure black, judged on the low 24 bits, so alpha
	        // is ignored; any other colour leaves the wipeout unchanged. Its fillColor is not
	        // touched.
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
	 * The stored border changes only when flag is true. changeBorder runs either way.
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
	    notePanel.setVisible(false);
	    // Mouse coordinates include the scroll offset, so they are in scaled image space. Dividing
	    // by the resize factors converts them to unscaled image units.
	    int m_iMouse_X_Position = mouse_event.getX() + event.xyScrollPosition.x;
	    int m_iMouse_Y_Position = mouse_event.getY() + event.xyScrollPosition.y;
	    int startX, endX, startY, endY;

	    if (event.mouseEvent.isPopupTrigger()) {
	      return;
	    }

	    // && binds tighter than ||, so the drag-select rectangle is updated whenever region
	    // drawing is allowed, even with an annotation selected or drawing active.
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
	      // The rectangle is normalised first, so width and height are non-negative, then scaled
	      // down. Example: a drag from 100 to 40 at factor 2.0 gives x=20, width=30.
	      startX = (int)(startX / this.xResizeFactor);
	      startY = (int)(startY / this.yResizeFactor);
	      width1 = (int)(width1 / this.xResizeFactor);
	      height1 = (int)(height1 / this.yResizeFactor);
	      Rectangle _DragNSelectRectangle = new Rectangle(startX, startY, width1, height1);

	      this.ng_Annotations.m_DragNSelectRectangle = _DragNSelectRectangle;
	    }
	    if (this.m_Is_Annotation_Drawing_Selected)
	    {
	      // Drawing only extends while the pointer is strictly inside the image; points on or past
	      // an edge are ignored.
	      if ((m_iMouse_X_Position < this.imageDimension.width) && (m_iMouse_Y_Position < this.imageDimension.height) && (m_iMouse_X_Position > 0) && (m_iMouse_Y_Position > 0))
	      {
	    	  // Exact comparison: only a drag with the right button alone (no other modifier bits)
	    	  // is dropped.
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
	          // Highlight end points are offset by one pixel from the pointer.
	          setCHighLightAttributes((HighLightAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position + 1, m_iMouse_Y_Position + 1);

	          return;
	        case 12:
	          setCWipeOutAttributes((WipeoutAnnotation)this.ng_Annotations.selectAnnotation(-1, -1, this.xResizeFactor, this.yResizeFactor, this.m_Currently_Selected_Annotation, this.gdiFactor), m_iMouse_X_Position, m_iMouse_Y_Position);

	          return;
	        case 17:
	          // Adding 0.5 before the cast rounds the point to the nearest unscaled pixel for
	          // positive values.
	          Point p = new Point((int)(m_iMouse_X_Position / this.xResizeFactor + 0.5D), (int)(m_iMouse_Y_Position / this.yResizeFactor + 0.5D));
	          // Grow the point array when full, so the write below stays in bounds.
	          if (this.m_FreeHandAnotation.m_noOfFreehandPoints >= this.m_FreeHandAnotation.m_Points.length)
	          {
	            this.m_FreeHandAnotation.m_Points = doubleArray(this.m_FreeHandAnotation.m_Points);
	          }
	          this.m_FreeHandAnotation.m_Points[this.m_FreeHandAnotation.m_noOfFreehandPoints] = p;
	          this.m_FreeHandAnotation.m_noOfFreehandPoints += 1;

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
	        int _last_x_movement = (int)((m_iMouse_X_Position - this.m_iMouse_Pressed_X_Position) / this.xResizeFactor);
	        int _last_y_movement = (int)((m_iMouse_Y_Position - this.m_iMouse_Pressed_Y_Position) / this.yResizeFactor);
	        // Undo entries are pushed only on the first drag event after the flag is set, one per
	        // selected annotation, so one drag records the pre-move positions once. Each entry
	        // stores the selection count, so undo can pop the whole group.
	        if (this.m_Is_Move_Operation_Selected)
	        {
	          for (int iIndex = 0; iIndex < this.ng_Annotations.m_Number_Of_Annotations_Selected; iIndex++)
	          {
	            BaseAnnotations anot = (BaseAnnotations)this.ng_Annotations.m_currently_selected_annotations.elementAt(iIndex);

	            this.m_MoveOperation = new MoveOperation();
	            this.m_MoveOperation.setParameters(anot);

	            // Flip flags are saved into the undo entry and then cleared on the annotation
	            // before it moves.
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
	          // 5555 seeds the running minimum, so any selection whose corners lie at or beyond
	          // 5555 keeps that seed as its start. Both start and end points are checked because
	          // either may be the smaller one.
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

	          if (this.m_is_first_drag)
	          {
	            this.m_is_first_drag = false;
	            // Grab offsets are computed once per drag, on its first event: the distance from
	            // the press point to the selection's left/top edge, and the image size minus the
	            // distance from the press point to the right/bottom edge. They define where the
	            // mouse must return to release an edge lock.
	            this.m_drag_x_startpoint = ((int)(this.m_iMouse_Pressed_X_Position / this.xResizeFactor) - prev_Total_Annotation_Start_Position.x);

	            this.m_drag_x_endpoint = ((int)(this.imageDimension.width / this.xResizeFactor) - (total_Annotation_End_Position.x - (int)(this.m_iMouse_Pressed_X_Position / this.xResizeFactor)));

	            this.m_drag_y_startpoint = ((int)(this.m_iMouse_Pressed_Y_Position / this.yResizeFactor) - prev_Total_Annotation_Start_Position.y);

	            this.m_drag_y_endpoint = ((int)(this.imageDimension.height / this.yResizeFactor) - (total_Annotation_End_Position.y - (int)(this.m_iMouse_Pressed_Y_Position / this.yResizeFactor)));
	          }

	          boolean previousLeft = this.m_is_On_Boundary_Left;
	          boolean previousTop = this.m_is_On_Boundary_Top;
	          boolean previousRight = this.m_is_On_Boundary_Right;
	          boolean previousBottom = this.m_is_On_Boundary_Bottom;
	          // Deltas passed to checkBounds are incremental: the total offset since the press
	          // minus the offset already applied on the previous drag event. Example: totals of 12
	          // then 15 give a step of 3 this time.
	          Point correctedMovements = checkBounds(prev_Total_Annotation_Start_Position, total_Annotation_End_Position, _last_x_movement - this.m_last_x_movement, _last_y_movement - this.m_last_y_movement);
	          // while the selection sits on an image edge, hold it there until the mouse comes back past the grab offset
	          if (previousLeft)
	            if (current_X_End_Point <= this.m_drag_x_startpoint)
	            {
	              // Move by exactly minus the left edge, which puts the union's left edge at 0
	              // while the mouse stays left of the grab offset.
	              correctedMovements.x = (-prev_Total_Annotation_Start_Position.x);
	            }
	            else
	            {
	              // Mouse passed the grab offset, so the move is how far it passed and the left
	              // lock is cleared.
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
	              // Move so the union's right edge lands on the scaled image width.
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
	          // A zero move skips every annotation, so nothing is recomputed or moved on a no-op
	          // drag.
	          if ((correctedMovements.x != 0) || (correctedMovements.y != 0)) {
	            for (int iIndex = 0; iIndex < this.ng_Annotations.m_Number_Of_Annotations_Selected; iIndex++) {
	              BaseAnnotations anot = (BaseAnnotations)this.ng_Annotations.m_currently_selected_annotations.elementAt(iIndex);
	              this.m_RectangleAnnotations.moveAnnotation(anot, correctedMovements.x, correctedMovements.y, anot.x_startPoint, anot.x_endPoint, anot.y_startPoint, anot.y_endPoint, (int)(this.imageDimension.width / this.xResizeFactor), (int)(this.imageDimension.height / this.yResizeFactor)).setAnnotationAttributes(this.xResizeFactor, this.yResizeFactor, this.imageDimension.width, this.imageDimension.height, this.gdiFactor);
	            }
	          }
	        }
	        else
	        {
	          if ((this.m_Currently_Selected_Annotation instanceof FreetextAnnotation) && ((FreetextAnnotation)this.m_Currently_Selected_Annotation).isImageStamp)
	          {
	            return;
	          }
	          // Resize always uses the total offset from the press against the positions captured
	          // at the press, not incremental steps.
	          this.m_Currently_Selected_Annotation = this.m_RectangleAnnotations.resizeAnnotation(this.m_Currently_Selected_Annotation, _last_x_movement, _last_y_movement, this.m_iSelected_Annotation_Initial_X_StartPoint, this.m_iSelected_Annotation_Initial_X_EndPoint, this.m_iSelected_Annotation_Initial_Y_StartPoint, this.m_iSelected_Annotation_Initial_Y_EndPoint, this.m_iCurrent_Resize_Side, (int)(this.imageDimension.width / this.xResizeFactor), (int)(this.imageDimension.height / this.yResizeFactor));
	        }

	        this.m_last_x_movement = _last_x_movement;
	        this.m_last_y_movement = _last_y_movement;
	      }
	      // Throws if this drag reaches here with the selected flag set but no current annotation.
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
	    // Key code 127 is Delete; it removes the selection only while one is selected.
	    if ((event.keyEvent.getKeyCode() == 127) && (this.m_Is_Annotation_Selected)) {
	      delete();
	    }
	  }

	private void keyReleased(UIEvent event)
	  {
	  }

	private void keyTyped(UIEvent event)
	  {
	    // Resizing the text area applies only while drawing annotation types 13 or 10, and only
	    // for non-action keys.
	    if ((this.m_Is_Annotation_Drawing_Selected) && (
	      (this.annotationToBeDrawn == 13) || (this.annotationToBeDrawn == 10)))
	      if (!event.keyEvent.isActionKey())
	      {
	        FontMetrics font_metric = this.freeTextArea.getFontMetrics(this.freeTextArea.getFont());
	        int row_height = font_metric.getHeight() + font_metric.getLeading();
	        this.m_iFreetext_TextArea_Height = this.freeTextArea.getBounds().height;
	        this.m_iFreetext_TextArea_Width = this.freeTextArea.getBounds().width;
	        String text_in_textarea = this.freeTextArea.getText();
	        // On a Microsoft JVM the last character, taken to be a typed tab, is swapped for a
	        // space and the caret is restored after setText. This throws if the text is empty.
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
	        // Size is rebuilt from scratch on every key: one row plus 10 pixels high, one widest
	        // glyph wide.
	        this.m_iFreetext_TextArea_Height = (row_height + 10);
	        this.m_iFreetext_TextArea_Width = font_metric.getMaxAdvance();
	        if (text_in_textarea.length() > 0)
	        {
	          for (i = 0; i < text_in_textarea_length; i++) {
	            if (text_in_textarea.charAt(i) == '\n') {
	              j = i + 1;
	              // Any line that would push the box within 15 pixels of the bottom of the view or
	              // image ends the session instead of growing.
	              if ((this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.viewArea.height - 15) || (this.m_iMouse_Pressed_Absolute_Y_Position + this.m_iFreetext_TextArea_Height > this.imageDimension.height - 15))
	              {
	                endFreetextSession();

	                this.m_enter_count = 0;

	                return;
	              }

	              if (this.m_enter_count == 0)
	              {
	                // The first newline fixes the wrap width at the width of the first line. Later
	                // lines wrap once they exceed it.
	                this.m_iFreetext_TextArea_Width = (font_metric.stringWidth(text_in_textarea.substring(0, i)) + font_metric.getMaxAdvance());

	                this.m_final_width = (this.m_iFreetext_TextArea_Width - font_metric.getMaxAdvance());
	              }

	              this.m_enter_count += 1;
	              this.m_iFreetext_TextArea_Height += row_height;
	              this.m_cur_row_width = 0;
	            }
	            else if (this.m_enter_count == 0)
	            {
	              // Before the first newline the box widens with the text plus two glyph widths of
	              // slack. On reaching the right edge of the view or image, the first line is
	              // wrapped there and the wrap width fixed.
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
	              // Remember the position just after the last space, so an overlong row breaks at
	              // a word when one exists, else at the current character.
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

	          // The box is never set smaller than 20x20.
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
	    // Focus time is measured so that a very short focus spell can be detected on loss.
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
	    // If the text area loses focus within 100 ms of gaining it, focus is taken back instead of
	    // ending the session; this guards against transient focus flips.
	    if ((this.m_isTextArea) && (this.m_lTimeTaken < 100L))
	    {
	      this.freeTextArea.requestFocus();
	    } else if ((this.m_Is_Annotation_Drawing_Selected) && (
	      (this.annotationToBeDrawn == 13) || (this.annotationToBeDrawn == 10)))
	      endFreetextSession();
	  }
}

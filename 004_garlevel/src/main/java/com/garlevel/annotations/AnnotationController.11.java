package com.garlevel.annotations;
import com.garlevel.ui.dialog.SettingsInterface;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.Vector;

public class AnnotationController
implements ActionListener, SettingsInterface {
private NG_Annotations               ng_Annotations;
private Dimension                    imageDimension;
/**
Holds the factor the xValue is multiplied by while saving or loading annotations. This effectively resizes the annotation accroding to the current view size of the image In the page view area.
*/
private double                       xResizeFactor;
private double                       yResizeFactor;
private float                        gdiFactor;
private boolean                      undoEnabled;
//These variables are used for Paste Operation
private int                          m_iMouse_Pressed_X_Position;      //Used for x cordinate of mouse
private int                          m_iMouse_Pressed_Y_Position;      //Used for y cordinate of mouse
/**
Stores Information of The Operation on an Annotation to be Performed on Undo
*/
private NewOperation                 m_NewOperation = new NewOperation();
public Vector                        m_Undo_Operations_Vector = new Vector<>();

private int   m_iZoneID;
/**
 * Pastes the annotation held in ng_Annotations.m_Annotation_To_Paste at the last mouse-press
 * position. It does nothing when nothing has been copied, and only the listed annotation types are
 * handled. Each branch builds a new annotation with the copied size, moves it back inside the
 * image, copies the style fields, registers it, records it for undo and bumps the group counter
 * for its type.
 */
private void paste() {

		if(ng_Annotations.m_Annotation_To_Paste != null) {
  		if(ng_Annotations.m_Annotation_To_Paste instanceof RectangleAnnotation) {
      	RectangleAnnotation NewRectangle_Annotation = new RectangleAnnotation();
        // Mouse positions are in view pixels, and dividing by the resize factor turns them into
        // image coordinates. For example, with xResizeFactor 0.5 a press at view x 100 gives start
        // x 200.
        NewRectangle_Annotation.x_startPoint = (int)(m_iMouse_Pressed_X_Position / xResizeFactor);
        NewRectangle_Annotation.y_startPoint = (int)(m_iMouse_Pressed_Y_Position / yResizeFactor);
        // The end point keeps the copied width and height, measured from the new start. For
        // example, a copy spanning x 10 to 60 pasted at start 200 ends at 250.
        NewRectangle_Annotation.x_endPoint   = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).x_endPoint - ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).x_startPoint + NewRectangle_Annotation.x_startPoint;
        NewRectangle_Annotation.y_endPoint   = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).y_endPoint - ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).y_startPoint + NewRectangle_Annotation.y_startPoint;
				// Only the end point is tested in these four checks. Every correction moves the
				// start by the same amount, so the pasted size never changes.
				if(NewRectangle_Annotation.x_endPoint < 0) {
					// A negative end is brought to 0 by subtracting it from the start. For
					// example, end -15 moves the start right by 15.
					NewRectangle_Annotation.x_startPoint -= NewRectangle_Annotation.x_endPoint;
					NewRectangle_Annotation.x_endPoint   = 0;
				}
				// The limit is the image width in image coordinates. For example, a view width of
				// 400 at factor 0.5 gives 800.
				if(NewRectangle_Annotation.x_endPoint > (int)(imageDimension.width / xResizeFactor)) {
					// This shifts the shape left until its end sits at limit - 1. For example, an
					// end of 850 with limit 800 moves the start back by 51 and sets the end to
					// 799.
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
				// A pasted rectangle gets the next zone ID after m_iZoneID instead of the copied
				// one. This happens even when the copy is not a zone.
				NewRectangle_Annotation.m_iZone_ID        = m_iZoneID + 1;
        NewRectangle_Annotation.m_Is_MutableZone  = ((RectangleAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_MutableZone;

        // This applies the current view scale and image size to the new annotation before it is
        // handed to ng_Annotations.
        NewRectangle_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
				setCBaseAnnotationAttributes(NewRectangle_Annotation);
				// Zones are kept apart from ordinary annotations, so a pasted zone goes through
				// addZone.
				if(NewRectangle_Annotation.m_Is_Zone == false) {
        	ng_Annotations.addAnnotation(NewRectangle_Annotation);
				}else {
        	ng_Annotations.addZone(NewRectangle_Annotation);
				}
        // This refreshes the annotations vector after the add, so the new annotation is included.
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
        // For freehand, the start/end box is shifted the same way as the other shapes before the
        // points are moved.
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
        // The original-coordinate box moves by the same offset the start point finally moved. That
        // offset is taken after clamping, so clamping is included.
        NewFreehand_Annotation.m_iOrigXStpt         = PasteFreehand_Annotation.m_iOrigXStpt + (NewFreehand_Annotation.x_startPoint - PasteFreehand_Annotation.x_startPoint);
        NewFreehand_Annotation.m_iOrigYStpt         = PasteFreehand_Annotation.m_iOrigYStpt + (NewFreehand_Annotation.y_startPoint - PasteFreehand_Annotation.y_startPoint);
        NewFreehand_Annotation.m_iOrigXEpt          = PasteFreehand_Annotation.m_iOrigXEpt + (NewFreehand_Annotation.x_startPoint - PasteFreehand_Annotation.x_startPoint);
        NewFreehand_Annotation.m_iOrigYEpt          = PasteFreehand_Annotation.m_iOrigYEpt + (NewFreehand_Annotation.y_startPoint - PasteFreehand_Annotation.y_startPoint);

        // This is the offset applied to every stored point. It is computed after clamping, so the
        // points stay in step with the clamped box.
        int ChgInXCo                              = NewFreehand_Annotation.x_startPoint - PasteFreehand_Annotation.x_startPoint;
        int ChgInYCo                              = NewFreehand_Annotation.y_startPoint - PasteFreehand_Annotation.y_startPoint;

	      // Only the first m_noOfFreehandPoints entries of m_Points are copied. OriginalPoints
	      // must hold at least that many elements, or elementAt throws.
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
          // A new Point is stored for each entry, so moving the pasted shape does not move the
          // copied one's points.
          NewFreehand_Annotation.m_Points[i]        = NewPoint;

         	Point NewOriginalPoint  = new Point();

         	// OriginalPoints follows the same rule: (-1, -1) entries are copied unchanged and all
         	// others are shifted.
         	if(((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).x == -1 && ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).y == -1) {
            NewOriginalPoint.x       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).x;
          	NewOriginalPoint.y       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).y;
         	}else {
            NewOriginalPoint.x       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).x + ChgInXCo;
          	NewOriginalPoint.y       = ((Point)PasteFreehand_Annotation.OriginalPoints.elementAt(i)).y + ChgInYCo;
         	}
          // The new points are appended, so the new OriginalPoints holds exactly one entry per
          // copied point, in the same order.
          NewFreehand_Annotation.OriginalPoints.addElement(NewOriginalPoint);
        }
        // The point count is set after the loop to match the number of entries just filled.
        NewFreehand_Annotation.m_noOfFreehandPoints = PasteFreehand_Annotation.m_noOfFreehandPoints;
        NewFreehand_Annotation.color                = PasteFreehand_Annotation.color;
        NewFreehand_Annotation.thickness            = PasteFreehand_Annotation.thickness;
        // Here setCBaseAnnotationAttributes runs before setAnnotationAttributes. The other
        // branches run them in the reverse order.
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
        // A line keeps its direction as well as its length, because the end point is start plus
        // the copied end-minus-start offset.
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
        // Arrow and style settings are copied so the pasted line looks the same as the source.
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
        // StrAnnotGID and strRights are copied from the source, so the pasted ellipse keeps the
        // copied group ID and rights values.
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
        // Unlike a rectangle, a pasted highlight keeps the copied zone flag and the copied zone ID
        // without change.
        NewHighLight_Annotation.m_Is_Zone            = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_Zone;
        NewHighLight_Annotation.m_iZone_ID        = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).m_iZone_ID;
        NewHighLight_Annotation.m_Is_MutableZone        = ((HighLightAnnotation) ng_Annotations.m_Annotation_To_Paste).m_Is_MutableZone;

        NewHighLight_Annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        setCBaseAnnotationAttributes(NewHighLight_Annotation);
				// Highlights marked as zones go through addZone and are not counted as group
				// highlights.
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
        // A wipeout copies only color, group ID and rights beyond its position.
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
      	// A new freetext is built from the zip files path of ng_Annotations. The other constructor
      	// arguments are fixed as false, false and null.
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
        // The notes image is copied because the counter selection at the end uses it to tell notes
        // apart from plain free text.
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
        NewFreetext_Annotation.stampYype        = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).stampYype;
        NewFreetext_Annotation.StrAnnotGID      = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).StrAnnotGID;
        NewFreetext_Annotation.strRights        = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strRights;
        NewFreetext_Annotation.strTimeOrder     = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).strTimeOrder;
        NewFreetext_Annotation.isTextStamp      = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).isTextStamp;
        NewFreetext_Annotation.isStickyNote     = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).isStickyNote;
        NewFreetext_Annotation.thickness             = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).thickness;

        // Image stamp data is copied along with the isImageStamp flag, which also decides which
        // counter is bumped.
        NewFreetext_Annotation.isImageStamp       = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).isImageStamp;
        NewFreetext_Annotation.m_ImageStampImage
                                                  = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).m_ImageStampImage;
        NewFreetext_Annotation.m_ImageStampFileNumber
                                                  = ((FreetextAnnotation) ng_Annotations.m_Annotation_To_Paste).m_ImageStampFileNumber;
        // "MASTER" is appended to the new annotation's m_StampFileSource instead of replacing it.
        NewFreetext_Annotation.m_StampFileSource += "MASTER";


        // The attributes are set after all text fields are copied, so the scale is applied to the
        // finished annotation.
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
      	// The hyperlink name and URL go to the constructor. Every other field is copied after the
      	// annotation is built.
      	HyperlinkAnnotation NewHyperlink_Annotation = new HyperlinkAnnotation(((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).m_sHyperlinkName, ((HyperlinkAnnotation) ng_Annotations.m_Annotation_To_Paste).m_sHyperlinkURL);
        // The position and clamping rules are the same as in the other branches, so a pasted
        // hyperlink keeps its box size.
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
        // A hyperlink is always added as an ordinary annotation, never as a zone.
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
}

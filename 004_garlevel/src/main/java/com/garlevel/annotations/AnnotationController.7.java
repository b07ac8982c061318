package com.garlevel.annotations;

import com.garlevel.event.UIEvent;
import com.garlevel.ui.dialog.DialogInterface;
import com.garlevel.ui.dialog.SettingsInterface;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class AnnotationController implements ActionListener, SettingsInterface {
 private NG_Annotations ng_Annotations;
 private int annotationToBeDrawn;
 private Dimension imageDimension;
 private double xResizeFactor, yResizeFactor;
 private boolean undoEnabled;
 private boolean m_Is_Annotation_Selected;
 public boolean m_Is_Annotation_Move_Selected;
 public boolean m_Is_Annotation_Drawing_Selected;
 public boolean m_Is_Annotation_Resize_Selected;
 public BaseAnnotations m_Currently_Selected_Annotation;
 private int m_drag_x_startpoint;
 private int m_drag_y_startpoint;
 private int m_drag_x_endpoint;
 private int m_drag_y_endpoint;
 private int m_iMouse_Pressed_X_Position;
 private int m_iMouse_Pressed_Y_Position;
 private int m_iMouse_Clicked_X_Position;
 private int m_iMouse_Clicked_Y_Position;
 private int m_iMouse_Clicked_Absolute_X_Position;
 private int m_iMouse_Clicked_Absolute_Y_Position;
 private NewOperation m_NewOperation = new NewOperation();
 public Vector m_Undo_Operations_Vector = new Vector<>();
 private PopupMenu m_EditPropertiesMenu;
 private MenuItem m_CutMenuItem;
 private MenuItem m_CopyMenuItem;
 private MenuItem m_PasteMenuItem;
 private MenuItem m_DeleteMenuItem;
 private MenuItem m_PropertiesMenuItem;
 public FreehandAnnotation m_FreeHandAnotation;
 private DialogInterface m_DialogInterface;
 private HyperlinkAnnotation m_HyperlinkAnnotation = new HyperlinkAnnotation();
 public boolean m_FreeHandAnnotationSelected = false;
 private String m_sCodeBase;
 private void mouseReleased(UIEvent event) {
  m_iMouse_Pressed_X_Position = event.mouseEvent.getX() + event.xyScrollPosition.x;
  m_iMouse_Pressed_Y_Position = event.mouseEvent.getY() + event.xyScrollPosition.y;

  if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation.m_Is_Zone
    && m_Currently_Selected_Annotation.m_Is_MutableZone
    && (m_Is_Annotation_Move_Selected || m_Is_Annotation_Resize_Selected)
    && !m_Is_Annotation_Drawing_Selected) {
   int extractType = 1;
   if (annotationToBeDrawn == 6)
    extractType = 1;
   else if (annotationToBeDrawn == 11)
    extractType = 2;

   m_DialogInterface.extractZoneModified(extractType, m_Currently_Selected_Annotation.x_startPoint,
     m_Currently_Selected_Annotation.y_startPoint, m_Currently_Selected_Annotation.x_endPoint,
     m_Currently_Selected_Annotation.y_endPoint, false, m_Currently_Selected_Annotation.m_iZone_ID);
  }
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

   if (ng_Annotations.m_Number_Of_Annotations_Selected > 0) {
    m_Currently_Selected_Annotation = (BaseAnnotations) ng_Annotations.m_currently_selected_annotations
      .lastElement();
    m_Is_Annotation_Selected = true;
   }
   ng_Annotations.m_DragNSelectRectangle = rectangle;
  }
  if (m_Is_Annotation_Drawing_Selected && annotationToBeDrawn != 10
    && annotationToBeDrawn != 13) {

   if (annotationToBeDrawn == 17) {
    // Freehand: close the current stroke and add a (-1,-1) separator
    if (m_FreeHandAnnotationSelected) {
     if (m_FreeHandAnotation.m_noOfFreehandPoints >= m_FreeHandAnotation.m_Points.length) {
      m_FreeHandAnotation.m_Points = doubleArray(m_FreeHandAnotation.m_Points);
     }
     Point pt1 = new Point(m_FreeHandAnotation.m_Points[m_FreeHandAnotation.m_noOfFreehandPoints - 1]);
     m_FreeHandAnotation.m_Points[m_FreeHandAnotation.m_noOfFreehandPoints] = pt1;
     m_FreeHandAnotation.m_noOfFreehandPoints++;
     if (m_FreeHandAnotation.m_noOfFreehandPoints >= m_FreeHandAnotation.m_Points.length) {
      m_FreeHandAnotation.m_Points = doubleArray(m_FreeHandAnotation.m_Points);
     }
     Point negativePoint = new Point(-1, -1);
     m_FreeHandAnotation.m_Points[m_FreeHandAnotation.m_noOfFreehandPoints] = negativePoint;
     m_FreeHandAnotation.m_noOfFreehandPoints++;
    }
   } else if (annotationToBeDrawn == 19) {
    // Signature
    ng_Annotations.m_isDrawAnnoRegionAllowed = false;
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
     String m_Signature_Path = installComponent(m_sCodeBase + "Signature.zip", "Signature.exe");
     String commandString = m_Signature_Path + " " + height1 + " " + width1;
     Runtime.getRuntime().exec(commandString);
     server = new ServerSocket(4445, 50, InetAddress.getLoopbackAddress());
     server.setSoTimeout(10 * 60 * 1000);
     connection = server.accept();
     int deltaX = 0, deltaY = 0;
     in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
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
      int x_coord = Integer.parseInt(xCo_ST.nextToken());
      int y_coord = Integer.parseInt(yCo_ST.nextToken());
      if (x_coord > 0 && y_coord > 0) {
       x_coord = (int) (((x + x_coord) - deltaX) / xResizeFactor + .5);
       y_coord = (int) (((y + y_coord) - deltaY) / yResizeFactor + .5);
      }
      pt = new Point(x_coord, y_coord);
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
     System.out.println("Could not listen on port: 4445");
     e.printStackTrace();
    }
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
    m_Is_Annotation_Drawing_Selected = false;
    ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
    annotationToBeDrawn = 0;
   }
  }
  if (m_Is_Annotation_Selected) {
   m_Is_Annotation_Resize_Selected = false;
   m_Is_Annotation_Move_Selected = false;
  }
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
   boolean variabl = (m_Currently_Selected_Annotation != null);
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
     m_PropertiesMenuItem.setEnabled(variabl);
    }
    m_CutMenuItem.setEnabled(variabl);
    m_CopyMenuItem.setEnabled(variabl);
    m_DeleteMenuItem.setEnabled(variabl);
   }
   if (variabl) {
    ng_Annotations.m_Number_Of_Annotations_Selected = 1;
    ng_Annotations.m_currently_selected_annotations.addElement(m_Currently_Selected_Annotation);
   } else {
    ng_Annotations.m_Number_Of_Annotations_Selected = 0;
   }
   variabl = (ng_Annotations.m_Annotation_To_Paste != null);
   m_PasteMenuItem.setEnabled(variabl);
   if (m_Currently_Selected_Annotation != null && m_Currently_Selected_Annotation.m_Is_Zone
     && !m_Currently_Selected_Annotation.m_Is_MutableZone) {
    // Do Nothing
   } else
    m_EditPropertiesMenu.show((Component) m_EditPropertiesMenu.getParent(), event.mouseEvent.getX(),
      event.mouseEvent.getY());
  }
 }
 private void mouseClicked(UIEvent event) {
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
}

package com.garlevel.annotations;
import com.garlevel.ui.dialog.DialogInterface;
import com.garlevel.ui.dialog.SettingsInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.Vector;

public class AnnotationController implements ActionListener , SettingsInterface
{  
    private NG_Annotations                    ng_Annotations;
    private int                                annotationToBeDrawn;
    private Dimension                        imageDimension;
    private double                            xResizeFactor;
    private double                            yResizeFactor;
    private float                            gdiFactor;
    private boolean                            undoEnabled;    
    private int                                m_iCurrent_Drawing_Color_Solid_Line =             Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_Dashed_Line =             Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_LArrow_Line =             Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_TArrow_Line =             Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_DArrow_Line =             Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_Hollow_Rectangle =     Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_Filled_Rectangle =     -16733696;
    private int                                m_iCurrent_Drawing_Color_Hollow_Ellipse =         Color.red.getRGB();
    private int                                m_iCurrent_Drawing_Color_Filled_Ellipse =         -16733696;
    private int                                m_iCurrent_Drawing_Color_HighLighter =             -256;    
    private int                                m_iCurrent_Drawing_Color_Wipeout =                 0;    
    private int                                m_iCurrent_Drawing_Color_Freehand =             -16777046;
    private int                                m_iFreetext_Starting_X_Point;
    private int                                m_iFreetext_Starting_Y_Point;    
    private boolean                            m_is_On_Boundary_Left;
    private boolean                            m_is_On_Boundary_Right;
    private boolean                            m_is_On_Boundary_Top;
    private boolean                            m_is_On_Boundary_Bottom;    
    private int                                m_iMouse_Pressed_X_Position;
    private int                                m_iMouse_Pressed_Y_Position;    
    private ColorChangeOperation            m_ColorChangeOperation =             new ColorChangeOperation();
    private FontChangeOperation                m_FontChangeOperation =                 new FontChangeOperation();    
    private LineThicknessChangeOperation     m_LineThicknessChangeOperation =     new LineThicknessChangeOperation(); 
    public  Vector                            m_Undo_Operations_Vector =             new java.util.Vector();
    private int                             m_iCurrent_Drawing_Thickness_Ellipse  =2 +1;
    private int                             m_iCurrent_Drawing_Thickness_Freehand =1;    
    private int                             m_iCurrent_Drawing_Thickness_Rectangle = 2 +1;    
    private int                             m_iCurrent_Drawing_Thickness_Solid_Line = 2 +1;
    private int                             m_iCurrent_Drawing_Thickness_LArrow_Line = 2 +1;
    private int                             m_iCurrent_Drawing_Thickness_TArrow_Line = 2 +1;
    private int                             m_iCurrent_Drawing_Thickness_DArrow_Line = 2 +1;
    private int                             m_iCurrent_Drawing_Thickness_Dashed_Line = 1;
    private DialogInterface                    m_DialogInterface;
    public  String                            m_LoginUserID =             "aaaaaaaa";    
    private boolean                            m_isZoneDrawingEnabled =             false;
    private int                             m_iZone_X_Initial;
    private int                             m_iZone_Y_Initial;
    private int                             m_iZone_X_Final;
    private int                             m_iZone_Y_Final;
    private int                             m_iZoneColor;
    private int                             m_iZoneThickness =                 2;    
    private int m_iZoneID;
    private boolean m_isMutable =                     false;
    private String m_sHyperlinkName;
    private String m_sHyperlinkURL;
    
    private void changeBorder(int thickness)
    {
        BaseAnnotations annotation;
        // Thickness is changed only on free-text annotations, and no undo record is added for it.
        for(int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++)
        {
            annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if(annotation instanceof FreetextAnnotation)
                ((FreetextAnnotation)annotation).thickness = thickness;
        }
    }  
    
    private void changeBackColor(int color)
    {
        BaseAnnotations annotation;
        for(int i = 0; i < ng_Annotations.m_Number_Of_Annotations_Selected; i++)
        {
            annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(i);
            if(annotation instanceof FreetextAnnotation)
            {
                // A new operation object is made for each annotation so every undo entry keeps its
                // own old values; reusing one object would make all entries share the last values.
                m_ColorChangeOperation =             new ColorChangeOperation();            
                m_ColorChangeOperation.setParameters(annotation);                    
                // The old font colour and fill colour are saved before the colour is overwritten,
                // so this has to come before the assignment.
                m_ColorChangeOperation.setColorParameters(((FreetextAnnotation)annotation).fontColor, annotation.color);
                // Each record stores the size of the whole selection, not its own position, which
                // differs from the font and thickness paths.
                m_ColorChangeOperation.m_num_Of_Annotations = ng_Annotations.m_Number_Of_Annotations_Selected;
                m_Undo_Operations_Vector.addElement(m_ColorChangeOperation);
                undoEnabled = true;

                ((FreetextAnnotation)annotation).color = color;
                 
                // This recomputes the scaled attributes after the colour change.
                annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
            }
        }
    }    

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
                // Text and image stamps keep their font, so they get no undo record and are not
                // counted.
                if(((FreetextAnnotation)annotation).isTextStamp || ((FreetextAnnotation)annotation).isImageStamp)    continue;

                int newFontStyle =                 0;

                // Stored italic counts as set when it is either 1 or 255, but this method always
                // writes 255 back, so the undo record and the new state may use different
                // encodings of the same style.
                if((((FreetextAnnotation)annotation).weight == 700) && ((((FreetextAnnotation) annotation).italic == 1) || (((FreetextAnnotation) annotation).italic == 255) ) ) newFontStyle = Font.BOLD +Font.ITALIC;

                else if((((FreetextAnnotation) annotation).italic == 1) || (((FreetextAnnotation) annotation).italic == 255)) newFontStyle = Font.ITALIC;

                else if(((FreetextAnnotation)annotation).weight == 700)     newFontStyle = Font.BOLD;

                // This counter numbers only the annotations that actually get an undo record, so
                // it skips stamps and non-text types; each record carries its 1-based position
                // within this one call.
                numOfAnnotations_2 ++;
                // The old font is rebuilt from the stored name, style and height so that undo can
                // restore it; height is truncated to int here, so a fractional height is not
                // restored exactly.
                Font oldfont = new java.awt.Font(((FreetextAnnotation)annotation).strFontName, newFontStyle, (int) ((FreetextAnnotation)annotation).height);
                m_FontChangeOperation =                 new FontChangeOperation();            
                m_FontChangeOperation.setParameters(annotation);            
                m_FontChangeOperation.setFontParameters(oldfont, ((FreetextAnnotation)annotation).underlined, ((FreetextAnnotation)annotation).strikeOut);
                m_FontChangeOperation.m_num_Of_Annotations = numOfAnnotations_2;            
                m_Undo_Operations_Vector.addElement(m_FontChangeOperation);
                undoEnabled = true;

                // Weight 700 means bold and 400 means normal; any other stored weight turns into
                // one of these two after a change.
                if(font.isBold())
                    weight = 700;
                else
                    weight = 400;

                italic = 0;
                // Italic is written as 255, never 1, even though 1 is also read back as italic
                // above.
                if(font.isItalic())    italic = 255;

                String fontName = font.getName();
                int height                 = font.getSize();

                ((FreetextAnnotation)annotation).strFontName = fontName;
                ((FreetextAnnotation)annotation).height = height;
                ((FreetextAnnotation)annotation).weight = weight;
                ((FreetextAnnotation)annotation).italic = italic;
                // Underline and strike-out are kept as 0 or 1 flags rather than booleans.
                if(underlined)
                    ((FreetextAnnotation)annotation).underlined = 1;
                else
                    ((FreetextAnnotation)annotation).underlined = 0;

                if(strikeOut)
                    ((FreetextAnnotation)annotation).strikeOut = 1;
                else
                    ((FreetextAnnotation)annotation).strikeOut = 0;

               // Attributes are recomputed only after every field is set, so the scaled form picks
               // up the new font.
               annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);                
            }
            else if(annotation instanceof HyperlinkAnnotation)
            {
                int newFontStyle =                 0;

                // This is the same style decoding as for free text: weight 700 and italic 1 or 255
                // give BOLD plus ITALIC, for example 700 and 255 give BOLD|ITALIC.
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

    private void changePenThickness(int thickness)
    {
        BaseAnnotations annotation;
        // This value is overwritten before each use, because a record is only added for the four
        // types that set it just above.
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

            // Only line-like shapes get an undo record; other selected types are still rescaled
            // below but keep their thickness.
            if(annotation instanceof LineAnnotation || annotation instanceof RectangleAnnotation ||
               annotation instanceof EllipseAnnotation || annotation instanceof FreehandAnnotation)
            {
                // This counts only the shapes that got an undo record, so each record stores its
                // 1-based position in this call.
                numOfAnnotations_2 ++;
                m_LineThicknessChangeOperation =      new LineThicknessChangeOperation();            
                m_LineThicknessChangeOperation.setParameters(annotation);
                m_LineThicknessChangeOperation.setLineThicknessParameters(oldLineThickness);
                m_LineThicknessChangeOperation.m_num_Of_Annotations = numOfAnnotations_2;            
                m_Undo_Operations_Vector.addElement(m_LineThicknessChangeOperation);
                undoEnabled = true;
            }
            // This runs for every selected annotation, including ones whose thickness did not
            // change.
            annotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
        }
    }

    /**
     * This clamps a drag offset so the dragged shape stays inside the image, measured in unscaled
     * image units (size divided by the resize factor). For example, a width of 1000 with factor 2
     * gives a limit of 500; with x at 480 and an offset of +40, the offset is cut to +20.
     */
    private final Point checkBounds(Point mouse_pressed_point, Point mouse_dragged_point, int dist_moved, int dist_moved_Y)
    {
       
        Point newPoint = new Point(dist_moved, dist_moved_Y);
        if(newPoint.x >= 0)
        {
            // A positive move is checked against the far edge using the dragged point, and a
            // negative move is checked against 0 using the pressed point.
            if( (mouse_dragged_point.x + newPoint.x) > (int)(imageDimension.width/xResizeFactor) )
            {
                // out of image's width
                newPoint.x = (int)(imageDimension.width/xResizeFactor) - mouse_dragged_point.x;
                // Boundary flags are only ever set here, never cleared, so the caller has to reset
                // them between drags.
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
    
   private void setCBaseAnnotationAttributes(BaseAnnotations baseAnnotation)
    {
        // The group name, user and rights set here can be overwritten later by the type-specific
        // setters, such as the ones for ellipse, wipeout and highlight.
        baseAnnotation.strTimeOrder =                 getSystemTime();
        baseAnnotation.m_Date =                     ng_Annotations.getDate(baseAnnotation.strTimeOrder);
        baseAnnotation.mouseSensitivity =             1;    
        // Zone shapes always go into the fixed zone group instead of the current group.
        if(!m_isZoneDrawingEnabled)
            baseAnnotation.StrAnnotGID =             ng_Annotations.getCurrentAnnotationGroupName();
        else
            baseAnnotation.StrAnnotGID =             "ZONESONLYGROUP";
        baseAnnotation.strUserID =                     m_LoginUserID;
        baseAnnotation.strRights =                     "VM";
    }    
    
    private void setCLineAttributes(LineAnnotation line, int dist_moved, int dist_moved_Y)
    {
        // Mouse positions are in screen pixels; dividing by the resize factor turns them into
        // image coordinates, for example 300 at factor 1.5 gives 200.
        line.x_startPoint =                         (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
        line.y_startPoint =                         (int)(m_iMouse_Pressed_Y_Position/yResizeFactor);
        line.x_endPoint =                             (int)(dist_moved/xResizeFactor);
        line.y_endPoint =                             (int)(dist_moved_Y/yResizeFactor);

        // Shapes 1 to 5 pick the colour, thickness, style and arrows from the current settings;
        // for any other value the line keeps its previous values.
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
    
    private void setCRectangleAttributes(RectangleAnnotation rectangle, int dist_moved, int dist_moved_Y)
    {
        // In zone mode the rectangle comes from the stored zone corners instead of the mouse, and
        // it is always hollow.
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
            
            // Shape 6 draws a hollow rectangle; any other value gives a filled one whose outline
            // and fill share the same colour.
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
     * Unlike the other setters, this one starts from the free-text starting point rather than the
     * mouse-press point, and it does not recompute the scaled attributes.
     */
    private void setCHyperlinkAttributes(HyperlinkAnnotation hyperlink, int dist_moved, int dist_moved_Y)
    {
        // set the appropriate parameters
        hyperlink.x_startPoint =                (int)(m_iFreetext_Starting_X_Point/xResizeFactor);
        hyperlink.y_startPoint =                (int)(m_iFreetext_Starting_Y_Point/yResizeFactor);
        hyperlink.x_endPoint =                     (int)(dist_moved/xResizeFactor);
        hyperlink.y_endPoint =                     (int)(dist_moved_Y/yResizeFactor);

        // The name and URL flow from the annotation back into the controller, not the other way
        // round.
        m_sHyperlinkName =            hyperlink.m_sHyperlinkName;
        m_sHyperlinkURL =            hyperlink.m_sHyperlinkURL;
        
          
    }
    
    private void setCEllipseAttributes(EllipseAnnotation ellipse, int dist_moved, int dist_moved_Y)
    {
        ellipse.x_startPoint =                     (int)(m_iMouse_Pressed_X_Position/xResizeFactor);
        ellipse.y_startPoint =                     (int)(m_iMouse_Pressed_Y_Position/yResizeFactor); 
        ellipse.x_endPoint =                         (int)(dist_moved/xResizeFactor);
        ellipse.y_endPoint =                         (int)(dist_moved_Y/yResizeFactor);

        ellipse.thickness =                         m_iCurrent_Drawing_Thickness_Ellipse;
        ellipse.StrAnnotGID =                        ng_Annotations.getCurrentAnnotationGroupName();
        ellipse.strRights =                         ng_Annotations.getCurrentAnnotationGroupLoginRights();

        // Shape 8 draws a hollow ellipse; any other value gives a filled ellipse with matching
        // outline and fill colour.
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
     * The highlight area is normalised into a rectangle, then kept at least 2 by 2 image units so
     * a click with no drag still gives a visible mark.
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
        // The minimum size is applied after normalising, so an end point can move past the dragged
        // position, for example a width of 0 becomes 2.
        if(newRect.width < 2)        newRect.width = 2;
        if(newRect.height < 2)     newRect.height = 2;
        highlight.x_startPoint =             newRect.x;
        highlight.y_startPoint =             newRect.y;
        highlight.x_endPoint =             newRect.x + newRect.width;
        highlight.y_endPoint =             newRect.y + newRect.height;
        // Group and rights come from the current group only outside zone mode; zones keep what the
        // base setter gave them.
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
}

package com.garlevel.event;

import java.util.EventObject;

/**
 * An annotation command from a tool or menu bar. action 1 selects the annotation kind to draw
 * (annotation: 1-5 lines, 6/7 hollow/filled rectangle, 8/9 hollow/filled ellipse, 10 freetext,
 * 11 highlight, 12 wipeout, 13 sticky note, 14 text stamp, 15 image stamp, 16 note, 17 freehand,
 * 18 hyperlink, 19 signature); the other actions (undo 7, undo all 8, cut 14, copy 15, paste 16,
 * delete 17, redo 18, redo all 19, show and hide user names 20/21, and the viewer's own 3 save,
 * 4 print, 5/6 drawing on and off, 13 secure) carry annotation 0.
 */
public class AnnotationEvent extends EventObject
{
	public int annotation;
	public int action;
	public Object annotationObject;
	public int index;
	public Object data;

	public AnnotationEvent(Object source, int annotation, int action, Object annotationObject, int index, Object data)
	{
		super(source);
		this.annotation = annotation;
		this.action = action;
		this.annotationObject = annotationObject;
		this.index = index;
		this.data = data;
	}
}

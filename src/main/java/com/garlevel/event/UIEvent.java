package com.garlevel.event;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * A mouse, key or focus event of the page view, handed by the viewer to the annotation controller
 * together with the view's geometry. Exactly one of mouseAction, keyAction and focusAction is
 * nonzero: mouseAction 1 pressed, 2 released, 3 clicked, 4 dragged, 5 moved; keyAction 1 pressed,
 * 3 typed; focusAction 1 gained, any other nonzero value lost. keyAction -10 goes with a mouse
 * event and asks for a hyperlink under the mouse to be followed.
 */
public class UIEvent extends EventObject
{
	public int mouseAction;
	public int keyAction;
	public int focusAction;

	public MouseEvent mouseEvent;
	public KeyEvent keyEvent;

	/** Screen pixels per image pixel, across and down */
	public double XResizeFactor;
	public double YResizeFactor;

	/** Scroll offset of the page view, added to the event's point */
	public Point xyScrollPosition;

	private Dimension imageDimensions;
	private Dimension viewArea;

	public UIEvent(Object source, double xResizeFactor, double yResizeFactor, Dimension imageDimensions, Dimension viewArea, Point xyScrollPosition)
	{
		super(source);
		XResizeFactor = xResizeFactor;
		YResizeFactor = yResizeFactor;
		this.imageDimensions = imageDimensions;
		this.viewArea = viewArea;
		this.xyScrollPosition = xyScrollPosition;
	}

	public double getXResizeFactor()
	{
		return XResizeFactor;
	}

	public double getYResizeFactor()
	{
		return YResizeFactor;
	}

	/** Size of the page image as shown, in screen pixels */
	public Dimension getImageDimensions()
	{
		return imageDimensions;
	}

	/** Size of the visible part of the page view */
	public Dimension getViewArea()
	{
		return viewArea;
	}

	public MouseEvent getMouseEvent()
	{
		return mouseEvent;
	}
}

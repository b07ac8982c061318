package com.garlevel.event;

import java.util.EventObject;

/**
 * A viewer command from a tool bar, one bit of flag: 64 fit to width, 128 fit to height, 256 fit
 * to page, 512 first, 1024 last, 2048 next, 4096 previous page, 8192 zoom lens, 16384 zoom in,
 * 32768 zoom out, 65536 rotate left, 131072 rotate right, and the flips, negate, brightness and
 * contrast above.
 */
public class ViewerEvent extends EventObject
{
	public long flag;

	public ViewerEvent(Object source, long flag)
	{
		super(source);
		this.flag = flag;
	}
}

/*
 * Receives viewer commands, each a ViewerEvent holding one command bit in flag.
 */
package com.garlevel.event;

import java.util.EventListener;

public interface ViewerListener extends EventListener
{
	public void receiveViewer(ViewerEvent e);
}

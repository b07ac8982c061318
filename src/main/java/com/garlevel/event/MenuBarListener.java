/*
 * Receives chosen menu items as MenuBarEvents, keyed by menu property name.
 */
package com.garlevel.event;

import java.util.EventListener;

public interface MenuBarListener extends EventListener
{
	public void menuItemPressed(MenuBarEvent e);
}

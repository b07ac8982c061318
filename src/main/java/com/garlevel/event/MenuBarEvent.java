package com.garlevel.event;

import java.util.EventObject;

/**
 * A chosen menu item, named by its key in the menu bar properties (MI1, MC3 ...); for a checkbox
 * item also its new state.
 */
public class MenuBarEvent extends EventObject
{
	public String key;
	public boolean isCheckbox;
	public boolean state;

	public MenuBarEvent(String key, boolean isCheckbox, boolean state)
	{
		super(key == null ? "" : key);
		this.key = key;
		this.isCheckbox = isCheckbox;
		this.state = state;
	}
}

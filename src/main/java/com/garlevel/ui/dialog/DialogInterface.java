package com.garlevel.ui.dialog;

/**
 * What the viewer program gives the annotation editor and its dialogs: its texts, opening an
 * address, and word of a zone drawn or changed.
 */
public interface DialogInterface
{
	/**
	 * The viewer's text for key (DIALOG_Cut, ERROR_textstampbiggerthanimage ...), or sDefault.
	 */
	public String getMessage(String key, String sDefault);

	public void openHyperlink(String url);

	/**
	 * A zone of extractType (1 rectangle, 2 highlight) now spans (x1, y1)-(x2, y2); isNew is true
	 * while it is being drawn, false after a move or resize.
	 */
	public void extractZoneModified(int extractType, int x1, int y1, int x2, int y2, boolean isNew, int zoneId);
}

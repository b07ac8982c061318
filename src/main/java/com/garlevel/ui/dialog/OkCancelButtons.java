package com.garlevel.ui.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The OK and Cancel row at the foot of the editor's dialogs.
 */
final class OkCancelButtons
{
	/**
	 * Puts OK and Cancel, both reporting to listener, at the foot of dialog and lets closing the
	 * window hide it; returns the OK button.
	 */
	static Button add(final Dialog dialog, ActionListener listener, DialogInterface dialogInterface)
	{
		Panel buttons = new Panel();
		Button ok = new Button(dialogInterface.getMessage("DIALOG_OK", "OK"));
		Button cancel = new Button(dialogInterface.getMessage("DIALOG_Cancel", "Cancel"));
		ok.addActionListener(listener);
		cancel.addActionListener(listener);
		buttons.add(ok);
		buttons.add(cancel);
		dialog.add("South", buttons);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dialog.setVisible(false);
			}
		});
		return ok;
	}
}

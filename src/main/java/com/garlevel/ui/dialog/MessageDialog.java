/*
 * Shows one message with a single OK button. setMessage sets the title and text, resizes the
 * dialog, centres it over its parent and shows it. OK or the window's close box hides it again,
 * and the same dialog can then show the next message.
 */
package com.garlevel.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A message with an OK button.
 */
public class MessageDialog extends Dialog implements ActionListener
{
	private Label m_MessageLabel = new Label();

	public MessageDialog(Frame parent, String title, boolean modal, DialogInterface dialogInterface)
	{
		super(parent, title, modal);
		add("Center", m_MessageLabel);
		Panel buttons = new Panel();
		Button ok = new Button(dialogInterface.getMessage("DIALOG_OK", "OK"));
		ok.addActionListener(this);
		buttons.add(ok);
		add("South", buttons);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
	}

	/**
	 * Shows the message under the title.
	 */
	public void setMessage(String message, String title)
	{
		setTitle(title);
		m_MessageLabel.setText(message);
		// Packing after the text change lets the label take the new message's width, and centring
		// must come after because it uses that size.
		pack();
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
}

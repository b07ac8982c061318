/*
 * Modal dialog that asks for a hyperlink's name and address in a two-by-two grid of labels and
 * fields, with the shared OK and Cancel row below. Every button press recomputes the result and
 * hides the dialog, so getHyperlinkData is read after setVisible(true) returns.
 */
package com.garlevel.ui.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the name and address of a hyperlink. getHyperlinkData returns {name, address} after
 * OK with both filled, else null.
 */
public class HyperlinkDialog extends Dialog implements ActionListener
{
	private TextField m_NameField = new TextField(30);
	private TextField m_URLField = new TextField(30);
	private Button m_OkButton;
	private String[] m_HyperlinkData;

	public HyperlinkDialog(Frame parent, DialogInterface dialogInterface)
	{
		super(parent, dialogInterface.getMessage("DIALOG_Title_Hyperlink", "Hyperlink"), true);
		Panel fields = new Panel(new GridLayout(2, 2));
		fields.add(new Label(dialogInterface.getMessage("DIALOG_HyperlinkName", "Name")));
		fields.add(m_NameField);
		fields.add(new Label(dialogInterface.getMessage("DIALOG_HyperlinkURL", "URL")));
		fields.add(m_URLField);
		add("Center", fields);
		m_OkButton = OkCancelButtons.add(this, this, dialogInterface);
		pack();
		setLocationRelativeTo(parent);
	}

	public String[] getHyperlinkData()
	{
		return m_HyperlinkData;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Cleared first so that Cancel, or OK with either field blank after trimming, gives null
		// rather than an earlier pair.
		m_HyperlinkData = null;
		if (e.getSource() == m_OkButton && m_NameField.getText().trim().length() > 0 && m_URLField.getText().trim().length() > 0)
			m_HyperlinkData = new String[] { m_NameField.getText().trim(), m_URLField.getText().trim() };
		setVisible(false);
	}
}

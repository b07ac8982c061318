package com.garlevel.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the text of a note. getNote returns the text after OK, null after Cancel; while
 * m_bEditing is false the text is shown read-only.
 */
public class NotesDialog extends Dialog implements ActionListener
{
	public boolean m_bEditing = true;

	private TextArea m_NoteArea = new TextArea(8, 40);
	private Font m_TextFont = new Font("Arial", Font.PLAIN, 12);
	private Button m_OkButton;
	private String m_sNote;

	public NotesDialog(Frame parent, DialogInterface dialogInterface)
	{
		super(parent, dialogInterface.getMessage("DIALOG_Title_Notes", "Notes"), true);
		m_NoteArea.setFont(m_TextFont);
		add("Center", m_NoteArea);
		m_OkButton = OkCancelButtons.add(this, this, dialogInterface);
		pack();
	}

	/**
	 * Shows the dialog with text in it.
	 */
	public void setVisible(String text, boolean visible)
	{
		m_NoteArea.setText(text);
		setVisible(visible);
	}

	public void setVisible(boolean visible)
	{
		if (visible)
		{
			m_sNote = null;
			m_NoteArea.setEditable(m_bEditing);
			setLocationRelativeTo(getParent());
		}
		super.setVisible(visible);
	}

	public String getNote()
	{
		return m_sNote;
	}

	public Font getTextFont()
	{
		return m_TextFont;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_OkButton && m_bEditing)
			m_sNote = m_NoteArea.getText();
		m_NoteArea.setText("");
		setVisible(false);
	}
}

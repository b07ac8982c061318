package com.garlevel.ui.dialog;

import com.garlevel.annotations.FreetextAnnotation;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Picks one text stamp by its title. Each stamp is kept as a freetext annotation with its text,
 * font and colour; getSelectedStamp returns the one chosen with OK, else null.
 */
public class TextStampDialog extends Dialog implements ActionListener
{
	private List m_StampList = new List(8);
	private Vector m_Stamps = new Vector();
	private Button m_OkButton;
	private FreetextAnnotation m_SelectedStamp;

	public TextStampDialog(Frame parent, DialogInterface dialogInterface)
	{
		super(parent, dialogInterface.getMessage("DIALOG_Title_TextStamp", "Text Stamp"), true);
		add("Center", m_StampList);
		m_OkButton = OkCancelButtons.add(this, this, dialogInterface);
	}

	/**
	 * Adds a stamp as the stamp ini file gives it: the colour as 0x00BBGGRR, the flags as 0 or 1.
	 */
	public void addTextStamp(String title, String text, String fontName, int fontSize, int color, int bold, int italic, int underline, int strikeOut)
	{
		FreetextAnnotation stamp = new FreetextAnnotation();
		stamp.strText = text;
		stamp.color = new Color(color & 0xff, (color >> 8) & 0xff, (color >> 16) & 0xff).getRGB();
		stamp.font = new Font(fontName, (bold != 0 ? Font.BOLD : 0) | (italic != 0 ? Font.ITALIC : 0), fontSize);
		stamp.height = fontSize;
		stamp.underlined = underline;
		stamp.strikeOut = strikeOut;
		m_Stamps.addElement(stamp);
		m_StampList.add(title);
	}

	public void showTextStampDialog(boolean visible)
	{
		if (visible)
		{
			m_SelectedStamp = null;
			pack();
			setLocationRelativeTo(getParent());
		}
		setVisible(visible);
	}

	public FreetextAnnotation getSelectedStamp()
	{
		return m_SelectedStamp;
	}

	public FreetextAnnotation getSelectedStamp(int index)
	{
		return (FreetextAnnotation) m_Stamps.elementAt(index);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_OkButton && m_StampList.getSelectedIndex() >= 0)
			m_SelectedStamp = (FreetextAnnotation) m_Stamps.elementAt(m_StampList.getSelectedIndex());
		setVisible(false);
	}
}

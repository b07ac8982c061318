/*
 * Lets the user pick one image stamp by title from a list filled through addImageStamp.
 * showImageStampDialog(true) clears the previous choice, then sizes and centres the dialog before
 * showing it. OK and Cancel both hide the dialog, and only OK stores the highlighted title for
 * getSelectedStamp.
 */
package com.garlevel.ui.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Picks one image stamp by its title. getSelectedStamp returns the title chosen with OK, else
 * null.
 */
public class AnnotationGrpDialog extends Dialog implements ActionListener
{
	private List m_StampList = new List(8);
	private Button m_OkButton;
	private String m_sSelectedStamp;

	public AnnotationGrpDialog(Frame parent, DialogInterface dialogInterface, boolean modal)
	{
		super(parent, dialogInterface.getMessage("DIALOG_Title_ImageStamp", "Image Stamp"), modal);
		add("Center", m_StampList);
		m_OkButton = OkCancelButtons.add(this, this, dialogInterface);
	}

	public void addImageStamp(String title)
	{
		m_StampList.add(title);
	}

	public void showImageStampDialog(boolean visible)
	{
		if (visible)
		{
			m_sSelectedStamp = null;
			pack();
			setLocationRelativeTo(getParent());
		}
		setVisible(visible);
	}

	public String getSelectedStamp()
	{
		return m_sSelectedStamp;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_OkButton)
			m_sSelectedStamp = m_StampList.getSelectedItem();
		setVisible(false);
	}
}

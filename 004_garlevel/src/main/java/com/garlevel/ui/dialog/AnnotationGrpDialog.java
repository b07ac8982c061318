package com.garlevel.ui.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
		Panel buttons = new Panel();
		m_OkButton = new Button(dialogInterface.getMessage("DIALOG_OK", "OK"));
		Button cancel = new Button(dialogInterface.getMessage("DIALOG_Cancel", "Cancel"));
		m_OkButton.addActionListener(this);
		cancel.addActionListener(this);
		buttons.add(m_OkButton);
		buttons.add(cancel);
		add("South", buttons);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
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

/*
 * Builds a modal form of annotation properties and writes the chosen values back through
 * SettingsInterface. The constructor settles on one drawing code, taken from the annotation's
 * class or from the caller, and that code decides which rows appear: colour and Default always,
 * pen thickness for codes 1-9 and 17, and font rows for 10, 13 and 18. OK passes each shown value
 * to the settings object together with the Default checkbox state, while Cancel or closing the
 * window only hides the dialog.
 */
package com.garlevel.ui.dialog;

import com.garlevel.annotations.BaseAnnotations;
import com.garlevel.annotations.EllipseAnnotation;
import com.garlevel.annotations.FreehandAnnotation;
import com.garlevel.annotations.FreetextAnnotation;
import com.garlevel.annotations.HighLightAnnotation;
import com.garlevel.annotations.HyperlinkAnnotation;
import com.garlevel.annotations.LineAnnotation;
import com.garlevel.annotations.RectangleAnnotation;
import com.garlevel.annotations.WipeoutAnnotation;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The properties of an annotation: colour, pen thickness and, for text, font. OK hands them to
 * the editor, which applies them to the selected annotations; "Default" also keeps them for new
 * annotations of that kind.
 */
public class SettingsDialog extends Dialog implements ActionListener
{
	/**
	 * Parallel arrays: the Choice rows are added in this order, so a selected index maps straight
	 * back to the Color at the same index.
	 */
	private static final String[] COLOR_NAMES = { "Black", "Blue", "Cyan", "Gray", "Green", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" };
	private static final Color[] COLORS = { Color.black, Color.blue, Color.cyan, Color.gray, Color.green, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow };
	/**
	 * The current font is preselected by name, so a family not in this list leaves the first row,
	 * TimesRoman, selected.
	 */
	private static final String[] FONT_NAMES = { "TimesRoman", "Dialog", "SansSerif", "Serif", "Monospaced", "DialogInput" };

	private SettingsInterface m_Settings;
	/**
	 * The drawing code being edited; hasThickness and hasFont read it both when building rows and
	 * when sending values on OK, so the two always agree.
	 */
	private int m_iAnnotationType;
	private Choice m_ColorChoice = new Choice();
	private Choice m_ThicknessChoice = new Choice();
	private Choice m_FontChoice = new Choice();
	private Choice m_SizeChoice = new Choice();
	private Checkbox m_Bold;
	private Checkbox m_Italic;
	private Checkbox m_Underline;
	private Checkbox m_StrikeOut;
	private Checkbox m_Default;
	private Button m_OkButton;

	/**
	 * Shows the settings of annotation, or with none those for new annotations of annotationType
	 * (the drawing codes 1-19); a null title gives "Properties".
	 */
	public SettingsDialog(Frame parent, SettingsInterface settings, BaseAnnotations annotation, String title, int annotationType, DialogInterface dialogInterface)
	{
		super(parent, title != null ? title : dialogInterface.getMessage("DIALOG_Properties", "Properties"), true);
		m_Settings = settings;
		// An existing annotation's own kind wins over the annotationType argument; a filled
		// rectangle gives 7 whatever code was passed.
		m_iAnnotationType = annotation != null ? annotationType(annotation) : annotationType;

		Panel fields = new Panel(new GridLayout(0, 2));
		// Only the low 24 RGB bits are compared below, so the alpha byte never blocks a match; a
		// colour missing from the table leaves the first row, Black, selected.
		int color = settings.getColor(m_iAnnotationType);
		for (int i = 0; i < COLORS.length; i++)
		{
			m_ColorChoice.add(dialogInterface.getMessage("DIALOG_Color_" + COLOR_NAMES[i], COLOR_NAMES[i]));
			if ((COLORS[i].getRGB() & 0xffffff) == (color & 0xffffff))
				m_ColorChoice.select(i);
		}
		fields.add(new Label(dialogInterface.getMessage("DIALOG_Color", "Color")));
		fields.add(m_ColorChoice);
		if (hasThickness())
		{
			for (int i = 1; i <= 10; i++)
				m_ThicknessChoice.add(String.valueOf(i));
			// Widths 1-10 sit at indexes 0-9, and the stored width minus one is clamped into that
			// range: a stored 0 selects 1, and 15 selects 10.
			m_ThicknessChoice.select(Math.max(0, Math.min(9, settings.getPenThickness(m_iAnnotationType) - 1)));
			fields.add(new Label(dialogInterface.getMessage("DIALOG_Thickness", "Thickness")));
			fields.add(m_ThicknessChoice);
		}
		if (hasFont())
		{
			Font font = settings.getFont(m_iAnnotationType);
			for (int i = 0; i < FONT_NAMES.length; i++)
				m_FontChoice.add(FONT_NAMES[i]);
			m_FontChoice.select(font.getName());
			for (int size = 8; size <= 36; size += 2)
				m_SizeChoice.add(String.valueOf(size));
			// Sizes run 8, 10, ... 36; a stored size such as 11 matches no row, and the selection
			// stays on 8.
			m_SizeChoice.select(String.valueOf(font.getSize()));
			fields.add(new Label(dialogInterface.getMessage("DIALOG_Font", "Font")));
			fields.add(m_FontChoice);
			fields.add(new Label(dialogInterface.getMessage("DIALOG_Size", "Size")));
			fields.add(m_SizeChoice);
			fields.add(m_Bold = new Checkbox(dialogInterface.getMessage("DIALOG_Bold", "Bold"), font.isBold()));
			fields.add(m_Italic = new Checkbox(dialogInterface.getMessage("DIALOG_Italic", "Italic"), font.isItalic()));
			// Underline and strike-out are stored as ints where only 1 means on; any other value
			// shows the box unchecked.
			fields.add(m_Underline = new Checkbox(dialogInterface.getMessage("DIALOG_Underline", "Underline"), settings.getUnderline(m_iAnnotationType) == 1));
			fields.add(m_StrikeOut = new Checkbox(dialogInterface.getMessage("DIALOG_StrikeOut", "Strike out"), settings.getStrikeOut(m_iAnnotationType) == 1));
		}
		// Starts unchecked, so unless the user ticks it every setter on OK receives false for
		// isChecked.
		fields.add(m_Default = new Checkbox(dialogInterface.getMessage("DIALOG_Default", "Default"), false));
		add("Center", fields);

		m_OkButton = OkCancelButtons.add(this, this, dialogInterface);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * The drawing code of the kind of annotation.
	 */
	private static int annotationType(BaseAnnotations annotation)
	{
		// A line's style maps to its code by adding one, so style 0 is code 1. The checks run in
		// this order, and an unknown class gives 0, for which only the colour and Default rows are
		// built.
		if (annotation instanceof LineAnnotation)
			return ((LineAnnotation) annotation).style + 1;
		if (annotation instanceof RectangleAnnotation)
			return ((RectangleAnnotation) annotation).filled ? 7 : 6;
		if (annotation instanceof EllipseAnnotation)
			return ((EllipseAnnotation) annotation).filled ? 9 : 8;
		if (annotation instanceof FreetextAnnotation)
			return ((FreetextAnnotation) annotation).isStickyNote ? 13 : 10;
		if (annotation instanceof HighLightAnnotation)
			return 11;
		if (annotation instanceof WipeoutAnnotation)
			return 12;
		if (annotation instanceof FreehandAnnotation)
			return 17;
		if (annotation instanceof HyperlinkAnnotation)
			return 18;
		return 0;
	}

	private boolean hasThickness()
	{
		return (m_iAnnotationType >= 1 && m_iAnnotationType <= 9) || m_iAnnotationType == 17;
	}

	private boolean hasFont()
	{
		return m_iAnnotationType == 10 || m_iAnnotationType == 13 || m_iAnnotationType == 18;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_OkButton)
		{
			boolean isDefault = m_Default.getState();
			// Colour is sent for every kind, using the Color at the chosen row's index.
			m_Settings.setColor(COLORS[m_ColorChoice.getSelectedIndex()], isDefault);
			if (hasThickness())
				m_Settings.setPenThickness(m_ThicknessChoice.getSelectedIndex() + 1, isDefault);
			if (hasFont())
			{
				// Font styles carry only bold and italic, so underline and strike-out travel to
				// setFont as separate flags.
				int style = (m_Bold.getState() ? Font.BOLD : 0) | (m_Italic.getState() ? Font.ITALIC : 0);
				// The size text always comes from the fixed 8-36 list, so parseInt only ever sees
				// those numbers.
				m_Settings.setFont(new Font(m_FontChoice.getSelectedItem(), style, Integer.parseInt(m_SizeChoice.getSelectedItem())),
						m_Underline.getState(), m_StrikeOut.getState(), isDefault);
			}
		}
		setVisible(false);
	}
}

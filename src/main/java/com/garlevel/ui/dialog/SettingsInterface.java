package com.garlevel.ui.dialog;

import java.awt.Color;
import java.awt.Font;

/**
 * What the settings dialog reads and sets on the annotation editor, per annotation type (the
 * drawing codes 1-19). isChecked also keeps the value as the default for new annotations of the
 * selected kind.
 */
public interface SettingsInterface
{
	public int getColor(int annotationType);

	public void setColor(Color color, boolean isChecked);

	public int getPenThickness(int annotationType);

	public void setPenThickness(int thickness, boolean isChecked);

	public Font getFont(int annotationType);

	public int getUnderline(int annotationType);

	public int getStrikeOut(int annotationType);

	public void setFont(Font font, boolean isUnderline, boolean isStrikeOut, boolean isChecked);
}

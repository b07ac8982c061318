package com.garlevel.beans.menubar;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.PopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

/**
 * Shows the menus of a MenuBar as a row of titles inside a panel, for a page that has no frame
 * of its own to carry the bar; a click on a title opens that menu below it. The titles run from
 * the left, or from the right for right-to-left text.
 */
public class NG_Menu extends Canvas
{
	private static final int GAP = 12;

	private boolean m_isOrientationLeftToRight;
	private MenuBar m_MenuBar;
	private Hashtable m_Popups = new Hashtable();

	public NG_Menu(boolean isOrientationLeftToRight)
	{
		m_isOrientationLeftToRight = isOrientationLeftToRight;
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showMenuAt(e.getX());
			}
		});
	}

	public void createMenu(MenuBar menuBar)
	{
		m_MenuBar = menuBar;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		int width = GAP;
		for (int i = 0; m_MenuBar != null && i < m_MenuBar.getMenuCount(); i++)
			width += fm.stringWidth(m_MenuBar.getMenu(i).getLabel()) + GAP;
		return new Dimension(width, fm.getHeight() + 8);
	}

	/**
	 * The x where title i starts.
	 */
	private int titleX(int index, FontMetrics fm)
	{
		int x = GAP;
		for (int i = 0; i < index; i++)
			x += fm.stringWidth(m_MenuBar.getMenu(i).getLabel()) + GAP;
		if (!m_isOrientationLeftToRight)
			x = getSize().width - x - fm.stringWidth(m_MenuBar.getMenu(index).getLabel());
		return x;
	}

	public void paint(Graphics g)
	{
		if (m_MenuBar == null)
			return;
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < m_MenuBar.getMenuCount(); i++)
		{
			Menu menu = m_MenuBar.getMenu(i);
			g.setColor(menu.isEnabled() ? Color.black : Color.gray);
			g.drawString(menu.getLabel(), titleX(i, fm), 4 + fm.getAscent());
		}
	}

	/**
	 * Opens the menu whose title is at x. Its items are taken over by a popup menu, and items
	 * added to the menu later join them on the next click.
	 */
	private void showMenuAt(int x)
	{
		if (m_MenuBar == null)
			return;
		FontMetrics fm = getFontMetrics(getFont());
		for (int i = 0; i < m_MenuBar.getMenuCount(); i++)
		{
			Menu menu = m_MenuBar.getMenu(i);
			int start = titleX(i, fm);
			if (x < start || x > start + fm.stringWidth(menu.getLabel()) || !menu.isEnabled())
				continue;
			PopupMenu popup = (PopupMenu) m_Popups.get(menu);
			if (popup == null)
			{
				popup = new PopupMenu(menu.getLabel());
				m_Popups.put(menu, popup);
				add(popup);
			}
			while (menu.getItemCount() > 0)
				popup.add(menu.getItem(0));
			popup.show(this, start, getSize().height);
			return;
		}
	}
}

/*
 * Builds an AWT menu bar from a numbered properties file, with optional translated labels, and
 * hands it to an NG_Menu at the top of this panel. Entries carry a key and a display label:
 * matchingHash maps key to label and reverseMatchingHash maps label to key, so callers may name
 * items either way and listeners receive MenuBarEvents named by key. Each created menu and item is
 * appended in order to one vector that the label searches walk. Groups give radio-style checkbox
 * behaviour and bulk enabling, and on JREs judged too old a starred-label MenuItem replaces
 * CheckboxMenuItem. Parsing runs in the constructor.
 */
package com.garlevel.beans.menubar;

import com.garlevel.event.MenuBarEvent;
import com.garlevel.event.MenuBarListener;
import com.garlevel.niplj.generic.NG_Properties;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Listens to its own items: plain and fallback checkbox items report through actionPerformed, real
 * CheckboxMenuItems through itemStateChanged.
 */
public class MenuBarBean extends Panel implements ItemListener, ActionListener, MenuBarInterface
{

    private int  		 	m_iMenuBarHeight    = 40;
    private int  		 	m_iMenuBarWidth     = 100;
    /**
     * Receives only top-level menus; submenus and items hang beneath them, and the whole bar is
     * passed to NG_Menu.createMenu after parsing.
     */
    private MenuBar   		m_MenuBar           = new MenuBar();
    /**
     * Loaded from the menu properties stream and read by name during parsing: NoOfKeys, the S1 to
     * Sn entries, and Language and GUI_Alignment when no translation file loaded.
     */
    private NG_Properties 	m_MenurBarItemProperties = new NG_Properties();
    /**
     * MenuGroup objects; addGroup keeps names unique, and each group lookup takes the first name
     * match.
     */
    private Vector    		m_MenuGroup_Vector  = new Vector();
    /**
     * Every Menu, MenuItem, CheckboxMenuItem and fallback item in creation order, parents before
     * children; separators are never stored. Label searches return the first hit, so duplicate
     * labels resolve to the earliest entry.
     */
    private Vector    		m_MenuBar_Items_Vector  = new Vector();
    /**
     * MenuBarListeners notified in registration order; a listener added twice is notified twice
     * per click.
     */
    private Vector    		m_MyListeners       = new Vector();
    /**
     * Loop cursor shared by most methods; each assigns it before reading it, so between calls it
     * only holds the last element some search visited.
     */
    private Object    		m_Current_MenuBarItem;
    private Vector    		m_RemoveMenuVector;
    /**
     * Chosen once in the constructor: true selects CheckboxMenuItem, false the starred
     * myCheckboxMenuItem fallback.
     */
    private boolean   		isBrowserSupportsCheckBox = false;
    /**
     * Last fallback item created in addCheckboxMenuItem or clicked in actionPerformed.
     */
    private myCheckboxMenuItem m_myCheckboxMenuItem;
    /**
     * Key to display label for each parsed MN, MI and MC entry; each MenuGroup captures this
     * reference to translate names. Stays null if parsing stops before creating it.
     */
    private Hashtable 		matchingHash;
    /**
     * Display label to key for each parsed entry, plus key to label for checkbox items, so the
     * checkbox methods can turn a key into a label using the same table.
     */
    private Hashtable 		reverseMatchingHash;
    /**
     * Set false only when GUI_Alignment reads righttoleft; passed to NG_Menu.
     */
    private boolean 		m_isOrientationLeftToRight = true;
    /**
     * Text of a URL opened during parsing; null skips translation entirely.
     */
    private String 			m_sInternationalPropertiesFile;
    /**
     * Source of translated labels; stays null when no file is named, and is reset to null when
     * opening or loading it fails, which turns translation off.
     */
    private NG_Properties 	m_InternationalProperties;






    /**
     * Picks the checkbox kind from java.version, then parses the menu file and builds the bar.
     * removemMenuVector must be non-null: parsing calls contains on it for each entry, and a
     * NullPointerException there is caught in generateMenuBar and ends parsing.
     */
    public MenuBarBean(String defaultUrl,
                       String resourceName,
                       Vector removemMenuVector,
                       String m_InternationalProperties
                      )
    {
        m_RemoveMenuVector = removemMenuVector;
        m_sInternationalPropertiesFile = m_InternationalProperties;

        // A missing property reads as 1.0, which leaves the fallback checkbox selected.
        String sJRE = System.getProperty("java.version", "1.0");

        int iCheck = sJRE.indexOf('.');
        int iCheck2 = sJRE.lastIndexOf('.');

        try
        {
            // Reads the text after the first dot: 1.2 gives 2, which passes; 1.1 gives 1 and goes
            // on to the second check; a dotless 17 is read whole, since indexOf returned -1.
            int I = new Integer(sJRE.substring(iCheck + 1)).intValue();

            if (I > 1)
            {
                isBrowserSupportsCheckBox = true;
            }

            if (!isBrowserSupportsCheckBox)
            {
                // Reads the text after the last dot: for 1.1 that is 1 and for 1.0 it is 0, both
                // under 4, so those keep the fallback; 4 or more selects CheckboxMenuItem.
                I = new Integer(sJRE.substring(iCheck2 + 1)).intValue();

                if (I >= 4)
                {
                    isBrowserSupportsCheckBox = true;
                }
            }
        }
        catch (NumberFormatException eNFE)
        {
            // For 1.1.4 or 1.8.0 the first substring is 1.4 or 8.0, which Integer cannot parse, so
            // such three-part versions land here.
            isBrowserSupportsCheckBox = true; //The JRE version is not readable as a number.
        }

        // Forces the CheckboxMenuItem path for these two version strings whatever the checks above
        // concluded.
        if (sJRE.equalsIgnoreCase("1.1.4"))
        {
            isBrowserSupportsCheckBox = true;
        }

        if (sJRE.equalsIgnoreCase("1.1.5"))
        {
            isBrowserSupportsCheckBox = true;
        }

        // BorderLayout is needed by the add with North in generateMenuBar.
        setLayout(new BorderLayout());

        // Runs last so the remove list, translation file name and checkbox choice are all set
        // before parsing reads them.
        this.generateMenuBar(defaultUrl, resourceName);
    }


    // PUBLIC INTERFACE FUNCTIONS /////////////////////////////////////////////////////

    public boolean isMenuItemInGroup(String MenuBarItem, String Groupname)
    {
        // Finds the group by name and tests whether its vector holds the object getMenuBarItem
        // resolves, so MenuBarItem may be a key or a display label; an unknown item or group gives
        // false.
        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = (MenuGroup) eEnum.nextElement();

            if (((MenuGroup) m_Current_MenuBarItem).getName().equals(Groupname))
            {
                if (((MenuGroup) m_Current_MenuBarItem).m_MenuGroup_Items_Vector.contains(getMenuBarItem(MenuBarItem)))
                    return true;
            }
        }

        return false;
    }

    public void setMenuBarHeight(int height)
    {
        m_iMenuBarHeight = height;
    }

    public int getMenuBarHeight()
    {
        return m_iMenuBarHeight;
    }

    public void setMenuBarWidth(int width)
    {
        m_iMenuBarWidth = width;
    }

    public int getMenuBarWidth()
    {
        return m_iMenuBarWidth;
    }

    public void addMenu(String MenuLabel, String ParentMenuLabel)
    {
        // A null parent makes a top-level menu on the bar; otherwise the parent is found by
        // display label among stored menus, and if none matches nothing is created.
        if (ParentMenuLabel == null)
        {
            Menu mMenu = new Menu(MenuLabel);

            m_MenuBar.add(mMenu);

            //To store the order (index)
            m_MenuBar_Items_Vector.addElement(mMenu);

        }
        else
        {
            Enumeration eEnum = m_MenuBar_Items_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                m_Current_MenuBarItem = eEnum.nextElement();

                if (m_Current_MenuBarItem instanceof Menu)
                {
                    // Stops at the first menu with that label, so with duplicate labels only the
                    // earliest menu gets the child.
                    if (((Menu) m_Current_MenuBarItem).getLabel().equals(ParentMenuLabel))
                    {
                        Menu mMenu = new Menu(MenuLabel);

                        ((Menu) m_Current_MenuBarItem).add(mMenu);

                        //To store the order (index)
                        m_MenuBar_Items_Vector.addElement(mMenu);

                        return;
                    }
                }
            }
        }
    }

    public void removeMenu(String MenuBarItemToRemove)
    {
    }

    public void addMenuItem(String MenuItemLabel, String ParentMenuLabel)
    {
        // The parent is matched by display label only; the new item reports clicks through
        // actionPerformed, and if no menu matches nothing is added.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof Menu)
            {
                if (((Menu) m_Current_MenuBarItem).getLabel().equals(ParentMenuLabel))
                {
                    MenuItem iMenuItem = new MenuItem(MenuItemLabel);
                    ((Menu) m_Current_MenuBarItem).add(iMenuItem);

                    //To store the order (index)
                    m_MenuBar_Items_Vector.addElement(iMenuItem);
                    iMenuItem.addActionListener(this);

                    return;
                }
            }
        }
    }

    public void removeMenuItem(String MenuBarItemToRemove)
    {
    }

    public void addCheckboxMenuItem(String CheckboxMenuItemLabel, String ParentMenuLabel, String sKey)
    {
        // ParentMenuLabel may be a key: when matchingHash knows it, it is swapped for its display
        // label before the search; a label that is not also a key passes unchanged.
        // reverseMatchingHash must already exist, as it is written below.
        if ((ParentMenuLabel != null) && (matchingHash != null))
        {
        	if(matchingHash.get(ParentMenuLabel) != null)
        	{
        		ParentMenuLabel = (String) matchingHash.get(ParentMenuLabel);
        	}
        }

        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof Menu)
            {
                if (((Menu) m_Current_MenuBarItem).getLabel().equals(ParentMenuLabel))
                {

                    // Real checkboxes report through itemStateChanged; the fallback is a plain
                    // MenuItem and reports through actionPerformed.
                    if (isBrowserSupportsCheckBox)
                    {
                        CheckboxMenuItem CheckboxMenuItem = new CheckboxMenuItem(CheckboxMenuItemLabel);
                        // Stored both ways in one table: key to label lets the state and enable
                        // methods find the item from a key, and label to key names the
                        // MenuBarEvent on click.
                        reverseMatchingHash.put(sKey, CheckboxMenuItemLabel);
                        reverseMatchingHash.put(CheckboxMenuItemLabel, sKey);
                        ((Menu) m_Current_MenuBarItem).add(CheckboxMenuItem);

                        //To store the order (index)
                        m_MenuBar_Items_Vector.addElement(CheckboxMenuItem);
                        CheckboxMenuItem.addItemListener(this);
                    }
                    else
                    {
                        // The fallback shows its checked state only through the label prefix and
                        // font set by myCheckboxMenuItem.setState.
                        m_myCheckboxMenuItem = new myCheckboxMenuItem(this, CheckboxMenuItemLabel);
                        reverseMatchingHash.put(sKey, CheckboxMenuItemLabel);
                        reverseMatchingHash.put(CheckboxMenuItemLabel, sKey);
                        ((Menu) m_Current_MenuBarItem).add(m_myCheckboxMenuItem);

                        //To store the order (index)
                        m_MenuBar_Items_Vector.addElement(m_myCheckboxMenuItem);

                        m_myCheckboxMenuItem.addActionListener(this);
                    }

                    return;
                }
            }
        }
    }

    public void removeCheckboxMenuItem(String CheckboxMenuItemLabel)
    {
        // Removes the first checkbox item whose label matches, from its parent menu and from the
        // item vector; group memberships and table entries stay as they are.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof CheckboxMenuItem)
            {
                if (((CheckboxMenuItem) m_Current_MenuBarItem).getLabel().equals(CheckboxMenuItemLabel))
                {
                ((CheckboxMenuItem) m_Current_MenuBarItem).getParent().remove((CheckboxMenuItem) m_Current_MenuBarItem);
                m_MenuBar_Items_Vector.removeElement(m_Current_MenuBarItem);

                return;
                }
            }
            else if (m_Current_MenuBarItem instanceof myCheckboxMenuItem)
            {
                String sLabel = ((myCheckboxMenuItem) m_Current_MenuBarItem).getLabel();
                // A checked fallback item reads * followed by its label, so both forms match.
                if (sLabel.equals(CheckboxMenuItemLabel) || sLabel.equals("* " + CheckboxMenuItemLabel))
                {
                ((myCheckboxMenuItem) m_Current_MenuBarItem).getParent().remove((myCheckboxMenuItem) m_Current_MenuBarItem);
                m_MenuBar_Items_Vector.removeElement(m_Current_MenuBarItem);

                return;
                }
            }

        }
    }

    public void setCheckboxMenuItemState(String ButtonLabel, boolean State)
    {
        // ButtonLabel is a key: reverseMatchingHash turns it into the display label, and the item
        // is found under that label or its starred form. Only this item changes; group siblings
        // are not cleared.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof CheckboxMenuItem)
            {
                String Temp = ((CheckboxMenuItem) m_Current_MenuBarItem).getLabel();

                if (Temp.equals(reverseMatchingHash.get(ButtonLabel)) || Temp.equals("* " + reverseMatchingHash.get(ButtonLabel)))
                {
                    ((CheckboxMenuItem) m_Current_MenuBarItem).setState(State);

                    return;
                }
            }
            else if (m_Current_MenuBarItem instanceof myCheckboxMenuItem)
            {
                String Temp = ((myCheckboxMenuItem) m_Current_MenuBarItem).getLabel();

                if (Temp.equals(reverseMatchingHash.get(ButtonLabel)) || Temp.equals("* " + reverseMatchingHash.get(ButtonLabel)))
                {
                	((myCheckboxMenuItem) m_Current_MenuBarItem).setState(State);

                    return;
                }
            }
        }
    }

    public void setCheckboxMenuItemGroupStateTrue(String ButtonLabel, String GroupName)
    {
        // Checks the matching item and unchecks every other checkbox member of the first group
        // with that name; see MenuGroup.setGroupItemState for how the label is matched.
        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof MenuGroup)
            {
                if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
                {
                    ((MenuGroup) m_Current_MenuBarItem).setGroupItemState(ButtonLabel, true);

                    return;
                }
            }
        }
    }

    public void setCheckboxMenuItemGroupStateFalse(String GroupName)
    {
        // A null label with false unchecks every checkbox member of the group.
        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof MenuGroup)
            {
                if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
                {
                    ((MenuGroup) m_Current_MenuBarItem).setGroupItemState(null, false);

                    return;
                }
            }
        }
    }

    public void addGroup(String GroupName, boolean CheckboxCapable)
    {
        // A name already present leaves the existing group, including its checkbox flag,
        // unchanged.
        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
            {
                //means the group is already present
                return;
            }
        }

        // The group keeps the current matchingHash reference; if parsing stopped before creating
        // that table, the group holds null and setGroupItemState compares names untranslated.
        MenuGroup mg = new MenuGroup(GroupName, CheckboxCapable, matchingHash);

        m_MenuGroup_Vector.addElement(mg);
    }

    public void removeGroup(String GroupName)
    {
        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            // Drops the group object only; its items stay in the menus with their current state
            // and enabling.
            if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
            {
                m_MenuGroup_Vector.removeElement(m_Current_MenuBarItem);

                return;
            }
        }
    }

    public void addMenuBarItemToGroup(String MenuBarItemLabel, String GroupName)
    {

        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
            {
                // The item is resolved by key or label; an unknown one leaves the group unchanged.
                // Adding the same item twice stores it twice.
                Object o = getMenuBarItem(MenuBarItemLabel);

                if (o != null)
                {
                    ((MenuGroup) m_Current_MenuBarItem).addToGroup(o);
                    continue;
                }
                else
                {
                    return;
                }
            }
        }
    }

    public void removeMenuBarItemFromGroup(String MenuBarItemLabel, String GroupName)
    {

        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
            {
                // Removes one stored occurrence of the resolved item; a missing group or item does
                // nothing.
                Object o = getMenuBarItem(MenuBarItemLabel);

                if (o != null)
                {
                    ((MenuGroup) m_Current_MenuBarItem).removeFromGroup(o);

                    return;
                }
                else
                {
                    return;
                }
            }
        }
    }

    public void enableGroup(String GroupName)
    {

		// Enables every member of the first group with that name; an unknown name does nothing.
		Enumeration eEnum = m_MenuGroup_Vector.elements();

		while (eEnum.hasMoreElements())
		{
		    m_Current_MenuBarItem = eEnum.nextElement();

		    if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
		    {
		        ((MenuGroup) m_Current_MenuBarItem).enableGroup();

		        return;
		    }
		}
    }

    public void disableGroup(String GroupName)
    {
        // Disables every member of the first group with that name; an unknown name does nothing.
        Enumeration eEnum = m_MenuGroup_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (((MenuGroup) m_Current_MenuBarItem).getName().equals(GroupName))
            {
                ((MenuGroup) m_Current_MenuBarItem).disableGroup();

                return;
            }
        }
    }

    public void enableMenu(String MenuBarItem)
    {
        // Matches Menu objects only, by exact display label, so keys are not translated here.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof Menu)
            {
                if (((Menu) m_Current_MenuBarItem).getLabel().equals(MenuBarItem))
                {
                    ((Menu) m_Current_MenuBarItem).setEnabled(true);

                    return;
                }
            }
        }
    }

    public void disableMenu(String MenuBarItem)
    {
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof Menu)
            {
                if (((Menu) m_Current_MenuBarItem).getLabel().equals(MenuBarItem))
                {
                    ((Menu) m_Current_MenuBarItem).setEnabled(false);

                    return;
                }
            }
        }
    }

    public void enableMenuItem(String MenuBarItem)
    {

        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            // Menu, CheckboxMenuItem and the fallback class all extend MenuItem, so this finds any
            // stored entry by label, menus included; the first match in creation order wins.
            if (m_Current_MenuBarItem instanceof MenuItem)
            {
                String Temp = ((MenuItem) m_Current_MenuBarItem).getLabel();

                // The starred form lets a checked fallback item be found by its plain label.
                if (Temp.equals(MenuBarItem) || Temp.equals("* " + MenuBarItem))
                {
                    ((MenuItem) m_Current_MenuBarItem).setEnabled(true);

                    return;
                }
            }
        }
    }

    public void disableMenuItem(String MenuBarItem)
    {
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof MenuItem)
            {
                String Temp = ((MenuItem) m_Current_MenuBarItem).getLabel();

                if (Temp.equals(MenuBarItem) || Temp.equals("* " + MenuBarItem))
                {
                    ((MenuItem) m_Current_MenuBarItem).setEnabled(false);

                    return;
                }
            }
        }
    }

    public void enableCheckboxMenuItem(String ButtonLabel)
    {
        // ButtonLabel is a key translated through reverseMatchingHash; only the exact label is
        // compared, so a fallback item whose label carries the checked star is not matched.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof CheckboxMenuItem)
            {
                if (((CheckboxMenuItem) m_Current_MenuBarItem).getLabel().equals(reverseMatchingHash.get(ButtonLabel)))
                {
                    ((CheckboxMenuItem) m_Current_MenuBarItem).setEnabled(true);

                    return;
                }
            }
            else if (m_Current_MenuBarItem instanceof myCheckboxMenuItem)
            {
                if (((myCheckboxMenuItem) m_Current_MenuBarItem).getLabel().equals(reverseMatchingHash.get(ButtonLabel)))
                {
                    ((myCheckboxMenuItem) m_Current_MenuBarItem).setEnabled(true);

                    return;
                }
            }
        }
    }

    public void disableCheckboxMenuItem(String ButtonLabel)
    {
        // Same key lookup and exact-label match as enableCheckboxMenuItem, clearing the enabled
        // flag instead.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof CheckboxMenuItem)
            {
                if (((CheckboxMenuItem) m_Current_MenuBarItem).getLabel().equals(reverseMatchingHash.get(ButtonLabel)))
                {
                    ((CheckboxMenuItem) m_Current_MenuBarItem).setEnabled(false);

                    return;
                }
            }
            else if (m_Current_MenuBarItem instanceof myCheckboxMenuItem)
            {
                if (((myCheckboxMenuItem) m_Current_MenuBarItem).getLabel().equals(reverseMatchingHash.get(ButtonLabel)))
                {
                    ((myCheckboxMenuItem) m_Current_MenuBarItem).setEnabled(false);

                    return;
                }
            }
        }
    }

    public boolean isGroupEnabled(String GroupName)
    {
        return true;
    }

    public void setShortCutKey(MenuShortcut MShortcut, String MenuBarItem)
    {
        // Exact label match over every stored MenuItem subclass; the first match receives the
        // shortcut and later entries with the same label keep theirs.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            m_Current_MenuBarItem = eEnum.nextElement();

            if (m_Current_MenuBarItem instanceof MenuItem)
            {
                if (((MenuItem) m_Current_MenuBarItem).getLabel().equals(MenuBarItem))
                {
                    ((MenuItem) m_Current_MenuBarItem).setShortcut(MShortcut);

                    return;
                }
            }
        }
    }

    public MenuShortcut getShortCutKey(String MenuBarItem)
    {
        return new MenuShortcut(50, true);
    }

    public void addMenuBarListener(MenuBarListener listener)
    {
        // Duplicates are allowed; removeMenuBarListener removes one occurrence per call.
        m_MyListeners.addElement(listener);
    }

    public void removeMenuBarListener(MenuBarListener listener)
    {
        m_MyListeners.removeElement(listener);
    }

    //////////////////////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent aEvent)
    {
        Object obj = aEvent.getSource();

        // A fallback click does not toggle anything by itself, so its look changes only through
        // the group update below; a fallback item in no group keeps its current look.
        if (obj instanceof myCheckboxMenuItem)
        {
            m_myCheckboxMenuItem       = (myCheckboxMenuItem) obj;

            Enumeration eEnum = m_MenuGroup_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                m_Current_MenuBarItem = eEnum.nextElement();

                String GroupName       = (String) ((MenuGroup) m_Current_MenuBarItem).getName();

                // Groups are searched with the item's current label, starred if checked; the first
                // group holding it gets the radio update and the search stops there.
                if (((MenuGroup) m_Current_MenuBarItem).isPresentInGroup(m_myCheckboxMenuItem.getLabel()))
                {
                    setCheckboxMenuItemGroupStateTrue(m_myCheckboxMenuItem.getLabel(), GroupName);

                    break;
                }
            }

            // The event name is the reverseMatchingHash value for the label as it reads after the
            // group update; both flags are false on this path.
            MenuBarEvent     MBE = new MenuBarEvent((String) reverseMatchingHash.get(m_myCheckboxMenuItem.getLabel()), false, false);

            for (int i = 0; i < m_MyListeners.size(); i++)
            {
                ((MenuBarListener) m_MyListeners.elementAt(i)).menuItemPressed(MBE);
            }
        }
        else if (obj instanceof MenuItem)
        {
            //NormalMenuItem

            MenuBarEvent MBE = new MenuBarEvent((String) reverseMatchingHash.get(((MenuItem) obj).getLabel()), false, false);

            // Plain items: the label maps back to the key parseMenuBarProperties stored, so
            // listeners get that key; a label with no entry in the table yields a null name.
            for (int i = 0; i < m_MyListeners.size(); i++)
            {
                ((MenuBarListener) m_MyListeners.elementAt(i)).menuItemPressed(MBE);
            }
        }
    }

    public void itemStateChanged(ItemEvent iEvent)
    {
        // AWT has already toggled the CheckboxMenuItem's state before this listener runs.
        Object obj = iEvent.getSource();

        if (obj instanceof CheckboxMenuItem)
        {
            CheckboxMenuItem CMI = (CheckboxMenuItem) obj;


            Enumeration eEnum = m_MenuGroup_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                m_Current_MenuBarItem = eEnum.nextElement();

                String GroupName       = (String) ((MenuGroup) m_Current_MenuBarItem).getName();

                // In a group the clicked item is then forced checked and its siblings cleared, so
                // clicking a checked member leaves it checked.
                if (((MenuGroup) m_Current_MenuBarItem).isPresentInGroup(CMI.getLabel()))
                {
                    setCheckboxMenuItemGroupStateTrue(CMI.getLabel(), GroupName);

                    break;
                }
            }

            // The state sent is read after the group update; the second flag is true only on this
            // path.
            MenuBarEvent     MBE = new MenuBarEvent((String) reverseMatchingHash.get(((CheckboxMenuItem) obj).getLabel()), true, CMI.getState());

            for (int i = 0; i < m_MyListeners.size(); i++)
            {
                ((MenuBarListener) m_MyListeners.elementAt(i)).menuItemPressed(MBE);
            }
        }
    }

    // PRIVATE HELPER FUNCTIONS ////////////////////////////////////////////////////////

    ///CREATE THE MENUBAR WITH THE ITEMS

    private void generateMenuBar(String defaultUrl, String resourceName)
    {
        // A missing or unreadable menu file is printed and swallowed; the panel still gets an
        // NG_Menu built from whatever the bar held when parsing stopped, possibly nothing.
        try
        {
            this.parseMenuBarProperties(defaultUrl, resourceName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Constructed after parsing because GUI_Alignment may have cleared
        // m_isOrientationLeftToRight.
        NG_Menu NM= new NG_Menu(m_isOrientationLeftToRight);


        NM.createMenu(m_MenuBar);

        add("North", NM);
    }

    private Object getMenuBarItem(String MenuBarItemLabel)
    {
        // Returns the first stored entry whose label equals the argument's display label: a known
        // key is translated through matchingHash, anything else is compared as given, so with FILE
        // mapped to File both FILE and File find the File menu; null when nothing matches.
        // matchingHash must exist.
        Enumeration eEnum = m_MenuBar_Items_Vector.elements();

        while (eEnum.hasMoreElements())
        {
            Object o = eEnum.nextElement();

            String sTemp = "";

            if (o instanceof Menu)
            {
                sTemp = ((Menu) o).getLabel();
            }
            else if (o instanceof MenuItem)
            {
                sTemp = ((MenuItem) o).getLabel();
            }
            else
            {
                sTemp = ((CheckboxMenuItem) o).getLabel();
            }

            String sValue = (String) matchingHash.get(MenuBarItemLabel);

            if (sValue == null)
            {
                sValue = MenuBarItemLabel;
            }

            if (sTemp.equals(sValue))
            {
                return o;
            }
        }

        return null;
    }

    private void parseMenuBarProperties(String defaultUrl, String resourceName) throws Exception
    {
        InputStream resourceStream     = null;
        InputStream languageResourceStream = null;

        // The URL is tried first and the classpath resource is the fallback if it fails to open;
        // with no URL the resource is used directly.
        if (defaultUrl != null)
        {
            try
            {
                resourceStream     = new URL(defaultUrl).openStream();
            }
            catch (Exception e)
            {
                if (resourceName != null)
                {
                    resourceStream = getClass().getResourceAsStream(resourceName);
                }
            }
        }
        else
        if (resourceName != null)
        {
            resourceStream = getClass().getResourceAsStream(resourceName);
        }

        // No source at all ends parsing here, before any table or menu exists.
        if (resourceStream == null)
        {
            throw new Exception("MenuBar Properties File not Found");
        }

        //Now the menu bar properties are loaded from the opened stream

        m_MenurBarItemProperties.load(resourceStream);

        // On any failure the stream is nulled along with the properties, so a non-null
        // languageResourceStream later means the translation file loaded and
        // m_InternationalProperties is usable.
        if (m_sInternationalPropertiesFile != null)
        {
            try
            {
                m_InternationalProperties = new NG_Properties();
                languageResourceStream     = new URL(m_sInternationalPropertiesFile).openStream();
                m_InternationalProperties.load(languageResourceStream);
            }
            catch (Exception e)
            {
                languageResourceStream           = null;
                m_InternationalProperties     = null;
            }
        }

        // Required: a missing or non-numeric NoOfKeys makes parseInt throw, so no table or menu is
        // made and orientation stays left to right.
        int         iNoOfKeys           = Integer.parseInt(m_MenurBarItemProperties.getProperty("NoOfKeys"));
        boolean     isEnglishLang       = true;
        String sTempLan = null;

        // Language and GUI_Alignment come from the translation file when it loaded, otherwise from
        // the menu file; any Language other than english, in any case, turns off shortcut parsing.
        if (languageResourceStream != null)
        	sTempLan =  m_InternationalProperties.getProperty("Language");
        else 
        	sTempLan = m_MenurBarItemProperties.getProperty("Language");
        
        if ((sTempLan != null) && (sTempLan.equalsIgnoreCase("english") == false))
        {
            isEnglishLang = false;
        }

        sTempLan = null;
        
        if (languageResourceStream != null)
        	sTempLan =  m_InternationalProperties.getProperty("GUI_Alignment");
        else 
        	sTempLan = m_MenurBarItemProperties.getProperty("GUI_Alignment");
        
        // Only righttoleft, in any case, flips the orientation; any other value or none keeps left
        // to right.
        if((sTempLan != null) && (sTempLan.equalsIgnoreCase("righttoleft")))
        {
        	m_isOrientationLeftToRight = false;        	
        }
        
        // NoOfKeys is only the initial capacity; the tables grow as needed.
        matchingHash = new Hashtable(iNoOfKeys);
        reverseMatchingHash = new Hashtable(iNoOfKeys);

        // Entries are read as S1 to Sn in that order and a missing number is skipped; since
        // parents are looked up in matchingHash, a parent entry needs a lower number than its
        // children.
        for (int i = 1; i <= iNoOfKeys; i++)
        {
            MenuShortcut MShortcut = null;
            String TempKey1 = m_MenurBarItemProperties.getProperty("S" + i);
            if (TempKey1 != null)
            {
                int iIndex = 0;
                int y = 0;

                // Text after the last # names the accelerator, for example
                // MI_FILE_OPEN_Open#SHIFT_VK_O; a # at index 0 or 1 is not treated as a separator.
                if ((iIndex = TempKey1.lastIndexOf('#')) > 1)
                {
                    String AccKey = TempKey1.substring(iIndex + 1).trim();

                    if (isEnglishLang == true)
                    {
                    	
                        boolean checkShiftModifier = false;

                        // A leading shift, in any case, sets the modifier and keeps the text after
                        // the first underscore, so SHIFT_VK_O becomes VK_O; without an underscore
                        // the whole text is kept.
                        if (AccKey.regionMatches(true, 0, "shift", 0, 5))
                        {
                            checkShiftModifier = true;
                            int iTempIndex = AccKey.indexOf('_') + 1;
                            AccKey = AccKey.substring(iTempIndex);
                        }
  
                        
                        try
                        {
                        	// Key code looked up by KeyEvent constant name
                            Field s1 = Class.forName("java.awt.event.KeyEvent").getField(AccKey);
                            // VK_O is read as the static int field of that name on KeyEvent; an
                            // unknown name is printed and the entry is still created, without a
                            // shortcut.
                            int keycode = s1.getInt(null);                         
                            MShortcut = new MenuShortcut(keycode, checkShiftModifier);
                        }
                        catch (Throwable tb)
                        {
                            tb.printStackTrace();
                        }
                    }
                    // The accelerator suffix is cut off whatever the language, leaving only the
                    // underscore-separated fields.
                    TempKey1 = TempKey1.substring(0, iIndex);
                }           
                
                
                Vector vector = new Vector();

                // Splits on underscores: MI_FILE_OPEN_Open File yields MI, FILE, OPEN and Open
                // File, so labels may hold spaces but not underscores.
                int iNewIndex = TempKey1.indexOf("_");

                // An underscore at position 0, as from a doubled underscore, ends the split and
                // leaves the rest, underscore included, as the last field.
                while (iNewIndex > 0)
                {
                    vector.addElement(TempKey1.substring(0, iNewIndex));
                    TempKey1 = TempKey1.substring(iNewIndex + 1, TempKey1.length());
                    iNewIndex = TempKey1.indexOf("_");
                }

                if (TempKey1 != null)
                {
                    vector.addElement(TempKey1);
                }
                
                // The first field picks the kind by prefix: MN menu, MI item, MC checkbox item, MS
                // separator; an unknown prefix or an unhandled field count adds nothing.
                String sTempKey     = (String) vector.elementAt(0);
                
                //Parse the vector
                if (sTempKey.startsWith("MN")) //Menu
                {
                    // Three fields: a top-level menu with key and label, for example MN_FILE_File.
                    if (vector.size() == 3)
                    {
                        String sKey       = (String) vector.elementAt(1);
                        String sValue     = (String) vector.elementAt(2);

                        if (languageResourceStream != null)
                        {
                            		String sTemp = getInternationalizedValueForKey(sValue);

                            		if (sTemp != null)
                            		{
                                		sValue = sTemp;
                            		}
                        }

                        matchingHash.put(sKey, sValue);
                        reverseMatchingHash.put(sValue, sKey);

                        // Tables are filled even for removed keys, so children can still look up a
                        // removed parent's label; they then find no parent menu and are not
                        // created either.
                        if (!m_RemoveMenuVector.contains(sKey))
                        {
                            this.addMenu(sValue, null); // The sValue is used here
                        }
                    }

                    if (vector.size() == 4)
                    {
                        String sParentKey = (String) vector.elementAt(1);
                        String sKey       = (String) vector.elementAt(2);
                        String sValue     = (String) vector.elementAt(3);

                        if (languageResourceStream != null)
                        {
                            String sTemp = getInternationalizedValueForKey(sValue);

                            if (sTemp != null)
                            {
                                sValue = sTemp;
                            }
                        }

                        // An unknown parent key gives a null label, which addMenu treats as a
                        // request for a top-level menu.
                        String sParentValue = (String) matchingHash.get(sParentKey);

                        matchingHash.put(sKey, sValue);
                        reverseMatchingHash.put(sValue, sKey);

                        if (!m_RemoveMenuVector.contains(sKey))
                        {
                            this.addMenu(sValue, sParentValue);
                        }
                    }
                }
                else if (sTempKey.startsWith("MI")) //MenuItem
                {
                    // Four fields: an item under a parent menu key, for example MI_FILE_OPEN_Open.
                    // An unknown parent yields a null label, and addMenuItem then matches no menu.
                    if (vector.size() == 4)
                    {
                       String sParentKey = (String) vector.elementAt(1);
                        String sKey1      = (String) vector.elementAt(2);
                        String sValue     = (String) vector.elementAt(3);

                        if (languageResourceStream != null)
                        {
                            String sTemp = getInternationalizedValueForKey(sValue);

                            if (sTemp != null)
                            {
                                sValue = sTemp;
                            }
                        }

                        String sParentValue = (String) matchingHash.get(sParentKey);
                        matchingHash.put(sKey1, sValue);
                        reverseMatchingHash.put(sValue, sKey1);
                         // Skipped when either the item key or its parent key is listed for
                         // removal; the shortcut is then set by label, so the first stored entry
                         // with that label receives it.
                         if ((!m_RemoveMenuVector.contains(sKey1)) && (!m_RemoveMenuVector.contains(sParentKey)))
                        {
                            this.addMenuItem(sValue, sParentValue);
                            if (MShortcut != null)
                            {
                                this.setShortCutKey(MShortcut, sValue);
                            }
                        }
                    } 
                	else if (vector.size() == 5)
                	{
                		// Five fields: the parent key is the third field, the item key the fourth
                		// and the label the fifth.
                		String sRootKey = (String) vector.elementAt(1);
                		String sParentKey = (String) vector.elementAt(2);
                		String sKey = (String) vector.elementAt(3);
                		String sValue = (String) vector.elementAt(4);

						if (languageResourceStream != null)
						{
							String sAppendValue = null;

							// Text from the first space in the item key is appended to a
							// translated label: key ZM 2x with value Zoom, translated as Zoomen,
							// gives Zoomen 2x. Without a translation the value stays as written.
							int iXIndex = sKey.indexOf(" ");

							if (iXIndex != -1)
							{
								sAppendValue = sKey.substring(iXIndex);
							}

							String sTemp = getInternationalizedValueForKey(sValue);

							if (sTemp != null)
							{
								if (sAppendValue != null)
								{
									sValue = sTemp + sAppendValue;
								}
								else
								{
									sValue = sTemp;
								}
							}
						}

						String sParentValue = (String) matchingHash.get(sParentKey);

						matchingHash.put(sKey, sValue);
						reverseMatchingHash.put(sValue, sKey);

						if ((!m_RemoveMenuVector.contains(sKey))
								&& (!m_RemoveMenuVector.contains(sParentKey)))
						{
							this.addMenuItem(sValue, sParentValue);
							
						}

						
						// This runs whether or not the item was added above.
						if (MShortcut != null)
						{
							this.setShortCutKey(MShortcut, sValue);
						}
                	}
                }
                else if (sTempKey.startsWith("MC")) //Mcheckbox
                {
                    // Four fields: a checkbox item under a parent menu key; other counts add
                    // nothing.
                    if (vector.size() == 4)
                    {
                        String sParentKey = (String) vector.elementAt(1);
                        String sKey       = (String) vector.elementAt(2);
                        String sValue     = (String) vector.elementAt(3);

                        if (languageResourceStream != null)
                        {
                            String sTemp = getInternationalizedValueForKey(sValue);

                            if (sTemp != null)
                            {
                                sValue = sTemp;
                            }
                        }

                        String sParentValue = (String) matchingHash.get(sParentKey);

                        matchingHash.put(sKey, sValue);
                        reverseMatchingHash.put(sValue, sKey);

                        if ((!m_RemoveMenuVector.contains(sKey)) && (!m_RemoveMenuVector.contains(sParentKey)))
                        {
                            // The key is passed along so that checkbox events can report it.
                            // addCheckboxMenuItem also records label-to-key in reverseMatchingHash.
                            this.addCheckboxMenuItem(sValue, sParentValue, sKey);
                        }
                    }
                }
                else if (sTempKey.startsWith("MS")) //MenuSeperator
                {
                    // Two fields: a separator appended at the parent menu's current end, so its
                    // place follows the numbering of the entries around it.
                    if (vector.size() == 2)
                    {
                        String sParentKey = (String) vector.elementAt(1);

                        String sParentValue = (String) matchingHash.get(sParentKey);

                        if ((!m_RemoveMenuVector.contains(sParentKey)) && (sParentValue != null))
                        {
                            // A parent that was never created resolves to null and gets no
                            // separator.
                            Object oParent = getMenuBarItem(sParentValue);

                            if (oParent != null)
                            {
                                ((Menu) oParent).addSeparator();
                            }
                        }
                    }
                    else if (vector.size() == 3)
                    {
                        // Three fields give the separator its own key, so the remove list can drop
                        // it apart from its parent.
                        String sParentKey = (String) vector.elementAt(1);
                        String sKey       = (String) vector.elementAt(2);

                        String sParentValue = (String) matchingHash.get(sParentKey);

                        if ((!m_RemoveMenuVector.contains(sParentKey)) && (!m_RemoveMenuVector.contains(sKey)) && (sParentValue != null))
                        {
                            Object oParent = getMenuBarItem(sParentValue);

                            if (oParent != null)
                            {
                                ((Menu) oParent).addSeparator();
                            }
                        }
                    }
                }
            } // endif TempKey1 != null
        } // endfor iNoOfKeys
    } // end parseMenuBarProperties.


    /**
     * Builds the resource key by deleting spaces and prefixing MENUBAR_, so Open File looks up
     * MENUBAR_OpenFile. A missing key is printed and null returned, so callers keep the
     * untranslated value.
     */
    private String getInternationalizedValueForKey(String sValue)
    {
        if (sValue == null)
        {
            return null;
        }

        String sResourceValue = null;
        String sResourceKey   = removeSpacesFromString(sValue);

        sResourceKey = "MENUBAR_" + sResourceKey;

        // Callers reach this only when the translation stream opened and loaded, so
        // m_InternationalProperties is set.
        String sTemp = m_InternationalProperties.getProperty(sResourceKey);

        if (sTemp != null)
        {
            sResourceValue = sTemp;
        }
        else
        {
            System.out.println("Undefined Key : " + sResourceKey);
        }

        return sResourceValue;
    }

    /**
     * Deletes every space character, re-searching after each cut: A B  C becomes ABC. Tabs and
     * other whitespace stay; null returns null.
     */
    private String removeSpacesFromString(String sValue)
    {
        if (sValue == null)
        {
            return null;
        }

        int iPointer = sValue.indexOf(" ");

        while (iPointer != -1)
        {
            String sTemp1 = sValue.substring(0, iPointer);
            String sTemp2 = sValue.substring(iPointer + 1);

            sValue     = sTemp1 + sTemp2;
            iPointer = sValue.indexOf(" ");
        }

        return sValue;
    }

    // INNER CLASSES ////////////////////////////////////////////////////

    class MenuGroup
    {
        /**
         * Members are the same objects held in the item vector, so group state and enabling act on
         * the live menu entries; duplicates are kept.
         */
        private Vector   		m_MenuGroup_Items_Vector       		= new Vector();
        private String   		m_sGroupName       					;
        private boolean       	m_IsCheckBoxGroup   				;
        /**
         * The bean's matchingHash, used to turn a key passed to setGroupItemState into its label;
         * may be null.
         */
        private Hashtable     	m_HashTable;

        public MenuGroup(String GroupName, boolean isCheckboxAble, Hashtable m_HashTable)
        {
            m_sGroupName            = GroupName;
            m_IsCheckBoxGroup       = isCheckboxAble;
            this.m_HashTable = m_HashTable;
        }

        public boolean isCheckBoxGroup()
        {
            return m_IsCheckBoxGroup;
        }

        public String getName()
        {
            return m_sGroupName;
        }

        public void addToGroup(Object o)
        {
            m_MenuGroup_Items_Vector.addElement(o);
        }

        public void removeFromGroup(Object o)
        {
            if (m_MenuGroup_Items_Vector.contains(o))
            {
                m_MenuGroup_Items_Vector.removeElement(o);
            }
        }

        /**
         * Compares only checkbox members, by exact current label, so a checked fallback item is
         * found only under its starred label.
         */
        public boolean isPresentInGroup(String item)
        {
            Enumeration eEnum = m_MenuGroup_Items_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                Object o = eEnum.nextElement();

                if (o instanceof CheckboxMenuItem)
                {
                    if (((CheckboxMenuItem) o).getLabel().equals(item))
                    {
                        return true;
                    }
                }
                else if (o instanceof myCheckboxMenuItem)
                {
                    if (((myCheckboxMenuItem) o).getLabel().equals(item))
                    {
                        return true;
                    }
                }
            }

            return false;
        }

        public void setGroupItemState(String item, boolean value)
        {
            String temp = null;

            // A name that is a key in the table becomes its label; otherwise it is compared as
            // given. With value false the name plays no part.
            if (m_HashTable != null)
            {
                if (item != null)
                    temp = (String)m_HashTable.get(item);
            }

            if (temp != null)
            {
                if (item != null)
                    item = temp;
            }

            Enumeration eEnum = m_MenuGroup_Items_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                Object o = eEnum.nextElement();

                if (o instanceof CheckboxMenuItem)
                {
                    String sLabel = ((CheckboxMenuItem) o).getLabel();
                    // Each enabled member whose label matches is checked; every other
                    // CheckboxMenuItem, a disabled match included, is unchecked.
                    if ((value == true) && (sLabel.equals(item)))
                    {
                        if (((CheckboxMenuItem) o).isEnabled())
                        {
                        ((CheckboxMenuItem) o).setState(true);

                        continue;
                        }
                    }

                    ((CheckboxMenuItem) o).setState(false);
                }
                else if (o instanceof myCheckboxMenuItem)
                {
                    String sLabel = ((myCheckboxMenuItem) o).getLabel();

                    // Fallback members are checked on a label match without the enabled test, and
                    // the match uses the label as currently shown, starred or not.
                    if ((value == true) && (sLabel.equals(item)))
                     {
                        ((myCheckboxMenuItem) o).setState(true);
                        continue;
                    }

                    ((myCheckboxMenuItem) o).setState(false);
                }
            }
        }

        public void enableGroup()
        {
            Enumeration eEnum = m_MenuGroup_Items_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                Object o = eEnum.nextElement();

                // Menu is tested first since it extends MenuItem; every branch calls
                // setEnabled(true), so each member ends up enabled whatever its class.
                if (o instanceof Menu)
                {
                    ((Menu) o).setEnabled(true);
                }
                else if (o instanceof MenuItem)
                {
                    ((MenuItem) o).setEnabled(true);
                }
                else if (o instanceof CheckboxMenuItem)
                {
                    ((CheckboxMenuItem) o).setEnabled(true);
                }
                else
                {
                    ((myCheckboxMenuItem) o).setEnabled(true);
                }
            }
        }

        /**
         * Same walk as enableGroup, clearing the enabled flag of every member.
         */
        public void disableGroup()
        {
            Enumeration eEnum = m_MenuGroup_Items_Vector.elements();

            while (eEnum.hasMoreElements())
            {
                Object o = eEnum.nextElement();

                if (o instanceof Menu)
                {
                    ((Menu) o).setEnabled(false);
                }
                else if (o instanceof MenuItem)
                {
                    ((MenuItem) o).setEnabled(false);
                }
                else if (o instanceof CheckboxMenuItem)
                {
                    ((CheckboxMenuItem) o).setEnabled(false);
                }
                else
                {
                    ((myCheckboxMenuItem) o).setEnabled(false);
                }
            }
        }
    }

    // Plain menu item that marks its checked state with a "* " label prefix and bold font
    static class myCheckboxMenuItem extends MenuItem
    {
        private final MenuBarBean enclosed;

        public myCheckboxMenuItem(MenuBarBean outer, String s)
        {
            super(s);

            enclosed = outer;
        }

        /**
         * Checking sets a bold 11-point Dialog font and adds a * prefix unless the label already
         * starts with *; unchecking sets the plain font and drops the first two characters of a
         * starred label, so Grid becomes * Grid and back. Repeating either call leaves the label
         * unchanged.
         */
        public void setState(boolean value)
        {
        	if (value)
            {
                setFont(new Font("Dialog", Font.BOLD, 11));

                if (getLabel().startsWith("*"))
                {
                    setLabel(getLabel());
                }
                else
                {
                    setLabel("* " + getLabel());
                }
            }
            else
            {
                setFont(new Font("Dialog", Font.PLAIN, 11));

                String sTemp = getLabel();

                if (sTemp.startsWith("*"))
                {
                    sTemp = sTemp.substring(2);
                }

                setLabel(sTemp);
            }
        }
    }
}

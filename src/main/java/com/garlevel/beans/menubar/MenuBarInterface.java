package com.garlevel.beans.menubar;

/**
 * The menu bar a viewer program places in its page; MenuBarBean is the one this library gives.
 */
public interface MenuBarInterface
{
}

package com.garlevel.niplj.generic;

import java.util.Properties;

/**
 * The key/value settings the menu and tool bars load from their property files.
 */
public class NG_Properties extends Properties
{
}

package com.teltedex;

import java.util.Locale;

/**
 * The locale the custom code reads its panel texts in and lower-cases the installer's output
 * with.
 */
public class SetInitialForCode
{
    public static Locale locale = Locale.getDefault();
}

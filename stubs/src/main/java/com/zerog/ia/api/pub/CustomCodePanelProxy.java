// Stand-in for the installer host's API (com.zerog.ia.api.pub): the installer's variables and
// services as a panel sees them, with the texts of the locale file (locales/custom_<language>
// .properties on the class path, locales/custom.properties by default) and the host window
// (GUIAccess). The host shows a panel through display() and asks it to go on through
// okToContinue().
package com.zerog.ia.api.pub;

import java.util.Locale;
import java.util.ResourceBundle;

public class CustomCodePanelProxy extends InstallerProxy
{
    private final GUIAccess gui;

    public CustomCodePanelProxy(InstallerProxy installer, GUIAccess gui)
    {
        super(installer.variables);
        this.gui = gui;
    }

    public String getValue(String key, Locale locale)
    {
        ResourceBundle texts = ResourceBundle.getBundle("locales/custom", locale);
        return texts.containsKey(key) ? texts.getString(key) : null;
    }

    @Override
    public Object getService(Class service)
    {
        return service == GUIAccess.class ? gui : super.getService(service);
    }

    /** The host's part for a panel coming up: sets it up with this proxy and tells it it is shown. */
    public void display(CustomCodePanel panel)
    {
        panel.customCodePanelProxy = this;
        panel.setupUI(this);
        panel.panelIsDisplayed();
    }
}

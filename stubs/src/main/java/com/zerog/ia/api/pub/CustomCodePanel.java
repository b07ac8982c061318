// Stand-in for the installer host's API (com.zerog.ia.api.pub): the base of a custom panel, a
// Swing panel the host puts in its window (see CustomCodePanelProxy.display).
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

public class CustomCodePanel extends JPanel
{
    protected CustomCodePanelProxy customCodePanelProxy;

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
    {
        return true;
    }

    public void panelIsDisplayed()
    {
    }

    public boolean okToContinue()
    {
        return true;
    }

    public boolean okToGoPrevious()
    {
        return true;
    }

    public String getTitle()
    {
        return getClass().getSimpleName();
    }
}

// Stand-in for the installer host's API (com.zerog.ia.api.pub): the host window a panel is shown
// in, as a panel reaches it through CustomCodePanelProxy.getService(GUIAccess.class).
package com.zerog.ia.api.pub;

import java.awt.Frame;

public interface GUIAccess
{
    Frame getFrame();

    void setNextButtonEnabled(boolean enabled);
}

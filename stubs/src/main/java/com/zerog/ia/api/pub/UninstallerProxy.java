// Stand-in for the installer host's API (com.zerog.ia.api.pub): the installer's variables as an
// action sees them during uninstall (the same variables as the install's InstallerProxy).
package com.zerog.ia.api.pub;

public class UninstallerProxy extends InstallerProxy
{
    public UninstallerProxy(InstallerProxy installer)
    {
        super(installer.variables);
    }
}

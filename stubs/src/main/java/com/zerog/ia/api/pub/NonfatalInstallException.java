// Stand-in for the installer host's API (com.zerog.ia.api.pub): a failed step after which the
// install goes on.
package com.zerog.ia.api.pub;

public class NonfatalInstallException extends InstallException
{
    public NonfatalInstallException(String message)
    {
        super(message);
    }
}

// Stand-in for the installer host's API (com.zerog.ia.api.pub, not to be had): the exception an
// action throws to report a failed step.
package com.zerog.ia.api.pub;

public class InstallException extends Exception
{
    public InstallException(String message)
    {
        super(message);
    }
}

// Stand-in for the installer host's API (com.zerog.ia.api.pub): the base of a custom rule; the
// host hands its proxy in (InstallerProxy.evaluate) before asking for the answer.
package com.zerog.ia.api.pub;

public abstract class CustomCodeRule
{
    protected InstallerProxy ruleProxy;

    public abstract boolean evaluateRule();
}

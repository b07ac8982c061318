/*
 * Marks the product component variables as selected ("1"), choosing values by the platform's file
 * separator. On a backslash separator all ten components are set to 1; on a forward slash the same
 * set is used except $PROCESSMODELER$, which is 0. $USER_LISENCE_KEY$ and the component values are
 * then printed.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SetInstallFeatureValues extends CustomCodeAction
{
    public void install(InstallerProxy installerProxy) throws InstallException
    {
        String strKey = (String) installerProxy.getVariable("$USER_LISENCE_KEY$");
	System.out.println("Key before setting  is   "+(String) installerProxy.getVariable("$USER_LISENCE_KEY$"));

        String strPathSep = (String) installerProxy.getVariable("$prop.file.separator$");
        // A backslash separator enables $PROCESSMODELER$ while "/" sets it to 0; any other
        // separator sets none of these variables and they keep their prior values.
        if(strPathSep.equals("\\"))
        {
            installerProxy.setVariable("$ADMIN$", "1");
            installerProxy.setVariable("$CONFIGSERVER$", "1");
            installerProxy.setVariable("$PROCESSMODELER$", "1");
            installerProxy.setVariable("$SERVER$", "1");
            installerProxy.setVariable("$PROCESSMANAGER$", "1");
            installerProxy.setVariable("$PROCESSCLIENT$", "1");
            installerProxy.setVariable("$BAMMODULE$", "1");
            installerProxy.setVariable("$UTILITIES$", "1");
            installerProxy.setVariable("$MANUALS$", "1");
            installerProxy.setVariable("$SIMULATOR$", "1");

        }

        if(strPathSep.equals("/"))
        {
            installerProxy.setVariable("$ADMIN$", "1");
            installerProxy.setVariable("$CONFIGSERVER$", "1");
            // $PROCESSMODELER$ is the only component that differs between the two branches.
            installerProxy.setVariable("$PROCESSMODELER$", "0");
            installerProxy.setVariable("$SERVER$", "1");
            installerProxy.setVariable("$PROCESSMANAGER$", "1");
            installerProxy.setVariable("$PROCESSCLIENT$", "1");
            installerProxy.setVariable("$BAMMODULE$", "1");
            installerProxy.setVariable("$UTILITIES$", "1");
            installerProxy.setVariable("$MANUALS$", "1");
            installerProxy.setVariable("$SIMULATOR$", "1");
        }


		// These reads show the values just set, except $SIMULATOR$, which is set but not printed.
		System.out.println("Admin is  "+(String) installerProxy.getVariable("$ADMIN$"));
        System.out.println("CONFIGSERVER is  "+(String) installerProxy.getVariable("$CONFIGSERVER$"));
        System.out.println("PROCESSMODELER is  "+(String) installerProxy.getVariable("$PROCESSMODELER$"));
        System.out.println("SERVER is  "+(String) installerProxy.getVariable("$SERVER$"));
        System.out.println("PROCESSMANAGER is  "+(String) installerProxy.getVariable("$PROCESSMANAGER$"));
        System.out.println("PROCESSCLIENT is  "+(String) installerProxy.getVariable("$PROCESSCLIENT$"));
        System.out.println("BAMMODULE is  "+(String) installerProxy.getVariable("$BAMMODULE$"));
        System.out.println("UTILITIES is  "+(String) installerProxy.getVariable("$UTILITIES$"));
        System.out.println("MANUALS is  "+(String) installerProxy.getVariable("$MANUALS$"));
		// $OFSDK$ is not set in this class, so this prints whatever value it already had.
		System.out.println("OFSDK is  "+(String) installerProxy.getVariable("$OFSDK$"));

	}

/**
 * Both status messages are empty and uninstall does nothing.
 */
public String getUninstallStatusMessage()
    {
        return "";
    }

    public String getInstallStatusMessage()
    {
        return "";
    }

    public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException
    {
    }
}

/*
 * Fixes the application server choice to JBoss 5.0.1 by writing "JBOSS501" to $APP_SERVER$ and
 * "jboss-5.0.1" to $APP_SERVER_STRING$, ignoring a NullPointerException from those calls, then
 * prints $APP_SERVER$ as read back.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SetApplicationServer extends CustomCodeAction {
	public void install(InstallerProxy proxy) throws InstallException {

		try{
			proxy.setVariable("$APP_SERVER$", "JBOSS501");
			proxy.setVariable("$APP_SERVER_STRING$", "jboss-5.0.1"); 

		}		
		catch(java.lang.NullPointerException e){
		}
		
		// Other actions here test $APP_SERVER$ by prefix, so "JBOSS501" selects their JBOSS
		// branches.
		Object myVariable = proxy.getVariable("$APP_SERVER$");
		
		System.out.println("Application Server is "+myVariable.toString());
	}

	public void uninstall(UninstallerProxy up) throws InstallException {
	}

	public String getInstallStatusMessage() {
		return "My Action";
	}

	public String getUninstallStatusMessage() {
		return "My Action";
	}
}

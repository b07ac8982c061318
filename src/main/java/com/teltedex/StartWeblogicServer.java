/*
 * On non-Windows systems, launches the domain's startWebLogic.sh in a new gnome-terminal window
 * whose working directory is $WEBLOGIC_DOMAIN_PATH$. The Windows branch is empty. Any exception
 * from reading variables or starting the process is rethrown as a NonfatalInstallException
 * carrying a fixed message.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

public class StartWeblogicServer extends CustomCodeAction
{
    public StartWeblogicServer()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {

        try
        {
        	String strDomainDirectory =  ip.substitute("$WEBLOGIC_DOMAIN_PATH$");
        	// The OS name comes from the JVM system property; any name starting with "Windows"
        	// takes the empty branch.
        	if (ip.substitute("$prop.os.name$").startsWith("Windows"))
			{
        	}
            else
            {
                String[] strWLCommArgs = new String[2];
                strWLCommArgs[0] =  " --working-directory=" + strDomainDirectory;
                strWLCommArgs[1] =  " --command=./startWebLogic.sh";
                
                
                
                // This joined string feeds only the log line; the process starts from the argument
                // array below, so a domain path containing spaces stays one argument.
                String strWLComm = "gnome-terminal" + strWLCommArgs[0] + strWLCommArgs[1];
                                 			
                Runtime Rt = Runtime.getRuntime();
                System.out.println("Going to execute  " + strWLComm);
                // exec returns once the terminal process has started and is not waited on, so a
                // server that fails later is not reported here.
                Rt.exec(new String[] { "gnome-terminal",
                        "--working-directory=" + strDomainDirectory,
                        "--command=./startWebLogic.sh" });
            }
        }
        catch(Exception e)
        {
            throw new NonfatalInstallException("Unable to start Weblogic Server");
        }

    }
    
    public void uninstall(UninstallerProxy up)
    {
    }
    
    public String getInstallStatusMessage()
    {
        return "Deriving Installer ID";
    }
    
    public String getUninstallStatusMessage()
    {
        return "";
    }
}

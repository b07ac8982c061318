/*
 * On uninstall, starts undeployment from WebLogic in a separate console window. On Windows it runs
 * the file named by $WEBLOGIC_ANT_FILE2$ through cmd start. Elsewhere it runs ./undeployApp.sh in
 * a gnome-terminal opened in $USER_MAGIC_FOLDER_8$, passing domain path, server home, user and
 * password. The command is logged with the password masked; install does nothing, and any
 * exception is rethrown as an UnsatisfiedLinkError.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class UnDeployWeblogic extends CustomCodeAction
{
    public UnDeployWeblogic()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {
    	
    }
    
    public void uninstall(UninstallerProxy up)
    {
        try
        {
            // This file is used only on the Windows branch, where it is the program cmd starts.
            String strWLAntComm = up.substitute("$WEBLOGIC_ANT_FILE2$");
            String strWLAntStartDir = up.substitute("$USER_MAGIC_FOLDER_8$");
            String strDomainDirectory = up.substitute("$WEBLOGIC_DOMAIN_PATH$");
            String strHomePath = up.substitute("$WEBLOGIC_PATH$");
            String strAppServerString = up.substitute("$APP_SERVER_STRING$");
            String strUserName = up.substitute("$WEBLOGIC_USER_NAME$");
            String strPassword = up.substitute("$WEBLOGIC_PASSWORD$");

            String strWLAntExec;
            String[] strWLAntExecArgs;

            if (up.substitute("$prop.os.name$").startsWith("Windows"))
            {
                strWLAntExec = "cmd /C start \"TelteDex 8.0 UnDeployment on WebLogic\" \"" + 
                                                        strWLAntComm + "\"";
                // The quoted title comes first because cmd start treats its first quoted argument
                // as the window title, not as the program.
                strWLAntExecArgs = new String[] { "cmd", "/C", "start",
                        "\"TelteDex 8.0 UnDeployment on WebLogic\"", "\"" + strWLAntComm + "\"" };
            }
            else
            {
                // strWLAntComm is overwritten here and then only used to build the log string; the
                // process runs from the array below.
                strWLAntComm = "./undeployApp.sh " + strDomainDirectory + " "
                        + strHomePath + "/" + strAppServerString + " "
                        + strUserName + " " + strPassword;
                
                strWLAntExec = "gnome-terminal  --working-directory=" + strWLAntStartDir
                        + " --execute " + strWLAntComm;      			
                // The server path joins home and server string with "/", e.g. /opt/wl and srv give
                // /opt/wl/srv; each value stays one argument even if it contains spaces.
                strWLAntExecArgs = new String[] { "gnome-terminal",
                        "--working-directory=" + strWLAntStartDir, "--execute",
                        "./undeployApp.sh", strDomainDirectory,
                        strHomePath + "/" + strAppServerString, strUserName, strPassword };
            }

            // keep the password out of the console output
            String strLogExec = strWLAntExec;
            if (strPassword != null && strPassword.length() > 0)
            {
                // The password is masked only when it is non-empty; replacing an empty target
                // would put the mask between every character.
                strLogExec = strWLAntExec.replace(strPassword, "******");
            }

			Runtime Rt = Runtime.getRuntime();
			System.out.println("Going to execute  " + strLogExec);

            Rt.exec(strWLAntExecArgs);
        }
        catch(Exception e)
        {
            // An Error rather than an Exception, so a caller catching Exception does not stop it.
            throw new UnsatisfiedLinkError("Unable to start Weblogic Server");
        }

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

/*
 * On uninstall, starts BAM undeployment from WebLogic in a separate console window. On Windows it
 * runs the file named by $WEBLOGIC_ANT_BAM_FILE2$ through cmd start. Elsewhere it runs
 * ./undeployApp.sh in a gnome-terminal opened in $USER_MAGIC_FOLDER_8$, passing domain path,
 * server home, user and password. A display string is built alongside the argument array and
 * logged with the password masked. install does nothing, and any exception is rethrown as an
 * UnsatisfiedLinkError.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class UnDeployBamWeblogic extends CustomCodeAction
{
    public UnDeployBamWeblogic()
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
		    String strWLAntComm = up.substitute("$WEBLOGIC_ANT_BAM_FILE2$");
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
                strWLAntExec = "cmd /C start \"Bam UnDeployment on WebLogic\" \"" + 
                                                        strWLAntComm + "\"";
                // cmd start takes its first quoted argument as the window title, so the title must
                // come before the quoted file path.
                strWLAntExecArgs = new String[] { "cmd", "/C", "start",
                        "\"Bam UnDeployment on WebLogic\"", "\"" + strWLAntComm + "\"" };
            }
            else
            {
                // On this branch strWLAntComm is overwritten, so the file from
                // $WEBLOGIC_ANT_BAM_FILE2$ is not used; the rebuilt text only feeds the log
                // string.
                strWLAntComm = "./undeployApp.sh " + strDomainDirectory + " "
                        + strHomePath + "/" + strAppServerString + " "
                        + strUserName + " " + strPassword;
                
                strWLAntExec = "gnome-terminal  --working-directory=" + strWLAntStartDir
                        + " --execute " + strWLAntComm;      			
                // Each value is its own element, so paths or a password with spaces reach the
                // script as single arguments; for example, home /opt/wl and server string srv give
                // /opt/wl/srv.
                strWLAntExecArgs = new String[] { "gnome-terminal",
                        "--working-directory=" + strWLAntStartDir, "--execute",
                        "./undeployApp.sh", strDomainDirectory,
                        strHomePath + "/" + strAppServerString, strUserName, strPassword };
            }
                       
            // keep the password out of the console output
            String strLogExec = strWLAntExec;
            if (strPassword != null && strPassword.length() > 0)
            {
                // replace swaps every occurrence. The length check matters because replacing an
                // empty target would insert the mask between every character.
                strLogExec = strWLAntExec.replace(strPassword, "******");
            }

			Runtime Rt = Runtime.getRuntime();
			System.out.println("Going to execute  " + strLogExec);

            Rt.exec(strWLAntExecArgs);
        }
        catch(Exception e)
        {
            // UnsatisfiedLinkError is an Error, not an Exception, so callers that catch only
            // Exception will not handle it.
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

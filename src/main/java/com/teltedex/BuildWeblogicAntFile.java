/*
 * Starts the main WebLogic application deployment in its own window. On Windows it launches the
 * script from $WEBLOGIC_ANT_FILE$ through cmd start. Elsewhere it runs ./deployApp.sh in
 * gnome-terminal from $USER_MAGIC_FOLDER_8$, passing the domain path, WebLogic home, user and
 * password. It prints the command with the password hidden and does not wait for it to finish.
 * Failures are turned into a nonfatal install error.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

public class BuildWeblogicAntFile extends CustomCodeAction
{
    @Override
    public void install(InstallerProxy ip) throws InstallException
    {
        try
        {
            String strWLAntExec;
            String strWLAntLog;

            String strWLAntComm = ip.substitute("$WEBLOGIC_ANT_FILE$");
            String strWLAntStartDir = ip.substitute("$USER_MAGIC_FOLDER_8$");

            String strDomainDirectory = ip.substitute("$WEBLOGIC_DOMAIN_PATH$");
            String strHomePath = ip.substitute("$WEBLOGIC_PATH$");
            ip.substitute("$APP_SERVER_STRING$");
            String strUserName = ip.substitute("$WEBLOGIC_USER_NAME$");
            String strPassword = ip.substitute("$WEBLOGIC_PASSWORD$");

            if (ip.substitute("$prop.os.name$").startsWith("Windows"))
            {
                // The Windows form carries no credentials, which is why it is logged as-is.
                strWLAntExec = "cmd /C start \"TelteDex 8.0 Deployment on WebLogic\" \"" + strWLAntComm + "\"";
                strWLAntLog = strWLAntExec;
            }
            else
            {
                // Arguments are joined with single spaces and the password comes last. The log
                // masking relies on that order.
                strWLAntComm = "./deployApp.sh " + strDomainDirectory + " " + strHomePath + " " + strUserName + " " + strPassword;
                // The masked log line drops strPassword.length() characters from the end. For
                // example, a 5-character password turns "... admin pass1" into "... admin ******".
                strWLAntExec = "gnome-terminal  --working-directory=" + strWLAntStartDir + " --execute " + strWLAntComm;
                // the password is the last argument; mask it in the printed command
                strWLAntLog = strWLAntExec.substring(0, strWLAntExec.length() - strPassword.length()) + "******";
            }

            Runtime Rt = Runtime.getRuntime();
            System.out.println("Going to execute  " + strWLAntLog);
            // The launch is fire-and-forget: neither the exit code nor the output is checked.
            Rt.exec(strWLAntExec);
        }
        catch (Exception e)
        {
            throw new NonfatalInstallException("Unable to start Weblogic Server");
        }
    }

    @Override
    public void uninstall(UninstallerProxy up)
    {

    }

    @Override
    public String getInstallStatusMessage()
    {
        return ("Deriving Installer ID");
    }

    @Override
    public String getUninstallStatusMessage()
    {
        return ("");
    }
}

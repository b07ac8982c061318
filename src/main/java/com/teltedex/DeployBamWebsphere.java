/*
 * Deploys BAM to WebSphere by running wsadmin.bat from the server's bin folder in a new cmd
 * window. The configured user, password and profile name are passed, and the deploy script is
 * given with -f. The command is printed with the password masked and started without waiting. Any
 * exception becomes a nonfatal install error.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

public class DeployBamWebsphere extends CustomCodeAction
{
    @Override
    public void install(InstallerProxy ip) throws InstallException
    {
        try
        {
            String strPathSep = ip.substitute("$prop.file.separator$");
            String strBatchFileName = ip.substitute("$WEBSPHERE_BAM_DEPLOY_BATCH$");
            String strWebsphereHome = ip.substitute("$WEBSPHERE_PATH$");
            String strWebSphereProfileName = ip.substitute("$WEBSPHERE_PROFILE_NAME$");
            String strWebSphereUserName = ip.substitute("$WEBSPHERE_USER_NAME$");
            String strWebSpherePassword = ip.substitute("$WEBSPHERE_PASSWORD$");
            // e.g. C:\WAS + "\" + "bin" gives C:\WAS\bin, which is used as the start folder for
            // wsadmin.bat.
            String strDeployToolDir = strWebsphereHome + strPathSep + "bin";

            // On an OS not starting with Windows the command stays empty. Runtime.exec rejects an
            // empty command with IllegalArgumentException, which the catch turns into the nonfatal
            // error.
            String command = "";

            Runtime Rt = Runtime.getRuntime();

            if (ip.substitute("$prop.os.name$").startsWith("Windows"))
            {
                // The log masking below looks for the exact text " -password <pw> -profileName ",
                // so this argument order must stay in step with it.
                command = "cmd /C start /D \"" + strDeployToolDir + "\" wsadmin.bat" + " -user " + strWebSphereUserName + " -password " + strWebSpherePassword + " -profileName " + strWebSphereProfileName + " -f " + strBatchFileName;
            }

            // the password is masked in the printed command
            System.out.println("Going to execute : " + command.replace(" -password " + strWebSpherePassword + " -profileName ", " -password ****** -profileName "));
            Rt.exec(command);
        }
        catch (Exception e)
        {
            throw new NonfatalInstallException("Unable to start WebSphere Server");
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

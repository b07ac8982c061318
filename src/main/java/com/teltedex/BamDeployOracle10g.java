/*
 * Launches a BAM deployment on an Oracle 10g application server using values taken from installer
 * variables, and does so only when the installer runs on Windows. For ORACLE10GR2 it starts a
 * batch file in the server's j2ee\home folder, passing the Oracle home and instance name. For
 * ORACLE10GR3 it first reads the captured output of earlier ping and restart steps, and it runs
 * admin_client.jar with the deploy script only when both report success. The R3 outcome is written
 * to $ORACLE10GR3_DEPLOY_STATUS$. Any exception becomes a nonfatal install error.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

public class BamDeployOracle10g extends CustomCodeAction
{
    @Override
    public void install(InstallerProxy ip) throws InstallException
    {
        try
        {
            // Despite its name, strSourceDir holds the OS name. Any value that does not start with
            // "Windows" skips the whole method and sets no variables.
            String strSourceDir = ip.substitute("$prop.os.name$");
            if (strSourceDir.startsWith("Windows"))
            {
                String strPathSep = ip.substitute("$prop.file.separator$");
                String strOracleHome = ip.substitute("$ORACLE10G_PATH$");
                String strOracleInstanceName = ip.substitute("$ORACLE10G_INSTANCE_NAME$");
                // Working directory for both commands, e.g. C:\ora + "\" + "j2ee" + "\" + "home"
                // gives C:\ora\j2ee\home.
                String strBatchFileDirectory = strOracleHome + strPathSep + "j2ee" + strPathSep + "home";
                String strOracleUserName = ip.substitute("$ORACLE10G_USERNAME$");
                String strOraclePassword = ip.substitute("$ORACLE10G_PASSWORD$");
                // Both captured outputs are lower-cased with SetInitialForCode.locale so the
                // contains() tests below can use all-lowercase phrases.
                String strOracleR3PingStatus = ip.substitute("$PINGORACLE10G_STDOUT$").toLowerCase(SetInitialForCode.locale);
                String strOracleR3RestartStatus = ip.substitute("$RESTARTORACLE10G_STDOUT$").toLowerCase(SetInitialForCode.locale);

                // Compared case-insensitively. A value other than ORACLE10GR2 or ORACLE10GR3 does
                // nothing and leaves the status variable unset.
                if (ip.substitute("$APP_SERVER$").equalsIgnoreCase("ORACLE10GR2"))
                {
                    String strBatchFileName = ip.substitute("$ORACLE10GR2_BAM_DEPLOY_BATCH$");
                    Runtime Rt = Runtime.getRuntime();
                    // "cmd /C start" opens a new window and returns at once, so exec does not wait
                    // for the deployment. /D sets the start folder, quoted so that spaces in it
                    // are kept.
                    String strCommand = "cmd /C start /D \"" + strBatchFileDirectory + "\"" + " " + strBatchFileName + " " + strOracleHome + " " + strOracleInstanceName;

                    System.out.println("Going to execute  " + strCommand);
                    Rt.exec(strCommand);
                }
                else if (ip.substitute("$APP_SERVER$").equalsIgnoreCase("ORACLE10GR3"))
                {
                    String strBatchFileName = ip.substitute("$ORACLE10GR3_BAM_DEPLOY_BATCH$");

                    // A ping failure wins over everything else: the status is PING FAILED even
                    // when the restart succeeded.
                    if (strOracleR3PingStatus.contains("ping failed"))
                    {
                        ip.setVariable("$ORACLE10GR3_DEPLOY_STATUS$", "PING FAILED");
                    }
                    else
                    {
                        // The restart output must contain "1 of 1 processes restarted". If it
                        // does, but the ping output holds neither "ping failed" nor "ping
                        // succeeded", no branch runs and the status stays unset.
                        if (!strOracleR3RestartStatus.contains("1 of 1 processes restarted"))
                        {
                            ip.setVariable("$ORACLE10GR3_DEPLOY_STATUS$", "RESTART FAILED");
                        }
                        else if (strOracleR3PingStatus.contains("ping succeeded") && strOracleR3RestartStatus.contains("1 of 1 processes restarted"))
                        {
                            Runtime Rt = Runtime.getRuntime();
                            String strCommand = "cmd /C start /D \"" + strBatchFileDirectory + "\" " + "\"TelteDex8.0 with Bam  Deployment on Oracle10G\" " + "\"" + strOracleHome + "\\jdk\\bin\\java\" -jar admin_client.jar deployer:oc4j:opmn://localhost/" + strOracleInstanceName + " " + strOracleUserName + " " + strOraclePassword + " -script " + strBatchFileName;

                            // the password is masked in the printed command
                            System.out.println("Going to execute  " + strCommand.replace(" " + strOraclePassword + " -script ", " ****** -script "));
                            Rt.exec(strCommand);

                            // This is set as soon as the process is launched. It does not mean the
                            // deployment has finished.
                            ip.setVariable("$ORACLE10GR3_DEPLOY_STATUS$", "DEPLOYMENT CONTINUED");
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The caught exception is dropped; only this fixed message reaches the installer.
            throw new NonfatalInstallException("Unable to start Oracle Server");
        }
    }

    /**
     * Nothing is undone at uninstall time.
     */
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

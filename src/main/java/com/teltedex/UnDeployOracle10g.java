/*
 * On uninstall under Windows, undeploys from Oracle 10g in a new console started in <oracle
 * home>\j2ee\home, and $APP_SERVER$ chooses the method. ORACLE10GR2 runs the batch file from
 * $ORACLE10GR2_UNDEPLOY_BATCH$ with the Oracle home and instance name. ORACLE10GR3 runs
 * admin_client.jar with the JDK inside the Oracle home, against the instance through opmn, with
 * user, password and a script file. Other values and non-Windows systems do nothing; install does
 * nothing, and failures are rethrown as UnsatisfiedLinkError.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class UnDeployOracle10g extends CustomCodeAction
{
    public UnDeployOracle10g()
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
        	if (up.substitute("$prop.os.name$").startsWith("Windows"))
			{
				String strPathSep = up.substitute("$prop.file.separator$");
				String strOracleHome = up.substitute("$ORACLE10G_PATH$");
				String strInstanceName = up.substitute("$ORACLE10G_INSTANCE_NAME$");
			
				// Example: home C:\ora with separator \ gives C:\ora\j2ee\home.
				String strDirectory = strOracleHome + strPathSep + "j2ee" + strPathSep + "home";
				String strOracleUserName = up.substitute("$ORACLE10G_USERNAME$");
				String strOraclePassword = up.substitute("$ORACLE10G_PASSWORD$");

				// The match ignores case, so oracle10gr2 also selects this branch; $APP_SERVER$ is
				// read again for the second test.
				if(up.substitute("$APP_SERVER$").equalsIgnoreCase("ORACLE10GR2"))
				{
					String strBatchFileName = up.substitute("$ORACLE10GR2_UNDEPLOY_BATCH$");

					Runtime Rt = Runtime.getRuntime();					
					
					// The logged text differs from what runs: the exec array also passes a window
					// title after the directory.
					String command = "cmd /C start /D \"" + strDirectory + "\"" +
					" " + strBatchFileName + " " + strOracleHome + " " + strInstanceName;

					System.out.println("Going to execute  " + command);

					// Home and instance are separate elements, so the batch file receives them as
					// its first and second arguments.
					Rt.exec(new String[] { "cmd", "/C", "start", "/D",
							"\"" + strDirectory + "\"",
							"\"TelteDex 7.2 UnDeployment on Oracle10G\"",
							strBatchFileName, strOracleHome, strInstanceName });
				}
				else if(up.substitute("$APP_SERVER$").equalsIgnoreCase("ORACLE10GR3"))
				{
					String strBatchFileName = up.substitute("$ORACLE10GR3_UNDEPLOY_BATCH$");

					Runtime Rt = Runtime.getRuntime();          
					
					String command = "cmd /C start " +
		                              "/D \"" + strDirectory + "\" " +
		              "\"TelteDex 7.2 UnDeployment on Oracle10G\" " +
		              "\"" + strOracleHome + "\\jdk\\bin\\java\" -jar admin_client.jar " +
		              "deployer:oc4j:opmn://localhost/" + strInstanceName + " " +
		              strOracleUserName + " " +
		              strOraclePassword + " " +
		              "-script " + strBatchFileName;

					// keep the password out of the console output
					String logCommand = command;
					if (strOraclePassword != null && strOraclePassword.length() > 0)
					{
						logCommand = command.replace(strOraclePassword, "******");
					}

					System.out.println("Going to execute  " + logCommand);

					// User, password and script are each quoted inside their own element, so
					// values with spaces reach admin_client.jar as single arguments.
					Rt.exec(new String[] { "cmd", "/C", "start",
							"/D", "\"" + strDirectory + "\"",
							"\"TelteDex 7.2 UnDeployment on Oracle10G\"",
							"\"" + strOracleHome + "\\jdk\\bin\\java\"", "-jar", "admin_client.jar",
							"deployer:oc4j:opmn://localhost/" + strInstanceName,
							"\"" + strOracleUserName + "\"",
							"\"" + strOraclePassword + "\"",
							"-script", "\"" + strBatchFileName + "\"" });
				}	
			}
        }
        catch(Exception e)
        {
            throw new UnsatisfiedLinkError("Unable to start Oracle Server");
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

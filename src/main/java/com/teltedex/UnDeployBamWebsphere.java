/*
 * During install, and only on Windows, runs the wsadmin script named by
 * $WEBSPHERE_UNDEPLOY_BAM_BATCH$. It starts in a new console in the WebSphere bin directory and
 * passes user, password and profile name as arguments. On other systems the command string and
 * argument array are left empty. The logged command masks the password, and any exception is
 * rethrown as a NonfatalInstallException.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

public class UnDeployBamWebsphere extends CustomCodeAction
{
    public UnDeployBamWebsphere()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {
        try
        {
			// The separator comes from the JVM property; for example, home C:\WAS gives the
			// directory C:\WAS\bin.
			String strPathSep = ip.substitute("$prop.file.separator$");

			String strBatchFileName = ip.substitute("$WEBSPHERE_UNDEPLOY_BAM_BATCH$");

			
			String strWebsphereHome = ip.substitute("$WEBSPHERE_PATH$");
			String strProfileName = ip.substitute("$WEBSPHERE_PROFILE_NAME$");
			
			String strUserName = ip.substitute("$WEBSPHERE_USER_NAME$");
			String strPassword = ip.substitute("$WEBSPHERE_PASSWORD$");
			
			String strDeployTool = strWebsphereHome + strPathSep + "bin" + strPathSep + "wsadmin.bat";
			
			String strDeployToolDir = strWebsphereHome + strPathSep + "bin";
			
        	String command;
        	String[] commandArgs;

	        if (ip.substitute("$prop.os.name$").startsWith("Windows"))
			{
                command = "cmd /C start /D \"" + strDeployToolDir + "\" wsadmin.bat" +
				"" + " -user " + strUserName + " -password " + strPassword + " -profileName " +
				strProfileName + " -f " + strBatchFileName;
                // Each option value is wrapped in literal quotes inside its own element, so paths
                // and names with spaces stay one token when cmd reparses the line.
                commandArgs = new String[] { "cmd", "/C", "start", "/D",
                		"\"" + strDeployToolDir + "\"", "wsadmin.bat",
                		"-user", "\"" + strUserName + "\"",
                		"-password", "\"" + strPassword + "\"",
                		"-profileName", "\"" + strProfileName + "\"",
                		"-f", "\"" + strBatchFileName + "\"" };
			}
			else
			{
				// No command is defined for non-Windows systems, so the logged command is empty.
				command = "";		   
				commandArgs = new String[0];
			}

			// keep the password out of the console output
			String logCommand = command;
			// The password is masked only when it is non-empty, because replacing an empty string
			// would put the mask between every character.
			if (strPassword != null && strPassword.length() > 0)
			{
				logCommand = command.replace(strPassword, "******");
			}

			Runtime Rt = Runtime.getRuntime();
			System.out.println("Going to execute : " + logCommand);

			Rt.exec(commandArgs);
        }
        catch(Exception e)
        {
            throw new NonfatalInstallException("Unable to start WebSphere Server");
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

/*
 * Checks two user-entered paths and records each result as a "true" or "false" variable.
 * $javapathflag$ reports whether the jar tool exists directly in $USER_JAVA_HOME$, and
 * $openofficepathflag$ reports whether ridl.jar exists in $OPEN_OFFICE_PATH$. The two flags are
 * set independently of each other, and any exception is rethrown as a NonfatalInstallException.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class rulecheckingjavapath extends CustomCodeAction
{
    public rulecheckingjavapath()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {
    	try
        {
    		String strPathSep = ip.substitute("$prop.file.separator$");			
		String strJavaHomePath = ip.substitute("$USER_JAVA_HOME$");
		String stropenofficepath = ip.substitute("$OPEN_OFFICE_PATH$");
		// Example: /opt/office with separator / gives /opt/office/ridl.jar.
		String sabsolutepathopenoffice = stropenofficepath  + strPathSep + "ridl.jar";
		File fopenoffice = new File(sabsolutepathopenoffice);
		String sabolutepathjava = null;
		if (ip.substitute("$prop.os.name$").startsWith("Windows"))
		{
			// The tool is looked for directly in the given folder, not in a bin subfolder, so
			// C:\jdk gives C:\jdk\jar.exe; a JDK root passes only if jar.exe sits there.
			sabolutepathjava = strJavaHomePath + strPathSep + "jar.exe";
		}
		else
		{
			sabolutepathjava = strJavaHomePath + strPathSep + "jar";
		}		
		File fobj = new File(sabolutepathjava);
		System.out.println(sabolutepathjava);
		// File.exists is also true for a directory, so a folder with the tool's name would set the
		// flag to true as well.
		if(fobj.exists())
		{
			ip.setVariable("$javapathflag$", "true");
			System.out.println("setted  java path true");
		}
		else
		{
			ip.setVariable("$javapathflag$", "false");			
			System.out.println("setted java path false");
		}
	
		if(fopenoffice.exists())
		{
			ip.setVariable("$openofficepathflag$", "true");
			System.out.println("setted open office path true");
		}
		else
		{
			ip.setVariable("$openofficepathflag$", "false");			
			System.out.println("setted open office path false");
		}
						
	}

        catch(Exception e)
        {
            throw new NonfatalInstallException("Unable to start Oracle Server");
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

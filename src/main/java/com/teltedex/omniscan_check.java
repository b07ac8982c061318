/*
 * Reads NGBulkScan.ini from the folder in $USER_MAGIC_FOLDER_7$ and sets $omniscan_entry$ to
 * "true" when its text contains [SAP], otherwise to "false". If the file does not exist, the
 * variable is not touched. Working state is kept in instance fields that install resets or
 * overwrites on each run, and exceptions are printed and swallowed.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileReader;

public class omniscan_check extends CustomCodeAction
{
    Object objappserver = null; 
    Object Oconfigfilelocation = null;
    String sconfigfilelocation = null;
    String spathseperator = null;
    File filename = null;
    FileReader ftransactionxmlReader = null;
    char charBuffer[] = null;
    String strFileToBeSearched = null;
    Object objreporting = null ;

    public omniscan_check()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {
    		    	
	filename = null;
	spathseperator  = File.separator;
        try
        {
           sconfigfilelocation = ip.substitute("$USER_MAGIC_FOLDER_7$");
           String spathofconfig = sconfigfilelocation + spathseperator + "NGBulkScan.ini";
           File fconfig = new File(spathofconfig);

	   if (fconfig.exists())
	   {
	   	ftransactionxmlReader = new FileReader(fconfig);
	   	// The buffer holds as many chars as the file has bytes; with multi-byte text fewer chars
	   	// fill it and the rest stay '\0', which the substring test ignores.
	   	charBuffer = new char[(int)fconfig.length()];
	   	ftransactionxmlReader.read(charBuffer);
	   	strFileToBeSearched = new String(charBuffer);
	   	// This is a case-sensitive substring match anywhere in the text, so a commented line such
	   	// as ;[SAP] also counts.
	   	if (strFileToBeSearched.contains("[SAP]")) 
		{
			objreporting = ip.setVariable("$omniscan_entry$","true");
		}
		else
		{
			objreporting = ip.setVariable("$omniscan_entry$","false");
		}	

	   }
        }
        catch(Exception ex)
		{
		   // On an exception only the trace is printed, and $omniscan_entry$ keeps whatever value
		   // it held before.
		   ex.printStackTrace();
		}
    }
    
    public void uninstall(UninstallerProxy up)
        throws InstallException
    {
    }
    
    public String getInstallStatusMessage()
    {
        return "My Action";
    }
    
    public String getUninstallStatusMessage()
    {
        return "My Action";
    }
}

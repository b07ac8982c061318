/*
 * Replaces $CHOSEN_INSTALL_SET$ with one of six fixed messages when the key the user entered
 * matches a known literal, and leaves it as it was otherwise. install reads the radio-button
 * result, the entered key and the current install set, logs them, tests the key against six pairs
 * of literal strings (each pair sharing one message), and then logs the resulting install set.
 * uninstall does nothing.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SetInstallsetOnKey extends CustomCodeAction
{
    public SetInstallsetOnKey()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {
    	// The radio selection is only logged; nothing below branches on it.
    	Object strSelection  =  ip.getVariable("$USER_INPUT_RADIO_RESULTS$");
        System.out.println("User selection result is = " + strSelection);
	    Object myString= ip.getVariable("$USER_INPUT_RESULT_KEY$");
	    System.out.println("TRUE");
	    // The value before any match is printed so the console shows the old install set next to
	    // the new one logged at the end.
	    Object myString1= ip.getVariable("$CHOSEN_INSTALL_SET$");
	    System.out.println(myString1.toString());
	    // Case is ignored, and the six checks are separate ifs rather than else-ifs; because all
	    // twelve literals differ, at most one block runs. If none matches, $CHOSEN_INSTALL_SET$
	    // keeps the value it had on entry.
	    if (myString.toString().equalsIgnoreCase("NGOF-721-08202113-WNOE05SM04PC01RD02SS07CS06BMA03PM") || myString.toString().equalsIgnoreCase("NGOF-721-08202113-WNOE05SM04PC01RD02SS07CS06BM03PM"))
		{
	    	ip.setVariable("$CHOSEN_INSTALL_SET$", "Enterprise windows key is chosen");
		}
	    if (myString.toString().equalsIgnoreCase("NGOF-721-08202113-WNOD05SM04PC01RD02SS07CS06BMA03PM") || myString.toString().equalsIgnoreCase("NGOF-721-08202113-WNOD05SM04PC01RD02SS07CS06BM03PM"))
		{
	    	ip.setVariable("$CHOSEN_INSTALL_SET$", "Developer windows key is chosen");
		}
	    if (myString.toString().equalsIgnoreCase("NGOF-721-08202113-WNOT05SM04PC01RD02SS07CS06BMA03PM") || myString.toString().equalsIgnoreCase("NGOF-721-08202113-WNOT05SM04PC01RD02SS07CS06BM03PM"))
		{
	    	ip.setVariable("$CHOSEN_INSTALL_SET$", "Test Edition key is chosen");
		}
	    if (myString.toString().equalsIgnoreCase("NGOF-721-08202113-LXOE05SM04PC01RD02SS07CS06BMA03PM") || myString.toString().equalsIgnoreCase("NGOF-721-08202113-LXOE05SM04PC01RD02SS07CS06BM03PM"))
		{
	    	ip.setVariable("$CHOSEN_INSTALL_SET$", "Enterprise Linux key is chosen");
		}
	    if (myString.toString().equalsIgnoreCase("NGOF-721-08202113-LXOD05SM04PC01RD02SS07CS06BMA03PM") || myString.toString().equalsIgnoreCase("NGOF-721-08202113-LXOD05SM04PC01RD02SS07CS06BM03PM"))
		{
	    	ip.setVariable("$CHOSEN_INSTALL_SET$", "Developer Linux key is chosen");
		}
	    if (myString.toString().equalsIgnoreCase("NGOF-721-08202113-LXOT05SM04PC01RD02SS07CS06BMA03PM") || myString.toString().equalsIgnoreCase("NGOF-721-08202113-LXOT05SM04PC01RD02SS07CS06BM03PM"))
		{
	    	ip.setVariable("$CHOSEN_INSTALL_SET$", "Test Linux key is chosen");
		}
	    // Read back so the log shows the value the installer holds after this action, whether or
	    // not a key matched.
	    Object s=ip.getVariable("$CHOSEN_INSTALL_SET$");
	    System.out.println("changed installset is  "+s);	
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

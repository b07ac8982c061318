/*
 * Turns the features chosen in the installer into TRUE/FALSE flag variables. install first resets
 * the main flags to FALSE, then reads $CHOSEN_INSTALL_FEATURE_NUM$ and walks the numbered
 * $CHOSEN_INSTALL_FEATURE_n$ variables, setting the flag tied to each recognised feature name to
 * TRUE. Finally it prints the application server, process modeler and utilities flags.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SetFeaturesFlag extends CustomCodeAction
{
	public void install(InstallerProxy ip) throws InstallException
	{
		try
		{
			// Resetting first matters because the loop only ever sets TRUE, so a feature not
			// chosen this time must not keep an earlier TRUE.
			Object objAppServerFlag     = ip.setVariable("$APP_SERVER_FLAG$", "FALSE");
			Object objProcessModelerFlag= ip.setVariable("$PROCESS_MODELER_FLAG$", "FALSE");
			Object objUtilitiesFlag     = ip.setVariable("$UTILITIES_FLAG$", "FALSE");
			ip.setVariable("$CONFIG_SERVER_FLAG$", "FALSE");
			ip.setVariable("$DASHBOARD_FLAG$", "FALSE");

			//Get the list of selected features from Installer screen
			String strFeatureSelectionList = ip.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
			String strFeatureSelectionNum  = ip.substitute("$CHOSEN_INSTALL_FEATURE_NUM$");
			// A non-numeric or empty count makes Integer.valueOf throw NumberFormatException,
			// which the NullPointerException handler below does not catch.
			int intFeaturesCount= Integer.valueOf(strFeatureSelectionNum);
			System.out.println("User Selection for Product features is: " + strFeatureSelectionList);
			System.out.println("User Selection for No. of features is: " + String.valueOf(intFeaturesCount));

			// Feature variables are numbered from 1, so a count of 2 reads
			// $CHOSEN_INSTALL_FEATURE_1$ and $CHOSEN_INSTALL_FEATURE_2$; with "ProcessModeler" and
			// "bam" this sets $PROCESS_MODELER_FLAG$ and $APP_SERVER_FLAG$ to TRUE and leaves the
			// rest FALSE.
			for(int nCount =1; nCount <= intFeaturesCount; nCount ++)
			{
				String strFeatureVariableName = "$CHOSEN_INSTALL_FEATURE_" + String.valueOf(nCount) + "$";
				System.out.println("Evaluating " + strFeatureVariableName);

				Object strFeatureName = ip.getVariable(strFeatureVariableName);
				if(strFeatureName.toString().equalsIgnoreCase("ConfigServer"))
				{
					objProcessModelerFlag = ip.setVariable("$CONFIG_SERVER_FLAG$", "TRUE");
				}
				if(strFeatureName.toString().equalsIgnoreCase("ProcessModeler"))
				{
					objProcessModelerFlag = ip.setVariable("$PROCESS_MODELER_FLAG$", "TRUE");
				}
				// Any of these three server-side features is enough for $APP_SERVER_FLAG$; names
				// are compared without case.
				if(strFeatureName.toString().equalsIgnoreCase("WebClient") ||  strFeatureName.toString().equalsIgnoreCase("ProcessManager") || strFeatureName.toString().equalsIgnoreCase("Bam"))
				{
					objAppServerFlag = ip.setVariable("$APP_SERVER_FLAG$", "TRUE");
				}

				if(strFeatureName.toString().equalsIgnoreCase("Dashboard"))
				{
					objUtilitiesFlag = ip.setVariable("$DASHBOARD_FLAG$", "TRUE");
				}

				if(strFeatureName.toString().equalsIgnoreCase("Utilities"))
				{
					objUtilitiesFlag = ip.setVariable("$UTILITIES_FLAG$", "TRUE");
				}
				
				if(strFeatureName.toString().equalsIgnoreCase("simulator"))
				{
					objUtilitiesFlag = ip.setVariable("$SIMULATOR_FLAG$", "TRUE");
				}
			}//For Loop Ends
		}//Try Ends
		catch(NullPointerException ex)
		{
			// A missing feature variable makes toString throw; the loop stops there and flags
			// already set stay as they are.
			ex.printStackTrace();
		}//Catch Ends

		Object resAppServerFlag  	= ip.getVariable("$APP_SERVER_FLAG$");
		Object resProcessModelerFlag= ip.getVariable("$PROCESS_MODELER_FLAG$");
		Object resUtilitiesFlag		= ip.getVariable("$UTILITIES_FLAG$");

		System.out.println("Any or Some Server Components are installed: "+resAppServerFlag.toString());
		System.out.println("Any or Some Admin Components (Process Modeler) are installed: "+resProcessModelerFlag.toString());
		System.out.println("Any or Some Utilities are installed: "+resUtilitiesFlag.toString());
	}//Install Ends

	public void uninstall(UninstallerProxy up) throws InstallException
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

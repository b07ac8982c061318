/*
 * Sets $DATABASE$ to one database identifier from the user's database choice. For graphical
 * installs it reads five $DATABASE_SUPPORT_*$ flags and tests each for "1"; for console and silent
 * installs it searches the single $DATABASE_SUPPORT$ text for each database name. Checks run in a
 * fixed order and each match overwrites $DATABASE$, so the last matching database wins. The result
 * is printed at the end.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetDatabase extends CustomCodeAction
{
	public void install(InstallerProxy ip) throws InstallException
	{
		try
		{
            // Any $INSTALLER_UI$ value other than CONSOLE or SILENT, compared without case, takes
            // the flag-based branch.
            if (!(ip.substitute("$INSTALLER_UI$").equalsIgnoreCase("CONSOLE") ||
                  ip.substitute("$INSTALLER_UI$").equalsIgnoreCase("SILENT")))
            {
                Object myStringMsSql2000  = ip.getVariable("$DATABASE_SUPPORT_MSSQL2000$");
                Object myStringMsSql2005  = ip.getVariable("$DATABASE_SUPPORT_MSSQL2005$");
                Object myStringOracle9i   = ip.getVariable("$DATABASE_SUPPORT_ORACLE9I$");
                Object myStringOracle10g  = ip.getVariable("$DATABASE_SUPPORT_ORACLE10G$");
                Object myStringPostgreSQL73  = ip.getVariable("$DATABASE_SUPPORT_POSTGRESQL73$");

                // These checks are not exclusive: if both $DATABASE_SUPPORT_MSSQL2005$ and
                // $DATABASE_SUPPORT_ORACLE10G$ are "1", $DATABASE$ ends as ORACLE10G because that
                // check runs later.
                if(myStringMsSql2000.toString().equalsIgnoreCase("1"))
                {
                    ip.setVariable("$DATABASE$","MSSQL2000");
                }

                if(myStringMsSql2005.toString().equalsIgnoreCase("1"))
                {
                    ip.setVariable("$DATABASE$","MSSQL2005");
                }

                if(myStringOracle9i.toString().equalsIgnoreCase("1"))
                {
                    ip.setVariable("$DATABASE$","ORACLE9I");
                }

                if(myStringOracle10g.toString().equalsIgnoreCase("1"))
                {
                    ip.setVariable("$DATABASE$","ORACLE10G");
                }

                if(myStringPostgreSQL73.toString().equalsIgnoreCase("1"))
                {
                    ip.setVariable("$DATABASE$","POSTGRESQL73");
                }
            }
            //Code present for console and silent installations
            else
            {
                Object strConsoleAppSelection = ip.getVariable("$DATABASE_SUPPORT$");
                // With no $DATABASE_SUPPORT$ value, $DATABASE$ is left untouched.
                if(strConsoleAppSelection !=null)
                {
                    // find() looks for the name anywhere in the text, so a selection such as
                    // "MsSQL2000, Oracle9i" sets MSSQL2000 and then overwrites it with ORACLE9I;
                    // matching is case-sensitive.
                    Matcher m = Pattern.compile("MsSQL2000").matcher(strConsoleAppSelection.toString());
                    if (m.find())
                    {
                        ip.setVariable("$DATABASE$","MSSQL2000");
                    }
                    m = Pattern.compile("MsSQL2005").matcher(strConsoleAppSelection.toString());
                    if (m.find())
                    {
                        ip.setVariable("$DATABASE$","MSSQL2005");
                    }
                    m = Pattern.compile("Oracle9i").matcher(strConsoleAppSelection.toString());
                    if (m.find())
                    {
                        ip.setVariable("$DATABASE$","ORACLE9I");
                    }
                    m = Pattern.compile("Oracle10g").matcher(strConsoleAppSelection.toString());
                    if (m.find())
                    {
                        ip.setVariable("$DATABASE$","ORACLE10G");
                    }
                    m = Pattern.compile("PostgreSQL7.3").matcher(strConsoleAppSelection.toString());
                    if (m.find())
                    {
                        ip.setVariable("$DATABASE$","POSTGRESQL73");
                    }
                }
            }
        }
		catch(NullPointerException ex)
		{
			// A null support variable in the graphical branch makes toString throw; the stack
			// trace is printed and the checks after it are skipped, keeping whatever $DATABASE$
			// already held.
			ex.printStackTrace();
		}

		Object myStringA  = ip.getVariable("$DATABASE$");
		// If no database was matched and $DATABASE$ was never set, this prints null.
		System.out.println("Database Server is "+myStringA);
	}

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

}//SetDatabase Ends

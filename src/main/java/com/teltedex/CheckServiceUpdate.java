/*
 * Looks for a service update shipped alongside the installer and, if one is found, records which
 * setup executable should run it. Starting at $EXTRACTOR_DIR$, it climbs through each ancestor
 * folder. In each one it looks for a child folder whose name matches a service-update or patch
 * pattern and that contains a serviceupdate subfolder. A patch.xml file in that subfolder confirms
 * the update. The executable is then picked from the sibling setup tree for the running OS,
 * preferring the VM build over NoVM. Progress goes to the installer log through CustomError.
 * $SERVICE_UPDATE_EXECUTABLE$ and $SERVICE_UPDATE_REQUIRED$ are set only when an executable
 * exists.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckServiceUpdate extends CustomCodeAction
{
    @Override
    public void install(InstallerProxy ip) throws InstallException
    {
        // Make a CustomError service proxy for logging information.
        CustomError                                ceLogAppend = (CustomError)ip.getService(CustomError.class);
        String                                     strSetupExecutablePath = ip.substitute("$EXTRACTOR_DIR$");
        File                                       fSetupExecutablePath = new File(strSetupExecutablePath);
        // The path is made absolute so that getParentFile() can climb up to the filesystem root. A
        // relative path would run out of parents after its own segments.
        File                                       fIntermidiateDir = new File(fSetupExecutablePath.getAbsolutePath());
        File                                       fSUTestDir = null;
        File                                       fSUConfigFile = null;
        File                                       fSUExecutableFileVM = null;
        File                                       fSUExecutableFileNoVM = null;

        // check whether the extractor path is a folder/directory or not.
        if (fSetupExecutablePath.isDirectory())
        {
            // Make an anonymous inner class FilenameFilter to find out any
            // directory which contains a new installer.
            FilenameFilter                     ffServiceUpdateContainer = new FilenameFilter()
            {
                // Matches the whole name, ignoring case, e.g. "serviceupdate", "Service Update" or
                // "service_update".
                Pattern                        pDirFilter = Pattern.compile("service(?:\\s|-|_)*update", Pattern.CASE_INSENSITIVE);
                // Matches patch names that end in an underscore and digits and may contain dots or
                // hyphens. For example, "patch_1.2_3" matches: "patch", then "_1." and "2", then
                // "_3".
                Pattern                        pPatchDirFilter1 = Pattern.compile("patch(?:(?:_|-)?\\w+\\.?)+(?:-?\\w*)?_\\p{Nd}+", Pattern.CASE_INSENSITIVE);
                // Matches any name made only of word characters that contains "patch", e.g.
                // "hotpatch01". Names with dots or hyphens need the previous pattern.
                Pattern                        pPatchDirFilter2 = Pattern.compile("\\w*patch\\w*", Pattern.CASE_INSENSITIVE);

                // check for any directory which contains new installer.
                @Override
                public boolean accept(File dir, String name)
                {
                    Matcher                    mDirFilter = pDirFilter.matcher(name);
                    Matcher                    mPatchDirFilter1 = pPatchDirFilter1.matcher(name);
                    Matcher                    mPatchDirFilter2 = pPatchDirFilter2.matcher(name);
                    File                       fCheckDir = new File(dir, name);

                    // A name must match at least one pattern and also be a directory, so plain
                    // files with patch-like names are skipped.
                    return (mDirFilter.matches() || mPatchDirFilter1.matches() || mPatchDirFilter2.matches()) && fCheckDir.isDirectory();
                }
            };

            // check for application patch folder in each directory's
            // substructure, starting from the extractor directory and moving
            // upward.
            for (; fIntermidiateDir != null; fIntermidiateDir = fIntermidiateDir.getParentFile())
            {
                // Only matching child directories are returned, and File.list gives no fixed
                // order. With several candidates, the first one listed that has a serviceupdate
                // folder wins.
                String[]                   fileNames = fIntermidiateDir.list(ffServiceUpdateContainer);

                // if an installer is found, get the sub-directory and break
                // the loop.
                for (String name : fileNames)
                 {
                    // This is reassigned for every candidate, so after the loop it may point at a
                    // folder that does not exist. That is why the checks below test isDirectory()
                    // and not just null.
                    fSUTestDir = new File(fIntermidiateDir + File.separator + name + File.separator+"serviceupdate");
                    if (fSUTestDir.isDirectory())
                    {
                        break;
                    }
                }

                // break the loop, if required information found.
                if (fSUTestDir != null && fSUTestDir.isDirectory())
                {
                    break;
                }
            }

            // get the "serviceupdate" sub-directory which contains a new
            // installer
            if ((fSUTestDir != null) && fSUTestDir.isDirectory())
            {
                 // patch.xml must be a regular file. A serviceupdate folder without one is treated
                 // as no update.
                 fSUConfigFile = new File(fSUTestDir + File.separator + "patch.xml");
                if (fSUConfigFile.isFile())
                {
                    ceLogAppend.appendMessage("A service update for this application is found in the folder : " + fSUTestDir.getAbsolutePath());
                    ceLogAppend.setLogDescription("Service Update : a service update found.");
                    ceLogAppend.log();
                }
            }
            else if (fSUTestDir == null || fSUConfigFile == null)
            {
                // fSUConfigFile is always null here, so this runs whenever no serviceupdate folder
                // was found. A folder found without patch.xml logs nothing at all.
                ceLogAppend.appendMessage("No service update for this application is found");
                ceLogAppend.setLogDescription("Service Update: no service update found.");
                ceLogAppend.setRemedialText("Please run service update manually from \"serviceupdate\" folder, if it is contained in the installation media.");
                ceLogAppend.log();
            }

            if (fSUConfigFile != null && fSUConfigFile.isFile())
            {
                // This uses the JVM's os.name rather than an installer variable, and only Windows
                // and Linux prefixes are handled. Example: for D:\media\patch_1_2\serviceupdate
                // the VM file is D:\media\patch_1_2\setup\Windows\VM\Setup.exe.
                if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
                {
                    fSUExecutableFileVM = new File(fSUTestDir.getParentFile().getAbsolutePath() + File.separator + "setup" + File.separator + "Windows" + File.separator + "VM" + File.separator + "Setup.exe");
                    fSUExecutableFileNoVM = new File(fSUTestDir.getParentFile().getAbsolutePath() + File.separator + "setup" + File.separator + "Windows" + File.separator + "NoVM" + File.separator + "Setup.exe");
                }
                else if (System.getProperty("os.name").toLowerCase().startsWith("linux"))
                {
                    fSUExecutableFileVM = new File(fSUTestDir.getParentFile().getAbsolutePath() + File.separator + "setup" + File.separator + "Linux" + File.separator + "VM" + File.separator + "Setup.bin");
                    fSUExecutableFileNoVM = new File(fSUTestDir.getParentFile().getAbsolutePath() + File.separator + "setup" + File.separator + "Linux" + File.separator + "NoVM" + File.separator + "Setup.bin");
                }

                // The VM build is preferred. The NoVM build is used only when the VM file is
                // missing.
                if (!(fSUExecutableFileVM.isFile()))
                {
                    if (!(fSUExecutableFileNoVM.isFile()))
                    {
                        // When neither file exists, an error is logged and the method returns
                        // without setting either service-update variable.
                        ceLogAppend.appendError("Service Update Executbale File: \"" + fSUExecutableFileVM.getAbsolutePath() + "\" or \"" + fSUExecutableFileNoVM.getAbsolutePath() + "\" was not found.", 98);
                        ceLogAppend.setLogDescription("Service Update : Executbale not found!");
                        ceLogAppend.setRemedialText("Please run service update manually from \"serviceupdate\" folder, if it is contained in the installation media.");
                        ceLogAppend.log();
                        return;
                    }
                    else
                    {
                        ceLogAppend.appendMessage("Service Update Executbale File: \"" + fSUExecutableFileNoVM.getAbsolutePath() + "\" will be executed for a service udpate.");
                        ceLogAppend.setLogDescription("Service Update : Executbale with No VM is found.");
                        ceLogAppend.log();
                        // The absolute path is stored, and the flag is set to the string "true".
                        ip.setVariable("$SERVICE_UPDATE_EXECUTABLE$", fSUExecutableFileNoVM.getAbsolutePath());
                        ip.setVariable("$SERVICE_UPDATE_REQUIRED$", "true");
                    }
                }
                else
                {
                    ceLogAppend.appendMessage("Service Update Executbale File: \"" + fSUExecutableFileVM.getAbsolutePath() + "\" will be executed for a service udpate.");
                    ceLogAppend.setLogDescription("Service Update : Executbale with VM is found.");
                    ceLogAppend.log();
                    ip.setVariable("$SERVICE_UPDATE_EXECUTABLE$", fSUExecutableFileVM.getAbsolutePath());
                    ip.setVariable("$SERVICE_UPDATE_REQUIRED$", "true");
                }
            }
        }
        else
        {
            // Reached when $EXTRACTOR_DIR$ is not a directory. Nothing is searched and no
            // variables are set.
            ceLogAppend.appendMessage("Setup Executbale Folder: \"" + strSetupExecutablePath + "\" was not found for searching any service update(s).");
            ceLogAppend.setLogDescription("Service Update : Folder not found.");
            ceLogAppend.setRemedialText("Please run service update manually from \"serviceupdate\" folder, if it is contained in the installation media.");
            ceLogAppend.log();
        }
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException
    {
        // This throws an unchecked exception, so the action must not be attached to uninstall.
        throw new UnsupportedOperationException("Not Supported Yet...");
    }

    @Override
    public String getInstallStatusMessage()
    {
        return "Checking for any existing service update(s) included in the package...";
    }

    @Override
    public String getUninstallStatusMessage()
    {
        return "This method should not be executed...";
    }
}

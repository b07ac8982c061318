package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeRule;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Installer rule that is true only while the domain start script lacks the OFWEBLOGIC_CLASSPATH
 * marker, so dependent steps run just once.
 */
public class RulestartWebLogic extends CustomCodeRule
{
    public boolean evaluateRule()
    {
        // Store the weblogic domain path
        String strDomainDirectory = ruleProxy.substitute("$WEBLOGIC_DOMAIN_PATH$");
        // Store platform specific path separator
        String strPathSep = ruleProxy.substitute("$prop.file.separator$");
        // How to we know whether this rule was passed or failed?
        boolean bClassPathAdded = false;
        try
        {
            // We have platform specific files to check
            if (ruleProxy.substitute("$prop.os.name$").startsWith("Windows"))
            {
                //create an instance of the startWeblogic.cmd file
                File fStartWebLogicScript = new File(strDomainDirectory + strPathSep
                                                     + "bin" + strPathSep + "startWebLogic.cmd");
                FileReader fWebLogicScriptReader = new FileReader(fStartWebLogicScript);
                // The buffer is sized from the file length in bytes, which matches the character
                // count only for single-byte encodings. A single read call is trusted to fill it.
                char[] charBuffer = new char[(int) fStartWebLogicScript.length()];
                try
                {
                    fWebLogicScriptReader.read(charBuffer);
                }
                finally
                {
                    fWebLogicScriptReader.close();
                }
                String strFileToBeSearched = new String(charBuffer);
                if (strFileToBeSearched.contains("OFWEBLOGIC_CLASSPATH"))
                {
                    bClassPathAdded = true;
                }
                else
                {
                    bClassPathAdded = false;
                }
            }
            else
            {
                // We are only checking for startWeblogic.sh file for all other platforms
                //create an instance of the startWeblogic.sh file
                File fStartWebLogicScript = new File(strDomainDirectory + strPathSep
                                                     + "bin" + strPathSep + "startWebLogic.sh");
                FileReader fWebLogicScriptReader = new FileReader(fStartWebLogicScript);
                // Same sizing and single read as the Windows branch; only the script name differs.
                char[] charBuffer = new char[(int) fStartWebLogicScript.length()];
                try
                {
                    fWebLogicScriptReader.read(charBuffer);
                }
                finally
                {
                    fWebLogicScriptReader.close();
                }
                String strFileToBeSearched = new String(charBuffer);
                if (strFileToBeSearched.contains("OFWEBLOGIC_CLASSPATH"))
                {
                    bClassPathAdded = true;
                }
                else
                {
                    bClassPathAdded = false;
                }
            }//If ends
        }//Try ends
        catch (IOException ioe)
        {
            // A missing or unreadable script makes the rule false, the same result as when the
            // marker is already present.
            System.err.println("Unable to identify the startWebLogic.sh file for TelteDex Application ClassPath...");
            ioe.printStackTrace();
            return false;
        }//Catch ends

        // The result is inverted so the rule passes when the classpath still has to be added.
        return (!bClassPathAdded);
    }//evaluateRule ends
}//Main Class Ends

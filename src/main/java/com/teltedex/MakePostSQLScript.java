/*
 * Install action that appends stored-procedure scripts to Post.sql in
 * $USER_MAGIC_FOLDER_9$/<db>/docdb/, in the order listed in sp_sequence.txt. The <db> segment
 * comes from the prefix of $DATABASE$. Each listed script found in StoredProcedures is written
 * after a blank line, a ~ line and another blank line, and one more such separator closes the
 * output. I/O failures are printed rather than thrown, so the install goes on; uninstall does
 * nothing.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MakePostSQLScript extends CustomCodeAction {

    /** Creates a new instance of MakePostSQLScript */
    public MakePostSQLScript ()
    {
    }

    /**
     * Overridden to provide implementation for handling the install.
     */
    public void install (InstallerProxy ip) throws InstallException
    {
        String strDatabaseName;
        String strPostFilePath;
        File fileStoredProcDir, fileStoredProcList,filePostScript, fileStoredProcedure;
        
        String strASBinPath = ip.substitute("$USER_MAGIC_FOLDER_9$");
        String strPathSeparator = ip.substitute("$prop.file.separator$");
        
        // Prefix match: a $DATABASE$ value beginning with ORACLE selects oracle. With no match the
        // name stays null, and string concatenation puts the text null into the path.
        if (ip.substitute("$DATABASE$").startsWith("MSSQL"))
            strDatabaseName = new String("mssql");
        else if (ip.substitute("$DATABASE$").startsWith("ORACLE"))
            strDatabaseName = new String("oracle");
        else if (ip.substitute("$DATABASE$").startsWith("POSTGRESQL"))
            strDatabaseName = new String("postgres");
        else
            strDatabaseName = null;

        strPostFilePath = strASBinPath + strPathSeparator + strDatabaseName + strPathSeparator + "docdb" + strPathSeparator;
        fileStoredProcDir = new File(strPostFilePath + "StoredProcedures");
        fileStoredProcList = new File(strPostFilePath + "sp_sequence.txt");
        filePostScript = new File(strPostFilePath + "Post.sql");
        try
        {
            // Opened in append mode, so existing Post.sql content is kept and the file is created
            // if absent. This happens before the check below, so Post.sql is opened even when the
            // list or directory is missing.
            PrintWriter printPost = new PrintWriter(new FileWriter(filePostScript,true));
            if(fileStoredProcDir.isDirectory() && fileStoredProcList.exists())
            {
                BufferedReader readStoredProcList = new BufferedReader(new FileReader(fileStoredProcList));
                String strReadLineBuffer,strStoredProcListBuffer;
                int count = 0;
                while((strStoredProcListBuffer = readStoredProcList.readLine()) !=null )
                {
                    // Each list line is trimmed and used as a file name inside StoredProcedures;
                    // names that do not resolve to a regular file are skipped without a message.
                    fileStoredProcedure = new File(strPostFilePath + "StoredProcedures" + strPathSeparator + strStoredProcListBuffer.trim());
                    if(fileStoredProcedure.exists() && fileStoredProcedure.isFile())
                    {
                        BufferedReader readStoredProcedure = new BufferedReader(new FileReader(fileStoredProcedure));
                        printPost.println();
                        // A ~ on its own line, between blank lines, marks the boundary before each
                        // appended script.
                        printPost.println("~");
                        printPost.println();
                        while((strReadLineBuffer = readStoredProcedure.readLine()) !=null)
                            printPost.println(strReadLineBuffer);
                        System.out.println(fileStoredProcedure.getAbsolutePath() + fileStoredProcedure.getName() + " appended to " + filePostScript.getAbsolutePath() + filePostScript.getName());
                        readStoredProcedure.close();
                    }
                    count++;
                }
                readStoredProcList.close();
                // Closing separator after the last script, written even when no listed script was
                // found.
                printPost.println();
                printPost.println("~");
                printPost.println();
            }
            else
                System.out.println(fileStoredProcList.getAbsolutePath() + fileStoredProcList.getName() + " is having errors!!");
            printPost.close();
        } catch( FileNotFoundException fnfe ) {
            System.out.println( fnfe.getMessage() );
            fnfe.printStackTrace();
        } catch(IOException ioe) {
            System.out.println( ioe.getMessage() );
            ioe.printStackTrace();
        }
    }

    /**
     * Overridden to provide implementation for handling the uninstall.
     */
    public void uninstall (UninstallerProxy up) throws InstallException
    {
    }

    /**
     * Overriden to provide the status message for the action during Install.
     */
    public String getInstallStatusMessage ()
    {
        return "My Action";
    }

    /**
     * Overriden to provide the status message for the action during Uninstall.
     */
    public String getUninstallStatusMessage ()
    {
        return "My Action";
    }

}

/*
 * Install action that appends stored-procedure scripts to Post.sql in
 * $USER_MAGIC_FOLDER_9$/<db>/docdb/, taking the file names and their order from sp_sequence1.txt.
 * The <db> segment is mssql, oracle or postgres, chosen by the prefix of $DATABASE$. Each script
 * found in StoredProcedures is preceded by a blank line, a ~ line and another blank line, and the
 * same separator ends the output. Errors are only printed, so the install is never stopped by this
 * action; uninstall does nothing.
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

public class MakePostSQLScript1 extends CustomCodeAction{
    
    /** Creates a new instance of MakePostSQLScript1 */
    public MakePostSQLScript1 ()  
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
        
        // For example, a $DATABASE$ value beginning with MSSQL gives mssql. If no prefix matches,
        // the name is null and the built path contains the literal segment null.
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
        fileStoredProcList = new File(strPostFilePath + "sp_sequence1.txt");
        filePostScript = new File(strPostFilePath + "Post.sql");
        try
        {
            // Append mode keeps anything already in Post.sql and creates the file if needed. It is
            // opened before the existence check, so the file is touched even when nothing gets
            // appended.
            PrintWriter printPost = new PrintWriter(new FileWriter(filePostScript,true));
            if(fileStoredProcDir.isDirectory() && fileStoredProcList.exists())
            {
                BufferedReader readStoredProcList = new BufferedReader(new FileReader(fileStoredProcList));
                String strReadLineBuffer,strStoredProcListBuffer;
                int count = 0;
                while((strStoredProcListBuffer = readStoredProcList.readLine()) !=null )
                {
                    // List lines are trimmed and resolved inside StoredProcedures; a name that is
                    // not an existing regular file is silently skipped.
                    fileStoredProcedure = new File(strPostFilePath + "StoredProcedures" + strPathSeparator + strStoredProcListBuffer.trim());
                    if(fileStoredProcedure.exists() && fileStoredProcedure.isFile())
                    {
                        BufferedReader readStoredProcedure = new BufferedReader(new FileReader(fileStoredProcedure));
                        printPost.println();
                        // The ~ line between blank lines separates each appended script from the
                        // text before it.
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
                // Final separator, written even when no listed script matched a file.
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

/*
 * Sets $reportingsolutionentry$ to "true" or "false" depending on whether WFAppContext.xml
 * contains a fixed opening tag. The configuration folder comes from $USER_MAGIC_FOLDER_4$ and
 * depends on the $APP_SERVER$ prefix: the folder itself for JBOSS, WEBLOGIC81 and WEBLOGIC92, its
 * applib subfolder for both Oracle 10g values, and wfs_library for WEBSPHERE.
 * WFSConfig\WFAppContext.xml is then looked up inside that folder. When the file is absent the
 * variable is not touched.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileReader;

@SuppressWarnings("unused")
public class CheckingTransactionxml extends CustomCodeAction
{
    Object objappserver; 
    Object Oconfigfilelocation;
    /**
     * Assigned only when $APP_SERVER$ starts with one of the six prefixes checked below; otherwise
     * any value from an earlier call on this instance is kept.
     */
    String sconfigfilelocation;
    String spathseperator;
    File filename;
    FileReader ftransactionxmlReader;
    char[] charBuffer;
    String strFileToBeSearched;
    Object objreporting=null;
    @Override
    public void install(InstallerProxy ip) throws InstallException
    {   
      File filename=this.filename;
      spathseperator = File.separator;     
      Object otransactionxml=null;         
// This First Btach Is Used For Getting the Applicatin Server       
      objappserver=ip.getVariable("$APP_SERVER$");
      // Each test uses startsWith, so a value such as "WEBLOGIC92SP1" still counts as WEBLOGIC92.
      // None of the prefixes overlap, so at most one branch runs.
      if(objappserver.toString().startsWith("JBOSS"))
      {
          Oconfigfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_4$");
          sconfigfilelocation = Oconfigfilelocation.toString();
      }
      if(objappserver.toString().startsWith("ORACLE10GR2"))
      {
          Oconfigfilelocation=ip.getVariable("$USER_MAGIC_FOLDER_4$");
          // For example, /opt/app + "/" + "applib" leads to
          // /opt/app/applib/WFSConfig/WFAppContext.xml.
          sconfigfilelocation = Oconfigfilelocation.toString()+spathseperator+"applib";          
      }
      if(objappserver.toString().startsWith("ORACLE10GR3"))
      {
          Oconfigfilelocation=ip.getVariable("$USER_MAGIC_FOLDER_4$");
          sconfigfilelocation = Oconfigfilelocation.toString()+spathseperator+"applib";
      }
      if(objappserver.toString().startsWith("WEBLOGIC81"))
      {
          Oconfigfilelocation=ip.getVariable("$USER_MAGIC_FOLDER_4$"); 
          sconfigfilelocation = Oconfigfilelocation.toString();

      }
      if(objappserver.toString().startsWith("WEBLOGIC92"))
      {
          Oconfigfilelocation=ip.getVariable("$USER_MAGIC_FOLDER_4$");
          sconfigfilelocation = Oconfigfilelocation.toString();
      }
      if(objappserver.toString().startsWith("WEBSPHERE"))
      {
         Oconfigfilelocation=ip.getVariable("$USER_MAGIC_FOLDER_4$");  
         sconfigfilelocation = Oconfigfilelocation.toString()+spathseperator+"wfs_library";
      }
      try
      {
       String spathofconfig = sconfigfilelocation+spathseperator+"WFSConfig"+spathseperator+"WFAppContext.xml";       
       File fconfig = new File(spathofconfig);
         // only read the file if it exists
         if (fconfig.exists())
         {
           ftransactionxmlReader = new FileReader(fconfig);
           charBuffer= new char[(int) fconfig.length()];
           ftransactionxmlReader.read(charBuffer);    // this statement shifts the char of the file to charBuffer
           strFileToBeSearched=new String(charBuffer);         
           // This is a plain substring test, not XML parsing, so the tag counts wherever it
           // appears in the text.
           if(strFileToBeSearched.contains("<SAPData>")){
           objreporting=ip.setVariable("$reportingsolutionentry$", "true");
           }
           else{
           objreporting=ip.setVariable("$reportingsolutionentry$", "false");
           }
           }  
       } 
      catch (Exception ex)
      {
          // Errors are only printed. The install continues and $reportingsolutionentry$ keeps
          // whatever value it had before.
          ex.printStackTrace();
      }
    }
    /**
     * Nothing is done at uninstall time.
     */
    @Override
    public void uninstall(UninstallerProxy up) throws InstallException
    {

    }

    @Override
    public String getInstallStatusMessage()
    {
        return ("My Action");
    }

    @Override
    public String getUninstallStatusMessage()
    {
        return ("My Action");
    }
}

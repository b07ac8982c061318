/*
 * Runs a background thread that replaces the system clipboard contents with an empty string every
 * 600 ms, so anything copied, such as a screen capture, is soon overwritten. init looks up the
 * page window and then obtains the system clipboard. If the clipboard cannot be obtained, the
 * page's exitdocview function is called with a message. runMethod and checkAndRunMethod raise a
 * shared counter and start a worker thread, and stopMethod lowers the counter and, at zero, clears
 * the running flag and interrupts the worker. The page can poll getStatus, which the worker sets
 * true after each overwrite.
 */
package com.garlevel.printscreen;

import java.applet.Applet;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import netscape.javascript.JSObject;

public class PrintDisableApplet extends Applet implements Runnable, ClipboardOwner
{

        /**
         * Stopping happens only when this returns to exactly zero, so each start call needs a
         * matching stopMethod call.
         */
        int counter = 0;//counter incremented for every executeMethod

	/**
	 * Loop condition of run, written by the page-called methods and read by the worker thread.
	 */
	boolean running = false;
        boolean status = false;
	private JSObject mainWindow;
        Clipboard clipboard = null;
        /**
         * Holds only the most recently started worker, which is the one stopMethod interrupts.
         */
        Thread t=null;
	
	/*
	 * Called by the applet container when the applet is loaded
	 */
	public void init ()
	{		
		// Page window handle, used to call the page's exitdocview function when the clipboard
		// cannot be obtained. JSObject.getWindow is gone from JDK 11 on, so it is looked up and
		// the handle stays null where the runtime has no browser plug-in to supply it.
		try
		{
			// getWindow is static, so the receiver passed to invoke is null and the applet is the
			// only argument.
			mainWindow = (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, this);
		}
		catch (Exception e)
		{
			System.out.println("No page window: " + e);
		}
		// Must follow the window lookup, because the failure path in testCertificate calls into
		// mainWindow.
		testCertificate();
	}
	
	public void destroy()
	{
            running = false;
            status = false;
	}

       
        public void testCertificate()
	{
            String args[]= new String[1];
            try
            {
                // In a restricted applet this throws, leaving clipboard null; the worker then
                // fails on each pass and retries.
                clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                System.out.println("Certificate accepted");       
            }
            catch(Exception e)
            {
                System.out.println("Certificate not accepted");
                 System.out.println("Exception "+e.getMessage());
                 args[0] = "Please accept Certificate, Close the browser and login again";
                 if (mainWindow != null)
                     mainWindow.call("exitdocview",args);
            }
            
	}
	
	/**
	 * Starts a new worker even if one is already running; status stays false until the first
	 * overwrite succeeds.
	 */
	public void runMethod()
	{
            counter++; 
            running = true;
            status = false;  
          executemethod();
        }
        
        /**
         * The counter rises even when no thread is started, and status is reported true straight
         * away.
         */
        public void checkAndRunMethod()
	{
            
             counter++;
             if (!running)
            {
                running = true;
                status = true;
              executemethod();
            }
        }
        
        /**
         * Example: runMethod makes the counter 1, then checkAndRunMethod makes it 2 without
         * starting a thread; the first stopMethod leaves 1 and the worker keeps running, and the
         * second reaches 0 and stops it.
         */
        public void stopMethod()
	{
            counter--; 
            if(counter == 0)
            {
                running = false;
                status = false;
                // Interrupting wakes the worker from its sleep, so it sees running false at once
                // instead of after up to 600 ms.
                t.interrupt();
            }
        }
        
        public void executemethod()
        {
              t=new Thread(this);
              t.start(); 
        }
	
        @Override
	public void run()
	{
            String args[] = new String[1];
			while ( running )
			{
                            
				try
				{
                                    // keep overwriting the clipboard so screen captures cannot be pasted
                                    StringSelection  stringSelection = new StringSelection("");
                                    // The StringSelection is also passed as the ClipboardOwner, so
                                    // ownership-loss notices go to it and not to this applet.
                                    clipboard.setContents(stringSelection,stringSelection);

                                    status = true;
                                    Thread.sleep( 600 );
				}
				catch (Exception ae)
				{
                                    System.out.println("Exception in set") ;
                                    System.out.println("Exception "+ae.getMessage());
                                    System.out.println("Exception "+ae.getStackTrace().toString());
                                    // An interrupt skips the back-off so the loop re-checks
                                    // running at once; any other failure, such as a null
                                    // clipboard, waits 600 ms so retries do not spin.
                                    if (!(ae instanceof InterruptedException))
                                    {
                                        try
                                        {
                                            Thread.sleep( 600 );
                                        }
                                        catch (InterruptedException ie)
                                        {
                                        }
                                    }
 				} 
				catch (Error e)
				{
                                    System.out.println("Error in set");
                                    System.out.println("Error "+e.getMessage());
                                    // An Error ends the worker for good by clearing both flags.
                                    status = false;
                                    running = false;
                                    
				}
                                
			}
	}
	
        @Override
	public void lostOwnership(Clipboard arg0,Transferable arg1)//ClipboardOwner callback, nothing to do
	{
	
	}
	
	
	public boolean getStatus()
	{
						
		return status;		
	}
	
}

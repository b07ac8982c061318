/*
 * Downloads new mail for one account over a POP3 socket on port 110 and hands each downloaded
 * message to a StoreMessageThreadrecursive for storing. getMessagesFromServer drives the order:
 * connect, send USER and PASS, use UIDL to find message numbers whose unique ids are not in the
 * list passed in, then LIST and RETR each one into a file under the store path, then QUIT. The
 * socket, its streams, the authentication flag, the message count and the current message file
 * name are instance fields shared by these steps. Progress is reported by writing status strings
 * into the HTTP session.
 */
package com.garlevel.MailViewer.checkmessages;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class ProcessRequest
{
	private String	sServerIP			= "";
	private String	SMailID			= "";
	private String	sPassword		= "";
	private String	sMsgStorePath	= "";
	private String	sUserName		= null;
	private long 		lServerNo		= 0;
	/**
	 * Unique ids already known for this server; UIDL entries whose id is in here are skipped.
	 */
	private Vector		dbMsgIdList		= null;

	private Socket							clntSocket				= null;
	private DataInputStream					sockInputStream			= null;
	private DataOutputStream				sockOutputStream		= null;
	private Hashtable						htRetrMsgs				= null;
	/**
	 * Set to true only at the end of authenticateUser, when neither the USER nor the PASS reply
	 * started with -ERR; retrieveMessages refuses to run without it.
	 */
	private	boolean							bAuthentication			= false;
	/**
	 * Number of UIDL entries not found in dbMsgIdList; getMessagesFromServer uses it to choose its
	 * return value.
	 */
	private int								iNoOfMessages			= 0;
	private String							sSendBuffer				= "";
	private String							fileSep					= "";
	/**
	 * Name of the file getMessage last wrote in full; set on success and cleared once the store
	 * thread for it has finished.
	 */
	private String							sCurrMsgFile			= "";
	private HttpSession						jspSession				= null;

	public ProcessRequest( HttpSession session, String sUserName, String sMsgStorePath,long lServerNo,
							String sServIP, String sMailID, String sPassword, Vector dbMsgIdList)
	{
		jspSession			   = session;
		this.sUserName		   = sUserName;
		this.sMsgStorePath	  = sMsgStorePath;
		this.lServerNo		   = lServerNo;
		this.sServerIP		   = sServIP;
		this.SMailID			   = sMailID;
		this.sPassword		   = sPassword;
		this.dbMsgIdList		  = dbMsgIdList;
		// Used to make sure the store path ends with a separator before file names are appended.
		fileSep					=	System.getProperty("file.separator");
	}

	/**
	 * Returns "1" when the check completed, otherwise a short error text, and throws when the
	 * session, session bean, user name or store path is null. After retrieval, with new messages
	 * and a live socket it quits and returns "1" whatever retrieveMessages returned. With no new
	 * messages it returns "1" only if retrieveMessages returned "1". Any other case, including a
	 * socket closed by an I/O error, ends in an error return.
	 */
	public String getMessagesFromServer(EWSessionBean sessionBean)throws Exception
	{
		//CODE to check user logout
		if(jspSession == null || sessionBean == null || sUserName == null || sMsgStorePath == null)
		{
			throw new Exception("User has already logged out.");
		}

		// Each stage overwrites this session status value, so it always holds the latest step.
		jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Connecting.....");

		connectTOServer();
		// connectTOServer leaves clntSocket null on any failure, which is what this check catches.
		if (clntSocket == null || sockInputStream == null || sockOutputStream == null)
			return "could not connect to POP3 server";
		else
		{
			jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Authenticating.....");
			authenticateUser();
			if (!bAuthentication) //authentication failed
			{
				jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Authentication failed.....");
				disconnectFromServer();
				jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Disconnected.....");
				return "user authentication failed";
			}
			else
			{
				String sRetVal = retrieveMessages(sessionBean);
				if ((iNoOfMessages != 0) && (clntSocket != null))
				{
					jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Disconnecting.....");
					disconnectFromServer();
				}
				else if ((iNoOfMessages == 0) && (clntSocket != null) && (sRetVal.equals("1")))
					disconnectFromServer();
				else //error while retrieving messages
				{
					disconnectFromServer();
					return "error while retrieving messages from POP3 server";
				}
			}
		}
		return "1";
	}

	private void connectTOServer()
	{
		try
		{
			// 110 is the standard POP3 port; the address comes from the account data passed to the
			// constructor.
			clntSocket = new Socket(sServerIP,110);
			if (clntSocket == null)
			 return;
			sockInputStream = new DataInputStream(clntSocket.getInputStream());
			sockOutputStream = new DataOutputStream(clntSocket.getOutputStream());
			// The greeting line has to be consumed before USER is sent, or it would be read as the
			// reply to USER; its content is not checked.
			sockInputStream.readLine(); //waits for welcome message fm the pop server
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			clntSocket = null;
		}
	}

	private void authenticateUser()
	{
		sSendBuffer = "";
		String sServResponse = "";

		try
		{
			// Commands end with CRLF as POP3 requires; a reply starting with -ERR returns early
			// and leaves bAuthentication false.
			sSendBuffer = "USER "+ SMailID +"\r\n";
			sockOutputStream.writeBytes(sSendBuffer);
			sServResponse = sockInputStream.readLine();
			if (sServResponse.startsWith("-ERR"))
				return;
			else
			{
				sSendBuffer = "";
				sServResponse = "";

				sSendBuffer = "PASS "+ sPassword +"\r\n";
				sockOutputStream.writeBytes(sSendBuffer);
				sServResponse = sockInputStream.readLine();
				if (sServResponse.startsWith("-ERR"))
					return;
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			// An I/O error closes the connection, and getMessagesFromServer then sees
			// bAuthentication still false.
			closeSocket();
			return;
		}
		bAuthentication = true;
	}

	private String retrieveMessages(EWSessionBean	sessionBean)
	{
		sSendBuffer = "";
		String sServResponse = "";
		String msgNo	= "";
		String msgUid	= "";
		Hashtable htServerMsgs= new Hashtable();

		if (!bAuthentication) //user authentication was not completed successfully
			return "user authentication failed";

		try
		{
			jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Searching for new messages.....");

			// UIDL replies +OK, then one line per message holding its number and unique id, and
			// ends with a line holding only a dot.
			sockOutputStream.writeBytes("UIDL\r\n");
			sServResponse = sockInputStream.readLine();
			if (sServResponse.startsWith("-ERR"))
				return "POP3:-ve response for uniqueId listing";
			else
			{
				sServResponse="";
				sServResponse = sockInputStream.readLine();
				while(!sServResponse.equals("."))
				{
					StringTokenizer st =	new StringTokenizer(sServResponse);

					// Example: the line "3 XYZ" gives msgNo "3" and msgUid "XYZ", kept only if
					// "XYZ" is not in dbMsgIdList; lines with fewer than two tokens are skipped.
					if (st.countTokens() >= 2)
					{
						try
						{
							msgNo	= st.nextToken();
							msgUid	= st.nextToken();
							if (!dbMsgIdList.contains(msgUid))
								htServerMsgs.put(msgNo,msgUid);
						}
						catch( NoSuchElementException ex)
						{
							ex.printStackTrace();
						}
					}
					sServResponse = "";
					sServResponse = sockInputStream.readLine();
				}
			}

			// Only unknown ids were put in htServerMsgs, so this is the count of new messages.
			iNoOfMessages = htServerMsgs.size();

			if (iNoOfMessages == 0)
			{
				jspSession.putValue("com.garlevel.mailviewer.showMessage","No new messages...");
				jspSession.putValue("com.garlevel.mailviewer.NoOfMessages", "0");
				return "1";
			}
			jspSession.putValue("com.garlevel.mailviewer.NoOfMessages", ""+iNoOfMessages);

			String sRetVal  = "";
			String uid		= "";
			// The group is named from user and server number so the wait below can count its live
			// store threads.
			ThreadGroup tg	= new ThreadGroup(sUserName+lServerNo);
			int iMsgNo = 0;
			// Hashtable keys come in no fixed order, so messages are not fetched in server number
			// order; iMsgNo is only the progress counter shown to the user.
			Enumeration e = htServerMsgs.keys();
			while (e.hasMoreElements())
			{
				msgNo	= (String) e.nextElement();
				iMsgNo++;
				try
				{
					uid		= (String) htServerMsgs.get(msgNo);

					if (uid == null)
						continue;
					else
					{
						jspSession.putValue("com.garlevel.mailviewer.StatusMessage", "Retrieving message " + iMsgNo + " of "+ iNoOfMessages);
						sRetVal = getMessage(Integer.parseInt(msgNo),uid);
						// A store thread starts only when getMessage wrote the whole file, which
						// is the only case where it sets sCurrMsgFile.
						if (sRetVal.equals("1") && !sCurrMsgFile.equals(""))
						{

							StoreMessageThreadrecursive smt = new StoreMessageThreadrecursive(sessionBean,sUserName,sMsgStorePath,sCurrMsgFile,lServerNo,uid,jspSession);
							Thread store = new Thread(tg,smt);
							store.start(); //start the thread
							store.join(); //one message at a time: the session bean builds every call in one DMSInputXml
							// Cleared so a later failed getMessage cannot hand the same file to
							// another store thread.
							sCurrMsgFile = "";
						}
					}
				}
				catch(NumberFormatException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				// closeSocket sets clntSocket to null after an I/O error, so the loop stops
				// instead of writing to a closed stream.
				if (clntSocket == null)
					return "Not connected";
			}

			//wait till all retrieved messages are stored in the DMS, at most 48 checks 5 seconds apart
			int cnt = 0;
			try
			{
				// Bounded at 48 checks of 5 seconds each, about 4 minutes in all.
				while ((tg.activeCount() != 0) && (cnt!=48))
				{
					Thread.sleep(5000);
					cnt++;
				}
			}
			catch(InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			closeSocket();
			// The error text is returned with a 0:: prefix; with no new messages counted,
			// getMessagesFromServer treats any result other than "1" as failure.
			return "0::" +ex.getMessage();
		}
		return "1";
	}

	
	private String getMessage(int iMsgNo, String msgUid)
	{
		Calendar rightNow 				= Calendar.getInstance();
		BufferedOutputStream msgStore   = null; //for storing the email
		sSendBuffer = "";
		String sServResponse = "";
		// Appending the separator here also updates the field, so later calls see the corrected
		// path.
		if (!sMsgStorePath.endsWith(fileSep))
			sMsgStorePath = sMsgStorePath+fileSep;

		String dateString ="";
		try
		{
			// The file name is the unpadded digits of day, zero-based month, year, hour, minute,
			// second and millisecond joined together; StoreMessageThreadrecursive finds the file
			// again by this name through sCurrMsgFile.
			dateString = Integer.toString(rightNow.get(Calendar.DAY_OF_MONTH)) +
                         Integer.toString(rightNow.get(Calendar.MONTH)) +
                         Integer.toString(rightNow.get(Calendar.YEAR)) +
                         Integer.toString(rightNow.get(Calendar.HOUR_OF_DAY)) +
                         Integer.toString(rightNow.get(Calendar.MINUTE)) +
                         Integer.toString(rightNow.get(Calendar.SECOND)) +
                         Integer.toString(rightNow.get(Calendar.MILLISECOND));
			msgStore= new BufferedOutputStream(new FileOutputStream(sMsgStorePath+ dateString),2048);
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			return "0::"+ex.getMessage();
		}

		try
		{
			// LIST n replies +OK n size, and the size is read after the last space: "+OK 3 1200"
			// gives 1200, then 1203 after the added 3.
			sSendBuffer = "LIST "+iMsgNo+"\r\n";
			sockOutputStream.writeBytes(sSendBuffer);
			sServResponse = sockInputStream.readLine();
			if (sServResponse.startsWith("-ERR"))
			{
				// On a bad reply the error text is written into the message file, which is closed
				// but kept; sCurrMsgFile stays empty, so no store thread is started for it.
				msgStore.write("Invalid response to LIST Cmd".getBytes());
				msgStore.close();
				return "POP3:-ve response for message listing";
			}
			else
			{
				sServResponse =	sServResponse.trim();
				int sizePos = sServResponse.lastIndexOf(" ");
				if (sizePos==-1)
				{
					msgStore.write("Invalid response to LIST Cmd".getBytes());
					msgStore.close();
					return "POP3:invalid response rcvd";
				}
				else
				{
					int iMsgSize = Integer.parseInt(sServResponse.substring(sizePos+1));
					iMsgSize = iMsgSize + 3; //fudge factor
					sSendBuffer = "";
					sSendBuffer = "RETR "+iMsgNo+"\r\n";
					sockOutputStream.writeBytes(sSendBuffer);
					sServResponse = "";
					sServResponse = sockInputStream.readLine();
					if (sServResponse.startsWith("-ERR"))
					{
						msgStore.write("Invalid response to RETR Cmd".getBytes());
						msgStore.close();
						return "POP3:invalid response rcvd";
					}
					else
					{
						// Each body line is written with CRLF added back, since readLine strips
						// the line end; a line holding only a dot ends the message.
						sServResponse = sockInputStream.readLine();
						int iBytesReceived = 0;
						while (!sServResponse.equals("."))
						{
							iBytesReceived += sServResponse.length();
							sServResponse = sServResponse + "\r\n";
							msgStore.write(sServResponse.getBytes());
							sServResponse = sockInputStream.readLine();
						}
						// attempt to flush and close the buffer.
						try
						{
							msgStore.close();
						}
						catch(IOException ioEx) //could not close the filestream
						{
							ioEx.printStackTrace();
							return "0::" + ioEx.getMessage();
						}
						// Set only after the file is closed, so the store thread never gets a
						// half-written file.
						sCurrMsgFile = dateString;// On succesful completion set global variable
						return "1";
					}
				}
			}
		}

		catch (IOException ex)
		{
			ex.printStackTrace();
			try
			{
				msgStore.close();
			}
			catch(IOException ioEx) //could not close the filestream
			{
				ioEx.printStackTrace();
			}
			// After a read failure the partly written file is deleted, unlike on the -ERR paths
			// above.
			File fl = new File(sMsgStorePath + dateString);
			fl.delete();
			return "0::"+ex.getMessage();
		}
		catch(NullPointerException npEx)
		{
			npEx.printStackTrace();
			return "0::"+npEx.getMessage();
		}
	}

	private void deleteMsgFromServer(int iMsgNo)
	{

		sSendBuffer = "";
		String sServResponse = "";
		sSendBuffer = "DELE "+ Integer.toString(iMsgNo)+"\r\n";

		try
		{
			sockOutputStream.writeBytes(sSendBuffer);
			sServResponse = sockInputStream.readLine();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			closeSocket();
		}
	}

	/**
	 * Sends QUIT, reads one reply and closes the socket; the socket is closed whether or not the
	 * write succeeds.
	 */
	private void disconnectFromServer()
	{

		sSendBuffer = "";
		String sServResponse = "";
		sSendBuffer = "QUIT\r\n";
		try
		{

			sockOutputStream.writeBytes(sSendBuffer);
			sServResponse = sockInputStream.readLine();
			closeSocket();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			closeSocket();
		}
		return;
	}

	private void closeSocket()
	{
		try
		{
			sockInputStream.close();
			sockOutputStream.close();
			clntSocket.close();
			// clntSocket becomes null only when every close succeeded; retrieveMessages and
			// getMessagesFromServer test for this null to notice a lost connection.
			clntSocket = null;
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
}

package com.garlevel.MailViewer.checkmessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**Class LocalDatabase contains methods to retrieve data from
 * local data base
 */
 public class LocalDatabase
{
	/**
	  * Method to retrieve mail account info to pop3 servers
	  * @param dbConnect	-Connection object to access local db
	  * @param sUserName	-user whose mail accounts are fetched
	  * @return	POP3ServerInfo[]

  */

	 public static POP3ServerInfo[] getServAccounts(Connection dbConnect, String sUserName)
	{
		POP3ServerInfo[] objpop3ServerInfo	= null;
		PreparedStatement stmt				= null;
		ResultSet rsRptInstance				= null;
		String sQuery						= "";
		long lServerNo[]					= new long[10]; //a maximum of 10 servers allowed
		String sServIP[]					= new String[10];
		String sMailId[]					= new String[10];
		String sPasswd[]					= new String[10];
		int i;

		i=0;
		sQuery = "SELECT * FROM Mail where UserName=?";
		try
		{
			stmt = dbConnect.prepareStatement(sQuery);
			stmt.setString(1, sUserName);
			rsRptInstance =stmt.executeQuery();

			while(rsRptInstance.next())
			{
				// Rows past the tenth overflow the fixed arrays and throw
				// ArrayIndexOutOfBoundsException, which the SQLException handler does not catch.
				lServerNo[i] 	= rsRptInstance.getLong("ServerNo");
				sServIP[i] 		= rsRptInstance.getString("ServerIp");
				sMailId[i] 		= rsRptInstance.getString("MailId");

				sPasswd[i]	= rsRptInstance.getString("MailPasswd");
				i++;
			}
			rsRptInstance.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			// On a database error null is returned, so callers must check for null as well as for
			// the placeholder entry.
			return null;
		}

		// An empty result still returns a one-element array; callers tell it apart by the "DB:No
		// such record exists" first field and server number 0.
		if (i== 0) //no records found
		{
			objpop3ServerInfo = new POP3ServerInfo[1];
			objpop3ServerInfo[0] = new POP3ServerInfo("DB:No such record exists",0,null,null,null);
		}
		else
		{
			objpop3ServerInfo = new POP3ServerInfo[i]; //i is the number of rows fetched
			for (int counter=0;counter<i;counter++)
				objpop3ServerInfo[counter] = new POP3ServerInfo("1",lServerNo[counter],sServIP[counter],sMailId[counter],sPasswd[counter]);
		}

		return objpop3ServerInfo;
	}

	/**
	 * Retrieve all msgids from db for a particular server, those that
	 * have got saved to DMS.
	 * @param lServerNo	server whose message ids are fetched
	 * @param vect	receives the message ids
	 * @return "1" on success, "0" on failure
	 */
	public static String getAllMessageIds(Connection dbConnect , long lServerNo, Vector vect)
	{
		Statement stmt			= null;
		ResultSet rsRptInstance	= null;
		String sQuery			= "";
		String msgId			=	"";

		try
		{
			// The server number is concatenated into the SQL; as a long it cannot carry quotes.
			sQuery = "Select MsgUid from MessageUidList where ServerNo=" + lServerNo;
			stmt = dbConnect.createStatement();
			rsRptInstance = stmt.executeQuery(sQuery);
			while (rsRptInstance.next())
			{
				msgId = rsRptInstance.getString("MsgUid");
				// Results are appended to the caller's vector; entries already in it are kept, and
				// duplicates are not filtered.
				vect.addElement(msgId);
			}
			rsRptInstance.close();
			stmt.close();
			vect.trimToSize();
			// Status is a string so callers compare with "1" rather than test a boolean.
			return "1"; //records returned successfully
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return "0"; //records could not be retrieved
		}
	}
}

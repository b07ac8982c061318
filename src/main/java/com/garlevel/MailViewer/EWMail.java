/*
 * Stores and reads per-user mail account rows in the NDMail table, each identified by a user name
 * and a cabinet id. Every method takes a pooled connection from EWMapCabinet.ConnManager, runs one
 * statement and hands the connection back in its finally block, so calls share no connection
 * state. Accounts are created through the NDAddMailAccount database routine. addUser picks between
 * a SELECT-function form and a JDBC call form from the DatabaseType ini setting. Results come back
 * as string codes, and SQL errors mostly return "Database query failed" instead of throwing.
 */
package com.garlevel.MailViewer;

import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWNewConnection;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class EWMail  {
	/**
	 * Filled only by validateLoginUser, from the first matching NDMail row read by column position
	 * 1 to 10. They keep their previous values when no row matches.
	 */
	public int serverNo;
	public String userName = null;
	public short cabinetId;
	public int attachmentFolderId;
	public String serverIp = null;
	public String mailId = null;
	public String mailPassword = null;
	public int deleteMsgs;
	public int newMsgOnly;
	public String emailId = null;
	

	/**
	 * Returns "1" when no NDMail row has this user name and cabinet, "User already exists" when
	 * one does, and "Database query failed" on an SQLException. Here "1" is the not-found result.
	 */
	public static String validateUser (String sUserName, short cabinetId) throws EWException
	{
     	PreparedStatement stmt = null;
  		ResultSet rsRptInstance = null;
		String sQuery = "";
		String found = "1"; 
		EWNewConnection userConn = null;
		try 
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMail: validateUser()");
			sQuery = "Select * from NDMail WHERE UserName=? AND CabinetId=" + cabinetId;
			stmt = userConn.conn.prepareStatement(sQuery);
			stmt.setString(1, sUserName);
			rsRptInstance = stmt.executeQuery();
			if (rsRptInstance.next()) found = "User already exists";
			rsRptInstance.close();
			// Nulling stmt after closing it keeps the finally block from closing it a second time.
			stmt.close(); stmt = null;
			return found;
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed";
		}
		finally {
			// Runs on every exit. It closes the statement only if the try did not already close
			// and null it, then returns the connection to the pool. An SQLException here is
			// rethrown as EWException, which replaces any string the try or catch was returning.
			try
			{
				if (stmt != null) { stmt.close(); stmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}


	/**
	 * "POSTGRES" in any letter case selects addUserPostGres. Any other value, or a missing setting
	 * (null), selects addUserGeneral. Both return "1" on success.
	 */
	public static String addUser (String sUserName, short cabinetId, int attachmentFolderId, int mainGroupId) throws EWException
	{
		String strDataBaseType =  EWSessionBean.getIniValue("DatabaseType");

		if(strDataBaseType != null)
		{
			if ( strDataBaseType.equalsIgnoreCase("POSTGRES"))
				return (addUserPostGres(sUserName, cabinetId, attachmentFolderId, mainGroupId));
			else
				return (addUserGeneral(sUserName, cabinetId, attachmentFolderId, mainGroupId));
		}

		else
			return (addUserGeneral(sUserName, cabinetId, attachmentFolderId, mainGroupId));
	}

	/**
	 * Calls NDAddMailAccount as a function inside a SELECT, so the status arrives as the first
	 * column of the result row rather than as an out parameter. That is why it takes ten
	 * arguments, while addUserGeneral takes eleven.
	 */
	public static String addUserPostGres(String sUserName, short cabinetId, int attachmentFolderId, int mainGroupId) throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		String strResults = "";
		ResultSet rs = null;
		int status = 0;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMail:: addUserPostGres()  ");
			pstmt = userConn.conn.prepareStatement("select NDAddMailAccount(?,?,?,?,?,?,?,?,?,?)");
	
			pstmt.setString(1,sUserName);
			pstmt.setShort(2, cabinetId);
			pstmt.setInt(3, attachmentFolderId);
			pstmt.setNull(4, java.sql.Types.VARCHAR);
			pstmt.setNull(5, java.sql.Types.VARCHAR);
			pstmt.setNull(6, java.sql.Types.VARCHAR);
			// The flags in slots 7 and 8 are bound as the strings "0" and "1" here, while
			// addUserGeneral binds the same values as integers.
			pstmt.setString(7, "0");
			pstmt.setString(8, "1");
			pstmt.setNull(9, java.sql.Types.VARCHAR);
			pstmt.setInt(10, mainGroupId);

			pstmt.execute();
		
			rs = pstmt.getResultSet();
	
			// If no result set or no row comes back, strResults stays empty and has no separator
			// for the status parse below.
			if (rs != null)
			{
				if (rs.next())
					strResults = rs.getString(1);
			}

			// result is "<status>\u00ff..."
			int pos = strResults.indexOf((char)255);
			// Example: text starting "0" then the separator parses to status 0, which is success.
			// Text starting "12" then the separator parses to 12, which becomes an EWException
			// carrying the message looked up for 12.
			status = Integer.parseInt(strResults.substring(0, pos));

			if(status != 0)
				throw new EWException(EWSessionBean.getMessage(status));
	
			return "1";
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed";
		} 
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		}
		finally {
			try
			{
				if (pstmt != null) { pstmt.close(); pstmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Uses the JDBC call escape with eleven parameters. Parameter 10 is registered as an INTEGER
	 * out parameter that carries the status, and it is read only after execute.
	 */
	public static String addUserGeneral(String sUserName, short cabinetId, int attachmentFolderId, int mainGroupId) throws EWException
	{
		CallableStatement cstmt=null;
		EWNewConnection userConn = null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMail:: addUser()  ");
			cstmt	= userConn.conn.prepareCall("{call NDAddMailAccount(?,?,?,?,?,?,?,?,?,?,?)}");
  			EWUtility.setJdbc20String( cstmt, 1, sUserName);
			cstmt.setShort(2, cabinetId);
  			cstmt.setInt(3, attachmentFolderId);
  			cstmt.setNull(4, java.sql.Types.VARCHAR);
  			cstmt.setNull(5, java.sql.Types.VARCHAR);
  			cstmt.setNull(6, java.sql.Types.VARCHAR);
  			cstmt.setInt(7,0);
  			cstmt.setInt(8,1);
  			cstmt.setNull(9, java.sql.Types.VARCHAR);
  			cstmt.registerOutParameter(10, Types.INTEGER);
  			cstmt.setInt(11, mainGroupId);

   			cstmt.execute();
   			// Zero means success, and any other status is raised as EWException with the text from
   			// EWSessionBean.getMessage. Callers therefore see "1", the SQL failure string, or an
   			// exception.
   			int status = cstmt.getInt(10);
   			if (status != 0)
   				throw new EWException(EWSessionBean.getMessage(status));
   			return "1";
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed";
		}
		finally {
			try
			{
				if (cstmt != null) { cstmt.close(); cstmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Login lookup on an instance. When a row matches, it returns "true" and copies that row into
	 * this object's public fields. Otherwise it returns "false" and the fields keep their previous
	 * values.
	 */
	public String validateLoginUser (String sUserName, short cabinetId) throws EWException
	{
		String sQuery = "";
     	PreparedStatement stmt = null;
		String userFound = "false";
		ResultSet rs = null;
		EWNewConnection userConn = null;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMail:: validateLoginUser");
			sQuery = "SELECT * FROM NDMail WHERE UserName=? AND CabinetId=" + cabinetId;
			stmt = userConn.conn.prepareStatement(sQuery);
			stmt.setString(1, sUserName);
			rs = stmt.executeQuery();
			// Only the first matching row is read. Columns are taken by position, so the
			// assignments below depend on NDMail's column order.
			if (rs.next())
			{
				userFound = "true";
				serverNo = rs.getInt(1);
				userName = rs.getString(2);
				// "this." is required because the cabinetId parameter hides the field of the same
				// name.
				this.cabinetId = rs.getShort(3);
				attachmentFolderId = rs.getInt(4);
				serverIp = rs.getString(5);
				mailId = rs.getString(6);
				mailPassword = rs.getString(7);
				deleteMsgs = rs.getInt(8);
				newMsgOnly = rs.getInt(9);
				emailId = rs.getString(10);
			}
			rs.close();
			stmt.close(); stmt = null;
			return userFound;
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed";
		}
		finally {
			try
			{
				if (stmt != null) { stmt.close(); stmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Scans the user's NDMail rows in this cabinet for one whose ServerIp and MailId both equal
	 * the given POP3 values exactly, case-sensitive. On the first match it writes that row's
	 * ServerNo into lServNo[0] and returns "true". Otherwise it returns "false" and leaves lServNo
	 * untouched. lServNo acts as an out parameter and needs at least one element.
	 */
	public static String checkAccount(String sUserName, String sUserPOP3SrvrName, 
						String sUserPOP3Acc, long[] lServNo, short cabinetId)  throws EWException
	{
     	PreparedStatement stmt = null;
		ResultSet rsRptInstance = null;
		String sQuery = "";
		String found = "false"; 
		EWNewConnection userConn = null;
		try 
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMail checkaccount()");
			sQuery = "Select ServerIp, MailId, ServerNo from NDMail WHERE UserName=? AND CabinetId=" + cabinetId;
			stmt = userConn.conn.prepareStatement(sQuery);
			stmt.setString(1, sUserName);
			rsRptInstance = stmt.executeQuery();
			while (rsRptInstance.next())
			{
				String svr = rsRptInstance.getString("ServerIp");
				String userId = rsRptInstance.getString("MailId");
				// Rows with a null ServerIp or MailId never match, and checking for null first
				// keeps equals from being called on null.
				if (svr != null && userId != null && svr.equals(sUserPOP3SrvrName) && userId.equals(sUserPOP3Acc))
				{
					found = "true";
					lServNo[0] = rsRptInstance.getLong("ServerNo");
					// Stops at the first match, so later rows with the same server and account
					// cannot overwrite lServNo[0].
					break;
				}
			}
			rsRptInstance.close();
			stmt.close(); stmt = null;
			return found;
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed";
		}
		finally {
			try
			{
				if (stmt != null) { stmt.close(); stmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}


	/**
	 * Overwrites the server, mail id, password and email address on the NDMail row for this user
	 * and cabinet. It returns "1" once the update executes, and "Database query failed" on
	 * SQLException.
	 */
	public static String updatePOPAccForUser(String sUserId, String sUserEmailId, String sUserPOP3SrvrName,
							String sUserPOP3Acc, String sUserPOP3passwd, short cabinetId) throws EWException
	{
		String sQuery = "";
     	PreparedStatement stmt = null;
		EWNewConnection userConn = null;

		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMail updatePOPAccForUser()");
			int retval = 0;
			sQuery = "UPDATE NDMail SET ServerIp=? , MailId=?,MailPassword=? ,EmailId=? WHERE UserName=?"
					 + " AND CabinetId=" + cabinetId;
			stmt = userConn.conn.prepareStatement(sQuery);
			stmt.setString(1, sUserPOP3SrvrName);
			stmt.setString(2, sUserPOP3Acc);
			stmt.setString(3, sUserPOP3passwd);
			stmt.setString(4, sUserEmailId);
			stmt.setString(5, sUserId);
			retval = stmt.executeUpdate();
			stmt.close(); stmt = null;
			return "1";
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed";
		}
		finally {
			try
			{
				if (stmt != null) { stmt.close(); stmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}
}

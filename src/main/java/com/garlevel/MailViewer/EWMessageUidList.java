/*
 * Keeps track of which message UIDs from a mail server have been saved as documents, as
 * NDMessageUidList rows of ServerNo, DocId and MsgUid. Callers add a row per saved message, read
 * back all UIDs for a server, and remove rows by document and server. Each method opens and frees
 * its own pooled connection.
 */
package com.garlevel.MailViewer;

import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWNewConnection;
import com.garlevel.eworkstyle.supportbeans.EWException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class EWMessageUidList
{
	/**
	 * Inserts one row linking a UID to a document on a server. It returns "1", or "Database query
	 * failed:" followed by the driver's message, so failures differ in text and are best
	 * recognised by that prefix.
	 */
	public static String updateDbForMsgList(long lServerNo, int iMainDocId, String uid) throws EWException
	{
		PreparedStatement stmt = null;
		String sQuery = "";
		EWNewConnection userConn = null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMessageUidList updateDbForMsgList");
			sQuery = "INSERT INTO NDMessageUidList (ServerNo,DocId,MsgUid) values (?,?,?)";
			stmt = userConn.conn.prepareStatement(sQuery);
			stmt.setLong(1, lServerNo);
			stmt.setInt(2, iMainDocId);
			stmt.setString(3, uid);
			stmt.executeUpdate();
			stmt.close(); stmt = null;
			return "1";
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed:" + ex.getMessage();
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
	 * Appends every MsgUid stored for the server to the caller's vect, after any elements it
	 * already holds, then trims its capacity. Returns "1" on success and "0" on SQLException;
	 * after a failure, vect may already hold some of the rows.
	 */
	public static String getAllMessageIds(long lServerNo, Vector vect) throws EWException
	{
	 	Statement stmt = null;
		ResultSet rsRptInstance = null;
		String sQuery = "";
		EWNewConnection userConn = null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMessageUidList:: getAllMesageIds()");
			sQuery = "Select MsgUid from NDMessageUidList where ServerNo="+lServerNo;
			stmt = userConn.conn.createStatement();
			rsRptInstance = stmt.executeQuery(sQuery); 
			while (rsRptInstance.next())
			{
				String msgId = rsRptInstance.getString("MsgUid");
				vect.addElement(msgId); 
			}
			rsRptInstance.close();
			stmt.close(); stmt = null;
			// Trimming runs only after all rows are added, so the vector's capacity ends equal to
			// its size.
			vect.trimToSize();
			return "1";
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "0";
		}
		finally {
			try
			{
				if (stmt != null) { stmt.close(); stmt = null; }
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch(SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			} 
		}
	}

	/**
	 * Deletes the UID rows for one document on one server. It returns "1" whether or not any row
	 * matched, or the failure prefix with the driver message on SQLException.
	 */
	public static String deleteMsgIdFromDb(int iDocId,int serverNo) throws EWException
	{
		Statement stmt = null;
		String sQuery = "";
		EWNewConnection userConn = null;
		try 
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMessageUidList : deleteMsgIdFromDb");
			stmt = userConn.conn.createStatement();
			sQuery = "Delete From NDMessageUidList Where DocId="+iDocId+" AND ServerNo="+serverNo;
			stmt.executeUpdate(sQuery);
			stmt.close(); stmt = null;
			return "1";
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return "Database query failed:" + ex.getMessage();
		}
		finally {
			try
			{
				// As elsewhere, the statement is closed here only when the try exited before
				// closing it, and the connection is always returned to the pool.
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

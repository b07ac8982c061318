/*
 * Persists invitees of an event: each instance holds one row's id, event id, name and status. add,
 * edit and delete send that row to stored procedures, while the static methods read or change
 * NDInvitee rows by event with plain SQL. Every method borrows a pooled connection from
 * EWMapCabinet.ConnManager and returns it in a finally block after closing its statement. A
 * nonzero status code from a procedure becomes an EWException carrying EWSessionBean.getMessage
 * for that code, and SQL errors are printed and rethrown as EWException with the driver's message.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class EWInvitee
{
	/**
	 * inviteeId is the row key filled by the database; it stays 0 on objects built with the public
	 * constructor, and add does not set it.
	 */
	public int inviteeId, eventId;	
	public String inviteeName = "", inviteeStatus = "D";

	EWInvitee() {}

	/**
	 * Constructor for a new invitee that has no id yet; unlike the four-argument one, it stores
	 * the strings exactly as passed, without trimming or null defaults.
	 */
	public EWInvitee(int eventId, String inviteeName, String inviteeStatus)
	{
		this.eventId = eventId;
		this.inviteeName = inviteeName;
		this.inviteeStatus = inviteeStatus;
	}

	/**
	 * Used when rebuilding rows from the database: a null name becomes "" and a null status
	 * becomes "D", and both are trimmed.
	 */
	EWInvitee(int inviteeId, int eventId, String inviteeName, String inviteeStatus)
	{
		this.inviteeId = inviteeId;
		this.eventId = eventId;
		this.inviteeName = (inviteeName == null)?"":inviteeName.trim();
		this.inviteeStatus = (inviteeStatus == null)?"D":inviteeStatus.trim();
	}

	/**
	 * Inserts this invitee through NDAddNewInvitee and returns the id the procedure writes to out
	 * parameter 5; the inviteeId field is left unchanged because the local variable of the same
	 * name shadows it.
	 */
	public int add() throws EWException
	{
		EWNewConnection userConn = null;
		int inviteeId = 0;
		CallableStatement cstmt = null;

		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : add()");
			cstmt = userConn.conn.prepareCall("{call NDAddNewInvitee(?,?,?,?,?)}");
		
			cstmt.setInt(1, eventId); 
			EWUtility.setJdbc20String(cstmt, 2, inviteeName);
			EWUtility.setJdbc20String(cstmt, 3, inviteeStatus);
			cstmt.registerOutParameter(4, Types.INTEGER);
			cstmt.registerOutParameter(5, Types.INTEGER);
			cstmt.execute();
					
			// Out parameter 4 is the status code, and it is checked before the id is read, so a
			// failed insert never yields an id.
			int x = cstmt.getInt(4);
			if(x != 0)
				throw new EWException(EWSessionBean.getMessage(x));
				
			inviteeId = cstmt.getInt(5);
			
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			// The statement is closed before the connection goes back to the pool; an SQLException
			// raised here replaces whatever the try block threw.
			try
			{
				if(cstmt != null)
				cstmt.close();
				
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}

		return inviteeId;
	}

	/**
	 * Updates the row identified by inviteeId through NDEditInvitee, so inviteeId must already be
	 * set, as it is on objects from getAll.
	 */
	public void edit() throws EWException
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;
		
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : edit()");
			cstmt = userConn.conn.prepareCall("{call NDEditInvitee(?,?,?,?,?)}");
			
			cstmt.setInt(1, inviteeId); 
			cstmt.setInt(2, eventId); 
			EWUtility.setJdbc20String(cstmt, 3, inviteeName);
			EWUtility.setJdbc20String(cstmt, 4, inviteeStatus);
			cstmt.registerOutParameter(5, Types.INTEGER);
			
			int status = 0;
			cstmt.execute();
			
			status = cstmt.getInt(5);
			if(status != 0)
				throw new EWException(EWSessionBean.getMessage(status));

		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(cstmt != null)
				cstmt.close();
				
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}
	
	/**
	 * Removes the row with this object's inviteeId through NDDeleteInvitee; out parameter 2
	 * carries the status code.
	 */
	public void delete() throws EWException
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;
		
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : delete()");
			cstmt = userConn.conn.prepareCall("{call NDDeleteInvitee(?,?)}");
					
			cstmt.setInt(1, inviteeId); 	
			cstmt.registerOutParameter(2, Types.INTEGER);
			cstmt.execute();
					
			int x = cstmt.getInt(2);
			if(x != 0)
				throw new EWException(EWSessionBean.getMessage(x));
			
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(cstmt != null)
					cstmt.close();
				
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}				
	}

	/**
	 * Returns the event's invitees, reading columns by position: id, event id, name, status;
	 * userInfo is not read.
	 */
	public static Vector getAll(EWUser userInfo, int eventId) throws EWException
	{
		EWNewConnection userConn = null;
		EWInvitee tempInvitee = null;
		Vector invitees = new Vector();
		String queryStr = null;

		Statement stmt = null;

		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : getAll()");
			queryStr = "select * from NDInvitee WHERE EventId = "+eventId;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			int tempInviteeId, tempEventId;
			String tempInviteeName, tempInviteeStatus;

			while(rs.next())
			{
				tempInviteeId = rs.getInt(1);
				tempEventId = rs.getInt(2);
				tempInviteeName = rs.getString(3);
				// wasNull is checked right after each getString, so a NULL column maps to ""
				// instead of calling trim on null; a NULL status therefore becomes "" here, not
				// the constructor's "D".
				tempInviteeName = rs.wasNull() ? "" : tempInviteeName.trim();
				tempInviteeStatus = rs.getString(4);
				tempInviteeStatus = rs.wasNull() ? "" : tempInviteeStatus.trim();                                

				tempInvitee = new EWInvitee(tempInviteeId, tempEventId, tempInviteeName, tempInviteeStatus);
				invitees.addElement(tempInvitee);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return invitees;
	}

	/**
	 * Resets every invitee of the event to status "D", except rows whose status is "O", in one
	 * transaction.
	 */
	public static void setStatus(int eventId) throws EWException
	{
		EWNewConnection userConn = null;
		String queryStr = null;
		Statement stmt = null;

		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : setStatus()");
			userConn.conn.setAutoCommit(false);
					
			queryStr = "UPDATE NDInvitee SET InviteeStatus = 'D' WHERE EventId = "+eventId+" AND InviteeStatus <> '"+"O"+"'";
			stmt = userConn.conn.createStatement();
			stmt.executeUpdate(queryStr);
			userConn.conn.commit();
		}
		catch(SQLException sqle)
		{
			try
			{
				sqle.printStackTrace();
				userConn.conn.rollback();
				System.gc();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();				                

				// Auto-commit is restored before the connection goes back to the pool, so the next
				// borrower does not inherit manual commit mode.
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Matches the name case-insensitively by comparing UPPER(InviteeName) with the upper-cased
	 * argument; if several rows match, the last one read wins, and 0 is returned when none match.
	 */
	public static int getFromEventId(String eventId, String inviteeName) throws EWException
	{
		EWNewConnection userConn = null;
		EWInvitee tempInvitee = null;
		Vector invitees = new Vector();
		int tempInviteeId = 0;
		String queryStr = null;

		PreparedStatement stmt = null;

		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : getFromEventId()");
			queryStr = "select InviteeId from NDInvitee WHERE EventId = ? AND UPPER(InviteeName) = ?";
			stmt = userConn.conn.prepareStatement(queryStr);
			// A non-numeric eventId throws NumberFormatException, which the SQLException handler
			// below does not convert.
			stmt.setInt(1, Integer.parseInt(eventId.trim()));
			stmt.setString(2, inviteeName.toUpperCase());
			ResultSet rs = stmt.executeQuery();

			while(rs.next())
			{
				tempInviteeId = rs.getInt(1);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return tempInviteeId;
	}

	/**
	 * Looks up the matching invitee id, then deletes every row with that event and
	 * case-insensitive name; it returns the last id found, or 0 when nothing matched, and the
	 * delete runs either way.
	 */
	public static int deleteInvitee(int eventId, String inviteeName)throws EWException
	{
		EWNewConnection userConn = null;
		int inviteeEventId = 0;
		PreparedStatement stmt = null; 
		String queryStr = "";
		
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWInvitee : deleteInvitee()");
			
			queryStr = "SELECT InviteeId from NDInvitee where EventId ="+eventId+" and UPPER(InviteeName) =?";
			stmt = userConn.conn.prepareStatement(queryStr);
			stmt.setString(1, inviteeName.toUpperCase());
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{
				inviteeEventId = rs.getInt(1);
			}
			// The lookup statement is closed here because stmt is then reassigned to the delete
			// statement, which is the only one the finally block closes.
			stmt.close();

			queryStr = "DELETE from NDInvitee where EventId ="+eventId+" and UPPER(InviteeName) =?";
			stmt = userConn.conn.prepareStatement(queryStr);
			stmt.setString(1, inviteeName.toUpperCase());
			stmt.execute();
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;

			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());                               
			}
		}
		return inviteeEventId;
	}

}

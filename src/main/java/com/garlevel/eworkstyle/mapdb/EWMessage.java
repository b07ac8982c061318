/*
 * Maps rows of the NDMessage table to message objects and reads or updates a few NDUser columns,
 * always through connections borrowed from EWMapCabinet.ConnManager. Instance methods create, edit
 * and delete the message described by the public fields by calling the NDAddNewMessage,
 * NDEditMessage and NDDeleteMessage routines. create and delete pick a select-function path when
 * the DatabaseType setting is POSTGRES and a callable-statement path otherwise. Static methods
 * list the messages a user may see, count new ones, list the users of a main group, and update
 * history, read status and the user's online, offline and message-list columns. Each database
 * method frees its statement and connection in a finally block and reports failures as
 * EWException, with nonzero routine status codes turned into text by EWSessionBean.getMessage.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * All state lives in public mutable fields. The instance methods send whatever these hold at call
 * time, and create and edit may rewrite description while binding it, so callers see the padded
 * value afterwards.
 */
public class EWMessage {
	/**
	 * Key that edit, deleteGeneral and deletePostGres bind to pick the row.
	 */
	public int messageId;
	public short cabinetId;
	public int userIndex;
	public int inviteeId;
	public String subject = "";
	public String description = "";
	public String sender = "";
	public String receiver = "";
	public String owner = "";
	/**
	 * Sent to the database as text from EWUtility.fromCalToString, and rebuilt by
	 * EWUtility.fromStringToCal in the time zone that getAll receives.
	 */
	public GregorianCalendar dispatchTime;
	/**
	 * The count queries treat 1 as new. updateReadStatus and setHistory write 0, and getAll sorts
	 * rows with 1 ahead of rows with 0.
	 */
	public int readStatus;
	/**
	 * Defaults to P. The visibility queries match rows flagged S (any case) for every user of the
	 * cabinet, and rows flagged P only when their UserIndex is the caller's.
	 */
	public String accessFlag = "P";
	public int senderIndex;
	/**
	 * Negative values read from the database are stored as -1 by the row-building constructor.
	 */
	public int eventId;
	/**
	 * getAll returns only rows whose History equals the requested value, and setHistory rewrites
	 * it.
	 */
	public int history;

	public EWMessage() {
	}

	/**
	 * Same as the full public constructor, with inviteeId fixed at 0.
	 */
	public EWMessage(int messageId, short cabinetId, int userIndex,
			String subject, String description, String sender, String receiver,
			String owner, GregorianCalendar dispatchTime, int readStatus,
			String accessFlag, int senderIndex, int eventId, int history) {
		this(messageId, cabinetId, userIndex, 0, subject, description, sender,
				receiver, owner, dispatchTime, readStatus, accessFlag,
				senderIndex, eventId, history);
	}

	/**
	 * Stores every argument exactly as given, without trimming or null replacement, so a null
	 * string stays null here, unlike in the row-building constructor.
	 */
	public EWMessage(int messageId, short cabinetId, int userIndex,
			int inviteeId, String subject, String description, String sender,
			String receiver, String owner, GregorianCalendar dispatchTime,
			int readStatus, String accessFlag, int senderIndex, int eventId,
			int history) {
		this.messageId = messageId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.inviteeId = inviteeId;
		this.subject = subject;
		this.description = description;
		this.sender = sender;
		this.receiver = receiver;
		this.owner = owner;
		this.dispatchTime = dispatchTime;
		this.readStatus = readStatus;
		this.accessFlag = accessFlag;
		this.senderIndex = senderIndex;
		this.eventId = eventId;
		this.history = history;
	}

	/**
	 * Delegates with inviteeId 0. accessFlag keeps its default P, and senderIndex and eventId stay
	 * 0.
	 */
	public EWMessage(int messageId, short cabinetId, int userIndex,
			String subject, String description, String sender, String receiver,
			String owner, GregorianCalendar dispatchTime, int readStatus,
			int history) {
		this(messageId, cabinetId, userIndex, 0, subject, description, sender,
				receiver, owner, dispatchTime, readStatus, history);
	}

	/**
	 * accessFlag, senderIndex and eventId are not parameters here, so they keep P, 0 and 0.
	 */
	public EWMessage(int messageId, short cabinetId, int userIndex,
			int inviteeId, String subject, String description, String sender,
			String receiver, String owner, GregorianCalendar dispatchTime,
			int readStatus, int history) {
		this.messageId = messageId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.inviteeId = inviteeId;
		this.subject = subject;
		this.description = description;
		this.sender = sender;
		this.receiver = receiver;
		this.owner = owner;
		this.dispatchTime = dispatchTime;
		this.readStatus = readStatus;
		this.history = history;
	}

	/**
	 * Used by getAll to turn a row into an object. Null strings become empty and the others are
	 * trimmed, a null access flag becomes P, and the dispatch time text is parsed in the given
	 * zone.
	 */
	EWMessage(int messageId, short cabinetId, int userIndex, int inviteeId,
			String subject, String description, String sender,
			String receiver, String owner, String dispatchTime, int readStatus,
			String accessFlag, TimeZone timeZone, int senderIndex, int eventId,
			int history) {
		this.messageId = messageId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.inviteeId = inviteeId;
		this.subject = subject == null ? "" : subject.trim();
		this.description = description == null ? "" : description.trim();
		this.sender = sender == null ? "" : sender.trim();
		this.receiver = receiver == null ? "" : receiver.trim();
		this.owner = owner == null ? "" : owner.trim();
		this.dispatchTime = EWUtility.fromStringToCal(dispatchTime, timeZone);
		this.readStatus = readStatus;
		this.accessFlag = accessFlag == null ? "P" : accessFlag.trim();
		this.senderIndex = senderIndex;
		// Any negative event id collapses to -1: -7 becomes -1, while 0 and positive ids are kept.
		this.eventId = (eventId >= 0) ? eventId : -1;
		this.history = history;
	}

	public void createMessages(Vector userInfos) throws EWException {
	}

	/**
	 * Creates this message for the given user name, using the procedure
	 * that matches the configured database type.
	 * 
	 * @param cabinetId
	 *            Cabinet id
	 * @param userName
	 *            user name(s) the message is addressed to
	 * @param mainGroupId
	 *            main group id
	 * @return the wrong users reported by the database
	 * @throws EWException
	 *             if the database call fails
	 */
	public String create(short cabinetId, String userName, int mainGroupId)
			throws EWException {
		// The setting is compared without regard to case, so postgres or Postgres also selects the
		// function path. A missing setting, or any other value, falls back to createGeneral.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if (strDataBaseType != null) {
			if (strDataBaseType.equalsIgnoreCase("POSTGRES")) {
				return createPostGres(cabinetId, userName, mainGroupId);
			} else {
				return createGeneral(cabinetId, userName, mainGroupId);
			}
		} else {
			return createGeneral(cabinetId, userName, mainGroupId);
		}
	}

	/**
	 * Calls NDAddNewMessage as a select function whose single text result carries status, new
	 * message id and wrong users in that order. It returns only the wrong-users part.
	 */
	public String createPostGres(short cabinetId, String userName, int mainGroupId)
			throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		String strResults = "";
		String tempUserName = "";

		// A null or empty user name is bound as an empty string, never as SQL null.
		if ((userName != null) && (!userName.equals("")))
			tempUserName = userName;

		int messageId = 0;
		int x = 0;
		int pos;
		String wrongUsers = "";

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : createPostGres()");

			pstmt = userConn.conn
					.prepareStatement("select NDAddNewMessage(?,?,?,?,?,?,?,?,?)");

			pstmt.setShort(1, cabinetId);

			pstmt.setInt(2, mainGroupId);

			pstmt.setString(3, tempUserName);
			pstmt.setString(4, subject);

			// Pads description to at least two characters. Null or empty becomes two spaces, and a
			// single character gets a trailing space, so "a" is sent as "a ". The padded value is
			// written back into the field.
			if (description == null || description.length() == 0) {
				description = "  ";
			} else if (description.length() == 1) {
				description += " ";
			}
			pstmt.setString(5, description);

			pstmt.setString(6, sender);
			pstmt.setString(7, EWUtility.fromCalToString(dispatchTime));

			pstmt.setString(8, accessFlag);
			pstmt.setInt(9, senderIndex);

			pstmt.execute();

			// If the function returns no row, strResults stays empty and indexOf gives -1. The
			// substring call then throws, and the catch-all handler below turns that into
			// EWException.
			ResultSet rs = pstmt.getResultSet();
			if (rs != null && rs.next()) {
				strResults = rs.getString(1);
			}

			// result fields (status, message id, wrong users) are separated by (char) 255
			pos = strResults.indexOf((char) 255);
			// Traced with the result 0, 42, bob, each followed by (char) 255. The first cut parses
			// 0, the second leaves 42 as the message id, and bob becomes wrongUsers. Any field
			// missing its trailing separator makes substring throw.
			x = Integer.parseInt(strResults.substring(0, pos));

			if (x != 0) {
				// Thrown inside the try, so the catch-all handler below catches it and wraps its
				// message in a new EWException.
				throw new EWException(EWSessionBean.getMessage(x));
			}

			strResults = strResults.substring(pos + 1);
			pos = strResults.indexOf((char) 255);
			messageId = Integer.parseInt(strResults.substring(0, pos));
			strResults = strResults.substring(pos + 1);
			pos = strResults.indexOf((char) 255);
			wrongUsers = strResults.substring(0, pos);

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} catch (Exception backex) {
			backex.printStackTrace();
			System.gc();
			throw new EWException(backex.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return wrongUsers;
	}

	/**
	 * Calls NDAddNewMessage as a stored procedure with nine inputs and three outputs: status at
	 * 10, new message id at 11 and wrong users at 12. It returns the wrong-users text.
	 */
	public String createGeneral(short cabinetId, String userName, int mainGroupId)
			throws EWException {

		EWNewConnection userConn = null;
		String tempUserName = "";

		if ((userName != null) && (!userName.equals("")))
			tempUserName = userName;

		int messageId = 0;
		int x = 0;

		String wrongUsers = "";

		CallableStatement cstmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : createGeneral()");

			cstmt = userConn.conn
					.prepareCall("{call NDAddNewMessage(?,?,?,?,?,?,?,?,?,?,?,?)}");

			cstmt.setShort(1, cabinetId);

			cstmt.setInt(2, mainGroupId);

			EWUtility.setJdbc20String(cstmt, 3, tempUserName);
			EWUtility.setJdbc20String(cstmt, 4, subject);

			// Same two-character padding as the function path, also stored back into the field.
			if (description == null || description.length() == 0) {
				description = "  ";
			} else if (description.length() == 1) {
				description += " ";
			}
			EWUtility.setJdbc20String(cstmt, 5, description);

			EWUtility.setJdbc20String(cstmt, 6, sender);
			EWUtility.setJdbc20String(cstmt, 7,
					EWUtility.fromCalToString(dispatchTime));

			EWUtility.setJdbc20String(cstmt, 8, accessFlag);
			cstmt.setInt(9, senderIndex);
			// The output slots must be registered before execute, or the getters below cannot read
			// them.
			cstmt.registerOutParameter(10, Types.INTEGER);
			cstmt.registerOutParameter(11, Types.INTEGER);
			cstmt.registerOutParameter(12, Types.VARCHAR);

			cstmt.execute();

			// A nonzero status stops the method before the id and wrong users are read. The
			// catch-all handler below rewraps that EWException.
			x = cstmt.getInt(10);

			if (x != 0) {
				throw new EWException(EWSessionBean.getMessage(x));
			}

			messageId = cstmt.getInt(11);
			wrongUsers = cstmt.getString(12);

		} catch (Exception backex) {
			backex.printStackTrace();
			System.gc();
			throw new EWException(backex.getMessage());
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return wrongUsers;
	}

	/**
	 * Sends every field to NDEditMessage, but takes cabinet and user index from userInfo, not from
	 * this object. Status returns in parameter 16, and a nonzero value becomes EWException, so a
	 * normal return always yields 0.
	 */
	public int edit(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		int status = 0;
		CallableStatement cstmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : edit()");

			cstmt = userConn.conn
					.prepareCall("{call NDEditMessage(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cstmt.setInt(1, messageId);
			cstmt.setShort(2, userInfo.cabinetId);
			cstmt.setInt(3, userInfo.userIndex);
			cstmt.setInt(4, inviteeId);
			EWUtility.setJdbc20String(cstmt, 5, subject);

			// Unlike create, only a null or empty description is padded, to two spaces. A single
			// character is sent unchanged.
			if (description == null || description.length() == 0) {
				description = "  ";
			}
			EWUtility.setJdbc20String(cstmt, 6, description);

			EWUtility.setJdbc20String(cstmt, 7, sender);
			EWUtility.setJdbc20String(cstmt, 8, receiver);
			EWUtility.setJdbc20String(cstmt, 9, owner);
			EWUtility.setJdbc20String(cstmt, 10,
					EWUtility.fromCalToString(dispatchTime));

			cstmt.setInt(11, readStatus);
			EWUtility.setJdbc20String(cstmt, 12, accessFlag);
			cstmt.setInt(13, senderIndex);
			cstmt.setInt(14, eventId);
			cstmt.setInt(15, history);
			cstmt.registerOutParameter(16, Types.INTEGER);

			cstmt.execute();
			int x = cstmt.getInt(16);

			if (x != 0) {
				throw new EWException(EWSessionBean.getMessage(x));
			}
		} catch (SQLException backex) {
			backex.printStackTrace();
			System.gc();
			throw new EWException(backex.getMessage());
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return status;
	}

	/**
	 * Picks the delete path the same way create does. Both paths remove the row whose id is in
	 * messageId.
	 */
	public void delete() throws EWException {
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if (strDataBaseType != null) {
			if (strDataBaseType.equalsIgnoreCase("POSTGRES")) {
				deletePostGres();
			} else {
				deleteGeneral();
			}
		} else {
			deleteGeneral();
		}
	}

	/**
	 * Runs NDDeleteMessage as a select function and reads only the status before the first (char)
	 * 255. A nonzero status becomes EWException.
	 */
	public void deletePostGres() throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		int status = 0;
		String strResults = "";
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : deletePostGres()");

			pstmt = userConn.conn.prepareStatement("select NDDeleteMessage(?)");

			pstmt.setInt(1, messageId);

			pstmt.execute();

			ResultSet rs = pstmt.getResultSet();
			if (rs != null) {
				if (rs.next()) {
					strResults = rs.getString(1);
				}
			}
			// An empty result, or one without the separator, gives index -1, so substring throws
			// before the status is checked.
			int pos = strResults.indexOf((char) 255);
			status = Integer.parseInt(strResults.substring(0, pos));

			if (status != 0) {
				throw new EWException(EWSessionBean.getMessage(status));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Procedure form: messageId goes in, and the status comes back in parameter 2, which is read
	 * after executeUpdate.
	 */
	public void deleteGeneral() throws EWException {
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : deleteGeneral()");

			cstmt = userConn.conn
					.prepareCall("{call NDDeleteMessage(?,?)}");

			cstmt.setInt(1, messageId);
			cstmt.registerOutParameter(2, Types.INTEGER);
			cstmt.executeUpdate();
			int x = cstmt.getInt(2);

			if (x != 0) {
				throw new EWException(EWSessionBean.getMessage(x));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	//
	// Static Methods
	//

	public static Vector getAll(EWUser userInfo) throws EWException {
		// Uses the JVM default time zone and returns only History 0 rows.
		return getAll(userInfo, TimeZone.getDefault(), 0);
	}

	public static Vector getAll(EWUser userInfo, TimeZone timezone)
			throws EWException {
		// Returns only History 0 rows.
		return getAll(userInfo, timezone, 0);
	}

	/**
	 * Counts rows with ReadStatus 1 among those the user can see: flag S in the cabinet, or flag P
	 * on the user's own index, across every History value. Returns 0 if the count query yields no
	 * row.
	 */
	public static int getNewMsgCount(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs;
		String queryStr = null;
		Statement stmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : getNewMsgCount(EWUser userInfo)");

			queryStr = "select count(*) from NDMessage where NDMessage.CabinetId = "
					+ userInfo.cabinetId
					+ " AND "
					+ "(UPPER(NDMessage.AccessFlag) = '"
					+ "S".toUpperCase()
					+ "' OR (NDMessage.UserIndex = "
					+ userInfo.userIndex
					+ " AND UPPER(NDMessage.AccessFlag) = '"
					+ "P".toUpperCase()
					+ "'))"
					+ "AND NDMessage.ReadStatus = 1";

			stmt = userConn.conn.createStatement();
			rs = stmt.executeQuery(queryStr);
			if (rs.next()) {
				// The return inside try still runs the finally block, so the statement and
				// connection are released before the count reaches the caller.
				return rs.getInt(1);
			} else
				return 0;

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Lists the visible messages with the given History in one query. Rows are ordered by
	 * ReadStatus descending, then DispatchTime descending, so ReadStatus 1 rows come first, newest
	 * first within each group. Each row becomes an EWMessage through the row-building constructor;
	 * an empty result gives an empty Vector.
	 */
	public static Vector getAll(EWUser userInfo, TimeZone timeZone, int history)
			throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs;
		Vector messages = new Vector();
		int tempMessageId;
		short tempCabinetId;
		int tempUserIndex;
		int tempInviteeId;
		String tempSubject;
		String tempDescription;
		String tempSender;
		String tempReceiver = "";
		String tempOwner;
		String tempDispatchTime;
		int tempReadStatus;
		String tempAccessFlag;
		int tempSenderIndex;
		int tempEventId;
		int tempHistory;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : getAll(EWUser userInfo, TimeZone timeZone)");

			queryStr = "select * from NDMessage where NDMessage.CabinetId = "
					+ userInfo.cabinetId
					+ " AND "
					+ "(UPPER(NDMessage.AccessFlag) = '"
					+ "S".toUpperCase()
					+ "' OR (NDMessage.UserIndex = "
					+ userInfo.userIndex
					+ " AND UPPER(NDMessage.AccessFlag) = '"
					+ "P".toUpperCase()
					+ "'))"
					+ " And history = "
					+ history
					+ " ORDER BY readstatus DESC ,DispatchTime DESC ";
			stmt = userConn.conn.createStatement();
			rs = stmt.executeQuery(queryStr);

			// Columns are read by position 1 to 15, so the mapping depends on the column order
			// that select * returns for NDMessage.
			while (rs.next()) {
				tempMessageId = rs.getInt(1);
				tempCabinetId = rs.getShort(2);
				tempUserIndex = rs.getInt(3);
				tempInviteeId = rs.getInt(4);

				tempSubject = rs.getString(5);
				tempSubject = (rs.wasNull()) ? "" : tempSubject.trim();

				tempDescription = rs.getString(6);
				tempDescription = (rs.wasNull()) ? "" : tempDescription.trim();

				tempSender = rs.getString(7);
				tempSender = (rs.wasNull()) ? "" : tempSender.trim();

				// Receiver is read as an ASCII stream, one byte per char. A null stream gives an
				// empty string, and a read failure is only printed, not rethrown.
				InputStream ins = rs.getAsciiStream(8);
				try {
					int b;
					StringBuffer sbf = new StringBuffer();
					if (ins != null)
						for (b = ins.read(); b != -1; b = ins.read())
							sbf.append((char) b);
					tempReceiver = sbf.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}

				tempOwner = rs.getString(9);
				tempOwner = (rs.wasNull()) ? "" : tempOwner.trim();

				tempDispatchTime = rs.getString(10);
				tempDispatchTime = (rs.wasNull()) ? "" : tempDispatchTime
						.trim();

				// Remove Time Zone From tempDispatchTime
				if (!tempDispatchTime.equalsIgnoreCase("")) {
					int nPos = tempDispatchTime.indexOf("+");
					if (nPos != -1) {
						tempDispatchTime = tempDispatchTime.substring(0, nPos);
						tempDispatchTime += ".000";
					}
				}

				tempReadStatus = rs.getInt(11);

				tempAccessFlag = rs.getString(12);
				tempAccessFlag = (rs.wasNull()) ? "" : tempAccessFlag.trim();

				tempSenderIndex = rs.getInt(13);
				tempEventId = rs.getInt(14);
				tempHistory = rs.getInt(15);

				EWMessage ew = new EWMessage(tempMessageId, tempCabinetId,
						tempUserIndex, tempInviteeId, tempSubject,
						tempDescription, tempSender, tempReceiver, tempOwner,
						tempDispatchTime, tempReadStatus, tempAccessFlag,
						timeZone, tempSenderIndex, tempEventId, tempHistory);

				messages.addElement(ew);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return messages;
	}

	/**
	 * Lists the users that share userInfo's cabinet and main group, sorted by UserName. Null text
	 * columns become empty, others are trimmed, and each EWUser receives 0 as its last constructor
	 * argument.
	 */
	public static Vector getAllUsers(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs;
		Vector users = new Vector();
		short tempCabinetId;
		int tempMainGroupId;
		int tempUserIndex;
		String tempUserName;
		String tempEmail;
		String tempCity;
		String tempOnlineMessage;
		String tempOfflineMessage;
		String tempMessageList;
		EWUser user = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : getAllUsers()");

			queryStr = "select CabinetId,MainGroupId,UserIndex,UserName,Email,City,OnlineMessage,OfflineMessage,MessageList from NDUser where CabinetId = "
					+ userInfo.getCabinetId()
					+ " AND MainGroupId = "
					+ userInfo.getMainGroupId() + " ORDER BY UserName";
			stmt = userConn.conn.createStatement();
			rs = stmt.executeQuery(queryStr);

			while (rs.next()) {
				tempCabinetId = rs.getShort(1);

				tempMainGroupId = rs.getInt(2);

				tempUserIndex = rs.getInt(3);

				tempUserName = rs.getString(4);
				tempUserName = (rs.wasNull()) ? "" : tempUserName.trim();

				tempEmail = rs.getString(5);
				tempEmail = (rs.wasNull()) ? "" : tempEmail.trim();

				tempCity = rs.getString(6);
				tempCity = (rs.wasNull()) ? "" : tempCity.trim();

				tempOnlineMessage = rs.getString(7);
				tempOnlineMessage = (rs.wasNull()) ? ""
						: tempOnlineMessage.trim();

				tempOfflineMessage = rs.getString(8);
				tempOfflineMessage = (rs.wasNull()) ? ""
						: tempOfflineMessage.trim();

				tempMessageList = rs.getString(9);
				tempMessageList = (rs.wasNull()) ? "" : tempMessageList.trim();

				user = new EWUser(tempCabinetId, tempMainGroupId,
						tempUserIndex, tempUserName, tempEmail, tempCity,
						tempOnlineMessage, tempOfflineMessage, tempMessageList,
						0);

				users.addElement(user);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return users;
	}

	/**
	 * Counts NDUser rows whose MainGroupId belongs to any group named strGroupName. Both sides are
	 * compared in upper case, so sales and SALES match. strGroupName must not be null, since it is
	 * upper-cased before binding.
	 */
	public static int getUserCount(String strGroupName) throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs;
		String queryStr = null;
		Statement stmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : getUserCount()");

			queryStr = "select count(*) from NDUser where "
					+ " MainGroupId in ( select GroupIndex from ndgroup where UPPER(groupname) = ?)";

			PreparedStatement pstmt = userConn.conn.prepareStatement(queryStr);
			// Kept in stmt so the finally block closes the prepared statement.
			stmt = pstmt;
			pstmt.setString(1, strGroupName.toUpperCase());
			rs = pstmt.executeQuery();

			if (rs.next()) {
				return rs.getInt(1);
			} else
				return 0;

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Sets one message's History to the given value and its ReadStatus to 0 in a single UPDATE,
	 * inside a manual transaction.
	 */
	public static void setHistory(EWUser userInfo, int messageId, int history)
			throws EWException {
		EWNewConnection userConn = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : setHistory()");

			// Manual commit lets the catch block roll back the update. The finally block restores
			// autocommit before the connection returns to the pool, so the next borrower gets
			// JDBC's default mode.
			userConn.conn.setAutoCommit(false);

			queryStr = "UPDATE NDMessage SET History = " + history
					+ ",ReadStatus = 0 " + "WHERE MessageId = " + messageId;
			stmt = userConn.conn.createStatement();
			stmt.executeUpdate(queryStr);

			userConn.conn.commit();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			try {
				userConn.conn.rollback();
				System.gc();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Writes onlineStatus into OnlineMessage for the row matching userInfo's userIndex and
	 * cabinetId. The status text is bound as a parameter, while the two keys sit quoted in the
	 * SQL.
	 */
	public static void setOnlineStatus(EWUser userInfo, String onlineStatus)
			throws EWException {
		EWNewConnection userConn = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : setOnlineStatus()");

			userConn.conn.setAutoCommit(false);

			queryStr = "UPDATE NDUser SET OnlineMessage = ? "
					+ "WHERE UserIndex = '" + userInfo.userIndex + "' "
					+ "AND CabinetId = '" + userInfo.cabinetId + "'";
			PreparedStatement pstmt = userConn.conn.prepareStatement(queryStr);
			stmt = pstmt;
			pstmt.setString(1, onlineStatus);
			pstmt.executeUpdate();

			userConn.conn.commit();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			try {
				userConn.conn.rollback();
				System.gc();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Same pattern as setOnlineStatus, but for the OfflineMessage column. It commits on success
	 * and rolls back on SQLException.
	 */
	public static void setOfflineStatus(EWUser userInfo, String offlineStatus)
			throws EWException {
		EWNewConnection userConn = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : setOfflineStatus()");

			userConn.conn.setAutoCommit(false);

			queryStr = "UPDATE NDUser SET OfflineMessage = ? "
					+ "WHERE UserIndex = '" + userInfo.userIndex + "' "
					+ "AND CabinetId = '" + userInfo.cabinetId + "'";

			PreparedStatement pstmt = userConn.conn.prepareStatement(queryStr);
			stmt = pstmt;
			pstmt.setString(1, offlineStatus);
			pstmt.executeUpdate();

			userConn.conn.commit();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			try {
				userConn.conn.rollback();
				System.gc();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Stores the user's message list after turning each comma into the stored separator. The
	 * update runs in the same commit, rollback and restore pattern as the other setters.
	 */
	public static void setMessageList(EWUser userInfo, String setMessageList)
			throws EWException {
		EWNewConnection userConn = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : setMessageList()");

			userConn.conn.setAutoCommit(false);

			// replace , (comma) with (char) 252 as the list separator
			char c = (char) 252;
			// A null list is passed through and bound as null. Otherwise a,b is stored as a,
			// (char) 252, b, with every comma replaced.
			if (setMessageList != null) {
				setMessageList = setMessageList.replace(',', c);
			}
			queryStr = "UPDATE NDUser SET MessageList = ? "
					+ "WHERE UserIndex = '" + userInfo.userIndex + "' "
					+ "AND CabinetId = '" + userInfo.cabinetId + "'";
			PreparedStatement pstmt = userConn.conn.prepareStatement(queryStr);
			stmt = pstmt;
			pstmt.setString(1, setMessageList);
			pstmt.executeUpdate();

			userConn.conn.commit();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			try {
				userConn.conn.rollback();
				System.gc();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Static counterpart of delete that takes the id as an argument, with the same DatabaseType
	 * dispatch as create.
	 */
	public static void deleteMesg(EWUser userInfo, int mesgId)
			throws EWException {
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if (strDataBaseType != null) {
			if (strDataBaseType.equalsIgnoreCase("POSTGRES")) {
				deleteMesgPostGres(userInfo, mesgId);
			} else {
				deleteMesgGeneral(userInfo, mesgId);
			}
		} else {
			deleteMesgGeneral(userInfo, mesgId);
		}
	}

	/**
	 * Same select-function handling and separator parsing as deletePostGres, applied to mesgId
	 * instead of the field.
	 */
	public static void deleteMesgPostGres(EWUser userInfo, int mesgId)
			throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		int status = 0;
		String strResults = "";
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : deleteMesgPostGres()");

			pstmt = userConn.conn
					.prepareStatement("select NDDeleteMessage(?)");

			pstmt.setInt(1, mesgId);

			pstmt.execute();

			ResultSet rs = pstmt.getResultSet();
			if (rs != null) {
				if (rs.next()) {
					strResults = rs.getString(1);
				}
			}

			int pos = strResults.indexOf((char) 255);
			status = Integer.parseInt(strResults.substring(0, pos));
			if (status != 0) {
				throw new EWException(EWSessionBean.getMessage(status));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Procedure form: mesgId goes in, and the status comes back in parameter 2, which is read
	 * after execute.
	 */
	public static void deleteMesgGeneral(EWUser userInfo, int mesgId)
			throws EWException {
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : deleteMesgGeneral()");

			cstmt = userConn.conn
					.prepareCall("{call NDDeleteMessage(?,?)}");
			cstmt.setInt(1, mesgId);
			cstmt.registerOutParameter(2, Types.INTEGER);
			cstmt.execute();
			int x = cstmt.getInt(2);
			if (x != 0) {
				throw new EWException(EWSessionBean.getMessage(x));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Sets ReadStatus to 0 for mesgId in a manual transaction. Returns the number of rows changed,
	 * which is 0 when no row has that id.
	 */
	public static int updateReadStatus(EWUser userInfo, int mesgId)
			throws EWException {
		EWNewConnection userConn = null;
		String queryStr = null;
		Statement stmt = null;
		int status = 0;

		String queryString = "";

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : updateReadStatus()");

			userConn.conn.setAutoCommit(false);

			queryString = "Update NDMessage set ReadStatus = 0 where MessageId = "
					+ mesgId;

			stmt = userConn.conn.createStatement();

			status = stmt.executeUpdate(queryString);

			userConn.conn.commit();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			try {
				userConn.conn.rollback();
				System.gc();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return status;
	}

	/**
	 * Same visibility and ReadStatus 1 filter as getNewMsgCount, further limited to rows whose
	 * History is 1.
	 */
	public static int getNewHistCount(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs;
		String queryStr = null;
		Statement stmt = null;
		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWMessage : getNewHistCount(EWUser userInfo)");

			queryStr = "select count(*) from NDMessage where NDMessage.CabinetId = "
					+ userInfo.cabinetId
					+ " AND "
					+ "(UPPER(NDMessage.AccessFlag) = '"
					+ "S".toUpperCase()
					+ "' OR (NDMessage.UserIndex = "
					+ userInfo.userIndex
					+ " AND UPPER(NDMessage.AccessFlag) = '"
					+ "P".toUpperCase()
					+ "'))"
					+ "AND NDMessage.ReadStatus = 1"
					+ " AND NDMessage.History = 1";

			stmt = userConn.conn.createStatement();
			rs = stmt.executeQuery(queryStr);
			if (rs.next()) {
				return rs.getInt(1);
			} else
				return 0;

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}
}

/*
 * Runs the mail viewer's database reads and writes over one JDBC connection that each instance
 * takes from the connection manager when it is created. The methods read and update message
 * headers in MailMessages, user sort settings in Master, message uids in MessageUidList and POP
 * server rows in Mail. Nearly every method first checks for a missing connection. Most methods
 * report success as "1" and failure as a text message instead of throwing. calTotalMes must run
 * before getMessageHeadersInBatches, because the batch size is capped by the count it stores.
 * getMessageHeader reads document ids that callers place in vDocs.
 */
package com.garlevel.MailViewer.login;

import com.garlevel.MailViewer.util.MessageHeaders;
import com.garlevel.MailViewer.util.UtilityFunctions;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWNewConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

public class ValidateLogin {
    /**
     * The connection is obtained during field initialisation, so every instance opens its own
     * connection and all methods share it.
     */
    private Connection dbConnect = ((EWNewConnection) EWMapCabinet.ConnManager.createConn()).conn;
    /**
     * Elements must be Long document ids, because getMessageHeader casts each element it reads to
     * Long.
     */
    public Vector vDocs = new Vector();
    /**
     * Stays 0 until calTotalMes runs; with 0, getMessageHeadersInBatches sizes its result to an
     * empty array.
     */
    private int no_of_messages = 0;
    private String User = null;

    public int getNoOfMessages() {
        return no_of_messages;
    }

    public Vector getAllDocIds() {
        return vDocs;
    }

    public Connection getDBConnection() {
        return dbConnect;
    }

    public boolean connectedToDB() {
        if (dbConnect == null)
            return false;
        return true;
    }

    /**
     * Stores the trimmed user name in User and the user's message count in no_of_messages, then
     * returns "1"; on a query error it returns "Database query failed::" plus the message.
     */
    public String calTotalMes(String username) {
        if (dbConnect == null)
            return "Not connected";

        String id = "";
        User = username;
        User = User.trim();
        String sql = new String();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            sql = "Select COUNT(*) as Total from MailMessages where UserName =?";
            stmt = dbConnect.prepareStatement(sql);
            stmt.setString(1, User);
            rs = stmt.executeQuery();
            // COUNT(*) always produces exactly one row, so next() is not checked.
            rs.next();
            no_of_messages = rs.getInt(1);
            rs.close();
            stmt.close();
            return "1";
        } catch (SQLException ex) {
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex1) {
            }
            return "Database query failed::" + ex.getMessage();
        } catch (NumberFormatException ex) {
            return "DB:numberformat exception";
        }
    }

    /**
     * iPos is a zero-based index into vDocs. A matching row yields status "1" with the formatted
     * date. A missing row yields status "DB:No such record exists" and zero or empty fields.
     */
    public MessageHeaders getMessageHeader(int iPos) {
        if (dbConnect == null)
            return new MessageHeaders("Not connected", 0, "", "", "", 0, false, false, "");

        String sqlHeader = "";
        boolean found = false;
        MessageHeaders msg = null;
        ResultSet Header = null;
        Statement query = null;
        try {
            Long doc_element = (Long) vDocs.elementAt(iPos);
            long docid = doc_element.longValue();
            query = dbConnect.createStatement();
            sqlHeader = "Select * from MailMessages where Docid =" + docid;
            Header = query.executeQuery(sqlHeader);
            if (Header.next()) {
                String sSender = Header.getString("MsgFrom");
                String sSubject = Header.getString("Subject");
                String sDate = Header.getString("Date_rcvd");
                sDate = getDateString(sDate);
                boolean bRead = Header.getBoolean("Read");
                boolean bAttachments = Header.getBoolean("Attachments");
                long lSize = Header.getLong("Size");
                String sStatus = "1";
                msg = new MessageHeaders(sStatus, (long) docid, sSender, sSubject, sDate, lSize, bRead, bAttachments, "");
                found = true;
            }
            if (!found)
                msg = new MessageHeaders("DB:No such record exists", 0, "", "", "", 0, false, false, "");
            Header.close();
            query.close();
            return msg;
        } catch (SQLException e) {
            try {
                if (Header != null)
                    Header.close();
                if (query != null)
                    query.close();
            } catch (SQLException ex1) {
            }
            msg = new MessageHeaders("Database query failed", 0, "", "", "", 0, false, false, "");
            return msg;
        }
    }

    /**
     * start_rec is 1-based. The array length comes from no_of_messages, not from the query, so
     * calTotalMes must have been called for the same user first.
     */
    public MessageHeaders[] getMessageHeadersInBatches(String sUserName, int start_rec, int iBatchSize, String sSortOn, String sSortOrder) {
        if (dbConnect == null) {
            MessageHeaders[] returnMsg = new MessageHeaders[1];
            returnMsg[0] = new MessageHeaders("Not connected", 0, "", "", "", 0, false, false, "");
            return returnMsg;
        }
        String sqlHeader = "";
        boolean found = false;
        MessageHeaders[] msg = null;
        ResultSet Header = null;
        PreparedStatement query = null;
        int recNo = 0;
        int entryNo = 0;
        int iNoOfRecs = 0;
        // the last batch may hold fewer than iBatchSize records
        if ((start_rec + iBatchSize - 1) > no_of_messages)
            iNoOfRecs = Math.max(0, no_of_messages - start_rec + 1);
        else
            iNoOfRecs = iBatchSize;

        msg = new MessageHeaders[iNoOfRecs];
        try {
            sqlHeader = "Select * from MailMessages where UserName =?" + orderByClause(sSortOn, sSortOrder);
            query = dbConnect.prepareStatement(sqlHeader);
            query.setString(1, sUserName);
            Header = query.executeQuery();
            while (Header.next()) {
                // recNo counts rows from 1, so rows before start_rec are read and discarded, and
                // filling starts exactly at row start_rec.
                if (++recNo < start_rec)
                    continue;
                long docid = Header.getLong("Docid");
                String sSender = Header.getString("MsgFrom");
                String sSubject = Header.getString("Subject");
                String sDate = Header.getString("Date_rcvd");
                sDate = getDateString(sDate);
                boolean bRead = Header.getBoolean("Read");
                boolean bAttachments = Header.getBoolean("Attachments");
                long lSize = Header.getLong("Size");
                String sStatus = "1";
                msg[entryNo] = new MessageHeaders(sStatus, docid, sSender, sSubject, sDate, lSize, bRead, bAttachments, "");
                // Stops once the array is full; if the table holds fewer rows than no_of_messages
                // predicted, the trailing array slots stay null.
                if (++entryNo == iNoOfRecs)
                    break;
            }
            Header.close();
            query.close();
            return msg;
        } catch (SQLException e) {
            try {
                if (Header != null)
                    Header.close();
                if (query != null)
                    query.close();
            } catch (SQLException ex1) {
            }
            // On failure the caller gets a one-element array whose status field carries the error,
            // the same shape as the not-connected case.
            msg = null;
            msg = new MessageHeaders[1];
            msg[0] = new MessageHeaders("Database query failed", 0, "", "", "", 0, false, false, "");
            return msg;
        }
    }

    // Builds the ORDER BY clause from a single column name and an optional ASC/DESC direction
    private static String orderByClause(String sSortOn, String sSortOrder) throws SQLException {
        String column = (sSortOn == null) ? "" : sSortOn.trim();
        String order = (sSortOrder == null) ? "" : sSortOrder.trim();
        // The column must consist only of letters, digits and underscores, and the direction must
        // be empty, ASC or DESC in any case. Anything else throws SQLException, which each
        // caller's catch turns into its failure result. For example, "Date_rcvd" and "desc" give "
        // Order By Date_rcvd desc".
        if (!column.matches("[A-Za-z0-9_]+")
            || !(order.length() == 0 || order.equalsIgnoreCase("ASC") || order.equalsIgnoreCase("DESC")))
            throw new SQLException("Invalid sort option");
        return " Order By " + column + " " + order;
    }

    // Turns "yyyy-mm-dd hh:mm..." into "dd Mon yyyy hh:mm"
    private String getDateString(String sDate) {
        // Spaces and hyphens both act as delimiters, so the tokens come out as year, month, day
        // and time in that order. A value with fewer than four tokens makes nextToken throw.
        StringTokenizer st = new StringTokenizer(sDate, " -");
        String sYear = st.nextToken();
        String sMonth = st.nextToken();
        String sDay = st.nextToken();
        String sTime = st.nextToken();
        // Keeping only the first five characters of the time drops the seconds and anything after
        // them, leaving hh:mm.
        if (sTime.length() > 5)
            sTime = sTime.substring(0, 5);

        String returnStr = sDay + " " + getMonth(Integer.parseInt(sMonth)) + " " + sYear + " " + sTime;
        return returnStr;
    }

    /**
     * Months outside 1 to 12 fall back to "Jan" rather than failing.
     */
    private String getMonth(int iMonth) {
        switch (iMonth) {
        case 1:
            return "Jan";
        case 2:
            return "Feb";
        case 3:
            return "Mar";
        case 4:
            return "Apr";
        case 5:
            return "May";
        case 6:
            return "Jun";
        case 7:
            return "Jul";
        case 8:
            return "Aug";
        case 9:
            return "Sep";
        case 10:
            return "Oct";
        case 11:
            return "Nov";
        case 12:
            return "Dec";
        default:
            return "Jan";
        }
    }

    // DocId of the msgNo-th message (1-based) in the given order, -1 if there is none
    public long getDocIdForMessage(int msgNo, String sUserName, String orderBy, String sortOrder) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sQuery = "";

        // A missing connection returns -4002, which callers can tell apart from the -1 returned
        // for "no such position" or a failed query.
        if (dbConnect == null)
            return -4002;
        try {
            sQuery = "Select docId from MailMessages where UserName=?" + orderByClause(orderBy, sortOrder);
            stmt = dbConnect.prepareStatement(sQuery);
            stmt.setString(1, sUserName);
            rs = stmt.executeQuery();
            int next = 0;
            long lDocId = -1;
            // Every row is read even after the match, because the loop has no early exit. A msgNo
            // of zero or less, or one above the row count, leaves lDocId at -1.
            while (rs.next()) {
                if (++next == msgNo)
                    lDocId = rs.getLong("docId");
            }
            rs.close();
            stmt.close();
            return lDocId;
        } catch (SQLException ex1) {
            return -1;
        }
    }

    /**
     * The settings go into the caller's buffer as "emailId#SortOn#SortOrder", and the return value
     * is only a status. If the user has no Master row, reading the columns after a false next()
     * ends in the failure message.
     */
    public String getUserSettings(String sUserName, StringBuffer sUserSettings) {
        PreparedStatement stmt = null;
        String sQuery = "";
        ResultSet rs = null;

        if (dbConnect == null)
            return "Not connected";

        try {
            sQuery = "Select emailId,SortOn,SortOrder from Master where UserName=?";
            stmt = dbConnect.prepareStatement(sQuery);
            stmt.setString(1, sUserName.trim());
            rs = stmt.executeQuery();
            rs.next();
            sUserSettings.append(rs.getString("emailId"));
            sUserSettings.append("#");
            sUserSettings.append(rs.getString("SortOn"));
            sUserSettings.append("#");
            sUserSettings.append(rs.getString("SortOrder"));
            rs.close();
            stmt.close();
            return "1";
        } catch (SQLException ex1) {
            return "Database query failed:" + ex1.getMessage();
        }
    }

    /**
     * The values are stored without checking; they are validated by orderByClause only when a
     * later query uses them as sort options.
     */
    public String setSortOptionForUser(String sUserName, String sSortOn, String sSortOrder) {
        PreparedStatement stmt = null;
        String sQuery = "";

        if (dbConnect == null)
            return "Not connected";
        try {
            sQuery = "Update Master set SortOn=?,SortOrder=? Where UserName=?";
            stmt = dbConnect.prepareStatement(sQuery);
            stmt.setString(1, sSortOn.trim());
            stmt.setString(2, sSortOrder.trim());
            stmt.setString(3, sUserName.trim());
            stmt.executeUpdate();
            stmt.close();
            return "1";
        } catch (SQLException ex1) {
            return "Database query failed:" + ex1.getMessage();
        }
    }

    public String deleteRec(String sUserName, long lDocId) {
        PreparedStatement stmt = null;
        String sQuery = "";

        if (dbConnect == null)
            return "Not connected";

        try {
            // The user name is bound as a parameter and the numeric doc id is appended directly.
            // The update count is ignored, so "1" is returned even when no row matched.
            sQuery = "Delete from MailMessages where username=? and docid=" + lDocId;
            stmt = dbConnect.prepareStatement(sQuery);
            stmt.setString(1, sUserName);
            stmt.executeUpdate();
            stmt.close();
            return "1";
        } catch (SQLException ex) {
            return "Database query failed:" + ex.getMessage();
        }
    }

    public String updateDatabase(String sUserName, int iDocId, MessageHeaders msgHeaders) {
        Statement stmt = null;
        String sQuery = "";

        if (dbConnect == null)
            return "Not connected";

        String sFrom = msgHeaders.getFromFieldValue();
        String sSubject = msgHeaders.getSubjectFieldValue();
        String sDate = msgHeaders.getDateFieldValue();
        long lSize = msgHeaders.getSizeFieldValue();
        boolean bAttachments = msgHeaders.getAttachmentFieldValue();
        // Empty user, sender, subject or date are rejected before any SQL runs.
        if (sUserName.equals("") || sFrom.equals("") || sSubject.equals("") || sDate.equals(""))
            return "DB:null parameter encountered";
        // Single quotes are doubled so the values stay inside the quoted SQL literals built below;
        // for example it's becomes it''s.
        sFrom = UtilityFunctions.replaceString(sFrom, "'", "''");
        sSubject = UtilityFunctions.replaceString(sSubject, "'", "''");
        sUserName = UtilityFunctions.replaceString(sUserName, "'", "''");
        sDate = UtilityFunctions.replaceString(sDate, "'", "''");
        try {
            stmt = dbConnect.createStatement();
            // New rows always start unread (Read false); the size and attachment flag come from
            // the supplied headers.
            sQuery =
                "INSERT INTO MailMessages (UserName,DocId,Date_Rcvd,Subject,MsgFrom,Read,Attachments,Size) values ('" + sUserName + "'," + iDocId + ",'" + sDate
                    + "','" + sSubject + "','" + sFrom + "'," + "false," + bAttachments + "," + lSize + ")";
            stmt.executeUpdate(sQuery);
            stmt.close();
            return "1";
        } catch (SQLException ex) {
            return "Database query failed:" + ex.getMessage();
        }
    }

    /**
     * Records which server message uid belongs to a stored document, one MessageUidList row per
     * call; the uid has its quotes doubled the same way as in updateDatabase.
     */
    public String updateDbForMsgList(long lServerNo, int iMainDocId, String uid) {
        Statement stmt = null;
        String sQuery = "";

        if (dbConnect == null)
            return "Not connected";

        uid = UtilityFunctions.replaceString(uid, "'", "''");
        try {
            stmt = dbConnect.createStatement();
            sQuery = "INSERT INTO MessageUidList (ServerNo,DocId,MsgUid) values (" + lServerNo + "," + iMainDocId + ",'" + uid + "')";
            stmt.executeUpdate(sQuery);
            stmt.close();
            return "1";
        } catch (SQLException ex) {
            return "Database query failed:" + ex.getMessage();
        }
    }

    /**
     * Removes the MessageUidList rows for the given document id; the result is "1" whether or not
     * any row existed.
     */
    public String deleteMsgIdFromDb(long lDocId) {
        Statement stmt = null;
        String sQuery = "";

        if (dbConnect == null)
            return "Not connected";

        try {
            stmt = dbConnect.createStatement();
            sQuery = "Delete * From MessageUidList Where DocId=" + lDocId;
            stmt.executeUpdate(sQuery);
            stmt.close();
            return "1";
        } catch (SQLException ex) {
            return "Database query failed:" + ex.getMessage();
        }
    }

    /**
     * Marks the message as read by document id alone, without checking which user owns it.
     */
    public String markAsRead(long lDocId) {
        Statement stmt = null;
        String sQuery = "";

        if (dbConnect == null)
            return "Not connected";

        try {
            stmt = dbConnect.createStatement();
            sQuery = "Update MailMessages set Read=1 where DocId=" + lDocId;
            stmt.executeUpdate(sQuery);
            stmt.close();
            return "1";
        } catch (SQLException ex) {
            return "Database query failed:" + ex.getMessage();
        }
    }

    /**
     * Returns the number of Mail rows for the user. Both a missing connection and any exception
     * return -1, so callers cannot tell the two apart from the value.
     */
    public short getNoOfServersForUser(String sUserName) {
        PreparedStatement stmt = null;
        String sQuery = "";
        ResultSet rs = null;

        if (dbConnect == null)
            return -1;
        short totalSrv = 0;
        try {
            sQuery = "SELECT COUNT(*) FROM Mail WHERE UserName =?";
            stmt = dbConnect.prepareStatement(sQuery);
            stmt.setString(1, sUserName);
            rs = stmt.executeQuery();
            rs.next();
            totalSrv = rs.getShort(1);
            rs.close();
            stmt.close();
            return totalSrv;
        } catch (Exception ex) {
            if (ex instanceof SQLException)
                return -1;
            else
                return -1;
        }
    }

    /**
     * Appends one entry per Mail row to the caller's vector and returns "1". Entries already in
     * the vector are kept. SQL failures return "Database query failed:" plus the message, and
     * other exceptions return "0:" plus the message.
     */
    public String getPOPServerInfoForUser(String sUserName, Vector servInfo) {
        PreparedStatement stmt = null;
        String sQuery = "";
        ResultSet rs = null;

        if (dbConnect == null)
            return "Not connected";
        if (servInfo == null)
            return "DB:null parameter encountered";

        try {
            sQuery = "SELECT * FROM Mail WHERE UserName =?";
            stmt = dbConnect.prepareStatement(sQuery);
            stmt.setString(1, sUserName);
            rs = stmt.executeQuery();
            sQuery = "";
            // each entry: ServerNo##ServerIp##MailId##DeleteMsgs##NewMsgOnly
            while (rs.next()) {
                sQuery =
                    rs.getString("ServerNo") + "##" + rs.getString("ServerIp") + "##" + rs.getString("MailId") + "##" + rs.getString("DeleteMsgs") + "##"
                        + rs.getString("NewMsgOnly");
                servInfo.addElement(sQuery);
            }
            rs.close();
            stmt.close();
            return "1";
        } catch (Exception ex) {
            if (ex instanceof SQLException)
                return "Database query failed:" + ex.getMessage();
            else
                return "0:" + ex.getMessage();
        }
    }
}

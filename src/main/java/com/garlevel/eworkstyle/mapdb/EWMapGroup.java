/*
 * Holds one NDGroup row as public fields and moves group data between those fields and the
 * database. Each static method takes a pooled connection from EWMapCabinet.ConnManager and runs
 * one query or update. In its finally block it closes the statement and returns the connection.
 * SQLExceptions are printed and rethrown as EWException carrying only the message. The readers map
 * NDGroup columns by position into a new instance. changeGroupProperty instead sends the
 * instance's own fields to the NDChangeGroupProperty procedure and copies any returned row back
 * into them. setUsedSpace, setExtraInfo and getExtraInfo each work on a single column addressed by
 * cabinet id and group index.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class EWMapGroup {

    /**
     * The fields are public and mutable; changeGroupProperty overwrites them in place from the
     * stored procedure's result rows.
     */
    public int m_nGroupIndex;
    public String m_strGroupName;
    public short m_nCabinetId;
    public int m_nHomeFolderId;
    public int m_nMainGroupId;
    public int m_nStartFolderId;
    public int m_nAIFolderId;
    public int m_nGuestUserId;
    public int m_nMaxSpace;
    public int m_nUsedSpace;
    public int m_nNoOfDocs;
    /**
     * The two argument-taking constructors keep this trimmed and never null, and the no-arg
     * constructor sets it to "N".
     */
    public String m_strFTSFlag;
    /**
     * Only the fifteen-argument constructor assigns this and the two fields below; instances from
     * the other constructors hold null here.
     */
    public String m_strProvisioning;
    public String m_extraInfo;
    public String m_resellerPath;
    /**
     * getMainGroupFromName uses this constructor. Each string argument is trimmed and null becomes
     * "", so a row with NULL columns still yields non-null strings; numbers are stored as given.
     * In the argument list nAIFolderId comes after strFTSFlag, not beside the other folder ids.
     */
    EWMapGroup(int groupIndex, String groupName, short cabinetId, int homeFolderId, int mainGroupId, int startFolderId, int guestUserId, int maxSpace, int usedSpace, int noOfDocs, String strFTSFlag, int nAIFolderId, String extraInfo, String cabinetProvisioning,String resellerPath) {

        m_nGroupIndex = groupIndex;
        m_strGroupName = groupName == null ? "" : groupName.trim();
        m_nCabinetId = cabinetId;
        m_nHomeFolderId = homeFolderId;
        m_nMainGroupId = mainGroupId;
        m_nStartFolderId = startFolderId;
        m_nAIFolderId = nAIFolderId;
        m_nGuestUserId = guestUserId;
        m_nMaxSpace = maxSpace;
        m_nUsedSpace = usedSpace;
        m_nNoOfDocs = noOfDocs;
        m_strFTSFlag = strFTSFlag == null ? "" : strFTSFlag.trim();
        m_extraInfo = extraInfo == null ? "" : extraInfo.trim();
        m_strProvisioning = cabinetProvisioning == null ? "" : cabinetProvisioning.trim();
        m_resellerPath = resellerPath == null ? "" : resellerPath.trim();
    }

    /**
     * getGroupProperty uses this constructor. It applies the same null-to-empty trimming to the
     * name and FTS flag but leaves m_extraInfo, m_strProvisioning and m_resellerPath null.
     */
    EWMapGroup(int groupIndex, String groupName, short cabinetId, int homeFolderId, int mainGroupId, int startFolderId, int guestUserId, int maxSpace, int usedSpace, int noOfDocs, String strFTSFlag, int nAIFolderId) {

        m_nGroupIndex = groupIndex;
        m_strGroupName = groupName == null ? "" : groupName.trim();
        m_nCabinetId = cabinetId;
        m_nHomeFolderId = homeFolderId;
        m_nMainGroupId = mainGroupId;
        m_nStartFolderId = startFolderId;
        m_nAIFolderId = nAIFolderId;
        m_nGuestUserId = guestUserId;
        m_nMaxSpace = maxSpace;
        m_nUsedSpace = usedSpace;
        m_nNoOfDocs = noOfDocs;
        m_strFTSFlag = strFTSFlag == null ? "" : strFTSFlag.trim();
    }

    /**
     * Blank group: every number 0, name "", FTS flag "N"; extra info, provisioning and reseller
     * path stay null.
     */
    public EWMapGroup() {
        m_nGroupIndex = 0;
        m_strGroupName = "";
        m_nCabinetId = 0;
        m_nHomeFolderId = 0;
        m_nMainGroupId = 0;
        m_nStartFolderId = 0;
        m_nAIFolderId = 0;
        m_nGuestUserId = 0;
        m_nMaxSpace = 0;
        m_nUsedSpace = 0;
        m_nNoOfDocs = 0;
        m_strFTSFlag = "N";
    }

    /**
     * Matches the name case-insensitively, because both the column and the trimmed argument are
     * upper-cased, so " sales " matches "Sales". Returns null when no row matches. When several
     * rows match, each replaces the previous instance and the last one read is returned. A null
     * name throws NullPointerException at trim, but the finally block still frees the connection.
     */
    public static EWMapGroup getMainGroupFromName(String strGroupName)
            throws EWException {
        EWNewConnection userConn = null;
        EWMapGroup mapGroup = null;
        String queryStr = null;
        PreparedStatement stmt = null;
        try {
            // The string only labels the caller for the pool; every path must hand the connection
            // back through freeNConnection, which the finally block does.
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapGroup : getMainGroupFromName()");

            int tempGroupIndex;
            String tempGroupName;
            int tempHomeFolderId;
            int tempMainGroupId;
            short tempCabinetId;
            int tempStartFolderId;
            int tempGuestUserId;
            int tempMaxSpace;
            int tempUsedSpace;
            int tempNoOfDocs;
            String tempFTSFlag;
            String tempExtraInfo;
            int tempAIFolderId;
            String tempCabinetProvisioning;
            String tempResellerPath;

            // SELECT * ties the positional reads below to NDGroup's column order; adding or
            // reordering columns shifts every index.
            queryStr = "SELECT * FROM NDGroup WHERE UPPER(GroupName) = ?";

            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setString(1, strGroupName.trim().toUpperCase());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                tempGroupIndex = rs.getInt(1);
                tempGroupName = rs.getString(2);
                tempHomeFolderId = rs.getInt(3);
                tempMainGroupId = rs.getInt(4);
                tempCabinetId = rs.getShort(5);
                tempStartFolderId = rs.getInt(6);
                tempGuestUserId = rs.getInt(7);
                tempMaxSpace = rs.getInt(8);
                tempUsedSpace = rs.getInt(9);
                tempNoOfDocs = rs.getInt(10);
                tempFTSFlag = rs.getString(11);
                // Column 12 is not read here, and the instance's extra info is left empty;
                // getExtraInfo reads the ExtraInfo column on its own.
                tempExtraInfo = "";
                tempAIFolderId = rs.getInt(13);
                tempCabinetProvisioning = rs.getString(14);
                tempResellerPath = rs.getString(15);
                
                mapGroup = new EWMapGroup(tempGroupIndex, tempGroupName,
                        tempCabinetId, tempHomeFolderId, tempMainGroupId,
                        tempStartFolderId, tempGuestUserId, tempMaxSpace,
                        tempUsedSpace, tempNoOfDocs, tempFTSFlag, tempAIFolderId, tempExtraInfo, tempCabinetProvisioning,tempResellerPath);
            }

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.gc();
            throw new EWException(sqle.getMessage());
        } finally {
            // Closing the statement also closes its ResultSet, which is never closed directly.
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
        return mapGroup;
    }

    /**
     * Binds this instance's cabinet id, main group id, name, max space and FTS flag, plus the two
     * deltas, into NDChangeGroupProperty. The space delta is bound at position 5 and the document
     * delta at 6, the reverse of their order in the parameter list.
     */
    public void changeGroupProperty(int nCabinetId, int addToDocCount, int addToUsedSpace)
            throws EWException {
        EWNewConnection userConn = null;
        CallableStatement cstmt = null;
        try {
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapGroup : changeGroupProperty()");
            cstmt = userConn.conn.prepareCall("{CALL NDChangeGroupProperty(?,?,?,?,?,?,?,?)}");
            cstmt.setShort(1, m_nCabinetId);
            cstmt.setInt(2, m_nMainGroupId);
            EWUtility.setJdbc20String(cstmt, 3, m_strGroupName);
            cstmt.setInt(4, m_nMaxSpace);
            cstmt.setInt(5, addToUsedSpace);
            cstmt.setInt(6, addToDocCount);
            EWUtility.setJdbc20String(cstmt, 7, m_strFTSFlag);
            cstmt.registerOutParameter(8, java.sql.Types.INTEGER);

            ResultSet rs;
            int groupIndex;
            String groupName;
            int homeFolderId;
            int mainGroupId;
            short cabinetId;
            int startFolderId;
            int guestUserId;
            int maxSpace;
            int usedSpace;
            int noOfDocs;
            String strFTSFlag;
            int nAIFolderId;

            // A null result from getResultSet after execute leaves every field at its previous
            // value.
            cstmt.execute();
            rs = cstmt.getResultSet();
            if (rs != null) {
                // Each returned row overwrites the twelve fields assigned below, so after several
                // rows the instance reflects the last one; extra info, provisioning and reseller
                // path are not refreshed.
                while (rs.next()) {
                    groupIndex = rs.getInt(1);
                    groupName = rs.getString(2);
                    groupName = groupName == null ? "" : groupName.trim();
                    homeFolderId = rs.getInt(3);
                    mainGroupId = rs.getInt(4);
                    cabinetId = rs.getShort(5);
                    startFolderId = rs.getInt(6);
                    guestUserId = rs.getInt(7);
                    maxSpace = rs.getInt(8);
                    usedSpace = rs.getInt(9);
                    noOfDocs = rs.getInt(10);
                    nAIFolderId = rs.getInt(13);
                    strFTSFlag = rs.getString(11);
                    strFTSFlag = strFTSFlag == null ? "" : strFTSFlag.trim();

                    m_nGroupIndex = groupIndex;
                    m_strGroupName = groupName;
                    m_nHomeFolderId = homeFolderId;
                    m_nMainGroupId = mainGroupId;
                    m_nCabinetId = cabinetId;
                    m_nStartFolderId = startFolderId;
                    m_nGuestUserId = guestUserId;
                    m_nMaxSpace = maxSpace;
                    m_nUsedSpace = usedSpace;
                    m_nNoOfDocs = noOfDocs;
                    m_nAIFolderId = nAIFolderId;
                    m_strFTSFlag = strFTSFlag;
                }

                rs.close();
                rs = null;
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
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
     * Returns null if no row has this cabinet id and group index. The result comes from the
     * twelve-argument constructor, so extra info, provisioning and reseller path are null on it.
     * Both keys are ints concatenated into the SQL text.
     */
    public static EWMapGroup getGroupProperty(int nCabinetId, int nGroupIndex)
            throws EWException {
        EWNewConnection userConn = null;
        EWMapGroup mapGroup = null;
        String queryStr = null;
        Statement stmt = null;
        try {
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapGroup : getGroupProperty()");

            int tempGroupIndex;
            String tempGroupName;
            int tempHomeFolderId;
            int tempMainGroupId;
            short tempCabinetId;
            int tempStartFolderId;
            int tempGuestUserId;
            int tempMaxSpace;
            int tempUsedSpace;
            int tempNoOfDocs;
            String tempFTSFlag;
            int tempAIFolderId;

            queryStr = "SELECT * FROM NDGroup WHERE "
                    + "CabinetId = " + nCabinetId + "" + " AND GroupIndex = "
                    + nGroupIndex;

            stmt = userConn.conn.createStatement();
            ResultSet rs = stmt.executeQuery(queryStr);
            while (rs.next()) {
                tempGroupIndex = rs.getInt(1);
                tempGroupName = rs.getString(2);
                tempHomeFolderId = rs.getInt(3);
                tempMainGroupId = rs.getInt(4);
                tempCabinetId = rs.getShort(5);
                tempStartFolderId = rs.getInt(6);
                tempGuestUserId = rs.getInt(7);
                tempMaxSpace = rs.getInt(8);
                tempUsedSpace = rs.getInt(9);
                tempNoOfDocs = rs.getInt(10);
                tempFTSFlag = rs.getString(11);
                tempAIFolderId = rs.getInt(13);

                mapGroup = new EWMapGroup(tempGroupIndex, tempGroupName,
                        tempCabinetId, tempHomeFolderId, tempMainGroupId,
                        tempStartFolderId, tempGuestUserId, tempMaxSpace,
                        tempUsedSpace, tempNoOfDocs, tempFTSFlag, tempAIFolderId);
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
        return mapGroup;
    }

    /**
     * Adjusts UsedSpace. Read for example 100 with usedSpace 30: val 0 stores 130, any other val
     * stores 70. If no row matches, the UPDATE touches nothing.
     */
    public static void setUsedSpace(int nCabinetId, int nGroupIndex, int usedSpace, int val)
            throws EWException {
        EWNewConnection userConn = null;
        String queryStr = null;
        int tempSpace = 0;

        Statement stmt = null;
        try {
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapGroup : setUsedSpace()");
            stmt = userConn.conn.createStatement();

            queryStr = "SELECT UsedSpace FROM NDGroup WHERE CabinetId = " + nCabinetId
                    + " AND GroupIndex = " + nGroupIndex;
            ResultSet rs = stmt.executeQuery(queryStr);
            // A missing row leaves tempSpace at 0; with several rows the last row's value is used.
            while (rs.next()) {
                tempSpace = rs.getInt(1);
            }
            // val 0 adds to the stored space, any other value subtracts
            if (val == 0) {
                usedSpace = tempSpace + usedSpace;
            } else {
                usedSpace = tempSpace - usedSpace;
            }

            // Applies the change as a delta on the stored value, so a concurrent writer between
            // the SELECT and this UPDATE keeps its change.
            queryStr = "UPDATE NDGroup " + "SET UsedSpace = UsedSpace + (" + (usedSpace - tempSpace) + ")"
                    + "  WHERE CabinetId = " + nCabinetId
                    + " AND GroupIndex = " + nGroupIndex;
            stmt.executeUpdate(queryStr);

        } catch (SQLException sqle) {
            try {
                sqle.printStackTrace();
                // rollback undoes this connection's uncommitted work only when auto-commit is off.
                // A failure here is printed and swallowed, so the caller still receives the
                // original SQL message.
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
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
    }

    /**
     * The text is bound as a parameter, so it needs no quoting, while the two keys go into the SQL
     * text. If no row matches, nothing is updated and no error is raised.
     */
    public static void setExtraInfo(int nCabinetId, int nGroupIndex, String extraInfo)
            throws EWException {
        EWNewConnection userConn = null;
        String queryStr = null;

        PreparedStatement stmt = null;
        try {
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapGroup : setExtraInfo()");

            queryStr = "UPDATE NDGroup " + "SET ExtraInfo = ?" + "  WHERE CabinetId = " + nCabinetId
                    + " AND GroupIndex = " + nGroupIndex;
            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setString(1, extraInfo);
            stmt.executeUpdate();

        } catch (SQLException sqle) {
            try {
                sqle.printStackTrace();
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
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
    }

    /**
     * Returns "" when no row matches or the column is SQL NULL, because the reader is then null
     * and the loop body never appends. With several rows, the last row's text is returned.
     */
    public static String getExtraInfo(int nCabinetId, int nGroupIndex)
            throws EWException {
        EWNewConnection userConn = null;
        String queryStr = null;
        String tempExtraInfo = "";
        Statement stmt = null;
        try {
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapGroup : getExtraInfo()");
            stmt = userConn.conn.createStatement();

            queryStr = "SELECT ExtraInfo FROM NDGroup WHERE CabinetId = " + nCabinetId
                    + " AND GroupIndex = " + nGroupIndex;

            ResultSet rs = stmt.executeQuery(queryStr);
            while (rs.next()) {
                // Read as characters, so multi-byte text is kept. An IOException keeps whatever
                // characters were read before it.
                Reader inStream = rs.getCharacterStream(1);
                int b = 0;
                StringBuffer str = new StringBuffer();
                try {
                    while (inStream != null && (b = inStream.read()) != -1) {
                        // read() yields a char value 0..65535, or -1 at the end, so the cast keeps
                        // each character exactly.
                        str.append((char) b);
                    }
                } catch (IOException ea) {
                    ea.printStackTrace();
                }
                tempExtraInfo = str.toString();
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
        return tempExtraInfo;

    }
}

/*
 * Loads and saves one user's per-cabinet display preferences in the NDUser table: batch sizes,
 * zoom, list view layout, preferred group and filter, and native-app document types.
 * getPersonalSettings reads the row for a cabinet and user index into a fresh instance. That
 * instance starts from the no-argument defaults, so an absent row yields those defaults.
 * changePersonalSettings writes the fields of the instance it is called on back to the same row.
 * The preferred group's index and name share one column as "<index>#<name>", joined on write and
 * split on the first '#' on read, so both methods must keep that format.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class EWMapPersonalSetting {
    public short m_FolderBatchSize;
    public short m_DocumentBatchSize;
    public short m_DocSearchBatchSize;
    public short m_InitialZoomFactor;
    /**
     * Each instance holds its own value; the string is only a default when no row is read.
     */
    public String m_ListViewContents = "111010111001111" ;
    public short m_PickListBatchSize;
    public short m_FtsBatchSize;
    public short m_UserListBatchSize;
    /**
     * Stored and loaded only together with m_PreferedGroupName, as one combined column value.
     */
    public int m_PreferedGroup;
    public String m_PreferedGroupName;
    public int m_PreferredFilter;
    /**
     * Loaded from column 40 of the query and saved to the NativeAppDocTypes column.
     */
    public String m_NativeAppDocview;

    /**
     * These are the values getPersonalSettings returns when no NDUser row matches, because it
     * starts from this constructor before overwriting fields from the row.
     */
    public EWMapPersonalSetting() {
        m_FolderBatchSize = 10;
        m_DocumentBatchSize = 50;
        m_DocSearchBatchSize = 50;
        m_InitialZoomFactor = 0;
        m_ListViewContents = "111010111001111";
        m_PickListBatchSize = 10;
        m_FtsBatchSize = 50;
        m_UserListBatchSize = 10;
        m_PreferedGroup = 0;
        m_PreferedGroupName = "";
        m_PreferredFilter = 0;
        m_NativeAppDocview = "";
    }

    /**
     * Unlike the row reader, these constructors trim listViewContents and replace null with the
     * default layout string. This eight-value form leaves the preferred group, its name, the
     * filter and m_NativeAppDocview at Java defaults (0 and null), not at the values the
     * no-argument constructor sets.
     */
    EWMapPersonalSetting(short folderBatchSize, short documentBatchSize,
                         short DocSearchBatchSize, short initialZoomFactor,
                         String listViewContents, short pickListBatchSize,
                         short ftsBatchSize, short userListBatchSize) {
        this.m_FolderBatchSize = folderBatchSize;
        this.m_DocumentBatchSize = documentBatchSize;
        this.m_DocSearchBatchSize = DocSearchBatchSize;
        this.m_InitialZoomFactor = initialZoomFactor;
        this.m_ListViewContents = ((listViewContents == null) ?
                                   "111010111001111" : listViewContents.trim());
        this.m_PickListBatchSize = pickListBatchSize;
        this.m_FtsBatchSize = ftsBatchSize;
        this.m_UserListBatchSize = userListBatchSize;
    }

    /**
     * Eight-value form plus the preferred group; m_PreferredFilter stays 0 and m_NativeAppDocview
     * stays null.
     */
    EWMapPersonalSetting(short folderBatchSize, short documentBatchSize,
                         short DocSearchBatchSize, short initialZoomFactor,
                         String listViewContents, short pickListBatchSize,
                         short ftsBatchSize, short userListBatchSize,
                         int preferedGroup, String preferedGroupName) {
        this.m_FolderBatchSize = folderBatchSize;
        this.m_DocumentBatchSize = documentBatchSize;
        this.m_DocSearchBatchSize = DocSearchBatchSize;
        this.m_InitialZoomFactor = initialZoomFactor;
        this.m_ListViewContents = ((listViewContents == null) ?
                                   "111010111001111" : listViewContents.trim());
        this.m_PickListBatchSize = pickListBatchSize;
        this.m_FtsBatchSize = ftsBatchSize;
        this.m_UserListBatchSize = userListBatchSize;
        this.m_PreferedGroup = preferedGroup;
        this.m_PreferedGroupName = preferedGroupName;
    }

    /**
     * Fullest form; only m_NativeAppDocview is left null.
     */
    EWMapPersonalSetting(short folderBatchSize, short documentBatchSize,
                         short DocSearchBatchSize, short initialZoomFactor,
                         String listViewContents, short pickListBatchSize,
                         short ftsBatchSize, short userListBatchSize,
                         int preferedGroup, String preferedGroupName,
                         int preferredFilter) {
        this.m_FolderBatchSize = folderBatchSize;
        this.m_DocumentBatchSize = documentBatchSize;
        this.m_DocSearchBatchSize = DocSearchBatchSize;
        this.m_InitialZoomFactor = initialZoomFactor;
        this.m_ListViewContents = ((listViewContents == null) ?
                                   "111010111001111" : listViewContents.trim());
        this.m_PickListBatchSize = pickListBatchSize;
        this.m_FtsBatchSize = ftsBatchSize;
        this.m_UserListBatchSize = userListBatchSize;
        this.m_PreferedGroup = preferedGroup;
        this.m_PreferedGroupName = preferedGroupName;
        this.m_PreferredFilter = preferredFilter;
    }

    /**
     * Returns a new instance rather than filling this one, so the receiver's own fields play no
     * part. Columns are read by position from select *, so the numbers 26 to 31 and 36 to 40
     * depend on NDUser's column order. With no matching row the defaults come back unchanged; with
     * several rows the last one wins.
     */
    public EWMapPersonalSetting getPersonalSettings(short nCabinetId, int nUserIndex)
    throws EWException {
        EWNewConnection userConn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String queryStr = null;
        EWMapPersonalSetting mapPersonalSetting = null;

        mapPersonalSetting = new EWMapPersonalSetting();
        try {
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection(
                "EWMapPersonalSetting : getPersonalSettings()");
            queryStr = "select * from NDUser where CabinetId = " + nCabinetId +
                       " AND UserIndex = " + nUserIndex;
            stmt = userConn.conn.createStatement();
            rs = stmt.executeQuery(queryStr);
            while (rs.next()) {
                mapPersonalSetting.m_FolderBatchSize = rs.getShort(26);
                mapPersonalSetting.m_DocumentBatchSize = rs.getShort(27);
                mapPersonalSetting.m_DocSearchBatchSize = rs.getShort(28);
                mapPersonalSetting.m_InitialZoomFactor = rs.getShort(29);
                // Not trimmed or null-checked here, unlike in the constructors.
                mapPersonalSetting.m_ListViewContents = rs.getString(30);
                mapPersonalSetting.m_PickListBatchSize = rs.getShort(31);
                mapPersonalSetting.m_FtsBatchSize = rs.getShort(36);
                mapPersonalSetting.m_UserListBatchSize = rs.getShort(37);
                // stored as "<groupIndex>#<groupName>"
                String tempPreferedList = rs.getString(38);
                // Takes the digits before the first '#': "12#Sales" gives 12. A value without '#'
                // makes indexOf return -1, and substring(0, -1) throws
                // StringIndexOutOfBoundsException, which the SQLException handler does not catch.
                mapPersonalSetting.
                    m_PreferedGroup = Integer.parseInt(tempPreferedList.
                    substring(0, tempPreferedList.indexOf("#")));
                // Everything after the first '#', so "12#Sales#East" gives the name "Sales#East".
                mapPersonalSetting.m_PreferedGroupName = tempPreferedList.
                    substring(tempPreferedList.indexOf("#") + 1,
                              tempPreferedList.length());
                mapPersonalSetting.
                    m_PreferredFilter = rs.getInt(39);
                mapPersonalSetting.
                    m_NativeAppDocview = rs.getString(40);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.gc();
            // Callers receive only the driver's message, wrapped in EWException.
            throw new EWException(sqle.getMessage());
        } finally {
            try {
                // Runs on success and failure so the pooled connection is handed back; under JDBC
                // rules closing the statement also closes its result set.
                if (stmt != null) {
                    stmt.close();
                }
                EWMapCabinet.ConnManager.freeNConnection((EWNewConnection)
                    userConn);
                userConn = null;
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        return mapPersonalSetting;
    }


    /**
     * Updates the existing NDUser row from this instance's fields; no row is inserted and the
     * update count is not read, so a cabinet and user pair with no row leaves the table unchanged
     * without an error.
     */
    public void changePersonalSettings(short nCabinetId, int nUserIndex) throws
        EWException {
        EWNewConnection userConn = null;
        PreparedStatement stmt = null;
        String queryStr = null;

        try {
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection(
                "EWMapPersonalSetting : changePersonalSettings()");
            // With autocommit off the update is committed or rolled back explicitly below.
            userConn.conn.setAutoCommit(false);
            // Same "<index>#<name>" format that getPersonalSettings splits: group 12 named "Sales"
            // is stored as "12#Sales"; a null name is concatenated as the text "null".
            String tempPreferedGroup = m_PreferedGroup + "#" +
                m_PreferedGroupName;
            // Numeric fields are concatenated into the SQL text, while the three string values use
            // placeholders, bound below in the order their ? markers appear.
            queryStr = "UPDATE NDUser SET FolderBatchSize = " + m_FolderBatchSize +
                ", DocumentBatchSize = " + m_DocumentBatchSize +
                ", PickListBatchSize = " + m_PickListBatchSize +
                ", FtsBatchSize = " + m_FtsBatchSize +
                ", UserListBatchSize = " + m_UserListBatchSize +
                ", PreferedGroup = ?" +
                ", PreferedFilter = " + m_PreferredFilter +
                ", DocSearchBatchSize = " + m_DocSearchBatchSize +
                ",InitialZoomFactor = " + m_InitialZoomFactor +
                ", ListViewContents = ?" +
                ", NativeAppDocTypes = ?" +
                " WHERE CabinetId = " + nCabinetId +
                " AND UserIndex = " + nUserIndex;
            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setString(1, tempPreferedGroup);
            stmt.setString(2, m_ListViewContents);
            stmt.setString(3, m_NativeAppDocview);
            stmt.executeUpdate();
            userConn.conn.commit();
        } catch (SQLException sqle) {
            try {
                sqle.printStackTrace();
                // Undoes the uncommitted update; a failure here is only printed, so the original
                // SQLException is the one rethrown.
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
                // Restores autocommit on every path so the next user of the pooled connection does
                // not inherit manual-commit mode.
                userConn.conn.setAutoCommit(true);
                EWMapCabinet.ConnManager.freeNConnection((EWNewConnection)
                    userConn);
                userConn = null;
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
    }

}

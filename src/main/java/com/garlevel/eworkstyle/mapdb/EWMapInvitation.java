/*
 * Maps rows of the NDInvitation table to objects and runs the invitation operations for a cabinet.
 * Each database method borrows a connection from EWMapCabinet.ConnManager, runs plain SQL or a
 * stored procedure, and gives the connection back in a finally block. Any SQLException is rethrown
 * as an EWException carrying its message. The instance methods inviteUser and inviteUserList send
 * the object's current field values as parameters, so those fields must be filled first;
 * inviteUser then overwrites them, while inviteUserList builds new objects. The static methods
 * look up, change or delete invitations by guid, credentials or index. The list and change
 * operations choose between a Postgres function that returns one delimited string and a general
 * stored procedure with output parameters, based on the DatabaseType ini value.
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Holds one invitation row plus, after a guid lookup, its group details; fields are public and are
 * read and rewritten directly by the methods below.
 */
public class EWMapInvitation {

    // Fields for the class EWMapInvitation

    // properties of NDInvitation
    public int m_InvitationId;
    /**
     * Group index; getInvitedUser(guid) uses it as the GroupIndex key when it reads NDGroup.
     */
    public int m_MainGroupId;
    public short m_CabinetId;
    public int m_InvitedByUser;
    public String m_Email;
    public String m_UserName;
    public String m_Password;
    /**
     * Built from database text by EWUtility.fromStringToCal using the JVM default time zone, and
     * turned back into text by fromCalToString before each procedure call.
     */
    public GregorianCalendar m_ExpiryDate;
    public int m_FolderIndex;
    public int m_DocumentIndex;
    public String m_Comment;
    public String m_Guid;
    public GregorianCalendar m_StartDate;
    /**
     * Sent as its own parameter to NDInviteUser and NDInviteUserList; changeInviteUser passes a
     * new value keyed by guid.
     */
    public int m_Duration;
    /**
     * Only the full constructor sets this, and getInvitedUser(guid) fills it with
     * EWUtility.calculateDays from today to the expiry date; other constructors leave it at 0.
     */
    public int m_Difference;
    /**
     * These three group fields are filled only by getInvitedUser(guid) from NDGroup; all other
     * constructors leave them null.
     */
    public String m_Provisioning;
    public String m_ResellerPath;
    public String m_GroupName;

    // Constructor for the NDInvitation table complete version plus group details
    // used to generate EWMapInvitation from the resultset
    EWMapInvitation(int invitationId, int mainGroupId, short cabinetId,
                    int invitedByUser, String email, String userName,
                    String password, String expiryDate, int folderIndex,
                    int documentIndex, String comment, String guid,
                    String startDate, int duration, int differ,
                    String provisioning, String resellerPath, String groupName){
        // Text arguments go through a null check and trim, so null or padded column values become
        // "" or trimmed text; the dates are parsed with the JVM default time zone.
        m_InvitationId  = invitationId;
        m_MainGroupId   = mainGroupId;
        m_CabinetId     = cabinetId;
        m_InvitedByUser = invitedByUser;
        m_Email         = (email == null) ? "":email.trim();
        m_UserName      = (userName == null) ? "":userName.trim();
        m_Password      = (password == null) ? "":password.trim();
        m_ExpiryDate    = EWUtility.fromStringToCal(expiryDate,TimeZone.getDefault());
        m_FolderIndex   = folderIndex;
        m_DocumentIndex = documentIndex;
        m_Comment       = (comment == null) ? "":comment.trim();
        m_Guid          = (guid == null) ? "":guid.trim();
        m_StartDate     = EWUtility.fromStringToCal(startDate,TimeZone.getDefault());
        m_Duration      = duration;
        m_Difference    = differ;
        m_Provisioning  = (provisioning == null) ? "" : provisioning.trim();
        m_ResellerPath  = (resellerPath == null) ? "" : resellerPath.trim();
        m_GroupName     = (groupName == null) ? "" : groupName.trim();
    }

    // Constructor for the NDInvitation table complete version without group details
    // used to generate EWMapInvitation from the resultset
    EWMapInvitation(int invitationId,int mainGroupId, short cabinetId,
                    int invitedByUser, String email, String userName,
                    String password, String expiryDate, int folderIndex,
                    int documentIndex, String comment, String guid,
                    String startDate, int duration, int differ){
        // Same mapping as the full constructor, but the three group fields keep their Java default
        // of null.
        m_InvitationId  = invitationId;
        m_MainGroupId   = mainGroupId;
        m_CabinetId     = cabinetId;
        m_InvitedByUser = invitedByUser;
        m_Email         = (email == null) ? "":email.trim();
        m_UserName      = (userName == null) ? "":userName.trim();
        m_Password      = (password == null) ? "":password.trim();
        m_ExpiryDate    = EWUtility.fromStringToCal(expiryDate,TimeZone.getDefault());
        m_FolderIndex   = folderIndex;
        m_DocumentIndex = documentIndex;
        m_Comment       = (comment == null) ? "":comment.trim();
        m_Guid          = (guid == null) ? "":guid.trim();
        m_StartDate     = EWUtility.fromStringToCal(startDate,TimeZone.getDefault());
        m_Duration      = duration;
        m_Difference    = differ;
    }

    // Constructor for the NDInvitation table complete version minus differ
    // used to generate EWMapInvitation from the resultset
    EWMapInvitation(int invitationId,int mainGroupId,short cabinetId,int invitedByUser,
                    String email,String userName,String password,
                    String expiryDate,int folderIndex,int documentIndex,
                    String comment,String guid,String startDate,int duration){
        // m_Difference keeps its default 0 here; this form is used for plain NDInvitation rows and
        // for the records built by the invite-list methods.
        m_InvitationId  = invitationId;
        m_MainGroupId   = mainGroupId;
        m_CabinetId     = cabinetId;
        m_InvitedByUser = invitedByUser;
        m_Email         = (email == null) ? "":email.trim();
        m_UserName      = (userName == null) ? "":userName.trim();
        m_Password      = (password == null) ? "":password.trim();
        m_ExpiryDate    = EWUtility.fromStringToCal(expiryDate,TimeZone.getDefault());
        m_FolderIndex   = folderIndex;
        m_DocumentIndex = documentIndex;
        m_Comment       = (comment == null) ? "":comment.trim();
        m_Guid          = (guid == null) ? "":guid.trim();
        m_StartDate     = EWUtility.fromStringToCal(startDate,TimeZone.getDefault());
        m_Duration      = duration;
    }

    // Default Constructor
    public EWMapInvitation(){
        // Both calendars start at the current time, so a caller that sets no dates sends "now" as
        // the start and expiry. m_Difference stays 0, and the group fields stay null.
        m_InvitationId  = 0;
        m_MainGroupId   = 0;
        m_CabinetId     = 0;
        m_InvitedByUser = 0;
        m_Email         = "";
        m_UserName      = "";
        m_Password      = "";
        m_ExpiryDate    = new GregorianCalendar();
        m_DocumentIndex = 0;
        m_FolderIndex   = 0;
        m_Comment       = "";
        m_Guid          = "";
        m_StartDate     = new GregorianCalendar();
        m_Duration      = 0;
    }


    /**
     * Calls NDInviteUser with ten inputs taken from this object's fields and one INTEGER output
     * status, then copies any returned row back into the fields.
     */
    public void inviteUser(short cabinetId) throws EWException{
        EWNewConnection userConn = null;
        CallableStatement cstmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : inviteUser()");
            // Eleven placeholders: parameters 1 to 10 are inputs in the order set below, and 11 is
            // the output status code.
            cstmt = userConn.conn.prepareCall("{CALL NDInviteUser(?,?,?,?,?,?,?,?,?,?,?)}");
            cstmt.setShort(1,cabinetId);
            // Text values go through EWUtility.setJdbc20String, and dates are sent as text made by
            // EWUtility.fromCalToString.
            EWUtility.setJdbc20String(cstmt,2,m_Email);
            EWUtility.setJdbc20String(cstmt,3,EWUtility.fromCalToString(m_ExpiryDate));
            cstmt.setInt(4,m_FolderIndex);
            cstmt.setInt(5,m_DocumentIndex);
            EWUtility.setJdbc20String(cstmt,6,m_Comment);
            cstmt.setInt(7,m_InvitedByUser);
            cstmt.setInt(8,m_MainGroupId);
            EWUtility.setJdbc20String(cstmt,9,EWUtility.fromCalToString(m_StartDate));
            cstmt.setInt(10,m_Duration);
            cstmt.registerOutParameter(11,java.sql.Types.INTEGER);
            cstmt.execute();
            // Each returned row overwrites the fields, so with several rows the last one wins;
            // with no result set the fields keep the values that were sent.
            ResultSet rs = cstmt.getResultSet();
            if(rs != null){
                while(rs.next()){
                    m_InvitationId      = rs.getInt(1);
                    m_MainGroupId       = rs.getInt(2);
                    // Columns are read by position 1 to 14, so the code depends on NDInvitation's
                    // column order: id, group, cabinet, inviter, email, user name, password,
                    // expiry, folder, document, comment, guid, start, duration.
                    m_CabinetId         = rs.getShort(3);
                    m_InvitedByUser     = rs.getInt(4);
                    String email        = rs.getString(5);
                    String userName     = rs.getString(6);
                    String password     = rs.getString(7);
                    String expiryDate   = rs.getString(8);
                    m_FolderIndex       = rs.getInt(9);
                    m_DocumentIndex     = rs.getInt(10);
                    String comment      = rs.getString(11);
                    String guid         = rs.getString(12);
                    String startDate    = rs.getString(13);
                    m_Duration          = rs.getInt(14);
                    m_Email = (email == null) ? "":email.trim();
                    m_UserName = (userName == null) ? "":userName.trim();
                    m_Password = (password == null) ? "":password.trim();
                    m_ExpiryDate = EWUtility.fromStringToCal(expiryDate,TimeZone.getDefault());
                    m_StartDate = EWUtility.fromStringToCal(startDate,TimeZone.getDefault());
                    m_Comment = (comment == null) ? "":comment.trim();
                    m_Guid = (guid == null) ? "":guid.trim();
                }
                rs.close(); rs = null;
            }
            // The output status is read only after the result set has been consumed and closed;
            // JDBC expects results to be processed before output parameters are fetched. Any
            // non-zero code becomes an EWException whose text comes from EWSessionBean.getMessage.
            int x = cstmt.getInt(11);
            if(x != 0) throw new EWException(EWSessionBean.getMessage(x));
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(cstmt != null){
                    cstmt.close(); cstmt = null;
                }
                // Runs even when the status check throws, so the connection goes back to the pool
                // on every path that reaches the finally block.
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
    }

    // Get an EWMapInvitation Object by user name and password
    public static EWMapInvitation getInvitedUser(String strUserName,String strPassword) throws EWException{
        // The temp values start as 0 or "" and are replaced by each row read; the method returns
        // null when no row matches.
        EWNewConnection userConn = null;
        EWMapInvitation mapInvitation = null;
        int tempInvitationId = 0;
        int tempMainGroupId = 0;
        short tempCabinetId = 0;
        int tempInvitedByUser = 0;
        String tempEmail = "";
        String tempUserName = "";
        String tempPassword = "";
        String tempExpiryDate = "";
        int tempFolderIndex = 0;
        int tempDocumentIndex = 0;
        String tempComment = "";
        String tempGuid = "";
        String tempStartDate = "";
        int tempDuration = 0;
        String queryStr = null;
        PreparedStatement stmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : getInvitedUser(String strUserName, String strPassword)");
            // The user name is compared case-insensitively through UPPER on the column and
            // toUpperCase on the argument, while the password must match exactly after trimming.
            // For example, " Alice " matches a stored "alice".
            queryStr = "SELECT * FROM NDInvitation WHERE UPPER(UserName) = ? AND Password = ?";
            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setString(1,strUserName.trim().toUpperCase());
            stmt.setString(2,strPassword.trim());
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                tempInvitationId = rs.getInt(1);
                tempMainGroupId = rs.getInt(2);
                tempCabinetId = rs.getShort(3);
                tempInvitedByUser = rs.getInt(4);
                tempEmail = rs.getString(5);
                // wasNull is checked right after each getString, so a null column becomes ""
                // rather than being trimmed.
                tempEmail = (rs.wasNull() == true) ? "":tempEmail.trim();
                tempUserName = rs.getString(6);
                tempUserName = (rs.wasNull() == true) ? "" : tempUserName.trim();
                tempPassword = rs.getString(7);
                tempPassword = (rs.wasNull() == true) ? "" : tempPassword.trim();
                tempExpiryDate = rs.getString(8);
                tempExpiryDate = (rs.wasNull() == true) ? "" : tempExpiryDate.trim();
                tempFolderIndex = rs.getInt(9);
                tempDocumentIndex = rs.getInt(10);
                tempComment =   rs.getString(11);
                tempComment = (rs.wasNull() == true) ? "" : tempComment.trim();
                tempGuid = rs.getString(12);
                tempGuid = (rs.wasNull() == true) ? "" : tempGuid.trim();
                tempStartDate = rs.getString(13);
                tempStartDate = (rs.wasNull() == true) ? "" : tempStartDate.trim();
                tempDuration = rs.getInt(14);
                // A new object is built for every matching row, so with duplicate credentials the
                // last row returned is kept.
                mapInvitation = new EWMapInvitation(tempInvitationId,tempMainGroupId,tempCabinetId,tempInvitedByUser,
                                                    tempEmail,tempUserName,tempPassword,tempExpiryDate,tempFolderIndex,
                                                    tempDocumentIndex,tempComment,tempGuid,tempStartDate,tempDuration);
            }
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            System.gc();
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(stmt != null){
                    stmt.close(); stmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        return mapInvitation;
    }

    // Get an EWMapInvitation Object by guid, including its group details
    public static EWMapInvitation getInvitedUser(String guid) throws EWException{
        // Trims the argument and also compares against the trimmed Guid column, so padding on
        // either side does not stop a match.
        guid = guid.trim();
        EWNewConnection userConn = null;
        EWMapInvitation mapInvitation = null;
        int tempInvitationId = 0,tempMainGroupId = 0,tempInvitedByUser = 0;
        short tempCabinetId = 0;
        int tempFolderIndex = 0,tempDocumentIndex = 0,tempDuration = 0,tempDiffer = 0;
        String tempEmail = "",tempUserName = "",tempPassword = "",tempExpiryDate = "";
        String tempProvisioning = "",tempResellerPath = "",tempGroupName = "";
        String tempComment = "",tempGuid = "",tempStartDate = "";
        String queryStr = null;
        PreparedStatement stmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : getInvitedUser(String guid)");
            // Today's date is the reference point for the expiry check below.
            GregorianCalendar gt = new GregorianCalendar();
            String strDate = gt.get(Calendar.YEAR)+"-"+(gt.get(Calendar.MONTH)+1)+"-"+gt.get(Calendar.DAY_OF_MONTH);
            queryStr = "SELECT * FROM NDInvitation WHERE LTRIM(RTRIM(Guid)) = ?";
            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setString(1,guid.trim());
            ResultSet rs = stmt.executeQuery();
            int totalNo = 0;
            while(rs.next()){
                totalNo++;
                tempInvitationId = rs.getInt(1);
                tempMainGroupId = rs.getInt(2);
                tempCabinetId = rs.getShort(3);
                tempInvitedByUser = rs.getInt(4);
                tempEmail = rs.getString(5);
                tempEmail = (rs.wasNull() == true) ? "":tempEmail.trim();
                tempUserName = rs.getString(6);
                tempUserName = (rs.wasNull() == true) ? "" : tempUserName.trim();
                tempPassword = rs.getString(7);
                tempPassword = (rs.wasNull() == true) ? "" : tempPassword.trim();
                tempExpiryDate = rs.getString(8);
                tempExpiryDate = (rs.wasNull() == true) ? "" : tempExpiryDate.trim();
                tempFolderIndex = rs.getInt(9);
                tempDocumentIndex = rs.getInt(10);
                tempComment = rs.getString(11);
                tempComment = (rs.wasNull() == true) ? "" : tempComment.trim();
                tempGuid = rs.getString(12);
                tempGuid = (rs.wasNull() == true) ? "" : tempGuid.trim();
                tempStartDate = rs.getString(13);
                tempStartDate = (rs.wasNull() == true) ? "" : tempStartDate.trim();
                tempDuration = rs.getInt(14);
                // calculateDays from today to the parsed expiry date; a negative result is
                // reported as an expired invitation.
                tempDiffer = EWUtility.calculateDays(gt,EWUtility.fromStringToCalNormal(tempExpiryDate));
                // A start date equal to the expiry date is treated as a suspended invitation. This
                // check runs before the expiry check, so a row that is both suspended and past
                // expiry reports suspension. The EWException is not a SQLException, so it skips
                // the catch and goes straight to the finally block, which still frees the
                // connection.
                if(EWUtility.fromStringToCalNormal(tempStartDate).equals(EWUtility.fromStringToCalNormal(tempExpiryDate)) == true)
                    throw new EWException(" Your invitation is temporarily suspended by the owner of the document.");
                else if(tempDiffer < 0)
                    throw new EWException("Your invitation period has expired.");
            }
            // totalNo counts matching rows; zero means no invitation exists for the guid, and an
            // exception is thrown instead of returning null.
            if(totalNo == 0)
                throw new EWException("Your invitation is terminated. Either Invitation has been deleted or invitation period expired.");
            rs = null;
            // The first statement is closed before stmt is reassigned to the group query, because
            // the finally block can close only the statement that stmt refers to at the end.
            stmt.close();
            // Reads the group for the invitation's MainGroupId. If no group row exists, the three
            // group values stay "", and if several rows exist, the last one wins.
            queryStr = "SELECT CabinetProvisioning,ResellerPath,GroupName FROM NDGroup WHERE GroupIndex = ?";
            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setInt(1,tempMainGroupId);
            rs = stmt.executeQuery();
            while(rs.next()){
                tempProvisioning = rs.getString(1);
                tempResellerPath = rs.getString(2);
                tempGroupName = rs.getString(3);
            }
            // The full constructor also carries tempDiffer, the remaining days computed above,
            // into m_Difference.
            mapInvitation = new EWMapInvitation(tempInvitationId,tempMainGroupId,tempCabinetId,tempInvitedByUser,
                                                    tempEmail,tempUserName,tempPassword,tempExpiryDate,tempFolderIndex,
                                                    tempDocumentIndex,tempComment,tempGuid,tempStartDate,tempDuration,tempDiffer,
                                                    tempProvisioning,tempResellerPath,tempGroupName);
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            System.gc();
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(stmt != null){
                    stmt.close(); stmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        return mapInvitation;
    }

    // Delete an invitation using its guid
    public static void deleteInvitedUser(String guid) throws EWException{
        EWNewConnection userConn = null;
        String queryStr = null;
        PreparedStatement stmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : deleteInvitedUser(String guid)");
            // Auto-commit is switched off so the delete commits or rolls back as one unit.
            userConn.conn.setAutoCommit(false);
            queryStr = "DELETE FROM NDInvitation WHERE ltrim(rtrim(Guid)) = ?";
            stmt = userConn.conn.prepareStatement(queryStr);
            stmt.setString(1,guid.trim());
            stmt.execute();
            userConn.conn.commit();
        }
        catch(SQLException sqle){
            try{
                sqle.printStackTrace();
                // The rollback is wrapped in its own try, so a failure there is only printed and
                // the original SQL message is still what gets thrown.
                userConn.conn.rollback();
                System.gc();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(stmt != null){
                    stmt.close(); stmt = null;
                }
                // Auto-commit is restored before the connection goes back to the pool, so the next
                // borrower gets it in its normal mode.
                userConn.conn.setAutoCommit(true);
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
    }

    // Delete invitations by document, inviting user, folder or group index
    public static void deleteInvitedUser(short nCabinetId,int nIndex,char type) throws EWException{
        EWNewConnection userConn = null;
        String queryStr = null;
        Statement stmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : deleteInvitedUser(short nCabinetId,int nIndex,char type)");
            userConn.conn.setAutoCommit(false);
            // The type letter, in either case, picks the column that nIndex is matched against: d
            // for DocumentIndex, u for InvitedByUser, f for FolderIndex, g for MainGroupId. Every
            // query is also limited to the given cabinet. Any other letter leaves queryStr null.
            if(type == 'd' || type == 'D')
                queryStr = "DELETE FROM NDInvitation WHERE DocumentIndex = "+nIndex+" AND CabinetId = "+nCabinetId;
            else if(type == 'u' || type == 'U')
                queryStr = "DELETE FROM NDInvitation WHERE InvitedByUser = "+nIndex+" AND CabinetId = "+nCabinetId;
            else if(type == 'f' || type == 'F')
                queryStr = "DELETE FROM NDInvitation WHERE FolderIndex = "+nIndex+" AND CabinetId = "+nCabinetId;
            else if(type == 'g' || type == 'G')
                queryStr = "DELETE FROM NDInvitation WHERE MainGroupId = "+nIndex+" AND CabinetId = "+nCabinetId;
            // A plain Statement is used because the index values are already built into the SQL
            // text as numbers.
            stmt = userConn.conn.createStatement();
            stmt.execute(queryStr);
            userConn.conn.commit();
        }
        catch(SQLException sqle){
            try{
                sqle.printStackTrace();
                userConn.conn.rollback();
                System.gc();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(stmt != null){
                    stmt.close(); stmt = null;
                }
                userConn.conn.setAutoCommit(true);
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
    }

    // Splits a comma separated invitee list into chunks of at most 255 characters,
    // with the commas replaced by character 252
    public Vector emailConversion(String invitee) throws EWException{
        // Each pass cuts a chunk at the last comma within the first 255 characters. For example,
        // with a 300-character list whose last comma in that range sits at index 240, the first
        // chunk is characters 0 to 239, and the rest starts at 241 (59 characters), which becomes
        // the second chunk.
        Vector emailList = new Vector();
        String list="";
        int nb=0;
        char c=252;
        while (invitee.length()>255){
            list= invitee.substring(0,255);
            // If no comma appears in the first 255 characters, lastIndexOf returns -1 and the next
            // substring throws StringIndexOutOfBoundsException, so no single address may exceed
            // that length.
            nb=list.lastIndexOf(",");
            list=list.substring(0,nb);
            list=list.replace(',',c);
            emailList.addElement(list);
            // The comma at nb is dropped, so chunks carry no leading or trailing separator.
            invitee=invitee.substring(nb+1,invitee.length());
        }
        // An empty input, or a remainder of zero length, adds nothing, so an empty string gives an
        // empty Vector.
        if(invitee.length()>0){
            invitee=invitee.replace(',',c);
            emailList.addElement(invitee);
        }
        return emailList;
    }

    public Vector inviteUserList(short cabinetId) throws EWException{
        // Only a DatabaseType of POSTGRES, in any case, takes the Postgres path; a missing value
        // or any other value uses the general stored procedure.
        String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
        if(strDataBaseType != null) {
            if(strDataBaseType.equalsIgnoreCase("POSTGRES") == true)
                return inviteUserListPostGres(cabinetId);
            else
                return inviteUserListGeneral(cabinetId);
        }
        else
            return inviteUserListGeneral(cabinetId);
    }

    /**
     * Creates invitations for every address in m_Email through the NDInviteUserList database
     * function, and returns one new object per created invitation.
     */
    public Vector inviteUserListPostGres(short cabinetId) throws EWException{
        EWNewConnection userConn = null;
        Vector invitationList = new Vector();
        PreparedStatement pstmt = null;
        String strResults = "";
        String tempEmail    = "";
        String tempUserName = "";
        String tempPassword = "";
        String tempGuid     = "";
        int tempDuration = 0;
        int status = 0;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitationList : inviteUserListPostGres()");
            // Appends char 252 and turns every comma into char 252, so each address, including the
            // last, ends with the separator; "a@x,b@y" becomes a@x, char 252, b@y, char 252. This
            // changes m_Email on the object itself, so a second call adds the separator again.
            m_Email = m_Email+((char)252);
            m_Email=m_Email.replace(',', (char)252);
            // The function is called through SELECT, so its single text result arrives as the
            // first column of one row instead of through output parameters.
            pstmt = userConn.conn.prepareStatement("select NDInviteUserList(?,?,?,?,?,?,?,?,?,?)");
            pstmt.setShort(1,cabinetId);
            pstmt.setString(2, EWUtility.fromCalToString(m_ExpiryDate));
            pstmt.setInt(3,m_FolderIndex);
            pstmt.setInt(4,m_DocumentIndex);
            pstmt.setString(5,m_Comment);
            pstmt.setInt(6,m_InvitedByUser);
            pstmt.setInt(7,m_MainGroupId);
            pstmt.setString(8,EWUtility.fromCalToString(m_StartDate));
            pstmt.setInt(9,m_Duration);
            pstmt.setString(10,m_Email);
            pstmt.execute();
            ResultSet rs = pstmt.getResultSet();
            if(rs != null){
                if(rs.next()){
                    strResults = rs.getString(1);
                }
            }
            // result: status, char 255, then records separated by char 252 whose fields are separated by char 255
            int pos = strResults.indexOf((char)255);
            status = Integer.parseInt(strResults.substring(0,pos));
            if(status != 0) throw new EWException(EWSessionBean.getMessage(status));
            strResults = strResults.substring(pos+1);
            // Drops the final character, the trailing separator after the last record, so no empty
            // token is produced.
            strResults = strResults.substring(0,strResults.length()-1);
            if(strResults != null) {
                StringTokenizer strInvitedUserList = new StringTokenizer(strResults,((char)252)+"");
                while(strInvitedUserList.hasMoreTokens()==true) {
                    String strInvitedUser = strInvitedUserList.nextToken();
                    if(strInvitedUser != null) {
                        // Each record must hold exactly five fields in this order: email, user
                        // name, password, guid and duration. A missing field makes nextToken throw
                        // NoSuchElementException, and a non-numeric duration is caught below as a
                        // NumberFormatException.
                        StringTokenizer strInvitedUserProperty = new StringTokenizer(strInvitedUser,"ÿ");
                        tempEmail = strInvitedUserProperty.nextToken();
                        tempUserName = strInvitedUserProperty.nextToken();
                        tempPassword = strInvitedUserProperty.nextToken();
                        tempGuid = strInvitedUserProperty.nextToken();
                        tempDuration = Integer.parseInt(strInvitedUserProperty.nextToken());
                        // New objects get id -1 and reuse this object's group, inviter, dates,
                        // folder, document and comment; only email, user name, password, guid and
                        // duration come from the function.
                        invitationList.addElement(new EWMapInvitation(-1,m_MainGroupId,cabinetId,m_InvitedByUser,
                                                                    tempEmail,tempUserName,tempPassword,
                                                                    EWUtility.fromCalToString(m_ExpiryDate),m_FolderIndex,
                                                                    m_DocumentIndex,m_Comment,tempGuid,
                                                                    EWUtility.fromCalToString(m_StartDate),tempDuration));
                    }
                }
            }
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            throw new EWException(sqle.getMessage());
        }
        catch(NumberFormatException nfe) {
            nfe.printStackTrace();
            throw new EWException(nfe.getMessage());
        }
        finally{
            try{
                if(pstmt != null){
                    pstmt.close(); pstmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        return invitationList;
    }

    public Vector inviteUserListGeneral(short cabinetId) throws EWException{
        EWNewConnection userConn = null;
        Vector invitationList = new Vector();
        CallableStatement cstmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitationList : inviteUserListGeneral()");

            // The marker is appended before the commas are replaced by char 252, as in the
            // Postgres path, and m_Email on this object is changed in place.
            m_Email = m_Email+"ü";
            String tempEmail = "";
            String tempUserName = "";
            String tempPassword = "";
            String tempGuid = "";
            String tempList = "";
            String tempInfo ="";
            char c=252;
            int tempDuration = 0;
            int ind=0,ind1=0;
            m_Email=m_Email.replace(',', c);
            // Ten inputs, then output 11 for the INTEGER status and output 12 for the VARCHAR list
            // of created records.
            cstmt = userConn.conn.prepareCall("{CALL NDInviteUserList(?,?,?,?,?,?,?,?,?,?,?,?)}");
            cstmt.setShort(1,cabinetId);
            EWUtility.setJdbc20String(cstmt,2,EWUtility.fromCalToString(m_ExpiryDate));
            cstmt.setInt(3,m_FolderIndex);
            cstmt.setInt(4,m_DocumentIndex);
            EWUtility.setJdbc20String(cstmt,5,m_Comment);
            cstmt.setInt(6,m_InvitedByUser);
            cstmt.setInt(7,m_MainGroupId);
            EWUtility.setJdbc20String(cstmt,8,EWUtility.fromCalToString(m_StartDate));
            cstmt.setInt(9,m_Duration);
            EWUtility.setJdbc20String(cstmt,10,m_Email);
            cstmt.registerOutParameter(11,java.sql.Types.INTEGER);
            cstmt.registerOutParameter(12,java.sql.Types.VARCHAR);
            cstmt.execute();
            // The status is checked before the list is read, so a failure returns no partial
            // records.
            int x = cstmt.getInt(11);
            if(x!=0) throw new EWException(EWSessionBean.getMessage(x));
            tempList=cstmt.getString(12);
            // records are separated by char 252, their fields by char 255
            while(tempList != null && tempList.equalsIgnoreCase("") == false && tempList.indexOf(c)!= -1){
                tempInfo=tempList.substring(0,tempList.indexOf(c));
                // Walks the four char 255 separators in turn, alternating ind and ind1. For the
                // record "e", 255, "u", 255, "p", 255, "g", 255, "5", the positions are 1, 3, 5
                // and 7, giving email e, user u, password p, guid g and duration 5.
                ind=tempInfo.indexOf((char)255);
                tempEmail=tempInfo.substring(0,ind);
                ind1=tempInfo.indexOf((char)255,ind+1);
                tempUserName=tempInfo.substring(ind+1,ind1);
                ind=tempInfo.indexOf((char)255,ind1+1);
                tempPassword=tempInfo.substring(ind1+1,ind);
                ind1=tempInfo.indexOf((char)255,ind+1);
                tempGuid=tempInfo.substring(ind+1,ind1);
                // The duration is everything after the fourth separator, trimmed before parsing; a
                // non-numeric value throws NumberFormatException, which this method does not
                // catch.
                tempDuration = Integer.parseInt(tempInfo.substring(ind1+1).trim());
                invitationList.addElement(new EWMapInvitation(-1,m_MainGroupId,cabinetId,m_InvitedByUser,
                                                            tempEmail,tempUserName,tempPassword,
                                                            EWUtility.fromCalToString(m_ExpiryDate),m_FolderIndex,
                                                            m_DocumentIndex,m_Comment,tempGuid,
                                                            EWUtility.fromCalToString(m_StartDate),tempDuration));
                // Moves past the record just parsed and its separator, so each pass handles the
                // next record.
                tempList=tempList.substring(tempList.indexOf(c)+1,tempList.length());
                tempInfo ="";
            }
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(cstmt != null){
                    cstmt.close(); cstmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        return invitationList;
    }

    // update invited user Information on the basis of a guid
    public static String changeInviteUser(String guid,int duration) throws EWException{
        // The same DatabaseType dispatch as inviteUserList: POSTGRES, in any case, picks the
        // function form, and anything else, including a missing value, picks the stored procedure.
        String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
        if(strDataBaseType != null) {
            if(strDataBaseType.equalsIgnoreCase("POSTGRES") == true)
                return changeInviteUserPostGres(guid,duration);
            else
                return changeInviteUserGeneral(guid,duration);
        }
        else
            return changeInviteUserGeneral(guid,duration);
    }

    // update invited user Information on the basis of a guid
    public static String changeInviteUserPostGres(String guid,int duration) throws EWException{
        EWNewConnection userConn = null;
        PreparedStatement pstmt = null;
        String strResults = "";
        String strEmailIdPlusDocId = "";
        int status = 0;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : changeInviteUserPostGres()");
            // Sends the trimmed guid, the new duration and the current time as text; the reply is
            // one string, status then char 255 then the value, ending with char 255.
            pstmt = userConn.conn.prepareStatement("select NDChangeInvitedUser(?,?,?)");
            pstmt.setString(1,guid.trim());
            pstmt.setInt(2,duration);
            pstmt.setString(3,EWUtility.fromCalToString(new GregorianCalendar()));
            pstmt.execute();
            ResultSet rs = pstmt.getResultSet();
            if(rs != null) {
                if(rs.next()) {
                    strResults = rs.getString(1);
                }
            }
            // For a reply of "0", char 255, X, char 255, the status is 0 and X is returned. A
            // reply without a second char 255 makes substring throw
            // StringIndexOutOfBoundsException, which is not caught here.
            int pos = strResults.indexOf((char)255);
            status = Integer.parseInt(strResults.substring(0,pos));
            if(status != 0) throw new EWException(EWSessionBean.getMessage(status));
            strResults = strResults.substring(pos+1);
            pos = strResults.indexOf((char)255);
            strEmailIdPlusDocId = strResults.substring(0,pos);
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            throw new EWException(sqle.getMessage());
        }
        catch(NumberFormatException nfe) {
            nfe.printStackTrace();
            throw new EWException(nfe.getMessage());
        }
        finally{
            try{
                if(pstmt != null){
                    pstmt.close(); pstmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        // strEmailIdPlusDocId starts as "" and comes from substring, so this guard keeps the
        // method from ever returning null.
        if(strEmailIdPlusDocId == null) strEmailIdPlusDocId = "";
        return strEmailIdPlusDocId;
    }

    // update invited user Information on the basis of a guid
    public static String changeInviteUserGeneral(String guid,int duration) throws EWException{
        EWNewConnection userConn = null;
        CallableStatement cstmt = null;
        String EmailIdPlusDocId="";
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : changeInviteUserGeneral()");

            // Three inputs, then output 4 for the status code and output 5 for the text that is
            // returned.
            cstmt = userConn.conn.prepareCall("{CALL NDChangeInvitedUser(?,?,?,?,?)}");
            EWUtility.setJdbc20String(cstmt,1,guid.trim());
            cstmt.setInt(2,duration);
            cstmt.setString(3,EWUtility.fromCalToString(new GregorianCalendar()));
            cstmt.registerOutParameter(4,java.sql.Types.INTEGER);
            cstmt.registerOutParameter(5,java.sql.Types.VARCHAR);
            cstmt.execute();
            int x = cstmt.getInt(4);
            if(x != 0) throw new EWException(EWSessionBean.getMessage(x));
            // The returned text comes straight from output 5, and a null value is replaced by ""
            // after the connection is freed.
            EmailIdPlusDocId = cstmt.getString(5);
            cstmt.getResultSet();
        } catch(SQLException sqle){
            sqle.printStackTrace();
            throw new EWException(sqle.getMessage());
        } finally{
            try{
                if(cstmt != null){
                    cstmt.close(); cstmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            } catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        if(EmailIdPlusDocId == null) EmailIdPlusDocId = "";
        return  EmailIdPlusDocId;
    }

    // Get all the invited list of emailIds.
    public static Vector getInvitedUserList(Short cabinetId,int mainGroupId,int userIndex,int documentIndex) throws EWException{
        EWNewConnection userConn = null;
        Vector invitationList = new Vector();
        String queryStr = null;
        Statement stmt = null;
        try{
            userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapInvitation : getInvitedUserList()");
            // Filters on inviter, document, cabinet and group together. The boxed Short is turned
            // into text, so a null cabinetId puts the word null into the SQL, and userIndex is
            // compared as a quoted literal.
            queryStr = "SELECT * FROM NDInvitation WHERE InvitedByUser = '"+userIndex+"' AND DocumentIndex = "+documentIndex+" AND CabinetId ="+cabinetId+"  AND MainGroupId = "+mainGroupId;
            stmt = userConn.conn.createStatement();
            ResultSet rs = stmt.executeQuery(queryStr);
            while(rs.next()){
                int tempInvitationId = rs.getInt(1);
                int tempMainGroupId = rs.getInt(2);
                short tempCabinetId = rs.getShort(3);
                int tempInvitedByUser = rs.getInt(4);
                String tempEmail = rs.getString(5);
                String tempUserName = rs.getString(6);
                String tempPassword = rs.getString(7);
                String tempExpiryDate = rs.getString(8);
                // When the date text contains '+', everything from the '+' onward is dropped and
                // ".000" is appended, so "X+05" becomes "X.000" before EWUtility parses it. Text
                // without '+' is passed on unchanged.
                if (tempExpiryDate.equalsIgnoreCase("")==false){
                    int nPos=tempExpiryDate.indexOf("+");
                    if(nPos != -1){
                        tempExpiryDate=tempExpiryDate.substring(0,nPos);
                        tempExpiryDate = tempExpiryDate + ".000";
                    }
                }
                int tempFolderIndex = rs.getInt(9);
                int tempDocumentIndex = rs.getInt(10);
                String tempComment =    rs.getString(11);
                String tempGuid = rs.getString(12);
                String tempStartDate = rs.getString(13);
                // The start date gets the same '+' trimming as the expiry date.
                if (tempStartDate.equalsIgnoreCase("")==false){
                    int nPos=tempStartDate.indexOf("+");
                    if(nPos != -1){
                        tempStartDate=tempStartDate.substring(0,nPos);
                        tempStartDate = tempStartDate + ".000";
                    }
                }
                int tempDuration = rs.getInt(14);
                // One object is added per row, and no wasNull checks are made here; the
                // constructor turns null text into "", except for the two dates, which were
                // already read above.
                invitationList.addElement(new EWMapInvitation(tempInvitationId,tempMainGroupId,tempCabinetId,tempInvitedByUser,
                                                            tempEmail,tempUserName,tempPassword,tempExpiryDate,tempFolderIndex,
                                                            tempDocumentIndex,tempComment,tempGuid,tempStartDate,tempDuration));
            }
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            System.gc();
            throw new EWException(sqle.getMessage());
        }
        finally{
            try{
                if(stmt != null){
                    stmt.close(); stmt = null;
                }
                EWMapCabinet.ConnManager.freeNConnection(userConn);
                userConn = null;
            }
            catch(SQLException sqle){
                sqle.printStackTrace();
                throw new EWException(sqle.getMessage());
            }
        }
        return invitationList;
    }

    // Reorders the first 32 characters of a raw GUID and inserts dashes
    private static String getGUID(String guidText){
        // The input must have at least 32 characters, or getChars throws
        // StringIndexOutOfBoundsException; only the first 32 are used.
        char tempGuid[] = new char[36];
        char tempGuid1[] = new char[36];
        char tempGuid2[] = new char[36];
        guidText.getChars(0,32,tempGuid,0);
        int j = 0,k = 0,i = 0;
        // Swaps the two character pairs inside each of the first four 4-character groups, so
        // "0011" becomes "1100"; characters 16 to 31 are copied unchanged.
        for(i = 0; i < 16; i += 4){
            tempGuid1[i] = tempGuid[i+2];
            tempGuid1[i+1] = tempGuid[i+3];
            tempGuid1[i+2] = tempGuid[i];
            tempGuid1[i+3] = tempGuid[i+1];
        }
        for(;i<32;i++)
            tempGuid1[i] = tempGuid[i];
        char save[] = new char[4];
        // Swaps the first four characters with the next four. Together with the pair swap,
        // "0011223344556677" becomes "3322110055447766".
        save[0] = tempGuid1[0]; save[1] = tempGuid1[1]; save[2] = tempGuid1[2];save[3] = tempGuid1[3];
        tempGuid1[0] = tempGuid1[4];tempGuid1[1] = tempGuid1[5];tempGuid1[2] = tempGuid1[6];tempGuid1[3] = tempGuid1[7];
        tempGuid1[4] = save[0]; tempGuid1[5] = save[1]; tempGuid1[6] = save[2]; tempGuid1[7] = save[3];
        k = 0;
        // Adds a dash after output characters at positions 7, 11, 15 and 19, giving the 8-4-4-4-12
        // layout in 36 characters. For example, "00112233445566778899AABBCCDDEEFF" becomes
        // "33221100-5544-7766-8899-AABBCCDDEEFF".
        for(j = 0;j < 32 && k < 37; j++,k++){
            if(j == 7 || j == 11 || j == 15 || j == 19){
                tempGuid2[k++] = tempGuid1[j];
                tempGuid2[k] = '-';
            }
            else
                tempGuid2[k] = tempGuid1[j];
        }
        return new String(tempGuid2);
    }
}

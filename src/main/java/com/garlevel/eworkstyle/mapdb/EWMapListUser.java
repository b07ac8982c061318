/*
 * Loads basic NDUser details for a set of user indexes, and builds such index sets from an XML
 * list. getUserIndexList joins the UserIndex values of a DMSXmlList with the µ character.
 * getUserListProperty accepts that µ form or a comma-separated one and parses it into integers. It
 * then queries NDUser within one cabinet and main group and returns a Vector of EWMapListUser,
 * with every string trimmed and null turned into "". The query takes and frees a pooled connection
 * from EWMapCabinet.ConnManager, and parse or SQL failures surface as EWException.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.eworkstyle.supportbeans.EWException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class EWMapListUser {
    public int userIndex;
    public String userName;
    public String email;
    public String firstName;
    public String middleName;
    public String lastName;

    public EWMapListUser() {
    }

    /**
     * Stores values as given; getUserListProperty passes them already trimmed and non-null. Email
     * is the last argument, unlike its place among the fields.
     */
    public EWMapListUser(int userIndex, String userName, String firstName, String middleName, String lastName, String email) {

        this.userName = userName;
        this.userIndex = userIndex;
        this.email = email;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    /**
     * sortBy 1 orders by UserIndex and 2 by UserName; any other value adds no ORDER BY, leaving
     * row order to the database. Only users in both nCabinetId and mainGroupId are returned, so
     * listed indexes outside that group are dropped without error. A null userList throws
     * NullPointerException before a connection is taken.
     */
    public static Vector getUserListProperty(short nCabinetId,
                                             short mainGroupId, String userList,int sortBy) throws EWException {
        EWNewConnection userConn = null;
        Vector users = new Vector();
        // µ-separated lists from getUserIndexList become comma-separated here, so "3µ5µ9" and
        // "3,5,9" are handled the same.
        userList = userList.replace('\u00b5', ',');
        String tempUserList = userList;
        int listCount = 0;

        // An empty userList yields an empty result.
        if (userList.length() == 0) {
            return users;
        }
        if (userList.charAt(userList.length() - 1) != ',') {
            listCount = 1;
        }

        while (tempUserList.indexOf(',') != -1) {
            tempUserList = tempUserList.substring(tempUserList.indexOf(',') + 1);
            listCount++;
        }
        tempUserList = null;

        int tempUserIndex = 0;

        PreparedStatement stmt=null;
        String queryStr = null;
        try {
            userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWMapListUser : getUserListProperty()");
            String orderBy="";
            
            if(sortBy == 1)
                orderBy = "order by UserIndex";
            else if (sortBy == 2)
                orderBy = "order by UserName";

            // Tokens are trimmed and blank ones dropped, so "3, ,5," yields [3, 5]. A non-numeric
            // token such as "x" raises NumberFormatException, which is rethrown as EWException.
            String[] userTokens = userList.split(",");
            Vector userIndexes = new Vector();
            for (int i = 0; i < userTokens.length; i++) {
                String token = userTokens[i].trim();
                if (token.length() > 0) {
                    userIndexes.addElement(Integer.valueOf(token));
                }
            }
            // Builds one placeholder per parsed index, for example "?,?,?" for three, and the loop
            // below binds them in the same order.
            StringBuffer placeholders = new StringBuffer();
            for (int i = 0; i < userIndexes.size(); i++) {
                if (i > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
            }
            
        queryStr = "select UserIndex,userName,FirstName,MiddleName,LastName,Email"
                + " from NDUser where CabinetId = " + nCabinetId
                + " AND MainGroupId = " + mainGroupId+" AND UserIndex in (" + placeholders.toString() + ")"
                +orderBy;
        
        stmt = userConn.conn.prepareStatement(queryStr);
        for (int i = 0; i < userIndexes.size(); i++) {
            stmt.setInt(i + 1, ((Integer) userIndexes.elementAt(i)).intValue());
        }
        ResultSet rs = stmt.executeQuery();
        int resultCount = 0;

        while (rs.next()) {
            tempUserIndex = rs.getInt(1);

            String tempUserName = rs.getString(2);
            // wasNull refers to the getString just before it, so a NULL user name becomes ""
            // instead of failing at trim.
            tempUserName = rs.wasNull() ? "" : tempUserName.trim();
            String Temp = rs.getString(3);
            String tempFirstName = (Temp == null) ? "" : Temp.trim();
            Temp = rs.getString(4);
            String tempMiddleName = (Temp == null) ? "" : Temp.trim();
            Temp = rs.getString(5);
            String tempLastName = (Temp == null) ? "" : Temp.trim();
            Temp = rs.getString(6);
            String tempEmail = (Temp == null) ? "" : Temp.trim();

            EWMapListUser mapUser = new EWMapListUser(tempUserIndex,
                    tempUserName, tempFirstName, tempMiddleName, tempLastName, tempEmail);

            users.addElement(mapUser);
            resultCount++;
        }
    } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
        throw new EWException(nfe.getMessage());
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
     * Appends each entry's UserIndex value, with no separator before the first and µ before each
     * later one. For example, indexes 3, 5 and 9 give "3µ5µ9", and an empty list gives "". The
     * same isAscending flag is passed to reInitialize, hasMoreElements and skip.
     */
    public static String getUserIndexList(DMSXmlList userList, boolean isAscending) throws EWException {
            String tempUserList = "";
            int count = 0;

            userList.reInitialize(isAscending);

            while (userList.hasMoreElements(isAscending)) {

                if (count == 0) {
                    tempUserList = tempUserList + userList.getVal("UserIndex");
                } else {
                    tempUserList = tempUserList + '\u00b5' + userList.getVal("UserIndex");
                }

                count++;
                userList.skip(isAscending);
            }
            return tempUserList;
        }
}

/*
 * Reads and updates group records in a database reached through the JDBC-ODBC bridge, taking the
 * data source name, user and password from oautility's oaserver.ini values. getRequestResults
 * looks up one group joined to its cabinet and returns the fields as a small XML string;
 * setUsedSpace adds or subtracts an amount on one group's UsedSpace column. Each method opens its
 * own connection and closes it in a finally block, so no connection or statement is shared between
 * calls.
 */
package com.garlevel.oaserver.mapdb;

import com.garlevel.oaserver.util.oautility;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class eWorkStyleInfo implements mapdbInterface {
	
	public eWorkStyleInfo(){
			
	}

	/**
	 * Returns <mapdbInfo/> with fields from the first group matched case-insensitively, an empty
	 * wrapper when there is no match, or "" on a SQL or driver error.
	 */
	public String getRequestResults(String group){
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String retXml="";
		try {
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            // The connection URL is "jdbc:odbc:" followed by the DatabaseName ini value; if that
            // key is missing the name becomes the text "null".
            con = DriverManager.getConnection("jdbc:odbc:"+oautility.getIniValue("DatabaseName"), oautility.getIniValue("UserName"), oautility.getIniValue("Password"));
            String queryStr;
            queryStr = "SELECT NDGroup.MainGroupId, "+ 
                 " NDGroup.StartFolderId,"+
                 " NDGroup.CabinetId,"+
                 " NDGroup.GroupIndex,"+
                 " NDCabinet.Site "+
                 " FROM  "+
                 " NDGroup,NDCabinet "+
                 " WHERE "+
                 " UPPER(NDGroup.GroupName)= ? AND NDGroup.CabinetId="+
                 "NDCabinet.CabinetIndex ";
            stmt = con.prepareStatement(queryStr);
            // The parameter is upper-cased here and the column is wrapped in UPPER in the query,
            // so "Sales" and "SALES" match the same row; binding it as a parameter keeps quotes in
            // the name from altering the SQL.
            stmt.setString(1, group.toUpperCase());
            rs = stmt.executeQuery();
            retXml+="<mapdbInfo>";
            // Only the first row is used even if several groups share a name across cabinets.
            if (rs.next()) {
               retXml += "<MainGroupID>"+rs.getInt(1)+"</MainGroupID>";
               retXml += "<StartFolderID>"+rs.getInt(2)+"</StartFolderID>";
               retXml += "<CabinetID>"+rs.getInt(3)+"</CabinetID>";
               retXml += "<GroupIndex>"+rs.getInt(4)+"</GroupIndex>";
               // A NULL Site column is concatenated as the text "null".
               retXml += "<Site>"+rs.getString(5)+"</Site>";
            }
            retXml+="</mapdbInfo>";
            
        }catch ( SQLException se ) {
            se.printStackTrace();
        }catch ( ClassNotFoundException cnfe ){
            cnfe.printStackTrace();
        }finally {
            try {
                // Closed in reverse order of creation; each reference is nulled after closing.
                if (rs != null) { rs.close(); rs = null; }
                if (stmt != null) { stmt.close(); stmt = null; }
                if(con != null){con.close(); con = null;}
            }catch ( SQLException se ) {
                se.printStackTrace();
            }
        }
		return retXml;
	}
	
	/**
	 * Connection details are read per call, so a changed ini value only takes effect once
	 * oautility's properties are reloaded.
	 */
	public void setUsedSpace(int nCabinetId, int nGroupIndex, int usedSpace, int isDecrement) throws Exception{
		
		Connection conn = null;
		Statement stmt = null;
		try{
			// Load the driver
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			String databaseName = oautility.getIniValue("DatabaseName");
			String userName =	  oautility.getIniValue("UserName");
			String password =	  oautility.getIniValue("Password");
			conn = DriverManager.getConnection("jdbc:odbc:"+databaseName,userName,password);
			stmt = conn.createStatement();
			String query;
			// Any non-zero isDecrement subtracts; for example usedSpace 10 with isDecrement 1 adds
			// (-10).
			if(isDecrement != 0){
				usedSpace = -usedSpace;
			}
			// The parentheses keep a negative delta valid SQL, as in "UsedSpace + (-10)".
			query = "update NDGroup set UsedSpace = UsedSpace + (" + usedSpace + ")";
			// All values are ints, so they are concatenated without quoting; a row matches only on
			// both CabinetId and GroupIndex, and no matching row means no change.
			query += " where CabinetId = " + nCabinetId + " and GroupIndex = " + nGroupIndex;
			stmt.executeUpdate(query);
		}
		catch (ClassNotFoundException cnfe){
			throw cnfe;
		}
		catch (SQLException sqle){
			try{
				// If the connection itself failed, conn is null; the resulting exception is
				// swallowed here so the original SQLException is still rethrown.
				conn.rollback(); 
				System.gc();
			}
			catch (Exception e){
			}
			throw sqle;
		}
		finally{
			try{
				if (stmt != null) 
					stmt.close();
				if (conn != null)
					conn.close();
			}
			catch(SQLException sqle){
				// A close failure is rethrown from finally, which replaces any exception already
				// leaving the try block.
				throw sqle;
			}
			conn = null;
		}
	}

}

/*
 * Holds one row of NDFaxTranTable as public fields and loads every row for a cabinet and main
 * group. getFaxInfo borrows a connection from EWMapCabinet.ConnManager and runs the query. It maps
 * each row by column position into an EWFax and returns them in a Vector in result-set order. SQL
 * errors are rethrown as EWException carrying the driver's message.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class EWFax
{
	public int CustomerFaxId;
	public int CabinetId;
	public int UserIndex;
	public int MainGroupID;
	public int DocumentIndex;
	public String FromUser="";
	public String ToName="";
	public int NoOfPages;
	public String Stage="";
	public int Duration;
	public String FaxDate;
	public String Comments;
	public String FromNumber;
	public String ToNumber;
	public String ErrorLog;

	/**
	 * Package-private, so only classes in this package can make an empty instance.
	 */
	EWFax()
	{
	}

	/**
	 * Parameter order differs from column order: CabinetId is second here but column 14 in the
	 * row, so callers must follow this signature rather than the table layout.
	 */
	public EWFax(int CustomerFaxId, int CabinetId, int UserIndex, int MainGroupID, int DocumentIndex,String FromUser,String ToName,int NoOfPages,String Stage,int Duration,String FaxDate, String Comments,String FromNumber,String ToNumber,String ErrorLog)
	{
		this.CustomerFaxId = CustomerFaxId;
		this.UserIndex = UserIndex;
		this.MainGroupID = MainGroupID;
		this.DocumentIndex = DocumentIndex;
		this.FromUser = FromUser;
		this.ToName = ToName;
		this.NoOfPages = NoOfPages;
		this.Stage = Stage;
		this.Duration = Duration;
		this.FaxDate = FaxDate;
		this.Comments = Comments;
		this.FromNumber = FromNumber;
		this.ToNumber = ToNumber;
		this.CabinetId = CabinetId;
		this.ErrorLog = ErrorLog;

	}

	/**
	 * Returns an empty Vector when no rows match.
	 */
	public static Vector getFaxInfo(int MainGroupId, int CabinetId)
		throws EWException
	{
		EWNewConnection userConn = null;
		Vector faxInfo = new Vector();
		int tempCustomerFaxId;
		int tempUserIndex;
		int tempMainGroupID;
		int tempDocumentIndex;
		String tempFromUser="";
		String tempToName="";
		int tempNoOfPages;
		String tempStage="";
		int tempDuration;
		String tempFaxDate;
		String tempComments;
		String tempFromNumber;
		String tempToNumber;
		int tempCabinetId;
		String tempErrorLog;

		String queryStr = null;
		Statement stmt = null;
		try
		{
			queryStr = "select * from NDFaxTranTable where NDFaxTranTable.CabinetId = "+CabinetId+" AND NDFaxTranTable.MainGroupId = "+MainGroupId;
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWFax : getFaxInfo()");
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while ( rs.next() )
			{
				// Columns are read by position 1 to 15, so this relies on select * returning the
				// table's columns in exactly this order.
				tempCustomerFaxId = rs.getInt(1);
				tempUserIndex = rs.getInt(2);
				tempMainGroupID = rs.getInt(3);
				tempDocumentIndex = rs.getInt(4);
				tempFromUser = rs.getString(5);
				tempToName = rs.getString(6);
				tempNoOfPages = rs.getInt(7);
				tempStage = rs.getString(8);					
				tempDuration = rs.getInt(9);
				tempFaxDate = rs.getString(10);
				tempComments = rs.getString(11);
				tempFromNumber = rs.getString(12);
				tempToNumber = rs.getString(13);
				tempCabinetId = rs.getInt(14);
				tempErrorLog = rs.getString(15);
				faxInfo.addElement(new EWFax(tempCustomerFaxId,tempCabinetId,tempUserIndex,tempMainGroupID,tempDocumentIndex, tempFromUser,tempToName,tempNoOfPages,tempStage,tempDuration,tempFaxDate,tempComments,tempFromNumber,tempToNumber,tempErrorLog));
			}
		} catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				// The connection is returned to the pool here after the statement is closed, on
				// both the success and the error path.
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch(SQLException sqle)
			{
						sqle.printStackTrace();
						throw new EWException(sqle.getMessage());
			}
		}
		return faxInfo;
	}
}

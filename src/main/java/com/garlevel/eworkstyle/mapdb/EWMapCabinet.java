/*
 * Registers and lists cabinets, and owns the static connection pool that EWInvitee also borrows
 * from. The pool is built once when the class loads, from settings read through
 * EWSessionBean.getIniValue. registerCabinet picks a path from the DatabaseType setting: for
 * POSTGRES it runs NDRegisterCabinet in a SELECT and parses a delimited string; otherwise it calls
 * the stored procedure with out parameters. Both paths store the new id in m_CabinetId.
 * getCabinetList and getCabinetProperty read NDCabinet columns by position.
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

public class EWMapCabinet {

	public short m_CabinetId;
	public String m_CabinetName,m_CabinetSite;
	/**
	 * If NoOfConn, TimeOut or Debug is missing or not numeric, Integer.parseInt throws and
	 * initialization of this class fails; Debug alone falls back to "0" when absent.
	 */
	public static EWConnectionManager ConnManager =
		new EWConnectionManager(EWSessionBean.getIniValue("Driver"),EWSessionBean.getIniValue("DriverUrl"),
		 				 		Integer.parseInt(EWSessionBean.getIniValue("NoOfConn")), 
		 				 		Integer.parseInt(EWSessionBean.getIniValue("TimeOut")),
								 EWSessionBean.getIniValue("UserName"),
								 EWSessionBean.getIniValue("Password"),
								 EWSessionBean.getIniValue("DatabaseName"),
								 Integer.parseInt(EWSessionBean.getIniValue("Debug", "0")),EWSessionBean.getIniValue("DatabaseType"));

	public EWMapCabinet()
	{
		m_CabinetId = 0;
		m_CabinetName = "";
		m_CabinetSite = "";
	}

	/**
	 * Builds an instance from a row, trimming name and site and turning null into "".
	 */
	EWMapCabinet(short cabinetId,String cabinetName,String cabinetSite)
	{
		m_CabinetId = cabinetId;
		m_CabinetName = (cabinetName==null)?"":cabinetName.trim();
		m_CabinetSite = (cabinetSite==null)?"":cabinetSite.trim();
	}

	/**
	 * The comparison ignores case; a null DatabaseType, or any value other than POSTGRES, uses
	 * registerCabinetGeneral.
	 */
	public void registerCabinet() throws EWException
	{
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");			  	
	 	
	 	if(strDataBaseType!=null)
		  	if(strDataBaseType.equalsIgnoreCase("POSTGRES")) 
		  		registerCabinetPostGres();
		  	else
            	 registerCabinetGeneral();
		 else
            	 registerCabinetGeneral();
	}
		
	/**
	 * Runs NDRegisterCabinet inside a SELECT, reads its single text column, then parses the status
	 * and the cabinet id out of that text.
	 */
	public void registerCabinetPostGres() throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		String queryStr  = null;
		int status = 0;
		String strTemp = "";
		try
		{
			userConn = (EWNewConnection) ConnManager.getNConnection("EWMapCabinet : registerCabinetPostGres()");
			queryStr = "select NDRegisterCabinet(?,?)";

			pstmt = userConn.conn.prepareStatement(queryStr);
			pstmt.setString(1, m_CabinetName);
			
			// The site is padded to at least two characters: "" becomes two spaces and "A" becomes
			// "A ". The padded value is also kept in m_CabinetSite.
			if(m_CabinetSite == null || m_CabinetSite.length()==0)
					m_CabinetSite = "  ";
				else if(m_CabinetSite.length() == 1)
					m_CabinetSite = m_CabinetSite+" ";
				
			pstmt.setString(2, m_CabinetSite);
			pstmt.execute();
			ResultSet rs = pstmt.getResultSet();
			if(rs != null && rs.next())
			{
				strTemp = rs.getString(1);
			}
		
			// result holds status and cabinet id, each terminated by char 255
			int pos = strTemp.indexOf((char)255);
			// For a result of "0", delimiter, "12", delimiter, status is 0 and the id parsed next
			// is 12; a nonzero status stops before the id is read.
			status = Integer.parseInt(strTemp.substring(0,pos));
		
			if(status != 0)
				throw new EWException(EWSessionBean.getMessage(status));
	
			strTemp  = strTemp.substring(pos+1);
			pos = strTemp.indexOf((char)255);
			m_CabinetId = Short.parseShort(strTemp.substring(0,pos));	
			
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw new EWException(sqle.getMessage());
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt != null)
					pstmt.close();

				ConnManager.freeNConnection(userConn);
				userConn = null;
			}catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Name and padded site go in; out parameter 3 returns the status code and out parameter 4 the
	 * new cabinet id.
	 */
	public void registerCabinetGeneral() throws EWException
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;

		try
		{
			userConn = (EWNewConnection) ConnManager.getNConnection("EWMapCabinet : registerCabinet()");
			cstmt = userConn.conn.prepareCall("{call NDRegisterCabinet(?,?,?,?)}");

			// This check runs after the connection is borrowed, so the finally block still returns
			// the connection when the parameters are rejected.
			if(m_CabinetName == null || m_CabinetSite == null)
				throw new EWException("Invalid Parameters.");

			EWUtility.setJdbc20String(cstmt, 1, m_CabinetName);
			
			if(m_CabinetSite == null || m_CabinetSite.length()==0)
				m_CabinetSite = "  ";
			else if(m_CabinetSite.length() == 1)
				m_CabinetSite = m_CabinetSite+" ";

			cstmt.setString(2, m_CabinetSite);
			cstmt.registerOutParameter(3, Types.INTEGER);
			cstmt.registerOutParameter(4, Types.INTEGER);

			cstmt.execute();
			int x = cstmt.getInt(3);
			if(x != 0)
				throw new EWException(EWSessionBean.getMessage(x));
	
			m_CabinetId  = cstmt.getShort(4);

		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(cstmt != null)
					cstmt.close();

				ConnManager.freeNConnection(userConn);
				userConn = null;
			}catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Returns every NDCabinet row, taking id, name and site from columns 1 to 3; an empty table
	 * gives an empty Vector.
	 */
	public static Vector getCabinetList() throws EWException
	{
		EWNewConnection userConn = null;
		Vector cabinets = new Vector();
		String queryStr = null;
		Statement stmt = null;

		try
		{
			userConn = (EWNewConnection) ConnManager.getNConnection("EWMapCabinet : getCabinetList()");
			queryStr = "select * from NDCabinet";
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			short tempCabinetId;
			String tempCabinetName ;
			String tempCabinetSite ;
			EWMapCabinet ew;

			while(rs.next())
			{
				tempCabinetId = rs.getShort(1);
				tempCabinetName = rs.getString(2);
				tempCabinetSite = rs.getString(3);
				ew = new EWMapCabinet(tempCabinetId,tempCabinetName,tempCabinetSite);
				cabinets.addElement(ew);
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

				ConnManager.freeNConnection(userConn);
				userConn = null;
			}catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return cabinets;
	 }

	/**
	 * Returns null when no row has this CabinetIndex; with several matches, the last row read is
	 * kept.
	 */
	public static EWMapCabinet getCabinetProperty(short nCabinetId) throws EWException
	{
		EWNewConnection userConn = null;
		EWMapCabinet mapCabinet = null;
		String queryStr = null;
        Statement stmt = null;

		try
		{
			userConn = (EWNewConnection) ConnManager.getNConnection("EWMapCabinet : getCabinetProperty()");
			queryStr = "select * from NDCabinet WHERE CabinetIndex = "+nCabinetId;
            stmt = userConn.conn.createStatement();
            ResultSet rs = stmt.executeQuery(queryStr);
            short tempCabinetId = 0;
			String tempCabinetName = "";
			String tempCabinetSite = "";

			while(rs.next())
			{
				tempCabinetId = rs.getShort(1);
				tempCabinetName = rs.getString(2);
				tempCabinetSite = rs.getString(3);
				mapCabinet = new EWMapCabinet(tempCabinetId,tempCabinetName,tempCabinetSite);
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

				ConnManager.freeNConnection(userConn);
				userConn = null;
			}catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}

		}
		return mapCabinet;
	}
}

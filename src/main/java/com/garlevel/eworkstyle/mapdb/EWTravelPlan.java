package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * This class maps one row of NDTravelPlan: a date range during which a user of a cabinet is at a
 * location, in a given time zone. Writes go through the NDAddNewTravelPlan, NDEditTravelPlan and
 * NDDeleteTravelPlan stored procedures. Each of these has a PostGres form that returns a char 255
 * separated string and a general form that uses out parameters.
 */
public class EWTravelPlan {

	public int travelPlanId ;
	public short cabinetId ;
	public int userIndex ;
	/**
	 * The dates are stored by reference. The getters build them from strings through
	 * fromStringToCalNormal.
	 */
	public GregorianCalendar fromDate ;
	public GregorianCalendar toDate ;
	public String location = "" ;
	public String curTimeZone = "" ;

	public EWTravelPlan() {
	}

	/**
	 * Lightweight constructor
	 */
	public EWTravelPlan(int travelPlanId, short cabinetId, int userIndex, GregorianCalendar fromDate, GregorianCalendar toDate,
		String location, String curTimeZone) {

		this.travelPlanId = travelPlanId ;
		this.cabinetId = cabinetId ;
		this.userIndex = userIndex ;
		this.fromDate = fromDate ;
		this.toDate = toDate ;
		// Nulls become "" and surrounding spaces are removed, so location and curTimeZone are
		// never null after this constructor. The default constructor keeps the "" initialisers.
		this.location = (location == null ? "" : location.trim()) ;
		this.curTimeZone = (curTimeZone == null ? "" : curTimeZone.trim()) ;

	}

	/**
	 * EWTravelPlan's "add" Method deligates call based on type of Database being used. If database is "POSTGRES" then it will call
	 * addPostGres() method. Otherwise it will call "addGeneral()" method.
	 * 
	 * @param userInfo , EWUser reference
	 * @exception EWException
	 * @return int, travelPlanId of travelPlan newly added.
	 */
	public int add(EWUser userInfo) throws EWException {
		// A missing DatabaseType setting falls through to addGeneral, so only an explicit
		// "POSTGRES", compared case-insensitively, selects the PostGres path.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");

		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				return addPostGres(userInfo);
			}
			else
			{
				return addGeneral(userInfo);
			}
		}
		else
		{
			return addGeneral(userInfo);
		}
	}

	/**
	 * A new EWTravelPlan is added to Cabinet via this method. Data of this EWTravelPlan is passed to NDAddNewTravelPlan stored
	 * procedure. If the procedure returns a non-zero status an exception is thrown.
	 * 
	 * @param userInfo , EWUser reference
	 * @exception EWException
	 * @return int, travelPlanId of travelPlan newly added.
	 */
	public int addPostGres(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs;
		String strResults = "";
		int travelPlanId = 0;
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : addPostGres()"));

			// prepare stored procedure call
			pstmt = userConn.conn.prepareStatement("select NDAddNewTravelPlan(?,?,?,?,?,?)");

			// set parameters
			pstmt.setShort(1, userInfo.cabinetId);
			pstmt.setInt(2, userInfo.userIndex);
			pstmt.setString(3, EWUtility.fromCalToStringNormal(fromDate));
			pstmt.setString(4, EWUtility.fromCalToStringNormal(toDate));
			pstmt.setString(5, location);
			pstmt.setString(6, curTimeZone);
			pstmt.execute();
			rs = pstmt.getResultSet();
			if (rs != null)
				if (rs.next())
					strResults = rs.getString(1);
			// The PostGres procedure returns one string of fields separated by char 255, status
			// first. If no row comes back, strResults stays "" and indexOf gives -1, so substring
			// throws StringIndexOutOfBoundsException, which neither catch block handles.
			int pos = strResults.indexOf((char) 255);
			int status = Integer.parseInt(strResults.substring(0, pos));
			if (status != 0) {
				throw new EWException(EWSessionBean.getMessage(status));
			} else {
				// On status 0 the second field is the new travelPlanId, so the string must hold at
				// least two separators. For example "0" + (char)255 + "42" + (char)255 yields 42.
				strResults = strResults.substring(pos + 1);
				pos = strResults.indexOf((char) 255);
				travelPlanId = Integer.parseInt(strResults.substring(0, pos));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			// The statement is closed and the connection is freed in finally on every path,
			// including a thrown EWException.
			System.gc();
			throw new EWException(sqle.getMessage());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} finally {
			// Closing the statement comes first. If close throws, freeNConnection is skipped and
			// that exception replaces any earlier one.
			try {
				if (pstmt != null) {
					pstmt.close();
				}

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return travelPlanId;
	}

	/**
	 * A new EWTravelPlan is added to Cabinet via this method. Data of this EWTravelPlan is passed to NDAddNewTravelPlan stored
	 * procedure. If the procedure returns a non-zero status an exception is thrown.
	 * 
	 * @param userInfo , EWUser reference
	 * @exception EWException
	 * @return int, travelPlanId of travelPlan newly added.
	 */
	public int addGeneral(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		int travelPlanId = 0;
		CallableStatement cstmt = null;

		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : addGeneral()"));

			// prepare stored procedure call
			cstmt = userConn.conn.prepareCall("{call NDAddNewTravelPlan(?,?,?,?,?,?,?,?)}");

			// set parameters
			cstmt.setShort(1, userInfo.cabinetId);
			cstmt.setInt(2, userInfo.userIndex);
			EWUtility.setJdbc20String(cstmt, 3, EWUtility.fromCalToStringNormal(fromDate));
			EWUtility.setJdbc20String(cstmt, 4, EWUtility.fromCalToStringNormal(toDate));
			EWUtility.setJdbc20String(cstmt, 5, location);
			EWUtility.setJdbc20String(cstmt, 6, curTimeZone);
			// Out parameter 7 is the status code and out parameter 8 is the new id. The id is read
			// only when the status is 0.
			cstmt.registerOutParameter(7, Types.INTEGER);
			cstmt.registerOutParameter(8, Types.INTEGER);
			cstmt.execute();

			// A non-zero status is turned into a user message and thrown, so travelPlanId is
			// returned only on success.
			int x = cstmt.getInt(7);
			if (x != 0) {
				throw new EWException(EWSessionBean.getMessage(x));
			} else {
				travelPlanId = cstmt.getInt(8);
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return travelPlanId;
	}

	/**
	 * EWTravelPlan's "edit" Method deligates call based on type of Database being used. If database is "POSTGRES" then it will
	 * call editPostGres() method. Otherwise it will call "editGeneral()" method.
	 * 
	 * @param userInfo , EWUser reference
	 * @exception EWException
	 */
	public void edit(EWUser userInfo) throws EWException {
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");

		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				editPostGres(userInfo);
			}
			else
			{
				editGeneral(userInfo);
			}
		}
		else
		{
			editGeneral(userInfo);
		}
	}

	/**
	 * Updates EWTravelPlan in Cabinet via this method. Data of this EWTravelPlan is passed to NDEditTravelPlan stored procedure.
	 * If the procedure returns a non-zero status an exception is thrown.
	 * 
	 * @param userInfo , EWUser reference
	 * @exception EWException
	 */
	public void editPostGres(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs;
		String strResults = "";
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : editPostGres()"));

			// prepare stored procedure call
			pstmt = userConn.conn.prepareStatement("select NDEditTravelPlan(?,?,?,?,?,?,?)");

			// set parameters
			pstmt.setInt(1, travelPlanId);
			pstmt.setShort(2, userInfo.cabinetId);
			pstmt.setInt(3, userInfo.userIndex);
			pstmt.setString(4, EWUtility.fromCalToStringNormal(fromDate));
			pstmt.setString(5, EWUtility.fromCalToStringNormal(toDate));
			pstmt.setString(6, location);
			pstmt.setString(7, curTimeZone);

			pstmt.execute();
			rs = pstmt.getResultSet();
			if (rs != null)
				if (rs.next())
					strResults = rs.getString(1);
			// Only the leading status field is read here; whatever follows the first char 255
			// separator is ignored. An empty result makes pos -1 and substring throws before the
			// status check.
			int pos = strResults.indexOf((char) 255);
			int status = Integer.parseInt(strResults.substring(0, pos));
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Updates EWTravelPlan in Cabinet via this method. Data of this EWTravelPlan is passed to NDEditTravelPlan stored procedure.
	 * If the procedure returns a non-zero status an exception is thrown.
	 * 
	 * @param userInfo , EWUser reference
	 * @exception EWException
	 */
	public void editGeneral(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;

		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : editGeneral()"));

			// prepare stored procedure call
			cstmt = userConn.conn.prepareCall("{call NDEditTravelPlan(?,?,?,?,?,?,?,?)}");

			// set parameters
			cstmt.setInt(1, travelPlanId);
			cstmt.setShort(2, userInfo.cabinetId);
			cstmt.setInt(3, userInfo.userIndex);
			EWUtility.setJdbc20String(cstmt, 4, EWUtility.fromCalToStringNormal(fromDate));
			EWUtility.setJdbc20String(cstmt, 5, EWUtility.fromCalToStringNormal(toDate));
			EWUtility.setJdbc20String(cstmt, 6, location);
			EWUtility.setJdbc20String(cstmt, 7, curTimeZone);
			// Unlike add, edit has only one out parameter, the status at index 8.
			cstmt.registerOutParameter(8, Types.INTEGER);
			cstmt.execute();

			int x = cstmt.getInt(8);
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * EWTravelPlan's "delete" Method deligates call based on type of Database being used. If database is "POSTGRES" then it will
	 * call deletePostGres() method. Otherwise it will call "deleteGeneral()" method.
	 * 
	 * @exception EWException
	 */
	public void delete() throws EWException {
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");

		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				deletePostGres();
			}
			else
			{
				deleteGeneral();
			}
		}
		else
		{
			deleteGeneral();
		}
	}

	/**
	 * Deletes EWTravelPlan from Cabinet via this method. The travelPlanId of this EWTravelPlan is passed to NDDeleteTravelPlan
	 * stored procedure. If the procedure returns a non-zero status an exception is thrown.
	 * 
	 * @exception EWException
	 */
	public void deletePostGres() throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs;
		String strResults = "";
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : deletePostGres()"));

			// prepare stored procedure call
			pstmt = userConn.conn.prepareStatement("select NDDeleteTravelPlan(?)");

			// set parameters
			pstmt.setInt(1, this.travelPlanId);

			pstmt.execute();
			rs = pstmt.getResultSet();
			if (rs != null)
				if (rs.next())
					strResults = rs.getString(1);
			// Same status parsing as in addPostGres. A missing separator or a non-numeric status
			// becomes an EWException via the NumberFormatException catch, but a missing separator
			// throws StringIndexOutOfBoundsException instead.
			int pos = strResults.indexOf((char) 255);
			int status = Integer.parseInt(strResults.substring(0, pos));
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * Deletes EWTravelPlan from Cabinet via this method. The travelPlanId of this EWTravelPlan is passed to NDDeleteTravelPlan
	 * stored procedure. If the procedure returns a non-zero status an exception is thrown.
	 * 
	 * @exception EWException
	 */
	public void deleteGeneral() throws EWException {
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;

		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : deleteGeneral()"));

			// prepare stored procedure call
			cstmt = userConn.conn.prepareCall("{call NDDeleteTravelPlan(?,?)}");

			// set parameters
			cstmt.setInt(1, this.travelPlanId);
			// Out parameter 2 carries the status, and 0 means the row was deleted.
			cstmt.registerOutParameter(2, Types.INTEGER);
			cstmt.execute();

			// check status data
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}

	/**
	 * It returns a Vector of EWTravelPlan. It is getting data from Cabinet via simple select query. It gets, all travel plans
	 * from table NDTravelPlan whose from and to date enclose the date passed to it as parameter & belongs to that user.
	 * 
	 * @param date , GregorianCalendar
	 * @param userIndex , user for which to find travel plan.
	 * @param cabinetId , short
	 * @exception EWException
	 * @return Vector
	 */
	public static Vector getLocation(GregorianCalendar date, int userIndex, short cabinetId) throws EWException {
		EWNewConnection userConn = null;
		Vector plans = new Vector();
		PreparedStatement pdst = null;
		ResultSet rs;
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : getLocation()"));

			// prepare query
			pdst = userConn.conn.prepareStatement(
				"select * from NDTravelPlan where NDTravelPlan.CabinetId = " + cabinetId
					+ " AND NDTravelPlan.UserIndex = " + userIndex + " AND NDTravelPlan.FromDate <= ? AND NDTravelPlan.ToDate   >= ?");

			// set parameters
			pdst.setTimestamp(1, Timestamp.valueOf(EWUtility.fromCalToStringNormal(date)));
			pdst.setTimestamp(2, Timestamp.valueOf(EWUtility.fromCalToStringNormal(date)));

			rs = pdst.executeQuery();
			while (rs.next()) {
				int tempTravelPlanId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFromDate = rs.getString(4);
				// A NULL column becomes "", so tempFromDate is never null when passed to
				// fromStringToCalNormal. As in the other getLocation, a zone offset is stripped
				// here.
				tempFromDate = (rs.wasNull() ? "" : tempFromDate.trim());
				if (!tempFromDate.equalsIgnoreCase("")) {
					int nPos = tempFromDate.indexOf("+");
					if (nPos != -1) {
						tempFromDate = tempFromDate.substring(0, nPos);
						tempFromDate = tempFromDate + ".000";
					}
				}
				String tempToDate = rs.getString(5);
				tempToDate = (rs.wasNull() ? "" : tempToDate.trim());
				if (!tempToDate.equalsIgnoreCase("")) {
					int nPos = tempToDate.indexOf("+");
					if (nPos != -1) {
						tempToDate = tempToDate.substring(0, nPos);
						tempToDate = tempToDate + ".000";
					}
				}
				String tempLocation = rs.getString(6);
				tempLocation = (rs.wasNull() ? "" : tempLocation.trim());
				String tempCurTimeZone = rs.getString(7);
				tempCurTimeZone = (rs.wasNull() ? "" : tempCurTimeZone.trim());
				plans.addElement(new EWTravelPlan(tempTravelPlanId, tempCabinetId, tempUserIndex, EWUtility.fromStringToCalNormal(tempFromDate),
					EWUtility.fromStringToCalNormal(tempToDate), tempLocation, tempCurTimeZone));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (pdst != null) {
					pdst.close();
				}

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return plans;
	}

	/**
	 * It returns a Vector of EWTravelPlan. It is getting data from Cabinet via simple select query. It gets, all travel plans
	 * from table NDTravelPlan whose from and to date enclose the date passed to it as parameter & belongs to that user.
	 * 
	 * @param date , GregorianCalendar
	 * @param userInfo , EWUser object
	 * @exception EWException
	 * @return Vector
	 */
	public static Vector getLocation(GregorianCalendar date, EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		Vector plans = new Vector();
		PreparedStatement pdst = null;
		ResultSet rs;
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : getLocation()"));

			// prepare query
			pdst = userConn.conn.prepareStatement("select * from NDTravelPlan where NDTravelPlan.CabinetId = " + userInfo.cabinetId
				+ " AND NDTravelPlan.UserIndex = " + userInfo.userIndex + " AND NDTravelPlan.FromDate <= ? AND NDTravelPlan.ToDate   >= ?");

			// set parameters
			pdst.setTimestamp(1, Timestamp.valueOf(EWUtility.fromCalToStringNormal(date)));
			pdst.setTimestamp(2, Timestamp.valueOf(EWUtility.fromCalToStringNormal(date)));

			rs = pdst.executeQuery();
			while (rs.next()) {
				int tempTravelPlanId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFromDate = rs.getString(4);
				tempFromDate = (rs.wasNull() ? "" : tempFromDate.trim());
				// drop a time zone offset and append milliseconds
				if (!tempFromDate.equalsIgnoreCase("")) {
					int nPos = tempFromDate.indexOf("+");
					if (nPos != -1) {
						tempFromDate = tempFromDate.substring(0, nPos);
						tempFromDate = tempFromDate + ".000";
					}
				}
				String tempToDate = rs.getString(5);
				tempToDate = (rs.wasNull() ? "" : tempToDate.trim());
				if (!tempToDate.equalsIgnoreCase("")) {
					int nPos = tempToDate.indexOf("+");
					if (nPos != -1) {
						tempToDate = tempToDate.substring(0, nPos);
						tempToDate = tempToDate + ".000";
					}
				}
				String tempLocation = rs.getString(6);
				tempLocation = (rs.wasNull() ? "" : tempLocation.trim());
				String tempCurTimeZone = rs.getString(7);
				tempCurTimeZone = (rs.wasNull() ? "" : tempCurTimeZone.trim());
				plans.addElement(new EWTravelPlan(tempTravelPlanId, tempCabinetId, tempUserIndex, EWUtility.fromStringToCalNormal(tempFromDate),
					EWUtility.fromStringToCalNormal(tempToDate), tempLocation, tempCurTimeZone));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (pdst != null) {
					pdst.close();
				}

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return plans;
	}

	/**
	 * Tells whether the user has a travel plan in table NDTravelPlan whose from and to date enclose the date passed to it as
	 * parameter.
	 * 
	 * @param date , GregorianCalendar
	 * @param userInfo , EWUser object
	 * @exception EWException
	 * @return boolean
	 */
	public static boolean getPlanStatus(GregorianCalendar date, EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		boolean plan = false;
		PreparedStatement pdst = null;
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : getPlanStatus()"));

			// prepare query
			pdst = userConn.conn.prepareStatement("select * from NDTravelPlan where NDTravelPlan.CabinetId = " + userInfo.cabinetId
				+ " AND NDTravelPlan.UserIndex = " + userInfo.userIndex + " AND NDTravelPlan.FromDate <= ? AND NDTravelPlan.ToDate   >= ?");

			// set parameters
			pdst.setTimestamp(1, Timestamp.valueOf(EWUtility.fromCalToStringNormal(date)));
			pdst.setTimestamp(2, Timestamp.valueOf(EWUtility.fromCalToStringNormal(date)));

			ResultSet rs = null;
			rs = pdst.executeQuery();

			// if active travel plan exists
			if (rs.next())
				plan = true;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (pdst != null) {
					pdst.close();
				}

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return plan;
	}

	/**
	 * It returns a Vector of EWTravelPlan. It is getting data from Cabinet via simple select query. It gets, all travel plans
	 * belonging to that user passed as parameter
	 * 
	 * @param userInfo , EWUser object
	 * @exception EWException
	 * @return Vector
	 */
	public static Vector getAll(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		Vector plans = new Vector();
		String queryStr = null;
		Statement stmt = null;
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : getAll()"));

			queryStr = "select * from NDTravelPlan where NDTravelPlan.CabinetId = " + userInfo.cabinetId + " AND NDTravelPlan.UserIndex = "
				+ userInfo.userIndex + " ORDER BY FromDate";

			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while (rs.next()) {
				int tempTravelPlanId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFromDate = rs.getString(4);
				tempFromDate = (rs.wasNull() ? "" : tempFromDate.trim());
				// drop a time zone offset and append milliseconds
				if (!tempFromDate.equalsIgnoreCase("")) {
					int nPos = tempFromDate.indexOf("+");
					if (nPos != -1) {
						tempFromDate = tempFromDate.substring(0, nPos);
						tempFromDate = tempFromDate + ".000";
					}
				}
				String tempToDate = rs.getString(5);
				tempToDate = (rs.wasNull() ? "" : tempToDate.trim());
				if (!tempToDate.equalsIgnoreCase("")) {
					int nPos = tempToDate.indexOf("+");
					if (nPos != -1) {
						tempToDate = tempToDate.substring(0, nPos);
						tempToDate = tempToDate + ".000";
					}
				}
				String tempLocation = rs.getString(6);
				tempLocation = (rs.wasNull() ? "" : tempLocation.trim());
				String tempCurTimeZone = rs.getString(7);
				tempCurTimeZone = (rs.wasNull() ? "" : tempCurTimeZone.trim());
				plans.addElement(new EWTravelPlan(tempTravelPlanId, tempCabinetId, tempUserIndex, EWUtility.fromStringToCalNormal(tempFromDate),
					EWUtility.fromStringToCalNormal(tempToDate), tempLocation, tempCurTimeZone));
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return plans;
	}

	/**
	 * It returns a Vector of EWTravelPlan. It is getting data from Cabinet via simple select query. It gets the travel plans
	 * with the given travelPlanId belonging to that user passed as parameter
	 * 
	 * @param userInfo , EWUser object
	 * @param travelPlanId , int
	 * @exception EWException
	 * @return Vector
	 */
	public static Vector getFromTravelPlanId(EWUser userInfo, int travelPlanId) throws EWException {
		EWNewConnection userConn = null;
		Vector plans = new Vector();
		String queryStr = null;
		Statement stmt = null;
		try {
			// get a connection from ConnectionManager
			userConn = (EWNewConnection) (EWMapCabinet.ConnManager.getNConnection("EWTravelPlan : getFromTravelPlanId()"));

			queryStr = "select * from NDTravelPlan where NDTravelPlan.CabinetId = " + userInfo.cabinetId + " AND NDTravelPlan.UserIndex = "
				+ userInfo.userIndex + " AND NDTravelPlan.TravelPlanId = " + travelPlanId + " ORDER BY FromDate";

			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while (rs.next()) {
				int tempTravelPlanId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFromDate = rs.getString(4);
				tempFromDate = (rs.wasNull() ? "" : tempFromDate.trim());
				// drop a time zone offset and append milliseconds
				if (!tempFromDate.equalsIgnoreCase("")) {
					int nPos = tempFromDate.indexOf("+");
					if (nPos != -1) {
						tempFromDate = tempFromDate.substring(0, nPos);
						tempFromDate = tempFromDate + ".000";
					}
				}
				String tempToDate = rs.getString(5);
				tempToDate = (rs.wasNull() ? "" : tempToDate.trim());
				if (!tempToDate.equalsIgnoreCase("")) {
					int nPos = tempToDate.indexOf("+");
					if (nPos != -1) {
						tempToDate = tempToDate.substring(0, nPos);
						tempToDate = tempToDate + ".000";
					}
				}
				String tempLocation = rs.getString(6);
				tempLocation = (rs.wasNull() ? "" : tempLocation.trim());
				String tempCurTimeZone = rs.getString(7);
				tempCurTimeZone = (rs.wasNull() ? "" : tempCurTimeZone.trim());
				plans.addElement(new EWTravelPlan(tempTravelPlanId, tempCabinetId, tempUserIndex, EWUtility.fromStringToCalNormal(tempFromDate),
					EWUtility.fromStringToCalNormal(tempToDate), tempLocation, tempCurTimeZone));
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

				// return the connection to ConnectionManager
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return plans;
	}
}

/*
 * Holds one contact row of the NDAddressBook table and runs the database work for it. add, edit
 * and delete send the object's public fields, plus the cabinet and owner taken from an EWUser, to
 * the NDAddNewContact, NDEditContact and NDDeleteContact routines. Each picks a PostgreSQL path (a
 * SELECT whose single text result carries the status) or a general path (a JDBC call with integer
 * OUT parameters) from the DatabaseType ini value. get, both getAll overloads and search build
 * SELECT text over NDAddressBook, read columns 1 to 25 by position and wrap each row with the
 * 25-argument constructor. Each database method takes a connection from EWMapCabinet.ConnManager,
 * passes it to freeNConnection in its finally block and rethrows SQLException as EWException.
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

/**
 * The string fields start as empty strings, so an instance made with the no-argument constructor
 * binds "" rather than null for any field the caller leaves unset.
 */
public class EWContact {
	/**
	 * Row key read by edit and delete. add only returns the new id and does not write it into this
	 * field, so a caller that wants to edit a contact it just added must copy the returned value
	 * here first.
	 */
	public int contactId;
	/**
	 * Filled from the row when a contact is read; add and edit take the cabinet from the EWUser
	 * argument instead, so this field is not what they send.
	 */
	public short cabinetId;
	/**
	 * Owner index as stored in the row. The list and search queries match shared rows ('S')
	 * against the user's mainGroupId in this column and personal rows ('P') against the user's
	 * userIndex.
	 */
	public int userIndex;
	public String firstName = "";
	public String middleName = "";
	public String lastName = "";
	public String nickName = "";
	public String email = "";
	public String phone = "";
	public String officePhone = "";
	public String homePhone = "";
	public String fax = "";
	public String pager = "";
	public String webPage = "";
	public String address = "";
	public String city = "";
	public String state = "";
	public String country = "";
	public String zipCode = "";
	public String sex = "";
	public String birthDate = "";
	public String organization = "";
	public String designation = "";
	public String mobileNo = "";
	/**
	 * "P" marks a personal contact; add and edit key any other value to the user's main group, and
	 * the queries only look for 'P' and 'S' rows. The constructors map a null argument to "P", but
	 * the reading methods pass "" for a NULL column, and "" is kept as it is.
	 */
	public String accessFlag = "P";

	/**
	 * Leaves every field at its default: ids 0, strings "" and accessFlag "P". add, edit and
	 * delete read whatever the public fields hold at call time.
	 */
	public EWContact() {

	}

	/**
	 * Sets every field, trimming each string and turning null into "" (or into "P" for
	 * accessFlag). The reading methods use this constructor for each result row.
	 */
	public EWContact(int contactId, short cabinetId, int userIndex,
			String firstName, String middleName, String lastName,
			String nickName, String email, String phone, String officePhone,
			String homePhone, String fax, String pager, String webPage,
			String address, String city, String state, String country,
			String zipCode, String sex, String birthDate, String organization,
			String designation, String mobileNo, String accessFlag) {
		this.contactId = contactId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.firstName = firstName == null ? "" : firstName.trim();
		this.middleName = middleName == null ? "" : middleName.trim();
		this.lastName = lastName == null ? "" : lastName.trim();
		this.nickName = nickName == null ? "" : nickName.trim();
		this.email = email == null ? "" : email.trim();
		this.phone = phone == null ? "" : phone.trim();
		this.officePhone = officePhone == null ? "" : officePhone.trim();
		this.homePhone = homePhone == null ? "" : homePhone.trim();
		this.fax = fax == null ? "" : fax.trim();
		this.pager = pager == null ? "" : pager.trim();
		this.webPage = webPage == null ? "" : webPage.trim();
		this.address = address == null ? "" : address.trim();
		this.city = city == null ? "" : city.trim();
		this.state = state == null ? "" : state.trim();
		this.country = country == null ? "" : country.trim();
		this.zipCode = zipCode == null ? "" : zipCode.trim();
		this.sex = sex == null ? "" : sex.trim();
		this.birthDate = birthDate == null ? "" : birthDate.trim();
		this.organization = organization == null ? "" : organization.trim();
		this.designation = designation == null ? "" : designation.trim();
		this.mobileNo = mobileNo == null ? "" : mobileNo.trim();
		this.accessFlag = accessFlag == null ? "P" : accessFlag.trim();
	}

	/**
	 * Shorter form without middleName, officePhone, homePhone, fax, city, state, country and
	 * zipCode. Those eight keep their "" defaults, so an add or edit from such an object sends
	 * empty strings for them.
	 */
	public EWContact(int contactId, short cabinetId, int userIndex,
			String firstName, String lastName, String nickName, String email,
			String phone, String pager, String webPage, String address,
			String sex, String birthDate, String organization,
			String designation, String mobileNo, String accessFlag) {
		this.contactId = contactId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.firstName = firstName == null ? "" : firstName.trim();
		this.lastName = lastName == null ? "" : lastName.trim();
		this.nickName = nickName == null ? "" : nickName.trim();
		this.email = email == null ? "" : email.trim();
		this.phone = phone == null ? "" : phone.trim();
		this.pager = pager == null ? "" : pager.trim();
		this.webPage = webPage == null ? "" : webPage.trim();
		this.address = address == null ? "" : address.trim();
		this.sex = sex == null ? "" : sex.trim();
		this.birthDate = birthDate == null ? "" : birthDate.trim();
		this.organization = organization == null ? "" : organization.trim();
		this.designation = designation == null ? "" : designation.trim();
		this.mobileNo = mobileNo == null ? "" : mobileNo.trim();
		this.accessFlag = accessFlag == null ? "P" : accessFlag.trim();
	}

	/**
	 * Same as the 17-argument form but without accessFlag, which stays "P" and so makes add and
	 * edit key the contact to userInfo.userIndex.
	 */
	public EWContact(int contactId, short cabinetId, int userIndex,
			String firstName, String lastName, String nickName, String email,
			String phone, String pager, String webPage, String address,
			String sex, String birthDate, String organization,
			String designation, String mobileNo) {
		this.contactId = contactId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.firstName = firstName == null ? "" : firstName.trim();
		this.lastName = lastName == null ? "" : lastName.trim();
		this.nickName = nickName == null ? "" : nickName.trim();
		this.email = email == null ? "" : email.trim();
		this.phone = phone == null ? "" : phone.trim();
		this.pager = pager == null ? "" : pager.trim();
		this.webPage = webPage == null ? "" : webPage.trim();
		this.address = address == null ? "" : address.trim();
		this.sex = sex == null ? "" : sex.trim();
		this.birthDate = birthDate == null ? "" : birthDate.trim();
		this.organization = organization == null ? "" : organization.trim();
		this.designation = designation == null ? "" : designation.trim();
		this.mobileNo = mobileNo == null ? "" : mobileNo.trim();
	}

	/**
	 * Routes on the DatabaseType ini value: "POSTGRES" in any letter case (for example "Postgres")
	 * goes to addPostGres, while any other text or a missing key goes to addGeneral. Both paths
	 * return the new contact id.
	 */
	public int add(EWUser userInfo) throws EWException {
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if (strDataBaseType != null) {
			if (strDataBaseType.equalsIgnoreCase("POSTGRES")) {
				return addPostGres(userInfo);
			} else {
				return addGeneral(userInfo);

			}
		} else {
			return addGeneral(userInfo);
		}

	}

	/**
	 * Calls NDAddNewContact as a function through SELECT, with 24 inputs in the same order as
	 * addGeneral, then parses the single text column it returns. Unlike addGeneral, this path also
	 * turns a NumberFormatException from parsing the reply into EWException.
	 */
	public int addPostGres(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strResults = "";
		int contactId=0;
		int status=0;
		int pos=0;

		try {
			// The tag string is passed with the connection request; the connection is handed back
			// to freeNConnection in the finally block whether the call succeeds or throws.
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : addPostGres()");
			// The function is invoked with SELECT so that its return value comes back as a
			// one-column result row. The 24 markers follow the call in addGeneral, minus its two
			// OUT slots.
			pstmt = userConn.conn
					.prepareStatement("select NDAddNewContact(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setShort(1, userInfo.cabinetId);
			// Personal contacts ("P") are sent under the user's own index and any other flag under
			// the user's main group, which is what the shared-contact filters in buildQueryString
			// match on.
			if (accessFlag.equals("P"))
				pstmt.setInt(2, userInfo.userIndex);
			else
				pstmt.setInt(2, userInfo.mainGroupId);
			pstmt.setString(3, firstName);
			pstmt.setString(4, middleName);
			pstmt.setString(5, lastName);
			pstmt.setString(6, nickName);
			pstmt.setString(7, email);
			pstmt.setString(8, phone);
			pstmt.setString(9, officePhone);
			pstmt.setString(10, homePhone);
			pstmt.setString(11, fax);
			pstmt.setString(12, pager);
			pstmt.setString(13, webPage);
			pstmt.setString(14, address);
			pstmt.setString(15, city);
			pstmt.setString(16, state);
			pstmt.setString(17, country);
			pstmt.setString(18, zipCode);
			pstmt.setString(19, sex);
			pstmt.setString(20, birthDate);
			pstmt.setString(21, organization);
			pstmt.setString(22, designation);
			pstmt.setString(23, mobileNo);
			pstmt.setString(24, accessFlag);

			// execute followed by getResultSet reads the function's reply. Only the first row's
			// first column is read, and if no row comes back, strResults stays "".
			pstmt.execute();
			rs = pstmt.getResultSet();
			if (rs != null && rs.next()) {
				strResults = rs.getString(1);
			}
			// The reply is split at the character with code 255. The text before the first one is
			// the status, and the text between the first and second is the new id. For a reply of
			// "0", char 255, "57", char 255, status parses to 0 and contactId to 57.
			pos = strResults.indexOf(255);
			status = Integer.parseInt(strResults.substring(0, pos));
			if (status != 0) {
				// A non-zero status is turned into message text by EWSessionBean.getMessage and
				// thrown. This EWException is not one of the caught types, so it propagates after
				// the finally block has run.
				throw new EWException(EWSessionBean.getMessage(status)); 
				
			}
			// Drops the status and its delimiter so that the next indexOf finds the delimiter
			// ending the id.
			strResults = strResults.substring(pos + 1);
			pos = strResults.indexOf(255);
			contactId = Integer.parseInt(strResults.substring(0, pos));
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage() + "Yes it is");
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} finally {
			// Closing the statement and releasing the connection both happen here. An SQLException
			// from close replaces any exception already propagating with a new EWException.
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
		return contactId;
	}

	/**
	 * Sends the same inputs in the same order as addPostGres. The routine reports back through OUT
	 * parameters, so nothing is parsed and no NumberFormatException handling is needed.
	 */
	public int addGeneral(EWUser userInfo) throws EWException {
		int contactId = 0;
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : addGeneral()");
			cstmt = userConn.conn
					.prepareCall("{call NDAddNewContact(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cstmt.setShort(1, userInfo.cabinetId);
			if (accessFlag.equals("P"))
				cstmt.setInt(2, userInfo.userIndex);
			else
				cstmt.setInt(2, userInfo.mainGroupId);
			// String inputs go through EWUtility.setJdbc20String on this path, whereas the
			// PostgreSQL path uses setString directly. Positions 3 to 24 must stay in the
			// routine's declared order.
			EWUtility.setJdbc20String(cstmt, 3, firstName);
			EWUtility.setJdbc20String(cstmt, 4, middleName);
			EWUtility.setJdbc20String(cstmt, 5, lastName);
			EWUtility.setJdbc20String(cstmt, 6, nickName);
			EWUtility.setJdbc20String(cstmt, 7, email);
			EWUtility.setJdbc20String(cstmt, 8, phone);
			EWUtility.setJdbc20String(cstmt, 9, officePhone);
			EWUtility.setJdbc20String(cstmt, 10, homePhone);
			EWUtility.setJdbc20String(cstmt, 11, fax);
			EWUtility.setJdbc20String(cstmt, 12, pager);
			EWUtility.setJdbc20String(cstmt, 13, webPage);
			EWUtility.setJdbc20String(cstmt, 14, address);
			EWUtility.setJdbc20String(cstmt, 15, city);
			EWUtility.setJdbc20String(cstmt, 16, state);
			EWUtility.setJdbc20String(cstmt, 17, country);
			EWUtility.setJdbc20String(cstmt, 18, zipCode);
			EWUtility.setJdbc20String(cstmt, 19, sex);
			EWUtility.setJdbc20String(cstmt, 20, birthDate);
			EWUtility.setJdbc20String(cstmt, 21, organization);
			EWUtility.setJdbc20String(cstmt, 22, designation);
			EWUtility.setJdbc20String(cstmt, 23, mobileNo);
			EWUtility.setJdbc20String(cstmt, 24, accessFlag);

			// OUT parameters must be registered before execute. Their positions follow the 24
			// inputs, so adding an input shifts both of them.
			cstmt.registerOutParameter(25, Types.INTEGER);
			cstmt.registerOutParameter(26, Types.INTEGER);
			cstmt.execute();
			// The status in slot 25 is read first. A non-zero value becomes an EWException with
			// the text from EWSessionBean.getMessage, and the id in slot 26 is then never read.
			int x = cstmt.getInt(25);
			if (x != 0) {
				throw new EWException(EWSessionBean.getMessage(x));
			}
			contactId = cstmt.getInt(26);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage() + "Yes it is");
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
		return contactId;
	}

	/**
	 * Uses the same DatabaseType routing as add. contactId must already hold the row key, since
	 * both paths send it as the first argument.
	 */
	public void edit(EWUser userInfo) throws EWException {
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if (strDataBaseType != null) {
			if (strDataBaseType.equalsIgnoreCase("POSTGRES")) {
				editPostGres(userInfo);
			} else {
				editGeneral(userInfo);

			}
		} else {
			editGeneral(userInfo);

		}

	}

	/**
	 * Sends contactId first, then the cabinet, the owner and the 22 strings in the same order as
	 * addPostGres, shifted by one. Only the status before the first character with code 255 is
	 * read from the reply.
	 */
	public void editPostGres(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strResults = "";
		int status;
		int pos;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : editPostGres()");
			pstmt = userConn.conn
					.prepareStatement("select NDEditContact(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1, contactId);
			pstmt.setShort(2, userInfo.cabinetId);
			// The owner index sent depends on accessFlag at edit time, not on the flag the row was
			// added with.
			if (accessFlag.equals("P"))
				pstmt.setInt(3, userInfo.userIndex);
			else
				pstmt.setInt(3, userInfo.mainGroupId);
			pstmt.setString(4, firstName);
			pstmt.setString(5, middleName);
			pstmt.setString(6, lastName);
			pstmt.setString(7, nickName);
			pstmt.setString(8, email);
			pstmt.setString(9, phone);
			pstmt.setString(10, officePhone);
			pstmt.setString(11, homePhone);
			pstmt.setString(12, fax);
			pstmt.setString(13, pager);
			pstmt.setString(14, webPage);
			pstmt.setString(15, address);
			pstmt.setString(16, city);
			pstmt.setString(17, state);
			pstmt.setString(18, country);
			pstmt.setString(19, zipCode);
			pstmt.setString(20, sex);
			pstmt.setString(21, birthDate);
			pstmt.setString(22, organization);
			pstmt.setString(23, designation);
			pstmt.setString(24, mobileNo);
			pstmt.setString(25, accessFlag);
			pstmt.execute();
			rs = pstmt.getResultSet();
			if (rs != null && rs.next()) {
				strResults = rs.getString(1);
			}
			// Only the status field is parsed here, and anything after the first delimiter is
			// ignored. A reply of "0" plus the delimiter passes; "3" plus the delimiter throws the
			// message for status 3.
			pos = strResults.indexOf(255);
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
	 * General path for edit: 25 inputs followed by one integer OUT status at position 26, which
	 * must be registered before execute and is checked like addGeneral's status.
	 */
	public void editGeneral(EWUser userInfo) throws EWException {
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : editGeneral()");
			cstmt = userConn.conn
					.prepareCall("{call NDEditContact(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cstmt.setInt(1, contactId);
			cstmt.setShort(2, userInfo.cabinetId);
			if (accessFlag.equals("P"))
				cstmt.setInt(3, userInfo.userIndex);
			else
				cstmt.setInt(3, userInfo.mainGroupId);
			EWUtility.setJdbc20String(cstmt, 4, firstName);
			EWUtility.setJdbc20String(cstmt, 5, middleName);
			EWUtility.setJdbc20String(cstmt, 6, lastName);
			EWUtility.setJdbc20String(cstmt, 7, nickName);
			EWUtility.setJdbc20String(cstmt, 8, email);
			EWUtility.setJdbc20String(cstmt, 9, phone);
			EWUtility.setJdbc20String(cstmt, 10, officePhone);
			EWUtility.setJdbc20String(cstmt, 11, homePhone);
			EWUtility.setJdbc20String(cstmt, 12, fax);
			EWUtility.setJdbc20String(cstmt, 13, pager);
			EWUtility.setJdbc20String(cstmt, 14, webPage);
			EWUtility.setJdbc20String(cstmt, 15, address);
			EWUtility.setJdbc20String(cstmt, 16, city);
			EWUtility.setJdbc20String(cstmt, 17, state);
			EWUtility.setJdbc20String(cstmt, 18, country);
			EWUtility.setJdbc20String(cstmt, 19, zipCode);
			EWUtility.setJdbc20String(cstmt, 20, sex);
			EWUtility.setJdbc20String(cstmt, 21, birthDate);
			EWUtility.setJdbc20String(cstmt, 22, organization);
			EWUtility.setJdbc20String(cstmt, 23, designation);
			EWUtility.setJdbc20String(cstmt, 24, mobileNo);
			EWUtility.setJdbc20String(cstmt, 25, accessFlag);
			cstmt.registerOutParameter(26, Types.INTEGER);
			cstmt.execute();
			int x = cstmt.getInt(26);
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
	 * Uses the same routing as add and edit. Only contactId is sent, so neither path needs an
	 * EWUser.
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
	 * Deletes by contactId through SELECT NDDeleteContact(?), then reads the status before the
	 * first character with code 255 in the reply, as editPostGres does.
	 */
	public void deletePostGres() throws EWException {
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strResults = "";
		int status;
		int pos;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : deletePostGres()");
			pstmt = userConn.conn.prepareStatement("select NDDeleteContact(?)");
			pstmt.setInt(1, contactId);
			pstmt.execute();
			rs = pstmt.getResultSet();
			if (rs != null && rs.next()) {
				strResults = rs.getString(1);
			}

			pos = strResults.indexOf(255);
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
	 * General delete: contactId goes in and an integer status comes out at position 2. A non-zero
	 * status is thrown as EWException with EWSessionBean's message text.
	 */
	public void deleteGeneral() throws EWException {
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : deleteGeneral()");
			cstmt = userConn.conn.prepareCall("{call NDDeleteContact(?,?)}");
			cstmt.setInt(1, contactId);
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
	 * Reads one contact by id with a plain Statement; the int is concatenated into the SQL text,
	 * so only digits and a minus sign can appear there. Returns null when no row matches.
	 */
	public static EWContact get(int contactId) throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs = null;
		EWContact contact = null;
		String orderCriteria = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : get()");
			queryStr = "select * from NDAddressBook WHERE ContactId = "
					+ contactId;
			stmt = userConn.conn.createStatement();
			rs = stmt.executeQuery(queryStr);
			// The loop overwrites contact on each row, so if several rows carried the same
			// ContactId, the last one read would be returned.
			while (rs.next()) {
				int tempContactId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFirstName = rs.getString(4);
				// Columns are read by position, so this code relies on NDAddressBook's column
				// order: 1 is the id, 2 the cabinet, 3 the owner index, and 4 to 25 the string
				// fields in constructor order. wasNull is checked right after each getString and
				// turns SQL NULL into "" before trim.
				tempFirstName = (rs.wasNull()) ? "" : tempFirstName.trim();
				String tempMiddleName = rs.getString(5);
				tempMiddleName = (rs.wasNull()) ? "" : tempMiddleName.trim();
				String tempLastName = rs.getString(6);
				tempLastName = (rs.wasNull()) ? "" : tempLastName.trim();
				String tempNickName = rs.getString(7);
				tempNickName = (rs.wasNull()) ? "" : tempNickName.trim();
				String tempEmail = rs.getString(8);
				tempEmail = (rs.wasNull()) ? "" : tempEmail.trim();
				String tempPhone = rs.getString(9);
				tempPhone = (rs.wasNull()) ? "" : tempPhone.trim();
				String tempOfficePhone = rs.getString(10);
				tempOfficePhone = (rs.wasNull()) ? "" : tempOfficePhone.trim();
				String tempHomePhone = rs.getString(11);
				tempHomePhone = (rs.wasNull()) ? "" : tempHomePhone.trim();
				String tempFax = rs.getString(12);
				tempFax = (rs.wasNull()) ? "" : tempFax.trim();
				String tempPager = rs.getString(13);
				tempPager = (rs.wasNull()) ? "" : tempPager.trim();
				String tempWebPage = rs.getString(14);
				tempWebPage = (rs.wasNull()) ? "" : tempWebPage.trim();
				String tempAddress = rs.getString(15);
				tempAddress = (rs.wasNull()) ? "" : tempAddress.trim();
				String tempCity = rs.getString(16);
				tempCity = (rs.wasNull()) ? "" : tempCity.trim();
				String tempState = rs.getString(17);
				tempState = (rs.wasNull()) ? "" : tempState.trim();
				String tempCountry = rs.getString(18);
				tempCountry = (rs.wasNull()) ? "" : tempCountry.trim();
				String tempZipCode = rs.getString(19);
				tempZipCode = (rs.wasNull()) ? "" : tempZipCode.trim();
				String tempSex = rs.getString(20);
				tempSex = (rs.wasNull()) ? "" : tempSex.trim();
				String tempBirthDate = rs.getString(21);
				tempBirthDate = (rs.wasNull()) ? "" : tempBirthDate.trim();
				String tempOrganization = rs.getString(22);
				tempOrganization = (rs.wasNull()) ? "" : tempOrganization
						.trim();
				String tempDesignation = rs.getString(23);
				tempDesignation = (rs.wasNull()) ? "" : tempDesignation.trim();
				String tempMobileNo = rs.getString(24);
				tempMobileNo = (rs.wasNull()) ? "" : tempMobileNo.trim();
				// A NULL AccessFlag becomes "" here, not "P", because the constructor only maps a
				// null argument to "P".
				String tempAccessFlag = rs.getString(25);
				tempAccessFlag = (rs.wasNull()) ? "" : tempAccessFlag.trim();
				contact = new EWContact(tempContactId, tempCabinetId,
						tempUserIndex, tempFirstName, tempMiddleName,
						tempLastName, tempNickName, tempEmail, tempPhone,
						tempOfficePhone, tempHomePhone, tempFax, tempPager,
						tempWebPage, tempAddress, tempCity, tempState,
						tempCountry, tempZipCode, tempSex, tempBirthDate,
						tempOrganization, tempDesignation, tempMobileNo,
						tempAccessFlag);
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
		return contact;
	}

	/**
	 * Returns every contact visible under resultFilter (0 shared, 1 personal, 2 both), ordered by
	 * the column chosen by sortBy. Unlike the paged overload, this one also accepts sortBy 2 and
	 * 3. An unknown sortBy throws from the switch.
	 */
	public static Vector getAll(int sortBy, EWUser userInfo, int resultFilter)
			throws EWException {
		EWNewConnection userConn = null;
		ResultSet rs = null;
		Vector contacts = new Vector();
		String orderCriteria = null;
		EWContact contact = null;
		String queryStr = null;
		Statement stmt = null;

		try {
			// Each case maps a sortBy code to the ORDER BY text; code 17 orders by three columns
			// to sort by full name.
			switch (sortBy) {

			case 2: // Sort by Cabinet Id
				orderCriteria = "CabinetId";
				break;
			case 3: // Sort by User Index
				orderCriteria = "UserIndex";
				break;
			case 4: // Sort by First Name
				orderCriteria = "FirstName";
				break;
			case 5: // Sort by Last Name
				orderCriteria = "LastName";
				break;
			case 6: // Sort by Nick Name
				orderCriteria = "NickName";
				break;
			case 7: // Sort by Email
				orderCriteria = "Email";
				break;
			case 8: // Sort by Phone
				orderCriteria = "Phone";
				break;
			case 9: // Sort by Pager
				orderCriteria = "Pager";
				break;
			case 10: // Sort by Web Page
				orderCriteria = "WebPage";
				break;
			case 11: // Sort by Address
				orderCriteria = "Address";
				break;
			case 12: // Sort by Sex
				orderCriteria = "Sex";
				break;
			case 13: // Sort by Birth Date
				orderCriteria = "BirthDate";
				break;
			case 14: // Sort by Organization
				orderCriteria = "Organization";
				break;
			case 15: // Sort by Designation
				orderCriteria = "Designation";
				break;
			case 16: // Sort by Mobile
				orderCriteria = "MobileNo";
				break;
			case 17: // Sort by Full Name
				orderCriteria = "FirstName,MiddleName,LastName";
				break;
			default:
				throw new EWException("No matching of SortBy Found");
			}
			// nextBatch is false, so the three empty last-field values are quoted but never placed
			// into the query; only the filter and the ORDER BY shape the SQL.
			queryStr = getQueryString(false, userInfo, resultFilter,
					orderCriteria, "", "", "", sortBy);
			// The connection is taken only after the query text is built, so a bad sortBy throws
			// before any connection is requested.
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : getAll()");
			stmt = userConn.conn.createStatement();
			rs = stmt.executeQuery(queryStr);
			while (rs.next()) {
				int tempContactId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFirstName = rs.getString(4);
				tempFirstName = (rs.wasNull()) ? "" : tempFirstName.trim();
				String tempMiddleName = rs.getString(5);
				tempMiddleName = (rs.wasNull()) ? "" : tempMiddleName.trim();
				String tempLastName = rs.getString(6);
				tempLastName = (rs.wasNull()) ? "" : tempLastName.trim();
				String tempNickName = rs.getString(7);
				tempNickName = (rs.wasNull()) ? "" : tempNickName.trim();
				String tempEmail = rs.getString(8);
				tempEmail = (rs.wasNull()) ? "" : tempEmail.trim();
				String tempPhone = rs.getString(9);
				tempPhone = (rs.wasNull()) ? "" : tempPhone.trim();
				String tempOfficePhone = rs.getString(10);
				tempOfficePhone = (rs.wasNull()) ? "" : tempOfficePhone.trim();
				String tempHomePhone = rs.getString(11);
				tempHomePhone = (rs.wasNull()) ? "" : tempHomePhone.trim();
				String tempFax = rs.getString(12);
				tempFax = (rs.wasNull()) ? "" : tempFax.trim();
				String tempPager = rs.getString(13);
				tempPager = (rs.wasNull()) ? "" : tempPager.trim();
				String tempWebPage = rs.getString(14);
				tempWebPage = (rs.wasNull()) ? "" : tempWebPage.trim();
				String tempAddress = rs.getString(15);
				tempAddress = (rs.wasNull()) ? "" : tempAddress.trim();
				String tempCity = rs.getString(16);
				tempCity = (rs.wasNull()) ? "" : tempCity.trim();
				String tempState = rs.getString(17);
				tempState = (rs.wasNull()) ? "" : tempState.trim();
				String tempCountry = rs.getString(18);
				tempCountry = (rs.wasNull()) ? "" : tempCountry.trim();
				String tempZipCode = rs.getString(19);
				tempZipCode = (rs.wasNull()) ? "" : tempZipCode.trim();
				String tempSex = rs.getString(20);
				tempSex = (rs.wasNull()) ? "" : tempSex.trim();
				String tempBirthDate = rs.getString(21);
				tempBirthDate = (rs.wasNull()) ? "" : tempBirthDate.trim();
				String tempOrganization = rs.getString(22);
				tempOrganization = (rs.wasNull()) ? "" : tempOrganization
						.trim();
				String tempDesignation = rs.getString(23);
				tempDesignation = (rs.wasNull()) ? "" : tempDesignation.trim();
				String tempMobileNo = rs.getString(24);
				tempMobileNo = (rs.wasNull()) ? "" : tempMobileNo.trim();
				String tempAccessFlag = rs.getString(25);
				tempAccessFlag = (rs.wasNull()) ? "" : tempAccessFlag.trim();
				contact = new EWContact(tempContactId, tempCabinetId,
						tempUserIndex, tempFirstName, tempMiddleName,
						tempLastName, tempNickName, tempEmail, tempPhone,
						tempOfficePhone, tempHomePhone, tempFax, tempPager,
						tempWebPage, tempAddress, tempCity, tempState,
						tempCountry, tempZipCode, tempSex, tempBirthDate,
						tempOrganization, tempDesignation, tempMobileNo,
						tempAccessFlag);
				// The Vector holds EWContact objects in ORDER BY order. When nothing matches, an
				// empty Vector is returned, not null.
				contacts.addElement(contact);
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
		return contacts;
	}

	/** Doubles single quotes so the value can be embedded in a SQL string literal. */
	private static String escapeQuotes(String value) {
		// A null value passes through as null rather than becoming text. For example, O'Neil
		// becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Wraps the escaped value in single quotes, so O'Neil becomes 'O''Neil'. A null value yields
	 * the text null between quotes through string concatenation.
	 */
	private static String quoted(String value) {
		return "'" + escapeQuotes(value) + "'";
	}

	/**
	 * Entry point for callers that pass raw last-field values: each value is escaped and quoted
	 * into a SQL literal before building. The paged getAll instead passes "?" markers straight to
	 * buildQueryString and binds the values itself.
	 */
	static String getQueryString(boolean nextBatch, EWUser userInfo,
			int resultFilter, String orderCriteria, String lastFieldValue1,
			String lastFieldValue2, String lastFieldValue3, int sortBy) {
		return buildQueryString(nextBatch, userInfo, resultFilter,
				orderCriteria, quoted(lastFieldValue1),
				quoted(lastFieldValue2), quoted(lastFieldValue3), sortBy);
	}

	/** The last field values are SQL expressions, either literals or parameter markers. */
	private static String buildQueryString(boolean nextBatch, EWUser userInfo,
			int resultFilter, String orderCriteria, String lastFieldValue1,
			String lastFieldValue2, String lastFieldValue3, int sortBy) {
		// Returns "" for a resultFilter other than 0, 1 or 2, because no case matches. In every
		// branch, filter 0 selects 'S' rows owned by userInfo.mainGroupId, 1 selects 'P' rows
		// owned by userInfo.userIndex, and 2 takes both, always within userInfo.cabinetId.
		String queryStr = "";

		if (nextBatch) // GetNextBatch
		{
			// The full-name continuation compares the name columns in order: FirstName above the
			// last value; or an equal FirstName with MiddleName at or above; or equal first and
			// middle names with LastName at or above. It uses six value slots in the order v1, v1,
			// v2, v1, v2, v3, the order in which the paged getAll binds its markers.
			if (sortBy == 17) // Sort by FullName
			{
				switch (resultFilter) {
				case 0: // Shared Contacts
					queryStr = "select * from NDAddressBook where "
							+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
							+ " AND " + "NDAddressBook.UserIndex = "
							+ userInfo.mainGroupId + " AND "
							+ "NDAddressBook.AccessFlag = '"
							+ "S" + "' AND "
							+ "(NDAddressBook.FirstName" + " > "
							+ lastFieldValue1 + " OR "
							+ "(NDAddressBook.FirstName = " + lastFieldValue1
							+ " AND NDAddressBook.MiddleName" + " >= "
							+ lastFieldValue2 + ")" + " OR "
							+ "(NDAddressBook.FirstName = " + lastFieldValue1
							+ " AND NDAddressBook.MiddleName" + " = "
							+ lastFieldValue2 + " AND NDAddressBook.LastName"
							+ " >= " + lastFieldValue3 + "))"
							+ " ORDER BY " + orderCriteria;

					break;
				case 1: // Personal Contacts
					queryStr = "select * from NDAddressBook where "
							+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
							+ " AND " + "NDAddressBook.UserIndex = "
							+ userInfo.userIndex + " AND "
							+ "NDAddressBook.AccessFlag = '"
							+ "P" + "' AND "
							+ "(NDAddressBook.FirstName" + " > "
							+ lastFieldValue1 + " OR "
							+ "(NDAddressBook.FirstName = " + lastFieldValue1
							+ " AND NDAddressBook.MiddleName" + " >= "
							+ lastFieldValue2 + ")" + " OR "
							+ "(NDAddressBook.FirstName = " + lastFieldValue1
							+ " AND NDAddressBook.MiddleName" + " = "
							+ lastFieldValue2
							+ " AND NDAddressBook.LastName" + " >= "
							+ lastFieldValue3 + ")) ORDER BY " + orderCriteria;
					break;
				case 2: // All Contacts
					queryStr = "select * from NDAddressBook where "
							+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
							+ " AND " + "((NDAddressBook.UserIndex = "
							+ userInfo.mainGroupId + " AND "
							+ "NDAddressBook.AccessFlag = '"
							+ "S" + "')" + " OR "
							+ "(NDAddressBook.UserIndex = " + userInfo.userIndex
							+ " AND NDAddressBook.AccessFlag = '"
							+ "P" + "'))" + " AND "
							+ "(NDAddressBook.FirstName" + " > "
							+ lastFieldValue1 + " OR "
							+ "(NDAddressBook.FirstName = " + lastFieldValue1
							+ " AND NDAddressBook.MiddleName" + " >= "
							+ lastFieldValue2 + ")" + " OR "
							+ "(NDAddressBook.FirstName = " + lastFieldValue1
							+ " AND NDAddressBook.MiddleName" + " = "
							+ lastFieldValue2
							+ " AND NDAddressBook.LastName" + " >= "
							+ lastFieldValue3 + ")) ORDER BY " + orderCriteria;
					break;
				}
			} else {
				// Single-column continuation keeps rows whose sort column is at or above the last
				// value. The >= brings rows equal to the boundary back again, and the paged getAll
				// skips them with its position count. orderCriteria is spliced in after
				// "NDAddressBook.", so it must be a plain column name.
				switch (resultFilter) {
				case 0: // Shared Contacts
					queryStr = "select * from NDAddressBook where "
							+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
							+ " AND " + "NDAddressBook.UserIndex = "
							+ userInfo.mainGroupId + " AND "
							+ "NDAddressBook.AccessFlag = '"
							+ "S" + "' AND "
							+ "NDAddressBook." + orderCriteria + " >= "
							+ lastFieldValue1 + " ORDER BY "
							+ orderCriteria;
					break;
				case 1: // Personal Contacts
					queryStr = "select * from NDAddressBook where "
							+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
							+ " AND " + "NDAddressBook.UserIndex = "
							+ userInfo.userIndex + " AND "
							+ "NDAddressBook.AccessFlag = '"
							+ "P" + "' AND "
							+ "NDAddressBook." + orderCriteria + " >= "
							+ lastFieldValue1 + " ORDER BY "
							+ orderCriteria;
					break;
				case 2: // All Contacts
					queryStr = "select * from NDAddressBook where "
							+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
							+ " AND " + "((NDAddressBook.UserIndex = "
							+ userInfo.mainGroupId + " AND "
							+ "NDAddressBook.AccessFlag = '"
							+ "S" + "')" + " OR "
							+ "(NDAddressBook.UserIndex = " + userInfo.userIndex
							+ " AND NDAddressBook.AccessFlag = '"
							+ "P" + "'))" + " AND "
							+ "NDAddressBook." + orderCriteria + " >= "
							+ lastFieldValue1 + " ORDER BY "
							+ orderCriteria;

				}
			}
		} else // GetAll
		{
			// First page or full list: no boundary condition, just the filter and the ORDER BY.
			switch (resultFilter) {
			case 0: // Shared Contacts
				queryStr = "select * from NDAddressBook where "
						+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
						+ " AND " + "NDAddressBook.UserIndex = "
						+ userInfo.mainGroupId + " AND "
						+ "NDAddressBook.AccessFlag = '" + "S"
						+ "' ORDER BY " + orderCriteria;
				break;
			case 1: // Personal Contacts
				queryStr = "select * from NDAddressBook where "
						+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
						+ " AND " + "NDAddressBook.UserIndex = "
						+ userInfo.userIndex + " AND "
						+ "NDAddressBook.AccessFlag = '"
						+ "P" + "' ORDER BY " + orderCriteria;
				break;
			case 2: // All Contacts
				queryStr = "select * from NDAddressBook where "
						+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
						+ " AND " + "((NDAddressBook.UserIndex = "
						+ userInfo.mainGroupId + " AND "
						+ "NDAddressBook.AccessFlag = '" + "S"
						+ "')" + " OR " + "(NDAddressBook.UserIndex = "
						+ userInfo.userIndex + " AND NDAddressBook.AccessFlag = '"
						+ "P" + "'))" + " ORDER BY "
						+ orderCriteria;
			}
		}
		return queryStr;
	}

	/*
	 * The function below takes the following parameters : (1) sortBy : The
	 * column id by which the result has to be sorted (2) userInfo : The user of
	 * the contacts (3) batchSize : The number of contacts required (4)
	 * lastFieldValue1 : The last field value of the previous batch. If this is
	 * null or empty the first batch is fetched, otherwise the next batch
	 * (5) lastFieldValue2,lastFieldValue3: used for sorting by Full Name (Set
	 * them to empty strings for other sortBy's) (6) position : the number of
	 * rows to skip when fetching the next batch (7) contacts : the Vector in
	 * which the result is to be placed Its behaviour for (lastFieldValue1 ==
	 * null || lastFieldValue1 == "") are same as getAll(sortBy)
	 */

	public static int getAll(int sortBy, EWUser userInfo, int batchSize,
			String lastFieldValue1, String lastFieldValue2,
			String lastFieldValue3, int position, Vector contacts,
			int resultFilter) throws EWException {
		// Fills the caller's Vector with one page of at most batchSize contacts and returns the
		// position to pass with the next call. The next query starts at rows whose sort key is at
		// or above the last key seen, and position says how many of those leading rows were
		// already delivered and must be skipped.
		EWNewConnection userConn = null;
		ResultSet rs = null;
		int i = 0;
		int count = 0;
		int nextCurPos = position;
		String orderCriteria = null;
		EWContact contact = null;
		boolean nextBatch = true;
		// The caller's Vector is cleared before anything else, so afterwards it holds only rows
		// read by this call.
		contacts.removeAllElements();
		// A null or empty lastFieldValue1 means a first page: no boundary condition, no rows
		// skipped, and the counter restarts at 1 whatever position was passed.
		if (lastFieldValue1 == null || lastFieldValue1.length() == 0) {
			nextCurPos = 1;
			nextBatch = false;
		}
		String queryStr = null;
		PreparedStatement stmt = null;
		try {
			// curLastFld1 is the sort key of the row just read and curLastFld2 the key of the row
			// before it. Seeding curLastFld2 with the previous page's last key lets the first row
			// of this page extend that page's run of equal keys.
			String curLastFld1 = "";
			String curLastFld2 = lastFieldValue1;
			switch (sortBy) {
			case 4: // Sort by First Name
				orderCriteria = "FirstName";
				break;
			case 5: // Sort by Last Name
				orderCriteria = "LastName";
				break;
			case 6: // Sort by Nick Name
				orderCriteria = "NickName";
				break;
			case 7: // Sort by Email
				orderCriteria = "Email";
				break;
			case 8: // Sort by Phone
				orderCriteria = "Phone";
				break;
			case 9: // Sort by Pager
				orderCriteria = "Pager";
				break;
			case 10: // Sort by Web Page
				orderCriteria = "WebPage";
				break;
			case 11: // Sort by Address
				orderCriteria = "Address";
				break;
			case 12: // Sort by Sex
				orderCriteria = "Sex";
				break;
			case 13: // Sort by Birth Date
				orderCriteria = "BirthDate";
				break;
			case 14: // Sort by Organization
				orderCriteria = "Organization";
				break;
			case 15: // Sort by Designation
				orderCriteria = "Designation";
				break;
			case 16: // Sort by Mobile
				orderCriteria = "MobileNo";
				break;
			case 17: // Sort by Full Name
				orderCriteria = "FirstName,MiddleName,LastName";
				// For full name, the running key is first, middle and last name joined, so the
				// boundary from the previous page is built the same way from the three last
				// values.
				curLastFld2 += lastFieldValue2 + lastFieldValue3;
				break;
			default:
				throw new EWException("No matching of SortBy Found");
			}
			// Builds the SQL with "?" markers instead of quoted literals, so the values are bound
			// below rather than spliced into the text.
			queryStr = buildQueryString(nextBatch, userInfo, resultFilter,
					orderCriteria, "?", "?", "?", sortBy);
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : getAll2()");
			stmt = userConn.conn.prepareStatement(queryStr);
			// Marker order must match the query text: one marker for single-column sorts, and six
			// for full name, bound as v1, v1, v2, v1, v2, v3. On a first page the query has no
			// markers and nothing is bound.
			if (nextBatch) {
				String value1 = String.valueOf(lastFieldValue1);
				stmt.setString(1, value1);
				if (sortBy == 17) {
					String value2 = String.valueOf(lastFieldValue2);
					String value3 = String.valueOf(lastFieldValue3);
					stmt.setString(2, value1);
					stmt.setString(3, value2);
					stmt.setString(4, value1);
					stmt.setString(5, value2);
					stmt.setString(6, value3);
				}
			}
			rs = stmt.executeQuery();
			// Steps past the rows the caller already has: those at the start of the >= range that
			// equal the previous page's last key.
			if (nextBatch) {
				for (i = 0; i < position; i++)
					rs.next();
			}
			// Reads until the result set ends or batchSize rows have been added. A batchSize of 0
			// or less gives an empty page and returns the starting counter.
			while ((rs.next()) && (count < batchSize)) {
				int tempContactId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFirstName = rs.getString(4);
				tempFirstName = (rs.wasNull()) ? "" : tempFirstName.trim();
				String tempMiddleName = rs.getString(5);
				tempMiddleName = (rs.wasNull()) ? "" : tempMiddleName.trim();
				String tempLastName = rs.getString(6);
				tempLastName = (rs.wasNull()) ? "" : tempLastName.trim();
				String tempNickName = rs.getString(7);
				tempNickName = (rs.wasNull()) ? "" : tempNickName.trim();
				String tempEmail = rs.getString(8);
				tempEmail = (rs.wasNull()) ? "" : tempEmail.trim();
				String tempPhone = rs.getString(9);
				tempPhone = (rs.wasNull()) ? "" : tempPhone.trim();
				String tempOfficePhone = rs.getString(10);
				tempOfficePhone = (rs.wasNull()) ? "" : tempOfficePhone.trim();
				String tempHomePhone = rs.getString(11);
				tempHomePhone = (rs.wasNull()) ? "" : tempHomePhone.trim();
				String tempFax = rs.getString(12);
				tempFax = (rs.wasNull()) ? "" : tempFax.trim();
				String tempPager = rs.getString(13);
				tempPager = (rs.wasNull()) ? "" : tempPager.trim();
				String tempWebPage = rs.getString(14);
				tempWebPage = (rs.wasNull()) ? "" : tempWebPage.trim();
				String tempAddress = rs.getString(15);
				tempAddress = (rs.wasNull()) ? "" : tempAddress.trim();
				String tempCity = rs.getString(16);
				tempCity = (rs.wasNull()) ? "" : tempCity.trim();
				String tempState = rs.getString(17);
				tempState = (rs.wasNull()) ? "" : tempState.trim();
				String tempCountry = rs.getString(18);
				tempCountry = (rs.wasNull()) ? "" : tempCountry.trim();
				String tempZipCode = rs.getString(19);
				tempZipCode = (rs.wasNull()) ? "" : tempZipCode.trim();
				String tempSex = rs.getString(20);
				tempSex = (rs.wasNull()) ? "" : tempSex.trim();
				String tempBirthDate = rs.getString(21);
				tempBirthDate = (rs.wasNull()) ? "" : tempBirthDate.trim();
				String tempOrganization = rs.getString(22);
				tempOrganization = (rs.wasNull()) ? "" : tempOrganization
						.trim();
				String tempDesignation = rs.getString(23);
				tempDesignation = (rs.wasNull()) ? "" : tempDesignation.trim();
				String tempMobileNo = rs.getString(24);
				tempMobileNo = (rs.wasNull()) ? "" : tempMobileNo.trim();
				String tempAccessFlag = rs.getString(25);
				tempAccessFlag = (rs.wasNull()) ? "" : tempAccessFlag.trim();
				// Takes this row's value of the same column orderCriteria sorts by, so the run
				// count below follows the query's order.
				switch (sortBy) {
				case 4: // Sort by First Name
					curLastFld1 = tempFirstName;
					break;
				case 5: // Sort by Last Name
					curLastFld1 = tempLastName;
					break;
				case 6: // Sort by Nick Name
					curLastFld1 = tempNickName;
					break;
				case 7: // Sort by Email
					curLastFld1 = tempEmail;
					break;
				case 8: // Sort by Phone
					curLastFld1 = tempPhone;
					break;
				case 9: // Sort by Pager
					curLastFld1 = tempPager;
					break;
				case 10: // Sort by Web Page
					curLastFld1 = tempWebPage;
					break;
				case 11: // Sort by Address
					curLastFld1 = tempAddress;
					break;
				case 12: // Sort by Sex
					curLastFld1 = tempSex;
					break;
				case 13: // Sort by Birth Date
					curLastFld1 = tempBirthDate;
					break;
				case 14: // Sort by Organization
					curLastFld1 = tempOrganization;
					break;
				case 15: // Sort by Designation
					curLastFld1 = tempDesignation;
					break;
				case 16: // Sort by Mobile
					curLastFld1 = tempMobileNo;
					break;
				// The key is the three names joined with no separator; for example, John, an empty
				// middle name and Smith give JohnSmith, matching how the boundary key is formed
				// from the last three values.
				case 17: // Sort by Full Name
					curLastFld1 = "";
					if (tempFirstName != null) {
						curLastFld1 += tempFirstName;
					}
					if (tempMiddleName != null) {
						curLastFld1 += tempMiddleName;
					}
					if (tempLastName != null) {
						curLastFld1 += tempLastName;
					}
					break;
				default:
					throw new EWException("No matching of SortBy Found");
				}
				// Counts the trailing run of equal keys. Take a first page with FirstName sort,
				// batchSize 3 and rows Ann, Bob, Bob: the counter goes 1, 1, 2, and 2 is returned.
				// The next call passes lastFieldValue1 Bob and position 2, queries FirstName >=
				// 'Bob' and skips the two Bob rows. If that page starts with a third Bob, the
				// counter continues to 3.
				if (curLastFld1.equals(curLastFld2))
					nextCurPos++;
				else
					nextCurPos = 1;
				contact = new EWContact(tempContactId, tempCabinetId,
						tempUserIndex, tempFirstName, tempMiddleName,
						tempLastName, tempNickName, tempEmail, tempPhone,
						tempOfficePhone, tempHomePhone, tempFax, tempPager,
						tempWebPage, tempAddress, tempCity, tempState,
						tempCountry, tempZipCode, tempSex, tempBirthDate,
						tempOrganization, tempDesignation, tempMobileNo,
						tempAccessFlag);
				contacts.addElement(contact);
				// The current key becomes the previous key for the next row's comparison.
				curLastFld2 = curLastFld1;
				count++;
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
		// The run length of the last key on this page, or the starting value if the page is empty.
		// Callers pass it back as position together with that last key.
		return nextCurPos;
	}

	/**
	 * Finds contacts whose chosen column starts with searchValue, within the same filters as the
	 * list methods, ordered by that column. Columns 4 to 16 use one LIKE pattern of searchValue
	 * followed by %. Column 17 splits the trimmed value at spaces into up to three name parts and
	 * matches any part as a prefix of any of the three name columns.
	 */
	public static Vector search(int columnId, String searchValue,
			EWUser userInfo, int resultFilter) throws EWException {
		String firstName = "";
		String middleName = "";
		String lastName = "";
		int in = 0;
		int in1 = 0;
		// Splits on the first two spaces. "John Paul Smith" gives in 4 and in1 9, so firstName is
		// John, middleName Paul and lastName Smith. For a single word such as "Ann", in and in1
		// are both -1, so all three parts become Ann. The split is only used for columnId 17.
		if (!searchValue.equalsIgnoreCase("")) {
			String nameValue = searchValue.trim();
			in = nameValue.indexOf(" ");
			if (in != -1)
				firstName = nameValue.substring(0, in);
			else
				firstName = nameValue.substring(0, nameValue.length());
			in1 = nameValue.indexOf(" ", in + 1);
			if (in1 != -1)
				middleName = nameValue.substring(in + 1, in1);
			else
				middleName = nameValue
						.substring(in + 1, nameValue.length());
			// lastName is everything after the second space, so further words stay in it: "A B C
			// D" gives in 1, in1 3 and lastName "C D".
			lastName = nameValue.substring(in1 + 1, nameValue.length());

		}
		EWNewConnection userConn = null;
		ResultSet rs = null;
		Vector contacts = new Vector();
		String queryStr = null;
		String searchCriteria = null;
		String orderCriteria = null;
		PreparedStatement stmt = null;
		// Values for the "?" markers, in the order the markers appear in the query. Both the
		// single-column cases and fullNameCriteria append to it.
		Vector params = new Vector();
		try {
			switch (columnId) {
			case 4: // Search by First Name
				// A % or _ inside searchValue is kept as it is, so it acts as a LIKE wildcard
				// within the pattern.
				searchCriteria = " NDAddressBook.FirstName  LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "FirstName";
				break;
			case 5: // Sort by Last Name
				orderCriteria = "LastName";
				searchCriteria = " NDAddressBook.LastName  LIKE ?";
				params.addElement(searchValue + "%");
				break;
			case 6: // Sort by Nick Name
				searchCriteria = " NDAddressBook.NickName LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "NickName";
				break;
			case 7: // Sort by Email
				searchCriteria = " NDAddressBook.Email LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Email";
				break;
			case 8: // Sort by Phone
				searchCriteria = " NDAddressBook.Phone LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Phone";
				break;
			case 9: // Sort by Pager
				searchCriteria = " NDAddressBook.Pager LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Pager";
				break;
			case 10: // Sort by Web Page
				searchCriteria = " NDAddressBook.WebPage  LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "WebPage";
				break;
			case 11: // Sort by Address
				searchCriteria = " NDAddressBook.Address LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Address";
				break;
			case 12: // Sort by Sex
				searchCriteria = " NDAddressBook.Sex LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Sex";
				break;
			case 13: // Sort by Birth Date
				searchCriteria = " NDAddressBook.BirthDate  LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "BirthDate";
				break;
			case 14: // Sort by Organization
				searchCriteria = " NDAddressBook.Organization  LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Organization";
				break;
			case 15: // Sort by Designation
				searchCriteria = " NDAddressBook.Designation  LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "Designation";
				break;
			case 16: // Sort by Mobile
				searchCriteria = " NDAddressBook.MobileNo  LIKE ?";
				params.addElement(searchValue + "%");
				orderCriteria = "MobileNo";
				break;
			case 17: // Sort by Full Name
				searchValue = searchValue.trim();
				// fullNameCriteria adds three patterns per non-empty part, so "John Paul Smith"
				// yields nine markers bound to John% three times, Paul% three times and Smith%
				// three times. For an empty searchValue it falls back to searchCriteria's
				// match-all text, which has no markers.
				searchCriteria = fullNameCriteria(firstName, middleName,
						lastName, params);
				orderCriteria = "FirstName,MiddleName,LastName";
				break;
			default:
				throw new EWException("Wrong Query");
			}
			// The search condition is wrapped in parentheses so that its ORs stay inside the AND
			// with the ownership filter.
			switch (resultFilter) {
			case 0: // Shared Contacts
				queryStr = "select * from NDAddressBook where "
						+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
						+ " AND " + "NDAddressBook.UserIndex = "
						+ userInfo.mainGroupId + " AND "
						+ "NDAddressBook.AccessFlag = '" + "S"
						+ "'AND (" + searchCriteria + " )" + "ORDER BY "
						+ orderCriteria;
				break;
			case 1: // Personal Contacts
				queryStr = "select * from NDAddressBook where "
						+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
						+ " AND " + "NDAddressBook.UserIndex = "
						+ userInfo.userIndex + " AND "
						+ "NDAddressBook.AccessFlag = '"
						+ "P" + "'" + " AND ("
						+ searchCriteria + " )" + "ORDER BY " + orderCriteria;
				break;
			case 2: // All Contacts
				queryStr = "select * from NDAddressBook where "
						+ "NDAddressBook.CabinetId = " + userInfo.cabinetId
						+ " AND " + "((NDAddressBook.UserIndex = "
						+ userInfo.mainGroupId + " AND "
						+ "NDAddressBook.AccessFlag = '" + "S"
						+ "')" + " OR " + "(NDAddressBook.UserIndex = "
						+ userInfo.userIndex + " AND NDAddressBook.AccessFlag = '"
						+ "P" + "')) AND ("
						+ searchCriteria + " )" + "ORDER BY " + orderCriteria;

				break;
			}
			userConn = (EWNewConnection) EWMapCabinet.ConnManager
					.getNConnection("EWContact : search()");
			// Prepared so that the LIKE patterns are bound as values; the cabinet, owner ids and
			// ORDER BY text are already in the SQL.
			stmt = userConn.conn.prepareStatement(queryStr);
			// JDBC markers are 1-based, so element p binds to marker p + 1.
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.elementAt(p));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				int tempContactId = rs.getInt(1);
				short tempCabinetId = rs.getShort(2);
				int tempUserIndex = rs.getInt(3);
				String tempFirstName = rs.getString(4);
				tempFirstName = (rs.wasNull()) ? "" : tempFirstName.trim();
				String tempMiddleName = rs.getString(5);
				tempMiddleName = (rs.wasNull()) ? "" : tempMiddleName.trim();
				String tempLastName = rs.getString(6);
				tempLastName = (rs.wasNull()) ? "" : tempLastName.trim();
				String tempNickName = rs.getString(7);
				tempNickName = (rs.wasNull()) ? "" : tempNickName.trim();
				String tempEmail = rs.getString(8);
				tempEmail = (rs.wasNull()) ? "" : tempEmail.trim();
				String tempPhone = rs.getString(9);
				tempPhone = (rs.wasNull()) ? "" : tempPhone.trim();
				String tempOfficePhone = rs.getString(10);
				tempOfficePhone = (rs.wasNull()) ? "" : tempOfficePhone.trim();
				String tempHomePhone = rs.getString(11);
				tempHomePhone = (rs.wasNull()) ? "" : tempHomePhone.trim();
				String tempFax = rs.getString(12);
				tempFax = (rs.wasNull()) ? "" : tempFax.trim();
				String tempPager = rs.getString(13);
				tempPager = (rs.wasNull()) ? "" : tempPager.trim();
				String tempWebPage = rs.getString(14);
				tempWebPage = (rs.wasNull()) ? "" : tempWebPage.trim();
				String tempAddress = rs.getString(15);
				tempAddress = (rs.wasNull()) ? "" : tempAddress.trim();
				String tempCity = rs.getString(16);
				tempCity = (rs.wasNull()) ? "" : tempCity.trim();
				String tempState = rs.getString(17);
				tempState = (rs.wasNull()) ? "" : tempState.trim();
				String tempCountry = rs.getString(18);
				tempCountry = (rs.wasNull()) ? "" : tempCountry.trim();
				String tempZipCode = rs.getString(19);
				tempZipCode = (rs.wasNull()) ? "" : tempZipCode.trim();
				String tempSex = rs.getString(20);
				tempSex = (rs.wasNull()) ? "" : tempSex.trim();
				String tempBirthDate = rs.getString(21);
				tempBirthDate = (rs.wasNull()) ? "" : tempBirthDate.trim();
				String tempOrganization = rs.getString(22);
				tempOrganization = (rs.wasNull()) ? "" : tempOrganization
						.trim();
				String tempDesignation = rs.getString(23);
				tempDesignation = (rs.wasNull()) ? "" : tempDesignation.trim();
				String tempMobileNo = rs.getString(24);
				tempMobileNo = (rs.wasNull()) ? "" : tempMobileNo.trim();
				String tempAccessFlag = rs.getString(25);
				tempAccessFlag = (rs.wasNull()) ? "" : tempAccessFlag.trim();
				EWContact contact = new EWContact(tempContactId,
						tempCabinetId, tempUserIndex, tempFirstName,
						tempMiddleName, tempLastName, tempNickName, tempEmail,
						tempPhone, tempOfficePhone, tempHomePhone, tempFax,
						tempPager, tempWebPage, tempAddress, tempCity,
						tempState, tempCountry, tempZipCode, tempSex,
						tempBirthDate, tempOrganization, tempDesignation,
						tempMobileNo, tempAccessFlag);

				contacts.addElement(contact);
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
		return contacts;
	}

	/**
	 * Same criteria as searchCriteria, with parameter markers in place of the
	 * name patterns; the patterns are appended to params in marker order.
	 */
	private static String fullNameCriteria(String firstName,
			String middleName, String lastName, Vector params) {
		// The opening parenthesis comes with a non-empty firstName and the closing one with a
		// non-empty lastName, giving the same text shape as searchCriteria.
		String criteria = "";
		String columns = "LTRIM( RTRIM( NDAddressBook.FirstName)) like ? OR "
				+ "LTRIM( RTRIM( NDAddressBook.MiddleName)) like ? OR "
				+ "LTRIM( RTRIM( NDAddressBook.LastName)) like ?";

		// With all parts empty there are no patterns to bind, so it returns searchCriteria's
		// literal text and leaves params untouched.
		if ((firstName + middleName + lastName).equalsIgnoreCase("")) {
			return searchCriteria(firstName, middleName, lastName);
		}
		if (!firstName.equalsIgnoreCase("")) {
			criteria = "(" + columns;
			// The pattern goes in three times because it is tested against FirstName, MiddleName
			// and LastName, in that order.
			for (int k = 0; k < 3; k++)
				params.addElement(firstName + "%");
		}
		if (!middleName.equalsIgnoreCase("")) {
			criteria += " OR " + columns;
			for (int k = 0; k < 3; k++)
				params.addElement(middleName + "%");
		}
		if (!lastName.equalsIgnoreCase("")) {
			criteria += " OR " + columns + ")";
			for (int k = 0; k < 3; k++)
				params.addElement(lastName + "%");
		}
		return criteria;
	}

	/**
	 * Builds the criteria for a full-name search of the type 'aa bb cc': each
	 * non-empty part is matched as a prefix of the first, middle or last name,
	 * and the parts are joined with OR. When all parts are empty, every name
	 * matches.
	 */
	public static String searchCriteria(String firstName, String middleName,
			String lastName) {
		// Trimmed column values are compared, so stored leading or trailing spaces do not stop a
		// prefix match.
		String criteria = "";

		// LIKE '%' matches any non-NULL string, so with all parts empty, any row with at least one
		// non-NULL name column matches.
		if ((firstName + middleName + lastName).equalsIgnoreCase("")) {
			criteria = "LTRIM( RTRIM( NDAddressBook.FirstName)) like '%'" + "OR LTRIM( RTRIM( NDAddressBook.MiddleName))"
					+ "like '%'" + "OR LTRIM( RTRIM( NDAddressBook.LastName))"
					+ "like '%'";
		} else {
			// Each non-empty part adds a group testing it as a prefix of all three trimmed name
			// columns; for "John", FirstName, MiddleName and LastName are each compared with
			// 'John%'.
			if (!firstName.equalsIgnoreCase("")) {
				criteria ="(LTRIM( RTRIM( NDAddressBook.FirstName))"+"like '"+firstName+"%'"+" OR "+
				"LTRIM( RTRIM( NDAddressBook.MiddleName))"+
				"like '"+firstName+"%'"+" OR "+
				"LTRIM( RTRIM( NDAddressBook.LastName))"+
				"like '"+firstName+"%'";

			}
			// The groups are joined with OR, so a row matches if any part is a prefix of any of
			// its name columns.
			if (!middleName.equalsIgnoreCase("")) {
				criteria+="OR "+"LTRIM( RTRIM( NDAddressBook.FirstName))"+
				" like '"+middleName+"%'"+" OR "+
				"LTRIM( RTRIM( NDAddressBook.MiddleName))"+
				" like '"+middleName+"%'"+" OR "+
				"LTRIM( RTRIM( NDAddressBook.LastName))"+
				" like '"+middleName+"%'";

			}
			if (!lastName.equalsIgnoreCase("")) {
				criteria+="OR "+"LTRIM( RTRIM( NDAddressBook.FirstName))"+
				" like '"+lastName+"%'"+" OR "+
				"LTRIM( RTRIM( NDAddressBook.MiddleName))"+
				" like '"+lastName+"%'"+" OR "+
				"LTRIM( RTRIM( NDAddressBook.LastName))"+
				" like '"+lastName+"%')";

			}

		}
		return criteria;
	}

}

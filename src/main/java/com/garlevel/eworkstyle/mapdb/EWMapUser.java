/*
 * Maps one row of the NDUser table to a Java object and moves user data between that object and
 * the database. Instances carry public fields that the add, register, change and delete methods
 * send to database routines. The static readers build new instances from rows, or fill objects the
 * caller supplies. Most operations read the DatabaseType setting on every call and then take one
 * of two paths: a POSTGRES path, which runs "select Routine(...)" and parses a separator-delimited
 * result string, or a general path, which calls the routine through JDBC with out parameters. Each
 * database method borrows a connection from EWMapCabinet.ConnManager, returns it in a finally
 * block, and rethrows SQL failures as EWException carrying the driver's message.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.MailViewer.EWMail;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Holds one user's profile, contact data, login hints and personal settings as mutable public
 * fields that callers read and write directly. After an add or register succeeds, the values the
 * server assigned are written back into these fields through updateMembers.
 */
public class EWMapUser
{
	/**
	 * Row key of the user. The row readers take it from NDUser column 1, and the add, register and
	 * change routines receive it as their first argument.
	 */
	public int 					m_UserIndex;
	/**
	 * Not sent by add or register. After either call it holds the integer parsed from the pin
	 * string the routine returns. The row readers fill it from column 2.
	 */
	public int 					m_CustomerId;
	public short					m_CabinetId;
	public int 					m_MainGroupId;
	public String 				m_UserName;
	public String 				m_FirstName;
	public String 				m_MiddleName;
	public String 				m_LastName;
	public String 				m_Description;
	public String 				m_StreetAddress;
	public String 				m_City;
	public String 				m_State;
	public String 				m_Country;
	public String 				m_Pin;
	public String 				m_Phone1;
	public String 				m_Phone2;
	public String 				m_Phone3;
	public String 				m_Fax;
	public String 				m_Email;
	public String 				m_Gender;
	/**
	 * Rebuilt from text by EWUtility.fromStringToCal when a row is read. Turned back into text by
	 * EWUtility.fromCalToString each time it is sent to the database, so no SQL date type is ever
	 * bound.
	 */
	public GregorianCalendar 	m_DateOfBirth;
	public String 				m_Profession;
	public String				m_PasswordHintQ;
	public String 				m_HintAnswer;
	/**
	 * After an add or register call this holds the pin string the routine returned, trimmed. The
	 * readers fill it from NDUser column 25.
	 */
	public String 				m_PinNumber;
	/**
	 * Stored by reference: the constructor and updateMembers keep the object they are given, so
	 * changes made through any other holder of that object show up here too.
	 */
	public EWMapPersonalSetting m_PersonalSetting;
	public String 				m_OnlineMessage;
	public String 				m_OfflineMessage;
	public String 				m_MessageList;
	/**
	 * Comma-separated list whose entries mergeAccounts and setAccounts split as
	 * user#cabinet#password. Unlike every other string field, the constructor and updateMembers
	 * store it without a null check or trim.
	 */
	public String				m_Accounts;
	
	/**
	 * Builds an empty user: numeric ids are 0 and every string field is "". Callers can therefore
	 * call trim or equals on any string field of a fresh instance without checking for null.
	 */
	public EWMapUser()
	{
		m_UserIndex		= 0;
		m_CustomerId	= 0;
		m_CabinetId		= 0;
		m_MainGroupId	= 0;
		
		m_UserName		= "";
		m_FirstName		= "";
		m_MiddleName	= "";
		m_LastName		= "";
		m_Description	= "";
		m_StreetAddress	= "";
		m_City		= "";
		m_State		= "";
		m_Country	= "";
		m_Pin		= "";
		m_Phone1	= "";
		m_Phone2	= "";
		m_Phone3	= "";
		m_Fax		= "";
		m_Email		= "";
		m_Gender	= "";

		// GregorianCalendar counts months from 0, so the month argument 1 means the second month
		// of the year. This is the date of birth that add and register send if nobody sets one.
		m_DateOfBirth		= new GregorianCalendar(1800,1,1);

		m_Profession		= "";
		m_PasswordHintQ		= "";
		m_HintAnswer		= "";
		m_PinNumber			= "";
		m_OnlineMessage		= "";
		m_OfflineMessage	= "";
		m_MessageList		= "";
		m_Accounts			= "";
		// Gives the default user a settings object with all numeric arguments zero and a
		// ten-character list-view string of zeros. The add and register paths can then read
		// m_PersonalSetting fields without a null check.
		m_PersonalSetting	= new EWMapPersonalSetting((short)0,
										   (short)0,
										   (short)0,
										   (short)0,
										   "0000000000",
										   (short)0,
										   (short)0,
										   (short)0,
										   0,
										   "", 0);
	}
	
	/**
	 * Package-private constructor used by the row readers. A null string becomes "" and any other
	 * string is trimmed, so a database NULL and an all-blank value both end up as "". Example: "
	 * Smith " is stored as "Smith".
	 */
	EWMapUser(int userIndex,
			  int customerId,
			  short cabinetId,
			  int mainGroupId,
			  String userName,
			  String firstName,
			  String middleName,
			  String lastName,
			  String description,
			  String streetAddress,
			  String city,
			  String state,
			  String country,
			  String pin,
			  String phone1,
			  String phone2,
			  String phone3,
			  String fax,
			  String email,
			  String gender,
			  String dateOfBirth,
			  String profession,
			  String passwordHintQ,
			  String hintAnswerString,
			  String pinNumber,
			  String onlineMessage,
			  String offlineMessage,
			  String messageList,
			  EWMapPersonalSetting personalSetting,
			  String accounts)
	{
		m_UserIndex			= userIndex;
		m_CustomerId		= customerId;
		m_CabinetId			= cabinetId;
		m_MainGroupId		= mainGroupId;
		
		m_UserName		= userName		== null ? "" : userName.trim();
		m_FirstName		= firstName		== null ? "" : firstName.trim();
		m_MiddleName	= middleName	== null ? "" : middleName.trim();
		m_LastName		= lastName		== null ? "" : lastName.trim();
		m_Description	= description	== null ? "" : description.trim();
		m_StreetAddress	= streetAddress	== null ? "" : streetAddress.trim();
		m_City			= city			== null ? "" : city.trim();
		m_State			= state			== null ? "" : state.trim();
		m_Country		= country 		== null ? "" : country.trim();
		m_Pin			= pin			== null ? "" : pin.trim();
		m_Phone1		= phone1 		== null ? "" : phone1.trim();
		m_Phone2		= phone2 		== null ? "" : phone2.trim();
		m_Phone3		= phone3 		== null ? "" : phone3.trim();
		m_Fax			= fax			== null ? "" :fax.trim();
		m_Email			= email			== null ? "" : email.trim();
		m_Gender		= gender		== null ? "" : gender.trim();

		// The date string is parsed in the JVM's default time zone. The same stored text can
		// therefore become a different instant on servers set to different zones.
		m_DateOfBirth 	= EWUtility.fromStringToCal(dateOfBirth, TimeZone.getDefault());

		m_Profession		= profession		== null ? "" : profession.trim();
		m_PasswordHintQ		= passwordHintQ		== null ? "" : passwordHintQ.trim();
		m_HintAnswer		= hintAnswerString	== null ? "" : hintAnswerString.trim();
		m_PinNumber			= pinNumber			== null ? "" : pinNumber.trim();
		m_OnlineMessage		= onlineMessage		== null ? "" : onlineMessage.trim();
		m_OfflineMessage	= offlineMessage	== null ? "" : offlineMessage.trim();
		m_MessageList		= messageList		== null ? "" : messageList.trim();
		// Accounts is kept exactly as given, null included, while every other string above is
		// normalised.
		m_Accounts			= accounts;

		m_PersonalSetting	= personalSetting;
	}
	
	/**
	 * Overwrites every field using the same null-to-empty and trim rules as the constructor. The
	 * add and register methods call it once the database has answered, passing the current fields
	 * back in with only the customer id, pin number and, in the add path, the cabinet id replaced.
	 */
	void updateMembers(int userIndex,
					   int customerId,
					   short cabinetId,
					   int mainGroupId,
					   String userName,
					   String firstName,
					   String middleName,
					   String lastName,
					   String description,
					   String streetAddress,
					   String city,
					   String state,
					   String country,
					   String pin,
					   String phone1,
					   String phone2,
					   String phone3,
					   String fax,
					   String email,
					   String gender,
					   String dateOfBirth,
					   String profession,
					   String passwordHintQ,
					   String hintAnswerString,
					   String pinNumber,
					   String onlineMessage,
					   String offlineMessage,
					   String messageList,
					   EWMapPersonalSetting personalSetting,
					   String accounts)
	{
		m_UserIndex			= userIndex;
		m_CustomerId		= customerId;
		m_CabinetId			= cabinetId;
		m_MainGroupId		= mainGroupId;
		
		m_UserName		= userName		== null ? "" : userName.trim();
		m_FirstName		= firstName		== null ? "" : firstName.trim();
		m_MiddleName	= middleName	== null ? "" : middleName.trim();
		m_LastName		= lastName		== null ? "" : lastName.trim();
		m_Description	= description	== null ? "" : description.trim();
		m_StreetAddress	= streetAddress	== null ? "" : streetAddress.trim();
		m_City			= city			== null ? "" : city.trim();
		m_State			= state			== null ? "" : state.trim();
		m_Country		= country 		== null ? "" : country.trim();
		m_Pin			= pin			== null ? "" : pin.trim();
		m_Phone1		= phone1 		== null ? "" : phone1.trim();
		m_Phone2		= phone2 		== null ? "" : phone2.trim();
		m_Phone3		= phone3 		== null ? "" : phone3.trim();
		m_Fax			= fax			== null ? "" :fax.trim();
		m_Email			= email			== null ? "" : email.trim();
		m_Gender		= gender		== null ? "" : gender.trim();

		// Callers pass fromCalToString(m_DateOfBirth), so the calendar is rebuilt from its own
		// text form in the default time zone.
		m_DateOfBirth 	= EWUtility.fromStringToCal(dateOfBirth, TimeZone.getDefault());
		
		m_Profession		= profession		== null ? "" : profession.trim();
		m_PasswordHintQ		= passwordHintQ		== null ? "" : passwordHintQ.trim();
		m_HintAnswer		= hintAnswerString	== null ? "" : hintAnswerString.trim();
		m_PinNumber			= pinNumber			== null ? "" : pinNumber.trim();
		m_OnlineMessage		= onlineMessage		== null ? "" : onlineMessage.trim();
		m_OfflineMessage	= offlineMessage	== null ? "" : offlineMessage.trim();
		m_MessageList		= messageList		== null ? "" : messageList.trim();
		m_Accounts			= accounts;

		m_PersonalSetting	= personalSetting;
	}
	
	/**
	 * Reads DatabaseType from the ini settings on every call. Only a value equal to POSTGRES,
	 * ignoring case, picks the select-style path; a missing setting or any other value takes the
	 * callable-statement path.
	 */
	public void addUser(short cabinetId) throws EWException
	{
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		
		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
				addUserPostGres(cabinetId);
			else
				addUserGeneral(cabinetId);
		}
		else 
			addUserGeneral(cabinetId);
	}

	//start PostGreSQL
	public void addUserPostGres(short cabinetId) throws EWException 
	{
		// Inserts this user through the NDAddUser database function, called as a select with 34
		// positional arguments. It reads the status and new pin from the single text value
		// returned, then writes them back into this object.
		EWNewConnection		userConn = null;
		PreparedStatement	pstmt = null;
		ResultSet rs = null;
		
		String strResults = "";
		String strTempPin = "";
		
		int status, pos;
		try
		{
			// The same object as m_PersonalSetting, not a copy. It feeds slots 25–34 and is handed
			// back unchanged to updateMembers at the end.
			EWMapPersonalSetting tempPersonalSetting = m_PersonalSetting;
			// Borrowed from the shared pool. The finally block returns it through freeNConnection
			// whether the call succeeds or throws.
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWWorkItem : addUserPostGres()");
			// The argument order must match the function's parameter list: 1–3 ids, 4–23 profile
			// strings, 24 pin, 25–34 settings and accounts. A mismatch binds values to the wrong
			// parameters without any compile-time error.
			pstmt  = userConn.conn.prepareStatement("select NDAddUser(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1, m_UserIndex);
			pstmt.setShort(2, cabinetId);
			pstmt.setInt(3, m_MainGroupId);
			pstmt.setString(4, m_UserName);
			pstmt.setString(5, m_FirstName);
			pstmt.setString(6, m_MiddleName);
			pstmt.setString(7, m_LastName);
			pstmt.setString(8, m_Description);
			pstmt.setString(9, m_StreetAddress);
			pstmt.setString(10, m_City);
			pstmt.setString(11, m_State);
			pstmt.setString(12, m_Country);
			pstmt.setString(13, m_Pin);
			pstmt.setString(14, m_Phone1);
			pstmt.setString(15, m_Phone2);
			pstmt.setString(16, m_Phone3);
			pstmt.setString(17, m_Fax);
			pstmt.setString(18, m_Email);
			pstmt.setString(19, m_Gender);
			pstmt.setString(20, EWUtility.fromCalToString(m_DateOfBirth));

			pstmt.setString(21, m_Profession);
			pstmt.setString(22, m_PasswordHintQ);
			pstmt.setString(23, m_HintAnswer);
			// An empty or null pin is bound as SQL NULL rather than as an empty string.
			if (m_PinNumber != null)
			{
				if ((m_PinNumber.equalsIgnoreCase("")))
					pstmt.setNull(24, java.sql.Types.VARCHAR);
				else
					pstmt.setString(24, m_PinNumber);
			}
			else
				pstmt.setNull(24, java.sql.Types.VARCHAR);

			pstmt.setShort(25, tempPersonalSetting.m_FolderBatchSize);
			pstmt.setShort(26, tempPersonalSetting.m_DocumentBatchSize);
			pstmt.setShort(27, tempPersonalSetting.m_DocSearchBatchSize);
			pstmt.setShort(28, tempPersonalSetting.m_InitialZoomFactor);
			pstmt.setString(29, tempPersonalSetting.m_ListViewContents);
			pstmt.setShort(30, tempPersonalSetting.m_PickListBatchSize);
			// Accounts sits at slot 31, between the pick-list and full-text batch sizes, breaking
			// the run of settings. Keep this position when editing the list.
			pstmt.setString(31, m_Accounts);
			pstmt.setShort(32, tempPersonalSetting.m_FtsBatchSize);
			pstmt.setShort(33, tempPersonalSetting.m_UserListBatchSize);
			pstmt.setString(34, tempPersonalSetting.m_NativeAppDocview);
		
			pstmt.execute();
			// The function's text result comes back as column 1 of a one-row result set. If no row
			// arrives, strResults stays "", indexOf returns -1, and substring(0, -1) throws
			// StringIndexOutOfBoundsException, which neither catch clause handles.
			rs = pstmt.getResultSet();
			if(rs!=null)
				if(rs.next())
					strResults = rs.getString(1);
			// result holds the status and the new pin number, each followed by (char)255
			pos = strResults.indexOf((char)255);
			// Example, writing <sep> for the separator: the result "0<sep>1234<sep>" gives pos 1
			// and status 0, and the remainder "1234<sep>" then yields the pin "1234". A
			// non-numeric status raises NumberFormatException, which is rewrapped below.
			status = Integer.parseInt(strResults.substring(0, pos));
			// A nonzero status is turned into the message text EWSessionBean.getMessage returns
			// for it. The exception is thrown before any field changes.
			if(status != 0)
				throw(new EWException(EWSessionBean.getMessage(status)));
			strResults = strResults.substring(pos+1);
			pos = strResults.indexOf((char)255);
			strTempPin = strResults.substring(0, pos);
			// Writes the outcome back. The pin string, trimmed and parsed, becomes m_CustomerId,
			// and the trimmed string becomes m_PinNumber; cabinetId replaces m_CabinetId. Example:
			// a pin of " 1234" gives customer id 1234 and pin "1234", while all other fields pass
			// through unchanged.
			updateMembers(m_UserIndex,
						  Integer.parseInt(strTempPin.trim()),
						  cabinetId,
						  m_MainGroupId,
						  m_UserName,
						  m_FirstName,
						  m_MiddleName,
						  m_LastName,
						  m_Description,
						  m_StreetAddress,
						  m_City,
						  m_State,
						  m_Country,
						  m_Pin,
						  m_Phone1,
						  m_Phone2,
						  m_Phone3,
						  m_Fax,
						  m_Email,
						  m_Gender,
						  EWUtility.fromCalToString(m_DateOfBirth),
						  m_Profession,
						  m_PasswordHintQ,
						  m_HintAnswer,
						  strTempPin,
						  m_OnlineMessage,
						  m_OfflineMessage,
						  m_MessageList,
						  tempPersonalSetting,
						  m_Accounts);
		}
		catch(SQLException sqle)
		{
			// Failures are printed and rethrown as EWException carrying only the driver message,
			// so callers handle one exception type.
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw(new EWException(nfe.getMessage()));
		}
		finally
		{
			try
			{
				// Closing the statement also closes its result set. If getNConnection itself
				// failed, userConn is still null and freeNConnection receives null.
				if(pstmt != null) pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				// If closing fails, this throw replaces any exception already leaving the try
				// block, and the original failure is lost to the caller.
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
	
	
	public void addUserGeneral(short cabinetId) throws EWException {
		// Callable form of the insert. The 34 inputs keep the POSTGRES numbering, and two out
		// parameters take the place of the parsed result string: 35 carries the status and 36 the
		// new pin.
		EWNewConnection		userConn = null;
		
		int			tempUserIndex			= m_UserIndex;
		short		tempCabinetId			= cabinetId;
		int			tempMainGroupId			= m_MainGroupId;
		String		tempUserName			= m_UserName;
		String		tempFirstName			= m_FirstName;
		String		tempMiddleName			= m_MiddleName;
		String		tempLastName			= m_LastName;
		String		tempDescription			= m_Description;
		String		tempStreetAddress		= m_StreetAddress;
		String		tempCity				= m_City;
		String		tempState				= m_State;
		String		tempCountry				= m_Country;
		String		tempPin					= m_Pin;
		String		tempPhone1				= m_Phone1;
		String		tempPhone2				= m_Phone2;
		String		tempPhone3				= m_Phone3;
		String		tempFax					= m_Fax;
		String		tempEmail				= m_Email;
		String		tempGender				= m_Gender;
		// The date is turned into text once, before the call, exactly as the POSTGRES path does.
		String		tempDateOfBirth			= EWUtility.fromCalToString(m_DateOfBirth);

		String		tempProfession			= m_Profession;
		String		tempPasswordHintQ		= m_PasswordHintQ;
		String		tempHintAnswer			= m_HintAnswer;
		String		tempOnlineMessage		= "";
		String		tempOfflineMessage		= "";
		String		tempMessageList			= "";
		String		tempAccounts			= m_Accounts;

		EWMapPersonalSetting	tempPersonalSetting	= new EWMapPersonalSetting();

		CallableStatement	cstmt	= null;
		
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : addUser()");
			// The 36 placeholders must equal the 34 inputs plus the 2 out parameters registered
			// below.
			cstmt  = userConn.conn.prepareCall("{CALL NDAddUser(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cstmt.setInt(1, m_UserIndex);
			cstmt.setShort(2, cabinetId);
			cstmt.setInt(3, m_MainGroupId);

			// Every string input in the general paths is bound through EWUtility.setJdbc20String
			// rather than through setString directly.
			EWUtility.setJdbc20String(cstmt, 4, tempUserName);
			EWUtility.setJdbc20String(cstmt, 5, tempFirstName);
			EWUtility.setJdbc20String(cstmt, 6, tempMiddleName);
			EWUtility.setJdbc20String(cstmt, 7, tempLastName);
			EWUtility.setJdbc20String(cstmt, 8, tempDescription);
			EWUtility.setJdbc20String(cstmt, 9, tempStreetAddress);
			EWUtility.setJdbc20String(cstmt, 10, tempCity);
			EWUtility.setJdbc20String(cstmt, 11, tempState);
			EWUtility.setJdbc20String(cstmt, 12, tempCountry);
			EWUtility.setJdbc20String(cstmt, 13, tempPin);
			EWUtility.setJdbc20String(cstmt, 14, tempPhone1);
			EWUtility.setJdbc20String(cstmt, 15, tempPhone2);
			EWUtility.setJdbc20String(cstmt, 16, tempPhone3);
			EWUtility.setJdbc20String(cstmt, 17, tempFax);
			EWUtility.setJdbc20String(cstmt, 18, tempEmail);
			EWUtility.setJdbc20String(cstmt, 19, tempGender);
			EWUtility.setJdbc20String(cstmt, 20, tempDateOfBirth);


			EWUtility.setJdbc20String(cstmt, 21, tempProfession);
			EWUtility.setJdbc20String(cstmt, 22, tempPasswordHintQ);
			EWUtility.setJdbc20String(cstmt, 23, tempHintAnswer);
			// Unlike the POSTGRES path, an empty pin is sent as an empty string; only a null pin
			// becomes SQL NULL.
			if (m_PinNumber != null)
				EWUtility.setJdbc20String(cstmt, 24, m_PinNumber);
			else
				cstmt.setNull(24, java.sql.Types.VARCHAR);

			cstmt.setShort(25, m_PersonalSetting.m_FolderBatchSize);
			cstmt.setShort(26, m_PersonalSetting.m_DocumentBatchSize);
			cstmt.setShort(27, m_PersonalSetting.m_DocSearchBatchSize);
			cstmt.setShort(28, m_PersonalSetting.m_InitialZoomFactor);

			EWUtility.setJdbc20String(cstmt, 29, m_PersonalSetting.m_ListViewContents);

			cstmt.setShort(30, m_PersonalSetting.m_PickListBatchSize);
			EWUtility.setJdbc20String(cstmt, 31, m_Accounts);
			cstmt.setShort(32, m_PersonalSetting.m_FtsBatchSize);
			cstmt.setShort(33, m_PersonalSetting.m_UserListBatchSize);
			EWUtility.setJdbc20String(cstmt, 34, m_PersonalSetting.m_NativeAppDocview);
		
			// Out parameters must be registered before execute. Slot 35 returns the status as an
			// integer and slot 36 the pin as CHAR.
			cstmt.registerOutParameter(35, Types.INTEGER);
			cstmt.registerOutParameter(36, Types.CHAR);
			cstmt.execute();
		
			// Zero means success. Any other code becomes the message from EWSessionBean.getMessage
			// and is thrown before any field is touched.
			int x = cstmt.getInt(35);
			if(x != 0)
				throw(new EWException(EWSessionBean.getMessage(x)));

			// The CHAR value is trimmed before parsing because Integer.parseInt rejects
			// surrounding spaces, such as fixed-width padding. A non-numeric pin throws
			// NumberFormatException and a null one throws NullPointerException; neither is caught
			// in this method.
			String tempPinNumber = cstmt.getString(36);
			// As in the POSTGRES path, the returned pin becomes both m_CustomerId and m_PinNumber,
			// and cabinetId replaces m_CabinetId.
			updateMembers(m_UserIndex,
						  Integer.parseInt(tempPinNumber.trim()),
						  cabinetId,
						  m_MainGroupId,
						  m_UserName,
						  m_FirstName,
						  m_MiddleName,
						  m_LastName,
						  m_Description,
						  m_StreetAddress,
						  m_City,
						  m_State,
						  m_Country,
						  m_Pin,
						  m_Phone1,
						  m_Phone2,
						  m_Phone3,
						  m_Fax,
						  m_Email,
						  m_Gender,
						  EWUtility.fromCalToString(m_DateOfBirth),
						  m_Profession,
						  m_PasswordHintQ,
						  m_HintAnswer,
						  tempPinNumber,
						  m_OnlineMessage,
						  m_OfflineMessage,
						  m_MessageList,
						  m_PersonalSetting,
						  m_Accounts);
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				// As in the other paths, the statement is closed and the connection freed even
				// when execute or the status check throws.
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
		
	public void deleteUser(short nCabinetId,int nUserIndex,String userName,int mainGroupId) throws EWException
	{
		// Same DatabaseType dispatch as addUser. The user is identified only by the four
		// arguments; none of this object's fields are read.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		
		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
				deleteUserPostGres(nCabinetId, nUserIndex, userName, mainGroupId);
			else
				deleteUserGeneral(nCabinetId, nUserIndex, userName, mainGroupId);
		}
		else 
			deleteUserGeneral(nCabinetId, nUserIndex, userName, mainGroupId);
	}

	//postgres code start
	public void deleteUserPostGres(short nCabinetId,int nUserIndex,String userName,int mainGroupId) throws EWException 
	{
		// Deletes through the NDDeleteUser function called as a select. Only the status before the
		// first separator is read, so a result such as "0<sep>" counts as success.
		EWNewConnection		userConn = null;
		PreparedStatement	pstmt = null;
		ResultSet rs = null;

		String strResults = "";
		int status, pos;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : deleteUserPostGres()");
			pstmt  = userConn.conn.prepareStatement("select NDDeleteUser(?,?,?,?)");
			pstmt.setShort(1, nCabinetId);
			pstmt.setInt(2, nUserIndex);
			pstmt.setString(3, userName);
			pstmt.setInt(4, mainGroupId);
			pstmt.execute();
			rs = pstmt.getResultSet();
			if(rs!=null)
			{
				if(rs.next())
					strResults = rs.getString(1);
			}
			// An empty result, when no row comes back, makes pos -1, and substring then throws
			// StringIndexOutOfBoundsException, which escapes without being rewrapped.
			pos = strResults.indexOf((char)255);
			status = Integer.parseInt(strResults.substring(0, pos));
			if(status != 0)
					throw(new EWException(EWSessionBean.getMessage(status)));
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw(new EWException(nfe.getMessage()));
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
	// postgres code end
	
	public void deleteUserGeneral(short nCabinetId,int nUserIndex,String userName,int mainGroupId) throws EWException
	{
		EWNewConnection		userConn = null;
		CallableStatement	cstmt = null;
		
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : deleteUserGeneral()");
			// In this call the status out parameter is at position 4 and mainGroupId at 5. The
			// POSTGRES function instead takes mainGroupId as its fourth argument, so keep both
			// orders in step with their routines.
			cstmt = userConn.conn.prepareCall("{call NDDeleteUser(?,?,?,?,?)}");
			cstmt.setShort(1, nCabinetId);
			cstmt.setInt(2, nUserIndex);
			cstmt.setString(3, userName);
			cstmt.registerOutParameter(4, Types.INTEGER);
			cstmt.setInt(5, mainGroupId);
			cstmt.execute();

			// Zero means the user was deleted. Any other code is thrown as the mapped message.
			int x = cstmt.getInt(4);
			if(x != 0)
				throw(new EWException(EWSessionBean.getMessage(x)));
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
	
	
	public static Vector getUserList(short nCabinetId,int nGroupIndex) throws EWException
	{
		// Returns every user whose main group and cabinet match, as a Vector of EWMapUser. The
		// Vector is empty when nothing matches.
		EWNewConnection		userConn = null;
		Vector				users = new Vector();

		int					tempUserIndex			= 0;
		int					tempCustomerId			= 0;
		short				tempCabinetId			= 0;
		int					tempMainGroupId			= 0;

		String				tempUserName			= null;
		String				tempFirstName			= null;
		String				tempMiddleName			= null;
		String				tempLastName			= null;
		String				tempDescription			= null;
		String				tempStreetAddress		= null;
		String				tempCity				= null;
		String				tempState				= null;
		String				tempCountry				= null;
		String				tempPin					= null;
		String				tempPhone1				= null;
		String				tempPhone2				= null;
		String				tempPhone3				= null;
		String				tempFax					= null;
		String				tempEmail				= null;
		String				tempGender				= null;
		String				tempDateOfBirth			= null;

		String				tempProfession			= null;
		String				tempPasswordHintQ		= null;
		String				tempHintAnswer			= null;
		String				tempPinNumber			= null;
		String				tempOnlineMessage		= null;
		String				tempOfflineMessage		= null;
		String				tempMessageList			= null;
		String				tempAccounts			= null;

		EWMapPersonalSetting	tempPersonalSetting	= new EWMapPersonalSetting();
		EWMapUser			ew					= null;
		
		String				queryStr = null;
		
		Statement stmt = null;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getUserList()");
			// Both ids are numeric types, so concatenating them puts plain integer literals into
			// the query text.
			queryStr = "select * from NDUser where MainGroupId = " + nGroupIndex + " AND CabinetId = " + nCabinetId;
			stmt = userConn.conn.createStatement();
			// The result set is never closed on its own; closing stmt in the finally block closes
			// it.
			ResultSet rs = stmt.executeQuery(queryStr);

			// Columns are read by position, 1 to 37, so this mapping depends on the column order
			// that select * returns for NDUser. Adding or reordering a column shifts every later
			// field.
			while(rs.next())
			{
				// A fresh settings object for each row stops the users from sharing one
				// EWMapPersonalSetting, because the constructor keeps the reference it is given.
				tempPersonalSetting = new EWMapPersonalSetting();
				tempUserIndex		= rs.getInt(1);
				tempCustomerId		= rs.getInt(2);
				tempCabinetId		= rs.getShort(3);
				tempMainGroupId		= rs.getInt(4);

				tempUserName		= rs.getString(5);
				// wasNull reports on the most recent get call, so each check must come directly
				// after its getString. NULL becomes "" and any other value is trimmed.
				tempUserName		= rs.wasNull() ? "" : tempUserName.trim();
				
				tempFirstName		= rs.getString(6);
				tempFirstName		= rs.wasNull() ? "" : tempFirstName.trim();
				
				tempMiddleName		= rs.getString(7);
				tempMiddleName		= rs.wasNull() ? "" : tempMiddleName.trim();
				
				tempLastName		= rs.getString(8);
				tempLastName		= rs.wasNull() ? "" : tempLastName.trim();
				
				tempDescription		= rs.getString(9);
				tempDescription		= rs.wasNull() ? "" : tempDescription.trim();
				
				tempStreetAddress	= rs.getString(10);
				tempStreetAddress	= rs.wasNull() ? "" : tempStreetAddress.trim();
				
				tempCity			= rs.getString(11);
				tempCity			= rs.wasNull() ? "" : tempCity.trim();
				
				tempState			= rs.getString(12);
				tempState			= rs.wasNull() ? "" : tempState.trim();
				
				tempCountry			= rs.getString(13);
				tempCountry			= rs.wasNull() ? "" : tempCountry.trim();
				
				tempPin				= rs.getString(14);
				tempPin				= rs.wasNull() ? "" : tempPin.trim();
				
				tempPhone1			= rs.getString(15);
				tempPhone1			= rs.wasNull() ? "" : tempPhone1.trim();
				
				tempPhone2			= rs.getString(16);
				tempPhone2			= rs.wasNull() ? "" : tempPhone2.trim();
				
				tempPhone3			= rs.getString(17);
				tempPhone3			= rs.wasNull() ? "" : tempPhone3.trim();
				
				tempFax				= rs.getString(18);
				tempFax				= rs.wasNull() ? "" : tempFax.trim();
				
				tempEmail			= rs.getString(19);
				tempEmail			= rs.wasNull() ? "" : tempEmail.trim();
				
				tempGender			= rs.getString(20);
				tempGender			= rs.wasNull() ? "" : tempGender.trim();
				
				tempDateOfBirth		= rs.getString(21);
				tempDateOfBirth		= rs.wasNull() ? "" : tempDateOfBirth.trim();

				tempProfession		= rs.getString(22);
				tempProfession		= rs.wasNull() ? "" : tempProfession.trim();
				
				tempPasswordHintQ	= rs.getString(23);
				tempPasswordHintQ	= rs.wasNull() ? "" : tempPasswordHintQ.trim();
				
				tempHintAnswer		= rs.getString(24);
				tempHintAnswer		= rs.wasNull() ? "" : tempHintAnswer.trim();
				
				tempPinNumber		= rs.getString(25);
				tempPinNumber		= rs.wasNull() ? "" : tempPinNumber.trim();

				tempPersonalSetting.m_FolderBatchSize		= rs.getShort(26);
				tempPersonalSetting.m_DocumentBatchSize		= rs.getShort(27);
				tempPersonalSetting.m_DocSearchBatchSize	= rs.getShort(28);
				tempPersonalSetting.m_InitialZoomFactor		= rs.getShort(29);
				// List-view contents are taken as read, without the NULL check the other strings
				// get, so this field can end up null.
				tempPersonalSetting.m_ListViewContents				= rs.getString(30);

				tempPersonalSetting.m_PickListBatchSize		= rs.getShort(31);
				tempOnlineMessage	= rs.getString(32);
				tempOnlineMessage	= rs.wasNull() ? "" : tempOnlineMessage.trim();
				
				tempOfflineMessage	= rs.getString(33);
				tempOfflineMessage	= rs.wasNull() ? "" : tempOfflineMessage.trim();
				
				tempMessageList		= rs.getString(34);
				tempMessageList		= rs.wasNull() ? "" : tempMessageList.trim();
				
				tempAccounts		= rs.getString(35);
				tempAccounts		= rs.wasNull() ? "" : tempAccounts.trim();
				// Columns 36 and 37 are settings again, coming after the account list in column
				// 35.
				tempPersonalSetting.m_FtsBatchSize			= rs.getShort(36);				
				tempPersonalSetting.m_UserListBatchSize		= rs.getShort(37);				
				// The date-of-birth text reaches the constructor unchanged, so
				// EWUtility.fromStringToCal sees it exactly as the database returned it.
				ew = new EWMapUser(tempUserIndex,
							 tempCustomerId,
							 tempCabinetId,
							 tempMainGroupId,
							 tempUserName,
							 tempFirstName,
							 tempMiddleName,
							 tempLastName,
							 tempDescription,
							 tempStreetAddress,
							 tempCity,
							 tempState,
							 tempCountry,
							 tempPin,
							 tempPhone1,
							 tempPhone2,
							 tempPhone3,
							 tempFax,
							 tempEmail,
							 tempGender,
							 tempDateOfBirth,
							 tempProfession,
							 tempPasswordHintQ,
							 tempHintAnswer,
							 tempPinNumber,
							 tempOnlineMessage,
							 tempOfflineMessage,
							 tempMessageList,
							 tempPersonalSetting,
							 tempAccounts);
				users.addElement(ew);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(stmt != null) stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
		// Returned only after the finally block, so the caller receives the list only once the
		// connection has been freed without error.
		return users;
	}
	
	static public EWMapUser	getUserFromPin(String strPin) throws EWException
	{
		EWNewConnection		userConn = null;
		// Looks up a user by pin number. Returns null when no row matches; when several rows
		// match, each overwrites the previous one and the last row read is returned.
		EWMapUser			user = null;

		int					tempUserIndex			= 0;
		int					tempCustomerId			= 0;
		short				tempCabinetId			= 0;
		int					tempMainGroupId			= 0;

		String				tempUserName			= null;
		String				tempFirstName			= null;
		String				tempMiddleName			= null;
		String				tempLastName			= null;
		String				tempDescription			= null;
		String				tempStreetAddress		= null;
		String				tempCity				= null;
		String				tempState				= null;
		String				tempCountry				= null;
		String				tempPin					= null;
		String				tempPhone1				= null;
		String				tempPhone2				= null;
		String				tempPhone3				= null;
		String				tempFax					= null;
		String				tempEmail				= null;
		String				tempGender				= null;
		String				tempDateOfBirth			= null;

		String				tempProfession			= null;
		String				tempPasswordHintQ		= null;
		String				tempHintAnswer			= null;
		String				tempPinNumber			= null;
		String				tempOnlineMessage		= null;
		String				tempOfflineMessage		= null;
		String				tempMessageList			= null;
		String				tempAccounts			= null;

		// One settings object is reused for every row, so only the last row's values survive in
		// the user returned.
		EWMapPersonalSetting	tempPersonalSetting	= new EWMapPersonalSetting();

		String				queryStr = null;
		
		Statement stmt = null;

		try
		{
			// The connection is borrowed before the pin is checked, so a rejected pin still passes
			// through the finally block that frees it. A null strPin throws NullPointerException
			// at trim.
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getUserFromPin()");
			// the pin goes into the query unquoted, so only numbers are let through
			if(!strPin.trim().matches("-?[0-9]+(\\.[0-9]+)?"))
				throw(new EWException("Invalid pin number."));
			// Example: " 42 " passes the check and is sent as 42, and "-3.5" also passes. "12a"
			// and the empty string fail the pattern and raise EWException.
			queryStr = "select * from NDUser where PinNumber = " + strPin.trim();
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while(rs.next())
			{
				// Same positional column layout and NULL handling as getUserList.
				tempUserIndex			= rs.getInt(1);
				tempCustomerId			= rs.getInt(2);
				tempCabinetId			= rs.getShort(3);
				tempMainGroupId			= rs.getInt(4);

				tempUserName			= rs.getString(5);
				tempUserName			= rs.wasNull() ? "" : tempUserName.trim();
				
				tempFirstName			= rs.getString(6);
				tempFirstName			= rs.wasNull() ? "" : tempFirstName.trim();
				
				tempMiddleName			= rs.getString(7);
				tempMiddleName			= rs.wasNull() ? "" : tempMiddleName.trim();
				
				tempLastName			= rs.getString(8);
				tempLastName			= rs.wasNull() ? "" : tempLastName.trim();
				
				tempDescription			= rs.getString(9);
				tempDescription			= rs.wasNull() ? "" : tempDescription.trim();
				
				tempStreetAddress		= rs.getString(10);
				tempStreetAddress		= rs.wasNull() ? "" : tempStreetAddress.trim();
				
				tempCity				= rs.getString(11);
				tempCity				= rs.wasNull() ? "" : tempCity.trim();
				
				tempState				= rs.getString(12);
				tempState				= rs.wasNull() ? "" : tempState.trim();
				
				tempCountry				= rs.getString(13);
				tempCountry				= rs.wasNull() ? "" : tempCountry.trim();
				
				tempPin					= rs.getString(14);
				tempPin					= rs.wasNull() ? "" : tempPin.trim();
				
				tempPhone1				= rs.getString(15);
				tempPhone1				= rs.wasNull() ? "" : tempPhone1.trim();
				
				tempPhone2				= rs.getString(16);
				tempPhone2				= rs.wasNull() ? "" : tempPhone2.trim();
				
				tempPhone3				= rs.getString(17);
				tempPhone3				= rs.wasNull() ? "" : tempPhone3.trim();
				
				tempFax					= rs.getString(18);
				tempFax					= rs.wasNull() ? "" : tempFax.trim();
				
				tempEmail				= rs.getString(19);
				tempEmail				= rs.wasNull() ? "" : tempEmail.trim();
				
				tempGender				= rs.getString(20);
				tempGender				= rs.wasNull() ? "" : tempGender.trim();
				
				tempDateOfBirth			= rs.getString(21);
				tempDateOfBirth			= rs.wasNull() ? "" : tempDateOfBirth.trim();

				tempProfession			= rs.getString(22);
				tempProfession			= rs.wasNull() ? "" : tempProfession.trim();
				
				tempPasswordHintQ		= rs.getString(23);
				tempPasswordHintQ		= rs.wasNull() ? "" : tempPasswordHintQ.trim();
				
				tempHintAnswer			= rs.getString(24);
				tempHintAnswer			= rs.wasNull() ? "" : tempHintAnswer.trim();
				
				tempPinNumber			= rs.getString(25);
				tempPinNumber			= rs.wasNull() ? "" : tempPinNumber.trim();

				tempPersonalSetting.m_FolderBatchSize		= rs.getShort(26);
				tempPersonalSetting.m_DocumentBatchSize		= rs.getShort(27);
				tempPersonalSetting.m_DocSearchBatchSize	= rs.getShort(28);
				tempPersonalSetting.m_InitialZoomFactor		= rs.getShort(29);
				tempPersonalSetting.m_ListViewContents				= rs.getString(30);

				tempPersonalSetting.m_PickListBatchSize		= rs.getShort(31);
				tempOnlineMessage	= rs.getString(32);
				tempOnlineMessage	= rs.wasNull() ? "" : tempOnlineMessage.trim();
				
				tempOfflineMessage	= rs.getString(33);
				tempOfflineMessage	= rs.wasNull() ? "" : tempOfflineMessage.trim();
				
				tempMessageList		= rs.getString(34);
				tempMessageList		= rs.wasNull() ? "" : tempMessageList.trim();

				tempAccounts		= rs.getString(35);
				tempAccounts		= rs.wasNull() ? "" : tempAccounts.trim();
				
				tempPersonalSetting.m_FtsBatchSize			= rs.getShort(36);
				tempPersonalSetting.m_UserListBatchSize		= rs.getShort(37);
				
				user = new EWMapUser(tempUserIndex,
							 tempCustomerId,
							 tempCabinetId,
							 tempMainGroupId,
							 tempUserName,
							 tempFirstName,
							 tempMiddleName,
							 tempLastName,
							 tempDescription,
							 tempStreetAddress,
							 tempCity,
							 tempState,
							 tempCountry,
							 tempPin,
							 tempPhone1,
							 tempPhone2,
							 tempPhone3,
							 tempFax,
							 tempEmail,
							 tempGender,
							 tempDateOfBirth,
							 tempProfession,
							 tempPasswordHintQ,
							 tempHintAnswer,
							 tempPinNumber,
							 tempOnlineMessage,
							 tempOfflineMessage,
							 tempMessageList,
							 tempPersonalSetting,
							 tempAccounts);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(stmt != null) stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
		// Null if the loop never ran, meaning no user has that pin.
		return user;
	}

	/**
		Register User
	 */
	public void registerUser(short cabinetId, EWMapGroup groupProp) throws EWException
	{
		// Same DatabaseType dispatch as addUser. Registration also sends properties of the user's
		// main group, taken from groupProp.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		
		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
				registerUserPostGres(cabinetId, groupProp);
			else
				registerUserGeneral(cabinetId, groupProp);
		}
		else 
			registerUserGeneral(cabinetId, groupProp);
	}

	//start postgres code 
	public void registerUserPostGres(short cabinetId, EWMapGroup groupProp) throws EWException
	{
		// Registers the user through the NDRegisterUser function with 41 arguments. The first 24
		// match NDAddUser. Slots 25–29 and 39–41 come from groupProp. Slots 30–38 repeat the add
		// path's settings sequence from slots 25–33, shifted by five and without the native
		// document-view value.
		EWNewConnection userConn = null;

		EWMapPersonalSetting tempPersonalSetting = new EWMapPersonalSetting();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strResults = "";
		// Starts as m_Pin but is replaced by the pin parsed from the result before it is used.
		String strTempPin = this.m_Pin;
		
		int status, pos;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : registerUserPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDRegisterUser(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1, m_UserIndex);
			pstmt.setShort(2, cabinetId);
			pstmt.setInt(3, m_MainGroupId);
			pstmt.setString(4, m_UserName);
			pstmt.setString(5, m_FirstName);
			pstmt.setString(6, m_MiddleName);
			pstmt.setString(7, m_LastName);
			pstmt.setString(8, m_Description);
			pstmt.setString(9, m_StreetAddress);
			pstmt.setString(10, m_City);
			pstmt.setString(11, m_State);
			pstmt.setString(12, m_Country);
			pstmt.setString(13, m_Pin);
			pstmt.setString(14, m_Phone1);
			pstmt.setString(15, m_Phone2);
			pstmt.setString(16, m_Phone3);
			pstmt.setString(17, m_Fax);
			pstmt.setString(18, m_Email);
			pstmt.setString(19, m_Gender);
			pstmt.setString(20, EWUtility.fromCalToString(m_DateOfBirth));

			pstmt.setString(21, m_Profession);
			pstmt.setString(22, m_PasswordHintQ);
			pstmt.setString(23, m_HintAnswer);
			if (m_PinNumber != null)
			{
				if ((m_PinNumber.equalsIgnoreCase("")))
					pstmt.setNull(24, java.sql.Types.VARCHAR);
				else
					pstmt.setString(24, m_PinNumber);
			}
			else
				pstmt.setNull(24, java.sql.Types.VARCHAR);

			// groupProp must not be null. Five of its fields fill slots 25–29, and three more fill
			// slots 39–41.
			pstmt.setInt(25, groupProp.m_nHomeFolderId);
			pstmt.setInt(26, groupProp.m_nMaxSpace);
			pstmt.setString(27, groupProp.m_strGroupName);	
			pstmt.setInt(28, groupProp.m_nStartFolderId);
			pstmt.setInt(29, groupProp.m_nGuestUserId);
			pstmt.setShort(30, m_PersonalSetting.m_FolderBatchSize);
			pstmt.setShort(31, m_PersonalSetting.m_DocumentBatchSize);
			pstmt.setShort(32, m_PersonalSetting.m_DocSearchBatchSize);

			pstmt.setShort(33, m_PersonalSetting.m_InitialZoomFactor);
			pstmt.setString(34, m_PersonalSetting.m_ListViewContents);
		
			pstmt.setShort(35, m_PersonalSetting.m_PickListBatchSize);
			pstmt.setString(36, m_Accounts);		      						
			pstmt.setShort(37, m_PersonalSetting.m_FtsBatchSize);
			pstmt.setShort(38, m_PersonalSetting.m_UserListBatchSize);
			pstmt.setInt(39, groupProp.m_nAIFolderId);
			pstmt.setString(40, groupProp.m_strProvisioning);
			pstmt.setString(41, groupProp.m_resellerPath);
			
			pstmt.execute();
			rs = pstmt.getResultSet();
			if(rs != null)
			{
				if(rs.next())
					strResults = rs.getString(1);
			}
			// Same result format as in addUserPostGres: status, separator, pin, separator.
			pos = strResults.indexOf((char)255);
			status = Integer.parseInt(strResults.substring(0, pos));
			if(status != 0)
					throw(new EWException(EWSessionBean.getMessage(status)));
			strResults = strResults.substring(pos+1);
			pos = strResults.indexOf((char)255);
			strTempPin = strResults.substring(0, pos);

			// Unlike the add path, m_CabinetId keeps its old value; the cabinetId argument reaches
			// only the database call. The returned pin again becomes both m_CustomerId and
			// m_PinNumber.
			updateMembers(this.m_UserIndex,
						Integer.parseInt(strTempPin.trim()),
						this.m_CabinetId,
						this.m_MainGroupId,
						this.m_UserName,
						this.m_FirstName,
						this.m_MiddleName,
						this.m_LastName,
						this.m_Description,
						this.m_StreetAddress,
						this.m_City,
						this.m_State,
						this.m_Country,
						this.m_Pin,
						this.m_Phone1,
						this.m_Phone2,
						this.m_Phone3,
						this.m_Fax,
						this.m_Email,
						this.m_Gender,
						EWUtility.fromCalToString(this.m_DateOfBirth),
						this.m_Profession,
						this.m_PasswordHintQ,
						this.m_HintAnswer,
						strTempPin,						//m_PinNumber
						this.m_OnlineMessage,
						this.m_OfflineMessage,
						this.m_MessageList,
						this.m_PersonalSetting,
						this.m_Accounts);
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw(new EWException(nfe.getMessage()));
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
    }

	/**
	 * Callable form of registration: the same 41 inputs, then the status as out parameter 42 and
	 * the pin as out parameter 43.
	 */
	public void registerUserGeneral(short cabinetId, EWMapGroup groupProp) throws EWException {
		EWNewConnection userConn = null;
		
		int			tempUserIndex			= m_UserIndex;
		short		tempCabinetId			= cabinetId;
		int			tempMainGroupId			= m_MainGroupId;
		String		tempUserName			= m_UserName;
		String		tempFirstName			= m_FirstName;
		String		tempMiddleName			= m_MiddleName;
		String		tempLastName			= m_LastName;
		String		tempDescription			= m_Description;
		String		tempStreetAddress		= m_StreetAddress;
		String		tempCity				= m_City;
		String		tempState				= m_State;
		String		tempCountry				= m_Country;
		String		tempPin					= m_Pin;
		String		tempPhone1				= m_Phone1;
		String		tempPhone2				= m_Phone2;
		String		tempPhone3				= m_Phone3;
		String		tempFax					= m_Fax;
		String		tempEmail				= m_Email;
		String		tempGender				= m_Gender;
		String		tempDateOfBirth			= EWUtility.fromCalToString(m_DateOfBirth);

		String		tempProfession			= m_Profession;
		String		tempPasswordHintQ		= m_PasswordHintQ;
		String		tempHintAnswer			= m_HintAnswer;
		String		tempOnlineMessage		= "";
		String		tempOfflineMessage		= "";
		String		tempMessageList			= "";
		String		tempAccounts			= m_Accounts;

		EWMapPersonalSetting	tempPersonalSetting	= new EWMapPersonalSetting();

		CallableStatement	cstmt	= null;
		
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : registerUser()");
			// The 43 placeholders are the 41 inputs plus the 2 out parameters.
			cstmt  = userConn.conn.prepareCall("{CALL NDRegisterUser(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cstmt.setInt(1, m_UserIndex);
			cstmt.setShort(2, cabinetId);
			cstmt.setInt(3, m_MainGroupId);

			EWUtility.setJdbc20String(cstmt, 4, tempUserName);
			EWUtility.setJdbc20String(cstmt, 5, tempFirstName);
			EWUtility.setJdbc20String(cstmt, 6, tempMiddleName);
			EWUtility.setJdbc20String(cstmt, 7, tempLastName);
			EWUtility.setJdbc20String(cstmt, 8, tempDescription);
			EWUtility.setJdbc20String(cstmt, 9, tempStreetAddress);
			EWUtility.setJdbc20String(cstmt, 10, tempCity);
			EWUtility.setJdbc20String(cstmt, 11, tempState);
			EWUtility.setJdbc20String(cstmt, 12, tempCountry);
			EWUtility.setJdbc20String(cstmt, 13, tempPin);
			EWUtility.setJdbc20String(cstmt, 14, tempPhone1);
			EWUtility.setJdbc20String(cstmt, 15, tempPhone2);
			EWUtility.setJdbc20String(cstmt, 16, tempPhone3);
			EWUtility.setJdbc20String(cstmt, 17, tempFax);
			EWUtility.setJdbc20String(cstmt, 18, tempEmail);
			EWUtility.setJdbc20String(cstmt, 19, tempGender);
			EWUtility.setJdbc20String(cstmt, 20, tempDateOfBirth);


			EWUtility.setJdbc20String(cstmt, 21, tempProfession);
			EWUtility.setJdbc20String(cstmt, 22, tempPasswordHintQ);
			EWUtility.setJdbc20String(cstmt, 23, tempHintAnswer);
			// As in addUserGeneral, only a null pin becomes SQL NULL; an empty one is sent as an
			// empty string.
			if (m_PinNumber != null)
				EWUtility.setJdbc20String(cstmt, 24, m_PinNumber);
			else
				cstmt.setNull(24, java.sql.Types.VARCHAR);

			cstmt.setInt(25, groupProp.m_nHomeFolderId);
			cstmt.setInt(26, groupProp.m_nMaxSpace);
			EWUtility.setJdbc20String(cstmt, 27, groupProp.m_strGroupName);
			cstmt.setInt(28, groupProp.m_nStartFolderId);
			cstmt.setInt(29, groupProp.m_nGuestUserId);

			cstmt.setShort(30, m_PersonalSetting.m_FolderBatchSize);
			cstmt.setShort(31, m_PersonalSetting.m_DocumentBatchSize);
			cstmt.setShort(32, m_PersonalSetting.m_DocSearchBatchSize);
			cstmt.setShort(33, m_PersonalSetting.m_InitialZoomFactor);
			EWUtility.setJdbc20String(cstmt, 34, m_PersonalSetting.m_ListViewContents);
			cstmt.setShort(35, m_PersonalSetting.m_PickListBatchSize);
			EWUtility.setJdbc20String(cstmt, 36, m_Accounts);
			cstmt.setShort(37, m_PersonalSetting.m_FtsBatchSize);
			cstmt.setShort(38, m_PersonalSetting.m_UserListBatchSize);
			cstmt.setInt(39, groupProp.m_nAIFolderId);
			EWUtility.setJdbc20String(cstmt, 40, groupProp.m_strProvisioning);
			EWUtility.setJdbc20String(cstmt, 41, groupProp.m_resellerPath);
		
			cstmt.registerOutParameter(42, Types.INTEGER);
			cstmt.registerOutParameter(43, Types.CHAR);
			cstmt.execute();
		
			// A nonzero status stops the method before any field is rewritten.
			int x = cstmt.getInt(42);
			if(x != 0)
				throw(new EWException(EWSessionBean.getMessage(x)));

			String tempPinNumber = cstmt.getString(43);
			// m_CabinetId is left unchanged here too. The trimmed out value becomes the customer
			// id, and the untrimmed value goes through updateMembers' trim to become the pin.
			updateMembers(m_UserIndex,
						  Integer.parseInt(tempPinNumber.trim()),
						  m_CabinetId,
						  m_MainGroupId,
						  m_UserName,
						  m_FirstName,
						  m_MiddleName,
						  m_LastName,
						  m_Description,
						  m_StreetAddress,
						  m_City,
						  m_State,
						  m_Country,
						  m_Pin,
						  m_Phone1,
						  m_Phone2,
						  m_Phone3,
						  m_Fax,
						  m_Email,
						  m_Gender,
						  EWUtility.fromCalToString(m_DateOfBirth),
						  m_Profession,
						  m_PasswordHintQ,
						  m_HintAnswer,
						  tempPinNumber,
						  m_OnlineMessage,
						  m_OfflineMessage,
						  m_MessageList,
						  m_PersonalSetting,
						  m_Accounts);
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}catch(Exception e)
		{
			// This broad catch also catches the EWException thrown for a nonzero status and any
			// NumberFormatException from the pin, and rethrows each as a new EWException with the
			// same message.
			e.printStackTrace();
			throw(new EWException(e.getMessage()));
		}
		finally
		{
			try
			{
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
			
	/**
		Change User Property
	 */
	 public void changeUserProperty(short nCabinetId,char editMessage) throws EWException
	 {
		// Same DatabaseType dispatch as addUser. editMessage is a single character forwarded to
		// the routine as a one-character string.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		
		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
				changeUserPropertyPostGres(nCabinetId, editMessage);
			else
				changeUserPropertyGeneral(nCabinetId, editMessage);
		}
		else 
			changeUserPropertyGeneral(nCabinetId, editMessage);
	}

	public void changeUserPropertyPostGres(short nCabinetId,char editMessage) throws EWException 
	{
		// Updates the profile through the NDChangeUserProperty function with 27 arguments. Main
		// group, personal settings and accounts are not among them.
		EWNewConnection		userConn = null;
		PreparedStatement	pstmt = null;
		ResultSet rs = null;
		String strResults = "";
		int status, pos;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWWorkItem : changeUserProperty()");
			pstmt  = userConn.conn.prepareStatement("select NDChangeUserProperty(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1, m_UserIndex);
			pstmt.setShort(2, nCabinetId);
			pstmt.setString(3, m_UserName);
			pstmt.setString(4, m_FirstName);
			pstmt.setString(5, m_MiddleName);
			pstmt.setString(6, m_LastName);
			pstmt.setString(7, m_Description);
			pstmt.setString(8, m_StreetAddress);
			pstmt.setString(9, m_City);
			pstmt.setString(10, m_State);
			pstmt.setString(11, m_Country);
			pstmt.setString(12, m_Pin);
			pstmt.setString(13, m_Phone1);
			pstmt.setString(14, m_Phone2);
			pstmt.setString(15, m_Phone3);
			pstmt.setString(16, m_Fax);
			pstmt.setString(17, m_Email);
			pstmt.setString(18, m_Gender);
			pstmt.setString(19, EWUtility.fromCalToString(m_DateOfBirth));
			pstmt.setString(20, m_Profession);
			pstmt.setString(21, m_PasswordHintQ);
			pstmt.setString(22, m_HintAnswer);
			// The pin is sent as it stands. An empty pin stays an empty string here, unlike in the
			// add and register functions.
			pstmt.setString(23, m_PinNumber);
			pstmt.setString(24, m_OnlineMessage);
			pstmt.setString(25, m_OfflineMessage);
			pstmt.setString(26, m_MessageList);
			// Concatenating with "" turns the char into a one-character string; for example, 'Y'
			// is sent as "Y".
			pstmt.setString(27, ""+editMessage);
			pstmt.execute();
			rs = pstmt.getResultSet();
			if(rs!=null)
				if(rs.next())
					strResults = rs.getString(1);
			// Only the status is read; anything after the first separator is ignored.
			pos = strResults.indexOf((char)255);
			status = Integer.parseInt(strResults.substring(0, pos));
			if(status != 0)
				throw(new EWException(EWSessionBean.getMessage(status)));
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw(new EWException(nfe.getMessage()));
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}

	/**
	 * Callable form: the same 27 inputs, followed by the status as out parameter 28.
	 */
	public void changeUserPropertyGeneral(short nCabinetId,char editMessage) throws EWException {
		EWNewConnection		userConn = null;

		EWMapPersonalSetting tempPersonalSetting = new EWMapPersonalSetting();

		CallableStatement	cstmt	= null;
		
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : changeUserPropertyGeneral()");
			cstmt  = userConn.conn.prepareCall("{CALL NDChangeUserProperty(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cstmt.setInt(1, m_UserIndex);
			cstmt.setShort(2, nCabinetId);

			EWUtility.setJdbc20String(cstmt, 3, m_UserName);
			EWUtility.setJdbc20String(cstmt, 4, m_FirstName);
			EWUtility.setJdbc20String(cstmt, 5, m_MiddleName);
			EWUtility.setJdbc20String(cstmt, 6, m_LastName);
			EWUtility.setJdbc20String(cstmt, 7, m_Description);
			EWUtility.setJdbc20String(cstmt, 8, m_StreetAddress);
			EWUtility.setJdbc20String(cstmt, 9, m_City);
			EWUtility.setJdbc20String(cstmt, 10, m_State);
			EWUtility.setJdbc20String(cstmt, 11, m_Country);
			EWUtility.setJdbc20String(cstmt, 12, m_Pin);
			EWUtility.setJdbc20String(cstmt, 13, m_Phone1);
			EWUtility.setJdbc20String(cstmt, 14, m_Phone2);
			EWUtility.setJdbc20String(cstmt, 15, m_Phone3);
			EWUtility.setJdbc20String(cstmt, 16, m_Fax);
			EWUtility.setJdbc20String(cstmt, 17, m_Email);
			EWUtility.setJdbc20String(cstmt, 18, m_Gender);
			EWUtility.setJdbc20String(cstmt, 19, EWUtility.fromCalToString(m_DateOfBirth));


			EWUtility.setJdbc20String(cstmt, 20, m_Profession);
			EWUtility.setJdbc20String(cstmt, 21, m_PasswordHintQ);
			EWUtility.setJdbc20String(cstmt, 22, m_HintAnswer);
			EWUtility.setJdbc20String(cstmt, 23, m_PinNumber);
			EWUtility.setJdbc20String(cstmt, 24, m_OnlineMessage);
			EWUtility.setJdbc20String(cstmt, 25, m_OfflineMessage);
			EWUtility.setJdbc20String(cstmt, 26, m_MessageList);
			EWUtility.setJdbc20String(cstmt, 27, ""+editMessage);
		
			cstmt.registerOutParameter(28, Types.INTEGER);
			cstmt.execute();
		
			// Zero means the change was applied. Any other code becomes the mapped message.
			int x = cstmt.getInt(28);
			if(x != 0)
				throw(new EWException(EWSessionBean.getMessage(x)));
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}

	/**
		Get User Property
	 */

	public static EWMapUser getUserProperty(short nCabinetId,String strUserName,String strMainGroupName) throws EWException {
		// Finds a user by name within the main group whose name is strMainGroupName in the given
		// cabinet. Both names are upper-cased on each side of the comparison, so the match ignores
		// case. Returns null when nothing matches, and the last row read when several do.
		EWNewConnection		userConn = null;

		int					tempUserIndex			= 0;
		int					tempCustomerId			= 0;
		short				tempCabinetId			= 0;
		int					tempMainGroupId			= 0;

		String				tempUserName			= null;
		String				tempFirstName			= null;
		String				tempMiddleName			= null;
		String				tempLastName			= null;
		String				tempDescription			= null;
		String				tempStreetAddress		= null;
		String				tempCity				= null;
		String				tempState				= null;
		String				tempCountry				= null;
		String				tempPin					= null;
		String				tempPhone1				= null;
		String				tempPhone2				= null;
		String				tempPhone3				= null;
		String				tempFax					= null;
		String				tempEmail				= null;
		String				tempGender				= null;
		String				tempDateOfBirth			= null;

		String				tempProfession			= null;
		String				tempPasswordHintQ		= null;
		String				tempHintAnswer			= null;
		String				tempPinNumber			= null;
		String				tempOnlineMessage		= null;
		String				tempOfflineMessage		= null;
		String				tempMessageList			= null;
		String				tempAccounts			= null;

		EWMapPersonalSetting	tempPersonalSetting	= new EWMapPersonalSetting();

		EWMapUser			mapUser					= null;

		PreparedStatement stmt = null;
		String queryStr = null;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getUserProperty(short nCabinetId, String strUserName,String strMainGroupName)");

			// The names are bound as parameters and the cabinet id is a numeric literal. The
			// subquery sits on the right of "=", so it must yield at most one group index; if two
			// groups in the cabinet share an upper-cased name, the database rejects the query with
			// an SQLException.
			queryStr = "select * from NDUser where UPPER(UserName) = ? AND CabinetId = " + nCabinetId + " AND MainGroupId = (SELECT GroupIndex FROM NDGroup WHERE UPPER(GroupName) = ? AND CabinetId = "+nCabinetId+")";
			stmt = userConn.conn.prepareStatement(queryStr);
			// Null names throw NullPointerException at toUpperCase, before the query runs.
			stmt.setString(1, strUserName.toUpperCase());
			stmt.setString(2, strMainGroupName.toUpperCase());
			ResultSet rs = stmt.executeQuery();
			while(rs.next())
			{
				// Same positional column layout and NULL handling as getUserList.
				tempUserIndex		= rs.getInt(1);
				tempCustomerId		= rs.getInt(2);
				tempCabinetId		= rs.getShort(3);
				tempMainGroupId		= rs.getInt(4);

				tempUserName		= rs.getString(5);
				tempUserName		= rs.wasNull() ? "" : tempUserName.trim();
				
				tempFirstName		= rs.getString(6);
				tempFirstName		= rs.wasNull() ? "" : tempFirstName.trim();
				
				tempMiddleName		= rs.getString(7);
				tempMiddleName		= rs.wasNull() ? "" : tempMiddleName.trim();
				
				tempLastName		= rs.getString(8);
				tempLastName		= rs.wasNull() ? "" : tempLastName.trim();
				
				tempDescription		= rs.getString(9);
				tempDescription		= rs.wasNull() ? "" : tempDescription.trim();
				
				tempStreetAddress	= rs.getString(10);
				tempStreetAddress	= rs.wasNull() ? "" : tempStreetAddress.trim();
				
				tempCity			= rs.getString(11);
				tempCity			= rs.wasNull() ? "" : tempCity.trim();
				
				tempState			= rs.getString(12);
				tempState			= rs.wasNull() ? "" : tempState.trim();
				
				tempCountry			= rs.getString(13);
				tempCountry			= rs.wasNull() ? "" : tempCountry.trim();
				
				tempPin				= rs.getString(14);
				tempPin				= rs.wasNull() ? "" : tempPin.trim();
				
				tempPhone1			= rs.getString(15);
				tempPhone1			= rs.wasNull() ? "" : tempPhone1.trim();
				
				tempPhone2			= rs.getString(16);
				tempPhone2			= rs.wasNull() ? "" : tempPhone2.trim();
				
				tempPhone3			= rs.getString(17);
				tempPhone3			= rs.wasNull() ? "" : tempPhone3.trim();
				
				tempFax				= rs.getString(18);
				tempFax				= rs.wasNull() ? "" : tempFax.trim();
				
				tempEmail			= rs.getString(19);
				tempEmail			= rs.wasNull() ? "" : tempEmail.trim();
				
				tempGender			= rs.getString(20);
				tempGender			= rs.wasNull() ? "" : tempGender.trim();
				
				tempDateOfBirth		= rs.getString(21);
				tempDateOfBirth		= rs.wasNull() ? "" : tempDateOfBirth.trim();

				tempProfession		= rs.getString(22);
				tempProfession		= rs.wasNull() ? "" : tempProfession.trim();
				
				tempPasswordHintQ	= rs.getString(23);
				tempPasswordHintQ	= rs.wasNull() ? "" : tempPasswordHintQ.trim();
				
				tempHintAnswer		= rs.getString(24);
				tempHintAnswer		= rs.wasNull() ? "" : tempHintAnswer.trim();
				
				tempPinNumber		= rs.getString(25);
				tempPinNumber		= rs.wasNull() ? "" : tempPinNumber.trim();

				tempPersonalSetting.m_FolderBatchSize		= rs.getShort(26);
				tempPersonalSetting.m_DocumentBatchSize		= rs.getShort(27);
				tempPersonalSetting.m_DocSearchBatchSize	= rs.getShort(28);
				tempPersonalSetting.m_InitialZoomFactor		= rs.getShort(29);
				tempPersonalSetting.m_ListViewContents				= rs.getString(30);

				tempPersonalSetting.m_PickListBatchSize		= rs.getShort(31);
				tempOnlineMessage	= rs.getString(32);
				tempOnlineMessage	= rs.wasNull() ? "" : tempOnlineMessage.trim();
				
				tempOfflineMessage	= rs.getString(33);
				tempOfflineMessage	= rs.wasNull() ? "" : tempOfflineMessage.trim();
				
				tempMessageList		= rs.getString(34);
				tempMessageList		= rs.wasNull() ? "" : tempMessageList.trim();
				
				tempAccounts		= rs.getString(35);
				tempAccounts		= rs.wasNull() ? "" : tempAccounts.trim();
				
				tempPersonalSetting.m_FtsBatchSize			= rs.getShort(36);
				tempPersonalSetting.m_UserListBatchSize		= rs.getShort(37);
				
				mapUser = new EWMapUser(tempUserIndex,
							 tempCustomerId,
							 tempCabinetId,
							 tempMainGroupId,
							 tempUserName,
							 tempFirstName,
							 tempMiddleName,
							 tempLastName,
							 tempDescription,
							 tempStreetAddress,
							 tempCity,
							 tempState,
							 tempCountry,
							 tempPin,
							 tempPhone1,
							 tempPhone2,
							 tempPhone3,
							 tempFax,
							 tempEmail,
							 tempGender,
							 tempDateOfBirth,
							 tempProfession,
							 tempPasswordHintQ,
							 tempHintAnswer,
							 tempPinNumber,
							 tempOnlineMessage,
							 tempOfflineMessage,
							 tempMessageList,
							 tempPersonalSetting,
							 tempAccounts);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(stmt != null) stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
		return mapUser;
	}
	

	/**
	 * An instance method that never reads this object's fields. It returns a new EWMapUser for the
	 * given cabinet and user index.
	 */
	public EWMapUser getUserProperty(short nCabinetId,int nUserIndex) throws EWException
	{
		EWNewConnection		userConn = null;

		int					tempUserIndex			= 0;
		int					tempCustomerId			= 0;
		short				tempCabinetId			= 0;
		int					tempMainGroupId			= 0;

		String				tempUserName			= null;
		String				tempFirstName			= null;
		String				tempMiddleName			= null;
		String				tempLastName			= null;
		String				tempDescription			= null;
		String				tempStreetAddress		= null;
		String				tempCity				= null;
		String				tempState				= null;
		String				tempCountry				= null;
		String				tempPin					= null;
		String				tempPhone1				= null;
		String				tempPhone2				= null;
		String				tempPhone3				= null;
		String				tempFax					= null;
		String				tempEmail				= null;
		String				tempGender				= null;
		String				tempDateOfBirth			= null;

		String				tempProfession			= null;
		String				tempPasswordHintQ		= null;
		String				tempHintAnswer			= null;
		String				tempPinNumber			= null;
		String				tempOnlineMessage		= null;
		String				tempOfflineMessage		= null;
		String				tempMessageList			= null;
		String				tempAccounts			= null;

		EWMapPersonalSetting	tempPersonalSetting	= new EWMapPersonalSetting();

		EWMapUser			mapUser					= null;

		String				queryStr = null;
		
		Statement stmt = null;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getUserProperty(short nCabinetId,int nUserIndex)");
			queryStr = "select * from NDUser where CabinetId = " + nCabinetId + " AND UserIndex = " + nUserIndex;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			// Only the first row is read. When no row exists, the else branch throws instead of
			// returning null.
			if(rs.next())
			{
				tempUserIndex		= rs.getInt(1);
				tempCustomerId		= rs.getInt(2);
				tempCabinetId		= rs.getShort(3);
				tempMainGroupId		= rs.getInt(4);

				tempUserName		= rs.getString(5);
				tempUserName		= rs.wasNull() ? "" : tempUserName.trim();
				
				tempFirstName		= rs.getString(6);
				tempFirstName		= rs.wasNull() ? "" : tempFirstName.trim();
				
				tempMiddleName		= rs.getString(7);
				tempMiddleName		= rs.wasNull() ? "" : tempMiddleName.trim();
				
				tempLastName		= rs.getString(8);
				tempLastName		= rs.wasNull() ? "" : tempLastName.trim();
				
				tempDescription		= rs.getString(9);
				tempDescription		= rs.wasNull() ? "" : tempDescription.trim();
				
				tempStreetAddress	= rs.getString(10);
				tempStreetAddress	= rs.wasNull() ? "" : tempStreetAddress.trim();
				
				tempCity			= rs.getString(11);
				tempCity			= rs.wasNull() ? "" : tempCity.trim();
				
				tempState			= rs.getString(12);
				tempState			= rs.wasNull() ? "" : tempState.trim();
				
				tempCountry			= rs.getString(13);
				tempCountry			= rs.wasNull() ? "" : tempCountry.trim();
				
				tempPin				= rs.getString(14);
				tempPin				= rs.wasNull() ? "" : tempPin.trim();
				
				tempPhone1			= rs.getString(15);
				tempPhone1			= rs.wasNull() ? "" : tempPhone1.trim();
				
				tempPhone2			= rs.getString(16);
				tempPhone2			= rs.wasNull() ? "" : tempPhone2.trim();
				
				tempPhone3			= rs.getString(17);
				tempPhone3			= rs.wasNull() ? "" : tempPhone3.trim();
				
				tempFax				= rs.getString(18);
				tempFax				= rs.wasNull() ? "" : tempFax.trim();
				
				tempEmail			= rs.getString(19);
				tempEmail			= rs.wasNull() ? "" : tempEmail.trim();
				
				tempGender			= rs.getString(20);
				tempGender			= rs.wasNull() ? "" : tempGender.trim();
				
				tempDateOfBirth		= rs.getString(21);
				tempDateOfBirth		= rs.wasNull() ? "" : tempDateOfBirth.trim();

				// drop a time zone suffix and give the value milliseconds instead
				if(!tempDateOfBirth.equalsIgnoreCase(""))
				{
					int nPos;
					// Example: "X+05" has its plus sign found at nPos, is cut to "X", and then
					// becomes "X.000". A value with no plus sign is left alone. Only this reader
					// reshapes the date before it is parsed.
					nPos = tempDateOfBirth.indexOf("+");
					if(nPos != -1)
					{
						tempDateOfBirth = tempDateOfBirth.substring(0,nPos);
						tempDateOfBirth = tempDateOfBirth + ".000";
					}
				}

				tempProfession		= rs.getString(22);
				tempProfession		= rs.wasNull() ? "" : tempProfession.trim();
				
				tempPasswordHintQ	= rs.getString(23);
				tempPasswordHintQ	= rs.wasNull() ? "" : tempPasswordHintQ.trim();
				
				tempHintAnswer		= rs.getString(24);
				tempHintAnswer		= rs.wasNull() ? "" : tempHintAnswer.trim();
				
				tempPinNumber		= rs.getString(25);
				tempPinNumber		= rs.wasNull() ? "" : tempPinNumber.trim();

				tempPersonalSetting.m_FolderBatchSize		= rs.getShort(26);
				tempPersonalSetting.m_DocumentBatchSize		= rs.getShort(27);
				tempPersonalSetting.m_DocSearchBatchSize	= rs.getShort(28);
				tempPersonalSetting.m_InitialZoomFactor		= rs.getShort(29);
				tempPersonalSetting.m_ListViewContents				= rs.getString(30);

				tempPersonalSetting.m_PickListBatchSize		= rs.getShort(31);
				tempOnlineMessage	= rs.getString(32);
				tempOnlineMessage	= rs.wasNull() ? "" : tempOnlineMessage.trim();
				
				tempOfflineMessage	= rs.getString(33);
				tempOfflineMessage	= rs.wasNull() ? "" : tempOfflineMessage.trim();
				
				tempMessageList		= rs.getString(34);
				tempMessageList		= rs.wasNull() ? "" : tempMessageList.trim();
				
				tempAccounts		= rs.getString(35);
				tempAccounts		= rs.wasNull() ? "" : tempAccounts.trim();
				
				tempPersonalSetting.m_FtsBatchSize			= rs.getShort(36);
				tempPersonalSetting.m_UserListBatchSize		= rs.getShort(37);
				
				mapUser = new EWMapUser(tempUserIndex,
							 tempCustomerId,
							 tempCabinetId,
							 tempMainGroupId,
							 tempUserName,
							 tempFirstName,
							 tempMiddleName,
							 tempLastName,
							 tempDescription,
							 tempStreetAddress,
							 tempCity,
							 tempState,
							 tempCountry,
							 tempPin,
							 tempPhone1,
							 tempPhone2,
							 tempPhone3,
							 tempFax,
							 tempEmail,
							 tempGender,
							 tempDateOfBirth,
							 tempProfession,
							 tempPasswordHintQ,
							 tempHintAnswer,
							 tempPinNumber,
							 tempOnlineMessage,
							 tempOfflineMessage,
							 tempMessageList,
							 tempPersonalSetting,
							 tempAccounts);
			}
			else
			{
				// This EWException is not an SQLException, so it passes the catch unchanged and
				// reaches the caller once the finally block has freed the connection.
				throw(new EWException("User does not exist."));
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(stmt != null) stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
		// Never null: the method either returns a user or has already thrown.
		return mapUser;
	}

/**
 * Checks that the user name, cabinet name and password match an entry in that user's stored
 * account list. It then appends accountInfo to the list, saves the result for every user the list
 * names through setAccounts, and returns the merged list.
 */
public static String mergeAccounts(String accountInfo, String userName, String cabinetName, String passWord, short cabinetId) throws Exception
{
	EWNewConnection userConn= null;

	String queryStr=null;	
	PreparedStatement stmt=null;
	ResultSet rs=null;
	int mainGroupId=0;
	String mergedAccounts="";
	String appendedUserName="";
	String newAccount="";

	try
	{
		userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser: mergeAccounts()");

		 // This first lookup only proves that a group named like the cabinet exists, ignoring
		 // case. Otherwise the login error is thrown.
		 queryStr 	=	"select GroupIndex from NDGroup WHERE UPPER(NDGroup.GroupName) = ?";
		 stmt= userConn.conn.prepareStatement(queryStr);
		 stmt.setString(1, cabinetName.toUpperCase());
		 rs = stmt.executeQuery();

		if(rs.next())
		{
			mainGroupId = rs.getInt(1);
		}
		else
		{
			throw(new EWException("Invalid User Name, Password or Cabinet Name ."));
		}
		rs=null;
		// The first statement is closed before the variable is reused, because the finally block
		// closes only the last statement stored in stmt.
		stmt.close();

		appendedUserName = userName;

		// The user's row is found through a join on the group whose name matches cabinetName,
		// ignoring case. The user name is bound as a LIKE pattern, and only the first row's
		// Accounts value is used.
		queryStr = 	"select Accounts from NDUser , NDGroup where UPPER(NDUser.UserName)  like ? And NDUser.MainGroupId = NDGroup.MainGroupId And NDUser.CabinetId = NDGroup.CabinetId And UPPER(NDGroup.GroupName) = ?";
		stmt= userConn.conn.prepareStatement(queryStr);
		stmt.setString(1, appendedUserName.toUpperCase());
		stmt.setString(2, cabinetName.toUpperCase());

		rs = stmt.executeQuery();

		if(rs.next())
			newAccount = rs.getString(1);
		else
		{
			throw(new EWException("Invalid User Name, Password or Cabinet Name ."));
		}
	
		// an account entry reads user#cabinet#password, entries are separated by ','
		String temp=userName+"#"+cabinetName+"#";
		// Example: with the list "u1#c1#p1,u2#c2#p2", user u2 and cabinet c2, temp is "u2#c2#" and
		// is found ignoring case at 9. No comma follows, so passPos becomes the length, 17, and
		// the password is the text from 15 to 17, "p2". A NULL Accounts value throws
		// NullPointerException here, which the broad catch rewraps.
		int pos=newAccount.toLowerCase().indexOf(temp.toLowerCase());
		String pass="";

		if(pos == -1)
		{	
			throw(new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry"));	
		}
		else
		{	int passPos=newAccount.indexOf(",",pos);
			if(passPos==-1)
			{	
				passPos=newAccount.length();

			}
			pass=newAccount.substring(pos+temp.length(),passPos);
		}
		// Passwords are compared after trimming both sides but with case kept, whereas the user
		// and cabinet part above matched ignoring case.
		if(!(pass.trim().equals(passWord.trim())))
		{
			throw(new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry"));	
		}

		// The new entry is joined with a comma, so accountInfo must itself follow the
		// user#cabinet#password form for setAccounts to split it.
		newAccount= newAccount + "," + accountInfo;
		
		// setAccounts borrows its own connection while this method still holds one, so two pool
		// connections are in use during that call.
		setAccounts(newAccount, cabinetId);
		mergedAccounts = newAccount;

	}
	catch(Exception e)
	{
		// Catching Exception also catches the EWExceptions thrown above and rethrows each as a new
		// one with the same message.
		e.printStackTrace();
		System.gc();
		throw(new EWException(e.getMessage()));
	}
		
	finally
	{
		try
		{
			if(stmt != null) stmt.close();

			if(userConn != null)
			{
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
	}
	return mergedAccounts;
}

/**
 * Writes the whole accountInfo string into the Accounts column of every user named in it. Each
 * entry's group is looked up by the cabinet name it carries, and each update is committed on its
 * own.
 */
public static void setAccounts(String accountInfo, short cabinetId) throws Exception
{
	EWNewConnection userConn= null;
	String queryStr=null;

	PreparedStatement stmt=null;
	PreparedStatement updateStmt=null;
	ResultSet rs=null;

	int accountInfoLength = accountInfo.length();
	// A trailing comma is appended so the last entry is found by the same indexOf(',') as the
	// others. Example: "u1#c1#p1,u2#c2#p2" (17 chars) becomes 18 chars. The first pass finds g = 8
	// and sets index to 9; the second finds g = 17 and sets index to 18, which ends the loop. An
	// empty accountInfo updates nothing.
	String accountInformation = accountInfo+",";
	
	int index = 0;
	int g = 0;
	try
	{
		userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWmapUser: setAccounts()");
		queryStr 	=	"select GroupIndex from NDGroup WHERE UPPER(NDGroup.GroupName) = ?";
		// The group lookup and the update are prepared once and rebound for each entry.
		stmt= userConn.conn.prepareStatement(queryStr);
		queryStr="UPDATE NDUser SET Accounts = ? WHERE NDUser.UserName = ? and CabinetId = ? and NDUser.MainGroupId = ?";
		updateStmt= userConn.conn.prepareStatement(queryStr);
		while (index < accountInfoLength && g != -1)
		{
			g = accountInformation.indexOf(',',index);
			if( g!= -1)
			{
				int groupIndex=0;
				String userNameAppend="";
				String str = accountInformation.substring(index,g);
				// An entry with fewer than two '#' signs makes indexOf return -1, and substring
				// then throws StringIndexOutOfBoundsException. The catch turns that into a
				// rollback and an EWException, while entries committed earlier stay committed.
				int ind=str.indexOf('#',0);
				String userName = str.substring(0,ind);
				int indOfCabinet=str.indexOf('#',ind+1);
				String cabinetName = str.substring(ind+1,indOfCabinet);//the text between the first and second '#'
				stmt.setString(1, cabinetName.toUpperCase());
				rs = stmt.executeQuery();

				// If no group carries the cabinet name, groupIndex stays 0 and the update targets
				// main group 0.
				if(rs.next())
				{
					groupIndex = rs.getInt(1);
				}

				userNameAppend = userName;
				// Auto-commit is switched off and each update committed immediately, so a failure
				// in a later entry cannot undo an earlier one. The finally block turns auto-commit
				// back on before the connection goes back to the pool.
				userConn.conn.setAutoCommit(false);

				// Every named user receives the complete list, not just their own entry.
				updateStmt.setString(1, accountInfo);
				updateStmt.setString(2, userNameAppend);
				updateStmt.setShort(3, cabinetId);
				updateStmt.setInt(4, groupIndex);
				updateStmt.executeUpdate();
				userConn.conn.commit();
				index = g+1;

			}
		}
	}
	catch(Exception sqle)
	{
		try
		{
			sqle.printStackTrace();
			// If the connection was never obtained, userConn is null and this rollback throws
			// NullPointerException, which the inner catch only prints.
			userConn.conn.rollback();
			System.gc();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		throw(new EWException(sqle.getMessage()));
	}
		
	finally
	{
		try
		{
			
			if(stmt != null) stmt.close();
			if(updateStmt != null) updateStmt.close();

			if(userConn != null)
			{
				userConn.conn.setAutoCommit(true);
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
	}
}

public static String getAccounts(String userName, short cabinetId) throws Exception
{
	// Returns the Accounts value of the first user in the cabinet whose name matches ignoring
	// case. Returns "" when there is no such user, and null when the column holds SQL NULL.
	EWNewConnection userConn= null;

	String queryStr=null;	
	PreparedStatement stmt=null;
	String accounts=null;

	try
	{
		userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getAccounts()");

		// The cabinet id is a short, so concatenating it gives a numeric literal; the user name is
		// bound as a parameter.
		queryStr = 	"select Accounts from NDUser where UPPER(NDUser.UserName)  = ?"+" and CabinetId = "+cabinetId;
		stmt= userConn.conn.prepareStatement(queryStr);
		stmt.setString(1, userName.toUpperCase());
		ResultSet rs = stmt.executeQuery();
	
		if(rs.next())
		{
			// getString returns null for SQL NULL, and that null is handed to the caller
			// unchanged.
			accounts = rs.getString(1);
		}
		else
		{
			accounts ="";
		}
	}
	catch(SQLException sqle)
	{
		sqle.printStackTrace();
		System.gc();
		throw(new EWException(sqle.getMessage()));
	}
		
	finally
	{
		try
		{
			if(stmt != null) stmt.close();
			EWMapCabinet.ConnManager.freeNConnection(userConn);
			userConn = null;
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
	}
	return accounts;
}

public static void modifyAccounts(String accountInfo, String userName, short cabinetId) throws Exception
{
	// Replaces the Accounts column of one user in the cabinet and commits. Unlike setAccounts, it
	// touches a single user and does not switch off auto-commit.
	EWNewConnection userConn= null;
	String queryStr=null;

	PreparedStatement stmt=null;
	try
	{

		userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser: modifyAccounts()");
		// The user name is compared without the UPPER that getAccounts applies.
		queryStr="UPDATE NDUser SET NDUser.Accounts = ? WHERE NDUser.UserName = ?" + " and CabinetId = "+cabinetId;
		stmt= userConn.conn.prepareStatement(queryStr);
		stmt.setString(1, accountInfo);
		stmt.setString(2, userName);
		stmt.executeUpdate();
		userConn.conn.commit();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		try
		{
			// On failure a rollback is attempted. A null connection makes it throw inside the
			// inner catch, which only prints the trace.
			userConn.conn.rollback();
			System.gc();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		throw(new EWException(sqle.getMessage()));
	}
		
	finally
	{
		try
		{
			if(stmt != null) stmt.close();
			if(userConn != null)
			{
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw(new EWException(sqle.getMessage()));
		}
	}
}	

	public static void getLoggedInUserInfo(String userNameAppended, short cabinetId, EWMapUser ewmapuser, EWMail ewmail,int mainGroupId) throws EWException 
	{
		// Same DatabaseType dispatch as addUser. It fills the caller's EWMapUser and EWMail with
		// login data instead of returning a value, so both must be non-null and
		// ewmapuser.m_PersonalSetting must exist.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		
		if (strDataBaseType != null)
		{
			if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
				getLoggedInUserInfoPostGres(userNameAppended, cabinetId, ewmapuser, ewmail, mainGroupId);
			else
				getLoggedInUserInfoGeneral(userNameAppended, cabinetId, ewmapuser, ewmail, mainGroupId);
		}
		else 
			getLoggedInUserInfoGeneral(userNameAppended, cabinetId, ewmapuser, ewmail, mainGroupId);
	}

	//FOR POSTGRES
	public static void getLoggedInUserInfoPostGres(String userNameAppended, short cabinetId, EWMapUser ewmapuser, EWMail ewmail,int mainGroupId) throws EWException 
	{
		// Runs the NDLogin function as a select and splits its single text result into fields, in
		// this order: status; first and last name; user index; email; city; pin; accounts; six
		// batch sizes; list-view contents; preferred group; preferred filter; native document
		// view. The mail values follow: server number, attachment folder id, mail id, mail
		// password, server address and email id.
		EWNewConnection		userConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strOutput = "";
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getLoggedInUserInfoPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDLogin(?,?,?)");

			pstmt.setString(1, userNameAppended);
			pstmt.setShort(2, cabinetId);
			pstmt.setInt(3,mainGroupId);

			pstmt.execute();
			rs = pstmt.getResultSet();

			if(rs!=null)
				if(rs.next())
					strOutput = rs.getString(1);

			// fields are separated by (char)255; a field holding only (char)246 is empty
			StringTokenizer strResults = new StringTokenizer(strOutput,(char)255+"");
			// StringTokenizer skips empty tokens, so an empty field between two separators would
			// vanish and shift every later field. The placeholder mark lets empty values keep
			// their place. Running out of tokens throws NoSuchElementException, which neither
			// catch clause handles.
			int status = Integer.parseInt(strResults.nextToken());

			// The status is checked before any output is copied, so a failing login leaves
			// ewmapuser and ewmail untouched.
			if(status != 0)
					throw(new EWException(EWSessionBean.getMessage(status)));
		
			String strToken="";
			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmapuser.m_FirstName=strToken;

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmapuser.m_LastName=strToken;				

			ewmapuser.m_UserIndex=Integer.parseInt(strResults.nextToken());

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmapuser.m_Email=strToken;

		
			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmapuser.m_City=strToken;
			// The pin token is stored as is, neither trimmed nor checked for the empty-field mark.
			ewmapuser.m_PinNumber=strResults.nextToken();
			
			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmapuser.m_Accounts=strToken;

			// The batch sizes arrive in a different order from the NDUser columns: folder,
			// document, pick list, user list, document search, full-text. Each must parse as a
			// short.
			ewmapuser.m_PersonalSetting.m_FolderBatchSize=Short.parseShort(strResults.nextToken());
			ewmapuser.m_PersonalSetting.m_DocumentBatchSize=Short.parseShort(strResults.nextToken());
			ewmapuser.m_PersonalSetting.m_PickListBatchSize=Short.parseShort(strResults.nextToken());
			ewmapuser.m_PersonalSetting.m_UserListBatchSize=Short.parseShort(strResults.nextToken());
			ewmapuser.m_PersonalSetting.m_DocSearchBatchSize=Short.parseShort(strResults.nextToken());
			ewmapuser.m_PersonalSetting.m_FtsBatchSize=Short.parseShort(strResults.nextToken());
			ewmapuser.m_PersonalSetting.m_ListViewContents					=strResults.nextToken();
			String tempPreferedList = strResults.nextToken();
			// The preferred-group token has the form id#name. Example: "12#Team" gives group 12
			// and the name "Team". A token without '#' makes substring(0, -1) throw
			// StringIndexOutOfBoundsException.
			ewmapuser.m_PersonalSetting.m_PreferedGroup=Integer.parseInt(tempPreferedList.substring(0,tempPreferedList.indexOf("#")));
			ewmapuser.m_PersonalSetting.m_PreferedGroupName=tempPreferedList.substring(tempPreferedList.indexOf("#")+1,tempPreferedList.length());
			ewmapuser.m_PersonalSetting.m_PreferredFilter=Integer.parseInt(strResults.nextToken());

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmapuser.m_PersonalSetting.m_NativeAppDocview=strToken;

			// The mail server number and attachment folder id must parse as integers; otherwise
			// NumberFormatException is rewrapped below.
			ewmail.serverNo=Integer.parseInt(strResults.nextToken());
			ewmail.attachmentFolderId=Integer.parseInt(strResults.nextToken());

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmail.mailId=strToken;

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmail.mailPassword=strToken;

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmail.serverIp=strToken;

			strToken=strResults.nextToken();
			if(strToken.equalsIgnoreCase((char)246+""))
				strToken = "";
			else
				strToken = strToken.trim();
			ewmail.emailId=strToken;

		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw(new EWException(nfe.getMessage()));
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}


	
	/**
	 * Callable form of NDLogin with inputs at slots 1, 2 and 25 and out parameters everywhere
	 * else, the status being at 23. String outputs 3, 4 and 6–9 get the NULL-to-empty and trim
	 * treatment, while list-view output 16 and mail outputs 19–22 are stored raw.
	 */
	public static void getLoggedInUserInfoGeneral(String userNameAppended, short cabinetId, EWMapUser ewmapuser,EWMail ewmail,int mainGroupId) throws EWException {	
	EWNewConnection		userConn = null;
		CallableStatement	cstmt	= null;
		String				queryStr = null;
		int					status = 0;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : getLoggedInUserInfoGeneral()");

			cstmt = userConn.conn.prepareCall("{CALL NDLogin(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			EWUtility.setJdbc20String(cstmt, 1, userNameAppended);
			cstmt.setShort(2, cabinetId);
			cstmt.registerOutParameter(3, Types.VARCHAR);
			cstmt.registerOutParameter(4, Types.VARCHAR);
			cstmt.registerOutParameter(5, Types.INTEGER);
			cstmt.registerOutParameter(6, Types.VARCHAR);
			cstmt.registerOutParameter(7, Types.VARCHAR);
			cstmt.registerOutParameter(8, Types.VARCHAR);
			cstmt.registerOutParameter(9, Types.VARCHAR);
			cstmt.registerOutParameter(10, Types.INTEGER);
			cstmt.registerOutParameter(11, Types.INTEGER);
			cstmt.registerOutParameter(12, Types.INTEGER);
			cstmt.registerOutParameter(13, Types.INTEGER);
			cstmt.registerOutParameter(14, Types.INTEGER);
			cstmt.registerOutParameter(15, Types.INTEGER);
			cstmt.registerOutParameter(16, Types.VARCHAR);
			cstmt.registerOutParameter(17, Types.INTEGER);
			cstmt.registerOutParameter(18, Types.INTEGER);
			cstmt.registerOutParameter(19, Types.VARCHAR);
			cstmt.registerOutParameter(20, Types.VARCHAR);
			cstmt.registerOutParameter(21, Types.VARCHAR);
			cstmt.registerOutParameter(22, Types.VARCHAR);
			cstmt.registerOutParameter(23, Types.INTEGER);
			cstmt.registerOutParameter(24, Types.VARCHAR);
			cstmt.setInt(25,mainGroupId);
			cstmt.registerOutParameter(26, Types.INTEGER);
			cstmt.registerOutParameter(27, Types.VARCHAR);
			cstmt.execute();

			// As in the POSTGRES path, the status is checked before any output is copied into the
			// caller's objects.
			status = cstmt.getInt(23);
			if(status != 0)
				throw(new EWException(EWSessionBean.getMessage(status)));

			ewmapuser.m_FirstName					= cstmt.getString(3);
			// wasNull reports on the most recent get call, so each check must come directly after
			// its getString.
			ewmapuser.m_FirstName					= cstmt.wasNull() ? "" : ewmapuser.m_FirstName.trim();
			ewmapuser.m_LastName					= cstmt.getString(4);
			ewmapuser.m_LastName					= cstmt.wasNull() ? "" : ewmapuser.m_LastName.trim();
			// getInt returns 0 when the out value is SQL NULL.
			ewmapuser.m_UserIndex					= cstmt.getInt(5);
			ewmapuser.m_Email						= cstmt.getString(6);
			ewmapuser.m_Email						= cstmt.wasNull() ? "" : ewmapuser.m_Email.trim();
			ewmapuser.m_City						= cstmt.getString(7);
			ewmapuser.m_City						= cstmt.wasNull() ? "" : ewmapuser.m_City.trim();
			ewmapuser.m_PinNumber					= cstmt.getString(8);
			ewmapuser.m_PinNumber					= cstmt.wasNull() ? "" : ewmapuser.m_PinNumber.trim();
			ewmapuser.m_Accounts					= cstmt.getString(9);
			ewmapuser.m_Accounts					= cstmt.wasNull() ? "" : ewmapuser.m_Accounts.trim();
			ewmapuser.m_PersonalSetting.m_FolderBatchSize		= cstmt.getShort(10);
			ewmapuser.m_PersonalSetting.m_DocumentBatchSize		= cstmt.getShort(11);
			ewmapuser.m_PersonalSetting.m_PickListBatchSize		= cstmt.getShort(12);
			ewmapuser.m_PersonalSetting.m_UserListBatchSize		= cstmt.getShort(13);
			ewmapuser.m_PersonalSetting.m_DocSearchBatchSize		= cstmt.getShort(14);
			ewmapuser.m_PersonalSetting.m_FtsBatchSize			= cstmt.getShort(15);
			ewmapuser.m_PersonalSetting.m_ListViewContents		= cstmt.getString(16);

			// Output 24 uses the same id#name form as the POSTGRES path. A null value here throws
			// NullPointerException, which this method does not catch.
			String tempPreferedList = cstmt.getString(24);
			
			ewmapuser.m_PersonalSetting.m_PreferedGroup=Integer.parseInt(tempPreferedList.substring(0,tempPreferedList.indexOf("#")));
			ewmapuser.m_PersonalSetting.m_PreferedGroupName=tempPreferedList.substring(tempPreferedList.indexOf("#")+1,tempPreferedList.length());
			ewmapuser.m_PersonalSetting.m_PreferredFilter=cstmt.getInt(26);
			ewmapuser.m_PersonalSetting.m_NativeAppDocview=cstmt.getString(27);

			ewmail.serverNo			= cstmt.getInt(17);
			ewmail.attachmentFolderId			= cstmt.getInt(18);
			ewmail.mailId					= cstmt.getString(19);
			ewmail.mailPassword					= cstmt.getString(20);
			ewmail.serverIp				= cstmt.getString(21);
			ewmail.emailId			= cstmt.getString(22);
			status							= cstmt.getInt(23);

		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
	/**
	 * Replaces every occurrence of toFind in src with toReplace, scanning left to right and
	 * resuming after each inserted text, so nothing inside a replacement is matched again.
	 * Example: Replace("aXbX", "X", "YY") finds 1, gives "aYYbX" with the next search starting at
	 * 3, then finds 4 and gives "aYYbYY".
	 */
	public static String Replace(String src, String toFind, String toReplace)
	{
		int i, previndex =0;
		String sPreTemp = null;
		String sLastTemp = null;

		do
		{
			i = src.indexOf(toFind,previndex);
		
			if(i != -1)
			{
				sPreTemp = src.substring(0,i);
				sLastTemp = src.substring(i + toFind.length());
				src = sPreTemp;
				src += toReplace;
				src += sLastTemp;
				previndex = i + toReplace.length();
			}
		}
		while (i != -1);
		return src;
	}//end replace
	
	/**
	 * Calls NDUpdatePreferedGroup with the cabinet, the main group and groupList as the third
	 * argument. No status is read back, so a failure reaches the caller only as an SQLException.
	 */
	public static void deleteGroup(short cabinetId,int mainGroupId,String groupList) throws EWException {
		EWNewConnection		userConn = null;
		CallableStatement	cstmt	= null;
		String				queryStr = null;
		int					status = 0;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : deleteGroup()");
			cstmt = userConn.conn.prepareCall("{CALL NDUpdatePreferedGroup(?,?,?)}");

			cstmt.setShort(1, cabinetId);
			cstmt.setInt(2,mainGroupId);
			EWUtility.setJdbc20String(cstmt, 3, groupList);
			cstmt.execute();
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
	
	public static void deleteDataClass(short cabinetId,int mainGroupId,int intDataDefId) throws EWException
	  {
		  // Same DatabaseType dispatch as addUser, here for removing the preferred filter that
		  // matches a data definition id.
		  String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		  
		  if (strDataBaseType != null)
		  {
			  if (strDataBaseType.equalsIgnoreCase("POSTGRES"))
				  deleteDataClassPostGres(cabinetId, mainGroupId, intDataDefId);
			  else
				  deleteDataClassGeneral(cabinetId, mainGroupId, intDataDefId);
		  }
		  else 
			  	deleteDataClassGeneral(cabinetId, mainGroupId, intDataDefId);
	  }

	public static void deleteDataClassPostGres(short cabinetId,int mainGroupId,int intDataDefId) throws EWException 
	{
		// POSTGRES form: as in deleteUserPostGres, the status before the first separator of the
		// function's result decides between success and the mapped error.
		EWNewConnection userConn = null;
		PreparedStatement	pstmt = null;
		ResultSet rs = null;

		String strResults = "";
		int status, pos;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : DeleteDataClass()");
			pstmt  = userConn.conn.prepareStatement("select NDDeletePreferedFilter(?,?,?)");
			pstmt.setShort(1, cabinetId);
			pstmt.setInt(2, mainGroupId);
			pstmt.setInt(3, intDataDefId);
			pstmt.execute();
			rs = pstmt.getResultSet();

			if(rs!=null)
				if(rs.next())
					strResults = rs.getString(1);
			pos = strResults.indexOf((char)255);
			status = Integer.parseInt(strResults.substring(0, pos));
			if(status != 0)
				throw(new EWException(EWSessionBean.getMessage(status)));
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw(new EWException(nfe.getMessage()));
		}
		finally
		{
			try
			{
				if(pstmt != null) pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}

/**
 * Callable form of the preferred-filter removal. Unlike the POSTGRES form, no status code is
 * checked after execute, so errors surface only as an SQLException.
 */
public static void deleteDataClassGeneral(short cabinetId,int mainGroupId,int intDataDefId) throws EWException {
		EWNewConnection		userConn = null;
		CallableStatement	cstmt	 = null;
		String				queryStr = null;
		int					status	 = 0;

		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWMapUser : DeleteDataClass()");
			cstmt = userConn.conn.prepareCall("{CALL NDDeletePreferedFilter(?,?,?,?)}");
			cstmt.setShort(1, cabinetId);
			cstmt.setInt(2,mainGroupId);
			cstmt.setInt(3,intDataDefId);
			cstmt.registerOutParameter(4, Types.INTEGER);
			cstmt.execute();
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw(new EWException(sqle.getMessage()));
		}
		finally
		{
			try
			{
				if(cstmt != null) cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw(new EWException(sqle.getMessage()));
			}
		}
	}
}

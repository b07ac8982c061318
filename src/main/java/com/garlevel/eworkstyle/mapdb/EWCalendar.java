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
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**

	EWCalendar class is a wraper class on the table NDCalendar stored in the cabinet.
*/

public class EWCalendar{

	/**
		Maintaing the current event's id.
	*/
	public int eventId;

	/**
		Id of cabinet the event is associted with.
	*/
	public short cabinetId;

	/**
		Index of user who has created a current event.
	*/
	public int userIndex;

	/**
		Event Name
	*/
	public String eventName="";

	/**
		Start date of the event.
	*/
	public GregorianCalendar startDate;

	/**
		End date of the event.
	*/
	public GregorianCalendar endDate;

	/**
		Type of event.
	*/
	public int type;

	/**
		Time span between start time and end time.
	*/
	public GregorianCalendar duration;

	/**
		Event description.
	*/
	public String description="";

	/**
		Event Priority.
	*/
	public int priority;

	/**
		Access flag, "P" by default.
	*/
	public String accessFlag = "P";

	public String curTimeZone="";

	/**
		Reminder time of the event.
	*/
	public GregorianCalendar remTime;

	/**
		Reminder Flag : True(T) false(F)
	*/
	public String remFlag="F";

	/**
		Location of the event.
	*/
	public String location="";

	/**
		Status of the event.
	*/
	public int eventStatus;

	/**
		Reference to the organizing event of a meeting.
	*/
	public int organizationId;

	EWCalendar()
	{
	}
	/**
	 * Builds an event from values already held as calendars; curTimeZone and location keep their
	 * field defaults.
	 */
	public EWCalendar(int eventId,short cabinetId,int userIndex,
					String eventName,GregorianCalendar startDate,
					GregorianCalendar endDate,int type,GregorianCalendar duration,String description,
					int priority,String accessFlag,
					GregorianCalendar remTime,String remFlag,
					int eventStatus,int organizationId)
	{
		this.eventId = eventId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.eventName = eventName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
		this.duration = duration;
		this.description = description;
		this.priority = priority;
		this.accessFlag = accessFlag;
		this.remTime = remTime;
		this.remFlag = remFlag;
		this.eventStatus = eventStatus;
		this.organizationId = organizationId;
	}
	/**
	 * Same as the constructor above, but also sets curTimeZone; location keeps its default of "".
	 */
	public EWCalendar(int eventId,short cabinetId,int userIndex,
					String eventName,GregorianCalendar startDate,
					GregorianCalendar endDate,int type,GregorianCalendar duration,String description,
					int priority,String accessFlag,String curTimeZone,
					GregorianCalendar remTime,String remFlag,
					int eventStatus,int organizationId)
	{
		this.eventId = eventId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.eventName = eventName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
		this.duration = duration;
		this.description = description;
		this.priority = priority;
		this.accessFlag = accessFlag;
		this.curTimeZone=curTimeZone;
		this.remTime = remTime;
		this.remFlag = remFlag;
		this.eventStatus = eventStatus;
		this.organizationId = organizationId;
	}
	/**
	 * Sets every field, including curTimeZone and location.
	 */
	public EWCalendar(int eventId,short cabinetId,int userIndex,
					String eventName,GregorianCalendar startDate,
					GregorianCalendar endDate,int type,GregorianCalendar duration,String description,
					int priority,String accessFlag,String curTimeZone,
					GregorianCalendar remTime,String remFlag,String location,
					int eventStatus,int organizationId)
	{
		this.eventId = eventId;
		this.cabinetId = cabinetId;
		this.userIndex = userIndex;
		this.eventName = eventName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
		this.duration = duration;
		this.description = description;
		this.priority = priority;
		this.accessFlag = accessFlag;
		this.curTimeZone=curTimeZone;
		this.remTime = remTime;
		this.remFlag = remFlag;
		this.location=location;
		this.eventStatus = eventStatus;
		this.organizationId = organizationId;
	}
	/**
	 * Builds an event from the text read out of NDCalendar. A null name, description or location
	 * becomes "", a null access flag becomes "P", and a null reminder flag becomes "F". Non-null
	 * text is trimmed.
	 */
	EWCalendar(	int eventId,short cabinetId,int userIndex,
				String eventName,String startDate,String endDate,int type,
				String duration,String description,int priority,
				String accessFlag,String curTimeZone,TimeZone timeZone,
				String remTime,String remFlag,String location,int eventStatus,int organizationId)
	{
		this.eventId		= eventId;
		this.cabinetId		= cabinetId;
		this.userIndex		= userIndex;
		this.eventName		= eventName==null?"":eventName.trim();
		// Start, end and reminder dates are read in the given time zone. Duration is read without
		// a zone because it is a time span, not a point in time.
		this.startDate		= EWUtility.fromStringToCal(startDate,timeZone);
		this.endDate		= EWUtility.fromStringToCal(endDate,timeZone);
		this.type			= type;
		this.duration		= EWUtility.fromStringToCalNormal(duration);
		this.description	= description==null?"":description.trim();
		this.priority		= priority;
		this.accessFlag		= accessFlag==null?"P":accessFlag.trim();
		this.curTimeZone	= curTimeZone;
		this.remTime		= EWUtility.fromStringToCal(remTime,timeZone);
		this.remFlag		= remFlag==null?"F":remFlag.trim();
		this.location		= location==null?"":location.trim();
		this.eventStatus	= eventStatus;
		this.organizationId	= organizationId;
	}

	/**
		Internally used method to add a different types of events.

		@param		userInfo		EWUser object set with valid cabinet id, user name and password.
		@throws		EWException		Error occurred while creation of an event.
		@return 					Event's id
	*/
	public int add(EWUser userInfo) throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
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
	}//end method add

	/**
	 * The stored function returns one text value: a status, then (char)255, then the new event id,
	 * then (char)255. For example, "0", char 255, "42", char 255 gives status 0 and event id 42.
	 */
	public int addPostGres(EWUser userInfo) throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String strResults="";
		int eventId=0;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : addPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDAddNewEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setShort(1,userInfo.cabinetId);
			pstmt.setInt(2,userInfo.userIndex);
			pstmt.setString(3,eventName);
			pstmt.setString(4,EWUtility.fromCalToString(startDate));
			pstmt.setString(5,EWUtility.fromCalToString(endDate));
			pstmt.setInt(6,type);
			pstmt.setString(7,EWUtility.fromCalToStringNormal(duration));
			pstmt.setString(8,description);
			pstmt.setInt(9,priority);
			pstmt.setString(10,accessFlag);
			pstmt.setString(11,curTimeZone);
			pstmt.setString(12,EWUtility.fromCalToString(remTime));
			pstmt.setString(13,remFlag);
			pstmt.setString(14,location);
			pstmt.setInt(15,eventStatus);
			pstmt.setInt(16,organizationId);
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			// The status must be followed by a (char)255 separator. A non-zero status is turned
			// into that status's message.
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
			// Drops the status and its separator so the event id is the next field, which must
			// also end in (char)255.
			strResults=strResults.substring(pos + 1);
			pos=strResults.indexOf((char)255);
			eventId=Integer.parseInt(strResults.substring(0,pos));
		}
		catch(SQLException sqle)
		{
			System.gc();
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
				// The statement is closed before the connection goes back to the pool, so the pool
				// never gets a connection with an open statement.
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return eventId;
	}//end method addPostGres
	/**
		Internally used method to add a different types of events.
		@param		userInfo		EWUser object set with valid cabinet id, user name and password.
		@throws		EWException		Error occurred while creation of an event.
		@return 					Event's id
	*/
	public int addGeneral(EWUser userInfo) throws EWException
	{
		EWNewConnection userConn = null;
		int eventId=0;
		CallableStatement cstmt=null;
		try
		{
			{
				userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : addGeneral()");
				cstmt = userConn.conn.prepareCall("{call NDAddNewEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				// The cabinet and user index come from userInfo, not from this object's cabinetId
				// and userIndex fields.
				cstmt.setShort(1,userInfo.cabinetId);
				cstmt.setInt(2,userInfo.userIndex);
				EWUtility.setJdbc20String(cstmt,3,eventName);
				EWUtility.setJdbc20String(cstmt,4,EWUtility.fromCalToString(startDate));
				EWUtility.setJdbc20String(cstmt,5,EWUtility.fromCalToString(endDate));
				cstmt.setInt(6,type);
				EWUtility.setJdbc20String(cstmt,7,EWUtility.fromCalToStringNormal(duration));
				EWUtility.setJdbc20String(cstmt,8,description);
				cstmt.setInt(9,priority);
				EWUtility.setJdbc20String(cstmt,10,accessFlag);
				EWUtility.setJdbc20String(cstmt,11,curTimeZone);
				EWUtility.setJdbc20String(cstmt,12,EWUtility.fromCalToString(remTime));
				EWUtility.setJdbc20String(cstmt,13,remFlag);
				EWUtility.setJdbc20String(cstmt,14,location);
				cstmt.setInt(15,eventStatus);
				cstmt.setInt(16,organizationId);
				cstmt.registerOutParameter(17,java.sql.Types.INTEGER);
				cstmt.registerOutParameter(18,java.sql.Types.INTEGER);
				cstmt.execute();
				// A non-zero status becomes an EWException carrying that status's message, and no
				// event id is returned.
				int x=cstmt.getInt(17);
				if(x != 0)
				{
					throw new EWException(EWSessionBean.getMessage(x));
				}
				eventId=cstmt.getInt(18);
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return eventId;

	}//end method addGeneral

	/**
	 * Same database-type dispatch as add(EWUser), but identifies the user by name and main group
	 * id.
	 */
	public int add(short cabinetId,String userName,int mainGroupId) throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				return addPostGres(cabinetId,userName,mainGroupId);
			}
			else
			{
				return addGeneral(cabinetId,userName,mainGroupId);
			}
		}
		else
		{
			return addGeneral(cabinetId,userName,mainGroupId);
		}
	}//end method add
	/**
	 * Adds a user-created event through the stored function. The reply is parsed the same way as
	 * in addPostGres(EWUser): a status and an event id, each ended by (char)255.
	 */
	public int addPostGres(short cabinetId,String userName,int mainGroupId) throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String strResults="";
		int eventId=0;
		String tempUserName=userName;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : addPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDAddNewEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setShort(1,cabinetId);
			pstmt.setString(2,tempUserName);
			pstmt.setString(3,eventName);
			pstmt.setString(4,EWUtility.fromCalToString(startDate));
			pstmt.setString(5,EWUtility.fromCalToString(endDate));
			pstmt.setInt(6,type);
			pstmt.setString(7,EWUtility.fromCalToStringNormal(duration));
			pstmt.setString(8,description);
			pstmt.setInt(9,priority);
			pstmt.setString(10,accessFlag);
			pstmt.setString(11,curTimeZone);
			pstmt.setString(12,EWUtility.fromCalToString(remTime));
			pstmt.setString(13,remFlag);
			pstmt.setString(14,location);
			pstmt.setInt(15,eventStatus);
			// Setting organizationId to -1 marks this as an event the user added, not part of a
			// meeting. This also overwrites the field on this object.
			organizationId=-1;//For user added event.
			pstmt.setInt(16,organizationId);
			// The main group id is the last argument, number 17.
			pstmt.setInt(17,mainGroupId);
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
			strResults=strResults.substring(pos + 1);
			pos=strResults.indexOf((char)255);
			eventId=Integer.parseInt(strResults.substring(0,pos));
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return eventId;
	}//end method addPostGres
	/**
		Internally used method to add a different types of events.
		@param		cabinetId		Id of the cabinet.
		@param		userName		Name of the user adding the event.
		@param		mainGroupId		Main group id of the user.
		@throws		EWException		Error occurred while creation of an event.
		@return 					Event's id
	*/
	public int addGeneral(short cabinetId,String userName,int mainGroupId) throws EWException
	{
		EWNewConnection userConn = null;
		int eventId=0;
		String tempUserName=userName;
		CallableStatement cstmt=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : addGeneral()");
			// This call has 19 parameters: the 16 event values, OUT status at 17, OUT event id at
			// 18, and the main group id at 19 after the OUT parameters.
			cstmt = userConn.conn.prepareCall("{call NDAddNewEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cstmt.setShort(1,cabinetId);
			EWUtility.setJdbc20String(cstmt,2,tempUserName);
			EWUtility.setJdbc20String(cstmt,3,eventName);
			EWUtility.setJdbc20String(cstmt,4,EWUtility.fromCalToString(startDate));
			EWUtility.setJdbc20String(cstmt,5,EWUtility.fromCalToString(endDate));
			cstmt.setInt(6,type);
			EWUtility.setJdbc20String(cstmt,7,EWUtility.fromCalToStringNormal(duration));
			EWUtility.setJdbc20String(cstmt,8,description);
			cstmt.setInt(9,priority);
			EWUtility.setJdbc20String(cstmt,10,accessFlag);
			EWUtility.setJdbc20String(cstmt,11,curTimeZone);
			EWUtility.setJdbc20String(cstmt,12,EWUtility.fromCalToString(remTime));
			EWUtility.setJdbc20String(cstmt,13,remFlag);
			EWUtility.setJdbc20String(cstmt,14,location);
			cstmt.setInt(15,eventStatus);
			// Setting organizationId to -1 marks this as an event the user added. This also
			// overwrites the field on this object.
			organizationId=-1;//For user added event.
			cstmt.setInt(16,organizationId);
			cstmt.registerOutParameter(17,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(18,java.sql.Types.INTEGER);
			// The main group id is bound after the two OUT parameters because the procedure
			// expects it at position 19.
			cstmt.setInt(19,mainGroupId);
			cstmt.execute();
			int x=cstmt.getInt(17);
			if(x != 0)
			{
				throw new EWException(EWSessionBean.getMessage(x));
			}
			eventId=cstmt.getInt(18);
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return eventId;

	}//end method addGeneral
	
	

	/**
		Call this method to edit the attributes of an existing event in the cabinet.

			@param		userInfo		EWUser object set with valid cabinet id, user name and password.
			@throws		EWException		Error occurred while editing the event.
	*/
	public void edit(EWUser userInfo) throws EWException
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt=null;
		try
		{
			{
				userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : edit()");
				cstmt = userConn.conn.prepareCall("{call NDEditEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				cstmt.setInt(1,eventId);
				cstmt.setShort(2,userInfo.cabinetId);
				cstmt.setInt(3,userInfo.userIndex);
				EWUtility.setJdbc20String(cstmt,4,eventName);
				EWUtility.setJdbc20String(cstmt,5,EWUtility.fromCalToString(startDate));
				EWUtility.setJdbc20String(cstmt,6,EWUtility.fromCalToString(endDate));
				cstmt.setInt(7,type);
				EWUtility.setJdbc20String(cstmt,8,EWUtility.fromCalToStringNormal(duration));
				EWUtility.setJdbc20String(cstmt,9,description);
				cstmt.setInt(10,priority);
				EWUtility.setJdbc20String(cstmt,11,accessFlag);
				EWUtility.setJdbc20String(cstmt,12,curTimeZone);
				EWUtility.setJdbc20String(cstmt,13,EWUtility.fromCalToString(remTime));
				EWUtility.setJdbc20String(cstmt,14,remFlag);
				EWUtility.setJdbc20String(cstmt,15,location);
				cstmt.setInt(16,eventStatus);
				cstmt.setInt(17,organizationId);
				cstmt.registerOutParameter(18,java.sql.Types.INTEGER);
				cstmt.execute();
				int x=cstmt.getInt(18);
				if(x != 0)
				{
					throw new EWException(EWSessionBean.getMessage(x));
				}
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method edit

	/**
		Call this method to edit the attributes of an existing event in the cabinet.

			@param		cabinetId		Id of the cabinet.
			@param		userName		Name of the user editing the event.
			@param		mainGroupId		Main group id of the user.
			@throws		EWException		Error occurred while editing the event.
	*/
	public void edit(short cabinetId,String userName,int mainGroupId) throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				editPostGres(cabinetId,userName,mainGroupId);
			}
			else
			{
				editGeneral(cabinetId,userName,mainGroupId);
			}
		}
		else
		{
			editGeneral(cabinetId,userName,mainGroupId);
		}
	}//end method edit
	/**
	 * Unlike the user-added path, this edit sends organizationId as it is. The reply holds only a
	 * status ended by (char)255.
	 */
	public void editPostGres(short cabinetId,String userName,int mainGroupId) throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String strResults="";
		String tempUserName=userName;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : editPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDEditEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1,eventId);
			pstmt.setShort(2,cabinetId);
			pstmt.setString(3,tempUserName);
			pstmt.setString(4,eventName);
			pstmt.setString(5,EWUtility.fromCalToString(startDate));
			pstmt.setString(6,EWUtility.fromCalToString(endDate));
			pstmt.setInt(7,type);
			pstmt.setString(8,EWUtility.fromCalToStringNormal(duration));
			pstmt.setString(9,description);
			pstmt.setInt(10,priority);
			pstmt.setString(11,accessFlag);
			pstmt.setString(12,curTimeZone);
			pstmt.setString(13,EWUtility.fromCalToString(remTime));
			pstmt.setString(14,remFlag);
			pstmt.setString(15,location);
			pstmt.setInt(16,eventStatus);
			pstmt.setInt(17,organizationId);
			pstmt.setInt(18,mainGroupId);
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			// Only the status field is read; anything after the first (char)255 is ignored.
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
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
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method editPostGres
	/**
		Call this method to edit the attributes of an existing event in the cabinet.

			@param		cabinetId		Id of the cabinet.
			@param		userName		Name of the user editing the event.
			@param		mainGroupId		Main group id of the user.
			@throws		EWException		Error occurred while editing the event.
	*/
	public void editGeneral(short cabinetId,String userName,int mainGroupId) throws EWException
	{
		EWNewConnection userConn = null;
		String tempUserName=userName;
		CallableStatement cstmt=null;
		try
		{
			{
				userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : editGeneral()");
				cstmt = userConn.conn.prepareCall("{call NDEditEvent(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				cstmt.setInt(1,eventId);
				cstmt.setShort(2,cabinetId);
				EWUtility.setJdbc20String(cstmt,3,tempUserName);
				EWUtility.setJdbc20String(cstmt,4,eventName);
				EWUtility.setJdbc20String(cstmt,5,EWUtility.fromCalToString(startDate));
				EWUtility.setJdbc20String(cstmt,6,EWUtility.fromCalToString(endDate));
				cstmt.setInt(7,type);
				EWUtility.setJdbc20String(cstmt,8,EWUtility.fromCalToStringNormal(duration));
				EWUtility.setJdbc20String(cstmt,9,description);
				cstmt.setInt(10,priority);
				EWUtility.setJdbc20String(cstmt,11,accessFlag);
				EWUtility.setJdbc20String(cstmt,12,curTimeZone);
				EWUtility.setJdbc20String(cstmt,13,EWUtility.fromCalToString(remTime));
				EWUtility.setJdbc20String(cstmt,14,remFlag);
				EWUtility.setJdbc20String(cstmt,15,location);
				cstmt.setInt(16,eventStatus);
				cstmt.setInt(17,organizationId);
				cstmt.registerOutParameter(18,java.sql.Types.INTEGER);
				cstmt.setInt(19,mainGroupId);
				cstmt.execute();
				int x=cstmt.getInt(18);
				if(x != 0)
				{
					throw new EWException(EWSessionBean.getMessage(x));
				}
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method editGeneral

	/**
		Call this method to delete the event from the cabinet.
			If EventId is not valid then this will throw an EWException.

			@throws		EWException		Error occurred while deleting the event.
	*/

	public void delete() throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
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
	}//end method delete
	/**
	 * The stored function's reply holds only a status ended by (char)255. Status 0 means the
	 * delete succeeded.
	 */
	public void deletePostGres() throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String strResults="";
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : deletePostGres()");
			pstmt = userConn.conn.prepareStatement("select NDDeleteEvent(?)");
			pstmt.setInt(1,eventId);
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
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
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method deletePostGres
	/**
		Call this method to delete the event from the cabinet.
			If EventId is not valid then this will throw an EWException.

			@throws		EWException		Error occurred while deleting the event.
	*/
	public void deleteGeneral() throws EWException
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : deleteGeneral()");
			// Parameter 2 returns the status; any non-zero value is raised as an EWException.
			cstmt = userConn.conn.prepareCall("{call NDDeleteEvent(?,?)}");
			cstmt.setInt(1,eventId);
			cstmt.registerOutParameter(2,java.sql.Types.INTEGER);
			cstmt.execute();
			int x=cstmt.getInt(2);
			if(x != 0)
			{
				throw new EWException(EWSessionBean.getMessage(x));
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method deleteGeneral


	/**
		This routine fetches information from NDCalendar table from the cabinet for the given event id.
		If for this EventId no rows are fetched this will throw an EWException else creates a
		new object of EWCalendar with the values fetched from the table.
			@param		eventId			Unique id of an event.
			@throws		EWException		Error occurred while fetching the information from NDCalender table.
			@return		EWCalender		Object of class EWCalender.
	*/
	public static EWCalendar get(int eventId) throws EWException
	{
		return get(eventId,TimeZone.getDefault());
	}//end method get

	/**
		This routine fetches information from NDCalendar table from the cabinet for the given event id.
		If for this EventId no rows are fetched this will throw an EWException else creates a
		new object of EWCalendar with the values fetched from the table.

			@param		eventId			Unique id of an event.
			@param		timeZone		Time zone used to read the stored dates.
			@throws		EWException		Error occurred while fetching the information from NDCalender table.

			@return		EWCalender		Object of class EWCalender.
	*/
	public static EWCalendar get(int eventId,TimeZone timeZone) throws EWException
	{
		EWNewConnection userConn = null;
		EWCalendar event=null;
		int countRs=0;
		String queryStr=null;
		Statement stmt = null;

		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : get(int eventId, TimeZone timeZone)");
			// eventId is an int, so the SQL built by joining it in can only contain digits and a
			// minus sign.
			queryStr="select * from NDCalendar WHERE EventId = "+eventId;

			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);

			while(rs.next())
			{
				++countRs;
				// Columns are read by position 1 to 17, in the table's column order. Adding or
				// reordering columns in NDCalendar will shift every value read here.
				int tempEventId=rs.getInt(1);
				short tempCabinetId=rs.getShort(2);
				int tempUserIndex=rs.getInt(3);
				String tempEventName=rs.getString(4);
				tempEventName=rs.wasNull()?"":tempEventName.trim();

				String tempStartDate=rs.getString(5);
				tempStartDate=rs.wasNull()?"":tempStartDate.trim();
				//strip a trailing UTC offset such as +05:30
				if(!(tempStartDate.equalsIgnoreCase("")))
				{
					// Removes a UTC offset and puts a zero fraction in its place so the date
					// parser gets a plain timestamp. For example, "10:30:00+05:30" becomes
					// "10:30:00.000". Only a "+" offset is handled; a "-" offset is left as it is.
					int nPos=tempStartDate.indexOf("+");
					if(nPos!=-1)
					{
						tempStartDate=tempStartDate.substring(0,nPos);
						tempStartDate=tempStartDate+".000";
					}
				}
				
				String tempEndDate=rs.getString(6);
				tempEndDate=rs.wasNull()?"":tempEndDate.trim();
				if(!(tempEndDate.equalsIgnoreCase("")))
				{
					int nPos=tempEndDate.indexOf("+");
					if(nPos!=-1)
					{
						tempEndDate=tempEndDate.substring(0,nPos);
						tempEndDate=tempEndDate+".000";
					}
				}
				int tempType=rs.getInt(7);
				String tempDuration=rs.getString(8);
				tempDuration=rs.wasNull()?"":tempDuration.trim();
				if(!(tempDuration.equalsIgnoreCase("")))
				{
					int nPos=tempDuration.indexOf("+");
					if(nPos!=-1)
					{
						tempDuration=tempDuration.substring(0,nPos);
						tempDuration=tempDuration+".000";
					}
				}
				// A second trim is needed because cutting at "+" can leave a trailing space before
				// the offset.
				tempDuration=tempDuration.trim();
				
				String tempDescription=rs.getString(9);
				tempDescription=rs.wasNull()?"":tempDescription.trim();
				int tempPriority=rs.getInt(10);
				String tempAccessFlag=rs.getString(11);
				tempAccessFlag=rs.wasNull()?"":tempAccessFlag.trim();

				String tempCurTimeZone=rs.getString(12);
				tempCurTimeZone=rs.wasNull()?"":tempCurTimeZone.trim();

				String tempRemTime=rs.getString(13);
				tempRemTime=rs.wasNull()?"":tempRemTime.trim();

				if(!(tempRemTime.equalsIgnoreCase("")))
				{
					int nPos=tempRemTime.indexOf("+");
					if(nPos!=-1)
					{
						tempRemTime=tempRemTime.substring(0,nPos);
						tempRemTime=tempRemTime+".000";
					}
				}

				String tempRemFlag=rs.getString(14);
				tempRemFlag=rs.wasNull()?"":tempRemFlag.trim();

				String tempLocation=rs.getString(15);
				tempLocation=rs.wasNull()?"":tempLocation.trim();

				int tempEventStatus=rs.getInt(16);
				int tempOrganizationId=rs.getInt(17);
				event = new EWCalendar(tempEventId,tempCabinetId,tempUserIndex,
										tempEventName,tempStartDate,tempEndDate,
										tempType,tempDuration,tempDescription,
										tempPriority,tempAccessFlag,tempCurTimeZone,
										timeZone,tempRemTime,
										tempRemFlag,tempLocation,tempEventStatus,tempOrganizationId);
			}
			
			// An empty result is reported as a canceled meeting, whatever kind of event the id
			// belonged to.
			if(countRs==0)
				throw new EWException("This Meeting has already been canceled by the organizer.");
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
				if(stmt!=null)
					stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return event;
	}//end method get




	/**
		This method will fetch all the events/Dairy records between the two given dates.
		@param		startDate			Gregorian Calendar having GMT Offset time as start date.
		@param		endDate				Gregorian Calendar having GMT Offset time as end date.
		@param		userInfo	 		EWUser object set with valid cabinet id, user name and password.
		@param		eventStatus	 		Status of the event/diary.
		@throws		EWException			Error occurred while fetching the events existing between the given start and end date.
		@return		Vector				Vector containing objects belonging to EWCalendar class , and given access rights at logged in time.
	*/
	public static Vector getAll(GregorianCalendar startDate,
								GregorianCalendar endDate,EWUser userInfo,int eventStatus)
														throws EWException
	{
		// Uses the JVM's default time zone and treats the caller as logged in, so no access-flag
		// filter is applied.
		return getAll(startDate,endDate,userInfo,TimeZone.getDefault(),true,eventStatus);
	}//end method getAll


	/**
		This method will fetch all the events/Dairy records between the two given dates.
		@param		startDate			Gregorian Calendar having GMT Offset time as start date.
		@param		endDate				Gregorian Calendar having GMT Offset time as end date.
		@param		userInfo	 		EWUser object set with valid cabinet id, user name and password.
		@param		loggedInFlag		If false, only events with access flag S are fetched.
		@param		eventStatus	 		Status of the event/diary.
		@throws		EWException			Error occurred while fetching the events existing between the given start and end date.
		@return		Vector				Vector containing objects belonging to EWCalendar class.
	*/
	public static Vector getAll(GregorianCalendar startDate,
								GregorianCalendar endDate,EWUser userInfo,boolean loggedInFlag,int eventStatus)
														throws EWException
	{
		// Uses the JVM's default time zone. When loggedInFlag is false, only rows whose access
		// flag is "S", in any case, are returned.
		return getAll(startDate,endDate,userInfo,TimeZone.getDefault(),loggedInFlag,eventStatus);
	}//end method getAll


	/**
		This method will fetch all the events/Dairy records between the two given dates.
		@param		startDate			Gregorian Calendar having GMT Offset time as start date.
		@param		endDate				Gregorian Calendar having GMT Offset time as end date.
		@param		userInfo	 		EWUser object set with valid cabinet id, user name and password.
		@param		timeZone			Time zone used to read the stored dates.
		@param		eventStatus	 		Status of the event/diary.
		@throws		EWException			Error occurred while fetching the events existing between the given start and end date.
		@return		Vector				Vector containing objects belonging to EWCalendar class.
	*/
	public static Vector getAll(GregorianCalendar startDate,
								GregorianCalendar endDate,EWUser userInfo,TimeZone timeZone,int eventStatus)
														throws EWException
	{
		return getAll(startDate,endDate,userInfo,timeZone,true,eventStatus);
	}//end method getAll

	/**
	 * Same query as the EWUser form below, but the cabinet id and user index are passed in
	 * directly. Stored date strings are passed on without removing any offset.
	 */
	public static Vector getAll(GregorianCalendar startDate,GregorianCalendar endDate,short cabinetId,int userIndex,TimeZone timeZone,boolean loggedInFlag,int eventStatus)throws EWException
	{
		EWNewConnection userConn = null;
		Vector events=new Vector();
		PreparedStatement pdst=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : getAll()");
			// An empty scope adds no filter. Otherwise only rows whose access flag is "S", in any
			// case, are kept.
			String scope = loggedInFlag?"":" AND UPPER(NDCalendar.AccessFlag) = 'S'";
			// status 2 fetches events of every status
			if(eventStatus==2)
				pdst = userConn.conn.prepareStatement("select * from NDCalendar where NDCalendar.CabinetId = "+cabinetId+" AND NDCalendar.UserIndex = "+userIndex+scope+" AND NDCalendar.StartDate >= ? AND NDCalendar.StartDate < ? ORDER BY StartDate");
			else
				pdst = userConn.conn.prepareStatement("select * from NDCalendar where NDCalendar.CabinetId = "+cabinetId+" AND NDCalendar.UserIndex = "+userIndex+scope+" AND NDCalendar.StartDate >= ? AND NDCalendar.StartDate < ? AND NDCalendar.EventStatus = "+eventStatus+" ORDER BY StartDate");
			// The range is half open: StartDate >= start and StartDate < end. An event starting
			// exactly at endDate is left out. Timestamp.valueOf needs the form yyyy-mm-dd
			// hh:mm:ss[.f].
			pdst.setTimestamp(1,Timestamp.valueOf(EWUtility.fromCalToString(startDate)));
			pdst.setTimestamp(2,Timestamp.valueOf(EWUtility.fromCalToString(endDate)));
			ResultSet rs = pdst.executeQuery();
			// Rows come back ordered by StartDate, and the Vector keeps that order.
			while(rs.next())
			{
				int tempEventId=rs.getInt(1);
				short tempCabinetId=rs.getShort(2);
				int tempUserIndex=rs.getInt(3);
				String tempEventName=rs.getString(4);
				tempEventName=rs.wasNull()?"":tempEventName.trim();

				String tempStartDate=rs.getString(5);
				tempStartDate=rs.wasNull()?"":tempStartDate.trim();
				String tempEndDate=rs.getString(6);
				tempEndDate=rs.wasNull()?"":tempEndDate.trim();
				int tempType=rs.getInt(7);
				String tempDuration=rs.getString(8);
				tempDuration=rs.wasNull()?"":tempDuration.trim();
				String tempDescription=rs.getString(9);
				tempDescription=rs.wasNull()?"":tempDescription.trim();
				int tempPriority=rs.getInt(10);
				String tempAccessFlag=rs.getString(11);
				tempAccessFlag=rs.wasNull()?"":tempAccessFlag.trim();
				String tempCurTimeZone=rs.getString(12);
				tempCurTimeZone=rs.wasNull()?"":tempCurTimeZone.trim();
				String tempRemTime=rs.getString(13);
				tempRemTime=rs.wasNull()?"":tempRemTime.trim();
				String tempRemFlag=rs.getString(14);
				String tempLocation=rs.getString(15);
				tempLocation=rs.wasNull()?"":tempLocation.trim();
				int tempEventStatus=rs.getInt(16);
				int tempOrganizationId=rs.getInt(17);
				events.addElement(new EWCalendar(	tempEventId,tempCabinetId,tempUserIndex,
													tempEventName,tempStartDate,tempEndDate,
													tempType,tempDuration,tempDescription,
													tempPriority,tempAccessFlag,tempCurTimeZone,
													timeZone,tempRemTime,tempRemFlag,
													tempLocation,tempEventStatus,tempOrganizationId));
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
				if(pdst!=null)
					pdst.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return events;

	}
	/**
	 * Returns this user's events whose start falls in [startDate, endDate), ordered by start.
	 * Passing eventStatus 2 returns events of every status.
	 */
	public static Vector getAll(GregorianCalendar startDate,GregorianCalendar endDate,EWUser userInfo,TimeZone timeZone,boolean loggedInFlag,int eventStatus)throws EWException
	{
		EWNewConnection userConn = null;
		Vector events=new Vector();
		PreparedStatement pdst=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : getAll()");
			// An empty scope adds no filter. Otherwise only rows whose access flag is "S", in any
			// case, are kept.
			String scope = loggedInFlag?"":" AND UPPER(NDCalendar.AccessFlag) = 'S'";
			// status 2 fetches events of every status
			if(eventStatus==2)
				pdst = userConn.conn.prepareStatement("select * from NDCalendar where NDCalendar.CabinetId = "+userInfo.cabinetId+" AND NDCalendar.UserIndex = "+userInfo.userIndex+scope+" AND NDCalendar.StartDate >= ? AND NDCalendar.StartDate < ? ORDER BY StartDate");
			else
				pdst = userConn.conn.prepareStatement("select * from NDCalendar where NDCalendar.CabinetId = "+userInfo.cabinetId+" AND NDCalendar.UserIndex = "+userInfo.userIndex+scope+" AND NDCalendar.StartDate >= ? AND NDCalendar.StartDate < ? AND NDCalendar.EventStatus = "+eventStatus+" ORDER BY StartDate");
			// endDate is exclusive: an event starting exactly at endDate is not returned.
			pdst.setTimestamp(1,Timestamp.valueOf(EWUtility.fromCalToString(startDate)));
			pdst.setTimestamp(2,Timestamp.valueOf(EWUtility.fromCalToString(endDate)));
			ResultSet rs = pdst.executeQuery();
			while(rs.next())
			{
				int tempEventId=rs.getInt(1);
				short tempCabinetId=rs.getShort(2);
				int tempUserIndex=rs.getInt(3);
				String tempEventName=rs.getString(4);
				tempEventName=rs.wasNull()?"":tempEventName.trim();

				String tempStartDate=rs.getString(5);
				tempStartDate=rs.wasNull()?"":tempStartDate.trim();
				//strip a trailing UTC offset such as +05:30
				if(!(tempStartDate.equalsIgnoreCase("")))
				{
					int nPos=tempStartDate.indexOf("+");
					if(nPos!=-1)
					{
						tempStartDate=tempStartDate.substring(0,nPos);
						tempStartDate=tempStartDate+".000";
					}
				}

				// The end date's UTC offset is removed the same way as the start date's, so both
				// reach the parser in the same form.
				String tempEndDate=rs.getString(6);
				tempEndDate=rs.wasNull()?"":tempEndDate.trim();
				if(!(tempEndDate.equalsIgnoreCase("")))
				{
					int nPos=tempEndDate.indexOf("+");
					if(nPos!=-1)
					{
						tempEndDate=tempEndDate.substring(0,nPos);
						tempEndDate=tempEndDate+".000";
					}
				}
				
				int tempType=rs.getInt(7);
				String tempDuration=rs.getString(8);
				tempDuration=rs.wasNull()?"":tempDuration.trim();

				if(!(tempDuration.equalsIgnoreCase("")))
				{
					int nPos=tempDuration.indexOf("+");
					if(nPos!=-1)
					{
						tempDuration=tempDuration.substring(0,nPos);
						tempDuration=tempDuration+".000";
					}
				}
				// A second trim is needed because cutting at "+" can leave a trailing space before
				// the offset.
				tempDuration=tempDuration.trim();

				String tempDescription=rs.getString(9);
				tempDescription=rs.wasNull()?"":tempDescription.trim();
				int tempPriority=rs.getInt(10);
				String tempAccessFlag=rs.getString(11);
				tempAccessFlag=rs.wasNull()?"":tempAccessFlag.trim();
				String tempCurTimeZone=rs.getString(12);
				tempCurTimeZone=rs.wasNull()?"":tempCurTimeZone.trim();
				String tempRemTime=rs.getString(13);
				tempRemTime=rs.wasNull()?"":tempRemTime.trim();

				if(!(tempRemTime.equalsIgnoreCase("")))
				{
					int nPos=tempRemTime.indexOf("+");
					if(nPos!=-1)
					{
						tempRemTime=tempRemTime.substring(0,nPos);
						tempRemTime=tempRemTime+".000";
					}
				}

				String tempRemFlag=rs.getString(14);
				String tempLocation=rs.getString(15);
				tempLocation=rs.wasNull()?"":tempLocation.trim();
				int tempEventStatus=rs.getInt(16);
				int tempOrganizationId=rs.getInt(17);
				events.addElement(new EWCalendar(	tempEventId,tempCabinetId,tempUserIndex,
													tempEventName,tempStartDate,tempEndDate,
													tempType,tempDuration,tempDescription,
													tempPriority,tempAccessFlag,tempCurTimeZone,
													timeZone,tempRemTime,tempRemFlag,
													tempLocation,tempEventStatus,tempOrganizationId));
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
				if(pdst!=null)
					pdst.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return events;
	}//end method getAll


	/**
		This method will fetch all the events having reminder flag true and having current time
		greater then the event's reminder time. This is used by the client to display the popup whenever a remninder time occurs
		for a particular event.

		@param		userInfo	 		EWUser object set with valid cabinet id, user name and password.
		@param		currentTime	 		GMT offset time of the clien machine
		@throws		EWException			Error occurred while fetching the events.
		@return		Vector				Vector containing objects belonging to EWCalendar class.
	*/
	public static Vector getEventsWithReminders(EWUser userInfo,GregorianCalendar currentTime)
														throws EWException
	{
		EWNewConnection userConn = null;
		Vector events=new Vector();
		PreparedStatement pdst=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : getEventsWithReminders()");
			pdst = userConn.conn.prepareStatement("select * from NDCalendar where NDCalendar.CabinetId = "+userInfo.cabinetId+" AND NDCalendar.UserIndex = "+userInfo.userIndex+" AND UPPER(NDCalendar.RemFlag) = 'T'  AND NDCalendar.RemTime <= ?");
			// currentTime is formatted the same way as the stored reminder times before the
			// comparison.
			pdst.setTimestamp(1,Timestamp.valueOf(EWUtility.fromCalToString(currentTime)));
			ResultSet rs = pdst.executeQuery();
			while(rs.next())
			{
				int tempEventId=rs.getInt(1);
				short tempCabinetId=rs.getShort(2);
				int tempUserIndex=rs.getInt(3);
				String tempEventName=rs.getString(4);
				tempEventName=rs.wasNull()?"":tempEventName.trim();

				String tempStartDate=rs.getString(5);
				tempStartDate=rs.wasNull()?"":tempStartDate.trim();

				//strip a trailing UTC offset such as +05:30
				if(!(tempStartDate.equalsIgnoreCase("")))
				{
					int nPos=tempStartDate.indexOf("+");
					if(nPos!=-1)
					{
						tempStartDate=tempStartDate.substring(0,nPos);
						tempStartDate=tempStartDate+".000";
					}
				}

				String tempEndDate=rs.getString(6);
				tempEndDate=rs.wasNull()?"":tempEndDate.trim();
				if(!(tempEndDate.equalsIgnoreCase("")))
				{
					int nPos=tempEndDate.indexOf("+");
					if(nPos!=-1)
					{
						tempEndDate=tempEndDate.substring(0,nPos);
						tempEndDate=tempEndDate+".000";
					}
				}

				int tempType=rs.getInt(7);
				String tempDuration=rs.getString(8);
				tempDuration=rs.wasNull()?"":tempDuration.trim();
				String tempDescription=rs.getString(9);
				tempDescription=rs.wasNull()?"":tempDescription.trim();
				int tempPriority=rs.getInt(10);
				String tempAccessFlag=rs.getString(11);
				tempAccessFlag=rs.wasNull()?"":tempAccessFlag.trim();

				String tempCurTimeZone=rs.getString(12);
				tempCurTimeZone=rs.wasNull()?"":tempCurTimeZone.trim();
				String tempRemTime=rs.getString(13);
				tempRemTime=rs.wasNull()?"":tempRemTime.trim();
				if(!(tempRemTime.equalsIgnoreCase("")))
				{
					int nPos=tempRemTime.indexOf("+");
					if(nPos!=-1)
					{
						tempRemTime=tempRemTime.substring(0,nPos);
						tempRemTime=tempRemTime+".000";
					}
				}

				String tempRemFlag=rs.getString(14);
				tempRemFlag=rs.wasNull()?"":tempRemFlag.trim();

				String tempLocation=rs.getString(15);
				tempLocation=rs.wasNull()?"":tempLocation.trim();
				int tempEventStatus=rs.getInt(16);
				int tempOrganizationId=rs.getInt(17);
				// Dates are always read in the JVM's default zone here, whatever zone the client
				// uses.
				events.addElement(new EWCalendar(	tempEventId,tempCabinetId,tempUserIndex,
													tempEventName,tempStartDate,tempEndDate,
													tempType,tempDuration,tempDescription,
													tempPriority,tempAccessFlag,tempCurTimeZone,
													TimeZone.getDefault(),tempRemTime,tempRemFlag,
													tempLocation,tempEventStatus,tempOrganizationId));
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
				if(pdst!=null)
					pdst.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return events;
	}//end method getEventsWithReminders


	/**
		This method will fetch all the events having the given organization id.

		@param		userInfo	 		EWUser object set with valid cabinet id, user name and password.
		@param		organizationId	 	Id of the event containing other event's reference
		@throws		EWException			Error occurred while fetching the events.
		@return		Vector				Vector containing objects belonging to EWCalendar class.
	*/
	public static Vector getEventsWithOrganizationId(EWUser userInfo,int organizationId)
														throws EWException
	{
		EWNewConnection userConn = null;
		Vector events=new Vector();
		String queryStr=null;
		Statement stmt = null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : getEventsWithOrganizationId()");
			queryStr="select * from NDCalendar where NDCalendar.OrganizationId = "+organizationId;

			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);

			while(rs.next())
			{
				int tempEventId=rs.getInt(1);
				short tempCabinetId=rs.getShort(2);
				int tempUserIndex=rs.getInt(3);
				String tempEventName=rs.getString(4);
				tempEventName=rs.wasNull()?"":tempEventName.trim();

				// Stored date strings are passed on without removing any offset, unlike get and
				// getAll.
				String tempStartDate=rs.getString(5);
				tempStartDate=rs.wasNull()?"":tempStartDate.trim();
				String tempEndDate=rs.getString(6);
				tempEndDate=rs.wasNull()?"":tempEndDate.trim();
				int tempType=rs.getInt(7);
				String tempDuration=rs.getString(8);
				tempDuration=rs.wasNull()?"":tempDuration.trim();
				String tempDescription=rs.getString(9);
				tempDescription=rs.wasNull()?"":tempDescription.trim();
				int tempPriority=rs.getInt(10);
				String tempAccessFlag=rs.getString(11);
				tempAccessFlag=rs.wasNull()?"":tempAccessFlag.trim();

				String tempCurTimeZone=rs.getString(12);
				tempCurTimeZone=rs.wasNull()?"":tempCurTimeZone.trim();
				String tempRemTime=rs.getString(13);
				tempRemTime=rs.wasNull()?"":tempRemTime.trim();
				String tempRemFlag=rs.getString(14);
				tempRemFlag=rs.wasNull()?"":tempRemFlag.trim();
				String tempLocation=rs.getString(15);
				tempLocation=rs.wasNull()?"":tempLocation.trim();
				int tempEventStatus=rs.getInt(16);
				int tempOrganizationId=rs.getInt(17);
				events.addElement(new EWCalendar(	tempEventId,tempCabinetId,tempUserIndex,
													tempEventName,tempStartDate,tempEndDate,
													tempType,tempDuration,tempDescription,
													tempPriority,tempAccessFlag,tempCurTimeZone,
													TimeZone.getDefault(),tempRemTime,tempRemFlag,tempLocation,
													tempEventStatus,tempOrganizationId));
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
				if(stmt!=null)
					stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return events;
	}//end method getEventsWithOrganizationId

	/**
		This method updates the reminder of the event from the notifier.
		@param		eventId				Unique id of the event whose reminder time has to updated.
		@param		isDismiss			Together with remTime "00" the reminder is switched off; otherwise the reminder time is set.
		@param		remTime				Reminder time.
	*/
	public static void updateEventReminder(int eventId,boolean isDismiss, String remTime) throws EWException
	{
		EWNewConnection userConn = null;
		String strQuery=null;
		Statement stmt = null;
		PreparedStatement ps=null;
		
		try{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalendar : updateEventReminder()");
			userConn.conn.setAutoCommit(false);
			// Only isDismiss true together with remTime "00" turns the reminder off. Any other
			// combination treats remTime as a new timestamp, which Timestamp.valueOf requires in
			// the form yyyy-mm-dd hh:mm:ss[.f].
			if(isDismiss && remTime.equals("00"))
			{
				strQuery = "update NDCalendar set remFlag='F' where eventid="+eventId;

				stmt = userConn.conn.createStatement();
				stmt.executeUpdate(strQuery);
				userConn.conn.commit();
			}else{
				strQuery = "update NDCalendar set remTime=? where eventid="+eventId;
		
				ps = userConn.conn.prepareStatement(strQuery);
				Timestamp t1 = Timestamp.valueOf(remTime);
				ps.setTimestamp(1, t1);
				ps.executeUpdate();
				userConn.conn.commit();
			}
		}catch ( SQLException  sqle ) 
		{
			try{
				sqle.printStackTrace();
				// Rolls back the open transaction before the error is passed on; the finally block
				// always throws the EWException.
				userConn.conn.rollback();
				System.gc();
			}catch ( Exception ex ) {
	         ex.printStackTrace();
			  } 
		     finally 
			 { 
			   throw new EWException( sqle.getMessage() ); 
			 } 
		} 
		finally 
		{ 
			try 
		   {
		   if( stmt  != null )
		      stmt.close();
			   if( ps  != null )
		      ps.close();
		   // Autocommit must be restored before the connection is freed, because pooled
		   // connections are shared.
		   userConn.conn.setAutoCommit( true );
			 EWMapCabinet.ConnManager.freeNConnection(userConn);
		   userConn = null; 
		   } 
		catch ( SQLException sqle ) 
		{ 
		 sqle.printStackTrace(); 
		 throw new EWException( sqle.getMessage() ); 
		} 
		} 
    }//end method updateEventReminder

	/**
		This method updates the details for the invitee's meeting when the organizer modifies
		the details of the meeting.
		@param		eventName			Name of the meeting.
		@param		startDate			Starting date of the meeting.
		@param		endDate				Ending date of the meeting.
		@param		type				Type of the event.
		@param		duration			Duration of the meeting.
		@param		description			Description of the meeting.
		@param		priority			Priority of the meeting.
		@param		scope				Scope of the event.
		@param		timezone			Time Zone of the client machine.
		@param		status				Status of the event.
		@param		organizationId		Organization id of the meeting.

	*/

	public static void modifyInviteeEvents(	String eventName,GregorianCalendar startDate,
											GregorianCalendar endDate,int type,
											GregorianCalendar duration,String description,
											int priority,String scope,String timezone,
											int status,int organizationId)
										throws EWException
	{
		//single-character values get a trailing space appended
		if(eventName.length()==1)
		{
			eventName = eventName + " ";
		}
		if(description.length()==1)
		{
			description = description + " ";
		}
		if(timezone.length()==1)
		{
			timezone = timezone + " ";
		}
		if(scope.length()==1)
		{
			scope = scope + " ";
		}

		EWNewConnection userConn = null;
		String queryStr = null;
		PreparedStatement stmt = null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalendar : modifyInviteeEvents()");
			userConn.conn.setAutoCommit( false );

			// The WHERE clause updates the invitees' copies and skips the organizer's own row,
			// whose EventId equals the organization id. Reminder fields and location are not
			// changed.
			queryStr = "UPDATE NDCalendar SET EventName = ?, StartDate = '"+EWUtility.fromCalToString(startDate)+"', EndDate = '"+EWUtility.fromCalToString(endDate)+"', Type = "+type+", Duration = '"+EWUtility.fromCalToStringNormal(duration)+"', Description = ?, Priority = "+priority+", AccessFlag = ?, TimeZone = ?, EventStatus ="+status+" WHERE OrganizationId = "+organizationId+" AND EventId <> "+ organizationId;

			stmt = userConn.conn.prepareStatement(queryStr);
			stmt.setString(1,eventName);
			stmt.setString(2,description);
			stmt.setString(3,scope);
			stmt.setString(4,timezone);
			stmt.executeUpdate();

			// All invitee rows are updated in a single commit, so they change together or not at
			// all.
			userConn.conn.commit();
		}
		catch ( SQLException  sqle ) 
		{
			try{
				sqle.printStackTrace();
				userConn.conn.rollback();
				System.gc();
			}catch ( Exception ex ) {
	         ex.printStackTrace();
			  } 
		     finally 
			 { 
			   throw new EWException( sqle.getMessage() ); 
			 } 
		} 
		finally 
		{ 
			try 
		   {
		   if( stmt  != null )
		      stmt.close();
		   // Autocommit is restored before the pooled connection is released.
		   userConn.conn.setAutoCommit( true );
			 EWMapCabinet.ConnManager.freeNConnection(userConn);
		   userConn = null; 
		   } 
		catch ( SQLException sqle ) 
		{ 
		 sqle.printStackTrace(); 
		 throw new EWException( sqle.getMessage() ); 
		} 
		} 

	}//end method modifyInviteeEvents


	/**
		This method records an invitee's acceptance or rejection of a meeting.
		@param		eventId				Unique id of the meeting event.
		@param		eventStatus			Status of the event.
		@param		inviteeIndex		Index of the invitee.
		@param		inviteeStatus		Status of the invitee.
	*/
	public static void acceptRejectMeeting(int eventId,String eventStatus,int inviteeIndex,String inviteeStatus)
										throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				acceptRejectMeetingPostGres(eventId,eventStatus,inviteeIndex,inviteeStatus);
			}
			else
			{
				acceptRejectMeetingGeneral(eventId,eventStatus,inviteeIndex,inviteeStatus);
			}
		}
		else
		{
			acceptRejectMeetingGeneral(eventId,eventStatus,inviteeIndex,inviteeStatus);
		}
	}//end method acceptRejectMeeting
	/**
	 * Note the argument order: the invitee index comes first, then the event id. The reply holds
	 * only a status ended by (char)255.
	 */
	public static void acceptRejectMeetingPostGres(int eventId,String eventStatus,int inviteeIndex,String inviteeStatus)
										throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String strResults="";
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : acceptRejectMeetingPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDAcceptRejectMeeting(?,?,?,?)");
			pstmt.setInt(1,inviteeIndex);
			pstmt.setInt(2,eventId);
			pstmt.setString(3,inviteeStatus);
			pstmt.setString(4,eventStatus);
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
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
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method acceptRejectMeetingPostGres
	/**
		This method records an invitee's acceptance or rejection of a meeting.
		@param		eventId				Unique id of the meeting event.
		@param		eventStatus			Status of the event.
		@param		inviteeIndex		Index of the invitee.
		@param		inviteeStatus		Status of the invitee.
	*/
	public static void acceptRejectMeetingGeneral(int eventId,String eventStatus,int inviteeIndex,String inviteeStatus)
										throws EWException
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : acceptRejectMeetingGeneral()");
			// Argument order is the same as in the PostgreSQL path; parameter 5 returns the
			// status.
			cstmt = userConn.conn.prepareCall("{call NDAcceptRejectMeeting(?,?,?,?,?)}");
			cstmt.setInt(1,inviteeIndex);
			cstmt.setInt(2,eventId);
			EWUtility.setJdbc20String(cstmt,3,inviteeStatus);
			EWUtility.setJdbc20String(cstmt,4,eventStatus);
			cstmt.registerOutParameter(5,java.sql.Types.INTEGER);
			cstmt.execute();
			int status=cstmt.getInt(5);
			if(status != 0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method acceptRejectMeetingGeneral

	/**
		This method fetches the id of the given user's event belonging to the given organization id.
		@param		userName			Name of the user.
		@param		organizationId		Organization id of the meeting.
		@throws		EWException			Error occurred while fetching the event id.
		@return		int					Event id, 0 if none is found.
	*/
	public static int getEventId(String userName,int organizationId)
														throws EWException
	{
		EWNewConnection userConn = null;
		int tempEventId=0;
		Vector events=new Vector();
		String queryStr=null;
		PreparedStatement stmt = null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : getEventsWithOrganizationId()");
			queryStr="select EventId from NDCalendar where NDCalendar.OrganizationId = "+organizationId+" AND NDCalendar.UserIndex = (select UserIndex from NDUser where UPPER(UserName) = ?)";
			stmt = userConn.conn.prepareStatement(queryStr);
			stmt.setString(1,userName.toUpperCase());
			ResultSet rs = stmt.executeQuery();
			while(rs.next())
 			{
				tempEventId=rs.getInt(1);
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
				if(stmt!=null)
					stmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
		return tempEventId;
	}//end method getEventId


	/**
	 * Deletes by id without an instance. This always uses the callable-statement path, whatever
	 * the DatabaseType setting is.
	 */
	public static void deleteEvent( int eventId ) throws EWException 
	{
		EWNewConnection userConn = null;
		CallableStatement cstmt=null;
		try
		{
			{
				userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : delete()");
				cstmt = userConn.conn.prepareCall("{call NDDeleteEvent(?,?)}");
				cstmt.setInt(1,eventId);
				cstmt.registerOutParameter(2,java.sql.Types.INTEGER);
				cstmt.execute();
				int x=cstmt.getInt(2);
				if(x != 0)
				{
					throw new EWException(EWSessionBean.getMessage(x));
				}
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}

	}//end method deleteEvent


	/**
	 * Same database-type dispatch as the other methods. Returns the invitees the database did not
	 * accept, separated by commas.
	 */
	public static String addMeeting(short cabinetId, int organisorId, int mainGroupId,String userList, String description, GregorianCalendar startDate, GregorianCalendar endDate, int type, GregorianCalendar duration, int priority, String accessFlag, String curTimeZone, GregorianCalendar remTime, String remFlag,String mesgDescription) throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				return addMeetingPostGres(cabinetId,organisorId,mainGroupId,userList,description,startDate,endDate,type,duration,priority,accessFlag,curTimeZone,remTime,remFlag,mesgDescription);
			}
			else
			{
				return addMeetingGeneral(cabinetId,organisorId,mainGroupId,userList,description,startDate,endDate,type,duration,priority,accessFlag,curTimeZone,remTime,remFlag,mesgDescription);
			}
		}
		else
		{
			return addMeetingGeneral(cabinetId,organisorId,mainGroupId,userList,description,startDate,endDate,type,duration,priority,accessFlag,curTimeZone,remTime,remFlag,mesgDescription);
		}
	}//end method addMeeting

	/**
	 * dispatchTime is the current time in the JVM's default zone, sent as the meeting's dispatch
	 * time.
	 */
	public static String addMeetingPostGres(short cabinetId, int organisorId, int mainGroupId,String userList, String description, GregorianCalendar startDate, GregorianCalendar endDate, int type, GregorianCalendar duration, int priority, String accessFlag, String curTimeZone, GregorianCalendar remTime, String remFlag,String mesgDescription) throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String wrongUserList = "";
		GregorianCalendar dispatchTime = new GregorianCalendar();
		String strResults="";
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : addMeetingPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDAddNewMeeting(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setShort(1,cabinetId);
			pstmt.setInt(2,organisorId);
			
			pstmt.setInt(3,mainGroupId);
			
			pstmt.setString(4,userList);
			pstmt.setString(5,description);
			pstmt.setString(6,EWUtility.fromCalToString(startDate));
			pstmt.setString(7,EWUtility.fromCalToString(endDate));
			pstmt.setInt(8,type);
			pstmt.setString(9,EWUtility.fromCalToStringNormal(duration));
			pstmt.setInt(10,priority);
			pstmt.setString(11,accessFlag);
			pstmt.setString(12,curTimeZone);
			// A null reminder time is sent as the four-letter text "NULL", not as an SQL NULL.
			if(remTime != null)
				pstmt.setString(13,EWUtility.fromCalToString(remTime));
			else
				pstmt.setString(13,"NULL");
			pstmt.setString(14,remFlag);
			pstmt.setString(15,mesgDescription);
			pstmt.setString(16,EWUtility.fromCalToStringNormal(dispatchTime));
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
			// After the status, the next field ending in (char)255 holds the rejected user list.
			strResults=strResults.substring(pos + 1);
			pos=strResults.indexOf((char)255);
			wrongUserList=strResults.substring(0,pos);
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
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
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}

		// The database separates names with (char)252; they are changed to commas for callers. For
		// example, "a", char 252, "b" becomes "a,b".
		wrongUserList = wrongUserList.replace( (char)252, ',' );

		return wrongUserList;

	}//end method addMeetingPostGres

	public static String addMeetingGeneral(short cabinetId, int organisorId, int mainGroupId,String userList, String description, GregorianCalendar startDate, GregorianCalendar endDate, int type, GregorianCalendar duration, int priority, String accessFlag, String curTimeZone, GregorianCalendar remTime, String remFlag,String mesgDescription) throws EWException
	{
		EWNewConnection userConn = null;
		String wrongUserList = "";

		GregorianCalendar dispatchTime = new GregorianCalendar();
		CallableStatement cstmt=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : addMeetingGeneral()");
			cstmt = userConn.conn.prepareCall("{call NDAddNewMeeting(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cstmt.setShort(1,cabinetId);
			cstmt.setInt(2,organisorId);
			cstmt.setInt(3,mainGroupId);

			EWUtility.setJdbc20String(cstmt,4,userList);
			EWUtility.setJdbc20String(cstmt,5,description);
			EWUtility.setJdbc20String(cstmt,6,EWUtility.fromCalToString(startDate));
			EWUtility.setJdbc20String(cstmt,7,EWUtility.fromCalToString(endDate));
			cstmt.setInt(8,type);
			EWUtility.setJdbc20String(cstmt,9,EWUtility.fromCalToStringNormal(duration));
			cstmt.setInt(10,priority);
			EWUtility.setJdbc20String(cstmt,11,accessFlag);
			EWUtility.setJdbc20String(cstmt,12,curTimeZone);
			if(remTime != null)
				EWUtility.setJdbc20String(cstmt,13,EWUtility.fromCalToString(remTime));
			else
				EWUtility.setJdbc20String(cstmt,13,"NULL");
			EWUtility.setJdbc20String(cstmt,14,remFlag);
			EWUtility.setJdbc20String(cstmt,15,mesgDescription);
			EWUtility.setJdbc20String(cstmt,16,EWUtility.fromCalToStringNormal(dispatchTime));
			cstmt.registerOutParameter(17,java.sql.Types.INTEGER);
			// Parameter 17 returns the status and 18 returns the rejected user list as text. A
			// null list becomes "".
			cstmt.registerOutParameter(18,java.sql.Types.VARCHAR);
			cstmt.execute();
			int x=cstmt.getInt(17);
			if(x != 0)
			{
				throw new EWException(EWSessionBean.getMessage(x));
			}
			wrongUserList = cstmt.getString(18);
			wrongUserList = cstmt.wasNull()?"":wrongUserList.trim();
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}

		// The (char)252 separators become commas; an empty list stays "".
		wrongUserList = wrongUserList.replace( (char)252, ',' );
		return wrongUserList;

	}//end method addMeetingGeneral

	/**
	 * Same database-type dispatch as the other methods. Returns the invitees the database did not
	 * accept, separated by commas.
	 */
	public static String modifyMeeting(int eventId,short cabinetId,int organisorId, int mainGroupId,String newUserList, String oldUserList, String deletedUserList, String description, GregorianCalendar startDate, GregorianCalendar endDate, int type, GregorianCalendar duration, int priority, String accessFlag, String curTimeZone, GregorianCalendar remTime, String remFlag, String mesgDescription) throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				return modifyMeetingPostGres(eventId,cabinetId,organisorId,mainGroupId,newUserList,oldUserList,deletedUserList,description,startDate,endDate,type,duration,priority,accessFlag,curTimeZone, remTime, remFlag, mesgDescription);
			}
			else
			{
				return modifyMeetingGeneral(eventId,cabinetId,organisorId,mainGroupId,newUserList,oldUserList,deletedUserList,description,startDate,endDate,type,duration,priority,accessFlag,curTimeZone, remTime, remFlag, mesgDescription);
			}
		}
		else
		{
			return modifyMeetingGeneral(eventId,cabinetId,organisorId,mainGroupId,newUserList,oldUserList,deletedUserList,description,startDate,endDate,type,duration,priority,accessFlag,curTimeZone, remTime, remFlag, mesgDescription);
		}
	}//end method modifyMeeting
	/**
	 * The user lists are passed as the caller gives them: added, existing and removed invitees.
	 * The reply holds a status and a rejected list, each ended by (char)255.
	 */
	public static String modifyMeetingPostGres(int eventId,short cabinetId,int organisorId, int mainGroupId,String newUserList, String oldUserList, String deletedUserList, String description, GregorianCalendar startDate, GregorianCalendar endDate, int type, GregorianCalendar duration, int priority, String accessFlag, String curTimeZone, GregorianCalendar remTime, String remFlag, String mesgDescription) throws EWException
	{
		EWNewConnection userConn = null;
		PreparedStatement pstmt=null;
		String strResults="";
		String wrongUserList = "";
		GregorianCalendar dispatchTime = new GregorianCalendar();
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : modifyMeetingPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDEditMeeting(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt.setInt(1,eventId);
			pstmt.setShort(2,cabinetId);
			pstmt.setInt(3,organisorId);
			
			pstmt.setInt(4,mainGroupId);
			
			pstmt.setString(5,newUserList);
			pstmt.setString(6,oldUserList);
			pstmt.setString(7,deletedUserList);
			pstmt.setString(8,description);
			pstmt.setString(9,EWUtility.fromCalToString(startDate));
			pstmt.setString(10,EWUtility.fromCalToString(endDate));
			pstmt.setInt(11,type);
			pstmt.setString(12,EWUtility.fromCalToStringNormal(duration));
			pstmt.setInt(13,priority);
			pstmt.setString(14,accessFlag);
			pstmt.setString(15,curTimeZone);
			if( remTime != null )
				pstmt.setString(16,EWUtility.fromCalToString(remTime));
			else
				pstmt.setString(16,"NULL");
				
			pstmt.setString(17,remFlag);
			pstmt.setString(18,mesgDescription);
			// Unlike addMeeting, the dispatch time here is formatted with fromCalToString, not
			// fromCalToStringNormal.
			pstmt.setString(19,EWUtility.fromCalToString(dispatchTime));
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			strResults=rs.getString(1);
			// A non-zero status is raised as an EWException before the rejected list is read.
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
				throw new EWException(EWSessionBean.getMessage(status));
			strResults=strResults.substring(pos + 1);
			pos=strResults.indexOf((char)255);
			wrongUserList=strResults.substring(0,pos);
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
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
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}

		wrongUserList = wrongUserList.replace( (char)252, ',' );

		return wrongUserList;

	}//end method modifyMeetingPostGres

	/**
		This method updates the details for organiser's meeting when the organiser modifies
		the details of the meeting.

		@param		eventId				UniqueID of the meeting.
		@param		cabinetId			Unique id of the cabinet
		@param		organisorId			User index of organiser.
		@param		mainGroupId			Main group id of the organiser.
		@param		newUserList			List of invitees added to the meeting.
		@param		oldUserList			List of existing invitees.
		@param		deletedUserList		List of contacts to be removed from the meeting invitees.
		@param		description			Description of the meeting.
		@param		startDate			Starting date of the meeting.
		@param		endDate				Ending date of the meeting.
		@param		type				Type of meeting.
		@param		duration			Difference between startdate and enddate
		@param		priority			Priority of the event
		@param		accessFlag			Flag to decide the scope of the meeting
		@param		curTimeZone			Time Zone of the client machine.
		@param		remTime				Reminder time of the meeting.
		@param		remFlag				Reminder is set true or false.
		@param		mesgDescription		Message description.
	*/
	public static String modifyMeetingGeneral(int eventId,short cabinetId,int organisorId, int mainGroupId,String newUserList, String oldUserList, String deletedUserList, String description, GregorianCalendar startDate, GregorianCalendar endDate, int type, GregorianCalendar duration, int priority, String accessFlag, String curTimeZone, GregorianCalendar remTime, String remFlag, String mesgDescription) throws EWException
	{
		EWNewConnection userConn = null;
		String wrongUserList = "";

		GregorianCalendar dispatchTime = new GregorianCalendar();
		CallableStatement cstmt=null;
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : modifyMeetingGeneral()");
			// The call has 21 parameters: 19 inputs, OUT status at 20, and OUT rejected user list
			// at 21.
			cstmt = userConn.conn.prepareCall("{call NDEditMeeting(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cstmt.setInt(1,eventId);
			cstmt.setShort(2,cabinetId);
			cstmt.setInt(3,organisorId);
			
			cstmt.setInt(4,mainGroupId);
			
			EWUtility.setJdbc20String(cstmt,5,newUserList);
			EWUtility.setJdbc20String(cstmt,6,oldUserList);
			EWUtility.setJdbc20String(cstmt,7,deletedUserList);
			EWUtility.setJdbc20String(cstmt,8,description);
			EWUtility.setJdbc20String(cstmt,9,EWUtility.fromCalToString(startDate));
			EWUtility.setJdbc20String(cstmt,10,EWUtility.fromCalToString(endDate));
			cstmt.setInt(11,type);
			EWUtility.setJdbc20String(cstmt,12,EWUtility.fromCalToStringNormal(duration));
			cstmt.setInt(13,priority);
			EWUtility.setJdbc20String(cstmt,14,accessFlag);
			EWUtility.setJdbc20String(cstmt,15,curTimeZone);
			if(remTime != null)
				EWUtility.setJdbc20String(cstmt,16,EWUtility.fromCalToString(remTime));
			else
				EWUtility.setJdbc20String(cstmt,16,"NULL");
			EWUtility.setJdbc20String(cstmt,17,remFlag);
			EWUtility.setJdbc20String(cstmt,18,mesgDescription);
			EWUtility.setJdbc20String(cstmt,19,EWUtility.fromCalToString(dispatchTime));
			cstmt.registerOutParameter(20,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(21,java.sql.Types.VARCHAR);
			cstmt.execute();
			int x=cstmt.getInt(20);
			if(x != 0)
			{
				throw new EWException(EWSessionBean.getMessage(x));
			}
			// A null rejected list becomes "".
			wrongUserList = cstmt.getString(21);
			wrongUserList = cstmt.wasNull()?"":wrongUserList.trim();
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}

		wrongUserList = wrongUserList.replace( (char)252, ',' );//00FC

		return wrongUserList;

	}//end method modifyMeetingGeneral

	/**
	This method tries to delete the meeting on the given event id.

	@param		eventId				UniqueID of the meeting.
	@param		cabinetId			Id of the cabinet from where the meeting is being deleted
*/
	public static void deleteMeeting(int eventId,short cabinetId) throws EWException
	{
		String strDataBaseType=EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType!=null)
		{
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				deleteMeetingPostGres(eventId,cabinetId);
			}
			else
			{
				deleteMeetingGeneral(eventId,cabinetId);
			}
		}
		else
		{
			deleteMeetingGeneral(eventId,cabinetId);			
		}
	}//end method deleteMeeting
	
	/**
	This method tries to delete the meeting on the given event id.

	@param		eventId				UniqueID of the meeting.
	@param		cabinetId			Id of the cabinet from where the meeting is being deleted
*/
	public static void deleteMeetingPostGres(int eventId,short cabinetId) throws EWException
	{
		EWNewConnection userConn = null;
		// The current time in the JVM's default zone is sent as the dispatch time of the
		// cancellation.
		GregorianCalendar dispatchTime = new GregorianCalendar();
		PreparedStatement pstmt=null;
		String strResults="";
		try
		{
			userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : deleteMeetingPostGres()");
			pstmt = userConn.conn.prepareStatement("select NDDeleteMeeting(?,?,?)");
			pstmt.setShort(1,cabinetId);
			pstmt.setInt(2,eventId);
			// The reply holds only a status ended by (char)255.
			pstmt.setString(3,EWUtility.fromCalToString(dispatchTime));
			pstmt.execute();
			ResultSet rs=pstmt.getResultSet();
			if(rs !=null && rs.next())
			{
				strResults=rs.getString(1);
			}
			int pos=strResults.indexOf((char)255);
			int status=Integer.parseInt(strResults.substring(0,pos));
			if(status !=0)
			{
				throw new EWException(EWSessionBean.getMessage(status));
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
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
				if(pstmt!=null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method deleteMeetingPostGres

	/**
		This method tries to delete the meeting on the given event id.

		@param		eventId				UniqueID of the meeting.
		@param		cabinetId			Id of the cabinet from where the meeting is being deleted
	*/
	public static void deleteMeetingGeneral(int eventId,short cabinetId) throws EWException
	{
		EWNewConnection userConn = null;
		GregorianCalendar dispatchTime = new GregorianCalendar();
		CallableStatement cstmt=null;
		try
		{
			{
				userConn = (EWNewConnection) EWMapCabinet.ConnManager.getNConnection("EWCalender : deleteMeetingGeneral()");
				// Parameter 4 returns the status; any non-zero value is raised as an EWException.
				cstmt = userConn.conn.prepareCall("{call NDDeleteMeeting(?,?,?,?)}");
				cstmt.setShort(1,cabinetId);
				cstmt.setInt(2,eventId);
				EWUtility.setJdbc20String(cstmt,3,EWUtility.fromCalToString(dispatchTime));
				cstmt.registerOutParameter(4,java.sql.Types.INTEGER);
				cstmt.execute();
				int x=cstmt.getInt(4);
				if(x != 0)
				{
					throw new EWException(EWSessionBean.getMessage(x));
				}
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
				if(cstmt!=null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
	}//end method deleteMeetingGeneral


}//end class EWCalendar

/*
 * Holds one user's row data from NDUser (cabinet, main group, name, email, city, folder ids,
 * messages) and also runs that user's database reads and saved-query operations itself. Every
 * database method borrows an EWNewConnection from EWMapCabinet.ConnManager, runs one statement,
 * then closes the statement and frees the connection in a finally block, so no connection is held
 * between calls. Saved queries live in NDUserQuery, keyed by the userIndex and cabinetId fields,
 * so those two must be set before any instance query method is called. Adding and deleting a saved
 * query pick a PostgreSQL path or a stored-procedure path from the DatabaseType ini value. A
 * non-zero status from either path becomes an EWException carrying
 * EWSessionBean.getMessage(status).
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.InputStream;
import java.io.Serializable;
import java.io.StringBufferInputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class EWUser implements Serializable  {
    /**
     * Forms the key of every NDUserQuery read, insert and delete here, together with userIndex;
     * the no-argument constructor leaves it 0.
     */
    short               cabinetId;
    /**
     * Key of the NDUser row read by the instance status methods; it is concatenated straight into
     * their SQL text, and as an int it can only add digits and a sign.
     */
    public int			userIndex;
    int                 mainGroupId;
    public String		userName;
    public String		email;
    /**
     * The three folder ids are set only by the constructors that take them (or setInboxFolderId
     * for the inbox); otherwise they stay null.
     */
    String              inboxFolderId;
    String              sentItemFolderId;
    String              trashFolderId;
    String				city;
    public String		onlineMessage;
    public String       offlineMessage;
    /**
     * Like the two message fields, this cached value is filled only by constructors;
     * getMessageList and the status getters ignore it and always read the database.
     */
    String              messageList;
    String              firstName;
    String              lastName;
    /**
     * userAccount and siteId start at 0 and change only through their setters; no query in this
     * class reads or writes them.
     */
    int                 userAccount = 0;
    int                 siteId = 0;
    
    /**
     * Fullest constructor: sets every field except userAccount and siteId.
     */
    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email,
                  String inboxFolderId,String sentItemFolderId,String trashFolderId,String city,
                  String onlineMessage,String offlineMessage,String messageList, String firstName,String lastName){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
        this.inboxFolderId = inboxFolderId;
        this.sentItemFolderId = sentItemFolderId;
        this.trashFolderId = trashFolderId;
        this.city = city;
        this.onlineMessage = onlineMessage;
        this.offlineMessage = offlineMessage;
        this.messageList = messageList;
        this.firstName = firstName;  
        this.lastName = lastName;  
    }

    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email,
                  String inboxFolderId,String sentItemFolderId,String trashFolderId,String city,
                  String onlineMessage,String offlineMessage,String messageList){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
        this.inboxFolderId = inboxFolderId;
        this.sentItemFolderId = sentItemFolderId;
        this.trashFolderId = trashFolderId;
        this.city = city;
        this.onlineMessage = onlineMessage;
        this.offlineMessage = offlineMessage;
        this.messageList = messageList;
    }
    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email,
                  String inboxFolderId,String sentItemFolderId,String trashFolderId,String city){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
        this.inboxFolderId = inboxFolderId;
        this.sentItemFolderId = sentItemFolderId;
        this.trashFolderId = trashFolderId;
        this.city = city;
    }

    /**
     * The status argument is accepted but not stored, and the three folder ids stay null with this
     * constructor.
     */
    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email,
                  String city,String onlineMessage,String offlineMessage,String messageList, int status){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
        this.city = city;
        this.onlineMessage = onlineMessage;
        this.offlineMessage = offlineMessage;
        this.messageList = messageList;
    }

    /**
     * Shape used by getUser: the messages, folder ids and names remain null.
     */
    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email,String city){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
        this.city = city;
    }
    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email,
                  String inboxFolderId,String sentItemFolderId,String trashFolderId){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
        this.inboxFolderId = inboxFolderId;
        this.sentItemFolderId = sentItemFolderId;
        this.trashFolderId = trashFolderId;
    }
    public EWUser(short cabinetId,int mainGroupId,int userIndex,String userName,String email){
        this.cabinetId = cabinetId;
        this.mainGroupId = mainGroupId;
        this.userIndex = userIndex;
        this.userName = userName;
        this.email = email;
    }
    /**
     * Leaves userIndex and cabinetId at 0, so database methods called on such an object act on
     * user 0 in cabinet 0 until the fields are assigned.
     */
    public EWUser(){}

    public String getUserName(){
        return userName;
    }
    
    /**
     * Reads OfflineMessage from the database each call rather than returning the field, which the
     * local variable shadows. Returns "" when no row matches; if several rows match (the query has
     * no cabinet filter) the last one read wins, and a SQL NULL column gives null.
     */
    public String getOfflineStatus() throws EWException{
	   String            	offlineMessage="";
		String        		queryStr=null;
		Statement           stmt=null;
		EWNewConnection     userConn = null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : getOfflineStatus()");
			queryStr = "select OfflineMessage from NDUser where NDUser.UserIndex = "+this.userIndex;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while(rs.next()){
				offlineMessage=rs.getString(1);
			}
			return offlineMessage;
		} catch (SQLException sqle) {
			// Any SQLException from the query is replaced by an EWException with a fixed
			// "Exception" text, so the driver message survives only in the printed stack trace.
			sqle.printStackTrace();
			System.gc();
			throw new EWException("Exception");
		} finally {
			try {
				// The statement is closed before the connection goes back to the manager; a
				// failure while closing surfaces as an EWException with the driver message.
				if(stmt!=null){
					stmt.close();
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
     * Same pattern as getOfflineStatus, for the OnlineMessage column: "" when no row, last row
     * when several, null for a SQL NULL.
     */
    public String getOnlineStatus() throws EWException{
	   String            	onlineMessage="";
		String        		queryStr=null;
		Statement           stmt=null;
		EWNewConnection     userConn = null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : getOnlineStatus()");
			queryStr = "select OnlineMessage from NDUser where NDUser.UserIndex = "+this.userIndex;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while(rs.next()){
				onlineMessage=rs.getString(1);
			}
			return onlineMessage;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException("Exception");
		} finally {
			try {
				if(stmt!=null){
					stmt.close();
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
     * Same pattern again for the MessageList column, keyed only by this.userIndex.
     */
    public String getMessageList() throws EWException{
	   String            	messageList="";
		String        		queryStr=null;
		Statement           stmt=null;
		EWNewConnection     userConn = null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : getMessageList()");
			queryStr = "select MessageList from NDUser where NDUser.UserIndex = "+this.userIndex;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while(rs.next()){
				messageList=rs.getString(1);
			}
			return messageList;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException("Exception");
		} finally {
			try {
				if(stmt!=null){
					stmt.close();
				}
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
    }
    
    public String getSentItemFolderId() {
        return sentItemFolderId;
    }

    public String getInboxFolderId() {
        return inboxFolderId;
    }

    public String getTrashFolderId() {
        return trashFolderId;
    }

        public String getEmail() {
            return email;
        }
        public void setEmail(String email) {
            this.email = email;
        }
    public String getCity() {
        if ( city != null )
        //Need to trim as getString ( ) does nt remove trailing padding
        return city.trim();
        else
        return city;

    }
    public int getUserIndex(){
        return this.userIndex;
    }
    public int getMainGroupId() {
        return mainGroupId;
    }
    public short getCabinetId(){
        return this.cabinetId;
    }
    
    public String getFirstName(){
    	return this.firstName;
    }
    public void setFirstName(String firstName){
    	this.firstName = firstName;
    }
    public String getLastName(){
    	return this.lastName;
    }
    public void setLastName(String lastName){
    	this.lastName = lastName;
    }
   
    public int getUserAccount(){
		return this.userAccount;
     }
     
     public void setUserAccount(int acc){
     	this.userAccount = acc;
     }
    
    /**
     * Static lookup that builds a fresh EWUser from the NDUser row for userIndex. Returns null
     * when no row matches; when several match, the object built from the last row is returned. The
     * result comes from the six-argument constructor, so folder ids, messages and names are null.
     */
    public static EWUser getUser(EWUser userInfo,int userIndex) throws EWException{

        EWNewConnection    userConn = null;
        String             queryStr=null;
        Statement          stmt=null;
		EWUser 			   ew = null;
        try{
  	        userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : getUser()");
            queryStr = "select CabinetId,MainGroupId,UserName,Email,City from NDUser where NDUser.UserIndex = "+
								userIndex;
            stmt = userConn.conn.createStatement();
            ResultSet rs = stmt.executeQuery(queryStr);
            while(rs.next()){
                short tempCabinetId = rs.getShort(1);
                int tempMainGroupId = rs.getInt(2);
                String tempUserName = rs.getString(3);
                String tempEmail    = rs.getString(4);
                String tempCity     = rs.getString(5);
				ew = new EWUser(tempCabinetId,tempMainGroupId,userIndex,tempUserName,tempEmail,tempCity);
            }
            return ew;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.gc();
            throw new EWException("Exception");
        } finally {
            try {
                if(stmt!=null){
                    stmt.close();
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
     * Unlike the instance method of the same name, this overload filters by cabinetId as well, so
     * a user index repeated across cabinets resolves to one cabinet's row.
     */
    public static String getOfflineStatus(int userIndex,short cabinetId) throws EWException{
	   String            	offlineMessage="";
		String        		queryStr=null;
		Statement           stmt=null;
		EWNewConnection     userConn = null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : getOfflineStatus()");
			queryStr = "select OfflineMessage from NDUser where NDUser.UserIndex = "+userIndex+" AND CabinetId = "+cabinetId;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while(rs.next()){
				offlineMessage=rs.getString(1);
			}
			return offlineMessage;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException("Exception");
		} finally {
			try {
				if(stmt!=null){
					stmt.close();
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
     * Cabinet-scoped counterpart of getOnlineStatus, with the same empty-string and last-row
     * results.
     */
    public static String getOnlineStatus(int userIndex,short cabinetId) throws EWException{
	   String            	onlineMessage="";
		String        		queryStr=null;
		Statement           stmt=null;
		EWNewConnection     userConn = null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : getOnlineStatus()");
			queryStr = "select OnlineMessage from NDUser where NDUser.UserIndex = "+userIndex+" AND CabinetId = "+cabinetId;
			stmt = userConn.conn.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			while(rs.next()){
				onlineMessage=rs.getString(1);
			}
			return onlineMessage;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException("Exception");
		} finally {
			try {
				if(stmt!=null){
					stmt.close();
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
	 * Any DatabaseType equal to "POSTGRES" ignoring case (for example "postgres") takes the
	 * PostgreSQL path; a missing value or any other value takes the stored-procedure path.
	 */
	public void setMapdbQuery(String queryType, String queryName, String queryText) throws EWException {

		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType != null){
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				setMapdbQueryPostGres(queryType,queryName,queryText);
			} else {
				setMapdbQueryGeneral(queryType,queryName,queryText);
			}
		} else {
			setMapdbQueryGeneral(queryType,queryName,queryText);
		}
	}

	/**
	 * PostgreSQL path: NDAddUserQuery is called as a function through a select, so its status
	 * comes back as the first column of a result row instead of an out parameter.
	 */
	public void setMapdbQueryPostGres(String queryType, String queryName,String queryText) throws EWException {
		EWNewConnection		userConn = null;
		PreparedStatement	pstmt  = null;
		
		String strResults = "";
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : setMapdbQuery()");
			pstmt = userConn.conn.prepareStatement( "select NDAddUserQuery(?,?,?,?,?)" );
			pstmt.setInt( 1, userIndex  );
			pstmt.setShort( 2, cabinetId );
			pstmt.setString(3,queryType);
			pstmt.setString(4,queryName);
			pstmt.setString( 5, queryText );
			
			pstmt.execute();
			ResultSet rs = pstmt.getResultSet();
			if(rs!=null && rs.next()){
				strResults = rs.getString(1);
			}

			// result is "<status>" followed by a (char)255 separator
			int pos = strResults.indexOf((char)255);
			// Parses the text before the separator as the status. Example: a result of "3"
			// followed by the separator gives pos 1, substring "3", status 3, and an EWException
			// with the message for code 3; a result starting with "0" returns normally. If no row
			// comes back, strResults stays "", indexOf gives -1 and substring throws a
			// StringIndexOutOfBoundsException, which neither catch below converts.
			int status = Integer.parseInt(strResults.substring(0,pos));
		    
			if(status != 0){
				throw new EWException(EWSessionBean.getMessage(status));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new EWException(sqle.getMessage());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}	
	} 

    /**
     * Stored-procedure path: parameter 6 is registered as an INTEGER out parameter and read back
     * after execute, 0 meaning success. The query name goes through EWUtility.setJdbc20String,
     * while the query text is sent as a stream.
     */
    public void setMapdbQueryGeneral(String queryType, String queryName, String queryText) throws EWException {
		EWNewConnection     userConn = null;
		CallableStatement   cstmt=null;
		int x;

		try {
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : setMapdbQuery()");
			cstmt = userConn.conn.prepareCall("{CALL NDAddUserQuery(?,?,?,?,?,?)}");
			cstmt.setInt(1,userIndex);
			cstmt.setShort(2,cabinetId);
			cstmt.setString(3,queryType);
			EWUtility.setJdbc20String(cstmt,4,queryName);
			// StringBufferInputStream yields one byte per char (the low eight bits), so the stream
			// length equals queryText.length(); for example, "abc" streams 3 bytes with length 3.
			StringBufferInputStream sb= new StringBufferInputStream(queryText);			
			int le=queryText.length();			
			cstmt.setAsciiStream(5,sb,le);	
			cstmt.registerOutParameter(6,java.sql.Types.INTEGER);
			cstmt.execute();
			
			x = cstmt.getInt(6);
			if(x!=0){
				throw new EWException(EWSessionBean.getMessage(x));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new EWException(sqle.getMessage());
		} catch (EWException ewe) {
			throw ewe;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }
    /**
     * Lists this user's saved queries in this cabinet. An empty queryType returns every type; any
     * other value is bound as the QueryType parameter. A null queryType throws at equals before
     * any SQL runs.
     */
    public Vector getMapdbQueryList( String queryType ) throws EWException {
		EWNewConnection  	userConn = null;
		Vector				vQueryList = new Vector();
		String				queryStr=null;
		PreparedStatement   stmt=null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWWorkItem : getMapdbQueryNames()");
			if( queryType.equals( "" ) ) {
				queryStr = "Select QueryName, QueryType from NDUserQuery where UserIndex ='"+new Integer(this.userIndex).toString()+"' and CabinetId ='"+new Short(this.cabinetId).toString()+"'";
			}
			else {
				queryStr = "Select QueryName, QueryType from NDUserQuery where UserIndex ='"+new Integer(this.userIndex).toString()+"' and CabinetId ='"+new Short(this.cabinetId).toString()+"' and QueryType=?";
			}
			stmt = userConn.conn.prepareStatement(queryStr);
			// The parameter is bound only in the branch whose SQL contains the placeholder;
			// binding it in the empty case would fail because that statement has no parameters.
			if( !queryType.equals( "" ) ) {
				stmt.setString(1,queryType);
			}
			ResultSet rs = stmt.executeQuery();
			while(rs.next()){
			   try {
				   // QueryName is read as an ASCII stream one byte at a time, each byte cast to a
				   // char. A SQL NULL name gives a null stream, and the resulting exception is
				   // turned into an EWException by the inner catch.
				   InputStream ins=rs.getAsciiStream(1);
					StringBuffer sbf=new StringBuffer();
					int index=ins.read();
					while(index!=-1){
						sbf.append((char)index);
						index=ins.read();
					}
					String type = rs.getString(2);
					vQueryList.addElement(sbf.toString()+"\u00df"+type);
				} catch(Exception exep){
					exep.printStackTrace();
					System.gc();
					throw new EWException(exep.getMessage());
				}
		   }
		   return vQueryList;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
		   try {
				if(stmt!=null){
					stmt.close();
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
	 * Returns the stored text for one saved query, matched by type and name, both bound as
	 * parameters. Returns "" when nothing matches, and the last row read when several do.
	 */
	public String getMapdbQueryText( String queryType,String queryName ) throws EWException {
		EWNewConnection  	userConn = null;
		String				sQueryText = "";
		String				queryStr=null;
		PreparedStatement   stmt=null;
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWWorkItem : getMapdbQueryText()");
			queryStr = "Select QueryText from NDUserQuery where UserIndex ='"+new Integer(this.userIndex).toString()+"' and CabinetId ='"+new Short(this.cabinetId).toString()+"' and QueryType=? and QueryName=?";
			stmt = userConn.conn.prepareStatement(queryStr);
			stmt.setString(1,queryType);
			stmt.setString(2,queryName);
			ResultSet rs = stmt.executeQuery();
			while(rs.next()){
			   try {
					// The text is read byte by byte like the names in getMapdbQueryList, so each
					// byte becomes one char with no charset decoding.
					InputStream ins=rs.getAsciiStream(1);
					StringBuffer sbf=new StringBuffer();
					int index=ins.read();
					while(index!=-1){
						sbf.append((char)index);
						index=ins.read();
					}
					sQueryText = sbf.toString();
				} catch(Exception exep){
					exep.printStackTrace();
					System.gc();
					throw new EWException(exep.getMessage());
				}
		   }
		   return sQueryText;  
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.gc();
			throw new EWException(sqle.getMessage());
		} finally {
		   try {
				if(stmt!=null){
					stmt.close();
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
     * Same dispatch rule as setMapdbQuery: only a DatabaseType of "POSTGRES" (any case) selects
     * the PostgreSQL path.
     */
    public void deleteMapdbQuery(String queryType,String queryName) throws EWException {

		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType != null){
			if(strDataBaseType.equalsIgnoreCase("POSTGRES"))
			{
				deleteMapdbQueryPostGres(queryType,queryName);
			} else {
				deleteMapdbQueryGeneral(queryType,queryName);
			}
		} else {
			deleteMapdbQueryGeneral(queryType,queryName);
		}
	}

	/**
	 * PostgreSQL delete: NDDeleteUserQuery returns its status as text in the first column, parsed
	 * the same way as in setMapdbQueryPostGres, including the failure when no row or no separator
	 * comes back.
	 */
	public void deleteMapdbQueryPostGres(String queryType, String queryName) throws EWException {
		EWNewConnection		userConn = null;
		PreparedStatement	pstmt  = null;
		
		String strResults = "";
		try{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : deleteMapdbQuery()");
			pstmt = userConn.conn.prepareStatement( "select NDDeleteUserQuery(?,?,?,?)" );
			pstmt.setInt( 1, userIndex  );
			pstmt.setShort( 2, cabinetId );
			pstmt.setString(3,queryType);
			pstmt.setString(4,queryName);

			pstmt.execute();
			ResultSet rs = pstmt.getResultSet();
			if(rs!=null && rs.next()){
				strResults = rs.getString(1);
			}

			// result is "<status>" followed by a (char)255 separator
			int pos = strResults.indexOf((char)255);
			int status = Integer.parseInt(strResults.substring(0,pos));
		    
			if(status != 0){
				throw new EWException(EWSessionBean.getMessage(status));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new EWException(sqle.getMessage());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			throw new EWException(nfe.getMessage());
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}	
	} 

    /**
     * Stored-procedure delete: the status comes from INTEGER out parameter 5. With no general
     * Exception clause here, the status EWException thrown below reaches the caller directly.
     */
    public void deleteMapdbQueryGeneral(String queryType,String queryName) throws EWException {
		EWNewConnection     userConn = null;
		CallableStatement   cstmt=null;
		int x;
		try {
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWUser : deleteMapdbQuery()");
			cstmt = userConn.conn.prepareCall("{CALL NDDeleteUserQuery(?,?,?,?,?)}");
			cstmt.setInt(1,userIndex);
			cstmt.setShort(2,cabinetId);
			cstmt.setString(3,queryType);
			// The query name is bound through the same helper as in setMapdbQueryGeneral, so a
			// name stored by the add call is passed the same way when it is deleted.
			EWUtility.setJdbc20String(cstmt,4,queryName);
			cstmt.registerOutParameter(5,java.sql.Types.INTEGER);
			cstmt.execute();
			x = cstmt.getInt(5);
			if(x!=0){
				throw new EWException(EWSessionBean.getMessage(x));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new EWException(sqle.getMessage());
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn=null;
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new EWException(sqle.getMessage());
			}
		}
    }

    /**
     * @return Returns the siteId.
     */
    public int getSiteId() {
        return siteId;
    }
    /**
     * @param siteId The siteId to set.
     */
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
    
    /**
     * The only setter for a folder id; the sent-item and trash ids can be set only through a
     * constructor.
     */
    public void setInboxFolderId(String inboxFolderId){
    	this.inboxFolderId = inboxFolderId;
    }
}

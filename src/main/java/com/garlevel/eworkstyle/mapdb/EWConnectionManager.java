/*
 * Keeps a pool of database connections: the constructor loads the driver and puts the credentials
 * into a Properties set, which createConn hands to DriverManager for each new connection, wrapped
 * as an EWNewConnection.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.poolmanager.NConnection;
import com.garlevel.poolmanager.PoolManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class EWConnectionManager extends PoolManager
{
	private	String driver="sun.jdbc.odbc.JdbcOdbcDriver";
	private String strDriverUrl="";
	private String userName;
	private String password;
	private String databaseName;
	int debug;
	Properties props = new Properties();

	public EWConnectionManager (String driverClass, String driverUrl, int minConn, int maxConn, String username,String password,String dbName,int debug, String dbType)
	{
		super(minConn,maxConn);
		try
		{
			// Loads the JDBC driver so DriverManager can find it; a failure here, or a null password,
			// fails the construction instead of leaving a pool whose connections are all null.
			Class.forName(driverClass);
			this.strDriverUrl=driverUrl;
			userName=username;
			databaseName=dbName;
			this.password=password;
			// A password given as the literal text null, in any letter case, becomes an empty
			// password.
			if(password.equalsIgnoreCase("null"))
				this.password="";
			this.debug = debug;
			props.put("user", userName);
			props.put("password", this.password);
			// Only a POSTGRES type, compared ignoring case, adds the charSet property; a null type
			// adds nothing.
			if(dbType!=null && dbType.equalsIgnoreCase("POSTGRES"))
			{
				props.put("charSet","ISO8859_1");
			}
		}
		catch(NoClassDefFoundError e)
		{ throw e; }
		catch(Exception e)
		{ throw new IllegalStateException(e); }
	}

	public String toString()
	{ 
		return "MapDbPool"; 
	}

	public void freeNConnection(NConnection conn)
	{
		super.freeNConnection(conn);
	}

	public NConnection createConn()
	{
		Connection con;
		NConnection nconnection=null;
		try
		{
			con=DriverManager.getConnection(strDriverUrl,props);
			nconnection=new EWNewConnection(con);
		}
		catch(NoClassDefFoundError exception)
		{
			// Any failure, including a missing driver class, yields null rather than an exception,
			// so callers must check the result.
			return null;
		}
		catch(Exception exception)
		{
			return null;
		}
		return nconnection;
	}

	public NConnection getNConnection(String msg)
	{
		// Levels 1 and 2 both log the message to calls.txt; any other level skips logging.
		if(debug == 1 || debug == 2)
				EWUtility.generateLog("calls.txt",msg+"\r\n");
		return super.getNConnection(msg);
	}
}

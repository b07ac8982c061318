package com.garlevel.eworkstyle.mapdb;

import com.garlevel.poolmanager.NConnection;

import java.sql.Connection;

/**
 * One pooled map DB connection, made by EWConnectionManager.createConn; callers use conn.
 */
public class EWNewConnection extends NConnection
{
	public Connection conn;

	public EWNewConnection(Connection con)
	{
		conn=con;
	}

	public void close()
	{
		try
		{
			if(conn!=null)
				conn.close();
		}
		catch(Exception e)
		{}
	}
}

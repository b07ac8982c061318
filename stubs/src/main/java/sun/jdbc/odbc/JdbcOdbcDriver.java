package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the JDBC-ODBC bridge of old JDKs, which the viewer proxy's map DB lookup
 * (oaserver.mapdb.eWorkStyleInfo) loads by name. It takes the URLs jdbc:odbc:&lt;data source&gt;
 * and hands each on to the PostgreSQL driver of the map DB: the data source is the database of
 * that name on 127.0.0.1:5432, with the user and password the caller gives.
 */
public class JdbcOdbcDriver implements Driver
{
	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		return new org.postgresql.Driver().connect("jdbc:postgresql://127.0.0.1:5432/" + url.substring("jdbc:odbc:".length()), info);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:odbc:");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}

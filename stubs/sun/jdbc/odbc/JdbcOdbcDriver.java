/*
 * Stand-in for the JDBC-ODBC bridge driver, which left the JDK with Java 8. Like the bridge it
 * accepts jdbc:odbc:<name> URLs, naming a data source that holds its own address, user and
 * password: here the system properties odbc.<name>.url (a JDBC URL, the repository database on
 * PostgreSQL), odbc.<name>.user and odbc.<name>.password. The connection is handed on to the
 * driver of that URL.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
    private static final String PREFIX = "jdbc:odbc:";

    static
    {
        try
        {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String name = url.substring(PREFIX.length());
        String target = System.getProperty("odbc." + name + ".url");
        if (target == null)
            throw new SQLException("Data source name not found: " + name + " (system property odbc." + name + ".url)");
        Properties source = new Properties();
        if (System.getProperty("odbc." + name + ".user") != null)
            source.setProperty("user", System.getProperty("odbc." + name + ".user"));
        if (System.getProperty("odbc." + name + ".password") != null)
            source.setProperty("password", System.getProperty("odbc." + name + ".password"));
        return DriverManager.getConnection(target, source);
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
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

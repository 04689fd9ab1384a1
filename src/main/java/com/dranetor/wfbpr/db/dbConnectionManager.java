package com.dranetor.wfbpr.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Opens and closes the connections to the repository database: local ones through the JDBC
 * driver manager with the settings set here, distributed ones through a DataSource found by JNDI.
 */
public class dbConnectionManager
{
    private static String driverName;
    private static String sourceURL;
    private static String userName;
    private static String userPassword;

    public dbConnectionManager()
    {
    }

    public static void setDriverName(String name)
    {
        driverName = name;
    }

    public static void setSourceURL(String url)
    {
        sourceURL = url;
    }

    public static void setUserName(String name)
    {
        userName = name;
    }

    public static void setUserPassword(String password)
    {
        userPassword = password;
    }

    /**
     * A connection that cannot be had is reported and given as null, as the callers take it
     * (DBBPR.connection == null: "Connection Error").
     */
    public static Connection getLocalConnection() throws SQLException
    {
        try
        {
            return openLocalConnection();
        }
        catch (SQLException e)
        {
            System.err.println(e);
            return null;
        }
    }

    public static Connection getDistributedConnection(String dataSource, String user, String password,
        String initialContextFactory, String serverPort) throws SQLException
    {
        try
        {
            return openDistributedConnection(dataSource, user, password, initialContextFactory, serverPort);
        }
        catch (SQLException e)
        {
            System.err.println(e);
            return null;
        }
    }

    /**
     * Loads the driver class, when one is named, and connects to the source URL.
     */
    private static Connection openLocalConnection() throws SQLException
    {
        if (driverName != null && driverName.length() > 0)
        {
            try
            {
                Class.forName(driverName);
            }
            catch (ClassNotFoundException e)
            {
                throw new SQLException("JDBC driver not found: " + driverName, e);
            }
        }
        return DriverManager.getConnection(sourceURL, userName, userPassword);
    }

    /**
     * Looks the DataSource up by its JNDI name. An empty context factory or server address leaves
     * the container's own naming settings in force; an empty user takes the DataSource's own.
     */
    private static Connection openDistributedConnection(String dataSource, String user, String password,
        String initialContextFactory, String serverPort) throws SQLException
    {
        Hashtable env = new Hashtable();
        if (initialContextFactory != null && initialContextFactory.length() > 0)
            env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
        if (serverPort != null && serverPort.length() > 0)
            env.put(Context.PROVIDER_URL, serverPort);
        DataSource source;
        try
        {
            source = (DataSource) new InitialContext(env).lookup(dataSource);
        }
        catch (NamingException e)
        {
            throw new SQLException("DataSource not found: " + dataSource, e);
        }
        if (user == null || user.length() == 0)
            return source.getConnection();
        return source.getConnection(user, password);
    }

    public static void endLocalConnection(Connection connection) throws SQLException
    {
        close(connection);
    }

    public static void endDistributedConnection(Connection connection) throws SQLException
    {
        close(connection);
    }

    /**
     * A connection that is null or already closed is left as it is.
     */
    private static void close(Connection connection) throws SQLException
    {
        if (connection != null && !connection.isClosed())
            connection.close();
    }
}

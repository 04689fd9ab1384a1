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
     * Loads the driver class, when one is named, and connects to the source URL. A connection that
     * cannot be had is reported and given as null, as the callers take it (DBBPR.connection ==
     * null: "Connection Error").
     */
    public static Connection getLocalConnection()
    {
        try
        {
            if (driverName != null && driverName.length() > 0)
                Class.forName(driverName);
            return DriverManager.getConnection(sourceURL, userName, userPassword);
        }
        catch (ClassNotFoundException | SQLException e)
        {
            System.err.println(e);
            return null;
        }
    }

    /**
     * Looks the DataSource up by its JNDI name. An empty context factory or server address leaves
     * the container's own naming settings in force; an empty user takes the DataSource's own. As
     * for a local connection, one that cannot be had is reported and given as null.
     */
    public static Connection getDistributedConnection(String dataSource, String user, String password,
        String initialContextFactory, String serverPort)
    {
        Hashtable env = new Hashtable();
        if (initialContextFactory != null && initialContextFactory.length() > 0)
            env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
        if (serverPort != null && serverPort.length() > 0)
            env.put(Context.PROVIDER_URL, serverPort);
        try
        {
            DataSource source = (DataSource) new InitialContext(env).lookup(dataSource);
            if (user == null || user.length() == 0)
                return source.getConnection();
            return source.getConnection(user, password);
        }
        catch (NamingException | SQLException e)
        {
            System.err.println(e);
            return null;
        }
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

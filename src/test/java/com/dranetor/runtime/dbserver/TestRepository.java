package com.dranetor.runtime.dbserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Assert;
import org.junit.Assume;

/**
 * The test repository: a PostgreSQL database (system properties wfbpr.test.url, wfbpr.test.user
 * and wfbpr.test.password; by default the wfbpr_test database that .ci/run and the README create)
 * holding the schema of src/main/sql/wfbpr.sql and the organization of src/test/sql/sample-org.sql,
 * loaded afresh once a run.
 */
public class TestRepository
{
    public static final String URL = System.getProperty("wfbpr.test.url", "jdbc:postgresql://localhost:5432/wfbpr_test");
    public static final String USER = System.getProperty("wfbpr.test.user", "wfbpr");
    public static final String PASSWORD = System.getProperty("wfbpr.test.password", "wfbpr");
    /** An address where no database answers. */
    public static final String UNREACHABLE_URL = "jdbc:postgresql://localhost:1/wfbpr";

    private static boolean loaded;

    public static synchronized void load() throws Exception
    {
        if (loaded)
            return;
        Connection connection = null;
        try
        {
            connection = DriverManager.getConnection(URL, USER, PASSWORD);
        }
        catch (SQLException e)
        {
            require(false, "No test repository at " + URL + " (see README): " + e);
        }
        try (Statement statement = connection.createStatement())
        {
            statement.execute("DROP SCHEMA IF EXISTS WFBPR CASCADE");
            statement.execute(read("src/main/sql/wfbpr.sql"));
            statement.execute(read("src/test/sql/sample-org.sql"));
        }
        finally
        {
            connection.close();
        }
        loaded = true;
    }

    /**
     * Skips the test when the condition does not hold, but fails it under CI, which sets the
     * services up (.ci/run).
     */
    public static void require(boolean condition, String message)
    {
        if (System.getenv("CI") != null)
            Assert.assertTrue(message, condition);
        Assume.assumeTrue(message, condition);
    }

    private static String read(String file) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }
}

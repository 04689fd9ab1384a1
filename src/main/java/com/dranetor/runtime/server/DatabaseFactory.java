package com.dranetor.runtime.server;

import com.dranetor.runtime.model.DatabaseSession;

/**
 * Creates the database sessions of the viewer. Both kinds look elements up by name.
 */
public class DatabaseFactory
{
    /**
     * A session that opens an existing database, sharing it with the other sessions of the same
     * file.
     */
    public static DatabaseSession createDatabaseSession()
    {
        return new ProxyDatabaseSession();
    }

    /**
     * A session of its own, for importing an organization into a new database.
     */
    public static DatabaseSession createNewDatabaseSession()
    {
        return new SBCDatabaseSession();
    }
}

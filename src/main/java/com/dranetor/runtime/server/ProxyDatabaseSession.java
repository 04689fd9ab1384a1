package com.dranetor.runtime.server;

import java.io.IOException;
import java.util.Hashtable;

/**
 * A session that shares one loaded database per file with every other session of that file. The
 * shared session is loaded by the first open and stays loaded, holding one count of its own,
 * until orgDeleted drops it; each proxy adds a count on open and gives it back on close.
 */
public class ProxyDatabaseSession extends SBCDatabaseSession
{
    /** Maps database file names to the loaded sessions. */
    private static Hashtable cLoaded = new Hashtable();

    private SBCDatabaseSession fShared;

    public void open(String fileName, int mode) throws IOException
    {
        synchronized (cLoaded)
        {
            SBCDatabaseSession shared = (SBCDatabaseSession) cLoaded.get(fileName);
            if (shared == null)
            {
                shared = new SBCDatabaseSession();
                shared.open(fileName, mode);
                cLoaded.put(fileName, shared);
            }
            shared.incRefCount();
            fShared = shared;
            replaceDatabaseSession(shared);
        }
    }

    /**
     * Readies an empty database in memory, backed by no file and shared with no one; the caller
     * then sets its organization through setOrg_in_Database. Commits write nothing.
     */
    public void createForDB()
    {
        releaseShared();
        replaceDatabaseSession(new StreamDatabaseSession());
    }

    public void close()
    {
        releaseShared();
        super.close();
    }

    private void releaseShared()
    {
        synchronized (cLoaded)
        {
            if (fShared != null)
            {
                fShared.close();
                fShared = null;
            }
        }
    }

    /**
     * Drops the loaded database of a deleted organization; sessions still open on it keep their
     * state until they close.
     */
    public static void orgDeleted(String dbFile)
    {
        synchronized (cLoaded)
        {
            SBCDatabaseSession shared = (SBCDatabaseSession) cLoaded.remove(dbFile);
            if (shared != null)
                shared.close();
        }
    }
}

package com.dranetor.runtime.model.collaboration;

/**
 * The forums shared by all sessions. Nothing in this program adds a forum, so the list stays
 * empty.
 */
public class CollaborationDB
{
    private static CollaborationDB cCollaborationDB = new CollaborationDB();

    private Forum[] fForums = new Forum[0];

    public static CollaborationDB getCollaborationDB()
    {
        return cCollaborationDB;
    }

    public Forum[] getFroums()
    {
        return fForums;
    }
}

package com.dranetor.runtime.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * The execution elements waiting for their due time, in the order they were added. It is stored
 * with the database, so pending deadlines survive a restart.
 */
public class TimeQueue implements Serializable
{
    private Vector fEntries = new Vector();

    private static class Entry implements Serializable
    {
        ExecutionElement fElement;
        long fTime;

        Entry(ExecutionElement anElement, long aTime)
        {
            fElement = anElement;
            fTime = aTime;
        }
    }

    public synchronized void addTimeQueueListener(ExecutionElement anElement, long aTime)
    {
        fEntries.addElement(new Entry(anElement, aTime));
    }

    /**
     * Removes the first entry for this element at this time; an unknown pair is ignored.
     */
    public synchronized void removeTimeQueueListener(ExecutionElement anElement, long aTime)
    {
        for (int i = 0; i < fEntries.size(); i++)
        {
            Entry entry = (Entry) fEntries.elementAt(i);
            if (entry.fElement == anElement && entry.fTime == aTime)
            {
                fEntries.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Takes every entry due at or before the session's current time off the queue, then tells each
     * element that it expired. Must run inside a transaction of the session.
     */
    public void fireExpired()
    {
        long now = DatabaseSession.currentDatabaseSession().getCurrentTime();
        Vector due = new Vector();
        synchronized (this)
        {
            for (int i = 0; i < fEntries.size(); i++)
            {
                Entry entry = (Entry) fEntries.elementAt(i);
                if (entry.fTime <= now)
                {
                    due.addElement(entry.fElement);
                    fEntries.removeElementAt(i--);
                }
            }
        }
        for (int i = 0; i < due.size(); i++)
        {
            ((ExecutionElement) due.elementAt(i)).expired();
        }
    }
}

/*
 * Builds one RuntimeManager over a StreamDatabaseSession and an EventLineWorkflowManager that
 * reads a users file and a names file. It imports the sample organization from a temporary
 * directory and then feeds the manager text event lines through processEvent. The tests check
 * instance states, runtime events, overtime counting, actions, reassignment, persistence and user
 * validation. Every test shares the manager, the session and the global events list, so each one
 * uses its own process instance id, P1 to P5, to stay apart from the others. The overtime checks
 * rely on the notification service started in setup, and they poll the event list for its events.
 */
package com.dranetor.runtime.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dranetor.runtime.converter.SampleOrg;
import com.dranetor.runtime.server.StreamDatabaseSession;
import com.dranetor.workflow.EventLineWorkflowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The runtime monitor driven by the workflow engine's stand-in, on the sample organization. The
 * runtime manager can be built once a JVM, so all tests share it.
 */
public class RuntimeManagerTest
{
    private static final String PROCESS = SampleOrg.PROCESS, RECEIVE = SampleOrg.ACTIVITY_RECEIVE,
        REVIEW = SampleOrg.ACTIVITY_REVIEW;
    private static File dir, names;
    private static String org;
    /**
     * One session for all tests; has compares event sources with the ids this session gives
     * elements.
     */
    private static StreamDatabaseSession session = new StreamDatabaseSession();
    private static RuntimeManager manager;
    /**
     * Filled by the listener added in setup for all elements; a synchronized Vector, read through
     * toArray snapshots in has, since overtime events arrive from the notification service while a
     * test polls.
     */
    private static List events = new Vector();

    @BeforeClass
    public static void importSample() throws Exception
    {
        dir = Files.createTempDirectory("monitor").toFile();
        // SampleOrg.write puts the organization file under dir; its path is what importOrg takes.
        org = SampleOrg.write(dir).getPath();
        File users = new File(dir, "users.cfg");
        // Every sample user gets the password secret, which usersAreValidatedByTheWorkflowManager
        // checks.
        Files.write(users.toPath(), (SampleOrg.USER1 + "=secret\n" + SampleOrg.USER2 + "=secret\n" + SampleOrg.USER3
            + "=secret\n").getBytes());
        names = new File(dir, "names.txt");
        // The names start complete, with the process line;
        // importChecksTheNamesWithTheWorkflowManager drops that line for a moment.
        writeNames(true);
        manager = new RuntimeManager(null, session, new EventLineWorkflowManager(users, names));
        manager.addRuntimeListener(new RuntimeListener()
        {
            public void handleEvents(RuntimeEvent[] e)
            {
                events.addAll(Arrays.asList(e));
            }
        });
        // The tests waiting for IS_OVERTIMED events depend on this service's periodic check of the
        // queue.
        manager.startNotificationService();
        // importOrg returns the database file it wrote, sample.odf beside the organization;
        // eachCommittedEventIsWrittenToTheDatabaseFile reopens that file.
        assertEquals(new File(dir, "sample.odf").getPath(), manager.importOrg(org));
    }

    @AfterClass
    public static void removeFiles()
    {
        // Deletes only the files directly in dir, then dir itself.
        for (File file : dir.listFiles())
            file.delete();
        dir.delete();
    }

    private static void writeNames(boolean withProcess) throws IOException
    {
        // One line per kind and name, for example "activity " followed by RECEIVE; with
        // withProcess false the process line is left out, so the engine does not know the sample
        // process.
        Files.write(names.toPath(), ((withProcess ? "process " + PROCESS + "\n" : "") + "activity " + RECEIVE
            + "\nactivity " + REVIEW + "\nactivity " + SampleOrg.ACTIVITY_PAY + "\nstructure " + SampleOrg.STRUCTURE
            + "\nmember " + SampleOrg.FIELD1 + "\nmember " + SampleOrg.FIELD2 + "\n").getBytes());
    }

    private static void event(String line)
    {
        // The second argument is 0 here; tests that need an overdue work item call processEvent
        // with -ACTIVITY_MAX_DURATION - 1000 instead.
        manager.processEvent(line, 0);
    }

    /** Whether the listener got an event of this cause and property from the element. */
    private static boolean has(List received, int cause, Element source, int property)
    {
        for (Object o : received.toArray())
        {
            RuntimeEvent e = (RuntimeEvent) o;
            // Events carry the session's id of an element as their source, so the element is
            // matched through that id; the tests pass -1 as the property for creation, completion
            // and DETAIL_ADDED events.
            if (e.getCause() == cause && e.getSource().equals(session.getId(source)) && e.getPropertyId() == property)
                return true;
        }
        return false;
    }

    private static WorkflowAction action(WorkflowAction[] actions, String name)
    {
        for (int i = 0; i < actions.length; i++)
            if (actions[i].getName().equals(name))
                return actions[i];
        // Returns null when no action has that name, which lets a test assert that an action is
        // not offered.
        return null;
    }

    @Test
    public void importChecksTheNamesWithTheWorkflowManager() throws Exception
    {
        // Without the process line the import must throw IOException; finally writes the full
        // names back, so a failure here leaves the shared manager usable by the other tests.
        writeNames(false);
        try
        {
            manager.importOrg(org);
            fail("a process the engine does not know was imported");
        }
        catch (IOException e)
        {
        }
        finally
        {
            writeNames(true);
        }
        // Importing again with the full names succeeds, and the session then holds the process and
        // the users.
        manager.importOrg(org);
        assertEquals(PROCESS, session.getProcess(PROCESS).getName());
        assertEquals(SampleOrg.USER3, session.getUser(SampleOrg.USER3).getUserId());
    }

    @Test
    public void eventsStartAProcessAndAnActivityAndReachTheListeners() throws Exception
    {
        Process process = session.getProcess(PROCESS);
        List received = new Vector();
        RuntimeListener listener = e -> received.addAll(Arrays.asList(e));
        // A listener registered for the process gets DETAIL_* events about it, while the global
        // listener gets ITEM_* events; it is removed after the events so later tests no longer
        // feed it.
        manager.addRuntimeListener(session.getId(process), listener);
        // Fields are separated by semicolons: the kind, the instance id, then the process or
        // activity name, the activity instance number and a user, as the kind needs.
        event("process;P1;" + PROCESS + ";" + SampleOrg.USER1);
        event("start;P1");
        event("activity;P1;" + RECEIVE + ";1;" + SampleOrg.USER1);
        event("ready;P1;" + RECEIVE + ";1");
        event("start;P1;" + RECEIVE + ";1");
        manager.removeRuntimeListener(session.getId(process), listener);

        ProcessInstance instance = session.getProcessInstance("P1");
        ActivityInstance activity = session.getActivityInstance("P1", RECEIVE, "1", PROCESS);
        assertEquals("open.running", instance.getState());
        assertEquals("open.running", activity.getState());
        assertTrue(has(events, RuntimeEvent.ITEM_CREATED, instance, -1));
        assertTrue(has(events, RuntimeEvent.ITEM_CHANGED, activity, PropertyIds.STATE));
        assertTrue(has(received, RuntimeEvent.DETAIL_ADDED, process, -1));
        assertTrue(has(received, RuntimeEvent.DETAIL_CHANGED, process, PropertyIds.STATE));
        // The process listener does not receive the activity's own ITEM_CHANGED event.
        assertFalse(has(received, RuntimeEvent.ITEM_CHANGED, activity, PropertyIds.STATE));
    }

    @Test
    public void aCompletedWorkItemLeavesTheQueueAndAnOpenOneExpires() throws Exception
    {
        // The offset lies 1000 ms beyond the activity's maximum duration, so work items created
        // with it are already overdue.
        long late = -SampleOrg.ACTIVITY_MAX_DURATION - 1000;
        event("process;P2;" + PROCESS + ";" + SampleOrg.USER1);
        event("activity;P2;" + REVIEW + ";1;" + SampleOrg.USER2);
        event("ready;P2;" + REVIEW + ";1");
        manager.processEvent("workitem;P2;" + REVIEW + ";1;" + SampleOrg.USER2, late);
        manager.processEvent("workitem;P2;" + REVIEW + ";1;" + SampleOrg.USER3, late);
        event("start;P2;" + REVIEW + ";1;" + SampleOrg.USER2);
        // USER2's item is completed, so only USER3's item stays open and can become overtimed.
        event("complete;P2;" + REVIEW + ";1;" + SampleOrg.USER2);
        WorkItem done = session.getWorkItem("P2", REVIEW, "1", PROCESS, SampleOrg.USER2);
        WorkItem open = session.getWorkItem("P2", REVIEW, "1", PROCESS, SampleOrg.USER3);
        assertEquals("closed.completed", done.getState());
        assertTrue(has(events, RuntimeEvent.ITEM_COMPLETED, done, -1));

        // The notification service looks at the queue every 10 seconds.
        for (int i = 0; i < 250 && !has(events, RuntimeEvent.ITEM_CHANGED, open, PropertyIds.IS_OVERTIMED); i++)
            Thread.sleep(100);
        // The loop above waits up to 250 times 100 ms, 25 seconds, which covers two passes of the
        // service.
        assertTrue(has(events, RuntimeEvent.ITEM_CHANGED, open, PropertyIds.IS_OVERTIMED));
        assertFalse(has(events, RuntimeEvent.ITEM_CHANGED, done, PropertyIds.IS_OVERTIMED));
        // One overtimed work item is counted on the activity instance: USER3's.
        assertEquals(1, open.getActivityInstance().getNoOfWorkItemsOvertimed());
    }

    @Test
    public void actionsAndReassignmentGoThroughTheWorkflowManager() throws Exception
    {
        event("process;P3;" + PROCESS + ";" + SampleOrg.USER1);
        event("activity;P3;" + RECEIVE + ";1;" + SampleOrg.USER1);
        event("workitem;P3;" + RECEIVE + ";1;" + SampleOrg.USER2);
        WorkItem item = session.getWorkItem("P3", RECEIVE, "1", PROCESS, SampleOrg.USER2);

        // Before start, complete is not offered; after start it is, and the state is open.running.
        assertNull(action(manager.getActions(item), "complete"));
        manager.doAction(item, action(manager.getActions(item), "start").getId());
        assertEquals("open.running", item.getState());
        assertTrue(action(manager.getActions(item), "complete") != null);

        Employee from = session.getUser(SampleOrg.USER2), to = session.getUser(SampleOrg.USER1);
        // Reassigning to USER1 moves the same object under USER1's key, and both employees'
        // performed-element lists follow the move.
        manager.reassign(item, to);
        assertSame(to, item.getAssignedUser());
        assertSame(item, session.getWorkItem("P3", RECEIVE, "1", PROCESS, SampleOrg.USER1));
        assertTrue(Collections.list(to.getPerformedElements()).contains(item));
        assertFalse(Collections.list(from.getPerformedElements()).contains(item));
    }

    @Test
    public void aReassignedOvertimedWorkItemIsCountedWithTheNewUser() throws Exception
    {
        event("process;P4;" + PROCESS + ";" + SampleOrg.USER1);
        event("activity;P4;" + REVIEW + ";1;" + SampleOrg.USER1);
        event("ready;P4;" + REVIEW + ";1");
        // Created overdue, so the notification service marks this work item overtimed.
        manager.processEvent("workitem;P4;" + REVIEW + ";1;" + SampleOrg.USER3, -SampleOrg.ACTIVITY_MAX_DURATION - 1000);
        WorkItem item = session.getWorkItem("P4", REVIEW, "1", PROCESS, SampleOrg.USER3);
        for (int i = 0; i < 250 && !has(events, RuntimeEvent.ITEM_CHANGED, item, PropertyIds.IS_OVERTIMED); i++)
            Thread.sleep(100);
        Employee from = session.getUser(SampleOrg.USER3), to = session.getUser(SampleOrg.USER1);
        // The counts are read after the item turned overtimed and are compared relatively, since
        // other tests can leave overtimed items with these users.
        int fromCount = from.getNoOfPerformedElementsOvertimed(), toCount = to.getNoOfPerformedElementsOvertimed();

        // Reassigning moves one overtimed count from USER3 to USER1.
        manager.reassign(item, to);
        assertEquals(fromCount - 1, from.getNoOfPerformedElementsOvertimed());
        assertEquals(toCount + 1, to.getNoOfPerformedElementsOvertimed());
        event("start;P4;" + REVIEW + ";1;" + SampleOrg.USER1);
        event("complete;P4;" + REVIEW + ";1;" + SampleOrg.USER1);
        // Completing the item takes it out of USER1's overtimed count, back to its earlier value.
        assertEquals(toCount, to.getNoOfPerformedElementsOvertimed());
    }

    @Test
    public void eachCommittedEventIsWrittenToTheDatabaseFile() throws Exception
    {
        event("process;P5;" + PROCESS + ";" + SampleOrg.USER1);
        StreamDatabaseSession reopened = new StreamDatabaseSession();
        // A second session opens the same file while the manager is still running, so finding P5
        // there shows that the event was already written.
        reopened.open(new File(dir, "sample.odf").getPath(), 2);
        assertEquals(PROCESS, reopened.getProcessInstance("P5").getProcess().getName());
    }

    @Test
    public void usersAreValidatedByTheWorkflowManager()
    {
        assertEquals(SampleOrg.USER1, manager.validateUser(SampleOrg.USER1, "secret"));
        // A wrong password gives null rather than an exception.
        assertNull(manager.validateUser(SampleOrg.USER1, "wrong"));
    }
}

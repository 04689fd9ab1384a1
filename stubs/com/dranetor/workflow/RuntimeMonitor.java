/*
 * Stand-in for the workflow engine's start of the runtime monitor, which is not part of this
 * program. It builds the RuntimeManager on a StreamDatabaseSession with the engine's workflow
 * manager (EventLineWorkflowManager), imports an organization file in monitor mode, prints every
 * RuntimeEvent, starts the notification service and feeds event lines from a file or standard
 * input. Two lines are its own: "clock <seconds>" dates the events that follow that many seconds
 * from now (negative: in the past), and "wait <seconds>" pauses, so the notification service can
 * tick.
 */
package com.dranetor.workflow;

import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.RuntimeEvent;
import com.dranetor.runtime.model.RuntimeListener;
import com.dranetor.runtime.model.RuntimeManager;
import com.dranetor.runtime.server.StreamDatabaseSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class RuntimeMonitor
{
    private static final String[] CAUSES = {"", "ITEM_CREATED", "ITEM_COMPLETED", "ITEM_CHANGED", "DETAIL_ADDED",
        "DETAIL_REMOVED", "DETAIL_CHANGED"};

    private static final String[] PROPERTIES = {"", "STATE", "ARRIVAL_TIME", "STARTING_TIME", "COMPLETION_TIME",
        "IS_OVERTIMED", "AVERAGE_WORKING_DURATION", "AVERAGE_ELAPSED_DURATION", "IS_OVERLOADED",
        "NO_OF_DEATAILS_OVERTIMED", "NO_OF_DEATAILS_IN_STATE"};

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.err.println("Usage: RuntimeMonitor <org file> <users file> <names file> [event file]");
            System.exit(1);
        }
        final DatabaseSession session = new StreamDatabaseSession();
        RuntimeManager manager = new RuntimeManager(null, session,
            new EventLineWorkflowManager(new File(args[1]), new File(args[2])));
        System.out.println("Imported " + manager.importOrg(args[0]));
        manager.addRuntimeListener(new RuntimeListener()
        {
            public void handleEvents(RuntimeEvent[] events)
            {
                for (int i = 0; i < events.length; i++)
                    System.out.println(describe(events[i], session));
            }
        });
        manager.startNotificationService();

        BufferedReader in = new BufferedReader(
            args.length > 3 ? new FileReader(args[3]) : new InputStreamReader(System.in));
        long timeDiff = 0;
        for (String line; (line = in.readLine()) != null;)
        {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("clock"))
                timeDiff = Long.parseLong(words[1]) * 1000;
            else if (words.length == 2 && words[0].equals("wait"))
                Thread.sleep(Long.parseLong(words[1]) * 1000);
            else if (line.trim().length() > 0)
            {
                System.out.println("> " + line.trim());
                manager.processEvent(line, timeDiff);
            }
        }
        in.close();
    }

    /**
     * One line for an event: its cause, its source, and its detail or changed property. The
     * runtime manager hands on the database ids of the source and the detail.
     */
    static String describe(RuntimeEvent anEvent, DatabaseSession aSession)
    {
        StringBuffer line = new StringBuffer(CAUSES[anEvent.getCause()]);
        line.append(' ').append(describe(aSession.getElementById(anEvent.getSource())));
        if (anEvent.getDetail() != null)
            line.append(" detail ").append(describe(aSession.getElementById(anEvent.getDetail())))
                .append(" at ").append(anEvent.getDetailIndex());
        if (anEvent.getPropertyId() > 0)
            line.append(' ').append(PROPERTIES[anEvent.getPropertyId()]).append(": ")
                .append(describe(anEvent.getOldValue())).append(" -> ").append(describe(anEvent.getNewValue()));
        return line.toString();
    }

    private static String describe(Object aValue)
    {
        if (aValue instanceof Element)
            return aValue.getClass().getSimpleName() + " '" + ((Element) aValue).getName() + "'";
        if (aValue instanceof int[])
            return Arrays.toString((int[]) aValue);
        return String.valueOf(aValue);
    }
}

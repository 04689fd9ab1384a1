/*
 * Stand-in for the workflow engine, which is not part of this program. The engine hands its
 * workflow manager to the runtime monitor (RuntimeManager) and reports what happens to its
 * instances as events. This one reads event lines of its own simple form, knows the names listed
 * in a names file and the users of a users file (user=password lines), and carries out the
 * monitor's actions and reassignments by reporting them back as events, as an engine would.
 *
 * Event lines, fields separated by ';' (blank lines and lines starting with '#' do nothing):
 *   process;<instance>;<process name>;<user>                      creates a process instance
 *   activity;<instance>;<activity key>;<activity instance>;<user>  creates an activity instance
 *   workitem;<instance>;<activity key>;<activity instance>;<user>  creates the user's work item
 *                          (one a user in an activity instance: the session finds items by user)
 *   <change>;<instance>[;<activity key>;<activity instance>[;<user>]]
 *                          changes the state of the process instance, activity instance or work
 *                          item; <change> is one of ready, start, suspend, resume, complete,
 *                          terminate, abort
 *   reassign;<instance>;<activity key>;<activity instance>;<user>;<new user>
 * The names file has one name a line after its kind: process, activity, structure or member.
 */
package com.dranetor.workflow;

import com.dranetor.runtime.model.ActivityInstance;
import com.dranetor.runtime.model.AutomatedActivity;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.ExecutionElement;
import com.dranetor.runtime.model.ItemNotFoundException;
import com.dranetor.runtime.model.ProcessInstance;
import com.dranetor.runtime.model.RuntimeManager;
import com.dranetor.runtime.model.WorkItem;
import com.dranetor.runtime.model.WorkflowAction;
import com.dranetor.runtime.model.WorkflowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class EventLineWorkflowManager implements WorkflowManager
{
    /**
     * The state changes, each with the state it leads to; an action's id is its index here.
     */
    private static final String[][] STATE_CHANGES = {
        {"ready", "open.notRunning.notStarted.ready"},
        {"start", "open.running"},
        {"suspend", "open.notRunning.suspended"},
        {"resume", "open.running"},
        {"complete", "closed.completed"},
        {"terminate", "closed.terminated"},
        {"abort", "closed.aborted"}};

    private File fUsersFile;
    private File fNamesFile;

    public EventLineWorkflowManager(File aUsersFile, File aNamesFile)
    {
        fUsersFile = aUsersFile;
        fNamesFile = aNamesFile;
    }

    /**
     * Returns the user id, or null for an unknown user or a wrong password.
     */
    public String validateUser(String aUserID, String aPassword)
    {
        if (aPassword != null && aPassword.equals(readUsers().getProperty(aUserID)))
            return aUserID;
        return null;
    }

    public boolean isValidProcessName(String aName)
    {
        return isKnown("process", aName);
    }

    public boolean isValidActivityName(String aName)
    {
        return isKnown("activity", aName);
    }

    public boolean isValidStructureName(String aName)
    {
        return isKnown("structure", aName);
    }

    public boolean isValidStructureMemberName(String aName)
    {
        return isKnown("member", aName);
    }

    public boolean isValidUserId(String aName)
    {
        return readUsers().getProperty(aName) != null;
    }

    /**
     * The event happened at the session's current time plus aTimeDiff.
     */
    public void processEvent(String anEvent, long aTimeDiff, DatabaseSession aDatabaseSession) throws Exception
    {
        String[] f = anEvent.trim().split("\\s*;\\s*");
        if (f[0].length() == 0 || f[0].startsWith("#"))
            return;
        long time = aDatabaseSession.getCurrentTime() + aTimeDiff;
        ExecutionElement created = null;
        try
        {
            if (f[0].equals("process"))
            {
                created = aDatabaseSession.createProcessInstance(f[2], f[1], f[1], getUser(f[3], aDatabaseSession),
                    null, null, time);
            }
            else if (f[0].equals("activity"))
            {
                ProcessInstance processInstance = aDatabaseSession.getProcessInstance(f[1]);
                // The session's getActivity takes the activity key first, then the process key.
                AutomatedActivity activity =
                    aDatabaseSession.getActivity(f[2], processInstance.getProcess().getKey());
                created = aDatabaseSession.createActivityInstance(f[1] + ";" + f[2] + ";" + f[3], activity.getName(),
                    f[3], getUser(f[4], aDatabaseSession), processInstance, activity, false, null, null, time);
            }
            else if (f[0].equals("workitem"))
            {
                ActivityInstance instance = (ActivityInstance) find(f, 4, aDatabaseSession);
                created = aDatabaseSession.createWorkItem(f[1] + ";" + f[2] + ";" + f[3] + ";" + f[4],
                    instance.getName(), getUser(f[4], aDatabaseSession), instance, null, null, time);
            }
            else if (f[0].equals("reassign"))
            {
                ((WorkItem) find(f, 5, aDatabaseSession)).reassign(getUser(f[5], aDatabaseSession));
                return;
            }
            else
            {
                find(f, f.length, aDatabaseSession).changeState(getState(f[0]), time);
                return;
            }
        }
        catch (ItemNotFoundException e)
        {
            throw new IllegalArgumentException("Unknown instance, activity or work item: " + anEvent);
        }
        if (created == null)
            throw new IllegalArgumentException("Already there or of an unknown process: " + anEvent);
    }

    /**
     * Offers every state change that the element's state allows.
     */
    public WorkflowAction[] getActions(ExecutionElement anExecutionElement, RuntimeManager aRuntimeManager)
    {
        Vector actions = new Vector();
        for (int i = 0; i < STATE_CHANGES.length; i++)
        {
            for (Enumeration e = anExecutionElement.getValidStates(); e.hasMoreElements();)
            {
                String state = (String) e.nextElement();
                if (ExecutionElement.isSubState(state, STATE_CHANGES[i][1])
                    || ExecutionElement.isSubState(STATE_CHANGES[i][1], state))
                {
                    actions.addElement(new Action(i));
                    break;
                }
            }
        }
        WorkflowAction[] result = new WorkflowAction[actions.size()];
        actions.copyInto(result);
        return result;
    }

    public void doAction(ExecutionElement anExecutionElement, int anAction, RuntimeManager aRuntimeManager)
    {
        aRuntimeManager.processEvent(STATE_CHANGES[anAction][0] + ";" + path(anExecutionElement), 0);
    }

    public void reassignWorkItem(WorkItem aWorkItem, Employee anEmployee, RuntimeManager aRuntimeManager)
    {
        aRuntimeManager.processEvent("reassign;" + path(aWorkItem) + ";" + anEmployee.getUserId(), 0);
    }

    /**
     * The fields of an event line that name the element, after the verb.
     */
    private static String path(ExecutionElement anElement)
    {
        if (anElement instanceof WorkItem)
        {
            WorkItem workItem = (WorkItem) anElement;
            return path(workItem.getActivityInstance()) + ";" + workItem.getAssignedUser().getUserId();
        }
        if (anElement instanceof ActivityInstance)
        {
            ActivityInstance instance = (ActivityInstance) anElement;
            return instance.getParentProcess().getName() + ";" + instance.getActivity().getKey() + ";"
                + instance.getInstanceName();
        }
        return anElement.getName();
    }

    /**
     * Finds the element that the first aCount fields of the line name: a process instance (2), an
     * activity instance (4) or a work item (5).
     */
    private static ExecutionElement find(String[] f, int aCount, DatabaseSession aDatabaseSession)
        throws ItemNotFoundException
    {
        if (aCount == 2)
            return aDatabaseSession.getProcessInstance(f[1]);
        String processKey = aDatabaseSession.getProcessInstance(f[1]).getProcess().getKey();
        if (aCount == 4)
            return aDatabaseSession.getActivityInstance(f[1], f[2], f[3], processKey);
        if (aCount == 5)
            return aDatabaseSession.getWorkItem(f[1], f[2], f[3], processKey, f[4]);
        throw new IllegalArgumentException("Wrong number of fields: " + String.join(";", f));
    }

    /**
     * A user that the organization does not list is added as an unknown user.
     */
    private static Employee getUser(String aUserId, DatabaseSession aDatabaseSession)
    {
        try
        {
            return aDatabaseSession.getUser(aUserId);
        }
        catch (ItemNotFoundException e)
        {
            return aDatabaseSession.addUnknownUser(aUserId);
        }
    }

    private static String getState(String aChange)
    {
        for (int i = 0; i < STATE_CHANGES.length; i++)
        {
            if (STATE_CHANGES[i][0].equals(aChange))
                return STATE_CHANGES[i][1];
        }
        throw new IllegalArgumentException("Unknown event: " + aChange);
    }

    private Properties readUsers()
    {
        Properties users = new Properties();
        try (InputStream in = new FileInputStream(fUsersFile))
        {
            users.load(in);
        }
        catch (IOException e)
        {
            // No users file: no users.
        }
        return users;
    }

    /**
     * Reads the names file at each question, so a changed file counts at once.
     */
    private boolean isKnown(String aKind, String aName)
    {
        try (BufferedReader in = new BufferedReader(new FileReader(fNamesFile)))
        {
            for (String line; (line = in.readLine()) != null;)
            {
                if (line.trim().equals(aKind + " " + aName))
                    return true;
            }
        }
        catch (IOException e)
        {
            // No names file: no names.
        }
        return false;
    }

    private static class Action implements WorkflowAction
    {
        private int fId;

        Action(int anId)
        {
            fId = anId;
        }

        public int getId()
        {
            return fId;
        }

        public String getName()
        {
            return STATE_CHANGES[fId][0];
        }
    }
}

/*
 * Keeps a workflow runtime's organization, process definitions, employees, live execution elements
 * and a timer queue in memory hash tables, and saves them to one file with Java serialization.
 * create starts an empty store named after a base file name plus an .odf suffix, open reads a
 * stored one, and committing a transaction rewrites the whole file from the current tables. The
 * instance and work-item create methods register the new element under its key in a shared table,
 * which rejects duplicate keys; executionElementCompleted removes it again. A reference count lets
 * several holders share one session, and only the last close drops the tables. A separate pair of
 * tables hands out integer ids for elements.
 */
package com.dranetor.runtime.server;

import com.dranetor.runtime.model.ActivityInstance;
import com.dranetor.runtime.model.AutomatedActivity;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.ExecutionElement;
import com.dranetor.runtime.model.IHashtable;
import com.dranetor.runtime.model.IVector;
import com.dranetor.runtime.model.ItemNotFoundException;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.runtime.model.Process;
import com.dranetor.runtime.model.ProcessInstance;
import com.dranetor.runtime.model.StructInstance;
import com.dranetor.runtime.model.StructType;
import com.dranetor.runtime.model.TimeQueue;
import com.dranetor.runtime.model.UnknownEmployee;
import com.dranetor.runtime.model.WorkItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class StreamDatabaseSession extends DatabaseSession
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Acme Corp. 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

    /**
     * File that commits write to. create sets it with the suffix and open sets it as given. It is
     * null after the last close, which makes a commit do nothing.
     */
    private String fDatabaseName;

    /**
     * Root of the model. open skips loading when it is non-null, and the add methods and
     * getOrganization throw when it is null.
     */
    private Organization fOrganization;

    /**
     * Every live execution element by its key. executionElementExists consults it, so the create
     * methods refuse a key already in use.
     */
    private Hashtable fExecutionElements;
    /**
     * Holds process instances only, keyed by name rather than key, because getProcessInstance
     * looks them up by name.
     */
    private Hashtable fProcessInstances;
    /**
     * Processes by key. getProcess and the instance-creation methods read this table.
     */
    private Hashtable fProcessesKeyMap;
    private Hashtable fProcessesNameMap;
    /**
     * Employees by key. addEmployee fills it, and getUser and getAllUsers read it.
     */
    private Hashtable fAllEmployees;
    /**
     * Pending timers for execution elements, fired by firePending.
     */
    private TimeQueue fTimeQueue;

    /**
     * Number of holders. It starts at 1 for the creator, incRefCount raises it and close lowers
     * it.
     */
    private int fRefCount;

    public StreamDatabaseSession()
    {
        fRefCount = 1;
    }


    /**
     * Called when another holder starts sharing this session, so that one holder's close alone
     * does not clear the tables.
     */
    void incRefCount()
    {
        fRefCount++;
    }

    /**
     * Starts an empty store without touching the disk; nothing is written until a commit. The
     * organization is cleared, so createOrganization must run before any add method. Example:
     * create("orders") returns "orders.odf", and commits later write there.
     */
    public String create(String fileName) throws IOException
    {
        fOrganization = null;
        fExecutionElements = new Hashtable();
        fProcessInstances = new Hashtable();
        fProcessesKeyMap = new Hashtable();
        fProcessesNameMap = new Hashtable();
        fAllEmployees = new Hashtable();
        fTimeQueue = new TimeQueue();
        fDatabaseName = fileName + ".odf"; //$NON-NLS-1$
        return fDatabaseName;
    }

    /**
     * Reads the seven objects in the order doCommitTransaction writes them. If an organization is
     * already in memory, the call returns at once and nothing is reloaded. The mode argument is
     * not used.
     */
    public void open(String fileName, int mode) throws IOException
    {
        if (fOrganization != null)
            return;

        FileInputStream fiStream = new FileInputStream(fileName);
        try
        {
            BufferedInputStream biStream = new BufferedInputStream(fiStream);
            ObjectInputStream in = new ObjectInputStream(biStream);
            fOrganization = (Organization) in.readObject();
            fExecutionElements = (Hashtable) in.readObject();
            fProcessInstances = (Hashtable) in.readObject();
            fProcessesKeyMap = (Hashtable) in.readObject();
            fProcessesNameMap = (Hashtable) in.readObject();
            fAllEmployees = (Hashtable) in.readObject();
            fTimeQueue = (TimeQueue) in.readObject();
            // The name is kept exactly as given, because the file already exists under it.
            fDatabaseName = fileName;
            in.close();
        }

        catch (ClassNotFoundException e)
        {
            // Callers only handle IOException, so a stored class that cannot be resolved is
            // reported through it with the original message.
            throw new IOException(e.getMessage());
        }
        finally
        {
            // Closing the raw stream in finally releases the file even when a read or cast fails
            // partway. Fields assigned before the failure stay set.
            fiStream.close();
        }
    }

    /**
     * Drops one reference, and only when the count reaches zero are the tables and file name
     * cleared. Once the count is zero, further calls return without change, so the count never
     * goes below zero.
     */
    public void close()
    {
        if (fRefCount == 0)
        {
            return;
        }

        fRefCount--;
        if (fRefCount == 0)
        {
            fOrganization = null;

            fExecutionElements = null;
            fProcessInstances = null;
            fProcessesKeyMap = null;
            fProcessesNameMap = null;
            fAllEmployees = null;
            fTimeQueue = null;

            fDatabaseName = null;
        }
    }

    /**
     * Nothing to release here: all state is in memory, and only a commit touches the file.
     */
    public void endSession()
    {
    }

    /**
     * Nothing to prepare, because changes go straight into the in-memory tables.
     */
    public void doBeginTransaction(int mode)
    {
    }

    /**
     * Each commit of a database made by create or loaded by open writes the file, and the fields
     * are written in the exact order open reads them back. Reordering either side makes the casts
     * in open fail on existing files.
     */
    public void doCommitTransaction() throws IOException
    {
        if (fDatabaseName != null)
        {
            // getOrganization throws IllegalStateException before the output file is opened. So
            // when no organization exists, the file on disk is left as it was.
            Organization organization = getOrganization();
            FileOutputStream foStream = new FileOutputStream(fDatabaseName);
            // Tells the finally block whether all objects reached the stream. On any failure the
            // partly written file is deleted, so a later open does not read a truncated store.
            boolean written = false;
            try
            {
                ObjectOutputStream out =
                    new ObjectOutputStream(foStream);
                out.writeObject(organization);
                out.writeObject(fExecutionElements);
                out.writeObject(fProcessInstances);
                out.writeObject(fProcessesKeyMap);
                out.writeObject(fProcessesNameMap);
                out.writeObject(fAllEmployees);
                out.writeObject(fTimeQueue);
                out.flush();
                out.close();
                written = true;
            }
            finally
            {
                foStream.close();
                if (!written)
                    new File(fDatabaseName).delete();
            }
        }
    }

    /**
     * No undo is kept, so changes made since the last commit stay in memory.
     */
    public void doRollbackTransaction()
    {
    }

    /**
     * Only one organization per store is allowed. A second call throws rather than replacing the
     * existing one.
     */
    public Organization createOrganization()
    {
        if (fOrganization != null)
        {
            throw new IllegalStateException("Organization already set."); //$NON-NLS-1$
        }

        fOrganization = new Organization();
        return fOrganization;
    }

    /**
     * Only checks that an organization exists. The unit is not stored in any table here.
     */
    public void addOrgUnit(OrganizationUnit orgUnit)
    {
        if (fOrganization == null)
        {
            throw new IllegalStateException("No organization was set");
        }
    }

    /**
     * An employee whose key matches a stored one replaces it in the table.
     */
    public void addEmployee(Employee employee)
    {
        if (fOrganization == null)
        {
            throw new IllegalStateException("No organization was set");
        }

        fAllEmployees.put(employee.getKey(), employee);
    }

    /**
     * Builds an UnknownEmployee for the user id and stores it like any other employee, so later
     * getUser calls find it. Like addEmployee, it needs an organization.
     */
    public Employee addUnknownUser(String userID)
    {
        Employee unknownUser = new UnknownEmployee(userID);
        addEmployee(unknownUser);
        return unknownUser;
    }

    /**
     * Registers the process in the organization and in both the name and key tables. getProcess
     * reads only the key table.
     */
    public void addProcess(Process process)
    {
        if (fOrganization == null)
        {
            throw new IllegalStateException("No organization was set");
        }

        fOrganization.addProcess(process);
        fProcessesNameMap.put(process.getName(), process);
        fProcessesKeyMap.put(process.getKey(), process);
    }

    public Organization getOrganization()
    {
        if (fOrganization == null)
        {
            throw new IllegalStateException("No organization was set");
        }

        return fOrganization;
    }

    /**
     * Throws ItemNotFoundException instead of returning null when the key is unknown.
     */
    public Employee getUser(String key) throws ItemNotFoundException
    {
        Employee employee = (Employee) fAllEmployees.get(key);
        if (employee != null)
            return employee;
        throw new ItemNotFoundException();
    }

    /**
     * Copies the table's values into a new array, in the hashtable's enumeration order rather than
     * insertion order.
     */
    public Employee[] getAllUsers()
    {
        Vector employees = new Vector();
        Employee[] employeesList;

        for (Enumeration enumeration = fAllEmployees.elements();
            enumeration.hasMoreElements();
            )
        {
            employees.addElement(enumeration.nextElement());
        }

        employeesList = new Employee[employees.size()];
        employees.copyInto(employeesList);
        return employeesList;
    }

    /**
     * Scans the organization's processes, compares each delegate's key with the argument, and
     * returns the first match. With no organization or no match it returns a new Process with an
     * empty name rather than null or an exception, so callers must inspect the result.
     */
    public Process getProcessByName(String processId)
    {
        if (fOrganization == null)
        {
            return new Process("");
        }

        for (int i = 0; i < fOrganization.getProcessesCount(); i++)
        {
            Process proc = fOrganization.getProcessAt(i);

            if (proc != null
                && proc.getDelegate().getKey() != null
                && proc.getDelegate().getKey().equals(processId)) //Name searches are in fact based on key
            {
                return proc;
            }
        }

        return new Process("");
    }

    /**
     * Uses the same key scan and the same empty-Process fallback as getProcessByName.
     */
    public Process getProcessById(String processId)
    {
        if (fOrganization == null)
        {
            return new Process("");
        }

        for (int i = 0; i < fOrganization.getProcessesCount(); i++)
        {
            Process proc = fOrganization.getProcessAt(i);

            if (proc != null
                && proc.getDelegate().getKey() != null
                && proc.getDelegate().getKey().equals(processId))
            {
                return proc;
            }
        }

        return new Process("");
    }

    public Process getProcess(String key) throws ItemNotFoundException
    {
        Process process = (Process) fProcessesKeyMap.get(key);
        if (process != null)
            return process;
        throw new ItemNotFoundException();
    }

    /**
     * Looks up the process by processID in the key table, then scans its automated activities for
     * one whose key equals key. If either lookup fails, the method throws ItemNotFoundException.
     */
    public AutomatedActivity getActivity(String key, String processID)
        throws ItemNotFoundException
    {
        Process process = getProcess(processID);

        int count = process.getAutomatedActivitiesCount();
        for (int i = 0; i < count; i++)
        {
            AutomatedActivity activity = process.getAutomatedActivityAt(i);
            if (activity.getKey().equals(key))
                return activity;
        }
        throw new ItemNotFoundException();
    }

    /**
     * Registers the element with the time queue for expirationTime. removePending passes the same
     * element and time to the queue to withdraw it.
     */
    protected void addPending(
        ExecutionElement executionElement,
        long expirationTime)
    {
        fTimeQueue.addTimeQueueListener(executionElement, expirationTime);
    }

    protected void removePending(
        ExecutionElement executionElement,
        long expirationTime)
    {
        fTimeQueue.removeTimeQueueListener(executionElement, expirationTime);
    }

    /**
     * Does nothing when no queue exists, which is the case before create or open and after the
     * last close.
     */
    protected void firePending()
    {
        if (fTimeQueue != null)
            fTimeQueue.fireExpired();
    }

    /**
     * Delegates to the type; the store keeps no record of the created data.
     */
    public StructInstance createProcessData(StructType dataStructure)
    {
        return dataStructure.createInstance();
    }

    /**
     * Returns null rather than throwing when instanceKey is already in use or processName is not a
     * key in the process table. The process builds the instance. The data is then attached, and
     * the instance is registered under its key and, by name, in the process-instance table.
     */
    public ProcessInstance createProcessInstance(
        String processName,
        String instanceKey,
        String instanceName,
        Employee responsible,
        StructInstance inputProcessData,
        StructInstance outputProcessData,
        long eventTime)
    {
        if (executionElementExists(instanceKey))
        {
            return null;
        }

        Process process = null;
        try
        {
            process = getProcess(processName);
        }
        catch (ItemNotFoundException x)
        {
            return null;
        }

        ProcessInstance processInstance =
            process.createProcessInstance(
                instanceKey,
                instanceName,
                responsible,
                eventTime);
        processInstance.setInputProcessData(inputProcessData);
        processInstance.setOutputProcessData(outputProcessData);
        addExecutionElement(processInstance);
        return processInstance;
    }

    /**
     * Uses the same checks and registration as createProcessInstance. In addition, the instance
     * records the activity instance it realizes, which executionElementCompleted later detaches.
     */
    public ProcessInstance createSubProcessInstance(
        String processName,
        String instanceKey,
        String instanceName,
        Employee responsible,
        ActivityInstance realizedActivityInstance,
        StructInstance inputProcessData,
        StructInstance outputProcessData,
        long eventTime)
    {
        if (executionElementExists(instanceKey))
        {
            return null;
        }

        Process process = null;
        try
        {
            process = getProcess(processName);
        }
        catch (ItemNotFoundException x)
        {
            return null;
        }
 
        ProcessInstance processInstance =
            process.createSubProcessInstance(
                instanceKey,
                instanceName,
                responsible,
                realizedActivityInstance,
                eventTime);
        processInstance.setInputProcessData(inputProcessData);
        processInstance.setOutputProcessData(outputProcessData);
        addExecutionElement(processInstance);
        return processInstance;
    }

    /**
     * Only a key clash returns null. processInstance must be non-null, because it builds the
     * activity instance. Process data is set on the new instance whether or not the activity is a
     * bundle.
     */
    public ActivityInstance createActivityInstance(
        String key,
        String name,
        String instaceName,
        Employee user,
        ProcessInstance processInstance,
        AutomatedActivity activity,
        boolean isBundle,
        StructInstance inputProcessData,
        StructInstance outputProcessData,
        long eventTime)
    {
        if (executionElementExists(key))
        {
            return null;
        }

        ActivityInstance activityInstance =
            processInstance.createActivityInstance(
                key,
                name,
                instaceName,
                user,
                activity,
                isBundle,
                eventTime);
        activityInstance.setInputProcessData(inputProcessData);
        activityInstance.setOutputProcessData(outputProcessData);
        addExecutionElement(activityInstance);
        return activityInstance;
    }

    /**
     * Returns null when the key is in use. Otherwise the activity instance builds the item, and
     * the item is registered under its key.
     */
    public WorkItem createWorkItem(
        String key,
        String name,
        Employee user,
        ActivityInstance activityInstance,
        StructInstance inputProcessData,
        StructInstance outputProcessData,
        long eventTime)
    {
        if (executionElementExists(key))
        {
            return null;
        }

        WorkItem workItem =
            activityInstance.createWorkItem(key, name, user, eventTime);
        // Only work items of bundle activities carry their own process data
        if (activityInstance.isBundle())
        {
            workItem.setInputProcessData(inputProcessData);
            workItem.setOutputProcessData(outputProcessData);
        }
        addExecutionElement(workItem);
        return workItem;
    }

    /**
     * Indexes every element by key, and process instances also by name, the identifier
     * getProcessInstance expects. A later process instance with an equal name replaces the earlier
     * one in the name table.
     */
    private void addExecutionElement(ExecutionElement executionElement)
    {
        fExecutionElements.put(executionElement.getKey(), executionElement);
        if (executionElement instanceof ProcessInstance)
            fProcessInstances.put(executionElement.getName(), executionElement);
    }

    /**
     * Reverses addExecutionElement, so the key can be used again. For a completed process instance
     * that realized an activity, the activity's link to it is cleared unless the process is a
     * block.
     */
    protected void executionElementCompleted(ExecutionElement executionElement)
    {
        fExecutionElements.remove(executionElement.getKey());
        if (executionElement instanceof ProcessInstance)
        {
            fProcessInstances.remove(executionElement.getName());

            ProcessInstance processInstance =
                (ProcessInstance) executionElement;
            ActivityInstance activityInstance =
                processInstance.getRealizedActivityInstance();
            Process process = processInstance.getProcess();
            if (activityInstance != null && !process.isBlock())
            {
                activityInstance.setRealizingProcessInstance(null);
            }
        }
    }

    public boolean executionElementExists(String key)
    {
        return fExecutionElements.containsKey(key);
    }

    /**
     * Matches the argument against instance names, because addExecutionElement keys this table by
     * name.
     */
    public ProcessInstance getProcessInstance(String processInstanceID)
        throws ItemNotFoundException
    {
        Object object = fProcessInstances.get(processInstanceID);
        if (object instanceof ProcessInstance)
            return (ProcessInstance) object;
        throw new ItemNotFoundException();
    }

    /**
     * Finds the process instance by name, then returns the first activity instance whose activity
     * key equals activityID and whose instance name matches. processID is not consulted.
     */
    public ActivityInstance getActivityInstance(
        String processInstanceID,
        String activityID,
        String instanceName,
        String processID)
        throws ItemNotFoundException
    {
        ProcessInstance processInstance =
            getProcessInstance(processInstanceID);

        for (Enumeration activityInstances =
            processInstance.getActivityInstances();
            activityInstances.hasMoreElements();
            )
        {
            ActivityInstance activityInstance =
                (ActivityInstance) activityInstances.nextElement();
            if (activityInstance
                .getActivity()
                .getKey()
                .equals(activityID)
                && activityInstance.getInstanceName().equals(instanceName))
                return activityInstance;
        }

        throw new ItemNotFoundException();
    }

    /**
     * Narrows to the activity instance as getActivityInstance does, then picks the first work item
     * whose assigned user's key equals userID.
     */
    public WorkItem getWorkItem(
        String processInstanceID,
        String activityID,
        String instanceName,
        String processID,
        String userID)
        throws ItemNotFoundException
    {
        ActivityInstance activityInstance =
            getActivityInstance(
                processInstanceID,
                activityID,
                instanceName,
                processID);

        for (Enumeration workItems = activityInstance.getWorkItems();
            workItems.hasMoreElements();
            )
        {
            WorkItem workItem = (WorkItem) workItems.nextElement();
            if (workItem.getAssignedUser().getKey().equals(userID))
                return workItem;
        }

        throw new ItemNotFoundException();
    }

    /**
     * Maps ids to elements, the reverse of cElementMap. A capacity of 1001 with load factor 0.3
     * gives a threshold of (int)(1001 * 0.3) = 300 entries before the first rehash.
     */
    protected Hashtable cIdMap = new Hashtable(1001, 0.3f);

    /**
     * Maps elements to ids. Lookups depend on the element's equals and hashCode.
     */
    protected Hashtable cElementMap = new Hashtable(1001, 0.3f);

    /**
     * Next id to hand out. Ids start at 0, rise by one for each newly seen element, and are not
     * reset by create or close.
     */
    private int cId = 0;

    /**
     * Returns the element's existing id, or assigns the next one and records it in both tables.
     * Example: the first two distinct elements get 0 and 1, and asking again for the first returns
     * 0. A null element gives null.
     */
    public Object getId(Element element)
    {
        if (element == null)
        {
            return null;
        }

        Object id = cElementMap.get(element);
        if (id == null)
        {
            id = new Integer(cId++);
            cIdMap.put(id, element);
            cElementMap.put(element, id);
        }
        return id;
    }

    /**
     * A null id gives null, but an id never issued throws IllegalArgumentException.
     */
    public Element getElementById(Object id)
    {
        if (id == null)
        {
            return null;
        }

        Element element = (Element) cIdMap.get(id);

        if (element != null)
        {
            return element;
        }
        else
        {
            throw new IllegalArgumentException("Invalid element id");
        }
    }

    /**
     * Parses a decimal string such as "12" into the Integer key that getId issues. A non-numeric
     * string returns null, but a number that was never issued still throws from the overload.
     */
    public Element getElementById(String id)
    {
        if (id == null)
        {
            return null;
        }

        try
        {
            return getElementById(new Integer(id));
        }
        catch (NumberFormatException e)
        {
            return null; //If anything strange, just give up and return null
        }
    }

    /**
     * Gives the base class a Vector-backed IVector.
     */
    protected IVector createIVector()
    {
        return new VectorImpl();
    }

    /**
     * A Vector that adds nothing but the IVector type, so the model works through the standard
     * Vector methods.
     */
    static class VectorImpl extends Vector implements IVector
    {
        public static final String COPYRIGHT =
            "Licensed Material - Property of Acme Corp. 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
    }

    /**
     * Gives the base class a Hashtable-backed IHashtable.
     */
    protected IHashtable createIHashtable()
    {
        return new HashtableImpl();
    }

    /**
     * A Hashtable that adds nothing but the IHashtable type.
     */
    static class HashtableImpl extends Hashtable implements IHashtable
    {
        public static final String COPYRIGHT =
            "Licensed Material - Property of Acme Corp. 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
    }

    /**
     * Makes this session share the source's tables rather than copy them, so changes made through
     * either session are seen by both. The reference count and the id counter are not taken over.
     */
    public void replaceDatabaseSession(StreamDatabaseSession source)
    {
        this.fDatabaseName = source.fDatabaseName;

        this.fOrganization = source.fOrganization;
        this.fExecutionElements = source.fExecutionElements;
        this.fProcessInstances = source.fProcessInstances;
        this.fProcessesKeyMap = source.fProcessesKeyMap;
        this.fProcessesNameMap = source.fProcessesNameMap;
        this.fAllEmployees = source.fAllEmployees;
        this.fTimeQueue = source.fTimeQueue;

        this.cIdMap = source.cIdMap;
        this.cElementMap = source.cElementMap;
    }

    /**
     * Sets the organization directly, without the check in createOrganization that allows only
     * one.
     */
    public void setOrg_in_Database(Organization org)
    {
        fOrganization = org;
    }

    /**
     * Always returns null; no lookup by name and type is done here.
     */
    public Element getElementByName(String name, String type)
    {
        return null;
    }
}

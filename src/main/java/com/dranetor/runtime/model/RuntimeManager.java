package com.dranetor.runtime.model;

import com.dranetor.runtime.converter.OrgReader;
import com.dranetor.util.PropertiesMgr;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The RuntimeManager integrates all manager types (database,
 * workflow, etc.).
 */
public final class RuntimeManager {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

  /**
   * The singleton runtime manager; can be created only once.
   */
  private static RuntimeManager cRuntimeManager;

  /**
   * The database session; assigned in the constructor.
   */
  private transient DatabaseSession fDatabaseSession;

  /**
   * The workflow manager; assigned in the constructor.
   */
  private transient WorkflowManager fWorkflowManager;

  /**
   * The properties manager; assigned in the constructor.
   */
  private transient PropertiesMgr fPropertiesMgr;

  /**
   * The list of runtime listeners to notify whenever the model
   * event happens
   */
  private transient Vector fRuntimeListeners;

  /**
   * The table that holds all runtime listeners keyed by the controlled
   * execution element (ExecutionElement)
   */
  private transient Hashtable fElementRuntimeListeners;

  /**
   * The table of all queued events for listeners that listen to
   * model element
   */
  private transient Hashtable fListenersEventQueues;

  /**
   * The global events queue
   */
  private transient EventQueue fGlobalEventQueue;

  /**
   * Whether the system garbage collector is called after each transaction.
   */
  private transient boolean cCanGC;

  /**
   * Creates the single runtime manager from the given managers.
   * @param  propertiesMgr The properties manager.
   * @param  databaseSession The database session.
   * @param  workflowManager The workflow manager.
   */
  public RuntimeManager(PropertiesMgr propertiesMgr, DatabaseSession databaseSession, WorkflowManager workflowManager) {
    // Only one RuntimeManager may ever be built. The singleton is registered only at the end, so a
    // construction rejected by the checks below leaves no instance behind.
    if (cRuntimeManager != null)
      throw new IllegalStateException("Runtime manager already set.");

    if (databaseSession == null)
      throw new IllegalArgumentException("no database manager");
      
    if (workflowManager == null)
      throw new IllegalArgumentException("no workflow manager");
      
    fDatabaseSession = databaseSession;
    fWorkflowManager = workflowManager;
    // The properties manager is not checked and may be null.
    fPropertiesMgr = propertiesMgr;
    
    fElementRuntimeListeners = new Hashtable();
    fListenersEventQueues = new Hashtable();
    fGlobalEventQueue = new EventQueue();
    
    // Registered only after every field is assigned and all argument checks have passed.
    cRuntimeManager = this;

    // Don't gc if the 'runtime.gc' property is set to false.
    String gc = System.getProperty("runtime.gc");
    // Any value other than "true" (ignoring case) turns collection off, so "no" disables it too.
    // An absent property leaves it on.
    cCanGC = gc != null ? Boolean.valueOf(gc).booleanValue() : true;
  }
  
  /**
   * Get the single RuntimeManager.
   * @return the RuntimeManager
   */
  public static RuntimeManager getRuntimeManager() {
    if (cRuntimeManager == null)
      throw new IllegalStateException("No runtime manager was set.");

    return cRuntimeManager;
  }

  public final String importOrg(String file) throws IOException {
    // Cuts at the last ".org", ignoring case, and not only at the end. "Plan.ORG" gives "Plan",
    // and "a.org.bak" gives "a".
    int pos = file.toLowerCase().lastIndexOf(".org");
    String name = (pos == -1) ? file : file.substring(0, pos);
    
    // The caller gets back the name returned by create, which can differ from the one derived from
    // the file name.
    name = fDatabaseSession.create(name);
    
    try {
      fDatabaseSession.beginTransaction(2);
      // The reader returns no organization when a name was refused or another error was reported.
      if ((new OrgReader(new File(file), fDatabaseSession, this)).getOrganization() == null)
        throw new IOException("Errors ocurred while conversion.");
      fDatabaseSession.commitTransaction();
      
      return name;
    } catch (IOException e) {
      fDatabaseSession.rollbackTransaction();
      throw e;
    } catch (Throwable t) {
      fDatabaseSession.rollbackTransaction();
      // Failures other than IOException reach the caller as an IOException that carries only the
      // original message.
      throw new IOException(t.getMessage());
    }
  }

  /**
   * Validate User
   * @return the result of the workflow manager's user validation.
   */
  public String validateUser(String aUserID, String aPassword) {
    return fWorkflowManager.validateUser(aUserID, aPassword);    
  }

  /**
   * Validate process name
   */
  public boolean isValidProcessName(String aName) {
    if (fWorkflowManager != null)
      return fWorkflowManager.isValidProcessName( aName );

    return true;
  }

  /**
   * Validate activity name
   */
  public boolean isValidActivityName(String aName) {
    if (fWorkflowManager != null)
      return fWorkflowManager.isValidActivityName( aName );

    return true;
  }
  
  /**
   * Validate data or prop structure name
   */
  public boolean isValidStructureName(String aName) {
    if (fWorkflowManager != null)
      return fWorkflowManager.isValidStructureName( aName );

    return true;
  }

  /**
   * Validate data or prop structure member name
   */
  public boolean isValidStructureMemberName(String aName) {
    if (fWorkflowManager != null)
      return fWorkflowManager.isValidStructureMemberName( aName );

    return true;
  }
    
  /**
   * Validate user id
   */
  public boolean isValidUserId(String aName) {
    if (fWorkflowManager != null)
      return fWorkflowManager.isValidUserId( aName );

    return true;
  }
    
  /**
   * Process an event in a transaction; when the transaction succeeds the
   * queued events are sent to the listeners.
   */
  public synchronized void processEvent(String aEvent, long timeDiff) {
    // Queued events are delivered only after a commit. After a failure they stay queued and go out
    // with the next successful transaction.
    boolean error = false;

    try {
      fDatabaseSession.beginTransaction(2);
      fWorkflowManager.processEvent(aEvent, timeDiff, fDatabaseSession);
      fDatabaseSession.commitTransaction();
    } catch (Throwable e) {
      // Every Throwable is printed and absorbed, so this method never throws to the caller.
      e.printStackTrace();
      fDatabaseSession.rollbackTransaction();  
      error = true;
    }
    if (!error)
      fireQueuedEvents();

    // Runs after each call, whether it succeeded or failed, unless disabled by "runtime.gc".
    if (cCanGC) System.gc();
  }
  
  /**
   * Process pending items scheduled for the current time
   */
  private synchronized void clockTick() {
    // Same pattern as processEvent, with the pending scheduled items in place of an incoming
    // event.
    boolean error = false;

    try {
      fDatabaseSession.beginTransaction(2);
      fDatabaseSession.firePending();
      fDatabaseSession.commitTransaction();
    } catch (Throwable e) {
      e.printStackTrace();
      fDatabaseSession.rollbackTransaction();  
      error = true;
    }
    if (!error)
      fireQueuedEvents();

    if (cCanGC) System.gc();
  }
    
  /**
   * Run the timer; check periodically for the pending items to fire
   * and fire the pending elements that are scheduled at the current time.
   */
  private synchronized void runTimer() {
    for (;;) {
      try {
        // The timer thread holds this monitor except while waiting, so processEvent can only run
        // during this wait of up to 10 seconds. An interrupt is ignored and the tick still runs,
        // so the loop never ends.
        wait(10000);
      } catch (InterruptedException e) {
      }
      this.clockTick();
    }
  }
  
  public void startNotificationService() {
    // Each call starts another timer thread that never stops.
    Thread t = new Thread(new Runnable() {
      public void run() {
        runTimer();
      }
    });      
    try { 
      // If the security manager refuses, the thread still starts but as a non-daemon thread.
      t.setDaemon(true);
    } catch (SecurityException se) {}

    t.start();
  }
  
  /**
   * Get the current time as seen by the runtime
   * @return the current time
   */
  public long getCurrentTime() {
    return fDatabaseSession.getCurrentTime();
  }
  
	public WorkflowAction[] getActions(ExecutionElement anExecutionElement) {
		return fWorkflowManager.getActions(anExecutionElement, this);
	}

	public void doAction(ExecutionElement anExecutionElement, int anAction) {
		fWorkflowManager.doAction(anExecutionElement, anAction, this);
	}

  public void reassign(WorkItem aWorkItem, Employee anEmployee) {
    fWorkflowManager.reassignWorkItem(aWorkItem, anEmployee, this);
  }

  public void addRuntimeListener(RuntimeListener l) {
    // Copy-on-write: the listener Vector is replaced, never changed in place, so an enumeration in
    // fireQueuedEvents keeps its snapshot. The field is null when there are no listeners.
    Vector v = fRuntimeListeners;
    if (v == null) {
      v = new Vector();
    } else {
      v = (Vector) v.clone();
    }
    v.addElement(l);
    fRuntimeListeners = v;
  }
  public void removeRuntimeListener(RuntimeListener l) {
    Vector v = fRuntimeListeners;
    if (v != null) {
      v = (Vector) v.clone();
      v.removeElement(l);
      if (v.isEmpty()) {
        v = null;
      }
    }
    fRuntimeListeners = v;
  }

  public void addRuntimeListener(Object aElement, final RuntimeListener l) {
    // Lookup in fireRuntimeEvent uses the database id of the source, so aElement must be that id.
    // Registering the same pair twice queues every event twice.
    Vector v = (Vector) fElementRuntimeListeners.get(aElement);
    if (v == null) {
      v = new Vector();
    } else {
      v = (Vector) v.clone();
    }
    v.addElement(l);
    fElementRuntimeListeners.put(aElement, v);
    
    // One EventQueue serves each listener across all its elements. Its listener list counts
    // registrations, with duplicates kept.
    EventQueue queue = (EventQueue) fListenersEventQueues.get(l);
    if (queue == null) {
      queue = new EventQueue();
      fListenersEventQueues.put(l, queue);
    }
    queue.addListener(aElement);
  }
  public void removeRuntimeListener(Object aElement, RuntimeListener l) {
    Vector v = (Vector) fElementRuntimeListeners.get(aElement);
    if (v != null) {
      v = (Vector) v.clone();
      v.removeElement(l);
      if (v.isEmpty()) {
        fElementRuntimeListeners.remove(aElement);
      } else {
        fElementRuntimeListeners.put(aElement, v);
      }
    }
    
    // The queue is dropped only when the listener's last element registration is removed. Each
    // remove takes away a single occurrence.
    EventQueue queue = (EventQueue) fListenersEventQueues.get(l);
    if (queue != null) {
      queue.removeListener(aElement);
      if (!queue.hasListeners()) {
        fListenersEventQueues.remove(l);
      }
    }
  }

  void fireRuntimeEvent(RuntimeEvent e) {
    // Source and detail are replaced by their database ids before queuing. Listeners therefore
    // receive ids rather than Element objects.
    Object id = fDatabaseSession.getId((Element) e.getSource());
    
    e.setSource(id);
    e.setDetail(fDatabaseSession.getId((Element) e.getDetail()));
    
    Vector v = (Vector) fElementRuntimeListeners.get(id);
    if (v != null) {
      int max = v.size();
      for (int i = 0; i < max; i++) {
        RuntimeListener l = (RuntimeListener) v.elementAt(i);

        EventQueue queue = (EventQueue) fListenersEventQueues.get(l);
        queue.addEvent(e);
      }
    }
    
    // Every event also goes to the global queue, whether or not any element listener matched.
    fGlobalEventQueue.addEvent(e);
  }

  private static class EventQueue {
    /**
     * Copyright notice
     */
    public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

    Vector fListeners;
    Vector fEvents;

    public EventQueue() {
      fListeners = new Vector();
      fEvents = new Vector();
    }
    
    public void addListener(Object aId) {
      fListeners.addElement(aId);
    }
    
    public void removeListener(Object aId) {
      fListeners.removeElement(aId);
    }

    public boolean hasListeners() {
      return !fListeners.isEmpty();
    }
    
    public void addEvent(RuntimeEvent e) {
      fEvents.addElement(e);
    }
    
    /**
     * Draining read: returns a snapshot, possibly empty, and clears the queue even if the copy
     * fails, so each event is handed out at most once.
     */
    public RuntimeEvent[] getEvents() {
      try {
        RuntimeEvent[] ret = new RuntimeEvent[fEvents.size()];
        fEvents.copyInto(ret);
        return ret;
      } finally {
        fEvents.removeAllElements();
      }
    }
  }
  private void fireQueuedEvents() {
    // Take and clear the global queue before notifying the listeners
    RuntimeEvent[] global_Events = fGlobalEventQueue.getEvents();

    if (fRuntimeListeners != null) {
      for (Enumeration eRuntimeListeners = fRuntimeListeners.elements(); eRuntimeListeners.hasMoreElements();) { 
        try {
          RuntimeListener l = (RuntimeListener) eRuntimeListeners.nextElement();
          
          // All global listeners receive the same array instance.
          l.handleEvents(global_Events);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }

    // Every element listener is called, even with an empty array. A listener that throws has
    // already had its queue drained, so its events are not retried.
    for (Enumeration eRuntimeListenerQueue = fListenersEventQueues.keys(); eRuntimeListenerQueue.hasMoreElements();) { 
      try {
        RuntimeListener l = (RuntimeListener) eRuntimeListenerQueue.nextElement();
        EventQueue queue = (EventQueue) fListenersEventQueues.get(l);
        
        RuntimeEvent[] events = queue.getEvents();
        l.handleEvents(events);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}

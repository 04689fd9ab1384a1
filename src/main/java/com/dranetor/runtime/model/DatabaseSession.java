package com.dranetor.runtime.model;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Database manager class.
 * <p>This class is a facade which is used to access database.
 */
public abstract class DatabaseSession {
    
    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public final static int READ_ONLY = 1;
    public final static int READ_WRITE = 2;

    /**
     * Maps each thread to the session whose transaction it is running. The map is static and
     * shared by every session, so a thread can hold only one open transaction across all sessions.
     */
    private static Hashtable cDatabaseMap = new Hashtable();

    /**
     * Creates a new database.
     *
     * @param aDatabaseId database identifier
     * @exception IOException I/O error occurs.
     */
    public abstract String create( String aDatabaseId ) throws java.io.IOException;

    /**
     * Open an existing database.
     *
     * @param aDatabaseId database identifier
     * @param aModes the mode in which you want to access the database
     * @exception IOException I/O error occurs.
     */
    public abstract void open( String aDatabaseId, int aModes ) throws java.io.IOException;

    /**
     * Closes this database.
     */
    public abstract void close();

    public abstract void endSession();

    /**
     * Puts this database connection in transaction mode with the specified transaction mode.
     */
    public final void beginTransaction( int aModes ) {
        // The thread is attached before doBeginTransaction runs, so currentDatabaseSession already
        // returns this session while the transaction starts. If the thread is already attached
        // anywhere, this throws and doBeginTransaction is never called.
        attachThread();
        doBeginTransaction( aModes );
    }

    /**
     * Commit work for this database.
     *
     * @exception IOException I/O error occurs.
     */
    public final void commitTransaction() throws java.io.IOException {
        // The thread is detached only after a successful commit. If doCommitTransaction throws
        // IOException, the thread stays attached and the caller can still call
        // rollbackTransaction, which detaches it.
        doCommitTransaction();
        detachThread();
    }

    /**
     * Undo changes made to the database during the current transaction.
     */
    public final void rollbackTransaction() {
        // The finally block detaches the thread even when the rollback throws, so the thread can
        // begin another transaction afterwards. Calling this on a thread that is not attached ends
        // in IllegalStateException.
        try {
            doRollbackTransaction();
        } finally {
            detachThread();
        }
    }

    // Attach the current thread to this DatabaseSession instance.
    private void attachThread() {
        // Starting a second transaction on the same thread throws IllegalStateException, even when
        // the second transaction is on a different session.
        Thread currentThread = Thread.currentThread();
        if(cDatabaseMap.containsKey( currentThread ) )
            throw new IllegalStateException( "the current thread is already attached to a databse manager" );
        cDatabaseMap.put( currentThread, this );
    }

    private void detachThread() {
        Thread currentThread = Thread.currentThread();
        if( !cDatabaseMap.containsKey( currentThread ) )
            throw new IllegalStateException( "the current thread is not attached to any databse manager" );
        cDatabaseMap.remove( currentThread );
    }

    /**
     * Element.createIVector and createIHashtable reach the session through this method. It only
     * succeeds between beginTransaction and commitTransaction or rollbackTransaction on the
     * calling thread.
     */
    static DatabaseSession currentDatabaseSession() {
        DatabaseSession dbs = (DatabaseSession) cDatabaseMap.get( Thread.currentThread() );
        if( dbs == null )
            throw new IllegalStateException( "the current thread is not attached to any databse session" );
        return dbs;
    }

    /**
     * Puts this connection database in transaction mode with the specified transaction mode.
     */
    protected abstract void doBeginTransaction( int aModes );

    /**
     * Commit work for this database.
     *
     * @exception IOException I/O error occurs.
     */
    protected abstract void doCommitTransaction() throws java.io.IOException;

    /**
     * Undo changes made to the database during the current transaction.
     */
    protected abstract void doRollbackTransaction();

    //
    // Repository management.
    //

    /**
     * Create an instance of organization object in the database.
     *
     * @return created Organization object
     */
    public abstract Organization createOrganization();

    /**
     * Add an organizational unit to the database.
     *
     * @param anObject organizational unit
     */
    public abstract void addOrgUnit( OrganizationUnit anObject );

    public abstract void addEmployee( Employee anEmployee );
    public abstract Employee addUnknownUser( String aUserName );

    public abstract void addProcess( Process aProcess );

    public abstract Organization getOrganization();

    public abstract Employee getUser( String anID ) throws ItemNotFoundException;
    public abstract Employee[] getAllUsers();
    public abstract Process getProcessByName(String processName);
    public abstract Process getProcess( String anID )  throws ItemNotFoundException;
    public abstract AutomatedActivity getActivity(String procID, String actID)  throws ItemNotFoundException;

    // 返回当前时间，以毫秒为单位。
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    protected abstract void addPending( ExecutionElement anElement, long aTime );
    protected abstract void removePending( ExecutionElement anElement, long aTime );
    protected abstract void firePending();

    //
    // Runtime management.
    //

    /**
     * Create new data.
     *
     * @param aStructureType type
     * @return created StructInstance object
     */
    public abstract StructInstance createProcessData( StructType aStructureType );

    /**
     * Create a new instance of Process.
     *
     * @param aProcessXMLName definition name of the process instance.
     */
    public abstract ProcessInstance createProcessInstance( String aProcessXMLName, String aProcessID,
                                                           String aGUID, Employee anInitiator,
                                                           StructInstance anInputData, StructInstance anOutputData, long aTime );

    /**
     * Create a new instance of Sub-process.
     *
     * @param aProcessXMLName definition name of the process instance.
     */
    public abstract ProcessInstance createSubProcessInstance( String aProcessXMLName, String aProcessID,
                                                              String aGUID, Employee anInitiator,
                                                              ActivityInstance aParentActivityInstance, StructInstance anInputData,
                                                              StructInstance anOutputData, long aTime );

    /**
     * Create a new instance of ActivityInstance
     *
     * @return ActivityInstance
     */
    public abstract ActivityInstance createActivityInstance(String aActivityKey, String aGUID, String aTableID,
                                                            Employee anInitiator, ProcessInstance aParentProcessInstance,
                                                            AutomatedActivity anActivity, boolean aIsContainer, StructInstance anInputData,
                                                            StructInstance anOutputData, long aTime );

    /**
     * Create a new instance of WorkItem
     *
     * @return WorkItem
     */
    public abstract WorkItem createWorkItem( String anXMLName, String aGUID, Employee aPerformer,
                                             ActivityInstance aActivityInstance, StructInstance anInputData, StructInstance anOutputData,
                                             long aTime );

    protected abstract void executionElementCompleted( ExecutionElement anElement );

    public abstract boolean executionElementExists(String aGUID);
    public abstract ProcessInstance getProcessInstance(String aGUID) throws ItemNotFoundException;
    public abstract ActivityInstance getActivityInstance(String procID, String procGUID, String actKey, String actGUID) throws ItemNotFoundException;
    public abstract WorkItem getWorkItem(String procID, String procGUID, String actKey, String actGUID, String taskGUID) throws ItemNotFoundException;

    public abstract Object getId( Element element );
    public abstract Element getElementById( java.lang.Object anId );
    public abstract Element getElementById( String anId );
    public abstract Element getElementByName( String aName, String aParentId );

    /**
     * These factories are what Element's static createIVector and createIHashtable call, on the
     * session attached to the current thread.
     */
    protected abstract IVector createIVector();
    protected abstract IHashtable createIHashtable();
    
    public abstract void setOrg_in_Database( Organization org );

}

package com.dranetor.runtime.model;

/**
 * The workflow engine's side of the runtime monitor. The engine hands its manager to
 * RuntimeManager, which asks it to check names and users, to turn engine events into changes of
 * the execution elements, and to act on them.
 */
public interface WorkflowManager
{
    String validateUser(String aUserID, String aPassword);

    boolean isValidProcessName(String aName);

    boolean isValidActivityName(String aName);

    boolean isValidStructureName(String aName);

    boolean isValidStructureMemberName(String aName);

    boolean isValidUserId(String aName);

    /**
     * Called inside a transaction of the session; whatever it throws rolls the transaction back.
     */
    void processEvent(String anEvent, long aTimeDiff, DatabaseSession aDatabaseSession) throws Exception;

    WorkflowAction[] getActions(ExecutionElement anExecutionElement, RuntimeManager aRuntimeManager);

    void doAction(ExecutionElement anExecutionElement, int anAction, RuntimeManager aRuntimeManager);

    void reassignWorkItem(WorkItem aWorkItem, Employee anEmployee, RuntimeManager aRuntimeManager);
}

package com.dranetor.runtime.model;

import java.util.Hashtable;

/**
 * One employee's share of an activity instance. Its state changes are handed on to the activity
 * instance and to the assigned user, which keep their counts from them.
 */
public class WorkItem extends ExecutionElement
{
    private ActivityInstance fParent;
    private Employee fAssignedUser;

    /**
     * Time spent running before the current run; a running item adds the time since
     * fRunningSince.
     */
    private long fWorkingDuration;
    private long fRunningSince;

    WorkItem(String aKey, String aName, Employee aUser, ActivityInstance aParent, long eventTime)
    {
        // The item falls due with its activity's maximum duration.
        super(aKey, aName, aUser, aParent.getMaximumDuration(), eventTime);
        fParent = aParent;
        fAssignedUser = aUser;
        fireItemCreated();
    }

    public Employee getAssignedUser()
    {
        return fAssignedUser;
    }

    public ActivityInstance getActivityInstance()
    {
        return fParent;
    }

    /**
     * Hands the item to another employee, who becomes its responsible and performer in place of
     * the assigned user.
     */
    public void reassign(Employee anEmployee)
    {
        removePerformer(fAssignedUser);
        removeResponsible(fAssignedUser);
        fAssignedUser = anEmployee;
        addResponsible(anEmployee);
        addPerformer(anEmployee);
        // The new user counts the overtimed item that the old user's removePerformed uncounted.
        if (isOvertimed())
            anEmployee.workItemChanged(this, 5, Boolean.FALSE, Boolean.TRUE);
    }

    public long getMaximumDuration()
    {
        return fParent.getMaximumDuration();
    }

    public long getEstimatedDuration()
    {
        return fParent.getEstimatedDuration();
    }

    public long getWorkingDuration()
    {
        if (inState("open.running"))
            return fWorkingDuration + getCurrentTime() - fRunningSince;
        return fWorkingDuration;
    }

    /**
     * A work item keeps the default table: start, suspend, resume, complete, terminate, abort.
     */
    static Hashtable createValidStateTransitions()
    {
        return createDefaultValidStateTransitions();
    }

    protected void notifyStateChanged(String anOldState)
    {
        // The running time is measured before the change is handed on, so listeners read the new
        // working duration.
        boolean wasRunning = isSubState(anOldState, "open.running");
        boolean isRunning = inState("open.running");
        if (wasRunning && !isRunning)
            fWorkingDuration += getCurrentTime() - fRunningSince;
        else if (!wasRunning && isRunning)
            fRunningSince = getCurrentTime();
        super.notifyStateChanged(anOldState);
    }

    /**
     * The arrival event fires inside the super constructor, before the parent and the user are
     * set; it reaches neither.
     */
    protected void notifyParent(int aPropertId, Object oldValue, Object newValue)
    {
        if (fParent != null)
            fParent.workItemChanged(this, aPropertId, oldValue, newValue);
        if (fAssignedUser != null)
            fAssignedUser.workItemChanged(this, aPropertId, oldValue, newValue);
    }

    protected String paramString()
    {
        return super.paramString()
            + ", Key= "
            + getKey()
            + ", State= "
            + getState()
            + ", User= "
            + ((fAssignedUser != null) ? fAssignedUser.getUserId() : "");
    }
}

/*
 * Tracks one runtime run of an automated activity and the work items beneath it. Work items enter
 * through createWorkItem or addWorkItem. A StateHandler keeps running per-state counts of them,
 * while the calc methods recount by scanning the list. State and overtime changes reported by work
 * items arrive through workItemChanged, which updates the counters and the accumulated working
 * time, fires detail events and passes running-count changes on to the parent process. When a
 * realizing process instance is set, working time is no longer tracked from the work items.
 */
package com.dranetor.runtime.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ActivityInstance extends ExecutionElement {
    
    public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private String fInstanceName;
    private ProcessInstance fRealizingProcessInstance;
    private boolean fIsRealized;
    
    private ProcessInstance fParent;
    private AutomatedActivity fActivity;
    
    private IVector fWorkItems = createIVector();
    private boolean fIsBundle;	
    
    /** short cut for the summed working duration of all its subordinary items */
    private long fWorkingDuration;
    private long fLastWDMeasure;
    private int fRunningWorkItemsCount;
    
    private int fDetailsOvertimed;
    /** the class which manages the states of subordinary items */
    private StateHandler fStateHandler;
    
    /**
     * anActivity must be non-null, since its maximum duration is read before any field is set. The
     * instance counts as realized from the start when a realizing process instance is given. The
     * StateHandler is seeded with the leaf states of the work item state table, and the created
     * event fires only after all fields are set.
     */
    ActivityInstance(String aKey, String aName, String anInstanceName, Employee aResponsible, ProcessInstance aParent, AutomatedActivity anActivity, ProcessInstance aRealizingProcessInstance, boolean isBundle, long eventTime) {
	
	super(aKey, aName, aResponsible,anActivity.getMaximumDuration(),eventTime);
	
	fInstanceName = anInstanceName;
	fParent = aParent;
	fRealizingProcessInstance = aRealizingProcessInstance;
	fActivity = anActivity;
	
	fIsBundle = isBundle;
	
	fIsRealized = (fRealizingProcessInstance != null);
	
	String[] leafStates =  ExecutionElement.getLeafStates(WorkItem.createValidStateTransitions());
	fStateHandler = new StateHandler(this,leafStates);
	fireItemCreated();
    }
    
    public WorkItem createWorkItem(String aKey, String aName, Employee aUser,long eventTime){
	
	// The new item gets this instance as its parent and its user as first performer before it is
	// registered, so listeners of the add event see a complete item.
	WorkItem thisWorkItem = new WorkItem(aKey,aName,aUser,this,eventTime);			
	
	thisWorkItem.addPerformer(aUser);
		
	addWorkItem(thisWorkItem);
		
	return thisWorkItem;
    }
    
    /**
     * Returns the count cached by the StateHandler; calcNoOfWorkItems below recounts by scanning
     * and can serve as a cross-check.
     */
    public int getNoOfWorkItems(String aState) {
	return fStateHandler.getNoOfDetails(aState);		
    }    	
	
    public int getNoOfWorkItems(String aState, int[] aStatesCount) {
	return fStateHandler.getNoOfDetails(aState,aStatesCount);		
    }

    public int calcNoOfWorkItems(String aState) {
	int count = 0;
	for (int i = 0; i < fWorkItems.size(); i++) {
	    if (((ExecutionElement) fWorkItems.elementAt(i)).inState(aState)) {
		count++;
	    }
	}
	return count;
    }
    
    /**
     * Returns the counter kept by workItemChanged and removeWorkItem; calcNoOfWorkItemsOvertimed
     * recomputes it from the items.
     */
    public int getNoOfWorkItemsOvertimed() {
	return fDetailsOvertimed;		
    }

    public int calcNoOfWorkItemsOvertimed() {
	int count = 0;
	for (int i = 0; i < fWorkItems.size(); i++) {
	    if (((ExecutionElement) fWorkItems.elementAt(i)).isOvertimed()) {
		count++;
	    }
	}
	return count;
    }
    
    /**
     * returns AutomatedActivity.getMaximumDuration value, duration which is max allowed to spend (to reach out the aims)
     */
    public long getMaximumDuration(){
	return getActivity().getMaximumDuration();		
    }
    
    /**
     * returns AutomatedActivity.getEstimatedDuration value, duration which is normally needed to spend (to reach out the aims)
     */
    public long getEstimatedDuration(){
	return getActivity().getEstimatedDuration();		
    }
    
    public long getWorkingDuration() {
	// Adds the time banked so far to the elapsed time since the last measure, weighted by how many
	// items are running now. Example: banked 100, two items running, last measure at 50, now 80,
	// giving 100 + 2 * 30 = 160.
	return fWorkingDuration + fRunningWorkItemsCount * (getCurrentTime() - fLastWDMeasure);
    }

    public long calcWorkingDuration() {
	
	long workingDuration = 0;
	
	Enumeration details = getWorkItems();
	while (details.hasMoreElements()) {
	    WorkItem workItem = (WorkItem) details.nextElement();
	    workingDuration += workItem.getWorkingDuration();
	}
	
	return workingDuration;
    }
    
    /** 
     * Add <code>aWorkItem</code> as subordinary object.
     */
    public void addWorkItem(WorkItem aWorkItem) {
	// The add event reports size - 1, the index the item was just appended at, and the
	// StateHandler updates its counts after listeners are told.
	fWorkItems.addElement(aWorkItem);	
	fireDetailAdded(aWorkItem,fWorkItems.size() - 1);
	fStateHandler.detailAdded(aWorkItem);
    }
    
    /** 
     * Removes aWorkItem from a subordinary object.
     */
    public void removeWorkItem(WorkItem aWorkItem) {
	// The index is read before removal so the removed event can report the item's former position;
	// an item not in the list is ignored without any event.
	int index = fWorkItems.indexOf(aWorkItem);
	if (index >= 0) {
	    fWorkItems.removeElement(aWorkItem);
	    
	    fStateHandler.detailRemoved(aWorkItem);
	    
	    // An overtimed item leaving the list lowers the overtime counter, and the change is fired
	    // with the old and new counts.
	    if (aWorkItem.isOvertimed()) {
		fDetailsOvertimed--;
		firePropertyChange(9, fDetailsOvertimed+1, fDetailsOvertimed);
	    }	    
	    fireDetailRemoved(aWorkItem,index);
	}	
    }
    
    /** 
     * Provides a list of subordinary objects.
     */
    public Enumeration getWorkItems() {
	return fWorkItems.elements();
    }
    
    /** 
     * Provides the number of subordinary work items.
     */
    public int getWorkItemsCount() {
	return fWorkItems.size();
    }
    
    /** 
     * Provides the subordinary work item at the given index.
     */
    public WorkItem getWorkItemAt(int anIndex) {
	return (WorkItem)fWorkItems.elementAt(anIndex);
    }
    
    /** 
     * Provides a parent (ProcessInstance) for this object.
     */
    public ProcessInstance getParentProcess() {
	return fParent;
    }
    
    public AutomatedActivity getActivity() {
	return fActivity;
    }
    
    public String getInstanceName(){
	return fInstanceName;
    }
    
    public boolean isBundle(){
	return fIsBundle;
    }
    
    public ProcessInstance getRealizingProcessInstance() {
	return fRealizingProcessInstance;
    }
    
    public void setRealizingProcessInstance(ProcessInstance aProcessInstance) {
	// Only the first move from unrealized with no realizing instance resets the working-time
	// bookkeeping to zero. From then on, state changes no longer feed the running count, because
	// workItemChanged skips that step once the instance is realized.
	if (fRealizingProcessInstance != aProcessInstance) {
	    if ((fIsRealized == false) && (fRealizingProcessInstance == null)) {
			fIsRealized = true;		
			fWorkingDuration = 0;
			fRunningWorkItemsCount = 0;
			fLastWDMeasure = 0;
	    }
	    fRealizingProcessInstance = aProcessInstance;
	}
    }	
    
    protected Hashtable createAllValidStateTransitions() {	
	return createValidStateTransitions();
    }
    
    /**
     * Builds a table keyed by source state whose values are Vectors of outgoing Transitions.
     * States are dot-separated paths, and a fresh table is built on each call.
     */
    static Hashtable createValidStateTransitions() {
	
	Hashtable allValidStateTransitions = new Hashtable();
	Vector aTransitionVector = new Vector();
	
	String	fromState = "open.notRunning.notStarted.initial", 
	toState = "closed.completed.notExecuted",
	transitionName = "skip";
	
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	
	fromState = "open.notRunning.notStarted.initial";
	toState = "open.notRunning.notStarted.ready";
	transitionName = "activate";
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	
	// The skip and activate transitions share the initial state, so they go into one Vector stored
	// under that key.
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	//---------------------------------------------
	aTransitionVector = new Vector();
	
	fromState = "open.notRunning.notStarted.ready";
	toState = "open.running";
	transitionName = "start";
	
	aTransitionVector.addElement(new Transition(transitionName, fromState, toState,
						    true));
	transitionName = "disable";
	toState = "open.notRunning.suspended.disabled"; 	
	
	aTransitionVector.addElement(new Transition(transitionName, fromState, toState,
						    true));
	
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	//---------------------------------------------
	
	aTransitionVector = new Vector();
	
	fromState = "open.notRunning.suspended.disabled";
	toState = "open.notRunning.notStarted.ready";
	transitionName = "enable";
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	
	allValidStateTransitions.put(fromState, aTransitionVector);	
	//---------------------------------------------
	
	aTransitionVector = new Vector();
	
	fromState = "open.notRunning.suspended.intermitted";
	toState = "open.running";
	transitionName = "resume";
	
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	//---------------------------------------------
	aTransitionVector = new Vector();
	
	fromState = "open.running";
	
	toState = "open.notRunning.suspended.intermitted";
	transitionName = "suspend";
	
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	//---------------------------------------------
	transitionName = "reset";
	toState = "open.notRunning.notStarted.ready";
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	//---------------------------------------------
	transitionName = "activity completed";
	toState = "closed.completed.executed";
	
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	//---------------------------------------------
	aTransitionVector = new Vector();
	
	// Terminate and abort are stored under the general "open" key rather than under a leaf state.
	fromState = "open";
	toState = "closed.terminated";
	transitionName = "terminate";
	
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));
	//---------------------------------------------
	transitionName = "abort";
	toState = "closed.aborted";
	aTransitionVector.addElement(new Transition(transitionName, fromState,
						    toState,
						    true));	
	
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	aTransitionVector = new Vector();
	
	// Each closed state is stored with an empty Vector, meaning it has no outgoing transitions.
	fromState = "closed.completed.executed";
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	aTransitionVector = new Vector();
	
	fromState = "closed.completed.notExecuted";
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	aTransitionVector = new Vector();
	
	fromState = "closed.terminated";
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	aTransitionVector = new Vector();
	
	fromState = "closed.aborted";
	allValidStateTransitions.put(fromState, aTransitionVector);
	
	return allValidStateTransitions;	
    }
    
    protected boolean hasArrived() {
	// Counts as arrived once it is in the ready state, or whenever an arrival time other than 0
	// has been recorded.
	return (inState("open.notRunning.notStarted.ready") || getArrivalTime() != 0);
    }
    
    protected String initialState() {
	return "open.notRunning.notStarted.initial";
    }
    
    protected void notifyStateChanged(String anOldState) {		
	super.notifyStateChanged(anOldState);
	
	// A completed instance removes itself from its activity's list of instances once the
	// superclass has handled the change.
	if (isCompleted()) {	
	    getActivity().removeInstance(this);
	}
    }
    
    final void workItemChanged(String anOldState, String aNewState) {
	
	// Works on a copy of the running count: leaving a state under open.running subtracts one and
	// entering one adds one. Example: open.running to open.notRunning.suspended.intermitted drops
	// the count by 1, while a move between two states under open.running leaves it unchanged, and
	// then nothing happens.
	int runningWorkItemsCount = fRunningWorkItemsCount;
	
	if (anOldState != null && isSubState(anOldState, "open.running")) {
	    runningWorkItemsCount--;
	}
	if (aNewState != null && isSubState(aNewState, "open.running")) {
	    runningWorkItemsCount++;
	}
	
	if (runningWorkItemsCount != fRunningWorkItemsCount) {
	    // The time up to now must be banked with the old count before the count is replaced;
	    // otherwise the elapsed interval would be weighted by the new count.
	    fWorkingDuration = getWorkingDuration();
	    fLastWDMeasure = getCurrentTime();
	    fRunningWorkItemsCount = runningWorkItemsCount;	    
	    
	    // propagate the change of running work items to the parent process
	    fParent.workItemChanged(anOldState, aNewState);
	}   
    }
    
    final void workItemChanged(WorkItem aWorkItem, int aPropertyId, Object anOldValue, Object aNewValue) {
	switch(aPropertyId) {
	    
	// For property id 1, both values are cast to state strings. The StateHandler is updated only
	// when both are non-null, while the running-count step also accepts a null old or new state.
	case 1:
	    if (anOldValue != null && aNewValue != null) {		
		fStateHandler.detailStateChanged(aWorkItem, (String)anOldValue, (String)aNewValue);
	    }	
	    
	    if (fIsRealized == false) {
		workItemChanged((String)anOldValue, (String)aNewValue);
	    }
	    break;		
	// Property id 5 raises the overtime counter by one and fires the change under property id 9.
	case 5:
	    fDetailsOvertimed++;
	    firePropertyChange(9, fDetailsOvertimed-1, fDetailsOvertimed);
	    break;
	}
	
	// Every property id, handled or not, ends in a detail-changed event carrying the item's
	// current index.
	fireDetailChanged(aWorkItem, fWorkItems.indexOf(aWorkItem), aPropertyId, anOldValue, aNewValue);
    }	
    
    protected void notifyParent(int aPropertId, Object oldValue, Object newValue) {
	// The change is forwarded to the parent process and to the activity, each only when it is
	// present.
	if (getParentProcess() != null)
	    getParentProcess().activityInstanceChanged(this, aPropertId, oldValue, newValue);
	
	if (getActivity() != null)
	    getActivity().activityInstanceChanged(this, aPropertId, oldValue, newValue);
    }
}

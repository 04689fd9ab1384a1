package com.dranetor.runtime.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 *  ProcessInstance is derived from ExecutionElement and represents a actual process
 *  instance that is executed by the system.
 *
 *  A ProcessInstance object can not be instantiated directly from outside the package.
 *
 *  Inherits the properties of ExecutionElement and overrides:
 *  <ul>
 *  <li>createAllValidStateTransitions() method to indicate the valid state transitions for the instance
 *  <li>notifyParent() method to notify the owner process that a property of the instance is changed
 *  </ul>
 *
 *  @see     Process, ExecutionElement
 */
public class ProcessInstance extends ExecutionElement {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/** Context for storing the activity instances */
	private IVector fActivityInstances = Element.createIVector();
	/**
	 * Keyed by an activity's key with Boolean.TRUE as the value; isMarked only checks whether the
	 * key is present.
	 */
	private IHashtable fMarkedActivities = Element.createIHashtable();

	private Process fProcess; // owner process
	private ActivityInstance fRealizedActivityInstance; // owner activity instance

	/**
	 * fWorkingDuration holds the working time accumulated up to fLastWDMeasure; on each read, the
	 * time since then is added once per running work item.
	 */
	private long fWorkingDuration; // workingDuration time counted in milliseconds. This is a temporal variable.
	private long fLastWDMeasure; // last time the working duration was actualized
	private int fRunningWorkItemsCount; // current number of WorkItems in running state that belongs to the activity
									    // instance detail

	private StateHandler fStateHandler;
	/**
	 * Raised on each IS_OVERTIMED change of an activity instance and lowered when an overtimed
	 * instance is removed.
	 */
	private int fDetailsOvertimed = 0;

	/** Creates a process instance
	 *  Note: This constructor should be used for internal purposes only
	 */
	ProcessInstance( String aKey, String aName, Employee aResponsible, Process aProcess, ActivityInstance aRealizedActivityInstance, long eventTime ) {
		// aProcess must not be null, since its maximum duration is read before any field of this
		// class is set.
		super( aKey, aName, aResponsible, aProcess.getMaximumDuration(), eventTime );
		fProcess = aProcess;
		fRealizedActivityInstance = aRealizedActivityInstance;

		// Create the StateHandler of the activities instances of this process instance
		String[] states = ExecutionElement.getLeafStates( ActivityInstance.createValidStateTransitions() );
		fStateHandler = new StateHandler( this, states );

		// Notify all RuntimeListeners that this process instance was created
		fireItemCreated();
	}

	/**
	 *  Creates an activity instance that is part of this process instance
	 */
	public ActivityInstance createActivityInstance( String aKey, String aName, String anInstanceName, Employee aUser, AutomatedActivity anActivity, boolean isBundle, long eventTime ) {
		// The instance is registered with its activity before it is added here and the
		// detail-added event fires.
		ActivityInstance activityInstance = new ActivityInstance( aKey, aName, anInstanceName, aUser, this, anActivity, null, isBundle, eventTime );
		anActivity.addInstance( activityInstance );
		addActivityInstance( activityInstance );
		return activityInstance;
	}

	/** Returns the associated process */
	public Process getProcess() {
		return fProcess;
	}

	/** Returns the associated activity instance parent */
	public ActivityInstance getRealizedActivityInstance() {
		return fRealizedActivityInstance;
	}

	/** Returns the finish goal of the process instance in milliseconds */
	public long getMaximumDuration() {
		return getProcess().getMaximumDuration();
	}

	/** Returns the estimated duration in milliseconds */
	public long getEstimatedDuration() {
		return getProcess().getEstimatedDuration();
	}

	/** Returns the working duration time that the process instance has taken during its elapsed duration in milliseconds */
	public long getWorkingDuration() {
		// Example: 1000 ms stored, 2 running work items and 500 ms since the last measure give
		// 1000 + 2 * 500 = 2000 ms. With no running items the stored value is returned unchanged.
		return fWorkingDuration + fRunningWorkItemsCount * (getCurrentTime() - fLastWDMeasure);
	}

	/** Calculates the working duration as the sum of the activity instances' working durations */
	public long calcWorkingDuration() {
		long workingDuration = 0;
		Enumeration activityInstances = getActivityInstances();
		while (activityInstances.hasMoreElements()) {
			ActivityInstance instance = (ActivityInstance)activityInstances.nextElement();
			workingDuration += instance.getWorkingDuration();
		}
		return workingDuration;
	}

	/** Returns the number of Activity Instances that are currently in the specified state */
	public int getNoOfActivityInstances( String aState ) {
		// Reads the count kept by the state handler; calcNoOfActivityInstances recounts by
		// scanning the list.
		return fStateHandler.getNoOfDetails( aState );
	}

	/** Returns the number of Activity Instances that are currently in the specified state
	 *  'aStatesCount' is an array that stores the number of detail instances associated to each runtime state
	 */
	public int getNoOfActivityInstances( String aState, int[] aStatesCount ) {
		return fStateHandler.getNoOfDetails( aState, aStatesCount );
	}

	/** Calculates the number of Activity Instances that are currently in the specified state */
	public int calcNoOfActivityInstances( String aState ) {
		int count = 0;
		for ( int i = 0; i < fActivityInstances.size(); i++ ) {
			ExecutionElement executionElement = (ExecutionElement)fActivityInstances.elementAt( i );
			if ( executionElement.inState( aState ) ) {
				count++;
			}
		}
		return count;
	}

	/** Returns the number of details overtimed */
	public int getNoOfActivityInstancesOvertimed() {
		// Kept incrementally; calcNoOfActivityInstancesOvertimed recounts from the list.
		return fDetailsOvertimed;
	}

	/** Calculates the number of details overtimed */
	public int calcNoOfActivityInstancesOvertimed() {
		int count = 0;
		for ( int i = 0; i < fActivityInstances.size(); i++ ) {
			ExecutionElement executionElement = (ExecutionElement)fActivityInstances.elementAt( i );
			if ( executionElement.isOvertimed() ) {
				count++;
			}
		}
		return count;
	}

	/* Returns true if the specified process element has been marked in this process instance */
	public boolean isMarked( ProcessElement aProcessElement ) {
		boolean marked = false;
		// Only automated activities can be marked; every other element type yields false.
		if ( aProcessElement instanceof AutomatedActivity ) {
			AutomatedActivity activity = (AutomatedActivity)aProcessElement;
			marked = fMarkedActivities.get( activity.getKey() ) != null;
		}
		return marked;
	}

	/* Returns true if the specified process element has been marked in this process instance */
	public boolean isMarked( Connector aConnector ) {
		return false;
	}

	/* Returns true if the specified process element has been marked in this process instance */
	public boolean isMarked( Phi aPhi ) {
		return false; // Phi cannot be marked
	}

	/** Updates the number of  ActivityInstances of this process instance */
	void addActivityInstance( ActivityInstance anActivityInstance ) {
		// The element is appended first, and the detail-added event reports that last position.
		fActivityInstances.addElement( anActivityInstance );
		fireDetailAdded( anActivityInstance, fActivityInstances.size() - 1 );
		fStateHandler.detailAdded( anActivityInstance );
		fMarkedActivities.put( anActivityInstance.getActivity().getKey(), Boolean.TRUE );
	}

	/** Removes an ActivityInstance that is no longer needed */
	public void removeActivityInstance( ActivityInstance anActivityInstance ) {
		// An instance that is not in this process instance is ignored and fires no events.
		int index  = fActivityInstances.indexOf( anActivityInstance );
		if ( index < 0 ) return;

		fActivityInstances.removeElement( anActivityInstance );
		fStateHandler.detailRemoved( anActivityInstance );
		// The overtimed count is corrected before the detail-removed event, with count + 1 as the
		// old value.
		if ( anActivityInstance.isOvertimed() ) {
			fDetailsOvertimed--;
			firePropertyChange( PropertyIds.NO_OF_DEATAILS_OVERTIMED, fDetailsOvertimed + 1, fDetailsOvertimed );
		}

		fireDetailRemoved( anActivityInstance, index );
		// The mark for the activity's key is cleared on any removal of one of its instances.
		fMarkedActivities.remove( anActivityInstance.getActivity().getKey() );
	}

	/** Returns all ActivityInstance objects that are part of this process instance */
	public Enumeration getActivityInstances() {
		return fActivityInstances.elements();
	}

	public int getActivityInstancesCount() {
		return fActivityInstances.size();
	}

	public ActivityInstance getActivityInstanceAt( int anIndex ) {
		return (ActivityInstance)fActivityInstances.elementAt( anIndex );
	}

	/** Overriden to remove the owning instance from the process when the instance is completed */
	protected void notifyStateChanged( String anOldState ) {
		// The superclass notification runs first; a completed instance is then removed from its
		// owning process.
		super.notifyStateChanged( anOldState );

		if ( isCompleted() ) {
			getProcess().removeInstance( this );
		}
	}

	final void activityInstanceChanged( ActivityInstance anActivityInstance, int aPropertyId, Object anOldValue, Object aNewValue ) {
		switch ( aPropertyId ) {
			case PropertyIds.STATE:
				fStateHandler.detailStateChanged( anActivityInstance, (String)anOldValue,  (String)aNewValue );
				break;
			// Every IS_OVERTIMED change increments the count; the old and new values are not
			// inspected.
			case PropertyIds.IS_OVERTIMED:
				fDetailsOvertimed++;
				firePropertyChange( PropertyIds.NO_OF_DEATAILS_OVERTIMED, fDetailsOvertimed - 1, fDetailsOvertimed );
				break;
			default:
				// do nothing;
		}
		// Every property change, including those the switch ignores, is forwarded as a
		// detail-changed event with the current index.
		fireDetailChanged( anActivityInstance, fActivityInstances.indexOf( anActivityInstance ), aPropertyId, anOldValue, aNewValue );
	}

	/**
	 * Either state may be null, which counts as not running.
	 */
	void workItemChanged( String anOldState, String aNewState ) {
		int runningWorkItemsCount = fRunningWorkItemsCount;
		if ( anOldState != null && isSubState( anOldState, "open.running" ) ) {
			runningWorkItemsCount--;
		}
		if ( aNewState != null && isSubState( aNewState, "open.running" ) ) {
			runningWorkItemsCount++;
		}
		// Only a change in the number of running items matters; for example, a move between two
		// running sub-states changes nothing.
		if ( runningWorkItemsCount != fRunningWorkItemsCount ) {
			// Elapsed time is folded in with the old count before the count changes, and then the
			// measure restarts at the current time.
			fWorkingDuration = getWorkingDuration();
			fLastWDMeasure = getCurrentTime();
			fRunningWorkItemsCount = runningWorkItemsCount;
			// When this instance realizes an activity instance, the same change is passed up to
			// it.
			if ( fRealizedActivityInstance != null ) {
				fRealizedActivityInstance.workItemChanged( anOldState, aNewState );
			}
		}
	}

	protected void notifyParent( int aPropertId, Object oldValue, Object newValue ) {
		// There is no parent notification when there is no owning process.
		if ( getProcess() != null ) {
			getProcess().processInstanceChanged( this, aPropertId, oldValue, newValue );
		}
	}

	/** Overriden to return the state transitions of createValidStateTransitions() */
	protected Hashtable createAllValidStateTransitions() {
		return createValidStateTransitions();
	}

	/** Defines all valid state transitions for the process instance */
	static Hashtable createValidStateTransitions() {

		// Defines : the valid state transitions for the process instance

		Hashtable allValidStateTransitions = new Hashtable();
		Vector v;
		String state;

		// runtime states
		v = new Vector();
		state = "open.notRunning.notStarted";
			v.addElement( new Transition( "start", state, "open.running", true ) );
			v.addElement( new Transition( "disable", state, "open.notRunning.suspended.disabled", true ) );
		allValidStateTransitions.put( state, v );

		v = new Vector();
		state = "open.notRunning.suspended.disabled";
			v.addElement( new Transition( "enable", state, "open.notRunning.notStarted", true ) );
		allValidStateTransitions.put( state, v );

		v = new Vector();
		state = "open.notRunning.suspended.intermitted";
			v.addElement( new Transition( "resume", state, "open.running", true ) );
		allValidStateTransitions.put( state, v );

		v = new Vector();
		state = "open.running";
			v.addElement( new Transition( "suspend", state, "open.notRunning.suspended.intermitted", true ) );
			v.addElement( new Transition( "process completed", state, "closed.completed", true ) );
		allValidStateTransitions.put( state, v );

		// The following transitions are valid from any of the leaf states above
		v = new Vector();
		// Transitions keyed by "open" apply from any open leaf state.
		state = "open";
			v.addElement( new Transition( "terminate", state, "closed.terminated", true ) );
			v.addElement( new Transition( "abort", state, "closed.aborted", true ) );
		allValidStateTransitions.put( state, v );

		// End states

		v = new Vector();
		// End states map to empty vectors, so no transition leaves them.
		state = "closed.completed";
		allValidStateTransitions.put( state, v );

		v = new Vector();
		state = "closed.terminated";
		allValidStateTransitions.put( state, v );

		v = new Vector();
		state = "closed.aborted";
		allValidStateTransitions.put( state, v );

		return allValidStateTransitions;
	}
}

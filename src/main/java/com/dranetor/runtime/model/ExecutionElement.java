/*
 * Models a unit of work whose state is a dot-separated path such as "open.running"; a state counts
 * as inside another when its string starts with the other's. A per-class transition table maps
 * states to named Transitions. makeTransition and changeState check what the current state allows
 * and end in performStateChange, which records arrival, start and completion times, fires numbered
 * property changes and reports closing to the database session. Responsible and performing
 * Employees are linked in both directions, and the employee side is unlinked once the element
 * closes.
 */
package com.dranetor.runtime.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ExecutionElement extends Element implements PropertyIds
{
	public static final String COPYRIGHT =
		"Licensed "
			+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private String fKey;
	private String fName;
	private String fDescription;
	/**
	 * Dot-separated state path; it starts from initialState() and changes only through
	 * performStateChange.
	 */
	private String fCurrentState;
	/**
	 * Times are event times passed in by callers; 0 means not yet recorded, which
	 * getElapsedDuration and validateArrival rely on.
	 */
	private long fArrivalTime;
	private long fStartingTime;
	private long fCompletionTime;
	private IVector fPerformers = Element.createIVector();
	private IVector fResponsibles = Element.createIVector();
	/**
	 * True while an expiry at fArrivalTime plus the maximum duration is registered with the
	 * session, so performStateChange removes that entry once on closing.
	 */
	private boolean fIsRegisteredOnClock;
	private StructInstance fInputProcessData;
	private StructInstance fOutputProcessData;
	/**
	 * Lazily built cache, shared by all instances, from runtime class to that class's transition
	 * table.
	 */
	private static Hashtable cAllValidStateTransitions;

	public ExecutionElement(String aKey, String aName, Employee aResponsible, long aMaximumDuration, long eventTime)
	{
		fKey = aKey;
		fName = aName;
		// The state must be set before validateArrival fires property changes; initialState and
		// hasArrived are overridable and run here before any subclass field initialisers.
		fCurrentState = initialState();
		validateArrival(aMaximumDuration, eventTime);
		fDescription = "";
		// Links both sides, so a null aResponsible throws a NullPointerException at
		// addResponsibility.
		addResponsible(aResponsible);
	}

	public final String getState()
	{
		return fCurrentState;
	}

	/**
	 * Determines the relationship between the current state and the specified state.
	 * @return true if "the current state is substate of the specified one".
	 */
	public final boolean inState(String aState)
	{
		// Example: in "open.notRunning.suspended", inState("open") and inState("open.notRunning")
		// are true and inState("closed") is false.
		return isSubState(getState(), aState);
	}

	/**
	 * @return true if aSubState is contained in aState; false otherwise.
	 */
	public static boolean isSubState(String aSubState, String aState)
	{
		// Plain prefix test, so equal states also count as substates.
		return aSubState.startsWith(aState);
	}

	public final void changeState(String aNewState, long eventTime)
		throws ExecutionElement.TransitionNotAllowedException
	{
		// Moves to a state directly instead of by transition name, still limited to end states
		// reachable from the current state, as setState decides.
		setState(aNewState, eventTime);
	}

	public final void makeTransition(String aTransitionName, long eventTime)
		throws ExecutionElement.TransitionNotAllowedException
	{
		Transition transition;
		// Scans the transitions valid from the current state for the name; when none is left, the
		// inner scan of the whole table decides which exception to throw.
		for (Enumeration e = getValidTransitions();; )
		{
			if (e.hasMoreElements() == false)
			{
				for (Enumeration e2 = getAllTransitions();; )
				{
					if (e2.hasMoreElements() == false)
					{
						// The name matches no transition anywhere, so the unchecked
						// InvalidTransitionException is thrown.
						throw new InvalidTransitionException(this, aTransitionName);
					}
					Transition t = (Transition) e2.nextElement();
					if (t.getName().equals(aTransitionName))
					{
						// The name exists but not from the current state, e.g. "resume" while
						// "open.running", so the checked TransitionNotAllowedException is thrown.
						throw new TransitionNotAllowedException();
					}
				}
			}
			Transition t = (Transition) e.nextElement();
			if (t.getName().equals(aTransitionName) == true)
			{
				transition = t;
				break;
			}
		}

		// A non-controllable transition is refused even when valid; every transition in the
		// default table is controllable.
		if (isSubState(getState(), transition.getStartState()) && transition.isControllable())
		{
			setState(transition.getEndState(), eventTime);
			return;
		}
		throw new TransitionNotAllowedException();
	}

	public final Enumeration getValidStates()
	{
		// End states of the currently valid transitions; from "open.running" these are
		// "open.notRunning.suspended", "closed.completed", "closed.terminated" and
		// "closed.aborted", in the table's key order.
		Vector v = new Vector();
		Enumeration e1 = getValidTransitions();
		while (e1.hasMoreElements())
		{
			String s = ((Transition) e1.nextElement()).getEndState();
			v.addElement(s);
		}
		return v.elements();
	}

	public final Enumeration getValidTransitions()
	{
		Vector v = new Vector();
		Hashtable h = getAllValidStateTransitions();
		// Collects the transitions of every key the current state lies inside, so the generic
		// "open" entries join the specific ones: from "open.notRunning.notStarted" this yields
		// start, terminate and abort, in Hashtable key order.
		for (Enumeration e = h.keys(); e.hasMoreElements();)
		{
			String s = (String) e.nextElement();
			if (inState(s))
			{
				for (Enumeration e1 = ((Vector) h.get(s)).elements(); e1.hasMoreElements();)
				{
					v.addElement(e1.nextElement());
				}
			}
		}
		return v.elements();
	}

	/**
	 * Determines whether this execution element is overtimed.
	 * @return true if the element is overtimed; false otherwise.
	 */
	public final boolean isOvertimed()
	{
		// A maximum of zero or less disables the check. Example: maximum 500, arrival 1000,
		// completion 1600 gives elapsed 600, so the element is overtimed.
		long maxDuration = getMaximumDuration();
		if (maxDuration > 0)
		{
			return getElapsedDuration() > maxDuration;
		}
		else
		{
			return false;
		}
	}

	public final boolean isCompleted()
	{
		// Any closed state counts, so terminated and aborted elements are completed as well.
		return inState("closed");
	}

	public abstract long getMaximumDuration();

	public abstract long getEstimatedDuration();

	void addResponsible(Employee aResponsible)
	{
		// Duplicates are not checked, so adding the same employee twice lists it twice on both
		// sides.
		fResponsibles.addElement(aResponsible);
		aResponsible.addResponsibility(this);
	}

	void removeResponsible(Employee aResponsible)
	{
		fResponsibles.removeElement(aResponsible);
		aResponsible.removeResponsibility(this);
	}

	/**
	 * @return Returns the number of responsibles.
	 */
	public int getResponsiblesCount()
	{
		return fResponsibles.size();
	}

	/** Returns the employee at the given index
	 * @param anIndex of the responsible
	 * @returns The employee.
	 */
	public Employee getResponsibleAt(int anIndex)
	{
		return (Employee) fResponsibles.elementAt(anIndex);
	}

	void addPerformer(Employee aPerformer)
	{
		fPerformers.addElement(aPerformer);
		// Employee.addPerformed appends the element, fires a detail-added event and tells its
		// state handler.
		aPerformer.addPerformed(this);
	}

	void removePerformer(Employee aPerformer)
	{
		fPerformers.removeElement(aPerformer);
		// Employee.removePerformed returns early for elements it does not hold, so this also works
		// after closing has already cleared the employee side.
		aPerformer.removePerformed(this);
	}

	/**
	 * @return Returns the number of performers.
	 */
	public int getPerformersCount()
	{
		return fPerformers.size();
	}

	/** Returns the employee at the given index
	 * @param anIndex of the performer
	 * @returns The employee.
	 */
	public Employee getPerformerAt(int anIndex)
	{
		return (Employee) fPerformers.elementAt(anIndex);
	}

	/**
	 * @see Element#getKey()
	 */
	public String getKey()
	{
		return fKey;
	}

	public String getName()
	{
		return fName;
	}

	public String getDescription()
	{
		return fDescription;
	}

	public StructInstance getInputProcessData()
	{
		return fInputProcessData;
	}

	public void setInputProcessData(StructInstance aProcessData)
	{
		fInputProcessData = aProcessData;
	}

	public StructInstance getOutputProcessData()
	{
		return fOutputProcessData;
	}

	public void setOutputProcessData(StructInstance aProcessData)
	{
		fOutputProcessData = aProcessData;
	}

	final public long getArrivalTime()
	{
		return fArrivalTime;
	}

	final public long getStartingTime()
	{
		return fStartingTime;
	}

	final public long getCompletionTime()
	{
		return fCompletionTime;
	}

	public abstract long getWorkingDuration();

	/**
	 * The elapsed time is calculated by subtracting the arrival time from the completion time.
	 * If the execution element has arrived but not completed yet then the current time of the database session is used.
	 * If the execution element has not arrived yet then 0 is returned.
	 * @return The elapsed duration.
	 */
	final public long getElapsedDuration()
	{
		// Example: arrival 1000, no completion yet, session time 1300 gives 300; a completion time
		// of 0 counts as not completed.
		if (fArrivalTime != 0)
		{
			if (fCompletionTime != 0)
			{
				return fCompletionTime - fArrivalTime;
			}
			else
			{
				return getCurrentTime() - fArrivalTime;
			}
		}
		else
		{
			return 0;
		}
	}

	/**
	 * A named move from a start state to an end state, kept in the table under its start state.
	 */
	protected static class Transition
	{
		public static final String COPYRIGHT =
			"Licensed "
				+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		String fName;
		String fStart;
		String fEnd;
		boolean fControllable;

		Transition(String aName, String aStartState, String anEndState, boolean isControllable)
		{
			fName = aName;
			fStart = aStartState;
			fEnd = anEndState;
			fControllable = isControllable;
		}

		String getName()
		{
			return fName;
		}

		String getStartState()
		{
			return fStart;
		}

		String getEndState()
		{
			return fEnd;
		}

		boolean isControllable()
		{
			return fControllable;
		}
	}

	protected Hashtable createAllValidStateTransitions()
	{
		// Subclasses override this to supply their own table; getAllValidStateTransitions caches
		// the result per class, so it is normally built once per class.
		return createDefaultValidStateTransitions();
	}

	/**
	 * The table of createAllValidStateTransitions, which work items keep.
	 */
	static Hashtable createDefaultValidStateTransitions()
	{
		// Keys are states and values are Vectors of the Transitions starting there; the "open"
		// entries apply to every open substate because lookup matches by prefix.
		Hashtable allValidStateTransitions = new Hashtable();
		Vector v = new Vector();
		String state = "open.notRunning.notStarted";

		v.addElement(new Transition("start", state, "open.running", true));
		allValidStateTransitions.put(state, v);

		v = new Vector();
		state = "open.notRunning.suspended";
		v.addElement(new Transition("resume", state, "open.running", true));
		allValidStateTransitions.put(state, v);

		v = new Vector();
		state = "open.running";
		v.addElement(new Transition("suspend", state, "open.notRunning.suspended", true));
		v.addElement(new Transition("complete", state, "closed.completed", true));
		allValidStateTransitions.put(state, v);

		v = new Vector();
		state = "open";
		v.addElement(new Transition("terminate", state, "closed.terminated", true));
		v.addElement(new Transition("abort", state, "closed.aborted", true));
		allValidStateTransitions.put(state, v);

		// Closed states get empty Vectors, so they stay keys for getLeafStates while offering no
		// transitions.
		v = new Vector();
		state = "closed.completed";
		allValidStateTransitions.put(state, v);

		v = new Vector();
		state = "closed.terminated";
		allValidStateTransitions.put(state, v);

		v = new Vector();
		state = "closed.aborted";
		allValidStateTransitions.put(state, v);

		return allValidStateTransitions;
	}

	private Hashtable getAllValidStateTransitions()
	{
		if (cAllValidStateTransitions == null)
		{
			cAllValidStateTransitions = new Hashtable();
		}
		// Keyed by the runtime class, so each subclass keeps its own table even when it is built
		// by an inherited method.
		Hashtable allValidStateTransitions = (Hashtable) cAllValidStateTransitions.get(getClass());
		if (allValidStateTransitions == null)
		{
			allValidStateTransitions = createAllValidStateTransitions();
			cAllValidStateTransitions.put(getClass(), allValidStateTransitions);
		}
		return allValidStateTransitions;
	}

	/** Calculates the leaf states of this element's transition table
	* @returns an array of the leaf states of the transition table
	*/
	public String[] getLeafStates()
	{
		return getLeafStates(getAllValidStateTransitions());
	}

	/** Calculates the leaf states of the given transition table
	* @returns an array of the leaf states of the transition table
	*/
	static String[] getLeafStates(Hashtable aValidStateTransitions)
	{
		// Gathers every key and end state and keeps only the most specific ones; for the default
		// table that gives the three open leaves and the three closed ones, while "open" is
		// dropped because finer states exist. Array order follows key order.
		Vector v = new Vector();
		for (Enumeration enumeration = aValidStateTransitions.keys(); enumeration.hasMoreElements();)
		{
			String stateString = (String) enumeration.nextElement();
			addState(stateString, v);
			Vector transitions = (Vector) aValidStateTransitions.get(stateString);
			for (int i = 0; i < transitions.size(); i++)
			{
				Transition transition = (Transition) transitions.elementAt(i);
				addState(transition.getEndState(), v);
			}
		}
		String[] states = new String[v.size()];
		for (int i = 0; i < states.length; i++)
		{
			states[i] = (String) v.elementAt(i);
		}
		return states;
	}

	/**
	 * Helpfunction for getLeafStates().
	 * Adds the state unless a sub state of it is already included, and drops included states it refines.
	 */
	private static void addState(String aState, Vector v)
	{
		// A finer or equal state already present means aState is skipped; otherwise each coarser
		// state present is removed, and i-- makes up for the shifted index.
		boolean toBeAdded = true;
		for (int i = 0; i < v.size(); i++)
		{
			String vState = (String) v.elementAt(i);
			if (isSubState(vState, aState))
			{
				toBeAdded = false;
				break;
			}
			else if (isSubState(aState, vState))
			{
				v.removeElementAt(i);
				i--;
			}
		}
		if (toBeAdded)
		{
			v.addElement(aState);
		}
	}

	private Enumeration getAllTransitions()
	{
		Vector v = new Vector();
		// Every transition in the table, used only to tell an unknown name from one not allowed in
		// the current state.
		for (Enumeration e = getAllValidStateTransitions().elements(); e.hasMoreElements();)
		{
			for (Enumeration e1 = ((Vector) e.nextElement()).elements(); e1.hasMoreElements();)
			{
				v.addElement(e1.nextElement());
			}
		}
		return v.elements();
	}

	protected void notifyStateChanged(String anOldState)
	{
		// Id 1 carries the old and new state; Employee.workItemChanged passes id 1 on to its state
		// handler.
		firePropertyChange(1, anOldState, fCurrentState);
		if (isCompleted())
		{
			// Only the employees' lists are cleared; fPerformers and fResponsibles keep their
			// entries, so the loops index unchanging Vectors and the element still reports who
			// worked on it.
			for (int i = 0; i < fPerformers.size(); i++)
			{
				((Employee) fPerformers.elementAt(i)).removePerformed(this);
			}
			for (int i = 0; i < fResponsibles.size(); i++)
			{
				((Employee) fResponsibles.elementAt(i)).removeResponsibility(this);
			}
		}
	}

	protected final long getCurrentTime()
	{
		// Needs a current database session; this gives the elapsed time of elements not yet
		// completed.
		return DatabaseSession.currentDatabaseSession().getCurrentTime();
	}

	protected boolean hasArrived()
	{
		// Returning true makes the constructor record arrival at its event time; a subclass
		// returning false defers that to a later state change, where performStateChange calls
		// validateArrival again.
		return true; //Overwrite for derived classes!
	}

	protected String initialState()
	{
		return "open.notRunning.notStarted";
	}

	private void setState(String aState, long eventTime) throws TransitionNotAllowedException
	{
		// First look for a valid state lying inside the requested state.
		for (Enumeration enumeration1 = getValidStates(); enumeration1.hasMoreElements();)
		{
			String validState = (String) enumeration1.nextElement();
			// Example: from "open.running", changeState("closed") takes the first closed end state
			// in enumeration order, which depends on the table's key order.
			if (isSubState(validState, aState))
			{
				performStateChange(validState, eventTime);
				return;
			}
		}
		// Otherwise accept the requested state if it lies inside a valid state.
		for (Enumeration enumeration = getValidStates(); enumeration.hasMoreElements();)
		{
			String validState = (String) enumeration.nextElement();
			// A request that refines a reachable state is stored exactly as given.
			if (isSubState(aState, validState))
			{
				performStateChange(aState, eventTime);
				return;
			}
		}
		// Neither direction matched, e.g. "open.running" requested from "closed.completed", which
		// has no valid transitions.
		throw new TransitionNotAllowedException();
	}

	private void validateArrival(long aMaximumDuration, long eventTime)
	{
		// The fArrivalTime == 0 guard records arrival once; with a positive maximum an expiry is
		// registered at arrival plus maximum, e.g. 1000 + 500 = 1500.
		if (hasArrived() && fArrivalTime == 0)
		{
			long oldArrivalTime = fArrivalTime;
			fArrivalTime = eventTime;
			firePropertyChange(2, oldArrivalTime, fArrivalTime);
			if (aMaximumDuration > 0)
			{
				DatabaseSession.currentDatabaseSession().addPending(this, fArrivalTime + aMaximumDuration);
				fIsRegisteredOnClock = true;
			}
		}
	}

	public void expired()
	{
		fIsRegisteredOnClock = false;
		// Id 5 from false to true; Employee.workItemChanged counts each such event as one more
		// overtimed item.
		firePropertyChange(5, false, true);
	}

	private void performStateChange(String aState, long eventTime)
	{
		String oldState = fCurrentState;
		fCurrentState = aState;
		notifyStateChanged(oldState);
		// Lets a subclass whose hasArrived has turned true record arrival on this change; it does
		// nothing once arrival is set.
		validateArrival(getMaximumDuration(), eventTime);
		if (inState("open.running"))
		{
			// Only the first entry into "open.running" sets the starting time, so resuming after a
			// suspend keeps the original start.
			if (fStartingTime == 0)
			{
				long oldStartingTime = fStartingTime;
				fStartingTime = eventTime;
				firePropertyChange(3, oldStartingTime, fStartingTime);
			}
		}
		else if (inState("closed"))
		{
			long oldCompletionTime = fCompletionTime;
			fCompletionTime = eventTime;
			firePropertyChange(4, oldCompletionTime, fCompletionTime);
			if (fIsRegisteredOnClock)
			{
				// Uses the same arrival plus maximum duration as at registration to find the
				// pending entry.
				DatabaseSession.currentDatabaseSession().removePending(this, fArrivalTime + getMaximumDuration());
				fIsRegisteredOnClock = false;
			}
		}
		// Checked after the times are set, so listeners of the completion see the completion time
		// already recorded.
		if (isCompleted())
		{
			DatabaseSession.currentDatabaseSession().executionElementCompleted(this);
			fireItemCompleted();
		}
	}

	/**
	 * Unchecked; makeTransition throws it for names absent from the table, and a null name shows
	 * as empty in the message.
	 */
	public static class InvalidTransitionException extends RuntimeException
	{
		public static final String COPYRIGHT =
			"Licensed "
				+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		public InvalidTransitionException(ExecutionElement anExecutionElement, String aTransition)
		{
			super(
				"Invalid transition("
					+ ((aTransition == null) ? "" : aTransition)
					+ ") in: "
					+ anExecutionElement.getName()
					+ "; Class = "
					+ anExecutionElement.getClass().getName());
		}
	}

	public static class InvalidStateException extends RuntimeException
	{
		public static final String COPYRIGHT =
			"Licensed "
				+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		public InvalidStateException()
		{
			super("Invalid State");
		}
	}

	/**
	 * Checked; thrown when a transition or state exists but cannot be reached from the current
	 * state.
	 */
	public static class TransitionNotAllowedException extends Exception
	{
		public static final String COPYRIGHT =
			"Licensed "
				+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		public TransitionNotAllowedException()
		{
			super("Transition not allowed");
		}
	}
}

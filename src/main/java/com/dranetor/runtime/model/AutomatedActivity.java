package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * A Process Activity represents a work step within a process.
 * @see Activity
 */
public abstract class AutomatedActivity extends Activity implements AutomatedElement, PropertyIds
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor (c) Copyright Example Vendor. All rights reserved.";
	/**
	 * The delegate holds the key, the held instances and their counts, the notify duration and
	 * both data structures. Elapsed and working durations, procedures and the string attributes
	 * are held in this object.
	 */
	private AutomatedElementDelegate fDelegate;

	/**
	 * A value and unit of -1 mark a duration not yet set. convertDuration matches no case for unit
	 * -1 and yields 0 ms, so getEstimatedDuration returns 0 until setElapsedDuration is called.
	 */
	private double	fElapsedDuration= -1;
	private int		fElapsedDurationUnit= -1;
	/**
	 * Same -1 convention as the elapsed duration. It is only read back through getWorkingDuration
	 * and paramString.
	 */
	private double	fWorkingDuration= -1;
	private int 	fWorkingDurationUnit= -1;

	/**
	 * An activity counts as overloaded at 5 or more held instances. The delegate's isOverloaded
	 * defers to this class, so its property 8 events follow this limit. The value is shared by all
	 * activities.
	 */
	private	static int cOverloadLimit = 5;
	IVector fProcedureList= Element.createIVector();
	/**
	 * These strings stay null until their setters are called.
	 */
	String fAbbreviation;
	String fRole;
	String fOrgUnit;
	String fFunction;
	String fApplication;
		
	/**
	 * Creates a process activity with the specified <EM>key</EM>.
	 * @param aKey A unique <EM>key</EM> identifier within a process.
	 */
	public AutomatedActivity(String aKey)
 	{
		initialize(aKey);
	}
	/**
	 * Creates a ProcessActivity with specified <EM>key</EM>, <EM>name</EM> and <EM>description</EM>.
	 * <P>
	 * @param aKey		   The process local <EM>key</EM> for the ProcessActivity.
	 * @param aName		   The <EM>name</EM> for the ProcessActivity.
	 * @param aDescription The <EM>description</EM> of the ProcessActivity.
	 */
	public AutomatedActivity(
							String aKey,
							String aName, 
							String aDescription) 
	{
		// Name and description go to the superclass. The key is stored in the delegate, not in
		// this object.
		super(aName, aDescription);
				
		initialize(aKey);
	}
	/**
	 * Creates a ProcessActivity with the specified <EM>key</EM>, <EM>name</EM>, <EM>description</EM>,
	 * and the duration and dataStructures information related to the activity.
	 * <P>
	 * @param aKey						The process local <EM>key</EM> for the ProcessActivity.
	 * @param aName		  				The <EM>name</EM> of the ProcessActivity.
	 * @param aDescription 				The <EM>description</EM> of the ProcessActivity.
	 * @param aNotifyDuration			The <EM>Notify Duration</EM> of the ProcessActivity.
	 * @param aNotifyDurationUnit		The <EM>Notify Duration Unit</EM> of the ProcessActivity.
	 * @param anElapsedDuration			The <EM>Elapsed Duration</EM> of the ProcessActivity.
	 * @param anElapsedDurationUnit		The <EM>Elapsed Duration Unit</EM> of the ProcessActivity.
	 * @param aWorkingDuration			The <EM>Working Duration</EM> of the ProcessActivity.
	 * @param aWorkingDurationUnit		The <EM>Working Duration Unit</EM> of the ProcessActivity.
	 * @param anInputDataStruct			The <EM>Input Data Structure</EM> of the ProcessActivity.
	 * @param anOutputDataStruct		The <EM>Output Data Structure</EM> of the ProcessActivity.
	 */
	public AutomatedActivity(
							String aKey,
							String aName, 
							String aDescription, 
							double aNotifyDuration, 
							int aNotifyDurationUnit, 
							double anElapsedDuration, 
							int anElapsedDurationUnit, 
							double aWorkingDuration, 
							int aWorkingDurationUnit,
							StructType anInputDataStruct, 
							StructType anOutputDataStruct
							) 
	{
		super(aName, aDescription); 
		
		initialize(aKey);
		
		// Notify duration and both data structures are stored in the delegate. Elapsed and working
		// durations are kept in this object's own fields.
		setNotifyDuration(aNotifyDuration, aNotifyDurationUnit);
		setElapsedDuration(anElapsedDuration, anElapsedDurationUnit);
		setWorkingDuration(aWorkingDuration, aWorkingDurationUnit);
		setInputDataStructure(anInputDataStruct);
		setOutputDataStructure(anOutputDataStruct);
		
	}
	/**
	 * Initializes this ProcessActivity with the specified <EM>key</EM>.
	 * @param aKey The <EM>key</EM> for this ProcessActivity.
	 */
	private void initialize(String aKey)
	{
		// This goes through getDelegate, so by the time initialize returns the delegate exists and
		// holds the key.
		setKey(aKey);
	}
	/**
	 * Returns the <EM>key</EM> for the activity.
	 * @return The <EM>key</EM> for the ProcessActivity.
	 * @see #setKey(java.lang.String)
	 */
	public String getKey()
	{
		// The key lives only in the delegate; this object has no field of its own for it.
		return getDelegate().getKey();
	}
	/**
	 * Sets the <EM>key</EM> for the activity.
	 * @param aKey The <EM>key</EM> for the ProcessActivity.
	 * @see #getKey()
	 */
	private void setKey(String aKey)
	{
		getDelegate().setKey(aKey);
	}
	/**
	 * Returns the <EM>activity instances</EM> for this activity.
	 * @see #getInstancesCount
	 * @see #getInstanceAt
	 */
	public java.util.Enumeration getActivityInstances()
	{
		// Returns the same enumeration as getInstances.
		return getInstances();
	}
	/**
	 * Returns the <EM>number of instances</EM> for the activity in the specified <EM>state</EM>.
	 * <P>
	 * @param aState The state of the detail..
	 */
	public int getNoOfInstances(String aState)
 	{
		return getDelegate().getNoOfInstances(aState);
	}
	/**
	 * Returns the total <EM>number of instances</EM> for the activity in the specified <EM>state</EM>
	 * for the specified <EM>state</EM>; for that state and each of its substates.
	 * <P>
	 * @param aState A state.
	 * @param aStatesCount An array to receive a count of instances in each of the 
	 * activity instance's substates.
	 */
	public int getNoOfInstances(String aState, int[] aStatesCount)
	{
		return getDelegate().getNoOfInstances(aState, aStatesCount);
	}
	/**
	 * Returns the <EM>number of instances</EM> of the activity that have exceeded the
	 * <EM>notify Duration</EM> of the ProcessActivity.
	 * @return The number of instances that have exceeded the notify Duration.
	 */
	public int getNoOfInstancesOvertimed() 
	{
		return getDelegate().getNoOfInstancesOvertimed();
	}
	/**
	 * The activity is overloaded if the number of instances it holds has
	 * reached the overload limit.
	 * @return A value indicating whether the activity is overloaded.
	 */
	public boolean isOverloaded() 
	{
		// Example with the limit of 5: 4 held instances gives false, 5 gives true.
		return getInstancesCount() >= cOverloadLimit;
	}
	/**
	 * Adds the <EM>activity instance</EM> to the hold of the activity. 
	 * The <EM>activity instance</EM> is added to the collection of <EM>hold instances</EM> of the activity.
	 * This method is intented to be called by the <EM>ProcessInstance</EM> when a new <EM>ActivityInstance</EM>
	 * is created or its <EM>state</EM> is changed.
	 * <P>
	 * @param anInstance The instance of the activity that is to be held.
	 */
	public void addInstance(ExecutionElement anInstance) 
	{
		// The delegate performs no duplicate check. It fires a detail-added event, and also fires
		// property 8 when this add crosses the overload limit.
		getDelegate().addInstance(anInstance);
	}
	/**
	 * Removes the <EM>activity instance</EM> from the hold of the activity.
	 * The <EM>activity instance</EM> is removed from the collection of <EM>hold instances</EM> of the activity.
	 * This method is intented to be called by the <EM>ProcessInstance</EM> when a <EM>ActivityInstance</EM>
	 * changed its <EM>state</EM> or is <EM>closed (completed)</EM>.
	 * <P>
	 * @param anInstance The instance of the activity that is to be removed
	 * from the hold.
	 */
	public void removeInstance(ExecutionElement anInstance) 
	{
		// An instance that is not held is ignored. A completed instance is counted as finished in
		// time or overtime and folded into both averages.
		getDelegate().removeInstance(anInstance);
	}
	/**
	 * This method is invoked to notify the activity about the changes that occurred in the 
	 * <EM>hold instances</EM> of the activity.
	 * The change is passed to the delegate, which updates its state counts and
	 * fires a detail change for the instance.
	 * @see #removeInstance
	 * @see #addInstance
	 */
	final void activityInstanceChanged(ActivityInstance anActivityInstance, 
								int aPropertyId, Object anOldValue, Object aNewValue) 
	{
		// Package-private and final, so only classes in this package report instance changes.
		// Property 1 updates the per-state counts, and property 5 increments the overtime counter.
		// Every id is re-fired as a detail change.
		getDelegate().instanceChanged(anActivityInstance, aPropertyId, anOldValue, aNewValue);
	}	
	public Enumeration getInstances() 
	{
		return getDelegate().getInstances();
	}
	public int getInstancesCount() 
	{
		return getDelegate().getInstancesCount();
	}
	public ExecutionElement getInstanceAt(int anIndex) 
	{
		return getDelegate().getInstanceAt(anIndex);
	}
	/**
	 * Returns the number of process fields for this step.
	 * This value is retrieved from the input data structure.
	 * @return The number of process fields.
	 */
	public int getProcessFieldsCount() 
	{
		// The delegate reads the input data structure directly, so one must be set before this
		// call or a NullPointerException results.
		return getDelegate().getProcessFieldsCount();
	}
	/**
	 * Returns the name of the process field at the given index.
	 * @param index The index of the process field.
	 * @see #getProcessFieldsCount
	 */
	public String getProcessFieldAt(int index) 
	{
		return getDelegate().getProcessFieldAt(index);
	}
	/**
	 * Sets the <EM>notify Duration</EM> for this ProcessActivity.
	 * The Notify Duration has a time value and a unit value for the time.
	 * <p>
	 * @param aNotifyDuration 	  The time value for Notify Duration.
	 * @param aNotifyDurationUnit The time unit of the notify Duration.
	 * @see Duration
	 */
	public void setNotifyDuration(double aNotifyDuration, int aNotifyDurationUnit) 
	{
		// The notify duration drives getMaximumDuration. It also drives the delegate's fallback
		// estimate of three quarters of that maximum.
		getDelegate().setNotifyDuration(aNotifyDuration, aNotifyDurationUnit);
	}
	/**
	 * Returns the <EM>notify Duration</EM> for this ProcessActivity.
	 * @return The <EM>notify Duration</EM> of the ProcessActivity.
	 * @see #setNotifyDuration(double, int)
	 * @see Duration
	 */
	public Duration getNotifyDuration() 
	{
		return getDelegate().getNotifyDuration();
	}
	/**
	 * Sets the <EM>Elapsed Duration</EM> and the <EM>Elapsed Duration Unit</EM> of the activity.
	 * This time information is used for the estimated duration of the activity.
	 * <p>
	 * @param anElapsedDuration  		The Elapsed Duration time of the ProcessActivity.
	 * @param anElapsedDurationUnit		The Elapsed Duration Unit of the ProcessActivity.
	 * @see #getElapsedDuration
	 * @see Duration
	 */
	public void setElapsedDuration(double anElapsedDuration, int anElapsedDurationUnit)
	{
		// No range check is made. A unit outside 0..6 makes convertDuration return 0 ms.
		fElapsedDuration = anElapsedDuration;
		fElapsedDurationUnit = anElapsedDurationUnit;
	}
	/**
	 * Returns the <EM>Elapsed Duration</EM> and the <EM>Elapsed Duration Unit</EM> of the activity.
	 * @return The time of the Elpsed Duration.
	 * @see Duration
	 */
	public final Duration getElapsedDuration()
	{
		// A fresh object is built from the stored primitives on each call, so changing it does not
		// alter this activity.
		return new Duration(fElapsedDuration, fElapsedDurationUnit);
	}
	/**
	 * Sets the <EM>Working Duration</EM> and the <EM>Working Duration Unit</EM>.
	 * <p>
	 * @param aWorkingDuration 		The Working Duration time of the ProcessActivity.
	 * @param aWorkingDurationUnit 	The Working Duration Unit of the ProcessActivity.
	 * @see Duration
	 * @see #getWorkingDuration
	 */
	public void setWorkingDuration(double aWorkingDuration, int aWorkingDurationUnit)
	{
		fWorkingDuration = aWorkingDuration;
		fWorkingDurationUnit = aWorkingDurationUnit;
	}
	/**
	 * Returns the <EM>Working Duration</EM> and its <EM>Working Duration Unit</EM> 
	 * for the ProcessActivity.
	 * @return The time of the Working Duration.
	 * @see #setWorkingDuration(double, int)
	 * @see Duration
	 */
	public final Duration getWorkingDuration()
	{
		return new Duration(fWorkingDuration, fWorkingDurationUnit);
	}
	/**
	 * Returns the <EM>estimated finished time</EM> of the ProcessActivity in <EM>milliseconds</EM>.
	 * The <EM>estimated time</EM> is the <EM>expected time</EM> that takes this activity 
	 * to finish, taken from the elapsed duration.
	 * <P>
	 * @return The estimated duration in milliseconds
	 * @see Duration
	 */
	public long getEstimatedDuration() 
	{
		// Example: an elapsed duration of 2 hours gives 7,200,000 ms. The delegate's own
		// getEstimatedDuration (0.75 of the maximum) differs, and that is the value its averages
		// fall back to.
		return AutomatedElementDelegate.convertDuration(getElapsedDuration());
	}
	/**
	 * Returns the maximum finished time in a ProcessActivity in milliseconds.
	 * The <EM>maximum finished time</EM> is the <EM>deadline time</EM> that this 
	 * activity needs to finish.
	 * <P>
	 * @return The maximum duration in milliseconds.
	 * @see Duration
	 */
	public long getMaximumDuration() 
	{
		// Example: a notify duration of 2 days at 8 working hours a day gives 57,600,000 ms.
		return getDelegate().getMaximumDuration();
	}
	/**
	 * Returns the number of instances that finished before their deadline (on time).
	 * @return The number of instances finished on time.
	 * @see Duration
	 */
	public int getInstancesFinishedIntime() 
	{ 
		return getDelegate().getInstancesFinishedIntime(); 
	};
	/**
	 * Returns the number of instances that finished after their deadline (overtime).
	 * @return The number of instances that finished overtime.
	 * @see Duration
	 */
	public int getInstancesFinishedOvertime() 
	{ 
		return getDelegate().getInstancesFinishedOvertime(); 
	};
	/**
	 * Returns as a long value the average working duration of the finished instances
	 * of the activity.
	 * @return Returns the average duration used.
	 * @see Duration
	 */
	public long getAverageWorkingDuration() 
	{ 
		// Before any instance has finished, this returns 0.75 of getMaximumDuration, not
		// getEstimatedDuration of this class.
		return getDelegate().getAverageWorkingDuration(); 
	}
	/**
	 * Returns the averiage elapsed time for this activity.
	 * <P>
	 * @return Returns the average elapsed duration.
	 * @see Duration
	 */
	public long getAverageElapsedDuration() 
	{ 
		return getDelegate().getAverageElapsedDuration(); 
	}
	/**
	 * Sets the <EM>input data structure</EM> used by this ProcessActivity.
	 * <P>
	 * @param aDataStruct The <EM>input data structure</EM> of the ProcessActivity.
	 * @see #getInputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public void setInputDataStructure(StructType aDataStruct) 
	{
		getDelegate().setInputDataStructure(aDataStruct);
	}
	/**
	 * Returns the <EM>input data structure</EM> used by the ProcessActivity.
	 * <P>
	 * @return The <EM>input data structure</EM> of the ProcessActivity.
	 * @see #setInputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public StructType getInputDataStructure() 
	{
		return getDelegate().getInputDataStructure();
	}
	/**
	 * Sets the <EM>output data structure</EM> used by this ProcessActivity.
	 * The <EM>output data structure</EM> is used in describing the output parameter of this activity.
	 * <P>
	 * @param aDataStruct The <EM>output data structure</EM> of the ProcessActivity.
	 * @see #getOutputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public void setOutputDataStructure(StructType aDataStruct) 
	{
		getDelegate().setOutputDataStructure(aDataStruct);
	}
	/**
	 * Returns the <EM>output data structure</EM> used by the ProcessActivity.
	 * The <EM>output data structure</EM> is used in describing the output parameter of this activity.
	 * <P>
	 * @return The <EM>output data structure</EM> of the ProcessActivity.
	 * @see #setOutputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public StructType getOutputDataStructure() 
	{
		return getDelegate().getOutputDataStructure();
	}
	/**
	 * Checks whether the activity is related to the given <EM>StructType</EM>.
	 * <p>
	 * An activity is related to a given <EM>StructType</EM> <B>if</B>:<BR>
	 * <BLOCKQUOTE>
	 * <UL><LI>The <EM>StructType</EM> is of the input parameter type.</UL>
	 * <UL><LI>The <EM>StructType</EM> is of the output parameter type.</UL>
	 * </BLOCKQUOTE>
	 * @param aDataStruct One of the <EM>StructTypes</EM> declared by the <EM>ProcessDefinition</EM>.
	 * @return A value indicating whether the activity is related to the <EM>StructType</EM>.
	 */
	public boolean isUsing(StructType aDataStruct) 
	{
		return getDelegate().isUsing(aDataStruct);
	}
	protected void notifyParent(int aPropertId, Object oldValue, Object newValue) 
	{
		getOwner().automatedActivityChanged(
			this,
			aPropertId,
			oldValue,
			newValue);
	}
	protected String paramString() 
	{
		// A data structure that was never set appears as "null" in the string.
		return super.paramString()
			+ ", NotifyDuration= "	 + getNotifyDuration()
			+ ", ElapsedDuration= "	 + getElapsedDuration()
			+ ", WorkingDuration= "	 + getWorkingDuration()
			+ ", Input DataStruct= " + getInputDataStructure()
			+ ", Output DataStruct= " + getOutputDataStructure();
	}
	private AutomatedElementDelegate getDelegate() 
	{
		// The delegate is created on first use. Its StateHandler receives the leaf states of the
		// activity-instance state transitions and keeps per-state counts against them.
		if(fDelegate == null)
			fDelegate = new AutomatedElementDelegate(this, 
														ExecutionElement.getLeafStates(
														ActivityInstance.createValidStateTransitions()));
		return fDelegate;

	}

	public void addProcedure(Procedure aProcedure) 
	{
		fProcedureList.addElement(aProcedure);
	}
	
	public int getProcedureCount() 
	{
		return fProcedureList.size();
	}

	/**
	 * This overload returns the procedure stored at index, cast to Procedure.
	 */
	public Procedure getProcedureCount(int index) 
	{
		return (Procedure)(fProcedureList.elementAt(index));
	}
	
	public void setAbbreviation(String aAbbreviation) 
	{
		fAbbreviation = aAbbreviation;
	}
	
	public String getAbbreviation() 
	{
		return fAbbreviation;
	}

	public void setRole(String aRole) 
	{
		fRole = aRole;
	}
	
	public String getRole() 
	{
		return fRole;
	}

	public void setOrgUnit(String aOrgUnit) 
	{
		fOrgUnit = aOrgUnit;
	}
	
	public String getOrgUnit() 
	{
		return fOrgUnit;
	}

	public void setFunctionName(String aFunction) 
	{
		fFunction = aFunction;
	}
	
	public String getFunctionName() 
	{
		return fFunction;
	}

	public void setApplication(String aApplication) 
	{
		fApplication = aApplication;
	}
	
	public String getApplication() 
	{
		return fApplication;
	}
}

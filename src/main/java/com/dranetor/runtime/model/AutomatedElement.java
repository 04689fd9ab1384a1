package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * The interface for automated elements such as an <EM>AutomatedActivity</EM>. An
 * automated element holds information about duration, data structures, process fields
 * and its instances.
 * @see AutomatedActivity
 */
public interface AutomatedElement
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor (c) Copyright Example Vendor. All rights reserved.";	
	/**
	 * Returns the <EM>notify Duration</EM> for this ProcessAutomatedActivity.
	 * @return The <EM>notify Duration</EM> of the ProcessAutomatedActivity.
	 * @see Duration
	 */
	public Duration getNotifyDuration();
	/**
 	 * Returns the <EM>input data structure</EM> used by the ProcessAutomatedActivity.
	 * @return The <EM>input data structure</EM> of the ProcessAutomatedActivity.
	 * @see #getOutputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public StructType getInputDataStructure();
	/**
	 * Returns the <EM>output data structure</EM> used by the ProcessAutomatedActivity.
	 * @return The <EM>output data structure</EM> of the ProcessAutomatedActivity.
	 * @see #getInputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public StructType getOutputDataStructure();	
	/**
	 * Checks whether the AutomatedActivity is related to the given <EM>StructType</EM>.
	 * <p>
	 * An activity is related to a given <EM>StructType</EM> <B>if</B>:<BR>
	 * <BLOCKQUOTE>
	 * <UL><LI>The <EM>StructType</EM> is of the input parameter type.</UL>
	 * <UL><LI>The <EM>StructType</EM> is of the output parameter type.</UL>
	 * </BLOCKQUOTE>
	 * @param aDataStruct One of the <EM>StructTypes</EM> declared by the <EM>ProcessDefinition</EM>.
	 * @return A value indicating whether the activity is related to the <EM>StructType</EM>.
	 * @see com.dranetor.runtime.model.StructType 
	 */
	public boolean isUsing(StructType aDataStruct);
	/**
	 * Returns the <EM>key</EM> for an AutomatedActivity.
	 * @return The <EM>key</EM> for the AutomatedActivity.
	 */
	public String getKey();
	/**
	 * Returns the <EM>name</EM> of the object.
	 * @return The <EM>name</EM> of the AutomatedActivity.
	 */
	public String getName();
	
	/**
	 * Returns as a long value the average working duration of the finished instances
	 * of the activity.
	 * @return Returns the average duration used.
	 * @see Duration
	 */
	public long getAverageWorkingDuration();
	/**
	 * Returns the averiage elapsed time for this activity.
	 * <P>
	 * @return Returns the average elapsed duration.
	 * @see Duration
	 */
	public long getAverageElapsedDuration();
	/**
	 * Returns the <EM>estimated finished time</EM> of the ProcessAutomatedActivity in <EM>milliseconds</EM>.
	 * The <EM>estimated time</EM> is the <EM>expected time</EM> that takes this activity 
	 * to finish.
	 * @return The estimated duration in milliseconds
	 */
	public long getEstimatedDuration();
	/**
	 * Returns the maximum finished time in a ProcessAutomatedActivity in milliseconds.
	 * The <EM>maximum finished time</EM> is the <EM>deadline time</EM> that this 
	 * activity needs to finish.
	 * @return The maximum duration in milliseconds.
	 */
	public long getMaximumDuration();
	/**
	 * Returns the <EM>number of instances</EM> for the activity in the specified <EM>state</EM>.
	 * @param aState The state of the detail..
	 */
	public int getNoOfInstances(String aState);
	/**
	 * Returns the <EM>number of instances</EM> of the activity that have exceeded the
	 * <EM>notify Duration</EM> of the ProcessAutomatedActivity.
	 * @return The number of instances that have exceeded the notify Duration.
	 */
	public int getNoOfInstancesOvertimed();
	/**
	 * The AutomatedActivity is overloaded if the number of instances it holds has
	 * reached the overload limit.
	 * @return A value indicating whether the AutomatedActivity is overloaded.
	 */
	public boolean isOverloaded();
	/**
	 * Adds the <EM>activity instance</EM> to the hold of the activity. 
	 * The <EM>activity instance</EM> is added to the collection of <EM>hold instances</EM> of the activity.
	 * This method is intented to be called by the <EM>ProcessInstance</EM> when a new <EM>ActivityInstance</EM>
	 * is created or changed its <EM>state</EM>.
	 * <P>
	 * @param anInstance The instance of the activity that is to be held.
	 */
	public void addInstance(ExecutionElement anInstance);
	/**
	 * Removes the <EM>activity instance</EM> from the hold of the activity.
	 * The <EM>activity instance</EM> is removed from the collection of <EM>hold instances</EM> of the activity.
	 * This method is intented to be called by the <EM>ProcessInstance</EM> when a <EM>ActivityInstance</EM>
	 * changed its <EM>state</EM> or is <EM>closed (completed)</EM>.
	 * <P>
	 * @param anInstance The instance of the activity that is to be removed
	 * from the hold.
	 */
	public void removeInstance(ExecutionElement anInstance);
	/**
	 * In AutomatedElementDelegate these are the instances added and not yet removed. An instance
	 * passed to addInstance twice is held twice, because no duplicate check is made.
	 */
	public java.util.Enumeration getInstances();
	/**
	 * In AutomatedElementDelegate this is the raw number held, including duplicates. It is the
	 * count that AutomatedActivity.isOverloaded compares against its limit.
	 */
	public int getInstancesCount();
	/**
	 * The index matches the one passed with the detail-added and detail-removed events. It shifts
	 * down after a removal of an earlier instance.
	 */
	public ExecutionElement getInstanceAt(int anIndex);
	/**
	 * Returns the number of process fields for this step.
	 * This value is retrieved from the input data structure.
	 * @return The number of process fields.
	 */
	public int getProcessFieldsCount();
	/**
	 * Returns the name of the process field at the given index.
	 * @param anIndex The index of the process field.
	 */
	public String getProcessFieldAt(int anIndex);
}

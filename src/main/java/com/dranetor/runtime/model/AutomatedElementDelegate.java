package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * A delegate for <EM>Activities</EM> or <EM>Request</EM> that are automated.
 */
public class AutomatedElementDelegate extends Element implements AutomatedElement, PropertyIds 
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor (c) Copyright Example Vendor. All rights reserved.";
	private String fKey;
	private IVector fInstances;
	private int fDetailsOvertimed = 0;
	private int fInstancesFinishedIntime = 0;
	private int fInstancesFinishedOvertime = 0;
	private long fTotalWorkingDuration = 0;
	private long fTotalElapsedDuration = 0;
	private StateHandler fStateHandler;
	private AutomatedElement fAutomatedElement;
	/**
	 * A value and unit of -1 mean not set. convertDuration then yields 0, so both
	 * getMaximumDuration and getEstimatedDuration return 0.
	 */
	private double fNotifyDuration= -1;
	private int fNotifyDurationUnit= -1;
	private StructType fInputDataStruct;
	private StructType fOutputDataStruct;
	private	static int cOverloadLimit = 5;

	/**
	 * The element must also be an Element, since it is cast here and again each time an event is
	 * fired.
	 */
	AutomatedElementDelegate(AutomatedElement anAutomatedElement, String[] aLeafStates)
	{
		fInstances	= Element.createIVector();
		fAutomatedElement	= anAutomatedElement;
		fStateHandler	= new StateHandler((Element) fAutomatedElement, aLeafStates);
	}

	public String getName()
	{ 
		return fAutomatedElement.getName(); 
	}

	public String getKey()
	{
		return fKey;
	}

	public void setKey(String aKey)
	{
		fKey = aKey;
	}

	public int getNoOfInstances(String aState)
 	{
		return fStateHandler.getNoOfDetails(aState);
	}
	public int getNoOfInstances(String aState, int[] aStatesCount)
 	{
		return fStateHandler.getNoOfDetails(aState, aStatesCount);
	}
	/**
	 * Recounts by scanning the held instances. getNoOfInstances reads the StateHandler's
	 * maintained counts instead, so this can serve as a cross-check.
	 */
	public int calcNoOfInstances(String aState)
	{
		int count = 0;
		for(int i=0; i<fInstances.size(); i++)
		{
			if(((ExecutionElement)fInstances.elementAt(i)).inState(aState))
				count++;
		}

		return count;
	}
	public int getNoOfInstancesOvertimed() 
	{
		return fDetailsOvertimed;
	}
	/**
	 * Scans the instances currently held. fDetailsOvertimed is only a counter, moved by property 5
	 * events and by removals.
	 */
	public int calcNoOfInstancesOvertimed() 
	{
		int	count = 0;
		for(int i=0; i<fInstances.size(); i++)
		{
			ExecutionElement anInstance = (ExecutionElement)fInstances.elementAt(i);
			if(anInstance.isOvertimed())
				count++;
		}

		return count;
	}
	void instanceChanged(
						ExecutionElement anInstance, 
						int aPropertyId, 
						Object anOldValue, 
						Object aNewValue) 
	{
		// Counters are updated before the detail change is fired, so listeners see the new counts.
		switch (aPropertyId) 
		{
			// state of the instance changed
			case 1 :
				instanceStateChanged(anInstance, (String)anOldValue, (String)aNewValue);
				break;
			// instance went overtime
			case 5:
				instanceOvertimed();
				break;
		}	

		((Element)fAutomatedElement).fireDetailChanged(
											anInstance	, 
											fInstances.indexOf(anInstance), 
											aPropertyId, 
											anOldValue, 
											aNewValue);
	}
	private void instanceStateChanged(ExecutionElement anInstance,
								String anOldState, String aNewState) 
	{
		fStateHandler.detailStateChanged(anInstance, anOldState, aNewState);
	 }
	private void instanceOvertimed()
	{
		// Property 9 is fired with the count before and after, e.g. 2 then 3.
		fDetailsOvertimed++;
		// property 9: number of overtimed instances
		((Element)fAutomatedElement).firePropertyChange(9, fDetailsOvertimed-1, fDetailsOvertimed);
	}
	public int getNoOfInstances() 
	{
		return fInstances.size();
	}
	/**
	 * The AutomatedElement is overloaded if the number of instances it holds has
	 * reached the overload limit.
	 * @return A value indicating whether the automated activity is overloaded.
	 */
	public boolean isOverloaded() 
	{
		return fAutomatedElement.isOverloaded();
	}
	public void addInstance(ExecutionElement anInstance )
	{
		// The overload state is read before adding so that property 8 fires only on a transition.
		// With a limit of 5, the fifth instance flips it from false to true.
		boolean theOverload = isOverloaded();
		fInstances.addElement(anInstance);
		((Element)fAutomatedElement).fireDetailAdded(anInstance, fInstances.size() - 1);
		fStateHandler.detailAdded(anInstance);
		// was isOverloaded changed? (property 8)
		if(theOverload != isOverloaded())
			((Element)fAutomatedElement).firePropertyChange(	
												8, 
												theOverload, 
												isOverloaded()
												);
	}
	public void removeInstance(ExecutionElement anInstance) 
	{
		// The index is taken before removal so the detail-removed event reports the position the
		// instance held.
		int index = fInstances.indexOf(anInstance);
		if(index == -1) return;
		boolean theOverload = isOverloaded();
		
		fInstances.removeElement(anInstance);
		fStateHandler.detailRemoved(anInstance);

		if(anInstance.isOvertimed()) {
			fDetailsOvertimed--;
			((Element)fAutomatedElement).firePropertyChange(9, fDetailsOvertimed+1, fDetailsOvertimed);
		}
		((Element)fAutomatedElement).fireDetailRemoved(anInstance, index);
		// was isOverloaded changed? (property 8)
		if(theOverload != isOverloaded())
			((Element)fAutomatedElement).firePropertyChange(
															8, 
															theOverload, 
															isOverloaded()
															);
		// update average (properties 6: working, 7: elapsed)
		if(anInstance.isCompleted()) 
		{
			// Both averages are read before the counters change so properties 6 and 7 carry their
			// old values.
			long anOldWorkingAverage = getAverageWorkingDuration();
			long anOldElapsedAverage = getAverageElapsedDuration();
			if(anInstance.isOvertimed())
				fInstancesFinishedOvertime++;
			else
				fInstancesFinishedIntime++;
	
			fTotalWorkingDuration += anInstance.getWorkingDuration();
			fTotalElapsedDuration += anInstance.getElapsedDuration();;
			
			((Element)fAutomatedElement).firePropertyChange(
															6, 
															anOldWorkingAverage, 
															getAverageWorkingDuration());
			((Element)fAutomatedElement).firePropertyChange(
															7, 
															anOldElapsedAverage, 
															getAverageElapsedDuration());
		}
	}
	public java.util.Enumeration getInstances() 
	{
		return fInstances.elements();
	}
	public int getInstancesCount() 
	{
		return fInstances.size();
	}
	public ExecutionElement getInstanceAt(int anIndex) 
	{
		return (ExecutionElement)fInstances.elementAt(anIndex);
	}
	public int getProcessFieldsCount() 
	{
		// A NullPointerException results if no input data structure has been set.
		return fInputDataStruct.getMembersCount();
	}
	public String getProcessFieldAt(int anIndex) 
	{
		return fInputDataStruct.getMemberName(anIndex);
	}
	public void setNotifyDuration(double aNotifyDuration, int aNotifyDurationUnit)
	{
		fNotifyDuration = aNotifyDuration;
		fNotifyDurationUnit = aNotifyDurationUnit;
	}
	public Duration getNotifyDuration()
	{
		return new Duration(fNotifyDuration, fNotifyDurationUnit);
	}
	public long getEstimatedDuration() 
	{
		// Example: a notify duration of 1 hour is 3,600,000 ms, so the estimate is 2,700,000 ms.
		return Math.round(getMaximumDuration() * 0.75);
	}
	public long getMaximumDuration() 
	{
		return AutomatedElementDelegate.convertDuration(getNotifyDuration());
	}
	public int getInstancesFinishedIntime() { return fInstancesFinishedIntime; };
	public int getInstancesFinishedOvertime() { return fInstancesFinishedOvertime; };
	public long getAverageWorkingDuration() 
	{ 
		// The division is done in floating point and then rounded. Totals of 9,001 ms over 2
		// finished instances give 4,501, not 4,500. With none finished, the estimate is returned
		// instead.
		double theFinishedInstances = getTotalFinishedInstances();
		if( theFinishedInstances != 0)
			return Math.round(fTotalWorkingDuration / theFinishedInstances);
		else
			return getEstimatedDuration();
	}
	public long getAverageElapsedDuration() 
	{ 
		double theFinishedInstances = getTotalFinishedInstances();
		if( theFinishedInstances != 0)
			return Math.round(fTotalElapsedDuration / theFinishedInstances);
		else
			return getEstimatedDuration();
	}
	private int getTotalFinishedInstances() 
	{
		return getInstancesFinishedIntime() + getInstancesFinishedOvertime();
	}
	// Converts a duration to milliseconds, counting 8 working hours a day and 40 a week
	static long convertDuration(Duration aDuration) 
	{
		// A null duration, or a unit outside 0..6 (including the unset -1), returns 0.
		if(aDuration != null) 
		{
			double aDurationValue = aDuration.getDuration();
			switch(aDuration.getDurationUnit()) 
			{
				case 0:		// week
					return Math.round(aDurationValue *  1000 * 3600 * 40);
				case 1:		// day
					return Math.round(aDurationValue *  1000 * 3600 * 8);
				case 2:		// hour
					return Math.round(aDurationValue *  1000 * 3600);
				case 3:		// minute
					return Math.round(aDurationValue * 1000 * 60);
				case 4:		// second
					return Math.round(aDurationValue * 1000);
				case 5:		// year
					// A year counts 52 working weeks: 1 year is 2,080 h, or 7,488,000,000 ms. A
					// month counts 4 weeks: 160 h, or 576,000,000 ms.
					return Math.round(aDurationValue * 1000 * 3600 * 40 * 52);
				case 6:		// month
					return Math.round(aDurationValue * 1000 * 3600 * 40 * 4);
			}
		}
		
		return 0;
	}
	/**
	 * Sets the <EM>input data structure</EM> used by this ProcessAutomatedActivity
	 * <EM>input data structure</EM> is used in describing the input parameter of this activity.
	 * <P>
	 * @param aDataStruct The <EM>input data structure</EM> of the ProcessAutomatedActivity.
	 * @see #getInputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public void setInputDataStructure(StructType aDataStruct) 
	{
		fInputDataStruct = aDataStruct;
	}
	/**
	 * Returns the <EM>input data structure</EM> used by the ProcessActivity
	 * <EM>input data structure</EM> is used in describing the input parameter of this activity.
	 * <P>
	 * @return The <EM>input data structure</EM> of the ProcessAutomatedActivity.
	 * @see #setInputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public StructType getInputDataStructure() 
	{
		return fInputDataStruct;
	}
	/**
	 * Sets the <EM>output data structure</EM> used by this ProcessAutomatedActivity.
	 * <EM>output data structure</EM> is used in describing the output parameter of this activity.
	 * <P>
	 * @param aDataStruct The <EM>output data structure</EM> of the ProcessAutomatedActivity.
	 * @see #getOutputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public void setOutputDataStructure(StructType aDataStruct) 
	{
		fOutputDataStruct = aDataStruct;
	}
	/**
	 * Returns the <EM>output data structure</EM> used by the ProcessActivity.
	 * <EM>output data structure</EM> is used in describing the output parameter of this activity.
	 * <P>
	 * @return The <EM>output data structure</EM> of the ProcessActivity.
	 * @see #setOutputDataStructure
	 * @see com.dranetor.runtime.model.StructType
	 */
	public StructType getOutputDataStructure() 
	{
		return fOutputDataStruct;
	}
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
	 */
	public boolean isUsing(StructType aDataStruct) 
	{
		// This compares by identity, not equals. A null argument matches whenever either structure
		// is still unset.
		return aDataStruct == fInputDataStruct || aDataStruct == fOutputDataStruct;
	}
	
}

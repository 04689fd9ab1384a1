package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * Process is used to represent the model of a process i.e. a template of business process
 */
public class Process extends ModelElement implements AutomatedElement,PropertyIds {
	public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private int type;
	
  private byte fEmpty_flag;
	
	/**
	 * The explicit null is assigned after super() returns, so a delegate created during the
	 * superclass constructor would be discarded; the constructors set the key only afterwards,
	 * through initialize.
	 */
	private AutomatedElementDelegate fDelegate = null;

	private IVector fAutomatedActivities = Element.createIVector();

	private IVector fProcElementsList = Element.createIVector();
	private IVector fConnectorsList = Element.createIVector();
	private IVector fPhisList = Element.createIVector();
	private IVector fTaskClassificationList = Element.createIVector();
	private IVector fTaskResourceList = Element.createIVector();
	private IVector fTaskProcdeureList = Element.createIVector();
	
	private boolean fIsBlock;
	private int fProcessType;
	/**
	 * Auditable unless a caller turns it off.
	 */
	private boolean fIsAuditable = true;

	/** 
	 * Does the process have a single procedure, which reflects the process steps?
	 */
	boolean fSingleProcedure = false;
	
	/** Procedure implementing the process, when fSingleProcedure = true*/
	Procedure fImplementingProcedure;

	private ProcessView fProcessView;

	/**
	 * Shared by every process and not final; isOverloaded reports true once a process holds this
	 * many instances.
	 */
	private static int cOverloadLimit = 5;

	/**
	 * Creates a new process model
	 * @param aKey java.lang.String A unique identifier specifying the process
	 */
	public Process(String aKey) {
		super();
		initialize(aKey);
	}
	public Process(String aKey, String aName, String aDescription) {
		super(aName, aDescription);
		initialize(aKey);
	}
	public Process(String aKey, String aName, String aDescription, boolean isBlock, double aNotifyDuration, int aNotifyDurationUnit, StructType anInputDataStruct, StructType anOutputDataStruct, boolean isAuditable) {
		super(aName, aDescription);
		initialize(aKey);
		setBlock(isBlock);
		// Block and auditable are fields of this class; notify duration and the data structures
		// are handed to the delegate.
		setNotifyDuration(aNotifyDuration, aNotifyDurationUnit);
		setInputDataStructure(anInputDataStruct);
		setOutputDataStructure(anOutputDataStruct);
		setAuditable(isAuditable);
	}
	private void initialize(String aKey) {
		// setKey is private, so the key can only be set while the process is built.
		setKey(aKey);
	}


	/**
	 * Creates an instance of the process.
	 * @param anInstanceKey java.lang.String the key of the process instance
	 * @param anInstanceName java.lang.String the name of the process instance
	 * @param aResponsible com.dranetor.runtime.model.Employee 
	 */
	public ProcessInstance createProcessInstance(String anInstanceKey, String anInstanceName, Employee aResponsible, long eventTime) {
		// Passes null as the realized activity instance; the instance is registered with this
		// process before it is returned.
		ProcessInstance processInstance = new ProcessInstance(anInstanceKey, anInstanceName, aResponsible, this, null, eventTime); 
		addInstance(processInstance);
		return processInstance;
	}

	public ProcessInstance createSubProcessInstance(String anInstanceKey, String anInstanceName, Employee aResponsible, ActivityInstance aRealizedActivityInstance, long eventTime) {
		ProcessInstance processInstance = new ProcessInstance(anInstanceKey, anInstanceName, aResponsible, this, aRealizedActivityInstance, eventTime); 
		addInstance(processInstance);
		// A null activity instance is allowed and then gives the same result as
		// createProcessInstance; otherwise the activity instance is linked back to the new process
		// instance.
		if(aRealizedActivityInstance != null)
			aRealizedActivityInstance.setRealizingProcessInstance(processInstance);
		return processInstance;
	}

	
	/**
	 * Returns the number of automated activities contained in this process.
	 * @return int The number of automated activities
	 */
	public int getAutomatedActivitiesCount() {
		return fAutomatedActivities.size();
	}

	
	/**
	 * Returns the automated activity at the specified index.
	 * @return AutomatedActivity The automated activity object.
	 * @param  anIndex The index of the activity object to return
	 * @see getAutomatedActivitiesCount
	 */
	public AutomatedActivity getAutomatedActivityAt(int anIndex) {
		return (AutomatedActivity) fAutomatedActivities.elementAt(anIndex);
	} 
	
	
	/**
	 * Returns a unique identifier specifying the process.
	 * @return java.lang.String the process key
	 */
	public String getKey() {	
		return getDelegate().getKey();
	}

	/**
	 * Sets a unique identifier for this process.
	 * param aKey java.lang.String the process key
	 */
	private void setKey(String aKey) {	
		getDelegate().setKey(aKey);
	}
	public void setBlock(boolean isBlock) {
		fIsBlock = isBlock;
	}
	public boolean isBlock() {
		return fIsBlock;
	}
	public void setProcessType(int processType) {
		fProcessType = processType;
	}
	public int getProcessType() {
		return fProcessType;
	}

	/***********************
	 * Process instances
	 **********************/

	/**
	 * Returns number of instances in the process in the required state
	 * @return int The number of process instances
	 */
	public int getNoOfInstances(String aState) {
		return getDelegate().getNoOfInstances(aState);
	}

	/**
	 * Returns number of instances in the process in the required states, filling aStatesCount
	 * @param aState the required state
	 * @param aStatesCount int[] containing a1,a2,a3,a4
	 * @return int total number of instances
	 */
	public int getNoOfInstances(String aState, int[] aStatesCount) {
		return getDelegate().getNoOfInstances(aState, aStatesCount);
	}

	/**
	 * Returns number of instances with overtime flag set
	 * @return int The number of process instances
	 */
	public int getNoOfInstancesOvertimed() {
		return getDelegate().getNoOfInstancesOvertimed();
	}
	/**
	 * Returns number of instances in the process
	 * @return int The number of process instances
	 */
	public int getNoOfInstances() {
		return getDelegate().getNoOfInstances();
	}

	/**
	 * Returns if the process is overloaded
	 * @return boolean true if the process is overloaded
	 */
	public boolean isOverloaded() {
		// With the limit at 5, 4 instances give false and 5 give true; it uses getInstancesCount,
		// not a per-state count.
		return getInstancesCount() >= cOverloadLimit;
	}

	public void addInstance(ExecutionElement anInstance) {
		getDelegate().addInstance(anInstance);
	}

	public void removeInstance(ExecutionElement anInstance) {
		getDelegate().removeInstance(anInstance);
	}
	
	final void processInstanceChanged(ProcessInstance aProcessInstance, int aPropertyId, Object anOldValue, Object aNewValue) {
		getDelegate().instanceChanged(aProcessInstance, aPropertyId,
				anOldValue, aNewValue);
	}
	

	/**
	 * Returns an enumeration on instances in the process
	 * @return java.util.Enumeration Enumeration on a list of instances of process
	 */
	public Enumeration getInstances() {
		return getDelegate().getInstances();
	}

	/**
	 * Returns the number of process instances contained in this process
	 * @return int The number of instances
	 */
	public int getInstancesCount() {
		return getDelegate().getInstancesCount();
	}

	/**
	 * Returns the instance at the specified index
	 * @return com.dranetor.runtime.model.ExecutionElement The instance object.
	 * @param anIndex The index of the instance to the process  object to return.
	 * @see getInstances
	 * @see getInstancesCount
	 */
	public ExecutionElement getInstanceAt(int anIndex) {
		return getDelegate().getInstanceAt(anIndex);
	}

	public int getProcessFieldsCount() {
		return getDelegate().getProcessFieldsCount();
	}

	public String getProcessFieldAt(int anIndex) {
		return getDelegate().getProcessFieldAt(anIndex);
	} 
	
	public void setNotifyDuration(double aNotifyDuration, int aNotifyDurationUnit) {
		getDelegate().setNotifyDuration(aNotifyDuration, aNotifyDurationUnit);
	}
	
	public Duration getNotifyDuration() {
		return getDelegate().getNotifyDuration();
	}
	
	public long getEstimatedDuration() {
		return getDelegate().getEstimatedDuration();
	}
	
	public long getMaximumDuration() {
		return getDelegate().getMaximumDuration();
	}
	
	public int getInstancesFinishedIntime() {
		return getDelegate().getInstancesFinishedIntime();
	}
	
	public int getInstancesFinishedOvertime() {
		return getDelegate().getInstancesFinishedOvertime();
	}
	
	public long getAverageWorkingDuration() {
		return getDelegate().getAverageWorkingDuration();
	}
	public long getAverageElapsedDuration() {
		return getDelegate().getAverageElapsedDuration();
	}
	
	public void setInputDataStructure(StructType aDataStruct) {
		getDelegate().setInputDataStructure(aDataStruct);
	}
			
	public StructType getInputDataStructure() {
		return getDelegate().getInputDataStructure();
	}
	
	public void setOutputDataStructure(StructType aDataStruct) {
		getDelegate().setOutputDataStructure(aDataStruct);
	}
	
	public StructType getOutputDataStructure() {
		return getDelegate().getOutputDataStructure();
	}
	public boolean isUsing(StructType aDataStruct) {
		return getDelegate().isUsing(aDataStruct);
	}
	
	public void setAuditable(boolean isAuditable) {
		fIsAuditable= isAuditable;		
	}
	
	public boolean isAuditable() {
		return fIsAuditable;		
	}
	
	public void addProcessElement(ProcessElement aProcessElement) {
		// fProcElementsList holds every element, and automated activities are also kept in
		// fAutomatedActivities; add and remove must update both lists so those indexes stay in
		// step.
		fProcElementsList.addElement(aProcessElement);

		//If the elemetn is AA add it to the fAutomatedActivities
		if(aProcessElement instanceof AutomatedActivity) {
			fAutomatedActivities.addElement(aProcessElement);
		}

		// The owner is set last, after both lists hold the element.
		aProcessElement.setOwner(this);
	}

	public void removeProcessElement(ProcessElement aProcessElement) {
		fProcElementsList.removeElement(aProcessElement);

		//If the elemetn is AA remove it from the fAutomatedActivities
		if(aProcessElement instanceof AutomatedActivity) {
			fAutomatedActivities.removeElement(aProcessElement);
		}

		// The owner is cleared even when the element was not in the list.
		aProcessElement.setOwner(null);
	}

	public int getProcessElementsCount() {
		return fProcElementsList.size();
	}
	public ProcessElement getProcessElementAt(int anIndex) {
		return (ProcessElement) fProcElementsList.elementAt(anIndex);
	}
	public ProcessElement[] getProcessElements() {
		// Returns a new array each time; changing it leaves the list alone, but the elements are
		// shared. The same holds for getConnectors and getPhis.
		ProcessElement[] processElements = new ProcessElement[fProcElementsList.size()];
		fProcElementsList.copyInto(processElements);
		return processElements;
	}
	public int getIndexOfProcessElement(ProcessElement aProcessElement) {
		return fProcElementsList.indexOf(aProcessElement);
	}

	public void addConnector(Connector aConnector) {
		// Only this process's list changes; the source and target connector lists of each
		// ProcessElement are kept apart.
		fConnectorsList.addElement(aConnector);
	}

	public void removeConnector(Connector aConnector) {
		fConnectorsList.removeElement(aConnector);
	}

	public int getConnectorsCount() {
		return fConnectorsList.size();
	}
	public Connector getConnectorAt(int anIndex) {
		return (Connector) fConnectorsList.elementAt(anIndex);
	}
	public Connector[] getConnectors() {
		Connector[] connector = new Connector[fConnectorsList.size()];
		fConnectorsList.copyInto(connector);
		return connector;
	}
	public int getIndexOfConnector(Connector aConnector) {
		return fConnectorsList.indexOf(aConnector);
	}

	public void addPhi(Phi aPhi) {
		fPhisList.addElement(aPhi);
	}

	public void removePhi(Phi aPhi) {
		fPhisList.removeElement(aPhi);
	}


	public int getPhisCount() {
		return fPhisList.size();
	}
	public Phi getPhiAt(int anIndex) {
		return (Phi) fPhisList.elementAt(anIndex);
	}
	public Phi[] getPhis() {
		Phi[] phis = new Phi[fPhisList.size()];
		fPhisList.copyInto(phis);
		return phis;
	}
	public int getIndexOfPhi(Phi aPhi) {
		return fPhisList.indexOf(aPhi);
	}

	public void addTaskClassification(TaskClassifications a) {
		fTaskClassificationList.addElement(a);
	}
	public int getTaskClassificationCount() {
		return fTaskClassificationList.size();
	}
	public TaskClassifications getTaskClassificationAt(int anIndex) {
		return (TaskClassifications) fTaskClassificationList.elementAt(anIndex);
	}

	public void addTaskResource(TaskResources a) {
		fTaskResourceList.addElement(a);
	}
	public int getTaskResourcesCount() {
		return fTaskResourceList.size();
	}
	public TaskResources getTaskResourceAt(int anIndex) {
		return (TaskResources) fTaskResourceList.elementAt(anIndex);
	}

	public void addTaskProcdeure(TaskProcedures a) {
		fTaskProcdeureList.addElement(a);
	}
	public int getTaskProcdeuresCount() {
		return fTaskProcdeureList.size();
	}
	public TaskProcedures getTaskProcedureAt(int anIndex) {
		return (TaskProcedures) fTaskProcdeureList.elementAt(anIndex);
	}
	
	public final ProcessView getProcessView() {
		return fProcessView;
	}
	
	public void setProcessView(ProcessView aProcessView) {
		fProcessView = aProcessView;
	}
	
	final void automatedActivityChanged(AutomatedActivity anActivity, int aPropertId, Object oldValue, Object newValue)	{
		// The index passed on is the position among automated activities, not among all process
		// elements.
		fireDetailChanged(anActivity, fAutomatedActivities.indexOf(anActivity), aPropertId, oldValue, newValue);
	}
	
	protected String paramString() {
		return new StringBuffer() 
			.append(super.paramString()) 
			.append(", isBlock= ").append(fIsBlock)
			.append(", Notify duration= ").append(getNotifyDuration())
			.append(", ").append(", Input DataStruct=  ").append(getInputDataStructure())
			.append(", Output DataStruct= ").append(getOutputDataStructure())
			.append(", Is auditable= ").append(fIsAuditable).toString(); 
	}// end of paramString
	/**
	 * Returns the Automated Element Helper
	 */
	public AutomatedElementDelegate getDelegate() {
		// Created on first use. Key, instances, durations and data structures all live on it, so
		// every getter that reads them creates it if needed.
		if(fDelegate == null) {
			fDelegate = new AutomatedElementDelegate(this,
					ExecutionElement.getLeafStates(ProcessInstance.createValidStateTransitions()));
		}
		return fDelegate;
	}
	
	public void setSingleProcedure(boolean value) {
		fSingleProcedure = value;
		
	}
	public boolean getSingleProcedure() {
		return fSingleProcedure;
	}
	
	public void setImplementingProcedure(Procedure implementor) {
		// The procedure is told about this process through addProcess; a null implementor fails
		// there after the field is already set. fSingleProcedure is not changed here; use
		// setSingleProcedure.
		fImplementingProcedure = implementor;
		implementor.addProcess(this);
	}
	public Procedure getImplementingProcedure() {
		return fImplementingProcedure;
	}	
	
	public void setType(int aType) {
		// type and fProcessType are separate fields; setType and setProcessType do not affect each
		// other.
		type = aType;
	}
	
	public int getType() {
		return type;
	}
	
		
  public void setEmptyFlag(byte anEmpty_flag) {
		fEmpty_flag = anEmpty_flag;
	}

	public byte getEmptyFlag() {
		return fEmpty_flag;
	}	
	
}

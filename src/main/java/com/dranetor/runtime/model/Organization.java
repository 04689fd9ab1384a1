package com.dranetor.runtime.model;

public class Organization extends OrganizationUnit {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * The special list of the processes not belonging to any organization.
	 */
	private IVector fProcessesList = Element.createIVector();

	/**
	 * Constructs an instance of Organization with the null name and description.
	 */
	public Organization() {
		this(null, null);
	}

	/**
	 * Constructs an instance of Organization.
	 * @name - a name
	 * @description - a description of the object
	 */
	public Organization(String aName, String aDescription) {
		super(aName, aDescription);
	}

	/**
	 * There is no head organization unit for Organization,
	 * so the head unit is always cleared.
	 */
	public void setHeadUnit(OrganizationUnit aHeadUnit) {
		// The parent setter rejects null and relinks the unit under a new head; this override
		// ignores the argument, so an Organization always stays the root of the unit tree.
		fHeadUnit = null;
	}
	/**
	 * Add the passed process.
	 */
	public void addProcess(Process aProcess) {
		fProcessesList.addElement(aProcess);
	}

	/**
	 * Remove the passed process.
	 */
	public void removeProcess(Process aProcess) {
		fProcessesList.removeElement(aProcess);
	}

	/**
	 * Returns total processes count.
	 */
	public int getProcessesCount() {
		return fProcessesList.size();
	}

	/**
	 * Returns the list itself, not a copy; getProcesses gives a separate array.
	 */
	public IVector getProcess() {
		return fProcessesList;
	}

	/**
	 * Returns the process at the specified index.
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 */
	public Process getProcessAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		// A non-Process put into the list through getProcess makes this cast throw
		// ClassCastException.
		return (Process) fProcessesList.elementAt(anIndex);
	}

	/**
	 * Returns all the Processes.
	 */
	public Process[] getProcesses() {
		// The array is new, so changing its slots leaves the list as it was; the Process objects
		// are shared.
		Process[] processes = new Process[fProcessesList.size()];
		fProcessesList.copyInto(processes);
		return processes;
	}

	/**
	 * Returns the index of the specified process, -1 if the process is not in the current organization.
	 */
	public int getIndexOfProcess(Process aProcess) {
		return fProcessesList.indexOf(aProcess);
	}
	/**
	 * The special list of the data structure types not belonging to the processes.
	 */
	private IVector fDataStructuresList = Element.createIVector();

	/**
	 * Adds the data structure type.
	 */
	public void addDataStructure(StructType aStructType) {
		fDataStructuresList.addElement(aStructType);
	}

	/**
	 * Removes the data structure.
	 */
	public void removeDataStructure(StructType aStructType) {
		fDataStructuresList.removeElement(aStructType);
	}

	/**
	 * Returns a data structures count.
	 */
	public int getDataStructuresCount() {
		return fDataStructuresList.size();
	}

	/**
	 * Returns the data structure type at the specified index.
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 * @see getDataStructuresCount
	 */
	public StructType getDataStructureAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (StructType) fDataStructuresList.elementAt(anIndex);
	}

	/**
	 * Returns the index of the specified data structure in the data structures list.
	 * @see getDataStructuresCount
	 */
	public int getIndexOfDataStructure(StructType aStructType) {
		return fDataStructuresList.indexOf(aStructType);
	}

	/**
	 * Returns all the Data Structures.
	 */
	public StructType[] getDataStructures() {
		StructType[] structType = new StructType[fDataStructuresList.size()];
		fDataStructuresList.copyInto(structType);
		return structType;
	}
	/**
	 * The list of the policies which are directly added as the children to this organization unit.
	 */
	protected IVector fRootPolicies = Element.createIVector();
	/**
	 * getResources, getRoles, getGoalList, getLocationList, getApplicationList and getResAllocList
	 * hand out these lists themselves, so changes made through them change this organization.
	 */
	protected IVector fRootFunctions = Element.createIVector();
	protected IVector fResources = Element.createIVector();
	protected IVector fRoles = Element.createIVector();   
	protected IVector fGoals = Element.createIVector();
	protected IVector fLocations = Element.createIVector();
	protected IVector fApplications = Element.createIVector();
        protected IVector fResAlloc = Element.createIVector();

	/**
	 * Add the passed policy as the child to this organization unit.
	 */
	public void addPolicy(Policy policyToAdd) {
		fRootPolicies.addElement(policyToAdd);
	}

	/**
	 * Get the policies count included
	 * for this organization unit as children
	 */
	public int getPoliciesCount() {
		return fRootPolicies.size();
	}

	/**
	 * Get the policy at the specified index.
	 */
	public Policy getPolicyAt(int theIndex) {
		return (Policy) fRootPolicies.elementAt(theIndex);
	}

	/**
	 * Add the passed function as the child to this organization unit.
	 */
	public void addFunction(Function functionToAdd) {
		fRootFunctions.addElement(functionToAdd);
	}

	/**
	 * Get the functions count included
	 * for this organization unit as children
	 */
	public int getFunctionCount() {
		return fRootFunctions.size();
	}

 	/**
	 * Get the resource at the specified index.
	 */
	public MResource getResourceAt(int theIndex) {
		return (MResource) fResources.elementAt(theIndex);
	}

	/**
	 * Add the passed resource as the child to this organization unit.
	 */
	public void addResource(MResource ResourceToAdd) {
		fResources.addElement(ResourceToAdd);
	}

	/**
	 * Get the resource count included
	 * for this organization unit as children
	 */
	public int getResourceCount() {
		return fResources.size();
	}

        /*
	 * Get the resource vector
         */
	public IVector getResources() {
		return fResources;
	}



	/**
	 * Get the function at the specified index.
	 */
	public Function getFunctionAt(int theIndex) {
		return (Function) fRootFunctions.elementAt(theIndex);
	}

	/**
	 * Get the role elements at the specified index.
	 */
	public OrgRole getOrgRoleAt(int theIndex) {
		return (OrgRole) fRoles.elementAt(theIndex);
	}

	/**
	 * Add the passed role as the child to this organization unit.
	 */
	public void addRole(OrgRole OrgRoleToAdd) {
		fRoles.addElement(OrgRoleToAdd);
	}

	/**
	 * Get the role count included
	 * for this organization unit as children
	 */
	public int getOrgRoleCount() {
		return fRoles.size();
	}

		/**
	 * Get Roles List
	 */
	public IVector getRoles() {
		return fRoles;
	}

	/**
	 * Add the passed goal to this organization.
	 */
	public void addGoal(Goal GoalToAdd) {
		// This overload stores Goal objects in fGoals; the inherited addGoal(String) keeps names
		// in a separate list, so getGoalsCount does not count goals added here.
		fGoals.addElement(GoalToAdd);
	}
	
	public IVector getGoalList() {
		return fGoals;
	}

	public void addLocation(Location LocationToAdd) {
		fLocations.addElement(LocationToAdd);
	}
        
         /**
	 * Add the application
	 */
	public void addApplication(Application ApplicationToAdd) {
		fApplications.addElement(ApplicationToAdd);
	}

        /**
	 * Add ResAlloc
	 */
	public void addResAlloc(Res_Alloc Res_AllocToAdd) {
		fResAlloc.addElement(Res_AllocToAdd);
	}


	/**
	 * Get the application list
         * for this organization unit
	 */
	public IVector getApplicationList() {
		return fApplications;
	}

	public int getLocationCount() {
		return fLocations.size();
	}
	
	public Location getLocationAt(int theIndex) {
		return (Location) fLocations.elementAt(theIndex);
	}
	
		public IVector getLocationList() {
		return fLocations;
	}
	
	/**
	 * Returns the first element whose trimmed name equals Name; Name itself is not trimmed, so "
	 * Sales" never matches. Each element must be a ModelElement with a non-null name, or the cast
	 * or trim throws. A null list or name returns null.
	 */
	public ModelElement getObjectByName(IVector objectVector, String Name) {

		if (objectVector == null || Name == null) {
			return null;
		}
		int noOfObjects = objectVector.size();
		ModelElement obj;

		for (int i = 0; i < noOfObjects; i++) {
			obj = (ModelElement) objectVector.elementAt(i);
			if (Name.equals(obj.getName().trim())) {
				return obj;
			}
		}

		return null;
	}
	
	/**
	 * Same matching as getObjectByName, on the trimmed user id; every element must be an Employee
	 * with a non-null user id.
	 */
	public ModelElement getEmployeeByUserId(IVector objectVector, String UserId) {

		if (objectVector == null || UserId == null) {
			return null;
		}
		int noOfObjects = objectVector.size();
		Employee obj;

		for (int i = 0; i < noOfObjects; i++) {
			obj = (Employee) objectVector.elementAt(i);
			if (UserId.equals(obj.getUserId().trim())) {
				return obj;
			}
		}

		return null;
	}
	
        /**
         * Counts fResAlloc, filled by addResAlloc; the inherited getResCount counts a separate
         * list filled by addRes.
         */
        public int getResAllocCount()
        {
            return fResAlloc.size();
        }
        
        public Res_Alloc getResAllocAt(int theIndex)
        {
            return (Res_Alloc)fResAlloc.elementAt(theIndex);
        }
        
        public IVector getResAllocList()
        {
            return fResAlloc;
        }

}

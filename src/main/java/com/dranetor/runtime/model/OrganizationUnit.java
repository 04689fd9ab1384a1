package com.dranetor.runtime.model;

/**
 * An element which provides a hierarchy view to the organizational model.
 * The <code>OrganizationUnit</code> class is a part of the package for DataType Model,
 * which is used for storing all the information about Organization Model.
 */

public class OrganizationUnit extends ModelElement {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Reference to the head unit.
   */
  protected OrganizationUnit fHeadUnit;
  /**
   * The manager of this organization unit.
   */

  private Employee fManager;


  /**
   * The list of the children organization units.
   */
  private IVector fOrgUnitsList = Element.createIVector();

  /**
   * The list of the employees included to this organization unit.
   */
  private IVector fEmployeesList = Element.createIVector();

  protected String fLineStaffFlag;
  protected String fHeadUnitId;
  protected Location fLocationId;

  // Goals and resources associated with the org unit.
	protected IVector goals = Element.createIVector();
  protected IVector res_alloc = Element.createIVector();

/**
 * Set the Line Flag
 */
 public void setLineStaffFlag(String LineStaffFlag)
 {
  fLineStaffFlag = LineStaffFlag;
 }

/**
 * get the line flag
 */
 public String getLineStaffFlag()
 {
   return fLineStaffFlag;
 }

 /**
 * Set the Head Unit ID
 */
 public void setHeadUnit(String headUnit)
 {
  // Only records the id; fHeadUnit and the head's child list are left unchanged, unlike
  // setHeadUnit(OrganizationUnit).
  fHeadUnitId = headUnit;
 }

 /**
 * Set the Location ID
 */
 public void setLocationId(Location locationId)
 {
  fLocationId = locationId;
 }

 /**
 * Get the location ID
 */
 public Location getLocationId()
 {
   return fLocationId;
 }

/**
 * Constructs an organization unit for the passed head unit.
 * The name and description of the organization unit is not specified.
 * @param aHeadUnit The head organization unit
 */
 public OrganizationUnit(OrganizationUnit aHeadUnit)
 {
  // A null head makes this constructor throw IllegalArgumentException; the new unit adds itself to
  // the head's children.
  setHeadUnit(aHeadUnit);
 }

/**
 * Constructs an organization unit for the passed head unit with passed name and description.
 * The manager of the organization unit is not specified.
 * @param aHeadUnit A head organization unit
 * @param aName A name of the constructed organization unit
 * @param aDescription A description of the constructed organization unit
 */
 public OrganizationUnit(OrganizationUnit aHeadUnit, String aName, String aDescription) {
  this(aHeadUnit, aName, aDescription, null);
 }

/**
 * Constructs an organization unit for the passed head unit with passed name, description and manager.
 * @param aHeadUnit A head organization unit
 * @param aName A name of the constructed organization unit
 * @param aDescription A description of the constructed organization unit
 * @param aManager A manager of the organization unit or null
 */
 public OrganizationUnit(OrganizationUnit aHeadUnit, String aName, String aDescription, Employee aManager) {
  super(aName, aDescription);
  setHeadUnit(aHeadUnit);
  setManager(aManager);
 }

/**
 * Constructs an organization unit without a head unit, with passed name and description.
 * @param aName A name of the constructed organization unit
 * @param aDescription A description of the constructed organization unit
 */
 protected OrganizationUnit(String aName, String aDescription) {
  super(aName, aDescription);
 }

	/**
	 * Returns the head organization unit.
	 */
	public final OrganizationUnit getHeadUnit() {
		return fHeadUnit;
	}

	/**
	 * Roots the organization unit to specified head unit.
	 * Assumes the head unit is never null and is in the same organization.
	 */
	protected void setHeadUnit(OrganizationUnit aHeadUnit) {
		// A null head throws IllegalArgumentException rather than detaching the unit.
		if (null == aHeadUnit)
			throw new IllegalArgumentException("Head unit can't be null");

		// Unlinking from the previous head first keeps the unit in only one parent's child list at
		// a time.
		if (null != fHeadUnit)
			fHeadUnit.removeOrganizationUnit(this);

		fHeadUnit = aHeadUnit;
		fHeadUnit.addOrganizationUnit(this);
	}

	/**
	 * Sets the manager.
	 * @param aManager a reference to the employee
	 */
	public void setManager(Employee aManager) {
		// The manager is not added to the employee list, so getEmployees need not include it.
		fManager = aManager;
		



	}

	/**
	 * Gets the reference to the manager.
	 */
	public final Employee getManager() {
		return fManager;
	}

	/**
	 * Add the passed organization unit which will be included as the child to this organization unit.
	 */
	public void addOrganizationUnit(OrganizationUnit anOrgUnit) {
		// Only this list changes; the child's fHeadUnit is not set, so setHeadUnit is the way to
		// keep both sides in step.
		fOrgUnitsList.addElement(anOrgUnit);
	}

	/**
	 * Remove the passed organization unit from the group of children.
	 */
	protected void removeOrganizationUnit(OrganizationUnit anOrgUnit) {
		fOrgUnitsList.removeElement(anOrgUnit);
	}

	/**
	 * Returns the total amount of direct children organization units.
	 */
	public int getOrganizationUnitsCount() {
		return fOrgUnitsList.size();
	}

	/**
	 * Returns the direct children organization unit at the specified index.
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 */
	public OrganizationUnit getOrganizationUnitAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (OrganizationUnit) fOrgUnitsList.elementAt(anIndex);
	}

	/**
	 * Get the list of all the included children organization units.
	 */
	public OrganizationUnit[] getOrganizationUnits() {
		OrganizationUnit[] orgUnits = new OrganizationUnit[fOrgUnitsList.size()];
		fOrgUnitsList.copyInto(orgUnits);
		return orgUnits;
	}
	/**
	* Get the list of all the nested organization units,
	* each child followed by its own descendants.
	*/
	public IVector getOrgUnitsList() {
	
		// Depth-first, each unit before its descendants: children A and B, with A1 under A, give
		// A, A1, B. A null child is listed but not descended into. Units must not form a cycle, or
		// this recursion never ends.
		IVector result = Element.createIVector();
		for( int i = 0; i < fOrgUnitsList.size(); i++ ) {
			OrganizationUnit orgunit = (OrganizationUnit)fOrgUnitsList.elementAt(i);
			result.addElement(orgunit);
			if( orgunit!=null ) {
				IVector res = orgunit.getOrgUnitsList();
				if( res!= null ) {
					for( int j = 0; j < res.size(); j++ ) {
						result.addElement( res.elementAt(j) );
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the index of the specified direct children organization unit.
	 * Returns -1 if the passed organization unit is not included in the children organization units.
	 */
	public int getIndexOfOrganizationUnit(OrganizationUnit anOrgUnit) {
		return fOrgUnitsList.indexOf(anOrgUnit);
	}

	/**
	 * Add the passed employee.
	 */
	public void addEmployee(Employee anEmployee) {
		fEmployeesList.addElement(anEmployee);
	}

	/**
	 * Remove the passed employee.
	 */
	protected void removeEmployee(Employee anEmployee) {
		fEmployeesList.removeElement(anEmployee);
	}

	/**
	 * Get the total employees count.
	 */
	public int getEmployeesCount() {
		return fEmployeesList.size();
	}

	/**
	 * Get the employee at the specified index.
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 * @see getEmployeesCount
	 */
	public Employee getEmployeeAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (Employee) fEmployeesList.elementAt(anIndex);
	}

	/**
	 * Get all the employees in this organization unit.
	 */
	public Employee[] getEmployees() {
		Employee[] employees = new Employee[fEmployeesList.size()];
		fEmployeesList.copyInto(employees);
		return employees;
	}

	/**
	 * Get Employee List
	 */
	public IVector getEmployeesList() {
		// Returns the list itself; getEmployees returns a separate array.
		return fEmployeesList;
	}

	/**
	 * Returns the index of the employee in the group.
	 * @returns the index of the employee or -1 in case the employee is not found in the group
	 * @see getEmployeesCount
	 */
	public int getIndexOfEmployee(Employee anEmployee) {
		return fEmployeesList.indexOf(anEmployee);
	}

	/**
	 * Returns the total amount of goals.
	 */
	public int getGoalsCount() {
    return goals.size();
	}

	/**
	 * Adds the passed goal.
	 */
	public void addGoal(String goalName) {
		// Goals here are plain names; getGoalAt casts to String, so only strings belong in this
		// list.
		goals.addElement(goalName);
	}

	/**
	 * Returns the goal type at the specified index.
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 * @see getGoalsCount
	 */
	public String getGoalAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (String) goals.elementAt(anIndex);
	}

	/**
	 * Returns the total amount of resources.
	 */
	public int getResCount() {
    return res_alloc.size();
	}

	/**
	 * Adds the passed resource.
	 */
	public void addRes(ModelElement ResName) {
		res_alloc.addElement(ResName);
	}

	/**
	 * Returns the resource at the specified index.
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 * @see getResCount
	 */
	public ModelElement getResAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (ModelElement) res_alloc.elementAt(anIndex);
	}


	/**
	 * If the employee is not in this unit, the reported index is -1.
	 */
	final void employeeChanged(Employee anEmployee, int aPropertId, Object oldValue, Object newValue) {
		// Report the employee's property change as a detail change of this unit.
		fireDetailChanged(anEmployee, fEmployeesList.indexOf(anEmployee), aPropertId, oldValue, newValue);
	}

	protected String paramString() {
		return super.paramString() + ", Head Unit= " + ((fHeadUnit != null) ? fHeadUnit.toString() : "null") + ", Manager= "
							+ ((fManager != null) ? fManager.toString() : "null");
	}
}

package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * Represents an Employee, which can be responsible or perform execution elements.
 */
public class Employee extends Resource implements PropertyIds
{
	/**
	 * The copyright notice
	 */
	public static final String COPYRIGHT =
		"Licensed " + "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Also forms the key returned by getKey().
	 */
	private String fUserId;
	private String fFirstName;
	private String fLastName;
	private OrganizationUnit fOrgUnit;
	private IVector fResponsiblities = Element.createIVector();
	private IVector fPerformedElements = Element.createIVector();
	/**
	 * Running count of performed items that expired. It rises on property 5 in workItemChanged and
	 * falls in removePerformed. calcPerformedElementsOvertimed instead rechecks every item now, so
	 * the two can differ.
	 */
	private int fDetailsOvertimed = 0;
	/**
	 * Shared by all employees. isOverloaded is true at 30 or more performed elements, not only
	 * above 30.
	 */
	private static int cOverloadLimit = 30;
	private StateHandler fStateHandler;
	private String fMiddleName;
	private String fMainRole;
	private IVector fAdditionalRoles = Element.createIVector();
	private String fPhone1;
	private String fPhone2;
	private String fMail;
	private Employee subtitute;

	/** Constructs an employee with empty first and last name.
	 * 
	 * @param anOrgUnit
	 * @param newId
	 */
	public Employee(OrganizationUnit anOrgUnit, String newId)
	{
		this(anOrgUnit, newId, "", "");
	}

	/** Constructs an employee.
	 * 
	 * @param anOrgUnit
	 * @param newId
	 * @param aFirstName
	 * @param aLastName
	 */
	public Employee(OrganizationUnit anOrgUnit, String newId, String aFirstName, String aLastName)
	{
		// Registers with the unit before fUserId and the names are set, so addEmployee sees this
		// employee with a null key and name.
		setOrganizationUnit(anOrgUnit);
		fUserId = newId;
		setUserName(aFirstName, aLastName);
		// Built last; addPerformed and removePerformed depend on it.
		fStateHandler =
			new StateHandler(this, ExecutionElement.getLeafStates(WorkItem.createValidStateTransitions()));
	}

	/** Returns the organization unit of this employee.
	* @returns The organization unit.
	*/
	public OrganizationUnit getOrganizationUnit()
	{
		return fOrgUnit;
	}

	/** Moves the employee to the given organization unit.
	 */
	protected void setOrganizationUnit(OrganizationUnit anOrgUnit)
	{
		// A null unit is rejected before anything changes, so the employee always keeps a unit and
		// notifyParent can rely on it.
		if (anOrgUnit == null)
		{
			throw new IllegalArgumentException("Head OrganizationUnit can't be null");
		}
		// Leaves the old unit before joining the new one, so the employee is listed in only one
		// unit at a time.
		if (fOrgUnit != null)
		{
			fOrgUnit.removeEmployee(this);
		}
		fOrgUnit = anOrgUnit;
		fOrgUnit.addEmployee(this);
	}

	/** Returns the user id of this employee.
	* @returns The user id.
	*/
	public String getUserId()
	{
		return fUserId;
	}

	/** Sets the employee name.
	 */
	public void setUserName(String aFirstName, String aLastName)
	{
		fFirstName = aFirstName;
		fLastName = aLastName;
		// Display name is "last, first": first "A", last "B" gives "B, A". The two-argument
		// constructor yields ", ".
		setName(fLastName + ", " + fFirstName);
	}

	/** Returns the employee's first name.
	* @returns first name.
	*/
	public String getFirstName()
	{
		return fFirstName;
	}

	/** Returns the employee's last name.
	* @returns last name.
	*/
	public String getLastName()
	{
		return fLastName;
	}

	/**
	 * Indicate wether the employee's worklist is overloaded .
	 * @return overloaded: true if (open elements >= cOverloadLimit)
	 */
	public boolean isOverloaded()
	{
		// Closed items are removed through ExecutionElement.notifyStateChanged, so this
		// effectively counts open items.
		return (getPerformedElementsCount() >= cOverloadLimit);
	}

	void addResponsibility(ExecutionElement aResponsiblity)
	{
		fResponsiblities.addElement(aResponsiblity);
	}

	void removeResponsibility(ExecutionElement aResponsiblity)
	{
		fResponsiblities.removeElement(aResponsiblity);
	}

	/**
	 * Returns the responsibilities of this employee.
	 * @return The responsibilities
	 */
	public Enumeration getResponsiblities()
	{
		return fResponsiblities.elements();
	}

	/**
	 * @return Returns the number of responsibilities.
	 */
	public int getResponsiblitiesCount()
	{
		return fResponsiblities.size();
	}

	/**
	 * Adding the same element twice lists it twice, and the event reports the index of the new
	 * entry.
	 */
	void addPerformed(ExecutionElement aPerformed)
	{
		fPerformedElements.addElement(aPerformed);
		fireDetailAdded(aPerformed, fPerformedElements.size() - 1);
		fStateHandler.detailAdded(aPerformed);
	}

	void removePerformed(ExecutionElement aPerformed)
	{
		// An element not in the list is ignored: no state-handler update and no events.
		int index = fPerformedElements.indexOf(aPerformed);
		if (index < 0)
		{
			return;
		}
		fPerformedElements.removeElement(aPerformed);
		fStateHandler.detailRemoved(aPerformed);
		// Decrements only if the item is overtimed at removal time.
		if (aPerformed.isOvertimed())
		{
			fDetailsOvertimed--;
			firePropertyChange(9, fDetailsOvertimed + 1, fDetailsOvertimed);
		}
		// Fired last, with the index the item had before removal.
		fireDetailRemoved(aPerformed, index);
	}

	/**
	 * @return The currently performed work items.
	 */
	public Enumeration getPerformedElements()
	{
		return fPerformedElements.elements();
	}

	/**
	 * @return Returns the number of currently performed work items.
	 */
	public int getPerformedElementsCount()
	{
		return fPerformedElements.size();
	}

	/** Returns the selected performed element.
	 * @param anIndex the index of the performed element.
	 * @returns The performed ExecutionElement.
	 */
	public ExecutionElement getPerformedElementAt(int anIndex)
	{
		return (ExecutionElement) fPerformedElements.elementAt(anIndex);
	}

	/** Counts the performed work items in the specified state.
	 * @param aState Specifies the state.
	 * @returns The number of performed work items in that state.
	 */
	public int calcNoOfPerformedElements(String aState)
	{
		int count = 0;
		for (int i = 0; i < fPerformedElements.size(); i++)
		{
			if (((ExecutionElement) fPerformedElements.elementAt(i)).inState(aState))
			{
				count++;
			}
		}
		return count;
	}

	/** Counts the overtimed performed work items.
	 * @returns The number of overtimed performed work items.
	 */
	public int calcPerformedElementsOvertimed()
	{
		int count = 0;
		for (int i = 0; i < fPerformedElements.size(); i++)
		{
			if (((ExecutionElement) fPerformedElements.elementAt(i)).isOvertimed())
			{
				count++;
			}
		}
		return count;
	}

	/** Returns the number of work items in the specified state.
	 * @param state Specifies the state.
	 * @returns The  number of work items
	 */
	public int getNoOfPerformedElements(String aState)
	{
		// Reads the state handler's counts. calcNoOfPerformedElements scans the items instead.
		return fStateHandler.getNoOfDetails(aState);
	}

	/** Returns the number of work items in the specified state, using the given per-state counts.
	 * @param state Specifies the state.
	 * @returns The number of work items
	 */
	public int getNoOfPerformedElements(String aState, int[] aStatesCount)
	{
		return fStateHandler.getNoOfDetails(aState, aStatesCount);
	}

	/** Returns the number of overtimed work items.
	 * @returns The number of work items.
	 */
	public int getNoOfPerformedElementsOvertimed()
	{
		return fDetailsOvertimed;
	}

	/**
	 * Is notified from the work item about any property changes.
	 */
	final void workItemChanged(WorkItem aWorkItem, int aPropertyId, Object anOldValue, Object aNewValue)
	{
		// Property 1 carries old and new state strings. Property 5 is what
		// ExecutionElement.expired() fires.
		switch (aPropertyId)
		{
			case 1 :
				fStateHandler.detailStateChanged(aWorkItem, (String) anOldValue, (String) aNewValue);
				break;
			case 5 :
				fDetailsOvertimed++;
				firePropertyChange(9, fDetailsOvertimed - 1, fDetailsOvertimed);
				break;
		}
		// Every property change is forwarded; the index is -1 if the item is not performed by this
		// employee.
		fireDetailChanged(aWorkItem, fPerformedElements.indexOf(aWorkItem), aPropertyId, anOldValue, aNewValue);
	}

	protected void notifyParent(int aPropertId, Object oldValue, Object newValue)
	{
		getOrganizationUnit().employeeChanged(this, aPropertId, oldValue, newValue);
	}

	/**
	 * @see Element#getKey()
	 */
	public String getKey()
	{
		return fUserId;
	}

	/**
	 * @see Element#paramString()
	 */
	protected String paramString()
	{
		return super.paramString()
			+ ", User Id= "
			+ fUserId
			+ ", First Name= "
			+ fFirstName
			+ ", Last Name= "
			+ fLastName;
	}

	/**
	 * Sets the main role of the employee.
	 */
	public void setMainRole(String role)
	{
		fMainRole = role;
	}

	/**
	 * Gets the main role of the employee.
	 */
	public String getMainRole()
	{
		return fMainRole;
	}

	/**
	 * Adds a role to the list of roles of the employee.
	 */
	public void addRole(String role)
	{
		fAdditionalRoles.addElement(role);
	}

	/** Returns the role of the employee at the given index.
	* @returns The role.
	*/
	public String getRoleAt(int i)
	{
		// Indexes additional roles only; the main role is not in this list.
		return (String) fAdditionalRoles.elementAt(i);
	}

	/**
	 * Sets the first phone number of the employee.
	 */
	public void setPhone1(String phone)
	{
		fPhone1 = phone;
	}

	/**
	 * Gets the first phone number of the employee.
	 */
	public String getPhone1()
	{
		return fPhone1;
	}

	/**
	 * Sets the second phone number of the employee.
	 */
	public void setPhone2(String phone)
	{
		fPhone2 = phone;
	}

	/**
	 * Gets the second phone number of the employee.
	 */
	public String getPhone2()
	{
		return fPhone2;
	}

	/**
	 * Sets the mail.
	 */
	public void setMail(String mail)
	{
		fMail = mail;
	}

	/**
	 * Gets the mail.
	 */
	public String getMail()
	{
		return fMail;
	}

	/**
	 * Sets the subtitutable employee.
	 */
	public void setSubtitute(Employee emp)
	{
		subtitute = emp;
	}

	/**
	 * Gets the subtitutable employee.
	 */
	public Employee getSubtitute()
	{
		return subtitute;
	}

	/**
	 * Sets the middle name.
	 */
	public void setMiddleName(String name)
	{
		fMiddleName = name;
	}

	/** Returns the employee's middle name.
	* @returns middle name.
	*/
	public String getMiddleName()
	{
		return fMiddleName;
	}

	public int getRoleCount()
	{
		return fAdditionalRoles.size();
	}
}

/*
 * Extends the automated activity with five free-text classification slots, a list of resource
 * names and a list of BusinessRule objects. Each classification getter reports "NA" while its slot
 * is unset, so callers never receive null from them. The resource and rule accessors guard against
 * a null list and create the list on first add. Both lists keep insertion order and are read back
 * by zero-based index.
 */
package com.dranetor.runtime.model;

import java.util.Vector;

/** ProgramActivity is a subclass of AutomatedActivity that also keeps classifications,
 *  resources and business rules.
 *
 *
 * @see Activity, AutomatedActivity, Process
 *
 */
public class ProgramActivity extends AutomatedActivity {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/**
	 * Each slot stays null until its setter runs; passing null to a setter makes the getter read
	 * "NA" again.
	 */
	private String class1;
	private String class2;
	private String class3;
	private String class4;
	private String class5;

	/**
	 * Resource names in the order AddResource appended them.
	 */
	private Vector resources = new Vector();

	/**
	 * BusinessRule objects in the order AddBRule appended them.
	 */
	private Vector business_rules = new Vector();

	public ProgramActivity(String aKey) {
		super(aKey);
	}

	/** Creates a ProgramActivity object given an identifier, a name and a description */
	public ProgramActivity(String aKey, String aName, String aDescription) {
		super(aKey, aName, aDescription);
	}

	/** Creates a ProgramActivity object given an identifier, a name, a description, the notify, elapsed and
	 *  working durations and the input / output data structures */
	public ProgramActivity(String aKey, String aName, String aDescription, double aNotifyDuration, int aNotifyDurationUnit,
							double anElapsedDuration, int anElapsedDurationUnit, double aWorkingDuration, int aWorkingDurationUnit,
							StructType anInputDataStruct, StructType anOutputDataStruct) {
		super(aKey, aName, aDescription, aNotifyDuration, aNotifyDurationUnit, anElapsedDuration, anElapsedDurationUnit,
			  aWorkingDuration, aWorkingDurationUnit, anInputDataStruct, anOutputDataStruct);
	}

	public void setClass1(String className) {
		class1 = className;
	}

	public String getClass1() {
		// Before setClass1 runs, or after setClass1(null), this returns "NA"; after
		// setClass1("Billing") it returns "Billing".
		return (class1 == null ? "NA" : class1);
	}

	public void setClass2(String className) {
		class2 = className;
	}

	public String getClass2() {
		return (class2 == null ? "NA" : class2);
	}

	public void setClass3(String className) {
		class3 = className;
	}

	public String getClass3() {
		return (class3 == null ? "NA" : class3);
	}

	public void setClass4(String className) {
		class4 = className;
	}

	public String getClass4() {
		return (class4 == null ? "NA" : class4);
	}

	public void setClass5(String className) {
		class5 = className;
	}

	public String getClass5() {
		return (class5 == null ? "NA" : class5);
	}

	public int getResourcesCount() {
		if (resources == null) {
			return 0;
		}
		return resources.size();
	}

	/**
	 * Duplicates are kept, so adding the same name twice raises getResourcesCount by two.
	 */
	public void AddResource(String res) {
		if (resources == null) {
			resources = new Vector();
		}
		resources.addElement(res);
	}

	/**
	 * "Unknown" comes back only when the list is null; an index outside 0 to count minus one makes
	 * Vector.elementAt throw.
	 */
	public String getResourceAt(int index) {
		if (resources != null) {
			return (String)resources.elementAt(index);
		}
		return "Unknown";
	}

	public int getBRulesCount() {
		if (business_rules == null) {
			return 0;
		}
		return business_rules.size();
	}

	/**
	 * The rule is stored as given, including null.
	 */
	public void AddBRule(BusinessRule res) {
		if (business_rules == null) {
			business_rules = new Vector();
		}
		business_rules.addElement(res);
	}

	/**
	 * Null comes back only when the list is null; an out-of-range index makes Vector.elementAt
	 * throw.
	 */
	public BusinessRule getBRuleAt(int index) {
		if (business_rules != null) {
			return (BusinessRule)business_rules.elementAt(index);
		}
		return null;
	}

}

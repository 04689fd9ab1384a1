/*
 * Holds a named rule's code, type and description text and a link to its owning Policy. The name
 * is fixed at construction; the other fields are null until set.
 */
package com.dranetor.runtime.model;

public class BusinessRule extends ModelElement 
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor (c) Copyright Example Vendor. All rights reserved.";

	protected String fName;
	protected String fCode;
	protected String fType;
	protected String fDescription;
	protected Policy fParent;

	public BusinessRule(String theName)
	{
		fName = theName;
	}

	public String getName() { return fName; }

	public void setCode(String aCode) { fCode = aCode; }
	public String getCode() { return fCode; }

	public void setType(String aType) { fType = aType; }
	public String getType() { return fType; }

	public void setDescription(String aDescription) { fDescription = aDescription; }
	public String getDescription() { return fDescription; }

	//package friendly
	void setParent(Policy aPolicy) { fParent = aPolicy; }
	/**
	 * Null until package code calls setParent.
	 */
	public Policy getParent() { return fParent; }

}

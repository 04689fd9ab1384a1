package com.dranetor.runtime.model;

/**
 *
 * Class representing a resource or a administrator role
 */
public class Role extends ProcessElement {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/** Type (TBD) */
	String fType;

	/**
	 * Creates a role
	 */
	public Role() {
		super();
	}

	/**
	 * Creates a role given the name and the type
	 *
	 * @param aName role name
	 * @param aType role type
	 */
	public Role( String aName, String aType ) {
		// The superclass receives null as its second argument.
		super( aName, null );
		// fType has package access, so classes in this package can change it without setType.
		fType = aType;
	}

	/**
	 * Sets the role type
	 */
	public void setType( String aType ) {
		fType = aType;
	}

	/**
	 * Returns the role type
	 */
	public String getType() {
		return fType;
	}


}

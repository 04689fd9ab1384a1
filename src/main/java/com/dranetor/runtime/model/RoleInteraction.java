package com.dranetor.runtime.model;

/**
 *
 * Class representing an interacion between activities and resources or activities and administrator roles
 */
public class RoleInteraction extends Phi {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";



	/**
	 * Creates an empty interaction
	 */
	public RoleInteraction() {
		super();
	}

	/**
	 * Creates a interaction given the name and the description
	 *
	 * @param aName interaction name
	 * @param aDescription interaction description
	 */

	public RoleInteraction( String aName, String aDescription ) {
		super( aName, aDescription );
	}

	/**
	 * The reference number is a byte, so it ranges from -128 to 127.
	 */
	public RoleInteraction( String aName, String aDescription, byte aRefNo ) {
		super( aName, aDescription );
		setReferenceNo(aRefNo);
	}

	/** Returns the string representatio for the RoleInteraction */
	protected String paramString() {
		// Appends the reference number to the superclass string, e.g. ", ReferenceNo= 3".
		return super.paramString() + ", ReferenceNo= " + getReferenceNo();
	}

}

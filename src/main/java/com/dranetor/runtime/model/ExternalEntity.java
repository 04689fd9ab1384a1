/*
 * A ProcessElement that is also a Station, adding no state or behaviour of its own; both
 * constructors pass straight to ProcessElement.
 */
package com.dranetor.runtime.model;

public class ExternalEntity extends ProcessElement implements Station
{
	public static final String COPYRIGHT =
		"Licensed "
			+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public ExternalEntity()
	{
		super();
	}

	public ExternalEntity(String aName, String aDescription)
	{
		super(aName, aDescription);
	}

}

/*
 * Holds one resource allocation: an organisational unit, a resource name, a resource type and a
 * quantity. Each is set and read on its own, with no checks.
 */
package com.dranetor.runtime.model;

public class Res_Alloc extends ModelElement {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	private String OrgUnit;

	private String Resource;

	private String Resource_type;

	/**
	 * Being a float, the quantity can be fractional, such as 0.5; it reads 0 until setNumber runs,
	 * while the string fields read null.
	 */
	private float Number;

	public void setOrgUnit( String orgUnit ) {
		OrgUnit = orgUnit;
	}
	public String getOrgUnit() {
		return OrgUnit;
	}
	public void setResource( String resource ) {
		Resource = resource;
	}
	public String getResource() {
		return Resource;
	}
	public void setResourceType( String resourceType ) {
		Resource_type = resourceType;
	}
	public String getResourceType() {
		return Resource_type;
	}
	public void setNumber( float number ) {
		Number = number;
	}
	public float getNumber() {
		return Number;
	}

}

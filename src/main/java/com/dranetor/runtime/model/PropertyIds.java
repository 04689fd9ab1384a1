/*
 * Integer keys carried by property-change and detail-change events, so receivers can switch on
 * them. Each value is distinct, so any new id needs an unused number.
 */
package com.dranetor.runtime.model;

/**
*
* Identifiers for the properties of the runtime elements
*
*/
public interface PropertyIds {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/**
	 * Events with this id carry the old and new state strings as their values.
	 */
	public static final int STATE = 1;
	public static final int ARRIVAL_TIME = 2;
	public static final int STARTING_TIME = 3;
	public static final int COMPLETION_TIME = 4;
	public static final int IS_OVERTIMED = 5;
	public static final int AVERAGE_WORKING_DURATION = 6;
	public static final int AVERAGE_ELAPSED_DURATION = 7;
	public static final int IS_OVERLOADED = 8;
	public static final int NO_OF_DEATAILS_OVERTIMED = 9;
	public static final int NO_OF_DEATAILS_IN_STATE = 10;
}

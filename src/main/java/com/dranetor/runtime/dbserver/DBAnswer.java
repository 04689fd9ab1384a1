package com.dranetor.runtime.dbserver;

/**
 * The DBAnswer class represents an answer object.
 */
public class DBAnswer extends DBObj {
	
	/**
	 * Adds no fields or methods of its own; all state and behaviour come from DBObj.
	 */
	public final static String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 " +
			"(c) Copyright Example Vendor 199x, 2002." +
			"  All rights reserved.  US Government Users Restricted Rights "+
			"- Use, duplication or disclosure restricted by GSA ADP Schedule "+
			"Contract with Example Vendor.";


}

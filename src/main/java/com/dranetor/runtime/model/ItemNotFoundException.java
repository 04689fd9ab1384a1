/*
 * A checked exception with no extra state, signalling that a requested item could not be found.
 */
package com.dranetor.runtime.model;

public class ItemNotFoundException extends Exception {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}

package com.dranetor.runtime.dbserver;

/**
 * Adds nothing to DBObj and carries only its id, name, type and notes.
 */
public class DBPhiPool extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";
}

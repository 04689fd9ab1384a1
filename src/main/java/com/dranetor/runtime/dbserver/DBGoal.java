/*
 * A goal record: a DBObj that adds one integer priority, stored and returned unchanged and 0 until
 * it is set.
 */
package com.dranetor.runtime.dbserver;

public class DBGoal extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private int priority;

	public DBGoal() {
		super();
	}

	public void setPriority(int value) {
		priority = value;
	}

	public int getPriority() {
		return priority;
	}
}

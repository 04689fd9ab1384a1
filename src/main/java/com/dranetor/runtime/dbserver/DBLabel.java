/*
 * A label element of a process, built on DBElement, with an optional id.
 */
package com.dranetor.runtime.dbserver;

public class DBLabel extends DBElement {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	public DBLabel() {
		super();
	}

	public DBLabel(int id) {
		super(id);
	}

	public DBLabel(int id, boolean isReworkable) {
		super(id);
		setReworkable(isReworkable);
	}

	/**
	 * The argument is not stored, so isReworkable returns false even after the three-argument
	 * constructor passes true.
	 */
	public void setReworkable(boolean isReworkable) {
	}

	public boolean isReworkable() {
		return false;
	}

	protected String paramString() {
		return "AA";
	}
}

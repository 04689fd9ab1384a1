/*
 * Marks a point in a process that a Goto can refer to. It carries a reworkable flag that defaults
 * to false, and paramString shows it alongside the inherited name and description.
 */
package com.dranetor.runtime.model;

public class Label extends ProcessElement {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private boolean fIsReworkable;

	/**
	 * Name and description stay as the superclass no-arg constructor leaves them.
	 */
	public Label() {
		// EMPTY
	}

	public Label(String aName, String aDescription) {
		super(aName, aDescription);
	}

	public Label(String aName, String aDescription, boolean isReworkable) {
		super(aName, aDescription);
		setReworkable(isReworkable);
	}

	public void setReworkable(boolean isReworkable) {
		fIsReworkable = isReworkable;
	}

	public boolean isReworkable() {
		return fIsReworkable;
	}

	protected String paramString() {
		return super.paramString() + ", isReworkable= " + fIsReworkable;
	}

}

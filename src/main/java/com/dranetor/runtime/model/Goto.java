/*
 * Models a jump within a process that refers to a target Label.
 */
package com.dranetor.runtime.model;

public class Goto extends ProcessElement {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Label fLabel;

	/**
	 * Leaves name and description to the superclass no-arg constructor.
	 */
	public Goto(Label aLabel) {
		setLabel(aLabel);
	}

	public Goto(Label aLabel, String aName, String aDescription) {
		super(aName, aDescription);
		setLabel(aLabel);
	}

	public Label getLabel() {
		return fLabel;
	}

	protected void setLabel(Label aLabel) {
		fLabel = aLabel;
	}

	/**
	 * Needs a label to be set: with a null label the toString call throws NullPointerException.
	 */
	protected String paramString() {
		return super.paramString() + ", Label= " + fLabel.toString();
	}
}

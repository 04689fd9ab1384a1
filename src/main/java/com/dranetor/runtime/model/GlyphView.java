package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 * A diagram glyph of one of the type codes below. It is owned by one ProcessView and tracks its
 * attached connections.
 */
public class GlyphView extends ViewElement {

	public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Codes run from 1 to 15 and none is 0. The constructor stores aType without checking it
	 * against these.
	 */
	public static final int LINE = 1;
	public static final int ACTIVITY = 2;
	public static final int EXTERNAL_PROCESS = 3;
	public static final int SUBPROCESS = 4;
	public static final int DECISION = 5;
	public static final int EXTERNAL_ENTITY = 6;
	public static final int PHI = 7;
	public static final int GOTO = 8;
	public static final int STOP = 9;
	public static final int ANSWER = 10;
	public static final int ANNOTATION = 11;
	public static final int ROLE = 12;
	public static final int ACTIVITY_GROUP = 13;
	public static final int MULTI_INSTANCE = 14;
	public static final int ROLE_INTERACTION = 15;

	private int fType;
	private ProcessView fProcessView = null;

	private IVector fConnections = Element.createIVector();


	public GlyphView(ProcessView anOwner, int aType, ModelElement anElement) {
		super(anElement);

		fType = aType;
		// Must run before addGlyphView, because fProcessView is null until set. A null owner
		// throws before the glyph is registered anywhere.
		setOwner(anOwner);

		// Registration happens inside the constructor, so the owner holds this glyph before any
		// subclass constructor has run.
		fProcessView.addGlyphView(this);
	}

	public void addConnection(ConnectionView aConnection) {
		fConnections.addElement(aConnection);
	}

	public void removeConnection(ConnectionView aConnection) {
		fConnections.removeElement(aConnection);
	}

	public Enumeration getConnections() {
		return fConnections.elements();
	}

	public final int getType() {
		return fType;
	}

	/**
	 * Returns the process view owner of this glyph.
	 *
	 * @return the processView owner of this glyph.
	 */
	public ProcessView getOwner() {
		return fProcessView;
	}

	/**
	 * Sets the process view owner of this glyph.
	 *
	 * @param aProcessView the process view owner of this glyph.
	 */
	private void setOwner(ProcessView aProcessView) {
		if (aProcessView == null) {
			throw new IllegalArgumentException("ProcessView owner can't be null.");
		}

		fProcessView = aProcessView;
	}

	/**
	 * Returns a string representation of this GlyphView.
	 *
	 * @return a string representation of this GlyphView.
	 */
	protected String paramString() {
		return super.paramString() + ", Type= " + fType;
	}
}

/*
 * An external entity with an id and a color.
 */
package com.dranetor.runtime.dbserver;

import java.awt.Color;

public class DBOrgExtEntity extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected Color fColor;

	public DBOrgExtEntity(int id) {
		super.setId(id);
	}

	/**
	 * The argument is ignored, and nothing in this class assigns fColor, so getColor returns null
	 * unless a subclass sets it.
	 */
	public void setColor(int aColor) { // not implemented
	}

	public Color getColor() {
		return fColor;
	}
}

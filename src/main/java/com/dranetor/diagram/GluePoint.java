package com.dranetor.diagram;

/**
 * this interface is used for connection start and end points
 */
public interface GluePoint {
	/**
	 * A point on a glyph where a connection may attach. isValidDir tells whether a given angle is
	 * allowed at that point.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Return a value indicating whether or not the specified angle is valid for this glue point
	 */
	public boolean isValidDir(int aDir);

	/**
	 * Return the glue points x location
	 */
	public int getX();

	/**
	 * Return the glue points y location
	 */
	public int getY();
}

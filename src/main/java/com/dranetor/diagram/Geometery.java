package com.dranetor.diagram;

import java.awt.Rectangle;

/**
 * This interface represents the geometery of a shape
 */
public interface Geometery {
	/**
	 * The minimal geometery contract offers bounds only. Shape geometeries add a setter.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * return the bounds of this geometery
	 */
	public Rectangle getBounds();
}

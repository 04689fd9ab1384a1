package com.dranetor.diagram;

import java.awt.Rectangle;

/**
 * This interface represents the geometery of a shape
 */
public interface ShapeGeometery extends Geometery {
	/**
	 * Adds a bounds setter. The default shape manipulator moves shapes only through getBounds and
	 * setBounds.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * return the bounds of this geometery
	 */
	public Rectangle getBounds();

	/**
	 * Set the bounds of this geometery to aRect
	 */
	public void setBounds(Rectangle aRect);

}

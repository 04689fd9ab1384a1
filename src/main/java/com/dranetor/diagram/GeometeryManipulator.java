package com.dranetor.diagram;

import java.awt.Cursor;
import java.awt.Point;
import java.util.Enumeration;

/**
 * This interface is used to manipulate a geometery
 */
public interface GeometeryManipulator {
	/**
	 * The default implementation reads the diagram and glyph stored by configureManipulator, so
	 * that call must come first. controlAction receives deltas, not absolute positions.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Configure this glyph manipulator
	 */
	public void configureManipulator(Diagram aDiagram, Object aGlyph);

	/**
	 * Get the cursor for the specified point
	 */
	public Cursor getCursor(Point aPt);

	/**
	 * Get the selection points for this shape
	 */
	public Enumeration getSelectionPoints();

	/**
	 * Get the control point for the specified point
	 */
	public Object getControlPoint(Point aPt, boolean isClick);

	/**
	 * Move the control point
	 */
	public void controlAction(Geometery aGeometery, Object aControlPoint, int aDX, int aDY);
}

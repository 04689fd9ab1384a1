package com.dranetor.diagram;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class manipulates a shape geometery
 */
public class DefaultShapeGeometeryManipulator implements GeometeryManipulator {
	/**
	 * Moves a whole shape. It offers no cursor and no control point, so every drag arrives with a
	 * null control point.
	 */
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Configure this glyph manipulator
	 */
	public void configureManipulator(Diagram aDiagram, Object aGlyph) {
		fGlyph = aGlyph;
		fDiagram = aDiagram;
	}
	
	/**
	 * Get the selection points for this shape
	 */
	public Enumeration getSelectionPoints() {
		// configureManipulator must run first, or fDiagram is null. The points are the edge
		// midpoints in the order top, right, bottom, left, matching the shape glue points.
		Vector v = new Vector();
		Rectangle rect = fDiagram.getGlyphGeometery(fGlyph).getBounds();
		v.addElement(new Point(rect.x + ((rect.width + 1) / 2), rect.y));
		v.addElement(new Point(rect.x + rect.width, rect.y + ((rect.height + 1) / 2)));
		v.addElement(new Point(rect.x + ((rect.width + 1) / 2), rect.y + rect.height));
		v.addElement(new Point(rect.x, rect.y + ((rect.height + 1) / 2)));
		return v.elements();
	}

	/**
	 * Get the cursor for the specified point
	 */
	public Cursor getCursor(Point aPt) {
		return null;
	}

	/**
	 * Get the control point for the specified point
	 */
	public Object getControlPoint(Point aPt, boolean isRightClick) {
		return null;
	}

	/**
	 * Move the control point
	 */
	public void controlAction(Geometery aGeometery, Object aControlPoint, int aDX, int aDY) {
		// A null control point means a move: both offsets shift the rectangle and its size is
		// kept. A non-null control point does nothing.
		if (aControlPoint == null) {
			// Only a ShapeGeometery is accepted; any other type throws ClassCastException.
			ShapeGeometery geometery = (ShapeGeometery)aGeometery;
			Rectangle bounds = geometery.getBounds();
			bounds.x += aDX;
			bounds.y += aDY;
			geometery.setBounds(bounds);
		}
	}

	private Object fGlyph = null;
	private Diagram fDiagram = null;
}

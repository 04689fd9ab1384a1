/*
 * Gives a diagram shape its attributes, position and connection points on top of the inherited
 * glyph. Location and bounds are read from the inherited geometry, which the casts here require to
 * be a DefaultShapeGeometery. A change is made on a clone of that geometry and handed to
 * setGeometery, so the current geometry object is not edited in place. Glue points are the four
 * edge midpoints of the current bounds.
 */
package com.dranetor.diagram;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the base class for all shapes in the default model
 */
public class DefaultShape extends DefaultGlyph {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	public DefaultShape() {
	}

	public DefaultShape(DefaultGeometery aGeometery) {
		super(aGeometery);
	}

	/**
	 * Only one attribute name, Text, is offered, and getAttribute answers it with the fixed string
	 * Shape; any other name gives null.
	 */
	public Enumeration getAttributes() {
		Vector v = new Vector();
		v.addElement("Text");
		return v.elements();
	}

	public Object getAttribute(String anAttrName) {
		if (anAttrName.equals("Text"))
			return "Shape";
		else
			return null;
	}

	public Point getLocation() {
		return ((DefaultShapeGeometery)getDefaultGeometery()).getLocation();
	}
	
	public void setLocation(Point aPt) throws PropertyVetoException {
		// An equal point skips both the clone and the set call.
		if (aPt.equals(getLocation()) == false) {
			DefaultShapeGeometery newGeometery = (DefaultShapeGeometery)getDefaultGeometery().clone();
			newGeometery.setLocation(aPt);
			try {
				setGeometery(newGeometery);
			} catch (PropertyVetoException e) {
				// A veto is rethrown under the property name location, carrying the current
				// location and the requested point; the first exception is not attached.
				throw new PropertyVetoException("Invalid Shape Location", new PropertyChangeEvent(this, "location", getLocation(), aPt));
			}
		}
	}
	
	public Rectangle getBounds() {
		return getDefaultGeometery().getBounds();
	}
	
	public void setBounds(Rectangle aRect) throws PropertyVetoException {
		if (aRect.equals(getBounds()) == false) {
			DefaultShapeGeometery newGeometery = (DefaultShapeGeometery)getDefaultGeometery().clone();
			newGeometery.setBounds(aRect);
			try {
				setGeometery(newGeometery);
			} catch (PropertyVetoException e) {
				throw new PropertyVetoException("Invalid Shape Size", new PropertyChangeEvent(this, "bounds", getBounds(), aRect));
			}
		}
	}

	/**
	 * Return a set of glue points for the specified connection
	 */
	protected DefaultGluePoint[] getGluePoints(DefaultConnection aConnection) {
		Rectangle rect = getDefaultGeometery().getBounds();
		DefaultGluePoint[] pts = new DefaultGluePoint[4];
		// Top midpoint; (width + 1) / 2 rounds an odd half up, so x 0 and width 5 give x 3. Right,
		// bottom and left midpoints follow in that order.
		pts[0] = new DefaultGluePoint(rect.x + ((rect.width + 1) / 2), rect.y, 0, 180);
		pts[1] = new DefaultGluePoint(rect.x + rect.width, rect.y + ((rect.height + 1) / 2), -90, 90);
		pts[2] = new DefaultGluePoint(rect.x + ((rect.width + 1) / 2), rect.y + rect.height, -180, 0);
		pts[3] = new DefaultGluePoint(rect.x, rect.y + ((rect.height + 1) / 2), 90, 270);
		return pts;
	}

	/**
	 * Return a set of 4 glue points for a generic rectangular shape
	 */
	protected DefaultGluePoint[] getGluePoints(DefaultGlyph aGlyph) {
		// Gives the same four points as the connection overload; the glyph argument is not read.
		Rectangle rect = getDefaultGeometery().getBounds();
		DefaultGluePoint[] pts = new DefaultGluePoint[4];
		pts[0] = new DefaultGluePoint(rect.x + ((rect.width + 1) / 2), rect.y, 0, 180);
		pts[1] = new DefaultGluePoint(rect.x + rect.width, rect.y + ((rect.height + 1) / 2), -90, 90);
		pts[2] = new DefaultGluePoint(rect.x + ((rect.width + 1) / 2), rect.y + rect.height, -180, 0);
		pts[3] = new DefaultGluePoint(rect.x, rect.y + ((rect.height + 1) / 2), 90, 270);
		return pts;
	}
}

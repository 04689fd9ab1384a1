package com.dranetor.diagram.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;

/**
 * A class to implement a normal(rectangular) shape with
 * a square polygon.
 * 
 */
public class RectShapeView extends PolygonShapeView
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";
		
	/**
	 * Creates a RectShapeView for an editor component.
	 *
	 * @param   anEditorComponent  A component.
	 */
	public RectShapeView(Component anEditorComponent)
	{
		super(anEditorComponent);
	}
	/**
	 * Create the polygon points given a size.
	 * @param aDimension A size.
	 * @return A polygon.
	 */
	protected Polygon getPolygonPoints(Dimension aDimension)
	{
		// compute the points
		Polygon polygon = new Polygon();
		// The corners run clockwise from the origin. The closing point is added by getPolygon.
		polygon.addPoint(0, 0);
     	polygon.addPoint(aDimension.width, 0);
		polygon.addPoint(aDimension.width, aDimension.height);
		polygon.addPoint(0, aDimension.height);
		return polygon;
	}
}

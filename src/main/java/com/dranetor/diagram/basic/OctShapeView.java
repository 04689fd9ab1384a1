package com.dranetor.diagram.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;

/**
 * A class to implement a octagomal shape.
 * The horizontal distance from the upper left corner to the
 * first upper vertex is a threshold taken from the 
 * surrounding bounding box rectangle.
 * If that threshold is larger that half the height of the
 * bounding box then the threshold is reset to half the height.
 * 
 */
public class OctShapeView extends PolygonShapeView
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";
		
	/**
	 * Creates a OctShapeView for an editor component.
	 *
	 * @param   anEditorComponent  A component.
	 */
	public OctShapeView(Component anEditorComponent)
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
		int slop = (aDimension.width + 4) / 8;
		if (slop > aDimension.height / 2)
		{
			slop = aDimension.height / 2;
		}
		slop = adjust(slop,false);

		polygon.addPoint(slop, 0);
     	polygon.addPoint(aDimension.width - slop, 0);
		polygon.addPoint(aDimension.width, slop);
		polygon.addPoint(aDimension.width, aDimension.height - slop);
		polygon.addPoint(aDimension.width - slop, aDimension.height);
		polygon.addPoint(slop, aDimension.height);
		polygon.addPoint(0, aDimension.height - slop);
		polygon.addPoint(0, slop);       
		
		return polygon;
	}
	/**
	 * Returns aVal unchanged; isEvenVal has no effect.
	 */
	private int adjust(int aVal, boolean isEvenVal)
	{
		return aVal;
	}
}

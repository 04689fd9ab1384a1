package com.dranetor.diagram.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;

/**
 * A class to implement a the view of a shape for a decision.
 * The decision consists of draw a line between the midpoints of the
 * sides.
 * 
 */
public class DecisionShapeView extends PolygonShapeView
{
	/**
	 * Every shape view in this package carries the same notice string as a public constant.
	 */
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";

	/**
	 * Creates a DecisionShapeView for an editor component.
	 *
	 * @param   anEditorComponent  A component.
	 */
	public DecisionShapeView(Component anEditorComponent)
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
		// ensure dimension are even
		Dimension dimension = aDimension;
		// An odd size is reduced by one so that width/2 and height/2 are exact. For example, 51 x
		// 31 becomes 50 x 30, with corners at x 25 and y 15.
		if (dimension.width % 2 != 0)
		{
			dimension.width--;
		}
		if (dimension.height % 2 != 0)
		{
			dimension.height--;
		}
		// compute the points
		Polygon polygon = new Polygon();
		polygon.addPoint(0, dimension.height / 2);
		polygon.addPoint(dimension.width / 2, 0);
		polygon.addPoint(dimension.width, dimension.height / 2);
		polygon.addPoint(dimension.width / 2, dimension.height);
		return polygon;
	}
	/**
	 * When you drag (resize), only a resize that
	 * increases side lengths can maintain the decision
	 * criteria.
	 * @return true if the shape can be decreased in size.
	 */
	protected boolean canDecreaseSize()
	{
		return false;
	}
}

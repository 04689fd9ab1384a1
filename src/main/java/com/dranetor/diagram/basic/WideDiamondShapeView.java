/*
 * Gives PolygonShapeView a six-sided wide diamond: points at the top and bottom centres, joined by
 * vertical sides on the left and right edges.
 */
package com.dranetor.diagram.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;

/**
 * The GlyphView class for WideDiamonds.
 * 
 * @see PolygonShapeView
 */

public class WideDiamondShapeView extends PolygonShapeView
{
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

    public WideDiamondShapeView(Component anEditorComponent)
    {
        super(anEditorComponent);
    }
    
    protected Polygon getPolygonPoints(Dimension aDimension)
    {
    	Polygon p = new Polygon();

	// The slant at the top and bottom covers about a quarter of the height, rounded to the nearest
	// integer.
	int d = (aDimension.height + 2) / 4;

        // For an 80 by 40 size, d is 10, and the points are (40,0), (80,10), (80,30), (40,40),
        // (0,30) and (0,10).
        p.addPoint(aDimension.width / 2, 0);
        p.addPoint(aDimension.width, d);
        p.addPoint(aDimension.width, aDimension.height - d);
        p.addPoint(aDimension.width / 2, aDimension.height);
        p.addPoint(0, aDimension.height - d);
        p.addPoint(0, d);

    	return p;
    }

}

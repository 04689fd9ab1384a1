/*
 * Gives PolygonShapeView the outline of a symmetric, sixteen-corner star shape scaled to a glyph's
 * size. The constructor only passes the editor component up, so getPolygonPoints holds all the
 * shape logic.
 */
package com.dranetor.diagram.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;

/**
 * The GlyphView class for StarOcts.
 * @see PolygonShapeView
 */

public class StarOctShapeView extends PolygonShapeView
{
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

    public StarOctShapeView(Component anEditorComponent)
    {
        super(anEditorComponent);
    }
    
    protected Polygon getPolygonPoints(Dimension aDimension)
    {
    	Polygon p = new Polygon();

    	// Adding 2 before dividing by 5 rounds to the nearest integer: width 13 gives 15/5 = 3,
    	// and width 12 gives 14/5 = 2.
    	int dx0 = 0, dx1 = (aDimension.width + 2) / 5;
    	int dx2 = (2 * aDimension.width + 2) / 5;
    	int dx3 = aDimension.width / 2;
    	// The right-hand offsets are taken from the width minus the left ones, so the outline is
    	// an exact mirror even when rounding is uneven.
    	int dx4 = aDimension.width - dx2;
    	int dx5 = aDimension.width - dx1;
    	int dx6 = aDimension.width - dx0;

    	int dy0 = 0, dy1 = (aDimension.height + 2) / 5;
    	int dy2 = (2 * aDimension.height + 2) / 5;
    	int dy3 = aDimension.height / 2;
    	int dy4 = aDimension.height - dy2;
    	int dy5 = aDimension.height - dy1;
    	int dy6 = aDimension.height - dy0;

        // The outline runs clockwise from the left tip. For a 100 by 100 size it goes (0,50),
        // (20,40), (20,20), (40,20), (50,0) and on round.
        p.addPoint(dx0, dy3);
        p.addPoint(dx1, dy2);
        p.addPoint(dx1, dy1);
        p.addPoint(dx2, dy1);
        p.addPoint(dx3, dy0);
        p.addPoint(dx4, dy1);
        p.addPoint(dx5, dy1);
        p.addPoint(dx5, dy2);
        p.addPoint(dx6, dy3);
        p.addPoint(dx5, dy4);
        p.addPoint(dx5, dy5);
        p.addPoint(dx4, dy5);
        p.addPoint(dx3, dy6);
        p.addPoint(dx2, dy5);
        p.addPoint(dx1, dy5);
        p.addPoint(dx1, dy4);
        // Repeating the first point closes the outline explicitly.
        p.addPoint(dx0, dy3);

    	return p;
    }

}

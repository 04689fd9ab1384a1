/*
 * Renders a connection glyph as one straight line between the start and end glue points of its
 * ConnectionGeometery. The line uses the glyph's PenColor attribute when it holds a Color, and
 * blue otherwise. The painting bounds are the geometry bounds padded by half an end-point size on
 * every side, and the base class clips drawing to them. Hit testing here reports a miss for every
 * point, and the ghost outline draws nothing.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.ConnectionGeometery;
import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.GluePoint;
import com.dranetor.util.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class BasicConnectionSubview extends BasicGlyphSubview {

   public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";
	
	private Color fColor = Color.blue;

	/**
	 * End-point size in device units, converted to logical units through Diagram.toLogical before
	 * use.
	 */
	private static final int ENDPT_WIDTH  = 12;
	private static final int ENDPT_HEIGHT = 10;

	/**
	 * Enlarges the geometry bounds by half an end point size on each side.
	 */
	public Rectangle getBounds(Diagram aDiagram,Geometery aGeometery, Object aGlyph) {

            Rectangle bounds = super.getBounds(aDiagram, aGeometery, aGlyph);

            int endPtHeight = getEndPtHeight(aDiagram);
            // Half the size, rounded up: a logical height of 10 gives (10+1)/2 = 5 on each side,
            // while 11 gives 6, so odd sizes do not lose a pixel.
            int bottom = (endPtHeight + 1) / 2;
            int top    = (endPtHeight + 1) / 2;
			// Moving y up by one pad and adding both pads to the height grows the rectangle
			// equally above and below.
			bounds.y -= top;
			bounds.height += top + bottom;

            int endPtWidth = getEndPtWidth(aDiagram);
            // Width padding works the same way: a logical width of 12 adds 6 on the left and 6 on
            // the right.
            int left = (endPtWidth + 1) / 2;
            int right = (endPtWidth + 1) / 2;
	        bounds.x -= left;
			bounds.width += left + right;

            return bounds;
	}

	/**
	 * Connections never report a hit through this test, unlike the base-class bounds check.
	 */
	public boolean contains(Diagram aDiagram, Object aGlyph, Point aPt) {
        return false;
    }

	protected int getEndPtWidth(Diagram aDiagram) {
        return aDiagram.toLogical(ENDPT_WIDTH, false);
    }

	protected int getEndPtHeight(Diagram aDiagram) {
		return aDiagram.toLogical(ENDPT_HEIGHT, false);
	}

	protected void drawPath(Diagram aDiagram, Object aGlyph, Graphics g, GluePoint aStartPt, GluePoint aEndPt) {

	    g.drawLine(aStartPt.getX(),aStartPt.getY(),aEndPt.getX(),aEndPt.getY());
	}

    public void drawIcon(Diagram aDiagram, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
        g.setColor(Color.black);
		// The icon is a horizontal arrow: a centre line plus two strokes of length width/4 that
		// slant back from the right end.
		g.drawLine(x,y + height/2,x + width,y + height/2);
		int d = width/4;
		g.drawLine(x + width,y + height/2,x + width - d,y + height/2 + d);
		g.drawLine(x + width,y + height/2,x + width - d,y + height/2 - d);
        g.setColor(oldColor);
    }

	protected void draw(Diagram aDiagram, Object aGlyph, Graphics g) {

		// The assertion guards the cast of the geometry to ConnectionGeometery below.
		Debug.assert_(aDiagram.getGlyphType(aGlyph) == 2, "Not instance of Connection in BasicConnectionSubview.draw");
		Color oldColor = g.getColor();
        
		Object color = aDiagram.getModel().getGlyphAttribute(aGlyph, "PenColor");
		// instanceof already rejects null, so a missing or non-Color attribute falls back to the
		// default blue.
		if (color != null && color instanceof Color)
		{
			g.setColor((Color)color);
		}
		else 
		{
			g.setColor(fColor);
		}

		ConnectionGeometery connectionGeometery = (ConnectionGeometery)aDiagram.getGlyphGeometery(aGlyph);
		drawPath(aDiagram, aGlyph, g, connectionGeometery.getStartPoint(), connectionGeometery.getEndPoint());

		// Restoring the caller's color keeps this subview's pen color out of later painting.
		g.setColor(oldColor);
	}

	protected void drawOutline(Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery) {

	   if (aNewGeometery == null) return;
    }

}

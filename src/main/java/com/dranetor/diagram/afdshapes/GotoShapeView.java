/*
 * Draws a shape whose outline and "R" marker depend on two facts that configure reads: the Boolean
 * IsRework attribute, and whether the glyph is the source or target of the first connection among
 * its dependants. configure resets the fIsRework and fConnectedState fields on each call, and
 * fillArea and getPolygonPoints need it to have run first. A rework shape attached to a connection
 * becomes a triangle pointing right as a source or left as a target. Every other case keeps the
 * superclass outline.
 */
package com.dranetor.diagram.afdshapes;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.DiagramModel;
import com.dranetor.diagram.InvalidGlyphTypeException;
import com.dranetor.diagram.ShapeGeometery;
import com.dranetor.diagram.basic.StarOctShapeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;

public class GotoShapeView extends StarOctShapeView
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	public GotoShapeView(Component anEditorComponent)
	{
		super(anEditorComponent);
	}
	
	public void configure(Diagram aDiagram, Object aGlyph)
	{
		super.configure(aDiagram, aGlyph);

		fConnectedState = NONE;
		fIsRework = false;
		
		DiagramModel model = aDiagram.getModel();

		// initialize fIsRework
		Object obj = model.getGlyphAttribute(aGlyph, "IsRework");
		if (obj instanceof Boolean)
		{
			if (((Boolean)obj).booleanValue())
			{
				fIsRework = true;
			}
		}

		// initialize fConnectedState
		Object connection = null;
		// Only the first dependant is checked. If it is not a connection, or the glyph is neither
		// its source nor its target by reference comparison, the state stays NONE. An
		// InvalidGlyphTypeException is swallowed with the same result.
		Enumeration glyphDependants = model.getGlyphDependants(aGlyph);
		if(glyphDependants.hasMoreElements())
		{
			connection = glyphDependants.nextElement();
		}

		try
		{
			// glyph type 2 denotes a connection
			if ((connection != null) && (aDiagram.getGlyphType(connection) == 2))
			{
				if (aGlyph == model.getConnectionSource(connection))
				{
					fConnectedState = SOURCE;
				}
				else if (aGlyph == model.getConnectionTarget(connection))
				{
					fConnectedState = TARGET;
				}
			}
		}
		catch (InvalidGlyphTypeException x)
		{
		}
		
 	}
	
	protected void fillArea(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		super.fillArea(aDiagram, aGlyph, g, aShapeGeometery);

		if (fIsRework)
		{
			Rectangle bounds = getBounds(aDiagram, aShapeGeometery, aGlyph);
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			FontMetrics fm = g.getFontMetrics();
			int strWidth = fm.stringWidth("R");
			int ascent = fm.getAscent();
			int descent = fm.getDescent();
			int h = ascent+descent;
			// w is the box width scaled by (3H − 2h)/(3H) and rounded, where H is the box height
			// and h the text height: width 60, height 30 and h 15 give (60·60 + 45)/90 = 40. The R
			// is centred across the whole width for NONE, in the leftmost w pixels (the triangle's
			// wide end) for SOURCE, and in the rightmost w pixels for TARGET.
			int w = (bounds.width*(3*bounds.height-2*h)+3*bounds.height/2)/(3*bounds.height);
			
			switch (fConnectedState)
			{
				case NONE:
					g.drawString("R", bounds.x + (bounds.width-strWidth)/2, bounds.y+(bounds.height-h)/2+ascent);
					break;
				case SOURCE:
					g.drawString("R", bounds.x + (w-strWidth)/2, bounds.y+(bounds.height-h)/2+ascent);
					break;
				case TARGET:
					g.drawString("R", bounds.x + bounds.width - (w+strWidth)/2, bounds.y+(bounds.height-h)/2+ascent);
					break;
			}
			g.setColor(oldColor);
		}
	}

	protected Polygon getPolygonPoints(Dimension aDimension)
	{
		Polygon polygon = null;
		if (fIsRework)
		{
			// Coordinates are relative to a box of aDimension; the integer halving puts the apex
			// just above centre when the height is odd.
			switch (fConnectedState)
			{
				case SOURCE:
					polygon = new Polygon();
					polygon.addPoint(0, 0);
					polygon.addPoint(aDimension.width, (aDimension.height / 2));
					polygon.addPoint(0, aDimension.height);
					break;
	
				case TARGET:
					polygon = new Polygon();
					polygon.addPoint(aDimension.width, 0);
					polygon.addPoint(0, (aDimension.height / 2));
					polygon.addPoint(aDimension.width, aDimension.height);
					break;
	
				default:
					polygon = super.getPolygonPoints(aDimension);
					break;
			}
		}
		else
		{
			polygon = super.getPolygonPoints(aDimension);
		}
		return polygon;
	}

	private boolean fIsRework;
	private int fConnectedState;
	/**
	 * These are compile-time constants so they can serve as switch labels; fConnectedState always
	 * holds one of them.
	 */
	private final int NONE = 0;
	private final int SOURCE = 1;
	private final int TARGET = 2;
}

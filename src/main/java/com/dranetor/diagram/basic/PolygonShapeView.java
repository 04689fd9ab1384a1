package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.ShapeGeometery;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * A class to implement a shape as a polygon.
 * 
 */
public abstract class PolygonShapeView extends BasicShapeSubview
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";
		
	/**
	 * Creates a PolygonShapeView for an editor component.
	 *
	 * @param   anEditorComponent  A component.
	 */
	public PolygonShapeView(Component anEditorComponent)
	{
		super(anEditorComponent);
	}
	/**
	 * getPolygonPoints
	 * Set/Configure the points of the polygon given a dimension.
	 */
	protected abstract Polygon getPolygonPoints(Dimension aDimension);
	
	/**
	 * Get the polygon given the shape and a diagram.
	 *
	 * @param aDiagram the diagram to use to scale the shapes.
	 * @param aShapeGeometery the geometery with the bounds of the shape.
	 * @return the polygon.
	 */
	private Polygon getPolygon(Diagram aDiagram, ShapeGeometery aShapeGeometery)
	{
		return getPolygon(aDiagram, aShapeGeometery.getBounds());
	}	
	/**
	 * Get the polygon given the shape and a diagram.
	 *
	 * @param aDiagram the diagram to use to scale the shapes.
	 * @param aRect rectangle to use to create a polygon.
	 * @return the polygon.
	 */
	private Polygon getPolygon(Diagram aDiagram, Rectangle aRect)
	{
		Rectangle bounds = aRect;
		Dimension size = bounds.getSize();
		int width    = aDiagram.toScreen(size.width);
		int height 	 = aDiagram.toScreen(size.height);
		
		// Get polygon dimensions. Make sure each dimension is even
		if (width % 2 != 0)
		{
			width--;
		}
		if (height % 2 != 0)
		{
			height--;
		}
		
		size.width  = aDiagram.toLogical(width);
		size.height = aDiagram.toLogical(height);
		
		// create the polygon and translate it
		Polygon polygon = getPolygonPoints(size);
		// close the polygon.
		if (polygon.xpoints[0] != polygon.xpoints[polygon.npoints - 1] ||
			polygon.ypoints[0] != polygon.ypoints[polygon.npoints - 1])
		{
			polygon.addPoint(polygon.xpoints[0], polygon.ypoints[0]);	
		}
		// The points were built from (0, 0), so they are moved to the bounds origin.
		polygon.translate(bounds.x , bounds.y );
		
		return polygon;
	}
	/**
	 * This is the method to implement in subclasses used to fill the object.
	 * @param aDiagram the diagram to which the glyph belongs.
	 * @param aGlyph the model object.
	 * @param g the Graphics to draw with.
	 * @param aShapeGeometery the geometery to draw in.
	 */
	protected void fillArea(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		Polygon polygon = getPolygon(aDiagram, aShapeGeometery);
		g.fillPolygon(polygon);
	}
	/**
	 * This is the method to implement in subclasses used to draw the outline of a glyph.
	 * Note the x and y width and height in the rectangle are in screen units.
	 * @param aDiagram the diagram to which the glyph belongs.
	 * @param g Graphics context.
	 * @param aRect A rectangle to draw the shape in.
	 */
	protected void drawBorder(Diagram aDiagram, Graphics g, Rectangle aRect)
	{
		Polygon polygon = getPolygon(aDiagram, aRect);
		g.drawPolygon(polygon);
	}
	 /**
	  * This is the method to implement in subclasses used to draw the 3D outline of a glyph.
	  * Nothing can be assumed about the graphical context when this routine is called. The context
	  * ordinates will be in logical Order.
	  * Also, be sure to draw the 3D outline within the bounds of the aShapeGeometery!!
	  *
	  * @param the diagram to which the glyph belongs
	  * @param aGlyph the model object
	  * @param graphical context to draw the outline with
	  * @param aShapeGeometry the geometery of the shape to draw.
	  */
    protected void draw3DOutline(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		Polygon polygon = getPolygon(aDiagram, aShapeGeometery);
		// This relies on the closing point so that the edge from the last corner back to the first
		// is drawn too.
		for (int i = 0; i < polygon.npoints - 1; i++)
		{
			drawLine3D(aDiagram, g, 
				new Point(polygon.xpoints[i], polygon.ypoints[i]), 
				new Point(polygon.xpoints[i + 1], polygon.ypoints[i + 1]));
		}
    }
}

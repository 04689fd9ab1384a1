package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.ShapeGeometery;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A class a oval shape.
 *
 */
public class OvalShapeView extends BasicShapeSubview
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";
		
	/**
	 * Scale applied to the bounds before drawing. 1.0 leaves them unchanged.
	 */
	double fRatio;
/**
 * Creates an OvalShapeView for an editor component.
 *
 * @param   anEditorComponent  A component.
 */
public OvalShapeView(Component anEditorComponent)
{
	super(anEditorComponent);
	fRatio = 1.0;
}
	/**
	 * Creates an OvalShapeView for an editor component.
	 * In addition a fill ratio is applied.
	 * @param anEditorComponent  A component.
	 * @param ratio ratio to multiply the area by.
	 */
	public OvalShapeView(Component anEditorComponent, double ratio)
	{
		super(anEditorComponent);
		fRatio = ratio;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Methods to implement
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * This is the method to implement in subclasses used to fill the object.
	 * @param the diagram to which the glyph belongs
	 * @param aGlyph the model object
	 * @param graphical context to draw the outline with
	 * @param aShapeGeometery the geometery of the shape to draw.
	 */
	protected void fillArea(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		Rectangle rect = aShapeGeometery.getBounds();
		minimizeRectByRatio(rect);
		// Width and height are reduced by one so the fill matches the border, because drawArc
		// spans width + 1 pixels.
		g.fillArc(rect.x, rect.y, rect.width - 1, rect.height - 1, 0, 360); 
	}
	/**
	 * This is the method to implement in subclasses used to draw the outline of a glyph.
	 * Note the x and y width and height in the rectangle are in screen units.
	 * @param the diagram to which the glyph belongs
	 * @param graphical context to draw the outline with
	 * @param the screen dimension rectangle bounding the object.
	 */
	protected void drawBorder(Diagram aDiagram, Graphics g, Rectangle aRect)
	{
		// rect is aRect itself, so the caller's rectangle is shrunk by the ratio too.
		Rectangle rect = aRect;
		minimizeRectByRatio(rect);
		g.drawArc(rect.x, rect.y, rect.width - 1, rect.height - 1, 0, 360);
	}
	 /**
	  * Draw 3D outline
	  *
	  * @param the diagram to which the glyph belongs
	  * @param aGlyph the model object
	  * @param graphical context to draw the outline with
	  * @param aShapeGeometry the geometery of the shape to draw.
	  */
    protected void draw3DOutline(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		Rectangle rect = aShapeGeometery.getBounds();
		minimizeRectByRatio(rect);
		drawArc3D(aDiagram, g, rect, 0, 360);
    }
	/**
	 * Update the rectangle by clipping it by the ratio.
	 * @param rect the rectangle to adjust.
	 */
	protected void minimizeRectByRatio(Rectangle rect)
	{
		rect.x      = (int)(rect.x + rect.width  * (1 - fRatio) / 2);
		rect.y      = (int)(rect.y + rect.height * (1 - fRatio) / 2);
		rect.width  = (int)(rect.width * fRatio);
		rect.height = (int)(rect.height * fRatio);
	}
}

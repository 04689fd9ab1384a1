package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.ShapeGeometery;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A class to implement the view of a phi shape: an oval crossed
 * by a vertical line with short horizontal bars at the top and bottom.
 * 
 */
public class PhiShapeView extends BasicShapeSubview
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";
		
	/**
	 * Creates a PhiShapeView for an editor component.
	 *
	 * @param   anEditorComponent  A component.
	 */
	public PhiShapeView(Component anEditorComponent)
	{
		super(anEditorComponent);
	}
	/**
	 * Draw the image from the Image attribute if there is one,
	 * otherwise draw the shape.
	 * @param the diagram to which the glyph belongs
	 * @param aGlyph the model object
	 * @param graphical context to draw the outline with
	 */
	protected void draw(Diagram aDiagram, Object aGlyph, Graphics g)
	{
		Object image = aDiagram.getModel().getGlyphAttribute(aGlyph,"Image");
		// An Image attribute replaces the shape entirely and is scaled to the glyph bounds.
		if (image != null && image instanceof java.awt.Image)
		{
			Rectangle rect = aDiagram.getGlyphGeometery(aGlyph).getBounds();
			g.drawImage((Image) image, 
				rect.x, rect.y, rect.width, rect.height, null);
		}
		else
		{
			super.draw(aDiagram,aGlyph,g);
		}
 	}
	///////////////////////////////////////////////////////////////////////////////
	// Methods to implement
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * This is the method to implement in subclasses used to fill the object.
	 * @param aDiagram the diagram to which the glyph belongs.
	 * @param aGlyph the model object.
	 * @param g the Graphics to draw with.
	 * @param aShapeGeometery the geometery to draw in.
	 */
	protected void fillArea(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		Rectangle rect = aShapeGeometery.getBounds();
		// The oval keeps the middle three quarters of the height. For a height of 80 it starts 10
		// down and is 80 - 20 - 1 = 59 high, which leaves room for the bars.
		g.fillArc(rect.x, rect.y + rect.height / 8, rect.width - 1, rect.height - rect.height / 4 - 1, 0, 360); 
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
		Rectangle rect = aRect;
		g.drawArc(rect.x, rect.y + rect.height / 8, rect.width - 1, rect.height - rect.height / 4 - 1, 0, 360);

		// The top and bottom bars are 2/5 of the width, centred on the vertical line that spans
		// the full height.
		int linewidth = rect.width/5 ;
		g.drawLine(rect.x + rect.width/2 - linewidth, rect.y,
			rect.x + rect.width/2 + linewidth, rect.y);

		g.drawLine(rect.x + rect.width/2 - linewidth, rect.y + rect.height,
			rect.x + rect.width/2 + linewidth, rect.y + rect.height);

		g.drawLine(rect.x + rect.width/2  , rect.y,
			rect.x + rect.width/2, rect.y + rect.height);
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
		// The same inset as fillArea, so the 3D outline follows the oval and not the bars.
		rect.y += rect.height / 8;
		rect.width -= 1;
		rect.height -= rect.height / 4 + 1;
		drawArc3D(aDiagram, g, rect, 0, 360);
    }
}

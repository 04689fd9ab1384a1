/*
 * Paints the superclass diamond fill, then writes STOP in white over it and restores the previous
 * colour.
 */
package com.dranetor.diagram.afdshapes;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.ShapeGeometery;
import com.dranetor.diagram.basic.WideDiamondShapeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * StopShapeView is a subclass of WideDiamondShapeView. It
 * displays a diamond containing the word "STOP".
 */

public class StopShapeView extends WideDiamondShapeView
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		

	public StopShapeView(Component anEditorComponent)
	{
		super(anEditorComponent);
	}
	
	protected void fillArea(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
	{
		super.fillArea(aDiagram, aGlyph, g, aShapeGeometery);

		Rectangle bounds = getBounds(aDiagram, aShapeGeometery, aGlyph);
		Color oldColor = g.getColor();
		g.setColor(Color.white);
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth("STOP");
		int ascent = fm.getAscent();
		int descent = fm.getDescent();
		int h = ascent+descent;
		// Centres horizontally by halving the spare width, and vertically by setting the baseline
		// ascent below the top of the text block: bounds height 40 and a 16-pixel line with ascent
		// 12 put the baseline 12 + 12 = 24 below bounds.y.
		g.drawString("STOP", bounds.x + (bounds.width-w)/2, bounds.y+(bounds.height-h)/2+ascent);
		g.setColor(oldColor);
	}
}

/*
 * Draws a glyph's "ProcessType" attribute string in black, centred in the lower half of the
 * glyph's bounds. getBounds supplies that half-rectangle, and draw positions the text inside it.
 * The outline and icon hooks draw nothing.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The GlyphView class that draws a glyph's process type in black
 * in the lower half of the glyph.
 * 
 * @see BasicGlyphSubview
 */

public class SubProcessLabelSubview extends BasicGlyphSubview
{
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

    protected void draw(Diagram aDiagram, Object aGlyph, Graphics g)
    {
	
        Object attr = aDiagram.getModel().getGlyphAttribute(aGlyph, "ProcessType");
	// A null attribute also fails this test, so a missing or non-string value draws nothing.
	if (!(attr instanceof String))
	    return;

	String text = (String)attr;

	Rectangle r = getBounds(aDiagram, aDiagram.getGlyphGeometery(aGlyph), aGlyph);

	FontMetrics fm = g.getFontMetrics();
	// Falls back to metrics looked up from the current font when the graphics context returns
	// none.
	if(fm == null)
		fm = g.getFontMetrics(g.getFont());
	int w, h;
	// centered on the width of the first character
	if(text.length() > 0)
		w = fm.charsWidth(text.toCharArray(), 0, 1);
	else
		w = 0;
	h = fm.getAscent();
	// The previous colour is saved here and restored after drawing, so later painting on the same
	// Graphics is not left black.
	Color oldColor = g.getColor();
	g.setColor(Color.black);
	// For a 40 by 20 area, a first character 8 wide and an ascent of 10, the text starts at x +
	// (40-8+1)/2 = x+16 with its baseline at y + (20+10+1)/2 = y+15.
	g.drawString(text, r.x + (r.width - w +  1) / 2, r.y + (r.height + h + 1) / 2);
	g.setColor(oldColor);
	
    }

    protected void drawOutline(Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery)
    {
	// Nothing
    }

    public void drawIcon(Diagram aDiagram, Graphics g, int x, int y, int width, int height)
    {
	// Nothing
    }

    public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph)
    {
	aDiagram.getCellSize();
	Rectangle r = aGeometery.getBounds();
	// Integer halving drops the last row for odd heights: a height of 21 gives a band starting at
	// y+10 that is 10 high.
	return new Rectangle(r.x, r.y + r.height / 2, r.width, r.height / 2);
    }
}

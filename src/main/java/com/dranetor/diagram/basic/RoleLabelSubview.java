package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;

/**
 * The GlyphView class that draws a glyph's role type in black as a label
 * below the glyph, clipped to fit the available width.
 * 
 * @see BasicGlyphSubview
 */

public class RoleLabelSubview extends BasicGlyphSubview
{
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

    protected void draw(Diagram aDiagram, Object aGlyph, Graphics g)
    {
	
        Object attr = aDiagram.getModel().getGlyphAttribute(aGlyph, "RoleType");
	if (attr == null)
	    return;
	if (!(attr instanceof String))
	    return;

	String text = (String)attr;

	// Bounds come from the glyph's current geometry, so the label follows the glyph as it moves.
	Rectangle r = getBounds(aDiagram, aDiagram.getGlyphGeometery(aGlyph), aGlyph);

	// Nothing is drawn when printing
	if (g instanceof PrintGraphics)
	    return;

	FontMetrics fm = g.getFontMetrics();
	int w, h;

        // Width is measured once; it is measured again only if clipping changed the text.
        int scrW = computeStringWidth(fm, text);
        String fitText = getTextToFitInWidth(text, r.width, fm, scrW);
        if (!text.equals(fitText))
	{
	    text = fitText;
	    // Remeasure so centring uses the width of the clipped text that is actually drawn.
	    scrW = computeStringWidth(fm, text);
	}
	w = scrW;

	h = fm.getAscent();
	Color oldColor = g.getColor();
	g.setColor(Color.black);
	// Centres horizontally, rounding half up: width 40 and text 21 gives an offset of (40-21+1)/2
	// = 10. The baseline sits half the ascent below the middle.
	g.drawString(text, r.x + (r.width - w +  1) / 2, r.y + (r.height + h + 1) / 2);
	// restore the text color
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
	// A one-cell-wide area just below the geometry, shifted left by the glyph's offset inside its
	// cell. With cell 20 and glyph x 45, the shift is 45 % 20 = 5.
	int cellSize = aDiagram.getCellSize();
	Rectangle r = aGeometery.getBounds();
	Rectangle r2 = aDiagram.getGlyphGeometery(aGlyph).getBounds();
	
	boolean below = true;
	if (below)
	    return new Rectangle(r.x - r2.x % cellSize, r.y + r.height, cellSize, cellSize -
		r2.y % cellSize - r2.height);
	else
	    return new Rectangle(r.x - r2.x % cellSize, r.y - r2.y % cellSize, cellSize, cellSize -
		r2.y % cellSize - r2.height);
	
    }

    /**
     * Clips a given String to fit in a given width. Uses
     * the given font metrics for actual width computations.
     *
     * @param aText the String to be fit to width
     * @param aWidth the widget width
     * @param fm the font metrics
     * @param textWidth the width of the unclipped String
     */
    private static String getTextToFitInWidth (String aText, int aWidth, FontMetrics fm, int textWidth)
    {
        // The ellipsis width is counted first. The character that would overflow is dropped, so if
        // the ellipsis alone is too wide, "..." is returned with no text.
        if (textWidth > aWidth)
        {
		String clipString = "...";
		int totalWidth = computeStringWidth(fm, clipString);
		int nChars;
		for(nChars = 0; nChars < aText.length(); nChars++)
		{
			totalWidth += fm.charWidth(aText.charAt(nChars));
			if(totalWidth > aWidth)
				break;
		}
		return new StringBuffer().append(aText.substring(0, nChars)).append(clipString).toString();
	}
	else
		return aText;
	}

	private static int computeStringWidth(FontMetrics fm, String str)
	{
		// The getWidths table covers only the first 256 characters, so any character above 255
		// falls back to stringWidth for the whole string.
		int w[] = fm.getWidths();
		int result = 0;
		for(int i = 0; i < str.length(); i++)
		{
         char ch = str.charAt(i);
			if(ch > 255)
            return fm.stringWidth(str);
			result += w[ch];
		}
		return result;
	}


}

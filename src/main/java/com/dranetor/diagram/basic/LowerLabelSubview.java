package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A glyph view that draws a black label below the glyph.
 * The label is read from the model attribute LowerText.
 *
 */
public class LowerLabelSubview extends BasicGlyphSubview
{
	public final static String COPYRIGHT =
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";

	/**
	 * Draw this subview.
	 * @param aDiagram the diagram being viewed.
	 * @param aGlyph the model object.
	 * @param g the graphical context.
	 */
	protected void draw(Diagram aDiagram, Object aGlyph, Graphics g)
	{

		// Get the user defined text from the LowerText attribute.
		// If there is no text draw nothing

		// check for text
		Object attr = aDiagram.getModel().getGlyphAttribute(aGlyph, "LowerText");      
		// The instanceof test already rejects null, so a missing or non-String attribute draws
		// nothing.
		if (attr == null || !(attr instanceof String))
		{
			return;
		}

		// setup font metrics
		String text = (String) attr;
		Rectangle rect = getBounds(aDiagram, aDiagram.getGlyphGeometery(aGlyph), aGlyph);
		FontMetrics fm = g.getFontMetrics();
		if (fm == null)
		{
			// If the context reports no metrics, ask again for the metrics of its current font.
			fm = g.getFontMetrics(g.getFont());
			}
		int scrW = computeStringWidth(fm, text);
		// The width is measured again only when the text was shortened, because the "..." changes
		// it.
		String fitText = getTextToFitInWidth(text, rect.width, fm, scrW);
		if (!text.equals(fitText))
		{
			text = fitText;
			scrW = computeStringWidth(fm, text);
		}
		int w = scrW;
		int h = fm.getAscent();

		Color oldColor = g.getColor();

		g.setColor(Color.black);
		// The text is centred horizontally, and the baseline is placed so that the ascent is
		// centred vertically. For example, a 40-wide area with 20-wide text starts the text 10 in.
		g.drawString(
		    text, 
		    rect.x + (rect.width - w + 1) / 2, 
		    rect.y + (rect.height + h + 1) / 2
		);
		g.setColor(oldColor);
		
	}
	
	/**
	 * Draw the outline of a glyph.  Nothing is done here because the label is not
	 * intended to be interacted with directly.
	 * @param the diagram to which the glyph belongs
	 * @param aGlyph the model object
	 * @param graphical context to draw the outline with
	 * @param the new geometry to draw the glyph with.
	 */
	protected void drawOutline(Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery)
	{
		// no outline for the label.
	}
	
	/**
	 * Draw an icon for this object in a list where
	 * the editor shows all the known glyphs of a class.
	 * Nothing is done here because the label is not
	 * intended to be interacted with directly.
	 * @param the diagram to which the glyph belongs
	 * @param graphical context to draw the outline with
	 * @param aX the location
	 * @param aY the location
	 * @param aWidth the icon width
	 * @param aHeight the icon height
	 */
	public void drawIcon(Diagram aDiagram, Graphics g, int aX, int aY, int aWidth, int aHeight)
	{
		// no icon for the label.
	}
	
	/**
	 * Get the bounding box for this object figuring out the containing
	 * cell for the shape (presumably one above) and then placing
	 * this view just after the shape vertically.
	 * @param the diagram to compute the bounding box with
	 * @param the geometry of the glyph.
	 * @param the glyph the geometry belongs to.
	 */
   	public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph)
	{
		int cellSize = aDiagram.getCellSize();
		Rectangle bounds = aGeometery.getBounds();
		Rectangle rect = aDiagram.getGlyphGeometery(aGlyph).getBounds();
		boolean belowGlyph = true;
		if (belowGlyph)
		{
			// below
			return new Rectangle(
				bounds.x -  rect.x % cellSize,
				bounds.y + bounds.height,
				cellSize,   
				cellSize - rect.y % cellSize - rect.height);
		}
		else
		{
			// above
			return new Rectangle(
				bounds.x -  rect.x % cellSize,
				bounds.y -  rect.y % cellSize,
				cellSize,   
				cellSize - rect.y % cellSize - rect.height);
		}
	}
	/**
	 * Gets the string needed to fit the width of the label.
	 * @param text The text to fit.
	 * @param width The width to fit the text into.
	 * @param fm Font metrics for that text.
	 * @param textWidth The computed width of the text.
	 * @return A string with as much of the text as possible but with "..." at the end.
	 */
	private static String getTextToFitInWidth(
		String text,
		int width,
		FontMetrics fm,
		int textWidth)
	{
		// Starting from the width of "...", characters are added until one no longer fits, and
		// that character is left out. If even the first character does not fit, the result is just
		// "...".
		if (textWidth > width)
		{
			String clipString = "...";
			int nChars = 0;
			int totalWidth = computeStringWidth(fm, clipString);
			for (; nChars < text.length(); nChars++)
			{
				totalWidth += fm.charWidth(text.charAt(nChars));
				if (totalWidth > width)
				{
					break;
				}
			}
			return new StringBuffer().append(text.substring(0, nChars)).append(clipString).toString();
		}
		else
		{
			return text;
		}
	}
	/**
	 * Compute the length of a string.
	 * @param fm base font metrics
	 * @param str string to watch
	 * @return modified width
	 *
	 */
	private static int computeStringWidth(FontMetrics fm, String str)
	{
		int[] w = fm.getWidths();
		int result = 0;
		for (int i = 0, c = str.length(); i < c; i++)
		{
			char ch = str.charAt(i);
			if (ch > 255)
			{
				return fm.stringWidth(str);
			}
			result += w[ch];
		}
		return result;
	}
}

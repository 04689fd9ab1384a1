/*
 * Draws a glyph's Text attribute in black, centred in a cell-sized rectangle, and shortens it with
 * a trailing ellipsis when it is wider than that rectangle. Text width is summed from the font's
 * width table for characters up to 255, falling back to FontMetrics.stringWidth otherwise. This
 * subview draws no outline and no icon.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class BasicLabelSubview extends BasicGlyphSubview {

   public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";

	protected void draw(Diagram aDiagram, Object aGlyph, Graphics g) {

		Object attr = aDiagram.getModel().getGlyphAttribute( aGlyph, "Text" );

		if ( attr != null && attr instanceof String ) {

			String text = (String)attr;

			Rectangle rect = getBounds( aDiagram, aDiagram.getGlyphGeometery( aGlyph ), aGlyph );

			// Compute the size of the text
            FontMetrics fm = g.getFontMetrics();
            if (fm == null)
			{
				fm = g.getFontMetrics( g.getFont() );
			}

			int scrW = computeStringWidth( fm, text );

			// Place the label in the center of the rectangle
			String fitText = getTextToFitInWidth( text, rect.width, fm, scrW );

			// Width is measured again only when the text was shortened, so the centring below uses
			// the width of the clipped string.
			if ( !text.equals(fitText) )
			{ 
				text = fitText;
				scrW = computeStringWidth( fm, text );
			}

			int w = scrW;
			int h = fm.getAscent();
			Color oldColor = g.getColor();
			g.setColor(java.awt.Color.black);


			// Horizontal centring: with a rect width of 100 and text 40 wide, x = rect.x +
			// (100-40+1)/2 = rect.x + 30. The baseline sits about half the ascent below the
			// vertical middle, so the letters appear roughly centred.
			g.drawString( text,
						  rect.x + ( rect.width  - w + 1 ) / 2,
						  rect.y + ( rect.height + h + 1 ) / 2);

			g.setColor( oldColor );
		}
    }

	protected void drawOutline( Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery ) {}

	public void drawIcon( Diagram aDiagram, Graphics g, int x, int y, int width, int height ) {}

	public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph) {
		// x and y are pulled back by the glyph's offset within its cell, and the width is one
		// cell. With cellSize 20 and a glyph at x=45, y=45, height 10, passing its own geometry
		// gives x=40, y=40, width 20 and height 20-5-10 = 5.
		int cellSize = aDiagram.getCellSize();

		Rectangle bounds = aGeometery.getBounds();
		Rectangle rect = aDiagram.getGlyphGeometery(aGlyph).getBounds();

		boolean belowGlyph = false;

		if (belowGlyph) {
    		return new Rectangle(bounds.x - rect.x % cellSize,
			  	   			   bounds.y + bounds.height,
							   cellSize,cellSize  - rect.y % cellSize - rect.height);
		}
		return new Rectangle(bounds.x - rect.x % cellSize,
			   				 bounds.y - rect.y % cellSize,
							 cellSize,cellSize  - rect.y % cellSize - rect.height);
    }

	private static String getTextToFitInWidth( String aText, int aWidth, FontMetrics fm, int aTextWidth )
	{
		String text;
		if ( aTextWidth > aWidth ) {

			String clipString = "...";

			int totalWidth = computeStringWidth( fm, clipString );

			int nChars;
			// Starts from the width of the ellipsis and adds characters until the total would
			// exceed the limit; the character that overflows is left out. With a limit of 30, an
			// ellipsis 9 wide and characters 6 wide, the totals are 15, 21 and 27, then 33 breaks
			// at nChars=3, so three characters plus the ellipsis are kept.
			for( nChars = 0; nChars < aText.length(); ++nChars ) {
				// get next char...
				totalWidth += fm.charWidth(aText.charAt(nChars));
				if ( totalWidth > aWidth) {
					break;
				}
			}
			text = aText.substring(0, nChars) + clipString;
		}
		else {
			text = aText;
		}
		return text;
	}

	// Sums the cached widths for Latin-1 text; falls back to stringWidth otherwise
	private static int computeStringWidth(FontMetrics fm, String str) {

		int w[] = fm.getWidths();
		int result = 0;
		for (int i = 0, c = str.length(); i < c; i++) {
			char ch = str.charAt(i);
			// FontMetrics.getWidths covers only the first 256 characters, so any character above
			// 255 sends the whole string to stringWidth.
			if (ch > 255) {
				return fm.stringWidth(str);
			}
			result += w[ch];
		}
		return result;
	}
}

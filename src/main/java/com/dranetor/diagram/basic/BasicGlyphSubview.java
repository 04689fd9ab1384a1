/*
 * Abstract base for glyph subviews. configure stores a diagram and glyph, and the no-argument
 * paint and drawGhost then act on that pair, so configure has to be called first. Painting clips
 * the Graphics to getBounds, delegates to the subclass draw and then restores the previous clip.
 * Ghost drawing draws the subclass outline for a proposed geometry in XOR mode, and asks the model
 * to recompute each dependent glyph's geometry against that proposal.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.GlyphSubview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;

public abstract class BasicGlyphSubview implements GlyphSubview {

   public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";

    private Object fGlyph = null;
    private Diagram fDiagram = null;
    private Component fEditorComponent = null;

    public BasicGlyphSubview() {
		this(null);
	}

	public BasicGlyphSubview( Component anEditorComponent ) {
		 fEditorComponent = anEditorComponent;
	}

	public void configure( Diagram aDiagram, Object aGlyph ) {
		 fGlyph = aGlyph;
		 fDiagram = aDiagram;
	}

	/**
	 * Without an earlier configure, the stored glyph is null and the final paint below draws
	 * nothing.
	 */
	public void paint( Graphics g ) {
		paint( fDiagram, fGlyph, g );
	}

	public void drawGhost( Graphics g, Geometery aNewGeometery ) {
		if ( fGlyph != null ) {
            drawGhost( fDiagram, fGlyph, g, aNewGeometery );
		}
	}

	/**
	 * Default bounds are the geometry's own bounds. Subclasses widen or reshape them, and paint
	 * clips to the result.
	 */
	public Rectangle getBounds(Diagram aDiagram,Geometery aGeometery , Object aGlyph) {
		return aGeometery.getBounds();
	}

	/**
	 * Tests against the glyph's current geometry as the diagram reports it, not against the pair
	 * stored by configure.
	 */
	public boolean contains( Diagram aDiagram, Object aGlyph, Point aPt ) {
		return aDiagram.getGlyphGeometery( aGlyph ).getBounds().contains(aPt);
	}

	public Component getEditorComponent() {
		return fEditorComponent;
	}

	final void paint( Diagram aDiagram, Object aGlyph, Graphics g ) {

		if ( aGlyph != null )
		{
			// The clip is saved first so that the narrowed clip can be undone after drawing;
			// otherwise later glyphs would stay clipped to this glyph's bounds.
			Shape clipShape = g.getClip();

			Rectangle bounds = getBounds( aDiagram, aDiagram.getGlyphGeometery( aGlyph ), aGlyph);

			g.clipRect( bounds.x, bounds.y, bounds.width, bounds.height );

			draw( aDiagram, aGlyph, g );

			g.setClip( clipShape );
		}
	}

	final void drawGhost(Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery) {

		// With XOR against lightGray, drawing the same outline a second time erases it, so a ghost
		// can be redrawn while the user drags.
		g.setXORMode(java.awt.Color.lightGray);

		Color color = g.getColor();
		g.setColor(java.awt.Color.white);
		drawOutline(aDiagram, aGlyph, g, aNewGeometery);

		// recompute the geometry of dependent glyphs
		Enumeration connections = aDiagram.getModel().getGlyphDependants(aGlyph);
		while (connections.hasMoreElements()) {
		    Object connection = connections.nextElement();
		    // Each dependent glyph's geometry is recalculated against the proposed geometry, not
		    // the current one.
		    aDiagram.getModel().calcGlyphGeometery(connection, aGlyph, aNewGeometery);
		}
		g.setColor(color);
		// Returning to paint mode is needed; otherwise later painting on this Graphics would stay
		// in XOR.
		g.setPaintMode();
	}

	public void drawIcon( Diagram aDiagram, Graphics g, int x, int y, int width, int height ) {
		g.setColor(java.awt.Color.black);
        g.drawRect(x,y,width,height);
		g.drawLine(x,y,x + width,y + height);
		g.drawLine(x,y + height,x + width,y);
    }

	abstract  protected void draw( Diagram aDiagram, Object aGlyph, Graphics g );
	abstract  protected void drawOutline( Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery );
}

package com.dranetor.diagram;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This is a pluggable view/edit subview for a glyph. These are used to edit properties
 * of the glyph
 */
public interface GlyphSubview {
	/**
	 * One pluggable part of a glyph's drawing and editing. drawGhost and getBounds take an
	 * explicit geometery, so they can work with a geometery other than the glyph's current one.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/*
	 * Initialize the glyph subview
	 */
	public void configure(Diagram aDiagram, Object aGlyph);

	/**
	 * Paint this glyph subview
	 */
	public void paint(Graphics aGraphics);

	/**
	 * Draw a ghost of this glyph subview for the specified geometery
	 */
	public void drawGhost(Graphics aGraphics, Geometery aGeometery);

	/**
	 * Draw the icon used for this glyph subview at the specified location (upper left corner)
	 * using the specified graphics context
	 */
	public void drawIcon(Diagram aDiagram, Graphics aGraphics, int aX, int aY, int aWidth, int aHeight);

	/**
	 * Return the bounds for this subview
	 */
	public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph);

	/**
	 * Return a value indicating whether or not these bounds contain the specified point
	 */
	public boolean contains(Diagram aDiagram, Object aGlyph, Point aPt);

	/**
	 * Return the editor component for this subview or null if an editor is not supported
	 */
	public Component getEditorComponent();
}

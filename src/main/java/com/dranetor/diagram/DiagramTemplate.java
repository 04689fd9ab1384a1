package com.dranetor.diagram;

import java.util.Enumeration;

/**
 * This is an interface to represent a diagram template
 */
public interface DiagramTemplate {
	/**
	 * Decides, per stereo type, how glyphs are laid out, validated, created and edited.
	 * getStereoTypeKind answers SHAPE (1) or CONNECTION (2), so 0 matches neither kind.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * This layout option represents a Shape
	 */
	public final static int SHAPE = 1;
	
	/**
	 * This layout option represents a Connection
	 */
	public final static int CONNECTION = 2;

	/**
	 * layout a glyph for the speicfied model and geometery
	 */
	public void layoutGlyphGeometery(DiagramModel aModel, Object aGlyph, Geometery aGeometery);

	/**
	 * validates a glyph for the speicfied model and geometery
	 */
	public boolean validateGlyphGeometery(DiagramModel aModel, Object aGlyph, Geometery aGeometery);

	/**
	 * Returns a value indicating whether or not this connection can be created
	 */
	public boolean canCreateConnection(DiagramModel aModel, Object aSourceGlyph, Object aTargetGlyph);
	
	/**
	 * Returns a value indicating whether or not this glyph should be added
	 */
	public boolean canCreateGlyph(DiagramModel aModel, Object aGlyphModel);

	/**
	 * Return an enumeration of the stereo types associated with this model
	 */
	public Enumeration getDiagramStereoTypes();
	
	/**
	 * Return the name associated with the specified stereo type. This name is used for display purposes
	 */
	public String getStereoTypeName(Object aStereoType);
	
	/**
	 * return the kind (SHAPE or CONNECTION) for the specified model
	 */
	public int getStereoTypeKind(Object aGlyphModel);

	/**
	 * Return a geometery manipulator for the specified stereo type
	 */
	public GeometeryManipulator getGeometeryManipulator(Object aGlyphModel);

	/**
	 * Return the glyph subviews for the specified stereo type
	 */
	public GlyphSubview[] getGlyphSubviews(Object aGlyphModel);
}

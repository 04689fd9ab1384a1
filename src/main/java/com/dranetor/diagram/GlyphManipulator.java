package com.dranetor.diagram;

/**
 * This is a manipulator class which caches the manipulator defintion for a glyph stereo type
 */
class GlyphManipulator {
	/**
	 * Per stereo type cache of kind, default glyph, manipulator and subviews, all stored as given.
	 * The subview array is shared with the caller, not copied.
	 */
	private int fKind;
	private DefaultGlyph fDefaultGlyph;
	private GeometeryManipulator fGeometeryManipulator;
	private GlyphSubview[] fGlyphSubviews;
	
	GlyphManipulator(int aKind, DefaultGlyph aDefaultGlyph, GeometeryManipulator aGeometeryManipulator, GlyphSubview[] aGlyphSubviews) {
		fKind = aKind;
		fDefaultGlyph = aDefaultGlyph;
		fGeometeryManipulator = aGeometeryManipulator;
		fGlyphSubviews = aGlyphSubviews;
	}

	/**
	 * Return the kind of this template
	 */
	public int getKind() {
		return fKind;
	}

	/**
	 * Return the default glyph for this template
	 */
	public DefaultGlyph getDefaultGlyph() {
		return fDefaultGlyph;
	}

	/**
	 * Return the geometery manipulator for this stereo type
	 */
	public GeometeryManipulator getGeometeryManipulator() {
		return fGeometeryManipulator;
	}

	/**
	 * Return the glyph subviews for this stereo type
	 */
	public GlyphSubview[] getGlyphSubviews() {
		return fGlyphSubviews;
	}
}

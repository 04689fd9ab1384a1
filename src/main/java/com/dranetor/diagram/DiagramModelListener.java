package com.dranetor.diagram;

/**
 * This interface represents a listener which listens for events from a DiagramModel
 */
public interface DiagramModelListener {
	/**
	 * Every callback receives the affected glyphs as one array. Geometery changes also receive the
	 * previous geometeries as a separate array.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Notification of glyphs added to a diagram model
	 */
	public void glyphsInserted(DiagramModelEvent aEvent);

	/**
	 * Notification of glyphs changed in a diagram model
	 */
	public void glyphsChanged(DiagramModelEvent aEvent);

	/**
	 * Notification of glyphs removed from a diagram model
	 */
	public void glyphsRemoved(DiagramModelEvent aEvent);

	/**
	 * Notification of a diagram change
	 */
	public void diagramChanged(DiagramModelEvent aEvent);

	
	/**
	 * This is fired when a glyph's geometery is changed
	 */
	public void glyphsGeometeryChanged(DiagramModelEvent aEvent, Geometery[] anOldGeometeries);
}

package com.dranetor.diagram;

/**
 * This is the listener interface which is used to recieve notification of activity in a Diagram
 */
public interface DiagramListener {
	/**
	 * Each callback concerns a single glyph. glyphGeometeryChanged can read the previous geometery
	 * from the event.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Called when a Glyph is selected
	 */
	public void glyphSelected(DiagramEvent aEvent);

	/**
	 * Called when a Glyph is added
	 */
	public void glyphAdded(DiagramEvent aEvent);

	/**
	 * Called when a Glyph is removed
	 */
	public void glyphRemoved(DiagramEvent aEvent);

	/**
	 * Called when a Glyph's geometery is changed
	 */
	public void glyphGeometeryChanged(DiagramEvent aEvent);
}

package com.dranetor.diagram;

import java.util.EventObject;

/**
 * Base class to represent an DiagramModel event
 */
public class DiagramModelEvent extends EventObject {
	/**
	 * The source is the model. The glyph array is stored and returned as passed, not copied, so
	 * holders of the event share it.
	 */
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	private Object[] fGlyphs;
	
	public DiagramModelEvent(DiagramModel aSource, Object[] aGlyphs) {
		super(aSource);
		fGlyphs = aGlyphs;
	}

	/**
	 * Return the glyphs for this event
	 */
	public Object[] getGlyphs() {
		return fGlyphs;
	}
}

/*
 * Carries one diagram notification: the diagram it came from, the glyph concerned and that glyph's
 * geometry before the change, all fixed at construction.
 */
package com.dranetor.diagram;

/**
 * This is the an event class for diagram activity
 */
public class DiagramEvent {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	private Diagram fSource;
	private Object fGlyph;
	/**
	 * Kept as the very reference given, so a later change to that object shows here.
	 */
	private Geometery fOldGeometery;

	public DiagramEvent(Diagram aSource, Object aGlyph, Geometery anOldGeometery) {
		fSource = aSource;
		fGlyph = aGlyph;
		fOldGeometery = anOldGeometery;
	}

	public Diagram getDiagram() {
		return fSource;
	}
	
	public Object getGlyph() {
		return fGlyph;
	}

	public Geometery getOldGeometery() {
		return fOldGeometery;
	}
}

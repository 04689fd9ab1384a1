package com.dranetor.diagram;

/**
 * This is thrown when a glyph of the wonrg type is specified
 */
public class InvalidGlyphTypeException extends Exception {
	/**
	 * A checked exception raised by the DiagramModel shape and connection accessors when they are
	 * given a glyph of the wrong kind.
	 */
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	public InvalidGlyphTypeException() {
		super();
	}
	
	public InvalidGlyphTypeException(String anExceptionMsg) {
		super(anExceptionMsg);
	}
}

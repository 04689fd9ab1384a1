package com.dranetor.diagram;

/**
 * A geometry described by a start and an end glue point, as used by connection glyphs to place
 * their two ends.
 */
public interface ConnectionGeometery extends Geometery{
	static final String COPYRIGHT =
	    "Licensed Material - Property of Acme 5724-D40 " +
	    "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " +
	    "US Government Users Restricted Rights - "+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
	    "Contract with Acme Corp.";

	/**
	 * gets start <code>GluePoint</code> of the <code>ConnectionGeometery</code>
	 * 
	 * @return the start point
	 */
	GluePoint getStartPoint();
	
	/**
	 * gets end <code>GluePoint</code> of the <code>ConnectionGeometery</code>
	 * 
	 * @return the end point
	 */
	GluePoint getEndPoint();

}

/*
 * Holds a connection's geometry as a two-vertex polygon whose first and last vertices track the
 * start and end glue points. The setters copy a glue point's coordinates into the polygon's arrays
 * and also keep the glue point itself. Bounds, enclosure and equality are computed from the
 * polygon alone. clone gives the copy its own polygon, so a caller can clone, set new end points
 * and install the copy while the original keeps its vertices.
 */
package com.dranetor.diagram;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class DefaultConnectionGeometery extends DefaultGeometery implements
ConnectionGeometery{

	public static final String COPYRIGHT =
		"Licensed Material - Property of Acme 5724-D40 " +
		"(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " +
		"US Government Users Restricted Rights - "+
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Acme Corp.";


	public DefaultConnectionGeometery() {
		this(new Point(), new Point());
	}

	/**
	 * The polygon gets exactly two vertices, so npoints - 1 used by setEndPoint is 1. fStartPt and
	 * fEndPt stay null until their setters are called.
	 */
	public DefaultConnectionGeometery (Point aStartPt, Point aEndPt) {
		fPolygon.addPoint(aStartPt.x, aStartPt.y);	// I know that there
		fPolygon.addPoint(aEndPt.x, aEndPt.y);	// would be only two points
	}

	/**
	 * @see com.dranetor.diagram.Geometery#contains(Point)
	 */
	public boolean contains(Point aPt) {
		// A point test never reports a hit on a connection, whatever the coordinates.
		return false;
	}

	/**
	 * @see com.dranetor.diagram.Geometery#intersects(Rectangle)
	 */
	public boolean intersects(Rectangle aRect){
		return super.intersects(aRect);
	}
	/**
	 * @see com.dranetor.diagram.Geometery#enclosed(Rectangle)
	 */
	public boolean enclosed(Rectangle aRect){
		// True only when the rectangle covers the bounding box of both end vertices.
		return aRect.contains(fPolygon.getBounds());
	}
	/**
	 * @see com.dranetor.diagram.Geometery#snap(int)
	 */
	public void snap(int aGridDim){
	}

	/**
	 * @see com.dranetor.diagram.Geometery#getBounds()
	 */
	public Rectangle getBounds(){
		return new Rectangle(fPolygon.getBounds());
	}

	public GluePoint getStartPoint() {
		return fStartPt;
	}
	public void setStartPoint(GluePoint aPt) {
		fPolygon.xpoints[0] = aPt.getX();
		fPolygon.ypoints[0] = aPt.getY();
		fStartPt = aPt;
	}
	public GluePoint getEndPoint() {
		return fEndPt;
	}
	public void setEndPoint(GluePoint aPt) {
		fPolygon.xpoints[fPolygon.npoints - 1] = aPt.getX();
		fPolygon.ypoints[fPolygon.npoints - 1] = aPt.getY();
		fEndPt = aPt;
	}

	/**
	 * The copy gets a new Polygon built from the current vertex arrays, so later setStartPoint or
	 * setEndPoint calls on it do not move this object's vertices. The glue point references are
	 * not replaced.
	 */
	public Object clone() {
		DefaultConnectionGeometery result = null;
		synchronized(this) {
			result = (DefaultConnectionGeometery)super.clone();
			result.fPolygon = new Polygon(fPolygon.xpoints, 
									  fPolygon.ypoints,
									  fPolygon.npoints);
		}
		return result;
	}
	
	/**
	 * Two geometries are equal when their vertex counts and every x and y match in order. The glue
	 * point fields are not compared.
	 */
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof DefaultConnectionGeometery))
			return false;		
		if(this == obj) return true;
		DefaultConnectionGeometery other = (DefaultConnectionGeometery) obj;
		
		if(other.fPolygon.npoints != fPolygon.npoints) return false;

		for(int i = 0;i < fPolygon.npoints;i++) {
			if(other.fPolygon.xpoints[i] != fPolygon.xpoints[i] ||
			   other.fPolygon.ypoints[i] != fPolygon.ypoints[i])
				return false;	
		}

		return true;
	}
	
	private Polygon     fPolygon = new Polygon();
	private GluePoint fStartPt;
	private GluePoint fEndPt;

}

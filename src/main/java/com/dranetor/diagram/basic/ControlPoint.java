/*
 * Control point of a glyph: an id, a location, a cursor, a visibility flag and a hit rectangle.
 * Hit testing checks the hit rectangle, not the point itself. getPoint hands out a copy, so
 * changes to the returned point do not move the stored one.
 */
package com.dranetor.diagram.basic;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;

public class ControlPoint {

   public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";

    private int fID;
    private Point fPt;
    
    public ControlPoint (int aID, Point aPt, Cursor aCursor,	boolean isVisible, Rectangle aHitRect) {

	fID = aID;
	// Stored as passed, so later changes the caller makes to aPt move this control point too.
	fPt = aPt;
	fCursor = aCursor;
	fVisible = isVisible;
	fHitRect = aHitRect;
    }

    int getID() {return fID;}

    boolean getVisible() {return fVisible;}

    boolean contains(Point aPt) {return fHitRect.contains(aPt);}

    Cursor getCursor() {return fCursor;}

    Point getPoint() {return new Point(fPt);}

    private boolean  fVisible = true;
    private Rectangle   fHitRect;
    private Cursor   fCursor;
}

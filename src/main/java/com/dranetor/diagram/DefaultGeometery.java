package com.dranetor.diagram;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This interface describes the geometry of a diagram element (ie a glyph)
 */
public abstract class DefaultGeometery implements Geometery, Cloneable, Serializable {
    public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * A default implementation based on the bounds.
     * 
     * @param aPt a point
     * @return true if this glyph presents or overlays the point
     */
    public boolean contains(Point aPt) {
        return getBounds().contains(aPt);
    }

    /**
     * A default implementation based on the bounds.
     * 
     * @param aRect a rectangle
     * @return true if this glyph intersects the aRect
     */
    public boolean intersects(Rectangle aRect) {
        // Rectangle.intersects needs a positive overlap area. Rectangles that only share an edge,
        // such as (0,0,10,10) and (10,0,10,10), do not intersect, and an empty rectangle never
        // does.
        return aRect.intersects(getBounds());
    }

    /**
     * A default implementation based on the bounds.
     * 
     * @param aRect a rectangle
     * @return true if this glyph wholly inside aRect
     */
    public boolean enclosed(Rectangle aRect) {
        Rectangle bounds = getBounds();
        // True when clipping the bounds to aRect leaves them unchanged. Bounds (5,5,10,10) are
        // enclosed by (0,0,20,20) but not by (0,0,12,20).
        return aRect.intersection(bounds).equals(bounds);
    }

    /**
     * Changes the geometry of this glyph so its location and/or size lies on the
     * multiple of the aGridSize
     * 
     * @param aGridSize the grid size, should be > 0
     */
    public abstract void snap(int aGridSize);

    /**
     * Return the bounds of this geometry.
     * 
     * @return java.awt.Rectangle
     */
    public abstract Rectangle getBounds();

    /**
     * Returns a clone of this geometery. Simply interprets
     * CloneNotSupportedException, throwing InternalError in its place. A cloned
     * object is guaranteed to be a different object equal to the original object,
     * though it is not required that their fields point to the same objects. see
     * 
     * @see java.lang.Cloneable
     */
    public Object clone() {
        DefaultGeometery result = null;

        try {
            // Object.clone copies fields shallowly, so a subclass holding mutable objects must
            // copy them in its own override for clones to be independent. The catch cannot
            // trigger, because this class implements Cloneable.
            result = (DefaultGeometery) super.clone();
        } catch (CloneNotSupportedException e) { // should never happen
            throw new InternalError();
        }
        return result;
    }

}

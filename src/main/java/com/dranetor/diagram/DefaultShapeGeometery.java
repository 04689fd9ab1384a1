/*
 * Holds a shape's bounds as a private rectangle and reshapes it: moving it by its centre,
 * replacing the bounds, and snapping the edges to a grid, optionally keeping a fixed width to
 * height ratio. Bounds go in and out as copies, and clone copies the rectangle and the ratio, so
 * these methods do not share the rectangle with callers. Equality looks only at the rectangle.
 */
package com.dranetor.diagram;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This defines the default geometery for a shape
 */
public class DefaultShapeGeometery extends DefaultGeometery implements ShapeGeometery {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	private Rectangle fRect;
	private boolean fSymmeteric;
	private Dimension fAspectRatio;

	public DefaultShapeGeometery(boolean isSymmeteric) {
		this(isSymmeteric, null);
	}

	public DefaultShapeGeometery(boolean isSymmeteric, Dimension aAspectRatio) {
		fSymmeteric = isSymmeteric;
		if (aAspectRatio != null)
			fAspectRatio = new Dimension(aAspectRatio);
		else
			fAspectRatio = aAspectRatio;
		
		setBounds(new Rectangle(0, 0, 130 * 10, 130 * 10));
	}

	/**
	 * Snap to the specified grid size
	 */
	public void snap(int aGridDim) {
		if (fAspectRatio == null) {
			int right = fRect.x + fRect.width;
			// Each edge rounds to the nearest grid multiple, and the width is taken from the
			// snapped right edge: grid 10, x 13 and width 24 give right 37, x 10 and width 30. A
			// grid of 0 throws ArithmeticException.
			fRect.x = ((fRect.x + (aGridDim / 2)) / aGridDim) * aGridDim;
			fRect.width = ((right + (aGridDim / 2)) / aGridDim) * aGridDim - fRect.x;
			
			int bottom = fRect.y + fRect.height;
			fRect.y = ((fRect.y + (aGridDim / 2)) / aGridDim) * aGridDim;
			fRect.height = ((bottom + (aGridDim / 2)) / aGridDim) * aGridDim - fRect.y;
		} else {
			float geometeryAspectRatio = (float)fRect.width / (float)fRect.height;
			float aspectRatio = (float)fAspectRatio.width / (float)fAspectRatio.height;
			// Whichever side is longer than the ratio allows leads. Its edges snap to the grid
			// times that ratio term, the other side is computed from the ratio, and the other
			// origin snaps to the plain grid. With ratio 2:1, grid 10 and rect 3,7,50,20: 2.5
			// exceeds 2, so the step is 20, giving x 0, width 60, height 30 and y 10.
			boolean isHorzPrcedence = geometeryAspectRatio > aspectRatio;
			if (isHorzPrcedence) {
				int gridDim = aGridDim * fAspectRatio.width;
				
				int right = fRect.x + fRect.width;
				fRect.x = ((fRect.x + (gridDim / 2)) / gridDim) * gridDim;
				fRect.width = ((right + (gridDim / 2)) / gridDim) * gridDim - fRect.x;
				
				// Multiplying as long keeps large widths from overflowing int before the divide.
				fRect.height = (int)((long)fAspectRatio.height * fRect.width / fAspectRatio.width);
				
				fRect.y = ((fRect.y + (aGridDim / 2)) / aGridDim) * aGridDim;
			} else {
				int gridDim = aGridDim * fAspectRatio.height;
				
				int bottom = fRect.y + fRect.height;
				fRect.y = ((fRect.y + (gridDim / 2)) / gridDim) * gridDim;
				fRect.height = ((bottom + (gridDim / 2)) / gridDim) * gridDim - fRect.y;
				
				fRect.width = (int)((long)fAspectRatio.width * fRect.height / fAspectRatio.height);
				
				fRect.x = ((fRect.x + (aGridDim / 2)) / aGridDim) * aGridDim;	
			}
		}
	}

	/**
	 * Return a value indicating whether or not this geometery intersects the specified shape geometery
	 */
	public boolean intersects(DefaultShapeGeometery aShapeGeometery) {
		return aShapeGeometery.intersects(fRect);
	}

	/**
	 * return the location of this glyph
	 */
	public Point getLocation() {
		return new Point(fRect.x + ((fRect.width + 1) / 2), fRect.y + ((fRect.height + 1) / 2));
	}

	/**
	 * Set the location of this rect to aPt
	 */
	public void setLocation(Point aPt) {
		fRect = new Rectangle(fRect);
		// Shifts the rectangle by its distance from the current centre. The second getLocation
		// call runs after x has moved, but its y depends only on y and height. Moving rect 0,0,5,5
		// to point 10,10 shifts it by 7 each way.
		fRect.x += aPt.x - getLocation().x;
		fRect.y += aPt.y - getLocation().y;
	}
	
	/**
	 * return the bounds of this geometery
	 */
	public Rectangle getBounds() {
		return new Rectangle(fRect);
	}

	/**
	 * Set the bounds of this geometery to aRect
	 */
	public void setBounds(Rectangle aRect) {
		Dimension dim = aRect.getSize();
		// Copies the argument so later edits to the caller's rectangle do not reach this geometry.
		fRect = new Rectangle(aRect);
		fRect.setSize(dim);
	}

	public Object clone() {
		DefaultShapeGeometery result = null;
		synchronized(this) {
			result = (DefaultShapeGeometery)super.clone();
			result.fRect = new Rectangle(fRect);
			result.fSymmeteric = fSymmeteric;
			if (fAspectRatio != null)
				result.fAspectRatio = new Dimension(fAspectRatio);
		}
		return result;
	}

	public boolean equals(Object obj) {
		if ((obj == null) || (obj instanceof DefaultShapeGeometery == false))
			return false;
		else if (this == obj)
			return true;
		else {
			DefaultShapeGeometery other = (DefaultShapeGeometery)obj;
			// Only the rectangle is compared; the symmetry flag and the aspect ratio are ignored.
			return other.fRect.equals(fRect);
		}
	}
}

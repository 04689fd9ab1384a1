package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.GeometeryManipulator;
import com.dranetor.diagram.ShapeGeometery;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A geometery manipulator for a shape that does
 * not allow control points to stretch the shapes.
 * There is an option to indicate if the shape is
 * symmetric, and an option to give an aspect ratio.
 * 
 */
public class NonEditableShapeGeometeryManipulator implements GeometeryManipulator
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";
		
	/**
	 * Creates an unresizeable, optionally symmetric shape geometery manipulator.
	 * @param isSymmeteric boolean is the shape symmetric?
	 */
	public NonEditableShapeGeometeryManipulator(boolean isSymmeteric)
	{
		this(isSymmeteric, null);
	}
	/**
	 * Creates an unresizeable, optionally symmetric shape geometery manipulator
	 * with an aspect ratio indication.
	 * @param isSymmeteric boolean is the shape symmetric?
	 * @param aAspectRatio The dimension whose ratio defines an allowed shape.
	 */
	public NonEditableShapeGeometeryManipulator(
		boolean isSymmeteric, 
		Dimension aAspectRatio)
	{
		fSymmeteric = isSymmeteric;
		// A copy is kept, so later changes to the caller's Dimension do not affect the ratio.
		if (aAspectRatio != null)
		{
			fAspectRatio = new Dimension(aAspectRatio);
		}
		else
		{
			fAspectRatio = aAspectRatio;
		}
	}
	/**
	 * Inform the manipulator of the diagram and glyph for which
	 * this is a manipulator.
	 * @param aDiagram A diagram.
	 * @param aGlyph A glyph in that diagram.
	 */
	public void configureManipulator(Diagram aDiagram, Object aGlyph)
	{
		fGlyph = aGlyph;
		fDiagram = aDiagram;
	}
	/**
	 * The selection points are the midpoints of the sides of the glyph bounds.
	 */
	public Enumeration getSelectionPoints()
	{
		Vector v = new Vector();
		Rectangle rect = fDiagram.getGlyphGeometery(fGlyph).getBounds();
	
		v.addElement(new Point(rect.x + (rect.width + 1) / 2, rect.y));
		v.addElement(new Point(rect.x + rect.width, rect.y + (rect.height + 1) / 2));
		v.addElement(new Point(rect.x + (rect.width + 1) / 2, rect.y + rect.height));
		v.addElement(new Point(rect.x, rect.y + (rect.height + 1) / 2));
		return v.elements();
	}
	/**
	 * Returning null indicates standard processing.
	 */
	public Cursor getCursor(Point aPt)
	{
		return null;
	}
	/**
	 * Implementing control points means returning non-null depending on where
	 * the point is located. A null return means use the center of an
	 * object to control translations. A valid return means use the control
	 * point for all manipulations.
	 * In this case we return the very interior as the control point as it
	 * will result in a drag of the whole object when the drag is in the
	 * interior.
	 * @param aPt point for a drag activation.
	 * @param isRightClick true if a right mouse button. Ignored.
	 * @return Null indicating the interior.
	 */
	public Object getControlPoint(Point aPt, boolean isRightClick)
	{
		return null;
	}
	/**
	 * Objects must implement the moving of control points. Since 
	 * we always drag an interior we just move the object.
	 *
	 * @param aGeometery Geometery to manipulate.
	 * @param aControlPoint point to manipulate.
	 * @param aDX change in X.
	 * @param aDY change in y.
	 */
	public void controlAction(
		Geometery aGeometery,
		Object aControlPoint, 
		int aDX, 
		int aDY)
	{
		// Only the interior (null) control point moves the bounds. Any other control point is
		// ignored.
		if (aControlPoint == null)
		{
			ShapeGeometery geometery = (ShapeGeometery) aGeometery;
			Rectangle bounds = geometery.getBounds();
			bounds.x += aDX;
			bounds.y += aDY;
			geometery.setBounds(bounds);
		}
	}
	/**
	 * Adjust the dimension in one direction so as to keep the ratio.
	 * @param aDim The dimension to adjust.
	 * @param isHorzPrcedence The direction.
	 */
	private void AdjustDimension(
		Dimension aDim,
		boolean isHorzPrcedence)
	{
		if (fAspectRatio == null)
		{
			return;
		}
		// The product is computed in long so that it does not overflow int. For example, a 4:3
		// ratio with width 200 gives height 150.
		if (isHorzPrcedence)
		{
			aDim.height = (int)((long)fAspectRatio.height * (long)aDim.width / (long)fAspectRatio.width);
		}
		else
		{
			aDim.width = (int)((long)fAspectRatio.width * (long)aDim.height / (long)fAspectRatio.height);
		}
	}
	///////////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * The glyph object we are manipulating.
	 */
	private Object fGlyph = null;
	
	/**
	 * The diagram object we are manipulating.
	 */
	private Diagram fDiagram = null;

	private boolean fSymmeteric;
	
	private Dimension fAspectRatio;
}

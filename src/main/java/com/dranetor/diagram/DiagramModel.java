package com.dranetor.diagram;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

/**
 * This is a diagram model
 */
public interface DiagramModel {
	/**
	 * Glyphs are opaque objects, and only the model knows their stereo type, geometery, attributes
	 * and model object. The shape and connection accessors throw InvalidGlyphTypeException when
	 * handed a glyph of the wrong kind. Geometery and model object setters may be refused with
	 * PropertyVetoException, and addGlyph reports acceptance through its result. Grid, cell, snap
	 * and sheet settings are plain properties of the model. Changes reach listeners registered
	 * through addDiagramModelListener.
	 */
	static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Return the template for this model
	 */
	public DiagramTemplate getDiagramTemplate();

	/**
	 * Create a glyph
	 */
	public Object createGlyph(Object aStereoType);

	/**
	 * This is called when this glyph is added
	 */
	public boolean addGlyph(Object aGlyph);

	/**
	 * Remove this glyph from the model
	 */
	public void removeGlyph(Object aGlyph);

	/**
	 * Return the glyphs in this model
	 */
	public Object[] getGlyphs();

	/**
	 * get the stereo type for the specified glyph
	 */
	public Object getGlyphStereoType(Object aGlyph);

	/**
	 * Return an enumeration over the dependants of the specified glyph
	 */
	public Enumeration getGlyphDependants(Object aGlyph);

	/**
	 * Return an enumeration of the attribute names for the specified glyph
	 */
	public Enumeration getGlyphAttributes(Object aGlyph);

	/**
	 * Return an attribute of the specified name
	 */
	public Object getGlyphAttribute(Object aGlyph, String anAttrName);

	/**
	 * This is used to calculate the geometery of a glyph
	 */
	public Geometery calcGlyphGeometery(Object aGlyph, Object aContext, Geometery aGeometery);

	/**
	 * Return the geometery of the specified glyph
	 */
	public Geometery getGlyphGeometery(Object aGlyph);

	/**
	 * Sets the geometery of the specified glyph
	 */
	public void setGlyphGeometery(Object aGlyph, Geometery aGeometery) throws PropertyVetoException;

	/**
	 * Return the model object associated with the specified glyph
	 */
	public Object getGlyphModelObject(Object aGlyph);

	/**
	 * Set the model object associated with aModelObject
	 */
	public void setGlyphModelObject(Object aGlyph, Object aModelObject) throws PropertyVetoException;

	/**
	 * Return the location of a shape
	 */
	public Point getShapeLocation(Object anObject) throws InvalidGlyphTypeException;

	/**
	 * set the location of a shape
	 */
	public void setShapeLocation(Object anObject, Point aPt) throws PropertyVetoException, InvalidGlyphTypeException;

	/**
	 * set the bounds of a shape
	 */
	public void setShapeBounds(Object anObject, Rectangle aRect) throws PropertyVetoException, InvalidGlyphTypeException;

	/**
	 * return the source of a connection
	 */
	public Object getConnectionSource(Object anObject) throws InvalidGlyphTypeException;

	/**
	 * return the target of a connection
	 */
	public Object getConnectionTarget(Object anObject) throws InvalidGlyphTypeException;

	/**
	 * set the source of a connection
	 */
	public void setConnectionSource(Object anObject, Object aSource) throws InvalidGlyphTypeException;

	/**
	 * set the target of a connection
	 */
	public void setConnectionTarget(Object anObject, Object aTarget) throws InvalidGlyphTypeException;

	/**
	 * return the resolution associated with this model
	 */
	public int getResolution();
	
	/**
	 * Return the grid size
	 */
	public int getGridSize();

	/**
	 * Set the grid size
	 */
	public void setGridSize(int aGridSize);

	/**
	 * return the current cell levels
	 */
	public int getCellDim();
	
	/**
	 * set the current cell levels
	 */
	public void setCellDim(int aCellDim);

	/**
	 * Return the cell size
	 */
	public int getCellSize();

	/**
	 * Return the current snap setting
	 */
	public boolean getSnap();
	
	/**
	 * set the current snap setting
	 */
	public void setSnap(boolean aSnap);
	
	/**
	 * return the sheet width
	 */
	public int getSheetWidth();
	
	/**
	 * set the sheet width
	 */
	public void setSheetWidth(int aWidth);

	/**
	 * get the sheet height
	 */
	public int getSheetHeight();
	
	/**
	 * set the sheet height
	 */
	public void setSheetHeight(int aHeight);
	
	/**
	 * return the sheet size
	 */
	public Dimension getSheetSize();

	/**
	 * Add listener to this model 
	 */
	public void addDiagramModelListener(DiagramModelListener aListener);

	/**
	 * Remove listener from this model
	 */
	public void removeDiagramModelListener(DiagramModelListener aListener);
}

package com.dranetor.runtime.model;

import java.util.Enumeration;

/**
 *
 * ProcessView is the view that corresponds to an existing {@link com.dranetor.runtime.model.Process}
 * and provides a viewpoint on the Process.
 * It is responsible for managing the ShapeView and ConnectionView elements and
 * is the store of all GlyphView elements.
 *
 * @see com.dranetor.runtime.model.GlyphView
 */

public class ProcessView extends ViewElement {
	public static final String COPYRIGHT = "Licensed Material - Property of Northwind "
			+ "5724-D40 (c) Copyright Northwind Ltd. 199x, 2002.  All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.";

	/** Container of all ShapesView objects */
	private IVector fShapesViewsList = Element.createIVector();
	/** Container of all ConnectionView objects */
	private IVector fConnsViewsList = Element.createIVector();
	/** Map of all ModelElements and their associated ShapeViews */
	private IHashtable fModelElementMap = Element.createIHashtable();
	/**
	 * Maps a Cell built from a column and a row to the ShapeView occupying it.
	 */
	private IHashtable fCellsMap = Element.createIHashtable();

	/** RuntimeStyle definition stored for the process view */
	private StyleSheet fStyleSheet;

	/** Creates a ProcessView and associates it to a {@link com.dranetor.runtime.model.Process} object */
	public ProcessView(Process anOwnerProcess) {
		super(anOwnerProcess);
		fStyleSheet = new StyleSheet();
	}

	/** Returns the StyleSheet used by the process view */
	public StyleSheet getStyleSheet() {
		return fStyleSheet;
	}

	/** Returns the GlyphView mapped to the ModelElement */
	public GlyphView getGlyphView(AutomatedActivity anActivity) {
		if (anActivity != null) {
			// Only shape views of automated activities are entered in the map, so no other view is
			// returned.
			return (GlyphView)fModelElementMap.get(anActivity);
		}
		return null;
	}

	/** Adds the ShapeView to this ProcessView */
	void addShapeView(ShapeView aShapeView) {
		fShapesViewsList.addElement(aShapeView);

		// verify if this view is an association between a shape view and a model element
		ModelElement modelElement = aShapeView.getModelElement();
		// Only automated activities get a map entry; a second shape view for the same activity
		// replaces the first.
		if (modelElement instanceof AutomatedActivity) {
			fModelElementMap.put(modelElement, aShapeView);
		}
	}

	/** Removes the ShapeView from this ProcessView */
	public void removeShapeView(ShapeView aShapeView) {
		fShapesViewsList.removeElement(aShapeView);

		// verify if this view is an association between a shape view and a model element
		ModelElement modelElement = aShapeView.getModelElement();
		if (modelElement instanceof AutomatedActivity) {
			fModelElementMap.remove(modelElement);
		}
		// Frees the cell at the shape's current column and row, if it still maps to this shape.
		Cell cell = new Cell(aShapeView.getCol(), aShapeView.getRow());
		if (fCellsMap.get(cell) == aShapeView) {
			fCellsMap.remove(cell);
		}
	}

	/** Returns the number of ShapeViews stored in the process view */
	public int getShapesViewsCount() {
		return fShapesViewsList.size();
	}

	/** Returns the ShapeView at the specified index */
	public ShapeView getShapeViewAt(int anIndex) {
		return (ShapeView)fShapesViewsList.elementAt(anIndex);
	}

	/** Returns an array containing all ShapeView elements stored in the ProcessView */
	public ShapeView[] getShapesViews() {
		// The returned array is new, so changing it does not change this view.
		ShapeView[] shapesViews = new ShapeView[fShapesViewsList.size()];
		fShapesViewsList.copyInto(shapesViews);
		return shapesViews;
	}

	public Enumeration getShapesViewsEnum() {
		return fShapesViewsList.elements();
	}

	/** Adds the ConnectionView to this ProcessView */
	void addConnectionView(ConnectionView aConnectionView) {
		fConnsViewsList.addElement(aConnectionView);
	}

	/** Removes the ConnectionView from this ProcessView */
	public void removeConnectionView(ConnectionView aConnectionView) {
		fConnsViewsList.removeElement(aConnectionView);
	}

	/** Returns the number of ConnectionViews stored in the process view */
	public int getConnsViewsCount() {
		return fConnsViewsList.size();
	}

	/** Returns the ConnectionView at the specified index */
	public ConnectionView getConnectionViewAt(int anIndex) {
		return (ConnectionView)fConnsViewsList.elementAt(anIndex);
	}

	/** Returns an array containing all ConnectionView elements stored in the ProcessView */
	public ConnectionView[] getConnsViews() {
		ConnectionView[] connsViews = new ConnectionView[fConnsViewsList.size()];
		fConnsViewsList.copyInto(connsViews);
		return connsViews;
	}

	public Enumeration getConnsViewsEnum() {
		return fConnsViewsList.elements();
	}

	/** Adds the GlyphView to this ProcessView */
	void addGlyphView(GlyphView aGlyphView) {
		// Glyph views that are neither shapes nor connections are ignored.
		if (aGlyphView instanceof ShapeView) {
			addShapeView((ShapeView)aGlyphView);
		} else
			if (aGlyphView instanceof ConnectionView) {
				addConnectionView((ConnectionView)aGlyphView);
			}
	}

	/** Removes the GlyphView from this ProcessView */
	public void removeGlyphView(GlyphView aGlyphView) {
		if (aGlyphView instanceof ShapeView) {
			removeShapeView((ShapeView)aGlyphView);
		} else
			if (aGlyphView instanceof ConnectionView) {
				removeConnectionView((ConnectionView)aGlyphView);
			} else {
				// Other types stop here, before their connections are touched.
				return;
			}

		// The connections of a removed glyph are removed as well, recursively.
		Enumeration connections = aGlyphView.getConnections();
		while (connections.hasMoreElements()) {
			removeGlyphView((GlyphView)connections.nextElement());
		}
	}

	/** Returns an array containing all GlyphView elements stored in the ProcessView */
	public GlyphView[] getGlyphsViews() {
		// Shapes come first, followed by connections, each in stored order.
		GlyphView[] glyphViews = new GlyphView[fShapesViewsList.size() + fConnsViewsList.size()];

		fShapesViewsList.copyInto(glyphViews);

		int i = fShapesViewsList.size();
		Enumeration e = fConnsViewsList.elements();
		while (e.hasMoreElements()) {
			glyphViews[i] = (GlyphView)e.nextElement();
			i++;
		}

		return glyphViews;
	}

	public Enumeration getGlyphsViewsEnum() {
		// Connections are appended to the clone, not to fShapesViewsList itself.
		IVector glyphViewsList = (IVector)fShapesViewsList.clone();
		Enumeration e = fConnsViewsList.elements();
		while (e.hasMoreElements()) {
			glyphViewsList.addElement(e.nextElement());
		}
		return glyphViewsList.elements();
	}

	/** Returns the process associated to the process view */
	public Process getProcess() {
		return (Process)super.getModelElement();
	}

	/**
	 * Called with the new column x and row y while the shape still reports its old position.
	 */
	void shapeLocationChanging(ShapeView aShape, int x, int y) {
		Cell cell = new Cell(x, y);
		Cell oldCell = new Cell(aShape.getCol(), aShape.getRow());
		if (fCellsMap.get(cell) != null) {
		}
		// The old cell is freed only if it still belongs to this shape.
		if (fCellsMap.get(oldCell) == aShape) {
			fCellsMap.remove(oldCell);
		}
		// The target cell goes to this shape, replacing any shape already there.
		fCellsMap.put(cell, aShape);
	}
}

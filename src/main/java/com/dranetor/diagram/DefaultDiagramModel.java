/*
 * Keeps the diagram's glyph list, its grid, cell and sheet settings and its listeners, and maps
 * the Object-typed DiagramModel calls onto DefaultGlyph, DefaultShape and DefaultConnection. Glyph
 * accessors given the wrong type return null, an empty enumeration or false. Shape and connection
 * accessors throw InvalidGlyphTypeException instead. Adding a glyph lets the shared template lay
 * out and validate a cloned geometry before the glyph joins the list. Removing a glyph first
 * removes every connection attached to it. Changes reach listeners through notifyListeners, which
 * turns a cause code into one listener method.
 */
package com.dranetor.diagram;

import com.dranetor.util.Debug;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

public class DefaultDiagramModel implements DiagramModel {

    public static final String COPYRIGHT =
	"Licensed Material - Property of Acme 5724-D40 " +
	"(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " +
	"US Government Users Restricted Rights - "+
	"Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with Acme Corp.";

    public DiagramTemplate getDiagramTemplate() {
	return getDefaultDiagramTemplate();
    }
    /**
     * Returns a new array in insertion order, so callers may change it without touching the
     * model's list.
     */
    public Object[] getGlyphs() {
	Object[] glyphs = new Object[fGlyphs.size()];
	fGlyphs.copyInto(glyphs);
	return glyphs;
    }
    public Object getGlyphStereoType(Object aGlyph) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).getDiagramStereoType();
	}
	return null;
    }
    /**
     * Returns an empty enumeration rather than null for a non-DefaultGlyph, so callers can iterate
     * without a null check. getGlyphAttributes below does the same.
     */
    public Enumeration getGlyphDependants(Object aGlyph) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).getDependants();
	}
	return new Vector().elements();
    }
    public Enumeration getGlyphAttributes(Object aGlyph) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).getAttributes();
	}
	return new Vector().elements();
    }
    public Object getGlyphAttribute(Object aGlyph, String anAttrName) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).getAttribute(anAttrName);
	}
	return null;
    }
    
    /**
     * aGlyph computes the geometry of its dependant aDependGlyph. For a DefaultConnection this
     * reaches DefaultRecalculate, which returns null unless a subclass overrides it.
     */
    public Geometery calcGlyphGeometery(Object aGlyph, Object aDependGlyph,
					Geometery aDependOldGeometery) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).calcGeometery(aDependGlyph,
							aDependOldGeometery);
	}
	return null;
    }

    public Geometery getGlyphGeometery(Object aGlyph) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).getGeometery();
	}
	return null;
    }

    public void setGlyphGeometery(Object aGlyph, Geometery aGeometery)
	throws PropertyVetoException{
	// A non-DefaultGlyph is ignored without error. A veto from the glyph propagates to the caller.
	if (aGlyph instanceof DefaultGlyph) {
	    ((DefaultGlyph)aGlyph).setGeometery(aGeometery);
	}
    }

    public Object getGlyphModelObject(Object aGlyph) {
	if (aGlyph instanceof DefaultGlyph) {
	    return ((DefaultGlyph)aGlyph).getModelElement();
	}
	return null;
    }
    public void setGlyphModelObject(Object aGlyph, Object aModelObject) throws PropertyVetoException{
	if (aGlyph instanceof DefaultGlyph) {
	    ((DefaultGlyph)aGlyph).setModelElement(aModelObject);
	}
    }

    /**
     * Unlike the glyph accessors above, this throws for the wrong type instead of returning null.
     */
    public Point getShapeLocation(Object aShape) throws InvalidGlyphTypeException{
	if (aShape instanceof DefaultShape) {
	    return ((DefaultShape)aShape).getLocation();
	}
	else {
	    throw new InvalidGlyphTypeException("Not a GenricShape : " +
						"DefaultDiagramModel.getShapeLocation");
	}
    }
    public void setShapeLocation(Object aShape, Point aPt) throws PropertyVetoException, InvalidGlyphTypeException{
	if (aShape instanceof DefaultShape) {
	    ((DefaultShape)aShape).setLocation(aPt);
	    return;
	}
	
	throw new InvalidGlyphTypeException("Not a GenricShape : " +
					    "DefaultDiagramModel.setShapeLocation");
    }

    public void setShapeBounds(Object aShape, Rectangle aRect) throws PropertyVetoException, InvalidGlyphTypeException{
	if (aShape instanceof DefaultShape) {
	    ((DefaultShape)aShape).setBounds(aRect);
	    return;
	}
	
	throw new InvalidGlyphTypeException("Not a GenricShape : " +
					    "DefaultDiagramModel.setShapeBounds");
    }
    
    public Object getConnectionSource(Object aConnection) throws InvalidGlyphTypeException{
	if (aConnection instanceof DefaultConnection) {
	    return ((DefaultConnection)aConnection).getSource();
	}
	throw new InvalidGlyphTypeException("Not a DefaultConnection : " +
					    "DefaultDiagramModel.getConnectionSource");
    }
    public Object getConnectionTarget(Object aConnection) throws InvalidGlyphTypeException{
	if (aConnection instanceof DefaultConnection) {
	    return ((DefaultConnection)aConnection).getTarget();
	}
	throw new InvalidGlyphTypeException("Not a DefaultConnection : " +
					    "DefaultDiagramModel.getConnectionTarget");
    }
    /**
     * On a DefaultConnection, setSource removes the connection from the old glyph's connection
     * list, adds it to the new glyph's list and recalculates its end points.
     */
    public void setConnectionSource(Object aConnection, Object aGlyph) throws InvalidGlyphTypeException{
	if (aConnection instanceof DefaultConnection) {
	    ((DefaultConnection)aConnection).setSource(aGlyph);
	    return;
	}
	throw new InvalidGlyphTypeException("Not a DefaultConnection : " +
					    "DefaultDiagramModel.setConnectionSource");
    }
    public void setConnectionTarget(Object aConnection, Object aGlyph) throws InvalidGlyphTypeException{
	if (aConnection instanceof DefaultConnection) {
	    ((DefaultConnection)aConnection).setTarget(aGlyph);
	    return;
	}
	throw new InvalidGlyphTypeException("Not a DefaultConnection : " +
					    "DefaultDiagramModel.setConnectionTarget");
    }

    // returns the resolution of the diagram model
    public int getResolution() {
	return 2540;
    }

    // methods to manipulate glyphs
    public Object createGlyph(Object aStereoType) {
	// Returns a clone of the template's prototype for the stereotype, or null if the template has
	// none. The clone is not added to the model; addGlyph must be called for that.
	DefaultGlyph defaultGlyph =
	    getDefaultDiagramTemplate().getDefaultGlyph(aStereoType);
	if (defaultGlyph != null) {
	    return defaultGlyph.clone();
	}
	return null;
    }
    public boolean addGlyph(Object aGlyph) {
	if(aGlyph instanceof DefaultGlyph) {
            // Returns false, with no event, for any object that is not a DefaultGlyph.
            return addDefaultGlyph((DefaultGlyph)aGlyph);
        }
        return false;
    }
    public void removeGlyph(Object aGlyph) {
	if(aGlyph instanceof DefaultGlyph) {
            removeDefaultGlyph((DefaultGlyph)aGlyph);
        }
    }
    public void clear() {
        // Drops all glyphs without calling removingGlyph or detaching their connections, unlike
        // removeGlyph. Listeners get a single DIAGRAM_CHANGED and no per-glyph removals.
        fSelected = null;
        fGlyphs.removeAllElements();
        notifyListeners(DIAGRAM_CHANGED);
    }
    public boolean addDefaultGlyph(DefaultGlyph aGlyph) {
	// Layout and validation work on a clone, so the glyph's own geometry changes only if
	// validation succeeds.
	DefaultGeometery glyphGeometery =
	    (DefaultGeometery)
	    ((DefaultGeometery)aGlyph.getGeometery()).clone();
	if (validateDefaultGlyph(aGlyph, glyphGeometery)) {
	    try {
		// A vetoed change is swallowed, and the glyph is still added with its previous geometry.
		aGlyph.setGeometery(glyphGeometery);
	    }
	    catch (PropertyVetoException e) {
	    }

        // The owner is set and the glyph is listed before listeners hear GLYPHS_INSERTED, so a
        // listener sees it in getGlyphs.
        aGlyph.setOwner(this);
        fGlyphs.addElement(aGlyph);
        aGlyph.setVisible(true);
	    notifyListeners(GLYPHS_INSERTED, aGlyph);
        return true;
    }
    // A glyph that fails validation is neither added nor announced.
    return false;
    }

    void removeDefaultGlyph(DefaultGlyph aGlyph) {
        // Connections are removed first, by recursion. Each connection's removingGlyph sets its
        // source and target to null, which takes it off this glyph's connection list. That is what
        // the assertion below checks.
        DefaultConnection[] connections = aGlyph.getDefaultConnections();
        for(int i = 0;i < connections.length;i++) {
            removeDefaultGlyph(connections[i]);
        }
        Debug.assert_(!aGlyph.hasConnections(), "inconsintent delete");
        // For a glyph not in the list, nothing beyond its connections is removed, and no event is
        // sent.
        if(fGlyphs.contains(aGlyph)) {
            aGlyph.setVisible(false);
            aGlyph.removingGlyph();
            fGlyphs.removeElement(aGlyph);
            notifyListeners(GLYPHS_REMOVED, aGlyph);
            // The owner is cleared only after listeners have been notified.
            aGlyph.setOwner(null);
        }
    }
    
    public int getGridSize() {
        return fGridSize;
    }
    public void setGridSize(int aGridSize) {
        // The change test compares the raw argument, so values at or below zero become 1 but still
        // notify. For example, with a grid size of 1, setGridSize(0) fires DIAGRAM_CHANGED while
        // the value stays 1.
        if (fGridSize != aGridSize) {
	    fGridSize = aGridSize;
	    if (fGridSize <= 0) {
		fGridSize = 1;
	    }
	    notifyListeners(DIAGRAM_CHANGED);
        }
    }
    public int getCellDim() {
	return fCellDim;
    }
    public void setCellDim(int aCellDim) {
        if (fCellDim != aCellDim) {
            // Rounds down to an even number. For example, 13 becomes 12 and 7 becomes 6. Results
            // at or below zero become 2, so 1 gives 0 and then 2, and -3 gives -2 and then 2.
            fCellDim = (aCellDim / 2) * 2;
            if (fCellDim <= 0) {
                fCellDim = 2;
            }
            notifyListeners(DIAGRAM_CHANGED);
        }
    }
    public int getCellSize() {
        // With the defaults this is 12 * 300 = 3600 diagram units.
        return fCellDim * fGridSize;
    }
    public boolean getSnap() {
	return fIsSnap;
    }
    public void setSnap(boolean isSnap) {
	// No listener is notified of a snap change.
	fIsSnap = isSnap;
    }
    
    public int getSheetWidth() {
	return fSheetWidth;
    }
    
    public void setSheetWidth(int aSheetWidth) {
	// Only the upper bound is applied: 700000 becomes 600000, while zero or negative values are
	// stored as given. No event is fired, and setSheetHeight works the same way.
	if (aSheetWidth > MAX_SHEET_SIZE.width) aSheetWidth = MAX_SHEET_SIZE.width;
	fSheetWidth = aSheetWidth;
    }
    
    public int getSheetHeight() {
	return fSheetHeight;
    }
    
    public void setSheetHeight(int aSheetHeight) {
	if (aSheetHeight > MAX_SHEET_SIZE.height) aSheetHeight = MAX_SHEET_SIZE.height;
	fSheetHeight = aSheetHeight;
    }
    
    public Dimension getSheetSize() {
	return new Dimension(fSheetWidth, fSheetHeight);
    }
    
    public void addDiagramModelListener(DiagramModelListener 
	aDiagramModelListener) {
        fDiagramModelListeners.addElement(aDiagramModelListener);
    }
    
    public void removeDiagramModelListener(DiagramModelListener aDiagramModelListener) {
	fDiagramModelListeners.removeElement(aDiagramModelListener);
    }

    protected DefaultDiagramTemplate getDefaultDiagramTemplate() {
	return DefaultDiagramTemplate.getDefaultDiagramTemplate();
    }

    private void notifyListeners(int aCause) {
        // A model-wide event carries neither glyphs nor old geometries.
        notifyListeners(aCause, (Object[])null, (Geometery[])null);
    }
    
    public void notifyListeners(int aCause, Object aGlyph) {
        Object[] glyphs = new Object[1];
        glyphs[0] = aGlyph;
        notifyListeners(aCause, glyphs);
    }
    
    private void notifyListeners(int aCause, Object[] aGlyphs) {
        notifyListeners(aCause, aGlyphs, (Geometery[])null);
    }
    /**
     * Wraps a single glyph and its old geometry into parallel one-element arrays.
     */
    public void notifyListeners(int aCause, Object aGlyph,
				Geometery anOldGeometery) {
        Object[] glyphs = new Object[1];
        glyphs[0] = aGlyph;
        Geometery[] geometeries = new Geometery[1];
	geometeries[0] = anOldGeometery;
        notifyListeners(aCause, glyphs, geometeries);
    }
    
    private void notifyListeners(int aCause, Object[] aGlyphs,
				 Geometery[] anOldGeometery) {
        Vector modelListeners = null;
	// The listener vector is copied under the lock, so a listener that adds or removes listeners
	// during dispatch does not change this loop.
	synchronized(this) {
            modelListeners = (Vector)fDiagramModelListeners.clone();
        }
        if(modelListeners != null) {
            DiagramModelEvent e = null;
            // Insert, change, remove and geometry causes carry the glyph array, while
            // DIAGRAM_CHANGED carries none. Any other cause leaves e null and returns without
            // calling anyone.
            switch(aCause){
            case GLYPHS_INSERTED:
            case GLYPHS_CHANGED:
            case GLYPHS_REMOVED:
                e = new DiagramModelEvent(this, aGlyphs);
                break;
            case DIAGRAM_CHANGED:
                e = new DiagramModelEvent(this, null);
		break;
		case GLYPHS_GEOMETERY_CHANGED:
		     e = new DiagramModelEvent(this, aGlyphs);
            default:
		break;
            }
            if(e == null) {
                return;
            }
            Enumeration enumeration = modelListeners.elements();
            while(enumeration.hasMoreElements()) {
                DiagramModelListener modelListener =
                    (DiagramModelListener)enumeration.nextElement();
                switch(aCause) {
                case GLYPHS_INSERTED:
                    modelListener.glyphsInserted(e);
                    break;
                case GLYPHS_CHANGED:
                    modelListener.glyphsChanged(e);
                    break;
                case GLYPHS_REMOVED:
                    modelListener.glyphsRemoved(e);
                    break;
                case DIAGRAM_CHANGED:
                    modelListener.diagramChanged(e);
                    break;
					// Only geometry changes pass the old geometry array, index-aligned with the
					// event's glyphs.
					case GLYPHS_GEOMETERY_CHANGED:
						 modelListener.glyphsGeometeryChanged(e, anOldGeometery);
					     break;
                }
            }
        }
    }
    
	boolean validateDefaultGlyph(DefaultGlyph aGlyph,
								 DefaultGeometery aNewGeometery) {
		// The template first lays out aNewGeometery in place and then validates that adjusted
		// geometry. The order matters because validation sees the layout's result.
		getDefaultDiagramTemplate().layoutGlyphGeometery(this, aGlyph,
														 aNewGeometery);
		return getDefaultDiagramTemplate().validateGlyphGeometery(this,
																  aGlyph, aNewGeometery);
	}
    /**
     * Holds the added glyphs in insertion order. Its contents are what getGlyphs copies and what
     * removeDefaultGlyph checks against.
     */
    private Vector fGlyphs = new Vector();
    /**
     * Listeners and fSelected are transient, so they are left out of serialization.
     */
    private transient Vector fDiagramModelListeners = new Vector();
    private int fGridSize = 300;	// in Diagram Units
    private int fCellDim = 12;		// in grid steps
    private boolean fIsSnap = false;
    private int fSheetWidth = 54000;	// in Diagram Units
    private int fSheetHeight = 54000;	// in Diagram Units
    private transient DefaultShape fSelected = null;
    /**
     * Cause codes passed to notifyListeners. Each maps to one DiagramModelListener method.
     */
    public static final int GLYPHS_INSERTED = 0;
    public static final int GLYPHS_CHANGED = 1;
    public static final int GLYPHS_REMOVED = 2;
    public static final int DIAGRAM_CHANGED = 3;
    public static final int GLYPHS_GEOMETERY_CHANGED = 4;

    public static final int CLICK_CREATE = 1;
    public static final int DRAG_CREATE = 2;
    public static final int CLICKDRAG_CREATE = 3;

    public static final int INTERSECT = 1;
    public static final int ENCLOSE = 2;
    public static final int CONTAIN = 3;

	/**
	 * The ceiling applied by setSheetWidth and setSheetHeight.
	 */
	public static final Dimension MAX_SHEET_SIZE = new Dimension(600000, 600000);	// in Diagram Units

}

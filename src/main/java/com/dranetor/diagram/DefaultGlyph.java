package com.dranetor.diagram;

import com.dranetor.util.Debug;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is an abstract base for all default glyph implementations
 * 
 */
public abstract class DefaultGlyph implements Cloneable, Serializable {

    /**
     * Creates a New GlyphElement
     */
    public DefaultGlyph() {
        super();
        // Until setGeometery is called, contains, intersects, enclosed, getGeometery and clone
        // throw NullPointerException.
        fGeometery = null;
    }

    /**
     * Creates a New GlyphElement with this geometery
     * 
     * @param aGeometery -the geometery describing the geometery of this glyph
     */
    public DefaultGlyph(DefaultGeometery aGeometery) {
        super();
        fGeometery = aGeometery;
    }

    /**
     * Returns true if this glyph presents or overlays the point
     * 
     * @return true if this glyph contains the point aPt
     */
    public boolean contains(Point aPt) {
        return getDefaultGeometery().contains(aPt);
    }

    /**
     * Returns true if this glyph intersects the aRect
     * 
     * @param aRect a <code>Rectangle</code>
     * @return true if this glyph intersects the aRect
     */
    public boolean intersects(Rectangle aRect) {
        return getDefaultGeometery().intersects(aRect);
    }

    /**
     * Returns true if this glyph wholly inside aRect
     * 
     * @param aRect a <code>Rectangle</code>
     * @return true if and only if this glyph lies completely within the rectangle aRect
     */
    public boolean enclosed(Rectangle aRect) {
        return getDefaultGeometery().enclosed(aRect);
    }

    /**
     * Records a connection that begins or ends at this glyph
     * 
     * @param aConnection DefaultConnection the conection to add
     */
    public void addConnection(DefaultConnection aConnection) {
        // No duplicate check: adding a connection twice lists it twice, and removeConnection then
        // removes only the first.
        fConnections.addElement(aConnection);
    }

    /**
     * Removes the connection from this glyph's list of connecting connections
     * 
     * @param aConnection the connection to remove
     */
    public void removeConnection(DefaultConnection aConnection) {
        fConnections.removeElement(aConnection);
    }

    /**
     * Returns an enumeration of the connections to/from this glyph
     * 
     * @return a <code>Enumeration</code>
     */
    public Enumeration getConnections() {
        // A live view over the connection list; getDependants returns the same view.
        return fConnections.elements();
    }

    /**
     * Returns a list of DefaultConnections that are connecting to/from this shape
     * 
     * @return DefaultConnection[]
     */
    public DefaultConnection[] getDefaultConnections() {
        // A snapshot; later additions or removals are not reflected in the returned array.
        DefaultConnection[] theConnections = new DefaultConnection[fConnections.size()];
        fConnections.copyInto(theConnections);
        return theConnections;
    }

    /**
     * true if this shape is or has been connected to something
     * 
     * @return a <code>boolean</code>
     */
    public boolean hasConnections() {
        return !fConnections.isEmpty();
    }

    /**
     * Returns the dependants of this glyph. More specificily returns a list of
     * connections that are either sourcing from, or are destined to this glyph.
     * 
     * @return java.util.Enumeration
     */
    public Enumeration getDependants() {
        return fConnections.elements();
    }

    /**
     * A default implementation of calcGeometery
     * 
     * @return a copy of this glyph's Geometery
     */
    public Geometery calcGeometery(Object aGlyph, Geometery anOldGeometery) {
        // Ignores both arguments and returns a copy of this glyph's own geometry.
        return getGeometery();
    }

    /**
     * Returns a list of attribute names that apply to this glyph
     * 
     * @return an enumeration of attributes
     */
    public Enumeration getAttributes() {
        return new Vector().elements();
    }

    /**
     * Returns a object that is the value of the attirbute named anAttrName
     * 
     * @param anAttrName name of the attribute Returns a new <code>Object</code>
     */
    public Object getAttribute(String anAttrName) {
        return null;
    }

    /**
     * Returns the stereo type of this glyph. 
     * 
     * @return a <code>Object</code>
     */
    public Object getDiagramStereoType() {
        return fStereoType;
    }

    /**
     * Sets the stereo type for this glyph
     * 
     * @param aStereoType an <code>Object</code>
     */
    public void setStereoType(Object aStereoType) {
        fStereoType = aStereoType;
    }

    /**
     * Returns the modelElement.
     * @return Object
     */
    public Object getModelElement() {
        return fModelElement;
    }

    /**
     * Sets the model element represented by this glyph
     * 
     * @param aModelElement The modelElement to set
     * @throws PropertyVetoException
     */
    public void setModelElement(Object aModelElement) throws PropertyVetoException {
        // Nothing is vetoed here; the throws clause lets subclasses refuse a value.
        this.fModelElement = aModelElement;
    }

    /**
     * the Geometery protocol for access to diagram geometry
     * 
     * @return a <code>Geometery</code>
     */
    public Geometery getGeometery() {
        // Returns a copy; changing it has no effect until it is passed back through setGeometery.
        // Throws NullPointerException before a geometry has been set.
        return (Geometery) getDefaultGeometery().clone();
    }

    /**
     * Sets the glyphs geometery to aGeometery. When a glyphs geometery is changed it acts as a trigger for
     * glyph validation. So all glyphs geometry changes should be via setGeometery.
     * 
     */
    public synchronized void setGeometery(Geometery aGeometery) throws PropertyVetoException {
        if (!(aGeometery instanceof DefaultGeometery))
            throw new PropertyVetoException(
                    "Invalid Glyph Geometery Type",
                    new PropertyChangeEvent(
                            this,
                            "geometry",
                            fGeometery == null ? null : ((DefaultGeometery) getGeometery()).clone(),
                            aGeometery));
        Geometery old = fGeometery;
        // The first assignment skips validation and the class check below. It sends no change
        // notice either, since old is null on this path.
        if (fGeometery == null) {
            fGeometery = (Geometery) ((DefaultGeometery) aGeometery).clone();
            if (old != null)
                notifyGlyphGeometeryChange(old);
            return;
        }
        // A replacement geometry is expected to be of the same class as the current one.
        Debug.assert_(fGeometery.getClass().equals(aGeometery.getClass()), "Invalid Geometery type");
        if (validateGlyph((DefaultGeometery) aGeometery)) {
            // hide this glyph while its geometery changes

            boolean isVisible = getVisible();
            // Hiding first also hides every connection and notifies listeners, so the move and the
            // connection recalculation below happen while nothing is shown. Showing again
            // afterwards notifies with the final state. A glyph that was already invisible stays
            // so and sends no visibility notices.
            if (isVisible)
                setVisible(false);
            // A clone is stored so later changes to the caller's object cannot bypass validation.
            fGeometery = (Geometery) ((DefaultGeometery) aGeometery).clone();
            if (old != null)
                notifyGlyphGeometeryChange(old);

            // since geometery has changed recalc internally all the geometery for the connections that this glyph
            // has to/from it
            for (Enumeration connections = getConnections(); connections
                    .hasMoreElements();) {
                ((DefaultConnection) connections.nextElement()).recalculate();
            }
            if (isVisible) {
                setVisible(true);
            }

        } else {
            throw new PropertyVetoException(
                    "Invalid Glyph Geometery",
                    new PropertyChangeEvent(
                            this,
                            "geometry",
                            ((DefaultGeometery) getGeometery()).clone(),
                            aGeometery));
        }
    }

    /**
     * Returns the owner register with this glyph
     * 
     * @return a <code>DefaultDiagramModel</code>
     */
    public DefaultDiagramModel getOwner() {
        return fDefaultDiagramModel;
    }

    /**
     * Sets the model for this glyph. Null to detach.
     * 
     * @param aDefaultDiagramModel a <code>DefaultDiagramModel</code>
     */
    public void setOwner(DefaultDiagramModel aDefaultDiagramModel) {
        fDefaultDiagramModel = aDefaultDiagramModel;
    }

    /**
     * do nothing default
     * 
     */
    void removingGlyph() {
    }

    /**
     * Determine whether this glyph is visible. True if it is.
     * 
     * @return boolean
     */
    public boolean getVisible() {
        return fVisible;
    }

    /**
     * Sets this glyph to be visible. 
     * 
     * @param isVisible The fVisible to set
     */
    public void setVisible(boolean isVisible) {
        if (fVisible != isVisible) {
            // Setting the same visibility sends nothing. Showing notifies for the glyph before its
            // connections; hiding hides the connections before notifying for the glyph.
            fVisible = isVisible;
            if (fVisible) {
                notifyGlyphChange();
                for (Enumeration connections = getConnections(); connections
                        .hasMoreElements();)
                    ((DefaultConnection) connections.nextElement()).setVisible(true);
            } else {
                for (Enumeration connections = getConnections(); connections
                        .hasMoreElements();)
                    ((DefaultConnection) connections.nextElement()).setVisible(false);
                notifyGlyphChange();
            }
        }
    }

    /**
     * @return DefaultGeometery
     */
    public final DefaultGeometery getDefaultGeometery() {
        // The live geometry object; changes made through it skip validation, notification and
        // connection recalculation.
        return (DefaultGeometery) fGeometery;
    }

    /**
     * Returns a clone of this glyph and its immediate contents Interprets
     * CloneNotSupportedException, throwing InternalError in its place. A cloned
     * object is guaranteed to be a different object equal to the original object,
     * though it is not required that their fields point to the same objects. The
     * cloned glyph has no connections.
     * 
     * @see java.lang.Cloneable
     */
    public Object clone() {
        DefaultGlyph result = null;

        try {
            result = (DefaultGlyph) super.clone();
        } catch (CloneNotSupportedException e) { // should never happen
            throw new InternalError();
        }
        result.fStereoType = fStereoType;
        result.fGeometery = (Geometery) ((DefaultGeometery) fGeometery).clone();
        // The clone shares the owner, stereotype and model element with the original but starts
        // with no connections. A geometry must be set, since it is cloned here.
        result.fConnections = new Vector(); // we don't want dangling connections 
        result.fDefaultDiagramModel = fDefaultDiagramModel;
        return result;
    }

    public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    protected abstract DefaultGluePoint[] getGluePoints(DefaultGlyph aFrom);

    protected abstract DefaultGluePoint[] getGluePoints(DefaultConnection aFrom);

    final void notifyGlyphChange() {
        // Without an owner, changes are not reported to anyone.
        if (getOwner() != null)
            getOwner().notifyListeners(1, this);
    }

    final void notifyGlyphGeometeryChange(Geometery anOldGeometery) {
        if (getOwner() != null)
            getOwner().notifyListeners(4, this, anOldGeometery);
    }

    /**
     * validate a new geometery for this glyph
     * @param aNewGeometery a <code>DefaultGeometery</code>
     * @return boolean if true indicates the new geometery is valid and can be assigned to this
     * glyph
     */
    boolean validateGlyph(DefaultGeometery aNewGeometery) {
        // With no owner every geometry is accepted.
        if (getOwner() != null)
            return getOwner().validateDefaultGlyph(this, aNewGeometery);
        return true;
    }

    /**
     * An object that identifies this glyph's 'type' in the diagram.
     */
    private Object fStereoType = null;

    // The model element represented by this glyph
    private Object fModelElement = null;

    // the diagram geometery of this shape
    private Geometery fGeometery = null;

    // the connections of this shape
    private Vector fConnections = new Vector();

    // the owning diagram model
    private DefaultDiagramModel fDefaultDiagramModel = null;

    // transient state
    private transient boolean fSelected = false;

    /**
     * Transient, so a new or deserialized glyph starts invisible.
     */
    private transient boolean fVisible = false;

}

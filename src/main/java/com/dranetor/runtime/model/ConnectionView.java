/*
 * Draws a connection between a source and a target ShapeView, with an optional break point along
 * x. Each shape setter removes this view from the old shape's connection list before adding it to
 * the new one, so both sides stay in step. A break value of -1 means the connection is not broken.
 * setBreakX checks the value against the column span, and validate clamps it into that span after
 * layout.
 */
package com.dranetor.runtime.model;

/**
 * The definition of a view of connection.
 */
public class ConnectionView extends GlyphView {

    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private ShapeView fSourceShapeView = null;
    private ShapeView fTargetShapeView = null;
    /**
     * -1 means not broken, and isBroken tests for this value.
     */
    private double fBreakX = -1;
    private boolean fIsNoChoice = false;

    /**
     * Passes null shapes, so no shape gets this view registered until the setters are called.
     */
    public ConnectionView( ProcessView anOwner, int aType, ModelElement anElement, boolean isNoChoice ) {
        this( anOwner, aType, anElement, isNoChoice, null, null );
    }

    public ConnectionView( ProcessView anOwner, int aType, ModelElement anElement, boolean isNoChoice, ShapeView aSourceShapeView, ShapeView aTargetShapeView ) {
        super( anOwner, aType, anElement );
        fIsNoChoice = isNoChoice;
        setSourceShapeView( aSourceShapeView );
        setTargetShapeView( aTargetShapeView );
    }

    public final ShapeView getSourceShapeView() {
        return fSourceShapeView;
    }

    public void setSourceShapeView( ShapeView aSourceShapeView ) {
        // Removing the view from the old shape first keeps it from staying on that shape's
        // connection list. Setting the same shape again removes the view and then adds it back.
        if( fSourceShapeView != null )
        	fSourceShapeView.removeConnection( this );
        fSourceShapeView = aSourceShapeView;
        if( fSourceShapeView != null )
        	fSourceShapeView.addConnection( this );
    }

    public ShapeView getTargetShapeView() {
        return fTargetShapeView;
    }

    public void setTargetShapeView( ShapeView aTargetShapeView ) {
        if( fTargetShapeView != null )
        	fTargetShapeView.removeConnection( this );
        fTargetShapeView = aTargetShapeView;
        if( fTargetShapeView != null )
        	fTargetShapeView.addConnection( this );
    }

    /**
     * Call isBroken first, because reading the value of an unbroken view throws.
     */
    public double getBreakX() {
        if( !isBroken() )
            throw new IllegalStateException( "Connection view is not broken." );
        return fBreakX;
    }

    public void setBreakX(double aBreakX) {
        if( aBreakX < 0 )
            throw new IllegalArgumentException( "Break X can't be a -ve value: " + aBreakX );
        // Both shape views must be set, because this line reads both of them. For example, source
        // column 2 and target column 5 allow values from 0 to 4.
        int maxBreakX = fTargetShapeView.getCol() - fSourceShapeView.getCol() + 1;
        if( aBreakX > maxBreakX )
            throw new IllegalArgumentException( "Break X (=" + aBreakX + ") can't be greater than " + maxBreakX );
        fBreakX = aBreakX;
    }

    public void clearBreakX() {
        fBreakX = -1;
    }

    /**
     * Any non-negative value counts as broken, including 0.
     */
    public boolean isBroken() {
        return (fBreakX >= 0.0) ? true :
            false;
    }

    /**
     * Clamps the break into the range 1 to (target column minus source column). With columns 2 and
     * 5, a break of 0 becomes 1 and a break of 4 becomes 3.
     */
    void validate() {
        if( isBroken() ) {
            int minBreakX = 1;
            int maxBreakX = fTargetShapeView.getCol() - fSourceShapeView.getCol();
            if( fBreakX < minBreakX )
                fBreakX = minBreakX;
            if( fBreakX > maxBreakX )
                fBreakX = maxBreakX;
        }
    }

    /**
     * Query whether this connection is a "no choice".
     *
     * @return <code>true</code> if this connection is a "no choice"
     */
    public boolean isNoChoice() {
        return fIsNoChoice;
    }

    protected String paramString() {
        return super.paramString() + ", SourceShapeView= " + ((fSourceShapeView != null) ? fSourceShapeView.toString() : "null") + ", TargetShapeView= " + ((fTargetShapeView != null) ? fTargetShapeView.toString() : "null");
    }

}

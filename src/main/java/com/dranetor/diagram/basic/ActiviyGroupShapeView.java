/*
 * A rectangle shape view that paints no interior fill and sets red before drawing its border;
 * geometry and configuration are left to RectShapeView. It also holds two points that are exposed
 * through getters, and nothing in this class assigns them.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.ShapeGeometery;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class ActiviyGroupShapeView extends RectShapeView  {

    public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";

    public ActiviyGroupShapeView( Component anEditorComponent ) {
        super(anEditorComponent);
    }

    /**
     * Empty override, so shapes of this kind get no interior fill and only the border appears.
     */
    protected void fillArea(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery) {
    }

    /**
     * called to set up subview context to service a particular glyph
     */
    public void configure(Diagram aDiagram, Object aGlyph) {
        super.configure( aDiagram, aGlyph );
    }
    
    
    protected Polygon getPolygonPoints( Dimension aDimension ) {
        
        return super.getPolygonPoints( aDimension );
    }

    protected void drawBorder(Diagram aDiagram, Graphics g, Rectangle aRect) {
        // Red replaces whatever pen color BasicShapeSubview.draw chose from the PenColor
        // attribute, because it is set just before the inherited border drawing runs.
        g.setColor(java.awt.Color.red );
        super.drawBorder( aDiagram, g, aRect );
    }

    /**
     * The getters return these instances themselves rather than copies, so every caller shares
     * them and any change a caller makes is seen by the others.
     */
    private java.awt.Point UpperLeft = new java.awt.Point();
    private java.awt.Point LowerRight = new java.awt.Point();

    /**
     * @return Returns the LowerRight.
     */
    public java.awt.Point getLowerRight() {
        return LowerRight;
    }
    /**
     * @return Returns the UpperLeft.
     */
    public java.awt.Point getUpperLeft() {
        return UpperLeft;
    }
}

/*
 * Manipulator for connection glyphs whose control-point queries are all driven by
 * getControlPoints, which here yields an empty enumeration. As a result getSelectionPoints yields
 * no points, getControlPoint returns null for any point, and controlAction does nothing.
 * configureManipulator records the diagram and glyph in two fields.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.GeometeryManipulator;

import java.awt.Cursor;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class BasicConnectionGeometeryManipulator implements GeometeryManipulator {
   public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";
 
   public void configureManipulator (Diagram aDiagram, Object aGlyph) {
      fDiagram = aDiagram;
      fGlyph = aGlyph;
   }

   /**
    * No special cursor is offered; null is returned for every point.
    */
   public Cursor getCursor (Point aPt) { return null; }

   /**
    * Copies each control point's location into a Vector and enumerates that. ControlPoint.getPoint
    * returns a fresh Point, so callers cannot move the control points through the returned values.
    */
   public Enumeration getSelectionPoints () {
      @SuppressWarnings ("unchecked") Vector v = new Vector();
      for(java.util.Enumeration controlPoints = getControlPoints(); controlPoints.hasMoreElements();)
      {
         ControlPoint controlPt = (ControlPoint)controlPoints.nextElement();
	 v.addElement(controlPt.getPoint());
      }
      return v.elements(); 
  }

   /**
    * Returns the first control point, in enumeration order, whose hit rectangle contains the
    * point. The isRightClick flag is not consulted.
    */
   public Object getControlPoint (Point aPt, boolean isRightClick) {
      for(java.util.Enumeration controlPoints = getControlPoints(); controlPoints.hasMoreElements();)
      {
         ControlPoint controlPt = (ControlPoint)controlPoints.nextElement();
         if (controlPt.contains (aPt)) return controlPt;
      }
      return null;
   }

   public void controlAction ( Geometery aGeometery, Object aControlPoint, int aDX, int aDY) {
   }

   public Enumeration getControlPoints () {
   
      // Overriding this method is what feeds real ControlPoint objects into the two lookups above.
      return new java.util.Enumeration()
         {
             public boolean hasMoreElements() {return false;}
             public Object nextElement() {return null;}
         };
   }

   private Diagram fDiagram;
   private Object fGlyph;

}

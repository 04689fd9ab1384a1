/*
 * Provides the activity-flow diagram rules as one shared template. It lists twelve stereotypes,
 * snaps shape positions to the model's grid, and accepts or rejects a proposed shape geometry.
 * Questions about a stereotype's name, kind, manipulator and subviews are answered by the
 * AFDStereoType itself, with default answers for any other object. Validation treats glyphs of
 * kind 1 as shapes that must not overlap, and dependants of kind 2 as connections that must run
 * strictly left to right.
 */
package com.dranetor.runtime.diagramadaptor;

import com.dranetor.diagram.ConnectionGeometery;
import com.dranetor.diagram.DiagramModel;
import com.dranetor.diagram.DiagramTemplate;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.GeometeryManipulator;
import com.dranetor.diagram.GlyphSubview;
import com.dranetor.diagram.ShapeGeometery;
import com.dranetor.diagram.afdshapes.GotoShapeView;
import com.dranetor.diagram.afdshapes.DraneTorConnectionView;
import com.dranetor.diagram.afdshapes.StopShapeView;
import com.dranetor.diagram.basic.ActiviyGroupShapeView;
import com.dranetor.diagram.basic.BasicConnectionGeometeryManipulator;
import com.dranetor.diagram.basic.BasicLabelSubview;
import com.dranetor.diagram.basic.DecisionShapeView;
import com.dranetor.diagram.basic.LowerLabelSubview;
import com.dranetor.diagram.basic.MultiInstanceShapeView;
import com.dranetor.diagram.basic.NonEditableShapeGeometeryManipulator;
import com.dranetor.diagram.basic.OctShapeView;
import com.dranetor.diagram.basic.OvalShapeView;
import com.dranetor.diagram.basic.PhiShapeView;
import com.dranetor.diagram.basic.RectShapeView;
import com.dranetor.diagram.basic.SubProcessLabelSubview;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Basic DiagramTemplate implementation.
 */
public class AFDDiagramTemplate implements DiagramTemplate {
    public static final String COPYRIGHT =
	 	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

/**
 * Can instantiate a basic diagram template.
 */
  protected AFDDiagramTemplate() {
  }

/**
 * Get the singleton diagram template.
 *
 * @return the singleton diagram template.
 */
  public static AFDDiagramTemplate getAFDDiagramTemplate() {
    // Created on the first call and reused after that; the constructor is protected, so subclasses
    // can still be made.
    if (cAFDDiagramTemplate == null) {
      cAFDDiagramTemplate = new AFDDiagramTemplate();
    }
    return cAFDDiagramTemplate;
  }

  public void layoutGlyphGeometery(DiagramModel aDiagramModel, Object aGlyph, Geometery aGeometery) {
    if (aGeometery instanceof ShapeGeometery) {
      ShapeGeometery shapeGeometery = (ShapeGeometery)aGeometery;
      int cellSize = aDiagramModel.getCellSize();
      Rectangle bounds = shapeGeometery.getBounds();

      // Finds the shape's centre, rounding up for odd sizes: for x=13 and width=30 the centre x is
      // 13+31/2=28.
      Point shapeLoc1 = new Point(bounds.x + (bounds.width + 1)/2, bounds.y + (bounds.height + 1)/2);
      // shapeLoc is the same Point object as shapeLoc1, not a copy.
      Point shapeLoc = shapeLoc1;

      // snap the shape's centre to the middle of its grid cell
      shapeLoc.x = (shapeLoc.x/cellSize)*cellSize + cellSize/2;
      // With cellSize 20, a centre of (28,17) becomes (30,10): integer division picks the cell,
      // and half a cell is added.
      shapeLoc.y = (shapeLoc.y/cellSize)*cellSize + cellSize/2;

      // Moves the top-left corner back by the same rounded half size, so width 30 and height 20
      // give a corner of (15,0); width and height are left unchanged.
      bounds.x = shapeLoc.x - (bounds.width + 1)/2;
      bounds.y = shapeLoc.y - (bounds.height + 1)/2;
      // The moved bounds are stored through setBounds rather than relied on through the object
      // that getBounds returned.
      shapeGeometery.setBounds(bounds);
    }
  }

  public boolean validateGlyphGeometery(DiagramModel aDiagramModel, Object aGlyph, Geometery aGeometery) {

    // Only shape geometries of kind 1 are checked; every other geometry or kind is accepted as is.
    if (aGeometery instanceof ShapeGeometery) {
      int kind = getGlyphKind (aDiagramModel, aGlyph);
      if (kind == 1) {
        Rectangle bounds = aGeometery.getBounds();
        // Compares the proposed bounds with the current model bounds of every other kind-1 glyph,
        // and any overlap rejects the change; glyphs of other kinds, such as ACTIVITY_GROUP with
        // kind 2, may overlap freely.
        Object[] glyphs = aDiagramModel.getGlyphs();
        for (int i=0; i<glyphs.length; i++) {
          if (glyphs[i] != aGlyph) {
            if (getGlyphKind (aDiagramModel, glyphs[i]) == 1) {
              Geometery geom = aDiagramModel.getGlyphGeometery(glyphs[i]);
              Rectangle rect = geom.getBounds();
              if (rect.intersects(bounds)) {
                return false;
              }
            }
          }
        }

        // Next, each dependant of kind 2 is recalculated against the proposed geometry, and the
        // first one that fails validate rejects the change.
        Enumeration connections = aDiagramModel.getGlyphDependants(aGlyph);
        while (connections.hasMoreElements()) {
          Object connection = connections.nextElement();
          if (getGlyphKind (aDiagramModel, connection) == 2) {
            if (!validate (aDiagramModel, connection, aGlyph, aGeometery)) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }
  
  /**
   * Every connection and every glyph creation is allowed; no limit by stereotype or by endpoints
   * is applied.
   */
  public boolean canCreateConnection (DiagramModel aDiagramModel, Object aSourceGlyph, Object aTargetGlyph) {
  	return true;
  }

  public boolean canCreateGlyph (DiagramModel aDiagramModel, Object aStereoType) {
  	return true;
  }

   public Enumeration getDiagramStereoTypes () {
  		// A new Vector is built on each call, so each enumeration lists the same twelve
  		// stereotypes in this fixed order.
  		Vector v = new Vector ();
   		v.addElement (ACTIVITY);
   		v.addElement (SUB_PROCESS);
   		v.addElement (EXT_ENTITY);
   		v.addElement (EXT_PROCESS);
   		v.addElement (DECISION);
   		v.addElement (CHOICE);
   		v.addElement (PHI);
   		v.addElement (GOTO);
   		v.addElement (STOP);
   		v.addElement (LINE);
   		v.addElement (ACTIVITY_GROUP);
   		v.addElement (MULTI_INSTANCE);
   		return v.elements();
   }

   public String getStereoTypeName (Object aStereoType) {
   		if (aStereoType instanceof AFDStereoType) {
		    return ((AFDStereoType)aStereoType).getName ();
   		} else {
   			// Any object that is not an AFDStereoType, including null, is named "Unknown".
   			return "Unknown";
   		}
   }

   public int getStereoTypeKind (Object aStereoType) {
   		if (aStereoType instanceof AFDStereoType) {
   			return ((AFDStereoType)aStereoType).getKind ();
   		} else {
   			// Kind 0 for other objects means validateGlyphGeometery neither checks such glyphs nor
   			// compares against them.
   			return 0;
   		}
   }

   public GeometeryManipulator getGeometeryManipulator (Object aStereoType) {
   		if (aStereoType instanceof AFDStereoType) {
   			return ((AFDStereoType)aStereoType).getGeometeryManipulator ();
   		} else {
   			// Other objects get no manipulator, and no subviews in the method below.
   			return null;
   		}
   }

   public GlyphSubview[] getGlyphSubviews (Object aStereoType) {
   		if (aStereoType instanceof AFDStereoType) {
   			return ((AFDStereoType)aStereoType).getGlyphSubviews ();
   		} else {
   			return null;
   		}
   }

  private  int getGlyphKind (DiagramModel aDiagramModel, Object aGlyph) {
  		// Looks up the glyph's stereotype in the model and reduces it to its kind, so an unknown
  		// stereotype gives 0.
  		Object stereoType = aDiagramModel.getGlyphStereoType (aGlyph);
  		return getStereoTypeKind (stereoType);
  }

  private boolean validate (DiagramModel aDiagramModel, Object aConnection, Object aGlyph, Geometery aNewGeometery) {
    Geometery geometery = aDiagramModel.calcGlyphGeometery(aConnection, aGlyph, aNewGeometery);
    if (geometery instanceof ConnectionGeometery) {
      ConnectionGeometery connectionGeom = (ConnectionGeometery)geometery;
      // The check is strict: a start x of 100 with an end x of 100 fails, as does any result that
      // is not a ConnectionGeometery.
      return connectionGeom.getStartPoint().getX() < connectionGeom.getEndPoint().getX();
    } else {
      return false;
    }
  }


  /**
   * Fixed-size helpers that build the subview arrays for the stereotype constants below.
   */
  final private static GlyphSubview[] arrayOf (GlyphSubview aGlyphSubview) {
    GlyphSubview[] array = new GlyphSubview[1];
    array[0] = aGlyphSubview;
    return array;
  }

  final private static GlyphSubview[] arrayOf (GlyphSubview aGlyphSubview1, GlyphSubview aGlyphSubview2) {
    GlyphSubview[] array = new GlyphSubview[2];
    array[0] = aGlyphSubview1;
    array[1] = aGlyphSubview2;
    return array;
  }

  final private static GlyphSubview[] arrayOf (GlyphSubview aGlyphSubview1, GlyphSubview aGlyphSubview2,
                                               GlyphSubview aGlyphSubview3) {
    GlyphSubview[] array = new GlyphSubview[3];
    array[0] = aGlyphSubview1;
    array[1] = aGlyphSubview2;
    array[2] = aGlyphSubview3;
    return array;
  }

  final private static GlyphSubview[] arrayOf (GlyphSubview aGlyphSubview1, GlyphSubview aGlyphSubview2,
                                               GlyphSubview aGlyphSubview3, GlyphSubview aGlyphSubview4) {
    GlyphSubview[] array = new GlyphSubview[4];
    array[0] = aGlyphSubview1;
    array[1] = aGlyphSubview2;
    array[2] = aGlyphSubview3;
    array[3] = aGlyphSubview4;
    return array;
  }

  private static AFDDiagramTemplate cAFDDiagramTemplate = null;

  /**
   * These shared label subviews are declared before the stereotype constants because static fields
   * are set in textual order; if declared after them, they would still be null when passed to
   * arrayOf.
   */
  private static BasicLabelSubview cLabelSubview = new BasicLabelSubview ();
  private static LowerLabelSubview cLowerLabelSubview = new LowerLabelSubview ();

  /**
   * Each constant takes the next ID from the AFDStereoType counter as this class starts up, so IDs
   * rise in declaration order. The six-argument constructor centres the size: a width of 0.5 gives
   * left 0.25, and a height of 0.5/1.7, about 0.294, gives top about 0.353.
   */
  public static AFDStereoType ACTIVITY = new AFDStereoType ("Activity", 1,
  																												  0.5, 0.50000/1.70000,
  																												  new NonEditableShapeGeometeryManipulator (true),
  																												  arrayOf (new OctShapeView (null), cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType SUB_PROCESS = new AFDStereoType ("Sub-Process", 1,
  																												  	   0.5, 0.81250/1.70000,
																												  	   new NonEditableShapeGeometeryManipulator (true),
																												  	   arrayOf (new RectShapeView (null), new SubProcessLabelSubview (), cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType EXT_ENTITY = new AFDStereoType ("External Entity", 1,
  																														  0.63000/1.19000, 0.2647058823529412,
  																														  new NonEditableShapeGeometeryManipulator (true),
  																														  arrayOf (new OvalShapeView (null),
  																														  					cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType EXT_PROCESS = new AFDStereoType ("External Process", 1,
  																														   0.5, 0.37500/1.70000,
  																														   new NonEditableShapeGeometeryManipulator (true),
  																														   arrayOf (new OvalShapeView (null),
  																														   					new OvalShapeView (null, 0.4),
  																														   					cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType DECISION = new AFDStereoType ("Binary Decision", 1,
  																															0.43750/1.19000, 0.43750/1.19000,
  																													    new NonEditableShapeGeometeryManipulator (true, new Dimension (1, 1)),
  										  																			arrayOf (new DecisionShapeView (null), cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType CHOICE = new AFDStereoType  ("Decision Choice", 1,
  																													0.21875/1.19000, 0.21875/1.19000,
  																													new NonEditableShapeGeometeryManipulator (true),
  										  																			arrayOf (new OctShapeView (null), cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType PHI = new AFDStereoType ("Phi", 1,
  																											 0.35000/1.70000, 0.52000/1.70000,
  																											 new NonEditableShapeGeometeryManipulator (true),
  										  																	 arrayOf (new PhiShapeView (null), cLabelSubview, cLowerLabelSubview));

  /**
   * Uses the explicit-position constructor to cover the whole unit box from (0,0) with size 1 by
   * 1, and its kind of 2 keeps it out of the kind-1 overlap check.
   */
  public static AFDStereoType ACTIVITY_GROUP = new AFDStereoType ("Activity Group", 2,
  																																	0, 0, 1, 1,
  																																	new NonEditableShapeGeometeryManipulator (true),
  																									    									arrayOf (new ActiviyGroupShapeView (null), cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType MULTI_INSTANCE = new AFDStereoType ("MultiInstance", 1,
  																														      0.5, 0.81250/1.70000,
  																																	new NonEditableShapeGeometeryManipulator (true),
  										  																			arrayOf (new MultiInstanceShapeView (null), cLabelSubview, cLowerLabelSubview));

  public static AFDStereoType GOTO = new AFDStereoType ("Goto", 1,
  																											0.25, 0.25,
  																											new NonEditableShapeGeometeryManipulator (true),
  								  																			arrayOf (new GotoShapeView (null), cLabelSubview, cLowerLabelSubview));


  /**
   * Unlike the other shapes, Stop gets only the main label subview and not the lower one.
   */
  public static AFDStereoType STOP = new AFDStereoType ("Stop", 1,
  																											0.43750/1.19000, 0.50000/1.70000,
  																											new NonEditableShapeGeometeryManipulator (true),
  								  																			arrayOf (new StopShapeView (null), cLabelSubview));


  /**
   * The connection stereotype uses the four-argument constructor, so its left, top, width and
   * height all stay 0.
   */
  public static AFDStereoType LINE = new AFDStereoType  ("Line", 2,
  																											 new BasicConnectionGeometeryManipulator (),
  										  																	 arrayOf (new DraneTorConnectionView ()));
}

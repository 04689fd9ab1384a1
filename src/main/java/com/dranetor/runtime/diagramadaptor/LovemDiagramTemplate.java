/*
 * Declares the diagram template that defines how each process element kind is drawn, as a lazily
 * created single instance of this subclass. getDiagramStereoTypes lists the element kinds the
 * template offers. The kinds defined here (Role-Interaction, Role and Annotation) are static
 * fields, built when the class loads from a geometry manipulator and an array of subviews. Subview
 * instances are shared across these kinds rather than created per kind.
 */
package com.dranetor.runtime.diagramadaptor;

import com.dranetor.diagram.GlyphSubview;
import com.dranetor.diagram.basic.BasicLabelSubview;
import com.dranetor.diagram.basic.NonEditableShapeGeometeryManipulator;
import com.dranetor.diagram.basic.RectShapeView;
import com.dranetor.diagram.basic.RoleLabelSubview;
import com.dranetor.viewer.diagram.AnnotationSubview;
import com.dranetor.viewer.diagram.RIRenderer;

import java.util.Enumeration;
import java.util.Vector;

public class LovemDiagramTemplate extends AFDDiagramTemplate {
     
     public static final String COPYRIGHT = 
	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    protected LovemDiagramTemplate() {    
    }

    /**
    * Obtains the singleton object for this class
    */
    public static LovemDiagramTemplate getLovemDiagramTemplate() {
	// The instance is created on the first call; each later call returns that same object.
	if (cAFDDiagramTemplate == null) {
	    cAFDDiagramTemplate = new LovemDiagramTemplate();
	}
	
	return cAFDDiagramTemplate;
    }
    
    /**
    * @return enumeration of stereotypes
    */
    public Enumeration getDiagramStereoTypes() {
	
	// A new Vector is filled on every call, so callers get an independent enumeration whose order
	// is the order of these additions.
	Vector stereoTypes = new Vector();
	stereoTypes.addElement(ACTIVITY);
	stereoTypes.addElement(SUB_PROCESS);
	stereoTypes.addElement(EXT_ENTITY);
	stereoTypes.addElement(EXT_PROCESS);
	stereoTypes.addElement(DECISION);
	stereoTypes.addElement(CHOICE);
	stereoTypes.addElement(PHI);
	stereoTypes.addElement(GOTO);
	stereoTypes.addElement(STOP);
	stereoTypes.addElement(ROLE_INTERACTION);
	stereoTypes.addElement(ROLE);
	stereoTypes.addElement(ANNOTATION);
	stereoTypes.addElement(LINE);
	stereoTypes.addElement(ACTIVITY_GROUP); 
	stereoTypes.addElement(MULTI_INSTANCE);	
	
	return stereoTypes.elements();	
    }

    /**
     * The arrayOf overloads pack one, two or three subviews into an exact-length array for the
     * AFDStereoType constructors below.
     */
    private static GlyphSubview[] arrayOf(GlyphSubview prototype) {
	GlyphSubview[] array = new GlyphSubview[1];
	array[0] = prototype;
	return array;
    }

    private static GlyphSubview[] arrayOf(GlyphSubview prototype1, GlyphSubview prototype2) {
    	GlyphSubview[] array = new GlyphSubview[2];
    	array[0] = prototype1;
    	array[1] = prototype2; 
    	return array;
    }

    private static GlyphSubview[] arrayOf(GlyphSubview prototype1, GlyphSubview prototype2, GlyphSubview prototype3) {
    	GlyphSubview[] array = new GlyphSubview[3];
    	array[0] = prototype1;
    	array[1] = prototype2; 
    	array[2] = prototype3;
    	return array;
    }

    /**
     * Static fields initialize top to bottom, so the shared subviews must stay declared above the
     * stereotypes that use them; moving cRoleLabelSubview below ROLE would hand ROLE a null
     * subview.
     */
    private static LovemDiagramTemplate cAFDDiagramTemplate = null;
    
    // Unique label view instance used in all element types
    private static BasicLabelSubview cLabelSubview = new BasicLabelSubview();
    private static AnnotationSubview cAnnotationSubview = new AnnotationSubview();

    /**
     * Role-Interaction draws an RIRenderer with the shared label subview on top.
     */
    public static AFDStereoType ROLE_INTERACTION = new AFDStereoType("Role-Interaction",
					     1,
					     0.4852941176470588,0.16911764705882354,
					     new NonEditableShapeGeometeryManipulator(true),
					     arrayOf(new RIRenderer(),
						     cLabelSubview
						     ));

    private static RoleLabelSubview cRoleLabelSubview = new RoleLabelSubview();
      
    /**
     * Role combines a rectangle shape, the shared label and the role label subview, in that
     * drawing order.
     */
    public static AFDStereoType ROLE = new AFDStereoType("Role",
    					      1,
    					      0.4411764705882353,0.22058823529411764,
    					      new NonEditableShapeGeometeryManipulator(true),
    					      arrayOf(new RectShapeView(null),
    						      cLabelSubview,
    						      cRoleLabelSubview));

    public static AFDStereoType ANNOTATION = new AFDStereoType("Annotation",
							       1, 
							       1.0, 1.0,
							       new NonEditableShapeGeometeryManipulator(true),
							       arrayOf(cAnnotationSubview));
}

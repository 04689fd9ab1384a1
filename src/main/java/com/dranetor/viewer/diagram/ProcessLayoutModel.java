package com.dranetor.viewer.diagram;

import com.dranetor.diagram.DefaultConnection;
import com.dranetor.diagram.DefaultConnectionGeometery;
import com.dranetor.diagram.DefaultDiagramModel;
import com.dranetor.diagram.DefaultGlyph;
import com.dranetor.diagram.DefaultShape;
import com.dranetor.diagram.DefaultShapeGeometery;
import com.dranetor.diagram.DiagramTemplate;
import com.dranetor.runtime.diagramadaptor.AFDStereoType;
import com.dranetor.runtime.diagramadaptor.LovemDiagramTemplate;
import com.dranetor.viewer.ProcessLayout;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The diagram model of a ProcessLayout, for the diagram applet. Each layout shape becomes a
 * DefaultShape in its column/row cell and each connection a DefaultConnection joining them, typed
 * with the LovemDiagramTemplate stereotype of its glyph type. The model object of a glyph is its
 * ProcessLayout glyph, and its attributes are the ones the template's subviews read.
 */
public class ProcessLayoutModel extends DefaultDiagramModel {

    /**
     * The stereotype of each ProcessLayout glyph type, indexed by the type (1 to 15).
     */
    private static final AFDStereoType[] cStereoTypes = {
        null,
        LovemDiagramTemplate.LINE,
        LovemDiagramTemplate.ACTIVITY,
        LovemDiagramTemplate.EXT_PROCESS,
        LovemDiagramTemplate.SUB_PROCESS,
        LovemDiagramTemplate.DECISION,
        LovemDiagramTemplate.EXT_ENTITY,
        LovemDiagramTemplate.PHI,
        LovemDiagramTemplate.GOTO,
        LovemDiagramTemplate.STOP,
        LovemDiagramTemplate.CHOICE,
        LovemDiagramTemplate.ANNOTATION,
        LovemDiagramTemplate.ROLE,
        LovemDiagramTemplate.ACTIVITY_GROUP,
        LovemDiagramTemplate.MULTI_INSTANCE,
        LovemDiagramTemplate.ROLE_INTERACTION };

    // glyph -> its attributes (name -> value)
    private Hashtable fAttributes = new Hashtable();

    public ProcessLayoutModel(ProcessLayout aLayout) {
        ProcessLayout.Glyph[] glyphs = aLayout.getGlyphs();
        Hashtable shapes = new Hashtable();
        int cellSize = getCellSize();

        // Shapes first, so that every connection finds both of its ends.
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] instanceof ProcessLayout.Shape) {
                ProcessLayout.Shape shape = (ProcessLayout.Shape)glyphs[i];
                AFDStereoType stereoType = cStereoTypes[shape.getType()];
                // The stereotype gives the shape's box as fractions of its cell.
                DefaultShapeGeometery geometery = new DefaultShapeGeometery(true);
                geometery.setBounds(new Rectangle((int)((shape.getCol() + stereoType.getLeft()) * cellSize),
                                                  (int)((shape.getRow() + stereoType.getTop()) * cellSize),
                                                  (int)(stereoType.getWidth() * cellSize),
                                                  (int)(stereoType.getHeight() * cellSize)));
                DefaultShape glyph = new DefaultShape(geometery);
                Hashtable attributes = addLayoutGlyph(glyph, shape, stereoType, aLayout);
                putAttribute(attributes, "LowerText", shape.getModelObject().getLowerText());
                putAttribute(attributes, "RoleType", shape.getModelObject().getRoleType());
                putAttribute(attributes, "ProcessType", shape.getModelObject().getProcessType());
                putAttribute(attributes, "BrushColor", shape.getBrushColor());
                if (shape.getImageBits() != null)
                    putAttribute(attributes, "Image", shape.getImage());
                if (shape instanceof ProcessLayout.GotoShape)
                    putAttribute(attributes, "IsRework", Boolean.valueOf(((ProcessLayout.GotoShape)shape).isRework()));
                if (shape instanceof ProcessLayout.MultiInstanceShape)
                    putAttribute(attributes, "IsReplication", new Integer(((ProcessLayout.MultiInstanceShape)shape).getDirection()));
                shapes.put(shape, glyph);

                // The sheet grows to hold the shapes beyond its default size.
                setSheetWidth(Math.max(getSheetWidth(), (shape.getCol() + 1) * cellSize));
                setSheetHeight(Math.max(getSheetHeight(), (shape.getRow() + 1) * cellSize));
            }
        }

        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] instanceof ProcessLayout.Connection) {
                ProcessLayout.Connection connection = (ProcessLayout.Connection)glyphs[i];
                // A connection whose end shape is not in the layout has nothing to join.
                if (connection.getSource() == null || connection.getTarget() == null)
                    continue;
                DefaultConnection glyph = new DefaultConnection((DefaultGlyph)shapes.get(connection.getSource()),
                                                                (DefaultGlyph)shapes.get(connection.getTarget()),
                                                                new DefaultConnectionGeometery());
                Hashtable attributes = addLayoutGlyph(glyph, connection, cStereoTypes[connection.getType()], aLayout);
                // The layout's break is in cells from the source's column; the view wants the x.
                int breakX = -1;
                if (connection.getBreakX() >= 0)
                    breakX = (int)((connection.getSource().getCol() + connection.getBreakX()) * cellSize);
                putAttribute(attributes, "BreakX", new Integer(breakX));
            }
        }
    }

    public DiagramTemplate getDiagramTemplate() {
        return LovemDiagramTemplate.getLovemDiagramTemplate();
    }

    public Enumeration getGlyphAttributes(Object aGlyph) {
        Hashtable attributes = (Hashtable)fAttributes.get(aGlyph);
        return attributes == null ? new Vector().elements() : attributes.keys();
    }

    public Object getGlyphAttribute(Object aGlyph, String anAttrName) {
        Hashtable attributes = (Hashtable)fAttributes.get(aGlyph);
        return attributes == null ? null : attributes.get(anAttrName);
    }

    /**
     * Adds the glyph for a layout glyph, with the attributes that shapes and connections share,
     * and returns its attribute table.
     */
    private Hashtable addLayoutGlyph(DefaultGlyph aGlyph, ProcessLayout.Glyph aLayoutGlyph, AFDStereoType aStereoType,
                                     ProcessLayout aLayout) {
        aGlyph.setStereoType(aStereoType);
        try {
            aGlyph.setModelElement(aLayoutGlyph);
        } catch (java.beans.PropertyVetoException e) {
        }
        Hashtable attributes = new Hashtable();
        putAttribute(attributes, "Text", aLayoutGlyph.getModelObject().getName());
        putAttribute(attributes, "PenColor", aLayout.getPenColor());
        putAttribute(attributes, "PenWidth", new Integer(aLayout.getPenWidth()));
        fAttributes.put(aGlyph, attributes);
        addGlyph(aGlyph);
        return attributes;
    }

    // A missing value leaves the attribute out.
    private static void putAttribute(Hashtable anAttributes, String aName, Object aValue) {
        if (aValue != null)
            anAttributes.put(aName, aValue);
    }
}

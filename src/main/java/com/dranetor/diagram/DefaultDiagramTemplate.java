package com.dranetor.diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This interface is used within the context of a diagram. It describes all the
 * resources (templates) that this diagram accepts.
 */
public class DefaultDiagramTemplate implements DiagramTemplate {
    public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * 
     * Creates a New DefaultDiagramTemplate
     * 
     */
    protected DefaultDiagramTemplate() {
        this(true);
    }

    /**
     * Creates a new DefaultDiagramTemplate. If aCreateDefaultStereoTypes is true
     * then sets up the default stereo types.
     */
    protected DefaultDiagramTemplate(boolean aCreateDefaultStereoTypes) {
        // Initial capacity 100 with load factor 0.5, so the table rehashes once it holds more than
        // 50 stereotypes.
        fStencil = new Hashtable(100, 0.5f);
        // Holds the same stereotypes as fStencil in insertion order; the two must be changed
        // together.
        fStereoTypesSecondaryIndex = new Vector();
        if (aCreateDefaultStereoTypes) {
            // Each stereotype gets its own renderer array and renderer instance; nothing is shared
            // between the two registrations.
            GlyphSubview[] glyphSubviews = new GlyphSubview[1];
            glyphSubviews[0] = new DefaultShapeRenderer();
            // The shape stereotype is registered with kind 1 and a geometry manipulator.
            addNewGlyphType(new DefaultStereoType("DefaultShape",
                            "DefaultShape"),
                    1,
                    new DefaultShape(new DefaultShapeGeometery(true)),
                    new DefaultShapeGeometeryManipulator(),
                    glyphSubviews);

            glyphSubviews = new GlyphSubview[1];
            glyphSubviews[0] = new DefaultConnectionRenderer();
            // The connection stereotype is registered with kind 2 and no geometry manipulator, so
            // getGeometeryManipulator returns null for it just as for an unknown stereotype.
            addNewGlyphType(new DefaultStereoType("DefaultConnection",
                            "DefaultConnection"),
                    2,
                    new DefaultConnection(null, null, new DefaultConnectionGeometery()),
                    null,
                    glyphSubviews);
        }
    }

    /**
     * A default implementation for layoutGlyphGeometery
     * 
     * @param aDiagramModel a <code>DiagramModel</code>
     * @param aGlyph        a glyph that should be layed out
     * @param aGeometery    the new geometry that aGlyph should have
     */
    public void layoutGlyphGeometery(DiagramModel aDiagramModel, Object aGlyph, Geometery aGeometery) {
        if (getLayout() != null) {
            // Without a layout, or for a glyph or geometry outside the Default classes, nothing is
            // changed.
            if (aGlyph instanceof DefaultGlyph && aGeometery instanceof DefaultGeometery)
                getLayout().layoutGlyph(aDiagramModel, (DefaultGlyph) aGlyph, (DefaultGeometery) aGeometery);
        }
    }

    /**
     * A default implementation for validateGlyphGeometery
     * 
     * @param aDiagramModel a <code>DiagramModel</code>
     * @param aGlyph        a glyph that should be layed out
     * @param aGeometery    the new geometry that aGlyph should have
     * @return boolean true if and only if the glyph has a valid Geometery
     */
    public boolean validateGlyphGeometery(DiagramModel aDiagramModel, Object aGlyph, Geometery aGeometery) {
        if (getValidator() != null) {
            // With no validator, or for a glyph or geometry outside the Default classes, the
            // geometry is accepted.
            if (aGlyph instanceof DefaultGlyph && aGeometery instanceof DefaultGeometery)
                return getValidator().isValidGlyph(aDiagramModel, (DefaultGlyph) aGlyph, (DefaultGeometery) aGeometery);
            return true;
        }
        return true;
    }

    /**
     * A default implementation for canCreateConnection
     * 
     * @param aDiagramModel a <code>DiagramModel</code>
     * @return true if a connection can be created between aSourceGlyph and
     *         aTargetGlyph. Allow all connections to be created.
     */
    public boolean canCreateConnection(DiagramModel aDiagramModel, Object aSourceGlyph, Object aTargetGlyph) {
        return true;
    }

    /**
     * A default implementation for canCreateGlyph
     * 
     * @param aDiagramModel a <code>DiagramModel</code>
     * @param aStereoType   the stereotype of the glyph to create
     * @return true if a glyph of aStereoType can be created
     */
    public boolean canCreateGlyph(DiagramModel aDiagramModel, Object aStereoType) {
        return true;
    }

    /**
     * Returns an enumerator of stereotypes.
     * 
     * @return java.util.Enumeration
     */
    public Enumeration getDiagramStereoTypes() {
        // The enumeration reads the live Vector, so stereotypes added or cleared while it is in
        // use show through.
        return fStereoTypesSecondaryIndex.elements();
    }

    /**
     * Returns the stereotype name corrisponding to the opaque handle returned by
     * getDiagramStereoTypes
     * 
     * @param aStereoType the handle returned by getDiagramStereoTypes
     * @return The steriotype name
     */
    public String getStereoTypeName(Object aStereoType) {
        if (aStereoType instanceof DefaultStereoType)
            return ((DefaultStereoType) aStereoType).getName();
        return null;
    }

    /**
     * Returns the Kind of diagram element corrisponding to the opaque handle
     * returned by getDiagramStereoTypes, or 0 if the stereotype is unknown.
     * 
     * @param aStereoType the opaque handle returned by getDiagramStereoTypes.
     * @return The Kind
     */
    public int getStereoTypeKind(Object aStereoType) {
        GlyphManipulator theStenGlyphManipulatorcilManp = getGlyphManipulator(aStereoType);
        if (theStenGlyphManipulatorcilManp != null)
            return theStenGlyphManipulatorcilManp.getKind();
        // Neither default stereotype is registered with 0, so 0 tells an unknown stereotype apart
        // from them.
        return 0;
    }

    /**
     * Returns the shape geometery manipulator corrisponding to the opaque handle
     * returned by getDiagramStereoTypes
     * 
     * @param aStereoType the opaque handle returned by getDiagramStereoTypes
     * @return The geometery manipulator
     */
    public GeometeryManipulator getGeometeryManipulator(Object aStereoType) {
        GlyphManipulator theStenGlyphManipulatorcilManp = getGlyphManipulator(aStereoType);
        if (theStenGlyphManipulatorcilManp != null)
            return theStenGlyphManipulatorcilManp.getGeometeryManipulator();
        return null;
    }

    /**
     * Returns the GlyphSubviews that render and edit a glyph
     * corrisponding to the stereo type
     * 
     * @param aStereoType aStereoType the opaque handle returned by
     *                    getDiagramStereoTypes
     * @return The glyph renderer
     */
    public GlyphSubview[] getGlyphSubviews(Object aStereoType) {
        GlyphManipulator theStenGlyphManipulatorcilManp = getGlyphManipulator(aStereoType);
        if (theStenGlyphManipulatorcilManp != null)
            return theStenGlyphManipulatorcilManp.getGlyphSubviews();
        return null;
    }

    /**
     * Adds a new glyph type to the list of known stereotype's supported by this
     * diagram
     * 
     * @param aStereoType          must be unique within this diagram.
     * @param aKind                the kind of the glyph (connection or shape)
     * @param aDefaultGlyph        the default glyph that has the desired parameters
     *                             to describe the type's geometery ie icon location
     *                             text label
     * @param aGeometeryManipulator used to manipulate the glyphs geometery
     * @param aGlyphSubviews       are the glyph renderers used to render the glyph.
     */
    public void addNewGlyphType(DefaultStereoType aStereoType,
            int aKind,
            DefaultGlyph aDefaultGlyph,
            GeometeryManipulator aGeometeryManipulator,
            GlyphSubview[] aGlyphSubviews) {
        // The default glyph is stamped with its own key, so clones of it report the stereotype
        // they were made from. A null aDefaultGlyph throws here before anything is registered.
        aDefaultGlyph.setStereoType(aStereoType);
        // A repeated aStereoType replaces its earlier entry in fStencil but is appended to
        // fStereoTypesSecondaryIndex again, so getDiagramStereoTypes would list it twice.
        // Hashtable rejects a null key with NullPointerException, after the glyph's stereotype has
        // already been set.
        fStencil.put(aStereoType, new GlyphManipulator(aKind,
                aDefaultGlyph,
                aGeometeryManipulator,
                aGlyphSubviews));
        // The Vector keeps registration order for getDiagramStereoTypes, which Hashtable iteration
        // would not.
        fStereoTypesSecondaryIndex.addElement(aStereoType);
    }

    /**
     * Returns a glyph corrisponding to a stereotype returned by
     * getDiagramStereoTypes
     * 
     * @param aStereoType Obtained from getDiagramStereoTypes
     * @return The glyph
     */
    public DefaultGlyph getDefaultGlyph(Object aStereoType) {
        GlyphManipulator theStenGlyphManipulatorcilManp = getGlyphManipulator(aStereoType);
        if (theStenGlyphManipulatorcilManp != null)
            return theStenGlyphManipulatorcilManp.getDefaultGlyph();
        return null;
    }

    public void clear() {
        // Both collections are emptied together so the ordered index never names a stereotype
        // without a manipulator.
        fStencil.clear();
        fStereoTypesSecondaryIndex.removeAllElements();
    }

    /**
     * Returns the cDefaultDiagramTemplate.
     * 
     * @return com.dranetor.diagram.DefaultDiagramTemplate
     */
    public static DefaultDiagramTemplate getDefaultDiagramTemplate() {
        // Created on first call through the factory method, then reused for every later call.
        if (cDefaultDiagramTemplate == null)
            cDefaultDiagramTemplate = createDefaultDiagramTemplate();

        return cDefaultDiagramTemplate;
    }

    /**
     * Factory method for creating a suitable DefaultDiagramTemplate .
     * 
     * @return a DefaultDiagramTemplate
     */
    protected static DefaultDiagramTemplate createDefaultDiagramTemplate() {
        return new DefaultDiagramTemplate();
    }

    /**
     * Returns the fLayout.
     * 
     * @return com.dranetor.diagram.DefaultDiagramTemplate.Layout
     */
    public Layout getLayout() {
        return fLayout;
    }

    /**
     * Sets the fLayout.
     * 
     * @param layout The fLayout to set
     */
    public void setLayout(Layout layout) {
        this.fLayout = layout;
    }

    /**
     * Returns the fValidator.
     * 
     * @return com.dranetor.diagram.DefaultDiagramTemplate.Validator
     */
    public Validator getValidator() {
        return fValidator;
    }

    /**
     * Sets the fValidator.
     * 
     * @param validator The fValidator to set
     */
    public void setValidator(Validator validator) {
        this.fValidator = validator;
    }

    /**
     * Returns the GlyphManipulator registered for the stereo type
     * 
     * @param aStereoType aStereoType the opaque handle returned by
     *                    getDiagramStereoTypes
     * @return The glyph manipulator
     */
    private GlyphManipulator getGlyphManipulator(Object aStereoType) {
        // Returns null for an unregistered stereotype. Hashtable.get throws NullPointerException
        // for a null key, so every lookup taking aStereoType throws on null rather than returning
        // its fallback.
        return (GlyphManipulator) fStencil.get(aStereoType);
    }

    /**
     * Non-static inner class, so each renderer holds a reference to the template that created it.
     */
    private class DefaultConnectionRenderer implements GlyphSubview {
        public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
        private Object fGlyph;
        private Diagram fDiagram;

        /**
         * Constructor for DefaultConnectionRenderer.
         * 
         */
        public DefaultConnectionRenderer() {
            super();
        }

        /**
         * Configure the GlyphSubview to render the aGlyph in the aDiagram
         * 
         * @param aDiagram
         * @param aGlyph
         */
        public void configure(Diagram aDiagram, Object aGlyph) {
            fGlyph = aGlyph;
            fDiagram = aDiagram;
        }

        /**
         * Paint this GlyphSubview in the Graphics.
         * 
         * @param graphics
         */
        public void paint(Graphics graphics) {
            // configure must have been called first, since fDiagram is dereferenced here. A
            // geometry that is not a ConnectionGeometery paints nothing.
            Geometery theGeometery = fDiagram.getModel().getGlyphGeometery(fGlyph);
            if (theGeometery instanceof ConnectionGeometery) {
                graphics.setColor(Color.black);
                GluePoint theStartPt = ((ConnectionGeometery) theGeometery).getStartPoint();
                GluePoint theEndPt = ((ConnectionGeometery) theGeometery).getEndPoint();

                graphics.drawLine(theStartPt.getX(), theStartPt.getY(), theEndPt.getX(), theEndPt.getY());
            }

        }

        /**
         * Paint a ghost image for this GlyphSubview in the Graphics for the specified
         * geometery.
         * 
         * @param gc
         * @param aNewGeometery
         */
        public void drawGhost(Graphics gc, Geometery aNewGeometery) {
            if (aNewGeometery instanceof ConnectionGeometery) {
                // XOR against white means drawing the same ghost twice erases it. Paint mode is
                // restored afterwards so later drawing is not XORed.
                gc.setXORMode(Color.white);
                gc.setColor(Color.black);

                GluePoint theStartPt = ((ConnectionGeometery) aNewGeometery).getStartPoint();
                GluePoint theEndPt = ((ConnectionGeometery) aNewGeometery).getEndPoint();

                gc.drawLine(theStartPt.getX(), theStartPt.getY(), theEndPt.getX(), theEndPt.getY());
                gc.setPaintMode();
            }
        }

        /**
         * Draw the icon of this GlyphSubview in the Graphics
         * 
         * @param x      the x coordinate of the icon rectangle
         * @param y      the y coordiante of the icon rectangle
         * @param width  the width of the icon
         * @param height the height of the icon
         */
        public void drawIcon(Diagram aDiagram, Graphics g, int x, int y, int width, int height) {
            g.setColor(Color.black);
            g.drawLine(x, y + height / 2, x + width, y + height / 2);
            // Arrowhead legs are a quarter of the width, at least 1. For width 20 and height 10
            // the shaft runs at y + 5 and the legs go back 5 pixels from the right end to y and y
            // + 10.
            int w = width / 4;
            if (w < 1)
                w = 1;
            g.drawLine(x + width, y + height / 2, x + width - w, y + height / 2 - w);
            g.drawLine(x + width, y + height / 2, x + width - w, y + height / 2 + w);
        }

        /**
         * Returns the smalles rectangle that bounds this glyph view
         * 
         * @param aDiagram
         * @param aGlyph
         * @return the bounds of this glyph
         */
        public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph) {
            return aGeometery.getBounds();
        }

        /**
         * Returns true if this glyph view contains the point
         * 
         * @param aGlyph
         * @param aPt
         * @return true if this glyph contains the point aPt
         */
        public boolean contains(Diagram aDiagram, Object aGlyph, Point aPt) {
            // A point test never hits a connection drawn by this subview.
            return false;
        }

        public Component getEditorComponent() {
            return null;
        }

    }

    private class DefaultShapeRenderer implements GlyphSubview {
        public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
        private Object fGlyph;
        private Diagram fDiagram;

        /**
         * Constructor for DefaultShapeRenderer.
         * 
         */
        public DefaultShapeRenderer() {
            super();
        }

        /**
         * Configure the GlyphSubview to render the aGlyph in the aDiagram
         * 
         * @param aDiagram
         * @param aGlyph
         */
        public void configure(Diagram aDiagram, Object aGlyph) {
            fGlyph = aGlyph;
            fDiagram = aDiagram;
        }

        /**
         * Paint this GlyphSubview in the Graphics.
         * 
         * @param graphics
         */
        public void paint(Graphics graphics) {
            // Uses the geometry the model holds at paint time, not a ghost geometry.
            Rectangle theRect = getBounds(fDiagram, fDiagram.getModel().getGlyphGeometery(fGlyph), fGlyph);
            graphics.setColor(Color.red);
            graphics.fillRect(theRect.x, theRect.y, theRect.width, theRect.height);
            graphics.setColor(Color.black);
            // Only the left and top edges are outlined in black over the red fill.
            graphics.drawLine(theRect.x, theRect.y, theRect.x, theRect.y + theRect.height);
            graphics.drawLine(theRect.x, theRect.y, theRect.x + theRect.width, theRect.y);
        }

        /**
         * Paint a ghost image for this GlyphSubview in the Graphics for the specified
         * geometery.
         * 
         * @param gc
         * @param aNewGeometery
         */
        public void drawGhost(Graphics gc, Geometery aNewGeometery) {
            Rectangle wTest = aNewGeometery.getBounds();

            gc.setXORMode(Color.white);
            gc.setColor(Color.lightGray);
            // Graphics.drawRect covers width + 1 by height + 1 pixels, one more than the bounds in
            // each direction.
            gc.drawRect(wTest.x, wTest.y, wTest.width, wTest.height);
            gc.setPaintMode();
        }

        /**
         * Draw the icon of this GlyphSubview in the Graphics
         * 
         * @param x      the x coordinate of the icon rectangle
         * @param y      the y coordiante of the icon rectangle
         * @param width  the width of the icon
         * @param height the height of the icon
         */
        public void drawIcon(Diagram aDiagram, Graphics g, int x, int y, int width, int height) {
            g.setColor(Color.black);
            g.drawRect(x, y, width, height);
        }

        /**
         * Returns the smalles rectangle that bounds this glyph view
         * 
         * @param aDiagram
         * @param aGlyph
         * @return the bounds of this glyph
         */
        public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph) {
            return aGeometery.getBounds();
        }

        /**
         * Returns true if this glyph view contains the point
         * 
         * @param aGlyph
         * @param aPt
         * @return true if this glyph contains the point aPt
         */
        public boolean contains(Diagram aDiagram, Object aGlyph, Point aPt) {
            // Tests the model's current geometry for aGlyph, so aDiagram must have a model.
            return getBounds(aDiagram, aDiagram.getModel().getGlyphGeometery(aGlyph), aGlyph).contains(aPt);
        }

        public Component getEditorComponent() {
            return null;
        }

    }

    /**
     * Attempts to snap the glyph to the cells of the Diagram. Looks for
     * intersection of any two shapes in the Diagram and vetoes them
     * 
     */
    public static class CellLayoutMngr extends FreeLayoutMngr {
        public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

        private boolean fFitInCell;

        /**
         * Constructor for CellLayoutMngr.
         */
        public CellLayoutMngr(boolean aFitInCell) {
            // Overlap checking is always on for cell layout.
            super(true);
            fFitInCell = aFitInCell;
        }

        /**
         * Override of layoutShape, called from layoutGlyph. Moves the location of
         * aNewGeometery to the centre of its cell; the cell size must be > 0
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aNewGeometery the new geometery for the shape to layout
         */
        protected void layoutShape(DiagramModel aDiagramModel, DefaultShape aShape, DefaultShapeGeometery aNewGeometery) {

            int theCellSize = aDiagramModel.getCellSize();

            Point theShapeLoc = aNewGeometery.getLocation();
            // Centres the location in its cell. With a cell size of 40, x = 95 becomes (95 / 40) *
            // 40 + 20 = 100. Integer division truncates toward zero, so x = -10 becomes 0 * 40 +
            // 20 = 20 and negative coordinates land in cell 0. A cell size of 0 throws
            // ArithmeticException.
            theShapeLoc.x = (theShapeLoc.x / theCellSize) * theCellSize + theCellSize / 2;
            theShapeLoc.y = (theShapeLoc.y / theCellSize) * theCellSize + theCellSize / 2;
            aNewGeometery.setLocation(theShapeLoc);
            // The grid snap in the superclass runs after centring, so with snap on it can move the
            // shape off the cell centre.
            super.layoutShape(aDiagramModel, aShape, aNewGeometery);
        }

        /**
         * subclasses should override this to perform checks if the aNewGeometery will
         * dictate an invalid shape false to veto
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aNewGeometery a <code>Geometery</code>
         */
        protected boolean isValidShape(DiagramModel aDiagramModel, DefaultShape aShape,
                DefaultShapeGeometery aNewGeometery) {
            if (fFitInCell) {
                int theCellSize = aDiagramModel.getCellSize();

                Point theCellLoc = aNewGeometery.getLocation();
                // Rounds down to the cell's top-left corner rather than to its centre as
                // layoutShape does, so a centred location still maps back to its own cell.
                theCellLoc.x = (theCellLoc.x / theCellSize) * theCellSize;
                theCellLoc.y = (theCellLoc.y / theCellSize) * theCellSize;
                Rectangle theCellRect = new Rectangle(theCellLoc.x, theCellLoc.y, theCellSize, theCellSize);
                // The shape's bounds must lie wholly inside the cell that holds its location, the
                // same test as DefaultGeometery.enclosed. With a cell size of 40 and location
                // (100, 100) the cell is (80, 80, 40, 40), so bounds reaching past 120 in either
                // direction are vetoed.
                if (!theCellRect.intersection(aNewGeometery.getBounds()).equals(aNewGeometery.getBounds())) {
                    return false;
                }
            }
            // The overlap scan runs only once the cell check has passed.
            return (super.isValidShape(aDiagramModel, aShape, aNewGeometery));
        }

    }

    /**
     * Snaps all shapes of the diagram to the grid.Looks for intersection of any two
     * shapes in the Diagram and vetoes them
     * 
     */
    public static class FreeLayoutMngr implements Layout, Validator {
        public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
        private boolean fNoOverlapping;

        /**
         * Constructor for FreeLayoutMngr.
         */
        public FreeLayoutMngr(boolean aNoOverLapping) {
            fNoOverlapping = aNoOverLapping;
        }

        /**
         * A layout manger should operate on theGeometery changing its location. It is
         * later validated against this new Geometery.
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aGlyph        a glyph that should be layed out
         * @param aNewGeometery the new geometry that aGlyph should have
         */
        public void layoutGlyph(DiagramModel aDiagramModel, DefaultGlyph aGlyph, DefaultGeometery aNewGeometery) {
            if (aGlyph instanceof DefaultShape)
                layoutShape(aDiagramModel, (DefaultShape) aGlyph, (DefaultShapeGeometery) aNewGeometery);
        }

        /**
         * A layout manager should validate the new Geometery for aGlyph. Return true to
         * accept aNewGeometery. false to reject aNewGeometery
         * 
         * @param aDiagramModel
         * @param aGlyph        a glyph that should be layed out
         * @param aNewGeometery the new geometry that aGlyph should have
         * @return a boolean indicating if the aNewGeometery is valid
         */
        public boolean isValidGlyph(DiagramModel aDiagramModel, DefaultGlyph aGlyph, DefaultGeometery aNewGeometery) {
            if (aGlyph instanceof DefaultShape)
                return isValidShape(aDiagramModel, (DefaultShape) aGlyph, (DefaultShapeGeometery) aNewGeometery);
            return true;
        }

        /**
         * subclasses should override this to perform any layout operations on
         * aNewGeometery By default it snaps the aNewGeometery to the grid (in the
         * DiagramModel) if the DiagramModel treats its grid as having snapto on.
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aNewGeometery a <code>Geometery</code>
         */
        protected void layoutShape(DiagramModel aDiagramModel, DefaultShape aShape, DefaultShapeGeometery aNewGeometery) {
            // Snapping happens only when the model has snap turned on; otherwise the geometry is
            // left as given.
            if (aDiagramModel.getSnap())
                aNewGeometery.snap(aDiagramModel.getGridSize());
        }

        /**
         * subclasses should override this to perform checks if the aNewGeometery will
         * dictate an invalid shape false to veto
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aNewGeometery a <code>Geometery</code>
         */
        protected boolean isValidShape(DiagramModel aDiagramModel, DefaultShape aShape,
                DefaultShapeGeometery aNewGeometery) {
            if (fNoOverlapping) {
                Rectangle r = aNewGeometery.getBounds();
                Object[] theShapes = aDiagramModel.getGlyphs();
                for (int i = 0; i < theShapes.length; i++) {
                    if (theShapes[i] instanceof DefaultShape) {
                        DefaultShape wShape = (DefaultShape) theShapes[i];
                        // Compared by identity so the shape being moved is not vetoed by its own
                        // old position. Connections and other non-shape glyphs are skipped by the
                        // instanceof test above.
                        if ((wShape != aShape)) { // shape not the one we are moving
                            // Tests the other shape's current geometry against the proposed
                            // bounds. Rectangle.intersects needs a real overlap, so (0,0,10,10)
                            // and (10,0,10,10), which only share an edge, are both allowed.
                            if ((wShape.intersects(r)))
                                return false;
                        }
                    }
                }
                return true;
            } else
                return true;
        }

    }

    /**
     * Null means layoutGlyphGeometery does nothing. FreeLayoutMngr implements both Layout and
     * Validator, so one instance can be set for both.
     */
    private Layout fLayout = null;

    /**
     * Null means validateGlyphGeometery accepts every geometry.
     */
    private Validator fValidator = null;

    private Hashtable fStencil;

    private Vector fStereoTypesSecondaryIndex;

    private static DefaultDiagramTemplate cDefaultDiagramTemplate = null;

    /**
     * A Validator operate on geometries for any kind of purpose: layout, sizing,
     * et... It is called implictly automatically when a geometry changes
     * 
     * 
     * @see DefaultGlyph.validateGlyph
     */
    public static interface Validator {
        public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

        /**
         * A layout manager should validate the new Geometery for aGlyph. Return true to
         * accept aNewGeometery. false to reject aNewGeometery
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aGlyph        a glyph that should be layed out
         * @param aNewGeometery the new geometry that aGlyph should have
         * @return a boolean indicating if the aNewGeometery is valid
         */
        public boolean isValidGlyph(DiagramModel aDiagramModel, DefaultGlyph aGlyph, DefaultGeometery aNewGeometery);
    }

    /**
     * A Layout Manager operate on geometries for any kind of purpose: layout,
     * sizing, et... It is called implictly automatically when a geometry changes
     * 
     * 
     * @see DefaultGlyph.validateGlyph
     */
    public static interface Layout {
        public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

        /**
         * A layout manger should operate on theGeometery changing its location. It is
         * later validated against this new Geometery.
         * 
         * @param aDiagramModel a <code>DiagramModel</code>
         * @param aGlyph        a glyph that should be layed out
         * @param aNewGeometery the new geometry that aGlyph should have
         */
        public void layoutGlyph(DiagramModel aDiagramModel, DefaultGlyph aGlyph, DefaultGeometery aNewGeometery);

    }

}

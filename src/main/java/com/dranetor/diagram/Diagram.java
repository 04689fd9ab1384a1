/*
 * Displays a DiagramModel as an AWT container and edits it with the mouse and keyboard. Glyphs are
 * opaque objects held by the model, and their drawing, hit testing, editors and handles come from
 * the DiagramTemplate through each glyph's stereotype. The model works in logical units, so mouse
 * events are rebuilt in logical coordinates and repaint or scroll rectangles are converted back to
 * screen pixels, using the model resolution and the zoom factor. A mouse press hands control to a
 * Tracker with one of four trackables: shape creation, connection creation, geometry drag or view
 * scroll. Model change callbacks repaint the affected areas and forward added, removed, moved and
 * selected notifications to DiagramListeners.
 */
package com.dranetor.diagram;

import com.dranetor.diagram.tracker.DrawTrackable;
import com.dranetor.diagram.tracker.TrackException;
import com.dranetor.diagram.tracker.Trackable;
import com.dranetor.diagram.tracker.Tracker;
import com.dranetor.diagram.tracker.TrackerException;
import com.dranetor.util.InternalErrorException;
import com.dranetor.util.XGraphics;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

//-------------------------------------------------------------------------
// A diagram view.
public class Diagram extends Container implements DiagramModelListener {

	//------------------------------------------------------------------------
	// Public constants.
	
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// The creation style is used when the selectedTool is the blank shape.
	// In CLICK_CREATE mode a blank shape is inserted on the diagram 
	// at the current mouse position. In DRAG_CREATE mode a blank shape is created 
	// by elastic rubber banding (Drawtool style). In CLICKDRAG_CREATE mode
	// both a drag and a simple click create a shape.
	public static final int CLICK_CREATE 	  = 1;
	public static final int DRAG_CREATE 	  = 2;
	public static final int CLICKDRAG_CREATE = 3;

	// The size of the selection points.
	public static final int SEL_PT_SIZE 		= 6;

	//------------------------------------------------------------------------
	// Static data...

    //  kinds of notifications
    //
    private static final int GLYPH_SELECTED       = 1;
    /**
     * Cause codes switched on in notifyDiagramListeners, where each one picks a single
     * DiagramListener callback; a code outside these four notifies no listener.
     */
    private static final int GLYPH_ADDED          = 2;
    private static final int GLYPH_REMOVED        = 3;
    private static final int GEOMETERY_CHANGED    = 4;
 
	// The minimun shape size.
	private static final Dimension MIN_SHAPE_SIZE = new Dimension( 5, 5 );

	//------------------------------------------------------------------------
	// Instance Data

	// The model being displayed and edited.
	private DiagramModel			fDiagramModel;

	// The diagram zooming factor.
	private double 					fZoomingFactor = 1;

	// Boolean used to display the grid.
    private boolean          		fCellVisible = true,
									fGridVisible = false,
									fShowGridAsLines = true,
									fLazyTracking = true;

	// The creation style is used when the selectedTool is the blank shape.
	// In CLICK_CREATE mode a blank shape is inserted on the diagram 
	// at the current mouse position. In DRAG_CREATE mode a blank shape is created 
	// by elastic rubber banding (Drawtool style).
	private int						fCreationStyle = DRAG_CREATE;

	// The diagram selected tool is a stereoType.
	private transient Object		fStereoTool;

	// The list of components to notify when the view has changed.
	private transient Vector		fDiagramListeners = new Vector();

	// The actual selected glyph.
	private transient Object 		fSelected;
	
    /**
     * Inline editor component currently added as a child of this container, or null;
     * isInlineEditing reports whether it is set, and setGlyphEditor removes it before installing
     * another.
     */
    private transient Component     fGlyphEditor;

	// To check double clicks.
	private transient boolean		fDblClicked;
	/**
	 * Selection recorded at each mouse press and compared at the following click, so the delayed
	 * inline editor opens only if the selection did not change between press and click.
	 */
	private transient Object 		fLastPressedGlyph;

    // The printing flag.
    private transient boolean       fIsPrinting;

    //-------------------------------------------------------------------------
    // Initialisation

    public Diagram() {
        // Passing null makes setModel install the model returned by createDefaultDiagramModel.
        this( null );
    }

    public Diagram( DiagramModel aDiagramModel ) {
        // Enabling these masks routes key, mouse and motion events to the process methods below
        // even when no listener is registered.
        enableEvents( AWTEvent.KEY_EVENT_MASK );
        enableEvents( AWTEvent.MOUSE_EVENT_MASK );
		enableEvents( AWTEvent.MOUSE_MOTION_EVENT_MASK );

        // Set the model.
        setModel( aDiagramModel );
        // A null layout leaves child placement to setGlyphEditor, which sizes the inline editor
        // with setBounds.
        setLayout( null );
        setBackground(Color.white);
    }

    // Diagram geometery utilities.

    public void scrollToGlyph( Object aGlyph ) {
        // Glyph bounds are logical; diagramScrollRectToVisible converts them to screen pixels
        // before scrolling. A null glyph is ignored.
        if ( aGlyph != null ) {
            diagramScrollRectToVisible( getGlyphBounds( aGlyph ) );
        }
    }

    // Moves all shapes downward and right starting at point (aStartX, aStartY).
    public void moveGlyphs( int aStartX, int aStartY, int aDeltaX, int aDeltaY ) {
        Object []	glyphs = getAllGlyphs();
        Vector 		movedShapes = new Vector();
        Vector 		movedRightShapes = new Vector();
        Vector 		movedDownShapes = new Vector();

        // find shapes to be moved
        for ( int i = 0; i < glyphs.length; i++ ) {
            Object glyph = glyphs[i];
            if ( getGlyphType( glyph ) == 1 ) {
                ShapeGeometery  geometery = (ShapeGeometery) getGlyphGeometery( glyph );
                Rectangle 		bounds = geometery.getBounds();
                int 			dx = bounds.x >= aStartX ? aDeltaX : 0;
                int 			dy = bounds.y >= aStartY ? aDeltaY : 0;
                if ( dx != 0 && dy != 0 ) { // if moved then include in moved shape list
                    movedShapes.addElement( glyph );
                }
                else if ( dx != 0 ) {
                    movedRightShapes.addElement( glyph );
                }
                else if ( dy != 0 ) {
                    movedDownShapes.addElement( glyph );
                }
            }
        }
        // Each pass retries only the shapes whose move was vetoed. The loop ends when a pass moves
        // nothing, which includes the case where every shape has moved and the vectors are empty. A
        // shape vetoed on one pass can still succeed after others have moved out of its way.
        while ( moveShapes( movedShapes, aDeltaX, aDeltaY ) | moveShapes( movedRightShapes, aDeltaX, 0 ) | moveShapes( movedDownShapes, 0, aDeltaY ) ) {
            ;
        }
    }
 
    // Move the shapes and include shapes that are unable to move in the shapes vector.
    private boolean moveShapes( Vector aShapes, int aDeltaX, int aDeltaY ) {
        // Iterates over a copy because shapes that move are removed from aShapes inside the loop.
        Object [] 	shapes = new Object[aShapes.size()];
        aShapes.copyInto( shapes );

        boolean 	moved = false;

        for ( int i = 0; i < shapes.length; i++ ) {
            Object 			shape = shapes[i];
            ShapeGeometery 	geometery = (ShapeGeometery) getGlyphGeometery( shape );
            Rectangle 		bounds = geometery.getBounds();
            bounds.x += aDeltaX;
            bounds.y += aDeltaY;
            geometery.setBounds(bounds);
            try {
                // The model may veto the new geometry; a vetoed shape stays in aShapes for the
                // caller's next pass, and the result tells whether at least one shape moved in
                // this call.
                setGlyphGeometery(shape, geometery);
                aShapes.removeElement(shape);
                moved = true;
            }
            catch (PropertyVetoException x) {}
        }
        return moved;
    }

    public int getResolution() {
        return getModel().getResolution();
    }

	public DiagramTemplate getDiagramTemplate() {
		return getModel().getDiagramTemplate();
	}

	// Creates and returns a default DiagramModel.
    public DiagramModel createDefaultDiagramModel() {
        return new DefaultDiagramModel();
    }

	public Object[] getAllGlyphs() {
		return getModel().getGlyphs();
	}

    /**
     * Takes the largest right and bottom edge over all glyph bounds, so space left of or above the
     * first glyph counts but none beyond the last; an empty model yields 0x0. The result is in
     * screen pixels at the current zoom and drives the page count in print.
     */
    public Dimension getActualDiagramSize() {
        Object [] 		glyphs = getModel().getGlyphs();
        int 			width = 0;
        int 			height = 0;
        for ( int i = 0 ; i < glyphs.length ; i++ ) {
            Rectangle 	bounds = getGlyphBounds( glyphs[i]  );
            width = Math.max( width, bounds.x + bounds.width );
            height = Math.max( height, bounds.y + bounds.height );
        }
        return new Dimension( toScreen( width ), toScreen( height ) );
    }

	/**
	 * Scans from the end of the model's array, so where glyphs overlap the last one containing the
	 * point wins; null when none does. aPt is logical, as processMouseEvent supplies it.
	 */
	public Object glyphByPt( Point aPt ) {
		Object [] 		glyphs = getModel().getGlyphs();
		for ( int i = glyphs.length-1 ; i >= 0 ; i-- ) {
			if ( GlyphContains( glyphs[i], aPt ) ) {
				return glyphs[i];
			}
		}
		return null;
	}

    public Point getShapeLocation( Object aGlyph ) throws InvalidGlyphTypeException {
        return getModel().getShapeLocation( aGlyph );
    }

    public Geometery getGlyphGeometery( Object aGlyph ) {
		return getModel().getGlyphGeometery( aGlyph );
    }

    /**
     * The model can refuse a geometry by throwing PropertyVetoException; moveShapes and
     * GeometeryTrackable both rely on that to keep a glyph in place.
     */
    public void setGlyphGeometery( Object aGlyph, Geometery aGeometery ) throws PropertyVetoException {
		getModel().setGlyphGeometery( aGlyph, aGeometery );
    }

	// Returns the glyphs in the rect.
	public Object [] getGlyphsInRect( Rectangle aRect ) {
		Object []	glyphs = getModel().getGlyphs();
		// Sized for the case where every glyph matches, then trimmed to the k entries actually
		// filled.
		Object []	glyphsInRect = new Object[glyphs.length];
		int			k = 0;
		
		for ( int i = 0; i < glyphs.length; i++ ) {
			Object	 		glyph = glyphs[i];
			GlyphSubview []	glyphSubviews = getGlyphSubviews( glyph );

			// A glyph with subviews matches as soon as any one subview's bounds meet aRect; a
			// glyph without subviews is tested by its plain geometry bounds.
			if ( glyphSubviews != null && glyphSubviews.length > 0 ) {
				for ( int j = 0; j < glyphSubviews.length; j++ ) {
					if ( aRect.intersects( glyphSubviews[j].getBounds( this, getGlyphGeometery( glyph ), glyph ) ) ) {
						glyphsInRect[k++] = glyph;
						break;
					}
				}
			}
			else if ( aRect.intersects( getGlyphGeometery( glyph ).getBounds() ) ) {
				glyphsInRect[k++] = glyph;
			}
 		}
 		
 		Object [] ret = new Object[k];
 		System.arraycopy( glyphsInRect, 0, ret, 0, k );

		return ret;
	}

	// Returns the glyphs entirely inside the rect.
	public Object [] getGlyphsEnclosedInRect( Rectangle aRect ) {
		Object []	glyphs = getModel().getGlyphs();
		Object []	glyphsInRect = new Object[glyphs.length];
		int			k = 0;
		
		for ( int i = 0; i < glyphs.length; i++ ) {
			Rectangle 	bounds = getGlyphBounds(glyphs[i]);
			// A glyph is enclosed when clipping its bounds to aRect leaves them unchanged.
			// Example: aRect (0,0,100,100) and bounds (90,10,20,20) clip to (90,10,10,20), which
			// differs, so the glyph is left out.
			if (aRect.intersection(bounds).equals(bounds)) {
				glyphsInRect[k++] = glyphs[i];
			}
 		}
 		
 		Object [] ret = new Object[k];
 		System.arraycopy( glyphsInRect, 0, ret, 0, k );

		return ret;
	}

	// Return the glyph type, either a shape (1) or a connection (2).
	public int getGlyphType( Object aGlyph ) {
		return getKind( getModel().getGlyphStereoType( aGlyph ) );
	}

	/**
	 * Kind codes come from the template; this class treats 1 as a shape and 2 as a connection.
	 */
	public int getKind( Object aStereoType ) {
		return getDiagramTemplate().getStereoTypeKind( aStereoType );
	}

	public Object createShape( Point aLocation ) {
		// No location, no tool, or a tool the template refuses all return null without a beep;
		// only a failure after the glyph is created beeps.
		if ( aLocation == null ) {
			return null;
		}

		if ( fStereoTool == null ) {
            return null;
        }

		if ( !canCreateGlyph(fStereoTool)) {
			return null;
		}

        Object	shape = getModel().createGlyph( fStereoTool );
        if ( shape != null && getGlyphType( shape ) == 1 ) {
			try {
                // The location is set before addGlyph so the model receives a placed glyph; a veto
                // or a false result from addGlyph turns the result into null and triggers the
                // beep.
                getModel().setShapeLocation( shape, aLocation );
				if ( !getModel().addGlyph( shape ) ) {
					shape = null;
				}
			}
			catch ( PropertyVetoException x ) {
				shape = null;
			}
			catch ( InvalidGlyphTypeException x ) {
			}
        }
        if ( shape == null ) {
            Toolkit.getDefaultToolkit().beep();
        }
        return shape;
	}

	/**
	 * Same path as the point version but sets the full bounds; the drag-creation trackable calls
	 * it with a normalized logical rectangle.
	 */
	public Object createShape( Rectangle aRect ) {
		if ( aRect == null ) {
			return null;
		}

		if ( fStereoTool == null ) {
            return null;
        }

		if ( !canCreateGlyph(fStereoTool)) {
			return null;
		}

        Object	shape = getModel().createGlyph( fStereoTool );
        if ( shape != null && getGlyphType( shape ) == 1 ) {
			try {
				getModel().setShapeBounds( shape, aRect );
				if ( !getModel().addGlyph( shape ) ) {
					shape = null;
				}
			}
			catch ( PropertyVetoException x ) {
				shape = null;
			}
			catch ( InvalidGlyphTypeException x ) {
			}
        }
        if ( shape == null ) {
            Toolkit.getDefaultToolkit().beep();
        }
        return shape;
	}

	// Creates a connection between the source and the target glyphs.
	public Object createConnection( Object aSourceGlyph, Object aTargetGlyph ) {
		if ( fStereoTool == null ) {
            return null;
        }

        if ( aSourceGlyph == null || aTargetGlyph == null ) {
        	return null;
        }

		// The template vets the pair of endpoints before the tool itself; either refusal returns
		// null silently.
		if ( !canCreateConnection(aSourceGlyph, aTargetGlyph ) ) {
			return null;
		}

		if ( !canCreateGlyph(fStereoTool)) {
			return null;
		}

        Object	connection = getModel().createGlyph( fStereoTool );

        if ( connection != null && getGlyphType( connection ) == 2 ) {  
			try {
				// Both endpoints are assigned before addGlyph, so the model is offered a complete
				// connection.
				getModel().setConnectionSource( connection, aSourceGlyph );
				getModel().setConnectionTarget( connection, aTargetGlyph );
				if ( !getModel().addGlyph( connection ) ) {
					connection = null;
				}
			}
			catch ( InvalidGlyphTypeException x ) {
			}
        }

        if ( connection == null ) {
            Toolkit.getDefaultToolkit().beep();
        }
        return connection;		
	} 

	// The selection.
	public boolean isSelected( Object aGlyph ) { 
		// Comparison uses equals, so a glyph equal to the stored selection counts as selected;
		// null on either side never does.
		if ( fSelected == null || aGlyph == null ) {
			return false;
		}
		return fSelected.equals( aGlyph );
	}

	public Object getSelected() {
		return fSelected;
	}

	public void setSelected( Object aGlyph ) {
		// Both the old and the new selection areas are repainted with the selection margin,
		// erasing handles from one and drawing them on the other. Listeners are notified even when
		// the selection does not change.
		Object		oldSelected = fSelected;
		fSelected = aGlyph;
		if ( oldSelected != null ) {
			updateRect( oldSelected, true );
		}
		if ( fSelected != null ) {
			updateRect( fSelected, true );
		}
        notifyDiagramListeners( GLYPH_SELECTED, aGlyph );
	}

	public void DefaultPaintGlyph( Graphics g, Object aGlyph, boolean isSelected ) {
        // Requires the XGraphics produced by wrapGraphics, which paintDiagram passes in; any other
        // Graphics throws.
        if (!(g instanceof XGraphics)) {
			throw new InternalErrorException("Diagram.DefaultPaintGlyph: The passed graphics is not a XGraphics", new InternalError() );
        }

		GlyphSubview []	glyphSubviews = getGlyphSubviews( aGlyph );
		if ( glyphSubviews != null ) {
			for ( int i = 0; i < glyphSubviews.length; i++ ) {
				// Each subview is configured for this glyph right before painting, because the
				// subview array is looked up per stereotype, not per glyph.
				glyphSubviews[i].configure( this, aGlyph );
				glyphSubviews[i].paint( g );
			}
			// Handles are drawn only for glyphs that have subviews; a glyph without any paints
			// nothing at all.
			if ( isSelected ) {
				drawSelection( g, aGlyph );
			}
		}
	}

	/**
	 * Synchronized with removal and with the copy taken in notifyDiagramListeners.
	 */
	public synchronized void addDiagramListener( DiagramListener aDiagramListener ) {
        fDiagramListeners.addElement( aDiagramListener );
	}

	public synchronized void removeDiagramListener( DiagramListener aDiagramListener ) {
        fDiagramListeners.removeElement( aDiagramListener );
    }

	public void print() {
		print( "Diagram Document" );
	}

	public void print( String aJobTitle ) {
		// getPrintJob needs a Frame, supplied by getFrameParent; a null job means printing was
		// cancelled and nothing happens.
		PrintJob 		pjob = getToolkit().getPrintJob( getFrameParent(), aJobTitle, null );
		if ( pjob != null ) {
			Dimension 	size = getActualDiagramSize();
			Dimension 	pageDim = pjob.getPageDimension();

			// Shrinks the usable page area by 35 in each direction before tiling; a page left with
			// zero width or height ends without printing.
			pageDim.width -= 35;
			pageDim.height -= 35;

			if ( pageDim.width == 0 || pageDim.height == 0 ) {
				return;
			}

			// Ceiling division: a 1000-wide diagram on pages 400 wide needs (1000 + 399) / 400 = 3
			// columns.
			int 		xPages = ( size.width + pageDim.width -1 ) / pageDim.width;
			int 		yPages = ( size.height + pageDim.height -1 ) / pageDim.height;
			int 		nPages = xPages * yPages;

			for (int y = 0; y < yPages; y++) {
				for (int x = 0; x < xPages; x++) {
					// Each tile is a new page; the graphics is shifted so that tile's part of the
					// diagram lands at the page origin, and fIsPrinting is raised during paint so
					// paintDiagram draws the selected glyph without handles.
					Graphics	pg = pjob.getGraphics();
					if (pg != null) {
                        pg.setClip( 0, 0, pageDim.width, pageDim.height );
                        fIsPrinting = true;
						pg.translate(-x * pageDim.width, -y * pageDim.height);
                        paint( pg );
						pg.translate(0, 0);
						fIsPrinting = false;
                        pg.dispose();
					}
				}
			}
			pjob.end();
		}
	}

	/**
	 * Reports opaque because paint fills the whole clip area with the background before drawing.
	 */
	public boolean isOpaque() {
		return true;
	}

    //-------------------------------------------------------------------------
    // Misc

    public int toLogical( int aValue ) {
        return toLogical( aValue, true );
    }

    /**
     * With isZoom false the conversion applies the resolution only and ignores the zoom factor.
     */
    public int toLogical( int aValue, boolean isZoom ) {
		return XGraphics.screenToLogical( aValue, getModel().getResolution(), isZoom ? getZoomingFactor() : 1.0 );
    }

    public int toScreen( int aValue ) {
		return XGraphics.logicalToScreen( aValue, getModel().getResolution(), getZoomingFactor() );
    }

	//-------------------------------------------------------------------------
	// Model related.

	public final DiagramModel getModel() {
		return fDiagramModel;
	}

	public void setModel( DiagramModel aDiagramModel )
	{
        // Detaches from the old model first so it stops sending change events to this view.
        if ( fDiagramModel != null ) {
            fDiagramModel.removeDiagramModelListener( this );
        }

		if ( aDiagramModel != null ) {
			fDiagramModel = aDiagramModel;
		}
		else {
			// A null argument never leaves the view without a model; the default model is
			// installed instead.
			fDiagramModel = createDefaultDiagramModel();
		}

        if ( fDiagramModel != null ) {
            fDiagramModel.addDiagramModelListener( this );
        }

        // revalidate diagram view and repaint it
        revalidate_2();
        updateRect();
	}

	//-------------------------------------------------------------------------
	// Public zoom accessors

    public double getZoomingFactor() {
        return fZoomingFactor;
    }

    public void setZoomingFactor( double aZoomingFactor ) {
        // Captures the visible area in logical units under the old zoom, so that the same part of
        // the diagram can be scrolled back into view after rescaling.
        Rectangle 	rect = toLogical( getDiagramVisibleRect() );
        fZoomingFactor = aZoomingFactor;
		
        // Scale the view.
        setSize( toScreen(getModel().getSheetSize()) );
        revalidate_2();
		
        diagramScrollRectToVisible( rect );
    }

	//-------------------------------------------------------------------------
	// Selected tool accessors

    public Object getSelectedTool() {
        return fStereoTool;
    }

	// The diagram selected tool is a stereoType.
	public void setSelectedTool ( Object aTool ) {
		// A null tool disables creation; in processAllMouseEvents a kind 2 tool starts connection
		// creation and any other tool goes through shape creation.
		fStereoTool = aTool;
	}

	//-------------------------------------------------------------------------
	// Grid related

    public int getGridSize() {
		return getModel().getGridSize();
    }
    
    // units logicaux
    public void setGridSize( int aGridSize ) {
       // The argument goes through toLogical at the current zoom, so it is taken in screen pixels
       // while the model stores the logical value that getGridSize returns.
       getModel().setGridSize( toLogical( aGridSize ) );
    }

	public int getCellDim() {
		return getModel().getCellDim();
	}

	public void setCellDim( int aCellDim ) {
		getModel().setCellDim( aCellDim );
	}

	public int getCellSize() {
		return getModel().getCellSize();
	}

	public boolean getSnap() {
		return getModel().getSnap();
	}

	public void setSnap( boolean isSnap ) {
		getModel().setSnap( isSnap );
	}

	public boolean getGridVisible() {
		return fGridVisible;
	}

	public void setGridVisible( boolean isGridVisible) {
		// Repaints only when the flag actually changes; this also holds for the cell and
		// grid-style setters.
		if ( fGridVisible != isGridVisible ) {
			fGridVisible = isGridVisible;
			updateRect();
		}
	}

	public boolean getCellVisible() {
		return fCellVisible;
	}

	public void setCellVisible( boolean isCellVisible ) {
		if ( fCellVisible != isCellVisible ) {
			fCellVisible = isCellVisible;
			updateRect();
		}
	}

    public boolean getShowGridAsLines() {
        return fShowGridAsLines;
    }

    public void setShowGridAsLines( boolean isShowGridAsLines ) {
        if (fShowGridAsLines != isShowGridAsLines) {
            fShowGridAsLines = isShowGridAsLines;
            updateRect();
        }
    }

    public boolean isPrinting() {
        return fIsPrinting;
    }

	//-------------------------------------------------------------------------
	//in line editing

    public boolean isInlineEditing() {
        return fGlyphEditor != null;
    }

	//-------------------------------------------------------------------------
	// Creation of glyph...

	// The creation style is used when the selectedTool is the blank shape.
	public int getCreationStyle() {
		return fCreationStyle;
	}

	public void setCreationStyle( int aCreationStyle ) {
		// Any value other than the three creation constants throws and leaves the current style
		// unchanged.
		switch ( aCreationStyle ) {
			case CLICK_CREATE :
			case DRAG_CREATE :
			case CLICKDRAG_CREATE :
				fCreationStyle = aCreationStyle;
			break;

			default:
				throw new IllegalArgumentException( "illegal creation style" );
		}
	}

	//-------------------------------------------------------------------------
	// LazyTracking...

    public boolean getLazyTracking() {
        return fLazyTracking;
    }

    public void setLazyTracking(boolean isLazy) {
        // When false, GeometeryTrackable lays out and validates every intermediate geometry during
        // a drag; when true, only the model's veto at release can refuse the result.
        fLazyTracking = isLazy;
    }

    //-------------------------------------------------------------------------
    // DiagramModelListener support

    public void glyphsInserted( DiagramModelEvent e ) {
        // Repaints each new glyph's area and notifies listeners once per glyph; a null glyph array
        // is ignored.
        Object []	glyphs = e.getGlyphs();
        if ( glyphs  != null ) {
			for (int i = 0; i < glyphs.length; i++) {
				updateRect( glyphs[i] );
				notifyDiagramListeners(GLYPH_ADDED, glyphs[i]);
			}
		}
    }
 
    public void glyphsChanged( DiagramModelEvent e) {
        // Only repaints; no DiagramListener is told about plain content changes.
        Object []	glyphs =  e.getGlyphs();
        if ( glyphs != null ) {
			for ( int i = 0; i < glyphs.length; i++ ) {
				updateRect( glyphs[i] );
			}
   		}
    }
 
    public void glyphsRemoved( DiagramModelEvent e ) {
        Object []	glyphs =  e.getGlyphs();
        if ( glyphs != null ) {
			for (int i = 0; i < glyphs.length; i++) {
				updateRect(glyphs[i]);
                notifyDiagramListeners(GLYPH_REMOVED, glyphs[i]);
			}
        }
    }
 
    /**
     * Repaints the whole visible area, since any part of the diagram may have changed.
     */
    public void diagramChanged( DiagramModelEvent e ) {
        this.revalidate_2();
        updateRect();
    }
 
    public void glyphsGeometeryChanged( DiagramModelEvent e, Geometery [] anOldGeometery ) {
        // anOldGeometery is read in parallel with the event's glyph array, index i holding glyph
        // i's geometry before the change. The old and new areas are both repainted so the glyph
        // disappears from where it was.
        Object []	glyphs = e.getGlyphs();
        if ( glyphs != null ) {
			for ( int i = 0; i < glyphs.length; i++ ) {
				updateRect( glyphs[i], anOldGeometery[i] );
				updateRect( glyphs[i] );
                notifyDiagramListeners( GEOMETERY_CHANGED, glyphs[i], anOldGeometery[i] );
			}
		}
    }

    //-------------------------------------------------------------------------
    // Repaint of glyph areas
      
	protected void updateRect() {
		// A null rectangle makes the overload below repaint the whole visible area.
		updateRect( (Rectangle) null );
	}

	protected void updateRect( Object aGlyph ) {
		updateRect( aGlyph, getGlyphGeometery( aGlyph ), isSelected( aGlyph ) ); 
	}

	protected void updateRect( Object aGlyph, Geometery aGeometery ) {
		updateRect( aGlyph, aGeometery, isSelected( aGlyph ) ); 
	}

	protected void updateRect( Object aGlyph, boolean isSelection ) {
		updateRect( aGlyph, getGlyphGeometery( aGlyph ), isSelection ); 
	}

	protected void updateRect( Object aGlyph, Geometery aGeometery, boolean isSelection ) {
		int 			top = 0, bottom = 0, right = 0, left = 0;

		// Unions the bounds of all subviews for the given geometry, which may differ from the
		// model's current one, as when repainting an old position.
		GlyphSubview [] glyphSubviews = getGlyphSubviews( aGlyph );
		Rectangle		rect = new Rectangle();

		if ( glyphSubviews != null ) {
			for ( int i = 0; i < glyphSubviews.length; i++ ) {
				rect.add( glyphSubviews[i].getBounds( this, aGeometery, aGlyph ) );
			}
		}

        // A selected glyph gets a margin on every side of half a handle plus one, covering handles
        // centred on its outline; otherwise one unit is added on the right and bottom. Example, if
        // toLogical(7) returns 7: 7 / 2 = 3, so a 100x50 area becomes 106x56 shifted by (-3,-3).
        if ( isSelection ) {
			left = top = right = bottom = toLogical( SEL_PT_SIZE + 1) / 2;
		}
 		else {
			right = bottom = toLogical( 1 );
		}

		rect.x -= left;
		rect.y -= top;
		rect.width += left + right;
		rect.height += top + bottom;

		updateRect( rect );
	}

	protected void updateRect( Rectangle aRect ) {
		// Glyph areas arrive in logical units and are converted to screen pixels before the
		// repaint request.
		if ( aRect != null ) {
			aRect = toScreen( aRect );
		}
		else {
			aRect = getDiagramVisibleRect();
		}
		super.repaint( aRect.x, aRect.y, aRect.width, aRect.height );
	}

    //-------------------------------------------------------------------------
    //

	protected Point boundPtToRect( Point aPt, Rectangle aRect ) {
		// Clamps each coordinate into the rectangle with both edges inclusive. Example: (5,120)
		// against (10,10,100,100) becomes (10,110).
		Point pt = new Point( aPt );
		if ( aPt.x < aRect.x ) {
			pt.x = aRect.x;
		}
		if ( aPt.y < aRect.y ) {
			pt.y = aRect.y;
		}
		if ( aPt.x > aRect.x + aRect.width ) {
			pt.x = aRect.x + aRect.width;
		}
		if ( aPt.y > aRect.y + aRect.height ) {
			pt.y = aRect.y + aRect.height;
		}
		return pt;
	}

    protected void diagramScrollRectToVisible(Rectangle aRect) {
		scrollRectToVisible( toScreen( aRect ) );
    }

    //-------------------------------------------------------------------------
    // InLine Edition

    protected void resetGlyphEditor() {
		setGlyphEditor( null, null );
	}

	protected void setGlyphEditor( Object aGlyph, Point aPt ) {
		// remove the old editor
		if ( fGlyphEditor != null ) {
			// Focus returns to the diagram before the old editor is removed, so keystrokes keep
			// reaching processKeyEvent.
			requestFocus();
			remove( fGlyphEditor );
		}

		// Look for a new editor.
		if ( aGlyph != null ) {
			// The editor is taken from the subview under aPt; a glyph or point without one leaves
			// fGlyphEditor null and no editor is shown.
			fGlyphEditor = getGlyphEditor( aGlyph, aPt );
		}
		else {
			fGlyphEditor = null;
		}

		// Display the editor.
		if ( fGlyphEditor != null ) {
			add( fGlyphEditor );
			// Bounds come from the subview owning the editor in logical units and are converted
			// because child components are placed in screen pixels.
			Rectangle bounds = getGlyphEditorSubview( aGlyph, aPt, fGlyphEditor ).getBounds( this, getGlyphGeometery( aGlyph ), aGlyph );
			fGlyphEditor.setBounds( toScreen( bounds ) );
			fGlyphEditor.repaint();
			fGlyphEditor.requestFocus();
		}
	}


	//-------------------------------------------------------------------------
	// Stereotype management

	private boolean validateGlyphGeometery( Object aGlyph, Geometery aNewGeometery ) {
		// These helpers route each question to the DiagramTemplate, passing the model where the
		// template needs it; the per-glyph variants first look up the glyph's stereotype.
		return getDiagramTemplate().validateGlyphGeometery( getModel(), aGlyph, aNewGeometery );
	}

	private void layoutGlyphGeometery( Object aGlyph, Geometery aNewGeometery ) {
		getDiagramTemplate().layoutGlyphGeometery( getModel(), aGlyph, aNewGeometery );
	}

	private boolean canCreateConnection( Object aSourceGlyph, Object aTargetGlyph ) {
		return getDiagramTemplate().canCreateConnection( getModel(), aSourceGlyph, aTargetGlyph );
	}
 
	private boolean canCreateGlyph( Object aStereoType ) {
		return getDiagramTemplate().canCreateGlyph( getModel(), aStereoType );
	}

	private GeometeryManipulator getStereoTypeGeometeryManipulator( Object aStereoType ) {
		return getDiagramTemplate().getGeometeryManipulator( aStereoType );
	}

	private GlyphSubview [] getStereoTypeSubviews( Object aStereoType ) {
		return getDiagramTemplate().getGlyphSubviews( aStereoType );
	}

	private GeometeryManipulator getGlyphGeometeryManipulator( Object aGlyph ) {
		return getStereoTypeGeometeryManipulator( getModel().getGlyphStereoType( aGlyph ) );
	}

	private GlyphSubview [] getGlyphSubviews( Object aGlyph ) {
		return getStereoTypeSubviews( getModel().getGlyphStereoType( aGlyph ) );
	}

	private Component getGlyphEditor( Object aGlyph, Point aPt ) {
		// Returns the editor of the first subview that contains the point and offers one,
		// configuring that subview for this glyph first; subviews that contain the point but offer
		// no editor are skipped.
		GlyphSubview [] glyphSubviews = getGlyphSubviews( aGlyph );
		if ( glyphSubviews != null ) {
			for ( int i = 0; i < glyphSubviews.length; i++ ) {
				if ( glyphSubviews[i].contains( this, aGlyph, aPt ) ) {
					glyphSubviews[i].configure( this, aGlyph );

					Component editorComponent = glyphSubviews[i].getEditorComponent();
					if ( editorComponent != null ) {
						return editorComponent;
					}
				}
			}
		}
		else {
			return null;
		}
		return null;
	}

	private GlyphSubview getGlyphEditorSubview( Object aGlyph, Point aPt, Component anEditor ) {
		// Looks for the subview that contains the point and owns anEditor; otherwise falls back to
		// the first subview containing the point.
		GlyphSubview [] glyphSubviews = getGlyphSubviews( aGlyph );
		if ( glyphSubviews != null ) {
			for ( int i = 0; i < glyphSubviews.length; i++ ) {
				if ( glyphSubviews[i].contains( this, aGlyph, aPt ) && glyphSubviews[i].getEditorComponent() == anEditor ) {
					return glyphSubviews[i];
				}
			}
		}
		return getGlyphSubview( aGlyph, aPt );
	}

	private GlyphSubview getGlyphSubview( Object aGlyph, Point aPt ) {
		GlyphSubview [] glyphSubviews = getGlyphSubviews( aGlyph );
		if ( glyphSubviews != null ) {
			for ( int i = 0; i < glyphSubviews.length; i++ ) {
				if ( glyphSubviews[i].contains( this, aGlyph, aPt ) ) {
					return glyphSubviews[i];
				}
			}
		}
		else {
			return null;
		}
		return null;
	}

    //-------------------------------------------------------------------------
    // Event handling.

	protected void processKeyEvent( KeyEvent e ) {
		// Delete removes the selected glyph. Selection is cleared first, so the repaint of the old
		// selection reads the glyph's geometry while it is still in the model.
		if ( e.getID() == KeyEvent.KEY_PRESSED ) {
			if ( ( e.getKeyCode() == KeyEvent.VK_DELETE ) && ( getSelected() != null ) ) {
				Object	selGlyph = getSelected();
				// deselect shape
				setSelected( null );
				// remove shape
				getModel().removeGlyph( selGlyph );
			}
		}
		// Passing the event on lets registered key listeners see it, including Delete.
		super.processKeyEvent( e );
	}

	protected void processMouseEvent( MouseEvent e ) {
        // The event is rebuilt with logical coordinates, so registered mouse listeners and every
        // handler below work in model units.
        e = new MouseEvent( e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(), toLogical( e.getX() ), toLogical( e.getY() ), e.getClickCount(), e.isPopupTrigger() );

        // Listeners run before glyph handling, so a listener that consumes a left-button event
        // stops processAllMouseEvents from seeing it.
        super.processMouseEvent( e );

        if ( e.getID() == MouseEvent.MOUSE_PRESSED ) {
            requestFocus();
        }

        if ( e.getID() == MouseEvent.MOUSE_RELEASED ) {
        	// Restore cursor to default.
            setCursor( Cursor.getDefaultCursor() );
        }

        // Popup triggers are consumed and go no further; non-left events reach only right-click
        // handling, and only with button 3.
        if ( e.isPopupTrigger() ) {
            e.consume();
        }
        else if ( ( e.getModifiers() & MouseEvent.BUTTON1_MASK ) == 0 ) {
            if ( ( e.getModifiers() & MouseEvent.BUTTON3_MASK ) != 0 ) {
                processRightClick( e );
            }
		}
		else if ( !e.isConsumed() ) {
            processAllMouseEvents( e );
		}
	}

	protected void processMouseMotionEvent( MouseEvent e ) {
        // Motion events get the same logical conversion and listener-first order as button events.
        e = new MouseEvent( e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(), toLogical( e.getX() ), toLogical( e.getY() ), e.getClickCount(), e.isPopupTrigger() );

        super.processMouseMotionEvent( e );

        if ( !e.isConsumed() ) {
			processAllMouseEvents( e );
		}
	}

	protected void processAllMouseEvents( MouseEvent e ) {
		if ( e.getID() == MouseEvent.MOUSE_PRESSED ) {
			// Remembered for the click test below, which runs before the click can change the
			// selection.
			fLastPressedGlyph = getSelected();
		}

		// If it is a double click then simply make note of it and get out.
		if ( e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 2) {
			fDblClicked = true;
			return;
		}
		else if ( e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 1) {
			// A fresh single press closes any open inline editor.
			resetGlyphEditor();
		}

		// A single click on the selected glyph opens its inline editor after a delay,
		// unless a double click comes in meanwhile.
		if ( e.getID() == MouseEvent.MOUSE_CLICKED	&& getSelected() != null 
			 && getSelected() == fLastPressedGlyph && getGlyphEditor( getSelected(), e.getPoint() ) != null 
			 && e.getClickCount() == 1 )
		{
			fDblClicked = false;
			final Point pt = e.getPoint();
			// The worker thread spins for about one second, then hands the check back to the event
			// dispatch thread through invokeLater, where the selection and fDblClicked are read
			// and the editor is installed. A double-click press within that second sets
			// fDblClicked and cancels the edit.
			new Thread(	new Runnable() {
                            final Object fSelectedGlyph = getSelected();
                            final Point fPoint = pt;

                            public void run() {
                                for(long time = System.currentTimeMillis(); System.currentTimeMillis()-time < 1000;);
                                EventQueue.invokeLater( new Runnable() {
                                    public void run() {
                                        if ( !fDblClicked	&& getSelected() == fSelectedGlyph ) {
                                            setGlyphEditor( fSelectedGlyph, fPoint );
                                        }
                                    }
                                } );
                            }
                        }
            ).start();
		}

		// Visual feedback for connection creation.
		if (	fStereoTool != null 
				&& Diagram.this.getKind( fStereoTool ) == 2	
				&& e.getID() == MouseEvent.MOUSE_PRESSED ) {
			// With a kind 2 tool, a press always starts a rubber-band line and skips glyph
			// handling; a tracker that cannot be created consumes the event and abandons the
			// press.
			Tracker tracker = null;
			try {
				tracker = Tracker.createTracker( Diagram.this, getDiagramGraphics(), createConnCreationTrackable() );
			} 
			catch ( TrackerException except ) {
				e.consume();
				return;
			}

			if ( tracker != null ) {
				tracker.start( e );
			}
			return;
		}

		// Let the selected glyph handle the event first.
		if ( getSelected() != null ) {
			// The selected glyph is tried first so its handles take priority over glyphs stacked
			// above it.
			processGlyphMouseEvent( e, getSelected() );
			if ( e.isConsumed() ) {
				return;
			}
		}

		// Then all glyphs, topmost first.
		Object [] glyphs = getAllGlyphs();
		for ( int i = glyphs.length - 1; i >= 0; i-- ) {
			Object	glyph = glyphs[i];
			processGlyphMouseEvent( e, glyph );
			// A glyph consumes a click that lands on it, which makes it the new selection and ends
			// the search.
			if ( e.isConsumed() && e.getID() == MouseEvent.MOUSE_CLICKED ) {
				setSelected( glyph );
				return;
			}
		}

		// Deselect the glyph.
		if ( e.getID() == MouseEvent.MOUSE_CLICKED ) {
			setSelected( null );
		}

        if ( !e.isShiftDown() ) {
			// Do the glyph creation.        
			if ( ( e.getID() ==  MouseEvent.MOUSE_PRESSED ) && ( fStereoTool != null ) ) {
				Tracker tracker = null;

				try {
					if ( getCreationStyle() == Diagram.CLICK_CREATE ) {
						createShape( e.getPoint() );
					}
					else {
						tracker = Tracker.createTracker( Diagram.this, getDiagramGraphics(), createShapeCreationTrackable() );
					}
				} 
				catch ( TrackerException except ) {
					e.consume();
					return;
				}

				if ( tracker != null ) {
					tracker.start( e );
				}
			}
		}
		// Shift-drag scrolls the view.
		else if ( ( e.getID() ==  MouseEvent.MOUSE_PRESSED ) ) {
			Tracker tracker = null;
			try {
				tracker = Tracker.createTracker( this, getDiagramGraphics(), createScrollTrackable() );
			} 
			catch ( TrackerException except ) {
				e.consume();
				return;
			}

			if ( tracker != null ) {
				tracker.start( e );
			}
		}

		// Update the cursor.
		if ( e.getID() == MouseEvent.MOUSE_MOVED ) {
			// Use the cursor of the selected glyph's manipulator.
			if ( getSelected() != null ) {
				GeometeryManipulator geometeryManipulator = getGlyphGeometeryManipulator( getSelected() );
				if ( geometeryManipulator != null ) {
					geometeryManipulator.configureManipulator( this, getSelected() );
                    Cursor cursor = geometeryManipulator.getCursor( e.getPoint() );

                    if ( cursor != null ) {
		            	setCursor( cursor );
                        e.consume();
                    }
                }
            }

            // The default cursor is restored whenever no handle of the selected glyph offers one
            // under the pointer.
            if ( !e.isConsumed() ) {
				setCursor( Cursor.getDefaultCursor() );
			}
		}
	}

	protected void processGlyphMouseEvent( MouseEvent e, Object aGlyph ) {
		// Glyphs without a manipulator or subviews are ignored. A press on a control point or
		// inside the glyph starts a geometry drag; a click there is consumed so the caller selects
		// the glyph.
		GeometeryManipulator 	geometeryManipulator = getGlyphGeometeryManipulator( aGlyph );
		GlyphSubview []  		glyphSubviews = getGlyphSubviews( aGlyph );

		if ( geometeryManipulator == null || glyphSubviews == null || glyphSubviews.length == 0 ) {
			return;
		}

		// Configure the manipulator.
		geometeryManipulator.configureManipulator( this, aGlyph );
		for ( int i = 0; i < glyphSubviews.length; i++ ) {
			glyphSubviews[i].configure( this, aGlyph );
		}

		// An event without button 1 counts as a right click and is reported as such to
		// getControlPoint.
		boolean rightClick = ( ( e.getModifiers() & MouseEvent.BUTTON1_MASK ) == 0 );
		Object	controlPt = geometeryManipulator.getControlPoint( e.getPoint(), rightClick );
		if ( controlPt != null
			 || GlyphContains( aGlyph, e.getPoint() ))
		{
			if ( e.getID() == MouseEvent.MOUSE_PRESSED ) {
				Tracker tracker = null;
				try {
					tracker = Tracker.createTracker( this, getDiagramGraphics(), createGeometeryTrackable( aGlyph, geometeryManipulator, glyphSubviews, controlPt ) );
				} 
				catch ( TrackerException except ) {
					e.consume();
					return;
				}

				if ( tracker != null ) {
					tracker.start( e );
				}
				return;
			}
			else if ( e.getID() == MouseEvent.MOUSE_CLICKED ) {
			  	e.consume();
				return;
			}
		}
	}

	/**
	 * Mirrors the left-button search, selected glyph first and then topmost first, but never
	 * creates glyphs or scrolls.
	 */
	protected void processRightClick( MouseEvent e ) {
		// Let the selected glyph handle the event first.
		if ( getSelected() != null ) {
			processGlyphMouseEvent( e, getSelected() );
			if ( e.isConsumed() ) {
				return;
			}
		}

		Object [] glyphs = getAllGlyphs();
 		for ( int i = glyphs.length - 1; i >= 0; i-- ) {
			Object	glyph = glyphs[i];
			processGlyphMouseEvent( e, glyph );
			if ( e.isConsumed() && e.getID() == MouseEvent.MOUSE_CLICKED ) {
				setSelected( glyph );
				return;
			}
		}
	}

    //
	private DrawTrackable createShapeCreationTrackable() {
		// Rubber-band shape creation. A preview glyph is created from the tool at start but never
		// added to the model; it only supplies a geometry for drawing the subview ghosts. Without
		// it, a plain rectangle is drawn instead.
		return new DrawTrackable() {

			private 	GlyphSubview []	fGlyphSubviews = null;
			private 	Object			fGlyph = null;
			private 	ShapeGeometery	fGeometery = null;
			
			private boolean				isReallyDragged = false;

			public void startTracking( Graphics g, Point aStartPt ) throws TrackException {
                g.setColor(Color.lightGray);
				if ( Diagram.this.getKind( fStereoTool ) == 1 ) {
					fGlyphSubviews = getStereoTypeSubviews( fStereoTool );
					fGlyph = getModel().createGlyph( fStereoTool );
				}

				if ( !( fGlyphSubviews != null && fGlyph != null ) ) {
					return;
				}

				for ( int i = 0; i < fGlyphSubviews.length; i++ ) {
					fGlyphSubviews[i].configure( Diagram.this, fGlyph );
				}

				Geometery	geometery = getGlyphGeometery( fGlyph );
				// Ghost drawing needs a ShapeGeometery; any other geometry drops the preview and
				// falls back to the plain rectangle.
				if ( geometery instanceof ShapeGeometery ) {
					fGeometery = (ShapeGeometery) geometery;
				}
				else {
					fGlyphSubviews = null;
					fGlyph = null;
				}
			}

			public void drawTracking( Graphics g, Point aStartPt, Point aPt ) throws TrackException {
				Rectangle	rect = getRect( aStartPt, aPt );
				checkIsReallyDragged( aStartPt, aPt );

                if ( !( fGlyphSubviews != null && fGlyph != null ) ) {
                	g.drawRect( rect.x, rect.y, rect.width, rect.height );
                }
                else {
					// The preview geometry is reset to the normalized rectangle at each step
					// before the ghosts are drawn.
					fGeometery.setBounds( rect );
                	for ( int i = 0; i < fGlyphSubviews.length; i++ ) {
                		fGlyphSubviews[i].drawGhost( g, fGeometery );
                	}
                }
			}

			public void cancelTracking( Graphics g, Point aStartPt, Point aEndPoint ) throws TrackException {
			}

			public void endTracking( Graphics g, Point aStartPt, Point aEndPoint ) throws TrackException {
				try {
					Rectangle	rect = getRect( aStartPt, aEndPoint );
					checkIsReallyDragged( aStartPt, aEndPoint );

					int 		minShapeWidth = toLogical( MIN_SHAPE_SIZE.width ),
								minShapeHeight = toLogical( MIN_SHAPE_SIZE.height );
					boolean		isSmallRect = rect.width < minShapeWidth || rect.height < minShapeHeight;   

					// A real drag creates a shape from the rectangle unless it is under the
					// minimum in either direction; a press and release without one creates a shape
					// at the start point except in DRAG_CREATE style. Example, if toLogical(5) is
					// 5: a drag from (10,10) to (13,40) counts, but width 3 < 5, so nothing is
					// created.
					if ( isReallyDragged )
					{
						if ( !isSmallRect ) {
							createShape( rect );
						}
					}
					else if ( Diagram.this.getCreationStyle() != Diagram.DRAG_CREATE ) {
						createShape( aStartPt );
					}
				}
				finally {
					// The trackable owns the graphics it was given and disposes of it at the end,
					// whether creation succeeds or throws.
					g.dispose();
				}
			}

			public boolean autoScroll( int aDeltaX, boolean isRight, int aDeltaY, boolean isDown ) {
				Diagram.this.autoScroll( aDeltaX, isRight, aDeltaY, isDown );
				return true;
			}

			// Maps a point to screen coordinates by adding this diagram's on-screen location.
			public Point toScreen( Component aComponent, Point aPt ) {
				Point pt = new Point( aPt );
				pt.x += getLocationOnScreen().x;
				pt.y += getLocationOnScreen().y;
				return pt;
			}

			// Normalizes a drag so width and height are non-negative. Example: start (50,40), end
			// (20,60) gives (20,40,30,20).
			private Rectangle getRect( Point aStartPt, Point aEndPt ) {
				Point 	point = new Point( aStartPt );
				int 	width = aEndPt.x - aStartPt.x;
				int 	height = aEndPt.y - aStartPt.y;

				if ( width < 0 ) {
					width = - width;
					point.x -= width;
				}

				if ( height < 0 ) {
					height = - height;
					point.y -= height;
				}

				return new Rectangle( point.x, point.y, width, height);	
			}

			// Once set, the flag stays true for the rest of the drag, so returning near the start
			// still counts as a drag; the threshold is strictly more than the minimum shape size
			// on either axis.
			void checkIsReallyDragged( Point aStartPt, Point aEndPt ) {
				if ( !isReallyDragged ) {
					isReallyDragged =   Math.abs(aStartPt.x - aEndPt.x) > Diagram.this.toLogical( MIN_SHAPE_SIZE.width )
						|| Math.abs(aStartPt.y - aEndPt.y ) > Diagram.this.toLogical( MIN_SHAPE_SIZE.height );
				}
			}
		};
	}

	private DrawTrackable createConnCreationTrackable() {
		// Rubber-band connection creation: a line follows the pointer, and at release the glyphs
		// under each end are looked up. createConnection returns null without a beep when either
		// end hits no glyph.
		return new DrawTrackable() {
 
			public void startTracking( Graphics g, Point aStartPt ) throws TrackException {
				g.setColor( Color.lightGray );
			}

			public void drawTracking( Graphics g, Point aStartPt, Point aPt ) throws TrackException {
				g.drawLine( aStartPt.x, aStartPt.y, aPt.x, aPt.y);
			}

			public void cancelTracking( Graphics g, Point aStartPt, Point aEndPoint ) throws TrackException {
			}

			public void endTracking( Graphics g, Point aStartPt, Point aEndPt ) throws TrackException {
				try {
					createConnection( glyphByPt( aStartPt ), glyphByPt( aEndPt ) );
				}
				finally {
					g.dispose();
				}
			}

			public boolean autoScroll( int aDeltaX, boolean isRight, int aDeltaY, boolean isDown ) {
				Diagram.this.autoScroll( aDeltaX, isRight, aDeltaY, isDown );
 				return true;
			}

			public Point toScreen( Component aComponent, Point aPt ) {
				Point pt = new Point( aPt );
				pt.x += getLocationOnScreen().x;
				pt.y += getLocationOnScreen().y;
				return pt;
			}
		};
	}

	/**
	 * Drags one glyph's geometry through its manipulator, showing a ghost and committing to the
	 * model once, at release. The ghost is drawn in pairs, once at the old geometry to remove it
	 * and once at the new one, so each draw of the same ghost undoes the previous one.
	 */
	protected class GeometeryTrackable implements Trackable {

        public static final String COPYRIGHT =
            "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		Object 					fControlPoint;
		Object					fGlyph;
		GeometeryManipulator 	fGeometeryManipulator;
		GlyphSubview []  		fGlyphSubviews;
		/**
		 * Geometry the ghost currently shows, and the one committed at release.
		 */
		Geometery				fCurGeometery;

		public GeometeryTrackable(
			Object aGlyph,
			GeometeryManipulator aGeometeryManipulator,
			GlyphSubview []  aGlyphSubviews,
			Object aControlPoint )
		{
			fControlPoint = aControlPoint;
			fGlyph = aGlyph;
			fGeometeryManipulator = aGeometeryManipulator;
			fGlyphSubviews = aGlyphSubviews;

			// Configure the manipulator.
			fGeometeryManipulator.configureManipulator( Diagram.this, fGlyph );
			for ( int i = 0; i < fGlyphSubviews.length; i++ ) {
				fGlyphSubviews[i].configure( Diagram.this, aGlyph );
			}
		}

		public void startTracking( Graphics g, Point aStartPt ) throws TrackException {
			fCurGeometery =  getGlyphGeometery( fGlyph );
			drawGhost( g );
		}

		public void doTracking( Graphics g, Point aStartPt, Point aPrevPt, Point aPt ) throws TrackException {
			// The delta is total movement since the drag start, applied to the geometry fetched
			// from the model at each step, so the manipulator's result depends on the start and
			// current points only.
			int 	dx = aPt.x - aStartPt.x;
			int 	dy = aPt.y - aStartPt.y;

			Geometery newGeometery = getGlyphGeometery( fGlyph );

			fGeometeryManipulator.controlAction( newGeometery, fControlPoint, dx , dy );

			if ( !getLazyTracking() ) {
				layoutGlyphGeometery( fGlyph, newGeometery );
				// Outside lazy tracking, a geometry the template rejects is not shown, and the
				// ghost stays at the last accepted one.
				if ( !validateGlyphGeometery( fGlyph, newGeometery ) ) {
					return;
				}
			}

			// Redraws only when the geometry changed, avoiding a flicker of erase and redraw on
			// every motion event.
			if ( !newGeometery.equals( fCurGeometery ) ) {
				drawGhost( g );
				fCurGeometery = newGeometery;
				drawGhost( g );
			}
		}

		public void cancelTracking( Graphics g, Point aStartPt, Point aEndPoint ) throws TrackException {
			drawGhost( g );
		}

		public void endTracking( Graphics g, Point aStartPt, Point aPt ) throws TrackException {
			try {
				drawGhost( g );
				try	{
					// The ghost is erased first; the model is touched only if the geometry
					// differs, and a veto is reported with a beep while the glyph stays where it
					// was.
					if ( !fCurGeometery.equals( getGlyphGeometery( fGlyph ) ) ) {
						setGlyphGeometery( fGlyph, fCurGeometery );
					} 
				}
				catch ( PropertyVetoException e ) {
					Toolkit.getDefaultToolkit().beep();
				}
			}
			finally {
				g.dispose();
			}
		}

		public boolean autoScroll( int aDeltaX, boolean isRight, int aDeltaY, boolean isDown ) {
			Diagram.this.autoScroll( aDeltaX, isRight, aDeltaY, isDown );
			return true;
		}

		public Point toScreen( Component aComponent, Point aPt ) {
			Point pt = new Point( aPt );
			pt.x += getLocationOnScreen().x;
			pt.y += getLocationOnScreen().y;
			return pt;
		}

		private void drawGhost( Graphics g ) {
			for ( int i = 0; i < fGlyphSubviews.length; i++ ) {
                fGlyphSubviews[i].drawGhost( g, fCurGeometery );
			}
		}
	};

	private Trackable createGeometeryTrackable(
		Object aGlyph,
		GeometeryManipulator aGeometeryManipulator,
		GlyphSubview []  aGlyphSubviews,
		Object aControlPoint )
	{
		return new GeometeryTrackable( aGlyph, aGeometeryManipulator, aGlyphSubviews, aControlPoint );
	}

	private Trackable createScrollTrackable() {
		// Shift-drag scroll preview: a snapshot of the whole diagram is taken at press, drawn
		// offset by the drag at each step, and discarded at release, followed by a full repaint.
		// The model is not changed and auto-scroll is refused.
		return new Trackable()
		{
			private Image fImage = null;
      
			public void startTracking( Graphics g, Point aStartPt ) throws TrackException {
				Rectangle bounds = getBounds();
				fImage = createImage( bounds.width, bounds.height );
				Graphics ig = fImage.getGraphics();
				ig.setClip(0, 0, bounds.width, bounds.height);
				ig.setPaintMode();
				paint( ig );
				ig.dispose();
				g.setPaintMode();
			}

			public void doTracking( Graphics g, Point aStartPt, Point aPrevPt, Point aPt ) throws TrackException {
				Rectangle bounds = new Rectangle( getSize() );
				int 	dx =	aPt.x - aStartPt.x,
						dy =	aPt.y - aStartPt.y;

				g.drawImage( fImage, dx, dy, null );

				// inRect is the part of the view the shifted snapshot covers; the four bands
				// around it are cleared. Example: a 400x300 view dragged by (30,-20) gives inRect
				// (30,0,370,280); band 1 is empty, band 2 clears x 0 to 30, band 3 has width 0,
				// and band 4 clears y 280 to 300.
				Rectangle inRect = bounds.intersection(new Rectangle(dx, dy, bounds.width, bounds.height));
				Rectangle inRect1 = new Rectangle( 0, 0, bounds.width, inRect.y );
				Rectangle inRect2 = new Rectangle( 0, inRect.y, inRect.x, bounds.height );
				Rectangle inRect3 = new Rectangle( inRect.x + inRect.width, inRect.y, bounds.width - inRect.width - inRect.x, bounds.height );
				Rectangle inRect4 = new Rectangle( 0, inRect.y + inRect.height, bounds.width, bounds.height - inRect.height - inRect.y );

				if ( !inRect1.isEmpty() ) {
					g.clearRect( inRect1.x, inRect1.y, inRect1.width, inRect1.height);
				}

				if ( !inRect2.isEmpty() ) {
					g.clearRect( inRect2.x, inRect2.y, inRect2.width, inRect2.height);
				}

				if ( !inRect3.isEmpty() ) {
					g.clearRect( inRect3.x, inRect3.y, inRect3.width, inRect3.height);
				}

				if ( !inRect4.isEmpty() ) {
					g.clearRect( inRect4.x, inRect4.y, inRect4.width, inRect4.height);
				}
			}

			public void cancelTracking( Graphics g, Point aStartPt, Point aEndPoint ) throws TrackException {
			}

			public void endTracking( Graphics g, Point aStartPt, Point aEndPt ) throws TrackException {
				fImage.flush();
				fImage = null;
				g.dispose();
				Diagram.this.repaint();
			}

			public boolean autoScroll( int aDeltaX, boolean isRight, int aDeltaY, boolean isDown ) {
				return false;
			}

			public Point toScreen( Component aComponent, Point aPt ) {
				Point pt = new Point( aPt );
				pt.x += getLocationOnScreen().x;
				pt.y += getLocationOnScreen().y;
				return pt;
			}
		};
	}

	public Dimension getPreferredSize() {
		// Both sizes are the model's sheet size at the current zoom, so a surrounding ScrollPane
		// sees the whole sheet.
		return toScreen( getModel().getSheetSize() );
	}

	public Dimension getMinimumSize() {
		return toScreen( getModel().getSheetSize() );
	}

    protected void drawSelection( Graphics g, Object aGlyph ) {
        Color 		color = g.getColor();
        g.setColor( Color.black );

		// Configure the manipulator.
        GeometeryManipulator	geometeryManipulator = getGlyphGeometeryManipulator( aGlyph );

		if ( geometeryManipulator == null ) {
			return;
		}
        geometeryManipulator.configureManipulator( this, aGlyph );

		// Display the selection points.
		int 	selPtSize = toLogical( 6 );
		Enumeration selectionPoints = geometeryManipulator.getSelectionPoints();
		while ( selectionPoints.hasMoreElements() ) {
			Point	selPoint = (Point) selectionPoints.nextElement();
			g.fillRect( selPoint.x - selPtSize / 2, selPoint.y - selPtSize / 2, selPtSize, selPtSize );
		}
        g.setColor( color );
    }

    private void paintGlyph( Graphics g, Object aGlyph, boolean isSelected ) {
        DefaultPaintGlyph( g, aGlyph, isSelected );
    }

	public void update( Graphics g ) {
        // Renders the clip area into an offscreen image one pixel larger, translated so the clip's
        // corner lands at the image origin, then copies it back in place; this replaces the
        // default clear-then-paint of update.
        Rectangle 			rect = g.getClipRect();
        Image 				offscreen = createImage( rect.width + 1, rect.height + 1 );
        Graphics 			graphics = offscreen.getGraphics();

        graphics.setClip( 0, 0, rect.width + 1, rect.height + 1 );
        graphics.translate(-rect.x, -rect.y);
        paint( graphics );
        g.drawImage( offscreen, rect.x, rect.y, null );

        graphics.dispose(); 
        offscreen.flush();
	}

	public void paint( Graphics g ) {
		 
		Color default_value = Color.white;
		Color backgroundColor = default_value;

		if ( backgroundColor == null ) {
			backgroundColor = default_value;
		}
		
		g.setColor( backgroundColor );
		
		// The whole clip is filled before drawing, which is what isOpaque promises.
		Rectangle	rect = g.getClipRect();
		g.fillRect( rect.x, rect.y, rect.width, rect.height );

		paintDiagram( g );
	}

	public void paintDiagram( Graphics g ) {
		boolean 	isPrinting = isPrinting();
		// After wrapping, drawing below is given in the model's logical units, as the glyph
		// geometries are.
		g = wrapGraphics(g);

		Rectangle 	rect = g.getClipRect();

		// Display the grid.
		if ( getGridVisible() ) {
			int 	gridSize = getGridSize();

			Color	prevColor = g.getColor();

			// First and last grid lines inside the clip, start rounding up and end rounding down.
			// Example: gridSize 10 and clip x from 25 to 60 give lines at 30, 40, 50 and 60.
			int startX = (rect.x + gridSize - 1) / gridSize;
			int endX = (rect.x + rect.width) / gridSize;
			int startY = (rect.y + gridSize - 1) / gridSize;
			int endY = (rect.y + rect.height) / gridSize;

			if ( fShowGridAsLines ) { 
				// Show the grilles.
				g.setColor(Color.lightGray);
				for (int x = startX; x <=  endX; x++) {
					g.drawLine( x * gridSize, rect.y, x * gridSize, rect.y + rect.height );
				}	
				for (int y = startY; y <=  endY; y++) {
					g.drawLine( rect.x, y * gridSize, rect.x + rect.width, y * gridSize);
				}	
			}
			else {
				// Show the points.
				g.setColor(Color.darkGray);
				for (int x = startX; x <=  endX; x++) {
					for (int y = startY; y <=  endY; y++) {
						// A zero-length line plots a single dot at each grid point.
						g.drawLine( x * gridSize, y * gridSize, x * gridSize, y * gridSize );
					}
				}	
			}
			g.setColor( prevColor );
		}

		// Display the cell.
		if ( getCellVisible() ) {
			int 	cellSize = getCellSize();

			Color	prevColor = g.getColor();

			g.setColor(Color.cyan.darker());

			int startX = (rect.x + cellSize - 1) / cellSize;
			int endX = (rect.x + rect.width) / cellSize;
			int startY = (rect.y + cellSize - 1) / cellSize;
			int endY = (rect.y + rect.height) / cellSize;

			// Show the grilles.
			for (int x = startX; x <= endX + 1; x++) {
				g.drawLine( x * cellSize, rect.y, x * cellSize, rect.y + rect.height );
			}	

			for (int y = startY; y <=  endY + 1; y++) {
				g.drawLine( rect.x, y * cellSize, rect.x + rect.width, y * cellSize );
			}	
			g.setColor( prevColor );
		}
		 
        // Only glyphs meeting the clip are painted; type and selection are computed once per glyph
        // for the two passes below.
        Object [] 	glyphsInRect = getGlyphsInRect( rect );
		int [] 		glyphsTypes = new int[ glyphsInRect.length ];
		boolean [] 	glyphsSelected = new boolean[ glyphsInRect.length ];
		for ( int i = 0; i < glyphsInRect.length; i++ ) {
			glyphsTypes[i] = getGlyphType( glyphsInRect[i] );
			glyphsSelected[i] = isSelected( glyphsInRect[i] );
		}

		// Display the shapes.
		for ( int i = 0; i < glyphsInRect.length; i++ ) {
			if ( glyphsTypes[i] == 1 && !glyphsSelected[i] ) {
				paintGlyph( g, glyphsInRect[i], false );
			}
		}

		// Display the connections.
		for ( int i = 0; i < glyphsInRect.length; i++ ) {
			if ( glyphsTypes[i] == 2 && !glyphsSelected[i] ) {
				paintGlyph( g, glyphsInRect[i], false );
			}
		}

		// Display the selected glyph.
		if ( getSelected() != null ) {
            paintGlyph( g, getSelected(), !isPrinting );
		}
	}

	//
    
    protected void notifyDiagramListeners( int aCause, Object aGlyph ) {
        notifyDiagramListeners( aCause, aGlyph, null ); 
    }

    protected void notifyDiagramListeners( int aCause, Object aGlyph, Geometery anOldGeometery ) {
        Vector		diagramListeners = null;
        synchronized ( this ) {
            // The listener list is copied under the same lock as add and remove, then listeners
            // run outside it, so a listener may register or remove listeners without affecting
            // this round.
            diagramListeners = (Vector) fDiagramListeners.clone();
        }

        if (diagramListeners != null) {
            // One event object is shared by all listeners of this notification.
            DiagramEvent 	e = new DiagramEvent( this, aGlyph, anOldGeometery );
            for (Enumeration enumeration = diagramListeners.elements(); enumeration.hasMoreElements();) {
                DiagramListener	diagramListener = (DiagramListener) enumeration.nextElement();

                switch( aCause) {
                    case GLYPH_SELECTED:
                        diagramListener.glyphSelected(e);
                    	break;
                    case GLYPH_ADDED:
                        diagramListener.glyphAdded( e );
                    	break;
                    case GLYPH_REMOVED:
                        diagramListener.glyphRemoved( e );
                    	break;
                    case GEOMETERY_CHANGED:
                        diagramListener.glyphGeometeryChanged( e );
                    	break;
                }
            }
        }
    }

    //
    private Rectangle getDiagramVisibleRect() {
       return getVisibleRect();
    }

    public void autoScroll( int aDeltaX, boolean isRight, int aDeltaY, boolean isDown ) {
        // Builds a strip just beyond the visible edge in the direction of travel, aDelta wide; an
        // axis with no delta uses a 1-unit strip at the middle of the visible range so that axis
        // stays put. Example: visible (100,0,300,200) and aDeltaX 20 to the right give rect.x 400,
        // width 20.
        Rectangle 	rect = new Rectangle();
        Rectangle	bounds = getDiagramVisibleRect();

        if ( aDeltaX > 0 ) {
            if ( isRight ) {
                rect.x = bounds.x + bounds.width;
            }
            else {
                rect.x = bounds.x - aDeltaX;
            }
            rect.width = aDeltaX;
        }
        else {
            rect.x = bounds.x + bounds.width / 2;
            rect.width = 1;
        }
        if ( aDeltaY > 0 ) {
            if ( isDown ) {
                rect.y = bounds.y + bounds.height;
            }
            else {
                rect.y = bounds.y - aDeltaY;
            }
            rect.height = aDeltaY;
        }
        else {
			rect.y = bounds.y + bounds.height / 2;
            rect.height = 1;
        }
        // The strip is clipped to the diagram's own size so scrolling never targets an area
        // outside it.
        rect = rect.intersection( new Rectangle( getSize() ) );
        scrollRectToVisible( rect );
    }

    // private section.

    private Rectangle getGlyphBounds( Object aGlyph ) {
		// The union of all subview bounds, or the plain geometry bounds for a glyph without
		// subviews.
		GlyphSubview []	glyphSubviews = getGlyphSubviews( aGlyph );

		if ( glyphSubviews != null && glyphSubviews.length > 0 ) {
			Rectangle	rect = glyphSubviews[0].getBounds( this, getGlyphGeometery( aGlyph ), aGlyph );
			for ( int i = 1; i < glyphSubviews.length; i++ ) {
				rect.add( glyphSubviews[i].getBounds( this, getGlyphGeometery( aGlyph ), aGlyph ) );
			}
			return rect;
		}
		return getGlyphGeometery( aGlyph ).getBounds();
    }

	private boolean GlyphContains( Object aGlyph, Point aPt ) {
		// When a subview array exists, only the subviews decide, so an empty array makes the glyph
		// impossible to hit; without one, the geometry bounds are used.
		GlyphSubview []	glyphSubviews = getGlyphSubviews( aGlyph );

		if ( glyphSubviews != null ) {
			for ( int i = 0; i < glyphSubviews.length; i++ ) {
				if ( glyphSubviews[i].contains( this, aGlyph, aPt ) ) {
					return true;
				}
			}
			return false;
		}
		return getGlyphGeometery( aGlyph ).getBounds().contains( aPt );
	}

	private Graphics getDiagramGraphics() {
		// Clipped to the visible area and wrapped for logical drawing; the trackable receiving it
		// disposes of it at the end of tracking.
		Graphics	g = getGraphics();
		Rectangle	rect = getDiagramVisibleRect();

		g.clipRect( rect.x, rect.y, rect.width, rect.height );

		return wrapGraphics( g );
	}

	private XGraphics wrapGraphics( Graphics g ) {
		return XGraphics.createXGraphics( g, getModel().getResolution(), fZoomingFactor );
	}

	private Frame getFrameParent() {
			// Walks up to the nearest Frame ancestor; a new, unshown Frame is used when the
			// diagram has none, since getPrintJob needs one.
			Component 	parent = getParent();
			while ( parent != null && !( parent instanceof Frame ) ) {
				parent = parent.getParent();
			}

			if ( parent == null ) {
				parent = new Frame();
			}

			return (Frame) parent;
	}

	private Point toScreen( Point aPt ) {
		return new Point( toScreen( aPt.x ), toScreen( aPt.y ) );
	}

	private Dimension toScreen( Dimension aDimension ) {
		return new Dimension( toScreen( aDimension.width ), toScreen( aDimension.height ) );
	}

	private Rectangle toScreen( Rectangle aRect ) {
		// Each component is converted separately, so the width is scaled directly rather than
		// derived from converted edges.
		return new Rectangle( toScreen( aRect.x ), toScreen( aRect.y ), toScreen( aRect.width ), toScreen( aRect.height ) );
	}

	private MouseEvent toScreen( MouseEvent e ) {
		return new MouseEvent( e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(), toScreen( e.getX() ), toScreen( e.getY() ), e.getClickCount(), e.isPopupTrigger() );
	}

	private Rectangle toLogical( Rectangle aRect ) {
		return new Rectangle( toLogical( aRect.x ), toLogical( aRect.y ), toLogical( aRect.width ), toLogical( aRect.height ) );
	}
 
    private void revalidate_2() {
    }

	private void scrollRectToVisible( Rectangle rect )
    {
        // Finds the nearest ScrollPane ancestor; without one nothing scrolls. The target is padded
        // by 6 in width and height, shifted as little as possible to fit the viewport, and the
        // scroll position moves by that shift. Example: viewport at (0,0) sized 300x200, rect
        // (350,50,20,20): the padded 26x26 box ends at x 274, so the new scroll x is 0 + 350 - 274
        // = 76.
        Component 	parent = getParent();
        while ( parent != null && !( parent instanceof ScrollPane ) ) {
            parent = parent.getParent();
        }
        if ( parent != null ) {
            ScrollPane	scrollPane = (ScrollPane) parent;

            // The viewport excludes the scrollbars so that the target does not end up hidden
            // beneath them.
            Dimension	viewportSize = scrollPane.getSize();
			viewportSize.width -= scrollPane.getVScrollbarWidth();
			viewportSize.height -= scrollPane.getHScrollbarHeight();
            Rectangle 	viewportRect = new Rectangle( scrollPane.getScrollPosition(), viewportSize );

            Rectangle 	r = new Rectangle( rect.x, rect.y, rect.width + 6, rect.height + 6 );
            r.setLocation( boundPtToRect( rect.getLocation(), viewportRect ) );
            Point	pt = boundPtToRect( new Point( r.x + r.width, r.y + r.height ), viewportRect );
            r.x = pt.x - r.width;
            r.y = pt.y - r.height;

            scrollPane.setScrollPosition( viewportRect.x + rect.x - r.x, viewportRect.y + rect.y - r.y );
        }
    }

    private Rectangle getVisibleRect() {
        // Starts from this component's rectangle in its parent's coordinates, clips it against
        // each ancestor's size while moving it outward, then subtracts the accumulated offset to
        // return to this component's own coordinates.
        Rectangle 	rect = new Rectangle( getLocation(), getSize() );
        Point 		delta = new Point( getLocation() );

        for ( Component parent = getParent(); parent != null; parent = parent.getParent() ) {
            rect = rect.intersection( new Rectangle( parent.getSize() ) );
            rect.x += parent.getLocation().x;
            rect.y += parent.getLocation().y;
            delta.x += parent.getLocation().x;
            delta.y += parent.getLocation().y;
        }
        rect.x -= delta.x;
        rect.y -= delta.y;
        // The result is widened by 20 in each direction beyond the clipped area.
        rect.width += 20;
        rect.height += 20;
        return rect;
    }
}

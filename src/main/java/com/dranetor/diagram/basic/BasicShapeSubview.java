/*
 * Abstract base for shape subviews that paints in a fixed order: brush color and fillArea, then
 * optional nested 3D outlines, then the border in the pen color. configure must run before draw,
 * because it reads the PenWidth attribute into the field that draw uses to shrink the bounds and
 * to set the XGraphics pen width. Subclasses supply fillArea, drawBorder and draw3DOutline, and
 * can use drawLine3D and drawArc3D to colour edges white or gray by direction. The f3DEffect
 * switch is static, so it turns the 3D outlines on or off for every instance at once.
 */
package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.ShapeGeometery;
import com.dranetor.util.XGraphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class BasicShapeSubview extends BasicGlyphSubview {

    public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";

    public BasicShapeSubview() {
	this(null);
    }

    public BasicShapeSubview( Component anEditorComponent ) {

	super(anEditorComponent);
	// Default brush color, used when the glyph has no Color-valued BrushColor attribute.
	fColor = java.awt.Color.red;
    }

    public void configure( Diagram aDiagram, Object aGlyph ) {
        super.configure( aDiagram, aGlyph );

	// Reset to 1 before the attribute is read, so a value from a previously configured glyph does
	// not carry over when this glyph has no Integer PenWidth.
	fPenWidth = 1;
	Object obj = aDiagram.getModel().getGlyphAttribute( aGlyph, "PenWidth" );
	if ( obj != null && obj instanceof Integer )
	    fPenWidth = ((Integer)obj).intValue();
    }

    protected void draw(Diagram aDiagram, Object aGlyph, Graphics g) {

	Color oldColor = g.getColor();
        
	// get brush color from glyph
	Object color = aDiagram.getModel().getGlyphAttribute(aGlyph, "BrushColor");
	if (color != null && color instanceof Color)
	{
	    g.setColor((Color)color);
	}
	else 
	{
	    g.setColor(fColor);
	}

	// newGeometery is the geometry passed to fillArea and shrunk in the 3D loop; the border is
	// drawn from orgGeometery's bounds.
	ShapeGeometery orgGeometery = (ShapeGeometery)aDiagram.getGlyphGeometery(aGlyph);
	ShapeGeometery newGeometery = (ShapeGeometery)aDiagram.getGlyphGeometery(aGlyph);
	Rectangle bounds = getBounds( aDiagram, orgGeometery, aGlyph );
        
	// Width and height shrink by the logical pen width: if toLogical gives 3, a 50x30 box becomes
	// 47x27 before filling and bordering.
	if ( canDecreaseSize() )
	{
	    int logPenWidth = aDiagram.toLogical( fPenWidth );
            
	    bounds.width -= logPenWidth;
	    bounds.height-= logPenWidth;
	    orgGeometery.setBounds( bounds );
	    newGeometery.setBounds( bounds );
	}
        
	fillArea(aDiagram, aGlyph, g, newGeometery);

	if ( f3DEffect )
	{
	    draw3DOutline( aDiagram, aGlyph, g, newGeometery );
        
	    int _3DStep = get3DStep( aDiagram );
	    // Peels the 3D thickness off in steps. With a logical thickness of 4 and a step of 1, the
	    // bounds shrink by 1 on every side four times, each time followed by another outline, so
	    // five outlines are drawn counting the one before the loop.
	    for( int i=get3DThickness( aDiagram ); i>0; i-=_3DStep )
	    {
		// Math.min trims the last step so the total inset equals the thickness: a thickness of 5
		// with a step of 2 gives insets of 2, 2 and 1.
		int thickness = Math.min( _3DStep, i );
                
		bounds.grow( -thickness, -thickness );
		newGeometery.setBounds( bounds );
                
		draw3DOutline( aDiagram, aGlyph, g, newGeometery );
	    }
	}

	//	get pen color from glyph
	color = aDiagram.getModel().getGlyphAttribute(aGlyph, "PenColor");
	if (color != null && color instanceof Color)
	{
	    g.setColor((Color)color);
	}
	else 
	{
	    g.setColor(java.awt.Color.black);
	}

	// The pen width is applied only on an XGraphics; on other Graphics objects this setting is
	// skipped.
	if (g instanceof XGraphics)
	{
            ((XGraphics)g).setPenWidth(fPenWidth);
	}

	// The border uses orgGeometery's bounds, which the 3D loop never sets.
	drawBorder( aDiagram, g, orgGeometery.getBounds() );
        g.setColor( oldColor );
    }

    abstract  protected void fillArea( Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery );
    abstract  protected void drawBorder( Diagram aDiagram, Graphics g, Rectangle aRect );
    abstract  protected void draw3DOutline( Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery );

	public void drawIcon(Diagram aDiagram, Graphics g, int x, int y, int width, int height) {

		Color oldColor = g.getColor();
		g.setColor(java.awt.Color.black);
		drawBorder(aDiagram, g, new Rectangle(x, y, width, height));
		g.setColor(oldColor);
    }

	protected void drawOutline(Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery) {

		if ( aNewGeometery instanceof ShapeGeometery ) {
			
		ShapeGeometery shapeSpace = (ShapeGeometery)aNewGeometery;
		Rectangle rect = shapeSpace.getBounds();

		g.drawRect(rect.x,rect.y,rect.width,rect.height);
		}
	}

	/**
	 * A subclass returning false keeps draw from shrinking the bounds by the pen width.
	 */
	protected boolean canDecreaseSize() {return true;}

    protected void drawLine3D(Diagram aDiagram, Graphics g, Point aStartPt, Point aEndPt)
    {

		Color oldColor = g.getColor();

		int deltax = aEndPt.x - aStartPt.x;
		int deltay = aEndPt.y - aStartPt.y;
		
		// Lines heading right and up (dx >= 0, dy <= 0) are white and lines heading left and down
		// are gray; the two remaining quadrants are split by comparing dx and dy. From (0,0) to
		// (10,4), dx=10 and dy=4 are unequal, and dy < dx, so the line is white.
		if (deltax >= 0 && deltay <= 0)
		{
			g.setColor(java.awt.Color.white);
		}
		else if (deltax <= 0 && deltay >= 0)
		{
			g.setColor(java.awt.Color.gray);
		}
		else if (deltax == deltay)
		{
			g.setColor((deltax > 0) ? java.awt.Color.gray : java.awt.Color.white);
		}
		else
		{
			g.setColor((deltay < deltax) ? java.awt.Color.white : java.awt.Color.gray);
		}

		Point startPt = aStartPt;
		Point endPt = aEndPt;

		//shift start point
		int x = startPt.x;
		int y = startPt.y;
		// White lines start one pixel further along their main direction. For dx=10, dy=4, 20 > 4
		// moves x by +1, while 8 > 10 fails, so y stays.
		if (g.getColor().equals(java.awt.Color.white))
		{
			if (2*Math.abs(deltax) > Math.abs(deltay)) x = (deltax  > 0) ? x + 1 : x - 1;
			if (2*Math.abs(deltay) > Math.abs(deltax)) y = (deltay > 0) ? y + 1 : y - 1;
		}
		g.drawLine(x, y, endPt.x, endPt.y);

		g.setColor(oldColor);
    }

        /**
         * Squares in long so that a large side cannot overflow int.
         */
        long sqr( int aVal ) { return (long)aVal*aVal; }

    
    /**
     * Angle interval in degrees whose length is fEnd - fStart. intersect returns null when the
     * overlap is empty, so callers must handle null.
     */
    private class Range {

        public static final String COPYRIGHT = "Licensed Material - Property of Acme Diagram Works 0000-X00 (c) Copyright Acme Diagram Works 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Diagram Works.";

        public int fStart;
        public int fEnd;
        
        public Range( int aStart, int aEnd )
        {
            fStart = aStart;
            fEnd   = aEnd;
        }
        
        public Range intersect( Range another )
        {
            int start = Math.max( this.fStart, another.fStart );
            int end   = Math.min( this.fEnd,   another.fEnd );
            
            if ( end <= start )
                return null;
            return new Range( start, end );
        }
        
        public int count() { return fEnd - fStart; }
    }
    
    
    protected final void drawArc3D(Diagram aDiagram, Graphics g, Rectangle aRect, int aStartAngle, int aArcAngle)
    {
        // angle is the direction in degrees of the point (w², h²), and negAngle is the opposite
        // direction moved into 180..360. For a square the two squares are equal, which gives 45
        // and 225, and then angle3 = 405 and angle4 = 585.
        double angle = 180 * Math.atan2( sqr( aRect.height),  sqr( aRect.width))/Math.PI;
        double negAngle =
            360 + 180 * Math.atan2( -sqr( aRect.height), -sqr( aRect.width))/Math.PI;

        int angle1 = (int)angle;
        int angle2 = (int)negAngle;
        int angle3 = (int)(angle+360);
        int angle4 = (int)(negAngle+360);

        // Negative start angles are shifted up one turn: a start of -90 with a sweep of 180
        // becomes 270..450, which the bands repeated past 360 still cover.
        if ( aStartAngle < 0 )
            aStartAngle += 360;

        Range range = new Range( aStartAngle, aStartAngle + aArcAngle );

        // The five bands alternate gray and white across 0..720. For a square they are 0-45 gray,
        // 45-225 white, 225-405 gray, 405-585 white and 585-720 gray, so an arc of 270..450 is
        // drawn gray from 270 to 405 and white from 405 to 450.
        drawValidatedArc3D( aDiagram, g, aRect, range.intersect( new Range(     0, angle1 )), Color.gray );
        drawValidatedArc3D( aDiagram, g, aRect, range.intersect( new Range( angle1, angle2 )), Color.white );
        drawValidatedArc3D( aDiagram, g, aRect, range.intersect( new Range( angle2, angle3 )), Color.gray );
        drawValidatedArc3D( aDiagram, g, aRect, range.intersect( new Range( angle3, angle4 )), Color.white );
        drawValidatedArc3D( aDiagram, g, aRect, range.intersect( new Range( angle4,    720 )), Color.gray );
    }

    private void drawValidatedArc3D(Diagram aDiagram, Graphics g,
                                    Rectangle aRect, Range aRange,
                                    Color aColor)
    {

        // Null means the arc does not overlap this band, so nothing is drawn.
        if ( aRange == null )
            return;
        
        Rectangle rect = aRect;
        Color color = g.getColor();	

        g.setColor( aColor );

        int startAngle = aRange.fStart;
        // Starts beyond 360 are moved back one turn: the band piece 405..450 is drawn from 45 with
        // a sweep of 45.
        if ( startAngle > 360 )
            startAngle -= 360;
        
        g.drawArc(rect.x, rect.y, rect.width, rect.height, startAngle, aRange.count() );
        g.setColor(color);
    }

    private int get3DThickness( Diagram aDiagram ) { return aDiagram.toLogical( THICKNESS_3D ); }
    private int get3DStep( Diagram aDiagram )      { return aDiagram.toLogical( STEP_3D );      }

    /**
     * Base 3D depth and step, converted to logical units by the getters above before draw uses
     * them.
     */
    private int THICKNESS_3D = 4;
    private int STEP_3D = 1;

    private	Color fColor;
    private int	fPenWidth = 1;
	public static boolean f3DEffect = false;
}

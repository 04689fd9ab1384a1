/*
 * Draws a connection between two glue points and fills a triangular arrowhead at the end that was
 * the original end point. drawPath reads the glyph's PenWidth and BreakX attributes from the
 * diagram model and reorders the points so the route always runs left to right. The route is
 * either a straight line or a path broken at a vertical x position: smoothed with two curves on
 * XGraphics, or made of three orthogonal segments on other graphics. Only for straight lines do
 * getArrowPts and rotatePolygon turn the arrowhead to the line's slope. The Polar and Cartesian
 * helpers convert vectors between angle-length and x-y form.
 */
package com.dranetor.diagram.afdshapes;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.GluePoint;
import com.dranetor.diagram.basic.BasicConnectionSubview;
import com.dranetor.util.XGraphics;

import java.awt.Graphics;
import java.awt.Point;

public class DraneTorConnectionView extends BasicConnectionSubview
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private class Polar
    {
        public static final String COPYRIGHT =
            "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

        public Polar(double anAngle, double aMagnitude)
        {
            fAngle = anAngle;
            fMagnitude = aMagnitude;
        }

        /**
         * Measures the vector from aPt to anotherPt through CartesianToPolar, so its angle follows
         * that method's [0, 2π) range.
         */
        public Polar(Point aPt, Point anotherPt)
        {
            Polar polar = CartesianToPolar(new Cartesian(anotherPt.x-aPt.x, anotherPt.y-aPt.y));
            fAngle = polar.fAngle;
            fMagnitude = polar.fMagnitude;
        }

        public double fAngle = 0.0; // in radians
        public double fMagnitude = 0.0;
    }

    private class Cartesian
    {
        public static final String COPYRIGHT =
            "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

        public Cartesian(double aX, double aY)
        {
            x = aX;
            y = aY;
        }
        double x = 0.0;
        double y = 0.0;
    }


    Cartesian PolarToCartesian(Polar aPolar)
    {
        Cartesian cartesian = new Cartesian(
            aPolar.fMagnitude * Math.cos(aPolar.fAngle),
            aPolar.fMagnitude * Math.sin(aPolar.fAngle));

        return cartesian;
    }

    /**
     * Angles are normalised to [0, 2π) with y growing downward. For x = -1, y = 1, atan gives -π/4
     * and the left-half correction adds π, giving 3π/4. For x = 1, y = -1, -π/4 is lifted to 7π/4.
     * A zero vector takes the vertical branch, gets -π/2, and ends at 3π/2 with magnitude 0.
     */
    Polar CartesianToPolar(Cartesian aCartesian)
    {
        double dir = 0.0;

        if (aCartesian.x != 0.0)
        {
            dir = Math.atan(aCartesian.y / aCartesian.x);
            if (aCartesian.x < 0.0)
            {
                dir += Math.PI;
            }
        }
        else   // vertical line
        {
            if (aCartesian.y > 0.0)
            {
                dir = Math.PI / 2;      // pointing 'down' (increasing y)
            }
            else
            {
                dir = -Math.PI / 2;      // pointing 'up'
            }
        }
        if (dir < 0.0)
        {
            dir += 2.0 * Math.PI;
        }

        return new Polar(dir, Math.sqrt(sqr(aCartesian.y) + sqr(aCartesian.x)));
    }

    double sqr(double aVal)
    {
        return aVal * aVal;
    }


    protected void drawPath(Diagram aDiagram, Object aGlyph, Graphics g, GluePoint aStartPt, GluePoint aEndPt)
    {

        // Coincident points leave nothing to draw, and this return also keeps the slope division
        // in getArrowPts from ever seeing 0/0.
        if(aStartPt.getX() == aEndPt.getX() && aStartPt.getY() == aEndPt.getY())
        {
            return;
        }

        if(g instanceof XGraphics)
        {
            // Without an Integer PenWidth the pen defaults to 1, and an Integer of zero or less
            // suppresses the whole connection, arrowhead included. On plain Graphics the attribute
            // is never read.
            Object penWidthObj = aDiagram.getModel().getGlyphAttribute(aGlyph, "PenWidth");
            int penWidth = 1;
            if (penWidthObj instanceof Integer)
            {
                penWidth = ((Integer)penWidthObj).intValue();
                if (penWidth <= 0)
                {
                    return;
                }
            }
            ((XGraphics)g).setPenWidth(penWidth);
        }
        
        int arrowWidth = getEndPtWidth(aDiagram);
        int arrowHeight = getEndPtHeight(aDiagram);
        boolean inverted = false;
        // Ordering the points left to right lets the routing code assume the start is leftmost;
        // inverted records that the arrowhead now belongs at drawingPts[0] instead of
        // drawingPts[3].
        if(aStartPt.getX() > aEndPt.getX())
        {
            // swap glue points
            GluePoint pt = aEndPt;
            aEndPt = aStartPt;
            aStartPt = pt;
            inverted = true;
        }
        
        boolean brokenConnection = true;
        // smoothEdges is fixed at true, so the orthogonal route below runs only when g is not an
        // XGraphics.
        boolean smoothEdges = true;
        
        // start set BreakX
        Object breakxObj = aDiagram.getModel().getGlyphAttribute(aGlyph, "BreakX");
        int breakx = -1;
        if (breakxObj instanceof Integer)
        {
            breakx = ((Integer)breakxObj).intValue();
            if (breakx < 0)
            {
                brokenConnection = false;
            }
        }
        // end set BreakX
		
        Point[] drawingPts = new Point[4];
        drawingPts[0] = new Point(aStartPt.getX(), aStartPt.getY());
        drawingPts[3] = new Point(aEndPt.getX(), aEndPt.getY());

        if (brokenConnection)
        {
            int xm;

            // start set xm
            if (breakx < 0)
            {
                // Midpoint rounded up: start x 10 and end x 21 give (10 + 21 + 1) / 2 = 16. BreakX
                // 0 puts the vertical leg at the start x, and a positive BreakX is used as an
                // absolute x.
                xm = (aStartPt.getX()+aEndPt.getX()+1)/2;
            }
            else if (breakx == 0)
            {
                xm = aStartPt.getX();
            }
            else
            {
                xm = breakx;
            }
            // end set xm
			
            if (!smoothEdges || !(g instanceof XGraphics))
            {
                // Runs horizontally to xm, vertically to the end's y, then horizontally to the
                // end, as three segments between the four drawingPts.
                drawingPts[1] = new Point(xm, aStartPt.getY());
                drawingPts[2] = new Point(xm, aEndPt.getY());
                
                for (int i = 0; i < 3; ++i)
                {
                    drawConnectionLine(g, drawingPts[i].x, drawingPts[i].y, drawingPts[i+1].x, drawingPts[i+1].y);
                }
            }
            else
            {
                // The smooth route meets at xm on the vertical midpoint of the two ends; both
                // curved-angle calls take toLogical(20) as their last argument. drawingPts[1] and
                // [2] stay null on this path and are not read later.
                Point pt = new Point(xm, (aStartPt.getY()+aEndPt.getY()+1)/2);
                ((XGraphics)g).drawCurvedAngle(aStartPt.getX(), aStartPt.getY(), pt.x, pt.y, true, aDiagram.toLogical(20));
                ((XGraphics)g).drawCurvedAngle(pt.x, pt.y, aEndPt.getX(), aEndPt.getY(), false, aDiagram.toLogical(20));
            }
        }
        else
        {
            drawConnectionLine(g, drawingPts[0].x, drawingPts[0].y, drawingPts[3].x, drawingPts[3].y);
        }

		
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];
        // The unrotated arrow has its tip on the end point and its base arrowWidth back along the
        // x axis, spanning half of arrowHeight above and below. It points left at drawingPts[0]
        // when inverted, otherwise right at drawingPts[3].
        if (inverted)
        {
            xPoints[0] = drawingPts[0].x;
            yPoints[0] = drawingPts[0].y;
            xPoints[1] = drawingPts[0].x+arrowWidth;
            yPoints[1] = drawingPts[0].y-arrowHeight/2;
            xPoints[2] = drawingPts[0].x+arrowWidth;
            yPoints[2] = drawingPts[0].y+arrowHeight/2;
        }
        else
        {
            xPoints[0] = drawingPts[3].x;
            yPoints[0] = drawingPts[3].y;
            xPoints[1] = drawingPts[3].x-arrowWidth;
            yPoints[1] = drawingPts[3].y+arrowHeight/2;
            xPoints[2] = drawingPts[3].x-arrowWidth;
            yPoints[2] = drawingPts[3].y-arrowHeight/2;
        }
        if (!brokenConnection)   // broken connection do not rotate
        {
            if (inverted)
            {
                // The second point is p0 reflected away from p3 (2·p0 − p3), so aPt − anotherPt
                // equals p3 − p0 and the angle runs toward p3, where the left-pointing template's
                // base lies.
                getArrowPts(aDiagram, arrowWidth, arrowHeight, drawingPts[0], new Point(2*drawingPts[0].x-drawingPts[3].x, 2*drawingPts[0].y-drawingPts[3].y), xPoints, yPoints);
            }
            else
            {
                getArrowPts(aDiagram, arrowWidth, arrowHeight, drawingPts[3], drawingPts[0], xPoints, yPoints);
            }
        }
		
        g.fillPolygon(xPoints, yPoints, 3);
		
        return;
    }

    /**
     * Draws the segment four times, shifted one pixel right, down and diagonally, which gives a
     * line about two pixels thick whatever the pen width.
     */
    void drawConnectionLine(Graphics g, int x1, int y1, int x2, int y2)
    {
        g.drawLine(x1, y1, x2, y2);
        g.drawLine(x1+1, y1, x2+1, y2);
        g.drawLine(x1, y1+1, x2, y2+1);
        g.drawLine(x1+1, y1+1, x2+1, y2+1);
    }

    void getArrowPts(Diagram aDiagram, int anArrowWidth, int anArrowHeight, Point aPt, Point anotherPt, int[] aXPoints, int[] aYPoints)
    {
        // Angle of the vector from anotherPt to aPt, with π added when it points left, because
        // atan alone covers only right-pointing slopes. A vertical vector divides by zero in
        // double arithmetic, which gives ±π/2 rather than an exception.
        double angle = Math.atan((double)(aPt.y-anotherPt.y) / (double)(aPt.x-anotherPt.x));
        if (aPt.x < anotherPt.x)
        {
            angle += Math.PI;
        }
        rotatePolygon(aXPoints, aYPoints, 3, aPt, angle);
    }


    /**
     * Transforms the first aNPoints points in place about anOrigin, mapping each offset (x, y) to
     * (x cosθ + y sinθ, x sinθ − y cosθ) and rounding to the nearest int. This is a mirror across
     * the horizontal through the origin followed by a rotation by θ. Arrow templates are symmetric
     * about that line, so only the rotation shows, and θ = 0 leaves them as they were.
     */
    void rotatePolygon(int[] aXPoints, int[] aYPoints, int aNPoints, Point anOrigin, double anAngle)
	
    {
        double cosTheta = Math.cos(anAngle);
        double sinTheta = Math.sin(anAngle);
        for(int i = 0; i < aNPoints; ++i)
        {
            int x = aXPoints[i]-anOrigin.x;
            int y = aYPoints[i]-anOrigin.y;
            aXPoints[i] = (int)Math.round(x*cosTheta+y*sinTheta)+anOrigin.x;
            aYPoints[i] = (int)Math.round(x*sinTheta-y*cosTheta)+anOrigin.y;
        }
        return;
    }
}

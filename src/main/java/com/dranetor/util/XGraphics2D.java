/*
 * Wraps a delegate Graphics so that callers draw in logical units while the delegate draws in
 * scaled screen pixels. Each incoming coordinate passes through logicalToScreen, which multiplies
 * by cScreenRes and fZoomingFactor and divides by fLogicalResolution. Each value read back, such
 * as clip bounds or font metrics, passes through screenToLogical. Positions are rounded to the
 * nearest pixel, while clip and child-context sizes are rounded up. Lines, arcs and polygon
 * outlines are thickened to fPenWidth by redrawing the stroke at small pixel offsets, and text can
 * be underlined one screen pixel below the baseline.
 */
package com.dranetor.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 *
 * Graphics2D wrapper object that implements application-level zooming.
 */
 
public class XGraphics2D extends XGraphics {

    public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 " +
                                       "(c) Copyright IBM Corp. 199x, 2002.  All rights reserved." +
				       "  US Government Users Restricted Rights - Use, duplication or " +
				       "disclosure restricted by GSA ADP Schedule Contract with " +
				       "IBM Corp." ;


    /**
     * Holds the delegate font as init found it, or the Times fallback, before the zoomed copy
     * replaces it on the delegate.
     */
    private Font fOldFont;


    /**
     * Scales the delegate's font by fZoomingFactor alone, not by the resolution ratio that
     * coordinates use. A null font is first replaced by a plain 12-point Times font, so later text
     * calls always have a font to scale.
     */
    protected void init() {
        fOldFont = fDelegate.getFont();

        if (fOldFont == null) {
          fOldFont = new Font("Times", Font.PLAIN, 12);
          fDelegate.setFont(fOldFont);
        }
        // For example, a 12-point font at zoom 1.5 gives round(18.0) = 18, and the new font gets
        // size 19 because of the added 1.
        int size = (int)Math.round(fOldFont.getSize() * fZoomingFactor);
        Font font = new Font(fOldFont.getName(), fOldFont.getStyle(), size + 1);
        fDelegate.setFont(font);
    }



    /**
     * Creates a new <code>Graphics</code> object that is
     * a copy of this <code>Graphics</code> object.
     * @return     a new graphics context that is a copy of
     *                         this graphics context.
     */
    public Graphics create() {
        // The child wraps a copy of the delegate with the same resolution and zoom. Pen width and
        // underline live in this wrapper rather than in the delegate, so they are copied across by
        // hand.
        XGraphics xg = XGraphics.createXGraphics(fDelegate.create(), fLogicalResolution, fZoomingFactor);
	xg.setPenWidth(getPenWidth());
	xg.setUnderline(isUnderline());
	return xg;
    }

    /**
     * Creates a new <code>Graphics</code> object based on this
     * <code>Graphics</code> object, but with a new translation and clip area.
     * For more information on how to fill areas and use clipping regions, see
     * the <code>fillRect</code> and <code>clipRect</code> methods.
     * @param     x the <i>x</i> coordinate.
     * @param     y the <i>y</i> coordinate.
     * @param     w   the width of the clipping rectangle.
     * @param     h  the height of the clipping rectangle.
     * @return     a new graphics context.
     * @see       java.awt.Graphics#clipRect
     */ 
    public Graphics create(int x, int y, int w, int h) {
        // The origin is rounded and the size is rounded up, as clipRect does, so that a small
        // logical area does not shrink to a narrower screen clip.
        XGraphics xg = XGraphics.createXGraphics(fDelegate.create(logicalToScreen(x), logicalToScreen(y), logicalToScreen(w, true), logicalToScreen(h, true)), fLogicalResolution, fZoomingFactor);
	xg.setPenWidth(getPenWidth());
	xg.setUnderline(isUnderline());
	return xg;
    }

    /**
     * Translates the origin of the graphics context to the point
     * (<i>x</i>,&nbsp;<i>y</i>).
     * Subsequent references to points in drawing operations will be relative to this origin.
     * 
     * @param     x the <i>x</i> coordinate.
     * @param     y the <i>y</i> coordinate.
     */
    public void translate(int x, int y) {
        // Each call converts its own offset, so rounding errors add up. With a ratio of 0.3, two
        // translate(5, 0) calls move 2 + 2 = 4 pixels, while one translate(10, 0) moves round(3.0)
        // = 3.
        fDelegate.translate(logicalToScreen(x), logicalToScreen(y));
    }
    
    /**
     * Gets the current color.
     * @see           #setColor
     */
    public Color getColor() {
	return fDelegate.getColor();
    }

    /**
     * Sets the color.
     * @param     aColor   the new rendering color.
     * @see           #getColor
    */
    public void setColor(Color aColor) {
	fDelegate.setColor(aColor);
    }

    /**
     * Sets the paint mode to overwrite the destination
     * with the current color.
     */
    public void setPaintMode() {
        fDelegate.setPaintMode();
    }
    
    /**
     * Sets the paint mode to alternate between the current color 
     * and the new specified color. 
     * @param     aColor the second alternate color.
     */
    public void setXORMode(Color aColor) {
	fDelegate.setXORMode(aColor);
    }

    /**
     * Gets the current font.
     * @see           #setFont
     */
    public Font getFont() {
	return fDelegate.getFont();
    }

    /**
     * Sets the font for all subsequent text rendering operations.
     * @param aFont the specified font.
     * @see           #getFont
    */
    public void setFont(Font aFont) {
        fDelegate.setFont(aFont);
    }

    /**
     * Gets the font metrics of the current font.
     * @see           #getFontMetrics(Font)
     */
    public FontMetrics getFontMetrics() {
        // The delegate's metrics are in screen pixels. Wrapping them in XFontMetrics makes widths
        // and heights come back in logical units, which drawString relies on to size the
        // underline.
        FontMetrics fm = fDelegate.getFontMetrics();
        if (fm == null) {
          return null;
        }
	return new XFontMetrics(this, fDelegate.getFont(), fm);
    }

    /**
     * Gets the font metrics of the specified font.
     * @param aFont the font
     * @see #getFontMetrics
     */
    public FontMetrics getFontMetrics(Font aFont) {
        FontMetrics fm = fDelegate.getFontMetrics(aFont);
        if (fm == null) {
          return null;
        }
	return new XFontMetrics(this, aFont, fm);
    }

    /**
     * Returns the bounding rectangle of the current clipping area.
     * @see       #clipRect(int, int, int, int)
     */
    public Rectangle getClipBounds() {
	// A null result means there is no clip, and it is passed through unconverted.
	Rectangle r = fDelegate.getClipBounds();
	return r == null ? null : screenToLogical(r);
    }
    
    public void clipRect(int x, int y, int width, int height) {
	// Widths and heights use the ceiling overload. With a ratio of 0.3, a logical width of 4
	// becomes ceil(1.2) = 2 pixels instead of round(1.2) = 1, so the clip never cuts off an edge
	// pixel that a rounded drawing could reach.
	fDelegate.clipRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width, true), logicalToScreen(height, true));
    }
    
    public void setClip(int x, int y, int width, int height) {
	fDelegate.setClip(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width, true), logicalToScreen(height, true));
    }

    public Shape getClip() {
	// The returned shape keeps the delegate's clip in screen coordinates and converts only when it
	// is queried.
	return new XGraphicsShape(fDelegate.getClip());
    }

    public void setClip(Shape aShape) {
	// A shape obtained from getClip is unwrapped so that its screen geometry is restored
	// unchanged. Any other shape is handed over without conversion, so it is taken as already
	// being in screen coordinates.
	if (aShape instanceof XGraphicsShape) 
	    fDelegate.setClip(((XGraphicsShape)aShape).getShape());
	else 
	    fDelegate.setClip(aShape);
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
	// Unlike clipRect, the size here is rounded rather than rounded up, and the displacement dx
	// and dy is scaled like a position.
	fDelegate.copyArea(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), 
				logicalToScreen(dx), logicalToScreen(dy));
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
	// Endpoints are converted here, and the private overload then thickens the line in screen
	// pixels.
	drawLine(logicalToScreen(x1), logicalToScreen(y1), logicalToScreen(x2), logicalToScreen(y2), fPenWidth);
    }

    public void fillRect(int x, int y, int width, int height) {
	// Sizes use ordinary rounding, so a filled rectangle can be one pixel narrower than a clip
	// with the same logical size.
	fDelegate.fillRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height));
    }

    public void drawRect(int x, int y, int width, int height) {
	fDelegate.drawRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height));
    }

    public void clearRect(int x, int y, int width, int height) {
	fDelegate.clearRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height));
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
	fDelegate.drawRoundRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height),
										logicalToScreen(arcWidth),logicalToScreen(arcHeight));
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
	fDelegate.fillRoundRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height),
										   logicalToScreen(arcWidth), logicalToScreen(arcHeight));
    }

    public void draw3DRect(int x, int y, int width, int height, boolean raised) {
	fDelegate.draw3DRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), raised);
    }

    public void fill3DRect(int x, int y, int width, int height, boolean raised) {
	fDelegate.fill3DRect(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), raised);
    }

    public void drawOval(int x, int y, int width, int height) {
	fDelegate.drawOval(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height));
    }

    public void fillOval(int x, int y, int width, int height) {
	fDelegate.fillOval(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height));
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
	// Only the bounds are scaled; start and extent angles are degrees and pass through unchanged.
	drawArc(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), startAngle, arcAngle, fPenWidth);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
	fDelegate.fillArc(logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), startAngle, arcAngle);
    }

    public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {
	// Unlike drawPolygon, polylines are drawn one pixel wide and ignore the pen width.
	fDelegate.drawPolyline(logicalToScreen(xPoints), logicalToScreen(yPoints), nPoints);
    }

    public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
	// Both arrays are converted into new arrays, and the private overload builds a Polygon from
	// them to thicken the outline.
	drawPolygon(logicalToScreen(xPoints), logicalToScreen(yPoints), nPoints, fPenWidth);
    }

    public void drawPolygon(Polygon p) {
	// The converted copy is the one that the thickening code translates back and forth, so the
	// caller's polygon is never moved.
	drawPolygon(logicalToScreen(p), fPenWidth);
    }

    public void fillPolygon(int xPoints[], int yPoints[], int nPoints) {
	fDelegate.fillPolygon(logicalToScreen(xPoints), logicalToScreen(yPoints), nPoints);
    }

    public void fillPolygon(Polygon p) {
	fDelegate.fillPolygon(logicalToScreen(p));
    }

    public void drawString(String str, int x, int y) {
        // The text is drawn at the converted baseline. The underline then works in logical units
        // throughout: the width comes from the wrapped metrics, and drawUnderline converts the
        // position again.
        fDelegate.drawString(str, logicalToScreen(x), logicalToScreen(y));
	if (isUnderline()) {
	   drawUnderline(x, y, getFontMetrics().stringWidth(str));
	}
    }

    public void drawChars(char data[], int offset, int length, int x, int y) {
	fDelegate.drawChars(data, offset, length, logicalToScreen(x), logicalToScreen(y));
	if (isUnderline()) {
	   drawUnderline(x, y, getFontMetrics().charsWidth(data, offset, length));
	}
    }

    public void drawBytes(byte data[], int offset, int length, int x, int y) {
	fDelegate.drawBytes(data, offset, length, logicalToScreen(x), logicalToScreen(y));
	if (isUnderline()) {
	   drawUnderline(x, y, getFontMetrics().bytesWidth(data, offset, length));
	}
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver anImageObserver)  {
	// Only the position is scaled; this overload draws the image at its own pixel size whatever
	// the zoom.
	return fDelegate.drawImage(img, logicalToScreen(x), logicalToScreen(y), anImageObserver);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
	return fDelegate.drawImage(img, logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
	return fDelegate.drawImage(img, logicalToScreen(x), logicalToScreen(y), bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
	return fDelegate.drawImage(img, logicalToScreen(x), logicalToScreen(y), logicalToScreen(width), logicalToScreen(height), bgcolor, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
	// All eight corners are converted, the source-image rectangle as well as the destination.
	return fDelegate.drawImage(img, logicalToScreen(dx1), logicalToScreen(dy1), logicalToScreen(dx2), logicalToScreen(dy2), 
												 logicalToScreen(sx1), logicalToScreen(sy1), logicalToScreen(sx2), logicalToScreen(sy2), observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
	return fDelegate.drawImage(img, logicalToScreen(dx1), logicalToScreen(dy1), logicalToScreen(dx2), logicalToScreen(dy2), 
											 	 logicalToScreen(sx1), logicalToScreen(sy1), logicalToScreen(sx2), logicalToScreen(sy2), bgcolor, observer);
    }
   
    public Rectangle getClipRect() {
	Rectangle r = fDelegate.getClipRect();
	return r == null ? null : screenToLogical(r);
    }
   
    /**
     * Graphics.finalize calls dispose. This empty override stops garbage collection from disposing
     * the delegate, so callers must call dispose themselves.
     */
    public void finalize() {
    }
   
    public void dispose() {
	// Clearing the field makes a second dispose do nothing. Any later drawing call dereferences
	// the null delegate.
	if (fDelegate != null) {
            fDelegate.dispose();
	    fDelegate = null;
	}
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y){ 
        // Attributed text is drawn without the underline handling that the other text methods add.
        fDelegate.drawString(iterator,logicalToScreen(x),logicalToScreen(y));
    }

    /**
     * Draws a quarter ellipse in logical units from (x1, y1) to (x2, y2). The branches pick a
     * bounding box twice the span in each direction and a start angle, so the arc is tangent to
     * the chosen axis at (x1, y1). When x1 equals x2 or y1 equals y2, the "not right" or "not
     * bottom" branches are taken with a zero width or height.
     */
    public void drawCurvedAngle(int x1, int y1, int x2, int y2, boolean isHorizontal) {
        int x=0, y=0, width=0, height=0;
        int startAngle=0, arcAngle=0;

        //
        // Draw an angular line between (x1, y1) and (x2, y2) offsets.
        //      If the horizontal argument is true, the angular line begins
        //      with a horizontal segment. Otherwise it begins with a vertical
        //      segment.
        //

        boolean rightDirection = x2 > x1;
        boolean bottomDirection = y2 > y1;

        // For example, horizontal from (0, 0) to (10, 10) gives a box at (-10, 0) of size 20 by 20
        // with its center at (0, 10). Angle 0 lands on (10, 10) and angle 90 on (0, 0), where the
        // curve runs horizontally.
        if (isHorizontal && rightDirection && bottomDirection) {
           x = (2 * x1) - x2;
           y = y1;
           width = 2 * (x2 - x1);
           height = 2 * (y2 - y1);
           startAngle = 0;
           arcAngle = 90;
        } else if (isHorizontal && rightDirection && !bottomDirection) {
           x = (2 * x1) - x2;
           y = (2 * y2) - y1;
           width = 2 * (x2 - x1);
           height = 2 * (y1 - y2);
           startAngle = 0;
           arcAngle = -90;
        } else if (isHorizontal && !rightDirection && bottomDirection) {
           x = x2;
           y = y1;
           width = 2 * (x1 - x2);
           height = 2 * (y2 - y1);
           startAngle = 90;
           arcAngle = 90;
        } else if (isHorizontal && !rightDirection && !bottomDirection) {
           x = x2;
           y = (2 * y2) - y1;
           width = 2 * (x1 - x2);
           height = 2 * (y1 - y2);
           startAngle = -90;
           arcAngle = -90;
        } else if (!isHorizontal && rightDirection && bottomDirection) {
           x = x1;
           y = (2 * y1) - y2;
           width = 2 * (x2 - x1);
           height = 2 * (y2 - y1);
           startAngle = 180;
           arcAngle = 90;
        } else if (!isHorizontal && rightDirection && !bottomDirection) {
           x = x1;
           y = y2;
           width = 2 * (x2 - x1);
           height = 2 * (y1 - y2);
           startAngle = 180;
           arcAngle = -90;
        } else if (!isHorizontal && !rightDirection && bottomDirection) {
           x = (2 * x2) - x1;
           y = (2 * y1) - y2;
           width = 2 * (x1 - x2);
           height = 2 * (y2 - y1);
           startAngle = 0;
           arcAngle = -90;
        } else if (!isHorizontal && !rightDirection && !bottomDirection) {
           x = (2 * x2) - x1;
           y = y2;
           width = 2 * (x1 - x2);
           height = 2 * (y1 - y2);
           startAngle = 0;
           arcAngle = 90;
        }

         // Graphics.drawArc covers width + 1 by height + 1 pixels, so one screen pixel, expressed
         // in logical units, is taken off the size to end the arc on the target point.
         drawArc(x, y, width - screenToLogical(1), height - screenToLogical(1), startAngle, arcAngle);
   }

   /**
    * Builds a rounded corner: a straight stub, a quarter arc whose radius is at most maxSpan, then
    * a straight stub along the other axis to the end point.
    */
   public void drawCurvedAngle(int x1, int y1, int x2, int y2, boolean isHorizontal, int maxSpan) {
        //
        // Draw the angular quad, then two lines as necessary, one at
        //      either end, to close the gap.
        //

        int span = maxSpan;

        // The radius is clamped to the smaller of maxSpan, |dx| and |dy|, so the arc never
        // overshoots either end point.
        span = (Math.abs(x2 - x1) > span) ? span : Math.abs(x2 - x1);

        span = (Math.abs(y2 - y1) > span) ? span : Math.abs(y2 - y1);

        if (isHorizontal) {
           // Example: (0, 0) to (30, 20) with maxSpan 8 gives span 8, stubx2 = 22 and stuby2 = 8.
           // The result is a line from (0, 0) to (22, 0), an arc to (30, 8), then a line down to
           // (30, 20).
           int stubx2 = x2 - ((x2 > x1) ? span : -span);
           int stuby2 = y1 + ((y2 > y1) ? span : -span);

           if (stubx2 != x1) {
              drawLine(x1, y1, stubx2, y1);
           }

           drawCurvedAngle(stubx2, y1, x2, stuby2, isHorizontal);

           if (stuby2 != y2) {
              drawLine(x2, stuby2, x2, y2);
           }

        } else {
           // The vertical case mirrors the horizontal one. It goes down from (x1, y1) to (x1,
           // stuby2), curves to (stubx2, y2), then runs horizontally to x2.
           int stubx2 = x1 + ((x2 > x1) ? span : -span);
           int stuby2 = y2 - ((y2 > y1) ? span : -span);

           if (stuby2 != y1) {
              drawLine(x1, y1, x1, stuby2);
           }

           drawCurvedAngle(x1, stuby2, stubx2, y2, isHorizontal);

           if (stubx2 != x2) {
              drawLine(stubx2, y2, x2, y2);
           }
        }
   }

   protected void drawUnderline(int x, int y, int w) {
      // This is one screen pixel in logical units. When a pixel is less than half a logical unit
      // it rounds to 0, and the underline then sits on the baseline.
      int one = screenToLogical(1);
      drawLine(x, y+one, x+w, y+one); 
   }
   
   /**
    * Works in screen pixels. Thickness comes from fPenWidth, not from the aPenWidth parameter, and
    * is made from copies of the line shifted by 1 to fPenWidth - 1 pixels down and to the right.
    */
   private void drawLine(int x1, int y1, int x2, int y2, int aPenWidth) {
       fDelegate.drawLine(x1, y1, x2, y2);
       for (int i = 1; i < fPenWidth; ++i) {
           // When the line runs leftward or upward, the cross-axis copy is pushed by the full
           // fPenWidth - 1. For pen width 3 on (0, 0) to (10, 0), the copies are at y = 1 and 2
           // and at x starts of 1 and 2.
           fDelegate.drawLine(x1 + (x1 > x2 ? fPenWidth - 1 : 0) , y1 + i, x2 + (x1 > x2 ? fPenWidth - 1 : 0) , y2 + i);
	   fDelegate.drawLine(x1 + i , y1 + (y1 > y2 ? fPenWidth - 1 : 0), x2 + i , y2 + (y1 > y2 ? fPenWidth - 1 : 0));
	}
       // Fills the end cap. With pen width 1 the loop does not run and the square has zero size.
       fDelegate.fillRect(x2, y2, fPenWidth - 1, fPenWidth - 1);
   }

   /**
    * Works in screen pixels. Copies of the arc are drawn at the offsets along the border of an
    * fPenWidth square. For width 3 these are (0,1), (1,0), (2,1), (1,2), (0,2), (2,0), (2,2) and
    * the base position, with (1,1) skipped.
    */
   private void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle, int aPenWidth) {
       fDelegate.drawArc(x, y, width, height, startAngle, arcAngle);
       for (int i = 1; i < fPenWidth; ++i) {
           fDelegate.drawArc(x, y + i, width, height, startAngle, arcAngle);
	   fDelegate.drawArc(x + i, y, width, height, startAngle, arcAngle);
	   if (i < fPenWidth - 1) {
	       fDelegate.drawArc(x + (fPenWidth - 1), y + i, width, height, startAngle, arcAngle);
	       fDelegate.drawArc(x + i, y + (fPenWidth - 1), width, height, startAngle, arcAngle);
	   }
        }
	fDelegate.drawArc(x + (fPenWidth - 1), y + (fPenWidth - 1), width, height, startAngle, arcAngle);
   }

   private void drawPolygon(int xpoints[], int ypoints[], int npoints, int aPenWidth) {
       drawPolygon(new Polygon(xpoints, ypoints, npoints), aPenWidth);
   }

   /**
    * Uses the same offset pattern as drawArc. The polygon is translated in place and restored
    * after each draw, so the offsets do not pile up.
    */
   private void drawPolygon(Polygon p, int aPenWidth) {
       fDelegate.drawPolygon(p);
       for (int i = 1; i < fPenWidth; ++i) {
           // Every translate is paired with its inverse before the next offset, so p ends where it
           // started.
           p.translate(0, i);
	   fDelegate.drawPolygon(p);
	   p.translate(0, -i);
	   p.translate(i, 0);
	   fDelegate.drawPolygon(p);
	   p.translate(-i, 0);
	   if (i < fPenWidth - 1) {
	       p.translate(fPenWidth - 1, i);
	       fDelegate.drawPolygon(p);
	       p.translate(-(fPenWidth - 1), -i);
	       p.translate(i, fPenWidth - 1);
	       fDelegate.drawPolygon(p);
	       p.translate(-i, -(fPenWidth - 1));
	   }
        }
        // This is the far corner of the pen square, drawn once after the loop, as in drawArc.
        p.translate(fPenWidth - 1, fPenWidth - 1);
        fDelegate.drawPolygon(p);
        p.translate(-(fPenWidth - 1), -(fPenWidth - 1));
    }


    /**
     * Static form for callers without an instance; it converts each axis through
     * XGraphics.screenToLogical with the given DPI and zoom.
     */
    public static Point screenToLogical(Point aPt, int aDPI, double aZoomingFactor) {
	return new Point(XGraphics.screenToLogical(aPt.x, aDPI, aZoomingFactor), XGraphics.screenToLogical(aPt.y, aDPI, aZoomingFactor));
    }
    
    /**
     * Screen = logical * cScreenRes * fZoomingFactor / fLogicalResolution, rounded half up. If
     * that factor is 0.5, logical 7 gives round(3.5) = 4.
     */
    private final int logicalToScreen(int aVal) {
	return (int)Math.round(aVal * XGraphics.cScreenRes * fZoomingFactor / fLogicalResolution);
    }

    private final double logicalToScreen(double aVal) {
	return (double)Math.round(aVal * XGraphics.cScreenRes * fZoomingFactor / fLogicalResolution);
    }
    
    /**
     * The boolean's value is never read; passing any boolean selects ceiling rounding. With factor
     * 0.3, logical 4 gives ceil(1.2) = 2 where rounding would give 1.
     */
    private final int logicalToScreen(int aVal, boolean isCiel) {
	return (int)Math.ceil(aVal * XGraphics.cScreenRes * fZoomingFactor / fLogicalResolution);
    }

    private final Point logicalToScreen(Point aPt) {
	return new Point(logicalToScreen(aPt.x), logicalToScreen(aPt.y));
    }

    /**
     * The result is an integer Point even though the input may have fractional coordinates.
     */
    private final Point2D logicalToScreen(Point2D aPt){
	return new Point((int)(logicalToScreen(aPt.getX())), (int)(logicalToScreen(aPt.getY())));
    }
    private final Dimension logicalToScreen(Dimension aDimension) {
	return new Dimension(logicalToScreen(aDimension.width), logicalToScreen(aDimension.height));
    }

    private final Rectangle logicalToScreen(Rectangle aRect) {
	return new Rectangle(logicalToScreen(aRect.x), logicalToScreen(aRect.y), 
													  logicalToScreen(aRect.width), logicalToScreen(aRect.height));
    }

   private final Rectangle2D logicalToScreen(Rectangle2D aRect){
	return new Rectangle((int)(logicalToScreen(aRect.getX())), (int)(logicalToScreen(aRect.getY())),
								   (int)(logicalToScreen(aRect.getWidth())),(int)(logicalToScreen(aRect.getHeight())));
   }

    /**
     * Returns a new array, so callers' arrays are left untouched.
     */
    private final int[] logicalToScreen(int[] anArray) {
	int[] array = new int[anArray.length];
	for (int i = 0; i < anArray.length; ++i) 
	    array[i] = logicalToScreen(anArray[i]);
	return array;
    }
    
    private final Polygon logicalToScreen(Polygon aPolygon) {
	// The Polygon constructor copies the arrays. Its arrays are then replaced by converted copies,
	// so the source polygon keeps its logical points.
	Polygon polygon = new Polygon(aPolygon.xpoints, aPolygon.ypoints, aPolygon.npoints);
	polygon.xpoints = logicalToScreen(polygon.xpoints);
	polygon.ypoints = logicalToScreen(polygon.ypoints);
	return polygon;
    }

    /**
     * Inverse of logicalToScreen. Rounding at both ends means a round trip can drift: with factor
     * 0.3, logical 5 becomes 2 pixels, which come back as round(6.67) = 7.
     */
    private final int screenToLogical(int aVal) {
	return (int)Math.round(aVal * fLogicalResolution / (XGraphics.cScreenRes * fZoomingFactor));
    }
    private final double screenToLogical(double aVal) {
	return (double)Math.round(aVal * fLogicalResolution / (XGraphics.cScreenRes * fZoomingFactor));
    }


    private final Point screenToLogical(Point aPt) {
	return new Point(screenToLogical(aPt.x), screenToLogical(aPt.y));
    }
   
   private final Point2D screenToLogical(Point2D aPt){
	return new Point((int)(screenToLogical(aPt.getX())), (int)(screenToLogical(aPt.getY())));
    }
    
    private final Dimension screenToLogical(Dimension aDimension) {
	return new Dimension(screenToLogical(aDimension.width), screenToLogical(aDimension.height));
    }

    private final Rectangle screenToLogical(Rectangle aRect) {
	return new Rectangle(screenToLogical(aRect.x), screenToLogical(aRect.y), 
														  screenToLogical(aRect.width), screenToLogical(aRect.height));
   }

   /**
    * Produces an integer Rectangle, so the fractional bounds of the clip are lost.
    */
   private final Rectangle2D screenToLogical(Rectangle2D aRect){
	return new Rectangle((int)(screenToLogical(aRect.getX())), (int)(screenToLogical(aRect.getY())),
								
				     (int)(screenToLogical(aRect.getWidth())),(int)(screenToLogical(aRect.getHeight())));
   }
    private final int[] screenToLogical(int[] anArray) {
	int[] array = new int[anArray.length];
	for (int i = 0; i < anArray.length; ++i) 
	    array[i] = screenToLogical(anArray[i]);
	return array;
    }
    
    private final Polygon screenToLogical(Polygon aPolygon) {
	Polygon polygon = new Polygon(aPolygon.xpoints, aPolygon.ypoints, aPolygon.npoints);
	polygon.xpoints = screenToLogical(polygon.xpoints);
	polygon.ypoints = screenToLogical(polygon.ypoints);
	return polygon;
    }

    /*
     * Clip shape in screen coordinates, exposed in logical coordinates.
     */
    private class XGraphicsShape implements Shape {

        public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 " +
                                      "(c) Copyright IBM Corp. 199x, 2002.  All rights reserved." +
				      "  US Government Users Restricted Rights - Use, duplication or " +
				      "disclosure restricted by GSA ADP Schedule Contract with " +
				      "IBM Corp." ;

	private Shape fShape;
	
	/**
	 * The class is an inner class, so its queries use the enclosing graphics' zoom and resolution
	 * at the time of each call. fShape stays in screen coordinates.
	 */
	XGraphicsShape(Shape aShape) {
	    fShape = aShape;
	}
	
	public Shape getShape() {
	    return fShape;
	}

	/**
	 * Bounds are converted from screen pixels to logical units.
	 */
	public Rectangle getBounds() { return screenToLogical(fShape.getBounds()); }
	public Rectangle2D getBounds2D() { return screenToLogical(fShape.getBounds2D()); }

	/**
	 * Query arguments arrive in logical units and are converted to screen pixels before being
	 * tested against the stored shape.
	 */
	public boolean contains(double x, double y) { return fShape.contains(logicalToScreen(x), logicalToScreen(y)); }
	public boolean contains(Point2D p) { return fShape.contains(logicalToScreen(p)); }

	public boolean intersects(double x, double y, double w, double h) { 
	    return fShape.intersects(logicalToScreen(x), logicalToScreen(y), logicalToScreen(w), logicalToScreen(h)); 
	}
	
	public boolean intersects(Rectangle2D r) { return fShape.intersects(logicalToScreen(r)); }

	public boolean contains(double x, double y, double w, double h) { 
	    return fShape.contains(logicalToScreen(x), logicalToScreen(y), logicalToScreen(w), logicalToScreen(h)); 
	}
	
	public boolean contains(Rectangle2D r) { return fShape.contains(logicalToScreen(r)); }

	/**
	 * Path iterators are not converted, so their points are screen coordinates, unlike the bounds.
	 */
	public PathIterator getPathIterator(AffineTransform at) { return fShape.getPathIterator(at); }
	public PathIterator getPathIterator(AffineTransform at, double flatness) { return fShape.getPathIterator(at, flatness); }

    }


    /**
     * A static nested class holding a reference to the graphics that made it, so that it can reuse
     * that graphics' private screenToLogical. Every size from the wrapped screen metrics is
     * returned in logical units.
     */
    public static class XFontMetrics extends FontMetrics {

        public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 " +
                                      "(c) Copyright IBM Corp. 199x, 2002.  All rights reserved." +
				      "  US Government Users Restricted Rights - Use, duplication or " +
				      "disclosure restricted by GSA ADP Schedule Contract with " +
				      "IBM Corp." ;

	private FontMetrics fFontMetrics;
	private final XGraphics2D graphics;

	/**
	 * The font handed to super is the one the metrics were asked for, which is the zoomed delegate
	 * font when it comes from getFontMetrics().
	 */
	XFontMetrics(XGraphics2D graphics, Font aFont, FontMetrics aFontMetrics) {
	    super(aFont);
	    this.graphics = graphics;
	    fFontMetrics = aFontMetrics;
	}
	
	@Override
        public Font getFont() {
	    // Returns the wrapped metrics' font rather than the one passed to the constructor.
	    return fFontMetrics.getFont();
	}

	@Override
        public int getLeading() {
	    // Each metric is a screen-pixel count rounded into logical units. With factor 0.5, a
	    // leading of 3 pixels becomes round(6.0) = 6.
	    return graphics.screenToLogical(fFontMetrics.getLeading());
	}

	@Override
        public int getAscent() {
	    return graphics.screenToLogical(fFontMetrics.getAscent());
	}
	
	@Override
        public int getDescent() {
	    return graphics.screenToLogical(fFontMetrics.getDescent());
	}
	
	@Override
        public int getHeight() {
	    return graphics.screenToLogical(fFontMetrics.getHeight());
	}
	
	@Override
        public int getMaxAscent() {
	    return graphics.screenToLogical(fFontMetrics.getMaxAscent());
	}

	@Override
        public int getMaxDescent() {
	    return graphics.screenToLogical(fFontMetrics.getMaxDescent());
	}

	@Override
	public int getMaxDecent() {
	    return graphics.screenToLogical(fFontMetrics.getMaxDecent());
	}

	@Override
        public int getMaxAdvance() {
	    return graphics.screenToLogical(fFontMetrics.getMaxAdvance());
	}

	@Override
        public int charWidth(int ch) {
	    return graphics.screenToLogical(fFontMetrics.charWidth(ch));
	}

	@Override
        public int charWidth(char ch) {
	    return graphics.screenToLogical(fFontMetrics.charWidth(ch));
	}
	
	@Override
        public int stringWidth(String str) {
	    return graphics.screenToLogical(fFontMetrics.stringWidth(str));
	}

	@Override
        public int charsWidth(char data[], int off, int len) {
	    return graphics.screenToLogical(fFontMetrics.charsWidth(data, off, len));
	}

	@Override
        public int bytesWidth(byte data[], int off, int len) {
	    return graphics.screenToLogical(fFontMetrics.bytesWidth(data, off, len));
	}
	
	@Override
        public int[] getWidths() {
	    // The whole per-character width table is converted into a new array.
	    return graphics.screenToLogical(fFontMetrics.getWidths());
	}

	
	@Override
        public String toString() {
	    // The description is the wrapped metrics', so it shows screen-pixel values.
	    return fFontMetrics.toString();	
	}
    }
}

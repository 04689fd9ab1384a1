/*
 * Wraps a java.awt.Graphics delegate in an abstract Graphics subclass that also holds pen width,
 * underline, zoom factor and logical resolution. Instances come from createXGraphics. It loads
 * XGraphics2D when java.awt.Graphics2D is available and XGraphics11 otherwise, sets the delegate,
 * resolution and zoom, and then calls init(). The static helpers convert between logical units at
 * a given dpi and screen pixels, using the toolkit's screen resolution and a zoom factor.
 */
package com.dranetor.util;

import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * class to provide toolkit independent code
 */
public abstract class XGraphics extends Graphics {
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    protected Graphics fDelegate;
    protected int fPenWidth = 1;
    protected boolean fUnderline;

    /**
     * Read once from the default toolkit when the class loads, and shared by every instance and
     * both static converters.
     */
    protected static final double cScreenRes =
        Toolkit.getDefaultToolkit().getScreenResolution();
    protected double fZoomingFactor = 1.0;
    protected int fLogicalResolution = (int) Math.round(cScreenRes);

    /**
     * Hook that createXGraphics runs once the delegate, resolution and zoom are in place;
     * subclasses can override it.
     */
    protected void init() {
    }

    public String toString() {
        return fDelegate.toString();
    }

    public abstract void drawCurvedAngle(int aX, int aY, int aWidth, int aHeight,
        boolean aClockwise);

    public abstract void drawCurvedAngle(int aX, int aY, int aWidth, int aHeight,
        boolean aClockwise, int aAngle);

    public double getZoomingFactor() {
        return fZoomingFactor;
    }

    public void setZoomingFactor(double aZoomingFactor) {
        if (aZoomingFactor != fZoomingFactor) {
            fZoomingFactor = aZoomingFactor;
        }
    }

    public int getLogicalResolution() {
        return fLogicalResolution;
    }

    public void setLogicalResolution(int aLogicalResolution) {
        if (aLogicalResolution != fLogicalResolution) {
            fLogicalResolution = aLogicalResolution;
        }
    }

    public int getPenWidth() {
        return fPenWidth;
    }

    public void setPenWidth(int aPenWidth) {
        fPenWidth = aPenWidth;
    }

    public boolean isUnderline() {
        return fUnderline;
    }

    public void setUnderline(boolean isUnderline) {
        fUnderline = isUnderline;
    }

    /**
     * Create a new XGraphics instance in the specific
     * version of XGraphics.
     */
    public static XGraphics createXGraphics(Graphics g) {
        return createXGraphics(g, (int) Math.round(cScreenRes), 1.0);
    }

    /**
     * Create a new XGraphics instance in the specific
     * version of XGraphics, where logical resolution and
     * zooming factor is specified.
     */
    public static XGraphics createXGraphics(Graphics g, int aLogicalResolution,
        double aZoomingFactor) {
        // figure out which XGraphics class to instantiate
        boolean graphics2D = false;

        // Class.forName either returns a class or throws, so the flag is true exactly when
        // Graphics2D loads; any throwable leaves it false.
        try {
            graphics2D = Class.forName("java.awt.Graphics2D") != null;
        } catch (Throwable e) {
        }

        String xgraphicsClassName = null;

        if (graphics2D) {
            xgraphicsClassName = "com.dranetor.util.XGraphics2D";
        } else {
            xgraphicsClassName = "com.dranetor.util.XGraphics11";
        }

        // instantiate the proper version of XGraphics
        try {
            // The chosen class needs a public no-argument constructor. The fields are set before
            // init() so that an overriding init() can use them.
            XGraphics xg = (XGraphics) Class.forName(xgraphicsClassName).newInstance();
            xg.fDelegate = g;
            xg.fLogicalResolution = aLogicalResolution;
            xg.fZoomingFactor = aZoomingFactor;
            xg.init();

            return xg;
        } catch (Throwable e) {
            // Failures in loading, casting, construction or init() all end here as an
            // IllegalStateException that names the class.
            e.printStackTrace();

            throw new IllegalStateException("Graphics not found: "
                    + xgraphicsClassName);
        }
    }

    public static int logicalToScreen(int aVal, int aDPI, double aZoomingFactor) {
        // Multiplies the value by the screen dpi and the zoom, then divides by the logical dpi. On
        // a 96 dpi screen, logicalToScreen(72, 72, 1.0) gives 96, and a zoom of 2.0 gives 192.
        return (int) Math.round((((double) aVal * cScreenRes) * aZoomingFactor) / aDPI);
    }

    public static int screenToLogical(int aVal, int aDPI, double aZoomingFactor) {
        // Inverse of logicalToScreen: on a 96 dpi screen, screenToLogical(96, 72, 1.0) returns 72.
        return (int) Math.round((aVal * aDPI) / (cScreenRes * aZoomingFactor));
    }

}

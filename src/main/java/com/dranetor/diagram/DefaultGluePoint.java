package com.dranetor.diagram;

/**
 * Describes a glue point for the source or target portion of the connection
 * 
 * 
 * @see DefaultConnection
 * @see DefaultConnectionGeometery
 */
public class DefaultGluePoint implements GluePoint {
    public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Public and mutable; getX and getY read these fields directly, so a write here moves the
     * point.
     */
    public int x, y;             // a position on the edge or body of the glyph

    /**
     * With the no-argument constructor all directions are 0, so only 0, or 360 through the shift
     * in isValidDir, is valid.
     */
    private int fMinDir;        // connections pointing from this gluepoint between an angle
    private int fMaxDir;        // between fMinDir and FMaxDir are allowed

    private int fPreferredDir;

    /** 
     * Creates a New GluePoint
     */
    public DefaultGluePoint() {
    }

    /** 
     * Creates a New GluePoint
     * 
     * @param aX            the x coordinate of the gluepoint (from the root of a glyph's geometry)
     * @param aY            the y coordinate of the gluepoint (from the root of a glyph's geometry)
     * @param aMinDir       the minimum direction a line can assume when exiting this gluepoint
     * @param aMaxDir       the maximum direction a line can assume when exiting this gluepoint
     * @param aPreferredDir the preferred direction a line assumes when exiting this gluepoint
     */
    public DefaultGluePoint(int aX, int aY, int aMinDir, int aMaxDir, int aPreferredDir) {
        x = aX;
        y = aY;
        fMinDir = aMinDir;
        fMaxDir = aMaxDir;
        fPreferredDir = aPreferredDir;
    }
    /** 
     * Creates a New GluePoint. Assumes the preferred direction is the midpoint between aMinDir and aMaxDir
     * 
     * @param aX        the x coordinate of the gluepoint (from the root of a glyph's geometry)
     * @param aY        the y coordinate of the gluepoint (from the root of a glyph's geometry)
     * @param aMinDir   the minimum direction a line can assume when exiting this gluepoint
     * @param aMaxDir   the maximum direction a line can assume when exiting this gluepoint
     */
    public DefaultGluePoint(int aX, int aY, int aMinDir, int aMaxDir) {
        x = aX;
        y = aY;
        fMinDir = aMinDir;
        fMaxDir = aMaxDir;
        // Integer division: 0..90 gives 45, 0..45 gives 22, and -45..45 gives 0.
        fPreferredDir = ((aMinDir + aMaxDir) / 2);
    }

    /**
     * Copies another gluepoint into this one
     * 
     * @param another a <code>DefaultGluePoint</code>
     */
    public void copyFrom(DefaultGluePoint another) {
        x = another.x;
        y = another.y;
        fMinDir = another.fMinDir;
        fMaxDir = another.fMaxDir;
        fPreferredDir = another.fPreferredDir;
    }

    public int getPreferredDir() {
        return fPreferredDir;
    }

    /**
     * is it geometrically valid to exist from this gluepoint in the direction aDir
     * 
     * @param aDir the angular direction starting at this gluepoint
     * @return true if and only if this gluepoint is a valid exit from this direction
     */
    public boolean isValidDir(int aDir) {
        boolean isValid = aDir >= fMinDir && aDir <= fMaxDir;
        if (!isValid) {
            // A direction outside the range gets one more try 360 lower, so a range that wraps
            // through 0 needs a negative minimum: with -45..45, 350 is valid as -10. Only one
            // shift is tried, so 710 is rejected, and a range of 315..405 rejects 10.
            aDir -= 360;
            isValid = aDir >= fMinDir && aDir <= fMaxDir;
        }
        return isValid;
    }

    /**
     * the x coordinate of this gluepoint (relative from the root of the owning glyph) 
     */
    public int getX() {
        return x;
    }

    /**
     * the y coordinate of this gluepoint  (relative from the root of the owning glyph) 
     */
    public int getY() {
        return y;
    }

    /**
     * is this gluepoint equal to another gluepoint (ie do they both possess the same 
     * location, min/max dir members.
     * 
     * @param another (another <code>DefaultGluePoint</code>)
     * @return true if and only if this gluepoint is equal to another gluepoint
     */
    public boolean equals(DefaultGluePoint another) {
        // The preferred direction is not compared. The parameter type makes this an overload of
        // Object.equals, so code holding the point as Object, such as Vector.contains, still
        // compares by identity. A null argument throws NullPointerException.
        if (x != another.x)
            return false;

        if (y != another.y)
            return false;

        if (fMinDir != another.fMinDir)
            return false;

        if (fMaxDir != another.fMaxDir)
            return false;

        return true;
    }

}

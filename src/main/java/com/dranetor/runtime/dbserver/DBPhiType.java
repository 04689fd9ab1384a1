/*
 * Holds a color and an integer bitmap id on top of the DBObj base, each read and written through
 * its own getter and setter pair with no checks on the value.
 */
package com.dranetor.runtime.dbserver;

import java.awt.Color;

public class DBPhiType extends DBObj {
    // The Copyright
    public static final String COPYRIGHT =
            "Licensed Material - Property of Acme Holdings " +
            "5724-D40 " +
            "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
            "Restricted Rights - Use, duplication or disclosure restricted " +
            "by GSA ADP Schedule Contract with Acme Holdings";

    Color color;
    /**
     * Defaults to 0 until setBitmapId is called.
     */
    int fBitMapId;
    public DBPhiType() {
        super();
        // Only the no-argument constructor sets color, to new Color(0), which is opaque black;
        // after the id constructor, color stays null until setColor is called.
        color = new Color(0);
        }
    public DBPhiType(int id) {
        super(id);
    }
    public void setColor(Color newColor) {
        color = newColor;
    }
    public Color getColor() {
        return color;
    }
    public void setBitmapId(int id) {
        fBitMapId = id;
    }
    public int getBitmapId() {
        return fBitMapId;
    }
}

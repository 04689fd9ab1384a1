/*
 * Describes one diagram stereotype: its name, its kind, an optional placement box, the manipulator
 * that edits its geometry and the subviews that draw it. Each instance takes a unique ID from a
 * class-wide counter in creation order. Both placement constructors call the four-argument one
 * before setting the box, which otherwise stays all zero.
 */
package com.dranetor.runtime.diagramadaptor;

import com.dranetor.diagram.GeometeryManipulator;
import com.dranetor.diagram.GlyphSubview;

/**
 * Description of a stereotype which is used by the AFD diagram template.
 *
 */
public class AFDStereoType {
	public static final String COPYRIGHT =
		"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	public AFDStereoType (String aName, int aKind, GeometeryManipulator aGeometeryManipulator, GlyphSubview[] aGlyphSubviews) {
		// cCounter is static and shared by all instances, so IDs start at 0 and go up by one with
		// each construction.
		fID = cCounter++;
		fName = aName;
		fKind = aKind;
		fGeometeryManipulator = aGeometeryManipulator;
		fGlyphSubviews = aGlyphSubviews;
	}

	public AFDStereoType (String aName, int aKind, double aWidth, double aHeight, GeometeryManipulator aGeometeryManipulator, GlyphSubview[] aGlyphSubviews) {
		this (aName, aKind, aGeometeryManipulator, aGlyphSubviews);
		// Centres the box: a width of 0.5 gives left (1-0.5)/2=0.25.
		fLeft = (1.00000 - aWidth)/2.00000;
		fTop = (1.00000 - aHeight)/2.00000;
		fWidth = aWidth;
		fHeight = aHeight;
	}

	public AFDStereoType (String aName, int aKind, double aLeft, double aTop, double aWidth, double aHeight, GeometeryManipulator aGeometeryManipulator, GlyphSubview[] aGlyphSubviews) {
		this (aName, aKind, aGeometeryManipulator, aGlyphSubviews);
		fLeft = aLeft;
		fTop = aTop;
		fWidth = aWidth;
		fHeight = aHeight;
	}

	public int getID () {
		return fID;
	}

	public String getName () {
		return fName;
	}

	public int getKind () {
		return fKind;
	}
	public double getLeft () {
		return fLeft;
	}

	public double getTop () {
		return fTop;
	}

	public double getWidth () {
		return fWidth;
	}

	public double getHeight () {
		return fHeight;
	}

	public GeometeryManipulator getGeometeryManipulator () {
		return fGeometeryManipulator;
	}

	public GlyphSubview[] getGlyphSubviews () {
		// Returns the stored array itself, so any change a caller makes to its entries changes
		// this stereotype.
		return fGlyphSubviews;
	}

	public void addGlyphSubview(GlyphSubview aGlyphSubview) {
		// Builds a new array one longer, copies the old entries and appends the new one, so arrays
		// handed out earlier keep their old length; the current array must not be null.
		GlyphSubview[] glyphSubviews = new GlyphSubview[fGlyphSubviews.length + 1];
		System.arraycopy (fGlyphSubviews, 0, glyphSubviews, 0, fGlyphSubviews.length);
		glyphSubviews[fGlyphSubviews.length] = aGlyphSubview;
		fGlyphSubviews = glyphSubviews;
	}

	private int fID;
	private String fName;
	private int fKind;
	private double fLeft;
	private double fTop;
	private double fWidth;
	private double fHeight;
	private GeometeryManipulator fGeometeryManipulator = null;
	private GlyphSubview[] fGlyphSubviews = null;

	private static int cCounter = 0;
}

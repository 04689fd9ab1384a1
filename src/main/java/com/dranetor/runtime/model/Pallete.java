package com.dranetor.runtime.model;

import java.awt.Color;
import java.awt.image.IndexColorModel;

/**
 * A class which represents the information about the Pallete.
 * Is not a model element itself.
 */


public class Pallete extends Element { 
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * An array of the color entries in the following format: 0xBBGGRR.
	 */
	private int[]	fPalleteEntries; //0xBBGGRR

	/**
	 * A truth value indicating whether the colors are represented in the BGR format,
	 * or in the RGB.
	 */
	private boolean fBBGGRR_Format;

	/**
	 * Constructs the Pallete element.
	 */
	public Pallete() {
	}

	/**
	 * Constructs the Pallete element with the passed entries.
	 * @param aPalleteEntries - an array of the color entries (BGR format expected).
	 */
	public Pallete(int[] aPalleteEntries) {
		this(aPalleteEntries, true);
	}

	/**
	 * Constructs the Pallete element with the passed entries.
	 * @param aPalleteEntries - an array of the color entries
	 * @param isBBGGRR_Format - true to indicate that the color entries are of the BGR format.
	 */
	public Pallete(int[] aPalleteEntries, boolean isBBGGRR_Format) {
		fBBGGRR_Format = isBBGGRR_Format;
		setPalleteEntries(aPalleteEntries);
	}

	/**
	 * Returns the pallete representation.
	 */
	public IndexColorModel getPallete() {
		// Entries must be set first; the default constructor leaves them null, which fails here.
		byte[] reds = new byte[fPalleteEntries.length];
		byte[] greens = new byte[fPalleteEntries.length];
		byte[] blues = new byte[fPalleteEntries.length];

		getRGBs(reds, greens, blues);

		// Pixels are at least 4 bits wide and grow until every entry can be indexed; an empty
		// entries array makes IndexColorModel throw IllegalArgumentException.
		int bits = 4;
		while ((1 << bits) < fPalleteEntries.length) {
			bits++;
		}
		return new IndexColorModel(bits, fPalleteEntries.length, reds, greens, blues);
	}

	/**
	 * Returns the colors representation for the target graphic library.
	 */
	protected void getRGBs(byte[] aReds, byte[] aGreens, byte[] aBlues) {
		Color color = null;

		for (int i = 0; i < fPalleteEntries.length; i++) {
			// Color reads the low byte as blue; in BGR format that byte holds red
			color = new Color(fPalleteEntries[i]);

			// Example: entry 0x0000FF yields red 255 when fBBGGRR_Format is true, and blue 255
			// when it is false.
			if (fBBGGRR_Format) {
				aReds[i] = (byte) color.getBlue();
				aBlues[i] = (byte) color.getRed();
			} else {
				aReds[i] = (byte) color.getRed();
				aBlues[i] = (byte) color.getBlue();
			}

			aGreens[i] = (byte) color.getGreen();
		}
	}

	/**
	 * Sets the pallete array.
	 * @param aPalleteEntries - an array of colors like 0xBBGGRR expected.
	 */
	public void setPalleteEntries(int[] aPalleteEntries) {
    // Stores the caller's array, so later edits to it change this palette.
    fPalleteEntries = aPalleteEntries;
	}

	/**
	 * Returns an array of the pallete colors like 0xBBGGRR.
	 */
	public final int[] getPalleteEntries() {
		return fPalleteEntries;
	}

	protected String paramString() {
		// Also needs the entries set, or this throws.
		return super.paramString() + ", Pallete entries count= " + fPalleteEntries.length;
	}
}

/*
 * Holds a palette-indexed bitmap (width, height, palette and one byte per pixel) and turns it into
 * an AWT Image. getImage reverses the row order of the stored bytes, then hands them with the
 * palette's color model to a MemoryImageSource.
 */
package com.dranetor.runtime.model;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

public class Picture extends Element {
	public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Width and height stay -1 until set; getImage needs both, plus the palette and bits, to be
	 * set first.
	 */
	private int fWidth = -1;
	private int fHeight = -1;
	private Pallete fPallete;
	private byte[] fImageBits;

	public Picture() {
		super();
	}
	public Picture(int aWidth, int aHeight, Pallete aPallete, byte[] aBits) {
		super();
		setWidth(aWidth);
		setHeight(aHeight);
		setPallete(aPallete);
		setBits(aBits);
	}
	public void setPallete(Pallete aPallete) {
		fPallete = aPallete;
	}
	public final Pallete getPallete() {
		return fPallete;
	}
	public void setBits(byte[] aBits) {
		fImageBits = aBits;
	}
	public final byte[] getBits() {
		// Returns a copy, so callers cannot change the stored pixels.
		byte[] bits = new byte[fImageBits.length];
		System.arraycopy(fImageBits, 0, bits, 0, fImageBits.length);
		return bits;
	}
	/**
	 * Builds the image, copying the stored rows in reverse order (last row first).
	 */
	public Image getImage() {
		byte[] imageBits = new byte[fImageBits.length]; 
			int j = 0;
			// Source row i becomes output row fHeight-1-i; e.g. width 2, height 3: bytes 4-5, then
			// 2-3, then 0-1.
			for(int i = fHeight - 1 ; i >= 0  ; i--) {
					for(int y = i * fWidth; y < (i +1) * fWidth; y++) {
						imageBits[j] = fImageBits[y];
						j++;
					}
			}
		// Offset 0 and scan length equal to the width mean the rows are packed with no padding.
		return Toolkit.getDefaultToolkit().createImage
        	(new MemoryImageSource(fWidth, fHeight, fPallete.getPallete(), imageBits, 0, fWidth));
	}
	public void setWidth(int aWidth) {
		fWidth = aWidth;
	}
	public final int getWidth() {
		return fWidth;
	}
	public void setHeight(int aHeight) {
		fHeight = aHeight;
	}
	public final int getHeight() {
		return fHeight;
	}
	protected String paramString() {
		return new StringBuffer().append(super.paramString())
			.append(", Width= ").append(fWidth)
			.append(", Height= ").append(fHeight)
			.append(", Pallete= ").append(fPallete != null ? fPallete.toString() : "null")
			.append(", Image bits count=").append(fImageBits != null ? String.valueOf(fImageBits.length) : "null").toString();
	}

}

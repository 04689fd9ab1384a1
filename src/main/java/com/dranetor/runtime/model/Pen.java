package com.dranetor.runtime.model;

import java.awt.Color;

 /**
 * A class which represents the pen used for drawing the diagram,
 * such as color, style and width.
 * is not a model element and can't be presented on the model elements browser.
 * The <code>Pen</code> class is a part of the package for runtime Model
 */


public class Pen extends Element { 
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final int PS_SOLID      = 0x00000000;
	public static final int PS_DASH       = 0x00000001;
	public static final int PS_DOT        = 0x00000002;
	public static final int PS_DASHDOT    = 0x00000003;
	public static final int PS_DASHDOTDOT = 0x00000004;
	public static final int PS_NULL       = 0x00000005;
	public static final int PS_INSIDEFRAME= 0x00000006;
	public static final int PS_USERSTYLE  = 0x00000007;
	public static final int PS_ALTERNATE  = 0x00000008;
	public static final int PS_STYLE_MASK = 0x0000000F;
		
	/**
	 * setStyle keeps styles within PS_START to PS_END.
	 */
	public static final int PS_START      = PS_SOLID;
	public static final int PS_END        = PS_ALTERNATE;	

	public static final int PS_DEFAULT    = PS_SOLID;

	public static final String PS_SOLID_STR        	= "Solid Pen";
	public static final String PS_DASH_STR         	= "Dashed Pen";
	public static final String PS_DOT_STR          	= "Dotted Pen";
	public static final String PS_DASHDOT_STR      	= "Dash-Dot Pen";
	public static final String PS_DASHDOTDOT_STR   	= "Dash-Dot-Dot Pen";
	public static final String PS_NULL_STR		   	= "Null Pen";
	public static final String PS_INSIDEFRAME_STR  	= "Inside Frame Pen";
	public static final String PS_USERSTYLE_STR    	= "User Defined Pen";
	public static final String PS_ALTERNATE_STR    	= "Alternate Pen";
	public static final String PS_UNKOWN_STR	   	= "Unkown Pen";

	public static final int  DEFAULT_PEN_WIDTH		= 1;

	private int fColor;
	private int fStyle = PS_DEFAULT;
	private int fWidth = DEFAULT_PEN_WIDTH;

	/**
	 * Default contructor.
	 */
	public Pen() {
	}

	/**
	 * Constructs the Pen with passed color, style and width.
	 * @param aColor pen's color to assign
	 * @param aStyle pen's style to assign
	 * @param aWidth pen's width to assign
	 */
	public Pen(Color aColor, int aStyle, int aWidth) {
		setColor(aColor);
		setStyle(aStyle);
		setWidth(aWidth);
	}
	/**
	 * Returns the color of pen
	 */
	public final Color getColor() {
		// A new Color is built on each call; with no color set the pen reads as black.
		return new Color( fColor );
	}

	/**
	 * Sets the color of pen
	 * @param aColor color to assign
	 */
	public void setColor(Color aColor) {
		// A null color throws NullPointerException. getRGB carries alpha, but getColor rebuilds
		// through Color(int), which is opaque, so transparency is not kept.
		fColor = aColor.getRGB();
	}
	/**
	 * Returns the style of pen,
	 * one of the static fields of Pen
	 * @see PS_START, PS_END
	 */
	public final int getStyle() {
		return fStyle;
	}

	/**
	 * Sets the style of pen, one of the static fields of Pen
	 * assigned to PS_DEFAULT if the style is out of stylues range
	 * @param aStyle the pen style
	 * @see PS_START, PS_END
	 */
	public void setStyle(int aStyle) {
		// Out-of-range styles fall back to PS_DEFAULT, so setStyle(9) or setStyle(-1) gives
		// PS_SOLID. fStyle is always in range, so an out-of-range value always differs and reaches
		// the check.
		if (fStyle != aStyle) {
			fStyle = aStyle;

			if (fStyle < PS_START || fStyle > PS_END)
				fStyle = PS_DEFAULT;
		}
	}

	public final String getStyleName() {
		return getStyleName(fStyle);
	}

	/**
	 * Returns the name of the passed style.
	 */
	public final String getStyleName(int aStyle) {
		String name=null;
		switch (aStyle) {
			case PS_SOLID:
				name = PS_SOLID_STR;
				break;
			case PS_DASH:
				name = PS_DASH_STR;
				break;
			case PS_DOT:
				name = PS_DOT_STR;
				break;
			case PS_DASHDOT:
				name = PS_DASHDOT_STR;
				break;
			case PS_DASHDOTDOT:
				name = PS_DASHDOTDOT_STR;
				break;
			case PS_NULL:
				name = PS_NULL_STR;
				break;
			case PS_INSIDEFRAME:
				name = PS_INSIDEFRAME_STR;
				break;
			case PS_USERSTYLE:
				name = PS_USERSTYLE_STR;
				break;
			case PS_ALTERNATE:
				name = PS_ALTERNATE_STR;
				break;
			default:
				name = PS_UNKOWN_STR;
			break;
		}
		return name;
	}

	/**
	 * Sets the width of the pen in pels,
	 * assigned to DEFAULT_PEN_WIDTH if the width is invalid.
	 * @param aWidth the pen in pels to assign
	 */
	public void setWidth(int aWidth) {
		// Widths of zero or less become DEFAULT_PEN_WIDTH, so setWidth(-3) gives 1.
		if (fWidth != aWidth) {
			fWidth = aWidth;

			if (fWidth <= 0) {
				fWidth = DEFAULT_PEN_WIDTH;
			}
		}
	}

	/**
	 * Returns the width of the pen in pels
	 */
	public final int getWidth() {
		return fWidth;
	}

	protected String paramString() {
		return super.paramString() + ", Color= " + getColor().toString() + ", Style= " + getStyleName() + ", Width= " + fWidth;
	}

}

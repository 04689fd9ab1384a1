/*
 * Describes a fill brush as an RGB color plus integer style and hatch codes, and turns those codes
 * into display names for paramString. Each setter clamps an out-of-range code to the default for
 * its kind, so getStyle and getHatch only return codes within their START..END ranges. The name
 * lookups take any int and return an unknown label for codes they don't recognise.
 */
package com.dranetor.runtime.model;

import java.awt.Color;

public class Brush extends Element 
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor (c) Copyright Example Vendor. All rights reserved.";
	//Brush Style:
	public final static int BS_SOLID			        = 0;
	public final static int BS_NULL		                = 1;
	/**
	 * BS_NULL and BS_HOLLOW share code 1, so getStyleName gives both the hollow-brush name.
	 */
	public final static int BS_HOLLOW				= 1;
	public final static int BS_HATCHED			        = 2;
	public final static int BS_PATTERN		        	= 3;
	public final static int BS_INDEXED			        = 4;
	public final static int BS_DIBPATTERN		        	= 5;
	public final static int BS_DIBPATTERNPT		        = 6;
	public final static int BS_PATTERN8X8		        	= 7;
	public final static int BS_DIBPATTERN8X8		        = 8;
	/**
	 * BS_START..BS_END is the range setStyle keeps; any other code becomes BS_DEFAULT.
	 */
	public final static int BS_START                                = 0;
	public final static int BS_END			        	= 8;
	public final static int BS_DEFAULT			        = 0;
	public final static int HS_HORIZONTAL                           = 0;
	public final static int HS_VERTICAL                             = 1;
	public final static int HS_FDIAGONAL                            = 2;
	public final static int HS_BDIAGONAL                            = 3;
	public final static int HS_CROSS                                = 4;
	public final static int HS_DIAGCROSS                            = 5;
	public final static int HS_START                                = 0;
	public final static int HS_END                                  = 5;
	/**
	 * The hatch default is the diagonal-cross code at the top of the hatch range, while the style
	 * default sits at the bottom of its range.
	 */
	public final static int HS_DEFAULT                              = 5;
	public final static String BS_SOLID_STR				= "Solid Brush";
	public final static String BS_NULL_STR		                = "Hollow Brush";
	public final static String BS_HATCHED_STR		        = "Hatched Brush";
	public final static String BS_PATTERN_STR		        = "Pattern Brush";
	public final static String BS_INDEXED_STR			= "Indexed Brush";
	public final static String BS_DIBPATTERN_STR		= "DIB-Pattern Brush";
	public final static String BS_DIBPATTERNPT_STR		= "DIB-PatternPT Brush";
	public final static String BS_PATTERN8X8_STR		= "Pattern-8x8 Brush";
	public final static String BS_DIBPATTERN8X8_STR		= "DIB-Pattern-8x8 Brush";
	public final static String BS_UNKOWN_STR			= "Unkown Brush";
	public final static String HS_HORIZONTAL_STR              = "Horizontal Hatch";
	public final static String HS_VERTICAL_STR                = "Vertical Hatch";
	public final static String HS_FDIAGONAL_STR               = "Forward-Diagonal Hatch";
	public final static String HS_BDIAGONAL_STR               = "Backward-Diagonal Hatch";
	public final static String HS_CROSS_STR                   = "Cross Hatch";
	public final static String HS_DIAGCROSS_STR               = "Diagonal Hatch";
	public final static String HS_UNKOWN_STR                  = "Unkown Hatch";

	/**
	 * Holds the int from Color.getRGB. It stays zero until setColor runs, so a brush made with the
	 * no-argument constructor reads back as black.
	 */
	private int fColor;
	private int fStyle = BS_DEFAULT;
	private int fHatch = HS_DEFAULT;
 
	public Brush()
	{
	}

	public Brush(		Color aColor,
							int aStyle,
							int aHatch)
	{
		setColor(aColor);
		setStyle(aStyle);
		setHatch(aHatch);
	}
	public final Color getColor()
	{
		// Builds a new Color on each call. The single-int Color constructor treats the value as
		// opaque RGB, so any alpha given to setColor does not come back.
		return new Color(fColor);
	}
	public void setColor(Color aColor)
	{
		// A null color throws NullPointerException here.
		fColor = aColor.getRGB();
	}
	public void setStyle(int aStyle)
	{
		// An equal code is skipped. A different code is stored and then clamped, e.g. setStyle(12)
		// or setStyle(-1) leaves fStyle at BS_DEFAULT (0).
		if( fStyle != aStyle )
		{
			fStyle = aStyle;
			if( fStyle<BS_START || fStyle>BS_END )
				fStyle = BS_DEFAULT;
		}
	}
	public final int getStyle()
	{
		return fStyle;
	}
	public final String getStyleName()
	{
		return getStyleName( fStyle );
	}
	public final String getStyleName(int aStyle)
	{
		String name = null;

		// Codes outside 0..8 give BS_UNKOWN_STR, never null.
		switch( aStyle )
		{
		case BS_SOLID		:	name = BS_SOLID_STR		; break;
		case BS_NULL		:	name = BS_NULL_STR		; break;
		case BS_HATCHED		:	name = BS_HATCHED_STR	; break;
		case BS_PATTERN		:	name = BS_PATTERN_STR	; break;
		case BS_INDEXED		:	name = BS_INDEXED_STR	; break;
		case BS_DIBPATTERN	:	name = BS_DIBPATTERN_STR	; break;
		case BS_DIBPATTERNPT:	name = BS_DIBPATTERNPT_STR	; break;
		case BS_PATTERN8X8	:	name = BS_PATTERN8X8_STR	; break;
		case BS_DIBPATTERN8X8:	name = BS_DIBPATTERN8X8_STR	; break;
		default			:
			name = BS_UNKOWN_STR;

		}

		return name;
	}
	public void setHatch(int aHatch)
	{
		if( fHatch != aHatch )
		{
			// Same clamp as setStyle but to 0..5, e.g. setHatch(9) stores HS_DEFAULT (5).
			fHatch = aHatch;
			if( fHatch<HS_START || fHatch>HS_END )
				fHatch = HS_DEFAULT;
		}
	}
	public final int getHatch()
	{
		return fHatch;
	}
	public final String getHatchName()
	{
		return getHatchName( fHatch );
	}
	public final String getHatchName(int aHatch)
	{
		String name = null;

		// Codes outside 0..5 give HS_UNKOWN_STR.
		switch( aHatch )
		{
		case HS_HORIZONTAL	:	name = HS_HORIZONTAL_STR	; break;
		case HS_VERTICAL	:	name = HS_VERTICAL_STR		; break;
		case HS_FDIAGONAL	:	name = HS_FDIAGONAL_STR		; break;
		case HS_BDIAGONAL	:	name = HS_BDIAGONAL_STR		; break;
		case HS_CROSS		:	name = HS_CROSS_STR			; break;
		case HS_DIAGCROSS	:	name = HS_DIAGCROSS_STR		; break;
		default			:
			name = HS_UNKOWN_STR;

		}

		return name;
	}
	protected String paramString() 
	{
		// Adds the color's toString and the style and hatch names, not the raw codes, to the
		// parent's text.
		return super.paramString()
			+ ", Color= " + getColor().toString()
			+ ", Style= " + getStyleName()
			+ ", Hatch= " + getHatchName();

	}
}

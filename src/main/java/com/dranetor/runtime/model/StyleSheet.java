package com.dranetor.runtime.model;

/**
 * The style sheet that defines the visual attributes of various design
 * model elements like activities, processes, and documents.
 */
public class StyleSheet extends Element {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

  /**
   * The default pen of the design element like the process line and shade pen,
   * activity rectangle pen, etc.
   */
  private Pen fPen;

  /**
   * The pen to use for the markers (like left and right boxes near the 
   * process loop or activity split/join symbols).
   */
  private Pen fMarkerPen;

  /**
   * Table of the design brushes keyed by the glyph type.
   */
  private IHashtable /* of Brush */ fBrushes;

  /**
   * Creates a new instance of the StyleSheet.
   */
  public StyleSheet() {
    // The pens are not set here and stay null until setPen or setMarkerPen is called.
    fBrushes = Element.createIHashtable();
  }

  /**
   * Gets the default design pen of the design element. Like a line pen -- the
   * pen of the shape containers: lines, rectangles, etc. Pen is used to 
   * draw shapes.
   *
   * @return the default pen
   */
  public Pen getPen() { return fPen; }

  /**
   * Sets the default pen of the design element like the line pen and shade pen,
   * activity rectangle pen, etc. The pen is used to draw shape containers:
   * lines, rectangles, etc. Pen is used to draw shapes.
   *
   * @param aPen a new default design pen
   */
  public void setPen(Pen aPen) { fPen = aPen; }

  /**
   * Gets the pen that is used to draw corrective drawings: markers, special
   * drawings.
   *
   * @return the marker pen
   */
  public Pen getMarkerPen() { return fMarkerPen; }

  /**
   * Sets the marker pen that is used to draw the corrective lines: markers,
   * special drawings.
   *
   * @param aMarkerPen the marker pen
   */
  public void setMarkerPen(Pen aMarkerPen) { fMarkerPen = aMarkerPen; }

  //------------------------------------------------------------------
  /**
   * Gets the default design brush of the design element.
   *
   * Returns a brush that is set for the specific glyph design element type.
   *
   * @return the default design brush of the design element
   */
  public Brush getBrush(int aGlyphType) {
    // Brushes are keyed by the boxed glyph type, so putBrush and getBrush must use the same int
    // value.
    return (Brush) fBrushes.get(new Integer(aGlyphType));
  }

  /**
   * Sets the default brush for the specific glyphview design element.
   *
   * @param aBrush a brush of the specific design element role
   */
  public void putBrush(int aGlyphType, Brush aBrush) {
    // Replaces any brush already stored for this glyph type.
    fBrushes.put(new Integer(aGlyphType), aBrush);
  }
}

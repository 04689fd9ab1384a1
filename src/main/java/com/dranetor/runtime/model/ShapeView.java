package com.dranetor.runtime.model;

import java.awt.Color;
import java.awt.Image;
import java.util.Enumeration;

/**
 * A shape representation in a specific diagram.
 *
 * The shape view occupies the cell of the owning ProcessView given by its
 * column and row co-ordinates.
 *
 * The visual appearance of the shape view is determined by the brush and the
 * picture.
 */

public class ShapeView extends GlyphView {
  /**
   * Copyright notice
   */
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. (c) Copyright Example Corp. 199x, 2002.  All rights reserved.";

  /**
   * The column diagram shape index.
   */
  private int fCol = -1;
  
  /**
   * The row diagram shape index.
   */
  private int fRow = -1;
  
  /**
   * The picture for the shape view.
   */
  private Picture fPicture;

  /**
   * The brush for the shape view.
   */
  private Brush fBrush;

  /**
   * Creates a new shape view without picture and brush.
   *
   * @param anOwner the view diagram that own the shape
   * @param aType a type of view element
   * @param aRefElement a designated model element
   * @param aCol the column diagram shape index
   * @param aRow the row diagram shape index
   */
  public ShapeView(ProcessView anOwner, int aType, ModelElement aRefElement, int aCol, int aRow) {
    // A shape built this way has no picture and no brush, and getBrushColor and getImage return
    // null for it.
    this(anOwner, aType, aRefElement, aCol, aRow, null, null);
  }

  /**
   * Creates a new shape view.
   *
   * @param anOwner the view diagram that own the shape
   * @param aType a type of view element
   * @param aRefElement a designated model element
   * @param aCol the column diagram shape index
   * @param aRow the row diagram shape index
   * @param aPicture the picture of the shape
   * @param aBrush the brush of the shape
   */
  public ShapeView(ProcessView anOwner, int aType, ModelElement aRefElement, int aCol, int aRow, Picture aPicture, Brush aBrush) {
    super(anOwner, aType, aRefElement);

    this.fPicture = aPicture;
    this.fBrush = aBrush;

    // Placement goes through the same checks as later moves, so a negative column or row makes
    // construction fail.
    setCellLocation(aCol, aRow);
  }

  /**
   * Set the design location of the shape.
   *
   * @param aCol the column diagram shape index.
   * @param aRow the row diagram shape index.
   * @exception IllegalArgumentException Column can't be a -ve value.
   * @exception IllegalArgumentException Row can't be a -ve value.
   */
  public void setCellLocation(int aCol, int aRow) {
    // Zero is a valid column or row. The checks come before the owner is told, so a rejected value
    // leaves both the owner and this shape unchanged.
    if (aCol < 0) throw new IllegalArgumentException("Column can't be a -ve value: " + aCol);
    if (aRow < 0) throw new IllegalArgumentException("Row can't be a -ve value: " + aRow);

    // The owner is notified before the fields change: getCol and getRow still give the old cell,
    // and the arguments give the new one. If the owner throws, the location stays as it was.
    getOwner().shapeLocationChanging(this, aCol, aRow);
    fCol = aCol;
    fRow = aRow;

    // Tell all the connections
    for (Enumeration e = getConnections(); e.hasMoreElements();) {
      // Connections are revalidated only after both fields hold the new cell.
      ConnectionView connection = (ConnectionView) e.nextElement();
      connection.validate();
    }
  }

  /**
   * Gets the column diagram shape index where the shape view is designed.
   *
   * @return the column diagram shape index
   */
  public final int getCol() { return fCol; }

  /**
   * Gets the row diagram shape index where the shape view is designed.
   *
   * @return the row diagram shape index
   */
  public final int getRow() { return fRow; }

  /**
   * Gets the brush of the shape.
   *
   * @return the shape brush.
   */
  public Brush getBrush() { return fBrush; }

  /**
   * Sets the brush of the shape.
   *
   * @param aBrush a brush of the shape
   */
  public void setBrush(Brush aBrush) { fBrush = aBrush; }

  /**
   * Gets a picture that corresponds to the shape element.
   *
   * @return the picture of the shape element
   */
  public Picture getPicture() { return fPicture; }

  /**
   * Sets a picture to the view shape.
   *
   * @param aPicture the picture of the shape
   */
  public void setPicture(Picture aPicture) {
    fPicture = aPicture;
  }

  //-----------------------------------------------------------------
  /**
   * Gets the color of the brush.
   *
   * @return the color of the brush
   */
  public Color getBrushColor() {
    if (fBrush != null) return fBrush.getColor();

    return null;
  }

  /**
   * Gets the image of the element picture.
   *
   * @return the image of element picture
   */
  public Image getImage() {
    if (fPicture != null) return fPicture.getImage();

    return null;
  }

  /**
   * Definition of the paramString() for the Debugging purposes.
   */
  protected String paramString() {
    String result = super.paramString();

    result = result + ", Column = " + getCol();
    result = result + ", Row = " + getRow();
    
    return result;
  }
}

/*
 * Renders a shape glyph as two overlapping ellipses: drawBorder does the drawing, while fillArea
 * paints nothing and the 3D outline is empty.
 */
package com.dranetor.viewer.diagram;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.ShapeGeometery;
import com.dranetor.diagram.basic.BasicShapeSubview;

import java.awt.Graphics;
import java.awt.Rectangle;

public class RIRenderer  extends BasicShapeSubview
{
  public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    protected void fillArea(Diagram diagram, Object glyph, Graphics g, ShapeGeometery aShapeGeometery)
    {
        Rectangle shapeRect = aShapeGeometery.getBounds();
    }

    // Draws two overlapping ellipses, each two thirds of the width.
        protected void drawBorder(Diagram diagram, Graphics g, Rectangle recShape )
    {
            // one third of the width
            int one_third_x = (int)((float)recShape.width/3f);
            // Each ellipse spans the width minus one third, and the sizes are reduced by one so
            // the stroke stays inside the bounds; for width 90, one_third_x is 30 and the ellipses
            // are 59 wide.
            g.drawArc( recShape.x, recShape.y,      recShape.width-one_third_x-1, recShape.height-1, 0, 360);
            // Shifted right by one third, so for width 90 this ellipse covers x+30 to x+89, ending
            // on the rectangle's last column.
            g.drawArc( recShape.x+one_third_x, recShape.y, recShape.width-one_third_x-1, recShape.height-1, 0, 360);
    }

    // No 3D outline is drawn
    protected void draw3DOutline(Diagram aDiagram, Object aGlyph, Graphics g, ShapeGeometery aShapeGeometery)
    {

    }


}

package com.dranetor.diagram.basic;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.DiagramModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;

/**
* A class to implement a multiinstance shape.
* It is similar to a rectangle shape.
 *
 */
public class MultiInstanceShapeView extends PolygonShapeView
{
	public final static String COPYRIGHT = 
		"Licensed Material - Property of Acme Soft 5724-D40 (c) Copyright Acme Soft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Soft Inc.";

    /**
     * Creates a MultiInstanceShapeView for an editor component.
     *
     * @param   anEditorComponent  A component.
     */
    public MultiInstanceShapeView(Component anEditorComponent)
	{
        super(anEditorComponent);
    }

	/**
	 * First configure the view from the models attributes.
	 *
	 * @param aDiagram the diagram.
	 * @param aGlyph model object.
	 */
	public void configure(Diagram aDiagram, Object aGlyph)
	{
		super.configure(aDiagram, aGlyph);

		// The direction is reset before the attribute is read. A glyph without an Integer
		// IsReplication therefore draws UP, even though the field itself starts as DOWN.
		direction = UP;     //depending on IsReplication is up replication or down replication, default as up

		DiagramModel model = aDiagram.getModel();
		Object obj = model.getGlyphAttribute(aGlyph, "IsReplication");
		if (obj instanceof Integer)
		{
			setDirection(((Integer)obj).intValue() );
		}
	}

	/**
	 * Compute the polygon points.
	 *
	 * @param aDimension the dimension of the polygonpoints to be.
	 * @return A polygon.
	 */
    protected Polygon getPolygonPoints(Dimension aDimension)
	{
		Polygon polygon = new Polygon();

		Point[] PolyPoint = new Point[19];

		int width = aDimension.width;
		int height = aDimension.height;

		System.out.println("ploy width = " + width + "  height = " + height);

		// For UP at 60 x 60, the front box spans x 0-40 and y 20-60, the middle box x 10-50 and y
		// 10-50, and the back box x 20-60 and y 0-40. The last point repeats the first, so the
		// outline is already closed.
		int x1 = 0, y1 = 0, x2 = width, y2 = height;

		if(direction == UP)		//replication is up
		{
			polygon.addPoint(x1 + width/6, y1 + height/3);
			polygon.addPoint(x1, y1 + height/3);
			polygon.addPoint(x1, y2);
			polygon.addPoint(x1 + 2*width/3, y2);
			polygon.addPoint(x1 + 2*width/3, y1 + height/3);
			polygon.addPoint(x1 + width/6, y1 + height/3);
			polygon.addPoint(x1 + width/6, y1 + height/6);
			polygon.addPoint(x1 + width/3, y1 + height/6);
			polygon.addPoint(x1 + width/3, y1);
			polygon.addPoint(x2, y1);
			polygon.addPoint(x2, y1 + 2*height/3);
			polygon.addPoint(x1 + 5*width/6, y1 + 2*height/3);
			polygon.addPoint(x1 + 5*width/6, y1 + height/6);
			polygon.addPoint(x1 + width/3, y1 + height/6);
			polygon.addPoint(x1 + 5*width/6, y1 + height/6);
			polygon.addPoint(x1 + 5*width/6, y1 + 5*height/6);
			polygon.addPoint(x1 + 2*width/3, y1 + 5*height/6);
			polygon.addPoint(x1 + 2*width/3, y1 + height/3);
			polygon.addPoint(x1 + width/6, y1 + height/3);
 		}
		else		//replication is down
		{
			// DOWN mirrors UP vertically, so the front box spans the top two thirds.
			polygon.addPoint(x1 + width/6, 2*height/3);
			polygon.addPoint(x1, y1 + 2*height/3);
			polygon.addPoint(x1, y1);
			polygon.addPoint(x1 + 2*width/3, y1);
			polygon.addPoint(x1 + 2*width/3, y1 + 2*height/3);
			polygon.addPoint(x1 + width/6, y1 + 2*height/3);
			polygon.addPoint(x1 + width/6, y1 + 5*height/6);		//left lower pointer
			polygon.addPoint(x1 + width/3, y1 + 5*height/6);
			polygon.addPoint(x1 + width/3, y2);
			polygon.addPoint(x2, y2);
			polygon.addPoint(x2, y1 + height/3);		//right lower pointer
			polygon.addPoint(x1 + 5*width/6, y1 + height/3);
			polygon.addPoint(x1 + 5*width/6, y1 + 5*height/6);
			polygon.addPoint(x1 + width/3, y1 + 5*height/6);
			polygon.addPoint(x1 + 5*width/6, y1 + 5*height/6);
			polygon.addPoint(x1 + 5*width/6, y1 + height/6);
			polygon.addPoint(x1 + 2*width/3, y1 + height/6);
			polygon.addPoint(x1 + 2*width/3, y1 + 2*height/3);
			polygon.addPoint(x1 + width/6, y1 + 2*height/3);
		}

		return polygon;
    }

	public final int UP = 0;
	public final int DOWN = 1;
	private int direction = DOWN;		//default is down

	/**
	 * Any value other than UP or DOWN is stored as DOWN.
	 */
	public void setDirection(int dir)
	{
		if(dir != UP && dir != DOWN)
			direction = DOWN;
		else direction = dir;
	}
}

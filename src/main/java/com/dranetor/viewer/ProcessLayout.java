package com.dranetor.viewer;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A ProcessLayout is passed serialized to the viewer applet. The data stored
 * in this class is a simplified (less robust and complete) object model
 * of a process diagram.
 */
public class ProcessLayout implements Serializable {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Shapes and connections share this array, and connections hold references to Shape objects in
	 * it. Java serialization keeps those references shared within one stream, so identity
	 * comparisons still hold after the layout is read back.
	 */
	private Glyph[]  fGlyphs;            // list of all Glyph objects
    
    private Color    fPenColor;
    private int      fPenWidth;
    private Color    fMarkerPenColor;
    private int      fMarkerPenWidth;
/**
 * Creates a new ProcessLayout initialized with the given data.
 * @param aGlyphs com.dranetor.viewer.ProcessLayout.Glyph[]
 * @param aPenColor java.awt.Color
 * @param aPenWidth int
 * @param aMarkerPenColor java.awt.Color
    * @param aMarkerPenWidth int
 */
    public ProcessLayout(Glyph[] aGlyphs, Color aPenColor, int aPenWidth, Color aMarkerPenColor, int aMarkerPenWidth) {
        // The array is kept as given, not copied, so later changes to it show through getGlyphs.
        fGlyphs           = aGlyphs;
        
        fPenColor         = aPenColor;
        fPenWidth         = aPenWidth;
        fMarkerPenColor   = aMarkerPenColor;
        fMarkerPenWidth   = aMarkerPenWidth;
    }
/**
 * Returns all of the Glyphs.
 * @return com.dranetor.viewer.ProcessLayout.Glyph[]
 */
public Glyph[] getGlyphs() {
    return fGlyphs;
}
/**
 * Returns the shape and connection default pen color.
 * @return java.awt.Color
 */
public Color getPenColor() {
    return fPenColor;
}
/**
 * Returns the shape and connection default pen width.
 * @return int
 */
public int getPenWidth() {
    return fPenWidth;
}
/**
 * Returns the connection marker color.
 * @return java.awt.Color
 */
public Color getMarkerPenColor() {
    return fMarkerPenColor;
}
/**
 * Returns the connection marker width.
 * @return int
 */
public int getMarkerPenWidth() {
    return fMarkerPenWidth;
}
/**
 * Returns all of the connections that connect to the given shape.
 * @return java.util.Enumeration
 * @param aShape com.dranetor.viewer.ProcessLayout.Shape
 */
public Enumeration getConnections(Shape aShape) {
    // Every glyph is scanned on each call, so the cost grows with the diagram size. Matches use
    // identity (==), not equals, so the shape must be an instance from this layout. A connection
    // whose source and target are both this shape is added once. The Enumeration runs over a new
    // Vector, so later changes to it do not reach the layout.
    Vector connections = new Vector();

    for (int i = 0; i < fGlyphs.length; i++) {
        Glyph glyph = fGlyphs[i];
        
        if (glyph instanceof Connection) {
            Connection connection = (Connection)glyph;
            
            if ((aShape == connection.getSource()) || (aShape == connection.getTarget()))
                connections.addElement(connection);
        }
    }
    return connections.elements();
}
/**
 * Represents the model element for a Glyph.
 * @see Glyph
 */
public static class ModelObject implements Serializable {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private String fName;
    private String fRoleType;
    private String fLowerText;
    private String fProcessType;
/**
 * Creates a new ModelObject initialized with the given data.
 * @param name java.lang.String
 * @param roleType java.lang.String
 * @param lowerText java.lang.String
 * @param processType java.lang.String
 */
public ModelObject(String name, String roleType, String lowerText, String processType) {
    fName        = name;
    fRoleType    = roleType;
    fLowerText   = lowerText;
    fProcessType = processType;
}
/**
 * Returns the name.
 * @return java.lang.String
 */
public String getName() {
    return fName;
}
/**
 * Returns the role type.
 * @return java.lang.String
 */
public String getRoleType() {
    return fRoleType;
}
/**
 * Sets the lower text.
 * @param aText java.lang.String
 */
public void setLowerText(String aText) {
    fLowerText = aText;
}
/**
 * Returns the lower text.
 * @return java.lang.String
 */
public String getLowerText() {
    return fLowerText;
}
/**
 * Sets the process type.
 * @param aText java.lang.String
 */
public void setProcessType(String aText) {
    fProcessType = aText;
}
/**
 * Returns the process type.
 * @return java.lang.String
 */
public String getProcessType() {
    return fProcessType;
}
}
/**
 * Represents a shape or connection.
 */
public static class Glyph implements Serializable {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Shape codes equal the values of ShapeView.getType(), since ProcessHandler passes them
	 * straight through as the glyph type.
	 */
	public static final int LINE               = 1;
    public static final int ACTIVITY           = 2;
    public static final int EXTERNAL_PROCESS   = 3;
    public static final int SUBPROCESS         = 4;
    public static final int DECISION           = 5;
    public static final int EXTERNAL_ENTITY    = 6;
    public static final int PHI                = 7;
    public static final int GOTO               = 8;
    public static final int STOP               = 9;
    public static final int ANSWER             = 10;
    public static final int ANNOTATION         = 11;
    public static final int ROLE               = 12;
    public static final int ACTIVITY_GROUP     = 13;
    public static final int MULTI_INSTANCE     = 14;
    public static final int ROLE_INTERACTION   = 15;
    
    private int         fType;
    private ModelObject fModelObject;
/**
 * Creates a new Glyph initialized with the given data.
    * @param aType int
 * @param aModelObject com.dranetor.viewer.ProcessLayout.ModelObject
 */
public Glyph(int aType, ModelObject aModelObject) {
    fType        = aType;
    fModelObject = aModelObject;
}
/**
 * Returns the type of glyph.
 * @return int
 */
public int getType() {
	return fType;
}
/**
 * Returns the model object for this glyph.
 * @return com.dranetor.viewer.ProcessLayout.ModelObject
 */
public ModelObject getModelObject() {
    return fModelObject;
}
}
/**
 * Represents a shape (ActivityGroup, Role, Activity, etc.).
 */
public static class Shape extends Glyph {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * A 16-entry palette: pixel value n takes its colour from index n of each of these three
     * arrays, so all three must stay the same length.
     */
    private final static byte cReds[]   = {0x00, (byte)0x80, 0x00, (byte)0x80, 0x00, (byte)0x80, 0x00, (byte)0x80, (byte)0xC0, (byte)0xFF, 0x00, (byte)0xFF, 0x00, (byte)0xFF, 0x00, (byte)0xFF};
    private final static byte cGreens[] = {0x00, 0x00, (byte)0x80, (byte)0x80, 0x00, 0x00, (byte)0x80, (byte)0x80, (byte)0xC0, 0x00, (byte)0xFF, (byte)0xFF, 0x00, 0x00, (byte)0xFF, (byte)0xFF};
    private final static byte cBlues[]  = {0x00, 0x00, 0x00, 0x00, (byte)0x80, (byte)0x80, (byte)0x80, (byte)0x80, (byte)0xC0, 0x00, 0x00,           0x00,           (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};

	private int     fCol              = -1;
    private int     fRow              = -1;
	private Color   fBrushColor;
    private byte[]  fImageBits;
    private String  fRelUrl;
    private byte    fEmptyProcessflag;

/**
 * Creates a new shape initialized with the given data.
 * @param aType int
 * @param aModelObject com.dranetor.viewer.ProcessLayout.ModelObject
 * @param aCol int
 * @param aRow int
 * @param aBrushColor java.awt.Color
 * @param anImageBits byte[]
 * @param aRelUrl java.lang.String
 * @param anEmptyProcess byte
 */
    public Shape(int aType, ModelObject aModelObject, int aCol, int aRow, Color aBrushColor, byte[] anImageBits, 
        String aRelUrl, byte anEmptyProcess){
        super(aType, aModelObject);
        
        fCol                = aCol;
        fRow                = aRow;
        fBrushColor         = aBrushColor;
        fImageBits          = anImageBits;
        fRelUrl             = aRelUrl;
        fEmptyProcessflag   = anEmptyProcess;
    }
/**
 * Returns the column position of this shape.
 * @return int
 */
public int getCol() {
    return fCol;
}
/**
 * Returns the row position of this shape.
 * @return int
 */
public int getRow() {
    return fRow;
}
/**
 * Returns the brush color.
 * @return java.awt.Color
 */
public Color getBrushColor() {
    return fBrushColor;
}
/**
 * Returns the image bits for the picture to be used for this shape.  These are
 * 16 color index color bits.
 * @return byte[]
 */
public byte[] getImageBits() {
    // The array is returned as stored, not copied.
    return fImageBits;
}
/**
 * Sets the cell column and row location for this shape.
 * @param aCol int
 * @param aRow int
 */
public void setCellLocation(int aCol, int aRow) {
    fCol = aCol;
    fRow = aRow;
}
/**
 * Returns an awt image from the image bits of this shape.
 * @return java.awt.Image
 */
public Image getImage() {
    // Shapes without a picture have no image, so callers must handle null.
    if (fImageBits == null)
        return null;

    // Pictures are fixed at 32 by 32 pixels with one palette index per byte, so at least 1024
    // bytes are needed or the copy runs past the end.
    int width = 32;
    int height = 32;
    byte[] imageBits = new byte[fImageBits.length];

    // Reverse the row order of the image bits.
    int offset  = 0;
    // Source rows are stored bottom-up. For example, row 31 (bytes 992 to 1023) becomes output
    // bytes 0 to 31, the top row.
    for (int row = height - 1; row >= 0; row--)
        for (int col = row * width; col < (row + 1) * width; col++)
            imageBits[offset++] = fImageBits[col];

    // IndexColorModel(4, 16, ...) reads pixel values 0 to 15 against the palette; scansize equals
    // width because the rows are packed with no padding.
    return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height,
                   new IndexColorModel(4, 16, cReds, cGreens, cBlues),
                   imageBits, 0, width));
}
/**
 * Returns the related URL.
 * @return java.lang.String
 */
public String getRelURL() {
    return fRelUrl;
}
/**
 * Returns the empty process flag.
 * @return byte
 */
public byte getEmptyProcessFlag() {
    return fEmptyProcessflag;
}
}
/**
 * A shape for a goto or a label: it is always typed GOTO, has no picture or URL, and records
 * whether the label is reworkable.
 */
public static class GotoShape extends Shape {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private boolean fIsRework;
    
   /**
 * Creates a new GotoShape initialized with the given data.
 * @param aModelObject com.dranetor.viewer.ProcessLayout.ModelObject
 * @param aCol int
 * @param aRow int
 * @param aBrushColor java.awt.Color
 * @param isRework boolean
 */
public GotoShape(ModelObject aModelObject, int aCol, int aRow, Color aBrushColor, boolean isRework) {
    super(GOTO, aModelObject, aCol, aRow, aBrushColor, null, null, (byte)2);
    fIsRework = isRework;
}
/**
 * Returns true if this goto is marked as a rework connection.
 * @return boolean
 */
public boolean isRework() {
    return fIsRework;
}
}
/**
 * Describes a connection.
 */
public static class Connection extends Glyph {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private Shape   fSource;
    private Shape   fTarget;
    /**
     * -1 means not broken; ProcessHandler passes -1 for unbroken connections.
     */
    private double  fBreakX           = -1;
    private boolean fIsNoChoice;
    private boolean fIsControl;
/**
 * Creates a new connection initialize with the given data.
    * @param aType int
 * @param aModelObject com.dranetor.viewer.ProcessLayout.ModelObject
 * @param aSource com.dranetor.viewer.ProcessLayout.Shape
 * @param aTarget com.dranetor.viewer.ProcessLayout.Shape
 * @param aBreakX double
 * @param isNoChoice boolean
 * @param isControl boolean
 */
    public Connection(int aType, ModelObject aModelObject, Shape aSource, Shape aTarget, double aBreakX,
                      boolean isNoChoice, boolean isControl) {
        super(aType, aModelObject);
        
        // Source and target may be null when the view's end shape wasn't found among the layout's
        // shapes.
        fSource      = aSource;
        fTarget      = aTarget;
        fBreakX      = aBreakX;
        fIsNoChoice  = isNoChoice;
        fIsControl   = isControl;
    }
/**
 * Returns the source shape.
 * @return com.dranetor.viewer.ProcessLayout.Shape
 */
public Shape getSource() {
    return fSource;
}
/**
 * Returns the target shape.
 * @return com.dranetor.viewer.ProcessLayout.Shape
 */
public Shape getTarget() {
    return fTarget;
}
/**
 * Returns the x-location of the broken connection.
 * @return double
 */
public double getBreakX() {
    return fBreakX;
}
/**
 * Returns true if this connection is a no choice connection.
 * @return boolean
 */
public boolean isNoChoice() {
    return fIsNoChoice;
}
/**
 * Returns true if this connection is a control connection.
 * @return boolean
 */
public boolean isControl() {
    return fIsControl;
}
/**
 * Sets the x-location of the broken connection.
 * @param aBreakX double
 */
public void setBreakX(double aBreakX) {
    fBreakX = aBreakX;
}
}
/**
 * Describes a shape.
 */
public static class MultiInstanceShape extends Shape {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	/**
	 * Stored as given; no range is checked.
	 */
	private int direction;
	
/**
 * Creates a new MultiInstanceShape initialize with the given data.
 */

public MultiInstanceShape(ModelObject aModelObject, int aCol, int aRow, Color aBrushColor,int direction,String url) {
    // Multi-instance shapes have no picture; url is kept as the related URL.
    super(MULTI_INSTANCE,aModelObject,aCol,aRow,aBrushColor,null,url,(byte)2);
	this.direction = direction;
 }



/**
 * Returns  the direction of the loop.
 * @return int
 */
public int getDirection(){
		return this.direction;
}

}

/**
 * Describes a shape.
 */
public static class ActivityGroupShape extends Shape {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private Point UpperLeft = new Point();
	private Point LowerRight = new Point();

/**
 * Creates a new ActivityGroupShape initialize with the given data.
 */
public ActivityGroupShape(ModelObject aModelObject, int aCol, int aRow, Color aBrushColor, String url,Point UpperLeft,Point LowerRight) {
    super(ACTIVITY_GROUP,aModelObject,aCol,aRow,aBrushColor,null,url,(byte)2);
	// The given Points replace the defaults and are stored and returned as they are, so later
	// changes to them by either side show in this shape.
	this.UpperLeft = UpperLeft;
	this.LowerRight = LowerRight;
 }

/**
 * Returns the lower right coordinate of the Activity Group.
 * @return java.awt.Point
 */
public Point getLowerRight(){
		return this.LowerRight;
}

/**
 * Returns the upper left coordinate of the Activity Group.
 * @return java.awt.Point
 */
public Point getUpperLeft(){
		return this.UpperLeft;
}
}
}

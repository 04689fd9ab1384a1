package com.dranetor.viewer.diagram;

import com.dranetor.diagram.Diagram;
import com.dranetor.diagram.Geometery;
import com.dranetor.diagram.basic.BasicGlyphSubview;
import com.dranetor.util.XGraphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class AnnotationSubview  extends BasicGlyphSubview {
    public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    protected void draw(Diagram aDiagram, Object aGlyph, Graphics g) {
        Object attr = aDiagram.getModel().getGlyphAttribute(aGlyph, "Text");
        if (attr == null || !(attr instanceof String))
            return;

        String text = (String) attr;
        Rectangle rect = getBounds(aDiagram, aDiagram.getGlyphGeometery(aGlyph), aGlyph);

        Color    oldBrushColor               = g.getColor();

        int unit = 1;
        if (g instanceof XGraphics) {
            XGraphics xg = (XGraphics) g;
            unit = XGraphics.screenToLogical(1, xg.getLogicalResolution(), xg.getZoomingFactor());
        }


        Object color = aDiagram.getModel().getGlyphAttribute(aGlyph, "BrushColor");

        if (color != null && color instanceof Color) {
            g.setColor((Color) color);
            g.fillRect(rect.x + unit, rect.y + unit,  rect.width - unit, rect.height - unit);
            g.setColor(oldBrushColor);
        }

        FontMetrics fm = g.getFontMetrics();
        if (fm == null)
            fm = g.getFontMetrics(g.getFont());


        int maxCharWidth = computeStringWidth(fm,text);

        StringTokenizer st = new StringTokenizer(text," ",true);

        int totalLineHeight = fm.getAscent() + fm.getDescent();
        int maxNoOfLines = rect.height / totalLineHeight;
        int noOfLines = maxNoOfLines;

        int tokens = st.countTokens();
        if (tokens == 0)
            return;

        Vector strArr = new Vector();

        String str = st.nextToken();
        boolean flag = false;

        // wrap the text into lines that fit the width of the bounds
        do {
            noOfLines--;
            StringBuffer strBuff = new StringBuffer();
            strBuff.append(str);
            flag = false;

            while (st.hasMoreTokens()) {
                str = st.nextToken();
                if (str.equals(" ")) {
                    strBuff.append(str);
                    continue;
                }
                if ( computeStringWidth( fm, strBuff.toString() + str ) > rect.width ) {
                    flag = true;
                    break;
                }
                strBuff.append(str);

            }
            strArr.addElement(strBuff.toString());
        } while (st.hasMoreTokens());

            if (flag)
            strArr.addElement(str);

        Color oldColor = g.getColor();
        g.setColor(Color.black);

        for (int loop = 0; loop < strArr.size(); loop++) {
            Rectangle r = new Rectangle(rect.x, rect.y + totalLineHeight * (loop+1), rect.width, totalLineHeight);
            String s = (String) strArr.elementAt(loop);
            int w = computeStringWidth(fm,s);
            g.drawString(s, r.x + (r.width - w + 1) / 2, r.y);
        }
        g.setColor(oldColor);
    }

    protected void drawOutline(Diagram aDiagram, Object aGlyph, Graphics g, Geometery aNewGeometery) {
    }

         /**
         * Draw an icon representing this view to be displayed in a palette.
         * @param aDiagram       The diagram to be drawn.
         * @param g              Graphics context used to draw with.
         */
    public void drawIcon(Diagram aDiagram, Graphics g, int x, int y, int width, int height) {
    }

         /**
         * Returns the viewing region that will be redrawn whenever the
         * specified glyph is asked to draw its contents.
         * @param aDiagram The diagram whose glyph is needed.
         * @param aGeometery The geometery for this glyph.
         * @param aGlyph     The glyph in aDiagram to get the bounds for.
         * @result The bounding rectangle for this glyph.
         */
    public Rectangle getBounds(Diagram aDiagram, Geometery aGeometery, Object aGlyph) {
        int cellSize = aDiagram.getCellSize();
        Rectangle bounds = aGeometery.getBounds();
        Rectangle rect = aDiagram.getGlyphGeometery(aGlyph).getBounds();
        return new Rectangle(bounds.x - (rect.x % cellSize), bounds.y - (rect.y % cellSize), cellSize, cellSize);
    }

    /**
    * getTextToFitInWidth
    * <p>
    *
    * @param  aText - original text
    * @param  aWidth - width to clip
    * @param  fm - font metric used
    * @param  aTextWidth - width of text
    * @return text to fit
    */
    private static  String getTextToFitInWidth(String aText, int aWidth, FontMetrics fm, int aTextWidth) {
        if (aTextWidth > aWidth) {
            String clipString = "...";
            int totalWidth = computeStringWidth(fm, clipString);

            int nChars;
            for (nChars = 0; nChars < aText.length(); nChars++) {
                totalWidth += fm.charWidth(aText.charAt(nChars));
                if (totalWidth > aWidth)
                    break;
            }

            return aText.substring(0, nChars) + clipString;
        }
        return aText;
    }

    private static int computeStringWidth(FontMetrics fm, String str) {
        int w[] = fm.getWidths();
        int result = 0;
        int c = str.length();
        for (int i=0; i<c; i++) {
            char ch = str.charAt(i);
            if (ch > 255) {
                return fm.stringWidth(str);
            }
            result += w[ch];
        }
        return result;
    }
}

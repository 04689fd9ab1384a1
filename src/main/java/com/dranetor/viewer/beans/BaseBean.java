/*
 * Turns description text into HTML for the beans that extend it. The two final getDescriptionText
 * overloads are the entry points: they return a default for null or empty text ("None" unless the
 * caller gives another) and otherwise pass the text to getDescriptionText2, which walks it one
 * line at a time and puts a <br> before each line break.
 */
package com.dranetor.viewer.beans;

/**
 * A Bean parent class that contains generally useful methods.
 */
public class BaseBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /** Name   : getDescriptionText2
     ** Purpose: converts line seperators to HTML breaks
     ** Parms  : description
     *********************************************************************/
    protected String getDescriptionText2(String description)
    {
        StringBuffer strBuff = new StringBuffer();

        // index marks where the current line starts, endIndex where its text stops, and newIndex
        // where the next line starts.
        int index = 0, newIndex, endIndex;
        if (description == null)
           return "";
        while (index < description.length())
        {
            endIndex = newIndex = description.indexOf('\n', index);
            if (newIndex == -1)
                endIndex = newIndex = description.length();
            else
            {
                // The newIndex != 0 test keeps charAt from reading before the start when the text
                // opens with \n; a \r just before the \n is kept out of the line text.
                if (newIndex != 0
                    && description.charAt(newIndex - 1) == '\r')
                    endIndex--;
                newIndex++;
            }
            strBuff.append(description.substring(index, endIndex));
            // A break at the very end adds no <br> and is dropped, so "a\n" gives "a", while
            // "a\r\nb" gives "a<br>\r\nb" with the original separator kept after the tag.
            if (newIndex != description.length())
            {
                strBuff.append("<br>");
                strBuff.append(description.substring(endIndex, newIndex));
            }
            index = newIndex;
        }
        return strBuff.toString();
    }
    protected final String getDescriptionText(String description)
    {
        return getDescriptionText(description,"None");
    }
    protected final String getDescriptionText(String description,
                                              String defaultDesc)
    {
        if (description == null || description.length() == 0)
            return defaultDesc;
        else
            return getDescriptionText2(description);
    }

}

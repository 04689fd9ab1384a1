/*
 * Supplies an identifier built from a random number, for menus on a page.
 */
package com.dranetor.viewer.beans;

public class MenuBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public String getUID()
    {
        // Math.random gives a double of at least zero and below one, so its text usually begins
        // with "0.".
        double x = Math.random();
        String str = ""+x;
        // drops the leading "0."
        str = str.substring(2);
        return str;
    }
}

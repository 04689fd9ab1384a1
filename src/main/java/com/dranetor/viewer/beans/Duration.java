/*
 * Holds a duration amount and its unit description as display strings; ExternalProcessBean fills
 * both fields.
 */
package com.dranetor.viewer.beans;

public class Duration 
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Text form of the numeric amount.
     */
    public String dur;
    public String durUnit;
}

/*
 * Reuses ProcessTreeBean unchanged, except that its constructor is given true.
 */
package com.dranetor.viewer.beans;

public class PipTreeBean extends ProcessTreeBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public PipTreeBean()
    {
        super(true);
    }
}

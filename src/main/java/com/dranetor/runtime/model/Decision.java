/*
 * Abstract process element that Choice instances point back to; its constructors only pass the
 * name and description on to ProcessElement.
 */
package com.dranetor.runtime.model;

public abstract class Decision extends ProcessElement {
    
    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public Decision() {}

    public Decision(String aName, String aDescription) {
        super(aName, aDescription);
    }

}

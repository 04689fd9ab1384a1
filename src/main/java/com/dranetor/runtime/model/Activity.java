/*
 * Abstract base for process elements that also act as a Station; the named constructor hands name
 * and description to ProcessElement.
 */
package com.dranetor.runtime.model;

/** 
* Base class for all elements which provides enterings-point to the process.
*/
public abstract class Activity extends ProcessElement implements Station {
     public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    public Activity() {
    }

    public Activity(String aName, String aDescription) {
	super(aName, aDescription);	
    }
}

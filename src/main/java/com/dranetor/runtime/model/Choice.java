/*
 * Models one branch of a decision: a process element that is also a Station, tied to a single
 * Decision and carrying a float percentage. Both constructors pass the decision through
 * setDecision, which refuses null. The percentage is stored as given, and paramString adds the
 * decision's text to the parent's description.
 */
package com.dranetor.runtime.model;

/**
 * Representation of the decision branches.
 *
 */
public class Choice extends ProcessElement implements Station {
    
    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private Decision fDecision;
    private float fPercent;

    /**
     * Uses the parent's no-argument constructor, so only the decision is set here.
     */
    protected Choice( Decision aDecision ) {
        setDecision( aDecision );
    }

    protected Choice( Decision aDecision, String aName, String aDescription ) {
        super( aName, aDescription );
        setDecision( aDecision );
    }

    public final Decision getDecision() {
        return fDecision;
    }

    protected void setDecision(Decision aDecision) {
        if( aDecision == null )
            throw new IllegalArgumentException( "Decision can't be null." );
        fDecision = aDecision;
    }

    /**
     *	Set the percentage of this choice.
     */
    public void setPercent(float aPercent) {
        // No range check, so negative values or values above 100 are kept unchanged.
        fPercent = aPercent;
    }

    /**
     *	Get the percentage of this choice.
     */
    public float getPercent() {
        return fPercent;
    }

    protected String paramString() {
        return super.paramString() + ", Decision= " + ((fDecision != null) ? fDecision.toString() : "null");
    }

}

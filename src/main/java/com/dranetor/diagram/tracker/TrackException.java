package com.dranetor.diagram.tracker;

/** Base class of the exceptions that stop tracking.
 */

public abstract class TrackException extends Exception
{
    /**
     * Abstract with a protected constructor, so only subclasses are thrown. It is checked, so
     * callers must declare or catch it.
     */
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

    // Must be subclassed;
    protected TrackException()
    {
    }
}

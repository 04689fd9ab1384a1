package com.dranetor.diagram.tracker;

/** An exception that will cause tracking to end gracefully
 *  without cancelling.
 */

public class EndTrackException extends TrackException
{
    /**
     * Carries no state. Its type alone marks the end of tracking rather than a cancel.
     */
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

}

/*
 * Signals an attempt to register a tracker while another is active; Tracker.setTracker throws it,
 * and both createTracker methods declare it.
 */
package com.dranetor.diagram.tracker;

public class TrackerException extends TrackException {
    public static final String COPYRIGHT =
        "Licensed Material - Property of Acme 5724-D40 "
        +"(c) Copyright Acme Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights "
        +"- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
}

/*
 * Declares the callbacks an object supplies to be tracked by the Tracker class. There is one call
 * to start, one for each move that receives the last and the new point, and a final cancel or end.
 * Each of these may throw TrackException to stop tracking.
 */
package com.dranetor.diagram.tracker;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/** The interface that must be implemented in order to be tracked
 *  by the Tracker class.
 */

public interface DrawTrackable
{
    public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software Co. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Co."; //$NON-NLS-1$

    public void startTracking(Graphics g, Point aStartPoint) throws TrackException;
    /**
     * Unlike Trackable.doTracking, this call receives only the previous and the new point, not the
     * original one.
     */
    public void drawTracking(Graphics g, Point aLastPoint, Point aNewPoint) throws TrackException;
    public void cancelTracking(Graphics g, Point anOldPoint, Point aNewPoint) throws TrackException;
    public void endTracking(Graphics g, Point anOldPoint, Point aNewPoint) throws TrackException;

    /**
     * Receives the scroll amount and direction, the last scroll position and whether this is the
     * first scroll, and returns a boolean.
     */
    public boolean autoScroll(int scrollWidth, boolean isHorizontal, int lastScrollPosition, boolean firstScroll);
    public Point toScreen(Component aView, Point aPointInView);
    
}
